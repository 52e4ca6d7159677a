package com.cisco.hfr.mgbl.model;

import java.util.Iterator;

/**
 * IParams holds named parameters, it provides a set
 * of method to get/set the parameters.
 */
public interface IParams {

  /** Get an Object from Parameter List according to String,if the value try get doesn't exist return null.
   * @param name
   * @return Object
   */
  public Object getParameter(String name);

  /** add Object (name-value) pair into Parameter List.
   * @param name
   * @param value
   */
  public void addParameter(String name, Object value);
  /** Returns an Iterator of the PARAMS' keys. 
   * @return
   */
  public Iterator keyIterator();
  
	/**
	 * If no parameters set return true
	 * @return
	 */
	boolean isEmpty();
	

    
    
}
