/*
 * Describes one level of the protocol tree: the table model that supplies its nodes, the record
 * attributes that key and label them, and its node type, icon, card, tab and sibling loading rule.
 * Meta nodes link through the inherited DefaultMutableTreeNode child list. They are created only
 * through the static construct methods because the constructor is private.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ITableModel;

import javax.swing.tree.DefaultMutableTreeNode;

public final class ProtocolTreeMetaNode extends DefaultMutableTreeNode {
    public ITableModel tableModel;
    public String[] attributeKeys;
    public String[] attributeXPathKeys;
    public String nodeType;
    public String cardIndex;
    public String icon;
    public int level;
    public int tabIndex;
    public int loadingRule;

    /**
     * Rules the tree model reads: marking a SIBLING_MUTEX node loaded clears its siblings' flags,
     * SIBLING_EQUIVALENT nodes get no loading of their own, and SIBLING_INDEPENDENT nodes raise no
     * lose-changes prompt within one process subtree.
     */
    public static final int SIBLING_MUTEX = 0;
    public static final int SIBLING_INDEPENDENT = 1;
    public static final int SIBLING_EQUIVALENT = 2;

    public static ProtocolTreeMetaNode construct(ITableModel tableModel,
            String[] attributeXPathKeys,
            String[] attributeKeys,
            String nodeType,
            String icon,
            int level,
            int loadingRule) {
        ProtocolTreeMetaNode metaNodeP = new ProtocolTreeMetaNode();
        metaNodeP.tableModel = tableModel;
        metaNodeP.level = level;
        metaNodeP.attributeXPathKeys = attributeXPathKeys;
        metaNodeP.attributeKeys = attributeKeys;
        metaNodeP.nodeType = nodeType;
        // The card index defaults to the node type; the longer construct overrides it and sets
        // tabIndex, which otherwise stays 0.
        metaNodeP.cardIndex = nodeType;
        metaNodeP.icon = icon;
        metaNodeP.loadingRule = loadingRule;
        return metaNodeP;
    }

    public static ProtocolTreeMetaNode construct(ITableModel tableModel,
            String[] attributeXPathKeys,
            String[] attributeKeys,
            String nodeType,
            String icon,
            int level,
            String cardIndex,
            int tabIndex,
            int loadingRule) {
        ProtocolTreeMetaNode metaNodeP =
                construct(tableModel,
                        attributeXPathKeys,
                        attributeKeys,
                        nodeType,
                        icon,
                        level,
                        loadingRule);
        metaNodeP.tabIndex = tabIndex;
        metaNodeP.cardIndex = cardIndex;
        return metaNodeP;
    }

    private ProtocolTreeMetaNode() {
    }
}
