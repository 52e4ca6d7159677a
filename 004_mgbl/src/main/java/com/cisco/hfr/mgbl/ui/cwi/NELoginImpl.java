package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.cwi.installer.INEVersion;
import com.cisco.hfr.cwi.installer.IncompatibleCWIFileVersionException;
import com.cisco.hfr.cwi.installer.IncompatibleVersionListException;
import com.cisco.hfr.cwi.installer.IncompatibleVersionStringException;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ConnectionNotAllowedException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ICachedModel;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager2;
import com.cisco.hfr.mgbl.model.INEStatusModel;
import com.cisco.hfr.mgbl.model.INEStatusModel2;
import com.cisco.hfr.mgbl.model.ProgressEvent;
import com.cisco.hfr.mgbl.model.ProgressManager;
import com.cisco.hfr.mgbl.model.ProgressText;
import com.cisco.hfr.mgbl.tshoot.model.ITestContext;
import com.cisco.hfr.mgbl.tshoot.model.ITestManager;
import com.cisco.hfr.mgbl.tshoot.model.TestContext;
import com.cisco.hfr.mgbl.tshoot.model.TestManager;
import com.cisco.hfr.mgbl.tshoot.ui.TestDialog;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;

import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.awt.Frame;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Drives one login to a network element (NE) through six numbered steps, 0 to 4 and then 5. A
 * separate monitor thread bounds the time spent in steps 0 to 3. Outcomes are reported as progress
 * events and collected in a per-step log shown by the failure dialog.
 */
public class NELoginImpl implements INELogin {

    // Class Fields
    private DesktopLogger mLogger = new DesktopLogger("NELoginImpl");

    /**
     * 2 × 60 × 1000 = 120000 ms.
     */
    private static final int LOGIN_TIMEOUT = 2* 60 * 1000;  //2 minute as default


    private static final String CONTINUE = "Continue";
    private static final String RELAUNCH = "Relaunch";
    private static final String CLOSE = "Close";
    private static final String TSHOOT = "Troubleshoot";
    private static final String FALLBACK = "Connect Using ";
    private static final String LITE_MODE = "Lite Mode";

    /**
     * A single space, used as an indent in the step log text.
     */
    private static final String TAB = " ";
    private static final String NEW_LINE = "\n";

    private static final String SUCCESSFUL_SUFFIX = "Successful";
    private static final String FAILED_SUFFIX = "Failed";
    /**
     * Static, so shared by every login. It guards both desktop initialization and NE removal.
     */
    private static final Object DESKTOP_INIT_LOCK = new Object();
    private Desktop mDesktop = null;
    private Exception mRunException;

    /**
     * Flag to stop the Connection Monitor Thread. Must be set volatile for it to take effect.
     */
    private volatile boolean mStopConnectionMonitor = true;

    /**
     * Flag to stop this thread when one of the operation takes a long time..Must be set volatile for it to take
     * effect. The Connection Monitor Thread will set this to true when the timeout is reached.
     */
    private volatile boolean mStopLoginThread = false;

    /**
     * This flag is set when the Login Thread is done executing the run method
     */
    private volatile boolean mIsFinished = false;
    private final Object mFinishLock = new Object();

    private int mCurrentStep = 0;

    private boolean mIsMain = false;
    private String mNEJarFile = null;
    private INEVersion mNEVersion = null;
    private String mNodeName = null;

    private IConnectionParams mConnectionParams;

	private ICliSession mCliSession;

    /**
     * Holds one ProgressText per started step, followed by the final summary entry. It is shown by
     * the failure dialog.
     */
    private ArrayList mFailedLogStepsList = new ArrayList();
    private ProgressManager pm = null;

    private String mFirstErrorFound = null;
    private NEInitializer mNEInitializer = null;


    /**
     * Constructor
     * 
     * @param neInitializer
     *            the NEInitializer providing the desktop
     * @param cp
     *            ConnectionParams
     * @param isMain
     */
    public NELoginImpl(NEInitializer neInitializer, IConnectionParams cp, boolean isMain) {
        this.mConnectionParams = cp;
        this.mIsMain = isMain;
        this.mNodeName = cp.getNetworkElementName();
		mNEInitializer = neInitializer;
		mDesktop = neInitializer.getDesktop();
    }

