package com.cisco.hfr.mgbl.vf;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads a RecordDefinition.xml file and builds the component's properties,
 * property groups, records and validators.
 * The <code>MetaComponent</code> will provide the fully qualified prefix name of
 * the properties as defined in the RecordDefinition.xml file.
 *
 *
 */

public final class MetaComponent implements IMetaComponent {

    /**
     * Set to "//" plus the Name attribute by loadComponentInfo. It stays null until a load
     * succeeds.
     */
    private String                mName = null;
    /**
     * Keyed by PropertyImpl.getName(). A later property with the same name replaces the earlier
     * one.
     */
    private HashMap mProperties = null;
    // key record name, value IMetaRecord
    private HashMap mRecords = null;
    /**
     * Stays null when the file has no Validator elements.
     */
    private HashMap mValidators = null;
    // Key property group name, value PropertyGroup
    private HashMap mPropertyGroups = null;

    public MetaComponent() {
        mProperties = new HashMap(50);
        mPropertyGroups = new HashMap();
        mRecords = new HashMap();
    }

    /**
     * Provides the name of the component defined in the RecordDefinition.xml file.
     *
     * @return name of the component.
     */
    public String getName() {
        return mName;
    }

    /**
     * Get the IProperty for the specified property name
     *
     * @param name the name of the property e.g. AddressLowerMask using default componentName
     *          or a full name that already starts with the component name
     * @return IProperty object for the property provided
     * @throws NullPointerException if the property was not found
     */
    public IProperty getPropertyByName(String name)
    {
        IProperty property = null;
        
        // A null or unknown name throws NullPointerException; null is never returned. A short name
        // gets the component name prepended first.
        if (name != null)
        {
            name = prependComponentName(name);
            
            property = (IProperty) mProperties.get(name);
        }
        
        if (property == null)
        {
            throw new NullPointerException("No property mapped to: " + name);
        }
        
        return property;
    }

    public IMetaRecord getMetaRecordByName(String name)
    {
         // The name is used exactly as given, with no component prefix added, unlike property and
         // group lookups. A missing record throws NullPointerException.
         IMetaRecord lRecord = null;

         try
         {
             lRecord = (IMetaRecord) mRecords.get(name);
         }
         catch (Exception e)
         {

         }

         if (lRecord == null)
         {
             throw new NullPointerException("No record mapped to: " + name);
         }

         return lRecord;
    }

    /**
     * Parses the specified RecordDefinition.xml resource and loads the
     * component information from it
     *
     * @param resourcePath The RecordDefinition resource to parse.
     */
    public void loadFromXML(String resourcePath) throws Exception
    {
        Document document = null;
        InputStream in = null;
        try {
            // If the resource is missing, getResourceAsStream returns null and parsing fails. The
            // message is printed and the exception rethrown.
            in = getClass().getClassLoader().getResourceAsStream(resourcePath);
            document = MetaComponent.parse(in);
            Element topElement = document.getDocumentElement();
            loadComponentInfo(topElement);

        } catch (Exception error) {
            System.out.println("Error loading Component Information. ");
            throw error;
        } finally {
            if (in != null)
            {
                try {
                    in.close();
                } catch (Exception closeError) {
                }
            }
        }
    }

