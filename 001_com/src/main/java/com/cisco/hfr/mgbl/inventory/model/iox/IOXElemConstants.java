/*
 * Integer codes for inventory entities: major classes, a few SPA card subclasses and pluggable
 * transceiver types, plus SFP_NAMES, a map from boxed transceiver codes to display labels. The int
 * constants are compile-time constants, so other classes embed their values when compiled, while
 * the map is built once by the static block when the class is initialized. A caller holding a
 * transceiver code wraps it as an Integer, looks it up in SFP_NAMES and casts the Object result to
 * String. Codes 0 through 114 and 65535 each have exactly one label, and any other code yields
 * null.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import java.util.HashMap;

/**
 * Every member is static, so nothing here depends on an instance of the class.
 */
public class IOXElemConstants 
{

	/**
	 * Both unknown markers are -1, below every positive class and subclass code in this file, so a
	 * test against -1 can never match a real type.
	 */
	public static final int INV_UNKNOWN_MAJOR_TYPE        = -1;
	public static final int INV_UNKNOWN_MINOR_TYPE        = -1;

	/**
	 * Major class codes run 1 through 9 without gaps and then jump to 13 for ports; 10, 11 and 12
	 * have no constant here, so a range check of 1 to 9 leaves ports out.
	 */
	public static final int INV_MAJORCLASS_RACK      	    = 1;
	public static final int INV_MAJORCLASS_SLOT          = 2;
	public static final int INV_MAJORCLASS_CARD          = 3;
	public static final int INV_MAJORCLASS_FAN           = 4;
	public static final int INV_MAJORCLASS_PWRSPLY       = 5;
	public static final int INV_MAJORCLASS_PLIM          = 6;
	public static final int INV_MAJORCLASS_MODULE        = 7;
	public static final int INV_MAJORCLASS_SENSOR        = 8;
	public static final int INV_MAJORCLASS_SUBMODULE     = 9;
	public static final int INV_MAJORCLASS_PORT          = 13;
	/* PoS SRP OC192 SPA */
	public static final int INV_SUBCLASS_SPA_TYPE_POS_SRP_OC192_XFP   = 1100;
	public static final int INV_SUBCLASS_SPA_TYPE_POS_SRP_OC192_SR    = 0x7EC0;
	/**
	 * Subclass codes are fixed identifiers, not ordered ranges: the POS SRP OC192 values and the
	 * Ethernet ones below interleave (1014, 1100, 1101 and so on), so match each one by equality.
	 */
	public static final int INV_SUBCLASS_SPA_TYPE_POS_SRP_OC192 	   = 1014;
	
	/* Ethernet SPAs */
	public static final int INV_SUBCLASS_SPA_TYPE_ETHER_10xGE 	= 1101;
	/**
	 * Ethernet SPA codes 1101 to 1103 are consecutive but 1155 and 1192 are not, and 1100 in
	 * between belongs to the POS SRP group, so no single range identifies the Ethernet SPAs.
	 */
	public static final int INV_SUBCLASS_SPA_TYPE_ETHER_5xGE 	= 1102;
	public static final int INV_SUBCLASS_SPA_TYPE_ETHER_8xGE 	= 1103;
	public static final int INV_SUBCLASS_SPA_TYPE_ETHER_2xGE 	= 1192;
	public static final int INV_SUBCLASS_SPA_TYPE_ETHER_1x10GE 	= 1155;

