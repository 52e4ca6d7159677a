package com.cisco.hfr.mgbl.alarm.model;

import com.cisco.hfr.mgbl.model.AbstractFunction;
import com.cisco.hfr.mgbl.model.IGroupCondition;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;

/**
 * Counts records per severity into five slots ordered from emergency (slot 0) down to warning
 * (slot 4).
 */
public class AlarmCountFunction extends AbstractFunction {

    /* private class variables */
    private static final int POS_EMERGENCY = 0;
    private static final int POS_ALERT = 1;
    private static final int POS_CRITICAL = 2;
    private static final int POS_ERROR = 3;
    private static final int POS_WARNING = 4;

    private static final int COUNTER_ARRAY_SIZE = 5;

    public AlarmCountFunction(String stringProperty) {
        super(stringProperty);
    }

    /**
     * Counts the records per severity (read from the first attribute name) and
     * stores the counters in the new record under the result attribute names.
     */
    public void applyFunction(IShowRecord[] records,
                              String[] attributeNames,
                              IShowRecord newRecord,
                              String[] resultAttributeNames,
                              IGroupCondition condition,
                              ILogger logger) {

        // All counters start at zero, so an empty record array or a condition that is never met
        // yields five zeros.
        int[] counterArray = new int[COUNTER_ARRAY_SIZE];

        for (int i = 0; i < records.length; i++) {
            /* check if there is any condition: if not - the record is valid: */
            if( condition == null || condition.isConditionMet(records[i]) ) {
                // The value of the first named attribute must be a Byte, or the cast throws
                // ClassCastException.
                byte severity = ((Byte)records[i].getAttributeByName(attributeNames[0])).byteValue();
                // The slots run opposite to the severity values: 7 goes to slot 0 and 3 to slot 4.
                // Values outside 3..7 are only logged, so the logger must not be null.
                switch( severity ){
                    case  3:
                        counterArray[POS_WARNING]++;
                        break;
                    case  4:
                        counterArray[POS_ERROR]++;
                        break;
                    case  5:
                        counterArray[POS_CRITICAL]++;
                        break;
                    case  6:
                        counterArray[POS_ALERT]++;
                        break;
                    case  7:
                        counterArray[POS_EMERGENCY]++;
                        break;
                    default:
                        // just an unknown severity
                        logger.writeDebugMessage("AlarmCountFunction: not counting  severity " + severity);
                }

            }
        }

        // Result names map to slots by position: name 0 gets the emergency count, name 4 the
        // warning count. Passing more than five names throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < resultAttributeNames.length; i++) {
            // Set result in the new record
            newRecord.setAttributeByName(resultAttributeNames[i], new Integer(counterArray[i]));
        }
    }

    public IGroupCondition getCondition() {
        return null;
    }

}
