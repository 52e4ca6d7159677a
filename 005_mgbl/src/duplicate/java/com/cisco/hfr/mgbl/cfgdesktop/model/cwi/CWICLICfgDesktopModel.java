/*
 * Maps the desktop model's configuration operations (lock, unlock, load, save, clear, rollback,
 * commit, commit history) onto CLI commands sent through a CLI model that is looked up by name
 * from the model manager. Nearly every operation first calls initConfigMode, so the session is in
 * config mode before any command goes out. Lock and unlock leave config mode and re-enter it with
 * mRequestedConfigLockState set, which enterConfigModeImpl reads to choose exclusive or shared
 * entry; the field goes back to null after each entry. Most operations return null on success, or
 * a message built from the first error. Subclasses change the connection name, CLI model name,
 * verify connection name and the pre-config hooks that run around config mode.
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

/**
 * Configuration model that drives the device through CLI commands.
 */
public class CWICLICfgDesktopModel extends CfgDesktopModel {
  /**
   * Each subclass declares its own logger field under its own name, so messages from a subclass's
   * methods carry that name.
   */
  private ElementLogger mLogger = new ElementLogger("CWICLICfgDesktopModel");
  /**
   * Output of this command is split into lines and parsed by parseCommitListDetailLines.
   */
  private static final String SHOW_ROLLBACK_POINTS_COMMAND =
      "show configuration commit list detail";
  private static final String LOAD_COMMAND = "load ";
  /**
   * The configuration output is piped into the file named by the path; saveImpl also appends a
   * newline.
   */
  private static final String SAVE_COMMAND = "show configuration | file ";
  private static final String CLEAR_COMMAND = "clear";
  /**
   * The commit ID is appended to this and to ROLLBACK_COMMAND.
   */
  private static final String SHOW_ROLLBACK_COMMAND = "show configuration rollback changes to ";
  private static final String ROLLBACK_COMMAND = "load rollback changes to ";
  /**
   * Sent after a failed load or rollback, and its output is added to the error message.
   */
  private static final String SHOW_CONFIG_FAILED_COMMAND = "show configuration failed load";

  /**
   * Order matters: parseCommitListLine reads the value of label i up to where label i+1 starts.
   * Entries 0 and 1 are expected on one line, 2 and 3 on the next, and 4 on the third.
   */
  private static final String[] COMMIT_LIST_LABELS =
      new String[] {"CommitId:", "Label:", "UserId:", "Line:", "Time:"};
  /**
   * A label with this value is stored as null in the CommitEntry.
   */
  private static final String NONE_LABEL = "NONE";

  private static final String ERROR_UNABLE_TO_ENTER = "Unable to enter configuration mode.";

  /**
   * Null lets enterConfigModeImpl decide exclusivity from thisSessionHasLock(); TRUE or FALSE
   * forces exclusive or shared entry. Only lockImpl and unlockImpl set it, right around an
   * enterConfigMode call, and they reset it to null straight after.
   */
  private Boolean mRequestedConfigLockState = null;

