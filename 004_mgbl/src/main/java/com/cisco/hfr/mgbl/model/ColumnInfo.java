package com.cisco.hfr.mgbl.model;

/**
 * Holds a column's display name and property name. toString gives the display name, so
 * anything that renders it as text shows that name.
 */
public class ColumnInfo implements IColumnInfo {

    private String mDisplayName;
    private String mPropertyName;

    public ColumnInfo(String displayName, String propertyName) {
        mDisplayName = displayName;
        mPropertyName = propertyName;
    }

    /**
     * @param names column names, each used as both display name and property name
     * @return one column info per name
     */
    public static IColumnInfo[] convertDisplayNamesToColumnInfo(String[] names) {
        IColumnInfo[] columns = new IColumnInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            columns[i] = new ColumnInfo(names[i], names[i]);
        }
        return columns;
    }

    public String getPropertyName() {
        return mPropertyName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String toString() {
        return getDisplayName();
    }
}
