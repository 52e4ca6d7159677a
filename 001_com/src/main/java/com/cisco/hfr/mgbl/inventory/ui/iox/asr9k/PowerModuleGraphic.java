/*
 * Draws a small power-module icon at the origin, ignoring the x and y passed to paintIcon: a white
 * background, a black rounded outline, a row of yellow ridges, a green LED and an AC, DC or UNK
 * label read from the card model's name. The constructor fixes the width from the shelf layout
 * type (90 for the asr9006 ShelfLayout, 100 otherwise), while the height stays 25. paintIcon
 * scales the ridge count and the LED and label positions from that width.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.ShelfLayout;
import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class PowerModuleGraphic extends CardGraphic implements Icon{

	private static final double LED_X_RATIO = 0.85;
	private static final double LABEL_X_RATIO = 0.70;
	private ICardPainter cardPainter;

	private int height = 25;
	private int width = 100;

	public PowerModuleGraphic(AbstractShelfLayout shelfLayout, IManagedObject model) {
		super(shelfLayout, model);
		// the card type is detected from the shelf layout
		if (shelfLayout instanceof ShelfLayout)
			width = 90;
		else 
			width = 100;
		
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
	public void paintIcon(Component c, Graphics graphics, int arg2, int arg3) {
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, width, height);
		int rouned_rect_top_offset = 4;
		int top_offset = 3;
		int led_top_offset = 6;
		int label_top_offset = 19;
		int arc_size = 10;	// x and y
		int ridges_top_size = 5;
		int ridges_left_offset = 10;
		int ridge_width = 3;
		int ridge_height = 14;
		// The outline is inset 4 px on each side, so a 100 px icon spans x 4 to 96, and its height
		// is 25 - 6 - 1 = 18.
		int width2 = width - (2 * rouned_rect_top_offset);	// to center
		int height2 = height - (2 * top_offset) - 1;
		
		g2d.setColor(Color.black);
		g2d.drawRoundRect(rouned_rect_top_offset, top_offset, width2, height2, arc_size, arc_size);
		// draw ridges arrays, number of ridges depends on total width 
		int ridges = ridges_left_offset;
		// width / 9 is integer division before Math.round, so 90 gives 10 ridges and 100 gives 11;
		// each ridge steps 5 px (3 wide plus a 2 px gap) from x = 10.
		int number_of_ridges = Math.round(width / 9); 
		for (int i = 0; i < number_of_ridges; i++)
		{
			g2d.setColor(Color.yellow);
			g2d.fillRect(ridges, ridges_top_size, ridge_width, ridge_height);
			g2d.setColor(Color.black);
			g2d.drawRect(ridges, ridges_top_size, ridge_width, ridge_height);
			
			ridges = ridges + ridge_width + 2;
			
		}
		
		// The LED sits at 85% of the width: x 85 for a 100 px icon, 76 for 90 px.
		int led_left_offset = (int) (LED_X_RATIO * width);
		int led_width = 5;
		int led_height = 3;
		g2d.setColor(Color.black);
		g2d.drawRect(led_left_offset, led_top_offset, led_width, led_height);
		g2d.setColor(Color.green);
		g2d.fillRect(led_left_offset, led_top_offset, led_width, led_height);
		
		// The label starts at 70% of the width, at x 70 or 63, and its baseline is at y 19.
		int label_left_offset = (int) (LABEL_X_RATIO * width);
		g2d.setColor(Color.black);
		g2d.drawString(getCurrentTypeString(), label_left_offset, label_top_offset);
		
	}
  
	private String getCurrentTypeString()
	{
		String is_ac_str = mCardModel.getModelName();
		// DC is tested before AC, so a model name containing both gives "DC"; a name with neither
		// gives "UNK".
		if (is_ac_str.indexOf("DC") != -1)
		{
			return "DC";
		}
		else if (is_ac_str.indexOf("AC") != -1)
		{
			return "AC";
		}
		else
		{
			return "UNK";
		}
	}
}
