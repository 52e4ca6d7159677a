package com.cisco.hfr.mgbl.tshoot.model;

/**
 * Test failure instances are returned from tests. Each test failure may
 * support auto repairing the problem it concerns.
 */
public abstract class AbstractTestFailure
    implements
        IAbstractTestFailure
{

    /**
     * Stays null when the no-argument constructor is used, until getFailedTestContext fills it in.
     */
    private ITestContext mTestContext = null;

    public AbstractTestFailure(ITestContext ctx)
    {
        mTestContext = ctx;
    }

    public AbstractTestFailure() { }

    /**
     * Returns the text description of the reason that caused the failure
     * 
     * @return
     */
    public abstract String getReasonText();

    /**
     * Returns the text description of the causes that could have generated the
     * failure
     * 
     * @return
     */
    public abstract String getCausesText();

    /**
     * Returns the text description of the repair action, that is, the action
     * recommended to the user to fix up the problem manually
     * 
     * @return
     */
    public abstract String getRepairActionText();

    /**
     * Returns the repair action timeout expressed in milliseconds. After the
     * repair action interval passes the process of autorepairing will be
     * interrupted. Default Value is 1 minute.
     * 
     * @return
     */
    public int getRepairActionTimeout()
    {
        return 60 * 1000;
    }

    /**
     * Returns the test context of the failed context.
     * 
     * @return
     */
    public final ITestContext getFailedTestContext()
    {
        // Creates an empty TestContext on first use so callers never get null. That includes the
        // repair thread started by repair().
        if (mTestContext == null)
            mTestContext = new TestContext();
        return mTestContext;
    }

    /**
     * Returns whether the failure is repairable or not.
     * 
     * @return
     */
    public boolean isRepairable()
    {
        return false;
    }

    /**
     * Returns a non-null value if some undefined repair data should be
     * collected with the user to perform the repair. Override in extending
     * classes to provide such functionality.
     * 
     * @return
     */
    public AdditionalRepairData getAdditionalRepairData()
    {
        return null;
    }

    /**
     * Initiates the repair process. This version performs the repair by calling
     * {@link #repairImpl(ITestContext)}. Override the instance method instead
     * of this Final method.
     */
    public final synchronized void repair() throws Exception
    {
        // Reads the field directly, so it can print null before getFailedTestContext has run.
        trace("AbstractTestFailure.repair(): the context is "
                + mTestContext);

        RepairInvocation repairInvoker = null;
        try
        {
            // IllegalArgumentException is not a LinkageError, so it leaves repair() directly. The
            // code after the try therefore always has a non-null repairInvoker.
            if (!isRepairable())
                throw new IllegalArgumentException("The failure ["
                        + getReasonText() + "] is NOT repairable automatically");

            repairInvoker = new RepairInvocation(getFailedTestContext());
            // The timer interrupts the calling thread, which is blocked in join below. That
            // interrupt becomes the InterruptedException handled here.
            TimeOuter toActivator = new TimeOuter(Thread.currentThread(),
                getRepairActionTimeout());
            toActivator.start();
            repairInvoker.start();
            try
            {
                repairInvoker.join();
            }
            catch (InterruptedException e)
            {
                // Interrupting only asks the repair thread to stop. repairImpl must react to
                // interruption for the timeout to end it.
                repairInvoker.interrupt();
                throw new Exception("Repair action timed out!");
            }
            finally
            {
                toActivator.interrupt();
            }
        }
        catch (LinkageError le)
        {
            throw new Exception("Linkage error: "+le+", please check your classpath");
        }

        // join gives a happens-before edge, so the exception written by the worker thread is
        // visible here. Only Exceptions are captured; Errors are not passed back.
        Exception e = repairInvoker.getException();
        if (e != null)
            throw e;
    }

    /**
     * Inner, non-static class, so every instance belongs to an enclosing failure.
     */
    public class AdditionalRepairData
    {
        public String key;
        public String[] values;
        public String prompt;
    }

    /**
     * The thread that invokes the {@link #repairImpl(ITestContext)} method.
     * 
     */
    private class RepairInvocation
        extends Thread
    {
        private ITestContext mCtx;
        private Exception mExc;

        public RepairInvocation(ITestContext ctx)
        {
            super();
            // Calls the outer getReasonText, so the reason text must be ready before repair
            // starts.
            setName("Thread for repair action [" + getReasonText() + "]");
            mCtx = ctx;
            mExc = null;
        }

        public Exception getException()
        {
            return mExc;
        }

        public void run()
        {
            try
            {
                repairImpl(mCtx);
            }
            catch (Exception e)
            {
                mExc = e;
            }
        }
    }

    /**
     * Auxiliary thread, interrupting the victim thread after timeout elapses.
     */
    private class TimeOuter
        extends Thread
    {
        private Thread victim;
        private long timeout;

        public TimeOuter(Thread victim, long timeout)
        {
            this.victim = victim;
            this.timeout = timeout;
            // Daemon, so a pending timer does not keep the JVM alive.
            setDaemon(true);
            // Uses the highest priority allowed in its group so the timeout fires promptly.
            setPriority(getThreadGroup().getMaxPriority());
            setName(timeout + " ms TimeOuter for thread " + victim);
        }

        public void run()
        {
            try
            {
                sleep(timeout);
                if (victim.isAlive())
                {
                    victim.interrupt();
                }
            }
            catch (InterruptedException e)
            { }
        }
    }

    /**
     * Performs the actual repair; invoked by {@link #repair()}.
     * 
     * @throws Exception
     */
    protected void repairImpl(ITestContext ctx)
        throws Exception
    {
        // This default always throws. A failure that reports isRepairable true must override it.
        throw new Exception("Functionality not implemented yet for "
                + toString());
    }

    /**
     * Returns some data identifying - briefly, one line at most - the failure
     * 
     * @return
     */
    public String toString()
    {
        // Calls the abstract getReasonText, so subclasses must not depend on toString while they
        // are being constructed.
        return (isRepairable() ? "repairable" : "non-repairable")
                + " test failure of [" + getReasonText() + "]";
    }

    /**
     * Debug
     * 
     * @param s
     */
    protected void trace(String s)
    {

    }
}
