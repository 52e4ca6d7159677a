/*
 * Stand-in for the commercial JIDE class com.jidesoft.combobox.SortableComboBoxModel: plain Swing, only the members
 * this project calls. Shows the elements of the combo box model it wraps sorted by compare(), and shares its
 * selection; it follows every change of the wrapped model.
 */
package com.jidesoft.combobox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SortableComboBoxModel extends AbstractListModel implements ComboBoxModel
{
	private ComboBoxModel mModel;
	private int mSortOrder;
	private List<Object> mElements = new ArrayList<Object>();

	public SortableComboBoxModel(ComboBoxModel model)
	{
		mModel = model;
		model.addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent event)
			{
				sort();
			}

			public void intervalRemoved(ListDataEvent event)
			{
				sort();
			}

			public void contentsChanged(ListDataEvent event)
			{
				sort();
			}
		});
		sort();
	}

	public ListModel getActualModel()
	{
		return mModel;
	}

	/**
	 * 0 keeps the wrapped model's order, 1 sorts ascending, 2 descending.
	 */
	public void setSortOrder(int sortOrder)
	{
		mSortOrder = sortOrder;
		sort();
	}

	/**
	 * Compares two elements by their text; subclasses override it to sort otherwise.
	 */
	protected int compare(Object o1, Object o2)
	{
		return String.valueOf(o1).compareTo(String.valueOf(o2));
	}

	private void sort()
	{
		int oldSize = mElements.size();
		mElements.clear();
		for (int i = 0; i < mModel.getSize(); i++)
		{
			mElements.add(mModel.getElementAt(i));
		}
		if (mSortOrder != 0)
		{
			Collections.sort(mElements, new Comparator<Object>()
			{
				public int compare(Object o1, Object o2)
				{
					return mSortOrder == 2 ? SortableComboBoxModel.this.compare(o2, o1) : SortableComboBoxModel.this.compare(o1, o2);
				}
			});
		}
		if (oldSize > 0 || mElements.size() > 0)
		{
			fireContentsChanged(this, 0, Math.max(oldSize, mElements.size()) - 1);
		}
	}

	public int getSize()
	{
		return mElements.size();
	}

	public Object getElementAt(int index)
	{
		return mElements.get(index);
	}

	public Object getSelectedItem()
	{
		return mModel.getSelectedItem();
	}

	public void setSelectedItem(Object item)
	{
		mModel.setSelectedItem(item);
	}
}
