package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A <code>LEDDisplayOverlayPanel</code> renders the alpha display 
 * on the rack view.  It manages overlaying the alpha display on 
 * the rendered "display" on the rack image.  It supports either 
 * static alpha display showing name and state as provided by the 
 * card manager, or a flapping alpha display.
 */
public class LEDDisplayOverlayPanel extends JLabel implements Runnable {

	/**
	 * <code>RackViewLEDDisplay</code> that this overlay panel 
	 * is for.
	 */
	private RackViewLEDDisplay mLEDDisplay = null;
	
	/**
	 * Thread for handling blinking or flapping of alpha display 
	 * text.
	 */
	private volatile Thread mBlinkerThread = null;
	
	/**
	 * this controls whether to show the string or not
	 */
	private boolean mFlapString = false; 
	
	/**
	 * Application Platform logger
	 */
	private ElementLogger mLogger = new ElementLogger("LEDDisplayOverlayPanel");
	
	/**
	 * Container for the LEDDisplay 
	 */
	private RackViewLEDAndPortContainer mContainer = null;
	
	/**
	 * Flag that specifies whether the display overlay panel is 
	 * for a horizontally or vertically oriented alpha display.
	 */
	private boolean mHorizontal = false;
	
	/**
	 * Maximum characters per line of alpha display
	 */
	private static final int MAX_CHARACTERS_PER_LINE = 4;
	
	/**
	 * Number of pixels between lines for alpha displays with 
	 * multiple lines.
	 */
	private static final int PIXELS_BETWEEN_LINES = 3;
	
	/**
	 * X margin for alpha display 
	 */
	private static final int ALPHA_DISPLAY_X_MARGIN = 2;
	
	/**
	 * Y margin for alpha display 
	 */
	private static final int ALPHA_DISPLAY_Y_MARGIN = 8;
	
	/**
	 * Font for attributes displays ( 10 pt. Courier, Bold ) 
	 */
	private static Font sDisplayFont = 
		new Font( "Courier", Font.BOLD, 10 );
	
	/**
	 * Color for text in attribute display
	 */
	private static Color sFontColor = new Color( 1.0f, 0.8f, 0.0f );
	
	/**
	 * Construct an alpha display overlay panel that will be 
	 * rendered over the alpha displays on the rack image.
	 * @param ledDisplay RackViewLEDDisplay that this 
	 *        LEDDisplayOverlayPanel is for.
	 * @param container RackViewContainer containing LEDDisplay
	 * @param horizontal Flag that specifies if the alpha display is horizontally or vertically oriented.
	 * @see RackViewPort
	 */
	public LEDDisplayOverlayPanel( RackViewLEDDisplay ledDisplay, 
			RackViewLEDAndPortContainer container, boolean horizontal ) {
		mLEDDisplay = ledDisplay;
		mContainer = container;
		mHorizontal = horizontal;
		
		mLogger.writeDebugMessage( 
				"LEDAndPortContainer : " + 
				container.getObjectID() + 
				" has " + 
				ledDisplay.getDisplayLines() + 
				" lines of alpha display." );

		// Display mode 2 puts the display string in the tooltip, and mode 3 starts the blinker
		// thread. Any other mode does neither. The thread is started before the first image is
		// built.
		switch( ledDisplay.getDisplayMode() ) {
		// Static display
		case 2:
			setToolTipText( ledDisplay.getString() );
			break;
			
		// Flapping display
		case 3:
			start();
			break;
		}
		
		setOpaque( false );
		
		// Build display from the attributes
		BufferedImage image = createAlphaDisplayImage();
		setIcon( new ImageIcon( image ) );
		
		// Horizontally aligned displays take the computed multi-line size. Vertical ones use the
		// fixed size of the rotated image.
		if( mLEDDisplay.isHorizontalAligned() ) {
			setBounds( 
				getAbsoluteXPos(), 
				getAbsoluteYPos(), 
				getLEDDisplayWidth(), 
				getLEDDisplayHeight() );
		} else {
			// Set bounds to the dims of the rotated image.
			setBounds(
				getAbsoluteXPos(),
				getAbsoluteYPos(),
				10,
				29 );
		}
	}
	
	/*
	 * Returns the absolute x pos of the display 
	 */
	private int getAbsoluteXPos() {
		return ( mContainer.getAbsoluteXPos() + 
			mLEDDisplay.getXOffset() );
	}
	
	/*
	 * Returns the absolute y pos of the display 
	 */
	private int getAbsoluteYPos() {
		return ( mContainer.getAbsoluteYPos() + 
			mLEDDisplay.getYOffset() );
	}
	
	/**
	 * Returns width of the alpha display
	 * @return Width in pixels.
	 */
	public int getLEDDisplayWidth() {
		int width = mLEDDisplay.getWidth();
		if( mHorizontal ) {
			int lines = mLEDDisplay.getDisplayLines();
			// Horizontal displays place their lines side by side, with a 3 pixel gap between them.
			// For example, width 20 and 2 lines gives 20*2 + 3*1 = 43. With one line the gap term
			// is zero.
			width = ( width * lines ) + ( PIXELS_BETWEEN_LINES * ( lines - 1 ) );
		}
		return width;
	}
	
	/**
	 * Returns height of the alpha display
	 * @return Height in pixels.
	 */
	public int getLEDDisplayHeight() {
		int height = mLEDDisplay.getHeight();
		if( !mHorizontal ) {
			int lines = mLEDDisplay.getDisplayLines();
			// Vertical displays stack their lines, so the height grows instead. For example,
			// height 10 and 3 lines gives 10*3 + 3*2 = 36.
			height = ( height * lines ) + ( PIXELS_BETWEEN_LINES * ( lines - 1 ) );
		}
		return height;
	}
	
