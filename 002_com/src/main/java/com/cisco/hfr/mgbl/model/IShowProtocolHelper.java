package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

/**
 * This interface describes interface for a generic data pump. Generic data pump
 * loads data from data source using information contained in the source field
 * description record.
 *
 */
public interface IShowProtocolHelper extends IModel {

    /**
     * Load all the records defined by the specified parameters.
     * @param   sourceRecord    field description record - contains source to load the data from
     * @param   filterFields    an array of fields that will be used to configure the query
     * @param   criteria        loading criteria describing the objects to get
     * @return                  queried data
     */
    public IKeyValueRecord[] loadData(IShowMetaRecord sourceRecord,
                                      IHierarchyProperty[] filterFields, ILoadingCriteria criteria) throws ElementException;

}
