/*
 * Abstract base for the CLI model: its public methods forward to protected abstract hooks that
 * subclasses implement, and the methods without a lock argument pass null in its place. It also
 * keeps two sets of connection names, one for connections in config mode and one for those in
 * admin mode. A set changes only when the enter or exit hook returns a null error array, or when
 * setInConfigMode is called directly. Each set is its own monitor, so a hook call and the set
 * update that follows it form one step against other mode changes of the same kind.
 */
package com.cisco.hfr.mgbl.cli.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.HashSet;

/**
 * Abstract partial implementation of the ICLIModel API.
 */
public abstract class CLIModel implements ICLIModel2 {
    /**
     * Held as the concrete ModelManager; the constructor's cast throws ClassCastException if the
     * given manager is of another type.
     */
    private ModelManager mModelManager = null;
    /**
     * Raw set of connection names currently in config mode; every read and write synchronizes on
     * the set itself.
     */
    private HashSet      mInConfigMode;
    /**
     * Raw set of connection names in admin mode; written only by the admin enter/exit methods,
     * each while holding this set's monitor.
     */
    private HashSet      mInAdminMode;
    private ElementLogger mLogger;

    public CLIModel (IModelManager modelManager)
    throws Exception {
        // Both sets are created here, before any method can synchronize on them; synchronizing on
        // a null field would throw NullPointerException.
        mInConfigMode = new HashSet();
        mInAdminMode = new HashSet();
        mLogger = new ElementLogger("CLIModel");

        // Stored as the concrete ModelManager implementation.
        mModelManager = (ModelManager)modelManager;
    }

    /**
     * Returns the same object that was passed to the constructor.
     */
    public IModelManager getModelManager() {
        return (IModelManager)mModelManager;
    }

    /**
     * Takes no lock argument; the element name and target go straight to the hook.
     */
    public ISendCLIResponse replaceRunningConfiguration(String elementName, String target)
    throws ElementException {
        return (ISendCLIResponse)replaceRunningConfigurationImpl(elementName, target);
    }

    protected abstract ISendCLIResponse replaceRunningConfigurationImpl(String elementName, String target)
    throws ElementException;

    /**
     * Passes null as the lock, so the hook runs without a caller-supplied transaction lock.
     */
    public ICommandCompletion commandCompletion (String elementName, String cli)
    throws ElementException {
        return (ICommandCompletion)commandCompletionImpl(elementName, cli, null);
    }

    protected abstract ICommandCompletion commandCompletionImpl (String elementName, String cli, Object lock)
    throws ElementException;

    public ICLIHelp getHelp (String elementName, String cli)
    throws ElementException {
        return (ICLIHelp)getHelpImpl(elementName, cli, null);
    }

    protected abstract ICLIHelp getHelpImpl (String elementName, String cli, Object lock)
    throws ElementException;

    /**
     * The two overloads differ only in whether the caller's lock or null reaches the hook.
     */
    public boolean returnToConfigRoot (String elementName)
    throws ElementException {
        return returnToConfigRootImpl(elementName, null);
    }

    public boolean returnToConfigRoot (String elementName, Object lock)
    throws ElementException {
        return returnToConfigRootImpl(elementName, lock);
    }

    protected abstract boolean returnToConfigRootImpl (String elementName, Object lock)
    throws ElementException;

    public ICLISyntaxCheck syntaxCheck (String elementName, String cli)
    throws ElementException {
        return (ICLISyntaxCheck)syntaxCheckImpl(elementName, cli, null);
    }

    protected abstract ICLISyntaxCheck syntaxCheckImpl (String elementName, String cli, Object lock)
    throws ElementException;

    public String getTargetConfiguration (String elementName)
    throws ElementException {
        return getTargetConfigurationImpl(elementName, null);
    }

    protected abstract String getTargetConfigurationImpl (String elementName, Object lock)
    throws ElementException;

    public String getRunningConfiguration (String elementName)
    throws ElementException {
        return getRunningConfigurationImpl(elementName, null);
    }

    protected abstract String getRunningConfigurationImpl (String elementName, Object lock)
    throws ElementException;

