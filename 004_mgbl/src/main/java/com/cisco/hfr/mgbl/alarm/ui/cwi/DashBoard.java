/*
 * Shows a small frame that holds per-severity alarm counts, a running alarm count and an NE
 * connection icon, laid out at fixed pixel positions over a background image, and kept as one
 * lazily created instance. A DashBoardModel pushes DashBoardEvents into dashBoardChanged, which
 * changes a count label, swaps the connection icon or zeroes the running count. A transparent
 * overlay on the top layer takes all mouse input and finds the label under the pointer by its
 * bounds. Clicking a severity label opens the alarm application filtered to that severity,
 * clicking the running count resets it, and right-pressing the bare background offers a reset
 * menu.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IApplicationManager;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.ui.cwi.MenuBar;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/** DashBoard frame. It displays the count of alarms present in the system per severity. */
public class DashBoard extends JFrame implements DashBoardModelListener {
  private static final Font mFont = new java.awt.Font("System", Font.BOLD, 14);
  private static final int STARTING_X = 26;

  /**
   * Higher layers paint above lower ones, so the overlay covers the labels and the labels cover
   * the background. getCurrentComponent also compares these values to prefer a count label over
   * the background.
   */
  private static final int BG_LAYER = 100;
  private static final int LABEL_LAYER = 200;
  private static final int OVERLAY_LAYER = 300;
  private static final String DB_BACKGRUND = "/images/dashboard/background.gif";

  /**
   * The severity name goes between prefix and postfix, so it shows in bold in the HTML tooltip.
   */
  private static final String TOOLTIP_PREFIX =
      "<HTML>Alarm count with Severity: <b>";
  private static final String TOOLTIP_POSTFIX = "</b></HTML>";

  /**
   * Set only by instance(); isInstance() reads it without creating the frame.
   */
  private static DashBoard mDashBoard = null;
  private DashBoardModel mDataModel = null;

  private JLayeredPane mLayeredPane = null;
  private JLabel mBGLabel = null;

  private JLabel mEmergencyLabel = null;
  private JLabel mAlertLabel = null;
  private JLabel mCriticalLabel = null;
  private JLabel mErrorLabel = null;
  private JLabel mWarningLabel = null;
  private JLabel mNotificationLabel = null;

  private JLabel mRunningCountLabel = null;

  private JLabel mConnectionStatusLabel = null;

  private int x = STARTING_X;
  /**
   * Number of non-clear alarm events since the last reset; it is shared by model events, label
   * clicks and the popup menu.
   */
  private int mRunningCount = 0;
  private DesktopLogger mLogger = new DesktopLogger("DashBoard");

  /**
   * The UI is built first because initializeDashboard ends in resetRunningCount, which writes to
   * mRunningCountLabel. A failure while setting up the model is only logged, so the frame is still
   * created.
   */
  private DashBoard()
  {
     super("ACT DashBoard");
     initializeUI();
     try
     {
       initializeDashboard();
     } catch (Exception e){
         mLogger.writeErrorMessage("Exception while initializing dashboard");
         mLogger.writeException(e);
     }
  }

  /**
   * The first call builds the frame, hidden; every later call returns that same frame.
   */
  static public DashBoard instance(){
    if (mDashBoard == null)
      mDashBoard = new DashBoard();
    return mDashBoard;
  }

  public static boolean isInstance(){
      boolean instanceCreated = false;
      if(mDashBoard != null)
          instanceCreated = true;
      return instanceCreated;
  }

  private void initializeDashboard() throws Exception
  {
    // The listener is attached before initialize() runs, so any event the model fires during it
    // already reaches dashBoardChanged.
    DashBoardModel dataModel = new DashBoardModel();
    setDataModel(dataModel);
    dataModel.initialize();
    resetRunningCount();
  }

  /**
   * Detaches this frame from the previous model so it stops getting that model's events. dataModel
   * must not be null, since it is registered with at once.
   */
  public void setDataModel(DashBoardModel dataModel) {
    if (mDataModel != null)
      mDataModel.removeDashBoardModelListener(this);

    mDataModel = dataModel;
    mDataModel.addDashBoardModelListener(this);
  }

  public DashBoardModel getDataModel() {
    return mDataModel;
  }

