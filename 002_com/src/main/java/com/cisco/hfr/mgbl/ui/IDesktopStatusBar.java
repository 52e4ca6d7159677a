/*
 * Status bar that can also show or hide an alarm indication.
 */
package com.cisco.hfr.mgbl.ui;

public interface IDesktopStatusBar extends IStatusBar {

    void setAlarmIndication( boolean visible );

}
