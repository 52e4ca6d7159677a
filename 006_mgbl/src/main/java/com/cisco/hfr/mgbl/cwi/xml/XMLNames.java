/*
 * Holds the element names, attribute names and fixed attribute values used to build and read the
 * XML request and response documents, as string constants in one class so that every caller uses a
 * single spelling. XML matching is case sensitive, so constants that differ only in case, such as
 * "All" and "ALL", stand for different values and cannot replace one another.
 */
package com.cisco.hfr.mgbl.cwi.xml;

/**
 * Only static constants live here, and the final modifier stops the class from being extended.
 */
public final class XMLNames {
    
    ////////////////////////////
    // Top level tags
    ////////////////////////////
    public static final String TAG_NAME_ERROR = "Error";
    public static final String TAG_NAME_FILTER = "Filter";
    public static final String TAG_NAME_REQUEST = "Request";
    public static final String TAG_NAME_RESPONSE = "Response";
    public static final String TAG_NAME_RESULT_UNIT = "ResultUnit";

    ///////////////////////
    // Operation Tags
    ///////////////////////
    public static final String TAG_NAME_SET = "Set";
    public static final String TAG_NAME_UNSET = "Unset";
    public static final String TAG_NAME_DELETE = "Delete";
    public static final String TAG_NAME_GET_NEXT = "GetNext";
    public static final String TAG_NAME_SUB_TREE = "SubTree";
    public static final String TAG_NAME_TARGET_KEY = "TargetKey";

    /**
     * Get and the data-area names after it, including the admin forms, are element names; changing
     * a literal changes the XML for every user of that constant.
     */
    public static final String TAG_NAME_GET = "Get";
    public static final String TAG_NAME_CONFIG = "Configuration";
    public static final String TAG_NAME_OPER = "Operational";
    public static final String TAG_NAME_ADMIN_OPER = "AdminOperational";
    public static final String TAG_NAME_ACTION = "Action";
    public static final String TAG_NAME_ADMIN_CONFIG = "AdminConfiguration";
    public static final String TAG_NAME_ADMIN_ACTION = "AdminAction";
    public static final String TAG_NAME_VALUE = "Value";
    public static final String TAG_NAME_NAMING = "Naming";
    public static final String TAG_NAME_NODETABLE = "NodeTable";
    public static final String TAG_NAME_LOCK = "Lock";
    public static final String TAG_NAME_UNLOCK = "Unlock";
    public static final String TAG_NAME_LOAD = "Load";
    public static final String TAG_NAME_SAVE = "Save";
    public static final String TAG_NAME_FILE = "File";
    public static final String TAG_NAME_COMMIT = "Commit";
    public static final String TAG_NAME_CLEAR = "Clear";
    public static final String TAG_NAME_ROLLBACK = "RollbackChanges";
    public static final String TAG_NAME_TO_COMMITID = "ToCommitID";
    public static final String TAG_NAME_GET_CONFIG_HISTORY = "GetConfigurationHistory";
    public static final String TAG_NAME_GET_CONFIG_SESSIONS = "GetConfigurationSessions";
    public static final String TAG_NAME_GET_COMMIT_LIST = "GetConfigurationCommitList";
    public static final String TAG_NAME_CLI = "CLI";
    public static final String TAG_NAME_INSTALL = "Install";
    public static final String TAG_NAME_ADMIN_INSTALL = "AdminInstall";
    public static final String TAG_NAME_ALPHADISPLAY = "AlphaDisplay";
    public static final String TAG_NAME_NODE = "Node";
    public static final String TAG_NAME_RACK = "Rack";
    public static final String TAG_NAME_SLOT = "Slot";
    public static final String TAG_NAME_INSTANCE = "Instance";
    /**
     * ATTR_NAME_MESSAGE below has this same text, so one word serves as an element name here and
     * as an attribute name there; the two stay in step only because both literals match.
     */
    public static final String TAG_NAME_MESSAGE = "Message";
    public static final String TAG_NAME_DISPLAYMODE = "DisplayMode";
    public static final String TAG_NAME_LOCKSTATUS = "LockStatus";