	/**
	 * Like the other subclass codes it must be compared for equality; 1088 falls between 1014 and
	 * 1100 and belongs to neither group.
	 */
	public static final int INV_SUBCLASS_SPA_TYPE_POS_4xOC3 = 1088;
	


	
	/**
	 * XCVR types for SPA transceivers.
	 */
	public static final int DEV_XCVR_TYPE_UNKNOWN = 0;
	/**
	 * Transceiver codes run from 0 to 114 with no gap or repeat, and SFP_NAMES holds a label for
	 * every one of them, so adding a type means adding both a constant and a matching put in the
	 * static block.
	 */
	public static final int DEV_XCVR_TYPE_OC3_SR_1_MM = 1;
	public static final int DEV_XCVR_TYPE_OC3_SR_1 = 2;
	public static final int DEV_XCVR_TYPE_OC3_IR_1 = 3;
	public static final int DEV_XCVR_TYPE_OC3_IR_2 = 4;
	public static final int DEV_XCVR_TYPE_OC3_LR_1 = 5;
	public static final int DEV_XCVR_TYPE_OC3_LR_2 = 6;
	public static final int DEV_XCVR_TYPE_OC3_LR_3 = 7;
	public static final int DEV_XCVR_TYPE_OC12_SR_1_MM = 8;
	public static final int DEV_XCVR_TYPE_OC12_SR_1 = 9;
	public static final int DEV_XCVR_TYPE_OC12_IR_1 = 10;
	public static final int DEV_XCVR_TYPE_OC12_IR_2 = 11;
	public static final int DEV_XCVR_TYPE_OC12_LR_1 = 12;
	public static final int DEV_XCVR_TYPE_OC12_LR_2 = 13;
	public static final int DEV_XCVR_TYPE_OC12_LR_3 = 14;
	public static final int DEV_XCVR_TYPE_OC3_OC12_SR_1_MM = 15;
	public static final int DEV_XCVR_TYPE_OC3_OC12_SR_1 = 16;
	public static final int DEV_XCVR_TYPE_OC3_OC12_IR_1 = 17;
	public static final int DEV_XCVR_TYPE_OC3_OC12_IR_2 = 18;
	/**
	 * Gigabit Ethernet codes 19 to 26 get short labels of the form "GE SX".
	 */
	public static final int DEV_XCVR_TYPE_GE_SX = 19;
	public static final int DEV_XCVR_TYPE_GE_LX = 20;
	public static final int DEV_XCVR_TYPE_GE_DX = 21;
	public static final int DEV_XCVR_TYPE_GE_HX = 22;
	public static final int DEV_XCVR_TYPE_GE_ZX = 23;
	public static final int DEV_XCVR_TYPE_GE_VX = 24;
	public static final int DEV_XCVR_TYPE_GE_CX = 25;
	public static final int DEV_XCVR_TYPE_GE_T = 26;
	/**
	 * Codes 27 to 34 are CWDM types labelled "GE CWDM" plus the number in the constant's name,
	 * stepping by 20 from 1470 to 1610.
	 */
	public static final int DEV_XCVR_TYPE_CWDM_1470 = 27;
	public static final int DEV_XCVR_TYPE_CWDM_1490 = 28;
	
