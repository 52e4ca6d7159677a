/*
 * Names used to look up models. DefaultTableModel.getProtocolHelper passes MODEL_NAME_DEFAULT to
 * ModelManager.getModelByName to reach the shared protocol helper.
 */
package com.cisco.hfr.mgbl.model;

/**
 * Model name constants
 * 
 */
public class ElemModelConstants
{
    public static final String MODEL_NAME_ACL_NAMES = "ACLListNameTableModel";

    public static final String MODEL_NAME_INTERFACE = "IFTableModel";

    public static final String MODEL_NAME_ELEMENT_BROWSER = "ElementBrowserTableModel";

    public static final String MODEL_NAME_AAA = "AAATableModel";

    public static final String MODEL_NAME_IF_SHOW_DATA = "InterfaceShowDataModel";
    
    public static final String MODEL_NAME_FABRICSTATUS_SHOW_DATA = "FabricStatusShowDataModel";
    
    public static final String MODEL_NAME_RACK_VIEW = "RackViewModel";
    
    public static final String MODEL_NAME_ENVMON = "EnvmonModel";
    
    /**
     * If the lookup under this name fails or yields a non-DefaultTableModel, getProtocolHelper
     * logs the exception and returns null.
     */
    public static final String MODEL_NAME_DEFAULT = "DefaultTableModel";
    
    public static final String MODEL_NAME_SCHEMA_VERSION = "SchemaVersionModel";
    
    public static final String MODEL_NAME_ALPHA_DISPLAY = "AlphaNumericDisplayModel";
     
}
