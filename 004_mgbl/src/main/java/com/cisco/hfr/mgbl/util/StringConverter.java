/*
 * Static helpers that turn strings into Booleans, numbers, hex or decimal text, IPv4 mask text,
 * token arrays, and interface names, and back. Most of them report bad input by returning null
 * instead of throwing, though getShortFromString and getIntsFromString let NumberFormatException
 * escape. The IPv4 conversions delegate to IPUtils, and convertMaskLengthToDottedDecimal builds a
 * 32-bit mask as a long before handing it to that conversion.
 */
package com.cisco.hfr.mgbl.util;

import java.util.StringTokenizer;

public class StringConverter
{
    public static final String INT_TRUE  = "1"; //$NON-NLS-1$
    public static final String INT_FALSE = "0"; //$NON-NLS-1$

    public StringConverter()
    {
    }

    /**
     * A null str falls back to def, which goes through the same rule, so a null def gives false.
     */
    public static Boolean getIntBooleanFromString( String str,
                                                   String def )
    {
        if ( str!=null )
        {
            return getIntBooleanFromString( str );
        }
        else
        {
            return getIntBooleanFromString( def );
        }
    }

    /**
     * Returns true only when the string is "1"; null or anything else gives false.
     *
     * @param str
     * @return
     */
    public static Boolean getIntBooleanFromString( String str )
    {
        if ( str==null )
        {
            return new Boolean( false );
        }
        else if ( str.equals( INT_TRUE ) )
        {
            return new Boolean( true );
        }
        else
        {
            return new Boolean( false );
        }
    }

    /**
     * Converts a String to a boolean value like Boolean.valueOf( String ),
     * using the default string when the value is null.
     *
     * @param str
     * @param def
     * @return
     */
    public static Boolean getBooleanFromString( String str,
                                                String def )
    {
        // The Boolean(String) constructor is true only for "true" in any letter case, so "yes" or
        // "1" give false, and a null def gives false.
        if ( str!=null )
        {
            return new Boolean( str );
        }
        else
        {
            return new Boolean( def );
        }
    }

    /**
     * Unlike the String overload, a null str with a null def returns null rather than false.
     */
    public static Boolean getBooleanFromString( String str,
                                                Boolean def )
    {
        if ( str!=null )
        {
            return new Boolean( str );
        }
        else
        {
            Boolean value = null;
            if ( def!=null )
            {
                value = new Boolean( def.booleanValue() );
            }
            return value;
        }
    }

    /**
     * Any non-empty string counts as true; null or empty gives false.
     *
     * @param str
     * @return
     */
    public static Boolean getTrueOnlyBooleanFromString( String str )
    {
        if ( str==null )
        {
            return new Boolean( false );
        }
        else if ( str.length()>0 )
        {
            return new Boolean( true );
        }
        else
        {
            return new Boolean( false );
        }
    }

    /**
     * Inverse of getIntBooleanFromString: true gives "1", false gives "0", and null gives null.
     */
    public static String getStringFromIntBoolean( Boolean bool )
    {
        String returnValue = null;
        if ( bool!=null )
        {
            if ( bool.booleanValue() )
            {
                returnValue = INT_TRUE;
            }
            else
            {
                returnValue = INT_FALSE;
            }
        }

        return returnValue;
    }

    /**
     * Only NumberFormatException from IPUtils is caught, and it turns into a null result.
     */
    public static String getIPV4StringFromLongString( String longString )
    {
        String ipStr = null;
        try
        {
            ipStr = IPUtils.getIPv4StringFromLongString(longString);
        }
        catch ( java.lang.NumberFormatException e )
        {
        }

        return ipStr;
    }

    public static String getLongStringFromIPV4String( String longIpStr )
    {

        String ipStr = null;
        try
        {
            ipStr = IPUtils.getLongStringFromIPV4String(longIpStr);
        }
        catch ( java.lang.NumberFormatException e )
        {
        }

        return ipStr;
    }

    /**
     * Nothing is caught here: a null or non-numeric string, or a value outside -32768 to 32767,
     * throws NumberFormatException to the caller.
     */
    public static short getShortFromString( String s )
    {
        return new Short( s ).shortValue();
    }

