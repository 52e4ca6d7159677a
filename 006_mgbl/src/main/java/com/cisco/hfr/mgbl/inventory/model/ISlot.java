package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents a slot
 * An instance of this interface would represent a LC/RP/FAB/PEM/FAN...
 *
 */
public interface ISlot extends IManagedObject {

	/**
	 *  slot front card 
	 */
	public static final String FRONT_CARD = "1";

	/**
	 * slot rear  card
	 */
	public static final String REAR_CARD = "0";

	/**Return slot exist or not,true for existing,otherwise,false.
	 * @return True for exist,otherwise, false.
	 */
	public Boolean getHasEntity();

	}
