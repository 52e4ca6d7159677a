package com.cisco.hfr.mgbl.tshoot.model;

import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

/**
 * This class provides means for the management of (test) tasks that the Troubleshooter wants to perform.
 * The class is implemented as a Singleton.
 * The manager class is a part of an MVC pattern implementation.
 *
 * <p>The Test Manager may be queried for the successfulness of the last test (using
 * <CODE>isSuccessfull()</CODE> method). In order to retreive information about the last test Failure
 * (if any) the Test Manager must previosuly be registered as an Observer of <code>TestEvent</code> in
 * the corresponding Test View. Upon receiving a <CODE>TestEvent</CODE> a View has to check its type
 * which may be: test started, test failed etc. It would be the only way to retreive test failure infromation.
 * </p>
 * <p> Reset operation is performed on every <code>testAll()</code> invocation
 * </p>
 *
 */
public class TestManager extends Observable implements ITestManager {

	// Default ctor is hidden to close access to this class via new()
	private TestManager() {
	}



	/** A collection of all registered tests */
	private Vector registeredTests = new Vector();


	/**
	 * Insance is kept to enforce Singletone pattern
	 */
	private static volatile TestManager mInstance = null;


	/**
	 * Default timeout for every test, to be used in case if particular test does not extend
	 * TestBase class (of which timeout is a member)
	 */
	private int mTimeout = 120000 ;


	/**
	 * Marks the whole process as interrupted by user
	 */
	private boolean isInterrupted = false;


	/**
	 * Marks the whole process as Timed out (i.e. a particular test timed out)
	 */
	private boolean isTimedOut = false;

	/**
	 * Marks the whole process as successful (no notifications recieved)
	 */
	private boolean isSuccess = false;


	/**
	 * Used mainly for Failure info
	 */
	private ITestContext testContext = null;


	/**
	 * A well-known failure which indicates timeout event.For no specific
	 * test timeout indication.
	 */
	private static final IAbstractTestFailure mTimeoutFailure =
		new GeneralTestFailure("Test (general) timed out",
				"There may be variety of causes\n" +
				"Most probably specific test's time out is larger than Troubleshooter's timeout value",
				"Try again");



	// -=-=-=-=-=-=-=-=-=-=-=-=- Methods -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-

	/**
	 * Returns a <CODE>TestManager</CODE> sigleton
	 * To enforce singleton pattern, default constructor is to be made private,
	 * thus emulating friendly access.
	 * Synchronization of singleton is achieved using double lock method.
	 *
	 * @return TestManager instance
	 */
	public static TestManager instance() {
		// The outer check skips locking once the instance exists; the inner check stops a second
		// construction when two threads pass the outer check together.
		if ( mInstance == null ) {
			synchronized ( TestManager.class ) {
				if ( mInstance == null ) {
					mInstance = new TestManager();
				}
			}
		}
		return mInstance;
	}


	/**
	 * Set Test Context for this TestManager
	 * @param ctx The ITestContext layer with all the testing parameters set
	 */
	public void setTestContext( ITestContext ctx )  {
		// initTestManager reads the connection properties from this context, so it has to be set
		// before that call.
		testContext = ctx;
	}




	/**
	 * Sets a timeout value for EVERY test.
	 * Default timeout is set to 2 min (120 000 moses :)).
	 * The value is MILLISECONDS. If a particular test is still alive by that time
	 * it is terminated. The timeout is set by <CODE>java.lang.Thread.interrupt()</CODE>.
	 * The Synchronization of the method is essential.
	 *
	 * @param to Timeout value in milliseconds (precision may vary)
	 */
	public final synchronized void setTimeout( int to )  {
		mTimeout = to;
	}

	/**
	 * Returns a timeout value for EVERY test.
	 * Default timeout is set to 2 min (120 000 moses :)).
	 * The value is MILLISECONDS. If a particular test is still alive by that time
	 * it is terminated.
	 *
	 * @return Timeout value in milliseconds (precision may vary)
	 */
	public final int getTimeout()  {
		return mTimeout;
	}


