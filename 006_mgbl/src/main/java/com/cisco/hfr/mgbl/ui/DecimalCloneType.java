/*
 * Wraps an optional value and optional bounds as BigDecimal, each parsed from the string form of
 * the matching clone parameter, and implements arithmetic and comparison by casting the other
 * operand's value. Results are new clone types built by the factory from the result's string, so
 * this object is not modified.
 */
package com.cisco.hfr.mgbl.ui;

import java.math.BigDecimal;
import java.math.BigInteger;

public class DecimalCloneType extends GeneralCloneType {
	BigDecimal mValue = null;
	BigDecimal mMaxValue = null;
	BigDecimal mMinValue = null;    

	public DecimalCloneType(ICloneTypeParam cloneParam) { 
		super(cloneParam.getType());

		if (cloneParam.getMaxValue() != null) {
			mMaxValue = new BigDecimal(cloneParam.getMaxValue().toString());
		}
		if (cloneParam.getMinValue() != null) {
			mMinValue = new BigDecimal(cloneParam.getMinValue().toString());
		}
		if (cloneParam.getValue() != null) {
			mValue = new BigDecimal(cloneParam.getValue().toString());
		}

	}
	
	public Object getValue() {
		return mValue;
	}
    public ICloneType subtract(ICloneType st) {
    	BigDecimal val = (BigDecimal) st.getValue();
    	BigDecimal retval = mValue.subtract(val);
    	return CloneTypeFactory.instance().getCloneType(getCloneParam(retval.toString()));
    }

    public ICloneType divide(ICloneType divisor) {
    	BigDecimal div = (BigDecimal) divisor.getValue();
    	// With a rounding mode only, the quotient keeps the scale of mValue and rounds away from
    	// zero: 10 / 3 gives 4, and 1.0 / 3 gives 0.4.
    	BigDecimal retval = mValue.divide(div, BigDecimal.ROUND_UP);
    	return CloneTypeFactory.instance().getCloneType(getCloneParam(retval.toString()));
    }

    public int compareTo(ICloneType st) {
    	BigDecimal cv = (BigDecimal) st.getValue();
    	return mValue.compareTo(cv);
    }

 	public int compareIntegralValue(ICloneType st) {
    	// Unlike compareTo, this expects the other operand's value to be a BigInteger and widens
    	// it to BigDecimal before comparing.
    	BigDecimal cv = new BigDecimal((BigInteger) st.getValue());
    	return mValue.compareTo(cv);
    }
 	
    public ICloneType increment(String incVal) {
    	String retval;
    	// A null value yields a clone type built from a null string instead of throwing.
    	if (mValue == null) {
    		retval = null;
    	} else {
    		BigDecimal bigval = new BigDecimal(incVal);
    		retval = mValue.add(bigval).toString();   		
    	}
    	return CloneTypeFactory.instance().getCloneType(getCloneParam(retval));
    }
    
    public int intValue() {
    	return mValue.intValue();
    }
    
    protected Object getMaxValue() {
  		return mMaxValue;
    }
    
    protected Object getMinValue() {
    	return mMinValue;
    }
    public String toString() {
    	return mValue == null ? null : mValue.toString();
    }
 }
