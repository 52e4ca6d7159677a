package com.cisco.hfr.mgbl.sshv2;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.UIUtils;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class creates the dialog for running batch mode operation on telnet console.
 * 
 */
public class BatchModeDialog extends JDialog
{
   //  TITLES
   private static final String BATCH_MODE_TITLE      = "Telnet Batch Mode";
   /**
    * Title of the step dialog, also used for error messages raised by a single step.
    */
   private static final String STEP_MODE_TITLE       = "Step Mode";
   
   //  BUTTON TITLES
   private static final String RUN_MODE              = "Run";
   /**
    * Used both as the Run button label and as the mode argument to processBatchCommands, so
    * changing the label text also changes the mode string the processor receives.
    */
   private static final String STEP_MODE             = "Step";
   /**
    * Mode string passed to processBatchCommands by the step dialog's Continue button; the button
    * itself uses its own literal label.
    */
   private static final String CONTINUE_MODE         = "Continue";

   //  MISC CONSTANTS
   private static final String NEW_LINE              = "\n";
   private static final int    TIMEOUT               = 9000;

   private static DesktopLogger mLogger = new DesktopLogger("BatchModeDialog");

   //  Set Layout of this Dialog
   private BorderLayout mBorderLayout = new BorderLayout();
   
   //  ******************************  DECLARE CONTROLS  ********************************
   //   1.   PANELS -
   //   1.1. The RUN, STEP and CANCEL buttons are in Button Panel. 
   //   1.2. Outer Panel contains group box for Options.
   //   1.3. Inner panel contains the three options of this dialog.
   //   -----------------------------------------------------------------------------
   private JPanel            mButtonPanel      = new JPanel();
   private JPanel            mOptionsPanel     = new JPanel();
   private JPanel            mOptionsInnerPanel = new JPanel();

   //   2.  LABELS  -
   //   2.1 Batch File Name - Asks user to provide the full path of batch file.
   //   2.2 Log File Name   - Asks user to provide the full path of the log file.
   //       This field is enabled only if "Log Results of Batch Mode Operation"
   //       checkbox is checked.
   //   -----------------------------------------------------------------------------
   private JLabel            mBatchFileNameLabel   = new JLabel();
   private JLabel            mLogFileNameLabel    = new JLabel();
   
   //  3.  Text Fields -
   //  Following text fields can be typed into or filled by clicking their 
   //  respective Browse button.
   //  -----------------------------------------------------------------------------
   private JTextField        mBatchFileNameTextField    = new JTextField();
   private JTextField        mLogFileNameTextField      = new JTextField(); 
   
   //  4.  BUTTONS -
   //  4.1 Browse  - Brings up a File Chooser Control which is used to browse for  
   //                the full path of the text file.
   //  4.2 View    - Views text file using the UI Utils class method "startTextEditor"  
   //  4.3 RUN     - Operation is started from the first command and ends at the last
   //                command
   //  4.4 STEP    - Operation executes one command at a time.
   //  4.5 CANCEL  - Cancels the dialog without applying any changes. If a log file
   //                is selected, the logging is stopped
   //  -----------------------------------------------------------------------------
   private JButton           mBatchFileBrowseButton = new JButton();
   private JButton           mLogFileBrowseButton   = new JButton();
   private JButton           mViewBatchFileButton   = new JButton();
   private JButton           mViewLogFileButton    = new JButton();
   private JButton           mRunButton             = new JButton();
   private JButton           mStepButton            = new JButton();
   private JButton           mCancelButton          = new JButton();
   
   //  5. Check Boxex 
   //  5.1 Log File checkbox (Log Results of Batch Mode Operation) determines 
   //      whether to save the actions performed during batch mode operation in 
   //      a text file or not.
   //  5.2 Ignore Errors checkbox determines if any error occuring during batch   
   //      mode operation should be ignored or not.
   //  -----------------------------------------------------------------------------
   private JCheckBox         mLogFileCheckBox       = new JCheckBox();
   private JCheckBox         mIgnoreErrorsCheckBox      = new JCheckBox();

   //          FILE CHOOSER FOR THE ENTIRE DIALOG
   //  -----------------------------------------------------------------------------
   private JFileChooser      mFileChooser = new JFileChooser();
   
   //   FLOW LAYOUT AND BUTTON PANEL LAYOUT 
   //  -----------------------------------------------------------------------------
   private FlowLayout        mButtonPanelLayout = new FlowLayout(FlowLayout.RIGHT,5,5);
   
   //   BATCH MODE RELATED DATA
   //  -----------------------------------------------------------------------------
   private SSHV2            mSSHV2App;
   private IDesktop          mParentDesktop = null;
   private IApplication      mApplication = null;
   private Frame             mFrame = null;
   private BatchModeProcessor mBatchProcessor = null;
   /**
    * The default must match the initial checked state of the Ignore Errors box. Only that box's
    * handler changes it afterwards.
    */
   private boolean           mIgnoreErrors = true;
   /**
    * Stays null until a batch file has been read successfully. The step dialog does nothing while
    * it is null.
    */
   private ArrayList         mBatchCommandsList = null;
   
