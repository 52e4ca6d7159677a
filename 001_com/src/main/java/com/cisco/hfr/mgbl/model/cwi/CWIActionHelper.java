package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.model.DefaultActionTableModel;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ISavedPropertyList;
import com.cisco.hfr.mgbl.model.IXMLDelta;
import com.cisco.hfr.mgbl.model.MappedRecord;
import com.cisco.hfr.mgbl.model.SavedPropertyList;
import com.cisco.hfr.mgbl.util.DOMUtils;

import org.jdom.Element;

/**
 * This class is a CWIProtocolHelper for Action records.
 * 
 */

public class CWIActionHelper extends CWIProtocolHelper {

    /**
     * Logger for this class
     */
    protected ElementLogger logger = new ElementLogger(CWIActionHelper.class
            .getSimpleName());


    /**
     * Construct a CWI Action protocol helper.
     * 
     * @param theTM
     *            the input DefaultTableModel
     */
    public CWIActionHelper(final DefaultTableModel theTM) {
        super(theTM);
    }

    /**
     * Builds a record initialized with default values and sets it as the
     * storage record of the table model.
     * 
     * @exception ElementException
     *                on failure
     */
    @Override
    public IRecord[] loadTable() throws ElementException {
        // The record filled with default values becomes both the storage record and the only row
        // returned.
        MappedRecord record = (MappedRecord) mDTM.buildRecord();

        record.initializeRecordWithDefaultValues();
        ((DefaultActionTableModel) mDTM).setStorageRecord(record);
        return new IRecord[] { (IRecord) record };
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

        StringBuffer actionData = new StringBuffer();
        IRecordsErrors errors = null;
        // Collects extra parameters the model adds while the actions are built, then goes along
        // with the request.
        SavedPropertyList otherParams = new SavedPropertyList(
                mDTM.getContext());

        IParams[] params = mDTM.getParamList();

        String recordId = ((DefaultActionTableModel) mDTM)
                .getActiveActionRecordId();

        // One action is built per param entry. With no params, a single action is built with null
        // params so the request is still attempted.
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                actionData.append(createAction(theRecords, params[i],
                        recordId, otherParams));
            }
        } else {
            actionData.append(createAction(theRecords, null, recordId,
                    otherParams));
        }

        // Actions with no delta contribute "", so if all are empty no request is sent and null is
        // returned.
        String req = actionData.toString().trim();
        if (req.length() > 0) {
            XMLMDARequest xmlRequest = XMLMDARequest.createRequest(
                    (byte) 2, (byte) 3,
                    req);
            
            errors = super.processResponse(xmlRequest, otherParams, theRecords);
        }

        return errors;
    }

    /**
     * Method that creates the action desired.
     * 
     * @param theRecords (IRecords tab)
     * @param theParams (IParams object)
     * @param theRecord (Id of the record) 
     * @param actionParams (Other params added by the model )
     * 
     */
    private String createAction(IRecord[] theRecords, IParams theParams,
            String theRecord, ISavedPropertyList actionParams) {

        // The result stays "" when there is no delta or no set portion, which the caller treats as
        // nothing to send.
        String result = "";
        IXMLDelta xmlDelta = getXMLDelta(theRecords, theParams, theRecord,
                (byte) 6, actionParams);
        if (xmlDelta != null) {
            Element setPortion = xmlDelta.getSetPortion();
            if (setPortion != null) {
                result = DOMUtils.outputString(setPortion);
            }
        }
        return result;
    }
}
