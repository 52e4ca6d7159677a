package com.cisco.hfr.mgbl.tacsupport.model;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LogCaptureModel {

	private static final ElementLogger	mLogger	= new ElementLogger("LogCaptureModel");
	private static final String	SUPPORT_LOG_PATH	= "metadata/tacsupport/TacSupportLog.xml";
	private static final String	XML_TAG_GROUP	= "Group";
	private static final String	XML_TAG_COMMAND	= "Command";

	private TreeMap mMap = null;

	/**
	 * Loads the support log definition XML.
	 * This is only located in the model layer.
	 * @throws Exception 
	 */
	public void loadDefinitions() throws Exception {
		try {
			Element rootElement = XMLUtils.loadDocElementFromXML(SUPPORT_LOG_PATH, this);
			loadFromXML(rootElement);
		} catch(Exception e) {
			mLogger.writeException(e);
			throw e;
		}
	}

	/**
	 * Load log group definitions into a map
	 * 
	 * @throws Exception
	 */
	public TreeMap getDefinitionMap() throws Exception
	{
		mMap = new TreeMap();
		loadDefinitions();
		return mMap;
	}

	/**
	 * Fills the map (group name, list of commands).
	 * @param rootElement
	 */
	private void loadFromXML(Element rootElement) {
		NodeList nodeList = null;

		nodeList = rootElement.getElementsByTagName(XML_TAG_GROUP);
		if (nodeList != null && nodeList.getLength() != 0) {
			for(int i=0; i<nodeList.getLength(); i++) {
				Element element = (Element)nodeList.item(i);
				String sLogFile = element.getAttribute("Name");
				if(sLogFile == null) {
					mLogger.writeErrorMessage("Element " + XML_TAG_GROUP + " has no Name attribute.");
				} else {
					ArrayList oCmdList = getArrayList(sLogFile);
					NodeList commandNodeList = element.getElementsByTagName(XML_TAG_COMMAND);
					
					// Get Command element value
					if (commandNodeList != null && commandNodeList.getLength() != 0) {
						for (int j=0; j<commandNodeList.getLength(); j++) {
							String cmdVal = getText((Element)commandNodeList.item(j));
							if (cmdVal == null) {
								mLogger.writeErrorMessage("Element " + sLogFile  + " has invalid " + XML_TAG_COMMAND + " tag.");
							} else {
								if (oCmdList.contains(cmdVal)) {
									continue;
								}
								mLogger.writeDebugMessage("adding " + cmdVal + " to " + sLogFile);
								oCmdList.add(cmdVal);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Try to get the ArrayList from the map. Create a new Array List if none was
	 * found.
	 * @param sLogFileName
	 * @return ArrayList
	 */
	private ArrayList getArrayList(String sLogFileName) {
		ArrayList oCommandList = (ArrayList)mMap.get(sLogFileName);
		if(oCommandList == null) {
			oCommandList = new ArrayList();
			mMap.put(sLogFileName, oCommandList);
		}
		return oCommandList;
	}

	/**
	 * Get the DOM value of an element
	 * @return String
	 */
	private String getText(Element node) {
		NodeList nodeList = node.getChildNodes();
		if (nodeList != null && nodeList.getLength() != 0) {
			for (int i=0; i<nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
					// Get the value
					return (nodeList.item(i).getNodeValue()).trim();
				}
			}
		}
		return null;
	}
}
