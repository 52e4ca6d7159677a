package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006;

import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.CardExtractor;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.CardGraphic;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.ICardPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

/**
 * A CardPainter paints a card outline with its extractors, status LED and label.
 */

public class CardPainter implements ICardPainter {

    /** the ratio of card width to card height */
    public static final float CARD_H_TO_CARD_W_RATIO = 9.166667F;

    /** the ratio of port width to card width */
    private static final float PORT_W_TO_CARD_W_RATIO = 5f / 12;

    /** the ratio of opticon y offset to card height */
    private static final float OPTICON_Y_OFFSET_TO_CARD_H_RATIO = 7f / 22;

    /** the ratio of opticon y to card height */
    private static final float OPTICON_Y_SPACING_TO_CARD_H_RATIO = (float) 5 / 44;

    /**
     * Port sizes are scaled from this value, while the card outline uses HEIGHT; both are 30.
     * CARD_WIDTH below comes from getCardHeight(), which returns the compile-time constant HEIGHT
     * even before HEIGHT's own line runs, so it is 9.166667 × 30 ≈ 275. Any field that calls
     * getCardWidth() must stay below CARD_WIDTH, or it reads 0.
     */
    public static final int CARD_HEIGHT = 30;

    /**
     * The overall width of the card.
     */
    public final int CARD_WIDTH = Math.round(CARD_H_TO_CARD_W_RATIO * getCardHeight());

    /** the height of port graphic */
    private final int PORT_HEIGHT = Math.round(PORT_W_TO_CARD_W_RATIO * CARD_HEIGHT);

    /** the width of port graphic */
    private final int PORT_WIDTH = PORT_HEIGHT * 2;

    /** the height of small port graphic */
    private final int SMALL_PORT_HEIGHT = PORT_HEIGHT;

    /** the x coordinate of port connector #1 */
    private final int PORT_CONN1_X = PORT_WIDTH / 3;

    /** the x coordinate of port connector #2 */
    private final int PORT_CONN2_X = 2 * PORT_CONN1_X;

    /** the y coordinate of port connector #1 */
    private final int PORT_CONN1_Y = PORT_HEIGHT / 2;

    /** the y coordinate of port connector #2 */
    private final int PORT_CONN2_Y = PORT_CONN1_Y;

    /** the width of mini port graphic */
    private final int MINI_PORT_WIDTH = PORT_WIDTH / 2;

    /** the height of mini port graphic */
    private final int MINI_PORT_HEIGHT = PORT_HEIGHT;

    /** the x coordinate of small port connector #1 */
    private final int SMALL_PORT_CONN1_X = MINI_PORT_WIDTH / 3;

    /** the x coordinate of small port connector #2 */
    private final int SMALL_PORT_CONN2_X = 2 * SMALL_PORT_CONN1_X;

    /** the y coordinate of small port connector #1 */
    private final int SMALL_PORT_CONN1_Y = PORT_CONN1_Y;

    /** the y coordinate of small port connector #2 */
    private final int SMALL_PORT_CONN2_Y = PORT_CONN1_Y;

    /** x offset of opticon */
    final int OPTICON_X_OFFSET = (getCardWidth() - PORT_WIDTH) / 2;

    /** x offset of opticon when the optics are a multiport optics */
    private final int MULTIPORT_OPTICON_X_OFFSET = (getCardWidth() - PORT_WIDTH) / 2;

    /** y offset of opticon */
    private final int OPTICON_Y_OFFSET = Math.round(getCardWidth() * OPTICON_Y_OFFSET_TO_CARD_H_RATIO);

    /** the overall height of the card */
    private final int HEIGHT = 30;

    /** the ratio of rectangle height to card height */
    private static final float RECT_H_TO_CARD_H_RATIO = (float) 3 / 220;

    /** the ratio of top rectangle offset to card height */
    private static final float RECT_OFFSET_TO_CARD_H_RATIO = (float) 26 / 110;

