package com.cisco.hfr.mgbl.tshoot.ui;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.tshoot.model.ITestContext;
import com.cisco.hfr.mgbl.tshoot.model.TestContext;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindow;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import javax.swing.JFrame;

/**
 * Shows the troubleshooter as a modal dialog for the node behind the first selected object. Every
 * window getter opens that dialog and returns null.
 */
public class TestApplication implements IApplication 
{
	//*******************************************************************************
	// Static Variables
	//*******************************************************************************
	private static DesktopLogger mLogger = new DesktopLogger("Troubleshooter");
	private static final String TROUBLESHOOTER_TITLE = "ACT Troubleshooter";
	
	//*******************************************************************************
	// Member Variables
	//*******************************************************************************
	private INEModelManager mModelManager;
	private boolean mIsExternal = false; 

	private ITestContext ctx = new TestContext();
    
	//*******************************************************************************
	// IApplication Implementation
	//*******************************************************************************
	/**
	 * Initializes the application from the given context.
	 * It also initializes a reference to the NEModelManager of the selected node.
	 * 
	 * @param context The context holding the ids of the selected managed objects
	 * on which this application is invoked.
	 */
	public void initialize (IApplicationContext context) throws ElementException
	{
		mIsExternal = context.getApplicationDescriptor().getIsExternalWindow();
		
		// Only the first selected id is used; a null id array gives a null recipient.
		String recipient = getHostnameFromSelectedNodes(context.getSelectedObjectIDs());
         
		try
		{
			mModelManager = (INEModelManager) ObjectManager.instance().getModelManager (recipient);
		}
		catch (Exception tEx)
		{
			// Any failure in the lookup is rethrown as an ElementException that carries only the
			// message; the cause and its stack trace are not kept.
			throw new ElementException (tEx.getMessage()) {};
		}
	}

	
	/**
	 * Get the LR name of the first selected node.
	 * 
	 * @param ids the ids of the selected nodes
	 * @return the LR name taken from the first id, or null if there are no ids
	 */
	private static final String getHostnameFromSelectedNodes (String[] ids)
	{
		if (ids != null)
		{
			// A non-null array must hold at least one id, otherwise ids[0] throws
			// ArrayIndexOutOfBoundsException.
			return (ObjectIDUtils.getLRNameFromID (ids[0]));
		}
		return null;
	}

	/**
	 * Requires initialize() to have run, because mModelManager is read here. Each call sets the
	 * context properties again.
	 */
	public void initializeUI()  
	{
		IConnectionParams connParams = mModelManager.getConnectionParams();
		ctx.setLauchingContext(4);
		ctx.setProperty("Connection Params", connParams);
		ctx.setProperty("XML Agent Name", "XMLAgent");
		ctx.setProperty("Naming Service Proc Name", "XMLAgentServer");
		ctx.setProperty("XML Agent Proc Name", "XMLAgent");
		ctx.setProperty("TTY Agent Proc Name", "xml_tty_agent");
		ctx.setProperty("HTTP Server Doc Key", "index.html");
        // Let the framework fill in the connection test settings
		FrameworkUtils.getConnectionTestContext(ctx, connParams);
    }
	
	public String getTitle()
	{
		IConnectionParams connParams = mModelManager.getConnectionParams();
		return TROUBLESHOOTER_TITLE + " : " + connParams.getNetworkElementName();
	}
	

	public void invoke (short csnCommand, IApplicationContext context) throws ElementException 
	{
		// No command has a case, so every command is ignored.
		switch (csnCommand)
		{
		default :
            break;
		}
	}

	
	//*******************************************************************************
	// Window creation
	//*******************************************************************************
	/**
	 * Shows the modal troubleshooter dialog.
	 *  
	 * @return always null.
	 */
	public IDesktopWindow getApplicationWindow()
	{
		// The context is rebuilt each time the window is requested.
		initializeUI();

        try
        {
            TestDialog jd = new TestDialog((JFrame)null, TROUBLESHOOTER_TITLE, ctx);    
            jd.setTestContext(ctx);
            jd.setTitle(getTitle());
            // The dialog is modal, so this call blocks until it closes. The method returns only
            // after that, and always returns null.
            jd.show();
        }
        catch (IllegalArgumentException e)
        {
            // Errors raised while building the dialog are logged and shown to the user instead of
            // being propagated.
            mLogger.writeException (e);
            MessageDialog.errorDialog(null, e.getMessage());
        }

        return null;
	}
	
	public IDesktopWindow getApplicationWindow(IDesktop desktop)
	{
		return getApplicationWindow();
	}
	
	public IDesktopWindow getApplicationWindowExternal()
	{
		return getApplicationWindow();
	}
	
	public IDesktopWindow getApplicationWindowInternal()
	{
		return getApplicationWindow();
	}
	
	public IDesktopWindow getApplicationWindow(IDesktop desktop, IDesktopWindowController controller)
	{
		return getApplicationWindow();
	}
}
