package com.cisco.hfr.mgbl.model;

/**
 * Provides utility functions for XML escaping.
 */
public class ModelUtils {

    // Define XML entities.
    private static final String LT_STR = "&#60;";
    private static final String GT_STR = "&#62;";
    private static final String AMP_STR = "&#38;";
    private static final String APOS_STR = "&#39;";
    private static final String QUOT_STR = "&#34;";

    // XML entities character values.
    private static final int LT_CHAR = 0x3C; // 60 dec
    private static final int GT_CHAR = 0x3E; // 62 dec
    private static final int AMP_CHAR = 0x26; // 38 dec
    private static final int APOS_CHAR = 0x27; // 39 dec
    private static final int QUOT_CHAR = 0x22; // 34 dec

    /**
     * Escape XML entities in supplied String.
     * 
     * @param s
     *            input
     * @return XML escaped String.
     */
    public static String escape(String s) {
        String rc = null;
        // A null input returns null.
        if (s != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < s.length(); i++) {
                char character = s.charAt(i);
                // Numeric character references are used, so the output is valid in both element
                // text and attribute values. Example: a<b&'c' becomes a&#60;b&#38;&#39;c&#39;.
                switch (character) {
                case LT_CHAR:
                    // escape <
                    sb.append(LT_STR);
                    break;
                case GT_CHAR:
                    // escape >
                    sb.append(GT_STR);
                    break;
                case QUOT_CHAR:
                    // escape "
                    sb.append(QUOT_STR);
                    break;
                case AMP_CHAR:
                    // escape &
                    sb.append(AMP_STR);
                    break;
                case APOS_CHAR:
                    // escape '
                    sb.append(APOS_STR);
                    break;
                default:
                    sb.append(s.charAt(i));
                }
            }
            rc = sb.toString();
        }

        return rc;
    }
}