    /**
     * Converts a hexa string to decimal string. Returns null when it fails.
     */
    public static String convertHexaToDec( String hexa )
    {
        long dec = (long) - 1;
        String hexaNumber = hexa;
        // Only a lowercase "0x" prefix is stripped, so "0xFF" gives "255" while "0XFF" fails and
        // returns null. A null input also reaches parseLong and returns null.
        if ( hexaNumber!=null && hexaNumber.startsWith( "0x" ) )
        {
            hexaNumber = hexaNumber.substring( 2 );
        }
        try
        {
            dec = Long.parseLong( hexaNumber, 16 );
        }
        catch ( NumberFormatException e )
        {
            return null;
        }

        return Long.toString( dec );
    }

    /**
     * Converts a decimal string to hexa string. Returns null when it fails.
     */
    public static String convertDecToHexa( String dec )
    {
        long decNumber = (long) - 1;
        try
        {
            decNumber = Long.parseLong( dec );
        }
        catch ( NumberFormatException e )
        {
            return null;
        }

        // toHexString prints the two's-complement bits, so "255" gives "ff" and "-1" gives
        // "ffffffffffffffff".
        return Long.toHexString( decNumber );
    }

    /**
     * Converts a mask length into its dotted decimal representation.
     */
    public static String convertMaskLengthToDottedDecimal( String length )
    {
        int ml = -1;
        try
        {
            ml = Integer.parseInt( length );
        }
        catch ( NumberFormatException e )
        {
            // Unparsable input is returned unchanged, not null, so text that is already dotted
            // passes through.
            return length;
        }

        if ( ml<0 || ml>32 )
        {
            return null;
        }

        long mask = (long) 0;
        // Sets bits 32-ml through 31. A long keeps 1<<32 valid for ml 0, which leaves the mask 0.
        // For ml 24 the mask is 0xFFFFFF00, passed on as "4294967040".
        long lastBit = (long) 1 << ( 32 - ml );
        for ( int i = 32 - ml; i<32; i++ )
        {
            mask |= lastBit;
            lastBit = lastBit<<1;
        }

        return StringConverter.getIPV4StringFromLongString( new Long( mask ).toString() );
    }

    public static String[] splitString( String str,
                                        String delims )
    {
        String strings[] = null;

        // Null or empty input returns null, not an empty array. Each character of delims is a
        // separator and empty tokens are dropped, so "a,,b" with "," gives {"a","b"}.
        if ( str!=null && str.length()!=0 )
        {
            StringTokenizer st = new StringTokenizer( str, delims );
            int count = st.countTokens();
            strings = new String[count];
            for ( int i = 0; i<count; i++ )
            {
                strings[i] = st.nextToken();
            }
        }
        return strings;
    }

    public static String[] concatStringArrays( String[] strArr1,
                                               String[] strArr2 )
    {
        // A null array counts as empty, so the result is never null. Only the references are
        // copied, in order.
        int size1 = 0;
        int size2 = 0;
        if ( strArr1!=null )
        {
            size1 = strArr1.length;
        }
        if ( strArr2!=null )
        {
            size2 = strArr2.length;
        }

        String[] strArr = new String[size1 + size2];
        for ( int i = 0; i<size1; i++ )
        {
            strArr[i] = strArr1[i];
        }
        for ( int i = 0; i<size2; i++ )
        {
            strArr[size1 + i] = strArr2[i];
        }
        return strArr;
    }

    public static int[] getIntsFromString( String string,
                                           String delim )
    {
        String strings[] = splitString( string, delim!=null ? delim : " " );
        if ( strings==null )
        {
            return new int[0];
        }

        int ints[] = new int[strings.length];
        for ( int i = 0; i<strings.length; i++ )
        {
            // decode accepts "0x1F", "#1F" and octal such as "010", which gives 8. A bad token
            // throws NumberFormatException, which is not caught.
            ints[i] = Integer.decode( strings[i] ).intValue();
        }
        return ints;
    }

    public static Integer getIntFromString( String s )
    {
        Integer retValue = null;
        try
        {
            // A null s also throws NumberFormatException here, so it prints the message and
            // returns null.
            retValue = Integer.valueOf( s );
        }
        catch ( NumberFormatException nfe )
        {
            System.out.println( "Not a Integer format: " + s ); //$NON-NLS-1$
        }
        return retValue;
    }

    public static String formatIfNameToDisplay(String name)
    {
      // Turns "a_b" into "a/b". A null name throws NullPointerException.
      return name.replace('_', '/');
    }

    public static String formatIfNameFromDisplay(String name)
    {
      return name.replace('/', '_');
    }

}
