package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.PowerSupply;

/**
 * Model for power supplies.
 * 
 */

public class IOXPowerSupply extends PowerSupply
{

}
