/*
 * Implements the config desktop operations (lock, unlock, load, save, clear, rollback, commit and
 * history) by sending CLI commands through a CLI model. That model is looked up by name from the
 * model manager and addressed on the connection named by getConnectionName. Most operations first
 * call initConfigMode, which enters config mode if the session is not already in it and throws
 * when entry fails. enterConfigModeImpl runs the enterPreConfigMode hook, which does nothing here
 * and is overridden by subclasses, then enters config mode with a lock flag taken from
 * mRequestedConfigLockState or, when that is null, from the session's current lock. Text responses
 * are checked with CLIParsingUtils.getErrors, and commit list output is parsed into CommitEntry
 * objects.
 */
package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel;
import com.cisco.hfr.mgbl.cfgdesktop.model.CommitEntry;
import com.cisco.hfr.mgbl.cli.model.CLIError;
import com.cisco.hfr.mgbl.cli.model.CLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.cli.model.ICLIModel2;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ICommitEntry;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.util.iox.CLIParsingUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class CWICLICfgDesktopModel extends CfgDesktopModel {

    private ElementLogger mLogger = new ElementLogger(
            CWICLICfgDesktopModel.class.getSimpleName());

    private static final String SHOW_ROLLBACK_POINTS_COMMAND = "show configuration commit list detail";
    private static final String LOAD_COMMAND = "load ";
    /**
     * saveImpl appends the file name and a trailing newline to this prefix.
     */
    private static final String SAVE_COMMAND = "show configuration | file ";
    private static final String CLEAR_COMMAND = "clear";
    private static final String SHOW_ROLLBACK_COMMAND = "show configuration rollback changes to ";
    private static final String ROLLBACK_COMMAND = "load rollback changes to ";
    private static final String SHOW_CONFIG_FAILED_COMMAND = "show configuration failed load";

    /**
     * Labels of one commit list detail block, in the order they are parsed. parseCommitListLine
     * looks up a label by index and uses the next entry as the end marker of its value, so
     * "Label:" ends the CommitId value.
     */
    private static final String[] COMMIT_LIST_LABELS = { "CommitId:", "Label:",
    		"UserId:", "Line:", "Time:" };
    /**
     * A label equal to this text is stored as a null label in the CommitEntry.
     */
    private static final String NONE_LABEL = "NONE";

    /**
     * Used as the prefix of the exception thrown by initConfigMode, and as the whole result of
     * lock or unlock when that exception is caught.
     */
    private static final String ERROR_UNABLE_TO_ENTER = "Unable to enter configuration mode.";

    // lock state to request on the next config mode entry; null uses the
    // session's current lock state.
    private Boolean mRequestedConfigLockState = null;

    /**
     * Construction fails with ModelNotSupportedException when the named connection cannot be
     * obtained. Any Throwable from the probe is wrapped.
     */
    public CWICLICfgDesktopModel(IModelManager marx) throws Exception {
        super(marx);
        try {
            ((ModelManager) marx).getAgentConnection(getConnectionName());
        } catch (Throwable e) {
            throw new ModelNotSupportedException("ConfigModel", e);
        }
    }

    protected String getCLIModelName() {
        return "CLIModel";
    }

    @Override
    protected final int getDefaultConfigControlTarget() {
        return 1;
    }

    /**
     * Throws instead of returning errors, so callers that catch ElementException stop before
     * sending anything. The message is ERROR_UNABLE_TO_ENTER, a newline, and the first error's
     * text.
     */
    private void initConfigMode() throws ElementException {
        boolean isInConfigMode = isInConfigMode();
        mLogger.writeDebugMessage("Is in config mode already? : "
                + isInConfigMode);
        if (!isInConfigMode) {
            mLogger.writeDebugMessage("Entering config mode");
            ICLIError[] errors = enterConfigMode();
            if (errors != null) {
                throw new ElementException(ERROR_UNABLE_TO_ENTER + "\n"
                        + errors[0].getErrorMessage()) {
                };
            }
        }
    }

    @Override
    protected final String lockImpl() {
        String retval = null;

        if (hasUncommittedConfig()) {
            retval = "There are uncommitted changes.\nPlease commit or clear before locking";
        } else {
            try {
                initConfigMode();
                ICLIError[] errors = exitConfigMode();
                if (errors == null) {
                    mRequestedConfigLockState = true;
                    errors = enterConfigMode();
                    mRequestedConfigLockState = null;
                    if (errors != null) {
                        retval = errors[0].getErrorMessage();
                        mLogger.writeDebugMessage("Lock Response : " + retval);
                        // When the locked entry fails and the message mentions "exclusive", the
                        // pre-config mode is left. The session is then re-entered unlocked so it
                        // stays in config mode, and any second error is appended on a new line.
                        if (retval.indexOf("exclusive") != -1) {
                            exitPreConfigMode(getConnectionName());
                        }

                        mRequestedConfigLockState = false;
                        errors = enterConfigMode();
                        mRequestedConfigLockState = null;
                        if (errors != null) {
                            retval += "\n" + errors[0].getErrorMessage();
                        }
                    }
                } else {
                    retval = errors[0].getErrorMessage();
                }
            } catch (ElementException e) {
                mLogger.writeException(e);
                retval = ERROR_UNABLE_TO_ENTER;
            }
        }

        return retval;
    }

    @Override
    protected final String unlockImpl() {
        String retval = null;

        if (hasUncommittedConfig()) {
            retval = "There are uncommitted changes.\nPlease commit or clear before unlocking";
        } else {
            try {
                initConfigMode();
                ICLIError[] errors = exitConfigMode();
                if (errors == null) {
                    mRequestedConfigLockState = false;
                    errors = enterConfigMode();
                    mRequestedConfigLockState = null;
                    if (errors != null) {
                        retval = errors[0].getErrorMessage();
                    }
                } else {
                    retval = errors[0].getErrorMessage();
                }
            } catch (ElementException e) {
                mLogger.writeException(e);
                retval = ERROR_UNABLE_TO_ENTER;
            }
        }
        return retval;
    }

    /**
     * Hook run before config mode is entered; null means success. Here it does nothing, and
     * subclasses override it to enter a surrounding mode.
     */
    protected ICLIError[] enterPreConfigMode(String connection)
            throws ElementException {
        return null;
    }

    /**
     * Counterpart of enterPreConfigMode, run after config mode is left or when config entry fails.
     * Null means success.
     */
    protected ICLIError[] exitPreConfigMode(String connection) {
        return null;
    }

    /**
     * Loads a configuration from an input filename
     */
    @Override
    protected final String loadImpl(String filename) {
        String msg = null;

        // On an ElementException, issueCommandAndGetResponse returns "% " plus the exception text
        // instead of null, so the failure still reaches the error check as text.
        String response = issueCommandAndGetResponse(LOAD_COMMAND + filename,
                true);

        ICLIError[] errors = CLIParsingUtils.getErrors(response);
        // On error the result reads "Unable to load f :", the first error on the next line, then a
        // blank line and any output of the failed-load command.
        if (errors != null) {
            mLogger.writeWarningMessage("Error found as result of load request");
            msg = "Unable to load " + filename + " :\n"
                    + errors[0].getErrorMessage();

            // add the output of "show config failed" to the msg here.
            response = issueCommandAndGetResponse(SHOW_CONFIG_FAILED_COMMAND,
                    true);

            if (response.length() > 0) {
                msg += "\n\n" + response;
            }
        }
        return msg;
    }

    @Override
    protected final String saveImpl(String filename) {
        String msg = null;

        String response = issueCommandAndGetResponse(SAVE_COMMAND + filename
                + "\n", true);

        ICLIError[] errors = CLIParsingUtils.getErrors(response);
        if (errors != null) {
            msg = "Unable to save " + filename + " : "
                    + errors[0].getErrorMessage();
        }

        return msg;
    }

    @Override
    protected final String clearImpl() {
        String msg = null;

        String response = issueCommandAndGetResponse(CLEAR_COMMAND, true);
        ICLIError[] errors = CLIParsingUtils.getErrors(response);
        if (errors != null) {
            msg = "Unable to clear : " + errors[0].getErrorMessage();
        }

        return msg;
    }

    @Override
    protected String rollbackImpl(String commitId) {
        String msg = null;

        String response = issueCommandAndGetResponse(ROLLBACK_COMMAND
                + commitId, true);
        ICLIError[] errors = CLIParsingUtils.getErrors(response);
        if (errors != null) {
            mLogger.writeErrorMessage("Error issuing rollback command : "
                    + errors[0].getErrorMessage());
            msg = "Unable to rollback to " + commitId + " : "
                    + errors[0].getErrorMessage();

            // add the output of "show config failed" to the msg here.
            response = issueCommandAndGetResponse(SHOW_CONFIG_FAILED_COMMAND,
                    true);

            if (response.length() > 0) {
                msg += "\n\n" + response;
            }
        }

        return msg;
    }

    @Override
    protected final ICLIError[] commitCLIImpl() {
        ICLIError[] retval = null;
        try {
            initConfigMode();
            retval = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName())).commit(
                    getConnectionName(), true);
        } catch (ElementException e) {
            mLogger.writeException(e);
            retval = new ICLIError[] { new CLIError(null, e.toString(), null) };
        }
        return retval;
    }

    protected final String writeRunningToStartupImpl() {
        return null;
    }

    public String[] getSavedFiles() {
        return null;
    }

    @Override
    protected final ICommitEntry[] getConfigurationHistoryImpl() {
        ArrayList list = new ArrayList();

        String response = issueCommandAndGetResponse(
                SHOW_ROLLBACK_POINTS_COMMAND, false);
        ICLIError[] errArray = CLIParsingUtils.getErrors(response);
        if (errArray != null) {
            mLogger.writeErrorMessage("Unable to get rollback points");
        } else {
            // StringTokenizer merges consecutive newlines, so blank lines between blocks produce
            // no tokens.
            StringTokenizer stoker = new StringTokenizer(response, "\n");
            list = parseCommitListDetailLines(stoker);
        }
        return (ICommitEntry[]) list
                .toArray(new ICommitEntry[list.size()]);
    }

    /**
     * This method is responsible for parsing the "show configuration
     * commit list detail" output and returning the parsed entries. Blocks
     * with a missing label are skipped.
     */
    private ArrayList parseCommitListDetailLines(StringTokenizer stoker) {
        String line1;
        String line2;
        StringBuffer commitId;
        StringBuffer userId;
        StringBuffer date;
        StringBuffer time;
        StringBuffer label;
        ArrayList list = new ArrayList();

        while (stoker.hasMoreTokens()) {
            commitId = new StringBuffer();
            userId = new StringBuffer();
            date = new StringBuffer();
            time = new StringBuffer();
            label = new StringBuffer();

            line1 = stoker.nextToken().trim();
            try {
                mLogger.writeDebugMessage("Candidate line : \n" + line1);

                // The index selects which label of COMMIT_LIST_LABELS is searched, so it must
                // advance in the exact order of that array.
                int parseCount = 0;

                // The || short-circuits, so when CommitId is missing, Label is not searched and
                // only this line is consumed.
                if (!parseCommitListLine(line1, parseCount++, commitId)
                        || !parseCommitListLine(line1, parseCount++, label)) {
                    continue;
                }

                // NONE_LABEL set to null for label
                if (label.toString().equals(NONE_LABEL)) {
                    label = null;
                }

                line2 = stoker.nextToken().trim();

                mLogger.writeDebugMessage(line2);
                if (!parseCommitListLine(line2, parseCount++, userId)
                        || !parseCommitListLine(line2, parseCount++, date)) {
                    continue;
                }

                line2 = stoker.nextToken().trim();
                mLogger.writeDebugMessage(line2);
                if (!parseCommitListLine(line2, parseCount, time)) {
                    continue;
                }
            } catch (NoSuchElementException e) {
                // When the output ends inside a block, the error is logged and the entry is
                // skipped.
                mLogger.writeException(e);
                mLogger
                        .writeErrorMessage("Block does not contain all the required labels");
                continue;
            }

            // Reached only when all five labels were found.
            list.add(new CommitEntry(commitId.toString(), userId.toString(),
                    date.toString(), time.toString(), (label == null) ? null
                            : label.toString()));
        }
        return list;

    }

    /**
     * Returns true and appends the trimmed value when the label at lineCount occurs in the line.
     * The value runs from just past the label to one character before the next label in the array,
     * or to the end of the line if there is none. For "CommitId: 1000000001 Label: NONE" with
     * lineCount 0, the value is substring(9, 20), which trims to "1000000001".
     */
    private boolean parseCommitListLine(String line, int lineCount,
            StringBuffer buffer) {
        int labelIndex;
        int nextLabelIndex;

        boolean retVal = false;

        labelIndex = line.indexOf(COMMIT_LIST_LABELS[lineCount]);

        if (labelIndex != -1) {
            int nextLineCount = labelIndex
                    + COMMIT_LIST_LABELS[lineCount].length();

            // Incrementing lineCount changes only the local copy. For Time, index 4, it reaches 5,
            // and the value runs to the end of the line.
            if (++lineCount < COMMIT_LIST_LABELS.length && (nextLabelIndex = line
                    .indexOf(COMMIT_LIST_LABELS[lineCount], nextLineCount)) != -1) {
                buffer.append(line.substring(nextLineCount,
                        nextLabelIndex - 1).trim());
            } else {
                // Trim to avoid leading spaces before the value.
                buffer.append(line.substring(nextLineCount).trim());
            }
            retVal = true;
        } else {
            // The buffer is left untouched when the label is absent.
            mLogger.writeErrorMessage("Label " + COMMIT_LIST_LABELS[lineCount]
                    + " not found ");
        }

        return retVal;
    }

    /**
     * Issues the command to CLI and returns the response
     */
    private String issueCommandAndGetResponse(String command, boolean useCache) {
        String response = null;
        try {
            initConfigMode();
            response = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName())).sendCLI(
                    getConnectionName(), command, useCache, false).getOutput();
        } catch (ElementException e) {
            mLogger.writeException(e);
            response = "% " + e.toString();
            mLogger.writeDebugMessage("Unable to perform command : " + command);
        }
        return response;
    }

    public ISendCLIResponse replaceRunningConfiguration(String cli) {
        return null;
    }

    public ISendCLIResponse sendConfigCLI(String command) {
        return sendConfigCLI(command, null);
    }

    /**
     * Returns null if entering config mode, the model lookup or the send throws ElementException.
     */
    public ISendCLIResponse sendConfigCLI(String command, Object userContext) {
        ISendCLIResponse retVal = null;
        try {
            initConfigMode();
            retVal = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName()))
                    .sendCLIWithTransactionLock(getConnectionName(), command,
                            true, true, userContext);
        } catch (ElementException e) {
            mLogger.writeException(e);
        }
        return retVal;
    }

    /**
     * Returns null on ElementException.
     */
    public ICommandCompletion commandCompletion(String command) {
        ICommandCompletion retVal = null;
        try {
            initConfigMode();
            retVal = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName())).commandCompletion(
                    getConnectionName(), command);
        } catch (ElementException e) {
            mLogger.writeException(e);
        }
        return retVal;
    }

    /**
     * Unlike the other query methods, the four configuration getters let ElementException
     * propagate to the caller.
     */
    public String getTargetConfiguration() throws ElementException {
        initConfigMode();
        return ((ICLIModel) ((ModelManager) getModelManager())
                .getModelByName(getCLIModelName()))
                .getTargetConfiguration(getConnectionName());
    }

    public String getRunningConfiguration() throws ElementException {
        initConfigMode();
        return ((ICLIModel) ((ModelManager) getModelManager())
                .getModelByName(getCLIModelName()))
                .getRunningConfiguration(getConnectionName());
    }

    public String getMergedConfiguration() throws ElementException {
        initConfigMode();
        return ((ICLIModel) ((ModelManager) getModelManager())
                .getModelByName(getCLIModelName()))
                .getMergedConfiguration(getConnectionName());
    }

    public String getFailedConfiguration() throws ElementException {
        initConfigMode();
        return ((ICLIModel) ((ModelManager) getModelManager())
                .getModelByName(getCLIModelName()))
                .getFailedConfiguration(getConnectionName());
    }

    /**
     * Returns null on ElementException.
     */
    public ICLIHelp getHelp(String command) {
        ICLIHelp retVal = null;
        try {
            initConfigMode();
            retVal = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName())).getHelp(
                    getConnectionName(), command);
        } catch (ElementException e) {
            mLogger.writeException(e);
        }
        return retVal;
    }

    /**
     * Changes the cli mode for this cli connection back to config root
     */
    public boolean returnToConfigRoot() {
        return returnToConfigRoot(null);
    }

    /**
     * Casts to ICLIModel2, so the model named by getCLIModelName must implement it, or a
     * ClassCastException follows. False is returned on ElementException.
     */
    public boolean returnToConfigRoot(Object userContext) {
        boolean retVal = false;
        try {
            initConfigMode();
            retVal = ((ICLIModel2) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName())).returnToConfigRoot(
                    getConnectionName(), userContext);
        } catch (ElementException e) {
            mLogger.writeException(e);
        }
        return retVal;
    }

    /**
     * Performs Syntax check on the input statement. Contacts the CLI Model to
     * perform the syntax check
     */
    public ICLISyntaxCheck syntaxCheck(String statement) {
        ICLISyntaxCheck retval;
        try {
            retval = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName())).syntaxCheck(
                    getVerifyConnectionName(), statement);
        } catch (ElementException e) {
            mLogger.writeException(e);
            mLogger.writeErrorMessage("Error in syntaxCheck()");
            ICLIError[] errArray = new ICLIError[1];
            final String errMsg = e.getMessage();
            errArray[0] = new ICLIError() {
                public String getCLI() {
                    return null;
                }

                public String getErrorMessage() {
                    return errMsg;
                }

                public String getErrorPositionMarker() {
                    return null;
                }
            };

            retval = new CLISyntaxCheck(3, errArray);
        }
        return retval;
    }

    /**
     * The connection name used when performing verify commands
     *
     * @return connection name used for verify
     */
    protected String getVerifyConnectionName() {
        return "VERIFY";
    }

    /**
     * Enters config mode directly through the CLI model
     * 
     * @param lockIt
     *            - should initial config mode be locked
     */
    protected ICLIError[] forceEnterConfigMode(boolean lockIt) {
        ICLIError[] errors = null;

        try {
            errors = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName())).enterConfigMode(
                            getConnectionName(), lockIt);
        } catch (ElementException e) {
            mLogger.writeException(e);
            errors = new ICLIError[] { new CLIError(null, e.toString(), null) };
        }
        return errors;
    }

    /**
     * Order matters: the pre-config hook runs first. If config entry then fails, the pre-config
     * mode is left again. ElementException from the hook propagates. For example, with
     * mRequestedConfigLockState TRUE the entry requests a lock whatever thisSessionHasLock
     * returns.
     */
    protected ICLIError[] enterConfigModeImpl() throws ElementException {
        ICLIError[] errors = enterPreConfigMode(getConnectionName());

        if (errors == null) {
            if (mRequestedConfigLockState == null) {
                errors = forceEnterConfigMode(thisSessionHasLock());
            } else {
                errors = forceEnterConfigMode(mRequestedConfigLockState);
            }

            if (errors != null) {
                exitPreConfigMode(getConnectionName());
            }
        }

        return errors;
    }

    /**
     * Reverses entry order: the pre-config mode is left only after config mode was exited without
     * errors. On errors, the pre-config mode stays entered.
     */
    protected ICLIError[] exitConfigModeImpl() {
        ICLIError[] retval = null;
        try {
            retval = ((ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName()))
                    .exitConfigMode(getConnectionName());

            if (retval == null) {
                mLogger.writeDebugMessage("Successfully exited config mode");
                exitPreConfigMode(getConnectionName());
            } else {
                mLogger.writeErrorMessage("Error exiting config mode : "
                        + retval[0].getErrorMessage());
            }
        } catch (ElementException e) {
            mLogger.writeException(e);
            retval = new ICLIError[] { new CLIError(null, e.toString(), null) };
        }
        return retval;
    }

    /**
     * Acts only when the connection has dropped while in config mode. It clears the config flag in
     * both the CLI model and this model, so the next initConfigMode enters again. The model is
     * looked up through ModelManager.instance(), not getModelManager().
     */
    protected void processConfigConnectionEvent(boolean connectionAlive) {
        boolean connectionIsInConfigMode = isInConfigMode();
        mLogger
                .writeDebugMessage("Connection is in config mode? : "
                        + connectionIsInConfigMode);
        if (!connectionAlive && connectionIsInConfigMode) {
            ICLIModel cliModel;
            try {
                cliModel = (ICLIModel) ModelManager.instance().getModelByName(
                        getCLIModelName());
                mLogger
                        .writeDebugMessage("Moving CLI model for this conn out of config mode");
                cliModel.setInConfigMode(getConnectionName(), false);
                setIsInConfigMode(false);
            } catch (ElementException e) {
                mLogger
                        .writeErrorMessage("Unable to inform CLI model about change in status");
                mLogger.writeException(e);
            }
        }
    }

    @Override
    public void destroy() {
        // does nothing at the moment
    }

    @Override
    protected String getRollbackChangesToCommitIDImpl(String commitId) {
        // Get the CLI to perform the show configuration rollback command
        return issueCommandAndGetResponse(SHOW_ROLLBACK_COMMAND + commitId,
                false);
    }

    /**
     * Always true for this model.
     */
    public boolean isTwoStageConfiguration() {
        return true;
    }
}
