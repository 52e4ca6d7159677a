/*
 * Holds only public static final String constants for access-list entries, with no methods and no
 * state. Two kinds of string sit side by side. Path strings in XPath location-path form, rooted at
 * //ACL, name the leaves of an entry and of an AccessListExistence node. Value strings are the
 * texts those leaves may hold, grouped under the path constant's name as a prefix, so the Grant
 * leaf's texts are the ACL_GRANT_* fields. Several value sets come twice: once as bare names, and
 * once as display labels that attach a number, as in WWW beside WWW (80).
 */
package com.cisco.hfr.mgbl.model;

/**
 * Every member is a static constant, so callers use the class name directly and never need an
 * instance; no constructor is declared, so Java supplies a public no-argument one. Each field is a
 * compile-time constant, so classes that reference it copy its text into their own class files;
 * changing a value here reaches them only after they are recompiled. Identical literals resolve to
 * one interned String, so ACL_TCPBITS_ACK == ACL_TCPBITSMASK_ACK holds. A value alone therefore
 * cannot tell which group it came from; code that needs that must also keep the path it was read
 * from.
 */
public class ACLConstants {

    /**
     * Every path from here to ACL_PACKETLENGTHOPERATOR starts with the same text as the ACL field
     * declared below, //ACL/ACL, then one leaf name. Each is a complete literal, not built from
     * that field, so editing ACL alone changes none of them; each literal has to be edited as
     * well. If these strings are evaluated as XPath, the leading // finds an ACL element at any
     * depth. A document holding several entries then yields one node per entry, not a single node.
     * No value group below restricts the Name leaf.
     */
    public static final String ACL_NAME = "//ACL/ACL/Name";
    /**
     * No constant restricts this leaf's text, and a sequence value arrives as a string like every
     * other field here. Any ordering by sequence has to parse it first, because plain string order
     * puts 100 before 20.
     */
    public static final String ACL_SEQUENCENUMBER = "//ACL/ACL/SequenceNumber";
    /**
     * Takes one of the two ACL_GRANT_* texts declared with the other value groups, Deny or Permit.
     * Both are capitalised and String.equals is case-sensitive, so permit or DENY matches neither
     * constant.
     */
    public static final String ACL_GRANT = "//ACL/ACL/Grant";
    /**
     * The allowed texts are the two ACL_LOGOPTION_* constants, Log and LogInput. Log is a prefix
     * of LogInput, so a startsWith test for Log accepts both; only a whole-string comparison tells
     * them apart.
     */
    public static final String ACL_LOGOPTION = "//ACL/ACL/LogOption";
    /**
     * The source side is described by four leaves: SourceAnyRadio, SourceAddressRadio,
     * SourceAddress and SourceWildcardBits. None of the four has a value group in this class, so
     * the texts they carry are not fixed here and must be checked wherever they are read.
     */
    public static final String ACL_SOURCEANYRADIO = "//ACL/ACL/SourceAnyRadio";
    public static final String ACL_SOURCEADDRESSRADIO = "//ACL/ACL/SourceAddressRadio";
    public static final String ACL_SOURCEADDRESS = "//ACL/ACL/SourceAddress";
    public static final String ACL_SOURCEWILDCARDBITS = "//ACL/ACL/SourceWildcardBits";
    /**
     * Mirrors the four source leaves above with Destination in place of Source, again with no
     * value group for any of them. A change to one side's leaf names has to be repeated on the
     * other, since nothing links the two sets.
     */
    public static final String ACL_DESTINATIONANYRADIO = "//ACL/ACL/DestinationAnyRadio";
    public static final String ACL_DESTINATIONADDRESSRADIO = "//ACL/ACL/DestinationAddressRadio";
    public static final String ACL_DESTINATIONADDRESS = "//ACL/ACL/DestinationAddress";
    public static final String ACL_DESTINATIONWILDCARDBITS = "//ACL/ACL/DestinationWildcardBits";
    /**
     * Pairs with the Remark leaf on the next line. Like every leaf here whose name ends in Radio,
     * Combo, TextField or CheckBox, it is a separate path from its partner. Nothing in this class
     * ties the two together or says which wins when both are present and disagree.
     */
    public static final String ACL_REMARKCHECKBOX = "//ACL/ACL/RemarkCheckBox";
    public static final String ACL_REMARK = "//ACL/ACL/Remark";
    /**
     * Paired by name with ACL_PROTOCOL. ACL_PROTOCOLCOMBO_* below holds one label for each number
     * from 0 to 255, while ACL_PROTOCOL_* holds 16 bare names. The 16 labels that carry a name in
     * parentheses, such as 6 (TCP), name exactly those 16, so the groups can be matched through
     * the text inside the parentheses.
     */
    public static final String ACL_PROTOCOLCOMBO = "//ACL/ACL/ProtocolCombo";
    public static final String ACL_PROTOCOL = "//ACL/ACL/Protocol";
    /**
     * NoDSCPOrPrecedenceRadio, DSCPRadio and PrecedenceRadio sit beside the DSCP and Precedence
     * value leaves. Only DSCPCombo, DSCP, PrecedenceCombo and Precedence have value groups below;
     * the three Radio leaves have none.
     */
    public static final String ACL_NODSCPORPRECEDENCERADIO = "//ACL/ACL/NoDSCPOrPrecedenceRadio";
    public static final String ACL_DSCPRADIO = "//ACL/ACL/DSCPRadio";
    /**
     * ACL_DSCPCOMBO_* covers 0 to 63, the full range of a six-bit DSCP field, and 21 of those
     * labels carry a name. Those 21 names are exactly the 21 texts in ACL_DSCP_*. In these labels
     * the number comes first, as in 46 (EF), the reverse of the port labels, where the number sits
     * in the parentheses.
     */
    public static final String ACL_DSCPCOMBO = "//ACL/ACL/DSCPCombo";
    public static final String ACL_DSCP = "//ACL/ACL/DSCP";
    /**
     * ACL_PRECEDENCECOMBO_* has eight labels, 0 to 7, and each names one entry of
     * ACL_PRECEDENCE_*. For example 5 (Critical) pairs with ACL_PRECEDENCE_CRITICAL, so the number
     * for a bare precedence name is found by matching it against the parenthesised part of a combo
     * label.
     */
    public static final String ACL_PRECEDENCERADIO = "//ACL/ACL/PrecedenceRadio";
    public static final String ACL_PRECEDENCECOMBO = "//ACL/ACL/PrecedenceCombo";
    public static final String ACL_PRECEDENCE = "//ACL/ACL/Precedence";
    /**
     * Holds one of the five ACL_SOURCEOPERATOR_* texts: Equal, GreaterThan, LessThan, NotEqual or
     * Range. The destination operator and the packet-length operator use the same five texts, so
     * one comparison table can serve all three leaves.
     */
    public static final String ACL_SOURCEOPERATOR = "//ACL/ACL/SourceOperator";
    /**
     * Each source port bound can be reached through four leaves: a TextField leaf, a plain leaf, a
     * TCP combo and a UDP combo. The plain leaf and the two combos have value groups below; the
     * TextField leaf has none, so its text is not constrained by this class.
     */
    public static final String ACL_SOURCEPORTSTARTTEXTFIELD = "//ACL/ACL/SourcePortStartTextField";
    /**
     * Takes one of the 48 bare names in ACL_SOURCEPORTSTART_*. Those 48 are exactly the names
     * found in the TCP and UDP combo labels taken together, so every combo label maps to one bare
     * name and every bare name to at least one label.
     */
    public static final String ACL_SOURCEPORTSTART = "//ACL/ACL/SourcePortStart";
    public static final String ACL_SOURCEPORTENDTEXTFIELD = "//ACL/ACL/SourcePortEndTextField";
    /**
     * Uses the same value set as SourcePortStart, declared again under the ACL_SOURCEPORTEND_
     * prefix. The two lists hold the same texts in the same order, so a service added to one list
     * and not the other would make the start and end choices differ.
     */
    public static final String ACL_SOURCEPORTEND = "//ACL/ACL/SourcePortEnd";
    /**
     * The TCP and UDP combo groups are not the same. The TCP list has 32 labels, the UDP list 27,
     * and 11 names appear in both: 32 plus 27 minus 11 gives the 48 bare names. A label such as
     * WWW (80) exists only on the TCP side, so a lookup in the other protocol's group finds
     * nothing for it.
     */
    public static final String ACL_SOURCEPORTSTARTTCPCOMBO = "//ACL/ACL/SourcePortStartTCPCombo";
    public static final String ACL_SOURCEPORTENDTCPCOMBO = "//ACL/ACL/SourcePortEndTCPCombo";
    public static final String ACL_SOURCEPORTSTARTUDPCOMBO = "//ACL/ACL/SourcePortStartUDPCombo";
    public static final String ACL_SOURCEPORTENDUDPCOMBO = "//ACL/ACL/SourcePortEndUDPCombo";
    /**
     * The destination side of the port leaves is built the same way as the source side above. It
     * has an operator, and start and end bounds each in TextField, plain, TCP-combo and UDP-combo
     * form, with value groups for all but the TextField leaves.
     */
    public static final String ACL_DESTINATIONOPERATOR = "//ACL/ACL/DestinationOperator";
    public static final String ACL_DESTINATIONPORTSTARTTEXTFIELD = "//ACL/ACL/DestinationPortStartTextField";
    public static final String ACL_DESTINATIONPORTSTART = "//ACL/ACL/DestinationPortStart";
    public static final String ACL_DESTINATIONPORTENDTEXTFIELD = "//ACL/ACL/DestinationPortEndTextField";
    public static final String ACL_DESTINATIONPORTEND = "//ACL/ACL/DestinationPortEnd";
    public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO = "//ACL/ACL/DestinationPortStartTCPCombo";
    public static final String ACL_DESTINATIONPORTENDTCPCOMBO = "//ACL/ACL/DestinationPortEndTCPCombo";
    public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO = "//ACL/ACL/DestinationPortStartUDPCombo";
    public static final String ACL_DESTINATIONPORTENDUDPCOMBO = "//ACL/ACL/DestinationPortEndUDPCombo";
    /**
     * Six check leaves, Established, ACK, RST, SYN, FIN and PSH, sit beside TCPBits and
     * TCPBitsMask. Those two value groups hold seven texts each: the same six plus URG. URG
     * therefore has a value but no check leaf of its own in this path set.
     */
    public static final String ACL_ESTABLISHEDCHECK = "//ACL/ACL/EstablishedCheck";
    public static final String ACL_ACKCHECK = "//ACL/ACL/ACKCheck";
    public static final String ACL_RSTCHECK = "//ACL/ACL/RSTCheck";
    public static final String ACL_SYNCHECK = "//ACL/ACL/SYNCheck";
    public static final String ACL_FINCHECK = "//ACL/ACL/FINCheck";
    public static final String ACL_PSHCHECK = "//ACL/ACL/PSHCheck";
    /**
     * TCPBits, TCPBitsMask and TCPBitsMatchOperator go together by name. The bits and mask groups
     * hold identical texts, and the operator group offers MatchAll and MatchAny, which decide how
     * a set of bits is tested.
     */
    public static final String ACL_TCPBITS = "//ACL/ACL/TCPBits";
    public static final String ACL_TCPBITSMASK = "//ACL/ACL/TCPBitsMask";
    public static final String ACL_TCPBITSMATCHOPERATOR = "//ACL/ACL/TCPBitsMatchOperator";
    /**
     * There are four ICMP leaves: ICMPOff, ICMPCode, ICMPType and ICMPTypeCode. Only ICMPTypeCode
     * has a value group, ACL_ICMPTYPECODE_*, whose entries are names with no numbers attached.
     * ICMPType and ICMPCode have no value group and so no constant to check against.
     */
    public static final String ACL_ICMPOFF = "//ACL/ACL/ICMPOff";
    public static final String ACL_ICMPCODE = "//ACL/ACL/ICMPCode";
    public static final String ACL_ICMPTYPE = "//ACL/ACL/ICMPType";
    public static final String ACL_ICMPTYPECODE = "//ACL/ACL/ICMPTypeCode";
    /**
     * Paired with IGMPMessageType on the next line, whose texts are the ten ACL_IGMPMESSAGETYPE_*
     * names. The TextField leaf has no value group, so only the plain leaf can be validated
     * against constants in this class.
     */
    public static final String ACL_IGMPMESSAGETYPETEXTFIELD = "//ACL/ACL/IGMPMessageTypeTextField";
    public static final String ACL_IGMPMESSAGETYPE = "//ACL/ACL/IGMPMessageType";
    /**
     * No value group restricts this leaf. The same is true of ICMPOff and of the six TCP check
     * leaves above, so flag-like leaves here carry whatever text the source document holds.
     */
    public static final String ACL_CHECKFRAGMENTS = "//ACL/ACL/CheckFragments";
    /**
     * PacketLengthMax and PacketLengthMin hold the bounds, and PacketLengthOperator holds the
     * comparison, using the same five texts as the port operators. Max is declared before Min;
     * field order carries no meaning for constants, and only the names matter.
     */
    public static final String ACL_PACKETLENGTHMAX = "//ACL/ACL/PacketLengthMax";
    public static final String ACL_PACKETLENGTHMIN = "//ACL/ACL/PacketLengthMin";
    public static final String ACL_PACKETLENGTHOPERATOR = "//ACL/ACL/PacketLengthOperator";
    /**
     * Unlike the entry paths, these three sit directly under //ACL, not under //ACL/ACL. They
     * address a child of the outer ACL element that lies beside the inner ACL entries, not a leaf
     * inside one. The Status leaf takes the two ACCESSLISTEXISTENCE_STATUS_* texts declared
     * further down.
     */
    public static final String ACCESSLISTEXISTENCE = "//ACL/AccessListExistence";
    public static final String ACCESSLISTEXISTENCE_NAME = "//ACL/AccessListExistence/Name";
    public static final String ACCESSLISTEXISTENCE_STATUS = "//ACL/AccessListExistence/Status";





