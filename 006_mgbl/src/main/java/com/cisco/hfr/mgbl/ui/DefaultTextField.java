package com.cisco.hfr.mgbl.ui;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Wraps a JTextField supplied through setComponent. Every other method uses that field, so
 * setComponent must be called first.
 */
final class DefaultTextField extends DefaultComponent
{
	private JTextField textField;
		
	/**
	 *	Constructs a <code>DefaultTextField</code>.
	 */
	DefaultTextField()
	{
		// FocusListener matches the listener type that addListenerImpl and removeListenerImpl cast
		// to.
		super(FocusListener.class, Color.white);
	}
	
	/**
	 *	Sets the data of this <code>DefaultTextField</code>.
	 *
	 *	@param data The data to set
	 */
	protected final void setData(Object data)
	{
		// Null data shows as an empty field.
		if (data == null)
		{
			textField.setText("");
		}
		else
		{
			textField.setText(data.toString());
		}
	}
	
	/**
	 *	Returns the <code>JComponent</code> of this <code>DefaultTextField</code>.
	 *
	 *	@return the <code>JComponent</code> of this <code>DefaultTextField</code>
	 */
	protected final JComponent getComponent()
	{
		return textField;
	}
	
	/**
	 *	Sets the <code>JComponent</code> of this <code>DefaultTextField</code>.
	 *
	 *	@param component The component to set
	 */
	public final void setComponent (JComponent component)
	{
		// A component that is not a JTextField throws ClassCastException here.
		textField = (JTextField) component;
	}
	
	/**
	 *	Returns the data of the <code>DefaultTextField</code>.
	 *
	 *	@return the data of the <code>DefaultTextField</code>.
	 */
	protected final Object getDataImpl()
	{
		// Trims surrounding blanks, and text that is empty after trimming reads as null. For
		// example, " 42 " gives "42" and "   " gives null. getRawData returns the untrimmed text.
		String displayedValue = textField.getText().trim();
		return (("".equals(displayedValue))? null : displayedValue);
	}	
	
	protected Object getRawData()
	{
		return textField.getText();
	}	
	
	protected Object transformValue (Object value)
	{
		// The value must not be null. Its string form is trimmed the same way as getDataImpl.
		return value.toString().trim();
	}	
	
	/**
	 *	Adds the specified <code>FocusListener</code> to the <code>DefaultTextField</code>.
	 *
	 *	@param l The <code>FocusListener</code> to add
	 */
	protected final void addListenerImpl(EventListener l)
	{
		textField.addFocusListener((FocusListener) l);
	}
	
	/**
	 *	Removes the specified <code>FocusListener</code> from the <code>DefaultTextField</code>.
	 *
	 *	@param l The <code>FocusListener</code> to remove
	 */
	protected final void removeListenerImpl(EventListener l)
	{
		textField.removeFocusListener((FocusListener) l);
	}
}
