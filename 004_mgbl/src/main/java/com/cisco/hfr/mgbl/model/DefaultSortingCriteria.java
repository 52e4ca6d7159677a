package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.metadata.IPresentMetaRecord;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Sorting keys order records by the GUI-selected column first, then by weighted properties in
 * ascending weight, then by the counter as the final tie-break.
 */
public class DefaultSortingCriteria
implements ISortingCriteria
{
	private TreeMap mSortingProperties;
	private IPresentProperty mGUIColSelectedForSort;
	private String mSortDirection;
	private static DesktopLogger mLogger = new DesktopLogger("DefaultSortingCriteria");

	public DefaultSortingCriteria(IPresentMetaRecord presentMetaRecord)
	{
		mSortingProperties = new TreeMap();
		mGUIColSelectedForSort = null;
		mSortDirection = "Ascending";

		IPresentProperty[] properties = presentMetaRecord.getProperties();
		for(int i = 0; i < properties.length; i++)
		{
			Integer sortingWeight =  properties[i].getSortingWeight();
			if(sortingWeight != null)
			{
				// The map is keyed by weight, so of two properties with equal weight only the
				// later one is kept. TreeMap iteration in ascending weight sets the tie-break
				// order in compareTo.
				mSortingProperties.put(sortingWeight, properties[i]);
			}
		}
	}
	
	public IPresentProperty getSortingColByWeight(int weight)
	{
		return (IPresentProperty)mSortingProperties.get(new Integer(weight));
	}
	
	public void setPrimarySortingSelection(IPresentProperty property, String direction)
	{
		mGUIColSelectedForSort = property;
		mSortDirection = direction;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.ISortingCriteria#getSortingKey()
	 */
	public Comparable getSortingKey(IShowRecord record, Integer counter) {

		// With no GUI column and no weighted property there is nothing to sort by, so no key is
		// built.
		if(mGUIColSelectedForSort == null && mSortingProperties.isEmpty())
			return null;
		return new DefaultSortingKey(record, counter);
	}
	
	// inner class defines a sorting key i.e. represents multi column.
	private class DefaultSortingKey
	implements Comparable
	{
		private IShowRecord mRecord;
		private Integer mCounter;
		
		public DefaultSortingKey(IShowRecord record, Integer counter)
		{
			mRecord = null;
			mCounter = null;
			
			mRecord = record;
			mCounter = counter;
		}
		
		public IShowRecord getShowRecord()
		{
			return mRecord;
		}
		
		public Integer getCounter()
		{
			return mCounter;
		}
		
		public int compareTo(Object rhs) {
			
			int result = 0;
			Comparable lhsColumnValue = null, rhsColumnValue = null;
			// get lhs and rhs I show record object.
			IShowRecord lhsRecord = this.getShowRecord();
			IShowRecord rhsRecord = ((DefaultSortingKey)rhs).getShowRecord();
			// if tables column is selected for sorting then use that for sorting result else use sorting criteria 
			// get respective value comparable object on which sorting is to be done.
			// compare lhs and rhs values
			if(mGUIColSelectedForSort != null)
			{
				// Attribute values are cast to Comparable, so a value that is not Comparable
				// throws ClassCastException. Values of unlike types may also throw inside
				// compareTo.
				lhsColumnValue = (Comparable)lhsRecord.getAttributeByName(mGUIColSelectedForSort.getName());
				rhsColumnValue = (Comparable)rhsRecord.getAttributeByName(mGUIColSelectedForSort.getName());
				result = getComparisonResult(lhsColumnValue, rhsColumnValue, mSortDirection);
			}
			// If sorting is not used based on GUI column selection or columns have the same values for comparison then  use sorting criteria
			if(result == 0)
			{
				IPresentProperty property = null;
				for(Iterator i = mSortingProperties.values().iterator(); i.hasNext();)
				{
					property = (IPresentProperty)i.next();
					// if GUI selected column and sorting property are same dont compare again
					if(mGUIColSelectedForSort != null && mGUIColSelectedForSort.getName().equals(property.getName()))
						continue;
					lhsColumnValue = (Comparable)lhsRecord.getAttributeByName(property.getName());
					rhsColumnValue = (Comparable)rhsRecord.getAttributeByName(property.getName());
					result = getComparisonResult(lhsColumnValue, rhsColumnValue, property.getSortingDirection());
					if(result != 0)
						break;
				}
			}
			// if any of the above comparison gives result then return it.
			// if all the above comparison fails then use the counter value
			// counter value represent entries of the list, so it will always give distinct value to the key.
			// Since all the keys will be distinct TreeMap will construct the data structure and
			// Iterating the data structure will give sorted list. 
			if(result == 0)
			{
				// The counter must be unique per entry. If two keys share a counter and tie on
				// every column, a TreeMap treats them as one key and keeps only one record.
				result = getCounter().compareTo(((DefaultSortingKey)rhs).getCounter());
			}
			return result;
		}
	}
	
	/**
	 * Nulls sort first for "Ascending" and last for "Descending", and two nulls tie. For example,
	 * Ascending with null against 5 gives -1. Any other direction string gives 0, so that column
	 * never decides the order.
	 */
	private int getComparisonResult(Comparable lhsValue, Comparable rhsValue, String direction)
	{
		int result = 0;
		// if both lhs and rhs are not null then
		if(lhsValue != null && rhsValue != null)
		{
			if(direction.equals("Ascending"))
				result = lhsValue.compareTo(rhsValue);
			else if(direction.equals("Descending"))
				result = rhsValue.compareTo(lhsValue);
		}
		// if lhs is null but rhs is not null, order should be opposite
		else if(lhsValue == null && rhsValue != null)
		{
			if(direction.equals("Ascending"))
				result = -1;
			else if(direction.equals("Descending"))
				result = 1;			
		}
		// if lhs is not null but rhs is null
		else if(lhsValue != null && rhsValue == null)
		{
			if(direction.equals("Ascending"))
				result = 1;
			else if(direction.equals("Descending"))
				result = -1;
		}
		return result;		
	}
	
}
