/*
 * Sorts sensor records only by case-sensitive substrings of the "SensorName" attribute;
 * "SensorType" is never read. Temperature, current, fan and LED checks each look for their own
 * name fragments, and getSensorLEDType checks alarm, then fan, then status, because fan LED names
 * also contain "ok-led". updateAlarmCounts counts severity by name ("Minor", "Major", "Critical"),
 * getLEDDisplayValue maps LED values 0 to 3 to text, and filterDuplicates passes records through
 * as given. The class holds no state beyond constants.
 */
package com.cisco.hfr.mgbl.envmon.model.iox.hfr;

import com.cisco.hfr.mgbl.envmon.model.AlarmCounts;
import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IShowRecord;

/**
 *
 * The HFREnvHelper is an EnvHelper which assists with processing HFR SDR data.
 *
 */
public class HFREnvHelper extends EnvHelper {

  public final static String FUNC_RACK_ENV = "HFREnvHelper";

  // Alarm type values for HFR
  private final static String ALARM_TYPE_NONE = "None";
  private final static String ALARM_TYPE_MINOR = "Minor";
  private final static String ALARM_TYPE_MAJOR = "Major";
  private final static String ALARM_TYPE_CRITICAL = "Critical";
  
  //**********************************************************************************

  // Constructor is same as parent class

  //**********************************************************************************

  // No record is treated as a voltage sensor
  public boolean
  isVoltageSensor (
    IShowRecord  sdrRecord
  ) 
  {
    return false;
  }  

  // Returns true for inlet, exhaust and hotspot
  public boolean
  isTempSensor (
    IShowRecord  sdrRecord
  ) 
  {
    boolean  isTempSensor = false;
    
    String  sensorName = (String) sdrRecord.getAttributeByName("SensorName");

    // Any name containing one of these fragments counts, for example "Slot0-Exhaust"; a null
    // SensorName throws NullPointerException.
    if ( (sensorName.indexOf("Inlet") != -1) ||
         (sensorName.indexOf("Exhaust") != -1) ||
         (sensorName.indexOf("Hotspot") != -1) )
    {
      isTempSensor = true;
    }
    
    return isTempSensor;
  }

  public boolean
  isInletTempSensor (
    IShowRecord  sdrRecord
  )
  {
    // No type check is made, so any name containing "Inlet" counts; this keeps it a subset of
    // isTempSensor.
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("Inlet") != -1;
  }

  public boolean
  isCurrentSensor (
    IShowRecord  sdrRecord
  ) 
  {
    boolean  isCurrentSensor = false;
    
    String  sensorName = (String) sdrRecord.getAttributeByName("SensorName");
    
    // Names containing "PS0_I", "PS1_I" or "PEM" count as current sensors.
    if ( (sensorName.indexOf("PS1_I") != -1) ||
         (sensorName.indexOf("PS0_I") != -1) ||
         (sensorName.indexOf("PEM") != -1) )
    {
      isCurrentSensor = true;
    }
    
    return isCurrentSensor;    
  }

  public boolean
  isOKLED (
    IShowRecord  sdrRecord
  )
  {
    // "fan-ut-ok-led" and "fan-lt-ok-led" also contain "ok-led", so fan LEDs pass this test too.
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("ok-led") != -1;
  }

  // HFR doesn't use "not OK" LED
  public boolean
  isNotOKLED (
    IShowRecord  sdrRecord
  )
  {
    return false;
  }

  public boolean
  isAlarmLED (
    IShowRecord  sdrRecord
  ) 
  {
    // Matches only the lowercase fragment "alarm-led".
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("alarm-led") != -1;
  }

  public boolean
  isFanLED (
    IShowRecord  sdrRecord
  )
  {
    return isUpperFanLED(sdrRecord) || isLowerFanLED(sdrRecord);
  }

  public boolean
  isUpperFanLED (
    IShowRecord  sdrRecord
  )
  {
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("fan-ut-ok-led") != -1;
  }

  public boolean
  isLowerFanLED (
    IShowRecord  sdrRecord
  )
  {
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("fan-lt-ok-led") != -1;  
  }

