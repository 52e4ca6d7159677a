/*
 * A StringCaseFormula fixed to upper-case conversion.
 */
package com.cisco.hfr.mgbl.model;

class UpperCaseFormula extends StringCaseFormula
{

  public UpperCaseFormula( String name )
  {
    super( name, CASE_UPPER );
  }

}
