package com.cisco.hfr.mgbl.alphanumericdisplay.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.HashMap;

/**
 *  The interface for the Alpha Numeric Display model.
 *  Clients wishing to use this model should obtain the singleton instance of this interface
 * and interact solely through this interface.
 */
public interface IAlphaNumericDisplayModel extends IModel
{
 //the return codes of setAlphaNumericDisplayInfo
	/** 
	 * CONNECTION_FAILED int
	 */
	public final static int CONNECTION_FAILED = 0;//connection terminated while trying to setAlphaNumericDisplayInfo

	/**
	 * ALPHADISPLAY_SET_FAILED int
	 */
	public final static int ALPHADISPLAY_SET_FAILED = 1;//some other error
	
	/** 
	 * SET_SUCCESSFUL int
	 */
	public final static int SET_SUCCESSFUL = 2;//alpha display set successfully
  

	/**
	 * @param objNames String[]
	 * @return alpha display information keyed by object name
	 * @throws ElementException
	 */
	public HashMap getAlphaNumericDisplayInfo(String[] objNames) throws ElementException;
	
	/**
	 * @param name String
	 * @param info IAlphaNumericDisplayInfo
	 * @return one of the return codes above
	 * @throws ElementException
	 */
	public int setAlphaNumericDisplayInfo(String name,IAlphaNumericDisplayInfo info) throws ElementException;

}
