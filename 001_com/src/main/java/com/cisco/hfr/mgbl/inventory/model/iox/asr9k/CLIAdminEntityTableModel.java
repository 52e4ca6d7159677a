/*
 * A CLI-driven admin entity table. It reports itself as the admin model, so the inherited
 * getRootObjects returns only its own root and never asks for another admin model. initialize must
 * run before customLoadInventory, because it creates the loader and root object that loading then
 * fills.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

public class CLIAdminEntityTableModel extends CLIEntityTableModel {

  private ASRCLIAdminInventoryLoader mASRInvLoader = null;

  public CLIAdminEntityTableModel(IModelManager mgr) throws ModelNotSupportedException {
    super(mgr);
  }

  protected boolean isAdminEntityTableModel() {
    return true;    
  }


  public void initialize() throws ElementException {
    try {
      mASRInvLoader = new ASRCLIAdminInventoryLoader();
      mRootObject = mASRInvLoader.createAdminObject();
    }
    catch (Exception e) {
      mLogger.writeException(e);
      // Any failure is logged and rethrown as a ModelNotInitializedException that names
      // EntityTableModel.
      throw new ModelNotInitializedException("EntityTableModel", e);
    }
  }


  protected final void customLoadInventory() throws Exception {
    mASRInvLoader.create(mRootObject,true);
    // The whole entity map is replaced by the loader's map after the admin root is populated.
    // Unlike the parent, this model does not initialise primary RPs.
    mEntityObjects = mASRInvLoader.getAllEntityObjects();
  }

}