	/**
	 * Specialize the test-chain with the config
	 * @param testID the only test to keep in the chain; if null, the whole chain is kept
	 */
	public synchronized void initTestManager( String testID ) throws IllegalArgumentException
	{
		// Connection catagory
		String catagory = (String) testContext.getProperty ("Connection Category");

		// Scripted connections are rejected before the chain is rebuilt, so the chain from the
		// previous initialization is left as it was.
		if ( catagory != null && catagory.equals("Scripted")) {
			throw new IllegalArgumentException("Troubleshooting scripted login connections is not supported");
		}

		// This clears the chain and rebuilds it, so tests added earlier through addTest or
		// addTestAt are dropped.
		fullTestChainInitialization();

		// Specialize further 

		if ( testID != null ) {
			boolean isFound      = false;
			IAbstractTest  tempAt       = null;

			// Leave only requested one 
			do {
				// After a full initialization the chain holds at least two tests, so the first
				// get(0) never sees an empty vector. Only tests ahead of the match are removed:
				// the match and every test after it stay. For example, with DNS, Ping, TTYServices
				// and Ping's ID, only DNS is removed.
				tempAt = (IAbstractTest) registeredTests.get(0);

				if (tempAt.getID().equals(testID) ) {
					trace("Test " + tempAt.getID() + " EQUALS " + testID);
					isFound = true;
					break;
				}
				else {
					tempAt = (IAbstractTest) registeredTests.remove(0);
					trace( "Removing test " + tempAt.getID() + " since it is not equal to " + testID );
				}
			}while( registeredTests.size() > 0 );

			// When no ID matches, every test has been removed, so the chain is empty when this is
			// thrown.
			if (!isFound) throw new IllegalArgumentException("The test with ID " + testID + " is not reistered!");
		} // ENDOF if specialized tesing
	}


	/**
	 * Initialize the whole test chain
	 */
	private void fullTestChainInitialization()
	{
		// Prepare the chain 

		registeredTests.removeAllElements();

		// Tests run in the order they are added here. A TTY connection gives DNS, Ping,
		// TTYServices. Any other connection gives DNS, Ping, CORBAServices, Notification.
		IAbstractTest at = null; // cache to compact

		at = new DNSNameTest();
		addTest(at);

		at = new PingTest();
		addTest(at);

		// Connection catagory
		String catagory = (String) testContext.getProperty ("Connection Category");

		// When called through initTestManager, Scripted has already been rejected, so this branch
		// always runs on that path.
		if ( catagory == null || !catagory.equals("Scripted")) {
			boolean isTTY = false;
			// Get host connection type
			String cType = (String) testContext.getProperty ("Connection Type");
			if ( cType != null && cType.equals("TTY") ) isTTY = true;

			at = isTTY? (IAbstractTest) new TTYServicesTest() : (IAbstractTest) new CORBAServicesTest();
			addTest(at);

			if (  !isTTY )	{
				at = new NotificationTest();
				addTest(at);
			}
		}
	}



	/**
	 * @return Whether the last test performed by the Manager was successful.
	 * Returns false if there has been no testing prior to this invocation
	 */
	public boolean isSuccessfull() {
		// Stays false until a testAll run ends with no failures and no interruption. reset() and
		// every new testAll clear it; testStep never sets it.
		return isSuccess;
	}


	/**
	 * Performes ALL the registered tests. In the order of registration. Some tests may declare
	 * (at the decision-making stage) not to be performed in the context provided by the user.
	 *
	 * @param ctx A Test Context which may override default context seting (must be separated from the default
	 * one for higher abstraction)
	 * @return An array of <CODE>TestFailures</CODE> that haven been encountered during the test.
	 * An empty array is returned if no failures occured during testing
	 */
	public final synchronized IAbstractTestFailure[] testAll( ITestContext ctx ) {


		trace("TEST ALL() in thread " + Thread.currentThread().toString() );

		// Reset everything

		reset();

		// Prepare necessary data

		Iterator  registeredTestIterator = registeredTests.iterator();
		IAbstractTest    currentTest            = null;
		IAbstractTestFailure currentFailure         = null;
		Vector                 failureList            = new Vector();

		// A test that returns a failure stops the loop only when its continueIfFailed says so. A
		// timeout counts as a failure, not as an interruption.
		while (registeredTestIterator.hasNext()) {
			currentTest = (IAbstractTest) registeredTestIterator.next();
			currentFailure = invokeTest( currentTest, ctx );

			// If failure exists add it to the list 
			if ( currentFailure!=null ) {
				failureList.add(currentFailure);

				// ... stop further tests if user decided to do so
				if (!currentTest.continueIfFailed(ctx))
					break;
			}

			// Respect the postponment/stop (CANCEL button pressing) or everything
			if (isInterrupted)
				break;
		}	// ENDOF tests performing

		// Mark the whole process as successful 

		markEndOfTesting( (failureList.size()==0 && !isInterrupted)?(true):(false) );

		// The array's runtime type is AbstractTestFailure[], so each collected failure has to be
		// an AbstractTestFailure, or toArray throws ArrayStoreException.
		return (IAbstractTestFailure[]) failureList.toArray( new AbstractTestFailure[failureList.size()] );
	}

	// helper for testAll()
	private void markEndOfTesting( boolean modelSuccess ) {
		// Observers are notified before isSuccess changes. During the notification isSuccessfull()
		// still returns false, the value set by reset().
		if (modelSuccess) {
			sendTestEvent( new TestEvent ( TestEvent.ALL_COMPLETED_SUCCESS, "all", "all", null) );
			isSuccess = true;
		}
		else {
			sendTestEvent (new TestEvent (TestEvent.ALL_COMPLETED_FATAL_ERROR, "all", "all", null) );
			isSuccess = false;
		}
	}



