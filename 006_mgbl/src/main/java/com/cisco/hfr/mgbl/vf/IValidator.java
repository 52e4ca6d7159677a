/*
 * Defines a validator that is built from an XML element and checks a value. MetaComponent calls
 * setMetaParent before loadFromXML.
 */
package com.cisco.hfr.mgbl.vf;

import org.w3c.dom.Element;

public interface IValidator {

    public String getName();
    public String getType();
    public IMetaContainer getMetaParent();
    public void setMetaParent(IMetaContainer parent);
    public IValidationError[] validate(Object value);
    public void loadFromXML(Element element) throws Exception;
    public boolean isGroupValidator();

}
