/*
 * Stand-in for the commercial JIDE class com.jidesoft.combobox.QuickComboBoxFilterField: plain Swing, only the
 * members this project calls. A QuickListFilterField over a combo box model; its display model is what the combo
 * box shows, and the up and down keys in the field move the combo box's selection.
 */
package com.jidesoft.combobox;

import com.jidesoft.list.QuickListFilterField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class QuickComboBoxFilterField extends QuickListFilterField
{
	public QuickComboBoxFilterField(ComboBoxModel comboBoxModel)
	{
		super(comboBoxModel);
	}

	public ComboBoxModel getDisplayComboBoxModel()
	{
		return (ComboBoxModel) getDisplayListModel();
	}

	public void setComboBox(final JComboBox comboBox)
	{
		getTextField().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent event)
			{
				int step = event.getKeyCode() == KeyEvent.VK_DOWN ? 1 : event.getKeyCode() == KeyEvent.VK_UP ? -1 : 0;
				int index = comboBox.getSelectedIndex() + step;
				if (step != 0 && index >= 0 && index < comboBox.getItemCount())
				{
					comboBox.setSelectedIndex(index);
				}
			}
		});
	}
}
