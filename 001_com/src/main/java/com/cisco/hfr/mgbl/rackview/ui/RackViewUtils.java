package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.inventory.model.ICard;
import com.cisco.hfr.mgbl.inventory.model.IFan;
import com.cisco.hfr.mgbl.inventory.model.IPowerSupply;
import com.cisco.hfr.mgbl.inventory.model.ISlot;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;

/**
 * Utile methods for use with Rack View.
 */
public class RackViewUtils {

	// Node ID field mgmt; the node ID is a 1-byte info store on HW

	/**
	 * The RT_RSV value.
	 */
	private static final int RT_RSV = 3;
	/**
	 * The RT_LC value.
	 */
	private static final int RT_LC = 0;
	/**
	 * The RT_FC value.
	 */
	private static final int RT_FC = 2;

	/**
	 * The rack for RT_LC slots.
	 */
	private static final int RACK_LC_BASE = 0;
	/**
	 * The rack for RT_FC slots.
	 */
	private static final int RACK_FC_BASE = 128;

	/**
	 * The rack for the local RP.
	 */
	private static final int RACK_LOCAL = RACK_FC_BASE;

	// NodeID definitions
	private static final int NODEID_SLOTTYPE_BITS = 3;
	private static final int NODEID_SLOTNUM_BITS = 5;

	/**
	 * Bits 5-7 of the node ID hold the slot type: MSBS is (1 << 3) - 1 = 7, the shift is 8 - 3 =
	 * 5, and the mask is 7 << 5 = 0xE0 (224).
	 */
	private static final int NODEID_ST_MSBS = (1 << NODEID_SLOTTYPE_BITS) - 1;
	private static final int NODEID_ST_SHIFT = 8 - NODEID_SLOTTYPE_BITS;
	private static final int NODEID_ST_MASK = NODEID_ST_MSBS << NODEID_ST_SHIFT;

	/**
	 * The small font, for when you need it.
	 */
	private static final Font sSmallFont = new Font("Courier", Font.BOLD, 3);

	private static final Font sLargeFont = new Font("Courier", Font.BOLD, 12);

	private static final String UNKNOWN_STRING = "UNKNOWN";

	private static final int DISTANCE_BETWEEN_CHARACTERS = 1;
	private static final int OBJECT_BOUNDARY_WIDTH = 2;

	private static ElementLogger sLogger = new ElementLogger("ApplicationUtils");

	/**
	 * A utility method that extracts all the unique rack include in the
	 * objectIDList
	 * 
	 * @param objectIDList
	 * @return
	 */

	public static ArrayList extractRackIDs(ArrayList objectIDList) {

		/**
		 * The resulting objectIDs.
		 */
		ArrayList rackIDList = new ArrayList();
		// Every element must be a String, or the cast below throws ClassCastException; a null list
		// throws NullPointerException.
		Iterator itr = objectIDList.iterator();

		while (itr.hasNext()) {

			String id = (String) itr.next();
			String rackID = deriveRackID(id);

			// add rack only if the list does not contain this rack already
			if (!(rackIDList.contains((rackID)))) {
				rackIDList.add(rackID);
			}

		}// end while
		return rackIDList;
	}

	/**
	 * Returns the derived rack ID string
	 * 
	 * @param objectID
	 * @return
	 */
	public static String deriveRackID(String objectID) {
		// When the ID has no rack part, the LR part is used instead; the result can still be null.
		String rackID = ObjectIDUtils.getRackFromID(objectID);
		if (rackID == null) {
			rackID = ObjectIDUtils.getLRFromID(objectID);
		}
		return rackID;
	}

	/**
	 * Extracts the slot number of the slot from the object ID.
	 * 
	 * @param slot
	 *            the ISlot that we need the slot number for.
	 * @return
	 */
	public static String getSlotNum(ISlot slot) {
		String id = slot.getObjectID();
		return ObjectIDUtils.getInstanceFromID(id);
	}

	/**
	 * Given an array of objectIDs return true if the array contains an
	 * objectID-String for an object of type objectTyp, false otherwise.
	 * 
	 * @param objectIDs
	 *            the objectIDs to inspect.
	 * @param objectType
	 *            the objectType to look for.
	 * @return true if there is a String for an object of objectType in the
	 *         given objectIds.
	 */
	public static boolean checkSelectedObjectIDSType(String[] objectIDs, int objectType) {
		boolean quit = false;

		for (int i = 0; i < objectIDs.length; i++) {
			// This returns on the first match, so an empty array gives false.
			if (ObjectIDUtils.getObjectTypeFromID(objectIDs[i]) == objectType) {

				return true;
			}
		}
		return quit;
	}


