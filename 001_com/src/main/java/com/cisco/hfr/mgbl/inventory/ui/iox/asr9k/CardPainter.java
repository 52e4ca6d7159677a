package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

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
 * The Class CardPainter.
 */
public class CardPainter implements ICardPainter {

    // Ratio of card height to the canonical card width
    /** The Constant CARD_H_TO_CARD_W_RATIO. */
    public static final float CARD_H_TO_CARD_W_RATIO = 9.166667F;

    // All drawing is done relative to the canonical size of a card
    // port dimensions for a card
    /** The Constant PORT_W_TO_CARD_W_RATIO. */
    private static final float PORT_W_TO_CARD_W_RATIO = 0.41666666F;

    /** The Constant OPTICON_Y_OFFSET_TO_CARD_H_RATIO. */
    private static final float OPTICON_Y_OFFSET_TO_CARD_H_RATIO = 0.3181818F;

    /** The Constant OPTICON_Y_SPACING_TO_CARD_H_RATIO. */
    private static final float OPTICON_Y_SPACING_TO_CARD_H_RATIO = 0.11363637F;

    // Canonical card width in pixels
    /** The Constant CARD_WIDTH. */
    public static final int CARD_WIDTH = 30;

    /** The card height. */
    public final int CARD_HEIGHT = Math.round(getCardWidth() * CARD_H_TO_CARD_W_RATIO);

    /** The port width. */
    private final int PORT_WIDTH = Math.round(getCardWidth() * PORT_W_TO_CARD_W_RATIO);

    /** The port height. */
    private final int PORT_HEIGHT = PORT_WIDTH * 2;

    /** The small port height. */
    private final int SMALL_PORT_HEIGHT = PORT_WIDTH;

    /** The Constant PORT_LOOPBACK_DIST. */
    private static final int PORT_LOOPBACK_DIST = 3; // distance to draw the loopback

    /** The port conn1 x. */
    private final int PORT_CONN1_X = PORT_WIDTH / 2; // middle of the port

    /** The port conn2 x. */
    private final int PORT_CONN2_X = PORT_CONN1_X;

    /** The port conn1 y. */
    private final int PORT_CONN1_Y = PORT_HEIGHT / 3; // 1/3 down the port

    /** The port conn2 y. */
    private final int PORT_CONN2_Y = PORT_CONN1_Y * 2; // 2/3 down the port

    /** The small port conn1 y. */
    private final int SMALL_PORT_CONN1_Y = SMALL_PORT_HEIGHT / 3; // 1/3 down the port

    /** The small port conn2 y. */
    private final int SMALL_PORT_CONN2_Y = SMALL_PORT_CONN1_Y * 2; // 2/3 down the port

    // x offset to opticons
    /** The optic on_ x_ offset. */
    final int OPTICON_X_OFFSET = (getCardWidth() - PORT_WIDTH) / 2;

    /** The multiport optic on_ x_ offset. */
    private final int MULTIPORT_OPTICON_X_OFFSET = (getCardWidth() - PORT_WIDTH) / 2;

    /** The optic on_ y_ offset. */
    // y offset to first opticon; other ports offset relative to this
    private final int OPTICON_Y_OFFSET = Math.round(CARD_HEIGHT * OPTICON_Y_OFFSET_TO_CARD_H_RATIO);

    /** The height. */
    private final int HEIGHT = CARD_HEIGHT;

    /** The Constant RECT_H_TO_CARD_H_RATIO. */
    private static final float RECT_H_TO_CARD_H_RATIO = 0.013636364F;

    /** The Constant RECT_OFFSET_TO_CARD_H_RATIO. */
    private static final float RECT_OFFSET_TO_CARD_H_RATIO = 0.23636363F;

    /** The Constant BOTTOM_RECT_OFFSET_TO_CARD_H_RATIO. */
    private static final float BOTTOM_RECT_OFFSET_TO_CARD_H_RATIO = 0.81363636F;

    /** The Constant EXTRACTOR_H_TO_CARD_H_RATIO. */
    private static final float EXTRACTOR_H_TO_CARD_H_RATIO = 0.11818182F;

