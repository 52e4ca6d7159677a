package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.StringConverter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementation for TabGroupDescriptor class
 * 
 */
public class TabGroupDescriptorImpl implements ITabGroupDescriptor {

    private static final String ELEM_TAB = "Tab"; //$NON-NLS-1$

    private static final String ATTR_NAME = "Name"; //$NON-NLS-1$   
    
    private static final String ATTR_USER_EVENT_ORDER = "UserEventOrder"; //$NON-NLS-1$    

    // Default Constructor
    public TabGroupDescriptorImpl() {
    }

    // Name of the Tab Group
    private String mName = null;

    private int[] mUserEventOrder = null;
    
    // An array of Tabs that make up the Tab Group.
    private ArrayList mTabs = null;

    /**
     * @see com.cisco.hfr.mgbl.model.ITabGroupDescriptor#getName()
     */
    public String getName() {
        return mName;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabGroupDescriptor#getUserEventOrder()
     */    
    public int[] getUserEventOrder() {
        return mUserEventOrder;
    }    
    
    /**
     * @see com.cisco.hfr.mgbl.model.ITabGroupDescriptor#getAllTabs()
     */
    public List getAllTabs() {
        return mTabs;
    }

    /**
     * Return the TabDescriptor by specified name
     * 
     * @param tabName
     * @return ITabDescriptor
     * 
     */
    public ITabDescriptor getTabByName(String tabName) {
        if (mTabs != null) {
            int size = mTabs.size();
            for (int i = 0; i < size; i++) {
                // A tab loaded without a Name has a null name at this point and never matches.
                if (tabName != null && tabName.equals(((ITabDescriptor) mTabs.get(i)).getName())) {
                    return (ITabDescriptor) mTabs.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Load the tab group and its tabs from the XML element.
     */
    public void loadFromXML(Element xmlElem)
            throws MetadataInitializationException {
        // The name is stored even when the attribute is absent, unlike the per-tab fields, which
        // are skipped when empty.
        mName = xmlElem.getAttribute(ATTR_NAME);
        
        String eventOrder = xmlElem.getAttribute(ATTR_USER_EVENT_ORDER);
        if (eventOrder != null && eventOrder.length() > 0) {     	
        	// The order stays null when the attribute is absent or empty. Otherwise it is parsed
        	// as integers separated by a single space.
        	mUserEventOrder = StringConverter.getIntsFromString(eventOrder, " "); 
        }
        
        
        // getElementsByTagName matches all descendants in document order, not only direct
        // children, so nested Tab elements also become tabs.
        NodeList childTables = xmlElem.getElementsByTagName(ELEM_TAB);
        // With no Tab elements, mTabs stays null and getAllTabs returns null.
        if (childTables != null && childTables.getLength() > 0) {

            int len = childTables.getLength();
            this.mTabs = new ArrayList(len);

            TabDescriptorImpl tab = null;
            for (int i = 0; i < len; i++) {
                tab = new TabDescriptorImpl();
                tab.loadFromXML((Element) childTables.item(i));

                this.mTabs.add(tab);
            }

        }
    }
    
    public void destroy(){
        // Members
        mUserEventOrder = null;
        
        if (mTabs != null){
            // The list is cleared in place, so a caller still holding the list from getAllTabs
            // sees it empty.
            mTabs.clear();
        }
        
        mTabs = null;
    }
}
