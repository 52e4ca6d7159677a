/*
 * Fetches operational data for one interface, named at construction, and caches it as strings for
 * the getters to return. refresh sends the query built from that name and takes the first
 * Interface element of the reply. It copies that element's child texts into the fields, and reads
 * the nested containers MACAddress, BurnedInAddress, CarrierDelay, ARPInformation and
 * IPInformation only when each is present. It then rebuilds the data-rate object and passes the
 * statistics element to flattenInterfaceStats, which picks full or basic counters. Getters return
 * whatever the last refresh stored, so every field except the name stays null until a refresh
 * finds an Interface element.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InterfaceAttributes {

	/**
	 * Set once by the constructor and used as the key of every query that refresh sends.
	 */
	private String mName;
	private String mInterfaceType;
	private String mHardwareTypeString;
	private String mState;
	private String mLineState;
	private String mEncapsulationTypeString;
	private String mMTU;
	private String mIsL2TransportEnabled;
	private String mStateTransitionCount;
	private String mIsDampendingEnabled;
	private String mIsL2Looped;
	private String mSpeed;
	private String mDuplexity;
	private String mMediaType;
	private String mLinkType;
	private String mInFlowControl;
	private String mOutFlowControl;
	private String mMACAddress;
	private String mBurnedInAddress;
	private String mCarrierDelayUp;
	private String mCarrierDelayDown;
	private String mBandwidth;
	private String mParentInterfaceName;
	private String mLoopbackConfiguation;
	private String mARPTimeout;
	private String mARPTypeName;
	private String mIPAddress;
	private String mSubnetMaskLength;



	/**
	 * Null until a refresh finds a DataRates element, and reset to null by each refresh that
	 * reaches the parsing step.
	 */
	private DataRates mDataRates;

	/**
	 * Declared as the basic type but may hold a FullInterfaceStats, which must therefore be a
	 * subtype for the assignment in flattenInterfaceStats to compile.
	 */
	private BasicInterfaceStats mInterfaceStats;

	/**
	 * Only stores the name; no query is sent until refresh is called.
	 */
	public InterfaceAttributes(String name) {
		mName = name;
	}

	/**
	 * Queries operational data for this interface and reads only the first "Interface" element of
	 * the reply. If the reply has no such element, the method returns and leaves the fields as they
	 * were.
	 */
	public void refresh() throws ElementException{

			// Any ElementException from the query propagates to the caller before any field is
			// touched.
			Element doc = XMLUtils.executeGetOperQuery(InterfaceXMLUtil.getInterfaceQueryStr(mName));
			NodeList interfaceInfoList = doc.getElementsByTagName("Interface");
			// item(0) on an empty NodeList returns null, so the check below also covers a reply
			// with no Interface element at all.
			Element interfaceInfo =  (Element) interfaceInfoList.item(0);
			if(interfaceInfo == null){
				return;
			}

				// Each top-level field is overwritten on every refresh that finds an Interface
				// element, with whatever getChildText yields for that tag.
				mInterfaceType = InterfaceXMLUtil.getChildText(interfaceInfo , "InterfaceType");
				mHardwareTypeString = InterfaceXMLUtil.getChildText(interfaceInfo,	"HardwareTypeString");
				mState = InterfaceXMLUtil.getChildText(interfaceInfo,	"State");
				mLineState= InterfaceXMLUtil.getChildText(interfaceInfo,	"LineState");
				mEncapsulationTypeString= InterfaceXMLUtil.getChildText(interfaceInfo,	"EncapsulationTypeString");
				mMTU= InterfaceXMLUtil.getChildText(interfaceInfo,	"MTU");
				mIsL2TransportEnabled= InterfaceXMLUtil.getChildText(interfaceInfo,	"IsL2TransportEnabled");
				mStateTransitionCount= InterfaceXMLUtil.getChildText(interfaceInfo,	"StateTransitionCount");
				// The reply tag is spelled IsDampeningEnabled, but the value is kept in
				// mIsDampendingEnabled, whose getter keeps that spelling.
				mIsDampendingEnabled= InterfaceXMLUtil.getChildText(interfaceInfo,	"IsDampeningEnabled");
				mSpeed= InterfaceXMLUtil.getChildText(interfaceInfo,	"Speed");
				mDuplexity= InterfaceXMLUtil.getChildText(interfaceInfo,	"Duplexity");
				mMediaType= InterfaceXMLUtil.getChildText(interfaceInfo,	"MediaType");
				mLinkType= InterfaceXMLUtil.getChildText(interfaceInfo,	"LinkType");
				mInFlowControl= InterfaceXMLUtil.getChildText(interfaceInfo,	"InFlowControl");
				mOutFlowControl= InterfaceXMLUtil.getChildText(interfaceInfo,	"OutFlowControl");

				// The same local is reused for each nested container; when a container is absent,
				// its fields keep the value from an earlier refresh instead of being cleared.
				Element tagElement= InterfaceXMLUtil.getChildByElementName(interfaceInfo, "MACAddress");
				if(tagElement != null){
					mMACAddress= InterfaceXMLUtil.getChildText(tagElement,	"Address");
				}

				tagElement= InterfaceXMLUtil.getChildByElementName(interfaceInfo, "BurnedInAddress");
				if(tagElement != null){
					mBurnedInAddress= InterfaceXMLUtil.getChildText(tagElement,	"Address");
				}

				// Both delay values come from the single CarrierDelay container, so they are
				// updated together or not at all.
				tagElement= InterfaceXMLUtil.getChildByElementName(interfaceInfo, "CarrierDelay");
				if(tagElement != null){
					mCarrierDelayUp= InterfaceXMLUtil.getChildText(tagElement,	"CarrierDelayUp");
					mCarrierDelayDown= InterfaceXMLUtil.getChildText(tagElement,	"CarrierDelayDown");
				}

				mBandwidth= InterfaceXMLUtil.getChildText(interfaceInfo,	"Bandwidth");
				mIsL2Looped= InterfaceXMLUtil.getChildText(interfaceInfo,	"IsL2Looped");
				mParentInterfaceName= InterfaceXMLUtil.getChildText(interfaceInfo,	"ParentInterfaceName");
				mLoopbackConfiguation= InterfaceXMLUtil.getChildText(interfaceInfo,	"LoopbackConfiguation");

				tagElement= InterfaceXMLUtil.getChildByElementName(interfaceInfo, "ARPInformation");
				if(tagElement != null){
					mARPTimeout= InterfaceXMLUtil.getChildText(tagElement,	"ARPTimeout");
					mARPTypeName= InterfaceXMLUtil.getChildText(tagElement,	"ARPTypeName");
				}

				tagElement= InterfaceXMLUtil.getChildByElementName(interfaceInfo, "IPInformation");
				if(tagElement != null){
					mIPAddress= InterfaceXMLUtil.getChildText(tagElement,	"IPAddress");
					mSubnetMaskLength= InterfaceXMLUtil.getChildText(tagElement,	"SubnetMaskLength");
				}

				// Parse both the data rates and the statistics.
				mDataRates = null;
				// Clearing both objects first means a reply without DataRates or
				// InterfaceStatistics yields null rather than an object left over from an earlier
				// refresh.
				mInterfaceStats=null;
				NodeList tagList;
				// getElementsByTagName searches all descendants, not only direct children, so the
				// first DataRates at any depth under the Interface element is used.
				tagList = interfaceInfo.getElementsByTagName("DataRates");
				if(tagList != null && tagList.getLength() > 0){
					mDataRates = new DataRates();
					mDataRates.loadData((Element) tagList.item(0));
				}
				tagList = interfaceInfo.getElementsByTagName("InterfaceStatistics");
				if(tagList != null && tagList.getLength() > 0){
					// If the statistics element holds neither stats form, mInterfaceStats stays
					// null because of the reset above.
					flattenInterfaceStats((Element) tagList.item(0));
				}
	}

	/**
	 * Loads the full statistics if present, otherwise the basic statistics.
	 *
	 * @param interfaceStats
	 */
	private void flattenInterfaceStats(Element interfaceStats) {
		NodeList tagList;
		// Full statistics win when both forms are present; basic ones are read only when no
		// FullInterfaceStats descendant exists.
		tagList = interfaceStats.getElementsByTagName("FullInterfaceStats");
		if(tagList != null && tagList.getLength() > 0){
			mInterfaceStats = new FullInterfaceStats();
			mInterfaceStats.loadData((Element) tagList.item(0));
		}else{
			tagList = interfaceStats.getElementsByTagName("BasicInterfaceStats");
			if(tagList != null && tagList.getLength() > 0){
				mInterfaceStats = new BasicInterfaceStats();
				mInterfaceStats.loadData((Element) tagList.item(0));
			}
		}
	}

	/**
	 * @return {@link #mName}
	 */
	public String getInterfaceName(){
		return mName ;
	}
	/**
	 * @return {@link #mInterfaceType}
	 */
	public String getInterfaceType() {
		return mInterfaceType;
	}
	/**
	 * @return {@link #mHardwareTypeString}
	 */
	public String getHardwareTypeString() {
		return mHardwareTypeString;
	}
	/**
	 * @return {@link #mState}
	 */
	public String getState() {
		return mState;
	}
	/**
	 * @return {@link #mLineState}
	 */
	public String getLineState() {
		return mLineState;
	}
	/**
	 * @return {@link #mEncapsulationTypeString}
	 */
	public String getEncapsulationTypeString() {
		return mEncapsulationTypeString;
	}
	/**
	 * @return {@link #mMTU}
	 */
	public String getMTU() {
		return mMTU;
	}
	/**
	 * @return {@link #mIsL2TransportEnabled}
	 */
	public boolean isL2TransportEnabled() {
		// The comparison ignores case, so "TRUE" or "True" give true, while any other text, such
		// as "yes", gives false.
		return mIsL2TransportEnabled.toLowerCase().equals("true");
	}

	/**
	 * @return {@link #mIsL2TransportEnabled}
	 */
	public String getIsL2TransportEnabled() {
		return mIsL2TransportEnabled;
	}

	/**
	 * @return {@link #mStateTransitionCount}
	 */
	public String getStateTransitionCount() {
		return mStateTransitionCount;
	}
	/**
	 * @return {@link #mIsDampendingEnabled}
	 */
	public String getIsDampendingEnabled() {
		return mIsDampendingEnabled;
	}
	/**
	 * @return {@link #mBandwidth}
	 */
	public String getBandwidth() {
		return mBandwidth;
	}
	/**
	 * @return {@link #mIsL2Looped}
	 */
	public String getIsL2Looped() {
		return mIsL2Looped;
	}
	/**
	 * @return {@link #mSpeed}
	 */
	public String getSpeed() {
		return mSpeed;
	}
	/**
	 * @return {@link #mDuplexity}
	 */
	public String getDuplexity() {
		return mDuplexity;
	}
	/**
	 * @return {@link #mMediaType}
	 */
	public String getMediaType() {
		return mMediaType;
	}
	/**
	 * @return {@link #mLinkType}
	 */
	public String getLinkType() {
		return mLinkType;
	}
	/**
	 * @return {@link #mInFlowControl}
	 */
	public String getInFlowControl() {
		return mInFlowControl;
	}
	/**
	 * @return {@link #mOutFlowControl}
	 */
	public String getOutFlowControl() {
		return mOutFlowControl;
	}
	/**
	 * @return {@link #mMACAddress}
	 */
	public String getMACAddress() {
		return mMACAddress;
	}
	/**
	 * @return {@link #mBurnedInAddress}
	 */
	public String getBurnedInAddress() {
		return mBurnedInAddress;
	}
	/**
	 * @return {@link #mCarrierDelayUp}
	 */
	public String getCarrierDelayUp() {
		return mCarrierDelayUp;
	}
	/**
	 * @return {@link #mCarrierDelayDown}
	 */
	public String getCarrierDelayDown() {
		return mCarrierDelayDown;
	}
	/**
	 * @return {@link #mParentInterfaceName}
	 */
	public String getParentInterfaceName() {
		return mParentInterfaceName;
	}
	/**
	 * @return {@link #mLoopbackConfiguation}
	 */
	public String getLoopbackConfiguation() {
		return mLoopbackConfiguation;
	}
	/**
	 * @return {@link #mARPTimeout}
	 */
	public String getARPTimeout() {
		return mARPTimeout;
	}
	/**
	 * @return {@link #mARPTypeName}
	 */
	public String getARPTypeName() {
		return mARPTypeName;
	}
	/**
	 * @return {@link #mDataRates}
	 */
	public DataRates getDataRates() {
		return mDataRates;
	}
	/**
	 * @return {@link #mInterfaceStats}
	 */
	public BasicInterfaceStats getInterfaceStats() {
		// The caller gets the basic type even when full statistics were loaded, and must cast to
		// reach the full counters.
		return mInterfaceStats;
	}


}
