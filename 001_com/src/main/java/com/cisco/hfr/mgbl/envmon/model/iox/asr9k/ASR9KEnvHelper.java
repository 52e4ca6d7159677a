/*
 * Classifies environment records by reading each record's SensorType attribute and, for LED kinds,
 * looking for a fixed substring in its SensorName. getSensorLEDType combines these tests into a
 * small code that getLEDDisplayValue turns into text. updateAlarmCounts maps an alarm level string
 * to counter updates, and filterDuplicates collapses records that share rack, slot, name and type.
 * The predicates call equals on SensorType directly, so each record passed to them must carry that
 * attribute.
 */
package com.cisco.hfr.mgbl.envmon.model.iox.asr9k;

import com.cisco.hfr.mgbl.envmon.model.AlarmCounts;
import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

/**
 * Helper methods for classifying "show environment" records on ASR9K.
 */
public class ASR9KEnvHelper extends EnvHelper {

	public static final String FUNC_RACK_ENV = "ASR9KEnvHelper";

	/**
	 * These are the integers parsed from the alarm value in updateAlarmCounts, so "0" means no
	 * alarm and "3" means critical.
	 */
	private static final int ALARM_TYPE_NONE = 0;
	private static final int ALARM_TYPE_MINOR = 1;
	private static final int ALARM_TYPE_MAJOR = 2;
	private static final int ALARM_TYPE_CRITICAL = 3;

	/**
	 * @see EnvHelper#isVoltageSensor(IShowRecord)
	 */
	public boolean isVoltageSensor(IShowRecord record) {
		return ((String) record.getAttributeByName("SensorType")).equals("volt");
	}

	/**
	 * @see EnvHelper#isTempSensor(IShowRecord)
	 */
	public boolean isTempSensor(IShowRecord record) {
		return ((String) record.getAttributeByName("SensorType")).equals("temp");
	}

	/**
	 * @see EnvHelper#isInletTempSensor(IShowRecord)
	 */
	public boolean isInletTempSensor(IShowRecord record) {
		// For example, a "temp" record whose name contains "InletTemp" gives true, while a "temp"
		// record without it gives false. Any other type gives false without reading the name.
		boolean ret = false;
		String sensorType = (String) record.getAttributeByName("SensorType");
		if (sensorType.equals("temp")) {
			String name = (String) record.getAttributeByName("SensorName");
			ret = name.indexOf("InletTemp") != -1;
		}
		return ret;
	}

	/**
	 * @see EnvHelper#isCurrentSensor(IShowRecord)
	 */
	public boolean isCurrentSensor(IShowRecord record) {
		return ((String) record.getAttributeByName("SensorType")).equals("curr");
	}

	/**
	 * @see EnvHelper#isOKLED(IShowRecord)
	 */
	public boolean isOKLED(IShowRecord record) {
		boolean ret = false;
		String sensorType = (String) record.getAttributeByName("SensorType");
		if (sensorType.equals("leds")) {
			String name = (String) record.getAttributeByName("SensorName");
			// The match is case-sensitive, so a name containing "-OK" gives false.
			ret = name.indexOf("-Ok") != -1;
		}
		return ret;
	}

	/**
	 * @see EnvHelper#isNotOKLED(IShowRecord)
	 */
	public boolean isNotOKLED(IShowRecord record) {
		boolean ret = false;
		String sensorType = (String) record.getAttributeByName("SensorType");
		if (sensorType.equals("leds")) {
			String name = (String) record.getAttributeByName("SensorName");
			ret = name.indexOf("-FAIL") != -1;
		}
		return ret;
	}

	/**
	 * @see EnvHelper#isAlarmLED(IShowRecord)
	 */
	public boolean isAlarmLED(IShowRecord record) {
		boolean ret = false;
		String sensorType = (String) record.getAttributeByName("SensorType");
		// Every "alrm" record counts as an alarm LED, as does a "leds" record whose name contains
		// "Alarm".
		if (sensorType.equals("alrm")) {
			ret = true;
		} else if (sensorType.equals("leds")) {
			String name = (String) record.getAttributeByName("SensorName");
			ret = name.indexOf("Alarm") != -1;
		}
		return ret;
	}

	/**
	 * @see EnvHelper#isFanLED(IShowRecord)
	 */
	public boolean isFanLED(IShowRecord record) {
		return isUpperFanLED(record) || isLowerFanLED(record);
	}

	/**
	 * @see EnvHelper#isUpperFanLED(IShowRecord)
	 */
	public boolean isUpperFanLED(IShowRecord record) {
		// No record is ever an upper fan LED here. So isFanLED reduces to isLowerFanLED, and LED
		// type 2 comes only from names containing "Fans-FAIL".
		return false;
	}

	/**
	 * @see EnvHelper#isLowerFanLED(IShowRecord)
	 */
	public boolean isLowerFanLED(IShowRecord record) {
		boolean ret = false;
		String sensorType = (String) record.getAttributeByName("SensorType");
		if (sensorType.equals("leds")) {
			String name = (String) record.getAttributeByName("SensorName");
			// A name containing "Fans-FAIL" also contains "-FAIL", so isNotOKLED is true for it as
			// well. getSensorLEDType tests fans first, so such a record gets type 2.
			ret = name.indexOf("Fans-FAIL") != -1;
		}
		return ret;
	}

