/*
 * Logical router object type that CLIEntityTableModel instantiates for its root.
 */
package com.cisco.hfr.mgbl.inventory.model.lite;

import com.cisco.hfr.mgbl.inventory.model.LR;

public class LiteLR extends LR {

	public LiteLR(){
		super();
	}
}
