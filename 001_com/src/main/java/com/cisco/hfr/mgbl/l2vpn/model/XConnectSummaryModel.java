/*
 * Holds the node-wide xconnect counters as strings, filled by one get request. refresh builds the
 * request through XConnectXMLUtil and sends it with XMLUtils.executeGetOperQuery. It then takes
 * the first XConnectSummary element of the reply and copies seven child texts into the fields. The
 * getters return those fields unchanged, so every getter returns null until refresh has run.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Node level information of XConnects.
 */
public class XConnectSummaryModel
{
   private static ElementLogger    mLogger     = new ElementLogger("XConnectSummary");

   private String                  mNumGroups = null;
   private String                  mNumXConnects = null;
   private String                  mNumXConnectsUp = null;
   private String                  mNumXConnectsShut = null;
   private String                  mNumXCsUnresolved = null;
   private String                  mNumXCsAdminDown = null;
   private String                  mNumXCsLocallySwitched = null;

   /**
    * default constructor - takes no arguments
    */

   public XConnectSummaryModel()
   {
   }

   /**
    * refresh this node level model from the router
    */
   public void refresh() throws ElementException
   {
      // The request is always <L2VPN><XConnectSummary/></L2VPN>.
      String queryStr = XConnectXMLUtil.getXConnectSummaryQueryStr();
      Element responseDoc = XMLUtils.executeGetOperQuery(queryStr);

      // Only item(0) is used, so any later XConnectSummary elements are ignored; if the reply has
      // none, item(0) is null and that null is passed to each getChildElementText call below.
      NodeList nodeList = responseDoc.getElementsByTagName(XConnectXMLUtil.XCONNECT_SUMMARY);
      Element bdSummaryElement = (Element)nodeList.item(0);

      mNumGroups = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_GROUPS);
      mNumXConnects = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_XCONNECTS);
      mNumXConnectsUp = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_XCS_UP);
      // The shut count is read from the element named NumberXConnectsDown, the text held by
      // XConnectXMLUtil.NUMBER_XCS_SHUT.
      mNumXConnectsShut = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_XCS_SHUT);
      mNumXCsUnresolved = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_XCS_UNRESOLVED);
      mNumXCsAdminDown = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_XCS_ADMIN_DOWN);
      mNumXCsLocallySwitched = XMLDOMHelper.getChildElementText(bdSummaryElement, XConnectXMLUtil.NUMBER_XCS_LOCALLY_SWITCHED);

   }

   public String getNumGroups()
   {
      return mNumGroups;
   }

   public String getNumXConnects()
   {
      return mNumXConnects;
   }

   public String getNumXConnectsUp()
   {
      return mNumXConnectsUp;
   }

   public String getNumXConnectsShut()
   {
      return mNumXConnectsShut;
   }

   public String getNumXCsUnresolved()
   {
      return mNumXCsUnresolved;
   }

   public String getNumXCsAdminDown()
   {
      return mNumXCsAdminDown;
   }

   public String getNumXCsLocallySwitched()
   {
      return mNumXCsLocallySwitched;
   }
}
