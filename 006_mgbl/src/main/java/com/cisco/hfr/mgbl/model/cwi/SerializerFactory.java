package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.vf.IProperty;

/**
 * Factory for IDataTypeSerializer.
 * 
 */
public class SerializerFactory {

    private static SerializerFactory mInstance = null;
    
    /**
     * Each serializer is a single instance shared by every caller, so a serializer must not keep
     * per-call state.
     */
    private final static NodeIDSerializer nodeIdSerializer = new NodeIDSerializer();
    private final static ValueNodeIDSerializer valueNodeIdSerializer = new ValueNodeIDSerializer();
    private final static IPV4MaskSerializer ipv4maskSerializer = new IPV4MaskSerializer();
    private final static IPAddressSerializer ipAddressSerializer = new IPAddressSerializer();
    private final static IPAddressPrefixSerializer ipPrefixSerializer = new IPAddressPrefixSerializer();
    private final static PasswordSerializer pwdSerializer = new PasswordSerializer();
    private final static BasicSerializer basicSerializer = new BasicSerializer();
    
    
    private SerializerFactory() {
        super();
    }
    
    public static SerializerFactory instance() {
        if (mInstance == null) {
            mInstance = new SerializerFactory();
        }
        return mInstance;
    }

    
    /**
     * Returns a serializer instance, depending on the provided
     * IProperty.
     * @param prop The property.
     * @return The serializer, can't be NULL.
     */
    public IDataTypeSerializer getSerializerByProperty(IProperty prop) {
        
        IDataTypeSerializer serializer = null;
        switch(prop.getType()) {
        
            case 1000 : // node id
            {
                serializer = nodeIdSerializer;
                break;
            }
    
            case 1004 : // value node id
            {
                serializer = valueNodeIdSerializer;
                break;
            }
    
            case 101 : // IPv4 mask
            {
                serializer = ipv4maskSerializer;
                break;
            }
    
            case 110 : // IP address
            {
                serializer = ipAddressSerializer;
                break;
            }
    
            case 1001 : // IP address prefix
            {
                serializer = ipPrefixSerializer;
                break;
            }

            // Both password types share one serializer. PasswordSerializer then creates a
            // ProprietaryPassword only for 1002.
            case 1002 : // passwords
            case 1003 :
            {
                serializer = pwdSerializer;
                break;
            }
        
            default : {
                serializer = basicSerializer;
                break;
            }
                
        }

        return serializer;
    }
    
}
