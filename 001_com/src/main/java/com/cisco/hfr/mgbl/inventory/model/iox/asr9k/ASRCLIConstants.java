/*
 * Fixed text markers for parsing device command output: the "RACK " and "SLOT " line prefixes and
 * the " : " and "/" separators.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

public final class ASRCLIConstants
{
    public static final String RACK_START_STR = "RACK ";
    public static final String SLOT_START_STR = "SLOT ";
    
    public static final String SH_DIAGS_NODE_SEPARATOR_STR = " : ";
    public static final String NODE_ID_SEPARATOR_STR = "/";
}
