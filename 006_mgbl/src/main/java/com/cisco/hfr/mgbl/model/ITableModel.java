package com.cisco.hfr.mgbl.model;

/**This model support to load records via providing parameter as loading
 * condition. It also support to send modified or deleted records.
 */

public interface ITableModel extends IModel {

    /**
     * This is the unique initialize function that can be used to load the
     * ParamList and construct the template record from metarecord.
     * It has to be called before any other methods
     *
     * @param prototype the record of ParamList
     * @throws ModelNotSupportedException
     */
    public void initialize(IRecord prototype)
        throws ModelNotSupportedException;
    
    /**
     * Sets the mode in which the model loads the data, whether by parameter or
     * by all records (bulk loading)
     * @param loadingMode the loading mode
     */

    public void setLoadingMode(byte loadingMode);

    /**
     * Load data without param  
     * @return IRecord[] 
     * @throws ElementException 
     */
    public IRecord[] loadTable() throws ElementException;
    
    /**
     * Load records corresponding to parameters passed to this routine.
     *
     * @param parms context in which the model is expected to load the table.
     * @return array of records containing the loaded table.
     * @throws ElementException if model reports an error in loading.
     */
    public IRecord[] loadTable(IParams parms) throws ElementException;

    /** Build a record using the meta information loaded in user.
     *
     * @return template record
     */
    public IRecord buildRecord();

    /**
     * Load parameters with which the updated records are to be sent to the model. 
     * 
     * @param list list of parameters
     */

    public void setParamList(IParams[] list);
    
    /**
     * Send new, modified or deleted records to the model.
     *
     * @param records records to be sent
     * @param sendMode mode in which the records are to be send 
     * @return IRecordsErrors new records and their errors
     * @throws ElementException if model reports an error in applying
     */
    public IRecordsErrors sendData(IRecord[] records,byte sendMode)
            throws ElementException;
}
