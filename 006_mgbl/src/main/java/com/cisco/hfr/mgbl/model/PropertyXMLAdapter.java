package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.StringConverter;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

/** This class provides constant grouped interface to interact with the 
 * PropertyInfo of ModeleElementInfo and will be used in XML decoder and 
 * encoder. 
 */

public class PropertyXMLAdapter {

    private IProperty property;

    private String xPath[] = null;
    
	/* xBasicPath does not include the leaf name. It is only used to help
	 * relative packedGroup reconstruction
	 */
	private String xBasicPath[] = null;

	private String relativeXPath = null;

    private String packedGroupName = null;

    private short type;

    private static ElementLogger logger = new ElementLogger("PropertyXMLAdapter"); //$NON-NLS-1$

	public PropertyXMLAdapter(IProperty property) {
        this.property = property;
        analyzeProperty(this.property);
	}

    protected PropertyXMLAdapter() {
    }

    /**
     * For a relative path "/a/b" the stored relative path is "a/b": substring(1) drops the first
     * character whatever it is. xBasicPath starts as the same array as xPath, not a copy.
     */
    private void analyzeProperty(IProperty property){
        type = this.property.getType();
      
        String relativeXPath1 = this.property.getRelativePath();
        
        if (relativeXPath1 != null) {
            xPath = StringConverter.splitString(relativeXPath1, "/");   //$NON-NLS-1$
            // We need to cut down first "/"
            relativeXPath = (relativeXPath1.substring(1));
            xBasicPath = xPath;
        }

		// Only Report this condition as a Warning and allow it.
		// Serializable Property must have encoding XPath.
        if ((relativeXPath == null || relativeXPath.length() == 0)
                && this.property.isSerializable()){
        	new ElementLogger("PropertyXMLAdapter").writeDebugMessage("Alert: " + this.property.getName() //$NON-NLS-1$ //$NON-NLS-2$
					+ " is serializable but has empty RelativePath "); //$NON-NLS-1$
		}
    }

    public String getName() {
        return property.getName();
    } 

    /**
     * @return display name
     */
    public String getDisplayName(){
        return property.getDisplayName();
    }

    /**
     * Access the property type. as defined in vfinterface.IProperty
     * @return the XSDBase type of the property
     */
    public short getType() {
        return type;
    }

    /**
     * Determine if this property represents a key
     * @return true if a key
     */
    public boolean isKey() {
        return property.isKey();
    } 

    /**
     * Determine if this property can contain nil value
     * @return true if can be nil
     */
    public boolean isNillable() {
        return property.isNillable();
    }

    /**
     * Determine if this property must contain value
     * @return true if must have value
     */
    public boolean isRequired() {
        return property.isRequired();
    }

    /**
     * @return the initial value of this property
     */
    public Object getDefaultValue(){
        return property.getDefaultValue();
    }

    public String getPackedGroupName(){
        return packedGroupName;
    }
    
    public Object getFixedValue(){
        return property.getFixedValue();
    }

	public String getXPath() {
		return property.getXPath();
	}

	public String getRelativePath() {
		return relativeXPath;
	}

	public String[] getBasicPath() {
		return xBasicPath;
	}

	public String[] getValuePath() {
		return xPath;
	}

	public String getXPathLeaf() {
		if (xPath == null || xPath.length < 1) {
			logger.writeErrorMessage(getName() + " XML leaf path is null!"); //$NON-NLS-1$
			return null;
		}
		return xPath[xPath.length - 1];
	}

    public IProperty getProperty(){
        return property;
    }

    public boolean isSerializable(){
        return property.isSerializable();
    }

    public boolean isVisible(){
        return property.isVisible();
    }

    /**
     * Requires a relative path to have been set, since xPath is read. For an xPath of length 3,
     * xBasicPath becomes a new array holding the first 2 entries. A length of 1 keeps the shared
     * array.
     */
    protected void setPackedGroupName(String packedGroupName){
        this.packedGroupName = packedGroupName;

		/*
		 * bPath is only used by relative packedGroup. So make sure to cut the
		 * "key" part of XPath only here!
		 */
		if (xPath.length > 1) {
			xBasicPath = new String[xPath.length - 1];
			for (int i = 0; i < xBasicPath.length; i++) {
				xBasicPath[i] = xPath[i];
			}
		}
    }

    /**
     * Provider Interface for model specific type conversion routine
     * Property-level representation to Model type
     * @param value  Property specific representation of value
     * @return  Display representation of value (return null if value is null)
     */
    public String translateValueToString(Object value){
		if (value == null) {
			return null;
		}

        // Type 101 values go through the mask-length conversion; every other type uses toString().
        switch (type) {
			case MetadataConstants.ATTR_TYPE_IPV4_MASK :
				return StringConverter.convertMaskLengthToDottedDecimal(value.toString());
            default :
                return value.toString();
		}
	}

    /**
     * Provider Interface for model specific type conversion routine
     * Model type to Attribute-level
     * @param value  Attribute specific representation of value
     */
	public Object convertValueFromString(String value){

		// An empty string is treated like null and never reaches createTypedValue.
		if (isEmpty(value)) {
			return null;
		}

		try {
			return this.property.createTypedValue(value);

		} catch (Exception e) {
			logger.writeErrorMessage("Type conversion Error for " + getName() + " with value " + value); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			logger.writeException(e);
			return null;
		}
	}

	private boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}
}
