/*
 * Builds a show record definition from an XML element. loadFromXML reads the name, type and
 * description and lets subclasses add attributes. It then walks the child elements, turning each
 * Property into a DefaultShowProperty and each Transform into a formula whose output properties
 * are also added to the record. Properties are kept in several parallel views (insertion order,
 * name lookup, key, non-key, exportable and one per entity type), which addProperty fills
 * together. Formulas are stored as two index-aligned lists, output name and InputOutputFields,
 * which addFormula appends to and removeFormula trims at the same index.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class DefaultShowMetaRecord implements IShowMetaRecord, IXMLCapable {
    //required
    private String mName;
    /**
     * Prefix for the fully qualified record name built in loadName; it is also handed to every
     * property this record loads.
     */
    private String mComponentName;
    private String mDescription;
    //properties
    private ArrayList mProperties;
    /**
     * Key properties by name; being a HashMap, getKeyProperties returns them in no defined order,
     * unlike the insertion-ordered non-key list.
     */
    private HashMap mKeyProperties;
    private ArrayList mNonKeyProperties;
    private ArrayList mExportableProperties;
    private HashMap mPropertyLookup;
    /**
     * Maps a boxed Short type code to the first property seen with that code; later properties
     * with the same code are only logged.
     */
    private HashMap mEntityTypeLookup;
    private ILogger mLogger;
    //optional
    private short mType;
    /**
     * Null until the public constructor creates them, and getFormulaNames and getInputOutputFields
     * return empty arrays while they are null; kept index-aligned with mInputOutputFields.
     */
    private ArrayList mFormulaNames = null;
    private ArrayList mInputOutputFields = null;


    /**
     * Constructor for subclasses; it leaves the component name and both formula lists unset.
     */
    protected DefaultShowMetaRecord(ILogger logger) {
        mLogger = logger;

        mProperties = new ArrayList();
        mKeyProperties = new HashMap();
        mNonKeyProperties = new ArrayList();
        mExportableProperties = new ArrayList();
        mPropertyLookup = new HashMap();
        mEntityTypeLookup = new HashMap(4);
        // Type 0 passes isAllowedType, so every record starts with type 0 before any XML is read.
        setType((short) 0); //default type
    }
    
    public DefaultShowMetaRecord(ILogger logger, String componentName)  {
    	this(logger);
    	mComponentName = componentName;
    	//add inputs and outputs
    	mFormulaNames = new ArrayList();
    	mInputOutputFields = new ArrayList();
    }

    public short getType() {
        return mType;
    }

    /**
     * Subclasses may override this to accept other codes; because the constructor calls setType,
     * an override runs before the subclass's own fields are initialised.
     */
    protected boolean isAllowedType(short type) {
        return ((type == 0)
                || (type == 1)
                || (type == 3)
                || (type == 2));
    }

    /**
     * A rejected code leaves the current type unchanged and only logs an error, so callers get no
     * exception.
     */
    protected final void setType(short type) {
        if (isAllowedType(type)) {
            mType = type;
        } else {
            mLogger.writeErrorMessage("DefaultShowMetaRecord: setType() invalid type " + type);
        }
    }

    public ILogger getLogger() {
        return mLogger;
    }

    public String getName() {
        return mName;
    }

    public String getComponentName() {
        return mComponentName;
    }
    
    public String[] getFormulaNames() {
    	String [] outputs = null;
    	if(mFormulaNames != null) {
    		outputs = (String[])mFormulaNames.toArray(new String[mFormulaNames.size()]);
    	} else {
    		outputs = new String[0];
    	}
    	return outputs;
    }

    public InputOutputFields[] getInputOutputFields() {
    	InputOutputFields[] pairs = null;
    	if(mInputOutputFields != null) {
    		pairs = (InputOutputFields[])mInputOutputFields.toArray(new InputOutputFields[mInputOutputFields.size()]);
    	} else {
    		pairs = new InputOutputFields[0];
    	}
    	return pairs;
    }
    
    /**
     * Checks that every input and output name is already a property of this record. If any is
     * missing, the whole formula is dropped with one error message; otherwise the output name and
     * an InputOutputFields triple are appended at the same index. The refdata values are not
     * checked. Example: inputs {"a","x"} where only "a" exists give an inputErrMsg of "x " and
     * nothing is added.
     */
    public void addFormula(String outputPropertyName, String[] inputNames, String[] outputNames, String[] refdata) {
    	//verify input and output names exist in the record
    	String[] inputs = inputNames;
    	String[] outputs = outputNames;
    	
    	String inputErrMsg = getNonExistProperty(inputs);
    	String outputErrMsg = getNonExistProperty(outputs);
    	if(inputErrMsg.length() > 0 || outputErrMsg.length() > 0) {
    		mLogger.writeErrorMessage("Error adding formula " + outputPropertyName + 
    				": missing property " + inputErrMsg + " " + outputErrMsg );		
    	} else {
	    	//add formulas
	    	mFormulaNames.add(outputPropertyName);
	    	
	    	//add Output fields
	    	InputOutputFields io = new InputOutputFields(inputs, outputs, refdata);
	    	mInputOutputFields.add(io);
    	}
    }
    
    /**
     * Returns each unknown name followed by a space; for example {"a","b"} with neither defined
     * gives "a b ", and all found or an empty array gives "".
     */
    protected String getNonExistProperty(String[] names) {
    	StringBuffer buffer = new StringBuffer();
    	for(int i=0; i<names.length; i++) {
    		IShowProperty prop = getPropertyByName(names[i]);
    		if(prop == null) {
    			buffer.append(names[i]).append(" ");
    		}
    	}
    	return buffer.toString();
    }
    
    /**
     * Removes the same index from both formula lists so they stay aligned; an index at or beyond a
     * list's size is ignored for that list.
     */
    public void removeFormula(int index) {
    	if(mFormulaNames != null && index < mFormulaNames.size()) {
    		mFormulaNames.remove(index);
    	}
    	if(mInputOutputFields != null && index < mInputOutputFields.size()) {
    		mInputOutputFields.remove(index);
    	}
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Properties in the order they were added through addProperty.
     */
    public IShowProperty[] getAllProperties() {
        return getPropertiesFromList(mProperties);
    }

    public IShowProperty[] getKeyProperties() {
        return getProperties(true);
    }

    public IShowProperty[] getNonKeyProperties() {
        return getProperties(false);
    }

    public IShowProperty[] getExportableProperties() {
        IShowProperty[] l = null;
        int n = mExportableProperties.size();
        if (n > 0) {
            l = new IShowProperty[n];
            l = (IShowProperty[]) mExportableProperties.toArray(l);
        }
        //null when there are no exportable properties
        return l;
    }

    public boolean isKeyProperty(String propertyName) {
        return mKeyProperties.containsKey(propertyName);
    }

    /**
     * A null collection yields an empty array rather than null.
     */
    private IShowProperty[] getPropertiesFromList(Collection list) {
        IShowProperty[] l = null;
        if (list != null) {
            l = new IShowProperty[list.size()];
            l = (IShowProperty[]) list.toArray(l);

        } else {
            l = new IShowProperty[0];
        }
        //always return an array
        return l;
    }

    private IShowProperty[] getProperties(boolean keysOnly) {
        Collection c = null;
        if (keysOnly) {
            c = mKeyProperties.values();

        } else {
            c = mNonKeyProperties;
        }

        return getPropertiesFromList(c);
    }

    /**
     * Looks up by the plain Name attribute of the property, not its ID; returns null when the name
     * is absent.
     */
    public IShowProperty getPropertyByName(String propertyName) {
        return (IShowProperty) mPropertyLookup.get(propertyName);
    }

    /**
     * A property whose name is already registered is ignored silently, so the first definition
     * wins and no view changes. Otherwise it goes into the ordered list and the name lookup. It
     * then goes into exactly one of the key or non-key views, into the exportable list when
     * exportable, and into the entity-type map for the listed type codes.
     */
    public void addProperty(IShowProperty prop, boolean isKey) {
        //properties are looked up by their unique name
        String propertyName = prop.getName();
        if (mPropertyLookup.get(propertyName) == null) {
            mPropertyLookup.put(propertyName, prop);
            mProperties.add(prop);

            if (isKey) {
                mKeyProperties.put(propertyName, prop);
            } else {
                mNonKeyProperties.add(prop);
            }

            if (prop.isExportable()) {
                mExportableProperties.add(prop);
            }

            short type = prop.getType();
            // Only the five codes below reach the entity-type map; any other type skips it.
            switch (type) {
                //entity data types
                case 201: //fall through
                case 202: //fall through
                case 203: //fall through
                case 206: //fall through
                case 207: this.addEntityTypeProperty(new Short(type), prop);
                break;
            }

        }
    }

    private void addEntityTypeProperty(Short type, IShowProperty prop) {
        if (mEntityTypeLookup.get(type) == null) {
            mEntityTypeLookup.put(type, prop);
        } else {
            getLogger().writeErrorMessage(getName() + " already has a type "
                    + type + " property when adding " + prop.getName());
        }
    }

    /**
     * Order follows HashMap iteration rather than insertion; the array length equals the number of
     * distinct entity type codes recorded.
     */
    public short[] getEntityDataTypes() {
        short[] types = new short[mEntityTypeLookup.size()];
        int i = 0;
        Iterator it = mEntityTypeLookup.keySet().iterator();
        while (it.hasNext()) {
            types[i] = ((Short) it.next()).shortValue();
            i++;
        }

        return types;
    }

    /**
     * Removes the property from the full list, the name lookup and the key, non-key and
     * exportable views; the entity-type view is left as it is.
     */
    public void removeProperty(IShowProperty prop) {
        //remove from the array
        mProperties.remove(prop);
        //remove from the lookup table
        mPropertyLookup.remove(prop.getName());
        mKeyProperties.remove(prop.getName());
        mNonKeyProperties.remove(prop);
        mExportableProperties.remove(prop);
    }


    /*
     * (non-Javadoc)
     * @see com.cisco.hfr.mgbl.model.IXMLCapable#loadFromXML(org.w3c.dom.Element)
     */
    final public void loadFromXML(Element node) throws Exception {
        //whenever this method is called, all properties will be added
        loadName(node);
        // loadName must run before loadChildren, because each loaded property receives getName()
        // as its parent record name and builds its ID from it.
        loadType(node);
        mDescription = XMLHelper.getAttribute(node, "Description", true);
        //add additional attributes, can override the calculated type
        loadMoreAttributes(node);

        //add sub-elements
        loadChildren(node);

        // Runs only after all properties and formulas exist; a subclass that throws here aborts
        // the load with the record already filled.
        validate();
    }

    //override this method to perform validation downstream
    protected void validate() throws DefinitionException {
    }


    /**
     * A Name that already starts with "//" is kept as it is; otherwise it is qualified, so
     * component "comp" and Name "rec" give "//comp/rec".
     */
    protected void loadName(Element node) throws Exception {
        setName(XMLHelper.getAttribute(node, "Name", false));
        if (!getName().startsWith("//"))
            setName("//" + getComponentName() + "/" + getName());//convert to a fully qualified name
    }

    protected final void setName(String name) {
        mName = name;
    }


    /**
     * A missing or unrecognised Type keeps the current type, normally 0; this assigns mType
     * directly instead of going through setType.
     */
    private void loadType(Element node) throws Exception {
        String type = XMLHelper.getAttribute(node, "Type", true);
        if ("View".equals(type)) {
            mType = 1;
        } else if ("Grouped".equals(type)) {
            mType = 2;
        }
    }


    protected void loadMoreAttributes(Element node) throws Exception {
    }

    protected void loadMoreChildren(Element node) throws Exception {
    }


    /**
     * Child order matters: a Transform can only name inputs from Property siblings that appear
     * before it, since addFormula checks the names at the moment the Transform is read.
     */
    private void loadChildren(Element node) throws Exception {
        Element[] children = XMLHelper.getChildElements(node);
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                Element child = children[i];
                String cName = child.getTagName();
                if ("Property".equals(cName)) {
                    this.loadProperty(child);
                } else if ("Transform".equals(cName)) {
                    this.loadFormula(child);
                } else {
                    // Tags other than Property and Transform go to the subclass hook, which does
                    // nothing in this class.
                    loadMoreChildren(child);
                }

            }
        }
    }

    protected IShowProperty loadProperty(Element propNode) throws Exception {
        return (loadPropertyImpl(propNode));
    }

    /**
     * The parent record name is set before loadFromXML so the property's ID uses the qualified
     * record name; Key is read again here to choose between key and non-key placement.
     */
    private IShowProperty loadPropertyImpl(Element propNode) throws Exception {
        //shared by loading property and formula.
        DefaultShowProperty p = new DefaultShowProperty(getLogger(), mComponentName);

        p.setParentRecordName(getName());
        p.loadFromXML(propNode);

        addProperty(p, readKey(propNode));

        return p;
    }

    protected final boolean readKey(Element propNode) throws Exception {
        return XMLUtils.readKey(propNode);
    }

    private IShowProperty loadFormulaProperty(Element property) throws Exception {
        return loadPropertyImpl(property);
    }
    
    /**
     * Output properties are added to the record as they are read, so they stay in it even when
     * addFormula later rejects the formula for a missing input.
     */
    private void loadFormula(Element node) throws Exception {
    	String formulaName = XMLHelper.getAttribute(node, "Formula", false);
    	//read input/output etc.
    	Element[] children = XMLHelper.getChildElements(node);
        
        ArrayList inputList = new ArrayList();
        ArrayList outputList = new ArrayList();
        ArrayList refdataList = new ArrayList();
        
        for (int i = 0; i < children.length; i++) {
        	String tagName = children[i].getTagName();
            
        	if("InputProperty".equals(tagName)) {
            	String name = XMLHelper.getAttribute(children[i], "Name", false);
            	inputList.add(name);
            	
            } else if ("Property".equals(tagName)) {
            	//create and add the output property
            	IShowProperty p = this.loadFormulaProperty(children[i]);
            	outputList.add(p.getName());
            	
            } else if ("RefData".equals(tagName)) {
            	String value = XMLHelper.getAttribute(children[i], "Value", false);
            	refdataList.add(value);
            }
        }
    
    	// The formula is registered under the Formula attribute, with InputProperty names, output
    	// property names and RefData values each in document order.
    	addFormula(formulaName, MetadataUtils.getStringFromList(inputList), 
    			MetadataUtils.getStringFromList(outputList), 
    			MetadataUtils.getStringFromList(refdataList));
    }

    /**
     * Records are not written back as XML here; this returns an empty string.
     */
    public String writeToXML() {
        return "";
    }

}
