/*
 * Static DOM helpers for the inventory XML: finding a child element by tag, reading its text,
 * splitting a decimal class code into 16-bit halves, and reading a value under a Naming child.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InvXMLUtil
{
	public static final Element getChildByElementName(Element anElement, String aChildName)
	{
		NodeList xChildren = anElement.getChildNodes();

		for (int i = 0; i < xChildren.getLength(); i++)
		{
			// Only direct children are searched, the tag must match exactly, case included, and
			// the first match wins.
			if (xChildren.item(i).getNodeType() == Node.ELEMENT_NODE &&
			    ((Element)xChildren.item(i)).getTagName().equals( aChildName ))	
			{
				return ((Element) xChildren.item(i));
			}
		}
		return null;
	}
	
	// Major Type is held in the upper 16 bits of the class code
	public final static int getMajorType(String aCompositeClassCode)
	{
		int anMajorType = -1;
		
		if (aCompositeClassCode != null)
		{
			try
			{
				// Parsed as a signed decimal; e.g. "524289" is 0x80001, giving major 8 and minor
				// 1. A string that does not parse leaves -1.
				anMajorType = Integer.valueOf(aCompositeClassCode).intValue() >> 16;
			}
			catch (Exception exc) {}
		}
		
		return anMajorType;
	}
	
	// Minor Type is held in the lower 16 bits of the class code
	public final static int getMinorType(int anMajorType, String aCompositeClassCode)
	{
		int aMinorType = -1;
		
		// A major type of -1, from a null or unparseable code, skips parsing and returns -1 too.
		if (anMajorType != -1)
		{
			try
			{
				aMinorType = Integer.valueOf(aCompositeClassCode).intValue() & 0xffff;
			}
			catch (Exception exc) {}
		}
		
		return aMinorType;	
	}
	
	public final static String getText(Element anElement)
	{
		NodeList xChildren = anElement.getChildNodes();

		for (int i = 0; i < xChildren.getLength(); i++)
		{
			// Only the first text child is used, so whitespace before a child element yields an
			// empty string.
			if (xChildren.item(i).getNodeType() == Node.TEXT_NODE)
				return (xChildren.item(i).getNodeValue().trim());
		}
		return null;
	}
	
	public final static String getNamingAttribute(Element anElement, String anAttributeName)
	{
		Element aNamingElement = getChildByElementName( anElement, MDAXMLConstants.NAMING );
		if (aNamingElement != null)
		{
			Element anAttributeElement = getChildByElementName( aNamingElement, anAttributeName );
			if (anAttributeElement != null)
				return getText(anAttributeElement);
		}
		return null;
	}
	
}
