/*
 * Port graphic for RSP ports that always paints gray and gives a null tooltip, leaving position
 * and size to PortGraphic.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import java.awt.Color;

public class RSPPort extends PortGraphic
{

    public RSPPort(CardGraphic card, int x, int y, int width, int height, int portMode)
    {
        super(card, x, y, width, height, portMode);
    }

    @Override
    public Color getCurrentColor()
    {

        return Color.GRAY;
    }

    @Override
    public String getTooltipText()
    {

        return null;
    }

}
