package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.rackview.ui.RackViewParams;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IChassisPane;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.cwi.ShelfViewController;

/**
 * ChassisPane.java Purpose:
 * 
 * Manage layout in the chassis pane.
 * 
 */
public class ChassisPane extends GenericDesktopWindow implements IChassisPane
{

    private static ElementLogger mLogger = new ElementLogger("ChassisPane");
    private EntityTableModel mEntityModel = null;
    private IDesktop mDesktop = null;
    private IApplication mApp = null;

    /**
     * Constructs the Chassis Pane
     * 
     * @param view 
     * @param title 
     * @throws ModelNotSupportedException 
     */
    public ChassisPane(ITabbedView view, String title) throws ModelNotSupportedException
    {
        super(title, view);
        mDesktop = view.getDesktop();
        // The model is looked up once, by name, when the pane is built. The cast fails if the
        // model registered under that name is of another class.
        mEntityModel = (EntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");
    }

    /**
     * 
     * @throws Exception
     * @see com.cisco.hfr.mgbl.ui.IChassisPane#leavingPane()
     */
    public void leavingPane() throws Exception
    {
    }

    /**
     * 
     * @throws Exception
     * @see com.cisco.hfr.mgbl.ui.IChassisPane#enteringPane()
     */
    public void enteringPane() throws Exception
    {
        // The rack view is launched only while mApp is null. If a launch fails, mApp stays null,
        // so every later entry into the pane tries again.
        if (mApp == null)
        {
            invokeRackView();    
        }
    }

    /**
     * Launches the rack view application for the first shelf in the entity model.
     */
    private void invokeRackView()
    {
      // The cast throws ClassCastException if the parent's view controller is not a
      // ShelfViewController.
      ShelfViewController controller = (ShelfViewController) parent.getViewController();
      IApplicationDescriptor desc = controller.getApplicationDescriptor((short) 2001);
      // Only the first object returned is used. An empty result throws
      // ArrayIndexOutOfBoundsException when objectIDs is filled below.
      IManagedObject objects[] = mEntityModel.getObjectsByType((short) 2);
      
      String[] objectIDs = new String[1];
      objectIDs[0] = objects[0].getObjectID();
      
      IApplicationContext context = controller.createAppContext(desc, objectIDs, new RackViewParams(0.0,0.0,true, true,false ));

      // A launch exception is logged and leaves mApp null, so enteringPane launches again next
      // time.
      try {
        mApp = controller.launchApplication(desc, context, this);  
      } catch (Exception e) {
        mLogger.writeException(e);
      }
    }
    
    public void refresh() throws Exception
    {
    }

	@Override
	public void destroy() {
		// Not used
	}
}
