/*
 * Builds the Swing editor for a table cell, choosing the editing component from the column's
 * property: a check box for the boolean type, a combo box when the property has a list of values,
 * and otherwise a text field. Each create method replaces both mCurrentComponent and mDelegate, so
 * the editor only ever drives the component it created most recently. Value reads, stops and
 * cancels all go through that delegate. The delegate also listens for action events on its
 * component and ends editing as soon as one fires.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public abstract class DefaultTableCellEditor extends AbstractCellEditor implements TableCellEditor {
    protected JComponent mCurrentComponent;
    private EditorDelegate mDelegate;

    private static final int STARTING_CLICK_COUNT = 2;
    private boolean mEscapePressed = false;

    protected final JComponent getEditorComponent() {
    	return mCurrentComponent;
    }

	/**
	 * Returns null for a null property. The boolean check comes first, so a boolean property gets
	 * a check box even if it also has a list of values.
	 */
	protected Component getComponentByProperty(IProperty property, Object value) {
        if(property == null)
            return null;

        // Type 12 is edited with a check box
        if(property.getType() == MetadataConstants.ATTR_TYPE_BOOLEAN) {
            // createCheckBox also installs the matching delegate, so the value and stop calls now
            // refer to this box.
            JCheckBox checkbox = (JCheckBox) createCheckBox();
        	checkbox.setName(property.getName());

            if(value != null) {
                // A non-null value must be a Boolean here; any other type throws
                // ClassCastException.
                checkbox.setSelected(((Boolean) value).booleanValue());
            }

            return checkbox;
        }

        Object[] listOfValues = property.getListOfValues();

        if(listOfValues != null) {
            JComboBox combobox = (JComboBox) createComboBox();
        	combobox.setName(property.getName());

            // Subclasses decide per column whether an empty first entry is offered. Without it, a
            // null value is not in the list and cannot be selected, so the first list value, which
            // the combo selected when it was added, stays selected.
            if (this.addEmptyItemInComboBox(property.getName())) {
            	combobox.addItem("");
            }

            for(int i = 0; i < listOfValues.length; i++) {
                combobox.addItem(listOfValues[i]);
            }

            if(value == null) {
                combobox.setSelectedItem("");
            } else {
                combobox.setSelectedItem(value);
            }

            return combobox;
        }

        JTextField textfield = (JTextField) createTextField();
        textfield.setName(property.getName());

        if(value != null) {
            textfield.setText(value.toString());
        }

        return textfield;
    }

    protected abstract boolean addEmptyItemInComboBox(String columnName);

    /**
     * Pressing Enter fires the action listener, which stops editing and commits the text. Pressing
     * Escape cancels the edit instead.
     */
    protected JComponent createTextField() {
        mCurrentComponent = new JTextField();

        mDelegate = new EditorDelegate() {
            @Override
            public void setValue(Object value) {
                ((JTextField) mCurrentComponent).setText((value != null) ? value.toString() : "");
            }

            @Override
            public Object getCellEditorValue() {
                return ((JTextField) mCurrentComponent).getText();
            }
        };

        ((JTextField) mCurrentComponent).addActionListener(mDelegate);

        mCurrentComponent.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    mEscapePressed = true;
                    cancelCellEditing();
                }
            }
        });

        return mCurrentComponent;
    }

    protected JComponent createCheckBox() {
        mCurrentComponent = new JCheckBox();

        // Each click on the check box fires an action, so toggling it commits the new value
        // immediately.
        mDelegate = new EditorDelegate() {
            @Override
            public void setValue(Object value) {
                boolean selected = false;

                // Only the exact string "true" selects the box; null, other strings and other
                // types all leave it unchecked.
                if(value instanceof Boolean) {
                    selected = ((Boolean) value).booleanValue();
                } else if(value instanceof String) {
                    selected = value.equals("true");
                }

                ((JCheckBox) mCurrentComponent).setSelected(selected);
            }

            @Override
            public Object getCellEditorValue() {
                return new Boolean(((JCheckBox) mCurrentComponent).isSelected());
            }
        };

        ((JCheckBox) mCurrentComponent).addActionListener(mDelegate);

        return mCurrentComponent;
    }

    protected JComponent createComboBox() {
        mCurrentComponent = new JComboBox();
        ((JComboBox) mCurrentComponent).putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        // The delegate reads the combo's selected item directly, so choosing an entry commits it
        // through the action listener.
        mDelegate = new EditorDelegate() {
            @Override
            public void setValue(Object value) {
                ((JComboBox) mCurrentComponent).setSelectedItem(value);
            }

            @Override
            public Object getCellEditorValue() {
                return ((JComboBox) mCurrentComponent).getSelectedItem();
            }

            @Override
            public boolean shouldSelectCell(java.util.EventObject anEvent) {
                if (anEvent instanceof MouseEvent) {
                    return ((MouseEvent) anEvent).getID() != MouseEvent.MOUSE_DRAGGED;
                }

                return true;
            }

        };

        ((JComboBox) mCurrentComponent).addActionListener(mDelegate);
        return mCurrentComponent;
    }

    /**
     * Lets subclasses hook the current delegate to other components, so that their actions also
     * end editing.
     */
    protected final ActionListener getActionListener() {
    	return mDelegate;
    }

    @Override
    public final Object getCellEditorValue() {
      return mDelegate.getCellEditorValue();
    }

    public void setCellEditorValue(Object anObject) {
        mDelegate.setValue(anObject);
    }

    @Override
    public final boolean isCellEditable(EventObject anEvent) {
      // With a required count of 2, a single click (count 1) does not start editing but a double
      // click does. Keyboard and other non-mouse events start editing at once.
      if (anEvent instanceof MouseEvent) {
        return ((MouseEvent) anEvent).getClickCount() >= STARTING_CLICK_COUNT;
      }
      return true;
    }

    @Override
    public final boolean shouldSelectCell(EventObject anEvent) {
      // Tells the table not to change its selection because of the event that started editing.
      return false;
    }

    @Override
    public boolean stopCellEditing() {
      return mDelegate.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
      mDelegate.cancelCellEditing();
    }

    @Override
    protected void fireEditingStopped() {
    	// Notifies the CellEditorListeners, which then read getCellEditorValue and store the
    	// result in the model.
    	super.fireEditingStopped();
    }

    /**
     * The base delegate keeps the value in a field; each delegate built above overrides the value
     * methods to read and write its component directly.
     */
    protected class EditorDelegate implements ActionListener, ItemListener {
        protected Object value;

        public Object getCellEditorValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

        public boolean startCellEditing(EventObject anEvent) {
            return true;
        }

        public boolean stopCellEditing() {
            fireEditingStopped();
            return true;
        }

        public void cancelCellEditing() {
            fireEditingCanceled();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Any action on the editing component ends the edit through the outer editor, so an
            // override of stopCellEditing still takes effect.
            DefaultTableCellEditor.this.stopCellEditing();
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            DefaultTableCellEditor.this.stopCellEditing();
        }
    }
}