	/**
	 * Common prefix of every ACL_ leaf path above, with no trailing slash. Appending a slash and a
	 * leaf name gives the leaf path; for example ACL + "/Grant" equals ACL_GRANT. Both operands
	 * are constants, so the compiler folds that concatenation into a constant expression, and the
	 * result is the same interned string as ACL_GRANT.
	 */
	public static final String ACL = "//ACL/ACL";




	  /**
	   * Comparison names for the destination port operator. The source-operator and packet-length
	   * groups declare the same five texts again, so values compare equal across the three groups
	   * even though the field names differ.
	   */
	  public static final String ACL_DESTINATIONOPERATOR_EQUAL = "Equal";
	  public static final String ACL_DESTINATIONOPERATOR_GREATERTHAN =
	      "GreaterThan";
	  public static final String ACL_DESTINATIONOPERATOR_LESSTHAN = "LessThan";
	  public static final String ACL_DESTINATIONOPERATOR_NOTEQUAL = "NotEqual";
	  public static final String ACL_DESTINATIONOPERATOR_RANGE = "Range";

	  /**
	   * Bare service names for the destination end bound. Each also appears with its port number
	   * in the destination TCP combo group, the UDP combo group, or both. Cutting a combo label at
	   * " (" recovers the bare name: NetBIOS_NS (137) gives NetBIOS_NS, which equals
	   * ACL_DESTINATIONPORTEND_NETBIOS_NS.
	   */
	  public static final String ACL_DESTINATIONPORTEND_ECHO = "Echo";
	  public static final String ACL_DESTINATIONPORTEND_DISCARD = "Discard";
	  public static final String ACL_DESTINATIONPORTEND_DAYTIME = "Daytime";
	  public static final String ACL_DESTINATIONPORTEND_CHARGEN = "CharGen";
	  public static final String ACL_DESTINATIONPORTEND_FTPDATA = "FTPData";
	  public static final String ACL_DESTINATIONPORTEND_FTP = "FTP";
	  public static final String ACL_DESTINATIONPORTEND_TELNET = "Telnet";
	  public static final String ACL_DESTINATIONPORTEND_SMTP = "SMTP";
	  public static final String ACL_DESTINATIONPORTEND_TIME = "Time";
	  public static final String ACL_DESTINATIONPORTEND_NAMESERVER = "NameServer";
	  public static final String ACL_DESTINATIONPORTEND_WHOIS = "WhoIs";
	  public static final String ACL_DESTINATIONPORTEND_TACACS = "TACACS";
	  /**
	   * Among the combo labels, DNS appears only in the UDP groups, as DNS (53). No TCP combo
	   * label carries DNS, so a TCP selection never maps to this name through the combos.
	   */
	  public static final String ACL_DESTINATIONPORTEND_DNS = "DNS";
	  public static final String ACL_DESTINATIONPORTEND_BOOTPS = "BootPS";
	  public static final String ACL_DESTINATIONPORTEND_BOOTPC = "BootPC";
	  public static final String ACL_DESTINATIONPORTEND_TFTP = "TFTP";
	  public static final String ACL_DESTINATIONPORTEND_GOPHER = "Gopher";
	  public static final String ACL_DESTINATIONPORTEND_FINGER = "Finger";
	  /**
	   * WWW appears only in the TCP combo groups, as WWW (80). A UDP combo lookup by this name
	   * finds nothing.
	   */
	  public static final String ACL_DESTINATIONPORTEND_WWW = "WWW";
	  public static final String ACL_DESTINATIONPORTEND_HOSTNAME = "Hostname";
	  public static final String ACL_DESTINATIONPORTEND_POP2 = "POP2";
	  public static final String ACL_DESTINATIONPORTEND_POP3 = "POP3";
	  public static final String ACL_DESTINATIONPORTEND_SUNRPC = "SunRPC";
	  public static final String ACL_DESTINATIONPORTEND_IDENT = "Ident";
	  public static final String ACL_DESTINATIONPORTEND_NNTP = "NNTP";
	  public static final String ACL_DESTINATIONPORTEND_NTP = "NTP";
	  public static final String ACL_DESTINATIONPORTEND_NETBIOS_NS = "NetBIOS_NS";
	  public static final String ACL_DESTINATIONPORTEND_NETBIOS_DGS = "NetBIOS_DGS";
	  public static final String ACL_DESTINATIONPORTEND_NETBIOS_SS = "NetBIOS_SS";
	  public static final String ACL_DESTINATIONPORTEND_SNMP = "SNMP";
	  public static final String ACL_DESTINATIONPORTEND_SNMPTRAP = "SNMPTrap";
	  public static final String ACL_DESTINATIONPORTEND_XDMCP = "XDMCP";
	  public static final String ACL_DESTINATIONPORTEND_BGP = "BGP";
	  public static final String ACL_DESTINATIONPORTEND_IRC = "IRC";
	  public static final String ACL_DESTINATIONPORTEND_DNSIX = "DNSIX";
	  public static final String ACL_DESTINATIONPORTEND_MOBILEIP = "MobileIP";
	  public static final String ACL_DESTINATIONPORTEND_PIMAUTORP = "PIMAutoRP";
	  public static final String ACL_DESTINATIONPORTEND_ISAKMP = "ISAKMP";
	  public static final String ACL_DESTINATIONPORTEND_EXECORBIFF = "ExecOrBiff";
	  public static final String ACL_DESTINATIONPORTEND_LOGINORWHO = "LoginOrWho";
	  public static final String ACL_DESTINATIONPORTEND_CMDORSYSLOG = "CmdOrSyslog";
	  public static final String ACL_DESTINATIONPORTEND_LPD = "LPD";
	  public static final String ACL_DESTINATIONPORTEND_TALK = "Talk";
	  public static final String ACL_DESTINATIONPORTEND_RIP = "RIP";
	  public static final String ACL_DESTINATIONPORTEND_UUCP = "UUCP";
	  public static final String ACL_DESTINATIONPORTEND_KLOGIN = "KLogin";
	  public static final String ACL_DESTINATIONPORTEND_KSHELL = "KShell";
	  public static final String ACL_DESTINATIONPORTEND_LDP = "LDP";

