/*
 * Table model for the alarm messages that share one correlation ID on a named network element. The
 * constructor fetches the records from that element's "AlarmTableModel" through ObjectManager and
 * sets up the unfiltered list. It then attaches a stored table preference for the nine column
 * names. getValueByColumnName turns each IAlarmMessage into cell values, and compareTo gives the
 * ordering that heapsort uses in sort. refresh reloads the records and reapplies the last sort.
 * Column indexes are looked up among the preference's visible columns, so they follow which
 * columns are shown and in what order.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ColumnInfo;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementRuntimeException;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.PreferenceStorage;
import com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table Model for CorrelationRecords
 */

public class CorrelationRecordsModel extends AbstractTableUtilityModel {

    private static final String COL_NAME_TIMESTAMP = "TimeStamp";

    private static final String COL_NAME_SEVERITY = "Severity";

    private static final String COL_NAME_STATE = "State";

    private static final String COL_NAME_SOURCE = "Source";

    private static final String COL_NAME_CATEGORY = "Category";

    private static final String COL_NAME_CORRELATED_ID = "Correlated ID";

    private static final String COL_NAME_EVENT_CODE = "Event Code";

    private static final String COL_NAME_GROUP = "Group";

    private static final String COL_NAME_ADDITIONAL_TEXT = "Additional Text";

	/**
	 * The array order is the column order given to the stored preference; the viewer also reads
	 * this array to build its column infos.
	 */
	public static final String[] CORRELATION_VIEWER_COLUMN_NAMES = {COL_NAME_TIMESTAMP, COL_NAME_SEVERITY,
		COL_NAME_STATE, COL_NAME_SOURCE,COL_NAME_CATEGORY,COL_NAME_CORRELATED_ID,COL_NAME_EVENT_CODE,COL_NAME_GROUP,COL_NAME_ADDITIONAL_TEXT};
	
	

    /** Array holds a list of Alarms to be displayed. */
    private ArrayList mAlarmMessages = null;

    private long mCorrelationID;
    
    private String mNeName = null;

	public CorrelationRecordsModel(long a_correlationID , String neName) {
		mCorrelationID = a_correlationID;
		mNeName = neName;
				
		// The records are loaded before the unfiltered list and the table preference are set up.
		loadAlarms();
        initUnfilteredList();  
		IColumnInfo[] columnInfos = ColumnInfo.convertDisplayNamesToColumnInfo(
				CORRELATION_VIEWER_COLUMN_NAMES);
		// The preference is stored under the fixed keys "CorrelationRecordViewer" and
		// "CorrelationRecordTable".
		setTablePreference(PreferenceStorage.getInstance().createTablePreference(
				"CorrelationRecordViewer", "CorrelationRecordTable", columnInfos));
	}

	/**
	 * Return a list of objects currently managed by this table model.
	 * 
	 * @return
	 */
	public List getLoadedData() {
		// Returns the field itself, not a copy; after destroy this is null.
		return mAlarmMessages;
	}

	/**
	 * Retrieve alarms from the Network Element
	 * throws ElementRuntimeException.
	 */
	private void loadAlarms() {
		try {
			ObjectManager objManager = ObjectManager.instance();

	
			// Each load starts with a new empty list, so after a caught failure the table shows
			// zero rows.
			mAlarmMessages = new ArrayList();

			IAlarmMessage[] correlationRecords = ((IAlarmTableModel)objManager.getModelManager(mNeName).getModelByName("AlarmTableModel")).getCorrelationRecords(mCorrelationID);
			
			for (int cnt = 0; cnt < correlationRecords.length; cnt++) {
				mAlarmMessages.add(correlationRecords[cnt]);
			}

		}catch(ElementRuntimeException ere){
			// Element runtime exceptions go on to the caller; this catch must stay before the
			// general Exception catch, which would otherwise swallow them.
			throw ere;
		} catch (ElementException e) {
			// Checked element errors show their own message in a dialog on the desktop frame of
			// the same network element.
			MessageDialog.errorDialog(UIManager.instance().getDesktopByNEName(mNeName)
					.getApplicationFrame(), e.getMessage());
		}catch(Exception ee){
		    // Any other failure shows a fixed message and prints the stack trace.
		    MessageDialog.errorDialog(UIManager.instance().getDesktopByNEName(mNeName)
					.getApplicationFrame(), "Error while loading Correlation Records.");
		    ee.printStackTrace();
		}
	}


	/**
	 * @param columnIndex
	 * @return
	 */
	public boolean isColumnSortable(int columnIndex) {
		return true;
	}