	public static final int DEV_XCVR_TYPE_CWDM_1510 = 29;
	public static final int DEV_XCVR_TYPE_CWDM_1530 = 30;
	public static final int DEV_XCVR_TYPE_CWDM_1550 = 31;
	public static final int DEV_XCVR_TYPE_CWDM_1570 = 32;
	public static final int DEV_XCVR_TYPE_CWDM_1590 = 33;
	public static final int DEV_XCVR_TYPE_CWDM_1610 = 34;
	/**
	 * Codes 35 to 40 are labelled with both an OC48 and an STM16 name; 41 to 46 and 47 to 52
	 * repeat the same six reach grades as Multi-Rate and Multi-Rate [RS] variants.
	 */
	public static final int DEV_XCVR_TYPE_OC48_SR = 35;
	public static final int DEV_XCVR_TYPE_OC48_IR_1 = 36;
	public static final int DEV_XCVR_TYPE_OC48_IR_2 = 37;
	public static final int DEV_XCVR_TYPE_OC48_LR_1 = 38;
	public static final int DEV_XCVR_TYPE_OC48_LR_2 = 39;
	public static final int DEV_XCVR_TYPE_OC48_LR_3 = 40;
	public static final int DEV_XCVR_TYPE_MR_OC48_SR = 41;
	public static final int DEV_XCVR_TYPE_MR_OC48_IR_1 = 42;
	public static final int DEV_XCVR_TYPE_MR_OC48_IR_2 = 43;
	public static final int DEV_XCVR_TYPE_MR_OC48_LR_1 = 44;
	public static final int DEV_XCVR_TYPE_MR_OC48_LR_2 = 45;
	public static final int DEV_XCVR_TYPE_MR_OC48_LR_3 = 46;
	public static final int DEV_XCVR_TYPE_MR_RS_OC48_SR = 47;
	public static final int DEV_XCVR_TYPE_MR_RS_OC48_IR_1 = 48;
	public static final int DEV_XCVR_TYPE_MR_RS_OC48_IR_2 = 49;
	public static final int DEV_XCVR_TYPE_MR_RS_OC48_LR_1 = 50;
	public static final int DEV_XCVR_TYPE_MR_RS_OC48_LR_2 = 51;
	public static final int DEV_XCVR_TYPE_MR_RS_OC48_LR_3 = 52; 
	/**
	 * Codes 53 to 56 carry labels that follow neither the OC nor the GE pattern of their
	 * neighbours.
	 */
	public static final int DEV_XCVR_TYPE_1200_MX_SN_I = 53;
	public static final int DEV_XCVR_TYPE_1200_SM_LL_L = 54;
	public static final int DEV_XCVR_TYPE_1550_ER = 55;
	public static final int DEV_XCVR_TYPE_1300_IR = 56;
	/**
	 * Codes 57 to 68 form three sets: single-standard 10GBASE labels, OC192 combined with 10GBASE,
	 * and merged labels such as "10GBASE-SR/SW" for 66 to 68.
	 */
	public static final int DEV_XCVR_TYPE_10GE_SR = 57;
	public static final int DEV_XCVR_TYPE_10GE_LR = 58;
	public static final int DEV_XCVR_TYPE_10GE_ER = 59;
	public static final int DEV_XCVR_TYPE_10GE_SW = 60;
	public static final int DEV_XCVR_TYPE_10GE_LW = 61;
	public static final int DEV_XCVR_TYPE_10GE_EW = 62; 
	public static final int DEV_XCVR_TYPE_OC192_10GE_S = 63;
	public static final int DEV_XCVR_TYPE_OC192_10GE_L = 64;
	public static final int DEV_XCVR_TYPE_OC192_10GE_E = 65;
	public static final int DEV_XCVR_TYPE_10GE_S = 66;
	public static final int DEV_XCVR_TYPE_10GE_L = 67;
	public static final int DEV_XCVR_TYPE_10GE_E =  68; 
	/**
	 * Codes 69 to 89 pair OC192 with STM48 grades from the I-64, S-64, L-64 and V-64 series; the
	 * R, A, B and C suffixes become lowercase letters in the labels.
	 */
	public static final int DEV_XCVR_TYPE_OC192_I64_1R = 69;
	public static final int DEV_XCVR_TYPE_OC192_I64_1 = 70;
	public static final int DEV_XCVR_TYPE_OC192_I64_2R = 71;
	public static final int DEV_XCVR_TYPE_OC192_I64_2 = 72;
	public static final int DEV_XCVR_TYPE_OC192_I64_3 = 73;
	public static final int DEV_XCVR_TYPE_OC192_I64_5 = 74;
	public static final int DEV_XCVR_TYPE_OC192_S64_1 = 75;
	public static final int DEV_XCVR_TYPE_OC192_S64_2A = 76;
	public static final int DEV_XCVR_TYPE_OC192_S64_2B = 77;
	public static final int DEV_XCVR_TYPE_OC192_S64_3A = 78;
	public static final int DEV_XCVR_TYPE_OC192_S64_3B = 79;
	public static final int DEV_XCVR_TYPE_OC192_S64_5A = 80;
	public static final int DEV_XCVR_TYPE_OC192_S64_5B = 81;
	public static final int DEV_XCVR_TYPE_OC192_L64_1 = 82;
	public static final int DEV_XCVR_TYPE_OC192_L64_2A = 83;
	public static final int DEV_XCVR_TYPE_OC192_L64_2B = 84;
	public static final int DEV_XCVR_TYPE_OC192_L64_2C = 85;
	public static final int DEV_XCVR_TYPE_OC192_L64_3  = 86;
	public static final int DEV_XCVR_TYPE_OC192_V64_2A = 87;
	public static final int DEV_XCVR_TYPE_OC192_V64_2B = 88;
	public static final int DEV_XCVR_TYPE_OC192_V64_3  = 89;
	/**
	 * Codes 90 to 101 carry MSA300 OC192 labels, and 102 between this set and the OC768 set has a
	 * label without that prefix.
	 */
	public static final int DEV_XCVR_TYPE_OC192_VSR1 = 90;
	public static final int DEV_XCVR_TYPE_OC192_VSR2 = 91;
	public static final int DEV_XCVR_TYPE_OC192_SR1  = 92;
	public static final int DEV_XCVR_TYPE_OC192_SR2  = 93;
	public static final int DEV_XCVR_TYPE_OC192_IR1  = 94;
	public static final int DEV_XCVR_TYPE_OC192_IR2  = 95;
	public static final int DEV_XCVR_TYPE_OC192_LR1  = 96;
	public static final int DEV_XCVR_TYPE_OC192_LR2  = 97;
	public static final int DEV_XCVR_TYPE_OC192_ELR1 = 98;
	public static final int DEV_XCVR_TYPE_OC192_ELR2 = 99;
	public static final int DEV_XCVR_TYPE_OC192_ULR1 = 100;
	public static final int DEV_XCVR_TYPE_OC192_ULR2 = 101;
	public static final int DEV_XCVR_TYPE_OC192_VSR  = 102;
	/**
	 * Codes 103 to 114 pair OC768 with STM192 and use the same twelve reach names, in the same
	 * order, as 90 to 101.
	 */
	public static final int DEV_XCVR_TYPE_OC768_VSR1 = 103;
	public static final int DEV_XCVR_TYPE_OC768_VSR2 = 104;
	public static final int DEV_XCVR_TYPE_OC768_SR1  = 105;
	public static final int DEV_XCVR_TYPE_OC768_SR2  = 106;
	public static final int DEV_XCVR_TYPE_OC768_IR1  = 107;
	public static final int DEV_XCVR_TYPE_OC768_IR2  = 108;
	public static final int DEV_XCVR_TYPE_OC768_LR1  = 109;
	public static final int DEV_XCVR_TYPE_OC768_LR2  = 110;
	public static final int DEV_XCVR_TYPE_OC768_ELR1 = 111;
	public static final int DEV_XCVR_TYPE_OC768_ELR2 = 112;
	public static final int DEV_XCVR_TYPE_OC768_ULR1 = 113;
	public static final int DEV_XCVR_TYPE_OC768_ULR2 = 114;
	
