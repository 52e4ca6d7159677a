/*
 * Runs the editor's help, command completion and syntax check actions against a config model, each
 * enabled by a flag fixed at construction. Help and completion first push pending submode edits at
 * the caret line when the model is not two-stage, then hand off to the editor pane. Syntax check
 * collects the selected lines, starting from their enclosing submode line. It runs the window's
 * pre-apply checks, then the model's syntax check, and reports errors inline in the document or in
 * dialogs. sendSubmodeChanges is the shared step that sends changed submode entries and then
 * either applies them or marks the returned errors.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.ui.ICLIEditorActions;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

/**
 * Class that implements ICLIEditorActions to provide context sensitive help, command completion and
 * syntax check functionality
 */
public class CLIEditorActions implements ICLIEditorActions {
    private DesktopLogger mLogger = new DesktopLogger("CLIEditorActions");
    private static final String SYNTAX_CHECK_GENERAL_ERROR = "Error occurred while performing syntax check";

    /** Flag to indicate if help support should be enabled */
    private boolean mSupportsHelp = false;

    /** Flag to indicate if command completion support should be enabled */
    private boolean mSupportsCommandCompletion = false;

    /** Flag to indicate if syntax check support should be enabled */
    private boolean mSupportsSyntaxCheck = false;

    /** Editor pane */
    private CLIEditorPane mEditorPane = null;

    /** Parent window */
    private CLIEditorWindow mWindow = null;

    /** Config model object */
    private IConfigModel mConfigModel = null;

    /**
     * Construct an instance of the client with references to the window and the editor pane
     * 
     * @param window config editor window
     * @param supportsHelp flag to indicate if help is supported
     * @param supportsCommandCompletion flag to indicate if command completion is supported
     * @param supportsSyntaxCheck flag to indicate if syntax check is supported
     * @param configModel config model object
     */
    public CLIEditorActions(CLIEditorWindow window, boolean supportsHelp,
            boolean supportsCommandCompletion, boolean supportsSyntaxCheck, IConfigModel configModel) {
        mWindow = window;
        // The pane is cast to CLIEditorPane, so the window must supply one; help and completion
        // call its CLI-specific methods.
        mEditorPane = (CLIEditorPane) window.getEditorPane();
        mSupportsHelp = supportsHelp;
        mSupportsCommandCompletion = supportsCommandCompletion;
        mSupportsSyntaxCheck = supportsSyntaxCheck;
        mConfigModel = configModel;
    }


    public void helpActionPerformed() {
        if (mSupportsHelp) {
            // Pending edits are not sent for a two-stage configuration; otherwise any added or
            // modified submode entries at the caret line are sent before the pane asks the model
            // for help.
            if (!mConfigModel.isTwoStageConfiguration()) {
                int caretPos = mEditorPane.getCaretPosition();
                CLIDocument doc = (CLIDocument) mEditorPane.getDocument();
                int lineNum = CLIEditorUtils.getLineNumberAtOffset(doc, caretPos);
                sendSubmodeChanges(doc, lineNum);
            }
            mEditorPane.getHelp(mConfigModel);
        }
    }

    public void commandCompleteActionPerformed() {
        if (mSupportsCommandCompletion) {
            // Same pre-send step as help: changed submode entries at the caret line go to the
            // device before completion is requested.
            if (!mConfigModel.isTwoStageConfiguration()) {
                int caretPos = mEditorPane.getCaretPosition();
                CLIDocument doc = (CLIDocument) mEditorPane.getDocument();
                int lineNum = CLIEditorUtils.getLineNumberAtOffset(doc, caretPos);
                sendSubmodeChanges(doc, lineNum);
            }
            mEditorPane.commandComplete(mConfigModel);
        }
    }

