package com.cisco.hfr.mgbl.cardenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.IShowRecord;

import java.util.HashMap;

/**
 * GSR LED Function implementation.
 *
 */

public class GSRIOXCardEnvFunction extends CardEnvFunction {

    public GSRIOXCardEnvFunction(String name){
        super(name);
    }

    @Override
    protected EnvHelper getEnvHelper() {
        return EnvHelper.getInstance((short) 1);
    }

    @Override
    protected void updateLEDStatus(IShowRecord sensorRec, IShowRecord ledRec, HashMap ledObjectToStatusMap) {

        int sensorLEDType = getEnvHelper().getSensorLEDType(sensorRec);
        Long sensorValue = (Long)sensorRec.getAttributeByName("Value");
        String ledStatus = null;
        // Only LED types 0 to 2 are handled; any other type leaves ledStatus null, and null is
        // still written below.
        switch(sensorLEDType) {
            case 0:
            case 1:
            case 2:
                String ledObjectName = ledRec.getKeyAsString();
                String ledStatusSoFar = (String)ledObjectToStatusMap.get(ledObjectName);
                ledStatus = getLEDDisplayValue(sensorLEDType,sensorValue);
                // For a not-OK LED, a display value containing "ON" means Not OK. Otherwise the
                // first sensor stores its raw display value; once a status is stored, later
                // sensors give Not OK if the stored status or their own value says Not OK, else OK.
                if ( getEnvHelper().isNotOKLED(sensorRec) ) {
                    if ( ledStatus.toUpperCase().indexOf("ON") != -1 )
                        ledStatus = "Not OK";
                    else
                        ledStatus = "OK";
                } else if ( ledStatusSoFar != null) {
                    if ( ledStatusSoFar.toUpperCase().indexOf("NOT") != -1
                            || ledStatus.toUpperCase().indexOf("NOT") != -1 )
                        ledStatus = "Not OK";
                    else
                        ledStatus = "OK";
                }
                ledObjectToStatusMap.put(ledObjectName, ledStatus);
                break;
            default:
                break;
        }
        ledRec.setAttributeByName("LEDStatus", ledStatus);
    }

}
