package com.cisco.hfr.mgbl.vf;

/**
 * The IProperty interface provides access to details about
 * sub-elements or attributes of XML elements specified in
 * a RecordDefinition.xml file.
 *
 * @see com.cisco.hfr.mgbl.vf.IMetaRecord 
 */
public interface IProperty {

    /**
     * Returns the full name of the property this includes appending
     * of the component Name and the POJO name that this property belongs to.
     *
     * @return name of this IProperty object
     */
    public String getName();

    /**
     * This returns the full name of the property alone, without the POJO name
     * The Component name still remains prepended.
     * @return String component name
     */
    public String getComponentName();

    /**
     * This returns the property's display name
     * @return display name
     */
    public String getDisplayName();

    /**
     * Returns the property type
     *
     * @return the property type
     */
    public short getType();

    /**
     * Returns whether this property is a key property. IMetaRecord.getKeyProperties and
     * getNonKeyProperties split the record's properties by this flag.
     */
    public boolean isKey();

    /**
     * Returns whether the value for this property is required or can be blank
     *
     * @return true if this value is required, false otherwise.
     */
    public boolean isRequired();

    /**
     * Returns whether the value for this property may be nil
     *
     * @return true if this value is allowed to be nillable, false otherwise.
     */
    public boolean isNillable();

    /**
     * gets the String representation of the default value associated to
     * this property.
     *
     * @return the default value, or null if there is no default,
     */

    public Object getDefaultValue();

    /**
     * Set the String representation of the default value associated to
     * this property.
     *
     * @param value default value to set for this property
     */

    public void setDefaultValue(Object value) ;

    /**
     * Returns this property's maximum length
     * @return the maximum length
     */
    public int getLength();

    /**
     * Get the max value.
     *
     * @return the maximum value.
     */

    public Object getMaxValue();

    /**
     * Get the min value.
     *
     * @return the minimum value.
     */

    public Object getMinValue();

    /**
     * Get the fixed value.
     *
     * @return the fixed value.
     */

    public Object getFixedValue();

    /**
     * Returns the list of allowed values for this property.
     */
    public Object[] getListOfValues();

    /**
     * Returns the tool tip text for this property in GUIs.
     */
    public String getToolTipText();

    /**
     * transforms a string value to the approproate data type
     * @param value the string representation of a value
     * @return the value as Integer, Long, Short or string (null is returned for UNDEFINED)
     */
    public Object transformValue(Object value);

    /**
     * Creates a value of this property's type from its string form. transformValue does the same
     * for any Object.
     */
    public Object createTypedValue(String value);

    /**
     * returns validators that are registered for this property
     * @return the validators of this property
     */
    public IValidator[] getAllValidators();

    /**
     * validates value for each and every validator associated with this property
     * Special use case for MDA since we don't have to wait for a validator to be
     * executed to get results
     */
    public IValidationError[] validate(Object value);


    /**
     * helper func for specifying validators of this property
     * @param lValidator the validator to associate with this property
     */
    public void addValidator(IValidator lValidator);


    /**
     * Returns the xpath to this property -- i.e returns property xpath concatenated with all parent record's xpath
     * @return the xpath
     */
    public String getXPath();

    /**
     * Returns the relative xpath to this property -- i.e returns property xpath only and not the parent path.
     * @return the xpath
     */
    public String getRelativePath();

    /**
     * Returns whether this property is serializable.
     */
    boolean isSerializable();

    /**
     * used in GUIs for an easy programmatic way to specify visibility of the GUI component
     * @return true if the property is visible
     */
    public boolean isVisible();


    /**
     * Returns the regular expression that values of this property are expected to match.
     */
    public String getRegularExpression();
}
