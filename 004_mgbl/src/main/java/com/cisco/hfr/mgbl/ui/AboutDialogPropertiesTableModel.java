package com.cisco.hfr.mgbl.ui;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

/**
 * The Java system properties, one row each (name, value), sorted by name, for the System tab of
 * the About dialog.
 */
public class AboutDialogPropertiesTableModel extends AbstractTableModel
{
	private static final String[] COLUMN_NAMES = { "Property", "Value" };

	private ArrayList mNames = new ArrayList(System.getProperties().stringPropertyNames());

	public AboutDialogPropertiesTableModel()
	{
		Collections.sort(mNames);
	}

	public int getRowCount()
	{
		return mNames.size();
	}

	public int getColumnCount()
	{
		return COLUMN_NAMES.length;
	}

	public String getColumnName(int column)
	{
		return COLUMN_NAMES[column];
	}

	public Object getValueAt(int row, int column)
	{
		String name = (String)mNames.get(row);
		return (column == 0) ? name : System.getProperty(name);
	}
}
