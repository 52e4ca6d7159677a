/*
 * Groups show records by NE name, using one DefaultShowRecordList for each NE in a HashMap. The
 * first record for an NE creates that NE's list. Single-record lookups such as contains,
 * removeRecord and getMatchingRecord search only the list for the record's NE. size, getList and
 * toArray combine every list in HashMap order, so the order of NEs is not defined. Only
 * removeRecordList is synchronized.
 */
package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NEShowRecordList implements IShowRecordList
{
    //storage (keys: NE, values: IShowRecordList)
    private HashMap mByNEStorage;

    public NEShowRecordList()
    {
        mByNEStorage = new HashMap();
    }

    /**
     * A null array throws NullPointerException in addRecords, because its length is read.
     */
    public NEShowRecordList( IShowRecord[] records )
    {
        this();

        addRecords( records );
    }

    public IShowRecordList getRecordListByNE( String neName )
    {
        return (IShowRecordList)mByNEStorage.get(neName);
    }

    public void addRecord(IShowRecord record)
    {
        // The record is filed under getNEName. A null name is accepted by HashMap and forms its
        // own group, but a null record throws NullPointerException.
        String neName = record.getNEName();

        //get an IShowRecordList for the NE
        IShowRecordList recList = getRecordListByNE(neName);

        if( recList == null )
        {

            //new NE encountered
            recList = new DefaultShowRecordList();

            //add list to storage
            mByNEStorage.put( neName, recList );
        }

        recList.addRecord( record );
    }

    public boolean contains( IShowRecord record )
    {
        boolean contains = false;

        IShowRecordList recList = (IShowRecordList)mByNEStorage.get( record.getNEName() );

        if( recList != null )
        {
            contains = recList.contains( record );
        }

        return contains;
    }

    public void removeRecord( IShowRecord record )
    {
        // Removing a record from an NE that has no list does nothing. A list left empty stays in
        // the map, so its NE name is still returned by getNENameList.
        IShowRecordList recList = getRecordListByNE( record.getNEName() );

        if( recList != null )
        {
            recList.removeRecord( record );
        }
    }

    public void clear()
    {
        Iterator it = mByNEStorage.keySet().iterator();

        while( it.hasNext() )
        {
            String neName = (String)it.next();
            // Each inner list is cleared before the map is emptied, so a list already handed out
            // by getRecordListByNE is emptied too.
            getRecordListByNE( neName ).clear();
        }

        mByNEStorage.clear();
    }

    public final Collection getValues(){ return getList(); } 

    /**
     * Adds up the sizes of the NE lists on every call instead of keeping a count. For example,
     * lists of 3 and 2 records give 5.
     */
    public int size()
    {
        int size = 0;

        //loop thru ne lists and add up
        Iterator it = mByNEStorage.keySet().iterator();

        while( it.hasNext() )
        {
            String neName = (String)it.next();
            size += getRecordListByNE( neName ).size();
        }

        return size;
    }

    /**
     * Goes through addRecord, so each record is filed under its own NE name and not under any
     * grouping the source list has.
     */
    public void addRecordList( IShowRecordList recordList )
    {
        Iterator it = recordList.getValues().iterator();

        while( it.hasNext() )
        {
            addRecord( (IShowRecord)it.next() );
        }
    }

    public void addRecords( IShowRecord[] records )
    {
        for( int i=0; i<records.length; i++ )
        {
            addRecord(records[i]);
        }
    }

    public IShowRecord getMatchingRecord( IShowRecord showRec )
    {
        // An NE with no stored list yields a null lookup here and so no match; like
        // contains and removeRecord, the list is checked for null.
        IShowRecordList recList = getRecordListByNE( showRec.getNEName() );

        return ( recList == null ) ? null : recList.getMatchingRecord( showRec );
    }

    public IShowRecord[] toArray()
    {
        List listExport = getList();

        return (IShowRecord[])listExport.toArray( new IShowRecord[listExport.size()] );
    }

    /**
     * Builds a new ArrayList on each call. NE groups come in HashMap order, and records within a
     * group come in the order that list's getValues gives.
     */
    public List getList()
    {
        ArrayList listExport = new ArrayList();

        //loop thru ne lists and get the array
        Iterator it = mByNEStorage.keySet().iterator();

        while( it.hasNext() )
        {
            String neName = (String)it.next();

            listExport.addAll( getRecordListByNE( neName ).getValues() );
        }

        return listExport;
    }

    public String[] getNENameList()
    {
        Set keySet = mByNEStorage.keySet();

        return (String[])keySet.toArray( new String[keySet.size()] );
    }

    /**
     * Clears the NE's list as well as removing it from the map, so a list obtained earlier from
     * getRecordListByNE is emptied. An unknown name does nothing.
     */
    public synchronized void removeRecordList( String neName )
    {
        IShowRecordList recList = getRecordListByNE(neName);

        if( recList != null )
        {
            //delete storage
            recList.clear();

            //remove reference
            mByNEStorage.remove(neName);
        }

    }

}
