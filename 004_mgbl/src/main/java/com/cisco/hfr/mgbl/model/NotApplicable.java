package com.cisco.hfr.mgbl.model;

import javax.swing.SwingConstants;

/**
 * The "N/A" value of a record attribute that does not apply. It is aligned like the values of its
 * attribute type: numbers to the right, anything else to the left.
 */
public class NotApplicable implements Comparable
{
	private short mAttrType;

	public NotApplicable(short attrType)
	{
		mAttrType = attrType;
	}

	public int getHorizontalAlignment()
	{
		// 2 to 11 are Byte to Double, 66 is HexInteger (see MetadataConstants).
		if ((mAttrType >= 2 && mAttrType <= 11) || mAttrType == 66)
			return SwingConstants.RIGHT;
		return SwingConstants.LEFT;
	}

	public int compareTo(Object o)
	{
		return toString().compareTo(o.toString());
	}

	public boolean equals(Object o)
	{
		return o instanceof NotApplicable;
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	public String toString()
	{
		return "N/A";
	}
}
