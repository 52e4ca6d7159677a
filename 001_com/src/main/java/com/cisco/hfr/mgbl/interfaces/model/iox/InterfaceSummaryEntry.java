/*
 * Holds one interface type's description with its total, up, down and admin-down counts;
 * InterfaceSummary fills it through the setters while parsing an Entry element, then hands it out
 * through its getters.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

public class InterfaceSummaryEntry
{
	/**
	 * Null until set; InterfaceSummary uses it as the map key, so entries are ordered by it.
	 */
	private String mInterfaceTypeDesc = null;
	private int mInterfaceCount = 0;
	private int mInterfaceUpCount = 0;
	private int mInterfaceDownCount = 0;
	private int mInterfaceAdminDownCount = 0;
	
	public InterfaceSummaryEntry()
	{
		
	}
	
	public void setInterfaceTypeDesc(String string) {
		mInterfaceTypeDesc = string;
	}

	public void setInterfaceCount(int i) {
		mInterfaceCount = i;
	}

	public void setInterfaceUpCount(int i) {
		mInterfaceUpCount = i;
	}

	public void setInterfaceDownCount(int i) {
		mInterfaceDownCount = i;
	}

	public void setInterfaceAdminDownCount(int i) {
		mInterfaceAdminDownCount = i;
	}

	public String getInterfaceTypeDesc()
	{
		return mInterfaceTypeDesc;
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

	public int getInterfaceAdminDownCount() {
		return mInterfaceAdminDownCount;
	}

}
