/*
 * Subclass of LR that adds no members of its own.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.LR;

public class IOXLR extends LR
{

}
