/*
 * Wraps a JTextArea behind the shared DefaultComponent contract, with a white colour and focus
 * listeners passed to the superclass. Text goes in as a string and comes out trimmed, with blank
 * text reported as null.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;

final class DefaultTextArea extends DefaultComponent {
    private JTextArea textArea;

    DefaultTextArea() {
        super(FocusListener.class, Color.white);
    }

    @Override
    protected final void setData(Object data) {        
        if (data == null) {
        	// Null is shown as empty text, so a later getDataImpl gives null back again.
        	textArea.setText("");   
        } else {
        	textArea.setText(data.toString());
        }
    }

    @Override
    protected final JComponent getComponent() {
        return textArea;
    }

    @Override
    public final void setComponent(JComponent component) {
        textArea = (JTextArea) component;
    }

    @Override
    protected final Object getDataImpl() {
        // Trimming means "  " yields null and " a " yields "a".
        String data = textArea.getText().trim();

        return data.equals("") ? null : data;
    }

    @Override
    protected final void addListenerImpl(EventListener listener) {
        textArea.addFocusListener((FocusListener) listener);
    }

    @Override
    protected final void removeListenerImpl(EventListener listener) {
        textArea.removeFocusListener((FocusListener) listener);
    }
}