    /** The Constant EXTRACTOR_W_TO_EXTRACTOR_H_RATIO. */
    private static final float EXTRACTOR_W_TO_EXTRACTOR_H_RATIO = 0.46153846F;

    /** The Constant NAME_X_OFFSET_TO_CARD_W_RATIO. */
    private static final float NAME_X_OFFSET_TO_CARD_W_RATIO = 0.083333336F;

    /** The Constant NAME_Y_OFFSET_TO_CARD_H_RATIO. */
    private static final float NAME_Y_OFFSET_TO_CARD_H_RATIO = 0.19545455F;

    /** The Constant ACTIVE_Y_LIGHT_OFFSET_TO_CARD_H_RATIO. */
    private static final float ACTIVE_Y_LIGHT_OFFSET_TO_CARD_H_RATIO = 0.27272728F;

    /** The Constant ACTIVE_LIGHT_W_TO_CARD_W_RATIO. */
    private static final float ACTIVE_LIGHT_W_TO_CARD_W_RATIO = 0.25F;

    /** The Constant ACTIVE_LIGHT_H_TO_CARD_H_RATIO. */
    private static final float ACTIVE_LIGHT_H_TO_CARD_H_RATIO = 0.018181818F;
 
    // rectangle near the top of the card faceplate
     
    /** The rect height. */
    private final int RECT_HEIGHT = Math.round(CARD_HEIGHT * RECT_H_TO_CARD_H_RATIO);

    /** The rect offset. */
    private final int RECT_OFFSET = Math.round(CARD_HEIGHT * RECT_OFFSET_TO_CARD_H_RATIO); // offset from top

    /** The top rect offset. */
    private final int TOP_RECT_OFFSET = RECT_OFFSET;

    /** The top rect height. */
    private final int TOP_RECT_HEIGHT = RECT_HEIGHT;

    /** The bottom rect offset. */
    private final int BOTTOM_RECT_OFFSET = Math.round(CARD_HEIGHT * BOTTOM_RECT_OFFSET_TO_CARD_H_RATIO);

    /** The bottom rect height. */
    private final int BOTTOM_RECT_HEIGHT = RECT_HEIGHT;

    /** The extractor height. */
    // extractor dimensions at top and bottom
    private final int EXTRACTOR_HEIGHT = Math.round(CARD_HEIGHT * EXTRACTOR_H_TO_CARD_H_RATIO);

    /** The extractor width. */
    private final int EXTRACTOR_WIDTH = Math.round(EXTRACTOR_HEIGHT * EXTRACTOR_W_TO_EXTRACTOR_H_RATIO);

    /** The Constant TAB_MARGIN. */
    // margin around extractors on each side
    private static final int TAB_MARGIN = 1;

    /** The tab radius. */
    private final int TAB_RADIUS = (getCardWidth() - EXTRACTOR_WIDTH) / 2;

    /** The tab diameter. */
    private final int TAB_DIAMETER = TAB_RADIUS * 2;

    /** The tab arc width. */
    private final int TAB_ARC_WIDTH = getCardWidth() - EXTRACTOR_WIDTH - TAB_RADIUS;

    /** The tab arc height. */
    private final int TAB_ARC_HEIGHT = EXTRACTOR_HEIGHT - TAB_DIAMETER;

    /** The bottom extractor offset. */
    private final int BOTTOM_EXTRACTOR_OFFSET = CARD_HEIGHT - EXTRACTOR_HEIGHT - TAB_MARGIN;

    /** The bottom extractor height. */
    private final int BOTTOM_EXTRACTOR_HEIGHT = EXTRACTOR_HEIGHT;

    /** The Constant TOP_EXTRACTOR_OFFSET. */
    private static final int TOP_EXTRACTOR_OFFSET = 0;

    /** The top extractor height. */
    private final int TOP_EXTRACTOR_HEIGHT = EXTRACTOR_HEIGHT;

