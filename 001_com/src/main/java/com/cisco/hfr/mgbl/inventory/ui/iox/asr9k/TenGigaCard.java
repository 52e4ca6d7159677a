/*
 * Draws a 10-gig line card with 4 or 8 GigaPort graphics. Each port is tied to the port entity
 * found in EntityTableModel by an object ID built from its index and the card's object ID. The
 * constructor works out port positions from the card painter's mini metrics. paintIcon draws the
 * card body and then the ports, getTooltipText prefers the port under the mouse, and dispose
 * releases the ports. Any other port count leaves an array of nulls, which paint, tooltip and
 * dispose skip.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

public class TenGigaCard extends CardGraphic
{
	public static final int NUM_PORT_4 = 4;
	public static final int NUM_PORT_8 = 8;
    
    private PortGraphic[] mPortGraphics = null;
    private int mNumPorts = 0;

    public TenGigaCard(AbstractShelfLayout shelfLayout, IManagedObject cardModel, int numPorts, int portMode)
    {
        super(shelfLayout, cardModel);
        mNumPorts = numPorts;
        // The array is sized before the count is checked, so an unsupported count still gets an
        // array of that length, filled with nulls.
        mPortGraphics = new PortGraphic[mNumPorts];

        if (numPorts != NUM_PORT_4 && numPorts != NUM_PORT_8)
        {
            return;
        }

        ModelManager manager = ModelManager.instance();
        EntityTableModel entityModel = null;
        try
        {
            // On failure the stack trace is printed and construction continues with entityModel
            // still null.
            entityModel = (EntityTableModel)manager.getModelByName("EntityTableModel");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        int opticonYSpacing = 0;
        int opticonYOffset = 0;
        int portWidth = 0;
        int portHeight = 0;
        int mCols = 0;
        int portMode2d = 0;

        int acPortPos = 0;

        int index = 0;
        String parentExtKey = mCardModel.getObjectID();

        // Both counts use the same mini metrics and port mode 1. The 8-port case differs only in
        // turning on the right-hand offset, with mCols = 4.
        if (mNumPorts == NUM_PORT_4)
        {
            opticonYOffset = mCardPainter.getMiniOpticonYOffset();
            opticonYSpacing = mCardPainter.getMiniOpticonYSpacing();
            portWidth = mCardPainter.getMiniPortWidth();
            portHeight = mCardPainter.getMiniPortHeight();
            acPortPos = 0;
            portMode2d = 1;
        }
        else if (mNumPorts == NUM_PORT_8)
        {
            opticonYOffset = mCardPainter.getMiniOpticonYOffset();
            opticonYSpacing = mCardPainter.getMiniOpticonYSpacing();
            portWidth = mCardPainter.getMiniPortWidth();
            portHeight = mCardPainter.getMiniPortHeight();
            acPortPos = 1;
            mCols = mNumPorts / 2;
            portMode2d = 1;
        }

        for (int i = 0; i < mNumPorts; i++)
        {
            int opticonX = 0;
            int opticonY = 0;
            int offsetRight = 0;
            // For 8 ports, indexes 4 to 7 shift by twice the gap between ports. With spacing 20
            // and port height 14 that is 12 px, splitting the ports into two groups of four. With
            // 4 ports acPortPos is 0, so no shift applies.
            if (acPortPos != 0 && i >= mCols)   // for RH cols 
            {
            	offsetRight = (mCardPainter.getMiniOpticonYSpacing() - mCardPainter.getMiniPortHeight()) * 2;
            	
            }
        
	        // For the asr9006 painter the ports run horizontally at y 8. Otherwise x steps by the
	        // X spacing and y carries the Y offset, spacing and right-hand shift.
	        if (mCardPainter instanceof com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.CardPainter){
	            opticonX = opticonYOffset + opticonYSpacing * i + offsetRight;
	            opticonY = 8;
	        }
	        else {
	            opticonX = mCardPainter.getMultiPortOpticonXOffset() + mCardPainter.getOpticonXSpacing() * i;
	            opticonY = opticonYOffset + opticonYSpacing * i + offsetRight;
	        }
            index = i;
            // The ID combines type 10, the port index as a string and the card's object ID;
            // whatever object the lookup returns is handed to the GigaPort.
            IManagedObject portTable = entityModel.getObjectByID(ObjectIDUtils.getObjectID((short) 10, String.valueOf(index), parentExtKey));
            mPortGraphics[i] = new GigaPort(this, portTable, opticonX, opticonY, portWidth, portHeight, portMode2d);
        }
    }

    @Override
    public String getCardLabel()
    {
        // The label comes from CardFactory rather than from the slot ID.
        return CardFactory.getCardLabel(mCardModel);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int arg2, int arg3)
    {
        super.paintIcon(c, g, arg2, arg3);

        Graphics2D g2d = (Graphics2D)g;
        for (int i = 0; i < mPortGraphics.length; i++)
        {
            if (mPortGraphics[i] != null)
            {
                mPortGraphics[i].draw(g2d);
            }
        }
    }

    /**
     * Returns the tooltip of the port under the mouse, otherwise the card's tooltip.
     * 
     * @return tooltip text, or an empty string on failure
     */
    @Override
    public String getTooltipText(MouseEvent e)
    {
        try
        {
            for (int i = 0; i < mPortGraphics.length; i++)
            {
                // The first port whose bounds contain the mouse point supplies the tooltip;
                // otherwise the card's own tooltip is used. Any exception yields an empty string.
                if (mPortGraphics[i] != null && mPortGraphics[i].contains(e.getPoint()))
                {
                    return mPortGraphics[i].getTooltipText();
                }
            }
            return super.getTooltipText(e);
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    /**
     * This method should release any memory allocated but unneeded by this object.
     */
    @Override
    public void dispose()
    {
        for (int i = 0; i < mPortGraphics.length; i++)
        {
            // Entries can be null when the port count was unsupported, so only built ports are
            // disposed, but every slot is cleared before the superclass is disposed.
            if (mPortGraphics[i] != null)
            {
                mPortGraphics[i].dispose();
            }
            mPortGraphics[i] = null;
        }

        super.dispose();
    }

}
