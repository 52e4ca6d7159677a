/*
 * Gives subclasses access to DefaultConfigPanel's component factory methods. Each method forwards
 * its arguments unchanged to the wrapped panel and returns that panel's result, so the adapter
 * keeps no state besides the panel reference. The constructor stores the panel and then calls
 * buildSuppressEmptyItemInComboBoxTable. That hook is empty here; subclasses override it to call
 * suppressEmptyItemInComboBox for each table name whose combo boxes should omit the empty entry.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.DefaultInternalTableConfigureModel;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class ConfigPanelAdapter {
    protected static final int PANEL_MARGIN = 10;
    private DefaultConfigPanel defaultConfigPanel;
    
    public ConfigPanelAdapter(DefaultConfigPanel configPanel)
    {
    	// The panel must be assigned before the hook runs, because an override calling
    	// suppressEmptyItemInComboBox dereferences it. Since the hook runs from this constructor,
    	// the subclass's own field initializers have not yet run at that point.
    	defaultConfigPanel = configPanel;
    	buildSuppressEmptyItemInComboBoxTable();
    }
    /**
     * Empty by default, so a plain adapter suppresses nothing.
     */
    protected void buildSuppressEmptyItemInComboBoxTable(){}
    /**
     * Final, so every subclass passes the table name straight to the wrapped panel.
     */
    protected final void suppressEmptyItemInComboBox(String tableNameVo) {
   	   defaultConfigPanel.suppressEmptyItemInComboBox(tableNameVo);
   }
    
    
	/**
	 * The two constructPanel overloads differ in sizing: this one takes minimum, preferred and
	 * maximum sizes, the other a maximum size and a layout manager.
	 */
	protected final JPanel constructPanel(String title, Dimension minSize,
			Dimension prefSize, Dimension maxSize) {
		return  defaultConfigPanel.constructPanel(title, minSize, prefSize, maxSize);
	}

	protected final JPanel constructPanel(String title, Dimension maxSize,
			LayoutManager layout) {
		return defaultConfigPanel.constructPanel(title, maxSize, layout);
	}

	/**
	 * Without the width argument, the single-argument overload leaves the width to the wrapped
	 * panel.
	 */
	protected final JTextField getTextField(String attributeName,
			int charactersWide) {
		return defaultConfigPanel.getTextField(attributeName, charactersWide);
	}

	protected final JTextField getTextField(String attributeName) {
		return defaultConfigPanel.getTextField(attributeName);
	}

	/**
	 * Public, unlike most helpers here, so code outside subclasses can build a table from a
	 * utility model.
	 */
	public final JTable getTable(String title, AbstractTableUtilityModel model) {
		return defaultConfigPanel.getTable(title, model);
	}

	protected final JPanel getInternalTablePanel(String internalTableName,
			String relatedTableName) {
		return defaultConfigPanel.getInternalTablePanel(internalTableName,
				relatedTableName);
	}

	/**
	 * Same as the two-name overload but also passes an explicit internal table configure model.
	 */
	protected final JPanel getInternalTablePanel(String internalTableName,
			String relatedTableName, DefaultInternalTableConfigureModel cm) {
		return defaultConfigPanel.getInternalTablePanel(internalTableName,
				relatedTableName, cm);
	}

	protected final JLabel getLabel(String attributeName) {
		return defaultConfigPanel.getLabel(attributeName);
	}

	protected final JCheckBox getCheckBox(String attributeName) {
		return defaultConfigPanel.getCheckBox(attributeName);
	}

	protected final JList getList(String attributeName) {
		return defaultConfigPanel.getList(attributeName);
	}

	protected final JRadioButton getRadioButton(String buttonName) {
		return defaultConfigPanel.getRadioButton(buttonName);
	}

	protected final JComboBox getComboBox(String attributeName) {
		return defaultConfigPanel.getComboBox(attributeName);
	}

	/**
	 * One of two ways to get a ComponentAssociator: from a toggle button here, or from two
	 * attribute names in the overload below.
	 */
	protected final ComponentAssociator getComponentAssociator(
			JToggleButton button) {
		return defaultConfigPanel.getComponentAssociator(button);
	}

	/**
	 * The three public getListBrowseButton overloads differ only in whether they also pass a
	 * ConfigPanel and a string of allowed characters to the wrapped panel.
	 */
	public final JButton getListBrowseButton(JTextField textField,
			ConfigPanel configPanel, int maxReturnValues,
			String allowableCharacters) {
		return defaultConfigPanel.getListBrowseButton(textField, configPanel,
				maxReturnValues, allowableCharacters);
	}

	public final JButton getListBrowseButton(JTextField textField,
			int maxReturnValues) {
		return defaultConfigPanel
				.getListBrowseButton(textField, maxReturnValues);
	}

	public final JButton getListBrowseButton(JTextField textField,
			int maxReturnValues, String allowableCharacters) {
		return defaultConfigPanel.getListBrowseButton(textField,
				maxReturnValues, allowableCharacters);
	}

	public final JButton getInterfaceBrowseButton(JTextField textField,
			String[] distribution) {
		return defaultConfigPanel
				.getInterfaceBrowseButton(textField, distribution);
	}

	/**
	 * Toggles editing for the table bound to attributeName and returns nothing.
	 */
	protected final void enableTableEditing(String attributeName,
			boolean editable) {
		  defaultConfigPanel.enableTableEditing(attributeName, editable);
	}

	protected final ComponentAssociator getComponentAssociator(
			String associateAttributeName, String selectedAttributeName) {
		return defaultConfigPanel.getComponentAssociator(associateAttributeName, selectedAttributeName);
	}

}
