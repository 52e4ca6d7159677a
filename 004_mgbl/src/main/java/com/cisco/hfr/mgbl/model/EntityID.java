/*
 * Identifies a network entity by its node ID string and the parts it is made of. One constructor
 * builds the ID string from separate parts through ObjectIDUtils.getObjectID, another parses the
 * parts out of an ID string, and the managed object constructor parses that object's ID and keeps
 * the object. Equality and hash code use only the node ID string. compareTo orders by network
 * element name, then rack, slot, instance, sub slot, spa, port slot and sfp, with absent parts
 * sorting first.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ObjectIDUtils;

public class EntityID
implements IEntityID, Comparable
{
	/**
	 * Set only by the IManagedObject constructor; null for entities built from parts or from a
	 * string.
	 */
	private IManagedObject mManagedObj;
	private String mNEName;
	private Integer mRackID;
	private String mSlotID;
	private Integer mCardID;
	private Integer mSubSlotID;
	private Integer mSpaID;
	private Integer mPortSlotID;
	private Integer mSfpID;
	private Boolean mIsAdmin;
	/**
	 * The full ID string; equals, hashCode and toString depend on it alone.
	 */
	private String mNodeID;
	
	/**
	 * Passing -1 for any int part leaves that part null and hands null for it to
	 * ObjectIDUtils.getObjectID when the node ID is built.
	 */
	public EntityID(String pNEName, int pRackID, String pSlotID, int pCardID, int pSubSlotID, int pSpaID, int pPortSlotID, int pSfpID, boolean pIsAdmin)
	{
		mManagedObj = null;
		mNEName = null;
		mRackID = null;
		mSlotID = null;
		mCardID = null;
		mSubSlotID = null;
		mSpaID = null;
		mPortSlotID = null;
		mSfpID = null;
		mIsAdmin = null;
		mNodeID = null;
		
		init(pNEName, pRackID, pSlotID, pCardID, pSubSlotID, pSpaID, pPortSlotID, pSfpID, pIsAdmin);
	}
	
	public EntityID(IManagedObject pManagedObj)
	{
		// The ID string is parsed first, and only then is the managed object stored.
		this(pManagedObj.getObjectID());
		mManagedObj = pManagedObj;
	}
	
	public EntityID(String pNodeID)
	{
		mManagedObj = null;
		mNEName = null;
		mRackID = null;
		mSlotID = null;
		mCardID = null;
		mSubSlotID = null;
		mSpaID = null;
		mPortSlotID = null;
		mSfpID = null;
		mIsAdmin = null;
		mNodeID = null;
		
		// initialize local variables
		mNEName = ObjectIDUtils.getLRNameFromID(pNodeID);
		String rackID = ObjectIDUtils.getRackNumberFromID(pNodeID);
		// A part missing from the ID comes back null and stays null; present numeric parts go
		// through new Integer, which throws NumberFormatException on non-numeric text, and only
		// the card part below catches it.
		mRackID = (rackID == null ? null : new Integer(rackID));
		mSlotID = ObjectIDUtils.getSlotNumberFromID(pNodeID);
		String instId = ObjectIDUtils.getCardNumberFromID(pNodeID);
		if (instId != null) {
			try {
				mCardID = new Integer(instId);
			} catch (NumberFormatException nfe) {
				// non-numeric instance ids are mapped to numbers by object type
				short type = ObjectIDUtils.getObjectTypeFromID(pNodeID);
				// Object types other than 5 and 6 map any non-numeric instance to 0.
				int numericInstId = 0;
				// For type 5, "Upper" gives 0, "Lower" gives 1, and any other text stays 0.
				if (type == 5) {
					if ("Upper".equals(instId)) {
						numericInstId = 0;
					} else if ("Lower".equals(instId)) {
						numericInstId = 1;
					}
				} else if (type == 6) {
					// For type 6, the first letter's offset from 'A' is used, so "C" gives 2.
					char instChar = instId.charAt(0);
					numericInstId = instChar - 'A';
				}
				mCardID = new Integer(numericInstId);
			}
		}
		String subSlot = ObjectIDUtils.getSubSlotNumberFromID(pNodeID);
		mSubSlotID = (subSlot == null ? null: new Integer(subSlot));
		String spaID = ObjectIDUtils.getSpaNumberFromID(pNodeID);
		mSpaID = (spaID == null ? null : new Integer(spaID));
		String portSlotID = ObjectIDUtils.getPortSlotNumberFromID(pNodeID);
		mPortSlotID = (portSlotID == null ? null : new Integer(portSlotID));
		String sfpID = ObjectIDUtils.getSFPNumberFromID(pNodeID);
		mSfpID = (sfpID == null ? null : new Integer(sfpID));
		String isAdmin = ObjectIDUtils.getAdminFromID(pNodeID);
		// new Boolean(String) is true only for "true" in any letter case; any other text gives
		// false.
		mIsAdmin = (isAdmin == null ? null : new Boolean(isAdmin));
		// The given string is kept as is, not rebuilt from the parsed parts.
		mNodeID = pNodeID;
	}
	
	// -1 stands for an absent value
	private Integer getIntegerValue(int pValue)
	{
		Integer intVal = null;
		// Only -1 maps to null; any other value, including other negatives, is wrapped.
		if(pValue != -1)
			intVal = new Integer(pValue);
		return intVal;
	}
	
	private void init(String pNEName, int pRackID, String pSlotID, int pCardID, int pSubSlotID, int pSpaID, int pPortSlotID, int pSfpID, boolean pIsAdmin)
	{
		// initialize local variables
		mNEName = pNEName;
		// rack id
		String rackIDStr = null;
		// Each part's string form is taken only when the part is present, so absent parts reach
		// getObjectID as null.
		mRackID = getIntegerValue(pRackID);
		if(mRackID != null)
			rackIDStr = mRackID.toString();
		// slot id
		String slotIDStr = null;
		// The slot is already a string and is used unchanged for both the field and the ID string.
		mSlotID = pSlotID;
		slotIDStr = pSlotID;
		// card id
		String cardIDStr = null;
		mCardID = getIntegerValue(pCardID);
		if(mCardID != null)
			cardIDStr = mCardID.toString();
		// subslot id
		String subSlotIDStr = null;
		mSubSlotID = getIntegerValue(pSubSlotID);
		if(mSubSlotID != null)
			subSlotIDStr = mSubSlotID.toString();
		// spa id
		String spaIDStr = null;
		mSpaID = getIntegerValue(pSpaID);
		if(mSpaID != null)
			spaIDStr = mSpaID.toString();
		// port slot id 
		String portSlotIDStr = null;
		mPortSlotID = getIntegerValue(pPortSlotID);
		if(mPortSlotID != null)
			portSlotIDStr = mPortSlotID.toString();
		// sfp id
		String sfpIDStr = null;
		mSfpID = getIntegerValue(pSfpID);
		if(mSfpID != null)
			sfpIDStr = mSfpID.toString();
		// admin
		mIsAdmin = new Boolean(pIsAdmin);
		// entity id
		mNodeID = ObjectIDUtils.getObjectID(mNEName, rackIDStr, slotIDStr, cardIDStr, subSlotIDStr, spaIDStr, portSlotIDStr, sfpIDStr, pIsAdmin);
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getNEName()
	 */
	public String getNEName() {
		return mNEName;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getRackID()
	 */
	public Integer getRackID() {
		return mRackID;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getSlotID()
	 */
	public String getSlotID() {
		return mSlotID;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getInstanceID()
	 */
	public Integer getInstanceID() {
		return mCardID;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getSubSlotID()
	 */
	public Integer getSubSlotID() {
		return mSubSlotID;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getSpaID()
	 */
	public Integer getSpaID() {
		return mSpaID;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getPortSlotID()
	 */
	public Integer getPortSlotID() {
		return mPortSlotID;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getSfpID()
	 */
	public Integer getSfpID() {
		return mSfpID;
	}

	public Boolean getIsAdmin()
	{
		return mIsAdmin;
	}

	/* (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.model.IEntityID#getNodeID()
	 */
	public String getNodeID() {
		return mNodeID;
	}

	public IManagedObject getManagedObject()
	{
		return mManagedObj;
	}
	
	public boolean equals(Object pObj)
	{
		boolean result = false;
		
		if (pObj instanceof IEntityID)
		{
			IEntityID entityID = (IEntityID)pObj;
			// Any IEntityID with the same node ID string counts as equal, whatever its other parts
			// or admin flag.
			result = mNodeID.equals(entityID.getNodeID());
		}
		
		return result;
	}

	public int hashCode()
	{
		// Returns 0 for a null node ID; otherwise it is the string's hash, which matches equals
		// comparing node IDs.
		return (mNodeID == null ? 0 : mNodeID.hashCode());
	}

	private int compareIDs(Integer lhsValue, Integer rhsValue)
	{
		// A null sorts before any value and two nulls are equal; for example, null against 3 gives
		// -1, and 3 against null gives 1.
		int result = 0;
		// if both lhs and rhs are not null then
		if(lhsValue != null && rhsValue != null)
		{
			result = lhsValue.compareTo(rhsValue);
		}
		// if lhs is null but rhs is not null, order should be opposite
		else if(lhsValue == null && rhsValue != null)
		{
			result = -1;			
		}
		// if lhs is not null but rhs is null
		else if(lhsValue != null && rhsValue == null)
		{
			result = 1;
		}
		return result;		
	}
	
	private int compareStrings(String lhsValue, String rhsValue)
	{
		int result = 0;
		// if both lhs and rhs are not null then
		if(lhsValue != null && rhsValue != null)
		{
			// Comparison is lexicographic, so slot "10" sorts before "2".
			result = lhsValue.compareTo(rhsValue);
		}
		// if lhs is null but rhs is not null, order should be opposite
		else if(lhsValue == null && rhsValue != null)
		{
			result = -1;			
		}
		// if lhs is not null but rhs is null
		else if(lhsValue != null && rhsValue == null)
		{
			result = 1;
		}
		return result;		
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object rhs) throws ClassCastException {

		int result = 0;
		// A non-IEntityID argument throws ClassCastException here; the element names below are
		// compared without null handling, so both must be non-null.
		IEntityID rhsEntityID = (IEntityID)rhs;
		// compare lhs and rhs values
		result = getNEName().compareTo(rhsEntityID.getNEName());
		if(result != 0)
			return result;		
		result = compareIDs(getRackID(), rhsEntityID.getRackID()); 
		if(result != 0)
			return result;
		result = compareStrings(getSlotID(), rhsEntityID.getSlotID());
		if(result != 0)
			return result;
		result = compareIDs(getInstanceID(), rhsEntityID.getInstanceID()); 
		if(result != 0)
			return result;		
		result = compareIDs(getSubSlotID(), rhsEntityID.getSubSlotID());
		if(result != 0)
			return result;			
		result = compareIDs(getSpaID(), rhsEntityID.getSpaID());
		if(result != 0)
			return result;			
		result = compareIDs(getPortSlotID(), rhsEntityID.getPortSlotID());
		if(result != 0)
			return result;		
		result = compareIDs(getSfpID(), rhsEntityID.getSfpID());
		if(result != 0)
			return result;
		// All parts equal gives 0; the admin flag and the managed object are not compared, so two
		// IDs differing only in admin flag compare as 0.
		return result;
	}
	
	/**
	 * 
	 * @return string representation of Entity ID
	 */
	public String toString()
	{
		// Returns the node ID string as stored, or as built by getObjectID.
		return mNodeID;
	}
}
