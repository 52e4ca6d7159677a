package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.envmon.model.ILEDInfo;
import com.cisco.hfr.mgbl.ui.UIConstants;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A <code>LEDOverlayPanel</code> renders the LEDs on the rack view.
 * It manages overlaying the LED on the background rendered card on
 * the rack image.  It is assumed that the status of the LED will only
 * be either on/off and the color will only be "green" or "amber."
 */
public class LEDOverlayPanel extends JPanel {

	/**
	 * <code>ImageIcon</code> used to render green LEDs.
	 */
	private static ImageIcon mLEDGreenIcon = 
		UIConstants.GREEN_LED_ICON;
	
	/**
	 * <code>ImageIcon</code> used to render amber LEDs.
	 */
	private static ImageIcon mLEDAmberIcon = 
		UIConstants.AMBER_LED_ICON;
	
	/**
	 * Timer used for blinking LEDs
	 */
	private Timer mBlinkTimer = null;
	
	/**
	 * Flag that specifies if the LEDs that are blinking off/on are
	 * in the off position.
	 */
	private boolean mBlinkingLEDsOff = true;
	
	/**
	 * <code>RackViewLED</code> that this overlay panel is for
	 */
	private RackViewLED mLED = null;
	
	/**
	 * Construct an LED overlay panel that will be rendered over the LED
	 * on the rack image.
	 * @param led RackViewLED that this LEDOverlayPanel is for.
	 * @see RackViewLED
	 */
	public LEDOverlayPanel( RackViewLED led ) {
		mLED = led;

		setOpaque( false );

		int ledWidth = mLED.getDiameter();
		// The panel is a square whose side is the LED diameter.
		setSize( ledWidth, ledWidth );

		// The position is the LED offset added to the parent container's absolute position.
		setBounds( 
			mLED.getXOffset() + mLED.getParentContainer().getAbsoluteXPos(), 
			mLED.getYOffset() + mLED.getParentContainer().getAbsoluteYPos(), 
			ledWidth, 
			ledWidth );

		// The Swing timer fires every 1000 ms on the event dispatch thread. Each tick flips
		// mBlinkingLEDsOff and repaints.
		mBlinkTimer = new Timer( 1000, new BlinkListener() );
		mBlinkTimer.setRepeats( true );
		mBlinkTimer.start();
	}
	
	/**
	 * An ActionListener to handle blinking LEDs.
	 */
	private class BlinkListener implements ActionListener {
		@Override
		public void actionPerformed( ActionEvent e ) {
			mBlinkingLEDsOff = !mBlinkingLEDsOff;
			repaint();
		}
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if ( !mBlinkTimer.isRunning() ) {
			mBlinkTimer.start();
		}
	}

	@Override
	public void removeNotify() {
		mBlinkTimer.stop();
		super.removeNotify();
	}

	/**
	 * Implementation of paintComponent() method to perform the rendering 
	 * of this LED view.
	 * @param g Graphics context
	 */
	@Override
	public void paintComponent( Graphics g ) {
		renderLED( mLED, g, mLED.getParentContainer().getAbsoluteXPos(), mLED.getParentContainer().getAbsoluteYPos() );
	}
	
	/*
	 * Render an LED: green when its state is on (1), amber otherwise.
	 * @param led RackViewLED to render.
	 * @param g Graphics context.
	 * @param parentX X Position of parent.
	 * @param parentY Y Position of parent.
	 */
	private void renderLED( RackViewLED led, 
						   Graphics g, 
						   int parentX, 
						   int parentY ) {
		// State 1 draws green and every other value draws amber. The icon is always drawn at the
		// panel origin.
		if ( led.getState() == 1 ) {
			mLEDGreenIcon.paintIcon( this, g, 0, 0 );
		} else {
			mLEDAmberIcon.paintIcon( this, g, 0, 0 );
		}
	}

	@Override
	public String getToolTipText() {
		String string = null;

		// The tooltip is built on each request from the "CardState" raw attribute. It is null when
		// there is no parent LED, no attribute map or no entry, and Swing then shows no tooltip.
		ILEDInfo led = mLED.getParentLED();
		if ( led != null ) {
			HashMap map = led.getRawAttributes();
			if( map != null ) {
				string = (String)map.get( "CardState" );
				if( string != null ) {
					string = "Card State: " + string;
				}
			}
		}

		return string;
	}
}
