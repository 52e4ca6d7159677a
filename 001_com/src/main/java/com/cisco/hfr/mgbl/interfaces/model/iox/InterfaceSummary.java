/*
 * Reads an interface summary from an operational query and holds the overall counts plus one
 * record per interface type. refresh() fills the state that the getters read, and every count goes
 * through getIntValue, so a missing or non-numeric count reads as 0.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;

import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InterfaceSummary
{
	private static ElementLogger mLogger = new ElementLogger("InterfaceSummary");
	
	/**
	 * Totals start at 0 and are not reset when a refresh finds no InterfaceCounts, so they keep
	 * the values from the previous refresh.
	 */
	private int mInterfaceCount = 0;
	private int mInterfaceUpCount = 0;
	private int mInterfaceDownCount = 0;
	private int mInterfaceAdminDownCount = 0;
	private InterfaceSummaryEntry[] mEntries = null;
	private TreeMap<String, InterfaceSummaryEntry> mEntryMap = null;
	
	public void refresh() throws ElementException
	{
		Element element = XMLUtils.executeGetOperQuery(InterfaceXMLUtil.getInterfaceSummaryQueryStr());
		// Keyed by type description, so entries come back sorted by that text, and a later Entry
		// with the same description replaces the earlier one.
		mEntryMap = new TreeMap<String, InterfaceSummaryEntry>();
		
		Element interfaceSummaryElem = (Element)element.getElementsByTagName("InterfaceSummary").item(0);
		
		// Searches all descendants of the response, not only children of InterfaceSummary.
		NodeList entries = element.getElementsByTagName("Entry");
		
		if (entries != null && entries.getLength() > 0)
		{
			for (int i = 0; i < entries.getLength(); i++)
			{
				InterfaceSummaryEntry entry = parseInterfaceSummaryEntry((Element)entries.item(i));
				
				mEntryMap.put(entry.getInterfaceTypeDesc(), entry);
			}
		}
		
		NodeList ifCounts = interfaceSummaryElem.getElementsByTagName("InterfaceCounts");
		
		if (ifCounts != null && ifCounts.getLength() > 0)
		{
			// When several InterfaceCounts lie under InterfaceSummary, the last in document order
			// is taken as the totals.
			parseInterfaceSummary((Element)ifCounts.item(ifCounts.getLength()-1));
		}
		
	}
	
	private InterfaceSummaryEntry parseInterfaceSummaryEntry(Element entryElem) throws ElementException
	{
		InterfaceSummaryEntry entry = new InterfaceSummaryEntry();
		
		entry.setInterfaceTypeDesc(InterfaceXMLUtil.getChildText(entryElem, "InterfaceTypeDescription"));
		
		NodeList ifCounts = entryElem.getElementsByTagName("InterfaceCounts");
		
		// An Entry without InterfaceCounts keeps all four counts at 0.
		if (ifCounts != null && ifCounts.getLength() > 0)
		{
			Element ifCntElement = (Element)ifCounts.item(0);
			
			entry.setInterfaceCount(getIntValue(ifCntElement,"InterfaceCount"));
			
			entry.setInterfaceUpCount(getIntValue(ifCntElement,"UpInterfaceCount"));
			
			entry.setInterfaceDownCount(getIntValue(ifCntElement,"DownInterfaceCount"));
			
			entry.setInterfaceAdminDownCount(getIntValue(ifCntElement, "AdminDownInterfaceCount"));
		}
		return entry;
	}
	
	private void parseInterfaceSummary(Element countsElem) throws ElementException
	{
		mInterfaceCount = getIntValue(countsElem, "InterfaceCount");
		
		mInterfaceUpCount = getIntValue(countsElem, "UpInterfaceCount");
		
		mInterfaceDownCount = getIntValue(countsElem, "DownInterfaceCount");
		
		mInterfaceAdminDownCount = getIntValue(countsElem, "AdminDownInterfaceCount");
	}
	
	/**
	 * Returns 0 after logging when the text cannot be parsed, e.g. "12a"; Integer.parseInt also
	 * throws NumberFormatException on null, so a missing field gives 0 too.
	 */
	private int getIntValue(Element ele, String fieldName)
	{
		String value = InterfaceXMLUtil.getChildText(ele, fieldName);
		int retVal = 0;
		
		try
		{
			retVal = Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			mLogger.writeErrorMessage("caught exception while processing " + fieldName);
			mLogger.writeException(e);
		}
		return retVal;
	}
	
	public int getInterfaceCount()
	{
		return mInterfaceCount;
	}

	public int getInterfaceUpCount()
	{
		return mInterfaceUpCount;
	}

	public int getInterfaceDownCount()
	{
		return mInterfaceDownCount;
	}

	public int getInterfaceAdminDownCount()
	{
		return mInterfaceAdminDownCount;
	}

	public InterfaceSummaryEntry[] getInterfaceSummaryEntries()
	{
		// Builds a new array on each call, in type-description order.
		return mEntryMap.values().toArray(new InterfaceSummaryEntry[0]);
	}
}