  private void initializeUI(){
    // Borrows the window icon from the main desktop frame, found under the null NE name.
    setIconImage(UIManager.instance().getDesktopByNEName(null).
                 getApplicationFrame().getIconImage());
    mLayeredPane = getLayeredPane();

    // The image path is looked up through SShManager under the key, with the constant as default.
    // The image size then sets the overlay and the frame size.
    ImageIcon bgImage = ImageLoader.loadImage(
                      SShManager.getInstance().getIconID("DB_BACKGRUND",
                        DB_BACKGRUND));
    mBGLabel = new JLabel(bgImage);
    mBGLabel.setBounds(0,0,bgImage.getIconWidth(), bgImage.getIconHeight());
    mLayeredPane.setLayer(mBGLabel, BG_LAYER);
    mLayeredPane.add(mBGLabel);

    ImageIcon imgIcon = null;
    // Each count starts at "0" and sits at an absolute position over the background artwork, all
    // at y 39 in 40x16 boxes.
    mEmergencyLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(10, 39, 40, 16, mEmergencyLabel);
    mEmergencyLabel.setToolTipText(TOOLTIP_PREFIX+"Emergency"+TOOLTIP_POSTFIX);

    mAlertLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(71, 39, 40, 16, mAlertLabel);
    mAlertLabel.setToolTipText(TOOLTIP_PREFIX+"Alert"+TOOLTIP_POSTFIX);

    mCriticalLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(135, 39, 40, 16, mCriticalLabel);
    mCriticalLabel.setToolTipText(TOOLTIP_PREFIX+"Critical"+TOOLTIP_POSTFIX);

    mErrorLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(201, 39, 40, 16, mErrorLabel);
    mErrorLabel.setToolTipText(TOOLTIP_PREFIX+"Error"+TOOLTIP_POSTFIX);

    mWarningLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(265, 39, 40, 16, mWarningLabel);
    mWarningLabel.setToolTipText(TOOLTIP_PREFIX+"Warning"+TOOLTIP_POSTFIX);

    mNotificationLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(322, 39, 40, 16, mNotificationLabel);
    mNotificationLabel.setToolTipText(TOOLTIP_PREFIX+
      "Notification, Informational"+ TOOLTIP_POSTFIX);

    // The running count box is larger (52x24) and sits at x 370, below the connection icon at y 8.
    mRunningCountLabel = new JLabel("0", SwingConstants.CENTER);
    setProperties(370, 35, 52, 24, mRunningCountLabel);
    mRunningCountLabel.setToolTipText("Alarm Running Count");

    ImageIcon connectedStatusImage = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED);
    mConnectionStatusLabel= new JLabel(connectedStatusImage, SwingConstants.CENTER);
    setProperties(370, 8, 45, 20, mConnectionStatusLabel);
    mConnectionStatusLabel.setToolTipText("NE Connectivity Status");

    // The overlay spans the whole background, so every click and tooltip request on the frame goes
    // through it.
    DashboardOverlayPanel overlayPanel = new DashboardOverlayPanel();
    overlayPanel.setBounds(0,0,bgImage.getIconWidth(), bgImage.getIconHeight());
    mLayeredPane.setLayer(overlayPanel, OVERLAY_LAYER);
    mLayeredPane.add(overlayPanel);

