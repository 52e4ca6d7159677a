/*
 * Builds the inventory tree (rack, slot, card, subslot, SPA and SFP objects) from maps of DOM
 * elements. create calls loadRacks, which descends through loadSlots, loadCards, loadSubslots and
 * loadSpas. Each level scans the next map for keys that isPrefix matches against the parent's
 * name. For a root-system user, racks and slots come from the maps; otherwise one rack "0" is
 * made, its PID read from CLI output, and a fixed slot layout is generated from the rack type.
 * createObject maps type codes 2, 4, 8 and 10 to the classes used here and passes the rest to the
 * base class.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXCard;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXRack;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXSlot;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXSpa;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXSubSlot;
import com.cisco.hfr.mgbl.inventory.model.iox.IOX_SFP;
import com.cisco.hfr.mgbl.inventory.model.iox.InvXMLUtil;
import com.cisco.hfr.mgbl.inventory.model.iox.InventoryLoader;
import com.cisco.hfr.mgbl.inventory.model.iox.MDAXMLConstants;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.cwi.UserAuthorizationManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Element;

public class ASRPPCInventoryLoader extends InventoryLoader{

    
    private static final String ASRPPC_INVENTORY_LOADER ="ASRPPCInventoryLoader";
    private ElementLogger mLogger;
    /**
     * Assigned only when the CLI output parses, so a later call that fails to parse stores the
     * value left by an earlier call, or "" at first.
     */
    private String PID = "";
    
    public ASRPPCInventoryLoader(){
		mLogger =  new ElementLogger(ASRPPC_INVENTORY_LOADER);
    }
    
    
	/**
	 * The maps hold rack, slot, card, subslot, SPA and SFP elements in that parameter order; ob
	 * becomes the parent of every rack created.
	 */
	public void create(final HashMap re, final HashMap sle, final HashMap ce, final HashMap ssle, 
                final HashMap spe, final HashMap sfpe, final IManagedObject ob)
                 throws Exception {
        loadRacks(ob, re, sle, ce, ssle, spe, sfpe);        
    }
	
	private void loadRacks(final IManagedObject parentObj, final HashMap re, final HashMap sle, final HashMap ce, 
            final HashMap ssle, final HashMap spe, final HashMap sfpe) throws Exception{
		
		if (UserAuthorizationManager.getInstance().isCurrentUserRootSystem())
	    {
		    // A TreeSet sorts the rack keys ascending, so racks are created in numeric order; the
		    // keys must be Integers or the cast below fails.
		    Iterator iter = new TreeSet<Integer>(re.keySet()).iterator();
		    while (iter.hasNext()) {
		    	//Create the Rack Object
		    	Integer rackIdInt = (Integer)(iter.next());
		    	String rackId = rackIdInt.toString();
		    	// Type code 2 yields an ASRPPCRack from createObject, which is why the IOXRack
		    	// cast holds.
		    	IOXRack rackObj= (IOXRack)createTypedObject((short) 2, rackId, parentObj);
		    	//Get the rackElement and its attributes. And Store it in BAG Attributes.
		    	final Element rackElement = (Element)re.get(rackIdInt);
		    	if(rackElement != null){
		    		
		    		// When no bag is returned, the rack gets no bag attributes but its slots are
		    		// still loaded.
		    		final HashMap bagAttributes = loadInventoryBag(rackElement, "Attributes", "BasicInfo");
		    		if(bagAttributes != null){
		    			rackObj.setBagAtributes(bagAttributes);
		    		}
		    	}
		    	//Load Slots.
		    	loadSlots(rackId, rackObj, sle, ce, ssle, spe, sfpe);
		    }
	    }
		else
	    {
			// Without root-system rights no rack map is used: a single rack "0" is built with
			// attribute 11 set to "true" and a PID taken from the CLI.
			String rackId = "0";
			IOXRack rackObj= (IOXRack)createTypedObject((short) 2, rackId, parentObj);
			final HashMap bagAttributes = new HashMap (MDAXMLConstants.BAG_ATTRIBUTES.length);
			bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[11], "true");
			
			String command = "show controller backplane bpe-trace all | inc PID";		
			final ICLIModel model = (ICLIModel)ModelManager.instance().getModelByName("TelnetCLIModel");
			String output = model.sendCLI("APP_CLI", command, false, false).getOutput();
			if(output != null) {
	    		
	    		// The PID value starts four characters after "PID" and ends one character before
	    		// "field". Example: "PID XYZ field" gives first 0 and end 8, so substring(4, 7) is
	    		// "XYZ". The "field" text must come after the value for the substring to be valid.
	    		int first = output.indexOf("PID");
	    		int end   = output.indexOf("field");
	    		
	    		if(first > -1 && end > -1) {
	    			PID = output.substring(first+4, end-1);
	    		}
	    	}
			// Stored even when parsing failed, in which case the field's earlier value is used.
			bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[8], PID);
			rackObj.setBagAtributes(bagAttributes);
			
			//Load Slots.
			loadSlots(rackId, rackObj, sle, ce, ssle, spe, sfpe);
			
	    }
	}
	
	/**
	 * Slots become children of parentManagedObj, and loadCards is called with the full slot name
	 * so cards can be matched against it.
	 */
	public void loadSlots(final String rackId, final ManagedObjectImpl parentManagedObj, final HashMap sle, final HashMap ce, final HashMap ssle, 
            final HashMap spe, final HashMap sfpe) throws Exception{
		
		if (UserAuthorizationManager.getInstance().isCurrentUserRootSystem())
	    {
			//Verify RackId
			Iterator iter = sle.keySet().iterator();
		    while (iter.hasNext()) {
		    	String slotName = (String)iter.next();
				// Only slot keys that isPrefix matches against this rack's ID are taken; the
				// others belong to other racks.
				if(isPrefix(slotName, rackId)){
					IOXSlot slotObj = (IOXSlot)createTypedObject((short) 3,
							ApplicationUtils.getLastSubComponent(slotName, "/"), parentManagedObj);
					//Get the Slot Element and its attributes. And Store it in BAG Attributes.
					final Element slotElement = (Element)sle.get(slotName);
	    	    	if(slotElement != null){
	    	    		
	    	    		final HashMap bagAttributes = loadInventoryBag(slotElement, "Attributes", "BasicInfo");
	    	    		if(bagAttributes != null){
		        			slotObj.setBagAttributes(bagAttributes);
		        		}
	    	    	}
	    	    	//Load Cards
	    	    	loadCards(rackId, slotObj, slotName, ce, ssle, spe, sfpe);
				}
		    }
		    
	    }
		else
	    {
			// numOfSlot stays 0 for any rack type other than the two listed, so no slots or cards
			// are created for it.
			int numOfSlot = 0;
			if(((ASRPPCRack)parentManagedObj).getRackType()=="ASR9010") {
				numOfSlot=10;
			}else if(((ASRPPCRack)parentManagedObj).getRackType()=="ASR9006") {
				numOfSlot=6;
			}
			// the last two slots are the route/switch processors
			for(int i=0;i<numOfSlot;i++) {
			String slotName = "";
			if(i<numOfSlot-2) {
				slotName = rackId+"/"+i;
			}else if(i==numOfSlot-2) {
				slotName = rackId+"/"+"RSP0";
			}else {
				slotName = rackId+"/"+"RSP1";
			}
			IOXSlot slotObj = (IOXSlot)createTypedObject((short) 3,
					ApplicationUtils.getLastSubComponent(slotName, "/"), parentManagedObj);
    		
    		final HashMap bagAttributes = new HashMap (MDAXMLConstants.BAG_ATTRIBUTES.length);
    		// The first numOfSlot-2 slots get the line-card container description and subclass;
    		// the last two get the route/switch processor ones.
    		if(i != numOfSlot-2 && i != numOfSlot-1) {
    			final String subclass = "1.3.6.1.4.1.9.12.3.1.5.192";
	    		bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[0], "Cisco ASR9K "+"Line Card Module Container");
	    		bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[1], subclass);
    		}else {
    			final String subclass = "1.3.6.1.4.1.9.12.3.1.5.191";
	    		bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[0], "Cisco ASR9K "+"Route/Switch Processor Module Container");
	    		bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[1], subclass);
    		}
    		
    		bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[2], "slot "+slotName);
    		// Generated slots carry "false" in attribute 11, while the rack built on this path
    		// carries "true".
    		bagAttributes.put(MDAXMLConstants.BAG_ATTRIBUTES[11], "false");
    		
    		slotObj.setBagAttributes(bagAttributes);
    		//Load Cards
	    	loadCards(rackId, slotObj, slotName, ce, ssle, spe, sfpe);
			}
	    }
	}	
	
	/**
	 * Cards are matched to the slot by isPrefix on the full slot name. Each card gets its basic
	 * and FRU bags and model type, then its subslots, and ports when its name attribute is "0".
	 */
	public  void loadCards(final String rackId, final ManagedObjectImpl parentManagedObj, 
            final String slotName, final HashMap ce, final HashMap ssle, final HashMap spe, final HashMap sfpe) throws Exception{
		final Iterator cardIter = ce.keySet().iterator();
	    while (cardIter.hasNext()) {
	    	final String cardName = (String)cardIter.next();
			if(isPrefix(cardName, slotName)){
				//Get the Card Element and its attributes. And Store it in BAG Attributes.
				final Element cardElement = (Element)ce.get(cardName);
				final String cardIdName = InvXMLUtil.getNamingAttribute(cardElement, "Name");
				if(cardElement != null){
	    	    	final HashMap lineCardFRUBagAttributes = loadFRUBag(cardElement, "Attributes", "FRUInfo");
	    	    	HashMap lineCardBagAttributes = loadInventoryBag(cardElement, "Attributes", "BasicInfo");
	    	    	if(lineCardBagAttributes != null){
		    	    	String cardClassCode = (String)lineCardBagAttributes.get("CompositeClassCode");
		    	    	// the class code is always the hard-coded one
		    	    	cardClassCode = "196610";
		    	    	if(cardClassCode == null){
		    	    		cardClassCode = getDefaultClassCode(rackId, ApplicationUtils.getLastSubComponent(slotName, "/"), ApplicationUtils.getLastSubComponent(cardName, "/"));
		    	    		mLogger.writeDebugMessage("DefaultClass code for slot "+slotName + " card "+cardName + "is " +cardClassCode);
		    	    	}
		    	    	if(cardClassCode == null){
		    	    		mLogger.writeWarningMessage("Classcode is null for the Card Number '"+cardName +"' in the SlotObject: "+ slotName);
		    	    	}else{
		    	    		// Major type 8 creates nothing for this entry, so no subslots or ports
		    	    		// are loaded under it; isNodeWorkaround can suppress creation the same
		    	    		// way.
		    	    		int majorType = InvXMLUtil.getMajorType(cardClassCode);

		    	    		if(majorType == 8){//Skip the Chassis alone
		    	    			//Do Nothing.
		    	    		}else{
		    	    			boolean isWorkAround = isNodeWorkaround(cardClassCode, (String)lineCardBagAttributes.get("PhysicalLayerInterfaceModuleType"));
		    	    			if(isWorkAround){//Don't create the Node object.
		    	    			}else{
				    	    		// Type code 4 yields an ASRPPCCard, which initializeCard below
				    	    		// relies on when it casts.
				    	    		IOXCard cardRefImpl = (IOXCard) createTypedObject((short) 4,
				    						ApplicationUtils.getLastSubComponent(cardName, "/"), parentManagedObj);
				    							    	    		
									cardRefImpl.setBagAttributes(lineCardBagAttributes);
									if(lineCardFRUBagAttributes != null){
										cardRefImpl.setFruBagAttributes(lineCardFRUBagAttributes);
									}
									// The minor type is derived from the major type and the class
									// code; initializeCard here uses only the minor type.
									initializeCard(cardRefImpl, majorType, InvXMLUtil.getMinorType(majorType, cardClassCode));
									
	    	    		   	    	//Now Load the Child SubCards
	    	    		   	    	loadSubslots(rackId, cardRefImpl, cardName, ssle, spe, sfpe);
	    	    		   	    	
	    	    		   	    	//Ports are loaded only for card "0"
	    	    		   	    	if(cardIdName.compareTo("0")==0) {
	    	    		   	    		// Ports are SFPs attached directly to the card, apart from
	    	    		   	    		// the SFPs that loadSpas attaches under SPAs.
	    	    		   	    		loadPorts(rackId, cardRefImpl, cardName, sfpe);
	    	    		   	    	}
		    	    			}
		    	    		}
		    	    	}
	    	    	}
	    	    }
			}
	    }
    }
	
	/**
	 * A subslot object is created for every matching key even when its element is missing. Its
	 * SPAs are loaded only when the element yields a BasicInfo bag.
	 */
	public void loadSubslots(final String rackId, final ManagedObjectImpl parentManagedObj, 
            final String cardName, final HashMap ssle, final HashMap spe, final HashMap sfpe) throws Exception{
		final Iterator subslotIter = ssle.keySet().iterator();
	    while (subslotIter.hasNext()) {
	       final String subslotName = (String)subslotIter.next();
	       if(isPrefix(subslotName, cardName)){
	    	   //Create the IOSSubslot.
	    	   IOXSubSlot subslotObj = (IOXSubSlot)createTypedObject((short) 7, ApplicationUtils.getLastSubComponent(subslotName, "/"), 
	    	                                                           parentManagedObj);
	    	   //Set the Attributes
	    	   final Element subslotElement = (Element)ssle.get(subslotName);
	    	   if(subslotElement != null){

	    		   final HashMap subslotBagAttributes = loadInventoryBag(subslotElement, "Attributes", "BasicInfo");
	    		   if(subslotBagAttributes != null){
		   	    		subslotObj.setBagAttributes(subslotBagAttributes);
		   	    		
		   	    		loadSpas(rackId, subslotObj, subslotName, spe, sfpe);
		   	    	}
	    	   }
	       }
	    }
    }
	
	/**
	 * An SPA is created only when its BasicInfo bag loads; the FRU bag is optional. For each SPA
	 * the whole SFP map is scanned, so the work grows with SPAs times SFPs.
	 */
	public void loadSpas(final String rackId, final ManagedObjectImpl parentManagedObj, 
            final String subslotName, final HashMap spe, final HashMap sfpe) throws Exception{
    	
		final Iterator spaIter = spe.keySet().iterator();
	    while (spaIter.hasNext()) {
	       final String spaName = (String)spaIter.next();
	       if(isPrefix(spaName, subslotName)){
	    	   //Create the Spa Object
	    	   final Element spaElement = (Element)spe.get(spaName);
	    	   if(spaElement != null){
	    		   final HashMap spaFRUBagAttributes = loadFRUBag(spaElement, "Attributes", "FRUInfo");
	    	   	   final HashMap spaBagAttributes = loadInventoryBag(spaElement, "Attributes", "BasicInfo");
	    	   	   if(spaBagAttributes != null){
		    	       IOXSpa spaObj = (IOXSpa)createTypedObject((short) 8, ApplicationUtils.getLastSubComponent(spaName, "/"), parentManagedObj);
				   	   spaObj.setBagAttributes(spaBagAttributes);
				   	   if(spaFRUBagAttributes != null){
				   		   spaObj.setFruBagAttributes(spaFRUBagAttributes);
				   	   }
				   	   final Iterator sfpIter = sfpe.keySet().iterator();
				   	   while(sfpIter.hasNext()){
				   		   final String sfpName = (String)sfpIter.next();
				   		   if (isPrefix(sfpName, spaName)){
				   			   final Element sfpElement = (Element)sfpe.get(sfpName);
				   			   if(sfpElement != null){
				   				
				   				final HashMap sfpFruBagAttributes = loadFRUBag(sfpElement, "Attributes", "FRUInfo");
				   				final HashMap sfpBagAttributes = loadInventoryBag(sfpElement, "Attributes", "BasicInfo");
				   				if(sfpBagAttributes != null){
					   	    		// SFPs found here become children of the SPA object, not of
					   	    		// the card.
					   	    		IOX_SFP sfpObj = (IOX_SFP)createTypedObject((short) 10,
					   	    				ApplicationUtils.getLastSubComponent(sfpName, "/"), spaObj);
				   					sfpObj.setBagAttributes(sfpBagAttributes);
				   				}
				   	    	}
				   			  
				   		   }
				   	   }
	    	   		}
	    	   }
	       }
	    }
    }
	
	
	/**
	 * Scans the SFP map for keys that isPrefix matches against the card name and creates an SFP
	 * child for each one with a BasicInfo bag.
	 */
	public void loadPorts(final String rackId, final ManagedObjectImpl parentManagedObj, final String cardName, final HashMap sfpe) throws Exception{

		final Iterator sfpIter = sfpe.keySet().iterator();
		while(sfpIter.hasNext()){
	    	final String sfpName = (String)sfpIter.next();
	    	if (isPrefix(sfpName, cardName)){
	    		final Element sfpElement = (Element)sfpe.get(sfpName);
	    		if(sfpElement != null){
	    			
	    			final HashMap sfpFruBagAttributes = loadFRUBag(sfpElement, "Attributes", "FRUInfo");
					final HashMap sfpBagAttributes = loadInventoryBag(sfpElement, "Attributes", "BasicInfo");
					if(sfpBagAttributes != null){
						IOX_SFP sfpObj = (IOX_SFP)createTypedObject((short) 10, ApplicationUtils.getLastSubComponent(sfpName, "/"), parentManagedObj);
						sfpObj.setBagAttributes(sfpBagAttributes);
					}
	    		}
	    	}
    	}
	}

	/**
	 * The cast requires the card to have come from createObject with type 4; majorType is not
	 * used.
	 */
	@Override
	protected final void initializeCard(final IOXCard cardRefImpl, final int majorType, final int minorType) {
		((ASRPPCCard)cardRefImpl).initializeModelType(minorType);
	}
	
    /**
     * Create the model object dynamically based on the type
     * @param type
     * @return the created model object
     * @throws Exception
     */
    @Override
    protected ManagedObjectImpl createObject(final short type) throws Exception {  	
    	// Codes not listed here, such as 3 for slots and 7 for subslots used above, are built by
    	// the base class.
    	ManagedObjectImpl result;
        switch(type) {
        	case 2:
        		result = new ASRPPCRack();
        		break;
        	case 4:
        		result = new ASRPPCCard();
        		break;
        	case 8:
        		result = new ASRPPCSpa();
        		break;
        	case 10:
        		result = new IOX_SFP();
        		break;
        	default:
        		result = super.createObject(type);
        		break;
        } 
        
        return result;
    }

    
}
