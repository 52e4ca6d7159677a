/*
 * Builds display-type strings for cards and SPAs by matching text in slot IDs and model names. A
 * rack-type prefix is found by walking up the parent chain. Both public methods start from UNKNOWN
 * and turn "/" and "-" in model names into "_" before matching. They then append the chosen type
 * after the prefix from getRackType.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.IRack;
import com.cisco.hfr.mgbl.model.IManagedObject;

public class ASRPPCElemConstants{
	
	private static final String DISPLAY_CARD_TYPE_UNKNOWN    = "UNKNOWN";
	private static final String DISPLAY_CARD_TYPE_RSP        = "RSP";
	private static final String DISPLAY_CARD_TYPE_FT         = "FT";
	private static final String DISPLAY_CARD_TYPE_PM         = "PM";
	private static final String DISPLAY_CARD_TYPE_40GE       = "40GE";
	private static final String DISPLAY_CARD_TYPE_4T         = "4T";
	private static final String DISPLAY_CARD_TYPE_8T_4       = "8T_4";
	private static final String DISPLAY_CARD_TYPE_8T         = "8T";
	
	private static final String DISPLAY_CARD_TYPE_2T20GE     = "2T20GE";
	private static final String DISPLAY_CARD_TYPE_16T_8      = "16T_8";
	private static final String DISPLAY_CARD_TYPE_SIP_700    = "SIP_700";
	
	private static final String DISPLAY_SPA_TYPE_2XCHOC12_DS0= "2XCHOC12_DS0";
	
	private static final String SPA_LOCATION_TOP             = "TOP_";
    private static final String SPA_LOCATION_BOTTOM          = "BOTTOM_";	
    
	public static final int INV_SUBCLASS_UNKNOWN_SLOT       =  0;
	public static final int INV_SUBCLASS_LC_SLOT            =  1;
	public static final int INV_SUBCLASS_FABRIC_SLOT        =  2;
	public static final int INV_SUBCLASS_CSC_SLOT           =  3;
	public static final int INV_SUBCLASS_ALARM_SLOT         =  4;
	public static final int INV_SUBCLASS_FAN_BLOWER_SLOT    =  5;
	public static final int INV_SUBCLASS_POWER_SUPPLY_SLOT  =  6;
	public static final int INV_SUBCLASS_SPABAY             =  7;
	public static final int SUBCLASS_BASE_FOR_LCS           = 32;
	
	public static final int INV_SUBCLASS_ASR_CARD_TYPE_UNPROGRAMMED_EEPROM  =   0;
	public static final int INV_SUBCLASS_ASR_CARD_TYPE_ASRP_CARD          =  19;
	public static final int INV_SUBCLASS_ASR_CARD_TYPE_PRP_CARD           =  96;
	public static final int INV_SUBCLASS_ASR_CARD_TYPE_DRP                = 153;
	
	/**
	 * Only the 2XCHOC12_DS0 family is recognised; any other model name, or a null one, leaves the
	 * type as UNKNOWN. Example: model "SPA-2XCHOC12/DS0" becomes "SPA_2XCHOC12_DS0", which
	 * matches, and slot "0" gives "TOP_2XCHOC12_DS0". Under a rack of type X the result is
	 * "_X_TOP_2XCHOC12_DS0".
	 */
	public static String getDisplaySpaType(ASRPPCSpa spa) {
		String displayType = DISPLAY_CARD_TYPE_UNKNOWN;
		
		String modelName = spa.getModelName();
		String cardType = null;
		
		if(modelName != null) {
			cardType = modelName.replace("/","_").replace("-","_");
		
	        if(cardType.indexOf(DISPLAY_SPA_TYPE_2XCHOC12_DS0) != -1) {
	        	cardType = DISPLAY_SPA_TYPE_2XCHOC12_DS0;
	        	// The slot ID must be non-null here; every slot other than "0" is treated as the
	        	// bottom position.
	        	if(spa.getSlotID().equals("0")) {
	        		cardType = SPA_LOCATION_TOP+cardType;
	        	}else {
	        		cardType = SPA_LOCATION_BOTTOM+cardType;
	        	}
	        	displayType = cardType;
	        }
		}
        // The rack prefix is added even when the type stays UNKNOWN, e.g. "_X_UNKNOWN", or just
        // "UNKNOWN" when no rack is found above.
        return getRackType(spa) + displayType;
	}
	
	/**
	 * The slot ID is checked before the model name, so a slot containing PM, FT or RSP wins
	 * whatever the model is. The slot ID must not be null.
	 */
	public static String getDisplayCardType(ASRPPCCard card) {
		String displayType = DISPLAY_CARD_TYPE_UNKNOWN;
		
		String slotID = card.getSlotID();
		String cardType = null;
		
    	if(slotID.indexOf("PM")!=-1) {
    		displayType = DISPLAY_CARD_TYPE_PM;
    	}else if(slotID.indexOf("FT")!=-1) {
    		displayType = DISPLAY_CARD_TYPE_FT;
    	}else if(slotID.indexOf("RSP")!=-1) {
    		displayType = DISPLAY_CARD_TYPE_RSP;
    	}else {
    	
			String modelName = card.getModelName();
			
			if(modelName != null) {
				cardType = modelName.replace("/","_").replace("-","_");
				
				// The tests run in order and the first match wins, so "8T_4" must stay ahead of
				// "8T". Example: "A9K-8T/4" becomes "A9K_8T_4", which also contains "8T" but is
				// reported as 8T_4.
				if(cardType.indexOf(DISPLAY_CARD_TYPE_40GE) != -1) {
					displayType = DISPLAY_CARD_TYPE_40GE;
				}else if(cardType.indexOf(DISPLAY_CARD_TYPE_4T) != -1) {
					displayType = DISPLAY_CARD_TYPE_4T;
				}else if(cardType.indexOf(DISPLAY_CARD_TYPE_8T_4) != -1) {
					displayType = DISPLAY_CARD_TYPE_8T_4;
				}else if(cardType.indexOf(DISPLAY_CARD_TYPE_8T) != -1) {
					displayType = DISPLAY_CARD_TYPE_8T;
				}else if(cardType.indexOf(DISPLAY_CARD_TYPE_2T20GE) != -1) {
					displayType = DISPLAY_CARD_TYPE_2T20GE;
				}else if(cardType.indexOf(DISPLAY_CARD_TYPE_16T_8) != -1) {
					displayType = DISPLAY_CARD_TYPE_16T_8;
				}else if(cardType.indexOf(DISPLAY_CARD_TYPE_SIP_700) != -1) {
					displayType = DISPLAY_CARD_TYPE_SIP_700;
				}
			}
    	}
    	
        return getRackType(card) + displayType;
	}
	
	/**
	 * Recurses through getParent until the first IRack ancestor and returns its type wrapped in
	 * underscores. With no rack ancestor it returns "", so the display type has no prefix.
	 */
	private static String getRackType(IManagedObject mgObj) {
		String rackType = "";
		
		IManagedObject mgParent = mgObj.getParent();
		
		if(mgParent instanceof IRack) {
			rackType = "_"+((IRack)mgParent).getRackType()+"_";
		}else if(mgParent != null){
			rackType = getRackType(mgParent);
		}
			
		return rackType;
	}

}
