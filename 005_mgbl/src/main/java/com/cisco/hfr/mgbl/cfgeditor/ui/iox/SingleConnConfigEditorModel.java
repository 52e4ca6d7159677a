/*
 * Behaves as ConfigEditorModel, inheriting every table and flag, except that it reports syntax
 * checking as unsupported.
 */
package com.cisco.hfr.mgbl.cfgeditor.ui.iox;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;

public class SingleConnConfigEditorModel extends ConfigEditorModel {
  private static ElementLogger sLogger = new ElementLogger("SingleConnConfigEditorModel");

  public SingleConnConfigEditorModel(IModelManager mgr) throws Exception {
    super(mgr);
  }

  public boolean supportsSyntaxCheck() {
    return false;
  }
}