    /**
     * Reads the properties, property groups, records and validators
     * below the component element.
     *
     * @param topElement the component element
     * @throws Exception if an element cannot be loaded
     */
    private void loadComponentInfo(Element topElement) throws Exception {
        // Every property, group and record name of this component starts with this prefix.
        mName = "//" + topElement.getAttribute("Name");
        NodeList elements = topElement.getChildNodes();
        PropertyImpl property = null;
        PropertyGroupImpl propertyGroup = null;
        DefaultMetaRecord record = null;
        ArrayList validatorElementList = new ArrayList();
        Element validatorElement = null;

        // Children are read in document order. Text nodes and unknown tags are skipped.
        for (int index = 0; index < elements.getLength(); index++)
        {
            if (elements.item(index).getNodeType() == Element.ELEMENT_NODE)
            {
                // Outer element <Component>
                Element element = (Element) elements.item(index);
                if (element.getTagName().equals("Property"))
                {
                    // create property  and load it up
                    property = new PropertyImpl(this.getName());
                    property.loadFromXML(element);
                    mProperties.put(property.getName(), property);
                }else if (element.getTagName().equals("PropertyGroup"))
                {
                    propertyGroup = new PropertyGroupImpl(this);
                    propertyGroup.loadFromXML(element);
                    mPropertyGroups.put(propertyGroup.getName(), propertyGroup);
                }else if (element.getTagName().equals("Validator"))
                {
                    // Validator elements are only collected here. They are built after the loop,
                    // so every Property, PropertyGroup and Record is already registered when a
                    // validator's loadFromXML runs.
                    validatorElementList.add(element);
                }else if (element.getTagName().equals("Record"))
                {

                    record = new DefaultMetaRecord(
                                MetaObjectManagerImpl.getFullName(this.getName(),
                                         element.getAttribute("Name")));
                    // The record is registered here and with MetaRecordFactory before loadFromXML,
                    // so name lookups made while it loads already find it.
                    mRecords.put(record.getName(), record);
                    MetaRecordFactory.getInstance().registerMetaRecord(record.getName(), record);
                    record.loadFromXML(this, element);
                } // Record if


            } // node if
        }// Index loop

        int numValidators = validatorElementList.size();
        IValidator validator = null;
        if (numValidators > 0)
        {
            mValidators = new HashMap(numValidators);
            for (int validatorIndex = 0; validatorIndex < numValidators; validatorIndex++)
            {
                validatorElement = (Element) validatorElementList.get(validatorIndex);
                String validatorType = validatorElement.getAttribute("Type");


                // Only the "PackedTupple" and "Custom" types build a validator.
                if (validatorType.equals("PackedTupple"))
                {
                    validator = new PackedTuppleValidator();
                    validator.setMetaParent(this);
                    validator.loadFromXML(validatorElement);
                    // A validator with the same name replaces the earlier one.
                    mValidators.put(validator.getName(), validator);

                }
                else if (validatorType.equals("Custom"))
                {
                    String classFileName = validatorElement.getAttribute("Class");
                    try {
                        // The class is loaded by name through its no-argument constructor. Any
                        // failure is printed and rethrown, so loading the component fails.
                        Class clazz = Class.forName(classFileName);
                        validator = (IValidator) clazz.newInstance();
                        validator.setMetaParent(this);
                        validator.loadFromXML(validatorElement);
                        mValidators.put(validator.getName(), validator);

                    }
                    catch (Exception e)
                    {
                        System.out.println("Error loading the Validation Class: " + classFileName);
                        System.out.println(e);
                        throw e;
                    }
                }
                else
                {
                    continue;
                }

                System.out.println("Storing validator " + validator.getName());
            }
        }
    }

    /**
     *
     * @param in Create a Document from an InputStream. InputStream should not be null.
     *
     * @return <code>Document</code> object from XML.
     *
     * @exception Exception is thrown if errors occur during parsing.
     */
    private static Document parse( InputStream in ) throws Exception
    {
        Document doc = null;
        try
        {
            DocumentBuilderFactory factory = null;
            factory = DocumentBuilderFactory.newInstance();
            doc = factory.newDocumentBuilder().parse(in);
        } catch(SAXException sxe) {
            // Error generated during parsing
            Exception x = sxe;
            // Rethrows the nested cause of a SAXException when there is one, so callers see the
            // underlying error.
            if (sxe.getException() != null)
            {
                x = sxe.getException();
            }
            throw x;
        }
        return doc;
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IMetaComponent#getPropertyGroupByName(java.lang.String)
     */
    public IPropertyGroup getPropertyGroupByName(String name)
    {
        IPropertyGroup group = null;
        
        if (name != null)
        {
            name = prependComponentName(name);
            
            group = (IPropertyGroup) mPropertyGroups.get(name);
        }
        
        if (group == null)
        {
            throw new NullPointerException("No property group mapped to: " + name);
        }
        
        return group;
    }

    /**
     * Requires a loaded component and a non-empty name; an empty name makes charAt throw. With
     * mName "//C", both "X" and "/X" become "//C/X", and "//C/X" is left unchanged.
     */
    private String prependComponentName(String name)
    {
        // names not yet starting with the component name get it prepended
        if (!name.startsWith(mName))
        {
            if (name.charAt(0) != '/')
            {    
                name = mName + "/" + name;
            }
            else
            {
                name = mName + name;
            }
        }
        
        return name;
    }



}
