/*
 * Holds shared string and integer constants for environment monitoring: element type codes with
 * display names, record attribute names, value labels, LED states and units.
 */
package com.cisco.hfr.mgbl.envmon.model;

public class EnvConstants {
	/**
	 * Separator placed between parts of a path or name.
	 */
	public static final String SEPARATOR = "/";

	/**
	 * For HFR the type code and its display string are identical.
	 */
	public static final String HFR_ELEM_FAN_TYPE = "Fan";
	public static final String HFR_ELEM_FAN_TYPE_STR = "Fan";
	public static final String HFR_ELEM_CURRENT_TYPE = "Current";
	public static final String HFR_ELEM_CURRENT_TYPE_STR = "Current";
	public static final String HFR_ELEM_LED_TYPE = "LED";
	public static final String HFR_ELEM_LED_TYPE_STR = "LED";
	public static final String HFR_ELEM_TEMP_TYPE = "Temperature";
	public static final String HFR_ELEM_TEMP_TYPE_STR = "Temperature";

	/**
	 * GSR IOX uses short type codes. Each *_STR partner gives the display name, for example "fans"
	 * shows as "Fan".
	 */
	public static final String GSRIOX_ELEM_FAN_TYPE = "fans";
	public static final String GSRIOX_ELEM_FAN_TYPE_STR = "Fan";
	public static final String GSRIOX_ELEM_CURRENT_TYPE = "curr";
	public static final String GSRIOX_ELEM_CURRENT_TYPE_STR = "Current";
	public static final String GSRIOX_ELEM_LED_TYPE = "leds";
	public static final String GSRIOX_ELEM_LED_TYPE_STR = "LED";
	public static final String GSRIOX_ELEM_TEMP_TYPE = "temp";
	public static final String GSRIOX_ELEM_TEMP_TYPE_STR = "Temperature";
	public static final String GSRIOX_ELEM_VOLT_TYPE = "volt";
	public static final String GSRIOX_ELEM_VOLT_TYPE_STR = "Voltage";
	/**
	 * The alarm and alls codes have no display-name partner.
	 */
	public static final String GSRIOX_ELEM_ALARM_TYPE = "alrm";

	public static final String GSRIOX_ELEM_ALLS_TYPE = "alls";

	/**
	 * Attribute names under which values are stored in or read from records.
	 */
	public static final String ATTR_ENV_VALUE = "Value";
	public static final String ATTR_ENV_SENSORNAME = "SensorName";
	public static final String ATTR_ENV_SENSORTYPE = "SensorType";
	public static final String ATTR_ENV_ALARMTYPE = "AlarmType";

	public static final String ATTR_ENV_AMBIENT_TEMP = "AmbientTemp";
	public static final String ATTR_ENV_TEMP_ALARM_MINOR_CNT = "TempAlarmMinorCount";
	public static final String ATTR_ENV_TEMP_ALARM_MAJOR_CNT = "TempAlarmMajorCount";
	public static final String ATTR_ENV_TEMP_ALARM_CRITICAL_CNT = "TempAlarmCriticalCount";
	public static final String ATTR_ENV_AVG_FANSPEED_LOWER = "AvgFanSpeedLower";
	public static final String ATTR_ENV_AVG_FANSPEED_UPPER = "AvgFanSpeedUpper";
	public static final String ATTR_ENV_NUM_FAILED_FANS_LOWER = "NumFailedFansLower";
	public static final String ATTR_ENV_NUM_FAILED_FANS_UPPER = "NumFailedFansUpper";
	public static final String ATTR_ENV_OK_LOWER = "LowerFansOK";
	public static final String ATTR_ENV_OK_UPPER = "UpperFansOK";
	public static final String ATTR_ENV_TOTAL_CURRENT = "TotalCurrent";
	public static final String ATTR_ENV_TOTAL_POWER = "TotalPower";
	public static final String ATTR_ENV_LED_STATUS = "LEDStatus";
	public static final String ATTR_ENV_ALARM_LED_STATUS = "AlarmLEDStatus";
	public static final String ATTR_ENV_TOTAL_OK_LEDS = "TotalOKLEDs";
	public static final String ATTR_ENV_TOTAL_NOT_OK_LEDS = "TotalNOTOKLEDs";
	public static final String ATTR_ENV_ENTITY_ID = "EntityID";
	public static final String ATTR_ENV_RACK = "Rack";
	public static final String ATTR_ENV_SLOT = "Slot";
	/**
	 * Value label used where a state is not known.
	 */
	public static final String VAL_UNKNOWN = "Unknown";

