/*
 * Static helpers that walk a DOM tree by tag name and read trimmed element text. Each lookup
 * checks direct children only. getElementNodeList follows a path of tag names, taking the first
 * match at each step, and getElementTextByPath and getQuerySpaceElement build on it.
 * getNamingAttribute reads text two levels down, under a Naming child.
 */
package com.cisco.hfr.mgbl.util;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDOMHelper{
	
	private static final String NAMING = "Naming";
	
	/**
	 * Returns the first direct child element, in document order, whose tag equals name, or null
	 * when none matches.
	 */
	public static final Element getChildByElementName(Element e, String name){

        NodeList nl = e.getChildNodes();

        for(int i = 0;i < nl.getLength();i++){
            if((nl.item(i)).getNodeType() == Node.ELEMENT_NODE){
                if((((Element) nl.item(i)).getTagName()).equals(name)){
                    return (Element) nl.item(i);
                }
            }
        }
        
        return null;
    }

    /**
     * Returns the trimmed value of the first direct text child, or null if there is none; later
     * text nodes are not joined in.
     */
    public static final String getElementText(Element e){

        NodeList nl = e.getChildNodes();
        for(int i=0;i<nl.getLength();i++){
            if(((nl.item(i)).getNodeType()) == Node.TEXT_NODE){
                return (nl.item(i)).getNodeValue().trim();
            }
        }
        
        return null;
    }

    /**
     * Reads the text of e/Naming/attName and returns null if either level is missing.
     */
    public static final String getNamingAttribute(Element e,String attName){
        Element child = getChildByElementName(e,NAMING);
        if(child != null){
            Element grandChild = getChildByElementName(child,attName);
            if(grandChild != null)
                return getElementText(grandChild);
        }
        return null;

    }

    public static final String getChildElementText(Element e,String childName){
         Element l_Child = getChildByElementName(e,childName);
         if(l_Child != null){
            return getElementText(l_Child);
        }else{
        	return null;
        }
    }
	/**
	 * If parent itself has the tag, it alone is returned; otherwise every matching direct child is
	 * returned, possibly as an empty array.
	 */
	public static Element[] getChildrenByTagName(Element parent, String name) {
		if (parent.getTagName().equals(name))
			return new Element[] { parent };
		NodeList nl = parent.getChildNodes();
		String str = null;
		Element el = null;
		ArrayList<Element> pElements = new ArrayList<Element>();
		for (int i = 0; i < nl.getLength(); i++) {
			
			Node n = nl.item(i);
			
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				str = ((Element) n).getTagName();
				if (str.equals(name)) {
					pElements.add((Element) n);
				}
			} 
		}
		return pElements.toArray(new Element[pElements.size()]);
	}
	/**
	 * Descends into the first matching child for every name but the last, then returns the
	 * children that match the last name. If a step finds nothing, the loop breaks with i below
	 * names.length-1, so the result is null; an empty names array also gives null.
	 */
	public static final NodeList getElementNodeList(Element node,String[] names) {
		Element rootNode = node;
		NodeList tmpNodes = null;
		int i;
		for (i=0;i <names.length-1;i++) {
			NodeList stepNodes = DOMUtils.getChildElementsByTagName(node, names[i]);
			if ((stepNodes == null) || (stepNodes.getLength() == 0))
				break;
			node = (Element)stepNodes.item(0); 
		}

		if (i == (names.length-1))
			tmpNodes = DOMUtils.getChildElementsByTagName(node, names[i]);
		return tmpNodes;
	}
	
	public static String getElementTextByPath(Element node,String[] names) {
		String text = null;
		NodeList nodes = getElementNodeList(node,names);
		if (nodes != null && nodes.getLength() > 0) {
			text = XMLDOMHelper.getElementText((Element)nodes.item(0));
		}
		 
		return text;
	}
	
	/**
	 * Maps space 1 to 5 to a child of Get: space 2 builds the path Get/Operational and returns its
	 * first match, or null.
	 */
	public static Element getQuerySpaceElement(Element rootElement, byte space) {
		Element tmpElem = null;
		String[] Names = new String[2];
		Names[0] = "Get";
		switch (space) {
		case 1:
			Names[1] = "Configuration";
			break;
		case 2:
			Names[1] = "Operational";
			break;
		case 3:
			Names[1] = "Action";
			break;
		case 5:
			Names[1] = "AdminConfiguration";
			break;
		case 4:
			Names[1] = "AdminOperational";
			break;
		default:
			break;
		}

		NodeList nList = getElementNodeList(rootElement, Names);
		if (nList != null && nList.getLength() > 0)
			tmpElem = (Element) nList.item(0);
		return tmpElem;
	}
}
