package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents a SFP
 * An instance of this interface would represent AMS SFP/CE/Ethernet
 * objects.
 *
 */
public interface ISFP extends IManagedObject {
}


/* end of interface ISFP */