    /** the ratio of bottom rectangle offset to card height */
    private static final float BOTTOM_RECT_OFFSET_TO_CARD_H_RATIO = (float) 179 / 220;

    /** the ratio of card extractor height to card height */
    private static final float EXTRACTOR_H_TO_CARD_H_RATIO = (float) 13 / 110;

    /** the ratio of card extractor width to card extractor height */
    private static final float EXTRACTOR_W_TO_EXTRACTOR_H_RATIO = (float) 6 / 13;

    /** the ratio of card name x offset to card width */
    private static final float NAME_X_OFFSET_TO_CARD_W_RATIO = (float) 1 / 12;

    /** the ratio of card name y offset to card height */
    private static final float NAME_Y_OFFSET_TO_CARD_H_RATIO = (float) 43 / 220;

    /** the ratio of active light y offset to card height */
    private static final float ACTIVE_Y_LIGHT_OFFSET_TO_CARD_H_RATIO = (float) 6 / 22;

    /** the ratio of active light width to card width */
    private static final float ACTIVE_LIGHT_W_TO_CARD_W_RATIO = (float) 3 / 12;

    /** the ratio of active light height to card height */
    private static final float ACTIVE_LIGHT_H_TO_CARD_H_RATIO = (float) 4 / 220;

    /** the card rectangle height */
    private final int RECT_HEIGHT = Math.round(RECT_H_TO_CARD_H_RATIO * HEIGHT);

    /** the top rectangle offset from y=0 */
    private final int RECT_OFFSET = Math.round(RECT_OFFSET_TO_CARD_H_RATIO * HEIGHT);

    /** the top rectangle offset from y=0 */
    private final int TOP_RECT_OFFSET = RECT_OFFSET;

    /** the top rectangle height */
    private final int TOP_RECT_HEIGHT = RECT_HEIGHT;

    /** the bottom rectangle offset from y=0 */
    private final int BOTTOM_RECT_OFFSET = Math.round(BOTTOM_RECT_OFFSET_TO_CARD_H_RATIO * HEIGHT);

    /** the bottom rectangle height */
    private final int BOTTOM_RECT_HEIGHT = RECT_HEIGHT;

    /** the extractor height */
    private final int EXTRACTOR_HEIGHT = Math.round(EXTRACTOR_H_TO_CARD_H_RATIO * HEIGHT);

    /** the extractor width */
    private final int EXTRACTOR_WIDTH = Math.round(EXTRACTOR_W_TO_EXTRACTOR_H_RATIO * EXTRACTOR_HEIGHT);

    // Part 2 - graphic constants for the extractors

    /** extractor tab radius */
    private final int TAB_RADIUS = (getCardWidth() - EXTRACTOR_WIDTH) / 2;

    /** extractor tab diameter */
    private final int TAB_DIAMETER = TAB_RADIUS * 2;

    /** inset of the extractor knuckle rectangles */
    private static final int TAB_MARGIN = 2;

    /** the extractor tab arc width */
    private final int TAB_ARC_WIDTH = (getCardWidth() - EXTRACTOR_WIDTH) - TAB_RADIUS;

    /** the extractor tab arc height */
    private final int TAB_ARC_HEIGHT = EXTRACTOR_HEIGHT - TAB_DIAMETER;

    /** the offset of bottom extractor */
    private final int BOTTOM_EXTRACTOR_OFFSET = HEIGHT - EXTRACTOR_HEIGHT - 1;

    /** the height of bottom extractor */
    private final int BOTTOM_EXTRACTOR_HEIGHT = EXTRACTOR_HEIGHT;

    /** the offset of top extractor */
    private static final int TOP_EXTRACTOR_OFFSET = 0;

    /** the height of top extractor */
    private final int TOP_EXTRACTOR_HEIGHT = EXTRACTOR_HEIGHT;

    // Part 3 - graphic constants for the text and active lights

