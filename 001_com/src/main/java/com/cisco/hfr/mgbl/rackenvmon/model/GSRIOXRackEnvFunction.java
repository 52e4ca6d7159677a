/*
 * Derives rack-level environment attributes for one platform from sensor records, supplying
 * platform-specific steps to the shared update sequence of RackEnvFunction. Fan status comes from
 * the lower fan LEDs only. Power pairs each supply's current and voltage readings by the name
 * prefix before "__48A" or "__48V". Because there are no upper fans, the upper-fan attributes are
 * set to NA.
 */
package com.cisco.hfr.mgbl.rackenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class GSRIOXRackEnvFunction extends RackEnvFunction {

	public GSRIOXRackEnvFunction(String name) {
		super(name);		
	}

	@Override
	protected EnvHelper getEnvHelper() {
		// Selects the helper instance whose rules back every inherited is* check, so it decides
		// which records count as fans, LEDs or sensors.
		return EnvHelper.getInstance((short) 1);
	}

	@Override
	protected void updateFanStatus(IShowRecord[] env_data, String[] args, IShowRecord model_device,
			String[] data_keys, IGroupCondition groupCondition, ILogger logger) {
		boolean lowerFansOK = true;
		
		// A record outside the group condition is skipped; with a null condition every record is
		// checked. Any lower fan LED reading of 1 or more marks the lower fans Not-OK, so one lit
		// LED is enough.
		for(int i=0; i<env_data.length; i++){	
			
			if(groupCondition!=null){
				if(!groupCondition.isConditionMet(env_data[i]))
					continue;
			}
			if(isLowerFanLED(env_data[i])){
				if(((Long)env_data[i].getAttributeByName("Value")).longValue() >= 1L){
					lowerFansOK = false;
				}
			}
		}
		
		String fanStatus = null;
		
		if(lowerFansOK){
			fanStatus = "OK";
		} else {
			fanStatus = "Not-OK";		
		}
		model_device.setAttributeByName("LowerFansOK", fanStatus);
		
		//No upper fans for this type platform -- so just initialize
		// model attribute just in case
		model_device.setNAValue("UpperFansOK");
	}
	
	/**
	 * Returns the part of s before the first occurrence of splitString, or null when it is absent;
	 * for example "PS1__48V" with "__48V" gives "PS1".
	 */
	private String parsePSName(String s, String splitString){
		String psName = null;
		int index = s.indexOf(splitString);
		if(index != -1){
			psName = s.substring(0, index);
		}
		return psName;	
	}	

	@Override
	protected void updatePowerSupplyAttributes(IShowRecord[] env_data, String[] args, IShowRecord model_device,
			String[] data_keys, IGroupCondition groupCondition, ILogger logger) {
		// Both maps are keyed by supply name so a current and a voltage from the same supply can
		// be matched; a later reading with the same name replaces the earlier one.
		HashMap current = new HashMap();
		HashMap voltage = new HashMap();

		for(int i=0; i<env_data.length; i++){		
			if(groupCondition!=null){
				if(!groupCondition.isConditionMet(env_data[i]))
					continue;
			}
			String tmp=(String)env_data[i].getAttributeByName("SensorName");
			if(isCurrentSensor(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));
				//A reading of -32768 (0x8000) marks an unknown value
				if(valueObj.longValue() != -32768L){
					// The name is not checked for "__48A" first, so a current sensor without it is
					// stored under a null key; it still adds to TotalCurrent but never finds a
					// voltage.
					current.put(parsePSName(tmp, "__48A"), valueObj);
				}
			}
			if(isVoltageSensor(env_data[i])){
				if(tmp.indexOf("__48V")!=-1){
					String psName = parsePSName(tmp, "__48V");
					Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));
					//A reading of -32768 (0x8000) marks an unknown value
					if(valueObj.longValue() != -32768L){
						voltage.put(psName, valueObj);
					}				
				}
			}
		}
		
		double totalWattage = 0;
		double totalAmps = 0;
		Set keys = current.keySet();
		Iterator i = keys.iterator();
		// Absolute values are used so a negative reading still adds. Example: PS0 with 20 A and 54
		// V plus PS1 with 18 A and no voltage gives TotalCurrent 38.0 and TotalPower 1080.0.
		while(i.hasNext()){
			String key = (String)i.next();
			Long amp = (Long)current.get(key);
			if(amp!= null){
				totalAmps += Math.abs(amp.doubleValue());
				
				//If no matching voltage reading, does NOT throw off wattage calculation (it 
				// will just skip this power supply and not count it).
				Long volt = (Long)voltage.get(key);
				if(volt!=null){	
					totalWattage += (Math.abs(volt.doubleValue())*(Math.abs(amp.doubleValue())));
				}
			}
		}
		model_device.setAttributeByName("TotalCurrent", new Double(totalAmps));
		model_device.setAttributeByName("TotalPower", new Double(totalWattage));
	}

	@Override
	protected void updateLEDAttributes(IShowRecord[] env_data, String[] args, IShowRecord model_device,
			String[] data_keys, IGroupCondition groupCondition, ILogger logger) {
		int alarmLEDStatus = 0;
		int numOKLEDs = 0;
		int numNOTOKLEDs = 0;		
		
		for(int i=0; i<env_data.length; i++){		
			if(groupCondition!=null){
				if(!groupCondition.isConditionMet(env_data[i]))
					continue;
			}
			if(isAlarmLED(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));
				//Status starts out as the minimum value; the weights keep the alarm order
				// so the most severe "on" LED wins when several are lit.
				int bestestStatus = 0;
				String name = (String)env_data[i].getAttributeByName("SensorName");
				// Only a reading of exactly 1 counts as lit. Example: a lit Minor LED followed by
				// a lit Critical LED raises the status to 1 and then to 3, giving "Critical".
				if(name.indexOf("Minor")!=-1 && valueObj.intValue() == 1){
					bestestStatus = 1;
				} else if(name.indexOf("Major")!=-1 && valueObj.intValue() == 1){
					bestestStatus = 2;
				} else if(name.indexOf("Critical")!=-1 && valueObj.intValue() == 1){
					bestestStatus = 3;
				}
				if(bestestStatus > alarmLEDStatus){
					alarmLEDStatus = bestestStatus;
				}
			}
			
			if(isOKLED(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));					
				if(valueObj.intValue() == 1){
					numOKLEDs ++;
				}
			} else if (isNotOKLED(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));
				if(valueObj.intValue() == 1){
					numNOTOKLEDs ++;
				}
			}
		}
		
		String strAlarmLEDStatus = null;
		switch(alarmLEDStatus){
		case 0:
			strAlarmLEDStatus = "None";
			break;
		case 1:
			strAlarmLEDStatus = "Minor";
			break;
		case 2:
			strAlarmLEDStatus = "Major";
			break;
		case 3:
			strAlarmLEDStatus = "Critical";
			break;
		default:
			logger.writeErrorMessage("updateLEDAttributes::Error - invalid value for alarmLEDStatus: "+alarmLEDStatus);
		}
		model_device.setAttributeByName("AlarmLEDStatus", strAlarmLEDStatus);
		model_device.setAttributeByName("TotalOKLEDs", new Integer(numOKLEDs));
		model_device.setAttributeByName("TotalNOTOKLEDs", new Integer(numNOTOKLEDs));	
	
	}

	@Override
	protected void updateFanAttributes(IShowRecord[] env_data, String[] args, IShowRecord model_device,
			String[] data_keys, IGroupCondition groupCondition, ILogger logger) {
		// The base class computes the lower fan averages and failed counts first; then the upper
		// ones are overwritten with NA, replacing anything the base class set.
		super.updateFanAttributes(env_data, args, model_device,data_keys, groupCondition, logger);
		//No upper fans for this type platform -- so just initialize the other attributes
		model_device.setNAValue("AvgFanSpeedUpper");
		model_device.setNAValue("NumFailedFansUpper");
	}	

}
