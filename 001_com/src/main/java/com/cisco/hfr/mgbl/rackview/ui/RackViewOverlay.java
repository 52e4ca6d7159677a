/*
 * Base for rack overlays: init and reinit do nothing, and destroy drops the parent rack reference.
 */
package com.cisco.hfr.mgbl.rackview.ui;

public abstract class RackViewOverlay {

	protected RackViewRack mParentRack = null;
	
	public RackViewOverlay(RackViewRack parent) {
		mParentRack = parent;
	}
	
	public void init() {
	}
	
	public void reinit() {
	}
	
	public void destroy() { 
		mParentRack = null;
	}
}
