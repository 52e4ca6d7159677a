/*
 * Holds string constants for the request names, element names, dotted class names and attribute
 * names and values used to build and read IP routing XML messages. Several attribute constants
 * share one value: every object kind uses "Identifier", "Sequence" and "Perform". Code that checks
 * a value alone therefore cannot tell which object kind an attribute belongs to.
 */
package com.cisco.hfr.mgbl.model.cwi;

public class IPRoutingXMLConst {

	// top level tags & values
	public static final String MODULE_NAME_IPROUTING = "IPRouting";

	// Requests
	public static final String REQUEST_GET_ROUTING_OBJECT = "GetRoutingObject";
	/**
	 * Set, Unset and Delete are bare verbs, while the get and clear requests carry a RoutingObject
	 * or RoutingCounter suffix. Compare request names against these constants rather than against
	 * a naming pattern.
	 */
	public static final String REQUEST_UNSET_ROUTING_OBJECT = "Unset";
	public static final String REQUEST_SET_ROUTING_OBJECT = "Set";
	public static final String REQUEST_DELETE_ROUTING_OBJECT = "Delete";
	public static final String REQUEST_CLEAR_ROUTING_OBJECT = "ClearRoutingObject";
	public static final String REQUEST_CLEAR_ROUTING_COUNTER = "ClearRoutingCounter";

	// Elements

	public static final String ELEMENT_BGPACTION = "BGPAction";
	/**
	 * "Action" is the last segment of the community list, extended community list, AS path list
	 * and prefix list action class names below. The route map action class name ends in BGPAction
	 * instead.
	 */
	public static final String ELEMENT_ACTION = "Action";
	public static final String ELEMENT_BGP_ROUTE_MAP = "BGPRouteMap";
	public static final String ELEMENT_COMMUNITYLIST = "CommunityList";
	public static final String ELEMENT_EXTENDEDCOMMUNITYLIST = "ExtendedCommunityList";
	public static final String ELEMENT_ASPATHACCESSLIST = "ASPathAccessList";

	// classnames
	public static final String CLASS_NAME_BGPROUTEMAP = "HFRRoutingDomain.BGPRouteMap";
	/**
	 * An action class name is its parent's name plus one more dotted segment. For example,
	 * CLASS_NAME_BGPROUTEMAP + "." + ELEMENT_BGPACTION gives
	 * "HFRRoutingDomain.BGPRouteMap.BGPAction", which equals this constant.
	 */
	public static final String CLASS_NAME_BGPACTION = "HFRRoutingDomain.BGPRouteMap.BGPAction";
	/**
	 * The two prefix list names have no HFRRoutingDomain segment, so a test for that leading
	 * segment does not match them.
	 */
	public static final String CLASS_NAME_PREFIXLIST = "PrefixList";
	public static final String CLASS_NAME_PREFIXLIST_ACTION = "PrefixList.Action";
	public static final String CLASS_NAME_COMMUNITYLIST = "HFRRoutingDomain.CommunityList";
	public static final String CLASS_NAME_EXTENDEDCOMMUNITYLIST = "HFRRoutingDomain.ExtendedCommunityList";
	public static final String CLASS_NAME_COMMUNITYLIST_ACTION = "HFRRoutingDomain.CommunityList.Action";
	public static final String CLASS_NAME_EXTENDEDCOMMUNITYLIST_ACTION = "HFRRoutingDomain.ExtendedCommunityList.Action";
	public static final String CLASS_NAME_ASPATHACCESSLIST = "HFRRoutingDomain.ASPathAccessList";
	public static final String CLASS_NAME_ASPATHACCESSLIST_ACTION = "HFRRoutingDomain.ASPathAccessList.Action";

	// attributes & values
	public static final String ATTRIB_VALUE_PERMIT = "Permit";
	/**
	 * These are the two values carried by the Perform attributes. ATTRIB_COMMUNITYLIST_PERFORM,
	 * ATTRIB_ASPATHACCESSLIST_PERFORM, ATTRIB_ROUTE_MAP_ACTION and ATTRIB_PREFIX_LIST_ACTION all
	 * equal "Perform".
	 */
	public static final String ATTRIB_VALUE_DENY = "Deny";

	/**
	 * Both name constants here, and the ones for the AS path list, route map and prefix list, are
	 * the same string "Identifier". They are equal compile-time constants, so even == between them
	 * is true. Choose one by context for readability only.
	 */
	public static final String ATTRIB_COMMUNITYLIST_NAME = "Identifier";
	public static final String ATTRIB_AS_PATH_ACL_NAME = "Identifier";

