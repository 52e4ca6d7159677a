/*
 * Collects key-value filters one at a time and returns them as an array.
 */
package com.cisco.hfr.mgbl.model;

public interface ILoadingFilter {

  public void addFilter(IKeyValuePair filter);

  public IKeyValuePair[] getAllFilters();
}
