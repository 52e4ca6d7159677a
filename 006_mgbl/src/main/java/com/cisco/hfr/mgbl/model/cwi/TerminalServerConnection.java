/*
 * Wraps one CLI session to a network element reached through a terminal server. The constructor
 * marks the session properties as console data and connects at once. doConnect builds a session
 * from the model manager's connection parameters only when none was passed in. doInvoke sends each
 * command through that session, turning per-call properties into session properties. Keep-alives
 * are a bare newline sent with raw output requested, and each failure in connecting or invoking is
 * logged and rethrown as a ConnectionException.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.ICliSessionModel2;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.ModelManager;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.IOException;
import java.util.HashMap;

/**
 * @see IAgentConnection
 */
public class TerminalServerConnection extends SingleCLISessionConnection {
	// logger for this class
	private ElementLogger mLogger = new ElementLogger(
			"TerminalServerConnection");
	// default value in milli second
	private int MAX_IDLE_TIME = 180000;

	private static final String CONNECTION_STR = "Terminal Server";

	/**
	 * Shared by all instances; doInvoke only tests for the presence of the key, so the null value
	 * is enough to request raw output for keep-alives.
	 */
	private static HashMap KEEP_ALIVE_PROPS = new HashMap();
	static {
		KEEP_ALIVE_PROPS
				.put(IAgentConnection.PROPERTY_GET_RAW_OUTPUT, null);
	}

	/**
	 * Constructor taking a name and the ICliSession to use.
	 * @param id identifier for this TerminalServerConnection.
	 * @param session the ICliSession to use for the TerminalServerConnection.
	 */
	public TerminalServerConnection(String id, boolean serialConn, ICliSession session) throws ElementException {
		super(id, serialConn, session);
		// Set before connect() so that doConnect's copy of mProps hands it to a newly created
		// session, and each doInvoke copy carries it too.
		mProps.put("ConsoleData", new Boolean(true));
		connect();
	}

	protected int getMaxIdleTime() {
		return MAX_IDLE_TIME;
	}

	protected void doConnect() throws ElementException {
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
				"CLI Session is : " + mCliSession);
		if (mCliSession == null) {
			try {
				String neName = ModelManager.instance()
						.getNetworkElementName();
				String userName = ModelManager.instance().getUserName();
				String password = ModelManager.instance().getPassword();
				ICliSessionModel2 sessionModel = (ICliSessionModel2) ModelManager
						.instance().getModelByName("CliSessionModel");
				IConnectionParams connParams = ModelManager.instance()
						.getConnectionParams();
				// An unrecognised connection type is not rejected here; it becomes
				// SESSION_TYPE_UNKNOWN and is passed on to the session model.
				int type = getCLISessionType(connParams.getConnectionType());
				HashMap props = new HashMap();
				HashMap connProps = connParams.getProperties();
				if (connProps != null) {
					props.putAll(connProps);
				}
				// Added after the connection's own properties, so on a shared key the value in
				// mProps, such as ConsoleData, wins.
				props.putAll(mProps);
				mCliSession = sessionModel.getCliSession(connParams,
						props, type);
			} catch (HostUnreachableException e) {
				// An unreachable host keeps its own probable cause; any other failure is reported
				// as CONNECTION_CREATION_ERROR.
				mLogger.writeException(e);
				throw new ConnectionException(e.getProbableCause(), e);
			} catch (Exception e) {
				mLogger.writeException(e);
				throw new ConnectionException(ConnectionException.CONNECTION_CREATION_ERROR,
						e);
			}
		}
	}

	/**
	 * Maps the three terminal-server connection types to session types; anything else is logged
	 * and yields SESSION_TYPE_UNKNOWN.
	 */
	protected int getCLISessionType(int connType) {
		int sessionType = ICliSession.SESSION_TYPE_UNKNOWN;
		switch (connType) {
		case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
			sessionType = ICliSession.SESSION_TYPE_TELNET;
			break;
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
			sessionType = ICliSession.SESSION_TYPE_SSHV1;
			break;
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
			sessionType = ICliSession.SESSION_TYPE_SSHV2;
			break;
		default:
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
					"Unexpected connection type : " + connType);
			break;
		}
		return sessionType;
	}

	protected String doInvoke(String cmdString, HashMap props)
			throws ElementException {
		try {
			String response[] = new String[1];
			String[] prompts = new String[0];
			String[] systemprompts = new String[0];
			int errpolicy = 0;
			HashMap iprops = new HashMap();
			// Working on a copy keeps per-call changes such as RawOutput out of the connection's
			// shared mProps.
			iprops.putAll(mProps);
			if (props != null) {
				if (props.containsKey(IAgentConnection.PROPERTY_GET_RAW_OUTPUT)) {
					// Only the key's presence matters to the session, not its value.
					iprops.put(
							"RawOutput",
							null);
				} else {
					// Removed from the copy, so a call with properties but no raw-output key never
					// gets raw output even if mProps holds one; with null props the copy is left
					// as mProps has it.
					iprops.remove("RawOutput");
				}
				if (props.containsKey(IAgentConnection.PROPERTY_EXPCTD_PROMPTS)) {
					iprops.put("ExpectedPrompts",
							props
							.get(IAgentConnection.PROPERTY_EXPCTD_PROMPTS));
				}
			}
			// No prompts and error policy 0 are passed; the session writes its reply into
			// response[0], which is returned as is.
			mCliSession.sendCommand(cmdString, null, prompts,
					systemprompts, errpolicy, response, iprops);
			return response[0];
		} catch (HostUnreachableException e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
			"Error while executing the command.");
			mLogger.writeException(e);
			// Unreachable hosts keep their message, IOExceptions map to INVALID_CONNECTION_ERROR
			// and anything else to UNKNOWN_ERROR.
			throw new ConnectionException(e.getMessage(), e);
		} catch (IOException e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
			"Error while executing the command.");
			mLogger.writeException(e);
			throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR, e);
		} catch (Exception e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
			"Error while executing the command.");
			mLogger.writeException(e);
			throw new ConnectionException(ConnectionException.UNKNOWN_ERROR,
					e);
		}
	}

	protected void doSendKeepAlive() throws ElementException {
		// A newline alone keeps the terminal session busy without running a command; raw output is
		// asked for through KEEP_ALIVE_PROPS.
		doInvoke("\n", KEEP_ALIVE_PROPS);
	}

	protected String getTypeAsStringPrefix() {
		return CONNECTION_STR;
	}

}
