/*
 * Base for CLI back ends: each public operation forwards to a protected abstract Impl method that
 * a subclass supplies, passing null as the transaction lock unless the caller gave one. The class
 * itself keeps only two shared sets of connection IDs, those in config mode and those in admin
 * mode. It updates them after the matching enter or exit Impl returns a null error array. Each set
 * is its own monitor, so mode changes of one kind are serialized across all connections, and the
 * Impl call runs while that monitor is held.
 */
package com.cisco.hfr.mgbl.cli.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.HashSet;

public abstract class CLIModel implements ICLIModel2
{
    private ModelManager mModelManager = null;

    // Sets of connections that are currently in config or admin mode.
    // Each set also serves as the lock guarding updates to itself.
    private HashSet mInConfigMode = new HashSet();
    private HashSet mInAdminMode = new HashSet();

    private ElementLogger mLogger = new ElementLogger("CLIModel");

    /**
     * The argument is cast to the concrete ModelManager, so passing any other IModelManager
     * implementation throws ClassCastException here.
     */
    public CLIModel(IModelManager modelManager) throws Exception
    {
        mModelManager = (ModelManager)modelManager;
    }

    public IModelManager getModelManager()
    {
        return mModelManager;
    }

    public ISendCLIResponse replaceRunningConfiguration(String connectionID, String cliString) throws ElementException
    {
        // Unlike most wrappers here, this Impl takes no transaction lock argument.
        return replaceRunningConfigurationImpl(connectionID, cliString);
    }

    protected abstract ISendCLIResponse replaceRunningConfigurationImpl(String connectionID, String cliString) throws ElementException;

    public ICommandCompletion commandCompletion(String connectionID, String commandString) throws ElementException
    {
        // Always passes null as the lock; only some operations, such as returnToConfigRoot and
        // sendCLI, have overloads that accept a caller's lock.
        return commandCompletionImpl(connectionID, commandString, null);
    }

    protected abstract ICommandCompletion commandCompletionImpl(String connectionID, String commandString, Object transactionLock) throws ElementException;

    public ICLIHelp getHelp(String connectionID, String commandString) throws ElementException
    {
        return getHelpImpl(connectionID, commandString, null);
    }

    protected abstract ICLIHelp getHelpImpl(String connectionID, String commandString, Object transactionLock) throws ElementException;

    public boolean returnToConfigRoot(String connectionID) throws ElementException
    {
        return returnToConfigRootImpl(connectionID, null);
    }

    /**
     * Same Impl as the one-argument form, but the caller's lock is handed through instead of null.
     */
    public boolean returnToConfigRoot(String connectionID, Object transactionLock) throws ElementException
    {
        return returnToConfigRootImpl(connectionID, transactionLock);
    }

    protected abstract boolean returnToConfigRootImpl(String connectionID, Object transactionLock) throws ElementException;

    public ICLISyntaxCheck syntaxCheck(String connectionID, String commandLine) throws ElementException
    {
        return syntaxCheckImpl(connectionID, commandLine, null);
    }

    protected abstract ICLISyntaxCheck syntaxCheckImpl(String connectionID, String commandLine, Object transactionLock) throws ElementException;

    public String getTargetConfiguration(String connectionID) throws ElementException
    {
        return getTargetConfigurationImpl(connectionID, null);
    }

    protected abstract String getTargetConfigurationImpl(String connectionID, Object transactionLock) throws ElementException;

    public String getRunningConfiguration(String connectionID) throws ElementException
    {
        return getRunningConfigurationImpl(connectionID, null);
    }

    protected abstract String getRunningConfigurationImpl(String connectionID, Object transactionLock) throws ElementException;

    public String getMergedConfiguration(String connectionID) throws ElementException
    {
        return getMergedConfigurationImpl(connectionID, null);
    }

    protected abstract String getMergedConfigurationImpl(String connectionID, Object transactionLock) throws ElementException;

    public String getFailedConfiguration(String connectionID) throws ElementException
    {
        return getFailedConfigurationImpl(connectionID, null);
    }

