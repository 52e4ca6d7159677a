/*
 * Builds alarm overlay panels for a rack and adds them to its rack panel at the alarm depth. init
 * creates one panel for each alarm with non-zero severity. It covers the rack itself, then each
 * shown front or rear slot, that slot's card and the card's ports, and repaints once all panels
 * are added. reinit and destroy remove every panel added by the last init, and destroy does this
 * before the base class clears the parent rack.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import java.util.ArrayList;

public class RackViewOverlayAlarms extends RackViewOverlay {
	
	private ArrayList mAlarmOverlays = null;
	
	public RackViewOverlayAlarms(RackViewRack parent) {
		super(parent);
	}
	
	public void init() {
		RackViewRackPanel panel = mParentRack.getRackPanel();

		mAlarmOverlays = new ArrayList();

		// Fetch the rack for the shelf and check if it has any alarms on the rack level
		if (mParentRack.getAlarm().getSeverity() != 0) {
			mAlarmOverlays.add(new AlarmOverlayPanel(mParentRack.getAlarm(), 0, 0));
		}

		if (mParentRack.getDisplayFront()) {
			createAlarmOverlay(mParentRack.getFrontSlots(), 0);
		}
		
		if (mParentRack.getDisplayRear()) {
			// Rear slot positions are shifted by the chassis rear X offset.
			createAlarmOverlay(mParentRack.getRearSlots(), mParentRack.getChassisRearXOffset());
		}
		
		// Now add all the alarm overlays to the rack panel 
		Object alarms[] = mAlarmOverlays.toArray();
		for (int i=0;i<alarms.length;i++) {
			panel.add(((AlarmOverlayPanel)alarms[i]), RackViewRackPanel.ALARM_DEPTH);
		}
			
		panel.repaint();
	}
	
	private void createAlarmOverlay(RackViewSlot[] slots, int xOffsetIncrement) {
		
		RackViewCard card;
		RackViewAlarm alarm;
		int xPos,yPos;
		
		for (int slotIndex=0; slotIndex<slots.length;slotIndex++) {
			
			xPos = slots[slotIndex].getXOffset();
			yPos = slots[slotIndex].getYOffset();
			xPos += xOffsetIncrement;
			
			// Get the alarms on the slot
			alarm = slots[slotIndex].getAlarm();
			// Severity 0 means no alarm, so no panel is created.
			if (alarm.getSeverity() != 0) {
				mAlarmOverlays.add(new AlarmOverlayPanel(alarm, xPos, yPos));
			}
			
			card = slots[slotIndex].getCard();
			
			if (card != null) {
				// Get the alarms on the card
				alarm = card.getAlarm();
				if (alarm.getSeverity() != 0) {
					// Card alarms are placed at the card's absolute position rather than at the
					// slot's offset.
					mAlarmOverlays.add(new AlarmOverlayPanel(alarm, card.getAbsoluteXPos(), card.getAbsoluteYPos()));
				}
				RackViewPort[] ports = card.getPorts();
				
				if (ports != null) {
					for (int portIndex=0; portIndex<ports.length; portIndex++) {
		
						alarm = ports[portIndex].getAlarm();
						if (alarm.getSeverity() != 0) {
							mAlarmOverlays.add(new AlarmOverlayPanel(alarm, xPos, yPos));
						}
					}
				}
			}
		}
	}
	
	public void reinit() {
		removeAllOverlayPanels();
		init();
	}
	
	private void removeAllOverlayPanels() {
		
		RackViewRackPanel panel = mParentRack.getRackPanel();
		
		Object alarmOverlays[] = mAlarmOverlays.toArray();
		for (int i=0; i<alarmOverlays.length; i++) {
			panel.remove(((AlarmOverlayPanel)alarmOverlays[i]));
		}
		// The list is dropped here and created again by init.
		mAlarmOverlays = null;
	}

	public void destroy() { 
		removeAllOverlayPanels();
		super.destroy();
	}	
}