	/**
	 * Simple method that returns the zoomed image directory if the image size
	 * is zoomedImageSize, the normal (empty) image directory otherwise.
	 * 
	 * @param zoomedImageSize
	 *            is this the zoomedImageSize?
	 * @return the directory to the images.
	 */
	public static String getImageDirectory(boolean zoomedImageSize) {
		return zoomedImageSize ? "zoom/" : "";
	}

	/**
	 * Returns the card type given the managed object.
	 */
	public static String getCardType(IManagedObject selectedCard) {
		String cardType = null;

		// The checks run in this order, so an object that implements more than one of these types
		// takes the first branch that matches. Any other type gives null.
		if (selectedCard instanceof ICard) {
			cardType = ((ICard) selectedCard).getModelType();
		} else if (selectedCard instanceof IPowerSupply) {
			cardType = ((IPowerSupply) selectedCard).getCardType();
		} else if (selectedCard instanceof IFan) {
			cardType = ((IFan) selectedCard).getCardType();
		}

		return cardType;
	}

	// utility methods

	/**
	 * Given a nodeId, return its slotType, a unique destiguishing value for any
	 * type of node that can reside in a rack, as specified in the platform sw.
	 * 
	 * <pre>
	 * // Compose 8 bits of nodeID as follows:
	 * //      7 6 5 4 3 2 1 0 the 8 bit nodeID (byte)
	 * //      | | | && | | | the 5 subnumber bits
	 * //        | |    ||
	 * //        | |     \----- the 2 LSBs of NodeType are not stored, they're computed from rackType value
	 * //         \----------- the 3 nodeType bits: 1 for the LC, 2 for the FC,         
	 * //                                          3 for Spa in LC, 4 for GRP, 5 for Spa in FC, 
	 * //                                          6 for Spa in GRP, 7 for MISC, 0 for reserved
	 * //
	 * </pre>
	 * 
	 * @param nodeId
	 *            the nodeId to inspect.
	 * @return the nodeType (3 bits).
	 */
	public int getSlotType(int nodeId) {

		// The mask keeps only bits 5-7, so the result is always 0..7. For example, 0x45 & 0xE0 =
		// 0x40, and 0x40 >> 5 = 2.
		return (nodeId & NODEID_ST_MASK) >> NODEID_ST_SHIFT;
	}

	/**
	 * Given a nodeId, return its subnumber on its parent rack, as specified by
	 * the last NODEID_SLOTNUM_BITS bits (5 bits) of the nodeId. If this is a
	 * LC, the rackSubnumber will be the same as determined in getRackSubNumber.
	 * 
	 * <pre>
	 * //      7 6 5 4 3 2 1 0 the 8 bit nodeID (byte)
	 * //      | | | && | | | the 5 subnumber bits
	 * //        | |    ||
	 * //        | |     \----- the 2 LSBs of NodeType are not stored, they're computed from rackType value
	 * //         \----------- the 3 nodeType bits: 1 for the LC, 2 for the FC,         
	 * //                                          3 for Spa in LC, 4 for GRP, 5 for Spa in FC, 
	 * //                                          6 for Spa in GRP, 7 for MISC, 0 for reserved
	 * //
	 * </pre>
	 * 
	 * @param nodeId
	 *            the nodeId to inspect.
	 * @return the subnumber (5 bits)
	 */
	public int getSlotSubnumber(int nodeId) {

		// ~0xE0 clears only bits 5-7 and keeps every bit above 7, so nodeId must be in 0..255 to
		// get a 5-bit result. For example, 0x45 gives 5, but 0x145 gives 0x105.
		return nodeId & ~NODEID_ST_MASK;
	}

