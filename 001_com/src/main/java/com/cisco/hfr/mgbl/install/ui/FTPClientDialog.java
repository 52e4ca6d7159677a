package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.FTPClientModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A non-modal dialog that is built and shown from its constructor. One ActionListener (this)
 * serves the three buttons and the elapsed-time timer, and each event is told apart by its source.
 */
public class FTPClientDialog extends JDialog implements ActionListener {

  // logger instance
  private static ElementLogger mLogger = new ElementLogger("FTPClientDialog");

  // Property keys
  private static final String PROP_FTP_SETTINGS = "ftp_settings";
  private static final String PROP_FTP_HOST = "ftp_host";
  private static final String PROP_USERNAME = "username";
  private static final String PROP_REMOTE_DIR = "remote_dir";
  private static final String PROP_FILE_PATH = "file_path";
 
  // label strings
  private static final String FTP_HOST = "FTP Host";
  private static final String USERNAME = "User Name";
  private static final String PASSWORD = "Password";
  private static final String REMOTE_DIR = "Remote Directory";
  private static final String FILENAME = "File Name";

  // action strings
  private static final String TITLE = "FTP Client";
  private static final String BROWSE = "Browse...";
  private static final String OK = "Start";
  private static final String CANCEL = "Close";

  // ui constants
  private static final int BORDER = 10;
  private static final int GAP = 5;

  private ElementInstallPane mParent = null;
  private FTPClientModel mFTPClientModel = null;

  // ui controls, start button, cancel button and a browse button for 
  // file chooser.
  private JLabel mFTPHostLB = new JLabel(FTP_HOST + ": ", JLabel.LEFT);
  private JLabel mUsernameLB = new JLabel(USERNAME + ": ", JLabel.LEFT);
  private JLabel mPasswordLB = new JLabel(PASSWORD + ": ", JLabel.LEFT);
  private JLabel mRemoteDirLB = new JLabel(REMOTE_DIR + ": ", JLabel.LEFT);
  private JLabel mFilenameLB = new JLabel(FILENAME + ": ", JLabel.LEFT);
  private JTextField mFTPHostTF = new JTextField(30);
  private JTextField mUsernameTF = new JTextField(30);
  private JPasswordField mPasswordTF = new JPasswordField(30);
  private JTextField mRemoteDirTF = new JTextField(30);
  private JTextField mFilenameTF = new JTextField(30);
  private JLabel mStatusLB = new JLabel();
  private JButton mStartButton = null;
  private JButton mCancelButton = null;
  private JButton mBrowseButton = null;

  private String mFTPHost = null;
  private String mUsername = null;
  private String mPassword = null;
  private String mRemoteDir = null;
  private String mFilePath = null;

  private long mStartTime = 0;
  /**
   * Fires every 5000 ms once started, so the first elapsed-time update appears 5 seconds after
   * Start. The Swing timer delivers its ticks to actionPerformed on the event dispatch thread.
   */
  private Timer mTimer = new Timer(5000, this);
  private DecimalFormat mFormatter = new DecimalFormat("#0.00");

