/*
 * Clone value for IP address keys. It holds the address as a BigInteger and, when a value is
 * given, as the address string produced by IPAddressMaskValidator. Arithmetic builds new instances
 * through CloneTypeFactory with this type code and these limits. The operations expect different
 * value forms: subtract and compareTo read the other value as an address string, while divide and
 * compareIntegralValue read it as a BigInteger.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IPAddressMaskValidator;

import java.math.BigInteger;

public class IPAddressCloneType extends GeneralCloneType {

    /**
     * @param param
     * @param isIPv6
     */
    public IPAddressCloneType(ICloneTypeParam param,
                              boolean isIPv6) {
        super(param.getType());

        // Limits are parsed from their string form, so they must be decimal integers; the value
        // itself must already be a BigInteger.
        mMaxValue = new BigInteger(param.getMaxValue().toString());
        mMinValue = new BigInteger(param.getMinValue().toString());
        mIsIPv6 = isIPv6;
        // Handle a case when initializing the skeleton structure for a
        // given clone.
        if (param.getValue() != null) {
            mIntegralValue = (BigInteger) param.getValue();
            mValue =
                    IPAddressMaskValidator.bigIntToIPAddress(mIntegralValue,
                                                             mIsIPv6);
        }
    }

    @Override
    public Object getValue() {
        return mValue;
    }

    @Override
    public ICloneType subtract(ICloneType subtractVal) {

        String subVal = (String) subtractVal.getValue();
        BigInteger subBigValue =
                IPAddressMaskValidator.ipAddressToBigInt(subVal, mIsIPv6);

        // The difference is a plain integer: 10 minus 4 gives 6, wrapped as a new clone value
        // whose string is the address form of 6.
        BigInteger deltaValue = mIntegralValue.subtract(subBigValue);
        return CloneTypeFactory.instance().getCloneType(getCloneParam(deltaValue));
    }

    @Override
    public ICloneType divide(ICloneType divider) {

        BigInteger divisorVal = (BigInteger) divider.getValue();

        BigInteger dividedValue = mIntegralValue.divide(divisorVal);
        return CloneTypeFactory.instance().getCloneType(getCloneParam(dividedValue));
    }

    @Override
    public int compareTo(ICloneType compareWithVal) {
        String compWith = (String) compareWithVal.getValue();

        BigInteger compWithBigValue =
                IPAddressMaskValidator.ipAddressToBigInt(compWith, mIsIPv6);

        return mIntegralValue.compareTo(compWithBigValue);

    }

    @Override
    public int compareIntegralValue(ICloneType compareWithVal) {
        BigInteger compWithBigValue = (BigInteger) compareWithVal.getValue();
        return mIntegralValue.compareTo(compWithBigValue);
    }

    @Override
    public ICloneType increment(String incrementor) {
        // The incrementor is parsed as a decimal integer, so a value of 10 with "5" gives 15. With
        // no integral value, the factory receives a null value.
        BigInteger sumValue =null;
                if (null != mIntegralValue)
                    sumValue = mIntegralValue.add(new BigInteger(incrementor));

        return CloneTypeFactory.instance().getCloneType(getCloneParam(sumValue));
    }

    @Override
    public int intValue() {
        // BigInteger.intValue keeps only the low 32 bits, so large IPv6 values wrap.
        return mIntegralValue.intValue();
    }

    @Override
    public String toString() {
        return (mValue == null ? null : mValue.toString());
    }

    @Override
    protected Object getMaxValue() {
        return mMaxValue;
    }

    @Override
    protected Object getMinValue() {
        return mMinValue;
    }

    String mValue = null;
    BigInteger mIntegralValue = null;
    BigInteger mMaxValue = null;
    BigInteger mMinValue = null;
    boolean mIsIPv6 = false;

}
