/*
 * Holds the XML fragments and the shared slot walk used to build an environmental sensor query and
 * to read its reply. getQueryStr nests wildcard Naming elements for rack, slot and module around
 * one sensor type fragment, so one query string covers that sensor type everywhere. Subclasses
 * send that string and pass the reply root to parseSlotTable. parseSlotTable calls the subclass's
 * parseSlot once per Slot element, and each subclass stores the values in its own state.
 */
package com.cisco.hfr.mgbl.rackview.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Abstraction of common code between the FanStatusModel and
 * PowerStatusModel classes.
 */
public abstract class FanPowerModel
{
    /**
     * getQueryStr pairs each open tag below with its close tag, so changing one side without the
     * other yields malformed XML.
     */
    protected static final String ENVMON_MONITOR_OPEN = "<EnvironmentalMonitoring>";
    protected static final String ENVMON_MONITOR_CLOSE = "</EnvironmentalMonitoring>";
    protected static final String RT_OPEN = "<RackTable>";
    protected static final String RACK_OPEN = "<Rack>";
    protected static final String RT_CLOSE = "</RackTable>";
    protected static final String RACK_CLOSE = "</Rack>";
    protected static final String RACK_NAMING_WC = "<Naming><rack Match='*'/></Naming>";
    protected static final String ST_OPEN = "<SlotTable>";
    protected static final String SLOT_OPEN = "<Slot>";
    protected static final String ST_CLOSE = "</SlotTable>";
    protected static final String SLOT_CLOSE = "</Slot>";
    protected static final String SLOT_NAMING_WC = "<Naming><slot Match='*'/></Naming>";
    protected static final String MT_OPEN = "<ModuleTable>";
    protected static final String MODULE_OPEN = "<Module>";
    protected static final String MT_CLOSE = "</ModuleTable>";
    protected static final String MODULE_CLOSE = "</Module>";
    protected static final String MODULE_NAMING_WC = "<Naming><Module Match='*'/></Naming>";
    protected static final String STT_OPEN = "<SensorTypeTable>";
    protected static final String STT_CLOSE = "</SensorTypeTable>";
    protected static final String SENSOR_TYPE_OPEN = "<SensorType>";
    protected static final String SENSOR_TYPE_CLOSE = "</SensorType>";
    protected static final String FAN_NAMING = "<Naming>fans</Naming>";
    protected static final String POWER_NAMING = "<Naming>pwrs</Naming>";
    protected static final String SNT_OPEN = "<SensorNameTable>";
    protected static final String SNT_CLOSE = "</SensorNameTable>";
    protected static final String SENSOR_NAME_OPEN = "<SensorName>";
    protected static final String SENSOR_NAME_CLOSE = "</SensorName>";
    /**
     * With Match='*' at every naming level, the query is not tied to any one rack, slot, module or
     * sensor name.
     */
    protected static final String NAMING_WC = "<Naming><Name Match='*' /></Naming>";
    protected static final String VALUE_BRIEF_OPEN_CLOSE = "<ValueBrief/>";
    /**
     * These plain names are tag names used when reading the reply. Slot is the element
     * parseSlotTable walks, while the lowercase slot is the child of Naming that holds the slot's
     * name.
     */
    protected static final String NAMING = "Naming";
    protected static final String SLOT = "Slot";
    protected static final String LCASE_SLOT = "slot";
    protected static final String SENSOR_NAME = "SensorName";
    protected static final String SENSOR_NAME_TABLE = "SensorNameTable";
    protected static final String VALUE_BRIEF = "ValueBrief";
    protected static final String NAME = "Name";

    /**
     * sensorName is appended as raw, unescaped XML between SensorType and SensorNameTable, so it
     * must be a complete fragment such as FAN_NAMING or POWER_NAMING. With FAN_NAMING the result
     * contains <SensorType><Naming>fans</Naming><SensorNameTable>.
     */
    protected static String getQueryStr(String sensorName)
    {
        StringBuffer xmlDoc = new StringBuffer();
        xmlDoc.append(ENVMON_MONITOR_OPEN);
        xmlDoc.append(RT_OPEN);
        xmlDoc.append(RACK_OPEN);
        xmlDoc.append(RACK_NAMING_WC);
        xmlDoc.append(ST_OPEN);
        xmlDoc.append(SLOT_OPEN);
        xmlDoc.append(SLOT_NAMING_WC);
        xmlDoc.append(MT_OPEN);
        xmlDoc.append(MODULE_OPEN);
        xmlDoc.append(MODULE_NAMING_WC);
        xmlDoc.append(STT_OPEN);
        xmlDoc.append(SENSOR_TYPE_OPEN);
        xmlDoc.append(sensorName);
        xmlDoc.append(SNT_OPEN);
        xmlDoc.append(SENSOR_NAME_OPEN);
        xmlDoc.append(NAMING_WC);
        xmlDoc.append(VALUE_BRIEF_OPEN_CLOSE);
        xmlDoc.append(SENSOR_NAME_CLOSE);
        xmlDoc.append(SNT_CLOSE);
        xmlDoc.append(SENSOR_TYPE_CLOSE);
        xmlDoc.append(STT_CLOSE);
        xmlDoc.append(MODULE_CLOSE);
        xmlDoc.append(MT_CLOSE);
        xmlDoc.append(SLOT_CLOSE);
        xmlDoc.append(ST_CLOSE);
        xmlDoc.append(RACK_CLOSE);
        xmlDoc.append(RT_CLOSE);
        xmlDoc.append(ENVMON_MONITOR_CLOSE);
        return xmlDoc.toString();
    }

    /**
     * getElementsByTagName matches Slot elements at any depth, in document order, so every Slot
     * under the root is handed to parseSlot. A reply with no Slot element does nothing.
     */
    protected void parseSlotTable(Element rootElement)
    {
        NodeList slotList = rootElement.getElementsByTagName(SLOT);
        for (int i = 0; i < slotList.getLength(); i++)
        {
            Element slot = (Element) slotList.item(i);
            parseSlot(slot);
        }
    }

    /**
     * Called once per Slot element. Implementations read the slot name and its sensors and keep
     * the values themselves.
     */
    protected abstract void parseSlot(Element slot);
}
