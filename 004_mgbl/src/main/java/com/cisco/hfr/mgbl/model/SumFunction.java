/*
 * Supplies the summing steps of a calculation function. Each slot starts at 0, each input value is
 * added, and the total comes back as a Double, so inputs 2 and 3.5 give 5.5. It has no group
 * condition.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Arrays;

public class SumFunction extends AbstractCalcFunction
{
  public SumFunction( String name )
  {
    super( name );
  }

  protected void initializeFieldCalcArray( double[] fieldCalcArray )
  {
    Arrays.fill( fieldCalcArray, 0 );
  }

  protected double processInputValue( double value, double calcValue )
  {
    calcValue += value;

    return calcValue;
  }

  protected Number createOutputValue( double value, IShowRecord[] targetArray )
  {
    return(new Double( value ));
  }

  public IGroupCondition getCondition()
  {
    return null;
  }
}
