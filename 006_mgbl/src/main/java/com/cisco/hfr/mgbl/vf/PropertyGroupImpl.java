/*
 * Holds a named group of properties, nested groups and validators read from an XML element and
 * resolved through a parent container, which must be set before loadFromXML or addAll. loadFromXML
 * reads the Name, Type and Size attributes, then adds each Property, Validator and PropertyGroup
 * child in document order. Once all children are read, it hands every validator the full list of
 * this group's entities. Members live in separate lists rather than in the inherited HashSet.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * property group for properties
 *
 */
public class PropertyGroupImpl extends HashSet implements IPropertyGroup {

    protected String mName = null;
    protected String mType = null;
    protected int mSize = 0;
    /**
     * Validators keyed by name; getAllValidators returns them in map order, not declaration order.
     */
    protected HashMap mValidators;
    protected IMetaContainer mContainer;
    /**
     * Stays null until the first add; the getters then return empty arrays instead of null.
     */
    private ArrayList mProperties;
    private ArrayList mPropertyGroups;

    public PropertyGroupImpl() {
        mValidators = new HashMap();
        mContainer = null;
    }

    public PropertyGroupImpl(IMetaContainer aContainer) {
        this();
        setMetaParent(aContainer);
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public int getSize() {
        return mSize;
    }

    public IProperty[] getProperties() {
        // Returns a new array on each call, so changing it does not change the group.
        return mProperties == null ? new IProperty[0] : (IProperty[]) mProperties.toArray(new IProperty[0]);
    }

    public IProperty[] getAllNestedProperties() {
        return getNestedProperties(this, getProperties());
    }

    /**
     * Depth first: after its own properties, each child group adds its properties and then those
     * of its descendants. Example: a group with [a], children X [x] with child Y [y] and Z [z]
     * gives [a, x, y, z].
     */
    private IProperty[] getNestedProperties(IPropertyGroup aGroup, IProperty[] aProperties) {
        IProperty[] retVal = aProperties;
        IPropertyGroup[] groups = aGroup.getPropertyGroups();
        if (!ApplicationUtils.isEmpty(groups)) {
            for (int i = 0; i < groups.length; i++) {
                retVal = getNestedProperties(groups[i],
                        ApplicationUtils.concatenatePropertyArrays(retVal, groups[i].getProperties()));

            }
        }
        return retVal;
    }

    public IPropertyGroup[] getPropertyGroups() {
        return mPropertyGroups == null ? new IPropertyGroup[0] : (IPropertyGroup[]) mPropertyGroups
                .toArray(new IPropertyGroup[0]);
    }

    public final Object[] getAllPropertyEntities() {
        // Cloned so that appending the groups does not change mProperties; properties come first,
        // then groups.
        ArrayList list = mProperties == null ? new ArrayList() : (ArrayList) mProperties.clone();
        if (!ApplicationUtils.isEmpty(mPropertyGroups)) {
            list.addAll(mPropertyGroups);
        }
        return list.toArray(new Object[0]);
    }

    public IValidator[] getAllValidators() {
        // Never returns null; with no validators the array is empty.
        IValidator[] retVal = new IValidator[mValidators.size()];
        retVal = (IValidator[]) mValidators.values().toArray(retVal);
        return retVal;
    }

    /**
     * Unlike loadFromXML, the names are passed to the container as given, without being joined to
     * the container name.
     */
    public void addAll(String[] aProperties) {
        for (int i = 0; i < aProperties.length; i++) {
            addProperty(mContainer.getPropertyByName(aProperties[i]));
        }
    }

    public void addProperty(IProperty aProperty) {
        if (mProperties == null) {
            mProperties = new ArrayList();
        }
        mProperties.add(aProperty);
    }

    public void addPropertyGroup(IPropertyGroup aGroup) {
        if (mPropertyGroups == null) {
            mPropertyGroups = new ArrayList();
        }
        mPropertyGroups.add(aGroup);
    }

    public IMetaContainer getMetaParent() {
        return mContainer;
    }

    public void setMetaParent(IMetaContainer aParent) {
        mContainer = aParent;
    }

    public void loadFromXML(Element aSource) throws Exception {
        mName = aSource.getAttribute("Name");
        mType = aSource.getAttribute("Type");
        String size = aSource.getAttribute("Size");
        // A missing Size attribute yields an empty string and keeps the current size; a
        // non-numeric value throws NumberFormatException.
        if (size.length() > 0) {
            mSize = Integer.valueOf(size).intValue();
        }
        // Empties only the inherited set; the property, group and validator lists are not reset,
        // so loading a second time appends to them.
        this.clear();

        Element child;
        NodeList nl = aSource.getChildNodes();

        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                child = (Element) nl.item(i);
                if (child.getTagName().equals("Property")) {
                    // Add Target Property to the Entity
                    String propertyName = child.getAttribute("Name");
                    // A relative name is joined to the container's name, for example container
                    // "//OSPF/AreaRecord" and Name "Cost" give "//OSPF/AreaRecord/Cost".
                    propertyName = MetaObjectManagerImpl.getFullName(mContainer.getName(), propertyName);
                    addProperty(mContainer.getPropertyByName(propertyName));
                } else if (child.getTagName().equals("Validator")) {
                    AbstractXMLValidatorImpl validator = getValidator(child, mContainer);
                    // A later validator with the same name replaces the earlier one. Validators of
                    // an unknown Type are ignored.
                    if (validator != null) {
                        mValidators.put(validator.getName(), validator);
                    }
                } else if (child.getTagName().equals("PropertyGroup")) {
                    String propertyGroupName = child.getAttribute("Name");
                    // The nested group name is passed to the container unchanged.
                    addPropertyGroup(mContainer.getPropertyGroupByName(propertyGroupName));
                }
            }
        }
        AbstractXMLValidatorImpl validator;
        Iterator validatorEnum = mValidators.values().iterator();
        // Computed after all children are read, so each validator receives every property and
        // group of this element, even ones declared after it in the XML.
        Object[] entityNames = getAllPropertyEntities();
        while (validatorEnum.hasNext()) {
            validator = (AbstractXMLValidatorImpl) validatorEnum.next();
            validator.setValidatorPropertyEntityNames(entityNames);
        }
    }

    /**
     * Returns null for a Type other than PackedTupple or Custom. When a Custom class fails to
     * load, the failure is printed and rethrown.
     */
    private AbstractXMLValidatorImpl getValidator(Element aValidatorNode,
            IMetaContainer aParent) throws Exception {
        AbstractXMLValidatorImpl retVal = null;
        String type = aValidatorNode.getAttribute("Type");
        String implClass;
        if (type.equals("PackedTupple")) {
            retVal = new PackedTuppleValidator();
            retVal.setMetaParent(aParent);
            retVal.loadFromXML(aValidatorNode);
        } else if (type.equals("Custom")) {
            implClass = aValidatorNode.getAttribute("Class");
            try {
                // The Class attribute must name a class with a public no-argument constructor that
                // extends AbstractXMLValidatorImpl. Otherwise the exception is printed and rethrown.
                retVal = (AbstractXMLValidatorImpl) Class.forName(implClass).newInstance();
                retVal.setMetaParent(aParent);
                retVal.loadFromXML(aValidatorNode);
            } catch (Exception e) {
                System.out.println("Error loading the Validation Class: " + implClass + ": " + e);
                e.printStackTrace();
                throw e;
            }
        }
        return retVal;
    }
}
