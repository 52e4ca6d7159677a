package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;

/**
 * Admin configuration model on the main connection.
 */
public class CWICLIMainAdminCfgModel extends CWICLIAdminCfgModel {
  private ElementLogger mLogger = new ElementLogger("CWICLIMainAdminCfgModel");

  /**
   * Creates the model.
   * 
   * @param modelManager the model manager
   * @throws Exception if the connection cannot be obtained
   */
  public CWICLIMainAdminCfgModel(IModelManager modelManager) throws Exception {
    super(modelManager);
  }

  /**
   * The constructors probe getConnectionName(), so this override also makes MAIN the connection
   * they require; the verify connection stays ADMIN_VERIFY.
   */
  public String getConnectionName() {
    return "MAIN";
  }
}
