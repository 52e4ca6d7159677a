/*
 * Base for connections that talk to the network element through one CLI session, which may be
 * handed in at construction and reused rather than opened anew. Validity is checked by sending an
 * empty command, and a successful send counts as alive. Closing disconnects the session and drops
 * the session reference even when disconnect fails. Subclasses provide the type label prefix, and
 * getTypeAsString appends the transport read from the session.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.AgentConnection;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ILogger;

import de.welvalor.jta.ICliSession;
import de.welvalor.jta.IRawSession;

import java.io.IOException;
import java.util.HashMap;

/**
 * Handles a CLI connection which manages a number of CLISessions to the same
 * switch Holds the reference to the last CLI session to be used in a connection
 * which can be "reacquired" rather than recreated.
 * 
 * 
 */
public abstract class CLISessionConnection extends AgentConnection {
	private ElementLogger mLogger = new ElementLogger("CLISessionConnection");
	private static final String IS_VALID_STRING = "";
	protected ICliSession mCliSession = null;
	/**
	 * Shared session properties that subclasses fill; isValidProcessing works on a copy, so the
	 * probe's extra entry never reaches this map.
	 */
	protected HashMap mProps = new HashMap();

	protected abstract String getTypeAsStringPrefix();

	/**
	 * Construct a single CLI Connection
	 * 
	 * @param networkElementName
	 * @param isAdminConnection
	 * @param reusedCliSession
	 * @throws ElementException
	 */
	public CLISessionConnection(String networkElementName,
			boolean isAdminConnection, ICliSession reusedCliSession)
			throws ElementException {
		super(networkElementName, isAdminConnection);
		mCliSession = reusedCliSession;
	}

	public ICliSession getCliSession() {
		return mCliSession;
	}

	/**
	 * Returns false without probing when there is no session or it is closed; an IOException from
	 * the probe also yields false.
	 */
	protected boolean doIsValid() {
		boolean retVal = false;
		if (mCliSession != null) {
			retVal = !(mCliSession.isClosed());
		}
		if (retVal) {
			try {
				writeLog(mLogger, ILogger.LOG_SEVERITY_PERFORMANCE,
						"Starting sendCommand()");
				retVal = isValidProcessing();
				writeLog(mLogger, ILogger.LOG_SEVERITY_PERFORMANCE,
						"Finished sendCommand()");
			} catch (IOException e) {
				writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
						"Problem writing 'is-alive' string");
				mLogger.writeException(e);
				retVal = false;
			}
		}

		return retVal;
	}

	protected boolean isValidProcessing() throws IOException {
		writeNECommunication(mLogger, "Sending :\n");
		// The copy keeps the added RawOutput key out of mProps for later commands; the key is
		// added with a null value only when absent.
		HashMap props = new HashMap(mProps);
		if (!props.containsKey("RawOutput")) {
			props.put("RawOutput", null);
		}
		// Only out[0] is read, as the response text logged below.
		String[] out = new String[3];
		boolean isAlive = mCliSession.sendCommand(IS_VALID_STRING, null, null,
				null, 0, out, props);

		if (isAlive) {
			writeNECommunication(mLogger, "Received :\n" + out[0]);
		} else {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
					"Send of valid string failed");
		}
		return isAlive;
	}

	/**
	 * Disconnects the CLI session and clears it
	 */
	public void doClose() {
		try {
			if (mCliSession != null) {
				mCliSession.disconnect();
			}
		} catch (Exception e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_WARNING,
					"Problem encountered closing agent connection");
			mLogger.writeException(e);
		} finally {
			// Cleared in finally, so a failed disconnect still leaves the connection without a
			// session.
			mCliSession = null;
		}
	}

	public String getTypeAsString() {
		String str = getTypeAsStringPrefix();
		// Without a session the type stays unknown and no suffix is added; with a Telnet session
		// and prefix "Serial Port" the result is "Serial Port over Telnet".
		int type = ICliSession.SESSION_TYPE_UNKNOWN;
		if (mCliSession != null) {
			type = mCliSession.getSessionType();
		}
		switch (type) {
		case ICliSession.SESSION_TYPE_TELNET:
			str += " over Telnet";
			break;
		case ICliSession.SESSION_TYPE_SSHV1:
			str += " over SSHV1";
			break;
		case ICliSession.SESSION_TYPE_SSHV2:
			str += " over SSHV2";
			break;
		default:
			mLogger.writeDebugMessage("No suffix required for : " + type);
		}
		return str;
	}

	public IRawSession getRawSession() {
		return mCliSession.getRawSession();
	}
}
