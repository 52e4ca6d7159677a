/*
 * Backs a card health table whose alarm count cells link to an alarm view. When a link is built
 * for a cell, the cell's property name is looked up in a static table of severities, and an alarm
 * filter is made for that one severity and for the node of the row's entity. A cell whose property
 * is not one of the five alarm counts gets a null link parameter.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.DefaultShowDataModel;
import com.cisco.hfr.mgbl.model.EntityID;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;

import java.util.HashMap;

/**
 * 
 * Data table model for card health.  
 *
 */
public class CardHealthShowDataModel extends DefaultShowDataModel {

	private static final String PROPERTY_ENTITYID = "EntityID";
	private static final String PROPERTY_EMERGENCY_ALARM_COUNT = "EmergencyAlarmCount";
	private static final String PROPERTY_ALERT_ALARM_COUNT = "AlertAlarmCount";
	private static final String PROPERTY_CRITICAL_ALARM_COUNT = "CriticalAlarmCount";
	private static final String PROPERTY_ERROR_ALARM_COUNT = "ErrorAlarmCount";
	private static final String PROPERTY_WARNING_ALARM_COUNT = "WarningAlarmCount";

	// maps an alarm count property to its alarm severity
	private static HashMap mAlarmSeverityLookup = new HashMap();
	static {
		// Filled once when the class loads and only read afterwards, so all instances share it.
		// Each key is one of the count property names above, and each value is the severity byte
		// the filter uses for both ends of its range.
		mAlarmSeverityLookup.put(	PROPERTY_EMERGENCY_ALARM_COUNT,
									new Byte((byte) 7));
		mAlarmSeverityLookup.put(	PROPERTY_ALERT_ALARM_COUNT,
									new Byte((byte) 6));
		mAlarmSeverityLookup.put(	PROPERTY_CRITICAL_ALARM_COUNT,
									new Byte((byte) 5));
		mAlarmSeverityLookup.put(	PROPERTY_ERROR_ALARM_COUNT,
									new Byte((byte) 4));
		mAlarmSeverityLookup.put(	PROPERTY_WARNING_ALARM_COUNT,
									new Byte((byte) 3));
	}
	public CardHealthShowDataModel(IModelManager manager) {
		super(manager);
	}

	public String getSelfName() {
		return "CardHealthShowDataModel";
	}

	/**
	 * Returns null for any property without a severity entry. Example: a link on
	 * CriticalAlarmCount gives severity 5, so the filter's range is 5 to 5 and its source list
	 * holds just the node ID of the row's EntityID attribute.
	 */
	public Object getLinkParamter(IShowRecord record, IShowProperty prop) {
		AlarmFilterImpl filter = null;
		String propName = prop.getName();
		getLogger().writeDebugMessage(getSelfName() + " create link parameter for " + propName);
		Byte severity = (Byte)mAlarmSeverityLookup.get(propName);
		if (severity != null) {
			filter = new AlarmFilterImpl();
			byte sev = severity.byteValue();
			// The row must answer EntityID with an EntityID object, as EntityShowRecord does.
			EntityID entityID = (EntityID)(record.getAttributeByName(PROPERTY_ENTITYID));
			filter.setSeverityRange(sev, sev);
			filter.setSourceIDList(new String[]{entityID.getNodeID()});
			getLogger().writeDebugMessage(getSelfName() + " link parameter to alarm severity: " + sev + 
										  " cardID: " + entityID);
		}
		return filter;
	}

}
