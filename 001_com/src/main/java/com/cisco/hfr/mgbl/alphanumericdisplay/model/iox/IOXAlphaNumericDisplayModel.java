/*
 * Reads alpha display data from the device over the XML interface. It sends one Get request for
 * the whole AlphaDisplay tree and walks each NodeTable row. Each row's rack, slot and instance
 * become a node ID, which is mapped to a CWI ID and used as the key for a new info bean. The
 * result is then narrowed to the requested names. Setting a display is not offered: the set
 * override always throws.
 */
package com.cisco.hfr.mgbl.alphanumericdisplay.model.iox;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaNumericDisplayModel;
import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDAParams;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IOXAlphaNumericDisplayModel extends AlphaNumericDisplayModel
{
	private ElementLogger mLogger = new ElementLogger("IOXAlphaNumericDisplayModel");
	
	public static final String[] EXPECTED_PROMPT = 
	{
		"(admin-config)#"
	};
	
	public static final String[] ERROR_RESPONSE = 
	{
		"%"
	};

	public static final int CONNECTION_TIMEOUT = 20000; //ms
	public static final int COMMAND_TIMEOUT = 2000; //ms

	/** IOXAlphaNumericDisplayModel
	 * @param modelManager IModelManager
	 * @throws Exception
	 */
	public IOXAlphaNumericDisplayModel(IModelManager modelManager) throws Exception
	{
		super(modelManager);
	}

	/* Methods overridden from AlphaNumericDisplayModel */
	
	/**
	 * @param names String[]
	 * @return method returns a HashMap 
	 * @throws ElementException
	 */
	protected HashMap getAlphaNumericDisplayInfoImpl(String[] names) throws ElementException
	{
		// Stays null when the reply carries an error, so callers must handle a null map.
		HashMap map = null;
		XMLMDAParams params = new XMLMDAParams();
		
		String neName = ModelManager.instance().getNetworkElementName();
		ObjectIDUtils.getObjectID((short) 1, neName, null);
		params.space = 2;
		
		//create a request to get the alpha display info
		XMLMDARequest request = XMLMDARequest.createRequest((byte) 0, (byte) 2, "<AlphaDisplay/>");
		mLogger.writeDebugMessage("sendXMLMDARequest called from IOXAlphaNumericDisplayModel");
		Element resp = XMLUtils.sendXMLMDARequest(request,"MAIN",false);
		// A null reason means the Get element reported no error. Only in that case is the reply
		// parsed.
		String reason = XMLUtils.getErrorMessage(XMLUtils.getChildrenByTagName(resp, "Get"), "Get");
		if (reason == null)
		{
			HashMap dataMap = new HashMap();
			NodeList alphaDisplayTables;
			alphaDisplayTables = resp.getElementsByTagName("NodeTable");
			// The reply may hold several NodeTable elements, and every row of every table goes
			// into the same map.
			for(int alphaDisplayTableNum = 0; alphaDisplayTableNum < alphaDisplayTables.getLength(); alphaDisplayTableNum++)
			{
				Element alphaDisplayTableElement = (Element)alphaDisplayTables.item(alphaDisplayTableNum);
				NodeList alphaDisplayRows = alphaDisplayTableElement.getChildNodes();
				for (int alphaDisplayInstanceNum = 0; alphaDisplayInstanceNum < alphaDisplayRows.getLength(); alphaDisplayInstanceNum++)
				{
					// get the RAL Alpha Display
					Node alphaDisplayRow = alphaDisplayRows.item(alphaDisplayInstanceNum);
					
					//Need to get the node
					Element node = (Element)alphaDisplayRow.getFirstChild();
					// Each lookup takes the first match by index. This expects the row's first
					// child to hold a Node element with Rack, Slot and Instance children.
					Element[] nodeElements = XMLUtils.getChildrenByTagName(node, "Node");
					Element[] nodeRackSlotInstance = XMLUtils.getChildrenByTagName(nodeElements[0],"Rack");//rack
					String racknum = XMLUtils.getElementText(nodeRackSlotInstance[0]);
					nodeRackSlotInstance = XMLUtils.getChildrenByTagName(nodeElements[0],"Slot");//slot
					String slotnum = XMLUtils.getElementText(nodeRackSlotInstance[0]);
					nodeRackSlotInstance = XMLUtils.getChildrenByTagName(nodeElements[0],"Instance");//instancenum
					String instancenum = XMLUtils.getElementText(nodeRackSlotInstance[0]);

					// With rack 0, slot 1 and instance CPU0, this gives "LC/0/1/CPU0".
					String NodeId = "LC/" + racknum + "/" + slotnum + "/" + instancenum;
					// The CWI ID is the map key. Two rows that map to the same ID leave only the
					// later row's bean in the map.
					String cwiid = ObjectMapper.instance().getCWIIDFromNodeID(neName,NodeId);

					// The row's last child holds the Message, DisplayMode and LockStatus fields.
					Element alphaDisplayRowData = (Element)alphaDisplayRows.item(alphaDisplayInstanceNum).getLastChild();
					NodeList alphaDisplayListForLastChild;
					alphaDisplayListForLastChild = DOMUtils.getChildElementsByTagName(alphaDisplayRowData, "Message");
					Element alphaDisplayInfoElement = (Element)alphaDisplayListForLastChild.item(0);
					String message = XMLUtils.getElementText(alphaDisplayInfoElement);

			        //Need to trim for new line and carriage return
			        message = message.trim();

			        nodeElements = XMLUtils.getChildrenByTagName(alphaDisplayRowData, "DisplayMode");
					String displayMode = XMLUtils.getElementText(nodeElements[0]);
					nodeElements = XMLUtils.getChildrenByTagName(alphaDisplayRowData, "LockStatus");
					String lockStatus = XMLUtils.getElementText(nodeElements[0]);
					AlphaNumericDisplayInfo alphaNumericDisplayInfo = new AlphaNumericDisplayInfo(message, displayMode, lockStatus);
					dataMap.put(cwiid, alphaNumericDisplayInfo);
				}
			}

			// dataMap should now have all the RAL Alpha Display info in it.  Make
	        // sure it is not null to ensure good data then fill in the map of requested names
			if(dataMap != null)
			{
				// With names given, only names that have data are copied. For example, ["a","b"]
				// where only "a" has data gives a map holding just "a". A null names array returns
				// every row.
				if(names != null)
				{
					map = new HashMap();
					for(int nameIndex = 0; nameIndex < names.length; nameIndex++)
					{
						Object nameObj = dataMap.get(names[nameIndex]);
						if(nameObj != null)
						{
							map.put(names[nameIndex], nameObj);
						}
					}
				}
				else
				{
					map = dataMap;
				}
			}
		}
		else
		{
			// The error is only logged, not thrown, and null is returned.
			mLogger.writeErrorMessage("Error in XML getting Alpha Display information: "+reason);
		}
				
		return map;
	} //getAlphaNumericDisplayInfoImpl

	/**
	 * @param name String
	 * @param info IAlphaNumericDisplayInfo
	 * @return method returns int 
	 * @throws ElementException
	 */
	protected int setAlphaNumericDisplayInfoImpl(String name, IAlphaNumericDisplayInfo info) throws ElementException
	{
		// The set is never carried out, so callers get this exception rather than one of the
		// interface's return codes.
		throw new ElementException("Set of alpha display not supported")
		{
		};
	} //setAlphaNumericDisplayInfoImpl
	
} //IOXAlphaNumericDisplayModel
