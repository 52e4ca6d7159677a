package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindow;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The DesktopWindow class.
 */
public abstract class DesktopWindow implements IDesktopWindowController
{

    /*------------------------------------------------
     * START OF CONSTANT DECLARATION
     *------------------------------------------------*/
    protected static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);

    /*------------------------------------------------
     * START OF CLASS VARIABLE DECLARATION
     *------------------------------------------------*/
    private String mTitle = null;

    /**
     * <p>
     * Proxy for the DesktopWindow.
     * </p>
     */
    protected IDesktopWindowController dwProxy = null;

    /**
     * <p>
     * boolean to indicate the external window.
     * </p>
     */
    private boolean mIsExternal = false;

    /******************************************************************************************
     *                                 ATTRIBUTE METHODS
     ******************************************************************************************/
    /**
     * <p>
     * Setter for Proxy.
     * </p>
     * 
     * @param aDW AbstractDesktopWindow
     */
    protected void setDWProxy(IDesktopWindowController aDW)
    {
        // A previous proxy is destroyed before being replaced.
        if (dwProxy != null)
        {
            dwProxy.destroy();
        }
        dwProxy = aDW;
        // The proxy is cast to Component, so every controller passed here must also be a
        // Component.
        SShManager.getInstance().setUI((Component) aDW, true);
    }

    /**
     * <p>
     * Getter for Proxy.
     * </p>
     * 
     * @return AbstractDesktopWindow
     */
    protected IDesktopWindowController getDWProxy()
    {
        return dwProxy;
    }

    /******************************************************************************************
     *                                 CONSTRUCTOR(S)
     ******************************************************************************************/

    /**
     * Constructor.
     */
    public DesktopWindow()
    {

    }

    /**
     * Constructor.
     * 
     * @param aTitle Title of the desktop
     */
    public DesktopWindow(String aTitle)
    {
        mTitle = aTitle;
    }

    /**
     * Constructor.
     * 
     * @param aTitle Title of the desktop
     * @param aInternal Internal flag(true/false), not used
     */
    public DesktopWindow(String aTitle, boolean aInternal)
    {
        // aInternal is ignored, so this behaves like the one-argument constructor.
        this(aTitle);
    }

    /**
     * Set the context.
     * 
     * @param aAppContext IApplicationContext
     */
    public void setApplicationContext(IApplicationContext aAppContext)
    {
        // Like most delegating methods here, this throws NullPointerException if no proxy has been
        // set yet.
        getDWProxy().setApplicationContext(aAppContext);
    }

    /**
     * Get the context.
     * 
     * @return aAppContext IApplicationContext
     */
    public IApplicationContext getApplicationContext()
    {
        return getDWProxy().getApplicationContext();
    }

    /**
     * Set the view controller.
     * 
     * @param aViewController
     */
    public void setViewController(IViewController aViewController)
    {
        getDWProxy().setViewController(aViewController);
    }

    /**
     * Get the view controller.
     * 
     * @return aViewController
     */
    public IViewController getViewController()
    {
        return getDWProxy().getViewController();
    }

    /**
     * Set the application descriptor.
     * 
     * @param aAppDesc
     */
    public void setApplicationDescriptor(IApplicationDescriptor aAppDesc)
    {
        getDWProxy().setApplicationDescriptor(aAppDesc);
    }

    /**
     * Get the application descriptor.
     * 
     * @return aAppDesc
     */
    public IApplicationDescriptor getApplicationDescriptor()
    {
        return getDWProxy().getApplicationDescriptor();
    }

    /**
     * <p>
     * Set the window id to be seen in the list of windows.
     * </p>
     * 
     * @param aWinID is the id of the window (by convention <ClassName>#<PerInstanceSeqID>
     */
    public final void setWindowID(String aWinID)
    {
        getDWProxy().setWindowID(aWinID);
    }

    /**
     * <p>
     * Returns the window ID.
     * </p>
     * 
     * @return is the id of the window (by convention <ClassName>#<PerInstanceSeqID>
     */
    public final String getWindowID()
    {
        return getDWProxy().getWindowID();
    }

    /**
     * <p>
     * Destroy the window.
     * </p>
     */
    public void destroy()
    {
        getDWProxy().destroy();
    }

    /**
     * <p>
     * Close the window.
     * </p>
     * 
     * @param aForce Force close the window
     * @throws PropertyVetoException Exception
     */
    public void closeWindow(boolean aForce) throws PropertyVetoException
    {
        getDWProxy().closeWindow(aForce);
    }

    /**
     * Get the content pane.
     * 
     * @return Container Container
     */
    public Container getContentPane()
    {
        return getDWProxy().getContentPane();
    }

    /******************************************************************************************
     *                                 HELPER METHODS
     ******************************************************************************************/
    /**
     * <p>
     * Initialization (external flag) here.
     * </p>
     * 
     * @param aAppContext IApplicationContext
     */
    public void init(IApplicationContext aAppContext)
    {
        // Sets which proxy kind getApplicationWindow() creates and how getRootFrame() casts the
        // proxy.
        mIsExternal = aAppContext.getApplicationDescriptor().getIsExternalWindow();
    }

    /**
     * Get RootFrame.
     * 
     * @return JFrame RootFrame
     */
    public final JFrame getRootFrame()
    {
        // An external proxy must be a JFrame. An internal one must be a JInternalFrame whose
        // top-level ancestor is a JFrame, and it yields null while it is not yet in a window.
        if (mIsExternal)
            return (JFrame) getDWProxy();
        else
            return (JFrame) (((JInternalFrame) getDWProxy()).getTopLevelAncestor());
    }

    /******************************************************************************************
     *                                 GUI METHODS
     ******************************************************************************************/
    /**
     * Get status bar.
     * 
     * @return StatusBar
     */
    public IStatusBar getStatusBar()
    {
        return getDWProxy().getStatusBar();
    }

    /**
     * <p>
     * Get the lose change dialog.
     * </p>
     * 
     * @return is true or false base on user's choice
     */
    public final boolean showLoseChangesDialog()
    {
        // The dialog is parented on the root frame, so the same proxy rules as getRootFrame()
        // apply.
        return MessageDialog.loseChangesDialog(getRootFrame());
    }

    /**
     * Get toolbar.
     * 
     * @return JToolBar toolbar
     */
    public JToolBar getToolBar()
    {
        return getDWProxy().getToolBar();
    }

    /**
     * <p>
     * Add button.
     * </p>
     * 
     * @param aIconName icon
     * @param aDefaultBmp bmp
     * @param aToolTip tool tip
     * @param aActionListener action listener
     * @return JButton button
     */
    protected JButton addToolBarButton(String aIconName, String aDefaultBmp, String aToolTip, ActionListener aActionListener)
    {
        JButton aButton = new JButton(ImageLoader.loadImage(SShManager.getInstance().getIconID(aIconName, aDefaultBmp)));
        aButton.addActionListener(aActionListener);
        aButton.setToolTipText(aToolTip);
        aButton.setMargin(TB_MARGIN);
        // The tooltip doubles as the action command, so a listener shared by several buttons tells
        // them apart by tooltip text.
        aButton.setActionCommand(aToolTip);
        getToolBar().add(aButton);
        return aButton;
    }

    /**
     * <p>
     * Add toggle button.
     * </p>
     * 
     * @param aIconName icon
     * @param aDefaultBmp bmp
     * @param aToolTip tool tip
     * @param aActionListener action listener
     * @return JToggleButton button
     */
    protected JToggleButton addToggleToolBarButton(String aIconName, String aDefaultBmp, String aToolTip, ActionListener aActionListener)
    {
        JToggleButton aButton = new JToggleButton(ImageLoader.loadImage(SShManager.getInstance().getIconID(aIconName, aDefaultBmp)));
        aButton.addActionListener(aActionListener);
        aButton.setToolTipText(aToolTip);
        aButton.setMargin(TB_MARGIN);
        aButton.setActionCommand(aToolTip);
        getToolBar().add(aButton);
        return aButton;
    }

    /**
     * Get title text.
     * 
     * @return String title text
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * Set title.
     * 
     * @param aTitle title
     */
    public void setTitle(String aTitle)
    {
        // The title is stored even without a proxy, and a proxy created later receives it through
        // getTitle().
        mTitle = aTitle;
        IDesktopWindowController dW = getDWProxy();
        if (dW != null)
            dW.setTitle(aTitle);
    }

    /**
     * <p>
     * TO string.
     * </p>
     * 
     * @return String title
     */
    public String toString()
    {
        // Returns null when no title was given.
        return mTitle;
    }

    /**
     * <p>
     * Pack all dialogs of the DW.
     * </p>
     */
    public void pack(Dimension aDim)
    {
        getDWProxy().pack(aDim);
    }

    public void pack()
    {
        // A null dimension is passed through to the proxy's pack.
        pack(null);
    }

    /**
     * Get internal flag of the proxy.
     * 
     * @return true if the proxy window is internal
     */
    public boolean isInternal()
    {
        return getDWProxy().isInternal();
    }

    /**
     * Set external flag.
     * 
     * @param aIsInternal Boolean
     */
    public void setIsInternal(boolean aIsInternal)
    {
        // Stored inverted. It only affects which proxy is created next; isInternal() asks the
        // existing proxy, not this flag.
        mIsExternal = !aIsInternal;
    }

    /**
     * Get container.
     * 
     * @return dwProxy
     */
    public Container getImplementation()
    {
        return (Container) getDWProxy();
    }

    /**
     * Returns a pointer to the related application.
     * 
     * @return Returns a pointer to the related application.
     */
    public IApplication getRelatedAplication()
    {
        return getDWProxy().getRelatedAplication();
    }

    /**
     * Set tool bar.
     * 
     * @param aToolBar tool bar
     */
    public void setToolBar(JToolBar aToolBar)
    {
        getDWProxy().setToolBar(aToolBar);
    }

    /**
     * Set menu bar.
     * 
     * @param aMenuBar menu bar
     */
    public void setMenuBar(JMenuBar aMenuBar)
    {
        getDWProxy().setMenuBar(aMenuBar);
    }

    /**
     * Get location.
     * 
     * @return Point location
     */
    public Point getLocation()
    {
        // Unlike the delegating methods, these size and location accessors tolerate a missing
        // proxy by returning null or doing nothing.
        if (dwProxy != null) { return ((Component) dwProxy).getLocation(); }
        return null;
    }

    /**
     * Get size.
     * 
     * @return Dimension dimension
     */
    public Dimension getSize()
    {
        if (dwProxy != null) { return ((Component) dwProxy).getSize(); }
        return null;
    }

    public void setSize(Dimension aSize)
    {
        if (dwProxy != null)
        {
            ((Component) dwProxy).setSize(aSize);
        }
    }

    /**
     * Set location.
     * 
     * @param aLocation location
     */
    public void setLocation(Point aLocation)
    {
        if (dwProxy != null)
            ((Component) dwProxy).setLocation(aLocation);
    }

    /**
     * Sets the name of the network element corresponding to the current window
     * @param aNEName the name of the network element
     */
    public void setNEName(String aNEName)
    {
        getDWProxy().setNEName(aNEName);
    }

    /**
     * Returns the name of the network element for the corresponding window
     * @return the name of the network element for the corresponding window
     */
    public String getNEName()
    {
        return getDWProxy().getNEName();
    }

    protected final boolean isDWProxyEmpty()
    {

        return (dwProxy == null);
    }

    /**
     * Return a pointer to my parent desktop.
     * 
     * @return Returns a pointer to the desktop.
     */
    public IDesktop getParentDesktop()
    {

        return getDWProxy().getParentDesktop();
    }

    /**
     * Set my parent desktop.
     * 
     * @param aParentDesktop parent desktop
     */
    public void setParentDesktop(IDesktop aParentDesktop)
    {

        getDWProxy().setParentDesktop(aParentDesktop);
    }

    /**
     * Subclasses supply the application handed to a newly created proxy.
     */
    protected abstract IApplication getApplication();

    /**
     * Hook run once, right after a proxy is first installed.
     */
    protected void initializeUI()
    {
    }

    public IDesktopWindow getApplicationWindowExternal()
    {
        initializeApplicationWindowImpl(false, null);
        return this;
    }

    public IDesktopWindow getApplicationWindowInternal()
    {
        initializeApplicationWindowImpl(true, null);
        return this;
    }

    /*
     * Creates the internal or external proxy window once, if none is set yet.
     */
    protected void initializeApplicationWindowImpl(boolean aIsInternal, IDesktop aParentDesktop)
    {
        // Only the first call creates a proxy. Later calls return without effect, even with a
        // different internal flag or parent desktop.
        if (isDWProxyEmpty())
        {
            IDesktopWindowController newDesktopWindow = null;
            if (aIsInternal)
            {
                newDesktopWindow = new InternalDesktopWindow(getTitle(), true, getApplication());
            }
            else
            {
                newDesktopWindow = new ExternalDesktopWindow(getTitle(), true, getApplication());
            }
            // The proxy must be installed before setParentDesktop and initializeUI, because both
            // go through getDWProxy().
            setDWProxy(newDesktopWindow);
            getDWProxy().setParentDesktop(aParentDesktop);
            initializeUI();
        }
    }

    /**
     * If the window is not already set then retrieve it using the default way of getting the application window.
     * 
     * @return Returns a pointer to the desktop window.
     */
    public IDesktopWindow getApplicationWindow()
    {
        // mIsExternal defaults to false, so an internal window is built unless init() or
        // setIsInternal() changed it.
        return (mIsExternal) ? getApplicationWindowExternal() : getApplicationWindowInternal();
    }

    public IDesktopWindow getApplicationWindow(IDesktop aDesktop, IDesktopWindowController aDesktopWindow)
    {
        // The supplied controller and desktop are used only when no proxy exists yet; otherwise
        // both are ignored.
        if (isDWProxyEmpty())
        {
            setDWProxy(aDesktopWindow);
            getDWProxy().setParentDesktop(aDesktop);
            initializeUI();
        }
        return this;
    }

    public IDesktopWindow getApplicationWindow(IDesktop aParentDesktop)
    {
        // The parent desktop takes effect only if this call is the one that creates the proxy.
        initializeApplicationWindowImpl(!mIsExternal, aParentDesktop);
        return this;
    }
    
    protected final void launchHelpForSelf()
    {
        // Requires both a parent desktop and an application descriptor to be set on the proxy.
        getParentDesktop().launchHelp(getApplicationDescriptor().getHelpID());
    }
    
    protected void fitWindowToSize(Dimension dim)
    {
		// Only internal frames are adjusted, and a null bound leaves the frame unchanged.
		if (getDWProxy().isInternal() && dim != null)
		{
		    // Relies on getImplementation() returning the JInternalFrame when the proxy is
		    // internal.
		    JInternalFrame internalFrame = (JInternalFrame) this.getDWProxy().getImplementation();
		    Dimension d = internalFrame.getSize();
		    Point p = internalFrame.getLocation();
		    if (d.height > dim.height)
		    {
		        // A frame taller than the bound is shortened to fit. For example, with a bound of
		        // 600, a 700 px frame at y=30 becomes 580, and at y=0 becomes 600.
		        if (p.y > 0) d.height = dim.height - 20;
		        else d.height = dim.height;
		    }
		    
		    if ((d.width + p.x) > dim.width)
		    {
		        // The right edge is pulled back to the bound. For example, with a bound width of
		        // 800, a 750 px frame at x=100 becomes 700 wide.
		        d.width = dim.width - p.x;
		    }

		    // Preferred size is set too, so a later layout or pack keeps the fitted size.
		    internalFrame.setPreferredSize(d);
		    internalFrame.setSize(d);
		    internalFrame.repaint();
		}
    }
    
    public void setCloseOperationVetoable(boolean vetoSet)
    {

    }    
}
