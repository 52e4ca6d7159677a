package com.cisco.hfr.cwi.installer;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for updating the DownloadPopup dialog related to download progress.
 */
public class DownloadUpdate implements Observer {

	private Log          mLog        = LogFactory.getLog(DownloadUpdate.class);
	/** Progress bar to be updated */
    JProgressBar mProgressBar;
    /**
     * Constructor - NOTE: Right now, we are responsible to update only progress bar
     * @param pProgressBar The progressbar component of Downloader dialog
     */
    public DownloadUpdate(JProgressBar pProgressBar){
        mProgressBar = pProgressBar;
    }
    /**
     * Update progress bar
     * @param pCurrent Currently completed value of installation
     * @param pTotal Maximum possible value of installation
     */
   private void update(long pCurrent, long pTotal){
    	// Long division truncates before the Double is built, so 1 of 3 gives 33.
    	Double d = new Double((pCurrent*100)/pTotal);
    	mProgressBar.setValue(d.intValue());        
    }
   
    private void doUpdate(IProgressObserver pObserver){
    	long total = pObserver.getMaximum();
    	long curr  = pObserver.getCurrent();
    	// Updates only while curr < total, so the bar is never set to 100 from here.
    	if(curr < total){
        	update(curr, total);
        }
    }
    
    // Implementation of Observer interface
    public void update(Observable o, Object arg){
    	// The Observable must also be an IProgressObserver, or the cast fails.
    	UpdateDisplay d = new UpdateDisplay((IProgressObserver) o);
        try {
			// Blocks the notifying thread until the bar is set. invokeAndWait throws an Error, not
			// caught here, when called on the event dispatch thread, so notify from another
			// thread.
			SwingUtilities.invokeAndWait(d);
		} catch (Exception e) {
			mLog.warn("Exception while updating progress info", e);
		}
    }
    
    // Private class to do display update in one thread
    private class UpdateDisplay implements Runnable {
        IProgressObserver mObserver;
        UpdateDisplay(IProgressObserver pObserver) {
            mObserver = pObserver;
        }
        public void run(){
            doUpdate(mObserver);
        }
    }
}