	  /**
	   * Display labels in the form name (port), with the number inside parentheses at the end. The
	   * text between the last "(" and the closing ")" is the port: LDP (646) gives 646. These 32
	   * labels run in ascending port order, from Echo (7) to LDP (646).
	   */
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_DAYTIME__13_ = "Daytime (13)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_CHARGEN__19_ = "CharGen (19)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_FTPDATA__20_ = "FTPData (20)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_FTP__21_ = "FTP (21)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_TELNET__23_ = "Telnet (23)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_SMTP__25_ = "SMTP (25)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_WHOIS__43_ = "WhoIs (43)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_GOPHER__70_ = "Gopher (70)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_FINGER__79_ = "Finger (79)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_WWW__80_ = "WWW (80)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_HOSTNAME__101_ = "Hostname (101)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_POP2__109_ = "POP2 (109)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_POP3__110_ = "POP3 (110)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_IDENT__113_ = "Ident (113)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_NNTP__119_ = "NNTP (119)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_BGP__179_ = "BGP (179)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_IRC__194_ = "IRC (194)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_LPD__515_ = "LPD (515)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_UUCP__540_ = "UUCP (540)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_KLOGIN__543_ = "KLogin (543)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_KSHELL__544_ = "KShell (544)";
	  public static final String ACL_DESTINATIONPORTENDTCPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * The 27 UDP labels use the same name (port) form but are not in port order. DNS (53) comes
	   * before Time (37), and NameServer (42) follows TFTP (69). Anything needing a sorted list
	   * must sort by the parsed number rather than by the order in which the fields are declared.
	   */
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_DNS___ = "DNS (53)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_TFTP__69_ = "TFTP (69)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_NAMESERVER__42_ = "NameServer (42)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_XDMCP__177_ = "XDMCP (177)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_BOOTPS__67_ = "BootPS (67)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_BOOTPC__68_ = "BootPC (68)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_NTP__123_ = "NTP (123)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_RIP__520_ = "RIP (520)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_MOBILEIP__434_ = "MobileIP (434)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_ISAKMP__500_ = "ISAKMP (500)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_NETBIOS_NS__137_ = "NetBIOS_NS (137)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_NETBIOS_DGS__138_ = "NetBIOS_DGS (138)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_NETBIOS_SS__139_ = "NetBIOS_SS (139)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_SNMP__161_ = "SNMP (161)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_SNMPTRAP__162_ = "SNMPTrap (162)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_DNSIX__195_ = "DNSIX (195)";
	  public static final String ACL_DESTINATIONPORTENDUDPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * The same 48 bare names as the destination end group, in the same order, under the START
	   * prefix. A start value and an end value for the same service are equal strings, so equals
	   * between them is true.
	   */
	  public static final String ACL_DESTINATIONPORTSTART_ECHO = "Echo";
	  public static final String ACL_DESTINATIONPORTSTART_DISCARD = "Discard";
	  public static final String ACL_DESTINATIONPORTSTART_DAYTIME = "Daytime";
	  public static final String ACL_DESTINATIONPORTSTART_CHARGEN = "CharGen";
	  public static final String ACL_DESTINATIONPORTSTART_FTPDATA = "FTPData";
	  public static final String ACL_DESTINATIONPORTSTART_FTP = "FTP";
	  public static final String ACL_DESTINATIONPORTSTART_TELNET = "Telnet";
	  public static final String ACL_DESTINATIONPORTSTART_SMTP = "SMTP";
	  public static final String ACL_DESTINATIONPORTSTART_TIME = "Time";
	  public static final String ACL_DESTINATIONPORTSTART_NAMESERVER = "NameServer";
	  public static final String ACL_DESTINATIONPORTSTART_WHOIS = "WhoIs";
	  public static final String ACL_DESTINATIONPORTSTART_TACACS = "TACACS";
	  public static final String ACL_DESTINATIONPORTSTART_DNS = "DNS";
	  public static final String ACL_DESTINATIONPORTSTART_BOOTPS = "BootPS";
	  public static final String ACL_DESTINATIONPORTSTART_BOOTPC = "BootPC";
	  public static final String ACL_DESTINATIONPORTSTART_TFTP = "TFTP";
	  public static final String ACL_DESTINATIONPORTSTART_GOPHER = "Gopher";
	  public static final String ACL_DESTINATIONPORTSTART_FINGER = "Finger";
	  public static final String ACL_DESTINATIONPORTSTART_WWW = "WWW";
	  public static final String ACL_DESTINATIONPORTSTART_HOSTNAME = "Hostname";
	  public static final String ACL_DESTINATIONPORTSTART_POP2 = "POP2";
	  public static final String ACL_DESTINATIONPORTSTART_POP3 = "POP3";
	  public static final String ACL_DESTINATIONPORTSTART_SUNRPC = "SunRPC";
	  public static final String ACL_DESTINATIONPORTSTART_IDENT = "Ident";
	  public static final String ACL_DESTINATIONPORTSTART_NNTP = "NNTP";
	  public static final String ACL_DESTINATIONPORTSTART_NTP = "NTP";
	  public static final String ACL_DESTINATIONPORTSTART_NETBIOS_NS = "NetBIOS_NS";
	  public static final String ACL_DESTINATIONPORTSTART_NETBIOS_DGS = "NetBIOS_DGS";
	  public static final String ACL_DESTINATIONPORTSTART_NETBIOS_SS = "NetBIOS_SS";
	  public static final String ACL_DESTINATIONPORTSTART_SNMP = "SNMP";
	  public static final String ACL_DESTINATIONPORTSTART_SNMPTRAP = "SNMPTrap";
	  public static final String ACL_DESTINATIONPORTSTART_XDMCP = "XDMCP";
	  public static final String ACL_DESTINATIONPORTSTART_BGP = "BGP";
	  public static final String ACL_DESTINATIONPORTSTART_IRC = "IRC";
	  public static final String ACL_DESTINATIONPORTSTART_DNSIX = "DNSIX";
	  public static final String ACL_DESTINATIONPORTSTART_MOBILEIP = "MobileIP";
	  public static final String ACL_DESTINATIONPORTSTART_PIMAUTORP = "PIMAutoRP";
	  public static final String ACL_DESTINATIONPORTSTART_ISAKMP = "ISAKMP";
	  public static final String ACL_DESTINATIONPORTSTART_EXECORBIFF = "ExecOrBiff";
	  public static final String ACL_DESTINATIONPORTSTART_LOGINORWHO = "LoginOrWho";
	  public static final String ACL_DESTINATIONPORTSTART_CMDORSYSLOG = "CmdOrSyslog";
	  public static final String ACL_DESTINATIONPORTSTART_LPD = "LPD";
	  public static final String ACL_DESTINATIONPORTSTART_TALK = "Talk";
	  public static final String ACL_DESTINATIONPORTSTART_RIP = "RIP";
	  public static final String ACL_DESTINATIONPORTSTART_UUCP = "UUCP";
	  public static final String ACL_DESTINATIONPORTSTART_KLOGIN = "KLogin";
	  public static final String ACL_DESTINATIONPORTSTART_KSHELL = "KShell";
	  public static final String ACL_DESTINATIONPORTSTART_LDP = "LDP";

	  /**
	   * Text for text the same 32 labels as the destination end TCP group. A start label and an
	   * end label can therefore be compared directly, and either can be parsed with the same rule
	   * to get its port.
	   */
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_DAYTIME__13_ = "Daytime (13)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_CHARGEN__19_ = "CharGen (19)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_FTPDATA__20_ = "FTPData (20)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_FTP__21_ = "FTP (21)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_TELNET__23_ = "Telnet (23)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_SMTP__25_ = "SMTP (25)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_WHOIS__43_ = "WhoIs (43)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_GOPHER__70_ = "Gopher (70)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_FINGER__79_ = "Finger (79)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_WWW__80_ = "WWW (80)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_HOSTNAME__101_ = "Hostname (101)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_POP2__109_ = "POP2 (109)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_POP3__110_ = "POP3 (110)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_IDENT__113_ = "Ident (113)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_NNTP__119_ = "NNTP (119)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_BGP__179_ = "BGP (179)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_IRC__194_ = "IRC (194)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_LPD__515_ = "LPD (515)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_UUCP__540_ = "UUCP (540)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_KLOGIN__543_ = "KLogin (543)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_KSHELL__544_ = "KShell (544)";
	  public static final String ACL_DESTINATIONPORTSTARTTCPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * Matches the destination end UDP group text for text, including its order. It therefore
	   * shares that group's parsing rule and its lack of port ordering.
	   */
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_DNS___ = "DNS (53)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_TFTP__69_ = "TFTP (69)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_NAMESERVER__42_ = "NameServer (42)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_XDMCP__177_ = "XDMCP (177)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_BOOTPS__67_ = "BootPS (67)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_BOOTPC__68_ = "BootPC (68)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_NTP__123_ = "NTP (123)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_RIP__520_ = "RIP (520)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_MOBILEIP__434_ = "MobileIP (434)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_ISAKMP__500_ = "ISAKMP (500)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_NETBIOS_NS__137_ = "NetBIOS_NS (137)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_NETBIOS_DGS__138_ = "NetBIOS_DGS (138)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_NETBIOS_SS__139_ = "NetBIOS_SS (139)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_SNMP__161_ = "SNMP (161)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_SNMPTRAP__162_ = "SNMPTrap (162)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_DNSIX__195_ = "DNSIX (195)";
	  public static final String ACL_DESTINATIONPORTSTARTUDPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * Twenty-one names: Default, twelve AF classes, seven CS classes and EF. Each appears in one
	   * ACL_DSCPCOMBO_* label, which gives its number. For AFxy the number is 8x + 2y, so AF11 is
	   * 10 and AF43 is 38. CSn is 8n, so CS5 is 40, and Default is 0.
	   */
	  public static final String ACL_DSCP_DEFAULT = "Default";
	  public static final String ACL_DSCP_AF11 = "AF11";
	  public static final String ACL_DSCP_AF12 = "AF12";
	  public static final String ACL_DSCP_AF13 = "AF13";
	  public static final String ACL_DSCP_AF21 = "AF21";
	  public static final String ACL_DSCP_AF22 = "AF22";
	  public static final String ACL_DSCP_AF23 = "AF23";
	  public static final String ACL_DSCP_AF31 = "AF31";
	  public static final String ACL_DSCP_AF32 = "AF32";
	  public static final String ACL_DSCP_AF33 = "AF33";
	  public static final String ACL_DSCP_AF41 = "AF41";
	  public static final String ACL_DSCP_AF42 = "AF42";
	  public static final String ACL_DSCP_AF43 = "AF43";
	  public static final String ACL_DSCP_CS1 = "CS1";
	  public static final String ACL_DSCP_CS2 = "CS2";
	  public static final String ACL_DSCP_CS3 = "CS3";
	  public static final String ACL_DSCP_CS4 = "CS4";
	  public static final String ACL_DSCP_CS5 = "CS5";
	  public static final String ACL_DSCP_CS6 = "CS6";
	  public static final String ACL_DSCP_CS7 = "CS7";
	  public static final String ACL_DSCP_EF = "EF";

