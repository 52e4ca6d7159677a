/*
 * Holds a fixed value taken from a clone-type parameter and treats it as non-numeric. Arithmetic
 * and increment return the same object, comparisons and intValue give 0, and both minimum and
 * maximum report the held value.
 */
package com.cisco.hfr.mgbl.ui;

public class DefaultCloneType extends GeneralCloneType {

    Object mValue = null;
    
    public DefaultCloneType(ICloneTypeParam param) {
      super(param.getType());
      
      mValue = param.getValue();

    }//DefaultCloneType

    @Override
    public Object getValue() {
      return mValue;
    }
    
    public ICloneType subtract(ICloneType param) {
      return this;
    }

    public ICloneType divide(ICloneType param) {
      return this;
    }

    public int compareTo(ICloneType compareValue) {
      return 0;
    }

    public int compareIntegralValue(ICloneType compareVal) {
      return 0;
    }

    public ICloneType increment(String increment) {
      return this;
    }

    public int intValue() {
      return 0;
    }
    
    @Override
    public String toString() {      
      // A null value yields a null string rather than the text "null".
      return mValue != null ? mValue.toString() : null; 
    }
  
    @Override
    protected Object getMaxValue(){
      return mValue;
    }
    
    @Override
    protected Object getMinValue() {
      return mValue;
    }

}//class DefaultCloneType
