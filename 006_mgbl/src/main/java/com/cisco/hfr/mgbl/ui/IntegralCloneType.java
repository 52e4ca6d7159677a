/*
 * Wraps an integer value and optional minimum and maximum bounds as BigInteger, each parsed from
 * the toString of the matching ICloneTypeParam field, so values are not limited to the range of
 * int or long. Subtraction, division and increment compute a new BigInteger and pass its decimal
 * string to CloneTypeFactory through getCloneParam to build the resulting clone type. Comparisons
 * go straight to BigInteger.compareTo. The other operand must hold a BigInteger value, or the cast
 * fails.
 */
package com.cisco.hfr.mgbl.ui;

import java.math.BigInteger;

/**
 * @see ICloneType
 */
public class IntegralCloneType extends GeneralCloneType {

  /**
   * Stays null when the parameter carried no value; toString then returns null and increment
   * passes a null result to the factory.
   */
  BigInteger mValue = null;
  BigInteger mMaxValue = null;
  BigInteger mMinValue = null;

  public IntegralCloneType(final ICloneTypeParam ctParam) {
    super(ctParam.getType());
    if(ctParam.getMaxValue() != null) 
      mMaxValue = new BigInteger(ctParam.getMaxValue().toString());
    if(ctParam.getMinValue() != null)
      mMinValue = new BigInteger(ctParam.getMinValue().toString());
    if(ctParam.getValue() != null)
      mValue = new BigInteger(ctParam.getValue().toString());
  }


  @Override
  public Object getValue() {
    return mValue;
  }

  /**
   * @param op1
   * @return result
   */
  @Override
  public ICloneType subtract(final ICloneType op1) {
    BigInteger operator2 = (BigInteger)op1.getValue();
    BigInteger result = mValue.subtract(operator2);
    
    return (CloneTypeFactory.instance().getCloneType(getCloneParam(result.toString())));
  }

  /**
   * @param op1
   * @return result
   */
  @Override
  public ICloneType divide(final ICloneType op1) {
    BigInteger operator2 = (BigInteger)op1.getValue();
    BigInteger result = mValue.divide(operator2);

    return (CloneTypeFactory.instance().getCloneType(getCloneParam(result.toString())));
  }

  /**
   * @param op1
   * @return result
   */
  @Override
  public int compareTo(final ICloneType op1) {
    BigInteger operator2 = (BigInteger)op1.getValue();
    // Negative, zero or positive as this value is below, equal to or above the operand's value.
    return mValue.compareTo(operator2);
  }

  /**
   * @param op1
   * @return result
   */
  @Override
  public int compareIntegralValue(final ICloneType op1) {
    return (this.compareTo(op1));
  }

  /**
   * Increment the underlying clone type by incValue.
   * @param incValue
   * @return
   */
  @Override
  public ICloneType increment(final String incValue) {
    String result = null;
    if(mValue != null) {
      // Example: mValue 5 and incValue "3" give 8, which reaches the factory as the string "8".
      BigInteger incr = new BigInteger(incValue);
      BigInteger intResult = mValue.add(incr);
      result = intResult.toString();
    }
    
    ICloneType changedCloneType = CloneTypeFactory.instance().getCloneType(getCloneParam(result)); 
    if(this.isBoundaryCrossed(changedCloneType)) {
      // Do not wrap the value around for fields such as age.
      // Instead revert the value back to the orignal value.
      changedCloneType = this;
    }
    return changedCloneType;
  }

  /**
   *
   * @return
   */
  @Override
  public int intValue() {
    return mValue.intValue();
  }

  @Override
  public String toString() {
    return mValue == null ? null : mValue.toString();
  }

  @Override
  protected  Object getMaxValue() {
    return this.mMaxValue;
  }

  @Override
  protected  Object getMinValue() {
    return mMinValue;
  }
}
