package com.cisco.hfr.cwi.installer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <p>Title: FileInstallDialog</p>
 * <p>Description: File install dialog
 */
public class FileInstallDialog extends JDialog implements ActionListener {
	private static final String DIALOG_TITLE = "ACT Installer";
	
/**
 * Construct a file install dialog on top of the parent frame
 * @param parent the parent frame to draw this dialog on
 * @param message
 * @return OVERWRITE_FILE, BACKUP_FILE, SKIP_FILE, OVERWRITE_ALL, BACKUP_ALL, SKIP_ALL or UNKNOWN
 */
public static int showDialog(JFrame parent, Component parentComponent, String message) {
	// The dialog is modal, so setVisible blocks until a button disposes it. Closing the window
	// without pressing a button leaves UNKNOWN.
	FileInstallDialog dialog = new FileInstallDialog(parent, parentComponent, message);
	dialog.setVisible(true);  // will block
	return dialog.getActionCode();
}

  /**
   * The _ALL codes are returned when the Apply to All check box is ticked, the _FILE codes
   * otherwise.
   */
  static public final int UNKNOWN       = -1;
  static public final int OVERWRITE_FILE    = 0;
  static public final int BACKUP_FILE   = 1;
  static public final int SKIP_FILE     = 2;
  static public final int OVERWRITE_ALL = 3;
  static public final int BACKUP_ALL    = 4;
  static public final int SKIP_ALL      = 5;
  
  private Component mParent = null;
  private JButton   mOverwriteButton = null;
  private JButton   mBackupButton    = null;
  private JButton   mSkipButton      = null;
  private String    mDisplayText     = null;
  private JCheckBox mApplyAllCheckBox= null;
  private int       mActionCode      = UNKNOWN;
  /**
   * Construct a file install dialog on top of the parent frame
   * @param parent the parent frame to draw this dialog on
   * @param message
   */
  public FileInstallDialog(Frame parent, String message) {
	  this(parent, null, message);
  }
  /**
   * Constructor. Popup a file install dialog
   * @param parent parent frame for this dialog (javax.swing.JFrame)
   * @param parentComponent component for determining the frame in which this dialog is displayed; if null, the dialog is centered in the display (javax.swing.JComponent)
   * @param message message format for this dialog (java.lang.String)
   */
  public FileInstallDialog(Frame parent, Component parentComponent, String message) {
    // true makes the dialog modal, which showDialog relies on to block.
    super(parent, DIALOG_TITLE, true);
    mParent = parentComponent;
    mDisplayText = message;
    initializeUI();
    toFront();
    requestFocus();
  }

  /**
   * Initialize UI for this dialog
   */
  private void initializeUI() {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.setBackground(Color.lightGray);
    contentPane.add(createPanel(), BorderLayout.CENTER);
  }
  protected int getActionCode() {
	  return mActionCode;
  }  
  private void closeDialog() {
    this.dispose();
  }

  private Component createPanel() {
    GridBagPanel panel = new GridBagPanel();
    int row = 0;

    this.mApplyAllCheckBox = new JCheckBox("Apply Selection to All Files");
    this.mApplyAllCheckBox.setBackground(Color.lightGray);
    this.mApplyAllCheckBox.setSelected(false);
    this.mApplyAllCheckBox.setRequestFocusEnabled(true);
    this.mApplyAllCheckBox.requestFocus();

    this.mOverwriteButton = new JButton(" Overwrite ");
    Dimension size = mOverwriteButton.getPreferredSize();
    this.mOverwriteButton.addActionListener(this);
    
    this.mBackupButton = new JButton(" Backup ");
    // Backup and Skip take Overwrite's preferred size so the three buttons come out the same size.
    this.mBackupButton.setPreferredSize(size);
    this.mBackupButton.addActionListener(this);
        
    this.mSkipButton = new JButton(" Skip ");
    this.mSkipButton.setPreferredSize(size);
    this.mSkipButton.addActionListener(this);
    
    // Sets 4 pixels left and right and 2 top and bottom. fillBoth also sets both weights to 100,
    // and these settings stay in effect for every component added below.
    panel.inset(4,2);
    panel.fillBoth();
    
    // Add text
    panel.anchorWest();
    JTextArea display = new JTextArea();
    display.setBackground(Color.lightGray);
    display.setEditable(false);
    display.setFont(new Font("Arial", Font.BOLD, 12));
    display.append(this.mDisplayText);
    panel.add(display, 0, row);
    // Row 1 stays empty. An empty GridBagLayout row has no height, so the check box sits directly
    // under the text.
    row+=2;

    panel.anchorWest();
    panel.add(this.mApplyAllCheckBox, 0, row);
    
    // Add 3 buttons
    JPanel pnlButtons = new JPanel();
    pnlButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
    pnlButtons.add(this.mOverwriteButton);
    pnlButtons.add(this.mBackupButton);
    pnlButtons.add(this.mSkipButton);
    this.mOverwriteButton.setEnabled(true);
    pnlButtons.setBackground(Color.lightGray);
    
    row++;
    panel.anchorWest();
    panel.add(pnlButtons, 0, row);
    
    panel.setBackground(Color.lightGray);
    return panel;
  }
  /**
   * Shows file install dialog
   * @see java.awt.Component#show()
   */
  public void show(){
  	// Center the dialog
  	displayAtCenter();
  	// setVisible(true) goes through show, so the dialog is packed and centered before it appears
  	// and blocks.
  	super.show();
  }
  /**
   * Returns true if ApplyAll check box is set
   * @return boolean 
   */
  private boolean isApplyAll() {return this.mApplyAllCheckBox.isSelected(); }
  /**
   * Performs action encountered per event action
   * @param evt event
   */
  public void actionPerformed(ActionEvent evt) {
	// Ignores events arriving after the dialog has been hidden.
	if (!isVisible())
		return;
    Object o = evt.getSource();
    if (o == this.mOverwriteButton) {
      if (isApplyAll()) {
      	mActionCode = OVERWRITE_ALL;
      } else {
      	mActionCode = OVERWRITE_FILE;
      }
      // dispose ends the blocking setVisible call in showDialog, which then reads mActionCode.
      closeDialog();
    } else if (o ==  this.mBackupButton) { 
      if (isApplyAll()) {
      	mActionCode = BACKUP_ALL;
      } else {
      	mActionCode = BACKUP_FILE;
      }
      closeDialog();
    } else if (o == this.mSkipButton) {
        if (isApplyAll()) {
        	mActionCode = SKIP_ALL;
        } else {
        	mActionCode = SKIP_FILE;
        }
        closeDialog();
    }
  }
/**
 * Specify to display a dialog at center of the screen.<br>Usage: Make this method call just before show()
 */
  public void displayAtCenter(){
  	// pack comes first so getSize returns the laid-out size rather than zero.
  	pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize =  this.getSize();
    // Example: a screen 1280 wide and a dialog 400 wide give x = 440.
    setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    setResizable(false);
    setModal(true);  	
  }
}