	/**
	 * "Sequence" is shared in the same way by the AS path list, route map and prefix list sequence
	 * constants.
	 */
	public static final String ATTRIB_COMMUNITYLIST_SEQ_NO = "Sequence";
	public static final String ATTRIB_COMMUNITYLIST_INTERNET = "Internet";
	public static final String ATTRIB_COMMUNITYLIST_NOEXPORT = "NoExport";
	public static final String ATTRIB_COMMUNITYLIST_LOCALAS = "LocalAs";
	public static final String ATTRIB_COMMUNITYLIST_NOADVERTISE = "NoAdvertise";
	/**
	 * "Regex" is also the value of ATTRIB_ASPATHACCESSLIST_REGEXP, so the same attribute name is
	 * read for both list kinds.
	 */
	public static final String ATTRIB_EXTENDEDCOMMUNITYLIST_REGEXP = "Regex";
	
	public static final String ATTRIB_COMMUNITYLIST_PERFORM = "Perform";  //  Deny or Permit
	
	/**
	 * The community list has two three-slot attribute groups, First/Second/Third. This group uses
	 * the Community prefix and the group below uses NewFormat.
	 */
	public static final String ATTRIB_COMMUNITYLIST_COMFIRST = "CommunityFirst"; 
	public static final String ATTRIB_COMMUNITYLIST_COMSECOND = "CommunitySecond";
	public static final String ATTRIB_COMMUNITYLIST_COMTHIRD = "CommunityThird"; 

	/**
	 * The constant names abbreviate to NF, but the values spell out NewFormatFirst,
	 * NewFormatSecond and NewFormatThird.
	 */
	public static final String ATTRIB_COMMUNITYLIST_NFFIRST = "NewFormatFirst";
	public static final String ATTRIB_COMMUNITYLIST_NFSECOND = "NewFormatSecond";
	public static final String ATTRIB_COMMUNITYLIST_NFTHIRD = "NewFormatThird";

	public static final String ATTRIB_ASPATHACCESSLIST_NAME = "Identifier";
	public static final String ATTRIB_ASPATHACCESSLIST_SEQ_NO = "Sequence";
	public static final String ATTRIB_ASPATHACCESSLIST_PERFORM = "Perform";
	public static final String ATTRIB_ASPATHACCESSLIST_REGEXP = "Regex";
	
	public static final String ATTRIB_ROUTE_MAP_NAME = "Identifier";
	public static final String ATTRIB_ROUTE_MAP_SEQ_NUMBER = "Sequence";
	/**
	 * The route map action attribute is named ACTION in code but its value is "Perform", the same
	 * as the list Perform attributes.
	 */
	public static final String ATTRIB_ROUTE_MAP_ACTION = "Perform";                       

	/**
	 * The match attribute values mostly follow MatchIP<target>By<AccessList|PrefixList>. For
	 * example, the next-hop prefix-list value is "MatchIPNextHopByPrefixList".
	 */
	public static final String ATTRIB_ROUTE_MAP_MATCH_IP_ACL_LIST 			= "MatchIPAddressByAccessList";                   
	public static final String ATTRIB_ROUTE_MAP_MATCH_IP_PREFIX_LIST 		= "MatchIPAddressByPrefixList";                   
	public static final String ATTRIB_ROUTE_MAP_MATCH_IP_NEXT_HOP_ACL_LIST 	= "MatchIPNextHopByAccessList";                   
	public static final String ATTRIB_ROUTE_MAP_MATCH_IP_NEXT_HOP_PREFIX_LIST 	= "MatchIPNextHopByPrefixList";                   
	public static final String ATTRIB_ROUTE_MAP_MATCH_ROUTE_SOURCE_ACL_LIST 	= "MatchIPRouteSourceByAccessList";               
	/**
	 * This value has no "By" ("MatchIPRouteSourcePrefixList"), unlike its access-list sibling
	 * above. Take it from this constant instead of building it from the pattern.
	 */
	public static final String ATTRIB_ROUTE_MAP_MATCH_ROUTE_SOURCE_PREFIX_LIST 	= "MatchIPRouteSourcePrefixList";                                   
	/**
	 * The AS path match value is just "MatchASPath", with no list-kind suffix, although the
	 * constant name ends in ACL_LIST.
	 */
	public static final String ATTRIB_ROUTE_MAP_MATCH_AS_PATH_ACL_LIST 		= "MatchASPath";                                   

	public static final String ATTRIB_ROUTE_MAP_MATCH_ROUTE_METRIC 	= "MatchMetric";              
	public static final String ATTRIB_ROUTE_MAP_MATCH_TAG 			= "MatchTag";                 
	public static final String ATTRIB_ROUTE_MAP_MATCH_ROUTE_TYPE 	= "MatchRouteType";           
	public static final String ATTRIB_ROUTE_MAP_MATCH_COMMUNITY 	= "MatchCommunity";           
	/**
	 * The exact-match community attribute is a separate name from MatchCommunity, so each is read
	 * or written on its own.
	 */
	public static final String ATTRIB_ROUTE_MAP_MATCH_COMMUNITY_EXACT = "MatchCommunityExact";             

