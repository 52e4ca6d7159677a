package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetaObjectManagerImpl;

import java.util.ArrayList;

/**
 * Static helpers that turn record metadata into column name and display name pairs.
 */
public class MetadataHelper {

    /**
     * @param schemaIds the schema IDs
     * @return the column info array corresponding to the schemas
     */
    public static IColumnInfo[] getColumnInfo(String[] schemaIds) {
        return getColumnInfo(schemaIds, false);
    }
    
    /**
     * @param schemaIds the schema IDs
     * @return the column info array corresponding to the schemas
     */
    public static IColumnInfo[] getColumnInfo(String[] schemaIds, boolean withReqMark) {
        // A null array gives null; an empty array gives an empty result.
        if (schemaIds == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < schemaIds.length; i++) {
            // Builds and caches the adapter on first use. It throws RuntimeException if the record
            // cannot be built.
            MetaRecordXMLAdapter mrxa = MetaRecordXMLAdapterFactory.getInstance().getAdapter(schemaIds[i]);
            String[] propertyNames = mrxa.getColumnNames();
            String[] displayNames = mrxa.getColumnDisplayNames(withReqMark);
            // Both arrays come from the same displayable keys in the same order, so index j pairs
            // a name with its display name.
            for (int j = 0; j < propertyNames.length; j++) {
                result.add(new ColumnInfo(propertyNames[j], displayNames[j]));
            }
        }
        return (IColumnInfo[]) result.toArray(new IColumnInfo[result.size()]);
    }
    
    /**
     * Get the column info for a buildin plugin property
     * @param propertyName  the property name
     * @return the property info or null if property not found.
     */
    public static IColumnInfo getColumnInfoByPropertyName(String propertyName) {
        try {
            // Any exception, such as an unknown property name, gives null.
            IProperty p = MetaObjectManagerImpl.instance().getProperty(propertyName);
            return new ColumnInfo(propertyName, p.getDisplayName());
        } catch (Exception e) {
            // ignore
            return null;
        }
    }
    
    /**
     * Holds a column's property name and display name. toString gives the display name, so
     * anything that renders it as text shows that name.
     */
    static private class ColumnInfo implements IColumnInfo {
        
        private String mPropertyName;
        private String mDisplayName;
        
        public ColumnInfo(String propertyName, String displayName) {
            mPropertyName = propertyName;
            mDisplayName = displayName;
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
}
