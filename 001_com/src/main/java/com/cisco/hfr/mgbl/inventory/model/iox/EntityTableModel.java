/*
 * Builds and caches an in-memory inventory of racks, slots, nodes, cards and their descendants by
 * sending XML inventory requests through XMLMDARequest and parsing the DOM responses.
 * getAllObjects drives the first load: it fetches rack, slot and node attribute maps keyed by
 * naming paths such as "0/5", hands them with the card descendant maps to an InventoryLoader,
 * stores the result in mEntityObjects, then marks cards whose State reports LRD_REDUNDANCY_ACTIVE.
 * mEntityObjects is the shared cache read by the lookup methods; while it is null the inventory
 * counts as not loaded. Each attribute fetch pairs a request builder, which writes a wildcard or
 * fixed Naming element per level, with a parser that walks the response and fills a map.
 * discoverEntity refreshes a single card in the cache, and getRootObjects puts the admin model's
 * roots ahead of this model's root when the admin plane is shown.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.inventory.model.Card;
import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifecycleFilter;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.cwi.UserAuthorizationManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Entity Model - has information of all the FRUs installed in the system.
 * 
 */
public abstract class EntityTableModel extends AbstractEntityTableModel
		implements IEntityTableModel, IEventSubscriber
{

	/**
	 * Used both as the logger name and as the model name passed into every
	 * ModelNotInitializedException thrown here.
	 */
	protected static final String CACHED_ENTITY_MODEL = "EntityTableModel";

	// Rack Records
	protected static final String INVENTORY = "Inventory";

	/**
	 * The request fragments below are concatenated verbatim, so each *_OPEN needs its matching
	 * *_CLOSE appended in reverse nesting order, or the request XML is malformed.
	 */
	protected static final String INV_OPEN = "<" + INVENTORY + ">";

	protected static final String INV_CLOSE = "</" + INVENTORY + ">";

	protected static final String NAMING_OPEN = "<Naming><Number>";

	protected static final String NAMING_CLOSE = "</Number></Naming>";

	/**
	 * Naming block that matches every number at its level; the request builders use it in place of
	 * NAMING_OPEN + value + NAMING_CLOSE when the caller passes null for that level.
	 */
	protected static final String NAMING_WC = "<Naming><Number Match='*' /></Naming>";

	protected static final String RT_OPEN = "<RackTable>";

	/**
	 * Asks for the rack table entries only; getRackAttributes closes it with RT_CLOSE rather than
	 * using a self-closing tag.
	 */
	protected static final String RT_ENTRIES_OPEN = "<RackTable Content=\"Entries\">";

	protected static final String RT_CLOSE = "</RackTable>";

	protected static final String RACK_OPEN = "<Rack>";

	protected static final String RACK_CLOSE = "</Rack>";

	// Slot Records
	protected static final String ST_OPEN = "<SlotTable>";

	protected static final String ST_CLOSE = "</SlotTable>";

	protected static final String SLOT_OPEN = "<Slot>";

	protected static final String SLOT_CLOSE = "</Slot>";

	// Node Records
	protected static final String NT_OPEN = "<NodeTable>";

	protected static final String NT_CLOSE = "</NodeTable>";

	protected static final String NODE_OPEN = "<Node>";

	protected static final String NODE_CLOSE = "</Node>";

	// Subslot Records
	protected static final String SST_OPEN = "<SubSlotTable>";

	protected static final String SST_CLOSE = "</SubSlotTable>";

	protected static final String SUBSLOT_OPEN = "<Subslot>";

	protected static final String SUBSLOT_CLOSE = "</Subslot>";

	// Submodule Records
	protected static final String SMT_OPEN = "<SubmoduleTable>";

	protected static final String SMT_CLOSE = "</SubmoduleTable>";

	protected static final String SUBMODULE_OPEN = "<Submodule>";

	protected static final String SUBMODULE_CLOSE = "</Submodule>";

	// Entry only Requests
	protected static final String ST_ENTRIES = "<SlotTable Content=\"Entries\" />";

	protected static final String NT_ENTRIES = "<NodeTable Content=\"Entries\" />";

	// Attributes only request
	protected static final String RACK_ATTRIBUTES = "<RackAttributes />";

	/**
	 * These self-closing tags ask for the attribute block of each matched record; the parsers
	 * strip every non-word character to get the response tag name, so "<SlotAttributes />" becomes
	 * "SlotAttributes".
	 */
	protected static final String SLOT_ATTRIBUTES = "<SlotAttributes />";

	protected static final String NODE_ATTRIBUTES = "<NodeAttributes />";

	protected static final String SUBSLOT_ATTRIBUTES = "<SubslotAttributes />";

	protected static final String SUBMODULE_ATTRIBUTES = "<SubModuleAttributes />";

	protected static final String RACK = "Rack";

    /**
     * Tag names searched with getElementsByTagName; NUMBER is passed as the naming field name to
     * XMLDOMHelper.getNamingAttribute and InvXMLUtil.getNamingAttribute.
     */
    protected static final String SLOT = "Slot";
    protected static final String NUMBER = "Number";
	protected static final String MODULE = "Module";

	protected static final String NODE_INFO = "NodeInfo";

	protected static final String STATE = "State";
	/**
	 * Text that a NodeInfo State child must equal exactly for initializePrimaryRPs to mark the
	 * card as redundancy-active.
	 */
	protected static final String LRD_REDUNDANCY_ACTIVE = "LRD_REDUNDANCY_ACTIVE";

	protected static final String CPU0_STR = "CPU0";

	protected ElementLogger mLogger;
   
	/**
	 * Root LR object created in initialize, passed to InventoryLoader.create with the attribute
	 * maps and returned by getRootObjects.
	 */
	protected IManagedObject mRootObject = null;

	/**
	 * Cache of all inventory objects, looked up by object ID string and holding IManagedObject
	 * values; null means the inventory has not been loaded, and getAllObjects builds it only while
	 * it is null.
	 */
	protected HashMap mEntityObjects = null;
  
	protected IObjectMapper mObjectMapper = null;
	/**
	 * Passed as the second argument of XMLMDARequest.createRequest in getInventoryElement; it is
	 * never assigned in this class, so it keeps the Java default of 0 unless a subclass sets it.
	 */
	protected byte mQuerySpace;

	/**
	 * Set only by initialize; when true and this is not the admin model, getRootObjects puts the
	 * admin model's roots in front of this root.
	 */
	protected boolean mShowAdminPlane = false;

	/**
	 * Calls the abstract getObjectMapper during construction, so a subclass override runs before
	 * the subclass's own constructor body and field initializers; the mapper is then registered
	 * through the static ObjectMapper.setMapper.
	 */
	public EntityTableModel(IModelManager manager)
			throws ModelNotSupportedException
	{
	    // Get the appropriate Object Mapper
		mLogger = new ElementLogger(CACHED_ENTITY_MODEL);
	    mObjectMapper = getObjectMapper();
	    ObjectMapper.setMapper(mObjectMapper);
        
	} 
	
    /**
     * Implementations provide the mapper that the constructor registers.
     */
    protected abstract IObjectMapper getObjectMapper();

	/**
	 * Creates the root LR object from the loader, then, if the connection parameters ask to show
	 * the admin plane, decides mShowAdminPlane from the user's admin task and initializes the
	 * model registered as AdminEntityTableModel. Any exception, including one from the admin
	 * model, is logged and rethrown as ModelNotInitializedException.
	 */
	public void initialize() throws ElementException
	{
	    try
        {
	        mRootObject = getInventoryLoader().createLRObject();
	    	
	    	ModelManager modelManager = ModelManager.instance();
	    	
        	if(modelManager.getConnectionParams().isShowAdmin())
        	{
	        	//check user privileges
				try{
	        		mShowAdminPlane = UserAuthorizationManager.getInstance()
	        											.hasCurrentUserAdminTask();
	        	}
	        	catch(ElementException e)
	        	{
	        		// A failed privilege lookup is not fatal: it is logged and the admin plane is
	        		// shown anyway.
	        		mLogger.writeException( e );
	    					
	    			// default the return value to true
	    			mShowAdminPlane = true;

	    			mLogger.writeErrorMessage("Unable to retrieve users task IDs - defaulting the user task to admin");
	    					
	        	}
	        	
	        	// The admin model is initialized whenever the show-admin flag is set, whatever the
	        	// privilege check returned.
	        	IEntityTableModel adminEntityModel = (IEntityTableModel)modelManager.
	                            			getModelByName("AdminEntityTableModel");
	        	adminEntityModel.initialize();
        	}
	            		

        }
        catch (Exception ex)
        {
            mLogger.writeException(ex);
            throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
        }        
	}
	
	/**
	 * This method returns the InventoryLoader that is used load the 
	 * Inventory data from the XML of the Inventory Request made to the
	 * IOX.
	 */
	protected InventoryLoader getInventoryLoader()
	{
	    // Returns null at this level; initialize, getAllObjects and discoverEntity call methods on
	    // whatever an overriding subclass returns.
	    return null;
	}
    /**
     * These short forms pass null for every naming value, so each level of the request uses
     * NAMING_WC and the response covers the whole inventory.
     */
    protected void getSubSlotAttributes(HashMap attributes) throws ElementException{
        getSubSlotAttributes(attributes, null, null, null, null);
    }
    protected void getSpaAttributes(HashMap attributes) throws ElementException
    {
        getSpaAttributes(attributes, null, null, null, null, null);
    }
    protected void getSlotAttributes(HashMap attributes) throws ElementException
    {
        getSlotAttributes(attributes, null, null);
    }
    protected void getNodeAttributes(HashMap attributes) throws Exception
    {
        getNodeAttributes(attributes, null, null);
    }
	/**
	 * Marks the cards that report LRD_REDUNDANCY_ACTIVE as active in mEntityObjects. Any exception
	 * during the request or the walk is logged as a warning and swallowed, so a failure leaves the
	 * remaining cards unmarked without failing the caller.
	 */
	public void initializePrimaryRPs() throws ElementException 
	{
	    //Initialize the data structures
		loadInventory();

		try
		{
			XMLMDARequest request = null;
			Element root = null;

			StringBuffer strReq = new StringBuffer();
			// Builds <LR><Inventory><RackTable/></Inventory></LR>; unlike getInventoryElement, the
			// request is wrapped in an LR element and sent with a fixed second createRequest
			// argument instead of mQuerySpace.
			strReq.append("<LR>");
			strReq.append(INV_OPEN);
			strReq.append("<RackTable/>");
			strReq.append(INV_CLOSE);
			strReq.append("</LR>");

			request = XMLMDARequest.createRequest(
					(byte) 0, 
					(byte) 2,
					strReq.toString());       
		
			root = XMLUtils.sendXMLMDARequest(request, 
					"MAIN", true);

			Element rackTableTag = getElementByName(root,"RackTable");
			// A response without RackTable ends the method quietly, with no card marked.
			if (rackTableTag == null) 
			{
            	mLogger.writeWarningMessage("Could not " +
            			"find 'RackTable' tag in the Response");
            	return;
	    	}

    		// getElementsByTagName searches all descendants in document order, so racks, slots and
    		// modules nested at any depth are visited.
    		NodeList racks = root.getElementsByTagName(RACK);
    		
    		// Iterate through Rack list to get Slot
    		String rack;
    		String slot;
    		
    		ModelManager modelManager = ModelManager.instance();
    		// The network element name becomes the first argument of every slot ID built below.
    		String lrIP = modelManager.getNetworkElementName();

    		// The indices i, ii and iii walk racks, the slots within a rack and the modules within
    		// a slot; rack and slot hold the current naming values used for the ID.
    		for(int i = 0; i < racks.getLength(); i++)
    		{
        		Element rackElem = (Element)racks.item(i);
        		rack = XMLDOMHelper.getNamingAttribute(rackElem, NUMBER);
    
        		NodeList slots = rackElem.getElementsByTagName(SLOT);

        		// Iterate thru' Slots to get Module (Card)
        		for(int ii = 0; ii < slots.getLength(); ii++)
        		{
         			Element slotElem = (Element)slots.item(ii);
         			slot = XMLDOMHelper.getNamingAttribute(slotElem, NUMBER);

             		// Iterate thru' Cards to get NodeInfo
        			NodeList cards = slotElem.getElementsByTagName(MODULE);
        			for(int iii = 0; iii < cards.getLength(); iii++)
        			{
        				Element cardElem = (Element)cards.item(iii);
	        			Element nodeInfoElem = 
	        				XMLDOMHelper.getChildByElementName(cardElem, NODE_INFO);
	        		
	        			if(nodeInfoElem != null)
	        			{
	        				// Only modules that carry a NodeInfo child are checked, and the State
	        				// text must match exactly.
	        				if(XMLDOMHelper.getChildElementText(nodeInfoElem, 
	        								STATE).equals(LRD_REDUNDANCY_ACTIVE))
	        				{
	        	                // The ID is built from rack and slot with a fixed "0" and null
	        	                // remaining parts, so every active module in the same slot maps to
	        	                // the same slot-level key.
	        	                String slotID = ObjectIDUtils.getObjectID(lrIP, rack, slot, 
	    	                        							"0", null, null, null, null);
	    	
	        	                mLogger.writeDebugMessage("LRD is indicating that card : "
	        	                						+  slotID + " is active");
	        	                
	        	                // Indicate that this card is active
	        	                Card theCard = (Card)(mEntityObjects.get(slotID));
	        	                // A card missing from the cache is logged as an error and the walk
	        	                // continues with the next module.
	        	                if(theCard != null)
	        	                    theCard.setRedundancyStateActive(true);
	          	                else
	        	                	mLogger.writeErrorMessage("Card is not present in inventory!");	
	        				}
	        			}
        			}
        		}
    		}
		}
		catch (Exception e) 
		{
			mLogger.writeWarningMessage("Error while trying to detect Primary RPs");
			mLogger.writeException(e);
		}
	}

	/**
	 * Returns an array parallel to objectIDs: entry i is the cached object for objectIDs[i], or
	 * null when that ID is unknown. Returns null instead of an array when the cache is still not
	 * loaded after the load attempt.
	 */
	public IManagedObject[] getObjectsByID(String[] objectIDs)
	{
	    loadInventoryIgnoreException();
	    
		if (mEntityObjects == null)
			return null;

		IManagedObject[] objects = new IManagedObject[objectIDs.length];
		for (int i = 0; i < objectIDs.length; i++)
		{
			 objects[i] = (IManagedObject)(mEntityObjects.get(objectIDs[i]));
		}
		return objects;
	}

	/**
	 * Scans every cached object and keeps those whose getObjectType equals objectType; the order
	 * follows HashMap iteration and is unspecified. No match yields null, not an empty array, so
	 * callers must check for null.
	 */
	public IManagedObject[] getObjectsByType(short objectType)
	{
	    loadInventoryIgnoreException();
		
	    if (mEntityObjects == null)
			return null;

		ArrayList list = new ArrayList();
		Collection mgdObjects = mEntityObjects.values();
		
		Iterator iter = mgdObjects.iterator();
		while(iter.hasNext())
		{
			IManagedObject obj = (IManagedObject)(iter.next());
			if (obj.getObjectType() == objectType)
				list.add(obj);
		}
		
		if (list.size() > 0)
			return (IManagedObject[]) list.toArray(
					new IManagedObject[list.size()]);
		else
			return (IManagedObject[]) null;
	}

	/**
	 * Returns this model's root alone, or, when mShowAdminPlane is set and this is not the admin
	 * model, the admin model's roots followed by this root. For example, two admin roots give a
	 * three-element array with mRootObject at index 2.
	 */
	public IManagedObject[] getRootObjects()
	{
	    IManagedObject[] objects = null;
	    IManagedObject[] adminObjects = null;
	    
	    ModelManager modelManager = ModelManager.instance();
	    
	    if(mShowAdminPlane && !isAdminEntityTableModel())
			try {
				IEntityTableModel adminEntityModel = (IEntityTableModel)modelManager.
													getModelByName("AdminEntityTableModel");
				
				adminObjects = adminEntityModel.getRootObjects();
				
				objects = new IManagedObject[adminObjects.length+1];
				System.arraycopy(adminObjects, 0, objects, 0, adminObjects.length);
				
				//put the LR Object at the end of the array
				objects[adminObjects.length] = mRootObject;

			} catch (ElementException e) {
				mLogger.writeErrorMessage("Error accessing admin entity model");
				mLogger.writeException(e);
				// If the admin model cannot be reached, the result falls back to the one-element
				// form used when the admin plane is hidden.
				objects = new IManagedObject[1];
				objects[0] = mRootObject;
			}
	    else
	    {
	        objects = new IManagedObject[1];
	        objects[0] = mRootObject;
	    }
	     
		return objects;
	}
	
	/**
	 * getRootObjects skips merging admin roots when this returns true; it is false at this level.
	 */
	protected boolean isAdminEntityTableModel(){return false;}

	public void synchronize() throws ElementException
	{
		
	}

	/**
	 * Returns the first descendant with the given tag in document order, or null when there is
	 * none; deeper matches are found too, not only direct children.
	 */
	protected static Element getElementByName(Element parent, String name)
	{
		Element child = null;
		NodeList list = parent.getElementsByTagName(name);
		if (list.getLength() > 0)
			child = (Element) list.item(0);
		return child;
	}

	public IModelManager getModelManager()
	{
		return ModelManager.instance();
	}

	public void eventReceived(IEventMessage message)
	{

	}

	public void subscribeAlarms(IAlarmFilter filter, IEventSubscriber subscriber)
			throws EventNotSupportedException
	{

	}

	public void subscribeLifecycleEvents(ILifecycleFilter filter,
			IEventSubscriber subscriber) throws EventNotSupportedException
	{

	}

	public void unSubscribeAllEvents(IEventSubscriber subscriber)
	{

	}

	public void reSynchronize()
	{

	}

	/**
	 * Drops the root and the cache; since mEntityObjects is null again, a later getAllObjects
	 * rebuilds the whole inventory.
	 */
	public void destroy()
	{
		mRootObject = null;
		if (mEntityObjects != null)
		{
			mEntityObjects.clear();
			mEntityObjects = null;
		}
	}
		
    /**
     * Loads by calling getAllObjects and discards the returned array; the effect is the filled
     * mEntityObjects cache.
     */
    protected void customLoadInventory() throws Exception
    {
        // get all the objects
        getAllObjects();
    }

	/**
	 * Builds the cache on first use and returns every cached object. Fetches run in order: rack,
	 * slot and node attributes, then card descendants, then InventoryLoader.create, then
	 * assignment of mEntityObjects, then initializePrimaryRPs. If a step before the assignment
	 * fails, mEntityObjects stays null, so the next call retries the full load.
	 */
	public IManagedObject[] getAllObjects() throws ElementException 
	{	
        try 
        {
            if (mEntityObjects == null)
            {
                InventoryLoader inventoryLoader = getInventoryLoader();
            
            	HashMap rackAttributes = new HashMap();
            	getRackAttributes(rackAttributes);
                              
                // Get the Slot Attributes: Loop thru' all Racks, get Slots
                HashMap slotAttributes = new HashMap();
                getSlotAttributes(slotAttributes);
                
                // Get the Node Attributes: Loop thru' all nodes, get Nodes
                HashMap nodeAttributes = new HashMap();
                getNodeAttributes(nodeAttributes);
                
                // Get the Card descendant Attributes
                HashMap cardAttributes = new HashMap();
                HashMap cardDescendantAttributes = new HashMap();
                getCardDescendantAttributes(cardAttributes, cardDescendantAttributes);
                
                //populate the data structures with the data returned from XML
                inventoryLoader.create(rackAttributes, slotAttributes, nodeAttributes,
                							cardAttributes, cardDescendantAttributes, mRootObject); 

                // Assigned before initializePrimaryRPs because that method looks up cards in
                // mEntityObjects to mark them active.
                mEntityObjects = inventoryLoader.getAllEntityObjects();
                
                initializePrimaryRPs();

            } 
        }
        catch(AAAAuthorizationException aae) 
        {
            // Authorization failures are passed on unchanged
            mLogger.writeException(aae);
            // Caught ahead of the generic handler so an authorization failure reaches the caller
            // as AAAAuthorizationException instead of being wrapped.
            throw aae;
        }
        catch (Exception ex) 
        {
            mLogger.writeException(ex);
            throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
        }    
		// Reached also when the cache already existed; the array is sized from the map so toArray
		// fills it in place.
		IManagedObject[] objects = new IManagedObject[mEntityObjects.size()];
		return (IManagedObject[]) mEntityObjects.values().toArray(objects);
	}

    /* Send the request to IOX to get the appropriate inventory   */
    /* information.                                               */
	protected Element getInventoryElement(String request) throws ElementException
	{
		// Sends one inventory request and returns the first Inventory element of the response. An
		// error reported in the response becomes AAAAuthorizationException when it is an
		// authorization error and ModelNotInitializedException otherwise; a response without an
		// Inventory element also becomes ModelNotInitializedException.
		Element root = null;
		Element inventory = null;

		try
		{
		    XMLMDARequest mdaRequest = XMLMDARequest.createRequest(
					(byte) 0, 
					mQuerySpace,
					request);

            root = XMLUtils.sendXMLMDARequest( mdaRequest, "MAIN", true );

			StringBuffer xmlErrMsg = new StringBuffer();
			// The buffer is passed to hasAuthorizationError and read afterwards; only a non-empty
			// buffer is treated as a failure, and the returned boolean then picks the exception
			// type.
			boolean authError = ApplicationUtils.hasAuthorizationError(root, xmlErrMsg);

			if (xmlErrMsg.length() > 0)
			{
				if(authError)
				{
					String errMsg = "The user is not authorized to retrieve inventory information";
					mLogger.writeErrorMessage(errMsg);
					// An anonymous subclass is thrown; the first catch below rethrows it
					// unchanged, bypassing the wrapping handler.
					throw new AAAAuthorizationException(errMsg){};
				}
				else
				{
					String errMsg = "Error(s) in XML : " + xmlErrMsg.toString();
					mLogger.writeErrorMessage(errMsg);
				}

				// Non-authorization errors throw a plain Exception here so the generic handler
				// below logs it and wraps it in ModelNotInitializedException.
				throw new Exception();
			}
			
			inventory = getElementByName(root, INVENTORY);

			if (inventory == null)
            {
            	String errMsg = "Could not find '"+INVENTORY+"' tag in the Response";
            	mLogger.writeErrorMessage(errMsg);
            	throw new Exception(errMsg);
            }

        }
        catch(AAAAuthorizationException aae) 
        {
        	throw aae;
    	  
        }
        catch (Exception ex)
        {
            mLogger.writeException(ex);
            throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
        }
        
        return inventory;
	}

	/**
	 * Get all the Rack Attributes available.
	 */
	protected void getRackAttributes(HashMap rackAttr) throws ElementException
	{
		/**
		 * Get the list of all the Racks.
		 */
		StringBuffer reqStr = new StringBuffer();
		// The request reads <Inventory><RackTable Content="Entries"></RackTable></Inventory>,
		// asking for rack entries only.
		reqStr.append(INV_OPEN);
		reqStr.append(RT_ENTRIES_OPEN);
		reqStr.append(RT_CLOSE);
		reqStr.append(INV_CLOSE);

		try 
		{
		    getRackAttributes(rackAttr, getInventoryElement(reqStr.toString()));

		}
        catch(AAAAuthorizationException aae) 
        {
			mLogger.writeException(aae);
        	// Authorization failures pass through unchanged; every other failure, including a rack
        	// number that Integer.valueOf cannot parse, is wrapped in
        	// ModelNotInitializedException.
        	throw aae;

        }
		catch (Exception e)
		{
			mLogger.writeException(e);
            throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, e);
		}

	}

	/**
	 * Get the Slot Attributes for the Rack & Slot provided
	 * (a null value matches all).
	 */
	protected void getSlotAttributes(HashMap slotAttr, String rack, String slot) throws ElementException
	{
		/** 
		 * Build a single request to get the Slot information.
		 */
		StringBuffer reqStr = new StringBuffer();
		// With rack "0" and slot null the request reads
		// <Inventory><RackTable><Rack><Naming><Number>0</Number></Naming><SlotTable><Slot><Naming><Number
		// Match='*' /></Naming><SlotAttributes
		// /></Slot></SlotTable></Rack></RackTable></Inventory>.
		reqStr.append(INV_OPEN);
		reqStr.append(RT_OPEN).append(RACK_OPEN);

		if(rack == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(rack).append(NAMING_CLOSE);
		
		reqStr.append(ST_OPEN).append(SLOT_OPEN);
		if(slot == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(slot).append(NAMING_CLOSE);
		
		reqStr.append(SLOT_ATTRIBUTES).
		append(SLOT_CLOSE).
		append(ST_CLOSE).
		append(RACK_CLOSE).
		append(RT_CLOSE);

		reqStr.append(INV_CLOSE);

		try 
		{
			// There is no separate AAAAuthorizationException handler here, so an authorization
			// failure is also wrapped in ModelNotInitializedException.
			getSlotAttributes(getInventoryElement(reqStr.toString()), slotAttr);
		}
		catch (Exception e) 
		{
			mLogger.writeException(e);
		    throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, e);
		}
	}


	/*
	 *  Fetch Subslot Attributes using XMLMDA API
	 * 
	 */
	protected void getSubSlotAttributes(HashMap subslotAttr
			, String rack, String slot, String node, String subslot ) throws ElementException 
	{
	    /** 
		 * Build a single request to get the Subslot information.
		 */

		StringBuffer reqStr = new StringBuffer();
		// Follows the getSlotAttributes pattern with one Naming block per level from rack down to
		// subslot; a null value at any level becomes NAMING_WC, and the closing tags are appended
		// innermost first.
		reqStr.append(INV_OPEN);
		reqStr.append(RT_OPEN).append(RACK_OPEN);

		if(rack == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(rack).append(NAMING_CLOSE);
		
		reqStr.append(ST_OPEN).append(SLOT_OPEN);
		if(slot == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(slot).append(NAMING_CLOSE);
		
		reqStr.append(NT_OPEN).append(NODE_OPEN);
		if(node == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(node).append(NAMING_CLOSE);
		
		reqStr.append(SST_OPEN).append(SUBSLOT_OPEN);
		if(subslot == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(subslot).append(NAMING_CLOSE);

		reqStr.append(SUBSLOT_ATTRIBUTES).
		append(SUBSLOT_CLOSE).
		append(SST_CLOSE).
		append(NODE_CLOSE).
		append(NT_CLOSE).
		append(SLOT_CLOSE).
		append(ST_CLOSE).
		append(RACK_CLOSE).
		append(RT_CLOSE);
		
		reqStr.append(INV_CLOSE);

		try 
		{
	        getSubSlotAttributes(getInventoryElement(reqStr.toString()), subslotAttr);
		}
	    catch (Exception e) 
		{
			mLogger.writeException(e);
		    throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, e);
		}
		
	}

	
	/*
	 *  Fetch Submodule Attributes using XMLMDA API
	 * 
	 */
    protected void getSpaAttributes(HashMap spaAttr
    			, String rack, String slot, String node, String subslot, String submodule) throws ElementException
    {
        /** 
         * Build a single request to get the SPA information.
         */
        StringBuffer reqStr = new StringBuffer();
        // Extends the subslot request with a SubmoduleTable level and asks for
        // SubModuleAttributes; the five naming values are independent, so rack "0" with all others
        // null covers every submodule in rack 0.
        reqStr.append(INV_OPEN);
        reqStr.append(RT_OPEN).append(RACK_OPEN);

		if(rack == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(rack).append(NAMING_CLOSE);
		
		reqStr.append(ST_OPEN).append(SLOT_OPEN);
		if(slot == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(slot).append(NAMING_CLOSE);
		
		reqStr.append(NT_OPEN).append(NODE_OPEN);
		if(node == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(node).append(NAMING_CLOSE);
	
		reqStr.append(SST_OPEN).append(SUBSLOT_OPEN);
		if(subslot == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(subslot).append(NAMING_CLOSE);

		reqStr.append(SMT_OPEN).append(SUBMODULE_OPEN);
		if(submodule == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(submodule).append(NAMING_CLOSE);
		
		reqStr.append(SUBMODULE_ATTRIBUTES)
              .append(SUBMODULE_CLOSE)
		      .append(SMT_CLOSE)
              .append(SUBSLOT_CLOSE)
		      .append(SST_CLOSE)
		      .append(NODE_CLOSE)
		      .append(NT_CLOSE)
		      .append(SLOT_CLOSE)
		      .append(ST_CLOSE)
		      .append(RACK_CLOSE)
		      .append(RT_CLOSE);

        reqStr.append(INV_CLOSE);
                
        try 
        {
        	// Parsing fills spaAttr with keys of the form rack/slot/node/subslot/submodule.
        	getSpaAttributes(getInventoryElement(reqStr.toString()), spaAttr);

        }
        catch (Exception e) 
        {
            mLogger.writeException(e);
            throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, e);
        }
    }
  
    /**
	 * Gets the Rack attributes from the response, keyed by Rack number
	 */
    protected void getRackAttributes(HashMap rackAttr, Element root) throws Exception
    {
    	
		// Get the Racks Element
		NodeList racksElement = 
			((Element)(root.getElementsByTagName("RackTable").item(0))).getElementsByTagName(RACK);
				
		// The rack list is taken from the first RackTable only; finding no Rack inside it is an
		// error that getRackAttributes wraps in ModelNotInitializedException.
		if((racksElement == null) || (racksElement.getLength() == 0))
		{
		    String errMsg = "Could not find '"+RACK+"' tag in the Response";
            mLogger.writeErrorMessage(errMsg); 
			throw new Exception(errMsg);
		}
		
		for(int i=0; i<racksElement.getLength(); i++)
		{
			Element rackElem = (Element)(racksElement.item(i));

			// Get the Rack Number
			String rackString = InvXMLUtil.getNamingAttribute(rackElem, NUMBER); 
			// Keys are Integer objects, unlike the String keys of the other maps, so racks named
			// "0" and "00" both map to 0 and the later one replaces the earlier.
			Integer rackNum = null;
			
			// A Rack without a number is stored as Rack 0
			if(rackString == null)
				rackNum = new Integer(0);
			else
			    rackNum = Integer.valueOf(rackString);
			
			// The stored value is the whole Rack element, not just its attributes.
			rackAttr.put(rackNum, rackElem);
		}
    }

	/**
	 * Gets the Slot attributes from the response, keyed by "rack/slot"
	 */
	protected void getSlotAttributes(Element root, HashMap attr) throws Exception
	{
		// Get the Racks Element
		NodeList racksElement = 
			(root.getElementsByTagName(RACK));
				
		// Every level named in the request must appear in the response; a missing Rack, Slot or
		// SlotAttributes is logged and fails the whole parse.
		if((racksElement == null) || (racksElement.getLength() == 0))
		{
			String errMsg = "Could not find '"+RACK+"' tag in the Response";
			mLogger.writeErrorMessage(errMsg); 
			throw new Exception(errMsg);
		}
		
		for(int i=0; i<racksElement.getLength(); i++)
		{
			Element rackElem = (Element)(racksElement.item(i));

			// Get the Rack Number
			String rackNum = InvXMLUtil.getNamingAttribute(rackElem, NUMBER);

			// Get the Slot Records
			NodeList slotsElement = 
				(rackElem.getElementsByTagName(SLOT));
	
			if((slotsElement == null) || (slotsElement.getLength() == 0))
			{
				String errMsg = "Could not find '"+SLOT+"' tag in the Response";
                mLogger.writeErrorMessage(errMsg); 
                throw new Exception(errMsg);
			}

			for(int j=0; j<slotsElement.getLength(); j++)
			{
				Element slotElem = (Element)(slotsElement.item(j));

				// Get the Slot Number
				String slotNum = InvXMLUtil.getNamingAttribute(slotElem, NUMBER);

				// Get the Slot Attributes Element
				NodeList slotAttrElement = 
					(slotElem.getElementsByTagName(SLOT_ATTRIBUTES.replaceAll("\\W","")));
												
				// SLOT_ATTRIBUTES with non-word characters removed is "SlotAttributes"; a slot
				// without it fails the parse rather than being skipped.
				if(slotAttrElement.getLength() == 0)
				{
					String errMsg = "Could not find '"+SLOT_ATTRIBUTES.replaceAll("\\W","")+"' tag in the Response";
					mLogger.writeErrorMessage(errMsg); 
					throw new Exception(errMsg);
				}
				
				// Keys join the naming values with slashes, so rack "0" and slot "5" give "0/5";
				// the stored value is the whole Slot element, not its SlotAttributes child.
				attr.put(rackNum+"/"+slotNum, slotElem);
				
			}
		}
	}

    /**
	 * Gets the Node attributes for the Rack & Slot passed in
	 */
	protected void getNodeAttributes(HashMap attr, String rack, String slot) throws ElementException
	{
	    /** 
		 * Build a single request to get the Node information.
		 */

		StringBuffer reqStr = new StringBuffer();
		// Fixes rack and slot when given but always uses NAMING_WC for the node level, so every
		// node in the matched slots is returned.
		reqStr.append(INV_OPEN);
		reqStr.append(RT_OPEN).append(RACK_OPEN);
				
		if(rack == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(rack).append(NAMING_CLOSE);
		
		reqStr.append(ST_OPEN).append(SLOT_OPEN);
		
		if(slot == null)
			reqStr.append(NAMING_WC);
		else
			reqStr.append(NAMING_OPEN).append(slot).append(NAMING_CLOSE);
		
		reqStr.append(NT_OPEN).append(NODE_OPEN)
		      .append(NAMING_WC)
              .append(NODE_ATTRIBUTES)
              .append(NODE_CLOSE)
		      .append(NT_CLOSE)
              .append(SLOT_CLOSE)
		      .append(ST_CLOSE)
		      .append(RACK_CLOSE)
		      .append(RT_CLOSE);

		reqStr.append(INV_CLOSE);
		
        try 
		{
			getNodeAttributes(getInventoryElement(reqStr.toString()), attr);
		}
        catch (Exception e) 
        {
            mLogger.writeException(e);
            throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, e);
        }
	}

	
	protected void getNodeAttributes(Element root, HashMap attr) throws Exception 
	{
	    // Get the Racks Element
		NodeList racksElement = 
			(root.getElementsByTagName(RACK));
				
		if((racksElement == null) || (racksElement.getLength() == 0))
		{
			String errMsg = "Could not find '"+RACK+"' tag in the Response";
            mLogger.writeErrorMessage(errMsg); 
            throw new Exception(errMsg);
		}

		for(int i=0; i<racksElement.getLength(); i++)
		{
			Element rackElem = (Element)(racksElement.item(i));

			// Get the Rack Number
			String rackNum = InvXMLUtil.getNamingAttribute(rackElem, NUMBER);

			// Get the Slot Records within this rack
			NodeList slotElements = 
				(rackElem.getElementsByTagName(SLOT));
			
			if((slotElements == null) || (slotElements.getLength() == 0))
			{

				String errMsg = "Could not find '"+SLOT+"' tag in the Response";
                mLogger.writeErrorMessage(errMsg); 
                throw new Exception(errMsg);
			}

			for(int j=0; j<slotElements.getLength(); j++)
			{
				Element slotElem = (Element)(slotElements.item(j));

				// Get the Slot Number
				String slotNum = InvXMLUtil.getNamingAttribute(slotElem, NUMBER);

				// Get all the Nodes for this Slot
				NodeList nodeElements = 
					(slotElem.getElementsByTagName("Node"));
				
				// Nodes are found by the literal tag name "Node", which matches NODE_OPEN; a slot
				// without nodes fails the parse.
				if((nodeElements == null) || (nodeElements.getLength() == 0))
				{

					String errMsg = "Could not find 'Node' tag in the Response";
                    mLogger.writeErrorMessage(errMsg); 
                    throw new Exception(errMsg);
				}
				
				for(int k=0; k<nodeElements.getLength(); k++)
				{
					Element nodeElem = (Element)(nodeElements.item(k));

					// Get the Node Number
					String nodeNum = InvXMLUtil.getNamingAttribute(nodeElem, NUMBER);

					// Get Node Attributes
					NodeList nodeAttrElement = 
						(nodeElem.getElementsByTagName(NODE_ATTRIBUTES.replaceAll("\\W","")));
												
					if((nodeAttrElement == null) || (nodeAttrElement.getLength() == 0))
					{
					    String errMsg = "Could not find '"+NODE_ATTRIBUTES.replaceAll("\\W","")+"' tag in the Response";
                        mLogger.writeErrorMessage(errMsg); 
                        throw new Exception(errMsg);
					}
					
					// Three-part key: rack 0, slot 5 and node number N give "0/5/N".
					attr.put(rackNum+"/"+slotNum+"/"+nodeNum, nodeElem);
					
				}
			}
		}
	}

    
    /**
     * With this body, the card attribute maps passed to InventoryLoader.create and loadSlots
     * arrive empty.
     */
    protected void getCardDescendantAttributes(HashMap cardAttr, HashMap tempAttr) throws Exception
	{
		// Does nothing here; subclasses override it
	}
	
	/**
	 * Empty at this level; discoverEntity calls the two-argument form, not this rack and slot
	 * form.
	 */
	protected void getCardDescendantAttributes(HashMap cardAttr, HashMap tempAttr
				, String rack, String slot) throws Exception 
	{

	}

    /**
     * Reloads one card into the cache: removes any cached copy with its descendants, re-fetches
     * slot and node attributes for the card's rack and slot, loads those slots under the cached
     * parent rack, and merges the loader's objects back into mEntityObjects. Returns the refreshed
     * object, or null when the cache is absent, the ID is not a card, the rack is not cached,
     * nothing was returned or a step failed. Synchronized so concurrent discoverEntity calls do
     * not interleave their remove and merge on the shared map.
     */
    public synchronized IManagedObject discoverEntity(String objectID)
    {
        loadInventoryIgnoreException();
        
        if (mEntityObjects == null)
            return null;
        
        mLogger.writeDebugMessage("Trying to discover the object : " + objectID);
        
        // Only Cards (object type 4) are discovered
        int objType = ObjectIDUtils.getObjectTypeFromID(objectID);
        // Any other object type is refused before the cache is touched.
        if(  objType != 4 )
        {
        	mLogger.writeWarningMessage("Discovery failed. Trying to discover a non card object : " + objectID);
        	return null;
        }
        
        IManagedObject managedObject = null;
        // The old object and its subtree are removed before the fetch, so if the fetch then fails
        // they stay out of the cache and null is returned.
        IManagedObject tempObject = (IManagedObject)mEntityObjects.get(objectID);
        if(tempObject != null)
        {
        	mLogger.writeWarningMessage("Object found in cache - removing");
        	// Remove the object from the collection, recusively remove all children
        	removeObjectAndChildren(tempObject);
        }
        
        // Get the parent slot
        IManagedObject parentSlot = null;
        // The parent slot is only looked up and logged; the rest of discovery does not depend on
        // it.
        String parentSlotID = ObjectIDUtils.getSlotFromID(objectID);
        
        parentSlot = (IManagedObject)mEntityObjects.get(parentSlotID);

        if(parentSlot != null)
        	mLogger.writeDebugMessage("Parent Slot found in the cache : " + parentSlotID);

        // Get the parent rack
        IManagedObject parentRack = null;
        String rackID = ObjectIDUtils.getRackFromID(objectID); 
        
        parentRack = (IManagedObject)mEntityObjects.get(rackID);
        
        // The rack must already be cached because loadSlots attaches the reloaded slots under it.
        if(parentRack == null)
        {
        	mLogger.writeWarningMessage("Discovery failed. Parent rack not found in the cache : " + rackID);
        	return null;
        }
        
        // data structures
        HashMap slotAttributes, nodeAttributes, cmAttributes, dmAttributes;
        // These naming values fix the rack and slot levels of the slot and node requests, so only
        // that one slot is fetched.
        String rackNum = ObjectIDUtils.getRackNumberFromID(objectID);
        String slotNum = ObjectIDUtils.getSlotNumberFromID(objectID);
        
        // Get the Slot Attributes
        try 
        {
            slotAttributes = new HashMap();
            getSlotAttributes(slotAttributes, rackNum, slotNum);

            //Get the Node Attributes
            nodeAttributes = new HashMap();
            getNodeAttributes(nodeAttributes, rackNum, slotNum);

            // Get the CM, DM Attributes
            cmAttributes = new HashMap();
            dmAttributes = new HashMap();
    		
            // The two-argument form takes no rack or slot, so it is not narrowed to the discovered
            // card.
            getCardDescendantAttributes(cmAttributes, dmAttributes);

            InventoryLoader inventoryLoader = getInventoryLoader(); 
        	
            // Load the Slots for the Rack rack
            inventoryLoader.loadSlots(rackNum, (ManagedObjectImpl)parentRack, slotAttributes, nodeAttributes,
                                                                     cmAttributes, dmAttributes);

            // Get the objects from the loader
            HashMap tempEntities = inventoryLoader.getAllEntityObjects();

            if(tempEntities != null && tempEntities.size() != 0)
            {
                // putAll replaces entries whose IDs already exist and adds new ones; cached
                // objects the loader did not return are kept.
                mEntityObjects.putAll(tempEntities);
                // Can still be null if the loader returned objects but none under objectID.
                managedObject = (IManagedObject)mEntityObjects.get(objectID);
                
            }
            else
            {
                mLogger.writeWarningMessage("Discovery failed. No objects returned for : " + objectID);
            }
        }
        catch(Exception e)
        {
        	// Failures are logged and swallowed; managedObject is still null at this point, so the
        	// caller gets null.
        	String errMsg = "Error while trying to discover the Object: " + objectID;

        	mLogger.writeWarningMessage(errMsg);
            mLogger.writeException(e);
        }

        return managedObject;
    }


	/**
	 * Removes the subtree depth first, children before their parent. Removal goes through the
	 * map's values view, which removes one mapping whose value equals the object, so the object's
	 * key need not be known.
	 */
	private void removeObjectAndChildren(IManagedObject theObject)
	{
		IManagedObject[] children = theObject.getChildObjects();
		if(children != null)
		{
			for(int i = 0; i < children.length; i++)
				removeObjectAndChildren(children[i]);
		}
		
		mLogger.writeDebugMessage("Removing object : " + theObject);
		mEntityObjects.values().remove(theObject);
		
	}

    /**
     * Four levels deep; throws at the first rack, slot, node, subslot or SubslotAttributes element
     * that is missing from the response.
     */
    protected void getSubSlotAttributes(Element root, HashMap attr) throws Exception 
	{
    	// Get the Racks Element
		NodeList racksElement = 
			(root.getElementsByTagName(RACK));
				
		if((racksElement == null) || (racksElement.getLength() == 0))
		{
			String errMsg = "Could not find '"+RACK+"' tag in the Response";
            mLogger.writeErrorMessage(errMsg); 
            throw new Exception(errMsg);
		}
		
		for(int i=0; i<racksElement.getLength(); i++)
		{
			Element rackElem = (Element)(racksElement.item(i));

			// Get the Rack Number
			String rackNum = InvXMLUtil.getNamingAttribute(rackElem, NUMBER);

			// Get the Slot Records
			NodeList slotsElement = 
				(rackElem.getElementsByTagName(SLOT));
			
			if((slotsElement == null) || (slotsElement.getLength() == 0))
			{

				String errMsg = "Could not find '"+SLOT+"' tag in the Response";
                mLogger.writeErrorMessage(errMsg); 
                throw new Exception(errMsg);

			}

			for(int j=0; j<slotsElement.getLength(); j++)
			{
				Element slotElem = (Element)(slotsElement.item(j));

				// Get the Slot Number
				String slotNum = InvXMLUtil.getNamingAttribute(slotElem, NUMBER);

				// Get the Node Records
				NodeList nodesElement = 
					(slotElem.getElementsByTagName("Node"));
				
				if((nodesElement == null) || (nodesElement.getLength() == 0))
				{

					String errMsg = "Could not find 'Node' tag in the Response";
					mLogger.writeErrorMessage(errMsg); 
					throw new Exception(errMsg);
				}

				for(int k=0; k<nodesElement.getLength(); k++)
				{
					Element nodeElem = (Element)(nodesElement.item(k));

					// Get the Node Number
					String nodeNum = InvXMLUtil.getNamingAttribute(nodeElem, NUMBER);

					// Get the Subslot Records
					NodeList subslotsElement = 
						(nodeElem.getElementsByTagName("Subslot"));
					
					if((subslotsElement == null) || (subslotsElement.getLength() == 0))
					{

						String errMsg = "Could not find 'Subslot' tag in the Response";
						mLogger.writeErrorMessage(errMsg); 
						throw new Exception(errMsg);

					}

					for(int l=0; l<subslotsElement.getLength(); l++)
					{
						Element subslotElem = (Element)(subslotsElement.item(l));

						// Get the Subslot Number
						String subslotNum = InvXMLUtil.getNamingAttribute(subslotElem, NUMBER);

						// Get Subslot Attributes
						NodeList subslotAttrsElement = 
							(subslotElem.getElementsByTagName(SUBSLOT_ATTRIBUTES.replaceAll("\\W","")));
						
						
						if((subslotAttrsElement == null) 
							|| (subslotAttrsElement.getLength() == 0))
						{
							String errMsg = "Could not find '"+SUBSLOT_ATTRIBUTES.replaceAll("\\W","")+"' tag in the Response";
							mLogger.writeErrorMessage(errMsg); 
							throw new Exception(errMsg);
						}

						// Key example: rack 0, slot 5, node N and subslot 1 give "0/5/N/1",
						// holding the whole Subslot element.
						attr.put(rackNum+"/"+slotNum+"/"+nodeNum+"/"+subslotNum
														, subslotElem);
						
					}
				}
			}
		}

		
	}

	/**
	 * Looser than the other parsers: only a missing Rack or Slot throws; slots without nodes,
	 * nodes without subslots and subslots without submodules simply add nothing, and a submodule
	 * lacking SubModuleAttributes is logged and skipped.
	 */
	protected void getSpaAttributes(Element root, HashMap attr) throws Exception
	{
		// Get the Racks Element
		NodeList racksElement = 
			(root.getElementsByTagName(RACK));
				
		if((racksElement == null) || (racksElement.getLength() == 0))
		{
			String errMsg = "Could not find '"+RACK+"' tag in the Response";
			mLogger.writeErrorMessage(errMsg); 
			throw new Exception(errMsg);
		}
		
		for(int i=0; i<racksElement.getLength(); i++)
		{
			Element rackElem = (Element)(racksElement.item(i));

			// Get the Rack Number
			String rackNum = InvXMLUtil.getNamingAttribute(rackElem, NUMBER);

			// Get the Slot Records
			NodeList slotsElement = 
				(rackElem.getElementsByTagName(SLOT));
			
			if((slotsElement == null) || (slotsElement.getLength() == 0))
			{
				String errMsg = "Could not find '"+SLOT+"' tag in the Response";
				mLogger.writeErrorMessage(errMsg); 
				throw new Exception(errMsg);
			}

			for(int j=0; j<slotsElement.getLength(); j++)
			{
				Element slotElem = (Element)(slotsElement.item(j));

				// Get the Slot Number
				String slotNum = InvXMLUtil.getNamingAttribute(slotElem, NUMBER);

				// Get the Node Records
				NodeList nodesElement = 
					(slotElem.getElementsByTagName("Node"));
				

				for(int k=0; k<nodesElement.getLength(); k++)
				{
					Element nodeElem = (Element)(nodesElement.item(k));

					// Get the Node Number
					String nodeNum = InvXMLUtil.getNamingAttribute(nodeElem, NUMBER);

					// Get the Subslot Records
					NodeList subslotsElement = 
						(nodeElem.getElementsByTagName("Subslot"));
					

					for(int l=0; l<subslotsElement.getLength(); l++)
					{
						Element subslotElem = (Element)(subslotsElement.item(l));

						// Get the Subslot Number
						String subslotNum = InvXMLUtil.getNamingAttribute(subslotElem, NUMBER);

						// Get the Submodule Records
						NodeList submodulesElement = 
							(subslotElem.getElementsByTagName("Submodule"));
						
						
						for(int m=0; m<submodulesElement.getLength(); m++)
						{
							Element submoduleElem = (Element)(submodulesElement.item(m));

							// Get the Submodule Number
							String submoduleNum = InvXMLUtil.getNamingAttribute(submoduleElem, NUMBER);

							// Get Spa Attributes
							NodeList spaAttrsElement = 
								(submoduleElem.getElementsByTagName(SUBMODULE_ATTRIBUTES.replaceAll("\\W","")));
							
							
							if((spaAttrsElement == null) || (spaAttrsElement.getLength() == 0))
							{
								// Only logged; the submodule is skipped
								mLogger.writeErrorMessage("Could not find '"+SUBMODULE_ATTRIBUTES.replaceAll("\\W","")+"' tag in the Response");
								continue;
							}

							// Five-part key such as "0/5/N/1/0", holding the whole Submodule
							// element.
							attr.put(rackNum+"/"+slotNum+"/"+nodeNum
									+"/"+subslotNum+"/"+submoduleNum  
													, submoduleElem);
							
						}
					}
				}
			}
		}
	}


}
