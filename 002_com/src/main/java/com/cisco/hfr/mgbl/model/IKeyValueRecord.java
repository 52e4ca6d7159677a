package com.cisco.hfr.mgbl.model;

import java.util.Set;

/**
 * This interface describes key lookup interface.
 *
 */
public interface IKeyValueRecord extends IKeyValuePair {

    /**
     * Should return all keys as a set.
     */
    public Set keySet();
 }
