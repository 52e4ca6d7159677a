package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.DefaultConfigureTab;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ILoadingCache;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.JobScheduler;
import com.cisco.hfr.mgbl.model.RecordsErrors;
import com.cisco.hfr.mgbl.model.WorkerThread;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.vf.ValidationError;

import java.util.ArrayList;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

/**
 * Tabbed pane with one DefaultConfigureTab per tab, in the same order as the tabs passed in. It
 * loads the tabs through mJobScheduler and keeps a shared undo history of at most UNDO_LIMIT (5)
 * edits.
 */
public class DefaultTabbedPane extends JTabbedPane implements IUndoRedoListener,UndoableEditListener {
    ElementLogger mLogger = new ElementLogger("DefaultTabbedPane");

    private int[] defaultTabProcessingOrder;
    private DefaultConfigureTab[] tabs;
    private DefaultApplication parentApp;
    private TabIndexTreeNode oldTabIndex;
	private JobScheduler mJobScheduler;
	private int lastIndex = -1;
	private IParams mParams = null;
	/** Number of tabs that are not lazy loaded, counted in the constructor. */
	private int numEagerlyLoadedTabs;

	/** Number of tab load jobs that have been started but not yet finished. */
	private volatile int numToBeLoadedTabs = 0;

	/** True while a node selection is being processed; cleared in {@link #setSelectedIndex(int, IRecord)}. */
	private boolean nodeSelectionInProgress = false;
	private UndoManager undoManager = null;
	private UndoableEditSupport undoableEditSupport = null;
	private int UNDO_LIMIT= 5;

    public DefaultTabbedPane(DefaultApplication parentApp, String name, DefaultConfigureTab tabs[], int[] tabProcessingOrder) {
        super.setModel(new DefaultSingleSelectionModel());
        super.setName(name);

        // A null order becomes the identity order, for example {0, 1, 2} for three tabs. A
        // supplied order must have exactly one entry per tab, or the constructor throws.
        this.defaultTabProcessingOrder = getTabProcessingOrder(tabProcessingOrder, tabs.length);

        if (defaultTabProcessingOrder.length != tabs.length) {
        	throw new ArrayIndexOutOfBoundsException("defaultTabProcessingOrder.length is: " + defaultTabProcessingOrder.length + " but numTabs in card: "+ tabs.length);
        }

        this.tabs = tabs;
        this.parentApp = parentApp;
        mJobScheduler = new JobScheduler(1);

        // This count must equal the number of jobs prepareAndLoadTabs queues, because the monitor
        // thread waits for exactly this many jobs when loading all tabs.
        numEagerlyLoadedTabs = 0;
        for (int i = 0; i < tabs.length; i++) {
            JComponent c = tabs[i].getUIComponent();
            super.addTab(c.getName(), null, c, c.getToolTipText());

            // Count the tabs that are loaded right away
            if (!tabs[i].getTabDescriptor().isLazyLoad()) {
            	numEagerlyLoadedTabs ++;
            }
        }

        setChangeEventHandle();
        undoManager = new  UndoManager();
        undoManager.setLimit(UNDO_LIMIT);
        undoableEditSupport = new UndoableEditSupport();
        // Listeners are notified in the order they were added. The undo manager must record the
        // edit before this pane refreshes the buttons, or canUndo() would still show the old
        // state.
        undoableEditSupport.addUndoableEditListener(undoManager);
        undoableEditSupport.addUndoableEditListener(this);
    }

    /**
     * @param tabProcessingOrder Array containing one tab index per processing position, or null.
     * @param numToBeLoadedTabs Number of tabs.
     * @return Either <code>tabProcessingOrder</code> if non-null, else a sequential array <code>numToBeLoadedTabs</code> in length.
     */
    private int[] getTabProcessingOrder(int[] tabProcessingOrder, int numToBeLoadedTabs) {
    	if (tabProcessingOrder == null) {

    		int[] tmp = new int[numToBeLoadedTabs];
    		for (int i=0; i < numToBeLoadedTabs; i++) {
    			tmp[i] = i;
    		}
    		return tmp;
    	}
    	// Each int value represents a tab, and the corresponding array position represents the order.
		return tabProcessingOrder;
    }

