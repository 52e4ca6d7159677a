package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.vf.IShowProperty;

import java.util.Collection;

/**
 * The data model for a show command result.
 */
public interface IShowTableModel extends IModel {

    /**
     * The COMMTYPE values 0 to 3 follow the same order as DEFAULT_PROTOCOLHELPER_NAMES (XML, CLI,
     * admin XML, admin CLI), so a value can index that array; change both together.
     */
    short COMMTYPE_XML = 0;
    short COMMTYPE_CLI = 1;
    short COMMTYPE_ADMIN_XML = 2;
    short COMMTYPE_ADMIN_CLI = 3;

    String DEFAULT_MODEL_NAME = "DefaultShowDataModel";

    String[] DEFAULT_PROTOCOLHELPER_NAMES = 
    {
        "XMLShowProtocolHelper",
        "CLIShowProtocolHelper",
        "XMLAdminShowProtocolHelper",
        "CLIAdminShowProtocolHelper"
    };

    void initialize(String name) throws ElementException;

    IShowRecord getPrototypeRecord();

    NELoadingCriteriaList createNELoadingCriteriaList(IApplicationContext appContext)
        throws ElementException;

    void refresh(NELoadingCriteriaList elc, Collection deletedRows, NEShowRecordList output, ShowModelMessenger messenger)
        throws ElementException;

    void refresh(String networkElement, ILoadingCriteria loadingCriteria, 
                 Collection deletedRows,
                 IShowRecordList output) throws ElementException;

    /**
     * A table model maintains a prototype IShowRecord because implementations may override the buildRecord() method to
     * generate their own IShowRecord implementation.
     */
    IShowRecord buildRecord();

    /**
     * Return the property name which identifies the records in the IShowRecordList which belong to each network element.
     * This allows incremental refresh of one or more network elements without having to reload all data from the server.
     */
    String getEntityContextForRecord(IShowRecord record);
    
    Object getLinkParamter(IShowRecord record, IShowProperty targentProperty);
    
    /**
     * Multi-element form of loadData, driven by a loading criteria list per network element and
     * reporting through the messenger.
     */
    IShowRecordList loadData(NELoadingCriteriaList nelc, ShowModelMessenger messenger);
    
    /**
     * @return a possibly empty IShowRecord[] which were found with the input parameters for the input network element
     */
    IShowRecord[] loadData(String networkElement, ILoadingCriteria criteria)
        throws ElementException;
}
