/*
 * Manages, for one network element, the named agent connections and the CORBA naming-service
 * binding that a model manager needs. initialize reads the connection type; for CORBA types it
 * finds the naming-service address, starts the ORB and binds to the naming service. The address is
 * a fixed corbaloc URL, or for SSL an IOR fetched over the initial CLI session. getAgentConnection
 * lazily builds each named connection with a class picked by connection type, caches it,
 * subscribes the registered status listeners, and on later calls checks validity and then
 * reconnects or throws, depending on the name. mConnectionStatus keeps the last reported up/down
 * state per name, and listeners get a state event only when that state changes. destroy closes
 * connections and models and releases the naming reference, ORB and shared managers, leaving most
 * fields null.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.cwi.orb.CWIOpenORB;
import com.cisco.hfr.mgbl.cwi.orb.IORB;
import com.cisco.hfr.mgbl.cwi.xml.IXMLPayloadFactory;
import com.cisco.hfr.mgbl.model.AgentConnection;
import com.cisco.hfr.mgbl.model.CLIIORRetriever;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent2;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.IDefaultModelManager;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.IUserAuthorizationManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.security.SSLInitializer;
import com.cisco.hfr.mgbl.security.SSLORBSocketFactory;
import com.cisco.hfr.mgbl.vf.MetaObjectManagerImpl;

import de.welvalor.jta.ICliSession;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * Model manager whose connections to the network element named by the inherited mNEName are CORBA
 * sessions or terminal (telnet, SSH, serial, terminal server) sessions, chosen by the connection
 * type in the connection parameters.
 */
public class CWIModelManager extends ModelManager 
{

	private static final String SSL_IOR_FILE_PATH = "/cwi/ns_ssl.ior";
	
	/**
	 * Payload type hint to IXMLPayloadFactory; being a Hashtable, it rejects null keys and values
	 * with a NullPointerException.
	 */
	private Hashtable mPayloadFactories = null;
	
	/**
	 * Set by initializeORB, which must run before bindToNamingService, since that method resolves
	 * the naming-service string through this ORB.
	 */
	private IORB mOrb = null;
	
	/**
	 * Cached naming context; getNamingService rebinds it whenever it is null or reports itself
	 * non-existent.
	 */
	private NamingContext mNamingServiceRef = null;
	
	/**
	 * A request's thread may add a connection while a window's addConnectionStatusListener goes
	 * through the connections, so the map is a concurrent one, whose iteration does not throw.
	 */
	private ConcurrentHashMap mAgentConnections = new ConcurrentHashMap();
	
	/**
	 * Last status stored per connection name; a missing entry means no status has been recorded
	 * yet, and updateConnectionStatus treats that as a change.
	 */
	private HashMap mConnectionStatus = new HashMap();

	/**
	 * Becomes true only inside checkSSLConnectivity, after a string starting with "IOR" is read
	 * from the element; initialize uses it to reject SSL connections, and destroy uses it to
	 * decide whether to stop the ORB.
	 */
	private boolean mSSLMode = false;
	
	/**
	 * Selects which of the two messages initialize throws when initialization fails.
	 */
	private boolean mUntrustedCert = false;

	/**
	 * Address handed to the ORB: the corbaloc URL for non-SSL CORBA, or the IOR string read over
	 * CLI in SSL mode.
	 */
	private String mNamingServiceIOR = null;
	
	/**
	 * Taken from the "ScriptedLoginParams" entry of the connection properties; when its
	 * sendWakeUpOnConnect is true, CLI connections are built as ScriptedConsoleConnection.
	 */
	private ILoginScriptParams mLoginScriptParams = null;

	private static final String IOR_NOT_FOUND = 
		"Unable to retrieve SSL IOR file. Please verify that XML agent is running in SSL mode.";
	
