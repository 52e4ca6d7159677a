package com.cisco.hfr.mgbl.ui;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;

/**
 * <p>
 * Generic class that can be attached to multiple toggle buttons so that only
 * one can be active at any point in time.
 * </p>
 * 
 */
public class ToggleButtonGroup {

    /** Listener used to control toggle button activations. */
    private ButtonGroupListener listener = new ButtonGroupListener();

    /**
     * Add another toggle button.
     * 
     * @param button
     *            the button to add.
     */
    public void add(JToggleButton button) {
        listener.add(button);
    }

    /**
     * add another toggle button.
     * 
     * @param button
     *            the button to add.
     */
    public void add(AbstractButton button) {
        // Precondition: the button must be a JToggleButton. Anything else, such as a plain
        // JButton, makes this cast throw ClassCastException.
        listener.add((JToggleButton) button);
    }

    /**
     * Retrieve elements.
     * 
     * @return the enumeration of elements.
     */
    public Enumeration getElements() {
        return listener.getElements();
    }
}
