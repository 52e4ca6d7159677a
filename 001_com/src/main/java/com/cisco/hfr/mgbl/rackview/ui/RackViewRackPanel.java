/*
 * Hosts the rack view's components on fixed layers and can paint a pan-zoom overlay over them.
 * While pan-zoom drawing is on, it paints a zoomed image with a red 100-pixel square and centre
 * tick marks. Callers place the image with setZoomedInImage and turn the drawing on with
 * setDrawPanZoom. The overlay appears only when that flag is set and the owning rack's window also
 * reports pan-zoom as active. An off-screen image buffer is stored here and handed back unchanged
 * to other code.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLayeredPane;

public class RackViewRackPanel extends JLayeredPane {

    private RackViewRack mRackViewRack = null;
    private Container mParent = null;

    // Layer ordering
    public static final Integer CHASSIS_DEPTH = new Integer(0);
    public static final Integer CARD_DEPTH = new Integer(10);
    public static final Integer SPA_DEPTH = new Integer(20);
    public static final Integer ALARM_DEPTH = new Integer(30);
    public static final Integer PORT_DEPTH = new Integer(40);
    public static final Integer LED_DEPTH = new Integer(50);
    public static final Integer LED_DISPLAY_DEPTH = new Integer(60);
    /**
     * Highest layer defined here; it is not included in ORDERED_OBJECT_DEPTHS below.
     */
    public static final Integer EVENTS_PANEL_DEPTH = new Integer(70);

    // Layer depths in priority order
    public static final Integer[] ORDERED_OBJECT_DEPTHS = {
        LED_DISPLAY_DEPTH,
        ALARM_DEPTH, PORT_DEPTH, LED_DEPTH,
        SPA_DEPTH, CARD_DEPTH, CHASSIS_DEPTH
    };

    private boolean mDrawPanZoom = false;
    private Image mZoomedInImage;
    private BufferedImage mRackViewBuffer = null;

    private int mX = 0;
    private int mY = 0;

    /**
     * The given container is kept and returned by getParent, whatever container Swing actually
     * adds this panel to.
     */
    public RackViewRackPanel(RackViewRack rvRack, Container parent) {
        mRackViewRack = rvRack;
        mParent = parent;
        setBackground(RackViewConstants.BACKGROUND_COLOR);
    }

    @Override
    public Container getParent() {
        return mParent;
    }

    /**
     * Drops the links to the rack and parent container; paint dereferences the rack when pan-zoom
     * drawing is on.
     */
    public void destroy() {
        mRackViewRack = null;
        mParent = null;
    }

    public void setDrawPanZoom(boolean flag) {
        mDrawPanZoom = flag;
    }
    
    public void setRackViewBuffer(BufferedImage image) {
        mRackViewBuffer = image;
    }
    
    public BufferedImage getRackViewBuffer() {
        return mRackViewBuffer;
    }

    /**
     * The position is the top-left corner for both the image and the 100x100 red square drawn
     * around it.
     */
    public void setZoomedInImage(int x, int y, Image image) {
        mX = x;
        mY = y;
        mZoomedInImage = image;
    }

    @Override
    public void paint(Graphics graphics) {
        // Normal layered painting runs first, so the zoom overlay is drawn on top of every layer.
        super.paint(graphics);
        if (mDrawPanZoom && mRackViewRack.getUIModel().getRackViewWindow().isPanZoomActive()) {
            graphics.drawImage(mZoomedInImage, mX, mY, this);
            graphics.setColor(Color.RED);
            graphics.drawRect(mX, mY, 100, 100);
            // Each tick is 10 pixels long and centred on the middle of one side; with mX=200 and
            // mY=120, the top tick runs from (250,115) to (250,125).
            graphics.drawLine(mX + 100 / 2, mY - 5,
                    mX + 100 / 2, mY + 5);
            graphics.drawLine(mX + 100 / 2,
                    mY + 100 - 5, mX + 100 / 2, mY
                            + 100 + 5);
            graphics.drawLine(mX - 5, mY + 100 / 2, mX + 5, mY
                    + 100 / 2);
            graphics.drawLine(mX + 100 - 5, mY + 100 / 2, mX
                    + 100 + 5, mY + 100 / 2);
            // Scrolls any enclosing viewport so the 100x100 zoom square is in view on every
            // repaint that draws it.
            scrollRectToVisible(new Rectangle(mX, mY, 100, 100));
        }
    }

}
