/*
 * Computes a card's environment summary into one target record by scanning sensor records.
 * Duplicates are removed and records failing the condition are skipped. LED sensors are passed to
 * the subclass's updateLEDStatus, and temperature sensors add to minor, major and critical alarm
 * counts that are written to the target at the end. Subclasses choose the EnvHelper, which makes
 * all the sensor classification decisions.
 */
package com.cisco.hfr.mgbl.cardenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.AlarmCounts;
import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.AbstractFunction;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

public abstract class CardEnvFunction extends AbstractFunction {
    public CardEnvFunction(String name){
        super(name);
    }

    public void applyFunction(IShowRecord[] srcRecords, String[] srcAttributeNames,
                IShowRecord tgtRecord, String[] tgtAttributeNames, IGroupCondition condition, ILogger logger) {

        // Created per call, so LED statuses are combined only across the sensors seen in one
        // applyFunction run.
        HashMap ledObjectToStatusMap = new HashMap();
        IShowRecord[] localSrcRecords = getEnvHelper().filterDuplicates(srcRecords);
        AlarmCounts alarmCounts = new AlarmCounts();

        for(int k =0; k< localSrcRecords.length; k++ ) {
            // A null condition lets every record through.
            if ( (condition == null) || ( condition.isConditionMet(localSrcRecords[k]) ) ) {
                String sensorType = (String)localSrcRecords[k].getAttributeByName("SensorType");
                // Records whose SensorType is "alls" are skipped; a record with no SensorType is
                // still processed.
                if ( (sensorType == null) || (!sensorType.equals("alls")) ) {
                    if ( isLEDType(localSrcRecords[k]) ){
                        // The target record itself is passed as the LED record, so every LED
                        // sensor in the call combines its status under the target's key.
                        updateLEDStatus(localSrcRecords[k], tgtRecord, ledObjectToStatusMap);
                    } else if ( isTempSensor(localSrcRecords[k]) ) {
                        updateAlarmCounts(alarmCounts,
                            localSrcRecords[k].getAttributeByName("AlarmType"));
                    }
                }
            }
        }
        // All three counts are always written, as zero when no temperature sensor matched.
        tgtRecord.setAttributeByName("TempAlarmMinorCount",  new Long( alarmCounts.getMinorAlarmCount()));
        tgtRecord.setAttributeByName("TempAlarmMajorCount",  new Long( alarmCounts.getMajorAlarmCount()));
        tgtRecord.setAttributeByName("TempAlarmCriticalCount",  new Long( alarmCounts.getCriticalAlarmCount()));


    }

    public IGroupCondition getCondition() {
        return null;
    }

    protected abstract EnvHelper getEnvHelper();

    protected abstract void updateLEDStatus(IShowRecord record, IShowRecord ledRecord, HashMap ledObjectToStatusMap);

    public boolean isTempSensor(IShowRecord record) {
        return getEnvHelper().isTempSensor(record);
    }

    public void updateAlarmCounts(AlarmCounts alarmCounts, Object object) {
        getEnvHelper().updateAlarmCounts(alarmCounts, object);
    }

    public boolean isLEDType(IShowRecord record) {
        return getEnvHelper().isLEDType(record);
    }

    public int getSensorLEDType(IShowRecord record) {
        return getEnvHelper().getSensorLEDType(record);
    }

    public String getLEDDisplayValue(int ledType, Long sensorValue) {
        return getEnvHelper().getLEDDisplayValue(ledType, sensorValue);
    }

}
