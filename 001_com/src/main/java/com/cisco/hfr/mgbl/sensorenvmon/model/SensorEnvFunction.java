/*
 * Copies Value, AlarmType and SensorType from a set of records into one output record. Records are
 * included when the condition is null or holds for them. A record whose SensorType is "alls" is
 * skipped.
 */
package com.cisco.hfr.mgbl.sensorenvmon.model;

import com.cisco.hfr.mgbl.model.AbstractFunction;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

public class SensorEnvFunction extends AbstractFunction {
	public static final int SENSOR_LED_UNKNOWN_TYPE = -1;
	public static final int SENSOR_LED_BOARD_OK_TYPE = 0;
	public static final int SENSOR_LED_FAN_OK_TYPE = 1;
	public static final int SENSOR_LED_ALARM_TYPE = 2;
	
	public SensorEnvFunction(String name) {
		super(name);
	}
	
	public void applyFunction(IShowRecord[] records, String[] inputs, IShowRecord record, String[] outputs, IGroupCondition condition, ILogger logger) {
		int numberOfRecords = 0;
		
		if (condition == null) {
			numberOfRecords = records.length;
		}
		else {
			for(int i = 0; i < records.length; i++) {
				if(	condition.isConditionMet(records[i])) {
					numberOfRecords++;
				}
			}
		}
		
		// Each record that passes overwrites the same three output attributes. Only the last
		// passing record's values remain; if none passes, the output record is left as it was.
		for(int i = 0; i < records.length; i++) {
		    if(condition != null && !condition.isConditionMet(records[i]))
		        continue;
		    String type = (String) records[i].getAttributeByName("SensorType");
		    
		    // A null SensorType is not skipped, so null is copied as the type.
		    if(type != null && type.equals("alls"))
		        continue;
		    
		    Object value = records[i].getAttributeByName("Value");
		    Object alarmType = records[i].getAttributeByName("AlarmType");
		    record.setAttributeByName("Value", value);
		    record.setAttributeByName("AlarmType", alarmType);
		    record.setAttributeByName("SensorType", type);
		}
	}
	
	public IGroupCondition getCondition() {
	    return null;
	}
}
