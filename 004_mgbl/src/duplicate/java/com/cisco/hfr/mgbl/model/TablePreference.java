/*
 * Holds the visible and hidden column lists of one named table in an application, fills them from
 * a preference element's Column children, and tells Observable listeners when they change. The
 * arrays are kept and returned by reference, so swapVisibleColumns changes the same array callers
 * got from getVisibleColumns. save stores the object through PreferenceStorage and then notifies
 * observers, while setUpdated notifies without storing.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;
import java.util.Observable;

import org.w3c.dom.Element;

public class TablePreference extends Observable implements ITablePreference
{
  private IColumnInfo[] mVisibleColumns = null;
  private IColumnInfo[] mHiddenColumns = null;

  private String mTableName;
  private String mApplicationName;

  public TablePreference( String appName, String tableName,
      IColumnInfo[] visibleColumns )
  {
    mApplicationName = appName;
    mTableName = tableName;

    load( visibleColumns );
  }

  public TablePreference( String appName, String tableName,
      IColumnInfo[] visibleColumns, IColumnInfo[] hiddenColumns )
  {
    mApplicationName = appName;
    mTableName = tableName;

    mVisibleColumns = visibleColumns;
    mHiddenColumns = hiddenColumns;
  }

  /**
   * Leaves the table name and both column arrays null until loadFromXML or the setters fill them.
   */
  public TablePreference( String appName )
  {
    mApplicationName = appName;
  }

  public IColumnInfo[] getVisibleColumns()
  {
    return (mVisibleColumns);
  }

  public IColumnInfo[] getHiddenColumns()
  {
    return (mHiddenColumns);
  }

  public void setVisibleColumns( IColumnInfo[] visibleColumns )
  {
    mVisibleColumns = visibleColumns;
  }

  public void setHiddenColumns( IColumnInfo[] hiddenColumns )
  {
    mHiddenColumns = hiddenColumns;
  }

  public void save()
  {
    PreferenceStorage.getInstance().setTablePreference( mApplicationName,
        mTableName, "gsr-1.0", this );

    // setChanged must come first, since Observable.notifyObservers does nothing unless the changed
    // flag is set.
    this.setChanged();
    this.notifyObservers();
  }

  private void load( IColumnInfo[] visibleColumns )
  {
    mVisibleColumns = visibleColumns;
  }

  /**
   * Swaps two positions in place with no bounds check and no notification. An index outside the
   * array throws ArrayIndexOutOfBoundsException, and callers use save or setUpdated to inform
   * observers.
   */
  public void swapVisibleColumns( int column1, int column2 )
  {
    IColumnInfo temp = mVisibleColumns[ column2 ];
    mVisibleColumns[ column2 ] = mVisibleColumns[ column1 ];
    mVisibleColumns[ column1 ] = temp;
  }

  public String getName()
  {
    return (mTableName);
  }

  public String getApplicationName()
  {
    return (mApplicationName);
  }

  public void setUpdated()
  {
    this.setChanged();
    this.notifyObservers();
  }

  public void loadFromXML( Element elem ) throws Exception
  {
    mTableName = ((Element)elem).getAttribute( "Name" );
    Element[] columns = XMLHelper.getChildrenByTagName( elem,
        "Column" );

    // A table with no Column children keeps whatever columns it already had, and only its name is
    // updated.
    if( columns.length == 0 )
    {
      System.out.println( "loadFromXML::empty columns for table preferences: "
          + mTableName );
      return;
    }

    ArrayList visible = new ArrayList();
    ArrayList hidden = new ArrayList();

    for( int i = 0; i < columns.length; i++ )
    {
      String name = columns[ i ].getAttribute( "Name" );
      String display = columns[ i ]
          .getAttribute( "Display" );
      IColumnInfo info = new ColumnInfo( display, name );

      // Only the exact value false hides a column, and any other Show value, or none, makes it
      // visible. For Show values true, false and absent, two columns become visible and one
      // hidden, and each list keeps document order.
      if( "false"
          .equals( columns[ i ].getAttribute( "Show" ) ) )
      {
        hidden.add( info );
      }
      else
      {
        visible.add( info );
      }
    }

    int visibleColumnCount = visible.size();
    int hiddenColumnCount = hidden.size();
    if( (visibleColumnCount > 0) || (hiddenColumnCount > 0) )
    {
      IColumnInfo[] visibleArray = new IColumnInfo[ visibleColumnCount ];
      IColumnInfo[] hiddenArray = new IColumnInfo[ hiddenColumnCount ];

      // Each array is sized to its list, so toArray fills and returns it typed as IColumnInfo[]
      // rather than Object[].
      mVisibleColumns = (IColumnInfo[])visible.toArray( visibleArray );
      mHiddenColumns = (IColumnInfo[])hidden.toArray( hiddenArray );
    }
  }

  public String writeToXML()
  {
    String xml = "";

    return (xml);
  }
}
