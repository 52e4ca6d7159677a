/*
 * Describes a table through four names read from the attributes of one XML element: a table name,
 * a data model name, a show meta record name and an optional present meta record name. loadFromXML
 * fills the fields from the element, and the getters return them unchanged. writeToXML turns them
 * back into a self-closing Table element and leaves out the present record attribute when that
 * value is null.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;

import org.w3c.dom.Element;

/**
 * 
 * This class is implemented via XML file configuration.
 *
 */

public class DefaultTableDescriptor implements ITableDescriptor, IXMLCapable {
    public static final String ELEM_TABLE = "Table";
    private static final String ATTR_NAME = "Name";
    private static final String ATTR_MODEL_NAME = "ModelName";
    private static final String ATTR_METARECORD_NAME = "MetaRecordName";
    private static final String ATTR_PRESENTRECORD_NAME = "PresentRecordName";
    
    /**
     * These fields are public, so code outside this class can overwrite what loadFromXML set.
     */
    public String mName;
    public String mShowMetaRecordName;
    public String mPresentMetaRecordName; // The second meta record object
    public String mDataModelName;

    /**
     * (From: <code>ITableDescriptor</code>)
     * 
     * @return the show meta record name
     */
    public String getShowMetaRecordName() {
        return mShowMetaRecordName;
    }

    /**
     * (From: <code>ITableDescriptor</code>)
     * 
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * (From: <code>ITableDescriptor</code>)
     * 
     * @return the dataModelName
     */
    public String getShowDataModelName() {
        return mDataModelName;
    }

    /**
     * (From: <code>ITableDescriptor</code>)
     * 
     * @return the mPresentMetaRecordName
     */
    public String getPresentMetaRecordName() {
        return mPresentMetaRecordName;
    }
    
    /**
     * Load the descriptor from the attributes of the given element.
     */
    public synchronized void loadFromXML(Element self) throws Exception {
        // Each call overwrites all four fields from the given element.
        mName = XMLHelper.getAttribute(self, ATTR_NAME, false);
        mShowMetaRecordName = XMLHelper.getAttribute(self, ATTR_METARECORD_NAME, false);
        mDataModelName = XMLHelper.getAttribute(self, ATTR_MODEL_NAME, false);
        // Only this attribute is read with true as the last argument, and it is the only value
        // writeToXML checks for null.
        mPresentMetaRecordName = XMLHelper.getAttribute(self, ATTR_PRESENTRECORD_NAME, true);
    }

    /**
     * @see com.cisco.hfr.mgbl.model.IXMLCapable#writeToXML()
     */
    public String writeToXML() {
        StringBuffer rtn = new StringBuffer();
        
        // Attributes are separated by newlines inside the start tag, which XML accepts as
        // whitespace.
        rtn.append("<")
            .append(ELEM_TABLE).append(" ")
            .append(ATTR_NAME).append("=\"").append(getName()).append("\"\n")
            .append(ATTR_MODEL_NAME).append("=\"").append(getShowDataModelName()).append("\"\n")
            .append(ATTR_METARECORD_NAME).append("=\"").append(getShowMetaRecordName()).append("\" ");
        
        // Written only when set, so a descriptor without a present record yields a Table element
        // with three attributes.
        if(getPresentMetaRecordName() != null) {
            rtn.append("\n")
            .append(ATTR_PRESENTRECORD_NAME).append("=\"").append(getPresentMetaRecordName()).append("\" ");
        }
        
        rtn.append(" />");
        
        return rtn.toString();
    }
    
}
