/*
 * Builds the XML request strings for reading, clearing and deleting alarms and correlation
 * records, and checks one alarm source against a list of filter sources. Each builder assembles a
 * JDOM element tree in memory and serializes it once at the end through DOMUtils.outputString, so
 * nothing is sent or stored here. The alarm query turns an IAlarmFilter into filter elements,
 * asking AlarmUtil whether the source list can become a NodeID element and using it to turn
 * severity bytes into names. The clear and purge builders share one pattern: listed IDs become
 * per-item entries, and a null or empty list becomes an AllAlarms element.
 */
package com.cisco.hfr.mgbl.alarm.model.iox;

import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import org.jdom.Element;

public final class AlarmXMLUtil
{
  /******************************************************************************
   * ATTRIBUTES
   ******************************************************************************/
  public static final String XML_TAG_ALARM_LOGGER = "AlarmLogger";
  /**
   * For event IDs and timestamps the LT tag carries the filter's maximum and the GT tag its
   * minimum; for severity, createGetAlarmsQuery pairs them the other way round.
   */
  private static final String XML_TAG_ALARM_TABLE = "AlarmTable";
  private static final String XML_TAG_FILTER = "Filter";
  private static final String XML_TAG_ALARM_FILTER = "AlarmLoggerEventFilter";
  private static final String XML_TAG_NODE_ID = "NodeID";
  private static final String XML_TAG_RACK = "Rack";
  private static final String XML_TAG_SLOT = "Slot";
  private static final String XML_TAG_LT_EVENT_ID = "LTEventID";
  private static final String XML_TAG_GT_EVENT_ID = "GTEventID";
  private static final String XML_TAG_LT_TIMESTAMP = "LTTimestamp";
  private static final String XML_TAG_GT_TIMESTAMP = "GTTimestamp";
  private static final String XML_TAG_LT_SEVERITY = "LTSeverity";
  private static final String XML_TAG_GT_SEVERITY = "GTSeverity";
  private static final String XML_TAG_BISTATE_SET_ONLY = "BiStateSetOnly";
  
  public static final String XML_TAG_CORRELATOR = "Correlator";
  /**
   * CorrelationID and Delete are used both as container tags and as leaf tags in the correlation
   * trees, so one constant names two nesting levels.
   */
  private static final String XML_TAG_CORRELATION_ID_FILTER = "CorrelationIDFilter";
  private static final String XML_TAG_CORRELATION_ID_TABLE = "CorrelationIDTable";
  private static final String XML_TAG_CORRELATION_ID = "CorrelationID";
  private static final String XML_TAG_CLEAR = "Clear";
  private static final String XML_TAG_DELETE = "Delete";
  private static final String XML_TAG_NAMING = "Naming";
  private static final String XML_TAG_ALARM = "Alarm";
  private static final String XML_TAG_EVENT_ID = "EventID";
  private static final String XML_TAG_CLEAR_DELETE = "ClearDelete";
  private static final String XML_TAG_ALL_ALARMS = "AllAlarms";
  
  public static final String XML_TAG_BUFFER_STATUS = "BufferStatus";
  
  /**
   * Shared static logger; only the alarm query writes to it, to record sources that could not be
   * converted to a node ID.
   */
  private static ElementLogger mLogger = new ElementLogger("AlarmTableModel");
  
  /******************************************************************************
   * EXTERNAL METHODS
   ******************************************************************************/
  
