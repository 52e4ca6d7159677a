package com.cisco.hfr.mgbl.ui;

/**
 * (API) for the configuration model.
 */
public interface IConfigureModel {
    /**
     * Menu item and tool bar display text after refering to the IDs.
     */
    public String ADD = "add";
    /**
     * Values passed as the id to invoke and isChanged. Interface fields are implicitly public,
     * static and final.
     */
    public String CLONE = "clone";
    public String CLONE_SPECIAL = "clone_special";
    public String DELETE = "delete";
    public String DEFAULT = "default";
    public String UNDO = "undo";
    public String REDO = "redo";
    public String FILTER = "filter";
    public String SEARCH = "search";
    public String ROW_COPY = "row_copy";
    public String ROW_PASTE = "row_paste";
    public String ROW_PASTE_SPECIAL = "row_paste_special";
    public String SEPARATOR = "separator";

    /**
     * Display texts, paired by name with the IDs above; SEPARATOR has none.
     */
    public String ADD_DISPLAY = "Add Record";
    public String CLONE_DISPLAY = "Clone Record";
    public String CLONE_SPECIAL_DISPLAY = "Clone Special Record";
    public String DELETE_DISPLAY = "Delete Record";
    public String DEFAULT_DISPLAY = "Set default(s)";
    public String FILTER_DISPLAY = "Filter table";
    public String SEARCH_DISPLAY = "Search for records";
    public String UNDO_DISPLAY = "Undo";
    public String REDO_DISPLAY = "Redo";
    public String ROW_COPY_DISPLAY = "Row Copy";
    public String ROW_PASTE_DISPLAY = "Row Paste";
    public String ROW_PASTE_SPECIAL_DISPLAY = "Row Paste Special";

    /**
     * Called when the OK button is clicked.
     * 
     * @return
     */
    public boolean apply();

    /**
     * Called when the Cancel button is clicked.
     */
    public boolean cancel();

    /**
     * This method invokes the particular activity associated with the given id.
     */
    public void invoke(String id);

    public boolean isChanged(String id);

    public ConfigToolBar getToolBar();

    /**
     * This method returns the table configure of the selected table.
     */
    public ITableConfigurer getSelectedTableConfigurer();

    /**
     * This method returns the selected card (tab).
     */
    public DefaultTabbedPane getSelectedCard();
}