	/**
	 * Given a rackId, determine the type of rack: LC, FC, or RSV (other).
	 * 
	 * <pre>
	 * // rackId ranges (decimal):
	 * // ========================
	 * //       0 -   127: 128 IDs for LC subnumber racks
	 * //     128 -   255: 128 IDs for FC subnumber racks
	 * //     
	 * </pre>
	 * 
	 * @param rackId
	 *            the rackId to inspect.
	 * @return the rackType, one of {RT_LC, RT_FC, RT_RSV}.
	 */
	public int getRackType(int rackId) {

		int rackType = RT_RSV;

		// 0..127 is LC and 128..255 is FC. Negative IDs and IDs of 256 or more fall through to
		// RT_RSV.
		if (rackId >= RACK_LC_BASE && rackId < (RACK_LC_BASE + 128)) {
			rackType = RT_LC;
		} else if (rackId >= RACK_FC_BASE && rackId < (RACK_FC_BASE + 128)) {
			rackType = RT_FC;
		}

		return rackType;
	}

	/**
	 * Given a rackId of type LC, return its subrack number. A rack is given a
	 * rackId if and only if it exists so return the lowest rack number. We can
	 * be sure that a rack will not exist for unused slots in an LR, and not
	 * there, we won't be looking to rack view it.
	 * 
	 * <pre>
	 * // rackId ranges (decimal):
	 * // ========================
	 * //       0 -   127: 128 IDs for LR subnumber racks
	 * //     128 -   255: 128 IDs for FC subnumber racks
	 * //     
	 * </pre>
	 * 
	 * @param rackId
	 *            the rackId to inspect.
	 * @return the subnumber.
	 */
	public int getRackSubnumber(int rackId) {

		// An RSV rack also gives 0, the same value as rack 0 or rack 128. For example, rack 130 is
		// FC with subnumber 2.
		int rackSubnumber = 0;

		int rackType = getRackType(rackId);

		if (rackType == RT_LC) {
			rackSubnumber = rackId - RACK_LC_BASE;
		} else if (rackType == RT_FC) {
			rackSubnumber = rackId - RACK_FC_BASE;
		}

		return rackSubnumber;
	}

	/**
	 * Gets the 1 || 2 || 3 value for the DISPLAY_MODE_STRING.
	 * 
	 * @param displayModeString
	 *            the string to determine the int for.
	 * 
	 * @return the integer reference for this string.
	 */
	public static int getDisplayModeInt(String displayModeString) {
		// Any unmatched string maps to 1, and the match is case-sensitive. A null argument throws
		// NullPointerException because equals is called on it.
		int mode = 1;
		if (displayModeString.equals("Default")) {
			mode = 1;
		} else if (displayModeString.equals("Scroll")) {
			mode = 2;
		} else if (displayModeString.equals("Blink")) {
			mode = 3;
		}
		return mode;
	}

	/**
	 * Returns the String representing the int type of display mode.
	 * 
	 * @param displayModeInt
	 *            the displayMode to get the String for.
	 * 
	 * @return
	 */
	public static String getDisplayModeString(int displayModeInt) {
		// Anything outside 1..3 gives null.
		String mode = null;
		switch (displayModeInt) {
		case 1:
			mode = "Default";
			break;
		case 2:
			mode = "Scroll";
			break;
		case 3:
			mode = "Blink";
			break;
		default:
			break;
		}
		return mode;
	}

	/**
	 * Returns a buffered Image corresponding to imageName passed in for
	 * objects in the rack view.
	 */
	public static BufferedImage loadObjectImage(String imageName, boolean zoomedImage) {
		BufferedImage loadedImage = null;
		String imageLocation = null;
		try {

			// The leading slash makes the path absolute from the classpath root. A missing
			// resource gives null without logging, and read failures are logged and also give
			// null.
			imageLocation = "/images/rackview/" + imageName;
			URL iconURL = ImageLoader.class.getResource(imageLocation);
			if (iconURL != null) {
				loadedImage = ImageIO.read(iconURL);
			}
		} catch (Exception ex) {
			sLogger.writeErrorMessage("Error while loading " + imageLocation);
			sLogger.writeException(ex);
		}
		return loadedImage;
	}

