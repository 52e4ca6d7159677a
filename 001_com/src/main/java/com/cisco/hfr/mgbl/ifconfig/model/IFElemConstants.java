package com.cisco.hfr.mgbl.ifconfig.model;

/**
 * Constants for managed elements
 * 
 */
public class IFElemConstants {
	// Node column names
	/** Interface name/ID */
	public static final String C_ID = "ID";

	/** Interface Type */
	public static final String C_TYPE = "Interface Type";

	/** Hardware Type */
	public static final String C_HARDWARE_TYPE = "Hardware Type";

	/** IP Address */
	public static final String C_IP_ADDRESS = "IP Address";

	/** IP Address Prefix */
	public static final String C_PREFIX = "Prefix";

	/** MAC Address */
	public static final String C_PHYSICAL_ADDRESS = "Physical Address";

	/** Burn In Address */
	public static final String C_BIA_ADDRESS = "Burn-In Address";

	/** Interface Encap */
	public static final String C_ENCAPSULATION = "Encapsulation";

	/** Interface description */
	public static final String C_DESCRIPTION = "Description";

	/** loopback true/False */
	public static final String C_LOOPBACK = "LoopBack";

	/** Speed value of Ethernet Interface */
	public static final String C_SPEED = "Speed";

    /** MTU size */
    public static final String C_MTU = "MTU";

    /** KeepAlive */
    public static final String C_KEEP_ALIVE = "KeepAlive";

    /** operationalmode value of POS Interface */
    public static final String C_OPERATIONAL_MODE = "Operational Model";

    /** Clock source value of POS Interface */
    public static final String C_SONET_CLOCK_SOURCE = "Clock Source(SONET)";

    /** Framing value of POS Interface */
    public static final String C_FRAMING = "Framing";

    /** Scrambling value of POS Interface */
    public static final String C_SCRAMBLING = "Scrambling";

    /** J0/C1 overhead value of POS Interface */
    public static final String C_J0C1OVERHEAD = "J0C1Overhead";

    /** S1SO overhead value of POS Interface */
    public static final String C_S1S0OVERHEAD = "S1S0Overhead";

    /** LineAIS value of POS Interface */
    public static final String C_LINEAIS = "LineAIS";

    /** PathAIS value of POS Interface */
    public static final String C_PATHAIS = "PathAIS";

    /** J1 Overhead value of POS Interface */
    public static final String C_J1OVERHEAD = "J1Overhead";

    /** c2overhead value of POS Interface */
    public static final String C_C2OVERHEAD = "C2Overhead";

    /** UNEQSHUT value of POS Interface */
    public static final String C_UNEQSHUT = "UNEQ-SHUT";

    /** Clock Source used */
    public static final String C_ENCAP_CLOCK_SOURCE = "Clock Source(Encapsulation)";

    /** Authentication Failure */
    public static final String C_MAX_AUTHEN_FAILURE = "MaxAuthenticationFailures";

    /** Peer IP Address */
    public static final String C_PEER_IPADDRESS = "Peer IPAddress";

    /** NCP Timeout Value */
    public static final String C_NCP_TIMEOUT = "NCP Timeout";

    /** Authentication Timeout Value */
    public static final String C_AUTHENT_TIMEOUT = "Authentication Timeout";

    /** Retry Timeout Value */
    public static final String C_RETRY_TIMEOUT = "Retry Timeout";

    /** Authentication Type */
    public static final String C_AUTHENTICATIONTYPE = "Authentication Type";

    /** Authentication List */
    public static final String C_AUTHENTICATIONLIST = "Authentication List";

    /** Authentication Type */
    public static final String C_REMOTEAUTHENTICATION = "Remote CallIn Authentication";

    /** CHAP Refuse Calls */
    public static final String C_CHAP_REFUSE_CALLS = "CHAP-Refuse Calls";

    /** CHAP Wait Caller */
    public static final String C_CHAP_WAIT_CALLER = "CHAP-Wait Caller";

    /** PAP Refuse Calls */
    public static final String C_PAP_REFUSE_CALLS = "PAP-Refuse Calls";

    /** PAP Wait Caller */
    public static final String C_PAP_WAIT_CALLER = "PAP-Wait Caller";

    /** Outbound Username */
    public static final String C_OUTBOUND_USERNAME = "Outbound Username";

    /** Password Encryption Type */
    public static final String C_PASSWORD_ENCRYP_TYPE = "Password Encryption Type";

