/*
 * Base configuration-session model that wraps each configuration operation (lock, unlock, load,
 * clear, rollback, commit, config mode) around a protected hook method, which in this class does
 * nothing and reports success, then updates session state and notifies registered target-config
 * listeners. The state kept across calls is whether this session holds the lock, whether applied
 * but uncommitted configuration exists, whether the CLI is in config mode, and accumulated saved
 * property lists and records. Successful load, clear, rollback and commit discard the saved data
 * and reset the uncommitted flag. Each instance registers with the ModelManager singleton for
 * connection status events when constructed, and destroy removes it.
 */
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
import java.util.Iterator;

public abstract class CfgDesktopModel implements ICfgDesktopModel,IConfigModel2,
    IConnectionStatusListener {

    protected ModelManager  mModelManager = null;

    /* uncommitedConfig means something has been applied, either via XML or CLI, and not committed */
    private boolean     mHasUncommittedConfig = false;

    /**
     * Used as a set: listeners are keys with null values, so adding the same listener twice keeps
     * one entry, which is notified once. Notification order follows HashMap iteration, not
     * registration order. A listener that adds or removes listeners during a notification causes a
     * ConcurrentModificationException on the running iterator.
     */
    private HashMap mTargetConfigListeners = new HashMap();

    /**
     * Filled by addPropertyListAndRecords, together with the records array below, and set back to
     * null when configuration is committed, cleared, loaded or rolled back.
     */
    private ISavedPropertyList mSavedPropertyList = null;
    private IRecord[] mSavedRecords = null;

    /**
     * Starts at the subclass default and goes back to it on reset.
     */
    private int mConfigControlTarget;

    private boolean mSessionHasLock = false;

    private boolean mIsInConfigMode = false;
    private ElementLogger mLogger = new ElementLogger("CfgDesktopModel(model)");

    public CfgDesktopModel(IModelManager modelManager)
        throws Exception {
        mModelManager =  (ModelManager)modelManager;
        // This abstract method runs inside the superclass constructor, before subclass field
        // initializers, so implementations must not rely on their own instance fields.
        mConfigControlTarget =  getDefaultConfigControlTarget();
        // Registers on the global singleton rather than on the manager passed in; a model that is
        // never destroyed stays registered and keeps receiving events.
        ModelManager.instance().addConnectionStatusListener(this);
    }

    protected abstract int getDefaultConfigControlTarget();

    public String getConnectionName() {
        return "CONFIG";
    }

    public String lock() {
        // A null result means success. The lock flag follows that result, and listeners get
        // configLocked with the new flag whether or not locking failed.
        String error = lockImpl();
        if ( error == null){
            mSessionHasLock = true;
        } else {
            mSessionHasLock = false;
        }
        notifyConfigLockEvent();
        return error;
    }

    protected String lockImpl() {
        return null;
    }


    public String unlock() {
        // Mirror of lock: a failed unlock leaves the flag true, so the session still counts as
        // holding the lock.
        String error = unlockImpl();
        if ( error == null){
            mSessionHasLock = false;
        } else {
            mSessionHasLock = true;
        }
        notifyConfigLockEvent();
        return error;
    }

    protected  String unlockImpl(){
        return null;
    }

    public boolean thisSessionHasLock(){
        return mSessionHasLock;
    }

    public String load(String fileName) {
        // Only a successful load drops saved data and fires configCleared; on an error nothing is
        // changed.
        String error = loadImpl(fileName);
        if ( error == null){
            configCleared();
        }
        return error;
    }

    protected String loadImpl(String fileName){
        return null;
    }

    public  String save(String fileName){
        return saveImpl(fileName);
    }

    protected  String saveImpl(String fileName){
        return null;
    }

    public String clear(){
        String error = clearImpl();
        if ( error == null){
            configCleared();
        }
        return error;
    }

    protected String clearImpl() {
            return null;
        }

    /**
     * A successful rollback is reported to listeners as configCleared; configRolledBack is not
     * called here.
     */
    public  String rollback(final String cmd) {
        String error = rollbackImpl(cmd);
        if ( error == null){
            configCleared();
        }
        return error;
    }

    protected  String rollbackImpl(final String cmd) {
        return null;
    }

    public ICommitError commitXML() {
        // A null result means the commit succeeded and triggers configCommitted; a non-null error
        // is returned with state unchanged.
        ICommitError error = commitXMLImpl();

        if ( error == null){
            configCommitted();
        }
        return error;
    }

    protected  ICommitError commitXMLImpl() {
        return null;
    }

    /**
     * Returns null on success. On failure it returns the first error's message, followed by a
     * blank line and the failed configuration when that can be fetched: error X with failed config
     * Y gives "X\n\nY". If fetching throws, the exception is logged and only X is returned.
     */
    public String commitCLI(){
        String sOut = null;
        ICLIError[] err = commitCLIImpl();

        if (err==null){
              configCommitted();
        } else {
            /*
             * Commit CLI failed; append the failed configuration to the error message.
             */
            mLogger.writeDebugMessage("CLI commit failed - getting failed config");
            sOut = err[0].getErrorMessage();
            String sCfg = null;
            try {
                sCfg = getFailedConfiguration();
                if(sCfg != null) {
                    sOut += "\n\n" + sCfg;
                }
            } catch (ElementException e) {
                mLogger.writeErrorMessage("Error retrieving failed config");
                mLogger.writeException(e);
            }
        }
        return(sOut);
    }

    protected  ICLIError[] commitCLIImpl(){
        return null;
    }

    public void setConfigurationControlTarget(int cct){
        mConfigControlTarget = cct;
    }

    public int getConfigurationControlTarget(){
        return mConfigControlTarget;
    }

    public ICommitEntry[] getConfigurationHistory() {
        return getConfigurationHistoryImpl();
    }

    protected ICommitEntry[] getConfigurationHistoryImpl() {
        return null;
    }

    public String writeRunningToStartup(){
        return writeRunningToStartupImpl();
    }

    protected  String writeRunningToStartupImpl(){
        return null;
    }

    /**
     * Returns null in this class.
     */
    public String[] getSavedFiles() {
        String[] files = null;
        return files;
    }

    public void configCommitted(){
        // Saved data and the flag are cleared before notifying, so listeners that call
        // hasUncommittedConfig inside the callback see false.
        clearPropertyListAndRecords();
        mHasUncommittedConfig = false;
        Iterator it = mTargetConfigListeners.keySet().iterator();
        while ( it.hasNext()) {
            ITargetConfigListener listener  =   (ITargetConfigListener) it.next();
            listener.configCommitted();
        }
    }


    public void configCleared() {
        clearPropertyListAndRecords();
        mHasUncommittedConfig = false;
        Iterator it = mTargetConfigListeners.keySet().iterator();
        while ( it.hasNext()) {
            ITargetConfigListener listener  =   (ITargetConfigListener) it.next();
            listener.configCleared();
        }
    }

    public void configRolledBack(){
        // Only notifies; unlike configCommitted and configCleared it leaves the uncommitted flag
        // and the saved data unchanged.
        Iterator it = mTargetConfigListeners.keySet().iterator();
        while ( it.hasNext()) {
            ITargetConfigListener listener  =   (ITargetConfigListener) it.next();
            listener.configRolledBack();
        }
    }

    private void notifyConfigLockEvent(){
        Iterator it = mTargetConfigListeners.keySet().iterator();
        while ( it.hasNext()) {
            ITargetConfigListener listener  =   (ITargetConfigListener) it.next();
            listener.configLocked(mSessionHasLock);
        }
    }

    /**
     * Notify config Listeners config has been applied
    */
    public void configApplied(short lvrack) {
        // Set before notifying so listeners see the new state; lvrack is passed through unchanged.
        mHasUncommittedConfig    =   true;
        Iterator it = mTargetConfigListeners.keySet().iterator();
        while ( it.hasNext()) {
            ITargetConfigListener listener  =   (ITargetConfigListener) it.next();
            listener.configApplied(lvrack);
        }
    }

    public boolean hasUncommittedConfig(){
        return mHasUncommittedConfig;
    }

    public void reset() {
        // Restores only the control target; the lock, config-mode and uncommitted flags keep their
        // values.
        setConfigurationControlTarget(getDefaultConfigControlTarget());
    }

    public void addTargetConfigListener(ITargetConfigListener listener) {
        mTargetConfigListeners.put(listener, null);
    }

    public void removeTargetConfigListener(ITargetConfigListener listener) {
        mTargetConfigListeners.remove(listener);
    }

    /**
     * The first call stores the given list and array themselves. Later calls merge new entries
     * into that stored list object and replace the array with an aggregate of old and new records.
     * A null argument on the first call leaves its field null, so the next call stores instead of
     * merging.
     */
    public void addPropertyListAndRecords(ISavedPropertyList savedPropertyList, IRecord[] savedRecords){
        if ( mSavedPropertyList == null ) {
            mSavedPropertyList = savedPropertyList;
        } else {
            mSavedPropertyList.addSavedPropertyList(savedPropertyList);
        }

        if ( mSavedRecords == null ) {
            mSavedRecords = savedRecords;
        } else {
            mSavedRecords = ApplicationUtils.aggregateRecordArrays(mSavedRecords, savedRecords);
        }
    }

    protected ISavedPropertyList getSavedPropertyList() {
        return mSavedPropertyList;
    }

    protected IRecord[] getSavedRecords() {
        return mSavedRecords;
    }

    private void clearPropertyListAndRecords() {
        mSavedRecords = null;
        mSavedPropertyList = null;
    }

    public String getRollbackChangesToCommitID(String commitID){
        return getRollbackChangesToCommitIDImpl(commitID);
    }

    protected  String getRollbackChangesToCommitIDImpl(String commitID){
        return null;
    }

    public abstract ISendCLIResponse replaceRunningConfiguration(String cmd);
    public abstract ISendCLIResponse sendConfigCLI(String cmd);
    public abstract ISendCLIResponse sendConfigCLI(String cmd, Object errorHandler);
    public abstract ICommandCompletion commandCompletion(String cmd);
    public abstract String getTargetConfiguration() throws ElementException;
    public abstract String getRunningConfiguration() throws ElementException;
    public abstract String getMergedConfiguration() throws ElementException;
    public abstract String getFailedConfiguration() throws ElementException;
    public abstract ICLIHelp getHelp(String cmd);
    public abstract ICLISyntaxCheck syntaxCheck(String cmd);



    /**
     * Enter CLI config mode
     */
     public ICLIError[] enterConfigMode() {
        // An ElementException is logged and returned as the error.
        ICLIError[] error = null;
        try {
            error = enterConfigModeImpl();
            // The flag is set only on a null (success) result; an error array leaves it as it was
            // and logs its first message.
            if(error == null) {
               mLogger.writeDebugMessage("Successfully entered config mode");
               mIsInConfigMode = true;
            } else {
                mLogger.writeErrorMessage("Error entering config mode : " + error[0].getErrorMessage());
            }
        } catch (ElementException e) {
            mLogger.writeErrorMessage("Error entering config mode");
            mLogger.writeException(e);
            error = new ICLIError[] { new CLIError(null, e.toString(), null) };
        }
        return error;
    }

    protected abstract  ICLIError[] enterConfigModeImpl()
                            throws ElementException;

    /**
     * Getter for CLI config mode
     */
    public boolean isInConfigMode() {
        return mIsInConfigMode;
    }

    /**
     * set CLI config mode
     */
    protected void setIsInConfigMode(boolean iscfg){
        // Lets subclasses change the flag directly, without the hook or the logging done by enter
        // and exit.
        mIsInConfigMode = iscfg;
    }

    /**
     * Exit CLI config mode
     */
    public ICLIError[] exitConfigMode() {
        // The exit hook declares no checked exception, so no error is built here; an error result
        // leaves the flag true.
        ICLIError[] error = exitConfigModeImpl();
        if(error == null) {
            mLogger.writeDebugMessage("Successfully exited config mode");
             mIsInConfigMode = false;
        } else {
            mLogger.writeErrorMessage("Error exiting config mode : " + error[0].getErrorMessage());
        }
        return error;
    }

    protected abstract  ICLIError[] exitConfigModeImpl();

    /**
     * Only events of type 0 whose connection name equals getConnectionName() can change isUp;
     * every other event still reaches processConfigConnectionEvent with isUp true. When a matching
     * connection reports down and is named CONFIG or ADMIN_CONFIG, it is closed through the
     * singleton, which must be a CWIModelManager or the cast throws ClassCastException.
     */
    public void statusEventReceived(IConnectionStatusEvent event) {
        boolean isUp = true;
        final String connection = getConnectionName();
        final String eventConnName = event.getConnectionName();
        if(event.getEventType() == 0 &&
                eventConnName.equals(connection)) {
            isUp = event.isUp();
           //if config connection has dropped close session
           if(!isUp) {
               if(eventConnName.equals("CONFIG") ||
                    eventConnName.equals("ADMIN_CONFIG")) {

                   ((CWIModelManager)ModelManager.instance()).closeConnection(connection);
                }
           }
        }
        processConfigConnectionEvent(isUp);
    }

    /**
     * Called after every status event; does nothing in this class.
     */
    protected void processConfigConnectionEvent(boolean isUp) {

    }

    public IModelManager getModelManager(){
        return mModelManager;
    }

    public boolean isAlive() {
        return true;
    }

    public void destroy() {
        ModelManager.instance().removeConnectionStatusListener(this);
    }
}
