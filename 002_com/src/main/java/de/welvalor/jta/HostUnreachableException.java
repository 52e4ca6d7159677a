package de.welvalor.jta;

import java.io.IOException;

/**
 * This exception is thrown when the remote terminal server
 * is unreachable or some such thing.
 */
public class HostUnreachableException extends IOException {

    // Generic
    public static final String CAUSE_UNKNOWN_ERROR = "Unknown Error";

    // Login error
    public static final String CAUSE_LOGIN_ERROR = "Wrong UserName/Password combination.";

    public static final String SUGGESTION_LOGIN_ERROR = "Login with correct UserName and Password.";

    // Server error
    public static final String CAUSE_TELNET_SERVER_ERROR = "Unable to establish Telnet/SSH session.";

    public static final String SUGGESTION_TELNET_SERVER_ERROR = "Please verify connectivity and ensure that Telnet/SSH is enabled";

    // Host error
    public static final String CAUSE_HOST_ERROR = "Device unreachable.";

    public static final String SUGGESTION_HOST_ERROR = "Please verify device connectivity and configuration.";

    // Host close 
    public static final String CAUSE_HOST_CLOSE_ERROR = "Connection closed by foreign host.";

    public static final String SUGGESTION_HOST_CLOSE_ERROR = "Please verify device connectivity and configuration.";

    // Showcraft failure 
    public static final String CAUSE_SHOW_CRAFT_FAIL_ERROR = "Unable to determine which plug-in to use for this device.";

    public static final String SUGGESTION_SHOW_CRAFT_FAIL_ERROR = "Use Lite Mode to connect.";

    private String mProbableCause;

    private String mSuggestion;

    /**
     * Constructor.
     */
    public HostUnreachableException(String probableCause) {
        // Concatenating with "" turns a null cause into the text "null"; the suggestion is empty
        // rather than null.
        this("" + probableCause, "");
    }

    /**
     * Constructor.
     */
    public HostUnreachableException(String probableCause, String suggestion) {
        // Same conversion as above, so the probable cause is never a null reference.
        mProbableCause = "" + probableCause;
        // Kept as given, so a null suggestion reaches getMessage and prints as "null".
        mSuggestion = suggestion;
    }

    /**
     * Gets the probable cause of exception.
     * @return the probable cause of exception.
     */
    public String getProbableCause() {
        return mProbableCause;
    }

    /**
     * Gets the suggestion to resolve exception.
     * @return the Suggestion to resolve exception.
     */
    public String getSuggestion() {
        return mSuggestion;
    }

    /**
     * Gets the description of exception.
     * @return the description of exception.
     */
    @Override
    public String getMessage() {
        // The superclass gets no message, so this override alone supplies the text. With an empty
        // suggestion the message ends in a bare newline.
        return mProbableCause + "\n" + mSuggestion;
    }

    /**
     * Gets the description of exception.
     * @return the description of exception.
     */
    @Override
    public String toString() {
        // Prints only the message, dropping the class-name prefix Throwable adds by default.
        return getMessage();
    }

}
