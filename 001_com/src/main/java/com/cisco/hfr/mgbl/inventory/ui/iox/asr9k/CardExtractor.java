package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import java.awt.geom.GeneralPath;

/**
 * Utility class used to create left and right extractors for the cards in 
 * the ShelfLayout objects.
 * The extractor shapes are scaled to the provided dimensions.
 * The extractors are created with Bezier curves. The curve direction changes,
 * so the natural endpoints for a Bezier curve do not work well.
 * 
 */
public class CardExtractor
{
    /* the ratios represent percentages of the panel's height and width */ 
    static private final double EXTRACTOR_HEIGHT_RATIO = .70;
    /**
     * Length and curve span are fractions of the width. The curve height is a fraction of the
     * height.
     */
    static private final double EXTRACTOR_LENGTH_RATIO = .08;
    static private final double EXTRACTOR_CURVE_SPAN_RATIO = .07;
    static private final double EXTRACTOR_CURVE_HEIGHT_RATIO = .25;

    /**
     * Create a path representing the extractor by the left edge of the panel. 
     * The extractor extends 8% of the width. The height starts at the bottom of 
     * the panel, and ends at 70% of the panel's height.
     * @param width
     * @param height
     * @return
     */
    static public GeneralPath getLeftExtractor(int width, int height)
    {
        GeneralPath path = new GeneralPath();
        
        path.moveTo(0,height); // start at the bottom left corner of the panel.
        
        // create the top point
        int extractorY = (int)(height * EXTRACTOR_HEIGHT_RATIO);
        // Example with width 100 and height 200: extractorY 140, extractorLength 8, curveSpan 7,
        // curveX 11, curveY 50, endX 15.
        int extractorLength = (int)(width * EXTRACTOR_LENGTH_RATIO);
        path.lineTo(0, extractorY);
        
        path.lineTo(extractorLength, extractorY);
        
        int curveSpan = (int)(width * EXTRACTOR_CURVE_SPAN_RATIO);
        int curveX = extractorLength + (curveSpan / 2);
        int curveY = (int)(height * EXTRACTOR_CURVE_HEIGHT_RATIO);
        int endX = extractorLength + curveSpan;
        // The first control point equals the current point (8,140). The curve rises toward y 50
        // and lands back at (15,140).
        path.curveTo(extractorLength, extractorY, curveX, curveY, endX, extractorY);
        // The path is left open at the bottom edge and never closed.
        path.lineTo(endX, height);                
        
        return path;
    }
    
    /**
     * Create a path representing the extractor by the right edge of the panel. 
     * The extractor extends 8% of the width. The height starts at the bottom of 
     * the panel, and ends at 70% of the panel's height.
     * @param width
     * @param height
     * @return
     */
    static public GeneralPath getRightExtractor(int width, int height)
    {
        GeneralPath path = new GeneralPath();
        
        path.moveTo(width,height); // start at the bottom right corner of the panel.
        
        // create the top point
        int extractorY = (int)(height * EXTRACTOR_HEIGHT_RATIO);
        int extractorLength = (int)(width * EXTRACTOR_LENGTH_RATIO);
        path.lineTo(width, extractorY);
        
        path.lineTo(width-extractorLength, extractorY);
        
        int curveSpan = (int)(width * EXTRACTOR_CURVE_SPAN_RATIO);
        // curveSpan / 2 uses integer division before the subtraction. Width 100 gives curveX 100 -
        // (8 + 3) = 89 and endX 85, mirroring the left side.
        int curveX = width-(extractorLength + curveSpan / 2);
        int curveY = (int)(height * EXTRACTOR_CURVE_HEIGHT_RATIO);
        int endX = width - extractorLength - curveSpan;
        path.curveTo(width-extractorLength, extractorY, curveX, curveY, endX, extractorY);
        path.lineTo(endX, height);                

        
        return path;
    }
}
