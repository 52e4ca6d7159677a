/*
 * A loader subclass that can also create the admin plane root object. It reuses the parsing and
 * the object cache of ASRCLIInventoryLoader, so the admin object is stored in the same cache as
 * the rest of the inventory.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;

public class ASRCLIAdminInventoryLoader extends ASRCLIInventoryLoader {

    private ElementLogger mLogger =
    new ElementLogger("ASRCLIAdminInventoryLoader");

    public ASRCLIAdminInventoryLoader() {
    }

	/** Creates an admin plane object
	 */
	public IManagedObject createAdminObject()
	{
		String elemName = ModelManager.instance().getNetworkElementName();
		ManagedObjectImpl adminNode = null;
		try
		{
			// Type code 11 builds an IOXAdmin whose instance is the network element name and which
			// has no parent; if this fails, the error is logged and null is returned.
			adminNode = createTypedObject((short) 11, elemName,null);
		}
		catch (Exception e) {
            mLogger.writeErrorMessage("Problem creating Admin node");
            mLogger.writeException(e);
		}
		
		return adminNode;
	}
}
