package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs IWorkerThread jobs on a ThreadPool, at once or after a delay, and lets a caller wait for
 * them. Each job is started with start(notification) on the pool thread and then run there; it
 * counts as finished when run returns or when it reports jobFinishedExecuting, whichever comes
 * first. The first non-null result passed to a notification (or a RuntimeException thrown by run)
 * is kept for waitForAll.
 * <p>
 * run() is the timer loop that hands delayed jobs to the pool. The constructor starts it on a
 * daemon thread; a caller may run it on another thread as well.
 */
public class JobScheduler implements Runnable
{
  private ThreadPool mPool;

  /** Delayed jobs (TimedJob), ordered by due time. */
  private ArrayList mTimedJobs = new ArrayList();

  /** Jobs handed to the pool and not yet started (Job). */
  private ArrayList mQueuedJobs = new ArrayList();

  /** Jobs started and not yet finished (Job). */
  private ArrayList mRunningJobs = new ArrayList();

  /** Finishes still expected after notifyWhenJobsFinished. */
  private int mJobsToFinish = 0;

  private Object mResult = null;

  /**
   * One execution of a job on the pool. A job dropped before it started does not run.
   */
  private class Job implements Runnable, IWorkerThread.JobFinishedNotification
  {
    private IWorkerThread mJob;
    private boolean mCancelled = false;
    private Thread mThread;

    public Job( IWorkerThread job )
    {
      mJob = job;
    }

    public void run()
    {
      synchronized( JobScheduler.this )
      {
        if( mCancelled )
        {
          return;
        }
        mQueuedJobs.remove( this );
        mRunningJobs.add( this );
        mThread = Thread.currentThread();
      }
      try
      {
        mJob.start( this );
        mJob.run();
      }
      catch( RuntimeException ex )
      {
        // kept as the job's result, so that the pool thread lives on
        jobFinished( ex );
      }
      finally
      {
        synchronized( JobScheduler.this )
        {
          if( mRunningJobs.remove( this ) )
          {
            jobDone();
          }
        }
      }
    }

    public void jobFinished( Object result )
    {
      synchronized( JobScheduler.this )
      {
        if( mResult == null )
        {
          mResult = result;
        }
      }
    }
  }

  private static class TimedJob
  {
    private IWorkerThread mJob;
    private long mDueTime;
    private long mPeriod;

    public TimedJob( IWorkerThread job, long dueTime, long period )
    {
      mJob = job;
      mDueTime = dueTime;
      mPeriod = period;
    }
  }

  /**
   * @param numThreads number of pool threads that run the jobs
   */
  public JobScheduler( int numThreads )
  {
    mPool = new ThreadPool( numThreads );
    Thread timer = new Thread( this, "JobScheduler" );
    timer.setDaemon( true );
    timer.start();
  }

  /**
   * Hands each delayed job to the pool when it is due, and queues a repeating one again one period
   * later. Returns only when its thread is interrupted.
   */
  public synchronized void run()
  {
    while( true )
    {
      long waitTime = 0;
      while( !mTimedJobs.isEmpty() )
      {
        TimedJob timed = (TimedJob)mTimedJobs.get( 0 );
        waitTime = timed.mDueTime - System.currentTimeMillis();
        if( waitTime > 0 )
        {
          break;
        }
        waitTime = 0;
        mTimedJobs.remove( 0 );
        if( timed.mPeriod > 0 )
        {
          addTimedJob( new TimedJob( timed.mJob, System.currentTimeMillis() + timed.mPeriod, timed.mPeriod ) );
        }
        execute( timed.mJob );
      }
      try
      {
        wait( waitTime );
      }
      catch( InterruptedException ex )
      {
        return;
      }
    }
  }

  /**
   * Queues the job on the pool. A job whose parallelInstancesAllowed() is false is not queued
   * while an equal job is still waiting in the queue.
   */
  public synchronized void execute( IWorkerThread job )
  {
    if( isCancelledRunningJob( job ) )
    {
      return;
    }
    if( !job.parallelInstancesAllowed() )
    {
      for( Iterator it = mQueuedJobs.iterator(); it.hasNext(); )
      {
        if( job.equals( ((Job)it.next()).mJob ) )
        {
          return;
        }
      }
    }
    Job entry = new Job( job );
    mQueuedJobs.add( entry );
    mPool.addRequest( entry );
  }

