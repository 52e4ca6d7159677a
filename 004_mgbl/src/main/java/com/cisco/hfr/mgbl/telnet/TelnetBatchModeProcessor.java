package com.cisco.hfr.mgbl.telnet;

import com.cisco.hfr.mgbl.telnet.plugin.CWITerminal;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import de.welvalor.terminal.ILogListener;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Batch sender thread. It sends one command and then blocks until handleReceivedData sees the
 * router prompt.
 */
public class TelnetBatchModeProcessor extends Thread implements ILogListener {
    // Flags to control the telnet processing
    private static final String BATCH_MODE_TITLE = "Telnet Batch Mode";
    private static final String RUN_MODE = "Run";
    private static final String STEP_MODE = "Step";
    private static final String CONTINUE_MODE = "Continue";
    private static final String NEW_LINE = "\n";
    private static final String FILE_NEW_LINE = "\r\n";
    private static final int MAX_COMMAND_LENGTH = 512;
    private static final int TIMEOUT = 300;
    private Frame mFrame = null;
    // The telnet terminal connection to the router
    private CWITerminal mTerminal = null;
    // Main Flags
    private volatile boolean mRunBatchProcess = true;
    // Number of commands sent
    private int mCommandCount = 0;
    // For logging errors to various windows
    private static DesktopLogger mLogger = new DesktopLogger("TelnetBatchModeProcessor");
    // Preferences for Telnet logging
    /* FileWriter object used to write plain text of the console into a file */
    private FileWriter mTelnetLogFileWriter = null;
    // To check for errors while batch processing
    private boolean mIgnoreErrors = true;
    // Lock objects
    private Object mCheckBatchProcessStatus = new Object();
    /**
     * run waits on this between batches, and processBatchCommands notifies it.
     */
    private Object mCheckBatchProcessStarted = new Object();
    // List to store the batch of commands to be processed
    private ArrayList mBatchCommandsList = null;
    // Execution mode
    private String mMode = null;
    // Start and end indexes for the batch commands
    private int mStartIndex;
    /**
     * Both indexes are inclusive, so run sends every command from mStartIndex through mEndIndex.
     */
    private int mEndIndex;
    // Array to store the batch mode listener objects
    public IBatchModeListener mBatchModeListener[] = new IBatchModeListener[3];
    // Lock used to wait for the router prompt between commands
    private Object mInstructionLock = new Object();
    // Set when a prompt arrives, so one that comes before the wait is kept; guarded by mInstructionLock
    private boolean mPromptReceived = false;
    // Thread
    private Thread mBatchProcessingThread = null;
    // Variables for handling receipt of information
    private boolean mContinueOnMoreFlag = false;
    /**
     * Cleared by the first received chunk and set only in the constructor, so only one chunk per
     * processor is skipped.
     */
    private boolean mFirstTime = true;
    /**
     * Holds text received after the last newline until it completes a line or is recognised as a
     * prompt or pager.
     */
    private StringBuffer mCombiner = new StringBuffer();
    private static Pattern moreMatchPattern = Pattern.compile("--More--", Pattern.DOTALL);
    /**
     * Matches only at the end of the trimmed text, e.g. "RP/0/CPU0:r1#". "RP/0" alone does not
     * match.
     */
    private static Pattern promptMatchPattern = Pattern.compile("(RP/)\\S*#$", Pattern.DOTALL);
    /**
     * Without MULTILINE, "^" matches only at the start of the trimmed chunk, so the error text
     * must lead its chunk.
     */
    private static Pattern errorMatchPattern = Pattern.compile("^% Invalid", Pattern.DOTALL);

    // Constructor for the Telnet Batch Mode Processor
    public TelnetBatchModeProcessor(Frame frame, CWITerminal terminal) {
        mFrame = frame;
        mTerminal = terminal;
        mRunBatchProcess = true;
        mIgnoreErrors = true;
        mFirstTime = true;
        mCommandCount = 0;
    }