	/**
	 * @see com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel#sort(int,
	 *      boolean)
	 */
	public void sort(int a_columnIndex, boolean a_sortIndicator) {
		// loadAlarms replaces the list, so the lock is on whichever list is current when sort is
		// called.
		synchronized (mAlarmMessages) {
			mCurrentSortColumn = a_columnIndex;
			mCurrentSortOrder = a_sortIndicator;
			
			// heapsort reads the order through compareTo.
			heapsort(a_columnIndex, a_sortIndicator);
			
			fireTableChanged(new TableModelEvent(this));
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	} 

	/**
	 * Return the value of an attribute for given column.
	 * 
	 * @param object.
	 * @param mColumnName
	 * @return
	 */
	public Object getValueByColumnName(Object object, String mColumnName) {
		// A column name that matches no branch yields an empty string.
		Object retval = "";
		IAlarmMessage msg = (IAlarmMessage) object;

		if (mColumnName.equals(COL_NAME_SOURCE)){
			retval = msg.getSource();

		} else if (mColumnName.equals(COL_NAME_SEVERITY)){
			retval = AlarmModelHelper.getSeverityStr(msg
					.getSeverity());

		} else if (mColumnName.equals(COL_NAME_STATE)){
			retval = AlarmModelHelper.getStateStr(msg.getState());

		} else if (mColumnName.equals(COL_NAME_ADDITIONAL_TEXT)){
			retval = msg.getAdditionalText();

		} else if (mColumnName.equals(COL_NAME_TIMESTAMP)){
			retval = convertTimeStamp(msg.getTimestamp());

		} else if (mColumnName.equals(COL_NAME_GROUP)){
			retval = msg.getGroup();

		} else if (mColumnName.equals(COL_NAME_CATEGORY)){
			retval = msg.getCategory();

		} else if (mColumnName.equals(COL_NAME_EVENT_CODE)){
			retval = msg.getEventCode();

		} else if (mColumnName.equals(COL_NAME_CORRELATED_ID)){
			// The ID is boxed in a Long so the general Comparable branch of compareTo can compare
			// it.
			retval = new Long(msg.getCorrelationID());
		} 

		return retval;
	}

	/**
	 * Does nothing; the table is read-only.
	 * 
	 * @param object
	 * @param row
	 * @param column
	 */
	public void setValueAt(Object object, int row, int column) {
	}

	/**
	 * Return a renderer for a given column.
	 * 
	 * @param a_columnIndex
	 * @return
	 */
	public TableCellRenderer getColumnRenderer(int a_columnIndex) {
		// The index is looked up among the visible columns on every call; if Severity is hidden
		// the lookup returns -1 and every column gets the default renderer.
		if (a_columnIndex == getColumnIndex(COL_NAME_SEVERITY)){
			return new SeverityColumnRenderer();
		}else{
			return  new DefaultTableCellRenderer();
		}	
	}

	/**
	 * Return an editor for a given column.
	 * 
	 * @param a_columnIndex
	 * @return
	 */
	public TableCellEditor getColumnEditor(int a_columnIndex) {
		return null;
	}

	/**
	 * Return the width for a given column; always -1.
	 * 
	 * @param columnIndex
	 * @return
	 */
	public int getColumnWidth(int columnIndex) {
		return -1;
	}
    
	public void refresh(){
		loadAlarms();
		// The last chosen column and order are reapplied to the reloaded list.
		sort(mCurrentSortColumn, mCurrentSortOrder);
        fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Compare two elements in the array based on the column type.
	 * 
	 * @param a_columnIndex
	 * @param a_firstIndex
	 * @param a_SecondIndex
	 * @return
	 * 
	 */
	protected int compareTo(int a_columnIndex, int a_firstIndex,
			int a_SecondIndex) {
		IAlarmMessage msg1 = (IAlarmMessage) getObjectAtIndex(a_firstIndex);
		IAlarmMessage msg2 = (IAlarmMessage) getObjectAtIndex(a_SecondIndex);
		
		// Timestamp, severity and state compare raw numbers, not display text: formatted date
		// strings would not sort in time order, and severity bytes 2 and 5 order by value, not by
		// their names.
		if(a_columnIndex == getColumnIndex(COL_NAME_TIMESTAMP)){
			return new Long(msg1.getTimestamp()).compareTo(
					new Long(msg2.getTimestamp()));
		} else if(a_columnIndex == getColumnIndex(COL_NAME_SEVERITY)){
			return new Byte(msg1.getSeverity()).compareTo(
					new Byte(msg2.getSeverity()));
		} else if(a_columnIndex == getColumnIndex(COL_NAME_STATE)){
			return new Byte(msg1.getState()).compareTo(new Byte(msg2
					.getState())); 
		} 
		
		// Every other column compares its displayed value, which must be Comparable; an empty
		// string from an unknown column still compares.
		return ((Comparable) (getValueAt(a_firstIndex, a_columnIndex))).compareTo((Comparable) getValueAt(a_SecondIndex, a_columnIndex));
	}


	/**
	 * Convert timestamp from long to string.
	 * 
	 * @param a_timestampValue
	 * @return
	 */
	private String convertTimeStamp(long a_timestampValue) {
		// A timestamp of 0 shows as an empty cell instead of a date.
		if (a_timestampValue==0)
			return "";
		else
			return DateFormat.getDateTimeInstance().format(new Date(
				a_timestampValue));

	}

	public void destroy() {
		mAlarmMessages = null;
	}
	
	private int getColumnIndex(String columnName){
		// Returns the position of the first visible column whose display name matches, or -1 when
		// that column is hidden.
		IColumnInfo[] columns = getTablePreference().getVisibleColumns();
		for(int i=0; i<columns.length ; i++){
			if(columns[i].getDisplayName().equals(columnName))
				return i;
		}
		return -1;		
	}
}
