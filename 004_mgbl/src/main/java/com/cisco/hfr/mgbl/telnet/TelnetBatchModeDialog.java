package com.cisco.hfr.mgbl.telnet;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.telnet.plugin.CWITerminal;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.UIUtils;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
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
import java.io.IOException;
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
 *
 * The GUI for batch processing in Telnet of the IOS commands through a file.
 *
 **/

public class TelnetBatchModeDialog extends JDialog
{
	private static final String BATCH_MODE_TITLE = "Telnet Batch Mode";
	private static final String STEP_MODE_TITLE = "Step Mode";
	private static final String RUN_MODE = "Run";
	private static final String STEP_MODE = "Step";
	private static final String CONTINUE_MODE = "Continue";
	private static final String NEW_LINE = "\n";

	private static DesktopLogger mLogger = new DesktopLogger(
			"TelnetBatchModeDialog");

	private BorderLayout mBorderLayout = new BorderLayout();
	private JPanel mButtonPanel = new JPanel();
	private JPanel mOptionsPanel = new JPanel();
	private JPanel mOptionsInnerPanel = new JPanel();
	private JLabel mBatchFileNameLabel = new JLabel();
	private JTextField mBatchFileNameTextField = new JTextField();
	private JButton mBatchFileBrowseButton = new JButton();
	private JCheckBox mLogFileCheckBox = new JCheckBox();
	private JLabel mLogFileNameLabel = new JLabel();
	private JTextField mLogFileNameTextField = new JTextField();
	private JButton mLogFileBrowseButton = new JButton();
	private JCheckBox mIgnoreErrorsCheckBox = new JCheckBox();
	private JButton mViewBatchFileButton = new JButton();
	private JButton mViewLogFileButton = new JButton();
	private JButton mRunButton = new JButton();
	private JButton mStepButton = new JButton();
	private JButton mCancelButton = new JButton();
	private JFileChooser mFileChooser = new JFileChooser();
	/**
	 * Alignment 2 is FlowLayout.RIGHT, and the step dialog's 1 is CENTER.
	 */
	private FlowLayout mButtonPanelLayout = new FlowLayout(2, 5, 5);

	/** Pointer to telnet CWITerminal. */
	private CWITerminal mTerminal = null;
	private IDesktop mParentDesktop = null;
	private IApplication mApplication = null;
	private Frame mFrame = null;
	private TelnetBatchModeProcessor mBatchProcessor = null;
	/**
	 * This default must match the Ignore Errors box, which starts selected.
	 */
	private boolean mIgnoreErrors = true;
	private ArrayList mBatchCommandsList = null;
	private String mHostName = null;

	/**
	 * Creates a new TelnetBatchModeDialog object.
	 *
	 * @param parentDesktop
	 *            Main GUI Desktop.
	 * @param application
	 *            Main topology application.
	 * @param frame
	 *            Main Frame.
	 */
	public TelnetBatchModeDialog(IDesktop parentDesktop,
			IApplication application, Frame frame, CWITerminal terminal,
			String hostName)
	{
		super(frame);

		try
		{
			// Record parent desktop, application
			mParentDesktop = parentDesktop;
			mApplication = application;
			mFrame = frame;
			mTerminal = terminal;
			mHostName = hostName;
			jbInit();
			// Display the dialog in center
			displayAtCenter();

			mBatchProcessor = new TelnetBatchModeProcessor(mFrame, mTerminal);
			// The count is reset before start(), so the thread begins with a zero count.
			mBatchProcessor.resetCommandCount();
			mBatchProcessor.start();
		}
		catch (Exception ex)
		{
			// Construction failures are only logged. If jbInit throws, mBatchProcessor stays null.
			mLogger.writeException(ex);
		}
	}

	/**
	 * Resets the command count of the TelnetBatchModeProcessor, starting a
	 * new processor if none is running.
	 */
	public void resetBatchMode() throws Exception
	{
		// The processor is a thread and cannot be restarted once finished, so a new one is created
		// when the old one is null or dead.
		if ((mBatchProcessor == null) || !mBatchProcessor.isAlive())
		{
			mBatchProcessor = new TelnetBatchModeProcessor(mFrame, mTerminal);
			mBatchProcessor.resetCommandCount();
			mBatchProcessor.start();
		}

		// The count is zero after either branch, whether or not a new processor was started.
		mBatchProcessor.resetCommandCount();
	}

