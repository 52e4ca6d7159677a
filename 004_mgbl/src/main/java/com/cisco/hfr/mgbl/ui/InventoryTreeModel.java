/*
 * Builds and maintains a Swing tree of inventory for one or more logical routers (LRs) and keeps
 * it in step with entity updates, lifecycle events and alarms. addLogicalRouter caches each LR's
 * root objects and login-hierarchy node, then createNESpecificTreeNodes builds the LR nodes with a
 * per-LR factory loaded by reflection; the factory reports every node it makes back through the
 * view's addTreeNode, which records it in mNodesList keyed by object ID. Observer updates become
 * Runnables on the Swing event thread. Subscribed events go into a queue that a listener thread,
 * started by alarmInit(), drains; that thread sends lifecycle changes to the event thread and
 * shows alarmed nodes. mNodesList is the lookup that almost every handler reads and changes, and
 * alarmDeInit() expects alarmInit() to have started the listener first.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.ILifeCycleMessage;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.IModelUpdateType;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.util.ThreadedQueue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
 * Acts both as an event subscriber for the alarm models and as an Observer of entity objects; both
 * paths end in changes to the same node map and tree model.
 */
public class InventoryTreeModel implements IEventSubscriber, Observer
{

	/**
	 * Resolved per LR through ObjectManager.loadClass, so each LR name may map to its own factory
	 * class; the class's constructor is called with the four arguments built in
	 * instantiateTreeNodeFcatory, in that order.
	 */
	private static final String TREE_NODE_FACTORY_CLASS = "com.cisco.hfr.mgbl.ui.cwi.InventoryTreeNodeFactory";

	public static final String LOGICAL_TREE = "LogicalTree";

	public static final String PHYSICAL_TREE = "PhysicalTree";

	/**
	 * showNodes stops walking upward when it reaches a node of this type or of
	 * DEVICEGROUP_NODE_TYPE.
	 */
	public static final String ROOT_NODE_TYPE = "ROOT";

	/**
	 * Type given to the grouping nodes that addNodeToTree creates from the login hierarchy.
	 */
	public static final String DEVICEGROUP_NODE_TYPE = "DeviceGroup";

	/**
	 * Static, so every instance writes to the same logger.
	 */
	private static DesktopLogger mLogger = new DesktopLogger(
			"InventoryTree");

	// Instance Variables
	private Hashtable mTreeNodeFactories = new Hashtable();

	/**
	 * Created lazily by createNESpecificTreeNodes as an anonymous logical or physical view, and
	 * set back to null by switchTreeModel so the next build makes a new one; the cast in
	 * getTreeModel means the view classes must be DefaultTreeModel subclasses.
	 */
	private IInventoryTreeModel mTreeModel = null;

	/**
	 * Maps an object ID string to a TreeNodeHolder that pairs the managed object with its tree
	 * node; filled by addTreeNode and the insertion handlers, pruned by removeNode.
	 */
	private Hashtable mNodesList = new Hashtable(); // List of nodes in the
													// current view

	private ThreadedQueue mEventQueue = null;

	/**
	 * Overwritten by the constructor and by switchTreeModel; createNESpecificTreeNodes reads it to
	 * choose the view and the factory's view byte (0 logical, 1 physical).
	 */
	private String mCurrentViewType = PHYSICAL_TREE;

	/**
	 * LR name to array of root objects; being a TreeMap, iteration runs in name order, which
	 * decides which LR getFirstSetOfObjects treats as first.
	 */
	private TreeMap mLRRootObjectList = new TreeMap();

	/**
	 * LR names in the order they were added; switchTreeModel rebuilds in this order and
	 * addLogicalRouter uses it to reject a name already present.
	 */
	private ArrayList mNENameList = new ArrayList();

	/**
	 * LR name to its login-hierarchy node; that node's ancestors decide which device-group nodes
	 * the LR node is nested under.
	 */
	private HashMap mLoginHierarchyLookup = new HashMap();

	/**
	 * Read only when a factory is created, so a change reaches cached factories only after
	 * switchTreeModel clears the cache.
	 */
	private boolean mHideEmptySlots = false;

	private IDesktop mParentDesktop = null;

	/**
	 * Volatile because it is written by the caller's thread and read in the listener loop on
	 * another thread.
	 */
	private volatile boolean mIsListenForAlarms = false;

	/**
	 * The loop in processEventQueue runs only while the current thread is this one, so a thread
	 * replaced by a later startAlarmListener ends on its next check.
	 */
	private volatile Thread mAlarmListener;

	public InventoryTreeModel(IDesktop aParentDesktop, String aViewType)
	{
		// Buffers events from eventReceived; nothing drains it until startAlarmListener starts the
		// listener thread, so earlier events wait here.
		mEventQueue = new ThreadedQueue("Tree Data Model Event Queue");

		mCurrentViewType = aViewType;

		mParentDesktop = aParentDesktop;

	}

	public String getCurrentTreeType()
	{
		return mCurrentViewType;
	}

	public DefaultTreeModel getTreeModel()
	{
		return (DefaultTreeModel) mTreeModel;
	}

	public void setHideEmptySlots(boolean aHideEmpty)
	{
		mHideEmptySlots = aHideEmpty;
	}

	/**
	 * Switches the tree view of multiple NE's
	 * 
	 * @param aTreeType
	 * @throws Exception
	 */
	public void switchTreeModel(String aTreeType) throws Exception
	{
		// Clearing the factory cache and the model forces createNESpecificTreeNodes to build a
		// fresh model and per-LR factories for the new view type.
		mCurrentViewType = aTreeType;
		mTreeNodeFactories = new Hashtable(); // Tree Factory cache
		mTreeModel = null;

		// Every holder is dropped so the new factories can register their nodes again through
		// addTreeNode.
		mNodesList = new Hashtable();

		// Rebuilds from the cached root arrays in mLRRootObjectList rather than asking the entity
		// models again.
		int lNumOfNEs = getNumOfLRs();

		IManagedObject[] lRootObjectList = null;
		for (int i = 0; i < lNumOfNEs; i++)
		{
			lRootObjectList = (IManagedObject[]) mLRRootObjectList
					.get(mNENameList.get(i));
			createNESpecificTreeNodes(lRootObjectList, (String) mNENameList
					.get(i));
		}
	}

	/**
	 * Returns the number of NE's the tree is populated with.
	 * 
	 * @return
	 */
	public final int getNumOfLRs()
	{
		return mNENameList.size();
	}

	/**
	 * Checks if the tree represents multiple NE's
	 * 
	 * @return
	 */
	public boolean hasMultipleNEObjects()
	{
		// True with more than one LR, or with exactly one LR whose root array has more than one
		// object; for example one LR with roots [a, b] gives true, and no LRs gives false.
		int lSize = mLRRootObjectList.size();

		boolean lMultipleNEObjects = (lSize > 1);

		if (!lMultipleNEObjects)
		{
			if (lSize == 1)
			{
				IManagedObject[] lRootObject = getFirstSetOfObjects();
				lMultipleNEObjects = (lRootObject.length > 1);
			}
		}
		return lMultipleNEObjects;
	}