  /**
   * Queues the job on the pool after the given delay in milliseconds.
   */
  public void executeIn( IWorkerThread job, long delay )
  {
    executeInAndRepeat( job, delay, 0 );
  }

  /**
   * Queues the job on the pool after the given delay, then again every period milliseconds after
   * each time it was queued, until the jobs are cancelled. A period of 0 runs it once.
   */
  public synchronized void executeInAndRepeat( IWorkerThread job, long delay, long period )
  {
    if( !isCancelledRunningJob( job ) )
    {
      addTimedJob( new TimedJob( job, System.currentTimeMillis() + delay, period ) );
    }
  }

  private void addTimedJob( TimedJob timed )
  {
    int i = 0;
    while( i < mTimedJobs.size() && ((TimedJob)mTimedJobs.get( i )).mDueTime <= timed.mDueTime )
    {
      i++;
    }
    mTimedJobs.add( i, timed );
    notifyAll();
  }

  /**
   * Marks the started job as finished. Jobs that do not call their notification (their start
   * ignores it) report here; a second report for the same run is ignored.
   */
  public synchronized void jobFinishedExecuting( IWorkerThread job )
  {
    Job found = null;
    for( Iterator it = mRunningJobs.iterator(); it.hasNext(); )
    {
      Job entry = (Job)it.next();
      if( entry.mJob == job && ( found == null || entry.mThread == Thread.currentThread() ) )
      {
        found = entry;
      }
    }
    if( found != null )
    {
      mRunningJobs.remove( found );
      jobDone();
    }
  }

  private void jobDone()
  {
    if( mJobsToFinish > 0 )
    {
      mJobsToFinish--;
    }
    notifyAll();
  }

  /**
   * Drops the delayed and queued jobs, and cancels the running ones. A dropped job counts as
   * finished for waitForAll.
   */
  public synchronized void cancelAllJobs()
  {
    for( int i = mTimedJobs.size(); i > 0; i-- )
    {
      jobDone();
    }
    mTimedJobs.clear();
    for( Iterator it = mQueuedJobs.iterator(); it.hasNext(); )
    {
      ((Job)it.next()).mCancelled = true;
      jobDone();
    }
    mQueuedJobs.clear();
    cancelAllRunningJobs();
  }

  /**
   * Cancels the running jobs: they can no longer schedule themselves again. They are not
   * interrupted (an interrupt would end the pool thread, and IWorkerThread.stop only resets a
   * WorkerThread for its next start), so they still finish.
   */
  public synchronized void cancelAllRunningJobs()
  {
    for( Iterator it = mRunningJobs.iterator(); it.hasNext(); )
    {
      ((Job)it.next()).mCancelled = true;
    }
  }

  private boolean isCancelledRunningJob( IWorkerThread job )
  {
    for( Iterator it = mRunningJobs.iterator(); it.hasNext(); )
    {
      Job entry = (Job)it.next();
      if( entry.mJob == job && entry.mCancelled )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Makes the next waitForAll also wait until this many jobs have finished, counting from now.
   * Call it before queuing them, so that a fast job is not missed.
   */
  public synchronized void notifyWhenJobsFinished( int numJobs )
  {
    mJobsToFinish = numJobs;
  }

  /**
   * Blocks until no job is queued or running (delayed jobs don't count) and the jobs announced by
   * notifyWhenJobsFinished have finished.
   *
   * @return the first non-null result a job reported since the last waitForAll, or null
   */
  public synchronized Object waitForAll()
  {
    try
    {
      while( mJobsToFinish > 0 || !mQueuedJobs.isEmpty() || !mRunningJobs.isEmpty() )
      {
        wait();
      }
    }
    catch( InterruptedException ex )
    {
      Thread.currentThread().interrupt();
    }
    Object result = mResult;
    mResult = null;
    return result;
  }
}