    /** the x offset of card name */
    private final int NAME_X_OFFSET = Math.round(NAME_X_OFFSET_TO_CARD_W_RATIO * getCardWidth()) - 1 + 25;

    /** the y offset of card name */
    private final int NAME_Y_OFFSET = Math.round(NAME_Y_OFFSET_TO_CARD_H_RATIO * HEIGHT);

    /** the y offset of lights */
    private final int ACTIVE_LIGHT_Y_OFFSET = Math.round(ACTIVE_Y_LIGHT_OFFSET_TO_CARD_H_RATIO * HEIGHT);

    /** the x offset of lights */
    private final int ACTIVE_LIGHT_X_OFFSET = Math.round(CARD_WIDTH * ACTIVE_Y_LIGHT_OFFSET_TO_CARD_H_RATIO);

    /** the active lights rectangle width */
    private final int ACTIVE_LIGHT_WIDTH = Math.round(ACTIVE_LIGHT_W_TO_CARD_W_RATIO * getCardHeight())-1;

    /** the active lights rectangle height */
    private final int ACTIVE_LIGHT_HEIGHT = Math.round(ACTIVE_LIGHT_H_TO_CARD_H_RATIO * CARD_WIDTH);

    /** The following two lines define the exact spacing of ports within the card. */
    /** the opticon x spacing */
    private static final int OPTICON_X_SPACING = 0;

    /** the opticon y spacing */
    private final int OPTICON_Y_SPACING = Math.round(OPTICON_Y_SPACING_TO_CARD_H_RATIO * getCardWidth());

    /**
     * The port spacings above scale from the card width: OPTICON_Y_SPACING is 5/44 × 275 = 31.25,
     * rounded to 31. OPTICON_Y_OFFSET is 7/22 × 275, about 87.5. This literal rounds to 3.
     */
    private final int SMALL_OPTICON_Y_SPACING = Math.round(2.5568182F);

    /** x offset of opticon when the optics are a multiport optics */
    private final int MINI_MULTIPORT_OPTICON_X_OFFSET = (getCardWidth() - MINI_PORT_WIDTH) / 2;

    /** the mini opticon x spacing */
    private static final int MINI_OPTICON_X_SPACING = 0;

    /** the mini opticon y spacing */
    private final int MINI_OPTICON_Y_SPACING = MINI_PORT_HEIGHT + 3;

    /** the mini y offset of opticon */
    private final int MINI_OPTICON_Y_OFFSET = OPTICON_Y_OFFSET - 4;
    private final int SMALL_MINI_PORT_WIDTH = PORT_WIDTH;
    /**
     * 9/24 × 30 = 11.25, rounded to 11. The spacing below adds a 3-pixel gap, giving 14. The
     * smaller-port connectors then sit at 11/3 = 3 and 2 × 3 + 1 = 7.
     */
    private final int SMALL_MINI_PORT_HEIGHT = Math.round(9f / 24 * CARD_HEIGHT);
    private final int SMALL_MINI_OPTICON_Y_SPACING = SMALL_MINI_PORT_HEIGHT + 3;

    /** the y coordinate of small port connector #1 */
    private final int SMALLER_PORT_CONN1_Y = SMALL_MINI_PORT_HEIGHT / 3;

    /** the y coordinate of small port connector #2 (offset by one pixel) */
    private final int SMALLER_PORT_CONN2_Y = 2 * SMALLER_PORT_CONN1_Y + 1;

    /** line dash pattern */
    private static final float[] dash1 = { 1.5f };

    /** rectangle that is part of the top extractor knuckle */
    public final Rectangle topExtractorRectangle = new Rectangle(TAB_MARGIN,
            TAB_MARGIN,
            EXTRACTOR_WIDTH - TAB_MARGIN * 2,
            TOP_EXTRACTOR_HEIGHT - TAB_MARGIN * 2);

