package com.cisco.hfr.mgbl.cfgdesktop.model;

import com.cisco.hfr.mgbl.cli.model.CLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ICommitEntry;
import com.cisco.hfr.mgbl.model.ICommitError;
import com.cisco.hfr.mgbl.model.IConfigModel2;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.ISavedPropertyList;
import com.cisco.hfr.mgbl.model.ITargetConfigListener;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * Implements common model functionality 
 *
 */
public abstract class CfgDesktopModel implements ICfgDesktopModel, IConfigModel2, IConnectionStatusListener
{

    // Reference to the main model
    protected ModelManager mModelManager = null;

    // Flag indicating whether the running config has uncommitted changes
    private boolean mHasUncommittedConfig = false;

    // Listeners to receive model updates
    private HashMap mTargetConfigListeners = new HashMap();

    private ISavedPropertyList mSavedPropertyList = null;

    private IRecord[] mSavedRecords = null;

    // Control variable storing the current configuration control target
    private int mConfigControlTarget;

    // Flag indicating whether the current session has the config lock
    private boolean mSessionHasLock = false;

    // Indicates whether or not we are in Config mode
    private boolean mIsInConfigMode = false;

    /**
     * Unlike the dashboard's logger, this one is per instance.
     */
    private ElementLogger mLogger = new ElementLogger("CfgDesktopModel(model)");

    /**
     * Constructor.
     * @param modelManager The main model
     * @throws Exception
     */
    public CfgDesktopModel(IModelManager modelManager) throws Exception
    {
        // The caller must pass a ModelManager, or this cast throws ClassCastException. Connection
        // status registration below uses the singleton, not this argument.
        mModelManager = (ModelManager)modelManager;

        // Set the control variable to the platform-specific default 
        mConfigControlTarget = getDefaultConfigControlTarget();
        // add ourselves to "Connection loss/ connection up" to get status
        ModelManager.instance().addConnectionStatusListener(this);
    }

    /**
     * Get the default configuration control - this is platform-specific.
     * @return The default configuration control
     */
    protected abstract int getDefaultConfigControlTarget();

    /**
     * {@inheritDoc}
     */
    public String getConnectionName() 
    {
        // statusEventReceived compares incoming event names against this value. Subclasses that
        // override it change which connection events they react to.
        return "CONFIG";
    }

    /**
     * {@inheritDoc}
     */
    public String lock() 
    {
        // Across these operations, a null response means success and a non-null string is the
        // failure reason.
        String response = lockImpl();

        if (response == null) 
            mSessionHasLock = true;
        else
            mSessionHasLock = false;

        // Listeners are told the current lock state whether or not the lock was acquired.
        notifyConfigLockEvent();

        return response;
    }

