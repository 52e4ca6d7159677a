/*
 * Turns mouse activity over a show table into hyperlink behaviour by mapping each move or click to
 * the cell under the pointer. The visible present property of that cell's column decides whether
 * the cell links to another application. Moves only switch the cursor between hand and default. A
 * click on a linked, non-empty cell reads the row's NEName and checks that the NE is among the
 * loaded NE names. It then resolves the target descriptor from the NE's framework applications,
 * falling back to the element browser applications, and builds an application context from the
 * row, the descriptor and the property.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.model.IShowTableModel;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

public class HyperlinkTableMouseInputAdapter extends MouseInputAdapter {

    private ILogger mLogger;
    private AbstractShowWindowNew mShowWindow;
    /**
     * Cached from the show window at construction; cell values are read from it when a cell is
     * hit-tested.
     */
    private AbstractShowTableViewerModelNew mTableViewerModel;
    /**
     * Its visible properties map table column indexes to present properties, so table column n is
     * read as visibleProps[n].
     */
    private IShowTablePreference mTablePref;
    
    /**
     * The show window must already hold a table viewer model with an application preference,
     * because both are dereferenced here.
     */
    public HyperlinkTableMouseInputAdapter( AbstractShowWindowNew showWindow, ILogger logger) {
        mShowWindow = showWindow;
        mLogger = logger;
        mTableViewerModel = mShowWindow.getTableViewerModel();
        mTablePref = mTableViewerModel.getApplicationPreference().getShowTablePreference();        
    }
    
    /**
     * Looks the name up among the framework applications for the NE's connection parameters and
     * falls back to the element browser applications when none matches. Any exception is logged
     * and null is returned, so callers get null both when nothing is found and when the lookup
     * fails.
     */
    private IApplicationDescriptor getDescriptorForApp(String appName, String neName)
    {
    	IApplicationDescriptor descriptor = null;
    	try {
    		// The model manager for neName is cast to INEModelManager; a null or differently typed
    		// manager throws, which lands in the catch below.
    		descriptor = findDescriptorByName(mShowWindow.getParentDesktop().getApplicationManager().getFrameworkApplications(((INEModelManager)ObjectManager.instance().getModelManager(neName)).getConnectionParams()), appName);
    		if (descriptor == null)
    		{
    			descriptor = findDescriptorByName(ApplicationManagerImpl.instance().getElementBrowserApplications(), appName);
    		}
		} catch (Exception e) {
			mLogger.writeErrorMessage("Error locating descriptor for app : " + appName + ", on NE : " + neName);
			mLogger.writeException(e);
		}
    	return descriptor;
    }
    
    
    /**
     * Scans in order and returns the first descriptor whose name equals appName exactly, or null
     * for a null array, an empty array or no match. Example: names [A, B, B] with appName B return
     * the element at index 1.
     */
    private IApplicationDescriptor findDescriptorByName(IApplicationDescriptor[] appDescs, String appName)
    {
    	IApplicationDescriptor descriptor = null;
    	if (appDescs != null)
    	{
    		for (int i = 0 ; i < appDescs.length ; i++)
        	{
        		if (appDescs[i].getName().equals(appName))
        		{
        			descriptor = appDescs[i];
        			break;
        		}
        	}
    	}
    	return descriptor;
    }
    
    /**
     * Reads the row record again and takes its NEName and meta record. It asks the show data model
     * for the link parameter of the clicked property and for the entity context of the record.
     * These values and the descriptor fill an IApplicationContext with tree view type Physical and
     * action source application.
     */
    private void crossInvokeApplication(AbstractShowTableViewerModelNew tableViewerModel, final IApplicationDescriptor descriptor, int row, IPresentProperty presentProperty)
    {
        IShowRecord rowRecord = (IShowRecord)mShowWindow.getTableViewerModel().getObjectAtIndex(row);
        IShowMetaRecord metaRecord = rowRecord.getMetaRecord();
        String modelName = metaRecord.getName();
        
        String neName = (String)rowRecord.getAttributeByName("NEName");
        final String[] neNames = {neName};
        
        IShowTableModel model = null;
        try {
            // On failure the error is logged and model stays null, which skips building the
            // context.
            model = tableViewerModel.getShowDataModel();
        } catch (Exception e) {
            mLogger.writeErrorMessage("Failed to get model " + modelName + " for NE " + neName);
            mLogger.writeException(e);
        }
        
        if(model != null) {
        	// The property is looked up on the meta record by the present property's name, so the
        	// column's presentation and the record's metadata must share property names.
        	Object appLinkParam  = model.getLinkParamter(rowRecord, metaRecord.getPropertyByName(presentProperty.getName()));
        	String objID = model.getEntityContextForRecord(rowRecord);
        	// The null-returning getters mean the context carries no tree selection, no source
        	// application and no build info.
        	new IApplicationContext() {

	            public IApplicationDescriptor getApplicationDescriptor() {
	                return descriptor;
	            }

	            public ITreeNode[] getSelectedTreeNodes() {
	                return null;
	            }
	            
	            public String[] getSelectedObjectIDs() {
	                return new String[]{objID};
	            }

	            public String getCurrentTreeViewType() {
	                return "Physical";
	            }

	            public byte getActionSource() {
	                return IApplicationContext.ACTION_SOURCE_APPLICATION;
	            }

	            public IApplication getActionSourceApplication() {
	                return null;
	            }

	            public Object getActionApplicationParamters() {
	                return appLinkParam;
	            }

	            public String[] getNetworkElements() {
	                return neNames;
	            }

	            public IBuildInfo getBuildInfo() {
	                return null;
	            }  	            
	        };
        }
        
    }
    
    /**
     * Acts only when the cell has both a hyperlink target and a value, so an empty cell in a
     * linked column does nothing.
     */
    public void mouseClicked(MouseEvent e) 
    {
    	ShowTableCellInfo showTableCellInfo = getTableCellInfo(e);
        
        
    	Object cellValue = showTableCellInfo.getCellValue();
    	String linkApp = showTableCellInfo.getHyperLink();
    	if (linkApp != null && cellValue != null)
    	{
    		mLogger.writeDebugMessage("prepare to crosslaunch " + linkApp);
        	int row = showTableCellInfo.getRow();
        	mLogger.writeDebugMessage("Row number is " + row);
        	IShowRecord rowRecord = (IShowRecord)mShowWindow.getTableViewerModel().getObjectAtIndex(row);
        	rowRecord.getMetaRecord();
            
            // NEName must be a String attribute of the row record; any other type throws
            // ClassCastException here.
            String neName = (String)rowRecord.getAttributeByName("NEName");
            mLogger.writeDebugMessage("NE Name is " + neName);
            Set neSet = FrameworkUtils.getLoadedNENameSet();
            // Only NEs in the loaded set can be linked. For any other NE the user gets a warning
            // dialog naming it, not just a log entry.
            if (neSet.contains(neName))
            {
            	IApplicationDescriptor descriptor = getDescriptorForApp(linkApp, neName);
            	if (descriptor == null)
            	{
            		mLogger.writeErrorMessage("ApplicationDescriptor missing for " + linkApp + " to link to ");
            	}
            	else
            	{
            		crossInvokeApplication(mTableViewerModel, descriptor, row, showTableCellInfo.getPresentProperty());
            	}
            }
            else
            {
            	MessageDialog.warningDialog(mShowWindow.getParentDesktop().getApplicationFrame(), "Cannot invoke hyperlinked application: ACT is not logged in to " + neName, "Hyperlink unavailable");
            }
    	}
    }
    
    /**
     * Runs on every move and uses the same hyperlink-and-value test as mouseClicked, so the hand
     * cursor appears exactly over cells a click would act on.
     */
    public void mouseMoved(MouseEvent e) 
    {
    	ShowTableCellInfo cellInfo = getTableCellInfo(e);
    	JTable table = (JTable)e.getSource();
        if (cellInfo.getHyperLink() != null && cellInfo.getCellValue() != null) 
        	table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        else
        	table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Maps the event point to a row and column and pairs the column with the visible property at
     * the same index. For a column at or past the number of visible properties, the property,
     * value and link stay null, which both callers treat as no link.
     */
    private ShowTableCellInfo getTableCellInfo(MouseEvent e)
    {
    	Point p = e.getPoint();    
        JTable table = (JTable)e.getSource(); 
        int row = table.rowAtPoint(p);
        int col = table.columnAtPoint(p);
        IPresentProperty property = null;
        Object cellValue = null;
        String linkApp = null;
        IPresentProperty[] visibleProps = mTablePref.getVisibleProperties();
        if (col >= visibleProps.length) {
        	// no IPresentProperty exists for columns beyond the visible properties
        	mLogger.writeErrorMessage("No IPresentProperty for col" + col);
        } else {
            cellValue = mTableViewerModel.getValueAt(row, col);
            property = visibleProps[col];
            linkApp = property.getHyperlinkToApplicationName();
        }
        return new ShowTableCellInfo(col, row, property, cellValue, linkApp);
    }
    
    /**
     * Holds one hit-tested cell for mouseMoved and mouseClicked; its fields are set only in the
     * constructor.
     */
    private class ShowTableCellInfo{
    	
    	private int mColumn;
    	
    	private int mRow;
    	
    	private IPresentProperty mPresentProperty;
    	
    	private Object mCellValue;
    	
    	private String mLinkApp;
    	
        public ShowTableCellInfo(int column, int row, IPresentProperty presentProperty, Object cellValue, String linkApp)
        {
        	mColumn = column;
        	mRow = row;
        	mPresentProperty = presentProperty;
        	mCellValue = cellValue;
        	mLinkApp = linkApp;
        }

    	public int getColumn() {
    		return mColumn;
    	}

    	public int getRow() {
    		return mRow;
    	}

    	public IPresentProperty getPresentProperty() {
    		return mPresentProperty;
    	}

    	public Object getCellValue() {
    		return mCellValue;
    	}

    	public String getHyperLink() {
    		return mLinkApp;
    	}
    }    
}
