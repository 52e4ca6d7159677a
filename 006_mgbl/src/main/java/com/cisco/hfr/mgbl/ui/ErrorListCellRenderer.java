/*
 * Renders in italics every list row that has ever been the first selected row. It listens to the
 * list's selection, records each first-selected index in a set, and applies the italic font to
 * those rows when they are painted.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Font;
import java.util.HashSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ErrorListCellRenderer extends DefaultListCellRenderer implements ListSelectionListener
{
	/**
	 * Stays null until the first selection; indices are only ever added, so a row stays italic
	 * after the selection moves away.
	 */
	private HashSet mSelectedIndices = null;
		
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// Because one renderer component paints every row, the font is set explicitly for both
		// cases; otherwise a non-recorded row would keep the italic font left by the previous row.
		if (mSelectedIndices != null)
		{
			Integer currentInteger = new Integer(index);
			
			if (mSelectedIndices.contains(currentInteger))
			{
				// Set the error list selection in italic.
				setFont(list.getFont().deriveFont(Font.ITALIC));
			}
			else 
			{
				setFont(list.getFont());
			}
		}
		
		return this;
	}
	
	public void valueChanged(ListSelectionEvent evt)
	{
		// Adjusting events are ignored so that only the final selection is recorded; with several
		// selected rows, only the lowest index counts.
		if (evt.getValueIsAdjusting() == false)
		{
			int[] selectedIndices = ((JList) evt.getSource()).getSelectedIndices();
			
			if (isEmpty(selectedIndices) == false)
			{
				processSelection(selectedIndices[0]);
			}
		}
	}
	
	private boolean isEmpty (int[] selectedIndices)
	{
		return (selectedIndices == null || selectedIndices.length == 0);
	}
	
	private void processSelection (int selectedIndex)
	{
		if (mSelectedIndices == null)
		{
			mSelectedIndices = new HashSet();
			mSelectedIndices.add(new Integer(selectedIndex));
		}
		else
		{
			Integer currentInteger = new Integer(selectedIndex);
			
			if (!mSelectedIndices.contains(currentInteger))
			{
				mSelectedIndices.add(currentInteger);
			}			
		}
	}
	
}
