/*
 * Cuts Double and Float values down to a set number of decimal places by rewriting their text
 * form; other Number types are returned as they are.
 */
package com.cisco.hfr.mgbl.util;

import java.math.BigDecimal;
import java.util.StringTokenizer;

public class PresenterUtils {
    public static final int STANDARD_DECIMAL_PRECISION = 3;
    
    public static Number applyPrecision(Number in, int precision) {
        Number out = in;
        boolean isDouble = in instanceof Double;
        boolean isFloat = in instanceof Float;
        if(isDouble || isFloat) {
            String str = in.toString();
            // Scientific notation is first expanded so the split on '.' works: 1.0E-5 becomes
            // "0.000010", which at precision 3 yields 0.0.
            if(str.indexOf('E') >= 0)
                str = new BigDecimal(str).toPlainString();
            StringTokenizer t = new StringTokenizer(str, ".");
            if(t.countTokens() == 2) {
                String iStr = t.nextToken();
                String dStr = t.nextToken();
                // Digits are cut off, not rounded: 3.14159 at precision 3 gives "3.141"; values
                // with no '.' or few enough digits are returned unchanged.
                if(dStr.length() > precision) {
                    String newDStr = dStr.substring(0, precision);
                    String newStr = iStr + "." + newDStr;
                    if(isDouble)
                        out = new Double(newStr);
                    else if(isFloat)
                        out = new Float(newStr);
                }
            }
        }
        return out;
    }
}
