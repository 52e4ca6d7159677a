package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ProgressEvent;
import com.cisco.hfr.mgbl.model.ProgressManager;
import com.cisco.hfr.mgbl.model.ProgressText;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Used to display a progress dialog while the login of one or more NEs is in
 * progress.
 * 
 * The dialog registers itself as an observer of the ProgressManager and
 * updates the status line of each NE as progress events arrive. Events mark a
 * step as started or ended, an NE as connected, an NE login as successful, or
 * an NE connection attempt as failed. A failed NE gets its Details button
 * enabled so the user can view the failure log and retry.
 */
public class ProgressDialog extends JDialog implements Observer, ActionListener {
  private static final String TAB = " ";
  private static final String NEW_LINE = "\n";
  private static final String SPACE_TEXT = "                                                   ";
  // The image used to display the vignette is specified below.
  private static final String PROGRESS_VIGNETTE = "/images/app_vignette.gif";
  private static final String PROGRESS_TITLE = "/images/app_title.jpg";

  public static final int PREF_WIDTH = 540;
  public static final int PREF_DETAILS_HEIGHT = 210;
  //
  // These constants are used to constrain JTextFields for text that is too
  // long to display.
  //
  public static final int MAX_STEP_TEXT_LENGTH = 40;
  public static final int MAX_NE_NAME_LENGTH = 20;

  private static final String DEFAULT_FONT_NAME = "Monospaced";
  private static final int DEFAULT_FONT_STYLE = Font.PLAIN;
  private static final int DEFAULT_FONT_SIZE = 12;

  private static final String BACK_TO_LOGIN = "Back To Login";
  private static final String CONTINUE_TO_DESKTOP = "Continue To Desktop";
  private static final String FAILED_LOG_DETAILS_BUTTON = "Details...";
  private static final String PLEASE_WAIT_STR = "Please Wait";
  private static final String DONE_STR = "Done";

  private DesktopLogger mLogger = new DesktopLogger("ProgressDialog");
  private JPanel mContentPane;
  private JPanel mDetailsPane;
  private JPanel mButtonsPane;
  private JLabel mProgressLabel;

  private JButton mBackToLoginButton = null;
  private JButton mContinueToDesktopButton = null;

  // Progress Label Text displayed to the user.
  private String mProgressLabelText;

  /**
   * Every NE name here must also key the two tables below; update() looks events up by that name.
   */
  private String[] mNENames = null;
  private Hashtable mNEStatusTextWidgetHashtable = new Hashtable();
  private Hashtable mNEFailedButtons = new Hashtable();

  /**
   * Raised once per "NE connected" event and lowered once per "logged in" or "login failed" event.
   */
  private volatile int mNumInProgressNEs = 0;
  private volatile int mNumSuccessfulNEs = 0;

  // 1 = continue to desktop, 4 = back to login
  private int mNextAction = NEInitializer.NEXT_ACTION_CONTINUE;
  private boolean mClosedByUser = false;
  private boolean mContinuedByUser = false;

  private NEInitializer mNEInitializer = null;
  private boolean mIsResync = false;

  // ------------------------------------------------------
  public static ProgressDialog instance(NEInitializer neInitializer,
      String progressText, String[] neNames, boolean isResync) {
    return new ProgressDialog(neInitializer, progressText, neNames, isResync);
  }

  /**
   * Called to create a progress dialog.
   * 
   * @param neInitializer
   * @param progressText
   * @param neNames
   * @param isResync
   */
  private ProgressDialog(NEInitializer neInitializer, String progressText,
      String[] neNames, boolean isResync) {
    // Modal dialog owned by the desktop frame, so show() blocks the caller until the dialog is
    // hidden.
    super(neInitializer.getDesktop(), progressText, true);

    // Registered before the widgets exist; dispose() is the only place that unregisters, so every
    // dialog must end with dispose() or it keeps receiving events.
    ProgressManager.instance().addObserver(this);
    // Initialize fields
    mNENames = neNames;
    mNEInitializer = neInitializer;

    mIsResync = isResync;

    initContentPane();
  }

  /**
   * Performs cleanup functions before the object is destroyed.
   */
  public void dispose() {
    // Unregisters from ProgressManager so later progress events stop reaching this dialog, then
    // releases the window resources.
    ProgressManager.instance().deleteObserver(this);
    super.dispose();
  }

  // ------------------------------------------------------
  public int getNextAction() {
    return mNextAction;
  }

