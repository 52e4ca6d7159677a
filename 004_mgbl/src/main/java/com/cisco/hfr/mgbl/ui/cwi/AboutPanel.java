package com.cisco.hfr.mgbl.ui.cwi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class AboutPanel extends JPanel
{
	public static final int USE_SHORT_VIGNETTE = 0;
	public static final int USE_LONG_VIGNETTE = 1;
	
	private static final URL SHORT_VIGNETTE_URL = AboutPanel.class.getResource("/images/short_vignette.png");
	private static final URL LONG_VIGNETTE_URL = AboutPanel.class.getResource("/images/long_vignette.png");
	/**
	 * Loaded once when the class loads and shared by every panel.
	 */
	private static final ImageIcon SHORT_VIGNETTE = new ImageIcon(SHORT_VIGNETTE_URL);
	private static final ImageIcon LONG_VIGNETTE = new ImageIcon(LONG_VIGNETTE_URL);
	
	private ImageIcon mVignette = null;
	
    public AboutPanel()
    {
    	this(USE_SHORT_VIGNETTE);
    }
    
    public AboutPanel(int aVignetteType)
    {
    	// Any value other than USE_SHORT_VIGNETTE selects the long image.
    	mVignette = (aVignetteType == USE_SHORT_VIGNETTE ) 
    			    ? SHORT_VIGNETTE : LONG_VIGNETTE;
    	
    	Dimension dim = new Dimension(mVignette.getIconWidth(), mVignette.getIconHeight());
    	setPreferredSize(dim);
    	setMinimumSize(dim);
    	setMaximumSize(dim);
    	setSize(dim);

    	setLayout(null);
    }

    public void paintComponent(Graphics aGr) {
    	// The super call paints the background first, so the image and text are drawn over a
    	// cleared area.
    	super.paintComponent(aGr);
    	
    	// Add the vignette image
    	aGr.drawImage(mVignette.getImage(), 0, 0, null);
    	
    	// Draw the text for the vignette image
    	Graphics2D aGr2d = (Graphics2D) aGr;
    	aGr2d.setColor(Color.white);
		aGr2d.setFont(new Font("Arial", Font.BOLD, 14));
		// Text is placed at fixed pixel offsets from the image's top-left corner, so moving the
		// text means editing these coordinates.
		aGr2d.drawString("Version: 1.0", 42, 200);
		
		aGr2d.setColor(Color.gray);
		aGr2d.setFont(new Font("Arial", Font.PLAIN, 10));
		aGr2d.drawString(getCiscoCopyrightYear(), 5, 250);
    }
    
    public static String getCiscoCopyrightYear() {
    	return "\nCopyright \u00a9 2000-2010 Acme Networks Corp.";
    }
}
