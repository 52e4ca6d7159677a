package com.cisco.hfr.mgbl.model;

/**
 * Describes a node type in the config browser tree.
 * This definition is only for config applications.
 *
 */

public interface ITreeNodeTypeDescriptor {
    /**
     * Get the name of that tree node type
     * @return the node type name
     */

    public String getName();           
    /**
     * Get the model name of the node
     * @return the model name 
     */
    public String getModelName();  
    /**
     * Get the meta record name of the node
     * @return the meta record name
     */
    public String getMetaRecordName(); 
    /**
     * Get the icon path of the node
     * @return the icon path
     */
    public String getIconImagePath();  
    /**
     * Get the array of children node types of this node type
     * @return the array of children node types
     */
    public ITreeNodeTypeDescriptor[] getChildren();             
}