	// Helper to notification-based methods (testALL and testStep)
	private void sendTestEvent ( TestEvent tEvent ) {
		// Without setChanged, Observable.notifyObservers does nothing. Observers run synchronously
		// on the calling thread while the manager's lock is held.
		setChanged();
		notifyObservers (tEvent);
	}



	/**
	 * Performes one test (the first registered one with the given id)
	 *
	 * @param ctx A Test Context which may override default context seting (must be separated from the default
	 * one for higher abstraction)
	 * @return A <CODE>TestFailure</CODE> occured during the test
	 */
	public final synchronized IAbstractTestFailure testStep( String testId, ITestContext ctx ) {
		IAbstractTest currentTest = null;
		IAbstractTestFailure currentFailure = null;
		Iterator  registeredTestIterator = registeredTests.iterator();

		while (registeredTestIterator.hasNext()) {
			IAbstractTest candidateTest = (IAbstractTest) registeredTestIterator.next();
			// Only the first test with this ID is run.
			if ( candidateTest.getID().equals(testId) ) {
				currentTest = candidateTest;
				currentFailure = invokeTest( currentTest, ctx );
				break;
			}
		}

		// testStep does not call reset(), so interruption and timeout flags left by an earlier run
		// carry over.
		if (currentTest == null) throw new NullPointerException("ERROR: No " + testId + " resistered test was found!");
		return currentFailure;
	}


	// -- Private testing invoker
	// Test framework must always be ready
	private IAbstractTestFailure invokeTest( IAbstractTest atest, ITestContext ctx ) {

		IAbstractTestFailure failtureObject = null;

		// A skipped test sends no event and counts as no failure.
		if ( !atest.toBeChecked(ctx) )
			return null; // This test is not to be invoked

		sendTestEvent (new TestEvent ( TestEvent.STEP_START, atest.getID(), atest.getDescription(), null) );


		// Perform Test in a separate Thread to make possible interruption from outside
		TestInvocation testRun = new TestInvocation( atest, ctx );

		// Setup Timeout & interruption

		TimeOuter tOut = new TimeOuter( Thread.currentThread() ,  
				(atest.getTestTimeout() > getTimeout())? 
						(getTimeout()):
							(atest.getTestTimeout()) );

		// The watchdog gets the smaller of the two timeouts. For example, a test asking for 300000
		// ms under the default 120000 ms gets 120000 ms. Its victim is the thread blocked in join
		// below, not the test thread.
		tOut.start();
		// The watchdog starts first so its clock covers the whole test.
		testRun.start();

		try {
			testRun.join();
			// This wakes the watchdog from its sleep so it does not fire after the test has
			// already finished.
			synchronized (tOut) {
				tOut.interrupt();
			}
			// The watchdog fired just as the test finished: drop its late interrupt and flag.
			if (isTimedOut) {
				Thread.interrupted();
				isTimedOut = false;
			}
		}
		catch (InterruptedException ie) {
			// The test thread is only asked to stop, and it is not joined again. On a timeout its
			// later result is ignored.
			testRun.interrupt();

			// The watchdog sets this flag before it interrupts. An interrupt with the flag clear
			// came from elsewhere and marks the whole run as interrupted.
			if (isTimedOut) {
				// Cleared here so the next test starts without a stale timeout.
				isTimedOut = false;
				trace("\t----------------- Thread " + testRun + " timed out");
				failtureObject = mTimeoutFailure;
			} else {
				trace("\t------------------ Thread "+ testRun + " is interrupted");
				isInterrupted = true;
			}
		}

		// An interrupted test adds no failure. testAll then stops on the same flag.
		if (isInterrupted) {
			markInterrupted(atest);
			return null;
		}

		// Failture object e.g. mTimeOutFailure could have been set already
		if ( failtureObject == null ) {
			// Reading after join sees the value written by the test thread, because join orders
			// those writes before this read.
			failtureObject = testRun.getFailureObject();
		}

		TestEvent testEvent  = null;
		if ( failtureObject==null ) {
			sendTestEvent (new TestEvent ( TestEvent.STEP_END, atest.getID(), atest.getDescription(), null) );
			return null;
		}

		sendTestEvent (new TestEvent ( TestEvent.STEP_WARNING, atest.getID(), atest.getDescription(), failtureObject) );

		return failtureObject;

	}

	// Helpers
	// ------------------------------------------------------------

	// -- Notify observers about abnormal test end	
	private void markInterrupted ( IAbstractTest atest ) {
		sendTestEvent (new TestEvent ( TestEvent.STEP_INTERRUPTED, atest.getID(), atest.getDescription(), null) );
	} // ENDOF markInterrupted()



