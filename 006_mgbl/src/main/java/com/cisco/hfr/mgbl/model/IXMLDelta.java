package com.cisco.hfr.mgbl.model;

import org.jdom.Element;

/**
 * XML delta between the original set of records and the current set of
 * applied records. A set and delete portion is generated.
 * A set and delete needs to be handled by the model.
 */

public interface IXMLDelta {
    /** The portion with all new and modified elements */
  public Element getSetPortion();

  /** The portion with all deleted elements */
  public Element getDeletePortion();
}
