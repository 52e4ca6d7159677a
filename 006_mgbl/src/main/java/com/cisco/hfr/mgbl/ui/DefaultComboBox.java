/*
 * Adapts a Swing combo box to the shared wrapper, filling it from the property's list of values
 * and storing each entry as its string form. An optional empty-string entry stands for no value:
 * setting null selects it, and reading it back gives null.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.awt.event.ItemListener;
import java.util.EventListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public final class DefaultComboBox extends DefaultComponent {
    private JComboBox comboBox;
    private final static String EMPTY_STRING = "";
    private boolean addEmptyEntry;

    DefaultComboBox() {
        super(ItemListener.class);
    }

    protected final JComponent getComponent() {
        return comboBox;
    }

    public final void setComponent(JComponent c) {
        comboBox = (JComboBox) c;
        // Fills the list only when metadata exists and the box is still empty, so pointing the
        // wrapper at an already populated box keeps its items.
        if (getMetaData() != null && comboBox.getItemCount() == 0) {
            initComboBox(super.getMetaData().getListOfValues(), addEmptyEntry);
        }
    }

    public final void initialize(JComponent c,
                                 String propertyName,
                                 boolean addEmptyEntry) {
        // Must be stored before super.initialize, because that call runs setComponent and so
        // initComboBox with this flag.
        this.addEmptyEntry = addEmptyEntry;
        super.initialize(c, propertyName);
    }

    /*
     * Gets if the data is selected
     * 
     * @param Object The object data
     * @return True, if the data is selected; false otherwise
     */
    public final boolean isSelected(Object data) {
        return ApplicationUtils.equals(data, comboBox.getSelectedItem());
    }

    public final void initComboBox(Object[] data, boolean addEntry) {
        // A null array leaves the current items untouched.
        if (data != null) {
            comboBox.removeAllItems();
            if (addEntry)
                comboBox.addItem(EMPTY_STRING);

            for (int i = 0; i < data.length; ++i)
                comboBox.addItem(data[i].toString());
        }
    }

    protected final void setData(Object data) {
        if (data == null)
            comboBox.setSelectedItem(EMPTY_STRING);
        else
            comboBox.setSelectedItem(data.toString());
    }

    protected final Object getDataImpl() {

        Object selectedItem = comboBox.getSelectedItem();

        if (selectedItem == null) {
            // With nothing selected, the first item counts as the value. If the empty entry was
            // added first, that yields null below.
            selectedItem = (comboBox.getItemCount() > 0) ? comboBox.getItemAt(0) : null;
        }

        return EMPTY_STRING.equals(selectedItem) ? null : selectedItem;
    }

    protected final void addListenerImpl(EventListener l) {
        comboBox.addItemListener((ItemListener) l);
    }

    protected final void removeListenerImpl(EventListener l) {
        comboBox.removeItemListener((ItemListener) l);
    }

    public final void addItemAndSetSelection(Object item) {
        // Rebuilds the list as the old items plus the new one at the end, all converted to
        // strings, then selects the new item. Null or the empty string is ignored.
        if (item != null && !EMPTY_STRING.equals(item)) {
            int size = comboBox.getItemCount();
            Object[] items = new Object[size + 1];
            items[size] = item;
            for (int i = 0; i < size; ++i)
                items[i] = comboBox.getItemAt(i);
            comboBox.removeAllItems();
            for (int i = 0; i < items.length; ++i)
                comboBox.addItem(items[i].toString());
            comboBox.setSelectedItem(item.toString());
        }
    }

    
    public final void setSelectedItem(Object item){
        comboBox.setSelectedItem(item);
    }

}