    /**
     * 65535 is the largest unsigned 16-bit value and lies far above 114; it gets the same label as
     * code 0, and every code from 115 to 65534 has no entry.
     */
    public static final int MAX_DEV_XCVR_TYPE 	= 65535;
    
    /**
     * Declared as a raw HashMap, so get returns Object and callers must cast to String. Keys are
     * Integer objects compared with equals, so a Long holding the same number finds nothing:
     * get(new Integer(19)) returns "GE SX" while get(new Long(19)) returns null.
     */
    public static final HashMap   SFP_NAMES = new HashMap();

    
    /**
     * Runs once when the class is initialized. Reading an int constant such as DEV_XCVR_TYPE_GE_SX
     * from another class does not trigger it, because the value is inlined, but the first access
     * to SFP_NAMES does, so the map is full before any lookup.
     */
    static
    {
        // Code 0 and MAX_DEV_XCVR_TYPE share this label, so the text alone cannot tell them apart.
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_UNKNOWN),        "Unknown pluggable optics");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_SR_1_MM),    "OC3 SR-1/STM1 MM");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_SR_1),       "OC3 SR-1/STM1 I-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_IR_1),       "OC3 IR-1/STM1 S-1.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_IR_2),       "OC3 IR-2/STM1 S-1.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_LR_1),       "OC3 LR-1/STM1 L-1.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_LR_2),       "OC3 LR-2/STM1 L-1.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_LR_3),       "OC3 LR-3/STM1 L-1.3");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_SR_1_MM),   "OC12 SR-1/STM4 MM");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_SR_1),      "OC12 SR-1/STM4 I-4");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_IR_1),      "OC12 IR-1/STM4 S-4.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_IR_2),      "OC12 IR-2/STM4 S-4.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_LR_1),      "OC12 LR-1/STM4 L-4.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_LR_2),      "OC12 LR-2/STM4 L-4.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC12_LR_3),      "OC12 LR-3/STM4 L-4.3");
        // Dual-rate codes 15 to 18 reuse the OC3 and OC12 reach grade names in their labels but
        // have codes of their own.
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_OC12_SR_1_MM),      "Dual-Rate OC3/12 MM");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_OC12_SR_1),         "Dual-Rate OC3/12 SR-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_OC12_IR_1),         "Dual-Rate OC3/12 IR-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC3_OC12_IR_2),         "Dual-Rate OC3/12 IR-2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_SX),          "GE SX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_LX),          "GE LX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_DX),          "GE DX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_HX),          "GE HX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_ZX),          "GE ZX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_VX),          "GE VX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_CX),          "GE CX");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_GE_T),           "GE T");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1470),           "GE CWDM 1470");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1490),           "GE CWDM 1490");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1510),           "GE CWDM 1510");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1530),           "GE CWDM 1530");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1550),           "GE CWDM 1550");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1570),           "GE CWDM 1570");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1590),           "GE CWDM 1590");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_CWDM_1610),           "GE CWDM 1610");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC48_SR),        "OC48 SR/STM16 I-16");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC48_IR_1),      "OC48 IR-1/STM16 S-16.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC48_IR_2),      "OC48 IR-2/STM16 S-16.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC48_LR_1),      "OC48 LR-1/STM16 L-16-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC48_LR_2),      "OC48 LR-2/STM16 L-16.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC48_LR_3),      "OC48 LR-3/STM16 L-16.3");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_OC48_SR),     "Multi-Rate OC48/STM16 SR");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_OC48_IR_1),   "Multi-Rate OC48/STM16 IR-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_OC48_IR_2),   "Multi-Rate OC48/STM16 IR-2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_OC48_LR_1),   "Multi-Rate OC48/STM16 LR-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_OC48_LR_2),   "Multi-Rate OC48/STM16 LR-2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_OC48_LR_3),   "Multi-Rate OC48/STM16 LR-3");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_RS_OC48_SR),  "Multi-Rate OC48/STM16 [RS] SR");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_RS_OC48_IR_1),"Multi-Rate OC48/STM16 [RS] IR-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_RS_OC48_IR_2),"Multi-Rate OC48/STM16 [RS] IR-2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_RS_OC48_LR_1),"Multi-Rate OC48/STM16 [RS] LR-1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_RS_OC48_LR_2),"Multi-Rate OC48/STM16 [RS] LR-2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_MR_RS_OC48_LR_3),"Multi-Rate OC48/STM16 [RS] LR-3");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_1200_MX_SN_I),	"1200-MX-SN-I");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_1200_SM_LL_L),	"1200-SM-LL-L");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_1550_ER),		"Extended Reach 1550 nm");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_1300_IR),		"Intermediate Reach 1300 nm FP");
        
        // From here the labels use standard 10GBASE names rather than an OC rate paired with an
        // STM name.
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_SR),		"10GBASE-SR");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_LR),		"10GBASE-LR");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_ER),		"10GBASE-ER");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_SW),		"10GBASE-SW");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_LW),		"10GBASE-LW");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_EW),		"10GBASE-EW");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_10GE_S),        "OC192 + 10GBASE-S");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_10GE_L),        "OC192 + 10GBASE-L");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_10GE_E),        "OC192 + 10GBASE-E");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_S),		        "10GBASE-SR/SW");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_L),		        "10GBASE-LR/LW");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_10GE_E),			    "10GBASE-ER/EW");
        // Each label from here to the V-64.3 entry reads "OC192/STM48" followed by a grade.
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_I64_1R),        "OC192/STM48 I-64.1r");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_I64_1),         "OC192/STM48 I-64.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_I64_2R),        "OC192/STM48 I-64.2r");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_I64_2),         "OC192/STM48 I-64.2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_I64_3),         "OC192/STM48 I-64.3");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_I64_5),         "OC192/STM48 I-64.5");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_1),         "OC192/STM48 S-64.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_2A),        "OC192/STM48 S-64.2a");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_2B),        "OC192/STM48 S-64.2b");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_3A),        "OC192/STM48 S-64.3a");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_3B),        "OC192/STM48 S-64.3b");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_5A),        "OC192/STM48 S-64.5a");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_S64_5B),        "OC192/STM48 S-64.5b");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_L64_1),         "OC192/STM48 L-64.1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_L64_2A),        "OC192/STM48 L-64.2a");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_L64_2B),        "OC192/STM48 L-64.2b");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_L64_2C),        "OC192/STM48 L-64.2c");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_L64_3),         "OC192/STM48 L-64.3");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_V64_2A),        "OC192/STM48 V-64.2a");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_V64_2B),        "OC192/STM48 V-64.2b");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_V64_3),         "OC192/STM48 V-64.3");
        
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_VSR1          ), "MSA300 OC192/STM48 VSR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_VSR2          ), "MSA300 OC192/STM48 VSR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_SR1           ), "MSA300 OC192/STM48 SR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_SR2           ), "MSA300 OC192/STM48 SR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_IR1           ), "MSA300 OC192/STM48 IR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_IR2           ), "MSA300 OC192/STM48 IR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_LR1           ), "MSA300 OC192/STM48 LR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_LR2           ), "MSA300 OC192/STM48 LR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_ELR1          ), "MSA300 OC192/STM48 ELR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_ELR2          ), "MSA300 OC192/STM48 ELR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_ULR1          ), "MSA300 OC192/STM48 ULR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_ULR2          ), "MSA300 OC192/STM48 ULR2");
        // Code 102 is the only entry in this stretch without the MSA300 prefix.
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC192_VSR	         ), "VSC7166 OC192 VSR");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_VSR1          ), "MSA300 OC768/STM192 VSR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_VSR2          ), "MSA300 OC768/STM192 VSR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_SR1           ), "MSA300 OC768/STM192 SR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_SR2           ), "MSA300 OC768/STM192 SR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_IR1           ), "MSA300 OC768/STM192 IR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_IR2           ), "MSA300 OC768/STM192 IR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_LR1           ), "MSA300 OC768/STM192 LR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_LR2           ), "MSA300 OC768/STM192 LR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_ELR1          ), "MSA300 OC768/STM192 ELR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_ELR2          ), "MSA300 OC768/STM192 ELR2");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_ULR1          ), "MSA300 OC768/STM192 ULR1");
        SFP_NAMES.put(new Integer (DEV_XCVR_TYPE_OC768_ULR2          ), "MSA300 OC768/STM192 ULR2");
        
        
        // Each put uses a distinct key, so none replaces another, and the map ends with 116
        // entries; if two constants ever shared a value, the later put would quietly overwrite the
        // earlier label.
        SFP_NAMES.put(new Integer (MAX_DEV_XCVR_TYPE),            "Unknown pluggable optics");
    }

}
