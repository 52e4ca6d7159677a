package com.cisco.hfr.mgbl.model;

/**
 * An formula does something more complex than simply renaming a field in the output record, or 
 * editing a field to give a particular default value or matching a specific condition and computing 
 * a field value, it actually produces a complex values for an output field
 * 
 */
public abstract class AbstractDataFormula implements IDataFormula {

	/**
	 * Set once at construction. No setter exists.
	 */
	private String mName;

	public AbstractDataFormula(String pName) {
		mName = pName;
	}

	/**
	 * Method to get the name of this data formula.
	 * 
	 * @return The name of the data formula.
	 */
	public String getFormulaName() {
		return mName;
	}

	/**
	 * Method to implement the formula on the given set of input fields.
	 * 
	 * @param pInputRecord
	 *            The input record field that has the data fields.
	 * @param pInputFields
	 *            The field names in the input record on which to apply the
	 *            formula.
	 * @param pOutputFields
	 *            The output fields.
	 * @param pFormulaOptions
	 *            Any well known formula options that tell how to apply the
	 *            formula.
	 */
	public abstract void applyFormula(IShowRecord pInputRecord,
			String[] pInputFields, String[] pOutputFields,
			String[] pFormulaOptions);
}
