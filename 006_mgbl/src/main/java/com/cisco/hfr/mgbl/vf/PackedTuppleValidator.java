/*
 * Checks a set of properties as a tuple: their names come from the listed property groups,
 * including nested groups, and from names listed directly. The properties that are not nillable
 * must be filled either all together or not at all. Errors for the empty ones are reported only
 * when some of them are filled and others are empty.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PackedTuppleValidator extends AbstractXMLValidatorImpl {

    @Override
    public boolean isGroupValidator() {
        return true;
    }

    @Override
    protected final void initialize(Object[] aOptions) {
        ensureEmpty(aOptions);
        for (int i = 0; i < keys.length; i++) {
            addPropertyName(keys[i]);
        }
    }

    @Override
    protected final void validateImpl(IRecord aRecord) {
        // Group names are read by index from the inherited list and resolved on the meta parent,
        // so each group is expanded into the names of all its properties, including those of
        // nested groups.
        ArrayList propertyNames = getPropertyNames(getPropertyGroupNamesList());
        ArrayList temp = getPropertyNamesList();
        if (temp != null) {
            propertyNames.addAll(temp);
        }
        checkProperties(aRecord, propertyNames);
    }

    /**
     * Walks groups depth first, adding each group's own property names before those of its
     * subgroups.
     */
    private void addPropertyNamesToList(IPropertyGroup[] groups, ArrayList 
            aNamesList) {
        if (!ApplicationUtils.isEmpty(groups)) {
            for (int i = 0; i < groups.length; i++) {
                aNamesList.addAll(getPropertyNames(groups[i].getProperties()));
                addPropertyNamesToList(groups[i].getPropertyGroups(), aNamesList);
            }
        }
    }

    private ArrayList getPropertyNames(ArrayList propertyGroupNames) {
        ArrayList retVal = new ArrayList();
        IMetaContainer parent = getMetaParent();
        int listSize = getPropertyGroupNamesListSize();
        for (int i = 0; i < listSize; i++) {
            IPropertyGroup group = parent.getPropertyGroupByName(getPropertyGroupName(i));
            retVal.addAll(getPropertyNames(group.getProperties()));
            addPropertyNamesToList(group.getPropertyGroups(), retVal);
        }
        return retVal;
    }

    private ArrayList getPropertyNames(IProperty[] properties) {
        ArrayList retVal = new ArrayList();
        if (!ApplicationUtils.isEmpty(properties)) {
            for (int i = 0; i < properties.length; i++) {
                retVal.add(properties[i].getName());
            }
        }
        return retVal;
    }

    /**
     * Example with non-nillable A, B, C: only A filled gives 2 errors against a count of 3, so
     * both are reported; none filled gives 3 errors equal to the count, so nothing is reported;
     * all filled gives none. A name listed twice is checked and counted twice.
     */
    private void checkProperties(IRecord aRecord, ArrayList propertyNames) {
        Iterator keyEnum = propertyNames.iterator();
        IMetaContainer parent = getMetaParent();
        int property_count = propertyNames.size();
        keyEnum = propertyNames.iterator();
        ArrayList errors = new ArrayList();
        while (keyEnum.hasNext()) {
            String propName = (String) keyEnum.next();
            IProperty property = parent.getPropertyByName(propName);
            // Nillable properties are removed from the count and never produce an error.
            if (property.isNillable()) {
                property_count--;
            } else if (ApplicationUtils.isEmpty(aRecord.getAttributeByName(propName))) {
                errors.add(ValidationError.createAttributeRequiredError(propName,
                        property.getDisplayName()));
            }
        }

        // report only when some, but not all, required properties are missing
        int error_count = errors.size();
        if (error_count > 0 && error_count != property_count) {
            addError((IValidationError[]) errors
                    .toArray(new IValidationError[errors.size()]));
        }
    }
}
