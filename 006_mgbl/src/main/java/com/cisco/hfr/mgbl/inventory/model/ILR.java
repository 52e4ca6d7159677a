package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents an LR 
 *
 */
public interface ILR extends IManagedObject {
}
