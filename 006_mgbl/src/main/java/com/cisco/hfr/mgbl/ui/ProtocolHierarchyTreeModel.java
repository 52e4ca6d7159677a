package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IKeyValuePair;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ITableModel;
import com.cisco.hfr.mgbl.model.ParamsImpl;
import com.cisco.hfr.mgbl.model.SendDataException;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

/**
 *
 * ProtocolTreeMetaNode represents the nodes in the metatree formed of
 * ProtocolTreeMetaNodes
 *
 * TabIndexTreeNode contents are a hash map of tableconfiguremodel values Mapped
 * to componentnames (witem names)
 *
 */
public abstract class ProtocolHierarchyTreeModel extends TreeModel {
    /**
     * Parameter node map keys.
     */
    private static final String RECORD = "_RECORD_";
    /**
     * Every tree node's user object is a TabIndexTreeNode holding its meta node under PARAM.
     * getParam() depends on it, so a node built without PARAM fails on first use.
     */
    private static final String PARAM = "_PARAMS_";

    /**
     * Depth of the tree.
     */
    private int mDepth;
    /**
     * Root node.
     */
    private ProtocolTreeMetaNode mRoot;

    /**
     * Logger.
     */
    private ElementLogger mLogger = new ElementLogger("ProtocolHierarchyTreeModel");

    /**
     * Constructor.
     * 
     * @param parentWindow
     *            Application window.
     * @throws ElementException
     *             exception
     */
    public ProtocolHierarchyTreeModel(IDesktop parentWindow) throws ElementException {
        super(parentWindow);
    }

    /**
     * TreeMetaNode associate tables and nodes descriptors.
     * 
     * @param root
     *            TreeMetaNode root
     * @throws ElementException
     *             initialization failed
     */
    protected final void initialize(ProtocolTreeMetaNode root) throws ElementException {
        try {
            mRoot = root;
            mDepth = mRoot.getDepth();
            // mRoot and mDepth are set before super.initialize() runs, so both already hold their
            // values during it.
            super.initialize();
        } catch (final Exception e) {
            // Any exception, checked or unchecked, is wrapped here. The cause stays reachable only
            // through getRealException().
            throw new ElementException("TreeInitializetionFailed") {
                public Throwable getRealException() {
                    return e;
                }
            };
        }
    }

    /**
     * Get all the decoded keys and values for node 'path' and combine them
     * into a single set of params
     *
     * @param node
     *            The current node in the tree
     * @return Filled parameters
     */
    public final IParams buildTableLoadingParams(ITreeNode node) {
        IParams params = buildTableLoadingParams(node, new ParamsImpl());
        // An empty result becomes null, not an empty params object. Callers such as
        // getFirstLevelParams() can therefore get null entries.
        return (params.isEmpty() ? null : params);
    }

    /**
     * Get the guirecord contained inside the given node.
     * 
     * @param node
     *            Node to contain the record.
     * @return Record for the given node, else null.
     */
    public final IRecord getRecord(ITreeNode node) {
        // Null for nodes created from a meta node without a table model, since those are added
        // with a null record.
        return (IRecord) ((TabIndexTreeNode) node.getUserObject()).get(RECORD);
    }

    /**
     * Key of the loaded marker in a node's user object.
     */
    private final String LOADED_FLAG = "loaded flag";

    // Returns 0 (no loading), 1 or 2 depending on the node's loading state
    final int getLoadingType(ITreeNode node, ITreeNode added) {
        // A loaded node always yields 0. A node under a different first-level ancestor than added
        // yields 2 before its loading rule is consulted.
        if (isLoaded(node)) {
            return ApplicationUIConstants.NO_LOADING;
        } else if (inDifferentProcessSubtree(node, added)) {
            return ApplicationUIConstants.UNCONDITIONAL_LOAD;
        }
        switch (getParam(node).loadingRule) {
            case ProtocolTreeMetaNode.SIBLING_MUTEX:
            case ProtocolTreeMetaNode.SIBLING_INDEPENDENT:
                // MUTEX and INDEPENDENT are treated alike here: 2 once any child of the same
                // parent is loaded, else 1.
                return (anySiblingIsLoaded(node) ? ApplicationUIConstants.UNCONDITIONAL_LOAD : ApplicationUIConstants.REGULAR_LOAD);
            case ProtocolTreeMetaNode.SIBLING_EQUIVALENT:
                return ApplicationUIConstants.NO_LOADING;
            default:
                // A loadingRule other than the three SIBLING_ constants is rejected.
                throw new IllegalArgumentException("Unknown loading rule: "
                        + getParam(node).loadingRule);
        }
    }