	  /**
	   * Sixty-four labels, 0 to 63. Named entries put the number first, as in 0 (Default), and
	   * unnamed ones are the bare number. Taking the text up to the first space, or the whole
	   * string when there is none, gives the number in both cases: 46 (EF) yields 46, and 47
	   * yields 47.
	   */
	  public static final String ACL_DSCPCOMBO_0__DEFAULT_ = "0 (Default)";
	  public static final String ACL_DSCPCOMBO_1 = "1";
	  public static final String ACL_DSCPCOMBO_2 = "2";
	  public static final String ACL_DSCPCOMBO_3 = "3";
	  public static final String ACL_DSCPCOMBO_4 = "4";
	  public static final String ACL_DSCPCOMBO_5 = "5";
	  public static final String ACL_DSCPCOMBO_6 = "6";
	  public static final String ACL_DSCPCOMBO_7 = "7";
	  public static final String ACL_DSCPCOMBO_8__CS1_ = "8 (CS1)";
	  public static final String ACL_DSCPCOMBO_9 = "9";
	  public static final String ACL_DSCPCOMBO_10__AF11_ = "10 (AF11)";
	  public static final String ACL_DSCPCOMBO_11 = "11";
	  public static final String ACL_DSCPCOMBO_12__AF12_ = "12 (AF12)";
	  public static final String ACL_DSCPCOMBO_13 = "13";
	  public static final String ACL_DSCPCOMBO_14__AF13_ = "14 (AF13)";
	  public static final String ACL_DSCPCOMBO_15 = "15";
	  public static final String ACL_DSCPCOMBO_16__CS2_ = "16 (CS2)";
	  public static final String ACL_DSCPCOMBO_17 = "17";
	  public static final String ACL_DSCPCOMBO_18__AF21_ = "18 (AF21)";
	  public static final String ACL_DSCPCOMBO_19 = "19";
	  public static final String ACL_DSCPCOMBO_20__AF22_ = "20 (AF22)";
	  public static final String ACL_DSCPCOMBO_21 = "21";
	  public static final String ACL_DSCPCOMBO_22__AF23_ = "22 (AF23)";
	  public static final String ACL_DSCPCOMBO_23 = "23";
	  public static final String ACL_DSCPCOMBO_24__CS3_ = "24 (CS3)";
	  public static final String ACL_DSCPCOMBO_25 = "25";
	  public static final String ACL_DSCPCOMBO_26__AF31_ = "26 (AF31)";
	  public static final String ACL_DSCPCOMBO_27 = "27";
	  public static final String ACL_DSCPCOMBO_28__AF32_ = "28 (AF32)";
	  public static final String ACL_DSCPCOMBO_29 = "29";
	  public static final String ACL_DSCPCOMBO_30__AF33_ = "30 (AF33)";
	  public static final String ACL_DSCPCOMBO_31 = "31";
	  public static final String ACL_DSCPCOMBO_32__CS4_ = "32 (CS4)";
	  public static final String ACL_DSCPCOMBO_33 = "33";
	  public static final String ACL_DSCPCOMBO_34__AF41_ = "34 (AF41)";
	  public static final String ACL_DSCPCOMBO_35 = "35";
	  public static final String ACL_DSCPCOMBO_36__AF42_ = "36 (AF42)";
	  public static final String ACL_DSCPCOMBO_37 = "37";
	  public static final String ACL_DSCPCOMBO_38__AF43_ = "38 (AF43)";
	  public static final String ACL_DSCPCOMBO_39 = "39";
	  public static final String ACL_DSCPCOMBO_40__CS5_ = "40 (CS5)";
	  public static final String ACL_DSCPCOMBO_41 = "41";
	  public static final String ACL_DSCPCOMBO_42 = "42";
	  public static final String ACL_DSCPCOMBO_43 = "43";
	  public static final String ACL_DSCPCOMBO_44 = "44";
	  public static final String ACL_DSCPCOMBO_45 = "45";
	  /**
	   * The only named value that fits neither the 8n class-selector rule nor the AF rule. Its
	   * name, EF, equals ACL_DSCP_EF.
	   */
	  public static final String ACL_DSCPCOMBO_46__EF_ = "46 (EF)";
	  public static final String ACL_DSCPCOMBO_47 = "47";
	  public static final String ACL_DSCPCOMBO_48__CS6_ = "48 (CS6)";
	  public static final String ACL_DSCPCOMBO_49 = "49";
	  public static final String ACL_DSCPCOMBO_50 = "50";
	  public static final String ACL_DSCPCOMBO_51 = "51";
	  public static final String ACL_DSCPCOMBO_52 = "52";
	  public static final String ACL_DSCPCOMBO_53 = "53";
	  public static final String ACL_DSCPCOMBO_54 = "54";
	  public static final String ACL_DSCPCOMBO_55 = "55";
	  /**
	   * The highest named DSCP value. The labels 57 to 63 after it are bare numbers with no name
	   * in parentheses.
	   */
	  public static final String ACL_DSCPCOMBO_56__CS7_ = "56 (CS7)";
	  public static final String ACL_DSCPCOMBO_57 = "57";
	  public static final String ACL_DSCPCOMBO_58 = "58";
	  public static final String ACL_DSCPCOMBO_59 = "59";
	  public static final String ACL_DSCPCOMBO_60 = "60";
	  public static final String ACL_DSCPCOMBO_61 = "61";
	  public static final String ACL_DSCPCOMBO_62 = "62";
	  public static final String ACL_DSCPCOMBO_63 = "63";

	  /**
	   * These two texts are the whole value set for the Grant leaf. Unlike the port, DSCP,
	   * precedence and protocol leaves, there is no combo or numbered form to translate to or
	   * from.
	   */
	  public static final String ACL_GRANT_DENY = "Deny";
	  public static final String ACL_GRANT_PERMIT = "Permit";

	  /**
	   * The prefix matches the ACCESSLISTEXISTENCE_STATUS path constant and lacks the ACL_ used by
	   * the entry groups. A search over field names for ACL_ therefore skips these two values.
	   */
	  public static final String ACCESSLISTEXISTENCE_STATUS_DISABLED = "Disabled";
	  public static final String ACCESSLISTEXISTENCE_STATUS_ENABLED = "Enabled";

	  /**
	   * Named ICMP type and code choices for the ICMPTypeCode leaf, in alphabetical order and held
	   * as names only. This class has no numbers for them, so turning a name into an ICMP type or
	   * code needs a table that is not in this class. Echo here is the same text as the Echo
	   * service names in the port groups.
	   */
	  public static final String ACL_ICMPTYPECODE_ADMINISTRATIVELYPROHIBITED =
	      "AdministrativelyProhibited";
	  public static final String ACL_ICMPTYPECODE_ALTERNATEADDRESS =
	      "AlternateAddress";
	  public static final String ACL_ICMPTYPECODE_CONVERSIONERROR =
	      "ConversionError";
	  public static final String ACL_ICMPTYPECODE_DODHOSTPROHIBITED =
	      "DODHostProhibited";
	  public static final String ACL_ICMPTYPECODE_DODNETPROHIBITED =
	      "DODNetProhibited";
	  public static final String ACL_ICMPTYPECODE_ECHO = "Echo";
	  public static final String ACL_ICMPTYPECODE_ECHOREPLY = "EchoReply";
	  public static final String ACL_ICMPTYPECODE_GENERALPARAMETERPROBLEM =
	      "GeneralParameterProblem";
	  public static final String ACL_ICMPTYPECODE_HOSTISOLATED = "HostIsolated";
	  public static final String ACL_ICMPTYPECODE_HOSTPRECEDENCEUNREACHABLE =
	      "HostPrecedenceUnreachable";
	  public static final String ACL_ICMPTYPECODE_HOSTREDIRECT = "HostRedirect";
	  public static final String ACL_ICMPTYPECODE_HOSTTOSREDIRECT =
	      "HostTOSRedirect";
	  public static final String ACL_ICMPTYPECODE_HOSTTOSUNREACHABLE =
	      "HostTOSUnreachable";
	  public static final String ACL_ICMPTYPECODE_HOSTUNKNOWN = "HostUnknown";
	  public static final String ACL_ICMPTYPECODE_HOSTUNREACHABLE =
	      "HostUnreachable";
	  public static final String ACL_ICMPTYPECODE_INFORMATIONREPLY =
	      "InformationReply";
	  public static final String ACL_ICMPTYPECODE_INFORMATIONREQUEST =
	      "InformationRequest";
	  public static final String ACL_ICMPTYPECODE_MASKREPLY = "MaskReply";
	  public static final String ACL_ICMPTYPECODE_MASKREQUEST = "MaskRequest";
	  public static final String ACL_ICMPTYPECODE_MOBILEREDIRECT =
	      "MobileRedirect";
	  public static final String ACL_ICMPTYPECODE_NETTOSREDIRECT =
	      "NetTOSRedirect";
	  public static final String ACL_ICMPTYPECODE_NETTOSUNREACHABLE =
	      "NetTOSUnreachable";
	  public static final String ACL_ICMPTYPECODE_NETWORKREDIRECT =
	      "NetworkRedirect";
	  public static final String ACL_ICMPTYPECODE_NETWORKUNKNOWN =
	      "NetworkUnknown";
	  public static final String ACL_ICMPTYPECODE_NETWORKUNREACHABLE =
	      "NetworkUnreachable";
	  public static final String ACL_ICMPTYPECODE_NOROOMFOROPTION =
	      "NoRoomForOption";
	  public static final String ACL_ICMPTYPECODE_OPTIONMISSING =
	      "OptionMissing";
	  public static final String ACL_ICMPTYPECODE_PACKETTOOBIG =
	      "PacketTooBig";
	  public static final String ACL_ICMPTYPECODE_PARAMETERPROBLEM =
	      "ParameterProblem";
	  public static final String ACL_ICMPTYPECODE_PORTUNREACHABLE =
	      "PortUnreachable";
	  public static final String ACL_ICMPTYPECODE_PRECEDENCEUNREACHABLE =
	      "PrecedenceUnreachable";
	  public static final String ACL_ICMPTYPECODE_PROTOCOLUNREACHABLE =
	      "ProtocolUnreachable";
	  public static final String ACL_ICMPTYPECODE_REASSEMBLYTIMEOUT =
	      "ReassemblyTimeout";
	  public static final String ACL_ICMPTYPECODE_REDIRECT = "Redirect";
	  public static final String ACL_ICMPTYPECODE_ROUTERADVERTISEMENT =
	      "RouterAdvertisement";
	  public static final String ACL_ICMPTYPECODE_ROUTERSOLICITATION =
	      "RouterSolicitation";
	  public static final String ACL_ICMPTYPECODE_SOURCEQUENCH = "SourceQuench";
	  public static final String ACL_ICMPTYPECODE_SOURCEROUTEFAILED =
	      "SourceRouteFailed";
	  public static final String ACL_ICMPTYPECODE_TIMEEXCEEDED = "TimeExceeded";
	  public static final String ACL_ICMPTYPECODE_TIMESTAMPREPLY =
	      "TimestampReply";
	  public static final String ACL_ICMPTYPECODE_TIMESTAMPREQUEST =
	      "TimestampRequest";
	  public static final String ACL_ICMPTYPECODE_TRACEROUTE = "Traceroute";
	  public static final String ACL_ICMPTYPECODE_TTLEXCEEDED = "TTLExceeded";
	  public static final String ACL_ICMPTYPECODE_UNREACHABLE = "Unreachable";

