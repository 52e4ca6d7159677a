/*
 * Sorts sensor records by matching the "SensorType" attribute against short codes such as "volt",
 * "temp", "leds", "alrm" and "fans", and for LEDs by searching "SensorName" for fixed substrings.
 * The classifiers build on each other: isLEDType uses isAlarmLED, isFanLED uses the upper and
 * lower fan LED checks, and getSensorLEDType checks alarm, then fan, then status.
 * updateAlarmCounts reads severity from a numeric string, and getLEDDisplayValue turns any LED
 * value into "Off", "On" or "Unknown". filterDuplicates keeps one record per rack, slot, name and
 * type. The class holds no state of its own beyond constants.
 */
package com.cisco.hfr.mgbl.envmon.model.iox.gsrppc;

import com.cisco.hfr.mgbl.envmon.model.AlarmCounts;
import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

/**
 *
 * The GSRIOXEnvHelper is an EnvHelper which assists with processing GSR SDR data.
 *
 */
public class GSRIOXEnvHelper extends EnvHelper {

  public final static String FUNC_RACK_ENV = "GSRIOXEnvHelper";
  
 // Alarm type values for GSR
  private final static int ALARM_TYPE_NONE = 0;
  /**
   * Severity codes that updateAlarmCounts compares with the parsed alarm attribute.
   */
  private final static int ALARM_TYPE_MINOR = 1;
  private final static int ALARM_TYPE_MAJOR = 2;
  private final static int ALARM_TYPE_CRITICAL = 3;
  
  //**********************************************************************************

  // Constructor is same as parent class

  //**********************************************************************************

  public boolean
  isVoltageSensor (
    IShowRecord  sdrRecord
  ) 
  {
    // A missing SensorType makes the cast give null, and equals on null throws
    // NullPointerException; the same holds for every SensorType check in this class.
    return ((String)sdrRecord.getAttributeByName("SensorType")).equals("volt");
  }

  public boolean
  isTempSensor (
    IShowRecord  sdrRecord
  ) 
  {
    return ((String)sdrRecord.getAttributeByName("SensorType")).equals("temp");
  }

  // The temperature type (Inlet or Exhaust) is only known from the sensor name:
  // inlet is "InletTemp"
  public boolean
  isInletTempSensor (
    IShowRecord  sdrRecord
  )
  {
    boolean  isInletTemp = false;
    if ( ((String)sdrRecord.getAttributeByName("SensorType")).equals("temp") )
    {
      // The match is a case-sensitive substring search, so "Slot0-InletTemp" matches; a "temp"
      // record without "InletTemp" in its name, such as an exhaust sensor, returns false.
      isInletTemp = (((String)sdrRecord.getAttributeByName("SensorName")).indexOf("InletTemp") != -1);
    }
    
    return isInletTemp;
  }

  public boolean
  isCurrentSensor (
    IShowRecord  sdrRecord
  ) 
  {
    return ((String)sdrRecord.getAttributeByName("SensorType")).equals("curr");
  }

  public boolean
  isOKLED (
    IShowRecord  sdrRecord
  )
  {
    boolean  isOK = false;
    if ( ((String)sdrRecord.getAttributeByName("SensorType")).equals("leds") )
    {
      // Only the exact case "-Ok" matches; a name containing "-OK" does not.
      isOK = (((String)sdrRecord.getAttributeByName("SensorName")).indexOf("-Ok") != -1);
    }

    return isOK;
  }

  public boolean
  isNotOKLED (
    IShowRecord  sdrRecord
  )
  {
    boolean  isNotOK = false;
    if ( ((String)sdrRecord.getAttributeByName("SensorType")).equals("leds") )
    {
      // A fan failure LED named with "Fans-FAIL" also matches here, since it contains "-FAIL".
      isNotOK = (((String)sdrRecord.getAttributeByName("SensorName")).indexOf("-FAIL") != -1);
    }

    return isNotOK;
  }

  
  public boolean
  isAlarmLED (
    IShowRecord  sdrRecord
  ) 
  {
    boolean  isAlarmLED = false;

    String sensorType = (String)sdrRecord.getAttributeByName("SensorType");

    // Every "alrm" record is an alarm LED whatever its name; a "leds" record counts only if its
    // name contains "Alarm".
    if ( sensorType.equals("alrm") )
    {
      isAlarmLED = true;
    }
    else if ( sensorType.equals("leds") )
    {
      isAlarmLED = (((String)sdrRecord.getAttributeByName("SensorName")).indexOf("Alarm") != -1);
    }

    return isAlarmLED;
  }
  
  public boolean
  isFanLED (
    IShowRecord  sdrRecord
  )
  {
    // isUpperFanLED always returns false, so this result equals isLowerFanLED.
    return isUpperFanLED(sdrRecord) || isLowerFanLED(sdrRecord);
  }

  // GSR doesn't use/need upper/lower fan led
  public boolean
  isUpperFanLED (
    IShowRecord  sdrRecord
  )
  {
    return false;
  }

  public boolean
  isLowerFanLED (
    IShowRecord  sdrRecord
  )
  {
    boolean  isFanLED = false;

    if ( ((String)sdrRecord.getAttributeByName("SensorType")).equals("leds") )
    {
      // The only fan LED recognised is a "leds" record whose name contains "Fans-FAIL".
      isFanLED = (((String)sdrRecord.getAttributeByName("SensorName")).indexOf("Fans-FAIL") != -1);
    }

    return isFanLED;
  }
  
  public boolean
  isFan (
    IShowRecord  sdrRecord
  ) 
  {    
    return ((String)sdrRecord.getAttributeByName("SensorType")).equals("fans");
  }

