/*
 * Describes one validation failure: the attribute it concerns, a record number that can be set
 * after creation, a short error code from the constants below, and a detail message.
 */
package com.cisco.hfr.mgbl.vf;

public interface IValidationError {

    // Client side validation errors
    public static short INCOMPATIBLE_TYPE = 0;
    public static short INVALID_LENGTH = 1;
    public static short OUTSIDE_RANGE = 2;
    public static short OUTSIDE_LOVS = 3;
    public static short ATTRIBUTE_REQUIRED = 4;
    public static short INCORRECT_FIXED_VALUE = 5;

    // Server-side and client-side errors
    public static short INVALID_MDA_TYPE = 6;
    public static short INVALID_DATA = 7;
    public static short DUPLICATE_KEY = 8;
    public static short SERVER_SIDE_ERROR = 9;

    //Validation types
    public static int SINGLE_RECORD_VALIDATION = 0;
    /**
     * The int validation types are separate from the short error codes, so -1 and 0 here are not
     * error codes.
     */
    public static int SINGLE_ATTRIBUTE_VALIDATION = -1;

    public String getAttributeName();
    public int getRecordNumber();
    public void setRecordNumber(int lRecordNumber);
    public short getError();
    public String getDetailMessage();

}
