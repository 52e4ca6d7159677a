package com.cisco.hfr.mgbl.model;

/**
 * This interface describes interface for any thread
 * that can execute a job.
 */
public interface IWorkerThread extends Runnable
{
    /**
     * Should start the worker thread
     * @param notification notification to use when job is done
     */
    public void start(JobFinishedNotification notification);
    
    /**
     * Should stop the worker thread
     */
    public void stop();
    
    /**
     * Should return true if more than one instance of the given
     * worker thread are allowed to run in parallel
     */    
    public boolean parallelInstancesAllowed();
    
    /**
     * This interface describes the observer (notification)
     * used to update user interface.
     */
    public interface JobFinishedNotification {
        /**
         * Should be called when job is finished
         */
        public void jobFinished(Object result);
    }

}
