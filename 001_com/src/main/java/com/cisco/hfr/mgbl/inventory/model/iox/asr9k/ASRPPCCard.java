/*
 * Card inventory object for this platform. It fills the inherited attribute holders from string
 * maps, reads its slot from the parent's object ID, and picks a model type label from the numeric
 * card type that the loader parses.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.IOXCard;
import com.cisco.hfr.mgbl.model.ElementLogger;

import java.util.HashMap;

public class ASRPPCCard extends IOXCard
{
    private ElementLogger mLogger = new ElementLogger("ASRPPCCard");
    @Override
    public void setBagAttributes(HashMap attr)
    {
        // IsFieldReplaceableUnit becomes a Boolean only when the key is present: new Boolean gives
        // true only for "true" in any letter case, and a missing key stays null. Every other
        // missing key is passed on as null.
        String isFru = (String)attr.get("IsFieldReplaceableUnit");
        mEntityAttributes.initialize((String)attr.get("Description"),
        (String)attr.get("VendorType"),
        (String)attr.get("Name"),
        (String)attr.get("SoftwareRevision"),
        (String)attr.get("FirmwareRevision"),
        (String)attr.get("HardwareRevision"),
        (String)attr.get("SerialNumber"),
        (String)attr.get("ManufacturerName"),
        (String)attr.get("ModelName"),
        (String)attr.get("Alias"),
        (String)attr.get("AssetIdentification"),
        isFru != null ? new Boolean(isFru) : null);
    }
    
    public String getSlotID()
    {
        String slotID = getParentID();
        
        // Keeps the text after the last dot of the parent ID; if the ID has no dot, lastIndexOf
        // gives -1 and the whole ID is returned.
        slotID = slotID.substring(slotID.lastIndexOf(".") + 1);

        return slotID;
    }
    
    @Override
    public void setFruBagAttributes(HashMap attr)
    {
        mFruAttributes.initialize((String)attr.get("ModuleOperationalState"));
    }
    
    /**
     * Type 96 cards arrive combined as (96 << 5) + subType, so dividing by 32 gives back 96 for
     * sub types 0 to 31; for example, 3098 / 32 = 96 gives "RP". A plain 96 with no parsed sub
     * type gives 96 / 32 = 3 and falls through to "RSP". Type 19 maps to "RP" and 153 to "DRP".
     */
    public void initializeModelType(int card_type)
    {
        mLogger.writeDebugMessage("In initializeModelType() : Card Type : " + card_type);
        int t = card_type / 32;
        int s = card_type & 0x020;
        if (t == 96)		//	card type with sub type
        {
            mModelType = "RP";
        } 
        else if (card_type == 19)
        {
            mModelType = "RP";
        }
        else if (card_type == 153)
        {
            mModelType = "DRP";
        }
        else								//	default to RSP
        {
            mModelType = "RSP";
        }
        mLogger.writeDebugMessage("Exiting initializeModelType() : Constants setup are : " +
                                   "(a)mModelType = " + mModelType 
                                   );
     }
    
    @Override
    public String getModelType()
    {
        // Returns the display label that ASRPPCElemConstants gives for this card, not mModelType
        // itself.
        return ASRPPCElemConstants.getDisplayCardType(this);
    }

}
