package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.StringConverter;
import com.cisco.hfr.mgbl.util.XMLHelper;

import org.w3c.dom.Element;

/**
 * <code>XMLFilterNode</code> represents a single node within the Filter XML
 * file.
 * 
 * 
 */
public class XMLFilterNode implements IXMLCapable
{
	/** Filter attribute 'Name' string */
	private String       mName     = null;
	/** Filter attribute 'XPath' string */
	private String       mXPath    = null;
	/** Filter attribute 'XPath' string as an array */
	private String[]     mXPathList = null;
	/** Filter attribute 'Required' string*/
	private boolean      mRequired = false;
	/** Filter attribute 'FixedValue' string */
	private String       mFixedValue = null;

	/**
	 * Create a empty XMLFilterNode
	 */
	public XMLFilterNode()
	{
		
	}


	/**
	 * Name and XPath are read as non-optional attributes, Required and FixedValue as optional. The
	 * third argument to getAttribute marks whether the attribute is optional.
	 */
	public void loadFromXML(Element elementFilter) throws Exception
	{
		mName = XMLHelper.getAttribute(
				elementFilter,
				"Name",
				false);  //not optional
		
		mXPath = XMLHelper.getAttribute(
				elementFilter,
				"XPath",
				false);
		
		// Splits the XPath on "/" into the steps returned by getXPathList.
		mXPathList = StringConverter.splitString(mXPath,
												 "/");
		
		/*
		 * 'Required' is an optional attribute that is a boolean indicating
		 *  whether the sibling property set is required or not.
		 */
		{
			String attribute = XMLHelper.getAttribute(
					elementFilter,
					"Required",
					true);
			// Only the exact string "true" sets the flag. An absent attribute or any other
			// spelling leaves it false.
			mRequired = ("true".equals(attribute));
		}

		/*
		 * 'FixedValue' is an optional attribute that allows a property to be
		 *  statically set.
		 */
		mFixedValue = XMLHelper.getAttribute(
				elementFilter,
				"FixedValue",
				true);
	}

	/**
	 * Writes only Name and XPath as an opening tag, e.g. <Filter Name="a" XPath="b/c" >. Required
	 * and FixedValue are not written, and values are inserted as they are.
	 */
	public String writeToXML()
	{
		StringBuffer sb = new StringBuffer();
		sb.append('<')
		  .append("Filter")
		  .append(' ')
	      .append("Name")
		  .append("=\"")
		  .append(mName)
		  .append("\" ")
		  .append("XPath")
		  .append("=\"")
		  .append(mXPath)
		  .append("\" ")
		  .append('>');
		return sb.toString();
	}

	/**
	 * Gets the name of the node
	 * @return String node name
	 */
	public final String getName()
	{
		return mName;
	}
	
	/**
	 * Gets the required flag for this node
	 * @return boolean true if required or false otherwise
	 */
	public final boolean isRequired()
	{
		return mRequired;
	}
	
	/**
	 * Gets the fixed value for this node property
	 * @return String the fixed value, or null if none was given
	 */
	public final String getFixedValue()
	{
		return mFixedValue;
	}
	
	/**
	 * Gets the array of XPath steps. The array is a list of the 
	 * slash delimited path steps.
	 * @return String[]
	 */
	public String[] getXPathList()
	{
		// Returns the stored array itself, not a copy.
		return mXPathList;
	}
}
