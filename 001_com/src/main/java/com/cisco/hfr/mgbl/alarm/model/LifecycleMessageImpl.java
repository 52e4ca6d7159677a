/*
 * Turns a raw alarm message into a lifecycle message by classifying its event code as an OIR
 * removal, an OIR insertion or an AlarmLog event. For OIR events the constructor passes the
 * upper-cased additional text to setSource. setSource cuts a node ID, plus a port number for port
 * events, out of fixed text markers, prefixes it through getCorrectNodeID and maps it through the
 * object mapper to the source ID. Category, event ID and timestamp are copied from the original
 * event, which is kept as the payload. A static set of the four OIR event codes is shared through
 * getOIREventCodes.
 */
package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.HashSet;

public class LifecycleMessageImpl implements ILifeCycleMessage {
    private static final String SOURCE_CLASS_OIR = "OIR";

    /**
     * These codes are matched as substrings of the upper-cased event code, so "IF_OIROUT" also
     * contains "OIROUT" and the card check alone already catches port removals.
     */
    private static final String CARD_OIR_REMOVED = "OIROUT";
    private static final String CARD_OIR_INSERTED = "OIRIN";
    private static final String PORT_OIR_REMOVED = "IF_OIROUT";
    private static final String PORT_OIR_INSERTED = "IF_OIRIN";

    /**
     * In port text, these markers bracket the node ID, then the port number, then the closing
     * phrase.
     */
    private static final String PORT_OIR_REMOVED_TEXT = "OIROUT : SFP/XFP OIR: ";
    private static final String PORT_OIR_INSERTED_TEXT = "OIRIN : SFP/XFP OIR: ";
    private static final String PORT_NUM_TEXT = " PORT_NUM: ";
    private static final String PORT_OIR_IS_REMOVED = " IS REMOVED";
    private static final String PORT_OIR_IS_INSERTED = " IS INSERTED";

    /**
     * The insertion and removal start markers are the same string; only the closing word tells the
     * two apart.
     */
    private static final String HFR_OIR_REMOVED_TEXT = "OIR: NODE ";
    private static final String HFR_OIR_REMOVED_TEXT_1 = " REMOVED";
    private static final String HFR_OIR_INSERTED_TEXT = "OIR: NODE ";
    private static final String HFR_OIR_INSERTED_TEXT_1 = " INSERTED";

    private static final String DELIM = "/";
    private static final String PREFIX_PL = "PL";
    private static final String PREFIX_LC = "LC";
    private static final String CPU0_STR = "CPU0";
    private static ElementLogger mLogger = new ElementLogger("LifeCycleMessages");

    /**
     * Filled once by the static initializer below with the four OIR codes.
     */
    private static HashSet mOIREventCodes = new HashSet();

    private String mModuleName = null;
    private String mEventCode = null;

    private String mSource = null;
    private String mSourceClass = null;
    private String mCategory = null;
    private long mEventID;
    private long mTimestamp;
    private Object mPayload = null;
    /**
     * 1 for removal, 0 for insertion, 2 for AlarmLog; any other event keeps the default 0.
     */
    private byte mLifecycleType;

    static {
        mOIREventCodes.add(CARD_OIR_REMOVED);
        mOIREventCodes.add(CARD_OIR_INSERTED);
        mOIREventCodes.add(PORT_OIR_REMOVED);
        mOIREventCodes.add(PORT_OIR_INSERTED);
    }

    public LifecycleMessageImpl(IAlarmMessage event) {
        // Upper-casing makes the substring checks below case-insensitive; a null event code throws
        // here.
        mEventCode = event.getEventCode().toUpperCase();

        // Removal is tested before insertion, so a code that contains both markers is treated as a
        // removal.
        if (mEventCode.indexOf(CARD_OIR_REMOVED) >= 0
                || mEventCode.indexOf(PORT_OIR_REMOVED) >= 0) {
            mLifecycleType = 1;
            setSource(event.getAdditionalText().toUpperCase(), false);
            mSourceClass = SOURCE_CLASS_OIR;
        } else if (mEventCode.indexOf(CARD_OIR_INSERTED) >= 0
                || mEventCode.indexOf(PORT_OIR_INSERTED) >= 0) {
            mLifecycleType = 0;
            setSource(event.getAdditionalText().toUpperCase(), true);
            mSourceClass = SOURCE_CLASS_OIR;
        } else if (event.getSource().equals("AlarmLog")) {
            mLifecycleType = 2;
            mSource = mSourceClass = "AlarmLog";
        }
        mCategory = event.getCategory();
        mEventID = event.getEventID();
        mTimestamp = event.getTimestamp();
        // The original event is wrapped in a one-element array so the payload always carries the
        // message it came from.
        mPayload = new IAlarmMessage[] { event };
    }

    public String getEventCode() {
        return mEventCode;
    }

    public byte getLifecycleType() {
        return mLifecycleType;
    }

    /**
     * Fixed at 1, whereas StatusMessageImpl reports 2.
     */
    public byte getEventType() {
        return 1;
    }