    /** rectangle that is part of the bottom extractor knuckle */
    public final Rectangle bottomExtractorRectangle = new Rectangle(TAB_MARGIN,
            BOTTOM_EXTRACTOR_OFFSET + TAB_MARGIN,
            EXTRACTOR_WIDTH - TAB_MARGIN * 2,
            BOTTOM_EXTRACTOR_HEIGHT - TAB_MARGIN * 2);

    /** the top extractor, main curve */
    public final Arc2D.Double topExtractorMain = new Arc2D.Double(EXTRACTOR_WIDTH,
            0 - TAB_ARC_HEIGHT,
            TAB_ARC_WIDTH * 2,
            TAB_ARC_HEIGHT * 2,
            0.5 * 360,
            90,
            Arc2D.OPEN);

    /** the top extractor, small curve */
    public final Arc2D.Double topExtractorSmall = new Arc2D.Double(EXTRACTOR_WIDTH,
            0 + TAB_ARC_HEIGHT,
            TAB_DIAMETER,
            TAB_DIAMETER,
            360 / 4,
            -360 / 2,
            Arc2D.OPEN);

    /** the line of the top extractor */
    public final Line2D.Double topExtractorLine = new Line2D.Double(0, EXTRACTOR_HEIGHT,
            EXTRACTOR_WIDTH + TAB_ARC_WIDTH,
            EXTRACTOR_HEIGHT);

    /** the bottom extractor, main curve */
    public final Arc2D.Double bottomExtractorMain = new Arc2D.Double(EXTRACTOR_WIDTH,
            BOTTOM_EXTRACTOR_OFFSET + TAB_DIAMETER,
            TAB_ARC_WIDTH * 2,
            TAB_ARC_HEIGHT * 2,
            0.5 * 360,
            -90,
            Arc2D.OPEN);

    /** the bottom extractor, small curve */
    public final Arc2D.Double bottomExtractorSmall = new Arc2D.Double(EXTRACTOR_WIDTH,
            BOTTOM_EXTRACTOR_OFFSET,
            TAB_DIAMETER,
            TAB_DIAMETER,
            -360 / 4,
            360 / 2,
            Arc2D.OPEN);

    /** the bottom extractor line */
    public final Line2D.Double bottomExtractorLine = new Line2D.Double(0, BOTTOM_EXTRACTOR_OFFSET,
            EXTRACTOR_WIDTH + TAB_ARC_WIDTH,
            BOTTOM_EXTRACTOR_OFFSET);

    // Part 4 - default graphic variables

    /** the card width */
    private final int WIDTH;

    /**
     * Supplies the color and label read on every paint. It is not checked for null here.
     */
    protected CardGraphic cg;
    private Rectangle mainRectangle;
    private Rectangle topRectangle;
    private Rectangle bottomRectangle;
    /** top rectangle where color associated with this card is painted in the extractor */
    private Rectangle topBackgroundRectangle;
    private Rectangle bottomBackgroundRectangle;

    /**
     * Create a card painter.
     *
     * @param cg
     *            the Card Graphic provided from the card
     */
    public CardPainter(CardGraphic cg) {
        // Part 0 - assign the Card Graphic provided
        this.cg = cg;

        // Part 1 - component setup.

        // Part 1A - assign width
        WIDTH = getCardWidth();

        // Part 1B - create rectangles
        topRectangle = new Rectangle(0, TOP_RECT_OFFSET, WIDTH, TOP_RECT_HEIGHT);
        // Both band heights round 3/220 × 30 ≈ 0.41 down to 0. The top band starts at y =
        // round(26/110 × 30) = 7 and this one at y = round(179/220 × 30) = 24.
        bottomRectangle = new Rectangle(0, BOTTOM_RECT_OFFSET, WIDTH, BOTTOM_RECT_HEIGHT);
        // Covers the whole 275 × 30 card. paintIcon fills it and then outlines it.
        mainRectangle = new Rectangle(0, 0, WIDTH, HEIGHT);

        // The top background is EXTRACTOR_HEIGHT tall: round(13/110 × 30) = 4.
        int cardWidth = getCardWidth();
        topBackgroundRectangle = new Rectangle(0, 0, cardWidth, TOP_EXTRACTOR_HEIGHT);
        bottomBackgroundRectangle = new Rectangle(0, BOTTOM_RECT_OFFSET, cardWidth, HEIGHT);

    }