    /** The name x offset. */
    private final int NAME_X_OFFSET = Math.round(getCardWidth() * NAME_X_OFFSET_TO_CARD_W_RATIO) - 1;

    /** The name y offset. */
    private final int NAME_Y_OFFSET = Math.round(CARD_HEIGHT * NAME_Y_OFFSET_TO_CARD_H_RATIO);

    /** The active light y offset. */
    private final int ACTIVE_LIGHT_Y_OFFSET = Math.round(CARD_HEIGHT * ACTIVE_Y_LIGHT_OFFSET_TO_CARD_H_RATIO);

    /** The active light width. */
    private final int ACTIVE_LIGHT_WIDTH = Math.round(getCardWidth() * ACTIVE_LIGHT_W_TO_CARD_W_RATIO) - 1;

    /** The active light height. */
    private final int ACTIVE_LIGHT_HEIGHT = Math.round(CARD_HEIGHT * ACTIVE_LIGHT_H_TO_CARD_H_RATIO);

    /** The Constant OPTICON_X_SPACING. */
    // spacing between opticons
    private static final int OPTICON_X_SPACING = 0;

    /** The optic on_ y_ spacing. */
    private final int OPTICON_Y_SPACING = Math.round(CARD_HEIGHT * OPTICON_Y_SPACING_TO_CARD_H_RATIO);

    /** The small optic on_ y_ spacing. */
    private final int SMALL_OPTICON_Y_SPACING = Math.round((float) (CARD_HEIGHT * OPTICON_Y_SPACING_TO_CARD_H_RATIO * 0.75));

    // ============= fields used for MiniCard icons

    /** The mini port width. */
    private final int MINI_PORT_WIDTH = PORT_WIDTH;

    /** The mini port height. */
    private final int MINI_PORT_HEIGHT = Math.round(getCardWidth() * PORT_W_TO_CARD_W_RATIO * 1.15f);

    /** The mini multiport optic on_ x_ offset. */
    private final int MINI_MULTIPORT_OPTICON_X_OFFSET = (getCardWidth() - MINI_PORT_WIDTH) / 2;

    /** The mini optic on_ y_ offset. */
    private final int MINI_OPTICON_Y_OFFSET = OPTICON_Y_OFFSET - 4;

    /** The small mini port width. */
    private final int SMALL_MINI_PORT_WIDTH = PORT_WIDTH;

    /** The small mini port height. */
    private final int SMALL_MINI_PORT_HEIGHT = Math.round(getCardWidth() * PORT_W_TO_CARD_W_RATIO * 0.9f);

    /** The small mini optic on_ y_ spacing. */
    private final int SMALL_MINI_OPTICON_Y_SPACING = SMALL_MINI_PORT_HEIGHT + 3;

    /** The smaller port conn1 y. */
    private final int SMALLER_PORT_CONN1_Y = SMALL_MINI_PORT_HEIGHT / 3;

    /** The smaller port conn2 y. */
    private final int SMALLER_PORT_CONN2_Y = (SMALLER_PORT_CONN1_Y * 2) + 1;

    /** The mini optic on_ x_ spacing. */
    private static final int MINI_OPTICON_X_SPACING = 0;

    /** The mini optic on_ y_ spacing. */
    private final int MINI_OPTICON_Y_SPACING = MINI_PORT_HEIGHT + 3;

    /** The dash1. */
    private static final float[] dash1 = { 1.5f };

    /** The top extractor rectangle. */
    public final Rectangle topExtractorRectangle = new Rectangle(1, TOP_EXTRACTOR_OFFSET + 1, EXTRACTOR_WIDTH - 2,
            TOP_EXTRACTOR_HEIGHT - 2);

    /** The bottom extractor rectangle. */
    public final Rectangle bottomExtractorRectangle = new Rectangle(1, BOTTOM_EXTRACTOR_OFFSET + 1, EXTRACTOR_WIDTH - 2,
            BOTTOM_EXTRACTOR_HEIGHT - 2);

