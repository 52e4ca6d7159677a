/*
 * Checks for the dotted MAC form: three groups of one to four hex digits, such as 0a1b.2c3d.4e5f.
 */
package com.cisco.hfr.mgbl.vf;

/**
 * MAC address validator that validates a MAC address
 *
 */
public class MACAddressValidator 
{   
    public static boolean isMACAddress(String ip) {
      
        int lastIndex = -1;
        int numSections = 0;
        int partCount = 0;
        int end = ip.length();


        // expect 3 dot separated groups of 1 to 4 hex digits, xxxx.xxxx.xxxx
        while (lastIndex != end && numSections < 3) {
            lastIndex = lastIndex + 1;
            int idx = ip.indexOf(".", lastIndex);
            if (idx == -1)
                idx = end;
            // An empty group, from a leading dot or two dots in a row, fails here.
            if (idx <= lastIndex)
                return false;
            if (idx > lastIndex + 4)
                return false;
            char subset[] = ip.substring(lastIndex, idx).toCharArray();
            for (int i = 0; i < idx - lastIndex; i++)
                if (Character.digit(subset[i], 16) == -1)
                    return false;

            lastIndex = idx;
            numSections++;
        }
        if (numSections == 3 && lastIndex == end) {
            return true;
        } else {
            return false;
        }
    }
}
