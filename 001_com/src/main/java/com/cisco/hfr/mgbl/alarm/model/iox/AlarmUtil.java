/*
 * Translates alarm severities and states between the byte codes used in filters and the strings
 * used in XML requests and CLI output, and decides from an alarm filter how much source filtering
 * the request itself can carry. Strings become bytes through one static lookup table filled once
 * when the class loads, while bytes become strings through switch statements. Severity codes run
 * from 1 to 7, with Emergency at 7, and state codes run from 0 to 2. The source helpers inspect a
 * filter's source IDs through ObjectIDUtils, and the XML query builder calls them to choose
 * between a NodeID element and client-side matching.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.HashMap;

public final class AlarmUtil
{
  /******************************************************************************
   * ATTRIBUTES
   ******************************************************************************/
  //ALARM EVENT
  public static final String XML_ATTR_SOURCE_ID = "SourceID";
  public static final String XML_ATTR_EVENT_ID = "EventID";
  public static final String XML_ATTR_TIMESTAMP = "Timestamp";
  public static final String XML_ATTR_CATEGORY = "Category";
  public static final String XML_ATTR_GROUP = "Group";
  public static final String XML_ATTR_EVENT_CODE = "Code";
  public static final String XML_ATTR_SEVERITY = "Severity";
  public static final String XML_ATTR_STATE = "State";
  public static final String XML_ATTR_CORRELATION_ID = "CorrelationID";
  public static final String XML_ATTR_ADDITIONAL_TEXT = "AdditionalText";
  
  /**
   * Severity names as they appear in XML; the lookup table below gives each one its byte code.
   */
  public static final String SEVERITY_EMERGENCY_STR = "Emergency";
  public static final String SEVERITY_ALERT_STR = "Alert";
  public static final String SEVERITY_CRITICAL_STR = "Critical";
  public static final String SEVERITY_ERROR_STR = "Error";
  public static final String SEVERITY_WARNING_STR = "Warning";
  public static final String SEVERITY_NOTIFICATION_STR = "Notice";
  public static final String SEVERITY_INFORMATIONAL_STR = "Informational";
  public static final String SEVERITY_DEBUG_STR = "Debug";
  public static final String SEVERITY_UNKNOWN_STR = "Unknown";
  
  public static final String STATE_ACTIVE_STR = "Active";
  public static final String STATE_CLEARED_STR = "Clear";
  public static final String STATE_NONE_STR = "NotAvailable";
  
  /**
   * Lower-case names for CLI output; there is none for Debug or Unknown, which the CLI mapping
   * folds into informational.
   */
  public static final String CLI_SEVERITY_EMERGENCY_STR = "emergencies";
  public static final String CLI_SEVERITY_ALERT_STR = "alerts";
  public static final String CLI_SEVERITY_CRITICAL_STR = "critical";
  public static final String CLI_SEVERITY_ERROR_STR = "errors";
  public static final String CLI_SEVERITY_WARNING_STR = "warnings";
  public static final String CLI_SEVERITY_NOTIFICATION_STR = "notifications";
  public static final String CLI_SEVERITY_INFORMATIONAL_STR = "informational";
  
  
  /******************************************************************************
   * EXTERNAL METHODS
   ******************************************************************************/
  private static HashMap mMappingTable = new HashMap();
  static {
    // Severity and state names share this one raw map, so a key must be unique across both groups;
    // Debug shares code 1 with Informational, and Unknown maps to -1, the same value the alarm
    // query treats as no severity bound.
    mMappingTable.put(SEVERITY_EMERGENCY_STR, new Byte((byte)7));
    mMappingTable.put(SEVERITY_ALERT_STR, new Byte((byte)6));
    mMappingTable.put(SEVERITY_CRITICAL_STR, new Byte((byte)5));
    mMappingTable.put(SEVERITY_ERROR_STR, new Byte((byte)4));
    mMappingTable.put(SEVERITY_WARNING_STR, new Byte((byte)3));
    mMappingTable.put(SEVERITY_NOTIFICATION_STR, new Byte((byte)2));
    mMappingTable.put(SEVERITY_INFORMATIONAL_STR, new Byte((byte)1));
    mMappingTable.put(SEVERITY_DEBUG_STR, new Byte((byte)1));
    mMappingTable.put(SEVERITY_UNKNOWN_STR, new Byte((byte)-1));

    // State codes; these are the values compared against a filter's state list, and a list holding
    // only 0 adds BiStateSetOnly to the alarm query.
    mMappingTable.put(STATE_ACTIVE_STR, new Byte((byte)0));
    mMappingTable.put(STATE_CLEARED_STR, new Byte((byte)1));
    mMappingTable.put(STATE_NONE_STR, new Byte((byte)2));
  }

  /**
   * Looks up either a severity name or a state name and returns its boxed code, or null for any
   * name not in the table; for example "Clear" gives 1 and "Warning" gives 3, and because matching
   * is case-sensitive "warning" gives null.
   */
  public static final Byte getAlarmMappingByString(String string)
  {
    return (Byte)mMappingTable.get(string);
  }
  
  public static final String mapSeverityToXML(byte value)
  {
    String result = null;
    
    // Inverse of the severity entries in the table: 3 gives "Warning", while 1 and every unlisted
    // value such as 0, -1 or 8 give "Informational", so Debug and Unknown do not map back to their
    // own names.
    switch(value)
    {
      case 7:
        result = AlarmUtil.SEVERITY_EMERGENCY_STR;
        break;
      case 6:
        result = AlarmUtil.SEVERITY_ALERT_STR;
        break;
      case 5:
        result = AlarmUtil.SEVERITY_CRITICAL_STR;
        break;
      case 4:
        result = AlarmUtil.SEVERITY_ERROR_STR;
        break;
      case 3:
        result = AlarmUtil.SEVERITY_WARNING_STR;
        break;
      case 2:
        result = AlarmUtil.SEVERITY_NOTIFICATION_STR;
        break;
      case 1:
        result = AlarmUtil.SEVERITY_INFORMATIONAL_STR;
        break;
      default:
        result = AlarmUtil.SEVERITY_INFORMATIONAL_STR;
        break;
    }
    
    return result;
  }
  
  public static final String mapSeverityToCLI(byte value)
  {
    String result = null;
    
    // Uses the same codes as the XML mapping but with CLI names; 1 has no case of its own and
    // reaches "informational" through the default, along with any value outside 2..7.
    switch(value)
    {
      case 7:
        result = AlarmUtil.CLI_SEVERITY_EMERGENCY_STR;
        break;
      case 6:
        result = AlarmUtil.CLI_SEVERITY_ALERT_STR;
        break;
      case 5:
        result = AlarmUtil.CLI_SEVERITY_CRITICAL_STR;
        break;
      case 4:
        result = AlarmUtil.CLI_SEVERITY_ERROR_STR;
        break;
      case 3:
        result = AlarmUtil.CLI_SEVERITY_WARNING_STR;
        break;
      case 2:
        result = AlarmUtil.CLI_SEVERITY_NOTIFICATION_STR;
        break;
      default:
        result = AlarmUtil.CLI_SEVERITY_INFORMATIONAL_STR;
        break;
    }
    
    return result;
  }
  
  public static final String mapStateToXML(byte state)
  {
    String result = null;
    // 0 and 1 map to Active and Clear; 2 and any other value, including negatives, give
    // NotAvailable.
    switch(state)
    {
      case 0:
        result = AlarmUtil.STATE_ACTIVE_STR;
        break;
      case 1:
        result = AlarmUtil.STATE_CLEARED_STR;
        break;
      case 2:
      default:
        result = AlarmUtil.STATE_NONE_STR;
        break;
    }
    
    return result;
  }
  
  public static boolean filterOnState(IAlarmFilter filter, byte state)
  {
    // True only when the state appears in the filter's list; the filter must not be null, and if
    // ApplicationUtils.isEmpty reports the list empty the result stays false, so an empty list
    // matches no alarm.
    boolean result = false;
    byte states[] = filter.getStateList();
    if (!ApplicationUtils.isEmpty(states))
    {
      for (int i=0; i<states.length; i++)
      {
        if (states[i] == state)
        {
          result = true;
          break;
        }
      }
    }
    
    return result;
  }
  
  public static final boolean isLRFound(String[] objectIDs)
  {
    // Stops at the first ID of object type 1; a null array counts as found, while an empty array
    // yields false because the loop never runs.
    boolean result = false;
    
    if (objectIDs != null)
    {
      for (int i=0; i<objectIDs.length; i++)
      {
        //object type 1 marks a logical router
        if (ObjectIDUtils.getObjectTypeFromID(objectIDs[i]) == 1)
        {
          result = true;
          break;
        }
      }
    }
    else //if source list is not specified consider LR found
    {
      result = true;
    }
      
    return result;
  }
  
  public static boolean needsClientSideSourceFiltering(IAlarmFilter alarmFilter)
  {
    // True when the request cannot express the source list itself. Traced: a null list gives
    // false; any type-1 ID gives false; one ID that getCardFromID cannot resolve gives true and a
    // resolvable one gives false; two or more IDs with no type-1 ID give true, and so does an
    // empty array, whose length is not 1.
    boolean result = false;
    
    String[] sources = alarmFilter.getSourceIDList();
    
    //if source list is not specified we don't need to run client side filtering
    //if several sources are specified the filtering has to be done client side
    if ( (sources != null) &&
         (isLRFound(sources) == false) )
    {
      //if only one source is specified
      if ( sources.length == 1 )
      {
        //if only one source is specified and no card could be resolved from it
        if ( sources.length == 1 && ObjectIDUtils.getCardFromID(sources[0]) == null)
        {
          result = true;
        }
      }
      else
      {
        result = true;
      }
    }
    
    return result;
  }
}

/******************************************************************************
 *                      END OF FILE
 ******************************************************************************/
