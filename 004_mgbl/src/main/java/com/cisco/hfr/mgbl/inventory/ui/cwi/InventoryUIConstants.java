package com.cisco.hfr.mgbl.inventory.ui.cwi;

import com.cisco.hfr.mgbl.ui.SShManager;

/**
 * Constants which are shared among the components of the Inventory UI.
 * 
 * 
 */
final class InventoryUIConstants
{
    // Action key for Filter tool bar button.
    public static final String ACTION_FILTER                  = "Filter";

    // Toolbar icon definitions
    // The icon is looked up by key name; if not found, the
    // default image path is used.
    public static final String FILTER_IMAGE_NAME            = SShManager.getInstance().getIconID(
                                                                "FILTER_IMAGE_NAME",
                                                                "/images/icons/Filter 16x16.gif");
    /**
     * Evaluated when the class is first loaded, so SShManager must be usable by then.
     */
    public static final String INV_VIEWER_TOOLBAR_IMAGE_NAME = SShManager.getInstance().getIconID(
                                                                "INV_VIEWER_TOOLBAR_IMAGE_NAME",
                                                                "/images/icons/inv_viewer.gif");
    /**
     * Uses the same key and fallback path as the toolbar icon, so both resolve to the same image.
     */
    public static final String INV_VIEWER_FRAME_IMAGE_NAME   = SShManager.getInstance().getIconID(
                                                                "INV_VIEWER_TOOLBAR_IMAGE_NAME",
                                                                "/images/icons/inv_viewer.gif");
}
