/*
 * A rack entity that fills its descriptive attributes from a map of attribute name to string value
 * and classifies itself by model name. setBagAtributes copies the map into the inherited entity
 * attributes and then recomputes the inherited rack type. Each attribute update therefore also
 * refreshes the rack type.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.EntityAttributesImpl;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXRack;
import com.cisco.hfr.mgbl.model.ElementLogger;

import java.util.HashMap;

public class ASRPPCRack extends IOXRack {
  private ElementLogger mLogger = new ElementLogger("ASRPPCRack");

  private static final String PID_ASR9010 = "ASR-9010";
  private static final String PID_ASR9006 = "ASR-9006";

  public static final String RACK_TYPE_UNKNOWN = "UNKNOWN";
  public static final String RACK_TYPE_ASR9010 = "ASR9010";
  public static final String RACK_TYPE_ASR9006 = "ASR9006";

  public ASRPPCRack() {
    super();
  }

  /**
   * The attributes object is created on the first call and re-initialised on later calls. Missing
   * keys pass null. IsFieldReplaceableUnit becomes true only for the text "true" in any letter
   * case, false for any other text, and null when absent.
   */
  public void setBagAtributes(HashMap attrs) throws Exception {
    String strIsFieldReplaceableUnit = (String)attrs.get("IsFieldReplaceableUnit");
    if (null == mEntityAttributes) {
      mEntityAttributes = new EntityAttributesImpl();
    }
    mEntityAttributes.initialize((String)attrs.get("Description"),
        (String)attrs.get("VendorType"), (String)attrs.get("Name"), (String)attrs
            .get("SoftwareRevision"), (String)attrs.get("FirmwareRevision"), (String)attrs
            .get("HardwareRevision"), (String)attrs.get("SerialNumber"), (String)attrs
            .get("ManufacturerName"), (String)attrs.get("ModelName"), (String)attrs.get("Alias"),
        (String)attrs.get("AssetIdentification"),
        (strIsFieldReplaceableUnit != null ? new Boolean(strIsFieldReplaceableUnit) : null));
    setRackType();
  }

  // ===================PRIVATE===================
  private void setRackType() {
    // Resets to UNKNOWN first, so a model name matching neither ID clears an earlier type.
    // Matching is by substring, with ASR-9010 tested before ASR-9006. For example, a model name
    // containing ASR-9006 gives ASR9006.
    mRackType = ASRPPCRack.RACK_TYPE_UNKNOWN;
    String modelName = getModelName();
    if (null != modelName) {
      if (modelName.indexOf(PID_ASR9010) != -1) {
        mRackType = ASRPPCRack.RACK_TYPE_ASR9010;
      }
      else if (modelName.indexOf(PID_ASR9006) != -1) {
        mRackType = ASRPPCRack.RACK_TYPE_ASR9006;
      }
    }
    mLogger.writeDebugMessage("The rack type is " + mRackType);
  }

}
