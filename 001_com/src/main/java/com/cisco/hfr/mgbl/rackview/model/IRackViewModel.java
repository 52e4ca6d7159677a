package com.cisco.hfr.mgbl.rackview.model;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.inventory.model.IRack;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.HashMap;

/**
 * Defines the UI RackView Model Interface.
 * 
 */
public interface IRackViewModel extends IModel
{
    /**
     * In RackViewModel, each id is matched as a substring of object IDs.
     */
    IRack[] getRacks(String rackId[]);

    IManagedObject getCard(String cardId);

    IAlarmMessage[] getAlarms(String[] rackId);

    String[] getInterfaces(String[] interfaceIds);
    
    /**
     * @param cardId 
     * 
     * @return Returns a hashmap with currently alphanumeric display information (AlphaNumericDisplayInfo)
     */
    HashMap getAlphaNumericDisplayInfo(String[] cardId);
    
    /**
     * Keyed by card in the same way as getAlphaNumericDisplayInfo. RackViewModel returns null.
     */
    HashMap getLEDInfo(String[] cardId);
    
    /**
     * Set the alpha numeric display information
     * @param cardId 
     * @param ANDDisplayInfo
     * @return integer success value
     */
    int setAlphaNumericDisplayInfo(String cardId, IAlphaNumericDisplayInfo ANDDisplayInfo);
}
