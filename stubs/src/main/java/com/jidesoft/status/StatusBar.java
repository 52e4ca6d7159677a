/*
 * Stand-in for the commercial JIDE class com.jidesoft.status.StatusBar: plain Swing, only the members this project
 * calls. Shows its items in a row; the items added as "flexible" share the spare width in proportion to their
 * preferred widths, the others keep theirs.
 */
package com.jidesoft.status;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBar extends JPanel
{
	public StatusBar()
	{
		super(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	@Override
	protected void addImpl(Component component, Object constraints, int index)
	{
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = "flexible".equals(constraints) ? component.getPreferredSize().width : 0;
		super.addImpl(component, gridBagConstraints, index);
	}
}
