/*
 * Adapts a JButton to DefaultComponent: listeners are ActionListeners, the display name becomes
 * the button text, and it holds no data, since setData does nothing and getDataImpl returns null.
 * It reports itself as neither active nor editable across several rows.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Encapsulates a JButton.
 * 
 */
final class DefaultButton extends DefaultComponent {
	private JButton button;

	DefaultButton() {
		super(ActionListener.class);
	}

	final void initialize(JComponent component, String name) {
		super.initialize(component, name);
		// Adds Enter-key handling to the button field after the base initialization.
		UIHelper.addEnterKeyListener(button);
	}

	protected final JComponent getComponent() {
		return button;
	}

	public final void setComponent(JComponent component) {
		// A component that is not a JButton throws ClassCastException here.
		button = (JButton) component;
	}

	protected final boolean isActiveComponent() {
		return false;
	}

	protected void setDisplayName(String name) {
		button.setText(name);
	}

	protected final void setData(Object data) {
	}

	protected final Object getDataImpl() {
		return null;
	}

	protected final void addListenerImpl(EventListener listener) {
		button.addActionListener((ActionListener) listener);
	}

	protected final void removeListenerImpl(EventListener listener) {
		button.removeActionListener((ActionListener) listener);
	}

	public boolean isMultiRowEditable() {
		return false;
	}
}
