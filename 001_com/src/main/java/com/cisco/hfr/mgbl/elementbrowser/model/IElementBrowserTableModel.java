/*
 * Declares a model that loads a list of results from two untyped arguments and reports failures
 * through ElementException.
 */
package com.cisco.hfr.mgbl.elementbrowser.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.ArrayList;

public interface IElementBrowserTableModel extends IModel 
{
  public ArrayList loadAllResults(Object paramObject1, Object paramObject2) 
	  throws ElementException;
}