    public String getMergedConfiguration (String elementName)
    throws ElementException {
        return getMergedConfigurationImpl(elementName, null);
    }

    protected abstract String getMergedConfigurationImpl (String elementName, Object lock)
    throws ElementException;

    public String getFailedConfiguration (String elementName)
    throws ElementException {
        return getFailedConfigurationImpl(elementName, null);
    }

    protected abstract String getFailedConfigurationImpl (String elementName, Object lock)
    throws ElementException;

    /**
     * Delegates with a null lock; all four arguments keep their order.
     */
    public ISendCLIResponse sendCLI (String requestId, String cli, boolean isXR, boolean isSync)
    throws ElementException {
        return sendCLIWithTransactionLock(requestId, cli, isXR, isSync, null);
    }

    /**
     * Public entry that lets a caller hold a transaction lock across the send; the lock goes to
     * the hook untouched.
     */
    public ISendCLIResponse sendCLIWithTransactionLock (
        String connection, String command, boolean appendNewline, boolean sendAsPassword,
        Object lock)
    throws ElementException {
        return (ISendCLIResponse)sendCLIImplWithTransactionLock(connection, command, appendNewline, sendAsPassword, lock);
    }

    protected abstract ISendCLIResponse sendCLIImplWithTransactionLock (
        String connection, String command, boolean appendNewline, boolean sendAsPassword,
        Object lock)
    throws ElementException;

    /**
     * Returns the hook's error array as is, with a null lock.
     */
    public ICLIError[] commit (String elementName, boolean confirm)
    throws ElementException {
        return commitImpl(elementName, confirm, null);
    }

    protected abstract ICLIError[] commitImpl (String elementName, boolean confirm, Object lock)
    throws ElementException;

    /**
     * The local lock is null, so this behaves like enterAdminModeWithTransactionLock called with a
     * null lock.
     */
    public ICLIError[] enterAdminMode (String connection)
    throws ElementException {
        Object      lock = null;
        ICLIError[] errs = null;

        mLogger.writeDebugMessage("About to enter admin mode on connection " + connection);
        // Holding the admin-set monitor during the hook serializes every admin enter and exit
        // across all connections, not just this one.
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("enterAdminMode has lock");
            errs = enterAdminModeImplWithTransactionLock(connection, lock);
            // Only a null result counts as success: an empty error array is not null, so the
            // connection is not added. If the hook throws, the set is unchanged and the monitor is
            // released as the exception leaves the block.
            if (errs == null) {
                mInAdminMode.add(connection);
            }
        }
        mLogger.writeDebugMessage("enterAdminMode has released lock");

