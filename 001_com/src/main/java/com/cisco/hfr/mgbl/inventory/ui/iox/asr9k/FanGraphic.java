/*
 * Draws a fan tray as a fixed 300 by 20 white strip with left and right extractor outlines from
 * CardExtractor, and reports that size as its icon size.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class FanGraphic extends CardGraphic implements Icon {
	
	private int height = 20;
    private int width = 300;
	
	protected ICardPainter cardPainter;
	
	public FanGraphic(AbstractShelfLayout sl, IManagedObject theCardModel) {
    	super(sl, theCardModel);
    }
	 
	public int getIconHeight() {
		return height;
	}
    
	public int getIconWidth() {
		return width;
	}
    
	/**
	 * Drawing starts at the graphics origin and ignores xLoc and yLoc; the fill size matches the
	 * default width and height fields.
	 */
	@Override
	public void paintIcon(Component comp, Graphics g, int xLoc, int yLoc) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, 300, 20);
		g2d.setColor(Color.black);
		g2d.draw(CardExtractor.getLeftExtractor(width, height));
		g2d.draw(CardExtractor.getRightExtractor(width, height));
	}
    
}
