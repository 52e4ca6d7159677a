/*
 * Rack model with one attribute-map method whose body is empty, so calling it changes no state.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.Rack;

import java.util.HashMap;

public class IOXRack extends Rack
{

	// Intentionally ignores the given attributes.
	public void setBagAtributes(HashMap aBagAttr)throws Exception
	{
	}


}
