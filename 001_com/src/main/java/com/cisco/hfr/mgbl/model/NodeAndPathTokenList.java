package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A NodeList view over NodeAndPathTokens entries: item returns each entry's element, in the order
 * the entries were added.
 */
class NodeAndPathTokenList implements NodeList
{
    /**
     * List of NodeAndPathTokens objects.
     */
    private ArrayList mList = null;


    /**
     * Constructor
     */
    public NodeAndPathTokenList()
    {
        mList = new ArrayList();
    }

    /**
     * This function returns the number of nodes in the list.
     * 
     * @return the number of nodes in the list.
     */
    public int getLength()
    {
        return mList.size();
    }

    /**
     * This function returns the item at the specified index in the list.
     * 
     * @return the item at the specified index in the list.
     */
    public Node item( int index )
    {
        Element xmlNode = null;
        // An index at or past the end gives null, as NodeList requires. A negative index still
        // reaches ArrayList.get and throws IndexOutOfBoundsException.
        if ( index < getLength() )
        {
            NodeAndPathTokens pt = (NodeAndPathTokens) mList.get( index );
            xmlNode = pt.getElement();
        }
        return xmlNode;
    }

    /**
     * This function adds the NodeAndPathToken to the list.
     * 
     * @param pt the NodeAndPathToken object.
     */
    public void add( NodeAndPathTokens pt )
    {
        mList.add( pt );
    }

    /**
     * This function returns the array of numbers(token values) for the specified index item in the list.
     * 
     * @param index the index of the node .
     * @return the array of numbers(token values) for the specified index item in the list.
     */
    public String[] getVariableTokensForItem( int index )
    {
        String[] list = null;
        // Same bounds rule as item: null past the end, exception for a negative index.
        if ( index < getLength() )
        {
            NodeAndPathTokens tkns = (NodeAndPathTokens) mList.get( index );
            list = tkns.getTokenValues();
        }
        return list;
    }
}
