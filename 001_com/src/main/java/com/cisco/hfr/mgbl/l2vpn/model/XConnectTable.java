package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.Iterator;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XConnect model class that manages the table of AttachmentCircuit model objects that are bound to
 * a specific XConnect.
 */
public class XConnectTable
{
   private static ElementLogger mLogger  = new ElementLogger("XConnectTable");

   /** the root object of which this table is part */
   private XConnectModel        mModel    = null;

   /** map of ACs on this xconnect */
   private TreeMap<String, AttachmentCircuit> mACMap = new TreeMap<String, AttachmentCircuit>();

   /**
    * constructor takes the model to which this table belongs.
    */
   public XConnectTable(XConnectModel model)
   {
      mModel = model;
   }

   /**
    * refresh the current AC collection for this XConnect.
    */
   public void refresh() throws ElementException
   {
      // (re)create our map
      mACMap = new TreeMap<String, AttachmentCircuit>();

      // setup query
      String queryStr = XConnectXMLUtil.getXConnectTableQueryStr(mModel.getGroup(), mModel.getName());
      // The map has already been replaced, so if this query throws, getACs returns an empty array
      // rather than the entries from before.
      Element responseDoc = XMLUtils.executeGetOperQuery(queryStr);

      // The response is searched for the bridge AC table tag, and only the first match is parsed;
      // item(0) is null when there is no match.
      Element bacTableElement = (Element)responseDoc.getElementsByTagName(BridgeXMLUtil.BRIDGE_AC_TABLE).item(0);
      if (bacTableElement != null)
      {
         parseACTable(bacTableElement);
      }
   }

   /**
    * parse the collection of AC elements with the passed bridge AC table element.
    *
    * @param table
    */
   private void parseACTable(Element table)
   {
      // getElementsByTagName searches all descendants, not only direct children, so every
      // AttachmentCircuit below the table is visited.
      NodeList acList = table.getElementsByTagName(BridgeXMLUtil.AC);
      for (int i = 0; i < acList.getLength(); i++)
      {
         Element acElement = (Element)acList.item(i);
         parseAC(acElement);
      }
   }
   
   private void parseAC(Element acElement)
   {
      // always try to get interface model 
      Element interfaceElement = (Element)acElement.getElementsByTagName(BridgeXMLUtil.INTERFACE).item(0);
      // Only the first Interface descendant is used, and an AC without one is skipped.
      if (interfaceElement != null)
      {
         String name = XMLDOMHelper.getChildElementText(interfaceElement, BridgeXMLUtil.NAME);
         // State is read from the AttachmentCircuit element itself, not from Interface.
         String state = XMLDOMHelper.getChildElementText(acElement, BridgeXMLUtil.STATE);
      }
   }

   /** getters */
   public AttachmentCircuit[] getACs()
   {
      // TreeMap iterates its keys in ascending order, so the array is sorted by key; an empty map
      // gives a zero-length array.
      AttachmentCircuit[] ac = new AttachmentCircuit[mACMap.size()];
      int i = 0;
      for (Iterator iterator = mACMap.keySet().iterator(); iterator.hasNext();)
      {
         ac[i++] = mACMap.get(iterator.next());
      }
      return ac;
   }

}