    protected abstract String getFailedConfigurationImpl(String connectionID, Object transactionLock) throws ElementException;

    public ISendCLIResponse sendCLI(String connectionID, String cliString, boolean waitForCompletion, boolean getOutput) throws ElementException
    {
        return sendCLIWithTransactionLock(connectionID, cliString, waitForCompletion, getOutput, null);
    }

    /**
     * sendCLI lands here with a null lock; waitForCompletion and getOutput pass through untouched.
     */
    public ISendCLIResponse sendCLIWithTransactionLock(String connectionID, String cliString, boolean waitForCompletion, boolean getOutput, Object transactionLock) throws ElementException
    {
        return sendCLIImplWithTransactionLock(connectionID, cliString, waitForCompletion, getOutput, transactionLock);
    }

    protected abstract ISendCLIResponse sendCLIImplWithTransactionLock(String connectionID, String cliString, boolean waitForCompletion, boolean getOutput, Object transactionLock) throws ElementException;

    public ICLIError[] commit(String connectionID, boolean end) throws ElementException
    {
        return commitImpl(connectionID, end, null);
    }

    protected abstract ICLIError[] commitImpl(String connectionID, boolean end, Object transactionLock) throws ElementException;

    public ICLIError[] enterAdminMode(String connectionID) throws ElementException
    {
        // The lock is always null here, so this behaves like
        // enterAdminModeWithTransactionLock(connectionID, null).
        Object transactionLock = null;
        ICLIError[] errors;

        mLogger.writeDebugMessage("About to enter admin mode on connection " + connectionID);
        // Null errors means success, and only then is the connection recorded. A non-null array,
        // even an empty one, leaves the set unchanged, as does an ElementException, which leaves
        // the block before add runs.
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("enterAdminMode has lock");
            errors = enterAdminModeImplWithTransactionLock(connectionID, transactionLock);
            if (errors == null) {
                mInAdminMode.add(connectionID);
            }
        }
        mLogger.writeDebugMessage("enterAdminMode has released lock");
        return errors;
    }

    /**
     * Mirrors enterAdminMode: the ID is removed only when the Impl returns null, and removing an
     * ID that is not in the set does nothing.
     */
    public ICLIError[] exitAdminMode(String connectionID) throws ElementException
    {
        Object transactionLock = null;
        ICLIError[] errors;

        mLogger.writeDebugMessage("About to exit admin mode on connection " + connectionID);
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("exitAdminMode has lock");
            errors = exitAdminModeImplWithTransactionLock(connectionID, transactionLock);
            if (errors == null) {
                mInAdminMode.remove(connectionID);
            }
        }
        mLogger.writeDebugMessage("exitAdminMode has released lock");
        return errors;
    }

    public ICLIError[] enterConfigMode(String connectionID, boolean exclusive) throws ElementException
    {
        return enterConfigMode(connectionID, exclusive, null);
    }

    /**
     * Lets subclasses enter config mode under an existing transaction lock; the public
     * two-argument form passes null.
     */
    protected ICLIError[] enterConfigMode(String connectionID, boolean exclusive, Object transactionLock) throws ElementException
    {
        ICLIError[] errors;
        Object localTransactionLock = null;

        mLogger.writeDebugMessage("About to enter config mode on connection " + connectionID + ", exclusive = " + exclusive);
        // A second enter for the same connection is stored once, because HashSet ignores
        // duplicates; any thread entering or leaving config mode waits until this Impl call and
        // add finish.
        synchronized (mInConfigMode) {
            mLogger.writeDebugMessage("enterConfigMode has lock");
            errors = enterConfigModeImpl(connectionID, exclusive, transactionLock);
            if (errors == null) {
                mInConfigMode.add(connectionID);
            }
        }
        mLogger.writeDebugMessage("enterConfigMode has released lock");
        return errors;
    }

    /**
     * Implementations must return null on success; any other value keeps the connection out of the
     * config set.
     */
    protected abstract ICLIError[] enterConfigModeImpl(String connectionID, boolean exclusive, Object transactionLock) throws ElementException;

    public ICLIError[] exitConfigMode(String connectionID) throws ElementException
    {
        return exitConfigMode(connectionID, null);
    }

    /**
     * Public, unlike the protected enter form, so callers holding a transaction lock can leave
     * config mode under it.
     */
    public ICLIError[] exitConfigMode(String connectionID, Object transactionLock) throws ElementException
    {
        ICLIError[] errors;
        Object localTransactionLock = null;

        mLogger.writeDebugMessage("About to exit config mode on connection " + connectionID);
        // Removal happens only on null errors; on failure or exception the connection stays
        // recorded as in config mode.
        synchronized (mInConfigMode) {
            mLogger.writeDebugMessage("exitConfigMode has lock");
            errors = exitConfigModeImpl(connectionID, transactionLock);
            if (errors == null) {
                mInConfigMode.remove(connectionID);
            }
        }
        mLogger.writeDebugMessage("exitConfigMode has released lock");
        return errors;
    }

    protected abstract ICLIError[] exitConfigModeImpl(String connectionID, Object transactionLock) throws ElementException;

    /**
     * Reports only what the set records, which changes through successful enter or exit calls or
     * setInConfigMode; no Impl is called, and it blocks while one of those holds the monitor.
     */
    public boolean isInConfigMode(String connectionID)
    {
        // This reads the set while holding its monitor.
        synchronized (mInConfigMode) {
            return mInConfigMode.contains(connectionID);
        }
    }

    /**
     * Forces the recorded state without any Impl call, so the set can be brought in line without
     * contacting the back end. For example, true adds the ID and false removes it.
     */
    public void setInConfigMode(String connectionID, boolean inConfigMode)
    {
        mLogger.writeDebugMessage("Setting " + connectionID + " config mode state to " + inConfigMode);
        synchronized (mInConfigMode) {
            mLogger.writeDebugMessage("setInConfigMode has lock");
            if (inConfigMode) {
                mInConfigMode.add(connectionID);
            }
            else {
                mInConfigMode.remove(connectionID);
            }
        }
        mLogger.writeDebugMessage("setInConfigMode has released lock");
    }

    /**
     * Does nothing in this class.
     */
    public void destroy()
    {
    }

    /**
     * Same flow as enterAdminMode but passes the caller's transactionLock to the Impl; both take
     * the admin set's monitor, so they exclude each other.
     */
    public ICLIError[] enterAdminModeWithTransactionLock(String connectionID, Object transactionLock) throws ElementException {
        Object localTransactionLock = null;
        ICLIError[] errors;

        mLogger.writeDebugMessage("About to enter admin mode on connection " + connectionID);
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("enterAdminMode has lock");
            errors = enterAdminModeImplWithTransactionLock(connectionID, transactionLock);
            if (errors == null) {
                mInAdminMode.add(connectionID);
            }
        }
        mLogger.writeDebugMessage("enterAdminMode has released lock");
        return errors;
    }

    /**
     * Implementations return null on success; a non-null array means the connection is not
     * recorded as in admin mode.
     */
    protected abstract ICLIError[] enterAdminModeImplWithTransactionLock(String connectionID, Object transactionLock) throws ElementException;

    /**
     * Counterpart of enterAdminModeWithTransactionLock; the ID leaves the admin set only when the
     * Impl returns null.
     */
    public ICLIError[] exitAdminModeWithTransactionLock(String connectionID, Object transactionLock) throws ElementException {
        Object localTransactionLock = null;
        ICLIError[] errors;

        mLogger.writeDebugMessage("About to exit admin mode on connection " + connectionID);
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("exitAdminMode has lock");
            errors = exitAdminModeImplWithTransactionLock(connectionID, transactionLock);
            if (errors == null) {
                mInAdminMode.remove(connectionID);
            }
        }
        mLogger.writeDebugMessage("exitAdminMode has released lock");
        return errors;
    }

    protected abstract ICLIError[] exitAdminModeImplWithTransactionLock(String connectionID, Object transactionLock) throws ElementException;
}