    /**
     * Implementation-specific method for acquiring control *
     */
    protected String lockImpl()
    {
        // By default, the lock always succeeds.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String unlock() 
    {
        String response = unlockImpl();

        // If unlocking fails, the session is still treated as holding the lock.
        if (response == null) 
            mSessionHasLock = false;
        else
            mSessionHasLock = true;

        notifyConfigLockEvent();

        return response;
    }

    /**
     * Implementation-specific method for relinquishing control *
     */
    protected String unlockImpl()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean thisSessionHasLock() 
    {
        return mSessionHasLock;
    }

    /**
     * {@inheritDoc}
     */
    public String load(String configuration) 
    {
        String response = loadImpl(configuration);

        // After a successful load, cached property lists and records are dropped, the uncommitted
        // flag is reset, and listeners receive configCleared.
        if (response == null) 
            configCleared();

        return response;
    }

    /**
     * Implementation-specific method for loading configuration *
     */
    protected String loadImpl(String configuration)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String save(String configFileName) 
    {
        // Saving leaves the cached records and the uncommitted flag unchanged.
        return saveImpl(configFileName);
    }

    /**
     * Implementation-specific method for saving configuration *
     */
    protected String saveImpl(String fileName)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String clear() 
    {
        String response = clearImpl();

        if (response == null) 
            configCleared();

        return response;

    }

    /**
     * Implementation-specific method for clearing current configuration *
     */
    protected String clearImpl()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String rollback(String commitID) 
    {
        String response = rollbackImpl(commitID);

        // A successful rollback is reported to listeners as configCleared, not configRolledBack.
        if (response == null) 
            configCleared();

        return response;

    }

    /**
     * Implementation-specific method for rolling back configuration *
     */
    protected String rollbackImpl(String commitID)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ICommitError commitXML() 
    {

        ICommitError response = commitXMLImpl();

        // Only a null error counts as committed. Any ICommitError, even one with an empty message,
        // leaves the cache and flag in place.
        if (response == null) 
            configCommitted();

        return response;

    }

    /**
     * Implementation-specific method for committing configuration *
     */
    protected ICommitError commitXMLImpl()
    {
        return null;
    }
    
    /**
     * Commit CLI configuration.
     * @return null if successful, otherwise the error message followed by the failed configuration
     */
    public String commitCLI() 
    {
        String failedConfig = null;

        ICLIError[] response = commitCLIImpl();

        if (response == null) 
        {
            configCommitted();
        }
        else
        {
            // Get the failed commit message and append the reaon for failure
            mLogger.writeDebugMessage("CLI commit failed - getting failed config");
            // On failure, the array must hold at least one error, and only the first message is
            // used.
            failedConfig = response[0].getErrorMessage();

            try
            {
                // The result is the message, a blank line, then the failed configuration. For
                // example, "Invalid input" and "router bgp 1" give "Invalid input\n\nrouter bgp
                // 1". If fetching the configuration fails, only the message is returned.
                String config = getFailedConfiguration();
                if ( config != null)
                    failedConfig = failedConfig + "\n\n" + config;
            }
            catch (ElementException e)
            {
                mLogger.writeErrorMessage("Error retrieving failed config");
                mLogger.writeException(e);
            }
        }
        return failedConfig;
    }

    /**
     * Implementation-specific method for committing CLI configurations *
     */
    protected ICLIError[] commitCLIImpl()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setConfigurationControlTarget(int target) 
    {
        // No listeners are notified, and the value is not validated.
        mConfigControlTarget = target;


    }

    /**
     * {@inheritDoc}
     */
    public int getConfigurationControlTarget() 
    {
        return mConfigControlTarget;
    }

    /**
     * @return An array of configuration update records, one for each change in the
     * configuration, containing details such as authenticated user name and commit date/time. 
     */
    public ICommitEntry[] getConfigurationHistory()
    {
        return getConfigurationHistoryImpl();
    }

    /**
     * Implementation-specific method to get configuration history
     * @see getConfigurationHistory
     */
    protected ICommitEntry[] getConfigurationHistoryImpl()
    {
        return null;
    }

    /**
     * Write changes from running to startup filesystem
     * @return The result of the operation: null if successful, or the reason why it was unsuccessful
     */
    public String writeRunningToStartup()
    {
        return writeRunningToStartupImpl();
    }

    /**
     * @return An array of saved configuration file names; null by default.
     */
    public String[] getSavedFiles()
    {
        return null;
    }

    /**
     * Implementation-specific method for writing changes from running to startup filesystem
     * @return The result of the operation: null if successful, or the reason why it was unsuccessful
     */
    protected String writeRunningToStartupImpl()
    {
        return null;
    }

    /**
     * Configuration has been committed.
     * Notify observers and clear cached records. 
     */
    public void configCommitted()
    {
        // The cache is cleared before listeners run, so a listener that reads saved records sees
        // null.
        clearPropertyListAndRecords();
        mHasUncommittedConfig = false;
        // The key set is iterated directly, so a listener must not add or remove listeners during
        // this callback, or the HashMap iterator throws ConcurrentModificationException.
        // Notification order is not defined.
        for (ITargetConfigListener listener : (Set<ITargetConfigListener>) mTargetConfigListeners.keySet())
        {
            listener.configCommitted();
        }
    }

    /**
     * Configuration has been cleared.
     * Notify observers and clear cached records. 
     */
    public void configCleared()
    {
        clearPropertyListAndRecords();
        mHasUncommittedConfig = false;
        for (ITargetConfigListener listener : (Set<ITargetConfigListener>) mTargetConfigListeners.keySet())
        {
            listener.configCleared();
        }
    }

    /**
     * Configuration has been rolled back.
     * Notify observers. 
     */
    public void configRolledBack()
    {
        // Only listeners are notified. Cached records and the uncommitted flag are kept.
        for (ITargetConfigListener listener : (Set<ITargetConfigListener>) mTargetConfigListeners.keySet())
        {
            listener.configRolledBack();
        }
    }

    /**
     * Notify listeners of configuration lock event 
     */
    private void notifyConfigLockEvent()
    {
        for (ITargetConfigListener listener : (Set<ITargetConfigListener>) mTargetConfigListeners.keySet())
        {
            listener.configLocked(mSessionHasLock);
        }
    }

    /**
     * Notify the appropriate observers that a configuration apply has been performed  
     */
    @Override
    public void configApplied(final short notificationConnectionType)
    {
        // Any apply marks the running configuration as having uncommitted changes, until a commit
        // or clear.
        mHasUncommittedConfig = true;
        for (ITargetConfigListener listener : (Set<ITargetConfigListener>) mTargetConfigListeners.keySet())
        {
            listener.configApplied(notificationConnectionType);
        }
    }

    /**
     * Has the running config got uncommitted changes?  
     */
    public boolean hasUncommittedConfig()
    {
        return mHasUncommittedConfig;
    }

    /**
     * Reset model to default config control target 
     */
    public void reset()
    {
        // Only the control target is reset. Lock, config mode and the uncommitted flag keep their
        // values.
        setConfigurationControlTarget(getDefaultConfigControlTarget());
    }

    /**
     * Add a configuration change listener
     * @param listener The listener to add
     */
    public void addTargetConfigListener(ITargetConfigListener listener)
    {
        // The map serves as a set: values are always null, and adding the same listener twice
        // keeps a single entry.
        mTargetConfigListeners.put(listener, null);
    }

    /**
     * Remove a configuration change listener
     * @param listener The listener to remove
     */
    public void removeTargetConfigListener(ITargetConfigListener listener)
    {
        mTargetConfigListeners.remove(listener);
    }

    @Override
    public void addPropertyListAndRecords(ISavedPropertyList propList,IRecord[] records) 
    {
        // The first call keeps the given objects themselves, and later calls merge into that first
        // property list. Everything is discarded on commit or clear.
        if(mSavedPropertyList == null) 
        {
            mSavedPropertyList = propList;
        } 
        else 
        {
            mSavedPropertyList.addSavedPropertyList(propList);
        }

        if(mSavedRecords == null) 
        {
            mSavedRecords = records;
        } 
        else 
        {
            // Each call builds a new aggregated array, so earlier arrays returned by
            // getSavedRecords stay as they were.
            mSavedRecords = ApplicationUtils.aggregateRecordArrays(mSavedRecords,records);
        }

    }

    protected ISavedPropertyList getSavedPropertyList() 
    {
        return mSavedPropertyList;        
    }

    protected IRecord[] getSavedRecords() 
    {
        return mSavedRecords;        
    }

    private void clearPropertyListAndRecords() 
    {
        mSavedRecords = null;
        mSavedPropertyList = null;         
    }

    public String getRollbackChangesToCommitID(String commitID) 
    {
        return getRollbackChangesToCommitIDImpl(commitID);

    }

    /**
     * Implementation-specific method to get the rollback changes to a commit ID
     */
    protected String getRollbackChangesToCommitIDImpl(String commitID) 
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public abstract ISendCLIResponse replaceRunningConfiguration(String configuration);

    /**
     * {@inheritDoc}
     */
    public abstract ISendCLIResponse sendConfigCLI(String commandString);

    /**
     * {@inheritDoc}
     */
    public abstract ISendCLIResponse sendConfigCLI(String command, Object mode);

    /**
     * {@inheritDoc}
     */
    public abstract ICommandCompletion commandCompletion(String command);

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract String getTargetConfiguration() throws ElementException;

    /**
     * {@inheritDoc}
     */
    public abstract String getRunningConfiguration() throws ElementException;

    /**
     * {@inheritDoc}
     */
    public abstract String getMergedConfiguration() throws ElementException;

    /**
     * {@inheritDoc}
     */
    public abstract String getFailedConfiguration() throws ElementException;

    /**
     * {@inheritDoc}
     */
    public abstract ICLIHelp getHelp(String command);

    /**
     * {@inheritDoc}
     */
    public abstract ICLISyntaxCheck syntaxCheck(String command);

    /**
     * {@inheritDoc}
     */
    public ICLIError[] enterConfigMode()
    {
        ICLIError[] response = null;
        try
        {
            // An ElementException is logged and returned as the error, and the config mode flag is
            // left unchanged.
            response = enterConfigModeImpl();
            if (response == null)
            {
                mLogger.writeDebugMessage("Successfully entered config mode");
                mIsInConfigMode = true;
            }
            else
            {
                // A non-null response must hold at least one error.
                mLogger.writeErrorMessage("Error entering config mode : " + response[0].getErrorMessage());
            }
        }
        catch (ElementException e)
        {
            mLogger.writeErrorMessage("Error entering config mode");
            mLogger.writeException(e);
            response = new ICLIError[] { new CLIError(null, e.toString(), null) };
        }
        return response;
    }

    /**
     * Implementation-specific method to enter config mode
     * @see enterConfigMode
     */
    protected abstract ICLIError[] enterConfigModeImpl() throws ElementException;

    /**
     * {@inheritDoc}
     */
    public boolean isInConfigMode()
    {
        return mIsInConfigMode;
    }

    /**
     * Implementation-specific method to set the appropriate flag indicating 
     * whether we are in config mode
     * @param value Value to which to set the flag indicating whether we are in config mode
     */
    protected void setIsInConfigMode(boolean value)
    {
        mIsInConfigMode = value;
    }

    /**
     * {@inheritDoc}
     */
    public ICLIError[] exitConfigMode()
    {
        ICLIError[] response = exitConfigModeImpl();
        if (response == null)
        {
            mLogger.writeDebugMessage("Successfully exited config mode");
            // The flag is cleared only on success, so a failed exit still reports config mode.
            mIsInConfigMode = false;
        }
        else
        {
            mLogger.writeErrorMessage("Error exiting config mode : " + response[0].getErrorMessage());
        }
        return response;
    }

    /**
     * Implementation-specific method to exit config mode
     * @see exitConfigMode
     */
    protected abstract ICLIError[] exitConfigModeImpl();

    /*
     * Gets the connection status in question 
     * @see com.cisco.hfr.mgbl.model.IConnectionStatusListener#statusEventReceived(com.cisco.hfr.mgbl.model.IConnectionStatusEvent)
     */
    @Override
    public void statusEventReceived(IConnectionStatusEvent event)
    {
        // Events for other connections, or of other types, are passed on as "up".
        boolean connectionEvent = true;
        String ourName = this.getConnectionName();
        String eventConnName = event.getConnectionName();
        // Event type 0 is a connection event
        if ( (event.getEventType() == IConnectionStatusEvent.EVENT_TYPE_STATE) && eventConnName.equals(ourName) )
        {
            connectionEvent = event.isUp();
            // The connection is closed only when it is down, named CONFIG or ADMIN_CONFIG, and
            // matches this model's name. The singleton must be a CWIModelManager, or the cast
            // throws.
            if ( !connectionEvent && (eventConnName.equals("CONFIG") || eventConnName.equals("ADMIN_CONFIG")))
            {
                // If the CONFIG connection has gone down, we need to get rid of all configuration-related
                // connections
                ((CWIModelManager) ModelManager.instance()).closeConnection(ourName);
            }
        }
        // This is called for every status event, not only for matching ones.
        processConfigConnectionEvent(connectionEvent);
    }

    /**
     * Implementation-specific method for handling a CONFIG connection event
     * @param isUp A boolean denoting whether the relevant connection is now up
     */
    protected void processConfigConnectionEvent(boolean isUp)
    {
        // Nothing to do - to be overridden in implementation-specific classes
    }

    public IModelManager getModelManager()
    {
        return mModelManager;
    }

    public boolean isAlive() 
    {
        return true;
    }

    public void destroy()
    {
        // This pairs with the registration in the constructor. Without it, the singleton keeps
        // this model referenced and keeps notifying it.
        ModelManager.instance().removeConnectionStatusListener(this);
    }
}
