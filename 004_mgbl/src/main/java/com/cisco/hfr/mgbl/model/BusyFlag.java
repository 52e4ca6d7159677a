package com.cisco.hfr.mgbl.model;

/** This class implements an internal cross-object busy-flag which prevents
 *  multiple threads from simultaneously accessing the flag holder (synchronized
 *  access to the busy-flag object, not itself).
 */
public class BusyFlag
{
    /**
     * Reentrant ownership: mRefCount counts nested acquires by mOwnerThread. The flag is freed
     * only when the count falls back to 0.
     */
    private Thread mOwnerThread = null;
    private int mRefCount = 0;

    /** Constructor */
    public BusyFlag()
    {
    }

    /** This method tries to acquire the Busy-Flag, and blocks
     *  until the Busy-Flag can be acquired.
     *  If the current thread already "has" the Busy-Flag,
     *  this method does nothing.
     */
    public synchronized void acquire()
    {
        boolean isBusyFlagAcquired = tryAcquire(); 
        while (isBusyFlagAcquired == false)
        {
             try
             {
                // wait releases this monitor so another thread's release can run. Every wakeup,
                // interrupt or otherwise, rechecks through tryAcquire, so acquire returns only
                // once the flag is held. Interrupts are swallowed.
                this.wait();
             }
             catch (Exception ex)
             {
                 // if interrupted, try to get the busy flag (again)
             }
             isBusyFlagAcquired = tryAcquire(); 
        }
    }

    /** This method tries to acquire the Busy-Flag.
    *  If the current thread already "has" the Busy-Flag,
    *  this method does nothing.
    *  
    *  @return true if successful, false if not
    */
   public synchronized boolean tryAcquire()
   {
       boolean successful = false;
       // get the Busy-Flag if it's available
       if (mOwnerThread == null)
       {
           mOwnerThread = Thread.currentThread();
           mRefCount = 1;
           successful = true;
       }
       else
       {
           // The owning thread re-entering bumps the count. Any other thread gets false at once,
           // without waiting.
           if (mOwnerThread == Thread.currentThread())
           {
               mRefCount++;
               successful = true;
           }
       }
       return successful;
   }

    /** This method releases the Busy-Flag.
     *  If the current thread does not "have" the Busy-Flag,
     *  this method does nothing.
     */
    public synchronized void release()
    {
        // if the current thread "has" the Busy-Flag, release it
        if (getBusyFlagOwner() == Thread.currentThread())
        {
            // Each acquire needs a matching release. For example, two acquires followed by one
            // release still leave the flag held. Releases from other threads are ignored, so the
            // count never goes below zero.
            mRefCount--;
            if (mRefCount == 0)
            {
                // notify wakes a single waiter, which then retries tryAcquire.
                mOwnerThread = null;
                // wake any threads that needs the Busy-Flag
                this.notify();
            }
        }
    }

    /** This method determines which Thread currently "has" the Busy-Flag.
     */
    public synchronized Thread getBusyFlagOwner()
    {
        return mOwnerThread;
    }

}