    // This method allows a new list of batch commnands to be added to the class
    public void setBatchCommandsList(ArrayList commandsList) {
        mBatchCommandsList = commandsList;
    }

    // This method allows the mode of execution to be changed and the batch processing to proceed
    public void processBatchCommands(int start, int end, String mode, boolean ignoreErrors) throws Exception {
        // Fields are set before the notify so the woken thread reads this batch's values.
        mStartIndex = start;
        mEndIndex = end;
        mMode = mode;
        mIgnoreErrors = ignoreErrors;
        mLogger.writeDebugMessage("\nTelnetBatchProcessor Alive Status : " + isAlive());
        mLogger.writeDebugMessage("TelnetBatchProcessor Interrupted Status : " + isInterrupted());
        // Only a prompt that comes after this call releases the Run mode's first command.
        synchronized (mInstructionLock) {
            mPromptReceived = false;
        }
        // This only wakes a thread already blocked in run. A notify sent before it reaches wait is
        // not kept.
        synchronized (mCheckBatchProcessStarted) {
            mCheckBatchProcessStarted.notifyAll();
        }
    }

    // Main thread which does the actual business
    public void run() {
        try {
            while (!isInterrupted()) {
                synchronized (mCheckBatchProcessStarted) {
                    mCheckBatchProcessStarted.wait();
                }
                // Recorded so checkForErrors can interrupt this thread out of its wait.
                mBatchProcessingThread = Thread.currentThread();
                if (!mIgnoreErrors) {
                    // Installs the default error listener in slot 1 only if that slot is empty.
                    setErrorCheckListener();
                }
                // Run mode waits for one prompt before the first command. Other modes send it at
                // once.
                if (RUN_MODE.equals(mMode)) {
                    synchronized (mInstructionLock) {
                        while (!mPromptReceived) {
                            mInstructionLock.wait();
                        }
                    }
                }
                // Each command waits for a prompt before the next. Clearing mRunBatchProcess stops
                // the loop before the next send.
                for (int i = mStartIndex; i <= mEndIndex; i++)
                    if (mRunBatchProcess) {
                        // Counted before sendCommand, so empty lines that send nothing are still
                        // counted.
                        mCommandCount++;
                        synchronized (mInstructionLock) {
                            mPromptReceived = false;
                            String command = (String) mBatchCommandsList.get(i);
                            sendCommand(command);
                            // An empty line sends nothing, so no prompt comes for it.
                            while (!mPromptReceived && (command == null || command.length() != 0)) {
                                mInstructionLock.wait();
                            }
                        }
                    } else {
                        break;
                    }
                // Only Run mode reports completion, and only to slot 0.
                if (mMode.equals(RUN_MODE)) {
                    Thread.yield();
                    IBatchModeListener batchModeListener = mBatchModeListener[0];
                    if (batchModeListener != null) {
                        // Notify that the batch has completed
                        batchModeListener.batchProcessCompleted();
                    }
                } // End of if run_mode
            } // End of while (!isInterupted())
        } catch (InterruptedException ie) {
            // An interrupt from checkForErrors ends the thread. It does not go back to wait for
            // another batch.
            mLogger.writeException(ie);
        } catch (Exception e) {
            mLogger.writeException(e);
        } finally {
            // Once the thread ends, for any reason, the run flag reads false.
            mRunBatchProcess = false;
        }
    } // End of run

    // Send processed command to router
    private void sendCommand(String ls_command) throws Exception {
        // Empty commands are skipped. Each sent command ends with "\n", not "\r\n".
        if (ls_command != null && ls_command.length() == 0) {
            return;
        }
        String lc_command = ls_command + NEW_LINE;
        mLogger.writeDebugMessage("\\Command\\" + lc_command + "\\");
        mTerminal.write(lc_command.getBytes());
    } /* end of sendCommand(String ls_command) */

