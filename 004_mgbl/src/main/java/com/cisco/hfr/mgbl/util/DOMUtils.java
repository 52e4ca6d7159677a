package com.cisco.hfr.mgbl.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOMUtils provides utilities for manipulating the JDOM structures.
 *
 */
public class DOMUtils
{
    /**
     * One outputter instance is shared by every outputString call.
     */
    private static XMLOutputter outputter = new XMLOutputter();

    /**
     * DOMBuilder converts between JDOMs and org.w3c.dom.Elements.
     */
    public static final DOMBuilder domBuilder = new DOMBuilder();

    /**
     * DOMOutputter converts between JDOMs and org.w3c.dom.Elements.
     */
    public static final DOMOutputter domOutputter = new DOMOutputter();
    
    /**
     * Marker value: DOMUtils methods which accept 'Object value' will set the
     * element to be nil if this value is passed.
     */
    public static final NilValue NIL_VALUE = new NilValue();

    /**
     * Return the text value in a JDOM Element for the given path into the element object.
     *
     * @param parent - The JDOM Element object to search.
     * @param e - The array of child Elements to traverse.
     *
     * @return The text value for the specified path, or null.
     */
    public static String getScalarValueByXMLPath(String wsdlNamespace, Element parent, String[] e)
    {
        // A null or empty path gives null, not the parent's own text.
        if (e != null && e.length > 0) {
            Element elt = parent;
            for (int i=0; i<e.length; i++) {
                // Each step follows the first child with that name; a missing step ends the walk
                // with null.
                elt = elt.getChild(e[i]);
                if (elt == null) { return null; }
            }
            return elt.getTextTrim();
        }
        return null;
    }
    
    /**
     * Return an object representation of the numeric text value of the given node.
     * Positive integers give true, other integers give false; empty or
     * non-numeric text gives the default.
     * 
     * @param trueOrFalse
     * @param defaultToReturn
     * @return
     */
    public static Boolean convertStringToBoolean(String trueOrFalse, boolean defaultToReturn)
    {
        // "3" gives true, "0" and "-2" give false, and "true" gives the default because it is not
        // an integer.
        if (trueOrFalse == null || trueOrFalse.length() == 0)
        {
            return new Boolean(defaultToReturn);
        }
        else
        {
            try
            {
                int intval = Integer.parseInt(trueOrFalse);
                if (intval > 0)
                {
                    return new Boolean(true);
                }
                else
                {
                    return new Boolean(false);
                }
            }
            catch (Exception ex)
            {
                // some string we don't know about?
                return new Boolean(defaultToReturn);
            }
        }
    }

    /**
     * Create an element of the given name as a child of the given parent, then
     * assign the value as the element's text contents.
     *
     * @param wsdNamespace - namespace for the document.
     * @param parent -
     * @param e -
     * @param val 
     */
    public static void addScalarValueToXMLTree(String wsdNamespace, Element parent, String[] e, Object val)
    {
        addScalarValueToXMLTree(wsdNamespace, parent, e, val, true);
    }
    
    /**
     * With ignoreNull false, a null value still adds an empty leaf element.
     */
    public static void addScalarValueToXMLTree(String wsdNamespace, Element parent, String[] e, Object val, boolean ignoreNull)
    {
        if (e != null && e.length > 0) {
            if (val == null && ignoreNull) return;
            int numElts = e.length;
            // The leaf is built before any intermediate element is created, so an empty-string
            // value returns with the tree unchanged.
            Element lastChild = new Element(e[numElts-1]);
            // NIL_VALUE is matched by identity, so only the shared marker instance produces the
            // nil attribute.
            if (val == NIL_VALUE) {
                lastChild.setAttribute(new FreenameAttribute("xsi:nil","true"));
            }
            else if (val != null) {
                String valStr = val.toString();
                if(valStr.length() < 1)
                    return;
                lastChild.setText(valStr);
            }
            // Intermediate elements are reused when present, but the leaf is always appended, so
            // repeated calls add sibling leaves of the same name.
            Element elt = parent;
            for (int i=0; i<numElts-1; i++) {
                if (elt.getChild(e[i]) == null) {
                    elt.addContent(new Element(e[i]));
                }
                elt = elt.getChild(e[i]);
            }
            elt.addContent(lastChild);
        }
    }
    
