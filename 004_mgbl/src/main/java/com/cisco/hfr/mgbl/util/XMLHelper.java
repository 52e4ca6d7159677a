package com.cisco.hfr.mgbl.util;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static DOM lookup helpers and XML character escaping.
 */
public class XMLHelper 
{
	private static final String LT_STR		= "&lt;";
	private static final String GT_STR  	= "&gt;";
	private static final String AMP_STR		= "&amp;";
	private static final String APOS_STR	= "&apos;";
	private static final String QUOT_STR	= "&quot;";

	private static final int LT_CHAR		= 60;
	private static final int GT_CHAR 		= 62;
	private static final int AMP_CHAR		= 38;
	private static final int APOS_CHAR		= 39;
	private static final int QUOT_CHAR		= 34;

	
	/**
     * Get all children Elements with a given tag name.
     * If the parent element itself has the tag name, only the parent is returned.
     * @param startElement parent element.
     * @param tagName name of tag to look for.
     * @return array of children elements, empty if none.
     */
    public static Element[] getChildrenByTagName( Element startElement, String tagName ) 
    {
    	// Short-circuit: if the start element itself matches, its children are never examined.
    	if (startElement.getTagName().equals ( tagName ))
    	{
    		return new Element[]{startElement};
    	}
    	
        // Only direct child elements are searched, not deeper descendants.
        NodeList nl = startElement.getChildNodes();
        Element e = null;
        
        Node n = null;
        String s = null;
        ArrayList<Element> childElements = new ArrayList<Element>();

        for( int i = 0; i < nl.getLength(); i++) 
        {
            n = nl.item( i );
            if( n.getNodeType() == Node.ELEMENT_NODE ) 
            {
                e = ( Element ) n;
                s = e.getTagName();

                if( s.equals( tagName ) ) 
                    childElements.add( e );
            }
        }

        // Returns an empty array, never null, when no child matches.
        return childElements.toArray( new Element[childElements.size()] );
    }

    /**
     * Get all children elements under a given element.
     * @param startElement parent element.
     * @return an array of children elements or null if none.
     */
    public static Element[] getChildElements( Element startElement ) 
    {
        NodeList nl = startElement.getChildNodes();
        Element e = null;
        // The list is created only when an element child is found, so an element with no element
        // children returns null rather than an empty array.
        ArrayList<Element> childElements = null;

        Element[] childElementArray = null;
        Node n = null;

        for( int i = 0; i < nl.getLength(); i++) 
        {
            n = nl.item( i );
            if( n.getNodeType() == Node.ELEMENT_NODE ) 
            {
                if( childElements == null )
                    childElements = new ArrayList<Element>();

                e = ( Element ) n;
                childElements.add( e );
            }
        }

        if( childElements != null ) 
        {
            childElementArray = childElements.toArray( new Element[childElements.size()] );
        }

        return childElementArray;
    }

    /**
     * Get the string value of an attribute from an Element, throw exception for empty attribute if required.
     * 
     * @param element element from which to get the attribute value.
     * @param attributeName name of attribute
     * @param isMissingAllowed if ignore missing entry without throwing Exception.
     * @return return the attribute value. return null if not found and missing is allowed.
     * @throws Exception
     */
    public static String getAttribute( Element element, String attributeName, boolean isMissingAllowed ) throws Exception
    {
        // DOM returns an empty string for an absent attribute, so absent and empty values are
        // treated the same.
        String s = element.getAttribute( attributeName );
        if( s == null || s.length() == 0 ) 
        {
        	//Overwrite to "null", if we don't have an attribute
        	s = null;
        }
        if ( (s == null) && !isMissingAllowed) 
            throw new java.lang.Exception( attributeName +" is empty" );
        return s;
    }

    /**
     * Ger a boolean value of an attribute from an Element.
     * 
     * @param element Element from which to get the attribute
     * @param attributeName name of attributes.
     * @param defaultValue default value if the attribute does not exist.
     * @return true if the value of the attribute is "true", false otherwise.
     */
    public static boolean getBooleanAttribute( Element element, String attributeName, boolean defaultValue )
    {
    	boolean b = defaultValue;
    	
    	String value = element.getAttribute( attributeName );
        if( value != null && value.length() > 0 )
        {
        	// The match is case-insensitive. Any other non-empty value, for example "yes", gives
        	// false, not defaultValue.
        	b = Boolean.valueOf( value ).booleanValue();
        }
        
        return b;
    }

    
	/**
     * Replace all reserved characters to XML format.
     * 
     * @param unformat string to format.
     * @return formatted string.
     */
    public static String escape (String unformat)
    {
    	String fstring = unformat;
    	
    	// Null and empty input are returned unchanged.
    	if ( unformat != null && unformat.length() > 0 )
    	{
	        StringBuffer tempBuf = new StringBuffer();
	
	        for( int i = 0; i < unformat.length(); i++ )
	        {
	            switch( unformat.charAt ( i ) )
	            {
	                case LT_CHAR:
	                    tempBuf.append( LT_STR );
	                    break;
	                case GT_CHAR:
	                    tempBuf.append( GT_STR );
	                    break;
	                // Ampersands are escaped too, so text that is already escaped gets escaped
	                // again: "&lt;" becomes "&amp;lt;".
	                case AMP_CHAR:
	                    tempBuf.append( AMP_STR );
	                    break;
	                case APOS_CHAR:
	                    tempBuf.append( APOS_STR );
	                    break;
	                case QUOT_CHAR:
	                    tempBuf.append( QUOT_STR );
	                    break;
	                default:
	                    tempBuf.append( unformat.charAt ( i ) );
	                    break;
	            }
	        }
	        
	        fstring = tempBuf.toString();
    	}
        
        return fstring;
    }
    
}
