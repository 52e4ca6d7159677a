package com.cisco.hfr.mgbl.model;

/**
 * A condition variable bound to a BusyFlag. cvWait gives up every nested hold the caller has on
 * the flag, waits for a signal, and takes the flag back as often as it held it. Signals are sent
 * while holding the flag, and the release and the wait happen under this object's monitor, so a
 * signal cannot slip in between them and be lost.
 */
public class CondVar
{
  private BusyFlag mBusyFlag;

  public CondVar( BusyFlag busyFlag )
  {
    mBusyFlag = busyFlag;
  }

  /**
   * Waits for cvSignal or cvBroadcast. The caller must hold the busy flag, and holds it again
   * when this returns, also when it throws InterruptedException.
   */
  public void cvWait() throws InterruptedException
  {
    int holds = 0;
    InterruptedException interrupted = null;
    synchronized( this )
    {
      while( mBusyFlag.getBusyFlagOwner() == Thread.currentThread() )
      {
        holds++;
        mBusyFlag.release();
      }
      try
      {
        wait();
      }
      catch( InterruptedException ex )
      {
        interrupted = ex;
      }
    }
    for( ; holds > 0; holds-- )
    {
      mBusyFlag.acquire();
    }
    if( interrupted != null )
    {
      throw interrupted;
    }
  }

  /** Wakes one waiting thread. */
  public synchronized void cvSignal()
  {
    notify();
  }

  /** Wakes every waiting thread. */
  public synchronized void cvBroadcast()
  {
    notifyAll();
  }
}
