package com.cisco.hfr.mgbl.util;

import java.util.StringTokenizer;

/**
 * Utility class for IP related methods. 
 * 
 */
public class IPUtils {

	/**
	 * Takes string value representing an IP value in numeric form and returns the corresponding IPv4 string result.
	 * If null is passed in, null is returned.
	 * @param longStr
	 * @return
	 * @throws NumberFormatException
	 */
	public static String getIPv4StringFromLongString(String longStr) throws NumberFormatException {
		if(longStr == null) {
			return null;
		}
		return getIPV4StringFromLong(Long.parseLong(longStr));
	}

	/**
	 * Takes IPv4 string value and returns the corresponding string result in numeric (long) form.
	 * @param str
	 * @return
	 * @throws NumberFormatException
	 */
	public static String getLongStringFromIPV4String(String str) throws NumberFormatException {
		return Long.toString(getLongFromIPV4String(str));
	}
	
	/**
	 * Takes long value and returns the corresponding IPV4 string result.
	 * If numeric <= 0, the returned value is "0.0.0.0".
	 * @param addr
	 * @return
	 */
    public static String getIPV4StringFromLong(long addr) {
        if (addr <= 0) {
            return "0.0.0.0";
        }

        StringBuffer ipAddr = new StringBuffer();

        long long_mask = 0xffL;
        for (int i = 0; i < 32; i += 8) {
            // The lowest octet is taken first and each octet is prepended with a dot. The leading
            // dot is then dropped by substring(1).
            ipAddr.insert(0, (addr >> i) & long_mask).insert(0, '.');
        }
        return ipAddr.substring(1, ipAddr.length());
    }
	
    /**
     * Takes ipv4 address string and returns the long (numeric) result.
     * @param str
     * @return
     * @throws NumberFormatException
     */
	public static long getLongFromIPV4String(String str) throws NumberFormatException {
		// StringTokenizer skips empty tokens, so repeated dots do not count as extra parts.
		StringTokenizer st = new StringTokenizer(str, ".");
		
		String[] ipStr = new String[4];
		int count = 0;
		while (st.hasMoreTokens()) {
			if(count >= 4) {
				throw new NumberFormatException();
			}
			ipStr[count] = st.nextToken();
			count++;
		}
		if(count != 4) {
			throw new NumberFormatException();
		}
		
		long ipLong = 0;
		for (int i = 0; i < ipStr.length; i++) {
			ipLong <<= 8;
			int val = Integer.parseInt(ipStr[i]);
			if (val > 255 || val < 0) {
				throw new NumberFormatException();
			}
			ipLong |= val & 0xFF;
		}
		return ipLong;
	}
}