    private void sendSpace() throws Exception {
        // A bare space with no newline answers the "--More--" pager.
        mTerminal.write(" ".getBytes());
    } /* end of sendSpace() */

    // This method is used to start logging the console data to a file
    public void startTelnetLogging(String filename) {
        // Terminal logging is registered even when no file name is given, so checkForErrors still
        // receives data. It is skipped if opening the file throws.
        try {
            /*
             * if file name is not null and file name length is non-zero then create a FileWriter object to hold the file
             * as specified by the user. if user cancels the filechooser with cancel button the filename returned is null
             * so logging is not done
             */
            if ((filename != null) && (filename.length() != 0)) {
                if (mTelnetLogFileWriter != null) {
                    mTelnetLogFileWriter.close();
                }
                // false truncates an existing file rather than appending to it.
                mTelnetLogFileWriter = new FileWriter(filename, false);
            }
            // Call the start logging method of the Terminal to register
            // the listener to start receiving the data from the terminal.
            mTerminal.startLogging(this);
        } catch (FileNotFoundException fe) {
            String errorMessage = " Error while opening the selected log file ! Check if the file exists. " + filename;
            mLogger.writeErrorMessage(errorMessage);
        } catch (Exception ee) {
            mLogger.writeException(ee);
        }
    } // end startTelnetLogging(String filename)

    // This method is used to stop logging the console data to a file
    public void stopTelnetLogging() {
        try {
            // The terminal listener is removed only when a file was opened.
            if (mTelnetLogFileWriter != null) {
                // Call The stopLogging method to remove itself from the listener.
                mTerminal.stopLogging();
                // Flush and close the file writer.
                mTelnetLogFileWriter.flush();
                mTelnetLogFileWriter.close();
            }
        } catch (Exception ee) {
            mLogger.writeException(ee);
        }
    } /* end of stopTelnetLogging() */

    // writes text to the selected log file.
    public void logUpdated(String text) {
        // Errors are checked before writing, whether or not a file is open.
        checkForErrors(text);
        try {
            if (mTelnetLogFileWriter != null) {
                mTelnetLogFileWriter.write(text);
                // Flushed per chunk so the file stays current while the session runs.
                mTelnetLogFileWriter.flush();
            }
        } catch (IOException ioe) {
            mLogger.writeException(ioe);
        }
    } // End of logUpdated

    // Sets whether the batch process may continue; wakes waiters when it is stopped
    public void runBatchModeProcess(boolean runBatchProcess) {
        // Volatile write, which run sees before its next command.
        mRunBatchProcess = runBatchProcess;
        synchronized (mCheckBatchProcessStatus) {
            if (!mRunBatchProcess) {
                mCheckBatchProcessStatus.notifyAll();
            }
        }
    }

    // This method is used to find out how many times the commands in the 'Batch Commands List'
    // was sent - may not include the '<cr>' commands
    public int getCommandCount() {
        return mCommandCount;
    }

    // This method is used to reset the count of times the 'Batch Commands List' was traversed
    public void resetCommandCount() {
        mCommandCount = 0;
    }

    // Interrupts the batch thread to stop batch processing
    public void stopBatchProcess() {
        interrupt();
    }

    // Setter method for the batchModeListener object
    public void setBatchModeListener(int index, IBatchModeListener batchModeListener) {
        // Index must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        mBatchModeListener[index] = batchModeListener;
    }

    // Setter method for the errorCheckListener object
    public void setErrorCheckListener() {
        if (mBatchModeListener[1] == null) {
            // Add a listener if no listener exists in case some one wants to check on errors
            setBatchModeListener(1, new IBatchModeListener() {
                public void batchProcessCompleted() {
                }

                public void hasErrors() {
                    MessageDialog.infoDialog(mFrame, " Errors encountered during Batch Mode Process", BATCH_MODE_TITLE);
                    mRunBatchProcess = false;
                    // This interrupts the thread that called checkForErrors, not the batch thread.
                    // The batch thread was already interrupted before this listener ran.
                    Thread.currentThread().interrupt();
                }
            });
        }
    }

