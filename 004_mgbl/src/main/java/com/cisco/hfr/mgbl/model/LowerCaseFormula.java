/*
 * A StringCaseFormula variant that passes its document location and the fixed code 1 to its
 * parent.
 */
package com.cisco.hfr.mgbl.model;

class LowerCaseFormula
    extends StringCaseFormula
{
/**
     * Constructor for LowerCaseFormula.
     */
    public LowerCaseFormula(String defDocLoc)
    {
        super(defDocLoc, (short) 1);
    }
}
