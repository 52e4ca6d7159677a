package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.Preferences;

import de.welvalor.jta.IRawSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.Timer;

/**
 * This is the base class for all agent connection types (IIOP, Telnet, SSH).
 * Each agent connection needs to be derived from this class in order to
 * implement the doConnect, doClose and doInvoke methods. Most of the complexity
 * associated with managing an agent connection is dealt with by the
 * AgentConnection base class (synchronization, keep-alive handling, integrity
 * checking, etc...). To support the Integrity check command provided in the CLI
 * shell, the doIsValid need to be implemented by each connection type.
 */
public abstract class AgentConnection implements Runnable, IAgentConnection2 {
	private ElementLogger mLogger = new ElementLogger("AgentConnection");

	private String mName;

	private String mLogPrefix;

	private boolean mUseKeepAlives = false;

	private Thread mKeepAliveThread = null;

	private boolean mStopKeepAliveThread = false;

	private Object mInvokeSignal = new Object();

	private boolean mInvokeInProgress = false;

	private Object mConnectOrCloseSignal = new Object();

	private boolean mConnectOrCloseInProgress = false;

	private boolean mConnectionIsAdminUp = false;

	private CopyOnWriteArraySet mListeners = new CopyOnWriteArraySet();
	
	private long mConnectionValidTimeout;

	/**
	 * Signal used by all methods which deal with Transaction Lock 
	 * Object for synchronization while using mTransactionLock 
	 */
	private Object mTransactionSignal = new Object();
	
	/**
	 * Locking mechanism. When an application wants to ensure that its 
	 * operations takes atomic execution, this Lock Object can be acquired. 
	 */
	private Object mTransactionLock = null;
	
	/**
	 * Timer associated with Locking mechanism
	 */
	private Timer mTransactionLockTimer = null;
	
	/**
	 * Default time after which the Transaction Lock will get timedout. <br>
	 * In MilliSeconds. 
	 */
	private static final int TRANSACTION_LOCK_TIMEOUT = 10000;
	
	/**
	 * Name of the Properties used within the cwi section of cwi.ini file
	 */
	private static final String PROP_CWI_PATH = "cwi";	
	
	/**
	 * Timeout Value for the ConnectionValid method
	 */
	private static final String PROP_CON_VALID_TIMEOUT = "connection.valid.timeout";
	
	private static final String PROP_CON_VALID_TIMEOUT_DEF = "10";	// seconds
	
	/**
	 * Constructor
	 * @param name The name of the agent connection (for ex: IIOP, Telnet, ...)
	 * @param useKeepAlives a flag indicating whether or not keep-alives should
	 *            be used on this connection. Note this does not necessarily
	 *            mean that keep-alive messages will be sent since that decision
	 *            is made by the subclass implementation.
	 * @throws ElementException if the invoke for the implementation is incorrect
	 */
	public AgentConnection(String name, boolean useKeepAlives)
			throws ElementException {
		mLogger.writeDebugMessage("Creating connection named : " + name);

		// Initialize the members
		mName = name;
		// The prefix is built once, so the element name is fixed at construction time.
		mLogPrefix = ModelManager.instance().getNetworkElementName() + " "
				+ name + " connection : ";
		mLogger.writeDebugMessage("Using keep-alives : " + useKeepAlives);
		mUseKeepAlives = useKeepAlives;

		// Set the transaction lock timeout
		this.setTransactionLockTimeout(TRANSACTION_LOCK_TIMEOUT);
		
		// The property is stored in seconds. For example, "30" becomes 30 * 1000 = 30000 ms, and
		// the default "10" becomes 10000 ms.
		String strValidTimeout = Preferences.instance().getProperty(PROP_CWI_PATH,
				PROP_CON_VALID_TIMEOUT, PROP_CON_VALID_TIMEOUT_DEF);
		try {
			// Stored value is in Seconds, and in order to apply it as the isValid timeout 
			// it is converted to Milli-Seconds
			this.mConnectionValidTimeout = Long.parseLong(strValidTimeout) * 1000;
		} catch (NumberFormatException e) {
			this.mLogger.writeErrorMessage("Invalid value read from cwi.ini file: " + strValidTimeout + 
					". Defaulting to " + PROP_CON_VALID_TIMEOUT_DEF + " seconds. ");
			this.mLogger.writeException(e);
			// This fallback must match PROP_CON_VALID_TIMEOUT_DEF converted to milliseconds (10 s
			// = 10000 ms).
			this.mConnectionValidTimeout = 10000L;
		}
	}

