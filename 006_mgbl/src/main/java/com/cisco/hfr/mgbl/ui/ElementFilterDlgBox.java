/*
 * Adapts the table filter dialog to typed metadata: getBaseType sorts a column as numeric (0) or
 * string (1) by its property type in the meta record, and getTypedValue turns the filter text into
 * a one-element array, using the property's own conversion when the base type is 0.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.MetadataConstants;

public class ElementFilterDlgBox extends TableFilterDialog
{
	private IMetaRecord mMetaRecord;

	public ElementFilterDlgBox (IDesktop desktop, 
		String title, 
		IColumnInfo[] columnInfo, 
		IMetaRecord metaRecord, 
		ITableFilter tableFilter)
	{
		super(desktop, title, columnInfo, tableFilter);

		mMetaRecord = metaRecord;
	}

	/**
	 * Looks up the property named by the selected column's IColumnInfo in the meta record.
	 * Integer, floating-point and IPv4 prefix-length types give 0 and every other type gives 1;
	 * without a meta record, every column counts as a string.
	 */
	protected int getBaseType (int selectedPropertyIndex)
	{
		// 1 = string base type, 0 = numeric base type
		if (mMetaRecord == null)
		{
			return 1;
		}

		int elementType = mMetaRecord.getPropertyByName(mColumnInfo[selectedPropertyIndex].getPropertyName()).getType();

		switch (elementType)
		{
			case MetadataConstants.ATTR_TYPE_BYTE:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_BYTE:
			case MetadataConstants.ATTR_TYPE_SHORT:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_SHORT:
			case MetadataConstants.ATTR_TYPE_INT:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_INT:
			case MetadataConstants.ATTR_TYPE_LONG:
			case MetadataConstants.ATTR_TYPE_UNSIGNED_LONG:
			case MetadataConstants.ATTR_TYPE_FLOAT:
			case MetadataConstants.ATTR_TYPE_DOUBLE:
			case MetadataConstants.ATTR_TYPE_IPV4_PREFIX_LENGTH:
				return 0;

			default:
				return 1;
		}
	}

	/**
	 * selectedValue is used as a property name. For base type 1, the raw text is wrapped; for 0,
	 * it is converted by createTypedValue; for any other base type, null is returned. Base type 0
	 * needs a meta record, which getBaseType guarantees, since it returns 0 only when one is set.
	 */
	public Object[] getTypedValue (int baseType, String selectedValue, String filterValue)
	{
		Object[] filterTypedValue = null;

		if (baseType == 1)
		{
			filterTypedValue = new Object[] {filterValue};
		}
		else if (baseType == 0)
		{
			IProperty property = mMetaRecord.getPropertyByName(selectedValue);
			
			filterTypedValue = new Object[] {property.createTypedValue(filterValue)};
		}

		return filterTypedValue;
	}
}
