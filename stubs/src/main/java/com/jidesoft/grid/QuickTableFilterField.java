/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.QuickTableFilterField: plain Swing on the open JIDE
 * LabeledTextField, only the members this project calls. Its display model shows the rows of the table model it
 * wraps that hold the typed text (any case) in some cell; it fires "searchText" when the text changes.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.swing.LabeledTextField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class QuickTableFilterField extends LabeledTextField
{
	private DisplayTableModel mDisplayModel = new DisplayTableModel();
	private String mSearchText = "";
	private boolean mConverterEnabled;

	public QuickTableFilterField(TableModel tableModel)
	{
		setTableModel(tableModel);
		getTextField().getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent event)
			{
				searchTextChanged();
			}

			public void removeUpdate(DocumentEvent event)
			{
				searchTextChanged();
			}

			public void changedUpdate(DocumentEvent event)
			{
			}
		});
	}

	private void searchTextChanged()
	{
		String old = mSearchText;
		mSearchText = getText();
		mDisplayModel.filter();
		firePropertyChange("searchText", old, mSearchText);
	}

	/**
	 * Wraps another table model; a null one shows no rows.
	 */
	public void setTableModel(TableModel tableModel)
	{
		if (mDisplayModel.mModel != null)
		{
			mDisplayModel.mModel.removeTableModelListener(mDisplayModel);
		}
		mDisplayModel.mModel = tableModel;
		if (tableModel != null)
		{
			tableModel.addTableModelListener(mDisplayModel);
		}
		mDisplayModel.filter();
		mDisplayModel.fireTableStructureChanged();
	}

	public TableModel getDisplayTableModel()
	{
		return mDisplayModel;
	}

	/**
	 * When enabled, cells are matched by their text from the ObjectConverterManager rather than toString().
	 */
	public void setObjectConverterManagerEnabled(boolean enabled)
	{
		mConverterEnabled = enabled;
		mDisplayModel.filter();
	}

	/**
	 * The rows of the wrapped model that match the search text.
	 */
	class DisplayTableModel extends AbstractTableModel implements TableModelListener
	{
		private TableModel mModel;
		private List<Integer> mRows = new ArrayList<Integer>();

		void filter()
		{
			mRows.clear();
			String text = mSearchText.toLowerCase();
			for (int row = 0; mModel != null && row < mModel.getRowCount(); row++)
			{
				boolean match = text.length() == 0;
				for (int column = 0; !match && column < mModel.getColumnCount(); column++)
				{
					Object value = mModel.getValueAt(row, column);
					String cell = mConverterEnabled ? ObjectConverterManager.toString(value) : String.valueOf(value);
					match = value != null && cell != null && cell.toLowerCase().contains(text);
				}
				if (match)
				{
					mRows.add(row);
				}
			}
			fireTableDataChanged();
		}

		TableModel getActualModel()
		{
			return mModel;
		}

		int getActualRow(int row)
		{
			return row >= 0 && row < mRows.size() ? mRows.get(row) : -1;
		}

		/**
		 * Updated cells keep the rows (and the table's selection) while no text filters them.
		 */
		public void tableChanged(TableModelEvent event)
		{
			if (event.getType() == TableModelEvent.UPDATE && mSearchText.length() == 0 && event.getFirstRow() >= 0
				&& event.getLastRow() != Integer.MAX_VALUE)
			{
				fireTableChanged(new TableModelEvent(this, event.getFirstRow(), event.getLastRow(), event.getColumn()));
			}
			else
			{
				filter();
			}
		}

		public int getRowCount()
		{
			return mRows.size();
		}

		public int getColumnCount()
		{
			return mModel == null ? 0 : mModel.getColumnCount();
		}

		@Override
		public String getColumnName(int column)
		{
			return mModel.getColumnName(column);
		}

		@Override
		public Class<?> getColumnClass(int column)
		{
			return mModel.getColumnClass(column);
		}

		public Object getValueAt(int row, int column)
		{
			return mModel.getValueAt(mRows.get(row), column);
		}
	}
}
