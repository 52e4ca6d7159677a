/*
 * Show window for the fabric status table. initialize turns the launch context into a list of
 * object ID strings and stores it with setSelectedObjects. Later, createTableViewerModel builds
 * the table model from the parent desktop and whatever getSelectedObjects returns at that point,
 * under the viewer name "FabricStatusViewer" and the table name "FabricStatusTable". The selection
 * therefore has to be stored before the model is created for the model to see it.
 */
package com.cisco.hfr.mgbl.fabricstatus.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.ui.AbstractShowTableViewerModel;
import com.cisco.hfr.mgbl.ui.AbstractShowWindow;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITreeNode;

/**
 *
 * FabricStatusViewer is the show window for fabric status display.
 *
 */
public class FabricStatusViewer extends AbstractShowWindow implements IApplication {
  
  /**
   * Per-instance logger; its only use here is a debug line written when the table model is
   * created.
   */
  private ElementLogger mLogger = new ElementLogger("FabricStatusViewer");

  protected final String
  getWindowTitle()
  {
    return "Fabric Status Viewer";
  }

  protected final AbstractShowTableViewerModel
  createTableViewerModel()
  {
    mLogger.writeDebugMessage("Initializing fabric status model");
    return new FabricStatusTableViewerModel("FabricStatusViewer", "FabricStatusTable",
                                            getParentDesktop(), getSelectedObjects());
  }

  /**
   * Initialize the FabricStatusViewer.
   */
  public void 
  initialize (
    IApplicationContext context
  )
    throws ElementException 
  {
    String[] selectedObjects = null;

    // Action source 3: selection comes from object IDs rather than tree nodes
    if (context.getActionSource() == IApplicationContext.ACTION_SOURCE_APPLICATION) 
    {
      // When launched from an application, the context already supplies object IDs, so they are
      // used directly.
      selectedObjects = context.getSelectedObjectIDs();
    } 
    else 
    {
      ITreeNode[] parents = context.getSelectedTreeNodes();

      // With no selected tree nodes, selectedObjects stays null and null is passed to
      // setSelectedObjects.
      if (parents != null) 
      {
        selectedObjects = new String [parents.length];

        for (int i = 0; i < selectedObjects.length; i++) 
        {
          // Each node's user object must be an IManagedObject, otherwise the cast throws
          // ClassCastException; its object ID takes that node's place in the array.
          selectedObjects[i] =
            ((IManagedObject) parents[i].getUserObject()).getObjectID();
        }
      }
    }

    setSelectedObjects(selectedObjects);
  }
}
