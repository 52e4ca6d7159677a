/*
 * Maps raw module operational state strings to fixed display labels, matching exact codes or
 * substrings in a set order and passing unrecognised strings through unchanged.
 */
package com.cisco.hfr.mgbl.inventory.model;

public class State {

    public final static String OPER_STATE_STR_UNKNOWN = "Unknown";
    public final static String OPER_STATE_STR_BRINGDOWN = "Bring Down";
    public final static String OPER_STATE_STR_MBI_BOOTING = "MBI Booting";
    public final static String OPER_STATE_STR_RUNNING_MBI = "Running MBI";
    /**
     * Also used as the search substring for the running state, so a label that is already
     * formatted maps to itself.
     */
    public final static String OPER_STATE_STR_RUNNING_ENA = "IOS XR RUN";
    public final static String OPER_STATE_STR_UNPOWERED = "Unpowered";
    public final static String OPER_STATE_STR_ADMIN_DOWN = "Admin Down";
    public final static String OPER_STATE_STR_CARD_PRESENT = "Card Present";
    public final static String OPER_STATE_STR_ROMMON = "Rommon";
    public final static String OPER_STATE_STR_IOSXR_FAILURE = "IOS XR Failure";
    public final static String OPER_STATE_STR_OK = "OK";

   

    /**
     * Tests run top to bottom and the first hit wins, so a string holding both PRESENT and OK
     * yields Card Present; matching is case-sensitive, and a null argument throws a
     * NullPointerException.
     */
    static public String getModuleOperStatePrettyStr(String moduleOperState) {
        // The exact INV_CARD_ codes use underscores while the substrings use hyphens or spaces, so
        // INV_CARD_MBI_BOOTING needs its own equals test; for example MBI-RUNNING maps to Running
        // MBI.
        if (moduleOperState.equals("INV_CARD_BRINGDOWN") || moduleOperState.indexOf("BRINGDOWN") > -1) 
            return OPER_STATE_STR_BRINGDOWN;
        else if (moduleOperState.equals("INV_CARD_MBI_BOOTING") || moduleOperState.indexOf("MBI-BOOTING") > -1 ) 
            return OPER_STATE_STR_MBI_BOOTING;
        else if (moduleOperState.equals("INV_CARD_RUNNING_MBI") || moduleOperState.indexOf("MBI-RUNNING") > -1 )
            return OPER_STATE_STR_RUNNING_MBI;
        else if (moduleOperState.equals("INV_CARD_RUNNING_ENA") ||  moduleOperState.indexOf("IOS XR RUN") > -1 )
            return OPER_STATE_STR_RUNNING_ENA;
        else if (moduleOperState.equals("INV_CARD_UNPOWERED") || moduleOperState.indexOf("UNPOWERED") > -1)
            return OPER_STATE_STR_UNPOWERED;
        else if (moduleOperState.equals("INV_CARD_ADMIN_DOWN") || moduleOperState.indexOf("ADMIN DOWN") > -1)
            return OPER_STATE_STR_ADMIN_DOWN;
        else if (moduleOperState.equals("INV_CARD_PRESENT") || moduleOperState.indexOf("PRESENT") > -1)
            return OPER_STATE_STR_CARD_PRESENT;
        else if (moduleOperState.indexOf("IOS XR FAILURE") > -1)
        	return OPER_STATE_STR_IOSXR_FAILURE;
        else if (moduleOperState.indexOf("ROMMON") > -1)
        	return OPER_STATE_STR_ROMMON;
        else if (moduleOperState.equals("INV_CARD_OK") ||  moduleOperState.indexOf("OK") > -1)
            return OPER_STATE_STR_OK;
        else 
        	return moduleOperState;
       
    }

}
