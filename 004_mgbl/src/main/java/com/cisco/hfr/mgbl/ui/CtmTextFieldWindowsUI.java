/*
 * Text field look that fills the whole background white when the field is editable and light grey
 * (228,228,228) when it is not.
 */
package com.cisco.hfr.mgbl.ui;

import javax.swing.plaf.basic.BasicTextFieldUI;

import java.awt.Color;
import java.awt.Graphics;

public class CtmTextFieldWindowsUI extends BasicTextFieldUI
{
  public final static Color BGCOLOR_EDITABLE       = Color.white;
  public final static Color BGCOLOR_NOT_EDITABLE   = new Color(228,228,228 );

  protected void paintBackground(Graphics g)
  {
    if (getComponent().isEditable())
      g.setColor(BGCOLOR_EDITABLE);     // white
    else
      g.setColor(BGCOLOR_NOT_EDITABLE); // light grey
      
    // Fills the full component bounds.
    g.fillRect(0, 0, getComponent().getWidth(), getComponent().getHeight());
  }
}
