package com.cisco.hfr.mgbl.model;

/**
 * This class represents the message object wrapper used to send messages 
 * from ShowDataModel to the SpreadSheetModel. It contains a message 
 * type field, instances are current for Device status information vs 
 * ungraceful error handling.
 */
public class ShowModelMessage {
  /**
   * Message types.
   * For MESSAGE_TYPE_EXCEPTION the message field contains details about
   * the exception thrown
   */
  public static final short MESSAGE_TYPE_STATUSINFO = 0;
  /**
   * The constructors accept any short as the type; these values are not enforced.
   */
  public static final short MESSAGE_TYPE_ERROR = 1;
  public static final short MESSAGE_TYPE_EXCEPTION = 2;
  public static final short MESSAGE_TYPE_PREFERENCES_UPDATE = 3;

  
  private short mMessageType;
  private String mMessage;
  private String mNEName;
  
  
  /**
   * Constructor
   * @param neName NE Name to be included in the message
   * @param message message loaded with information rgd table creation
   */
  public ShowModelMessage(String neName,
    String message) 
  {
    mNEName = neName;
    mMessage = message;
    // The two-argument form always means status information; the three-argument form overwrites
    // the type after this.
    mMessageType = MESSAGE_TYPE_STATUSINFO;
  }
  
  /**
   * Constructor
   * @param neName NEname to which this message belongs
   * @param message contains actual error message
   * @param messageType could be MESSAGE_TYPE_ERROR, MESSAGE_TYPE_EXCEPTION 
   * or MESSAGE_TYPE_STATUSINFO
   */
  public ShowModelMessage(String neName,
    String message,
    short messageType){
    
    this(neName, message);
    mMessageType = messageType;
  }
  
  /**
   * ShowModelMessage(String, Exception)
   * Constructor
   * 
   * @param neName: neName:
   *          The logical router or device name
   * @param exc: (Exception)
   *          The thrown Exception
   */
  public ShowModelMessage(String neName, Exception exc) {
    // Only the exception's message is kept, which may be null. A null exc throws
    // NullPointerException.
    this(neName, exc.getMessage(), MESSAGE_TYPE_EXCEPTION);
  }
  
  /**
   * Returns the message type for this message, will be one of MESSAGE_TYPE_*
   * @return the message type for this message, will be one of MESSAGE_TYPE_*
   */
  public short getMessageType() {
    return mMessageType;
  }
  
  /**
   * Returns name of NE for which this message is intended
   * @return name of NE for which this message is intended
   */
  public String getNEName() {
    return mNEName;
  }

  /**
   * Accessor method to get the message information
   * @return message information 
   */
  public String getMessage(){
    return mMessage;
  }
}
