/*
 * Draws an overlay panel for each card in the rack's shown front slots, then its rear slots, at
 * the card's absolute position and the card depth. reinit and destroy first remove every panel
 * tracked since the last init.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import java.util.ArrayList;

public class RackViewOverlayCards extends RackViewOverlay {
	
	private ArrayList mCardOverlays = null;
	
	public RackViewOverlayCards(RackViewRack parent) {
		super(parent);
	}
	
	public void init() {
		RackViewSlot[] slots;
		RackViewCard card;
		
		mCardOverlays = new ArrayList();
		
		RackViewRackPanel panel = mParentRack.getRackPanel();
		
		//Process the applicable cards in the order of front and rear
		if (mParentRack.getDisplayFront()) {
			slots = mParentRack.getFrontSlots();
			
			for (int i=0; i<slots.length;i++) {
				card = slots[i].getCard();
				// Empty slots have no card and are skipped.
				if (card != null) {
					renderCard(card, panel);
				}
			}
		}
		if (mParentRack.getDisplayRear()) {
			slots = mParentRack.getRearSlots();
			
			for (int i=0; i<slots.length;i++) {
				card = slots[i].getCard();
				if (card != null) {
					renderCard(card, panel);
				}
			}
		}
		panel.repaint();
		
	}
	
	/**
	 * Requires init to have created mCardOverlays first. The panel is tracked so
	 * removeAllOverlayPanels can take it off the rack panel later.
	 */
	public void renderCard(RackViewCard card, RackViewRackPanel panel) {
		CardOverlayPanel cardOverlay = new CardOverlayPanel(card);
		cardOverlay.setLocation(card.getAbsoluteXPos(), card.getAbsoluteYPos());
        mCardOverlays.add(cardOverlay);			
		panel.add(cardOverlay, RackViewRackPanel.CARD_DEPTH);
	}
	
	public void reinit() {
		removeAllOverlayPanels();
		init();
	}
	
	private void removeAllOverlayPanels() {
		
		RackViewRackPanel panel = mParentRack.getRackPanel();

		Object cardOverlays[] = mCardOverlays.toArray();
		for (int i=0; i<cardOverlays.length; i++) {
			panel.remove(((CardOverlayPanel)cardOverlays[i]));
		}
		mCardOverlays=null;
	}
	
	public void destroy() { 
		removeAllOverlayPanels();
		super.destroy();
	}
}