	  /**
	   * Ten names for the IGMPMessageType leaf, in alphabetical order. PIM here is the same text
	   * as ACL_PROTOCOL_PIM, so a bare PIM string does not show whether it names a protocol or an
	   * IGMP message type.
	   */
	  public static final String ACL_IGMPMESSAGETYPE_DVMRP = "DVMRP";
	  public static final String ACL_IGMPMESSAGETYPE_HOSTQUERY = "HostQuery";
	  public static final String ACL_IGMPMESSAGETYPE_HOSTREPORT = "HostReport";
	  public static final String ACL_IGMPMESSAGETYPE_MTRACE = "MTrace";
	  public static final String ACL_IGMPMESSAGETYPE_MTRACERESPONSE =
	      "MTraceResponse";
	  public static final String ACL_IGMPMESSAGETYPE_PIM = "PIM";
	  public static final String ACL_IGMPMESSAGETYPE_TRACE = "Trace";
	  public static final String ACL_IGMPMESSAGETYPE_V2LEAVE = "V2Leave";
	  public static final String ACL_IGMPMESSAGETYPE_V2REPORT = "V2Report";
	  public static final String ACL_IGMPMESSAGETYPE_V3REPORT = "V3Report";

	  public static final String ACL_LOGOPTION_LOG = "Log";
	  public static final String ACL_LOGOPTION_LOGINPUT = "LogInput";

	  /**
	   * Eight labels, number first, 0 to 7, the range of the three-bit IP precedence field.
	   * Precedence n lines up with the DSCP class selector CSn, whose value is 8n. So 5 (Critical)
	   * here corresponds to 40 (CS5) in the DSCP combo group.
	   */
	  public static final String ACL_PRECEDENCECOMBO_0__ROUTINE_ = "0 (Routine)";
	  public static final String ACL_PRECEDENCECOMBO_1__PRIORITY_ = "1 (Priority)";
	  public static final String ACL_PRECEDENCECOMBO_2__IMMEDIATE_ = "2 (Immediate)";
	  public static final String ACL_PRECEDENCECOMBO_3__FLASH_ = "3 (Flash)";
	  public static final String ACL_PRECEDENCECOMBO_4__FLASHOVERRIDE_ = "4 (FlashOverride)";
	  public static final String ACL_PRECEDENCECOMBO_5__CRITICAL_ = "5 (Critical)";
	  public static final String ACL_PRECEDENCECOMBO_6__INTERNET_ = "6 (Internet)";
	  public static final String ACL_PRECEDENCECOMBO_7__NETWORK_ = "7 (Network)";

	  /**
	   * The same eight names as the combo labels, but in alphabetical rather than numeric order. A
	   * constant's position here is not its precedence number: Critical is listed first but is 5
	   * in the combo labels.
	   */
	  public static final String ACL_PRECEDENCE_CRITICAL = "Critical";
	  public static final String ACL_PRECEDENCE_FLASH = "Flash";
	  public static final String ACL_PRECEDENCE_FLASHOVERRIDE = "FlashOverride";
	  public static final String ACL_PRECEDENCE_IMMEDIATE = "Immediate";
	  public static final String ACL_PRECEDENCE_INTERNET = "Internet";
	  public static final String ACL_PRECEDENCE_NETWORK = "Network";
	  public static final String ACL_PRECEDENCE_PRIORITY = "Priority";
	  public static final String ACL_PRECEDENCE_ROUTINE = "Routine";

	  /**
	   * Sixteen names in alphabetical order. Each one's number comes from the matching
	   * ACL_PROTOCOLCOMBO_* label; for example UDP comes from 17 (UDP), and SCTP from 132 (SCTP).
	   */
	  public static final String ACL_PROTOCOL_AHP = "AHP";
	  public static final String ACL_PROTOCOL_EIGRP = "EIGRP";
	  public static final String ACL_PROTOCOL_ESP = "ESP";
	  public static final String ACL_PROTOCOL_GRE = "GRE";
	  public static final String ACL_PROTOCOL_ICMP = "ICMP";
	  public static final String ACL_PROTOCOL_IGMP = "IGMP";
	  public static final String ACL_PROTOCOL_IGRP = "IGRP";
	  public static final String ACL_PROTOCOL_IP = "IP";
	  public static final String ACL_PROTOCOL_IPINIP = "IPInIP";
	  public static final String ACL_PROTOCOL_NOS = "NOS";
	  public static final String ACL_PROTOCOL_OSPF = "OSPF";
	  public static final String ACL_PROTOCOL_PCP = "PCP";
	  public static final String ACL_PROTOCOL_PIM = "PIM";
	  public static final String ACL_PROTOCOL_SCTP = "SCTP";
	  public static final String ACL_PROTOCOL_TCP = "TCP";
	  public static final String ACL_PROTOCOL_UDP = "UDP";

	  /**
	   * One label per value of the 8-bit IP protocol number, 0 to 255, with named entries written
	   * number first. The text before the first space gives the number in every case: 89 (OSPF)
	   * yields 89, and 200 yields 200.
	   */
	  public static final String ACL_PROTOCOLCOMBO_0__IP_ = "0 (IP)";

	  public static final String ACL_PROTOCOLCOMBO_1__ICMP_ = "1 (ICMP)";
	  public static final String ACL_PROTOCOLCOMBO_2__IGMP_ = "2 (IGMP)";
	  public static final String ACL_PROTOCOLCOMBO_3 = "3";
	  public static final String ACL_PROTOCOLCOMBO_4__IPINIP_ = "4 (IPInIP)";
	  public static final String ACL_PROTOCOLCOMBO_5 = "5";
	  /**
	   * TCP at 6, together with UDP at 17, are the only protocol names whose names match the TCP
	   * and UDP port combo groups declared above.
	   */
	  public static final String ACL_PROTOCOLCOMBO_6__TCP_ = "6 (TCP)";
	  public static final String ACL_PROTOCOLCOMBO_7 = "7";
	  public static final String ACL_PROTOCOLCOMBO_8 = "8";
	  public static final String ACL_PROTOCOLCOMBO_9__IGRP_ = "9 (IGRP)";
	  public static final String ACL_PROTOCOLCOMBO_10 = "10";
	  public static final String ACL_PROTOCOLCOMBO_11 = "11";
	  public static final String ACL_PROTOCOLCOMBO_12 = "12";
	  public static final String ACL_PROTOCOLCOMBO_13 = "13";
	  public static final String ACL_PROTOCOLCOMBO_14 = "14";
	  public static final String ACL_PROTOCOLCOMBO_15 = "15";
	  public static final String ACL_PROTOCOLCOMBO_16 = "16";
	  public static final String ACL_PROTOCOLCOMBO_17__UDP_ = "17 (UDP)";
	  public static final String ACL_PROTOCOLCOMBO_18 = "18";
	  public static final String ACL_PROTOCOLCOMBO_19 = "19";

