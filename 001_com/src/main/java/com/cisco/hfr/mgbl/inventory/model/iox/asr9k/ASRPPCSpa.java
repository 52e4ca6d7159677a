package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.IOXSpa;

public class ASRPPCSpa extends IOXSpa {
  public ASRPPCSpa() {
    super();
  }


  // the slot ID is the part of the parent ID after its last '.'
  public String getSlotID() {
    String parentID = getParentID();
    // A parent ID without '.' is returned whole, since lastIndexOf gives -1.
    int n = parentID.lastIndexOf(".");
    return parentID.substring(n+1);
  }

  public String getModelType() {
    return ASRPPCElemConstants.getDisplaySpaType(this);
  }


}
