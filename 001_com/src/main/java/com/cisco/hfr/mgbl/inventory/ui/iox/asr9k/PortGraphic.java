/*
 * Models one port as an AWT Polygon outline, so the inherited contains test serves tooltip hit
 * testing while draw paints it. The constructor picks a shape builder by the type constant: four
 * types are plain rectangles whose connector positions are offsets from the parent card's
 * ICardPainter, while the ether type builds a notched outline and derives its connectors from an
 * inset inner polygon. Subclasses supply the fill color and tooltip text, and the parent card must
 * already return a card painter when a non-ether port is built.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

// this is the abstract class representing a single port. A port may look slightly
// different depending on the type of port
public abstract class PortGraphic extends Polygon {

    /**
     * Selectors for the constructor's shape branch; any other value leaves the polygon empty, with
     * no connectors.
     */
    public static final int STANDARD_PORT = 0;
    public static final int MINI_PORT = 1;
    public static final int SMALL_MINI_PORT = 2;
    public static final int SMALLEST_MINI_PORT = 3;
    public static final int ETHER_PORT = 4;

    // how much of the outside of the connector will show
    private static final int PORT_BORDER = 2;

    /**
     * Two PORT_BORDER-sized squares filled black by draw; they stay null for the smallest-mini
     * type and for unknown types.
     */
    private Rectangle connector1 = null;
    private Rectangle connector2 = null;
    private Polygon inner;

    private int x1Offset, x2Offset;
    private int y1Offset, y2Offset;

    private CardGraphic parent;

    public PortGraphic(CardGraphic theParent, int theX, int theY,
                       int theWidth, int theHeight, int theType) {
        parent = theParent;

        // Runs from the superclass constructor, so subclass fields such as GigaPort's model are
        // not yet assigned while the shape is built.
        if (theType == STANDARD_PORT)
            createStandardPort(theX, theY, theWidth, theHeight);
        else if (theType == MINI_PORT)
            createMiniPort(theX, theY, theWidth, theHeight);
        else if (theType == SMALL_MINI_PORT)
            createSmallMiniPort(theX, theY, theWidth, theHeight);
        else if (theType == SMALLEST_MINI_PORT)
            createSmallestMiniPort(theX, theY, theWidth, theHeight);
        else if (theType == ETHER_PORT)
            createEtherPort(theX, theY, theWidth, theHeight);
    }

    private void createStandardPort(int theX, int theY, int theWidth, int theHeight) {
        addPoint(theX, theY);
        addPoint(theX + theWidth, theY);
        addPoint(theX + theWidth, theY + theHeight);
        addPoint(theX, theY + theHeight);
        ICardPainter cp = parent.getCardPainter();
        x1Offset = theX + cp.getPortConn1X();
        y1Offset = theY + cp.getPortConn1Y();
        x2Offset = theX + cp.getPortConn2X();
        y2Offset = theY + cp.getPortConn2Y();
        connector1 = new Rectangle(x1Offset, y1Offset,
                PORT_BORDER, PORT_BORDER);
        connector2 = new Rectangle(x2Offset, y2Offset,
                PORT_BORDER, PORT_BORDER);
    }

    /**
     * Same rectangle as the standard port, but the connectors use the small-port offsets.
     */
    private void createMiniPort(int theX, int theY, int theWidth, int theHeight) {
        addPoint(theX, theY);
        addPoint(theX + theWidth, theY);
        addPoint(theX + theWidth, theY + theHeight);
        addPoint(theX, theY + theHeight);
        ICardPainter cp = parent.getCardPainter();
        x1Offset = theX + cp.getSmallPortConn1X();
        y1Offset = theY + cp.getSmallPortConn1Y();
        x2Offset = theX + cp.getSmallPortConn2X();
        y2Offset = theY + cp.getSmallPortConn2Y();
        connector1 = new Rectangle(x1Offset, y1Offset,
                PORT_BORDER, PORT_BORDER);
        connector2 = new Rectangle(x2Offset, y2Offset,
                PORT_BORDER, PORT_BORDER);
    }

    private void createSmallMiniPort(int theX, int theY, int theWidth, int theHeight) {
        addPoint(theX, theY);
        addPoint(theX + theWidth, theY);
        addPoint(theX + theWidth, theY + theHeight);
        addPoint(theX, theY + theHeight);
        ICardPainter cp = parent.getCardPainter();
        x1Offset = theX + cp.getPortConn1X();
        y1Offset = theY + cp.getSmallerPortConn1Y();
        x2Offset = theX + cp.getPortConn2X();
        y2Offset = theY + cp.getSmallerPortConn2Y();
        connector1 = new Rectangle(x1Offset, y1Offset,
                PORT_BORDER, PORT_BORDER);
        connector2 = new Rectangle(x2Offset, y2Offset,
                PORT_BORDER, PORT_BORDER);
    }

    /**
     * Unlike the small-mini builder, this creates no connector rectangles, so draw paints only the
     * fill and outline for this type.
     */
    private void createSmallestMiniPort(int theX, int theY, int theWidth, int theHeight) {
        addPoint(theX, theY);
        addPoint(theX + theWidth, theY);
        addPoint(theX + theWidth, theY + theHeight);
        addPoint(theX, theY + theHeight);
        ICardPainter cp = parent.getCardPainter();
        x1Offset = theX + cp.getPortConn1X();
        y1Offset = theY + cp.getSmallerPortConn1Y();
        x2Offset = theX + cp.getPortConn2X();
        y2Offset = theY + cp.getSmallerPortConn2Y();
    }

    /**
     * Outline with a raised middle tab and lowered shoulders; for width 20 and height 15, downX is
     * 4 and downY is 3, so the shoulders start at y+3 and the tab spans x+4 to x+16.
     */
    private void createEtherPort(int theX, int theY, int theWidth, int theHeight) {
        int downX = theWidth / 5;
        int downY = theHeight / 5;

        addPoint(theX, theY + downY); // left top
        addPoint(theX + downX, theY + downY);
        addPoint(theX + downX, theY);
        addPoint(theX + theWidth - downX, theY);
        addPoint(theX + theWidth - downX, theY + downY);
        addPoint(theX + theWidth, theY + downY); // right top
        addPoint(theX + theWidth, theY + theHeight);
        addPoint(theX, theY + theHeight);

        // The inner polygon is inset by 2 on each side and is used here only for its bounds, to
        // place the connectors.
        inner = new Polygon();
        inner.addPoint(theX + 2, theY + downY + PORT_BORDER); // left top
        inner.addPoint(theX + downX + 2, theY + downY + PORT_BORDER);
        inner.addPoint(theX + downX + 2, theY + PORT_BORDER);
        inner.addPoint(theX + theWidth - downX - 2, theY + PORT_BORDER);
        inner.addPoint(theX + theWidth - downX - 2, theY + downY + PORT_BORDER);
        inner.addPoint(theX + theWidth - 2, theY + downY + PORT_BORDER); // right top
        inner.addPoint(theX + theWidth - 2, theY + theHeight - PORT_BORDER);
        inner.addPoint(theX + 2, theY + theHeight - PORT_BORDER);

        // For width 20, height 15 the inner bounds are 16 by 11, so quarter is 4, giving
        // connectors at x+6 and x+14, and y1 = y + (11 + 3) / 2 = y + 7.
        int quarter = (int) (inner.getBounds().getWidth() / 2 / 2);
        x1Offset = theX + PORT_BORDER + quarter;
        x2Offset = theX + PORT_BORDER + (quarter * 3);
        y1Offset = theY + (int) ((inner.getBounds().getHeight() + downY) / 2);
        y2Offset = y1Offset;

        connector1 = new Rectangle(x1Offset, y1Offset,
                PORT_BORDER, PORT_BORDER);
        connector2 = new Rectangle(x2Offset, y2Offset,
                PORT_BORDER, PORT_BORDER);
    }

    public void draw(Graphics2D g) {
        double y1 = y1Offset, x1 = x1Offset;
        double y2 = y2Offset, x2 = x2Offset;

        double yMin = Math.min(y1, y2);
        double yMax = Math.max(y1, y2);
        double xMin = Math.min(x1, x2);
        double xMax = Math.max(x1, x2);

        getBounds();

        // The polygon is filled with the subclass color, then outlined in black; the connectors
        // are filled after the switch to black, so they show as black squares.
        g.setColor(getCurrentColor());
        g.fill(this);
        g.setColor(Color.black);
        g.draw(this);
        if (connector1 != null) g.fill(connector1);
        if (connector2 != null) g.fill(connector2);
    }

    public abstract String getTooltipText();

    public abstract Color getCurrentColor();

    /**
     * Does nothing here; GigaPort overrides it to detach its observers, and FortyGigaCard calls it
     * for each of its ports.
     */
    public void dispose() {

    }

}
