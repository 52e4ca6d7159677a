/*
 * Assigns a display type string to a sensor record and writes it to the attribute named by the
 * first output parameter. The tests come from a helper obtained with argument 1. LED records are
 * further divided by their LED subtype. The companion value formula chooses units by comparing
 * against these same strings.
 */
package com.cisco.hfr.mgbl.sensorenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.AbstractDataFormula;
import com.cisco.hfr.mgbl.model.IShowRecord;

/************************************************************************
* IOX Sensor Type formula
*************************************************************************/
public class GSRIOXSensorTypeFormula extends AbstractDataFormula {
    public GSRIOXSensorTypeFormula(String name) {
        super(name);
    }
    
    @Override
    public final void applyFormula(IShowRecord record, String[] inputParameters, String[] outputParameters, String[] outputValues) {
        String type = (String) record.getAttributeByName(inputParameters[0]);
        String displayType = null;
        
        //In order to read the software constants, we need get instance of EnvHelper
        EnvHelper helper = EnvHelper.getInstance((short) 1);
        
        // Order matters: the first test that holds decides the label. A record matched by two
        // tests keeps the earlier one.
        if (helper.isTempSensor(record)) {
            displayType = "Temperature";
        }
        else if (helper.isCurrentSensor(record)) {
            displayType = "Current";
        }
        else if (helper.isFan(record)) {
            displayType = "Fan";
        }
        else if (helper.isVoltageSensor(record)) {
            displayType = "Voltage";
        }
        else if (helper.isLEDType(record)) {
            // LED subtype 0, 1 or 2 selects a named LED. Every other code falls to "Unknown LED".
            switch(helper.getSensorLEDType(record)) {
                case 0:
                    displayType = "Board OK LED";
                    break;
                case 1:
                    displayType = "Alarm LED";
                    break;
                case 2:
                    displayType = "Fan OK LED";
                    break;
                default:
                    displayType = "Unknown LED";
                    break;
            }
        }
        else {
            // None of the five tests accepted the record.
            displayType = "Unknown";
        }
        record.setAttributeByName(outputParameters[0], displayType);
    }
}
