/*
 * Adapts a Swing check box to the shared component wrapper, turning its selected state into
 * Boolean.TRUE or Boolean.FALSE and back, with null read as unchecked.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.EventListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

final class DefaultCheckBox extends DefaultComponent {
    private JCheckBox checkBox;

    DefaultCheckBox() {
        // Listener lookups search only ItemListener registrations, although each add also attaches
        // the same object as a focus listener.
        super(ItemListener.class);
    }

    final void initialize(JComponent c, String propertyName) {
        super.initialize(c, propertyName);
        // Runs after the base initialize, which has already stored the box through setComponent,
        // so the field is set by this point.
        UIHelper.addEnterKeyListener(checkBox);
    }

    protected final void setData(Object data) {
        if (data == null) {
            checkBox.setSelected(false);
        } else {
            // Any non-null value must be a Boolean; another type fails the cast.
            checkBox.setSelected(((Boolean) data).booleanValue());
        }   
    }

    public final void setComponent(JComponent c) {
        checkBox = (JCheckBox) c;
    }

    protected final JComponent getComponent() {
        return checkBox;
    }

    protected final Object getDataImpl() {
        return checkBox.isSelected() ? Boolean.TRUE : Boolean.FALSE;
    }

    protected final void addListenerImpl(EventListener l) {
        checkBox.addItemListener((ItemListener) l);
        checkBox.addFocusListener((FocusListener) l);
    }

    protected final void removeListenerImpl(EventListener l) {
        checkBox.removeItemListener((ItemListener) l);
        checkBox.removeFocusListener((FocusListener) l);
    }

    protected final void setDisplayName(String displayName) {
        checkBox.setText(displayName);
    }
}
