package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

/**
 * This class acts as a centralized access point for accessing
 * IProperty objects, IMetaContainer objects and validating records.
 * 
 */

public interface IMetaObjectManager
{
    /**
     * Get the IProperty object for the specified XPath. The XPath
     * must be fully qualified and must contain the component name
     * prefix.
     *
     * @param path the path to the property to retrieve
     * @return an IProperty defined at the particular path
     * @throws Exception if no Property was found
     */
    IProperty getProperty(String path) throws Exception;

    /** 
     * Get the IMetaComponent object for the component name specified.
     * 
     * @param componentName component name to retrieve
     * @return an IMetaComponent for the component
     * @throws Exception if no IMetaComponent was found
     */
    IMetaComponent getMetaComponentByName(String componentName) throws Exception;

    /** 
     * Get the IMetaRecord for the name specified. The specified name must be 
     * fully qualified and contain the component name
     * 
     * @param path the full name of the record to retrieve
     * @return an IMetaRecord for the record
     * @throws Exception if no IMetaRecord was found
     */
    IMetaRecord getMetaRecordByName(String path) throws Exception;

    /** 
     * Validate the specified record
     * @param record the record to validate
     * @exception com.cisco.hfr.mgbl.vf.ValidationException
     *            thrown if the record is invalid
     */
    void validate(IRecord record) throws ValidationException;

    /** 
     * Validate the specified record. This method first validates the
     * whole array of records as a group and then validates the records
     * individually.
     * @param records the records to validate
     * @exception com.cisco.hfr.mgbl.vf.ValidationException
     *            thrown if any of the records are invalid
     */
    void validate(IRecord[] records) throws ValidationException;
}
