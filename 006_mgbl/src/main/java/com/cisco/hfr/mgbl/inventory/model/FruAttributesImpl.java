/*
 * Stores one module operational state, passing every value through
 * State.getModuleOperStatePrettyStr before keeping it, so the getter returns the converted text,
 * or null before any set.
 */
package com.cisco.hfr.mgbl.inventory.model;

public class FruAttributesImpl {

	public String getModuleOperationalState() {
		return mModuleOperationalState;
	}
	
	public void setModuleOperationalState(String operState) {
		mModuleOperationalState = State.getModuleOperStatePrettyStr(operState);
	}
	
	public void initialize(String moduleOperationalState) {
		mModuleOperationalState = State.getModuleOperStatePrettyStr(moduleOperationalState);
	}
	
	private String mModuleOperationalState = null;

}
