package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.Fan;

/**
 * Model for fan components.
 * 
 */

public class IOXFan extends Fan
{

}