    public void syntaxCheckActionPerformed() {
        if (mSupportsSyntaxCheck) {
            CLIDocument doc = (CLIDocument) mWindow.getDocument();
            int selectionStart = mEditorPane.getSelectionStart();
            int selectionEnd = mEditorPane.getSelectionEnd();
            StringBuffer changesBuffer = null;
            // An empty selection, where start equals end, skips the check and shows the info
            // dialog at the bottom.
            if (selectionStart != selectionEnd) {
                int startLine = CLIEditorUtils.getLineNumberAtOffset(doc, selectionStart);
                if (!mConfigModel.isTwoStageConfiguration()) {
                    sendSubmodeChanges(doc, startLine);
                }
                Integer[] lineHierarchy = CLIEditorUtils.getSubmodeLineNumbersToLine(doc, startLine);
                int submodeLine = 0;
                int endLine = CLIEditorUtils.getLineNumberAtOffset(doc, selectionEnd);

                if (lineHierarchy.length > 0) {
                    submodeLine = lineHierarchy[lineHierarchy.length - 1];
                }
                else {
                    submodeLine = startLine;
                }
                changesBuffer = new StringBuffer();

                // Each line has its leading whitespace trimmed before it is appended; no separator
                // is added here, so line breaks come only from what getLine returns.
                for (int i = submodeLine; i <= endLine; i++) {
                    changesBuffer.append(CLIEditorUtils.trimLeadingWhitespace(CLIEditorUtils
                            .getLine(doc, i)));
                }
                String cliData = changesBuffer.toString();
                // Pre-apply errors take precedence: when the window returns any, they are inserted
                // into the document and the model syntax check is skipped.
                ICLIError[] errors = mWindow.performPreApplyChecks(submodeLine, endLine);
                if (errors != null) {
                    doc.insertErrors(errors);
                }
                else {
                    // Existing error lines are cleared before the model check, so errors from an
                    // earlier run are not left beside this run's results.
                    doc.removeAllErrorLines();
                    ICLISyntaxCheck syntaxCheck = mConfigModel.syntaxCheck(cliData);
                    if (syntaxCheck != null) {
                        // Status 3 shows a general failure dialog, status 4 inserts the returned
                        // errors inline, status 0 reports success, and any other status is only
                        // logged.
                        switch (syntaxCheck.getErrorStatus()) {
                            case 3:
                                ICLIError[] cliErrors = syntaxCheck.getCLIErrors();
                                if (cliErrors != null) {
                                    String message = SYNTAX_CHECK_GENERAL_ERROR;
                                    // Only the first error's message is appended to the dialog
                                    // text; when it is null, the general message is shown alone.
                                    String errorMsg = cliErrors[0].getErrorMessage();
                                    if (errorMsg != null) {
                                        message = message + "\n" + errorMsg;
                                    }
                                    MessageDialog.errorDialog(mEditorPane.getRootPane(), message);
                                }
                                break;
                            case 4:
                                errors = syntaxCheck.getCLIErrors();
                                if (errors != null) {
                                    // Add error to document
                                    doc.insertErrors(errors);
                                }
                                break;
                            case 0:
                                MessageDialog.infoDialog(mEditorPane.getRootPane(),
                                        "No syntax errors found", "Syntax Check");
                                break;
                            default:
                                mLogger.writeErrorMessage("Bad syntax check error status : "
                                        + syntaxCheck.getErrorStatus());
                                break;
                        }
                    }
                    else {
                        // A null syntax check result gets the same general error dialog, with no
                        // detail.
                        MessageDialog.errorDialog(mEditorPane.getRootPane(),
                                SYNTAX_CHECK_GENERAL_ERROR);
                    }
                }
            }
            else {
                MessageDialog.infoDialog(mEditorPane.getRootPane(),
                        "No text selected. Please select text before performing syntax check",
                        "Syntax Check");
            }
        }
    }

    /**
     * Send any configuration changes from the specified line to the current line
     * @param doc parent document
     * @param lineNum line number to start
     */
    private void sendSubmodeChanges(CLIDocument doc, int lineNum) {
        // A result of -1 means no submode entries were added or modified, so nothing is sent.
        int lineToSend = doc.submodeEntriesAddedOrModified(lineNum);
        if (lineToSend != -1) {
            // The changes text is built from the same line; a null result also sends nothing.
            String cli = doc.getSubmodeEntryChanges(lineNum);
            mLogger.writeDebugMessage("CLI Changes to send : \n" + cli);
            if (cli != null) {
                ISendCLIResponse response = mConfigModel.sendConfigCLI(cli);
                // A rejected request shows a dialog and leaves the document unchanged.
                if (!response.requestAccepted()) {
                    MessageDialog.errorDialog(mEditorPane.getRootPane(), "Error sending request to device");
                }
                else {
                    // When accepted, returned errors are marked in the document. With no errors,
                    // applyChanges receives the line reported by submodeEntriesAddedOrModified and
                    // the starting line, boxed as Integers.
                    if (response.getErrors() != null) {
                        doc.insertErrors(response.getErrors());
                    }
                    else {
                        doc.applyChanges(new Integer(lineToSend), new Integer(lineNum));
                    }
                }
            }
        }
    }
}
