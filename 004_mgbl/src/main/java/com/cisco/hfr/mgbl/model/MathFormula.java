package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.vf.IShowProperty;

/**
 * Computes outputs[0] from inputs[0] and either the attribute inputs[1] (Divide, Multiply) or the
 * constant text refData[1] (ScaleUp, ScaleDown).
 */
class MathFormula
    extends AbstractDataFormula
{
    private static DesktopLogger mLogger = new DesktopLogger("MathFormula");

    // Supported Operations
    public static final int DIVIDE = 0;
    public static final int MULTIPLY = 1;

    // String constants to define operations and input data
    public static final String OPER_SCALE_UP = "ScaleUp";
    public static final String OPER_SCALE_DOWN = "ScaleDown";
    public static final String OPER_DIVIDE = "Divide";
    public static final String OPER_MULTIPLY = "Multiply";

    /**
     * Constructor for MathFormula.
     * @param defDocLoc
     */
    public MathFormula(String defDocLoc)
    {
        super(defDocLoc);
    }

    /**
     * Double arithmetic: a zero divisor gives Infinity or NaN rather than an exception.
     */
    private double mathOperation(int operation, double input1, double input2)
    {
        double result = 0.0;

        switch (operation)
        {
            case DIVIDE :
                result = (input1 / input2);
                break;
            case MULTIPLY :
                result = (input1 * input2);
                break;
            default :
                mLogger.writeErrorMessage("MathFormula::applyFormula: Error - operation not supported: " + operation);
        }
        return result;
    }

    /**
     * Applies a formula to data fields of a IShowRecord based on a formula specified via XML
     * configuration
     * @param targetRow IShowRecord which has the source input data
     * @param inputs input fields where the input data resides in the targetRow
     * @param outputs fields where the output of the formula will be stored in the targetRow
     * @param refData data that provides information to perform the execution of a formula     
     */                
    public final void applyFormula(IShowRecord targetRow, String[] inputs, String[] outputs, String[] refData)
    {

        mLogger.writeDebugMessage("MathFormula::applyFormula:  input: " + inputs + " output: " + outputs + " refData: "
            + refData);

        // Obtain input attribute values from targetRow that will be used as part of the calculation
        Number inputValue1 = (Number)targetRow.getAttributeByName(inputs[0]);

        // Check whether input data exists before attempting to perform the calculations
        if (inputValue1 == null)
        {
            mLogger.writeErrorMessage("MathFormula::applyFormula: Empty input  attribute");
            return;
        }
        // Map the operation name to an operation id
        int operation = 0;

        // Opcode names match case-sensitively. ScaleDown divides and ScaleUp multiplies by
        // refData[1]: 1500 with ScaleDown and "1000" gives 1.5.
        String opcode = refData[0];
        if (opcode.equals(OPER_DIVIDE) || opcode.equals(OPER_SCALE_DOWN))
        {
            operation = DIVIDE;
        }
        else if (opcode.equals(OPER_MULTIPLY) || opcode.equals(OPER_SCALE_UP))
        {
            operation = MULTIPLY;
        }
        else
        {
            mLogger.writeErrorMessage("MathFormula::applyFormula: Error - operation not supported: " + opcode);
            return;
        }

        double input1 = inputValue1.doubleValue();
        double input2 = 0.0;

        // Three supported operations DIVIDE, MULTIPLY and SCALE up/down. For the scale cases the scale will
        // be passed by the user as direct (static value) input in the showdefinition XML file
        if (opcode.equals(OPER_SCALE_DOWN) || opcode.equals(OPER_SCALE_UP))
        {
            if (refData[1] == null)
            {
                mLogger.writeErrorMessage("MathFormula::applyFormula: Empty refInput  attribute for operation: "
                    + opcode);
                return;
            }

            // Text that is not numeric throws NumberFormatException here.
            input2 = Double.parseDouble(refData[1]);
        }
        else if (opcode.equals(OPER_MULTIPLY) || opcode.equals(OPER_DIVIDE))
        {
            Number inputValue2 = (Number)targetRow.getAttributeByName(inputs[1]);
            if (inputValue2 == null)
            {
                mLogger.writeErrorMessage("MathFormula::applyFormula: Empty inputValue2  attribute for operation: "
                    + opcode);
                return;
            }
            input2 = inputValue2.doubleValue();
        }

        // Performs the operation
        double result = mathOperation(operation, input1, input2);

        // Places a Double object with the result of the operation in the output[0] value on the
        // target IShowRecord
        Double resultDouble = new Double(result);
        // The result passes through its string form so that createTypedValue can convert it to the
        // declared type of the output property.
        IShowProperty metaInfo = targetRow.getMetaRecord().getPropertyByName(outputs[0]);
        Object resultDoubleConverted =
            MetadataUtils.createTypedValue(resultDouble.toString(), metaInfo.getType());
        targetRow.setAttributeByName(outputs[0], resultDoubleConverted);
    }
}
