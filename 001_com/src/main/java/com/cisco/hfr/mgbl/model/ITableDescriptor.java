package com.cisco.hfr.mgbl.model;

/**
 * Names the meta records and data model behind one table's show and present views.
 */
public interface ITableDescriptor {
   
    /**
     * @return IRecord metarecord ID 
     */
    public String getShowMetaRecordName();
    
    /** 
     *@return The name of the IRecord
     */
    public String getName();
    
    /** 
     *@return The name of the datamodel for the show table 
     */
    public String getShowDataModelName();
    
    /** 
     * @return IRecord name for present table
     */
    public String getPresentMetaRecordName();

}