    // The frame is the image size plus 5 by 25 pixels; for example, a 430x70 image gives a 435x95
    // frame.
    setSize(bgImage.getIconWidth()+5, bgImage.getIconHeight()+25);
    setResizable(false);
    // Starts hidden; the overridden setVisible also clears the dashboard menu item.
    setVisible(false);

  }

  /**
   * Places the label absolutely in the layered pane on the label layer and gives it the shared
   * bold font in black.
   */
  private void setProperties(int x, int y, int w, int h, JLabel label)
  {
    label.setBounds(x,y,w,h);
    mLayeredPane.setLayer(label, LABEL_LAYER);
    mLayeredPane.add(label);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    label.setVerticalTextPosition(SwingConstants.CENTER);
    label.setFont(mFont);
    label.setForeground(Color.black);
  }
  /**
   * Branches on the event type. Connectivity and reset events are handled first, so only the other
   * types reach the count update.
   */
  public synchronized void dashBoardChanged(DashBoardEvent event){
    if(event.getAlarmType() == DashBoardEvent.CONNECTIVITY_STATUS_CHANGED)
    {
        int value = event.getValue();
        ImageIcon connectTypeIcon = null;
        // A positive value means the NE is disconnected; zero or less shows the connected icon.
        if(value > 0)
            connectTypeIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_DISCONNECTED);
        else
            connectTypeIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED);
        mConnectionStatusLabel.setIcon(connectTypeIcon);
    }
    else if(event.getAlarmType() == DashBoardEvent.RUNNING_COUNT_RESET)
    {
        resetRunningCount();
    }
    else
    {
        int column = event.getColumn();
        // -1 is DashBoardEvent's default column. Such an event changes no label and does not touch
        // the running count.
        if(column == -1) return;
        // column is the severity level: 7 = emergency down to 3 = warning, 1 and 2 = notification/informational
        switch(column) {
          case 7:
            mEmergencyLabel.setText(String.valueOf(event.getValue()));
            break;
          case 6:
            mAlertLabel.setText(String.valueOf(event.getValue()));
            break;
          case 5:
            mCriticalLabel.setText(String.valueOf(event.getValue()));
            break;
          case 4:
            mErrorLabel.setText(String.valueOf(event.getValue()));
            break;
          case 3:
            mWarningLabel.setText(String.valueOf(event.getValue()));
            break;
          case 1:
          case 2:
            mNotificationLabel.setText(String.valueOf(event.getValue()));
            break;
        }
        // Any counted event that is not a clear adds one, even when its column matched no case.
        // For example, three creations and then one clear leave the label at 3.
        if (event.getAlarmType() != DashBoardEvent.ALARM_CLEAR){
          mRunningCount++;
          mRunningCountLabel.setText(String.valueOf(mRunningCount));
        }
        }
      }

    private void processMousePressed(MouseEvent e, JLabel source){
      // Reacts only to right-button presses that land on the background, not on a count label. A
      // new popup is built on each press.
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0) return;
      if (source != mBGLabel) return;
      JPopupMenu popupMenu = new JPopupMenu();
      JMenuItem menuItem = new JMenuItem("Reset Running Count");
      menuItem.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            resetRunningCount();
          }
        });
      popupMenu.add(menuItem);
      Point pt = e.getPoint();
      mBGLabel.add(popupMenu);
      popupMenu.setBounds(pt.x, pt.y, popupMenu.getWidth(),
                          popupMenu.getHeight());
      popupMenu.show(mBGLabel, pt.x, pt.y);
    }
    private synchronized void processEvents(MouseEvent e, JLabel source){
        // The second click of a double-click is ignored, so a double-click acts only once.
        if(e.getClickCount() >= 2)
            return;

        int minSeverity = -1;
        int maxSeverity = -1;
        if(source == mRunningCountLabel)
        {
            resetRunningCount();
            return;
        }
        else if(source == mEmergencyLabel){
            minSeverity = 7;
        }else if (source == mAlertLabel){
            minSeverity = 6;
        }else if (source == mCriticalLabel){
            minSeverity = 5;
        }else if (source == mErrorLabel){
            minSeverity = 4;
        }else if (source == mWarningLabel){
            minSeverity = 3;
        }else if (source == mNotificationLabel){
            minSeverity = 1;
            maxSeverity = 2;
        }else
            return;

        // Single-severity labels get a range of one value; for example, Critical gives 5..5, while
        // Notification gives 1..2.
        if (maxSeverity == -1)
          maxSeverity = minSeverity;

        final com.cisco.hfr.mgbl.model.AlarmFilterImpl alarmFilter = new com.cisco.hfr.mgbl.model.AlarmFilterImpl();
        alarmFilter.setSeverityRange((byte)minSeverity, (byte)maxSeverity);
        UIManager uiManager = UIManager.instance();
        IApplicationManager appManager = uiManager.getDesktopByNEName(null).getApplicationManager();

        try{
            // Restores the main frame if it is minimized and brings it to the front before the
            // alarm application opens in it.
            if(uiManager.getDesktopByNEName(null).getApplicationFrame().getState()==JFrame.ICONIFIED)
                uiManager.getDesktopByNEName(null).getApplicationFrame().setState(JFrame.NORMAL);

            uiManager.getDesktopByNEName(null).getApplicationFrame().toFront();
            uiManager.getDesktopByNEName(null).getApplicationFrame().requestFocus();
            // Looks up framework application 100 and invokes it on the main desktop, with a
            // context that carries the severity filter.
            final IApplicationDescriptor appDesc =
              appManager.getFrameworkApplication(
                (short) 100, null);
            appManager.invokeApplication(appDesc,
            this.createAlarmApplicationContext(alarmFilter, appDesc),uiManager.getDesktopByNEName(null));

        }catch(Exception e1){
              // On failure, the message shows both in the status bar and in an error dialog over
              // the main frame.
              UIManager.instance().getDesktopByNEName(null).getStatusBar().setText(e1.getMessage());
              MessageDialog.errorDialog(
                UIManager.instance().getDesktopByNEName(null).getApplicationFrame(),
               e1.getMessage());
        }
    }


  /**
   * Reached from initialization, from a RUNNING_COUNT_RESET event, from a click on the count and
   * from the popup menu. It also tells the model to reset its record of bi-state alarms received.
   */
  public void resetRunningCount(){
    mRunningCount = 0;
    mRunningCountLabel.setText(String.valueOf(mRunningCount));
    mDataModel.resetBiStateAlarmsReceived();
  }


	/**
	 * Method createAlarmApplicationContext
	 * @param alarmFilter
	 * @param appDesc
	 * @return IApplicationContext
	 */
	private IApplicationContext createAlarmApplicationContext(final com.cisco.hfr.mgbl.model.AlarmFilterImpl alarmFilter,
		                                                           final IApplicationDescriptor appDesc)
	{
		// Builds a context whose parameters are the alarm filter and whose source is the
		// application. It has no selected tree nodes or object IDs.
		IApplicationContext context = null;
		context = new IApplicationContext()
		{
			/**
			 * @see com.cisco.hfr.mgbl.ui.IApplicationContext#getApplicationDescriptor()
			 */
			public IApplicationDescriptor getApplicationDescriptor()
			{
				return appDesc;
			}

			/**
			 * @see com.cisco.hfr.mgbl.ui.IApplicationContext#getSelectedTreeNodes()
			 */
			public ITreeNode[] getSelectedTreeNodes()
			{
				return null;
			}

			/**
			 * @see com.cisco.hfr.mgbl.ui.IApplicationContext#getSelectedObjectIDs()
			 */
			public String[] getSelectedObjectIDs()
			{
				return null;
			}

			public String getCurrentTreeViewType()
			{
				return "";
			}

			/**
			 * @see com.cisco.hfr.mgbl.ui.IApplicationContext#getActionSource()
			 */
			public byte getActionSource()
			{
				return IApplicationContext.ACTION_SOURCE_APPLICATION;
			}

			public IApplication getActionSourceApplication()
			{
				return null;
			}

			/**
			 * @see com.cisco.hfr.mgbl.ui.IApplicationContext#getActionApplicationParamters()
			 */
			public Object getActionApplicationParamters()
			{
				return alarmFilter;
			}

			/**
			 * @see com.cisco.hfr.mgbl.ui.IApplicationContext#getNetworkElements()
			 */
			public String[] getNetworkElements()
			{
				// Read at each call, so the list reflects the NEs loaded when the application
				// asks, not when the context was made.
				return ObjectManager.instance().getLoadedNENames();
			}


				public IBuildInfo getBuildInfo()
				{
					return BuildInfo.instance();
				}

		};

		return context;
	}






  /**
   * A transparent, paint-free layer that turns raw mouse positions into the dashboard label under
   * them.
   */
  class DashboardOverlayPanel extends JComponent implements MouseListener {
    public DashboardOverlayPanel(){
			super();
			setOpaque(false);
			addMouseListener(this);
      // A non-null tooltip text registers the component with Swing's tooltip manager, so
      // getToolTipText(MouseEvent) below is asked for each position.
      setToolTipText("");
		}
    /**
     * Draws nothing, so the labels beneath stay visible.
     */
    public void paintComponent(Graphics g)
    {
      return;
    }

    public void mousePressed(MouseEvent e) {
      JLabel source = getCurrentComponent(e.getX(), e.getY());
      if (source != null){
        processMousePressed(e, source);
      }
    }
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {
      JLabel source = getCurrentComponent(e.getX(), e.getY());
      if (source != null)
        processEvents(e, source);
    }
    /**
     * Returning null shows no tooltip where no label is under the pointer.
     */
    public String getToolTipText(MouseEvent e) {
      JLabel source = getCurrentComponent(e.getX(), e.getY());
      if (source == null) return null;

      return source.getToolTipText();

    }
    public Point getToolTipLocation(MouseEvent e) {
      // The tooltip appears 20 pixels below the pointer.
      return new Point(e.getX(), e.getY() + 20);
    }
    /**
     * The overlay sits at 0,0 in the layered pane, so its event coordinates match the children's
     * bounds. Among the JLabels containing the point, the one on the highest layer wins, so a
     * count label beats the background. On a tie, the first one found is kept; the overlay itself
     * is never returned because it is not a JLabel.
     */
    private JLabel getCurrentComponent(int x, int y) {
      Component components[] = mLayeredPane.getComponents();
      JLabel selComponent = null;
      for(int i=0; i<components.length; i++){
        if (components[i].getBounds().contains(x,y) && components[i] instanceof JLabel){
          if (selComponent == null){
            selComponent = (JLabel)components[i];
          }else{
            if (JLayeredPane.getLayer((JLabel)components[i]) >
                           JLayeredPane.getLayer(selComponent)){
              selComponent = (JLabel)components[i];
            }
          }
        }
      }
      return selComponent;
    }
  }

  //Keeps the dashboard menu item state in sync with the frame's visibility
  public void setVisible(boolean b)
  {
      super.setVisible(b);
      // Expects the desktop's menu bar to be a MenuBar, since it is cast before use.
      MenuBar menuBar = (MenuBar)UIManager.instance().getDesktopByNEName(null).
                            getDesktopMenuBar();
      menuBar.getDashBoardMenuItem().setState(b);
  }
}
