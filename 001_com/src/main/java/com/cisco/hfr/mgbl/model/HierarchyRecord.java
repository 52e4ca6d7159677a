/*
 * Flattens nested XML elements into flat key-value records, one level of an XMLHierarchyPath at a
 * time. handleElement finds this level's elements, stores each one's key fields and wildcard path
 * tokens, then moves down a level and recurses, or at the last level reads the leaf child fields.
 * The first matching element reuses this record and each further one gets a copy of the values
 * gathered above this level, so each leaf row becomes its own record carrying its ancestors' keys.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.vf.IHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IXMLHierarchyProperty;
import com.cisco.hfr.mgbl.vf.XMLTableHierarchyProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *<P>XML specific class
 */
public class HierarchyRecord implements IKeyValueRecord {

    /**
     * Field values by property ID; makeCopy copies entries, so copies share the value objects but
     * not the map.
     */
    private HashMap     mStorage = new HashMap();
    private int         mPosition;
    private XMLHierarchyPath mPath;
    private XMLTableHierarchyProperty  mProperty;
    /**
     * Set once the last level's child fields are read; it ends handleElement's loop and makeCopy
     * does not carry it over.
     */
    private boolean     mLastProcessed = false;
    private static ElementLogger mLogger = new ElementLogger("HierarchyRecord"); 
    
	public HierarchyRecord(XMLHierarchyPath path, int pos) {
        mPath = path;
        setPos(pos);
    }
    
    public final void setPos(int newPos) {
        mPosition = newPos;
        mProperty = mPath.getNodeAt(mPosition);
    }

    public void put(String key, Object val) {
        mStorage.put(key, val);
    }

    public Object get(String key) {
        return mStorage.get(key);
    }

    /**
     * The copy starts at the same position with mLastProcessed false, so later puts on either
     * record leave the other unchanged.
     */
    public HierarchyRecord makeCopy() {
        HierarchyRecord copy = new HierarchyRecord(mPath, mPosition);
        copy.mStorage.putAll(mStorage);
        return copy;
    }

    /**
     * Stores the text found along each field's XPath list under the field's ID; a field with no
     * text keeps any earlier value, and a null array stores nothing.
     */
    private void populateFieldValues(Element elem, IHierarchyProperty[] fields) {
        if (fields != null) {
            IXMLHierarchyProperty prop;
            String fieldValue;
            for (int i = 0; i < fields.length; i++) {
                prop = (IXMLHierarchyProperty) fields[i];
                fieldValue = 
                    XMLDOMHelper.getElementTextByPath(elem, prop.getXPathList());
                if (fieldValue != null) {
                    put(prop.getID(), fieldValue);
                }
            }
        }
    }

    private void populateKeyFieldValues(Element elem) {
        populateFieldValues(elem, mProperty.getKeyProperties());
    }
    
    /**
     * HierarchyRecord does not override equals, so only the same record object is skipped.
     */
    private void addToList(ArrayList list, HierarchyRecord record) {
        if (list.contains(record) == false) list.add(record);
    }
    
    /**
     * A record whose next level matches no element stays in the list with only the keys gathered
     * so far.
     */
    public void handleElement(Element elem, ArrayList list) {
        addToList(list, this);
        mLogger.writeDebugMessage("handling Element " + elem.getTagName());
        NodeList l2 = null;
        int initPos;
        boolean loop = true;
        String[] xp = null;
        IXMLHierarchyProperty[] vL = null;
        {
            // Below the first level the path is relative to the previous level's node; the first
            // level uses this node's own XPath list.
            if (mPosition > 0) {
                XMLTableHierarchyProperty prev = mPath.getNodeAt(mPosition -1);
                xp = prev.getChildTableRelativePath(mProperty.getID());
            } else {
                xp = mProperty.getXPathList();
            }
        }
        // A positive count means the path has $-prefixed segments whose matched tag names are
        // stored under the leaf properties fetched next.
        int vlen = mProperty.getVariablePathTokenCount();
        if (vlen > 0) {
            vL = mProperty.getVariablePathLeafProperties();
        }        
        // Stops when nothing matches or after one pass over the matching elements.
        while (loop && mLastProcessed == false) {
            l2 = null;
            if (vlen > 0) {
                l2 = getVariablePathNodeList(elem, xp, vlen);
            } else {
                l2 = getElementNodeList(elem, xp);
            }
            loop = (l2 != null && l2.getLength() > 0);
            if (loop) {
                NodeAndPathTokenList tokens = null;
                HierarchyRecord elementRecord;
                initPos = mPosition;
                // Taken before the first element is handled, because handling it with this record
                // changes this record's values and position during recursion.
                HierarchyRecord base = makeCopy();
                for (int j = 0; j < l2.getLength(); j++) {
                    Element e2 = (Element) l2.item(j);
                    mLogger.writeDebugMessage(" list Length " + l2.getLength() + " processing " + j + " Element " + e2.getTagName());
                    if (j == 0) {
                        elementRecord = this;
                    } else {
                        elementRecord = base.makeCopy();
                        // Keeps the copy at this level's position, taken before the first element
                        // was handled.
                        elementRecord.setPos(initPos);
                        mLogger.writeDebugMessage(" made a new record ");
                    }
                    addToList(list, elementRecord);
                    // First populate the keys.
                    elementRecord.populateKeyFieldValues(e2);
                    // The i-th wildcard tag name of item j goes to the i-th leaf property; vL is
                    // set only when vlen is positive, so l2 came from getVariablePathNodeList.
                    if (vL != null) {
                        tokens = (NodeAndPathTokenList) l2;
                        String[] itemTokens = tokens.getVariableTokensForItem(j);
                        for (int i = 0; i < vL.length; i++) {
                            elementRecord.put(vL[i].getID(), itemTokens[i]);
                        }
                    }
                    // Before the last level the record moves one level down and searches inside
                    // e2; at the last level it reads the node's child fields.
                    if (elementRecord.reachedLast() == false) {
                        elementRecord.setPos(elementRecord.mPosition+1);
                        elementRecord.handleElement(e2, list);
                    } else {
                        elementRecord.populateFieldValues(e2, elementRecord.mProperty.getChildren());
                        elementRecord.mLastProcessed = true;
                    }
                }
                loop = false;
            }
        }
    }