	/*
	 * Create an image from the attributes.
	 */
	private BufferedImage createAlphaDisplayImage() {
		// The image is always drawn in vertical-orientation dimensions, with lines stacked top to
		// bottom. It is rotated at the end when the display is not horizontally aligned.
		int width = mLEDDisplay.getVerticalOrientationWidth();
		int height = mLEDDisplay.getVerticalOrientationHeight();
		
		// Number of display lines.
		int numberOfLines = mLEDDisplay.getDisplayLines();
		
		// Image used to render to.
		BufferedImage image = 
			new BufferedImage( 
				width, 
				( ( height * numberOfLines ) + 
					( PIXELS_BETWEEN_LINES * ( numberOfLines - 1 ) ) ), 
				BufferedImage.TYPE_INT_ARGB );
		
		Graphics2D imageG2D = image.createGraphics();
		imageG2D.drawImage( image, 0, 0, null );
		
		imageG2D.setColor( Color.black );
		// Line x starts at y = x * increment. For example, height 10 puts the lines at 0, 13 and
		// 26.
		int increment = height + PIXELS_BETWEEN_LINES;

		// Render lines of the alpha display.
		for( int x = 0; x < numberOfLines; ++x ) {
			imageG2D.fillRect( 
					0, 
					( x * increment ),
					width,
					height );
		}
		
		imageG2D.setFont( sDisplayFont );
		imageG2D.setColor( sFontColor );
		
		String string = mLEDDisplay.getString();
		// Flapping display
		if( mLEDDisplay.getDisplayMode() == 3 ) {
			if( !mFlapString ) {
				string = mLEDDisplay.getString();
				mFlapString = true;
			} else {
				string = null;
				mFlapString = false;
			}
		}

		// We have a string of alpha display text to render.
		if( !ApplicationUtils.isEmpty( string ) ) {
			// '|' separates display lines. StringTokenizer skips empty tokens, so "AB||CD" yields
			// only two lines.
			StringTokenizer lineTokenizer = new StringTokenizer( string, "|" );
			ArrayList linesOfText = new ArrayList( numberOfLines );
			
			// Initialize the array with empty strings.
			for( int x = 0; x < numberOfLines; ++x ) {
				linesOfText.add( "" );
			}
			
			// Parse the alpha display text into lines.
			int index = 0;
			String line = null;
			String substr = null;
			int lineLength = 0;
			while( lineTokenizer.hasMoreTokens() && ( index < numberOfLines ) ) {
				line = lineTokenizer.nextToken();
				lineLength = line.length();
				// Each token is cut into 4-character chunks. For example, "ABCDEFGHIJ" becomes
				// "ABCD", "EFGH" and "IJ". Chunks beyond numberOfLines are dropped.
				int numCompleteLines = lineLength / MAX_CHARACTERS_PER_LINE;

				// Handle lines with more than the maximum allowable characters further
				// on multiple lines.
				for( int x = 0; ( index < numberOfLines ) && ( x < numCompleteLines ); ++x ) {
					substr = line.substring( 
						( x * MAX_CHARACTERS_PER_LINE ), 
						( ( x + 1 ) * MAX_CHARACTERS_PER_LINE ) );
					linesOfText.set( index++, substr );
				}

				// Handle case that the delimited line is longer than the maximum allowable
				// characters per line and doesn't break on the allowable boundary.
				if( ( index < numberOfLines ) && 
					( lineLength > ( numCompleteLines * MAX_CHARACTERS_PER_LINE ) ) ) {
					substr = line.substring( numCompleteLines * MAX_CHARACTERS_PER_LINE );
					linesOfText.set( index++, substr );
				}
			}

			// Extract the lines and render them to the image.
			for( int x = 0; x < numberOfLines; ++x ) {
				mLogger.writeDebugMessage( 
						"Display string for line " + ( x + 1 ) + 
						" is " + linesOfText.get( x ) );
				// drawString takes a baseline, so the 8 pixel Y margin places the text inside each
				// line's black band.
				imageG2D.drawString(
					(String)linesOfText.get( x ),
					ALPHA_DISPLAY_X_MARGIN,
					ALPHA_DISPLAY_Y_MARGIN + ( x * increment ) );
			}
		}
		imageG2D.dispose();
		
		// For vertically oriented alpha displays we need to rotate 
		// the overlay image.
		if( !mLEDDisplay.isHorizontalAligned() ) {
			// Rotation happens after drawing, so the text is laid out as for a vertical display.
			image = RackViewUtils.rotate( image );
		}
		
		return image;
	}
	
	/**
	 * Start the blinker thread.
	 */
	public void start() {
		// Each call creates and starts a new thread.
		mBlinkerThread = new Thread( this );
		mBlinkerThread.start();
	}
	
	/**
	 * Stop the blinker thread.
	 */
	public void stop() {
		Thread blinker = mBlinkerThread;
		mBlinkerThread = null;
		if( blinker != null ) {
			blinker.interrupt();
		}
	}
	
	/**
	 * Run method for blinker thread.
	 */
	@Override
	public void run() {
		while ( mBlinkerThread == Thread.currentThread() ) {
			try {
				// The sleep length comes from the display's blink interval. An interrupt ends
				// the loop.
				Thread.currentThread().sleep( 
					mLEDDisplay.getBlinkIntervalInMSecs() );
				SwingUtilities.invokeLater( new Runnable() {
					public void run() {
						setIcon( new ImageIcon( createAlphaDisplayImage() ) );
					}
				} );
				repaint();
			}
			catch (InterruptedException e) {
				return;
			}
		}
	}
}
