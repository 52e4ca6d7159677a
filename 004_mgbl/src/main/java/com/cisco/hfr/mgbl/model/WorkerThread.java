/*
 * Runs doWork on whichever thread calls run, but only after start has supplied a callback, then
 * clears the start flag and reports the outcome to that callback. run blocks on mSync until start
 * sets the flag, and the loop also covers start arriving first, spurious wakeups and ignored
 * interrupts.
 */
package com.cisco.hfr.mgbl.model;

public abstract class WorkerThread implements IWorkerThread
{

  private volatile boolean mStart = false;
  private Object mSync = new Object();

  private JobFinishedNotification mCallback;

  public final void run()
  {
    ElementException error = null;

    synchronized( mSync )
    {
      while( !mStart )
      {
        try
        {
          mSync.wait();
        }
        catch( InterruptedException ex )
        {
          // do nothing
        }
      }
    }

    try
    {
      this.doWork();
    }
    catch( ElementException ex )
    {
      // Only ElementException reaches the callback, and any other exception leaves run without
      // calling it.
      error = ex;
    }

    stop();
    mCallback.jobFinished( error );
  }

  public void start( JobFinishedNotification callback )
  {
    synchronized( mSync )
    {
      mCallback = callback;
      mStart = true;
      mSync.notify();
    }
  }

  public final void stop()
  {
    mStart = false;
  }

  public boolean parallelInstancesAllowed()
  {
    return true;
  }

  public abstract void doWork() throws ElementException;

}
