package com.cisco.hfr.mgbl.model;

/**
 * This interface describes a constraint that will be used to control
 * data combining functionality.
 */
public interface IJoinConstraint {
	/**
	 * Property name on the local (primary) side of the join.
	 */
	String getLocalPropertyName();

	String getForeignPropertyName();
}