  // GSR doesn't use/need upper/lower fan
  public boolean
  isUpperFan (
    IShowRecord  sdrRecord
  ) 
  {
    return false;
  }

  // GSR doesn't use/need upper/lower fan, so every fan counts as the lower one
  public boolean
  isLowerFan (
    IShowRecord  sdrRecord
  ) 
  {
    return isFan(sdrRecord);
  }
  
  public boolean
  isLEDType (
    IShowRecord  sdrRecord
  ) 
  {
    boolean  isLEDType = false;

    // Records of type "alrm" count as LEDs here even though their SensorType is not "leds".
    if ( isAlarmLED(sdrRecord) )
    {
      isLEDType = true;
    }
    else
    {
      isLEDType = ((String)sdrRecord.getAttributeByName("SensorType")).equals("leds");
    }
    
    return isLEDType;
  }
  
  public boolean
  isAllsType (
    IShowRecord  sdrRecord
  ) 
  {
    return ((String)sdrRecord.getAttributeByName("SensorType")).equals("alls");
  }

  // -------------------------------------------------------------------------------
  // Get the counts of each alarm type from the records. 
  // -------------------------------------------------------------------------------
  public void
  updateAlarmCounts (
    AlarmCounts  counts,
    Object       alarmAttributeValue
  ) 
  {
    // The value must be a String holding an integer: "2" parses to 2 and counts one major alarm,
    // while non-numeric text throws NumberFormatException. Values outside 0 to 3 match no case, so
    // counts are left untouched and not marked valid.
    switch (new Integer((String)alarmAttributeValue).intValue()) 
    {
      case ALARM_TYPE_NONE:               // none
        counts.setValid();
        break;

      case ALARM_TYPE_MINOR:              // minor
        counts.setValid();
        counts.incrementMinorCount(); 
        break;

      case ALARM_TYPE_MAJOR:              // major
        counts.setValid();
        counts.incrementMajorCount(); 
        break;

      case ALARM_TYPE_CRITICAL:           // critical
        counts.setValid();
        counts.incrementCriticalCount(); 
        break;
    }
  }
  
  // -------------------------------------------------------------------------------
  // Return LED type for the given record (0 = status, 1 = alarm, 2 = fan).
  // -------------------------------------------------------------------------------
  public int
  getSensorLEDType (
    IShowRecord  sdrRecord
  ) 
  {
    int ledType = 0;   // default: status
    // Order sets the result when tests overlap: a "leds" record named "Fans-FAIL" passes both the
    // fan and the not-OK test, and because the fan test runs first it gets 2. Records that are not
    // LEDs at all also return 0.
    if (isAlarmLED(sdrRecord) ) 
    {
      ledType = 1;     // alarm
    } 
    else if ( isUpperFanLED(sdrRecord) || isLowerFanLED(sdrRecord) )  
    {
      ledType = 2;     // fan
    } 
    else if ( isOKLED(sdrRecord) || isNotOKLED(sdrRecord) ) 
    {
      ledType = 0;     // status
    } 
    return ledType;
  }

  // -------------------------------------------------------------------------------
  // Return display value for the LED of the given type and value.
  // -------------------------------------------------------------------------------
  public String
  getLEDDisplayValue (
    int   ledType,
    Long  ledVal
  ) 
  {
    String displayValue = null;

    switch (ledType) 
    {
      case 0:   // status
        // All three LED types share one mapping, 0 to "Off", 1 to "On", anything else to
        // "Unknown". The Long is narrowed with intValue and a null ledVal throws
        // NullPointerException. An unrecognised ledType gives "Unknown LED".
        switch (ledVal.intValue()) 
        {
          case 0:
            displayValue = "Off";
            break;

          case 1:
            displayValue = "On";
            break;

          default:
            displayValue = "Unknown";
            break;
        }
        break;

      case 1:   // alarm
        switch (ledVal.intValue()) {
          case 0:
            displayValue = "Off";
            break;

          case 1:
            displayValue = "On";
            break;

          default:
            displayValue = "Unknown";
            break;
        }
        break;
  
      case 2:   // fan
        switch (ledVal.intValue()) {
          case 0:
            displayValue = "Off";
            break;
 
          case 1:
            displayValue = "On";
            break;

          default:
            displayValue = "Unknown";
            break;
        }
        break;

      default:
        displayValue = "Unknown LED";
    }

    return displayValue;
  }

  // -------------------------------------------------------------------------------
  // Filter out duplicate records, keyed by rack, slot, sensor name and sensor type
  // -------------------------------------------------------------------------------
  public IShowRecord[]
  filterDuplicates (
    IShowRecord[]  records
  ) 
  {
    // Later records overwrite earlier ones with the same key, so the last occurrence survives. For
    // example, two records with Rack "0", Slot "3", SensorName "InletTemp" and SensorType "temp"
    // both map to "0|3|InletTemp|temp" and only the second is kept.
    HashMap map = new HashMap();

    for (int i = 0; i < records.length; i++) 
    {
      String rack        = (String) records[i].getAttributeByName("Rack");
      String slot        = (String) records[i].getAttributeByName("Slot");
      String sensorName  = (String) records[i].getAttributeByName("SensorName");
      String sensorType = (String) records[i].getAttributeByName("SensorType");
      // A null SensorType becomes "" so the key reads "...|"; null rack, slot or name values show
      // up as "null" in the key through string concatenation.
      if (sensorType == null) sensorType = "";

      map.put(rack + "|" + slot + "|" + sensorName + "|" + sensorType, records[i]);
    }

    // The output follows HashMap iteration order, not input order; an empty input gives an empty
    // array.
    return (IShowRecord[]) map.values().toArray(new IShowRecord[map.size()]);
  }
}