    /**
     * Runs the login steps for the NE while a Connection Monitor Thread enforces the login timeout.
     */
    @Override
	public void run() {

		// The connection monitor is not started until the progress dialog is visible
		while (!mNEInitializer.isProgressDialogVisible()) {
			try{
			Thread.sleep(100);		
			}catch(Exception e) {}
		}
		
        // False here means an earlier run on this object never reached its finally block. A
        // monitor that is still sleeping from that run would now read the reset flag as "not
        // stopped".
        if (!mStopConnectionMonitor) {
			mLogger.writeErrorMessage("Connection monitor thread still running");
		}

        mStopConnectionMonitor = false;
        // start the Connection Monitor Thread
        Thread t = Thread.currentThread();
        Runnable r = new ConnectionMonitor(t);

        Thread connectionMonitorThread = new Thread(r, "Connection Monitor Thread");
        connectionMonitorThread.start();
        boolean stoppedAtCheckpoint = false;

        try {
            mRunException = null;
            int start = 0;
            int end = 5;
            boolean failedStepFlag = false;
            mFirstErrorFound = null;

            pm = ProgressManager.instance();

            //Run the steps to connect to the NE
            Exception e = null;
            try {
                sendBeginLogin();
                // Steps 0 to 4 run in this loop. A failing step is logged and, unless the
                // ProgressManager marks it as stopping progress, the remaining steps still run.
                for (int step = start; step < end; step++) {
                    checkLoginThreadStopped();
                    e = performInitializationStep(pm, step);
                    if (e != null) {
                        // An error has occurred. stop the progress from continuing if this step
                        // stops progress when it fails.
                        failedStepFlag = true;
                        mCurrentStep = step;
                        // This is overwritten on every failure in this loop. It holds the test ID
                        // for the last failed step, which is null unless that step was 3.
                        mFirstErrorFound = convertErrorToTestID(step, e);
                        if (pm.isStepFailureStopsProgress(step)) {
                            throw e;
                        }
                    }
                }
                checkLoginThreadStopped();
            } catch (LoginThreadStoppedException lte) {
                throw lte;
            } catch (Exception fe) {
                mLogger.writeException(fe);
                mRunException = fe;
            }

            // Any failed step in the first loop, even one that did not stop progress, skips
            // desktop setup in step 5.
            if (failedStepFlag == false) {
                //Run remaining steps to init the desktop
                try {
                    // reset the failed step flag
                    failedStepFlag = false;
                    // Only step 5 runs here, with start 5 and end 6.
                    start = end;
                    end = 6;
                    for (int step = start; step < end; step++) {
                        checkLoginThreadStopped();
                        e = performInitializationStep(pm, step);
                        if (e != null) {
                            failedStepFlag = true;
                            mCurrentStep = step;
                            // An error has occurred. stop the progress from continuing if this
                            // step stops progress when it fails.
                            if (pm.isStepFailureStopsProgress(step)) {
                                throw e;
                            }
                        }
                    }
                    checkLoginThreadStopped();
                } catch (LoginThreadStoppedException lte) {
                    throw lte;
                } catch (Exception fe) {
                    mLogger.writeException(fe);
                    mRunException = fe;
                }
            }

            // mRunException is set only by a step whose failure stops progress, or by the monitor.
            // A null here reports success even when some non-stopping steps failed.
            allCompleted(mRunException);
        } catch (LoginThreadStoppedException lte) {
            mLogger.writeErrorMessage("The Login Thread for " + mNodeName + " was killed.");
            stoppedAtCheckpoint = true;
            cleanup();
            return; // Login thread was killed
        } finally {
            // stop the Connection Monitor Thread
            stopConnectionMonitorThread();
            // This is set on every exit, including the killed-thread return. abortLogin relies on
            // it to decide whether it must clean up itself.
            boolean abortedAfterCheckpoint;
            synchronized (mFinishLock) {
                abortedAfterCheckpoint = mStopLoginThread && !stoppedAtCheckpoint;
                mIsFinished = true;
            }
            if (abortedAfterCheckpoint) {
                cleanup();
            }
        }
    }

