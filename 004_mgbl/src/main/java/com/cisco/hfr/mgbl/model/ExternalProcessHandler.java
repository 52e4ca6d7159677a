/*
 * Runs an external command and relays its output to Observers as ObserverMsg objects. run() starts
 * the process, wires its three streams into fields and then starts three threads. StdOutReader
 * splits stdout into messages framed by ScriptConstants start and end signatures. StdErrReader
 * forwards raw stderr chunks. RequestDispatcher writes queued byte arrays to the process's stdin.
 * All traffic passes through two queues guarded by this object's monitor, where a null entry acts
 * as an end marker; doWork, on the thread that called run(), drains the inbound queue into
 * notifyObservers until it meets that marker or a fatal error, then shuts down.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.BuildInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Observable;

public class ExternalProcessHandler extends Observable
		implements
			Runnable {
	private String mCmd;
	private String mInitialParams;
	/**
	 * Stays null unless the caller passes settings, in which case Runtime.exec lets the child
	 * inherit this JVM's environment and CWI_HOME is not added.
	 */
	private String[] mEnvSettings = null;
	private java.lang.Process mMyProcess;
	private BufferedInputStream mProcessInput;
	private BufferedInputStream mProcessErrorInput;
	private BufferedOutputStream mProcessOutput;
	/**
	 * Holds ObserverMsg entries from the reader and dispatcher threads, or null to end doWork; it
	 * is only touched while holding this object's monitor.
	 */
	private LinkedList mInboundQueue;
	/**
	 * Holds byte arrays waiting for stdin, or null to stop RequestDispatcher; it is only touched
	 * while holding this object's monitor.
	 */
	private LinkedList mOutboundQueue;
	private ILogger mLogger;
	private ILogger mCommunicationLogger;
	/**
	 * StdOutReader reads this once when it starts, so changing it after run() has begun does not
	 * affect the running reader.
	 */
	private int mMaxDataPacketSize;

	/**
	 * Constants defined to indicate to which stream the message belongs to.
	 */
	public final static short FROM_PROCESS_OUTPUT = 0;
	public final static short FROM_PROCESS_ERROR = 1;
	public final static short FROM_PROCESS_INPUT = 2;
	public final static short PERFORMING_SHUTDOWN = 3;
	public final static String CWI_HOME = "CWI_HOME";

	/**
	 * Constants defined to set default maximum packet size to read from input
	 * stream of the process.
	 */
	public final static int DEFAULT_MAXPACKETSIZE = 1024;

	public ExternalProcessHandler(final String cmd, final ILogger logger,
			final ILogger communicationLogger) {
		this(cmd, null, null, logger, communicationLogger,
				DEFAULT_MAXPACKETSIZE);
	}

	public ExternalProcessHandler(final String cmd,
			final String initialParams, final ILogger logger,
			final ILogger communicationLogger) {
		this(cmd, initialParams, null, logger, communicationLogger,
				DEFAULT_MAXPACKETSIZE);
	}

	public ExternalProcessHandler(final String cmd,
			final String initialParams, final String[] envSettings,
			final ILogger logger, final ILogger communicationLogger) {
		this(cmd, initialParams, envSettings, logger, communicationLogger,
				DEFAULT_MAXPACKETSIZE);
	}

	public ExternalProcessHandler(final String cmd,
			final String initialParams, final String[] envSettings,
			final ILogger logger, final ILogger communicationLogger,
			final int maxpacketsize) {
		mCmd = cmd;
		mLogger = logger;
		mCommunicationLogger = communicationLogger;
		mMaxDataPacketSize = maxpacketsize;
		mOutboundQueue = new LinkedList();
		mInboundQueue = new LinkedList();
		// A null value becomes "", so run() launches the command string cmd + " ".
		if (initialParams == null) {
			mInitialParams = "";
		} else {
			mInitialParams = initialParams;
		}
		final String compatibilityPath = BuildInfo.instance()
				.getCompatibilityPath();
		// CWI_HOME is appended as the last entry; for example {"A=1"} becomes {"A=1", "CWI_HOME="
		// + compatibility path}.
		if (envSettings != null) {
			mEnvSettings = new String[envSettings.length + 1];
			System.arraycopy(envSettings, 0, mEnvSettings, 0,
					envSettings.length);
			mEnvSettings[mEnvSettings.length - 1] = CWI_HOME + "="
					+ compatibilityPath;
		}
	}

	/**
	 * Retrieve the maximum packet size for reading from the output stream of
	 * the process.
	 * 
	 * @return
	 */
	public int getMMaxDataPacketSize() {
		return mMaxDataPacketSize;
	}

	/**
	 * Set the maximum packet size for reading from output stream.
	 * 
	 * @param maxDataPacketSize
	 */
	public void setMMaxDataPacketSize(final int maxDataPacketSize) {
		mMaxDataPacketSize = maxDataPacketSize;
	}

	public String getCmd() {
		return mCmd;
	}

	public String getInitialParams() {
		return mInitialParams;
	}

	public String[] getEnvSettings() {
		return mEnvSettings;
	}

	public synchronized void addInboundRequest(final ObserverMsg msg) {
		mInboundQueue.add(msg);
		// Wakes the doWork thread blocked in nextInboundRequest; a null msg is queued like any
		// other entry and ends that loop.
		notifyAll();
	}

	public synchronized ObserverMsg nextInboundRequest()
			throws InterruptedException, NoSuchElementException {
		ObserverMsg retVal = null;
		// The loop re-checks after every wake-up, so a thread woken by notifyAll with nothing to
		// take waits again; a queued null is returned as null.
		while (mInboundQueue.size() == 0) {
			wait();
		}
		retVal = (ObserverMsg) mInboundQueue.removeFirst();
		return retVal;
	}

	public synchronized void addOutboundRequest(final byte[] data) {
		mOutboundQueue.add(data);
		// Wakes RequestDispatcher; queuing null makes it leave its write loop.
		notifyAll();
	}

	public synchronized byte[] nextOutboundRequest()
			throws InterruptedException {
		byte[] retVal = null;
		while (mOutboundQueue.size() == 0) {
			wait();
		}
		retVal = (byte[]) mOutboundQueue.removeFirst();
		return retVal;
	}

	public void performShutDown() {
		if (mMyProcess != null) {
			try {
				int exitVal = 0;
				try {
					// exitValue throws IllegalThreadStateException while the child is still
					// running, so a live process is recorded as exit value 1 and reported as
					// abnormal after destroy.
					exitVal = mMyProcess.exitValue();
				} catch (final IllegalThreadStateException e) {
					mLogger.writeDebugMessage("Forcing a close on the process");
					mLogger.writeException(e);
					exitVal = 1;
				}
				mLogger.writeDebugMessage("Exit Value of the process is "
						+ exitVal);
				mMyProcess.destroy();
				mProcessInput.close();
				mProcessErrorInput.close();
				mProcessOutput.close();
				if (exitVal != 0) {
					/*
					 * There was an abnormal information from the process
					 */
					final String retMessage = "Process terminated abnormally with value: "
							+ exitVal;
					mLogger.writeErrorMessage(retMessage);
					setChanged();
					notifyObservers(new ObserverMsg(ObserverMsg.MSGTYPE_SHUTDOWN_ERROR, retMessage));
				}
			} catch (final IOException e) {
				mLogger.writeException(e);
				setChanged();
				notifyObservers(new ObserverMsg(ObserverMsg.MSGTYPE_SHUTDOWN_ERROR, e));
			}
			// This sits outside the try, so the dispatcher thread is released even when closing a
			// stream throws.
			addOutboundRequest(null);
		}
	}

	/**
	 * Stderr messages are forwarded without stopping the loop, while any other ungraceful type
	 * ends it. The loop also ends at the null that StdOutReader queues at end of stream. Observers
	 * always receive SHUTDOWN before performShutDown runs.
	 */
	protected void doWork() {
		ObserverMsg msg = null;
		try {
			while ((msg = nextInboundRequest()) != null) {
				setChanged();
				notifyObservers(msg);
				if (msg.isUngracefulErrorType()
						&& (msg.getMsgType() != ObserverMsg.MSGTYPE_STDERR_ERROR)) {
					break;
				}
			}
		} catch (final InterruptedException e) {
			mLogger.writeException(e);
			setChanged();
			notifyObservers(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, e));
		} catch (final NoSuchElementException e) {
			mLogger.writeException(e);
			setChanged();
			notifyObservers(new ObserverMsg(ObserverMsg.MSGTYPE_GENERAL_ERROR, e));
		}
		msg = new ObserverMsg(ObserverMsg.MSGTYPE_SHUTDOWN, null);
		setChanged();
		notifyObservers(msg);
		performShutDown();
	}

	public void run() {
		final Runtime aRuntime = Runtime.getRuntime();
		InputStream tempInStream = null;
		BufferedInputStream myInStream = null;
		OutputStream tempOutStream = null;
		BufferedOutputStream myOutStream = null;
		BufferedInputStream myErrorInStream = null;
		// Runtime.exec(String, String[]) splits this line on whitespace, so a parameter that
		// contains spaces reaches the process as several arguments.
		final String cmdListString = mCmd + " " + mInitialParams;
		try {
			mMyProcess = aRuntime.exec(cmdListString, mEnvSettings);
			/*
			 * Try associating all necessary streams
			 */
			tempInStream = mMyProcess.getInputStream();
			myInStream = new BufferedInputStream(tempInStream);
			tempInStream = mMyProcess.getErrorStream();
			myErrorInStream = new BufferedInputStream(tempInStream);
			tempOutStream = mMyProcess.getOutputStream();
			myOutStream = new BufferedOutputStream(tempOutStream);
			// The fields are set before any thread starts, because all three threads read them
			// directly.
			mProcessInput = myInStream;
			mProcessErrorInput = myErrorInStream;
			mProcessOutput = myOutStream;
			new StdOutReader().start();
			new StdErrReader().start();
			new RequestDispatcher().start();
			// This call blocks the thread that called run() until the message loop ends.
			doWork();
		} catch (final Exception e) {
			mLogger.writeException(e);
			setChanged();
			notifyObservers(new ObserverMsg(ObserverMsg.MSGTYPE_LAUNCH_ERROR, e));
			performShutDown();
		}
	}

	private class RequestDispatcher extends Thread {
		RequestDispatcher() {
			setName("RequestDispatcher");
		}

		public void run() {
			byte[] data = null;
			try {
				// Each chunk is flushed right away so the process sees it without waiting for the
				// buffer to fill; the loop ends when performShutDown queues null.
				while ((data = nextOutboundRequest()) != null) {
					mProcessOutput.write(data);
					mProcessOutput.flush();
					final String message = new String(data, 0, data.length);
					mCommunicationLogger.writeDebugMessage("SENT TO PROCESS : ");
					mCommunicationLogger.writeDebugMessage(message);
				}
			} catch (final Exception e) {
				mLogger.writeException(e);
				// A write failure is queued inbound rather than sent to observers directly, so
				// doWork delivers it on its own thread and stops its loop if the type is
				// ungraceful.
				addInboundRequest(new ObserverMsg(ObserverMsg.MSGTYPE_STDIN_WRITE_ERROR, e));
			}
		}
	}

	private class StdOutReader extends Thread {
		StdOutReader() {
			setName("StdOutReader");
		}

		/**
		 * Returns {position, index into SCRIPT_START_SIGLIST} for the first non-closing tag at or
		 * after indexFrom whose full text equals a start signature, or {-1, -1}. For "x<a<b>", the
		 * '<' at 1 meets another '<' at 3 before any '>', so scanning resumes at 3 and "<b>" is
		 * tested.
		 */
		private int[] getFirstOpenTagPosition(final StringBuffer buffer,
				final int indexFrom) {
			final int[] retVal = new int[2];
			retVal[0] = -1;
			retVal[1] = -1;
			boolean tagFound = false;
			int tagFromPos = 0;
			int tagToPos = 0;
			int nextOpenTagPos = 0;

			final int bufferLength = buffer.length();
			for (int i = indexFrom; i < bufferLength && !tagFound;) {
				tagFromPos = -1;
				tagToPos = -1;
				nextOpenTagPos = -1;
				if (buffer.charAt(i) == '<') {
					if (((i + 1) < bufferLength) && buffer.charAt(i + 1) != '/') {
						for (int j = i + 1; j < bufferLength; j++) {
							if (buffer.charAt(j) == '>') {
								tagFromPos = i;
								tagToPos = j;
								break;
							} else if (buffer.charAt(j) == '<') {
								nextOpenTagPos = j;
								tagFromPos = -1;
								tagToPos = -1;
								break;
							}
						}
						if (tagToPos >= 0) {
							final String tag = buffer.substring(tagFromPos,
									tagToPos + 1);
							for (int k = 0; k < ScriptConstants.SCRIPT_START_SIGLIST.length; k++) {
								if (ScriptConstants.SCRIPT_START_SIGLIST[k]
										.equals(tag)) {
									retVal[0] = tagFromPos;
									retVal[1] = k;
									tagFound = true;
									break;
								}
							}
							if (!tagFound) {
								i = tagToPos + 1;
							}
						} else if (nextOpenTagPos >= 0) {
							i = nextOpenTagPos;
						} else {
							// With no '>' after this '<', no complete tag can follow, so the scan
							// stops and the caller waits for more data.
							i = bufferLength + 1;
						}
					} else {
						/*
						 * Just a <
						 */
						i++;
					}
				} else {
					i++;
				}
			}
			return retVal;
		}

		/**
		 * Returns the index of the first non-whitespace character, or the length when all are
		 * blank; for "  ab" the decrement cancels the loop's increment and 2 is returned.
		 */
		private int getFirstNonBlankSpaceIndex(final StringBuffer buffer) {
			boolean foundEndBlankSpace = false;
			int retValIndex = 0;
			final int length = buffer.length();
			for (retValIndex = 0; retValIndex < length && !foundEndBlankSpace; retValIndex++) {
				if (!Character.isWhitespace(buffer.charAt(retValIndex))) {
					foundEndBlankSpace = true;
					retValIndex--;
				}
			}
			return retValIndex;
		}

		private void processCompleteMessage(final StringBuffer buffer,
				final int msgType, final String endSignature, final int endIndex) {
			// The message runs from the buffer start through the end signature and is trimmed, so
			// whitespace left before the start tag disappears; those characters are then removed
			// from the buffer.
			final int lengthToRetrieve = endIndex + endSignature.length();
			final String message = buffer.substring(0, lengthToRetrieve);
			final ObserverMsg oMesg = ObserverMsg.getMsgFromScriptOutput(
					msgType, message.trim());
			addInboundRequest(oMesg);
			buffer.delete(0, lengthToRetrieve);
		}

		/**
		 * Returns the start-signature index of a message still waiting for its end signature, or
		 * -1. StdOutReader passes this back as msgType on the next read. The method recurses, so
		 * one chunk can complete several messages.
		 */
		private int handleBuffer(final StringBuffer buffer, int msgType) {
			int retVal = -1;
			if (msgType != -1) {
				/*
				 * A message start was already found; look for its end
				 * signature.
				 */
				final String endSignature = ScriptConstants.SCRIPT_END_SIGLIST[msgType];
				final int endIndex = buffer.indexOf(endSignature);
				if (endIndex != -1) {
					/*
					 * We have a complete message.
					 */
					processCompleteMessage(buffer, msgType, endSignature,
							endIndex);
					retVal = handleBuffer(buffer, -1);
				} else {
					// With no end signature yet, a new start tag found after the current one makes
					// the unterminated text before it an unknown message, and parsing restarts at
					// the new start.
					final int[] retVals = getFirstOpenTagPosition(buffer,
							ScriptConstants.SCRIPT_START_SIGLIST[msgType]
									.length());
					final int updationPoint = retVals[0];
					if (updationPoint > 0) {
						final String extraneousString = buffer.substring(0,
								updationPoint);
						giveUnknownMessage(extraneousString);
						buffer.delete(0, updationPoint);
						retVal = handleBuffer(buffer, retVals[1]);
					} else {
						retVal = msgType;
					}
				}
			} else {
				/*
				 * No message start found yet; look for one.
				 */
				final int[] retVals = getFirstOpenTagPosition(buffer, 0);
				final int updationPoint = retVals[0];
				msgType = retVals[1];
				if (msgType != -1) {
					final int firstCharAfterBlanks = getFirstNonBlankSpaceIndex(buffer);
					if (updationPoint > 0) {
						// Leading text is reported as unknown only if it holds a non-blank
						// character; for "  <S>..." the index 2 is not below 2, so the blanks stay
						// and are trimmed away with the message.
						if (firstCharAfterBlanks < updationPoint) {
							/*
							 * Big trouble, we have something that is neither a
							 * recognizable tag or message, so just shoot it
							 * back.
							 */
							final String extraneousString = buffer.substring(0,
									updationPoint);
							giveUnknownMessage(extraneousString);
							buffer.delete(0, updationPoint);
						}
					}
					retVal = handleBuffer(buffer, msgType);
				}
			}
			return retVal;
		}

		private void giveUnknownMessage(final String message) {
			final ObserverMsg oMesg = ObserverMsg.getMsgFromScriptOutput(-1,
					message);
			addInboundRequest(oMesg);
		}

		public void run() {
			int readBytes = -1;
			String message = null;
			byte[] data = null;
			final int maxdatapacketsize = getMMaxDataPacketSize();
			int state = -1;
			final StringBuffer buffer = new StringBuffer();
			try {
				do {
					data = new byte[maxdatapacketsize];
					readBytes = mProcessInput.read(data);
					if (readBytes != -1) {
						final String part = new String(data, 0, readBytes);
						buffer.append(part);
						message = new String(data, 0, readBytes);
						mCommunicationLogger
								.writeDebugMessage("RECEIVED from Output Stream of Process : ");
						mCommunicationLogger.writeDebugMessage(message);
						// state carries a pending message type across reads, so a message split
						// over several packets is still matched.
						state = handleBuffer(buffer, state);
					}
				} while (readBytes != -1);
				// At end of stream any non-blank leftover, including an unterminated message, is
				// returned as one unknown message.
				final String remainingBit = buffer.toString().trim();
				if (remainingBit.length() > 0) {
					/*
					 * We have extraneous output left out on the process output
					 * stream. Just shoot it back.
					 */
					giveUnknownMessage(remainingBit);
				}
				// This null is the only end marker queued inbound, and it makes doWork begin
				// shutdown.
				addInboundRequest(null);
			} catch (final Exception e) {
				mLogger.writeException(e);
				addInboundRequest(new ObserverMsg(ObserverMsg.MSGTYPE_STDOUT_READ_ERROR, e));
			}
		}
	}

	private class StdErrReader extends Thread {
		StdErrReader() {
			setName("StdErrReader");
		}

		public void run() {
			int readBytes = 0;
			byte[] data = null;
			try {
				// Every read, including the final one that returns -1, queues a STDERR_ERROR
				// message carrying the array and readBytes; stderr ending never queues the null
				// marker.
				while (readBytes != -1) {
					// Reads use a fixed 1024-byte chunk, independent of mMaxDataPacketSize.
					data = new byte[1024];
					readBytes = mProcessErrorInput.read(data);
					if (readBytes != -1) {
						final String message = new String(data, 0, readBytes);
						mCommunicationLogger
								.writeErrorMessage("RECEIVED From Error Stream of Process. : ");
						mCommunicationLogger.writeDebugMessage(message);
					}
					final ObserverMsg msg = new ObserverMsg(ObserverMsg.MSGTYPE_STDERR_ERROR, data,
							readBytes);
					addInboundRequest(msg);
				}
			} catch (final Exception e) {
				mLogger.writeException(e);
				addInboundRequest(new ObserverMsg(ObserverMsg.MSGTYPE_STDERR_READ_ERROR, e));
			}
		}
	}
}
