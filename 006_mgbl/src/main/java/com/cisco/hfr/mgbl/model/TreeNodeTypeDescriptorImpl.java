package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.DOMUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implementation for NodeType class
 */
public class TreeNodeTypeDescriptorImpl implements ITreeNodeTypeDescriptor {

    private static final String ATTR_NAME = "Name"; //$NON-NLS-1$

    private static final String ATTR_ICONIMAGE = "IconImage"; //$NON-NLS-1$

    private static final String ATTR_MODEL_NAME = "ModelName"; //$NON-NLS-1$

    private static final String ATTR_METARECORD_NAME = "MetaRecordName"; //$NON-NLS-1$

    private static final String ELEM_NODE_TYPE = "NodeType"; //$NON-NLS-1$

    // Default Constructor
    public TreeNodeTypeDescriptorImpl() {
    }

    // The Name of the node types
    private String mName = null;

    // Path of the IconImage to be shown on the Tree Node
    private String mIconImage = null;

    // Name of the model
    private String mModelName = null;

    // The MetaRecord that the node should be associated with
    private String mMetaRecordName = null;

    // A List of Children for this NodeType
    private ArrayList mChildren = null;

    /**
     * @see com.cisco.hfr.mgbl.model.ITreeNodeTypeDescriptor#getName()
     */
    public String getName() {
        return mName;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITreeNodeTypeDescriptor#getIconImagePath()
     */
    public String getIconImagePath() {
        return mIconImage;
    }

    /**
     * @see com.cisco.hfr.mgbl.model.ITreeNodeTypeDescriptor#getModelName()
     */
    public String getModelName() {
        return mModelName;
    }

    public String getMetaRecordName() {
        return mMetaRecordName;
    }

    /**
     * This is the API to retrieve the Children of this Node.
     */
    public ITreeNodeTypeDescriptor[] getChildren() {
        // Returns null, not an empty array, when there are no children. Each call builds a new
        // array.
        if (mChildren != null) {
            int numChildren = mChildren.size();

            if (numChildren > 0) {
                ITreeNodeTypeDescriptor[] nodes = new ITreeNodeTypeDescriptor[numChildren];
                return (ITreeNodeTypeDescriptor[]) mChildren.toArray(nodes);
            }
        }

        return null;
    }

    /**
     * Load the node type and its child node types from the XML element.
     */
    public void loadFromXML(Element xmlElem)
            throws MetadataInitializationException {
        String attr = null;

        attr = xmlElem.getAttribute(ATTR_NAME);
        // Attributes that ApplicationUtils.isEmpty reports as empty leave the field null.
        if (!ApplicationUtils.isEmpty(attr))
            mName = attr;

        attr = xmlElem.getAttribute(ATTR_ICONIMAGE);
        if (!ApplicationUtils.isEmpty(attr))
            mIconImage = attr;

        attr = xmlElem.getAttribute(ATTR_MODEL_NAME);
        if (!ApplicationUtils.isEmpty(attr))
            mModelName = attr;

        attr = xmlElem.getAttribute(ATTR_METARECORD_NAME);
        if (!ApplicationUtils.isEmpty(attr))
            mMetaRecordName = attr;

        // Load the child node types
        int numChildNodeTypes = -1;

        NodeList nodeList = DOMUtils.getChildElementsByTagName(xmlElem,
                ELEM_NODE_TYPE);
        if (nodeList != null) {
            numChildNodeTypes = nodeList.getLength();

            // With no matches, mChildren stays null, and getChildren returns null.
            if (numChildNodeTypes > 0) {
                TreeNodeTypeDescriptorImpl child = null;

                mChildren = new ArrayList(numChildNodeTypes);

                for (int i = 0; i < numChildNodeTypes; i++) {
                    child = new TreeNodeTypeDescriptorImpl();
                    // Recursive: each child loads its own NodeType children before it is added, so
                    // the tree depth follows the XML nesting. Children keep the order the helper
                    // returns them in.
                    child.loadFromXML((Element) nodeList.item(i));

                    mChildren.add(child);
                }
            }
        }
    }

}