  //<AlarmLogger>
  //  <AlarmTable>
  //    <Filter>
  //      <AlarmLoggerEventFilter>
  //        <NodeID>
  //          <Rack>0</Rack>
  //          <Slot>5</Slot>
  //          <Instance>0</Instance>
  //        </NodeID>
  //        <LTEventID>2123145</LTEventID>
  //        <GTEventID>31123145</GTEventID>
  //        <LTTimestamp>1345710672000</LTTimestamp>
  //        <GTTimestamp>1345710582000</GTTimestamp>
  //        <LTSeverity>Warning</LTSeverity>
  //        <GTSeverity>Emergency</GTSeverity>
  //        <BiStateSetOnly>True</BiStateSetOnly>
  //      </AlarmLoggerEventFilter>
  //    </Filter>
  //  </AlarmTable>
  //</AlarmLogger>
  public static final String createGetAlarmsQuery(IAlarmFilter filter)
  {
    String queryString = null;
    
    // The root and the AlarmTable are always emitted, so a null filter, or one that sets nothing,
    // yields just an AlarmLogger holding an empty AlarmTable.
    Element alarmLoggerElement = new Element(XML_TAG_ALARM_LOGGER);
    Element alarmTableElement = new Element(XML_TAG_ALARM_TABLE);
    alarmLoggerElement.addContent(alarmTableElement);
    
    Element filterFilterElement = new Element(XML_TAG_FILTER);
    Element alarmFilterElement = new Element(XML_TAG_ALARM_FILTER);
    
    // Set by every branch that adds a child to the event filter; the Filter element is attached at
    // the end only when this is true, so an empty filter element is never sent.
    boolean internalCardFound = false;
    
    if (filter != null)
    {
      filterFilterElement.addContent(alarmFilterElement);
      
      //seems like different set of sources is not supported by this request ...
      //so if more than one source in the list of "sources" ...we have to do it client side
      String[] sources = filter.getSourceIDList();
      // A NodeID is added only when AlarmUtil reports no need for client-side filtering, which
      // leaves either one resolvable card ID or a list containing a type-1 ID; only sources[0] is
      // converted in both cases, and an empty array cannot reach here because AlarmUtil returns
      // true for it.
      if ( (sources != null) &&
           (AlarmUtil.needsClientSideSourceFiltering(filter) == false) )
      {
        IObjectMapper mapper = ObjectMapper.instance();
        try
        {
          IAlphaNodeID node = mapper.getAlphaNodeID(sources[0]);
          Element nodeIDElement = new Element(XML_TAG_NODE_ID);
          DOMUtils.addChildElementValue(nodeIDElement, XML_TAG_RACK, node.getRackID());
          DOMUtils.addChildElementValue(nodeIDElement, XML_TAG_SLOT, node.getSlotID());
          DOMUtils.addChildElementValue(nodeIDElement, "Instance", node.getInstanceID());
          alarmFilterElement.addContent(nodeIDElement);
          internalCardFound = true;
        }
        catch(Exception ex)
        {
          // Any failure in the lookup or conversion is logged and swallowed, and the query
          // continues without a NodeID element.
          mLogger.writeDebugMessage("Unable to convert the Object ID to Node ID format: "+sources[0]);
          mLogger.writeException(ex);
        }
      }
      
      long minEventID = filter.getMinEventID();
      long maxEventID = filter.getMaxEventID();
      
      // Only non-negative bounds are emitted, so a negative value leaves that side open while 0 is
      // still sent; for example min 100 and max 200 give GTEventID 100 and LTEventID 200.
      if (minEventID >= 0)
      {
        Element gtEventIDElement = new Element(XML_TAG_GT_EVENT_ID);
        gtEventIDElement.setText(""+minEventID);
        alarmFilterElement.addContent(gtEventIDElement);
        internalCardFound = true;
      }
      if (maxEventID >= 0)
      {
        Element ltEventIDElement = new Element(XML_TAG_LT_EVENT_ID);
        ltEventIDElement.setText(""+maxEventID);
        alarmFilterElement.addContent(ltEventIDElement);
        internalCardFound = true;
      }
      
      long minTimestamp = filter.getMinTimestamp();
      long maxTimestamp = filter.getMaxTimestamp();
      
      // Timestamps follow the same non-negative rule and the same min-to-GT, max-to-LT pairing as
      // event IDs, written as plain decimal longs.
      if (minTimestamp >= 0)
      {
        Element gtTimestampElement = new Element(XML_TAG_GT_TIMESTAMP);
        gtTimestampElement.setText(""+minTimestamp);
        alarmFilterElement.addContent(gtTimestampElement);
        internalCardFound = true;
      }
      if (maxTimestamp >= 0)
      {
        Element ltTimestampElement = new Element(XML_TAG_LT_TIMESTAMP);
        ltTimestampElement.setText(""+maxTimestamp);
        alarmFilterElement.addContent(ltTimestampElement);
        internalCardFound = true;
      }
      
      byte minSeverity = filter.getMinSeverity();
      // Only -1 skips a severity bound; any other byte goes through mapSeverityToXML, so
      // minSeverity 3 is sent as LTSeverity Warning and an out-of-range value such as 0 is sent as
      // Informational.
      if (minSeverity != -1)
      {
        String minSeverityXML = AlarmUtil.mapSeverityToXML(minSeverity);
        Element ltSeverityElement = new Element(XML_TAG_LT_SEVERITY);
        ltSeverityElement.setText(minSeverityXML);
        alarmFilterElement.addContent(ltSeverityElement);
        internalCardFound = true;
      }
      
      byte maxSeverity = filter.getMaxSeverity();
      if (maxSeverity != -1)
      {
        String maxSeverityXML = AlarmUtil.mapSeverityToXML(maxSeverity);
        Element gtSeverityElement = new Element(XML_TAG_GT_SEVERITY);
        gtSeverityElement.setText(maxSeverityXML);
        alarmFilterElement.addContent(gtSeverityElement);
        internalCardFound = true;
      }
      
      byte [] stateList = filter.getStateList();
      // The state list changes the request only when it holds exactly one entry equal to 0, which
      // adds BiStateSetOnly True; any other single state, or a list of two or more, adds nothing
      // here.
      if ( (stateList != null) && (stateList.length > 0) )
      {
        
        if (stateList.length == 1)
        {
          Element biCastSetOnlyElement;
          
          //only state is being filtered
          switch(stateList[0])
          {
            case 0://active only
              biCastSetOnlyElement = new Element(XML_TAG_BISTATE_SET_ONLY);
              biCastSetOnlyElement.setText("True");
              alarmFilterElement.addContent(biCastSetOnlyElement);
              internalCardFound = true;
              break;
            case 1://clear
            case 2:
            case 3:
            default:
              break;
          }
        }
        
      }
    }
    
    if (internalCardFound)
    {
      alarmTableElement.addContent(filterFilterElement);
    }
    
    // The tree is serialized once, after it is complete, so every element must be attached before
    // this call.
    queryString = DOMUtils.outputString(alarmLoggerElement);
    
    return queryString;
  }
  
  
  /**
   * Static method for creating xml query for get alarm info.
   * <Parent-Node>
   *   <BufferStatus/>
   * </Parent-Node>
   *
   * @param parentName the parent node tag name
   * @param content unused
   * @return an xml query that can be used for get alarm info
   */
  public static final String createGetAlarmInfoQuery(String parentName, String content)
  {
    // parentName becomes the root tag, so it must be a legal XML element name; the JDOM Element
    // constructor rejects an illegal one with an exception.
    Element parentNode = new Element(parentName);
    Element queryElement = new Element(XML_TAG_BUFFER_STATUS);

    parentNode.addContent(queryElement);

    return DOMUtils.outputString(parentNode);
  }
  
