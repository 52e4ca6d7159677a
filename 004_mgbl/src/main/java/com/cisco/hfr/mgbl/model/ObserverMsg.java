/*
 * Message handed to observers. It carries a type code plus either an arbitrary object or a byte
 * buffer with a separate length. The type code is sorted by range: values 101 to 200 are warnings,
 * values above 200 are errors, and any other value, such as 0 or 50, is neither.
 * getMsgFromScriptOutput turns a script's numeric message code and text into a byte message.
 */
package com.cisco.hfr.mgbl.model;

public class ObserverMsg
{
    //standard connection
    public final static int MSGTYPE_OUTPUTDATA = 0;

    //scripting
    public final static int MSGTYPE_SCRIPT_UNKNOWN = 1;
    public final static int MSGTYPE_SCRIPTDATA = 2;
    public final static int MSGTYPE_SCRIPT_SENDCLI = 3;
    public final static int MSGTYPE_SCRIPT_SENDXML = 4;
    public final static int MSGTYPE_SCRIPT_EXIT = 5;
    

    //shutdown message for script connection
    public final static int MSGTYPE_SHUTDOWN = 50;
    


    //warnings (101-200)
    public final static int MSGTYPE_WARNING = 101;


    //errors (errors > 200 )
    public final static int MSGTYPE_LAUNCH_ERROR = 201;
    public final static int MSGTYPE_STDOUT_READ_ERROR = 202;
    public final static int MSGTYPE_STDERR_READ_ERROR = 203;
    public final static int MSGTYPE_STDIN_WRITE_ERROR = 204;
    public final static int MSGTYPE_SHUTDOWN_ERROR = 205;
    public final static int MSGTYPE_GENERAL_ERROR = 206;
    public final static int MSGTYPE_STDERR_ERROR = 207;

    //from scripting
    public final static int MSGTYPE_SCRIPT_ERROR = 208;

    //script produced invalid data to send to NE
    public final static int MSGTYPE_INVALID_SCRIPTDATA_ERROR = 209;



    private byte[] mData = null;
    private int mDataLength = 0; //helps if storage buffer is > data added
    private int mMsgType;
    private Object mMsgObject = null;


    /**
     * Leaves mData null and mDataLength 0. Only the byte constructor sets those two, and only this
     * constructor sets mMsgObject.
     */
    public ObserverMsg(int msgType, Object msgObject)
    {
        mMsgType = msgType;
        mMsgObject = msgObject;
    }

    
    public ObserverMsg(int msgType, byte[] data, int dataLength)
    {
        mMsgType = msgType;
        mData = data;
        mDataLength = dataLength;

    }

    public int getMsgType()
    {
        return mMsgType;
    }

    public byte[] getData()
    {
        return mData;
    }

    public int getDataLength()
    {
        return mDataLength;
    }

    public Object getMsgObject()
    {
        return mMsgObject;
    }

    public boolean isUngracefulErrorType()
    {
        // Every error code except 208 counts as ungraceful. For example, 206 counts, 208 does not,
        // and warnings never count.
        return isErrorType() && mMsgType != MSGTYPE_SCRIPT_ERROR;
    }


    public boolean isErrorType()
    {
        // Any code above 200 is an error, even one not declared here such as 250.
        return mMsgType > 200;
    }

    public boolean isWarningType()
    {
        return mMsgType > 100 &&
               mMsgType <= 200;
    }

    public static ObserverMsg getMsgFromScriptOutput( int scriptMsgType, String data )
    {
        //map the messages
        int msgType = MSGTYPE_SCRIPT_UNKNOWN;

        // Script codes 0 to 4 map to the script constants, and any other value keeps
        // MSGTYPE_SCRIPT_UNKNOWN. For example, code 3 becomes 208, which is an error but not an
        // ungraceful one.
        switch( scriptMsgType )
        {
            case 0: msgType = ObserverMsg.MSGTYPE_SCRIPTDATA;
                    break;
            case 1: msgType = ObserverMsg.MSGTYPE_SCRIPT_SENDCLI;
                    break;
            case 2: msgType = ObserverMsg.MSGTYPE_SCRIPT_SENDXML;
                    break;
            case 3: msgType = ObserverMsg.MSGTYPE_SCRIPT_ERROR;
                    break;
            case 4: msgType = ObserverMsg.MSGTYPE_SCRIPT_EXIT;
                    break;
            default: break;
        }

        // The length is the byte count of the data encoded in the default charset.
        // Null data throws NullPointerException.
        byte[] bytes = data.getBytes();
        return new ObserverMsg( msgType,
                                bytes,
                                bytes.length );
    }
}
