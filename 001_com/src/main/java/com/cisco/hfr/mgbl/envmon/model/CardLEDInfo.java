/*
 * Maps LED ids to LED info for one card. Setting an id that already exists replaces its entry.
 */
package com.cisco.hfr.mgbl.envmon.model;

import java.util.HashMap;

public class CardLEDInfo implements ICardLEDInfo {
	private HashMap mLEDHash = new HashMap();

	public ILEDInfo getLED(String ledId) {
		return (ILEDInfo) mLEDHash.get(ledId);
	}

	public void setLED(String ledId, ILEDInfo info) {
		mLEDHash.put(ledId, info);
	}

	/**
	 * Names come out in HashMap key order, which is unspecified. A card with no LEDs gives an
	 * empty array.
	 */
	public String[] getLEDIDs() {
		String[] ret = new String[mLEDHash.size()];
		ret = (String[]) mLEDHash.keySet().toArray(ret);
		return ret;
	}
}
