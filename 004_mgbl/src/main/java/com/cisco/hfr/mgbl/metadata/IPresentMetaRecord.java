/*
 * Describes a named presentation record: a set of present properties split into visible and hidden
 * ones and mapped to table columns, with a refresh interval and auto-export settings. Callers can
 * add, remove, replace, reorder and clear properties, merge preference updates given as a map, and
 * rebuild visibility from column info. Records are XML-capable and can clone themselves.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IXMLCapable;

import java.util.Collection;
import java.util.HashMap;

public interface IPresentMetaRecord extends IXMLCapable{
	
    public IPresentMetaRecord clonePresentMetaRecord();

    public IPresentProperty[] getProperties();
    public IPresentProperty getPresentProperty(String pinPropertyName);
    public void addProperty(IPresentProperty aProperty);
    public String getShowMetaRecordName();
    public int getRefreshInterval();
	public void setRefreshInterval(int pinRefreshInterval);
	public boolean isAutoExport();
	public String getExportDir();
	public void removeProperty(IPresentProperty aProperty);
	public IPresentProperty[] getVisibleProperties();
	public IPresentProperty[] getHiddenProperties();
	public Collection getVisiblePropertyCollection();
	public Collection getHiddenPropertyCollection();
	public IColumnInfo[] getVisibleColumns();
	public IColumnInfo[] getHiddenColumns();
	public int getColumnNumber(String pinPropertyName);
	public int getNumberOfColumns();
	public void mergePreferences(HashMap pinPropertyUpdatesMap);
	/**
	 * Takes the new columns together with the collections to receive the visible and hidden
	 * properties.
	 */
	public void updateVisibleProperties(IColumnInfo[] pinColumns, Collection pinVisiblePropertyCollection, Collection pinHiddenPropertyCollection);
	public void updateProperties(IPresentProperty[] pinProperties);
	/**
	 * Takes the column order both before and after a change, so an implementation can work out how
	 * properties moved.
	 */
	public void reorderProperties(IColumnInfo[] pinOriginalColumns, IColumnInfo[] pinNewColumns);
	public void clearProperties();
	
}
