/*
 * Signals a failure to load or validate a definition. It carries a short error code, a severity,
 * and either a message, a wrapped exception or a list of validator messages. A static table maps
 * each code to a category text and falls back to the validation text for codes it does not hold.
 * getMessage prefers the validator list over the plain message when a list was given.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.HashMap;

public class DefinitionException extends Exception {
    public static final short ERR_SCHEMA_LOADING = 1000;
    public static final String ERRMSG_SCHEMA_LOADING = "Failed to load the XML schema for validation";
    public static final short ERR_INVALID_SCHEMA = 1001;
    public static final String ERRMSG_INVALID_SCHEMA = "The XML schema for validation is invalid";

    public static final short ERR_FILE_MISSING = 2000;
    public static final String ERRMSG_FILE_MISSING = "The definition file is missing";
    public static final short ERR_NOPERMISSION = 2001;
    public static final String ERRMSG_NOPERMISSION = "No permission to read the definition file";
    public static final short ERR_READ_OR_PARSE = 2002;
    public static final String ERRMSG_READ_OR_PARSE = "Fail to read or parse the definition file";
    public static final short ERR_XML_MISSING_ELEMENT = 2003;
    public static final String ERRMSG_XML_MISSING_ELEMENT = "Required element is missing in the definition file";
    public static final short ERR_XML_INVALID_ELEMENT = 2004;
    public static final String ERRMSG_XML_INVALID_ELEMENT = "Invalid element in the definition file";
    public static final short ERR_XML_MISSING_ATTRIBUTE = 2005;
    public static final String ERRMSG_XML_MISSING_ATTRIBUTE = "Required attribute is missing in the definition file";
    public static final short ERR_XML_INVALID_VALUE = 2006;
    public static final String ERRMSG_XML_INVALID_VALUE = "Invalid attribute value";
    public static final short ERR_LOAD_PREDEFINED_RECORD = 2100;
    public static final String ERRMSG_LOAD_PREDEFINED_RECORD = "Failed to load predefined record";
    public static final short ERR_INVALID_REFERENCE = 2101;
    public static final String ERRMSG_INVALID_REFERENCE = "Invalid reference to existing record or attributes";
    public static final short ERR_JOINCRITERIA = 2102;
    public static final String ERRMSG_JOINCRITERIA = "Failed to establish join criteria";
    //used for validation errors and as the fallback category
    public static final short ERR_VALIDATION = 3001;
    public static final String ERRMSG_VALIDATION = "Invalid format of the definition file";

    /**
     * Filled once in the static block and only read afterwards; keys are boxed Short, so a lookup
     * must box the code too, as getErrorCategory does.
     */
    private static HashMap mMsgMap;

    static {
        mMsgMap = new HashMap();
        mMsgMap.put(new Short(ERR_SCHEMA_LOADING), ERRMSG_SCHEMA_LOADING);
        mMsgMap.put(new Short(ERR_INVALID_SCHEMA), ERRMSG_INVALID_SCHEMA);
        mMsgMap.put(new Short(ERR_FILE_MISSING), ERRMSG_FILE_MISSING);
        mMsgMap.put(new Short(ERR_NOPERMISSION), ERRMSG_NOPERMISSION);
        mMsgMap.put(new Short(ERR_READ_OR_PARSE), ERRMSG_READ_OR_PARSE);
        mMsgMap.put(new Short(ERR_XML_MISSING_ELEMENT), ERRMSG_XML_MISSING_ELEMENT);
        mMsgMap.put(new Short(ERR_XML_INVALID_ELEMENT), ERRMSG_XML_INVALID_ELEMENT);
        mMsgMap.put(new Short(ERR_XML_MISSING_ATTRIBUTE), ERRMSG_XML_MISSING_ATTRIBUTE);
        mMsgMap.put(new Short(ERR_XML_INVALID_VALUE), ERRMSG_XML_INVALID_VALUE);
        mMsgMap.put(new Short(ERR_LOAD_PREDEFINED_RECORD), ERRMSG_LOAD_PREDEFINED_RECORD);
        mMsgMap.put(new Short(ERR_INVALID_REFERENCE), ERRMSG_INVALID_REFERENCE);
        mMsgMap.put(new Short(ERR_JOINCRITERIA), ERRMSG_JOINCRITERIA);
        mMsgMap.put(new Short(ERR_VALIDATION), ERRMSG_VALIDATION);
  
    }

    /**
     * The severity scale runs 0 FATAL, 1 SEVERE, 2 WARNING; constructors without an explicit
     * severity use SEVERE, except the wrapping one, which uses FATAL.
     */
    public static final short SEVERITY_FATAL = 0;
    public static final short SEVERITY_SEVERE = 1;
    public static final short SEVERITY_WARNING = 2;

    private short mErrCode;
    private short mSeverity;
    private ValidatorMessageList mMsgList;
    private Exception mRealException;

    public DefinitionException(short code, String msg) {
        super(msg);
        mErrCode = code;
        mSeverity = SEVERITY_SEVERE;
    }

    public DefinitionException(short code, String msg, short severity) {
        this(code, msg);
        mSeverity = severity;
    }

    /**
     * Validation form: the code is fixed to ERR_VALIDATION and the superclass message stays null,
     * so getMessage takes its text from the list.
     */
    public DefinitionException(ValidatorMessageList msgList) {
        mErrCode = ERR_VALIDATION;
        mSeverity = SEVERITY_SEVERE;
        mMsgList = msgList;
    }

    /**
     * Wrapping form: the message is the wrapped exception's getMessage, which can be null, and the
     * original stays in mRealException.
     */
    public DefinitionException(short code, Exception ex) {
        this(code, ex.getMessage(), SEVERITY_FATAL);
        mRealException = ex;
    }

    public short getErrorCode() {
        return mErrCode;
    }

    /**
     * Code 2001 gives the no-permission text, while a code missing from the table, such as 4000,
     * falls back to ERRMSG_VALIDATION.
     */
    public String getErrorCategory() {
        String msg = (String) mMsgMap.get(new Short(mErrCode));
        if (msg == null) {
            msg = ERRMSG_VALIDATION;
        }
        return msg;
    }

    public short getSeverity() {
        return mSeverity;
    }

    public ValidatorMessageList getValidatorMessageList() {
        return mMsgList;
    }

    /**
     * Overrides Throwable.getMessage, so printing or logging a list-based instance shows the
     * validator errors rather than a null message.
     */
    public String getMessage() {
        String msg = null;
        if (mMsgList != null) {
            msg = mMsgList.getValidatorMessageErrors();
        } else {
            msg = super.getMessage();
        }

        return msg;
    }
}
