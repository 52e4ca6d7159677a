/*
 * Defines named integer codes for GSR card, power supply and blower types, so other code can
 * compare a numeric card type against a name instead of a bare number. The class holds only public
 * static final int constants and has no state or methods. No two constants share a value.
 */
package com.cisco.hfr.mgbl.rackview.model;

/**
 * Card type information imported from the GSR
 * 
 */
public class CardTypes
{
    public static final int GSR_CARD_TYPE_UNPROGRAMMED_EEPROM = 0;
    public static final int GSR_MBUS_AGENT = 1;
    public static final int GSR_12_AC_PS = 2;
    public static final int GSR_8_AC_PS = 3;
    public static final int GSR_4_AC_PS = 4;
    public static final int GSR_12_DC_PS = 5;
    public static final int GSR_8_DC_PS = 6;
    public static final int GSR_4_DC_PS = 7;
    public static final int GSR_12_BLOWER = 8;
    /**
     * The codes are sparse: 9, 11, 12 and 14 to 16 have no constant here. A lookup that maps a
     * number back to a name must handle unnamed values rather than assume every number in a range
     * is listed.
     */
    public static final int GSR_4_BLOWER = 10;
    public static final int GSR_16_BLOWER = 13;
    /**
     * The CSC and SFC codes for one chassis size are not always adjacent. For example, CSC_GSR8 is
     * 20 while SFC_GSR8 is 22, so code must not derive one from the other by adding one.
     */
    public static final int GSR_CARD_TYPE_CSC_GSR12 = 17;
    public static final int GSR_CARD_TYPE_SFC = 18;
    public static final int GSR_CARD_TYPE_GSRP_CARD = 19;
    public static final int GSR_CARD_TYPE_CSC_GSR8 = 20;
    public static final int GSR_CARD_TYPE_CSC_GSR4 = 21;
    public static final int GSR_CARD_TYPE_SFC_GSR8 = 22;
    public static final int GSR_CARD_TYPE_CSC_GSR16 = 23;
    public static final int GSR_CARD_TYPE_SFC_GSR16 = 24;
    public static final int GSR_CARD_TYPE_CSC_GSR16_192 = 25;
    public static final int GSR_CARD_TYPE_SFC_GSR16_192 = 26;
    /**
     * From 33 upward the gaps continue (45, 48 to 50, 52, 55 and more are missing), so two
     * neighbouring constants cannot be assumed to differ by one.
     */
    public static final int GSR_CARD_TYPE_OC3_4P_POS = 33;
    public static final int GSR_CARD_TYPE_OC12_1P_POS = 34;
    public static final int GSR_CARD_TYPE_OC12_1P_ATM = 35;
    public static final int GSR_CARD_TYPE_OC12_1P_CH_DS3 = 36;
    public static final int GSR_CARD_TYPE_OC12_4P_POS_TTM = 37;
    public static final int GSR_CARD_TYPE_OC48_1P_POS_TTM = 38;
    public static final int GSR_CARD_TYPE_OC3_4P_ATM = 39;
    public static final int GSR_CARD_TYPE_OC12_4P_POS = 40;
    public static final int GSR_CARD_TYPE_OC48_1P_POS = 41;
    public static final int GSR_CARD_TYPE_OC12_2P_SSRP = 42;
    public static final int GSR_CARD_TYPE_1P_GE = 43;
    public static final int GSR_CARD_TYPE_OC12_1P_CH_STS3 = 44;
    public static final int GSR_CARD_TYPE_8P_FE = 46;
    public static final int GSR_CARD_TYPE_6P_DS3 = 47;
    public static final int GSR_CARD_TYPE_OC12_4P_ATM = 51;
    public static final int GSR_CARD_TYPE_OC12_1P_SSRP = 53;
    public static final int GSR_CARD_TYPE_12P_DS3 = 54;
    public static final int GSR_CARD_TYPE_OC3_8P_POS = 56;
    public static final int GSR_CARD_TYPE_OC3_16P_POS = 57;
    public static final int GSR_CARD_TYPE_OC48_1P_SSRP = 58;
    public static final int GSR_CARD_TYPE_BFR16_BUSBRD = 63;
    public static final int GSR_CARD_TYPE_BFR16_ALARM = 64;
    public static final int GSR_CARD_TYPE_CT3_6P = 65;
    public static final int GSR_CARD_TYPE_OC192_1P_POS_TTM = 66;
    public static final int GSR_CARD_TYPE_OC48_4P_POS = 67;
    public static final int GSR_CARD_TYPE_3P_GE = 68;
    public static final int GSR_CARD_TYPE_OC192_1P_POS = 69;
    public static final int GSR_CARD_TYPE_10P_GE = 72;
    public static final int GSR_CARD_TYPE_1P_10GE = 73;
    public static final int GSR_CARD_TYPE_6P_E3 = 89;
    public static final int GSR_CARD_TYPE_12P_E3 = 90;
    public static final int GSR_CARD_TYPE_32P_FE = 91;
    /**
     * 119 is the largest code in the class and the next lower one is 91, so a check that accepts
     * codes only up to 91 would miss this entry.
     */
    public static final int GSR_CARD_TYPE_DRP = 119;
}
