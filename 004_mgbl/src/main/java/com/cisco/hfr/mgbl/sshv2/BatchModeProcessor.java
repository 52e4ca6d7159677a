package com.cisco.hfr.mgbl.sshv2;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.sshtools.j2ssh.connection.Channel;
import com.sshtools.j2ssh.connection.ChannelEventListener;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * This class runs the batch commands inside a separate thread
 */

public class BatchModeProcessor extends Thread implements ChannelEventListener {

    /** Title of the Batch Mode */

    private static final String BATCH_MODE_TITLE = "Telnet/SSH Batch Mode";

    private static final String RUN_MODE = "Run";

    private static final String STEP_MODE = "Step";

    private static final String CONTINUE_MODE = "Continue";

    private static final String NEW_LINE = "\n";

    private static final String FILE_NEW_LINE = "\r\n";

    private static final int MAX_COMMAND_LENGTH = 512;

    private static final int TIMEOUT = 300;

    /** Reference to the Main Frame */

    private Frame mFrame = null;

    /** Reference to the SSHV2 Class */

    private SSHV2 mSSHApp = null;

    /**
     * Volatile because other threads set it and the worker thread reads it in its loop.
     */
    private volatile boolean mRunBatchProcess = true;

    private int mCommandCount = 0;

    private static DesktopLogger mLogger = new DesktopLogger("BatchModeProcessor");

    private FileWriter mTelnetLogFileWriter = null;

    private boolean mErrorStatus = false;

    private boolean mIgnoreErrors = true;

    private Object mCheckBatchProcessStatus = new Object();

    private Object mCheckBatchProcessStarted = new Object();

    private ArrayList mBatchCommandsList = null;

    /** Must be either RUN or STEP MODE */
    private String mMode = null;

    private int mStartIndex;

    private int mEndIndex;

    private boolean mLoggingEnabled = false;

    /** Array of Listeners which will be notified by this class on errors/exceptions */

    public IBatchModeListener mBatchModeListener[] = new IBatchModeListener[3];

    /**
     * Worker thread waits on this after each command; the channel callback notifies it when a
     * prompt arrives.
     */
    private Object mInstructionLock = new Object();

    /** Set when a prompt arrives for the last command; guarded by mInstructionLock */
    private boolean mPromptReceived = false;

    private Thread mBatchProcessingThread = null;

    /** When set, a space is sent on every --More-- prompt */
    private boolean mContinueOnMoreFlag = false;

    private boolean mFirstTime = true;

    /** Default pattern for any prompt */
    private static Pattern moreMatchPattern = Pattern.compile("--More--", Pattern.DOTALL);

    private static Pattern promptMatchPattern = Pattern.compile("(RP/)\\S*#", Pattern.DOTALL);

    private static Pattern errorMatchPattern = Pattern.compile("% Invalid", Pattern.DOTALL);

    public BatchModeProcessor(Frame mainFrame, SSHV2 sshApp) {
        mFrame = mainFrame;
        mSSHApp = sshApp;
        mSSHApp.addChannelEventListener(this);
        mRunBatchProcess = true;
        mErrorStatus = false;
        mIgnoreErrors = true;
        mCommandCount = 0;
    }

    public void setBatchCommandsList(ArrayList inputList) {
        mBatchCommandsList = inputList;
    }

    /**
     * Iterate through each command in the mBatchCommandsList and send to server to process using
     * sendCommand()
     */
    public void processBatchCommands(int start, int end, String mode, boolean ignoreErrors) throws Exception {
        mStartIndex = start;
        mEndIndex = end;
        mMode = mode;
        mIgnoreErrors = ignoreErrors;
        mLogger.writeDebugMessage("\nTelnetBatchProcessor Alive Status : " + this.isAlive());
        mLogger.writeDebugMessage("TelnetBatchProcessor Interrupted Status : " + this.isInterrupted());
        synchronized (mCheckBatchProcessStarted) {
            mCheckBatchProcessStarted.notifyAll();
        } // end of synchronized
    } // end of method processBatchCommands

