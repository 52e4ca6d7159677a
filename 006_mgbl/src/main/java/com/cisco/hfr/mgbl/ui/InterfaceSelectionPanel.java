package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.ifconfig.model.IIFFilter;
import com.cisco.hfr.mgbl.ifconfig.model.IIFTableModel;
import com.cisco.hfr.mgbl.ifconfig.model.InterfaceObject;
import com.cisco.hfr.mgbl.inventory.model.Card;
import com.cisco.hfr.mgbl.inventory.model.ICard;
import com.cisco.hfr.mgbl.inventory.model.InventoryElemConstants;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.Filter;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.cwi.InventoryTreeNodeFactory;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Panel which depending upon the underlying TreeModel displays the Interfacetree (either Physical, Logical or Bundle Interfaces).
 */
public final class InterfaceSelectionPanel extends JPanel {
  /**
   * Rack keys take the form "Rack.<rack>", e.g. rack "1" gives "Rack.1"; slot keys append
   * "/Slot.<slot>".
   */
  public static final String RACKNAME_PREFIX = "Rack."; //$NON-NLS-1$
  public static final String SLOTNAME_PREFIX = "Slot."; //$NON-NLS-1$
  /**
   * Titles shown in the tree: rack "1" is displayed as "Rack 1".
   */
  private final String RACKNODETITLE = "Rack "; //$NON-NLS-1$
  private final String SLOTNODETITLE = "Slot "; //$NON-NLS-1$
  /**
   * Appended to the names of preconfigured nodes; getSelectedInterfaces strips it again, so both
   * places must use this same constant.
   */
  private static final String PRECONFIGURED = " (preconfigured)"; //$NON-NLS-1$

  private LazyLoadComponentTree tree;
  private TreeModel treeModel;
  private List interfaceNames;
  private Callback callback;
  private IDesktop mParentDesktop = null;
  private ElementLogger mLogger = new ElementLogger("InterfaceSelection");

  /**
   * Constructor
   * 
   * @param selectionMode
   *          value of type int
   * @param c
   *          value of type Callback
   * @param filter
   *          value of type IIFFilter
   * @param width
   *          value of type int
   * @param height
   *          value of type int
   * @param desktop
   * @exception Exception
   *              if an error occurs
   */

  public InterfaceSelectionPanel(
    final int selectionMode, final Callback c,
    final IIFFilter filter, final int width, final int height, final IDesktop desktop)
      throws Exception {
    super();
    // The desktop is stored before the model is built, because createTreeModel reads
    // mParentDesktop to find the root nodes.
    mParentDesktop = desktop;
    // The list is created before the model, because the model appends names to it through
    // addInterfaceName.
    this.interfaceNames = new ArrayList();
    this.callback = c;

    // If building the model throws, the exception is printed and rethrown, so construction fails.
    try {
      this.treeModel = new InterfacePopupTreeModel(c, filter, desktop);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }

    this.initTreePanel(selectionMode, width, height);
  }

  /**
   * Initializes the tree with user selected model.
   * 
   * @param selectionMode
   *          value of type int
   * @param width
   *          value of type int
   * @param height
   *          value of type int
   * @exception Exception
   *              if an error occurs
   */
  private void initTreePanel(final int selectionMode, final int width, final int height)
      throws Exception {
    // Only leaves can be selected. The two container nodes are filled lazily the first time they
    // are expanded.
    this.tree = new LazyLoadComponentTree(this.treeModel, selectionMode, false, mParentDesktop) {
      @Override
      protected final boolean allowNodeToBeSelected(final ITreeNode node) {
        return node.isLeaf();
      }

      @Override
      protected final void processSelection(final ITreeNode[] selectedNodes) {
        // Without a callback, selections are not reported.
        if (callback == null)
          return;

        // the Physical Interfaces are leaf nodes
        // type of selected variable should be set to true only if all the selected nodes are leaf nodes
        boolean type = false;

        // Reports true only for a non-empty selection made up entirely of leaves. An empty
        // selection, or any non-leaf in it, reports false.
        if (!ApplicationUtils.isEmpty(selectedNodes)) {
          for (int i = 0; i < selectedNodes.length; i++) {
            // selection should be fired --> only when leaf nodes are selected
            if (!selectedNodes[i].isLeaf()) {
              callback.processClick(type);
              return;
            }
          }

          type = true;
        }

        callback.processClick(type);
      }

      @Override
      protected final void handleTreeExpandedEvent(final ITreeNode expandedNode) {
        // treeModel is only ever assigned an InterfacePopupTreeModel, so this cast holds. isLoaded
        // counts children, so a container that got no entries is queried again on every expansion.
        InterfacePopupTreeModel model = (InterfacePopupTreeModel) treeModel;
        if (model.isLogicalNodeContainer(expandedNode) && !model.isLoaded(expandedNode))
          model.loadLogicalInterfaces(expandedNode);
        if (model.isBundledNodeContainer(expandedNode) && !model.isLoaded(expandedNode))
          model.loadBundledInterfaces(expandedNode);
      }
    };

    Dimension size = new Dimension(width, height);
    this.tree.setPreferredSize(size);
    this.setLayout(new BorderLayout());

    this.add(this.tree, BorderLayout.CENTER);
  }

