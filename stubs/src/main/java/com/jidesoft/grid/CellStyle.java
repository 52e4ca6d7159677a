/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.CellStyle: only the members this project calls. The
 * colours a PropertyTable paints a cell in; a null colour leaves the table's own.
 */
package com.jidesoft.grid;

import java.awt.Color;

public class CellStyle
{
	private Color mBackground;
	private Color mForeground;

	public void setBackground(Color background)
	{
		mBackground = background;
	}

	public Color getBackground()
	{
		return mBackground;
	}

	public void setForeground(Color foreground)
	{
		mForeground = foreground;
	}

	public Color getForeground()
	{
		return mForeground;
	}
}