    protected boolean isLoaded(ITreeNode node) {
        // setLoadedFlag(node, false) writes null, so a cleared flag reads the same as one never
        // set.
        return ((IKeyValuePair) node.getUserObject()).get(LOADED_FLAG) != null;
    }

    /**
     * Returns true when the load must be cancelled, i.e. unsaved changes exist and the user
     * declines to lose them. The checks run in order: other process subtree, INDEPENDENT, already
     * loaded, EQUIVALENT, then MUTEX.
     */
    final boolean cancelLoading(IDesktopWindow parent, IConfigureModel tableModel, ITreeNode node, ITreeNode added) {
        if (inDifferentProcessSubtree(node, added)) {
            // Across first-level subtrees the check passes null rather than the node's card index.
            return (isChanged(tableModel, node, false) ? !parent.showLoseChangesDialog() : false);
        }
        switch (getParam(node).loadingRule) {
            case ProtocolTreeMetaNode.SIBLING_INDEPENDENT:
                return false;
            default:
                // Fall through to the rest of the checks
                break;
        }
        // Not independent, so there are more checks.
        if (isLoaded(node)) {
            return false;
        }
        switch (getParam(node).loadingRule) {
            case ProtocolTreeMetaNode.SIBLING_EQUIVALENT:
                // EQUIVALENT conflicts only when added has a different parent and isParent(added,
                // node) is false. Otherwise there is nothing to unload.
                if (added != null
                        && node.getParent() != added.getParent()
                        && !isParent(added, node)) {
                    ITreeNode nodeParent = (ITreeNode) node.getParent();
                    // Loading rule of the parent is INDEPENDENT
                    // So do not unload parent
                    if (getParam(nodeParent).loadingRule
                            == ProtocolTreeMetaNode.SIBLING_INDEPENDENT) {
                        return false; // No loading conflict
                    }
                    return (isChanged(tableModel, node, true) ? !parent.showLoseChangesDialog() : false);
                }
                return false;
            default:
                // Fall through to the rest of the checks
                break;
        }
        // Not equivalent, not SIBLING_INDEPENDENT, so the loading
        // default is MUTEX.
        if (!anySiblingIsLoaded(node)) {
            // We did not find any loaded siblings, so no
            // conflict.
            return false;
        }
        return (isChanged(tableModel, node, true) ? !parent.showLoseChangesDialog() : false);
    }

    /**
     * Get wether any of the node's siblings (nodes with the same parent) is
     * loaded.
     *
     * @param node
     *            The current node in the tree.
     * @return Boolean wether any of the sibling nodes is loaded.
     */
    private boolean anySiblingIsLoaded(ITreeNode node) {
        javax.swing.tree.TreeNode parent = node.getParent();
        // If node is the root, then there can be no siblings
        if (parent == null) {
            return false;
        }
        // All children of the parent are scanned, the node itself included.
        for (Enumeration children = parent.children(); children.hasMoreElements();) {
            ITreeNode child = (ITreeNode) children.nextElement();
            if (isLoaded(child)) {
                return true;
            }
        }
        return false;
    }

    private boolean isChanged(IConfigureModel tableModel, ITreeNode node,
            boolean useCardIndex) {
        // true checks only this node's card index. false passes null to the table model.
        return tableModel.isChanged(useCardIndex ? getParam(node).cardIndex : null);
    }

    private boolean inDifferentProcessSubtree(ITreeNode node, ITreeNode added) {
        // Null nodes and the root never count as being in a different subtree. The first-level
        // ancestors are compared by identity.
        return node != null && added != null && node != getRoot() && added != getRoot()
                && getParentProcess(node) != getParentProcess(added);
    }