    public long getEventID() {
        return mEventID;
    }

    public String getSourceID() {
        return mSource;
    }

    public String getSourceClass() {
        return mSourceClass;
    }

    public String getCategory() {
        return mCategory;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public Object getPayload() {
        return mPayload;
    }

    public void setPayload(Object payload) {
        mPayload = payload;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public void setModuleName(String moduleName) {
        mModuleName = moduleName;
    }

    public String toString() {
        return "Lifecycle Message: [" + "module=" + mModuleName + ", event code=" + mEventCode + ", src=" + mSource + ", src class="
                + mSourceClass + ", cat=" + mCategory + ", evt ID=" + mEventID + ", timestamp=" + mTimestamp + ", lifecycle type="
                + mLifecycleType + ", payload=" + mPayload + "]";
    }

    /**
     * Returns the static set itself, not a copy.
     */
    public static final HashSet getOIREventCodes() {
        return mOIREventCodes;
    }

    /**
     * Example: "OIR: NODE 3 INSERTED" gives node ID "3", then "LC/3". "OIRIN : SFP/XFP OIR: 0/1
     * PORT_NUM: 2 IS INSERTED" gives "0/1" + "/" + "2", then "LC/0/1/2". Any exception is logged
     * and leaves mSource unchanged.
     */
    private void setSource(String addtext, boolean insertion) {

        try {
            IObjectMapper mapper = ObjectMapper.instance();
            String neName = ModelManager.instance().getNetworkElementName();
            String source, nodeID = null;

            if (insertion) {
                int startindx = addtext.indexOf(HFR_OIR_INSERTED_TEXT);
                if (startindx >= 0) { // Insertion of LC/RP/
                    int endindx = addtext.indexOf(HFR_OIR_INSERTED_TEXT_1);
                    // If " INSERTED" is absent, endindx is -1, so substring throws and the catch
                    // below logs it, leaving the source unset.
                    nodeID = addtext.substring(startindx + HFR_OIR_INSERTED_TEXT.length(), endindx);
                } else {
                    startindx = addtext.indexOf(PORT_OIR_INSERTED_TEXT);
                    if (startindx >= 0) {
                        int endindx = addtext.indexOf(PORT_NUM_TEXT);
                        if (endindx >= 0) {
                            nodeID = addtext.substring(startindx + PORT_OIR_INSERTED_TEXT.length(), endindx);
                            // Without the closing phrase, the node ID keeps no port number.
                            int isindx = addtext.indexOf(PORT_OIR_IS_INSERTED);
                            if (isindx >= 0) {
                                String portNum = addtext.substring(endindx + PORT_NUM_TEXT.length(), isindx);
                                nodeID = nodeID + DELIM + portNum;
                            }
                        }
                    }
                }
            } else {
                int startindx = addtext.indexOf(HFR_OIR_REMOVED_TEXT);
                if (startindx >= 0) { // Removal of LC/RP/
                    int endindx = addtext.indexOf(HFR_OIR_REMOVED_TEXT_1);
                    nodeID = addtext.substring(startindx + HFR_OIR_REMOVED_TEXT.length(), endindx);
                } else {
                    startindx = addtext.indexOf(PORT_OIR_REMOVED_TEXT);
                    if (startindx >= 0) {
                        int endindx = addtext.indexOf(PORT_NUM_TEXT);
                        if (endindx >= 0) {
                            nodeID = addtext.substring(startindx + PORT_OIR_REMOVED_TEXT.length(), endindx);
                            int isindx = addtext.indexOf(PORT_OIR_IS_REMOVED);
                            if (isindx >= 0) {
                                String portNum = addtext.substring(endindx + PORT_NUM_TEXT.length(), isindx);
                                nodeID = nodeID + DELIM + portNum;
                            }
                        }
                    }
                }
            }

            // If no pattern matched, nodeID is still null at this point and the source stays unset.
            if (nodeID == null) {
                return;
            }
            mLogger.writeDebugMessage("NodeID = " + nodeID);
            String correctNodeID = getCorrectNodeID(nodeID);
            mLogger.writeDebugMessage("Corrected NodeID = " + correctNodeID);
            // The mapper turns the network element name and corrected node ID into the source ID
            // reported by getSourceID.
            source = mapper.getCWIIDFromNodeID(neName, correctNodeID);
            mLogger.writeDebugMessage("Source = " + source);

            mSource = source;
        } catch (Exception e) {
            mLogger.writeErrorMessage("Error while parsing Lifecycle event mesage");
            mLogger.writeException(e);
        }
    }

    /**
     * Prefixes every ID with "LC/" whatever its form; for example, "0/1/2" becomes "LC/0/1/2".
     */
    private static String getCorrectNodeID(String nodeid) {

        String slotNum = nodeid;
        StringBuffer correctNodeID = new StringBuffer();

        correctNodeID.append(PREFIX_LC).append(DELIM).append(slotNum);

        return correctNodeID.toString();
    }
}