    /**
     * Launch the DialogBox with the error and options for the user
     * 
     * @return the dispostion of what to do next
     */
    @Override
    public int launchFailedLogDialog() {
        String ERR_HEADER_TXT = "ACT Initialization failed on " + mNodeName + NEW_LINE;

        Vector options = new Vector();
        options.add(CLOSE);

        // The default of 3 is the Close outcome. The values used are 1 Continue, 2 Relaunch after
        // cleanup, 3 Close, 4 return to the connection panel after cleanup, and 5 fallback.
        int dispAction = NEInitializer.NEXT_ACTION_DO_NOTHING;

        //Stop the connection Monitor Thread. Not needed any more
        stopConnectionMonitorThread();

        String errorText = null;
        // This call must come before ifFailedExitToLogin and the isXxxError checks below. When
        // mRunException is an ElementException wrapping a HostUnreachableException, it replaces
        // mRunException with the wrapped exception, so every later check sees the unwrapped one.
        boolean isTroubleShootable = isTroubleshootable(mCurrentStep);

        // Because of the unwrapping above, a step 3 ElementException that wrapped a
        // HostUnreachableException now counts as a return-to-login case.
        boolean returnToConnectionPanel_UponFailedLoginSoTryAgain = ifFailedExitToLogin(mCurrentStep);

        boolean isHtmlError = false;

        // mCurrentStep is the last failed step, and stays 0 if none failed. Steps 0 to 4 take this
        // branch and step 5 takes the else branch.
        if (mCurrentStep < 5) {
            if (mRunException != null) {
                isHtmlError = true;

                if (isNoCompatibleNEFoundError()) {
                    errorText = NEW_LINE
                            + "This installation of ACT does not include the plug-in\n"
                            + "which enables additional functionality for this device.\n"
                            + "For access to that functionality, download the\n"
                            + "appropriate plug-in and restart ACT.\n\n";
                }

                if (isShowCraftCmdError() || isNoCompatibleNEFoundError()) {
                    isTroubleShootable = false;
                }

                if (isTelnetSSHServerNotRunningError()) {
                    isTroubleShootable = false;
                }

            }

            if (isTroubleShootable) {
                options.add(TSHOOT);
            }

            if (mRunException == null) {
                options.add(CONTINUE);
            }

            // Lite mode launch is currently not offered here.
            boolean isLiteModeLaunch = !isTelnetSSHServerNotRunningError()
                    && isLiteModeCompatible(mConnectionParams.getConnectionType()) && !mConnectionParams.isLite();

            int fallbackOption = getNextFallbackOption(mConnectionParams.getConnectionType());

            // Options are indexed as 0 Close, then 1 Troubleshoot when it is offered, then
            // Continue when there is no run exception.
            String[] optionsArray = (String[])options.toArray(new String[options.size()]); 

            String dialogText = ERR_HEADER_TXT;
            if (errorText != null) {
                dialogText = dialogText + errorText;
            }

            int selection = 0;
            // A fallbackOption of CONNECTION_TYPE_UNKNOWN (16) means no fallback connection type exists.
            if (mRunException == null && isTroubleShootable == false
                    && fallbackOption == IConnectionParams.CONNECTION_TYPE_UNKNOWN) {

                selection = FailedLogAndOptionsDialog.showDialog(mDesktop, mFailedLogStepsList, mNodeName, dialogText, 0,
                        optionsArray, optionsArray[selection]);
		            		
            } else {
                // Only options is relaunch and close. Losing all connection
                // information makes it pointless to have a fallback option.
                if (isLoginError()) {
                    if (isHtmlError) {
                        FailedLogAndOptionsDialog.showDialog(mDesktop, mFailedLogStepsList, mNodeName, dialogText, 0,
                                optionsArray, optionsArray[selection]);
                    }
                } else {
                    // This is the only call in this branch whose return value is used as the
                    // user's choice.
                    selection = FailedLogAndOptionsDialog.showDialog(mDesktop, mFailedLogStepsList, mNodeName,
                            dialogText, 3, optionsArray, optionsArray[selection]);
                }
            }

            // A selection of -1 means the dialog was dismissed, which is treated as Close.
            if (selection == 0 || selection == -1) {
                dispAction = NEInitializer.NEXT_ACTION_DO_NOTHING;
            } else if (selection == 1 && isTroubleShootable) {
                // The test ID is null unless step 3 failed with connection type 0 to 5.
                boolean troubleshootResult = launchTroubleshooter(mFirstErrorFound);

                if (troubleshootResult) {
                    ArrayList relaunch_errorText_options = new ArrayList();
                    relaunch_errorText_options.add(RELAUNCH);
                    relaunch_errorText_options.add(CLOSE);

                    if (mRunException == null) {
                        relaunch_errorText_options.add(CONTINUE);
                    }
                    
                    String[] relaunch_errorText_optionsArray = null;
                    relaunch_errorText_optionsArray = (String[])relaunch_errorText_options.toArray(new String[relaunch_errorText_options.size()]);
                    // Options are indexed as 0 Relaunch, 1 Close, and 2 Continue when there is no
                    // run exception.
                    int relaunch_errorText_selection = MessageDialog.optionDialog(mDesktop, "Troubleshooting succeeded. What would you like to do?", "ACT", relaunch_errorText_optionsArray, relaunch_errorText_optionsArray[0]);
           
                    if (relaunch_errorText_selection == 0) {
                        // Relaunch
                        dispAction = NEInitializer.NEXT_ACTION_RELAUNCH;
                        cleanup();
                    } else if (relaunch_errorText_selection == 1 || relaunch_errorText_selection == -1) {
                        dispAction = NEInitializer.NEXT_ACTION_DO_NOTHING;
                    } else {
                        dispAction = NEInitializer.NEXT_ACTION_CONTINUE;
                    }
                } else {

                    if (mRunException != null) {
                        // Troubleshoot failed but required
                        // critical steps. Exiting to login panel.
                        MessageDialog.errorDialog(mDesktop, "Troubleshooting failed. Try to fix the problems and "
                                + (mIsMain ? "relaunch the application" : "reconnect to the node"));
                        // This is true only for steps 0 to 3, except a step 3 ElementException.
                        if (returnToConnectionPanel_UponFailedLoginSoTryAgain) {
                            dispAction = NEInitializer.NEXT_ACTION_RETURN_TO_LOGIN;
                            cleanup();

                        } else {
                            dispAction = NEInitializer.NEXT_ACTION_DO_NOTHING;
                        }
                    } else {
                        String failed_errorText_options[] = { CONTINUE, CLOSE };
                        // Any return other than 0, 1 or -1 leaves dispAction at 3.
                        int failed_errorText_selection = MessageDialog.optionDialog(mDesktop, "Troubleshooting failed. What would you like to do?", "ACT", failed_errorText_options, failed_errorText_options[0]);

                        if (failed_errorText_selection == 0) {
                            dispAction = NEInitializer.NEXT_ACTION_CONTINUE;
                        } else if (failed_errorText_selection == 1 || failed_errorText_selection == -1) {
                            dispAction = NEInitializer.NEXT_ACTION_DO_NOTHING;
                        }
                    }
                }
            } else if (optionsArray[selection].startsWith(FALLBACK)) {
                dispAction = NEInitializer.NEXT_ACTION_FALLBACK;
            } else {
                // Continue
                dispAction = NEInitializer.NEXT_ACTION_CONTINUE;
            }
        } else {
            String[] optionsArray;
            int selection;

            if (mRunException != null) {

                errorText = ERR_HEADER_TXT + mRunException.getMessage() + NEW_LINE
                            + (mIsMain ? "The application will now exit." : "The login will be aborted.");

                optionsArray = (String[])options.toArray(new String[options.size()]);
                FailedLogAndOptionsDialog.showDialog(mDesktop, mFailedLogStepsList, mNodeName, errorText, 0,
                        optionsArray, optionsArray[0]);
                selection = 0;

            } else {
                options.add(CONTINUE);
                int fallbackOption = getNextFallbackOption(mConnectionParams.getConnectionType());
                if (fallbackOption != IConnectionParams.CONNECTION_TYPE_UNKNOWN) {
                    // The FALLBACK prefix is what the startsWith check below matches to choose
                    // action 5.
                    options.add(FALLBACK
                            + ConnectionPanel.convertConnectionType(fallbackOption));
                }
                optionsArray = (String[])options.toArray(new String[options.size()]);

                errorText = "Part of ACT Initialization failed. What would like to do?";
                selection = FailedLogAndOptionsDialog.showDialog(mDesktop, mFailedLogStepsList, mNodeName, errorText,
                        0, optionsArray, optionsArray[0]);
            }
            if (selection == 0 || selection == -1) {
                // ifFailedExitToLogin is false for step 4 and above, so Close here yields 3.
                if (returnToConnectionPanel_UponFailedLoginSoTryAgain) {
                    dispAction = NEInitializer.NEXT_ACTION_RETURN_TO_LOGIN;
                    cleanup();
                } else {
                    dispAction = NEInitializer.NEXT_ACTION_DO_NOTHING;
                }
            } else if (optionsArray[selection].startsWith(FALLBACK)) {
                dispAction = NEInitializer.NEXT_ACTION_FALLBACK;
            } else {
                // Continue
                dispAction = NEInitializer.NEXT_ACTION_CONTINUE;
            }
        }

        return dispAction;
    }

