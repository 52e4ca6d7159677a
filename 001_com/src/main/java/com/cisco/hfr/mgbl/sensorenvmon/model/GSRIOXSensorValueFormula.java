/*
 * Formats a record's raw Value as text with a unit and writes it to the first output parameter.
 * The branch is chosen by the display type held in the attribute named by the first input
 * parameter. Alongside this, it replaces the numeric AlarmType code with its name. LED values are
 * rendered by a helper obtained with argument 1. Both attributes are rewritten in place, so the
 * record must hold raw numeric values on entry.
 */
package com.cisco.hfr.mgbl.sensorenvmon.model;

import com.cisco.hfr.mgbl.envmon.model.EnvHelper;
import com.cisco.hfr.mgbl.model.AbstractDataFormula;
import com.cisco.hfr.mgbl.model.IShowRecord;

public class GSRIOXSensorValueFormula extends AbstractDataFormula {
    public GSRIOXSensorValueFormula(String name) {
        super(name);
    }
    
    @Override
    public final void applyFormula(IShowRecord record, String[] inputParameters, String[] outputParameters, String[] outputValues) {
        String rawType = (String) record.getAttributeByName(inputParameters[0]);
        
        //In order to read the software constants, we need get instance of EnvHelper
        EnvHelper helper = EnvHelper.getInstance((short) 1);
        
        // Value must be a Long. formattedValue remains null, and null is stored, when the sentinel
        // matches or no branch fits the type.
        Long value = (Long)record.getAttributeByName("Value");
        String formattedValue = null;
        
        // -32768 marks a reading that is not available
        if (value.longValue() != -32768L) {
            if (rawType.equals("Temperature")) {
                // Tenths of a degree, so 412 gives "41.2°C".
                double valueTemp = value.longValue() / 10.0;//convert to degree format
                formattedValue = valueTemp + "°C";
            }
            else if (rawType.equals("Current")) {
                double valueTemp = value.longValue();
                formattedValue = valueTemp + "A";
            }
            else if (rawType.equals("Voltage")) {
                // Without "__48V" in SensorName the reading is scaled by 1/1000, so 5000 gives
                // "5.0V". With it the raw number is kept, so 48 gives "48.0V".
                double valueTemp = value.longValue();
                //TODO: a better way to identify if the voltage is 48V
                if(((String)record.getAttributeByName("SensorName")).indexOf("__48V")==-1)
                	valueTemp = value.longValue() / 1000.0;
                formattedValue = valueTemp + "V";
            }
            else if (rawType.equals("Fan")) {
                formattedValue = value.toString() + "RPM";
            }
            else if (rawType.equals("Board OK LED")) {
                // Selectors 0 to 2 line up with the LED subtype order used by the type formula.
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
        }
        
        /*
         * AlarmType: None (0)    No Alarm
         *            Minor (1)   Minor Alarm
         *            Major (2)   Major Alarm
         *            Critical (3)   Critical Alarm
         */
        convertSensorAlarmValue(record);
        record.setAttributeByName(outputParameters[0], formattedValue);
    }
    
    /*
     * Convert the alarm type enum to its display name
     */
    private void convertSensorAlarmValue(IShowRecord record) {
        String alarmType = (String) record.getAttributeByName("AlarmType");
        // Parsing a null or non-numeric string throws NumberFormatException. That includes a
        // display name left by a previous run.
        int alarmTypeValue = new Integer(alarmType);
        String result = null;
        switch(alarmTypeValue) {
            case 0:
                result = "None";
                break;
            case 1:
                result = "Minor";
                break;
            case 2:
                result = "Major";
                break;
            case 3:
                result = "Critical";
                break;
            default:
                result = "Unknown";
                break;
        }
        // The code is overwritten by its name, so "3" becomes "Critical". Anything outside 0 to 3
        // becomes "Unknown".
        record.setAttributeByName("AlarmType", result);
    }
}
