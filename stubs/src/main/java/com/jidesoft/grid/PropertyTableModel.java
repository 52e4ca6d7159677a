/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.PropertyTableModel: plain Swing, only the members this
 * project calls. A two-column table (name, value) of properties grouped by category: each category is a row with its
 * name, followed by its properties in the order given. A property's value change updates its row.
 */
package com.jidesoft.grid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class PropertyTableModel extends AbstractTableModel
{
	private List<Object> mRows = new ArrayList<Object>();

	public PropertyTableModel(List properties)
	{
		Map<String, List<Property>> categories = new LinkedHashMap<String, List<Property>>();
		for (Object object : properties)
		{
			final Property property = (Property) object;
			if (!categories.containsKey(property.getCategory()))
			{
				categories.put(property.getCategory(), new ArrayList<Property>());
			}
			categories.get(property.getCategory()).add(property);
			property.addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent event)
				{
					int row = mRows.indexOf(property);
					fireTableRowsUpdated(row, row);
				}
			});
		}
		for (Map.Entry<String, List<Property>> category : categories.entrySet())
		{
			if (category.getKey() != null)
			{
				mRows.add(category.getKey());
			}
			mRows.addAll(category.getValue());
		}
	}

	public int getRowCount()
	{
		return mRows.size();
	}

	public int getColumnCount()
	{
		return 2;
	}

	@Override
	public String getColumnName(int column)
	{
		return column == 0 ? "Name" : "Value";
	}

	/**
	 * Column 0 is the property's name, column 1 its value; a category row has its name in column 0 only.
	 */
	public Object getValueAt(int row, int column)
	{
		Property property = getPropertyAt(row);
		if (property == null)
		{
			return column == 0 ? mRows.get(row) : null;
		}
		return column == 0 ? property.getName() : property.getValue();
	}

	/**
	 * The property of the row, or null for a category row.
	 */
	Property getPropertyAt(int row)
	{
		Object object = mRows.get(row);
		return object instanceof Property ? (Property) object : null;
	}
}