  //if eventIDs is null or empty then we have to clear all
  //otherwise we have to clear the listed alarms by EventID
  //  <AlarmLogger>
  //    <Clear/>
  //    or
  //    <Delete/>
  //      <AlarmTable>
  //        <Alarm>
  //          <Naming>
  //            <EventID>2100122</EventID>
  //          </Naming>
  //          <ClearDelete>True</ClearDelete>
  //        </Alarm>
  //      </AlarmTable>
  //  </AlarmLogger>
  static final String createClearPurgeAlarmsQuery(long[] eventIDs, boolean clear)
  {
    String queryString = null;
    
    Element alarmLoggerElement = new Element(XML_TAG_ALARM_LOGGER);
    Element clearPurgeElement = null;
    
    // The flag chooses only the wrapper tag, Clear or Delete; the body beneath it is built the
    // same way in both cases.
    if (clear)
    {
      clearPurgeElement = new Element(XML_TAG_CLEAR);
    }
    else
    {
      clearPurgeElement = new Element(XML_TAG_DELETE);
    }
    alarmLoggerElement.addContent(clearPurgeElement);
    
    // Each ID becomes its own Alarm entry with ClearDelete True under one shared AlarmTable; for
    // example {5, 9} gives two Alarm elements with EventID 5 and 9, and a repeated ID is listed
    // twice because nothing removes duplicates.
    if ( (eventIDs != null) && (eventIDs.length > 0) )
    {
      Element alarmTableElement = new Element(XML_TAG_ALARM_TABLE);
      Element alarmElement, namingElement, eventIDElement, clearDeleteElement;
    
      for (int i=0; i<eventIDs.length; i++)
      {
        alarmElement = new Element(XML_TAG_ALARM);
        namingElement = new Element(XML_TAG_NAMING);
        alarmElement.addContent(namingElement);
        eventIDElement = new Element(XML_TAG_EVENT_ID);
        namingElement.addContent(eventIDElement);
        eventIDElement.setText(""+eventIDs[i]);
      
        clearDeleteElement = new Element(XML_TAG_CLEAR_DELETE);
        clearDeleteElement.setText("True");
        alarmElement.addContent(clearDeleteElement);
      
        alarmTableElement.addContent(alarmElement);
      }
    
      clearPurgeElement.addContent(alarmTableElement);
    }
    else
    {
      // A null or empty array targets every alarm through AllAlarms True instead of an AlarmTable.
      Element allAlarmsElement = new Element(XML_TAG_ALL_ALARMS);
      allAlarmsElement.setText("True");
      
      clearPurgeElement.addContent(allAlarmsElement);
    }
    
    //  <AlarmLogger>
    //    <Clear>
    //      or
    //    <Delete>
    //      <AlarmTable>
    //        <Alarm>
    //          <Naming>
    //            <EventID>2100122</EventID>
    //          </Naming>
    //          <ClearDelete>True</ClearDelete>
    //        </Alarm>
    //      </AlarmTable>
    //      or
    //      <AllAlarms>True</AllAlarms>
    //  </AlarmLogger>
    
    queryString = DOMUtils.outputString(alarmLoggerElement);
    
    return queryString;
  }
  
