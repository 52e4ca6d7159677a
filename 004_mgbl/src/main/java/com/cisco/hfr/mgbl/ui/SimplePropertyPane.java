/*
 * Read-only property grid built on JIDE's PropertyPane, with a quick filter field in its toolbar.
 * Properties are added one at a time into a list and into a map keyed by full name. They appear
 * only after addPropertiesToModel wraps the list in a new PropertyTableModel, routes it through
 * the filter field and sets the filtered model on the table. setValue finds a property through the
 * map and updates it in place.
 */
package com.cisco.hfr.mgbl.ui;

import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyPane;
import com.jidesoft.grid.PropertyTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.RowStripeCellStyleProvider;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Simple property pane is a pane that displays 
 * Properties.  You can add properties to the pane
 * derived from Jide's Property class.  The resulting
 * PropertyModel will show the data grouped by category.
 */
public class SimplePropertyPane extends PropertyPane {
	private PropertyTableModel mPropertyModel = null;
	private QuickTableFilterField mFilterField = null;
	/**
	 * mList keeps insertion order for the table model, and mMap gives lookup by full name for
	 * setValue.
	 */
	private ArrayList<SimpleProperty> mList = new ArrayList<SimpleProperty>();
	private HashMap<String, SimpleProperty> mMap = new HashMap<String, SimpleProperty>();
	public SimplePropertyPane() {
		super();
		init();
	}
	public SimplePropertyPane(int width, int height) {
		setPreferredSize(new Dimension(width, height));
		init();
	}

	private void init() {
//		create quick table filter field
		mFilterField = new QuickTableFilterField(mPropertyModel);
		mFilterField.setHintText("Type here to filter properties"); //$NON-NLS-1$
		mFilterField.setObjectConverterManagerEnabled(true);
		getToolBar().add(mFilterField);
		getPropertyTable().setCellStyleProvider(new RowStripeCellStyleProvider());
		getPropertyTable().setShowNonEditable(0);
	}
	
	public void clearProperties() {
		// Fresh collections replace the old ones, then the model is rebuilt so the table shows no
		// rows.
		mList = new ArrayList<SimpleProperty>();
		mMap = new HashMap<String, SimpleProperty>();
		addPropertiesToModel();
	}
	
	public void addPropertiesToModel() {
		// Must be called after adding properties. Each call builds a new model from the whole list
		// and expands the first level so the categories open.
		mFilterField.setTableModel(createTableModel(mList));
		getPropertyTable().setModel(mFilterField.getDisplayTableModel());
		getPropertyTable().expandFirstLevel();
	}
	
	public PropertyTableModel createTableModel(ArrayList<SimpleProperty> list) {
		return new PropertyTableModel(list);
	}
	
	public void addProperty(String name, String category, Class type, String value) {
		addPropertyToList(new SimpleProperty(name, category, type, value));
	}
	
	public void addProperty(String name, String category, Class type) {
		addPropertyToList(new SimpleProperty(name, category, type));
	}
	
	public void addProperty(String name, String category) {
		addPropertyToList(new SimpleProperty(name, category));
	}
	
	public void addProperty(String name) {
		addPropertyToList(new SimpleProperty(name));
	}
	
	//not used yet
	private SimpleProperty getProperty(String name) {
		return mMap.get(name);
	}
	
	public void setValue(String name, Object value) {
		// The name must match the full name a property was registered under; an unknown name gives
		// null here.
		SimpleProperty prop = mMap.get(name);
		prop.setValue(value);
		
	}
	
	private void addPropertyToList(SimpleProperty prop) {
		// Every property is made read-only before being stored. A later add with the same full
		// name replaces the map entry, while both stay in the list.
		prop.setEditable(false);
		mList.add(prop);
		mMap.put(prop.getFullName(), prop);
	}
	
	/**
	 * Inner class that holds its own value instead of Property's. Only the four-argument
	 * constructor sets it, so the others start with hasValue() false.
	 */
	public class SimpleProperty extends Property {

		private Object mValue = null;
		public SimpleProperty(String name, String category, Class type, String value) {
			super(name, null, type, category);
			mValue = value;
			
		}
		public SimpleProperty(String name, String category, Class type) {
			super(name, null, type, category);
			
		}
		public SimpleProperty(String name, String category) {
			super(name, null, String.class, category);
			
		}
		public SimpleProperty(String name) {
			super(name);
			
		}
	    @Override
		public void setValue(Object newValue) {
	        Object oldValue = getValue();
	        // A change event fires only when the value actually differs, so setting the same value
	        // again is silent.
	        if (!JideSwingUtilities.equals(oldValue, newValue)) {
	            this.mValue = newValue;
	            firePropertyChange("value", oldValue, newValue);
	        }
	    }
	    @Override
		public Object getValue() {
	        return mValue;
	    }
		public boolean hasValue() {
			return mValue != null;
		}
		
	}
}
