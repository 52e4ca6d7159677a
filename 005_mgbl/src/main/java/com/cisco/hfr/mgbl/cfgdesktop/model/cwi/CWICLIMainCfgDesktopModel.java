package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;

/**
 * Configuration model on the main connection.
 */
public class CWICLIMainCfgDesktopModel extends CWICLICfgDesktopModel {
  private ElementLogger mLogger = new ElementLogger("CWICLIMainCfgDesktopModel");

  /**
   * Creates the model.
   * 
   * @param modelManager the model manager
   * @throws Exception if the connection cannot be obtained
   */
  public CWICLIMainCfgDesktopModel(IModelManager modelManager) throws Exception {
    super(modelManager);
  }

  /**
   * The constructor probes getConnectionName(), so this override also makes MAIN the connection it
   * requires; syntax checks stay on VERIFY.
   */
  public String getConnectionName() {
    return "MAIN";
  }
}