    /** The top extractor main. */
    public final Arc2D.Double topExtractorMain = // arc
            new Arc2D.Double(EXTRACTOR_WIDTH, TOP_EXTRACTOR_OFFSET - TAB_ARC_HEIGHT, 2 * TAB_ARC_WIDTH,
                    2 * TAB_ARC_HEIGHT, 180, 90, Arc2D.OPEN);

    /** The top extractor small. */
    public final Arc2D.Double topExtractorSmall = // small arc
            new Arc2D.Double(EXTRACTOR_WIDTH, TOP_EXTRACTOR_OFFSET + TAB_ARC_HEIGHT, TAB_DIAMETER, TAB_DIAMETER, 90,
                    -180, Arc2D.OPEN);

    /** The top extractor line. */
    public final Line2D.Double topExtractorLine = // line
            new Line2D.Double(0, EXTRACTOR_HEIGHT, EXTRACTOR_WIDTH + TAB_ARC_WIDTH, EXTRACTOR_HEIGHT);

    /** The bottom extractor main. */
    public final Arc2D.Double bottomExtractorMain = // arc
            new Arc2D.Double(EXTRACTOR_WIDTH, BOTTOM_EXTRACTOR_OFFSET + TAB_DIAMETER, 2 * TAB_ARC_WIDTH,
                    2 * TAB_ARC_HEIGHT, 180, -90, Arc2D.OPEN);

    /** The bottom extractor small. */
    public final Arc2D.Double bottomExtractorSmall = // small arc
            new Arc2D.Double(EXTRACTOR_WIDTH, BOTTOM_EXTRACTOR_OFFSET, TAB_DIAMETER, TAB_DIAMETER, -90, 180,
                    Arc2D.OPEN);

    /** The bottom extractor line. */
    public final Line2D.Double bottomExtractorLine = // line
            new Line2D.Double(0, BOTTOM_EXTRACTOR_OFFSET, EXTRACTOR_WIDTH + TAB_ARC_WIDTH, BOTTOM_EXTRACTOR_OFFSET);

    /** The width. */
    private final int WIDTH;

    /**
     * Gets the card width.
     *
     * @return the card width
     */
    @Override
    public int getCardWidth() {
        // All width-based size fields call this while the instance's field initializers run,
        // before any subclass constructor body. An override must therefore return a value that
        // needs no subclass state. Whatever it returns rescales every width-derived size.
        return CARD_WIDTH;
    }

    /**
     * Gets the card height.
     *
     * @return the card height
     */
    @Override
    public int getCardHeight() {
        // CARD_HEIGHT is fixed at construction as round(30 * 9.166667) = 275. Vertical sizes scale
        // from it, e.g. RECT_HEIGHT = round(3.75) = 4, BOTTOM_RECT_OFFSET = round(223.75) = 224,
        // OPTICON_Y_SPACING = round(31.25) = 31.
        return CARD_HEIGHT;
    }

    /**
     * The cg.
     */
    protected CardGraphic cg;

    /**
     * The main rectangle.
     */
    private Rectangle mainRectangle;

    /**
     * The top rectangle.
     */
    private Rectangle topRectangle;

    /**
     * The bottom rectangle.
     */
    private Rectangle bottomRectangle;
    private Rectangle topBackgroundRectangle;
    private Rectangle bottomBackgroundRectangle;

