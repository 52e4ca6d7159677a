package com.cisco.hfr.mgbl.ui;

/**
 * @class IClipboardObject
 * 
 * @brief The IClipboardObject interface represents a clipboard object.
 */
public interface IClipboardObject {

    /**
     * Get the type of clipboard object.
     * 
     * @return Type of clipboard object.
     */
    String getType();

    /**
     * Get the version of clipboard object.
     * 
     * @return Version of clipboard object.
     */
    String getVersion();

    /**
     * Get the data associated with the clipboardable object.
     * 
     * @return Data associated with the clipboardable object.
     */
    byte[] getData();

}
