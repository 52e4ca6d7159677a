/*
 * Supplies the rack view with alphanumeric display and LED data by looking up other models through
 * the model manager by name and delegating to them. Display reads and writes go to the model
 * registered as AlphaNumericDisplayModel, and LED reads go to EnvmonModel. Each call fetches its
 * model afresh, and an ElementException from the lookup or delegate is logged and turned into a
 * default result instead of being thrown.
 */
package com.cisco.hfr.mgbl.rackview.model.iox;

import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayInfo;
import com.cisco.hfr.mgbl.alphanumericdisplay.model.IAlphaNumericDisplayModel;
import com.cisco.hfr.mgbl.envmon.model.IEnvmonModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.rackview.model.RackViewModel;

import java.util.HashMap;

public class IOXRackViewModel extends RackViewModel
{
    private String ALPHADISPLAY_MODELNAME = "AlphaNumericDisplayModel";

    /**
     * Kept so each call can look up its model by name at the time of the call.
     */
    private IModelManager mModelManager = null;


    private ElementLogger mLogger = new ElementLogger("IOXRackViewModel");

    public IOXRackViewModel(IModelManager modelMgr) throws Exception
    {
        super(modelMgr);
        mModelManager = modelMgr;
    }

    public HashMap getAlphaNumericDisplayInfoImpl(String []objectIDList)
    {
        // Stays null when the model cannot be loaded, so callers must handle a null map.
        HashMap rv = null;
        try
        {
            // Only ElementException is handled below; any other exception from the lookup, the
            // cast or the delegate reaches the caller.
            IAlphaNumericDisplayModel alphaModel = (IAlphaNumericDisplayModel) mModelManager.getModelByName(ALPHADISPLAY_MODELNAME);
            rv = alphaModel.getAlphaNumericDisplayInfo(objectIDList);
        }
        catch (ElementException ex)
        {
            mLogger.writeWarningMessage("Unable to load alpha display model");
            mLogger.writeException(ex);
        }


        return rv;
    }

    public HashMap getLEDInfoImpl(String []objectIDList)
    {
        HashMap rv = null;
        try
        {
            // Same lookup-and-delegate pattern as the display methods; null comes back if
            // EnvmonModel cannot be loaded.
            IEnvmonModel envModel = (IEnvmonModel) mModelManager.getModelByName("EnvmonModel");
            rv = envModel.getLEDInfo(objectIDList);
        }
        catch (ElementException ex)
        {
            mLogger.writeWarningMessage("Unable to load envmon model");
            mLogger.writeException(ex);
        }

        return rv;
    }

    public int setAlphaNumericDisplayInfoImpl(String objectID, IAlphaNumericDisplayInfo alphaDisplayInfo)
    {
        // Returned unchanged when the lookup throws, so a caller sees the failure code instead of
        // an exception.
        int rv = 1; // set failed
        try
        {
            IAlphaNumericDisplayModel alphaModel = (IAlphaNumericDisplayModel) mModelManager.getModelByName(ALPHADISPLAY_MODELNAME);
            rv = alphaModel.setAlphaNumericDisplayInfo(objectID, alphaDisplayInfo);
        }
        catch (ElementException ex)
        {
            mLogger.writeWarningMessage("Unable to load alpha display model");
            mLogger.writeException(ex);
        }

        return rv;
    }
}
