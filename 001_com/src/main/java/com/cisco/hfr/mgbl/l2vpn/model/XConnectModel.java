/*
 * Holds the identity of one xconnect, a group and a name, and owns the XConnectTable that loads
 * its attachment circuits; one node-wide XConnectSummaryModel lives in a static field shared by
 * all instances.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.model.ElementLogger;

public class XConnectModel
{
   private static ElementLogger mLogger = new ElementLogger("XConnectModel");

   /** summary of all xconnects on node */
   private static XConnectSummaryModel mXConnectSummaryModel = null;

   /** XConnect model specific objects. */
   private String                  mGroup = null;
   private String                  mXConnectName = null;
   private XConnectTable           mXConnectTable = null;
   private BridgeInfo              mBridgeInfo = null;

   public XConnectModel(String group, String xconnectName)
   {
      mGroup = group;
      mXConnectName = xconnectName;
      // Group and name are set first because the table reads them through getGroup and getName
      // when it refreshes.
      mXConnectTable = new XConnectTable(this);
   }

   public String getGroup()
   {
      return mGroup;
   }

   public String getName()
   {
      return mXConnectName;
   }

   public static XConnectSummaryModel getXConnectSummary()
   {
      // Created on the first call and reused after that; nothing here calls refresh, so its
      // counters stay null until a caller does.
      if (mXConnectSummaryModel == null)
      {
         mXConnectSummaryModel = new XConnectSummaryModel();
      }
      return mXConnectSummaryModel;
   }

   public BridgeInfo getBridgeInfo()
   {
      return mBridgeInfo;
   }

   public XConnectTable getXConnectTable()
   {
      return mXConnectTable;
   }
}
