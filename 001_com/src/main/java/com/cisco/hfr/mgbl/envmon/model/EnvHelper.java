package com.cisco.hfr.mgbl.envmon.model;

import com.cisco.hfr.mgbl.envmon.model.iox.asr9k.ASR9KEnvHelper;
import com.cisco.hfr.mgbl.envmon.model.iox.gsrppc.GSRIOXEnvHelper;
import com.cisco.hfr.mgbl.envmon.model.iox.hfr.HFREnvHelper;
import com.cisco.hfr.mgbl.model.IShowRecord;

/**
 * Factory of platform specific helpers that hide the platform
 * differences from consumers
 * 
 */
public abstract class EnvHelper {

	/**
	 * Name of this function area.
	 */
	public static final String FUNC_RACK_ENV = "EnvHelper";
	
	/**
	 * Platform ids 0 to 2 index mInstances, so MAX_NUM_PLATFORMS has to stay one past the highest
	 * id.
	 */
	public static final short HFR_PLATFORM = 0;
	
	public static final short GSRIOX_PLATFORM = 1;
	
	public static final short ASR9K_PLATFORM = 2;
	
	public static final short MAX_NUM_PLATFORMS=3;
	
	/**
	 * One lazily created helper per platform, shared by every caller.
	 */
	private static EnvHelper[] mInstances = new EnvHelper[MAX_NUM_PLATFORMS];

	/**
	 * platform must be 0, 1 or 2. Other values index outside the array and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final EnvHelper getInstance(short platform) {
		// The helper is created on first request for its platform and reused after that.
		if (mInstances[platform] == null) {
			switch (platform) {
			case HFR_PLATFORM:
				mInstances[platform] = new HFREnvHelper();
				break;
			case GSRIOX_PLATFORM:
				mInstances[platform] = new GSRIOXEnvHelper();
				break;
			case ASR9K_PLATFORM:
				mInstances[platform] = new ASR9KEnvHelper();
			}
		}
		return mInstances[platform];
	}

	/**
	 * @return <code>true</true> iff the record represents the Board OK LED.
	 */
	public abstract boolean isOKLED(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents an Board Not OK LED.
	 */
	public abstract boolean isNotOKLED(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents the Alarm LED.
	 */
	public abstract boolean isAlarmLED(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents the Fan LED.
	 */
	public abstract boolean isFanLED(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents the Upper Fan LED.
	 */
	public abstract boolean isUpperFanLED(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents the Lower Fan LED.
	 */
	public abstract boolean isLowerFanLED(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents a FAN node.
	 */
	public abstract boolean isFan(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents an Upper FAN node.
	 */
	public abstract boolean isUpperFan(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents a Lower FAN node.
	 */
	public abstract boolean isLowerFan(IShowRecord record);

	/**
	 * @return <code>true</true> iff the record represents a Voltage node.
	 */
	public abstract boolean isVoltageSensor(IShowRecord record);

	/**
	 * @return <code>true</true> iff the record represents a Temperature node.
	 */
	public abstract boolean isTempSensor(IShowRecord record);

	/**
	 * @return <code>true</true> iff the record represents a Inlet Temperature node.
	 */
	public abstract boolean isInletTempSensor(IShowRecord record);
	
	/**
	 * @return <code>true</true> iff the record represents a Current node.
	 */
	public abstract boolean isCurrentSensor(IShowRecord record);

	/**
	 * @return <code>true</true> iff the record represents a LED type node.
	 */
	public abstract boolean isLEDType(IShowRecord record);

	/**
	 * @return <code>true</true> iff the record represents a alls type node. In general, it is a grouping node.
	 */
	public abstract boolean isAllsType(IShowRecord record);

	/**
	 * Adds the alarm carried by record to counts. record is untyped, so each platform decides what
	 * it accepts.
	 */
	public abstract void updateAlarmCounts(AlarmCounts counts, Object record);

	public abstract int getSensorLEDType(IShowRecord show);

	/**
	 * Turns an LED kind (SENSOR_LED_*) and its raw state into display text.
	 */
	public abstract String getLEDDisplayValue(int led, Long state);
	
	/**
	 * Returns the elements with duplicates removed by the platform's own rules.
	 */
	public abstract IShowRecord[] filterDuplicates(IShowRecord[] elements);
	
}
