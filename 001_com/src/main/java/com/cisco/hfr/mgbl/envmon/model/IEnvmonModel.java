package com.cisco.hfr.mgbl.envmon.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.HashMap;

/**
 * Env monitor model as consumers see it.
 */
public  interface IEnvmonModel extends IModel{

	/**
	 * Retrieve the LED state for nodeID
	 */
	public HashMap getLEDInfo(String nodeID[]) throws ElementException;	
}
