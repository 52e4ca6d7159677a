/*
 * Declares how show properties are fetched by key name and how all key names are listed.
 */
package com.cisco.hfr.mgbl.vf;

public interface IAttributePool {
	public IShowProperty[] getAttributesByKeyName(String keyName);
	public String[] getAllKeyNames();
}
