package com.cisco.hfr.mgbl.model;

import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Implementation for TabDescriptor class
 * 
 */
public class TabDescriptorImpl implements ITabDescriptor {
    private static final String ATTR_NAME = "Name"; //$NON-NLS-1$

    private static final String ATTR_DISPLAY_NAME = "DisplayName"; //$NON-NLS-1$

    private static final String ATTR_TOOLTIP = "Tooltip"; //$NON-NLS-1$

    private static final String ATTR_MODEL_NAME = "ModelName"; //$NON-NLS-1$

    private static final String ATTR_LAZY_LOAD = "LazyLoad"; //$NON-NLS-1$

    private static final String ATTR_METARECORD_NAMES = "MetaRecordName"; //$NON-NLS-1$

    private static final String ATTR_TYPE = "Type"; //$NON-NLS-1$

    private static final String TYPE_ACTION_STR = "Action"; 

    // Name of the Tab
    private String mName = null;

    // Display Name to appear in the GUI on the Tab
    private String mDisplayName = null;

    // Tooltip to be shown with Tab.
    private String mTooltip = null;

    // Name of the model
    private String mModelName = null;

    // LazyLoad flag
    private boolean mLazyLoad = false;

    // An array of MetaRecord Names that make up the Tab.
    private String[] mMetaRecordNames = null;

    private int mType = 0;

    // Default Constructor
    public TabDescriptorImpl() {
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#getName()
     */
    public String getName() {
        return mName;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#getDisplayName()
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#getTooltip()
     */
    public String getTooltip() {
        return mTooltip;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#getModelName()
     */
    public String getModelName() {
        return mModelName;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#getMetaRecordNames()
     */
    public String[] getMetaRecordNames() {
        return mMetaRecordNames;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#isLazyLoad()
     */
    public boolean isLazyLoad() {
        return mLazyLoad;
    }

    public void setIsLazyLoad(boolean isLazyLoad) {
        mLazyLoad = isLazyLoad;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITabDescriptor#getType()
     */
    public int getType() {
        return mType;
    }

    /**
     * Load the tab attributes from the XML element.
     */
    public void loadFromXML(Element xmlElem)
            throws MetadataInitializationException {
        String attr = null;

        attr = xmlElem.getAttribute(ATTR_NAME);
        // An absent or empty attribute leaves the field unchanged, so the defaults (null, false,
        // 0) stay in place.
        if (!isAttributeEmpty(attr))
            mName = attr;

        attr = xmlElem.getAttribute(ATTR_DISPLAY_NAME);
        if (!isAttributeEmpty(attr))
            mDisplayName = attr;

        attr = xmlElem.getAttribute(ATTR_TOOLTIP);
        if (!isAttributeEmpty(attr))
            mTooltip = attr;

        attr = xmlElem.getAttribute(ATTR_MODEL_NAME);
        if (!isAttributeEmpty(attr))
            mModelName = attr;

        attr = xmlElem.getAttribute(ATTR_LAZY_LOAD);
        // Boolean.valueOf gives true only for "true", in any case. Any other text sets the flag to
        // false.
        if (!isAttributeEmpty(attr))
            mLazyLoad = Boolean.valueOf(attr).booleanValue();

        attr = xmlElem.getAttribute(ATTR_METARECORD_NAMES);
        // An attribute holding only whitespace gives an empty array, not null.
        if (!isAttributeEmpty(attr)) {
            // Names are split on whitespace. Example: "A B  C" yields three names. The array is
            // sized by countTokens, so the loop fills it exactly.
            StringTokenizer strTokenizer = new StringTokenizer(attr);
            mMetaRecordNames = new String[strTokenizer.countTokens()];

            int i = 0;
            while (strTokenizer.hasMoreTokens()) {
                mMetaRecordNames[i++] = strTokenizer.nextToken();
            }
        }

        attr = xmlElem.getAttribute(ATTR_TYPE);
        // Only the exact, case-sensitive value "Action" changes the type. Anything else leaves it
        // at 0.
        if (!isAttributeEmpty(attr) && TYPE_ACTION_STR.equals(attr)) {
            mType = TYPE_ACTION;
        }

    }

    //
    //
    // String utility methods
    //
    //

    /**
     * Returns true if the attribute value is null or empty.
     */
    private static final boolean isAttributeEmpty(String attr) {
        // Whitespace-only text is not counted as empty here.
        if (attr == null || attr.length() == 0)
            return true;
        else
            return false;
    }

}
