package com.cisco.hfr.mgbl.model;

import java.util.Observer;

import org.w3c.dom.Element;

/**
 * This interface describes interface for a table preference that
 * is used to configure visual properties of the table.
 */
public interface ITablePreference {
    
    /**
     * Should store preference to the local storage.
     */
    public void save();
    
    /**
     * Should return name of the preference that was used to save it.
     */
    public String getName();

    /**
     * Should return name of the application using this preference.
     * The method can return null in case the application name was
     * not provided.
     */
    public String getApplicationName();
	
    /**
	 * This method returns visible table columns.
	 */
    public IColumnInfo[] getVisibleColumns();

    /**
     * This method returns hidden table columns.
     */
    public IColumnInfo[] getHiddenColumns();

    /**
     * This method sets visible table columns.
     */
    public void setVisibleColumns(IColumnInfo[] columns);

    /**
     * This method sets hidden table columns.
     */
    public void setHiddenColumns(IColumnInfo[] columns);
        
    /**
     * This method adds a listener to preference updates.
     */
    public void addObserver(Observer o);

    /**
     * This method removes a lstener to preference updates.
     */
    public void deleteObserver(Observer o);
    
    /**
     * This method notifies all registered observers of updates.
     */
    public void notifyObservers();
    
    /**
     * This method marks preference as modified.
     */
    public void setUpdated();
    
    /**
     * This method loads the preference from an XML element.
     */
    public void loadFromXML(Element node) throws Exception;
}
