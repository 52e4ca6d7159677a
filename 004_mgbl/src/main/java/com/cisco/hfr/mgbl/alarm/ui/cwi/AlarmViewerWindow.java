/*
 * Shows alarm records in a desktop table window where the user can filter them, clear or purge
 * selected ones, open correlated alarms and read an alarm's additional text. initialize stores the
 * context, builds the alarm filter from how the window was launched and may switch to active-only
 * mode. initializeUI then reads that context, mode and filter to build the toolbar, the table
 * model and the per-NE alarm subscriptions, so it depends on initialize having run first. Toolbar
 * clicks go through actionPerformed, which checks for an exclusive-access veto before dispatching;
 * clear, purge and re-filter work runs on its own thread behind the glass pane. Row selection
 * drives button state through valueChanged, and incoming events only raise the status bar alarm
 * indication.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.desktop.DesktopStatusBar;
import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.ui.FindHelper;
import com.cisco.hfr.mgbl.ui.FindParameters;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopStatusBar;
import com.cisco.hfr.mgbl.ui.ITableReport;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.TableExportDialog;
import com.cisco.hfr.mgbl.ui.TablePreferDlg;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.ui.cwi.AppMenuBar;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * This class implements the Window class for the Alarm Table viewer application.
 */
public class AlarmViewerWindow extends DesktopWindow implements IApplication, ListSelectionListener, IEventSubscriber, ActionListener {

	/**
	 * Confirmation texts for the yes/no dialogs shown by ClearAlarms and PurgeAlarms; both dialogs
	 * use mWindowTitle as their title.
	 */
	private static final String MSG_CLEAR_ALARMS = "NOTE: Selected alarms are unset permanently on the NE.\nAre you sure?";
	private static final String MSG_PURGE_ALARMS = "NOTE: Selected alarms are purged permanently on the NE. \nAre you sure?";   
	
	// 1 = all alarms, 0 = active alarms only
	private int mMode = 1;
	/**
	 * Filter chosen in initialize, handed to the table model and to every NE subscription, and
	 * replaced by ReFilterAlarms only after a re-filter completes without an exception.
	 */
	private AlarmFilterImpl mFilter = null;

	private AlarmTableViewerModel mAlarmDataModel = null;
	private JTable mMainTable = null;
	private TableViewer mTableViewer = null;
	private JButton mClearButton = null;
	private JButton mPurgeButton = null;
	private String mWindowTitle = null;
	private JButton mCorrelationButton = null;
	private JButton mFilterButton = null;
	/**
	 * Non-null while the filter dialog is open, which lets processFilterRequest focus the open
	 * dialog instead of creating a second one.
	 */
	private AlarmFilterDialog mFilterDialog = null;
	/**
	 * Keeps the search string between a Find and a later Find Next.
	 */
	private FindParameters mFindParams = new FindParameters();

	/**
	 * Glass pane of the application frame, taken in initializeUI and shown by the worker threads
	 * and by refresh while they run.
	 */
	private Component mGlassPane;    
	private JPopupMenu mContextMenu;
    private JMenuItem mShowAlarmInfoMenuItem;   	
	/**
	 * Set by initialize and read by initializeUI for the descriptor, so it must be set before the
	 * UI is built.
	 */
	private IApplicationContext mContext;

	/**
	 * Constructor for AlarmTableViewer
	 */
	public AlarmViewerWindow() {
		super();
	}

	protected final IApplication getApplication() {
		return this;
	}