    /**
     * Converts the errors found in the step to a test manager test ID. This is only done for steps
     * that are troubleshootable.
     * 
     * @param step
     *            - the step that is being converted
     * @param e
     *            - the error from the step
     * @return the test manager test ID, null if not setup for the test manager
     */
    private String convertErrorToTestID(int step, Exception e) {
        String retStr = null;

        switch (step) {

        case 3:
            int connectionType = mConnectionParams.getConnectionType();
            // Types 0 and 1 map to the CORBA test and 2 to 5 to the TTY test. Any other type gets
            // null.
            if (connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL || connectionType == IConnectionParams.CONNECTION_TYPE_CORBA_SSL) {
                retStr = "CORBA Services Test";
            } else if (connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO
                    || connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET
                    || connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1
                    || connectionType == IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2) {
                retStr = "TTY Services Test";
            }
            break;

        default:
            // All other steps are not supported right now
            break;
        }

        return retStr;
    }

    /**
     * Checks if a failure should exit back to the login. false if should just continue else true
     * 
     * @param step
     * @return
     */
    private boolean ifFailedExitToLogin(int step) {

        mLogger.writeDebugMessage("ifFailedExitToLogin(" + step + ")");
        // A step 3 ElementException stays on the failure dialog instead of returning to login.
        if (step == 3 && mRunException instanceof ElementException) {

            return false;

        }

        boolean result = false;

        switch (step) {
        case 0:
        case 1:
        case 2:
        case 3:
            result = true;
            break;

        default:
            result = false;
            break;
        }

        return result;
    }

