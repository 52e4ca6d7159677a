package com.cisco.hfr.mgbl.model;

/**
 * Contains a set of static constants use by classes that provide implementation for application models
 * 
 */
public class ApplicationModelConstants
{
    /**
     * Negative, so it can never be mistaken for a valid row index.
     */
    public static final int INVALID_ROW = -1;

    public static final int INVALID_RECORD_TYPE = -2;

    public static final int DIFFERENT_RECORD_TYPES = 0;

    public static final int DIFFERENT_KEY_ATTRIBUTE = 1;

    public static final int DIFFERENT_NON_KEY_ATTRIBUTE = 2;

    public static final int DIFFERENT_NONE = 3;

    // Each record may be in different state which is compared with DB.
    // Following constants represent all possible states.

    /**
     * 'Value to indicate that the record is unchanged with respect to whats on the NE.'
     */
    public static final int RECORD_STATE_LOADED = 0x1;

    /**
     * RECORD_STATE_* values are plain codes, not bit flags: ADDED (3) equals LOADED | MODIFIED, so
     * compare them with == and never combine them.
     */
    public static final int RECORD_STATE_MODIFIED = 0x2;

    public static final int RECORD_STATE_ADDED = 3;

    public static final int RECORD_STATE_DELETED = 4;

    public static final int RECORD_STATE_UNCHANGED_KEY = 0;

    /**
     * For Retrieval of Records
     * 
     * Value is {@value}
     */
    public static final byte REQUEST_TYPE_GET = 0;

    /**
     * For Edit and Delete of Multiple Records
     * 
     * Value is {@value}
     */
    public static final byte REQUEST_TYPE_SET = 2;

    /**
     * For Delete of Multiple Records
     * 
     * Value is {@value}
     */
    public static final byte REQUEST_TYPE_DELETE = 4;

    /**
     * For Addition of Multiple Records
     * 
     * Value is {@value}
     */
    public static final byte REQUEST_TYPE_ADD = 6;

    /**
     * Three slash-ended segments of optional word characters ending in digits, then a number and
     * an optional dotted number; for example "Gi0/1/2/3.100" matches.
     */
    public static final String INTERFACE_NAME_RE = "(((\\s*\\w*\\d+)\\s*/){3}(\\s*\\d+)(\\.\\d+)?)";
}
