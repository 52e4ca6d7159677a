/*
 * Builds and maintains the rack components shown in one rack view panel, mapping object ID strings
 * to RackViewRack objects and resolving an ID down to the slot, card, sub-slot, SPA or port it
 * names. The constructor loads display preferences, lets the params override them, fetches the
 * model from ModelManager, then builds either every rack or only the racks derived from the
 * requested IDs. Three collections are kept in step by the add, remove and refresh methods: racks
 * by rack ID, the IDs of racks already built, and the IDs callers asked for. The card display and
 * preferences dialogs read values through the model and write changes back through it. After
 * destroy nulls the collections, no other method can be called.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.envmon.model.ICardLEDInfo;
import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.inventory.model.IRack;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.rackview.model.IRackViewModel;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.Preferences;
import com.cisco.hfr.mgbl.util.ThreadedQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JPanel;

public class RackViewUIModel {

	/**
	 * Used as the fallback display mode when the model has no display info for a card, and as the
	 * starting value that a dialog result is compared against.
	 */
	private static final String UNLOCK_STATE = "unlock";

	/**
	 * Fallback welcome message, paired with UNLOCK_STATE in the default display info.
	 */
	private static final String DEFAULT_WELCOME_MESSAGE = "default";
	
	private ThreadedQueue mEventQueue;
    private IRackViewModel mNEModel = null;
    private IDesktop mParentDesktop = null;
    
    /**
     * Rack ID to RackViewRack, keyed by the rack's own getObjectID(); every ID lookup starts here,
     * so a rack missing from this map cannot be resolved.
     */
    private HashMap mRacks = new HashMap();
    /**
     * IDs requested by callers; these may be rack IDs or deeper object IDs. addRacks checks this
     * list to skip IDs it has already handled, and refresh uses it to rebuild the view.
     */
    private ArrayList mObjectIDs = new ArrayList();
    /**
     * IDs of racks whose UI rack has been built, so a rack is created once even when several
     * requested objects lie in it.
     */
    private HashSet mRackIDs = new HashSet();
    
    private JPanel mLayoutPane = null;
    private RackViewWindow mRackViewWindow = null;
    /**
     * Both flags start true, are overwritten by loadPreferences and then by the params, and are
     * read only when a rack is created.
     */
    private boolean mDisplayFront = true;
    private boolean mDisplayRear = true;
    
    private ElementLogger mLogger = new ElementLogger("RackViewUIModel");
	
    /**
     * The order matters: preferences load first so the params can override them, and the pane and
     * window fields must be set before racks are added, because createUIRack uses both.
     */
    public RackViewUIModel(ArrayList objectIDs, JPanel parentPane,
    		IDesktop parentDesktop, RackViewWindow rv,
    		IRackViewParams params) throws Exception {
    	super();
    	loadPreferences();
    	if(params != null) {
        	setDisplayFront(params.getDisplayFront());
        	setDisplayRear(params.getDisplayRear());
    	}
    	
        // A ClassCastException is thrown from here if the model registered under this name is not
        // an IRackViewModel.
        this.mNEModel = (IRackViewModel) ((IModelManager) ModelManager.instance()).getModelByName(
        		"RackViewModel");
        this.mParentDesktop = parentDesktop;
        this.mRackViewWindow = rv;
        this.mLayoutPane = parentPane;
        
        //populate all racks when no object IDs are requested,
        //otherwise only the requested ones
        if (objectIDs == null) {
        	addAllRacks();
        	
        } else {
        	addRacks(objectIDs);
        }
	}
    
    public IDesktop getParentDesktop() {
		return mParentDesktop;
	}
    
    public RackViewWindow getRackViewWindow() {
    	return mRackViewWindow;
    }


    /**
     * Passing null asks the model for every rack. The TreeMap keyed by rack number makes racks get
     * built in ascending number order, whatever order the model returns them in; for example,
     * racks numbered 3, 0, 1 are built as 0, 1, 3. Racks that share a number keep only the last
     * one in the map.
     */
    public void addAllRacks() {
        IRack[] racks = null;
        String objectID = null;
        TreeMap tm = null;
        HashSet ids;
        
        racks = mNEModel.getRacks(null);
        if (racks != null) {
        	ids = new HashSet();
        	tm = new TreeMap();
            for (int i = 0; i < racks.length; i++) {
            	objectID = racks[i].getObjectID();
            	ids.add(objectID);
            	mRackIDs.add(objectID);
            	mObjectIDs.add(objectID);
                tm.put(new Integer(ObjectIDUtils.getRackNumberFromID(objectID)), racks[i]);
            }
            for (Iterator it = tm.keySet().iterator(); it.hasNext();) {
                createUIRack((IRack) tm.get(it.next()));
            }
        }
        
        // Revalidate lays out the newly added rack panels before the repaint shows them.
        mLayoutPane.revalidate();
        mLayoutPane.repaint();
    }
    
    /**
     * New IDs are first reduced to a set of rack IDs, so selecting two ports on the same rack
     * queries and builds that rack once, after which both ports are marked selected. IDs already
     * in mObjectIDs are skipped entirely, so requesting them again neither rebuilds nor reselects
     * them.
     */
    public void addRacks(ArrayList selected) {
    	IRack[] racks = null;
        
        ArrayList requestedRacks = new ArrayList();
        HashSet requestedRacksMap = new HashSet();
    	String objectID;
    	String rackID;
    	
    	TreeMap tm = null;
    	HashSet ids;
    	
    	for(Iterator it = selected.iterator(); it.hasNext(); ) {
    		objectID = (String) it.next();
    		//requested an item currently not selected.
    		if (!mObjectIDs.contains(objectID)) {
    			requestedRacks.add(objectID);
    			mObjectIDs.add(objectID);
    			rackID = RackViewUtils.deriveRackID(objectID);
    			requestedRacksMap.add(rackID);
    		}
    	}

    	// When every requested ID was already present, the model is not queried, but the pane is
    	// still revalidated.
    	if (!requestedRacksMap.isEmpty()) {
    		String[] keys = new String[requestedRacksMap.size()];
        	racks = mNEModel.getRacks((String[]) requestedRacksMap.toArray(keys));
            if (racks != null) {
            	ids = new HashSet();
            	tm = new TreeMap();
                for (int i = 0; i < racks.length; i++) {
                	objectID = racks[i].getObjectID();
                	// A rack that is already on screen is not built again, even though the model
                	// returned it.
                	if (!mRackIDs.contains(objectID)) {
                		ids.add(objectID);
                		mRackIDs.add(objectID);
                        tm.put(new Integer(ObjectIDUtils.getRackNumberFromID(objectID)),
                        		racks[i]);
                	}
                }
                for (Iterator it = tm.keySet().iterator(); it.hasNext();) {
                    createUIRack((IRack) tm.get(it.next()));
                }
            }
    	}
    	
        // Selection runs only after the racks are built, because setIsSelected resolves IDs
        // through mRacks.
        if (requestedRacks != null) {
        	for (int i = 0; i < requestedRacks.size(); i++) {
            	setIsSelected((String) requestedRacks.get(i));
            }
        }
        mLayoutPane.revalidate();
        mLayoutPane.repaint();
    }
    
    /**
     * When init throws, the failure is only logged and the rack is still registered, announced to
     * the window and given overlay events. Overlay events are attached after registration.
     */
    private void createUIRack(IRack rack) {
        RackViewRack uiRack = new RackViewRack(this, rack, this.mLayoutPane);
        try {
            uiRack.init(mDisplayFront, mDisplayRear);
        } catch (RackViewRackInitFailedException e) {
        	mLogger.writeWarningMessage("Rack " + rack.getObjectID() + " failed to initialize");
        	mLogger.writeException(e);
        }
        mRacks.put(uiRack.getObjectID(), uiRack);
        mRackViewWindow.rackAdded(uiRack);
        
        RackViewOverlayEvents rve = new RackViewOverlayEvents(uiRack);
        rve.init();
    }
    
    /**
     * Matching compares the rack part of each requested ID with this rack's ID. IDs from which
     * getRackFromID yields null never match.
     */
    public void removeRack(RackViewRack rvr) {
    	mLayoutPane.remove(rvr.getRackContainerPanel());
    	
    	String objectID = null;
    	String rackID = null;
    	ArrayList matchingObjectIDs = new ArrayList();
    	//collect the object IDs that belong to this rack
    	for(Iterator it = mObjectIDs.iterator(); it.hasNext(); ) {
    		objectID = (String) it.next();
    		rackID = ObjectIDUtils.getRackFromID(objectID);
    		mLogger.writeDebugMessage("Object ID is : " + objectID + ", rack ID is : " + rackID);
    		if (rackID != null) {
            	if (rackID.equals(rvr.getObjectID())) {
            		mLogger.writeDebugMessage("Object ID is to be removed");
            		matchingObjectIDs.add(objectID);
            	}
    		}
    	}
    	
    	//drop all object IDs if the only rack in the screen is going to be
    	//removed
    	if (matchingObjectIDs.isEmpty() && mRacks.size() == 1) {
    		mLogger.writeDebugMessage("Rack is last item to be removed");
    		matchingObjectIDs.addAll(mObjectIDs);
    	}
    	
    	// Removing the rack ID from mRackIDs lets a later addRacks build this rack again.
    	mRacks.remove(rvr.getObjectID());
        mRackViewWindow.rackRemoved(rvr);
        
        mRackIDs.remove(rvr.getObjectID());
        mObjectIDs.removeAll(matchingObjectIDs);
        
        mLayoutPane.revalidate();
        mLayoutPane.repaint();
    }
    
    /**
     * Returns a snapshot array, so refresh and destroy can remove racks while looping over it
     * without changing the map under an iterator.
     */
    public RackViewRack[] getRacks() {
        RackViewRack[] racks = new RackViewRack[mRacks.size()];
        mRacks.values().toArray(racks);
        return racks;
    }
    
    /**
     * The IDs are copied first because removeRack prunes mObjectIDs as it goes. The copy is then
     * fed back through addRacks, which rebuilds the racks and reselects every ID.
     */
    public void refresh() {
    	ArrayList ids = new ArrayList();
    	ids.addAll(mObjectIDs);
    	RackViewRack[] racks = getRacks();
        for (int i = 0; i < racks.length; i++) {
            removeRack(racks[i]);
        }
        //clear any object IDs left over after removing the racks
        mObjectIDs.clear();
        addRacks(ids);
    }
    
    /**
     * Marks the racks or objects matching the given object ID as selected.
     */
    private void setIsSelected(String objectID) {
        // An ID with no rack part is treated as a logical-router ID: every shown rack whose LR
        // part equals it is selected. Any other ID is resolved to its most specific objects, and
        // only those implementing ISelectable are marked.
        if (ObjectIDUtils.getRackFromID(objectID) == null) {
            for (Iterator it = mRacks.values().iterator(); it.hasNext();) {
                RackViewRack rack = (RackViewRack) it.next();
                if (ObjectIDUtils.getLRFromID(rack.getObjectID()).equals(objectID)) {
                	if (rack instanceof ISelectable) {
                		rack.setIsSelected(true);
                	}
                }
            }
        } else {
        	IObjectID[] objArr = getObjectsFromID(objectID);
        	if (objArr != null) {
        		for (int i = 0; i < objArr.length; i++) {
            		if (objArr[i] instanceof ISelectable) {
            			((ISelectable) objArr[i]).setIsSelected(true);
            		}
            	}
        	}
        }
    }

    /**
     * Collects selections from every rack, and returns null rather than an empty array when
     * nothing is selected, so callers must check for null.
     */
    public String[] getSelectedObjectIDs() {
        String[] result = null;
        ArrayList objectIDs = new ArrayList();
        for (Iterator it = mRacks.values().iterator(); it.hasNext();) {
            RackViewRack rack = (RackViewRack) it.next();
            objectIDs.addAll(rack.getSelectedObjectIDs());
        }
        if (objectIDs.size() > 0) {
            result = (String[]) objectIDs.toArray(new String[objectIDs.size()]);
        }
        return result;
    }
    
    /**
     * An interface ID is resolved through the card in its slot, built by appending "/Card.1" to
     * the slot ID. When several objects come back, for example several slots sharing one ID, the
     * last one that implements IRackViewAlarm supplies the alarm. The result is null when nothing
     * matches.
     */
    private RackViewAlarm getAlarmFromObjectID(String objectID) {
        RackViewAlarm rva = null;
        IObjectID[] objects;

        if (ObjectIDUtils.getInterfaceFromID(objectID) != null) {
        	String cardID;
        	//interfaces are looked up through the card in their slot
        	cardID = ObjectIDUtils.getSlotFromID(objectID) + "/Card.1";
            objects = getObjectsFromID(cardID);
        } else {
            objects = getObjectsFromID(objectID);
        }

        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] instanceof IRackViewAlarm) {
                    rva = ((IRackViewAlarm) objects[i]).getAlarm();
                }
            }
        }
        return rva;
    }
    
    /**
     * Resolves the most specific UI object (port, SPA, sub-slot, card,
     * slots or rack) that the given object ID refers to.
     */
    private IObjectID[] getObjectsFromID(String objectID) {
        IObjectID[] result = null;
        RackViewPort rvp;
        RackViewSubSlot rvss;
        RackViewSlot[] rvs;
        RackViewCard rvc;
        RackViewRack rvr;
        RackViewSpa rvspa;
        
        String itfcID;
        String spaID = null;
        String ssID = null;
        String cardID = null;
        String slotID = null;
        String rackID = null;
        String lrID = null;

        // Every component is parsed up front, and the first non-null one in the order interface,
        // SPA, sub-slot, card, slot, rack decides which lookup runs; an ID with a card part but no
        // sub-slot or SPA part resolves to the card. A one-element result can hold null when that
        // lookup fails, the slot branch returns null or several slots, and an ID with none of
        // these parts yields null.
        itfcID = ObjectIDUtils.getInterfaceFromID(objectID);
        spaID = ObjectIDUtils.getSpaFromID(objectID);
        ssID = ObjectIDUtils.getSubSlotFromID(objectID);
        cardID = ObjectIDUtils.getCardFromID(objectID);
        slotID = ObjectIDUtils.getSlotFromID(objectID);
        rackID = ObjectIDUtils.getRackFromID(objectID);
        lrID = ObjectIDUtils.getLRFromID(objectID);
        
        if (itfcID != null) {
//        	port
        	rvp = getPortByID(itfcID);
        	result = new IObjectID[] { rvp };
        	
        } else if (spaID != null) {
//          spa
        	rvspa = getSpaByID(spaID);
        	result = new IObjectID[] { rvspa };
        	
        } else if (ssID != null) {
//            sub-slot
            rvss = getSubSlotByID(ssID);
            result = new IObjectID[] { rvss };
        } else if (cardID != null) {
//            card
            rvc = getCardByID(cardID);
            result = new IObjectID[] { rvc };
            
        } else if (slotID != null) {
//            slot
            rvs = getSlotsByID(slotID);
            result = rvs;
            
        } else if (rackID != null) {
//            rack
        	rvr = getRackByID(rackID);
        	result = new IObjectID[] { rvr };
        } 
        
        return result;
    }
    
    private RackViewRack getRackByID(String rackID) {
        return  (RackViewRack) mRacks.get(rackID);
    }

    /**
     * Finds the rack from the slot ID, then scans all of its slots for an exact ID match. Several
     * slots may share one ID, hence the array. The result is null when the rack is not shown or no
     * slot matches, never an empty array.
     */
    private RackViewSlot[] getSlotsByID(String slotID) {
        RackViewSlot[] result = null;
        RackViewRack rack = null;
        RackViewSlot[] slots = null;
        RackViewSlot slot = null;
        String rackID = null;
        ArrayList tmpResult = new ArrayList();
        
        rackID = ObjectIDUtils.getRackFromID(slotID);
        rack = getRackByID(rackID);
        if (rack != null) {
        	slots = rack.getSlots();
        	for (int i = 0; i < slots.length; i++) {
        		slot = slots[i];
        		String objectID = slot.getObjectID();
        		if (objectID != null && objectID.equals(slotID)) {
        			tmpResult.add(slots[i]);
        		}
        	}
        }
        
        if (tmpResult.size() > 0) {
        	result = (RackViewSlot[]) tmpResult.toArray(
        			new RackViewSlot[tmpResult.size()]);
        }
        
        return result;
    }

    /**
     * Searches the slots named by the card ID's slot part and returns the first card whose ID
     * matches exactly, or null.
     */
    private RackViewCard getCardByID(String cardID) {
        RackViewCard result = null;
        RackViewCard card = null;
        RackViewSlot[] slots = null;
        String slotID = null;
        String tmpID = null;
        
        slotID = ObjectIDUtils.getSlotFromID(cardID);
        slots = getSlotsByID(slotID);
        if (slots != null) {
        	for (int i = 0; i < slots.length; i++) {
        		card = slots[i].getCard();
        		if (card != null) {
        			tmpID = card.getObjectID();
        			if (tmpID.equals(cardID)) {
        				result = card;
        				break;
        			}
        		}
        	}
        }
        
        return result;
    }

    /**
     * Stops at the first slot that holds a card, even when getPort returns null there. The next
     * slot with a card is tried only when getPort throws NumberFormatException for the instance
     * part.
     */
    private RackViewPort getPortByID(String portID) {
        RackViewPort result = null;
        RackViewCard card = null;
        RackViewSlot[] slots = null;
        String slotID = null;
        
        slotID = ObjectIDUtils.getSlotFromID(portID);
        slots = getSlotsByID(slotID);
        if (slots != null) {
        	for (int i = 0; i < slots.length; i++) {
        		card = slots[i].getCard();
        		if (card != null) {
        			String instanceID = ObjectIDUtils.getInstanceFromID(portID);
        			try {
        				result = card.getPort(instanceID);
        				break;
        			} catch (NumberFormatException nfe) {
        				//lookup failed, try the next slot
        			}
        		}
        	}
        }
        
        return result;
    }

    /**
     * Every object resolved from the ID is cast to RackViewCard, so the ID must resolve to cards.
     * Spaces are stripped from the message before the snapshot is taken, so stripping alone never
     * causes a write; for example, "A B" becomes "AB" and is written back only if the dialog then
     * changes the message or the mode.
     */
    public void invokeCardLEDDisplayDlg(String cardID) {
    	RackViewCard card = null;
    	String stateID = UNLOCK_STATE;
    	String welcomeMessage = DEFAULT_WELCOME_MESSAGE;
    	IAlphaNumericDisplayInfo info = null;
    	
    	IObjectID[] objects = getObjectsFromID(cardID);
        if (objects != null) {
        	for (int i = 0; i < objects.length; i++) {
        		card = (RackViewCard) objects[i];
        		info = getAlphaNumericDisplayInfo(cardID);
        		info.setMessage(removeSpaces(info.getMessage()));
        		welcomeMessage = info.getMessage();
        		stateID = info.getDisplayMode();
        		
                new CardCharacterDisplayDialog(mParentDesktop, 
                		info, 
                		getParentDesktop().getApplicationFrame());
                if (!welcomeMessage.equals(info.getMessage()) || 
                		!stateID.equals(info.getDisplayMode())) {
                	setAlphaNumericDisplayInfo(cardID, info);
                }
        	}
        }
    }

    /**
     * The live values collection of mRacks is handed to the dialog. After OK, the pane is redrawn
     * and the window is packed to fit any size change.
     */
    public void invokePreferencesDialog() {
        Collection racks = mRacks.values();
        RackViewPreferencesDlg rvpd = new RackViewPreferencesDlg(
                mParentDesktop, getParentDesktop().getApplicationFrame(), racks, this);
        
        if (rvpd.isOK()) {
        	RackViewRack rvr = null;
            for (Iterator it = racks.iterator(); it.hasNext();) {
                rvr = (RackViewRack) it.next();
            }
            mLayoutPane.repaint();
            mLayoutPane.revalidate();
            mRackViewWindow.pack();
        }
    }

    /**
     * Only IDs whose object type code is 2 are handled, and the first element of the lookup result
     * is taken as the rack. Packing afterwards resizes the window to the changed rack views.
     */
    public void setRearChassisDisplay(String[] objectIDs, boolean flag) {
        RackViewRack rvr;
        for (int i = 0; i < objectIDs.length; i++) {
            // object type 2 is a rack
            if (ObjectIDUtils.getObjectTypeFromID(objectIDs[i]) == 
            		2) {
                rvr = (RackViewRack) 
                getObjectsFromID(objectIDs[i])[0];
                rvr.setDisplayRear(flag);
            }
        }
        mLayoutPane.repaint();
        mLayoutPane.revalidate();
        mRackViewWindow.pack();
    }
    
    /**
     * Front-view counterpart of setRearChassisDisplay, with the same ID filter and lookup.
     */
    public void setFrontChassisDisplay(String[] objectIDs, boolean flag) {
        RackViewRack rvr;
        for (int i = 0; i < objectIDs.length; i++) {
            // object type 2 is a rack
            if (ObjectIDUtils.getObjectTypeFromID(objectIDs[i]) == 
            		2) {
                rvr = (RackViewRack) 
                getObjectsFromID(objectIDs[i])[0];
                rvr.setDisplayFront(flag);
            }
        }
        mLayoutPane.repaint();
        mLayoutPane.revalidate();
        mRackViewWindow.pack();
    }
    
    /**
     * removeRack also empties mRackIDs and prunes mObjectIDs. Once the fields below are nulled,
     * any further call on this object throws NullPointerException.
     */
    public void destroy() {
        RackViewRack[] racks = getRacks();
        for (int i = 0; i < racks.length; i++) {
            removeRack(racks[i]);
        }
        mRacks = null;
        mObjectIDs = null;
        mLayoutPane = null;
    }

    /**
     * The flag is read only in createUIRack, so it affects racks built after this call and leaves
     * existing racks unchanged.
     */
    public void setDisplayFront(boolean displayFront) {
        mDisplayFront = displayFront;
    }

    public void setDisplayRear(boolean displayRear) {
        mDisplayRear = displayRear;
    }

    /**
     * Reads displayfront and displayrear from the rackview section, with "true" as the default.
     * Boolean.valueOf yields false for any value other than "true" in any case. If an exception
     * occurs, any flag not yet assigned keeps its current value.
     */
    private void loadPreferences() {
        try {
            Preferences p = Preferences.instance();
            this.mDisplayFront = Boolean.valueOf(
                    p.getProperty("rackview", 
                    		"displayfront", "true"));
            this.mDisplayRear = Boolean.valueOf(
                    p.getProperty("rackview", "displayrear",
                            "true"));
        } catch (Exception e) {
        	mLogger.writeWarningMessage("Error while loading preferences");
        	mLogger.writeException(e);
        }
    }
    
    /**
     * check if Zoom is supported on any of the racks
     */
	public final boolean isZoomSupportedOnAnyRack() {
		
		// Stops at the first rack that reports zoom support, and returns false when no racks are
		// shown.
		boolean isZoomSupported = false;
		Iterator iterator = mRacks.values().iterator();
		
		while (iterator.hasNext() && !isZoomSupported) {
			
			RackViewRack rackViewRack = (RackViewRack) iterator.next();
			
			if (rackViewRack.isZoomSupported()) {
				isZoomSupported = true;
			}
		}
		
		return isZoomSupported;
	}
	
	/**
	 * Parses additional text shaped like "... node N1 ... to HELLO in state lock". The node ID
	 * runs from one character past "node" up to the next space, giving "N1". The message runs from
	 * one character past "to" up to the space before "in state", giving "HELLO". The state is the
	 * rest of the text after "in state ", giving "lock". If any of the markers is missing, the
	 * method does nothing.
	 */
	public final void processAlphaDisplayAlarm(IAlarmMessage alarmMessage) {
        
		String message = alarmMessage.getAdditionalText();

		final String NODE_STRING = "node";
		int nodePosition = message.indexOf(NODE_STRING);

		if (nodePosition > -1) {
			
			mLogger.writeDebugMessage(
					"Found node at " + nodePosition);

			// The search starts one character past "node" so that it skips the single space after
			// it and finds the space that ends the node ID.
			int nextSpacePosition = message.indexOf(" ", nodePosition
					+ NODE_STRING.length() + 1); // 1 for space next to node

			if (nextSpacePosition > -1) {

				mLogger.writeDebugMessage(
						"Found empty space after location at "
								+ nextSpacePosition);

				String nodeID = null;

				nodeID = message.substring(
						nodePosition + NODE_STRING.length() + 1, // 1 for space
																	// next to
																	// node
						nextSpacePosition);

				mLogger.writeDebugMessage("NodeID is " + nodeID);

				final String TO_STRING = "to";
				// "to" is searched for only after the node ID, so an occurrence earlier in the
				// text is ignored.
				int toPosition = message.indexOf(TO_STRING,
						nextSpacePosition);

				if (toPosition > -1) {

					mLogger.writeDebugMessage(
							"Found to at " + toPosition);

					final String IN_STATE_STRING = "in state";
					int inStatePosition = message.indexOf(IN_STATE_STRING,
							toPosition + TO_STRING.length() + 1); // 1 for space
																	// next to to

					if (inStatePosition > -1) {

						mLogger.writeDebugMessage(
								"Found in state at " + inStatePosition);

						String alphaDisplayMessage = null;

						// toPosition + TO_STRING.lenght() + 1 means from the
						// first character after the space. inStatePosition - 1
						// means to the space before in state
						alphaDisplayMessage = message
								.substring(toPosition + TO_STRING.length() + 1,
										inStatePosition - 1);

						mLogger.writeDebugMessage(
								"Message is " + alphaDisplayMessage);

						String state = null;

						state = message.substring(inStatePosition
								+ IN_STATE_STRING.length() + 1); // +1 means take
																	// from the
																	// first
																	// character
																	// after
																	// space

						mLogger.writeDebugMessage(
								"Mode is " + state);

						// The node ID is mapped to an object ID in the context of the alarm's
						// network element name, and that ID's rack part selects the rack.
						String actID = ObjectMapper.instance()
								.getCWIIDFromNodeID(alarmMessage.getNEName(),
		                         nodeID);

						mLogger.writeDebugMessage(
								"ACT ID is " + actID);

						RackViewRack rvr = getRackByID(
								ObjectIDUtils.getRackFromID(actID));

						// For a shown rack without zoom support, the ID is resolved to a SPA or
						// card container according to its object type code.
						if (rvr != null && !rvr.isZoomSupported()) {
							RackViewLEDAndPortContainer container
							                         =  null;
							short type = ObjectIDUtils.getObjectTypeFromID(actID);
							
							// object type 8 is a SPA, 4 is a card
							if (type == 8) {
								container = getSpaByID(actID);
							} else if (type == 4) {
								container = getCardByID(actID);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Asks the model about a single ID. A missing entry is replaced by default info built from an
	 * empty string, the default message and the unlock mode, so callers never receive null from
	 * here.
	 */
	private IAlphaNumericDisplayInfo getAlphaNumericDisplayInfo(String objectID) {
		HashMap hashMap = null;
		IAlphaNumericDisplayInfo info = null;
		
		hashMap = mNEModel.getAlphaNumericDisplayInfo(
				new String[] { objectID });

        info = (IAlphaNumericDisplayInfo) hashMap.get(
        		objectID);
        
        if (info == null) {
        	info = new AlphaNumericDisplayInfo("", DEFAULT_WELCOME_MESSAGE, UNLOCK_STATE);
        }
        
        return info;
	}
	
	/**
	 * Single-ID lookup like the one above, but with no default, so the result is null when the
	 * model has no entry.
	 */
	private ICardLEDInfo getLEDInfo(String objectID) {
		HashMap hashMap = null;
		
		hashMap = mNEModel.getLEDInfo(
				new String[] { objectID });

        return (ICardLEDInfo) hashMap.get(
        		objectID);
	}
	
	/**
	 * Any return value other than 0 or 1 counts as success and shows nothing. Error dialogs are
	 * parented on the application frame.
	 */
	private void setAlphaNumericDisplayInfo(String objectID, IAlphaNumericDisplayInfo 
			alphaDisplayInfo) {
		int result;
		RackViewRack rvr = null;
		
		rvr = getRackByID(ObjectIDUtils.getRackFromID(objectID));
        result = mNEModel.setAlphaNumericDisplayInfo(objectID, alphaDisplayInfo);
        
        // 0: connection failed, 1: failure
        switch (result) {
        case 0:
        	MessageDialog
			.errorDialog(
					getParentDesktop().getApplicationFrame(),
						"Connection failed. Unable to configure alphadisplay");
        	break;
        case 1:
        	MessageDialog
			.errorDialog(
					getParentDesktop().getApplicationFrame(),
						"Error occurred. Unable to configure alphadisplay");
        	break;
        default:
        }
	}
	
	
	/**
	 * Only life-cycle and alarm messages carry a source ID; any other event type is ignored. A
	 * source on a rack that is not shown is also ignored.
	 */
	private void updateEventStatus(IEventMessage message) {
		String objectID = null;
        
        // event type 1: life cycle, 0: alarm
        if (message.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE) {
            objectID = ((ILifeCycleMessage) message).getSourceID();
        } else if (message.getEventType() == IEventMessage.EVENT_TYPE_ALARM) {
            objectID = ((IAlarmMessage) message).getSource();
        }
        
        if (objectID != null) {
        	RackViewRack rvr = null;
        	rvr = getRackByID(ObjectIDUtils.getRackFromID(objectID));
        	if (rvr != null) {
        		rvr.setEventStatus(true);
        	}
        }
	}
	
	/**
	 * Trims the input, then drops every space character, while other whitespace inside is kept;
	 * for example, " A B C " becomes "ABC".
	 */
	private String removeSpaces(String input) {
		StringBuffer in = new StringBuffer(input.trim());
		char c;
	    StringBuffer out = new StringBuffer();
	    
	    for (int i = 0; i < in.length(); i++) {
	    	c = in.charAt(i);
	    	if (c != ' ') {
	    		out.append(c);
	    	}
	    }
	    
		return out.toString();
	}
	
	/**
	 * Walks the slots named by the SPA ID's slot part, then each card's sub-slots, and stops at
	 * the first SPA whose ID matches exactly. The result is null when no SPA matches.
	 */
	private RackViewSpa getSpaByID(String spaID) {
        RackViewSpa result = null;
        RackViewSlot[] slots = null;
        RackViewCard cardInSlot = null;
        RackViewSubSlot[] allSubSlots = null;
        RackViewSpa tmpSpa = null;
        String slotID = null;
        
        slotID = ObjectIDUtils.getSlotFromID(spaID);
        slots = getSlotsByID(slotID);
        if (slots != null) {
        	for (int i = 0; (i < slots.length) && (result == null); i++) {
        		cardInSlot = slots[i].getCard();
        		if (cardInSlot != null) {
        			
        			allSubSlots =  cardInSlot.getSubSlots();
        			
        			if (allSubSlots != null) {
        				for (int j = 0; (j < allSubSlots.length) && (result == null); j++) {
        					tmpSpa = allSubSlots[j].getSpa();
        					
        					if (tmpSpa != null && tmpSpa.getObjectID().equals(spaID)) {
        						result = tmpSpa;
        					}
        				}
        			}
        		}
        	}
        }
        
        return result;
    }
	
	/**
	 * Follows the same walk as getSpaByID but matches the sub-slot itself. Null sub-slot entries
	 * are skipped, and both loops break as soon as a match is found.
	 */
	private RackViewSubSlot getSubSlotByID(String ssID) {
        RackViewSubSlot result = null;
        RackViewSlot[] slots = null;
        RackViewCard cardInSlot = null;
        RackViewSubSlot[] allSubSlots = null;
        RackViewSubSlot subSlotInCard = null;
        String slotID;

        slotID = ObjectIDUtils.getSlotFromID(ssID);
        slots = getSlotsByID(slotID);
        if (slots != null) {
        	for (int i = 0; (i < slots.length); i++) {
        		
        		if (result != null) {
        			break;
        		}
        		cardInSlot = slots[i].getCard();
        		if (cardInSlot != null) {
        			
        			allSubSlots =  cardInSlot.getSubSlots();
        			
        			if (allSubSlots != null) {
        				for (int j = 0; (j < allSubSlots.length); j++) {
        					if (result != null) {
        						break;
        					}
        					
        					subSlotInCard = allSubSlots[j];
        					if (subSlotInCard != null && subSlotInCard.getObjectID()
        							.equals(ssID)) {
        						result = subSlotInCard;
        					}
        				}
        			}
        		}
        	}
        }
        
        return result;
    }
}
