package com.cisco.hfr.mgbl.model;

/**
 *<P> Contains community field and method field
 */
public interface ICommunityMethod {

    /**
     * Only getters are declared, so the pair is read-only through this interface.
     */
    public abstract long getCommunityNo();

    public abstract String getMethod();
}
