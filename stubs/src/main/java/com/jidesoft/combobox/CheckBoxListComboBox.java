/*
 * Stand-in for the commercial JIDE class com.jidesoft.combobox.CheckBoxListComboBox: plain Swing on the open JIDE
 * CheckBoxList, only the members this project calls. A field with an arrow button that drops down a check box list
 * of the model's elements; the field shows the checked ones.
 */
package com.jidesoft.combobox;

import com.jidesoft.swing.CheckBoxList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class CheckBoxListComboBox extends JPanel
{
	private JTextField mField = new JTextField();

	public CheckBoxListComboBox(ComboBoxModel model)
	{
		super(new BorderLayout());
		final CheckBoxList list = new CheckBoxList(model);
		final JScrollPane scrollPane = new JScrollPane(list);
		final JPopupMenu popup = new JPopupMenu();
		popup.add(scrollPane);
		BasicArrowButton button = new BasicArrowButton(SwingConstants.SOUTH);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				scrollPane.setPreferredSize(new Dimension(getWidth(), list.getPreferredScrollableViewportSize().height + 4));
				popup.show(CheckBoxListComboBox.this, 0, getHeight());
			}
		});
		list.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				String text = Arrays.toString(list.getCheckBoxListSelectedValues());
				mField.setText(text.substring(1, text.length() - 1));
			}
		});
		add(mField, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
	}

	public void setEditable(boolean editable)
	{
		mField.setEditable(editable);
	}
}
