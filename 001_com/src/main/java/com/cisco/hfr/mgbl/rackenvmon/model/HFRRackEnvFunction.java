/*
 * Derives rack-level environment attributes for a second platform, where LED readings carry states
 * as numbers rather than on/off flags. A reading of 3 marks a fan LED or an OK LED as Not-OK, and
 * 2 counts an OK LED as OK. The highest alarm LED reading is used directly as the alarm severity.
 * Power is the summed current times a fixed supply voltage.
 */
package com.cisco.hfr.mgbl.rackenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

public class HFRRackEnvFunction extends RackEnvFunction {
	
	//Hardcoded power supply voltage, in volts DC
	private static final double PS_VOLTAGE = 55.0;

	public HFRRackEnvFunction(String name) {
		super(name);
	}

	@Override
	protected EnvHelper getEnvHelper() {
		return EnvHelper.getInstance((short) 0);
	}

	@Override
	protected void updateFanStatus(IShowRecord[] env_data, String[] args, IShowRecord model_device,
			String[] data_keys, IGroupCondition groupCondition, ILogger logger)  {
		boolean lowerFansOK = true;
		boolean upperFansOK = true;
		
		for(int i=0; i<env_data.length; i++){
			if(groupCondition!=null){
				if(!groupCondition.isConditionMet(env_data[i]))
					continue;
			}
			// Lower and upper fan LEDs are judged separately; only a reading of exactly 3 marks
			// that group Not-OK, and any other value leaves it OK.
			if(isLowerFanLED(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));								
				if(valueObj.longValue() == 3L){
					lowerFansOK = false;
				}
			} else if (isUpperFanLED(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));								
				if(valueObj.longValue() == 3L){
					upperFansOK = false;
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
		
		fanStatus=null;
		
		if(upperFansOK){
			fanStatus = "OK";
		} else {
			fanStatus = "Not-OK";		
		}
		model_device.setAttributeByName("UpperFansOK", fanStatus);

	}

	@Override
	protected void updatePowerSupplyAttributes(IShowRecord[] env_data, String[] args, IShowRecord model_device,
			String[] data_keys, IGroupCondition groupCondition, ILogger logger) {
		long totalMilliAmps = 0;
		for(int i=0; i<env_data.length; i++){		
				if(groupCondition!=null){
					if(!groupCondition.isConditionMet(env_data[i]))
						continue;
				}
				if(isCurrentSensor(env_data[i])){
					// Readings are in milliamps and summed as a long before conversion, so there
					// is no per-reading rounding. Example: 10000, 12000 and 8000 give 30000 mA,
					// 30.0 A and 1650.0 W.
					totalMilliAmps += ((Long)env_data[i].getAttributeByName("Value")).longValue();
				}
		}
		//Convert from milliAmps to Amps
		double totalAmps = totalMilliAmps/1000.0;
		double totalWattage = totalAmps*PS_VOLTAGE;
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
				// Any alarm reading above 3 lands in the default branch below, which logs an error
				// and stores a null status.
				if(valueObj.intValue() > alarmLEDStatus){
					alarmLEDStatus = valueObj.intValue();
				}
			}
			
			if(isOKLED(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));					
				// Values other than 2 or 3 are counted in neither total.
				if(valueObj.longValue() == 2L){
					numOKLEDs ++;
				} 
				if (valueObj.longValue() == 3L){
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
}
