package com.cisco.hfr.mgbl.ui;

/**
 * Clipboard object for records. 
 * The records are held as serialized bytes
 * @see IClipboardObject
 *
 */
public class RecordClipboardObject implements IClipboardObject{
    /** Type of the object */
    String mType;
    /** Version of the object  */
    String mVersion;
    /** Data */
    byte[] mData;
    /**
     * Constructor
     * @param type
     * @param version
     * @param data
     */
    public RecordClipboardObject(String type, String version, byte[] data) {

        super();
        mType=type;
        mVersion =version;
        // The array is stored as given, so later changes by the caller show through this object.
        mData=data;
    }
    /**
     * Returns te type 
     * @return type
     */
    public String getType() {
        return mType;
    }
    public String getVersion(){
        return mVersion;
    }
    
    /**
     * Returns the data
     * @return data
     */
    public byte[] getData() {
       // Returns the stored array itself; changes to it alter this clipboard object.
       return mData;
    }

}
