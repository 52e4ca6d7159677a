package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IGroupFunction;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.w3c.dom.Element;

/**
 * Metadata of a grouped record in oper show data.  It has an association to the
 * primary show meta record it is built on.
 */
public class GroupedShowMetaRecord extends DefaultShowMetaRecord implements IGroupedShowMetaRecord {

	private IShowMetaRecord mPrimaryMetaRecord;
	/**
	 * Keyed by function name and holding InputOutputFields. LinkedHashMap keeps load order, so
	 * getGroupFunctionNames lists functions in the order they were read. A repeated name replaces
	 * the fields but keeps its first position.
	 */
	private LinkedHashMap mFunctionFieldsLookup = null;
	
    /**
     * Main constructor.
     * 
     * @param name          The name of this record; it should be the same as in XML.
     */
    public GroupedShowMetaRecord(ILogger logger, String name) {
        super(logger, name);
        // group record type
        this.setType((short) 2);
        mFunctionFieldsLookup = new LinkedHashMap(2);
    }
    
    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IGroupedShowMetaRecord#getPrimaryMetaRecord()
     */
    public IShowMetaRecord getPrimaryMetaRecord() {
		return mPrimaryMetaRecord;
	}
    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IGroupedShowMetaRecord#getGroupFunctionNames()
     */
    public String[] getGroupFunctionNames() {
    	Collection col = mFunctionFieldsLookup.keySet();
    	// Sized to the key set, so toArray fills this array and returns it. With no functions
    	// loaded the result is an empty array.
    	return (String[]) col.toArray(new String[col.size()]);
	}

    
    /**
     * Load more children.
     */
	protected void loadMoreChildren(Element elem) throws Exception {
		// Only "GroupFunction" children are handled here. Any other tag reaching this method is
		// ignored.
		if ("GroupFunction".equals(elem.getTagName())) {
			loadGroupFunction(elem);
		}
	}

	/**
	 * Load a Group function.
	 * @param elem the xml element storing function information
	 * @throws Exception
	 */
	private void loadGroupFunction(Element elem) throws Exception {
		// InputProperty children only name fields. Property children are loaded through
		// loadProperty, so each output field is added to this record before addGroupFunction
		// checks it.
		String name = XMLHelper.getAttribute(elem, "Name", false);
		
		Element[] subElems = XMLHelper.getChildElements(elem);
		ArrayList inputList = new ArrayList();
		ArrayList outputList = new ArrayList();
		for (int i = 0; i < subElems.length; i++) {
			String tagName = subElems[i].getTagName();
			if ("InputProperty".equals(tagName)) {
				String inputName = XMLHelper.getAttribute(subElems[i], "Name", false);
				inputList.add(inputName);
			} else if ("Property".equals(tagName)) {
				String propName = this.loadProperty(subElems[i]).getName();
				outputList.add(propName);
			}
		}
		String[] inputFields = MetadataUtils.getStringFromList(inputList);
		String[] outputFields = MetadataUtils.getStringFromList(outputList);
		addGroupFunction(name, inputFields, outputFields);
		
	}
    /**
     * Returns the fields found neither in this record nor in the primary record,
     * separated by spaces.
     * @param fields the field names to check
     */

    protected String getNonExistProperty(String[] fields) {
    	StringBuffer missing = new StringBuffer();
		for (int i = 0; i < fields.length; ++i) {
			// A field passes if either this record or the primary record has it. With
			// mPrimaryMetaRecord unset this throws NullPointerException. Each missing name is
			// followed by a space, e.g. {"a","b"} both missing gives "a b ".
			if (getPropertyByName(fields[i]) == null && getPrimaryMetaRecord().getPropertyByName(fields[i]) == null) {
				missing.append(fields[i]).append(" ");	
			}
		}
		return missing.toString();
	}


	private void addGroupFunction(String funcName, String[] inputFields, String[] outputFields) {
		
		// Both lists are checked before anything is stored. If any field is missing the function
		// is only logged and never registered.
		String missingInputs = getNonExistProperty(inputFields);
		String missingOutputs = getNonExistProperty(outputFields);
		if (missingInputs.length() > 0 || missingOutputs.length() > 0) {
			getLogger().writeErrorMessage("Error adding function " + funcName + ": missing property " 
					+ missingInputs + " " + missingOutputs);
		} else {
			mFunctionFieldsLookup.put(funcName, new InputOutputFields(inputFields, outputFields, null));
		}
	}
	

	/**
     * Resolves the primary record named by the "PrimaryRecord" attribute.
     * @param elem
     * @throws Exception if the primary record is not defined
     */
    protected void loadMoreAttributes(Element elem) throws Exception {
        
        // The primary record must already be in the factory, so it has to be loaded before any
        // grouped record that names it.
        String primaryRecordName = XMLHelper.getAttribute(elem, "PrimaryRecord", false);
        mPrimaryMetaRecord = ShowMetaRecordFactory.getInstance().
            getMetaRecord(primaryRecordName);
        if (mPrimaryMetaRecord == null) {
            throw new Exception(primaryRecordName 
                    + " is used in " + this.getName() + " but not defined first");
        }

    }

    

    /**
     * Load a property.
     * If the property can be found in the primary record, that property is added to this record;
     * otherwise it is loaded from the element.
     */
    protected IShowProperty loadProperty(Element elem) throws Exception {
        String propName = XMLHelper.getAttribute(elem, "Name", false);
        IShowProperty prop = null;
        // mPrimaryMetaRecord must be set before any Property child is loaded, or this throws
        // NullPointerException.
        prop = mPrimaryMetaRecord.getPropertyByName(propName);
        if (prop != null) {
            // The primary record's own property object is passed to addProperty, with the key flag
            // read from this element.
            this.addProperty(prop, readKey(elem));
        } else {
            // This is not an error: a property absent from the primary is loaded from the element
            // by the superclass instead.
            this.getLogger().writeDebugMessage(propName + " is not found in " 
                    + mPrimaryMetaRecord.getName() + " but referenced in " + this.getName());
            prop = super.loadProperty(elem);
        }
        return prop;
    }
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.vf.IGroupedShowMetaRecord#getGroupFunctionInputFields(com.cisco.hfr.mgbl.model.IGroupFunction)
	 */
	public String[] getGroupFunctionInputFields(IGroupFunction func) {
		// func must name a registered function. An unknown name gets null from the lookup, and the
		// next call throws NullPointerException.
		InputOutputFields funcFields = getFieldsForFunction(func);
		return funcFields.getInputFields();
	}
	private InputOutputFields getFieldsForFunction(IGroupFunction func) {
		String funcName = func.getFunctionName();
		return (InputOutputFields)this.mFunctionFieldsLookup.get(funcName);
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.vf.IGroupedShowMetaRecord#getGroupFunctionOutputFields(com.cisco.hfr.mgbl.model.IGroupFunction)
	 */
	public String[] getGroupFunctionOutputFields(IGroupFunction func) {
		InputOutputFields funcFields = getFieldsForFunction(func);
		return funcFields.getOutputFields();
	}
}
