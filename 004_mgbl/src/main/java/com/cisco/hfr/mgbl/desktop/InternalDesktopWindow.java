/*
 * Hosts an application's view in a resizable, closable, maximizable and iconifiable internal
 * frame. Construction puts an inner content panel in the centre of the root pane's content pane.
 * Only when a status bar is wanted does it also add a non-floating tool bar above and the status
 * bar below. Callers add their view to the panel returned by getContentPane and fill the tool bar
 * through addToolBarButton. closeWindow asks the frame to close and honours vetoes unless the
 * close is forced, and destroy drops the application and disposes the frame.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.accessibility.Accessible;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class InternalDesktopWindow extends JInternalFrame implements IDesktopWindowController{
	static private final Insets TB_MARGIN = new Insets(2, 2, 2, 2);
	private String mWindowID = null;
	private boolean mWindowIconfied = false;
	private JToolBar mToolBar = null;
	private DesktopStatusBar mStatusBar = null;
	private JPanel mContentPane = null;
	private IApplication mApp = null;
	private String mNEName = null;
	private IDesktop mParentDesktop = null;
	private IViewController mVC = null;
	private IApplicationDescriptor mAppDescriptor=null;
	private IApplicationContext mAppContext = null;

	/**
	 * Defaults to a window with a tool bar and status bar and no application.
	 */
	public InternalDesktopWindow(String Title){
		this(Title, true);
	}

	public InternalDesktopWindow(String Title, boolean hasStatusBar){
		this(Title, hasStatusBar, null);
	}

	public InternalDesktopWindow(String Title, boolean hasStatusBar, IApplication App){
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		super(Title, true, true, true, true);
		initialize(hasStatusBar);
		mApp = App;
	}

	public Accessible getAccessibleAt(Point p){
		return SwingUtilities.getAccessibleAt(this, p);
	}

	@Override
	public IApplication getRelatedAplication(){
		return mApp;
	}

	private void initialize(boolean hasStatusBar){
		// The root pane's content pane is used explicitly because getContentPane is overridden
		// below to return the inner panel, which is still null here.
		JComponent Content = (JComponent)getRootPane().getContentPane();
		Content.setLayout(new BorderLayout());

		// Create the main contents panel
		mContentPane = new JPanel();
		Content.add(mContentPane, BorderLayout.CENTER);

		// Without a status bar the tool bar is skipped too, so getToolBar and getStatusBar return
		// null for such a window.
		if (!hasStatusBar)
			return;
		// Create the tool bar
		mToolBar = new JToolBar();
		mToolBar.setFloatable(false);

		// Create the status bar
		mStatusBar = new DesktopStatusBar();
		mStatusBar.setBackground(Content.getBackground());

		// Add the toolbar and the status bar
		Content.add(mToolBar, BorderLayout.NORTH);
		Content.add(mStatusBar, BorderLayout.SOUTH);
	}
        
	@Override
	public void setApplicationContext(IApplicationContext app){
		mAppContext = app;
	}/*setApplicationContext*/

	@Override
	public IApplicationContext getApplicationContext(){
		return mAppContext;
	}/*getApplicationContext*/

	@Override
	public void setViewController(IViewController vc){
		mVC = vc;
	}/*setViewController*/

	@Override
	public IViewController getViewController(){
		return mVC;
	}/*getViewController*/

	@Override
	public void setApplicationDescriptor(IApplicationDescriptor desc){
		mAppDescriptor = desc;
	}/*setApplicationDescriptor*/

	@Override
	public IApplicationDescriptor getApplicationDescriptor(){
		return mAppDescriptor;
	}/*getApplicationDescriptor*/

	/******************************************************************
	 The following methods form the IDesktopWindowController Interface
	 ******************************************************************/
	@Override
	public final void setWindowID(String WindowID) {
		mWindowID = WindowID;
	}

	@Override
	public final String getWindowID() {
		return mWindowID;
	}

	/**
	 * Returns only what setWindowIconfied stored. This flag is separate from JInternalFrame's own
	 * isIcon state.
	 */
	public final boolean isWindowIconfied() {
		return mWindowIconfied;
	}

	public final void setWindowIconfied(boolean iconified) {
		mWindowIconfied = iconified;
	}

	@Override
	public void closeWindow(boolean forceClose) throws java.beans.PropertyVetoException
	{

		// setClosed(true) lets vetoable change listeners refuse the close. A veto throws before
		// setVisible runs, so a refused window stays shown. With forceClose the veto is swallowed,
		// which leaves the frame open and visible.
		try { 
			setClosed(true); 
			setVisible(false);
		} 
		
		catch(PropertyVetoException e){
			// A vetoed close is only ignored when the close is forced
			if (!forceClose){
        		throw e;
			}
		}
	}

	@Override
	public void destroy(){
		// The application reference is dropped first, so getRelatedAplication returns null after
		// destroy.
		mApp = null;
		dispose();
	}

   /***************************************************************************************************
	The getContentPane method returns the pane declared by the IDesktopWindowController Interface and
	NOT the pane returned by JInternalFrame.getContentPane(). Both are implemented although JInternalFrame.getContentPane()
	should be avoided at all costs.
		* **************************************************************************************************/
	@Override
	public Container getContentPane(){
		return mContentPane;
	}

	@Override
	public IStatusBar getStatusBar(){
		return mStatusBar;
	}

	/**
	 * The dialog's owner is the window containing this frame, which is null while the frame is not
	 * inside one.
	 */
	public final boolean showLoseChangesDialog(){
		return MessageDialog.loseChangesDialog(getTopLevelAncestor());
	}

	@Override
	public JToolBar getToolBar(){
		return mToolBar;
	}

	/**
	 * Needs a tool bar, which exists only if the frame was built with a status bar or was given
	 * one through setToolBar. The tool tip doubles as the action command, so a shared listener can
	 * tell buttons apart.
	 */
	protected JButton addToolBarButton(String itemTitle, String iconID, String toolTip, ActionListener click){
		JButton Button = new JButton(ImageLoader.loadImage(SShManager.getInstance().getIconID(itemTitle, iconID)));
		Button.addActionListener(click);
		Button.setToolTipText(toolTip);
		Button.setMargin(TB_MARGIN);
		Button.setActionCommand(toolTip);
		mToolBar.add(Button);
		return Button;
	}

	@Override
	public String toString(){
		return getTitle();
	}

	@Override
	public boolean isInternal(){
		return true;
	}

	@Override
	public Container getImplementation(){
		return this;
	}

	@Override
	public void setToolBar(JToolBar tBar){
		// Only the field changes, and the layout is not touched here.
		mToolBar = tBar;
	}

	@Override
	public void setMenuBar(JMenuBar menuBar){
		// The menu bar goes into the internal frame's root pane, above the content pane.
		setJMenuBar(menuBar);
	}

	@Override
	public void setNEName(String neName){
		mNEName = neName;
	}

	@Override
	public String getNEName(){
		return mNEName;
	}

	@Override
	public IDesktop getParentDesktop(){
		return mParentDesktop;
	}

	@Override
	public void setParentDesktop(IDesktop parentDesktop){
		mParentDesktop = parentDesktop;
	}

	/**
	 * The size argument is ignored, and the frame is packed to its preferred size.
	 */
	public void pack(Dimension tabbedPaneSize){
		pack();
	}

}
