package com.cisco.hfr.mgbl.model;

/**
 * Launchable descriptor whose class must implement IGroupFunction.
 */
public class GroupFunctionDescriptor extends AbstractLaunchableDescriptor {
	protected final String getClassType() {
		return "IGroupFunction";
	}

	protected final boolean isClassImplementsInterface(Class classObject) {
		return IGroupFunction.class.isAssignableFrom(classObject);
	}
}
