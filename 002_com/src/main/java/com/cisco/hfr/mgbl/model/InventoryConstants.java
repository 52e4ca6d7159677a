/*
 * Defines short type codes for inventory elements, from LR and rack down to slots, cards,
 * subslots, SPAs and SFPs, plus an admin type.
 */
package com.cisco.hfr.mgbl.model;

/**
 * @class InventoryConstants
 * @brief The InventoryConstants class is to contains inventory specific constants.
 */
public class InventoryConstants {

    /**
     * Negative marker for an unclassified element; known codes run from 1 to 11 with no gaps, so
     * it cannot clash.
     */
    public static final short TYPE_UNKNOWN = -1;
    public static final short TYPE_LR = 1;
    public static final short TYPE_RACK = 2;
    public static final short TYPE_SLOT = 3;
    public static final short TYPE_CARD = 4;
    public static final short TYPE_FAN = 5;
    public static final short TYPE_POWERSUPPLY = 6;
    public static final short TYPE_SUBSLOT = 7;
    public static final short TYPE_SPA = 8;
    public static final short TYPE_PORTSLOT = 9;
    public static final short TYPE_SFP = 10;
    public static final short TYPE_ADMIN = 11;


}