    // Method to combine lines received over the telnet connection to be used for the step mode
    public void logHandleIncoming(String str) {
        mCombiner.append(str);
        int i = 0;
        while (i >= 0) {
            // Each complete line, newline included, is handled and its result ignored. For
            // example, "ab\nRP/0#" handles "ab\n" and leaves "RP/0#".
            i = mCombiner.indexOf(NEW_LINE);
            if (i >= 0) {
                String s = mCombiner.substring(0, i + 1);
                mCombiner.delete(0, i + 1);
                handleReceivedData(s);
            }
        }
        // at this point we have got a string which does not have a end of line
        // character
        if ((mCombiner.length() > 0) && handleReceivedData(mCombiner.toString())) {
            // The trailing part is dropped only if it was handled as prompt, pager or first chunk.
            // Otherwise it waits to be joined with more text.
            mCombiner.delete(0, mCombiner.length());
        }
    }

    // Method to process the received data - specific to step mode
    private boolean handleReceivedData(String receivedString) {
        // This fix is done so that the unwanted line feeds are not interpreted as additional
        // lines of command because the processing is done faster at the Router and the next
        // line is sent even before the prompt is received.
        receivedString = receivedString.trim();
        // Trimming removes trailing line feeds so the prompt pattern's "$" can match.
        boolean result = false;
        // The pager check comes first, so a chunk containing "--More--" never wakes the batch
        // thread.
        if (moreMatchPattern.matcher(receivedString).find()) {
            result = true;
            if (mContinueOnMoreFlag) {
                try {
                    sendSpace();
                } catch (Exception ex) {
                    mLogger.writeException(ex);
                }
            }
        } else if (mFirstTime) {
            // No prompt check is made on this chunk, so a prompt inside it wakes nothing.
            mFirstTime = false;
            // The first data received is treated as handled without further processing
            result = true;
        } else if (promptMatchPattern.matcher(receivedString).find()) {
            // Prompt received: let the batch thread send the next command
            result = true;
            synchronized (mInstructionLock) {
                // Wakes the batch thread in run. If it is not yet waiting, the flag keeps this prompt.
                mPromptReceived = true;
                mInstructionLock.notifyAll();
            }
        }
        return result;
    } /* end of handleReceivedData(String receivedString), returns true if processed */

    // Method to check for errors and take corrective action (example: stop processing for any
    // Router errors),
    // implements the ignore errors logic
    public void checkForErrors(String receivedString) {
        // This fix is done so that the unwanted line feeds are not interpreted as additional
        // lines of command because the processing is done faster at the Router and the next
        // line is sent even before the prompt is received.
        receivedString = receivedString.trim();
        // Trimmed first so leading line feeds do not stop "^% Invalid" from matching.
        boolean errorMatch = errorMatchPattern.matcher(receivedString).find();
        if (!mIgnoreErrors) {
            // The interrupt comes first so the batch thread leaves its wait before the listeners
            // run, and they may show a dialog.
            if (errorMatch) {
                // Interrupt the batch processing thread
                mBatchProcessingThread.interrupt();
                IBatchModeListener batchModeListener = mBatchModeListener[1];
                if (batchModeListener != null) {
                    // Notify the error
                    batchModeListener.hasErrors();
                }
                // Notify the batch dialog that processing has stopped
                IBatchModeListener batchDialogListener = mBatchModeListener[2];
                if (batchDialogListener != null) {
                    batchDialogListener.hasErrors();
                }
            }
        }
        // With errors ignored nothing is sent: the prompt the router prints after the error
        // releases the batch thread for the next command.
    } /* end of checkForErrors(String receivedString) */

} // / TelnetBatchModeProcessor
