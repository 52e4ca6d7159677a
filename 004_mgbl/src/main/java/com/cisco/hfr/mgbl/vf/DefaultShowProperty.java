/*
 * Describes one property of a show record, filled from a Property XML element and written back as
 * a self-closing Property element. setParentRecordName must be called before loadFromXML, because
 * the ID is built from the parent name at load time. Equality and hashing use only the name, which
 * lets the record's lists remove a property through any instance with the same name.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import org.w3c.dom.Element;

public class DefaultShowProperty implements IShowProperty, IXMLCapable {
    private String mComponentName;
    private String mParentRecordName;
    private String mName;
    /**
     * The parent record name, "/" and the property name; a parent of "//comp/rec" and Name "rx"
     * give "//comp/rec/rx", and without a parent the prefix is the text "null".
     */
    private String mID;
    private String mHierarchyPropertyID;
    private boolean mDrillable;
    //data-related
    private short mType;
    private Object mDefaultValue;
    private String mDescription;
    private ILogger mLogger;
    private boolean mKey;
    private boolean mExportable; //whether the property should be exported

    public DefaultShowProperty(ILogger logger, String componentName) {
        mLogger = logger;
        mComponentName = componentName;

        mDrillable = false;
        mType = 0;
        mKey = false;
        // Stays true for properties built in code; loadFromXML overwrites it from the Exportable
        // attribute, which defaults to true when absent.
        mExportable = true; //exportable by default
    }

    public DefaultShowProperty(ILogger logger, String componentName, short type) {
        this(logger, componentName);
        mType = type;
    }

    public ILogger getLogger() {
        return mLogger;
    }

    /**
     * Any IShowProperty with the same name counts as equal, even one from another record or
     * another implementation, and two unnamed properties are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof IShowProperty))
            return false;
        String name = ((IShowProperty) obj).getName();
        return name == null ? getName() == null : name.equals(getName());
    }

    public int hashCode() {
        return getName() == null ? 0 : getName().hashCode();
    }

    public String getName() {
        return mName;
    }

    public String getID() {
        return mID;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setParentRecordName(String recordName) {
        mParentRecordName = recordName;
    }

    public String getHierarchyPropertyID() {
        return mHierarchyPropertyID;
    }

    public boolean isDrillable() {
        return mDrillable;
    }

    public boolean isExportable() {
        return mExportable;
    }

    public short getType() {
        return mType;
    }

    public final Object getDefaultValue() {
        return mDefaultValue;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The order of steps matters: loadDefaultValue converts the DefaultValue text using the type
     * that loadType has just set.
     */
    synchronized public void loadFromXML(Element node) throws Exception {
        mName = XMLHelper.getAttribute(node, "Name", false);
        // Key is kept here only for writeToXML; the record decides key or non-key placement with
        // its own readKey call.
        mKey = XMLUtils.readKey(node);
        mID = mParentRecordName + "/" + mName;
        mDescription = XMLHelper.getAttribute(node, "Description", true);

        loadType(node);
        mHierarchyPropertyID = XMLHelper.getAttribute(node, "HierarchyPropertyID", true);
        mExportable = XMLHelper.getBooleanAttribute(node, "Exportable", true /*exportable by default*/);

        loadDefaultValue(node);

        loadOthers(node);

        mLogger.writeDebugMessage("DefaultShowProperty: mName:" + mName + " mID:" + mID);
        mLogger.writeDebugMessage("mType:" + mType + " mHierarchyPropertyID:");
        mLogger.writeDebugMessage(mHierarchyPropertyID);
    }

    protected void loadOthers(Element node) throws Exception {
    }

    private void loadType(Element node) throws Exception {
        String strType = XMLHelper.getAttribute(node, "Type", true);
        // Without a Type attribute the type given to the constructor, 0 by default, is kept.
        if (strType != null)
            mType = MetadataUtils.getDataType(strType);
    }

    private void loadDefaultValue(Element node) throws Exception {
        String strValue = XMLHelper.getAttribute(node, "DefaultValue", true);
        if (strValue != null) {
            mDefaultValue = MetadataUtils.createTypedValue(strValue, getType());
        }
    }

    /**
     * Writes the attributes in a fixed order and ends with " />", so the element never has
     * children; subclasses add attributes through writeOtherAttributes before it closes.
     */
    public String writeToXML() {
        StringBuffer buf = new StringBuffer();
        buf.append("<")
                .append("Property")
                .append(" ");
        XMLUtils.createAttributeXML("Name", getName(), buf);
        XMLUtils.createBoolAttributeXML("Key", mKey, buf);
        XMLUtils.createBoolAttributeXML("Exportable", mExportable, buf);
        XMLUtils.createAttributeXML("Description", getDescription(), buf);
        XMLUtils.createAttributeXML("Type", MetadataUtils.getTypeString(getType()), buf);

        XMLUtils.createAttributeXML("HierarchyPropertyID", getHierarchyPropertyID(), buf);
        XMLUtils.createAttributeXML("DefaultValue", getDefaultValue(), buf);
        //give a chance to write out more attributes
        writeOtherAttributes(buf);

        buf.append(" />");
        return buf.toString();
    }

    protected void writeOtherAttributes(StringBuffer aBuf) {
    }
}
