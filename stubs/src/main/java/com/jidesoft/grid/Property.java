/*
 * Stand-in for the commercial JIDE class com.jidesoft.grid.Property: only the members this project calls. A named
 * value in a category, shown as a row of a PropertyTableModel; subclasses hold the value and fire its changes.
 */
package com.jidesoft.grid;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class Property
{
	private String mName;
	private String mDescription;
	private String mCategory;
	private PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

	public Property(String name)
	{
		this(name, null, String.class, null);
	}

	public Property(String name, String description, Class type, String category)
	{
		mName = name;
		mDescription = description;
		mCategory = category;
	}

	public abstract void setValue(Object value);

	public abstract Object getValue();

	/**
	 * The table shows values only, so every property is read-only here.
	 */
	public void setEditable(boolean editable)
	{
	}

	/**
	 * The name; properties have no parent property here.
	 */
	public String getFullName()
	{
		return mName;
	}

	String getName()
	{
		return mName;
	}

	String getDescription()
	{
		return mDescription;
	}

	String getCategory()
	{
		return mCategory;
	}

	void addPropertyChangeListener(PropertyChangeListener listener)
	{
		mChangeSupport.addPropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		mChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
