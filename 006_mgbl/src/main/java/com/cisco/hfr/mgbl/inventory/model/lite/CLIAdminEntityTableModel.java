/*
 * Entity table model whose single root is an admin object named after the network element, built
 * through the parent's typed-object factory.
 */
package com.cisco.hfr.mgbl.inventory.model.lite;

import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.InventoryConstants;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

public class CLIAdminEntityTableModel extends CLIEntityTableModel {

	private ElementLogger mLogger = new ElementLogger(CLIAdminEntityTableModel.class.getSimpleName());
	
	public CLIAdminEntityTableModel(IModelManager modelManager) throws ModelNotSupportedException{
		super(modelManager);
	}

	public void initialize() throws ElementException {

		try {
			// createAdminObject already catches creation errors and returns null, so this catch
			// only sees failures such as fetching the router name; the root may therefore be null
			// after a normal return.
			mRootObject = createAdminObject();
		} catch (Exception e) {
			mLogger.writeException(e);
			throw new ModelNotInitializedException("EntityTableModel", e);
		}
	}

	public IManagedObject createAdminObject(){
		ManagedObjectImpl object = null;
		String routerName = ModelManager.instance().getNetworkElementName();

		try {
			// 11 is the admin object type
			object = createTypedObject(InventoryConstants.TYPE_ADMIN, routerName, null);
		}
		catch (Exception e) {
			mLogger.writeErrorMessage("Problem creating Admin node");
			mLogger.writeException(e);
		}

		return object;
	}
	
	/**
	 * Stops the inherited getRootObjects and initialize from fetching and prepending the admin
	 * model again.
	 */
	protected boolean isAdminEntityTableModel(){
		return true;
	}
	
}
