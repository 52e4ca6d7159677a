/*
 * Shows, in a desktop window, the correlation records that belong to one correlated alarm.
 * initialize must run before initializeUI: it reads the network element name and a Long
 * correlation ID from the application context and builds the table model. initializeUI then wraps
 * that model in a TableViewer and shows the row count in the status bar. A refresh event schedules
 * a reload on the Swing event thread, which swaps the cursor while the model reloads. destroy
 * drops the model.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * Displays Correlation records of a Correlated Alarm.
 */

public class CorrelationRecordViewer extends DesktopWindow implements
		IApplication{
	
    private static final String WINDOW_TITLE = "Correlation Record Viewer";

    /**
     * Set only by initialize, and only when the context parameter is a Long; destroy sets it back
     * to null.
     */
    private CorrelationRecordsModel mDataModel = null;

    /**
     * Stays 0 until initialize reads a Long parameter from the context.
     */
    private long mCorrelationID = 0;
    
    private String neName = null;

	/**
	 * Default no-argument constructor
	 */
	public CorrelationRecordViewer() {
		super(WINDOW_TITLE);
	}

	protected void initializeUI() {
		Container contentPane = getContentPane();

		contentPane.setLayout(new BorderLayout());

		// The viewer gets the same model instance that later refreshes update, so reloaded rows
		// appear without rebuilding the UI.
		TableViewer mTableViewer = new TableViewer(getContentPane(), mDataModel);
		mTableViewer.initialize();

		contentPane.add(mTableViewer, BorderLayout.CENTER);
		
		// Shows the model's row count, so five loaded records read "5 Correlation Records".
		getStatusBar().setText(mDataModel.getRowCount()+" Correlation Records");
        pack();
	}

	/**
	 * @see com.cisco.hfr.mgbl.ui.IApplication#initialize(com.cisco.hfr.mgbl.ui.IApplicationContext)
	 */
	public void initialize(IApplicationContext a_context) throws ElementException {	
		// Create the data model used by the table (action source 3 only).
		if (a_context!=null && a_context.getActionSource() == IApplicationContext.ACTION_SOURCE_APPLICATION){
			Object parameter = a_context.getActionApplicationParamters();
			// Only the first network element of the context is used.
			neName = a_context.getNetworkElements()[0];			
			// instanceof is already false for null; a parameter of any other type leaves the model
			// unset.
			if(parameter!=null && parameter instanceof Long){
				mCorrelationID = ((Long)parameter).longValue();
				mDataModel = new CorrelationRecordsModel(mCorrelationID,neName);
			}
		}else{
			// A null context or any other action source leaves every field unchanged.
			return;		
		}
		
	}

	/**
	 * @see com.cisco.hfr.mgbl.ui.IApplication#destroy()
	 */
	public void destroy() {
		mDataModel = null;
	}

	// Builds column infos from the table model's column names.
	private IColumnInfo[] getColumnInfo(){
		// The static column-name array is reached through the model field, so its order sets the
		// order of the returned infos.
		String[] columnNames = mDataModel.CORRELATION_VIEWER_COLUMN_NAMES;
		IColumnInfo[] columnInfos = new IColumnInfo[columnNames.length];
		for(int cnt=0; cnt < columnNames.length;cnt++){
			final String displayName = columnNames[cnt];
			// Each info reports only a display name, captured through the final local; the
			// property name is null.
			columnInfos[cnt] = new IColumnInfo(){				

				public String getDisplayName() {
					return displayName;
				}

				public String getPropertyName() {
					return null;
				}
				
				public String toString(){
					return getDisplayName();
				}

			};
		}
		return columnInfos;
	}
	
	private class RefreshCorrelationRecords implements Runnable{
		public void run(){
			
			try{
				// The wait cursor is set before the reload, and the finally block restores the
				// default cursor even when the reload throws.
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				mDataModel.refresh();
				getStatusBar().setText(mDataModel.getRowCount()+" Correlation Records");
				
			}catch(Exception ee){
				// A failure is shown as an error dialog carrying the exception's message instead
				// of being passed on.
				MessageDialog.errorDialog(getContentPane(), ee.getMessage());
			}finally{
				getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
	/**
	 * @see com.cisco.hfr.mgbl.ui.IApplication#invoke(short,
	 *      com.cisco.hfr.mgbl.ui.IApplicationContext)
	 */
	public void invoke(short a_eventId, IApplicationContext a_context)
			throws ElementException {
		// Only the refresh event does anything; every other event id is ignored.
		switch (a_eventId) {
		case IApplication.OPNAME_REFRESH:
			// Refresh request: reload the records later on the event dispatch thread.
			SwingUtilities.invokeLater(new RefreshCorrelationRecords());
			break;
		default:
			break;
		} // switch (a_eventId)
	}

	private void processRefreshRequest() {
	}

	protected final IApplication getApplication() {
		return this;
	}
}
