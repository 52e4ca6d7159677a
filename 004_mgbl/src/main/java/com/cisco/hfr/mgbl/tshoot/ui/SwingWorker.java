package com.cisco.hfr.mgbl.tshoot.ui;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread and then finished() on the event dispatching thread. The
 * value is read and written only through synchronized accessors. The worker thread is kept in a
 * ThreadVar that is cleared when construct() ends or when interrupt() is called.
 */
public abstract class SwingWorker
{
	/**
	 * The value of the SwingWorker
	 */
	private Object value; 

    /**
     *  Thread that will be used to execute construct()
     */
    private Thread thread;

    /**
     *  Thread variable used to have access to the thread from every method
     */
    protected ThreadVar threadVar;
    
    protected synchronized Object getValue()
    {
        return value;
    }

    private synchronized void setValue(Object x)
    {
        value = x;
    }

    /**
     *  Returns the timeout in ms, or zero if timeout is disabled
     */
    public int getTimeout()
    {
    	// Zero means start() creates no TimeOuter. Subclasses return a positive number of
    	// milliseconds to enable it.
    	return 0;
    }

    /**
     *  Computes the value to be returned by the <code>get</code> method.
     */
    public abstract Object construct();

    /**
     *  Called on the event dispatching thread (not on the
     *  worker thread) after the <code>construct</code> method
     *  has returned.
     */
    public void finished() {
    }

    /**
     *  Interrupt the thread if it is active and then clears it.
     */
    public void interrupt() 
    {
        // This only sets the interrupt flag, so construct() stops only if it checks the flag or
        // blocks. Clearing the reference makes get() return the current value at once and makes
        // start() do nothing.
        Thread t = threadVar.get();
        if (t != null) {
            System.out.println("SW: \t interrupting "  + t.toString());
        	t.interrupt();
        }
        threadVar.clear();
    }

    /**
     *  Return the value created by the <code>construct</code> method.
     *  Returns <code>null</code> if the current thread was interrupted
     *  while waiting for the value.
     *
     *  @return the value created by the <code>construct</code> method
     */
    public Object get() 
    {
    	// After join() returns, the worker has already cleared threadVar in its finally block, so
    	// the next pass sees null and returns the value.
    	while (true) 
    	{  
    		Thread t = threadVar.get();
    		if (t == null) 
    		{
    			return getValue();
    		}
    		try 
    		{
    			t.join();
    		}
        	catch (InterruptedException e) 
        	{
        		System.out.println("\t======== SW: propagate interrupt() ");
        		// Restores the interrupt status so callers up the stack still see it, then returns
        		// null as documented.
        		Thread.currentThread().interrupt(); // propagate
        		return null;
        	}
        }
    }

    /**
     *  Create a thread that will call the <code>construct</code> method
     *  and then exit.
     */
    public SwingWorker() 
    {
        final Runnable doFinished = new Runnable() 
        {
        	public void run() 
        	{ 
        		finished(); 
      		}
        };
        
        Runnable doConstruct = new Runnable() 
        {
			public void run() 
			{
				try 
				{
					// The value is stored before the reference is cleared, so any get() that sees
					// a null thread also sees this value.
					setValue(construct());
				}
				finally 
				{
					// Cleared in finally so get() stops waiting even if construct() throws.
					// Because this runs before invokeLater, get() called from finished() returns
					// without joining.
					threadVar.clear();
				}
				
				// Reached only if construct() returned normally; an exception from construct()
				// skips finished().
				SwingUtilities.invokeLater(doFinished);
			}
        };
        
        Thread t = new Thread(doConstruct);
        // The thread is created here but runs only when start() is called.
        threadVar = new ThreadVar(t);
    }
      
    /**
     *  Start the worker thread.
     */
    public void start() 
    {
        Thread t = threadVar.get();
        // After the worker ends or interrupt() runs, the reference is null and start() does
        // nothing. Calling start() again while the worker runs makes Thread.start throw
        // IllegalThreadStateException.
        if (t != null) 
        {
        	int timeout = getTimeout();
        	if (timeout > 0)
        	{
        		// start the TimeOuter thread
        		new TimeOuter(t, timeout).start();
        	}

            t.start();
        }
    }

    /**
     *  Class to maintain reference to current worker thread
     *  under separate synchronization control.
     */
    private static class ThreadVar 
    {
    	private Thread thread;
    	ThreadVar(Thread t) { thread = t; }
    	protected synchronized Thread get() { return thread; }
    	synchronized void clear() { thread = null; }
    }

    /**
     * This thread waits timeout milliseconds and if the victim is not done till then
     * the TimeOuter thread interrupt it. 
     */
    private class TimeOuter extends Thread
    {
    	private Thread victim;
    	private long timeout;
    	
    	public TimeOuter(Thread vict, long tout)
    	{
            System.out.println("\t======== creating a new TimeOUter for thread:" + vict + " and timeout " + tout);
            
    		victim = vict;
    		timeout = tout;
    		// A daemon thread, so a pending timer does not keep the JVM alive.
    		setDaemon(true);
    		setPriority(getThreadGroup().getMaxPriority());
    		setName(timeout + " ms TimeOuter for thread " + victim);
    	}
    	
    	public void run()
    	{
    		try
    		{
    			// The catch branch runs only if this timer thread is itself interrupted while
    			// sleeping.
    			sleep(timeout);
    			if (victim.isAlive())
    			{
    				System.out.println("\t======== KILLING the victim (" + victim + ") at " + Thread.currentThread().toString());    				
    				victim.interrupt();
    			}
    		}
    		catch (InterruptedException e)
    		{
                System.out.println("\t======== Victim has finished already, no need to interrupt");
    		}
    	}
    }
}
