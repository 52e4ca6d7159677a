package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.ShowMetaObjectManager;

import java.util.HashMap;

/**
* ScriptShowRecord Class
*/

public class ScriptShowRecord extends AbstractCommonShowRecord {
  /**
   * Logger instance
   */
  private static ILogger mLogger = new DesktopLogger("ScriptShowRecord");

  /**
   * Storage object to be used for record attributes
   */
  private HashMap mStorage = new HashMap();

  /**
   * Default constructor. Only used in cloning and createRecord() methods of this
   * object
   */
  protected ScriptShowRecord(){
    super();
  }
  
  /**
   * Construct an instance of ScriptShowRecord using the given metatable name.
   * @param metaRecordName the name of the metatable
   */
  public ScriptShowRecord(String metaRecordName)
  {
    super(metaRecordName);
  }

  /**
   * Implemented abstract method of AbstractCommonShowRecord class
   * Default implementation simply returns a single object that holds the
   * mLogger instance of this class
   *
   * @return Logger instance of the specific derived class
   */
  public final ILogger getLogger()
  {
    return mLogger;
  }
  
  /**
   * Returns the attribute defined by this attribute name
   * @param theAttrName - attribute name
   */
  public final Object getAttributeByName(String theAttrName)
  {
    return mStorage.get(theAttrName);
  }
  
  /**
   * Sets an object value to an attribute that is specified by attribute name
   * The value is stored only if the property exists in the meta record
   */
  protected void setAttributeByNameImpl(String theAttrName, Object theAttrValue){
    // A value whose name is not in the meta record is dropped silently; use
    // setAttributeByNameBlind to store it.
    if (checkPropertyExistence(theAttrName)) {
      mStorage.put(theAttrName, theAttrValue);
    }
  }

  /**
   * The implementation of this method is optional/ not required
   */
  public Object getLastValue(String theAttrName) {
    // Not required in class
    return null;
  }
     
  /**
   * Returns a copy of this record holding the values of all properties
   */
  public final IShowRecord cloneRecord()
  {
    ScriptShowRecord baseRecord = 
      (ScriptShowRecord)this.createEmptyCopy();
    IShowProperty[] allProperties = 
      this.getMetaRecord().getAllProperties();
    for (int ctr =0; ctr < allProperties.length; ctr++)
    {
      IShowProperty currentProperty = allProperties[ctr];
      String propertyName = currentProperty.getName();
      Object propertyValue = this.getAttributeByName(propertyName);
      
      // Storage is written directly, skipping the existence check. Only meta-record properties are
      // copied, and unset ones become null entries.
      baseRecord.mStorage.put(propertyName,propertyValue);
    }
    return baseRecord;
  }  
  
  /**
   * Implemented abstract method of AbstractCommonShowRecord class
   * Called only when a show data element is filled up (all property attributes
   * set with values).
   * Default implementation does nothing
   */
  public void processAfterLoad() {
    // NOP
    return;
  }
  
  /**
   * Used in deep copy of AbstractCommonShowRecord objects
   * Returns an instance of ScriptShowRecord
   */
  protected IShowRecord createRecord() {
    return new ScriptShowRecord();
  }
  
  public final void setAttributeByNameBlind(String theAttrName, Object theFieldValue)
  {
    // No meta-record check is made, so any name, including a script-only column, is stored.
    mStorage.put(theAttrName, theFieldValue);
  }
  
  /**
   * Builds the key string from the values of all properties
   * @return Key String
   */
  protected final String getKeyStringWithoutKeyProperties() {
    // Builds the key from every property, not only from key properties.
    return getConcatenatedFieldValue(getMetaRecord().getAllProperties());
  }
  
  /**
   * Looks up the show meta record of the given name in the virtual component
   */
  protected IShowMetaRecord getShowMetaRecordByName(String metaRecordName) throws Exception 
  {
    return ShowMetaObjectManager.getInstance().getVirtualComponent().getShowMetaRecordByName(metaRecordName);
  }
}
