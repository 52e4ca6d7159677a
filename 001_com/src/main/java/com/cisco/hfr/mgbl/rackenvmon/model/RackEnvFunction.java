/*
 * Runs a fixed sequence of updates that turn a set of environment sensor records into summary
 * attributes on one model device record: temperature, fan speeds, fan status, power supply totals
 * and LED status, in that order. Duplicates are filtered once through the platform's EnvHelper,
 * and every step works on that filtered array, skipping records that fail the group condition.
 * Subclasses choose the EnvHelper and supply the fan status, power supply and LED steps. The
 * record classifiers here all delegate to that helper, so they change with it.
 */
package com.cisco.hfr.mgbl.rackenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.AlarmCounts;
import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.AbstractFunction;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

public abstract class RackEnvFunction extends AbstractFunction {

    public RackEnvFunction(String funcName) {
		super(funcName);
	}
	
	/**
	 * Called by every classifier and by applyFunction, so it must return a usable helper each
	 * time.
	 */
	protected abstract EnvHelper getEnvHelper();
	
	protected boolean isOKLED(IShowRecord env_data){
		return getEnvHelper().isOKLED(env_data);
	}
	protected boolean isNotOKLED(IShowRecord env_data){
		return getEnvHelper().isNotOKLED(env_data);
	}
	protected boolean isAlarmLED(IShowRecord env_data){
		return getEnvHelper().isAlarmLED(env_data);
	}
	protected boolean isFanLED(IShowRecord env_data){
		return getEnvHelper().isFanLED(env_data);
	}
	protected boolean isUpperFanLED(IShowRecord env_data){
		return getEnvHelper().isUpperFanLED(env_data);
	}
	protected boolean isLowerFanLED(IShowRecord env_data){
		return getEnvHelper().isLowerFanLED(env_data);
	}
	protected boolean isFan(IShowRecord env_data){
		return getEnvHelper().isFan(env_data);
	}
	protected boolean isUpperFan(IShowRecord env_data){
		return getEnvHelper().isUpperFan(env_data);
	}
	protected boolean isLowerFan(IShowRecord env_data){
		return getEnvHelper().isLowerFan(env_data);
	}	
	protected boolean isVoltageSensor(IShowRecord env_data){
		return getEnvHelper().isVoltageSensor(env_data);
	}
	protected boolean isTempSensor(IShowRecord env_data){
		return getEnvHelper().isTempSensor(env_data);
	}
	protected boolean isInletTempSensor(IShowRecord env_data){
		return getEnvHelper().isInletTempSensor(env_data);
	}
	protected boolean isCurrentSensor(IShowRecord env_data){
		return getEnvHelper().isCurrentSensor(env_data);
	}
	/**
	 * How an alarm type maps onto the minor, major, critical and total counts is decided by the
	 * helper.
	 */
	protected void updateAlarmCounts(AlarmCounts counts, Object alarmType){
		getEnvHelper().updateAlarmCounts(counts, alarmType);
	}
	
	
	public void applyFunction(IShowRecord[] model_datas, String[] argument_keys,
			IShowRecord model_device, String[] data_keys,
			IGroupCondition groupCondition, ILogger logger) {
		logger.writeDebugMessage("Invoking applyFunction for RackEnvFunction");
		// Every update step receives the array returned here rather than model_datas.
		IShowRecord[] copy = getEnvHelper().filterDuplicates(model_datas);
		// argument_keys is passed for both the args and the data_keys parameters of each step.
		updateTemperatureAttributes(copy, argument_keys, model_device, argument_keys, 
				groupCondition, logger);
		updateFanAttributes(copy, argument_keys, model_device, argument_keys,
				groupCondition, logger);
		updateFanStatus(copy, argument_keys, model_device, argument_keys,
				groupCondition, logger);
		updatePowerSupplyAttributes(copy, argument_keys, model_device,
				argument_keys, groupCondition, logger);
		updateLEDAttributes(copy, argument_keys, model_device, argument_keys,
				groupCondition, logger);

	}

	public IGroupCondition getCondition() {
		return null;
	}

	protected abstract void updateLEDAttributes(IShowRecord[] env_data, String[] args,
			IShowRecord model_device, String[] data_keys,
			IGroupCondition groupCondition, ILogger logger);

	protected abstract void updateFanStatus(IShowRecord[] env_data, String[] args,
			IShowRecord model_device, String[] data_keys,
			IGroupCondition groupCondition, ILogger logger) ;

	protected abstract void updatePowerSupplyAttributes(IShowRecord[] env_data, String[] args,
			IShowRecord model_device, String[] data_keys,
			IGroupCondition groupCondition, ILogger logger);