    /**
     * Adds an empty leaf element at the given path, creating missing
     * intermediate elements.
     *
     * @param parent - The JDOM Element object to insert into.
     * @param path - The array of child Elements to traverse.
     */
    public static void addEmptyLeafToXMLTree(Element parent, String[] path)
    {
        if (path != null && path.length > 0)
        {
            int numElts = path.length;
            // The leaf is appended even if a child of that name already exists; intermediate
            // elements are reused.
            Element lastChild = new Element(path[numElts-1]);
            Element elt = parent;
            for (int i=0; i<numElts-1; i++)
            {
                if (elt.getChild(path[i]) == null) {
                    elt.addContent(new Element(path[i]));
                }
                elt = elt.getChild(path[i]);
            }
            elt.addContent(lastChild);
        }
    }

    /**
     * Add an element to an XML tree; Note: the name of the Element must
     * match the name of the last element in the path.
     *
     * @param parent - The JDOM Element object to insert into.
     * @param path - The path within the parent.
     * @param element - The JDOM Element to add.
     */
    public static void addElementToXMLTree(Element parent, String[] path,
                                           Element element)
    {
        if (path != null && path.length > 0 && element != null)
        {
            // Passing length - 1 creates every path component except the last, which is the
            // element's own name.
            addElementToXMLTree(parent, path, element, path.length - 1);
        }
    }
    /**
     * Pull contents from one element to another.
     *
     * @param target - The JDOM Element object to add to.
     * @param source - The JDOM Element to pull from.
     */
    @SuppressWarnings("unchecked")
    public static void transferChildrenBetweenElements(Element target, Element source)
    {
      transferChildrenBetweenElements(target,source,false);
    }
    /**
     * Pull contents from one element to another.
     *
     * @param target - The JDOM Element object to add to.
     * @param source - The JDOM Element to pull from.
     * @param somethingLikeMerge - If true, children with the same name as an
     *                             existing target child are merged into it.
     */
    @SuppressWarnings("unchecked")
    public static void transferChildrenBetweenElements(Element target, Element source, boolean somethingLikeMerge)
    {
        // A null target or source makes this a no-op.
        if (target == null || source == null) { return; }
        
        // getChildren returns a live list, so removing a child from source shrinks it; the loop
        // always takes index 0 until the list is empty.
        List chs = source.getChildren();
        boolean append = true;
        while (chs.size() > 0) {
          Element child = (Element)chs.get(0);
            append = true;
            
            if(somethingLikeMerge)
            {
                // When merging, a same-named target child takes over the source child's element
                // children recursively. The source child itself is dropped, along with its text
                // and attributes.
                Element existingElt = target.getChild(child.getName());
                if(existingElt != null)
                {
                    DOMUtils.transferChildrenBetweenElements(existingElt,child,true);
                    append = false;
                } 
            }
            
            // now regardless of whether we attached this child below, remove it from source
            source.removeContent(child);
            if(append)
                target.addContent(child);
        }
    }

    /**
     * Add an element to an XML tree; Note: the name of the Element must
     * match the name of the last element in the path.
     *
     * @param parent - The JDOM Element object to insert into.
     * @param path - The path within the parent.
     * @param element - The JDOM Element to add.
     * @param endOfFullPath - Number of path components to create before adding;
     *                        out-of-range values use the full path minus the last component.
     */
    @SuppressWarnings("unchecked")
    public static void addElementToXMLTree(Element parent, String[] path,
                                           Element element, int endOfFullPath)
    {
        if (path != null && path.length > 0 && element != null)
        {
            int numElts = path.length-1;
            // For path {a,b,c} the default creates a and b. endOfFullPath 1 creates only a and
            // then looks for c under a. A value of -1 or 5 falls back to 2.
            if(endOfFullPath >= 0 && endOfFullPath <= numElts)
                numElts = endOfFullPath;
            Element elt = parent;
            for (int i=0; i<numElts; i++) {
                if (elt.getChild(path[i]) == null) {
                    elt.addContent(new Element(path[i]));
                }
                elt = elt.getChild(path[i]);
            }
            // If a same-named element already exists, only the new element's children are moved
            // into it (without merging), and the element itself is never attached.
            Element existingElt = elt.getChild(path[path.length-1]);
            if (existingElt != null)
            {
            	DOMUtils.transferChildrenBetweenElements(existingElt,element);
            }
            else {
                elt.addContent(element);
            }
        }
    }