	  public static final String ACL_PROTOCOLCOMBO_20 = "20";
	  public static final String ACL_PROTOCOLCOMBO_21 = "21";
	  public static final String ACL_PROTOCOLCOMBO_22 = "22";
	  public static final String ACL_PROTOCOLCOMBO_23 = "23";
	  public static final String ACL_PROTOCOLCOMBO_24 = "24";
	  public static final String ACL_PROTOCOLCOMBO_25 = "25";
	  public static final String ACL_PROTOCOLCOMBO_26 = "26";
	  public static final String ACL_PROTOCOLCOMBO_27 = "27";
	  public static final String ACL_PROTOCOLCOMBO_28 = "28";
	  public static final String ACL_PROTOCOLCOMBO_29 = "29";
	  public static final String ACL_PROTOCOLCOMBO_30 = "30";
	  public static final String ACL_PROTOCOLCOMBO_31 = "31";
	  public static final String ACL_PROTOCOLCOMBO_32 = "32";
	  public static final String ACL_PROTOCOLCOMBO_33 = "33";
	  public static final String ACL_PROTOCOLCOMBO_34 = "34";
	  public static final String ACL_PROTOCOLCOMBO_35 = "35";
	  public static final String ACL_PROTOCOLCOMBO_36 = "36";
	  public static final String ACL_PROTOCOLCOMBO_37 = "37";
	  public static final String ACL_PROTOCOLCOMBO_38 = "38";
	  public static final String ACL_PROTOCOLCOMBO_39 = "39";
	  public static final String ACL_PROTOCOLCOMBO_40 = "40";
	  public static final String ACL_PROTOCOLCOMBO_41 = "41";
	  public static final String ACL_PROTOCOLCOMBO_42 = "42";
	  public static final String ACL_PROTOCOLCOMBO_43 = "43";
	  public static final String ACL_PROTOCOLCOMBO_44 = "44";
	  public static final String ACL_PROTOCOLCOMBO_45 = "45";
	  public static final String ACL_PROTOCOLCOMBO_46 = "46";
	  public static final String ACL_PROTOCOLCOMBO_47__GRE_ = "47 (GRE)";
	  public static final String ACL_PROTOCOLCOMBO_48 = "48";
	  public static final String ACL_PROTOCOLCOMBO_49 = "49";
	  public static final String ACL_PROTOCOLCOMBO_50__ESP_ = "50 (ESP)";
	  public static final String ACL_PROTOCOLCOMBO_51__AHP_ = "51 (AHP)";
	  public static final String ACL_PROTOCOLCOMBO_52 = "52";
	  public static final String ACL_PROTOCOLCOMBO_53 = "53";
	  public static final String ACL_PROTOCOLCOMBO_54 = "54";
	  public static final String ACL_PROTOCOLCOMBO_55 = "55";
	  public static final String ACL_PROTOCOLCOMBO_56 = "56";
	  public static final String ACL_PROTOCOLCOMBO_57 = "57";
	  public static final String ACL_PROTOCOLCOMBO_58 = "58";
	  public static final String ACL_PROTOCOLCOMBO_59 = "59";
	  public static final String ACL_PROTOCOLCOMBO_60 = "60";
	  public static final String ACL_PROTOCOLCOMBO_61 = "61";
	  public static final String ACL_PROTOCOLCOMBO_62 = "62";
	  public static final String ACL_PROTOCOLCOMBO_63 = "63";
	  public static final String ACL_PROTOCOLCOMBO_64 = "64";
	  public static final String ACL_PROTOCOLCOMBO_65 = "65";
	  public static final String ACL_PROTOCOLCOMBO_66 = "66";
	  public static final String ACL_PROTOCOLCOMBO_67 = "67";
	  public static final String ACL_PROTOCOLCOMBO_68 = "68";
	  public static final String ACL_PROTOCOLCOMBO_69 = "69";
	  public static final String ACL_PROTOCOLCOMBO_70 = "70";
	  public static final String ACL_PROTOCOLCOMBO_71 = "71";
	  public static final String ACL_PROTOCOLCOMBO_72 = "72";
	  public static final String ACL_PROTOCOLCOMBO_73 = "73";
	  public static final String ACL_PROTOCOLCOMBO_74 = "74";
	  public static final String ACL_PROTOCOLCOMBO_75 = "75";
	  public static final String ACL_PROTOCOLCOMBO_76 = "76";
	  public static final String ACL_PROTOCOLCOMBO_77 = "77";
	  public static final String ACL_PROTOCOLCOMBO_78 = "78";
	  public static final String ACL_PROTOCOLCOMBO_79 = "79";
	  public static final String ACL_PROTOCOLCOMBO_80 = "80";
	  public static final String ACL_PROTOCOLCOMBO_81 = "81";
	  public static final String ACL_PROTOCOLCOMBO_82 = "82";
	  public static final String ACL_PROTOCOLCOMBO_83 = "83";
	  public static final String ACL_PROTOCOLCOMBO_84 = "84";
	  public static final String ACL_PROTOCOLCOMBO_85 = "85";
	  public static final String ACL_PROTOCOLCOMBO_86 = "86";
	  public static final String ACL_PROTOCOLCOMBO_87 = "87";
	  public static final String ACL_PROTOCOLCOMBO_88__EIGRP_ = "88 (EIGRP)";
	  public static final String ACL_PROTOCOLCOMBO_89__OSPF_ = "89 (OSPF)";
	  public static final String ACL_PROTOCOLCOMBO_90 = "90";
	  public static final String ACL_PROTOCOLCOMBO_91 = "91";
	  public static final String ACL_PROTOCOLCOMBO_92 = "92";
	  public static final String ACL_PROTOCOLCOMBO_93 = "93";
	  public static final String ACL_PROTOCOLCOMBO_94__NOS_ = "94 (NOS)";
	  public static final String ACL_PROTOCOLCOMBO_95 = "95";
	  public static final String ACL_PROTOCOLCOMBO_96 = "96";
	  public static final String ACL_PROTOCOLCOMBO_97 = "97";
	  public static final String ACL_PROTOCOLCOMBO_98 = "98";
	  public static final String ACL_PROTOCOLCOMBO_99 = "99";
	  public static final String ACL_PROTOCOLCOMBO_100 = "100";
	  public static final String ACL_PROTOCOLCOMBO_101 = "101";
	  public static final String ACL_PROTOCOLCOMBO_102 = "102";
	  public static final String ACL_PROTOCOLCOMBO_103__PIM_ = "103 (PIM)";
	  public static final String ACL_PROTOCOLCOMBO_104 = "104";
	  public static final String ACL_PROTOCOLCOMBO_105 = "105";
	  public static final String ACL_PROTOCOLCOMBO_106 = "106";
	  public static final String ACL_PROTOCOLCOMBO_107 = "107";
	  public static final String ACL_PROTOCOLCOMBO_108__PCP_ = "108 (PCP)";
	  public static final String ACL_PROTOCOLCOMBO_109 = "109";
	  public static final String ACL_PROTOCOLCOMBO_110 = "110";

	  public static final String ACL_PROTOCOLCOMBO_111 = "111";
	  public static final String ACL_PROTOCOLCOMBO_112 = "112";
	  public static final String ACL_PROTOCOLCOMBO_113 = "113";
	  public static final String ACL_PROTOCOLCOMBO_114 = "114";
	  public static final String ACL_PROTOCOLCOMBO_115 = "115";
	  public static final String ACL_PROTOCOLCOMBO_116 = "116";
	  public static final String ACL_PROTOCOLCOMBO_117 = "117";
	  public static final String ACL_PROTOCOLCOMBO_118 = "118";
	  public static final String ACL_PROTOCOLCOMBO_119 = "119";
	  public static final String ACL_PROTOCOLCOMBO_120 = "120";
	  public static final String ACL_PROTOCOLCOMBO_121 = "121";
	  public static final String ACL_PROTOCOLCOMBO_122 = "122";
	  public static final String ACL_PROTOCOLCOMBO_123 = "123";
	  public static final String ACL_PROTOCOLCOMBO_124 = "124";
	  public static final String ACL_PROTOCOLCOMBO_125 = "125";
	  public static final String ACL_PROTOCOLCOMBO_126 = "126";
	  public static final String ACL_PROTOCOLCOMBO_127 = "127";
	  public static final String ACL_PROTOCOLCOMBO_128 = "128";
	  public static final String ACL_PROTOCOLCOMBO_129 = "129";
	  public static final String ACL_PROTOCOLCOMBO_130 = "130";
	  public static final String ACL_PROTOCOLCOMBO_131 = "131";
	  /**
	   * SCTP at 132 is the highest protocol number that carries a name. Every label from 133 to
	   * 255 is a bare number.
	   */
	  public static final String ACL_PROTOCOLCOMBO_132__SCTP_ = "132 (SCTP)";
	  public static final String ACL_PROTOCOLCOMBO_133 = "133";
	  public static final String ACL_PROTOCOLCOMBO_134 = "134";
	  public static final String ACL_PROTOCOLCOMBO_135 = "135";
	  public static final String ACL_PROTOCOLCOMBO_136 = "136";
	  public static final String ACL_PROTOCOLCOMBO_137 = "137";
	  public static final String ACL_PROTOCOLCOMBO_138 = "138";
	  public static final String ACL_PROTOCOLCOMBO_139 = "139";
	  public static final String ACL_PROTOCOLCOMBO_140 = "140";
	  public static final String ACL_PROTOCOLCOMBO_141 = "141";
	  public static final String ACL_PROTOCOLCOMBO_142 = "142";
	  public static final String ACL_PROTOCOLCOMBO_143 = "143";
	  public static final String ACL_PROTOCOLCOMBO_144 = "144";
	  public static final String ACL_PROTOCOLCOMBO_145 = "145";
	  public static final String ACL_PROTOCOLCOMBO_146 = "146";
	  public static final String ACL_PROTOCOLCOMBO_147 = "147";
	  public static final String ACL_PROTOCOLCOMBO_148 = "148";
	  public static final String ACL_PROTOCOLCOMBO_149 = "149";
	  public static final String ACL_PROTOCOLCOMBO_150 = "150";
	  public static final String ACL_PROTOCOLCOMBO_151 = "151";
	  public static final String ACL_PROTOCOLCOMBO_152 = "152";
	  public static final String ACL_PROTOCOLCOMBO_153 = "153";
	  public static final String ACL_PROTOCOLCOMBO_154 = "154";
	  public static final String ACL_PROTOCOLCOMBO_155 = "155";
	  public static final String ACL_PROTOCOLCOMBO_156 = "156";
	  public static final String ACL_PROTOCOLCOMBO_157 = "157";
	  public static final String ACL_PROTOCOLCOMBO_158 = "158";
	  public static final String ACL_PROTOCOLCOMBO_159 = "159";

	  public static final String ACL_PROTOCOLCOMBO_160 = "160";
	  public static final String ACL_PROTOCOLCOMBO_161 = "161";
	  public static final String ACL_PROTOCOLCOMBO_162 = "162";
	  public static final String ACL_PROTOCOLCOMBO_163 = "163";
	  public static final String ACL_PROTOCOLCOMBO_164 = "164";
	  public static final String ACL_PROTOCOLCOMBO_165 = "165";
	  public static final String ACL_PROTOCOLCOMBO_166 = "166";
	  public static final String ACL_PROTOCOLCOMBO_167 = "167";
	  public static final String ACL_PROTOCOLCOMBO_168 = "168";
	  public static final String ACL_PROTOCOLCOMBO_169 = "169";
	  public static final String ACL_PROTOCOLCOMBO_170 = "170";
	  public static final String ACL_PROTOCOLCOMBO_171 = "171";
	  public static final String ACL_PROTOCOLCOMBO_172 = "172";
	  public static final String ACL_PROTOCOLCOMBO_173 = "173";
	  public static final String ACL_PROTOCOLCOMBO_174 = "174";
	  public static final String ACL_PROTOCOLCOMBO_175 = "175";
	  public static final String ACL_PROTOCOLCOMBO_176 = "176";
	  public static final String ACL_PROTOCOLCOMBO_177 = "177";
	  public static final String ACL_PROTOCOLCOMBO_178 = "178";
	  public static final String ACL_PROTOCOLCOMBO_179 = "179";
	  public static final String ACL_PROTOCOLCOMBO_180 = "180";
	  public static final String ACL_PROTOCOLCOMBO_181 = "181";
	  public static final String ACL_PROTOCOLCOMBO_182 = "182";
	  public static final String ACL_PROTOCOLCOMBO_183 = "183";
	  public static final String ACL_PROTOCOLCOMBO_184 = "184";
	  public static final String ACL_PROTOCOLCOMBO_185 = "185";
	  public static final String ACL_PROTOCOLCOMBO_186 = "186";
	  public static final String ACL_PROTOCOLCOMBO_187 = "187";
	  public static final String ACL_PROTOCOLCOMBO_188 = "188";
	  public static final String ACL_PROTOCOLCOMBO_189 = "189";