	private IInventoryTreeModel createLogicalTreeModel()
	{
		// The anonymous subclass routes the view's addTreeNode callback into this class, so each
		// node the factory builds is registered in mNodesList.
		return new LogicalTreeView(
				mParentDesktop)
		{

			public void addTreeNode(IManagedObject aEntity,
					IInventoryTreeNode aTreeNode)
			{
				InventoryTreeModel.this.addTreeNode(aEntity, aTreeNode, LOGICAL_TREE);
			}

		};
	}

	private IInventoryTreeModel createPhysicalTreeModel()
	{
		// Registers nodes the same way as the logical view; addTreeNode does not read the view
		// label argument.
		return new PhysicalTreeView(
				mParentDesktop)
		{

			public void addTreeNode(IManagedObject aEntity,
					IInventoryTreeNode aTreeNode)
			{
				InventoryTreeModel.this.addTreeNode(aEntity, aTreeNode, LOGICAL_TREE);
			}

		};
	}

	public void removeLogicalRouter(String aLRName) throws Exception
	{
		// Only the LR bookkeeping and its alarm subscription are cleared here. Its tree nodes and
		// holders in mNodesList stay until the next switchTreeModel rebuild.
		int lNodeIndex = mNENameList.indexOf(aLRName);

		// An unknown LR name is ignored.
		if (lNodeIndex < 0)
			return;

		// Unsubscribes and processes the LR's current alarms before its name and cached roots are
		// dropped.
		alarmDeInit(aLRName);
		mNENameList.remove(lNodeIndex);
		mLoginHierarchyLookup.remove(aLRName);
		mLRRootObjectList.remove(aLRName);

	}

	/**
	 * Called to add a LogicalRouter new to the tree
	 * 
	 * @param aLRName
	 * @param aInfoNode
	 * @throws Exception
	 */
	public void addLogicalRouter(String aLRName, IInfoTreeNode aInfoNode,
			boolean aUserSwitched) throws Exception
	{

		// A repeated add returns at once, so roots are not fetched again and no second LR node is
		// built.
		if (mNENameList.contains(aLRName))
		{

			return;
		}

		// Add the objects to our cache.
		IManagedObject[] lRootObjectList = ((IEntityTableModel) ObjectManager
				.instance().getModelManager(aLRName).getModelByName(
						"EntityTableModel")).getRootObjects();

		// The name list and login-hierarchy lookup are filled before createNESpecificTreeNodes,
		// which reads getNEInfoNode(aLRName) to decide on group nesting.
		mNENameList.add(aLRName);
		mLoginHierarchyLookup.put(aLRName, aInfoNode);
		mLRRootObjectList.put(aLRName, lRootObjectList);
		createNESpecificTreeNodes(lRootObjectList, aLRName);
		// Alarms are subscribed here only when the caller asks; otherwise alarmInit() subscribes
		// every listed LR later.
		if (aUserSwitched)
			alarmInit(aLRName);
	}

	/**
	 * Called to Init Alarm
	 */
	public void alarmInit()
	{
		// Subscribes every listed LR before starting the listener, so events raised in between
		// wait in the queue and are handled once the thread runs.
		for (int i = 0; i < mNENameList.size(); i++)
		{
			String lLRName = (String) mNENameList.get(i);
			alarmInit(lLRName);
		}
		startAlarmListener();
		showAllNodes();
	}

	/**
	 * Called to DeInit Alarm
	 */
	public void alarmDeInit()
	{
		// stopAlarmListener interrupts mAlarmListener, which only startAlarmListener assigns, so
		// this must follow a call to alarmInit().
		for (int i = 0; i < mNENameList.size(); i++)
		{
			String lLRName = (String) mNENameList.get(i);
			alarmDeInit(lLRName);
		}
		stopAlarmListener();
		showAllNodes();

	}

	/**
	 * Called to Init Alarm
	 */
	private void alarmInit(String aLRName)
	{
		// Subscribes for alarm and lifecycle events, then replays the alarms the cached table
		// already holds through loadAlarms so nodes already in alarm are shown; any failure is
		// logged and swallowed, so the loop in alarmInit() carries on with the next LR.
		try
		{
			// Init cached alarm table model
			IModel lModel = ObjectManager.instance().getModelManager(aLRName)
					.getModelByName("AlarmCachedTableModel");
			((IEventPublisher) lModel).subscribeAlarms(null, this);
			((IEventPublisher) lModel).subscribeLifecycleEvents(null, this);

			// Get any existing alarms
			IAlarmMessage[] lAlarms = ((IAlarmTableCachedModel) lModel)
					.getAlarms(null);
			// loadAlarms reads element 0, so null and empty arrays are filtered out here.
			if (lAlarms != null && lAlarms.length > 0)
			{
				loadAlarms(lAlarms);
			}
		} catch (Exception ex)
		{

			mLogger.writeDebugMessage("Error while subscribing to alarms");
			mLogger.writeException(ex);
		}
	}

	/**
	 * The flag guard means a call while the listener is running does nothing, so repeated
	 * alarmInit() calls do not add threads.
	 */
	private void startAlarmListener()
	{
		// Start an event listener thread for alarms
		if (!mIsListenForAlarms)
		{
			mIsListenForAlarms = true;
			mAlarmListener = new Thread(new Runnable()
			{
				public void run()
				{
					processEventQueue();
				}
			});
			mAlarmListener.start();
		}

	}

	private void stopAlarmListener()
	{
		// The flag is cleared before the interrupt, so the loop condition fails on the thread's
		// next check and the loop ends.
		mIsListenForAlarms = false;
		mAlarmListener.interrupt();
	}

	/**
	 * Called to Deinit Alarm
	 */
	private void alarmDeInit(String aLRName)
	{
		// Removes every subscription of this object on the LR's alarm model, then hands the alarms
		// still held there to processAlarmDeletion, which reads element 0, hence the check below.
		try
		{
			// Get the cached alarm table model
			IModel lModel = ObjectManager.instance().getModelManager(aLRName)
					.getModelByName("AlarmCachedTableModel");
			((IEventPublisher) lModel).unSubscribeAllEvents(this);

			// Get any existing alarms
			IAlarmMessage[] lAlarms = ((IAlarmTableCachedModel) lModel)
					.getAlarms(null);
			if (lAlarms != null && lAlarms.length > 0)
			{
				processAlarmDeletion(lAlarms);
			}
		} catch (Exception ex)
		{

			mLogger.writeDebugMessage("Error while subscribing to alarms");
			mLogger.writeException(ex);
		}
	}

