/*
 * Base for table browser windows that open bar-chart popups for single table cells.
 * createSortableTable builds the main table and keeps its column model, createTableViewerModel
 * builds the data model through the subclass hook using the context stored by initializeImpl, and
 * initializeAppSpecificUI adds one toolbar toggle per out-table-capable visible column. A toggle
 * is enabled once exactly one row and one column are selected, and clicking it fills and shows
 * that column's popup.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IDisplayProperties;
import com.cisco.hfr.mgbl.metadata.IPresentMetaRecord;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.SortableTable;
import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public abstract class AbstractCommonShowWindow extends AbstractShowWindowNew implements ListSelectionListener, IApplication {
	
	private static DesktopLogger mLogger = new DesktopLogger(AbstractCommonShowWindow.class.getSimpleName());
	
	/**
	 * Set only in createSortableTable; initializeAppSpecificUI, valueChanged and
	 * processOutTableAction dereference it, so the table must exist before they run.
	 */
	private TableColumnModel mColumnModel = null;
	
	/**
	 * Stays null when no column gets a chart button, which is why valueChanged checks it.
	 */
	private JToggleButton mOutTableButton = null;
	
	private IApplicationContext mApplicationContext = null;
	
	public AbstractCommonShowWindow() {
	}

	@Override
	final protected IApplication getApplication() {
		return this;
	}
	@Override
	protected void initializeImpl(IApplicationContext context) {
		// createTableViewerModel reads the descriptor from this context, so initializeImpl has to
		// run before the model is created.
		mApplicationContext = context;
	}
	
	final protected IApplicationContext getInvokeApplicationContext() {
		return mApplicationContext;
	}
	
	@Override
	protected void initializeAppSpecificUI() {
		// A change of selected column fires this listener, letting valueChanged re-check whether
		// exactly one cell is selected.
		mColumnModel.getSelectionModel().addListSelectionListener(this);
		HyperlinkTableMouseInputAdapter adapter = new HyperlinkTableMouseInputAdapter(this, mLogger);
        getMainTable().addMouseListener(adapter);
        getMainTable().addMouseMotionListener(adapter);

		
		// The cast assumes the viewer model's preference is an IShowTablePreference; any other
		// type throws ClassCastException here.
		IPresentMetaRecord presentMetaRecord = ((IShowTablePreference)getTableViewerModel().getTablePreference()).getPresentMetaRecord();
		List<IPresentProperty> absList = new ArrayList<IPresentProperty>();
		IPresentProperty[] presentProperties = presentMetaRecord.getVisibleProperties();
		if(presentProperties != null){
			for(int i = 0;i < presentProperties.length;i++) {
				if (presentProperties[i].getPresenterName() != null) {
					//let's get DisplayProperties for the visible column. Some info such as display name and outTable flag
					// can only be retrieved there.
					IDisplayProperties iDisplayProperties = presentProperties[i].getDisplayProperties();
					if (iDisplayProperties != null && iDisplayProperties.isOutTableCapable()) {
						// Each qualifying column gets its own popup, built now but kept hidden
						// until its toolbar button is clicked.
						BarChartPopup barchart = new BarChartPopup(presentProperties[i],getTableViewerModel());
						// Putting the chart in the scroll pane moves it out of the content pane
						// where the popup constructor placed it, so the scroll pane takes the
						// CENTER slot.
						JScrollPane cpane = new JScrollPane((JComponent)barchart.getBarChart());
						barchart.getContentPane().add(cpane, BorderLayout.CENTER);
						addBarChartToolBar(barchart);
					}
				}
			}
		}else{
			// Only a null array shows this warning; an empty array adds no buttons and shows
			// nothing.
			MessageDialog.warningDialog(getDWProxy().getParentDesktop().getApplicationFrame(), "No columns are set visible for display.",
					"Application Launching Warning Message");
		}
	}
	
	/**
	 * Invoked when action occurs
	 */
	private void processOutTableAction( BarChartPopup bcp){

		int[] rows = getMainTable().getSelectedRows();
		int[] columns = mColumnModel.getSelectedColumns();
		//before invoking the dialog we have to make sure that the row count is 1 and column count is 1
		if(getMainTable().getSelectedRowCount() == 1 && mColumnModel.getSelectedColumnCount() == 1){
			// Example: one cell at row 4, view column 2 gives initialize([4], 2); any other
			// selection makes the click do nothing.
			bcp.initialize(rows, columns[0]);
			bcp.setVisible(true);
		}
	}
	
	/**
	 * Add bar chart tool bar
	 */
	private void addBarChartToolBar(final BarChartPopup bcp){
		// The anonymous listener captures this column's popup, so each button opens its own chart.
		mOutTableButton = addToggleToolBarButton("OUTTABLE_IMAGE_NAME",UIConstants.FILTER_ICON, "BarChart",
				new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						processOutTableAction(bcp);
					}
				}
		);
		//initially this is disabled. when user makes selection on the cells then enable this.
		mOutTableButton.setEnabled(false);
	}
	
	protected String getWindowTitle() {
		return "New Element Browser Application";
	}

	@Override
	protected AbstractShowTableViewerModelNew createTableViewerModel() {
		// Both hooks run before the model exists and do nothing unless a subclass overrides them.
		addGroupFunction();
		addFormula();
		String appName = null;
		IApplicationDescriptor appDes= mApplicationContext.getApplicationDescriptor();
		if (appDes != null) {
			appName = appDes.getName();
		}
		return this.createTableViewerModelImpl(appName, getDWProxy().getParentDesktop(), mApplicationContext, this);
	}
	
	protected abstract AbstractShowTableViewerModelNew createTableViewerModelImpl(String name, IDesktop desktop, IApplicationContext context, AbstractShowWindowNew sw);

	protected void addFormula() {
	}

	protected void addGroupFunction() {
	}

	@Override
	protected TableViewer createTableViewer(AbstractShowTableViewerModelNew model) {
		return new DefaultShowTableViewer(getContentPane(), model);
	}

	@Override
	protected SortableTable createSortableTable(AbstractShowTableViewerModelNew model) {
		SortableTable table = new SortableTable(model);
		// setCellSelectionEnabled turns both row and column selection on, and the next line turns
		// column selection off again, so the later call decides.
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
		mColumnModel = table.getColumnModel();
		return table;
	}
	
	 public void valueChanged(ListSelectionEvent e) {
	        mLogger.writeDebugMessage("rowCount= " + getMainTable().getSelectedRowCount() + ", colcount= " + mColumnModel.getSelectedColumnCount());   
	        // The button is only enabled here; with no capable column the null check skips it.
	        if(mOutTableButton != null && getMainTable().getSelectedRowCount() == 1 && mColumnModel.getSelectedColumnCount() == 1) {
	            mOutTableButton.setEnabled(true);
	        }
	 }
	 
	 
	 /**
	  * 600 by 700 frame whose chart comes from the presenter factory for one column; the chart is
	  * also its window listener, receiving open and close events.
	  */
	 private class BarChartPopup extends JFrame{
			IChart mChart = null;
			public BarChartPopup(IPresentProperty property,AbstractShowTableViewerModelNew model){
				super("Bar Chart");
				setSize(600,700);
				//we will get this IChart from factory
				mChart = PresenterFactory.getInstance().getPresenter(property,model).presentData(null);
				this.getContentPane().add((JComponent)mChart, BorderLayout.CENTER);
				this.addWindowListener(mChart);
			}
			public void initialize(int[] rows,int column){
				mChart.initialize(rows, column);
			}
			public IChart getBarChart(){
				return mChart;
			}
		}
}
