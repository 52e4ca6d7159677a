/*
 * Provides a base environment-monitor model tied to a ModelManager. getLEDInfo hands off to the
 * protected getLEDInfoImpl, which subclasses can override.
 */
package com.cisco.hfr.mgbl.envmon.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.HashMap;

public  class EnvmonModel implements IEnvmonModel {

	protected ModelManager mModelManager =null;
	private ElementLogger mLogger = new ElementLogger("EnvmonModel");

	public EnvmonModel(IModelManager manager) throws Exception {
		// The cast throws ClassCastException unless the manager is a ModelManager.
		mModelManager = (ModelManager)manager;
	}
	public IModelManager getModelManager()
	{
		return mModelManager;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.envmon.model.IEnvmonModel#getLEDInfo(java.lang.String[])
	 */
	public HashMap getLEDInfo(String[] nodeIds) throws ElementException {
		return getLEDInfoImpl(nodeIds);		
	}
	/**
	 * This base version returns null for any input, so callers of getLEDInfo get null unless a
	 * subclass overrides it.
	 */
	protected HashMap getLEDInfoImpl(String nodeIds[]) throws ElementException{
		return null;		
	}

	/**
	 * Holds no resources here, so there is nothing to release.
	 */
	public void destroy() {
	}
}