  /**
   * The text fields are filled from saved preferences inside createUpperPanel, before pack(), so
   * the packed size allows for the restored text.
   */
  public FTPClientDialog(ElementInstallPane parent) {    
    super(JOptionPane.getFrameForComponent(parent), TITLE);
    mParent = parent;
    mFTPClientModel = new FTPClientModel();

    Container container = getContentPane();
    container.setLayout(new BorderLayout());
    container.add(createUpperPanel(), BorderLayout.NORTH);
    container.add(createBottomPanel(), BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { 
        FTPClientDialog.this.dispose();
      }
    });
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    pack();
    // A null argument centers the dialog on the screen.
    setLocationRelativeTo(null);
    setVisible(true);
  }
  
  /**
   * Create a panel for label, text field and button.
   */
  private JPanel createUpperPanel(){
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(BORDER, BORDER, BORDER, BORDER));
    // One cursor object serves every cell. nextCol and nextRow move it in place, while expandW
    // returns a copy, so the width weight applies only to that one cell. GridBagLayout stores its
    // own copy of each constraints object, so later moves do not shift cells already added.
    GBHelper gbh = new GBHelper();

    panel.add(mFTPHostLB, gbh);
    panel.add(new Gap(GAP), gbh.nextCol());
    panel.add(mFTPHostTF, gbh.nextCol().expandW());
    panel.add(new Gap(GAP), gbh.nextCol());

    // Spacer rows alternate with field rows. Each nextRow here opens a Gap row in column 0, and
    // the following nextRow puts the next label below it, so the labels and fields land on rows 0,
    // 2, 4, 6 and 8.
    panel.add(new Gap(GAP), gbh.nextRow());
    panel.add(mUsernameLB, gbh.nextRow());
    panel.add(new Gap(GAP), gbh.nextCol());
    panel.add(mUsernameTF, gbh.nextCol().expandW());    
    panel.add(new Gap(GAP), gbh.nextRow());

    panel.add(mPasswordLB, gbh.nextRow());
    panel.add(new Gap(GAP), gbh.nextCol());
    panel.add(mPasswordTF, gbh.nextCol().expandW());
    panel.add(new Gap(GAP), gbh.nextRow());

    panel.add(mRemoteDirLB, gbh.nextRow());
    panel.add(new Gap(GAP), gbh.nextCol());
    panel.add(mRemoteDirTF, gbh.nextCol().expandW());
    panel.add(new Gap(GAP), gbh.nextRow());

    mBrowseButton = makeActionButton(BROWSE);
    panel.add(mFilenameLB, gbh.nextRow());
    panel.add(new Gap(GAP), gbh.nextCol());
    // Unlike the rows above, the file name field gets no extra width. The browse button in the
    // last column takes the horizontal weight instead.
    panel.add(mFilenameTF, gbh.nextCol());
    panel.add(new Gap(GAP), gbh.nextCol());
    panel.add(mBrowseButton, gbh.nextCol().expandW());

    getPersistedData();

    return panel;
  }

  /**
   * Create a panel for the two buttons and the status line.
   */
  private JPanel createBottomPanel(){
    JPanel panel = new JPanel(new BorderLayout());

    JPanel center = new JPanel(new FlowLayout(FlowLayout.CENTER));
    center.add(mStartButton = makeActionButton(OK));
    center.add(mCancelButton = makeActionButton(CANCEL));
    panel.add(center, BorderLayout.NORTH);

    JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
    south.add(new JLabel("Status: ", JLabel.LEFT));
    south.add(mStatusLB);
    panel.add(south, BorderLayout.SOUTH);

    return panel;
  }
 
  private JButton makeActionButton(String text){
    JButton btn = new JButton(text);
    btn.addActionListener(this); 
    return btn;
  }

  /**
   * implement ActionListener to handle button clicks
   * and the elapsed-time timer
   */
  public void actionPerformed(ActionEvent e){
    Object source = e.getSource();
    if(source == mCancelButton){
      dispose();
    }else if(source == mStartButton){
      invokeStart();
      // Settings are saved on every Start, even when validation rejects the input. The password is
      // never saved.
      setPersistedData();
    }else if(source == mBrowseButton){
      openDataFile();
    }else if(source == mTimer){
      // Whole seconds since Start, shown as minutes with two decimals: 90 s gives 90 / 60.0 = 1.50
      // minutes.
      long time = (System.currentTimeMillis() - mStartTime) / 1000;
      SwingUtilities.invokeLater(new StatusMessage("begin transferring, time elapsed: " 
        + mFormatter.format(time/60.0F) + " minutes.", Color.black));
    }
    return;
  }
  
  /**
   * Method to validate user inputs.
   */
  private boolean isValidateOK() {

    // retrieve user inputs
    mFTPHost = mFTPHostTF.getText().trim();
    mUsername = mUsernameTF.getText().trim();
    mPassword = mPasswordTF.getText().trim();
    mFilePath = mFilenameTF.getText().trim();

    // validation
    if ( mFTPHost.length() == 0 ) {
      postMessage(FTP_HOST + " cannot be empty.");
      return false;
    }

    if ( mUsername.length() == 0 ){
      postMessage(USERNAME + " cannot be empty.");
      return false;
    }

    if ( mPassword.length() == 0 ){
      postMessage(PASSWORD + " cannot be empty.");
      return false;
    }

    if ( mFilePath.length() == 0 ) {
      postMessage(FILENAME + " cannot be empty.");
      return false;
    }

    File file = new File(mFilePath);
    if ( !file.exists() ) {
      postMessage(mFilePath + " does not exist.");
      return false;
    }

    // initialize some values
    String filename = file.getName();
    // The remote target is the remote directory joined with the local file's name. For example,
    // "pub" and /tmp/a.pie give "pub/a.pie", and an empty directory field gives just "a.pie".
    mRemoteDir = mRemoteDirTF.getText().trim();
    if ( mRemoteDir.length() == 0 ) 
      mRemoteDir = filename;
    else
      mRemoteDir = mRemoteDir + "/" + filename;  

    return true;
  }

  /**
   * Start copying file via ftp.
   */
  private void invokeStart(){
    // On invalid input nothing starts; the error dialog has already been queued.
    if (!isValidateOK()) return;
    mFTPClientModel.setHost(mFTPHost);
    mFTPClientModel.setUser(mUsername);
    mFTPClientModel.setPassword(mPassword);
    mFTPClientModel.setRemoteFile(mRemoteDir);
    // Start stays disabled until the upload thread finishes, so this dialog runs only one upload
    // at a time.
    mStartButton.setEnabled(false);
    SwingUtilities.invokeLater(new StatusMessage("begin transferring.", Color.black));
    // The start time is recorded before the timer starts, so the first tick measures from a valid
    // base.
    mStartTime = System.currentTimeMillis();
    mTimer.start();
    // Connecting and transferring run off the event dispatch thread, so the dialog keeps
    // responding during the upload.
    Thread startThread = new Thread(new AsyncUploadFile(mFilePath));
    startThread.start();
  }

  /**
   * Method to post error message. Shows the error dialog on the event dispatch thread.
   */
  private void postMessage(String msg) {
    SwingUtilities.invokeLater(new ErrorDialog(msg));
    return;
  } 

  /**
   * Method to browse the data file. Allow only one file at a time.
   */
  private void openDataFile() {
     
    JFileChooser chooser = new JFileChooser();

    /* disable the design view filter */
    chooser.resetChoosableFileFilters();

    // Cancelling the chooser leaves the file name field unchanged.
    int returnVal = chooser.showOpenDialog(this);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      File file = null;
      String fullPath = null;
      try{
        file = chooser.getSelectedFile();
        // The canonical path resolves relative parts. If it cannot be resolved, the error is
        // logged and the field keeps its old text.
        fullPath = file.getCanonicalPath();
        mFilenameTF.setText(fullPath);
      } catch (IOException e){
        mLogger.writeException(e);
      } catch (Exception exc){
        mLogger.writeException(exc);
      }
    }
    return;
  }

  /**
   * Get from persist objects the last data used to update UI.
   */
  private void getPersistedData() {
    try {
      Preferences prefs = Preferences.instance();
      // A missing key falls back to an empty string. Any exception is logged and leaves the
      // remaining fields empty.
      String data = prefs.getProperty(PROP_FTP_SETTINGS, PROP_FTP_HOST, "");
      mFTPHostTF.setText(data);
      data = prefs.getProperty(PROP_FTP_SETTINGS, PROP_USERNAME, "");
      mUsernameTF.setText(data);
      data = prefs.getProperty(PROP_FTP_SETTINGS, PROP_REMOTE_DIR, "");
      mRemoteDirTF.setText(data);
      data = prefs.getProperty(PROP_FTP_SETTINGS, PROP_FILE_PATH, "");
      mFilenameTF.setText(data);

    } catch(Exception e) {
      mLogger.writeException(e);
    }
  }

  /**
   * Get from UI the data and persist it.
   */
  public void setPersistedData() {
    Preferences prefs = Preferences.instance();
    prefs.setProperty(PROP_FTP_SETTINGS, PROP_FTP_HOST, mFTPHostTF.getText());
    prefs.setProperty(PROP_FTP_SETTINGS, PROP_USERNAME, mUsernameTF.getText());
    prefs.setProperty(PROP_FTP_SETTINGS, PROP_REMOTE_DIR, mRemoteDirTF.getText());
    prefs.setProperty(PROP_FTP_SETTINGS, PROP_FILE_PATH, mFilenameTF.getText());

    try{
      // The values are already set on the shared Preferences instance. If writing them out fails,
      // the failure is only logged.
      prefs.store();
    } catch(Exception e){
      mLogger.writeException(e);
    }
  }

 /**
  * Class to copy file via ftp.
  */
  class AsyncUploadFile implements Runnable {

    public AsyncUploadFile(String filename){
      mFilename = filename;
    }

    public void run() {
      // A failed connect and a failed upload both show the model's last error message in red. A
      // success is shown in blue.
      final StatusMessage status;
      if (mFTPClientModel.connect()) {
        if (mFTPClientModel.uploadFile(mFilename)) {
          status = new StatusMessage(mFTPClientModel.getLastSuccessMessage(), Color.blue);
        } else {
          status = new StatusMessage(mFTPClientModel.getLastErrorMessage(), Color.red);
        }
      } else {
        status = new StatusMessage(mFTPClientModel.getLastErrorMessage(), Color.red);
      }
      // This runs on every path, so the elapsed-time updates stop and Start is enabled again
      // whatever the outcome.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          mTimer.stop();
          mStartButton.setEnabled(true);
          SwingUtilities.invokeLater(status);
        }
      });
    }
    private String mFilename;
  }

  /**
   * Class to post the status message.
   */
  class StatusMessage implements Runnable {

    public StatusMessage(String msg, Color c){
      mMsg = msg;
      mColor = c;
    }

    public void run() {
      mStatusLB.setForeground(mColor);
      mStatusLB.setText(mMsg);
    }
    private String mMsg = null;
    private Color mColor = null;
  }

  class ErrorDialog implements Runnable {

    public ErrorDialog(String msg) { 
      mErrorMsg = msg; 
    }

    public void run() {
      // The error dialog's owner is the install pane's parent, not this dialog.
      MessageDialog.errorDialog(mParent.getParent(), mErrorMsg);
    }
    String mErrorMsg = null;
  };

  /**
   * This class provides a single place to create GridBagConstraints
   * using reasonable parameters. This class
   * should force you to think about what you are specifying but
   * provides reasonable defaults. Using the nextCol() and nextRow()
   * methods allow rapid packing of Components. Using clone with
   * modifiers, the user can override a basic setting and still return
   * the clone. E.g. gbhelper.nextRow().expandH() returns a
   * governed-constraint and adds a row. 
   */
  public class GBHelper extends GridBagConstraints {

    public GBHelper() {
      gridx = 0;
      gridy = 0;
      fill = GridBagConstraints.BOTH;
    }

    /** Returns the next column in the table */
    public GBHelper nextCol() {
      // nextCol and nextRow change this object and return it, so each move persists for later
      // calls.
      gridx++;
      return this;
    }

    /** Move to the next row of the table */
    public GBHelper nextRow() {
      gridx = 0;
      gridy++;
      return this;
    }

    /**
     * Weight resizability and return new version. This effects the
     * growth direction in the window.
     */
    public GBHelper expandW() {
      // Modifiers return a clone, so the shared cursor keeps a weight of 0 and only the returned
      // copy grows.
      GBHelper gbh = (GBHelper)clone();
      gbh.weightx = 1.0;
      return gbh;
    }

    /**
     * The vertical version of expandW().
     */
    public GBHelper expandH() {
      GBHelper gbh = (GBHelper)clone();
      gbh.weighty = 1.0;
      return gbh;
    }

    /**
     * When using the next method, the component occupies the
     * specified number of columns.
     */
    public GBHelper width(int width) {
      GBHelper gbh = (GBHelper)clone();
      gbh.gridwidth = width;
      return gbh;
    }

    /**
     * It is always useful to tell the table that the next component
     * will be the last of a row; that is, return a constraints object
     * (using clone) where the width is set to GridBagConstraints.REMAINDER.
     */
    public GBHelper width() {
      GBHelper gbh = (GBHelper)clone();
      gbh.gridwidth = GridBagConstraints.REMAINDER;
      return gbh;
    }

    /**
     * The height of the component in terms of the number of
     * rows. This can be used to force the alignment of the next
     * component to the top or bottom of the previous (multi-height)
     * component. 
     */
    public GBHelper height(int height) {
      GBHelper gbh = (GBHelper)clone();
      gbh.gridheight = height;
      return gbh;
    }

    /**
     * just like GBHelper.width, this is used to indicate the last row in a column.
     */
    public GBHelper height() {
      GBHelper gbh = (GBHelper)clone();
      gbh.gridheight = GridBagConstraints.REMAINDER;
      return gbh;
    }

    /**
     * Change the alignment for the component. E.g.
     *
     * <code>gbhFlex2.width().align(GridBagConstraints.CENTER) </code>
     */
    public GBHelper align(int align) {
      GBHelper gbh = (GBHelper)clone();
      // Fill is turned off so the anchor takes effect; under fill BOTH the component would fill
      // its whole cell whatever the anchor.
      gbh.fill = GridBagConstraints.NONE;
      gbh.anchor = align;
      return gbh;
    }
  }

  // data structure to hold the size of space between components.
  public class Gap extends JComponent {

    public Gap() {
      // A zero minimum and preferred size with an unbounded maximum gives a spacer that can
      // stretch in layouts that honor maximum size.
      Dimension d1 = new Dimension(0,0);
      Dimension d2 = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); 
      this.setMinimumSize(d1);
      this.setPreferredSize(d1); 
      this.setMaximumSize(d2);
    }

    public Gap(int padding) {
      // A fixed square spacer: a GAP of 5 gives a 5 by 5 pixel block that neither grows nor
      // shrinks.
      Dimension d = new Dimension(padding,padding);
      this.setMinimumSize(d);
      this.setPreferredSize(d); 
      this.setMaximumSize(d);
    }
  }
}
