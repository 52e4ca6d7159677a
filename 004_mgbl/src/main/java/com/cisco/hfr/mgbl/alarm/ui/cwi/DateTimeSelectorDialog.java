package com.cisco.hfr.mgbl.alarm.ui.cwi;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dialog to prompt for the Date and Time data
 * 
 */
public class DateTimeSelectorDialog extends JDialog {

  /**
   * List of Months
   */
  private static final String[] mMonthsList = {"January", "February", "March", "April", "May",
      "June", "July", "August", "September", "October", "November", "December"};
  private int mLastMonth;

  private BorderLayout mContentLayout = new BorderLayout();
  private JPanel mMainPanel = new JPanel();
  private JButton mOKButton = new JButton();
  private JButton mCancelButton = new JButton();
  private JButton mCurrentTimeButton = new JButton();
  private JButton mClearTimeButton = new JButton();
  private Border mMainPanelBoder = BorderFactory.createTitledBorder("Select Date/Time:");
  private JPanel mDateTimePanel = new JPanel();

  private JComboBox mDayCombo = new JComboBox();
  private JTextField mYearText = new JTextField();
  private JComboBox mMonthCombo = new JComboBox();
  private JTextField mHoursText = new JTextField();
  private JTextField mMinutesText = new JTextField();
  private JTextField mSecondsText = new JTextField();

  private JLabel mDayLabel = new JLabel();
  private JLabel mMonthLabel = new JLabel();
  private JLabel mYearLabel = new JLabel();
  private JLabel mHoursLabel = new JLabel();
  private JLabel mMnutesLabel = new JLabel();
  private JLabel mSecondsLabel = new JLabel();

  /**
   * is set if the user presses Cancel
   */
  private boolean mCancelled = false;

