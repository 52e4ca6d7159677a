package com.cisco.hfr.mgbl.model.cwi;

import Zenrenor.XMLAgent;
import Zenrenor.XMLAgentHelper;

import com.cisco.hfr.mgbl.model.AgentConnection;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.ModelManager;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;
import de.welvalor.jta.IRawSession;

import java.io.IOException;
import java.util.HashMap;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;

/**
 * Handles an XML connection via Zenrenor XML Agent Methods such as create,
 * modify and delete will be available through the invoke method, which expects
 * a single XML element.
 * 
 * 
 */
public class CORBAAgentConnection extends AgentConnection {
	private static final String KEEPALIVE_XML = "<?xml version='1.0' encoding=\"UTF-8\"?><KeepAlive/>";
	private static final String XML_AGENT_NAME = "XMLAgent";
	private ElementLogger mLogger = new ElementLogger("CORBAAgentConnection");
	private IntHolder mXMLSessionContext = null;
	private XMLAgent mXMLAgentRef = null;
	private static final String CONNECTION_STR = "XML over CORBA";
	private static final String CONNECTION_STR_SSL = "XML over CORBA SSL";
	/**
	 * 1000 * 60 * 10 = 600000, the value getMaxIdleTime() reports.
	 */
	private int MAX_IDLE_TIME = (1000 * 60 * 10);
	private boolean mIsSSL = false;

	/**
	 * Initialize object with host information
	 * 
	 * @param networkElementName
	 *            IP address or DNS address
	 * @param isAdminConnection
	 * @param isSSL
	 * @param sshCliSession
	 */
	public CORBAAgentConnection(String networkElementName,
			boolean isAdminConnection, boolean isSSL, ICliSession sshCliSession)
			throws ElementException {
		super(networkElementName, isAdminConnection);
		// need to disconnect sshSession
		try {
			if (sshCliSession != null) {
				sshCliSession.disconnect();
			}
		} catch (IOException e) {
			mLogger.writeWarningMessage("Problem closing inherited CLI session");
			mLogger.writeException(e);
		}
		// Set before connect() so the flag is in place for the whole lifetime of the connection;
		// it affects only getTypeAsString().
		mIsSSL = isSSL;
		connect();

	}

	protected int getMaxIdleTime() {
		return MAX_IDLE_TIME;
	}

	/**
	 * Default method to connect to an XR Box. Create an Object to handle the
	 * connection. Connect to the object and store the session Id. The session
	 * ID is required for all attempted interactions. Method should be
	 * overridden to include custom connection handlers.
	 */
	protected void doConnect() throws ElementException {
		// ModelManager.instance() must be a CWIModelManager. Otherwise the cast fails and the
		// error surfaces as CONNECTION_CREATION_ERROR.
		try {
			// Resolve Agent Reference
			NamingContext namingContext = ((CWIModelManager) (ModelManager
					.instance())).getNamingService();

			// The agent is looked up by the name "XMLAgent" with an empty kind.
			NameComponent nc = new NameComponent(XML_AGENT_NAME, "");
			org.omg.CORBA.Object obj = namingContext
					.resolve(new NameComponent[] { nc });
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
					"Resolving Agent Reference");
			this.mXMLAgentRef = XMLAgentHelper.narrow(obj);

			// Set Up Context holder.
			this.mXMLSessionContext = new IntHolder();

			// Login
			StringHolder errorMessage = new StringHolder();
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Trying to Login...");

			// login fills mXMLSessionContext; its value is passed on every invoke and on logout.
			if (!this.mXMLAgentRef.login(ModelManager.instance().getUserName(),
					ModelManager.instance().getPassword(),
					this.mXMLSessionContext, errorMessage)) {
				HostUnreachableException hue = new HostUnreachableException(
						"Wrong UserName/Password combination.");
				mLogger.writeException(hue);
				throw new ConnectionException(hue.getProbableCause(), hue);
			}

			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Session context : "
					+ this.mXMLSessionContext.value);
		} catch (ElementException ee) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
					"ElementException in connect(): " + ee.toString());
			throw ee;
		} catch (Exception e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Exception in connect()");
			mLogger.writeException(e);
			throw new ConnectionException(ConnectionException.CONNECTION_CREATION_ERROR, e);
		}
	}

	/**
	 * Checks to see if the connection is valid by checking that the XML agent
	 * reference exists. In order to add new logic, override this method.
	 * 
	 * @return - True - if referenced XMLSession is valid. False - otherwise.
	 */
	protected boolean doIsValid() {
		boolean retVal = false;
		try {
			// _non_existent() is a remote call and may throw CORBA system exceptions; any
			// Throwable is treated as not valid.
			retVal = (this.mXMLAgentRef != null && !this.mXMLAgentRef
					._non_existent());
		} catch (Throwable e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR,
					"Error while trying to check connection is valid : "
							+ e.toString());
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Executes the supplied xml string
	 * 
	 * @param xmlString -
	 *            XML information to be send to the XMLSession
	 * @return - Output of the inokation
	 */

	protected String doInvoke(String xmlString, HashMap props)
			throws ElementException {
		// props is not used by this transport. Any failure, remote or local, is reported as
		// INVALID_CONNECTION_ERROR.
		String resultXML = null;
		try {
			StringHolder outHolder = new StringHolder();
			this.mXMLAgentRef
					.invoke(mXMLSessionContext.value, xmlString, outHolder);
			resultXML = outHolder.value;
		} catch (Exception e) {
			mLogger.writeException(e);
			throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR, e);
		}
		return resultXML;
	}

	/**
	 * Called when the connection is closing. Logs out of the session if a
	 * session context exists. Terminates the connection by setting the xml
	 * agent reference to null. Sets the state of this object to closed if
	 * connection is logged out.
	 */
	protected void doClose() {
		// Logout is tried only while an agent reference exists. Errors are logged, not thrown, and
		// the finally block always clears both fields.
		try {
			if (mXMLAgentRef != null) {
				StringHolder errorMessage = new StringHolder();
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"Sending Logout Request for session context : "
								+ mXMLSessionContext.value);
				this.mXMLAgentRef.logout(mXMLSessionContext.value, errorMessage);
				writeNECommunication(mLogger, errorMessage.value);
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"Trying to release server reference");
				mXMLAgentRef._release();
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"Successfully released server reference");
			}

		} catch (Exception e) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_WARNING,
					"Problem encountered closing agent connection");
			mLogger.writeException(e);
		} finally {
			mXMLAgentRef = null;
			mXMLSessionContext = null;
		}
	}

	/**
	 * Sends the keep alive message to the connection
	 * 
	 * @throws ElementException
	 */
	protected void doSendKeepAlive() throws ElementException {
		// The connection stays alive only if this request succeeds; a failure throws
		// INVALID_CONNECTION_ERROR.
		doInvoke(KEEPALIVE_XML, null);
	}

	/**
	 * An XML agent connection has no raw terminal session.
	 */
	public IRawSession getRawSession() {
		return null;
	}

	public String getTypeAsString() {
		String str = "";
		if (mIsSSL) {
			str = CONNECTION_STR_SSL;
		} else {
			str = CONNECTION_STR;
		}
		return str;
	}

}
