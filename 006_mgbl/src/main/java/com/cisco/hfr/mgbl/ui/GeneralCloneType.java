/*
 * Base for typed clone values. It stores the key type code and relies on subclasses for their max
 * and min limits. getCloneParam and getBoundValue pass those limits on to CloneTypeFactory, so new
 * values and bounds share the same type and limits.
 */
package com.cisco.hfr.mgbl.ui;

public abstract class GeneralCloneType implements ICloneType {

    public GeneralCloneType(int keyType) {
        mKeyType = keyType;
    }

    public int getType() {
        return mKeyType;
    }

    protected ICloneTypeParam getCloneParam(Object value) {
        return new CloneTypeParam(getType(), getMaxValue(), getMinValue(),
                                  value);
    }

    /**
     * True when the value lies above the upper bound or below the lower bound; a value equal to
     * either bound does not count as crossed.
     */
    protected boolean isBoundaryCrossed(ICloneType cloneTypeValue) {
        // Lower and Upper limits crossed ???
        if (getBoundaryComparison(cloneTypeValue, true)) {
            return true;
        }
        if (getBoundaryComparison(cloneTypeValue, false)) {
            return true;
        }
        return false;
    }

    private boolean getBoundaryComparison(ICloneType cloneTypeValue,
                                          boolean upperBound) {
        // Matches compareTo results of exactly 1 or -1, so it depends on compareTo returning those
        // values rather than any positive or negative number.
        int comparison = (upperBound ? 1 : -1);
        if (cloneTypeValue.compareTo(getBoundValue(upperBound)) == comparison) {
            return true;
        }
        return false;
    }

    public ICloneType getBoundValue(boolean upperBound) {
        return CloneTypeFactory.instance().getBoundValue(getType(),
                                                         getMaxValue(),
                                                         getMinValue(),
                                                         upperBound);
    }

    protected abstract Object getMaxValue();

    protected abstract Object getMinValue();

    private int mKeyType = -1;
}
