/*
 * Reads power sensor values through the shared environmental query and keeps one value text per
 * slot name. refresh sends the power query and walks the reply down to each sensor. mMap is never
 * cleared, and getPowerModules returns the live map.
 */
package com.cisco.hfr.mgbl.rackview.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A model to provide information on the power supplies in the
 * rack
 */
public class PowerStatusModel extends FanPowerModel {
	private static ElementLogger mLogger = new ElementLogger("PowerStatusModel");

	private TreeMap<String, String> mMap = new TreeMap<String, String>();

	/**
	 * @throws ElementException
	 * 
	 */
	public void refresh() throws ElementException {
		Element xmlPower = XMLUtils.executeGetAdminOperQuery(
				getQueryStr(POWER_NAMING));
		parseSlotTable(xmlPower);
	}

	@Override
	protected void parseSlot(Element slot) {
		String sName = XMLDOMHelper.getChildElementText(
				(Element) slot.getElementsByTagName(
						NAMING).item(0),
				LCASE_SLOT);
		// The tag name is derived as in the fan model: stripping the brackets from SNT_OPEN gives
		// SensorNameTable.
		Element sensorTable = (Element)slot.getElementsByTagName(
				SNT_OPEN.replaceAll("<", "").replaceAll(">", "")).
				item(0);
		parseSensorNameTable(sensorTable, sName);
	}

	private void parseSensorNameTable(Element table, String slot) {
		NodeList sensorList = table
				.getElementsByTagName(SENSOR_NAME);
		for (int i = 0; i < sensorList.getLength(); i++) {
			Element sensor = (Element) sensorList.item(i);
			parseSensor(sensor, slot);
		}
	}

	private void parseSensor(Element sensor, String slot) {
		String name = XMLDOMHelper.getChildElementText(
				(Element) sensor.getElementsByTagName(
						NAMING).item(0),
				NAME);
		String watt = XMLDOMHelper.getChildElementText(sensor,
				VALUE_BRIEF);
		mLogger.writeDebugMessage("slot= " + slot + " name = " + name
				+ " watt = " + watt);
		// The map is keyed by slot alone, so when a slot reports several sensors the last one in
		// document order is kept. The sensor name is only logged.
		mMap.put(slot, watt);
	}

	/**
	 * @return the mMap
	 */
	public TreeMap<String, String> getPowerModules() {
		return mMap;
	}

}