	/**
	 * Method to initialize the GUI components of this dialog.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		// Setup dialog
		setSize(new Dimension(420, 260));
		getContentPane().setLayout(mBorderLayout);
		setResizable(false);
		setTitle(BATCH_MODE_TITLE);

		//
		// Setup the button panel at the bottom
		//

		mButtonPanel.setLayout(mButtonPanelLayout);
		mButtonPanel.setBounds(new Rectangle(0, 145, 415, 45));

		//
		// Setup the options panel
		//
		mOptionsPanel.setLayout(null);

		mBatchFileNameLabel.setText("Batch File Name");
		mBatchFileNameLabel.setBounds(new Rectangle(10, 10, 255, 15));

		mBatchFileNameTextField.setBounds(new Rectangle(10, 30, 220, 25));

		// Run, Step and View follow the batch file name. They are enabled for any non-empty text,
		// including blanks.
		mBatchFileNameTextField.getDocument().addDocumentListener(
				new DocumentListener()
				{
					public void insertUpdate(DocumentEvent e)
					{
						enableButtons(mBatchFileNameTextField);
					}

					public void removeUpdate(DocumentEvent e)
					{
						enableButtons(mBatchFileNameTextField);
					}

					public void changedUpdate(DocumentEvent e)
					{
						enableButtons(mBatchFileNameTextField);
					}
				});
		mBatchFileBrowseButton.setText("Browse...");
		mBatchFileBrowseButton.setBounds(new Rectangle(240, 30, 90, 25));
		mBatchFileBrowseButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						batchFileBrowseButtonActionPerformed(e);
					}
				});

		mViewBatchFileButton.setText("View");
		mViewBatchFileButton.setBounds(new Rectangle(340, 30, 65, 25));
		mViewBatchFileButton.setEnabled(false);
		mViewBatchFileButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						viewBatchFileButtonActionPerformed(e);
					}
				});

		getContentPane().add(mBatchFileNameLabel, BorderLayout.CENTER);
		getContentPane().add(mBatchFileNameTextField, BorderLayout.CENTER);
		getContentPane().add(mBatchFileBrowseButton, null);
		getContentPane().add(mViewBatchFileButton, null);

		//
		// Setup the options panel
		//
		mOptionsInnerPanel.setLayout(null);

		mLogFileCheckBox.setText("Log Results of Batch Mode Operation");
		mLogFileCheckBox.setBounds(new Rectangle(10, 20, 270, 15));
		mLogFileCheckBox.setSelected(false);
		mLogFileCheckBox.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						logFileCheckBoxActionPerformed(e);
					}
				});

		mLogFileNameLabel.setText("Log File Name");
		mLogFileNameLabel.setBounds(new Rectangle(10, 40, 125, 15));

		mLogFileNameTextField.setBounds(new Rectangle(10, 60, 220, 25));
		mLogFileNameTextField.setEnabled(false);
		mLogFileBrowseButton.setText("Browse...");
		mLogFileBrowseButton.setBounds(new Rectangle(240, 60, 90, 25));
		mLogFileBrowseButton.setEnabled(false);
		mLogFileBrowseButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						logFileBrowseButtonActionPerformed(e);
					}
				});

		mViewLogFileButton.setText("View");
		mViewLogFileButton.setBounds(new Rectangle(340, 60, 65, 25));
		mViewLogFileButton.setEnabled(false);
		mViewLogFileButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						viewLogFileButtonActionPerformed(e);
					}
				});

		mIgnoreErrorsCheckBox.setText("Ignore Errors");
		mIgnoreErrorsCheckBox.setBounds(new Rectangle(10, 100, 165, 15));
		mIgnoreErrorsCheckBox.setSelected(true);
		mIgnoreErrorsCheckBox.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						ignoreErrorsCheckBoxActionPerformed(e);
					}
				});

		mOptionsInnerPanel.setBorder(BorderFactory.createTitledBorder("Options: "));
		mOptionsInnerPanel.setBounds(new Rectangle(2, 65, 412, 130));
		mOptionsInnerPanel.add(mLogFileCheckBox);
		mOptionsInnerPanel.add(mLogFileNameLabel);
		mOptionsInnerPanel.add(mLogFileNameTextField);
		mOptionsInnerPanel.add(mLogFileBrowseButton);
		mOptionsInnerPanel.add(mViewLogFileButton);
		mOptionsInnerPanel.add(mIgnoreErrorsCheckBox);
		mOptionsInnerPanel.add(mButtonPanel, null);

		mOptionsPanel.add(mOptionsInnerPanel, null);

		// BorderLayout keeps one CENTER component, so mOptionsPanel replaces the label and text
		// field added there earlier. Those earlier components keep only the bounds set on them.
		getContentPane().add(mOptionsPanel, BorderLayout.CENTER);

		mRunButton.setText(RUN_MODE);
		mRunButton.setEnabled(false);
		mRunButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						TelnetBatchModeDialog.this.runButtonActionPerformed(e);
						// This listener is registered only after runButtonActionPerformed has
						// returned. That happens whether the run started, failed validation or hit
						// an exception. On completion it stops logging and then the processor.
						mBatchProcessor.setBatchModeListener(
								0,
								new IBatchModeListener()
								{
									public void batchProcessCompleted()
									{
										mBatchProcessor.stopTelnetLogging();
										mBatchProcessor.stopBatchProcess();
									}

									public void hasErrors()
									{
										/* Added just to implement the interface */
									}
								});
					}
				});

		mStepButton.setText(STEP_MODE);
		mStepButton.setEnabled(false);
		mStepButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						stepButtonActionPerformed(e);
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

		mButtonPanel.add(mRunButton, null);
		mButtonPanel.add(mStepButton, null);
		mButtonPanel.add(mCancelButton, null);

		// A component has only one parent, so this add takes mButtonPanel out of
		// mOptionsInnerPanel, where it was added earlier. The bounds set on it earlier no longer
		// apply once it sits in the south region.
		getContentPane().add(mButtonPanel, java.awt.BorderLayout.SOUTH);
	}

	private void disableLogging()
	{
		mLogFileCheckBox.setEnabled(false);
		mLogFileNameTextField.setEnabled(false);
		mLogFileBrowseButton.setEnabled(false);
		mViewLogFileButton.setEnabled(false);
		mIgnoreErrorsCheckBox.setEnabled(false);
	}

	/**
	 * All collaborators are null here, and any exception raised in the constructor is only logged.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("Telnet Batch Mode Operation");
		frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});

		TelnetBatchModeDialog dlg = new TelnetBatchModeDialog(null, null,
				null,
				null, null);
		dlg.show();
	}

	/**
	 * Validate the log file to make sure the file exists and it is writable.
	 *
	 * @param pLogFileName
	 *            The name of the Log File.
	 *
	 * @return
	 */
	private boolean isLogFileValid(String pLogFileName)
	{
		boolean status = true;

		// Validation runs only when logging is checked, so with the box unchecked any name, even
		// an empty one, is accepted.
		if (mLogFileCheckBox.isSelected())
		{
			String error = validateLogFile(pLogFileName);

			if (error != null)
			{
				MessageDialog.infoDialog(mFrame, error, BATCH_MODE_TITLE);
				status = false;
			}
		}

		return (status);
	}

	/**
	 * Checks the log file and returns an error message, or null if it can be
	 * written.
	 *
	 * @param pLogFileName
	 *            The name of the Log File.
	 *
	 * @return
	 */
	private String validateLogFile(String pLogFileName)
	{
		String error = null;

		// A null or empty name is rejected before any File is built.
		if ((pLogFileName == null) || (pLogFileName.length() == 0))
		{
			error = "No Log File provided for logging results of Batch Mode Operation";
			return (error);
		}

		File logFile = new File(pLogFileName);

		if (logFile.exists())
		{
			if (!logFile.isFile())
			{
				error = "Log file \"" + pLogFileName + "\"" +
						" is not a normal file";
			}
			else if (!logFile.canWrite())
			{
				error = "Log file \"" + pLogFileName + "\"" +
						" is not writable";
			}
		}
		else
		{
			// A bare relative name such as "out.log" is checked against the working directory.
			File parentDir = logFile.getAbsoluteFile().getParentFile();

			if (parentDir == null || !(parentDir.exists()) ||
					!(parentDir.canWrite()))
			{
				error = "The parent directory of log file \"" +
						pLogFileName + "\"" +
						" does not exist or is not writable";
			}
		}

		return (error);
	}

	/**
	 * View follows the checkbox, not the text, so it can be enabled with an empty name.
	 */
	private void logFileCheckBoxActionPerformed(ActionEvent e)
	{
		if (mLogFileCheckBox.isSelected())
		{
			mLogFileNameTextField.setEnabled(true);
			mLogFileBrowseButton.setEnabled(true);
			mViewLogFileButton.setEnabled(true);
		}
		else
		{
			mLogFileNameTextField.setEnabled(false);
			mLogFileBrowseButton.setEnabled(false);
			mViewLogFileButton.setEnabled(false);
		}
	}

	private void batchFileNameTextFieldActionPerformed(ActionEvent e)
	{
	}

	private void viewLogFileButtonActionPerformed(ActionEvent e)
	{
		// Get the file name from the text field
		String fullName = mLogFileNameTextField.getText();

		// Names starting with a space are treated like an empty name and ignored silently.
		if ((fullName == null) || fullName.length() == 0 ||
				fullName.startsWith(" "))
		{
			return;
		}

		launchTextEditor(fullName);
	}

	private void viewBatchFileButtonActionPerformed(ActionEvent e)
	{
		// Get the file name from the text field
		String fullName = mBatchFileNameTextField.getText();

		if ((fullName == null) || fullName.length() == 0 ||
				fullName.startsWith(" "))
		{
			return;
		}

		launchTextEditor(fullName);
	}

	/**
	 * Reads the commands from text file and adds to an ArrayList .
	 *
	 * @param pFileName
	 *            The filepath of the text file
	 *
	 */
	private void loadBatchCommandsList(String pFileName)
			throws FileNotFoundException, Exception
	{
		FileReader tmpFileReader = new FileReader(pFileName);
		if (tmpFileReader == null)
		{
			return;
		}

		BufferedReader aBufferedReader = new BufferedReader(tmpFileReader);
		if (aBufferedReader == null)
		{
			return;
		}

		String lineStr = null;
		ArrayList commandsList = new ArrayList();
		// Every line is kept, including blank ones, so each line of the file counts as one command
		// index.
		try
		{
			while ((lineStr = aBufferedReader.readLine()) != null)
			{
				commandsList.add(lineStr);
			}
		}
		finally
		{
			aBufferedReader.close();
		}

		// The list is replaced only after the whole file was read. A read failure leaves the
		// previous list in place.
		mBatchCommandsList = commandsList;
	}

	/**
	 * Run the selected batch file in batch mode.
	 *
	 * @param e
	 */
	private void runButtonActionPerformed(ActionEvent e)
	{
		String cmdFileName = null;
		try
		{
			cmdFileName = mBatchFileNameTextField.getText();

			// Get the selected batch file to process
			File batchFile = new File(cmdFileName);
			// The File is never null here. A directory passes exists() and then fails in
			// FileReader with FileNotFoundException, which is handled below.
			if ((batchFile == null) || !(batchFile.exists()))
			{
				String message = "Error while loading selected batch commands file : " +
						" " + cmdFileName;
				MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
				return;
			}

			String logFileName = mLogFileNameTextField.getText();
			// Validation comes before logging starts, so a rejected log file leaves nothing
			// started.
			if (!isLogFileValid(logFileName))
			{
				return;
			}
			// The log name is passed only when the logging box is checked, so it has been validated;
			// without it no file is opened, but the processor still receives the session's data.
			mBatchProcessor.startTelnetLogging(mLogFileCheckBox.isSelected() ? logFileName : null);
			mTerminal.write(NEW_LINE.getBytes()); // add a new line after start
			// of logging
			loadBatchCommandsList(cmdFileName);
			int numCommands = mBatchCommandsList.size();
			// processBatchCommands takes an inclusive end index, as step mode shows by passing the
			// same start and end to run one command. A five-line file runs indices 0 to 4, and an
			// empty file gives an end of -1.
			numCommands = numCommands - 1;

			mBatchProcessor.setBatchCommandsList(mBatchCommandsList);
			// The processing flag is set before commands are handed over. Stop and Cancel clear it
			// with false.
			mBatchProcessor.runBatchModeProcess(true);
			mBatchProcessor.processBatchCommands(0, numCommands,
					RUN_MODE, mIgnoreErrors);
			// The dialog closes only if every step above succeeded. On an exception it stays open
			// with the error shown.
			dispose();
		}
		catch (FileNotFoundException fe)
		{
			String message = " Error while loading the selected batch " +
					"commands file ! Check if the file exists. " + cmdFileName;
			MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
			mBatchProcessor.stopTelnetLogging();
		}
		catch (Exception ee)
		{
			String message = " Error while processing the selected batch " +
					"commands file : " + " " + cmdFileName;
			MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
			mLogger.writeException(ee);
			mBatchProcessor.stopTelnetLogging();
		}
		finally
		{
		}
	}

	/**
	 * Step or Execute one command at a time from the batch file.
	 *
	 * @param e
	 */
	private void stepButtonActionPerformed(ActionEvent e)
	{
		String cmdFileName = null;

		try
		{
			cmdFileName = mBatchFileNameTextField.getText();

			// Get the selected batch file to process
			File batchFile = new File(cmdFileName);
			if ((batchFile == null) || !(batchFile.exists()))
			{
				String message = "Error while loading selected batch commands file : " +
						" " + cmdFileName;
				MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
				return;
			}

			String logFileName = mLogFileNameTextField.getText();
			if (!isLogFileValid(logFileName))
			{
				return;
			}

			// The list is loaded before the dialog is hidden, so a load error leaves this dialog
			// visible.
			loadBatchCommandsList(cmdFileName);
			mBatchProcessor.setBatchCommandsList(mBatchCommandsList);

			// Display the step mode dialog now
			hide();
			StepBatchModeDialog stepModeDialog = new StepBatchModeDialog(this);
			stepModeDialog.show();
		}
		catch (FileNotFoundException fe)
		{
			String message = " Error while loading the selected batch " +
					"commands file ! Check if the file exists. " + cmdFileName;
			MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
		}
		catch (Exception ee)
		{
			String message = " Error while processing the selected batch " +
					"commands file : " + " " + cmdFileName;
			MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
			mLogger.writeException(ee);
		}
		finally
		{
		}
	}

	/**
	 * Exit the telnet batch mode.
	 *
	 * @param e
	 */
	private void cancelButtonActionPerformed(ActionEvent e)
	{
		// Cancel stops logging only. The processor thread is left running for resetBatchMode to
		// reuse.
		mBatchProcessor.stopTelnetLogging();
		dispose();
	}

	private void batchFileBrowseButtonActionPerformed(ActionEvent e)
	{

		browseButtonActionPerformed(e, mBatchFileNameTextField);
	}

	/**
	 * @param e
	 */
	private void ignoreErrorsCheckBoxActionPerformed(ActionEvent e)
	{
		if (mIgnoreErrorsCheckBox.isSelected())
		{
			mIgnoreErrors = true;
		}
		else
		{
			mIgnoreErrors = false;
		}
	}

	private void logFileBrowseButtonActionPerformed(ActionEvent e)
	{
		browseButtonActionPerformed(e, mLogFileNameTextField);
	}

	/**
	 * The sensitivity of the buttons based on the browse operation.
	 */
	private void enableButtons(JTextField textField)
	{
		mRunButton.setEnabled(textField.getText().length() != 0);
		mStepButton.setEnabled(textField.getText().length() != 0);
		mViewBatchFileButton.setEnabled(textField.getText().length() != 0);
	}

	/**
	 * Bring up the "File Open" dialog..
	 *
	 * @param e
	 * @param whichTextField
	 *            The selected text field where the selected file name will be
	 *            stored.
	 */
	private void browseButtonActionPerformed(ActionEvent e,
			JTextField whichTextField)
	{
		// If a file exists already in the name prompt box, then set the
		// initially selected directory to be same as the file
		String origFileName = whichTextField.getText();
		if ((origFileName != null) && (origFileName.length() > 0))
		{
			try
			{
				File initFile = new File(origFileName);
				// Any problem preselecting the old name is ignored, so the chooser still opens.
				mFileChooser.setSelectedFile(initFile);
			}
			catch (Exception ee)
			{
				// Does not matter ... just continue
			}
		}

		if (mFileChooser.showOpenDialog(this) ==
				JFileChooser.APPROVE_OPTION)
		{
			File selectedFile = mFileChooser.getSelectedFile();

			try
			{
				String filePath = selectedFile.getCanonicalPath();
			}
			catch (Exception ee)
			{
				String filePath = selectedFile.getAbsolutePath();
			}

			// Load the name of the file in the File Name Text Box
			whichTextField.setText(selectedFile.getAbsolutePath());
		}
	}

	/**
	 * Display the dialog at the center of the Parent.
	 */
	private void displayAtCenter()
	{
		// A null parent, as in main, centers the dialog on the screen.
		setLocationRelativeTo(getParent());
	}

	/**
	 * Launches the Text Editor for viewing the given file.
	 */
	private void launchTextEditor(String fileName)
	{
		try
		{
			// The model manager is looked up by the host name given to the constructor.
			INEModelManager nodeModelManager = (INEModelManager) ObjectManager
					.instance().getModelManager(mHostName);
			// The file is opened view-only
			UIUtils.startTextEditor(null, fileName, true, "Telnet Batch File",
					mParentDesktop, nodeModelManager, mLogger);
		}
		catch (FileNotFoundException fe)
		{
			String message = " Unable to open the selected file for viewing ! Check if the file exists. " +
					fileName;
			MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
		}
		catch (Exception ee)
		{
			String message = " Unable to open the selected file for viewing ! Check if the file exists. " +
					fileName;
			MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
			mLogger.writeException(ee);
		}
		catch (Throwable te)
		{
			mLogger.writeException(te);
		}
	}

	/**
	 * The inner class implementation for executing one command at a time from
	 * the batch file in the step mode
	 *
	 */
	class StepBatchModeDialog extends JDialog
	{
		private boolean stepModeRunning = false;
		private JPanel mButtonPanel = new JPanel();
		private JButton mContinueButton = new JButton();
		private JButton mStopButton = new JButton();
		private JButton mStepButton = new JButton();
		private JButton mCancelButton = new JButton();
		private FlowLayout mButtonPanelLayout = new FlowLayout(1, 5, 5);

		public StepBatchModeDialog(JDialog parentDialog)
		{
			// The dialog is modeless, so show() returns at once and the hidden batch dialog stays
			// alive as owner.
			super(parentDialog, false);

			try
			{
				jbInit();
				initializeLogging();
				// Display the dialog in center
				displayAtCenter();
			}
			catch (Exception ee)
			{
				mLogger.writeException(ee);
			}
		}

		private void jbInit() throws Exception
		{
			// Setup dialog
			setSize(new Dimension(330, 65));
			getContentPane().setLayout(new BorderLayout());
			setResizable(false);
			setTitle(STEP_MODE_TITLE);

			//
			// Setup the button panel at the bottom
			//
			mButtonPanel.setLayout(mButtonPanelLayout);
			mStepButton.setText(STEP_MODE);
			mStepButton.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							stepButtonActionPerformed(e);
						}
					});

			mContinueButton.setText(CONTINUE_MODE);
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

			mButtonPanel.add(mStepButton, null);
			mButtonPanel.add(mContinueButton, null);
			mButtonPanel.add(mStopButton, null);
			mButtonPanel.add(mCancelButton, null);

			getContentPane().add(mButtonPanel, null);
		}

		/**
		 * Initializes the telnet logging functionality, as the logging will
		 * start from the same time the step mode dialog is opened
		 *
		 */
		private void initializeLogging()
		{
			String logFileName = mLogFileNameTextField.getText();
			mBatchProcessor.startTelnetLogging(mLogFileCheckBox.isSelected() ? logFileName : null);

			try
			{
				mTerminal.write(NEW_LINE.getBytes());
				// add a new line
				// after start of logging
			}
			catch (IOException ee)
			{
				mLogger.writeException(ee);
			}
		}

		/**
		 * Does the stepping operation for a batch mode process by running
		 * the next command of the batch file.
		 *
		 * @param e
		 */
		private void stepButtonActionPerformed(ActionEvent e)
		{
			try
			{
				if (mBatchCommandsList == null)
				{
					return;
				}

				if (!stepModeRunning)
				{
					stepModeRunning = true;
				}
				int startStep = mBatchProcessor.getCommandCount();
				// The command count is used as the index of the next command to run, so an equal
				// start and end runs exactly one. With a count of 3, the fourth line of the file
				// runs.
				int endStep = startStep;

				// A count equal to the list size means every command has run, so nothing more is
				// sent.
				if (startStep == mBatchCommandsList.size())
				{
					return;
				}

				mBatchProcessor.runBatchModeProcess(true);
				mBatchProcessor.processBatchCommands(startStep, endStep,
						STEP_MODE, mIgnoreErrors);

				// The last command has just been sent, so all stepping buttons are disabled. With
				// 3 commands and startStep 2, 2 + 1 == 3 triggers this.
				if (startStep + 1 == mBatchCommandsList.size())
				{
					mContinueButton.setEnabled(false);
					mStepButton.setEnabled(false);
					mStopButton.setEnabled(false);
				}
				// The error listener is installed again after each step. On an error it disables
				// stepping, but Cancel stays usable.
				setErrorCheckListener();
			}
			catch (Exception ee)
			{
				String message = " Error while processing selected batch " +
						"commands file : " + " " + mBatchFileNameTextField.getText();
				MessageDialog.errorDialog(mFrame, message, STEP_MODE_TITLE);
				mLogger.writeException(ee);
				mBatchProcessor.stopTelnetLogging();
			}
			finally
			{
			}
		}

		/**
		 * Handles execution of the batch mode process when user clicks the
		 * "Continue" button
		 *
		 * @param e
		 */
		private void continueButtonActionPerformed(ActionEvent e)
		{
			try
			{
				if (mBatchCommandsList == null)
				{
					return;
				}

				if (!stepModeRunning)
				{
					stepModeRunning = true;
				}

				int startStep = mBatchProcessor.getCommandCount();
				int endStep = mBatchCommandsList.size();
				// The end index is inclusive, so it is the last index, not the size.
				endStep = endStep - 1;

				mBatchProcessor.runBatchModeProcess(true);
				mBatchProcessor.processBatchCommands(startStep, endStep,
						CONTINUE_MODE, mIgnoreErrors);

				mContinueButton.setEnabled(false);
				mStepButton.setEnabled(false);
				mStopButton.setEnabled(true);
				// Stop stays enabled while Continue runs, so the run can be interrupted.
				setErrorCheckListener();
			}
			catch (Exception ee)
			{
				String message = " Error while processing selected batch " +
						"commands file : " + " " + mBatchFileNameTextField.getText();
				MessageDialog.errorDialog(mFrame, message, BATCH_MODE_TITLE);
				mLogger.writeException(ee);
				mBatchProcessor.stopTelnetLogging();
			}
			finally
			{
			}
		}

		/**
		 * Stops the running of commands from the batch file and re-enables
		 * "Step" and "Continue" while commands remain.
		 *
		 * @param e
		 */
		private void stopButtonActionPerformed(ActionEvent e)
		{
			stepModeRunning = false;
			mBatchProcessor.runBatchModeProcess(false);

			// Stepping stays possible only while the count is below the list size. Once every
			// command has run, all three buttons stay disabled.
			if (mBatchProcessor.getCommandCount() ==
					mBatchCommandsList.size())
			{
				mContinueButton.setEnabled(false);
				mStepButton.setEnabled(false);
				mStopButton.setEnabled(false);
			}
			else
			{
				// Commands remain, so Step and Continue resume from the current count.
				mContinueButton.setEnabled(true);
				mStepButton.setEnabled(true);
				mStopButton.setEnabled(false);
			}
		}

		/**
		 * Exit the step mode dialog and the batch mode dialog.
		 *
		 * @param e
		 */
		private void cancelButtonActionPerformed(ActionEvent e)
		{
			try
			{
				// The newline goes to the terminal before logging stops.
				mTerminal.write(NEW_LINE.getBytes());
			}
			catch (IOException ee)
			{
				mLogger.writeException(ee);
			}
			// Processing is switched off before logging stops, so no further command output is
			// produced after the log closes.
			mBatchProcessor.runBatchModeProcess(false);
			mBatchProcessor.stopTelnetLogging();
			dispose();
			// The owner is the TelnetBatchModeDialog passed in the constructor, so Cancel closes
			// both dialogs.
			getOwner().dispose();
		}

		/**
		 * Display the dialog at the center of the Parent.
		 */
		private void displayAtCenter()
		{
			// The parent is the batch dialog, which is hidden by now, so the step dialog is
			// centered on that dialog's own parent instead.
			setLocationRelativeTo(getParent().getParent());
		}

		public void setErrorCheckListener()
		{
			mBatchProcessor.setBatchModeListener(
					2,
					new IBatchModeListener()
					{
						public void batchProcessCompleted()
						{
							// Added just to implement the interface
						}

						public void hasErrors()
						{
							mStepButton.setEnabled(false);
							mContinueButton.setEnabled(false);
							mStopButton.setEnabled(false);
						}
					});
		}
	}
}
