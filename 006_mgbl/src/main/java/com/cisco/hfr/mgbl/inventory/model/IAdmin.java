package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents an Admin 
 *
 */
public interface IAdmin extends IManagedObject {
}