    /**
     * @see com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.ICardPainter#getCardWidth()
     */
    @Override
    public int getCardWidth() {
        // CARD_WIDTH is set by a field initializer. Callers in earlier initializers would see 0,
        // which is why declaration order matters.
        return CARD_WIDTH;
    }

    /**
     * @see com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.ICardPainter#getCardHeight()
     */
    @Override
    public int getCardHeight() {
        // Yields 30 even during field initialization, because HEIGHT is a constant variable.
        return HEIGHT;
    }

    /**
     * g must be a Graphics2D or the cast fails. The card shapes and the label are drawn at x and
     * y. The stroke is restored on exit, but the color is left black.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        String label;
        int newX;
        final Graphics2D g2 = (Graphics2D) g;
        Stroke savedStroke = g2.getStroke();
        g2.translate(x, y);

        // Part 1 - Painting the card

        // Paint background with the color associated with this card.
        g2.setColor(cg.getCurrentColor());
        // The fill must come before paintActual, or it would cover the outlines drawn there.
        g2.fill(mainRectangle);

        paintActual(g2);

        // Draw a bold line around the main rectangle.
        g2.setColor(Color.black);
        // A 2-pixel stroke is centred on the rectangle edge, so half of it falls outside the card.
        g2.setStroke(new BasicStroke(2));
        g2.draw(mainRectangle);
        g2.setStroke(new BasicStroke(1));

        g2.setColor(Color.gray);

        cg.getState();
        String st;

        // Paint the unit status on side of card

        Color currentColor;

        st = "";
        Color savedColor = g2.getColor();

        currentColor = cg.getCurrentColor();

        // For a 275-wide card the LED sits at x = 275 − 10 − 9 = 256. It spans y 5 to 10, because
        // its top is LED_YOFFSET − LED_HEIGHT.
        int LED_HEIGHT = 5;
        int LED_WIDTH = 9;
        int LED_XOFFSET = getCardWidth() - 10 - LED_WIDTH;
        int LED_YOFFSET = 10;

        g2.setColor(Color.black);
        g2.drawString(st, LED_XOFFSET - 20, LED_YOFFSET);

        g2.setColor(currentColor);
        // The LED is filled with the card's current color first, then outlined in black so the
        // edge stays visible. drawRect covers one pixel more than fillRect in each direction.
        g2.fillRect(LED_XOFFSET, LED_YOFFSET - LED_HEIGHT, LED_WIDTH, LED_HEIGHT);
        g2.setColor(Color.black);
        g2.drawRect(LED_XOFFSET, LED_YOFFSET - LED_HEIGHT, LED_WIDTH, LED_HEIGHT);

        g2.setColor(savedColor);

        // A dashed 1-pixel stroke with 1.5-unit dashes. It is replaced by the saved stroke at the
        // end of this method.
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3, dash1, 0));
        g2.setColor(Color.black);
        g2.translate(-x, -y);

        // the name (text) displayed on the card
        label = cg.getCardLabel();

        Font f = g.getFont();
        c.getFontMetrics(f).getAscent();

        // The baseline is y + 6 + 10, where 6 = round(43/220 × 30). newX is x + 47, from
        // round(275/12) − 1 + 25.
        int newY = y + NAME_Y_OFFSET + 10;
        newX = x + NAME_X_OFFSET;
        // getCardLabel() must not return null, or startsWith throws. Labels starting with "UNK"
        // are shifted one pixel left.
        if (label.startsWith("UNK")) {
            newX--;
        }
        g2.drawString(label, newX, newY);

        // Puts back the caller's stroke so the dashed stroke does not carry over into later
        // painting.
        g2.setStroke(savedStroke);
    }

    /**
     * Draws the bold card outline and the left and right extractors from CardExtractor. It leaves
     * a 1-pixel stroke and black color for paintIcon to override.
     */
    public void paintActual(Graphics2D g2) {
        int cardWidth = getCardWidth();

        /** rectangle that is part of the top extractor knuckle */
        Rectangle topExtractorRectangle = new Rectangle(cardWidth + TAB_MARGIN,
                TAB_MARGIN,
                EXTRACTOR_WIDTH - TAB_MARGIN * 2,
                TOP_EXTRACTOR_HEIGHT - TAB_MARGIN * 2);

        /** rectangle that is part of the bottom extractor knuckle */
        Rectangle bottomExtractorRectangle = new Rectangle(cardWidth + TAB_MARGIN,
                BOTTOM_EXTRACTOR_OFFSET + TAB_MARGIN,
                EXTRACTOR_WIDTH - TAB_MARGIN * 2,
                BOTTOM_EXTRACTOR_HEIGHT - TAB_MARGIN * 2);

        /** the top extractor, main curve */
        Arc2D.Double topExtractorMain = new Arc2D.Double(cardWidth + EXTRACTOR_WIDTH,
                0 - TAB_ARC_HEIGHT,
                TAB_ARC_WIDTH * 2,
                TAB_ARC_HEIGHT * 2,
                0.5 * 360,
                90,
                Arc2D.OPEN);

        /** the top extractor, small curve */
        Arc2D.Double topExtractorSmall = new Arc2D.Double(cardWidth + EXTRACTOR_WIDTH,
                0 + TAB_ARC_HEIGHT,
                TAB_DIAMETER,
                TAB_DIAMETER,
                360 / 4,
                -360 / 2,
                Arc2D.OPEN);

        /** the line of the top extractor */
        Line2D.Double topExtractorLine = new Line2D.Double(cardWidth, EXTRACTOR_HEIGHT,
                EXTRACTOR_WIDTH + TAB_ARC_WIDTH + cardWidth,
                EXTRACTOR_HEIGHT);

        /** the bottom extractor, main curve */
        Arc2D.Double bottomExtractorMain = new Arc2D.Double(cardWidth + EXTRACTOR_WIDTH,
                BOTTOM_EXTRACTOR_OFFSET + TAB_DIAMETER,
                TAB_ARC_WIDTH * 2,
                TAB_ARC_HEIGHT * 2,
                0.5 * 360,
                -90,
                Arc2D.OPEN);

        /** the bottom extractor, small curve */
        Arc2D.Double bottomExtractorSmall = new Arc2D.Double(cardWidth + EXTRACTOR_WIDTH,
                BOTTOM_EXTRACTOR_OFFSET,
                TAB_DIAMETER,
                TAB_DIAMETER,
                -360 / 4,
                360 / 2,
                Arc2D.OPEN);

        /** the bottom extractor line */
        Line2D.Double bottomExtractorLine = new Line2D.Double(cardWidth, BOTTOM_EXTRACTOR_OFFSET,
                EXTRACTOR_WIDTH + TAB_ARC_WIDTH + cardWidth,
                BOTTOM_EXTRACTOR_OFFSET);

        Line2D.Double borderLine1 = new Line2D.Double(cardWidth, 0, cardWidth, EXTRACTOR_HEIGHT);
        Line2D.Double borderLine2 = new Line2D.Double(2 * cardWidth, 0, 2 * cardWidth, EXTRACTOR_HEIGHT);
        Line2D.Double borderLine3 = new Line2D.Double(cardWidth, BOTTOM_RECT_OFFSET, cardWidth,
                BOTTOM_EXTRACTOR_OFFSET + EXTRACTOR_HEIGHT);
        Line2D.Double borderLine4 = new Line2D.Double(2 * cardWidth, BOTTOM_RECT_OFFSET, 2 * cardWidth,
                BOTTOM_EXTRACTOR_OFFSET + EXTRACTOR_HEIGHT);

        // Draw a bold line around the main rectangle.
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(2));
        g2.draw(mainRectangle);
        g2.setStroke(new BasicStroke(1));
        g2.setColor(Color.gray);

