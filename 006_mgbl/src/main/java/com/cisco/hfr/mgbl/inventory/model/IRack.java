package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents a chassis 
 *
 */
public interface IRack extends IManagedObject {
	
	/**
	 * Returns the original coded name for this chassis.
	 * @return  Rack Model in CAPS as a String value.
	 */
	public String getRackType();
	
	/**
	 * Returns the alarm severity of the rack.
	 * @return Integer alarm severity.
	 */
	public Integer getAlarmSeverity();
		
}
