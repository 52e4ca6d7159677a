package com.cisco.hfr.mgbl.model;

/**
 * ITabDescriptor represents a tab in cWI.
 */

public interface ITabDescriptor {

    /**
     * Tab type values returned by getType. A new type constant needs a value other than 0 and 15
     * to keep getType results distinct.
     */
    public static final int TYPE_ACTION = 15;    
    public static final int TYPE_ANY = 0;

    /**
     * Get the tab's name
     * @return name of the tab
     */
    public String getName();
    /**
     * Get the tab's display name
     * @return display name of the tab
     */
    public String getDisplayName();
    /**
     * Get the tab's tool tip string
     * @return tool tip string of the tab
     */   
    public String getTooltip();
    /**
     * Ge the tab's model name
     * @return model name of the tab
     */
    public String getModelName();
    /**
     * @return if the tab is lazily loaded or not
     */
    public boolean isLazyLoad();
    /** 
     * Set tab loading mode 
     * @param lazyload the mode whether the tab is loaded lazily
     */
    public void setIsLazyLoad(boolean lazyload);
    /**
     * @return the meta record names associated with the tab
     */
    public String[] getMetaRecordNames();    

    /**
     * 
     * @return int which represents the tabType
     */
    
    public int getType();
}
