package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.alphanumericdisplay.model.iox.IOXAlphaNumericDisplayModel;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.inventory.model.Card;
import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.inventory.model.iox.AbstractEntityTableModel;
import com.cisco.hfr.mgbl.inventory.model.iox.InvXMLUtil;
import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.EventNotSupportedException;
import com.cisco.hfr.mgbl.model.IAlarmFilter;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IEventConnectionSubscriber;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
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
import com.cisco.hfr.mgbl.util.ThreadedQueue;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents the EntityTableModel for the ASR-9k.
 */
public class EntityTableModel extends AbstractEntityTableModel implements
		IEntityTableModel, IEventConnectionSubscriber {

	// These are the slotIDs for the various components
	// in the ASR 9010 chassis
	private final static int ASR_9010 = 0, ASR_9006 = 1;
	public final static int SLOT_RSP0 = 0, SLOT_RSP1 = 1;
	public final static int SLOT_FT0 = 0, SLOT_FT1 = 1;
	public final static int SLOT_PM0 = 0, SLOT_PM1 = 1, SLOT_PM2 = 2,
			SLOT_PM3 = 3, SLOT_PM4 = 4, SLOT_PM5 = 5;
	public final static String SLOT_STR_RSP0 = "RSP0";
	public final static String SLOT_STR_RSP1 = "RSP1";
	public final static String SLOT_STR_FT0 = "FT0";
	public final static String SLOT_STR_FT1 = "FT1";
	public final static String SLOT_STR_PM0 = "PM0";
	public final static String SLOT_STR_PM1 = "PM1";
	public final static String SLOT_STR_PM2 = "PM2";
	public final static String SLOT_STR_PM3 = "PM3";
	public final static String SLOT_STR_PM4 = "PM4";
	public final static String SLOT_STR_PM5 = "PM5";

	// for XML creation
	protected static final String CACHED_ENTITY_MODEL = "EntityTableModel";
	protected static final String INVENTORY = "Inventory";
	protected static final String INV_OPEN = "<PlatformInventory>";
	protected static final String INV_CLOSE = "</PlatformInventory>";
	/**
	 * With a number this pins one instance; e.g. NAMING_OPEN + "3" + NAMING_CLOSE gives
	 * "<Naming><Name>3</Name></Naming>".
	 */
	protected static final String NAMING_OPEN = "<Naming><Name>";
	protected static final String NAMING_CLOSE = "</Name></Naming>";
	/**
	 * Used wherever a rack, slot, card, subslot or port slot number is null, to match every
	 * instance.
	 */
	protected static final String NAMING_WC = "<Naming><Name Match='*' /></Naming>";
	protected static final String RT_OPEN = "<RackTable>";
	protected static final String RT_CLOSE = "</RackTable>";
	protected static final String RACK_OPEN = "<Rack>";
	protected static final String RACK_CLOSE = "</Rack>";
	protected static final String ST_OPEN = "<SlotTable>";
	protected static final String ST_CLOSE = "</SlotTable>";
	protected static final String SLOT_OPEN = "<Slot>";
	protected static final String SLOT_CLOSE = "</Slot>";
	protected static final String CT_OPEN = "<CardTable>";
	protected static final String CT_CLOSE = "</CardTable>";
	protected static final String CARD_OPEN = "<Card>";
	protected static final String CARD_CLOSE = "</Card>";
	protected static final String PST_OPEN = "<PortSlotTable>";
	protected static final String PST_CLOSE = "</PortSlotTable>";
	protected static final String PORTSLOT_OPEN = "<PortSlot>";
	protected static final String PORTSLOT_CLOSE = "</PortSlot>";
	protected static final String PORT_OPEN = "<Port>";
	protected static final String PORT_CLOSE = "</Port>";
	protected static final String SST_OPEN = "<SubSlotTable>";
	protected static final String SST_CLOSE = "</SubSlotTable>";
	protected static final String SUBSLOT_OPEN = "<SubSlot>";
	protected static final String SUBSLOT_CLOSE = "</SubSlot>";
	protected static final String SMT_OPEN = "<SubmoduleTable>";
	protected static final String SMT_CLOSE = "</SubmoduleTable>";
	protected static final String SUBMODULE_OPEN = "<Submodule>";
	protected static final String SUBMODULE_CLOSE = "</Submodule>";
	protected static final String MODULE_OPEN = "<Module>";
	protected static final String MODULE_CLOSE = "</Module>";
	protected static final String ST_ENTRIES = "<SlotTable Content=\"Entries\" />";
	protected static final String NT_ENTRIES = "<NodeTable Content=\"Entries\" />";
	protected static final String SUBSLOT_ATTRIBUTES = "<SubslotAttributes />";
	protected static final String SUBMODULE_ATTRIBUTES = "<SubModuleAttributes />";
	protected static final String ATTRIBUTES = "<Attributes />";

	// XML element names
	protected static final String RACK = "Rack";
	protected static final String SLOT = "Slot";
	/**
	 * Naming attribute read only by initializePrimaryRPs. The table parsers read "Name" instead.
	 */
	protected static final String NUMBER = "Number";
	protected static final String MODULE = "Module";
	protected static final String STATE = "State";

	// states
	protected static final String LRD_REDUNDANCY_ACTIVE = "LRD_REDUNDANCY_ACTIVE";

	// cpu0
	protected static final String CPU0_STR = "CPU0";

	// XML node
	protected static final String BASIC_INFO = "BasicInfo";

	// logger
	protected ElementLogger mLogger = new ElementLogger(CACHED_ENTITY_MODEL);

	// root object
	protected IManagedObject mRootObject = null;

	// entity objects
	protected HashMap mEntityObjects = null;

	// the object mapper
	protected IObjectMapper mObjectMapper = null;

	// query space for app dialog
	protected byte mQuerySpace;

	// admin plane display on the user client
	protected boolean mShowAdminPlane = false;

	// user credentials
	protected boolean mUserAdminPriv = false;

	// queue for asych events processing
	private ThreadedQueue mEventQueue;
	/**
	 * Null until first requested. It is always read and replaced under mAlphaDisplayLock.
	 */
	private HashMap mAlphaDisplayInfo = null;
	private Object mAlphaDisplayLock = new Object();

	// contains the mapping from EMS card ID to XML card ID
	// as the XML card ID is required as part of XML sent to CSC
	private HashMap mCardXMLNumber = new HashMap();

	/**
	 * mUserAdminPriv, read here, decides both the query plane and whether rack and slot tables are
	 * requested at all.
	 */
	public EntityTableModel(final IModelManager modelMgr)
			throws ModelNotSupportedException {

		this.mObjectMapper = getObjectMapper();
		ObjectMapper.setMapper(this.mObjectMapper);

		// set the query space
		mQuerySpace = 2;

		// check if the user has admin priv.
		try {
			// determine whether we should use the admin plane
			mUserAdminPriv = UserAuthorizationManager.getInstance()
					.isCurrentUserRootSystem();
		} catch (ElementException ee) {
			// On failure the user is treated as lacking root-system rights: queries use the env
			// plane and rack and slot tables are not requested.
			mLogger.writeException(ee);
			mUserAdminPriv = false;
			mLogger.writeErrorMessage("Unable to retrieve user groups info");
		}

		// register for events
		registerForEvents();
	}

	/**
	 * Overridable factory that builds a new mapper on every call. The constructor installs its
	 * result through ObjectMapper.setMapper.
	 */
	public IObjectMapper getObjectMapper() {
		return new ASRPPCObjectMapper();
	}

	/**
	 * Method to register the AbstractEntityTableModel for events.
	 */
	public void registerForEvents() {
		// Called from the constructor, so events can be queued before initialize has created the
		// root object.
		try {
			final IEventPublisher eventPublisher = (IEventPublisher) ((IModelManager) ModelManager
					.instance())
					.getModelByName("EventPublisher");
			// The queue must exist before subscribing, because eventReceived enqueues into it as
			// soon as the publisher delivers.
			mEventQueue = new ThreadedQueue("EntityTableModelEventQueue");
			// Subscribe to alarms and lifecycle events from all NE's
			eventPublisher.subscribeAlarms(null, this);
			eventPublisher.subscribeLifecycleEvents(null, this);
			// create a thread for event processing
			new Thread(new Runnable() {
				public void run() {
					processEvents();
				}
			}).start();
		} catch (final Exception e) {
			// A failure here is only logged and the model is still built. Since the thread is
			// started last, a failure means no event thread runs.
			mLogger.writeErrorMessage("Error registering for events");
			mLogger.writeException(e);
		}
	}

	/**
	 * Method that initializes the model.
	 * 
	 * @throws ElementException
	 *             Thrown if an error is encountered during intialisation.
	 */
	public void initialize() throws ElementException {
		try {
			// create the root LR object
			mRootObject = getInventoryLoader().createLRObject();

			final ModelManager modelManager = ModelManager.instance();
			final boolean showAdmin = modelManager.getConnectionParams()
					.isShowAdmin();

			// The admin plane is considered only when the connection asks for it. Otherwise
			// mShowAdminPlane stays false, and getRootObjects returns this model's root alone.
			if (showAdmin) {
				// only if the connection parameters ask to show the admin plane
				try {
					// determine whether we should use the admin plane
					mShowAdminPlane = UserAuthorizationManager.getInstance()
							.hasCurrentUserAdminTask();
				} catch (ElementException ee) {
					mLogger.writeException(ee);
					// defaulting to showing the admin plane
					mShowAdminPlane = true;
					// A failure to read task IDs turns the admin plane on rather than off.
					mLogger
							.writeErrorMessage("Unable to retrieve users task IDs - defaulting the user task to admin");
				}

				IEntityTableModel model = (IEntityTableModel) modelManager
						.getModelByName("AdminEntityTableModel");
				// The admin model is initialized whenever the connection asks for the admin plane,
				// even if the user lacks the admin task. Its failure surfaces as
				// ModelNotInitializedException from this model.
				model.initialize();
			}
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(
					CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Returns the Inventory Loader
	 * 
	 * @return The ASRPPCInventoryLoader.
	 */
	protected ASRPPCInventoryLoader getInventoryLoader() {
		// Each call builds a new loader. The discovery methods merge only what getAllEntityObjects
		// returns from the instance they loaded into.
		return new ASRPPCInventoryLoader();
	}

	/**
	 * Makes an get attributes call for all SUPs
	 * 
	 * @param subslots
	 *            Map containing all subslots.
	 */
	protected void getSubSlotAttributes(HashMap subslots)
			throws ElementException {

		// The null card number means this sends no request and leaves subslots as it is.
		getSubSlotAttributes(subslots, null, null, null, null);

	}

	/**
	 * Makes an get attributes call for all SPAs
	 * 
	 * @param spas
	 *            Map containing all SPAs.
	 */
	protected void getSpaAttributes(HashMap spas) throws ElementException {

		// A null card number means no request is sent and spas stays as it is.
		getSpaAttributes(spas, null, null, null, null, null);

	}

	/**
	 * Makes an get attributes call for all Slots
	 * 
	 * @param slots
	 *            Map containing all Slots.
	 */
	protected void getSlotAttributes(HashMap slots) throws ElementException {

		// Null rack and slot request every slot of every rack, but only for users with root-system
		// rights.
		getSlotAttributes(slots, null, null);

	}

	/**
	 * Makes an get attributes call for all Cards
	 * 
	 * @param nodes
	 *            Map containing all Cards.
	 * @throws Exception
	 *             if any error is encountered in retrieving the cards.
	 */
	protected void getNodeAttributes(HashMap nodes) throws Exception {
		// Null rack and slot request every card of every slot.
		getNodeAttributes(nodes, null, null);
	}

	/**
	 * Makes an get attributes call for all Ports (and if required, by modifying
	 * the incoming PortSlots collection, all PortSlots)
	 * 
	 * @param ports
	 *            Map containing all Ports.
	 */
	protected void getPortAttributes(HashMap ports, HashMap modules)
			throws Exception {

		// The ports map only decides the request shape. The parsed ports are added to modules.
		getPortAttributes(ports, modules, null, null, null);

	}

	/**
	 * Loads the inventory and marks the cards that LRD reports as
	 * redundancy-active.
	 */
	public void initializePrimaryRPs() throws ElementException {

		// Loaded first because active cards are looked up in mEntityObjects below.
		loadInventory();

		Element invElement = null;
		// This request always goes to the env plane and is not checked for authorization errors,
		// unlike requests made through getInventoryElement.
		String inventoryRequest = "<LR><Inventory><RackTable/></Inventory></LR>";

		try {
			// send command to CWI
			invElement = XMLUtils.sendXMLMDARequest(XMLMDARequest
					.createRequest((byte) 0, (byte) 2, inventoryRequest), "MAIN",
					true);
			Element rtElement = getElementByName(invElement, "RackTable");

			// make sure we have a RackTable
			if (rtElement == null) {
				mLogger
						.writeWarningMessage("Could not find 'RackTable' tag in the Response");
				return;
			}

			final NodeList rackList = invElement
					.getElementsByTagName(RACK);

			final String neName = ModelManager.instance().getNetworkElementName();

			// iterate through the rack and get the shelf/managable objects
			for (int count1 = 0; count1 < rackList.getLength(); count1++) {

				// get the current rack element
				final Element rackElement = (Element) rackList.item(count1);

				// Racks and slots are identified here by their Number naming attribute, whereas
				// the table parsers read Name.
				final String rackXMLnumber = XMLDOMHelper.getNamingAttribute(
						rackElement, NUMBER);

				// get the slots
				final NodeList slotList = rackElement
						.getElementsByTagName(SLOT);

				// iterate through the slots
				for (int count2 = 0; count2 < slotList.getLength(); count2++) {
					// get the current slot element
					final Element slotElement = (Element) slotList.item(count2);

					final String slotXMLnumber = XMLDOMHelper
							.getNamingAttribute(slotElement,
									NUMBER);

					// get the module
					final NodeList moduleList = slotElement
							.getElementsByTagName(MODULE);

					// iterate through the modules
					for (int count3 = 0; count3 < moduleList.getLength(); count3++) {

						final Element moduleElement = (Element) moduleList
								.item(count3);

						final Element basicInfoElement = XMLDOMHelper
								.getChildByElementName(moduleElement,
										BASIC_INFO);

						// if there is a basic info node
						if (basicInfoElement != null) {
							final String state = XMLDOMHelper
									.getChildElementText(basicInfoElement,
											STATE);

							if (state.equals(LRD_REDUNDANCY_ACTIVE)) {
								// The card position is always "0", matching the rack/slot/0 form
								// under which cards are recorded elsewhere in this class.
								final String activeCardId = ObjectIDUtils
										.getObjectID(neName, rackXMLnumber,
												slotXMLnumber, "0", null, null,
												null, null);

								mLogger
										.writeDebugMessage("LRD is indicating that card : "
												+ activeCardId + " is active");

								final Card mo = (Card) mEntityObjects
										.get(activeCardId);

								if (mo != null)
									mo.setRedundancyStateActive(true);
								else
									// There should be a card object with the
									// given name in the mEntityObjects
									mLogger
											.writeErrorMessage("Card is not present in inventory!");
							}
						}
					}
				}
			}

		} catch (final Exception ex) {
			// Any failure is only logged. Cards flagged before it stay flagged.
			mLogger
					.writeWarningMessage("Error while trying to detect Primary RPs");
			mLogger.writeException(ex);
		}

	}

	/**
	 * Method that retrieves the specified objects from the EMS inventory model.
	 * 
	 * @param ids
	 *            A list of IManagedObject IDs for objects present in inventory.
	 * 
	 * @return An array containing the referred objects.
	 */
	public synchronized IManagedObject[] getObjectsByID(final String[] ids) {
		// Triggers a load so the first call can fill the cache. The result has one entry per ID,
		// null where the ID is not cached.
		loadInventoryIgnoreException();

		// make sure there is data in the cache
		if (mEntityObjects == null) {
			return null;
		}

		// create the array for the return objects
		final IManagedObject[] result = new IManagedObject[ids.length];

		// populate
		for (int count = 0; count < ids.length; count++) {
			// add each object into the present array
			result[count] = (IManagedObject) mEntityObjects.get(ids[count]);
		}

		// return
		return result;
	}

	/**
	 * Method that retrieves the specified object from the EMS inventory model.
	 * 
	 * @param id
	 *            IManagedObject ID
	 * 
	 * @return The referred object or null if the object is not present in
	 *         inventory
	 */
	public synchronized IManagedObject getObjectByID(final String id) {
		// make sure there is data in the cache
		if (mEntityObjects == null) {
			return null;
		}

		// get the corresponding object from cache
		return (IManagedObject) mEntityObjects.get(id);
	}

	/**
	 * Method that retrieves the specified objects from the EMS inventory model.
	 * 
	 * @param objectType
	 *            Object ObjectType (i.e., Node, Card, Shelf etc.) to be
	 *            discovered.
	 * 
	 * @return An array containing the referred objects.
	 */
	public synchronized IManagedObject[] getObjectsByType(final short objectType) {
		loadInventoryIgnoreException();
		// make sure there is data in the cache
		if (mEntityObjects == null) {
			return null;
		}

		// store the matching shelf objects in a list object
		final ArrayList objectList = new ArrayList();

		// variable used to store the current object from the map
		// in every iteration
		IManagedObject obj = null;

		// iterate through the managed objects to locate the
		// ones matching the required type
		for (final Iterator iter = mEntityObjects.values().iterator(); iter
				.hasNext();) {
			obj = (IManagedObject) iter.next();

			// if it is a match add to the list
			if (obj.getObjectType() == objectType) {
				objectList.add(obj);
			}
		}

		// convert the list into an array
		if (objectList.size() > 0) {
			return (IManagedObject[]) objectList
					.toArray(new IManagedObject[objectList.size()]);
		} else {
			// No match gives null rather than an empty array.
			return null;
		}
	}

	/**
	 * Returns an array the root managed objects.
	 * 
	 * @return Array of root IManagedObject objects.
	 */
	public IManagedObject[] getRootObjects() {
		IManagedObject[] objArr;
		final ModelManager modelManager = ModelManager.instance();
		// A model for which isAdminEntityTableModel() is true never asks the admin model for
		// roots, so it returns only its own root.
		if (mShowAdminPlane && !isAdminEntityTableModel()) {
			// append the root IManagedObject from admin plane
			try {
				final IEntityTableModel model = (IEntityTableModel) modelManager
						.getModelByName("AdminEntityTableModel");
				// Example: two admin roots give an array of three. The admin roots sit at indexes
				// 0 and 1, and this model's root is last, at index 2.
				final IManagedObject adminplaneRoot[] = model.getRootObjects();
				// initialize the array object
				objArr = new IManagedObject[adminplaneRoot.length + 1];
				// get the rootobject from admin plane for ENV plane
				System.arraycopy(adminplaneRoot, 0, objArr, 0,
						adminplaneRoot.length);
				// get the rootobject for ENV plane
				objArr[adminplaneRoot.length] = mRootObject;
			} catch (final ElementException ex) {
				// On failure callers get this model's root alone.
				mLogger.writeErrorMessage("Error accessing admin entity model");
				mLogger.writeException(ex);
				objArr = new IManagedObject[1];
				objArr[0] = mRootObject;
			}
		} else {
			// Without the admin plane, the array holds exactly this model's root, which is null
			// before initialize.
			objArr = new IManagedObject[1];
			objArr[0] = mRootObject;
		}

		return objArr;
	}

	/**
	 * Indicates whether this is for the AdminEntityTableModel
	 * 
	 * @return Always false for the non AdminEntityTableModel instances.
	 */
	protected boolean isAdminEntityTableModel() {
		return false;
	}

	/**
	 * Synchronization hook; does nothing for this model.
	 * 
	 * @throws ElementException
	 *             Thrown if an error is encountered during synchronization.
	 */
	public void synchronize() throws ElementException {
	}

	/**
	 * Method that retrieves an element by tag name.
	 * 
	 * @param xmlElement
	 *            Current parent element.
	 * @param tagName
	 *            Tag to look for.
	 * 
	 * @return Tag or null if it cannot be found.
	 */
	protected static Element getElementByName(final Element xmlElement,
			final String tagName) {
		final NodeList elementList = xmlElement.getElementsByTagName(tagName);
		// getElementsByTagName searches all descendants in document order, so the first match may
		// lie deeper than a direct child.
		return (elementList.getLength() > 0) ? (Element) elementList.item(0)
				: null;
	}

	/**
	 * Returns the managager for the model.
	 * 
	 * @return Managager for model.
	 */
	public IModelManager getModelManager() {
		return ModelManager.instance();
	}

	/**
	 * Performs any tasks associated with model removal.
	 */
	public void destroy() {
		// Once the cache is dropped, the next getAllObjects fetches everything again.
		mRootObject = null;
		if (mEntityObjects != null) {
			mEntityObjects.clear();
			mEntityObjects = null;
		}
	}

	/**
	 * Loads the inventory.
	 * 
	 * @throws Exception
	 *             Thrown if an error is encountered.
	 */
	protected void customLoadInventory() throws Exception {
		getAllObjects();
	}

	/**
	 * Method to retrieve all the Managable Objects.
	 * 
	 * @return IManagedObject[] Array containing all IManagedObjects objects.
	 * @throws ElementException
	 *             Thrown if an error is encountered.
	 */
	public synchronized IManagedObject[] getAllObjects()
			throws ElementException {
		// if we do not already have a cache of all the ManagablelObjects,
		// create it
		if (mEntityObjects == null) {
			// Fetched only while the cache is null. Later calls reuse it until reSynchronize
			// replaces it or destroy drops it.
			mEntityObjects = fetchAllObjects();
		}

		// initialize the array destination
		IManagedObject[] mObj = new IManagedObject[mEntityObjects.size()];
		// get the array from list
		mObj = (IManagedObject[]) mEntityObjects.values().toArray(mObj);
		// Array order follows the HashMap and carries no meaning.
		return mObj;
	}

	/**
	 * Method that retrieves a complete list of all Managable objects.
	 * 
	 * @return A map holding the Managable objects for the ASR9pPPC .
	 * 
	 * @throws ElementException
	 *             Thrown if an error is encountered in retrieving Shelves from
	 *             the app agent.
	 */
	private synchronized HashMap fetchAllObjects() throws ElementException {
		mLogger.writeDebugMessage("Entering fetchAllObjects");
		// initialize the HashMap objects
		final HashMap racks = new HashMap();
		final HashMap slots = new HashMap();
		final HashMap nodes = new HashMap();
		final HashMap subslots = new HashMap();
		final HashMap spas = new HashMap();
		final HashMap ports = new HashMap();

		// Order matters here. getNodeAttributes fills mCardXMLNumber, and the subslot, SPA and
		// port requests read it to name each card, so it must run before any of them.
		try {
			final ASRPPCInventoryLoader loader = getInventoryLoader();

			// get the rack attributes
			getRackAttributes(racks);
			// get the slot attributes
			getSlotAttributes(slots);
			// get the MPM and BIU
			getNodeAttributes(nodes);
			
			// Cards whose XML name is "2" carry subslots and SPAs and go down that path. Every
			// other card, including one with no name, has its ports fetched directly.
			final HashMap subslotSpaNodes = new HashMap();
			final HashMap portNodes = new HashMap();

			for (Iterator iterator = nodes.keySet().iterator(); iterator
					.hasNext();) {
				final String nodeKey = (String) iterator.next();

				Element node = (Element) nodes.get(nodeKey);

				String nodeName = InvXMLUtil.getNamingAttribute(node, "Name");

				if ((nodeName != null) && nodeName.compareTo("2") == 0)
					subslotSpaNodes.put(nodeKey, node);
				else
					portNodes.put(nodeKey, node);
			}

			if (!subslotSpaNodes.isEmpty()) {
				// get the SSPs
				getSubSlotAttributes(subslots, subslotSpaNodes);

				// get the SPAs
				getSpaAttributes(spas, subslots);

				final HashMap portCardHash = new HashMap();
				// SPA keys have five parts (rack/slot/0/subslot/0), which is what the true flag
				// makes getPortAttributes expect.
				getPortAttributes(portCardHash, spas, true);

				ports.putAll(portCardHash);
			}

			if (!portNodes.isEmpty()) {
				final HashMap portCardHash = new HashMap();
				// Card keys have three parts (rack/slot/0), matching the false flag.
				getPortAttributes(portCardHash, portNodes, false);

				ports.putAll(portCardHash);
			}

			// For a user without root-system rights, racks and slots reach the loader empty,
			// because those queries are skipped.
			loader.create(racks, slots, nodes, subslots, spas, ports, mRootObject);
			
			// return the hashmap holding all the managable objects
			return loader.getAllEntityObjects();
		} catch (AAAAuthorizationException ex) {
			// Authorization failures pass through unwrapped, so callers can tell them apart from
			// other load failures, which become ModelNotInitializedException.
			mLogger.writeException(ex);
			throw ex;
		} catch (Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(
					CACHED_ENTITY_MODEL, ex);
		}
	}

	public void eventReceived(final IEventMessage eventObj) {
		// Runs on the publisher's thread and only queues the event. All handling happens on the
		// thread started in registerForEvents.
		mEventQueue.enqueue(eventObj);
	}

	/**
	 * The loop never returns normally. Events are handled one at a time on this single thread, so
	 * handlers never run concurrently with one another.
	 */
	private void processEvents() {
		while (true) {
			IEventMessage eventObj = (IEventMessage) mEventQueue.dequeue();

			mLogger.writeDebugMessage("eventReceived");

			// lifecycle events: alarm clears and alarm log events are handled
			// separately from object insertions and deletions
			if (eventObj.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE) {
				String lifeCycleObj = ((ILifeCycleMessage) eventObj)
						.getSourceID();

				// check if the lifecycle event is for alarm clear
				if (eventObj.getEventCode().equals("ALARM_CLEAR")
						|| ((ILifeCycleMessage) eventObj).getSourceClass()
								.equals("AlarmLog")) {
					// handle the case when an alarm gets purged
					// or when it gets cleared
					processAlarmLifecycleEvent((ILifeCycleMessage) eventObj);
				} else if (lifeCycleObj != null
						&& !lifeCycleObj.equals("AlarmLog")) {
					// Lifecycle events with no source ID, or with source ID "AlarmLog", are
					// dropped.
					processLifecycleEvent((ILifeCycleMessage) eventObj);
				}
			} else if (eventObj.getEventType() == IEventMessage.EVENT_TYPE_ALARM) {
				IAlarmMessage alarmMessage = (IAlarmMessage) eventObj;

				mLogger
						.writeDebugMessage("Group : "
								+ alarmMessage.getGroup());
				mLogger.writeDebugMessage("Event Code : "
						+ alarmMessage.getEventCode());
				String source = alarmMessage.getSource();
				mLogger.writeDebugMessage("Event ID : "
						+ alarmMessage.getEventID());
				// Alarms without a source are skipped.
				if (source != null) {
					final IAlarmMessage[] alarms = new IAlarmMessage[] { alarmMessage };

					mLogger.writeDebugMessage("Group : "
							+ alarms[0].getGroup());
					mLogger.writeDebugMessage("Event Code : "
							+ alarms[0].getEventCode());
					// Only SHELFMGR/NODE_STATE_CHANGE and ALPHA_DISPLAY/CHANGE alarms are acted
					// on. All other alarms are read and dropped.
					if (alarms[0].getGroup().equals("SHELFMGR")
							&& alarms[0].getEventCode().equals(
									"NODE_STATE_CHANGE")) {
						mLogger
								.writeDebugMessage("Found node state change alarm");
						processNodeStateChangeAlarm(alarms[0]);
					} else if (alarms[0].getGroup().equals("ALPHA_DISPLAY")
							&& alarms[0].getEventCode().equals("CHANGE")) {
						mLogger
								.writeDebugMessage("Found alpha display change alarm");
						processAlphaDisplayAlarm(alarms[0]);
					} else {
						if (alarms[0].getState() == 0) {
						}
					}
				}
			}
		}
	}

	private void processAlphaDisplayAlarm(IAlarmMessage alarm) {
		// the node ID follows "on node" in the alarm text and ends at the
		// next space

		String alarmInfo = alarm.getAdditionalText();
		int nodeIndex = alarmInfo.indexOf("on node");

		if (nodeIndex > -1) {
			mLogger.writeDebugMessage("Found on node at " + nodeIndex);
			// The search starts one character past "on node", skipping the separating space. If no
			// space follows, the alarm is ignored.
			int space = alarmInfo.indexOf(" ", nodeIndex + "on node".length()
					+ 1);
			if (space > -1) {
				mLogger.writeDebugMessage("Found empty space after location at "
						+ space);

				// Example: in "x on node AB cd", "on node" is at index 2, so the ID runs from
				// index 2 + 7 + 1 = 10 up to the space at index 12, giving "AB".
				String nodeID = alarmInfo.substring(nodeIndex
						+ "on node".length() + 1, space);

				mLogger.writeDebugMessage("NodeID is " + nodeID);
				String NEname = alarm.getNEName();
				// find the ACT ID using this
				String ACTID = ObjectMapper.instance().getCWIIDFromNodeID(
						NEname, nodeID);

				mLogger.writeDebugMessage("ACT ID is " + ACTID);
				// Only type 4 objects (cards, as discoverEntity treats them) refresh the display.
				if (ObjectIDUtils.getObjectTypeFromID(ACTID) != 4) {
					mLogger
							.writeDebugMessage("processNodeStateAlarm found a non card object: "
									+ ACTID);
					return;
				} else {
					// check if the card id present in mEntityObjects
					IManagedObject card = (IManagedObject) mEntityObjects.get(ACTID);
					// Only cached ASRPPCCard objects trigger a refresh. An unknown card leaves the
					// display table as it is.
					if (card != null && card instanceof ASRPPCCard) {
						mLogger
								.writeDebugMessage("Card object found in cache: "
										+ ACTID);
						// The whole display table is refetched before observers are notified, so
						// they read the new values through getAlphaDisplayInfo.
						updateAlphaDisplayInfo();
						card.getObjectChangeNotifier().notifyObservers(card);
					}
					 
				}
			}
		}
	}

	/**
	 * Returns a copy made under mAlphaDisplayLock, so callers may change it freely and never see a
	 * table while it is being replaced. Loads the table on first use.
	 */
	public HashMap getAlphaDisplayInfo() {
		HashMap result = new HashMap();
		synchronized (mAlphaDisplayLock) {
			if (mAlphaDisplayInfo == null)
				updateAlphaDisplayInfo();
			result.putAll(mAlphaDisplayInfo);
		}
		return result;
	}

	private void updateAlphaDisplayInfo() {
		synchronized (mAlphaDisplayLock) {
			// Reset to an empty map before the fetch. After a failure the table is empty rather
			// than null, so getAlphaDisplayInfo does not retry until the next update.
			mAlphaDisplayInfo = new HashMap();
			try {

				mAlphaDisplayInfo = new IOXAlphaNumericDisplayModel(
						ModelManager.instance())
						.getAlphaNumericDisplayInfo(null);
			} catch (Exception ex) {
				mLogger
						.writeErrorMessage("caught exception in getAlphaDisplayInfo");
				mLogger.writeException(ex);
			}
		}
	}

	/**
	 * This method processes alarms indicating a change in node state
	 * 
	 * @param alarm
	 */
	private void processNodeStateChangeAlarm(IAlarmMessage alarm) {
		// the node ID starts three characters after "NODE_STATE_CHANGE" in
		// the alarm text and ends at the next space; the new state follows
		// the word "state"

		String alarmInfo = alarm.getAdditionalText();
		int nodeIndex = alarmInfo.indexOf("NODE_STATE_CHANGE");

		if (nodeIndex > -1) {
			mLogger.writeDebugMessage("Found NODE_STATE_CHANGE at "
					+ nodeIndex);
			// If no space follows the node ID, the alarm is ignored.
			int space = alarmInfo.indexOf(" ", nodeIndex
					+ "NODE_STATE_CHANGE".length() + 3);
			if (space > -1) {
				mLogger.writeDebugMessage("Found empty space after location at "
						+ space);

				// The node ID starts 17 + 3 characters past the keyword. E.g. with the keyword at
				// index 0, the ID runs from index 20 up to the next space at or after index 20.
				String nodeID = alarmInfo.substring(nodeIndex
						+ "NODE_STATE_CHANGE".length() + 3, space);

				mLogger.writeDebugMessage("NodeID is " + nodeID);
				String NEname = alarm.getNEName();
				// find the ACT ID using this
				String ACTID = ObjectMapper.instance().getCWIIDFromNodeID(
						NEname, nodeID);

				mLogger.writeDebugMessage("ACT ID is " + ACTID);
				// Only type 4 objects (cards, as discoverEntity treats them) are updated. Anything
				// else is ignored.
				if (ObjectIDUtils.getObjectTypeFromID(ACTID) != 4) {
					mLogger
							.writeDebugMessage("Skip processNodeStateAlarm for: "
									+ ACTID);
					return;
				} else {
					// check if the card id present in mEntityObjects
					ManagedObjectImpl card = (mEntityObjects == null) ? null
							: (ManagedObjectImpl) mEntityObjects.get(ACTID);
					// A card that is not in the cache is ignored rather than discovered.
					if (card != null) {
						mLogger.writeDebugMessage("Object found in cache: "
								+ ACTID);
					} else
						return;

					// "state" is searched only after the node ID, so the word inside the ID text
					// is not picked up.
					int stateIndex = alarmInfo.indexOf("state", space);
					if (stateIndex > -1) {
						mLogger.writeDebugMessage("Found state at "
								+ stateIndex);
						// Everything from one character past "state" to the end of the text
						// becomes the new state; e.g. text ending in "state ab cd" yields "ab cd".
						String updateState = alarmInfo
								.substring(stateIndex + "state".length() + 1);

						// The cached card is changed in place and observers are notified. The
						// cache map itself is untouched.
						card.getFruBagAttributes().setModuleOperationalState(
								updateState);
						card.getObjectChangeNotifier().notifyObservers(card);
					}
				}
			}
		}
	}

	/**
	 * Method that processes Alarm clear event.
	 * 
	 * @param eventObj
	 *            ILifeCycleMessage type.
	 */
	private void processAlarmLifecycleEvent(final ILifeCycleMessage eventObj) {
		final String lifeCycleClass = eventObj.getSourceClass();

		final String eventCode = eventObj.getEventCode();

		final byte lifeCycle = eventObj.getLifecycleType();

		// check if the event is for alarm PURGE or ALARM_CLEAR
		if (eventCode.equals("ALARM_CLEAR") || eventCode.equals("ALARM_PURGE")) {

			// get the PAYLOAD if its the alarm clear message
			final Object payObj = eventObj.getPayload();

			if (payObj != null && payObj instanceof IAlarmMessage[]) {

			}
		}
	}

	private void processLifecycleEvent(final ILifeCycleMessage eventObj) {
		String lifeCycleObj = eventObj.getSourceID();

		final byte lifeCycle = eventObj.getLifecycleType();

		// Empty source IDs are ignored, as are lifecycle types other than 0 and 1.
		if (lifeCycleObj == null || lifeCycleObj.length() == 0)
			return;

		// 0 = insertion, 1 = deletion
		switch (lifeCycle) {
		case 0:
			processObjectInsertion(eventObj);
			break;
		case 1:
			processObjectDeletion(eventObj);
			break;
		}
	}

	/**
	 * Method that processes object insertion event.
	 * 
	 * @param eventObj
	 *            ILifeCycleMessage type.
	 */
	private void processObjectInsertion(final ILifeCycleMessage eventObj) {
		// Insertion is handled as discovery, which replaces the object if it is already cached.
		String fruUDI = eventObj.getSourceID();

		discoverEntity(fruUDI);
	}

	/**
	 * Method that processes object deletion event.
	 * 
	 * @param eventObj
	 *            ILifeCycleMessage type.
	 */
	private synchronized void processObjectDeletion(final ILifeCycleMessage eventObj) {
		String fruUDI = eventObj.getSourceID();

		mLogger.writeDebugMessage("Trying to remove the object : " + fruUDI);

		// check if the object to be removed is card, spa or a port
		// for FRU removal
		final short oType = ObjectIDUtils.getObjectTypeFromID(fruUDI);

		// any other object type removal is not supported
		if (oType != 4
				&& oType != 8
				&& oType != 10) {
			mLogger
					.writeWarningMessage("processObjectDeletion failed. Trying to remove a non card/port object : "
							+ fruUDI);

			return;
		}

		// check if the card object is already present in the hashmap
		final IManagedObject removeObject = (mEntityObjects == null) ? null
				: (IManagedObject) mEntityObjects.get(fruUDI);

		// Deleting an object that is not cached does nothing.
		if (removeObject != null) {
			mLogger.writeWarningMessage("Object found in cache - removing");
			// this method will remove the object as well as all
			// the children
			removeObjectAndChildren(removeObject);
		}
	}

	public void subscriptionStateEvent(boolean connected) {
		// Only a connection triggers a refetch. A disconnect changes nothing.
		if (connected)
			reSynchronize();
	}

	/**
	 * Refetches inventory from chassis/card agent and fires events to
	 * registered listeners
	 */
	public void reSynchronize() {
		// Roots are taken before the refetch, and their observers are notified even when the
		// refetch fails.
		IManagedObject[] topObjects = getRootObjects();
		if (topObjects != null && topObjects.length != 0) {
			try {
				mLogger.writeDebugMessage("refetch all inventory objects");
				// The new map replaces the old one under the model's lock, so synchronized readers
				// see either the old map or the new one. On failure the old map remains.
				synchronized (this) {
					mEntityObjects = fetchAllObjects();
				}
				// Display info and the alarm cache are refreshed only after the inventory refetch
				// succeeds. An exception skips both.
				mLogger.writeDebugMessage("refetch alpha display info");
				updateAlphaDisplayInfo();

				((AlarmTableCachedModel) ModelManager.instance()
						.getModelByName("AlarmCachedTableModel")).synchronize();

			} catch (Exception ex) {
				mLogger.writeException(ex);
			}
			// call back to update root objects
			// this callback will update the tree in clients as well
			for (int count = 0; count < topObjects.length; count++)
				if (topObjects[count] != null)
					topObjects[count].getObjectChangeNotifier().notifyObservers(
							topObjects[count]);
		}
	}

	/**
	 * Empty method for IEventSubscriber interface;
	 */
	public void subscribeAlarms(final IAlarmFilter criteria,
			final IEventSubscriber subscriber) throws EventNotSupportedException {
	}

	/**
	 * Empty method for IEventSubscriber interface;
	 */
	public void subscribeLifecycleEvents(final ILifecycleFilter criteria,
			final IEventSubscriber subscriber) throws EventNotSupportedException {
	}

	/**
	 * Empty method for IEventSubscriber interface;
	 */
	public void unSubscribeAllEvents(final IEventSubscriber subscriber) {
	}

	/**
	 * Method that retrieves the inventory as dictated by the supplied request.
	 * 
	 * @param request
	 *            XML request.
	 * 
	 * @return The first PlatformInventory tag in the XML.
	 */
	protected Element getInventoryElement(final String request)
			throws ElementException {
		try {
			Element invElement = null;
			XMLMDARequest mdaReq = null;
			// check if the user needs to be queried through the admin plane
			if (mUserAdminPriv) {
				// use the admin plane
				mdaReq = XMLMDARequest.createRequest((byte) 0,
						(byte) 4, request);
			} else {
				// use the env plane
				mdaReq = XMLMDARequest.createRequest((byte) 0,
						(byte) 2, request);
			}

			// send command to CWI
			invElement = XMLUtils.sendXMLMDARequest(mdaReq, "MAIN", true);
			// check for errors in the response
			final StringBuffer buffer = new StringBuffer();
			// hasAuthorizationError writes any error text into buffer. A non-empty buffer is
			// treated as failure even if the response also holds data.
			boolean authorizationError = ApplicationUtils.hasAuthorizationError(invElement, buffer);

			if (buffer.length() > 0) {
				// error
				String errorMsg;

				if (authorizationError) {
					errorMsg = "The user is not authorized to retrieve inventory information";
					mLogger.writeErrorMessage(errorMsg);
					// Thrown as an anonymous subclass and rethrown unwrapped below, so callers
					// catching AAAAuthorizationException receive it directly.
					throw new AAAAuthorizationException(errorMsg) {
					};
				}
				errorMsg = "Error(s) in XML : " + buffer.toString();
				mLogger.writeErrorMessage(errorMsg);
				// The error text is only logged. This exception carries no message and is wrapped
				// below.
				throw new Exception();
			}

			// get the platform inventory element
			final Element piElement = getElementByName(invElement, "PlatformInventory");
			// Only the first PlatformInventory in the response is returned.
			if (piElement == null) {
				final String errMsg = "Could not find 'Inventory' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}

			return piElement;
		} catch (final AAAAuthorizationException aae) {
			throw aae;
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that retrieves the inventory as dictated by the supplied requests.
	 * 
	 * @param request
	 *            List of XML requests.
	 * 
	 * @return The first PlatformInventory tag in the XML.
	 */
	protected Element getInventoryElement(final ArrayList request)
			throws ElementException {
		try {

			Element invElement = null;

			// Every request in the list goes to the same plane, and all are sent in one call.
			final int numRequests = request.size();
			final ArrayList mdaReqList = new ArrayList();

			// create the request lists
			for (int count = 0; count < numRequests; count++) {
				// check if the user needs to be queried through the admin plane
				if (mUserAdminPriv) {
					// use the admin plane
					mdaReqList.add(XMLMDARequest.createRequest(
							(byte) 0, (byte) 4,
							(String) request.get(count)));
				} else {
					// use the env plane
					mdaReqList.add(XMLMDARequest.createRequest(
							(byte) 0, (byte) 2,
							(String) request.get(count)));

				}
			}

			// send command to CWI
			invElement = XMLUtils.sendXMLMDARequest(mdaReqList, "MAIN", true);
			// check for errors in the response
			final StringBuffer buffer = new StringBuffer();
			boolean authorizationError = ApplicationUtils.hasAuthorizationError(invElement, buffer);

			if (buffer.length() > 0) {
				// error
				String errorMsg;

				if (authorizationError) {
					errorMsg = "The user is not authorized to retrieve inventory information";
					mLogger.writeErrorMessage(errorMsg);
					throw new AAAAuthorizationException(errorMsg) {
					};
				}
				errorMsg = "Error(s) in XML : " + buffer.toString();
				mLogger.writeErrorMessage(errorMsg);
				throw new Exception();
			}

			// get the platform inventory element
			final Element piElement = getElementByName(invElement, "PlatformInventory");
			if (piElement == null) {
				final String errMsg = "Could not find 'Inventory' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}

			return piElement;
		} catch (final AAAAuthorizationException aae) {
			throw aae;
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Request wildcard rack/racks and upon finding the matching rack extract
	 * the rack number.
	 * 
	 * @param racks
	 *            Map to hold all the rack tags.
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getRackAttributes(final HashMap racks)
			throws ElementException {
		// do not launch the query if the user does not have admin
		// permission
		if (!mUserAdminPriv) {
			// Without root-system rights nothing is requested and racks stays empty. This is not
			// treated as an error.
			return;
		}

		final StringBuffer buffer = new StringBuffer();
		// Builds "<PlatformInventory><RackTable><Rack><Naming><Name Match='*'
		// /></Naming><Attributes /></Rack></RackTable></PlatformInventory>", asking for the
		// attributes of every rack.
		buffer.append(INV_OPEN).append(RT_OPEN).append(RACK_OPEN).append(
				NAMING_WC).append(ATTRIBUTES).append(RACK_CLOSE).append(
				RT_CLOSE).append(INV_CLOSE);

		try {
			getRackAttributes(racks, getInventoryElement(buffer.toString()));
		} catch (final AAAAuthorizationException aae) {
			mLogger.writeException(aae);
			throw aae;
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that retrieves the attributes for the default slot for the
	 * supplied rack.
	 * 
	 * @param slots
	 *            Map that will hold the slots information
	 * @param rackNumber
	 *            Rack from which to fetch the values
	 * @param slotNumber
	 *            Slot for which to fetch the information
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getSlotAttributes(final HashMap slots,
			final String rackNumber, final String slotNumber)
			throws ElementException {
		// do not launch the query if the user does not have admin
		// permission
		if (!mUserAdminPriv) {
			return;
		}

		final StringBuffer buffer = new StringBuffer();
		buffer.append(INV_OPEN);

		// add the request for rack counter from the mappings
		buffer.append(RT_OPEN).append(RACK_OPEN);
		// A null rack or slot becomes a wildcard; e.g. rack "0" with a null slot asks for every
		// slot of rack 0.
		if (rackNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			buffer.append(NAMING_OPEN).append(rackNumber).append(NAMING_CLOSE);
		}

		// add the part to extract the slots
		buffer.append(ST_OPEN).append(SLOT_OPEN);
		if (slotNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			buffer.append(NAMING_OPEN).append(slotNumber).append(NAMING_CLOSE);
		}
		buffer.append(ATTRIBUTES).append(SLOT_CLOSE).append(ST_CLOSE).append(
				RACK_CLOSE).append(RT_CLOSE);

		buffer.append(INV_CLOSE);

		try {
			// Here an authorization failure is wrapped like any other error, unlike in the rack
			// and card queries.
			getSlotAttributes(getInventoryElement(buffer.toString()), slots);
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that retrieves the subslot attributes for every card in the
	 * supplied node map whose XML card number is 2.
	 * 
	 * @param subSlots
	 *            Map that will hold the subslot information
	 * @param spaNodes
	 *            Map that holds the card nodes, keyed by rack/slot/card
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getSubSlotAttributes(final HashMap subSlots,
			final HashMap spaNodes) throws ElementException {
		// iterate the node keys and build one request per
		// matching card
		final Iterator nodeKeys = spaNodes.keySet().iterator();
		final ArrayList requestList = new ArrayList();

		while (nodeKeys.hasNext()) {
			final String key = (String) nodeKeys.next();
			final StringTokenizer directory = new StringTokenizer(key, "/");

			// A key without exactly three parts ends the method at once. Requests already built
			// are discarded and subSlots is left unfilled.
			if (directory.countTokens() != 3)
				return;// error

			final String rackNumber = directory.nextToken();
			final String slotNumber = directory.nextToken();
			// This is the XML card name recorded by getNodeAttributes under the same rack/slot/0
			// key. A key without an entry produces no request.
			String cardNumber = (String) mCardXMLNumber.get(key);

			// Always null here, so every subslot of the card is requested.
			String subslotNumber = null;
			mLogger
					.writeDebugMessage("getSubSlotAttributes: rackNumber = "
							+ rackNumber + " slotNumber = " + slotNumber
							+ " cardNumber = " + cardNumber);

			if ((cardNumber != null) && cardNumber.compareTo("2") == 0) {

				final StringBuffer buffer = new StringBuffer();
				buffer.append(INV_OPEN);

				// add the request for rack counter from the mappings
				buffer.append(RT_OPEN).append(RACK_OPEN);
				if (rackNumber == null) {
					buffer.append(NAMING_WC);
				} else {
					buffer.append(NAMING_OPEN).append(rackNumber).append(
							NAMING_CLOSE);
				}

				// add the part to extract the slots
				buffer.append(ST_OPEN).append(SLOT_OPEN);
				if (slotNumber == null) {
					buffer.append(NAMING_WC);
				} else {
					buffer.append(NAMING_OPEN).append(slotNumber).append(
							NAMING_CLOSE);
				}

				buffer.append(CT_OPEN).append(CARD_OPEN);
				buffer.append(NAMING_OPEN).append(cardNumber).append(
						NAMING_CLOSE);
				buffer.append(SST_OPEN).append(SUBSLOT_OPEN);

				if (subslotNumber == null) {
					buffer.append(NAMING_WC);
				} else {
					buffer.append(NAMING_OPEN).append(subslotNumber).append(
							NAMING_CLOSE);
				}
				buffer.append(ATTRIBUTES);
				buffer.append(SUBSLOT_CLOSE).append(SST_CLOSE);

				buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE)
						.append(ST_CLOSE).append(RACK_CLOSE).append(RT_CLOSE);
				buffer.append(INV_CLOSE);
				
				requestList.add(buffer.toString());
			}
		}

		try {
			// All per-card requests go out in one batch. fetchAllObjects passes only cards named
			// "2", so there every key yields a request.
			getSubSlotAttributes(getInventoryElement(requestList), subSlots);
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that retrieves the attributes for the specified subslot for the
	 * supplied card in the supplied slot on the specified platform. Only cards
	 * whose XML card number is 2 are queried.
	 * 
	 * @param subSlots
	 *            Map that will hold the subslot information
	 * @param rackNumber
	 *            Rack to query, or null for all.
	 * @param slotNumber
	 *            Slot to query, or null for all.
	 * @param cardNumber
	 *            XML card number.
	 * @param subslotNumber
	 *            Subslot to query, or null for all.
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getSubSlotAttributes(final HashMap subSlots,
			final String rackNumber, final String slotNumber,
			final String cardNumber, final String subslotNumber)
			throws ElementException {

		// Nothing is requested unless cardNumber is "2". Passing null, as the one-argument
		// overload does, leaves subSlots untouched.
		if ((cardNumber != null) && cardNumber.compareTo("2") == 0) {

			final StringBuffer buffer = new StringBuffer();
			buffer.append(INV_OPEN);

			// add the request for rack counter from the mappings
			buffer.append(RT_OPEN).append(RACK_OPEN);
			if (rackNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(rackNumber).append(
						NAMING_CLOSE);
			}

			// add the part to extract the slots
			buffer.append(ST_OPEN).append(SLOT_OPEN);
			if (slotNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(slotNumber).append(
						NAMING_CLOSE);
			}

			buffer.append(CT_OPEN).append(CARD_OPEN);
			if (cardNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(cardNumber)
						.append(NAMING_CLOSE);
			}
			buffer.append(SST_OPEN).append(SUBSLOT_OPEN);

			if (subslotNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(subslotNumber).append(
						NAMING_CLOSE);
			}
			buffer.append(ATTRIBUTES).append(SUBSLOT_CLOSE).append(SST_CLOSE);

			buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE)
					.append(ST_CLOSE).append(RACK_CLOSE).append(RT_CLOSE);
			buffer.append(INV_CLOSE);

			try {
				getSubSlotAttributes(getInventoryElement(buffer.toString()),
						subSlots);
			} catch (final Exception ex) {
				mLogger.writeException(ex);
				// throw exception
				throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
			}
		}
	}

	/**
	 * Method that retrieves the attributes for the SPAs of the specified card.
	 * Only cards whose XML card number is 2 are queried.
	 * 
	 * @param spas
	 *            Map that will hold the spa information.
	 * @param rackNumber
	 *            Rack to query, or null for all.
	 * @param slotNumber
	 *            Slot to query, or null for all.
	 * @param cardNumber
	 *            XML card number.
	 * @param subslotNumber
	 *            Subslot to query, or null for all.
	 * @param spaNumber
	 *            Not used in the request.
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getSpaAttributes(final HashMap spas, final String rackNumber,
			final String slotNumber, final String cardNumber,
			final String subslotNumber, final String spaNumber)
			throws ElementException {

		// Same "2" gate as the subslot query. Other card numbers send nothing.
		if ((cardNumber != null) && cardNumber.compareTo("2") == 0) {

			final StringBuffer buffer = new StringBuffer();
			buffer.append(INV_OPEN);

			// add the request for rack counter from the mappings
			buffer.append(RT_OPEN).append(RACK_OPEN);
			if (rackNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(rackNumber).append(
						NAMING_CLOSE);
			}

			// add the part to extract the slots
			buffer.append(ST_OPEN).append(SLOT_OPEN);
			if (slotNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(slotNumber).append(
						NAMING_CLOSE);
			}

			buffer.append(CT_OPEN).append(CARD_OPEN);

			buffer.append(NAMING_OPEN).append(cardNumber).append(NAMING_CLOSE);
			buffer.append(SST_OPEN).append(SUBSLOT_OPEN);

			if (subslotNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(subslotNumber).append(
						NAMING_CLOSE);
			}

			// Module attributes under the subslot are what the SPA parser reads back.
			buffer.append(MODULE_OPEN);
			buffer.append(ATTRIBUTES);
			buffer.append(MODULE_CLOSE).append(SUBSLOT_CLOSE).append(SST_CLOSE);

			buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE)
					.append(ST_CLOSE).append(RACK_CLOSE).append(RT_CLOSE);
			buffer.append(INV_CLOSE);

			try {
				// get the platform inventory element
				final Element piElement = getInventoryElement(buffer.toString());
				getSpaAttributes(piElement, spas);
			} catch (final Exception ex) {
				mLogger.writeException(ex);
				// throw exception
				throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
			}
		}
	}

	/**
	 * Method that retrieves the attributes for the SPAs of all supplied
	 * subslots.
	 * 
	 * @param spas
	 *            Map that will hold the spa information.
	 * @param subslots
	 *            Map that holds the subslots, keyed by rack/slot/card/subslot.
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getSpaAttributes(final HashMap spas, final HashMap subslots)
			throws ElementException {

		// iterate the subslot keys and build one request per
		// matching subslot
		final Iterator nodeKeys = subslots.keySet().iterator();
		final ArrayList requestList = new ArrayList();

		while (nodeKeys.hasNext()) {

			final String key = (String) nodeKeys.next();
			final StringTokenizer directory = new StringTokenizer(key, "/");

			// Keys must have four parts (rack/slot/card/subslot). Otherwise the method returns
			// with no request sent.
			if (directory.countTokens() != 4)
				return;// error

			final String rackNumber = directory.nextToken();
			final String slotNumber = directory.nextToken();
			// Now, cardNumber is mapped to an id from XML
			final String cardNumberKey = rackNumber + "/" + slotNumber + "/"
					+ directory.nextToken();
			// Example: subslot key "0/1/0/3" looks up card key "0/1/0". The request then names
			// that card's XML number and subslot 3.
			final String cardNumber = (String) mCardXMLNumber.get(cardNumberKey);
			final String subslotNumber = directory.nextToken();
			mLogger.writeDebugMessage("getSpaAttributes: rackNumber = "
					+ rackNumber + "slotNumber = " + slotNumber
					+ "cardNumber = " + cardNumber + "subSlotNumber = "
					+ subslotNumber);

			if ((cardNumber != null) && cardNumber.compareTo("2") == 0) {
				final StringBuffer buffer = new StringBuffer();
				buffer.append(INV_OPEN);

				// add the request for rack counter from the mappings
				buffer.append(RT_OPEN).append(RACK_OPEN);
				if (rackNumber == null) {
					buffer.append(NAMING_WC);
				} else {
					buffer.append(NAMING_OPEN).append(rackNumber).append(
							NAMING_CLOSE);
				}

				// add the part to extract the slots
				buffer.append(ST_OPEN).append(SLOT_OPEN);
				if (slotNumber == null) {
					buffer.append(NAMING_WC);
				} else {
					buffer.append(NAMING_OPEN).append(slotNumber).append(
							NAMING_CLOSE);
				}

				buffer.append(CT_OPEN).append(CARD_OPEN);

				buffer.append(NAMING_OPEN).append(cardNumber).append(
						NAMING_CLOSE);
				buffer.append(SST_OPEN).append(SUBSLOT_OPEN);

				if (subslotNumber == null) {
					buffer.append(NAMING_WC);
				} else {
					buffer.append(NAMING_OPEN).append(subslotNumber).append(
							NAMING_CLOSE);
				}

				buffer.append(MODULE_OPEN);
				buffer.append(ATTRIBUTES);
				buffer.append(MODULE_CLOSE).append(SUBSLOT_CLOSE).append(
						SST_CLOSE);

				buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE)
						.append(ST_CLOSE).append(RACK_CLOSE).append(RT_CLOSE);				
				buffer.append(INV_CLOSE);

				requestList.add(buffer.toString());
			}
		}

		try {
			// All per-subslot requests go out in one batch.
			getSpaAttributes(getInventoryElement(requestList), spas);
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that extracts the rack elements from the supplied inventory
	 * element.
	 * 
	 * @param racks
	 *            Map which will hold the rack elements, keyed by rack number
	 * @param piElement
	 *            PlatformInventory element
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void getRackAttributes(final HashMap racks,
			final Element piElement) throws Exception {

		// find the RackTable element
		final Element rtElement = (Element) piElement
				.getElementsByTagName("RackTable").item(0);

		// find the rack elements
		final NodeList rackList = rtElement.getElementsByTagName(RACK);

		// make sure we found some atleast 1 rack
		if ((rackList == null) || rackList.getLength() == 0) {
			final String errMsg = "Could not find 'Rack' tag in the Response";
			mLogger.writeErrorMessage(errMsg);
			throw new Exception(errMsg);
		}

		// iterate through the racks and add them into the map
		for (int count = 0; count < rackList.getLength(); count++) {
			final Element rackElement = (Element) rackList.item(count);
			final String rackName = InvXMLUtil.getNamingAttribute(rackElement,
					"Name");
			Integer rackKey = null;

			// in case of single chassis platforms the rack name = 0
			if (rackName == null) {
				rackKey = new Integer(0);

			} else {
				// A non-numeric rack name throws NumberFormatException, which the caller wraps in
				// ModelNotInitializedException. Rack keys are Integer, unlike the String keys of
				// the other maps.
				rackKey = Integer.valueOf(rackName);
			}

			// add into the racks map
			racks.put(rackKey, rackElement);
			mLogger.writeDebugMessage("getRackAttributes: adding " + rackKey);
		}
	}

	/**
	 * Method that extracts the slot elements from the supplied inventory
	 * element.
	 * 
	 * @param piElement
	 *            PlatformInventory element
	 * @param slots
	 *            Map which will hold the slot elements, keyed by rack/slot
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void getSlotAttributes(final Element piElement,
			final HashMap slots) throws Exception {

		// Keys are "rack/slot", e.g. "0/1". Every rack must list slots and every slot must carry
		// Attributes, or the whole fetch fails.
		final NodeList rackList = piElement.getElementsByTagName(RACK);

		// make sure that the rack list is atleast not null
		if ((rackList == null) || rackList.getLength() == 0) {
			final String errMsg = "Could not find 'Rack' tag in the Response";
			mLogger.writeErrorMessage(errMsg);
			throw new Exception(errMsg);
		}

		// iterate through the racks to get the slots
		for (int count1 = 0; count1 < rackList.getLength(); count1++) {
			final Element rackElement = (Element) rackList.item(count1);
			// get the rack number
			final String rackNumber = InvXMLUtil.getNamingAttribute(
					rackElement, "Name");

			// get the slots for this rack
			final NodeList slotNodeList = rackElement.getElementsByTagName(SLOT);

			// make sure we come across some slots
			if ((slotNodeList == null) || slotNodeList.getLength() == 0) {
				final String errMsg = "Could not find 'Slot' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}

			// iterate through all the slot nodes and add
			// them into the list
			for (int count2 = 0; count2 < slotNodeList.getLength(); count2++) {
				final Element slotElement = (Element) slotNodeList
						.item(count2);

				// get the slot number
				final String slotNumber = InvXMLUtil.getNamingAttribute(
						slotElement, "Name");

				final NodeList attribList = slotElement
						.getElementsByTagName("Attributes");

				if ((attribList == null) || (attribList.getLength() == 0)) {
					final String errMsg = "Could not find 'Attributes' tag in the Response";
					mLogger.writeErrorMessage(errMsg);
					throw new Exception(errMsg);
				}

				// add the node element to the map
				slots.put(rackNumber + "/" + slotNumber, slotElement);

				mLogger.writeDebugMessage("getSlotAttributes: adding "
						+ rackNumber + "/" + slotNumber);
			}
		}
	}

	/**
	 * Method that retrieves the card attributes for the specified slot for
	 * this platform.
	 * 
	 * @param nodes
	 *            Map that will hold the card information
	 * @param rackNumber
	 *            Rack from which to fetch the values
	 * @param slotNumber
	 *            Slot for which to fetch the information
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getNodeAttributes(final HashMap nodes,
			final String rackNumber, final String slotNumber)
			throws ElementException {

		final StringBuffer buffer = new StringBuffer();
		buffer.append(INV_OPEN);

		// add the request for rack counter from the mappings
		buffer.append(RT_OPEN).append(RACK_OPEN);
		if (rackNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			buffer.append(NAMING_OPEN).append(rackNumber).append(NAMING_CLOSE);
		}

		// add the part to extract the slots
		buffer.append(ST_OPEN).append(SLOT_OPEN);
		if (slotNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			buffer.append(NAMING_OPEN).append(slotNumber).append(NAMING_CLOSE);
		}

		// the part to extract the nodes
		buffer.append(CT_OPEN).append(CARD_OPEN);
		// Every card of the matched slots is requested.
		buffer.append(NAMING_WC);
		buffer.append(ATTRIBUTES);
		buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE).append(
				ST_CLOSE);
		// closing the RackTable tags
		buffer.append(RACK_CLOSE).append(RT_CLOSE);
		buffer.append(INV_CLOSE);

		try {
			// Authorization failures are rethrown as they are, as in getRackAttributes.
			getNodeAttributes(getInventoryElement(buffer.toString()), nodes);
		} catch (final AAAAuthorizationException aae) {
			mLogger.writeException(aae);
			throw aae;
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that extracts the card elements from the supplied inventory
	 * element and records the XML card number of each card.
	 * 
	 * @param piElement
	 *            PlatformInventory element
	 * @param nodes
	 *            Map that will hold the card elements, keyed by rack/slot/0
	 * 
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void getNodeAttributes(final Element piElement,
			final HashMap nodes) throws Exception {

		// Every rack must list slots, and every slot needs at least one card with Attributes. A
		// single gap fails the whole fetch.
		final NodeList rackList = piElement.getElementsByTagName(RACK);

		// make sure that the rack list is atleast not null
		if ((rackList == null) || rackList.getLength() == 0) {
			final String errMsg = "Could not find 'Rack' tag in the Response";
			mLogger.writeErrorMessage(errMsg);
			throw new Exception(errMsg);
		}

		// iterate through the racks to get the slots
		for (int count1 = 0; count1 < rackList.getLength(); count1++) {
			final Element rackElement = (Element) rackList.item(count1);
			// get the rack number
			final String rackNumber = InvXMLUtil.getNamingAttribute(
					rackElement, "Name");

			// get the slots
			final NodeList slotList = rackElement.getElementsByTagName(SLOT);

			// make sure we come across some slots
			if ((slotList == null) || slotList.getLength() == 0) {
				final String errMsg = "Could not find 'Slot' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}

			// iterate through the slots
			for (int count2 = 0; count2 < slotList.getLength(); count2++) {
				// get the current slot element
				final Element slotElement = (Element) slotList.item(count2);

				// get the slot number
				final String slotNumber = InvXMLUtil.getNamingAttribute(
						slotElement, "Name");

				final NodeList cardList = slotElement
						.getElementsByTagName("Card");

				// make sure that there is at least one card
				// for each slot
				if ((cardList == null) || cardList.getLength() == 0) {
					final String errMsg = "Could not find 'Card' tag in the Response";
					mLogger.writeErrorMessage(errMsg);
					throw new Exception(errMsg);
				}

				// get the different card (MPM, BIU etc.)
				for (int count3 = 0; count3 < cardList.getLength(); count3++) {
					final Element cardElement = (Element) cardList.item(count3);

					final String cardNumber = InvXMLUtil.getNamingAttribute(
							cardElement, "Name");
					final NodeList attribList = cardElement
							.getElementsByTagName("Attributes");

					if ((attribList == null) || (attribList.getLength() == 0)) {
						final String errMsg = "Could not find 'Attributes' tag in the Response";
						mLogger.writeErrorMessage(errMsg);
						throw new Exception(errMsg);
					}

					// add the node element to the map
					nodes.put(rackNumber + "/" + slotNumber + "/" + 0,
							cardElement);
					// Every card in a slot is stored under rack/slot/0, so when a slot reports
					// several cards the last one in document order wins in both maps. The real XML
					// card name is kept only here. Entries are added or overwritten, never
					// removed.
					mCardXMLNumber.put(rackNumber + "/" + slotNumber + "/" + 0,
							cardNumber);

					mLogger.writeDebugMessage("getNodeAttributes: adding "
							+ rackNumber + "/" + slotNumber + "/" + cardNumber);
				}

			}
		}
	}

	/**
	 * Method that extracts the port elements from the supplied inventory
	 * element and adds them to the Ports map.
	 * 
	 * @param piElement
	 *            PlatformInventory element
	 * @param ports
	 *            Map that holds all the ports on this platform.
	 * 
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void getPortAttributes(final Element piElement,
			final HashMap ports) throws Exception {

		// Which layout is read depends only on the card's XML name. "0" reads port slots directly
		// under the card; any other name, or none, reads them under SubSlot/Module.
		final NodeList rackList = piElement.getElementsByTagName(RACK);

		// make sure there is atleast 1 rack
		if ((rackList == null) || rackList.getLength() == 0) {
			final String errMsg = "Could not find 'Rack' tag in the Response";
			mLogger.writeErrorMessage(errMsg);
			throw new Exception(errMsg);
		}

		// find all the racks
		for (int rackCount = 0; rackCount < rackList.getLength(); rackCount++) {
			final Element rackElement = (Element) rackList.item(rackCount);

			// get the rack number
			final String rackNumber = InvXMLUtil.getNamingAttribute(
					rackElement, "Name");

			final NodeList slotList = rackElement.getElementsByTagName(SLOT);

			// make sure that there is atleast 1 slot
			if ((slotList == null) || slotList.getLength() == 0) {
				final String errMsg = "Could not find 'Slot' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}
			// iterate through the slot
			for (int slotCount = 0; slotCount < slotList.getLength(); slotCount++) {
				// get the current slot
				final Element slotElement = (Element) slotList.item(slotCount);

				// get the slot number
				final String slotNumber = InvXMLUtil.getNamingAttribute(
						slotElement, "Name");

				final NodeList cardList = slotElement
						.getElementsByTagName("Card");

				// make sure that there is atleast 1 card
				if ((cardList == null) || cardList.getLength() == 0) {
					final String errMsg = "Could not find 'Card' tag in the Response";
					mLogger.writeErrorMessage(errMsg);
					throw new Exception(errMsg);
				}
				// iterate through the cards
				for (int cardCount = 0; cardCount < cardList.getLength(); cardCount++) {

					Element cardElement = (Element) cardList.item(cardCount);

					String cardNumberXML = InvXMLUtil.getNamingAttribute(
							cardElement, "Name");

					// cards named 0 hold their port slots directly, other
					// cards hold them under subslot modules
					if ((cardNumberXML != null)
							&& (cardNumberXML.compareTo("0") == 0)) {
						// get the PortSlots
						final NodeList portSlotList = cardElement
								.getElementsByTagName("PortSlot");

						// make sure that atleast 1 portslot has been
						// found
						if ((portSlotList == null)
								|| portSlotList.getLength() == 0) {
							final String errMsg = "Could not find 'PortSlot' tag in the Response";
							mLogger.writeErrorMessage(errMsg);
							throw new Exception(errMsg);
						}

						// iterate through the available portslots
						for (int portSlotCount = 0; portSlotCount < portSlotList
								.getLength(); portSlotCount++) {
							final Element portSlotElement = (Element) portSlotList
									.item(portSlotCount);

							// get the portslot number
							final String portSlotNumber = InvXMLUtil
									.getNamingAttribute(portSlotElement, "Name");

							// get the ports
							final NodeList portList = portSlotElement
									.getElementsByTagName("Port");

							// process only if there are ports
							if ((portSlotNumber != null)
									&& (portList != null)
									&& (portList.getLength() > 0)) {
								// process each of the ports
								for (int portCount = 0; portCount < portList
										.getLength(); portCount++) {
									// A Port without Attributes fails the whole fetch. Port slots
									// lacking a name or Port elements were already skipped without
									// error.
									final Element portElement = (Element) portList
											.item(portCount);

									final NodeList attribList = portElement
											.getElementsByTagName("Attributes");

									if ((attribList == null)
											|| (attribList.getLength() == 0)) {
										final String errMsg = "Could not find 'Attributes' tag in the Response";
										mLogger.writeErrorMessage(errMsg);
										throw new Exception(errMsg);
									}

									// Ports on a card named "0" get a four-part key, e.g.
									// "0/1/0/3" for rack 0, slot 1, port slot 3. Several Port
									// elements in one port slot overwrite each other.
									ports.put(rackNumber + "/" + slotNumber
											+ "/" + cardNumberXML + "/"
											+ portSlotNumber, portElement);

									mLogger
											.writeDebugMessage("getPortAttributes: adding "
													+ rackNumber
													+ "/"
													+ slotNumber
													+ "/"
													+ cardNumberXML
													+ "/" + portSlotNumber);

								}
							}
						}

					} else {
						// get the sub slots
						final NodeList submoduleList = cardElement
								.getElementsByTagName("SubSlot");

						// A card with no SubSlot elements contributes no ports and raises no
						// error, but each module found must hold at least one PortSlot.
						for (int subSlotCount = 0; subSlotCount < submoduleList
								.getLength(); subSlotCount++) {
							final Element subSlotElement = (Element) submoduleList
									.item(subSlotCount);
							final String subSlotNumber = InvXMLUtil
									.getNamingAttribute(subSlotElement, "Name");

							final NodeList moduleList = subSlotElement
									.getElementsByTagName(MODULE);

							for (int moduleCount = 0; moduleCount < moduleList
									.getLength(); moduleCount++) {
								final Element moduleElement = (Element) moduleList
										.item(moduleCount);
								final NodeList portSlotList = moduleElement
										.getElementsByTagName("PortSlot");

								// make sure that atleast 1 portslot has been
								// found
								if ((portSlotList == null)
										|| portSlotList.getLength() == 0) {
									final String errMsg = "Could not find 'PortSlot' tag in the Response";
									mLogger.writeErrorMessage(errMsg);
									throw new Exception(errMsg);
								}

								// iterate through the available portslots
								for (int portSlotCount = 0; portSlotCount < portSlotList
										.getLength(); portSlotCount++) {
									final Element portSlotElement = (Element) portSlotList
											.item(portSlotCount);

									// get the portslot number
									final String portSlotNumber = InvXMLUtil
											.getNamingAttribute(portSlotElement,
													"Name");

									// get the ports
									final NodeList portList = portSlotElement
											.getElementsByTagName("Port");

									// process only if there are ports
									if ((portSlotNumber != null)
											&& (portList != null)
											&& (portList.getLength() > 0)) {
										// process each of the ports
										for (int portCount = 0; portCount < portList
												.getLength(); portCount++) {
											final Element portElement = (Element) portList
													.item(portCount);

											final NodeList attribList = portElement
													.getElementsByTagName("Attributes");

											if ((attribList == null)
													|| (attribList.getLength() == 0)) {
												final String errMsg = "Could not find 'Attributes' tag in the Response";
												mLogger
														.writeErrorMessage(errMsg);
												throw new Exception(errMsg);
											}

											// Ports under subslot modules are keyed with 0 for
											// card and module; e.g. rack 0, slot 1, subslot 2,
											// port slot 3 gives "0/1/0/2/0/3". Several Port
											// elements in one port slot share the key, and the
											// last one is kept.
											ports
													.put(
															rackNumber
																	+ "/"
																	+ slotNumber
																	+ "/"
																	+ 0
																	+ "/"
																	+ subSlotNumber
																	+ "/"
																	+ 0
																	+ "/"
																	+ portSlotNumber,
															portElement);

											mLogger
													.writeDebugMessage("getPortAttributes: adding "
															+ rackNumber
															+ "/"
															+ slotNumber
															+ "/"
															+ 0
															+ "/"
															+ subSlotNumber
															+ "/"
															+ 0
															+ "/"
															+ portSlotNumber);
										}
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
	 * Method that retrieves the attributes for the specified port on the
	 * specified slot and adds them to the port slots map.
	 * 
	 * @param ports
	 *            Map whose content decides whether the ports are requested
	 *            under subslot modules.
	 * @param portSlots
	 *            Map that will hold the ports.
	 * @param rackNumber
	 *            Rack to query.
	 * @param slotNumber
	 *            Slot to query.
	 * @param portNumber
	 *            Port to query.
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getPortAttributes(final HashMap ports,
			final HashMap portSlots, final String rackNumber,
			final String slotNumber, final String portNumber)
			throws ElementException {

		// The ports map only decides the shape. When it is non-empty, port slots are requested
		// inside a wildcard SubSlot/Module; otherwise they are requested directly under the card.
		// The card is always a wildcard, and results go into portSlots.
		final StringBuffer buffer = new StringBuffer();
		buffer.append(INV_OPEN);

		// add the request for rack counter from the mappings
		buffer.append(RT_OPEN).append(RACK_OPEN);
		if (rackNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			buffer.append(NAMING_OPEN).append(rackNumber).append(NAMING_CLOSE);
		}

		// add the part to extract the slots
		buffer.append(ST_OPEN).append(SLOT_OPEN);
		if (slotNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			buffer.append(NAMING_OPEN).append(slotNumber).append(NAMING_CLOSE);
		}

		// add the part to extract the ports
		buffer.append(CT_OPEN).append(CARD_OPEN).append(NAMING_WC);

		// ports may be one level deep or two
		if ((ports != null) && (!ports.isEmpty())) {
			buffer.append(SST_OPEN).append(SUBSLOT_OPEN).append(NAMING_WC)
					.append(MODULE_OPEN);
		}

		buffer.append(PST_OPEN).append(PORTSLOT_OPEN);
		if (portNumber == null) {
			buffer.append(NAMING_WC);
		} else {
			// With a port number, an empty Port element is added so that port slot comes back with
			// its ports. Without one, all port slots are matched and no Port element is added.
			buffer.append(NAMING_OPEN).append(portNumber).append(NAMING_CLOSE)
					.append(PORT_OPEN);
			buffer.append(PORT_CLOSE);
		}
		buffer.append(PORTSLOT_CLOSE).append(PST_CLOSE);

		if ((ports != null) && (!ports.isEmpty())) {
			buffer.append(MODULE_CLOSE).append(SUBSLOT_CLOSE).append(SST_CLOSE);
		}

		// add the closing tags for the ports
		buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE).append(
				ST_CLOSE);
		// closing the RackTable tags
		buffer.append(RACK_CLOSE).append(RT_CLOSE);
		buffer.append(INV_CLOSE);

		try {
			getPortAttributes(getInventoryElement(buffer.toString()), portSlots);
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method that retrieves the attributes for all Ports of the supplied
	 * cards or SPAs and adds them to the Ports map.
	 * 
	 * @param ports
	 *            Map that holds all the ports on this platform.
	 * @param portSlots
	 *            Map of cards (rack/slot/card) or SPAs
	 *            (rack/slot/card/subslot/spa) whose ports are requested.
	 * @param isSpaPort
	 *            True if the keys of portSlots are SPA keys.
	 * 
	 * @throws ElementException
	 *             Thrown if an error occurs.
	 */
	protected void getPortAttributes(final HashMap ports,
			final HashMap portSlots, boolean isSpaPort)
			throws ElementException {

		// iterate the keys and build one request per
		// card or SPA
		final Iterator nodeKeys = portSlots.keySet().iterator();
		final ArrayList requestList = new ArrayList();

		while (nodeKeys.hasNext()) {

			final String key = (String) nodeKeys.next();
			final StringTokenizer directory = new StringTokenizer(key, "/");

			final int tokens = directory.countTokens();

			// SPA keys must have five parts and card keys three. Any other key ends the method
			// with no request sent, and ports is left unchanged.
			if (isSpaPort && tokens != 5 || !isSpaPort && tokens != 3) {
				mLogger.writeErrorMessage("ERROR");// error
				return;
			}

			final String rackNumber = directory.nextToken();
			final String slotNumber = directory.nextToken();
			// Now, cardNumber is mapped to an id from XML
			final String cardNumberKey = rackNumber + "/" + slotNumber + "/"
					+ directory.nextToken();
			// Null when getNodeAttributes recorded no card under this key. In that case the card
			// name becomes a wildcard.
			String cardNumber = (String) mCardXMLNumber.get(cardNumberKey);

			String subslotNumber = null;
			if (isSpaPort) {
				// The fifth part of an SPA key, the module position, is not used in the request.
				subslotNumber = directory.nextToken();
				mLogger.writeDebugMessage("getPortAttributes: rackNumber = "
						+ rackNumber + "slotNumber = " + slotNumber
						+ "cardNumber = " + cardNumber + "subslotNumber"
						+ subslotNumber);
			} else
				mLogger.writeDebugMessage("getPortAttributes: rackNumber = "
						+ rackNumber + "slotNumber = " + slotNumber
						+ "cardNumber = " + cardNumber);

			final StringBuffer buffer = new StringBuffer();
			buffer.append(INV_OPEN);

			// add the request for rack counter from the mappings
			buffer.append(RT_OPEN).append(RACK_OPEN);
			if (rackNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(rackNumber).append(
						NAMING_CLOSE);
			}

			// add the part to extract the slots
			buffer.append(ST_OPEN).append(SLOT_OPEN);
			if (slotNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(slotNumber).append(
						NAMING_CLOSE);
			}

			// add the part to extract the ports
			buffer.append(CT_OPEN).append(CARD_OPEN);

			if (cardNumber == null) {
				buffer.append(NAMING_WC);
			} else {
				buffer.append(NAMING_OPEN).append(cardNumber).append(
						NAMING_CLOSE);
			}

			if (isSpaPort) {
				buffer.append(SST_OPEN).append(SUBSLOT_OPEN).append(
						NAMING_OPEN).append(subslotNumber).append(NAMING_CLOSE)
						.append(MODULE_OPEN);
			}

			// Every port slot, with its ports, is requested for each card or SPA.
			buffer.append(PST_OPEN).append(PORTSLOT_OPEN);

			// request all port slots with their ports
			buffer.append(NAMING_WC).append(PORT_OPEN)
					.append(PORT_CLOSE);

			buffer.append(PORTSLOT_CLOSE).append(PST_CLOSE);

			if (isSpaPort) {
				buffer.append(MODULE_CLOSE).append(SUBSLOT_CLOSE).append(
						SST_CLOSE);
			}

			// add the closing tags for the ports
			buffer.append(CARD_CLOSE).append(CT_CLOSE).append(SLOT_CLOSE)
					.append(ST_CLOSE);
			// closing the RackTable tags
			buffer.append(RACK_CLOSE).append(RT_CLOSE);
			buffer.append(INV_CLOSE);

			requestList.add(buffer.toString());
		}

		try {
			// All requests go in one batch. The parsed ports are added to ports.
			getPortAttributes(getInventoryElement(requestList), ports);
		} catch (final Exception ex) {
			mLogger.writeException(ex);
			// throw exception
			throw new ModelNotInitializedException(CACHED_ENTITY_MODEL, ex);
		}
	}

	/**
	 * Method to discover a particular managed object
	 * 
	 * @param objectID
	 *            ID of the object to discover.
	 * 
	 * @return The discovered IManagedObject.
	 */
	public synchronized IManagedObject discoverEntity(String objectID) {
		loadInventoryIgnoreException();

		if (mEntityObjects == null) {
			return null;
		}

		mLogger.writeDebugMessage("Trying to discover the object : " + objectID);

		// check if we are trying to discover a card, a spa or a port
		final short oType = ObjectIDUtils.getObjectTypeFromID(objectID);

		if (oType == 4) {
			// card discovery
			return discoverCard(objectID);
		} else if (oType == 8) {
			// spa discovery
			return discoverSpa(objectID);
		} else if (oType == 10) {
			// port discovery
			return discoverPort(objectID);
		} else {
			// discovery of any other object type is not supported
			mLogger
					.writeWarningMessage("Discovery failed. Trying to discover a non card/port object : "
							+ objectID);

			// return null since any other discovery is not supported
			return null;
		}
	}

	/**
	 * Method to discover a particular Port
	 * 
	 * @param objectID
	 *            ID of the port to discover.
	 * 
	 * @return The discovered IManagedObject.
	 */
	private IManagedObject discoverPort(String objectID) {

		// check if the port is already present in the mEntityObjects cache
		// if it is already in the cache the remove it and
		// rediscover
		IManagedObject removeObject = (IManagedObject) mEntityObjects
				.get(objectID);

		// An object that is already cached is removed first, with its children and delete
		// notifications, so rediscovery replaces it instead of duplicating it.
		if (removeObject != null) {
			mLogger.writeWarningMessage("Object found in cache - removing");
			// this method will remove the object as well as all
			// the children
			removeObjectAndChildren(removeObject);
		}

		mLogger.writeDebugMessage("Entering discoverPort");

		// get the parent (card) ID
		final String parentCardID = ObjectIDUtils.getCardFromID(objectID);
		IManagedObject parentCard;

		// parentCard may be null here. It is only used on the path without a subslot.
		if ((parentCard = (IManagedObject) mEntityObjects.get(parentCardID)) != null) {

			mLogger.writeDebugMessage("Parent Card found in the cache : "
					+ parentCardID);
		}

		// parent rack must be in the entity objects cache
		final String rackID = ObjectIDUtils.getRackFromID(objectID);

		// check if the parent rack is present in the cache
		// to ensure that the entity database is still the same one
		IManagedObject parentRack = (IManagedObject) mEntityObjects
				.get(rackID);

		// if parent rack is not found, log an error and return null
		if (parentRack == null) {
			// the parent rack should be present in the cache
			mLogger
					.writeWarningMessage("Discovery failed. Parent rack not found in the cache : "
							+ rackID);

			return null;
		}

		// get the rack number, slot number, card number and port number
		// from the objectID supplied
		final String rackNumber = ObjectIDUtils.getRackNumberFromID(objectID);
		final String slotNumber = ObjectIDUtils.getSlotNumberFromID(objectID);
		final String cardNumber = ObjectIDUtils.getCardNumberFromID(objectID);
		final String subSlotNumber = ObjectIDUtils.getSubSlotNumberFromID(objectID);		
		final String portNumber = ObjectIDUtils.getSFPNumberFromID(objectID);

		try {

			IManagedObject parentPort = null;

			HashMap portSlotsInfo = new HashMap();

			final ASRPPCInventoryLoader loader = getInventoryLoader();
			// A subslot in the ID marks a port on an SPA. The SPA fetch fills spas, so the port
			// request is shaped for subslot modules.
			if (subSlotNumber != null) {
				final HashMap spas = new HashMap();
				getSpaAttributes(
						spas,
						rackNumber,
						slotNumber,
						(String) (mCardXMLNumber.get(rackNumber + "/"
								+ slotNumber + "/" + cardNumber)), subSlotNumber, null);
				getPortAttributes(spas, portSlotsInfo, rackNumber, slotNumber,
						portNumber);

				final String SPAKey = ObjectIDUtils.getSpaFromID(objectID);
				parentPort = (IManagedObject) mEntityObjects.get(SPAKey);

				// Ports are attached to the cached SPA object found through getSpaFromID.
				loader.loadPorts(rackNumber, (ManagedObjectImpl) parentPort,
						rackNumber + "/" + slotNumber, portSlotsInfo);

			} else {
				getPortAttributes(null, portSlotsInfo, rackNumber, slotNumber,
						portNumber);
				loader.loadPorts(rackNumber, (ManagedObjectImpl) parentCard,
						rackNumber + "/" + slotNumber, portSlotsInfo);
			}

			// Now add the returned ports to the entity objects
			final HashMap chassisObjects = loader.getAllEntityObjects();

			for (Iterator iterator = chassisObjects.keySet().iterator(); iterator
					.hasNext();) {
				final String newObjectID = (String) iterator.next();
				mLogger.writeDebugMessage("new object added: " + newObjectID);
			}

			// error condition when the returned map is null or empty
			if ((chassisObjects == null) || (chassisObjects.size() == 0)) {
				mLogger
						.writeWarningMessage("Discovery failed. No objects returned for : "
								+ objectID);

				return null;
			}

			// since we are operating on the same objects that are
			// there in the entity table, adding the objects
			// to the entity table cache would do
			mEntityObjects.putAll(chassisObjects);

			// notify the observers for the parent - parent object that is
			if (parentPort != null)
				parentPort.getObjectAddNotifier().notifyObservers();
			else
				parentCard.getObjectAddNotifier().notifyObservers();

			// return the newly discovered object to the server helper
			// make sure that after chassisObjects.putAll the object is there
			return (IManagedObject) mEntityObjects.get(objectID);
		} catch (final Exception ex) {
			String errorStr = "Error while trying to discover the Object: "
					+ objectID;
			mLogger.writeWarningMessage(errorStr);

			mLogger.writeException(ex);
		}

		return null;

	}

	/**
	 * Method to discover a particular Spa
	 * 
	 * @param objectID
	 *            ID of the Spa to discover.
	 * 
	 * @return The discovered IManagedObject.
	 */
	private IManagedObject discoverSpa(String objectID) {

		// check if the spa is already present in the mEntityObjects cache
		// if it is already in the cache the remove it and
		// rediscover
		IManagedObject removeObject = (IManagedObject) mEntityObjects
				.get(objectID);

		// A cached SPA is removed with its children before rediscovery.
		if (removeObject != null) {
			mLogger.writeWarningMessage("Object found in cache - removing");
			// this method will remove the object as well as all
			// the children
			removeObjectAndChildren(removeObject);
		}

		// get the parent (card) ID
		final String parentCardID = ObjectIDUtils.getCardFromID(objectID);
		IManagedObject parentCard;

		if ((parentCard = (IManagedObject) mEntityObjects.get(parentCardID)) != null) {

			mLogger.writeDebugMessage("Parent Card found in the cache : "
					+ parentCardID);
		}

		// parent rack must be in the entity objects cache
		final String rackID = ObjectIDUtils.getRackFromID(objectID);

		// check if the parent rack is present in the cache
		// to ensure that the entity database is still the same one
		IManagedObject parentRack = (IManagedObject) mEntityObjects
				.get(rackID);

		// if parent rack is not found, log an error and return null
		if (parentRack == null) {
			// the parent rack should be present in the cache
			mLogger
					.writeWarningMessage("Discovery failed. Parent rack not found in the cache : "
							+ rackID);

			return null;
		}

		// get the rack number, slot number and card number
		// from the objectID supplied
		final String rackNumber = ObjectIDUtils.getRackNumberFromID(objectID);
		final String slotNumber = ObjectIDUtils.getSlotNumberFromID(objectID);
		final String cardNumber = ObjectIDUtils.getCardNumberFromID(objectID);

		// XML card number used in the requests
		final String cardNumberXML = (String) mCardXMLNumber.get(rackNumber
				+ "/" + slotNumber + "/" + cardNumber);

		final String subslotNumber = ObjectIDUtils
				.getSubSlotNumberFromID(objectID);

		try {

			// parent subslot ID
			final String subSlotId = ObjectIDUtils.getSubSlotFromID(objectID);

			IManagedObject parentSlot = (IManagedObject) mEntityObjects
					.get(subSlotId);

			if (parentSlot != null) {
				mLogger.writeDebugMessage("Parent Slot found in the cache : "
						+ subSlotId);
			}


			// fetch the subslot attributes
			HashMap subslots = new HashMap();
			// The card's XML number must already be recorded. If it is missing or is not "2", both
			// queries send nothing and spas stays empty.
			getSubSlotAttributes(subslots, rackNumber, slotNumber,
					cardNumberXML, subslotNumber);

			// add the spa objects
			HashMap spas = new HashMap();
			getSpaAttributes(spas, rackNumber, slotNumber, cardNumberXML, subslotNumber,
					null);

			// fetch the ports of the spa
			HashMap portSlotsInfo = new HashMap();
			// With a null port number, every port slot of the matched slot is requested.
			getPortAttributes(spas, portSlotsInfo, rackNumber, slotNumber, null);

			// create the loader
			final ASRPPCInventoryLoader loader = getInventoryLoader();

			// The loader attaches the SPAs to the cached subslot object parentSlot.
			loader.loadSpas(rackNumber, (ManagedObjectImpl) parentSlot,
					rackNumber + "/" + slotNumber, spas, portSlotsInfo);

			// Now add the returned objects to the entity objects
			final HashMap chassisObjects = loader.getAllEntityObjects();
			for (Iterator iterator = chassisObjects.keySet().iterator(); iterator
					.hasNext();) {
				final String newObjectID = (String) iterator.next();
				mLogger.writeDebugMessage("new object added: " + newObjectID);
			}

			// error condition when the returned map is null or empty
			if ((chassisObjects == null) || (chassisObjects.size() == 0)) {
				mLogger
						.writeWarningMessage("Discovery failed. No objects returned for : "
								+ objectID);

				return null;
			}

			// since we are operating on the same objects that are
			// there in the entity table, adding the objects
			// to the entity table cache would do
			mEntityObjects.putAll(chassisObjects);

			// notify the observers for the parent - parent object that is
			parentSlot.getObjectAddNotifier().notifyObservers();

			// return the newly discovered object to the server helper
			// make sure that after chassisObjects.putAll the object is there
			return (IManagedObject) mEntityObjects.get(objectID);
		} catch (final Exception ex) {
			String errorStr = "Error while trying to discover the Object: "
					+ objectID;
			mLogger.writeWarningMessage(errorStr);

			mLogger.writeException(ex);
		}

		return null;

	}

	/**
	 * Method to discover a particular card
	 * 
	 * @param objectID
	 *            ID of the card to discover.
	 * 
	 * @return The discovered IManagedObject.
	 */
	private IManagedObject discoverCard(String objectID) {

		// check if the card is already present in the mEntityObjects cache
		// if it is already in the cache the remove it and
		// rediscover
		IManagedObject removeObject = (IManagedObject) mEntityObjects
				.get(objectID);

		// A cached card is removed with its children before rediscovery.
		if (removeObject != null) {
			mLogger.writeWarningMessage("Object found in cache - removing");
			// this method will remove the object as well as all
			// the children
			removeObjectAndChildren(removeObject);
		}

		mLogger.writeDebugMessage("Entering discoverCard");

		// get the parent (slot) ID
		final String parentSlotID = ObjectIDUtils.getSlotFromID(objectID);
		IManagedObject parentSlot;

		if ((parentSlot = (IManagedObject) mEntityObjects.get(parentSlotID)) != null) {

			mLogger.writeDebugMessage("Parent Slot found in the cache : "
					+ parentSlotID);
		}

		// parent rack must be in the entity objects cache
		final String rackID = ObjectIDUtils.getRackFromID(objectID);

		// check if the parent rack is present in the cache
		// to ensure that the entity database is still the same one
		IManagedObject parentRack = (IManagedObject) mEntityObjects
				.get(rackID);

		// if parent rack is not found, log an error and return null
		if (parentRack == null) {
			// the parent rack should be present in the cache
			mLogger
					.writeWarningMessage("Discovery failed. Parent rack not found in the cache : "
							+ rackID);

			return null;
		}

		// get the rack number, slot number and card number
		// from the objectID supplied
		final String rackNumber = ObjectIDUtils.getRackNumberFromID(objectID);
		final String slotNumber = ObjectIDUtils.getSlotNumberFromID(objectID);
		final String cardNumber = ObjectIDUtils.getCardNumberFromID(objectID);

		try {
			// add the node objects
			HashMap cardNodes = new HashMap();
			// Fetching the slot's cards first also refreshes mCardXMLNumber for rack/slot/0. This
			// lets the lookup just below find the XML number of a card inserted since the last
			// full fetch.
			getNodeAttributes(cardNodes, rackNumber, slotNumber);

			HashMap subslotSpaNodes = new HashMap();
			HashMap spas = new HashMap();
			// The key uses the card position from the object ID. Cards are recorded only under
			// position 0, so an ID with any other card number finds no XML number, and the subslot
			// and SPA queries are skipped.
			String cardNumberXML = (String) mCardXMLNumber.get(rackNumber + "/"
					+ slotNumber + "/" + cardNumber);
			// Subslots and SPAs are fetched only for a card whose XML name is "2". For any other
			// card, spas stays empty and the port request below asks for port slots directly under
			// the card.
			if ((cardNumberXML != null) && cardNumberXML.compareTo("2") == 0) {
				// add the subslot objects
				getSubSlotAttributes(subslotSpaNodes, rackNumber, slotNumber,
						cardNumberXML, null);

				// add the spa objects
				getSpaAttributes(spas, rackNumber, slotNumber, cardNumberXML,
						null, null);
			}

			// fetch the ports of the card
			HashMap portSlotsInfo = new HashMap();
			// An empty spas map makes the request ask for port slots directly under the card. A
			// non-empty one wraps them in a wildcard SubSlot/Module.
			getPortAttributes(spas, portSlotsInfo, rackNumber, slotNumber, null);

			final ASRPPCInventoryLoader loader = getInventoryLoader();

			// create the card
			loader.loadCards(rackNumber, (ManagedObjectImpl) parentSlot,
					rackNumber + "/" + slotNumber, cardNodes, subslotSpaNodes,
					spas, portSlotsInfo);

			// Now add the returned objects to the entity objects
			final HashMap chassisObjects = loader.getAllEntityObjects();
			for (Iterator iterator = chassisObjects.keySet().iterator(); iterator
					.hasNext();) {
				final String newObjectID = (String) iterator.next();
				mLogger.writeDebugMessage("new object added: " + newObjectID);
			}

			// error condition when the returned map is null or empty
			if ((chassisObjects == null) || (chassisObjects.size() == 0)) {
				mLogger
						.writeWarningMessage("Discovery failed. No objects returned for : "
								+ objectID);

				return null;
			}

			// since we are operating on the same objects that are
			// there in the entity table, adding the objects
			// to the entity table cache would do
			mEntityObjects.putAll(chassisObjects);

			// notify the observers for the parent - parent object that is
			parentSlot.getObjectAddNotifier().notifyObservers();

			// return the newly discovered object to the server helper
			return (IManagedObject) mEntityObjects.get(objectID);
		} catch (final Exception ex) {
			String errorStr = "Error while trying to discover the Object: "
					+ objectID;
			mLogger.writeWarningMessage(errorStr);

			mLogger.writeException(ex);
		}

		return null;
	}

	/**
	 * Method to navigate the IManagedObject tree and remove the children of
	 * this object first and then the object itself.
	 * 
	 * @param object
	 *            - given IManagedObject object
	 */
	private void removeObjectAndChildren(IManagedObject object) {
		// Children are removed before their parent, so delete notifications go out deepest first,
		// and the parent is still linked while its children are removed.
		IManagedObject[] objArr = object.getChildObjects();

		if (objArr != null)
			for (int counter = 0; counter < objArr.length; counter++) {
				removeObjectAndChildren(objArr[counter]);
			}
		mLogger.writeDebugMessage("Removing object : " + object + " ID : "
				+ object.getObjectID());

		// Unlinking from the parent keeps the tree from still referencing a removed object.
		final IManagedObject parentObject = object.getParent();

		// Remove this object from its parent
		if (parentObject != null)
			parentObject.removeChildObject(object.getObjectID());

		// Remove this object from mEntityObjects
		mEntityObjects.remove(object.getObjectID());

		// notify the object delete notifier
		object.getObjectDeleteNotifier().notifyObservers(object);
	}

	/**
	 * Method that extracts the subslot elements from the supplied inventory
	 * element.
	 * 
	 * @param piElement
	 *            PlatformInventory element
	 * @param subslots
	 *            Map that will hold the subslots, keyed by
	 *            rack/slot/0/subslot
	 * 
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void getSubSlotAttributes(final Element piElement,
			final HashMap subslots) throws Exception {

		// get the rack
		final NodeList rackList = piElement.getElementsByTagName(RACK);

		// make sure we find atleast 1 rack
		if ((rackList == null) || rackList.getLength() == 0) {
			final String errMsg = "Could not find 'Rack' tag in the Response";
			mLogger.writeErrorMessage(errMsg);
			throw new Exception(errMsg);
		}

		// iterate through the rack and get the slot
		for (int count1 = 0; count1 < rackList.getLength(); count1++) {
			final Element rackElement = (Element) rackList.item(count1);
			// get the rack number
			final String rackNumber = InvXMLUtil.getNamingAttribute(
					rackElement, "Name");

			// get the slots
			final NodeList slotList = rackElement.getElementsByTagName(SLOT);

			// make sure we come across some slots for this rack
			if ((slotList == null) || slotList.getLength() == 0) {
				final String errMsg = "Could not find 'Slot' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}

			// iterate through all the slot to extract the cards
			for (int count2 = 0; count2 < slotList.getLength(); count2++) {
				final Element slotElement = (Element) slotList.item(count2);

				// get the slot number
				final String slotNumber = InvXMLUtil.getNamingAttribute(
						slotElement, "Name");

				// get the cards
				final NodeList cardList = slotElement
						.getElementsByTagName("Card");

				// make sure we come across some cards for this slot
				if ((cardList == null) || cardList.getLength() == 0) {
					final String errMsg = "Could not find 'Card' tag in the Response";
					mLogger.writeErrorMessage(errMsg);
					throw new Exception(errMsg);
				}

				// iterate through all the cards to extract the subslots
				for (int count3 = 0; count3 < cardList.getLength(); count3++) {
					final Element cardElement = (Element) cardList.item(count3);

					final String cardNumber = InvXMLUtil.getNamingAttribute(
							cardElement, "Name");

					// get the subslots
					final NodeList subslotList = cardElement
							.getElementsByTagName("SubSlot");

					// make sure we come across some subslots for this card
					if ((subslotList == null) || subslotList.getLength() == 0) {
						// Every card in a subslot response must list subslots, or the whole fetch
						// fails.
						final String errMsg = "Could not find 'SubSlot' tag in the Response";
						mLogger.writeErrorMessage(errMsg);
						throw new Exception(errMsg);
					}

					// iterate through each of the subslots
					for (int count4 = 0; count4 < subslotList.getLength(); count4++) {
						final Element subslotElement = (Element) subslotList
								.item(count4);

						// get the subslot number
						final String subslotNumber = InvXMLUtil
								.getNamingAttribute(subslotElement, "Name");

						// get the subslot attributes
						final NodeList attribList = subslotElement
								.getElementsByTagName("Attributes");

						// make sure the attributes are there
						if ((attribList == null)
								|| (attribList.getLength() == 0)) {
							final String errMsg = "Could not find 'Attributes' tag in the Response";
							mLogger.writeErrorMessage(errMsg);
							throw new Exception(errMsg);
						}

						// add the subslot element to the map
						subslots.put(rackNumber + "/" + slotNumber + "/" + 0
								+ "/" + subslotNumber, subslotElement);

						// Keys use 0 as the card position, e.g. "0/1/0/3". This matches the
						// rack/slot/0 card keys, so getSpaAttributes can find the XML card number.
						mLogger.writeDebugMessage("getSubSlotAttributes: adding "
								+ rackNumber + "/" + slotNumber + "/" + 0 + "/" + subslotNumber);
					}
				}
			}
		}
	}

	/**
	 * Method that extracts the SPA (module) elements from the supplied
	 * inventory element.
	 * 
	 * @param piElement
	 *            PlatformInventory element
	 * @param spas
	 *            Map that will hold the spa information, keyed by
	 *            rack/slot/0/subslot/0.
	 * 
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void getSpaAttributes(final Element piElement, final HashMap spas)
			throws Exception {

		// find the rack nodes
		final NodeList rackList = piElement.getElementsByTagName(RACK);

		// make sure we found atleast 1 rack
		if ((rackList == null) || rackList.getLength() == 0) {
			final String errMsg = "Could not find 'Rack' tag in the Response";
			mLogger.writeErrorMessage(errMsg);
			throw new Exception(errMsg);
		}

		// iterate through the rack
		for (int count1 = 0; count1 < rackList.getLength(); count1++) {
			final Element rackElement = (Element) rackList.item(count1);

			// get the rack number
			final String rackNumber = InvXMLUtil.getNamingAttribute(
					rackElement, "Name");

			// get the slots
			final NodeList slotList = rackElement.getElementsByTagName(SLOT);

			// make sure we have atleast 1 slot element
			if ((slotList == null) || slotList.getLength() == 0) {
				final String errMsg = "Could not find 'Slot' tag in the Response";
				mLogger.writeErrorMessage(errMsg);
				throw new Exception(errMsg);
			}

			// iterate through each slot to extract the cards
			for (int count2 = 0; count2 < slotList.getLength(); count2++) {
				final Element slotElement = (Element) slotList.item(count2);

				// get the slot number
				final String slotNumber = InvXMLUtil.getNamingAttribute(
						slotElement, "Name");

				// get the card
				final NodeList cardList = slotElement
						.getElementsByTagName("Card");

				// make sure we have atleast 1 card node per slot
				if ((cardList == null) || cardList.getLength() == 0) {
					final String errMsg = "Could not find 'Card' tag in the Response";
					mLogger.writeErrorMessage(errMsg);
					throw new Exception(errMsg);
				}

				// iterate through the cards to extract the subslots
				for (int count3 = 0; count3 < cardList.getLength(); count3++) {
					final Element cardElement = (Element) cardList.item(count3);

					final String cardNumber = InvXMLUtil.getNamingAttribute(
							cardElement, "Name");

					// get the subslots
					final NodeList subslotList = cardElement
							.getElementsByTagName("SubSlot");

					for (int count4 = 0; count4 < subslotList.getLength(); count4++) {
						final Element subslotElement = (Element) subslotList
								.item(count4);

						// get the subslot number
						final String subslotNumber = InvXMLUtil
								.getNamingAttribute(subslotElement, "Name");

						// get the module(s) for this subslot
						final NodeList moduleList = subslotElement
								.getElementsByTagName(MODULE);

						// Unlike the other parsers, a missing Module or Attributes is only logged
						// and the entry skipped. It does not fail the fetch.
						if ((moduleList == null)
								|| (moduleList.getLength() == 0)) {
							final String errMsg = "Could not find 'Attributes' tag in the Response";
							mLogger.writeErrorMessage(errMsg);
						}

						// iterate through the modules for each subslot
						for (int count5 = 0; count5 < moduleList.getLength(); count5++) {
							final Element moduleElement = (Element) moduleList
									.item(count5);

							// get the spa attributes
							final NodeList attribList = moduleElement
									.getElementsByTagName("Attributes");

							if ((attribList == null)
									|| (attribList.getLength() == 0)) {
								final String errMsg = "Could not find 'Attributes' tag in the Response";
								mLogger.writeErrorMessage(errMsg);
							} else {
								// add the spa element to the map
								spas.put(rackNumber + "/" + slotNumber + "/"
										+ 0 + "/" + subslotNumber + "/" + 0,
										moduleElement);

								// Keys are rack/slot/0/subslot/0, e.g. "0/1/0/3/0". Several
								// modules in one subslot share the key, and the last one is kept.
								mLogger
										.writeDebugMessage("getSpaAttributes: adding "
												+ rackNumber
												+ "/"
												+ slotNumber
												+ "/"
												+ 0
												+ "/" + subslotNumber + "/" + 0);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Method to return all cached card (including any sub cards) and SPA
	 * attribute information.
	 * 
	 * @param subSlots
	 *            Map containing all sub slots.
	 * @param spas
	 *            Map containing all spas.
	 * 
	 * @throws Exception
	 */
	protected void getCardDescendantAttributes(final HashMap subSlots,
			final HashMap spas) throws Exception {
		// Both calls pass null card numbers, so neither sends a request and both maps stay as
		// given.
		getSubSlotAttributes(subSlots);
		getSpaAttributes(spas);
	}

	/**
	 * Method to return a specific cached card (including any sub cards) and SPA
	 * attribute information.
	 * 
	 * @param subSlots
	 *            Map containing all sub slots.
	 * @param spas
	 *            Map containing all spas.
	 * @param rack
	 *            Selected Rack.
	 * @param slot
	 *            Selected Slot.
	 */
	protected void getCardDescendantAttributes(final HashMap subSlots,
			final HashMap spas, final String rack, final String slot)
			throws Exception {
		// Card numbers are null, so nothing is requested, whatever the rack and slot.
		getSubSlotAttributes(subSlots, rack, slot, null, null);
		getSpaAttributes(spas, rack, slot, null, null, null);
	}
}
