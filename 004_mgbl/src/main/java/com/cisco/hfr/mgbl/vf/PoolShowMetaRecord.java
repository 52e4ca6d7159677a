/*
 * Represents an attribute pool record whose properties wrap predefined properties that may come
 * from several different meta records. Properties are loaded from XML through loadProperty.
 * validate() then picks a primary meta record whose key properties contain every key of the pool.
 * It groups the non-key properties by the meta record named in their IDs and builds one join per
 * non-primary record into mJoinStorage. getJoinForProperty, getJoins, getPrimaryMetaRecord and
 * isFromPrimaryMetaRecord read the state that validate() sets, so they only give full answers
 * after it has succeeded.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.DefaultJoin;
import com.cisco.hfr.mgbl.model.IJoin;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class PoolShowMetaRecord extends DefaultShowMetaRecord implements IViewShowMetaRecord {

  /**
   * Null until validate() succeeds; it then holds the first predefined record whose key properties
   * include every pool key.
   */
  private IShowMetaRecord mPrimaryMetaRecord;
  /**
   * Raw list of IJoin, filled by validate() with one join per foreign meta record, in HashMap key
   * iteration order.
   */
  private ArrayList mJoinStorage = new ArrayList();

  /**
   * Constructor
   */
  public PoolShowMetaRecord(ILogger logger) {
    super(logger);
  }

  /** returns type of this record */
  public short getType() {
    // Type 3 is the only value writeToXML maps to a name, "AttributePool".
    return 3;
  }


  /** 
   * Returns the Pool name
   */
   public String getComponentName(){
		return "AttributePool";
	}

  /** returns the join that contains the property with the given name */
  public IJoin getJoinForProperty(String propertyName) {
    // Linear scan in storage order, so the first join reporting the property wins; null when none
    // does, which is always the case before validate() has added joins.
    IJoin result = null;
    IJoin join = null;
    for (int i=0; i<mJoinStorage.size(); i++) {
      join = (IJoin)mJoinStorage.get(i);
      if (join.hasProperty(propertyName)) {
        result = join;
        break;
      }
    }
    return result;
  }

  /** returns all joins of this record */
  public IJoin[] getJoins() {
    // Builds a new array sized exactly to the list on each call.
    return (IJoin[])mJoinStorage.toArray(new IJoin[mJoinStorage.size()]);
  }

  /** decide if the property with given name exists in primary record or not */
  public boolean isFromPrimaryMetaRecord(String propertyName) {
    // Precondition: validate() must have set mPrimaryMetaRecord. The lookup is by property name in
    // the primary record.
    IShowProperty sProperty = mPrimaryMetaRecord.getPropertyByName(propertyName);
    return sProperty != null;
  }

  /** loads a pool property from the given element and adds it to this record */
  protected IShowProperty loadProperty(Element propElem) throws Exception {
    // loadFromXML resolves the wrapped property by its ID and throws if the ID is unknown, so a
    // bad element never reaches addProperty.
    PoolShowProperty p = new PoolShowProperty(getLogger());
    p.loadFromXML(propElem);
    this.addProperty(p, readKey(propElem));
    return p;
  }

  /** write the given field values as elements to given string buffer */
  private void writeIOFields(String[] argVal, String elementName, String argName, StringBuffer buf) {
    // A null array writes nothing. Each value becomes its own empty element carrying one
    // attribute, so {"a","b"} yields two elements.
    if (argVal != null) {
      for (int i=0; i<argVal.length; i++) {
        buf.append("<").append(elementName).append(" ");
        XMLUtils.createAttributeXML(argName, argVal[i], buf);
        buf.append("> ");
        buf.append("</").append(elementName).append(" >");
      }
    }
  }

  /** @see IXMLCapable#writeToXML() */
  public String writeToXML() {
    StringBuffer retBuf = new StringBuffer();
    String strType = null;

    // Any type other than 3 only logs an error and leaves strType null for the Type attribute.
    switch (this.getType()) {
      case 3 :
        strType = "AttributePool";
        break;
      default :
        getLogger().writeErrorMessage(" Invalid type: " + this.getType());
    }

    // The result begins with attribute text and the '>' of a start tag, with no element name or
    // end tag, so the text that embeds it must supply them.
    XMLUtils.createAttributeXML("Type", strType, retBuf);
    XMLUtils.createAttributeXML("Description" , getDescription(), retBuf);

    retBuf.append("> ");

    // properties
    IShowProperty [] properties = getAllProperties();
    IShowProperty oneProperty = null;
    PoolShowProperty pp = null;
    // Properties that are not PoolShowProperty are skipped silently.
    for (int i=0; i<properties.length; i++) {
      oneProperty = properties[i];
      if (oneProperty instanceof PoolShowProperty) {
        pp = (PoolShowProperty)oneProperty;
        retBuf.append(pp.writeToXML());
      }
    }

    // transforms
    final String formulaElem = "Transform";
    final String InPropElem = "InputProperty";
    final String OutPropElem = "Property";
    final String RefDataElem = "RefData";
    final String NameAttr = "Name";
    final String ValueAttr = "Value";
    final String FormulaAttr = "Formula";

    String[] formulaNames = this.getFormulaNames();
    InputOutputFields[] formulaIO = this.getInputOutputFields();
    // formulaNames and formulaIO are read in parallel, so formulaIO needs at least as many entries
    // as formulaNames. RefData children use the Value attribute, while the other two child types
    // use Name.
    for (int i=0; i<formulaNames.length; i++) {
      retBuf.append("<").append(formulaElem).append(" ");
      XMLUtils.createAttributeXML(FormulaAttr, formulaNames[i], retBuf);
      retBuf.append("> ");
      writeIOFields(formulaIO[i].getInputFields(), InPropElem, NameAttr, retBuf);
      writeIOFields(formulaIO[i].getOutputFields(), OutPropElem, NameAttr, retBuf);
      writeIOFields(formulaIO[i].getRefData(), RefDataElem, ValueAttr, retBuf);
      retBuf.append("</").append(formulaElem).append(" >");
    }

    return retBuf.toString();
  }

  /** returns the primary meta record for this pool record */
  public IShowMetaRecord getPrimaryMetaRecord() {
    return mPrimaryMetaRecord;
  }

  /** returns the first meta record whose key properties cover all given properties */
  private IShowMetaRecord getRecordWithAllKeys(IShowProperty[] oProperties) throws DefinitionException {
    // Each distinct meta record named in the properties' IDs is tried in order of first
    // appearance. Example: keys from records A, A, B check A once, then B only if A's keys miss
    // one of the three. Returns null if no record covers them all.
    IShowMetaRecord result = null;
    HashSet metaRecordCache = new HashSet();
    boolean allFound = false;
    String metaRecordName = null;
    IShowMetaRecord oneMetaRecord = null;
    IShowProperty[] metaRecordProperties = null;
    for (int i=0; i<oProperties.length; i++) {
      metaRecordName = MetadataUtils.getMetaRecordName(oProperties[i].getID());
      if (metaRecordCache.contains(metaRecordName)) {
        continue;
      }
      // The set stops a record that is named by several properties from being loaded and checked
      // again.
      metaRecordCache.add(metaRecordName);
      // Throws DefinitionException if the record can't be loaded or doesn't exist, which aborts
      // the whole search.
      oneMetaRecord = getPredefinedMetaRecord(metaRecordName);
      metaRecordProperties = oneMetaRecord.getKeyProperties();
      allFound = true;
      for (int j=0; j<oProperties.length; j++) {
        if (containsProperty(metaRecordProperties, oProperties[j]) == false) {
          allFound = false;
          break;
        }
      }
      if (allFound == true) {
        result = oneMetaRecord;
        break;
      }
    }

    return result;
  }

  /**
   * Matches by property ID, not by name; the first match ends the scan.
   */
  private boolean containsProperty(IShowProperty[] propertyArray, IShowProperty property) {
    boolean result = false;
    String propertyID = property.getID();
    for (int i=0; i<propertyArray.length; i++) {
      if (propertyID.equals(propertyArray[i].getID())) {
        result = true;
        break;
      }
    }
    return result;
  }


  /** validate the meta record and verify if the joins are created correctly */
  protected synchronized void validate() throws DefinitionException {
    IShowProperty[] keys = getKeyProperties();
    // Without keys no primary record can be chosen, so an empty key list is rejected before any
    // lookup.
    if (keys.length == 0) {
      throw new DefinitionException(DefinitionException.ERR_VALIDATION, "AttributePool record " + getName() + " has no key properties");
    }

    IShowMetaRecord primaryMetaRecord = null;
    primaryMetaRecord = getRecordWithAllKeys(keys);
    if (primaryMetaRecord == null) {
      throw new DefinitionException(DefinitionException.ERR_VALIDATION, "Invalid record definition of " + getSelfName() + ": " +
        "key properties are not from " + "KeyProperties of the same PropertyList");
    }
    mPrimaryMetaRecord = primaryMetaRecord;

    // Groups the non-key properties into lists keyed by the meta record name derived from each ID,
    // keeping property order within each list.
    String primaryMetaRecordName = mPrimaryMetaRecord.getName();
    IShowProperty[] properties = getNonKeyProperties();
    HashMap foreignMetaRecords = new HashMap();
    String metaRecordName = null;
    ArrayList list = null;
    for (int i=0; i<properties.length; i++) {
      metaRecordName = MetadataUtils.getMetaRecordName(properties[i].getID());
      list = (ArrayList)foreignMetaRecords.get(metaRecordName);
      if (list == null) {
        list = new ArrayList();
        foreignMetaRecords.put(metaRecordName, list);
      }
      list.add(properties[i]);
    }

    Iterator iter = foreignMetaRecords.keySet().iterator();
    while (iter.hasNext()) {
      metaRecordName = (String)iter.next();
      // Properties of the primary record are already reachable through the pool keys, so that
      // record gets no join.
      if (primaryMetaRecordName.equals(metaRecordName)) {
         continue;
      }
      DefaultJoin pj = new DefaultJoin(getLogger(), "AttributePool", getName(), metaRecordName);
      // The first foreign record that fails aborts validation with ERR_JOINCRITERIA. Joins created
      // for records visited earlier remain in mJoinStorage.
      if (establishJoinConstraints(pj, keys, getPredefinedMetaRecord(metaRecordName), (List)foreignMetaRecords.get(metaRecordName))) {
        mJoinStorage.add(pj);
      }
      else {
        throw new DefinitionException(DefinitionException.ERR_JOINCRITERIA, "Invalid record definition of " + getSelfName() + ": " +
          primaryMetaRecordName + " has no valid key fields of common type with " + metaRecordName);
      }
    }
  }

  private IShowMetaRecord getPredefinedMetaRecord(String metaRecordName) throws DefinitionException {
    // The factory caches records by name; any exception from the lookup is wrapped as
    // ERR_LOAD_PREDEFINED_RECORD.
    IShowMetaRecordFactory factory = ShowMetaRecordFactory.getInstance();
    IShowMetaRecord result = null;
    
    try {
      result = factory.getMetaRecord(metaRecordName);
    }
    catch (Exception e) {
      throw new DefinitionException(DefinitionException.ERR_LOAD_PREDEFINED_RECORD, e);
    }

    if (result == null) {
      throw new DefinitionException(DefinitionException.ERR_INVALID_REFERENCE, getSelfName() + " reference non-exist record " + metaRecordName);
    }

    return result;
  }

  /**
   * Prefix used in the validation error messages.
   */
  private String getSelfName() {
    return "AttributePool record " + getName();
  }

  /**
   * validate the user defined join properties specified by given foreign properties
   */
  private boolean establishJoinConstraints(IJoin join, IShowProperty[] localKeys, IShowMetaRecord foreignRecord, List foreignProperties) {
    // Each local key is paired with the first foreign field, among all fields rather than only
    // keys, that matches it. NEName and IsAdmin match by equal name; other keys match by equal
    // type. A pair is added to the join even when it doesn't make isOK true.
    boolean isOK = false;
    IShowProperty[] foreignFields = foreignRecord.getAllProperties();
    IShowProperty[] foreignKeys = foreignRecord.getKeyProperties();
    String localKeyName = null;
    String foreignKeyName = null;

    // True only when both the local and the foreign key sets contain a key other than NEName and
    // IsAdmin.
    boolean extraKeysCheckPassed = (this.checkExtraKeysAvailability(localKeys))
                                    && (this.checkExtraKeysAvailability(foreignKeys));
    
    for (int i=0; i<localKeys.length; i++) {
      localKeyName = localKeys[i].getName();
      for (int j=0; j<foreignFields.length; j++) {
        foreignKeyName = foreignFields[j].getName();
        boolean used = false;
        if ("NEName".equals(localKeyName) || "IsAdmin".equals(localKeyName)) {
          boolean sameName = localKeyName.equals(foreignKeyName);
          isOK = isOK || (sameName && (!extraKeysCheckPassed));
          used = sameName;
        }
        else {
          boolean sameType = (localKeys[i].getType() == foreignFields[j].getType());
          isOK = isOK || sameType;
          used = sameType;
        }

        if (used == true) {
          join.addJoinKeys(localKeyName, foreignKeyName);
          break;
        }
      }
    }

    // Foreign properties join only on success; the cast requires each one to implement
    // IJoinProperty, as PoolShowProperty does.
    if (isOK) {
      Iterator iter = foreignProperties.iterator();
      while (iter.hasNext()) {
        join.addJoinProperty((IJoinProperty)iter.next());
      }
    }

    return isOK;
  }

  /**
   * check if there are keys other than the extended keys "IsAdmin" and "NEName"
   */
  private boolean checkExtraKeysAvailability(IShowProperty[] keys) {
    // Stops at the first key with any other name; an empty array gives false. Example: {NEName,
    // IsAdmin} gives false, and {IsAdmin, Slot} gives true.
    boolean result = false;
    String keyName = null;
    for (int i=0; !result && i<keys.length; i++) {
      keyName = keys[i].getName();
      result = !"NEName".equals(keyName) && !"IsAdmin".equals(keyName);
    }
    return result;
  }
  
}