	/**
	 * Adds a new test to be performed to the Test Manager.
	 * Equivalent to <code>addTestAt(at, registeredTests.size())</code>.
	 * Synchronization of the method is essential.
	 *
	 * @param at An <CODE>AbstractTest</CODE> to be performed after the already registered tests
	 */
	public final synchronized void addTest( IAbstractTest at ) {
		// Duplicates are allowed, and the position decides execution order.
		registeredTests.add( at );
	}

	/**
	 * Inserts the specified test into the test chain at the given index
	 * (throws <code>ArrayIndexOutOfBoundsException</code> if index is &lt; 0 or &gt; (testCahin.size)
	 * Reindexing tests is inavitable thus the method is synchronized
	 *
	 * @param at - Abstract Test to add to the execution chain
	 * @param index - position of <CODE>at</CODE> in the chain
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public final synchronized void addTestAt(IAbstractTest at, int index) throws ArrayIndexOutOfBoundsException {
		// An index equal to the chain size appends. An index below 0 or above the size throws.
		registeredTests.insertElementAt(at, index);
	}

	/**
	 * Removes a first occurrence of <CODE>id</CODE> from the test chain if it is present there.
	 * Synchronization of the method is essential.
	 *
	 * @param id An <CODE>AbstractTest</CODE> id to be find and removed if exists
	 * @return Whether an elemenet has been found and removed
	 */
	public final synchronized boolean removeTest( String id ) {
		Iterator it = registeredTests.iterator();
		while (it.hasNext()) {
			if ( ((IAbstractTest) it.next()).getID().equals(id) ) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/**
	 * Resets the Manager to be readdy for the next test
	 */
	public final synchronized void reset() {
		// Neither the chain nor the test context is touched here.
		isInterrupted = false;
		isTimedOut  = false;
		isSuccess = false;
	}

	/* ======================== Private - helper class -========================= */

	private void setTimedOut() {
		isTimedOut = true;
	}



	private class TestInvocation extends Thread {

		IAbstractTest     mAt;
		ITestContext  mCtx;
		IAbstractTestFailure mAtf;

		public TestInvocation( IAbstractTest at, ITestContext ctx  ) {
			mAt = at;
			this.setName(at.getID());
			mCtx = ctx;
			mAtf = null;
			trace("\t>>>>>>> creating a new test invocation thread with priorty " + 
					this.getPriority() + ", where max priority is " + getThreadGroup().getMaxPriority());
		}

		public IAbstractTestFailure getFailureObject() {
			return mAtf;
		}

		/**
		 * An exception escaping test() ends the thread with mAtf still null. invokeTest treats
		 * that as no failure.
		 */
		public void run() {
			// Perform Test and save its failure (if any)
			mAtf = mAt.test(mCtx);
		}

	}



	/* ================================= TimeOuter class ======================================= */


	/**
	 * Observes a thread (victim) for the given timeout value. Upon timeout event the given victim
	 * is interrupted, and the corresponding flag is notified.
	 * Timeout value is in milliseconds.
	 */

	private class TimeOuter extends Thread {

		// Thread to be observed by
		private Thread victim;
		// A timeout
		private long timeout;

		/**
		 * Creates a daemon TimeOuter for the given victim thread and timeout
		 */
		public TimeOuter (Thread victimThread, long _timeout) {
			victim = victimThread;
			timeout = _timeout;
			// Daemon, so a watchdog still sleeping does not keep the JVM alive.
			this.setDaemon(true);
			this.setPriority(getThreadGroup().getMaxPriority() );
			this.setName(_timeout+" ms TimeOuter for thread " + victimThread);
			trace("\t>>>>>>> creating a new TimeOUter for thread:" + victimThread + " and timeout " + timeout
					+ " with priorty " + this.getPriority());
		}

		public void run() {
			try {
				// An interrupt during this sleep means invokeTest saw the test finish, so nothing
				// is flagged.
				sleep (timeout);
				synchronized (this) {
				// Check again
				if (victim.isAlive() && !isInterrupted()) {
					trace("\t>>>>>>> KILLING the victim (" + victim + ") at " + Thread.currentThread().toString() );
					// The flag must be set before the interrupt, so the catch in invokeTest can
					// tell a timeout from a cancel.
					setTimedOut();
					victim.interrupt();
				}
				}
			}
			catch (InterruptedException ie) {
				trace("\t>>>>>>> Victim has finished already, no need to interrupt");
				// Victim has finished. No timeout :)
			}
		}
	}	// ============ ENDOF TimeOuter
	

    /**
     * Discards its input, so trace calls in this class produce no output.
     */
    private void trace(String s) 
    {
    }    
}