        return errs;
    }

    /**
     * Mirror of enterAdminMode: removes the connection only when the hook returns null.
     */
    public ICLIError[] exitAdminMode (String connection)
    throws ElementException {
        Object      lock = null;
        ICLIError[] errs = null;

        mLogger.writeDebugMessage("About to exit admin mode on connection " + connection);
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("exitAdminMode has lock");
            errs = exitAdminModeImplWithTransactionLock(connection, lock);
            if (errs == null) {
                mInAdminMode.remove(connection);
            }
        }
        mLogger.writeDebugMessage("exitAdminMode has released lock");

        return errs;
    }

    /**
     * Public form without a lock; the protected overload below does the work.
     */
    public ICLIError[] enterConfigMode (String connection, boolean exclusive)
    throws ElementException {
        return enterConfigMode(connection, exclusive, null);
    }

    /**
     * Lets subclasses pass a transaction lock through to enterConfigModeImpl while the base class
     * still updates the config-mode set.
     */
    protected ICLIError[] enterConfigMode(String connection, boolean exclusive, Object lock)
    throws ElementException {
        ICLIError[] errs = null;

        mLogger.writeDebugMessage(
            "About to enter config mode on connection " + connection +
            ", exclusive = " + exclusive);

        // The config-mode monitor is held across the hook call, so isInConfigMode on another
        // thread waits until the hook returns and the set is updated.
        synchronized (mInConfigMode) {
            mLogger.writeDebugMessage("enterConfigMode has lock");
            errs = enterConfigModeImpl(connection, exclusive, lock);
            // Records the connection only on a null error array; calling enter twice on success
            // leaves one entry, because the set ignores duplicates.
            if (errs == null) {
                mInConfigMode.add(connection);
            }
        }
        mLogger.writeDebugMessage("enterConfigMode has released lock");

        return errs;
    }

    protected abstract ICLIError[] enterConfigModeImpl (String connection, boolean exclusive, Object lock)
    throws ElementException;

    public ICLIError[] exitConfigMode (String connection)
    throws ElementException {
        return exitConfigMode(connection, null);
    }

    /**
     * Same shape as enterConfigMode: the connection is removed only if the hook returns null, and
     * removing a name that is absent changes nothing.
     */
    public ICLIError[] exitConfigMode (String connection, Object lock)
    throws ElementException {
        ICLIError[] errs = null;

        mLogger.writeDebugMessage("About to exit config mode on connection " + connection);
        synchronized (mInConfigMode) {
            mLogger.writeDebugMessage("exitConfigMode has lock");
            errs = exitConfigModeImpl(connection, lock);
            if (errs == null) {
                mInConfigMode.remove(connection);
            }
        }
        mLogger.writeDebugMessage("exitConfigMode has released lock");

        return errs;
    }

    protected abstract ICLIError[] exitConfigModeImpl (String connection, Object lock)
    throws ElementException;

    /**
     * Synchronized so the check sees updates other threads have made under the same monitor.
     */
    public boolean isInConfigMode (String connectionName) {
        synchronized (mInConfigMode) {
            return (mInConfigMode.contains(connectionName));
        }
    }

    /*
     * Tells the CLI Model that config mode was changed manually by some client.
     * CLI Model updates internal state of config mode for given connectionName.
     */
    public void setInConfigMode (String connectionName, boolean inConfigMode) {
        mLogger.writeDebugMessage("Setting " + connectionName + " config mode state to " + inConfigMode);

        // Changes only this model's record and never calls a hook, so it does not talk to the
        // element.
        synchronized (mInConfigMode) {
            mLogger.writeDebugMessage("setInConfigMode has lock");
            if (inConfigMode) {
                mInConfigMode.add(connectionName);
            } else {
                mInConfigMode.remove(connectionName);
            }
        }

        mLogger.writeDebugMessage("setInConfigMode has released lock");
    }

    /**
     * Does nothing here; subclasses override it to release their resources.
     */
    public void destroy() {
        /* for override */
    }

    /**
     * Hooks for the admin transitions; a null return is how an implementation signals success to
     * the set-tracking wrappers.
     */
    protected abstract ICLIError[] enterAdminModeImplWithTransactionLock (String connection, Object lock)
    throws ElementException;

    protected abstract ICLIError[] exitAdminModeImplWithTransactionLock (String connection, Object lock)
    throws ElementException;

    /**
     * Same as enterAdminMode, but the caller's transaction lock reaches the hook instead of null.
     */
    public ICLIError[] enterAdminModeWithTransactionLock (String connection, Object lock)
    throws ElementException {
        ICLIError[] errs = null;

        mLogger.writeDebugMessage("About to enter admin mode on connection " + connection);
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("enterAdminMode has lock");
            errs = enterAdminModeImplWithTransactionLock(connection, lock);
            if (errs == null) {
                mInAdminMode.add(connection);
            }
        }
        mLogger.writeDebugMessage("enterAdminMode has released lock");

        return errs;
    }

    /**
     * Same as exitAdminMode, but it forwards the caller's lock.
     */
    public ICLIError[] exitAdminModeWithTransactionLock (String connection, Object lock)
    throws ElementException {
        ICLIError[] errs = null;

        mLogger.writeDebugMessage("About to exit admin mode on connection " + connection);
        synchronized (mInAdminMode) {
            mLogger.writeDebugMessage("exitAdminMode has lock");
            errs = exitAdminModeImplWithTransactionLock(connection, lock);
            if (errs == null) {
                mInAdminMode.remove(connection);
            }
        }
        mLogger.writeDebugMessage("exitAdminMode has released lock");

        return errs;
    }
}
