package com.cisco.hfr.mgbl.model;

/**
 * This class is used to tell the XMLSerializer whether there are any delete XML portions (in the event that set XML portion contains multi-value/composite attributes).
 */
public class RecordXMLHolder{
	private String[] holder;
	private RecordXMLHolder(){
		// Slot 0 holds the set portion and slot 1 the delete portion; either may be null as passed
		// in.
		holder = new String[2];
	}
	/** New constructor
	 * @param setPortion
	 * @param deletePortion
	 */
	public RecordXMLHolder(String setPortion, String deletePortion){
		this();
		holder[0] = setPortion;
		holder[1] = deletePortion;
	}
	/**
	 * @return the set portion of the XML doc
	 */
	public String getSetPortion(){
		return holder[0];
	}
	/**
	 * @return the delete portion of the XML doc
	 */
	public String getDeletePortion(){
		return holder[1];
	}
	
}
