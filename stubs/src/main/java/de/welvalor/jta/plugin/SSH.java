// Replacement for the terminal library's SSH plugin: own code written from this project's calls.
// It speaks SSH protocol 2 through j2ssh (no library here speaks protocol 1), so an "SSHv1" session
// reaches any server that offers protocol 2.
package de.welvalor.jta.plugin;

import de.welvalor.jta.FilterPlugin;
import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.Plugin;
import de.welvalor.jta.PluginBus;
import de.welvalor.jta.event.OnlineStatus;
import de.welvalor.jta.event.SocketListener;

import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.session.SessionChannelClient;
import com.sshtools.j2ssh.transport.IgnoreHostKeyVerification;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SSH connection: logs in with the user and password given beforehand and opens a shell on a
 * VT100 pseudo terminal of 80x24.
 */
public class SSH extends Plugin implements FilterPlugin, SocketListener {

	private String mUser;

	private String mPassword;

	private SshClient mClient;

	private InputStream mIn;

	private OutputStream mOut;

	public SSH(PluginBus bus, String id) {
		super(bus, id);
		bus.registerPluginListener(this);
	}

	public void setAuthenticationInfo(String user, String password) {
		mUser = user;
		mPassword = password;
	}

	/**
	 * Connects, logs in and starts the shell, then tells the bus that it is online. A refused
	 * login throws HostUnreachableException with the login error.
	 * @param host the host; a ":port" or "(...)" after it (a network element's name) is left out
	 */
	public void connect(String host, int port) throws IOException {
		SshClient client = new SshClient();
		client.setSocketTimeout(30000);
		client.connect(host.replaceFirst("[:(].*", ""), port, new IgnoreHostKeyVerification());
		PasswordAuthenticationClient auth = new PasswordAuthenticationClient();
		auth.setUsername(mUser);
		auth.setPassword(mPassword);
		if (client.authenticate(auth) != AuthenticationProtocolState.COMPLETE) {
			client.disconnect();
			throw new HostUnreachableException(HostUnreachableException.CAUSE_LOGIN_ERROR,
					HostUnreachableException.SUGGESTION_LOGIN_ERROR);
		}
		client.setSocketTimeout(0);
		SessionChannelClient session = client.openSessionChannel();
		session.requestPseudoTerminal("vt100", 80, 24, 0, 0, "");
		session.startShell();
		mClient = client;
		mIn = session.getInputStream();
		mOut = session.getOutputStream();
		bus.broadcast(new OnlineStatus(true));
	}

	public void disconnect() throws IOException {
		SshClient client = mClient;
		if (client != null) {
			mClient = null;
			client.disconnect();
			bus.broadcast(new OnlineStatus(false));
		}
	}

	public void setFilterSource(FilterPlugin source) {
	}

	public FilterPlugin getFilterSource() {
		return null;
	}

	public int read(byte[] buffer) throws IOException {
		return mClient == null ? -1 : mIn.read(buffer);
	}

	public void write(byte[] buffer) throws IOException {
		if (mClient != null) {
			mOut.write(buffer);
			mOut.flush();
		}
	}

	/**
	 * Sends a global request, which the server answers (most often with a refusal).
	 */
	public void sendKeepAlive() throws IOException {
		mClient.sendGlobalRequest("keepalive@openssh.com", true, null);
	}
}
