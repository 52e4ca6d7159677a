package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;

/**
 * Runs a fixed set of worker threads that take requests in FIFO order from mRequests. All queue
 * state is guarded by mBusyFlag, and both CondVars are bound to that same flag.
 */
public class ThreadPool
{

  /**
   * Template class for worker thread pool requests. The requests hold runnable
   * objects which implement the worker thread job.
   * 
   */
  private class ThreadPoolRequest
  {
    private Runnable mJob;
    private Object mLock;

    public ThreadPoolRequest( Runnable runnable, Object lock )
    {
      mJob = runnable;
      mLock = lock;
    }

    /**
     * Returns the Runnable object associated with this request. This Runnable
     * holds the task that needs to be performed as part of this request.
     * 
     * @return The thread pool job associated with this request.
     * @see java.lang.Runnable
     */
    public Runnable getJob()
    {
      return (mJob);
    }

    /**
     * Return the Object on which the caller of
     * {@link ThreadPool#addRequestAndWait(Runnable)}
     * synchronized, if any. It is notified by
     * {@link ThreadPool#popRequest()} once the request has been taken
     * from the queue.
     * 
     * @return the lock object, if any
     */
    public Object getLock()
    {
      return (mLock);
    }
  }

  /**
   * Worker thread class for the thread pool system. Each thread takes
   * requests from the queue and runs their jobs.
   * 
   */
  private class ThreadPoolThread extends Thread
  {

    // state variables
    private volatile boolean mShouldRun = true;

    public ThreadPoolThread( int threadNumber )
    {
      super( "ThreadPoolThread " + threadNumber );
    }

    public void run()
    {
      ThreadPoolRequest request = null;

      // The busy flag is held only while taking a request or updating the running job count. The
      // job runs after the flag is released, so add and the other workers are not blocked by it.
      while( mShouldRun )
      {
        try
        {
          getBusyFlag().acquire();

          // mShouldRun is rechecked after every wake, so the cvBroadcast from waitForAll(true)
          // ends this loop.
          while( request == null && mShouldRun )
          {
            request = popRequest();
            if( request != null )
            {
              mActiveJobs++;
            }
            if( request == null )
            {
              try
              {

                // notify anyone waiting for all requests to be done
                // An empty queue with no running job clears mRequestAvailable before signalling, so
                // a later waitForAll does not wait.
                if( mActiveJobs == 0 )
                {
                  mRequestAvailable=false;
                  ThreadPool.this.getNoMoreRequestsCondVar().cvSignal();
                }

                getRequestAvailableCondVar().cvWait();
              } catch( Exception e )
              {
                // Any exception from cvWait, including an interrupt, ends this worker. The finally
                // block still releases the flag.
                return;
              }
            }
          }
        }
        finally
        {
          getBusyFlag().release();
        }

        // After shutdown, request may still be null, so this check prevents a
        // NullPointerException. A request popped just as shutdown is flagged is not run.
        if( mShouldRun )
        {
          try
          {
            request.getJob().run();
          }
          finally
          {
            getBusyFlag().acquire();
            mActiveJobs--;
            getBusyFlag().release();
          }
          request = null;
          yield();
        }

      } // end - while ( shouldRun )

    }
  } // end - ThreadPoolThread class

  // thread pool variables
  private BusyFlag mBusyFlag;
  private CondVar mRequestAvailableCondVar;
  private CondVar mNoMoreRequestsCondVar;
  private ThreadPoolThread[] mPoolThreads;
  private ArrayList mRequests; // resizable array...
  private boolean mTerminated = false;
  // number of jobs taken from the queue and still running, guarded by mBusyFlag
  private int mActiveJobs = 0;
  // initialized to false, set when a new request is added,
  // set to false by a worker thread which finds the queue empty
  boolean mRequestAvailable = false;

  /**
   * Create a thread pool with a set number of worker threads. These worker
   * threads will run in the background waiting for requests. When a request is
   * available, a worker thread will remove that request and perform the task
   * specified by the request.
   * 
   * @param numThreads
   *          The number of worker background threads
   */
  public ThreadPool( int numThreads )
  {
    mBusyFlag = new BusyFlag();

    mRequestAvailable = false;
    mRequestAvailableCondVar = new CondVar( mBusyFlag );

    // condition variable to allow client to wait for all requests to finish
    mNoMoreRequestsCondVar = new CondVar( mBusyFlag );

    mRequests = new ArrayList();
    // With numThreads of 0 nothing ever runs queued jobs, and a negative count throws
    // NegativeArraySizeException.
    mPoolThreads = new ThreadPoolThread[ numThreads ];

    // Create threads
    for( int i = 0; i < numThreads; i++ )
    {
      mPoolThreads[ i ] = new ThreadPoolThread( i );
      mPoolThreads[ i ].start();
    }
  }

  /**
   * Returns the semaphore handle for the thread pool.
   */
  private BusyFlag getBusyFlag()
  {
    return (mBusyFlag);
  }

  /**
   * Returns the cv for the thread pool.
   */
  private CondVar getRequestAvailableCondVar()
  {
    return (mRequestAvailableCondVar);
  }

