/*
 * Models one attachment circuit of a bridge, identified by its name and the BridgeModel that owns
 * it. The constructor builds an InterfaceModel from the circuit name. refresh() builds a query
 * from the bridge name and the circuit name, runs it as an operational query, and takes the first
 * AttachmentCircuit element of the reply. From that element it passes the Interface and Statistics
 * children to the parse helpers and reads the Interworking text into mInterworking.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Model class for Attachment Circuit.
 * 
 *
 */
public class AttachmentCircuit {

	public static final int L2VPN_SEGMENT_STATE_DOWN = 0;
    public static final int L2VPN_SEGMENT_STATE_UNRESOLVED = 1;

    public static final int L2VPN_INTF_TYPE_UNKNOWN = 0;
    public static final int L2VPN_INTF_TYPE_VLAN = 1;

    public static final int L2VPN_IW_TYPE_NONE = 0;
    
	
    private BridgeModel mBridgeModel = null;
    private InterfaceModel mInterfaceModel = null;
    
    /**
     * Name of the AC.
     */
    private String mACName = null;
    
    /**
     * Maximum Transmit Unit of the AC
     */
    private int mMTU = -1;
    
    /**
     * Type of Attachment Circuit.
     */
    private String mType;
    
    /**
     * Interworking type of the Attachment Circuit.
     */
    private String mInterworking;    
    
	/**
	 * The bridge model supplies the bridge name for refresh queries, and acName serves both as
	 * this circuit's name and as the name given to its InterfaceModel.
	 */
	public AttachmentCircuit(BridgeModel bridgeModel, String acName) {
		mBridgeModel = bridgeModel;
		
		mACName = acName;
		mInterfaceModel = new InterfaceModel(mACName);
	}
	
	/**
	 * Return Interface Model
	 * @return
	 */
	public InterfaceModel getInterfaceModel() {
		return mInterfaceModel;
	}
	
	
	public void refresh() throws ElementException {
	    // The query is keyed by both the bridge name and the circuit name, so the bridge model
	    // must be set before refresh is called.
	    String xmlStr = BridgeXMLUtil.getAttachmentCircuitQueryStr(mBridgeModel.getName(), mACName);
	    Element doc = XMLUtils.executeGetOperQuery(xmlStr);
	    
	    // AttachmentCircuit
	    NodeList nodes = doc.getElementsByTagName("AttachmentCircuit");
        // getElementsByTagName searches all descendants in document order, so only the first
        // AttachmentCircuit in the reply is read.
        Element acElem = (Element)nodes.item(0);
            
        // Interface and Statistics are also taken as the first matching descendant of the circuit
        // element.
        Element intfElem = (Element)acElem.getElementsByTagName("Interface").item(0);
        parseInterface(intfElem);
        
        mInterworking = XMLDOMHelper.getChildElementText(acElem, "Interworking");
        System.out.println("Interworking =" + mInterworking);

        Element statElem = (Element)acElem.getElementsByTagName("Statistics").item(0);
        parseStatistics(statElem);	    
	}
	
	
	private void parseInterface(Element intfElem) {
	}

	private void parseParameters(Element paramElem) {
	}

	private void parseStatistics(Element statsElem) {
	}

	public BridgeModel getBridgeModel() {
        return mBridgeModel;
    }
	
	/**
	 * Return name of this Attachment Circuit.
	 * @return
	 */
	public String getName() {
		return mACName;
	}
	
    /**
     * Return Maximum Transmit Unit
     */
    public int getMTU() {
    	// Returns the -1 set at construction unless the field has been assigned since.
    	return mMTU;
    }
    
    @Override
    public String toString() {
    	// Wherever the object is shown as text, such as in a Swing list, the circuit name appears.
    	return getName();
    }
}
