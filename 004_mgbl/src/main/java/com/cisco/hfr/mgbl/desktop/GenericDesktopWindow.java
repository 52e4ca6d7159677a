/*
 * Base for views shown as a page of a tabbed view instead of in a separate frame. The pane is
 * built once with a border layout: an inner content panel in the centre, a non-floating tool bar
 * above and a status bar below. Subclasses put their view into the panel from getContentPane. Page
 * switches arrive through enteringPage and leavingPage, which call the subclass hooks enteringPane
 * and leavingPane. They then either show or hide the sub tabs, or tell the parent's desktop which
 * frame is selected. Title, menu bar, close and pack requests have no effect.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.AbstractPane;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IFrameSelectionListener;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.ui.SubTabbedView;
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
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public abstract class GenericDesktopWindow extends AbstractPane implements IDesktopWindowController{
	/**
	 * Two-pixel margin on every side of each button built by addToolBarButton.
	 */
	private static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);
	private String mWindowID = null;
	private boolean mWindowIconfied = false;
	private JToolBar mToolBar = null;
	private DesktopStatusBar mStatusBar = null;
	private JPanel mContentPane = null;
	private IApplication mApp = null;
	private String mNEName = null;
	private IDesktop mParentDesktop = null;
	private IViewController mVC = null;
	/**
	 * Set by subclasses that have sub tabs. When it is null, enteringPage and leavingPage report
	 * the selection to the desktop instead.
	 */
	protected SubTabbedView mSubTabs = null;
	private IApplicationDescriptor mAppDescriptor=null;
	private IApplicationContext mAppContext = null;

	public GenericDesktopWindow(String Title, ITabbedView Parent)
	{  
		// The application can be supplied later through setRelatedApplication.
		this(Title, Parent, null);
	}

	public GenericDesktopWindow(String Title, ITabbedView Parent, IApplication App)
	{
		super(Title, Parent);
		initialize();
		mApp = App;
	}

	public Accessible getAccessibleAt(Point p)
	{
		return SwingUtilities.getAccessibleAt(this, p);
	}

	@Override
	public IApplication getRelatedAplication() {
		return mApp;
	}

	public void setRelatedApplication(IApplication App) {
		mApp = App;
	}

	private void initialize()
	{
		// Unlike the frame-based windows, the pane itself holds the layout, and the status bar is
		// always created.
		setLayout(new BorderLayout());

		// Create the main contents panel
		mContentPane = new JPanel();
		add(mContentPane, BorderLayout.CENTER);

		// Create the tool bar
		mToolBar = new JToolBar();
		mToolBar.setFloatable(false);

		// Create the status bar
		mStatusBar = new DesktopStatusBar();
		// Copies the pane's background as it is at construction time.
		mStatusBar.setBackground(getBackground());

		// Add the toolbar and the status bar
		add(mToolBar, BorderLayout.NORTH);
		add(mStatusBar, BorderLayout.SOUTH);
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

	public final boolean isWindowIconfied() {
		return mWindowIconfied;
	}

	public final void setWindowIconfied(boolean iconified) {
		mWindowIconfied = iconified;
	}

	@Override
	public void closeWindow(boolean forceClose) throws java.beans.PropertyVetoException
	{

	}

	@Override
	public void destroy(){
		// The application reference is dropped first, so getRelatedAplication returns null after
		// destroy.
		mApp = null;
		dispose();
	}

 	/***************************************************************************************************
	The getContentPane method returns the pane declared by the IDesktopWindowController Interface
	rather than the pane this component lays out its tool bar and status bar on.
	* **************************************************************************************************/
	@Override
	public Container getContentPane(){
		return mContentPane;
	}

	@Override
	public IStatusBar getStatusBar(){
		return mStatusBar;
	}

	public final boolean showLoseChangesDialog(){
		// The dialog's owner is the window that contains this pane. getTopLevelAncestor returns
		// null while the pane is not inside a window.
		return MessageDialog.loseChangesDialog(getTopLevelAncestor());
	}

	@Override
	public JToolBar getToolBar(){
		return mToolBar;
	}

	/**
	 * The icon ID is resolved through SShManager from the item title and icon ID, and the image is
	 * then loaded. The tool tip doubles as the action command, so one listener shared by several
	 * buttons can tell them apart. For example, a button with tool tip "Refresh" fires events
	 * whose getActionCommand is "Refresh". The button is appended after any existing tool bar
	 * items.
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
		// getTitle below always returns an empty string, so this does too.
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
		mToolBar = tBar;
	}

	@Override
	public void setMenuBar(JMenuBar menuBar){
		// The pane has no menu bar of its own, and the argument is ignored.
		return;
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

	@Override
	public void pack(Dimension tabbedPaneSize){

	}

	@Override
	public final void enteringPage() throws Exception
	{
		// The finally block runs even when the hook throws, so the selection is reported in that
		// case too. parent.getDesktop() must implement IFrameSelectionListener, or the cast throws
		// ClassCastException.
		try
		{
			enteringPane();
			if (mSubTabs != null)
				mSubTabs.setShowing(true);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Without sub tabs the desktop is told about the selection directly
			if (mSubTabs == null)
				((IFrameSelectionListener)parent.getDesktop()).frameSelected(this);
		}
	}

	@Override
	public final void leavingPage() throws Exception
	{
		try
		{
			leavingPane();
			if (mSubTabs != null)
				mSubTabs.setShowing(false);
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// Passing null tells the desktop that no frame is selected any more. As in
			// enteringPage, this runs even if leavingPane throws.
			if (mSubTabs == null)
				((IFrameSelectionListener)parent.getDesktop()).frameSelected(null);
		}
	}
	/**
	 * Subclass hooks, called on each page switch before the sub tabs are shown or hidden.
	 */
	public abstract void enteringPane() throws Exception;
	public abstract void leavingPane() throws Exception;

	@Override
	public String getTitle()
	{
		// Always empty, and setTitle below discards its argument.
		return "";
	}
	@Override
	public void setTitle(String title)
	{
	}

}
