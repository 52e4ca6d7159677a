/*
 * A desktop window that shows show data for the selected objects in a single-selection table, with
 * a Filter toggle on the toolbar. initialize stores the selected object IDs from the context, and
 * initializeUI builds the toolbar, gets the model from the subclass, wraps it in a TableViewer and
 * reports the row count. invoke maps numeric commands to print, export, refresh, find, find again,
 * preferences and help. processFilter switches filtering on or off across the model, the viewer
 * and the toggle button together, then redraws the table.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public abstract class AbstractShowWindow
	extends DesktopWindow
	implements IApplication
{
	
	//~ Instance Fields ********************************************************************************	
	private AbstractShowTableViewerModel mDataModel = null;
	private JTable mMainTable = null;
	private TableViewer mTableViewer = null;
	
	/**
	 * One parameter object is kept for the window's lifetime, so a later find-again reuses the
	 * settings of the previous find.
	 */
	private FindParameters	mFindParams = new FindParameters();
	
	
	private String [] mSelectedObjects = null;
	
	private JToggleButton   mFilterButton=null;
	//~ Constructors ***********************************************************************************	
	public AbstractShowWindow()
	{
		super();
		
		setTitle (getWindowTitle());
	}
	
	//~ Methods
	// ****************************************************************************************	
	// Interface Methods: IApplication
	protected abstract String getWindowTitle();	
	protected final IApplication getApplication()
	{
		return this;
	}


	protected abstract AbstractShowTableViewerModel createTableViewerModel();
	protected final AbstractShowTableViewerModel getTableViewerModel()
	{
		return mDataModel;
	}

	/**
	 * The model must exist before the TableViewer is built around it, and statusUpdate needs both
	 * the model and mMainTable, so these steps run in this order.
	 */
	protected final void initializeUI()
	{
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		createToolBar();
		
		mDataModel = createTableViewerModel();
		
		mTableViewer = new TableViewer(getContentPane(), mDataModel);
		mTableViewer.initialize();
		mMainTable = mTableViewer.getMainTable();
		mMainTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		content.add(mTableViewer, BorderLayout.CENTER);
		statusUpdate();
		pack();
	}

	private void createToolBar()
	{

		// The toggle's own click changes its selected state, but processFilter resets it to match
		// the real filter state.
		mFilterButton=addToggleToolBarButton("FILTER_IMAGE_NAME",UIConstants.FILTER_ICON,"Filter",new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				processFilter();
			}
		});

	}
	
	
	protected JToggleButton addToggleToolBarButton(String graphicType,
						 String backupIconName,
						 String tooltipTip,
						 ActionListener listener)
	{
		JToggleButton button = null;


			{
				// The icon is looked up by graphic type, with backupIconName also passed to the
				// lookup.
				button = new JToggleButton (
							ImageLoader.loadImage (
								SShManager.getInstance().getIconID (
									graphicType,  backupIconName)));

				if (listener != null)
					button.addActionListener (listener);

				button.setToolTipText (tooltipTip);
				button.setMargin (TB_MARGIN);
				button.setActionCommand (tooltipTip);

			}

		// The button is added to the toolbar even when no listener is given.
		getToolBar().add (button);
		return button;
	}	
	
	private void processFind (boolean inFindAgain)
	{
		// With inFindAgain true, the search continues using the stored parameters.
		mFindParams.setIsFindAgain (inFindAgain);
		FindHelper.find (getDWProxy().getParentDesktop(),
						 mTableViewer.getTableScrollPane(),
						 mMainTable,
						 mFindParams);
	}
	
	
	//~ Methods
	// ****************************************************************************************	
	// Interface Methods: IApplication		
	public void initialize(IApplicationContext inContext)
		throws ElementException
	{
		setSelectedObjects (inContext.getSelectedObjectIDs());
	}
	
	protected final void setSelectedObjects (String [] objs)
	{
		mSelectedObjects = objs;
	}

	protected final String [] getSelectedObjects()
	{
		return mSelectedObjects;
	}
	public void destroy()
	{
		// Each part is destroyed only if present and then cleared, so a second destroy call does
		// nothing.
		if (mDataModel != null)
			mDataModel.destroy();			
		mDataModel = null;
		
		if (mTableViewer != null)
			mTableViewer.destroy();
		mTableViewer = null;
	}

	// Shows the record count in the status bar and selects the first row.
	private void statusUpdate()
	{
		int rows = mDataModel.getRowCount();
		// For example, 12 loaded rows show "12 record entries"; with 0 rows nothing is selected.
		getStatusBar().setText (rows + " record entries");
		
		if (rows > 0)
		{
			ListSelectionModel sm = mMainTable.getSelectionModel();
			sm.setSelectionInterval(0,0);
		}
	}
	
	
	//~ Methods
	// ****************************************************************************************	
	// Interface Methods: IApplication
	/** Invoke: Invoke the action associated with the command given by
		inCommand.
	 @param inCommand the command to be invoked.
	 @param inContext the context to process the command with.
	  */
	public void invoke(short inCommand, IApplicationContext inContext)
		throws ElementException
	{
		// Codes not listed here, such as 2 to 5, are ignored.
		switch (inCommand)
		{
		case 0: // print
			processPrintRequest();
			break;

		case 1: // export
			processExportRequest();
			break;
	        
		case 9: // refresh
			processRefreshRequest();
			break;

		case 6: // find
			processFind(false);
			break;

		case 7: // find again
			processFind(true);
			break;

		case 8: // preferences
			processPreferencesRequest();
		    break;

			
		case 10: // help
			launchHelpForSelf();
			break;	

		}
	}
	
	private void processPrintRequest()
	{
		ITableReport rep= new ITableReport()
		{
		    // The header reads the window title when the report is built, not when this object is
		    // created.
		    public String getReportHeader() 
		    {return getTitle();}
		    
			public TableModel getTableModel()
			{
				return mDataModel;
			}
		};
		
		TableExportDialog.print(getParentDesktop().getApplicationFrame(), rep);
		
	}
	private void processRefreshRequest()
	{
		mDataModel.refresh();
	}
	
	private void processPreferencesRequest()
	{
		TablePreferDlg dlg = new TablePreferDlg(getParentDesktop(),
												mDataModel.getTablePreference());
		// The structure-changed event makes the table rebuild its columns from the edited
		// preference.
		if (dlg.isOK())
			mDataModel.fireTableStructureChanged();
	}
	private void processExportRequest()
	{
		ITableReport rep=new ITableReport()
		{
		    public String getReportHeader() 
		    {return getTitle();}
		    
			public TableModel getTableModel()
			{
				return mDataModel;
			}
		};
		TableExportDialog dlg = new TableExportDialog(
				getParentDesktop().getApplicationFrame(),rep);
		
		dlg.show();
	}	
	
	public boolean processFilter() 
	{
		boolean bRet=false;
		// The button is cleared first and set again only when a filter is actually applied.
		mFilterButton.setSelected(false);

		// With no rows and no active filter there is nothing to filter, so the method returns
		// false and the table is left as it is.
		if(mDataModel.getRowCount()==0&&!mDataModel.isFilterOn())
			return false;
		
		if(mDataModel.isFilterOn())
		{	
			// if currently filtered, remove filter
		    mDataModel.setFilterOn(false); 
		    mTableViewer.setFilterOn(false);
		    bRet=true;
		    mFilterButton.setSelected(false);
		}
		else	
		{
			// set up a filter
			TableFilterDialog tfDlg = new TableFilterDialog(getParentDesktop(),"Filter", mDataModel.getVisibleColumns(),
									mDataModel.getTableFilter());
			// On cancel, the viewer's filter is turned off and false is returned without redrawing
			// the table.
			if(!tfDlg.isOK())
			{
				mTableViewer.setFilterOn(false);
				return false;
			}
			ITableFilter tableFilter = tfDlg.getFilter();
			// If the dialog returns no filter, nothing is applied, but the selection is still
			// cleared, the table is redrawn and false is returned.
			if(tableFilter!=null)
			{
				// do the filter
				mDataModel.setTableFilter(tableFilter);
				mDataModel.setFilterOn(true);  
				bRet=true;
			    mFilterButton.setSelected(true);
			    mTableViewer.setTableFilter(tableFilter);
			    mTableViewer.setFilterOn(true);  
			}
		}
		
		// The selection is cleared because row positions may change when the filter changes.
		mMainTable.clearSelection();
		mDataModel.fireTableChanged(new TableModelEvent(mDataModel));
		return bRet;
	}
	
}
