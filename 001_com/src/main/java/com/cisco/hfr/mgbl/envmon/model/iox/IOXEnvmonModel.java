/*
 * Fetches LED sensor readings from the device with XML requests and builds a map from card object
 * IDs to per-card LED info. getLEDInfoImpl builds one request per requested ID, or a single
 * request for the whole EnvironmentalMonitoring tree when ids is null, and sends them in turn. For
 * each reply that has no Get error it walks RackTable, Rack, SlotTable, Slot, LED, SensorNameTable
 * and then each sensor. processSensor creates or reuses one CardLEDInfo per slot ID and stores an
 * LEDInfo holding the sensor's SensorValue text. extractLEDColorAndState is an empty hook that
 * subclasses may override to add to each LEDInfo.
 */
package com.cisco.hfr.mgbl.envmon.model.iox;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.envmon.model.CardLEDInfo;
import com.cisco.hfr.mgbl.envmon.model.EnvmonModel;
import com.cisco.hfr.mgbl.envmon.model.ICardLEDInfo;
import com.cisco.hfr.mgbl.envmon.model.ILEDInfo;
import com.cisco.hfr.mgbl.envmon.model.LEDInfo;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IOXEnvmonModel extends EnvmonModel {

	private ElementLogger mLogger = new ElementLogger("IOXEnvmonModel");

	public IOXEnvmonModel(IModelManager manager) throws Exception {
		super(manager);
	}

	/**
	 * Each request names the ID's rack and slot and asks only for the LED sensor types of all
	 * modules in that slot. An empty ids array yields an empty result, so no request is sent and
	 * the caller gets null.
	 */
	private XMLMDARequest[] createEnvmonLEDRequests(String[] ids) {
		ArrayList requests = new ArrayList();
		if (ids != null) {
			ObjectMapper.instance();
			for (int i = 0; i < ids.length; i++) {
				StringBuffer code = new StringBuffer("<EnvironmentalMonitoring>");
				code.append("<RackTable><Rack><Naming><Rack>");
				code.append(ObjectIDUtils.getRackNumberFromID(ids[i]));
				code.append("</Rack></Naming><SlotTable><Slot><Naming><Slot>");
				code.append(ObjectIDUtils.getSlotNumberFromID(ids[i]));
				code.append("</Slot></Naming><Modules><All><SensorTypes>");
				code.append("<LED/></SensorTypes></All></Modules>");
				code.append("</Slot></SlotTable></Rack></RackTable>");
				code.append("</EnvironmentalMonitoring>");
				XMLMDARequest xml = XMLMDARequest.createRequest(
						(byte) 0,
						(byte) 4, code.toString());
				requests.add(xml);
			}
		} else // get all the environment monitors
		{
			StringBuffer code = new StringBuffer(
					"<EnvironmentalMonitoring></EnvironmentalMonitoring>");
			XMLMDARequest xml = XMLMDARequest.createRequest(
					(byte) 0,
					(byte) 4, code.toString());
			requests.add(xml);
		}

		return (XMLMDARequest[]) requests
				.toArray(new XMLMDARequest[requests.size()]);
	}

	/**
	 * Returns null, not an empty map, when no LED data survives: every reply had an error, nothing
	 * was parsed, or no parsed slot matched a requested ID. Results from all requests go into one
	 * map, so a later reply with the same key overwrites an earlier one.
	 */
	protected HashMap getLEDInfoImpl(String[] ids) throws ElementException {
		HashMap ledInfoHMap = null;

		ModelManager mm = ModelManager.instance();
		ObjectIDUtils.getObjectID((short) 1,
				mm.getNetworkElementName(), null);

		XMLMDARequest[] xmlMDAReqs = createEnvmonLEDRequests(ids);
		mLogger.writeDebugMessage("sendXMLMDARequest called from IOXEnvmonModel");
		for (int count = 0; count < xmlMDAReqs.length; count++) {
			// Send the XMLMDA request
			Element response = XMLUtils.sendXMLMDARequest(xmlMDAReqs[count],
					"MAIN", true);

			Element[] getReplies = XMLUtils.getChildrenByTagName(response,
					"Get");
			String errorMessage = XMLUtils.getErrorMessage(getReplies,
					"Get");
			// A reply with an error is logged and skipped, and the remaining requests are still
			// sent.
			if (errorMessage == null) {
				// Create a map of what was received
				HashMap ledInfosMap = new HashMap();
				ObjectMapper.instance();

				// Each reply is parsed into a fresh map keyed by the slot ID that processSensor
				// builds from the network element name and the rack and slot numbers.
				NodeList rackTableList = response.getElementsByTagName("RackTable");
				for (int rtLCt = 0; rtLCt < rackTableList.getLength(); rtLCt++) {
					Element rackTable = (Element) rackTableList.item(rtLCt);
					NodeList nlRack = rackTable.getChildNodes();
					// The cast expects every child of RackTable to be an Element, so the reply
					// must not contain text nodes between elements.
					for (int rCt = 0; rCt < nlRack.getLength(); rCt++) {
						Element rack = (Element) nlRack.item(rCt);
						processRack(rack, ledInfosMap);
					}
				}

				if (ledInfosMap.size() > 0) {
					// Each parsed slot ID is checked against the requested IDs in order, and the
					// first compatible one wins. The entry is stored under the caller's ID string,
					// and a parsed slot that matches no requested ID is dropped.
					if (ids != null) {
						// Throw out the ones we did not ask for
						for (Iterator ids2It = ledInfosMap.keySet().iterator(); ids2It
								.hasNext();) {
							String id = (String) ids2It.next();
							for (int idCt = 0; idCt < ids.length; idCt++) {
								if (ObjectIDUtils.checkSourceCompatibility(id, ids[idCt])) {
									if (ledInfoHMap == null) {
										ledInfoHMap = new HashMap();
									}
									ledInfoHMap.put(ids[idCt], ledInfosMap.get(id));
									break;
								}
							}
						}
					} else {
						if (ledInfoHMap == null) {
							ledInfoHMap = new HashMap();
						}
						ledInfoHMap.putAll(ledInfosMap);
					}
				}

			} else {
				mLogger.writeErrorMessage("Error in XML getting LED information: "
						+ errorMessage);
			}
		}
		return ledInfoHMap;
	}

	/**
	 * The rack number is read from the Rack child of the first child node, so Naming must come
	 * first. getElementsByTagName searches all descendants, not just direct children.
	 */
	private void processRack(Element rack, HashMap idCardInfoHMap) {
		Element naming = (Element) rack.getFirstChild();
		String rackNo = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(naming,
				"Rack")[0]);
		// Iterate over the slot table nodes
		NodeList nlSlotTable = rack.getElementsByTagName("SlotTable");
		for (int stCt = 0; stCt < nlSlotTable.getLength(); stCt++) {
			Element slotTable = (Element) nlSlotTable.item(stCt);
			NodeList nlSlot = slotTable.getChildNodes(); // The slots
			for (int sCt = 0; sCt < nlSlot.getLength(); sCt++) {
				Element slot = (Element) nlSlot.item(sCt);
				processSlot(slot, rackNo, idCardInfoHMap);
			}
		}
	}

	/**
	 * As in processRack, the slot number comes from the first child. getElementsByTagName finds
	 * LED elements at any depth, such as under Modules, All and SensorTypes.
	 */
	private void processSlot(Element slot, String rackNo, HashMap idCardInfoHMap) {
		Element slotNaming = (Element) slot.getFirstChild();
		String slotNo = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(
				slotNaming, "Slot")[0]);
		// Iterate over the LED
		NodeList nlLED = slot.getElementsByTagName("LED"); // The leds
		for (int lCt = 0; lCt < nlLED.getLength(); lCt++) {
			Element ledEl = (Element) nlLED.item(lCt);
			processLEDElement(ledEl, rackNo, slotNo, idCardInfoHMap);
		}

	}

	private void processLEDElement(Element ledEl, String rackNo, String slotNo,
			HashMap idCardInfoHMap) {
		// Iterate over the SensorNameTable
		NodeList nlSensorTable = ledEl.getElementsByTagName("SensorNameTable");
		// Each child of every SensorNameTable is taken as one sensor entry.
		for (int stCt = 0; stCt < nlSensorTable.getLength(); stCt++) {
			Element sensorTable = (Element) nlSensorTable.item(stCt);
			NodeList nlSensorName = sensorTable.getChildNodes(); // The sensors
			for (int snCt = 0; snCt < nlSensorName.getLength(); snCt++) {
				Element sensorName = (Element) nlSensorName.item(snCt);
				processSensor(sensorName, rackNo, slotNo, idCardInfoHMap);
			}
		}

	}

	private void processSensor(Element sensor, String rackNo, String slotNo,
			HashMap idCardInfoHMap) {
		Element nameEl = (Element) sensor.getFirstChild();
		String sensorName = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(
				nameEl, "Name")[0]);
		// The rack and slot are the only fields set in the ID, so every sensor in the same slot
		// shares one CardLEDInfo.
		String slotID = ObjectIDUtils.getObjectID(ModelManager.instance()
						.getNetworkElementName(), rackNo, slotNo, null, null, null);
		mLogger.writeDebugMessage("Found LED : " + sensorName + " in slot "
				+ slotID);
		ICardLEDInfo cardLedInfo = (ICardLEDInfo) idCardInfoHMap.get(slotID);
		if (cardLedInfo == null) {
			cardLedInfo = new CardLEDInfo();
			idCardInfoHMap.put(slotID, cardLedInfo);

		}
		cardLedInfo.setLED(sensorName, extractLEDInfo(slotID, sensorName, sensor));
	}

	/**
	 * Only the text of the first SensorValue descendant is kept, under the key "SensorValue". The
	 * hook then runs on the new LEDInfo before it is returned.
	 */
	private ILEDInfo extractLEDInfo(String slotID, String sensorName,
			Element sensor) {
		HashMap attVals = new HashMap();
		Element sensorVal = (Element) sensor.getElementsByTagName("SensorValue")
				.item(0);
		String value = XMLUtils.getElementText(sensorVal);
		mLogger.writeDebugMessage("Value brief : " + value);
		attVals.put("SensorValue", value);
		ILEDInfo ledInfo = new LEDInfo(sensorName, attVals);
		extractLEDColorAndState(slotID, ledInfo);
		return ledInfo;
	}

	/**
	 * A subclass can override this to add attributes to ledInfo once its value is set, using
	 * slotID to know which card it belongs to.
	 */
	protected void extractLEDColorAndState(String slotID, ILEDInfo ledInfo) {
		// IOX - NO-OP - No color stuff
	}
}
