/*
 * Base table model for editing configuration records in a Swing table: it adds, clones, pastes,
 * moves, sorts and deletes rows, while subclasses supply record building, storage and field writes
 * through the abstract methods. Each GUI row maps, through the Integer list from getCurrentList(),
 * to an index in the loaded records. While a filter is on, a second, unfiltered list holds the
 * same kind of index, and deletion keeps both lists in step. Row changes are reported through the
 * table-model fire methods after the lists are updated. Sort and move post undo edits to the
 * attached ITableConfigurer when one is set.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordList;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableCellEditor;

public abstract class AbstractTableConfigureModel extends
        AbstractTableUtilityModel implements ITableConfigureModel {
    private ElementLogger mLogger = new ElementLogger(
            "AbstractTableConfigureModel");
    private ITableConfigurer tableConfigurer;
    /**
     * Maps property name to a Boolean editability flag; a property with no entry counts as
     * editable in isCellEditable.
     */
    private HashMap mColumnEditableMap = null;


    public AbstractTableConfigureModel() {
        mColumnEditableMap = new HashMap();
    }

    /**
     * Builds a new record and inserts it below rowNo, or after the last row when rowNo is -1, then
     * reports that single row and returns its index. Example: rowNo 3 puts the record at row 4;
     * with 10 rows and rowNo -1 it goes to row 10.
     */
    public final int addRecord(int rowNo) {
        IRecord lRecord = buildRecord();

        int lIndex;

        if (rowNo == -1)
            lIndex = this.getRowCount();
        else
            lIndex = rowNo + 1;

        addRecord(lRecord, lIndex);

        this.fireTableRowsInserted(lIndex, lIndex);

        return lIndex;
    }

    /**
     * Adds the given records at the given row numbers to the current table.
     */
    public abstract void addRecords(IRecord[] records, int[] rowNumbers);

    protected abstract void addRecord(IRecord lRecord, int lIndex);

    protected abstract IRecord buildRecord();

    /**
     * Inserts getCloneCount() copies of the selected row's record directly beneath it, in order,
     * and fires one insert event for the whole block. Key handling follows the mechanism: 1 blanks
     * every key once in the shared template, 2 refills each key for every copy from the generated
     * keys map, and any other value keeps the selected record's keys.
     */
    public void cloneRecords(ICloneParam cloneParam) {
        mLogger.writePerformanceMessage("Starting Clone operation");

        int lSelRow = cloneParam.getSelectedRow();
        IRecord lSelRecord = getRecordByRowNo(lSelRow);
        // Keys are changed on this template, never on the selected record itself.
        IRecord lTemplateRecord = lSelRecord.cloneRecord();

        IProperty lKeys[] = lSelRecord.getMetaRecord().getKeyProperties();

        int lCloneMechanism = cloneParam.getSelectedCloneMechanism();

        // mechanism 1: all keys blank
        if (lCloneMechanism == 1) {
            for (int i = 0; i < lKeys.length; i++) {
                lTemplateRecord.setAttributeByName(lKeys[i].getName(), null);
            }
        }

        int lRecordCount = cloneParam.getCloneCount();
        mLogger.writePerformanceMessage("Cloning " + lRecordCount + " records");

        mLogger
                .writePerformanceMessage("Starting record creation for clone operation");
        for (int i = 0; i < lRecordCount; i++) {
            // mechanism 2: keys taken from the generated keys map
            if (lCloneMechanism == 2) {
                for (int j = 0; j < lKeys.length; j++) {
                    String lKeyName = lKeys[j].getName();

                    List lGenKeyList = (List) cloneParam.getGeneratedKeysMap()
                            .get(lKeyName);

                    // A key with no generated list, or with a null entry for copy i, is left blank
                    // for that copy.
                    if (lGenKeyList != null && lGenKeyList.get(i) != null) {
                        lTemplateRecord.setAttributeByName(lKeyName, lKeys[j]
                                .createTypedValue(lGenKeyList.get(i).toString()));
                    } else {
                        lTemplateRecord.setAttributeByName(lKeyName, null);
                    }
                }
            }

            // Each insert gets its own cloneRecord() of the template, because under mechanism 2
            // the template is rewritten on the next pass.
            addRecord(lTemplateRecord.cloneRecord(), lSelRow + i + 1);
        }
        mLogger
                .writePerformanceMessage("Finished record creation for clone operation");

        mLogger
                .writePerformanceMessage("Starting table update for clone operation");
        // Example: selected row 2 and count 3 put copies at rows 3, 4 and 5, and this reports rows
        // 3 through 5.
        fireTableRowsInserted(lSelRow + 1, (lSelRow + lRecordCount));
        mLogger
                .writePerformanceMessage("Finished table update for clone operation");

        mLogger.writePerformanceMessage("Finished Clone operation");
    }

    /**
     * Returns clones in the same order as rowNumbers; each record must be an AbstractRecord for
     * the cast to succeed.
     */
    public IRecord[] getCloneRecords(int rowNumbers[]) {
        mLogger.writePerformanceMessage("Starting getCloneRecords()");

        IRecord[] records = new IRecord[rowNumbers.length];

        for (int i = 0; i < rowNumbers.length; i++) {
            records[i] = ((AbstractRecord) getRecordByRowNo(rowNumbers[i]))
                    .cloneRecord(false, true);
        }

        mLogger.writePerformanceMessage("Ending getCloneRecords()");

        return records;
    }

    public void overrideToolBarButtonStates(IToolBar tb, int selectedRowArr[]) {
        // by default nothing to do.
    }

    public boolean isColumnSortable(int column) {
        return true;
    }

    // /////////////////////////////////////////////////////////////
    // ITableConfigureModel interface
    // /////////////////////////////////////////////////////////////

    public abstract void prepareForLoading(boolean isReadModify);

    public boolean apply() {
        // nothing to do by default
        return true;
    }

    public boolean cancel() {
        // nothing to do by default
        return true;
    }

    public void selectionChanged(IRecord[] records) {
        // nothing to do by default
    }

    public abstract void setFieldValue(int row, String fieldName, Object value);

    /**
     * Applies the same value to each listed row, one call per row, through the single-row abstract
     * setter.
     */
    public final void setFieldValue(int rows[], String fieldName, Object value) {
        for (int i = 0; i < rows.length; i++) {
            setFieldValue(rows[i], fieldName, value);
        }
    }

    /**
     * Writes the inner record list into every selected row, using the list's meta record ID as the
     * field name.
     */
    final void writeInnerTableChangesToParentModel(IRecordList recordList,
            int selectedRows[]) {
        setFieldValue(selectedRows, recordList.getMetaRecordID(), recordList);
    }

    public final IRecord[] getRecordsByRowNumbers(int rows[]) {
        IRecord recordList[] = new IRecord[rows.length];

        for (int i = 0; i < rows.length; i++) {
            recordList[i] = getRecordByRowNo(rows[i]);
        }

        return recordList;
    }

    /**
     * Editability is per column only; rowNo is not consulted.
     */
    public final boolean isCellEditable(int rowNo, int column) {
        String lPropName = getPropertyName(column);

        // if no entry found for a given property name, assume editable.
        Object lObj = mColumnEditableMap.get(lPropName);
        return lObj == null ? true : ((Boolean) lObj).booleanValue();
    }

    public final void setIsColumnEditable(String propertyName, boolean value) {
        mColumnEditableMap.put(propertyName, new Boolean(value));
    }

    public abstract boolean isChanged();

    public abstract void clearRecordLists();

    public abstract void emptyTable();

    public TableCellEditor getColumnEditor(int column) {
        // Row 0 is passed only because isCellEditable ignores the row; a non-editable column gets
        // no editor.
        if (isCellEditable(0, column)) {
            return new ConfigTableCellEditor(tableConfigurer, this);
        } else
            return null;
    }

    public final boolean addEmptyItemInComboBox(String propertyName) {
        // With no configurer attached, the empty item is always allowed.
        if (tableConfigurer == null)
            return true;

        return tableConfigurer.addEmptyItemInComboBox(propertyName);
    }

    /**
     * Writes every column/value pair of the map into each selected row. It then reports one update
     * spanning the first through the last selected row, which covers every changed row when the
     * selection is in ascending order.
     */
    public void paste(HashMap columnValueMap) {
        Set columnsKeysSet = columnValueMap.keySet();

        int[] selectedRows = getTableConfigurer().getSelectedRows();

        IRecord lRecordToSet = null;

        for (int j = 0; j < selectedRows.length; j++) {

            lRecordToSet = getRecordByRowNo(selectedRows[j]);

            for (Iterator iter = columnsKeysSet.iterator(); iter.hasNext();) {
                String colName = (String) iter.next();

                Object columnValue = columnValueMap.get(colName);

                setFieldValue(selectedRows[j], colName, columnValue);
            }

        }
        this.fireTableRowsUpdated(selectedRows[0], selectedRows[selectedRows.length - 1]);
    }

    public IProperty[] getPastableProperties(boolean includeKeys) {
        IRecord selectedRecords = null;
        // The properties come from the first row's meta record, so all rows are taken to share one
        // meta record.
        selectedRecords = getRecordByRowNo(0);

        IMetaRecord lMetaRecord = selectedRecords.getMetaRecord();

        IProperty lProperties[] = null;
        if (includeKeys)
            lProperties = lMetaRecord.getAllProperties();
        else
            lProperties = lMetaRecord.getNonKeyProperties();

        return lProperties;
    }

    protected final int getRecordModelIndex(int guiRowNo) {
        // The current list holds an Integer model index for each visible row.
        return ((Integer) getCurrentList().get(guiRowNo)).intValue();
    }

    protected void updateRecordListsUponDeletion(IRecord deletedRecord,
            int recordModelIndex) {
        // by default nothing to do.
    }

    /**
     * Deletes the selected rows and returns how many rows remain visible. Records are fetched
     * before anything is removed. Rows are processed from last to first so that earlier removals
     * do not shift the row numbers still waiting; this relies on the array being in ascending
     * order, as does the first/last range sent to the table.
     */
    public int deleteRecords(int selectedRawNumbers[]) {
        int lFirstRow = selectedRawNumbers[0];
        int lLastRow = selectedRawNumbers[selectedRawNumbers.length - 1];

        // get a list of the records first
        IRecord records[] = getRecordsByRowNumbers(selectedRawNumbers);

        // delete the selected records from the maintained lists
        for (int i = selectedRawNumbers.length - 1; i > -1; i--) {
            // get the index for the model, so that after deleting the gui
            // list, we can use it for updating the individual record lists.
            int recordIndex = getRecordModelIndex(selectedRawNumbers[i]);
            processToBeDeletedRecord(records[i], selectedRawNumbers[i]);
            updateGuiListUponDeletion(selectedRawNumbers[i]);
            // recordIndex was read before updateGuiListUponDeletion renumbered the lists, so this
            // hook gets the model index the record had before the deletion.
            updateRecordListsUponDeletion(records[i], recordIndex);

        }

        fireTableRowsDeleted(lFirstRow, lLastRow);

        return getCurrentList().size();
    }

    protected void processToBeDeletedRecord(IRecord record, int rowIndex) {
        // by default nothing to do.
    }

    /**
     * Drops the visible row and, when a filter is on, the matching entry of the unfiltered list.
     * It then lowers by one every remaining index at or above the deleted model index, so both
     * lists still point at the right records once that record leaves the model. Example: current
     * list [0, 1, 2, 3], deleting GUI row 1 (model index 1) gives [0, 2, 3] and then [0, 1, 2].
     */
    private void updateGuiListUponDeletion(int guiRowNo) {
        // Read before the removal below, since afterwards this row holds another record's index.
        int recordIndex = getRecordModelIndex(guiRowNo);
        ArrayList guiList = getCurrentList();

        guiList.remove(guiRowNo);
        // still need to decrement the list values greater than record index
        int listSize = guiList.size();

        if (isFilterOn()) {
            // find the actual index of the deleted record in the unfiltered
            // list.
            int listIndex = getListIndexByNodeValue(getUnfilteredList(),
                    recordIndex);
            // update the unfiltered list, so that the indexes are
            // appropriately updated.
            getUnfilteredList().remove(listIndex);
            listSize = getUnfilteredList().size();
        }

        // When filtering, listSize can exceed the GUI list, so the size check keeps that update in
        // range.
        for (int i = 0; i < listSize; i++) {
            if (i < guiList.size())
                decrementListNodeValue(guiList, i, recordIndex);

            if (isFilterOn()) {
                decrementListNodeValue(getUnfilteredList(), i, recordIndex);
            }
        }
    }

    private void decrementListNodeValue(ArrayList list, int listIndex,
            int recordIndex) {
        int nextNodeValue = ((Integer) list.get(listIndex)).intValue();
        // Entries below the deleted index stay unchanged; entries at or above it drop by one.
        if (nextNodeValue >= recordIndex) {
            list.set(listIndex, new Integer(nextNodeValue - 1));
        }
    }

    private int getGUIRowNoByRecordIndex(int recordIndex) {
        return getListIndexByNodeValue(getCurrentList(), recordIndex);
    }

    /**
     * Linear search for the first position holding nodeValue; returns -1 when no position does.
     */
    private int getListIndexByNodeValue(List list, int nodeValue) {
        for (int i = 0; i < list.size(); i++) {
            if (nodeValue == ((Integer) list.get(i)).intValue()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * If record is not found, returns -1, if the record is in a different
     * collection, then returns -2.
     */

    public int getGUIRowNoByRecord(IRecord rec) {
        int lIndex = 0;
        for (Iterator iter = getLoadedData().iterator(); iter.hasNext();) {
            Object lElem = iter.next();
            if (lElem.equals(rec)) {
                // The loaded-data position is turned into a visible row through the current list,
                // which yields -1 when that list does not hold the index.
                return getGUIRowNoByRecordIndex(lIndex);
            }
            lIndex++;
        }
        // Reached only when no loaded record equals rec; lIndex then equals the number of loaded
        // records, so 0 means the table is empty.
        if (lIndex == 0) {
            return -1;
        }
        // A record of the same class as the first row's record is an unmatched record of this
        // table's type, giving -1; any other class gives -2.
        if (rec.getClass() == getRecordByRowNo(0).getClass()) {
            return -1;
        }
        // otherwise, it is in a different list.
        return -2;
    }

    /**
     * Reports the first selected row's value for propName and whether every selected row holds an
     * equal value; returns null when there are no rows. The loop stops at the first difference
     * with i below the length, so the flag is true only when the loop runs to the end.
     */
    public final IRecordAttributeValue getPropertyValueForSelectedRows(
            String propName, int rows[]) {
        IRecord records[] = getRecordsByRowNumbers(rows);

        if (ApplicationUtils.isEmpty(records))
            return null;

        Object firstRecordValue = records[0].getAttributeByName(propName);

        int i = 1;

        Object value = null;

        for (i = 1; i < records.length; i++) {
            value = records[i].getAttributeByName(propName);

            if (firstRecordValue == null && value != null) {
                // for loop is broken, and we still need to return value from
                // the
                // current iteration.
                firstRecordValue = value;
                break;
            } else if (firstRecordValue != null && value == null) {
                break;
            } else if (firstRecordValue == null && value == null) {
                continue;
            } else if (!firstRecordValue.equals(value)) {
                break;
            }
        }

        // Examples: values 5, 5, 7 give 5 and false; null, null give null and true; null, 4 give 4
        // and false; a single row gives its value and true.
        return new RecordAttributeValue(firstRecordValue, i == records.length);
    }

    /**
     * Snapshots the row order before super.sort reorders the current list, and posts the snapshot
     * as a Sort undo edit when a configurer is attached.
     */
    public void sort(int column, boolean asc) {
        mLogger.writePerformanceMessage("Starting sort()");
        mLogger.writePerformanceMessage("Starting clone() of existing records");
        // Shallow copy of the index list; its Integer entries are immutable, so the snapshot keeps
        // the order from before the sort.
        ArrayList originalList = (ArrayList) getCurrentList().clone();
        mLogger
                .writePerformanceMessage("Finished clone() of existing records");
        mLogger.writePerformanceMessage("Starting sort algorithm");
        // first performs the sort, then does the notification.
        super.sort(column, asc);
        mLogger.writePerformanceMessage("Finished sort algorithm");

        if (tableConfigurer != null) {
            mLogger.writePerformanceMessage("Starting creation of undo object");
            tableConfigurer.postUndoableEvent(new RowViewUndoEdit(
                    tableConfigurer, originalList, "Sort"));
            mLogger.writePerformanceMessage("Finished creation of undo object");
        }
        mLogger.writePerformanceMessage("Finished sort()");
    }

    /**
     * Does nothing for an empty selection or a zero direction. Otherwise the records are cloned
     * before the move, so the undo edit holds their pre-move state together with the rows, the
     * direction and the subclass's move-modifiable property names (null by default).
     */
    public void move(int rows[], int direction) {
        if (ApplicationUtils.isEmpty(rows) || direction == 0)
            return;

        IRecord[] cloneRecords = getCloneRecords(rows);

        if (tableConfigurer != null) {
            tableConfigurer.postUndoableEvent(new RowMoveUndoEdit(
                    tableConfigurer, cloneRecords, rows, direction,
                    getMoveModifiablePropertyNames()));
        }
        super.move(rows, direction);
    }

    /**
     * Sets the given list as active/current list.
     */
    public void setCurrentList(java.util.ArrayList list) {
        // Replaces whichever list is in effect: the filtered one while a filter is on, otherwise
        // the unfiltered one.
        if (isFilterOn())
            setFilteredList(list);
        else
            setUnfilteredList(list);
    }

    public abstract IRecordsErrors validate();

    public abstract IRecordsErrors processApply() throws ElementException;

    public final boolean processCancel() {
        return true;
    }

    public abstract void initializeTable(IParams params)
            throws ElementException;

    // /////////////////////////////////////////////////////////////
    // internal methods
    // /////////////////////////////////////////////////////////////

    protected final ITableConfigurer getTableConfigurer() {
        return tableConfigurer;
    }

    /**
     * Until this is called the configurer is null: undo edits are skipped, addEmptyItemInComboBox
     * returns true and editors receive null, while paste needs the configurer to be set.
     */
    final void setTableConfigurer(ITableConfigurer tableConfigurer) {
        this.tableConfigurer = tableConfigurer;
    }

    public final boolean isKey(int row, String propName) {
        AbstractRecord lRecord = (AbstractRecord) getRecordByRowNo(row);
        IProperty lProperty = lRecord.getMetaRecord().getPropertyByName(
                propName);

        // A property name unknown to the row's meta record counts as not a key.
        return lProperty == null ? false : lProperty.isKey();
    }

    protected String[] getMoveModifiablePropertyNames() {
        return null;
    }

    public abstract void updateRecordLists(int mTableRowNumber,
            IRecord origRec, IRecord currRec);

    /**
     * Immutable pair returned by getPropertyValueForSelectedRows: the value to show and whether
     * all rows matched.
     */
    private static class RecordAttributeValue implements 
            IRecordAttributeValue {
        private Object mValue = null;

        private boolean mEqualValue = false;

        public RecordAttributeValue(Object value, boolean allMatch) {
            mValue = value;
            mEqualValue = allMatch;
        }

        public Object getValue() {
            return mValue;
        }

        public boolean allValuesMatch() {
            return mEqualValue;
        }
    }

}
