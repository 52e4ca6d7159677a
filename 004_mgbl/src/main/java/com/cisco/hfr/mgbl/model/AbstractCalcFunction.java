package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.vf.IShowProperty;

import java.util.Arrays;

/*
 * Utility class makes possible to do simple calculations in a single function.
 * Derived classes define how the temporary values are initialized, how every
 * input value is accumulated and how the final value is created.
 * The execution {@link #applyFunction} runs in two steps. The first step is
 * done on every aggregated record and accumulates the temporary value, the second calculates
 * the final value
 */
abstract public class AbstractCalcFunction extends AbstractFunction {

	public AbstractCalcFunction(String name) {
		super(name);
	}

	/**
	 * initializes the field value array used as temporary buffers.
	 * 
	 * @param fieldCalcArray
	 *            array contains the double calculation values for the given
	 *            fields
	 */
	protected abstract void initializeFieldCalcArray(double[] fieldCalcArray);

	/**
	 * Calculates the new temp calculation value for the given record field.
	 * 
	 * @param inputValue
	 *            the field-value to operate with
	 * @param accurVal
	 *            the accumulation value for the given calculation function
	 * @return the new temp result value
	 */
	abstract protected double processInputValue(double inputValue,
			double accurVal);

	/**
	 * calculates the result value from the accumulated calculation value and the
	 * records
	 * 
	 * @param fieldCalcVal
	 *            the accumulated temp calculation value
	 * @param records
	 *            the source records
	 * @return the calculated result value
	 */
	abstract protected Number createOutputValue(double fieldCalcVal,
			IShowRecord[] records);

	/**
	 * @see com.cisco.hfr.mgbl.model.IGroupFunction#getCondition()
	 */
	public abstract IGroupCondition getCondition();

	/**
	 * Step 1 : Accumulates the values of all records meeting the condition.
	 * 
	 * Step 2 : Calculates the result value for the given records and writes back
	 * the value to the given output fields.
	 * 
	 * 
	 * @see com.cisco.hfr.mgbl.model.IGroupFunction#applyFunction(IShowRecord[], String[], IShowRecord, String[], IGroupCondition, ILogger)
	 */
	public void applyFunction(IShowRecord[] records, String[] inputFields,
			IShowRecord outRecord, String[] outputFields,IGroupCondition condition,
			ILogger logger) {
		
		// Only the first logger passed in is kept in mLogger; later calls with another logger do
		// not replace it.
		if (mLogger == null)
			mLogger = logger; 
		
		// On a count mismatch only an error is logged; outRecord is left unchanged.
		if (inputFields.length != outputFields.length) {
			logger.writeErrorMessage("applyFunction::Number of input fields : "
					+ inputFields.length
					+ " must match the number of outputfields : "
					+ outputFields.length);
			return;
		}

		int fieldCount = inputFields.length;
		// create the "global" calculation variables,
		// the calculation function will handle it...
		double[] fieldCalcArray = new double[inputFields.length];
		// Records whether any record meeting the condition had a non-null value for the field, so
		// that unpopulated fields are not given the initial buffer value.
		boolean[] fieldPopulated = new boolean[inputFields.length];
		Arrays.fill(fieldPopulated, false);
		// Called after allocation so subclasses can set start values other than 0.
		initializeFieldCalcArray(fieldCalcArray);

		// Step 1 : accumulate all field values
		for (int i = 0; i < records.length; i++) {
			// A null condition accumulates every record.
			if (condition == null || condition.isConditionMet(records[i])) {
				for (int fIdx = 0; fIdx < inputFields.length; fIdx++) {
					// The attribute must be a Number or null; any other type throws a
					// ClassCastException.
					Number value = (Number) records[i]
							.getAttributeByName(inputFields[fIdx]);
					if (value != null) {
						fieldPopulated[fIdx] = true;
						fieldCalcArray[fIdx] = processInputValue(value
								.doubleValue(), fieldCalcArray[fIdx]);
					}
				}
			}
		}
		// Step 2 : accumulate the final value and write it back
		// accumulate all non null ouput-field values
		for (int fIdx = 0; fIdx < outputFields.length; fIdx++) {
			Number result = null;
			Object sendResult = null;
			if (fieldPopulated[fIdx] == true) {
				// All records are passed, including those that failed the condition. Reaching here
				// means at least one record exists, so records[0] is present.
				result = createOutputValue(fieldCalcArray[fIdx], records);
				//Determine and set the return value
				IShowProperty prop = records[0].getMetaRecord().getPropertyByName(inputFields[fIdx]);
				// The result is converted through its string form into the type of the input
				// property, taken from the first record's meta record.
				sendResult = MetadataUtils.createTypedValue(result.toString(), prop.getType());
		
			}
			// Unpopulated fields are explicitly set to null, overwriting any earlier value.
			outRecord.setAttributeByName(outputFields[fIdx], sendResult);
		}
	}

}