  /**
   * Allows the user to select multiple elements between 2 index in the tree
   * 
   * @param index0
   *          value of type int
   * @param index1
   *          value of type int
   */
  public final void setSelectionInterval(final int index0, final int index1) {
    this.getTree().setSelectionInterval(index0, index1);
  }

  /**
   * Clears the selection of all the elements in this panel
   */
  public final void clearSelection() {
    this.getTree().clearSelection();
  }

  /**
   * As each interface is selected the description should be set for it.
   */
  public final void setDescriptionForSelectedInterfaces() {
    // Each selected node's current description is passed to the callback as the name and replaced
    // by the result. A non-null callback is required here.
    ITreeNode[] selectedInterfaces = this.getTree().getSelectedNodes();
    if (selectedInterfaces == null)
      return;

    for (int i = 0; i < selectedInterfaces.length; i++) {
      String description = this.callback.getInterfaceDescriptionByName(selectedInterfaces[i]
          .getDescription());
      selectedInterfaces[i].setDescription(description);
    }

    // Fired once for all changed nodes so the tree repaints them.
    this.getModel().fireNodesChanged(selectedInterfaces);
  }

  /**
   * Returns the tree model for this interface selection panel
   * 
   * @return TreeModel
   */
  public final TreeModel getModel() {
    return this.treeModel;
  }

  /**
   * Returns the actual component tree from this interface selection panel
   * 
   * @return ComponentTree
   */
  public final ComponentTree getTree() {
    return this.tree;
  }

  private void addInterfaceName(final String name) {
    this.interfaceNames.add(name);
  }

  /**
   * Returns a list of all interface names in this panel
   * 
   * @return value of type List
   */
  public final List getInterfaceNames() {
    // This is the live list, not a copy. It grows whenever a logical or bundle container is first
    // loaded.
    return this.interfaceNames;
  }

  /**
   * Returns the Physical/Logical Interfaces which are selected from the tree
   * 
   * @return value of type Object array
   */
  public final Object[] getSelectedInterfaces() {
    ITreeNode[] selectedNodes = this.tree.getSelectedNodes();
    if (ApplicationUtils.isEmpty(selectedNodes))
      return (new Object[0]);

    // The result matches the selection in order and length, and every element is a String.
    Object[] objects = new Object[selectedNodes.length];
    for (int i = 0; i < objects.length; i++) {
      String intfName = selectedNodes[i].toString();
      // if the interface name is preconfigured, then the Node name displayed is addedwith (preconfigured), therefore we
      // should strip it
      if ((null != intfName) && (intfName.indexOf(PRECONFIGURED) > 0))
        intfName = intfName.substring(0, intfName.indexOf(PRECONFIGURED));
      objects[i] = intfName;
    }

    return (objects);
  }

  /**
   * Callback interface which will invoke methods from the parent class to process a selection and return a description for a given name.
   */
  public interface Callback {
    /**
     * Invoked when a leaf node is selected
     * 
     * @param type
     *          value of type boolean
     */
    void processClick(boolean type);

    /**
     * Invokes the method to get the description given a name
     * 
     * @param name
     *          value of type String
     * @return String
     */
    String getInterfaceDescriptionByName(String name);
  }

  /**
   * An inner class, so it can read mParentDesktop and add to the outer interfaceNames.
   */
  private class InterfacePopupTreeModel extends TreeModel {
    private IIFFilter filter;
    private Callback callBack;
    private TreeNode logicalNode = null;
    private TreeNode bundledNode = null;

    public InterfacePopupTreeModel(final Callback c, final IIFFilter filter, final IDesktop desktop)
        throws Exception {
      super(desktop);
      this.callBack = c;
      // A null filter is replaced by a Filter over InventoryElemConstants.IF_TYPES.
      this.filter = (filter == null) ? new Filter(InventoryElemConstants.IF_TYPES) : filter;

      // callBack and filter are set before initialize, so any tree building it triggers sees them.
      super.initialize();
    }

