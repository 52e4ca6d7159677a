/*
 * Shared constants for the UI: button labels, messages, separators, dialog titles, integer codes
 * for list selection types, table loading modes and component value states, plus route filter
 * property names and values.
 */
package com.cisco.hfr.mgbl.ui;

public class ApplicationUIConstants {
    public static final String LR = "LR";

    public static final String PROTOCOL_HIERARCHY_TREE_NODE_TOOL_TIP = "Right mouse click for options";

    public static final String BUTTON_STRING_ELLIPSIS = "...";

    public static final String BUTTON_STRING_ADD = ">>>";

    public static final String BUTTON_STRING_REMOVE = "<<<";

    public static final String BUTTON_STRING_DELETE = "Delete";

    public static final String MESSAGE_CONFIRM_DELETE = "Delete selected item(s)?";

    public static final String ATTRIBUTE_DISPLAY_NAME_SEPARATOR = "|";

    /**
     * A single line feed, not the platform line separator.
     */
    public static final String NEW_LINE = "\n";

    public static final String AND_STRING = "AND";

    public static final String OR_STRING = "OR";

    public static final String NEGATIVE_SIGN = "-";

    /**
     * The selection type codes run 0 through 4 and must stay distinct from one another.
     */
    public static final int LIST_SELECTION_TYPE_ACCESS_LIST = 0;

    public static final int LIST_SELECTION_TYPE_PREFIX_LIST = 1;

    public static final int LIST_SELECTION_TYPE_ROUTEMAP = 2;

    public static final int LIST_SELECTION_TYPE_AS_PATH_ACCESS_LIST = 3;

    public static final int LIST_SELECTION_TYPE_COMMUNITY_LIST = 4;

    // No table loading required.
    public static final int NO_LOADING = 0;

    // Load only if table is in uninitialized state
    public static final int REGULAR_LOAD = 1;

    // Always load regardless of table-state
    public static final int UNCONDITIONAL_LOAD = 2;

    public static final String COMMA_SEPARATOR = ",";

    public static final String CLIENT_ERROR_LIST_DIALOG_TITLE = "Client Side Error List";

    public static final String SERVER_ERROR_LIST_DIALOG_TITLE = "Server Side Error List";
    
    // indicates that the components share the same value
    public static final int COMPONENTS_SAME_VALUE = 1;
    
    // indicates that the components have different values
    public static final int COMPONENTS_DIFFERENT_VALUES = 2;
    
    public static final int ALL_TABS = -1;
    
    public static final String PROP_ROUTE_FILTER_PATH = "route_filter";
    public static final String PROP_ROUTE_FILTER_VALUE = "value";
    public static final String ROUTE_FILTER_IS_ROUTE_MAP = "route_map";
    public static final String ROUTE_FILTER_IS_ROUTE_POLICY = "route_policy";
    /**
     * Defined as the route-policy value, so it follows any change to that constant.
     */
    public static final String DEFAULT_ROUTE_FILTER_VALUE = ROUTE_FILTER_IS_ROUTE_POLICY;
}
