/*
 * Serial console connection built on the single-session CLI base. The constructor stores a
 * ConsoleData flag in the shared properties and then connects, which opens a serial session only
 * if none was handed in. Commands go through doInvoke, which merges the shared properties with
 * per-call options for raw output and expected prompts. The keep-alive sends a newline and asks
 * for raw output.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.ICliSessionModel;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.io.IOException;
import java.util.HashMap;

/**
 * Create a connection to the console port Uses CLISession based on what was
 * passed in
 * 
 * 
 */
public class ConsoleConnection extends SingleCLISessionConnection {
	private ElementLogger mLogger = new ElementLogger("ConsoleConnection");
	/**
	 * Milliseconds: 1000 * 60 * 3 = 180000, that is three minutes.
	 */
	private int MAX_IDLE_TIME = (1000 * 60 * 3);
	private static final String CONNECTION_STR = "Serial Port";
	static private HashMap KEEP_ALIVE_PROPS = new HashMap();
	static {
		// Static and shared by all instances; doInvoke checks only whether the key is present, not
		// its null value.
		KEEP_ALIVE_PROPS.put(IAgentConnection.PROPERTY_GET_RAW_OUTPUT, null);
	}

	/**
	 * Initializes ConsoleConnection object
	 * 
	 * @param networkElementName
	 * @param isAdminConnection
	 * @param consoleCLISession
	 */
	public ConsoleConnection(String networkElementName,
			boolean isAdminConnection, ICliSession consoleCLISession)
			throws ElementException {
		super(networkElementName, isAdminConnection, consoleCLISession);
		// Set before connect() so that doConnect passes it on to a newly created serial session.
		mProps.put("ConsoleData",
				new Boolean(true));

		connect();
	}

	protected int getMaxIdleTime() {
		return MAX_IDLE_TIME;
	}

	/**
	 * Creates a serial CLI session to the network element if none was passed
	 * in.
	 */
	protected void doConnect() throws ElementException {
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "CLI Session is : "
				+ mCliSession);
		if (mCliSession == null) {
			try {
				INEModelManager modelManager = ModelManager.instance();
				String networkElementName = modelManager
						.getNetworkElementName();
				String userName = modelManager.getUserName();
				String password = modelManager.getPassword();
				HashMap props = new HashMap();
				// mProps goes in first and the connection parameters second, so a parameter with
				// the same key overrides the shared value.
				props.putAll(mProps);
				props.putAll(modelManager.getConnectionParams().getProperties());
				mCliSession = ((ICliSessionModel) ModelManager.instance()
						.getModelByName("CliSessionModel"))
						.createSerialSession(networkElementName, userName,
								password, props);
			} catch (HostUnreachableException e) {
				mLogger.writeException(e);
				// Keeps the probable cause of the unreachable host; every other failure maps to
				// CONNECTION_CREATION_ERROR.
				throw new ConnectionException(e.getProbableCause(), e);
			} catch (Exception e) {
				mLogger.writeException(e);
				throw new ConnectionException(ConnectionException.CONNECTION_CREATION_ERROR, e);
			}
		}
	}

	/**
	 * Executes the supplied CLI string
	 * 
	 * @param cliString -
	 *            CLI String to be sent to the CLISession
	 * @return - Output of the inokation
	 */

	protected String doInvoke(String cliString, HashMap values)
			throws ElementException {
		String output = null;
		try {
			String[] out = new String[1];
			HashMap props = new HashMap();
			props.putAll(mProps);
			// With null values, neither RawOutput nor the prompt options change, and any RawOutput
			// already in mProps is kept. With a map, RawOutput follows the presence of the
			// raw-output key; for example, KEEP_ALIVE_PROPS adds it.
			if (values != null) {
				if (values.containsKey(IAgentConnection.PROPERTY_GET_RAW_OUTPUT)) {
					props.put("RawOutput", null);
				} else {
					props.remove("RawOutput");
				}
				if (values
						.containsKey(IAgentConnection.PROPERTY_EXPCTD_PROMPTS)) {
					props.put("ExpectedPrompts",
							values
									.get(IAgentConnection.PROPERTY_EXPCTD_PROMPTS));
				}
			}
			// Only out[0] is read back as the command output.
			mCliSession.sendCommand(cliString, null, new String[0],
					new String[0], 0, out, props);
			output = out[0];
		} catch (IOException ioe) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
					"Error while executing the command.");
			mLogger.writeException(ioe);
			throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR, ioe);
		} catch (Exception ex) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
					"Error while executing the command.");
			mLogger.writeException(ex);
			throw new ConnectionException(ConnectionException.UNKNOWN_ERROR, ex);
		}
		return output;
	}

	protected void doSendKeepAlive() throws ElementException {
		doInvoke("\n", KEEP_ALIVE_PROPS);
	}

	protected String getTypeAsStringPrefix() {
		return CONNECTION_STR;
	}

}
