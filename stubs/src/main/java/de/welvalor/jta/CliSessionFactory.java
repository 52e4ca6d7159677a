// Replacement for the terminal library's CliSessionFactory: own code written from this project's
// calls.
package de.welvalor.jta;

import com.cisco.hfr.mgbl.model.IConnectionParams;

import java.io.IOException;
import java.util.HashMap;

/**
 * Opens logged-in CLI sessions.
 */
public class CliSessionFactory {

	/**
	 * Opens a session to the connection's network element (host or host:port) with its user and
	 * password.
	 * @param props login properties: ConsoleData, ScriptedLoginParams, EnablePassword
	 * @param type ICliSession.SESSION_TYPE_TELNET (2), _SSHV1 (1), _SSHV2 (0) or _SERIAL (3, the
	 *            network element is a serial port); any other value
	 *            tries telnet, then SSHv2 if no telnet server answers (or an SSH server does)
	 */
	public static ICliSession getCliSession(IConnectionParams cp, HashMap props, int type)
			throws HostUnreachableException {
		return open(cp.getNetworkElementName(), cp.getUserName(), cp.getPassword(), props, type, cp);
	}

	/**
	 * Opens a session with the given user and password; the type as above.
	 */
	public static ICliSession getCliSession(String host, String user, String password, int type)
			throws HostUnreachableException {
		return open(host, user, password, new HashMap(), type, null);
	}

	/**
	 * Opens a session with the given user, password and login properties (as above); the type as
	 * above.
	 */
	public static ICliSession getCliSession(String host, String user, String password, HashMap props, int type)
			throws HostUnreachableException {
		return open(host, user, password, props, type, null);
	}

	/**
	 * Opens a session on a serial port, which must be one that javax.comm lists.
	 */
	public static ICliSession createSerialSession(String device, String user, String password, HashMap props)
			throws HostUnreachableException {
		return open(device, user, password, props, ICliSession.SESSION_TYPE_SERIAL, null);
	}

	private static ICliSession open(String host, String user, String password, HashMap props, int type,
			IConnectionParams cp) throws HostUnreachableException {
		boolean auto = type < ICliSession.SESSION_TYPE_SSHV2 || type > ICliSession.SESSION_TYPE_SERIAL;
		CliSession session = new CliSession(auto ? ICliSession.SESSION_TYPE_TELNET : type, cp);
		try {
			try {
				session.connect(host, 0);
				session.login(user, password, props);
			} catch (HostUnreachableException e) {
				if (!auto || !e.getProbableCause().equals(HostUnreachableException.CAUSE_TELNET_SERVER_ERROR)) {
					throw e;
				}
				session.disconnect();
				session = new CliSession(ICliSession.SESSION_TYPE_SSHV2, cp);
				session.connect(host, 0);
				session.login(user, password, props);
			}
			return session;
		} catch (IOException e) {
			try {
				session.disconnect();
			} catch (IOException e2) {
				// closing anyway
			}
			throw e instanceof HostUnreachableException ? (HostUnreachableException) e
					: new HostUnreachableException(HostUnreachableException.CAUSE_TELNET_SERVER_ERROR,
							HostUnreachableException.SUGGESTION_TELNET_SERVER_ERROR);
		}
	}
}
