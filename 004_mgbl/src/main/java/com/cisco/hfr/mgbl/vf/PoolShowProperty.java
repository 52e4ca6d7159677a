package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import org.w3c.dom.Element;

/**
 * Wraps an existing property found by ID and overrides only the name and key flag. Everything else
 * is delegated, so loadFromXML must have set mWrapped first.
 */
public class PoolShowProperty implements IJoinProperty, IXMLCapable {

  private IShowProperty mWrapped= null;
  private String mName = null;
  private boolean mIsKey = false;
  private ILogger mLogger = null;

  protected PoolShowProperty(ILogger logger) {
    mLogger = logger;
  }

  /** return true if the given object is an IShowProperty with same ID */
  public boolean equals(Object other) {
    // Equality is by ID only, so this can equal the property it wraps. Non-IShowProperty arguments
    // are never equal.
    if (!(other instanceof IShowProperty)) {
      return false;
    }
    IShowProperty otherProperty = (IShowProperty)other;
    return otherProperty.getID().equals(this.getID());
  }

  /** returns a hash code based on the ID, matching equals */
  public int hashCode() {
    return getID().hashCode();
  }
  
  /** returns the name for this property */
  public String getName() {
    String result = mName;
    // Falls back to the wrapped property's name when no Name was loaded.
    if (mName == null) {
      result = mWrapped.getName();
    }
    return result;
  }

  public final boolean isExportable() {
    return false;
  }

  /** @see IShowProperty#getHierarchyPropertyID() */
  public String getHierarchyPropertyID(){
    return mWrapped.getHierarchyPropertyID();
  }
  
   /**
    * @see IShowProperty#isDrillable()
    */
   public boolean isDrillable(){
     return mWrapped.isDrillable();
   }   

  /** returns the ID for this property */
  public String getID() {
    return mWrapped.getID();
  }

  /** returns the base type for this property */
  public final short getType() {
    return mWrapped.getType();
  }

  /** returns default value for this property */
  public Object getDefaultValue() {
    return mWrapped.getDefaultValue();
  }

  /** returns the description for this property */
  public final String getDescription() {
    return mWrapped.getDescription();
  }

  /** returns true if this property is a key */
  public final boolean isKey() {
    return mIsKey;
  }

  /**
    * Validates XML element and initialize values
    * @see IXMLCapable#loadFromXML
    */
   public synchronized void loadFromXML(Element propElem) throws Exception {
     mName= XMLHelper.getAttribute(propElem, "Name", true);

     // The ID must have the "//component/record/property" form, and looking it up may load the
     // component's XML file.
     String propID = XMLHelper.getAttribute(propElem, "ID", false) ;

     // look up the wrapped property by its ID
     ShowMetaObjectManager metaManager = ShowMetaObjectManager.getInstance();
     mWrapped = metaManager.getShowProperty(propID);
     // Null means the record exists but has no property of that name; a missing record already
     // threw inside getShowProperty.
     if (mWrapped == null) {
       throw new Exception("Property " + propID + " reference non-exist property ");
     }

     loadIsKey(propElem);

      mLogger.writeDebugMessage("PoolShowProperty: Name:"+getName() +" ID:"+getID());
      mLogger.writeDebugMessage(" Key:"+isKey() + " Type:"+getType() +" HierarchyPropertyID:"+getHierarchyPropertyID() );
   }

   private void loadIsKey(Element propElem) throws Exception {
     final String ATTR_KEY   = "Key";

     String key = XMLHelper.getAttribute(propElem, ATTR_KEY, true);
     // A missing Key attribute leaves mIsKey false. Any value other than "true" (case-insensitive)
     // gives false.
     if (key != null) {
       mIsKey = Boolean.valueOf(key).booleanValue();
     }
   }

  /**
   * Always the wrapped property's name, ignoring any Name override.
   */
  public String getForeignPropertyName() {
    return mWrapped.getName();
  }

  /** @see IXMLCapable#writeToXML() */
  public String writeToXML() {
    StringBuffer retBuf = new StringBuffer();

   retBuf.append("<").append("Property").append(" ");
   // Writes mName, not getName(), so the fallback name is never written.
   XMLUtils.createAttributeXML("Name", mName, retBuf);
   XMLUtils.createAttributeXML("ID", this.getID(), retBuf);
   XMLUtils.createBoolAttributeXML("Key", mIsKey, retBuf);
   retBuf.append("/> ");

    return retBuf.toString();
  }
}