        g2.setColor(Color.black);
        // the left and right extractors
        g2.draw(CardExtractor.getLeftExtractor(270, HEIGHT));
        g2.draw(CardExtractor.getRightExtractor(270, HEIGHT));
    }

    @Override
    public int getPortWidth() {
        return PORT_WIDTH;
    }

    @Override
    public int getPortHeight() {
        return PORT_HEIGHT;
    }

    @Override
    public int getPortConn1X() {
        return PORT_CONN1_X;
    }

    @Override
    public int getPortConn2X() {
        return PORT_CONN2_X;
    }

    @Override
    public int getPortConn1Y() {
        return PORT_CONN1_Y;
    }

    @Override
    public int getPortConn2Y() {
        return PORT_CONN2_Y;
    }

    @Override
    public int getSmallPortConn1X() {
        return SMALL_PORT_CONN1_X;
    }

    @Override
    public int getSmallPortConn1Y() {
        return SMALL_PORT_CONN1_Y;
    }

    @Override
    public int getSmallPortConn2X() {
        return SMALL_PORT_CONN2_X;
    }

    @Override
    public int getSmallPortConn2Y() {
        return SMALL_PORT_CONN2_Y;
    }

    @Override
    public int getSmallerPortConn1Y() {
        return SMALLER_PORT_CONN1_Y;
    }

    @Override
    public int getSmallerPortConn2Y() {
        return SMALLER_PORT_CONN2_Y;
    }

    @Override
    public int getOpticonXOffset() {
        // (275 − 26) / 2 = 124 centres a full-width port across the card. The multiport offset
        // uses the same value.
        return OPTICON_X_OFFSET;
    }

    @Override
    public int getOpticonYOffset() {
        return OPTICON_Y_OFFSET;
    }

    @Override
    public int getMiniPortWidth() {
        return MINI_PORT_WIDTH;
    }

    @Override
    public int getMiniPortHeight() {
        return MINI_PORT_HEIGHT;
    }

    /**
     * Returns the mini port width, (26 / 2) = 13.
     */
    @Override
    public int getSmallMiniPortWidth() {
        return getMiniPortWidth();
    }

    @Override
    public int getSmallMiniPortHeight() {
        return SMALL_MINI_PORT_HEIGHT;
    }

    @Override
    public int getSmallMiniOpticonYSpacing() {
        return SMALL_MINI_OPTICON_Y_SPACING;
    }

    /**
     * Small-mini ports share the mini vertical offset, OPTICON_Y_OFFSET − 4.
     */
    @Override
    public int getSmallMiniOpticonYOffset() {
        return getMiniOpticonYOffset();
    }

    @Override
    public int getMiniOpticonXSpacing() {
        return MINI_OPTICON_X_SPACING;
    }

    @Override
    public int getMiniOpticonYSpacing() {
        // A mini port height of 13 plus a 3-pixel gap gives 16.
        return MINI_OPTICON_Y_SPACING;
    }

    @Override
    public int getMiniOpticonYOffset() {
        return MINI_OPTICON_Y_OFFSET;
    }

    @Override
    public int getOpticonXSpacing() {
        return OPTICON_X_SPACING;
    }

    @Override
    public int getOpticonYSpacing() {
        return OPTICON_Y_SPACING;
    }

    @Override
    public int getMultiPortOpticonXOffset() {
        return MULTIPORT_OPTICON_X_OFFSET;
    }

    @Override
    public Rectangle getMainRectangle() {
        // Returns the field itself, not a copy. Changing it changes what paintIcon fills and
        // outlines.
        return mainRectangle;
    }
}
