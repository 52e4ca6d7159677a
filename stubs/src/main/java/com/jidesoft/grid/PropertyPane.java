/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.PropertyPane: plain Swing, only the members this project
 * calls. A tool bar above a PropertyTable, and below it the description of the selected property.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PropertyPane extends JPanel
{
	private JComponent mToolBar;
	private PropertyTable mPropertyTable = new PropertyTable();
	private JLabel mDescription = new JLabel(" ");

	public PropertyPane()
	{
		super(new BorderLayout());
		mToolBar = createToolBar();
		add(mToolBar, BorderLayout.NORTH);
		add(new JScrollPane(mPropertyTable), BorderLayout.CENTER);
		add(mDescription, BorderLayout.SOUTH);
		mPropertyTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent event)
			{
				Property property = mPropertyTable.getPropertyAt(mPropertyTable.getSelectedRow());
				mDescription.setText(property == null ? " " : property.getDescription() == null ? property.getName() : property.getDescription());
			}
		});
	}

	/**
	 * Makes the tool bar shown above the table; subclasses override it to show their own.
	 */
	protected JComponent createToolBar()
	{
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		return toolBar;
	}

	public JComponent getToolBar()
	{
		return mToolBar;
	}

	public PropertyTable getPropertyTable()
	{
		return mPropertyTable;
	}

	public void setShowToolBar(boolean show)
	{
		mToolBar.setVisible(show);
	}

	public void setShowDescription(boolean show)
	{
		mDescription.setVisible(show);
	}
}
