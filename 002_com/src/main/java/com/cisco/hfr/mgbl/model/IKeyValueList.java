package com.cisco.hfr.mgbl.model;

/**
 * This interface describes a set of values of a particular type.
 * Each such set has a key string associated with it. A set can be
 * "anonymous" meaning that it doesn't care what key is assigned to
 * it, be "indifferent" if it doesn't want a key assigned specifically
 * or "key specific" if it requires a specific key (and may have a
 * default one equal to that value. If key is null for the key specific
 * set, the set represents all other keys that are not used.
 *
 * Types of key lists:
 *      1. Anonymous - like selectable
 *      2. Indifferent
 *      3. Key Specific - like G and GT
 */
public interface IKeyValueList
{
    /**
     * Constants for types of the value list.
     */
    public final static short TYPE_VALUES = 0;
    /**
     * getValues() is read according to getType(). These codes must stay distinct from TYPE_VALUES
     * (0) and from each other.
     */
    public final static short TYPE_BOUNDED_RANGE = 1;
    /**
     * Range with only a lower bound.
     */
    public final static short TYPE_LOWBOUND_RANGE = 2;
    /**
     * Range with only an upper bound.
     */
    public final static short TYPE_HIGHBOUND_RANGE = 3;

    /**
     * Should return the type of the value list. Types are: VALUES,
     * BOUNDED_RANGE, LOWBOUND_RANGE, HIGHBOUND RANGE.
     */
    public short getType();

    /**
     * Should return the values in the value list.
     */
    public Object[] getValues();

    /**
     * Should return the key string associated with this list
     * or null if the key string is irrelevant.
     */
    public String getKey();
}
