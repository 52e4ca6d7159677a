package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.Preferences;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class SessionTimer
    implements ActionListener,
               AWTEventListener {

  private static final String PROP_DESKTOP_PATH = "desktop";
  private static final String PROP_SESSION_TIMEOUT = "session_timeout";
  
  // default is 15 minutes.
  private static final int DEFAULT_SESSION_TIMEOUT = 15*60*1000;
  
  // Reset the idle timer every 20 seconds (only if there is any activity)
  private static final int RESTART_INTERVAL = 20000;

  private static SessionTimer mInstance = null;

  private Timer mIdleTimer = null;
  private boolean mLocked = false;
  
  // This is used to track the last time the idle timer was restarted.
  private long mLastRestarted = 0;

  /**
   * The timeout is in milliseconds. A missing or non-numeric property keeps the default, because
   * the parse exception is swallowed.
   */
  private int mSessionTimeout = DEFAULT_SESSION_TIMEOUT;
  
  // Singleton constructor
  private SessionTimer() {
    
    // On instantiation, read the session timeout value from the client preferences file. 
    try
    {
      String timeoutValStr = Preferences.instance().getProperty(PROP_DESKTOP_PATH,
                                                                PROP_SESSION_TIMEOUT,
                                                                String.valueOf(DEFAULT_SESSION_TIMEOUT));
      mSessionTimeout = Integer.valueOf(timeoutValStr).intValue();
      
      System.out.println("SessionTimeoutValue = " + timeoutValStr);
      
    }
    catch(Exception e)
    {
      // Just fall back to the default session timeout value.
    }
    
  }

  /**
   * Lazy singleton; synchronized so that only one instance is ever created.
   */
  public synchronized static SessionTimer instance() {
    if (mInstance == null) {
      mInstance = new SessionTimer();
    }

    return mInstance;
  }

  /**
   * Does nothing when already started, so the AWT listener is added at most once per start.
   */
  public synchronized void startTimer() {
    if (mIdleTimer == null) {
      // A Swing Timer repeats by default and fires on the event dispatch thread.
      mIdleTimer = new Timer(mSessionTimeout, this);
      if (mIdleTimer != null) {
        mIdleTimer.start();
        Toolkit.getDefaultToolkit().addAWTEventListener(
            this,
            AWTEvent.KEY_EVENT_MASK |
            AWTEvent.MOUSE_EVENT_MASK |
            AWTEvent.WINDOW_EVENT_MASK);
      }
    }
  }

  /**
   * lockDesktop() shows a modal dialog and returns only once it closes. Until then mLocked stops
   * activity in the lock dialog from restarting the timer, and afterwards a full timeout starts
   * again.
   */
  public synchronized void actionPerformed(ActionEvent e) {
    // Dont let anyone restart the timer while the desktop
    // is locked.
    mLocked = true;
    if (mIdleTimer != null) {
      mIdleTimer.stop();
    }
    lockDesktop();
    mLocked = false;
    restartTimer();
  }

  /**
   * Called for every key, mouse and window event and not synchronized. Restarts are throttled to
   * one per 20 s, so the lock can come up to 20 s sooner than a full timeout after the last
   * activity.
   */
  public void eventDispatched(AWTEvent event) {

    if (mLocked) {
      return;
    }

    if (mIdleTimer != null) {
      // Get the current time
      long now = System.currentTimeMillis();
      
      // If the current time is more than RESTART_INTERVAL milliseconds since the last
      // time the idle timer was restarted (and there has been activity), reset
      // the idle timer.
      if((now - mLastRestarted) > RESTART_INTERVAL)
      {
        restartTimer();
        // mLastRestarted starts at 0, so the first event always restarts the timer.
        mLastRestarted = now;
      }
      
      
    }
  }

  public synchronized void restartTimer() {
    if (mIdleTimer != null) {
      mIdleTimer.restart();
    }
  }

  protected synchronized void stopTimer() {
    if (mIdleTimer != null) {
      mIdleTimer.stop();
      // Cleared so that a later startTimer() creates a new timer.
      mIdleTimer = null;
      Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }
  }

  public boolean isLocked() {
    return mLocked;
  }

  private void lockDesktop() {
    try {
      // assume one NE in the desktop
      String[] loadedNENames = ObjectManager.instance().getLoadedNENames();
      // Only the first loaded NE is used. With no loaded NE this throws, the exception is
      // swallowed, no lock is shown, and the timer restarts.
      String neName = loadedNENames[0];
      
      INEModelManager modelManager = (INEModelManager)
          ObjectManager.instance().
              getModelManager(neName);
      DesktopLockDialog dlg =
          new DesktopLockDialog(UIManager.instance().getDesktopByNEName(
              neName).getApplicationFrame(),
              modelManager.getUserName(),
              modelManager.getPassword(),
              neName);
      dlg.show();
    } catch (Exception e) {
    }
  }
}