  /**
   * Creates the model; fails if the config connection is not available.
   * 
   * @param modelManager the model manager
   * @throws Exception if the connection cannot be obtained
   */
  public CWICLICfgDesktopModel(IModelManager modelManager) throws Exception {
    // Calls to getConnectionName here already reach a subclass override, so the probe uses the
    // subclass's connection.
    super(modelManager);
    try {
      ((ModelManager) modelManager).getAgentConnection(getConnectionName());
    } catch (Throwable x) {
      // Any Throwable, not just exceptions, is reported as the model being unsupported.
      throw new ModelNotSupportedException("ConfigModel", x);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getDefaultConfigControlTarget()
   */
  protected final int getDefaultConfigControlTarget() {
    return 1;
  }

  /**
   * Returns the name of the CLI model used to send commands.
   * 
   * @return the CLI model name
   */
  protected String getCLIModelName() {
    return "CLIModel";
  }

  /**
   * Precondition step for most operations. If entering fails, it throws an anonymous
   * ElementException subclass whose message holds ERROR_UNABLE_TO_ENTER followed by the first
   * error's text.
   */
  private void initConfigMode() throws ElementException {
    boolean needToEnter = !isInConfigMode();
    mLogger.writeDebugMessage("Is in config mode already? : " + !needToEnter);
    if (needToEnter) {
      mLogger.writeDebugMessage("Entering config mode");
      ICLIError[] errors = enterConfigMode();
      if (errors != null) {
        throw new ElementException(
            ERROR_UNABLE_TO_ENTER + "\n" + errors[0].getErrorMessage()) {};
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#lockImpl()
   */
  protected final String lockImpl() {
    // Returns null on success. Otherwise it returns a message, and it refuses outright while
    // uncommitted changes exist. After leaving config mode it re-enters with an exclusive request.
    // If that fails it falls back to a shared entry, so the session is not left outside config
    // mode.
    String rtrn = null;
    if (hasUncommittedConfig()) {
      rtrn = "There are uncommitted changes.\nPlease commit or clear before locking";
    } else {
      try {
        initConfigMode();
        ICLIError[] errors = exitConfigMode();
        if (errors == null) {
          mRequestedConfigLockState = Boolean.TRUE;
          errors = enterConfigMode();
          mRequestedConfigLockState = null;
          if (errors != null) {
            rtrn = errors[0].getErrorMessage();
            mLogger.writeDebugMessage("Lock Response : " + rtrn);
            // A rejection whose text contains "exclusive" also undoes the pre-config hook before
            // the shared retry; any other text skips that step.
            if (rtrn.indexOf("exclusive") != -1) {
              exitPreConfigMode(getConnectionName());
            }
            mRequestedConfigLockState = Boolean.FALSE;
            errors = enterConfigMode();
            mRequestedConfigLockState = null;
            if (errors != null) {
              // Both failures are reported, one per line: the exclusive one, then the shared one.
              rtrn += "\n" + errors[0].getErrorMessage();
            }
          }
        } else {
          rtrn = errors[0].getErrorMessage();
        }
      } catch (ElementException x) {
        mLogger.writeException(x);
        rtrn = ERROR_UNABLE_TO_ENTER;
      }
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#unlockImpl()
   */
  protected final String unlockImpl() {
    // Same sequence as lockImpl, but it re-enters with a shared request and has no fallback.
    String rtrn = null;
    if (hasUncommittedConfig()) {
      rtrn = "There are uncommitted changes.\nPlease commit or clear before unlocking";
    } else {
      try {
        initConfigMode();
        ICLIError[] errors = exitConfigMode();
        if (errors == null) {
          mRequestedConfigLockState = Boolean.FALSE;
          errors = enterConfigMode();
          mRequestedConfigLockState = null;
          if (errors != null) {
            rtrn = errors[0].getErrorMessage();
          }
        } else {
          rtrn = errors[0].getErrorMessage();
        }
      } catch (ElementException x) {
        mLogger.writeException(x);
        rtrn = ERROR_UNABLE_TO_ENTER;
      }
    }
    return rtrn;
  }

  /**
   * Hook run before entering config mode; does nothing here.
   * 
   * @param connectionName the connection name
   * @return the errors, or null on success
   * @throws ElementException on model errors
   */
  protected ICLIError[] enterPreConfigMode(String connectionName) throws ElementException {
    // Base hook enters nothing. The admin subclass enters admin mode here, and enterConfigModeImpl
    // calls it before config mode.
    return null;
  }

  /**
   * Hook run after leaving config mode; does nothing here.
   * 
   * @param connectionName the connection name
   * @return the errors, or null on success
   */
  protected ICLIError[] exitPreConfigMode(String connectionName) {
    // lockImpl and exitConfigModeImpl call this hook, and enterConfigModeImpl calls it when
    // entering config mode fails.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#loadImpl(java.lang.String)
   */
  protected final String loadImpl(String path) {
    // Returns null on success. On failure the message has the first error plus, when non-empty,
    // the output of the failed-load command.
    String rtrn = null;
    ICLIError[] errors = CLIParsingUtils
        .getErrors(issueCommandAndGetResponse(LOAD_COMMAND + path, true));
    if (errors != null) {
      mLogger.writeWarningMessage("Error found as result of load request");
      rtrn = "Unable to load " + path + " :\n" + errors[0].getErrorMessage();
      String err = issueCommandAndGetResponse(SHOW_CONFIG_FAILED_COMMAND, true);
      if (err.length() > 0) {
        rtrn += "\n\n" + err;
      }
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#saveImpl(java.lang.String)
   */
  protected final String saveImpl(String path) {
    String rtrn = null;
    // The errors come from parsing the command's text output, not from an exception.
    ICLIError[] errors =
        CLIParsingUtils.getErrors(issueCommandAndGetResponse(SAVE_COMMAND + path + "\n", true));
    if (errors != null) {
      rtrn = "Unable to save " + path + " : " + errors[0].getErrorMessage();
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#clearImpl()
   */
  protected final String clearImpl() {
    String rtrn = null;
    // clearBuffer is true for every state-changing command in this class, and false for history
    // and rollback-diff queries.
    ICLIError[] errors =
        CLIParsingUtils.getErrors(issueCommandAndGetResponse(CLEAR_COMMAND, true));
    if (errors != null) {
      rtrn = "Unable to clear : " + errors[0].getErrorMessage();
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#rollbackImpl(java.lang.String)
   */
  protected String rollbackImpl(String commitID) {
    // Same pattern as loadImpl, but this method is not final, so subclasses may override it.
    ICLIError[] errors;
    String rtrn = null;
    errors = CLIParsingUtils.getErrors(issueCommandAndGetResponse(ROLLBACK_COMMAND + commitID,
        true));
    if (errors != null) {
      mLogger.writeErrorMessage("Error issuing rollback command : " + errors[0].getErrorMessage());
      rtrn = "Unable to rollback to " + commitID + " : " + errors[0].getErrorMessage();
      String err = issueCommandAndGetResponse(SHOW_CONFIG_FAILED_COMMAND, true);
      if (err.length() > 0) {
        rtrn += "\n\n" + err;
      }
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#commitCLIImpl()
   */
  protected final ICLIError[] commitCLIImpl() {
    // An ElementException is turned into a one-element error array holding the exception text, so
    // failure still reaches callers as errors.
    ICLIError[] errors = null;
    try {
      initConfigMode();
      errors = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
          .commit(getConnectionName(), true);
    } catch (ElementException x) {
      mLogger.writeException(x);
      errors = new ICLIError[] { new CLIError(null, x.toString(), null) };
    }
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#writeRunningToStartupImpl()
   */
  protected final String writeRunningToStartupImpl() {
    // no-op
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getSavedFiles()
   */
  public String[] getSavedFiles() {
    // no-op
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getConfigurationHistoryImpl()
   */
  protected final ICommitEntry[] getConfigurationHistoryImpl() {
    // If the command reports errors, an empty array comes back rather than null.
    ArrayList retVal = new ArrayList();

    String response = issueCommandAndGetResponse(SHOW_ROLLBACK_POINTS_COMMAND, false);
    if (CLIParsingUtils.getErrors(response) != null) {
      mLogger.writeErrorMessage("Unable to get rollback points");
    } else {
      // StringTokenizer merges consecutive newlines, so blank lines never show up as tokens.
      retVal = parseCommitListDetailLines(new StringTokenizer(response, "\n"));
    }
    return (ICommitEntry[]) retVal.toArray(new ICommitEntry[retVal.size()]);
  }

  /**
   * Reads blocks of three lines: CommitId and Label, then UserId and Line, then Time. If a label
   * is missing, the block is skipped, but the lines already read stay consumed, so parsing resumes
   * at the next line. Running out of lines mid-block throws NoSuchElementException, which is
   * caught, and that partial block is dropped.
   */
  private ArrayList parseCommitListDetailLines(StringTokenizer strTokenizer) {
    StringBuffer commitID;
    StringBuffer userID;
    StringBuffer time;
    StringBuffer label;
    StringBuffer line;
    String token;
    String token1;
    int labelIndex;
    ArrayList retVal = new ArrayList();

    while (strTokenizer.hasMoreTokens()) {
      commitID = new StringBuffer();
      userID = new StringBuffer();
      label = new StringBuffer();
      line = new StringBuffer();
      time = new StringBuffer();
      // The first line of each block is a candidate; a line without "CommitId:" costs one token
      // and is skipped.
      token = strTokenizer.nextToken().trim();
      try {
        mLogger.writeDebugMessage("Candidate line : \n" + token);
        // labelIndex moves in step with COMMIT_LIST_LABELS, from 0 to 4, across the three lines.
        labelIndex = 0;
        // a block whose labels are incomplete is skipped
        if (!parseCommitListLine(token, labelIndex++, commitID)) // CommitID Label
        {
          continue;
        }
        if (!parseCommitListLine(token, labelIndex++, label)) {
          continue;
        }
        if (label.toString().equals(NONE_LABEL)) {
          label = null;
        }
        // nextToken throws NoSuchElementException when the response ends after the first line of a
        // block.
        token1 = strTokenizer.nextToken().trim();
        mLogger.writeDebugMessage(token1);

        if (!parseCommitListLine(token1, labelIndex++, userID)) {
          continue;
        }
        if (!parseCommitListLine(token1, labelIndex++, line)) {
          continue;
        }
        token1 = strTokenizer.nextToken().trim(); // the next tokens have the "Time:" label
        mLogger.writeDebugMessage(token1);
        if (!parseCommitListLine(token1, labelIndex++, time)) {
          continue;
        }
      } catch (NoSuchElementException x) {
        mLogger.writeException(x);
        mLogger.writeErrorMessage("Block does not contain all the required labels");
        continue;
      }

      // Example: lines "CommitId: 42 Label: NONE", "UserId: ops Line: con0" and "Time: t1" yield
      // the entry (42, ops, con0, t1, null).
      retVal.add(new CommitEntry(commitID.toString(), userID.toString(), line.toString(),
          time.toString(), label == null ? null : label.toString()));
    }
    return retVal;
  }

  /**
   * Appends the trimmed value after the label and returns true. A missing label returns false and
   * leaves buf unchanged. Example: "CommitId: 42 Label: NONE" with index 0 gives start 9 and end
   * 13, so substring(9,12) is " 42", trimmed to "42".
   */
  private boolean parseCommitListLine(String line, int labelIndex, StringBuffer buf) {
    int index;
    boolean retValue = false;
    if ((index = line.indexOf(COMMIT_LIST_LABELS[labelIndex])) != -1) {
      int start = index + COMMIT_LIST_LABELS[labelIndex].length();
      int end = 0;

      if ((labelIndex + 1 < COMMIT_LIST_LABELS.length)
          && (end = line.indexOf(COMMIT_LIST_LABELS[labelIndex + 1], start)) != -1) {
        // end - 1 drops the character just before the next label, normally the space separating
        // them.
        buf.append(line.substring(start, end - 1).trim());
      } else {
        // Used for the last label (Time:) and when the next label is on another line, as with
        // Label: or Line:.
        buf.append(line.substring(start).trim());
      }

      retValue = true;
    } else {
      mLogger.writeErrorMessage("Label " + COMMIT_LIST_LABELS[labelIndex] + " not found ");
    }

    return retValue;
  }

  /**
   * Enters config mode if needed and returns the CLI output. On ElementException it returns the
   * exception text prefixed with "% " instead of throwing, and callers pass that string to
   * CLIParsingUtils.getErrors.
   */
  private String issueCommandAndGetResponse(String command, boolean clearBuffer) {
    String retVal = null;
    try {
      initConfigMode();
      ICLIModel cliModel =
          (ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName());
      retVal =
          cliModel.sendCLI(getConnectionName(), command, clearBuffer, false).getOutput();
    } catch (ElementException x) {
      mLogger.writeException(x);
      retVal = "% " + x.toString();
      mLogger.writeDebugMessage("Unable to perform command : " + command);
    }
    return retVal;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#replaceRunningConfiguration(java.lang.String
   * )
   */
  public ISendCLIResponse replaceRunningConfiguration(String response) {
    // no op
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#sendConfigCLI(java.lang.String)
   */
  public ISendCLIResponse sendConfigCLI(String cli) {
    return sendConfigCLI(cli, null);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#sendConfigCLI(java.lang.String,
   * java.lang.Object)
   */
  public ISendCLIResponse sendConfigCLI(String cli, Object lock) {
    // Returns null when entering config mode or the send throws ElementException. The lock object
    // is passed through to the CLI model.
    ISendCLIResponse rtrn = null;
    try {
      initConfigMode();
      ICLIModel cliModel =
          (ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName());
      rtrn =
          cliModel.sendCLIWithTransactionLock(getConnectionName(), cli, true, true, lock);
    } catch (ElementException x) {
      mLogger.writeException(x);
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#commandCompletion(java.lang.String)
   */
  public ICommandCompletion commandCompletion(String cli) {
    // Returns null on ElementException.
    ICommandCompletion rtrn = null;
    try {
      initConfigMode();
      rtrn =
          ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
              .commandCompletion(getConnectionName(), cli);
    } catch (ElementException x) {
      mLogger.writeException(x);
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getTargetConfiguration()
   */
  public String getTargetConfiguration() throws ElementException {
    // Unlike most methods here, the configuration getters let ElementException reach the caller.
    String rtrn = null;
    initConfigMode();
    rtrn =
        ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
            .getTargetConfiguration(getConnectionName());
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getRunningConfiguration()
   */
  public String getRunningConfiguration() throws ElementException {
    String rtrn = null;
    initConfigMode();
    rtrn =
        ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
            .getRunningConfiguration(getConnectionName());
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getMergedConfiguration()
   */
  public String getMergedConfiguration() throws ElementException {
    String rtrn = null;
    initConfigMode();
    rtrn =
        ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
            .getMergedConfiguration(getConnectionName());
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getFailedConfiguration()
   */
  public String getFailedConfiguration() throws ElementException {
    String rtrn = null;
    initConfigMode();
    rtrn =
        ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
            .getFailedConfiguration(getConnectionName());
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#getHelp(java.lang.String)
   */
  public ICLIHelp getHelp(String cli) {
    ICLIHelp rtrn = null;
    try {
      initConfigMode();
      rtrn = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
          .getHelp(getConnectionName(), cli);
    } catch (ElementException x) {
      mLogger.writeException(x);
    }
    return rtrn;
  }

  /**
   * Returns the CLI session to the root of the configuration without a lock object.
   * 
   * @return true if the root was reached
   */
  public boolean returnToConfigRoot() {
    return returnToConfigRoot(null);
  }

  /**
   * Returns the CLI session to the root of the configuration.
   * 
   * @param lock the transaction lock object
   * @return true if the root was reached
   */
  public boolean returnToConfigRoot(Object lock) {
    boolean rtrn = false;
    try {
      initConfigMode();
      // The CLI model must implement ICLIModel2 for this cast; returns false on ElementException.
      rtrn =
          ((ICLIModel2) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
              .returnToConfigRoot(getConnectionName(), lock);
    } catch (ElementException x) {
      mLogger.writeException(x);
    }
    return rtrn;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#syntaxCheck(java.lang.String)
   */
  public ICLISyntaxCheck syntaxCheck(String cli) {
    // Runs on the verify connection and does not call initConfigMode. On ElementException it
    // returns a result with code 3 and one error carrying the exception message.
    ICLISyntaxCheck retVal = null;
    try {
      retVal = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
          .syntaxCheck(getVerifyConnectionName(), cli);
    } catch (ElementException x) {
      mLogger.writeException(x);
      mLogger.writeErrorMessage("Error in syntaxCheck()");
      final String errMsg = x.getMessage();
      ICLIError[] errors = new ICLIError[] {new ICLIError() {
        public String getCLI() {
          return null;
        }

        public String getErrorMessage() {
          return errMsg;
        }

        public String getErrorPositionMarker() {
          return null;
        }
      }};
      retVal = new CLISyntaxCheck(3, errors);
    }
    return retVal;
  }

  /**
   * Returns the name of the connection used for syntax checks.
   * 
   * @return the verify connection name
   */
  protected String getVerifyConnectionName() {
    return "VERIFY";
  }

  /**
   * Enters config mode on the CLI model, optionally exclusively.
   * 
   * @param goExclusive whether to take the exclusive lock
   * @return the errors, or null on success
   */
  protected ICLIError[] forceEnterConfigMode(boolean goExclusive) {
    // Goes straight to the CLI model with no pre-config hook. An exception becomes a one-element
    // error array.
    ICLIError[] errors = null;
    try {
      errors = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
          .enterConfigMode(getConnectionName(), goExclusive);
    } catch (ElementException x) {
      mLogger.writeException(x);
      errors = new ICLIError[] { new CLIError(null, x.toString(), null) };
    }
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#enterConfigModeImpl()
   */
  protected ICLIError[] enterConfigModeImpl() throws ElementException {
    // Runs the pre-config hook first; if it fails, its errors are returned and config mode is not
    // entered. If entering config mode then fails, the hook is undone so the session does not stay
    // in the pre-config state.
    ICLIError[] errors = enterPreConfigMode(getConnectionName());
    if (errors == null) {
      if (mRequestedConfigLockState == null) {
        errors = forceEnterConfigMode(thisSessionHasLock());
      } else {
        errors = forceEnterConfigMode(mRequestedConfigLockState.booleanValue());
      }
      if (errors != null) {
        exitPreConfigMode(getConnectionName());
      }
    }
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#exitConfigModeImpl()
   */
  protected ICLIError[] exitConfigModeImpl() {
    // Undoes the pre-config hook only after config mode was left, which reverses the order of
    // enterConfigModeImpl.
    ICLIError[] errors = null;
    try {
      errors = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
          .exitConfigMode(getConnectionName());
      if (errors == null) {
        mLogger.writeDebugMessage("Successfully exited config mode");
        exitPreConfigMode(getConnectionName());
      } else {
        mLogger.writeErrorMessage("Error exiting config mode : " + errors[0].getErrorMessage());
      }
    } catch (ElementException x) {
      mLogger.writeException(x);
      errors = new ICLIError[] { new CLIError(null, x.toString(), null) };
    }
    return errors;
  }

  /**
   * Acts only on a down event while in config mode: it clears the flag in both the CLI model and
   * this model. It looks the CLI model up through ModelManager.instance() rather than
   * getModelManager().
   */
  protected void processConfigConnectionEvent(boolean isUp) {
    boolean isInConfigMode = isInConfigMode();
    mLogger.writeDebugMessage("Connection is in config mode? : " + isInConfigMode);
    // when the connection drops, the CLI model is no longer in config mode
    if (!isUp) {
      if (isInConfigMode) {
        try {
          ICLIModel cliModel =
              (ICLIModel) ModelManager.instance().getModelByName(getCLIModelName());
          mLogger.writeDebugMessage("Moving CLI model for this conn out of config mode");
          cliModel.setInConfigMode(getConnectionName(), false);
          setIsInConfigMode(false);
        } catch (ElementException x) {
          mLogger.writeErrorMessage("Unable to inform CLI model about change in status");
          mLogger.writeException(x);
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel#destroy()
   */
  public void destroy() {
    // no-op
  }

  /**
   * Returns the raw output, not parsed for errors; clearBuffer is false.
   */
  protected String getRollbackChangesToCommitIDImpl(String commitID) {
    return issueCommandAndGetResponse(SHOW_ROLLBACK_COMMAND + commitID, false);
  }

  public boolean isTwoStageConfiguration() {
    return true;
  }
}
