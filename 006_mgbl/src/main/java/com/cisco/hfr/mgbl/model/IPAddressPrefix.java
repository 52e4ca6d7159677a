/*
 * Pairs an IPAddress with a prefix length, built either from separate address and prefix values or
 * from one "address/length" string. Every constructor sets the address before the prefix, because
 * the prefix's upper bound (32 or 128) depends on whether the address parsed as IPv4 or IPv6.
 * Equality compares both parts, while hashing uses only the length. cloneData copies the address
 * through IPAddress.cloneData and shares the Integer.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Immutable IPAddressPrefix.
 */
public class IPAddressPrefix implements IComplexType, Serializable {

    public static final int MAX_IPV6_PREFIX = 128;
    public static final int MAX_IPV4_PREFIX = 32;
    
    private IPAddress mIPAddress;
    private Integer mPrefixLength;
    
    private IPAddressPrefix() {}
    
    public IPAddressPrefix(String address, String prefix) throws IllegalArgumentException {
        setIPAddress(address);
        setPrefix(prefix);
    }
    
    public IPAddressPrefix(String address, Integer prefix) throws IllegalArgumentException {
        setIPAddress(address);
        setPrefix(prefix);
    }

    public IPAddressPrefix(IPAddress ipAddress, String prefix) {
        mIPAddress = ipAddress;
        setPrefix(prefix);
    }

    public IPAddressPrefix(IPAddress ipAddress, Integer prefix) {
        mIPAddress = ipAddress;
        setPrefix(prefix);
    }

    /**
     * Only this constructor range-checks the prefix; the others accept any integer, such as 200
     * for an IPv4 address.
     */
    public IPAddressPrefix(String ipAddressPrefix) throws IllegalArgumentException {
        if (ipAddressPrefix == null) {
            throw new IllegalArgumentException("Invalid IPAddressPrefix " + ipAddressPrefix);
        }
        StringTokenizer st= new StringTokenizer(ipAddressPrefix, "/");
        if (st.countTokens() != 2) {
            throw new IllegalArgumentException("Invalid IPAddressPrefix " + ipAddressPrefix);
        }
        setIPAddress(st.nextToken());
        setPrefix(st.nextToken(), true);
    }
    
    /**
     * This is the shallow clone method 
        * Objects cloned are not equal. Only the attributes values are equal.
        * </p>
     * @see com.cisco.hfr.mgbl.model.IComplexType#cloneData()
     */
    public IComplexType cloneData() {
        IPAddressPrefix addrPfx = new IPAddressPrefix();
        addrPfx.mIPAddress = (IPAddress) mIPAddress.cloneData();
        addrPfx.mPrefixLength = mPrefixLength;     
        return addrPfx;
    }
    
     public String toString() {
        return mIPAddress.toString() + "/" + mPrefixLength;
    }

    private  void setIPAddress(String address) throws IllegalArgumentException {
        mIPAddress = new IPAddress(address);
    }
    
    private void setPrefix(Integer prefix) throws IllegalArgumentException {
        setPrefix(prefix, false);
    }
    
    private void setPrefix(Integer prefix, boolean checkMaxVal) throws IllegalArgumentException {
        int maxPrefixLength = MAX_IPV4_PREFIX;
        // Reads the address type, so mIPAddress must already be set; any type other than IPv6
        // keeps the IPv4 bound.
        if (mIPAddress.getType() == IPAddress.TYPE_IPV6) {
            maxPrefixLength = MAX_IPV6_PREFIX;
        }
        int prefixLength = prefix.intValue();
        if (checkMaxVal && (prefixLength > maxPrefixLength || prefixLength < 0)) {
            throw new IllegalArgumentException("Invalid PrefixLength " + prefixLength);
        }
        mPrefixLength = prefix;
    }
    
    private void setPrefix(String prefix) throws IllegalArgumentException {
        setPrefix(prefix, false);
    }
    
    private void setPrefix(String prefix, boolean checkMaxVal) throws IllegalArgumentException {
        // A non-numeric string and the range error thrown by the Integer overload are both caught
        // here and rethrown with one message, so "abc" and "33" report alike.
        try {
            Integer prefixInt = new Integer(prefix);
            setPrefix(prefixInt, checkMaxVal);
        }
        catch (Exception e) {
            throw new IllegalArgumentException("Invalid PrefixLength " + prefix);
        }
    }
    
    public Integer getPrefixLength() {
        return mPrefixLength;
    }
    
    public IPAddress getIPAddress() {
        return mIPAddress;
    }
   
    
    /**
     * Compares two IP Address Prefixes
     * @param object The IPAddressPrefix to be compared with the current IPAddressPrefix
     * @return true if the IPAddressPrefix passed as parameter matches the current IPAddressPrefix,
     *  and false otherwise
     */
     public boolean equals(Object object){
        boolean ret = false;
        // When the held address is empty by ApplicationUtils.isEmpty, the result depends only on
        // whether the other object is empty by that same test; otherwise both the address and the
        // length must match.
        if(ApplicationUtils.isEmpty(mIPAddress)){
     	   ret = ApplicationUtils.isEmpty(object);
        }else if (object instanceof IPAddressPrefix){
     	   IPAddressPrefix ipAddrPrefix =  (IPAddressPrefix)object;
            if (ipAddrPrefix!= null && mIPAddress.equals(ipAddrPrefix.getIPAddress()) && mPrefixLength.equals(ipAddrPrefix.getPrefixLength())){
                ret = true;
            }
        }
        return ret;
     }

     /**
      * Hash code consistent with equals; derived from the prefix length only.
      * @return the hash code of this IPAddressPrefix
      */
     public int hashCode() {
        if (ApplicationUtils.isEmpty(mIPAddress) || mPrefixLength == null) {
            return 0;
        }
        return mPrefixLength.hashCode();
     }
}
