/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.RowStripeCellStyleProvider: only the members this project
 * calls. Gives every other row of a table a light background.
 */
package com.jidesoft.grid;

import java.awt.Color;

public class RowStripeCellStyleProvider
{
	private CellStyle mEven = new CellStyle();
	private CellStyle mOdd = new CellStyle();

	public RowStripeCellStyleProvider()
	{
		mEven.setBackground(Color.WHITE);
		mOdd.setBackground(new Color(235, 240, 250));
	}

	public CellStyle getCellStyleAt(int row)
	{
		return row % 2 == 0 ? mEven : mOdd;
	}
}
