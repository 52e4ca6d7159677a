/*
 * Holds rules that tie the values of one set of named fields to the values of another set, usable
 * in either direction. Index 0 of keyValueStates reads the key names and writes the value names,
 * and index 1 does the reverse. addState registers each rule in both directions. synchronize reads
 * the current field values from an IKeyValuePair, takes the first rule whose pattern matches, and
 * writes that rule's other side back into the same pair.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A map where each key and value have many to many relationship. They are both symmetrical and ordered unlike
 * {@link java.util.Map} - where the (key,value) and (value,key) relationship are not symmetrical.
 * 
 */
public class BidirectionalMap implements IAutoSerdes {
    /**
     * Compared by identity. In a pattern it matches any value, and as an output it leaves the
     * target field untouched.
     */
    public static final Object DONT_CARE = new Object();

    private KeyValueStates[] keyValueStates;

    private String name;

    private ElementLogger logger;

    public BidirectionalMap(String[] keyTuple, String[] valueTuple) {
        // Names are checked here because they are later used as lookup keys in the pair; the
        // arrays themselves must be non-null or the length access throws.
        for (int i = 0; i < keyTuple.length; i++) {
            if (keyTuple[i] == null)
                throw new NullPointerException("KeyTuple values must be non-null");
        }

        for (int i = 0; i < valueTuple.length; i++) {
            if (valueTuple[i] == null)
                throw new NullPointerException("ValueTuple values must be non-null");
        }

        logger = new ElementLogger("BidirectionalMap");
        keyValueStates = new KeyValueStates[2];
        keyValueStates[0] = new KeyValueStates(keyTuple, valueTuple);
        keyValueStates[1] = new KeyValueStates(valueTuple, keyTuple);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param key
     *            {state} - pattern to match
     * @param value
     *            {stateBehaviour} - what to do if matched
     */
    public final void addState(Object[] key, Object[] value) {
        // The same two arrays serve as pattern and output, swapped between the directions, and
        // rules are tried in the order they were added.
        keyValueStates[0].addState(key, value);
        keyValueStates[1].addState(value, key);
    }

    /**
     * 
     * @param pair
     * @param direction
     *            - 0 from key to value. 1 from value to key
     */
    public final void synchronize(int direction, IKeyValuePair pair) {
        try {
            // When no rule matches, the NullPointerException from KeyValueStates is logged instead
            // of propagated, and the pair is left as it was.
            keyValueStates[direction].synchronize(pair);
        } catch (NullPointerException e) {
            logger.writeException(e);
        }
    }

    /**
     * As an output, a Pointer copies the named field from the pair at write time; as a pattern
     * element, it matches any value.
     */
    public final Object createPointer(String pointer) {
        return new Pointer(pointer);
    }

    /**
     * 
     * Not Thread Safe
     */
    private class KeyValueStates {
        private String[] keys;

        private String[] valueKeys;

        private List states;

        public KeyValueStates(String[] keys, String[] valueKeys) {
            this.keys = keys;
            this.valueKeys = valueKeys;
            states = new ArrayList();
        }

        public void addState(Object[] key, Object[] value) {
            // Pattern and output lengths must equal their name arrays, because match and
            // writeValues pair them up by position.
            if (key.length != keys.length)
                throw new IllegalArgumentException("keyState.length != keys.length. Key states is: " + unpack(key));

            if (value.length != valueKeys.length)
                throw new IllegalArgumentException("valueState.length != valuesKeys.length. Value states is:" + unpack(value));

            states.add(new StateEntry(key, value));
        }

        public void synchronize(IKeyValuePair pair) {

            Object[] kstates = lookupValues(keys, pair);

            Iterator it = states.iterator();

            if (name == null) {
                logger.writeDebugMessage("States: " + unpack(kstates));
            } else {
                logger.writeDebugMessage(name + " states: " + unpack(kstates));
            }

            // The first matching entry wins and later entries are never consulted, so more
            // specific rules must be added before broader ones.
            while (it.hasNext()) {
                StateEntry entry = (StateEntry) it.next();
                if (entry.match(kstates)) {
                    entry.writeValues(valueKeys, pair);
                    return;
                }
            }

            if (name == null)
                throw new NullPointerException("No matching state for: " + unpackException(kstates));

            throw new NullPointerException("No matching state for: " + name + unpackException(kstates));
        }

        private final String unpack(Object[] values) {
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            sb.append(values[0]);
            for (int i = 1; i < values.length; i++) {
                sb.append(", ");
                sb.append(values[i]);
            }
            sb.append(")");
            return sb.toString();
        }

        private final String unpackException(Object[] values) {
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            sb.append(values[0]);
            for (int i = 1; i < values.length; i++) {
                sb.append(", ");
                sb.append(values[i]);
            }
            sb.append(")");
            return sb.toString();
        }

        private Object[] lookupValues(String[] keys, IKeyValuePair pair) {
            Object[] values = new Object[keys.length];
            for (int i = 0; i < values.length; i++) {
                Object value = pair.get(keys[i]);
                values[i] = value;
            }
            return values;
        }

        private class StateEntry {
            private Object[] keyValues;

            private Object[] values;

            public StateEntry(Object[] keyValues, Object[] values) {
                this.keyValues = keyValues;
                this.values = values;
            }

            public boolean match(Object[] match) {
                for (int i = 0; i < match.length; i++) {
                    Object target = match[i];
                    Object value = keyValues[i];
                    // Example: pattern ("up", DONT_CARE) matches current values ("up", 5) but not
                    // ("down", 5).
                    if (!equals(target, value))
                        return false;
                }
                return true;
            }

            public void writeValues(String[] keys, IKeyValuePair pair) {
                for (int i = 0; i < keys.length; i++) {
                    Object value = values[i];
                    // Skipping keeps whatever the pair already holds for this field.
                    if (value == BidirectionalMap.DONT_CARE)
                        continue;

                    if (value instanceof Pointer)
                        value = ((Pointer) value).dereference(pair);
                    pair.put(keys[i], value);
                }
            }

            private boolean equals(Object target, Object compareTo) {
                // Returns true if compareTo is DONT_CARE.
                // Pointers defer the comparison check to lookup value at runtime
                if (compareTo == null) {
                    // A null in the pattern matches only an absent or null current value.
                    return target == null;
                }

                if (compareTo == BidirectionalMap.DONT_CARE || compareTo instanceof Pointer)
                    return true;

                if (target == null)
                    return false;

                // Values are compared by their string forms, so Integer 1 matches the String "1".
                return compareTo.toString().equals(target.toString());
            }
        }
    }

    private class Pointer {
        private String key;

        public Pointer(String key) {
            this.key = key;
        }

        public Object dereference(IKeyValuePair pair) {
            // The read happens during writeValues, so it sees any field already written earlier in
            // that same loop.
            return pair.get(key);
        }
    }
}
