/*
 * Builds XML request strings for xconnect data and holds the tag names used to read the replies.
 * Each method is static and fills a new StringBuffer from fixed tag constants, so there is no
 * shared state. XConnectSummaryModel uses the summary request and the NUMBER_* constants, and
 * XConnectTable calls getXConnectTableQueryStr with an xconnect's group and name. Many constants,
 * and getBridgeDomainsQueryStr, have the same text as their BridgeXMLUtil counterparts.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.model.ElementLogger;

public class XConnectXMLUtil
{
   private static ElementLogger mLogger = new ElementLogger("XConnectXMLUtil");

   /* constants for get operations */
   protected static final String XCONNECT_SUMMARY = "XConnectSummary";
   /**
    * Child tags of XConnectSummary that XConnectSummaryModel.refresh reads, one per field of that
    * model.
    */
   protected static final String NUMBER_GROUPS = "NumberGroups";
   protected static final String NUMBER_XCONNECTS = "NumberXConnects";
   protected static final String NUMBER_XCS_UP = "NumberXConnectsUp";
   protected static final String NUMBER_XCS_SHUT = "NumberXConnectsDown";
   protected static final String NUMBER_XCS_UNRESOLVED = "NumberXConnectsUnresolved";
   protected static final String NUMBER_XCS_ADMIN_DOWN = "NumberXConnectsAdministrativelyDown";
   protected static final String NUMBER_XCS_LOCALLY_SWITCHED = "NumberXConnectsLocallySwitched";
   /**
    * From here on the tags carry the same text as the like-named constants in BridgeXMLUtil;
    * XConnectTable reads the AC tags through BridgeXMLUtil, not from this class.
    */
   protected static final String OUT_OF_MEMORY_STATE = "OutOfMemoryState";
   protected static final String BD_INFO = "BridgeDomainInfo";
   /**
    * Also the key tag of an xconnect's Naming block, matching GROUP_NAME_OPEN below.
    */
   protected static final String GROUP_NAME = "GroupName";
   protected static final String BRIDGE_STATE = "BridgeState";
   protected static final String CONFIGURED = "Configured";
   protected static final String NUMBER_VFIS = "NumberVFIs";
   protected static final String NUMBER_ACS = "NumberACs";
   protected static final String NUMBER_ACS_UP = "NumberACsUp";
   protected static final String NUMBER_PWS = "NumberPseudowires";
   protected static final String NUMBER_PWS_UP = "NumberPWsUp";
   protected static final String BRIDGE_MTU = "BridgeMTU";
   protected static final String SHUTDOWN = "Shutdown";
   protected static final String MAC_LIMIT_DOWN = "MACLimitDown";
   protected static final String FLODD_GROUP_ID_DOWN = "FloddGroupIDDown";
   protected static final String TIME_CREATED = "TimeCreated";

   protected static final String BRIDGE_AC_TABLE = "BridgeACTable";
   protected static final String BRIDGE_AC = "BridgeAC";
   protected static final String AC = "AttachmentCircuit";
   protected static final String NAME = "Name";
   protected static final String STATE = "State";
   protected static final String INTERFACE = "Interface";
   protected static final String MTU = "MTU";
   protected static final String PARAMETERS = "Parameters";
   protected static final String INTERFACE_TYPE = "Type";
   protected static final String INTERWORKING = "Interworking";
   
   protected static final String STATISTICS = "Statistics";
   protected static final String IMPOSITION_STATS = "ImpositionStats";
   protected static final String IMPOSITION_STAT = "ImpositionStat";
   protected static final String IMPOSITION_MTU_DROP = "ImpositionMTUDrop";
   protected static final String IMPOSITION_TAIL_DROP = "ImpositionTailDrop";
   protected static final String L2FSBI_DROP = "l2fsbi_drop";
   protected static final String PACKET_COUNTS = "PacketCounts";
   protected static final String BYTE_COUNTS = "ByteCounts";
   protected static final String DISPOSITION_STATS = "DispositionStats";
   protected static final String DISPOSITION_STAT = "DispositionStat";
   protected static final String DISPOSITION_MTU_DROP = "DispositionMTUDrop";
   protected static final String DISOSITION_TAIL_DROP = "DispositionTailDrop";
   protected static final String MULTICAST_DROP = "MulticastDrop";
   protected static final String BROADCAST_DROP = "BroadcastDrop";
   protected static final String UNICAST_DROP = "UnicastDrop";
   protected static final String RECEIVED_DROPS = "ReceivedDrops";

   /* constants for exec operations */
   protected static final String EXEC = "Exec";

   /**
    * Literal tags for building requests; each builder must close tags in the reverse order it
    * opened them.
    */
   private static final String L2VPN_OPEN = "<L2VPN>";
   private static final String L2VPN_CLOSE = "</L2VPN>";
   /**
    * The only element inside L2VPN in the summary request.
    */
   private static final String XCONNECT_OPEN_CLOSE = "<XConnectSummary/>";
   private static final String XCT_OPEN = "<XConnectTable>";
   private static final String XCT_CLOSE = "</XConnectTable>";
   private static final String XC_OPEN = "<XConnect>";
   private static final String XC_CLOSE = "</XConnect>";
   private static final String XC_NAME_OPEN = "<XConnectName>";
   private static final String XC_NAME_CLOSE = "</XConnectName>";
   private static final String NAMING_OPEN = "<Naming>";
   private static final String NAMING_CLOSE = "</Naming>";
   private static final String GROUP_NAME_OPEN = "<GroupName>";
   private static final String GROUP_NAME_CLOSE = "</GroupName>";
   private static final String INTERFACE_NAME_OPEN = "<InterfaceName>";
   private static final String INTERFACE_NAME_CLOSE = "</InterfaceName>";
   private static final String BD_INFO_OPEN_CLOSE = "<BridgeDomainInfo/>";
   private static final String BRIDGE_AC_TABLE_OPEN = "<BridgeACTable>";
   private static final String BRIDGE_AC_TABLE_CLOSE = "</BridgeACTable>";
   private static final String BRIDGE_AC_OPEN = "<BridgeAC>";
   private static final String BRIDGE_AC_CLOSE = "</BridgeAC>";
   private static final String AC_OPEN = "<AttachmentCircuit>";
   private static final String AC_CLOSE = "</AttachmentCircuit>";
   private static final String STATE_OPEN_CLOSE = "<State/>";

   private static final String INTERFACE_NAME_WC = "<Interface><Name Match='*'/></Interface>";
   private static final String INTERFACE_NAMING_WC = "<Naming><InterfaceName Match='*'/></Naming>";

   /* execs */
   private static final String EXEC_OPEN = "<Exec>";
   private static final String EXEC_CLOSE = "</Exec>";
   private static final String BRIDGE_DOMAIN_BRIEF = "sh l2vpn bridge-domain brief";

   /**
    * exec query to return a list of the bridge domains in a node.
    *
    * @return the query string
    */
   protected static String getBridgeDomainsQueryStr()
   {
      StringBuffer buffer = new StringBuffer();
      // Same command and result as BridgeXMLUtil.getBridgeDomainsQueryStr: <Exec>sh l2vpn
      // bridge-domain brief</Exec>.
      buffer.append(EXEC_OPEN).append(BRIDGE_DOMAIN_BRIEF).append(EXEC_CLOSE);
      return buffer.toString();
   }

   /**
    * get() query to return the xconnect summary information
    *
    * @return the query string
    */
   protected static String getXConnectSummaryQueryStr()
   {
      StringBuffer buffer = new StringBuffer();
      // Always the fixed string <L2VPN><XConnectSummary/></L2VPN>, which
      // XConnectSummaryModel.refresh sends.
      buffer.append(L2VPN_OPEN).append(XCONNECT_OPEN_CLOSE).append(L2VPN_CLOSE);
      return buffer.toString();
   }

   /**
    * returns an empty query string
    *
    * @param bridgeDomainName
    *
    * @return the query string
    */
   protected static String getBridgeInfoQueryStr(String bridgeDomainName)
   {
      StringBuffer buffer = new StringBuffer();
      return buffer.toString();
   }

   /**
    * get() query to return the table of the specified xconnect.
    *
    * @param groupName
    * @param xconnectName
    *
    * @return the query string
    */
   protected static String getXConnectTableQueryStr(String groupName, String xconnectName)
   {
      // An xconnect is keyed by two values, group first, then xconnect name, both in one Naming
      // block; for g1 and x1 the result is
      // <L2VPN><XConnectTable><XConnect><Naming><GroupName>g1</GroupName><XConnectName>x1</XConnectName></Naming></XConnect></XConnectTable></L2VPN>.
      StringBuffer buffer = new StringBuffer();
      buffer.append(L2VPN_OPEN);
      buffer.append(XCT_OPEN);
      buffer.append(XC_OPEN);
      buffer.append(NAMING_OPEN);
      // Both names are appended verbatim, so they must be plain text with no XML markup; a null
      // argument becomes the text null.
      buffer.append(GROUP_NAME_OPEN).append(groupName).append(GROUP_NAME_CLOSE);
      buffer.append(XC_NAME_OPEN).append(xconnectName).append(XC_NAME_CLOSE);

      // Nothing follows Naming inside XConnect, unlike the bridge-domain builders;
      // XConnectTable.refresh then searches the reply for a BridgeACTable and parses only when it
      // finds one.
      buffer.append(NAMING_CLOSE);
      buffer.append(XC_CLOSE);
      buffer.append(XCT_CLOSE);
      buffer.append(L2VPN_CLOSE);
      return buffer.toString();
   }

   /**
    * returns an empty query string
    *
    * @param bridgeDomainName
    * @param interfaceName
    *
    * @return the query string
    */
   protected static String getAttachmentCircuitQueryStr(String bridgeDomainName, String interfaceName)
   {
      StringBuffer buffer = new StringBuffer();
      return buffer.toString();
   }
}
