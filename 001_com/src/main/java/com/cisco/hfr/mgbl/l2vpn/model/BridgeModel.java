/*
 * Represents one bridge by name. The constructor creates its BridgeInfo and BridgeACTable, each
 * holding a back reference that they use to read the bridge name for their queries. One
 * BridgeSummaryModel, created on first request, is shared by all bridges.
 */
package com.cisco.hfr.mgbl.l2vpn.model;

import com.cisco.hfr.mgbl.model.ElementLogger;

/**
 * Model class for the bridge.
 * 
 *
 */
public class BridgeModel {

	
	private static ElementLogger mLogger = new ElementLogger("BridgeModel");
	
	private static BridgeSummaryModel mBridgeSummaryModel = null;
	
	private BridgeACTable mBridgeACTable = null;
	
	private BridgeInfo mBridgeInfo = null;
	
	
	private String mBridgeName = null;
    	
	
	public BridgeModel(String bridgeName) {
		mBridgeName = bridgeName;
		// The name is assigned first, so it is in place before this object is handed to the
		// children.
		mBridgeACTable = new BridgeACTable(this);
		mBridgeInfo = new BridgeInfo(this);
	}	
	
	public String getName() {
		return mBridgeName;
	}
	
	public static BridgeSummaryModel getBridgeSummary() {
		if(mBridgeSummaryModel == null) {
			mBridgeSummaryModel = new BridgeSummaryModel();
		}
		return mBridgeSummaryModel;
	}
	
	public BridgeInfo getBridgeInfo() {
	    return mBridgeInfo;
	}
	
	public BridgeACTable getBridgeACTable() {
		return mBridgeACTable;
	}
}