    /** Default Password */
    public static final String C_DEFAULT_PASSWORD = "Default Password";

    /** Host Name */
    public static final String C_HOST_NAME = "HostName";

    /** B1BER is Crossing Alarm */
    public static final String C_ISB1BER = "B1BER Crossing Alarm";

    /** B1BER Threshold */
    public static final String C_B1BER = "B1BER Threshold";

    /** B2BER is Crossing Alarm */
    public static final String C_ISB2BER = "B2BER Crossing Alarm";

    /** B2BER Threshold */
    public static final String C_B2BER = "B2BER Threshold";

    /** B3BER is Crossing Alarm */
    public static final String C_ISB3BER = "B3BER Crossomg Alarm";

    /** B3BER Threshold */
    public static final String C_B3BER = "B3BER Threshold";

	/** is Signal Degrade alarm */
	public static final String C_ISSIGNALDEGRADE = "Signal Degrade Alarm";

    /** Signal Degrade Threshold */
    public static final String C_SIGDEGRADE = "Signal Degrade Threshold";

    /** is SIGNAL Fail is enabled */
    public static final String C_ISSIGNALFAIL = "Signal Fail BER";

    /** Signal Fail Threshold */
    public static final String C_SIGFAIL = "Signal Fail Threshold";

    /** is Path Remote enabled */
    public static final String C_ISPATHREMOTE = "Path Remote Defect Indication Errors";

    /** is Section Loss of Signal enabled */
    public static final String C_ISSECTIONLOSS = "Section Loss of Signal Errors";

    /** is Line Remote enabled */
    public static final String C_ISLINEREMOTE = "Line Remote Defect Indication";

    /** is Path UEQ enabled */
    public static final String C_ISPATHUEQ = "Path Unequipped Defect Indication Errors";

    /** is Line Alarm Indication Signal enabled */
    public static final String C_ISLINEALARM = "Line Alarm Indication Signal Errors";

    /** is Section Loss of Frame errors enabled */
    public static final String C_ISSECTIONLOSSFRAME = "Section Loss of Frame Errors";

    /** is Path Loss of Pointer Errors enabled */
    public static final String C_ISPATHLOSSPOINTER = "Path Loss of Pointer Errors";

    /** is Path Alarm Indication Signal Errors enabled */
    public static final String C_ISPATHALARM = "Path Alarm Indication Signal Errors";
    
	/** Admin Status  */
	public static final String C_ADMIN_STATUS = "Admin Status";
	
	/** Operation Status  */
	public static final String C_OPERATION_STATUS = "Operation Status";
	
	// Authentication Type value
	/** CHAP */
	public static final String AUTH_TYPE_CHAP = "CHAP";

	/** PAP */
	public static final String AUTH_TYPE_PAP = "PAP";

	/** MSCHAP */
	public static final String AUTH_TYPE_MSC = "MS-CHAP";

	// Clock Source used
	/** line */
	public static final String LINE = "Line";

	/** internal */
	public static final String INTERNAL = "Internal";

	// Frame type Used
	/** SONET */
	public static final String FRAME_SONET = "SONET";

	/** SDH */
	public static final String FRAME_SDH = "SDH";

	// Encapsulation Type
	/** PPP */
	public static final String ENCAP_TYPE_PPP = "PPP";

	/** HDLC */
	public static final String ENCAP_TYPE_HDLC = "HDLC";

	// OmRegEx
	// OMRegEx used in CWI
	/** To refuse CallIn connections */
  public static final String REFUSE_CALL_IN = "REFUSE_CALLIN";

  /** Authentication type: Refuse */
  public static final String REFUSE = "REFUSE";

	/** Authentication type: None*/
	public static final String REFUSE_NONE = "REFUSE_NONE";

  /** Encryption type: word*/
  public static final String WORD = "word";

  /** type: TRUE_ */
  public static final String TRUE = "true";  
  
  /** type: FALSE_ */
  public static final String FALSE = "false";

  /** type: Admin_up */
  public static final String ADMIN_UP = "Admin_up";

  /** type: Admin-Down*/
  public static final String ADMIN_DOWN = "Admin_down";

	// TV Tab Names
	/** Keep Name of the tab */
	public static final String TN_IFATTRIBUTE = "Interface Attribute";

	/** Keep Name of the tab */
	public static final String TN_GENERAL = "General";

	/** Keep Name of the tab */
	public static final String TN_POS = "POS Config";

	/** Keep Name of the tab */
	public static final String TN_OPERATION = "Operation";

}