	/**
	 * The set attribute values start with "Set", except for the four Dampening values below.
	 */
	public static final String ATTRIB_ROUTE_MAP_SET_LOCAL_PREF 		= "SetLocalPreference";  
	public static final String ATTRIB_ROUTE_MAP_SET_WEIGHT 			= "SetWeight"; 			    
	public static final String ATTRIB_ROUTE_MAP_SET_METRIC_TYPE 		= "SetMetricType";          
	public static final String ATTRIB_ROUTE_MAP_SET_TAG 				= "SetTag";                 
	public static final String ATTRIB_ROUTE_MAP_SET_COMM_LIST_DEL 		= "SetCommunityListForDeletion";               
	public static final String ATTRIB_ROUTE_MAP_SET_METRIC 			= "SetMetric";
	public static final String ATTRIB_ROUTE_MAP_SET_ORIGIN 			= "SetOrigin";
	/**
	 * The constant name says AS_NUMBER but the value is "SetRemoteAs", so search by value when
	 * tracing this attribute in XML.
	 */
	public static final String ATTRIB_ROUTE_MAP_SET_AS_NUMBER			= "SetRemoteAs";
	/**
	 * These four values start with "Dampening" and not "Set", so filtering attributes by a "Set"
	 * prefix leaves them out.
	 */
	public static final String ATTRIB_ROUTE_MAP_SET_HALF_LIFE			= "DampeningHalfLife";
	public static final String ATTRIB_ROUTE_MAP_SET_REUSE			= "DampeningReuse";
	public static final String ATTRIB_ROUTE_MAP_SET_SUPPRESS			= "DampeningSuppress";
	public static final String ATTRIB_ROUTE_MAP_SET_MAX_SUPPRESS_TIME	= "DampeningMaxSuppressTime";
	/**
	 * The constant name ends in ADDR but the value is "SetAsPathListPrepend"; the same naming gap
	 * applies to the two next-hop constants below.
	 */
	public static final String ATTRIB_ROUTE_MAP_SET_AS_PATH_ADDR		= "SetAsPathListPrepend";
	public static final String ATTRIB_ROUTE_MAP_SET_AS_PATH_TAG		= "SetAsPathTag";
	public static final String ATTRIB_ROUTE_MAP_SET_IP_NEXT_HOP_PEER_ADDR		= "SetIPNextHopPeerAddress";
	public static final String ATTRIB_ROUTE_MAP_SET_IP_NEXT_HOP_ADDR		= "SetIPNextHop";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_ADDITIVE 			= "SetCommunityAdditive";
	/**
	 * NEW1..NEW3 map to the SetCommunityNewFormat First/Second/Third values, and OLD1..OLD3 map to
	 * the SetCommunityNumber First/Second/Third values. For example, OLD2 is
	 * "SetCommunityNumberSecond".
	 */
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_NEW1 			= "SetCommunityNewFormatFirst";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_NEW2 			= "SetCommunityNewFormatSecond";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_NEW3 			= "SetCommunityNewFormatThird";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_OLD1 			= "SetCommunityNumberFirst";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_OLD2 			= "SetCommunityNumberSecond";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_OLD3 			= "SetCommunityNumberThird";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_LOCAL_AS 			= "SetCommunityLocalAs";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_NO_ADVERTISE 			= "SetCommunityNoAdvertise";
	public static final String ATTRIB_ROUTE_MAP_SET_COMMUNITY_NO_EXPORT 			= "SetCommunityNoExport";

	/**
	 * The prefix list reuses the shared "Identifier", "Sequence" and "Perform" names. The
	 * remaining prefix list attributes are unique to it.
	 */
	public static final String ATTRIB_PREFIX_LIST_NAME = "Identifier";
    public static final String ATTRIB_PREFIX_LIST_SEQ_NUMBER = "Sequence";
    public static final String ATTRIB_PREFIX_LIST_ACTION = "Perform";
    public static final String ATTRIB_PREFIX_LIST_NETWORK = "Prefix";
    public static final String ATTRIB_PREFIX_LIST_LENGTH = "PrefixLength";
    /**
     * The three length bounds are separate attributes. GreaterThanLength, LessThanLength and
     * EqualityLength are each read and written independently.
     */
    public static final String ATTRIB_PREFIX_LIST_GREATER_THAN = "GreaterThanLength";
    public static final String ATTRIB_PREFIX_LIST_LESS_THAN = "LessThanLength";
    public static final String ATTRIB_PREFIX_LIST_EQUAL_TO = "EqualityLength";
}
