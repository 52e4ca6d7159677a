/*
 * Merges the elements of a DOM tree that resolve to the same path, so that repeated entries for
 * one object become a single element holding all their children. fixHierarchy walks the tree depth
 * first and names each element by its chain of tag names plus any values found under a Naming
 * child. The first element with a given name is kept in mObjects; later ones have their element
 * children moved to it and are pushed on mDuplicates. The public fixTree methods then pop those
 * duplicates and detach them. The map, the stack and the naming-level count live on the instance
 * and are never reset, so one fixer carries what it learned in one call into the next.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLTreeFixer {

    private static final String NAME_DELIMITER = "/";
    /**
     * StringTokenizer treats this string as a set of single '#' characters, so even one '#' inside
     * a name splits it.
     */
    private static final String  NAMING_DELIM = "###";     // Must NOT appear in any NMS name
    private static final String NAMING = "Naming";
    
    /**
     * Maps an absolute name to the first element that produced it; clearAllFullNames prunes it
     * whenever a new fully named key appears.
     */
    private HashMap mObjects = new HashMap();
    private Stack mDuplicates = new Stack();
    /**
     * Holds zero until getMaxNamingLevels first finds a name containing NAMING_DELIM, and is never
     * recomputed after that.
     */
    private int mNumNamingLevels = 0;
    private String mLastNamingInfo;
    
    public void fixTree(Element el) {
        fixHierarchy(el);
        
        Element child = null;
        // Detaching happens only after the whole walk, because removing nodes during fixHierarchy
        // would break the traversal; popping detaches the most recently found duplicates first.
        while (!mDuplicates.isEmpty()) {
            child = (Element)mDuplicates.pop();
            Node parent = child.getParentNode();
            parent.removeChild(child);
        }
    }
    
    
    public Element fixTree(Element el, Document doc) {
        // importNode makes a deep copy owned by doc, so only the copy is merged and the element
        // passed in is left as it was.
        Element newTree = (Element)doc.importNode(el, true);
        fixHierarchy(newTree);
        
        Element child = null;
        while (!mDuplicates.isEmpty()) {
            child = (Element)mDuplicates.pop();
            Node parent = child.getParentNode();
            if (parent != null)
                parent.removeChild(child);
        }
        return newTree;
    }
    
    private void fixHierarchy(Element el) {
        // Get children and save them to a list
        NodeList children = el.getChildNodes();
        int numChildren = children.getLength();
        
        // Get element name
        String name = getAbsoluteName(el);
        
        // Reading the original before taking the child snapshot is harmless, but the snapshot
        // itself is needed because a NodeList is live and moving children would shift its indices.
        Element original = (Element) mObjects.get(name);
        
        ArrayList childArray = new ArrayList(numChildren);
        for (int i = 0; i < numChildren; i++) {
            childArray.add(children.item(i));
        }
        
        if (original != null) {
            // Already exists, its children are moved to the original below
            mDuplicates.push(el);
        }
        else {
            // Store me, I am the original
            // Might have new naming information
            if (mNumNamingLevels > 0) {
                // Once the level count is known, the first element whose name carries every naming
                // level with a key different from the last one drops all older fully named
                // entries, so an element can merge only into an original registered since the key
                // last changed.
                if (containsNewNamingInfo(name)) {
                    clearAllFullNames();
                    mLastNamingInfo = getNamingInfo(name);
                }
            }
            mObjects.put(name, el);
            original = el; 
        }
        
        for (int i = 0; i < numChildren; i++) {
            Node child = (Node)childArray.get(i);
            // Non element should stay with the original
            if ((child != null) && (child.getNodeType() == Node.ELEMENT_NODE) &&
                    (!((Element)child).getTagName().equals(NAMING))) {
                if (el != original) {
                    el.removeChild(child);
                    // Child should always not be null here
                    original.appendChild(child);
                }
                
                // Entry elements are moved whole but never searched, so duplicates inside them are
                // not merged.
                if (!((Element)child).getTagName().equals("Entry")) {
                    fixHierarchy((Element)child);
                }
            }
        }
        
        // Runs after each element finishes while the count is still zero, so the count comes from
        // the names registered up to the first element whose path carries a Naming value.
        if (mNumNamingLevels == 0) {
            getMaxNamingLevels();
        }
    }

    private void getMaxNamingLevels() {
        Set keys = mObjects.keySet();
        Iterator it = keys.iterator();
        String current;
        int levels;
        
        while(it.hasNext()) {
            current = (String)it.next();
            levels = getNumNamingLevels(current);
            if (levels > mNumNamingLevels) {
                mNumNamingLevels = levels;
            }
        }
    }
    
    private int getNumNamingLevels(String name) {
        int levels = 0;
        
        if (name.indexOf(NAMING_DELIM) != -1) {
            // Counts the pieces between runs of '#'; for example "/A###1/B###2" gives the tokens
            // "/A", "1/B" and "2", so 3, while a name without the delimiter gives 0.
            StringTokenizer me = new StringTokenizer(name, NAMING_DELIM);
            levels = me.countTokens();
        }
        return levels;
    }
    
    
    /**
     * Keys are gathered first and removed afterwards, because removing from mObjects while
     * iterating its key set would break the iterator.
     */
    private void clearAllFullNames() {
        // Get names that have full naming component
        Set keys = mObjects.keySet();
        Iterator it = keys.iterator();
        String current;
        HashMap map = new HashMap();
        
        while (it.hasNext()) {
            current = (String)it.next();
            if (containsFullNamingInfo(current)) {
                map.put(current, null);
            }
        }
        
        it = map.keySet().iterator();
        while (it.hasNext()) {
            mObjects.remove(it.next());
        }
    }
    
    private boolean containsNewNamingInfo(String name) {
        boolean contains = false;
        boolean full = containsFullNamingInfo(name);
        String namingInfo = getNamingInfo(name);
        
        contains = full && !namingInfo.equals(mLastNamingInfo);
        
        return contains;
    }
    
    /**
     * Keeps everything up to the last delimiter plus the value that follows it, stopping at the
     * next "/"; for example "/A###1/B###2/C" gives "/A###1/B###2".
     */
    private String getNamingInfo(String name) {
        
        int index = name.lastIndexOf(NAMING_DELIM);
        index += NAMING_DELIM.length();
        String info = name.substring(0, index);
        
        int index2 = name.indexOf(NAME_DELIMITER, index);
        if (index2 == -1) {
            index2 = name.length();
        }
        
        name = name.substring(index, index2);
        
        info += name;
        
        return info;
    }
    
    
    /**
     * A name counts as full when it has as many naming pieces as the deepest name counted so far.
     */
    private boolean containsFullNamingInfo(String name) {
        return (getNumNamingLevels(name) == mNumNamingLevels);
    }
    
    private static String getAbsoluteName(Element element) {
        Node parent;
        Element currentElement = element;
        Stack nameStack = new Stack();

        parent = element.getParentNode();
        // The root returns "/" plus its bare tag, so a Naming child on the root never enters the
        // name.
        if ((parent == null) || (parent.getNodeType() != Node.ELEMENT_NODE)) {
            return NAME_DELIMITER + element.getTagName();
        }
        
        // Tags are pushed from the element up to the root and popped root first; for
        // <A><B><Naming><Id>3</Id></Naming><C/></B></A>, element C is named "/A/B###3/C".
        while(currentElement != null) {
            nameStack.push(getTagName(currentElement));
            parent = currentElement.getParentNode();
            if ((parent == null) ||  (parent.getNodeType() != Node.ELEMENT_NODE)) {
                currentElement = null;
            }
            else {
                currentElement = (Element)parent;
            }
        }
        
        StringBuffer fullName = new StringBuffer(256);
        String name;
        
        while (!nameStack.isEmpty()) {
            name = (String)nameStack.pop();
            fullName.append(NAME_DELIMITER).append(name);
        }
        
        // Returning names in "/"delimited format
        return fullName.toString();
    }

    /**
     * Adds the Naming contents to the tag; <Naming><Name>x</Name><Sub><Id>2</Id></Sub></Naming> on
     * tag T gives "T###x/Sub###2".
     */
    private static String getTagName(Element element) {
        
        Element naming = getChildElement(element, NAMING);
        String tagName = element.getTagName();
        
        // Most of them will have no Naming
        if (naming == null) {
            return tagName;
        }
        
        NodeList children = naming.getChildNodes();
        
        StringBuffer buffer = new StringBuffer(tagName);
        
        getNamingFromElementTree(children, buffer);
        // A Naming that holds only its value, e.g. <Naming>fans</Naming>, names by its text.
        if (!containChildNodes(naming)) {
            buffer.append(NAMING_DELIM).append(getText(naming));
        }
        
        return buffer.toString();
    }
    
    /**
     * A child that has element children adds "/" and its tag and is walked into; a leaf adds
     * NAMING_DELIM and its trimmed text, in document order.
     */
    private static void getNamingFromElementTree( NodeList children, StringBuffer buffer)  {
        Element currentElement = null;
        
        String tagValue;

        int numChildren = children.getLength();
        
        for (int i=0; i<numChildren; i++) {
            Node childNode = children.item(i);
            if ((childNode != null) && (childNode.getNodeType() == Node.ELEMENT_NODE)) {
                currentElement = (Element) childNode;
                if(containChildNodes(currentElement)) {
                    buffer.append(NAME_DELIMITER).append(currentElement.getTagName());
                    NodeList nodeList= childNode.getChildNodes();
                    getNamingFromElementTree(nodeList, buffer);
                } else {
                    tagValue = getText(currentElement);
                    buffer.append(NAMING_DELIM).append(tagValue);
                }
            }
        }

    }

    /**
     * Only element children count, so a Naming that holds nothing but text is treated as a leaf.
     */
    private static boolean containChildNodes(Element currentElement) {
        NodeList nodeList = currentElement.getChildNodes();
        for ( int i=0; i<nodeList.getLength(); i++){
        Node child = nodeList.item(i);
        if (child != null && child.getNodeType()== Node.ELEMENT_NODE) {
            return true;
        }
        }
        return false;
        
    }
    
    private static Element getChildElement(Element element, String tagName) {
        NodeList children;
        Node child;
        Element currentElement = null;
        int numChildren;

        children = element.getChildNodes();
        numChildren = children.getLength();
        // Find the first child element with the given tag name
        for (int i = 0; i < numChildren; i++) {
            child = children.item(i);
            if ((child != null) && (child.getNodeType() == Node.ELEMENT_NODE) &&
                        (((Element)child).getTagName().equals(tagName))) {
                    currentElement = (Element)children.item(i);
                break;
            }
        }
        return currentElement;
    }

    /**
     * Returns the first text node trimmed, or "" when there is none; CDATA sections have a
     * separate DOM node type and are not read.
     */
    private static final String getText(Element element) {
        NodeList children = element.getChildNodes();
        
        for (int i=0; i<children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.TEXT_NODE) {
                return children.item(i).getNodeValue().trim();
            }
        }
        return "";
    }            
    
    
    
   /**
    * Writes the XML declaration itself and then the JDOM rendering of a converted copy of the
    * element to the named file in UTF-8.
    */
   public static void print(Element aElement, String fileName) {
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            
            DOMBuilder mb = new DOMBuilder();
            org.jdom.Element xmlTree = mb.build(aElement);
            
            XMLOutputter outp = new XMLOutputter();
            out.write(outp.outputString(xmlTree));
        }
        catch (Exception e) {
        }
        finally {
            // Any exception from opening, converting or writing is caught and dropped, and the
            // writer is still closed here if it was opened.
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                }
            }
        }
    }            
}
