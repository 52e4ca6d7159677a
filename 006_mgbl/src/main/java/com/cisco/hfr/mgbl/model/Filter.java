package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.ifconfig.model.IIFFilter;
import com.cisco.hfr.mgbl.inventory.model.InventoryElemConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits the requested interface types into physical, logical and bundle lists once, at
 * construction; getInterfaceTypes only hands them out.
 */
public class Filter implements IIFFilter {
	
	private List interfaceTypes;
	private List physicalInterfaceTypes;
	private List logicalInterfaceTypes;
	private List bundledInterfaceTypes;
	
	
	/** Constructor for filtering a single if type
	 *  
	 *
	 * @param ifType A single if type
	 */	
	public Filter(String ifType) throws IllegalArgumentException {
		this(new String[]{ifType});
	}

	/** Constructor for filtering an array of if types
	 *  
	 *
	 * @param ifTypes An array of if types
	 */	
	public Filter(String[] ifTypes) throws IllegalArgumentException {
		this(Arrays.asList(ifTypes));
	}

	/** Constructor for filtering a list of if types
	 *  
	 *
	 * @param ifTypes A List of if types
	 */	
	public Filter(List ifTypes) throws IllegalArgumentException {
		// A null list means every type in IF_TYPES.
		if (ifTypes == null) {
			interfaceTypes = InventoryElemConstants.IF_TYPES;
		} 
		else {
			if (!isSubset(ifTypes, InventoryElemConstants.IF_TYPES)) {
				throw new IllegalArgumentException(ifTypes.toString() + " contains elements that do not exist in IFElemConstants.java ");
			}
			else {
				interfaceTypes = ifTypes;
			}
		}
		physicalInterfaceTypes = getIntersection(interfaceTypes, InventoryElemConstants.PHYSICAL_IF_TYPES);
		logicalInterfaceTypes = getIntersection(interfaceTypes, InventoryElemConstants.LOGICAL_IF_TYPES);
		bundledInterfaceTypes = getIntersection(interfaceTypes, InventoryElemConstants.BUNDLE_IF_TYPES);

	}
	
	/**
	 * A list longer than the superset is rejected even when every entry is valid, e.g. one with
	 * repeated types.
	 */
	private static boolean isSubset(List subset, List superset) {
		return (superset.size() >= subset.size()) && superset.containsAll(subset) ;
	}
	
	/**
	 * Works on a fresh copy, so neither input is changed; the order and repeats of list1 are kept.
	 */
	private static List getIntersection(List list1, List list2) {
		List ret = new ArrayList();
		ret.addAll(list1);
		ret.retainAll(list2);
		
		return ret;
	}
	
	
	/**
	 * This method returns a List of if types based upon the type parameter 
	 * @param type 0 = all, 1 = physical, 2 = logical, 3 = bundle
	 * @return List of if types
	 * @throws IllegalArgumentException if the type is not recognized
	 */
	public List getInterfaceTypes(int type) {
		switch (type) {
		 case ALL:
			 // Returns the caller's list or IF_TYPES itself, not a copy.
			 return interfaceTypes;
		 case PHYSICAL:
			 return physicalInterfaceTypes;
		 case LOGICAL:
			 return logicalInterfaceTypes;
		 case BUNDLE:
			 return bundledInterfaceTypes;
		 default:
			 throw new IllegalArgumentException("Unknown type: " + type);
		}
	}

}
