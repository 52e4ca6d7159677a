package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.ITablePreference;
import com.cisco.hfr.mgbl.util.ColumnHeaderRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This model provide all the utility methods required by a Table Model A typical
 * example of table model utilities is sorting, filtering, move records, getValueAt,
 * getObjectAt and many more. The two key members are mTablePreference and mTableFilter.
 * The actual mTableFilter set in the respective model define the filtering requirements.
 * The actual mTablePreference set in the respective model define the column visibility
 * property. The model observes the table preference and forwards its changes to the table.
 */
public abstract class AbstractTableUtilityModel extends AbstractTableModel
    implements Cloneable, Observer {

    /**
     * Table Preference object. This model observes the table preference.
     * Whenever any change occurs in table preference the Update event will be
     * notified to this class
     */
    private ITablePreference mTablePreference;

    /* Table Filter object */
    private ITableFilter mTableFilter;

    /* Temporary list of objects used as filtered list */
    private ArrayList mFilteredIndexList = new ArrayList();

    /* Temporary list of objects used as Unfiltered list */
    private ArrayList mUnfilteredIndexList = new ArrayList();

    /* Filter state */
    protected boolean mIsFilterOn;

    /** The column by which sort action have taken place. */
    protected int mCurrentSortColumn = -1;

    /**
     * The constant which directs which order the sorting working. true =
     * ascending false = descending
     */
    protected boolean mCurrentSortOrder = false;

    /** Default column width */
    protected static final int DEFAULT_COLUMN_WIDTH = -1;

    /**
     * Returns the table filter.
     *
     * @return ITableFilter the table filter
     */
    public ITableFilter getTableFilter() {
        // Returns null until setTableFilter is called, and filter() dereferences this value.
        return mTableFilter;
    }

    /**
     * Set the table preference and start observing it.
     *
     * @param tablePreference
     *            ITablePreference
     */
    public void setTablePreference(final ITablePreference tablePreference) {
        // Unregister from the old preference first, so a replaced preference no longer fires
        // structure changes into this model.
        if (mTablePreference != null) {
            mTablePreference.deleteObserver(this);
        }
        mTablePreference = tablePreference;
        // tablePreference must not be null, because addObserver is called on it directly.
        mTablePreference.addObserver(this);
    }

    /**
     * Return the visible columns.
     *
     * @return IColumnInfo[]
     */
    public IColumnInfo[] getVisibleColumns() {
        // Columns are read from the preference on every call and never cached, so a visibility
        // change shows up in getColumnCount, getColumnName and getPropertyName at once. A
        // preference must be set before the table asks for columns.
        return mTablePreference.getVisibleColumns();
    }

    public ITablePreference getTablePreference(){
        return mTablePreference;
    }

    /**
     * This method returns property name of given column.
     * 
     * @param column
     *            int
     * @return String
     */
    public String getPropertyName(final int column) {
        // column indexes only the visible columns, not all columns. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        return getVisibleColumns()[column].getPropertyName();
    }

    /**
     * This method returns head name of given column.
     * 
     * @param column
     *            int
     * @return String
     */
    @Override
    public String getColumnName(final int column) {
        return getVisibleColumns()[column].getDisplayName();
    }

    /**
     * This method calculates number of columns available. Returns number of
     * columns.
     * 
     * @return int
     */
    @Override
    public int getColumnCount() {
        return getVisibleColumns().length;
    }

    /**
     * Returns the loaded data objects of the table.
     * 
     * @return List
     */
    protected abstract List getLoadedData();

    /**
     * Get column width.
     * 
     * @param column
     *            column of specified width
     * @return int
     */
    public int getColumnWidth(final int column) {
        // Every column gets the DEFAULT_COLUMN_WIDTH value of -1 unless a subclass overrides this
        // method.
        return DEFAULT_COLUMN_WIDTH;
    }

    /**
     * Set column width.
     * 
     * @param column
     *            column of specified width
     * @param width
     *            int
     */
    public void setColumnWidth(final int column, final int width) {
        // no implementation required so no code
    }

    /**
     * Get column header renderer.
     * 
     * @param column --
     *            column index
     * @return ColumnHeaderRenderer --
     */
    public ColumnHeaderRenderer getColumnHeaderRenderer(final int column) {
        // A new renderer is made on each call, so no two headers share renderer state.
        return new ColumnHeaderRenderer();
    }

    /**
     * Sort the rows by the given column.
     *
     * @param column
     *            -- the column to be sorted.
     * @param ascending
     *            -- the nature of sorting i.e. ascending/descending ascending =
     *            true descending = false
     */
    public void heapsort(final int column, final boolean ascending) {
        // Sorts only the rows of the current list, filtered or unfiltered, because getRowCount
        // reports that list's size. Only the index list is reordered; the loaded data keeps its
        // order.
        heapSort(column, ascending, getRowCount());
    }

    /**
     * Nulls sort before any non-null value, and two nulls compare equal. Non-null values must be
     * Comparable with each other, or a ClassCastException is thrown.
     */
    protected int compareTo(final Object currValueObj1, final Object currValueObj2) {
        if (currValueObj1 == null && currValueObj2 == null) {
            return 0;
        } else if (currValueObj1 == null) {
            return -1;
        } else if (currValueObj2 == null) {
            return 1;
        }
        return ((Comparable) currValueObj1).compareTo(currValueObj2);
    }

    /**
     * This method switches contents given indices.
     *
     * @param indexOne
     *            int
     * @param indexTwo
     *            int
     */
    protected void swap(final int indexOne, final int indexTwo) {
        // Swapping entries of the current index list reorders the displayed rows while
        // getLoadedData keeps its order.
        swap(getCurrentList(), indexOne, indexTwo);
    }

    /**
     * This method switches contents given indices.
     *
     * @param indexOne
     *            int
     * @param indexTwo
     *            int
     */
    private void swap(final ArrayList list, final int indexOne, final int indexTwo) {
        int size = list.size();
        if (list == null || indexOne < 0 || indexOne >= size || indexTwo
            < 0 || indexTwo < size) {
            // Swap the contents of the two cells.
            Object temp = list.get(indexOne);
            list.set(indexOne, list.get(indexTwo));
            list.set(indexTwo, temp);
        }
    }

    /**
     * Stops observing the table preference.
     */
    public void destroy() {
        // Call this when the model is discarded. Otherwise the preference keeps a reference to it
        // and keeps firing structure changes.
        if (mTablePreference != null) {
            mTablePreference.deleteObserver(this);
        }
    }

    /**
     * the general procedure of heap sort we will sort the passed List which can
     * be a filtered list too.
     *
     * @param column
     *            -- the main column on which heap sort will perform.
     * @param ascending
     *            -- the order in which the list will sort. (ascending, descending)
     * @param size
     *            -- the largest length of the List.
     */
    private void heapSort(final int column, final boolean ascending, final int size) {

        // Build the initial heap.
        buildheap(column, ascending, size);

        // After the heap is built, the root moves to the end of the unsorted range and is sifted
        // down within [0, i). For example, size 5 runs i = 4, 3, 2, 1, which is four swaps.
        for (int i = size - 1; i > 0; i--) {
            swap(0, i);
            downheap(column, ascending, 0, i);
        }
    }

    /**
     * Arrange the list into a heap. This is called on heapSort.
     *
     * @param column
     *            -- the main column on which heap sort will perform.
     * @param ascending
     *            -- the order in which the list will sort. (ascending, descending)
     * @param size
     *            -- the largest length of the List.
     */
    private void buildheap(final int column, final boolean ascending, final int size) {
        // Only indices below size / 2 have children. For example, size 7 starts at v = 2 and sifts
        // nodes 2, 1 and 0.
        for (int v = size / 2 - 1; v >= 0; v--) {
            downheap(column, ascending, v, size);
        }
    }

    /**
     * Move the element at position k down the heap until the heap order holds.
     *
     * @param column
     *            -- the main column on which heap sort will perform.
     * @param ascending
     *            -- the order in which the list will sort. (ascending, descending)
     * @param k
     *            int
     * @param size
     *            int
     */
    @SuppressWarnings("unchecked")
    private void downheap(final int column, final boolean ascending, int k, final int size) {

        // The value is read once. Each swap carries this same row down to j and sets k = j, so v
        // keeps describing the row now at k.
        Comparable v = getComparableValueAt(k, column);
        // The children of k are 2k + 1 and 2k + 2; for example, k = 1 has children 3 and 4. The
        // loop ends when no child lies below size.
        for (int j = 2 * k + 1; j < size; j = 2 * k + 1) {
            Comparable currValueObj = getComparableValueAt(j, column);

            // A second child exists only when j + 1 is inside the heap range.
            if (j + 1 < size) {
                Comparable currValueObj2 = getComparableValueAt(j + 1, column);
                if (ascending && compareTo(currValueObj2, currValueObj) > 0
                    || !ascending && compareTo(currValueObj2, currValueObj) <= 0) {
                    j++;
                    currValueObj = currValueObj2;
                }
            }

            // Stop once the sifted value is already in heap order with the chosen child; otherwise
            // push it one level down.
            if (ascending && compareTo(v, currValueObj) >= 0
                || !ascending && compareTo(v, currValueObj) < 0) {
                break;
            }
            swap(k, j);
            k = j;
        }
    }

    /**
     * Get a value from a row that will implement Comparable. This method used in
     * heapsort. If the value is not Comparable, its string form is returned.
     *
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @return Comparable
     */
    @SuppressWarnings("unchecked")
    public Comparable getComparableValueAt(final int rowIndex, final int columnIndex) {

        // Indices are rows of the current list, read through getValueAt. A row outside that list
        // yields "".
        Object obj = getValueAt(rowIndex, columnIndex);
        try {
            // A null value passes the cast and is returned as null. A value that is not Comparable
            // throws ClassCastException here and falls back to its string form.
            return (Comparable) obj;
        } catch (Exception ex) {
            return obj.toString();
        }
    }

    /**
     * This method set the filter Mode.
     * 
     * @param isOn
     *            boolean
     */
    public void setFilterOn(boolean isOn) {
        // Turning the filter off keeps the last filtered list. Only turning it on rebuilds the
        // list, and getRowCount follows the flag.
        mIsFilterOn = isOn;
        if (isOn) {
            // filter() dereferences mTableFilter, so a filter must be set before filtering is
            // turned on while data is loaded.
            filter();
        }
    }

    /**
     * Is Filter On.
     * 
     * @return boolean
     */
    public boolean isFilterOn() {
        return mIsFilterOn;
    }

    /**
     * Initialize Unfiltered list.
     */
    protected void initUnfilteredList() {
        // Builds the identity mapping over the loaded data; for example, 3 loaded rows give [0, 1,
        // 2].
        if (mUnfilteredIndexList == null) {
            mUnfilteredIndexList = new ArrayList();
        } else {
            mUnfilteredIndexList.clear();
        }
        if (!isEmpty()) {
            for (int i = 0; i < getLoadedData().size(); i++) {
                mUnfilteredIndexList.add(new Integer(i));
            }
        }
        // Reapplies the last sort so a reload keeps the chosen order. sort also fires a full table
        // change.
        if (mUnfilteredIndexList.size() > 0 && mCurrentSortColumn >= 0) {
            sort(mCurrentSortColumn, mCurrentSortOrder);
        }
    }

    /**
     * Gets current list.
     * 
     * @return ArrayList
     */
    public ArrayList getCurrentList() {
        // Entries in either list are Integer indices into getLoadedData(), so table row i is the
        // loaded item at list.get(i).
        return mIsFilterOn ? mFilteredIndexList : mUnfilteredIndexList;
    }

    /**
     * To mark a item as fullfilled filter criteria. This is called only if the
     * filter is on. Finally this item will be added to filtered list.
     * 
     * @param item --
     *            object
     * @param index --
     *            index in loaded list
     */
    protected void markAsFulfillsFilterCriteria(Object item, int index) {
        // Indices are appended in loaded-data order, so a fresh filtered list is not sorted by the
        // current sort column.
        mFilteredIndexList.add(new Integer(index));
    }

    /**
     * This method is called if the filter is on. Override this method is case
     * like monitor moving item between lists.
     * 
     * @param item --
     *            filtered or unfiltered object
     * @param index --
     *            index in loaded list
     */
    protected void markAsNotFulfillsFilterCriteria(Object item, int index) {
        // no code
    }

    /**
     * This is method will takes filter rules from mTableFilter and then apply
     * the fileter on model. It may contains single or list of statements. This
     * method covers all types of methods for column of type String and all
     * comparable type.
     * 
     */
    protected void filter() {
        // With no loaded data, the previous filtered list is left as it was.
        if (isEmpty()) {
            return;
        }
        // Starts from a new empty list so matches from an earlier pass are not carried over.
        removeFilter();
        // get condition list
        ITableFilterRule[] ruleList = mTableFilter.getRules();

        /* Get all the elements from the table unfltrdModel */
        List listofElements = getLoadedData();

        for (int index = 0; index < listofElements.size(); index++) {
            Object forElement = listofElements.get(index);

            // logical operator 0 = AND, otherwise OR
            boolean isAnd = mTableFilter.getLogicalOperator() == ITableFilter.COMBINE_AND;
            // AND starts true and OR starts false. With no rules, AND keeps every row and OR keeps
            // none.
            boolean finalResult = (isAnd) ? true : false;
            for (int conditionIndex = 0; conditionIndex < ruleList.length;
                conditionIndex++) {
                boolean resultFeasible = true;
                // get Rule attrubute
                String columnName = ruleList[conditionIndex].getColumnName();
                // Method codes are listed in the comments below. A code not listed for the base
                // type leaves the rule satisfied.
                int methodIndex = ruleList[conditionIndex].getMethodIndex();
                int baseType = ruleList[conditionIndex].getBaseType();
                Object[] valueObjects = ruleList[conditionIndex].getValues();

                // The base implementation returns null, so a subclass must override
                // getValueByColumnName for the rules to see cell values.
                Object currValueObj = getValueByColumnName(forElement, columnName);

                // Base type 1 compares text without regard to case. Every other base type compares
                // Comparable values.
                if (baseType == 1) {
                    // get String values
                    String filterText = valueObjects[0].toString().toLowerCase();
                    // A null cell counts as empty text. For example, "contains" with filter text
                    // "ab" fails and "not contains" passes; an empty filter text is contained in
                    // every value.
                    String currentValue = (currValueObj == null) ? "" : currValueObj.toString().toLowerCase();

                    if (methodIndex == 2) {
                        // contains
                        if (currentValue.indexOf(filterText) == -1) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 3) {
                        // not contains
                        if (currentValue.indexOf(filterText) != -1) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 4) {
                        // starts with
                        if (!currentValue.startsWith(filterText)) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 5) {
                        // not starts with
                        if (currentValue.startsWith(filterText)) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 6) {
                        // ends with
                        if (!currentValue.endsWith(filterText)) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 7) {
                        // not ends with
                        if (currentValue.endsWith(filterText)) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 0) {
                        // equal
                        if (!currentValue.equals(filterText)) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 1) {
                        // not equal
                        if (currentValue.equals(filterText)) {
                            resultFeasible = false;
                        }
                    }

                } else // Number type processing
                {
                    // get actual Value
                    Comparable actualValue = (Comparable) valueObjects[0];
                    // The cell value and the rule value must be Comparable with each other, for
                    // example both Integer. Mismatched types throw ClassCastException.
                    Comparable currentValue = (Comparable) currValueObj;

                    if (methodIndex == 0) {
                        // equal
                        if (currentValue == null || currentValue.compareTo(actualValue) != 0) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 1) {
                        // not equal
                        if (currentValue != null && currentValue.compareTo(actualValue) == 0) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 2) {
                        // greater than
                        if (currentValue == null || currentValue.compareTo(actualValue) <= 0) {
                            resultFeasible = false;
                        }
                    } else if (methodIndex == 3) {
                        // less than
                        if (currentValue == null || currentValue.compareTo(actualValue) >= 0) {
                            resultFeasible = false;
                        }
                    }

                }

                // Evaluation stops early: AND at the first failing rule, OR at the first passing
                // rule.
                if (mTableFilter.getLogicalOperator() == ITableFilter.COMBINE_AND) {

                    finalResult = finalResult && resultFeasible;

                    if (!resultFeasible) {
                        break;
                    }

                } else {
                    finalResult = finalResult || resultFeasible;
                    if (resultFeasible) {
                        break;
                    }
                }
            }

            // Each loaded row gets exactly one mark call, with its index into the loaded data.
            if (finalResult) {
                markAsFulfillsFilterCriteria(forElement, index);
            } else {
                markAsNotFulfillsFilterCriteria(forElement, index);
            }
        }
    }

    /**
     * remove Filter from a table.
     */
    protected void removeFilter() {
        // The list is replaced rather than cleared, so a list handed out earlier by getCurrentList
        // keeps its contents.
        mFilteredIndexList = new ArrayList();
    }

    /**
     * This is util method get value of a column from row object.
     * 
     * @param tableRow
     *            Object
     * @param columnName
     *            String
     * @return Object
     */
    protected Object getValueByColumnName(Object tableRow, String columnName) {
        // this method have to implemented at the time of model creation with
        // switch-case.

        return null;
    }

    /**
     * This method calculates number of rows available. Returns number of rows.
     * 
     * @return int
     */
    @Override
    public int getRowCount() {
        // A null index list reads as zero rows instead of throwing.
        if (mIsFilterOn) {
            if (mFilteredIndexList == null) {
                return 0;
            }
            return mFilteredIndexList.size();
        }
        if (mUnfilteredIndexList == null) {
            return 0;
        }
        return mUnfilteredIndexList.size();
    }

    /**
     * This method checks whether a column is sortable or not. Returns true if sortable.
     *
     * @param index
     *            int
     * @return boolean
     */
    public boolean isColumnSortable(final int index) {
        return true;
    }

    /**
     * Gets column on which sorting has been done.
     * 
     * @return int
     */
    public int getCurrentSortColumn() {
        return mCurrentSortColumn;
    }

    /**
     * Gets way in which sorting has been done.
     * 
     * @return boolean
     */
    public boolean getCurrentSortOrder() {
        return mCurrentSortOrder;
    }

    /**
     * This method sorts elements of table. Call the heapsort sorting
     * algorithm and other relate function
     */
    public void sort(final int index, final boolean isReverse) {
        // The column and order are stored before sorting so initUnfilteredList can reapply them
        // after a reload.
        mCurrentSortColumn = index;
        mCurrentSortOrder = isReverse;
        heapsort(index, isReverse);
        // A full data change is fired because any row may have moved.
        fireTableChanged(new TableModelEvent(AbstractTableUtilityModel.this));
    }

    /**
     * This method checks if cells are editable. Always returns false.
     *
     * @return boolean
     */
    public boolean isCellEditable() {
        return false;
    }

    /**
     * This method is used to set value of editable cells. Does nothing.
     */
    public void setValueAt() {
        return;
    }

    /**
     * Get column render.
     * 
     * @param column --
     *            column
     * @return TableCellRenderer
     */
    public TableCellRenderer getColumnRenderer(final int column) {
        return new DefaultTableCellRenderer();
    }

    /**
     * Get column Editor.
     * 
     * @param column --
     *            column
     * @return TableCellEditor
     */
    public TableCellEditor getColumnEditor(final int column) {
        return null;
    }

    /**
     * Get value of a particular cell of table.
     *
     * @param rowIndex
     *            int
     * @param columnIndex
     *            int
     * @return Object
     */
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Object obj = getObjectAtIndex(rowIndex);
        // Rows outside the current list and negative columns show as empty text, not null.
        if (obj == null || columnIndex < 0) {
            return "";
        }
        return getValueByColumnName(obj, getPropertyName(columnIndex));
    }

    protected boolean isRowValid(final int index, final List list) {
        // A null entry also counts as an invalid row.
        return (index >= 0 && list != null && list.size() > index && list.get(index) != null);
    }

    /**
     * Gets particular object from loaded list of objects or cached data.
     * 
     * @param index
     *            int
     * @return Object
     */
    public Object getObjectAtIndex(final int index) {
        Object obj = null;
        if (isRowValid(index, getCurrentList())) {
            int mappedIndex = getMappedIndex(index);
            if (mappedIndex != -1) {
                obj = getLoadedData().get(mappedIndex);
            }
        }
        return obj;
    }

    /**
     * Gets mapped index of a particular element from filtered array.
     * 
     * @param index
     *            int
     * @return int
     */
    private int getMappedIndex(final int index) {
        List list = getCurrentList();
        int mappedIndex = -1;
        // -1 means no mapping, and the caller then skips the loaded-data lookup. Negative indices
        // are rejected earlier by isRowValid.
        if (list != null && list.size() > index) {
            mappedIndex = ((Integer) list.get(index)).intValue();
        }
        return mappedIndex;
    }

    /**
     * This method clone the reference temporary data also.
     * 
     * @return AbstractTableUtilityModel
     */
    public AbstractTableUtilityModel getAllAttributeCopy() {
        AbstractTableUtilityModel model = null;
        try {
            // Unless a subclass overrides clone, Object.clone makes a shallow copy that shares the
            // index lists, filter and preference with this model. The method returns null if
            // cloning fails.
            model = (AbstractTableUtilityModel) this.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return model;
    }

    /**
     * This method set table filter.
     * 
     * @param tableFilter
     *            ITableFilter
     */
    public void setTableFilter(final ITableFilter tableFilter) {
        mTableFilter = tableFilter;
    }

    /**
     * Move nodes
     * 
     * @param rows
     *            int[] - The rows needed move
     * @param offset
     *            int - Offset of the move
     */
    public void move(final int[] rows, final int offset) {
        ArrayList worklist = getCurrentList();
        if (worklist == null || offset == 0) {
            return;
        }

        // The subclass hook runs before the index list is reordered, so it still sees rows at
        // their old positions.
        modifyRecordsBeforeMove(rows, offset);
        moveRecords(rows, offset);
    }

    /**
     * Move record.
     * 
     * @param rows
     *            int[] - The rows needed move
     * @param offset
     *            int - Offset of the move
     */
    final public void moveRecords(final int[] rows, final int offset) {
        ArrayList worklist = getCurrentList();
        if (offset > 0) {
            for (int i = 0; i < rows.length; i++) {
                // A positive offset moves rows toward index 0, and rows must be in ascending
                // order. For example, rows [3, 4] with offset 1 put row 3 at 2, then row 4 at 3.
                Object moved = worklist.get(rows[i]);
                worklist.remove(rows[i]);
                worklist.add(rows[i] - offset, moved);
            }
            // Repaints from the new top row to the old bottom row; for example, rows 3..4 with
            // offset 1 repaint rows 2..4.
            fireTableRowsUpdated(rows[0] - offset, rows[rows.length - 1]);
        } else if (offset < 0) {
            // A negative offset moves rows toward the end, handled from the last row so earlier
            // moves don't shift later indices. The copy is inserted one past its target because
            // the following remove shifts it back. For example, row 1 with offset -1 is inserted
            // at 3 and ends at 2.
            for (int i = rows.length - 1; i >= 0; i--) {
                worklist.add(rows[i] - offset + 1, worklist.get(rows[i]));
                worklist.remove(rows[i]);
            }
            fireTableRowsUpdated(rows[0], rows[rows.length - 1] - offset);
        }

    }

    /**
     * Get the moveable flag from the rows which will be moved.
     * 
     * @param rows
     *            int[] - The rows will be moved
     * @param offset
     *            int - Offset of the move
     * @return flag
     */
    public boolean isMoveable(final int[] rows, final int offset) {
        if (offset > 0) {
            // Moving up must not push the first selected row above index 0. Rows are taken as
            // ascending.
            if (rows[0] - offset < 0) {
                return false;
            }
        } else if (offset < 0) {
            ArrayList worklist = getCurrentList();
            // Moving down must keep the last selected row inside the current list.
            if (rows[rows.length - 1] - offset >= worklist.size()) {
                return false;
            }
        } else {
            // A zero offset is never moveable.
            return false;
        }

        for (int i = 0; i < rows.length; i++) {
            if (!isRowMoveable(rows[i], offset)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Override method to check row is moveable or not
     * 
     * @param row
     *            int - The row will be moved
     * @param offset
     *            int - Offset of the move
     * @return moveable flag
     */
    protected boolean isRowMoveable(final int row, final int offset) {
        return true;
    }

    /**
     * clear or modify data before move records
     * 
     * @param rows
     *            -- int array
     * @param offset
     *            -- int
     */
    protected void modifyRecordsBeforeMove(final int[] rows, final int offset) {
    }

    /**
     * Check the flag to allow move nodes in table
     * 
     * @return boolean
     */
    public boolean isReorderable() {
        return false;
    }

    /**
     * Set filtered list.
     * 
     * @param filteredList
     *            ArrayList
     */
    protected void setFilteredList(final ArrayList filteredList) {
        mFilteredIndexList = filteredList;
    }

    /**
     * Set unfiltered list.
     * 
     * @param unfilteredList
     *            ArrayList
     */
    protected void setUnfilteredList(final ArrayList unfilteredList) {
        mUnfilteredIndexList = unfilteredList;
    }

    /**
     * Get unfiltered list.
     * 
     * @return ArrayList
     */
    protected ArrayList getUnfilteredList() {
        return mUnfilteredIndexList;
    }

    /**
     * Return true on checking size.
     * 
     * @return boolean
     */
    final public boolean isEmpty() {
        List list = getLoadedData();
        // Null loaded data also counts as empty.
        return (list == null || list.size() == 0 ? true : false);
    }

    /**
     * Return true on checking size.
     * 
     * @return boolean
     */
    public static final boolean isEmpty(final Object[] list) {
        return (list == null || list.length == 0 ? true : false);
    }

    /**
     * Called when the tablepreference have some change.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Default Implementation
        fireTableStructureChanged();
    }
}
