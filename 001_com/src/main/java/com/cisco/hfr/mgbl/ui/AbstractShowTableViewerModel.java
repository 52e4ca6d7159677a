/*
 * Loads rows for a table showing data for a set of selected objects. The constructor keeps the
 * desktop and object IDs, builds the table preference from the subclass's column names and loads
 * rows at once. loadData asks the subclass's IShowDataModel for the rows and copies them into a
 * list, which the superclass table code then reads. refresh repeats the load and tells listeners
 * the whole table changed.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ColumnInfo;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementRuntimeException;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IShowData;
import com.cisco.hfr.mgbl.model.IShowDataModel;
import com.cisco.hfr.mgbl.model.PreferenceStorage;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

public abstract class AbstractShowTableViewerModel 
	extends AbstractTableUtilityModel
{	

	//~ Instance Fields ********************************************************************************	
	private ArrayList mObjects					= null;	
	private IDesktop mParentDesktop					= null;
	private String [] mSelectedObjects				= null;
		
	//~ Constructors ***********************************************************************************	
	public AbstractShowTableViewerModel(String suppName,
										String showName,
										IDesktop desk,
										String [] objs)
	{		
		mParentDesktop = desk;
		mSelectedObjects = objs;
		
		// Column metadata comes from the subclass's display names and is stored with the table
		// preference created for this suppName and showName pair.
		IColumnInfo [] columnInfos =
				ColumnInfo.convertDisplayNamesToColumnInfo (getAllColumnNames());
		
		setTablePreference (PreferenceStorage.getInstance()
								.createTablePreference (suppName, showName, columnInfos));
		loadData();		
	}
	
	//~ Methods ****************************************************************************************	
	// These two should be implemented by the model
	protected abstract String [] getAllColumnNames();
	protected abstract IShowDataModel getShowDataModel();
	
	public List getLoadedData()
	{
		return mObjects;
	}
	
	private void loadData()
	{
		try
		{
			IShowData [] data  = getShowDataModel().getData (mSelectedObjects);
		
			// The same list object is reused, so a list returned earlier by getLoadedData shows
			// the new rows after a refresh.
			if (mObjects == null)
				mObjects = new ArrayList();
			else
				mObjects.clear();
		
			if (data != null)
				for (int i = 0; i < data.length; ++i)
					mObjects.add (data[i]);
			
		}
		catch (ElementRuntimeException e)
		{
			// re-throw runtime exceptions.
			throw e;
		}
		catch (ElementException e)
		{		
			MessageDialog.errorDialog (mParentDesktop.getApplicationFrame(),
										e.getMessage());
			return;
		}
		catch (Exception e)
		{
			MessageDialog.errorDialog (mParentDesktop.getApplicationFrame(),
										"Error while loading information.");
			return;
		}
		finally
		{
			// This runs after the dialog-and-return paths too; if getData throws, mObjects is left
			// unchanged (null on the first load, the previous rows on a refresh).
			initUnfilteredList();
		}
	}
	
	
	public void sort (int sortColumn,
					  boolean inAscending)
	{
		if (isEmpty())
			return;
		
		// The lock on the loaded list is held while the superclass sort runs.
		synchronized (mObjects)
		{
			super.sort(sortColumn, inAscending);
		}
	}

	
	//--------
	// Interface methods: javax.swing.table.TableModel
	//--------	

	
	// Returns the attribute of the row object for the named column,
	// or an empty string if it has none.
	 public Object getValueByColumnName (Object inObj, String name)
	 {
	 	// Each row object must be an IShowData; an attribute the row lacks is shown as an empty
	 	// cell.
	 	Object o = ((IShowData)inObj).getAttributeByName (name);
	 	if (o != null)
	 		return o;
	 	return "";
	 }
	 
	 // Do nothing; this is a read-only display table.
	public final void setValueAt(Object inValue, int inRow, int inCol)
	{
		
	}
	
	public void refresh()
	{
		loadData();
		// The event is fired even when loading failed, so the table redraws from whatever rows
		// remain.
		fireTableChanged (new TableModelEvent(this));
	}
	
	public void destroy()
	{
		mObjects = null;
	}	
}
