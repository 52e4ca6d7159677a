/*
 * Describes per-property display settings that are cloneable, mergeable and XML-capable, report
 * in-table and out-table capability, and expose horizontal bar settings.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;

public interface IDisplayProperties extends Cloneable, IXMLCapable {
	IDisplayProperties cloneDisplayProperties();

	boolean isInTableCapable();
	boolean isOutTableCapable();

    IHorizontalBarProperties getHorizontalBarProperties();

	void merge(IDisplayProperties pinDisplayProperties, boolean pinIsInAlertMode);
	
}