	public static final String VAL_OK = "OK";
	public static final String VAL_NOT_OK = "Not-OK";
	public static final String VAL_ALARM_NONE = "None";
	public static final String VAL_ALARM_MINOR = "Minor";
	public static final String VAL_ALARM_MAJOR = "Major";
	public static final String VAL_ALARM_CRITICAL = "Critical";
	/**
	 * Alarm LED severities rise from 0 for none to 3 for critical. The ALARM_LED_* set below uses
	 * the same numbers.
	 */
	public static final int VAL_ALARM_LED_NONE = 0;
	public static final int VAL_ALARM_LED_MINOR = 1;
	public static final int VAL_ALARM_LED_MAJOR = 2;
	public static final int VAL_ALARM_LED_CRITICAL = 3;

	/**
	 * HFR LED states. Zero means unknown, so an unset int matches it.
	 */
	public static final int HFR_LED_UNKNOWN = 0;
	public static final int HFR_LED_OFF = 1;
	public static final int HFR_LED_OK = 2;
	public static final int HFR_LED_NOT_OK = 3;

	/**
	 * GSR IOX LED readings are only off or on.
	 */
	public static final int GSRIOX_VAL_LED_OFF = 0;
	public static final int GSRIOX_VAL_LED_ON = 1;

	public static final int ALARM_LED_NONE = 0;
	public static final int ALARM_LED_MINOR = 1;
	public static final int ALARM_LED_MAJOR = 2;
	public static final int ALARM_LED_CRITICAL = 3;

	/**
	 * Numbers for the three LED sensor kinds. Each has a display string below.
	 */
	public static final int SENSOR_LED_BOARD_OK_TYPE = 0;
	public static final int SENSOR_LED_ALARM_TYPE = 1;
	public static final int SENSOR_LED_FAN_OK_TYPE = 2;

	public static final String LED_UNKNOWN_STR = "Unknown LED";
	public static final String SENSOR_LED_BOARD_OK_TYPE_STR = "Board OK LED";
	public static final String SENSOR_LED_ALARM_TYPE_STR = "Alarm LED";
	public static final String SENSOR_LED_FAN_OK_TYPE_STR = "Fan OK LED";

	/**
	 * Display text for LED states. "OK" matches VAL_OK.
	 */
	public static final String LED_OFF_STR = "Off";
	public static final String LED_OK_STR = "OK";
	public static final String LED_ON_STR = "On";
	public static final String LED_NOT_OK_STR = "Not OK";

	/**
	 * Unit suffixes for amps, volts and fan speed.
	 */
	public static final String AMP_UNITS = "A";
	public static final String VOLTS_UNITS = "V";
	public static final String RPM_UNITS = "RPM";

	/**
	 * The escape is the degree sign, so this reads as degrees Celsius.
	 */
	public static final String CELCIUS_UNITS = "\u00B0C";

	/**
	 * Names for the GSR IOX power supply voltage and current readings.
	 */
	public static final String GSRIOX_PS_VOLTAGE = "__48V";
	public static final String GSRIOX_PS_CURRENT = "__48A";

	/**
	 * Equals the smallest 16-bit signed value. The name marks it as the null reading for a GSR IOX
	 * sensor.
	 */
	public static final long GSRIOX_NULL_SENSOR_VALUE = -32768;
}
