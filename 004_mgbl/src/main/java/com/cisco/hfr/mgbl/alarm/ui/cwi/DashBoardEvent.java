/*
 * Carries one change from the dashboard model to the dashboard: the severity column, the new value
 * (a count, or a connectivity flag where a positive value means disconnected) and the event type.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

public class DashBoardEvent{
    /**
     * The no-argument constructor leaves column -1 and type creation, so dashBoardChanged ignores
     * such an event.
     */
    private int mColumn = -1;
    private int mNewValue = -1;
    private int mAlarmType = ALARM_CREATION;

    public static final int ALARM_CREATION = 0;
    public static final int ALARM_CLEAR = 1;
    public static final int CONNECTIVITY_STATUS_CHANGED = 2;
    public static final int RUNNING_COUNT_RESET = 3;

    public DashBoardEvent(int column, int newValue, int alarmType)
    {
        mColumn = column;
        mNewValue = newValue;
        mAlarmType = alarmType;
    }

    public DashBoardEvent(){

    }

    public int getColumn(){
        return mColumn;
    }

    public int getValue(){
        return mNewValue;
    }

    public int getAlarmType(){
        return mAlarmType;
    }

}
