/*
 * Extends the configuration model with one operation that gathers saved properties and records.
 */
package com.cisco.hfr.mgbl.cfgdesktop.model;

import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.ISavedPropertyList;

/**
 * Interface defining model operations relating to configuration.
 * 
 */

public interface ICfgDesktopModel extends IConfigModel {

    /**
     * Adds the given property list and records to the ones already saved.
     */
    public void addPropertyListAndRecords(ISavedPropertyList propList, IRecord[] records);
 }
