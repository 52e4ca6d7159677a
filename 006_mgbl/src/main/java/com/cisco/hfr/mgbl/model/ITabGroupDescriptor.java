package com.cisco.hfr.mgbl.model;

import java.util.List;

/**
 * <p>
 * The TabGroupDescriptor represents a tab group in cWI.  
 * </p>
 */

public interface ITabGroupDescriptor {

    /**
     * Get the tab group's name
     * @return tab group's name
     */
    public String getName();
    
    /** 
     * Get the user event order of the tab group
     * @return the user event order
     */
    
    public int[] getUserEventOrder();

    /** 
     * Get the collection of all tabs in the given tabgroup
     * @return List of TabDescriptors
     */ 

    public List getAllTabs();
    
    /**
     * Get the tab  by its name   
     * @param tabName Tab name
     * @return the tab descriptor
     */

    public ITabDescriptor getTabByName(String tabName);
}
