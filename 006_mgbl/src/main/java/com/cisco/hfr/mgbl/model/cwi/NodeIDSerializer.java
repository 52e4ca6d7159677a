package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.NodeID;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.vf.IProperty;

import org.jdom.Element;

/**
 * Serializes/Deserialize NodeID data, in XML format.
 * 
 */
public class NodeIDSerializer implements IDataTypeSerializer {

    /**
     * The element names below must match between loadDataFromXML and serializeToXML, or saved node
     * IDs will no longer load.
     */
    public final static String RACK = "Rack";
    public final static String SLOT = "Slot";
    public final static String INSTANCE = "Instance";
    
    public NodeIDSerializer() {
        super();
    }

    /**
     * Extracts NodeID data from an XML Element.
     * @param value The value
     * @param prop The descriptor for the value.
     * @return An object.
     */
    public Object loadDataFromXML(Element value, IProperty prop) {
        
        String rack = DOMUtils.getChildValue(value, RACK);
        String slot = DOMUtils.getChildValue(value, SLOT);
        String instance = DOMUtils.getChildValue(value, INSTANCE);
        
        // A NodeID is built only when Rack, Slot and Instance are all present; a missing child
        // makes the whole value null.
        if ((rack != null) && (slot != null) && (instance != null)) {
            return createData(rack,slot,instance);
        } 
        
        return null;
    }

    
    /**
     * Creates the NodeID using the given values.
     * @param rack The rack string.
     * @param slot The slot string.
     * @param instance The instance string.
     * @return An object.
     */
    protected Object createData(String rack, String slot, String instance) {
        return new NodeID(rack,slot,instance);
    }
    
    /**
     * Converts a NodeID data into an XML Element 
     * @param tag The name of the returned XML Element. 
     * @param data The data 
     * @return An Element.
     */
    public Element serializeToXML(String tag, Object data) {

        if (data == null) {
            return null;
        }
        
        // Throws ClassCastException for anything that is not a NodeID.
        NodeID id = (NodeID)data;
        
        Element ret = new Element(tag);
        
        // The children are written in the order Rack, Slot, Instance.
        addChildElement(ret,RACK,id.getRack());
        addChildElement(ret,SLOT,id.getSlot());
        addChildElement(ret,INSTANCE,id.getInstance());
        
        return ret;  
    }
    
    /**
     * Private method to add a sub element.
     * @param root The element to add to.
     * @param name The name of the element
     * @param value The values.
     */
    private static void addChildElement(Element root, String name, String value) {
        DOMUtils.addChildElementValue(root,name,value);
    }
    
}
