package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006;

import java.awt.geom.GeneralPath;

/**
 * The handle path uses fixed pixel coordinates. The fan size passed in does not change its shape.
 */
class FanExtractor {
	private static final double EXTRACTOR_HEIGHT_RATIO = .7; // Height / Fan Width
	private static final double EXTRACTOR_LENGTH_RATIO = .08; // length / Fan Width
	private static final double EXTRACTOR_CURVE_SPAN_RATIO = .07; // Curve horizontal span / Fan Width
	private static final double EXTRACTOR_CURVE_HEIGHT_RATIO = .25; // curve height / extractor height

	/**
	 * Return a GeneralPath representing an 
	 * extractor handle.
	 */
	public static GeneralPath getExtractor(int fanWidth, int fanHeight) {
		
		// A new path is built on each call, so callers can fill and then outline separately.
		GeneralPath gp = new GeneralPath();

		// Move to starting point
		gp.moveTo((float)(15),8f);
		// A closed C-shaped bracket spanning x 15–38 and y 8–29, with the opening on the right
		// between y 14 and 23.
		gp.lineTo((float)(38),8f);
		gp.lineTo((float)(38),14f);
		gp.lineTo((float)(21),14f);
		gp.lineTo((float)(21),23f);
		gp.lineTo((float)(38), 23f);
		gp.lineTo((float)(38), 29f);
		gp.lineTo((float)(15), 29f);
		gp.lineTo((float)(15),8f);

		// upper handle
		gp.moveTo((float)(36),8f);
		gp.lineTo((float)(36),8f-2f);
		// The curve bulges right toward x 53 and returns to x 36 at y 16.
		gp.curveTo((float)(36), 6f, (float)(53), 14f, (float)(36), 16f);
		gp.lineTo((float)(36), 14f);

		// lower handle
		gp.moveTo((float)(36),23f);
		gp.lineTo((float)(36),21f);
		// This mirrors the upper handle, 15 pixels lower.
		gp.curveTo((float)(36), 21f, (float)(53), 29f, (float)(36), 31f);
		gp.lineTo((float)(36), 29f);

		return gp;
	}
}