    @Override
    protected final void createTreeModel() throws Exception {
      // One map deduplicates both racks and slots; slot keys always contain '/', so they never
      // collide with rack keys. The slot node for key "Rack.1/Slot.0" is titled "Slot
      // Rack.1/Slot.0".
      Map rackNodes = new HashMap();

      ITreeNode lrNode = null;
      // Uses the first root node whose user object has type 1. If there is none, nothing is added
      // and the tree stays empty.
      ITreeNode[] rootNodes = ApplicationUtils.getRootNodes(mParentDesktop);
      for (int j = 0; j < rootNodes.length; j++) {
        IManagedObject userObj = (IManagedObject) rootNodes[j].getUserObject();
        if ((userObj != null) && (userObj.getObjectType() == InventoryConstants.TYPE_LR)) {
          lrNode = rootNodes[j];
          break;
        }
      }
      if (lrNode != null) {
        TreeNode lTreeNode = addNode(null, lrNode.toString(), lrNode.getNodeType(), lrNode
            .getToolTipText(), "/images/icons/lr.gif");
        IIFTableModel auxLRInterfaceTable = (IIFTableModel) ModelManager.instance().getModelByName(
            "IFTableModel");

        InterfaceObject[] phyIfs = auxLRInterfaceTable.getPhysicalInterfaces();
        for (int i = 0; i < phyIfs.length; i++) {
          InterfaceObject iface = phyIfs[i];
          String rack = getRackDisplayName(iface.getRackNumber());
          // Interfaces with a null rack or slot number are skipped entirely and are not recorded
          // in interfaceNames.
          if (rack != null) {
            if (rackNodes.containsKey(rack) == false)
              rackNodes.put(rack, addNode(lTreeNode, RACKNODETITLE + iface.getRackNumber(),
                  "Rack", "/images/icons/rack.gif"));
            String slot = getSlotDisplayName(rack, iface.getSlotNumber());
            if (slot != null) {
              if (rackNodes.containsKey(slot) == false) {
                rackNodes.put(slot, addNode((TreeNode) rackNodes.get(rack), SLOTNODETITLE + slot,
                    "Slot", "/images/icons/slot.gif"));
              }

              // if this is a preconfigured interface, them show node name with "preconfigured"
              if (iface.getActiveVal().equals("pre"))
                addNode((TreeNode) rackNodes.get(slot), iface.getInterfaceName() + PRECONFIGURED,
                    "Card", "/images/icons/card.gif");
              else
                addNode((TreeNode) rackNodes.get(slot), iface.getInterfaceName(),
                    "Card", "/images/icons/card.gif");
              addInterfaceName(iface.getInterfaceName());
            }
          }
        }
        // These containers hang from the root, not from the node added above, and exist only when
        // the filter lists types for that group.
        if (!ApplicationUtils.isEmpty(filter.getInterfaceTypes(IIFFilter.LOGICAL))) {
          // Logical Interfaces
          this.logicalNode = addNode((TreeNode) getRoot(), "Logical Interfaces",
              "Expand to view logical interfaces", UIConstants.LOGICAL_INTERFACES_ICON, true);
        }
        if (!ApplicationUtils.isEmpty(filter.getInterfaceTypes(IIFFilter.BUNDLE))) {
          // Bundle Interfaces
          this.bundledNode = addNode((TreeNode) getRoot(), "Bundle Interfaces",
              "Expand to view bundled interfaces", UIConstants.BUNDLE_INTERFACES_ICON, true);
        }
      }
    }

    /**
     * Returns null for a null ID, which makes the caller skip the interface.
     */
    public String getRackDisplayName(String rackID) {
      if (rackID != null)
        return (RACKNAME_PREFIX + rackID);
      return null;
    }

    // builds the "Rack.<rack>/Slot.<slot>" key for a slot
    public String getSlotDisplayName(String rackDispName, String slotID) {
      // Returns null if either part is null. For example, "Rack.0" and "2" give "Rack.0/Slot.2".
      String temp = null;
      if (rackDispName == null || slotID == null) {
        return null;
      }
      StringBuffer formattedName = new StringBuffer();
      formattedName.append(rackDispName);
      formattedName.append('/');

      formattedName.append(SLOTNAME_PREFIX);
      formattedName.append(slotID);

      temp = formattedName.toString();
      return temp;
    }

