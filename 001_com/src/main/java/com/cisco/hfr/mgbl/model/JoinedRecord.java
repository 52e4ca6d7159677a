/*
 * Validates in two stages: the base DefaultRecord validation, then the child records of each meta
 * record listed as a join schema ID of this record's meta record adapter. Errors from later stages
 * are merged into the first ValidationException raised, which is thrown at the end; any other
 * exception for a joined ID is logged and that ID is skipped.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;
import com.cisco.hfr.mgbl.vf.ValidationException;

/**
 *<P> Record whose validation also validates the child records of the
 * meta records joined to its Meta IRecord ID
 */
public class JoinedRecord extends DefaultRecord {

    private ElementLogger logger = new ElementLogger("JoinedRecord");

    public final void validate() throws ValidationException {
        ValidationException err = null;
        try {
            super.validate();
        } catch (ValidationException ve) {
            err = ve;
        }
        // With no adapter there is nothing joined, so only the base validation error, if any, is
        // rethrown.
        MetaRecordXMLAdapter metaRecord = getMetaRecordAdapter(getMetaID());
        if (metaRecord == null) {
            if (err != null) throw err;
            return;
        }
        String[] joinedMetaIDs = metaRecord.getJoinSchemaIds();
        if (ApplicationUtils.isEmpty(joinedMetaIDs) == false) {
            for (int i = 0; i < joinedMetaIDs.length; i++) {
                try {
                    validateChildRecords(MetaRecordFactory.getInstance().getMetaRecord(joinedMetaIDs[i])
                            .getAllChildRecords());
                } catch (ValidationException e) {
                    if (err != null) {
                        err.addValidationErrors (e.getValidationErrors());
                    } else {
                        err = e;
                    }
                } catch (Exception e1) {
                    logger.writeException(e1);
                    continue;
                }
            }
        }
        if (err != null) throw err;
    }
}
