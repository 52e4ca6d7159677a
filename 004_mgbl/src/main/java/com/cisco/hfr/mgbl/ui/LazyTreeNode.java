/*
 * Tree node that always reports itself as non-leaf, so the tree draws an expansion handle before
 * its children are loaded.
 */
package com.cisco.hfr.mgbl.ui;

public class LazyTreeNode extends TreeNode implements ITreeNode{    
    
     public LazyTreeNode(String nodeType, String nodeName, String key, String value, Object userObject) {
        super(nodeType, nodeName, key, value, userObject);
    }
    
    public boolean isLeaf() {
        // Should always return false.
        return false;        
    }   
}