    ////////////////////////////
    // GetNext Attributes
    ////////////////////////////
    public static final String GET_NEXT_ATTR_NAME_ITERATOR_ID = "IteratorID";

    ////////////////////////////
    // Attributes
    ////////////////////////////
    public static final String ATTR_NAME_VERSION = "Version";
    public static final String ATTR_NAME_MODULE = "Module";
    /**
     * Unlike its neighbours this attribute name is all lower case, and it must stay that way
     * because attributes are looked up by their exact string.
     */
    public static final String ATTR_NAME_TYPE = "type";
    public static final String ATTR_NAME_CODE = "Code";
    public static final String ATTR_NAME_MESSAGE = "Message";
    public static final String ATTR_NAME_CONTENT = "Content";
    public static final String ATTR_NAME_MODE = "Mode";
    public static final String ATTR_NAME_KEEP_FAILED_CONFIG="KeepFailedConfig";
    public static final String ATTR_NAME_ROLLBACK_ONLY="RollbackOnly";
    public static final String ATTR_NAME_DETAIL="Detail";
    public static final String ATTR_IGNORE_OTHER_SESSIONS="IgnoreOtherSessions";
    /**
     * This is the literal that IgnoreOtherSessions carries when set; it has the same text as the
     * other "true" values below but is a separate constant.
     */
    public static final String ATTR_IGNORE_OTHER_SESSIONS_TRUE="true";

    ////////////////////////////
    // Attribute Values
    ////////////////////////////
    public static final String ATTR_VAL_CONTENT_ENTRIES = "Entries";
    /**
     * The ATTR_VAL_CONTENT values are in mixed case, while the SubTree content values further down
     * are upper case, so the two sets cannot be swapped.
     */
    public static final String ATTR_VAL_CONTENT_ALL = "All";
    public static final String ATTR_VAL_MODE_ATOMIC = "Atomic";
    public static final String ATTR_VAL_KEEP_FAILED_CONFIG_TRUE="true";
    public static final String ATTR_VAL_ROLLBACK_ONLY_TRUE="true";
    public static final String ATTR_VAL_DETAIL_TRUE="true";

    ////////////////////////////////////////////////
    // Attributes for <Get/> and SubTree 
    //     <Get TargetClass="abc" ...>
    //     <SubTree Content="ALL|PARTIAL|TOP"... >
    ///////////////////////////////////////////////
    public static final String GET_ATTR_NAME_TARGET_CLASS = "TargetClass";
    /**
     * TargetClass and AttList are attribute names on Get, as the example in the heading shows;
     * nothing here limits the values they may carry.
     */
    public static final String GET_ATTR_NAME_ATT_LIST = "AttList";

    ////////////////////////////
    // Attribute Values
    ////////////////////////////
    public static final String ATTR_ATT_LIST_VALUE_ALL = "ALL";
    /**
     * ATTR_ATT_LIST_VALUE_ALL and SUBTREE_CONTENT_TYPE_VALUE_ALL share the text "ALL" but are
     * separate constants, so changing one leaves the other as it is.
     */
    public static final String ATTR_ATT_LIST_VALUE_CONFIG = "CONFIG";
    public static final String ATTR_ATT_LIST_VALUE_KEY = "KEY";

    // SubTree
    public static final String SUBTREE_CONTENT_TYPE_VALUE_ALL = "ALL";
    /**
     * PARTIAL and TOP complete the three Content values listed in the heading's SubTree example.
     */
    public static final String SUBTREE_CONTENT_TYPE_VALUE_PARTIAL = "PARTIAL";
    public static final String SUBTREE_CONTENT_TYPE_VALUE_TOP = "TOP";
}
