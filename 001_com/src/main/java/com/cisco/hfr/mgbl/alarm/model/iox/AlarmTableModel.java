/*
 * Serves the device's alarm table by sending XML requests through XMLUtils and parsing the
 * responses into XMLAlarmMessageImpl objects. getAlarms builds a query from a filter and checks
 * the response for authorization and other errors. It then keeps only alarms that pass client-side
 * source filtering, are absent from the locally removed ID set, and match the requested states.
 * The clear and purge methods only send a request, while the buffer-size getters read one numeric
 * tag from a BufferStatus element. createPayloadObject turns an IdList payload into an event-ID
 * filter and reuses getAlarms, and RemoveCachedAlarms removes IDs from the cached table model on a
 * separate thread.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.alarm.model.IElementAlarmTableModel;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlarmTableModel implements IElementAlarmTableModel {

    // Response XML tags
    private static final String XML_TAG_GET = "Get";
    private static final String XML_TAG_ALARM = "Alarm";
    private static final String XML_TAG_ALARM_TABLE = "AlarmTable";
    private static final String XML_TAG_ALARM_INFO = "AlarmInfo";
    private static final String XML_TAG_ALARM_LOG_SIZE = "LogBufferSize";
    private static final String XML_TAG_ALARM_MAX_LOG_SIZE = "MaxLogBufferSize";
    private static final String XML_TAG_ALARM_RECORD_COUNT = "RecordCount";
    private static final String XML_TAG_CORRELATION_LOG_SIZE = "CurrentSize";
    private static final String XML_TAG_CORRELATION_MAX_LOG_SIZE = "ConfiguredSize";
    private static final String XML_TAG_ALARM_ID_LIST = "IdList";

    /**
     * The attribute on each ID element of an IdList payload that holds the event ID as decimal
     * text.
     */
    private static final String XML_ATTR_VALUE = "Value";

    private CWIModelManager mModelManager = null;
    private ElementLogger mLogger = new ElementLogger("AlarmAgent");
    /**
     * Holds Long event IDs removed locally; getAlarms drops any alarm whose ID is here, whatever
     * the device returns.
     */
    private TreeSet mLocalRemovedAlarms = new TreeSet();

    public AlarmTableModel(IModelManager modelmgr) throws ModelNotSupportedException {
        // Any other IModelManager implementation fails this cast with a ClassCastException rather
        // than the declared ModelNotSupportedException.
        mModelManager = (CWIModelManager) modelmgr;
    }

    /**
     * isJustSource is passed to each message as its minimal flag. Null means the response had no
     * AlarmTable, no Alarm elements, or no alarm survived filtering; an empty array is never
     * returned.
     */
    public IAlarmMessage[] getAlarms(IAlarmFilter filter, boolean isJustSource) throws ElementException {

        try {

            String filterQuery = AlarmXMLUtil.createGetAlarmsQuery(filter);
            Element rsp = null;
            rsp = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 0,
                    (byte) 2, filterQuery), "MAIN", true);
            StringBuffer errorsBuf = new StringBuffer();
            // An authorization error throws only when the error buffer is non-empty; otherwise
            // parsing continues.
            if (ApplicationUtils.hasAuthorizationError(rsp, errorsBuf)) {
                if (errorsBuf.length() > 0) {
                    String msg = "The user is not authorized to retrieve alarm information";
                    mLogger.writeErrorMessage(msg);
                    throw new AAAAuthorizationException(msg);
                }
            } else if (errorsBuf.length() > 0) {
                String msg = "Error(s) in XML : " + errorsBuf.toString();
                mLogger.writeErrorMessage(msg);

                throw new ElementException("Error while trying to get Alarms.") {
                };
            }

            NodeList alarmTableElem = rsp.getElementsByTagName(XML_TAG_ALARM_TABLE);
            if (alarmTableElem == null || alarmTableElem.getLength() == 0) {
                mLogger.writeDebugMessage("Could not find 'AlarmTable' tag in the Response");
                return null;
            }

            // Only the first AlarmTable is read, and getElementsByTagName finds Alarm elements at
            // any depth beneath it.
            NodeList alarms = ((Element) alarmTableElem.item(0)).getElementsByTagName(XML_TAG_ALARM);
            if (alarms != null && alarms.getLength() > 0) {

                String[] sourceObjIds = filter.getSourceIDList();

                // Computed once, so the source check inside the loop runs only when the filter
                // requires it.
                boolean needsFiltering = AlarmUtil.needsClientSideSourceFiltering(filter);

                IAlarmMessage[] alarmMsgs = null;
                ArrayList list = new ArrayList();
                // If no state flag is set, alarms in every state pass. With set and ack requested,
                // for example, an alarm in state 0 is dropped.
                boolean stateSet = AlarmUtil.filterOnState(filter, (byte) 1);
                boolean stateClear = AlarmUtil.filterOnState(filter, (byte) 0);
                boolean stateAck = AlarmUtil.filterOnState(filter, (byte) 2);

                for (int count = 0; count < alarms.getLength(); count++) {
                    XMLAlarmMessageImpl message = new XMLAlarmMessageImpl();
                    // The device name is needed to construct the full source
                    // for filtered queries
                    message.setNEName(mModelManager.getNetworkElementName());
                    // Must precede loadFromXML, because loading builds the full source from the
                    // device name.
                    message.setIsMinimal(isJustSource);
                    message.loadFromXML((Element) alarms.item(count), true);

                    // Example: with filtering needed and source IDs {A}, an alarm from source B is
                    // skipped before the removed-ID and state checks.
                    if (!needsFiltering || AlarmXMLUtil.isSourceMatchesFilter(message.getSource(), sourceObjIds)) { // Filter sources
                        // matching OBJIDs
                        if (!mLocalRemovedAlarms.contains(new Long(message.getEventID())))
                            if ((stateSet && message.getState() == 1) || (stateClear && message.getState() == 0) || (stateAck && message.getState() == 2) || (!stateSet && !stateClear && !stateAck))
                                list.add(message);
                    }
                }

                // An empty result leaves alarmMsgs null.
                if (list.size() > 0) {
                    alarmMsgs = new IAlarmMessage[list.size()];
                    alarmMsgs = (IAlarmMessage[]) list.toArray(alarmMsgs);
                }

                return alarmMsgs;
            }
        } catch (ElementException ee) {
            // ElementExceptions raised above pass through unchanged; any other exception is logged
            // and wrapped with its message.
            throw ee;
        } catch (Exception e) {

            String msg = "Error while trying to get Alarms: " + e.getMessage();
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
            throw new ElementException(msg) {
            };
        }

        return null;
    }

    /**
     * Returns true as soon as any element with the given tag has a non-empty ErrorMsg attribute;
     * DOM returns an empty string for an absent attribute, which counts as no error.
     */
    private boolean checkForErrors(Element resp, String tagName) {

        NodeList getElem = resp.getElementsByTagName(tagName);
        if (getElem == null || getElem.getLength() == 0)
            return false;

        for (int count = 0; count < getElem.getLength(); count++) {
            Element elem = (Element) getElem.item(count);

            String errMsg = elem.getAttribute("ErrorMsg");
            if (errMsg != null && errMsg.length() > 0)
                return true;
        }

        return false;
    }

    public IAlarmMessage[] getAlarms(IAlarmFilter filter) throws ElementException {

        return getAlarms(filter, false);
    }

    /**
     * isClear picks clearing (true) or purging (false) in the query. The response is not examined,
     * and the method returns null on success, so clearAlarms and purgeAlarms return null too.
     */
    private long[] clearPurgeAlarms(long[] alarmIDs, boolean isClear) throws ElementException {

        try {
            String query = AlarmXMLUtil.createClearPurgeAlarmsQuery(alarmIDs, isClear);
            Element rsp = null;
            rsp = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 5,
                    (byte) 3, query), "MAIN", true);
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while trying to Clear/Purge Alarms.");
            mLogger.writeException(e);
            throw new ElementException("Error while trying to Clear/Purge Alarms\n" + e.getMessage()) {
            };
        }

        return null;
    }

    /**
     * Has no clear or purge flag, so clearCorrelations and purgeCorrelations send the same query.
     */
    private long[] clearPurgeCorrelations(long[] correlIDs) throws ElementException {

        try {
            String query = AlarmXMLUtil.createClearPurgeCorrelationsQuery(correlIDs);
            Element rsp = null;
            rsp = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 5,
                    (byte) 3, query), "MAIN", true);
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while trying to Purge Correlations.");
            mLogger.writeException(e);
            throw new ElementException("Error while trying to Purge Correlations\n" + e.getMessage()) {
            };
        }

        return null;
    }

    /**
     * Each ID is recorded so later getAlarms calls hide it at once; a null array does nothing.
     */
    private void removeAlarms(long[] alarmIDs) {
        if (alarmIDs != null) {
            for (int index = 0; index < alarmIDs.length; index++) {
                mLocalRemovedAlarms.add(new Long(alarmIDs[index]));

                new Thread(new RemoveCachedAlarms(alarmIDs)).start();
            }
        }
    }

    public long[] clearAlarms(long[] alarmIDs) throws ElementException {

        try {
            // The result is whatever clearPurgeAlarms returns; ElementExceptions pass through and
            // anything else becomes a generic clear error.
            return clearPurgeAlarms(alarmIDs, true);
        } catch (ElementException ee) {
            throw ee;
        } catch (Exception e) {
            String msg = "Error while trying to Clear Alarms.";
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
            throw new ElementException(msg) {
            };
        }
    }

    public long[] clearCorrelations(long[] correlIDs) throws ElementException {

        try {
            return clearPurgeCorrelations(correlIDs);
        } catch (ElementException ee) {
            throw ee;
        } catch (Exception e) {
            String msg = "Error while trying to Clear Correlations.";
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
            throw new ElementException(msg) {
            };
        }
    }

    public long[] purgeAlarms(long[] alarmIDs) throws ElementException {

        try {
            return clearPurgeAlarms(alarmIDs, false);
        } catch (ElementException ee) {
            throw ee;
        } catch (Exception e) {
            String msg = "Error while trying to Purge Alarms.";
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
            throw new ElementException(msg) {
            };
        }
    }

    public long[] purgeCorrelations(long[] correlIDs) throws ElementException {

        try {
            return clearPurgeCorrelations(correlIDs);
        } catch (ElementException ee) {
            throw ee;
        } catch (Exception e) {
            String msg = "Error while trying to Purge Correlations.";
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
            throw new ElementException(msg) {
            };
        }
    }

    /**
     * Reads AlarmInfo elements rather than Alarm elements, and performs no authorization, source,
     * state or removed-ID filtering. Returns null when there is no table or no entries.
     */
    public IAlarmMessage[] getCorrelationRecords(long correlationId) throws ElementException {

        try {

            String query = AlarmXMLUtil.createGetCorrelationRecordsQuery(correlationId);
            Element rsp = null;
            rsp = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 0,
                    (byte) 2, query), "MAIN", true);

            // Errors are detected only through an ErrorMsg attribute on any Get element in the
            // response.
            if (checkForErrors(rsp, XML_TAG_GET)) {
                throw new ElementException("Error while trying to get Correlation log .") {
                };
            }

            NodeList alarmTableElem = rsp.getElementsByTagName(XML_TAG_ALARM_TABLE);
            if (alarmTableElem == null || alarmTableElem.getLength() == 0) {
                mLogger.writeDebugMessage("Could not find 'AlarmTable' tag in the Response");
                return null;
            }

            NodeList alarms = ((Element) alarmTableElem.item(0)).getElementsByTagName(XML_TAG_ALARM_INFO);
            if (alarms != null && alarms.getLength() > 0) {

                IAlarmMessage[] alarmMsgs = null;

                // One message per AlarmInfo element, in document order.
                alarmMsgs = new IAlarmMessage[alarms.getLength()];
                for (int count = 0; count < alarms.getLength(); count++) {
                    alarmMsgs[count] = new XMLAlarmMessageImpl();
                    // The device name is needed to construct the full source
                    ((XMLAlarmMessageImpl) alarmMsgs[count]).setNEName(mModelManager.getNetworkElementName());
                    ((XMLAlarmMessageImpl) alarmMsgs[count]).loadFromXML((Element) alarms.item(count), true);
                }

                return alarmMsgs;
            }
        } catch (ElementException ee) {
            throw ee;
        } catch (Exception e) {
            String msg = "Error while trying to get Correlation Records.";
            mLogger.writeErrorMessage(msg);
            mLogger.writeException(e);
            throw new ElementException(msg + "\n" + e.getMessage()) {
            };
        }

        return null;

    }

    public IModelManager getModelManager() {

        return mModelManager;
    }

    public void destroy() {
        // Nothing to clean up.
    }

    public boolean isAlive() {

        // Always reported as alive.

        return true;
    }

    /**
     * Accepted when type is non-zero or payloadType is "AlarmLog"; type 0 with any other payload
     * type throws. Returns null when IdList or its ID children are missing.
     */
    public Object createPayloadObject(String clientID, String payloadType, int type, Element payloadDoc) throws Exception {

        payloadDoc.getTagName();

        NodeList list = null;

        if (type != 0 || payloadType.equals("AlarmLog")) {
            list = payloadDoc.getElementsByTagName(XML_TAG_ALARM_ID_LIST);
            if (list.getLength() <= 0) {
                mLogger.writeWarningMessage("XML Element '" + XML_TAG_ALARM_ID_LIST + "' not found in the Payload.");
                return null;
            }
        } else {
            mLogger.writeErrorMessage("Payload class not found for Alarm Agent");
            throw new Exception("Unknown Payload Class for Module : " + clientID);
        }

        Element alarmIDList = (Element) list.item(0);
        NodeList alarmIDs = alarmIDList.getElementsByTagName("ID");
        try {

            if (alarmIDs.getLength() <= 0) {
                return null;
            } else {

                AlarmFilterImpl filter = new AlarmFilterImpl();
                long eventIDs[] = new long[alarmIDs.getLength()];

                for (int i = 0; i < alarmIDs.getLength(); i++) {
                    // Example: an ID element with Value "42" yields event ID 42; non-numeric text
                    // throws and is reported as an invalid payload.
                    eventIDs[i] = Long.valueOf(((Element) alarmIDs.item(i)).getAttribute(XML_ATTR_VALUE)).longValue();
                }

                filter.setEventIDList(eventIDs);

                // Goes through the full getAlarms path, so locally removed IDs and state filtering
                // still apply.
                return getAlarms(filter);
            }

        } catch (Exception e) {
            // This also catches ElementExceptions from getAlarms and replaces them with a generic
            // Exception.
            mLogger.writeErrorMessage("Exception while trying to get AlarmIDs from IdList");
            mLogger.writeException(e);
            throw new Exception("Invalid IdList Payload.");
        }
    }

    public void purgeAlarmLog() throws ElementException {
        // Passes a null ID list rather than specific IDs.
        purgeAlarms(null);
    }

    public void purgeCorrelationLog() throws ElementException {
        purgeCorrelations(null);
    }

    public long getAlarmLogSize() {
        return getAlarmInfo("AlarmLogger", XML_TAG_ALARM_LOG_SIZE);
    }

    public long getAlarmRecordCount() {
        return getAlarmInfo("AlarmLogger", XML_TAG_ALARM_RECORD_COUNT);
    }

    public long getCorrelationLogSize() {
        return getAlarmInfo("Correlator", XML_TAG_CORRELATION_LOG_SIZE);
    }

    public long getMaxAlarmLogSize() {
        return getAlarmInfo("AlarmLogger", XML_TAG_ALARM_MAX_LOG_SIZE);
    }

    public long getMaxCorrelationLogSize() {
        return getAlarmInfo("Correlator", XML_TAG_CORRELATION_MAX_LOG_SIZE);
    }

    /**
     * Returns 0 when an ErrorMsg is present, BufferStatus or the tag is missing, or any exception
     * occurs, so a failure looks the same as a real zero. Example: a LogBufferSize element with
     * text "2048" returns 2048.
     */
    private long getAlarmInfo(String moduleName, String tagname) {
        try {

            String query = AlarmXMLUtil.createGetAlarmInfoQuery(moduleName, tagname);
            Element rsp = null;
            rsp = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 0,
                    (byte) 2, query), "MAIN", true);

            if (checkForErrors(rsp, XML_TAG_GET)) {
                mLogger.writeErrorMessage("Error while trying to get " + tagname);
                return 0;
            }

            // Only the first BufferStatus element is searched for the requested tag.
            NodeList statusTableElem = rsp.getElementsByTagName("BufferStatus");
            if (statusTableElem == null || statusTableElem.getLength() <= 0) {
                mLogger.writeDebugMessage("Could not find 'BufferStatus' tag in the Response");
                return 0;
            }
            NodeList info = ((Element) statusTableElem.item(0)).getElementsByTagName(tagname);

            if (info == null || info.getLength() <= 0) {
                mLogger.writeErrorMessage("XML Element " + tagname + " not found in the Response.");
                return 0;
            } else {
                Element sizeElem = (Element) info.item(0);
                if (sizeElem == null)
                    return 0;
                return Long.valueOf(XMLUtils.getElementText(sizeElem)).longValue();
            }

        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while trying to get " + tagname);
            mLogger.writeException(e);
        }

        return 0;
    }

    /**
     * As an inner class, it logs through the enclosing model's logger.
     */
    class RemoveCachedAlarms implements Runnable {

        private long[] mAlarmIDList = null;

        public RemoveCachedAlarms(long[] alarmIDList) {
            mAlarmIDList = alarmIDList;
        }

        /**
         * Looks up the cached table model by name on each run; lookup, cast and removal failures
         * are only logged.
         */
        public void run() {

            try {
                IAlarmTableCachedModel alarmTableModel = (IAlarmTableCachedModel) ModelManager.instance().getModelByName("AlarmCachedTableModel");
                alarmTableModel.removeAlarms(mAlarmIDList);
            } catch (Exception e) {
                mLogger.writeException(e);
            }
        }
    }
}
