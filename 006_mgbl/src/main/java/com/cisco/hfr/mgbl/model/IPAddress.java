package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IPAddressMaskValidator;

import java.io.Serializable;

/**
 * Immutable IPAddress.
 */
public class IPAddress implements IComplexType, Serializable {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_IPV4 = 1;
    public static final int TYPE_IPV6 = 2;
    
    /**
     * Stays TYPE_NONE only on the instance made by the private constructor; the public
     * constructors either end with IPv4 or IPv6 or throw.
     */
    private int mType = TYPE_NONE;
    private String mAddress;

    /**
     * Used only by cloneData, which sets both fields itself.
     */
    private IPAddress() {}
    
    public IPAddress(String address) throws IllegalArgumentException {
        // IPv4 is tested first, so an address that both validators accept is typed IPv4.
        if (IPAddressMaskValidator.isIPV4Address(address)) {
            mType = IPAddress.TYPE_IPV4;
            mAddress = address;
        }
        else if (IPAddressMaskValidator.isIPV6Address(address)) {
            mType = IPAddress.TYPE_IPV6;
            mAddress = address;
        }
        else {
            // createException always throws, so no half-built instance escapes.
            IPAddress.createException(address, IPAddress.TYPE_NONE);
        }
    }

    public IPAddress(String address, int type) throws IllegalArgumentException {
        this(address);
        // The requested type must match the parsed one; e.g. an IPv4 address passed with TYPE_IPV6
        // throws "is not a valid IPV6 Address".
        if (type != mType) {
            IPAddress.createException(address, type);
        }
    }
    
    /**
     * This is the shallow clone method 
        * Objects cloned are not equal. Only the attributes values are equal.
        * </p>
     * @see com.cisco.hfr.mgbl.model.IComplexType#cloneData()
     */
    public IComplexType cloneData() {
        IPAddress addr = new IPAddress();
        addr.mType = mType;
        addr.mAddress = new String(mAddress);
        return addr;
    }

    
    public String toString() {
        return mAddress;
    }
    
    public String getAddress() {
        return mAddress;
    }
    
    public int getType() {
        return mType;
    }
    
    private static void createException(String address, int type) throws IllegalArgumentException {
        String msg = address + " is not a valid ";
        switch (type) {
            case IPAddress.TYPE_IPV4:
                throw new IllegalArgumentException(msg + "IPV4 Address");
            case IPAddress.TYPE_IPV6:
                throw new IllegalArgumentException(msg + "IPV6 Address");
            default:
                throw new IllegalArgumentException(msg + "IP Address");
        }
    }
    
   /**
    * Compares two IP addresses
    * @param object The IP address to be compared with the current IP address
    * @return true if the IP address passed as parameter matches the current IP address,
    *  and false otherwise
    */
    public boolean equals(Object object){
       boolean ret = false;
       if(ApplicationUtils.isEmpty(mAddress)){
    	   ret = ApplicationUtils.isEmpty(object);
       }else if (object instanceof IPAddress){
    	   IPAddress ipAddr =  (IPAddress)object;
           // Compares the text as given, so two spellings of the same IPv6 address are not equal.
           if (ipAddr != null && mAddress.equals(ipAddr.getAddress())){
               ret = true;
           }
       }
       return ret;
    }

    public int hashCode() {
        return ApplicationUtils.isEmpty(mAddress) ? 0 : mAddress.hashCode();
    }
}
