/*
 * Describes one parameter as a name, a required flag and an XPath split on "/", built either from
 * a DOM element or from an IProperty. After construction the three values are only read through
 * the getters.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.util.StringConverter;
import com.cisco.hfr.mgbl.vf.IProperty;

import org.jdom.Element;

/**
 * MetaParam is the param data of XWE record
 *
 *
 *
 */
public class MetaParam {
    /**
     * Both constructors overwrite this default.
     */
    private boolean isRequired = true;
    private String name = null;
    private String[] xPath = null;


    /**
     * A null element is rejected up front. Otherwise the Name, Required and XPath values are read
     * from the element through DOMUtils, with the XPath split on "/".
     */
    protected MetaParam(Element paramDomNode){
      if(paramDomNode == null) {
        throw new NullPointerException("Can not initialize MetaParam with Null Element");
      }

      this.name = DOMUtils.getString(paramDomNode, "Name");
      this.isRequired = DOMUtils.getBoolean(paramDomNode, "Required");
      this.xPath = DOMUtils.getStrings(paramDomNode, "XPath", "/");
    }

    public MetaParam(IProperty param) {
        if (param == null) {
            throw new NullPointerException("Can not initialize MetaParam from Null IProperty");
        } else {
            // Only the last "/"-separated segment of the property name is kept, while the whole
            // XPath is kept as its segment array.
            String[] temp = StringConverter.splitString(param.getName(), "/");
            this.name = temp[temp.length - 1];
            this.isRequired = param.isRequired();
            this.xPath = StringConverter.splitString(param.getXPath(), "/");
        }
    }

    public boolean isRequired(){
      return isRequired;
    }

    public String getName(){
      return name;
    }

    public String[] getXPath(){
      return xPath;
    }
}
