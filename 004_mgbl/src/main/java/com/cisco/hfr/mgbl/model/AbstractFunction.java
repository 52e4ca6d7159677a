package com.cisco.hfr.mgbl.model;

/**
 * Base class for functions
 * 
 */
public abstract class AbstractFunction implements IGroupFunction {
	
	/** The logger used by derived classes */
	protected ILogger mLogger = null;
	
	//! the name of the function
	private String mFunctionName = null;
	
	/**
	 * fName is returned by getFunctionName. mLogger stays null until a subclass or caller sets it.
	 */
	public AbstractFunction(String fName){
		mFunctionName = fName;
	}
	
	/**
	 * Gets the name of the function
	 * 
	 * @return  Name of this function
	 */
	public String getFunctionName() {
		return mFunctionName;
	}
		
}