   //  --------------------------------------------------------------------------------
   /**
    * Constructor for this dialog.
    */
   public BatchModeDialog(IDesktop parentDesktop, IApplication application, Frame frm, 
                          SSHV2 sshv2app)
                          
   {
      // frm may be null, as in main. The owner frame is also the parent used for centering and for
      // message dialogs.
      super(frm);
      // Any failure during construction is only logged. The dialog can then exist with no
      // processor, and the button handlers call mBatchProcessor directly.
      try
      {
         //  Collect needed information
         mParentDesktop = parentDesktop;
         mApplication = application;
         mFrame = frm;
         mSSHV2App = sshv2app;
         
         jbInit();
         displayAtCenter();
         
         // The processor is created after the controls are built. Its count is reset before its
         // thread starts, so the first command index is 0.
         mBatchProcessor = new BatchModeProcessor(mFrame, mSSHV2App);
         mBatchProcessor.resetCommandCount(); 
         mBatchProcessor.start();
      }
      catch(Exception ex)
      {
         mLogger.writeException(ex);
      }
   }
   
   /**
    * This method resets the batch mode command count and recreates the batch 
    * mode thread if it is terminated or not instantiated.
    * @throws Exception
    */
   public void resetBatchMode() throws Exception
   {
      // A processor whose thread is no longer alive is replaced with a new instance and started,
      // rather than being started again.
      if(mBatchProcessor == null || !mBatchProcessor.isAlive())
      {
         mBatchProcessor = new BatchModeProcessor(mFrame, mSSHV2App);
         mBatchProcessor.resetCommandCount();
         mBatchProcessor.start();
      }
      // The count is reset in both branches, so every new run starts from command 0.
      mBatchProcessor.resetCommandCount();
   }
   
