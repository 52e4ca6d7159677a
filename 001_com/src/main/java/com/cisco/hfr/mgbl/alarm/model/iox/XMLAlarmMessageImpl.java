/*
 * Fills an alarm message from a DOM element. It takes the event id from a naming attribute or a
 * child element, maps the source id to a CWI id unless it is "AlarmLog" or already a "/" path, and
 * turns severity and state text into bytes through AlarmUtil. When the message is not minimal, it
 * also copies the code, text, group, category, correlation id and timestamp. Any exception becomes
 * an XMLException that carries the event id read so far.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.alarm.model.AlarmMessageImpl;
import com.cisco.hfr.mgbl.cwi.xml.XMLException;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Element;

public class XMLAlarmMessageImpl extends AlarmMessageImpl implements IAlarmMessage {
	
	/**
	 * Whether optional fields are read depends on getIsMinimal(), not on the bMinimal argument.
	 */
	public void loadFromXML(Element element, boolean bMinimal) throws XMLException {
		try{
			
			//Set the element and type who owns the alarm
			if (this.getNEName() == null)
				this.setNEName(ModelManager.instance().getNetworkElementName());
			
			// The naming attribute takes priority; the child element text is used only when the
			// attribute lookup returns null.
			String alarmID = XMLDOMHelper.getNamingAttribute(element, "EventID");
			if (alarmID == null)
				alarmID = XMLDOMHelper.getChildElementText(element, "EventID");

			// An empty id is skipped, but text that is not numeric makes Long.valueOf throw, and
			// that becomes an XMLException.
			if (alarmID != null && alarmID.length() > 0)
				this.setEventID(Long.valueOf(alarmID));

			// Get Source ID
			String sourceID = XMLDOMHelper.getChildElementText(element, "SourceID");

			// This is to parse the autosourceid
			if (!sourceID.equals("AlarmLog")) {
				// A value such as "/x/y" is kept as it is; any other value is treated as a node id
				// and converted for the element named by getNEName().
				if (!sourceID.startsWith("/"))
					this.setSource(ObjectMapper.instance().getCWIIDFromNodeID(this.getNEName(), sourceID));
				else
					this.setSource(sourceID);
			}
			else
				this.setSource(sourceID);

			// Severity
			String severity = XMLDOMHelper.getChildElementText(element, "Severity");
			// Severity and state use the same string-to-byte lookup; a null result means the text
			// was not recognized.
			Byte severityByte = AlarmUtil.getAlarmMappingByString(severity);
			if (severityByte != null)
				this.setSeverity(severityByte.byteValue());
			else
				// Force to be invalid value, if severity can't parsing. It will fail validation.
				this.setSeverity((byte) -1);

			// Get State
			String stateString = XMLDOMHelper.getChildElementText(element, "State");
			Byte state = AlarmUtil.getAlarmMappingByString(stateString);
			if (state != null)
				this.setState(state.byteValue());
			else
				// If not sure, just say it is SET
				this.setState((byte) 3);

			// Minimal messages keep only the name, id, source, severity and state set above.
			if (!this.getIsMinimal()) {

				// Get MainCode
				String mainCode = XMLDOMHelper.getChildElementText(element, "Code");
				this.setEventCode(mainCode);

				// Get Additonal Text
				String text = XMLDOMHelper.getChildElementText(element, "AdditionalText");
				this.setAdditionalText(text);

				// Get group
				String group = XMLDOMHelper.getChildElementText(element, "Group");
				this.setGroup(group);

				// Get category
				String cat = XMLDOMHelper.getChildElementText(element, "Category");
				this.setCategory(cat);

				// Get CorrelationID
				String corrID = XMLDOMHelper.getChildElementText(element, "CorrelationID");
				// Correlation id and timestamp are parsed as longs only when present; malformed
				// numbers end the parse through the catch below.
				if (corrID != null && corrID.length() > 0)
					this.setCorrelationID(Long.valueOf(corrID));

				// Get Timestamp
				String tsStr = XMLDOMHelper.getChildElementText(element, "Timestamp");
				if (tsStr != null && tsStr.length() > 0)
					this.setTimestamp(Long.valueOf(tsStr));
			}
			
		} catch(Exception e){
			// Reports the event id set before the failure, which may be null if the failure came
			// first.
			String exceptionMsg = "Error while trying to parse the alarm with ID: " + this.getEventID();
			throw new XMLException(exceptionMsg);
		}
		
	}

}
