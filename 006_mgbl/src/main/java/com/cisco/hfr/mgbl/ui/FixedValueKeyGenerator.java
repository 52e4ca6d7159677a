/*
 * Lazily created single instance of a key generator that gives every clone the same key value. The
 * default base value is the source value run through the clone type factory with the property's
 * type and limits, then taken in string form. The increment plays no part: it defaults to null and
 * is not editable, any increment string is accepted, and the clone count is returned unchanged.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.ArrayList;

public class FixedValueKeyGenerator implements IKeyGeneratorAlgorithm {

    private static FixedValueKeyGenerator mInstance = null;

    public static FixedValueKeyGenerator instance() {
        if (mInstance == null) {
            mInstance = new FixedValueKeyGenerator();
        }
        return mInstance;
    }

    private FixedValueKeyGenerator() {
    }

    public Object getDefaultBaseValue(IProperty property, Object sourceValue) {
        // A null source yields a null base instead of a converted value.
        return (sourceValue == null ? null :
                CloneTypeFactory.instance().getCloneType(new CloneTypeParam(property.getType(),
                                                                            property.getMaxValue(),
                                                                            property.getMinValue(),
                                                                            sourceValue)).toString());
    }

    public boolean isBaseValueEditable() {
        return true;
    }

    public Object getDefaultIncrementValue(IProperty property) {
        return null;
    }

    public boolean isIncrementValueEditable() {
        return false;
    }

    public boolean isIncrementValueCompatible(String increment) {
        return true;
    }

    public int validateCloneCount(int cloneCount,
                                  IProperty property,
                                  Object baseValue,
                                  Object increment) {
        return cloneCount;
    }

    public ArrayList generateValues(int cloneCount,
                                    IProperty property,
                                    Object baseValue,
                                    Object increment) {

        ArrayList cloneValues = null;

        // A null base gives a null list, not an empty one. Otherwise a count of 3 and a base of 10
        // give ["10", "10", "10"], and a count of 0 gives an empty list.
        if (baseValue != null) {
            cloneValues = new ArrayList();
            for (int i = 0; i < cloneCount; i++) {
                cloneValues.add(baseValue.toString());
            }
        }
        return cloneValues;
    }

    public String toString() {
        return FIXED_VALUE;
    }

    private static String FIXED_VALUE = "Fixed Value";
}