    /**
     * Instantiates a new card painter.
     *
     * @param cg
     *            the cg
     */
    public CardPainter(CardGraphic cg) {
        super();
        this.cg = cg;
        // This runs after all field initializers, so the offsets and heights used below are
        // already computed. The rectangles are built once and reused by every paint.
        WIDTH = getCardWidth();
        topRectangle = new Rectangle(0, TOP_RECT_OFFSET, WIDTH, TOP_RECT_HEIGHT);
        bottomRectangle = new Rectangle(0, BOTTOM_RECT_OFFSET, WIDTH, BOTTOM_RECT_HEIGHT);
        mainRectangle = new Rectangle(0, 0, WIDTH, HEIGHT);

        int cardWidth = getCardWidth();
        topBackgroundRectangle = new Rectangle(0, 0, cardWidth, TOP_EXTRACTOR_HEIGHT);
        bottomBackgroundRectangle = new Rectangle(0, BOTTOM_RECT_OFFSET, cardWidth, HEIGHT);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        Stroke savedStroke = g2d.getStroke();
        g2d.translate(x, y);

        // fill the card with its current color
        g2d.setColor(cg.getCurrentColor());
        // The fill comes first so that the border and outlines drawn afterwards stay visible on
        // top of it.
        g2d.fill(mainRectangle);
        // paintActual changes both stroke and colour. The settings that follow reset both before
        // the extractors are drawn, so they must stay after this call.
        paintActual(g2d);

        g2d.setColor(Color.black);
        g2d.setStroke(new BasicStroke(2.0f));

        g2d.setStroke(new BasicStroke(1.0f));
        g2d.setColor(Color.gray);

        // extractors
        g2d.draw(topExtractorRectangle);
        g2d.draw(bottomExtractorRectangle);

        g2d.setColor(Color.black);

        // These are the shared field shapes at x = 0. paintActual draws the same geometry shifted
        // by one card width.
        g2d.draw(topExtractorMain);
        g2d.draw(topExtractorSmall);
        g2d.draw(topExtractorLine);
        g2d.draw(bottomExtractorMain);
        g2d.draw(bottomExtractorSmall);
        g2d.draw(bottomExtractorLine);

        // card state
        cg.getState();
        String stateText = "";

        // card state light, drawn in the card's current color
        Color savedColor = g2d.getColor();
        // The light uses the same current colour as the card body fill.
        Color stateLightColor = cg.getCurrentColor();
        g2d.setColor(Color.black);
        g2d.drawString(stateText, TOP_EXTRACTOR_OFFSET + TAB_MARGIN, ACTIVE_LIGHT_Y_OFFSET + ACTIVE_LIGHT_HEIGHT);

        g2d.setColor(stateLightColor);
        // The light is right-aligned 2 pixels from the card edge. With the canonical sizes it sits
        // at x = 30 - 7 - 2 = 21, y = 75, and is 7 x 5 pixels. The outline drawn next covers one
        // extra pixel on the right and bottom, which frames the fill.
        g2d.fillRect(getCardWidth() - ACTIVE_LIGHT_WIDTH - 2, ACTIVE_LIGHT_Y_OFFSET, ACTIVE_LIGHT_WIDTH,
                ACTIVE_LIGHT_HEIGHT);
        g2d.setColor(Color.black);
        g2d.drawRect(getCardWidth() - ACTIVE_LIGHT_WIDTH - 2, ACTIVE_LIGHT_Y_OFFSET, ACTIVE_LIGHT_WIDTH,
                ACTIVE_LIGHT_HEIGHT);
        g2d.setColor(savedColor);

        // A single-element dash array gives equal 1.5-pixel dashes and gaps. This stroke stays in
        // effect through the label until the saved stroke is restored.
        g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3, dash1, 0));
        // dashed top rectangle
        g2d.draw(topRectangle);
        // dashed bottom rectangle
        g2d.draw(bottomRectangle);
        g2d.translate(-x, -y);

        // the card label; unknown cards are shifted left by one
        g2d.setColor(Color.black);

        String label = cg.getCardLabel();

        Font font = g.getFont();
        c.getFontMetrics(font).getAscent();
        // y becomes the label baseline, round(53.75) = 54 pixels below the given y.
        y += NAME_Y_OFFSET;

        int indent = 0;
        if (label.startsWith("UNK")) {
            indent = -1;
        }
        // NAME_X_OFFSET is round(2.5) - 1 = 2. The label therefore starts at x + 2, or at x + 1
        // for labels beginning with "UNK".
        g2d.drawString(label, x + NAME_X_OFFSET + indent, y);

        // Only the stroke is restored. The colour is left as black on return.
        g2d.setStroke(savedStroke);
    }

    /**
     * Paint actual.
     *
     * @param g2d
     *            the g2d
     */
    public void paintActual(Graphics2D g2d) {
        // extractor shapes shifted right by one card width
        int width = getCardWidth();
        // These copies sit one card width to the right, x from 30 to 60 for the canonical width.
        // They touch mainRectangle only along the shared edge at x = width. They are rebuilt on
        // every call.
        Rectangle topExtractorRectangle = new Rectangle(width + 1, TOP_EXTRACTOR_OFFSET + 1, EXTRACTOR_WIDTH - 2,
                TOP_EXTRACTOR_HEIGHT - 2);
        Rectangle bottomExtractorRectangle = new Rectangle(width + 1, BOTTOM_EXTRACTOR_OFFSET + 1, EXTRACTOR_WIDTH - 2,
                BOTTOM_EXTRACTOR_HEIGHT - 2);

        Arc2D.Double topExtractorMain = // arc
                new Arc2D.Double(width + EXTRACTOR_WIDTH, TOP_EXTRACTOR_OFFSET - TAB_ARC_HEIGHT, 2 * TAB_ARC_WIDTH,
                        2 * TAB_ARC_HEIGHT,
                        180, 90, Arc2D.OPEN);

        Arc2D.Double topExtractorSmall = // small arc
                new Arc2D.Double(width + EXTRACTOR_WIDTH, TOP_EXTRACTOR_OFFSET + TAB_ARC_HEIGHT, TAB_DIAMETER,
                        TAB_DIAMETER,
                        90, -180, Arc2D.OPEN);

        Line2D.Double topExtractorLine = // line
                new Line2D.Double(width, EXTRACTOR_HEIGHT,
                        EXTRACTOR_WIDTH + TAB_ARC_WIDTH + width,
                        EXTRACTOR_HEIGHT);

        Arc2D.Double bottomExtractorMain = // arc
                new Arc2D.Double(width + EXTRACTOR_WIDTH, BOTTOM_EXTRACTOR_OFFSET + TAB_DIAMETER, 2 * TAB_ARC_WIDTH,
                        2 * TAB_ARC_HEIGHT,
                        180, -90, Arc2D.OPEN);

        Arc2D.Double bottomExtractorSmall = // small arc
                new Arc2D.Double(width + EXTRACTOR_WIDTH, BOTTOM_EXTRACTOR_OFFSET, TAB_DIAMETER, TAB_DIAMETER, -90,
                        180, Arc2D.OPEN);

        Line2D.Double bottomExtractorLine = // line
                new Line2D.Double(width, BOTTOM_EXTRACTOR_OFFSET,
                        EXTRACTOR_WIDTH + TAB_ARC_WIDTH + width,
                        BOTTOM_EXTRACTOR_OFFSET);

        //  --- Edges of the mounting plate
        Line2D.Double topLeftEdge = new Line2D.Double(width, 0, width, EXTRACTOR_HEIGHT);
        // The plate edges are one card width apart, at x = width and x = 2 * width. The top pair
        // spans from 0 to the extractor height.
        Line2D.Double topRightEdge = new Line2D.Double(2 * width, 0, 2 * width, EXTRACTOR_HEIGHT);

        // The lower edges run from BOTTOM_RECT_OFFSET (224) to BOTTOM_EXTRACTOR_OFFSET +
        // EXTRACTOR_HEIGHT. That sum is always CARD_HEIGHT - TAB_MARGIN, which gives 274, one
        // pixel above the card bottom.
        Line2D.Double bottomLeftEdge = new Line2D.Double(width, BOTTOM_RECT_OFFSET, width,
                BOTTOM_EXTRACTOR_OFFSET + EXTRACTOR_HEIGHT);
        Line2D.Double bottomRightEdge = new Line2D.Double(2 * width, BOTTOM_RECT_OFFSET, 2 * width,
                BOTTOM_EXTRACTOR_OFFSET + EXTRACTOR_HEIGHT);

        // border background rectangle
        g2d.setColor(Color.black);
        // The 2-pixel stroke is centred on the outline, so one pixel of the border falls outside
        // mainRectangle.
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.draw(mainRectangle);

        // All remaining outlines and arcs use a 1-pixel stroke.
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.setColor(Color.gray);

        // extractors
        g2d.draw(topExtractorRectangle);
        g2d.draw(bottomExtractorRectangle);

        g2d.setColor(Color.black);

        g2d.draw(topExtractorMain);
        g2d.draw(topExtractorSmall);
        g2d.draw(topExtractorLine);
        g2d.draw(bottomExtractorMain);
        g2d.draw(bottomExtractorSmall);
        g2d.draw(bottomExtractorLine);
        g2d.draw(topRightEdge);
        g2d.draw(topLeftEdge);
        g2d.draw(bottomRightEdge);
        g2d.draw(bottomLeftEdge);

    }

    /**
     * Gets the port width.
     *
     * @return the port width
     */
    @Override
    public int getPortWidth() {
        return PORT_WIDTH;
    }

    /**
     * Gets the port height.
     *
     * @return the port height
     */
    @Override
    public int getPortHeight() {
        // A full port is always twice as tall as it is wide.
        return PORT_HEIGHT;
    }

    /**
     * Gets the port conn1 x.
     *
     * @return the port conn1 x
     */
    @Override
    public int getPortConn1X() {
        return PORT_CONN1_X;
    }

    /**
     * Gets the port conn2 x.
     *
     * @return the port conn2 x
     */
    @Override
    public int getPortConn2X() {
        return PORT_CONN2_X;
    }

    /**
     * Gets the port conn1 y.
     *
     * @return the port conn1 y
     */
    @Override
    public int getPortConn1Y() {
        // This uses integer division, so the first connector sits at PORT_HEIGHT / 3, rounded
        // down.
        return PORT_CONN1_Y;
    }

    /**
     * Gets the port conn2 y.
     *
     * @return the port conn2 y
     */
    @Override
    public int getPortConn2Y() {
        // This is twice the first connector's y. It can fall one pixel short of two thirds of the
        // port height.
        return PORT_CONN2_Y;
    }

    /**
     * Gets the small port conn1 x.
     *
     * @return the small port conn1 x
     */
    @Override
    public int getSmallPortConn1X() {
        // A small port has the same width as a full port, so its connectors share the full port's
        // centre x.
        return PORT_CONN1_X;
    }

    /**
     * Gets the small port conn1 y.
     *
     * @return the small port conn1 y
     */
    @Override
    public int getSmallPortConn1Y() {
        // SMALL_PORT_HEIGHT equals PORT_WIDTH, so this is PORT_WIDTH / 3, rounded down.
        return SMALL_PORT_CONN1_Y;
    }

    /**
     * Gets the small port conn2 x.
     *
     * @return the small port conn2 x
     */
    @Override
    public int getSmallPortConn2X() {
        return PORT_CONN1_X;
    }

    /**
     * Gets the small port conn2 y.
     *
     * @return the small port conn2 y
     */
    @Override
    public int getSmallPortConn2Y() {
        return SMALL_PORT_CONN2_Y;
    }

    /**
     * Gets the smaller port conn1 y.
     *
     * @return the smaller port conn1 y
     */
    @Override
    public int getSmallerPortConn1Y() {
        // SMALL_MINI_PORT_HEIGHT is round(12.5 * 0.9) = 11, so this returns 11 / 3 = 3.
        return SMALLER_PORT_CONN1_Y;
    }

    /**
     * Gets the smaller port conn2 y.
     *
     * @return the smaller port conn2 y
     */
    @Override
    public int getSmallerPortConn2Y() {
        // This is 3 * 2 + 1 = 7. The extra pixel pushes the second connector below two thirds of
        // the 11-pixel port.
        return SMALLER_PORT_CONN2_Y;
    }

    /**
     * Gets the optic on_ x_ offset.
     *
     * @return the optic on_ x_ offset
     */
    @Override
    public int getOpticonXOffset() {
        // This centres a PORT_WIDTH-wide port in the card. Integer division drops half a pixel
        // when the leftover width is odd.
        return OPTICON_X_OFFSET;
    }

    /**
     * Gets the optic on_ y_ offset.
     *
     * @return the optic on_ y_ offset
     */
    @Override
    public int getOpticonYOffset() {
        return OPTICON_Y_OFFSET;
    }

    /**
     * Gets the mini port width.
     *
     * @return the mini port width
     */
    @Override
    public int getMiniPortWidth() {
        return MINI_PORT_WIDTH;
    }

    /**
     * Gets the mini port height.
     *
     * @return the mini port height
     */
    @Override
    public int getMiniPortHeight() {
        // This is round(30 * 5/12 * 1.15) = round(14.375) = 14.
        return MINI_PORT_HEIGHT;
    }

    /**
     * Gets the small mini port width.
     *
     * @return the small mini port width
     */
    @Override
    public int getSmallMiniPortWidth() {
        // Small mini ports share the mini port width, which equals PORT_WIDTH.
        return getMiniPortWidth();
    }

    /**
     * Gets the small mini port height.
     *
     * @return the small mini port height
     */
    @Override
    public int getSmallMiniPortHeight() {
        // This is round(12.5 * 0.9) = 11.
        return SMALL_MINI_PORT_HEIGHT;
    }

    /**
     * Gets the small mini optic on_ y_ spacing.
     *
     * @return the small mini optic on_ y_ spacing
     */
    @Override
    public int getSmallMiniOpticonYSpacing() {
        // The row pitch is the small mini port height plus a 3-pixel gap: 11 + 3 = 14.
        return SMALL_MINI_OPTICON_Y_SPACING;
    }

    /**
     * Gets the small mini optic on_ y_ offset.
     *
     * @return the small mini optic on_ y_ offset
     */
    @Override
    public int getSmallMiniOpticonYOffset() {
        // Small mini ports start at the same y as mini ports. Only their height and spacing
        // differ.
        return getMiniOpticonYOffset();
    }

    /**
     * Gets the mini optic on_ x_ spacing.
     *
     * @return the mini optic on_ x_ spacing
     */
    @Override
    public int getMiniOpticonXSpacing() {
        // With zero spacing, adjacent mini port columns abut.
        return MINI_OPTICON_X_SPACING;
    }

    /**
     * Gets the mini optic on_ y_ spacing.
     *
     * @return the mini optic on_ y_ spacing
     */
    @Override
    public int getMiniOpticonYSpacing() {
        // The row pitch is the mini port height plus a 3-pixel gap: 14 + 3 = 17.
        return MINI_OPTICON_Y_SPACING;
    }

    /**
     * Gets the mini optic on_ y_ offset.
     *
     * @return the mini optic on_ y_ offset
     */
    @Override
    public int getMiniOpticonYOffset() {
        // The first mini port row sits 4 pixels higher than the first full-size row.
        return MINI_OPTICON_Y_OFFSET;
    }

    /**
     * Gets the optic on_ x_ spacing.
     *
     * @return the optic on_ x_ spacing
     */
    @Override
    public int getOpticonXSpacing() {
        // With zero spacing, adjacent port columns abut.
        return OPTICON_X_SPACING;
    }

    /**
     * Gets the optic on_ y_ spacing.
     *
     * @return the optic on_ y_ spacing
     */
    @Override
    public int getOpticonYSpacing() {
        // Rows of full-size ports are 31 pixels apart with the canonical height.
        return OPTICON_Y_SPACING;
    }

    /**
     * Gets the multi port optic on_ x_ offset.
     *
     * @return the multi port optic on_ x_ offset
     */
    @Override
    public int getMultiPortOpticonXOffset() {
        // This uses the same formula as the single-port x offset, so the two always return equal
        // values.
        return MULTIPORT_OPTICON_X_OFFSET;
    }

    /**
     * Gets the main rectangle.
     *
     * @return the main rectangle
     */
    @Override
    public Rectangle getMainRectangle() {
        // This returns the painter's own mutable instance, not a copy. Any change a caller makes
        // to it alters every later paint.
        return mainRectangle;
    }
}
