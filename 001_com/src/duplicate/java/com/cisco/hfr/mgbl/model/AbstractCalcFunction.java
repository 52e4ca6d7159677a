/*
 * Aggregates numeric fields over records into one output record, with subclasses choosing the
 * arithmetic. applyFunction seeds one slot per field with initializeFieldCalcArray, folds each
 * non-null value of each record that meets the condition through processInputValue, and then turns
 * each slot into a Number with createOutputValue. The logger is kept from the first call.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.vf.IShowProperty;

import java.util.Arrays;

public abstract class AbstractCalcFunction extends AbstractFunction {

    public AbstractCalcFunction(String pFunctionName) {
        super(pFunctionName);
    }

    protected abstract void initializeFieldCalcArray(double[] pCalcArray);

    protected abstract double processInputValue(double pNewValue, double pExistingValue);

    protected abstract Number createOutputValue(double pCalculatedValue, IShowRecord[] pAllRecords);

    public abstract IGroupCondition getCondition();

    /**
     * @see com.cisco.hfr.mgbl.model.IGroupFunction#applyFunction(com.cisco.hfr.mgbl.model.IShowRecord[],
     *      java.lang.String[], com.cisco.hfr.mgbl.model.IShowRecord,
     *      java.lang.String[], com.cisco.hfr.mgbl.model.IGroupCondition,
     *      com.cisco.hfr.mgbl.model.ILogger)
     */
    public void applyFunction(IShowRecord[] pAllRecords, String[] pInputFields,
            IShowRecord pOutputRecord, String[] pOutputFields, IGroupCondition pCondition,
            ILogger pLogger) {
        // The first caller's logger is kept for later calls; later loggers are not stored.
        if (mLogger == null) {
            mLogger = pLogger;
        }

        // Input and output fields pair up by index, so on a count mismatch the error is logged and
        // the output record is left untouched.
        if (pInputFields.length != pOutputFields.length) {
            pLogger.writeErrorMessage("applyFunction::Number of input fields : "
                    + pInputFields.length + " must match the number of outputfields : "
                    + pOutputFields.length);
            return;
        }

        double[] calcArray = new double[pInputFields.length];
        // Each flag records whether any non-null value reached its field, so a field with none
        // gets null output rather than its seed value.
        boolean[] hasValues = new boolean[pInputFields.length];
        Arrays.fill(hasValues, false);
        initializeFieldCalcArray(calcArray);

        // iterate through all records and aggregate
        for (int i = 0; i < pAllRecords.length; i++) {
            // A null condition lets every record take part.
            if (pCondition == null || pCondition.isConditionMet(pAllRecords[i])) {
                // Here the condition is met, so add it's value
                // in the calc array

                for (int j = 0; j < pInputFields.length; j++) {

                    Number value = (Number) pAllRecords[i].getAttributeByName(pInputFields[j]);

                    if (value != null) {
                        hasValues[j] = true;
                        // If processInputValue adds and its seed is 0, values 3, null and 5 give a
                        // slot of 8 with the flag set.
                        calcArray[j] = processInputValue(value.doubleValue(), calcArray[j]);
                    }
                }
            }
        }

        // Now create the output value of all the fields that need to be
        // aggregated and set them in the output record

        for (int j = 0; j < pOutputFields.length; j++) {
            Object value = null;
            if (hasValues[j]) {
                Number output = createOutputValue(calcArray[j], pAllRecords);
                // This is reached only when some value was seen, so pAllRecords is non-empty and
                // index 0 exists; the output type follows the input property.
                IShowProperty prop = pAllRecords[0].getMetaRecord().getPropertyByName(pInputFields[j]);
                value = MetadataUtils.createTypedValue(output.toString(), prop.getType());
            }
            // Each output field is always written, to null when no value was seen.
            pOutputRecord.setAttributeByName(pOutputFields[j], value);
        }
    }
}
