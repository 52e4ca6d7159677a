package com.cisco.hfr.mgbl.vf;

/**
 * A join referencing property.
 */
public interface IJoinProperty extends IShowProperty {
	/**
	 * Name of the foreign property.
	 * Also the name of the node to fetch one instance from the foreign record.
	 * @return property name.
	 */
	public String  getForeignPropertyName();
}
