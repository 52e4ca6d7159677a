/*
 * Splits the text into its runs of digits once, in the constructor, and compareTo orders values by
 * those numbers. equals and hashCode use only the text, so compareTo returns 0 only when the texts
 * are equal.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;

/**
 * A ratio of several numbers, such as "3/4" or "1:2:5". Values sort by their numbers from left to
 * right, so "2/3" comes before "10/3"; text without numbers sorts as plain text.
 */
public class CompositeRatio implements Comparable
{
	private String mValue;
	private long[] mParts;

	public CompositeRatio(String value)
	{
		mValue = value;
		ArrayList parts = new ArrayList();
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i <= value.length(); i++)
		{
			// The index one past the end reads as a space, so a trailing run of digits is still
			// stored; for example, "3/4" gives 3 and 4.
			char chr = (i < value.length()) ? value.charAt(i) : ' ';
			if (chr >= '0' && chr <= '9')
				digits.append(chr);
			else if (digits.length() > 0)
			{
				parts.add(Long.valueOf(digits.toString()));
				digits.setLength(0);
			}
		}
		mParts = new long[parts.size()];
		for (int i = 0; i < mParts.length; i++)
			mParts[i] = ((Long)parts.get(i)).longValue();
	}

	public int compareTo(Object o)
	{
		if (!(o instanceof CompositeRatio))
			return mValue.compareTo(o.toString());
		long[] other = ((CompositeRatio)o).mParts;
		for (int i = 0; i < mParts.length && i < other.length; i++)
		{
			if (mParts[i] != other[i])
				return (mParts[i] < other[i]) ? -1 : 1;
		}
		// With the same leading numbers, the one with fewer numbers comes first, e.g. "1:2" before
		// "1:2:5". Equal counts fall back to comparing the text.
		if (mParts.length != other.length)
			return mParts.length - other.length;
		return mValue.compareTo(o.toString());
	}

	public boolean equals(Object o)
	{
		return (o != null) && mValue.equals(o.toString());
	}

	public int hashCode()
	{
		return mValue.hashCode();
	}

	public String toString()
	{
		return mValue;
	}
}
