/*
 * An object with no state whose toString returns null instead of text.
 */
package com.cisco.hfr.mgbl.util;

class NilValue
{
    public NilValue()
	{
	}

	@Override
	public String toString()
	{
		return null;
	}
}
