package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.AbstractPassword;
import com.cisco.hfr.mgbl.model.MD5Password;
import com.cisco.hfr.mgbl.model.ProprietaryPassword;
import com.cisco.hfr.mgbl.util.DOMUtils;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import org.jdom.Element;

/**
 * Serializes Password data to/from XML Element Data.
 * 
 */
public class PasswordSerializer implements IDataTypeSerializer {

    public static final String ENCRYPTED = "Encrypted";
    public static final String PASSWORD = "Password";
    
    public PasswordSerializer() {
        super();
    }

    /**
     * Extracts a Password from an XML Element
     * @param value The value
     * @param prop The descriptor for the value.
     * @return An object.
     */
    public Object loadDataFromXML(Element value, IProperty prop) {
        String password = DOMUtils.getChildValue(value,PASSWORD);
        String encrypted = DOMUtils.getChildValue(value,ENCRYPTED);
        // Boolean.valueOf gives true only for "true" in any case; a missing or other value leaves
        // the password marked not encrypted.
        boolean isEncrypted = false;
        try {
            isEncrypted = Boolean.valueOf(encrypted).booleanValue();
        }
        catch (Exception ex) {
            // treated as not encrypted
        }
        
        // 1002 is the proprietary password property type
        if( prop.getType() == MetadataConstants.ATTR_TYPE_PROPRIETARY_PWD )
        {
            // The password text is passed on as read and may be null if the Password child is
            // missing.
            return new ProprietaryPassword(password,isEncrypted);
        }
        else {
            return new MD5Password(password,isEncrypted);
        }
    }

    /**
     * Converts an object into an XML Element based on the provided property.
     * @param tag The name of the returned XML Element. 
     * @param data The data 
     * @return An Element.
     */
    public Element serializeToXML(String tag, Object data) {
        if (data == null) {
            return null;
        }
        
        // Throws ClassCastException for anything that is not an AbstractPassword.
        AbstractPassword pass = (AbstractPassword)data;
        Element elem = new Element(tag);
        DOMUtils.addChildElementValue(elem,ENCRYPTED,String.valueOf(pass.isEncrypted()));
        DOMUtils.addChildElementValue(elem,PASSWORD,pass.getPassword());
        return elem;
    }

}
