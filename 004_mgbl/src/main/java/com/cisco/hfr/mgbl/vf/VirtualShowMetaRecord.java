/*
 * Builds an in-memory record whose name is derived from a component name and a full name rather
 * than read from XML. Its type ends as 4 when it has key properties and stays 5 otherwise.
 * Formulas are not supported: the formula methods either do nothing or return null, so callers
 * must handle null.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;

import org.w3c.dom.Element;

public class VirtualShowMetaRecord extends DefaultShowMetaRecord
{
   public VirtualShowMetaRecord(ILogger logger, String componentName, String fullName)
   {
      super(logger);
      setType((short) 5);
      setName(EBMetadataUtils.getVirtualMetaRecordName(componentName, fullName));
   }

   protected boolean isAllowedType(short type)
   {
      return type == 4 || type == 5;
   }

   /**
    * Left empty so that loading from XML never replaces the name computed in the constructor.
    */
   protected void loadName(Element root)
      throws Exception
   {
   }

   /**
    * Only ever raises type 5 to 4. A record without keys keeps the type set in the constructor.
    */
   protected void validate() throws DefinitionException
   {
      IShowProperty[] keyProperties = getKeyProperties();
      if (keyProperties != null && keyProperties.length > 0)
         setType((short) 4);
   }

   public String writeToXML()
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append("<").append(XMLConstants.ELEM_RECORD).append(">");
      IShowProperty[] properties = getAllProperties();
      for (int i=0; i<properties.length; i++)
         buffer.append(((IXMLCapable)properties[i]).writeToXML());
      buffer.append("</").append(XMLConstants.ELEM_RECORD).append(">");
      return buffer.toString();
   }

   public void addFormula(String formulaName, String[] inputNames, String[] outputNames, String[] outputTypes)
   {
      // formulas are not supported for virtual records
   }

   public void removeFormula(int index)
   {
      // formulas are not supported for virtual records
   }

   public String[] getFormulaNames()
   {
      return null; // formulas are not supported for virtual records
   }

   public InputOutputFields[] getInputOutputFields()
   {
      return null; // formulas are not supported for virtual records
   }
}
