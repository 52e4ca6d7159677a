/*
 * Gives a sensor record a display type string, stored in the attribute named by the first output
 * parameter. The tests come from a helper obtained with argument 0. Unlike the other type
 * formulas, there are only four tests and no voltage test. LED records are refined by their
 * subtype code.
 */
package com.cisco.hfr.mgbl.sensorenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.AbstractDataFormula;
import com.cisco.hfr.mgbl.model.IShowRecord;

/************************************************************************
* HFR Sensor Type formula
*************************************************************************/
public class HFRSensorTypeFormula extends AbstractDataFormula {
    public HFRSensorTypeFormula(String name) {
        super(name);
    }
    
    @Override
    public final void applyFormula(IShowRecord record, String[] inputParameters, String[] outputParameters, String[] outputValues) {
        String type = (String) record.getAttributeByName(inputParameters[0]);
        String displayType = null;
        
        //In order to read the software constants, we need get instance of EnvHelper
        EnvHelper helper = EnvHelper.getInstance((short) 0);
        
        // The first test that holds sets the label, so the order of these checks decides records
        // that several tests accept.
        if (helper.isTempSensor(record)) {
            displayType = "Temperature";
        }
        else if (helper.isCurrentSensor(record)) {
            displayType = "Current";
        }
        else if (helper.isFan(record)) {
            displayType = "Fan";
        }
        else if (helper.isLEDType(record)) {
            // Code 0 is Board OK, 1 is Alarm and 2 is Fan OK; any other code is "Unknown LED".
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
            displayType = "Unknown";
        }
        
        record.setAttributeByName(outputParameters[0], displayType);
    }
}
