package com.cisco.hfr.mgbl.model;

/**
 * @class MetadataInitializationException
 * @brief The MetadataInitializationException is thrown when initialization
 *        of the model metadata caused an exception.
 */
public class MetadataInitializationException extends ElementException {
    /**
     * Constructor.
     *
     * @param message Information message contained within the exception.
     *
     */

    public MetadataInitializationException(String message) {
        // The message is passed unchanged to ElementException, so a caller that catches that base
        // type sees the same text.
        super(message);
    }
}
