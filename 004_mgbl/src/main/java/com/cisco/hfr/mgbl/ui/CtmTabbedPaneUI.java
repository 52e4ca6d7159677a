/*
 * Tab pane look that fills unselected tabs with a darker background and inverts their text color.
 * Titles of disabled tabs are drawn as an offset, embossed pair of strings.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class CtmTabbedPaneUI extends BasicTabbedPaneUI
{
  /**
   *  Paint the text, with some modifications.  See parent
   *  for specifics.  Unselected tabs draw their text in the
   *  inverted foreground color.
   */
  protected void paintText(Graphics g, int tabPlacement, Font font,
                           FontMetrics metrics, int tabIndex, String title,
                           Rectangle textRect, boolean isSelected)
  {
    g.setFont(font);
    if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex))
    {
      Color fg = tabPane.getForegroundAt(tabIndex);
      if (!isSelected)
      {
        // XOR with 0x00FFFFFF flips each RGB channel and keeps alpha. For example, black becomes
        // white, and (200,50,0) becomes (55,205,255).
        fg = new Color(fg.getRGB()^0x00FFFFFF);
      }
      g.setColor(fg);
      g.drawString(title, textRect.x, textRect.y+metrics.getAscent());
    }
    else
    {  // tab disabled
      // Disabled text is drawn twice: first in the tab background, then one pixel up and left in
      // that background darkened twice.
      g.setColor( tabPane.getBackgroundAt(tabIndex) );
      g.drawString(title, textRect.x, textRect.y+metrics.getAscent());
      g.setColor( tabPane.getBackgroundAt(tabIndex).darker().darker() );
      g.drawString(title, textRect.x-1, textRect.y+metrics.getAscent()-1);
    }
  }

  protected void paintTabBackground(Graphics g, int tabPlacement,
                                    int tabIndex,
                                    int x, int y, int w, int h,
                                    boolean isSelected )
  {
    Color bg = tabPane.getBackgroundAt(tabIndex);
    g.setColor(isSelected?bg:bg.darker());
    // TOP, and any unknown placement, fills below the top edge and adds shortened lines at y+1 and
    // y+2 so the corners look cut. BOTTOM mirrors this at the lower edge.
    switch(tabPlacement)
    {
      case LEFT:
	    g.fillRect(x+1, y+1, w-1, h-2);
	    break;
      case RIGHT:
	    g.fillRect(x, y+1, w-1, h-2);
	    break;
      case BOTTOM:
	    g.fillRect(x+1, y, w-2, h-3);
	    g.drawLine(x+2, y+h-3, x+w-3, y+h-3);
	    g.drawLine(x+3, y+h-2, x+w-4, y+h-2);
	    break;
      case TOP:
      default:
	    g.fillRect(x+1, y+3, w-2, h-3);
	    g.drawLine(x+2, y+2, x+w-3, y+2);
	    g.drawLine(x+3, y+1, x+w-4, y+1);
    }
  }
}
