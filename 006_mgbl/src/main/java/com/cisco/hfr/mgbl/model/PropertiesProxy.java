/*
 * Adapts a property group to PropertyXMLAdapter through the protected no-argument constructor, so
 * the inherited property field stays null and inherited getters that read it cannot be used; the
 * group's name and properties are copied once at construction.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IPropertyGroup;

import java.util.ArrayList;
import java.util.Iterator;

/** the static proxy to handle the non-serializable PropertyGroup */
public class PropertiesProxy
	extends PropertyXMLAdapter {
	private ArrayList children;
	private String[] childrenKeys;
	private String displayName;    

	PropertiesProxy(IPropertyGroup group) {
        displayName = group.getName();
		IProperty[] property = group.getProperties();

		children = new ArrayList();
		// Slot i holds the name of list entry i, so getDerivedColumns lines up with iterator
		// order.
		childrenKeys = new String[property.length];
		for (int i = 0; i < property.length; i++) {
			children.add(property[i]);
			childrenKeys[i] = property[i].getName();            
		}
	}

	Iterator iterator() {
		return children.iterator();
	}

	String[] getDerivedColumns() {
		return childrenKeys;
	}

    public short getType() {
        return 0;
    }
    
    public String getDisplayName() {
        return displayName;
    }
}
