package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.ColumnInfo;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementRuntimeException;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.PreferenceStorage;
import com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The Table model for all the Alarms.
 */
public class AlarmTableViewerModel extends AbstractTableUtilityModel {
    
    ////////////////////////
    // Intance variables. //
    ////////////////////////
    
    // Table Preference variables.
    private static final String COL_NAME_TIMESTAMP              = "TimeStamp";
    private static final String COL_NAME_SEVERITY               = "Severity";
    private static final String COL_NAME_STATE                  = "State";
    private static final String COL_NAME_ALARM_ID               = "Alarm ID";
    private static final String COL_NAME_SOURCE                 = "Source";
    private static final String COL_NAME_CATEGORY               = "Category";
    private static final String COL_NAME_CORRELATED_ID          = "Correlated ID";
    private static final String COL_NAME_EVENT_CODE             = "Event Code";
    private static final String COL_NAME_GROUP                  = "Group";
    private static final String COL_NAME_ADDITIONAL_TEXT        = "Additional Text";
    
    public static final String[] ALARM_VIEWER_COLUMN_NAMES = new String[] {
                                                                          COL_NAME_TIMESTAMP,
                                                                          COL_NAME_SEVERITY,
                                                                          COL_NAME_STATE,
                                                                          COL_NAME_ALARM_ID,
                                                                          COL_NAME_SOURCE,
                                                                          COL_NAME_CATEGORY,
                                                                          COL_NAME_CORRELATED_ID,
                                                                          COL_NAME_EVENT_CODE,
                                                                          COL_NAME_GROUP,
                                                                          COL_NAME_ADDITIONAL_TEXT
                                                                      };
    private ArrayList mAlarmMessages = new ArrayList();         
    private int mMode;
    private IAlarmFilter mFilter = null;
    private IDesktop mParentDesktop = null;
    private String mHollowNodes = null;
    
    /**
     * Constructor.
     * @param mode int, the Alarm Viewer application mode.
     * @param filter AlarmFilter, Filtering criteria.
     * @param desktop IDesktop, the parent desktop.
     */
    public AlarmTableViewerModel(int mode, IAlarmFilter filter, IDesktop desktop) {
        mMode = mode;
        mParentDesktop = desktop;
        mFilter = filter;        
        // The current list must exist before loadAlarms clears and fills it. The dialog comes
        // last, after the model and its table preference are set up.
        initUnfilteredList();
        loadAlarms();
        
        IColumnInfo[] cols = ColumnInfo.convertDisplayNamesToColumnInfo(ALARM_VIEWER_COLUMN_NAMES);
        setTablePreference(PreferenceStorage.getInstance().createTablePreference("AlarmViewer", "AlarmTable", cols));     
    	signalHollowNodes();
    }
    
    public List getLoadedData(){
    	// The live list is returned, not a copy. After destroy this returns null.
    	return mAlarmMessages;
    }
    
