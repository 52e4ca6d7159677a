/*
 * Base for rack-view objects that carry LEDs and ports. It keeps maps of RackViewLED,
 * RackViewLEDDisplay and RackViewPort objects and draws LED overlay panels onto a
 * RackViewRackPanel. renderLEDs first removes the overlays it drew last time, then draws only the
 * LED named CardState, coloured from the managed object's module oper state, so mManagedObject and
 * mDisplayPanel must be set before rendering. The positional and identity getters here return -1
 * or null. destroy tears down every port first and then the LED overlays.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.envmon.model.ILEDInfo;
import com.cisco.hfr.mgbl.envmon.model.LEDInfo;
import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class RackViewLEDAndPortContainer implements IObjectID {
	  
		private static ElementLogger mLogger = new ElementLogger("RackViewLEDAndPortContainer");
	

			
	/** The name of LED that displays the oper and admin states */
	protected static final String LED_CARD_STATE = "CardState";	
	
	/**
	 * Host hashmap which contains the physical LEDs present on this container
	 */
	private HashMap<String, RackViewLED> mLEDs=null;
	
	/**
	 * Hash map containing the LED displays on this container
	 */
	private HashMap<Integer, RackViewLEDDisplay> mLEDDisplays=null;
	
	/**
	 * Hash map containing mapping from the entry index to ports on the container
	 */    
	private HashMap<String, RackViewPort> mPorts=null;
	
	/**
	 * The managed object represented by this container
	 */
	protected IManagedObject mManagedObject = null;
	
	/**
	 * Entity table model
	 */
	protected EntityTableModel mEntityTableModel = null;	
	
	/**
	 * Reference to the display panel
	 */
	protected RackViewRackPanel mDisplayPanel = null;
	
    private ArrayList<LEDOverlayPanel> mLEDOverlayPanels = new ArrayList<LEDOverlayPanel>();
    private ArrayList<PortOverlayPanel> mPortOverlayPanels = new ArrayList<PortOverlayPanel>();
    
	public RackViewLEDAndPortContainer() {
		try {
			// A failed lookup is only logged, which leaves mEntityTableModel null.
			mEntityTableModel = (EntityTableModel) ModelManager.instance().getModelByName("EntityTableModel");
		} catch (Exception e) {
			mLogger.writeException(e);
		}
		// Ports start as an empty map, while the LED and display maps stay null until their
		// setters are called.
		mPorts = new HashMap<String,RackViewPort>();
	}
	
	public HashMap<String, RackViewLED> getLEDs() { return mLEDs; }
	
	public void setLEDs(HashMap<String, RackViewLED> leds)	{ mLEDs = leds; }
	
	public HashMap<Integer, RackViewLEDDisplay> getLEDDisplays()	{ return mLEDDisplays; }
	
	public void setLEDDisplays(HashMap<Integer, RackViewLEDDisplay> ledDisplays) { mLEDDisplays = ledDisplays; }
	
	public RackViewPort[] getPorts() {
		
		// The array follows HashMap iteration over entry indexes, not numeric or insertion order.
		RackViewPort[] ports = new RackViewPort[mPorts.size()];
		int i =0;
		
		for (String entryIndex:mPorts.keySet()) {
			ports[i] = mPorts.get(entryIndex);
			i++;
		}
		return ports;
	}
	
	public RackViewPort getPort(String entryIndex) {
		return mPorts.get(entryIndex);
	}
	
	public void setPortID (String entryIndex) {
		
		// Only the instance part of the full ID is used as the map key, and the full ID is then
		// stored on the port. An ID with no matching port is ignored.
		RackViewPort port = getPort(ObjectIDUtils.getInstanceFromID(entryIndex));
		
		if (port!= null) {
			port.setObjectID(entryIndex);
		}
	}
	public int getNumPorts() { return mPorts.size(); }
	
	public void setPorts(HashMap<String, RackViewPort> ports) {
		mPorts = ports;
	}

	protected com.cisco.hfr.mgbl.ui.IDesktop getParentDesktop(){
		return null;
	}
	
	public int getAbsoluteXPos() {
		return -1;
	}
	
	public int getAbsoluteYPos() {

		return -1;
	}
	
	public String getObjectID() {
		return null;
	}
	
	public int getWidth() {
		return -1;
	}
	
	public int getHeight() {
		return -1;
	}

	protected void renderPorts() {
		RackViewPort[] ports = getPorts();
		for (int i=0;i<ports.length;i++) {
			ports[i].refreshUI();
		}    	
	}


	protected void renderLEDs() {
		// Removing the previous overlays first keeps repeated renders from stacking duplicate LED
		// panels on the display panel.
		removeAllLEDsRendering();
		HashMap<String, RackViewLED> ledHashMap = getLEDs();

		if (ledHashMap==null)
			return;

		Set ledEntries = ledHashMap.keySet();
		Iterator ledEntriesIter = ledEntries.iterator();			
		RackViewLED rackViewObjectLED;
		String ledVariableName;

		// Go through all the leds on the card and add to the overlay for them.
		while(ledEntriesIter.hasNext()) {
			ledVariableName = (String) ledEntriesIter.next();
			rackViewObjectLED = ledHashMap.get(ledVariableName);
			// LEDs with any other name are skipped and get no overlay.
			if (ledVariableName.equals(LED_CARD_STATE)) {
				ILEDInfo ledInfo = getOperStateLEDInfo();
				if (ledInfo != null) {
					rackViewObjectLED.setParentLED(ledInfo);
					renderLED(rackViewObjectLED);
				}
			}
		}

	}   

	protected ILEDInfo getOperStateLEDInfo() {
		// A new LEDInfo is built on every call, holding the raw oper state under the CardState
		// key.
		ILEDInfo ledInfo = new LEDInfo(LED_CARD_STATE, new HashMap<>());		
        String operState = ((ManagedObjectImpl) mManagedObject).getModuleOperState();
        ledInfo.getRawAttributes().put(LED_CARD_STATE, operState);
        // For example, "OK" or "IOS XR RUN" gives green with state 1, and any other string, such
        // as "DOWN", gives red with state 2.
        if (operState.equals("IOS XR RUN") || operState.equals("OK")) {
        	ledInfo.setColor(Color.green);    
        	ledInfo.setState(1);
        } else {
        	ledInfo.setColor(Color.red);    
        	ledInfo.setState(2);
        }
        
		return ledInfo;
	}

	private void renderLED(RackViewLED rackViewObjectLED) {
        	
        LEDOverlayPanel refObject = new LEDOverlayPanel(rackViewObjectLED);
        mDisplayPanel.add(refObject, RackViewRackPanel.LED_DEPTH);
        // The panel is kept in this list so removeAllLEDsRendering can take it off the display
        // panel later.
        mLEDOverlayPanels.add(refObject);
	}
	
    private void removeAllLEDsRendering() {
    	int cardOverlayPanelsLength = mLEDOverlayPanels.size();
    	for (int i=0; i<cardOverlayPanelsLength; i++) {
    		LEDOverlayPanel cardOverlayPanel = mLEDOverlayPanels.get(i);
    		mDisplayPanel.remove(cardOverlayPanel);
    	}
    	// A new empty list replaces the old one once every tracked panel has been removed.
    	mLEDOverlayPanels = new ArrayList<LEDOverlayPanel>();
    }
    
	public IManagedObject getManagedObject() {
		return mManagedObject;
	}

	protected RackViewRackPanel getDisplayPanel() {
	    return mDisplayPanel;
	}	
	
	protected void destroy() {
    	RackViewPort[] ports = getPorts();
    	for (int i=0; i<ports.length; i++) {
    		ports[i].destroy();
    	}

	    // LED overlays are removed only when a display panel exists, because removal goes through
	    // that panel.
	    if (mDisplayPanel != null) {
	        removeAllLEDsRendering();	
	    }
	}	
}
