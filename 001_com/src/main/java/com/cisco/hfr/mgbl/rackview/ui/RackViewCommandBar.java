/*
 * Builds the vertical side panel of icon buttons for the rack view. The file system, fan and power
 * buttons each toggle a movable popup that wraps a widget panel. The alarm button relaunches the
 * alarm application window through the shelf view controller. The synchronize button
 * resynchronizes the entity table model on a background thread while a status popup is shown. The
 * entity model is fetched once in the constructor, and the fan and power buttons are added only
 * for users that hold the admin task.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.cwi.UserAuthorizationManager;
import com.cisco.hfr.mgbl.ui.AlertPopup;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.IWindowManager;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.ui.cwi.ShelfViewController;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Command bar to be used on Rackview so that users can access different actions
 *
 */
public class RackViewCommandBar extends JPanel {

    private static ElementLogger mLogger = new ElementLogger("RackViewCommandBar");
    /**
     * Static, so every command bar shares one alarm application handle; each launch replaces the
     * window opened by the previous one, whichever bar opened it.
     */
    private static IApplication mAlarmApp = null;
    private static final String FILE_SYSTEM_TOOLTIP = "File system information";
    private static final String ALARM_TOOLTIP = "Active alarm information";
    private static final String FAN_STATUS_TOOLTIP = "Fan speed (RPM) information";
    private static final String POWER_STATUS_TOOLTIP = "Power status information";
    private static final String POWER_CAL_TOOLTIP = "Calculate power need";
    private static final String SYNCHRONIZE_TOOLTIP = "Synchronize Bi-State Alarm Counters and Shelf Display";
    private static final String MSG_SYNCHRONIZE = "<HTML><B> Synchronize ACT with NE</B><BR><BR>" +
            "<FONT COLOR=BLUE>Sychronizing Bi-State Alarm Counters and Shelf Display<BR></FONT></HTML>";

    private RackViewWindow mRackViewWindow = null;
    private JideButton mFileSystemButton;
    private JideButton mAlarmButton;
    private JideButton mFanStatusButton;
    private JideButton mPowerStatusButton;
    private JideButton mPowerCalButton;
    private JideButton mSynchronizeButton;
    /**
     * Stays null when the model lookup fails, and the synchronize button then does nothing on
     * click.
     */
    private IEntityTableModel mEntityTableModel = null;
    private AlertPopup mAlert = null;

