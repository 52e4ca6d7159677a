package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to manage a list of Properties used in a Property Suite
 * dialog
 */
public class SavedPropertyList implements ISavedPropertyList {

    /**
     * Each value is an ArrayList of IProperty, not an array. getProperties converts it to an array
     * on each call.
     */
    private HashMap mPropertyMap = new HashMap(); // Key is property Name and
                                                    // values is corresponding
                                                    // IProperty array

    private ArrayList mPropertiesContextList = new ArrayList();

    /**
     * Index 0 always holds the context created here. addProperty and getPropertiesContext rely on
     * that slot, and merges only append after it.
     */
    public SavedPropertyList(IGUIInvocationContext context) {
        mPropertiesContextList.add(new PropertiesContext(context));
    }

    /**
     * Add a Property to this Savd Property List.
     * 
     * @param property
     *            Property to add.
     */
    public final void addProperty(IProperty property) {
        // ### Add the property into its own mapping
        ArrayList propertyValues = new ArrayList();
        propertyValues.add(property);
        // Properties are keyed by XPath. A property already in that XPath's list, as judged by
        // equals, is not added again.
        addKeyValue(property.getXPath(), propertyValues);

        // ### Keep the single Properties Context for the user invoked dialog
        ((PropertiesContext) mPropertiesContextList.get(0))
                .addProperty(property);
    }

    /**
     * Returns the map's live entry set. addSavedPropertyList on another list reads these entries
     * and their ArrayLists directly.
     */
    public final Set getPropertyMappingSet() {
        return mPropertyMap.entrySet();
    }

    /**
     * Only the first context is returned, so contexts merged into this list are not carried on
     * when this list is merged elsewhere.
     */
    public final PropertiesContext getPropertiesContext() {
        return (PropertiesContext) mPropertiesContextList.get(0);
    }

    /**
     * Return the Properties in this List matching the specified property name.
     * 
     * @param name
     *            Name of Property to fetch.
     * @return Array of Properties matching the Property name, null if none.
     */
    public final IProperty[] getProperties(String name) {
        IProperty[] properties = null;

        // Yields null for a name that was never added, and a fresh array otherwise.
        Object propertyValue = mPropertyMap.get(name);
        if (propertyValue != null) {
            properties = (IProperty[]) ((ArrayList) propertyValue)
                    .toArray(new IProperty[0]);
        }

        return properties;
    }

    private void addKeyValue(String key, ArrayList propertyList) {
        // TODO: synchronize things here as may be multi-threaded!!

        Object temp = mPropertyMap.get(key);

        if (temp == null) {
            // The list is copied, not stored as passed. On a merge this keeps the other list's
            // ArrayList apart, so later additions under this key show only in this list.
            mPropertyMap.put(key, new ArrayList(propertyList));
        } else {
            ArrayList oldValues = (ArrayList) temp;
            Object propertyValue = null;

            for (int i = 0; i < propertyList.size(); i++) {
                // ### Check for duplicates to correctly handle duplicate
                // properties.
                propertyValue = propertyList.get(i);

                // Duplicates are judged by IProperty equals, so the same property merged twice
                // keeps a single entry.
                boolean foundit = oldValues.contains(propertyValue);
                if (!foundit) {
                    oldValues.add(propertyValue);
                }
            }
        }
    }

    /**
     * Merges this Savedpropertylist with another one
     * 
     * @param otherSaveList
     */
    public final void addSavedPropertyList(ISavedPropertyList otherSaveList) {

        Map.Entry currEntry = null;
        for (Iterator itr = otherSaveList.getPropertyMappingSet().iterator(); itr
                .hasNext();) {
            currEntry = (Map.Entry) itr.next();
            // ### Keep only one id of a given Primary Key XPath and Value
            addKeyValue(((String) currEntry.getKey()), (ArrayList) currEntry
                    .getValue());
        }

        // ### Keep the second labeled Property context here.
        mPropertiesContextList.add(otherSaveList.getPropertiesContext());
    }

    /**
     * Get the GUIInvocationContext that owns the passed Property
     * 
     * @param property
     *            Property to get the context for
     * @return GUIInvocationContext
     */
    public final IGUIInvocationContext getContextByProperty(IProperty property) {
        IGUIInvocationContext result = null;

        for (int i = 0; i < mPropertiesContextList.size(); i++) {
            PropertiesContext context = (PropertiesContext) mPropertiesContextList
                    .get(i);
            result = context.getContextByProperty(property);

            // The first context holding the property wins; null is returned when none holds it.
            if (result != null) {
                break;
            }
        }
        return result;
    }

    public class PropertiesContext {
        /**
         * Used as a set: keys are properties and the values are always null.
         */
        private HashMap mProperties = new HashMap();

        private IGUIInvocationContext mContext = null;

        public PropertiesContext(IGUIInvocationContext context) {
            mContext = context;
        }

        /**
         * Add a property to the list of properties for a context
         * 
         * @param property
         *            Property to add
         */
        public final void addProperty(IProperty property) {
            mProperties.put(property, null);
        }

        /**
         * Returns the GUIInvocationCOntext associated with the passed
         * IProperty.
         * 
         * @param property
         *            Property associated with this savedpropertylist
         * @return Matching GUIInvocationCOntext
         */
        public final IGUIInvocationContext getContextByProperty(
                IProperty property) {
            IGUIInvocationContext context = null;

            // Membership relies on IProperty equals and hashCode.
            if (mProperties.containsKey(property)) {
                context = mContext;
            }

            return context;
        }
    }
}
