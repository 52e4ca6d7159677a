/*
 * Draws an RSP card. CardGraphic paints the card body, and this class then draws six gray RSPPort
 * graphics and a fixed rectangle that marks the ethernet port label. The constructor places the
 * ports using the card painter's small-mini metrics. With the asr9006 CardPainter the ports run in
 * a horizontal row at y 8; other painters stack them down the card. The label is the slot ID, the
 * state is always 1, and dispose releases every port before the superclass.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class RSPCard extends CardGraphic
{
    protected static ElementLogger mLogger = new ElementLogger("RSPCard");
    private EntityTableModel mEntityTableModel = null;
    private PortGraphic[] mPortGraphics = null;
    private String mCardLabel = "";

    public RSPCard(AbstractShelfLayout shelfLayout, IManagedObject model)
    {
        super(shelfLayout, model);
        try
        {
            // If this lookup throws, the exception is logged, the field stays null and
            // construction goes on.
            mEntityTableModel = (EntityTableModel) ModelManager.instance().getModelByName("EntityTableModel");
        }
        catch (Exception e)
        {
            mLogger.writeException(e);
        }
        int numPorts = 6;
        int opticonYSpacing = 0;
        int opticonYOffset = 0;
        int portWidth = 0;
        int portHeight = 0;
        int portMode = 0;

        mPortGraphics = new PortGraphic[numPorts];

        // RSP ethernet ports
        opticonYSpacing = mCardPainter.getSmallMiniOpticonYSpacing();
        opticonYOffset = mCardPainter.getSmallMiniOpticonYOffset();
        // RSP ports are half the small-mini port width.
        portWidth = mCardPainter.getSmallMiniPortWidth() / 2;
        portHeight = mCardPainter.getSmallMiniPortHeight();
        portMode = 4;

        for (int i = 0; i < numPorts; i++)
        {
            int opticonX = 0;
            int opticonY = 0;
            if (mCardPainter instanceof com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.CardPainter){
	            // In the horizontal layout the Y offset and spacing run along x: with offset 10
	            // and spacing 20, port 2 sits at x 50.
	            opticonX = opticonYOffset + opticonYSpacing * i;
	            opticonY = 8;
            }
            else {
                // Otherwise x comes from the multi-port X offset plus the X spacing per index plus
                // 2, and y advances by the Y spacing per port.
                opticonX = mCardPainter.getMultiPortOpticonXOffset() + mCardPainter.getOpticonXSpacing() * i + 2;
	            opticonY = opticonYOffset + opticonYSpacing * i;
	            
            }
            mPortGraphics[i] = new RSPPort(this, opticonX, opticonY, portWidth, portHeight, portMode);
        }
    }

    @Override
    public void paintIcon(Component c, Graphics graphics, int arg2, int arg3)
    {
        // The card body is painted first so the ports and the label box draw over it.
        super.paintIcon(c, graphics, arg2, arg3);
        Graphics2D g2d = (Graphics2D) graphics;

        // draw ethernet ports
        for (int i = 0; i < mPortGraphics.length; i++)
        {
            mPortGraphics[i].draw(g2d);
        }
        
    	// The label box follows the port layout: 30 by 14 at (170, 7) for the horizontal row, and
    	// the transposed 14 by 30 at (7, 170) for the vertical stack.
    	if (mCardPainter instanceof com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.CardPainter){
	        // draw ethernet port label, horizontal layout
	        Rectangle portRect = new Rectangle(170, 7, 30, 14);
	        g2d.draw(portRect);
    	}
    	else{
	        // draw ethernet port label, vertical layout
	        Rectangle portRect = new Rectangle(7, 170, 14, 30);
	        g2d.draw(portRect);
    	}
    }

    @Override
    public String getCardLabel()
    {
        return mCardModel.getSlotID();
    }

    @Override
    public int getState()
    {
        return 1;
    }

    /**
     * This method should release any memory allocated but unneeded by this object.
     */
    @Override
    public void dispose()
    {
        // Each port is disposed, then its slot is cleared, before the card itself is disposed.
        for (int i = 0; i < mPortGraphics.length; i++)
        {
            mPortGraphics[i].dispose();
            mPortGraphics[i] = null;
        }

        super.dispose();
    }
}