    /**
     * Follows the first child with each tag but the last, then returns all children with the last
     * tag: {A, B, C} returns every C under the first B under the first A. Returns null if a step
     * matches nothing or relPath is empty.
     */
    private NodeList getElementNodeList(Element e, String[] relPath) {
        NodeList l = null;
        Element e2 = e;
        int i = 0;
        for (i = 0; i < relPath.length-1; i++) {
            NodeList children = DOMUtils.getChildElementsByTagName(e2, relPath[i]);
            if (children == null || children.getLength() == 0) {
                break;
            }
            e2 = (Element) children.item(0);
        }
        if (i == relPath.length -1) {
            l = DOMUtils.getChildElementsByTagName(e2, relPath[i]);
        }
        return l;
    }
    
    /**
     * Depth-first walk of varPath adding each element reached at the last segment to nl. A
     * $-prefixed segment matches every child and appends its tag name as the next token; e.g. {a,
     * $x} from r yields each child of each a, tokens holding that child's tag.
     */
    private void getAllNodeChildren(NodeAndPathTokens e,  
                                    String[] varPath, 
                                    int iDepthIn, 
                                    NodeAndPathTokenList nl) {
        Element rootElem = e.getElement();
        String[] tokens = e.getTokenValues();
        int lastToken = e.getVariableTokenCount();
        int lastIndex = varPath.length - 1;
        int iDepth = iDepthIn + 1;
        int nTokens = lastToken;
        Element[] ll = null;
        String tagText = varPath[iDepthIn];
        boolean isWC = tagText.startsWith("$");
        if (isWC) {
            ll = XMLHelper.getChildElements(rootElem);
            nTokens++;
        } else {
            ll = XMLHelper.getChildrenByTagName(rootElem, tagText);
        }
        String[] xtokens2;
        if (ll != null) {
            for (int i = 0; i < ll.length; i++) {
                // Each branch gets its own token array, so siblings never overwrite each other's
                // tokens; its length must cover every $ segment.
                xtokens2 = new String[tokens.length]; 
                System.arraycopy(tokens, 0, xtokens2, 0, lastToken);
                if (isWC) {
                    xtokens2[lastToken] = ll[i].getTagName();
                }
                NodeAndPathTokens e2 = new NodeAndPathTokens(ll[i], xtokens2, nTokens);
                if (iDepthIn == lastIndex) {
                    nl.add(new NodeAndPathTokens(ll[i], xtokens2, nTokens));
                } else {
                    getAllNodeChildren(e2, varPath, iDepth, nl);
                }
            } 
        }
    }
	
/**
 * This method takes a root node, and retrieves all the elements corresponding
 * to the variable path. In the end it returns a NodeAndPathTokenList object. 
 * @param e Node for which the children retrieval is to be done
 * @param varPath variable path description with which the retrieval is to be done
 * @return NodeAndPathTokenList containing all the child nodes.
 */
	
    private NodeAndPathTokenList getVariablePathNodeList(Element e, 
                                                         String[] varPath, 
                                                         int nVars) {
        int initPos = 0;
        int len = initPos + varPath.length;
        NodeAndPathTokenList nl = new NodeAndPathTokenList();
        NodeAndPathTokens e2 =  new NodeAndPathTokens(e, new String[nVars], 0);
        getAllNodeChildren(e2, varPath, initPos, nl);
        return nl;
    }

    private String[] getRelativePath() {
        String[] xp = null;
        if (mPosition > 0) {
            XMLTableHierarchyProperty prev = mPath.getNodeAt(mPosition -1);
            xp = prev.getChildTableRelativePath(mProperty.getID());
        } else {
            xp = mProperty.getXPathList();
        }
        return xp;
    }

    private boolean reachedLast() {
        return  (mPosition == mPath.getLastPos());
    }
    
    public Set keySet() {
        return mStorage.keySet();
    }
    
}
