package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.HeterogeneousTableModel;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.MappedRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * This class handles the communication with the external world (e.g., the
 * Agent). In addition to the base behavior, this class handles
 * Heterogeneous records table data.
 * 
 */

public class CWIHeterogeneousHelper extends CWIProtocolHelper {

    /**
     * Logger for this class
     */
    protected ElementLogger logger = new ElementLogger(
            CWIHeterogeneousHelper.class.getSimpleName());

    /**
     * Construct a CWI MultiPrototype protocol helper.
     * 
     * @param theTM
     *            the input DefaultTableModel
     */
    public CWIHeterogeneousHelper(final DefaultTableModel theTM) {
        super(theTM);
    }
    
    /**
     * Sends the delta to the Agent. This method updates the actual Agent
     * configuration.
     * 
     * @param theRecords
     *            the records of the table
     * @param theMode
     *            SPI_ALL, SPI_DELETE or SPI_MODIFY
     * @return IRecordsErrors
     * @exception ElementException
     *                on failure
     */
    @Override
    protected IRecordsErrors sendDataImpl(final IRecord[] theRecords,
            final byte theMode) throws ElementException {

        IRecordsErrors errors = null;

        // Records are grouped by meta ID so each prototype's records can go out in their own
        // delta.
        HashMap sortedRecords = sortRecords(theRecords);

        String[] ids = ((HeterogeneousTableModel) mDTM).getRecordPrototypeIds();
        // Groups are sent in the model's prototype-ID order. Records whose meta ID is not among
        // those IDs are never sent.
        for (int i = 0; i < ids.length; i++) {

            ArrayList recordsInPrototype = (ArrayList) sortedRecords.get(ids[i]);
            if (recordsInPrototype != null && recordsInPrototype.size() > 0) {
                // The delta context is a single element, the prototype ID of this group.
                String context[] = { ids[i] };
                // Errors from each prototype are merged into one result. It stays null if no group
                // had records.
                errors = ApplicationUtils
                        .addRecordsErrors(errors, sendRecordsDelta((IRecord[]) recordsInPrototype.toArray(new IRecord[recordsInPrototype.size()]), theMode, context));
            }
        }

        return errors;

    }

    /**
     * Loads the simple data from the Agent (Hetero implementation).
     * 
     * @return resulting IRecord array
     * @throws ElementException
     *             on failure
     */
    @Override
    protected IRecord[] loadSimpleData() throws ElementException {
        return loadDataByRequest(((HeterogeneousTableModel) mDTM)
                .getRecordPrototypeIds());
    }

    /**
     * Loads records from the agent and matches them from the selected ledger
     * with specified field mapping.
     * 
     * @param theEnvelope
     *            the response element
     * @param theSelectedLedger
     *            the selected ledger
     * @param theRecord
     *            the record prototype to load
     */
    @Override
    protected void loadAndMatchRecords(final Element theEnvelope,
            final String theSelectedLedger, final AbstractRecord theRecord) {
        // The mapping is looked up by the table prototype's meta record name, not by theRecord's.
        HashMap fieldMapping = mDTM.getFieldMapping(theSelectedLedger, mDTM
                .getRecordPrototype().getMetaRecord().getName());
        if (fieldMapping != null) { // set that mapping in the record
            ((MappedRecord) theRecord).setFieldMap(fieldMapping);
        }
        // The mapping is set only around the base call and cleared afterwards, so later uses of
        // the record do not keep it.
        super.loadAndMatchRecords(theEnvelope, theSelectedLedger, theRecord);
        if (fieldMapping != null) { // unset that mapping
            ((MappedRecord) theRecord).setFieldMap(null);
        }
    }

    /**
     * Loads records from the agent for each prototype id.
     * 
     * @param theRecordPrototypeIds
     *            the array of the prototype id
     * @return resulting IRecord array
     * @exception ElementException
     *                on failure
     */
    private IRecord[] loadDataByRequest(final String[] theRecordPrototypeIds)
            throws ElementException {
        // Records from all prototypes are joined in prototype-ID order and inserted into the model
        // in one call.
        ArrayList retVal = new ArrayList();

        for (int i = 0; i < theRecordPrototypeIds.length; i++) {
            IRecord[] records = loadDataByRequest(theRecordPrototypeIds[i]);
            // A prototype that yields null adds nothing.
            if (records != null) {
                for (int k = 0; k < records.length; k++) {
                    retVal.add(records[k]);
                }
            }
        }

        // Add the whole set to the DTM
        mDTM.insertRecords(retVal);
        return (IRecord[]) retVal.toArray(new IRecord[retVal.size()]);
    }



    // Sort records by metaID
    // METAID(n) -> RECORDS of type metaID(n)
    private HashMap sortRecords(IRecord[] recordTab) {
        // Every record must be an AbstractRecord, or the cast throws. For example, meta IDs A, B,
        // A give {A=[r1, r3], B=[r2]}, keeping input order within each list.
        HashMap map = new HashMap();

        for (int i = 0; i < recordTab.length; i++) {
            AbstractRecord curRecord = (AbstractRecord) (recordTab[i]);
            String metaID = curRecord.getMetaID();

            if (map.get(metaID) == null) {
                map.put(metaID, new ArrayList());
            }
            ((ArrayList) map.get(metaID)).add(curRecord);
        }
        return map;
    }



}
