/*
 * Runtime exception that carries one of three parameter error codes and the offending value, and
 * builds its message from them.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ElementRuntimeException;

public class InvalidValidationParameterException extends ElementRuntimeException {
    public static final int INVALID_MODULE_NAME = 0;

    public static final int INVALID_CLASS_NAME = 1;

    public static final int INVALID_ATTRIBUTE_NAME = 2;

    private int mErrorCode;

    private String mErrorParameter;

    public InvalidValidationParameterException(int errorCode, String errorParam) {
        mErrorCode = errorCode;
        mErrorParameter = errorParam;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * The text is chosen by the error code. For example, code 2 with "mtu" gives "Invalid
     * Attribute Name: mtu". Any other code gives an empty string.
     */
    public String getMessage() {
        String message = "";

        switch (mErrorCode) {
        case INVALID_MODULE_NAME:
            message = "Invalid Module Name: " + mErrorParameter;
            break;

        case INVALID_CLASS_NAME:
            message = "Invalid Class Name: " + mErrorParameter;
            break;

        case INVALID_ATTRIBUTE_NAME:
            message = "Invalid Attribute Name: " + mErrorParameter;
            break;
        }

        return message;
    }
}