    public void run() {

        try {
            // Each pass waits for processBatchCommands to notify. A notify sent while this thread
            // is not waiting is not kept, so a pass starts only if the thread is already waiting
            // here.
            while (true == this.isInterrupted() ? false : true) {
                synchronized (mCheckBatchProcessStarted) {
                    mCheckBatchProcessStarted.wait();
                } // end of synchronized
                // Recorded so hasErrors, called from the channel callback, can interrupt this
                // thread.
                mBatchProcessingThread = Thread.currentThread();
                if (false == mIgnoreErrors) {
                    setErrorCheckListener();
                }

                // Both indices are inclusive: start 0 and end 2 send three commands. Setting
                // mRunBatchProcess to false ends the pass early.
                for (int i = mStartIndex; i <= mEndIndex && mRunBatchProcess; i++) {
                    mCommandCount++;
                    synchronized (mInstructionLock) {
                        mPromptReceived = false;
                    } // end of synchronized
                    sendCommand((String) (mBatchCommandsList.get(i)));

                    // One prompt per command: the next command is sent only after
                    // logHandleIncoming sees a prompt.
                    synchronized (mInstructionLock) {
                        while (!mPromptReceived) {
                            mInstructionLock.wait();
                        }
                    } // end of synchronized
                } // end of for loop

                // Only Run mode reports completion, through listener slot 0.
                if (mMode.equals(RUN_MODE)) {
                    Thread.yield();
                    IBatchModeListener mBatchListener = mBatchModeListener[0];
                    if (mBatchListener != null) {
                        mBatchListener.batchProcessCompleted();
                    }
                } // end of if

            } // end of while
        } catch (InterruptedException ie) {
            mLogger.writeException(ie);
        } catch (Exception e) {
            mLogger.writeException(e);
        } finally {
            // Once the thread ends, the flag stays false until runBatchModeProcess(true) is
            // called.
            mRunBatchProcess = false;
        }
    }

    private void sendCommand(String cmd) throws Exception {
        // An empty command sends nothing.
        if ((null != cmd) && (0 == cmd.length())) {
            synchronized (mInstructionLock) {
                mPromptReceived = true;
            }
            return;
        }

        String cmdpattern = cmd + NEW_LINE;

        mLogger.writeDebugMessage("\\Command\\" + cmdpattern + "\\");

        mSSHApp.write(cmdpattern);
    } // end of method sendCommand

    /**
     * send space character when --More-- pattern comes
     */
    private void sendSpace() throws Exception {
        mSSHApp.write(" ");
    }

    public void startTelnetLogging(String filename) {
        try {
            // With a null or empty name no file is opened, but the logging flag is still set.
            if ((null != filename) && (0 != filename.length())) {
                if (null != mTelnetLogFileWriter) {
                    mTelnetLogFileWriter.close();
                }
                // False means an existing file is overwritten, not appended to.
                mTelnetLogFileWriter = new FileWriter(filename, false);
            } // end of if
            mLoggingEnabled = true;
        } catch (FileNotFoundException fnf) {
            String errorMessage = " Error while opening the selected log file ! Check if the file exists. " + filename;
            mLogger.writeErrorMessage(errorMessage);
        } catch (Exception e) {
            mLogger.writeException(e);
        }
    } // end of startTelnetLogging

    public void stopTelnetLogging() {
        try {
            if (null != mTelnetLogFileWriter) {
                mLoggingEnabled = false;
                mTelnetLogFileWriter.flush();
                mTelnetLogFileWriter.close();
                mTelnetLogFileWriter = null;
            } // end of if
        } catch (Exception e) {
            mLogger.writeException(e);
        }
    } // end of stopTelnetLogging

    public void logUpdated(String message) {
        try {
            if (null != mTelnetLogFileWriter) {
                mTelnetLogFileWriter.write(message);
                mTelnetLogFileWriter.flush();
            } // end of if
        } catch (IOException ioe) {
            mLogger.writeException(ioe);
        }

    } // end of method logUpdated