	@Override
    protected final void initializeUI() {

		final Container container = getContentPane();
		container.setLayout(new BorderLayout());
		
		// Create the menu.
		//
		IApplicationDescriptor descriptor = mContext.getApplicationDescriptor();
		// The descriptor's display name is kept in mWindowTitle because the clear and purge
		// dialogs reuse it as their title.
		mWindowTitle = descriptor.getDisplayName();
		setTitle(mWindowTitle);
		setMenuBar(new AppMenuBar(this, descriptor));
		
		// createToolBar reads mMode, so initialize must already have settled the mode.
		createToolBar();
		
		// Alarm Data Model
		//
		mAlarmDataModel =
			new AlarmTableViewerModel(mMode, mFilter, getParentDesktop());

		// Main List 
		//
		mTableViewer = new TableViewer(getContentPane(), mAlarmDataModel);
		// The viewer must be initialized before getMainTable returns the table that the following
		// lines configure.
		mTableViewer.initialize();
		mMainTable = mTableViewer.getMainTable();
		// Multiple selection lets clear and purge act on several rows at once, while correlation
		// and the info menu require exactly one selected row.
		mMainTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// valueChanged enables and disables the toolbar buttons on every selection change.
		mMainTable.getSelectionModel().addListSelectionListener(this);
		mContextMenu = new JPopupMenu();
		mShowAlarmInfoMenuItem = new JMenuItem("Show Alarm Info");
		mShowAlarmInfoMenuItem.addActionListener(this);
		mContextMenu.add(mShowAlarmInfoMenuItem);
        mMainTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {                        
                    final Component invoker = e.getComponent();
                    // The context menu appears only when exactly one row is selected, which
                    // matches the single-row check actionPerformed makes before showing alarm
                    // info.
                    if (mMainTable.getSelectedRows().length == 1) {
                        mContextMenu.show(invoker, e.getX(), e.getY());
                    }
                }
            }
        });		 

		container.add(mTableViewer, BorderLayout.CENTER);
		
		// If the model has rows, statusUpdate selects row 0, and the registered listener then sets
		// the initial button states.
		statusUpdate();
		
		mGlassPane = getParentDesktop().getApplicationFrame().getGlassPane();
		
		// Runs after the model is built and uses the same mFilter, so pushed events match the
		// filter the table was built with.
		subscribeAlarms();
		
		pack();

	}

	/**
	 * Create the toolbar icons
	 */
	private void createToolBar() {
		// Every button is wired to actionPerformed. Clear, purge and correlation start disabled
		// until valueChanged sees a suitable selection.
		mFilterButton =
			addToolBarButton(
				"FILTER_IMAGE_NAME",
				AlarmUIConstants.FILTER_IMAGE_NAME,
				"Filter",
				this);
		getToolBar().addSeparator();
		mClearButton =
			addToolBarButton(
				"CLEAR_IMAGE_NAME",
				AlarmUIConstants.CLEAR_IMAGE_NAME,
				"Clear Alarm (applies to Bi-State alarms)",
				this);
		mClearButton.setEnabled(false);

        mPurgeButton =
           addToolBarButton(
              "PURGE_IMAGE_NAME",
              AlarmUIConstants.PURGE_IMAGE_NAME,
              "Purge Alarm (applies to 'non Active' alarms)",
              this);
        mPurgeButton.setEnabled(false); 
        
		mCorrelationButton =
			addToolBarButton(
				"CORRELATION_IMAGE_NAME",
				AlarmUIConstants.CORRELATION_IMAGE_NAME,
				AlarmUIConstants.ACTION_CORRELATION,
				this);
		mCorrelationButton.setEnabled(false);

        // Purge option is not required for Active Alarms view
        if (mMode == 0) {
                // In active-only mode the purge button is only taken off the toolbar. It still
                // exists, so valueChanged and destroy can call it without a null check.
                getToolBar().remove(mPurgeButton);
        }		

	}

	/**
	 * Find Next counts as a repeat search only once a search string exists. Otherwise it behaves
	 * like a fresh Find.
	 */
	private void processFind(boolean isFindAgain) {
		if (mFindParams.getSearchString() != null) {
			mFindParams.setIsFindAgain(isFindAgain);
		} else {
			mFindParams.setIsFindAgain(false);
		}
		FindHelper.find(
		    getDWProxy().getParentDesktop(),
			mTableViewer.getTableScrollPane(),
			mMainTable,
			mFindParams);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) { 

	    // The info menu item is handled before the exclusive-access check, so it still works while
	    // another application holds the connection.
	    if(e.getSource() == mShowAlarmInfoMenuItem) {
	        final int[] rowIndexes = mMainTable.getSelectedRows();
	        if ((rowIndexes != null) && (rowIndexes.length == 1)) {
	            // Uses the single selected row as the model index. The menu is shown only for a
	            // single-row selection, and this check repeats that condition.
	            final IAlarmMessage alarmMessage =
                    (IAlarmMessage) mAlarmDataModel.getObjectAtIndex(rowIndexes[0]);
	            final AlarmRecommendDialog dialog = 
	                AlarmRecommendDialog.instance(getContentPane());
	            dialog.initialize(alarmMessage.getAdditionalText());
	            dialog.setTitle("Alarm ID - " + alarmMessage.getEventID());
	            dialog.show();
	        }
	    } else {
	    
    		// Refuse the operation while another application holds exclusive
    		// access to the connection of the selected NEs.
    		//
			final IDesktop desktop = getParentDesktop();
			final IApplicationDescriptor ad = getApplicationDescriptor();
			String[] selectedNEs = null;
			// The selected rows are mapped to their related NEs so the veto check covers only the
			// connections those alarms belong to.
			final int[] rows = mMainTable.getSelectedRows();
			if (rows != null) {
				selectedNEs= mAlarmDataModel.getRelatedNEs(rows); 
			}
			IApplicationDescriptor appVetoingOperation = FrameworkUtils.exclusiveAppVetoingOperation(ad, desktop, false, selectedNEs);
			// A veto blocks every toolbar action, Filter and Correlation included, and the error
			// names the vetoing application and the action command.
			if (appVetoingOperation != null) {
				String vetoingAppName = appVetoingOperation.getDisplayName();
				MessageDialog.errorDialog(
					desktop.getApplicationFrame(),
					vetoingAppName + " requires exclusive access to the connection.\n" +
					vetoingAppName + " must be closed before you" +
					" can use " + e.getActionCommand() + " on " + ad.getDisplayName());
		    } else if (e.getSource() == mPurgeButton) {
				// Purge and clear run on a new thread rather than inside this handler. The
				// selection is read again inside the thread's run.
				PurgeAlarms purgeAlarms = new PurgeAlarms();
				purgeAlarms.start();
			} else if (e.getSource() == mClearButton) {
				ClearAlarms clearAlarms = new ClearAlarms();
				clearAlarms.start();
			} else if (e.getSource() == mFilterButton) {
				processFilterRequest();
			} else if (e.getSource() == mCorrelationButton) {
				processCorrelationRequest();
			} 
	    }
	}



	/**
	 *  Called by the application manager to initialize the application.
	 *
	 *  @param    appContext      Runtime context passed by the application manager.
	 *  @throws   ElementException      Throw an exception
	 */
	public void initialize(final IApplicationContext appContext)
		throws ElementException {
		// mContext is stored before super.init so that anything init triggers can already read it.
		mContext = appContext;
		super.init(mContext);
	
		// With a null context, mFilter stays null and mMode stays 1.
		if (appContext != null) {
			// An application launch may pass a ready filter as its parameter. Any other parameter,
			// null included, falls back to an empty filter.
			if (appContext.getActionSource() == IApplicationContext.ACTION_SOURCE_APPLICATION) {
				Object obj = appContext.getActionApplicationParamters();
				if (obj != null && obj instanceof AlarmFilterImpl) {
					mFilter = (AlarmFilterImpl)obj;
				} else {
					mFilter = new AlarmFilterImpl();
				}
			} else if (appContext.getActionSource() == IApplicationContext.ACTION_SOURCE_TOOLBAR) {
				mFilter = new AlarmFilterImpl();
			}
			else if((appContext.getActionSource() == IApplicationContext.ACTION_SOURCE_TREE ) ||
				(appContext.getActionSource() == IApplicationContext.ACTION_SOURCE_MENU )){
				// A tree or menu launch turns the selected object IDs into a source filter. With
				// no IDs it uses an empty filter.
				String[] objectIDs = appContext.getSelectedObjectIDs();
                if (objectIDs != null) {
                    mFilter = createTreeNodeItemsFilter(objectIDs);
                } else {
                    mFilter = new AlarmFilterImpl();
                }		
			}else{
				// An unknown action source returns early, leaving mFilter null and skipping the
				// active-only adjustment below.
				return;
			}	
			
			//Set to active alarms only viewer
			if (appContext.getApplicationDescriptor().getApplicationID().shortValue() == 100) {
		  
        		// Include the "Active State" in the filter...
        		//
        		byte[] states = mFilter.getStateList();
        		// State 0 is placed in front of the existing state list: {2,3} becomes {0,2,3},
        		// and a null or empty list becomes {0}. A list that already holds 0 ends up with
        		// it twice, for example {0,0,2}.
        		if (states != null && states.length != 0) {
        			byte[] myStates = new byte[states.length + 1];
        			myStates[0] = 0;
        			System.arraycopy(states, 0, myStates, 1, states.length);
        			mFilter.setStateList(myStates);
        		} else {
        			byte[] active = new byte[1];
        			active[0] = 0;
        			mFilter.setStateList(active);
        		}
		  
        		//Not as an Alarm viewer
        		mMode = 0;
 
        	} 
		}
	}

	/**
	 * Opens the CorrelatedAlarmViewer application for the single selected row. It passes the row's
	 * correlation ID as a Long parameter and the row's related NEs through an ad hoc context that
	 * reports this window as the source.
	 */
	private void processCorrelationRequest() {
		final int[] rowIndexes = mMainTable.getSelectedRows();
		if ((rowIndexes != null) && (rowIndexes.length == 1)) {
			
			long correlationID = mAlarmDataModel.getCorrelationID(rowIndexes[0]);
			String[] nes = mAlarmDataModel.getRelatedNEs(rowIndexes);
			final IApplicationDescriptor ad = ObjectManager.instance().getDefaultModelManager().getApplicationDescriptorByName(
				"CorrelatedAlarmViewer",
				null);
				
			IApplicationContext context = new IApplicationContext() {
				
				public IApplicationDescriptor getApplicationDescriptor() {
					return ad;
				}
				
				public ITreeNode[] getSelectedTreeNodes() {
					return null;
				}
				
				public String[] getSelectedObjectIDs() {
					return null;
				}
				
				public String getCurrentTreeViewType() {
					return null;
				}
				
				public byte getActionSource() {
					return IApplicationContext.ACTION_SOURCE_APPLICATION;
				}
				
				public IApplication getActionSourceApplication() {
					return AlarmViewerWindow.this;
				}
				
				public Object getActionApplicationParamters() {
					return new Long(correlationID);
				}

				public String[] getNetworkElements() {
					return nes;
				}

				public IBuildInfo getBuildInfo() {
					return BuildInfo.instance();
				}
			};
			
			getParentDesktop().getApplicationManager().invokeApplication(
				ad,
				context,
				getParentDesktop());
		}
	}

	
	/**
	 * Every ID reaches the default case, so every ID becomes a source ID: {"a","b"} gives a
	 * two-entry source list. An empty array leaves the source list unset.
	 */
	private AlarmFilterImpl createTreeNodeItemsFilter(String[] objectIDs){
		AlarmFilterImpl filter = new AlarmFilterImpl();
		ArrayList<String> sourceList = new ArrayList<String>();
		
		for(int ii=0; ii<objectIDs.length; ii++){
			switch (ObjectIDUtils.getObjectTypeFromID(objectIDs[ii])) {
				default:
					sourceList.add(objectIDs[ii]);
					break;
			}
		}
		
		if (sourceList.size() > 0) {
			  filter.setSourceIDList( sourceList.toArray(new String[sourceList.size()]));
		}		
		
		return filter;
	}
	
	private void printAlarmsReport() {
	}
	
	private void exportAlarmsReport() {
	}
	
	private void processFilterRequest() {
	
		// Only one filter dialog exists at a time. A second Filter click just brings the open
		// dialog to the front.
		if (mFilterDialog != null) {
			mFilterDialog.requestFocus();
			return;
		}
		
		mFilterDialog = new AlarmFilterDialog(
			getParentDesktop().getApplicationFrame(),
			mFilter,
			mMode);
		
		mFilterDialog.addWindowListener(
			new WindowAdapter() {
				// Closing from the title bar disposes the dialog and clears the field first, so
				// the windowClosed that follows sees null and does not re-filter.
				public void windowClosing(WindowEvent e) {
					mFilterDialog.dispose();
					mFilterDialog = null;
				}
	
				public void windowClosed(WindowEvent e) {
					// A re-filter starts only when the dialog closed some other way and its panel
					// reports a saved filter. The field is then cleared so a new dialog can be
					// opened.
					if (mFilterDialog != null) {
						AlarmFilterPanel panel = mFilterDialog.getFilterPanel();
						if (panel.isFilterSaved()) {
							AlarmFilterImpl filter = panel.getAlarmFilter();
							(new ReFilterAlarms(filter)).start();
						}
						mFilterDialog = null;
					}
				}
			});
			
		mFilterDialog.setVisible(true);
		mFilterDialog.requestFocus();
		
	}
	
	/**
	 * Applies a new filter to the model on its own thread. mFilter is updated only after
	 * reFilterAlarms returns normally, and the finally block always restores the cursor, the
	 * status text and the glass pane.
	 */
	private class ReFilterAlarms extends Thread {
	
		AlarmFilterImpl mAlarmFilter = null;
	
		public ReFilterAlarms(AlarmFilterImpl filter) {
			mAlarmFilter = filter;
		}
	
		public void run() {
			try {
				getStatusBar().setText("Filtering Alarms...");
				mGlassPane.setVisible(true);
				getContentPane().setCursor(
					Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				mAlarmDataModel.reFilterAlarms(mAlarmFilter);
				mFilter = mAlarmFilter;
			} catch (Exception e) {
				MessageDialog.errorDialog(getContentPane(), e.getMessage());
			} finally {
				getContentPane().setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				statusUpdate();
				mGlassPane.setVisible(false);
			}
		}
	}

	/**
	 * Clears the selected alarms after the user confirms, passing true to the model's clearAlarms.
	 * An empty selection returns early, but the finally block still runs statusUpdate, which
	 * reselects row 0 when rows exist.
	 */
	private class ClearAlarms extends Thread {
	
		public ClearAlarms() {
		}
	
		public void run() {
	
			try {
				final int[] rowIndexes = mMainTable.getSelectedRows();
				if (rowIndexes == null) {
					return;
				}
	
				if (rowIndexes.length <= 0) {
					return;
				}
				
				if (MessageDialog.yesNoDialog(getContentPane(),MSG_CLEAR_ALARMS,mWindowTitle)) {
			
					getStatusBar().setText("Clearing Alarms...");
					mGlassPane.setVisible(true);
					getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
					boolean status = mAlarmDataModel.clearAlarms(rowIndexes,true);
			
					// Display a message indicating the success of the operation
					if (status) {
						// A true status from the model gets the success message. Anything else
						// reports a partial failure without saying which alarms failed.
						MessageDialog.infoDialog(
							getContentPane(),
							"All selected Alarms have been successfully cleared.",
							mWindowTitle);
					} else {
						MessageDialog.errorDialog(
							getContentPane(),
							"Some of the selected Alarms have not been cleared.");
					}
	
				}
			} catch (Exception e) {
				MessageDialog.errorDialog(getContentPane(), e.getMessage());
			} finally {
				getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				statusUpdate();
				mGlassPane.setVisible(false);
			}
	
	
		}
	} 
	
	/**
	 * Same flow as ClearAlarms, with its own confirmation and messages, but it passes false to the
	 * same clearAlarms method of the model.
	 */
	private class PurgeAlarms extends Thread {
		  
		public PurgeAlarms() {
		}
	  
		public void run() {
	  
		  try {
			  final int[] rowIndexes = mMainTable.getSelectedRows();
			  if (rowIndexes == null) {
				  return;
			  }
	  
			  if (rowIndexes.length <= 0) {
				  return;
			  } 
	  
			  if (MessageDialog.yesNoDialog(getContentPane(), MSG_PURGE_ALARMS,mWindowTitle)) {
			
				  getStatusBar().setText("Purging Alarms...");
				  mGlassPane.setVisible(true);
				  getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
				  boolean status = mAlarmDataModel.clearAlarms(rowIndexes, false);
			
				  // Display a message indicating the success of the operation
				  if (status) {
					  MessageDialog.infoDialog(
						  getContentPane(),
						  "All selected Alarms have been successfully purged.",
						  mWindowTitle);
				  } else {
					  MessageDialog.errorDialog(
						  getContentPane(),
						  "Some of the selected Alarms have not been purged.");
				  }
	  
			  }
		  } catch (Exception e) {
			  MessageDialog.errorDialog(getContentPane(), e.getMessage());
		  } finally {
			  getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			  statusUpdate();
			  mGlassPane.setVisible(false);
		  }
	  
	  
		}
	}
	  
	/**
	 * @see com.cisco.hfr.mgbl.ui.IApplication#destroy()
	 */
	@Override
    public void destroy() {
		
		// The selection listener is removed before the model is destroyed, so a later selection
		// event cannot call valueChanged against a destroyed model.
		super.destroy();
		
		//Remove listener
		
		mMainTable.getSelectionModel().removeListSelectionListener(this);
	
	
		// Destroy model
		mAlarmDataModel.destroy();
		mAlarmDataModel = null;
	
		// Destroy mTableViewer
		mTableViewer.destroy();
		mTableViewer = null;
	
		mFilter = null;
		dwProxy = null;
		mAlarmDataModel = null;
		mMainTable = null;
	
		// Toolbar listeners are detached before the fields are nulled. An open filter dialog is
		// disposed so it does not outlive the window.
		mClearButton.removeActionListener(this);
        mPurgeButton.removeActionListener(this);
		mFilterButton.removeActionListener(this);
		mClearButton = null;
		mPurgeButton = null;
		mFilterButton = null;
		if (mFilterDialog != null) {
			mFilterDialog.dispose();
			mFilterDialog = null;
		}
	
		mFindParams = null;
		
	}

	/**
	 * Needs a live model and table, so it must not run after destroy. For 12 rows it shows "12
	 * alarm table entries" and selects row 0; for 0 rows it leaves the selection alone. It also
	 * turns off the alarm indication that eventReceived sets.
	 */
	private void statusUpdate() {
		int numRows = mAlarmDataModel.getRowCount();
		getStatusBar().setText(numRows + "  alarm table entries");
		if (numRows > 0) {
			mMainTable.getSelectionModel().setSelectionInterval(0, 0);
		}
		
		((IDesktopStatusBar) super.getStatusBar()).setAlarmIndication(false);
		
	}
	
	/**
	 * Dispatches desktop menu commands to the matching handler. The context argument is not used,
	 * and unknown commands are ignored.
	 */
	public void invoke(final short command, final IApplicationContext context) throws ElementException {

		
		switch (command) {
			case IApplication.OPNAME_PRINT :
				processPrintRequest();
				break;
			case IApplication.OPNAME_EXPORT :
				processExportRequest();
				break;
			case IApplication.OPNAME_FIND :
				processFind(false);
				break;
			case IApplication.OPNAME_FIND_NEXT :
				processFind(true);
				break;
			case IApplication.OPNAME_PREFERENCES :
				processPreferencesRequest();
				break;
			case IApplication.OPNAME_REFRESH :
				processRefreshRequest();
				break;
			case IApplication.OPNAME_HELP :
				UIManager.instance().launchHelp(
					getApplicationDescriptor().getHelpID(), getParentDesktop().getApplicationFrame());
					break;
			default :
				break;
		}	
	} 

	private void processPrintRequest() {
		ITableReport report = new ITableReport() {
			@Override
			public String getReportHeader() {
				// The report title follows the viewer mode, so an active-only window prints
				// "Active Alarms".
				if (mMode == 0) {
					//If in "Active Alarms" viewer mode 
					return "Active Alarms";
				} 
				return "Alarms";
			}
		 
			@Override
			public TableModel getTableModel() {
				return mAlarmDataModel;
			}
		};
		
		TableExportDialog.print(getParentDesktop().getApplicationFrame(), report);
	}
	
	/**
	 * Unlike the clear, purge and filter work, refresh runs on the calling thread. The finally
	 * block restores the UI even if refresh throws.
	 */
	private void processRefreshRequest() {
		try {
			getStatusBar().setText("Refreshing Alarms...");
			mGlassPane.setVisible(true);
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			this.mAlarmDataModel.refresh();
		} catch (Exception ex) {
			MessageDialog.errorDialog(getContentPane(), ex.getMessage());
		} finally {
			getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			statusUpdate();
			mGlassPane.setVisible(false);
		}
	}
	
	private void processPreferencesRequest() {
		TablePreferDlg dlg = new TablePreferDlg(getParentDesktop(), mAlarmDataModel.getTablePreference());
		// The table structure is rebuilt only when the preferences dialog is confirmed with OK.
		if (dlg.isOK()) {
			mAlarmDataModel.fireTableStructureChanged();
		}
	} 
	
	private void processExportRequest() {
		ITableReport report = new ITableReport() {

			@Override
			public String getReportHeader() {
				// Uses the same mode-based title as the print report.
				if (mMode == 0) {
					  //If in "Active Alarms" viewer mode 
					   return "Active Alarms";
				}
				return "Alarms";
			}
			
			@Override
			public TableModel getTableModel() {
				return mAlarmDataModel;
			}
		};		 
		TableExportDialog exportDlg = new TableExportDialog(getParentDesktop().getApplicationFrame(), report);
		exportDlg.show();
	}
	
	/** 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {

		int[] rowIndexes = mMainTable.getSelectedRows();
		// The correlation button is turned off first and turned back on only for a single selected
		// row whose correlation ID is non-zero.
		mCorrelationButton.setEnabled(false);
			
		if ((rowIndexes == null) || (rowIndexes.length == 0)) {
		
			// There is no selection
			mClearButton.setEnabled(false);
			mPurgeButton.setEnabled(false);
			return;
		}

		if ((rowIndexes != null) && (rowIndexes.length == 1)) {		
			long correlationID = mAlarmDataModel.getCorrelationID(rowIndexes[0]);
			if (correlationID != 0) {
				mCorrelationButton.setEnabled(true);
			}
			
		}
		
		// The model returns state flags for the selected rows, and the clear and purge buttons
		// follow from them below.
		boolean[] rv = mAlarmDataModel.checkAlarmState(rowIndexes);
	

		// Clear is enabled only for flags {true,false,false}. Purge is enabled whenever the first
		// flag is false. So {true,false,false} enables clear but not purge, and {false,true,false}
		// enables purge but not clear.
		if (rv[0] == true && rv[1] == false && rv[2] == false) {
			mClearButton.setEnabled(true);
		} else {
			mClearButton.setEnabled(false);
		}


        if(rv[0] != false) {        	
        	mPurgeButton.setEnabled(false);           
        } else {
            mPurgeButton.setEnabled(true);
        }
	}

	
	/**
	 * Subscribes this window with mFilter to each loaded NE's AlarmCachedTableModel. A failure on
	 * one NE is printed with that NE's name and the loop goes on to the next NE.
	 */
	private void subscribeAlarms(){
		
		ObjectManager objectManager = ObjectManager.instance();
		String[] neNames = objectManager.getLoadedNENames();
		int count = neNames.length;
		String currentName = null;
		
		for(int ii=0; ii<count; ii++){
			try{
				currentName = neNames[ii];
				((IEventPublisher) objectManager.getModelManager(currentName).getModelByName("AlarmCachedTableModel"))
					.subscribeAlarms(mFilter, this);
			}catch (Exception e) {
				System.out.println("Error while subscribing Alarms for the NE: " + currentName);
			}
		}
	}

	
	/**
	 * Incoming events only light the status bar alarm indication. The table is not reloaded here,
	 * and the next statusUpdate turns the indication off.
	 */
	public void eventReceived(IEventMessage eventMessage) {
		((DesktopStatusBar)getStatusBar()).setAlarmIndication(true);
	}
}
