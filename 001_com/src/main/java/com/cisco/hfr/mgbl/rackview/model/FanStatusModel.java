/*
 * Reads fan sensor values from the environmental query and keeps them as slot name mapped to a
 * sorted map of fan name to value text. refresh sends the fans query and walks the reply through
 * parseSlotTable, parseSlot, parseSensorNameTable and parseSensor. mMap is never cleared: a later
 * refresh overwrites matching entries but keeps ones no longer reported. getFans hands out that
 * same live map.
 */
package com.cisco.hfr.mgbl.rackview.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.Comparator;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A class to get the fan rpm speed information for the rack view
 */
public class FanStatusModel extends FanPowerModel
{
    private static ElementLogger mLogger = new ElementLogger("FanSensorModel");

    private TreeMap<String, TreeMap<String, String>> mMap = new TreeMap<String, TreeMap<String, String>>();

    public void refresh() throws ElementException
    {
        Element xmlFan = XMLUtils.executeGetAdminOperQuery(getQueryStr(FAN_NAMING));
        parseSlotTable(xmlFan);
    }

    @Override
    protected void parseSlot(Element slot)
    {
        String sName = XMLDOMHelper.getChildElementText((Element) slot.getElementsByTagName(NAMING).item(0), LCASE_SLOT);
        // The inner map is created only once per slot, with the fan comparator, so a slot met
        // again adds to its existing map.
        if (mMap.get(sName) == null)
        {
            mMap.put(sName, new TreeMap<String, String>(new FanSensorComparator()));
        }
        // Stripping the angle brackets from SNT_OPEN yields the tag name SensorNameTable. If the
        // slot has no such element, item(0) is null and parseSensorNameTable fails on it.
        Element sensorTable = (Element) slot.getElementsByTagName(SNT_OPEN.replaceAll("<", "").replaceAll(">", "")).item(0);
        parseSensorNameTable(sensorTable, sName);
    }

    private void parseSensorNameTable(Element table, String slot)
    {
        NodeList sensorList = table.getElementsByTagName(SENSOR_NAME);
        for (int i = 0; i < sensorList.getLength(); i++)
        {
            Element sensor = (Element) sensorList.item(i);
            parseSensor(sensor, slot);
        }
    }

    private void parseSensor(Element sensor, String slot)
    {
        String name = XMLDOMHelper.getChildElementText((Element) sensor.getElementsByTagName(NAMING).item(0), NAME);
        // The value is kept as the raw ValueBrief text and is not parsed as a number.
        String speed = XMLDOMHelper.getChildElementText(sensor, VALUE_BRIEF);
        mLogger.writeDebugMessage("slot= " + slot + " name = " + name + " speed = " + speed);
        TreeMap<String, String> fanMap = mMap.get(slot);
        if (fanMap != null)
        { // should always be true
            // Example: host__FanSpeed_2 loses host__ and has Speed_ turned into a space, giving
            // the key Fan 2.
            name = name.replace("host__", "").replace("Speed_", " ");
            fanMap.put(name, speed);
        }
    }

    public TreeMap<String, TreeMap<String, String>> getFans()
    {
        return mMap;
    }

    /**
     * Removes "Fan " from both names and compares the rest as integers, so Fan 2 sorts before Fan
     * 10 even though Fan 10 is smaller as text. A name that does not parse counts as 0, and equal
     * numbers fall back to comparing the stripped strings.
     */
    private class FanSensorComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            String s1 = (String) o1;
            String s2 = (String) o2;
            s1 = s1.replace("Fan ", "");
            s2 = s2.replace("Fan ", "");
            int i1 = 0;
            int i2 = 0;
            try
            {
                i1 = Integer.parseInt(s1);
            }
            catch (Exception e)
            {

            }
            try
            {
                i2 = Integer.parseInt(s2);
            }
            catch (Exception e)
            {

            }
            return i1 != i2 ? i1 - i2 : s1.compareTo(s2);
        }

    }

}
