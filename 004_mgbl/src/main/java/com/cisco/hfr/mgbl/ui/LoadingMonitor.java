/*
 * Drives automatic refresh of a show-table model, plus a once-a-second countdown in its window's
 * status bar. startMonitoring picks the interval, either given or read from the table metadata,
 * and creates a fresh JobScheduler. On it, it either repeats a whole-table refresh job or
 * schedules a self-rescheduling job that refreshes only the columns whose own intervals have
 * lapsed. Each job run calls updateRefreshCount, which starts or re-arms one shared countdown
 * thread. stopMonitoring cancels the jobs and nulls mScheduler, and both the countdown thread and
 * column jobs read that field to learn that monitoring stopped or was replaced.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentMetaRecord;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.model.IWorkerThread;
import com.cisco.hfr.mgbl.model.JobScheduler;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class LoadingMonitor {
    private static final DesktopLogger mLogger = new DesktopLogger("LoadingMonitor");
    private static final String TABLE_REFRESH_STATUS_MSG = " seconds until next full table refresh...";
    private static final String COLUMN_REFRESH_STATUS_MSG =  " seconds until next column refresh...";
    /**
     * Countdown step in seconds: the thread sleeps this long and subtracts it each tick, and
     * updateRefreshCount only arms the thread for intervals of at least this value.
     */
    private static final int REFRESH_STATUS_RESOLUTION = 1;
    private AbstractShowTableViewerModelNew mTableViewerModel = null;
    /**
     * Non-null only while a monitoring session is active; the countdown thread and column jobs
     * read it as their stop signal.
     */
    private JobScheduler mScheduler = null;
    /**
     * The single countdown thread, reused by re-initialising it while it is alive.
     */
    private RefreshStatusCountThread mRefreshThread = null;
    /**
     * Type codes handed to the countdown thread: NO_REFRESH makes it exit when interrupted, and
     * AUTO_COLUMN_REFRESH selects the column message.
     */
    private static final int NO_REFRESH = -1;
    private static final int AUTO_COLUMN_REFRESH = 0;
    private static final int AUTO_TABLE_REFRESH = 1;
    
    public LoadingMonitor(AbstractShowTableViewerModelNew inModel){
        mTableViewerModel = inModel;
    }
    
    /**
     * Passing -2 means the interval is taken from the table's metadata record.
     */
    public void restartMonitoring(IShowTablePreference inProperties){
        restartMonitoring(inProperties, -2);
    }

    public void restartMonitoring(IShowTablePreference inProperties, int inRefreshInterval){
        // Stopping first cancels jobs on the old scheduler, so a column job still running sees a
        // different scheduler and does not reschedule itself.
        stopMonitoring();
        startMonitoring(inProperties, inRefreshInterval);
    }

    private void updateStatusMsg(int currentCount, String msg){
        // Skipped while a refresh is running, so the countdown does not overwrite that refresh's
        // own status text.
        if(mTableViewerModel.isFullTableRefreshInProgress() || mTableViewerModel.isColumnBasedRefreshInProgress()){
            return;
        }
        String statusMsg = currentCount + msg;
        mTableViewerModel.getShowWindow().statusUpdate(statusMsg);
    }

    /**
     * Counts down from mInterval to 1, posting the remaining seconds each second, then starts over
     * from mInterval, which keeps pace with a repeating table job. A caller changes the interval
     * or type through init followed by interrupt. The interrupted sleep restarts the outer loop
     * with the new values, or ends the thread when the type is NO_REFRESH.
     */
    private class RefreshStatusCountThread extends Thread{
        private int mInterval = 0;
        private int mRefreshType = -1;
        
        public RefreshStatusCountThread(int inInterval, int inRefreshType){
            init(inInterval, inRefreshType);
        }
        
        public void init(int inInterval, int inRefreshType){
            mInterval = inInterval;
            mRefreshType = inRefreshType;
        }
        
        public void run(){
            boolean finished = false;
            while(!finished){
                try {
                    int currentCount = mInterval;
                    String defMsg = TABLE_REFRESH_STATUS_MSG;
                    if(mRefreshType == AUTO_COLUMN_REFRESH){
                        defMsg = COLUMN_REFRESH_STATUS_MSG;
                    }
                    while(currentCount > 0){
                        Thread.sleep(REFRESH_STATUS_RESOLUTION * 1000);
                        // A null scheduler means stopMonitoring ran and no new session began
                        // before this tick, so the thread ends.
                        if(mScheduler == null){
                            finished = true;
                            mLogger.writeDebugMessage("Application: " + mTableViewerModel.getApplicationName() + " is closed - RefreshStatusCountThread " + " is terminated" );
                            break;
                        }
                        currentCount -= REFRESH_STATUS_RESOLUTION;
                        // The step that reaches 0 posts nothing.
                        if(currentCount > 0)
                            updateStatusMsg(currentCount, defMsg);
                        
                    }
                } catch (InterruptedException ex) {
                    // Any other type means init supplied a new interval, so the outer loop
                    // recomputes the count and message from it.
                    if(mRefreshType == NO_REFRESH){
                        finished = true;
                        mLogger.writeDebugMessage("Application: " + mTableViewerModel.getApplicationName() + " auto-refresh disabled - " + "RefreshStatusCountThread is terminated" );
                    }
                    else{
                        mLogger.writeDebugMessage("Application: " + mTableViewerModel.getApplicationName() + " auto-refresh re-enabled with interval= " + mInterval);
                    }
                }
            }
        }
    }
    
    /**
     * Shows the starting count at once, then arms the countdown. With inRefresh 12, it posts "12
     * seconds until next …" and starts or re-inits the thread at 12. With inRefresh 0, it posts
     * nothing and leaves an existing thread counting its old interval.
     */
    private void updateRefreshCount(int inRefresh, int inRefreshType){
        mLogger.writeDebugMessage("updateRefreshCount for appl: " + mTableViewerModel.getApplicationName() + " interval= " + inRefresh + " refreshType= " + inRefreshType);
        String msg = TABLE_REFRESH_STATUS_MSG;
        if(inRefreshType == AUTO_COLUMN_REFRESH){
            msg = COLUMN_REFRESH_STATUS_MSG;
        }
        if(inRefresh > 0)
            updateStatusMsg(inRefresh, msg);
        if(inRefresh >= REFRESH_STATUS_RESOLUTION){
            // A countdown thread that ended after a stop is replaced, since init and interrupt
            // would not reach it.
            if(mRefreshThread == null || !mRefreshThread.isAlive()){
                mRefreshThread = new RefreshStatusCountThread(inRefresh, inRefreshType);
                mRefreshThread.start();
            }
            else{
                mRefreshThread.init(inRefresh, inRefreshType);
                mRefreshThread.interrupt();
            }
        }
    }
    
    /**
     * Scheduler job for one monitoring session. A null column collection makes it a whole-table
     * job that the scheduler repeats. Otherwise it keeps one timer per column and reschedules
     * itself for the nearest timer after each run.
     */
    private class RefreshThread implements IWorkerThread{
        /**
         * The scheduler this job was created on; it is compared with the monitor's current one to
         * detect a stop or restart.
         */
        private JobScheduler mScheduler = null;
        private int mInterval = 0;
        private String mName = null;
        private ArrayList mRefreshColList = null;
        private boolean mFullTable = false;
        
        public RefreshThread(JobScheduler inScheduler, int inInterval, String inName, Collection inColl){
            mScheduler = inScheduler;
            mName = inName;
            mInterval = inInterval;
            mRefreshColList = new ArrayList();
            if(inColl == null){
                mFullTable = true;
            }
            else{
                Iterator it = inColl.iterator();
                while(it.hasNext()){
                    mRefreshColList.add(new PropertyWrapper((IPresentProperty)it.next()));
                }
                mFullTable = false;
            }
        }
        
        /**
         * Jobs are equal when their names match, whatever their columns or interval.
         */
        public boolean equals(Object obj){
            return ((RefreshThread)obj).getName().equals(this.getName());
        }
        
        public String getName(){
            return mName;
        }

        public void run(){
            if(mFullTable){
                mLogger.writeDebugMessage("RefreshThread::Refreshing entire table: " + mTableViewerModel.getApplicationName());
                // The countdown is re-armed with the full interval each time the repeated job
                // fires.
                updateRefreshCount(mInterval, AUTO_TABLE_REFRESH);
                mTableViewerModel.refresh(null);
            }
            else{
                // Example with columns at 10 s and 30 s. At about 10 s, only the first has
                // expired, so it is refreshed and re-armed for 10 s more. The second has about 20
                // s left, so the job is rescheduled in about 10000 ms.
                long smallestTimeLeft = Long.MAX_VALUE;
                ArrayList refreshPropertyList = new ArrayList();
                PropertyWrapper propertyWrapper = null;
                long timeLeft = 0;
                Iterator it = mRefreshColList.iterator();
                while(it.hasNext()){
                    propertyWrapper = (PropertyWrapper)it.next();
                    if(propertyWrapper.isTimeExpired()){
                        refreshPropertyList.add(propertyWrapper.getProperty());
                        // The new due time counts from now, not from the old target, so a late run
                        // shifts this column's later refreshes by the delay.
                        propertyWrapper.resetTargetTime();
                        mLogger.writeDebugMessage("RefreshThread::resetTargetTime for interval: " + propertyWrapper.getInterval() + " new expiryTime: " + new Date(propertyWrapper.getTargetTime()) + ", for: " + propertyWrapper.getProperty().getName());
                    }
                    timeLeft = propertyWrapper.getTimeLeft();
                    smallestTimeLeft = Math.min(smallestTimeLeft, timeLeft);
                }
                
                if(!refreshPropertyList.isEmpty()){
                    mLogger.writeDebugMessage("RefreshThread::Refreshing columns: " + refreshPropertyList + " at: " + new Date(System.currentTimeMillis()));
                    mTableViewerModel.refresh(refreshPropertyList);
                }
                // Reschedules only while this job's scheduler is still the monitor's current one;
                // after stopMonitoring or a restart, the job ends here.
                if(mScheduler != null && mScheduler == LoadingMonitor.this.mScheduler){
                    mLogger.writeDebugMessage("RefreshThread::next refresh due to occur in " + smallestTimeLeft + " ms");
                    mScheduler.executeIn(this, smallestTimeLeft);
                    // Seconds are truncated, so 9500 ms shows as 9. Anything under 1000 ms gives
                    // 0, which posts nothing and leaves the countdown thread as it is.
                    updateRefreshCount((int)(smallestTimeLeft/1000), AUTO_COLUMN_REFRESH);
                }
            }
            if(mScheduler != null)
                mScheduler.jobFinishedExecuting(this);
        }
        
        public boolean parallelInstancesAllowed(){
            return true;
        }
        
        public void start(JobFinishedNotification jobCallback){
        }

        public void stop(){
        }
        
        public class PropertyWrapper{
            /**
             * Absolute time in epoch milliseconds at which this column is next due.
             */
            private long mTargetTime = 0;
            private int mInterval = 0;
            private IPresentProperty mProperty;
            
            public PropertyWrapper(IPresentProperty inProperty){
               mProperty = inProperty;
               // The first due time is one refresh interval after the job is built.
               setTargetTime(mProperty.getRefreshInterval());
            }
            
            public int getInterval(){
                return mInterval;
            }
            
            public long getTargetTime(){
                return mTargetTime;
            }
            
            public long getTimeLeft(){
                return mTargetTime - System.currentTimeMillis();
            }
            
            public boolean isTimeExpired(){
                return (System.currentTimeMillis() >= mTargetTime);
            }
            
            public void setTargetTime(int inInterval){
                mInterval = inInterval;
                // Example: an interval of 15 sets the target 15000 ms after now.
                mTargetTime = System.currentTimeMillis() + (mInterval * 1000);
            }
            
            public void resetTargetTime(){
                setTargetTime(mInterval);
            }
            
            public IPresentProperty getProperty(){
                return mProperty;
            }
        }
    }
    
    /**
     * Whole-table session: the job first fires after inRefreshInterval seconds, then every
     * inRefreshInterval seconds. For example, 30 gives 30000 ms for both delay and period, and the
     * countdown starts at 30. An interval of 0 schedules nothing.
     */
    private void startJob(String inName, int inRefreshInterval){
        mLogger.writeDebugMessage("LoadingMontior::startJob full table refresh: " + inName + " for refresh interval= " + inRefreshInterval);
        int delayInMillis = 0;
        if(mScheduler == null){
            mLogger.writeErrorMessage("startJob - mScheduler is NULL");
            return;
        }
        if(inRefreshInterval != 0){
            delayInMillis = inRefreshInterval * 1000;
            RefreshThread job = new RefreshThread(mScheduler, inRefreshInterval, inName, null);
            mScheduler.executeInAndRepeat(job, delayInMillis, delayInMillis);
            updateRefreshCount(inRefreshInterval, AUTO_TABLE_REFRESH);
        }
    }
    
    /**
     * Setting init(0, NO_REFRESH) before the interrupt makes the interrupted thread exit rather
     * than restart its countdown. The argument-less statusUpdate then resets the status bar,
     * unless a refresh is showing its own status.
     */
    private void stopRefreshStatusCountThread(){
        if(mRefreshThread != null){
            mRefreshThread.init(0, NO_REFRESH);
            mRefreshThread.interrupt();
            mRefreshThread = null;
            if(!(mTableViewerModel.isFullTableRefreshInProgress() || mTableViewerModel.isColumnBasedRefreshInProgress())){
                mTableViewerModel.getShowWindow().statusUpdate();
            }
        }
    }
    
    /**
     * Column session: an empty list means no visible column has its own interval, so only the
     * countdown is stopped. Otherwise the first run is scheduled once, after the smallest nonzero
     * column interval; intervals 20 and 45 give a first run at 20000 ms with the countdown at 20.
     * Later runs are scheduled by the job itself.
     */
    private void startJob(String inName, Collection inProperties){
        if(inProperties.isEmpty()){
            stopRefreshStatusCountThread();
            return;
        }
        mLogger.writeDebugMessage("LoadingMontior::startJob column refresh: " + inName + " for properties= " + inProperties);
        int delayInMillis = 0;
        if(mScheduler == null){
            mLogger.writeErrorMessage("startJob - mScheduler is NULL");
            return;
        }
        int minTime = Integer.MAX_VALUE;
        boolean nonPeriodicRefreshFound = false;
        if(inProperties != null){
            IPresentProperty propertyInfo = null;
            Iterator it = inProperties.iterator();
            while(it.hasNext()){
                propertyInfo = (IPresentProperty)it.next();
                if(propertyInfo.getRefreshInterval() != 0){
                    nonPeriodicRefreshFound = true;
                    minTime = Math.min(minTime, propertyInfo.getRefreshInterval());
                }
            }
        }
        if(nonPeriodicRefreshFound){
            delayInMillis = minTime * 1000;
            RefreshThread job = new RefreshThread(mScheduler, minTime, inName, inProperties);
            mScheduler.executeIn(job, delayInMillis);
            updateRefreshCount(minTime, AUTO_COLUMN_REFRESH);
        }
    }
    
    public void startMonitoring(IShowTablePreference inProperties){
        startMonitoring(inProperties, -2);
    }
    
    /**
     * -2 reads the interval from the metadata record, -1 turns auto-refresh off, 0 refreshes each
     * visible column on its own interval, and a positive value refreshes the whole table every
     * that many seconds.
     */
    public void startMonitoring(IShowTablePreference inProperties, int inRefreshInterval){
        int refreshInterval = inRefreshInterval;
        IPresentMetaRecord presentMetaRecord = inProperties.getPresentMetaRecord();
        if(inRefreshInterval == -2){
            refreshInterval = presentMetaRecord.getRefreshInterval();
        }
        if(refreshInterval == -1){
            stopRefreshStatusCountThread();
            return;
        }
        // A new scheduler per session lets older column jobs see they are stale by comparing
        // against this field.
        mScheduler = new JobScheduler(1);
        if(refreshInterval != 0)
            startJob(inProperties.getApplicationName(), refreshInterval);
        else{
            // Only visible columns with a nonzero interval take part.
            ArrayList refreshPropertyList = new ArrayList();
            Iterator it = presentMetaRecord.getVisiblePropertyCollection().iterator();
            IPresentProperty prop = null;
            while(it.hasNext()){
                prop = (IPresentProperty)it.next();
                if(prop.getRefreshInterval() != 0){
                    refreshPropertyList.add(prop);
                }
            }
            startJob(inProperties.getApplicationName(), refreshPropertyList);
        }
    }
    
    public void stopMonitoring(){
        // Nulling the field also makes the countdown thread end on its next tick, unless a new
        // session assigns a scheduler first.
        if(mScheduler != null){
            mScheduler.cancelAllJobs();
            mScheduler = null;
        }
    }
}
