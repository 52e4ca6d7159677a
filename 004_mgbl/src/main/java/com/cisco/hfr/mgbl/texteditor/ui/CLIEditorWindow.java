package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.ExternalDesktopWindow;
import com.cisco.hfr.mgbl.desktop.InternalDesktopWindow;
import com.cisco.hfr.mgbl.model.CloseOperationVetoException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IConfigModel2;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.CfgCtrlsActionListener;
import com.cisco.hfr.mgbl.ui.CommonAppUtils;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ICLIEditorActions;
import com.cisco.hfr.mgbl.ui.IConfigEditorModel;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.OKCancelApplyPanel;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ThreadedQueue;
import com.jidesoft.swing.JideMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.EditorKit;

/*
 * CLI Editor
 *
 */
public class CLIEditorWindow extends TextEditorWindow implements IApplication,
		IConnectionStatusListener, IEventSubscriber, ActionListener {

	private static final Font HYPERLINK_TOOLTIP_FONT = new Font("Dialog", Font.BOLD, 11);
	private static final int HYPERLINK_TOOLTIP_LINE_HEIGHT = 15;
	private static final Border HYPERLINK_TOOLTIP_BORDER = BorderFactory.createLineBorder(Color.BLACK);
    private final static String WINDOW_TITLE = "Configuration Editor";
    private final static String LOSE_CHANGES_MESSAGE =
    	"You will lose your unapplied changes.  Are you sure to leave the Configuration Editor?";
    private final static String LOSE_UNCOMMITTED_CHANGES =
    	"Uncommitted changes will be lost when closing this window.\n"
    		+ "Are you sure to leave the Configuration Editor?";
    private final static String WARN_UNCOMMITTED_MESSAGE =
    	"Uncommitted changes have not been committed.\n"
    		+ "Are you sure to leave the Configuration Editor?";
    private final static String CONFIG_RETRIEVAL_ERROR_MESSAGE =
    	"Error retrieving the configuration from the device";
    private final static String INIT_ERROR =
    	"Error initializing Configuration Editor";
    private final static String PARTIAL_SUCCESS_WARNING =
    	"Applied changes were only partially successful.\n"
    		+ "Invalid input will be indicated inline.";
    private final static String IOX_PARTIAL_SUCCESS =
    	"Use the 'View Uncommitted Configuration' toolbar\nbutton to view all successfully applied changes.";
    private DesktopLogger mLogger = new DesktopLogger("CLIEditorWindow");
    private boolean isEditorWindowOpen = false;
    private CLIEditorActionListener mEditorActionListener = null;
	private IDesktopWindowController mController;
    private INEModelManager mNEModelMgr;
    private IConfigEditorModel mCfgEditorModel;
    private ICLIEditorActions mEditorActions = null;
    private JButton mOKButton;
    private JButton mCancelButton;
    private JButton mApplyButton;
    private Component mDesktopGlassPane;
    private ThreadedQueue mEventQueue;
    private Thread mEventThread;
    /**
     * This fires actionPerformed every 2000 ms on the event thread. It starts in createButtonPanel,
     * pauses while Apply runs and stops in destroy.
     */
    private Timer mRefreshTimer = new Timer(2000, this);

    public CLIEditorWindow() {
        super(WINDOW_TITLE);
    }

    /**
     * Get editor-specific config model
     *
     * @return the config model being used by the editor
     * @exception ElementException
     *                if an error occurs getting the model
     */
	protected IConfigModel getConfigModel() throws ElementException {
    	return(IConfigModel) (mNEModelMgr.getModelByName("ConfigModel"));
    }

	protected INEModelManager getNEModelManager() {
		return mNEModelMgr;
	}

    @Override
    public void initialize(final IApplicationContext context) throws ElementException {
    	super.initialize(context);
    	try {
    		// Only the first network element is used. An empty array ends up in the generic catch
    		// and is rethrown as an ElementException.
    		mNEModelMgr = (INEModelManager) ObjectManager.instance().getModelManager(
    				context.getNetworkElements()[0]);
    		final IConfigModel pCfgModel = getConfigModel();
    		mCfgEditorModel = (IConfigEditorModel) mNEModelMgr.getModelByName("ConfigEditorModel");

    		// Two-stage configurations need connection status notifications
    		if (pCfgModel.isTwoStageConfiguration()) {
    			// destroy removes this listener under the same two-stage condition.
    			mNEModelMgr.addConnectionStatusListener(this);
    		}
    	} catch (final ElementException e) {
    		mLogger.writeErrorMessage(INIT_ERROR);
    		mLogger.writeException(e);
    		throw e;
    	} catch (final Exception e) {
    		mLogger.writeErrorMessage(INIT_ERROR);
    		mLogger.writeException(e);
    		// The empty braces create an anonymous subclass, so the wrapped failure still matches
    		// the declared ElementException.
    		throw new ElementException(INIT_ERROR + " : " + e.getMessage()) {};
    	}
    }

    protected JPanel createButtonPanel() {
    	mRefreshTimer.start();
        final OKCancelApplyPanel okCancelApplyPanel = new OKCancelApplyPanel();
        mApplyButton = okCancelApplyPanel.getApplyButton();
        mApplyButton.addActionListener(new ApplyListener());
        mCancelButton = okCancelApplyPanel.getCancelButton();
        mCancelButton.addActionListener(new CancelListener());
        mOKButton = okCancelApplyPanel.getOKButton();
        mOKButton.addActionListener(new OKListener());
        return okCancelApplyPanel;
    }

    private void enableButtons(final boolean bEnable) {
    	mLogger.writeDebugMessage("Enable buttons : " + bEnable);
    	mOKButton.setEnabled(bEnable);
    	mCancelButton.setEnabled(bEnable);
    	mApplyButton.setEnabled(bEnable);
    }

    protected EditorKit createNewEditorKit(final CLIEditorPane editorPane) {
    	return new AdvancedEditorKit(editorPane,
    			mContext.getNetworkElements()[0]);
    }

    public CLIDocument createNewDocument(final CLIEditorPane editorPane) {
    	IConfigModel pModel = null;
    	try {
    		pModel = getConfigModel();
    	} catch (final ElementException e) {
    		mLogger.writeErrorMessage("Unable to get Config model!");
    		mLogger.writeException(e);
    	}
    	return new CLIDocument(editorPane, pModel,
    			mContext.getNetworkElements()[0]);
    }

    public void reloadConfigurations() {
		getStatusBar().setText("Refreshing..... Please wait");
		refresh(true);
		getStatusBar().setTextWithTimedRemoval("Refresh complete");
    }

    @Override
    public void invoke(final short opCode, final IApplicationContext context)
    	throws ElementException {
    	super.invoke(opCode, context);

    	switch (opCode) {
    	// Opcode 9 reloads the configuration, and opcode 11 closes the window after confirming
    	// that unapplied changes may be lost.
    	case IApplication.OPNAME_REFRESH:
    		reloadConfigurations();
    		break;
    	case IApplication.OPNAME_CLOSE:
    		// isEditorWindowOpen becomes true only at the end of initializeUI, so a close request
    		// before that does nothing.
    		if (isEditorWindowOpen) {
    			boolean doClose = true;

    			if (((CLIDocument) getDocument()).getChanges() != null) {
    				doClose = MessageDialog.yesNoDialog(
    						getParentDesktop().getApplicationFrame(),
    						LOSE_CHANGES_MESSAGE, "Confirm Close");
    			}

    			if (!doClose) {
    				throw new CloseOperationVetoException(
    						"Not closed CLIEditorWindow");
    			}
    			doClose();
    		}
    		break;
    	default:
    	}
    }

    /**
     * ask is false only for the initial load from initializeUI, which neither prompts nor honours
     * the toggle state.
     */
    private void refresh(boolean ask) {
		// If there are unapplied changes, prompt user
        boolean doRefresh = true;
		if (ask && ((CLIDocument) getDocument()).getChanges() != null) {
			doRefresh = MessageDialog.yesNoDialog(
					getParentDesktop().getApplicationFrame(), LOSE_CHANGES_MESSAGE,
					"Confirm Refresh");
		}
		// Check the hyperlinks toggle button state
		final CLIEditorToolBar pToolBar = (CLIEditorToolBar) getToolBar();
		// The button is looked up by its label. If it is missing, the hyperlink step below throws
		// and the catch reports it as a retrieval error.
		final AbstractButton pButton = pToolBar
				.getButton("Toggle Hyperlink State");

		if(doRefresh) {
			try {
				// Remove previous views and create a new document
				((AdvancedViewFactory) mEditorPane.getEditorKit()
				.getViewFactory()).removeAll();

				final CLIDocument pNewDoc = createNewDocument(mEditorPane);
				mEditorPane.setDocument(pNewDoc);
				mEditorPane.getHighlighter().removeAllHighlights();
				final String pConfig = getConfigModel().getMergedConfiguration();
				if (pConfig != null) {
					/*
					 * Temporarily disable coloring to improve performance
					 */		
					pNewDoc.setTextColoringOn(false);
					mEditorPane.setText(pConfig);
					pNewDoc.setTextColoringOn(true);

					/*
					 * Do an initial pass through the document to
					 * perform keyword coloring
					 */
					pNewDoc.performKeywordColoring(0, pConfig.length());
				} else {
					// When no configuration is returned, an error is shown, but the new empty
					// document stays installed with tracking on.
					MessageDialog.errorDialog(
							getParentDesktop().getApplicationFrame(),
							CONFIG_RETRIEVAL_ERROR_MESSAGE);
				}
				// Line ends are fixed to "\n", the same separator sendAndApplyChanges counts on.
				pNewDoc.putProperty(
						DefaultEditorKit.EndOfLineStringProperty, "\n");

				// Tracking is enabled only after the loaded configuration is in place. The text
				// retrieved from the device is set before tracking starts.
				pNewDoc.setChangeTrackingOn(true);
				pNewDoc.collapseAllTopLevelBlocks();

				/*
				 * If user is hitting refresh during the editor's
				 * execution, toggle the hyperlink state to honour
				 * user choice. If this is the editor's bring up,
				 * turn hyperlinks on.
				 */
				 if(ask){
					// On a user refresh, the current toggle state is reapplied to the new
					// document.
					final boolean bToggleState = pButton.isSelected();
					mEditorActionListener.displayHyperlinks(bToggleState);
				}else if (mEditorActionListener.displayHyperlinks(true)){
					pButton.setSelected(true);
					CLIEditorUtils.setToggleToolTip(pButton,
							"Hyperlinks ON. Click to turn OFF",
							"Hyperlinks OFF. Click to turn ON");
				}

			} catch (final Exception ex) {
				mLogger.writeException(ex);
				String pMessage = CONFIG_RETRIEVAL_ERROR_MESSAGE;

				if (ex.getMessage() != null) {
					pMessage += "\n" + ex.getMessage();
				}
				MessageDialog.errorDialog(
						getParentDesktop().getApplicationFrame(), pMessage);
			}
		}
	}

    public ICLIEditorActions getEditorActions() {
    	// Built on first use. If the config model cannot be read, this stays null, callers receive
    	// null, and the next call retries.
    	if (mEditorActions == null) {
    		try {
				mEditorActions = new CLIEditorActions(this,
						mCfgEditorModel.supportsHelp(),
						mCfgEditorModel.supportsCommandCompletion(),
						mCfgEditorModel.supportsSyntaxCheck(),
						getConfigModel());
			} catch (final ElementException e) {
				mLogger.writeErrorMessage("Error getting config model");
				mLogger.writeException(e);
			}
    	}
    	return mEditorActions;
    }

    /**
     * This method sends the changes to the agent
     *
     * @return true if changes were applied, false if not.
     */
    private boolean sendAndApplyChanges() {
    	IConfigModel pCfgModel;
    	IAgentConnection pConnection = null;
    	Object pTransKey = null;
    	final CLIDocument pDoc = (CLIDocument) getDocument();
    	final String pChanges = pDoc.getChanges();

    	mLogger.writeDebugMessage("CLI Changes to send : \n" + pChanges);
    	boolean bResult = false;

    	if (pChanges != null) { // Check for empty doc.
    		try {
    			pCfgModel = getConfigModel();

    			ISendCLIResponse pSendResp = null;
    			IConfigModel2 pCfgModel2 = null;

				if (pCfgModel instanceof IConfigModel2) {
					pCfgModel2 = (IConfigModel2) pCfgModel;
					final String pConnName = pCfgModel.getConnectionName();

					mLogger.writeDebugMessage(
							"Getting transaction lock on " + pConnName);
					pConnection = mNEModelMgr.getAgentConnection(pConnName);
					// The transaction lock is taken only on the IConfigModel2 path. The finally
					// block releases it whenever pConnection was obtained, including on
					// exceptions. returnToConfigRoot below reuses the same key while the lock is
					// still held.
					pTransKey = pConnection.getTransactionLock();
					pSendResp = pCfgModel2.sendConfigCLI(pChanges, pTransKey);
				} else {
					pSendResp = pCfgModel.sendConfigCLI(pChanges);
				}
				// First check to make sure request was accepted
				if (!pSendResp.requestAccepted()) {
					MessageDialog.errorDialog(getParentDesktop().getApplicationFrame(),
							"Error sending request to device");
				}
				// If there are errors, insert them inline
				else if (pSendResp.getErrors() != null) {
					// Determine how many lines we sent
					int nLinesSent = 0;

					// StringTokenizer skips empty tokens, so blank lines are not counted. For
					// example, "a\n\nb\n" gives 2 lines.
					final StringTokenizer pTok = new StringTokenizer(pChanges, "\n");
					while(pTok.hasMoreTokens()) {
						nLinesSent++;
						pTok.nextToken();
					}
					/*
					 * If fewer errors were received than lines sent,
					 * some of the changes were applied.
					 */
					mLogger.writeDebugMessage("Number of non-blank lines sent : " + nLinesSent);
					final ICLIError[] pCLIErrors = pSendResp.getErrors();

					mLogger.writeDebugMessage("Number of errors received : " + pCLIErrors.length);
					// If fewer errors came back than non-blank lines were sent, some lines were
					// applied. For example, 5 lines and 2 errors counts as partial success and
					// returns true. With 5 lines and 5 or more errors, bResult stays false and
					// configApplied is not called.
					if(pCLIErrors.length < nLinesSent) {
						/*
						 * If there are Errors and the number of errors received
						 * are less than the number of commands applied,
						 * give a Partial Success message to user. For either IOX
						 * or PI, Invalid input will be indicated inline.
						 * Additionally, for two-stage configurations, give an
						 * additional message about viewing uncommitted configuration
						 */
						String pMessage = PARTIAL_SUCCESS_WARNING;
						if(pCfgModel.isTwoStageConfiguration()) {
							pMessage += "\n\n" + IOX_PARTIAL_SUCCESS;
						}
						
						MessageDialog.warningDialog(
								getParentDesktop().getApplicationFrame(),
								pMessage);
						bResult = true;
						/*
						 * If any items were applied successfully, set the
						 * application as modified so Apply Configuration menu
						 * item can be highlighted
						 */
						pCfgModel.configApplied(
								getApplicationDescriptor().getApplicationID());
					}
					// Errors are inserted inline on both partial and total failure. The document
					// keeps its pending changes, because applyChanges runs only on full success.
					pDoc.insertErrors(pCLIErrors);
					// Reset the anchor/return us to config root
					if (pCfgModel2 != null) {
						pCfgModel2.returnToConfigRoot(pTransKey);
					} else {
						pCfgModel.returnToConfigRoot();
					}
				} else { // Request completed successfully
					bResult = true;
					// Update doc with added/deleted/replaced elements
					pDoc.applyChanges();

					// Reset anchor
					if (pCfgModel2 != null) {
						pCfgModel2.returnToConfigRoot(pTransKey);
					} else {
						pCfgModel.returnToConfigRoot();
					}
					/*
					 * Application needs to be marked as modified
					 * so Apply Configuration menu item can be highlighted
					 */
					pCfgModel.configApplied(
							getApplicationDescriptor().getApplicationID());
				}
    		}
			catch(final Exception ex) {
				mLogger.writeException(ex);
				MessageDialog.errorDialog(getParentDesktop().getApplicationFrame(),
						"Error sending request to device : " + ex.getMessage());
			} finally {
				if (pConnection != null) {
					mLogger.writeDebugMessage("Releasing transaction lock");
					pConnection.releaseTransactionLock(pTransKey);
				}
			}
    	} else {
    		// A null change set means there is nothing to send. This counts as success, so OK can
    		// still close the window.
    		bResult = true;
    	}
    	return bResult;
    }

    private class ApplyListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
        	// Disable the OK/Apply/Cancel buttons
        	enableButtons(false);
        	// The refresh timer's change events would reach the document on the event thread while
        	// the apply thread changes it, so the timer pauses until the apply ends.
        	mRefreshTimer.stop();

        	// Activate the desktop glass pane
        	activateDesktopGlassPane(true);
        	getStatusBar().setText("Sending configuration changes.  Please wait...");

        	// Spawn a thread to perform time-consuming tasks
        	mLogger.writeDebugMessage("Starting apply thread");
        	final Thread pApplyThread = new Thread("CfgEditor Apply Thread") {
        		public void run() {
        			// The apply work runs off the event thread so the device round trip does not
        			// block the UI. The glass pane and disabled buttons stand in for input
        			// blocking until the finally in doApplyProcessing restores them.
        			doApplyProcessing();
        			if (isEditorWindowOpen) {
        				mRefreshTimer.start();
        			}
        		}
        	};
        	pApplyThread.start();
         }
    }

	private boolean doApplyProcessing() {
		boolean bApplied = false;

		try {
			/*
			 * Perform pre-apply checks. If no errors, apply the changes
			 */
			mLogger.writeDebugMessage("About to perform preapply checks");
			final ICLIError[] pErrors = performPreApplyChecks(0, -1);

			if (pErrors == null) {
				mLogger.writeDebugMessage("No preapply errors received");
				// Changes are sent only when pre-apply checks find nothing. If pre-apply errors
				// are found, they are inserted into the document and false is returned without
				// contacting the device.
				bApplied = sendAndApplyChanges();
			} else {
				mLogger.writeWarningMessage(
					"Inserting preapply errors into doc");
				((CLIDocument) getDocument()).insertErrors(pErrors);
			}
		} catch (final Exception e) {
			mLogger.writeErrorMessage(
				"Exception during apply processing");
			mLogger.writeException(e);
		} finally {
			// Disengage the desktop glass pane
			activateDesktopGlassPane(false);
			// Make sure to enable the OK/Cancel/Apply buttons
			enableButtons(true);
		}
		return bApplied;
	}

	/**
	 * This method performs initial error checking before applying changes.
	 *
	 * @param iFirstLine First line to perform checks on
	 * @param iLastLine Last line to perform checks on
	 * @return CLI errors, if any, or null if none.
	 */
	public ICLIError[] performPreApplyChecks(final int iFirstLine, final int iLastLine) {
		// No errors yields null, not an empty array. doApplyProcessing relies on that null test.
		ICLIError[] pResult = null;
		final CLIDocument pDoc = (CLIDocument) getDocument();
		final ArrayList pErrorList = new ArrayList();
		// Block-match errors are listed before invalid-command errors, and each group keeps its
		// own order.
		final ICLIError[] pBlockErrors = pDoc.getBlockMatchErrors(iFirstLine, iLastLine);

		if(pBlockErrors != null) {
			for(int i = 0; i < pBlockErrors.length; i++) {
				pErrorList.add(pBlockErrors[i]);
			}
		}
		final ICLIError[] pInvalidCmdErrors = pDoc.getInvalidCommandErrors(iFirstLine, iLastLine);
		if(pInvalidCmdErrors != null) {
			for(int i = 0; i < pInvalidCmdErrors.length; i++) {
				pErrorList.add(pInvalidCmdErrors[i]);
			}
		}
		if(pErrorList.size() > 0) {
			pResult = (ICLIError[]) pErrorList.toArray(new ICLIError[pErrorList.size()]);
		}
		return pResult;
	}

    private void closeSelf() {
    	try {
            // destroy myself
            doClose();
            // The window is removed only if doClose returns normally. A veto exception is caught
            // here and leaves the window in place.
            getParentDesktop().getWindowManager().removeWindow(this, false);
        } catch (final Exception e) {
        	mLogger.writeException(e);
        }
    }

    /**
     * Teardown order: toolbar actions, then cached views that refer back to this window, then the
     * refresh timer, then listeners and alarms. An exception at any step skips the rest, but
     * super.destroy always runs.
     */
    public void destroy() {
    	/*
    	 * Destroy handler on the toolbar to clear all actions
    	 */
    	((CLIEditorToolBar) getToolBar()).destroy();

    	// Set some things to null
    	try {
    		mEditorActions = null;
    		mEditorActionListener = null;

    		/*
    		 * Clear view cache because views hold a reference to
    		 * document, which hold a reference to this
    		 */
    		((AdvancedViewFactory) mEditorPane.getEditorKit()
				.getViewFactory()).removeAll();
    		/*
    		 * Stop the doc refresh Timer that was
    		 * started in createButtonPanel()
    		 */
    		 mRefreshTimer.stop();

    		/*
    		 * Remove this from the connection status events
    		 * and from alarms
    		 */
    		IConfigModel pCfgModel = null;

			pCfgModel = getConfigModel();

    		// This uses the same two-stage test as initialize and initializeUI, so only a listener
    		// and alarm subscription that were added get removed.
    		if (pCfgModel.isTwoStageConfiguration()) {
    			mNEModelMgr.removeConnectionStatusListener(this);
    			unregisterAlarms();
    		}
    		// If using console, perform clear and exit config mode
    		if (FrameworkUtils.isConsoleAuxBasedConnection(
    				mNEModelMgr.getConnectionParams())) {
    			// A non-null result from clear or exitConfigMode is treated as failure and only
    			// logged.
    			if(pCfgModel.clear() != null){
    				mLogger.writeErrorMessage("Unable to clear config");
    			}
    			if(pCfgModel.exitConfigMode() != null){
    				mLogger.writeErrorMessage("Unable to exit config mode");
    			}
    		}
    	} catch (final Exception e) {
    		mLogger.writeErrorMessage("Error unsubscribing from connection status");
    		mLogger.writeException(e);
    	}
    	super.destroy();
    }

    private class CancelListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            final CLIDocument pDoc = (CLIDocument) getDocument();
            boolean bDoCancel = true;
            /*
             * If user performed some edits, prompt for whether changes
             * should really be abandoned
             */
            if (pDoc.getChanges() != null) {
            	bDoCancel = MessageDialog.yesNoDialog(
            			getParentDesktop().getApplicationFrame(),
            			LOSE_CHANGES_MESSAGE, "Confirm Close");
            }
            if (bDoCancel) {
            	/*
            	 * Ensure there are no uncommitted changes
	        	  */
	        	if (checkUncommittedBeforeClose()) {
		        	closeSelf();
		        	// Disengage the desktop glass pane
		        	activateDesktopGlassPane(false);
	        	}
            }
        }
    }

    private class OKListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
        	/*
        	 * If after applying all pending changes close the window
        	 */
        	if (doApplyProcessing() && checkUncommittedBeforeClose()){
        		closeSelf();
        	}
        }

     }

    /*
     * This method checks whether there are any uncommitted
     * changes then prompts for user confirmation, otherwise
     * returns true.
     */
    private boolean checkUncommittedBeforeClose() {
    	boolean bClose = true;
    	try {
			if (getConfigModel().hasUncommittedConfig() != false) {
				bClose = MessageDialog.yesNoDialog(
						getParentDesktop().getApplicationFrame(),
						WARN_UNCOMMITTED_MESSAGE, "Confirm Close");
			}
		} catch (final ElementException e) {
			/*
			 * If unable to get uncommitted config, continue with close
			 */
			bClose = true;
		}
		return bClose;
    }

	private void doClose() throws ElementException {
		if (doCloseImpl()) {
			// The open flag is cleared only when doCloseImpl agrees. Otherwise a veto is thrown to
			// the caller.
			isEditorWindowOpen = false;
		} else {
			throw new CloseOperationVetoException("Not closed CLIEditorWindow");
		}
	}

    /*
     * This is invoked by doClose to perform any
     * Application-specific close work.
     */
    protected boolean doCloseImpl() {
    	/*
    	 * If using console connections, prompt the user about the
    	 * uncommitted configuration.
    	 */
    	boolean bClose = true;
    	if (FrameworkUtils.isConsoleAuxBasedConnection(
    			getNEModelManager().getConnectionParams())) {
    		boolean bConfirm = true;
    		try {
    			// bConfirm starts as true, so a failure reading the model still prompts before
    			// closing.
    			bConfirm = getConfigModel().hasUncommittedConfig();
    		} catch (final ElementException e) {
    			mLogger.writeErrorMessage("Error getting config model");
    			mLogger.writeException(e);
    		}
    		if (bConfirm) {
		    	bClose = MessageDialog.yesNoDialog(
		    			getParentDesktop().getApplicationFrame(),
		    			LOSE_UNCOMMITTED_CHANGES, "Confirm Close");
    		}
    	}
    	return bClose;
    }

    /**
     * This glass pane ignores setVisible(false). Once shown, it stays visible and keeps receiving
     * every mouse event, which MouseInputListener then redispatches.
     */
    private class WindowGlassPane extends JComponent {
        public void setVisible(final boolean bVisible) {
        	if (bVisible) {
        		super.setVisible(bVisible);
        	}
        }
    }

	/*
	 * MouseInputListener intercepts mouse input events in order to capture any
	 * Hyperlink clicks.  It is also responsible for dispatching mouse events to
	 * menu bar when it has been covered by glass pane.
	 */
	private class MouseInputListener implements MouseMotionListener, MouseListener, MenuListener {
		/*
		 * Fields necessary because we will be redispatching mouse events targeted for
		 * menubar and toolbar.
		 */
		private Component mContentPane = CLIEditorWindow.this.getContentPane();
		private Component mGlassPane;
		private Component mLastComponent;
	    private JMenuBar mMenuBar;
	    private JToolBar mToolBar;
	    private Popup mPopup;
	    private JLabel mTooltipLabel;
	    private boolean mMouseButtonDown = false;

		public MouseInputListener(Component glassPane, JMenuBar menuBar, JToolBar toolBar) {
			mGlassPane = glassPane;
			mMenuBar = menuBar;
			mToolBar = toolBar;
			/*
			 * This label will be embedded into a Popup when displaying the HTML
			 * tooltip
			 */
	        mTooltipLabel = new JLabel();
	        mTooltipLabel.setFont(HYPERLINK_TOOLTIP_FONT);
	        mTooltipLabel.setBorder(HYPERLINK_TOOLTIP_BORDER);

			/*
			 * Add a MenuListener to all the menus so can track if menu selected
			 */
	        for (int i = 0; i < mMenuBar.getMenuCount(); i += 1) {
				mMenuBar.getMenu(i).addMenuListener(this);
			}
		}

		public void mouseMoved(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		public void mouseDragged(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		public void mouseClicked(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		public void mouseEntered(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		public void mouseExited(MouseEvent e) {
			redispatchMouseEvent(e, false);
		}

		public void mousePressed(MouseEvent e) {
			/*
			 * Tooltips will not work if button is down; remember state of mouse button
			 */
			mMouseButtonDown = true;
			/*
			 * Select this window since a mouse-click occurred
			 */
			if (mController.isInternal()) {
				final JInternalFrame pIFrame = (JInternalFrame) mController;
				try {
					pIFrame.setSelected(true);
				} catch (final PropertyVetoException ex) {
					mLogger.writeWarningMessage("Unable to select editor window");
					mLogger.writeException(ex);
				}
			}
			redispatchMouseEvent(e, true);
		}

		public void mouseReleased(MouseEvent e) {
			/*
			 * Tooltips will not work if button is down; remember state of mouse button
			 */
			mMouseButtonDown = false;
			redispatchMouseEvent(e, false);
		}

		public void menuCanceled(MenuEvent e) {
			/*
			 * Tooltips will not work if button is down; remember state of mouse button
			 */
			mMouseButtonDown = false;
		}

		public void menuDeselected(MenuEvent e) {
			/*
			 * Tooltips will not work if button is down; remember state of mouse button
			 */
			mMouseButtonDown = false;
		}

		public void menuSelected(MenuEvent e) {
			/*
			 * does nothing
			 */
		}

        private void showHyperlinkTooltip(Point iPoint, CLIDocument iDoc, IHyperlinkInfo iHyperlinkInfo) {
        	// A tooltip is built only when none is showing. hideHyperlinkTooltip must run before a
        	// different tooltip can appear.
        	if (mPopup == null) {
	        	PopupFactory pPopupFactory = PopupFactory.getSharedInstance();
	            int nScreenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

	            /*
	             * The Y location of the popup needs to be the mouse cursor's Y location (as recorded
	             * in iPoint) minus the menu bar's height
	             */
	            int nPopupYLoc = (int) (mContentPane.getLocationOnScreen().getY()
	            		+ iPoint.getY() - mMenuBar.getHeight());

	            /*
	             * Calculate remaining space on screen given popup's Y location
	             */
	            int nRemainingSpace = nScreenHeight - nPopupYLoc;

	            /*
	             * Based on the screen height, set the maximum number of characters per line
	             */
	            int nMaxCharsPerLine = (int) (nScreenHeight * 0.6 / HYPERLINK_TOOLTIP_LINE_HEIGHT);
	            StringBuffer pSBuffer = new StringBuffer();
	            int nNumLines = CLIEditorUtils.convertToHTML(iDoc.getBlockForDisplay(iHyperlinkInfo), nMaxCharsPerLine, pSBuffer);

	            /*
	             * Calculate the X location of the popup so is shifted 20 pixels to the right
	             * of mouse cursor's
	             */
				mTooltipLabel.setText(pSBuffer.toString());
	            int nPopupXLoc = (int) (mContentPane.getLocationOnScreen().getX() + iPoint.getX()) + 20;
	            /*
	             * Check if the amount of HTML lines to display will fit in the region from the popup's Y location
	             */
	            if (nRemainingSpace < nNumLines * HYPERLINK_TOOLTIP_LINE_HEIGHT) {
	            	/*
	            	 * Case where there isn't enough room: HTML lines popup so they end right below mouse cursor.
	            	 * Add 50 pixels to not cover the hyperlink.
	            	 */
	            	nPopupYLoc -= mTooltipLabel.getPreferredSize().height - nRemainingSpace + 50;
	            }
	            mPopup = pPopupFactory.getPopup(mContentPane, mTooltipLabel, nPopupXLoc, nPopupYLoc);
	            mPopup.show();
        	}
        }

        private void hideHyperlinkTooltip() {
        	if(mPopup != null) {
        		mPopup.hide();
        		mPopup = null;
        	}
        }

        private void redispatchMouseEvent(MouseEvent e, boolean isPressed) {
			Point pPoint = e.getPoint();
            // Despite the names, pMenuBarPoint holds the point in content-pane coordinates and
            // pContentPoint holds it in menu-bar coordinates. The branches below test them in that
            // sense.
            Point pMenuBarPoint = SwingUtilities.convertPoint(mGlassPane, pPoint, mContentPane);
            Point pContentPoint = SwingUtilities.convertPoint(mGlassPane, pPoint, mMenuBar);
            Point pTargetPoint = null;
            Component pTargetComponent = null;

            /*
             * If the y value of the point converted to the content pane is 0
             * or greater then the event has occurred inside the content pane,
             * so we set the target point to that point and the component to
             * the content pane
             */
            if (pMenuBarPoint.y >= 0) {
                pTargetPoint = pMenuBarPoint;
                pTargetComponent = mContentPane;

                /*
                 * If the y value of the converted point is greater than the
                 * height of the toolbar then the mouse event has occurred
                 * inside the editor text area
                 */
                if (pMenuBarPoint.y > mToolBar.getHeight()) {
                    final Point pViewPt = getScrollPane().getViewport().getViewPosition();
                    /*
                     * Using the ScrollPane's viewport's view position, we can then map the mouse
                     * location to the document position
                     */
                    final int nDocPos = mEditorPane.viewToModel(new Point((int) (pMenuBarPoint.getX() + pViewPt.getX()), (int) (pMenuBarPoint.getY() - mToolBar.getHeight() + pViewPt.getY())));

                    final CLIDocument pDoc = (CLIDocument) getDocument();

                    /*
                     * In order to check if the click was on the gutter views icon, need to check
                     * if was 60 pixels within left border of the scroll pane
                     */
                    if (e.getX() < 60) {
                        mGlassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    	pTargetPoint = null;
                    	pTargetComponent = null;
                    	if(isPressed) {
                            /*
                             * Tell the document to toggle the internal view state
                             * so views in factory will now create hidden views for
                             * this position in the document when view factory is asked
                             * to create views
                             */
                            pDoc.gutterClick(nDocPos);
                            /*
                             * Cause layout to happen immediately
                             */
                            getScrollPane().doLayout();
                    	}
                    } else {
                        final IHyperlinkInfo pHyperLinkInfo =
                        	CLIEditorUtils.getHyperlinkInfo(pDoc, nDocPos);

                        if(pHyperLinkInfo != null) { // found hyper link
                        	// Hovering over a link shows the hand cursor and tooltip. Pressing it
                        	// records the offset, hides the tooltip, consumes the event and moves
                        	// the caret to the linked block.
                        	if(!isPressed) {
	                            mGlassPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	                            showHyperlinkTooltip(pPoint, pDoc, pHyperLinkInfo);
                        	} else {
	                            mGlassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	                            mEditorActionListener.setLastHyperlinkOffset(nDocPos);
	                            hideHyperlinkTooltip();

                                pTargetPoint = null;
                                pTargetComponent = null;
                                /*
                                 * Find the start offset of the linked block
                                 */
                                final int nBlockStartPos = pDoc.getBlockStartPos(pHyperLinkInfo);
								/*
								 * Move the caret to the click position and
								 * then to the start of the linked block
								 */
                                final Caret pCaret = mEditorPane.getCaret();
                                pCaret.setDot(nDocPos);
                                pCaret.setDot(nBlockStartPos);
								/*
								 * Editor will need to be focused if mouse was pressed
								 */
                                mEditorPane.requestFocus();
                        	}
                        } else { // cursor not on a hyper link
                            mGlassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            hideHyperlinkTooltip();
                        }
                    }
                }
            } else if (pContentPoint.y >= 0) {
            	/*
            	 * If y value of the point converted to the menu bar is 0 or
            	 * greater then the menu bar was hit and thus the target point
            	 * and component are set to the Menu bar.
            	 */
                pTargetPoint = pContentPoint;
                pTargetComponent = mMenuBar;
            }

            /*
             * If there is a target point then we can redispatch the event to the
             * proper window, proper component and proper point. If the
             * target point is null then we don't want to do anything else
             * as it has been taken care of above or we are inside the
             * status panel
             */
            if (pTargetPoint != null) {
	            Component pDeepestComponent =
	            	SwingUtilities.getDeepestComponentAt(pTargetComponent, pTargetPoint.x, pTargetPoint.y);
	
	            /*
	             * Get the deepest components point from the glass pane. Note that
	             * we cannot reuse the target point above as it may have been
	             * converted from the original point
	             */
	            if (pDeepestComponent != null) {
		            Point pDeepestComponentPoint =
		            	SwingUtilities.convertPoint(mGlassPane, pPoint, pDeepestComponent);
		
		            /*
		             * If the last component entered is not the deepest component we
		             * need to tell the last component that the mouse has Exited
		             * and the new deepest component that the mouse has Entered
		             * before redispatching the event
		             */
	                if (mLastComponent != pDeepestComponent) {
	                    // While a button is held, no exit or enter events are sent and the event
	                    // keeps going to mLastComponent. A drag therefore stays with the component
	                    // where the press began, even when the pointer crosses into another
	                    // component.
	                    if(!mMouseButtonDown) {
		                	if (mLastComponent != null) {
		                        redispatchEventTo(mLastComponent, MouseEvent.MOUSE_EXITED, pDeepestComponentPoint, e);
		                	}
		                    redispatchEventTo(pDeepestComponent, MouseEvent.MOUSE_ENTERED, pDeepestComponentPoint, e);
		
		                    mLastComponent = pDeepestComponent;
	                    } else {
	                    	/*
	                    	 * If the mouse button is down on entering a menu,
	                    	 * don't dispatch those enter events until button is up.
	                    	 */
	                        pDeepestComponentPoint =
	                    		SwingUtilities.convertPoint(mGlassPane, pPoint, mLastComponent);
	                        pDeepestComponent = mLastComponent;
	                    }
	                }
	
	                redispatchEventTo(pDeepestComponent, e.getID(), pDeepestComponentPoint, e);
	            }
            }
		}

		private void redispatchEventTo(Component dispatchTo, int id, Point pt, MouseEvent e) {
			// A fresh event is built for the target component, keeping the original time,
			// modifiers, click count and popup flag.
			dispatchTo.dispatchEvent(new MouseEvent(dispatchTo,
					id, e.getWhen(),
					e.getModifiers(),
					pt.x, pt.y,
					e.getClickCount(),
					e.isPopupTrigger()));
		}
	}

	protected CLIEditorActionListener getEditorActionListener() {
		if(mEditorActionListener == null) {
	    	mEditorActionListener =
	    		new CLIEditorActionListener(this, mContext.getNetworkElements()[0]);
		}
		return mEditorActionListener;
	}

	protected JMenuBar createMenuBar() {
		final JMenuBar pMenuBar = super.createMenuBar();

		JideMenu pEditMenu = this.getMenu(pMenuBar, "Edit");
		if(pEditMenu == null) {
	    	pEditMenu = new JideMenu("Edit");
	    	pEditMenu.setMnemonic('E');
	    	pMenuBar.add(pEditMenu);
		}

        /*
         * Menu items for expand/collapse all
         */
        pEditMenu.addSeparator();

        final JMenuItem pExpandAllItem = new JMenuItem("Expand All");
        // Both items dispatch on the action command string, which must match the values set just
        // below.
        pExpandAllItem.addActionListener(new ExpandCollapseActionListener());
        pExpandAllItem.setActionCommand("Expand All");
        pExpandAllItem.setMnemonic('X');
        pEditMenu.add(pExpandAllItem);

        final JMenuItem pCollapseAllItem = new JMenuItem("Collapse All");
        pCollapseAllItem.addActionListener(new ExpandCollapseActionListener());
        pCollapseAllItem.setActionCommand("Collapse All");
        pCollapseAllItem.setMnemonic('C');
        pEditMenu.add(pCollapseAllItem);

        // The Tools menu exists only when syntax checking is supported.
        if(mCfgEditorModel.supportsSyntaxCheck()){
			final SyntaxCheckListener pListener =
				new SyntaxCheckListener(getEditorActions());

			final JideMenu pMenu = new JideMenu("Tools");
			pMenu.setMnemonic('T');

			final JMenuItem pSyntaxItem = new JMenuItem("Syntax Check Selection");
			pSyntaxItem.addActionListener(pListener);
			pSyntaxItem.setMnemonic('S');

			pMenu.add(pSyntaxItem);

			pMenuBar.add(pMenu);
        }

		return pMenuBar;
	}

	protected boolean includeLoadMenuItem() {
		return false;
	}

    private class ExpandCollapseActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			final String pCommand = e.getActionCommand();
			if(pCommand != null){
				if(pCommand.equals("Collapse All")){
					getEditorActionListener().collapseAll();
				}else if(pCommand.equals("Expand All")){
					getEditorActionListener().expandAll();
				}
			}
		}
    }

    private class CommandCompleteAction extends AbstractAction {
        private ICLIEditorActions mActions;

        public CommandCompleteAction(final ICLIEditorActions actions) {
            super("Complete Command", null);
            putValue(SHORT_DESCRIPTION, "This attempts to complete the current command");
            // This only sets the mnemonic. The Tab key is bound to this action through the editor
            // pane's input map in initializeUI.
            putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_TAB));
            mActions = actions;
        }

        public void actionPerformed(final ActionEvent e) {
			mActions.commandCompleteActionPerformed();
        }
    }

    private class HelpAction extends AbstractAction {
        private ICLIEditorActions mActions;

        public HelpAction(final ICLIEditorActions actions) {
            super("CLI Help");
            mActions = actions;
        }

        public void actionPerformed(final ActionEvent e) {
        	mActions.helpActionPerformed();
        }
    }

    private class SyntaxCheckListener implements ActionListener {
        private ICLIEditorActions mActions;

        public SyntaxCheckListener(final ICLIEditorActions actions) {
            mActions = actions;
        }

        public void actionPerformed(final ActionEvent e) {
        	activateDesktopGlassPane(true);
        	getStatusBar().setText(
        		"Performing syntax check.  Please wait...");

        	// Spawn a thread to perform time-consuming tasks
        	mLogger.writeDebugMessage("Starting syntax check thread");
        	final Thread pApplyThread = new Thread("CfgEditor Syntax Check Thread") {
        		public void run() {
        			// The syntax check runs off the event thread. The glass pane is released only
        			// after it returns.
        			try {
        				mActions.syntaxCheckActionPerformed();
        			} finally {
        				// Disengage the desktop glass pane
        				activateDesktopGlassPane(false);
        			}
        		}
        	};
        	pApplyThread.start();
        }
    }

    /**
     * This method will engage the desktop glass pane and status bar
     * during apply
     *
     */
    private void activateDesktopGlassPane(boolean bEngage) {
    	/*
    	 * Activate the desktop glass pane and status bar
    	 */
    	if(bEngage) {
    		mLogger.writeDebugMessage("Making desktop glass pane visible");
    		mDesktopGlassPane.setVisible(true);
    	} else {
    		// Disengaging also clears the status text, removing the "Please wait" message.
    		getStatusBar().setText("");
    		mLogger.writeDebugMessage("Making desktop glass pane invisible");
    		mDesktopGlassPane.setVisible(false);
    	}
    }

    /**
     * This handles a connection status events on Apply Connection initiated
     * by the CfgCtrlsActionListener and takes appropriate action
     *
     * @param iCSEvent
     *        the connection status event received from IConfigModel instance
     *        on Apply Connection
     */
    public void statusEventReceived(IConnectionStatusEvent iCSEvent) {
    	try {
    		CommonAppUtils.processConfigConnectionEvent(getConfigModel(), iCSEvent,
    				getRootFrame(), mNEModelMgr, mLogger);
	    } catch (final ElementException e) {
			mLogger.writeErrorMessage("Error getting config model");
			mLogger.writeException(e);
		}
    }

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		/* This timer exists so that the status bar on the doc
		 * is periodically refreshed
		 */
		/*
		 * We are forcing a document refresh on the editor. This
		 * will cause the dirty bit on the document to be set
		 * and the status bar info is immediately refreshed with
		 * the amount of changes.
		 */
		((CLIDocument) mEditorPane.getDocument()).
			fireChangeEvent(0,0, true);
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEventSubscriber#eventReceived(com.cisco.hfr.mgbl.model.IEventMessage)
	 */
	@Override
	public void eventReceived(IEventMessage iAlarm) {
		/*
		 * Alarms will be processed on a separate thread so as not to
		 * delay the alarm processing by the event thread
		 */
		mEventQueue.enqueue(iAlarm);
	}

	private void registerForAlarms() {
		mLogger.writeDebugMessage("registerForAlarms");
		IEventPublisher pEventPublisher;

		try {
			pEventPublisher = (IEventPublisher)
				mNEModelMgr.getModelByName("EventPublisher");

			// Subscribe for alarms
			pEventPublisher.subscribeAlarms(null, this);

			/*
			 * Prepare to process any received alarms on a separate thread
			 * so alarm processing does not delay all other alarm
			 * processing.
			 */
			mEventQueue = new ThreadedQueue("IOXCLIEditorWindowEventQueue");
			// A single consumer thread drains the queue, so alarms are handled in arrival order.
			mEventThread = new Thread(new Runnable() {
				public void run() {
					processEvents();
				}
			}, "CLIEditorAlarmEventThread");
			mEventThread.start();
		} catch (final ElementException e) {
			mLogger.writeWarningMessage("Unable to register for events");
			mLogger.writeException(e);
		} catch (final EventNotSupportedException e) {
			mLogger.writeWarningMessage("Unable to register for events");
			mLogger.writeException(e);
		}
	}

	private void unregisterAlarms() {
		mLogger.writeDebugMessage("unRegisterAlarms");
		IEventPublisher pEventPublisher;

		try {
			pEventPublisher = (IEventPublisher)
				mNEModelMgr.getModelByName("EventPublisher");

			pEventPublisher.unSubscribeAllEvents(this);
			// Pending alarms are dropped, then the consumer thread is interrupted. processEvents
			// ends when dequeue returns null.
			mEventQueue.clear();
			mEventThread.interrupt();
		} catch (final Exception e) {
    		mLogger.writeErrorMessage("Error unregistering alarms");
    		mLogger.writeException(e);
		}
	}

	private void processEvents() {
		/*
		 * Process alarms on a separate thread.
		 * If any dequed alarm is null, exit this thread
		 * when dequeue thread is interrupted.
		 */
		boolean bDone = false;
		IEventMessage pAlarm;
		mLogger.writeDebugMessage("Entering event processing loop");
		while (!bDone) {
			// A null from the queue is the only way out of this loop.
			pAlarm = (IEventMessage) mEventQueue.dequeue();
			mLogger.writeDebugMessage("eventReceived : " + pAlarm);
            if (pAlarm != null) {
            	lookForConfigChangeEvent(pAlarm);
            } else {
            	bDone = true;
            }
		}
		mLogger.writeDebugMessage("Exiting event processing loop");
	}
	
	/**
	 * Checks whether the <code>iAlarm</code> signals a configuration change
	 * and lets the common application utilities handle it.
	 * 
	 * @param iAlarm
	 *        the received event message
	 */
	protected void lookForConfigChangeEvent(IEventMessage iAlarm) {
		CommonAppUtils.lookForConfigChangeEvent(iAlarm, false, getParentDesktop(), mNEModelMgr, mLogger);
	}
	
    protected JToolBar createToolBar() {
    	CLIEditorToolBar pResult = null;

    	try {
	    	final IConfigModel pCfgModel = getConfigModel();

	    	// Two-stage configurations get the commit-control toolbar. If model lookup or creation
	    	// fails, an error is shown and null or an unfinished toolbar is returned.
	    	if (pCfgModel.isTwoStageConfiguration()) {
	        	final CfgCtrlsActionListener pActionListener =
	        		new CfgCtrlsActionListener(pCfgModel, false, getParentDesktop(),
	        				mNEModelMgr, getStatusBar(), mLogger);
	        	pResult = new CfgCtrlsToolBar(pCfgModel, pActionListener, this, this,
	        			getEditorActionListener(), mNEModelMgr);
	    	} else {
	    		pResult = new CLIEditorToolBar(getEditorActionListener());
	    	}
	    	pResult.createToolBar();
    	} catch (final Exception e) {
    		mLogger.writeException(e);
    		MessageDialog.errorDialog(getParentDesktop().getApplicationFrame(),
    				"Unable to initialize config model");
    	}
    	return pResult;
    }

	private void initGlassPane() {
    	final WindowGlassPane pMyGlassPane = new WindowGlassPane();
    	// mController is set here and used by mousePressed, so mouse handling depends on
    	// initGlassPane having run.
    	mController = getDWProxy();

    	MouseInputListener pMIListener = null;
    	if (mController.isInternal()) {
    		final InternalDesktopWindow pIntDw =
    			(InternalDesktopWindow) mController;
        	pIntDw.setGlassPane(pMyGlassPane);
        	pMIListener = new MouseInputListener(pMyGlassPane, pIntDw.getJMenuBar(), getToolBar());
    	} else {
    		final ExternalDesktopWindow pExtDw =
    			(ExternalDesktopWindow) mController;
        	pExtDw.setGlassPane(pMyGlassPane);
        	pMIListener = new MouseInputListener(pMyGlassPane, pExtDw.getJMenuBar(), getToolBar());
    	}
    	pMyGlassPane.addMouseListener(pMIListener);
    	pMyGlassPane.addMouseMotionListener(pMIListener);
    }

    protected void initializeUI() {
    	super.initializeUI();
    	/*
    	 * Save this desktop window's glass pane so can be activated later
    	 * to disable input during time-consuming operations
    	 */
    	/* Get the glass pane from the desktop */
    	mDesktopGlassPane = getParentDesktop().
    		getApplicationFrame().getGlassPane();

    	// The desktop glass pane must be saved before this, because later apply and syntax actions
    	// toggle it.
    	refresh(false);

    	if(mCfgEditorModel.supportsCommandCompletion()){
    		final CommandCompleteAction pCmdCompleteAction =
    			new CommandCompleteAction(getEditorActions());
    		final KeyStroke pTabKey =
    			KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
    		mEditorPane.getInputMap().put(pTabKey, pCmdCompleteAction);
    	}

    	if(mCfgEditorModel.supportsHelp()){
    		final HelpAction pHelpAction = new HelpAction(getEditorActions());
    		final KeyStroke pHelpKey = KeyStroke.getKeyStroke('?');
    		// A char-based keystroke matches typed '?' characters.
    		mEditorPane.getInputMap().put(pHelpKey, pHelpAction);
    	}

    	/*
    	 * If using a 2-stage config, register for alarms
    	 */
    	try {
	    	if (getConfigModel().isTwoStageConfiguration()) {
				registerForAlarms();
			}
    	} catch (final ElementException e) {
    		mLogger.writeErrorMessage("Unable to register for alarms");
    		mLogger.writeException(e);
    	}

    	/*
    	 * Initialize the glass pane to intercept events done over the menu bar
    	 */
    	initGlassPane();
    	// This is set last, after the UI, alarms and glass pane are ready.
    	isEditorWindowOpen = true;
    }

}