  private CondVar getNoMoreRequestsCondVar()
  {
    return (mNoMoreRequestsCondVar);
  }

  /**
   * Add a request to be processed by the thread pool. 
   * 
   * This private method is called by all other add- variants.
   * 
   * @param job
   *          The Runnable implementing the task to be performed as a result of
   *          this request.
   * @param objToWaitOn
   *          Object to notify once the request has been taken from the queue,
   *          or null
   */
  private void add( Runnable job, Object objToWaitOn )
  {
    try
    {
      getBusyFlag().acquire();

      // After shutdown, add throws IllegalStateException; the finally block still releases the
      // flag.
      if( mTerminated )
      {
        // Notify the sender
        throw new IllegalStateException( "Thread pool has shut down" );
      }

      mRequests.add( new ThreadPoolRequest( job, objToWaitOn ) );
      mRequestAvailable = true;
      // Wakes one waiting worker.
      getRequestAvailableCondVar().cvSignal();
    }
    finally
    {
      getBusyFlag().release();
    }
  }

  /**
   * Adds a job to the queue of requests to be processed. This
   * request is placed at the end of the queue and will be processed after all
   * other preceding requests have been processed.
   * 
   * @param job
   *          The job to be added.
   */
  public void addRequest( Runnable job )
  {
    add( job, null );
  }

  /**
   * Get the first request from the queue.
   */
  public final ThreadPoolRequest peekRequest()
  {
    // Get the first item in the list
    if( mRequests.size() > 0 )
      return ((ThreadPoolRequest)mRequests.get( 0 ));
    else
      return (null);
  }

  /**
   * Removes the request from the queue.
   * 
   * @return The request just removed from the queue. If the queue is empty,
   *         return null.
   */
  public final ThreadPoolRequest popRequest()
  {
    try
    {
      // The busy flag makes peeking and removing the request
      // a single atomic transaction.

      getBusyFlag().acquire();

      // Remove the item
      ThreadPoolRequest result = peekRequest();
      if( result == null ) // if no requests
      {
        return (null);
      }

      mRequests.remove( 0 );

      // if we are using addRequestAndWait, we need to notify the
      // waiting caller so that they know we've picked up the job!
      Object lock = result.getLock();
      // The caller of addRequestAndWait holds this monitor until it is inside dummy.wait(), so
      // this block waits for that, and the notify cannot be lost.
      if( lock != null )
      {
        synchronized( lock )
        {
          lock.notify();
        }
      }

      return (result);
    }
    finally
    {
      getBusyFlag().release();
    }
  }

  /**
   * Removes all pending requests from the queue.
   */
  public final void cancelRequests()
  {
    try
    {
      // Requires the busy flag to let its holder acquire it again, because popRequest and
      // waitForAll both acquire it inside this block.
      getBusyFlag().acquire();

      if( mTerminated )
      {
        // Notify the sender
        throw new IllegalStateException( "Thread pool has shut down" );
      }

      int numRequests = mRequests.size();

      // Cancelled requests are discarded without running. Their addRequestAndWait callers are
      // still notified and return.
      for( int i = 0; i < numRequests; i++ )
      {
        // Remove the item
        popRequest();
      }

      // Wait till all requests are done
      try
      {
        // An interrupt here is swallowed, and cancelRequests returns without any further wait.
        waitForAll();
      } catch( InterruptedException iex )
      {
        ; // do nothing
      }

    }
    finally
    {
      getBusyFlag().release();
    }
  }

  /**
   * Adds a job and waits until it has been taken from the queue before
   * returning.
   * @param job
   *          The job to be added.
   */
  public void addRequestAndWait( Runnable job ) throws InterruptedException
  {
    // A new lock object for each call means the notify in popRequest wakes only this caller. The
    // method returns when the job has left the queue, not when the job has finished.
    Object dummy = new Object();
    synchronized( dummy )
    {
      add( job, dummy  );
      dummy.wait(); // wait till job is out of queue
    }
  }

  /**
   * Only returns once all current and future requests have finished. No new
   * requests should be added after this method has been called.
   * 
   * @param shutdown
   *          If true, after this method returns the thread pool will be taken
   *          off-line
   */
  public void waitForAll( boolean shutdown ) throws InterruptedException
  {
    try
    {
      getBusyFlag().acquire();
      // If the thread pool is not busy, then we don't have to wait
      if( mRequestAvailable )
      {
        getNoMoreRequestsCondVar().cvWait(); // now, we can release the lock
      }

      if( shutdown )
      {
        // Idle workers wake from the broadcast and exit. Busy workers exit after their current
        // job. mTerminated then makes add and cancelRequests throw.
        for( int i = 0; i < mPoolThreads.length; i++ )
        {
          mPoolThreads[ i ].mShouldRun = false;
        }

        getRequestAvailableCondVar().cvBroadcast();

        mTerminated = true;
      } // end - if (shutdown)
    }
    finally
    {
      getBusyFlag().release();
    }

  } // end - waitForAll(boolean)

  /**
   * Only returns once all current and future requests have finished.
   */
  public void waitForAll() throws InterruptedException
  {
    waitForAll( false );
  }

} // end - class ThreadPool