    /**
     * @return The tab processing order as determined by the parent application.
     */
    private int[]getTabProcessingOrder() {
    	// The parent application decides the order for this pane's name and is given the
    	// constructor's order.
    	return this.getParentApplication().getTabProcessingOrder(this.getName(), defaultTabProcessingOrder);
	}

	protected final DefaultApplication getParentApplication() {
		return parentApp;
	}

	/**
	 * Action codes 0 to 8 go to the selected tab, and any other code is ignored. With no tab
	 * selected, the index is -1 and the array access throws.
	 */
	final void invoke(short action, IApplicationContext context)throws ElementException {
        DefaultConfigureTab selectedTab = tabs[getSelectedIndex()];

        switch (action) {
            case 0:
                selectedTab.processPrint();
                break;
            case 1:
                selectedTab.processExport();
                break;
            case 2:
                selectedTab.processCut();
                break;
            case 3:
                selectedTab.processCopy();
                break;
            case 4:
                selectedTab.processPaste();
                break;
            case 5:
                selectedTab.processDelete();
                break;
            case 6:
                selectedTab.processFind();
                break;
            case 7:
                selectedTab.processFindAgain();
                break;
            case 8:
                selectedTab.processPreference(getParentApplication().getTitle());
                break;
            default:
                break;
        }		
	}

