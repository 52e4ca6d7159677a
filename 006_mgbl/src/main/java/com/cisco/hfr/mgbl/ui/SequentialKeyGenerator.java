/*
 * Generates sequences of clone values for a property by stepping from a base value by a fixed
 * increment in one of two directions. There are two shared instances, one for auto-increment and
 * one for auto-decrement, and each is created on first request through instance. The direction
 * chosen there fixes the default increment ("1" or "-1"), the sign rule for increments and the
 * toString label. All arithmetic is delegated to ICloneType objects from CloneTypeFactory, built
 * from the property's type and its max/min limits. A caller can cap a requested clone count with
 * validateCloneCount before producing the strings with generateValues.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

import java.util.ArrayList;

public class SequentialKeyGenerator implements IKeyGeneratorAlgorithm {
    private static SequentialKeyGenerator mAutoIncrementInstance = null;
    private static SequentialKeyGenerator mAutoDecrementInstance = null;
    
    private static String AUTO_DECREMENT = "Auto-Decrement";
    private static String DEFAULT_DECREMENT = "-1";
    private static String AUTO_INCREMENT = "Auto-Increment";
    private static String DEFAULT_INCREMENT = "1";
    
    private boolean mAutoIncrement;
    private static String ZERO = "0";
    
    /**
     * Returns the shared instance for the requested direction, creating it on the first call;
     * later calls with the same flag get that same object.
     */
    public static SequentialKeyGenerator instance(boolean autoIncrement) {
        SequentialKeyGenerator keyGeneratorInstance = null;
        
        if(autoIncrement) {
            if(mAutoIncrementInstance == null) {
                mAutoIncrementInstance = new SequentialKeyGenerator(autoIncrement);
            }
            
            keyGeneratorInstance = mAutoIncrementInstance;
        } else {
            if(mAutoDecrementInstance == null) {
                mAutoDecrementInstance = new SequentialKeyGenerator(autoIncrement);
            }
            
            keyGeneratorInstance = mAutoDecrementInstance;
        }
        
        return keyGeneratorInstance;
    }
    
    /**
     * constructor
     */
    private SequentialKeyGenerator() {
    }

    private SequentialKeyGenerator(boolean autoIncrement) {
        mAutoIncrement = autoIncrement;
    }

    /**
     * The property is not consulted; the default is the string "1" for auto-increment and "-1" for
     * auto-decrement.
     */
    public Object getDefaultIncrementValue(IProperty property) {
        Object value = null;
        
        if(mAutoIncrement) {
            value = DEFAULT_INCREMENT;
        } else {
            value = DEFAULT_DECREMENT;
        }
        
        return value;
    }

    /*
     * validate whether value is compatible for this increment algorithm or not
     * for auto-increment value is positive and for auto-decrement value is negative
     */
    public boolean isIncrementValueCompatible(String value) {
        boolean isCompatible = false;
        
        // The check looks only at a leading minus sign, so "0" is compatible only for
        // auto-increment; value must not be null, since startsWith is called on it.
        if(mAutoIncrement) {
            isCompatible = (!value.startsWith("-"));
        } else {
            isCompatible = (value.startsWith("-"));
        }
        return isCompatible;
    }

    /* 
     * get string represntation
     */
    public String toString() {
        return mAutoIncrement?AUTO_INCREMENT:AUTO_DECREMENT;
    }

    public Object getDefaultBaseValue(IProperty property, Object baseValue) {
        Object defaultBaseValue = null;
        ICloneType cloneType = null;
        
        // A missing base yields no default base value.
        if(baseValue == null) {
            defaultBaseValue = null;
        } else {
            // The base is wrapped with the property's type and max/min so the clone type makes the
            // one-step move in this generator's direction; the result is returned as a string.
            cloneType = CloneTypeFactory.instance().getCloneType(new CloneTypeParam(property.getType(), property.getMaxValue(), property.getMinValue(), baseValue));
            
            if(mAutoIncrement) {
                defaultBaseValue = cloneType.increment(DEFAULT_INCREMENT).toString();
            } else {
                defaultBaseValue = cloneType.increment(DEFAULT_DECREMENT).toString();
            }
        }
        
        return defaultBaseValue;
    }

    /* 
     * for sequential increment algorithm base value is an editable value
     */
    public boolean isBaseValueEditable() {
        return true;
    }
    
    /* 
     * for sequential increment algorithm increment value is an editable value
     */
    public boolean isIncrementValueEditable() {
        return true;
    }
    
    /* 
     * validate clone count - for sequential increment we need to check whether final value
     * will be within valid range or not.
     */
    public int validateCloneCount(int clones, IProperty property, Object baseValue, Object incrementValue) {
        ICloneType valueCloneType = null;
        ICloneType valueRangeLimitCloneType = null;
        ICloneType valueIntervalCloneType = null;
        ICloneType valuesCoveredCloneType = null;
        ICloneType defaultIncrementCloneType = null;
        ICloneType decrementDeFaultIncrementType = null;
        ICloneType baseValueLimitCloneType = null;
        int validatedCloneCount = clones;
        
        // With no base, or an increment equal to the string "0", the requested count is returned
        // unchanged; otherwise incrementValue must be non-null, since its sign is read below.
        if(!(baseValue == null || (incrementValue!= null && incrementValue.equals(ZERO)))){
            valueCloneType = CloneTypeFactory.instance().getCloneType(new CloneTypeParam(property.getType(), property.getMaxValue(), property.getMinValue(), baseValue));
            // The increment and the requested count are wrapped as longs over the full long range
            // so they can take part in clone-type arithmetic.
            valueRangeLimitCloneType = CloneTypeFactory.instance().getCloneType(new CloneTypeParam(MetadataConstants.ATTR_TYPE_LONG, 
                            String.valueOf(Long.MAX_VALUE), 
                            String.valueOf(Long.MIN_VALUE), 
                            incrementValue));
            
            valueIntervalCloneType = CloneTypeFactory.instance().getCloneType(new CloneTypeParam(MetadataConstants.ATTR_TYPE_LONG, 
                            String.valueOf(Long.MAX_VALUE), 
                            String.valueOf(Long.MIN_VALUE), 
                            String.valueOf(clones)));
                            
            // The limit is taken on the side the increment points to (a non-negative increment
            // passes true), and the base is stepped one unit against this generator's direction;
            // their difference divided by the increment is how many values fit.
            baseValueLimitCloneType = valueCloneType.getBoundValue(!((incrementValue.toString()).startsWith("-")));
            defaultIncrementCloneType = valueCloneType.increment(mAutoIncrement?DEFAULT_DECREMENT:DEFAULT_INCREMENT);
            decrementDeFaultIncrementType = baseValueLimitCloneType.subtract(defaultIncrementCloneType);
            
            // For example, auto-increment with base 5, limit 10 and increment 2: 10 minus 4 is 6,
            // divided by 2 gives 3, so a request for 5 clones is cut to 3 (5, 7, 9), while a
            // request for 2 is kept.
            valuesCoveredCloneType = decrementDeFaultIncrementType.divide(valueRangeLimitCloneType);
            
            // now check which is less valuesCoveredCloneType or valueIntervalCloneType.

            if(valuesCoveredCloneType.compareIntegralValue(valueIntervalCloneType) >= 0) {
                validatedCloneCount = clones;
            } else {
                // Too few values fit, so the count is capped at that number.
                validatedCloneCount = valuesCoveredCloneType.intValue();
            }
        }
        
        return validatedCloneCount;
    }
    
    /**
     * @param property
     * @param baseValue
     * @param clones
     * @return ArrayList of String, where each element represents one clone instance value.
     */
    public ArrayList generateValues(int clones, IProperty property, Object baseValue, Object incrementValue) {
        ICloneType cloneType = null;
        ArrayList values = new ArrayList();

        cloneType = CloneTypeFactory.instance().getCloneType(new CloneTypeParam(property.getType(), property.getMaxValue(), property.getMinValue(), baseValue));

        // Each pass records the current value as a string, then steps it by incrementValue, which
        // must be non-null; a clone count of zero or less yields an empty list.
        for(int iClone = 0; iClone < clones; iClone++) {
            values.add(cloneType.toString());
            cloneType = cloneType.increment(incrementValue.toString());
        }
        
        return values;
    }

}
