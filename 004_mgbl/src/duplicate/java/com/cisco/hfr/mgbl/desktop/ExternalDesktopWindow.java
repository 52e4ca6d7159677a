/*
 * Shows an application's view in its own top-level frame instead of inside a desktop. The
 * constructor lays out a non-floating tool bar on top, an inner panel in the centre and an
 * optional status bar at the bottom, then packs the frame. Callers put their view into the panel
 * returned by getContentPane. The window ID, network element name, view controller and descriptor
 * are kept in plain fields. Selection and iconify requests are ignored, closeWindow only hides the
 * frame, and destroy disposes it.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.IViewController;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.accessibility.Accessible;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ExternalDesktopWindow extends JFrame implements IDesktopWindowController{
	/**
	 * Two-pixel margin on every side of each button built by addToolBarButton.
	 */
	private static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);
	private String mWindowID = null;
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
	 * initialize runs before mApp is assigned, so layout setup cannot reach the application.
	 * Closing from the title bar disposes the frame, unlike closeWindow, which only hides it.
	 */
	public ExternalDesktopWindow(String Title, boolean hasStatusBar, IApplication App){
		super(Title);
		initialize(hasStatusBar);
		mApp = App;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		try {
			// Looks up the icon named by UIConstants.APPLICATION_ICON on the class path, relative
			// to this class's package unless the name starts with a slash.
			URL url = ExternalDesktopWindow.class.getResource(UIConstants.APPLICATION_ICON);
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			this.setIconImage(image);

		} catch (Exception e) {
			// the window keeps the default icon
		}
	}

	@Override
	public IApplication getRelatedAplication() {
		return mApp;
	}

	public Accessible getAccessibleAt(Point p){
		return SwingUtilities.getAccessibleAt(this, p);
	}

	private void initialize(boolean hasStatusBar){
		// The root pane's content pane is fetched explicitly because getContentPane is overridden
		// below to return the inner panel, which does not exist yet at this point.
		JComponent Content = (JComponent)getRootPane().getContentPane();
		Content.setLayout(new BorderLayout());

		if (mToolBar == null){
			mToolBar = new JToolBar();
		}
		mToolBar.setFloatable(false);

		mContentPane = new JPanel();
		Content.add(mToolBar, BorderLayout.NORTH);
		Content.add(mContentPane, BorderLayout.CENTER);
		if (hasStatusBar){
			mStatusBar = new DesktopStatusBar();
			mStatusBar.setBackground(Content.getBackground());
			Content.add(mStatusBar, BorderLayout.SOUTH);
		}
		// pack sizes the frame to the preferred sizes of the tool bar, the still empty inner panel
		// and the status bar, if there is one.
		validate();
		pack();
	}

	public void setApplicationContext(IApplicationContext app){
		mAppContext = app;
	}/*setApplicationContext*/

	public IApplicationContext getApplicationContext(){
		return mAppContext;
	}/*getApplicationContext*/

	public void setViewController(IViewController vc){
		mVC = vc;
	}/*setViewController*/

	public IViewController getViewController(){
		return mVC;
	}/*getViewController*/

	public void setApplicationDescriptor(IApplicationDescriptor desc){
		mAppDescriptor = desc;  
		addApplicationButtons();
	}/*setApplicationDescriptor*/

	public IApplicationDescriptor getApplicationDescriptor(){
		return mAppDescriptor;
	}/*getApplicationDescriptor*/

	/******************************************************************
	 The following methods form the IDesktopWindowController Interface
	 ******************************************************************/
	public final void setWindowID(String WindowID){
		mWindowID = WindowID;
	}

	public final String getWindowID(){
		return mWindowID;
	}

	/**
	 * An external frame is never reported as iconified, and setWindowIconfied below discards its
	 * argument to match.
	 */
	public final boolean isWindowIconfied(){
		return false;
	}

	public final void setWindowIconfied(boolean iconified){
	}

	public void destroy(){
		dispose();
	}

    /**
     * forceClose is not read. The frame is hidden but not disposed, so it can be shown again;
     * destroy releases it.
     */
    public void closeWindow(boolean forceClose) throws java.beans.PropertyVetoException
    {
        setVisible(false);
    }

   /***************************************************************************************************
	The getContentPane method returns the pane declared by the IDesktopWindowController Interface and
	NOT the pane returned by the root pane of this JFrame.
	***************************************************************************************************/
	public Container getContentPane(){
		return mContentPane;
	}

	/**
	 * Returns null when the frame was built with hasStatusBar false.
	 */
	public IStatusBar getStatusBar(){
		return mStatusBar;
	}

	/**
	 * Asks whether unsaved changes may be discarded, with this frame as the dialog's owner.
	 */
	public final boolean showLoseChangesDialog(){
		return MessageDialog.loseChangesDialog(this);
	}

	public JToolBar getToolBar(){
		return mToolBar;
	}

	/**
	 * Only the field changes, and the layout is not touched here.
	 */
	public void setToolBar(JToolBar tBar){
		mToolBar = tBar;
	}

	public String toString(){
		return getTitle();
	}

	public boolean isInternal(){
		return false;
	}

	/**
	 * Returns the frame itself, the top-level component that holds the view.
	 */
	public Container getImplementation(){
		return this;
	}

	public void setSelected(boolean b) throws PropertyVetoException{
		return; // External Desktop cannot be selected
	}

	public boolean isSelected(){
		return false; // External Desktop is never selected
	}

	public void setIcon(boolean b) throws PropertyVetoException{
		return; // External Desktop cannot be iconified
	}

	private void addApplicationButtons(){
	}

	private JButton addToolBarButton(String iconName, String toolTip, ActionListener click){
		JButton Button = new JButton(ImageLoader.loadImage(iconName));
		Button.addActionListener(click);
		Button.setToolTipText(toolTip);
		Button.setMargin(TB_MARGIN);
		Button.setActionCommand(toolTip);
		mToolBar.add(Button);
		return Button;
	}

	/**
	 * The given size is ignored, and the frame is packed to its preferred size.
	 */
	public void pack(Dimension tabbedPaneSize){
		pack();
	}

	/**
	 * Installs the menu bar on the frame itself through JFrame.setJMenuBar.
	 */
	public void setMenuBar(JMenuBar menuBar){
		setJMenuBar(menuBar);
	}

	public void setNEName(String neName){
		mNEName = neName;
	}
	public String getNEName(){
		return mNEName;
	}

	public IDesktop getParentDesktop(){
		return mParentDesktop;
	}
	public void setParentDesktop(IDesktop parentDesktop){
		mParentDesktop = parentDesktop;
	}
}
