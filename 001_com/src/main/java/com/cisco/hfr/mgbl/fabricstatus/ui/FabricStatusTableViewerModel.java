/*
 * Table model for the fabric status view. It takes its column names from the prototype record of
 * the data model registered under "FabricStatusShowDataModel", which it looks up again through the
 * ModelManager singleton on each call instead of keeping it.
 */
package com.cisco.hfr.mgbl.fabricstatus.ui;

import com.cisco.hfr.mgbl.model.IShowDataModel;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.AbstractShowTableViewerModel;
import com.cisco.hfr.mgbl.ui.IDesktop;

/**
 *
 * FabricStatusTableViewerModel extends the AbstractShowTableViewerModel for fabric
 * status display.
 *
 */
public class FabricStatusTableViewerModel extends AbstractShowTableViewerModel {
  
  //**********************************************************************************

  public
  FabricStatusTableViewerModel (
    String  viewerName,
    String  tableName,
    IDesktop  desktop,
    String[]  parentNodes
  ) 
  {
    super(viewerName, tableName, desktop, parentNodes);
  }

  //**********************************************************************************

  protected final String[]
  getAllColumnNames () 
  {
    // If the lookup failed, getShowDataModel returns null and this line throws
    // NullPointerException.
    return getShowDataModel().getPrototypeData().getAllAttributeNames();
  }
  

  protected final IShowDataModel
  getShowDataModel()
  {
    IShowDataModel  model = null;
    
    try
    {
      // Any exception during lookup or the cast is printed, and null is returned in its place.
      model = (IShowDataModel)ModelManager.instance().getModelByName("FabricStatusShowDataModel");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return model;
  }
}
