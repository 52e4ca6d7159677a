package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;

import java.util.HashMap;

/**
 * The manager class for dealing with one or more XML files
 * Note: this is a singleton class.
 */
public final class ShowMetaObjectManager {

  /* The relative path for all metadata resources */
  private static final String RESOURCE_PATH = "metadata/";
  private static final String STRUCTURAL_RESOURCE_PATH = RESOURCE_PATH + "structural/";

 
  public static final String COMPNAME_VIRTUAL = "VIRTUAL";
  /* the dom caching mechanism for metadatacomponent. It is an optimization
   Map(String metadataCompoponentName, IShowMetaComponent component)
   */
  private HashMap mShowComponents = new HashMap();

  private static ShowMetaObjectManager mInstance = null;

  private ILogger mLogger;

  /* forbidden to instantitate */
  private ShowMetaObjectManager() {
  }

  /**
   * get the ShowMetaObjectManager singleton
   * @return the singleton instance of ShowMetaObjectManager
   */
  public static final synchronized ShowMetaObjectManager getInstance() {
    // Lazily created; the synchronized modifier makes concurrent first callers share one instance.
    if (mInstance == null) {
      mInstance = new ShowMetaObjectManager();
    }
    return mInstance;
  }

  /**
   * Set the logger for this manager. Note: the logger can only be initiliazed only once
   * this method will only be executed successfully for the first invoke.
   */
  public void setLogger(ILogger logger) {
    // Later calls are ignored. Components created before the first call hold a null logger.
    if (mLogger == null) {
      mLogger = logger;
    }
  }

  /** return the ShowMetaComponent based on the given component name */
  public IShowMetaComponent getShowMetaComponentByName(String componentName) throws Exception {
    // A cached component is returned without reloading. The VIRTUAL name builds an in-memory
    // component and reads no file.
    IShowMetaComponent iMetaComp = (IShowMetaComponent)mShowComponents.get(componentName);
    if (iMetaComp == null) {
      if (COMPNAME_VIRTUAL.equals(componentName) ) {
        iMetaComp = new VirtualMetaComponent(mLogger);
        mShowComponents.put(componentName, iMetaComp);
      }
      else {
        iMetaComp = new ShowMetaComponent(mLogger);
        // Stored before loading; removed again if loading throws, so a later lookup retries.
        mShowComponents.put(componentName, iMetaComp);
        try {
          ((ShowMetaComponent)iMetaComp).loadFromXML(STRUCTURAL_RESOURCE_PATH + componentName + ".xml");
        } catch (Exception e) {
          mShowComponents.remove(componentName);
          throw e;
        }
      }
    }

    return iMetaComp;
  }

  /** return the ShowMetaRecord */
  public IShowMetaRecord getShowMetaRecordByName(String metaRecordName) throws Exception {
    // "//Comp/Rec" resolves component "Comp"; "//Comp" is rejected. The full name, prefix
    // included, is passed on to the component.
    if (!metaRecordName.startsWith("//")) {
      throw new Exception("Invalid Meta Record Name Format: " + metaRecordName + ": should start with //");
    }

    int idx = metaRecordName.indexOf("/", "//".length());
    if (idx < 0) {
      throw new Exception("Invalid Meta Record Name Format: " + metaRecordName + ": should contain at least " +
        "one / after the component name");
    }
    return getShowMetaComponentByName(metaRecordName.substring("//".length(), idx))
              .getShowMetaRecordByName(metaRecordName);
  }
  
  /**
   * return the ShowProperty based on the "//component-name/record/property" format
   *
   */
  public IShowProperty getShowProperty(String propertyName) throws Exception {
    if (!propertyName.startsWith("//")) {
      throw new Exception("Invalid ShowProperty Name Format: " + propertyName + ": should start from //");

    }

    // Example: "//Comp/Rec/Prop" gives component "Comp", record "//Comp/Rec" and property "Prop".
    // The record name keeps its prefix, and the property part may itself contain further slashes.
    int begin = "//".length();
    int end = propertyName.indexOf("/", begin);
    if (end < 0) {
      throw new Exception("Invalid Property Name Format: " + propertyName + ": should be //compname/record/property format");
    }

    String componentName = propertyName.substring(begin, end);

    // The component is loaded before the record segment is checked, so a malformed name can still
    // trigger a file load.
    IShowMetaComponent iMetaComp = getShowMetaComponentByName(componentName);
    begin = end + 1;
    end = propertyName.indexOf("/", begin);
    if (end < 0) {
      throw new Exception("Invalid Property Name Format: " + propertyName + ": should be //compname/record/property format");
    }
    String recName = propertyName.substring(0, end);

    IShowMetaRecord rec = iMetaComp.getShowMetaRecordByName(recName);
    if (rec == null) {
      throw new Exception("Record named: " + recName  + " is not found");
    }
    String pName = propertyName.substring(end+1);

    // The result of getPropertyByName is returned unchecked.
    return rec.getPropertyByName(pName);
  }

  public IShowMetaComponent getVirtualComponent(){
    IShowMetaComponent c = null;
    try{
      // Exceptions are swallowed, and c stays null if lookup fails.
      c = getShowMetaComponentByName(COMPNAME_VIRTUAL);
    }
    catch(Exception e){
     //absolutely shouldn't occur!
    }
    return c;
  }
}
