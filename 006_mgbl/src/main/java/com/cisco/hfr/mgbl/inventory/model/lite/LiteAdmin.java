/*
 * Admin object type that CLI entity table models instantiate for admin entries.
 */
package com.cisco.hfr.mgbl.inventory.model.lite;

import com.cisco.hfr.mgbl.inventory.model.Admin;

public class LiteAdmin extends Admin {
	
	public LiteAdmin(){
		super();
	}

}