  /**
   * Constructor to create the Input Dialog
   * 
   * @param dialog the parent Dialog
   * @param title title of the Dialog
   * @param modal is it a modal dialog
   */
  public DateTimeSelectorDialog(Dialog dialog, String title, boolean modal) {
    super(dialog, title, modal);
    try {
      // Layout errors are only printed. The dialog is still built and centred.
      jbInit();
      pack();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    displayAtCenter();
  }

  /***************************************************************************
   * DateTimeSelectorDialog() Default constructor
   * 
   **************************************************************************/
  public DateTimeSelectorDialog() {
    // No owner, and always modal.
    this(null, "", true);
  }// constructor()

  private void jbInit() throws Exception {
    // Both panels use absolute bounds, so moving a control means editing its neighbours'
    // rectangles too.
    mMainPanel.setLayout(null);
    mOKButton.setBounds(new Rectangle(291, 102, 82, 32));
    mCancelButton.setBounds(new Rectangle(380, 102, 80, 32));
    mCurrentTimeButton.setBounds(new Rectangle(105, 102, 179, 32));
    mClearTimeButton.setBounds(new Rectangle(15, 102, 82, 32));
    mDateTimePanel.setLayout(null);
    mDateTimePanel.setBorder(mMainPanelBoder);
    mDateTimePanel.setBounds(new Rectangle(14, 13, 445, 84));
    mDayCombo.setBounds(new Rectangle(115, 46, 60, 23));
    mYearText.setBounds(new Rectangle(180, 46, 60, 23));
    mMonthCombo.setBounds(new Rectangle(10, 46, 100, 23));
    mHoursText.setBounds(new Rectangle(245, 46, 60, 23));
    mMinutesText.setBounds(new Rectangle(310, 46, 60, 23));
    mSecondsText.setBounds(new Rectangle(375, 46, 60, 23));
    mDayLabel.setText("Day:");
    mDayLabel.setBounds(new Rectangle(115, 26, 60, 17));
    mMonthLabel.setText("Month:");
    mMonthLabel.setBounds(new Rectangle(10, 26, 100, 17));
    mYearLabel.setText("Year:");
    mYearLabel.setBounds(new Rectangle(180, 26, 60, 17));
    mHoursLabel.setText("Hours:");
    mHoursLabel.setBounds(new Rectangle(245, 26, 60, 17));
    mMnutesLabel.setText("Mins:");
    mMnutesLabel.setBounds(new Rectangle(310, 26, 60, 17));
    mSecondsLabel.setText("Secs:");
    mSecondsLabel.setBounds(new Rectangle(375, 26, 60, 17));
    mCurrentTimeButton.setText("Current Time");
    mCancelButton.setText("Cancel");
    mOKButton.setText("OK");
    mClearTimeButton.setText("Clear");

    // use default constraints
    getContentPane().setLayout(mContentLayout);
    getContentPane().add(mMainPanel, BorderLayout.CENTER);
    mMainPanel.add(mOKButton, null);
    mMainPanel.add(mCancelButton, null);
    mMainPanel.add(mCurrentTimeButton, null);
    mMainPanel.add(mClearTimeButton, null);
    mMainPanel.add(mDateTimePanel, null);
    mDateTimePanel.add(mYearText, null);
    mDateTimePanel.add(mMonthCombo, null);
    mDateTimePanel.add(mHoursText, null);
    mDateTimePanel.add(mMinutesText, null);
    mDateTimePanel.add(mSecondsText, null);
    mDateTimePanel.add(mMonthLabel, null);
    mDateTimePanel.add(mYearLabel, null);
    mDateTimePanel.add(mHoursLabel, null);
    mDateTimePanel.add(mMnutesLabel, null);
    mDateTimePanel.add(mSecondsLabel, null);
    mDateTimePanel.add(mDayCombo, null);
    mDateTimePanel.add(mDayLabel, null);

    // set specific sizing properties
    mMainPanel.setPreferredSize(new Dimension(473, 140));
    // With a null layout the panel has no computed size, so pack relies on these dimensions.
    mMainPanel.setMinimumSize(new Dimension(473, 140));
    // Limits by digit count and by value: hours accept "2" but then refuse "5", since 25 exceeds
    // 23. The documents are installed before any text is set, so initial values pass the same
    // check.
    mYearText.setDocument(new DateTimeTextDocument(4, 9999));
    mHoursText.setDocument(new DateTimeTextDocument(2, 23));
    mMinutesText.setDocument(new DateTimeTextDocument(2, 59));
    mSecondsText.setDocument(new DateTimeTextDocument(2, 59));

    // add action listeners
    mCurrentTimeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        handleCurrentTime(event);
      }
    });

    // default to the current time
    Calendar calendar = Calendar.getInstance();

    mOKButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        handleOKCancel(event);
      }
    });

    mCancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        handleOKCancel(event);
      }
    });

    mClearTimeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        handleClearTime(event);
      }
    });

    // Initialize the UI controls
    initializeUIControls(calendar);

    // Registered only after initializeUIControls, so the initial fill and selection do not trigger
    // handleMonthChange.
    mMonthCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        handleMonthChange();
      }
    });

    // Leaving the year field rebuilds the day list, since the length of February depends on the
    // year.
    mYearText.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent event) {
        handleYearChange();
      }
    });

    // Fix the size for now
    setResizable(false);
  }// jbInit

  /**
   * Initialize the UI controls to the specified values
   * 
   * @param calendar the initial values
   */
  private void initializeUIControls(Calendar calendar) {
    // The month and day combos each end with a blank "" item, used by Clear.
    if (mMonthCombo.getItemCount() > 0) {
      mMonthCombo.removeAllItems();
    }// end of if(mMonthCombo.getItemCount() > 0)
    for (int i = 0; i < mMonthsList.length; i++) {
      mMonthCombo.addItem(mMonthsList[i]);
    }
    // Add one more for the clear value
    mMonthCombo.addItem("");
    // Initialize the UI with values from the Calendar
    mYearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
    // Calendar.MONTH is zero-based, matching the combo order: January is index 0.
    mMonthCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
    // The day index is DATE - 1, so the 15th selects index 14.
    updateDayCombo(calendar.getActualMaximum(Calendar.DATE), calendar.get(Calendar.DATE) - 1);

    // Time is in 24 hour format.
    mHoursText.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
    mMinutesText.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
    mSecondsText.setText(String.valueOf(calendar.get(Calendar.SECOND)));
  }

  /**
   * Updates the day combo to select the given day between 1 and the specified number of days.
   * 
   * @param numDays number of days
   * @param dayToSelectIndex day to select
   */
  private void updateDayCombo(int numDays, int dayToSelectIndex) {
    if (mDayCombo.getItemCount() > 0) {
      mDayCombo.removeAllItems();
    }
    // Items "1" to numDays come first, then the blank entry at index numDays.
    for (int i = 1; i <= numDays; i++) {
      mDayCombo.addItem(String.valueOf(i));
    }


    // Add one more for the clear value
    mDayCombo.addItem("");


    // An index outside 1..numDays-1 falls back to day 1. For example, moving from 31 January
    // (index 30) to a 28-day February selects 1. The blank item is never chosen here.
    if (dayToSelectIndex > 0 && dayToSelectIndex < numDays) {
      mDayCombo.setSelectedIndex(dayToSelectIndex);
    } else {
      mDayCombo.setSelectedIndex(0);
    }
  }

  /**
   * A class to limit the length and value of entries for date/time fields.
   * 
   */
  static class DateTimeTextDocument extends PlainDocument {

    /**
     * Maximum number of characters that can be entered
     */
    private int mMaxLength;
    /**
     * Maximum value that can be entered
     */
    private int mMaxValue;

    /**
     * Constructor for the DateTimeTextDocument class
     * 
     * @param length max number of characters that can be entered
     * @param maxValue maxmum value that can be entered
     */
    public DateTimeTextDocument(int length, int maxValue) {
      super();
      mMaxLength = length;
      mMaxValue = maxValue;
    }// constructor(int, int);

    /*
     * insertString(int offset, String str, AttributeSet a)
     * 
     * @see javax.swing.text.Document#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
      // Only insertions are checked. Deleting is always allowed, so a field can be left empty.
      boolean canInsertText = true;
      if (str != null) {
        // The length cap also keeps the parsed value small, at most 4 digits.
        if ((str.length() + getLength()) > mMaxLength) {
          canInsertText = false;
        }
        try {
          // Builds the text as it would read after the insert and checks the whole number, not
          // only the new characters.
          String currentString = getText(0, getLength());
          String nextString = "";
          // First entry?
          if (offset == 0) {
            nextString = str + currentString;
          } else if (offset >= getLength())
          // Insert at the end?
          {
            nextString = currentString + str;
          } else {
            nextString = currentString.substring(0, offset) + str
                + currentString.substring(offset, getLength());
          }
          if (Integer.valueOf(nextString).intValue() > mMaxValue) {
            canInsertText = false;
          }
        } catch (Exception ecx) {
          // Text that is not a number fails parsing and is refused.
          canInsertText = false;
        }
      }
      if (canInsertText) {
        super.insertString(offset, str, a);
      } else {
        // Attempt to enter more than what is allowed. Play the error sound
        Toolkit.getDefaultToolkit().beep();
      }
    }// insertString(int, String, AttributeSet)
  }// class DateTimeTextDocument

  /**
   * Handles changes to selection of months
   */
  private void handleMonthChange() {
    Object selItem = mMonthCombo.getSelectedItem();
    // This is an identity comparison. It matches only because the blank item is the same ""
    // literal added to the combos.
    if (selItem == "") {
      return;
    }
    // Starts from the first day of this month, and the month and year are replaced before the
    // month length is read.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DATE, 1);
    calendar.set(Calendar.MONTH, mMonthCombo.getSelectedIndex());
    try {
      calendar.set(Calendar.YEAR, Integer.valueOf(mYearText.getText()).intValue());
    } catch (NumberFormatException ecx) {
      // An unparsable year is replaced in the field by the current year.
      mYearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
    }

    // find out if a day was selected
    int dayToSelect = 0;
    // A blank day keeps index 0, so the rebuilt list selects day 1.
    if (mDayCombo.getSelectedItem() != "") {
      dayToSelect = mDayCombo.getSelectedIndex();
    }
    updateDayCombo(calendar.getActualMaximum(Calendar.DATE), dayToSelect);
  }

  /**
   * Handles any changes to year format
   */
  private void handleYearChange() {
    String year = mYearText.getText();
    // A blank year is filled with the current year. If the month is blank, handleMonthChange
    // returns early and only the year is refilled.
    if (year == null || year.length() == 0) {
      // Year is missing. Default to the current year.
      Calendar calendar = Calendar.getInstance();
      mYearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
    }
    handleMonthChange();
  }

  /**
   * Handles the showing of the date/time for the current time
   */
  private void handleCurrentTime(ActionEvent event) {
    initializeUIControls(Calendar.getInstance());
  }

  /**
   * Sets the date/time
   * 
   * @param timeInMs time in milli seconds for the date/time
   */
  public void setDateTime(long timeInMs) {
    Calendar calendar = Calendar.getInstance();
    // A time of zero or less leaves the fields as they are.
    if (timeInMs > 0) {
      calendar.setTime(new Date(timeInMs));
      initializeUIControls(calendar);
    }
  }

  /**
   * Returns the date/time set by the user.
   * 
   * @return Date and Time chosen by the user
   */
  public long getDateTime() {
    long dateTime = 0;
    if ("".equals(mMonthCombo.getSelectedItem()) || "".equals(mDayCombo.getSelectedItem())) {
      return -1;
    }
    // Any blank or non-numeric text field, as after Clear, makes the result -1.
    try {
      // The selected index plus one, so index 0 is day 1.
      int day = mDayCombo.getSelectedIndex() + 1;
      int month = mMonthCombo.getSelectedIndex();
      int year = Integer.valueOf(mYearText.getText());
      int hours = Integer.valueOf(mHoursText.getText());
      int mins = Integer.valueOf(mMinutesText.getText());
      int seconds = Integer.valueOf(mSecondsText.getText());
      Calendar calendar = Calendar.getInstance();
      // This call does not reset MILLISECOND, which keeps the value from getInstance.
      calendar.set(year, month, day, hours, mins, seconds);
      dateTime = calendar.getTime().getTime();
    } catch (NumberFormatException ecx) {
      dateTime = -1;
    }
    return dateTime;
  }

  /**
   * Handles events for the OK and Cancel buttons
   */
  private void handleOKCancel(ActionEvent event) {
    // update the cancelled flag
    if (event.getSource() == mOKButton) {
      // Any source other than the OK button counts as Cancel.
      mCancelled = false;
    } else {
      mCancelled = true;
    }
    setVisible(false);
    dispose();
  }// handleOKCancel(ActionEvent event)

  /**
   * Handles the clearing of the date/time selections.
   */
  private void handleClearTime(ActionEvent event) {
    // Blanking the month fires handleMonthChange, which returns early on the blank item, so the
    // day list is not rebuilt before it is blanked.
    mMonthCombo.setSelectedItem("");
    mDayCombo.setSelectedItem("");
    mYearText.setText("");
    mHoursText.setText("");
    mMinutesText.setText("");
    mSecondsText.setText("");
  }// handleClearTime(ActionEvent event)

  /**
   * Returns if the user canceled this dialog.
   * 
   * @return is this dialog cancelled
   */
  public boolean isCancelled() {
    return mCancelled;
  }

  /**
   * Displays this dialog at the center of the monitor
   */
  private void displayAtCenter() {
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Uses the preferred size after pack and centres against the default screen size.
    Dimension frameSize = getPreferredSize();
    setLocation(((screenSize.width - frameSize.width) / 2),
        ((screenSize.height - frameSize.height) / 2));
  }// displayAtCenter()

}// class DateTimeSelectorDialog
