/*
 * Lets an object store and report its own selected state.
 */
package com.cisco.hfr.mgbl.rackview.model;

public interface ISelectable
{
    void setIsSelected(boolean isSelected);
    
    boolean isSelected();
}