    /**
     * Determines if the specified step is troubleshootable.
     * 
     * @param step
     *            - the step value
     * @return true, if troubleshootable
     */
    private boolean isTroubleshootable(int step) {
        boolean retVal = true;

        int type = mConnectionParams.getConnectionType();

        // These connection types, and a refused connection, are never troubleshootable.
        if (type == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT || type == IConnectionParams.CONNECTION_TYPE_BEEP
                || type == IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO || type == IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET
                || type == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1 || type == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2
                || type == IConnectionParams.CONNECTION_TYPE_UNKNOWN 
                || mRunException instanceof ConnectionNotAllowedException) {
            retVal = false;
        } else {

            // Find the HostUnreachableException which may be an ElementException
            // wrapping a HUE or just a HUE
            HostUnreachableException hue = null;

            if (mRunException instanceof ElementException) {

                Throwable t = ((ElementException)mRunException).getRealException();

                if (t instanceof HostUnreachableException) {

                    hue = (HostUnreachableException)t;
                    mRunException = hue;
                }
            }

            if (mRunException instanceof HostUnreachableException) {

                hue = (HostUnreachableException)mRunException;

                if (hue.getProbableCause().equals("Wrong UserName/Password combination.")) {
                    // Do not allow troubleshooting of a username/password
                    // failure.
                    retVal = false;
                }

            } else {
                // Not username/password
                switch (step) {
                case 3:
                    // More information about this error can be gotten
                    // by the Exception Probable cause
                    if (hue != null) {
                        String probableCause = hue.getProbableCause();

                        if (probableCause.equals("Unknown Error")) {
                            retVal = true;
                        } else {
                            retVal = false;
                        }
                    } else {
                        retVal = true;
                    }

                    break;

                default:
                    mLogger.writeDebugMessage("isTroubleshootable(" + step + ")");
                    // Can't troubleshoot GUI problems
                    retVal = step != 5;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Launch the TroubleShooter. The return value will be true if the tests succeeded else false.
     * 
     * @return if the tests succeeded
     */
    private boolean launchTroubleshooter(String testID) {
        boolean testStatus = false;

        ITestManager testManager = TestManager.instance();
        ITestContext testContext = new TestContext();
        // The timeout below is 60000 ms, or 60 s. The result is read from the test manager after
        // show returns, even when setup threw IllegalArgumentException.
        testContext.setLauchingContext(2);

        // Set the property names the Test Manager tests ask for, with their values.
        testContext.setProperty("XML Agent Name", "XMLAgent");

        testContext.setProperty("Naming Service Proc Name", "xmlagent");

        testContext.setProperty("XML Agent Proc Name", "xmlagent");

        testContext.setProperty("TTY Agent Proc Name", "xml_tty_agent");

        testContext.setProperty("HTTP Server Doc Key", "index.html");

        testContext.setProperty("Connection Params", mConnectionParams);
        IConnectionParams cp = mConnectionParams;
        FrameworkUtils.getConnectionTestContext(testContext, cp);

        Frame desktopWindow = null;

        try {

            TestDialog dialog = new TestDialog(desktopWindow, "Troubleshooting New Device Launch problems", testContext);

            testManager.setTimeout(60000);
            testManager.setTestContext(testContext);
            testManager.initTestManager(testID);
            dialog.show();

        } catch (IllegalArgumentException e) {
            mLogger.writeException(e);
            MessageDialog.errorDialog(mDesktop, e.getMessage());
        }

        // The test was done, see if it failed
        if (testManager.isSuccessfull()) {
            testStatus = true;
        }

        return testStatus;
    }

    /**
     * Performs the steps for connecting to the NE
     * 
     * @param pm
     *            ProgressManager
     * @param step
     *            the step that was started
     */
    private Exception performInitializationStep(ProgressManager pm, int step) {
        try {
            // An unknown step index throws here, before startStep. Its failure text is then
            // appended to the previous step's entry, or only logged if the list is empty.
            String stepName = pm.getStepList()[step];
            startStep(step);
            switch (step) {
            case 0:
                mCliSession = getCliSession();
                break;
            case 1:

                NEVersionLoader nlm = new NEVersionLoader(mConnectionParams, BuildInfo.instance().getBuildStr(),
                        mCliSession);

                try {
                    nlm.verifyNEVersionInfo(mConnectionParams.isLite());
                } catch (IncompatibleCWIFileVersionException e) {
                    // The three incompatible-version exceptions are rethrown unchanged so that
                    // isNoCompatibleNEFoundError can still match their types. Any other exception
                    // is replaced by a plain Exception carrying a message.
                    throw e;
                } catch (IncompatibleVersionStringException e) {
                    throw e;
                } catch (IncompatibleVersionListException e) {
                    throw e;
                } catch (Exception e) {
                    mLogger.writeErrorMessage("Error retrieving NE version info");
                    mLogger.writeException(e);
                    String errorMsg = e.getMessage() + "\n\n" + "Error retrieving " + "ACT"
                            + " version information " + "from device.";

                    // For a non-lite mode connection, ask to verify the device.
                    if (!mConnectionParams.isLite()) {
                        errorMsg += "\nNon-\"lite mode\" connection requested, verify that\n"
                                + "device is an IOS XR device with the zenrenor PIE active.";
                    }

                    throw new Exception(errorMsg);
                }

                mNEJarFile = nlm.getNEJarFile();
                mNEVersion = nlm.getNEVersion();

                // Lite mode cannot go on without the extracted NE jar.
                if (mConnectionParams.isLite() && mNEJarFile == null) {
                    throw new Exception("Unable to extract cwi_ne_liteiox.jar");
                }

                break;

            case 2:

                // doNEVersionSupportChecks has to run after this call, because it reads the model
                // manager that initialization creates.
                ObjectManager.instance().initializeNetworkElement(mConnectionParams, mNEJarFile,
                        mNEVersion, mCliSession);

                // We have all of the pieces, do other checks based on all
                // available info.
                doNEVersionSupportChecks();
                break;
            case 3:
                // The connection monitor is stopped after this step, whether or not it succeeded.
                try {
                    // Stopping the monitor here means the two-minute timeout covers only steps 0
                    // to 3. Steps 4 and 5 can take any amount of time.
                    getModelManager().getUserAuthorizationManager();
                } finally {
                    stopConnectionMonitorThread();
                }
                break;
            case 4:

                INEModelManager modelManager = getModelManager();

                try {
                    ICachedModel eModel = (ICachedModel) modelManager.getModelByName("EntityTableModel");
                    eModel.initialize();
                } catch (ElementException ee) {
                    mLogger.writeWarningMessage("Exception during inventory init");
                    mLogger.writeException(ee);
                    // Inventory failure ends the step. A missing NE status model below, by
                    // contrast, only logs a warning.
                    throw new Exception("Error initializing inventory");
                }

                // Setup NE Status model
                try {
                    INEStatusModel nesModel = (INEStatusModel) modelManager.getModelByName("NEStatusModel");
                    INEStatusModel.INEStatus status = null;

                    // This model may react to the current logins.
                    if (nesModel instanceof INEStatusModel2) {
                        INEStatusModel2 nesModel2 = (INEStatusModel2) nesModel;
                        status = nesModel2.getNEStatus(this.mCliSession);

                    } else {
                        status = nesModel.getNEStatus();
                    }

                    if (status != null) {
                        String error = status.getError();

                        // A status error fails the step, while a warning only shows a dialog and
                        // the step still succeeds.
                        if (error != null) { // Error
                            throw new Exception("NE Status Error : " + error);

                        } else { // Warning
                            String warning = status.getWarning();

                            if (warning != null) {
                                MessageDialog.warningDialog(mDesktop, warning, "NE Status Warning", true);
                            }
                        }
                    }

                } catch (ElementException ee) {
                    mLogger.writeWarningMessage("NE Status model not supported");
                    mLogger.writeException(ee);
                }

                break;
            case 5:

                // setup the desktop for the NE instance; desktop initialization
                // is serialized across login threads.
                synchronized (DESKTOP_INIT_LOCK) {
                    // DESKTOP_INIT_LOCK is static, so logins running in parallel see a single
                    // initialize. Only the first NE to get here initializes and registers the
                    // desktop. Every NE, including the first, is added.
                    if (!mDesktop.isInited()) {
                        mDesktop.initialize(mConnectionParams);
                        
                        // flag we are using a workspace with only 1 desktop
                        UIManager.instance().setMultipleDesktops(false);
                        
                        // put desktop in the map of all ne's
                        UIManager.instance().registerDesktopForNE("", mDesktop);
                    }
         
                    mDesktop.addNE(mNodeName, mConnectionParams.isShowAdmin(), mConnectionParams.getDeviceTreeNode());  
                }
                break;

            default:
                throw new Exception("Unknown Step : " + stepName);
            }
            // addStepEnd and addStepWarning append to the last log entry, which startStep created
            // for this step.
            addStepEnd();
            return null;
        } catch (Exception e) {
            mLogger.writeException(e);
            addStepWarning(e);
            // The exception is returned rather than thrown, so that run can decide, per step,
            // whether it stops progress.
            return e;
        }
    }

    private ICliSession getCliSession() throws Exception {
    	// The scripted password is resolved before the session is opened, and the session depends
    	// on it.
    	FrameworkUtils.getScriptedPassword(mConnectionParams, "MAIN", mDesktop);
        return FrameworkUtils.getCliSession(mConnectionParams);
    }

    /**
     * Gets the next FallBack connection type for the given connection type.
     * 
     * @return the connection type
     */
    private int getNextFallbackOption(int currConnectionType) {

        // CONNECTION_TYPE_UNKNOWN (16) means no fallback. Callers test for it before offering a fallback.
        int fallbackOption = IConnectionParams.CONNECTION_TYPE_UNKNOWN;

        // Set the fallback connection based on what they are failing
        // with so that we can give them the next option.
        switch (currConnectionType) {
        case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
        case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
            fallbackOption = IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO;
            break;

        case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
        case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
        case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
        case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
            fallbackOption = IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO;
            break;

        default:
            fallbackOption = IConnectionParams.CONNECTION_TYPE_UNKNOWN;
            break;
        }

        return fallbackOption;
    }

    @Override
    public void cleanup() {

        // The NE is not unloaded when the connection was not allowed.
        if (!(mRunException instanceof ConnectionNotAllowedException)) {
            // A connection that was not allowed skips unloading, but the CLI session is still
            // closed.
            unloadNE();
        }

        closeCLISession();
    }

    /**
     * This method unloads the NE.
     */
    private void unloadNE() {
        mLogger.writeDebugMessage("About to unload NE : " + mNodeName);
        try {
            // isNELoaded guards against a repeated unload. The lock keeps deletion from
            // interleaving with step 5's desktop initialization.
            boolean isLoaded = ObjectManager.instance().isNELoaded(mNodeName);

            if (isLoaded) {
                synchronized (DESKTOP_INIT_LOCK) {

                    // Once the desktop is initialized, removal goes through it. Before that, the
                    // NE exists only in the ObjectManager.
                    if (mDesktop.isInited()) {                       	
                        mLogger.writeDebugMessage("Deleting NE from desktop");
                        
                        // delete NE from desktop (lets desktop do cleanup)
                        mDesktop.deleteNE(mNodeName);                      
                        
                    } else {
                        mLogger.writeDebugMessage("Deleting NE from ObjectManager");
                        ObjectManager.instance().removeNetworkElement(mNodeName);
                    }
                }
            }
        } catch (Exception e) {
            mLogger.writeErrorMessage("ERROR: unloading network element " + mNodeName);
            mLogger.writeException(e);
        }
    }

    /**
     * Closes the CLI Session if one is open.
     */
    private void closeCLISession() {

        if (mCliSession != null) {
            try {
                mCliSession.disconnect();
            } catch (IOException e) {
            	mLogger.writeWarningMessage("Problem closing CLI Session");
                mLogger.writeException(e);
            }
            // Nulling the field makes a second cleanup, from abortLogin, the monitor or a dialog
            // choice, a no-op for the session.
            mCliSession = null;
        }
    }

    private INEModelManager getModelManager() throws Exception {

        return (INEModelManager)ObjectManager.instance().getModelManager(mConnectionParams.getNetworkElementName());
    }

    /**
     * Checks if the Exception is a Login error.
     * 
     * @return true if a login exception else false
     */
    private boolean isLoginError() {
        boolean loginException = false;

        if (mRunException instanceof HostUnreachableException) {
            HostUnreachableException hue = (HostUnreachableException)mRunException;

            // This is an exact, case-sensitive comparison with the probable cause text. Any change
            // to that text must be made on both sides. The same applies to the checks below.
            if (hue.getProbableCause().equals("Wrong UserName/Password combination.")) {
                loginException = true;
            }
        }
        return loginException;
    }

    /**
     * Checks if the Exception is error because we couldn't determine which plug-in to use for the
     * device.
     * 
     * @return true if error found.
     */
    private boolean isShowCraftCmdError() {
        boolean error = false;

        if (mRunException instanceof HostUnreachableException) {
            HostUnreachableException hue = (HostUnreachableException)mRunException;

            if (hue.getProbableCause().equals(
                    "Unable to determine which plug-in to use for this device.")) {
                error = true;
            }
        }
        return error;
    }

    /**
     * Checks if the Exception is error because we couldn't establish a TELNET/SSH session.
     * 
     * @return true if error found.
     */
    private boolean isTelnetSSHServerNotRunningError() {
        boolean error = false;

        if (mRunException instanceof HostUnreachableException) {
            HostUnreachableException hue = (HostUnreachableException)mRunException;

            if (hue.getProbableCause().equals("Unable to establish Telnet/SSH session.")) {
                error = true;
            }
        }
        
        return error;
    }

    /**
     * Checks if the Exception is error because no compatible NE plug-in version was found.
     * 
     * @return true if error found.
     */
    private boolean isNoCompatibleNEFoundError() {

        boolean error = false;

        if (mRunException instanceof IncompatibleCWIFileVersionException
                || mRunException instanceof IncompatibleVersionStringException
                || mRunException instanceof IncompatibleVersionListException) {

            error = true;
        }
        return error;

    }

    /**
     * Checks if the connection type is compatible with being launched in lite mode.
     * 
     * @param connectionType
     * @return
     */
    private boolean isLiteModeCompatible(int connectionType) {
        boolean result = false;
        // Lite mode applies only to connection types 6 to 14.
        if (connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO || connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET
                || connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1
                || connectionType == IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2
                || connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO
                || connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET
                || connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1
                || connectionType == IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2
                || connectionType == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT) {

            result = true;
        }
        return result;
    }

    public void startStep(int step) {
        try {
            String processName = pm.getStepString(step);
            processName += "...";
            // Example: a step named "Connecting" is logged as "Connecting...". On success it
            // becomes "Connecting...Successful". On failure it becomes "Connecting...Failed", then
            // a newline, a space and the message, and the type is set to 2.
            ProgressText pt = new ProgressText(processName, ProgressText.TEXT_TYPE_NORMAL);
            mFailedLogStepsList.add(pt);
            ProgressEvent pe = new ProgressEvent(mNodeName, pt, ProgressEvent.STEP_START);
            pm.sendProgressEvent(pe);
        } catch (Exception e) {
            mLogger.writeException(e);
        }
    }

    public void addStepInfo(String info) {
        try {
            // If no step has started, index is -1 and get throws. The exception is caught and
            // logged, so nothing is appended.
            int index = mFailedLogStepsList.size() - 1;
            ProgressText pt = (ProgressText)mFailedLogStepsList.get(index);
            pt.appendText(TAB + info);
            pt.setType(ProgressText.TEXT_TYPE_NORMAL);
        } catch (Exception e) {
            mLogger.writeException(e);
        }
    }

    public void addStepEnd() {
        try {
            int index = mFailedLogStepsList.size() - 1;
            ProgressText pt = (ProgressText)mFailedLogStepsList.get(index);
            pt.appendText(SUCCESSFUL_SUFFIX);
            pt.setType(ProgressText.TEXT_TYPE_NORMAL);
        } catch (Exception e) {
            mLogger.writeException(e);
        }
    }

    public void addStepWarning(Exception e) {
        try {
            int index = mFailedLogStepsList.size() - 1;
            ProgressText pt = (ProgressText)mFailedLogStepsList.get(index);
            pt.appendText(FAILED_SUFFIX + NEW_LINE + TAB + e.getMessage());
            pt.setType(ProgressText.TEXT_TYPE_ERROR);
        } catch (Exception e2) {
            mLogger.writeException(e2);
        }
    }

    public void allCompleted(Exception e) {
        try {
            ProgressEvent pe;
            ProgressText pt;
            if (e == null) {
                pe = new ProgressEvent(mNodeName, pt = new ProgressText("ACT Initialization completed Successfully", ProgressText.TEXT_TYPE_SUCCESS),
                        ProgressEvent.ALL_COMPLETED_SUCCESS);
                INEModelManager nmm;
                // The CLI session is closed after success only for model managers that are not
                // INEModelManager2. An INEModelManager2 keeps the session open.
                if ((nmm = getModelManager()) != null && !(nmm instanceof INEModelManager2)) {
                    closeCLISession();
                }
            } else {
                // On failure the NE is unloaded and the session closed before the failure event is
                // sent.
                cleanup();
                pe = new ProgressEvent(mNodeName, pt = new ProgressText("ACT Initialization failed with Errors", ProgressText.TEXT_TYPE_ERROR),
                        ProgressEvent.ALL_COMPLETED_FATAL_ERROR);
            }
            pm.sendProgressEvent(pe);         
            // The summary is prefixed with a newline and a space only after the event is sent, and
            // it is then added as the last entry of the log.
            pt.setText(NEW_LINE + TAB + pt.toString());
            mFailedLogStepsList.add(pt);
        } catch (Exception e2) {
            mLogger.writeException(e2);
        }
    }
    
    public void sendBeginLogin() {
        ProgressText pt = new ProgressText("Begining Login", ProgressText.TEXT_TYPE_SUCCESS);
        ProgressEvent pe = new ProgressEvent(mNodeName, pt, ProgressEvent.BEGIN_LOGIN);
        pm.sendProgressEvent(pe);
    }

    @Override
    public IConnectionParams2 getFallbackConnectionParams() {

        IConnectionParams2 fallBackConnParams = null;

        // When no plug-in matches, the fallback goes straight to lite mode, even if the connection
        // is already lite.
        if (isNoCompatibleNEFoundError() || isShowCraftCmdError()) {
            // These errors indicate that there is no compatible plugin for this ne.
            // immediately switch to
            // lite mode if not already in lite mode.
            fallBackConnParams = FrameworkUtils.getLiteModeConnParams(mConnectionParams);
        } else if (isLiteModeCompatible(mConnectionParams.getConnectionType())
                && !mConnectionParams.isLite()) {

            // Create lite mode conn params.
            fallBackConnParams = FrameworkUtils.getLiteModeConnParams(mConnectionParams);
        } else {

            // If there is no next type, CONNECTION_TYPE_UNKNOWN (16) is passed on as the new connection type.
            int newConnectionType = getNextFallbackOption(mConnectionParams.getConnectionType());
            int newConnectionCategory = FrameworkUtils.getConnectionCategory(mConnectionParams);
                    
            String domainScriptedId = null;        	
			String domainScriptedPassword = null;
			
			// Scripted credentials are carried over only from an IConnectionParams2. Otherwise
			// they stay null.
			if (mConnectionParams instanceof IConnectionParams2) {				
				IConnectionParams2 connParams2 = (IConnectionParams2)mConnectionParams;
				domainScriptedId 		= connParams2.getScriptedUserName();
				domainScriptedPassword 	= connParams2.getScriptedPassword();
			}

            fallBackConnParams = LoginDialog.createConnectionParams(newConnectionType,
                    newConnectionCategory, mConnectionParams.getNetworkElementName(),
                    mConnectionParams.getUserName(), mConnectionParams.getPassword(), domainScriptedId, domainScriptedPassword,
                    mConnectionParams.getProperties(), mConnectionParams.isLite(),
                    mConnectionParams.isShowAdmin(), mConnectionParams.getDeviceTreeNode(),null);
        }

        return fallBackConnParams;
    }

    /**
     * Perform Checks for NE version support. Any check failing will throw exception here.
     * @throws Exception 
     */
    private void doNEVersionSupportChecks() throws Exception {
        
        INEModelManager mm = getModelManager();

        if (!(mm instanceof INEModelManager2)) {
        
            throw new Exception("Device plug-in not supported by this version of ACT");
            
        }
    }
    /**
     * Asks the Login Thread to stop at its next checkpoint, and cleans up the NE if the
     * Login Thread has already finished.
     */
    @Override
    public void abortLogin() {
    
    	// If run is still active, it cleans up at its next checkpoint or as it finishes. If it has already finished,
    	// nothing else will, so cleanup happens here.
    	mLogger.writeWarningMessage("Login abort requested for : " + mNodeName);
        
		// stop thread
		boolean finished;
		synchronized (mFinishLock) {
			stopLoginThread();
			finished = mIsFinished;
		}
		
		//  If login thread finished already
		if (finished) {
			// clean up the NE
			cleanup();
		}
		// else do nothing -- the Login thread will stop at the next checkpoint or clean up when it finishes
        }

	private void stopLoginThread() {
		mStopLoginThread = true;
	}
    
	/**
	 * This is the only point where a stop request or timeout takes effect on the login thread.
	 */
	private void checkLoginThreadStopped() throws LoginThreadStoppedException {
		
        if (mStopLoginThread) {
    		throw new LoginThreadStoppedException();
    	}
        	
    }

    private void stopConnectionMonitorThread() {
        mStopConnectionMonitor = true;
    }

    /**
     * This class will monitor 'thread' for timeout and ask it to stop/terminate when needed.
     */
    class ConnectionMonitor implements Runnable {

        private Thread mConnectionThread = null;

        public ConnectionMonitor(Thread thread) {
            mConnectionThread = thread;
        }

        @Override
        public void run() {

            try {
                // wait till the timeout is reached
                Thread.sleep(LOGIN_TIMEOUT);


                // The flag is read once, after the full sleep, and never polled. A monitor
                // therefore lingers for up to two minutes after a login that finished early, and
                // only then exits here.
                if (mStopConnectionMonitor) {
                    // The login finished or was stopped in time.
                    return;
                }

                // Timed-out waiting for the connection thread; ask it to stop.
                mRunException = new LoginThreadTimedOutException("Timed-out attempting connection to host : " + mNodeName);

                mLogger.writeDebugMessage("Connection Monitor thread timed-out. The Login thread was blocked somewhere.");

                // This reports the failure, and through cleanup unloads the NE and closes the CLI
                // session, before the login thread is told to stop.
                allCompleted(mRunException);
                
                mLogger.writeDebugMessage("Odering to Stop the Login Thread.");
                stopLoginThread();


                cleanup();               
              
            } catch (ThreadDeath td) {

                mLogger.writeErrorMessage("The Connection Monitor Thread died : " + td.toString());
                // ThreadDeath is rethrown after logging so the thread still terminates. Every
                // other exception, including an interrupted sleep, is only logged.
                throw td;
            } catch (Exception e) {
                mLogger.writeErrorMessage("Error while stopping the Connection Thread : " + e.toString());
            }
        }
    }
    
    class LoginThreadTimedOutException extends Exception{
     
    	LoginThreadTimedOutException(String msg) {
           super(msg);
        }
    }

    /**
     * Used only to unwind run when a stop is requested, with no message.
     */
    class LoginThreadStoppedException extends Exception{
        
    }

}
