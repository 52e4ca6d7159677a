/*
 * Mapped record that remembers which meta record ID its validators were set up for.
 * resetValidators acts only when the ID changes: it deregisters the validators for getMetaRecord()
 * if the stored ID is not empty, stores the new ID, then calls setupValidatorsOnSwitchedMetaID,
 * which does nothing here.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.ValidatorFactory;

/**
 * <P>MappedRecord that resets its validators when the MetaID changes
 */
public class MappedActionRecord extends MappedRecord {
    
    private String mCurrentMetaID;
    
    public MappedActionRecord() {
    }
    
    public MappedActionRecord(String id, String metaID) {
        super(id, metaID);
    }
    
    protected void setupValidatorsOnSwitchedMetaID(String currentMetaID) {
    }

    public final void resetValidators(String metaRecordID) {
        if (ApplicationUtils.equals(mCurrentMetaID, metaRecordID) == false) {
            if (ApplicationUtils.isEmpty(mCurrentMetaID) == false) {
                ValidatorFactory.deregisterValidators(getMetaRecord());
            }
            mCurrentMetaID = metaRecordID;
            setupValidatorsOnSwitchedMetaID(mCurrentMetaID);
        }
    }

}
