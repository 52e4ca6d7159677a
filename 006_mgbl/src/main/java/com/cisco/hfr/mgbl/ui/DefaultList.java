/*
 * Adapts a `JList` to `DefaultComponent`, using the list's `ListModel` itself as the component's
 * data and list selection listeners as its events. A null data value installs an empty placeholder
 * model instead of leaving the old model in place.
 */
package com.cisco.hfr.mgbl.ui;

import java.util.EventListener;

import javax.swing.AbstractListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

final class DefaultList extends DefaultComponent {
    private JList list;

    DefaultList() {
        super(ListSelectionListener.class);
    }

	/**
	 * Compares by reference, so two models count as equal only when they are the same object,
	 * whatever their contents.
	 */
	protected boolean equalsImpl(Object data0, Object data1) {
		return data0 == data1;
	}

    protected final void setData(Object data) {
        if (data == null) {
            // The placeholder reports size 0, so its element text is never shown by the list.
            list.setModel(new AbstractListModel() {
                public int getSize() { return 0; }
                public Object getElementAt(int index) { return "No Data Model";}
            });
        } else {
            list.setModel((ListModel)data);
        }
    }

    protected final JComponent getComponent() {
        return list;
    }
    
    public final void setComponent(JComponent component) {
        list = (JList)component;
    }

    /**
     * Returns the installed model, which is the placeholder after a null `setData`.
     */
    protected final Object getDataImpl() {
        return list.getModel();
    }

    protected final void addListenerImpl(EventListener listener) {
        list.addListSelectionListener((ListSelectionListener)listener);
    }
    
    protected final void removeListenerImpl(EventListener listener) {
        list.removeListSelectionListener((ListSelectionListener)listener);
    }
    
    public boolean isMultiRowEditable() {
        return false;
    }
}
