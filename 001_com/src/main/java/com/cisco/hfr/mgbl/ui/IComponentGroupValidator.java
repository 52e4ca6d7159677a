/*
 * Pairs a boolean validate check with an error message for a component group.
 */
package com.cisco.hfr.mgbl.ui;

public interface IComponentGroupValidator {
	public boolean validate();

	public String getErrorMessage();
}
