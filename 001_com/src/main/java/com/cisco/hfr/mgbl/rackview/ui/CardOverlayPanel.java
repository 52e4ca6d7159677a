/*
 * Label that shows a card's image over its slot in the rack view and outlines it when selected.
 * The constructor loads the card's image, or builds an unknown-card placeholder when there is no
 * filename. It then places itself at the card's absolute position and writes its size back to the
 * card so that card and overlay agree. Selection state lives on the RackViewCard: this overlay
 * forwards to it and reads it when painting.
 */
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

public class CardOverlayPanel extends JLabel implements ISelectable
{
    private ElementLogger mLogger = new ElementLogger("CardOverlayPanel");


    private RackViewCard        mParentCard = null;
    private boolean             mIsSelected = false;

    private BufferedImage mCardImage = null;

    public CardOverlayPanel(RackViewCard card)
    {
        mLogger.writePerformanceMessage("Starting to initialize card overlay panel for : " 
                                        + card.getObjectID());

        mParentCard = card;
        
        // load image first
        String filename = mParentCard.getFilename();
        RackViewSlot slot = mParentCard.getParentSlot();
        RackViewRack rack = slot.getParentRack();

        // Horizontal racks load a differently oriented image, so the rack's orientation is passed
        // along.
        boolean isHorizontalRack = RackViewUtils.isRackHorizontal(rack);
        
        if (filename != null)
        {
            mCardImage = RackViewUtils.loadObjectImage(filename, isHorizontalRack);
        }
        else
        {
            // Without a filename the placeholder is sized to the slot and takes the rack's zoom
            // setting.
            mCardImage = RackViewUtils.createUnknownImage(slot.getWidth(), slot.getHeight(), rack.isZoomSupported());
        }

        // make the overlay panel the same size as the image
        int cardPanelOverlayWidth  = 0;
        int cardPanelOverlayHeight = 0;
        if (mCardImage != null)
        {
            ImageIcon icon = new ImageIcon(mCardImage);
            setIcon(icon);
            
            cardPanelOverlayWidth  = icon.getIconWidth();
            cardPanelOverlayHeight = icon.getIconHeight();
        }
        else
        {
            // If no image could be produced, the overlay takes the slot's size and shows no icon.
            cardPanelOverlayWidth  = slot.getWidth();
            cardPanelOverlayHeight = slot.getHeight();
        }
        
        // position over the slot
        super.setBounds( card.getAbsoluteXPos(),
                         card.getAbsoluteYPos(),
                         cardPanelOverlayWidth,
                         cardPanelOverlayHeight );

        // paintComponent sizes the outline from the card, so writing the image size back keeps the
        // outline on the image's edge.
        mParentCard.setSize(cardPanelOverlayWidth, cardPanelOverlayHeight);
        
        mLogger.writePerformanceMessage("Finished initializing card overlay panel for : " 
                + card.getObjectID());
    }

    
    /**
     * Shows the managed object's model name when one exists, otherwise the card's object ID,
     * always prefixed with "Card PID: "; the cast requires the managed object to be a
     * ManagedObjectImpl.
     */
    public String getToolTipText()
    {
        IManagedObject obj = mParentCard.getManagedObject();

        // default, tooltip has the object id
        String retString = mParentCard.getObjectID();

        if (obj!=null)
        {
            String modelName = ((ManagedObjectImpl) obj).getModelName();
            if (modelName!=null)
            {
            	retString = modelName;
            }
        }
        
        retString = "Card PID: " + retString;

        return retString;
    }

	@Override
	public void paintComponent(Graphics g)
	{
		Graphics2D g2       = (Graphics2D) g ;

        // draw icon
        super.paintComponent(g);

        // draw the slot rectangle in selected color
        if (mParentCard.isSelected())
        {
       		g2.setPaint(RackViewConstants.SELECTION_COLOR);
            g2.setStroke(new BasicStroke(3));
       		// The inset keeps the 3-pixel stroke inside the component; for a 100-pixel-wide card
       		// the outline runs from x=1 to x=98.
       		g2.draw(new Rectangle2D.Double(1, 1, mParentCard.getWidth()-3, mParentCard.getHeight()-3));
        }
        else if (mParentCard.isPartnerSelected())
        {
        	// draw the slot rectangle in partner selected color
       		g2.setPaint(RackViewConstants.PARTNER_COLOR);
            g2.setStroke(new BasicStroke(3));
       		g2.draw(new Rectangle2D.Double(1, 1, mParentCard.getWidth()-3, mParentCard.getHeight()-3));
        }
	}
	
    /**
     * Selection is stored only on the parent card, so every view of that card reports the same
     * state.
     */
    public void setIsSelected(boolean status)
    {
        // route the selection to the parent card
        mParentCard.setIsSelected(status);
    }


    public boolean isSelected()
    {
        return mParentCard.isSelected();
    }
    
    public RackViewCard getRackViewCard()
    {
    	return mParentCard;
    }
}
