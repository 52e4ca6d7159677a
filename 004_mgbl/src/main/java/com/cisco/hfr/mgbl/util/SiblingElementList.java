/*
 * Gathers DOM nodes into a list-backed NodeList, adding a node only if it is an element with a
 * given name or has a given parent.
 */
package com.cisco.hfr.mgbl.util;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Very simple NodeList implementation.
 */
class SiblingElementList implements NodeList
{
    private ArrayList list = new ArrayList();
    
    public SiblingElementList()
    {
    }

    public Node item(int index)
    {
	return (Node) (list.get(index));
    }

    public int getLength()
    {
	return list.size();
    }

    public boolean filterAddElementNodeWithName( Node node, String name )
    {
	if (node.getNodeType() == Node.ELEMENT_NODE) {
	    // The match is exact and case-sensitive against getNodeName.
	    if (node.getNodeName().equals( name)) {
		return list.add( node );
	    }
	}
	return false;
    }

    public boolean filterAddElement( Element element, Node parent )
    {
	// The parent is compared by identity, not equality.
	if (element.getParentNode() == parent) {
	    return list.add( element );
	}
	return false;
    }

}
