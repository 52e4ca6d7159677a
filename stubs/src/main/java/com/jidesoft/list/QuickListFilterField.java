/*
 * Stand-in for the commercial JIDE class com.jidesoft.list.QuickListFilterField: plain Swing on the open JIDE
 * LabeledTextField, only the members this project calls. Its display model shows the elements of the list model it
 * wraps whose text holds the typed text (any case), in their order; it fires "searchText" when the text changes.
 */
package com.jidesoft.list;

import com.jidesoft.swing.LabeledTextField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class QuickListFilterField extends LabeledTextField
{
	private ListModel mListModel;
	private DisplayListModel mDisplayModel = new DisplayListModel();
	private String mSearchText = "";

	public QuickListFilterField(ListModel listModel)
	{
		mListModel = listModel;
		mDisplayModel.filter();
		listModel.addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent event)
			{
				mDisplayModel.filter();
			}

			public void intervalRemoved(ListDataEvent event)
			{
				mDisplayModel.filter();
			}

			public void contentsChanged(ListDataEvent event)
			{
				mDisplayModel.filter();
			}
		});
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
	 * The matching elements. It is also a ComboBoxModel, whose selection is that of the wrapped model when that is
	 * a ComboBoxModel.
	 */
	public ListModel getDisplayListModel()
	{
		return mDisplayModel;
	}

	private class DisplayListModel extends AbstractListModel implements ComboBoxModel
	{
		private List<Object> mElements = new ArrayList<Object>();
		private Object mSelectedItem;

		void filter()
		{
			int oldSize = mElements.size();
			mElements.clear();
			String text = mSearchText.toLowerCase();
			for (int i = 0; i < mListModel.getSize(); i++)
			{
				Object element = mListModel.getElementAt(i);
				if (String.valueOf(element).toLowerCase().contains(text))
				{
					mElements.add(element);
				}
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
			return mListModel instanceof ComboBoxModel ? ((ComboBoxModel) mListModel).getSelectedItem() : mSelectedItem;
		}

		public void setSelectedItem(Object item)
		{
			mSelectedItem = item;
			if (mListModel instanceof ComboBoxModel)
			{
				((ComboBoxModel) mListModel).setSelectedItem(item);
			}
			fireContentsChanged(this, -1, -1);
		}
	}
}
