package com.cisco.hfr.mgbl.model;

/**
 * This class provides a simple implementation of {@linkplain ICondition}.
 * <p>&nbsp;
 *
 */
public class CompoundCondition extends AbstractCondition {

	public CompoundCondition() {
		super();
	}

	/**
	 * @return the type 
	 */
	public final short getType() {
		// The type is fixed at 0, and final keeps subclasses from changing it.
		return 0;
	}
}
