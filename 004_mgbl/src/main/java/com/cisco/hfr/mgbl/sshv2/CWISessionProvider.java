/*
 * Wraps a j2ssh session panel in a Swing panel and acts as both its container and its session
 * manager, so every session, SFTP client, channel, global request or forwarding the panel asks for
 * runs on the one SshClient passed in. The constructor only builds the panel by reflection.
 * initFrame must be called next to initialise the panel, attach this container and open the
 * session with the given profile.
 */
package com.cisco.hfr.mgbl.sshv2;

import com.sshtools.common.configuration.SshToolsConnectionProfile;
import com.sshtools.common.ui.SessionManager;
import com.sshtools.common.ui.SessionProvider;
import com.sshtools.common.ui.SshToolsApplication;
import com.sshtools.common.ui.SshToolsApplicationContainer;
import com.sshtools.common.ui.SshToolsApplicationException;
import com.sshtools.common.ui.SshToolsApplicationPanel;
import com.sshtools.common.ui.SshToolsApplicationSessionPanel;
import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.SshEventAdapter;
import com.sshtools.j2ssh.connection.Channel;
import com.sshtools.j2ssh.connection.ChannelFactory;
import com.sshtools.j2ssh.forwarding.ForwardingClient;
import com.sshtools.j2ssh.session.SessionChannelClient;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * A panel that holds the session panel of a session provider on an SSH connection that is already
 * authenticated, and serves that panel's sessions from the connection; the panel counterpart of
 * j2ssh-common's SessionProviderInternalFrame, so that the SSHv2 window can lay it out.
 */
public class CWISessionProvider extends JPanel implements SessionManager, SshToolsApplicationContainer {
    
    private SshToolsApplicationSessionPanel mPanel;
    private SshToolsConnectionProfile mProfile;
    private SshClient mSsh;
    
    /**
     * Creates the provider's session panel.
     */
    public CWISessionProvider(SshToolsConnectionProfile profile, SshClient ssh, SessionProvider provider)
    throws IOException, SshToolsApplicationException {
        super(new BorderLayout());
        mProfile = profile;
        mSsh = ssh;
        try {
            // The provider class needs a public no-argument constructor and must produce an
            // SshToolsApplicationSessionPanel; any failure, a ClassCastException included, becomes
            // an SshToolsApplicationException naming the class.
            mPanel = (SshToolsApplicationSessionPanel) provider.getProviderClass().newInstance();
        } catch (Exception e) {
            throw new SshToolsApplicationException("Failed to create instance of "
                    + provider.getProviderClass().getName());
        }
        // The session panel fills the whole of this panel under BorderLayout.
        add(mPanel, BorderLayout.CENTER);
    }
    
    /**
     * Initialises the session panel and opens its session.
     * @return whether the session opened
     */
    public boolean initFrame(SshToolsApplication application) throws IOException, SshToolsApplicationException {
        // The order matters: the panel is initialised with the application and given this
        // container before openSession, which passes this object as the SessionManager through
        // which the panel reaches mSsh.
        mPanel.init(application);
        init(application, mPanel);
        return mPanel.openSession(this, mProfile);
    }
    
    public SshToolsApplicationSessionPanel getSessionPanel() {
        return mPanel;
    }
    
    //====================================================================
    // SshToolsApplicationContainer
    //====================================================================
    
    public void init(SshToolsApplication application, SshToolsApplicationPanel panel) {
        // Lets the panel call back into this object for its visibility and closing.
        panel.setContainer(this);
    }
    
    public SshToolsApplicationPanel getApplicationPanel() {
        return mPanel;
    }
    
    public void closeContainer() {
        // Ends only the panel's own sessions through its close method; mSsh is not touched here.
        mPanel.close();
    }
    
    public void setContainerVisible(boolean visible) {
        setVisible(visible);
    }
    
    /**
     * Titles that the panel asks for are not shown anywhere.
     */
    public void setContainerTitle(String title) {
    }
    
    public boolean isContainerVisible() {
        return isVisible();
    }
    
    //====================================================================
    // SessionManager: the connection's services
    //====================================================================
    
    public SessionChannelClient openSession() throws IOException {
        // Each call opens another session channel on the same connection.
        return mSsh.openSessionChannel();
    }
    
    /**
     * Profile changes made by the panel are not applied; mProfile keeps the profile given to the
     * constructor.
     */
    public void applyProfileChanges(SshToolsConnectionProfile profile) {
    }
    
    public SftpClient openSftpClient() throws IOException {
        return mSsh.openSftpClient();
    }
    
    public boolean openChannel(Channel channel) throws IOException {
        return mSsh.openChannel(channel);
    }
    
    public boolean isConnected() {
        // Reports the state of the shared connection, not whether the panel's session is still
        // open.
        return mSsh.isConnected();
    }
    
    /**
     * The connection stays open when the panel closes; the SSHv2 window ends it.
     */
    public boolean requestDisconnect() {
        return false;
    }
    
    public ForwardingClient getForwardingClient() {
        return mSsh.getForwardingClient();
    }
    
    public byte[] sendGlobalRequest(String name, boolean wantReply, byte[] data) throws IOException {
        return mSsh.sendGlobalRequest(name, wantReply, data);
    }
    
    public void addEventHandler(SshEventAdapter adapter) {
        mSsh.addEventHandler(adapter);
    }
    
    public String getServerId() {
        return mSsh.getServerId();
    }
    
    public int getRemoteEOL() {
        return mSsh.getRemoteEOL();
    }
    
    public void allowChannelOpen(String type, ChannelFactory factory) throws IOException {
        mSsh.allowChannelOpen(type, factory);
    }
    
    public SshToolsConnectionProfile getProfile() {
        // The same profile that initFrame passed to openSession.
        return mProfile;
    }
}