	  public static final String ACL_PROTOCOLCOMBO_190 = "190";
	  public static final String ACL_PROTOCOLCOMBO_191 = "191";
	  public static final String ACL_PROTOCOLCOMBO_192 = "192";
	  public static final String ACL_PROTOCOLCOMBO_193 = "193";
	  public static final String ACL_PROTOCOLCOMBO_194 = "194";
	  public static final String ACL_PROTOCOLCOMBO_195 = "195";
	  public static final String ACL_PROTOCOLCOMBO_196 = "196";
	  public static final String ACL_PROTOCOLCOMBO_197 = "197";
	  public static final String ACL_PROTOCOLCOMBO_198 = "198";
	  public static final String ACL_PROTOCOLCOMBO_199 = "199";
	  public static final String ACL_PROTOCOLCOMBO_200 = "200";
	  public static final String ACL_PROTOCOLCOMBO_201 = "201";
	  public static final String ACL_PROTOCOLCOMBO_202 = "202";
	  public static final String ACL_PROTOCOLCOMBO_203 = "203";
	  public static final String ACL_PROTOCOLCOMBO_204 = "204";
	  public static final String ACL_PROTOCOLCOMBO_205 = "205";
	  public static final String ACL_PROTOCOLCOMBO_206 = "206";
	  public static final String ACL_PROTOCOLCOMBO_207 = "207";
	  public static final String ACL_PROTOCOLCOMBO_208 = "208";
	  public static final String ACL_PROTOCOLCOMBO_209 = "209";
	  public static final String ACL_PROTOCOLCOMBO_210 = "210";
	  public static final String ACL_PROTOCOLCOMBO_211 = "211";
	  public static final String ACL_PROTOCOLCOMBO_212 = "212";
	  public static final String ACL_PROTOCOLCOMBO_213 = "213";
	  public static final String ACL_PROTOCOLCOMBO_214 = "214";
	  public static final String ACL_PROTOCOLCOMBO_215 = "215";
	  public static final String ACL_PROTOCOLCOMBO_216 = "216";
	  public static final String ACL_PROTOCOLCOMBO_217 = "217";
	  public static final String ACL_PROTOCOLCOMBO_218 = "218";
	  public static final String ACL_PROTOCOLCOMBO_219 = "219";

	  public static final String ACL_PROTOCOLCOMBO_220 = "220";
	  public static final String ACL_PROTOCOLCOMBO_221 = "221";
	  public static final String ACL_PROTOCOLCOMBO_222 = "222";
	  public static final String ACL_PROTOCOLCOMBO_223 = "223";
	  public static final String ACL_PROTOCOLCOMBO_224 = "224";
	  public static final String ACL_PROTOCOLCOMBO_225 = "225";
	  public static final String ACL_PROTOCOLCOMBO_226 = "226";
	  public static final String ACL_PROTOCOLCOMBO_227 = "227";
	  public static final String ACL_PROTOCOLCOMBO_228 = "228";
	  public static final String ACL_PROTOCOLCOMBO_229 = "229";
	  public static final String ACL_PROTOCOLCOMBO_230 = "230";
	  public static final String ACL_PROTOCOLCOMBO_231 = "231";
	  public static final String ACL_PROTOCOLCOMBO_232 = "232";
	  public static final String ACL_PROTOCOLCOMBO_233 = "233";
	  public static final String ACL_PROTOCOLCOMBO_234 = "234";
	  public static final String ACL_PROTOCOLCOMBO_235 = "235";
	  public static final String ACL_PROTOCOLCOMBO_236 = "236";
	  public static final String ACL_PROTOCOLCOMBO_237 = "237";
	  public static final String ACL_PROTOCOLCOMBO_238 = "238";
	  public static final String ACL_PROTOCOLCOMBO_239 = "239";

	  public static final String ACL_PROTOCOLCOMBO_240 = "240";
	  public static final String ACL_PROTOCOLCOMBO_241 = "241";
	  public static final String ACL_PROTOCOLCOMBO_242 = "242";
	  public static final String ACL_PROTOCOLCOMBO_243 = "243";
	  public static final String ACL_PROTOCOLCOMBO_244 = "244";
	  public static final String ACL_PROTOCOLCOMBO_245 = "245";
	  public static final String ACL_PROTOCOLCOMBO_246 = "246";
	  public static final String ACL_PROTOCOLCOMBO_247 = "247";
	  public static final String ACL_PROTOCOLCOMBO_248 = "248";
	  public static final String ACL_PROTOCOLCOMBO_249 = "249";
	  public static final String ACL_PROTOCOLCOMBO_250 = "250";
	  public static final String ACL_PROTOCOLCOMBO_251 = "251";
	  public static final String ACL_PROTOCOLCOMBO_252 = "252";
	  public static final String ACL_PROTOCOLCOMBO_253 = "253";
	  public static final String ACL_PROTOCOLCOMBO_254 = "254";
	  /**
	   * The last protocol label, the top of the 8-bit range, so the ACL_PROTOCOLCOMBO_* set is
	   * complete from 0 up to here with no gaps.
	   */
	  public static final String ACL_PROTOCOLCOMBO_255 = "255";

	  /**
	   * Same five texts as the destination and packet-length operators. A value read for one of
	   * those leaves compares equal to the constant of the same name here.
	   */
	  public static final String ACL_SOURCEOPERATOR_EQUAL = "Equal";
	  public static final String ACL_SOURCEOPERATOR_GREATERTHAN = "GreaterThan";
	  public static final String ACL_SOURCEOPERATOR_LESSTHAN = "LessThan";
	  public static final String ACL_SOURCEOPERATOR_NOTEQUAL = "NotEqual";
	  public static final String ACL_SOURCEOPERATOR_RANGE = "Range";

	  /**
	   * Source-side bare service names, text for text equal to the destination lists in the same
	   * order. A service name valid for one side is therefore valid for the other.
	   */
	  public static final String ACL_SOURCEPORTEND_ECHO = "Echo";
	  public static final String ACL_SOURCEPORTEND_DISCARD = "Discard";
	  public static final String ACL_SOURCEPORTEND_DAYTIME = "Daytime";
	  public static final String ACL_SOURCEPORTEND_CHARGEN = "CharGen";
	  public static final String ACL_SOURCEPORTEND_FTPDATA = "FTPData";
	  public static final String ACL_SOURCEPORTEND_FTP = "FTP";
	  public static final String ACL_SOURCEPORTEND_TELNET = "Telnet";
	  public static final String ACL_SOURCEPORTEND_SMTP = "SMTP";
	  public static final String ACL_SOURCEPORTEND_TIME = "Time";
	  public static final String ACL_SOURCEPORTEND_NAMESERVER = "NameServer";
	  public static final String ACL_SOURCEPORTEND_WHOIS = "WhoIs";
	  public static final String ACL_SOURCEPORTEND_TACACS = "TACACS";
	  public static final String ACL_SOURCEPORTEND_DNS = "DNS";
	  public static final String ACL_SOURCEPORTEND_BOOTPS = "BootPS";
	  public static final String ACL_SOURCEPORTEND_BOOTPC = "BootPC";
	  public static final String ACL_SOURCEPORTEND_TFTP = "TFTP";
	  public static final String ACL_SOURCEPORTEND_GOPHER = "Gopher";
	  public static final String ACL_SOURCEPORTEND_FINGER = "Finger";
	  public static final String ACL_SOURCEPORTEND_WWW = "WWW";
	  public static final String ACL_SOURCEPORTEND_HOSTNAME = "Hostname";
	  public static final String ACL_SOURCEPORTEND_POP2 = "POP2";
	  public static final String ACL_SOURCEPORTEND_POP3 = "POP3";
	  public static final String ACL_SOURCEPORTEND_SUNRPC = "SunRPC";
	  public static final String ACL_SOURCEPORTEND_IDENT = "Ident";
	  public static final String ACL_SOURCEPORTEND_NNTP = "NNTP";
	  public static final String ACL_SOURCEPORTEND_NTP = "NTP";
	  public static final String ACL_SOURCEPORTEND_NETBIOS_NS = "NetBIOS_NS";
	  public static final String ACL_SOURCEPORTEND_NETBIOS_DGS = "NetBIOS_DGS";
	  public static final String ACL_SOURCEPORTEND_NETBIOS_SS = "NetBIOS_SS";
	  public static final String ACL_SOURCEPORTEND_SNMP = "SNMP";
	  public static final String ACL_SOURCEPORTEND_SNMPTRAP = "SNMPTrap";
	  public static final String ACL_SOURCEPORTEND_XDMCP = "XDMCP";
	  public static final String ACL_SOURCEPORTEND_BGP = "BGP";
	  public static final String ACL_SOURCEPORTEND_IRC = "IRC";
	  public static final String ACL_SOURCEPORTEND_DNSIX = "DNSIX";
	  public static final String ACL_SOURCEPORTEND_MOBILEIP = "MobileIP";
	  public static final String ACL_SOURCEPORTEND_PIMAUTORP = "PIMAutoRP";
	  public static final String ACL_SOURCEPORTEND_ISAKMP = "ISAKMP";
	  public static final String ACL_SOURCEPORTEND_EXECORBIFF = "ExecOrBiff";
	  public static final String ACL_SOURCEPORTEND_LOGINORWHO = "LoginOrWho";
	  public static final String ACL_SOURCEPORTEND_CMDORSYSLOG = "CmdOrSyslog";
	  public static final String ACL_SOURCEPORTEND_LPD = "LPD";
	  public static final String ACL_SOURCEPORTEND_TALK = "Talk";
	  public static final String ACL_SOURCEPORTEND_RIP = "RIP";
	  public static final String ACL_SOURCEPORTEND_UUCP = "UUCP";
	  public static final String ACL_SOURCEPORTEND_KLOGIN = "KLogin";
	  public static final String ACL_SOURCEPORTEND_KSHELL = "KShell";
	  public static final String ACL_SOURCEPORTEND_LDP = "LDP";