    /**
     * Constroctor of RackViewCommand bar
     *
     * @param rackViewWindow : parent rack view window
     * @param rack           : parent rack object
     */
    public RackViewCommandBar(RackViewWindow rackViewWindow, RackViewRack rack) {
        super();

        //get the entity cached table model
        try {
            // Any exception from the lookup is only logged, so construction goes on with a null
            // model instead of failing.
            mEntityTableModel =
                    (IEntityTableModel) ModelManager.instance().getModelByName("EntityTableModel");
        } catch (Exception e) {
            //ignore and log
            mLogger.writeException(e);
        }

        mRackViewWindow = rackViewWindow;
        this.setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.setBackground(RackViewConstants.BACKGROUND_COLOR);
        mFileSystemButton = createWidget(FILE_SYSTEM_TOOLTIP, UIConstants.FILE_SYSTEM_WIDGET_URL);
        // setAction copies the action's properties onto the button, including a null short
        // description, so the tooltip is set again on the following line.
        mFileSystemButton.setAction(new WidgetAction(mFileSystemButton, new RackViewFileSystem(), "",
                                                     UIConstants.FILE_SYSTEM_WIDGET_URL));
        mFileSystemButton.setToolTipText(FILE_SYSTEM_TOOLTIP);
        mAlarmButton = createWidget(ALARM_TOOLTIP, UIConstants.ALARM_WIDGET_URL);
        // The alarm button gets a plain listener rather than a WidgetAction because it opens a
        // desktop window, not a popup.
        mAlarmButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createNewAlarmWindow();
            }
        });
        mFanStatusButton = createWidget(FAN_STATUS_TOOLTIP, UIConstants.FAN_WIDGET_URL);
        mFanStatusButton.setAction(new WidgetAction(mFanStatusButton, new RackViewFanStatus(), "",
                                                    UIConstants.FAN_WIDGET_URL));
        mFanStatusButton.setToolTipText(FAN_STATUS_TOOLTIP);
        mPowerStatusButton = createWidget(POWER_STATUS_TOOLTIP, UIConstants.POWER_STATUS_WIDGET_URL);
        mPowerStatusButton.setAction(new WidgetAction(mPowerStatusButton, new RackViewPowerStatus(), "",
                                                      UIConstants.POWER_STATUS_WIDGET_URL));
        mPowerStatusButton.setToolTipText(POWER_STATUS_TOOLTIP);
        mSynchronizeButton =
                createWidget(SYNCHRONIZE_TOOLTIP, UIConstants.SYNCHRONIZE_WIDGET_URL);
        mSynchronizeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The popup is shown and the resynchronize runs on its own thread, which waits
                // one second before starting, and that thread hides the popup when it finishes.
                if (mEntityTableModel != null) {
                    //launch a popup.
                    final AlertPopup alert = new AlertPopup(mRackViewWindow.getParentDesktop().getApplicationFrame(),
                            MSG_SYNCHRONIZE);
                    mAlert = alert;
                    alert.showPopup();
                    //synchronize it will take long time so put in thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //delay it so that it appear long enough
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e1) {
                                //ignore
                            }
                            //force a synchronize of cached table model
                            mEntityTableModel.reSynchronize();
                            //clear the popup when finish the synchronize.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    // Hiding is posted to the event dispatch thread because this
                                    // runs on the background synchronize thread.
                                    alert.hidePopup();
                                }
                            });
                        }
                    }).start();
                }
            }
        });


        // FIX keeps each strut at its exact height, and the order of these calls is the
        // top-to-bottom order of buttons and captions.
        add(Box.createVerticalStrut(6), com.jidesoft.swing.JideBoxLayout.FIX);
        add(mAlarmButton);
        add(getButtonLabel("Bi-State Alarms"));
        add(Box.createVerticalStrut(6), com.jidesoft.swing.JideBoxLayout.FIX);
        add(mFileSystemButton);
        add(getButtonLabel("File Systems"));
        // Checked once at construction, so a change in the user's rights only shows in a newly
        // built bar; the fan and power buttons and their popups are created either way.
        if (isAdminUser()) {
            add(Box.createVerticalStrut(9), com.jidesoft.swing.JideBoxLayout.FIX);
            add(mFanStatusButton);
            add(getButtonLabel("Fan Status"));
            add(Box.createVerticalStrut(3), com.jidesoft.swing.JideBoxLayout.FIX);
            add(mPowerStatusButton);
            add(getButtonLabel("Power Status"));
        }
        add(Box.createVerticalStrut(9), com.jidesoft.swing.JideBoxLayout.FIX);
        add(mSynchronizeButton);
        add(getButtonLabel("Synchronize ACT"));

        // The VARY glue absorbs all leftover height, which keeps the buttons packed at the top.
        add(Box.createGlue(), com.jidesoft.swing.JideBoxLayout.VARY);
    }

    private JLabel getButtonLabel(String text) {
        // Centered caption placed under the button added just before it.
        JLabel buttonLabel = new JLabel(text);
        buttonLabel.setHorizontalAlignment(JLabel.CENTER);
        return buttonLabel;
    }

    private JideButton createWidget(String tooltip, URL imageLocation) {
        JideButton widget = new JideButton(new ImageIcon(imageLocation));
        widget.setButtonStyle(JideButton.TOOLBAR_STYLE);
        // Not focusable, so clicking a widget leaves keyboard focus where it was.
        widget.setFocusable(false);
        widget.setToolTipText(tooltip);
        return widget;
    }

    /**
     * Determines if the current user is a admin task or not
     *
     * @return <code>true</code> if the current user is an administrative user, else <code>false</code>
     */
    private boolean isAdminUser() {
        try {
            UserAuthorizationManager userAuthorizationManager = UserAuthorizationManager.getInstance();

            // An ElementException from the authorization lookup is treated as a non-admin user,
            // which hides the fan and power buttons.
            return userAuthorizationManager.hasCurrentUserAdminTask();
        } catch (ElementException e) {
            return false;
        }
    }

    /**
     * One popup per button, built once in the constructor and reused on every click; the widget
     * control must also be a Component because it is cast and wrapped in a scroll pane.
     */
    private class WidgetAction extends AbstractAction {
        private JidePopup mPopup = null;
        private JideButton mWidgetButton = null;
        private IRackViewWidget mWidgetControl = null;

        public WidgetAction(JideButton widgetButton, IRackViewWidget widgetControl, String text, URL imageLocation) {
            super(text, new ImageIcon(imageLocation));
            mWidgetButton = widgetButton;
            mWidgetControl = widgetControl;
            mPopup = new JidePopup();
            JScrollPane scrollPane = new JScrollPane((Component) mWidgetControl);
            mPopup.getContentPane().add(scrollPane);
            mPopup.setMovable(true);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The look and feel and the owner are reapplied on every click so the popup stays
            // anchored to its own button.
            mPopup.updateUI();
            mPopup.setOwner(mWidgetButton);
            mPopup.setResizable(true);
            mPopup.setMovable(true);
            // A second click while the popup is open only hides it; the widget is refreshed only
            // on the way to being shown, so its content is current each time it opens.
            if (mPopup.isPopupVisible()) {
                mPopup.hidePopup();
            } else {
                mWidgetControl.refresh();
                mPopup.showPopup();
            }
        }
    }

    /**
     * The button stays disabled for the whole launch and wait, and it is re-enabled after the
     * catch, so it comes back even when the launch throws.
     */
    private void createNewAlarmWindow() {
        // Disable the Alarm Button
        mAlarmButton.setEnabled(false);
        try {
            // Give 5 seconds to UT Application to be launched
            int MAX_TRIES = 5;
            int maxTries = 0;
            // Check if we already have an instance of AlarmApp present?
            boolean isAlarmWindowOpen = false;
            IWindowManager wManager = mRackViewWindow.getParentDesktop().getWindowManager();
            IDesktopWindowController alarmAppCtrl = null;
            // Before launching again, any window left from an earlier launch is removed from the
            // window manager if it is still registered.
            if (mAlarmApp != null) {
                alarmAppCtrl = (IDesktopWindowController) mAlarmApp;
                isAlarmWindowOpen = wManager.containsWindow(alarmAppCtrl);
                if (isAlarmWindowOpen == true) {
                    wManager.removeWindow(alarmAppCtrl, true);
                    isAlarmWindowOpen = false;
                }
            }
            // Launch a new instance of UT Application every time user clicks the button.
            mAlarmApp = ((ShelfViewController) mRackViewWindow.getViewController()).
                    launchApplication((short) 100);
            alarmAppCtrl = (IDesktopWindowController) mAlarmApp;
            isAlarmWindowOpen = wManager.containsWindow(alarmAppCtrl);
            // Polls once per second for the new window to register. The count goes up before each
            // sleep, and the loop stops when it reaches 5. If the window shows up after the second
            // sleep, the loop exits with maxTries at 2. If it never shows up, the wait ends after
            // five sleeps, about five seconds. The sleeps run on the thread that delivered the
            // click.
            while (!isAlarmWindowOpen) {
                maxTries++;
                Thread.sleep(1000);
                isAlarmWindowOpen = wManager.containsWindow(alarmAppCtrl);
                // Running out of tries is not reported; the method simply continues and re-enables
                // the button.
                if (maxTries == MAX_TRIES) {
                    break;
                }
            }
        } catch (Exception e) {
            mLogger.writeException(e);
        }
        // Enable the button to get user click again
        mAlarmButton.setEnabled(true);
    }

}
