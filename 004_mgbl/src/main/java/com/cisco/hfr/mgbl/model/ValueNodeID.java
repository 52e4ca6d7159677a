/*
 * A NodeID whose combined form must split into tokens that each end in digits, checked after the
 * base class splits the string.
 */
package com.cisco.hfr.mgbl.model;

import org.apache.regexp.RE;

public class ValueNodeID extends NodeID
{

  private static RE nodeTokenRE;

  static
  {
    try
    {
      // A token may start with any word characters but must end in one or more digits, so 0 and
      // RP1 pass while RP and 1a do not.
      nodeTokenRE = new RE( "^\\w*\\d+$" );
    }
    catch( Exception ex )
    {
    }
  }

  public ValueNodeID( String rack, String slot, String bay )
      throws IllegalArgumentException
  {
    super( rack, slot, bay );
  }

  public ValueNodeID( String combinedNode ) throws IllegalArgumentException
  {
    super( combinedNode );
  }

  public IComplexType cloneData()
  {
    return (new ValueNodeID( this.getRack(), this.getSlot(), this.getInstance() ));
  }

  protected final String[] processCombinedNodeID( String combinedNode )
      throws IllegalArgumentException
  {
    String tokens[] = super.processCombinedNodeID( combinedNode );

    for( int i = 0; i < tokens.length; i++ )
    {
      if( !nodeTokenRE.match( tokens[ i ] ) )
      {
        throw new IllegalArgumentException( "Invalid ValueNodeID token "
            + tokens[ i ] );
      }
    }

    return tokens;
  }

  /**
   * instanceof also accepts subclasses of ValueNodeID.
   */
  protected final boolean isRightObjectType( Object obj )
  {
    boolean result = false;

    if( obj instanceof ValueNodeID )
    {
      result = true;
    }

    return result;
  }


}