	/**
	 * Expands one LR node on demand: finds the entity-table root whose ID matches the node's
	 * object, builds its children with a new factory, refreshes the view, reapplies alarms if
	 * listening and observes the root; exceptions are logged, and no match leaves the node
	 * unchanged.
	 */
	public void buildTreeFromRoot(IInventoryTreeNode aRootNode)
	{
		try
		{
			IManagedObject lRootObject = (IManagedObject) aRootNode
					.getUserObject();

			TreeNodeHolder lNene = (TreeNodeHolder) mNodesList
					.get(lRootObject.getObjectID());

			// LogicalRouter Name
			String lLRName = ObjectIDUtils.getLRNameFromID(lRootObject
					.getObjectID());

			IEntityTableModel lEntityTable = (IEntityTableModel) ObjectManager
					.instance().getModelManager(lLRName).getModelByName(
							"EntityTableModel");
			IManagedObject[] lRoots = lEntityTable.getRootObjects();

			for (int i = 0; i < lRoots.length; i++)
			{
				IManagedObject lObject = (IManagedObject) aRootNode
						.getUserObject();
				if (lRoots[i].getObjectID().equals(lObject.getObjectID()))
				{
					IManagedObject[] lRackList = lRoots[i].getChildObjects();
					IInventoryTreeNodeFactory lNodeFactory = null;

					// The logical view skips racks and hangs each rack's slot objects directly
					// under the root node; the physical view adds the racks themselves.
					if (getCurrentTreeType().equals(LOGICAL_TREE))
					{
						lNodeFactory = instantiateTreeNodeFcatory(lLRName,
								(IInventoryTreeModel) getTreeModel(),
								(byte) 0, mHideEmptySlots);

						for (int j = 0; j < lRackList.length; j++)
						{
							IManagedObject[] lSlotList = lRackList[j]
									.getChildObjects();
							for (int k = 0; k < lSlotList.length; k++)
							{

								// Create a node only for the slot object
								lNodeFactory.createTreeNode(aRootNode,
										lSlotList[k], true, true);
							}
						}

					} else
					{

						lNodeFactory = instantiateTreeNodeFcatory(lLRName,
								(IInventoryTreeModel) getTreeModel(),
								(byte) 1, mHideEmptySlots);
						for (int j = 0; j < lRackList.length; j++)
						{

							lNodeFactory.createTreeNode(aRootNode,
									lRackList[j], true, true);
						}
					}
					// Tells tree listeners that the subtree under the root was rebuilt.
					getTreeModel()
							.nodeStructureChanged(aRootNode);

					// Once the root has children, isLRInventoryLoaded switches alarm lookups to
					// per-source IDs, so alarms are re-fetched to land on the new finer nodes.
					if (this.mIsListenForAlarms)
						alarmInit(lLRName);
					showAllNodes();

					// Add the observer to one of the entity objects to get
					// an update when the NE object is changed
					lRoots[i].getObjectChangeNotifier()
							.addObserver(this);
					return;
				}
			}
		} catch (Exception ex)
		{
			mLogger.writeException(ex);
		}
	}

	private void createNESpecificTreeNodes(IManagedObject[] aRootObject,
			String aLRName) throws Exception
	{
		IInventoryTreeNodeFactory lFactory = null;
		IInventoryTreeNode lTreeRootNode = null;
		IInfoTreeNode lInfoTreeNode = null;

		// Create the appropriate Tree Factory. Each type of Tree (e.g.
		// physical/logical) has its own factory.
		// We create a new factory only if the View type changes. Otherwise we try and use a cached
		// factory.
		for (int i = 0; i < aRootObject.length; i++)
		{
			IManagedObject lRoot = aRootObject[i];

			// The view type is checked per root, but the model is created at most once per build
			// and each LR's factory is cached in mTreeNodeFactories, so later roots of the same LR
			// reuse it.
			if (mCurrentViewType.equals(LOGICAL_TREE))
			{
				if (mTreeModel == null)
				{
					mTreeModel = createLogicalTreeModel();
				}
				lFactory = (IInventoryTreeNodeFactory) mTreeNodeFactories
						.get(aLRName);
				// Create a new factory
				if (lFactory == null)
				{
					lFactory = instantiateTreeNodeFcatory(aLRName, mTreeModel,
							(byte) 0, mHideEmptySlots);
					mTreeNodeFactories.put(aLRName, lFactory);
				}
			} else
			{

				if (mTreeModel == null)
				{
					mTreeModel = createPhysicalTreeModel();
				}
				lFactory = (IInventoryTreeNodeFactory) mTreeNodeFactories
						.get(aLRName);
				// Create a new factory
				if (lFactory == null)
				{
					lFactory = instantiateTreeNodeFcatory(aLRName, mTreeModel,
							(byte) 1, mHideEmptySlots);
					mTreeNodeFactories.put(aLRName, lFactory);
				}
			}

			// Now we populate the tree for this NE
			lTreeRootNode = (IInventoryTreeNode) ((DefaultTreeModel) mTreeModel)
					.getRoot();

			// When the LR's login-hierarchy node sits under a group, the factory's fourth argument
			// is false and addNodeToTree attaches the node under matching device-group nodes
			// instead.
			boolean lGroupLevel = false;
			lInfoTreeNode = getNEInfoNode(aLRName);
			if (lInfoTreeNode != null)
			{
				lGroupLevel = hasIntermediateParent(lInfoTreeNode);
			}
			 IInventoryTreeNode lLRNode = lFactory.createTreeNode(lTreeRootNode, lRoot,
					true, !lGroupLevel);
			 if(lGroupLevel)
				 addNodeToTree(lTreeRootNode,lLRNode,lInfoTreeNode);

				 
				 // A holder exists only if the factory registered this root through addTreeNode;
				 // in that case an insertion event is fired for the LR node.
				 TreeNodeHolder holder = (TreeNodeHolder) mNodesList
						.get(lRoot.getObjectID());
				if (holder != null)
					nodeInsertionHappened(lLRNode);
		}

	}

	/**
	 * Fires nodesWereInserted for the node's single index in its parent; the node must already be
	 * attached, since the index is read from the parent.
	 */
	private void nodeInsertionHappened(ITreeNode lNode)
	{
		int lIndex = lNode.getParent().getIndex(lNode);
		int[] lIndices = { lIndex };
		getTreeModel().nodesWereInserted(lNode.getParent(), lIndices);
	}

