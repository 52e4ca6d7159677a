package com.cisco.hfr.mgbl.model;

import org.w3c.dom.Element;

/**
 * The struct for its property which keeps the element and the list of number (variable token values).
 * 
 */
class NodeAndPathTokens
{
    /**
     * the element of the xml node.
     */
    private Element  mElement     = null;

    /**
     * An array of token values.
     */
    private String[] mTokenValues = null;
    
    /**
     * Count of variable tokens in the node path, kept apart from the token values array.
     */
    private int      mVariableTokenCount  = 0;

    /**
     * the Constructor.
     * 
     * @param pt the xml node .
     * @param list array of variable token values.
     * @param variableTokenCount variable token count from the node path.
     */
    public NodeAndPathTokens( Element pt, String[] list, int variableTokenCount )
    {
        mElement = pt;
        // The array is stored as passed, so changes made by the caller afterwards show through
        // getTokenValues.
        mTokenValues = list;
        mVariableTokenCount = variableTokenCount;
    }

    /**
     * This function returns the element for the node.
     * 
     * @return the element for the node.
     */
    public Element getElement()
    {
        return mElement;
    }

    /**
     * This function returns the array of token values for the node.
     * 
     * @return the array of token values for the node.
     */
    public String[] getTokenValues()
    {
        return mTokenValues;
    }
    
    /**
     * Get variable token count from the node path.
     * @return variable token count from the node path.
     */    
    public int getVariableTokenCount()
    {
        return mVariableTokenCount;
    }
}