	private void updateTemperatureAttributes(IShowRecord[] env_data, String[] args,
			IShowRecord model_device, String[] data_keys,
			IGroupCondition groupCondition, ILogger logger) {
		AlarmCounts tempCounts = new AlarmCounts();
		long inletTemp = 0;
		int numInletTemps = 0;
		for(int i=0; i<env_data.length; i++){
			if(groupCondition!=null){
				if(!groupCondition.isConditionMet(env_data[i]))
					continue;
			}
			// Every temperature sensor adds to the alarm counts, but only inlet sensors feed the
			// ambient average.
			if(isTempSensor(env_data[i])){	
				//Handle temperature alarm counts
				Object alarmType = env_data[i].getAttributeByName("AlarmType");			
				updateAlarmCounts(tempCounts,alarmType);
				if(isInletTempSensor(env_data[i])){
					// Value must be a Long; the cast fails otherwise, and a missing value fails on
					// unboxing.
					inletTemp += ((Long)env_data[i].getAttributeByName("Value")).longValue();
					numInletTemps++;
				}
			}
		}
		// Integer division truncates: inlet readings of 22 and 25 give 47/2 = 23. With no inlet
		// sensors, AmbientTemp is written as 0 rather than left absent.
		long ambientTemp = (numInletTemps==0)?0:inletTemp/numInletTemps;
		
		model_device.setAttributeByName("AmbientTemp", 
				new Long(ambientTemp));
		// The three alarm counts are written only when AlarmCounts reports itself valid; otherwise
		// those attributes are left as they were.
		if(tempCounts.isValid()){
			model_device.setAttributeByName("TempAlarmMinorCount", new Long(tempCounts.getMinorAlarmCount()));
			model_device.setAttributeByName("TempAlarmMajorCount", new Long(tempCounts.getMajorAlarmCount()));
			model_device.setAttributeByName("TempAlarmCriticalCount", new Long(tempCounts.getCriticalAlarmCount()));
		}		
	}
	
	/**
	 * Overridable; a subclass can call this and then replace the attributes it has no hardware
	 * for.
	 */
	protected void updateFanAttributes(IShowRecord[] env_data, String[] args,
			IShowRecord model_device, String[] data_keys,
			IGroupCondition groupCondition, ILogger logger) {

		long averageFanSpeedLower = 0;
		long averageFanSpeedUpper = 0;
		int numLowerFanSpeeds = 0;
		int numUpperFanSpeeds = 0;
		
		AlarmCounts lowerFanCounts = new AlarmCounts();
		AlarmCounts upperFanCounts = new AlarmCounts();
		
		for(int i=0; i<env_data.length; i++){		
			if(groupCondition!=null){
				if(!groupCondition.isConditionMet(env_data[i]))
					continue;
			}
			if(isFan(env_data[i])){
				Long valueObj = ((Long)env_data[i].getAttributeByName("Value"));
				Object alarmType = env_data[i].getAttributeByName("AlarmType");
				
				long value = valueObj.longValue();								
				
				// The lower and upper tests are independent, so a record matching both adds its
				// speed and alarm to each group, and a fan matching neither is ignored.
				if(isLowerFan(env_data[i])){
					averageFanSpeedLower += value;
					numLowerFanSpeeds++;
					
					updateAlarmCounts(lowerFanCounts,alarmType);
				}

				if(isUpperFan(env_data[i])){
					averageFanSpeedUpper += value;
					numUpperFanSpeeds++;
					updateAlarmCounts(upperFanCounts,alarmType);					
				}
			}
		}
		
		//Calculate the average; -1 when no fan speeds were found
		averageFanSpeedLower = (numLowerFanSpeeds==0)?-1:(averageFanSpeedLower/numLowerFanSpeeds);
		// Integer average: lower speeds of 3000, 3100 and 3150 give 9250/3 = 3083.
		averageFanSpeedUpper = (numUpperFanSpeeds==0)?-1:(averageFanSpeedUpper/numUpperFanSpeeds);
		
		//If no lower fan speeds set, don't put in the attribute. Allows NA to be set at a higher level (otherwise, 
		// value will be set but likely will be something like -1, which wouldn't make sense)
		if(averageFanSpeedLower != -1){
			model_device.setAttributeByName("AvgFanSpeedLower", 
					new Long(averageFanSpeedLower));
		}
		
		//If no upper fan speeds set, don't put in the attribute. Allows NA to be set at a higher level (otherwise, 
		// value will be set but likely will be something like -1, which wouldn't make sense)		
		if(averageFanSpeedUpper != -1){
			model_device.setAttributeByName("AvgFanSpeedUpper", 
					new Long(averageFanSpeedUpper));
		}

		// Failed fan counts take the total alarm count gathered through the helper and are written
		// only when that group's AlarmCounts is valid.
		if(lowerFanCounts.isValid()){
			model_device.setAttributeByName("NumFailedFansLower", new Long(lowerFanCounts.getAlarmCount()));
		}
		if(upperFanCounts.isValid()){
			model_device.setAttributeByName("NumFailedFansUpper", new Long(upperFanCounts.getAlarmCount()));
		}
	}
}