  //<Correlator>
  //  <Delete>
  //    <CorrelationIDTable>
  //      <CorrelationID>
  //        <Naming>
  //          <CorrelationID>534343</CorrelationID>
  //        </Naming>
  //        <Delete>True</Delete>
  //      </CorrelationID>
  //    </CorrelationIDTable>
  //    or
  //    <AllAlarms>True</AllAlarms>
  //  </Delete>
  //</Correlator>
  static final String createClearPurgeCorrelationsQuery(long[] correlationIDs)
  {
    String queryString = null;
    
    Element correlatorElement = new Element(XML_TAG_CORRELATOR);
    Element deleteElement = new Element(XML_TAG_DELETE);
    correlatorElement.addContent(deleteElement);
    // Each ID gets an outer CorrelationID entry holding Naming with an inner CorrelationID and a
    // leaf Delete True; for example {7} gives Correlator/Delete/CorrelationIDTable/CorrelationID
    // with 7 in the inner CorrelationID.
    if ( (correlationIDs != null) && (correlationIDs.length > 0) )
    {
      Element correlationIDTableElement = new Element(XML_TAG_CORRELATION_ID_TABLE);
      Element correlationIDElement, namingElement, correlationID, itemDeleteElement;
    
      for (int i=0; i<correlationIDs.length; i++)
      {
        correlationIDElement = new Element(XML_TAG_CORRELATION_ID);
        namingElement = new Element(XML_TAG_NAMING);
        correlationIDElement.addContent(namingElement);
        correlationID = new Element(XML_TAG_CORRELATION_ID);
        namingElement.addContent(correlationID);
        correlationID.setText(""+correlationIDs[i]);
      
        itemDeleteElement = new Element(XML_TAG_DELETE);
        itemDeleteElement.setText("True");
        correlationIDElement.addContent(itemDeleteElement);
      
        correlationIDTableElement.addContent(correlationIDElement);
      }
    
      deleteElement.addContent(correlationIDTableElement);
    }//did we have specific items to delete...if not then we have to delete all
    else
    {
    	// This builder has no clear variant; without IDs the delete covers everything through
    	// AllAlarms True, the same tag the alarm purge uses.
    	Element allAlarmsElement = new Element(XML_TAG_ALL_ALARMS);
    	allAlarmsElement.setText("True");
    	
    	deleteElement.addContent(allAlarmsElement);
    }
    
    queryString = DOMUtils.outputString(correlatorElement);
    
    return queryString;
  }
  
  //<Correlator>
  //  <AlarmTable>
  //    <Filter>
  //      <CorrelationIDFilter>
  //        <CorrelationID>38282344</CorrelationID>
  //      </CorrelationIDFilter>
  //    </Filter>
  //  </AlarmTable>
  //</Correlator>
  public static final String createGetCorrelationRecordsQuery(long correlationID)
  {
    String queryString = null;
    
    // Builds a fixed four-level chain down to CorrelationIDFilter holding one ID; any long,
    // including a negative one, is written as it is, since this method has no unset check.
    Element correlatorElement = new Element(XML_TAG_CORRELATOR);
    Element alarmTableElement = new Element(XML_TAG_ALARM_TABLE);
    correlatorElement.addContent(alarmTableElement);
    Element filterElement = new Element(XML_TAG_FILTER);
    alarmTableElement.addContent(filterElement);
    Element correlationFilterElement = new Element(XML_TAG_CORRELATION_ID_FILTER);
    filterElement.addContent(correlationFilterElement);
    Element correlationIDElement = new Element(XML_TAG_CORRELATION_ID);
    correlationIDElement.setText(""+correlationID);
    correlationFilterElement.addContent(correlationIDElement);
    
    queryString = DOMUtils.outputString(correlatorElement);
    
    return queryString;
  }
  
  
  /****************************************************************************/
  public static final boolean isSourceMatchesFilter(String alarmSource, String[] filterSources)
  {
    // Returns true at the first filter source that checkSourceCompatibility accepts, passing the
    // filter source first and the alarm source second; an empty array gives false, and a null
    // array throws NullPointerException at the length check.
    boolean result = false;
    
    //now we have to run the matches filter function to check if it matches the filter sources
    for (int i=0; i<filterSources.length; i++)
    {
      if (ObjectIDUtils.checkSourceCompatibility(filterSources[i], alarmSource))
      {
        result = true;
        break;
      }
    }
    
    return result;
  }
}

/******************************************************************************
 *                      END OF FILE
 ******************************************************************************/
