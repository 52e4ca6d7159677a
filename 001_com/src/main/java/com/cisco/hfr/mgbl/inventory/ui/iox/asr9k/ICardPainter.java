/*
 * Supplies the layout numbers a card drawing needs, such as card size and main rectangle, port
 * sizes for each size class, opticon offsets and spacings, and connector offsets, and also paints
 * the card itself.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface ICardPainter {

    public int getOpticonXOffset();

    public int getOpticonYOffset();

    public int getMultiPortOpticonXOffset();

    public int getOpticonXSpacing();

    public int getOpticonYSpacing();

    public int getCardWidth();

    public int getCardHeight();

    public Rectangle getMainRectangle();

    public int getPortWidth();

    public int getPortHeight();

    public int getMiniPortWidth();

    public int getMiniPortHeight();

    public int getMiniOpticonXSpacing();

    public int getMiniOpticonYSpacing();

    public int getMiniOpticonYOffset();

    public int getSmallMiniPortWidth();

    public int getSmallMiniPortHeight();

    public int getSmallMiniOpticonYSpacing();

    public int getSmallMiniOpticonYOffset();

    /**
     * PortGraphic adds these connector values to a port's top-left corner to place its two
     * connector squares; the Smaller Y values pair with the plain X values for the small-mini and
     * smallest-mini types.
     */
    public int getPortConn1X();

    public int getPortConn2X();

    public int getPortConn1Y();

    public int getPortConn2Y();

    public int getSmallPortConn1X();

    public int getSmallPortConn1Y();

    public int getSmallPortConn2X();

    public int getSmallPortConn2Y();

    public int getSmallerPortConn1Y();

    public int getSmallerPortConn2Y();

    public void paintIcon(Component comp, Graphics g, int xLoc, int yLoc);

}
