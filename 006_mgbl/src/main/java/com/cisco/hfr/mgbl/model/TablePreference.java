package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;
import java.util.Observable;

import org.w3c.dom.Element;

/**
 * This is the element corresponding to the TablePreference in the preferences.
 */
public class TablePreference extends Observable implements ITablePreference {

    // The list of visible columns.
    private IColumnInfo[] mVisibleColumns = null;

    // The list of hidden columns
    private IColumnInfo[] mHiddenColumns = null;

    // The name of the application to which this object corresponds.
    private String mApplicationName;

    // The name of the table to which this object corresponds.
    private String mTableName;

    /**
     * Only the application name is set. The table name and columns come later, for example from
     * loadFromXML.
     */
    public TablePreference(String applicationName) {
        mApplicationName = applicationName;
    }

    public TablePreference(String applicationName, String tableName,
            IColumnInfo[] columns) {
        mApplicationName = applicationName;
        mTableName = tableName;
        // Every given column becomes visible. The hidden columns stay null.
        load(columns);
    }

    /**
     * Construct the preference with explicit visible and hidden columns.
     */
    public TablePreference(String applicationName, String tableName,
            IColumnInfo[] visibleColumns, IColumnInfo[] hiddenColumns) {
        mApplicationName = applicationName;
        mTableName = tableName;
        // Both arrays are stored as given. Later swaps change the caller's array too.
        mVisibleColumns = visibleColumns;
        mHiddenColumns = hiddenColumns;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#getVisibleColumns()
     */
    public IColumnInfo[] getVisibleColumns() {
        return mVisibleColumns;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#getHiddenColumns()
     */
    public IColumnInfo[] getHiddenColumns() {
        return mHiddenColumns;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#setVisibleColumns(IColumnInfo[])
     */
    public void setVisibleColumns(IColumnInfo[] visibleColumns) {
        mVisibleColumns = visibleColumns;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#setHiddenColumns(IColumnInfo[])
     */
    public void setHiddenColumns(IColumnInfo[] hiddenColumns) {
        mHiddenColumns = hiddenColumns;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#save()
     */
    public void save() {
        // Stores this preference under the application name, the table name and the fixed third
        // string, then notifies observers.
        PreferenceStorage.getInstance().setTablePreference(mApplicationName,
                mTableName, "gsr-1.0", this);
        // Observable skips notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers();
    }

    private void load(IColumnInfo[] columns) {
        mVisibleColumns = columns;
    }

    /**
     * Swap the visible order location of 2 columns.
     * 
     * @param index1
     * @param index2
     */
    public void swapVisibleColumns(int index1, int index2) {
        // Swaps in place in the visible array. Both indices must be in range; equal indices leave
        // the array unchanged.
        IColumnInfo temp = mVisibleColumns[index2];
        mVisibleColumns[index2] = mVisibleColumns[index1];
        mVisibleColumns[index1] = temp;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#getName()
     */
    public String getName() {
        return mTableName;
    }

    /**
     * Return the name of the application.
     * 
     * @return String application name.
     */
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITablePreference#setUpdated()
     */
    public void setUpdated() {
        setChanged();
        notifyObservers();
    }

    /**
     * Load the table preference from the XML preference.
     * 
     * @see com.cisco.hfr.mgbl.model.IXMLConfiguration#loadFromXML(org.w3c.dom.Element)
     */
    public void loadFromXML(Element xmlElem) throws Exception {
        mTableName = xmlElem.getAttribute("Name");

        Element[] columnElements = XMLHelper.getChildrenByTagName(xmlElem,
                "Column");

        if (columnElements.length == 0) {
            // something when wrong - this is backup plan - shouldn't happen
            System.out
                    .println("loadFromXML::empty columns for table preferences: "
                            + mTableName);
            // With no Column children, the table name is updated but any existing column arrays
            // are kept.
            return;
        }

        String columnName;
        String columnDisplayName;
        ColumnInfo columnInfo;

        // temporairies to store visible and hidden columns
        ArrayList visibleList = new ArrayList();
        ArrayList hiddenList = new ArrayList();

        for (int i = 0; i < columnElements.length; i++) {
            columnName = columnElements[i].getAttribute("Name");
            columnDisplayName = columnElements[i].getAttribute("Display");

            // The constructor takes the display name first, then the column name.
            columnInfo = new ColumnInfo(columnDisplayName, columnName);

            // if Show attribute is missing - assume Show="true"!!!
            if ("false".equals(columnElements[i].getAttribute("Show")))
                hiddenList.add(columnInfo);
            else
                visibleList.add(columnInfo);
        }

        // Store the user preferences only if there is something in them.
        int visibleCount = visibleList.size();
        int hiddenCount = hiddenList.size();

        // Always true here, since at least one Column element was read and each goes into one of
        // the lists. Both arrays are replaced together.
        if (visibleCount > 0 || hiddenCount > 0) {
            // convert ArrayList to IColumnInfo[]
            IColumnInfo[] visible = new IColumnInfo[visibleCount];
            IColumnInfo[] hidden = new IColumnInfo[hiddenCount];

            // Each target array is sized exactly, so toArray fills it rather than allocating a new
            // one.
            mVisibleColumns = (IColumnInfo[]) visibleList.toArray(visible);
            mHiddenColumns = (IColumnInfo[]) hiddenList.toArray(hidden);
        }
    }

    /** Returns an empty string. */
    public String writeToXML() {
        return "";
    }
}