	/**
	 * Simple utility method that rotates the given BufferedImage 90 degrees
	 * counter-clockwise.
	 * 
	 * @param image
	 *            the image to rotate.
	 * @return the rotated image.
	 */
	public static BufferedImage rotate(BufferedImage image) {

		// For example, a 100x40 source gives a 40x100 result. The offsets are (40-100)/2 = -30 and
		// (100-40)/2 = 30, and the image turns about (50,20).
		int w = image.getWidth();
		int h = image.getHeight();

		int destWidth = h;
		int destHeight = w;

		// create a compatible image
		GraphicsConfiguration gc = getDefaultConfiguration();
		// With BITMASK, each pixel is either opaque or fully transparent, so partial alpha in the
		// source is not kept.
		int transparency = Transparency.BITMASK;

		BufferedImage rotatedImage = gc.createCompatibleImage(destWidth, destHeight, transparency);

		// create a graphics object for the new image
		Graphics2D g2d = rotatedImage.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

		// translate
		int deltaX = (destWidth - w) / 2;
		int deltaY = (destHeight - h) / 2;

		g2d.translate(deltaX, deltaY);

		// now rotate by -90 degrees around the centre of the original image
		double theta = -Math.PI / 2.0;

		// w / 2 and h / 2 use integer division, so with odd sizes the pivot is half a pixel off
		// centre.
		g2d.rotate(theta, w / 2, h / 2);
		g2d.drawRenderedImage(image, null);

		// free up resources
		g2d.dispose();

		return rotatedImage;
	}

	private static GraphicsConfiguration getDefaultConfiguration() {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = env.getDefaultScreenDevice();
		return device.getDefaultConfiguration();
	}

	/**
	 * Creates an image to represent an unknown card type.
	 * 
	 * @param width
	 *            the width of the drawn image.
	 * @param height
	 *            the height of the drawn image.
	 * @param zoomMode
	 *            if in zoomed mode
	 * 
	 * @return
	 */
	public static BufferedImage createUnknownImage(int width, int height, boolean zoomMode) {

		// A square image counts as vertical and gets the stacked-letter layout.
		boolean drawHorizontal = (width > height);

		// Width and height must be positive, or the BufferedImage constructor throws.
		BufferedImage unknownImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
		Graphics2D g2 = (Graphics2D) unknownImage.getGraphics();

		// fill the background with white
		g2.setColor(Color.WHITE);
		g2.fill(new Rectangle(width, height));

		// draw a black border
		g2.setColor(Color.BLACK);
		Stroke oldStroke = g2.getStroke();
		Stroke newStroke = new BasicStroke(OBJECT_BOUNDARY_WIDTH);
		g2.setStroke(newStroke);
		g2.drawRect(0, 0, width, height);
		g2.setStroke(oldStroke);

		// In zoom mode, the 3-point font is used in place of the 12-point one.
		Font small = sLargeFont;
		if (zoomMode) {
			small = sSmallFont;
		}

		g2.setFont(small);

		int fontHeight = g2.getFontMetrics().getHeight();

		// draw the UNKNOWN text
		if (drawHorizontal) {

			int stringWidth = g2.getFontMetrics().stringWidth(UNKNOWN_STRING);
			int xStart = (width / 2) - (stringWidth / 2);
			// The baseline goes half a font height below the centre, which roughly centres the
			// text vertically.
			int yStart = (height / 2) + (fontHeight / 2);

			g2.drawString(UNKNOWN_STRING, xStart, yStart);
		} else {
			int charWidth = g2.getFontMetrics().stringWidth(UNKNOWN_STRING.substring(0, 1));
			int xStart = (width / 2) - (charWidth / 2);
			int character = 0;
			int ourStringLength = UNKNOWN_STRING.length();
			for (character = 0; character < ourStringLength; character++) {
				// UNKNOWN has 7 letters and 7 / 2 = 3, so letters 0..6 get offsets of -3..3 steps
				// and the middle letter sits on height / 2. With a font height of 15, each step is
				// 16 pixels.
				int currentLineY = (character - (ourStringLength / 2))
						* (fontHeight + DISTANCE_BETWEEN_CHARACTERS);
				g2.drawString(UNKNOWN_STRING.substring(character, (character + 1)), xStart,
						(height / 2) + currentLineY);

			}
		}
		g2.dispose();
		return unknownImage;
	}

	/**
	 * Is this rack's orientation "Horizontal"?
	 * 
	 * @param rack
	 * @return
	 */
	public static boolean isRackHorizontal(RackViewRack rack) {
		// This is case-sensitive; a null or any other orientation counts as not horizontal.
		return "Horizontal".equals(rack.getOrientation());
	}

}
