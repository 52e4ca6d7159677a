package com.cisco.hfr.mgbl.vf;

/**
 * Instances come only from the static factories below, because the constructor is private. Each
 * factory fixes the error code: 1 max length, 2 range, 3 list of values, 4 required, 5 fixed
 * value, 6 every address, mask, wildcard and prefix-length format, 7 invalid data, 8 duplicate
 * key, 9 server error. Code 6 alone cannot tell which format failed; only the message does.
 */
public final class ValidationError implements IValidationError
{
    private String mAttributeName = null;
    private short mErrorCode = 0;
    private String mDetailMessage = null;
    /**
     * Stays -1 unless setRecordNumber is called. Among the factories, only the duplicate-key and
     * server errors set it.
     */
    private int mRecordNumber = -1;
    
    
    /**
     * The record number is not a constructor argument, so a factory that needs one must set it
     * after construction.
     */
    private ValidationError(String attribName, short errorCode,
            String detailMessage)
    {
        mAttributeName = attribName;
        mErrorCode = errorCode;
        mDetailMessage = detailMessage;
    }
    
    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IValidationError#getAttributeName()
     */
    public String getAttributeName()
    {
        return mAttributeName;
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IValidationError#getRecordNumber()
     */
    public int getRecordNumber()
    {
        return mRecordNumber;
    }
    
    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IValidationError#setRecordNumber(int)
     */
    public void setRecordNumber(int recordNumber)
    {
        // This is the only field that can change after construction.
        mRecordNumber = recordNumber;
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IValidationError#getError()
     */
    public short getError()
    {
        return mErrorCode;
    }

    /* (non-Javadoc)
     * @see com.cisco.hfr.mgbl.vf.IValidationError#getDetailMessage()
     */
    public String getDetailMessage()
    {
        return mDetailMessage;
    }
    
    /** creates a validation error for case when the attribute value is 
     *  required and yet is left blank
     * @param attribName the name of the attribute that is 
     *         left blank while it is required
     * @param label the label of the attribute
     * @return 
     */
    public static ValidationError createAttributeRequiredError(
                      String attribName, String label)
    {
        // The label, not the attribute name, goes into the message. The name is kept only for
        // getAttributeName.
        String message = "Attribute '" + label + 
        "' is a required attribute and cannot be blank";
        
        return new ValidationError(attribName, ATTRIBUTE_REQUIRED, 
                                    message);
    }
    
    /** creates a validation error for an attribute value 
     * that does not match the fixed value for that element
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objFixedValue the fixed value for the attribute
     * @return
     */
    public static ValidationError createFixedValueError(
                      String attribName, String label, Object objFixedValue)
    {
        // objFixedValue must be non-null, because toString is called on it directly.
        String message = "The Value Attribute '" + label + 
        "' must always be : " + objFixedValue.toString();
        
        return new ValidationError(attribName, INCORRECT_FIXED_VALUE,
                                    message);
    }
    
    /** creates a validation error for case when the length
     *  of the attribute value exceeds its maximum length
     * @param attribName the name of the attribute whose value 
     *                   is too long
     * @param label the label of the attribute
     * @param maxLength the maximum permissible length
     * @return
     */
    public static ValidationError createMaxLengthError(
            String attribName, String label, int maxLength)
    {
        // Example: label "Name" and maxLength 32 give "Maximum Length for Attribute 'Name' is :
        // 32".
        String message = "Maximum Length for Attribute '" + label + 
        "' is : " + maxLength;
        
        return new ValidationError(attribName, INVALID_LENGTH, 
                                    message);
    }
    
    /** Creates a validation error for case when a value not in LOV 
     *  has been assigned to the attribute
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param lovArray the array containg the list of values(LOVs) 
     *                 allowed for this attribute
     * @return
     */
    public static ValidationError createLOVError(
            String attribName, String label, Object[] lovArray)
    {
        // Passes a null value, so the message leaves out the offending value.
        return createLOVError(attribName, label, lovArray, null);
    }


    /** Creates a validation error for case when a value not in LOV
     *  has been assigned to the attribute
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param lovArray the array containg the list of values(LOVs)
     *                 allowed for this attribute
     * @return
     */
    public static ValidationError createLOVError(
            String attribName, String label, Object[] lovArray, Object objValue)
    {
        return new ValidationError(attribName, OUTSIDE_LOVS,
                getLOVErrorMessage(attribName, label, lovArray, objValue));
    }

    /**
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param lovArray the array containg the list of values(LOVs)
     *                 allowed for this attribute
     * @return
     */
    private static String getLOVErrorMessage(
            String attribName, String label, Object[] lovArray, Object objValue)
    {
        // Example: value "x", label "Mode" and lov {"on", "off"} give "Invalid Value 'x' for
        // Attribute 'Mode'. Permissible values are : on, off".
        StringBuffer buff = new StringBuffer();
        buff.append("Invalid Value ");
        // A null value drops the quoted part, so the message starts "Invalid Value for Attribute".
        if(objValue != null)
            buff.append( "'" ).append(objValue).append( "' " );
        buff.append("for Attribute '").append(label).append("'. ");
        buff.append("Permissible values are : ").append(getLOVsStr(lovArray));

        return buff.toString();
    }

    /** Creates a validation error for case when the value
     *  for an IP address is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPAddressError(
                                String attribName, String label, String objValue)
    {
        String message = "Invalid IP Address value for Attribute '" + label + 
        "'.";
        
        return new ValidationError(attribName, INVALID_MDA_TYPE,
                                    message);
    }


    /** Creates a validation error for case when the value
     *  for an IPV4 address is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param strValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPV4AddressError(
                String attribName, String label, String strValue)
    {
        String message = "IPv4 Address format for Attribute '" + label +
        "' : <0-255>.<0-255>.<0-255>.<0-255>";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                                    message);
    }

    /** Creates a validation error for case when the value
     *  for an IPV4 address mask is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param strValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPV4MaskError(
                    String attribName, String label, String strValue)
    {
        // The message spans two lines: first the dotted format, then the contiguous-bits rule.
        String message = "IPv4 mask format for Attribute '" + label +
            "' : <0-255>.<0-255>.<0-255>.<0-255>.\n" +
            "Also '1' bits must be contiguous starting from most significant bit";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                                    message);
    }

    /** Creates a validation error for case when the value
     *  for an IPV4 address wildcard is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param strValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPV4WildcardError(
                   String attribName, String label, String strValue)
    {
        String message = "IPv4 wildcard format for Attribute '" + label +
           "' : <0-255>.<0-255>.<0-255>.<0-255>.\n" +
           "Also '1' bits must be contiguous starting from least significant bit";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                                    message);
    }

    /** Creates a validation error for case when the value
     *  for an IPV6 address is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPV6AddressError(
            String attribName, String label, String objValue)
    {
        String message = "Invalid IPv6 Address Value for Attribute '" + label +
        "'.";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                message);
    }


    /** Creates a validation error for case when the value
     *  for an IPV6 mask is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPV6MaskError(
                            String attribName, String label, String objValue)
    {
        String message = "Invalid IPv6 Mask Value for Attribute '" + label +
        "'.";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                message);
    }


    /** Creates a validation error for case when the value
     *  for an IPV6 wildcard is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createIPV6WildcardError(
                            String attribName, String label, String objValue)
    {
        String message = "Invalid IPv6 Wildcard Value for Attribute '" + label +
        "'.";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                message);
    }


    /** Creates a validation error for case when the value
     *  for prefix-length is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createPrefixLengthError(
                            String attribName, String label, String objValue)
    {
        // The range text is fixed and does not depend on the value or the address family.
        String message = "PrefixLength range for Attribute '" + label +
            "': 0 - 32 for IPv4, 0 - 128 for IPv6";

        return new ValidationError(attribName, INVALID_MDA_TYPE,
                message);
    }

    /** Creates a validation error for case when the value 
     *  for a MAC address is incorrect
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param objValue the incorrect value assigned to the attribute
     * @return
     */
    public static ValidationError createMACAddressError(
                                            String attribName, String label, 
                                            String objValue)
    {
        String message = "MAC Address format for Attribute '" + label + 
        "' : <0-ffff>.<0-ffff>.<0-ffff>";
        
        return new ValidationError(attribName, INVALID_MDA_TYPE,
                                    message);
    }
    
    /** creates a validation error for case when the value of 
     *  an attribute does not fall within the specified range.
     * @param attribName the name of the attribute
     * @param label the label of the attribute
     * @param minValue the minimum acceptable value
     * @param maxValue the maximum acceptable value
     * @return
     */
    public static ValidationError createRangeError(
            String attribName, String label, String minValue, String maxValue)
    {
        // The bounds are strings and are printed exactly as given. Example: "1" and "4094" give
        // "Range for Attribute 'Vlan': 1 - 4094".
        String message = "Range for Attribute '" + label + 
        "': " + minValue + " - " + maxValue;
        
        return new ValidationError(attribName, OUTSIDE_RANGE, 
                                    message);
    }
    

    /** returns a string representation of 
     *  allowed values for enumerated/lov attributes
     * @param lovArray the list of values(LOVs) allowed for this attribute
     * @return
     */
    private static String getLOVsStr(Object[] lovArray)
    {
        // lovArray and each of its elements must be non-null. An empty array yields an empty
        // string, so the message ends right after "Permissible values are : ".
        StringBuffer buff = new StringBuffer();
        for(int i=0; i < lovArray.length; i++)
        {
            if(i != 0)
                buff.append(", ");
            buff.append(lovArray[i].toString());
        }
        return buff.toString();
    }
    
    /** creates a validation error for case when 
     *  another record with same primary key(values) exists in
     *  the database(table)
     * @param attribName the name of the attribute
     * @param objValue the value of the primary key attribute.
     * @param recordNum the record number in the record-set to be imported.
     * @return
     */
    public static ValidationError createDuplicateKeyError(
                      String attribName, String objValue, int recordNum)
    {
        String message = "Another record with key - " + objValue + 
        " - already exists in the table";
        
        ValidationError error = new ValidationError(attribName, DUPLICATE_KEY,
                                    message);
        // Ties the error to its row in the record set being imported; errors from other factories
        // keep -1.
        error.setRecordNumber(recordNum);                                    
        return error;
    }
    
    /** creates validation error for situation where
     *  the value for an attribute is incorrect or cannot
     *  be interpreted correctly.
     * @param attribName the name of the attribute.
     * @param reason more specific information about what is wrong with
     *               the value of the attribute.
     * @return
     */
    public static ValidationError createInvalidDataError(
            String attribName, String reason)
    {
        // reason becomes the whole detail message, with no label or prefix added.
        return new ValidationError(attribName, INVALID_DATA, 
                reason);
    }
    
    /** Creates a validation error for case when the server encounters
     *  an error from database (while importing record)
     * @param attribName the name of the attribute which caused 
     *                  server-error
     * @param errorMessage the error message from the server
     * @return
     */
    public static ValidationError createServerError(
                                String attribName, String errorMessage, int recordNum)
    {
        // errorMessage is passed through unchanged as the detail message.
        ValidationError error = new ValidationError(attribName, SERVER_SIDE_ERROR,
                                    errorMessage);
        error.setRecordNumber(recordNum);                                    
        return error;
    }

    /**
     * Builds the list-of-values message and then appends the allowed numeric range, using the same
     * code 3 as createLOVError. Example: label 'Mtu', lov {"auto"}, min 1, max 10 and value 0 give
     * "Invalid Value '0' for Attribute 'Mtu'. Permissible values are : auto or within the range of
     * 1-10". Null bounds print as "null".
     */
    public static ValidationError createLOVRangeError(
            String attribName, String label, Object[] lovArray,
                Object objMinValue, Object objMaxValue, Object objValue)
    {
        StringBuffer buffer = new StringBuffer(
                getLOVErrorMessage(attribName, label, lovArray, objValue));

        buffer.append(" or within the range of ").
            append(objMinValue).append("-").append(objMaxValue);

        return new ValidationError(attribName, OUTSIDE_LOVS,
                buffer.toString());
    }

}
