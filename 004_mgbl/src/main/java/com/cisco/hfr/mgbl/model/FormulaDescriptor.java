/*
 * Launchable descriptor that reports type "IDataFormula" and accepts only classes assignable to
 * IDataFormula.
 */
package com.cisco.hfr.mgbl.model;

public class FormulaDescriptor extends AbstractLaunchableDescriptor {
	protected final String getClassType() {
		return "IDataFormula";
	}

	protected final boolean isClassImplementsInterface(Class classObject) {
		return IDataFormula.class.isAssignableFrom(classObject);
	}
}
