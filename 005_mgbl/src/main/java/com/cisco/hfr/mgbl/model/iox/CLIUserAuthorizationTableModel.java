/*
 * Gets the user's AAA authorization info through the CLI path of AuthorizationTableModelHelper,
 * which returns a two-slot array: user group names at index 0 and a task map keyed by task ID at
 * index 1. getUserAuthorizationInfo accepts that array only when the task slot is filled, and
 * turns every failure into an ElementException.
 */
package com.cisco.hfr.mgbl.model.iox;

import com.cisco.hfr.mgbl.aaa.IUserAuthorizationTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

/**
 * This class gets all the AAA authorization info of the user.
 *
 * @see com.cisco.hfr.mgbl.model.iox.UserAuthorizationTableModel
 */
public class CLIUserAuthorizationTableModel
    implements IUserAuthorizationTableModel
{
	private ElementLogger mLogger = new ElementLogger("CLIUserAuthorizationTableModel");
	
    /**
     * Implements the IModel interface constructor.
     *
     * @param modelManager instance of the ModelManager
     *
     * @throws ModelNotSupportedException if this model is not supported by the agent.
     */
    public CLIUserAuthorizationTableModel(IModelManager modelManager)
        throws ModelNotSupportedException
    {
        
    }

    /*
     * @see com.cisco.hfr.mgbl.aaa.IUserAuthorizationTableModel#getUserAuthorizationInfo()
     */
    public Object[] getUserAuthorizationInfo()
        throws ElementException
    {
        
        try
        {
        	// The helper catches and logs its own failures, so a failed CLI query shows up here as
        	// a null slot, not as an exception.
        	Object[] returnedObjArray = AuthorizationTableModelHelper.getUserAthorizationInfoThroughCLI();
        	// Only the task slot is required; a null group slot still returns normally.
        	if (null == returnedObjArray || null == returnedObjArray[1])
        	{
                String errorMessage = "AAA authorization information could not be retrieved.";
                mLogger.writeDebugMessage(errorMessage);
                throw new ElementException(errorMessage) {};
        	} else {
        		return returnedObjArray;
        	}        	
        }
        catch (ElementException e)
        {
            mLogger.writeException(e);
            // Rethrown as is, so the ElementException raised above is logged once and is not
            // wrapped again by the handler below.
            throw e;
        }
        catch (Exception e)
        {
            String errorMessage = "Error while loading user authorization information\n" + e.getMessage();
            mLogger.writeDebugMessage(errorMessage);
            throw new ElementException(errorMessage) {};
        }        
    }//end of getUserAuthorizationInfo

    public IModelManager getModelManager()
    {
        return ModelManager.instance();
    }

    public void destroy()
    {
    }

}