    public void runBatchModeProcess(boolean status) {
        mRunBatchProcess = status;
        // Waiters on mCheckBatchProcessStatus are woken only when the run is being stopped.
        synchronized (mCheckBatchProcessStatus) {
            if (false == mRunBatchProcess) {
                mCheckBatchProcessStatus.notifyAll();
            } // end of if
        } // end of synchronized

    } // end of method runBatchModeProcess

    public int getCommandCount() {
        return mCommandCount;
    }

    public void resetCommandCount() {
        mCommandCount = 0;
    }

    /** To stop the batch process when the run is complete or any errors occur */

    public void stopBatchProcess() {
        interrupt();
    } // end of method

    /** To set one of the Listeners to a class specified by the Main Frame */

    public void setBatchModeListener(int pos, IBatchModeListener listener) {
        // pos must be 0 to 2, since the array holds three slots: 0 completion, 1 error check, 2 a
        // second error listener.
        mBatchModeListener[pos] = listener;
    }

    /** To enable the capture of errors/exceptions thrown by the router */
    public void setErrorCheckListener() {

        // An error listener already in slot 1 is kept.
        if (null == mBatchModeListener[1]) {
            setBatchModeListener(1, new IBatchModeListener() {
                public void batchProcessCompleted() {
                }

                public void hasErrors() {
                    MessageDialog.infoDialog(mFrame, " Errors encountered during Batch Mode Process", BATCH_MODE_TITLE);
                    mRunBatchProcess = false;
                } // end of method hasErrors
            });
        } // end of listener
    } // end of method setErrorCheckListener

    public void logHandleIncoming(String cmdString) {

        String cmd1 = cmdString.trim();

        // "--More--" is checked first. With the flag off, the chunk is dropped and no space is
        // sent, so the pass waits until a prompt arrives.
        if (moreMatchPattern.matcher(cmd1).find()) {
            if (mContinueOnMoreFlag == false) {
                return;
            }
            try {
                sendSpace();
                return;
            } catch (Exception e1) {
                mLogger.writeException(e1);
            }
        }

        // The first chunk received never counts as a prompt.
        if (mFirstTime) {
            mFirstTime = false;
        } else {
            // The trimmed chunk must match "RP/...#" and also end in '#', so a prompt in the
            // middle of output does not release the next command.
            if (promptMatchPattern.matcher(cmd1).find() && cmd1.endsWith("#")) {
                synchronized (mInstructionLock) {
                    mPromptReceived = true;
                    mInstructionLock.notifyAll();
                }// end of synchronized
            }// end of if
        }// end of else

    } // end of method logHandleIncoming

    /**
     * This method is used for error exception checking if errorFlag is false
     */

    public boolean hasErrors(String cmdString) {

        String cmd1 = cmdString.trim();
        boolean found = errorMatchPattern.matcher(cmd1).find();
        // If errors are not ignored, a match stops the worker and calls error listeners 1 and 2.
        // Otherwise the run goes on.
        if (false == mIgnoreErrors) {

            if (found) {
                mBatchProcessingThread.interrupt();
                IBatchModeListener mBatchListener = mBatchModeListener[1];
                if (mBatchListener != null) {
                    mBatchListener.hasErrors();
                }
                IBatchModeListener mBatchListener2 = mBatchModeListener[2];
                if (mBatchListener2 != null) {
                    mBatchListener2.hasErrors();
                }
                // True makes onDataReceived skip prompt handling for this chunk.
                return true;
            }

        } // end of if
        // With errors ignored nothing is sent: the prompt the router prints after the error
        // releases the worker for the next command.

        return false;
    } // end of method hasErrors

    @Override
    public void onChannelOpen(Channel channel) {
    }

    @Override
    public void onChannelEOF(Channel channel) {
    }

    @Override
    public void onChannelClose(Channel channel) {
    }

    @Override
    public void onDataReceived(Channel channel, byte[] data) {
        // Decoded with the platform default charset.
        String cmd = new String(data);
        logUpdated(cmd);

        if (hasErrors(cmd)) {
            return;
        } else {
            logHandleIncoming(cmd);
        }

    }

    @Override
    public void onDataSent(Channel channel, byte[] data) {
    }

} // end of class BatchModeProcessor
