package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import org.w3c.dom.Element;

/**
 * A ShowMetaComponent has a list of ShowMetaRecord Objects and metadata about this component
 */
public final class ShowMetaComponent extends AbstractMetaComponent implements IXMLCapable {

  public ShowMetaComponent(ILogger logger){
  		super(logger);
  }
  
  /** loads this component from the XML file at the given path */
  public void loadFromXML(String filePath) throws Exception {
    Element docElement = XMLUtils.loadDocElementFromXML(filePath, this);
    loadFromXML(docElement);
  }

  /** @see IXMLCapable#loadFromXML(Element) */
  public void loadFromXML(Element docElement) throws Exception {
    try {
      // The name is set first because loadRecord passes it to every record it creates.
      setName(XMLHelper.getAttribute(docElement, "Name", false));

      Element[] childElements = XMLHelper.getChildElements(docElement);
      for(int i=0; i < childElements.length; i++) {
        // Child elements other than Record are ignored.
        if("Record".equals(childElements[i].getTagName())){
          loadRecord(childElements[i]);
        }
      }
    }
    catch (Exception e) {
      // Logged and rethrown; records loaded before the failure stay in the lookup.
      getLogger().writeException(e);
      throw e;
    }
  }

  /** not supported method for the structural component */
  public String writeToXML() {
    // Returns an empty string rather than null.
    return "";
  }

  
  /**
   * Get the MetaRecord Object to write to Cache
   */
  public void registerMetaRecord(IShowMetaRecord metaRecord) {
    // skip for structural component
  }

  /*
   * load in all of the record definitions associated with this component
   */
  private void loadRecord(Element recordElem) throws Exception {
    DefaultShowMetaRecord rec = null;

    String strType = XMLHelper.getAttribute(recordElem, "Type", true) ;

    // Type is matched exactly. Any other value, including a missing one, yields a
    // DefaultShowMetaRecord.
    if ("View".equals(strType)) {
      rec = new ViewShowMetaRecord(getLogger(), this.getName());
    }
    else if ("Grouped".equals(strType)) {
      rec = new GroupedShowMetaRecord(getLogger(), this.getName());
    }
    else {
      rec = new DefaultShowMetaRecord(getLogger(), this.getName());
    }

    // Loading comes before registration, so a record that fails to load is never added.
    rec.loadFromXML(recordElem);

    // cache the metarecord
    addRecordToLookup(rec);
  }

}