	final boolean isChanged() {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].isChanged()) {
            	return true;
            }
        }

        return false;
    }

	final  ITableConfigurer getSelectedTableConfigurer() {
		return getSelectedTab().getTableConfigurer();
    }

	final AbstractTableConfigureModel getSelectedTableConfigureModel() {
		return getSelectedTab().getDataModel();
    }

	/**@return An ITableConfigurer instance corresponding to the current selected index*/
	final ITableConfigurer getSelectedTab() {
		return getTab(getSelectedIndex());
    }

	/**@return An ITableConfigurer instance corresponding to the given index.*/
	protected final ITableConfigurer getTab(int index) {
		return tabs[index];
	}

	final void loadTable(int index) {
		// Loads one tab, always with isRefresh true, so that tab's cell data is cleared first.
		startLoadingMonitorThread(index,true);
    }

	public void loadTables(IParams mParams, boolean isRefresh) {
		// When we have a new set of tables we need to reinitialized undo and undo button states
		// This call has to be done right after calling on the change of tables and before the tables are actually loaded
		reinitUndo();
		this.mParams = mParams;
		mLogger.writeDebugMessage("Start loading monitor thread");
		// An index of -1 means every tab that is not lazy loaded.
		startLoadingMonitorThread(-1, isRefresh);
	}

    private void startLoadingMonitorThread(final int index, boolean isRefresh) {
    	mLogger.writeDebugMessage("Entering startLoadingMonitorThread.");
    	// Prepare the tabs for load and start a worker thread to load each one.
    	(new LoadingMonitorThread(index, isRefresh)).start();
    	mLogger.writeDebugMessage("Exiting startLoadingMonitorThread.");
    }

    public boolean isTabLoadingInProgress () {
    	// True from the moment a job is queued until its worker finishes, and during a node
    	// selection until setSelectedIndex(int, IRecord) completes.
    	return (numToBeLoadedTabs > 0) || nodeSelectionInProgress;
    }

    /**
    *
    * Causes the current thread to wait, if necessary, until all of the
    * tabs in the tabbedpane have completed their loading.  This method
    * returns immediately if no tabs are loading, or if the threads
    * that are loading the tabs have already finished.
    */
   public final void waitForLoadingToFinish(boolean cancelRunningJobs) {
	   if (cancelRunningJobs) {
		   // Running jobs are cancelled before the wait, so the wait covers only jobs that cannot
		   // be stopped.
		   mJobScheduler.cancelAllRunningJobs();
	   }
       mJobScheduler.waitForAll();
   }

    private void startLoadWorkerThread(final int tabNumber, final IParams params) {
    	// The counter is raised before the job is queued, so isTabLoadingInProgress() already
    	// reports it. The worker's finally block lowers it again.
    	synchronized (this) { numToBeLoadedTabs++; }
    	// Creates WorkerThread to call Job instance:
    	WorkerThread workerThread = getTabLoadWorkerThread(tabNumber, params);
        mJobScheduler.execute(workerThread); // This executes the thread
    }
    /**
     * Clear the tab states and either hide the table of a lazy-loaded tab or
     * update the tab title and disable the tab, to prepare for load table data.
     *
     * @param tabNumber Tab number
     * @param clear Whether to clear cell data or not
     * @param isNodeSelectionLoading Whether the load is part of loading all tabs
     */
    private void prepareForLoading(int tabNumber, boolean clear, boolean isNodeSelectionLoading) {
        DefaultConfigureTab tab = tabs[tabNumber];

        // Clear tab states
        tab.prepareForLoading(clear);

        // During an all-tab load a lazy tab is only hidden, keeping its title and enabled state.
        // Any other tab shows "Loading ..." and is disabled until its worker succeeds.
        if (isNodeSelectionLoading && tab.getTabDescriptor().isLazyLoad()) {
        	tab.getTableConfigurer().showTable(false);
        } else {
        	// Disable the current tab
        	setTitleAt(tabNumber, "Loading " + tab.getTabDescriptor().getDisplayName() + "...");
            setEnabledAt(tabNumber,false);
        }
    }

    /**
     * On success the worker restores the title, enables the tab and shows a lazy tab's table. On
     * ElementException the tab stays disabled with its loading title. The counter is lowered in
     * every case.
     */
    private synchronized WorkerThread getTabLoadWorkerThread(final int tabNumber, final IParams params) {
        return new WorkerThread() {
        	private ElementLogger logger = new ElementLogger("TabLoadWorkerThread");

        	/**
        	 * A thread to load a given tab in a card/NodeContent.
        	 * Here we simply execute the corresponding call back on ConfigureTab object
        	 * and when done tweak some attributes on the UI fields
        	 */
            @Override
            public void doWork() throws ElementException {
            	try{
                	logger.writeDebugMessage("Starting work of loading a tab thread.");
                	DefaultConfigureTab tab = tabs[tabNumber];
                	tab.loadTable(params);
                    setTitleAt(tabNumber, tab.getTabDescriptor().getDisplayName());
                    setEnabledAt(tabNumber, true);
                    if (tab.getTabDescriptor().isLazyLoad()) {
                    	tab.getTableConfigurer().showTable(true);
                    }
                    getParentApplication().updateStatusBar();
                    DefaultTabbedPane.this.invalidate();
	            } catch(ElementException e) {
	            	// The failing tab is selected before the exception goes back to the scheduler.
	            	setSelectedIndex(tabNumber);
	            	throw e;
              	} finally {
					logger.writeDebugMessage("Exiting work of loading a tab thread.");
					synchronized (DefaultTabbedPane.this) { numToBeLoadedTabs--; }
            	}
            }
        };
    }

    private void setChangeEventHandle() {
    	addChangeListener(new ChangeListener() {
    		@Override
    		public void stateChanged(ChangeEvent e) {
    			processTabSelected();
    		}
    	});
    }


    final boolean processTabSelected() {
    	// A pending focus-lost error on the previous tab vetoes the change and moves the selection
    	// back. Setting an index that is already selected fires no change event, so this does not
    	// recurse.
    	if(lastIndex > -1 && tabs[lastIndex].hasPendingFocusLostError(true)) {
    		setSelectedIndex(lastIndex);
    		return false;
    	}

    	lastIndex = getSelectedIndex();

    	getSelectedTableConfigurer().processTabSelected();

    	getParentApplication().updateStatusBar();

    	return true;
    }

	/**Revalidate's the selected tab always. setSelection is called, a row may or may not be selected.
	 * <code>record</code> may be null*/
	final void setSelectedIndex(int index, IRecord record) {

		// If the index changes, this already runs processTabSelected through the change listener.
		// The explicit call below covers an unchanged index, which fires no event.
		super.setSelectedIndex(index);

		if (processTabSelected()) {
			// The row is selected only if the tab change was not vetoed. The record may be null.
			tabs[getSelectedIndex()].setSelectedRow(record);
		}
		// The flag is cleared even when the change was vetoed.
		nodeSelectionInProgress = false;
	}

	protected final void turnOnNodeSelectionFlag() {
		nodeSelectionInProgress = true;
	}

    public final void addClientSideErrors(ErrorListModel model) {
        int[] tabProcessingOrder = getTabProcessingOrder();
    	for (int j = 0; j < super.getTabCount(); j++) {
    		// j is the processing position and i the tab index. The order array must have an entry
    		// for every tab.
    		int i = tabProcessingOrder[j];

            IRecordsErrors errs = tabs[i].validate();

            model.addErrors(getName(), j, errs);
        }
    }

    public final void addServerSideErrors(ErrorListModel model) {
        int[] tabProcessingOrder = getTabProcessingOrder();
    	for (int j = 0; j < super.getTabCount(); j++) {
    		int i = tabProcessingOrder[j];
            IRecordsErrors errs = null;
            try {
                errs = tabs[i].processApply();
            } catch (ElementException ee) {
                // A failure on one tab becomes a single server error with row -1, and the
                // remaining tabs are still applied.
                ArrayList listErr = new ArrayList();
                listErr.add(ValidationError.createServerError(ee.toString(), ee.getMessage(), -1));
                errs = new RecordsErrors(null, listErr);
            }
            model.addErrors(getName(), j, errs);
        }
    }

    final ITableConfigurer getTableConfigurerForErrorListModel(int index) {
        setSelectedIndex(index);
		return getTab(index);
    }

    final boolean cancel() {
        int count = getTabCount();
        boolean result = true;
        int[] tabProcessingOrder = getTabProcessingOrder();
        for (int i = 0; i < count; i++) {
            // Every tab is cancelled even after one refuses. The result is false if any tab
            // refused.
            if (!tabs[tabProcessingOrder[i]].processCancel()) {
                result = false;
            }
        }

        return result;
    }

    public final void refresh() {
        int count = getTabCount();
        int[] tabProcessingOrder = getTabProcessingOrder();
        for (int i = 0; i < count; i++) {
            tabs[tabProcessingOrder[i]].processRefresh();
        }
    }

    /**
     * The reason of this call is this tabbedpane class is listening to add/remove table row of a specific tab
     * and fire an UndoRedo event, we need to call setSelectedIndex(....) from this class and not just application
     * class
     */
	@Override
	public void undoRedoPerformed(UndoRedoEvent event) {
		setSelectedIndex(event.getIndex());
		// This call is explicit because reselecting the current index fires no change event.
		processTabSelected();		
	}

	public void loadTableFailure(Object error) {
		mLogger.writeErrorMessage(error.toString());
		MessageDialog.errorDialog(getParentApplication().getRootFrame(),
				"Error retrieving data from the router."
					+ "This may be a transient problem. Please try again later.\n" + "If the problem persists, contact Cisco support.");
		// if load failure, never veto close window operation
		this.parentApp.setCloseOperationVetoable(false);
		try {
			this.parentApp.closeWindow(true);
		} catch (Exception e) {
		}
	}

	public void invoke(String action) {
		if("undo".equals(action)){
			mLogger.writePerformanceMessage("Starting Undo operation");
			// Any other action string only refreshes the buttons. UndoManager throws if there is
			// nothing to undo or redo.
			undoManager.undo();
			mLogger.writePerformanceMessage("Finished Undo operation");
		}else if("redo".equals(action)){
			mLogger.writePerformanceMessage("Starting Redo operation");
			undoManager.redo();
			mLogger.writePerformanceMessage("Finished Redo operation");
		}	
		updateUndoButtons();		
	}

	public final void updateUndoButtons(){
		ConfigToolBar toolBar = parentApp.getConfigPane().getToolBar();
		toolBar.setEnabled("undo", undoManager.canUndo());
		toolBar.setToolTipText("undo", undoManager.getUndoPresentationName());
		toolBar.setEnabled("redo", undoManager.canRedo());
		toolBar.setToolTipText("redo", undoManager.getRedoPresentationName());
	}

	public final void reinitUndo(){
		// Edits made before a reload can never be undone after it.
		undoManager.discardAllEdits();
		updateUndoButtons();
	}
	
	/**
	 * Can get the parent level undoablesupport by calling this method and register listener
	 * 
	 * @return the undoable edit support of this tabbed pane
	 */
	public final UndoableEditSupport getUndoableEditSupport() {
		return undoableEditSupport;
	}

	@Override
	public final void undoableEditHappened(UndoableEditEvent editEvent) {
		updateUndoButtons();
	}

	/**
     * Thread that waits for the tab load jobs to finish.
     */
    public class LoadingMonitorThread extends Thread {
		public LoadingMonitorThread(int index, boolean isRefresh) {
			// The expected job count is registered before any job is queued.
			if(index == -1){
            	mJobScheduler.notifyWhenJobsFinished(numEagerlyLoadedTabs);
            	prepareAndLoadTabs(isRefresh);
            }else{
            	mJobScheduler.notifyWhenJobsFinished(1);
            	prepareAndLoadTab(index, isRefresh);
            }
		}

		private void prepareAndLoadTabs(boolean isRefresh){
			int tabCount = getTabCount();
			int[] tabProcessingOrder = getTabProcessingOrder();
			String[] tabTitles = new String[tabCount];
	        // All tabs, lazy ones included, are reset before the first job is queued. Lazy tabs
	        // are never queued here.
	        for (int j = 0; j < tabCount; j++) {
	        	int tabNumber = tabProcessingOrder[j];
	        	prepareForLoading(tabNumber, isRefresh, true);
	        }
	        DefaultTabbedPane.this.invalidate();

	        for (int j = 0; j < tabCount; j++) {
	        	int tabNumber = tabProcessingOrder[j];
	        	if(!tabs[tabNumber].getTabDescriptor().isLazyLoad()){
	        		startLoadWorkerThread(tabNumber, mParams);
	        	}
	        }
		}

		private void prepareAndLoadTab(int tabNumber, boolean isRefresh){
			prepareForLoading(tabNumber, isRefresh, false);
			startLoadWorkerThread(tabNumber, mParams);
		}

        @Override
        public final void run() {
    		mLogger.writePerformanceMessage("Starting load of all tabs in app : " + parentApp.getAppDescriptor().getName());
        	// A non-null result means some job failed. The undo reset and cache clear happen
        	// whether or not the load succeeded.
        	Object ret = mJobScheduler.waitForAll();
    		mLogger.writePerformanceMessage("Finished load of all tabs in app : " + parentApp.getAppDescriptor().getName());
			// Each time you load the tables, undo should be reset and undo buttons
			// should be disabled
			reinitUndo();		
			ILoadingCache loadingCache = parentApp.getConfigPane().getLoadingCache();
			if(loadingCache != null){
				loadingCache.clearCache();
			}
			// On failure to load any of the tables show the error and close the window
			if(ret != null)
				loadTableFailure(ret);
        }
    }
}
