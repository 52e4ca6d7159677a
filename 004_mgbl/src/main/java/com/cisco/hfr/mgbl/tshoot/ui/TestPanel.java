/*
 * Runs a diagnosis through the TestManager singleton and shows one status row per test step in a
 * Swing panel. Pressing Run resets the panel, registers it as an observer and starts a
 * TestInvocation worker that calls testAll. TestManager's notifications reach update, which queues
 * each TestEvent in eventsSequence and posts this panel as a Runnable to the event dispatch
 * thread; run then drains the queue and updates rows, prompt and buttons. The Run button doubles
 * as Stop while a diagnosis is in progress, and the mode is chosen by its current label text.
 */
package com.cisco.hfr.mgbl.tshoot.ui;

import com.cisco.hfr.mgbl.tshoot.model.IAbstractTestFailure;
import com.cisco.hfr.mgbl.tshoot.model.ITestContext;
import com.cisco.hfr.mgbl.tshoot.model.TestContext;
import com.cisco.hfr.mgbl.tshoot.model.TestEvent;
import com.cisco.hfr.mgbl.tshoot.model.TestManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Acts as TestManager observer, as listener for both bottom buttons, and as the Runnable posted to
 * the event dispatch thread, so one instance ties together event intake, UI updates and user
 * commands.
 */
public class TestPanel extends JPanel implements Observer, ActionListener, Runnable {

    private static final String PROGRESS_INDICATOR = "/images/logo.gif";
    private static final String TEST_TITLE = "Communication Test";
    private static final String TEST_BUTTON = "Run";
    private static final String CLOSE_BUTTON = "Close";
    private static final String CANCEL_BUTTON = "Cancel";
    private static final String STOP_BUTTON = "Stop";
    private static final String TEST_IN_PROGRESS = "Busy...";
    private static final String TEST_PASSED = "Passed";
    private static final String TEST_FAILED = "Failed";
    private static final String TEST_INTERRUPTED = "Stopped";
    private static final String FAILURE_TITLE_POSTFIX = "Failure";
    private static final String PROGRESS_PROMPT = "Testing in progress...";
    private static final String START_PROMPT = "Press 'Run' to start diagnosis";
    private static final String FINISH_OK_PROMPT = "All done successfully";
    private static final String FINISH_FAILED_PROMPT = "Some tests failed and/or diagnosis interrupted. " +
        "Press 'Failed' button(s) for details.";

    private static final String FAILURE_BUTTON_TOOLTIP = "Press to see the details of the failure";
    private static final String RUN_BUTTON_TOOLTIP = "Press to launch the diagnosis";
    private static final String STOP_BUTTON_TOOLTIP = "Press to stop the diagnosis";
    private static final String CLOSE_BUTTON_TOOLTIP = "Press to close the dialog";

    private static final Insets PANEL_INSETS = new Insets(10, 10, 10, 10);

    /**
     * Sizes the results area and each row: with 570 the scroll pane is 520 wide and each entry row
     * is 490 wide.
     */
    private static int DIALOG_WIDTH = 570;
    private static int DIALOG_HEIGHT = 260;
    private static int ENTRY_HEIGHT = 18;
    private static int ENTRY_BUTTON_WIDTH = 100;
    private static int BUTTON_WIDTH = 80;
    private static int BUTTON_HEIGHT = 25;

    private JPanel mainPanel;
    private JPanel titlePanel;
    private JPanel progressPanel;
    private JPanel resultPanel;
    private JPanel buttonPanel;
    private JLabel titleLabel;
    private JLabel indicatorLabel;
    private JScrollPane resultsScrollPane;
    private JLabel resultLabel;

    private JButton testButton;
    private JButton closeButton;

    /**
     * Row that receives the next pass, fail or interrupt event; each STEP_START replaces it, and
     * null means no step has started since the last reset.
     */
    private ProgressEntry currentProgressEntry;

    /**
     * Queue shared between the notifying thread and the event dispatch thread; every access
     * synchronizes on this Vector, either explicitly or through Vector's own synchronized methods.
     */
    private Vector eventsSequence = new Vector();

    private TestFailureDialog testFailureDialog = null;
    private ITestContext testContext = new TestContext();
    private Container mParentContainer = null;
    /**
     * Worker for the current run; set when Run is pressed and cleared by resetPanel.
     */
    private TestInvocation ti = null;

    /**
     *
     * @param parent Container of this Panel
     * @param ctx Test Context to be used for testing
     */
    public TestPanel(Container parent, ITestContext ctx) {

        mParentContainer = parent;

        initUI();

        // The UI is built before the singleton TestManager gets the context and is initialized;
        // the panel only starts observing TestManager once Run calls resetPanel.
        TestManager.instance().setTestContext(ctx);
        TestManager.instance().initTestManager(null);
        setTestContext(ctx);
    }

