/*
 * Holds one application's preferences, read from and written back to "<appName>.xml" in the
 * directory given by its DefinitionFileInfo. Construction loads at once: the file is parsed,
 * schema-validated, and the Preferences element is read in a fixed order (attributes, version,
 * communication types, pool records, table preferences). writeToXML rebuilds the same structure as
 * text. save formats that text, overwrites the file and reports the file's earlier timestamp. Load
 * and validation failures surface from the constructor as exceptions.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;
import com.cisco.hfr.mgbl.vf.DefinitionException;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.PoolMetaRecordFactory;
import com.cisco.hfr.mgbl.vf.SchemaBasedValidator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ApplicationPreferenceNew implements IApplicationPreferenceNew, IXMLCapable {

  protected static DesktopLogger mLogger = new DesktopLogger("ApplicationPreferenceNew");

  private String mAppName = null;
  private String mAppDisplay = null;
  private boolean mAdminApp = false;
  private int mMajor = 0;
  private int mMinor = 0;
  private HashSet mCommTypeList = null;
  private DefinitionFileInfo mDefFileInfo = null;
  private boolean mMergable = false;
  
  private IShowMetaRecord mShowMetaRecord = null;
  private IShowTablePreference mTablePreference = null;
  private ArrayList       mPoolRecordNames = null;

  /**
   * The display name defaults to appName until the file's AppDisplay overrides it. mCommTypeList
   * must exist before loading because loadConnectionTypes adds to it.
   */
  public ApplicationPreferenceNew(String appName, boolean mergable)
      throws Exception {
    mAppName = appName;
    mAppDisplay = appName;
    mMergable = mergable;
    mAdminApp = false;
    mCommTypeList = new HashSet();

    // Must come before loading, since loadDocElementFromFile takes its directory from this object.
    mDefFileInfo = DefinitionFileInfoFactory.getInstance()
        .getDefinitionFileInfo(appName);
    
    // Load from XML file
    loadApplicationPreference();
  }

  /**
   * Logs the path and name, then rethrows as a DefinitionException coded as missing file, no
   * permission, or read/parse error. The broad Exception clause must stay last, or the two
   * specific clauses would not compile.
   */
  private Document loadDocElementFromFile() throws DefinitionException {
    Document    doc = null;
    String pathName = mDefFileInfo.getDir().getPath();
    try {
        doc = XMLUtils.loadDocElementFromXML(pathName, mAppName);
    } catch (FileNotFoundException fne) {
        mLogger.writeErrorMessage("FileNotFoundException: loadDocElementFromXML" + 
            ":: failed to find file, pathName= " + pathName + " , appName= " + mAppName);
        throw new com.cisco.hfr.mgbl.vf.DefinitionException(DefinitionException.ERR_FILE_MISSING, fne);
    } catch (SecurityException se) {
        mLogger.writeErrorMessage("SecurityException: loadDocElementFromXML"+
            ":: failed to load, pathName= " + pathName + " , appName= " + mAppName);
        throw new com.cisco.hfr.mgbl.vf.DefinitionException(DefinitionException.ERR_NOPERMISSION, se);
    } catch (Exception e) {
        mLogger.writeErrorMessage("Exception: loadDocElementFromXML"+
            ":: failed to load - IO or XML parse exception, "
            + " pathName= " + pathName + " , appName= " + mAppName);
        throw new com.cisco.hfr.mgbl.vf.DefinitionException(DefinitionException.ERR_READ_OR_PARSE, e);
    }
    return doc;
  } // loadDocElementFromFile

  
  /**
   * Validation runs before any field is read, so an invalid document leaves the constructor
   * defaults in place and the exception propagates.
   */
  public void loadApplicationPreference() throws Exception {
    Document doc = loadDocElementFromFile();
    
    // validate
    SchemaBasedValidator validator = SchemaBasedValidator.getInstance();
    validator.validateDocument(doc);
    
    // load from doc
    loadFromXML(doc.getDocumentElement());
    
  } // loadApplicationPreference
  
  
  /**
   * Requires at least one Preferences child and reads only the first; with none, tables[0] throws
   * ArrayIndexOutOfBoundsException. The table preference is loaded last and is handed this object.
   */
  public void loadFromXML(Element topE) throws Exception {
    Element[] tables = XMLHelper.getChildrenByTagName(topE, "Preferences");
    tables[0].getAttribute("Application");

    // parse application level attributes
    loadApplicationAttrs(tables[0]);
    
    loadVersionInfo(tables[0]);
    
    loadConnectionTypes(tables[0]);

    mShowMetaRecord = loadShowMetaRecord(tables[0]);

    loadPoolMetaRecord(tables[0]);

    mTablePreference = loadTablePreference(tables[0]);
  
  } // loadFromXML
  
  /**
   * CommunicationTypeList and UserRecords are left out when empty. TablePreferences is always
   * written, so mTablePreference must be non-null. Communication entries follow HashSet iteration
   * order, which need not match the file's order.
   */
  public String writeToXML() {
    StringBuffer sb = new StringBuffer();
    // preferences
    sb.append("<").append("Preferences").append(" ");
    XMLUtils.createAttributeXML("Application", mAppName, sb);
    XMLUtils.createAttributeXML("AppDisplay", mAppDisplay, sb);
    XMLUtils.createAttributeXML("AdminApplication", mAdminApp, sb);
    sb.append("> "); 

    // version
    sb.append("<").append("Version").append(" ");
    XMLUtils.createAttributeXML("Major", mMajor, sb);
    XMLUtils.createAttributeXML("Minor", mMinor, sb);
    sb.append("/> "); 

    // connections types
    if ((mCommTypeList != null) && (!mCommTypeList.isEmpty())) {
      sb.append("<").append("CommunicationTypeList").append(" > ");
      Iterator it = mCommTypeList.iterator();
  
      while (it.hasNext()) {
        sb.append("<").append("Communication").append(" ");
        String val = (String)it.next();
        XMLUtils.createAttributeXML("Type", val, sb);
        sb.append("/> ");
      }
      sb.append("</").append("CommunicationTypeList").append(" >");
    }
    
    // User record 
    PoolMetaRecordFactory factory = PoolMetaRecordFactory.getInstance();
    if ((mPoolRecordNames != null) && (!mPoolRecordNames.isEmpty())) { 
      sb.append("<").append("UserRecords").append(" > ");
      String recordXML = factory.writeToXML(mPoolRecordNames);
      sb.append(recordXML);
      sb.append("</").append("UserRecords").append(" >");
    }

    // Table 
    sb.append("<").append("TablePreferences").append(" ");
    String tableXML = mTablePreference.writeToXML();
    sb.append(tableXML);
    sb.append("</").append("TablePreferences").append(" >");
    
    // preferences
    sb.append("</").append("Preferences").append(" >"); 
   
    return sb.toString();
  } // writeToXML
  
  
  /**
   * A missing or empty Major or Minor keeps the current value (0 by default), and a non-numeric
   * one throws NumberFormatException; for example, Major="2" and Minor="" give version 2.0.
   */
  private void loadVersionInfo(Element topE)  throws Exception {
    // Get version if there is one
    Element[] versionTag = XMLHelper.getChildrenByTagName(topE, "Version");
    if (versionTag.length == 1) {
      String value = versionTag[0].getAttribute("Major");
      if ((value != null) && (!value.equals(""))) {
        mMajor = Integer.parseInt(value);
      }
        
      value = versionTag[0].getAttribute("Minor");
      if ((value != null) && (!value.equals(""))) {
        mMinor = Integer.parseInt(value);
      }
      mLogger.writeDebugMessage("loadVersionInfo::" + 
          "Major= " + mMajor + ", Minor= " + mMinor);
    } else {
      mLogger.writeErrorMessage("loadVersionInfo::more than one Version element: " + mAppName);
    }
  } // loadVersionInfo



  /**
   * Runs only when exactly one list element exists. Every child's Type is added to the set, so
   * duplicate types collapse to one entry.
   */
  private void loadConnectionTypes (Element tableE) throws Exception {

     String tag = "CommunicationTypeList";
     Element[] communicationTag = XMLHelper.getChildrenByTagName(tableE, tag);
     if (communicationTag.length == 1) {
       Element[] communications = XMLHelper.getChildElements(communicationTag[0]);
       for (int i=0; i<communications.length; i++) {
          String val = communications[i].getAttribute("Type");
          if (val != null) {
            mCommTypeList.add(val);
          }
       }
     }
 
  } // loadConnectionTypes
  
  
  /**
   * An absent or empty AppDisplay falls back to the application name; AdminApplication defaults to
   * false.
   */
  private void loadApplicationAttrs (Element tableE) throws Exception {
    mAppDisplay = tableE.getAttribute("AppDisplay");
    if ((mAppDisplay ==  null) || (mAppDisplay.length() ==  0)){
      mAppDisplay = mAppName;
    }
    mAdminApp = XMLHelper.getBooleanAttribute(tableE, 
        "AdminApplication", false);
  } // loadApplicationAttrs

  
  private IShowMetaRecord loadShowMetaRecord(Element tableE) {
    // no show meta record is read from the preferences
    return null;
  } // loadShowMetaRecord
  
  
  /**
   * Runs only when exactly one UserRecords element exists. Each child is registered with the
   * shared PoolMetaRecordFactory, and the returned name is kept so writeToXML can write the
   * records back. With no children the list stays null, which writeToXML treats as none.
   */
  private void loadPoolMetaRecord(Element tableE) throws Exception {
    Element[] poolRecord = XMLHelper.getChildrenByTagName(tableE, "UserRecords");
    if (poolRecord.length == 1) {
      Element[] records = XMLHelper.getChildElements(poolRecord[0]);
      PoolMetaRecordFactory factory = PoolMetaRecordFactory.getInstance();
      if (records.length != 0) {
        mPoolRecordNames = new ArrayList();
      }
      for (int i=0; i<records.length; i++) {
        String recordName = factory.loadRecordFromXML(records[i]);
        mPoolRecordNames.add(recordName);
      }
    }
  } // loadPoolMetaRecord
  
  
  // loadTablePreference: get the ShowTablePreference from the preference element
  private IShowTablePreference loadTablePreference(Element tableE) throws Exception {
    // Requires a TablePreferences child. If it wraps a Table element, the first Table is loaded
    // instead of the wrapper: for <TablePreferences><Table/></TablePreferences>, the Table element
    // is passed on.
    IShowTablePreference preference = null;

    Element[] table = XMLHelper.getChildrenByTagName(tableE, "TablePreferences");
    Element tableReal[] = XMLHelper.getChildrenByTagName(table[0], "Table");
    if (tableReal.length > 0) {
      table[0] = tableReal[0];
    }
    
    ShowTablePreference p = new ShowTablePreference(this, mAppName, mMergable);
    p.loadFromXML(table[0]);
    preference = p;
    return preference;
  } // loadTablePreference


  /**
   * Errors are logged, not thrown, so callers cannot tell whether the file was written.
   */
  public void save() {
    String fileName = mDefFileInfo.getDir().getPath() + "/" + mAppName + ".xml";
    try {
      mLogger.writeDebugMessage("save::about to update preferences file: " + fileName);
      
      // get the time stamp of the file
      File file = new File(fileName);
      // Read before overwriting, so markPreferencesSaved gets the earlier modification time;
      // File.lastModified gives 0 when the file does not exist yet.
      long preferencesTimeStamp = file.lastModified();
      String textToFormat = writeToXML();
      String text = XMLUtils.formatXMLString(textToFormat);
      PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file)));
      writer.print(text);
      writer.flush();
      writer.close();
      DefinitionFileInfo defFileInfo = DefinitionFileInfoFactory.getInstance()
          .getDefinitionFileInfo(mAppName);
      // Reached only after a successful write, and skipped when the factory has no info for this
      // name.
      if (defFileInfo != null) {
        defFileInfo.markPreferencesSaved(preferencesTimeStamp);
      }
      mLogger.writeDebugMessage("save::preferences file is updated: " + fileName);
    } catch (Exception e) {
      mLogger.writeErrorMessage("save::unable to save preferences file: " + fileName);
      mLogger.writeException(e);
    }
    
  } // save


  /**
   * appName is not consulted; the preference simply replaces the current one.
   */
  public void setTablePreference(String appName, IShowTablePreference tablePreference) {
    mTablePreference = tablePreference;   
  }
  
  public IShowTablePreference getShowTablePreference() {
    return mTablePreference;
  } // getShowTablePreference

  
  public String getApplicationName() {
    return mAppName;
  } // getApplicationName


  public String getAppDisplayName() {
    return mAppDisplay;
  } // getAppDisplayName


  public int getMajorVersion() {
    return mMajor;
  } // getMajorVersion


  public int getMinorVersion() {
    return mMinor;
  } // getMinorVersion


} // ApplicationPreferenceNew