    /**
     * Assemble the XML tree based on the provided array of element names.  If none
     * of the elements exist, they'll be created.
     *
     * @param element - The JDOM Element object to traverse.
     * @param paths - The path to assemble.
     */
    public static void assembleXMLTree(Element element, String[] paths)
    {
        if (paths != null && paths.length > 0)
        {
            int length = paths.length;
            Element node = element;
            for (int i=0; i<length; i++)
            {
                // Existing elements along the path are reused; only missing ones are created.
                if (node.getChild(paths[i]) == null)
                {
                    node.addContent(new Element(paths[i]));
                }
                node = node.getChild(paths[i]);
            }
        }
        return;
    }

    /**
     * Return the JDOM matching an XML path, or null.
     *
     * @param parent - The JDOM node to traverse.
     * @param paths - The array of path components.
     *
     * @return The JDOM node at the path, or null.
     */
    public static Element getElementByPath(Element parent, String[] paths)
    {
        // An empty path gives null rather than the parent.
        if (paths != null && paths.length > 0)
        {
            Element node = parent;
            for (int i=0; i<paths.length; i++)
            {
                node = node.getChild(paths[i]);
                if (node == null) {
                    return null;
                }
            }
            return node;
        }
        return null;
    }

    /*
     * Follows the first matching element along the first path, then along the
     * second path, and returns the last node list found (empty or null if a step fails).
     */
    public static NodeList getNodeList(org.w3c.dom.Element parentElem,
            String[] xmlpath, String[] xmlpath1) {
        org.w3c.dom.Element rootElem = parentElem;
        NodeList nodes= null;

        if (xmlpath != null) {
            for (int i = 0; i < xmlpath.length; i++) {
                // getElementsByTagName searches all descendants in document order, so item(0) may
                // be a deeper match, not a direct child.
                nodes = rootElem.getElementsByTagName(xmlpath[i]);
                // A failed step returns that empty list. If both paths are null or empty, the
                // result is null.
                if (nodes == null || nodes.getLength() == 0)
                    return nodes;
                rootElem = (org.w3c.dom.Element) nodes.item(0);
            }
        }
        if (xmlpath1 != null) {
            for (int i = 0; i < xmlpath1.length; i++) {
                nodes = rootElem.getElementsByTagName(xmlpath1[i]);
                if (nodes == null || nodes.getLength() == 0)
                    return nodes;
                rootElem = (org.w3c.dom.Element) nodes.item(0);
            }
        }
        return nodes;
    }

