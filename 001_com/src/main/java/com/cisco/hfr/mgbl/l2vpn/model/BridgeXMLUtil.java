/*
 * Builds the XML request strings for bridge-domain data by joining fixed tag constants, and holds
 * the tag names that code in this package uses to read the replies. Each builder is static and
 * fills a new StringBuffer, so calls share no state and may come in any order. Apart from the exec
 * and summary requests, every builder wraps its body in L2VPN and BridgeDomainTable. It then
 * selects one BridgeDomain through a Naming block holding the caller's name and nests the wanted
 * elements after it. XConnectTable reads the AttachmentCircuit, Interface, Name and State tags of
 * a reply through the constants here.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.model.ElementLogger;

public class BridgeXMLUtil
{
   private static ElementLogger mLogger = new ElementLogger("BridgeXMLUtil");

   /* constants for get operations */
   protected static final String BRIDGE_SUMMARY = "BridgeSummary";
   /**
    * Element names as they appear in replies; they are protected so classes in this package can
    * pass them to getElementsByTagName or child-text lookups, as XConnectTable does with
    * BRIDGE_AC_TABLE and AC.
    */
   protected static final String NUMBER_GROUPS = "NumberGroups";
   protected static final String NUMBER_BDS = "NumberBridgeDomains";
   protected static final String NUMBER_BDS_UP = "NumberBridgeDomainsUp";
   protected static final String NUMBER_BDS_SHUT = "NumberBridgeDomainsShut";
   protected static final String OUT_OF_MEMORY_STATE = "OutOfMemoryState";
   protected static final String BD_INFO = "BridgeDomainInfo";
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

   /**
    * XConnectTable.parseAC looks up INTERFACE inside each AttachmentCircuit, then NAME inside that
    * Interface, and reads STATE from the AttachmentCircuit element itself.
    */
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
    * Literal open, close and self-closing tags for building requests; a builder must append close
    * tags in the reverse order of its open tags, or the request is not well-formed XML.
    */
   private static final String L2VPN_OPEN = "<L2VPN>";
   private static final String L2VPN_CLOSE = "</L2VPN>";
   private static final String BRIDGE_SUMMARY_OPEN_CLOSE = "<BridgeSummary/>";
   private static final String BDT_OPEN = "<BridgeDomainTable>";
   private static final String BDT_CLOSE = "</BridgeDomainTable>";
   private static final String BD_NAME_OPEN = "<BridgeDomainName>";
   private static final String BD_NAME_CLOSE = "</BridgeDomainName>";
   private static final String NAMING_OPEN = "<Naming>";
   private static final String NAMING_CLOSE = "</Naming>";
   private static final String BD_OPEN = "<BridgeDomain>";
   private static final String BD_CLOSE = "</BridgeDomain>";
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

   /**
    * Fragments that carry a Match='*' attribute where a concrete name would go;
    * getBridgeACQueryStr uses them, while getAttachmentCircuitQueryStr puts a real interface name
    * in the same place.
    */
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
      // Takes no arguments, so every call returns the same string: <Exec>sh l2vpn bridge-domain
      // brief</Exec>.
      buffer.append(EXEC_OPEN).append(BRIDGE_DOMAIN_BRIEF).append(EXEC_CLOSE);
      return buffer.toString();
   }

   /**
    * get() query to return bulk of bridge state information
    *
    * @return the query string
    */
   protected static String getBridgeSummaryQueryStr()
   {
      StringBuffer buffer = new StringBuffer();
      // Always the fixed string <L2VPN><BridgeSummary/></L2VPN>.
      buffer.append(L2VPN_OPEN).append(BRIDGE_SUMMARY_OPEN_CLOSE).append(L2VPN_CLOSE);
      return buffer.toString();
   }

   /**
    * get() query to return the info of the requested bridge domain.
    *
    * @param bridgeDomainName
    *
    * @return the query string
    */
   protected static String getBridgeInfoQueryStr(String bridgeDomainName)
   {
      // For bridgeDomainName bd1 the result is
      // <L2VPN><BridgeDomainTable><BridgeDomain><Naming><BridgeDomainName>bd1</BridgeDomainName></Naming><BridgeDomainInfo/></BridgeDomain></BridgeDomainTable></L2VPN>;
      // a null name is appended by StringBuffer as the text null.
      StringBuffer buffer = new StringBuffer();
      buffer.append(L2VPN_OPEN);
      buffer.append(BDT_OPEN);
      buffer.append(BD_OPEN);
      buffer.append(NAMING_OPEN);
      // The name goes in verbatim, with no escaping, so it must be plain text with no XML markup
      // characters such as < or &.
      buffer.append(BD_NAME_OPEN).append(bridgeDomainName).append(BD_NAME_CLOSE);
      buffer.append(NAMING_CLOSE);
      // BridgeDomainInfo comes after Naming inside the same BridgeDomain, so it pairs with the
      // selected domain rather than standing alone.
      buffer.append(BD_INFO_OPEN_CLOSE);
      buffer.append(BD_CLOSE);
      buffer.append(BDT_CLOSE);
      buffer.append(L2VPN_CLOSE);
      return buffer.toString();
   }

   /**
    * get() query to return the ACs belonging to the specified bridge domain.
    *
    * @param bridgeDomainName
    *
    * @return the query string
    */
   protected static String getBridgeACQueryStr(String bridgeDomainName)
   {
      // Selects the bridge domain the same way as getBridgeInfoQueryStr, but in place of
      // BridgeDomainInfo it nests BridgeACTable, then BridgeAC, then AttachmentCircuit.
      StringBuffer buffer = new StringBuffer();
      buffer.append(L2VPN_OPEN);
      buffer.append(BDT_OPEN);
      buffer.append(BD_OPEN);
      buffer.append(NAMING_OPEN);
      buffer.append(BD_NAME_OPEN).append(bridgeDomainName).append(BD_NAME_CLOSE);
      buffer.append(NAMING_CLOSE);
      buffer.append(BRIDGE_AC_TABLE_OPEN);
      buffer.append(BRIDGE_AC_OPEN);

      /* request naming from AC */
      buffer.append(INTERFACE_NAMING_WC);

      // Inside AttachmentCircuit the request names Interface/Name and State, the same two values
      // XConnectTable.parseAC reads from each AttachmentCircuit of a reply.
      buffer.append(AC_OPEN);

      /* request interface from AC */
      buffer.append(INTERFACE_NAME_WC);

      // State is self-closing and comes after the Interface wildcard, before AttachmentCircuit is
      // closed.
      buffer.append(STATE_OPEN_CLOSE);
      buffer.append(AC_CLOSE);
      // Closes run in the reverse order of the opens: AttachmentCircuit, BridgeAC, BridgeACTable,
      // BridgeDomain, BridgeDomainTable, L2VPN.
      buffer.append(BRIDGE_AC_CLOSE);
      buffer.append(BRIDGE_AC_TABLE_CLOSE);
      buffer.append(BD_CLOSE);
      buffer.append(BDT_CLOSE);
      buffer.append(L2VPN_CLOSE);
      return buffer.toString();
   }

   /**
    * get() query to return a attachment circuit for requested bridge domain and interface
    *
    * @param bridgeDomainName
    * @param interfaceName
    *
    * @return the query string
    */
   protected static String getAttachmentCircuitQueryStr(String bridgeDomainName, String interfaceName)
   {
      // Same bridge-domain selection as the other builders, but the BridgeAC is keyed by a
      // concrete InterfaceName instead of the wildcard, and nothing is nested after its Naming
      // block.
      StringBuffer buffer = new StringBuffer();
      buffer.append(L2VPN_OPEN);
      buffer.append(BDT_OPEN);
      buffer.append(BD_OPEN);
      buffer.append(NAMING_OPEN);
      buffer.append(BD_NAME_OPEN).append(bridgeDomainName).append(BD_NAME_CLOSE);
      buffer.append(NAMING_CLOSE);
      buffer.append(BRIDGE_AC_TABLE_OPEN);
      buffer.append(BRIDGE_AC_OPEN);
      buffer.append(NAMING_OPEN);
      // Both names are inserted verbatim; for an interface named if0 this part reads
      // <Naming><InterfaceName>if0</InterfaceName></Naming>.
      buffer.append(INTERFACE_NAME_OPEN).append(interfaceName).append(INTERFACE_NAME_CLOSE);
      buffer.append(NAMING_CLOSE);
      buffer.append(BRIDGE_AC_CLOSE);
      buffer.append(BRIDGE_AC_TABLE_CLOSE);
      buffer.append(BD_CLOSE);
      buffer.append(BDT_CLOSE);
      buffer.append(L2VPN_CLOSE);
      return buffer.toString();
   }
}
