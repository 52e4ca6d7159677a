/*
 * Paints a fan tray as a fixed 70 by 38 pixel icon: a white background, an extractor handle filled
 * light gray and outlined in black, and a round button with a plus sign. The constructor hands the
 * layout and managed object to CardGraphic and keeps its own reference to the layout.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006;

import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.AbstractShelfLayout;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.CardGraphic;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.ICardPainter;
import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class FanGraphic extends CardGraphic implements Icon {
    
    /**
     * Also bounds the white background fill in paintIcon.
     */
    private int height = 38;
    private int width = 70;
    
    protected ICardPainter cardPainter;
    
    private AbstractShelfLayout asl;
    
    public FanGraphic(final AbstractShelfLayout asl, IManagedObject asr9kFan) {
        super(asl, asr9kFan);
        
        this.asl = asl;
    }
    
    @Override
    public int getIconHeight() {
        return height;
    }
    
    @Override
    public int getIconWidth() {
        return width;
    }
    
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The cast fails unless g is a Graphics2D.
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.white);
        g2.fillRect(0, 0, width, height);
        
        g2.setColor(Color.lightGray);
        // Filling before outlining keeps the black edge visible on top of the gray.
        g2.fill(FanExtractor.getExtractor(300, 30));
        g2.setColor(Color.black);
        g2.draw(FanExtractor.getExtractor(300, 30));
        
        // round button with a plus sign
        g2.setColor(Color.lightGray);
        // The oval spans x 53 to 63 and y 15 to 25, so both 4-pixel plus strokes cross at its
        // centre (58, 20).
        g2.fillOval(53, 15, 10, 10);
        g2.setColor(Color.black);
        g2.drawOval(53, 15, 10, 10);
        g2.drawLine(56, 20, 60, 20);
        g2.drawLine(58, 18, 58, 22);
        
    }
}
