/*
 * Adapts a `JLabel` to the `DefaultComponent` contract as an inactive display element, so only its
 * text is ever set. It is built with no listener type, and the data and listener methods throw
 * instead of acting. When the metadata marks the field as required, the display name is prefixed
 * with an asterisk.
 */
package com.cisco.hfr.mgbl.ui;

import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class DefaultLabel extends DefaultComponent {
    private JLabel label;
    private static String REQUIRED_FIELD_MARK = "*";

    
    DefaultLabel() {
        // Null listener class: a label registers no event listeners.
        super(null);
    }
	
    protected final JComponent getComponent() {
        return label;
    }
    
    public final void setComponent(JComponent component) {
        label = (JLabel)component;
    }

    protected final boolean isActiveComponent() {
        return false;
    }
    
    protected final void setData(Object data_) {
		throw new NullPointerException("This should never be called ");
    }

    protected final Object getDataImpl() {
		throw new NullPointerException("This should never be called ");
    }

    protected final void addListenerImpl(EventListener listener_) {
		throw new NullPointerException("This should never be called ");
    }

    protected final void removeListenerImpl(EventListener listener_) {
		throw new NullPointerException("This should never be called ");
    }

    protected final void setDisplayName(String name_) {
        // For example, a required field named "Port" is shown as "*Port".
        if (getMetaData().isRequired()) {
            name_ = REQUIRED_FIELD_MARK + name_;
        }
        label.setText(name_);
    }

    public boolean isMultiRowEditable() {
        return false;
    }
}
