package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.MetaRecordFactory;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

/*
 *  Utils class for Tab related APIs
 */
public class TabHelper {
    
    /**
     * Get the column information for the specified ITabDescriptor.
     * Column information contains column name and display name for
     * the column name.
     * @param tabDescriptor Descriptor to get the column info for.
     * @return IColumnInfo[] array of column infos.
     */
    public static IColumnInfo[] getColumnInfo(ITabDescriptor tabDescriptor){
        if (tabDescriptor == null){
            return null;
        }
        
        // Hidden columns are left out by default.
        return getColumnInfo(tabDescriptor,false);
    }
    
    /**
     * Get the column information for the specified ITabDescriptor.
     * Column information contains column name and display name for
     * the column name.
     * @param tabDescriptor Descriptor to get the column info for.
     * @param includeHidden If true, include the hidden columns.
     * @return IColumnInfo[] array of column infos.
     */
    public static IColumnInfo[] getColumnInfo(ITabDescriptor tabDescriptor, boolean includeHidden){
        if (tabDescriptor == null){
            return null;
        }
        
        return MetadataHelper.getColumnInfo(tabDescriptor.getMetaRecordNames(),includeHidden);
    }
    
    public static boolean hasTable (ITabDescriptor tabDescriptor){
        // Precondition: the descriptor has at least one meta-record name. Only the first is used,
        // and it is read outside the try.
        String metaRecordName = tabDescriptor.getMetaRecordNames()[0];
        try {
            // True only for a meta-record of type 1.
            return (MetaRecordFactory.getInstance().getMetaRecord(metaRecordName).getType() == MetadataConstants.REC_TYPE_VECTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup threw. In that case the trace is printed and the tab is
        // treated as having a table.
        return true;
    }
}
