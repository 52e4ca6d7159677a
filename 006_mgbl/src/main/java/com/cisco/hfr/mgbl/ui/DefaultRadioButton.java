/*
 * Adapts a `JRadioButton` to `DefaultComponent`, with a `Boolean` as data and item listeners as
 * events. `initialize` stores the component through the base class and then adds an Enter-key
 * listener from `UIHelper`. A null data value leaves the selection unchanged.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.event.ItemListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

final class DefaultRadioButton extends DefaultComponent {
    private JRadioButton radioButton;

    DefaultRadioButton() {
        super(ItemListener.class);
    }

    final void initialize(JComponent component_, String name_) {
        super.initialize(component_, name_);
        // The base `initialize` runs first so that `radioButton` is set before the key listener is
        // attached.
        UIHelper.addEnterKeyListener(radioButton);
    }
  
    protected final void setData(Object data) {
        if (data != null) {
            radioButton.setSelected(((Boolean)data).booleanValue());
        }
    }

    protected final JComponent getComponent() {
        return radioButton;
    }
    
    public final void setComponent(JComponent component) {
        radioButton = (JRadioButton)component;
    }

    protected final Object getDataImpl() {
        // Always returns `Boolean.TRUE` or `Boolean.FALSE`, never null.
        return radioButton.isSelected() ? Boolean.TRUE : Boolean.FALSE;
    }

    protected final void addListenerImpl(EventListener l) {
        radioButton.addItemListener((ItemListener)l);
    }

    protected final void removeListenerImpl(EventListener l) {
        radioButton.removeItemListener((ItemListener)l);
    }

    protected final void setDisplayName(String name_) {
        radioButton.setText(name_);
    }

    public void highlightNonDefaultValue() {
        // The argument is false only when the button is selected and the property default equals
        // `Boolean.FALSE`. Unselected gives true; selected with default `TRUE` gives true.
        Object value = DefaultComponent.getProperty(getPropertyName()).getDefaultValue();
        boolean selected = radioButton.isSelected();
        setBackgroundColor(!selected || !Boolean.FALSE.equals(value));
    }
}
