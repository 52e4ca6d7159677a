package com.cisco.hfr.mgbl.model;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class provides implementation for IParams interface. 
  */
public class ParamsImpl implements IParams {
    /** Used to store the parameters */
    private HashMap  paramtable;

    /**
     * Default class constructor
     */
    public ParamsImpl() {
        // A HashMap, so a null key is accepted and adding an existing key replaces its value.
        paramtable = new HashMap();
    }
      
    
    /**
     * Returns null both for an unknown key and for a key stored with a null value.
     */
    public Object getParameter(String key){
        return paramtable.get(key);
    }
    
    public void addParameter(String key, Object value) { 
    	paramtable.put(key, value);
    }
    
    /**
     * Iteration order is unspecified.
     */
    public Iterator keyIterator() {
    	return paramtable.keySet().iterator(); 
    }
    
    public boolean isEmpty() {
        return paramtable.isEmpty();
    }
}
