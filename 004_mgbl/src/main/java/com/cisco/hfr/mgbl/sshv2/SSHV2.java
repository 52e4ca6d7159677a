/*
 * Runs an SSH terminal window for one selected network element. initialize reads the host, port,
 * credentials, scripted-login settings and display preferences. initializeUI then builds the
 * toolbar and status bar, opens and authenticates the SSH connection through
 * createSessionProvider, and embeds the resulting terminal session. Once the session is up,
 * LoginListener watches incoming data to run any login script, answer the device's username and
 * password prompts and send setup commands, while a shared listener records typed commands. The
 * toolbar drives reconnecting or opening another window, disconnecting, screen capture, batch
 * commands, a command clipboard that can be saved to and loaded from files, and copy, paste and
 * preferences through invoke, with login progress kept in flags that connectionStatusChanged
 * resets on every disconnect.
 */
package com.cisco.hfr.mgbl.sshv2;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.desktop.ExternalDesktopWindow;
import com.cisco.hfr.mgbl.desktop.InternalDesktopWindow;
import com.cisco.hfr.mgbl.model.CloseOperationVetoException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.telnet.ITelnetSSHParams;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.ui.UIUtils;
import com.cisco.hfr.mgbl.ui.UsernamePasswordDialog;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.Preferences;
import com.sshtools.common.configuration.SshToolsConnectionProfile;
import com.sshtools.common.hosts.DialogKnownHostsKeyVerification;
import com.sshtools.common.ui.SessionProvider;
import com.sshtools.common.ui.SessionProviderFactory;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.SshEventAdapter;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.configuration.ConfigurationLoader;
import com.sshtools.j2ssh.connection.Channel;
import com.sshtools.j2ssh.connection.ChannelEventAdapter;
import com.sshtools.j2ssh.connection.ChannelEventListener;
import com.sshtools.j2ssh.transport.TransportProtocol;
import com.sshtools.sshterm.SshTermSessionPanel;
import com.sshtools.sshterm.emulation.TerminalEmulation;
import com.sshtools.sshterm.emulation.TerminalPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * SSHv2 terminal application window.
 **/

public class SSHV2 extends DesktopWindow implements IApplication {
    
    //====================================================================
    // Static Constants
    //====================================================================
    
    private static final String NEW_LINE = "\n";
    /**
     * Separator written after each command in a saved command list file. When loading, the two
     * characters act as separate token delimiters, so files whose lines end in CR only or LF only
     * also load.
     */
    private static final String FILE_NEW_LINE="\r\n";
    /**
     * Sent together with NEW_LINE once the in-session device login has finished.
     */
    private static final String ADJ_TERM_WIDTH = "terminal width 512";
    /**
     * Sent after ADJ_TERM_WIDTH, and only when the first selected object ID carries an admin part.
     */
    private static final String ENTER_ADMIN_MODE = "admin";
    
    /**
     * Preference section under which savePreferences stores, and loadPreferences reads, every
     * PROP_ key below.
     */
    private static final String PROP_TELNET_PATH = "telnet";
    private static final String PROP_BG_COLOR = "bgcolor";
    private static final String PROP_FG_COLOR = "fgcolor";
    private static final String PROP_FONT_NAME = "font_name";
    private static final String PROP_FONT_STYLE = "font_style";
    private static final String PROP_FONT_SIZE = "font_size";
    private static final String PROP_BUFFER_SIZE = "buffer_size";
    /**
     * When true, a command picked from the combo box is sent with a trailing newline, so it runs
     * at once instead of waiting on the command line.
     */
    private static final String PROP_CR_APPEND_FLAG = "cr_append_flag";
    
    /**
     * Colours are kept as "r,g,b" strings, so black becomes "0,0,0" and white "255,255,255".
     * getColorFromRGBString turns them back into Color objects.
     */
    private static final String DEFAULT_BG_COLOR = getRGBStringFromColor(Color.black);
    private static final String DEFAULT_FG_COLOR = getRGBStringFromColor(Color.white);
    private static final String DEFAULT_FONT_NAME = "Monospaced";
    private static final int DEFAULT_FONT_STYLE =  Font.PLAIN;
    private static final int DEFAULT_FONT_SIZE = 12;
    /**
     * Default for mBufferSize. invoke applies that value to the emulation through setBufferSize
     * when preferences change.
     */
    private static final int DEFAULT_BUFFER_SIZE = 200;
    private static final boolean DEFAULT_CR_APPEND_FLAG = false;
    
    private static final String SSHV2_TITLE = "ACT SSHv2 Plus";
    private static final short TELNET_APPLICATION_ID = 16001;
    /**
     * Upper bound on command clipboard entries. copyLastCommand keeps it by dropping the oldest
     * entry, and loadLastCommandList keeps it by stopping its read.
     */
    private static final int MAX_LAST_COMMAND_LIST_SIZE = 50;
    /**
     * Longer lines in a loaded command file are cut to this many characters.
     */
    private static final int MAX_COMMAND_LENGTH = 512;
    
    /**
     * Exact prompt texts, trailing space included, that LoginListener searches for in incoming
     * data before sending the device user name or password.
     */
    private static final String USERNAME_PROMPT = "Username: ";
    private static final String PASSWORD_PROMPT = "Password: ";
    /**
     * Socket timeout in milliseconds, set on the SSH client before connecting so connect and
     * authenticate do not wait on an unresponsive host without limit.
     */
    private static final int LOGIN_TIMEOUT = 5000; // millisec
    
    //====================================================================
    // Instance Variables
    //====================================================================
    
    private static DesktopLogger mLogger = new DesktopLogger(SSHV2.class.getSimpleName());
    /**
     * Host part of mHostNameAndPort. mPort below is its port part, with 22 passed as the fallback.
     */
    private String mHostName;
    private int    mPort;
    /**
     * Combined name taken from the first selected object ID. It is the key for every ObjectManager
     * model manager lookup and the network element handed to a second window.
     */
    private String mHostNameAndPort;
    /**
     * Taken from the application descriptor. It decides whether the window proxy is cast to an
     * internal or an external desktop window, and so which icon, listener and layout calls apply.
     */
    private boolean mIsExternal = false;
    /**
     * Kept so connect can look up this application's descriptor again and launch a second instance
     * of it.
     */
    private short mAppID;
    
    /**
     * Kept so the context built for a second window can forward getBuildInfo.
     */
    private IApplicationContext mContext = null;
    
    /**
     * Appearance settings filled by loadPreferences and changed through the preferences action.
     * Colours are held as "r,g,b" strings.
     */
    private String mBGColor = DEFAULT_BG_COLOR;
    private String mFGColor = DEFAULT_FG_COLOR;
    private String mFontName = DEFAULT_FONT_NAME;
    private int mFontStyle = DEFAULT_FONT_STYLE;
    private int mFontSize = DEFAULT_FONT_SIZE;
    private int mBufferSize = DEFAULT_BUFFER_SIZE;
    private boolean mCRAppendFlag = DEFAULT_CR_APPEND_FLAG;
    
    private JComboBox mCommandCombo = null;
    
    //====================================================================
    // SSHv2 Plus specific members
    //====================================================================
    
    private CWISessionProvider mSessionProvider = null;
    /**
     * One SSH client is reused across reconnects: createSessionProvider connects it again, and
     * destroy disconnects it.
     */
    private SshClient mSshClient  = null;
    /**
     * Holds host, port, user name and the terminal appearance properties. The colour and font
     * setters write into it, and setProfileProperties pushes it to the live terminal.
     */
    private SshToolsConnectionProfile mConnectionProfile = null;
    /**
     * Generic "sshterm" provider from the factory; mSessionProvider wraps it.
     */
    private SessionProvider mMainSessionProvider = null;
    
