package com.cisco.hfr.mgbl.model;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.util.MetadataUtils;

import org.junit.Test;

/**
 * RangeEnum values, as the metadata builds them from the router's text (type 108).
 */
public class RangeEnumTest {

    @Test
    public void twoValuesWithTheSameEnumTextAreEqual() {
        Object first = MetadataUtils.createTypedValue("up", (short) 108);
        Object second = MetadataUtils.createTypedValue("up", (short) 108);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }
}
