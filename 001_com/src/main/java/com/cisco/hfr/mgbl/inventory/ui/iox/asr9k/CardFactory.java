/*
 * Chooses the CardGraphic subclass for a card from its slot ID and model name, and gives a short
 * text label for a card model. createCard first takes the chassis size and layout from the shelf
 * type. It then uses getLineCardSlotID to separate numeric line-card slots, which are chosen by
 * model name, from named slots matched against fixed RSP, fan-tray and power-module IDs.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.ASRPPCCard;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.ICardType;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.ShelfLayout;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * CardFactory.java Purpose:
 * 
 * The factory is used to choose the graphic that should be used for a particular
 * card.
 * 
 *
 */
public class CardFactory 
{
    private static ElementLogger mLogger = new ElementLogger("CardFactory");
    private final static int INVALID_LINE_CARD_ID = -1;
    private final static int CHASSIS_10_SLOTS = 10;
    private final static int CHASSIS_6_SLOTS = 6;
    /**
     * The asr9006 ShelfLayout means 6 line-card slots drawn horizontally; any other shelf means 10
     * slots drawn vertically. Returns null when a slot is neither an in-range number nor one of
     * the listed names, for example "7" on the 6-slot shelf, or "RSP2".
     */
    public static CardGraphic createCard(AbstractShelfLayout asl, ASRPPCCard m_cardModel)
    {

        CardGraphic graphic = null;
        int maxLineCardSlotID = CHASSIS_10_SLOTS;
        int layout = CardGraphic.LAYOUT_VERTICAL;

        if (asl instanceof ShelfLayout)
        {
            maxLineCardSlotID = CHASSIS_6_SLOTS;
            layout = CardGraphic.LAYOUT_HORIZONTAL;
        }            
        
        String id = m_cardModel.getSlotID();
        mLogger.writeDebugMessage("slotID=" + id);
        if (getLineCardSlotID(id, maxLineCardSlotID) != INVALID_LINE_CARD_ID)
        {
            String modelName = m_cardModel.getModelName();
            // A null model name means the slot is empty, and it gets a FillerCard. So does any
            // model name not listed here, including the SIP-700 and 2T20GE names in ICardType.
            if (modelName != null)
            {
                if (modelName.equals(ICardType.A9K_40GE_E) || modelName.equals(ICardType.A9K_40GE_B))
                {
                    graphic = new FortyGigaCard(asl, m_cardModel, layout);
                }
                else if (modelName.equals(ICardType.A9K_8T_4_E) || modelName.equals(ICardType.A9K_8T_4_B))
                {
                    // The 8T/4 and 8T models build the same TenGigaCard with 8; the 4T model uses
                    // 4.
                    graphic = new TenGigaCard(asl, m_cardModel, 8, layout);
                }
                else if (modelName.equals(ICardType.A9K_4T_E) || modelName.equals(ICardType.A9K_4T_B))
                {
                    graphic = new TenGigaCard(asl, m_cardModel, 4, layout);
                }
               else if (modelName.equals(ICardType.A9K_8T_E) || modelName.equals(ICardType.A9K_8T_B))
                {
                    graphic = new TenGigaCard(asl, m_cardModel, 8, layout);
                }
               else
               {
                   /* unknown card */
                   graphic = new FillerCard(asl, m_cardModel);
               }
            }
            else  /* card is not present */
            {
                graphic = new FillerCard(asl, m_cardModel);
            }
        }        
        else  /* card is not a line card. */
        {
            if (id.equals("RSP0") || id.equals("RSP1"))
            {
                graphic = new RSPCard(asl, m_cardModel);
            }
            else if (id.equals("FT0") || id.equals("FT1"))
            {
            	// Fan trays get this package's FanGraphic in the vertical layout and the asr9006
            	// FanGraphic in the horizontal layout.
            	if(layout==CardGraphic.LAYOUT_VERTICAL)
            		graphic = new FanGraphic(asl, m_cardModel);
            	else
            		graphic = new com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.FanGraphic(asl, m_cardModel);
            }
            else if (id.equals("PM0") || id.equals("PM1") || id.equals("PM2") ||
            		 id.equals("PM3") || id.equals("PM4") || id.equals("PM5"))
            {
                graphic = new PowerModuleGraphic(asl, m_cardModel);
            }
        }
        return graphic;
    }

    /**
     * Get a text description of the card.
     * @param component
     * @return
     */
    public static String getCardLabel(IManagedObject component)
    {
        // Anything that is not an ASRPPCCard, has no model name, or has an unlisted model gets
        // "UNK".
        if (component instanceof ASRPPCCard)
        {
            ASRPPCCard card = (ASRPPCCard) component;
            String modelName = card.getModelName();

            if (modelName != null)
            {
                if (modelName.equals(ICardType.A9K_40GE_E) || modelName.equals(ICardType.A9K_40GE_B))
                    return "40GE";
                else if (modelName.equals(ICardType.A9K_8T_4_E) || modelName.equals(ICardType.A9K_8T_4_B))
                    return "8T/4";
                else if (modelName.equals(ICardType.A9K_4T_E) || modelName.equals(ICardType.A9K_4T_B))
                    return "4T";
                else if (modelName.equals(ICardType.A9K_8T_E) || modelName.equals(ICardType.A9K_8T_B))
                    return "8T";
            }
        }
        return "UNK";
    }

    /**
     * return the slotID as an integer or -1 if the slot is not a line card.
     * The maxSlotID is used to determine how may slots are in the chassis.
     * @param slotID
     * @param maxSlotID
     * @return
     */
    public static int getLineCardSlotID(String slotID, int maxSlotID)
    {
        // The range is inclusive at both ends. With maxSlotID 6, "0" through "6" are accepted. "7"
        // and "-2" return -1, and so does a name such as "RSP0", whose parse fails and leaves -1.
        int id = INVALID_LINE_CARD_ID;
        try {
            id = Integer.parseInt(slotID);
        } catch (Exception e) {
            // ignore the exception.
        }
        if (id >= 0 && id <= maxSlotID)
            return id;

        return INVALID_LINE_CARD_ID;
    }
}