    /**
     * Clears the flag on node and, recursively, on its whole subtree.
     */
    private void clearLoadedFlag(ITreeNode node) {
        if (node == null) {
            return;
        }
        setLoadedFlag(node, false);
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            clearLoadedFlag((ITreeNode) e.nextElement());
        }
    }

    private void setLoadedFlag(ITreeNode node, boolean loaded) {
        ((IKeyValuePair) node.getUserObject()).put(LOADED_FLAG, loaded ? Boolean.TRUE : null);
    }

    /**
     * Marks node loaded. Under MUTEX it clears the siblings getSiblings() returns. When added lies
     * under another first-level node, the whole subtree of added's first-level ancestor is
     * cleared.
     */
    final void setLoadedFlag(ITreeNode node, ITreeNode added) {
        // Leaf nodes are not flagged as loaded
        if (isLeaf(node)) {
            return;
        }
        setLoadedFlag(node, true);
        switch (getParam(node).loadingRule) {
            case ProtocolTreeMetaNode.SIBLING_MUTEX:
                TreeNode[] siblings = getSiblings(node);
                for (int i = 0; i < siblings.length; i++) {
                    setLoadedFlag(siblings[i], false);
                }
                break;
            default:
                // Do nothing for other loading rules
                break;
        }
        if (inDifferentProcessSubtree(node, added)) {
            clearLoadedFlag(getParentProcess(added));
        }
    }

    final boolean isLeaf(ITreeNode node) {
        // Leaf status comes from the meta level equalling the tree depth, not from child count.
        // Null is never a leaf.
        return (node == null) ? false : getLevel(node) == mDepth;
    }

    final boolean isParentEquivalentNodes(ITreeNode node1, ITreeNode node2) {
        if (node1 == null) {
            return false;
        }
        // True only when node1 is a leaf whose direct parent is node2.
        return (isLeaf(node1) && node1.getParent() == node2);
    }

    final boolean isAtSameLevel(ITreeNode node1, ITreeNode node2) {
        if (node1 == null) {
            // Two nulls count as the same level.
            return node2 == null;
        }
        return getLevel(node1) == getLevel(node2);
    }

    /**
     * getLevel in TreeMeta table.
     *
     * @param node
     *            Tree node.
     * @return level in tree meta table.
     */
    private int getLevel(ITreeNode node) {
        // This is the meta node's level, not the node's position in the Swing tree.
        return getParam(node).level;
    }

    private ITreeNode getParentProcess(ITreeNode node) {
        if (node == null) {
            return null;
        }
        // Walks up to the level-1 ancestor. For a level-3 node this is its grandparent. A node
        // with no level-1 ancestor, such as the root, yields null.
        return (getLevel(node) == 1) ? node : getParentProcess((ITreeNode) node.getParent());
    }

    /**
     * Find the first of the process node (LR or CF) in the tree.
     *
     * @param desc
     *            Description of the wanted node (could be its description or
     *            its name).
     * @return Found tree node else, null.
     */
    public final ITreeNode getFirstLevelNode(String desc) {
        if (desc == null) {
            return null;
        }
        // Only direct children of the root are searched; the first matching description wins.
        for (Enumeration e = ((TreeNode) getRoot()).children(); e.hasMoreElements();) {
            ITreeNode node = (ITreeNode) e.nextElement();
            if (desc.equals(node.getDescription())) {
                return node;
            }
        }
        return null;
    }

    final IParams[] getFirstLevelParams() {
        TreeNode root = (TreeNode) getRoot();
        // One entry per root child, in child order. An entry is null when that subtree has no
        // XPath keys.
        IParams[] params = new IParams[root.getChildCount()];
        Enumeration e = root.children();
        for (int i = 0; e.hasMoreElements(); i++) {
            ITreeNode node = (ITreeNode) e.nextElement();
            params[i] = buildTableLoadingParams(node);
        }
        return params;
    }

    /**
     * Create parameters.
     * 
     * @param node
     *            Node used to create the parameters
     * @param params
     *            Parameters to be created
     * @return Decoded parameters
     */
    private IParams buildTableLoadingParams(ITreeNode node, ParamsImpl params) {
        // Walks from node up to the root, adding each level's XPath keys with the values stored on
        // that level's node. Keys nearer the node are added first: a leaf with {"a"} under a
        // parent with {"b"} gives a, then b.
        if (node == null) {
            return params;
        }
        TabIndexTreeNode tabNode = (TabIndexTreeNode) node.getUserObject();
        String[] xpath = getParam(node).attributeXPathKeys;
        // No keys at this level: continue with the parent
        if (ApplicationUtils.isEmpty(xpath)) {
            return buildTableLoadingParams((ITreeNode) node.getParent(), params);
        }
        for (int i = 0; i < xpath.length; i++) {
            // The value is null when the node stored none for that key.
            params.addParameter(xpath[i], tabNode.get(xpath[i]));
        }
        return buildTableLoadingParams((ITreeNode) node.getParent(), params);
    }

    protected final void createTreeModel() throws Exception {
        // The null call creates the node for mRoot. The second call then fills the first level
        // below getRoot().
        loadNodes((ITreeNode) null);
        loadNodes((LazyLoadTreeNode) getRoot());
    }

    /**
     * Load sub-nodes of the given nodes.
     * 
     * @param treeNode
     *            Tree node for which to load the children.
     * @throws Exception
     */
    public final void loadNodes(ITreeNode treeNode) throws Exception {
        LazyLoadTreeNode node = (LazyLoadTreeNode) treeNode;
        // Once loaded leave them there
        if (node != null && node.isLoaded()) {
            return;
        }
        Enumeration children = getChildrenParams(node);
        IParams params = getParams(node);
        boolean loadFailed = false;
        while (children.hasMoreElements()) {
            ProtocolTreeMetaNode tmnode = (ProtocolTreeMetaNode) children.nextElement();
            // A meta node without a table model always yields exactly one node, with a null
            // record.
            if (tmnode.tableModel == null) {
                if (!hasChildForMetaNode(node, tmnode)) {
                    addNode(node, tmnode, null);
                }
                continue;
            }
            IRecord[] records = null;
            try {
                // A failing table only leaves records null, so that meta node adds nothing. The
                // node is then left unloaded so that a later call retries it.
                records = tmnode.tableModel.loadTable(params);
            } catch (ElementException e) {
                // Tables that fail to load are skipped
                loadFailed = true;
                mLogger.writeDebugMessage("ElementException in tree loading: " + e);
            }
            if (ApplicationUtils.isEmpty(records)) {
                continue;
            }
            for (int j = 0; j < records.length; j++) {
                // Records matching an existing child on all attributeKeys are skipped. With a null
                // parent nothing is treated as existing.
                if (!existsInParent(node, tmnode, records[j])) {
                    addNode(node, tmnode, records[j]);
                }
            }
        }
        if (node != null && !loadFailed) {
            node.setIsLoaded(true);
        }
    }

    private boolean hasChildForMetaNode(ITreeNode node, ProtocolTreeMetaNode metaNode) {
        if (node == null) {
            return false;
        }
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            if (getParam((ITreeNode) e.nextElement()) == metaNode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get all children parameters.
     * 
     * @param node
     *            Tree node.
     * @return Child meta nodes, or the root meta node when node is null.
     */
    private Enumeration getChildrenParams(ITreeNode node) {
        // For the top level the single root meta node is the only "child".
        if (node == null) {
            Vector v = new Vector();
            v.add(mRoot);
            return v.elements();
        } else {
            return getParam(node).children();
        }
    }

    private TabIndexTreeNode constructTabIndexTreeNode(String nodeLabel,
            ProtocolTreeMetaNode metaNode,
            String[] fields) {
        TabIndexTreeNode userObject =
                new TabIndexTreeNode(nodeLabel, metaNode.cardIndex, metaNode.tabIndex);
        // fields holds the attributeKeys values in order, so the i-th XPath key gets the i-th
        // attribute value. attributeXPathKeys must not be longer than attributeKeys.
        for (int i = 0; i < metaNode.attributeXPathKeys.length; i++) {
            userObject.put(metaNode.attributeXPathKeys[i], fields[i]);
        }
        userObject.put(PARAM, metaNode);
        return userObject;
    }

    private String[] constructAttributes(IRecord record, String[] fields) {
        // With a null record, used for meta nodes without a table model, attributeKeys must be
        // empty or the lookup fails.
        String[] attributes = new String[fields.length];
        for (int i = 0; i < attributes.length; i++) {
            Object fieldValue = record.getAttributeByName(fields[i]);
            // Missing attributes stay null instead of becoming the string "null".
            attributes[i] = (fieldValue == null) ? null : fieldValue.toString();
        }
        return attributes;
    }

    private TreeNode addNode(TreeNode parent,
            ProtocolTreeMetaNode metaNode,
            IRecord record) {
        String[] fields = constructAttributes(record, metaNode.attributeKeys);
        String nodeLabel = constructNodeName(metaNode, fields);
        TabIndexTreeNode userObject = constructTabIndexTreeNode(nodeLabel, metaNode, fields);
        userObject.put(RECORD, record);
        TreeNode node =
                new LazyLoadTreeNode(nodeLabel, metaNode.nodeType, "Right mouse click for options",
                        metaNode.icon, userObject, (metaNode.level == mDepth));
        return super.addNode(parent, node);
    }

    private TreeNode constructNode(ProtocolTreeMetaNode metaNode, IRecord record) {
        String[] fields = constructAttributes(record, metaNode.attributeKeys);
        String nodeLabel = constructNodeName(metaNode, fields);
        TabIndexTreeNode userObject = constructTabIndexTreeNode(nodeLabel, metaNode, fields);
        userObject.put(RECORD, record);
        return new LazyLoadTreeNode(nodeLabel, metaNode.nodeType, "Right mouse click for options",
                        metaNode.icon, userObject, (metaNode.level == mDepth));
    }

    /**
     * Get all the card names inside in the given tree node and all its
     * child nodes.
     * 
     * @param node
     *            The given tree node.
     * @return The card name contained in the given node (and all its child
     *         nodes).
     */
    public final String[] getAssociatedCards(ITreeNode node) {
        HashSet cards = new HashSet();
        getAssociatedCardsImpl(node, cards);
        // The set drops duplicate card indexes; the array order is unspecified.
        return (String[]) cards.toArray(new String[0]);
    }

    private void getAssociatedCardsImpl(ITreeNode node, HashSet cards) {
        // The node's own card is included, not only its descendants'.
        cards.add(getParam(node).cardIndex);
        // Add the child nodes.
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            getAssociatedCardsImpl((ITreeNode) e.nextElement(), cards);
        }
    }

    private final ProtocolTreeMetaNode getParam(ITreeNode node) {
        // Fails if the node's user object is not a TabIndexTreeNode.
        return (ProtocolTreeMetaNode) ((TabIndexTreeNode) node.getUserObject()).get(PARAM);
    }

    public void delete(ITreeNode node) throws Exception {
        // Change type 4: delete
        IRecordsErrors errors = sendData(getParam(node).tableModel, getRecord(node), (byte) 4);
        // Errors count only if their concatenated text is non-empty.
        if (!ApplicationUtils.isEmpty(ApplicationUtils.concatenateRecordsErrors(errors, ", "))) {
            throw new SendDataException(errors);
        }
        removeNode(node);
    }

    public final TreeNode add(ITreeNode node, Object[] fieldValues) throws Exception {
        // New children are always described by the first child meta node.
        ProtocolTreeMetaNode childTmNode = (ProtocolTreeMetaNode) getParam(node).getFirstChild();
        checkForDuplicates(node, childTmNode, fieldValues);
        IRecord record = createRecord(childTmNode, fieldValues);
        // The node goes into the tree before sending, because buildTableLoadingParams needs its
        // ancestors to collect the keys. It is removed again on any failure.
        TreeNode childNode = addNode((TreeNode) node, childTmNode, record);
        childTmNode.tableModel.setParamList(new IParams[] { buildTableLoadingParams(childNode) });
        IRecordsErrors errors = null;
        try {
            // Change type 6: add
            errors = sendData(childTmNode.tableModel, record, (byte) 6);
        } catch (Exception e) {
            removeNode(childNode);
            throw e;
        }
        if (!ApplicationUtils.isEmpty(ApplicationUtils.concatenateRecordsErrors(errors, ", "))) {
            removeNode(childNode);
            throw new SendDataException(errors);
        }
        return childNode;
    }

    /**
     * Check for duplicate nodes.
     * 
     * @param parent
     *            Parent node.
     * @param fieldValues
     *            Field values to check for duplicate.
     * @throws IllegalArgumentException
     *             if the key field value matches a child node.
     */
    public final void checkForDuplicates(ITreeNode parent, Object[] fieldValues)
            throws IllegalArgumentException {
        // Children are described by the first child meta node.
        checkForDuplicates(parent, (ProtocolTreeMetaNode) getParam(parent).getFirstChild(),
                fieldValues);
    }

    private void checkForDuplicates(ITreeNode parent,
            ProtocolTreeMetaNode metaNode,
            Object[] fieldValues)
            throws IllegalArgumentException {
        for (Enumeration e = parent.children(); e.hasMoreElements();) {
            ITreeNode pe = (ITreeNode) e.nextElement();
            IRecord b = getRecord(pe);
            boolean exists = true;
            for (int i = 0; i < fieldValues.length; i++) {
                Object value = b.getAttributeByName(metaNode.attributeKeys[i]);
                // A null stored value counts as a match. Only the first fieldValues.length
                // attributeKeys are compared.
                if (value != null && !fieldValues[i].toString().equals(value.toString())) {
                    // Not a child, so try the next object..
                    exists = false;
                    break;
                }
            }
            // The first matching child throws; later children are not checked.
            if (exists) {
                // record exists, so do not add it...
                throw new IllegalArgumentException("Cannot add duplicate "
                        + constructNodeName(metaNode, fieldValues));
            }
        }
        // OK, so it's safe to add this record...
    }

    /**
     * Whether or not a particular record identified by its key fields exits
     * in its parent or not.
     *
     * @param parent
     *            Parent Record that contains child records.
     * @param metaNode
     *            ProtocolTree metanode representation.
     * @param record
     *            Record being searched for in the parent node.
     * @return TRUE if the record identified by its key fields exists in the
     *         parent node else FALSE
     */
    private boolean existsInParent(ITreeNode parent,
            ProtocolTreeMetaNode metaNode,
            IRecord record) {
        // Sanity check.
        if (parent == null || record == null) {
            return false;
        }
        for (Enumeration e = parent.children(); e.hasMoreElements();) {
            ITreeNode pe = (ITreeNode) e.nextElement();
            IRecord b = getRecord(pe);
            // Children without a record can never match.
            if (b == null) {
                continue;
            }
            boolean exists = true;
            for (int i = 0; i < metaNode.attributeKeys.length; i++) {
                Object value1 = b.getAttributeByName(metaNode.attributeKeys[i]);
                Object value2 = record.getAttributeByName(metaNode.attributeKeys[i]);
                // Every attributeKeys value must compare equal for the child to count as present.
                if (!ApplicationUtils.stringEquals(value1, value2)) {
                    // Not a child, so try the next object..
                    exists = false;
                    break;
                }
            }
            if (exists) {
                // record exists, so return true
                return true;
            }
        }
        // OK, so it not already exists
        return false;
    }

    // TABLE
    private IRecord createRecord(ProtocolTreeMetaNode metaNode, Object[] fieldValues) {
        IRecord record = metaNode.tableModel.buildRecord();
        // Each field value pairs by index with one attribute key, so the counts must agree.
        if (fieldValues.length != metaNode.attributeKeys.length) {
            throw new RuntimeException("Expected keyfields.length == attributes.length: "
                    + fieldValues.length + " != "
                    + metaNode.attributeKeys.length);
        }
        for (int i = 0; i < fieldValues.length; i++) {
            record.setAttributeByName(metaNode.attributeKeys[i], fieldValues[i]);
        }

        return record;
    }

    // TABLE
    private IRecordsErrors sendData(ITableModel tableModel,
            IRecord record,
            byte changeType)
            throws ElementException {
        return tableModel.sendData(new IRecord[] { record }, changeType);
    }

    private IParams getParams(TreeNode node) {
        // A null node gives null params, which is what the top-level load passes to loadTable.
        return (node == null) ? null : buildTableLoadingParams(node);
    }

    /**
     * Get the node name from tmnode and the field contents.
     *
     * @param tmnode
     *            ProtocolTree metanode contains the node's information.
     * @param fields
     *            Field values to compose the node name.
     * @return The node name built by the key fields values.
     */
    private final String constructNodeName(ProtocolTreeMetaNode tmnode, Object[] fields) {
        if (tmnode.level == 0) {
            // Level 0 takes its label from getLRNode() and ignores fields.
            return ApplicationUtils.getLRNode(getParentDesktop()).toString();
        } else if (fields.length == 1) {
            return fields[0].toString();
        } else {
            // Names built from more than one field are left to the subclass.
            return constructNodeNameImpl(tmnode.nodeType, fields);
        }
    }

    /**
     * Override to construct user define node name.
     *
     * @param nodeName
     *            The node type of the meta node.
     * @param fields
     *            Fields values to construct the node name.
     * @return The constructed node name.
     */
    protected abstract String constructNodeNameImpl(String nodeName, Object[] fields);

    /**
     * isLoaded here records whether loadNodes() has filled the children. It is separate from
     * LOADED_FLAG in the user object.
     */
    private class LazyLoadTreeNode extends TreeNode {
        boolean isLeaf;
        boolean isLoaded;

        public LazyLoadTreeNode(String name, String type, String desc,
                String icon, Object userData, boolean isLeaf) {
            super(name, type, desc, icon, userData);
            this.isLeaf = isLeaf;
            this.isLoaded = false;
        }

        public final boolean isLeaf() {
            return this.isLeaf;
        }

        public final boolean isLoaded() {
            return this.isLoaded;
        }

        public final void setIsLoaded(boolean isLoaded) {
            this.isLoaded = isLoaded;
        }
    }
}
