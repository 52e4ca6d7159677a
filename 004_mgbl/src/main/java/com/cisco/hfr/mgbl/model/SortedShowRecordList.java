/*
 * Keeps records in the base list and also in a TreeMap ordered by a key from the sorting criteria,
 * and can drop records that fail their filter. size, getValues, toArray and getList read the
 * TreeMap, so they give sorted order rather than the base list's order.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class SortedShowRecordList extends DefaultShowRecordList
{

  private TreeMap mSortedRecordStorage = new TreeMap();
  private ISortingCriteria mSortingCriteria = null;
  private int mInsertionCount = 0;
  private boolean mIsFilterOn = false;

  public SortedShowRecordList( ISortingCriteria sortingCriteria, 
      boolean isFilterOn )
  {
    super();
    
    mSortingCriteria = sortingCriteria;
    mIsFilterOn = isFilterOn;
  }

  public SortedShowRecordList( ISortingCriteria sortingCriteria, 
      boolean isFilterOn, IShowRecord[] records )
  {
    super( records );
    mIsFilterOn = isFilterOn;
    mSortingCriteria = sortingCriteria;
    addRecords( records );
  }


  public void addRecord( IShowRecord record )
  {
    boolean addToList = false;
   
    if( mIsFilterOn )
    {
      // With the filter on, every record must be an AbstractCommonShowRecord, or the cast throws
      // ClassCastException.
      if (  ((AbstractCommonShowRecord)record).fulfillsFilter() )
      {
        addToList = true;
      }
    }
    else
    {
      addToList = true;
    }
    
    if( addToList ) 
    {
      super.addRecord( record );
      
      // The insertion counter is handed to the criteria and becomes the key when the criteria
      // return null. Unkeyed records therefore sort by arrival, and the third accepted record gets
      // key 2.
      Integer key = new Integer( mInsertionCount++ );
      Comparable actualKey = mSortingCriteria.getSortingKey( record, key );
      
      if( actualKey != null )
      {
        // An equal key replaces the earlier record in the TreeMap, while the base list keeps both.
        mSortedRecordStorage.put( actualKey, record );
      }
      else
      {
        mSortedRecordStorage.put( key, record );
      }
    }
    
  }

  public void removeRecord( IShowRecord record )
  {
    super.removeRecord( record );
    // no problem if actual record is not in sorted storage 
    // (it cannot be in storage, because it's not in actual list) 
    mSortedRecordStorage.values().remove( record );
  }
  
  public void clear()
  {
    super.clear();
    mSortedRecordStorage.clear();
    // Resetting the counter restarts insertion keys at 0.
    mInsertionCount = 0;
  }

  public Collection getValues()
  {
    return mSortedRecordStorage.values();
  }

  public int size()
  {
    return mSortedRecordStorage.size();
  }
  
  
  public IShowRecord[] toArray()
  {
    return (IShowRecord[])( mSortedRecordStorage.values().toArray( 
          new IShowRecord[ this.size() ] ) );
  }
  
  public List getList() 
  {
    Collection values = this.getValues();
    List displayedList = new ArrayList( this.size() );
    for( Iterator iter = values.iterator(); iter.hasNext(); ) 
    {
      displayedList.add( iter.next() );
    }
    return (displayedList);
  }
}
