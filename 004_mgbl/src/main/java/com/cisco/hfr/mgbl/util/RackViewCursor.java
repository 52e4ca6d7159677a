/*
 * Builds two custom AWT cursors and caches each in a static field, so it is made on the first
 * request and reused afterwards. The transparent cursor comes from an empty ARGB image sized by
 * the toolkit. The magnify cursor comes from an icon that SShManager resolves and ImageLoader
 * loads.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.ui.SShManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class RackViewCursor {
    private static final int PREFERREDWIDTH = 2; // preferred width of cursor from toolkit
    private static final int PREFERREDHEIGHT = 2; // preferred height of cursor from toolkit
    private static final int XPOS = 1; // x and y position of the cursor hotspot
    private static final int YPOS = 1;
    private static final String CURSORNAME = "TransparentCursor"; // name portion of toolkit cursor

    private static Cursor sTransparentCursor = null;
    private static Cursor sMagnifyCursor = null;

    /**
     * Private constructor to avoid instantiation.
     */
    private RackViewCursor(){
    }

    /**
     * Returns a transparent cursor.
     */
    public static Cursor getTransparentCursor(){

        if( sTransparentCursor == null) {
            Dimension dimension =
                Toolkit.getDefaultToolkit().getBestCursorSize(PREFERREDWIDTH,PREFERREDHEIGHT);
            // A new TYPE_INT_ARGB image has all pixels at zero alpha, so the resulting cursor
            // draws nothing.
            BufferedImage buffImage =
                new BufferedImage( dimension.width, dimension.height, BufferedImage.TYPE_INT_ARGB );

            // The hotspot (1,1) lies inside the requested 2x2 size.
            sTransparentCursor = Toolkit.getDefaultToolkit().createCustomCursor(buffImage,
                                                                                new Point(XPOS, YPOS),
                                                                                CURSORNAME );
        }
        return sTransparentCursor;
    }

    public static Cursor getMagnifyCursor(String icon) {
        // Only the first call's icon is used; later calls return the cached cursor whatever icon
        // they pass.
        if(sMagnifyCursor == null) {
            sMagnifyCursor = Toolkit.getDefaultToolkit().createCustomCursor(
                    ImageLoader.loadImage(SShManager.getInstance().getIconID(icon, icon)).getImage(),
                    new Point(0, 0),  "Magnify Cursor");
        }
        return sMagnifyCursor;
    }
}
