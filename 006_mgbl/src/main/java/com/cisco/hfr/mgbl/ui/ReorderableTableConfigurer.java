package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <code>ReorderableTableConfigurer </code> Implements a GUI table with up/down
 * buttons.
 * 
 */
public class ReorderableTableConfigurer extends TableConfigurer {

	/**
	 * Constructs a ReorderableTableConfigurer.
	 * 
	 * @param model ,
	 *            the table model on which the configurer operates.
	 * @param configPanel ,
	 *            the panel containing the toolbars.
	 */
	public ReorderableTableConfigurer(AbstractTableConfigureModel model,
			ConfigPanel configPanel) {
		super(model, configPanel);
	}

	/**
	 * {@inheritDoc}
	 */
	protected final JComponent getTopComponent() {

		// The icons are loaded as classpath resources.
		JButton upButton = new JButton(ImageLoader
				.loadImage("/images/icons/arrowup16.gif"));
		// Fixed 21x21 size keeps both buttons the same size.
		upButton.setPreferredSize(new Dimension(21, 21));

		JButton downButton = new JButton(ImageLoader
				.loadImage("/images/icons/arrowdown16.gif"));
		downButton.setPreferredSize(new Dimension(21, 21));

		// creating controller for same
		new ReorderableTableComponents(mTable, upButton, downButton);

		// create a component that combines the up-down buttons
		JPanel upDownPanel = new JPanel(new GridBagLayout());
		GridBagConstraints upDownPanelGridBagConstraints = new GridBagConstraints();

		upDownPanelGridBagConstraints.gridx = 0;
		upDownPanelGridBagConstraints.gridy = 0;
		upDownPanelGridBagConstraints.gridwidth = 1;
		upDownPanelGridBagConstraints.gridheight = 1;
		upDownPanelGridBagConstraints.weightx = 0;
		// Both cells get weighty 0.5 and split the height. With the up button anchored south and
		// the down button north, each padded 20 pixels, the pair sits around the vertical middle,
		// 40 pixels apart.
		upDownPanelGridBagConstraints.weighty = 0.5;
		upDownPanelGridBagConstraints.insets = new Insets(0, 0, 20, 0);
		upDownPanelGridBagConstraints.anchor = GridBagConstraints.SOUTH;

		upDownPanel.add(upButton, upDownPanelGridBagConstraints);

		upDownPanelGridBagConstraints.gridy = 1;
		upDownPanelGridBagConstraints.anchor = GridBagConstraints.NORTH;
		upDownPanelGridBagConstraints.insets = new Insets(20, 0, 0, 0);

		upDownPanel.add(downButton, upDownPanelGridBagConstraints);

		// now create combine comp
		JPanel combineComp = new JPanel(new BorderLayout());
		// The buttons sit to the left of the table's scroll pane, which takes the remaining space.
		combineComp.add(upDownPanel, BorderLayout.WEST);
		combineComp.add(mTableScrollPane, BorderLayout.CENTER);

		return combineComp;
	}
}
