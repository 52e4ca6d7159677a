package com.cisco.hfr.mgbl.alphanumericdisplay.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.util.HashMap;

/**
 * Base model. The public methods only delegate to the protected Impl hooks. Without a subclass
 * override, get returns null and set returns ALPHADISPLAY_SET_FAILED.
 */
public class AlphaNumericDisplayModel implements IAlphaNumericDisplayModel
{
	
	protected ModelManager mModelManager = null;
	
	private ElementLogger mLogger = new ElementLogger("AlphaNumericDisplayModel");
	
	/** AlphaNumericDisplayModel
	 * @param modelManager IModelManager
	 * @throws Exception 
	 */
	public AlphaNumericDisplayModel(IModelManager modelManager) throws Exception
	{
		super();
		// Only the concrete ModelManager is accepted. Any other IModelManager implementation fails
		// this cast.
		mModelManager = (ModelManager)modelManager;
	}
	
	public IModelManager getModelManager()
	{
		return mModelManager;
	}

	/* Methods of the interface IAlphaNumericDisplayModel */
	public HashMap getAlphaNumericDisplayInfo(String[] names) throws ElementException
	{
		return getAlphaNumericDisplayInfoImpl(names);
	}
	
	public int setAlphaNumericDisplayInfo(String name, IAlphaNumericDisplayInfo info) throws ElementException
	{
		return setAlphaNumericDisplayInfoImpl(name, info);
	}

	/** Implementation. Subclasses should override this so the interface as a whole will work.
	 * @param names String[] - a list of the modules whose information is desired.
	 * @return HashMap - the alpha display information for each module, keyed by name.
	 */
	protected HashMap getAlphaNumericDisplayInfoImpl(String[] names) throws ElementException
	{
		// Null means no data, so callers of the public getter must handle a null map.
		return null;

	}
	
	protected int setAlphaNumericDisplayInfoImpl(String name, IAlphaNumericDisplayInfo info) throws ElementException
	{
		return ALPHADISPLAY_SET_FAILED;
	}

	/**
	 * destroy 
	 */
	public void destroy()
	{
	}

}
