/*
 * Stand-in for the commercial JIDE interface com.jidesoft.grid.StyleModel: only the members this project calls. A
 * table model that gives the style of each cell; a PropertyTable showing it paints its cells so.
 */
package com.jidesoft.grid;

public interface StyleModel
{
	CellStyle getCellStyleAt(int rowIndex, int columnIndex);

	boolean isCellStyleOn();
}
