package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Represents a label that is overlayed onto a subslot for displaying the
 * image of a spa.
 */
public class SpaOverlayPanel extends JLabel implements ISelectable {
	
	/**
	 * Logging object for use by the class.
	 */
	private ElementLogger mLogger = new ElementLogger("SpaOverlayPanel");

	/**
	 * The RackViewSpa represented by this panel.
	 */
	private RackViewSpa mParentSpa = null;

	/**
	 * True if this panel is selected, false otherwise.
	 */
	private boolean mIsSelected = false;

	/**
	 * The BufferedImage used by this panel.
	 */
	private BufferedImage mSpaImage = null;

	/**
	 * The subslot holding the spa.
	 */
	private RackViewSubSlot mParentSubSlot = null;
	
	/**
	 * The rack we are built on.
	 */
	private RackViewRack mParentRack = null;

	/**
	 * Constructor that creates a spaOverlayPanel for the given spa.
	 * 
	 * @param parentSpa
	 *            the spa we are modeling.
	 * 
	 */
	public SpaOverlayPanel(RackViewSpa parentSpa) {
		super();

		mLogger.writePerformanceMessage("Starting to initialize spa overlay panel for : "+parentSpa.getObjectID());

		mParentSpa = parentSpa;
		mParentSubSlot = mParentSpa.getParentSubSlot();
		// The spa, its subslot, card and slot must all be linked to their parents before this
		// panel is built.
		mParentRack = mParentSubSlot.getParentCard().getParentSlot().getParentRack();

		String filename = mParentSpa.getFilename();

		boolean rackHorizontal = RackViewUtils.isRackHorizontal(mParentRack);
		if (filename != null) {
			mSpaImage = RackViewUtils.loadObjectImage(filename, rackHorizontal);
		} else {
			// When there is no filename, a placeholder the size of the subslot is drawn in place
			// of a loaded image.
			mSpaImage = RackViewUtils.createUnknownImage(mParentSubSlot.getWidth(), mParentSubSlot.getHeight(), mParentRack.isZoomSupported());
		}

		// set default width and height
		int width = 0;
		int height = 0;

		// The image can still be null when the resource is missing; the label then takes the
		// subslot's size.
		if (mSpaImage != null) {
			ImageIcon cardImageIcon = new ImageIcon(mSpaImage);
			setIcon(cardImageIcon);
			width = cardImageIcon.getIconWidth();
			height = cardImageIcon.getIconHeight();
		} else {
			width = mParentSubSlot.getWidth();
			height = mParentSubSlot.getHeight();
		}
		
		super.setBounds(mParentSpa.getAbsoluteXPos(),mParentSpa.getAbsoluteYPos(),width,height);
		// The spa's size is set to match, because paintComponent sizes the selection outline from
		// it.
		mParentSpa.setSize(width,height);

		mLogger.writePerformanceMessage("Finished initializing subslot overlay panel for : "+mParentSpa.getObjectID());
	}

	/**
	 * Returns the tool tip text to display for this spa overlay panel.
	 * 
	 * @returns the tool tip text for the spa represented by this spa overlay panel.
	 */
	public String getToolTipText() {
		String modelName = mParentSpa.getObjectID();
		IManagedObject obj = mParentSpa.getManagedObject();

		if (obj != null) {
			// The managed object must be a ManagedObjectImpl, or this cast throws.
			String mName = ((ManagedObjectImpl) obj).getModelName();
			if (mName != null) {
				modelName = mName;
			}
		}
		return "SPA PID: " + modelName;
	}

	/**
	 * ISelectable implementation method.
	 * 
	 * @param selected
	 *            true if this it should be selected, false otherwise.
	 */
	public void setIsSelected(boolean selected) {
		mParentSpa.setIsSelected(selected);
	}

	/**
	 * ISelectable implementation method.
	 * 
	 * @return true if the spa is selected, false otherwise.
	 */
	public boolean isSelected() {
		return mParentSpa.isSelected();
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// The superclass paints first, so the selection outline is drawn over the icon.
		super.paintComponent(g);

		// Draw a rectangle to represent the box on the selected view

		if (mParentSpa.isSelected()) {
			g2.setPaint(RackViewConstants.SELECTION_COLOR);
			g2.setStroke(new BasicStroke(3.0f));
			// A 3-pixel stroke is centred on a rectangle inset by 1. For a 60x40 spa, the
			// rectangle runs from x 1 to 58, so the outline stays almost entirely inside the
			// label.
			g2.draw(new Rectangle2D.Double(1f, 1f, mParentSpa.getWidth()-3, mParentSpa.getHeight()-3));
		}
	}
}