    /**
     * Both are set from the session panel after each successful authentication. write sends
     * through mEmulation's output stream, and the copy and screen capture actions read mTerminal.
     */
    private TerminalEmulation mEmulation = null;
    private TerminalPanel     mTerminal = null;
    
    /**
     * True once a session is shown. In connect it decides whether to reconnect this window or open
     * another one; in connectionStatusChanged it decides which toolbar items are enabled.
     */
    private boolean mConnected = false;
    /**
     * Set once LoginListener has sent the device password; cleared when the transport reports a
     * disconnect.
     */
    private boolean mDeviceAuthenticated = false;
    
    /**
     * Built in initializeUI before any session exists, because connectionStatusChanged reads both
     * as soon as a session is shown.
     */
    private JToolBar mToolbar = null;
    private SSHV2StatusBar mStatusBar = null;
    
    /**
     * Backs the command clipboard combo box. Every element must be a LastCommandItem, since the
     * renderer and several methods cast to it.
     */
    private DefaultComboBoxModel mComboBoxModel = new DefaultComboBoxModel();
    
    /**
     * While true, commandSelected sends nothing. This keeps selection changes made by
     * copyLastCommand and loadLastCommandList from typing commands into the terminal.
     */
    private boolean mProcessingClipboardRequest = false;
    /**
     * A single recorder shared by every session this window creates; copyLastCommand asks it for
     * the most recent command.
     */
    private LastCommand mLastCommandListener = new LastCommand();
    /**
     * Created on first use, then reset and shown again by processBatchModeCommands.
     */
    private BatchModeDialog batchModeDialog = null;
    
    /**
     * Object IDs selected when the window was launched. They are passed unchanged to any second
     * window opened from connect.
     */
    private String[] mObjectIDList = null;
    
    /**
     * Credentials for the device's own in-session Username and Password prompts. When the scripted
     * pair below is present, it is what the SSH layer authenticates with instead.
     */
    private String mDeviceUserName = null;
    private String mDevicePassword = null;
    
    private String mScriptedUserName = null;
    private String mScriptedPassword = null;
    
    /**
     * Connection settings from the model manager. Only an IConnectionParams2 can describe a
     * scripted connection.
     */
    private IConnectionParams mConnectionParams = null;
    private boolean mIsAdmin = false;
    /**
     * LoginListener reads these flags in order: script steps, then the device login, then the
     * setup commands that set mLoginComplete.
     */
    private boolean mScriptDone = false;
    private boolean mLoginComplete = false;
    /**
     * Index of the next login script step to run; reset to zero on every disconnect.
     */
    private int mScriptStep = 0; // for Scripted connections
    
    /**
     * Created once and reused, so every reconnect of this window checks host keys through the same
     * known-hosts dialog.
     */
    private DialogKnownHostsKeyVerification mHostKeyVerification = null;
    
    /**
     * default constructor for the SSHv2 Application
     */
    public SSHV2() {
        super(SSHV2_TITLE,false);
    }
    
    /**
     *  constructor to overload the title
     *
     */
    public SSHV2(String title) {
        super(title);
    }
    
    /**
     * Lets the batch dialog and inner listeners reach this window as an IApplication.
     */
    protected final IApplication getApplication() {
        return this;
    }
    
    /**
     * Must run before initializeUI, because it creates mConnectionProfile and mSshClient, which
     * the colour setters and createSessionProvider use. Throws ElementException when no model
     * manager can be obtained for the host.
     */
    public void initialize(IApplicationContext context) throws ElementException {
        init(context);
        IApplicationDescriptor applDesc =  context.getApplicationDescriptor();
        mIsExternal = applDesc.getIsExternalWindow();
        mAppID = applDesc.getApplicationID();
        mContext = context;
        // Only the first selected ID is used, for the host name, the port and the admin flag.
        mObjectIDList = context.getSelectedObjectIDs();
        mHostNameAndPort = getHostnameFromSelectedNodes(mObjectIDList);
        // just host names
        mHostName = FrameworkUtils.getHostnameOnly(mHostNameAndPort);
        mPort = FrameworkUtils.getPortOnly(mHostNameAndPort,22);
        // Is the agent an admin managed agent
        if(ObjectIDUtils.getAdminFromID(mObjectIDList[0]) != null) {
            mIsAdmin = true;
        }
        // Get the default username/password for the host from config
        INEModelManager neModelManager = null;
        try {
            neModelManager = (INEModelManager) ObjectManager.instance()
                    .getModelManager(mHostNameAndPort);
        } catch (Exception e) {
            String errorMsg = "Unable to connect to host : " + mHostName;
            mLogger.writeErrorMessage(errorMsg);
            mLogger.writeException(e);
            throw new ElementException(errorMsg){};
        }
        
        /* Parameters passed by the launching application, if any */
        ITelnetSSHParams ap = (ITelnetSSHParams)context.getActionApplicationParamters();
        if(ap != null) {
            mDeviceUserName = ap.getUserName();
            mDevicePassword = ap.getPassword();
            DefaultComboBoxModel lastCmdList = ap.getLastCommandList();
            if (lastCmdList != null) {
                for(int i=0; i<lastCmdList.getSize(); i++) {
                    // Items are copied into this window's own model, so later edits in either
                    // window leave the other unchanged.
                    mComboBoxModel.addElement(lastCmdList.getElementAt(i));
                }
            }
        } else {
            // Without launch parameters, the credentials stored for the host are used.
            mDeviceUserName = neModelManager.getUserName();
            mDevicePassword = neModelManager.getPassword();
        }
        
        // Check to see if it's a scripted connection
        mConnectionParams = neModelManager.getConnectionParams();
        if (mConnectionParams instanceof IConnectionParams2) {
            if (FrameworkUtils.isScriptedConnection(mConnectionParams)) {
                IConnectionParams2 cp2 =
                        (IConnectionParams2) mConnectionParams;
                // Scripted telnet connection types only trigger a warning dialog. The scripted
                // credentials are still read below, and the SSH session goes ahead.
                switch (cp2.getConnectionType()) {
                    case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
                    case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
                        final String appName =
                                applDesc.getDisplayName();
                        MessageDialog.warningDialog(null,
                                FrameworkUtils.getScriptedTelnetSSHAppMsg(appName, true),
                                getTitle());
                        break;
                    default:
                        mLogger.writeDebugMessage("Conn Type is not Telnet");
                }
                
                // Save the scripted user/password (could be null)
                mScriptedUserName = cp2.getScriptedUserName();
                mScriptedPassword = cp2.getScriptedPassword();
                
            } else {
                // If the connection is NOT scripted, just mark it "done"
                mScriptDone = true;
            }
            
        } else {
            // If the connection is NOT scripted the "done" flag is true
            mScriptDone = true;
        }
        
        // A null password becomes an empty string so the later writes and authentication always
        // receive a string.
        if (mDevicePassword == null) {
            mDevicePassword = "";
        }
        
        // Preferences load here so initializeUI can apply them to the profile before the first
        // session starts.
        loadPreferences();
        
        // A failed configuration load is only logged; the client below is still created.
        try {
            //initialize the configuration
            ConfigurationLoader.initialize(false);
        } catch (Exception e) {
            mLogger.writeDebugMessage ("Config Loader Initialization failed.");
            mLogger.writeException(e);
        }
        
        mConnectionProfile = new SshToolsConnectionProfile();
        mSshClient = new SshClient();
    }
    
    /**
     * Returns null when there is no selection; otherwise derives the name from the first ID only.
     */
    private static final String getHostnameFromSelectedNodes(String[] objectIDs) {
        if(objectIDs != null) {
            return ObjectIDUtils.getLRNameFromID(objectIDs[0]);
        } else
            return null;
    }
    
