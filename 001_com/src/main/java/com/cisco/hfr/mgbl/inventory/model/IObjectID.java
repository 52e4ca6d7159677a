/*
 * Exposes a string object ID for any implementing type.
 */
package com.cisco.hfr.mgbl.inventory.model;

public interface IObjectID {
   public String getObjectID();
}
