/*
 * Pairs an XML element with a flag given at construction and returns both through getters; this
 * class never changes either of them.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.cwi.xml.XMLElement;

public class ElementFlag 
{

  XMLElement mElement;
  boolean mIsNewData;

  public ElementFlag( XMLElement elem, boolean isNewData )
  {
    mElement = elem;
    mIsNewData = isNewData;
  }

  public XMLElement getElement() { return mElement; }

  public boolean isNewData() { return mIsNewData; }
}