    /**
     * Construct the XML header record out of the array of element names.
     *
     * @param elements - The elements which compose the path to the XML value.
     *
     * @return builds the XML header string.
     */
    public static String createXMLHeader(String[] elements)
    {
        if (elements == null) {
            return "";
        }
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < elements.length; i++) {
            // Names are inserted as-is without escaping: {"a","b"} gives "<a><b>".
            value.append("<").append(elements[i]).append(">");
        }
        return value.toString();
    }

    /**
     * Construct the XML footer record out of the array of element names.
     *
     * @param elements - The elements which compose the path to the XML value.
     *
     * @return builds the XML footer string.
     */
    public static String createXMLFooter(String[] elements)
    {
        if (elements == null) {
            return "";
        }
        StringBuffer value = new StringBuffer();
        // Names are closed in reverse order, so {"a","b"} gives "</b></a>", matching
        // createXMLHeader.
        for (int i = elements.length - 1; i >= 0; i--) {
            value.append("</").append(elements[i]).append(">");
        }
        return value.toString();
    }

    /**
     * Return a value from the XML element using a given key.
     *
     * @param element - The JDOM element.
     * @param key - The key to the attribute.
     *
     * @return      The attribute value.
     */
    public static String getString(Element element, String key)
    {
        Attribute attr = element.getAttribute(key);
        if(attr == null)
            return null;

        return attr.getValue();
    }

    /**
     * Return an array of strings using a given a key.
     *
     * @param element - The JDOM element.
     * @param key - The key to the object.
     * @param delimiter - The delimiter.
     *
     * @return    An array of strings.
     */
    public static String[] getStrings(Element element, String key,
                                      String delimiter)
    {
        String value = DOMUtils.getString(element, key);

        if(value == null)
            return null;

        return StringConverter.splitString(value, delimiter);
    }

    /**
     * Return an short using a given JDOM element and a given key.
     *
     * @param element - The JDOM element.
     * @param key - The key to the object.
     *
     * @return    Short value.
     */
    public static short getShort(Element element, String key)
    {
        String value = DOMUtils.getString(element, key);
        return StringConverter.getShortFromString(value);
    }

    /**
     * Return a boolean given a key.
     *
     * @param element - The JDOM element.
     * @param key - The key to the object.
     *
     * @return    Boolean object.
     */
    public static Boolean getBoolean(Element element, String key)
    {
        String value = DOMUtils.getString(element, key);
        if(value != null)
        {
            // The Boolean(String) constructor gives true only for "true" in any letter case; every
            // other value gives false.
            return new Boolean(value);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the value of the named attribute, or the given default if it is missing.
     *
     * @param parent - The JDOM element.
     * @param name - The name of the attribute.
     * @param message - The default value to return if the attribute is missing.
     *
     * @return    The attribute value or the default.
     */
    public static String getString(Element parent, String name, String message)
    {
        Attribute attr = parent.getAttribute(name);
        return attr == null ? message : attr.getValue();
    }

    /**
     * Add an element array as children to the JDOM element.
     *
     * @param parent - the parent JDOM element.
     * @param children - list of child elements.
     */
    public static void addEmptyChildrenToElement(Element parent, String [] children)
    {
        for(int i=0; i < children.length; i++)
            parent.addContent(new Element(children[i]));
    }

    /**
     * Make sure the given path exists, and return all elements in that path.
     *
     * @param parent - the parent JDOM element.
     * @param children - list of child elements.
     * @param startAt - start index in element name array
     * @param endAt - end index in element name array
     *
     * @return An array of elements created in the hierarchy
     */
    public static Element[] addHierarchyByPath(Element parent, String[] children, int startAt, int endAt)
    {
    	// startAt and endAt are both inclusive: 1..3 yields 3 elements. endAt equal to startAt - 1
    	// yields an empty array. Existing elements are reused, first match by name.
    	Element[] path = new Element[endAt-startAt+1];
    	Element currElt = parent;
        for(int i=startAt; i <= endAt; i++) {
        	if (currElt.getChild(children[i]) == null) {
        		currElt.addContent(new Element(children[i]));
        	}
        	currElt = currElt.getChild(children[i]);
        	path[i-startAt] = currElt;
        }
        return path;
    }

    /**
     * Create an element for a hierarchy structure, doesn't handle arrays.
     *
     * @param children - list of element names; assumed to be ordered.
     *
     * @return Elements which were created based on the array of element names.
     */
    public static Element[] createHierarchyElements(String[] children)
    {
        // children must hold at least one name; path[0] is the detached root and the last entry is
        // the leaf.
        Element[] path = new Element[children.length];
        path[0] = new Element(children[0]);

        for(int i=1; i < children.length; i++)
        {
            path[i] = new Element(children[i]);
            path[i-1].addContent(path[i]);
        }

        return path;
    }

    /**
     * Create elements for a hierarchy structure, doesn't handle arrays.
     *
     * @param children - list of element names; assumed to be ordered.
     *
     * @return Elements which were created based on the array of element names.
     */
    public static Element[] createHierarchyElements(String[] children, int startAt, int endAt)
    {
        // Uses the inclusive range startAt..endAt, so 2..4 builds a three-level chain rooted at
        // children[2].
        Element[] path = new Element[endAt-startAt+1];
        path[0] = new Element(children[startAt]);

        for(int i=1; i < path.length; i++)
        {
            path[i] = new Element(children[startAt+i]);
            path[i-1].addContent(path[i]);
        }

        return path;
    }

    /**
     * Output a string in XML format for the JDOM element.
     *
     * @param e - The JDOM element.
     *
     * @return    String containing the XML representation of the element.
     */
    public static String outputString(Element e)
    {
        if(e != null)
            return outputter.outputString(e);
        else
            return null;
    }

    /**
     * Output a string in XML format for the DOM element.
     *
     * @param e - The W3C DOM element.
     *
     * @return    String containing the XML representation of the element.
     */
    public static String outputString(org.w3c.dom.Element e)
    {
        // The DOM element is converted to JDOM first, so the output uses the same outputter
        // formatting as the JDOM overload.
        if(e != null)
            return outputString(buildElement(e));
        else
            return null;
    }

    /**
     * Prepend an array of objects into an existing vector.
     *
     * @param toPrepend - The array of objects to prepend.
     * @param vec - The existing vector.
     */
    @SuppressWarnings("unchecked")
    public static void prependArrayToVector(Object[] toPrepend, Vector vec)
    {
        // Walking backwards keeps toPrepend's order at the front. An entry already in vec is moved
        // rather than duplicated: vec [c,a] with toPrepend [a,b] becomes [a,b,c].
        for(int i=toPrepend.length-1; i>=0; i--)
        {
            if(vec.contains(toPrepend[i]))
                vec.remove(toPrepend[i]);
            vec.insertElementAt(toPrepend[i], 0);
        }
    }
    
    /**
     * Takes a collection, and returns a string containing a string representation of 
     * each object followed by the delimiter. 
     * 
     * @param c collection
     * @param delimiter
     * @return
     */
    
    public static String outputCollection(AbstractCollection c, String delimiter)
    {
        // The delimiter follows every item, including the last: [a,b] with "," gives "a,b,". An
        // empty collection gives "".
        StringBuffer buffer = new StringBuffer();
        Iterator it = c.iterator();
        while (it.hasNext())
        {
            buffer.append(it.next().toString()).append(delimiter);
        }
        
        return buffer.toString();
    }

    /**
     * Wrap up a DOM tree within a JDOM.
     *
     * @param rootE - The DOM version.
     *
     * @return   The JDOM version with content from the DOM.
     */
    public static Element buildElement(
        org.w3c.dom.Element rootE)
    {
        return domBuilder.build(rootE);
    }

    /**
     * Creates an empty W3C DOM element with the given name.
     *
     * @param name - element name
     * @return the element, or null if the conversion fails
     */
    public static org.w3c.dom.Element getEmptyElement(String name)
    {
        Element ele = new Element(name);
        try {
            return domOutputter.output(new org.jdom.Document(ele)).getDocumentElement();
        } catch (JDOMException e) {
        	// A failed conversion returns null rather than throwing.
        	return null;
        }
    }

    /**
     * Add given value to an existing JDOM node after making sure that
     * all the nodes specified by the given 'name array' exists. If not, create them.
     *
     * @param parent - The parent JDOM element.
     * @param name - The name array of child JDOM elements to search.
     * @param val - The value to assign to the element under question.
     */
	public static void addValueToElementByPath(Element parent,
			String[] name, Object val) {
        if (name != null && name.length > 0)
        {
        	// A null value creates nothing. An empty string still creates the path with an empty
        	// leaf.
        	if(val == null)
        		return;
            
        	String infoText = val.toString();	
        	Element[] nodeHierarchy = addHierarchyByPath(parent, name, 0, name.length - 1);
            // setText replaces any content the existing leaf already had.
            nodeHierarchy[nodeHierarchy.length - 1].setText(infoText);
        }
        return;
	}
    
    /**
     * Allows a query of sibling elements
     * Return the child elements of this element given the element tag name
     *
     * @param parent       The element whose children are returned
     * @param tagName      The name of the tag to match on
     * @return             A list of matching sibling element nodes
     */
    public static NodeList getChildElementsByTagName(org.w3c.dom.Element parent, String tagName)
    {
      // getChildNodes includes text and other non-element nodes, so the count includes them.
      NodeList nl = parent.getChildNodes();
      int size = nl.getLength();

      if(size == 0)
        //No nodes to be searched
        return nl;

      //Note: This shortcut covers only the simple unique case
      if (size == 1 && nl.item(0).getNodeType() == nl.item(0).ELEMENT_NODE && nl.item(0).getNodeName().equals(tagName)) {
          // The original list is returned only when its sole node is a matching element; every
          // other case is rebuilt through SiblingElementList.
          return nl;
      }

      SiblingElementList list = new SiblingElementList();
      for(int i=0; i < size; i++) {
        Node n = nl.item(i);
        list.filterAddElementNodeWithName(n, tagName);
      }
      return list;
    }

   /**
    * Allows a query of descendant elements in one quick sweep
    * Return the descendant elements with the given tag name that share the
    * parent of the first match
    *
    * @param parent       The element whose descendants are returned
    * @param tagName      The name of the tag to match on
    * @return             A list of matching sibling element nodes
    */
   public static NodeList getChildElementsForSameParent(org.w3c.dom.Element parent, String tagName)
   {
       // getElementsByTagName matches descendants at any depth. The parent of the first match in
       // document order becomes the reference parent.
       NodeList nl = parent.getElementsByTagName(tagName);
       int size = nl.getLength();

       if (size==0) return nl;

       if (size ==1 ) {
           org.w3c.dom.Element ele = (org.w3c.dom.Element)nl.item(0);
           // A single match is returned directly only when it is a direct child of parent.
           if (ele.getParentNode()==parent) return nl;
       }

       SiblingElementList list = new SiblingElementList();
       Node tmpNode = nl.item(0).getParentNode();
       for(int i=0; i < size; i++) {
         list.filterAddElement((org.w3c.dom.Element)nl.item(i), tmpNode);
       }
       return list;
   }
    
    /**
	 * @param parent
	 * @param name
	 * @return trimmed text of the named child, or null
	 */
	public static final String getChildValue(Element parent, String name) {		
		Element child = parent.getChild(name);
		if(child != null)
		return child.getTextTrim();
		return null;
		
	}
	/**
	 * @param parent
	 * @param name
	 * @param value
	 */
	public static final void addChildElementValue(Element parent, String name, Object value) {
		// Any null argument makes this a no-op; an empty-string value still adds an element.
		if(value == null || name == null || parent == null)
			return;
		Element child= new Element(name);
		child.setText(value.toString());
		parent.addContent(child);
	}

      /**
       * Inserts the element "inserted" before the other elements in the parent.
       * @param parent Parent
       * @param inserted Element to be inserted.
       */
      private static final void insertElement(Element parent, Element inserted)
      {

        List children = new ArrayList(parent.getChildren());
        Iterator it = children.iterator();
        java.util.ArrayList texts = new java.util.ArrayList();
        for(int i = 0 ; i< children.size() ; i ++ )
        {
        	Object child = children.get(i);
        	if(child instanceof Element)
        	{
        		parent.removeContent((Element)child);
        		texts.add(child);
        	}
        }
        parent.addContent(inserted);
        Iterator ltr = texts.iterator();
        while(ltr.hasNext())
        	parent.addContent(( Element)ltr.next());
      }

      /**
       * Builds the hierarchy given by nodes with value as text of the last
       * element, and inserts it before the other elements of elementToAddTxt.
       * @param elementToAddTxt Element to which the hierarchy is added
       * @param nodes Element names of the hierarchy
       * @param value Value to be inserted
       */
      public static final void insertElement(Element elementToAddTxt, String[] nodes,String value)
      {
        // nodes must be non-empty; value becomes text of the innermost element, and the outermost
        // element is inserted.
        Element[] es = createHierarchyElements(nodes);
        es[es.length - 1].addContent(value);
        insertElement(elementToAddTxt, es[0]);
      }

}
