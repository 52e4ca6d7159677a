/*
 * Builds XML query strings that ask for interface data, and reads values out of the DOM elements
 * of replies. One builder wraps an empty InterfaceSummary element in the Interfaces root. The
 * other nests one interface name under Interfaces, InterfaceTable, Interface and Naming. The
 * static readers only walk direct children of an Element: they find a child by tag name, take its
 * first text node, or read a value held under a Naming child. The class holds no mutable state,
 * and every declared member is static.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InterfaceXMLUtil {
	/**
	 * Protected tag-name constants, usable by classes in this package or by subclasses when they
	 * look up reply elements by name.
	 */
	protected static final String INTERFACE= "Interface";
	protected static final String INTERFACE_SUMMARY = "InterfaceSummary";
	 protected static final String INTERFACE_TYPE  = "InterfaceType";
	 protected static final String HARDWARE_TYPE_STRING  = "HardwareTypeString";
	 protected static final String STATE = "State";
	 protected static final String LINE_STATE = "LineState";
	 protected static final String ENCAPSULATION_TYPE_STRING  = "EncapsulationTypeString";
	 protected static final String MTU = "MTU";
	 protected static final String IS_L2_TRANSPORT_ENABLED  = "IsL2TransportEnabled";
	 protected static final String STATE_TRANSITION_COUNT  = "StateTransitionCount";
	 protected static final String IS_DAMPENINGE_ENABLED = "IsDampeningEnabled";
	 protected static final String SPEED  = "Speed";
	 protected static final String DUPLEXITY  = "Duplexity";
	 protected static final String MEDIA_TYPE  = "MediaType";
	 protected static final String LINK_TYPE  = "LinkType";
	 protected static final String IN_FLOW_CONTROL  = "InFlowControl";
	 protected static final String OUT_FLOW_CONTROL  = "OutFlowControl";
	 protected static final String ADDRESS  = "Address";
	 protected static final String MAC_ADDRESS  = "MACAddress";
	 protected static final String BURNED_IN_ADDRESS  = "BurnedInAddress";
	 protected  static final String CARRIER_DELAY = "CarrierDelay";
	 protected  static final String CARRIER_DELAY_UP = "CarrierDelayUp";
	 
	 protected  static final String CARRIER_DELAY_DOWN = "CarrierDelayDown";
	 
	 protected  static final String BANDWIDTH = "Bandwidth";
	 
	 protected  static final String IS_L2_LOOPED = "IsL2Looped";
	 protected  static final String PARENT_INTERFACE_NAME = "ParentInterfaceName";
	 protected  static final String LOOPBACK_CONFIGURATION = "LoopbackConfiguation";
	 protected  static final String ARP_INFORMATION = "ARPInformation";
	 protected  static final String ARP_TIMEOUT = "ARPTimeout";
	 protected  static final String ARP_TYPE_NAME = "ARPTypeName";
	 protected  static final String IP_INFORMATION = "IPInformation";
	 protected  static final String IP_ADDRESS = "IPAddress";
	 protected  static final String SUBNET_MASK_LENGTH = "SubnetMaskLength";

	 protected  static final String DATA_RATES = "DataRates";
	 protected  static final String INPUT_DATA_RATE = "InputDataRate";
	 protected  static final String INPUT_PACKET_RATE = "InputPacketRate";
	 protected  static final String OUTPUT_DATA_RATE = "OutputDataRate";
	 protected  static final String OUTPUT_PACKET_RATE = "OutputPacketRate";
	 protected  static final String PEAK_INPUT_DATA_RATE = "PeakInputDataRate";
	 protected  static final String PEAK_INPUT_PACKET_RATE = "PeakInputPacketRate";
	 protected  static final String PEAK_OUTPUT_DATA_RATE = "PeakOutputDataRate";
	 protected  static final String PEAK_OUTPUT_PACKET_RATE = "PeakOutputPacketRate";
	 
	 protected  static final String LOAD_INTERVAL = "LoadInterval";
	 protected  static final String OUTPUT_LOAD = "OutputLoad";
	 protected  static final String INPUT_LOAD = "InputLoad";
	 protected  static final String RELIABILITY = "Reliability";
	 
	 protected  static final String INTERFACE_STATISTICS = "InterfaceStatistics";
	 protected  static final String FULL_INTERFACE_STATS = "FullInterfaceStats";
	 
	 protected  static final String MULTICAST_PACKETS_RECEIVED = "MulticastPacketsReceived";
	 protected  static final String MULTICAST_PACKETS_SENT = "MulticastPacketsSent";
	 protected  static final String BROADCAST_PACKETS_RECEIVED = "BroadcastPacketsReceived";
	 protected  static final String BROADCAST_PACKETS_SENT = "BroadcastPacketsSent";
	 protected  static final String RUNT_PACKETS_RECEIVED = "RuntPacketsReceived";
	 protected  static final String GIANT_PACKETS_RECEIVED = "GiantPacketsReceived";
	 protected  static final String THROTTLED_PACKETS_RECEIVED = "ThrottledPacketsReceived";
	 protected  static final String PARITY_PACKETS_RECEIVED = "ParityPacketsReceived";
	 
	 protected  static final String UNKNOWN_PROTOCOL_PACKETS_RECEIVED = "UnknownProtocolPacketsReceived";
	 protected  static final String CRC_ERRORS = "CRCErrors";
	 protected  static final String INPUT_OVERRUNS = "InputOverruns";
	 protected  static final String FRAMING_ERRORS_RECEIVED = "FramingErrorsReceived";
	 protected  static final String INPUT_IGNORED_PACKETS = "InputIgnoredPackets";
	 protected  static final String INPUT_ABORTS = "InputAborts";
	 protected  static final String OUTPUT_UNDERRUNS = "OutputUnderruns";
	 protected  static final String OUTPUT_BUFFER_FAILURES = "OutputBufferFailures";
	 
	 protected  static final String OUTPUT_BUFFERS_SWAPPED_OUT = "OutputBuffersSwappedOut";
	 protected  static final String APPLIQUE = "Applique";
	 protected  static final String RESETS = "Resets";
	 protected  static final String CARRIER_TRANSITIONS = "CarrierTransitions";
	 protected  static final String AVAILABILAITY_FLAG = "AvailabilityFlag";
	 protected  static final String BASIC_INTERFACE_STATS = "BasicInterfaceStats";
	 protected  static final String PACKETS_RECEIVED  = "PacketsReceived";
	 protected  static final String BYTES_RECEIVED  = "BytesReceived";
	 protected  static final String PACKETS_SENT  = "PacketsSent";
	 
	 protected  static final String BYTES_SENT  = "BytesSent";
	 protected  static final String INPUT_DROPS  = "InputDrops";
	 protected  static final String INPUT_QUEUE_DROPS  = "InputQueueDrops";
	 protected  static final String INPUT_ERRORS  = "InputErrors";
	 protected  static final String OUTPUT_DROPS  = "OutputDrops";
	 protected  static final String OUTPUT_QUEUE_DROPS  = "OutputQueueDrops";
	 protected  static final String OUTPUT_ERRORS  = "OutputErrors";
	 protected  static final String LAST_DATA_TIME  = "LastDataTime";
	 
	 protected  static final String SECONDS_SINCE_LAST_CLEAR_COUNTERS  = "SecondsSinceLastClearCounters";
	 protected  static final String LAST_DISCONTINUITY_TIME  = "LastDiscontinuityTime";
	 protected  static final String SECONDS_SINCE_PACKET_RECEIVED  = "SecondsSincePacketReceived";
	 protected  static final String SECONDS_SINCE_PACKET_SENT   = "SecondsSincePacketSent";
	 
	 protected  static final String INTERFACE_COUNTS   = "InterfaceCounts";
	 protected  static final String INTERFACE_COUNT   = "InterfaceCount";
	 protected  static final String INTERFACE_UP_COUNT   = "UpInterfaceCount";
	 protected  static final String INTERFACE_DOWN_COUNT   = "DownInterfaceCount";
	 protected  static final String INTERFACE_ADMIN_DOWN_COUNT   = "AdminDownInterfaceCount";
	 protected  static final String INTERFACE_TYPE_DESC = "InterfaceTypeDescription";
	 protected static final String ENTRY = "Entry";
	 
	 /**
	  * Private tag literals used only by the two query builders; each open tag needs its matching
	  * close tag appended in reverse nesting order, or the query is not well-formed XML.
	  */
	 private static final String INTERFACES_OPEN = "<Interfaces>";
	 private static final String INTERFACES_CLOSE  = "</Interfaces>";
	 private static final String INTERFACE_TABLE_OPEN = "<InterfaceTable>";
	 private static final String INTERFACE_TABLE_CLOSE = "</InterfaceTable>";
	 private static final String INTERFACE_OPEN  = "<Interface>";
	 private static final String INTERFACE_CLOSE  = "</Interface>";
	 private static final String NAMING_OPEN  = "<Naming>";
	 private static final String NAMING_CLOSE = "</Naming>";
	 private static final String INTERFACE_NAME_OPEN = "<InterfaceName>";
	 private static final String INTERFACE_NAME_CLOSE = "</InterfaceName>";
	 /**
	  * A self-closing, empty element: the query names the summary as a whole and asks for no
	  * particular field inside it.
	  */
	 private static final String INTERFACE_SUMMARY_OPEN_CLOSE = "<InterfaceSummary/>";
	 	 
	 
	 /**
	  * Takes no input and always returns the same string,
	  * "<Interfaces><InterfaceSummary/></Interfaces>".
	  */
	 protected static String getInterfaceSummaryQueryStr(){
		 StringBuffer sb = new StringBuffer();
		 sb.append(INTERFACES_OPEN).append(INTERFACE_SUMMARY_OPEN_CLOSE).append(INTERFACES_CLOSE);
		 return sb.toString();
	 }
	 
	 /**
	  * The name is placed between InterfaceName tags as given, so it must already be valid XML
	  * text content; for "X" the result is
	  * "<Interfaces><InterfaceTable><Interface><Naming><InterfaceName>X</InterfaceName></Naming></Interface></InterfaceTable></Interfaces>".
	  * A null name is appended by StringBuffer as the four characters "null".
	  */
	 protected static String getInterfaceQueryStr(String interfaceName){
		 StringBuffer sb = new StringBuffer();
		 sb.append(INTERFACES_OPEN).append(INTERFACE_TABLE_OPEN).append(INTERFACE_OPEN).append(NAMING_OPEN)
		 .append(INTERFACE_NAME_OPEN).append(interfaceName).append(INTERFACE_NAME_CLOSE).append(NAMING_CLOSE)
		 .append(INTERFACE_CLOSE).append(INTERFACE_TABLE_CLOSE).append(INTERFACES_CLOSE);
		 return sb.toString();
	 }
	 
	 
	 /**
	  * Scans only the direct children of parent, not deeper descendants, and returns the first
	  * element child whose tag name equals name exactly, case included. A null parent throws
	  * NullPointerException.
	  */
	 public static final Element   getChildByElementName(Element parent, String name)
		{
			NodeList children = parent.getChildNodes();
			for(int i=0; i<children.getLength(); i++)
			{
				// Text, comment and other non-element nodes are skipped here, so the cast to
				// Element on the next lines cannot fail.
				if(children.item(i).getNodeType()==Element.ELEMENT_NODE)
				{
					if( ((Element)children.item(i)).getTagName().equals(name) )
						return (Element)children.item(i);
				}
			}
			// Reached when no direct child matches or parent has no children; callers must check
			// for null.
			return null;
		}
	 /**
	  * Its result, including what it returns for a missing child, comes from
	  * XMLDOMHelper.getChildElementText; this method adds nothing of its own.
	  */
	 public static String getChildText(Element component, String childName) {
		 return XMLDOMHelper.getChildElementText(component,childName);
		}
	 /**
	  * Returns the trimmed value of the first direct child that is a plain text node, and ignores
	  * any later text nodes. A CDATA section has its own node type, so it is not matched.
	  */
	 public static final String getText(Element elem)
		{
			NodeList nodeChildren = elem.getChildNodes();
			for(int j=0; j<nodeChildren.getLength(); j++)
			{
				// Only the first text node counts, whitespace included: for "<A>\n  <B/>v</A>" the
				// first text node is the newline and spaces, so the result is "" and not "v".
				if(nodeChildren.item(j).getNodeType()==Element.TEXT_NODE)
				{
					return nodeChildren.item(j).getNodeValue().trim();
				}
			}
			// Returned when the element has no direct text child at all, for example "<A/>" or
			// "<A><B>v</B></A>".
			return null;
		}
	 
	 /**
	  * Looks up a Naming child of parent, then a direct child of that Naming element called name,
	  * and returns that child's trimmed text through getText. For
	  * "<Interface><Naming><InterfaceName>X</InterfaceName></Naming></Interface>" and name
	  * "InterfaceName" the result is "X".
	  */
	 public static final String getNamingAttribute(Element parent, String name) {
		 Element naming = getChildByElementName(parent, "Naming");
		 // A missing Naming element is not an error; it falls through to the null return.
		 if (naming != null) {
			Element child = getChildByElementName(naming, name);
			if (child != null) {
				return getText(child);
			}
		 }
		 // Null here means one of three things: Naming is absent, the named child is absent, or
		 // the child has no text node. Callers cannot tell these cases apart.
		 return null;
	 }
	
}