  public boolean
  isFan (
    IShowRecord  sdrRecord
  ) 
  {
    // The match is case-sensitive "Fan", so "UpperFan" and "LowerFan" names match while the
    // lowercase fan LED names do not.
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("Fan") != -1;
  }

  public boolean
  isUpperFan (
    IShowRecord  sdrRecord
  ) 
  {
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("UpperFan") != -1;
  }

  public boolean
  isLowerFan (
    IShowRecord  sdrRecord
  ) 
  {
    return ((String)sdrRecord.getAttributeByName("SensorName")).indexOf("LowerFan") != -1;
  }
  
  public boolean
  isLEDType (
    IShowRecord  sdrRecord
  ) 
  {
    // Any record whose name contains "alarm-led", a fan LED fragment or "ok-led" is an LED.
    return isAlarmLED(sdrRecord) || isFanLED(sdrRecord) || isOKLED(sdrRecord);
  }
  
  // No HFR record is treated as "alls" type
  public boolean
  isAllsType (
    IShowRecord  sdrRecord
  ) 
  {
    return false;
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
    // A null value leaves counts unchanged and not valid. Any non-null value, including "None" or
    // unrecognised text, marks them valid; the equals checks are case-sensitive, so "minor" marks
    // valid but counts nothing.
    if ( ((String)alarmAttributeValue) != null )
    {
        counts.setValid();
        
        if (alarmAttributeValue.equals(ALARM_TYPE_MINOR)) 
        {
          counts.incrementMinorCount(); 
        }
        else if (alarmAttributeValue.equals(ALARM_TYPE_MAJOR)) 
        {
          counts.incrementMajorCount();
        }
        else if (alarmAttributeValue.equals(ALARM_TYPE_CRITICAL)) 
        {
          counts.incrementCriticalCount();
        }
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
    // Fan LEDs also pass isOKLED, so the fan check has to come before the status check for them to
    // get 2.
    if (isAlarmLED(sdrRecord)) 
    {
      ledType = 1;     // alarm
    } 
    else if ( isUpperFanLED(sdrRecord) || isLowerFanLED(sdrRecord) )  
    {
      ledType = 2;     // fan
    } 
    else if (isOKLED(sdrRecord))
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
        // Status and fan LEDs share one mapping: 0 to "Unknown LED", 1 to "Off", 2 to "OK", 3 to
        // "Not OK", and anything else to "Unknown LED".
        switch (ledVal.intValue()) 
        {
          case 0:           // unknown
            displayValue = "Unknown LED";
            break;

          case 1:
            displayValue = "Off";
            break;

          case 2:
            displayValue = "OK";
            break;

          case 3:
            displayValue = "Not OK";
            break;

          default:
            displayValue = "Unknown LED";
            break;
        }
        break;

      case 1:   // alarm
        // Values 0 to 3 map to the severity names; any other value matches no case and the method
        // returns null.
        switch (ledVal.intValue()) 
        {
          case 0:
            displayValue = "None";
            break;

          case 1:
            displayValue = "Minor";
            break;

          case 2:
            displayValue = "Major";
            break;

          case 3:
            displayValue = "Critical";
            break;
        }
        break;

      case 2:   // fan
        switch (ledVal.intValue()) 
        {
          case 0:           // unknown
            displayValue = "Unknown LED";
            break;
 
          case 1:
            displayValue = "Off";
            break;

          case 2:
            displayValue = "OK";
            break;

          case 3:
            displayValue = "Not OK";
            break;

          default:
            displayValue = "Unknown LED";
            break;
        }
        break;

      default:
        // An unrecognised ledType gives "Unknown", which differs from the "Unknown LED" used
        // inside the status and fan mappings.
        displayValue = "Unknown";
    }

    return displayValue;
  }

  // -------------------------------------------------------------------------------
  // Filter out duplicate records -- HFR records are returned unfiltered
  // -------------------------------------------------------------------------------
  public IShowRecord[]
  filterDuplicates (
    IShowRecord[]  records
  ) 
  {
    // The input array itself is returned, so the caller gets no copy.
    return records;
  }
  

}