    public final boolean isLogicalNodeContainer(final ITreeNode node) {
      return (node == this.logicalNode);
    }

    public final boolean isBundledNodeContainer(final ITreeNode node) {
      return (node == this.bundledNode);
    }

    public final boolean isLoaded(final ITreeNode node) {
      // Having any child counts as loaded.
      return (node.getChildCount() != 0);
    }

    /**
     * Entries are always attached under logicalNode. Each type name, taken in filter order, gets
     * its own group node; types with no IDs get none. Calling this twice would duplicate nodes,
     * which the isLoaded check at expansion prevents.
     */
    public final void loadLogicalInterfaces(ITreeNode node) {
      try {
        IIFTableModel auxLRInterfaceTable = (IIFTableModel) ModelManager.instance().getModelByName(
            "IFTableModel");
        Map interfaceMap = auxLRInterfaceTable.getLogicalInterfaceIDs(filter
            .getInterfaceTypes(IIFFilter.LOGICAL));

        Iterator tempIter = filter.getInterfaceTypes(IIFFilter.LOGICAL).iterator();
        while (tempIter.hasNext()) {
          String typeName = tempIter.next().toString();
          String[] list = (String[]) interfaceMap.get(typeName);
          if (ApplicationUtils.isEmpty(list))
            continue;

          TreeNode groupNode = addNode(this.logicalNode, typeName, null, "/images/icons/card.gif");
          for (int i = 0; i < list.length; i++) {
            addNode(groupNode, list[i], null, "/images/icons/card.gif");
            addInterfaceName(list[i]);
          }
        }
      } catch (Exception e) {
        // A failure is logged and any nodes already added remain.
        new ElementLogger("InterfaceSelectionPanel").writeException(e);
      }
    }

    /**
     * Same structure as loadLogicalInterfaces, but under bundledNode and using group 3 of the
     * filter.
     */
    public final void loadBundledInterfaces(ITreeNode node) {
      try {
        List subList = filter.getInterfaceTypes(IIFFilter.BUNDLE);

        IIFTableModel auxLRInterfaceTable = (IIFTableModel) ModelManager.instance().getModelByName(
            "IFTableModel");
        Map interfaceMap = auxLRInterfaceTable.getBundledInterfaceIDs(subList);

        Iterator tempIter = subList.iterator();
        while (tempIter.hasNext()) {
          String typeName = tempIter.next().toString();
          String[] list = (String[]) interfaceMap.get(typeName);
          if (ApplicationUtils.isEmpty(list))
            continue;

          TreeNode groupNode = addNode(this.bundledNode, typeName, null, "/images/icons/card.gif");
          for (int i = 0; i < list.length; i++) {
            addNode(groupNode, list[i], null, "/images/icons/card.gif");
            addInterfaceName(list[i]);
          }
        }
      } catch (Exception e) {
        new ElementLogger("InterfaceSelectionPanel").writeException(e);
      }
    }

    /**
     *@param parent
     *@param rack
     */
    private void buildRackNode(final TreeNode parent, final TreeNode rack) {
      // preprocess to retain slot properties
      String rackNumber = ObjectIDUtils.getInstanceFromID(((IManagedObject) rack.getUserObject())
          .getObjectID());

      // The rack node is added first and removed below if none of its slots yields an interface,
      // so empty racks never show.
      TreeNode tNode = addNode(parent, RACKNODETITLE + rackNumber, rack.getNodeType(), rack
          .getToolTipText(), "/images/icons/rack.gif");

      boolean atleastOneSlotAdded = false;
      IManagedObject[] childs = ((IManagedObject) rack.getUserObject()).getChildObjects();
      if (!isEmpty(childs)) {
        // for each slot create seperate branches
        for (int i = 0; i < childs.length; i++) {
          if (this.buildSlotNode(tNode, (TreeNode) InventoryTreeNodeFactory.createNode(childs[i],
              mParentDesktop), rackNumber))
            atleastOneSlotAdded = true;
        }
      }

      if (!atleastOneSlotAdded) {
        super.removeNode(tNode);
      }
    }

