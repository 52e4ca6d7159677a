package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementRuntimeException;

/**
 * Represents an Agent Error. Used to report Agent specific failures.
 */

public class AgentErrorException extends ElementRuntimeException {	
    private int mErrorCode = 0;
    /**
     * Null means no message was given, so getMessage builds a generic one from the code.
     */
    private String mErrorMessage = null;

    /**
     * Construcor with an error code parameter.
     * 
     * @param errorCode
     *            the error code reported by the Agent
     */
    public AgentErrorException(int errorCode) {
        super();
        mErrorCode = errorCode;
    }

    /**
     * Constructor with an error code and a message parameter.
     * 
     * @param errorCode
     *            the error code reported by the Agent
     * @param errorMessage
     *            the error message reported by the Java model
     */
    public AgentErrorException(int errorCode, String errorMessage) {
        this(errorCode);
        mErrorMessage = errorMessage;
    }

    /**
     * 
     * @return agent error code.
     */

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * @return the error message associated with this exception. If not set, a
     *         generic message is returned.
     */

    @Override
    public String getMessage() {
        if (mErrorMessage != null) {
            return mErrorMessage;
        }
        // For example, error code 5 with no message gives "Agent Error: Error Code = 5".
        return "Agent Error: Error Code = " + mErrorCode;
    }
}
