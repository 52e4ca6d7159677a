/*
 * Contract for a strategy that produces key values for several clones of a property. It supplies
 * default base and increment values, says which of them are editable, and checks an increment
 * string. It may adjust the requested clone count, then generates the list of values.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IProperty;

import java.util.ArrayList;

public interface IKeyGeneratorAlgorithm {

    public Object getDefaultBaseValue(IProperty property,
                                      Object sourceValue);

    public boolean isBaseValueEditable();

    public Object getDefaultIncrementValue(IProperty property);

    public boolean isIncrementValueEditable();

    public boolean isIncrementValueCompatible(String increment);

    public int validateCloneCount(int cloneCount,
                                  IProperty property,
                                  Object baseKeyValue,
                                  Object iterativeMask);

    public ArrayList generateValues(int cloneCount,
                                    IProperty property,
                                    Object baseValue,
                                    Object increment);
}