    /**
     * Load the alarms from the selected NEs.
     */
    private void loadAlarms() {
        try {
            // Cleared first so a failed reload shows no hollow-node message from an earlier load.
            // The new list is stored only after the loop finishes.
            mHollowNodes = null;
            ObjectManager om = ObjectManager.instance();
            IAlarmTableModel alarmTableModel = null;
            // The result is keyed by NE name, with one filter per NE. An empty table means no
            // per-NE grouping, so every loaded NE is read with the shared mFilter.
            Hashtable clonedFilters =  AlarmFilterImpl.cloneAndGroupAlarms((AlarmFilterImpl) mFilter);
            String[] neNames = null;
            // Check for the emptiness of the 'clonedFilters'. If it is empty 
            // the alarms are loaded from all the loaded NEs.
            if (clonedFilters.size() == 0) {
            	neNames = om.getLoadedNENames();
            } else { // we have the clonedFilters loaded with Alarm Filters hence we can read
            	     // the NE names from it and loop through them.
            	Enumeration enuma = clonedFilters.keys();
            	neNames = new String[clonedFilters.size()];
            	int idx = 0;
            	while (enuma.hasMoreElements()) {
            		neNames[idx++] = (String) enuma.nextElement();
            	}
            }
            IAlarmMessage[] alarmMessages = null;
            // This stays null while every NE returns alarms. Names after the first are preceded by
            // ", ", giving for example "ne1, ne2".
            StringBuffer hollowNodes = null;
            // Empty the lists since we are re-reading the alarms.
            mAlarmMessages.clear();
            getCurrentList().clear();
            for (int i = 0; i < neNames.length; i++) {
                alarmTableModel = (IAlarmTableModel) om.getModelManager(neNames[i]).getModelByName("AlarmTableModel");
                // Without grouping, the same mFilter goes to every NE. Otherwise each NE gets its
                // own cloned filter.
                alarmMessages = alarmTableModel.getAlarms(clonedFilters.size() == 0 ? mFilter : 
                                                         (AlarmFilterImpl) clonedFilters.get(neNames[i]));
                if (alarmMessages != null && alarmMessages.length > 0) {
                    for (int j = 0; j < alarmMessages.length; j++) {
                        // The key is taken before the add, so it equals the index the message gets
                        // in mAlarmMessages. With 5 messages already loaded, the key is 5 and the
                        // message lands at index 5.
                        Integer key = new Integer(mAlarmMessages.size());
                        mAlarmMessages.add(alarmMessages[j]);
                        // We'll have different list versions. This one is the ever-growing
                        // unfiltered List.
                        getCurrentList().add(key);
                    }
                } else {
                	if (hollowNodes == null) {
                		hollowNodes = new StringBuffer();
                	} else {
                		hollowNodes.append(", ");
                	}
                	hollowNodes.append(neNames[i]);
                }
            }
            if (hollowNodes != null) {
            	mHollowNodes = hollowNodes.toString();
            }
        } catch (ElementRuntimeException e) {
            throw e;
        } catch (ElementException ee) {
            MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), ee.getMessage());
        } catch (Exception e) {
            MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), "Error while loading the Alarm information.");
            e.printStackTrace();
        }
    }

    /**
     * Returns if the column can be sorted or not.
     * 
     * @param col the column number (0..n) to be checked for sorting capability
     * @return always true
     */
    public boolean isColumnSortable(int col) {
        return true;
    }

    public void sort(int colIndex, boolean ascending) {
        // Skipped when the table is empty or the column index is negative, as with -1 for a hidden
        // column. The lock on mAlarmMessages is held while sorting.
        if (!isEmpty()) {
            if (colIndex >= 0) {
                synchronized (mAlarmMessages) {
                    super.sort(colIndex, ascending);
                }
            }
        }
    }
    
    /**
     * Is the cell editable? Never.
     */
    public boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }
    

    /**
     * Returns the specific column value at the object.
     */
    public Object getValueByColumnName(Object obj, String colName) {
        IAlarmMessage alarmMessage = (IAlarmMessage) obj;
        if (colName.equals(COL_NAME_ALARM_ID)) {
            // Both ID columns are boxed as Long, so they sort numerically and getCorrelationID can
            // test with instanceof.
            return new Long(alarmMessage.getEventID());
        } else if (colName.equals(COL_NAME_SOURCE)) {
            return ObjectIDUtils.getAlarmSourceIDFromObjectID(alarmMessage.getSource(), true);
        } else if (colName.equals(COL_NAME_SEVERITY)) {
            return AlarmModelHelper.getSeverityStr(alarmMessage.getSeverity());
        } else if (colName.equals(COL_NAME_STATE)) {
            return AlarmModelHelper.getStateStr(alarmMessage.getState());
        } else if (colName.equals(COL_NAME_ADDITIONAL_TEXT)) {
            return alarmMessage.getAdditionalText();
        } else if (colName.equals(COL_NAME_TIMESTAMP)) {
            return convertTimeStamp(alarmMessage.getTimestamp());
        } else if (colName.equals(COL_NAME_GROUP)) {
            return alarmMessage.getGroup();
        } else if (colName.equals(COL_NAME_CATEGORY)) {
            return alarmMessage.getCategory();
        } else if (colName.equals(COL_NAME_EVENT_CODE)) {
            return alarmMessage.getEventCode();
        } else if (colName.equals(COL_NAME_CORRELATED_ID)) {
            return new Long(alarmMessage.getCorrelationID());
        } 
        // Any unrecognised column name shows as an empty string.
        return "";        
    }

    /**
     * The table is read-only, so the value is ignored.
     */
    public void setValueAt(Object aValue, int rowIndex, int colIndex) {

    }
    
    /**
     * Returns the TableCellRenderer for the given column of the table.
     */
    public TableCellRenderer getColumnRenderer(int colIndex) {
        // A new renderer is built on each call. Severity is matched by its visible index.
        if (colIndex == getColumnIndex(COL_NAME_SEVERITY)) {
            return new SeverityColumnRenderer();    
        } else {
            return new DefaultTableCellRenderer();
        }        
    }
    
    public int getColumnWidth(int colIndex) {
        return -1;
    }
        
    /**
     * Re-load the table.
     */ 
    public void refresh() {   
        // loadAlarms rebuilds the row order in load order, so the previous sort column and order
        // are applied again after listeners are notified.
        loadAlarms();
        fireTableChanged(new TableModelEvent(this));
        sort(getCurrentSortColumn(), getCurrentSortOrder());
        signalHollowNodes();
    }

    ////////////////////////////////////////////////
    // Class specific methods (Private + Helper). //
    ////////////////////////////////////////////////
    /**
     * Compares the values being sorted based on the given column's data type.
     */
    protected int compareTo(int colIndex, int row1, int row2) {       
        // Taking advantage of the data-type specific information provided by the Comparables.
        IAlarmMessage alarmObj1 = (IAlarmMessage) getObjectAtIndex(row1);
        IAlarmMessage alarmObj2 = (IAlarmMessage) getObjectAtIndex(row2);
        
        // Timestamp, severity and state compare the raw numeric values, not the displayed strings.
        // A formatted date or a severity name would otherwise sort by its text.
        if (colIndex == getColumnIndex(AlarmTableViewerModel.COL_NAME_TIMESTAMP)) {
            return (new Long(alarmObj1.getTimestamp())).compareTo(new Long(alarmObj2.getTimestamp()));
        } else if (colIndex == getColumnIndex(AlarmTableViewerModel.COL_NAME_SEVERITY)) {
            return (new Byte(alarmObj1.getSeverity())).compareTo(new Byte(alarmObj2.getSeverity()));
        } else if (colIndex == getColumnIndex(AlarmTableViewerModel.COL_NAME_STATE)) {
            return (new Byte(alarmObj1.getState())).compareTo(new Byte(alarmObj2.getState()));
        } else {
            // Other columns rely on getValueByColumnName returning a Comparable: a String, or a
            // Long for the ID columns.
            return ((Comparable) getValueAt(row1, colIndex)).compareTo((Comparable) getValueAt(row2, colIndex));
        }
    }
    
    /**
     * Provides the Comparable associated with the value at the given cell.
     */
    public Comparable getComparableValueAt(int rowIndex, int colIndex) {
        // This must give the same values as compareTo, or the two orderings disagree.
        IAlarmMessage alarmObj1 = (IAlarmMessage) getObjectAtIndex(rowIndex);
        if (colIndex == getColumnIndex(AlarmTableViewerModel.COL_NAME_TIMESTAMP)) {
            return new Long(alarmObj1.getTimestamp());
        } else if (colIndex == getColumnIndex(AlarmTableViewerModel.COL_NAME_SEVERITY)) {
            return new Byte(alarmObj1.getSeverity());
        } else if (colIndex == getColumnIndex(AlarmTableViewerModel.COL_NAME_STATE)) {
            return new Byte(alarmObj1.getState());
        } else {
            return (Comparable) getValueAt(rowIndex, colIndex);
        }
    }
    
    //////////////////////////////////
    // Alarm Specific methods.      //
    //////////////////////////////////
    
    /**
     * Clear or purge the selected Alarms.
     * @param rows int[], an array containing the IDs of the rows to clear the alarms for.
     * @param clear boolean, true to clear the alarms, false to purge them.
     * @return boolean, true if all the selected alarms were processed successfully.
     * @throws Exception
     */
    public synchronized boolean clearAlarms(int[] rows, boolean clear) throws Exception {
        // Each NE gets one call with all its selected IDs. A partial failure on one NE sets the
        // result to false but does not stop the others. The view is refreshed only when no
        // exception occurs.
        try {
            Hashtable neGroupedAlarmIDs = getAlarmIDsGroupedByNE(rows);
            Enumeration enuma = null;

            IAlarmTableModel alarmTableModel = null;
            String neName = null;
            long[] alarmIDs = null;
            boolean allClearedSuccessfully = true;
            
            ObjectManager om = ObjectManager.instance();
            
            enuma = neGroupedAlarmIDs.keys();
            while (enuma.hasMoreElements()) {
                neName = (String) enuma.nextElement();
                alarmIDs = (long[]) neGroupedAlarmIDs.get(neName);
                
                alarmTableModel = (IAlarmTableModel) om.getModelManager(neName).getModelByName("AlarmTableModel");
                
                long[] unclearedAlarms = clear ? alarmTableModel.clearAlarms(alarmIDs) :
                                                 alarmTableModel.purgeAlarms(alarmIDs);
                
                if (unclearedAlarms != null && unclearedAlarms.length > 0) {
                    allClearedSuccessfully = false;
                }
            }
            
            // Refresh the view.
            refresh();
            
            return allClearedSuccessfully;
        } catch (ElementRuntimeException ere) {
            // Let the hosting application handle these.
            throw ere;
        } catch (ElementException ee) {
            throw ee;
        } catch (Exception e) {
            e.printStackTrace();
            // Other exceptions are wrapped, keeping only their message.
            throw new Exception("Error while clearing/purging the selected Alarms: \n" + e.getMessage());
        }
    }
    
    /**
     * Purge the selected Alarms.
     * @param rows int[], an array containing the IDs of the rows to purge the alarms for.
     * @throws Exception
     */
    public synchronized void purgeAlarms(int[] rows) throws Exception {

        // Unlike clearAlarms, this does not refresh the view, and returns nothing about alarms
        // left unpurged.
        Hashtable neGroupedAlarmIDs = getAlarmIDsGroupedByNE(rows);
        Enumeration enuma = null;

        IAlarmTableModel alarmTableModel = null;
        String neName = null;
        long[] alarmIDs = null;
        
        ObjectManager om = ObjectManager.instance();
        
        enuma = neGroupedAlarmIDs.keys();
        while (enuma.hasMoreElements()) {
            neName = (String) enuma.nextElement();
            alarmIDs = (long[]) neGroupedAlarmIDs.get(neName);
            
            alarmTableModel = (IAlarmTableModel) om.getModelManager(neName).getModelByName("AlarmTableModel");
            
            alarmTableModel.purgeAlarms(alarmIDs);
        }

    }
    
    /**
     * Grouping the selected Alarms by NE, and arranging for each NE the alarm IDs.
     * @param rows an array of the rows for the alarms.
     * @return Hashtable of a set of NE names as keys and the alarm IDs for the selected 
     *                   alarms on this NE.
     */
    private Hashtable getAlarmIDsGroupedByNE(int[] rows) {
        // Phase one collects the IDs per NE into lists, in selection order. Phase two swaps each
        // list for a long[]. For example, alarms 7 and 9 on A and 4 on B give {A=[7, 9], B=[4]}.
        Hashtable neGroupedAlarms = new Hashtable();
        IAlarmMessage alarmMessage = null;
        ArrayList al = null;
        String neName = null;
        // Group the selected alarms based on the NE that they are generated from.
        for (int i = 0; i < rows.length; i++) {
            alarmMessage = (IAlarmMessage) getObjectAtIndex(rows[i]);
            neName = alarmMessage.getNEName();
            al = (ArrayList) neGroupedAlarms.get(neName);
            if (al == null) {
                al = new ArrayList();
                neGroupedAlarms.put(neName, al);
            }
            al.add(new Long(alarmMessage.getEventID()));
        }

        Enumeration enuma = null;
        enuma = neGroupedAlarms.keys();
        while (enuma.hasMoreElements()) {
            neName = (String) enuma.nextElement();
            al = (ArrayList) neGroupedAlarms.get(neName);
            long[] alarmIDs = new long[al.size()];
            for (int i = 0; i < al.size(); i++) {
                alarmIDs[i] = ((Long) al.get(i)).longValue();
            }
            neGroupedAlarms.remove(neName);
            neGroupedAlarms.put(neName, alarmIDs);
        }
        
        return neGroupedAlarms;
    }    
    
    /**
     * Get the mode of the Viewer (All Alarms or Active Alarms).
     * @return int, the mode, it could be one of the following:
     *              - AlarmUIConstants.ALARM_APP_TYPE_ACTIVE_ALARMS
     *              - AlarmUIConstants.ALARM_APP_TYPE_ALL_ALARMS
     */
    public int getMode() {
        return mMode;
    }
    
    /**
     * Converts the time stamp from long to human-readable string.
     * @param ts long, the time stamp.
     * @return String, the resulting human-readable string.
     */
    private String convertTimeStamp(long ts) {
        // A zero timestamp shows as blank. Any other value is read as milliseconds since the epoch
        // and formatted with the default locale's date-time format.
        if (ts == 0) {
            return "";
        }
        DateFormat df = DateFormat.getDateTimeInstance();
        return df.format(new Date(ts));
    }
    
    /**
     * Clear any held resources to assist garbage collection.
     */
    public void destroy() {
        super.destroy();

        // After this, methods that use mAlarmMessages or mParentDesktop cannot be used.
        if (mAlarmMessages != null) {
            mAlarmMessages.clear();
        }
        mAlarmMessages = null;
        mFilter = null;
        mParentDesktop = null;
        mHollowNodes = null;
    }
    
    /**
     * Check the selected alarm states.
     * @param rows int[], an array of integers representing the rows that the alarms 
     *                    are selected in.
     * @return boolean[], the result array consisting 3 boolean elements reflecting
     *                    the states of the clearable alarm states of the selected rows:
     *                    - result[0] = true if an Active alarm is found among the selected.
     *                    - result[1] = true if a Cleared alarm is found among the selected.
     *                    - result[2] = true if a None-state alarm is found among  the 
     *                      selected.
     */
    public boolean[] checkAlarmState(int[] rows) {
        
        // State codes 0, 1 and 2 are Active, Cleared and None, as the javadoc describes. An empty
        // selection returns all false.
        boolean[] found = new boolean[3];
        found[0] = false;
        found[1] = false;
        found[2] = false;

        IAlarmMessage alarmMessage = null;
        for (int i = 0; i < rows.length; i++) {
            alarmMessage = (IAlarmMessage) getObjectAtIndex(rows[i]);
            if (!found[0] && alarmMessage.getState() == IAlarmMessage.ALARM_STATE_ACTIVE) {
                found[0] = true;
            }
            if (!found[1] && alarmMessage.getState() == IAlarmMessage.ALARM_STATE_CLEARED) {
                found[1] = true;
            }
            if (!found[2] && alarmMessage.getState() == IAlarmMessage.ALARM_STATE_NONE) {
                found[2] = true;
            }
            // The scan stops early once all three states have been seen.
            if (found[0] && found[1] && found[2]) {
                // No need to continue.
                break;
            }
        }
        return found;
    }
    
    /**
     * Re-set the Alarms filter and reload the table based on it.
     * @param alarmFilter AlarmFilter, the Alarm Filter.
     */
    public void reFilterAlarms(IAlarmFilter alarmFilter) {
        // Unlike refresh, the current sort is not applied again after reloading.
        mFilter = alarmFilter;
        loadAlarms();
        fireTableChanged(new TableModelEvent(this));
        signalHollowNodes();
    }
    
    /**
     * Get the correlation ID for the given table row.
     * @param row int, the row to get the correlation ID for.
     * @return long, the correlation ID for the given table row.
     */
    public long getCorrelationID(int row) {
        Object corrIDObj = getValueAt(row, getColumnIndex(AlarmTableViewerModel.COL_NAME_CORRELATED_ID));
        // Returns 0 when the cell holds no Long.
        if (corrIDObj == null || !(corrIDObj instanceof Long)) {
            return 0;
        }
        return ((Long) corrIDObj).longValue();
    }
    
    /**
     * Get the names of the NEs of the specified alarms.
     * @param rows int[], the rows of the alarms.
     * @return String[], the NE names.
     */
    public String[] getRelatedNEs(int[] rows) {
        // The set removes duplicate NEs. The order of the returned names is not defined.
        HashSet neNamesHS = new HashSet();
        for (int i = 0; i < rows.length; i++) {
            IAlarmMessage alarm = (IAlarmMessage) getObjectAtIndex(rows[i]);
            neNamesHS.add(alarm.getNEName());
        }
        return (String[]) neNamesHS.toArray(new String[neNamesHS.size()]);
    }
    
    /**
     * if there are nodes without any alarms in the filter a message is displayed to the user
     */
    private void signalHollowNodes() {
    	// A null value means every NE returned at least one alarm, so no dialog is shown.
    	if (mHollowNodes != null) {
    		MessageDialog.infoDialog(mParentDesktop.getApplicationFrame(),
    				                 "No matching alarms found in " + mHollowNodes, "Alarms filtering");
    	}
    }
    
    /**
     * Returns the column index in the table model.
     */
    private int getColumnIndex(String columnName) {
        // The index is counted among visible columns only. A hidden or unknown column gives -1, so
        // callers' index comparisons never match it.
        IColumnInfo[] visibleCols = getTablePreference().getVisibleColumns();
        for (int i = 0; i < visibleCols.length; i++) {
            if (visibleCols[i].getDisplayName().equals(columnName)) {
                return i;
            }
        }
        return -1;
    }    
}
