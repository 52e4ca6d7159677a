/*
 * A record for a view whose attributes are split between its own storage and a primary record
 * built from the view's primary meta record. Each get and set asks the view meta record whether
 * the name belongs to the primary part, then sends the call there or to the base record.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IViewShowMetaRecord;

import java.util.HashMap;

public class ViewShowRecord extends DefaultShowRecord
{

  private HashMap mJoinRecordStorage;
  private IShowRecord mPrimaryRecord;

  /**
   * Leaves the primary record null, so setPrimaryRecord must run before any primary attribute is
   * read or written, or before createEmptyCopy.
   */
  public ViewShowRecord()
  {
    super();
  }

  public ViewShowRecord( String showTypeName )
  {
    super( showTypeName );

    IViewShowMetaRecord viewMMR = (IViewShowMetaRecord)this.getMetaRecord();
    IShowMetaRecord primaryMetaRecord = viewMMR.getPrimaryMetaRecord();
    short pT = primaryMetaRecord.getType();
    IShowRecord primaryRecord = null;
    // Primary types 1 and 3 nest another ViewShowRecord, which builds its own primary record in
    // turn; every other type gets a DefaultShowRecord.
    switch( pT )
    {
    case 0:
    {
      primaryRecord = new DefaultShowRecord( primaryMetaRecord.getName() );
      break;
    }
    case 1:
    case 3:
    {
      primaryRecord = new ViewShowRecord( primaryMetaRecord.getName() );
      break;
    }
    default:
    {
      primaryRecord = new DefaultShowRecord( primaryMetaRecord.getName() );
      break;
    }
    }
    this.setPrimaryRecord( primaryRecord );
  }

  protected IShowRecord createRecord()
  {
    return new ViewShowRecord();
  }

  public IShowRecord createEmptyCopy()
  {
    ViewShowRecord copy = (ViewShowRecord)super.createEmptyCopy();
    // The join map is shared by reference with the copy, while the primary record is cloned so
    // each copy holds its own primary attributes.
    copy.mJoinRecordStorage = mJoinRecordStorage;
    copy.mPrimaryRecord = mPrimaryRecord.cloneRecord();

    return (copy);
  }

  public Object getAttributeByName( String name )
  {
    Object result = null;
    IViewShowMetaRecord viewMMR = (IViewShowMetaRecord)this.getMetaRecord();

    if( viewMMR.isFromPrimaryMetaRecord( name ) )
    {
      result = mPrimaryRecord.getAttributeByName( name );
    }
    else
    {
      result = super.getAttributeByName( name );
    }

    return result;
  }

  public void setAttributeByName( String name, Object value )
  {

    IViewShowMetaRecord viewMMR = (IViewShowMetaRecord)this.getMetaRecord();

    if( viewMMR.isFromPrimaryMetaRecord( name ) )
    {
      mPrimaryRecord.setAttributeByName( name, value );
    }
    else
    {
      super.setAttributeByName( name, value );
    }

  }

  public void setPrimaryRecord( IShowRecord primaryRecord )
  {
    mPrimaryRecord = primaryRecord;
  }

}
