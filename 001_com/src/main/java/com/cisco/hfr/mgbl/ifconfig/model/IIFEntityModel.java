package com.cisco.hfr.mgbl.ifconfig.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.IRecord;

import java.util.ArrayList;

/**
 * @file IIFEntityModel.java
 * @brief Model interface to load node related information
 * 
 */
public interface IIFEntityModel extends IModel {

    /**
     * loadInterfaceIDs retrieves the ID for interfaces
     * 
     * @param queryArgs
     *            Query clause
     * @return Array of interface IDs
     * @exception ElementException
     */
	public String[] loadInterfaceIDs ( String[] queryArgs ) throws ElementException;

    /**
     * loadIPAddresses retrieve the IP Addresses
     * 
     * @param queryArgs
     *            Query clause
     * @return Array of IP addresses
     * @exception ElementException
     */
	public String[] loadIPAddresses ( String[] queryArgs ) throws ElementException;

    /**
     * Get the attribute details of the loaded interface object
     * 
     * @return ArrayList of interface attribute details
     */
	public ArrayList getIFAttributes ();

    /**
     * Get the POS Configuration of the loaded interface object
     * 
     * @return ArrayList of POS Config details <br>
     *         [0]-operational mode [1]-Clock Source(SONET)[2]-Framing<br>
     *         [3]-IrEsPiMody [4]-Scrambling [5]-J0/C1 OverHead<br>
     *         [6]-S1S0OverHead [7]-Line ais [8]-Path AIS<br>
     *         [9]-J1 OverHead [10]-C2 OverHead [11]-UNEQ Shut
     */
	public ArrayList getPOSRecords ();

    /**
     * Get the Operation details of the loaded interface object
     * 
     * @return ArrayList of Operation details <br>
     *         [0]-AdminStatus [1]-OperationStatus 
     */
	public ArrayList getOperRecords ();

    /**
     * Get the General details of the loaded interface object
     * 
     * @return ArrayList of General details
     */
	public ArrayList getGeneralRecords ();

    /**
     * Set the interface object IDs
     * 
     * @param objectIds
     */
	public void setObjectIDs ( String[] objectIds );

    /**
     * Set the interface type
     * 
     * @param ifType
     */
	public void setIFType ( String ifType );

    /**
     * Get the interface type
     * 
     * @return the interface type
     */
	public String getIFType ();

    /**
     * Check whether the connection is alive.
     * 
     * @return true-alive, false-dead
     */
	public boolean isAlive ();

    /**
     * Check whether the interface specific record are loaded to model object
     * 
     * @param reload
     */
	public void setReload ( boolean reload );

    /**
     * Sends the general records for the given interfaces.
     */
	public String sendGeneralRecords ( String ifIDs, IRecord records[] ) throws ElementException;

    /**
     * Sends the POS records for the given interfaces.
     */
	public String sendPOSRecords ( String ifIDs, IRecord records[] ) throws ElementException;

    /**
     * Sends the operation records for the given interfaces.
     */
	public String sendOperRecords ( String ifIDs, IRecord records[] ) throws ElementException;

}
