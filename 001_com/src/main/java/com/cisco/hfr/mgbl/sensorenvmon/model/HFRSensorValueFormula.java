/*
 * Formats the raw Long Value as text with a unit, chosen by the display type read from the first
 * input parameter, and writes it to the first output parameter. LED states are formatted by a
 * helper obtained with argument 0. This formula has no unavailable-reading check and leaves
 * AlarmType unchanged.
 */
package com.cisco.hfr.mgbl.sensorenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.AbstractDataFormula;
import com.cisco.hfr.mgbl.model.IShowRecord;

public class HFRSensorValueFormula extends AbstractDataFormula {
    public HFRSensorValueFormula(String name) {
        super(name);
    }
    
    @Override
    public final void applyFormula(IShowRecord record, String[] inputParameters, String[] outputParameters, String[] outputValues) {
        String rawType = (String) record.getAttributeByName(inputParameters[0]);
        
        //In order to read the software constants, we need get instance of EnvHelper
        EnvHelper helper = EnvHelper.getInstance((short) 0);
        
        Long value = (Long)record.getAttributeByName("Value");
        String formattedValue = null;
        
        if (rawType.equals("Temperature")) {
            // Printed as a whole number with no scaling, so 42 gives "42°C".
            formattedValue = value.toString() + "°C";
        }
        else if (rawType.equals("Current")) {
            // Divided by 1000, so 1500 gives "1.5A". A negative result leaves formattedValue null.
            double valueTemp = value.longValue() / 1000.0;
            if (valueTemp >= 0.0)
                formattedValue = valueTemp + "A";
        }
        else if (rawType.equals("Fan")) {
            formattedValue = value.toString() + "RPM";
        }
        else if (rawType.equals("Board OK LED")) {
            formattedValue = helper.getLEDDisplayValue(0, value);
        }
        else if (rawType.equals("Alarm LED")) {
            formattedValue = helper.getLEDDisplayValue(1, value);
        }
        else if (rawType.equals("Fan OK LED")) {
            formattedValue = helper.getLEDDisplayValue(2, value);
        }
        else if (rawType.equals("Unknown LED")) {
            formattedValue = "Unknown";
        }
        
        record.setAttributeByName(outputParameters[0], formattedValue);
    }
}