	/**
	 * @see EnvHelper#isFan(IShowRecord)
	 */
	public boolean isFan(IShowRecord record) {
		return ((String) record.getAttributeByName("SensorType")).equals("fans");
	}

	/**
	 * @see EnvHelper#isUpperFan(IShowRecord)
	 */
	public boolean isUpperFan(IShowRecord record) {
		return false;
	}

	/**
	 * @see EnvHelper#isLowerFan(IShowRecord)
	 */
	public boolean isLowerFan(IShowRecord record) {
		// Every "fans" record counts as a lower fan.
		return isFan(record);
	}

	/**
	 * @see EnvHelper#isLEDType(IShowRecord)
	 */
	public boolean isLEDType(IShowRecord record) {
		boolean ret = false;
		// An "alrm" record counts as an LED even though its SensorType is not "leds".
		if (isAlarmLED(record)) {
			ret = true;
		} else {
			String sensorType = (String) record.getAttributeByName("SensorType");
			ret = sensorType.equals("leds");
		}
		return ret;
	}

	/**
	 * @see EnvHelper#isAllsType(IShowRecord)
	 */
	public boolean isAllsType(IShowRecord record) {
		String sensorType = (String) record.getAttributeByName("SensorType");
		return sensorType.equals("alls");
	}

	/**
	 * @see EnvHelper#updateAlarmCounts(AlarmCounts, Object)
	 */
	public void updateAlarmCounts(AlarmCounts alarmCounts, Object alarmVal) {
		// The value is parsed as a decimal integer, and non-numeric text throws
		// NumberFormatException. For example, "2" marks the counts valid and adds one major alarm.
		// Any value outside 0 to 3 leaves the counts untouched, not even marking them valid.
		switch (new Integer((String) alarmVal).intValue()) {
		case ALARM_TYPE_NONE:
			alarmCounts.setValid();
			break;

		case ALARM_TYPE_MINOR:
			alarmCounts.setValid();
			alarmCounts.incrementMinorCount();
			break;

		case ALARM_TYPE_MAJOR:
			alarmCounts.setValid();
			alarmCounts.incrementMajorCount();
			break;

		case ALARM_TYPE_CRITICAL:
			alarmCounts.setValid();
			alarmCounts.incrementCriticalCount();
			break;
		}
	}

	/**
	 * @see EnvHelper#getSensorLEDType(IShowRecord)
	 */
	public int getSensorLEDType(IShowRecord record) {
		// The order of tests matters: alarm, then fan, then OK or FAIL. A "leds" record matching
		// none of them, and any non-LED record, also gets 0.
		int rc = 0;
		if (isAlarmLED(record)) {
			rc = 1;
		} else if (isUpperFanLED(record) || isLowerFanLED(record)) {
			rc = 2;
		} else if (isOKLED(record) || isNotOKLED(record)) {
			rc = 0;
		}
		return rc;
	}

	/**
	 * @see EnvHelper#getLEDDisplayValue(int, java.lang.Long)
	 */
	public String getLEDDisplayValue(int ledType, Long stateObj) {
		String displayValue = null;
		switch (ledType) {
		case 0:
		case 1:
		case 2:
			// All three LED types display the same way: state 1 gives "On", 0 gives "Off", and any
			// other value gives "Unknown". stateObj must be non-null for these types, but other
			// types return "Unknown LED" without reading it.
			switch (stateObj.intValue()) {
			case 1:
				displayValue = "On";
				break;

			case 0:
				displayValue = "Off";
				break;

			default:
				displayValue = "Unknown";
				break;
			}
			break;

		default:
			displayValue = "Unknown LED";
			break;
		}
		return displayValue;
	}

	public IShowRecord[] filterDuplicates(IShowRecord[] records) {
		// Iterate over the entire list of records
		// and stuff it into a hashmap. The key is
		// based on the following fields
		// (1) Rack (2) Slot (3) SensorName (4)SensorType
		HashMap filteredRecsHM = new HashMap();
		String key;
		for (int i = 0; i < records.length; i++) {
			String rack = (String) records[i].getAttributeByName("Rack");
			String slot = (String) records[i].getAttributeByName("Slot");
			String sensorName = (String) records[i]
					.getAttributeByName("SensorName");
			String sensorType = (String) records[i].getAttributeByName("SensorType");
			if (sensorType == null) {
				sensorType = "";
			}
			// The last record with a given key wins, and the output follows HashMap order, not
			// input order. A null type becomes "", so it gives the same key as an empty type. A
			// null rack, slot or name becomes the text "null" in the key.
			key = rack + "|" + slot + "|" + sensorName + "|" + sensorType;
			filteredRecsHM.put(key, records[i]);
		}
		// Got the filtered records, convert the hashmap into IShowRecord
		// array
		return (IShowRecord[]) filteredRecsHM.values().toArray(
				new IShowRecord[filteredRecsHM.size()]);
	}
}