	  /**
	   * The same 32 TCP labels as the destination combo groups, in the same ascending port order.
	   * The same parsing rule gives the port here: SMTP (25) gives 25.
	   */
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_DAYTIME__13_ = "Daytime (13)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_CHARGEN__19_ = "CharGen (19)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_FTPDATA__20_ = "FTPData (20)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_FTP__21_ = "FTP (21)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_TELNET__23_ = "Telnet (23)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_SMTP__25_ = "SMTP (25)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_WHOIS__43_ = "WhoIs (43)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_GOPHER__70_ = "Gopher (70)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_FINGER__79_ = "Finger (79)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_WWW__80_ = "WWW (80)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_HOSTNAME__101_ = "Hostname (101)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_POP2__109_ = "POP2 (109)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_POP3__110_ = "POP3 (110)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_IDENT__113_ = "Ident (113)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_NNTP__119_ = "NNTP (119)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_BGP__179_ = "BGP (179)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_IRC__194_ = "IRC (194)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_LPD__515_ = "LPD (515)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_UUCP__540_ = "UUCP (540)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_KLOGIN__543_ = "KLogin (543)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_KSHELL__544_ = "KShell (544)";
	  public static final String ACL_SOURCEPORTENDTCPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * The same 27 UDP labels as the destination combo groups, in the same unsorted order. DNS
	   * (53) still sits before Time (37).
	   */
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_DNS___ = "DNS (53)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_TFTP__69_ = "TFTP (69)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_NAMESERVER__42_ = "NameServer (42)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_XDMCP__177_ = "XDMCP (177)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_BOOTPS__67_ = "BootPS (67)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_BOOTPC__68_ = "BootPC (68)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_NTP__123_ = "NTP (123)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_RIP__520_ = "RIP (520)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_MOBILEIP__434_ = "MobileIP (434)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_ISAKMP__500_ = "ISAKMP (500)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_NETBIOS_NS__137_ = "NetBIOS_NS (137)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_NETBIOS_DGS__138_ = "NetBIOS_DGS (138)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_NETBIOS_SS__139_ = "NetBIOS_SS (139)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_SNMP__161_ = "SNMP (161)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_SNMPTRAP__162_ = "SNMPTrap (162)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_DNSIX__195_ = "DNSIX (195)";
	  public static final String ACL_SOURCEPORTENDUDPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * Bare names for the source start bound, the same 48 texts as the source end group. Each can
	   * be found inside a source TCP or UDP combo label.
	   */
	  public static final String ACL_SOURCEPORTSTART_ECHO = "Echo";
	  public static final String ACL_SOURCEPORTSTART_DISCARD = "Discard";
	  public static final String ACL_SOURCEPORTSTART_DAYTIME = "Daytime";
	  public static final String ACL_SOURCEPORTSTART_CHARGEN = "CharGen";
	  public static final String ACL_SOURCEPORTSTART_FTPDATA = "FTPData";
	  public static final String ACL_SOURCEPORTSTART_FTP = "FTP";
	  public static final String ACL_SOURCEPORTSTART_TELNET = "Telnet";
	  public static final String ACL_SOURCEPORTSTART_SMTP = "SMTP";
	  public static final String ACL_SOURCEPORTSTART_TIME = "Time";
	  public static final String ACL_SOURCEPORTSTART_NAMESERVER = "NameServer";
	  public static final String ACL_SOURCEPORTSTART_WHOIS = "WhoIs";
	  public static final String ACL_SOURCEPORTSTART_TACACS = "TACACS";
	  public static final String ACL_SOURCEPORTSTART_DNS = "DNS";
	  public static final String ACL_SOURCEPORTSTART_BOOTPS = "BootPS";
	  public static final String ACL_SOURCEPORTSTART_BOOTPC = "BootPC";
	  public static final String ACL_SOURCEPORTSTART_TFTP = "TFTP";
	  public static final String ACL_SOURCEPORTSTART_GOPHER = "Gopher";
	  public static final String ACL_SOURCEPORTSTART_FINGER = "Finger";
	  public static final String ACL_SOURCEPORTSTART_WWW = "WWW";
	  public static final String ACL_SOURCEPORTSTART_HOSTNAME = "Hostname";
	  public static final String ACL_SOURCEPORTSTART_POP2 = "POP2";
	  public static final String ACL_SOURCEPORTSTART_POP3 = "POP3";
	  public static final String ACL_SOURCEPORTSTART_SUNRPC = "SunRPC";
	  public static final String ACL_SOURCEPORTSTART_IDENT = "Ident";
	  public static final String ACL_SOURCEPORTSTART_NNTP = "NNTP";
	  public static final String ACL_SOURCEPORTSTART_NTP = "NTP";
	  public static final String ACL_SOURCEPORTSTART_NETBIOS_NS = "NetBIOS_NS";
	  public static final String ACL_SOURCEPORTSTART_NETBIOS_DGS = "NetBIOS_DGS";
	  public static final String ACL_SOURCEPORTSTART_NETBIOS_SS = "NetBIOS_SS";
	  public static final String ACL_SOURCEPORTSTART_SNMP = "SNMP";
	  public static final String ACL_SOURCEPORTSTART_SNMPTRAP = "SNMPTrap";
	  public static final String ACL_SOURCEPORTSTART_XDMCP = "XDMCP";
	  public static final String ACL_SOURCEPORTSTART_BGP = "BGP";
	  public static final String ACL_SOURCEPORTSTART_IRC = "IRC";
	  public static final String ACL_SOURCEPORTSTART_DNSIX = "DNSIX";
	  public static final String ACL_SOURCEPORTSTART_MOBILEIP = "MobileIP";
	  public static final String ACL_SOURCEPORTSTART_PIMAUTORP = "PIMAutoRP";
	  public static final String ACL_SOURCEPORTSTART_ISAKMP = "ISAKMP";
	  public static final String ACL_SOURCEPORTSTART_EXECORBIFF = "ExecOrBiff";
	  public static final String ACL_SOURCEPORTSTART_LOGINORWHO = "LoginOrWho";
	  public static final String ACL_SOURCEPORTSTART_CMDORSYSLOG = "CmdOrSyslog";
	  public static final String ACL_SOURCEPORTSTART_LPD = "LPD";
	  public static final String ACL_SOURCEPORTSTART_TALK = "Talk";
	  public static final String ACL_SOURCEPORTSTART_RIP = "RIP";
	  public static final String ACL_SOURCEPORTSTART_UUCP = "UUCP";
	  public static final String ACL_SOURCEPORTSTART_KLOGIN = "KLogin";
	  public static final String ACL_SOURCEPORTSTART_KSHELL = "KShell";
	  public static final String ACL_SOURCEPORTSTART_LDP = "LDP";

	  /**
	   * Identical to the source end TCP group, so a start label and an end label for the same
	   * service are equal strings.
	   */
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_DAYTIME__13_ = "Daytime (13)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_CHARGEN__19_ = "CharGen (19)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_FTPDATA__20_ = "FTPData (20)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_FTP__21_ = "FTP (21)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_TELNET__23_ = "Telnet (23)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_SMTP__25_ = "SMTP (25)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_WHOIS__43_ = "WhoIs (43)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_GOPHER__70_ = "Gopher (70)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_FINGER__79_ = "Finger (79)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_WWW__80_ = "WWW (80)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_HOSTNAME__101_ = "Hostname (101)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_POP2__109_ = "POP2 (109)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_POP3__110_ = "POP3 (110)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_IDENT__113_ = "Ident (113)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_NNTP__119_ = "NNTP (119)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_BGP__179_ = "BGP (179)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_IRC__194_ = "IRC (194)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_LPD__515_ = "LPD (515)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_UUCP__540_ = "UUCP (540)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_KLOGIN__543_ = "KLogin (543)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_KSHELL__544_ = "KShell (544)";
	  public static final String ACL_SOURCEPORTSTARTTCPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * Identical to the source end UDP group. All four UDP combo groups in this class, for source
	   * and destination start and end, hold the same 27 texts.
	   */
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_ECHO__7_ = "Echo (7)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_DISCARD__9_ = "Discard (9)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_DNS___ = "DNS (53)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_TIME__37_ = "Time (37)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_TFTP__69_ = "TFTP (69)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_NAMESERVER__42_ = "NameServer (42)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_XDMCP__177_ = "XDMCP (177)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_TACACS__49_ = "TACACS (49)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_BOOTPS__67_ = "BootPS (67)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_BOOTPC__68_ = "BootPC (68)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_SUNRPC__111_ = "SunRPC (111)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_NTP__123_ = "NTP (123)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_RIP__520_ = "RIP (520)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_TALK__517_ = "Talk (517)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_MOBILEIP__434_ = "MobileIP (434)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_PIMAUTORP__496_ = "PIMAutoRP (496)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_ISAKMP__500_ = "ISAKMP (500)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_EXECORBIFF__512_ = "ExecOrBiff (512)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_LOGINORWHO__513_ = "LoginOrWho (513)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_CMDORSYSLOG__514_ = "CmdOrSyslog (514)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_NETBIOS_NS__137_ = "NetBIOS_NS (137)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_NETBIOS_DGS__138_ = "NetBIOS_DGS (138)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_NETBIOS_SS__139_ = "NetBIOS_SS (139)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_SNMP__161_ = "SNMP (161)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_SNMPTRAP__162_ = "SNMPTrap (162)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_DNSIX__195_ = "DNSIX (195)";
	  public static final String ACL_SOURCEPORTSTARTUDPCOMBO_LDP__646_ = "LDP (646)";

	  /**
	   * Seven texts in alphabetical order. The mask group below repeats them exactly, and
	   * TCPBITSMATCHOPERATOR decides whether all or any of the chosen bits must match.
	   */
	  public static final String ACL_TCPBITS_ACK = "ACK";
	  public static final String ACL_TCPBITS_ESTABLISHED = "Established";
	  public static final String ACL_TCPBITS_FIN = "FIN";
	  public static final String ACL_TCPBITS_PSH = "PSH";
	  public static final String ACL_TCPBITS_RST = "RST";
	  public static final String ACL_TCPBITS_SYN = "SYN";
	  public static final String ACL_TCPBITS_URG = "URG";

	  /**
	   * The same seven texts as ACL_TCPBITS_*. Because equal literals are one interned String, a
	   * value taken from either group passes an equals or == test against both.
	   */
	  public static final String ACL_TCPBITSMASK_ACK = "ACK";
	  public static final String ACL_TCPBITSMASK_ESTABLISHED = "Established";
	  public static final String ACL_TCPBITSMASK_FIN = "FIN";
	  public static final String ACL_TCPBITSMASK_PSH = "PSH";
	  public static final String ACL_TCPBITSMASK_RST = "RST";
	  public static final String ACL_TCPBITSMASK_SYN = "SYN";
	  public static final String ACL_TCPBITSMASK_URG = "URG";

	  /**
	   * Two texts for the TCPBitsMatchOperator leaf. Both begin with Match, so only a whole-string
	   * comparison tells MatchAll from MatchAny.
	   */
	  public static final String ACL_TCPBITSMATCHOPERATOR_MATCHALL = "MatchAll";
	  public static final String ACL_TCPBITSMATCHOPERATOR_MATCHANY = "MatchAny";
	  /**
	   * Packet-length comparison texts: the same five as the source and destination port
	   * operators, declared again under their own prefix. A shared parser for operator texts
	   * handles this leaf too.
	   */
	  public static final String ACL_PACKETLENGTHOPERATOR_EQUAL = "Equal";
	  public static final String ACL_PACKETLENGTHOPERATOR_GREATERTHAN = "GreaterThan";
	  public static final String ACL_PACKETLENGTHOPERATOR_LESSTHAN = "LessThan";
	  public static final String ACL_PACKETLENGTHOPERATOR_NOTEQUAL = "NotEqual";
	  public static final String ACL_PACKETLENGTHOPERATOR_RANGE = "Range";

	
}
