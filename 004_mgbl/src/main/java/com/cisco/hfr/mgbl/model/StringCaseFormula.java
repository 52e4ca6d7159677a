/*
 * Converts a string attribute of a record to upper or lower case, as set by the conversion type
 * given at construction.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DesktopLogger;

class StringCaseFormula extends AbstractDataFormula
{

  private static DesktopLogger mLogger = new DesktopLogger(
      "StringCaseFormula" );

  public static final short CASE_UPPER = 0;
  public static final short CASE_LOWER = 1;

  private short mconversionType = CASE_UPPER;

  public StringCaseFormula( String name, short conversionType )
  {
    super( name );
    mconversionType = conversionType;
  }

  public final void applyFormula( IShowRecord record, String[] targetAttr,
      String[] sourceAttr, String[] params )
  {
    // Reads the attribute named in targetAttr[0] and writes the result to the one named in
    // sourceAttr[0], and params is not used. A null value writes nothing, and a non-String value
    // throws ClassCastException. With CASE_UPPER, the value ab becomes AB.
    String source = (String)record.getAttributeByName( targetAttr[ 0 ] );
    if( source != null )
    {
      switch( mconversionType )
      {
      case CASE_UPPER:
      {
        record.setAttributeByName( sourceAttr[ 0 ], source.toUpperCase() );
        break;
      }
      case CASE_LOWER:
      {
        record.setAttributeByName( sourceAttr[ 0 ], source.toLowerCase() );
        break;
      }
      // Any other conversion type logs and copies the value unchanged.
      default:
      {
        mLogger.writeDebugMessage( "StringCaseFormula::applyFormula  "
            + "unknown conversionType: " + mconversionType );
        record.setAttributeByName( sourceAttr[ 0 ], source );
      }
      }

    }

  }

}