	/**
	 * @throws ElementException
	 */
	public CWIModelManager() throws ElementException
	{
		// The superclass must be built first, because later code reads inherited fields such as
		// mInitialProperties, mConnectionParams and mLogger.
		super();
		
		mPayloadFactories = new Hashtable(10);

		// Records this object in the inherited mInstance field as the active manager.
		mInstance = this;
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.ModelManager#initialize(com.cisco.hfr.mgbl.model.IConnectionParams,
	 * 			java.util.Hashtable, com.cisco.hfr.mgbl.model.IDefaultModelManager)
	 */
	public void initialize(IConnectionParams connectionParams, Hashtable properties, 
	                                        IDefaultModelManager defaultModelManager) throws ElementException 
	{
		try
		{
			// The superclass call fills mConnectionParams, mInitialProperties and mNEName, which
			// every step below reads.
			super.initialize(connectionParams, properties, defaultModelManager);
			
			HashMap params = mConnectionParams.getProperties();
			if (params != null)
			{
				// A missing entry leaves mLoginScriptParams null, which later means plain TTY CLI
				// connections.
				mLoginScriptParams = (ILoginScriptParams)params.get("ScriptedLoginParams");
			}
			
			int connectionType = mConnectionParams.getConnectionType();
			// Connection type 1 is CORBA over SSL
			if (connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_SSL)
			{
				// For SSL the naming-service IOR is read over the CLI session that the caller
				// already opened and passed in the initial properties.
				ICliSession cliSession = (ICliSession)mInitialProperties.get("InitialCLISession");
				checkSSLConnectivity(connectionParams, cliSession);
				// checkSSLConnectivity swallows its own failures, so mSSLMode is the only sign
				// that the IOR was retrieved; this exception is then caught below and replaced by
				// the generic message.
				if (!mSSLMode)
				{
					throw new ElementException("Device is not running CORBA SSL")
					{
					};
				}
			}
			
			// Connection types 0 and 1 are CORBA connections
			if ((connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL) || 
					(connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_SSL))
			{
				if (connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL)
				{
					// For example, an element named router1 gives
					// "corbaloc:iiop:1.2@router1:10001/NameService"; the SSL branch already set
					// the field to the retrieved IOR instead.
					mNamingServiceIOR = "corbaloc:iiop:1.2@" + mNEName + ":10001/NameService";
				}
				// The ORB must be initialized before binding, because bindToNamingService turns
				// mNamingServiceIOR into an object through mOrb.
				initializeORB();
				mNamingServiceRef = bindToNamingService();
			}
		}
		catch(Exception e)
		{
			// Any failure, including the SSL check above, ends up here; the original exception is
			// only logged, and the caller receives one of two fixed messages.
			getLogger().writeFatalMessage("Error initializing Model Manager for NE: " + 
					connectionParams.getNetworkElementName());
			getLogger().writeException(e);
			
			if (mUntrustedCert)
			{
				// The empty braces create an anonymous subclass of ElementException, the same
				// pattern used for every ElementException thrown in this class.
				throw new ElementException("Verify validity of server certificate.")
				{
				};
			}
			else
			{
				throw new ElementException("Error trying to connect to CORBA XML agent.")
				{
				};
			}
		}
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.ModelManager#getAgentConnection(java.lang.String)
	 */
	public IAgentConnection getAgentConnection(String connectionName) throws ElementException 
	{
		// Public lookups always connect on first use and notify listeners of status changes.
		return getAgentConnection(connectionName, true, true);
	}
	
	/*
	 * Return the connection object for "APP_XML" or "APP_CLI" connection name.
	 */
	private IAgentConnection getAppSpecificConnection(String connectionName, int connectionType, 
			ICliSession mainCLISession) throws ElementException
	{
		IAgentConnection connection = null;
		
		// For XML-capable connection types, APP_XML is the MAIN connection object itself (created
		// through the public lookup if needed), so both names map to the same instance; other
		// types get a separate TTY XML connection.
		if (connectionName.equals("APP_XML"))
		{
			if (connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL ||
					connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_SSL ||
					connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1 ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2)
			{
				connection = getAgentConnection("MAIN");
			}
			else
			{
				connection = new TTYAgentConnection(connectionName, true, mainCLISession);
			}
		}
		else if (connectionName.equals("APP_CLI")) 
		{
			// APP_CLI likewise reuses MAIN when the connection type is already CLI-based (TTY CLI,
			// serial, terminal server); for CORBA and TTY XML types a separate TTY CLI connection
			// is opened.
			if (connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO ||
					connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET ||
					connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1 ||
					connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2 ||
					connectionType == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1 ||
	                connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2)
			{
				connection = getAgentConnection("MAIN");
			}
			else
			{
				connection = new TTYCLIConnection(connectionName, true, mainCLISession);
			}
		}
		
		// Null only when the name is neither APP_XML nor APP_CLI, which the only caller never
		// passes.
		return connection;
	}

	/*
	 * Validate the APP XML/CLI connection for the type.
	 */
	private void validateAppConnection(String connectionName, IAgentConnection connection, 
			boolean connect, boolean notify) throws ElementException
	{
		// A valid connection passes straight through; only an invalid one changes status or
		// reconnects.
		if (!connection.isValid())
		{
			getLogger().writeDebugMessage("Connection: " + connectionName + " has been found invalid.");
			if (notify)
			{
				// App connections report their state under MAIN rather than under their own name.
				updateConnectionStatus("MAIN", Boolean.FALSE, true);
			}
			
			if (!connect)
			{
				// With connect false (as in isConnectionUp), an invalid connection becomes an
				// exception, which that caller turns into "down".
				throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
			}
			
			mLogger.writeDebugMessage("Trying to reconnect");
			try
			{
				// The cached object is reconnected in place, so callers holding it keep a usable
				// reference.
				connection.connect();
				
				if (notify)
				{
					updateConnectionStatus("MAIN", Boolean.TRUE, true);
				}
			}
			catch(ElementException e)
			{
				getLogger().writeErrorMessage("Unable to establish " + connectionName + " connection.");
				getLogger().writeException(e);
				// Rethrown after logging, so a failed reconnect reaches the caller and the MAIN
				// status stays false.
				throw e;
			}
		}
	}
	
	/**
	 * Returns the requested agent connection object and optionally open the connection
	 * or updates the connection status depending on the value of the flags.
	 */
	private IAgentConnection getAgentConnection(String connectionName, boolean connect, boolean notify) 
	throws ElementException 
	{
		// Only these nine names are accepted; any other name fails before the cache is touched.
		if (!connectionName.equals("MAIN") && !connectionName.equals("CONFIG") &&
			!connectionName.equals("ADMIN_CONFIG") && !connectionName.equals("VERIFY") &&
			!connectionName.equals("ADMIN_VERIFY") && !connectionName.equals("APP_XML") &&
			!connectionName.equals("APP_CLI") && !connectionName.equals("IMPLICIT_COMMIT") &&
			!connectionName.equals("TTY_XML_NOTIFY"))
		{
			throw new ConnectionException(ConnectionException.INVALID_CONNECTION_NAME);
		}
		
		ICliSession mainCLISession = null;
		if (connectionName.equals("MAIN"))
		{
			// Only MAIN receives the initial CLI session; every other name passes a null session
			// to its connection class.
			mainCLISession = (ICliSession) mInitialProperties.get("InitialCLISession");
		}
		IAgentConnection connection = (IAgentConnection)mAgentConnections.get(connectionName);
		
		// MAIN, CONFIG and ADMIN_CONFIG are config connections.
		boolean isConfigConnection = connectionName.equals("MAIN") || 
				connectionName.equals("ADMIN_CONFIG") || connectionName.equals("CONFIG");		
		
		getLogger().writeDebugMessage("From cache : Connection Name : " + connectionName + 
				" ; Connection Object = " + connection);
		// With connect false, a name that was never created returns null without being created;
		// isConnectionUp reads that null as down.
		if ((connection == null) && (connect == true))
		{
			// The init event is skipped for MAIN when an initial CLI session exists; every other
			// new connection announces itself to listeners before construction.
			if (!connectionName.equals("MAIN") || mainCLISession == null)
			{
				notifyConnectionInit(connectionName);
			}
			int connectionType = mConnectionParams.getConnectionType();
			if (connectionName.equals("APP_XML") || connectionName.equals("APP_CLI"))
			{
				connection = getAppSpecificConnection(connectionName, connectionType, mainCLISession);
			}
			else if (connectionName.equals("ADMIN_CONFIG") || connectionName.equals("ADMIN_VERIFY"))
			{
				// Admin connections are always TTY CLI sessions, whatever the main connection
				// type.
				connection = new TTYCLIConnection(connectionName, true, mainCLISession);
			}
			else if (connectionName.equals("TTY_XML_NOTIFY"))
			{
				connection = new TTYAgentNotificationConnection(connectionName, true);
			}
			else 
			{
				switch(connectionType)
				{
		
					case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
					case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
					{
						// CORBA connections receive mSSLMode, so their transport follows the
						// result of the SSL check made during initialize.
						connection = new CORBAAgentConnection(connectionName, isConfigConnection,
								mSSLMode, mainCLISession);
						break;
					}
		
					case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
					case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
					case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
					case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
					{
						connection = new TTYAgentConnection(connectionName, isConfigConnection, 
								mainCLISession);
						break;
					}
		
					case IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO:
					case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
					case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
					case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
					{
						// Check for scripted login requirement.
						if (mLoginScriptParams != null && mLoginScriptParams.sendWakeUpOnConnect())
						{
							connection = new ScriptedConsoleConnection(connectionName, isConfigConnection, 
								mainCLISession);
						}
						else
						{
							connection = new TTYCLIConnection(connectionName, isConfigConnection, 
								mainCLISession);
						}
						break;
					}
					
					case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
					{
						connection = new ConsoleConnection(connectionName, isConfigConnection, 
								mainCLISession);
						break;
					}
					
					case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
					case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
					case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
					case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
					{
						connection = new TerminalServerConnection(connectionName, isConfigConnection, 
								mainCLISession);
						break;
					}
					default :
						// For an unlisted type the connection stays null and is passed on as null
						// to the caching steps below.
						mLogger.writeErrorMessage("Unknown connection type : " + connectionType);
				}
			}
			
			// Listeners registered before this connection existed are attached here; later ones
			// are added by addConnectionStatusListener.
			subscribeListeners(connection);
			// Cached before any validity check, so the next lookup takes the else branch and
			// validates instead of creating.
			mAgentConnections.put(connectionName, connection);
			getLogger().writeDebugMessage("Connection Name : " + connectionName + " ; Connection Object = " + connection);
			
		}
		else
		{
			if (connection != null) // We have the connection object
			{
				// Validate the app specific connections
				if (connectionName.equals("APP_XML") || connectionName.equals("APP_CLI"))
				{
					validateAppConnection(connectionName, connection, connect, notify);
				}
				else
				{
					// MAIN, VERIFY, ADMIN_VERIFY and TTY_XML_NOTIFY share one pattern: report
					// down, throw if connect is false, otherwise send an init event, reconnect in
					// place and report up.
					if (connectionName.equals("MAIN"))
					{
						if (!connection.isValid())
						{
							getLogger().writeDebugMessage("MAIN Connection has been found invalid.");
							if (notify)
							{
								updateConnectionStatus("MAIN", Boolean.FALSE, true);
							}
							
							if (!connect)
							{
								throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
							}
							
							mLogger.writeDebugMessage("Trying to reconnect");
							notifyConnectionInit(connectionName);
							try
							{
								connection.connect();
								
								if (notify)
								{
									updateConnectionStatus("MAIN", Boolean.TRUE, true);
								}
							}
							catch(ElementException e)
							{
								getLogger().writeErrorMessage("Unable to establish MAIN connection.");
								getLogger().writeException(e);
								throw e;
							}			
						} 
					}
					else if (connectionName.equals("VERIFY"))
					{
						if (!connection.isValid()) 
						{
							if (notify)
							{
								updateConnectionStatus("VERIFY", Boolean.FALSE, true);
							}
							
							if (!connect)
							{
								throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
							}
							
							mLogger.writeDebugMessage("Trying to reconnect");
							notifyConnectionInit(connectionName);
							try
							{
								getLogger().writeDebugMessage("VERIFY Connection has been found invalid. Trying to recoonect.");
								connection.connect();
								
								if (notify)
								{
									updateConnectionStatus("VERIFY", Boolean.TRUE, true);
								}
							}
							catch(ElementException e)
							{
								getLogger().writeErrorMessage("Unable to establish VERIFY connection.");
								getLogger().writeException(e);
								throw e;
							}
						}
					}
					else if (connectionName.equals("ADMIN_VERIFY"))
					{
						if (!connection.isValid()) 
						{
							if (notify)
							{
								updateConnectionStatus("ADMIN_VERIFY", Boolean.FALSE, true);
							}
							
							if (!connect)
							{
								throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
							}
							
							mLogger.writeDebugMessage("Trying to reconnect");
							notifyConnectionInit(connectionName);
							
							try
							{
								getLogger().writeDebugMessage("ADMIN_VERIFY Connection has been found invalid. Trying to recoonect.");
								connection.connect();
								
								if (notify)
								{
									updateConnectionStatus("ADMIN_VERIFY", Boolean.TRUE, true);
								}
							}
							catch(ElementException e)
							{
								getLogger().writeErrorMessage("Unable to establish ADMIN_VERIFY connection.");
								getLogger().writeException(e);
								throw e;
							}
						}
					}
					else if (connectionName.equals("TTY_XML_NOTIFY"))
					{
						if (!connection.isValid()) 
						{
							if (notify)
							{
								updateConnectionStatus("TTY_XML_NOTIFY", Boolean.FALSE, true);
							}
							
							if (!connect)
							{
								throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
							}
							
							mLogger.writeDebugMessage("Trying to reconnect");
							notifyConnectionInit(connectionName);
							
							try
							{
								getLogger().writeDebugMessage("TTY_XML_NOTIFY Connection has been found invalid. Trying to recoonect.");
								connection.connect();
								
								if (notify)
								{
									updateConnectionStatus("TTY_XML_NOTIFY", Boolean.TRUE, true);
								}
							}
							catch(ElementException e)
							{
								getLogger().writeErrorMessage("Unable to establish TTY_XML_NOTIFY connection.");
								getLogger().writeException(e);
								throw e;
							}
						}
					}
					else if (connectionName.equals("IMPLICIT_COMMIT"))
					{
						// IMPLICIT_COMMIT, CONFIG and ADMIN_CONFIG are never reconnected here; an
						// invalid one always throws after its status is reported down, even when
						// connect is true.
						if (!connection.isValid()) 
						{
							getLogger().writeDebugMessage("IMPLICIT COMMIT Connection has been found invalid.");
							if (notify)
							{
								updateConnectionStatus("IMPLICIT_COMMIT", Boolean.FALSE, true);
							}
							// we don't want to reconnect in the implicit commit.
							throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
						}
					}
					else if (connectionName.equals("CONFIG"))
					{
						if (!connection.isValid()) 
						{
							getLogger().writeDebugMessage("Config Connection has been found invalid.");
							if (notify)
							{
								updateConnectionStatus("CONFIG", Boolean.FALSE, true);
							}
							getLogger().writeDebugMessage("Updated Connection status");
							throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
						}
					}
					else if (connectionName.equals("ADMIN_CONFIG"))
					{
						if (!connection.isValid()) 
						{
							getLogger().writeDebugMessage("Admin Config Connection has been found invalid.");
							if (notify)
							{
								updateConnectionStatus("ADMIN_CONFIG", Boolean.FALSE, true);
							}
	
							getLogger().writeDebugMessage("Updated Connection status");
							throw new ConnectionException(ConnectionException.INVALID_CONNECTION_ERROR);
						}
					}
				}
			}
		}
		// May be null when connect was false and nothing was cached; a valid cached connection is
		// returned without any status update.
		return connection;
	}
	
	/**
	   *
	   * Subscribes the listener and adds it to all existing connections.
	   */
	 public void addConnectionStatusListener(IConnectionStatusListener listener)
	 {
			// The superclass keeps the listener list that subscribeListeners and the notify
			// methods read; the loop then attaches the listener to every connection that already
			// exists.
			super.addConnectionStatusListener(listener);
			for (IAgentConnection connection : (Collection<IAgentConnection>)(mAgentConnections.values()))
			{
				 connection.addListener(listener);
			}
	 }
	
	 
	/**
	   * Removes the listener from all existing connections and un-subscribes it.
	   */
	public void removeConnectionStatusListener(IConnectionStatusListener listener)
	{
		// The listener is detached from every connection before the superclass unsubscribes it;
		// a destroyed manager has no connections left.
		if (mAgentConnections != null)
		for (IAgentConnection connection : (Collection<IAgentConnection>)(mAgentConnections.values()))
	   {
			 connection.removeListener(listener);
	   }
	   super.removeConnectionStatusListener(listener);
	}
	
	/**
	 * Subscribe the Connection Status Listeners to the newly created connection.
	 */
	private void subscribeListeners(IAgentConnection connection)
	{
		// mConnectionStatusListeners is an indexed list; destroy sets it to null.
		int size = mConnectionStatusListeners.size();
		
		for (int i = 0 ; i < size ; i ++)
		{
			IConnectionStatusListener listener = (IConnectionStatusListener) mConnectionStatusListeners.get(i);
			connection.addListener(listener);
		}
	}
	
	/**
	* 
	* Updates the connection status if changed and notifies the status if forced.
	*/
	private boolean updateConnectionStatus(String connectionName, Boolean status, boolean notify)
	{
		getLogger().writeDebugMessage("Updating connection status for : " + connectionName + 
				". New status = " + status);
		// Example: stored FALSE and new TRUE gives changed true, TRUE is stored and, if notify is
		// set, an event is sent; stored TRUE and new TRUE gives false and nothing happens.
		Boolean currentStatus = (Boolean)mConnectionStatus.get(connectionName);
		boolean changed = ((currentStatus == null) || !currentStatus.equals(status)) ? true : false;
		getLogger().writeDebugMessage("Status has changed : " + changed);
		
		if (changed)
		{
			mConnectionStatus.put(connectionName, status);
			if (notify)
			{
				getLogger().writeDebugMessage("Immediately notifying");
				// Runs after the put, so the event built by notifyConnectionStatus reads the new
				// value.
				notifyConnectionStatus(connectionName);
			}
		}
		
		return changed;
	}
			
	/**
	 * @return	Returns a naming service reference. It creates a logical connection
	 * 			to Naming Service if necessary.
	 * @throws ElementException
	 */
	public NamingContext getNamingService() throws ElementException
	{
		// _non_existent is a remote call to the naming service, so each call here contacts the
		// element while a reference is held.
		if (mNamingServiceRef == null || mNamingServiceRef._non_existent())
		{
			mNamingServiceRef = bindToNamingService();
		}
		
		return mNamingServiceRef;
	}

	/**
	 * Cleans up before the instance goes out of the scope.
	 */
	public void destroy()
	{
		getLogger().writeDebugMessage("destroy()");
		// Listeners are dropped first, so steps below that notify find no list to walk.
		if (mConnectionStatusListeners != null)
		{
			getLogger().writeDebugMessage("Clearing Connection Status Listeners");
			mConnectionStatusListeners.clear();
			mConnectionStatusListeners = null;
		}
		
		if (mAgentConnections != null)
		{
			getLogger().writeDebugMessage("Closing Agent Connections..");
			// mAgentConnections is concurrent, so iterating it while reading entries does not
			// throw; connections shared between names such as MAIN and APP_XML are reached once
			// per name.
			for (String connectionName : (Set<String>)mAgentConnections.keySet()) 
			{
				AgentConnection connection = (AgentConnection)mAgentConnections.get(connectionName);
				getLogger().writeDebugMessage("Closing Connection: " + connectionName);
				if (connection != null)
				{
					connection.close();
				}
				getLogger().writeDebugMessage("Closed Connection: " + connectionName);
			}
			
			mAgentConnections.clear();
			mAgentConnections = null;
		}
		
		if (mConnectionStatus != null)
		{
			getLogger().writeDebugMessage("Clearing Connection Status");
			mConnectionStatus.clear();
			mConnectionStatus = null;
		}
		
		if (mNamingServiceRef != null)
		{
			getLogger().writeDebugMessage("Releasing Naming Servive Reference");
			mNamingServiceRef._release();
			mNamingServiceRef = null;
		}
		
		if (mModels != null)
		{
			getLogger().writeDebugMessage("Closing Models");
			for (String modelName : (Set<String>)mModels.keySet()) 
			{
				// Each model is destroyed in its own try block, so one failing model is logged and
				// the rest are still destroyed.
				try 
				{
					IModel model = (IModel)mModels.get(modelName);
					if (model != null)
					{
						getLogger().writeDebugMessage("Closing Model: " + modelName);
						model.destroy();
					}
				} 
				catch (Exception e) 
				{
					getLogger().writeErrorMessage("Error  while destroying model: " + modelName);
					getLogger().writeException(e);
				}
			}
			mModels.clear();
			mModels = null;
		}
		
		if (mInitialProperties != null)
		{
			getLogger().writeDebugMessage("Clearing Properties");
			mInitialProperties.clear();
			mInitialProperties = null;
		}
		
		if (mPayloadFactories != null)
		{
			getLogger().writeDebugMessage("Clearing Payload Factories");
			mPayloadFactories.clear();
			mPayloadFactories = null;
		}
		
		try
		{
			int connectionType = mConnectionParams.getConnectionType();
			if ((connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL) ||
					(connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_SSL))
			{
				getLogger().writeDebugMessage("Stopping the ORB");
				
				// The shared ORB is destroyed only for non-SSL CORBA; in SSL mode it is left
				// running.
				if (!isSSLEnabled())
				{
					CWIOpenORB.instance().getORB().destroy();
				}
				
				getLogger().writeDebugMessage("Successfully stopped the ORB");
			}
		}
		catch(Exception e)
		{
			getLogger().writeWarningMessage("Error while Stopping the ORB");
			getLogger().writeException(e);
		}

		// Clean-up Model Manager and Meta Object Managers
		try
		{
			// MetaObjectManagerImpl is reached through its static instance, so its destroy affects
			// that shared object, not just this manager.
			mMetaModelManager.destroy();
			MetaObjectManagerImpl.instance().destroy();
			mMetaModelManager = null;
		}
		catch(Exception e)
		{
			getLogger().writeWarningMessage("Error while destroying Meta Managers");
			getLogger().writeException(e);
		}

		// Clean-up Authorization Manager
		UserAuthorizationManager.destroy();
	}
	
	/**
	 * @return 	Returns the reference to naming service.
	 * @throws ElementException
	 */
	private NamingContext bindToNamingService() throws ElementException
	{
		NamingContext namingServiceRef = null;
		try
		{
			// Force the network element host name onto the SSL ORB socket factory.
			String networkElementName = this.getNetworkElementName();
			// The host name is imposed on the SSL socket factory only while the reference is
			// resolved; the finally block resets it to null whether binding succeeds or fails.
			SSLORBSocketFactory.setImposedHostName(networkElementName);
			this.getNetworkElementName();
			
			getLogger().writeDebugMessage("Naming Service URL=" + mNamingServiceIOR);
			// string_to_object accepts both the corbaloc URL and the stringified IOR, and narrow
			// casts the result to a naming context.
			namingServiceRef = NamingContextHelper.narrow(
					mOrb.string_to_object(mNamingServiceIOR));
		    // The remote existence check makes an unreachable naming service fail here instead of
		    // on first use.
		    if( namingServiceRef._non_existent() )
		    {
		    	throw new Exception("Unable to connect to Naming Service.");
		    }
		    
		}
		catch(Exception e)
		{
			getLogger().writeErrorMessage("Error connecting to the Naming Service");
			getLogger().writeException(e);
			// The cause is kept only as the text of e.toString(); the stack trace is logged above.
			throw new ElementException(e.toString())
			{
			};
		}
		finally
		{
			SSLORBSocketFactory.setImposedHostName(null);
		}
		
		return namingServiceRef;
	}

	/**
	 * @param		String payLoad type hint of the XML payload.
	 * @param		IXMLPayloadFactory payload factory of the XML payload.
	 */
	public void registerPayloadFactory(String payLoad, IXMLPayloadFactory payloadFactory)
	{
		// A second registration for the same hint replaces the earlier factory.
		mPayloadFactories.put(payLoad, payloadFactory);
	}
	
	/**
	 * @param		String payLoad type hint of the XML payload.
	 * @return		IXMLPayloadFactory registered payload factory for the XML payload.
	 */
	public IXMLPayloadFactory getPayloadFactory(String payLoad)
	{
		// Returns null for a hint that was never registered.
		return (IXMLPayloadFactory) mPayloadFactories.get(payLoad);
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.IModelManager#validateConnectivity()
	 */
	public synchronized boolean validateConnectivity() 
	{
		mLogger.writeDebugMessage("Validating connectivity");
		boolean mainConnStatus = true;
		ArrayList connectionList = new ArrayList();
		// The names are copied first, because the re-establish loop below may add or replace
		// entries in the map.
		Set st = new HashSet(mAgentConnections.keySet());
		for (String currentConnectionName : (Set<String>)st)
		{
			// Probes without connecting: a missing or invalid connection reads as down, because
			// the lookup returns null or throws.
			boolean connectionStatus = isConnectionUp(currentConnectionName);
			
			if ("MAIN".equals(currentConnectionName))
			{
				// If MAIN was never created it is not in the set, and the result stays true.
				mainConnStatus = connectionStatus;
			}
			
			if (!connectionStatus)
			{
				mLogger.writeDebugMessage("Adding " + currentConnectionName + " to list" +
					" of down connections");
				connectionList.add(currentConnectionName);
			}
			
			getLogger().writeDebugMessage("Connection Status for \'" + currentConnectionName + 
				"\' connection is " + connectionStatus);
			
			// Status is stored without immediate notify, then the event is sent here only when it
			// changed; up to down and down to up transitions each produce one event.
			if (updateConnectionStatus(currentConnectionName, new Boolean(connectionStatus), false))
			{
				notifyConnectionStatus(currentConnectionName);						
			}
		}
		getLogger().writeDebugMessage("Main Connection Status: " + mainConnStatus);

		for (int i = 0 ; i < connectionList.size() ; i ++)
		{
			String connectionName = (String)connectionList.get(i);
			mLogger.writeDebugMessage("Re-establishing " + connectionName);
			try
			{
				// Reconnect without notify; CONFIG, ADMIN_CONFIG and IMPLICIT_COMMIT always throw
				// here, so they are logged as warnings and stay down until recreated elsewhere.
				getAgentConnection(connectionName, true, false);
			}
			catch(ElementException e)
			{
				mLogger.writeWarningMessage("Problem trying to re-establish " + connectionName);
				mLogger.writeException(e);
			}
		}
		
		// The overall connection status is the status of MAIN connection.
		return mainConnStatus;
	}

	/**
	 * @see com.cisco.hfr.mgbl.model.IModelManager#checkConnectivity()
	 */
	public boolean checkConnectivity() 
	{
		// MAIN alone decides the answer, and it is probed without connecting, so a MAIN connection
		// not yet created reads as down.
		return isConnectionUp("MAIN");
	}

	/**
	 * @param	connectionName	Name of the connection
	 * @return	Returns true if the connection is up, otherwise false.
	 */
	private boolean isConnectionUp(String connectionName)
	{
		boolean connection = false;
		try
		{
			getLogger().writeDebugMessage("Trying to validate Connection : " + connectionName);
			// Lets firs ensure the connection
			connection = (getAgentConnection(connectionName, false, false) != null);
		}
		catch(Exception e)
		{
			getLogger().writeException(e);
		}
		
		getLogger().writeDebugMessage("Connection is up? : " + connection);
		return connection;
	}
	
	/**
	 * Notifies all connection status listeners about the connection status.
	 */
	private void notifyConnectionStatus(String connectionName) 
	{		
		// The event snapshots the stored status when it is built; validateConnectivity and
		// updateConnectionStatus store the new status before calling this.
		IConnectionStatusEvent2 evt = buildConnectionStatusEvent(connectionName, IConnectionStatusEvent.EVENT_TYPE_STATE);
		ILogger logger = getLogger();
		
		int numListeners = mConnectionStatusListeners.size();

		for (int i = 0; i < numListeners; i++)
		{
			try 
			{
				IConnectionStatusListener currentListener = (IConnectionStatusListener) 
					(mConnectionStatusListeners.get(i));
				
				logger.writeDebugMessage("Notifying connection state to : " + currentListener);
				
				currentListener.statusEventReceived(evt);
			} 
			catch (Exception e) 
			{
				// A failing listener is logged and skipped, so the remaining listeners are still
				// notified.
				logger.writeDebugMessage("Exception while notifying the connection Status");
				logger.writeException(e);
			}
		}
	}
	
	/**
	 * Notifies all connection status listeners about connection initialization.
	 */
	private void notifyConnectionInit(String connectionName)
	{
		// Init events carry the stored status too, which is still the old value at the moment a
		// reconnect begins.
		IConnectionStatusEvent2 evt = buildConnectionStatusEvent(connectionName, IConnectionStatusEvent2.EVENT_TYPE_INIT);
		ILogger logger = getLogger();

		int numListeners = mConnectionStatusListeners.size();
		
		for (int i = 0 ; i < numListeners ; i ++) 
		{
			try
			{
				IConnectionStatusListener currentListener = (IConnectionStatusListener) 
					(mConnectionStatusListeners.get(i));
				
				logger.writeDebugMessage("Notifying connection init to : " + currentListener);
				
				// Exceptions are caught per listener, as in notifyConnectionStatus.
				currentListener.statusEventReceived(evt);
			}
			catch(Exception e)
			{
				logger.writeDebugMessage("Exception while notifying connection init");
				logger.writeException(e);
			}
		}
	}
	
	/**
	 * Builds a Connection Status event holding connection name and connection status.
	 * Returns the built event.
	 */
	private final IConnectionStatusEvent2 buildConnectionStatusEvent(final String connectionName, 
								final int eventType) 
	{
		boolean connectionStatus = false;
        // After destroy, or for a name with no stored status, the event reports the connection as
        // down.
        if(mConnectionStatus != null){

            Object tmpBool = mConnectionStatus.get(connectionName);
            if(tmpBool != null){
                Boolean bool = (Boolean) tmpBool;
                connectionStatus = bool.booleanValue();
            }
         }

		// Copied into a final local so the anonymous event returns this value, not later map
		// contents.
		final boolean finalState = connectionStatus;
		
		final IConnectionParams connParams = mConnectionParams;
		
		return (new IConnectionStatusEvent2() 
		{
			
			public int getEventType()
			{
				return eventType;
			}
			
			public String getConnectionName() 
			{
				return connectionName;
			}

			public boolean isUp() 
			{
				return finalState;
			}

			public boolean isSendingData() 
			{
				// Every event built here claims data is being sent, whatever the connection state.
				return true;
			}
			
			public IConnectionParams getConnectionParams()
			{
				return connParams;
			}
		});
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.model.ModelManager#getUserAuthorizationManager()
	 */
	public IUserAuthorizationManager getUserAuthorizationManager() throws ElementException
	{
		// Returns the static shared instance, which destroy tears down.
		return (UserAuthorizationManager.getInstance());
	}

	/**
	 * Closes and removes one cached connection, so the next lookup with connect set builds a fresh
	 * object; an unknown name, or a manager already destroyed, does nothing.
	 */
	public void closeConnection(String connectionName)
	{
		getLogger().writeDebugMessage("Closing Connection: " + connectionName);
		if (mAgentConnections != null)
		{
			AgentConnection connection = (AgentConnection)mAgentConnections.get(connectionName);
			if (connection != null)
			{
				getLogger().writeDebugMessage("Connection Object: " + connection);
				connection.close();
				getLogger().writeDebugMessage("Connection Closed: " + connectionName);
				mAgentConnections.remove(connectionName);
			}			
		}
	}
	
	/**
	 * This routine accesses the SSL IOR file using CLI and registers the information
	 * to the SSL Initializer for future use.
	 * 
	 * @param connectionParams	Connection Parameters.
	 */
	private void checkSSLConnectivity(IConnectionParams connectionParams,
			ICliSession cliSession)
	{
		try
		{
			SSLInitializer.instance();
			// The IOR is read through the already-open CLI session, not over a new connection.
			CLIIORRetriever iorRetriever = new CLIIORRetriever(cliSession);
			String ior = iorRetriever.getIOR();
			// Stringified CORBA object references begin with "IOR", so any other reply, including
			// null, counts as failure.
			if (ior != null && ior.startsWith("IOR"))
			{
				getLogger().writeDebugMessage("Registering for SSL:" + mNEName);
				// The element is registered with the SSL initializer before the ORB starts, and
				// mSSLMode is set only after that registration succeeds.
				SSLInitializer.instance().registerForSSLORB(mNEName);
				
				mNamingServiceIOR = ior;
				mSSLMode = true;				
			}
			else
			{
				getLogger().writeWarningMessage("Invalid IOR String obtained from the NE:" + ior);
				// Caught just below and only logged; initialize detects the failure through
				// mSSLMode staying false.
				throw new Exception(IOR_NOT_FOUND);
			}
		}
		catch(Exception e)
		{
			getLogger().writeDebugMessage("Cannot retreive ior.");
			getLogger().writeException(e);
		}
	}
	
	/**
	 * This routine constructs the proper properties and initializes the open orb.
	 * 
	 * @throws Exception
	 */
	private void initializeORB() throws Exception
	{
		// System.getProperties returns the live JVM-wide properties, so the SSLIOP module setting
		// stays for the whole process once set.
		Properties params = System.getProperties();
		if (mSSLMode)
		{
			params.setProperty("ImportModule.SSLIOP",
					"${openorb.home}config/SSLIOP.xml");
		}
		
		// CWIOpenORB is a shared instance, which is why destroy stops it through
		// CWIOpenORB.instance() rather than through mOrb.
		mOrb = CWIOpenORB.instance();
		mOrb.init((String[])null, params);
	}
	
	/**
	 * <b>Open ORB specific</b>
	 * 
	 * @return Returns true if connection details indicate a CORBA/SSL
	 * connection mode, false otherwise.
	 */
	public boolean isSSLEnabled()
	{
		return (mSSLMode);
	}
	
    /**
     * Encode authentication info "user:pass" in base64
     */
    private final static String encodeAuthenticationInfo(String username, String password)
    {
        String src = username + ":" + password;
        return Base64.getEncoder().encodeToString(src.getBytes());
    }

	/**
	 * @see com.cisco.hfr.mgbl.model.ModelManager#getDefaultProtocolHelperClassName()
	 */
	protected String getDefaultProtocolHelperClassName()
	{
		// Fully qualified name returned to the superclass, which uses it as the default protocol
		// helper class.
		return ("com.cisco.hfr.mgbl.model.cwi.CWIProtocolHelper");
	}
}
