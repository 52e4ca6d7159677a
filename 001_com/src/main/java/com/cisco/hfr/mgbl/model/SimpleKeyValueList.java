package com.cisco.hfr.mgbl.model;

/**
 * Wraps arrays of keys and possible values.. this class is intended to be used for the datamodel's
 * Key/Value mappings from the model's
 * XML Specification file.  Note: Arrays wrapped by this class will not be
 * modified externally, and this assumption will not be checked for.
 *
 */
public class SimpleKeyValueList implements IKeyValueList {


	private Object[] mVals;
	private String mKey;

	/**
	 * Constructor
	 *
	 * @param keyName
	 * @param vals
	 */
	public SimpleKeyValueList(String keyName, Object[] vals) {
		mKey = keyName;
		// The array is kept by reference, not copied, so getValues hands out this same array and
		// any change to it shows here.
		mVals = vals;
	}

	public final short getType() {
		return 0;
	}

	/**
	 * Gets the list of possible values for the key
	 */
	public Object[] getValues() {
		return mVals;
	}

	/**
	 * Returns key fixed value
	 */
	public String getKey() {
		return mKey;
	}

}