	/**
	 * This method needs to be overridden by each subclass. It is responsible
	 * for establishing a connection with the agent associated with the
	 * implementation.
	 * @throws ElementException if doConnect fails for any reason
	 */
	protected abstract void doConnect() throws ElementException;

	/**
	 * This method should return the agent connection type as a String. For
	 * example, you could return "IIOP", "TELNET", etc..
	 * @return a string describing the connection type
	 */
	public abstract String getTypeAsString();

	/**
	 * This method is responsible for establishing a connection to the agent.
	 * During execution a synchronized block will be acquired on the
	 * mConnectOrCloseSignal Object. mConnectOrCloseInProgress is set to true
	 * during doConnect() and prevents simultaneous connect or close mechanism.
	 * @throws ElementException if the connection fails for any reason
	 */
	public final void connect() throws ElementException {
		// Obtain a lock on the connect in progress signal
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
				"connect() - Waiting for connect or close to complete");
		// connect and close exclude each other through this flag. The loop re-checks the flag
		// after every wake-up. An interrupt is only logged, and waiting continues.
		synchronized (mConnectOrCloseSignal) {
			while (mConnectOrCloseInProgress) {
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"connect() - Another connect of close in progress");
				try {
					mConnectOrCloseSignal.wait();
				} catch (InterruptedException ie) {
					writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
							"connect() - mConnectOrCloseSignal Interrupted.");
				}
			}
			mConnectOrCloseInProgress = true;

			// Now attempt to connect to the agent
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Starting connect()");
			try {
				// doConnect runs while holding the mConnectOrCloseSignal monitor. A concurrent
				// close therefore blocks on entering the monitor, not in the wait loop.
				doConnect();
			}
			catch (ElementException ee) {
				writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR, "Error during doConnect()");
				// On failure the connection is marked down and keep-alives are not started. The
				// finally block still clears the in-progress flag.
				mConnectionIsAdminUp = false;
				mLogger.writeException(ee);
				throw ee;
			}
			finally {
				mConnectOrCloseInProgress = false;
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"connect() - Notifying on mConnectOrCloseSignal");
				mConnectOrCloseSignal.notify();
			}

			// Connect worked, mark the connection as up and initialize the keep
			// alives
			mConnectionIsAdminUp = true;
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Connection is up");
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Starting keep alive thread");
			// No thread is created when keep-alives are disabled or a thread already exists.
			startKeepAlives();
		}
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "connect() - exit");
	}

	/**
	 * This method should return the maximum amount of time that the connection
	 * can be idle before a keep-alive message is sent.
	 * @return the maximum idle time
	 */
	protected abstract int getMaxIdleTime();

	/**
	 * This method checks if the connection is valid. This call should try and
	 * perform some low-level operation on the connection type to determine if
	 * there something wrong with the connection.
	 * @return true if the connection is valid, false otherwise
	 */
	protected abstract boolean doIsValid();

	/**
	 * Runs the validity check in a separate thread and waits for it at most
	 * the configured timeout, which is read from the cwi.ini configuration file.
	 * If the thread waits past the timeout value, it is interrupted.
	 * <br> <br>
	 * If the thread times out, then this is considered to be a false condition, which forces
	 * the closing of the session. 
	 * @return true if the connection is valid, false otherwise
	 */
	public final synchronized boolean isValid() {

		// isValid is synchronized on this, so only one validity check runs at a time.
		ConnectionValidator cv = new ConnectionValidator();
			
		Thread isValidThread = new Thread(cv, "ValidationThread");
		
		isValidThread.start();
		
		try {
			// The timeout is in milliseconds and must not be negative. A value of 0 makes join
			// wait with no limit, so the check would never time out.
			isValidThread.join(this.mConnectionValidTimeout);
		} catch (InterruptedException ie) {
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValid() - Thread interrupted! ");
			cv.setIsValid(false);
		}
		
		// A live thread here means the join timed out. The interrupt is sent while holding the cv
		// monitor, so the validator is never between its interrupted() check and its write to cv.
		// Every later check then throws, so the validator cannot overwrite the false result set
		// below.
		if (isValidThread.isAlive()) {
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_ERROR, "isValidThread Timed Out. Forcing close!");
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "About to enter block synchronized on cv");
			synchronized (cv) {
				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Inside synchronized block");
				isValidThread.interrupt();
			}
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Exiting block synchronized on cv");
			
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_PERFORMANCE, "Closing connection due to timeout.");
            
			// The validator may still be inside doIsValid; the interrupt only takes effect at its
			// next interrupted() check. The caller still gets false here no matter what the probe
			// later returns.
			cv.setIsValid(false);
		}
		
		if (!cv.getIsValid()) {
			mLogger.writeWarningMessage("Connection is invalid. Forcing close!");
			// close() runs while still holding this object's monitor, so another isValid call
			// waits until the close finishes.
			close();
		}

		// return the result stored in the cv
		return cv.getIsValid();
	}
	
	/**
	 * Implementation of the isValid check, run by the isValidThread so that
	 * it can be controlled.
	 * @param cv containing the state of the isValid flag
	 * @throws InterruptedException if the thread was interrupted after a timeout
	 */
	private void isValidImpl(ConnectionValidator cv) throws InterruptedException {

		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Entering isValidThread()");

		// If the connection is not admin up, nothing below changes cv, and the result stays false.
		boolean isValid = false;

	    this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Connection is admin up? : " + mConnectionIsAdminUp);

	    if (mConnectionIsAdminUp){

	    	// A connection that is busy with an invoke, or held under a transaction lock, is
	    	// reported valid without being probed, and this path does not wait on mInvokeSignal.
	    	if ( mInvokeInProgress || this.mTransactionLock != null ){
	    		// isValid will be true in this case
				// there is an invoke in progress
				// there is random traffic on this connection
				// always return true.

	    		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "About to enter block synchronized on cv");
	    		synchronized ( cv ) {
	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Inside synchronized block");
	    			// Thread.interrupted() tests and clears the flag under the cv monitor, the
	    			// same monitor isValid holds when it interrupts. Once a timeout has been
	    			// handled, this thread makes no further changes to cv.
	    			if (Thread.interrupted()) {
	    				throw new InterruptedException();
	    			}
	    			cv.setIsValid(true);
	    		}
	    		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Exiting block synchronized on cv");
	    	}
	    	else {
	    		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "About to enter block synchronized on mInvokeSignal");
	    		synchronized ( mInvokeSignal ) {

	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Inside synchronized block");
	    			// Check if an invoke is currently in progress
	    			while ( mInvokeInProgress ) {
	    				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Another invoke in progress");
	    				try {
	    					// An interrupt during this wait returns at once, without writing cv
	    					// and without stopping keep-alives. cv keeps its initial false value.
	    					mInvokeSignal.wait();
	    				} catch ( InterruptedException ie ) {
	    					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - InvokeSignal Interrupted.");
	    					return;
	    				}
	    			}

	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "About to enter block synchronized on cv");
	    			// We need to acquire a lock on cv since if a timeout has occurred, we
	    			// the thread can be interrupted at any time
	    			// after interrupted is set to false, no changes should be made to cv.
	    			synchronized ( cv ) {
	    				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Inside synchronized block");
	    				if (Thread.interrupted()) {
	    					throw new InterruptedException();
	    				}
	    				// While the flag is set, invokes and keep-alives queue behind the probe.
	    				// The mInvokeSignal monitor is also held for the whole of doIsValid.
	    				mInvokeInProgress = true;
	    			}
	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Exiting block synchronized on cv");
	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Calling doIsValid()");
	    			isValid = doIsValid();

	    			// We need to acquire a lock on cv here also since if a timeout has occurred, we
	    			// the thread can be interrupted at any time
	    			// after interrupted is set to false, no changes should be made to cv.
	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "About to enter block synchronized on cv");
	    			synchronized (cv) {
	    				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Inside synchronized block");
	    				mInvokeInProgress = false;
	    				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Notifying on mInvokeSignal");
	    				mInvokeSignal.notify();
	    				if (Thread.interrupted()) {
	    					throw new InterruptedException();
	    				}
	    				cv.setIsValid(isValid);
	    			}
	    			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Exiting block synchronized on cv");
	    		}
	    	}


	    }
	    this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - IsValid = " + cv.getIsValid());

	    // Any invalid result stops keep-alives, including the admin-down case.
	    if (!cv.getIsValid()) {
	    	this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - " +
	    			"Stopping keep-alive thread");
	    	stopKeepAlives();
	    }
	    this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "isValidThread() - Exiting");
	}

	/**
	 * This method should be overridden by each subclass. It is responsible for
	 * sending the invoke() to the agent, processing any errors, and returning
	 * the response back from the agent.
	 * @param invoke the String containing the invoke to send to the agent
	 * @param additionalParameters a HashMap containing any connection specific
	 *            parameters needed by a connection type for sending the invoke
	 * @return a String containing the response back from the agent
	 * @throws ElementException if doInvoke() fails for any reason
	 */
	protected abstract String doInvoke(String invoke,
			HashMap additionalParameters) throws ElementException;

	/**
	 * This is the connection specific implementation for sending the invoke
	 * method.
	 * @param invoke the invoke to send to the agent
	 * @throws ElementException if the invoke fails
	 * @return a String containing the agent response
	 */
	public final String invoke(String invoke) throws ElementException {
		return invoke(invoke, null);
	}

	/**
	 * This is the connection specific implementation for sendiong the invoke
	 * method passing any connection specific parameters.
	 * @param invoke the invoke to send to the agent
	 * @param additionalParameters any connection specific parameters needed
	 *            during invoke() (see the individual agent connection classes
	 *            for details)
	 * @throws ElementException if the invoke fails
	 * @return a String containing the agent response
	 */
	public final String invoke(String invoke, HashMap additionalParameters)
			throws ElementException {
		
		// Check whether a lock exists on the Agent Connection
		// If it does, then we wait until the lock is over
		this.checkTransactionLock(null);
		
		return this.invokeImpl(invoke, additionalParameters);
	}
		
	/**
	 * This is the connection specific implementation for sending the invoke
	 * method passing any connection specific parameters.
	 * @param invoke the invoke to send to the agent
	 * @param additionalParameters any connection specific parameters needed
	 *            during invoke() (see the individual agent connection classes
	 *            for details)
	 * @param lockObj the transaction lock object held by the caller
	 * @throws ElementException if the invoke fails
	 * @return a String containing the agent response
	 */
	public final String invoke(String invoke, HashMap additionalParameters, Object lockObj)	throws ElementException {

		// The timer is paused while the invoke runs, so the time spent in the agent call does not
		// count toward the lock timeout.
		this.checkTransactionLock(lockObj);
		
		this.stopTransactionLockTimer (lockObj);
		
		String result = this.invokeImpl(invoke, additionalParameters);
		
		this.startTransactionLockTimer(lockObj);
		
		return result;
	}
	
	/**
	 * Implementation of the invoke method. 
	 * 
	 * During execution a synchronized block will be acquired on the mInvokeSignal
	 * Object. The mInvokeInProgress flag will be set to true during the entirety
	 * of the doInvoke(...). This prevents multiple invoke()'s from operating
	 * simultaneously.
	 * 
	 * @param invoke the invoke to send to the agent
	 * @param additionalParameters any connection specific parameters needed
	 *            during invoke() (see the individual agent connection classes
	 *            for details)
	 * @throws ElementException if the invoke fails
	 * @return a String containing the agent response
	 */
	protected final String invokeImpl(String invoke, HashMap additionalParameters)	throws ElementException {

		String response = null;

		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Entering invoke()");
		// Log the request in the communication log
		writeNECommunication(mLogger, "Sending :\n" + invoke);

		// Check if an invoke is currently in progress
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
				"invoke() - About to enter block synchronized on mInvokeSignal");
		synchronized (mInvokeSignal) {
			while (mInvokeInProgress) {
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"invoke() - Another invoke in progress");
				try {
					mInvokeSignal.wait();
				}
				catch (InterruptedException ie) {
					writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
							"invoke() - InvokeSignal Interrupted.");
				}
			}
			// mInvokeInProgress is the gate shared by invokes, keep-alives and validity probes.
			// Whoever sets it must clear it and call notify.
			mInvokeInProgress = true;
			
			// Interrupt the keep-alive
			if (mKeepAliveThread != null) {
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"invoke() - Interrupting keepalive thread");
				// Interrupting the keep-alive thread restarts its idle sleep, so no keep-alive is
				// sent right after traffic.
				mKeepAliveThread.interrupt();
			}
			
			// Listeners run while mInvokeSignal is held, so a slow listener delays every other
			// invoke.
			notifyListeners(true);

			// We can now invoke the invoke
			try {
				writeLog(mLogger, ILogger.LOG_SEVERITY_PERFORMANCE, "invoke() - Calling doInvoke()");
				// An ElementException closes the connection before it is rethrown. Other
				// exceptions propagate without a close, but the finally block still releases the
				// gate.
				response = doInvoke(invoke, additionalParameters);
				writeLog(mLogger, ILogger.LOG_SEVERITY_PERFORMANCE, "invoke() - Exited doInvoke()");
			}
			catch (ElementException ee) {
				// Assume the connection is not valid and close
				close();
				writeLog(mLogger, ILogger.LOG_SEVERITY_ERROR, "Error during doInvoke()");
				mLogger.writeException(ee);
				throw ee;			
			}
			finally {
				mInvokeInProgress = false;
				notifyListeners(false);
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"invoke() - Notifying on mInvokeSignal");
				// notify wakes one waiter, which re-checks the flag in its own loop.
				mInvokeSignal.notify();
			}
		}

		// Log the response in the communication log
		writeNECommunication(mLogger, "Received :\n" + response);
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "invoke() - Exiting");

		return response;
	}

	/**
	 * This method should be overridden by each subclass. It is responsible for
	 * closing the connection to the agent.
	 */
	protected abstract void doClose();

	/**
	 * This method closes a connection to the agent, stops the keep-alive thread,
	 * releases the transaction lock and notifies all listeners of traffic change.
	 */
	public final void close() {
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
				"close() - Waiting for connect or close to complete");

		// Manipulating the boolean under the protection of the
		// ConnectOrCloseSignal
		synchronized (mConnectOrCloseSignal) {
			while (mConnectOrCloseInProgress) {
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"close() - Another connect of close in progress");
				try {
					mConnectOrCloseSignal.wait();
				} catch (InterruptedException ie) {
					writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
							"close() - mConnectOrCloseSignal Interrupted.");
				}
			}
			mConnectOrCloseInProgress = true;

			// We can now attempt to close the connection
			try {
				// Marked down first, so a validity check started from now on reports invalid
				// without probing.
				mConnectionIsAdminUp = false;
				mInvokeInProgress = false;
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Connection is down");

				// Stop the keep-alive thread
				stopKeepAlives();
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"Keep-alive thread stopped");

				// Try and close the connection
				doClose();
				mInvokeInProgress = false;

				// Passing the stored lock always matches. When no lock is held, null matches null
				// and the release is harmless.
				this.releaseTransactionLock(this.mTransactionLock);
				
				// Listeners are notified after the transaction lock is released
				notifyListeners(false); // Not sending data
			} catch (Exception e) {
				// Exceptions from stopping keep-alives or doClose are logged and not rethrown. The
				// in-progress flag below is cleared either way.
				writeLog(mLogger, ILogger.LOG_SEVERITY_WARNING,
						"Problem encountered closing agent connection");
				mLogger.writeException(e);
			}
			mConnectOrCloseInProgress = false;
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
					"close() - Notifying on mConnectOrCloseSignal");
			mConnectOrCloseSignal.notify();
		}

		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "close() - Exit");
	}

	/**
	 * This method stops the keep-alive thread.
	 */
	public void stopKeepAlives() {
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "stopKeepAlives()");
		// The stop flag is set before the interrupt, so the woken thread sees it and leaves its
		// loop.
		mStopKeepAliveThread = true;
		if (mKeepAliveThread != null) {
			mKeepAliveThread.interrupt();
			// Clearing the reference lets startKeepAlives create a new thread. The old thread ends
			// on its own once it sees the flag.
			mKeepAliveThread = null;
		}
	}

	/**
	 * This method starts the keep-alive thread for this connection.
	 */
	public void startKeepAlives() {
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "startKeepAlives()");
		if (mUseKeepAlives) {
			mStopKeepAliveThread = false;
			if (mKeepAliveThread == null) {
				mKeepAliveThread = new Thread(this, mName
						+ " Keep-alive Thread");
				mKeepAliveThread.start();
			}
		}
	}

	/**
	 * This method should be overridden by all subclasses. It is responsible for
	 * invoking a no-op command onto the connection, thus keeping the underlying
	 * connection valid.
	 * @throws ElementException if any exceptions are thrown during doInvoke()
	 */
	protected abstract void doSendKeepAlive() throws ElementException;

	/**
	 * This is the management thread for the agent connection. It handles
	 * spawning the keep-alive messages. This method should never be called
	 * externally. It is only call by the Thread class.
	 */
	public final void run() {
		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Keep-alive thread running");

		// Loop until the keep-alive thread is stopped
		while (!mStopKeepAliveThread) {
			try {
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"Sleeping for " + getMaxIdleTime());
				// Sleeps for getMaxIdleTime() milliseconds. invokeImpl interrupts this sleep; the
				// interrupt is caught at the bottom of the loop, and the sleep starts again. A
				// keep-alive is therefore sent only after a full idle period with no invoke.
				Thread.sleep(getMaxIdleTime());
				synchronized (mInvokeSignal) {
					// Waits while an invoke or probe is running, but gives up once keep-alives
					// have been stopped, so a stopped thread does not send one more message.
					while (mInvokeInProgress && !mStopKeepAliveThread) {
						// Invoke in progress, so wait for an invoke to complete
						writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
								"Another invoke in progress");
						try {
							mInvokeSignal.wait();
						} catch (InterruptedException ie) {
							writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
									"InvokeSignal Interrupted");
						}
					}
					writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
							"Stop keep-alive thread : " + mStopKeepAliveThread);
					if (!mStopKeepAliveThread) {
						// At this point no other invokes can enter, so we can
						// safely send a keep-alive message
						writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
								"Sending keep-alive message");
						mInvokeInProgress = true;
						try {
							doSendKeepAlive();
						} catch (Exception e) {
							writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
									"Error while sending keep-alive");
							try {
								// close() is called while this thread holds mInvokeSignal. close()
								// calls stopKeepAlives, which sets the stop flag, so the loop ends
								// after this pass.
								close();
							} catch (Exception ee) {
								writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
										"Error while closing the connection");
								mLogger.writeException(ee);
							}
						} finally {
							mInvokeInProgress = false;
							writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
									"Keep-alive message sent");
							mInvokeSignal.notify();
						}
					}
				}
			} catch (InterruptedException ie) {
				// An invoke was sent, so the idle time starts again
				writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG,
						"Idle timer reset");
			}
		}

		writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "Keep-alive thread exited");
	}

	/**
	 * Sets the timeout value for the Transaction Lock
	 * @param timeout timeout in milliseconds, or -1 for no timeout
	 */
	public void setTransactionLockTimeout (int timeout) {
		// When called from the constructor no lock exists yet, so the timer is created but not
		// started.
		this.writeLog (this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Setting transaction lock timeout to : " + timeout);
		if (this.mTransactionLockTimer != null) {
			// The old timer is stopped so it cannot release a lock after being replaced.
			this.mTransactionLockTimer.stop ();
		}
		if (timeout != -1){
			// A javax.swing.Timer fires its listener on the Swing event thread. setRepeats(false)
			// makes it fire only once per start.
			this.mTransactionLockTimer = new Timer(timeout, new TransactionLockActionListener());
			this.mTransactionLockTimer.setRepeats(false);
			// Start the Transaction Lock Timer again, 
			// otherwise will have to be restarted on each transaction lock usage
			this.startTransactionLockTimer(this.mTransactionLock);
			
		} else {
			// -1 means no timer, so a held lock is kept until it is released explicitly.
			this.mTransactionLockTimer = null;
		}
		
	}
	
	
	/**
	 * Used to reset timeout value to the default
	 */
	public void resetTransactionLockTimeout() {
		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Resetting transaction lock timeout to : " + 
				TRANSACTION_LOCK_TIMEOUT);
		this.setTransactionLockTimeout(TRANSACTION_LOCK_TIMEOUT);
		
	}
	

	/**
	 * Used to get the RawSession which is associated with this Agent Connection
	 * The RawSession is interface used by JTA to access the telnet/ssh session to the NE
	 * 
	 * @return IRawSession JTA Interface used to access telnet/ssh session
	 */
	public abstract IRawSession getRawSession();

	/**
	 * Writes the incoming message into the logger after prepending
	 * logPrefix to it. 
	 * @param logger logger to write the log into
	 * @param level level of the log
	 * @param message message that has to be logged
	 */
	protected void writeLog(ElementLogger logger,
			int level, String message) {
		logger.writeMessage(level, mLogPrefix + message);
	}

	/**
	 * Writes the incoming message into logger after prepending
	 * logPrefix and stating it is part of NEComunication. 
	 * @param logger logger to write the log into
	 * @param message message that has to be logged
	 */
	protected void writeNECommunication(ElementLogger logger,
			String message) {
		logger.writeNECommunication(mLogPrefix + message);
	}

	/**
	 * Returns the prefix String that is prepended to a log, that is
	 * written using AgentConnection class.
	 * @return logPrefix 
	 */
	protected String getLogPrefix() {
		return mLogPrefix;
	}

	public void addListener(IConnectionStatusListener listener) {
		// The set ignores a listener that is added twice. notifyListeners walks a snapshot, so
		// listeners may come and go while another thread's invoke tells them of traffic.
		mListeners.add(listener);
	}

	public void removeListener(IConnectionStatusListener listener) {
		mListeners.remove(listener);
	}

	private void notifyListeners(final boolean trafficStarted) {
		mLogger.writeDebugMessage("Traffic Started : " + trafficStarted);

		// Every event reports type 1 and isUp true; only isSendingData changes between calls.
		Iterator iter = mListeners.iterator();
		IConnectionStatusListener listener = null;

		// Get the Connection Params
		final IConnectionParams params = ModelManager.instance()
				.getConnectionParams();

		while (iter.hasNext()) {
			listener = ((IConnectionStatusListener) iter.next());
			mLogger.writeDebugMessage("Informing listener " + listener);
			try {
				// Each listener's exception is caught, so one failing listener does not stop the
				// others being told.
				listener.statusEventReceived(new IConnectionStatusEvent() {
					public int getEventType() {
						return IConnectionStatusEvent.EVENT_TYPE_DATA;
					}

					public String getConnectionName() {
						return mName;
					}

					public boolean isUp() {
						return true;
					}

					public boolean isSendingData() {
						return trafficStarted;
					}

					public IConnectionParams getConnectionParams() {
						return params;
					}
				});
			} catch (Exception e) {
				mLogger.writeErrorMessage("Listener " + listener
						+ " threw an exception");
				mLogger.writeException(e);
			}
		}
	}

	/**
	 * Returns a Lock Object, which is used by application to ensure
	 * that all operations are done in an Atomic fashion without intervention
	 * from another thread. <br> <br>
	 * 
	 * The Lock Object once acquired results in all future calls being
	 * blocked until that Lock Object is released. Also there is a configurable 
	 * Timer associated with a Transaction Lock, after which time the CWI takes
	 * it as the release of the associated Lock.
	 * 
	 * @return the newly acquired Lock Object
	 */
	public Object getTransactionLock() {
		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
				"Entering synchronized block in getTransactionLock()");		
		// A fresh Object is created for every acquisition. Identity comparison can then tell the
		// current holder from an earlier, timed-out one.
		synchronized (this.mTransactionSignal) {
			// Wait until the Lock Obj is released, if it is not null
			while (this.mTransactionLock != null) {
				try { 
					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
							"Waiting for Lock - getTransactionLock() ");
					this.mTransactionSignal.wait();
					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
							"Waiting Over for Lock - getTransactionLock() ");
				} catch (InterruptedException ie) {
					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
							"Wait Interrupted in getTransactionLock() ");
				}
			}
			
			// Now assign a new Lock Object and start the Transaction Lock Timer
			this.mTransactionLock = new Object();
			startTransactionLockTimer(this.mTransactionLock);
			
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Acquired the Transaction Lock. " +
					this.mTransactionLock);
			
			return this.mTransactionLock;
		}
	}
	
	/**
	 * Method to start the Transaction Lock Timer. It is started after obtaining the Lock,
	 * and is stopped just before doing the Invoke, and is restarted again after the Invoke 
	 * is over, so that the time taken by the invoke itself does not count towards
	 * the Transaction Timeout.
	 * 
	 * @param lockObj Unique Lock Object that has been obtained by getTransactionLock()
	 */
	protected void startTransactionLockTimer(Object lockObj) {
		// To start the Timer, the Transaction Lock should not be Null
		// and its is also necessary that the Lock obtained is same as this Lock Obj.
		// Also if the Timer is null regardless of anything else the method will do nothing
		if (this.mTransactionLock != null && this.mTransactionLock == lockObj &&
				this.mTransactionLockTimer != null) {
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Starting Transaction Lock Timer." + 
					this.mTransactionLock);
			this.mTransactionLockTimer.start ();
		}
	}
	
	/**
	 * Method to Stop the Transaction Lock Timer. It is started after obtaining the Lock,
	 * and is stopped just before doing the Invoke, and is restarted again after the Invoke 
	 * is over, so that the time taken by the invoke itself does not count towards
	 * the Transaction Timeout.
	 * 
	 * @param lockObj Unique Lock Object that has been obtained by getTransactionLock()
	 */
	protected void stopTransactionLockTimer(Object lockObj) {
		// To stop the Timer, the Transaction Lock should not be Null
		// and its is also necessary that the Lock obtained is same as this Lock Obj.
		// Also if the Timer is null regardless of anything else the method will do nothing
		if (this.mTransactionLock != null && this.mTransactionLock == lockObj &&
				this.mTransactionLockTimer != null) {
			this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Stopping Transaction Lock Timer." + 
					this.mTransactionLock);
			this.mTransactionLockTimer.stop ();
		}
	}

	/**
	 * Releases the Transaction Lock if the incoming LockObejct is same as that stored here.
	 * Immediately after releasing, it fires a NotifyAll signal
	 * 
	 * @param lockObj Unique Lock Object that has been obtained by getTransactionLock()
	 */
	public void releaseTransactionLock(Object lockObj) {
		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Entering synchronized block in releaseTransactionLock(). " +
				this.mTransactionLock);
		synchronized (this.mTransactionSignal) {
			// This method should only release if the incoming Lock Obj is same as the present obj
			if (this.mTransactionLock == lockObj) {
				// The timer is stopped before the lock is cleared, because
				// stopTransactionLockTimer does nothing when the lock is null.
				this.stopTransactionLockTimer (lockObj);
				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
						"Releasing the Transaction Lock and notifying " + 
						this.mTransactionLock);
				this.mTransactionLock = null;
				// Notify the waiting threads. 
				// Ideally only one should succeed, rest would wait again.
				this.mTransactionSignal.notifyAll();
			} else {
				// A mismatched release is ignored. For example, after a timeout has released the
				// lock, the former holder's release is a no-op.
				this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
						"Cannot release. Mismatch between incoming Lock Obj " + 
						lockObj + " and stored " + this.mTransactionLock);
			}
		}
	}


	/**
	 * Checks the whether the incoming lockObj is same as mTransactionLock, if
	 * it isn't then it waits until everything is fine
	 * @param lockObj	Unique Lock Object that has been obtained by getTransactionLock()
	 */
	public void checkTransactionLock(Object lockObj) {
		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
				"Entering synchronized block in checkTransactionLock(). " + this.mTransactionLock);
		synchronized (this.mTransactionSignal) {
			// If there is a lock and this lock is not the same as incoming lock, keep waiting 
			while (this.mTransactionLock != null && this.mTransactionLock != lockObj) {
				try { 
					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Waiting for Lock - checkTransactionLock() " +
							this.mTransactionLock);
					this.mTransactionSignal.wait();
					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, "Waiting for Lock is over - checkTransactionLock() " +
							this.mTransactionLock);
				} catch (InterruptedException ie) {
					this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
							"Wait Interrupted in checkTransactionLock() " + this.mTransactionLock);
				}
			}
		}
		this.writeLog(this.mLogger, ILogger.LOG_SEVERITY_DEBUG, 
				"Exited synchronized block in checkTransactionLock(). " + this.mTransactionLock);
	}

	/**
	 * Inner class that implements the behaviour when an action is performed on Activation
	 * This implementation contains the behaviour to be exhivited when the Transaction lock
	 * times out.
	 * 
	 */
	private class TransactionLockActionListener implements ActionListener {
		
		public void actionPerformed(ActionEvent event) {
			writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, "TransactionLock has timed out" + 
					mTransactionLock);
			// A timeout releases the lock whoever holds it. The holder's later calls then wait
			// like any other caller.
			synchronized (mTransactionSignal) {
				if (mTransactionLock != null) {
					if (mTransactionLockTimer != null) {
						mTransactionLockTimer.stop ();
					}
					writeLog(mLogger, ILogger.LOG_SEVERITY_DEBUG, 
							"Releasing Lock Obj and notifying " + 
							mTransactionLock);
					mTransactionLock = null;
					// Notify the waiting threads. 
					// Ideally only one should succeed, rest would wait again.
					mTransactionSignal.notifyAll();
				}
			}
		}
	}
	
	/**
	 * Inner class that implements the isValidThread.
	 * 
	 */
	private class ConnectionValidator implements Runnable{
		
		/**
		 * Defaults to false, so a timeout, an interrupt or an admin-down connection all read as
		 * invalid.
		 */
		private boolean mIsValid = false;
		
		public boolean getIsValid() {
			return mIsValid;
		}
		
		public void setIsValid(boolean isValid) {
			mIsValid = isValid;
		}
		
		public void run() {
			try {
				isValidImpl(this);
			} catch (InterruptedException ie) {
				mLogger.writeErrorMessage("Validation thread interrupted!");
				mLogger.writeException(ie);
			}
		}
	}
	
}
