package com.cisco.hfr.mgbl.model;

/**
 * Base class for formulas
 * 
 */

public abstract class AbstractDataFormula implements IDataFormula {
	//! the name of the formula
	private String mName;
	
	/**
	 * catName is kept unchanged as the formula name returned by getFormulaName.
	 */
	public AbstractDataFormula(String catName){
		mName = catName;
	}
	
	/**
	 * Gets the name of the formula.
	 * 
	 * @return  Name of this formula
	 */
	public String getFormulaName() {
		return mName;
	}
	
	/**
	 * Must be overwritten in derived classes. Applies the formula to the record.
	 * @param recordIn input record
	 * @param inputNames names of input fields 
	 * @param outputNames names of output fields
	 * @param otherNames further field names
	 * @see com.cisco.hfr.mgbl.model.IDataFormula#applyFormula(IShowRecord, String[], String[], String[])
	 */	
	abstract public void applyFormula(IShowRecord recordIn, String[] inputNames, String[] outputNames, String[] otherNames);

}
