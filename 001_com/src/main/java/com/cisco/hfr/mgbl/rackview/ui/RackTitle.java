package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

/**
 * A <code>RackTitle</code> extends <code>JLabel</code> to display 
 * the parent rack's title with a border.
 */
public class RackTitle extends JLabel {

	/**
	* Application Element Logger
	*/
	private ElementLogger mLogger = new ElementLogger( "RackTitle" );
	
	/**
	 * Parent rack for this component.
	 */
	private RackViewRack mParentRack = null;

	/**
	 * Font for titles in small font ( 9 pt. Arial, Bold ) 
	 */
	private static final Font sSmallFont = 
		new Font( "Arial", Font.BOLD, 9 );

	/**
	 * Font for titles in large font ( 12 pt. Arial, Bold ) 
	 */
	private static final Font sLargeFont = 
		new Font( "Arial" , Font.BOLD, 12 );

	/**
	 * Border for rack title
	 */
	private static final BevelBorder sBorder = 
		new BevelBorder( BevelBorder.RAISED );

	/**
	 * Construct a RackTitle for an enclosure image.  
	 * @param rack Parent rack for which this title is being 
	 *        constructed.
	 * @see RackViewRack
	 */
	public RackTitle( RackViewRack rack ) {
		mParentRack = rack;
		String objectID = rack.getObjectID();

		// The label reads "ID : type", while the tooltip holds only the ID.
		setText( objectID + " : " + rack.getRackType() );
		setPreferredSize( mParentRack.getTitleSize() );

		// Set the font based on whether we are small or large.
		if ( mParentRack.isZoomSupported() ) {
			setFont( sSmallFont );
		} else {
			setFont( sLargeFont );
		}

		// One border instance is shared by all rack titles.
		setBorder( sBorder );
		setToolTipText( objectID );
	}
}
