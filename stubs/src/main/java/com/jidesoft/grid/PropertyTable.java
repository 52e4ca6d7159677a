/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.PropertyTable: plain Swing, only the members this project
 * calls. A table of properties that paints category rows in bold and each cell in the style of its model (a
 * StyleModel, also under a QuickTableFilterField's display model) or else of its cell style provider.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class PropertyTable extends JTable
{
	private RowStripeCellStyleProvider mCellStyleProvider;

	public void setCellStyleProvider(RowStripeCellStyleProvider provider)
	{
		mCellStyleProvider = provider;
	}

	/**
	 * Values are never edited here, so editable and non-editable cells look alike whatever is asked.
	 */
	public void setShowNonEditable(int showNonEditable)
	{
	}

	/**
	 * Categories are always shown expanded here.
	 */
	public void expandFirstLevel()
	{
	}

	/**
	 * The property shown in the row, or null for a category row or no row.
	 */
	Property getPropertyAt(int row)
	{
		TableModel model = getModel();
		if (model instanceof QuickTableFilterField.DisplayTableModel)
		{
			row = ((QuickTableFilterField.DisplayTableModel) model).getActualRow(row);
			model = ((QuickTableFilterField.DisplayTableModel) model).getActualModel();
		}
		return row >= 0 && model instanceof PropertyTableModel ? ((PropertyTableModel) model).getPropertyAt(row) : null;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		Component component = super.prepareRenderer(renderer, row, column);
		TableModel model = getModel();
		int actualRow = row;
		if (model instanceof QuickTableFilterField.DisplayTableModel)
		{
			actualRow = ((QuickTableFilterField.DisplayTableModel) model).getActualRow(row);
			model = ((QuickTableFilterField.DisplayTableModel) model).getActualModel();
		}
		CellStyle style = null;
		if (model instanceof StyleModel && ((StyleModel) model).isCellStyleOn())
		{
			style = ((StyleModel) model).getCellStyleAt(actualRow, column);
		}
		else if (mCellStyleProvider != null)
		{
			style = mCellStyleProvider.getCellStyleAt(row);
		}
		if (style != null && !isCellSelected(row, column))
		{
			if (style.getBackground() != null)
			{
				component.setBackground(style.getBackground());
			}
			if (style.getForeground() != null)
			{
				component.setForeground(style.getForeground());
			}
		}
		if (model instanceof PropertyTableModel && ((PropertyTableModel) model).getPropertyAt(actualRow) == null)
		{
			component.setFont(component.getFont().deriveFont(Font.BOLD));
		}
		return component;
	}
}
