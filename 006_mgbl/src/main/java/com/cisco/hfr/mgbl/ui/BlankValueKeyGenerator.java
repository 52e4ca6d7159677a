/*
 * Key generator algorithm that generates nothing: it offers no default base or increment, lets
 * neither be edited, returns any clone count unchanged, accepts any increment and returns null
 * instead of a value list. One shared instance is created on the first request, and toString
 * supplies its display label.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.ArrayList;

public class BlankValueKeyGenerator implements IKeyGeneratorAlgorithm {
    private static BlankValueKeyGenerator mInstance = null;

    private static String BLANK_VALUE = "Blank Value";


    public static BlankValueKeyGenerator instance() {
        if (mInstance == null)
            mInstance = new BlankValueKeyGenerator();

        return mInstance;
    }

    private BlankValueKeyGenerator() {
    }

    public Object getDefaultBaseValue(IProperty property, Object relatedRecord) {
        return null;
    }

    public boolean isBaseValueEditable() {
        return false;
    }

    public Object getDefaultIncrementValue(IProperty property) {
        return null;
    }

    public boolean isIncrementValueEditable() {
        return false;
    }

    public int validateCloneCount(int cloneCount, IProperty property,
            Object baseValue, Object increment) {
        return cloneCount;
    }

    /**
     * If this null is stored as a key's list in the generated keys map, cloneRecords leaves that
     * key blank in every copy.
     */
    public ArrayList generateValues(int cloneCount, IProperty property,
            Object baseValue, Object increment) {
        return null;
    }

    public boolean isIncrementValueCompatible(String increment) {
        return true;
    }

    public String toString() {
        return BLANK_VALUE;
    }

}
