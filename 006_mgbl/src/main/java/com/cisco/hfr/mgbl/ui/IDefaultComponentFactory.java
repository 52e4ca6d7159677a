package com.cisco.hfr.mgbl.ui;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This internal factory interface is the one which the client will be using to
 * create various components for a card configuration model.
 */
interface IDefaultComponentFactory {

    /**
     * Package-private, so only classes in this package can use or implement it. Each create method
     * takes the component's name. get returns the wrapper and getComponent the Swing component for
     * a given object.
     */
    public JList getList(String listName);

    public JRadioButton getRadioButton(String radioButtonName);

    public JCheckBox getCheckBox(String checkBoxName);

    public JComboBox getComboBox(String comboBoxName, boolean isEditable);

    public JLabel getLabel(String labelName);

    public JTextField getTextField(String textFieldName, int columns);

    public JTextArea getTextArea(String textAreaName);

    public JTable getTable(String tableName, AbstractTableUtilityModel tUModel);

    public IDefaultComponent get(Object obj);

    public JComponent getComponent(Object obj);
}
