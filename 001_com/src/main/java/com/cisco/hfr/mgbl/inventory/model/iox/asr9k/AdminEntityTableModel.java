/*
 * An admin-plane entity table that reuses the parent admin table model but supplies this package's
 * inventory loader and object mapper. For card descendants, it reads subslot attributes and then
 * SPA attributes into the two maps the caller passes.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.InventoryLoader;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

import java.util.HashMap;

public class AdminEntityTableModel extends
    com.cisco.hfr.mgbl.inventory.model.iox.AdminEntityTableModel {
  public AdminEntityTableModel(IModelManager modelManager) throws ModelNotSupportedException {
    super(modelManager);
    mQuerySpace = 4; 
  }


  public InventoryLoader getInventoryLoader() {
    return new ASRPPCInventoryLoader();
  }

  /**
   * Declared final, so subclasses cannot replace the mapper. Each call builds a new mapper, which
   * holds no state apart from its logger.
   */
  protected final IObjectMapper getObjectMapper() {
    return new ASRPPCObjectMapper();
  }


  /*
   * Reads the subslot and SPA attributes below a card.
   */
  protected void getCardDescendantAttributes(HashMap subslotAttrs, HashMap spaAttrs)
      throws Exception {
    getSubSlotAttributes(subslotAttrs);
    getSpaAttributes(spaAttrs);
  }


}