    public void setTestContext(ITestContext context) {
        testContext = context;
    }

    public ITestContext getTestContext() {
        return testContext;
    }

    private void initUI() {

        mainPanel = new JPanel(new BorderLayout());
        titlePanel = new JPanel(new BorderLayout());
        progressPanel = new JPanel();
        progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.Y_AXIS));
        resultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        titleLabel = new JLabel(TEST_TITLE);

        titlePanel.add(titleLabel, BorderLayout.WEST);

        progressPanel.setBackground(Color.white);
        resultLabel = new JLabel(START_PROMPT);
        resultPanel.add(resultLabel);
        testButton = new JButton(TEST_BUTTON);
        testButton.setToolTipText(RUN_BUTTON_TOOLTIP);
        addEnterKeyListener(testButton);

        closeButton = new JButton(CLOSE_BUTTON);
        closeButton.setToolTipText(CLOSE_BUTTON_TOOLTIP);
        addEnterKeyListener(closeButton);

        testButton.addActionListener(this);
        closeButton.addActionListener(this);
        buttonPanel.add(testButton);        
        buttonPanel.add(closeButton);

        mainPanel.add(titlePanel, BorderLayout.NORTH);
        resultsScrollPane = new JScrollPane(progressPanel);
        // Keeps the results area 50 pixels narrower than the dialog width and 100 pixels high;
        // rows beyond that scroll.
        resultsScrollPane.setPreferredSize(new Dimension(DIALOG_WIDTH - 50, 100));
        mainPanel.add(resultsScrollPane, BorderLayout.CENTER);
        mainPanel.add(resultPanel, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Returns a fixed 10-pixel margin on every side, whatever border the panel has.
     */
    public Insets getInsets() {
        return PANEL_INSETS;
    }

    /*
     * Return the shared failure dialog, creating it if needed, titled after the given prefix
     */
    protected final TestFailureDialog getTestFailureDialog(String failureTitlePrefix) {
        // The dialog is created once from the parent container and reused; only its title changes
        // per call, e.g. prefix "T1" gives "T1 Failure".
        if (testFailureDialog == null) {
            testFailureDialog = TestFailureDialog.instance(mParentContainer);
        }

        testFailureDialog.setTitle(failureTitlePrefix + " " + FAILURE_TITLE_POSTFIX);
        return testFailureDialog;
    }
    //-----------------------------------------------------------
    // Test events processing methods
    //-----------------------------------------------------------
    private void endOfTesting(TestEvent te) {

        // event type 5: all tests passed
        if (te.getEventType() == TestEvent.ALL_COMPLETED_SUCCESS) {
            resultLabel.setText(FINISH_OK_PROMPT);
            closeButton.requestFocus();
        } else {
            resultLabel.setText(FINISH_FAILED_PROMPT);
            testButton.requestFocus();
        }

        closeButton.setEnabled(true);
        testButton.setText(TEST_BUTTON);
        testButton.setToolTipText(RUN_BUTTON_TOOLTIP);
        testButton.setEnabled(true);

        // Stops observing, so later notifications are ignored until the next Run registers the
        // panel again.
        TestManager.instance().deleteObserver(this);
    }

    private void testPassed(TestEvent te) {
        // Step results that arrive before any STEP_START have no row to update and are dropped.
        if (currentProgressEntry != null) {
            currentProgressEntry.testPassed(te);
        }
    }

    private void testInterrupted(TestEvent te) {
        if (currentProgressEntry != null) {
            currentProgressEntry.testInterrupted(te);
        }
    }

    private void testFailed(TestEvent te) {
        if (currentProgressEntry != null) {
            currentProgressEntry.testFailed(te);
        }
    }

    private void testStarted(TestEvent te) {
        // Only the first step after a reset switches the panel into progress mode; a previous row
        // is not finalized and keeps whatever status it last showed.
        if (currentProgressEntry == null) {
            testingInProgress();
        }
        currentProgressEntry = new ProgressEntry(te);
    }

    /**
     * Update the prompt, enable/disable buttons
     */
    private void testingInProgress() {
        resultLabel.setText(PROGRESS_PROMPT);
        testButton.setText(STOP_BUTTON);
        testButton.setToolTipText(STOP_BUTTON_TOOLTIP);
        // Focus goes to the button now labelled Stop, so Enter interrupts the run.
        testButton.requestFocus();
        closeButton.setEnabled(false);

    }

    //------------------------------------------------------------
    // Implementation of the interface Observer
    //------------------------------------------------------------
    /**
     * This method is called whenever the observed object is changed. An
     * application calls an <tt>Observable</tt> object's
     * <code>notifyObservers</code> method to have all the object's observers
     * notified of the change.
     *
     * @param obj the observable object.
     * @param arg an argument passed to the <code>notifyObservers</code> method.
     */
    public void update(Observable obj, Object arg) {

        // Called on whatever thread notifies; only TestEvents from TestManager are queued, and the
        // Swing work is deferred to the event dispatch thread.
        if ((obj instanceof TestManager) && arg instanceof TestEvent) {
            TestEvent te = (TestEvent) arg;
            synchronized (eventsSequence) {
                eventsSequence.add(te);
            }
            // One Runnable is posted per event; a later run may find the queue already drained by
            // an earlier one and then only repaints.
            SwingUtilities.invokeLater(this);
        }
    }

    //------------------------------------------------------------
    // Implementation of the interface Runnable
    //------------------------------------------------------------
    /**
     * Processes the queued test events on the event dispatch thread
     * and then repaints the panel.
     */
    public void run() {
        // The lock is held for the whole drain, so a notifier calling update blocks until
        // processing ends, and events are handled in arrival order.
        synchronized (eventsSequence) {

            TestEvent te = null;
            for (Iterator i = eventsSequence.iterator(); i.hasNext();) {
                te = (TestEvent) i.next();
                trace("\t*** TestPanel.run(): " + te + " from thread " + Thread.currentThread().toString());
                // STEP_END marks the current row passed and STEP_WARNING marks it failed; other
                // event types are skipped.
                switch (te.getEventType()) {
                    case TestEvent.ALL_COMPLETED_FATAL_ERROR:
                    case TestEvent.ALL_COMPLETED_SUCCESS:
                        endOfTesting(te);
                        break;
                    case TestEvent.STEP_START:
                        testStarted(te);
                        break;
                    case TestEvent.STEP_END:
                        testPassed(te);
                        break;
                    case TestEvent.STEP_WARNING:
                        testFailed(te);
                        break;
                    case TestEvent.STEP_INTERRUPTED:
                        testInterrupted(te);
                        break;
                    default:
                        break;
                }
            }
            // Clearing after the loop keeps events from being processed twice by later posted
            // runs.
            eventsSequence.removeAllElements();
        }

        // Paints the rows at once instead of waiting for the normal repaint cycle.
        progressPanel.paintImmediately(progressPanel.getBounds());
        repaint();
    }

    //------------------------------------------------------------
    // Implementation of the interface ActionListener
    //------------------------------------------------------------
    /**
     * Invoked when an action occurs.
     *
     * @param e the ActionEvent representing this event.
     */
    public void actionPerformed(ActionEvent e) {
        trace("The action performed: " + e.paramString() + ", the src is " + ((JButton)e.getSource()).getText() + 
          " and test button is " + testButton.getText());
        // Button events are ignored while the panel is hidden.
        if (isVisible()) {

            if (e.getSource() == testButton) {
                // The label is set to Stop by testingInProgress and back to Run by endOfTesting;
                // interrupting only signals the worker, and the buttons are restored once the
                // completion event arrives.
                if (testButton.getText().equals(STOP_BUTTON)) {
                    ti.interrupt();
                    closeButton.requestFocus();
                } else {
                    // Resetting first registers the observer and clears old rows and queued events
                    // before the new worker can send its first event.
                    resetPanel();
                    
                    ti = new TestInvocation(getTestContext());
                    ti.start();
                    testButton.requestFocus();
                }
            } else if (e.getSource() == closeButton) {
                
                // close the dialog
                resetPanel();
                // resetPanel has just registered the panel, so it must be removed again to leave
                // it detached after closing.
                TestManager.instance().deleteObserver(this);
                // Only a JDialog parent is closed; any other container stays as it is.
                if (mParentContainer != null && mParentContainer instanceof JDialog) {
                    ((JDialog) mParentContainer).dispose();
                    mParentContainer.setVisible(false);
                }
            }
        }
    }

    private void resetPanel() {

        trace(".....Resetting the dialog");

        // Registration happens on every reset, both from Run and from Close.
        TestManager.instance().addObserver(this);
        eventsSequence.removeAllElements();

        currentProgressEntry = null;
        closeButton.setEnabled(true);
        testButton.setEnabled(true);
        testButton.requestFocus();
        resultLabel.setText(START_PROMPT);
        // Old rows are discarded, so each run starts with an empty results area.
        progressPanel.removeAll();
        ti = null;
    }

    /**
     *
     * A single progress entry. Instances of ProgressEntry form one "event chain".
     * The event chain may be as follows: testStart(),...,testPassed() or:
     * testStart(),...,testStart(),...,testFailed().
     */
    class ProgressEntry {

        private TestEvent te;
        private JButton evtButton;
        private JLabel evtLabel;

        public ProgressEntry(TestEvent te) {

            this.te = te;
            // The status button stays disabled while busy and is enabled only for a failure that
            // carries details.
            evtButton = new JButton(TEST_IN_PROGRESS);
            evtButton.setPreferredSize(new Dimension(ENTRY_BUTTON_WIDTH, ENTRY_HEIGHT));
            evtButton.setBackground(Color.white);
            evtButton.setEnabled(false);

            evtLabel = new JLabel();
            evtLabel.setText(this.te.getDescription());
            JPanel pan = new JPanel(new BorderLayout());
            // Fixed preferred, minimum and maximum sizes keep BoxLayout from stretching rows, so
            // each stays 18 pixels high.
            pan.setPreferredSize(new Dimension(DIALOG_WIDTH - 80, ENTRY_HEIGHT));
            pan.setMinimumSize(new Dimension(DIALOG_WIDTH - 80, ENTRY_HEIGHT));
            pan.setMaximumSize(new Dimension(DIALOG_WIDTH - 80, ENTRY_HEIGHT));

            pan.add(evtLabel, BorderLayout.WEST);
            pan.add(evtButton, BorderLayout.EAST);
            pan.setBackground(Color.white);
            progressPanel.add(pan);

            progressPanel.validate();
        }

        /**
         * A test has been interrupted. Turn on the 'testInterrupted' button.
         */
        void testInterrupted(TestEvent te) {
            evtButton.setBackground(Color.yellow);
            evtButton.setText(TEST_INTERRUPTED);
        }
        
        /**
         * A test has been passed. Turn on the 'testPassed' button.
         */
        void testPassed(TestEvent te) {
            evtButton.setBackground(Color.green);
            evtButton.setText(TEST_PASSED);
        }

        /**
         * A test has been failed. Turn on the 'testFailed' button.
         */
        void testFailed(TestEvent te) {
            // Keeps the failure event instead of the start event, so the listener below reads this
            // event's test ID and failure.
            this.te = te;

            evtButton.setBackground(Color.red);
            evtButton.setToolTipText(FAILURE_BUTTON_TOOLTIP);
            evtButton.setText(TEST_FAILED);
            // Without failure details the button shows Failed but stays disabled.
            if (this.te.getFailure() != null) {
                evtButton.setEnabled(true);
                evtButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // The dialog title uses the test ID as prefix, and its contents come from
                        // the stored failure.
                        TestFailureDialog tfd = getTestFailureDialog(ProgressEntry.this.te.getTestID());
                        tfd.initialize(ProgressEntry.this.te.getFailure());
                        tfd.setVisible(true);
                    }
                });
            }
        }
    }

    /**
     * Reports queue size, dialog, context and parent class for diagnostics, with the text "null"
     * when there is no parent.
     */
    public String toString() {
        return "TestPanel: eventsSequence has " + eventsSequence.size() + " elements, " + "testFailureDialog is " + testFailureDialog + ", testContext is " + testContext + ", and the parent is " + mParentContainer + " of class " + (mParentContainer == null ? "null" : mParentContainer.getClass().getName());
    }
    
    private void trace(String x) {
    }

    /**
     * Makes Enter on a focused button click it, but only while the button is visible and enabled,
     * so a disabled Close cannot be triggered during a run.
     */
    private void addEnterKeyListener(final JButton button) {
        button.addKeyListener(new KeyListener() {

            public final void keyPressed(KeyEvent e) {
            }

            public final void keyTyped(KeyEvent e) {
            }

            public final void keyReleased(KeyEvent e) {

                if (!button.isVisible() || !button.isEnabled()) {
                    return;
                } else {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        button.doClick();
                    }
                }
            }
        });
    }

    /**
     * Runs the whole diagnosis away from the event dispatch thread; progress reaches the panel
     * through TestManager notifications, not through this object's return value.
     */
    class TestInvocation extends SwingWorker {

        ITestContext mCtx = null;

        public TestInvocation(ITestContext ctx) {
            mCtx = ctx;
        }

        public IAbstractTestFailure[] getFailureObjects() {
            // Casts the worker's result, which construct produces from testAll, to the failure
            // array.
            return (IAbstractTestFailure[]) this.get();
        }

        public Object construct() {
            // Uses the context captured when Run was pressed, so setTestContext affects only later
            // runs.
            return TestManager.instance().testAll(mCtx);
        }
    }
}