   /**
    * This method initializes the controls of this dialog - OUTER PANEL , INNER
    * PANEL AND DIALOG CONTROLS.
    */
   private void jbInit() throws Exception
   {
      //  New dimension of this dialog
      this.setSize(new Dimension(420,260));
      this.getContentPane().setLayout(mBorderLayout);

      //  Can't Resize
      this.setResizable(false);
      
      //  Give this dialog a NAME
      this.setTitle(BATCH_MODE_TITLE);  
      
      //  DECLARATION OF BUTTON PANEL - CONTAINING RUN, STEP & CANCEL BTNS
      mButtonPanel.setLayout(mButtonPanelLayout);
      // These bounds matter only while the panel sits in the null-layout inner panel. The later
      // add to the content pane at SOUTH moves it, because a Swing component has only one parent.
      mButtonPanel.setBounds(new Rectangle(0,145,415,45)); 
      
      //  OUTER OPTIONS PANEL
      mOptionsPanel.setLayout(null);
      
      //  ************************    Declare all the Labels    ************************
      //  SET Attributes for Batch File Name Label
      mBatchFileNameLabel.setText("Batch File Name");
      mBatchFileNameLabel.setBounds(new Rectangle(10,10,255,15));
      
      mBatchFileNameTextField.setBounds(new Rectangle(10,30,220,25));
      // All three events re-evaluate the buttons, so text set by the Browse button also enables
      // Run, Step and View.
      mBatchFileNameTextField.getDocument().addDocumentListener(new DocumentListener()
      {
         public void insertUpdate(DocumentEvent de)
         {
            enableButtons(mBatchFileNameTextField);
         }
         public void removeUpdate(DocumentEvent de)
         {
            enableButtons(mBatchFileNameTextField);
         }
         public void changedUpdate(DocumentEvent de)
         {
            enableButtons(mBatchFileNameTextField);
         }
      });   
      
      mBatchFileBrowseButton.setText("Browse...");
      mBatchFileBrowseButton.setBounds(new Rectangle(240,30,90,25));
      mBatchFileBrowseButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            batchFileBrowseButtonActionPerformed(ae);
         }
      });
    
      mViewBatchFileButton.setText("View");
      mViewBatchFileButton.setBounds(new Rectangle(340,30,65,25));
      // Starts disabled. enableButtons turns it on once the batch file field has text.
      mViewBatchFileButton.setEnabled(false);
      mViewBatchFileButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            viewBatchFileButtonActionPerformed(ae);
         }
      });
      
      //  Add members to the content pane
      getContentPane().add(mBatchFileNameLabel, "Center");
      getContentPane().add(mBatchFileNameTextField,"Center");
      getContentPane().add(mBatchFileBrowseButton,null);
      getContentPane().add(mViewBatchFileButton,null);

      //  ****************************   INNER PANEL 
      mOptionsInnerPanel.setLayout(null);
      
      //  Log File CHBOX and ACTION LISTENER
      mLogFileCheckBox.setText("Log Results of Batch Mode Operation");
      mLogFileCheckBox.setBounds(new Rectangle(10,20,270,15));
      mLogFileCheckBox.setSelected(false);
      mLogFileCheckBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            logFileCheckBoxActionPerformed(ae);
         }
      });
      
      mLogFileNameLabel.setText("Log File Name");
      mLogFileNameLabel.setBounds(new Rectangle(10,40,125,15));
      
      mLogFileNameTextField.setBounds(new Rectangle(10,60,220,25));
      // The log file field, its Browse and its View stay disabled until the logging checkbox is
      // checked.
      mLogFileNameTextField.setEnabled(false);
      
      mLogFileBrowseButton.setText("Browse...");
      mLogFileBrowseButton.setBounds(new Rectangle(240,60,90,25));
      mLogFileBrowseButton.setEnabled(false);
      mLogFileBrowseButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            logFileBrowseButtonActionPerformed(ae);
         }
      });
      
      mViewLogFileButton.setText("View");
      mViewLogFileButton.setBounds(new Rectangle(340,60,65,25));
      mViewLogFileButton.setEnabled(false);
      mViewLogFileButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            viewLogFileButtonActionPerformed(ae);
         }
      });
      
      //  Ignore errors checkbox
      mIgnoreErrorsCheckBox.setText("Ignore Errors");
      mIgnoreErrorsCheckBox.setBounds(new Rectangle(10,100,165,15));
      // Checked by default, to match the initial value of mIgnoreErrors.
      mIgnoreErrorsCheckBox.setSelected(true);
      mIgnoreErrorsCheckBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            ignoreErrorsCheckBoxActionPerformed(ae);
         }
      });
      
      //  Inner Panel related stuff
      mOptionsInnerPanel.setBorder(BorderFactory.createTitledBorder("Options: "));
      // The outer and inner panels use null layouts, so these bounds alone decide where the
      // options group appears.
      mOptionsInnerPanel.setBounds(new Rectangle(2,65,412,130));
      mOptionsInnerPanel.add(mLogFileCheckBox);
      mOptionsInnerPanel.add(mLogFileNameLabel);
      mOptionsInnerPanel.add(mLogFileNameTextField);
      mOptionsInnerPanel.add(mLogFileBrowseButton);
      mOptionsInnerPanel.add(mViewLogFileButton);
      mOptionsInnerPanel.add(mIgnoreErrorsCheckBox);
      // Temporary placement only, since the panel is moved again when it is added to the content
      // pane's south edge.
      mOptionsInnerPanel.add(mButtonPanel,null) ;
      
      //  Add this to Options OUTER Panel
      mOptionsPanel.add(mOptionsInnerPanel,null);
      
      //  Add to the Content Pane of this dialog  
      getContentPane().add(mOptionsPanel, "Center");
      
      //  Create and Add "Run", "Step" and "Cancel" Button to the button panel
      mRunButton.setText(RUN_MODE);
      mRunButton.setEnabled(false);
      mRunButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
             runButtonActionPerformed(ae);
             // Registered after runButtonActionPerformed returns, including when that method
             // returned early on a validation error. On completion it stops telnet logging first,
             // then stops the batch process.
             mBatchProcessor.setBatchModeListener(0, new IBatchModeListener()
             {
                public void batchProcessCompleted()
                {
                   //  Stop logging
                   mBatchProcessor.stopTelnetLogging();
                   mBatchProcessor.stopBatchProcess();
                }

                public void hasErrors()
                {   
                }
             });
         }
      });
      
      mStepButton.setText(STEP_MODE);
      mStepButton.setEnabled(false);
      mStepButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            stepButtonActionPerformed(ae);
         }
      });
      
      mCancelButton.setText("Cancel");
      mCancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            cancelButtonActionPerformed(ae);
         }
      });

      //  ADD TO BUTTON PANEL
      mButtonPanel.add(mRunButton,null);
      mButtonPanel.add(mStepButton,null);
      mButtonPanel.add(mCancelButton,null);
      
      //  ADD TO THE CONTENT PANE 
      getContentPane().add(mButtonPanel, BorderLayout.SOUTH);
   }
   
   /**
    * Disables the logging part in Batch Mode Dialog.
    */
   private void disableLogging()
   {
      mLogFileCheckBox.setEnabled(false);
      mLogFileNameTextField.setEnabled(false);
      mLogFileBrowseButton.setEnabled(false);
      mViewLogFileButton.setEnabled(false);
      mIgnoreErrorsCheckBox.setEnabled(false);
   }
   
   /**
    * The main method of this dialog.
    */
   public static void main(String[] args)
   {
      JFrame frm = new JFrame("Telnet Batch Mode Operation");
      frm.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            System.exit(0);
         }
      });
      
      // Standalone launch with no desktop, application, frame or SSH session. Every one of these
      // is null.
      BatchModeDialog dlg = new BatchModeDialog(null,null, null, null);
      dlg.show();
   }
   
   /**
    * This method checks if LOG File checkbox (Log Results of Batch Mode Operation) 
    * is checked or not.  If so, then the log file selected by the uses is 
    * validated.
    * @return boolean
    */
   private boolean isLogFileValid(String fileName)
   {
      // Always true when the logging checkbox is unchecked, whatever the field contains.
      boolean result = true;
      //  Check - Should details of the batch mode operation be logged or not ?
      if(mLogFileCheckBox.isSelected())
      {
         String errorMessage = validateLogFile(fileName);
         if(errorMessage != null)
         {
            MessageDialog.infoDialog(mFrame, errorMessage, BATCH_MODE_TITLE);
            result = false;
         }
      }
      return result;
   }

   /**
    * Does the validation on the user-selected file. It checks if the selected
    * log file is a valid one or not. It is used only when the "Log Results of
    * Batch Mode Operation" checkbox is checked.
    * <P>
    * There is no check on the extension of the log file.
    * @param fileName
    *           String
    * @return String
    */
   private String validateLogFile(String fileName)
   {
      // A null return means the name is acceptable, and any other value is the message shown to
      // the user.
      String message = null;
      // The name should be a non-empty string
      if (fileName == null || fileName.length() == 0)
      {
         message = "No Log File provided for logging results of Batch Mode Operation";
         
      } 
      else
      {
         // check a few things related to the file
         File logFile = new File(fileName);
         // An existing path must be a regular, writable file. It is then written to as is, with no
         // check on its extension.
         if (logFile.exists())
         {
            // check if it is a normal file and writable
            if (!logFile.isFile())
            {
               message = "Log file \"" + fileName + "\"" + " is not a normal file";
            } 
            else if (!logFile.canWrite())
            {
               message = "Log file \"" + fileName + "\"" + " is not writable";
            }
         } 
         else
         {
            // does the parent directory exist? is it writable?
            File parent = logFile.getAbsoluteFile().getParentFile();
            // A new file needs an existing, writable parent directory. A bare name such as
            // "run.log" checks the working directory, while "/tmp/run.log" checks "/tmp".
            if (parent == null || !(parent.exists() && parent.canWrite()))
            {
               message = "The parent directory of log file " + "\"" + fileName + "\""
                     + " does not exist or is not writable";
            }
         }
      }
      return message;
   }
   
   /**
    * This method is called when the checkbox 'Log Results of Batch Mode Operation' 
    * is clicked. It enables or disables controls in the Log Options.
    * @param ae ActionEvent
    */
   private void logFileCheckBoxActionPerformed(ActionEvent ae) 
   {
      // Unchecking only disables the log controls. Their text is kept and is still read by Run and
      // Step.
      if(mLogFileCheckBox.isSelected())
      {
         //  Enable controls for Log Options
         mLogFileNameTextField.setEnabled(true);
         mLogFileBrowseButton.setEnabled(true);
         mViewLogFileButton.setEnabled(true);
      }
      else
      {  
         //  Disable controls for Log Options
         mLogFileNameTextField.setEnabled(false);
         mLogFileBrowseButton.setEnabled(false);
         mViewLogFileButton.setEnabled(false);
   
      }
   }
   
   private void batchFileNameTextFieldActionPerformed(ActionEvent ae)
   {
      
   }
  
   private void viewLogFileButtonActionPerformed(ActionEvent ae)
   {
      String fileName = mLogFileNameTextField.getText();
      
      // An empty name, or one beginning with a space, is ignored without any message.
      if((fileName != null) && (fileName.length() != 0) && (!fileName.startsWith(" "))) 
      {
         launchTextEditor(fileName);
      }
   }

   private void viewBatchFileButtonActionPerformed(ActionEvent ae)
   {
      String fileName = mBatchFileNameTextField.getText();
      
      if((fileName != null) && (fileName.length() != 0) && (!fileName.startsWith(" "))) 
      {
         launchTextEditor(fileName);
      }
   } 
   
   /**
    * Loads all the commands available in the user-selected text file in 
    * an Array List.
    * @param fileName
    */
   private void loadBatchCommandsList(String fileName) 
                       throws FileNotFoundException, Exception
   {      
      // A missing file, or a path naming a directory, throws FileNotFoundException here. Callers
      // report that with its own message, separate from other read errors.
      FileReader fReader = new FileReader(fileName);
      
      if(fReader == null)
         return;
      
      BufferedReader bReader = new BufferedReader(fReader);
      if(bReader == null)
         return;
         
      ArrayList list = new ArrayList();
      String inputLine = null;
      // Every line, including blank ones, becomes one command, and its position in the list is its
      // command index.
      try
      {
         while((inputLine = bReader.readLine()) != null)
            list.add(inputLine);
      }
      finally
      {
         bReader.close();
      }
       
      // The field is replaced only after the whole file has been read. If reading throws, the
      // previously loaded list stays in place.
      mBatchCommandsList = list;   
   }
   
   /**
    * Called when "RUN" button is clicked. If a RUN operation is executed with no
    * files entered in the respective textfields, then this method produces an 
    * error.
    */
   private void runButtonActionPerformed(ActionEvent ae)
   {
      String batchFileName = mBatchFileNameTextField.getText();
      
      try
      {
         //  Check if batch commands file is available in specified 
         //  location or not.
         File batchFile = new File(batchFileName);
         // This only checks existence. A directory passes this test and is rejected later, when
         // FileReader opens it.
         if (batchFile == null || (batchFile.exists() != true))
         {
            MessageDialog.errorDialog(mFrame, "Error while loading selected batch commands file :  " 
                 		            +  batchFileName,
                 	                BATCH_MODE_TITLE);
            return;
         } 
         
         //  Check if log file is chosen or not. If log file is selected by user then 
         //  start loging
         String logFileName = mLogFileNameTextField.getText();
         // The log file is validated before any logging starts. On failure the dialog stays open
         // so the user can correct the name.
         boolean isLogFileValid = isLogFileValid(logFileName);
         
         if(!isLogFileValid)
         {
            return;   
         }
         else
         {
            // The log field's text is passed only when the logging checkbox is checked, so it has
            // been validated. A newline is then written to the session before any command is sent.
            if(mLogFileCheckBox.isSelected())
               mBatchProcessor.startTelnetLogging(logFileName);
            mSSHV2App.write(NEW_LINE);
         }
         
         //  Proceed with execution - read commands from the file 
         loadBatchCommandsList(batchFileName);
         
         // The end index is inclusive. A 3-line file gives start 0 and end 2, and an empty file
         // gives end -1.
         int cmdSize = mBatchCommandsList.size();
         int start = 0;
         int end = cmdSize - 1;
         
         // The list is given to the processor before processing is switched on and commands are
         // requested.
         mBatchProcessor.setBatchCommandsList(mBatchCommandsList);
         //  turn on batch mode processing
         mBatchProcessor.runBatchModeProcess(true);      
         // Run mode sends every line at once, using the current Ignore Errors setting.
         mBatchProcessor.processBatchCommands(start, end, RUN_MODE, mIgnoreErrors);
         
         //  Dispose batch mode dialog without applying any changes
         this.dispose();
      }
      catch(FileNotFoundException fNE)
      {
         mBatchProcessor.stopTelnetLogging();
         String errorMessage = " Error while loading the selected batch commands file ! " +
                               "Check if the file exists. " + batchFileName;
                              
         MessageDialog.errorDialog(mFrame,errorMessage, BATCH_MODE_TITLE);
      }
      catch(Exception ex)
      {
         String errorMessage = " Error while processing the selected batch commands file :  "
                               + batchFileName;
                               
         MessageDialog.errorDialog(mFrame, errorMessage, BATCH_MODE_TITLE);
         mLogger.writeException(ex);  
         mBatchProcessor.stopTelnetLogging();
      }
   }
   
   /**
    * Called when the "STEP" button is clicked. Opens a new dialog for controlling
    * the running step mode. Contains four buttons and is an un-modal version that
    * can be controlled independently from the parent dialog containing control for
    * (Run , Cancel and other batch option(s)
    */
   private void stepButtonActionPerformed(ActionEvent ae)
   {
      String batchFileName = mBatchFileNameTextField.getText();
      
      try
      {
         //  Check if batch commands file is available in specified 
         //  location or not.
         File batchFile = new File(batchFileName);
         if (batchFile == null || (batchFile.exists() != true))
         {
            MessageDialog.errorDialog(mFrame, "Error while loading selected batch commands file :  " 
                 		            +  batchFileName,
                 	                BATCH_MODE_TITLE);
            return;
         }
               
         //  Check if log file is chosen or not and whether it is valid
         String logFileName = mLogFileNameTextField.getText();
         boolean isLogFileValid = isLogFileValid(logFileName);
         
         if(!isLogFileValid)
         {
            return;   
         }
         
         //  Proceed with execution - read commands from the file 
         loadBatchCommandsList(batchFileName);
         mBatchProcessor.setBatchCommandsList(mBatchCommandsList);
         
         //  Now create a new dialog for doing step by step operation.
         //  This dialog is no longer needed & hence hiding it !!
         this.hide();
         // The step dialog's constructor starts telnet logging, so the log-file check above must
         // come before this call.
         StepBatchModeDialog dlg = new StepBatchModeDialog(this);
         dlg.show();
      }
      catch(FileNotFoundException fNE)
      {
         String errorMessage = " Error while loading the selected batch commands file ! " +
                               "Check if the file exists. " + batchFileName;
                              
         MessageDialog.errorDialog(mFrame,errorMessage, BATCH_MODE_TITLE);
      }
      catch(Exception ex)
      {
         String errorMessage = " Error while processing the selected batch commands file :  "
                               + batchFileName;
                               
         MessageDialog.errorDialog(mFrame, errorMessage, BATCH_MODE_TITLE);
         mLogger.writeException(ex);  
      }
   }
   
   /**
    * This method is called when the Cancel Button is clicked. It stop logging
    * if it was ever started and then simply disposes off the dialog and does 
    * not make any changes to the settings.
    * @param ae ActionEvent  
    */
   private void cancelButtonActionPerformed(ActionEvent ae)
   {  
     // Logging is stopped even if it was never started, and the dialog is then disposed.
     mBatchProcessor.stopTelnetLogging();
     this.dispose();  
   }
   
   private void batchFileBrowseButtonActionPerformed(ActionEvent ae)
   {
      browseButtonActionPerformed(ae, mBatchFileNameTextField);   
   }

   /**
    * This method is called when the checkbox "Ignore Errors" is checked or
    * un-checked. 
    * @param ae ActionEvent
    */
   private void ignoreErrorsCheckBoxActionPerformed(ActionEvent ae) 
   {
      // Keeps mIgnoreErrors equal to the checkbox state. It is read each time Run, Step or
      // Continue sends commands.
      if(mIgnoreErrorsCheckBox.isSelected())
      {
         //  Ignore all errors 
         mIgnoreErrors = true;
      }
      else
      {
         //  Do not ignore all errors occured during Batch Mode Operation
         mIgnoreErrors = false;
      }   
   }
   
   /**
    * This method is invoked when the keys are typed in the respective
    * text boxes for "Batch File Name". It enables or disables the "RUN"
    * , "STEP" and "VIEW" buttons according to the string length :
    * (1) Non-zero length String = Enable button.
    * (2) Zero length String = Disable button.
    * @param textField            JTextField
    */
   private void enableButtons(JTextField textField)
   {
      //  enable buttons if input text length is not 0   
      mRunButton.setEnabled(textField.getText().length() != 0);
      // Only the length is tested, so a field holding only spaces still enables Run, Step and
      // View.
      mStepButton.setEnabled(textField.getText().length() != 0);
      mViewBatchFileButton.setEnabled(textField.getText().length() != 0);
   }
   
   private void logFileBrowseButtonActionPerformed(ActionEvent e)
   {
      browseButtonActionPerformed(e, mLogFileNameTextField);   
   }
     
   /**
    * This method is invoked for both Browse buttons -  Batch File Name, Log File Name 
    * as both the  browse buttons must invoke the File Chooser Control.
    * @param e            ActionEvent
    * @param inputFld     JTextField
    */
   private void browseButtonActionPerformed(ActionEvent e, JTextField inputFld)
   {
      String defaultPath = inputFld.getText();
      
      // The current field text preselects the chooser's file. Any error doing so is ignored, and
      // the chooser opens at its previous location.
      if(defaultPath != null && defaultPath.length() > 0)
      {
         try
         {
            File defaultFile = new File(defaultPath);
            mFileChooser.setSelectedFile(defaultFile);
         }
         catch(Exception ex)
         {
         }
      }
      
      // Both Browse buttons use an Open dialog, including for the log file, which may not exist
      // yet.
      int returnVal = mFileChooser.showOpenDialog(this);
      if(returnVal == JFileChooser.APPROVE_OPTION)
      {
         //  get the absolute path of file selected 
         File fileSelected = mFileChooser.getSelectedFile(); 
         String filePath = null;
         try
         {  
            filePath = fileSelected.getCanonicalPath();
         }
         catch(Exception ex)
         {
            filePath = fileSelected.getAbsolutePath(); 
         }
         //  set the selected item in this field
         inputFld.setText(fileSelected.getAbsolutePath()); 
      }   
   }

   /**
    * Displays the dialog at the center of the application
    */
   private void displayAtCenter()
   {
      // With a null owner, setLocationRelativeTo centers the dialog on the screen.
      Container container = getParent();
      setLocationRelativeTo(container);
   }
   
   /**
    * Displays the text file.
    * @param fileName              String
    */
   private void launchTextEditor(String fileName)
   {
     try
     {
         // The model manager is looked up by the network element name of the current SSH session.
         INEModelManager modelManager =
            (INEModelManager) ObjectManager.instance().getModelManager(mSSHV2App.getNEName());  
   
         //  Call the UIUtils method for actions related with the text file.
         String title = "Telnet Batch File";
         boolean addFlag = true;
         UIUtils.startTextEditor(null, fileName, addFlag, title,
                   mParentDesktop, modelManager, mLogger);
     }
     catch(FileNotFoundException fNE)
     {
        String errorMessage = " Unable to open the selected file for viewing ! " +
                              "Check if the file exists. " + fileName;
                              
        MessageDialog.errorDialog(mFrame,errorMessage, BATCH_MODE_TITLE);
     }
     catch(Exception ex)
     {
         String errorMessage = " Unable to open the selected file for viewing ! " +
                               "Check if the file exists. " + fileName;
                               
         MessageDialog.errorDialog(mFrame, errorMessage, BATCH_MODE_TITLE);
         mLogger.writeException(ex);  
     }
     catch (Throwable th)
     {
        // Any other throwable is only logged, and no message is shown to the user.
        mLogger.writeException(th);   
     }
   }
   
   /**
    * This inner class serves as the second dialog in STEP MODE of Batch Processing. 
    * It has four buttons  : STEP, CONTINUE, STOP and CANCEL. STEP executes the 
    * next command and CONTINUE executes the remaining commands. STOP is used to
    * stop the execution at the point it is reached.
    */
   class StepBatchModeDialog extends JDialog
   {
      /**
       * Set by Step and Continue and cleared by Stop.
       */
      private boolean          stepModeRunning = false;
      
      //  DECLARE CONTROLS
      private JPanel           mButtonPanel = new JPanel();
   
      private JButton          mContinueButton = new JButton();
      private JButton          mStopButton = new JButton();
      private JButton          mStepButton = new JButton();
      private JButton          mCancelButton = new JButton();
      private FlowLayout mButtonPanelLayout = new FlowLayout(FlowLayout.CENTER,5,5);
      
      public StepBatchModeDialog(JDialog dlg)
      {
         // Non-modal, so the terminal stays usable while stepping. Its owner is this hidden batch
         // dialog.
         super(dlg, false);
         try
         {
            jbInit();
            
            //  Before doing anything, turn on telnet logging !!
            initializeLogging();

            displayAtCenter();
         }
         catch(Exception e)
         {
            mLogger.writeException(e);
         }  
      }
      
      /**
       * Initializes the controls of this dialog.
       * @throws Exception
       */
      private void jbInit() throws Exception
      {
         //  New dimension of this dialog
         this.setSize(new Dimension(330, 65));
         this.getContentPane().setLayout(new BorderLayout());
   
         //  Turn off resizing
         this.setResizable(false);
         
         //  Give this dialog a NAME -  "Step Mode"
         this.setTitle(STEP_MODE_TITLE);
         
         //  DECLARATION OF BUTTON PANEL - CONTAINING STEP, CONTINUE, STOP & CANCEL BTNS
         mButtonPanel.setLayout(mButtonPanelLayout);
         
         //  ADD MEMBERS TO THE BUTTON PANEL
         mStepButton.setText("Step");
         mStepButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               stepButtonActionPerformed(e);
            }
         });
         
         mContinueButton.setText("Continue");
         mContinueButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               continueButtonActionPerformed(e);
            }
         });

         mStopButton.setText("Stop");
         mStopButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               stopButtonActionPerformed(e);
            }
         });

         mCancelButton.setText("Cancel");
         mCancelButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               cancelButtonActionPerformed(e);
            }
         });
         
         //  ADD TO THE BUTTON PANEL
         mButtonPanel.add(mStepButton,null);
         mButtonPanel.add(mContinueButton,null);
         mButtonPanel.add(mStopButton,null);
         mButtonPanel.add(mCancelButton,null);
         
         //  ADD TO THE CONTENT PANE 
         this.getContentPane().add(mButtonPanel,null);
      }
      
      /**
       * Runs from the step dialog's constructor, so logging starts as soon as the dialog is built
       * and before any Step or Continue. The field text goes to the processor only when the
       * logging checkbox is checked.
       */
      private void initializeLogging()
      {
         //  with filename being passed, start logging and print a new line character
         if(mLogFileCheckBox.isSelected())
            mBatchProcessor.startTelnetLogging(mLogFileNameTextField.getText());
         mSSHV2App.write(NEW_LINE);
      }
      
      /**
       * Executes one command line after another.
       */
      private void stepButtonActionPerformed(ActionEvent e)
      {
         try
         {  
            //  Access commands from batch file
            if(mBatchCommandsList == null)
               return;
            
            //  Execute step mode commands Once
            if(!stepModeRunning)  
            {  
               //  is this START OR HAS IT ALREADY STARTED ?
               stepModeRunning = true;
            } 
            
            // The processor's command count is the index of the next command to run. A single step
            // passes it as both start and end, so with 5 commands and a count of 3 only the fourth
            // line runs. When the count already equals the list size, nothing is sent.
            int cmdCount = mBatchProcessor.getCommandCount();
            if(cmdCount != mBatchCommandsList.size())
            { 
               mBatchProcessor.runBatchModeProcess(true);      
               mBatchProcessor.processBatchCommands(cmdCount, cmdCount, STEP_MODE, mIgnoreErrors);
               // The count was read before this step ran, so count + 1 == size means the step just
               // sent the last line. Step, Continue and Stop are then disabled, leaving only
               // Cancel.
               if(((cmdCount+1) == mBatchCommandsList.size()))
               {
                  mContinueButton.setEnabled(false);
                  mStepButton.setEnabled(false);
                  mStopButton.setEnabled(false);
               }
               // The error listener is registered again after every step. If the processor reports
               // errors, all step controls are disabled.
               setErrorCheckListener();
            }
         }
         catch(Exception ex)
         {
            String errorMessage = " Error while processing selected batch commands file :  "
                                  + mBatchFileNameTextField.getText();

            MessageDialog.errorDialog(mFrame, errorMessage, STEP_MODE_TITLE);
            mLogger.writeException(ex);
            mBatchProcessor.stopTelnetLogging();
         }
      }

      /**
       * Executes the rest of the commands from the current one. If STOP button is
       * clicked and the thread has not expired, it is started again from the next
       * command.
       */
      private void continueButtonActionPerformed(ActionEvent e)
      {
         try
         {
            //  Access commands from batch file
            if(mBatchCommandsList == null)
               return;
            
            if(!stepModeRunning)  
            {  
               //  is this START OR HAS IT ALREADY STARTED FROM STEP/CONTINUE ?
               stepModeRunning = true;
            }   
               
            //  Get current command count and total command count
            int currCount = mBatchProcessor.getCommandCount();
            // The total comes from this dialog's own list, which the processor was also given
            // before stepping began.
            int totalCount = mBatchCommandsList.size();
            int start = currCount;
            // Continue runs from the next unrun command through the last one, inclusive. With 5
            // commands and a count of 2, it runs indexes 2..4.
            int end = totalCount - 1;
            
            //  turn on batch mode processing
            mBatchProcessor.runBatchModeProcess(true);
            mBatchProcessor.processBatchCommands(start, end, CONTINUE_MODE, mIgnoreErrors);
            
            //  Disable the Continue, Step Button and enable Stop Button
            mContinueButton.setEnabled(false);
            mStepButton.setEnabled(false);
            // Stop is enabled only while a Continue run is active. A single Step leaves Stop's
            // state unchanged.
            mStopButton.setEnabled(true);   
            setErrorCheckListener();
         }
         catch(Exception ex)
         {
            String errorMessage = " Error while processing selected batch commands file :  "
                              + mBatchFileNameTextField.getText();
       
            MessageDialog.errorDialog(mFrame, errorMessage, BATCH_MODE_TITLE);
            mLogger.writeException(ex);
            mBatchProcessor.stopTelnetLogging();
         }
      }

      /**
       * Stops the running thread from the point it is stopped and returns to the 
       * previous state. 
       */
      private void stopButtonActionPerformed(ActionEvent e)
      {
         //  step mode is no longer running
         stepModeRunning = false;
         
         //  turn off batch mode processing
         mBatchProcessor.runBatchModeProcess(false);      
         
         //  Disable the Stop Button
         int currCount = mBatchProcessor.getCommandCount();
         // After a stop, a fully consumed list disables every control. Otherwise Step and Continue
         // are offered again from the current count.
         if(currCount == mBatchCommandsList.size())
         {
            mContinueButton.setEnabled(false);
            mStepButton.setEnabled(false);
            mStopButton.setEnabled(false);
         }
          else
         {
            mContinueButton.setEnabled(true);
            mStepButton.setEnabled(true);
            mStopButton.setEnabled(false);
         }
      }
      
      /**
       * Ends the batch mode operation. It no more returns to the parent dialog 
       * (which was Batch Mode Dialog earlier). It is disposed of completely and
       * the data saved and processed upto the point it is cancelled, is retained
       * as it is.
       */
      private void cancelButtonActionPerformed(ActionEvent e)
      {
         // The newline is written before batch processing is switched off.
         mSSHV2App.write(NEW_LINE);
         
         //  turn off batch mode processing
         mBatchProcessor.runBatchModeProcess(false);   
         mBatchProcessor.stopTelnetLogging();
         // Disposes this step dialog and then its owner, the hidden batch dialog, which ends the
         // whole batch session. Logging was already stopped above.
         this.dispose();
         
         //  Dispose the parent dialog - BATCH MODE DIALOG 
         this.getOwner().dispose();
      }

      /**
       * Displays the dialog at the center of the application
       */
      private void displayAtCenter()
      {
         // Uses the owner's owner, that is, the batch dialog's frame. The owning batch dialog is
         // hidden at this point, so the dialog is positioned against the frame instead.
         Container container = getParent().getParent();
         setLocationRelativeTo(container);
      }
      
      public void setErrorCheckListener()
      {
         IBatchModeListener errorListener = new IBatchModeListener()
         {
            public void batchProcessCompleted()
            { 
            } 
            public void hasErrors()
            {
               mStepButton.setEnabled(false);
               mContinueButton.setEnabled(false);
               mStopButton.setEnabled(false);   
            }
         };
         
         // Step mode registers its listener with first argument 2, while Run uses 0. A hasErrors
         // callback disables Step, Continue and Stop.
         mBatchProcessor.setBatchModeListener(2, errorListener);
      }
   }
}

//  END OF FILE
