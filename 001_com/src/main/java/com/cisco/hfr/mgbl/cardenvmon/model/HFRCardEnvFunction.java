/*
 * HFR variant of the card environment function: it uses EnvHelper instance 0 and folds LED sensor
 * readings into one OK or Not OK status per LED record.
 */
package com.cisco.hfr.mgbl.cardenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

/**
 * HFR LED Function implementation.
 *
 */

public class HFRCardEnvFunction extends CardEnvFunction {

    public HFRCardEnvFunction(String name){
        super(name);
    }

    @Override
    protected EnvHelper getEnvHelper() {
        return EnvHelper.getInstance((short) 0);
    }

    @Override
    public boolean isLEDType(IShowRecord record) {
        // Delegates to the helper in the same way as the base method.
        return getEnvHelper().isLEDType(record);
    }

    @Override
    protected void updateLEDStatus(IShowRecord sensorRec, IShowRecord ledRec,HashMap ledObjectToStatusMap)  {

        int sensorLEDType = getEnvHelper().getSensorLEDType(sensorRec);
        Long sensorValue = (Long)sensorRec.getAttributeByName("Value");
        String ledStatus = null;
        switch(sensorLEDType) {
            // LED types 0 and 2 are combined: the result is Not OK if the stored status or this
            // sensor's display value contains "NOT" in any case, else OK. For example, sensors
            // showing "Not OK" then "OK" leave "Not OK" both stored and on the record.
            case 0:
            case 2:
                String ledObjectName = ledRec.getKeyAsString();
                String ledStatusSoFar = (String)ledObjectToStatusMap.get(ledObjectName);
                ledStatus = getLEDDisplayValue(sensorLEDType,sensorValue);
                if ( ledStatusSoFar == null) {
                    if ( ledStatus.toUpperCase().indexOf("NOT") !=-1)
                        ledStatus = "Not OK";
                    else
                        ledStatus = "OK";
                } else {
                    if ( ledStatusSoFar.toUpperCase().indexOf("NOT") != -1 ||
                            ledStatus.toUpperCase().indexOf("NOT") != -1)
                        ledStatus = "Not OK";
                    else
                        ledStatus = "OK";
                }

                // Stores the combined status so the next sensor for the same LED record is checked
                // against it.
                ledObjectToStatusMap.put(ledObjectName, ledStatus);
                break;
            default :
                // Other LED types write their raw display value and leave the map unchanged.
                ledStatus = getLEDDisplayValue(sensorLEDType,sensorValue);
        }
        ledRec.setAttributeByName("LEDStatus", ledStatus);
    }

}
