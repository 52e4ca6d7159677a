package com.cisco.hfr.mgbl.rackview.ui;

/**
 * A rack view object that carries an alarm sign.
 */
public interface IRackViewAlarm
{
    RackViewAlarm getAlarm();
}
