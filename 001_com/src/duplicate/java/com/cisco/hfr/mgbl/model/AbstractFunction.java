/*
 * Holds the function name set at construction and a logger field that subclasses fill in, such as
 * on their first applyFunction call.
 */
package com.cisco.hfr.mgbl.model;

public abstract class AbstractFunction implements IGroupFunction {
    protected ILogger mLogger = null;
    
    private String mFunctionName = null;
    
    public AbstractFunction(String pFunctionName) {
        mFunctionName = pFunctionName; 
    }
    
    /**
     * @see com.cisco.hfr.mgbl.model.IGroupFunction#getFunctionName()
     */
    public String getFunctionName() {
        return mFunctionName;
    }
}