	/**
	 * True when the info node has a parent that is not at depth 0; for example root(0) > group(1)
	 * > LR gives true, while root > LR gives false.
	 */
	private boolean hasIntermediateParent(IInfoTreeNode lInfoTreeNode)
	{
		ITreeNode lParent = (ITreeNode) lInfoTreeNode.getParent();
		if (lParent != null && lParent.getLevel() != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Collects the info node's ancestors nearest-first, stopping at the level-0 root, then walks
	 * them top-down, reusing a child whose description matches or creating a DeviceGroup node and
	 * firing its insertion; the LR node is added to the deepest group reached.
	 */
	private void addNodeToTree(IInventoryTreeNode aRootNode,
			IInventoryTreeNode aLRNode, IInfoTreeNode lInfoTreeNode)
	{
		ITreeNode lParentNode = aRootNode;
		ITreeNode lChildNode = null, lInfoChildNode;
		ArrayList lInfoNodeList = new ArrayList();

		lInfoChildNode = (ITreeNode) lInfoTreeNode.getParent();
		while (lInfoChildNode != null && lInfoChildNode.getLevel() > 0)
		{
			lInfoNodeList.add(lInfoChildNode);;
			lInfoChildNode = (ITreeNode) lInfoChildNode.getParent();
		}
		boolean lNodeExists = false;
		// For Root > East > Lab > LR1 the list is [Lab, East], so i=1 handles East and i=0 handles
		// Lab, giving Root > East > Lab > LR1; a second LR under Lab reuses both nodes because
		// matching is by description.
		for (int i = lInfoNodeList.size() - 1; i >= 0; i--)
		{
			lNodeExists = false;
			lInfoChildNode = (ITreeNode) lInfoNodeList.get(i);
			String lDescription = lInfoChildNode.getDescription();
			int lChildCount = lParentNode.getChildCount();
			for (int j = 0; j < lChildCount; j++)
			{
				lChildNode = (ITreeNode) lParentNode.getChildAt(j);
				if (lDescription.equals(lChildNode.getDescription()))
				{
					lParentNode = lChildNode;
					lNodeExists = true;
					break;
				}
			}
			if (!lNodeExists)
			{
				lChildNode = new TreeNode(lDescription, DEVICEGROUP_NODE_TYPE,
						lInfoChildNode.getToolTipText());
				lParentNode.add(lChildNode);
				nodeInsertionHappened(lChildNode);
				lParentNode = lChildNode;
			}
		}
		// This final add fires no event itself; createNESpecificTreeNodes fires the insertion for
		// the LR node when a holder for it exists.
		lParentNode.add(aLRNode);
	}

	private IInfoTreeNode getNEInfoNode(String aLRName)
	{
		return (IInfoTreeNode) mLoginHierarchyLookup.get(aLRName);
	}

	/**
	 * This factory method instantiates the treenode factory for a given NE
	 * 
	 * @param aNEName
	 * @param aTreeModel
	 * @param aViewType
	 * @return
	 * @throws Exception
	 */
	private IInventoryTreeNodeFactory instantiateTreeNodeFcatory(
			String aNEName, IInventoryTreeModel aTreeModel, byte aViewType,
			boolean aHideEmptySlots) throws Exception
	{


		// Load the tree node factory class for the NE and use its first constructor
		Constructor lConstructor = ObjectManager.instance()
				.loadClass(aNEName, TREE_NODE_FACTORY_CLASS)
				.getConstructors()[0];
		// Java's getConstructors returns constructors in no particular order, so this relies on
		// the factory class exposing exactly one public constructor taking these four arguments.
		Object[] lArgs = new Object[4];
		lArgs[0] = aTreeModel;
		lArgs[1] = new Byte(aViewType);
		lArgs[2] = new Boolean(aHideEmptySlots);
		lArgs[3] = this.mParentDesktop;

		// Reflection failures propagate to the caller through the declared Exception.
		return (IInventoryTreeNodeFactory) lConstructor.newInstance(lArgs);
	}

	/**
	 * Creates a new tree node for the specified discoveredEntity
	 * 
	 * @param aDiscoveredEntity
	 * @param aNode
	 */
	public void addTreeNode(IManagedObject aDiscoveredEntity,
			IInventoryTreeNode aNode, String aViewType)
	{
		// The first call for an object ID creates and registers a holder; later calls for the same
		// ID only replace its tree node and keep the originally registered managed object.
		TreeNodeHolder lTreeNodeHolder = (TreeNodeHolder) mNodesList
				.get(aDiscoveredEntity.getObjectID());

		if (lTreeNodeHolder == null)
		{
			lTreeNodeHolder = new TreeNodeHolder(aDiscoveredEntity
					.getObjectID(), aDiscoveredEntity);
			mNodesList.put(aDiscoveredEntity.getObjectID(),
					lTreeNodeHolder);
			addEntityObservers(aDiscoveredEntity);
		}

		lTreeNodeHolder.mTreeNode = aNode;
	}

	private void addEntityObservers(IManagedObject aEntity)
	{
		short lObjectType = aEntity.getObjectType();
		if (lObjectType == 3)
		{

		} else if (lObjectType == 4)
		{

		}
	}

	/**
	 * @see java.util.Observer#update(Observable, Object)
	 */
	public void update(Observable aChangedObj, Object aCode)
	{

		// Work is posted with invokeLater so the tree changes run on the Swing event thread,
		// whatever thread calls update; only ADDED for type 3, DELETED for type 4 and
		// STRUCTURE_CHANGED for type 1 lead to any tree change.
		if (aCode.equals(IModelUpdateType.ADDED))
		{
			mLogger.writeDebugMessage("receive add update from "
					+ aChangedObj);
			if (aChangedObj instanceof IManagedObject)
			{
				IManagedObject lChangedObj = (IManagedObject) aChangedObj;
				short lObjectType = lChangedObj.getObjectType();
				if (lObjectType == 3)
				{
					SwingUtilities.invokeLater(new ProcessEntityInsertion(
							lChangedObj));
				}
			}
		} else if (aCode.equals(IModelUpdateType.DELETED))
		{
			mLogger.writeDebugMessage("receive delete update from "
					+ aChangedObj);
			if (aChangedObj instanceof IManagedObject)
			{
				IManagedObject lChangedObj = (IManagedObject) aChangedObj;
				short lObjectType = lChangedObj.getObjectType();
				if (lObjectType == 4)
				{
					SwingUtilities.invokeLater(new ProcessEntityDeletion(
							lChangedObj));
				}
			}

		} else if (aCode.equals(IModelUpdateType.STRUCTURE_CHANGED))
		{
			mLogger.writeDebugMessage("receive change update from "
					+ aChangedObj);
			if (aChangedObj instanceof IManagedObject)
			{
				IManagedObject lChangedObj = (IManagedObject) aChangedObj;
				short lObjectType = lChangedObj.getObjectType();
				if (lObjectType == 1)
				{
					SwingUtilities.invokeLater(new RemoveTreeChildren(
							lChangedObj));
				}
			}
		}
	}

	/**
	 * Removes, with view notification, the registered holders of the changed object's current
	 * children and their registered descendants, then shows the object's node again and repaints;
	 * children that are not registered are skipped.
	 */
	private class RemoveTreeChildren implements Runnable
	{

		private IManagedObject mEntity = null;

		public RemoveTreeChildren(IManagedObject aChangedObj)
		{
			mEntity = aChangedObj;
		}

		public void run()
		{
			TreeNodeHolder lNode = (TreeNodeHolder) mNodesList.get(mEntity
					.getObjectID());

			if (lNode == null)
				return;

			IManagedObject[] lReplacedCards = lNode.mDiscoveredObject
					.getChildObjects();
			TreeNodeHolder lExistingSlotNode = null;
			for (int i = 0; i < lReplacedCards.length; i++)
			{
				lExistingSlotNode = (TreeNodeHolder) mNodesList
						.get(lReplacedCards[i].getObjectID());
				if (lExistingSlotNode != null)
				{
					try
					{
						removeNode(lExistingSlotNode, true);
					} catch (Exception ex)
					{
						mLogger.writeException(ex);
					}
				}
			}

			// After removing the children, show the node again and repaint the tree
			try
			{
				String lLRNane = ObjectIDUtils
						.getLRNameFromID(lNode.mDiscoveredObject.getObjectID());
				IAlarmTableCachedModel lAlarm = (IAlarmTableCachedModel) ObjectManager
						.instance().getModelManager(lLRNane).getModelByName(
								"AlarmCachedTableModel");

				// This shares the try with the model lookup above, so if that lookup throws, the
				// node is not shown again and the tree is not repainted.
				lNode.mTreeNode.show();
				mParentDesktop.getComponentTree().repaint();
			} catch (Exception ex)
			{
				mLogger.writeException(ex);
			}

		}
	}

	/**
	 * Defers processEntityInsertion to the event thread.
	 */
	private class ProcessEntityInsertion implements Runnable
	{

		private IManagedObject mEntity = null;

		public ProcessEntityInsertion(IManagedObject aChangedObj)
		{
			mEntity = aChangedObj;
		}

		public void run()
		{
			processEntityInsertion(mEntity);
		}
	}

	/**
	 * Removes the entity's holder and subtree with view notification; an unregistered ID is
	 * ignored.
	 */
	private class ProcessEntityDeletion implements Runnable
	{

		private IManagedObject mEntity = null;

		public ProcessEntityDeletion(IManagedObject aChangedObj)
		{
			mEntity = aChangedObj;
		}

		public void run()
		{
			TreeNodeHolder lNode = (TreeNodeHolder) mNodesList.get(mEntity
					.getObjectID());

			if (lNode != null)
			{
				removeNode(lNode, true);
			}
		}
	}

	/****************************************************
	 * 
	 * Event Handling
	 * 
	 ****************************************************/

	/**
	 * @see com.cisco.hfr.mgbl.model.IEventSubscriber#eventReceived(IEventMessage)
	 */
	public void eventReceived(IEventMessage aEvent)
	{
		// Does no work beyond enqueuing; the listener thread does all processing.
		mEventQueue.enqueue(aEvent);
	}

	private void processEventQueue()
	{
		IEventMessage lEvent = null;
		// The flag and thread identity are checked both before and after the blocking dequeue, so
		// an event taken after a stop, or by a replaced thread, is dropped.
		while (mIsListenForAlarms && mAlarmListener == Thread.currentThread())
		{
			lEvent = (IEventMessage) mEventQueue.dequeue();
			if (mIsListenForAlarms && mAlarmListener == Thread.currentThread())
			{
				mLogger.writeDebugMessage("Event received: " + lEvent);
				// Lifecycle events are handled when they carry a source ID or come from the
				// AlarmLog source class; alarm events go to processAlarm; other types are ignored.
				if (lEvent.getEventType() == IEventMessage.EVENT_TYPE_LIFE_CYCLE)
				{
					if (((ILifeCycleMessage) lEvent).getSourceID() != null)
					{
						processLifecycleEvent((ILifeCycleMessage) lEvent);
					} else if (((ILifeCycleMessage) lEvent).getSourceClass()
							.equals("AlarmLog"))
						processLifecycleEvent((ILifeCycleMessage) lEvent);
				} else if (lEvent.getEventType() == IEventMessage.EVENT_TYPE_ALARM)
				{
					processAlarm((IAlarmMessage) lEvent);
				}
			}
		}
	}

	public void showAllNodes()
	{
		TreeNodeHolder lNode = null;
		// Show all the nodes
		for (Iterator iter = mNodesList.values().iterator(); iter.hasNext();)
		{
			lNode = (TreeNodeHolder) iter.next();
			// Holders whose tree node is still null are skipped.
			if (lNode.mTreeNode != null)
			{
				lNode.mTreeNode.show();
			}
		}

	}

	/**
	 * Returns the root array of the LR whose name sorts first, or null when no LR has been added.
	 */
	private IManagedObject[] getFirstSetOfObjects()
	{
		IManagedObject[] lOjectSet = null;
		Iterator lIter = mLRRootObjectList.values().iterator();
		if (lIter.hasNext())
		{
			lOjectSet = (IManagedObject[]) lIter.next();
		}
		return lOjectSet;
	}

	/**
	 * Null when there are no LRs, the first LR has no roots, or its first root has not been
	 * registered.
	 */
	public ITreeNode getFirstNENode()
	{
		ITreeNode lNode = null;
		IManagedObject[] lOjectSet = getFirstSetOfObjects();
		if (lOjectSet != null && lOjectSet.length > 0)
		{
			lNode = getNENodeByManagedObject(lOjectSet[0]);
		}
		return lNode;
	}

	private ITreeNode getNENodeByManagedObject(IManagedObject aManagedObject)
	{
		IInventoryTreeNode lNENode = null;
		TreeNodeHolder lNene = (TreeNodeHolder) mNodesList.get(aManagedObject
				.getObjectID());
		if (lNene != null)
		{
			lNENode = lNene.mTreeNode;
		}
		return lNENode;
	}

	/**
	 * Collects the distinct parents of registered root nodes that lie below depth 0, such as the
	 * device-group nodes from addNodeToTree; the HashSet makes two LRs under one group yield one
	 * entry, and the array order is not defined.
	 */
	public ITreeNode[] getParentsForNENodes()
	{
		IManagedObject[] lOjectSet = null;
		Iterator lIter = mLRRootObjectList.values().iterator();
		HashSet lParents = new HashSet();
		while (lIter.hasNext())
		{
			lOjectSet = (IManagedObject[]) lIter.next();
			if (lOjectSet.length > 0)
			{
				for (int i = 0; i < lOjectSet.length; i++)
				{
					ITreeNode lNode = getNENodeByManagedObject(lOjectSet[i]);
					if (lNode != null)
					{
						ITreeNode lParent = (ITreeNode) lNode.getParent();
						if (lParent != null && lParent.getLevel() != 0)
							lParents.add(lParent);
					}
				}
			}
		}
		return (ITreeNode[]) lParents
				.toArray(new ITreeNode[lParents.size()]);
	}

	/****************************************************
	 * 
	 * Alarm Handling
	 * 
	 ****************************************************/

	private void processLifecycleEvent(ILifeCycleMessage aMessage)
	{
		IAlarmMessage[] lAlarm = null;
		// AlarmLog events with code ALARM_CLEAR or ALARM_PURGE carry an alarm array and are
		// handled alike; other codes from that source are ignored.
		if (aMessage.getSourceClass().equals("AlarmLog"))
		{
			if (aMessage.getEventCode().equals("ALARM_CLEAR"))
			{
				Object lObject = aMessage.getPayload();
				// A payload that is not an IAlarmMessage array, null included, ends handling.
				if ((!(lObject instanceof IAlarmMessage[])) || lObject == null)
					return;

				lAlarm = (IAlarmMessage[]) lObject;

				processAlarmDeletion(lAlarm);
			} else if (aMessage.getEventCode().equals("ALARM_PURGE"))
			{
				Object lObject = aMessage.getPayload();
				if ((!(lObject instanceof IAlarmMessage[])) || lObject == null)
					return;

				lAlarm = (IAlarmMessage[]) lObject;

				processAlarmDeletion(lAlarm);

			}
		}

		else
		{
			// Events without a source ID are ignored, and non-create events for an unregistered ID
			// are dropped because there is no node to change; create events may proceed with no
			// holder.
			String lSourceID = aMessage.getSourceID();
			if (lSourceID == null || lSourceID.length() == 0)
			{
				return;
			}

			TreeNodeHolder lSourceNode = (TreeNodeHolder) mNodesList
					.get(lSourceID);
			if (aMessage.getLifecycleType() != ILifeCycleMessage.LIFECYCLE_TYPE_CREATE
					&& lSourceNode == null)
			{
				mLogger.writeDebugMessage("Node is not found for :"
						+ aMessage.getSourceID());
				return;
			}

			final ILifeCycleMessage lMessage = aMessage;
			// An inserted object is discovered here, off the event thread, because discovery asks
			// the router; only the tree changes run on the event thread.
			final IManagedObject lCreatedObject = (aMessage.getLifecycleType() == ILifeCycleMessage.LIFECYCLE_TYPE_CREATE) ? discoverObject(aMessage)
					: null;
			try
			{
				// invokeAndWait blocks the listener thread until the tree change is done, so
				// events apply in queue order and the next one sees the updated mNodesList; other
				// lifecycle types do nothing, and failures are logged.
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						switch (lMessage.getLifecycleType())
						{
						case ILifeCycleMessage.LIFECYCLE_TYPE_CREATE:
							processObjectInsertion(lMessage, lCreatedObject);
							break;
						case ILifeCycleMessage.LIFECYCLE_TYPE_DELETE:
							processObjectDeletion(lMessage);
							break;
						default:

						}
					}
				});
			} catch (Exception ex)
			{
				mLogger.writeException(ex);
			}
		}
	}

	/**
	 * Shows the node, then each ancestor in turn, stopping before the first ancestor whose type is
	 * ROOT or DeviceGroup; for a node with two ordinary ancestors under a ROOT node, three nodes
	 * are shown.
	 */
	private void showNodes(IInventoryTreeNode aNode)
	{
		aNode.show();
		ITreeNode lParent = (ITreeNode) aNode.getParent();
		if (!nodeSupportsShow(lParent))
		{
			return;
		}
		IInventoryTreeNode lParentNode = (IInventoryTreeNode) aNode
				.getParent();
		while (lParentNode != null)
		{
			lParentNode.show();
			lParent = (ITreeNode) lParentNode.getParent();

			if (nodeSupportsShow(lParent))
			{
				lParentNode = (IInventoryTreeNode) lParentNode.getParent();
			} else
				break;
		}
	}

	/**
	 * The IInventoryTreeNode casts in showNodes are applied only to parents that pass this check;
	 * device-group nodes are built as TreeNode in addNodeToTree.
	 */
	private boolean nodeSupportsShow(ITreeNode aNode)
	{
		boolean lShowSupported = true;
		String lNodeType = aNode.getNodeType();
		if(lNodeType.equals(DEVICEGROUP_NODE_TYPE) || lNodeType.equals(ROOT_NODE_TYPE))
		{
			lShowSupported = false;
		}
		return lShowSupported;
	}

	private void processEntityInsertion(IManagedObject aChangedObj)
	{

		// Only slot objects are handled here
		short lObjectType = aChangedObj.getObjectType();
		if (lObjectType == 3)
		{
			IManagedObject[] lSlotChildren = aChangedObj.getChildObjects();
			// Only the first child is used; a null or empty child list logs a warning and returns.
			IManagedObject lCard = (lSlotChildren != null && lSlotChildren.length > 0) ? lSlotChildren[0]
					: null;

			if (lCard == null)
			{
				mLogger
						.writeWarningMessage("card entity does not exist");
				return;
			}

			String lSourceID = aChangedObj.getObjectID();
			String lLRName = ObjectIDUtils.getLRNameFromID(lSourceID);

			TreeNodeHolder lParentNode = (TreeNodeHolder) mNodesList
					.get(lSourceID);

			// With no holder for the changed object, createSlotObject tries to build one from the
			// object's parent and grandparent.
			if (lParentNode == null)
			{
				lParentNode = createSlotObject(aChangedObj, lLRName);
			}

			if (lParentNode != null)
			{
				TreeNodeHolder lExistingNode = (TreeNodeHolder) mNodesList
						.get(lCard.getObjectID());
				if (lExistingNode != null)
				{
					// The old node is removed without per-node events; the single
					// nodeStructureChanged below refreshes the parent after the new node is
					// attached.
					removeNode(lExistingNode, false);
				}

				TreeNodeHolder lTreeNode = new TreeNodeHolder(
						lCard.getObjectID(), lCard);
				// The factory is looked up by LR name and exists only after
				// createNESpecificTreeNodes has run for that LR in the current view.
				IInventoryTreeNodeFactory lNodeFactory = (IInventoryTreeNodeFactory) mTreeNodeFactories
						.get(lLRName);
				try
				{
					lTreeNode.mTreeNode = lNodeFactory.createTreeNode(
							lParentNode.mTreeNode, lCard, true, true);

					lParentNode.mTreeNode.add(lTreeNode.mTreeNode);
					((DefaultTreeModel) mTreeModel)
							.nodeStructureChanged(lParentNode.mTreeNode);
					showNodes(lTreeNode.mTreeNode);

					// Registration comes last, so if the factory throws, the card has no holder,
					// although any older holder was already removed.
					mNodesList.put(lTreeNode.mObjectID, lTreeNode);
				} catch (Exception ex)
				{
					mLogger
							.writeErrorMessage("caught exception in processEntityInsertion");
					mLogger.writeException(ex);
				}
			}
		}
	}

	/**
	 * Asks the LR's entity table to discover the source ID; any exception is logged and gives
	 * null, which processObjectInsertion treats as missing inventory information.
	 */
	private IManagedObject discoverObject(ILifeCycleMessage aMessage)
	{
		try
		{
			String lLRName = ObjectIDUtils.getLRNameFromID(aMessage
					.getSourceID());

			IEntityTableModel lEntityTable = (IEntityTableModel) ObjectManager
					.instance().getModelManager(lLRName).getModelByName(
							"EntityTableModel");

			return lEntityTable.discoverEntity(aMessage.getSourceID());
		} catch (Exception ex)
		{
			mLogger
					.writeWarningMessage("Error while processing OIR Event");
			mLogger.writeException(ex);
		}
		return null;
	}

	/**
	 * Synchronized together with processObjectDeletion on this instance; replaces any stale node,
	 * finds the parent by ID prefix, falls back to createSlotObject, links the new object under
	 * its parent object, then builds, attaches, shows and registers its node.
	 */
	private synchronized void processObjectInsertion(ILifeCycleMessage aMessage,
			IManagedObject aCreatedObject)
	{

		String lSourceID = aMessage.getSourceID();
		TreeNodeHolder lDiscoveredObjNode = (TreeNodeHolder) mNodesList
				.get(lSourceID);

		if (lDiscoveredObjNode != null)
		{
			// Removing the stale holder first means a repeated insertion for the same ID replaces
			// the node instead of duplicating it.
			removeNode(lDiscoveredObjNode, false);
		}

		// Card was inserted, need to perform physical, internal and logical
		// discovery of card
		String lParentID = constructParentID(lSourceID);

		TreeNodeHolder lParentNode = (TreeNodeHolder) mNodesList
				.get(lParentID);
		IManagedObject lCreatedObject = aCreatedObject;
		try
		{
			String lLRName = ObjectIDUtils.getLRNameFromID(aMessage
					.getSourceID());

			if (lCreatedObject == null)
			{
				mLogger
						.writeWarningMessage("Could not successfully get Inventory information about the new object.");
				return;
			}

			if (lParentNode == null)
			{
				mLogger
						.writeDebugMessage("Could not find the parent. The Slot might have not been created when ACT is  loaded");
				lParentNode = createSlotObject(lCreatedObject, lLRName);
				if (lParentNode == null)
				{
					mLogger.writeWarningMessage("Error while creating Slot object.");
					return;
				}
			}

			mLogger.writeDebugMessage("Adding Card Object to Parent");

			// Linking the object as a child of its parent object lets a later removeNode on the
			// parent walk down to it.
			lParentNode.mDiscoveredObject.addChildObject(lCreatedObject);

			TreeNodeHolder lTreeNode = new TreeNodeHolder(lCreatedObject
					.getObjectID(), lCreatedObject);
			lTreeNode.mTreeNode = ((IInventoryTreeNodeFactory) mTreeNodeFactories
					.get(lLRName)).createTreeNode(
					lParentNode.mTreeNode, lCreatedObject, true, true);

			lParentNode.mTreeNode.add(lTreeNode.mTreeNode);
			((DefaultTreeModel) mTreeModel)
					.nodeStructureChanged(lParentNode.mTreeNode);
			showNodes(lTreeNode.mTreeNode);

			mNodesList.put(lTreeNode.mObjectID, lTreeNode);

		} catch (Exception ex)
		{
			mLogger
					.writeWarningMessage("Error while processing OIR Event");
			mLogger.writeException(ex);
		}
	}

	/**
	 * Treats aObject's parent as the slot and its grandparent as the rack; the rack must already
	 * be registered. Returns null when either parent is missing, the rack holder is absent or any
	 * step throws.
	 */
	private TreeNodeHolder createSlotObject(IManagedObject aObject,
			String aLRName)
	{
		try
		{
			IManagedObject lSlot = aObject.getParent();
			if (lSlot == null)
				return null;
			IManagedObject lRack = lSlot.getParent();
			if (lRack == null)
				return null;
			TreeNodeHolder lRackNode = (TreeNodeHolder) mNodesList.get(lRack
					.getObjectID());
			if (lRackNode == null)
			{
				mLogger.writeWarningMessage("Can not find Rack Node for ID :"+lRack.getObjectID());
				return null;
			}
			TreeNodeHolder lParentNode = new TreeNodeHolder(lSlot
					.getObjectID(), lSlot);
			lParentNode.mTreeNode = ((IInventoryTreeNodeFactory) mTreeNodeFactories
					.get(aLRName)).createTreeNode(lRackNode.mTreeNode, lSlot,
					true, true);
			lRackNode.mTreeNode.add(lParentNode.mTreeNode);
			((DefaultTreeModel) mTreeModel)
					.nodeStructureChanged(lRackNode.mTreeNode);
			showNodes(lParentNode.mTreeNode);
			mNodesList.put(lParentNode.mObjectID, lParentNode);
			return lParentNode;
		} catch (Exception ex)
		{
			mLogger.writeDebugMessage("Error while creating parent Slot Object");
			mLogger.writeException(ex);
		}
		return null;
	}

	/**
	 * Removes the tree node, the node holder and those of its children
	 * 
	 * @param aNode
	 * @param notifyView
	 */
	private void removeNode(TreeNodeHolder aNode, boolean notifyView)
	{
		// Removal is post-order: registered descendants, found through the managed object's child
		// list, are removed first.
		IManagedObject[] lChildren = aNode.mDiscoveredObject
				.getChildObjects();

		if (lChildren != null && lChildren.length > 0)
		{
			for (int i = 0; i < lChildren.length; i++)
			{
				TreeNodeHolder lExistingSlotNode = (TreeNodeHolder) mNodesList
						.get(lChildren[i].getObjectID());
				if (lExistingSlotNode != null)
				{
					removeNode(lExistingSlotNode, notifyView);
				}
			}
		}

		IManagedObject lParentObject = aNode.mDiscoveredObject.getParent();

		// A holder whose managed object has no parent is left in mNodesList untouched.
		if (lParentObject != null)
		{
			TreeNodeHolder lParentNode = (TreeNodeHolder) mNodesList
					.get(lParentObject.getObjectID());

			if (aNode.mTreeNode != null)
			{
				try
				{
					// A missing parent holder makes lParentNode null; the resulting exception is
					// swallowed, and the holder is still removed from the map below.
					lParentNode.mTreeNode.remove(aNode.mTreeNode);
					aNode.mTreeNode.dispose();

					if (notifyView)
					{
						((DefaultTreeModel) mTreeModel)
								.nodeStructureChanged(lParentNode.mTreeNode);
						showNodes(lParentNode.mTreeNode);
					}
				} catch (Exception ex)
				{

				}
			}
			mLogger.writeDebugMessage("removing " + aNode.mObjectID);

			mNodesList.remove(aNode.mObjectID);
		}
	}

	private synchronized void processObjectDeletion(ILifeCycleMessage aMessage)
	{
		// An unregistered ID is ignored; removal notifies the view.
		String lSourceID = aMessage.getSourceID();
		TreeNodeHolder lSourceNode = (TreeNodeHolder) mNodesList
				.get(lSourceID);

		if (lSourceNode == null)
			return;

		removeNode(lSourceNode, true);
	}

	private String constructParentID(String aObjectID)
	{
		// The parent ID is everything before the last '/'
		int lIndex = aObjectID.lastIndexOf('/');
		if (lIndex <= 0)
			return null;

		return aObjectID.substring(0, lIndex);
	}

	private void processAlarmCreation(IAlarmMessage aAlarm)
	{
		// If we have not loaded inventory yet, nodesList contains managed object ids
		// for only the LR objects. So use the LR node.
		String lLR = ObjectIDUtils.getLRNameFromID(aAlarm.getSource()).trim();
		TreeNodeHolder lSourceNode = null;

		// Before the LR's inventory is loaded only LR-level holders exist, so the key is the LR ID
		// from getLRFromID; afterwards the alarm's source ID is used directly.
		if (!isLRInventoryLoaded(lLR))
		{
			// Get LR real name
			String lLRName = ObjectIDUtils.getLRFromID(aAlarm.getSource());
			lSourceNode = (TreeNodeHolder) mNodesList.get(lLRName);
		}
		else
		{
			String lAlarmSource = aAlarm.getSource();
			mLogger.writeDebugMessage("processAlarmCreation: alarm source = "
					+ lAlarmSource);
			lSourceNode = (TreeNodeHolder) mNodesList.get(lAlarmSource);
		}

		IManagedObject lObject = null;

		if (lSourceNode == null)
		{
			// An unmatched source falls back to the card holder that checkInterfaceAlarm derives;
			// if that also fails the alarm is ignored.
			lSourceNode = checkInterfaceAlarm(aAlarm);

			if (lSourceNode == null)
				return;

			lObject = lSourceNode.mDiscoveredObject;
		}
		else
			lObject = lSourceNode.mDiscoveredObject.getParent();

		while (lObject != null)
		{
			lObject = lObject.getParent();
		}

		if (lSourceNode.mTreeNode != null)
		{
			showNodes(lSourceNode.mTreeNode);
		}

		mParentDesktop.getComponentTree().repaint();
	}

	/**
	 * The alarm handlers use this to choose between LR-level and per-source node lookups.
	 */
	private boolean isLRInventoryLoaded(String lLR)
	{
		boolean lLRInventoryLoaded = false;
		// A key missing from mLRRootObjectList gives false. The result is true as soon as any
		// root whose ID type is 1 has a non-null child array.
		IManagedObject[] lRoots = (IManagedObject[]) mLRRootObjectList
				.get(lLR);
		if (lRoots == null)
			return false;
		for (int i = 0; i < lRoots.length; i++)
		{
			if (ObjectIDUtils.getObjectTypeFromID(lRoots[i].getObjectID()) == 1)
			{
				if (lRoots[i].getChildObjects() != null)
				{
					lLRInventoryLoaded = true;
					break;
				}
			}
		}
		return lLRInventoryLoaded;
	}

	/**
	 * The LR is taken from element 0 only, so the batch is treated as one LR's alarms; each alarm
	 * goes through processAlarm, which skips cleared ones.
	 */
	private void loadAlarms(IAlarmMessage[] aExistingAlarms)
	{
		String lLR = ObjectIDUtils.getLRNameFromID(aExistingAlarms[0]
				.getSource()).trim();
		isLRInventoryLoaded(lLR);

		for (int i = 0; i < aExistingAlarms.length; i++)
		{
			processAlarm(aExistingAlarms[i]);
		}
	}

	/**
	 * Replaces the last path segment of the source with "/Card.0"; for example "R/S/Port.2"
	 * becomes "R/S/Card.0". Returns null when the source has no slash or that card is not
	 * registered.
	 */
	private TreeNodeHolder checkInterfaceAlarm(IAlarmMessage aAlarm)
	{
		TreeNodeHolder lSourceNode;
		// We have a alarm from a component which is not in our list.
		// Possibly an interface alarm for component that are not
		// explicitly modeled.
		// Check if the parent card if on our list. If so show that one
		// instead.
		int lIndex = aAlarm.getSource().lastIndexOf('/');
		if (lIndex < 0)
		{
			// Can't even extract card
			return null;
		}
		String lCardID = aAlarm.getSource().substring(0, lIndex)
				+ "/Card.0";
		lSourceNode = (TreeNodeHolder) mNodesList.get(lCardID);
		return lSourceNode;
	}

	private void processAlarm(IAlarmMessage aAlarm)
	{
		// Cleared alarms are not shown here; clears reach processAlarmDeletion through the
		// ALARM_CLEAR lifecycle path.
		if (aAlarm.getState() != IAlarmMessage.ALARM_STATE_CLEARED)
			processAlarmCreation(aAlarm);
	}

	private void processAlarmDeletion(IAlarmMessage[] aAlarms)
	{
		TreeNodeHolder lSourceNode = null;
		// The loaded state is computed once from the first alarm's LR and applied to the whole
		// batch.
		boolean lIsLRInvetoryLoaded = isLRInventoryLoaded(ObjectIDUtils
				.getLRNameFromID(aAlarms[0].getSource()));
		for (int i = 0; i < aAlarms.length; i++)
		{
			// If we have not loaded inventory yet, nodesList contains managed
			// object ids
			// for only the LR objects. So try clearing on a LR object.
			if (!lIsLRInvetoryLoaded)
			{
				String lLRName = ObjectIDUtils.getLRFromID(aAlarms[i]
						.getSource());
				lSourceNode = (TreeNodeHolder) mNodesList.get(lLRName);
			} else
				lSourceNode = (TreeNodeHolder) mNodesList.get(aAlarms[i]
						.getSource());

			IManagedObject lObject = null;

			if (lSourceNode == null)
			{
				lSourceNode = checkInterfaceAlarm(aAlarms[i]);

				// Alarms that resolve to no node are skipped so the rest of the batch is still
				// processed.
				if (lSourceNode == null)
					continue;

				lObject = lSourceNode.mDiscoveredObject;
			} else
				lObject = lSourceNode.mDiscoveredObject.getParent();

			while (lObject != null)
			{
				lObject = lObject.getParent();
			}

			// Resolved nodes have show called on them, as in processAlarmCreation; the tree is
			// repainted once after the whole batch.
			if (lSourceNode.mTreeNode != null)
			{
				showNodes(lSourceNode.mTreeNode);
			}

		}
		mParentDesktop.getComponentTree().repaint();
	}
}