  private void initContentPane() {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new AboutPanel(1), BorderLayout.NORTH);
    createContentPane();
    createButtonsPane();
    getContentPane().add(mContentPane, BorderLayout.CENTER);
    getContentPane().add(mButtonsPane, BorderLayout.SOUTH);
  }

  /**
   * @return
   */
  public JPanel createContentPane() {
    JPanel contentPane = new JPanel();
    mContentPane = contentPane;

    int panelRow = 0;

    // Create the Details Pane to be used later
    createDetailsPane();

    // Set the layout manager

    contentPane.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.gridheight = 1;
    c.gridwidth = 2;

    // First add a label that will contain the specified progress text
    //

    c.gridy = panelRow++;
    mProgressLabel = new JLabel("Initializing ACT... Please Wait");
    Dimension PREF_LABEL_DIMENSION = new Dimension(540, 25);
    mProgressLabel.setPreferredSize(PREF_LABEL_DIMENSION);
    mProgressLabel.setMinimumSize(PREF_LABEL_DIMENSION);

    // panelRow is advanced twice before the label is added, so the label sits in row 1 and the
    // scroller in row 2; GridBagLayout gives the empty row 0 no height.
    c.gridy = panelRow++;
    c.insets = new Insets(0, 5, 4, 0);
    c.fill = GridBagConstraints.BOTH;
    contentPane.add(mProgressLabel, c);

    // Add the details pane below the label

    c.gridx = 0;
    c.gridy = panelRow++;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(0, 0, 0, 0);

    mDetailsPane.setVisible(true);
    // The scroller keeps the dialog at 540x210 for the details however many NEs are listed.
    JScrollPane detailsScroller = new JScrollPane(mDetailsPane);
    detailsScroller.setPreferredSize(new Dimension(PREF_WIDTH,
        PREF_DETAILS_HEIGHT));
    contentPane.add(detailsScroller, c);

    contentPane.setBackground(Color.white);
    return contentPane;
  }

  private void createDetailsPane() {
    mDetailsPane = new JPanel();
    mDetailsPane.setBorder(BorderFactory.createLoweredBevelBorder());
    mDetailsPane.setBackground(Color.white);

    // create the widgets for multiple NEs
    createMultiNEDetailsWidgets();
  }

  private void createButtonsPane() {
    mBackToLoginButton = new JButton(BACK_TO_LOGIN);
    mBackToLoginButton.addActionListener(this);
    mBackToLoginButton.setEnabled(false);

    mContinueToDesktopButton = new JButton(CONTINUE_TO_DESKTOP);
    mContinueToDesktopButton.setEnabled(false);
    mContinueToDesktopButton.addActionListener(this);

    mButtonsPane = new JPanel();
    mButtonsPane.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));

    // The Back To Login button is still created in a resync so that update() and actionPerformed()
    // can always call it.
    if (!mIsResync) {
      mButtonsPane.add(mBackToLoginButton);
    }
    mButtonsPane.add(mContinueToDesktopButton);
    mButtonsPane.setBackground(Color.white);
  }

  /**
   * Sets the text of the progress label to the specified value.
   * 
   * @param labelText The label string.
   */
  public void setProgressLabel(String labelText) {
    mProgressLabel.setText(labelText);
    mProgressLabelText = labelText;
  }

  /**
   * Appends spaces to the end of the text provided to allow more even spacing
   * (because fixed font does not handle well a long string starting with a lot
   * of spaces followed by a single character).
   * 
   * Strings longer than MAX_STEP_TEXT_LENGTH are truncated.
   * 
   * @param s String to be padded.
   * @return Padded string.
   */
  public static String formatStepDescription(String s) {
    // Output length depends on the input: a 45-char s gives 39 chars, a 40-char s stays 40, and a
    // 10-char s gets 40 - 9 = 31 spaces, giving 41. A null s throws.
    if (s.length() > ProgressDialog.MAX_STEP_TEXT_LENGTH) {
      return s.substring(0, ProgressDialog.MAX_STEP_TEXT_LENGTH - 1);
    } else if (s.length() < ProgressDialog.MAX_STEP_TEXT_LENGTH) {
      // SPACE_TEXT must hold at least 41 spaces, the amount used for an empty s.
      return s
          + ProgressDialog.SPACE_TEXT.substring(0,
              ProgressDialog.MAX_STEP_TEXT_LENGTH
                  - (s.length() - 1));
    } else {
      return s;
    }
  }

  private void center() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dlgSize = this.getSize();
    // Uses the current size, so the size must be set before show(); a dialog larger than the
    // screen gets a negative position.
    setLocation((screenSize.width - dlgSize.width) / 2,
        (screenSize.height - dlgSize.height) / 2);
  }

  public void show() {
    center();
    // For a modal dialog this blocks until the dialog is hidden, so centering has to come first.
    super.show();
  }

  /**
   * Creates the widgets that display the Current Step information when multiple
   * NEs are being logged in
   */
  public void createMultiNEDetailsWidgets() {
    JTextField neNameField;
    JTextField currentStepField;
    // An empty array gives no rows; a null array throws here.
    int len = mNENames.length;

    // construct the GridBagConstraints
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(3, 3, 3, 3);

    // set the layout manager
    mDetailsPane.setLayout(new GridBagLayout());

    for (int i = 0; i < len; i++) {
      neNameField = new JTextField(MAX_NE_NAME_LENGTH);
      neNameField.setEditable(false);
      neNameField.setBorder(null);
      neNameField.setBackground(Color.white);
      neNameField.setHorizontalAlignment(SwingConstants.LEFT);
      neNameField
          .setFont(new Font(DEFAULT_FONT_NAME, Font.BOLD, DEFAULT_FONT_SIZE));

      // The tooltip keeps the full name because the field text may be truncated.
      neNameField.setToolTipText(mNENames[i]);
      neNameField.setText(formatNEName(mNENames[i]));

      currentStepField = new JTextField(MAX_STEP_TEXT_LENGTH);
      currentStepField.setFont(new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE,
          DEFAULT_FONT_SIZE));
      currentStepField.setHorizontalAlignment(SwingConstants.LEFT);
      currentStepField.setEditable(false);
      currentStepField.setBackground(Color.white);
      currentStepField.setBorder(null);

      // add the widget to the hashtable for later lookup when the NETask
      // updates the progress dialog as each step goes by
      mNEStatusTextWidgetHashtable.put(mNENames[i], currentStepField);

      // add a Details button for viewing the failure log of this NE
      JButton failedLogDetailsButton = new JButton(FAILED_LOG_DETAILS_BUTTON);
      failedLogDetailsButton.setEnabled(false);
      // The action command carries the NE name that actionPerformed() uses to find the login
      // instance.
      failedLogDetailsButton.setActionCommand(mNENames[i]);
      failedLogDetailsButton.addActionListener(this);
      failedLogDetailsButton.setPreferredSize(new Dimension(77, 21));
      failedLogDetailsButton.setMaximumSize(new Dimension(77, 21));
      failedLogDetailsButton.setFont(new Font("Dialog", Font.BOLD, 10));
      mNEFailedButtons.put(mNENames[i], failedLogDetailsButton);

      // Only the last row takes the vertical slack, so the rows stay packed at the top.
      if (i == (len - 1)) {
        gbc.weighty = 1.0;
      }

      // add to the layout manager with constraints
      gbc.gridy = i;
      gbc.gridx = 0;
      mDetailsPane.add(neNameField, gbc);
      gbc.gridx = 1;
      mDetailsPane.add(currentStepField, gbc);
      gbc.gridx = 2;
      mDetailsPane.add(failedLogDetailsButton, gbc);
    }
  }

  /**
   * Formats the NE name before drawing it on the screen. Truncates the NE Name,
   * if it is longer than MAX_NE_NAME_LENGTH.
   * 
   * @param s NE name to format.
   * @return Formatted NE name.
   */
  public String formatNEName(String s) {
    String formattedNEName = s;
    // A 25-char name keeps its first 17 chars and gains "...", giving exactly 20.
    if (s.length() > MAX_NE_NAME_LENGTH) {
      String tempNEName = s.substring(0, MAX_NE_NAME_LENGTH - 3);
      formattedNEName = tempNEName + "...";
    }
    return formattedNEName;
  }

  /**
   * Updates the state of the progress dialog as each step of the initialization
   * is performed by the ne task object.
   */
  public synchronized void update(Observable observable, Object object) {
    if (observable instanceof ProgressManager) {
      if (object instanceof ProgressEvent) {
        ProgressEvent progressEvent = (ProgressEvent) object;
        String neName = progressEvent.neName;
        ProgressText progressText = progressEvent.progressText;

        // The event's NE must be one of this dialog's names; otherwise this lookup yields null and
        // the next lines throw.
        JTextField currentStepField = (JTextField) mNEStatusTextWidgetHashtable
            .get(neName);

        mLogger.writeDebugMessage("Received Event For NE: " + neName
            + "Event Code :" + progressEvent.eventCode);
        mLogger.writeDebugMessage("Received Event Text: " + progressText);
        // Type 0 is drawn dark blue, type 2 dark red, and any other type dark green.
        if (progressText.getType() == ProgressText.TEXT_TYPE_NORMAL) {
          currentStepField.setForeground(new Color(0x00, 0x00, 0xC0));
        } else if (progressText.getType() == ProgressText.TEXT_TYPE_ERROR) {
          currentStepField.setForeground(new Color(0xC0, 0x00, 0x00));
        } else {
          currentStepField.setForeground(new Color(0x00, 0x80, 0x00));
        }
        // The step text is updated for every event, including codes the switch ignores.
        currentStepField.setText(formatStepDescription(progressText.toString()));
        currentStepField.repaint();
        mContentPane.repaint();

        // Only codes 1 and 7 fall through to the performance log at the end; every other code
        // returns.
        switch (progressEvent.eventCode) {
        case ProgressEvent.STEP_START: { // step started
          break;
        }

        case ProgressEvent.STEP_END: { // step ended
          mLogger.writePerformanceMessage("Step ended.");
          return;
        }

        case ProgressEvent.ALL_COMPLETED_SUCCESS: { // NE logged in
          // A negative count is only logged, not corrected, and it then blocks both buttons until
          // it climbs back to 0.
          mNumInProgressNEs--;

          if (mNumInProgressNEs < 0) {
            mLogger.writeErrorMessage("Number of InProgress NE Logins is invalid: "
                + mNumInProgressNEs
                + " for NE: "
                + neName
                + ", event Code :" + progressEvent.eventCode);
          }

          mNumSuccessfulNEs++;

          // When every NE has succeeded, hiding the dialog ends the modal show() with action 1.
          // The buttons below are still updated.
          if (mNumSuccessfulNEs == mNENames.length) {

            // All the NEs successfully logged in. There is no need to
            // keep the dialog open when all the NEs have been
            // successfully logged in.
            mNextAction = NEInitializer.NEXT_ACTION_CONTINUE;
            setVisible(false);
          }
          // If we have no in progress NEs and at least one that
          // successfully loaded, then enable the "Continue To Desktop"
          // button.
          // Enable the back to login button only if there is no
          // NE login in progress
          mContinueToDesktopButton
              .setEnabled((mNumInProgressNEs == 0) && (mNumSuccessfulNEs > 0));
          mBackToLoginButton.setEnabled((mNumInProgressNEs == 0));

          // If we have no more NEs in progress, then change the
          // Progress Label from Please Wait to Done.
          if (mNumInProgressNEs == 0) {
            mProgressLabel.setText(mProgressLabelText + DONE_STR);
          }
          return;
        }

          // if the loading of the NEs is a re-sync, the only thing
          // different is that we check to see if the NE we are logging in
          // is the only one loaded and then do not enable the continue
          // button.
        case ProgressEvent.ALL_COMPLETED_FATAL_ERROR: { // NE login failed
          // A failure lowers the in-progress count but never raises mNumSuccessfulNEs.
          mNumInProgressNEs--;

          if (mNumInProgressNEs < 0) {
            mLogger.writeErrorMessage("Number of InProgress NE Logins is invalid: "
                + mNumInProgressNEs
                + " for NE: "
                + neName
                + ", event Code :" + progressEvent.eventCode);
          }

          // Enable this NE's Details button
          JButton failedButton = (JButton) mNEFailedButtons.get(neName);
          failedButton.setEnabled(true);

          // if this is a re-sync, then do not enable Continue button if
          // this was a re-sync and the only NE you could connect to
          // was
          // the one you were doing the re-sync for.
          if (mIsResync) {
            // In a resync, Continue depends only on the loaded NEs, not on logins still in
            // progress. With 2 loaded it is enabled; with 1 loaded and that one is this NE, it is
            // disabled.
            boolean loadedNE = ObjectManager.instance().isNELoaded(
                neName);
            int numLoadedNEs = ObjectManager.instance().getNumberOfLoadedNEs();
            mContinueToDesktopButton.setEnabled((numLoadedNEs > 1)
                || ((numLoadedNEs == 1) && !loadedNE));
          } else {
            // If we have no in progress NEs and at least one that
            // successfully loaded, then enable the
            // "Continue To Desktop" button.
            // Enable the back to login button only if there is no
            // NE login in progress
            mContinueToDesktopButton
                .setEnabled((mNumInProgressNEs == 0) && (mNumSuccessfulNEs > 0));
          }
          mBackToLoginButton.setEnabled((mNumInProgressNEs == 0));

          // If we have no more NEs in progress, then change the
          // Progress Label from Please Wait to Done.
          if (mNumInProgressNEs == 0) {
            mProgressLabel.setText(mProgressLabelText + DONE_STR);
          }
          return;
        }

        case ProgressEvent.BEGIN_LOGIN: { // NE connected
          // Each connect must later be matched by a 5 or 6 event, or the dialog never reaches
          // "Done".
          mNumInProgressNEs++;

          // disable the back to login button and the Continue Button
          // until this NE has either successfully logged in or not.
          mBackToLoginButton.setEnabled(false);
          mContinueToDesktopButton.setEnabled(false);

          // Disable the Details button until the NE login has
          // failed.
          JButton failedButton = (JButton) mNEFailedButtons.get(neName);
          failedButton.setEnabled(false);
          // Skips resetting the label when it already ends with Please Wait, such as for a second
          // NE connecting.
          if (!mProgressLabel.getText().endsWith(PLEASE_WAIT_STR)) {
            mProgressLabel.setText(mProgressLabelText + PLEASE_WAIT_STR);
          }
          break;
        }
        default: {
          return;
        }
        }

        mLogger.writePerformanceMessage("Step " + progressText + " starting");
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Every listener registered by this dialog is a JButton.
    JButton button = (JButton) e.getSource();

    if (button == mBackToLoginButton) {
      mNextAction = NEInitializer.NEXT_ACTION_RETURN_TO_LOGIN;
      mLogger.writeDebugMessage(" Back Pressed - Hiding the Progress Dialog ");
      this.mNEInitializer.cleanup();
      setVisible(false);
    } else if (button == mContinueToDesktopButton) {
      mNextAction = NEInitializer.NEXT_ACTION_CONTINUE;
      mContinuedByUser = true;
      mLogger.writeDebugMessage(" Continue Pressed - Hiding the Progress Dialog ");
      setVisible(false);
    } else // check for the failedLogDetails Button click
    if ((button.getText() == FAILED_LOG_DETAILS_BUTTON)) {
      String neName = button.getActionCommand();
      INELogin failedNELoginInstance = mNEInitializer.findNELoginInstance(neName);
      mLogger.writeDebugMessage(" Launching the Failed Log Dialog.. ");
      // A result of 5 retries with the fallback parameters and 2 retries as before; any other
      // value does nothing.
      int failedLoginReturnValue = failedNELoginInstance.launchFailedLogDialog();
      NEInitializer neInitializer = mNEInitializer;
      // if the user said retry using the fallback connection
      if (failedLoginReturnValue == NEInitializer.NEXT_ACTION_FALLBACK) {
        mLogger.writeDebugMessage(" Getting the Fallback Connection Params ");
        // get a fallback connection parameter object
        IConnectionParams2 connectionParams = failedNELoginInstance.getFallbackConnectionParams();
        mLogger.writeDebugMessage(" Creating new NELoginImpl Instance and starting the login thread.");
        // create a new NELoginImpl object which will use the fallback
        // connection params
        NELoginImpl newNeLoginInstance = new NELoginImpl(
            mNEInitializer, connectionParams, true);
        // The instance is replaced before its thread starts, so later Details clicks find the new
        // instance.
        mNEInitializer.replaceNELoginInstance(neName, newNeLoginInstance);
        // invoke the login thread
        Thread t = new Thread(newNeLoginInstance, "ACT Login Thread");
        t.start();
      } else // if the user said retry
      if (failedLoginReturnValue == NEInitializer.NEXT_ACTION_RELAUNCH) {
        Thread t = new Thread(failedNELoginInstance, "ACT Login Thread");
        mLogger.writeDebugMessage(" Starting the login thread.");
        t.start();
      }
    }
  }

  /**
   * Catch the window event notification and dispose the dialog on close
   */
  protected void processWindowEvent(WindowEvent e) {
    // dispose() here unregisters the observer and releases the window; super.processWindowEvent
    // then applies the default close handling.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      mLogger.writeDebugMessage(" Progress Dialog closed by user.");
      mClosedByUser = true;
      dispose();
    }
    super.processWindowEvent(e);
  }

  /**
   * Gets the flag that indicates whether the dialog was closed by user.
   * 
   * @return a boolean with the closedByUser value
   */
  public boolean getClosedByUser() {
    return mClosedByUser;
  }

  /**
   * Gets the flag that indicates whether the dialog was continued by user.
   * 
   * @return a boolean with the continuedByUser value
   */
  public boolean getContinuedByUser() {
    return mContinuedByUser;
  }
}
