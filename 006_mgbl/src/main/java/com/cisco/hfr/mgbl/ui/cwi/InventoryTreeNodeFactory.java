/*
 * Builds the inventory tree. createTreeNode makes the node class that matches a managed object's
 * type, attaches it under its parent unless it is hidden, records it in the tree data model and
 * can recurse into children. The factory's view type picks the child layout. 0 is the logical
 * view, where LR and admin objects skip one level and show their grandchildren directly; any other
 * value is the physical view, which mirrors the object hierarchy. Empty slots are hidden when the
 * factory was built with hideEmptySlots, and SFP objects are always hidden.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IInventoryTreeModel;
import com.cisco.hfr.mgbl.ui.IInventoryTreeNode;
import com.cisco.hfr.mgbl.ui.IInventoryTreeNodeFactory;

import java.util.ArrayList;

public class InventoryTreeNodeFactory implements IInventoryTreeNodeFactory
{
    //*************************************************************************
    // Members
    //*************************************************************************

    private IInventoryTreeModel mTreeDataModel = null;
    private byte mTreeViewType = 0;
    private boolean mHideEmptySlots = false;

    private IDesktop mParentDesktop = null;
    
    //*************************************************************************
    // Construction
    //*************************************************************************

    public InventoryTreeNodeFactory(IInventoryTreeModel treeDataModel, byte viewType, boolean hideEmptySlots, IDesktop parentDesktop)
    {
        mTreeDataModel = treeDataModel;
        mTreeViewType = viewType;
        mHideEmptySlots = hideEmptySlots;
        mParentDesktop = parentDesktop;
    }

    //*************************************************************************
    // IInventoryTreeNodeFactory Members
    //*************************************************************************

    /**
     * Create tree nodes for the appropriate physical or logical view
     * @param model  The model for this tree node
     */
    public IInventoryTreeNode createTreeNode(IInventoryTreeNode parentNode, IManagedObject model,
                                             boolean createChildren, boolean addToParent) throws Exception
    {
        // Both branches create, attach and register the node the same way and differ only in how
        // children are built. A hidden node is still created, registered with mTreeDataModel and
        // given children; it is just not added to parentNode. parentNode is only used when
        // addToParent is true and the node is not hidden.
        IInventoryTreeNode node = null;
        // View type 0 is the logical view
        if(mTreeViewType == 0)
        {
            node = createNode(model, mTreeViewType, mParentDesktop);
            if (addToParent == true && isHideNode(model) == false)
            {
                parentNode.add(node);
            }
            mTreeDataModel.addTreeNode(model, node);
            
            if (createChildren)
            {
                // Children are created through createTreeNode, so the whole subtree below is built
                // recursively with the same view type.
                createLogicalViewChildNodes(model, node, mTreeViewType);
            }
        }
        else
        {
            node = createNode(model, mTreeViewType, mParentDesktop);
            if (addToParent == true && isHideNode(model) == false)
            {
                parentNode.add(node);
            }
            mTreeDataModel.addTreeNode(model, node);
            
            if (createChildren)
            {
                createPhysicalViewChildNodes(model, node, mTreeViewType);
            }
        }
        return node;
    } 
    
    /**
     * For LR and admin objects, create nodes for the children of each
     * child object; other objects get nodes for their direct children.
     */
    private void createLogicalViewChildNodes(IManagedObject model, IInventoryTreeNode node, byte viewType)
    throws Exception
    {
        //For LRs and admin only
        if(model.getObjectType() == InventoryConstants.TYPE_LR ||
           model.getObjectType() == InventoryConstants.TYPE_ADMIN)
        {
            // Need to extract the children of each child object
            IManagedObject childObjs[] = model.getChildObjects();
            
            // Example: an LR with two slots, one holding a card and one empty, gives the LR node a
            // single card child and no slot nodes. The card's own children are then built
            // recursively.
            if(childObjs != null && childObjs.length > 0)
            {
                // Grandchildren are collected from all child objects first, in order, and only
                // then turned into nodes.
                ArrayList subSlotObjs = new ArrayList();
                IManagedObject[] subSlots = null;
                
                for(int slotCnt=0; slotCnt < childObjs.length; slotCnt++)
                {
                    subSlots = childObjs[slotCnt].getChildObjects();
                    if(subSlots != null && subSlots.length != 0)
                    {
                        for(int subCnt=0; subCnt < subSlots.length; subCnt++)
                        {
                            subSlotObjs.add(subSlots[subCnt]);
                        }
                    }
                }
                
                for(int subSlotCnt=0; subSlotCnt < subSlotObjs.size(); subSlotCnt++)
                {
                    createTreeNode(node, (IManagedObject)subSlotObjs.get(subSlotCnt), true, true);
                }
            }
            
        }
        else
        {
            // Objects other than LR and admin lay out their children exactly as the physical view
            // does.
            createPhysicalViewChildNodes(model, node, viewType);
        }
    }
    
    /**
     * Creates one node for each direct child, adds it under node and recursively gives it its own
     * children. A null or empty child array creates nothing.
     */
    private void createPhysicalViewChildNodes(IManagedObject model, IInventoryTreeNode node, byte viewType)
    throws Exception
    {
        IManagedObject childObjs[] = model.getChildObjects();
        if(childObjs != null && childObjs.length > 0)
        {
            for(int childCnt=0; childCnt < childObjs.length; childCnt++)
            {
                createTreeNode(node, childObjs[childCnt], true, true);
            }
        }
    }

    /**
     * Returns true only for an SFP, or for a slot with a null or empty child array when hiding
     * empty slots is enabled.
     */
    private boolean isHideNode(IManagedObject model)
    {
        if ((model.getObjectType() == InventoryConstants.TYPE_SLOT))
        {
            IManagedObject childObjs[] = model.getChildObjects();
            if (mHideEmptySlots && (childObjs == null || childObjs.length == 0))
            {
                return true;
            }
        }
        // SFP nodes are always hidden
        else if (model.getObjectType() == InventoryConstants.TYPE_SFP)
        {
            return true;
        }
        return false;
    }

    /**
     * Public entry point that always builds with view type 1. It does not add the node to a parent
     * or to a tree data model, and it creates no children.
     */
    public static final IInventoryTreeNode createNode(IManagedObject model,
            IDesktop desktop)
    {
        return createNode(model, (byte)1, desktop);
    }

    //*************************************************************************
    // Private Members
    //*************************************************************************

    private static IInventoryTreeNode createNode(IManagedObject model, byte viewType,
                                               IDesktop desktop)
    {
        // Object types the switch does not list leave node null, and that null is returned to the
        // caller.
        IInventoryTreeNode node = null;
        switch (model.getObjectType())
        {
            case InventoryConstants.TYPE_ADMIN:
                node = new AdminTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_LR:
                node = new LRTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_CARD:
                node = new CardTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_SPA:
                node = new SpaTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_RACK:
                node = new RackTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_SLOT:
                node = new SlotTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_SUBSLOT:
                node = new SubSlotTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_FAN:
                node = new FanTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_POWERSUPPLY:
                node = new PSTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_PORTSLOT:
                node = new PortSlotTreeNode(model, viewType, desktop);
                break;
            case InventoryConstants.TYPE_SFP:
                node = new SFPTreeNode(model, viewType, desktop);
                break;
        }
        return node;
    }
}
