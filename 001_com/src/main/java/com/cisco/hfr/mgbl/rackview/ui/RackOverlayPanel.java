package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A <code>RackOverlayPanel</code> manages overlays of 
 * images.  The panel is expected to have <code>RackViewContainer</code> 
 * objects embedded within it and is responsible for the overall layout.
 * @see RackViewContainer
 */
public class RackOverlayPanel extends JLabel implements ISelectable {

	/**
	* Application Element Logger
	*/
	private ElementLogger mLogger = new ElementLogger( "RackOverlayPanel" );
	
	/**
	 * Parent <code>RackViewRack</code> that is represented 
	 * by this RackOverlayPanel.
	 * @see RackViewRack
	 */
	private RackViewRack mParentRack = null;

	/**
	 * Flag that specifies whether this rack overlay panel is 
	 * currently selected by the user.
	 */
	private boolean mIsSelected = false;
	
	/**
	 * Image representing the rack in the rack view
	 */
	private ImageIcon mRackImage = null;
	
	/**
	 * Construct a RackOverlayPanel for an enclosure image.  Contains
	 * objects that render various objects that overlay the enclosure
	 * image contained in this JLabel.
	 * @param rack Parent rack for which this overlay panel is being 
	 *        constructed.
	 * @param panel Flag that specifies whether to show a front panel or a back panel for the rack
	 * @see RackViewRack
	 */
	public RackOverlayPanel( RackViewRack rack, boolean panel ) {
		mLogger.writePerformanceMessage( 
			"Starting to initialize rack overlay panel for : " + 
			rack.getObjectID() );
		mParentRack = rack;
		
		// true selects the rack's front image and false its rear image. Both are loaded from
		// /images/rackview/.
		if ( panel ) {
			mRackImage = 
				ImageLoader.loadImage( 
					"/images/rackview/" + 
					mParentRack.getFilenameFront() );
		} else {
			mRackImage = 
				ImageLoader.loadImage( 
					"/images/rackview/" + 
					mParentRack.getFilenameRear() );
		}
		
		// If the image fails to load, no icon is set and the panel size is left unchanged.
		if ( mRackImage != null ) {
			setIcon( mRackImage );
			// The panel is sized exactly to the rack image, so overlays share the image's
			// coordinates.
			super.setSize( 
				mRackImage.getIconWidth(), 
				mRackImage.getIconHeight() );
		}
		mLogger.writePerformanceMessage( 
			"Finished initializing rack overlay panel for : " + 
			rack.getObjectID() );
	}

	/**
	 * Paint this rack overlay panel.
	 * @see ISelectable
	 */
	@Override
	public void paintComponent( Graphics g ) {
		Graphics2D g2D = (Graphics2D)g;
		super.paintComponent( g );
		
		// Selection is read from the parent rack, not from mIsSelected. The 3 pixel outline is
		// inset 1 pixel, and its width and height come from the rack image, so this needs a loaded
		// image.
		if ( mParentRack.isSelected() && mRackImage != null ) {
			g2D.setPaint( RackViewConstants.SELECTION_COLOR );
			
			g2D.setStroke( 
				new BasicStroke( 3.0f ) );
			g2D.draw( 
				new Rectangle2D.Double( 
					1, 
					1, 
					mRackImage.getIconWidth() - 3,
					mRackImage.getIconHeight() - 3 ) );
		}
	}
	
	/**
	 * Set the parent rack selected/unselected.
	 * @param isSelected Flag that specifies if parent rack is
	 *        selected ( <code>true</code> ) or not ( <code>false</code> ).
	 */
	@Override
	public void setIsSelected( boolean isSelected ) {
		// Selection is stored on the rack, so every panel for the same rack sees the same state.
		mParentRack.setIsSelected( isSelected );
	}
	
	/**
	 * Return if selected by user.
	 * @return <code>true</code> if selected, <code>false</code> otherwise.
	 */
	@Override
	public boolean isSelected() {
		return mParentRack.isSelected();
	}
}
