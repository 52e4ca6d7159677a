/*
 * Picks the XML serializer for a property from its metadata type. Each kind of serializer is a
 * single static instance made when the class loads, so every caller asking for the same type gets
 * the same object and shares any state it holds. The factory is itself one instance, made on the
 * first call to instance(). Any type without its own case falls to the basic serializer, so a
 * non-null property always yields a non-null serializer.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

/**
 * Factory for IDataTypeSerializer.
 * 
 */
public class SerializerFactory {

    private static SerializerFactory mInstance = null;
    
    /**
     * These are made once and handed out on every call, never copied per request.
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
        // prop must not be null, because getType() is called on it directly. The switch only
        // routes by type; the value is read or written later by the serializer returned.
        switch(prop.getType()) {
        
            case MetadataConstants.ATTR_TYPE_NODE_ID : // node id
            {
                serializer = nodeIdSerializer;
                break;
            }
    
            case MetadataConstants.ATTR_TYPE_VALUE_NODE_ID : // value node id
            {
                serializer = valueNodeIdSerializer;
                break;
            }
    
            case MetadataConstants.ATTR_TYPE_IPV4_MASK : // IPv4 mask
            {
                serializer = ipv4maskSerializer;
                break;
            }
    
            case MetadataConstants.ATTR_TYPE_IP_ADDRESS : // IP address
            {
                serializer = ipAddressSerializer;
                break;
            }
    
            case MetadataConstants.ATTR_TYPE_IP_ADDRESS_PREFIX : // IP address prefix
            {
                serializer = ipPrefixSerializer;
                break;
            }

            // Both password types share one serializer. On load, PasswordSerializer checks the
            // property type again to choose between a proprietary and an MD5 password object.
            case MetadataConstants.ATTR_TYPE_PROPRIETARY_PWD : // passwords
            case MetadataConstants.ATTR_TYPE_MD5_PWD :
            {
                serializer = pwdSerializer;
                break;
            }
        
            // Every unlisted type lands here, which is what keeps the result from being null.
            default : {
                serializer = basicSerializer;
                break;
            }
                
        }

        return serializer;
    }
    
}