    /**
     * @param parent
     *          value of type TreeNode
     * @param slot
     *          value of type TreeNode
     * @param rackNumber
     *          value of type String
     * @return boolean
     */
    private boolean buildSlotNode(final TreeNode parent, final TreeNode slot,
        final String rackNumber) {
      // Returns false when the slot holds no card whose model type the filter accepts.
      ICard card = getLineCardModel((IManagedObject) slot.getUserObject(), this.filter);
      if (card == null)
        return (false);

      short startNo = 0;
      short endNo = 0;
      boolean atleastOneInterfaceAdded = false;

      String commonIntfName = getInterfaceDescriptionPrefix(card, rackNumber, slot);
      TreeNode tNode = null;
      String slotNumber = ObjectIDUtils.getInstanceFromID(((IManagedObject) slot.getUserObject())
          .getObjectID());

      // Ports in [startNo, endNo) are tried. The slot node is created only on the first port with
      // a non-null description. Names are the prefix plus the port, e.g. "M0/1/0/" and 3 give
      // "M0/1/0/3".
      for (short i = startNo; i < endNo; i++) {
        String intfName = commonIntfName + i;
        String description = getInterfaceDescription(commonIntfName, i);
        if (description == null)
          continue;

        if (!atleastOneInterfaceAdded) {
          tNode = addNode(parent, getDisplayName(rackNumber, slotNumber, card.getEntityAttributes()
              .getDescription()), slot.getNodeType(), slot.getToolTipText(),
              "/images/icons/slot.gif");
          atleastOneInterfaceAdded = true;
        }

        addInterfaceName(description);
        addNode(tNode, description, card.getModelType(), null, "/images/icons/card.gif", intfName);
      }

      return (atleastOneInterfaceAdded);
    }

    /**
     * @param rackNumber
     *          value of type String
     * @param slotNumber
     *          value of type String
     * @param description
     *          value of type String
     * @return String
     */
    private String getDisplayName(final String rackNumber, final String slotNumber,
        final String description) {
      // For example, rack "0", slot "3" and description "D" give "Slot 0/3 (D)".
      StringBuffer strBuf = new StringBuffer(32);
      strBuf.append(SLOTNODETITLE);
      strBuf.append(rackNumber);
      strBuf.append('/');
      strBuf.append(slotNumber);
      strBuf.append(" (");
      strBuf.append(description);
      strBuf.append(")");
      return (strBuf.toString());
    }

    /**
     * @param group
     *          value of type IManagedObject
     * @param filter
     *          value of type IIFFilter
     * @return ICard
     */
    private ICard getLineCardModel(final IManagedObject group, final IIFFilter filter) {
      // Returns the first child of type 4 whose model type is in filter group 1, or null if there
      // is none. The single-child branch gives the same result as the loop.
      IManagedObject[] childs = group.getChildObjects();
      if (isEmpty(childs))
        return (null);

      // if single child, then it is match or not match
      if ((childs.length == 1) && (childs[0].getObjectType() == InventoryConstants.TYPE_CARD))
        return (filter.getInterfaceTypes(IIFFilter.PHYSICAL).contains(
            ((Card) childs[0]).getModelType()) ? ((Card) childs[0]) : null);

      for (int i = 0; i < childs.length; i++) {
        if ((childs[i].getObjectType() == InventoryConstants.TYPE_CARD)
            && filter.getInterfaceTypes(IIFFilter.PHYSICAL).contains(
                ((Card) childs[i]).getModelType()))
          return ((Card) childs[i]);
      }

      return (null);
    }

    /**
     * With a callback, its result replaces the plain name. A null result makes buildSlotNode skip
     * the port.
     */
    private String getInterfaceDescription(final String commonIntfName, final short port) {
      // by name
      String description = commonIntfName + port;

      // by description
      if (this.callBack != null)
        description = this.callBack.getInterfaceDescriptionByName(description);

      return (description);
    }

    private String getInterfaceDescriptionPrefix(final ICard pIfCard, final String rackNumber,
        final TreeNode slot) {
      // Builds model type + rack/slot/instance + "/", e.g. "M", 0, 1, 0 give "M0/1/0/". If the
      // node ID lookup fails, it logs and returns null.
      StringBuffer strBuf = new StringBuffer(32);
      String pIntfID = pIfCard.getObjectID();
      try {
        IAlphaNodeID nid = ObjectMapper.instance().getAlphaNodeIDForInterface(pIntfID);
        strBuf.append(pIfCard.getModelType()).append(nid.getRackID()).append('/').append(
            nid.getSlotID()).append('/').append(nid.getInstanceID()).append('/');
        return (strBuf.toString());
      } catch (Exception e) {
        mLogger.writeErrorMessage("Can not obtain Node ID for the Object ID"
            + pIfCard.getObjectID());
        mLogger.writeException(e);
      }

      return null;
    }

    private boolean isEmpty(final Object[] list) {
      return ((list == null) || (list.length <= 0));
    }
  }
}