    /**
     * Called after initialize. The toolbar and status bar are built before the session opens
     * because connectionStatusChanged, which runs when the session is shown, reads both. If
     * connecting throws, or authentication returns anything but 4, the window layout is never
     * built and the caller receives a NullPointerException carrying the message.
     */
    public void initializeUI() {
        if(!mIsExternal) {
            ((JInternalFrame)super.getDWProxy().getImplementation()).
                    setFrameIcon(ImageLoader.loadImage(SSHV2UIConstants.TELNET_FRAME_IMAGE_NAME));
        }
        else {
            ((JFrame)super.getDWProxy().getImplementation()).
                    setIconImage(java.awt.Toolkit.getDefaultToolkit().getImage
                    (SSHV2.class.getResource(SSHV2UIConstants.TELNET_FRAME_IMAGE_NAME)));
        }
        // The proxy's own status bar is hidden; mStatusBar replaces it at the bottom of the
        // window.
        super.getDWProxy().getStatusBar().show(false);
        
        // Set color for SSHV2 Plus 
        setBackgroundColor(getColorFromRGBString(mBGColor));
        setForegroundColor(getColorFromRGBString(mFGColor));
        setFontSize(mFontSize);
        
        createToolbar();
        mStatusBar = new SSHV2StatusBar();
        mStatusBar.setTransportStatus(true);
        
        int state;
        try {
            String userName = this.mDeviceUserName; // backup user
            String password = this.mDevicePassword; // backup pass
            // For a scripted connection, getScriptedPassword runs first and the scripted
            // credentials are then read again from the params. SSH authenticates with the scripted
            // pair, while the device pair is left for LoginListener to answer prompts with.
            if (FrameworkUtils.isScriptedConnection(mConnectionParams)) {
                FrameworkUtils.getScriptedPassword(mConnectionParams,"SSHv2",getParentDesktop());
                IConnectionParams2 cp2 = (IConnectionParams2) mConnectionParams;
                mScriptedUserName = cp2.getScriptedUserName();
                mScriptedPassword = cp2.getScriptedPassword();
                userName = mScriptedUserName;
                password = mScriptedPassword;
            }
            state = createSessionProvider(mHostName, mPort, userName, password);
        } catch(Exception e) {
            String errorMsg = "Unable to connect to host : " + mHostName;
            mLogger.writeErrorMessage(errorMsg);
            mLogger.writeException(e);
            throw new NullPointerException(errorMsg);
        }
        // 4 means authentication complete
        if(!(state == 4) ) {
            // The failure reaches the caller as a NullPointerException with this message, and the
            // window is not laid out.
            String errorMsg = "Authentication Failed while connecting to '" + 
                    mHostName + "' at port '" + mPort + "'";
            mLogger.writeDebugMessage(errorMsg);
            throw new NullPointerException(errorMsg);
        }
        
        // The session's own status bar is hidden. The window lays out toolbar, terminal and
        // mStatusBar from top to bottom.
        mSessionProvider.getApplicationPanel().setStatusBarVisible(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mToolbar,BorderLayout.NORTH);
        getContentPane().add(mSessionProvider,BorderLayout.CENTER);
        getContentPane().add(mStatusBar,BorderLayout.SOUTH);
        
        // Internal frames are laid out through updateUI and locked in size. An external frame
        // instead gets a closing listener that asks to disconnect, and is then packed.
        if(!mIsExternal) {
            updateUI();
            ((InternalDesktopWindow)getDWProxy()).setResizable(false);
            ((InternalDesktopWindow)getDWProxy()).setMaximizable(false);
        } else {
            ((ExternalDesktopWindow)getDWProxy()).addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    disconnect();
                }
            });
            ((ExternalDesktopWindow)getDWProxy()).setResizable(false);
            ((ExternalDesktopWindow)getDWProxy()).pack();
        }
    }
    
    /**
     * Updates the connectivity indicator. On a disconnect, it also rearms the login sequence so
     * the next session runs the script and the device login from the start. Every toolbar item
     * with a tooltip is then enabled or disabled to match, except the one whose tooltip is exactly
     * "Create New Session", which stays usable for reconnecting. Separators and the combo panel
     * have no tooltip and are left alone, so renaming that button's tooltip would disable it after
     * a disconnect.
     */
    private void connectionStatusChanged(boolean connected) {
        mStatusBar.setConnectivityIndicator(connected);
        mConnected = connected;
        // Reset login state on disconnect; as in initialize, only a scripted connection has a
        // script to run again.
        if (!connected) {
            mLoginComplete = false;
            mScriptDone = !FrameworkUtils.isScriptedConnection(mConnectionParams);
            mScriptStep =  0;
        }
        
        setTitle(this.toString());
        int componentCount = mToolbar.getComponentCount();
        for(int i=0; i<componentCount; i++) {
            String toolTip = ((JComponent)(mToolbar.getComponentAtIndex(i)))
            .getToolTipText();
            if(toolTip != null && !toolTip.equals("Create New Session")) {
                mToolbar.getComponent(i).setEnabled(mConnected);
            }
        }
    }
    
    /**
     * @see com.cisco.hfr.mgbl.ui.IApplication#getTitle()
     */
    public String getTitle() {
        // Returns SSHV2_TITLE whatever title was passed to the second constructor; the same text
        // heads every dialog this window shows.
        return SSHV2_TITLE;
    }
    
    /**
     * Dispatches toolbar and framework actions by id. The finally block returns focus to the
     * terminal after every action, including a cancelled preferences dialog that returns early. A
     * close is vetoed with CloseOperationVetoException when a connected user declines to
     * disconnect.
     */
    public void invoke(short actionId, IApplicationContext context)
    throws ElementException {
        try {
            switch(actionId) {
                case IApplication.OPNAME_COPY: // copy
                    // The current terminal selection goes to the system clipboard, with the
                    // session panel registered as its owner.
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                            new StringSelection(mTerminal.getSelection()),
                            (SshTermSessionPanel)(Object)mSessionProvider.getSessionPanel());
                    break;
                case IApplication.OPNAME_PASTE: // paste
                    paste(Toolkit.getDefaultToolkit().getSystemClipboard());
                    break;
                case IApplication.OPNAME_PREFERENCES: // preferences
                    // The dialog opens with the current colours, font and CR append flag. The
                    // buffer size it returns replaces mBufferSize.
                    SSHV2PreferencesDialog dialog = new SSHV2PreferencesDialog(getParentDesktop(),
                            "ACT Telnet/SSH Preferences",getColorFromRGBString(mBGColor),
                            getColorFromRGBString(mFGColor),mFontName,mFontStyle,
                            mFontSize,1000,mCRAppendFlag);
                    if (!dialog.isOK()) {
                        return;
                    }
                    Color bgColor = dialog.getTelnetBackgroundColor();
                    Color fgColor = dialog.getTelnetForegroundColor();
                    mBGColor = getRGBStringFromColor(bgColor);
                    mFGColor = getRGBStringFromColor(fgColor);
                    Font newFont = dialog.getTelnetFont();
                    mFontName = newFont.getName();
                    mFontStyle = newFont.getStyle();
                    mFontSize = newFont.getSize();
                    mBufferSize = dialog.getTelnetBufferSize();
                    mCRAppendFlag = dialog.getCRAppendFlag();
                    // The fields are updated first, so savePreferences stores the new values when
                    // the user agrees. The live session is updated either way.
                    boolean toAll = MessageDialog.yesNoDialog(
                            getRootFrame(),
                            "Would you like to apply these preferences to all future " +
                            "Telnet/SSH Applications as well?",
                            "ACT Telnet/SSH Preferences");
                    if (toAll) {
                        savePreferences();
                    }
                    // update the look and feel of the Application.
                    setBackgroundColor(bgColor);
                    setForegroundColor(fgColor);
                    setFontSize(newFont.getSize());
                    mSessionProvider.getApplicationPanel().setFont(newFont);
                    mEmulation.setBufferSize(mBufferSize);
                    if(!mIsExternal) updateUI();
                    break;
                case IApplication.OPNAME_HELP: launchHelpForSelf(); break; // help
                case IApplication.OPNAME_CLOSE: // close
                    // disconnect returns false only when a connected user declines its prompt.
                    if (!disconnect()) {
                        throw new CloseOperationVetoException("Do not want to Close the App");
                    }
            }
        } finally {
            mSessionProvider.getApplicationPanel().requestFocus();
        }
    }
    
    //===========================================================================
    //  Connection handling
    //===========================================================================
    
    private void connect() {
        // Only the user name is refreshed from the model manager; a lookup failure is logged and
        // the current name is kept.
        try {
            INEModelManager ni = (INEModelManager)
            ObjectManager.instance().getModelManager(
                    mHostNameAndPort);
            mDeviceUserName = ni.getUserName();
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while getting Model Manager");
            mLogger.writeException(e);
        }
        
        UsernamePasswordDialog dialog = new UsernamePasswordDialog(getTitle(),mDeviceUserName, getParentDesktop());
        if(dialog.isOK()) {
            mDeviceUserName = dialog.getUserName();
            mDevicePassword = dialog.getPassword();
            if (mDevicePassword == null) {
                mDevicePassword = "";
            }
            // If we aren't connected, then reconnect
            if (!mConnected) {
                // The old terminal is taken out before reconnecting. createSessionProvider adds
                // the new one only on success.
                getContentPane().remove(mSessionProvider);
                String userName = mDeviceUserName; // backup user
                String password = mDevicePassword; // backup pass
                if (FrameworkUtils.isScriptedConnection(mConnectionParams)) {
                    FrameworkUtils.getScriptedPassword(mConnectionParams,"SSHv2",getParentDesktop());
                    IConnectionParams2 cp2 = (IConnectionParams2) mConnectionParams;
                    mScriptedUserName = cp2.getScriptedUserName();
                    mScriptedPassword = cp2.getScriptedPassword();
                    userName = mScriptedUserName;
                    password = mScriptedPassword;
                }
                final String finalUserName = userName;
                final String finalPassword = password;
                // The SSH connect and authenticate calls block, so they run off the event thread.
                // createSessionProvider switches back to the event thread to change the window.
                new Thread("SSHV2 Reconnect Thread") {
                    public void run() {
                        // Starts at a value other than 4, so when createSessionProvider throws,
                        // the authentication failure dialog also appears after the connection
                        // error dialog.
                        int state = 1;
                        try {
                            state = createSessionProvider(mHostName, mPort, finalUserName, finalPassword);
                        }  catch(Exception e) {
                            String errorMsg = "Unable to connect to host : " + mHostName;
                            mLogger.writeErrorMessage(errorMsg);
                            mLogger.writeException(e);
                            MessageDialog.errorDialog(getRootFrame(), errorMsg, getTitle());
                        }
                        
                        // 4 means authentication complete
                        if(!(state == 4)) {
                            String errorMsg = "Authentication Failed while connecting to '" + 
                                    mHostName + "' at port '" + mPort + "'";
                            mLogger.writeDebugMessage(errorMsg);
                            MessageDialog.errorDialog(getRootFrame(), errorMsg, getTitle());
                        }
                    }
                }.start();
            } else {
                // We're already connected, so start another window
                try {
                    // The descriptor is looked up by mAppID, so the new window is another instance
                    // of this same application.
                    final IApplicationDescriptor appDescriptor =
                            ObjectManager.instance().getModelManager(mHostNameAndPort).getApplicationDescriptorByID(mAppID);
                    
                    // Context for the new window: the same object IDs and host, this window as the
                    // action source, and the credentials and command list that its initialize
                    // reads through ITelnetSSHParams.
                    IApplicationContext mTelnetSSHPlusAppContext = new IApplicationContext() {
                        
                        public IApplicationDescriptor getApplicationDescriptor(){
                            return appDescriptor;
                        }
                        
                        public ITreeNode[] getSelectedTreeNodes() {
                            return null;
                        }
                        
                        public String[] getSelectedObjectIDs() {
                            return mObjectIDList;
                        }
                        
                        public String getCurrentTreeViewType(){
                            return "";
                        }
                        
                        public byte getActionSource(){
                            return IApplicationContext.ACTION_SOURCE_APPLICATION;
                        }
                        
                        public IApplication getActionSourceApplication(){
                            return SSHV2.this;
                        }
                        
                        public Object getActionApplicationParamters() {
                            return new ITelnetSSHParams() {
                                public String getUserName() { 
                                    return mDeviceUserName;
                                }
                                public String getPassword() { 
                                    return mDevicePassword;
                                }
                                public DefaultComboBoxModel getLastCommandList() {
                                    // Hands over this window's model itself; the receiving
                                    // initialize copies its items into a model of its own.
                                    return mComboBoxModel;
                                }
                            };
                        }
                        
                        public String[] getNetworkElements() {
                            return new String[] {mHostNameAndPort};
                        }
                        
                        public IBuildInfo getBuildInfo() {
                            return mContext.getBuildInfo();
                        }
                    };
                    getParentDesktop().getApplicationManager().invokeApplication(
                            appDescriptor,mTelnetSSHPlusAppContext,getParentDesktop());
                } catch(Exception e) {
                    String errorMsg = "Unable to launch another application instance";
                    mLogger.writeErrorMessage(errorMsg);
                    mLogger.writeException(e);
                    MessageDialog.errorDialog(getRootFrame(), errorMsg, getTitle());
                }
            }
        }
    }
    
    /**
     * Returns true when nothing is connected, or when the user confirms and the client is
     * disconnected; the event handler registered in createSessionProvider then reacts to the
     * disconnect. Returns false only when a connected user declines.
     */
    private boolean disconnect() {
        if(mSshClient.isConnected()) {
            if(!MessageDialog.yesNoDialog(getRootFrame(),
                    "Are you sure you want to disconnect?", getTitle())) {
                return false;
            } else {
                mSshClient.disconnect();
            }
        }
        return true;
    }
    
    /**
     * Takes the most recent command from mLastCommandListener and moves it to the top of the
     * command clipboard, removing any entry equal to it ignoring case through
     * LastCommandItem.equals. Example: with 50 entries and a new command, the insert makes 51 and
     * the entry at index 50 is dropped. Selecting the new item fires the combo box's listener, and
     * the flag stops that from sending it.
     */
    private void copyLastCommand() {
        try {
            // disable the combo box to avoid replication
            mProcessingClipboardRequest = true;
            // get the last command
            String command = mLastCommandListener.getLastCommand();
            // add the last command to the top of the list
            if(command != null) {
                // remove if already existing
                mComboBoxModel.removeElement(new LastCommandItem(command));
                LastCommandItem item = new LastCommandItem(command);
                mComboBoxModel.insertElementAt(item,0);
                // drop the oldest entry when the list is full
                int size = mComboBoxModel.getSize();
                if(size > MAX_LAST_COMMAND_LIST_SIZE) {
                    mComboBoxModel.removeElementAt(size-1);
                }
                // make copied command as selected item
                mComboBoxModel.setSelectedItem(item);
            }
        }
        finally {
            // Cleared in finally, so a failure cannot leave the combo box unable to send commands.
            mProcessingClipboardRequest = false;
        }
    }
    
    /**
     * Sends the chosen clipboard command to the terminal, adding a newline when mCRAppendFlag is
     * set so it executes at once. Nothing is sent while mProcessingClipboardRequest is true or
     * when no item is selected, and write errors are dropped.
     */
    private void commandSelected() {
        if(!mProcessingClipboardRequest) {
            LastCommandItem item = (LastCommandItem)mComboBoxModel.getSelectedItem();
            if(item == null) return;
            String command = item.getCommand();
            if(mCRAppendFlag) {
                command += NEW_LINE;
            }
            try {
                write(command);
            } catch(Exception e) {
                ;// do nothing
            }
        }
    }
    
    /**
     * Builds the toolbar in a fixed order. Each tooltip string doubles as the button's action
     * command, and connectionStatusChanged matches "Create New Session" by its text. Most handlers
     * end by returning focus to the terminal panel, which assumes mSessionProvider already exists.
     */
    private void createToolbar() {
        mToolbar = new JToolBar(SwingConstants.HORIZONTAL);
        mToolbar.setFloatable(false);
        
        mToolbar.add(createToolbarButton(SSHV2UIConstants.CONNECT_IMAGE_NAME,
                "Create New Session",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connect();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.add(createToolbarButton(SSHV2UIConstants.DISCONNECT_IMAGE_NAME,
                "Disconnect",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                disconnect();
            }
        }));
        
        mToolbar.addSeparator();
        mToolbar.add(createToolbarButton(
                SSHV2UIConstants.LAUNCH_TEXT_EDITOR_IMAGE_NAME,
                "Launch Screen Capture",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Captures the selection into a text editor, or the whole terminal buffer when
                // nothing is selected.
                String data = mTerminal.getSelection();
                if(data == null || data.equals("")) {
                    data = mTerminal.getBufferContents();
                }
                launchTextEditor(data);
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.addSeparator();
        mToolbar.add(createToolbarButton(
                SSHV2UIConstants.PROCESS_BATCH_COMMANDS_IMAGE_NAME,
                "Process Batch Mode Commands",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processBatchModeCommands();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.addSeparator();
        mToolbar.add(createToolbarButton(
                SSHV2UIConstants.LOAD_LAST_COMMAND_IMAGE_NAME,
                "Load Last Command List",
                new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadLastCommandList();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.add(createToolbarButton(
                SSHV2UIConstants.SAVE_LAST_COMMAND_IMAGE_NAME,
                "Save Last Command List",
                new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveLastCommandList();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.add(createToolbarButton(
                SSHV2UIConstants.CLEAR_LAST_COMMAND_IMAGE_NAME,
                "Clear Last Command List",
                new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearLastCommandList();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.add(createToolbarButton(
                SSHV2UIConstants.COPY_LAST_COMMAND_IMAGE_NAME,
                "Copy Last Command",
                new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyLastCommand();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.addSeparator();
        
        mToolbar.add(createToolbarButton(UIConstants.COPY_ICON,
                "Copy",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The numeric action id goes through invokeAction into invoke's switch, which also
                // returns focus in its finally block.
                invokeAction((short) 3);
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.add(createToolbarButton(UIConstants.PASTE_ICON,
                "Paste",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invokeAction((short) 4);
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.add(createToolbarButton(UIConstants.PREFERENCES_ICON,
                "Preferences...",new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                invokeAction((short) 8);
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        }));
        
        mToolbar.addSeparator();
        
        // Shows at most ten rows at once. Choosing an entry sends it through commandSelected.
        mCommandCombo = new JComboBox(mComboBoxModel);
        mCommandCombo.setMaximumRowCount(10);
        //Set the renderer of the Combo Box to the tool tip renderer
        mCommandCombo.setRenderer(new ToolTipCBRenderer());
        mCommandCombo.setEditable(false);
        mCommandCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commandSelected();
                mSessionProvider.getApplicationPanel().requestFocus();
            }
        });
        
        // Placing the combo box in the centre of a BorderLayout panel lets it fill its toolbar
        // slot.
        JPanel comboPanel = new JPanel();
        comboPanel.setLayout(new BorderLayout());
        comboPanel.add(mCommandCombo,BorderLayout.CENTER);
        
        mToolbar.add(comboPanel);
    }
    
    /**
     * Runs invoke with the window's own application context; an ElementException is only logged.
     */
    private void invokeAction(short actionId) {
        try {
            invoke(actionId,getApplicationContext());
        }
        catch(ElementException e) { mLogger.writeException(e); }
    }
    
    /**
     * The dialog is built on first use and reset on later uses, so earlier batch state does not
     * carry over. Any error is swallowed.
     */
    private void processBatchModeCommands() {
        try {
            if (batchModeDialog == null) {
                batchModeDialog = new BatchModeDialog(getParentDesktop(), getApplication(), getRootFrame(), this);
            } else {
                batchModeDialog.resetBatchMode();
            }
            batchModeDialog.show();
        } catch (Exception e) {
            // errors are ignored
        }
    }
    
    /**
     * Opens the text in an editor titled "SSHV2 Capture" for this host's model manager; failures
     * are only logged.
     */
    private void launchTextEditor(String text) {
        try {
            INEModelManager neModelManager = (INEModelManager) ObjectManager.instance().getModelManager(mHostNameAndPort);
            UIUtils.startTextEditor(text, null, true, "SSHV2 Capture", getParentDesktop(),
                    neModelManager, mLogger);
        } catch (Exception e) {
            mLogger.writeErrorMessage("Unable to launch text editor");
            mLogger.writeException(e);
        }
    }
    
    /**
     * Replaces the command clipboard with the non-blank lines of a chosen file, each trimmed and
     * cut to MAX_COMMAND_LENGTH, and stops after MAX_LAST_COMMAND_LIST_SIZE entries. A non-empty
     * clipboard is overwritten only after confirmation. Example: a file holding "show version", an
     * empty line and a 600-character line yields two entries, the second 512 characters long.
     */
    private void loadLastCommandList() {
        if(mComboBoxModel.getSize() > 0 && !MessageDialog.yesNoDialog(getRootFrame(),
                "Are you sure you want to overwrite the contents of " +
                "command Clipboard?", getTitle())) {
            return;
        }
        
        File selectedFile = null;
        try {
            // one process request at a time
            mProcessingClipboardRequest = true;
            JFileChooser chooser = new JFileChooser();
            int choice = chooser.showOpenDialog(getRootFrame());
            if(choice == JFileChooser.APPROVE_OPTION) {
                selectedFile = chooser.getSelectedFile();
                if(selectedFile.exists()) {
                    FileInputStream fis = new FileInputStream(selectedFile);
                    BufferedInputStream bis = new BufferedInputStream(fis);
                    // The file is read with one read call into a buffer sized by available(), then
                    // decoded with the platform default charset. Existing entries are cleared only
                    // after this read, so a read that throws leaves the old list in place.
                    byte bytes[] = new byte[bis.available()];
                    bis.read(bytes);
                    String commands = new String(bytes);
                    // parse the contents
                    StringTokenizer st = new StringTokenizer(commands,FILE_NEW_LINE);
                    String str = null;
                    int count = 0;
                    
                    // remove all existing items
                    mComboBoxModel.removeAllElements();
                    
                    // Adding items can change the combo box selection, and the flag set above
                    // keeps commandSelected from sending them.
                    while(st.hasMoreTokens()) {
                        if((str=st.nextToken().trim()).length() == 0) continue;
                        if(str.length() > MAX_COMMAND_LENGTH) {
                            str = str.substring(0,MAX_COMMAND_LENGTH);
                        }
                        mComboBoxModel.addElement(new LastCommandItem(str));
                        if(++count >= MAX_LAST_COMMAND_LIST_SIZE) {
                            break;
                        }
                    }
                } else {
                    MessageDialog.errorDialog(getRootFrame(), 
                            "Error while loading selected command file.",
                            getTitle());
                }
            }
        } catch(Exception e) {
            // The message names the file whenever one was chosen.
            String msg = null;
            if (selectedFile != null) {
                msg = " Error while loading the selected file to the command clipboard: "
                        + selectedFile.getName();
            } else {
                msg = " Error while loading to the command clipboard.";
            }
            MessageDialog.errorDialog(getRootFrame(), 
                    msg,
                    getTitle());
        } finally {
            // just in case
            mProcessingClipboardRequest = false;
        }
    }
    
    /**
     * Writes each entry's full command, not its shortened display text, one per line ending in
     * CRLF, so loadLastCommandList reads the same list back. An empty clipboard only shows a
     * notice, and a cancelled chooser or a declined overwrite writes nothing.
     */
    private void saveLastCommandList() {
        int size = mComboBoxModel.getSize();
        if(size == 0) {
            MessageDialog.infoDialog(getRootFrame(), 
                    "There are no commands in the clipboard.",
                    getTitle());
            return;
        }
        
        File selectedFile = null;
        try {
            JFileChooser chooser = new JFileChooser();
            int choice = chooser.showSaveDialog(getRootFrame());
            if(choice == JFileChooser.APPROVE_OPTION) {
                selectedFile = chooser.getSelectedFile();
                // prompt the user to overwrite if the file already exists
                if(selectedFile.exists()) { // true means overwrite
                    if(!MessageDialog.yesNoDialog(getRootFrame(), 
                            "Are you sure you want to overwrite the existing file?",
                            getTitle())) {
                        return;
                    }
                }
            } else {
                return;
            }
            // write into the file with appending new lines
            FileWriter fstream = new FileWriter(selectedFile);
            StringBuffer buffer = new StringBuffer();
            for(int i=0; i<size; i++) {
                LastCommandItem item = (LastCommandItem)mComboBoxModel.getElementAt(i);;
                buffer.append(item.getCommand()).append(FILE_NEW_LINE);
            }
            fstream.write(buffer.toString());
            fstream.flush();
            fstream.close();
            
        } catch(Exception e) {
            String msg = null;
            if (selectedFile != null) {
                msg = " Error while saving the command clipboard to the file: "
                        + selectedFile.getName();
            } else {
                msg = " Error while saving the command clipboard.";
            }
            MessageDialog.errorDialog(getRootFrame(), 
                    msg,
                    getTitle());
        }
    }
    
    /**
     * Empties the command clipboard only after the user confirms.
     */
    private void clearLastCommandList() {
        if(MessageDialog.yesNoDialog(getRootFrame(),
                "Are you sure you want to clear the Command clipboard?",
                getTitle())) {
            mComboBoxModel.removeAllElements();
        }
    }
    
    /**
     * Stores the current appearance settings under PROP_TELNET_PATH, numbers turned into strings
     * by concatenation, then persists them. Failures are logged as warnings.
     */
    private void savePreferences() {
        try {
            Preferences mPrefs = Preferences.instance();
            mPrefs.setProperty(PROP_TELNET_PATH,PROP_BG_COLOR,mBGColor);
            mPrefs.setProperty(PROP_TELNET_PATH,PROP_FG_COLOR,mFGColor);
            mPrefs.setProperty(PROP_TELNET_PATH,PROP_FONT_NAME,mFontName);
            mPrefs.setProperty(PROP_TELNET_PATH,PROP_FONT_STYLE,mFontStyle+"");
            mPrefs.setProperty(PROP_TELNET_PATH,PROP_FONT_SIZE,mFontSize+"");
            mPrefs.setProperty(PROP_TELNET_PATH,PROP_BUFFER_SIZE,
                    mBufferSize+"");
            mPrefs.setBoolean(PROP_TELNET_PATH,PROP_CR_APPEND_FLAG,
                    mCRAppendFlag);
            mPrefs.store();
        }
        catch(Exception e) {
            mLogger.writeWarningMessage("Error while saving SSHV2 Preferences.");
            mLogger.writeException(e);
        }
    }
    
    /**
     * Reads each setting with its default as the fallback. Integer.valueOf throws on a non-numeric
     * stored value, and the catch then leaves that field and all later fields unchanged, while
     * earlier fields keep what was read. Example: a stored font_size of "abc" applies the read
     * colours, font name and style but keeps mFontSize, mBufferSize and mCRAppendFlag as they
     * were.
     */
    private void loadPreferences() {
        try {
            
            Preferences mPrefs = Preferences.instance();
            mBGColor = mPrefs.getProperty(PROP_TELNET_PATH,PROP_BG_COLOR,
                    DEFAULT_BG_COLOR);
            mFGColor = mPrefs.getProperty(PROP_TELNET_PATH,PROP_FG_COLOR,
                    DEFAULT_FG_COLOR);
            mFontName = mPrefs.getProperty(PROP_TELNET_PATH,PROP_FONT_NAME,
                    DEFAULT_FONT_NAME);
            mFontStyle = Integer.valueOf(mPrefs.getProperty(PROP_TELNET_PATH,
                    PROP_FONT_STYLE, DEFAULT_FONT_STYLE+""));
            mFontSize = Integer.valueOf(mPrefs.getProperty(PROP_TELNET_PATH,
                    PROP_FONT_SIZE, DEFAULT_FONT_SIZE+""));
            mBufferSize = Integer.valueOf(mPrefs.getProperty(PROP_TELNET_PATH,
                    PROP_BUFFER_SIZE, DEFAULT_BUFFER_SIZE+""));
            mCRAppendFlag = mPrefs.getBoolean(PROP_TELNET_PATH,
                    PROP_CR_APPEND_FLAG, DEFAULT_CR_APPEND_FLAG);
        }
        catch(Exception e) {
            mLogger.writeWarningMessage("Error while loading preferences");
            mLogger.writeException(e);
        }
    }
    
    /**
     * Builds an icon button whose tooltip also serves as its action command;
     * connectionStatusChanged relies on that tooltip text.
     */
    private static final JButton createToolbarButton (String imageName,
            String toolTip, ActionListener handler) {
        JButton button = new JButton (ImageLoader.loadImage (imageName));
        button.addActionListener (handler);
        button.setToolTipText (toolTip);
        button.setMargin (TB_MARGIN);
        button.setActionCommand (toolTip);
        return button;
    }
    
    /**
     * Parses "r,g,b" into a Color; for example, "255,255,255" gives white. Returns null unless the
     * string splits into exactly three comma-separated parts. A non-number throws
     * NumberFormatException, and a component outside 0 to 255 makes the Color constructor throw
     * IllegalArgumentException.
     */
    private static final Color getColorFromRGBString(String rgbStr) {
        StringTokenizer tokens = new StringTokenizer(rgbStr,",");
        if (tokens.countTokens() != 3) {
            return null;
        }
        int r = Integer.valueOf(tokens.nextToken());
        int g = Integer.valueOf(tokens.nextToken());
        int b = Integer.valueOf(tokens.nextToken());
        return new Color(r, g, b);
    }
    
    /**
     * Inverse of getColorFromRGBString with alpha dropped; for example, Color.black gives "0,0,0".
     */
    private static final String getRGBStringFromColor(Color color) {
        return color.getRed() + "," + color.getGreen()
        + "," + color.getBlue();
    }
    
    /**
     * Renders command clipboard entries in the combo list. When an entry is highlighted, it sets
     * the list's tooltip to that entry's wrapped full command, so hovering reveals commands that
     * the display text cuts short.
     */
    class ToolTipCBRenderer extends JLabel implements ListCellRenderer {
        private final Border mNOFocusBorder =
                new EmptyBorder(1,1,1,1);
        
        public ToolTipCBRenderer() {
            setOpaque(true);
            setBorder(mNOFocusBorder);
        }
        
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            
            // Index -1 is the combo box's closed display, which gets no tooltip. The value is cast
            // to LastCommandItem, so the model must hold only those.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Set the tool tip text for the selected item..
                // if the user has pointed to an item in the list
                if(-1 < index && value != null)
                    list.setToolTipText(((LastCommandItem)value).getTooltipText());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            // Shows the shortened display text from LastCommandItem.toString.
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
    
    /**
     * A command clipboard entry. It keeps the full command for sending and saving, plus a display
     * string cut to MAX_DISPLAY_WIDTH characters followed by "...". equals compares commands
     * ignoring case, which the removeElement call in copyLastCommand uses to drop duplicates.
     */
    class LastCommandItem {
        
        private static final int MAX_DISPLAY_WIDTH = 50;
        private String mLastCommand;
        private String mDisplayString;
        
        public LastCommandItem(String cmd) {
            mLastCommand = cmd;
            // Example: a 60-character command displays as its first 50 characters followed by
            // "...".
            if(mLastCommand.length() > MAX_DISPLAY_WIDTH)
                mDisplayString = mLastCommand.substring(0,MAX_DISPLAY_WIDTH)+"...";
            else
                mDisplayString = mLastCommand;
        }
        
        public String toString() {
            return mDisplayString;
        }
        
        public String getCommand() {
            return mLastCommand;
        }
        
        /**
         * Breaks the command only at the first space found at or after index 50 of the remaining
         * text, dropping that space. Example: a 60-character command with a space at index 55
         * gives "<html>", the first 55 characters, "<br>", the last 4 characters, then "</html>".
         * A long command with no space past index 50 stays on one line.
         */
        public String getTooltipText() {
            // insert html tags for break lines at word
            // boundaries when length exceeds MAX_DISPLAY_WIDTH
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html>");
            String remaining = mLastCommand;
            int count = 0;
            int pos = -1;
            while(true) {
                if(count != 0) buffer.append("<br>");
                if((pos=remaining.indexOf(' ',MAX_DISPLAY_WIDTH)) > 0) {
                    buffer.append(remaining.substring(0,pos));
                    // When that space is the last character, nothing remains, so the loop ends
                    // without starting another line.
                    if(remaining.length() > pos+1) {
                        remaining = remaining.substring(pos+1);
                        count++;
                    } else break;
                } else {
                    buffer.append(remaining);
                    break;
                }
            }
            buffer.append("</html>");
            return buffer.toString();
        }
        
        public boolean equals(Object obj) {
            if(obj instanceof LastCommandItem) {
                return mLastCommand.equalsIgnoreCase(((LastCommandItem)obj).getCommand());
            } else
                return false;
        }
    }
    
    /**
     * Destroy: ends the SSH connection without asking, and disposes the window.
     */
    public void destroy() {
        // Unlike disconnect, this does not ask the user first; the superclass then destroys the
        // window.
        mSshClient.disconnect();
        super.destroy();
    }

    /**
     * Connects and authenticates to the host and, on success, creates the
     * session provider that communicates with it.
     *
     * @param host
     * @param port
     * @param username
     * @param password
     * @return the authentication result
     * @throws Exception
     */
    
    protected int createSessionProvider(String host, int port,
            String username, String password) throws Exception {

        // Host, port and user name are set in the profile before connect, which is given the
        // profile.
        mConnectionProfile.setHost(host);
        mConnectionProfile.setPort(port);
        mConnectionProfile.setUsername(username);
        
        // Reapplies the stored colours to the profile so a freshly built session panel starts with
        // them.
        setBackgroundColor(getColorFromRGBString(mBGColor));
        setForegroundColor(getColorFromRGBString(mFGColor));
        
        if (mHostKeyVerification == null) {
            mHostKeyVerification = new DialogKnownHostsKeyVerification(null);
        }
        
        // Set before connect, so a host that stops answering during connect or authenticate fails
        // the call after LOGIN_TIMEOUT milliseconds.
        mSshClient.setSocketTimeout(LOGIN_TIMEOUT);
        
        // Connect to the host
        mSshClient.connect(mConnectionProfile, mHostKeyVerification);
        
        // Create a password authentication instance
        PasswordAuthenticationClient msClient =
                new PasswordAuthenticationClient();
        
        msClient.setUsername(username);
        msClient.setPassword(password);
        // Any result other than 4 returns without building a session, and the caller reports the
        // failure.
        int result = mSshClient.authenticate(msClient);

        // 4 means authentication complete
        if (result == 4) {
            // Wraps the generic provider in CWISessionProvider with this window's profile and
            // client. The panel's own toolbar, status bar and menu bar are hidden because the
            // window supplies its own.
            mMainSessionProvider = SessionProviderFactory.getInstance().getProvider("sshterm");
            mSessionProvider = new CWISessionProvider(mConnectionProfile, mSshClient,
                    mMainSessionProvider);
            
            mSessionProvider.initFrame(null);
            mSessionProvider.getSessionPanel().setToolBarVisible(false);
            mSessionProvider.getSessionPanel().setStatusBarVisible(false);
            mSessionProvider.getSessionPanel().setMenuBarVisible(false);
            // Replaced on each successful session; write, paste, copy and screen capture all go
            // through these.
            mEmulation = ((SshTermSessionPanel)(Object)mSessionProvider.getSessionPanel()).getEmulation();
            mTerminal = ((SshTermSessionPanel)(Object)mSessionProvider.getSessionPanel()).getTerminal();
            
            // The rest changes the window, which is showing on a reconnect from connect(), so it
            // runs on the event thread.
            Runnable showSession = new Runnable() {
                public void run() {
                    getContentPane().add(mSessionProvider,BorderLayout.CENTER);
                    // Laid out now, so a reconnected external window shows (and types into) the new session.
                    getContentPane().validate();
            
                    // add event listeners to session provider
                    mSshClient.addEventHandler(new SshEventAdapter() {
                        public void onDisconnect(TransportProtocol transport) {
                            mStatusBar.setConnectivityIndicator(false);
                            connectionStatusChanged(false);
                            mDeviceAuthenticated = false;
                        }
                        public void onConnected(TransportProtocol transport) {
                            mStatusBar.setConnectivityIndicator(true);
                            connectionStatusChanged(true);
                            mConnected = true;
                            mSshClient.setSocketTimeout(0);
                        }
                    });
                    // The shared command recorder and a fresh LoginListener are attached to each
                    // new session panel.
                    mSessionProvider.getSessionPanel().addEventListener(mLastCommandListener);
                    mSessionProvider.getSessionPanel().addEventListener(new LoginListener());
                    // The session is up: SSH itself logged in (j2ssh never calls onConnected above), so
                    // the window counts as connected without waiting for in-session prompts.
                    connectionStatusChanged(true);
            
                    // Internal frames hand focus back to the terminal whenever they are activated
                    // or restored from an icon. updateUI then lays out the frame around the new
                    // session.
                    if (!mIsExternal) {
                        ((InternalDesktopWindow)getDWProxy()).addInternalFrameListener(new InternalFrameAdapter() {
                            public void internalFrameActivated(InternalFrameEvent e) {
                                mSessionProvider.getApplicationPanel().requestFocus();
                            }
                            public void internalFrameDeiconified(InternalFrameEvent e) {
                                mSessionProvider.getApplicationPanel().requestFocus();                    	
                            }
                        });
                        updateUI();
                    }
                }
            };
            // When already on the event thread, the block runs inline, since invokeAndWait throws
            // an Error there. From the reconnect thread, the call waits until the window is
            // updated before the result is returned.
            if (SwingUtilities.isEventDispatchThread()) {
                showSession.run();
            } else {
                SwingUtilities.invokeAndWait(showSession);
            }
                    
        }
        return result;
    }
    
    /**
     * Get the port number following the ':' in the host string,
     * or the default port if there is none.
     * @param host_port
     * @param defPort
     * @return
     */
    private static int getPortOnly(String host_port, int defPort) {
        int retPort = defPort;
        int portIndex = host_port.indexOf(":");
        if (portIndex!=-1) {
            retPort = Integer.parseInt(host_port.substring(portIndex +1));
        }
        return retPort;
    }

    /**
     * Set the background color of all terminals
     * @param c
     */
    private void setBackgroundColor(Color c) {
        // Stores the colour in the profile, then pushes the profile to the live terminal when one
        // exists; before any session exists, only the profile changes.
        mConnectionProfile.setApplicationProperty("BACKGROUND_COLOR", c);
        setProfileProperties();
    }
    
    /**
     * Set the foreground color of all terminals.
     * @param c
     */
    private void setForegroundColor(Color c) {
        mConnectionProfile.setApplicationProperty("FOREGROUND_COLOR", c);
        setProfileProperties();
    }

    /**
     * Set the font size of all terminals.
     * @param s
     */
    private void setFontSize(int s) {
        mConnectionProfile.setApplicationProperty("FONT_SIZE", s);
        setProfileProperties();
    }

	/**
	 * Set terminal properties
	 */
    private void setProfileProperties() {
        // The profile is applied only when a session exists and its panel is an
        // SshTermSessionPanel.
        if(mSessionProvider != null &&
                (Object)mSessionProvider.getSessionPanel() instanceof SshTermSessionPanel){
            ((SshTermSessionPanel)(Object)mSessionProvider.getSessionPanel()).
                    setTerminalProperties(mConnectionProfile);
        }
    }
    
    /**
     * Transmit a string to the terminal.
     *
     * @param str
     */
    public void write(String str) {
    	try{
    	// Bytes use the platform default charset. Any failure is swallowed, including a null
    	// mEmulation before the first session exists, so callers cannot tell whether the text was
    	// sent.
    	mEmulation.getOutputStream().write(str.getBytes());
    	} catch(Exception e) {
    		// write failures are ignored
    	}
    }
    
    /**
     * Read a clipboard transfer string and write it to the terminal.
     *
     * @param c
     */
    private void paste(Clipboard c) {
        // Pastes by typing the clipboard text into the session. Content without a string flavour
        // throws, and that is logged.
        if (c == null) {
            return;
        }
        
        Transferable content = c.getContents(this);
        try {
            write((String)content.getTransferData(DataFlavor.stringFlavor));
        } catch (Exception e) {
            mLogger.writeDebugMessage("Clipboard Operation Error");
            mLogger.writeException(e);
        }
        
    }
    
    /**
     * Adds a channel event listener
     * @param listener
     */
    public void addChannelEventListener(ChannelEventListener listener) {
        // Attaches the listener to the current session panel only, so mSessionProvider must
        // already exist. A reconnect builds a new panel, and this listener is not added to it.
        mSessionProvider.getSessionPanel().addEventListener(listener);
    }
    
    /**
     * Does nothing.
     * @param listener
     */
    public void removeChannelEventListener(ChannelEventListener listener) {
    }
    
    /**
     * Repacks and lays out an internal frame. On an external window the cast fails and the error
     * is only logged, which is why callers check mIsExternal first.
     */
    private void updateUI() {
        try {
            ((InternalDesktopWindow)getDWProxy()).updateUI();
            ((InternalDesktopWindow)getDWProxy()).pack();
            ((InternalDesktopWindow)getDWProxy()).doLayout();
            ((InternalDesktopWindow)getDWProxy()).validate();
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error in updating UI");
            mLogger.writeException(e);
        }
    }
    
    /**
     * This channel listener stays active until the login has completed.
     * It runs the login script steps of a scripted connection, then
     * automatically logs into the device using the userid and password
     * the user provided.
     */
    private class LoginListener extends ChannelEventAdapter {
        
        /**
         * Called with each chunk of session output until mLoginComplete is set. Only the current
         * chunk is searched, with no text kept from earlier chunks, so a prompt split across two
         * chunks is not recognised. Each call performs at most one phase: a login script step, a
         * device prompt answer, or the closing setup commands.
         */
        public void onDataReceived(Channel channel, byte[] buffer) {
            if (mLoginComplete) {
                return;
            }
            String data = new String(buffer);
            if (!mScriptDone) {
                // Only scripted connections leave mScriptDone false, so the cast holds here.
                IConnectionParams2 cp2 = (IConnectionParams2) mConnectionParams;
                ILoginScriptParams loginScriptParams
                        = (ILoginScriptParams) cp2.getProperties().get(
                        "ScriptedLoginParams");
                if (loginScriptParams != null) {
                    ILoginScriptStep[] steps = loginScriptParams.getSteps();
                    // A step runs when its wait text appears in the current chunk, or at once when
                    // it has none, and it advances even when it sends nothing. Example: with two
                    // steps, the first matching chunk runs step 0, and the next matching chunk
                    // runs step 1 and marks the script done.
                    if (mScriptStep < steps.length) {
                        ILoginScriptStep step = steps[mScriptStep];
                        String waitFor = step.getWaitFor();
                        
                        // If a wait string was specified, has it arrived?
                        // Remember, text is flushed interactively so chars could
                        // arrive one at a time, asynchronously!
                        if ((waitFor == null) || (data.indexOf(waitFor) != -1)) {
                            
                            ILoginScriptStepSend send = step.getSend();
                            if (send != null) {
                                int actionType = send.getActionType();
                                
                                if (actionType == ILoginScriptStepSend.ACTION_TYPE_PREDEFINED) {
                                    // predefined action: 1 sends the user name, 2 the password
                                    if (send.getPreDefAction() == ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME) {
                                        write(cp2.getScriptedUserName());
                                        write("\n");
                                        
                                    } else if (!loginScriptParams.promptUserForPassword()
                                            && send.getPreDefAction() == ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD) {
                                        // The scripted password is sent only when the script does
                                        // not ask the user for it.
                                        write(cp2.getScriptedPassword());
                                        write("\n");
                                    }
                                } else if (actionType == 1) {
                                    // user defined text
                                    write(send.getUserText());
                                    write("\n");
                                }
                            }
                            mScriptStep++;
                            if (mScriptStep == steps.length) {
                                mScriptDone = true;
                            }
                        }
                    } else {
                        // A step index already past the end, or having no script params at all,
                        // simply ends the script phase.
                        mScriptDone = true;
                    }
                } else {
                    mScriptDone = true;
                }
            } else {
                // Device login starts with the chunk after the script phase ends. A Username
                // prompt gets the device user name, and a Password prompt gets the password and
                // marks the device authenticated; any other text is ignored until a prompt
                // arrives.
                if (!mDeviceAuthenticated) {
                    if (data.indexOf(USERNAME_PROMPT) != -1) {
                        write(mDeviceUserName);
                        write(NEW_LINE);
                    } else if (data.indexOf(PASSWORD_PROMPT) != -1) {
                        write(mDevicePassword);
                        write(NEW_LINE);
                        mDeviceAuthenticated = true;
                    }
                } else {
                    // The first chunk after the password finishes the login: it widens the
                    // terminal, enters admin mode for admin-managed agents, and reports connected
                    // again so the title and toolbar refresh.
                    write(SSHV2.ADJ_TERM_WIDTH);
                    write(SSHV2.NEW_LINE);
                    if (mIsAdmin) {
                        write(SSHV2.ENTER_ADMIN_MODE);
                        write(SSHV2.NEW_LINE);
                    }
                    mLoginComplete = true;
                    connectionStatusChanged(true);
                }
            }
        }
    }
    
}
