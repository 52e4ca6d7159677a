package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.ui.UIConstants;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A <code>PortOverlayPanel</code> renders the ports on the rack view.
 * It manages overlaying the port on the rendered card on
 * the rack image.  It is assumed that the port will be either being
 * rendered as the status of the LED on the port does, "green" for 
 * up or "amber" for down or unknown.
 */
public class PortOverlayPanel extends JPanel {

	/**
	 * <code>ImageIcon</code> used to render port icons.
	 */
	private ImageIcon mPortIcon = null;
	
	/**
	 * <code>RackViewPort</code> that this overlay panel is for.
	 */
	private RackViewPort mParentPort = null;

	/**
	 * Construct a port overlay panel that will be rendered over the port
	 * on the rack image.
	 * @param port RackViewPort that this PortOverlayPanel is for.
	 * @see RackViewPort
	 */
	public PortOverlayPanel( RackViewPort port ) {
		mParentPort = port;
		setOpaque( false );

		// Setup the bounds based on adjusted dimensions.
		setBounds( 
			port.getAbsoluteXPos(), 
			port.getAbsoluteYPos(), 
			port.getWidth(), 
			port.getHeight() );
		int state = port.getState();
		
		// 3 is up, -1 shows no icon
		if( state == 3 ) {
			mPortIcon = UIConstants.GREEN_PORT_ICON;
		} else if( state == -1 ) {
			mPortIcon = null;
		} else {
			mPortIcon = UIConstants.AMBER_PORT_ICON;
		}
		
		// This registers the panel with the tooltip manager. The text actually shown comes from
		// the getToolTipText override.
		setToolTipText( port.getObjectID() );
	}
	
	/**
	 * Return the tool tip text for the port.
	 * @return Port tool tip text
	 */
	@Override
	public String getToolTipText() {
		return "Interface State: " + 
			getStateString( mParentPort.getState() );
	}
	
	/**
	 * Return a String that represents the given state for a port.
	 * @param state State for which the corresponding <code>String</code> 
	 *        is being requested.
	 * @return <code>String</code> that represents the corresponding state.
	 */
	private String getStateString( int state ) {
		// States 0 to 4 have names. Anything else, including -1, is "Unknown".
		switch( state ) {
			case 0 :
				return "Not Ready";	
			case 1 :
				return "Admin Down";	
			case 2 :
				return "Down";
			case 3 :
				return "Up";
			case 4 :
				return "Shutdown";
		}
		
		return "Unknown";
	}

	/**
	 * Implementation of paintComponent() method to perform the rendering 
	 * of ports.
	 * @param g Graphics context
	 */
	@Override
	public void paintComponent( Graphics g ) {
		Graphics2D g2D = (Graphics2D)g;
		super.paintComponent( g );
		
		g2D.setPaint( RackViewConstants.PORT_COLOR );
		g2D.setStroke( new BasicStroke( 1 ) );
		
		Rectangle2D.Double rectangle = 
			new Rectangle2D.Double( 
				1.0, 
				1.0, 
				mParentPort.getWidth() - 2,
				mParentPort.getHeight() - 2 );
		g2D.draw( rectangle );
			
		if( mPortIcon != null ) {
			// Calculate offset for centering of icon for the port
			int portIconOffsetX = 
				( mParentPort.getWidth() - mPortIcon.getIconWidth() ) / 2;
			int portIconOffsetY = 
				( mParentPort.getHeight() - mPortIcon.getIconHeight() ) / 2;
			
			mPortIcon.paintIcon( this, g, portIconOffsetX, portIconOffsetY );
		}
	}
}
