/*
 * Validates an IPv4 or IPv6 address together with its mask, and offers static helpers that parse,
 * format and convert addresses and masks. validateImpl reads the two record attributes named by
 * mIPAddress and mSubnetMask. It passes them with the four option objects to validateIPAddressMask
 * and attaches any returned message to the mask attribute. The two properties are resolved by
 * initialize(Object[]), which also sets the options, or by initialize() after XML loading or on
 * first validation; options are Object sentinels compared by reference. IPv4-only helpers work on
 * longs, while the general path turns both families into non-negative BigIntegers, first expanding
 * IPv6 "::" and dotted tails to eight hex groups.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class IPAddressMaskValidator extends AbstractXMLValidatorImpl
{
  /**
   * Properties whose names select the address and mask attributes in each record; both initialize
   * variants always set the two together.
   */
  protected PropertyImpl  mIPAddress  = null;
  protected PropertyImpl  mSubnetMask = null;

  /**
   * Cleared only after both properties are resolved; validateImpl checks it and calls initialize()
   * while it is still set.
   */
  private boolean         notInitialized = true;
  /**
   * Option fields, each holding one of the static sentinels below; only initializeParameters
   * assigns them, and a null entry matches no sentinel in the == tests of validateIPAddressMask.
   */
  private Object          maskType;
  private Object          overlap;
  private Object          universe;
  private Object          defaultRoute;

  private static ElementLogger sLogger = new ElementLogger ("IPAddressMaskValidator");
  private ElementLogger mLogger = new ElementLogger ("IPAddressMaskValidator");

  /**
   * Network and wildcard mask checkings are done in isIPV4Mask or isIPV4Wildcard
   * but if other modules use the method isIPV4Mask to check wildcard mask,
   * isIPV4Mask will return false.
   * we can use validateIPV4AddressMask for the following checkings:
   *  - IP V4 address and mask consistency
   *  - Network or wildcard mask checking (based on maskType)
   *  - Mask overlapping - for wildcard mask, can be based on option canOverlap
   */

  public static Object CAN_OVERLAP      = new Object();
  public static Object CANNOT_OVERLAP   = new Object();
  /**
   * Each option is a distinct Object compared only by reference, so callers must pass these exact
   * instances or initializeParameters throws.
   */
  public static Object NETWORK          = new Object();
  public static Object WILDCARD         = new Object();
  public static Object ALLOW_UNIVERSE   = new Object();
  public static Object DONT_ALLOW_UNIVERSE = new Object();
  public static Object ALLOW_DEFAULT   = new Object();
  public static Object DONT_ALLOW_DEFAULT = new Object();

  /**
   * Bit widths of IPv4 and IPv6 masks; they bound prefix lengths and set how many bits the
   * contiguity and conversion helpers look at.
   */
  private static final int MAX_IPV4_MASK_LENGTH = 32;  // In bits
  private static final int MAX_IPV6_MASK_LENGTH = 128;

  // Full-form IPv6 address, optionally ending in dotted IPv4 notation
  private static RE RE_IPV6ADDR;

  /**
   * Compiles the pattern once at class load; a syntax error is only logged, leaving the field
   * null.
   */
  static
  {
    try
    {
      RE_IPV6ADDR = new RE ("^([0-9a-fA-F]{1,4}:){6}((([0-9a-fA-F]{1,4}:[0-9a-fA-F]{1,4})|(([0-9]{1,3}\\.){3}[0-9]{1,3})))$");
    }
    catch (RESyntaxException e)
    {
      sLogger.writeException (e);
    }
  }


  /**
   * Resolves the address and mask properties from the property-name list once XML loading is done.
   */
  protected final void loadFromXMLPostProcessing ()
  {
    initialize ();
  }

  /**
   * Keys are resolved before parameters; if the key check throws, the options are not assigned at
   * all.
   */
  protected final void initialize (Object[] parameters)
  {
    initializeKeys ();
    initializeParameters (parameters);
  }

  private final void initializeKeys ()
  {
    ensureNotEmpty (keys);

    // The first key must name the address property and the second the mask property.
    if (keys.length != 2)
    {
      throw new IllegalArgumentException ("Expceted 2 keys (ip and mask), got: " +
          keys.length + " keys.");
    }

    mIPAddress  = (PropertyImpl) getPropertyByName (keys[0]);
    mSubnetMask = (PropertyImpl) getPropertyByName (keys[1]);
    notInitialized = false;
  }

  private final void initializeParameters (Object[] parameters)
  {
    // Null selects the strictest defaults: no overlap, network mask, and neither universe mask nor
    // default route allowed.
    if (parameters == null)
    {
      overlap = CANNOT_OVERLAP;
      maskType = NETWORK;
      universe = DONT_ALLOW_UNIVERSE;
      defaultRoute = DONT_ALLOW_DEFAULT;
      return;
    }

    if (parameters.length != 4)
    {
      throw new IllegalArgumentException ("Expected null or 4 params, got: " +
          parameters.length + " params.");
    }

    // Each slot is checked by identity against its two sentinels, so the order overlap, mask type,
    // universe, default route is fixed.
    if (parameters[0] != CAN_OVERLAP && parameters[0] != CANNOT_OVERLAP)
    {
      throw new IllegalArgumentException ("First parameter must be " +
          "CAN_OVERLAP or CANNOT_OVERLAP");
    }

    overlap = parameters[0];

    if (parameters[1] != WILDCARD && parameters[1] != NETWORK )
    {
      throw new IllegalArgumentException ("Second parameter must be " +
          "NETWORK or WILDCARD");
    }

    maskType = parameters[1];

    if (parameters[2] != ALLOW_UNIVERSE && parameters[2] != DONT_ALLOW_UNIVERSE)
    {
      throw new IllegalArgumentException ("Third parameter must be " +
          "ALLOW_UNIVERSE or DONT_ALLOW_UNIVERSE");
    }

    universe = parameters[2];

    if (parameters[3] != ALLOW_DEFAULT && parameters[3] != DONT_ALLOW_DEFAULT)
    {
      throw new IllegalArgumentException ("Fourth parameter must be " +
          "ALLOW_DEFAULT or DONT_ALLOW_DEFAULT");
    }

    defaultRoute = parameters[3];
  }

  protected void initialize ()
  {
    // With fewer than two names nothing is resolved and notInitialized stays true, so validateImpl
    // calls this again next time.
    if (getPropertyNamesListSize () < 2)
      return;

    mIPAddress  = (PropertyImpl)mComponent.getPropertyByName (getPropertyName (0));
    mSubnetMask = (PropertyImpl)mComponent.getPropertyByName (getPropertyName (1));
    notInitialized = false;
  }

  public boolean isGroupValidator()
  {
    return false;
  }

  /**
   * Convert a mask given by prefix length to a dotted decimal
   * string
   * @param maskString - Mask to convert (NOT changed!)
   * @param maskType	 - Desired kind of mask - NETWORK or WILDCARD
   */
  public final static String convertToDottedDecimal (String maskString, Object maskType)
  {
    try
    {
      //Assume we've got prefix notation when string can be parsed as int,
      long mask = IPAddressMaskValidator.maskLengthToLong (Integer.valueOf(maskString));
      if (WILDCARD == maskType)
        mask ^= 0xFFFFFFFFFFFFFFFFL;
      return IPAddressMaskValidator.longToIPV4Address (mask);
    }
    catch (NumberFormatException nfe)
    {}
    // Reached when the string is not an integer, e.g. a mask already in dotted form, which is
    // returned as given.
    return maskString;
  }

  /**
   * Inverse of convertToDottedDecimal for dotted masks: parses four octets, undoes the wildcard
   * inversion and counts the leading 1-bits.
   */
  public final static String convertToPrefixLength (String mask, Object maskType)
  {
    Long maskLong = ipv4AddressToLong (mask);
    // A string that is not four dotted octets, including a plain prefix such as "24", comes back
    // unchanged.
    if (maskLong == null)
      return mask;

    if (WILDCARD == maskType)
    {
      maskLong = new Long(~maskLong.longValue());
    }
    return new Integer (getMaskLength (maskLong.longValue())).toString();
  }

  /**
   * Validates IP address mask
   * @param record the record holding the address and mask attributes
   */
  protected void validateImpl (IRecord record)
  {
    if (notInitialized)
      // did not get a chance to initialize yet.
      initialize ();
    // A missing address or mask attribute ends validation with no error; present values are read
    // through toString.
    Object ipv4AddressObj = record.getAttributeByName (mIPAddress.getName());
    if (ipv4AddressObj == null)
      return;

    String ipv4address = ipv4AddressObj.toString();
    Object ipv4AddressMaskObj = record.getAttributeByName(mSubnetMask.getName());
    if (ipv4AddressMaskObj == null)
      return;
    String ipv4AddressMask = ipv4AddressMaskObj.toString();
    // Any message is reported against the mask property, even when the address itself is
    // malformed.
    String error = validateIPAddressMask (ipv4address, ipv4AddressMask,
                                          maskType, overlap,
                                          universe, defaultRoute);
    if (error != null)
      addError (ValidationError.createInvalidDataError (mSubnetMask.getName(),
                error));
  }


  /**
   * IPv4 is tried first, so a dotted quad is accepted without going through the IPv6 parser.
   */
  public static final boolean isIPAddress (String ipAddress)
  {
    return ( isIPV4Address(ipAddress) || isIPV6Address(ipAddress) );
  }

  public static final boolean isIPV4Address (String ipv4Address)
  {
    int dotOffset = -1;
    int endOffset = 0;
    String part;
    boolean result = true;
    int dotCounter = 0;
    int ipv4AddressLength = ipv4Address.length();
    int i = 0;

    while (dotOffset != ipv4AddressLength && i < 4)
    {
      endOffset = dotOffset + 1;

      dotOffset = ipv4Address.indexOf (".", endOffset);
      if (dotOffset == -1)
        dotOffset = ipv4AddressLength;

      // An empty part, as in "1..2.3", a leading or trailing dot, or an empty string, fails here.
      if (dotOffset <= endOffset)
        return false;

      part = ipv4Address.substring (endOffset, dotOffset);

      try
      {
        // Text outside the short range or not a number throws NumberFormatException, which the
        // catch turns into false.
        short a = Short.valueOf (part).shortValue();

        if (a < 0 || a > 255 )
          return false;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
      i++;
    }
    // The loop stops after four parts, so "1.2.3.4.5" fails because the last dot is not the end of
    // the string; "1.2.3" fails on the count.
    if (result && (i != 4 || dotOffset != ipv4AddressLength))
      result = false;

    return result;
  }

  public static final boolean isIPV4Mask (String ipv4AddressMask)
  {
    // First it is the case when a prefix length is given
    if (isPrefixLength (ipv4AddressMask, false))
      return true;

    // Then it is the case of a dotted-decimal address
    if (!isIPV4Address(ipv4AddressMask))
      return false;

    return isIPAddressContiguous (ipv4AddressToLong (ipv4AddressMask).longValue());
  }

  public static final boolean isIPV4Wildcard (String ipv4AddressMask)
  {
    // First it is the case when a prefix length is given
    if (isPrefixLength (ipv4AddressMask, false))
      return true;

    // Then it is the case of a dotted-decimal address
    if (!isIPV4Address(ipv4AddressMask))
      return false;
    return isIPAddressContiguous (~ipv4AddressToLong(ipv4AddressMask).longValue());
  }

  /**
   * Accepts any integer text, including negatives and "40", so callers can report an out-of-range
   * prefix rather than parse it as a dotted mask.
   */
  public static final boolean isPossiblePrefixLength (String prefixLength)
  {
    try
    {
      new Integer(prefixLength).intValue();
    }
    catch (NumberFormatException e)
    {
      return false;
    }
    return true;
  }

  /**
   * Range is inclusive: 0..32 for IPv4, 0..128 for IPv6.
   */
  public static final boolean isPrefixLength (String prefixLength, boolean isIPV6)
  {
    int maxLength = isIPV6 ? MAX_IPV6_MASK_LENGTH : MAX_IPV4_MASK_LENGTH;
    try
    {
      Integer intPrefLen = new Integer(prefixLength);
      int intLen = intPrefLen.intValue();
      if (intLen < 0 || intLen > maxLength)
        return false;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
    return true;
  }

  /**
   * IPv4-only counterpart of validateIPAddressMask, working on longs; it returns null when the
   * pair is acceptable and an error message otherwise.
   */
  public static String validateIPV4AddressMask (String ipv4AddressString,
                            String ipv4MaskString, Object maskType,
                            Object overlap,
                            Object universe, Object defaultRoute)
  {
    long ipv4Address = IPAddressMaskValidator.ipv4AddressToLong(ipv4AddressString).longValue();

    long ipv4Mask;
    boolean isNetwork = (maskType == NETWORK);

    // A prefix becomes a network mask directly; e.g. "24" gives 0xFFFFFF00.
    if (isPossiblePrefixLength (ipv4MaskString))
    {
      int prefixLength = Integer.parseInt(ipv4MaskString);

      if ((prefixLength < 0) || (prefixLength > MAX_IPV4_MASK_LENGTH))
        return "Invalid prefix: it must be between 0 and 32";

      ipv4Mask = maskLengthToLong(prefixLength);
    }
    else
    {
      ipv4Mask = IPAddressMaskValidator.ipv4AddressToLong(ipv4MaskString).longValue();

      if (!isNetwork)
        ipv4Mask ^= 0xFFFFFFFFFFFFFFFFL;
    }

    if (ipv4Address == 0)
    {
      if (ipv4Mask == 0)
        return (defaultRoute == ALLOW_DEFAULT)
                      ? null
                      : "Default route is not allowed";
      return "Invalid IP: Universe IP is not allowed";
    }

    // A zero mask with a non-zero address is decided solely by the universe option.
    if (ipv4Mask == 0)
      // The allowed mask for the universe IP depends on ALLOW_UNIVERSE flag
      return ((universe == ALLOW_UNIVERSE) ? null : "Invalid mask: Universe mask is not allowed");

    // Prefix masks are contiguous by construction, so they skip this block, including the
    // CAN_OVERLAP shortcut.
    if (!isPrefixLength (ipv4MaskString, false))
    {
      if (!isIPAddressContiguous (ipv4Mask))
        return (isNetwork) ? "Invalid mask: it must be contiguous"
                 : "Invalid wildcard: it must be contiguous";
      // CAN_OVERLAP accepts a contiguous mask even when the address has host bits set.
      if (overlap == CAN_OVERLAP)
        // The caller does not care of overlapping workaround
        return null;
      // Proceed into other validations with a network mask
      if (!isNetwork)
        ipv4Mask ^= 0xFFFFFFFFFFFFFFFFL;
    }

    return checkOverlap(ipv4Address, ipv4Mask, isNetwork);
  }

  /**
   * Returns true when every address ANDed with the mask equals the first address ANDed with it; an
   * empty array counts as one network.
   */
  public static final boolean isInSameNetwork (String[] cIPs, String NetworkMask)
  {
    if (ApplicationUtils.isEmpty(cIPs))
      return true;

    long  mask = ipv4AddressToLong(NetworkMask).longValue();
    long common = ipv4AddressToLong(cIPs[0]).longValue() & mask;

    for (int i = 1 ; i < cIPs.length ; i++)
    {
      long cIP = ipv4AddressToLong(cIPs[i]).longValue();
      if ((cIP & mask) != common)
        return false;
    }
    return true;
  }

  // Checks the low 32 bits of the mask for a run of 1-bits followed only by 0-bits
  public final static boolean isIPAddressContiguous (long mask)
  {
    // testBit walks from bit 31 downward; i counts the bits already examined.
    int i = 0;
    int testBit = Integer.MIN_VALUE;

    // Skip the leading 1-bits
    while (i < MAX_IPV4_MASK_LENGTH && (mask & testBit) != 0x0 )
    {
      i++;
      // It is easier to start with a negative to check greater
      // significant bits first
      testBit = testBit >>> 1;
    }
    // The extra increment makes the second loop run 32 minus the number of leading ones times,
    // from the first 0-bit down to bit 0; e.g. 0xFFFFFF00 passes and 0xFF00FF00 fails at bit 15.
    i++;

    // Any further 1-bit means the mask is non-contiguous
    while (i <= MAX_IPV4_MASK_LENGTH)
    {
      if ((mask & testBit) != 0x0)
        return false;
      testBit = testBit >>> 1;
      i++;
    }

    return true;
  }

  /**
   * Scans from the top bit of the family width downward, skipping 1-bits, then requires every
   * remaining lower bit to be 0; bits at or above the width are ignored.
   */
  public final static boolean isIPAddressContiguous (BigInteger mask, boolean isIPV6)
  {
    int i = 0;
    int maxLength = isIPV6 ? MAX_IPV6_MASK_LENGTH : MAX_IPV4_MASK_LENGTH;

    i = maxLength - 1;

    while ((i > -1) && mask.testBit (i))
      i--;

    while (i > -1)
    {
      if (mask. testBit (i))
        return false;
      i--;
    }

    return true;
  }

  /**
   * Counts 1-bits from bit 31 down to the first 0-bit; bits after that are ignored, so 0xFF00FF00
   * gives 8.
   */
  public final static int getMaskLength (long mask)
  {
    int i = 0;
    int nbOf1 = 0;
    int testBit = Integer.MIN_VALUE;

    while ((i < MAX_IPV4_MASK_LENGTH) && ((mask & testBit) != 0x0))
    {
      testBit >>>= 1;
      nbOf1++;
      i++;
    }

    return nbOf1;
  }

  /**
   * Subtracts 2^(32-n)-1 from Long.MAX_VALUE and keeps the low 32 bits: n=24 gives 0xFFFFFF00, n=0
   * gives 0 and n=32 gives 0xFFFFFFFF; meant for n in 0..32.
   */
  public final static long maskLengthToLong (int maskLength)
  {
    return ((Long.MAX_VALUE - ((1L << (MAX_IPV4_MASK_LENGTH - maskLength)) - 1)) & 0xFFFFFFFFL);
  }

  /**
   * Validates the network contained in the IP address/mask pair.
   * @param ipv4Address    IP address
   * @param ipv4Mask    mask
   * @param network if true - mask is a network, if false, mask is a wildcard
   */
  private final static String checkOverlap (long ipv4Address, long ipv4Mask, boolean network)
  {
    // Zero an ip address using the mask
    long zerodIP = network ? (ipv4Address & ipv4Mask) : (ipv4Address & ~ ipv4Mask);

    if (zerodIP == ipv4Address)
      return null;

    return "Inconsistent IP V4 address and mask.  Network "
      + longToIPV4Address(ipv4Address) + "/" + longToIPV4Address(ipv4Mask)
      + " is more specific than " + longToIPV4Address(zerodIP);
  }

  /**
   * Validates the network contained in the IP address/mask pair.
   * @param ipAddress    IP address
   * @param ipMask    mask
   * @param network if true - mask is a network, if false, mask is a wildcard
   */
  private final static String checkOverlap (BigInteger ipAddress, BigInteger ipMask,
                                            boolean network, boolean isIPV6,
                                            String  prefLength)
  {
    // Zero an ip address using the mask
    BigInteger zerodIP = network ? ipAddress.and (ipMask) : ipAddress.andNot (ipMask);

    if (zerodIP.equals (ipAddress))
      return null;

    // When the mask came as a prefix, the message shows that prefix and calls it a prefix length;
    // otherwise it shows the formatted mask.
    String ipMaskStr = prefLength;
    String WhatIsMask = "prefix length";

    if (ipMaskStr == null)
    {
      ipMaskStr = bigIntToIPAddress(ipMask, isIPV6);
      WhatIsMask = "mask";
    }

    return "Inconsistent IP address and " + WhatIsMask + "."
      + "  Network "
      + bigIntToIPAddress(ipAddress, isIPV6) + "/" + ipMaskStr
      + " is more specific than " + bigIntToIPAddress(zerodIP, isIPV6);
  }

  public static Long ipv4AddressToLong (String ipv4Address)
  {
    int dotOffset = -1;
    int endOffset = 0;
    String part;
    boolean result = true;
    int dotCounter = 0;
    int ipv4AddressLength = ipv4Address.length();
    long l = 0L;
    Long b = null;
    int i = 0;

    while (dotOffset != ipv4AddressLength && i < 4)
    {
      endOffset = dotOffset + 1;
      dotOffset = ipv4Address.indexOf (".", endOffset);
      if (dotOffset == -1)
        dotOffset = ipv4AddressLength;

      if (dotOffset <= endOffset)
      {
        result = false;
        break;
      }

      part = ipv4Address.substring (endOffset, dotOffset);

      try
      {
        short a = Short.valueOf(part).shortValue();

        if ((a < 0) || (a>255))
        {
          result = false;
          break;
        }

        // Shifting left by 8 before adding puts the first octet in the highest byte.
        l = (l << 8) + a;
      }
      catch (NumberFormatException e)
      {
        result = false;
        break;
      }
      i++;
    }
    if (result && (i != 4 || dotOffset != ipv4AddressLength))
      result = false;
    if (result)
      b = new Long(l);
    return b;
  }


  public static String longToIPV4Address (long b)
  {
    String result = null;

    for (int i = 0; i < 4; i++)
    {
      if (result == null) result = "" + (b & 0xFF);
      else result = (b & 0xFF) + "." + result;
      b = b >> 8;
    }
    return result;
  }

  public static int getMaskLength (BigInteger maskBigInt)
  {
    // Round-trips the BigInteger through dotted form to a long, so it expects a value that fits in
    // 32 bits.
    long maskLong = ipv4AddressToLong(bigIntToIPV4Address(maskBigInt)).longValue();

      return getMaskLength (maskLong);
  }

  /**
   * Formats a non-negative BigInteger of up to 32 bits as dotted decimal; it returns null above
   * five bytes.
   */
  private static String bigIntToIPV4Address (BigInteger bigInt)
  {
    String result = null;
    byte bytes[] = bigInt.toByteArray();
    int bytesIndex = 0;
    int b;

    if (bytes.length > 5)
      return null;

    // toByteArray adds a leading 0 sign byte when the top bit is set, e.g. 0xFFFFFF00 becomes five
    // bytes, so that byte is skipped.
    if (bytes.length > 4)
      bytesIndex = 1;

    for (int i = bytesIndex; i < bytes.length; i++)
    {
      b = bytes[i];
      // Bytes are signed; adding 256 maps -1 to 255.
      if (b < 0)
        b = b +256;
      if (result == null)
        result = "" + b;
      else
        result = result + "." + b;
    }

    for (int j = 0; j < 4 - bytes.length; j++)
    {
      result = "0" + "." + result;
    }

    return result;
  }

  private static BigInteger ipv4AddressToBigInt (String ipv4Address)
  {
    int dotOffset = -1;
    BigInteger b = null;
    Byte[] bytes = getByteArrayFromIPV4String(ipv4Address);

    if (bytes != null)
    {
      // The extra leading 0 byte keeps the BigInteger non-negative when the first octet is above
      // 127.
      byte[] bigBytes = new byte[bytes.length + 1];

      bigBytes[0] = 0;
      for (int i = 0; i < bytes.length; i++)
        bigBytes[i+1] = bytes[i].byteValue();

      b = new BigInteger(bigBytes);

    }
    return b;
  }

  /**
   * Parses four dotted octets into signed bytes, logging non-numeric parts and returning null on
   * any failure.
   */
  private static Byte[] getByteArrayFromIPV4String (String ipAddrString)
  {
    ArrayList bytesList = new ArrayList();
    Byte[] bytes = null;
    int dotOffset = -1; // Position of a nearest dot
    int endOffset = 0;
    String part;
    boolean result = true;
    int dotCounter = 0;
    int ipAddrLength = ipAddrString.length();
    int i = 0;

    while (dotOffset != ipAddrLength && i < 4)
    {
      endOffset = dotOffset + 1;
      dotOffset = ipAddrString.indexOf (".", endOffset);
      if (dotOffset == -1)
        dotOffset = ipAddrLength;

      if (dotOffset <= endOffset)
      {
        result = false;
        break;
      }

      part = ipAddrString.substring (endOffset, dotOffset);

      try
      {
        short a = Short.valueOf(part).shortValue();

        if ((a < 0) || (a > 255))
        {
          result = false;
          break;
        }

        // Octets above 127 are stored in two's complement, e.g. 255 as -1.
        if (a > 127)
        {
          a = (short)(a -256);
        }
        Byte b = new Byte((byte)a);

        bytesList.add(b);
      }
      catch (NumberFormatException e)
      {
        sLogger.writeErrorMessage ("IP Address Component is not a valid " +
            "number : " + part);
        sLogger.writeException (e);
        result = false;
        break;
      }
      i++;
    }

    if (result && (i != 4 || dotOffset != ipAddrLength))
    {
      result = false;
    }

    if (result)
      bytes = (Byte[])bytesList.toArray(new Byte[bytesList.size()]);

    return bytes;
  }

  /**
   * Expects eight colon-separated hex groups with no "::", so callers pass the string through
   * convertToPreferredForm first.
   */
  private static Byte[] getByteArrayFromIPV6String (String ipAddrString)
  {
    ArrayList bytesList = new ArrayList();
    Byte[] bytes = null;
    int colonOffset = -1; // Position of a nearest colon
    int endOffset = 0;
    String part;
    boolean result = true;
    int colonCounter = 0;
    int ipAddrLength = ipAddrString.length();
    int i = 0;

    while (colonOffset != ipAddrLength && i < 8)
    {
      endOffset = colonOffset + 1;
      colonOffset = ipAddrString.indexOf (":", endOffset);
      if (colonOffset == -1)
        colonOffset = ipAddrLength;

      if (colonOffset <= endOffset)
      {
        result = false;
        break;
      }

      part = ipAddrString.substring (endOffset, colonOffset);

      try
      {
        int i16bits = Integer.valueOf(part, 16).intValue();

        int b1 = i16bits & 0xFF;
        // Each group yields its high byte then its low byte, e.g. "2001" gives 0x20 then 0x01;
        // only the low 16 bits of the parsed value are used.
        int b0 = (i16bits & 0xFF00) >>> 8;

        if (b1 > 127)
        {
          b1 = (b1 - 256);
        }
        if (b0 > 127)
        {
          b0 = (b0 - 256);
        }

        Byte bb0 = new Byte((byte)b0);
        bytesList.add(bb0);

        Byte bb1 = new Byte((byte)b1);
        bytesList.add(bb1);
      }
      catch (NumberFormatException e)
      {
        sLogger.writeErrorMessage ("IPv6 Address Component is not a valid " +
            "number : " + part);
        sLogger.writeException (e);
        result = false;
        break;
      }
      i++;
    }

    if (result && (i != 8 || colonOffset != ipAddrLength))
    {
      result = false;
    }

    if (result)
      bytes = (Byte[])bytesList.toArray(new Byte[bytesList.size()]);

    return bytes;
  }

  public final static boolean isIPV6Address (String ipAddrString)
  {
    if (ApplicationUtils.isEmpty(ipAddrString))
      return false;

    // Expands "::" and any dotted IPv4 tail so the loop below always sees full groups; e.g. "::1"
    // becomes "0:0:0:0:0:0:0:1".
    String preferredForm = convertToPreferredForm(ipAddrString);
    int    colonOffset = -1;
    int    endOffset = 0;
    String part;
    boolean result = true;
    int     colonCounter = 0;
    int     ipAddrLength = preferredForm.length();
    int     i = 0;

    // Should be 8 parts
    while (colonOffset != ipAddrLength && i < 8)
    {
      endOffset = colonOffset + 1;
      colonOffset = preferredForm.indexOf (":", endOffset);
      if (colonOffset == -1)
        colonOffset = ipAddrLength;

      if (colonOffset <= endOffset)
      {
        result = false;
        break;
      }

      part = preferredForm.substring (endOffset, colonOffset);

      try
      {
        // Each group only has to parse as a hexadecimal int for the address to count as valid.
        Integer.valueOf(part, 16).intValue();
      }
      catch (NumberFormatException e)
      {
        sLogger.writeErrorMessage ("IPv6 Address Component is not a valid " +
            "number : " + part);
        sLogger.writeException (e);
        result = false;
        break;
      }
      i++;
    }

    if (result && (i != 8 || colonOffset != ipAddrLength))
    {
      result = false;
    }

    return result;
  }

  /**
   * Rewrites the address into eight explicit groups; the dotted tail is converted first, and the
   * "::" position found in the original stays valid because that tail lies after it.
   */
  private final static String convertToPreferredForm (String ipv6AddrString)
  {
    String result = ipv6AddrString;
    int doubleColonInd = ipv6AddrString.indexOf("::");
    int ipv4PartInd = ipv6AddrString.indexOf(".");

    if (ipv4PartInd != -1)
      result = convertIPV4FormToPreferredForm(result, ipv4PartInd);

    // A leading "::" gets a "0" prepended so a group precedes it; the expansion point then moves
    // one character right.
    if (doubleColonInd == 0)
    {
      result = expandDoubleColon("0" + result, doubleColonInd + 1);
      // A bare "::" would end on a colon after expansion, so a final zero group is appended.
      if (ipv6AddrString.length() == 2)
        result += "0";
    }
    else
    {
      if (doubleColonInd != -1)
      {
        result = expandDoubleColon(result, doubleColonInd);
      }
    }

    return result;
  }

  private final static String convertIPV4FormToPreferredForm (String ipv6AddrString, int ipv4PartInd)
  {
    String result = ipv6AddrString;

    int colonInd = ipv6AddrString.lastIndexOf(":");
    if (colonInd != -1)
    {
      Byte[] ipv4Bytes = getByteArrayFromIPV4String(ipv6AddrString.substring(colonInd + 1));
      if (!ApplicationUtils.isEmpty(ipv4Bytes))
      {
        if (ipv4Bytes.length == 4)
        {
          String leftHexPart = toHexString(ipv4Bytes[0].byteValue(), ipv4Bytes[1].byteValue());
          String rightHexPart = toHexString(ipv4Bytes[2].byteValue(), ipv4Bytes[3].byteValue());
          result = ipv6AddrString.substring(0, colonInd + 1) + leftHexPart + ":" + rightHexPart;
        }
      }
    }

    return result;
  }

  /**
   * Counts every colon in the string, then inserts 8 minus that many zero groups after the colon
   * at the given position.
   */
  private final static String expandDoubleColon(String ipv6AddrString, int doubleColoninxPos)
  {
    int colonCounter = 0;
    StringBuffer zeroString = new StringBuffer();
    int tempInd = 0;

    while (tempInd != -1)
    {
      tempInd = ipv6AddrString.indexOf(':', tempInd);
      if (tempInd != -1)
      {
        colonCounter++;
        tempInd++;
      }
    }

    // E.g. "1::2" has two colons, so six zero groups are inserted between them, giving
    // "1:0:0:0:0:0:0:2".
    for (int i = 0; i < (8 - colonCounter); i++)
    {
      zeroString.append("0");
      if (i != (8 - colonCounter - 1))
        zeroString.append(':');
    }

    return  ipv6AddrString.substring(0, doubleColoninxPos + 1)
      + zeroString.toString() + ipv6AddrString.substring(doubleColoninxPos + 1);
  }




  /**
   * Syntax is checked first, then InetAddress parses the literal into bytes; any exception counts
   * as not a mask.
   */
  public final static boolean isIPV6Mask (String ipv6AddressMask)
  {
    if (!isIPV6Address(ipv6AddressMask))
      return false;

    try
    {
      InetAddress inetMask = InetAddress.getByName(ipv6AddressMask);

      return isOneBitsContiguous(inetMask.getAddress());
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public final static boolean isIPV6Wildcard (String ipv6AddressWcard)
  {
    if (!isIPV6Address(ipv6AddressWcard))
      return false;

    try
    {
      InetAddress inetWcard = InetAddress.getByName(ipv6AddressWcard);

      byte[] byteAddr = inetWcard.getAddress();
      int byteLength = byteAddr.length;
      byte[] wildcard = new byte[byteLength];

      for (int i = 0; i < byteLength; i++)
      {
        // Inverting each byte lets the network-mask test accept wildcards whose 1-bits run from
        // the lowest bit.
        wildcard[i] = (byte)(~byteAddr[i]);
      }


      return isOneBitsContiguous(wildcard);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * True when the bytes hold one run of 1-bits from the top followed only by 0-bits.
   */
  private static boolean isOneBitsContiguous (byte[] bytes)
  {
    boolean result = true;
    int byteCounter = 0;
    int bitCounter = 0;
    int bytesLength = bytes.length;

    int bitMask = 0x80;
    byte testByte = 0;
    int testByteMask = 0x7F;

    boolean foundFirstZero = false;

    byteCounter = 0;
    while (!foundFirstZero && (byteCounter < bytesLength))
    {
      testByte = bytes[byteCounter];

      bitCounter = 0;
      while (bitCounter < 8)
      {
        // Shifts the byte left while its top bit is set, so the remaining bits move up into view.
        if ((testByte & bitMask) != 0x0)
        {
          testByte <<= 1;
          bitCounter++;
        }
        else
        {
          // At the first 0-bit, any 1 among the lower bits makes the mask non-contiguous; e.g.
          // 0xF4 fails, while 0xF0 passes.
          if ((testByte & testByteMask) != 0x0)
            return false;
          foundFirstZero = true;
          break;
        }
      }
      byteCounter++;
    }
    // Every byte after the one holding the first 0-bit must be zero.
    while (byteCounter < bytesLength)
    {
      if (bytes[byteCounter] != 0)
        return false;
      byteCounter++;
    }

    return result;
  }

  /**
   * Always yields two lowercase hex digits, e.g. 0x0A gives "0a".
   */
  private static String toHexString (byte b)
  {
    return Integer.toHexString((b >> 4) & 0x0F) + Integer.toHexString(b & 0x0F);
  }

  /**
   * Joins two bytes into one 16-bit group without leading zeros, e.g. 0x00,0x01 gives "1" and
   * 0x20,0x01 gives "2001".
   */
  private static String toHexString (byte b1, byte b2)
  {
    return Integer.toHexString((getIntFromByte(b1) << 8) + getIntFromByte(b2));
  }

  /**
   * Maps a signed byte to 0..255, e.g. -1 to 255.
   */
  private static int getIntFromByte (byte b)
  {
    int i = b;

    if (i < 0)
      i += 256;

    return i;
  }



  /**
   * Formats a non-negative BigInteger of up to 128 bits as eight uppercase hex groups with no "::"
   * compression.
   */
  private static String bigIntToIPV6Address (BigInteger bigInt)
  {
    byte bytes[] = bigInt.toByteArray();
    int bytesLength = bytes.length;
    int bytesIndex = 0;
    StringBuffer result = new StringBuffer();
    byte b0 = 0;
    byte b1 = 0;

    if (bytesLength > (MAX_IPV6_MASK_LENGTH / 8 + 1))
    {
      sLogger.writeErrorMessage ("Invalid input: " + bigInt + " has "
                                 + bytesLength + " bytes");
      return null;
    }

    // Seventeen bytes means toByteArray added a 0 sign byte because bit 127 is set, so that byte
    // is skipped.
    if (bytesLength == (MAX_IPV6_MASK_LENGTH / 8 + 1))
      bytesIndex = 1;

    // Fewer than sixteen bytes means leading zero groups; e.g. the value 1 has one byte, giving
    // seven "0:" groups before "1".
    if (bytesLength < (MAX_IPV6_MASK_LENGTH / 8))
    {
      int j = 8 - (bytesLength/2 + (bytesLength % 2));
      while (j > 0)
      {
        result.append("0:");
        j--;
      }
    }
    while (bytesIndex < bytesLength)
    {
      // With an odd byte count, the first byte is the low half of the first group so the rest pair
      // up evenly.
      if (bytesLength % 2 == 1 && bytesIndex == 0)
      {
        b0 = 0;
        b1 = bytes[bytesIndex++];
      }
      else
      {
        b0 = bytes[bytesIndex++];
        b1 = bytes[bytesIndex++];
      }

      result.append(toHexString (b0, b1)).append(":");
    }

    // Drops the trailing colon and uppercases the hex digits.
    return result.substring(0, result.length() - 1).toUpperCase();
  }

  public static final String bigIntToIPAddress (BigInteger bigInt, boolean isIPV6)
  {
     return isIPV6 ? bigIntToIPV6Address (bigInt) : bigIntToIPV4Address (bigInt);
  }

  public static final BigInteger ipAddressToBigInt (String ipAddressString, boolean isIPV6)
  {
    BigInteger b = null;
    int dotOffset = -1;
    Byte[] bytes = (isIPV6 ? getByteArrayFromIPV6String(convertToPreferredForm(ipAddressString)) : getByteArrayFromIPV4String(ipAddressString));

    if (bytes != null)
    {
      byte[] bigBytes = new byte[bytes.length + 1];

      bigBytes[0] = 0;
      for (int i = 0; i < bytes.length; i++)
        bigBytes[i+1] = bytes[i].byteValue();

      b = new BigInteger(bigBytes);

    }
    return b;
  }

  /**
   * Validates IP address mask
   *
   * @param ipAddressString  ip address - IPv4 or IPv6 - format with colons or dots
   * @param ipMaskString     mask - IPv4 or IPv6: dotted notation or prefix length
   * @param maskType         NETWORK or WILDCARD
   * @param overlap          CAN_OVERLAP to allow 10.0.0.0,0.0.255.255 that can overlap
   * @param universe         ALLOW_UNIVERSE to allow a universe mask
   * @param defaultRoute     ALLOW_DEFAULT to allow a pair of 0.0.0.0 address/mask
   */
  public static String validateIPAddressMask (String ipAddressString,
                                              String ipMaskString,
                                              Object maskType,
                                              Object overlap,
                                              Object universe,
                                              Object defaultRoute)
  {
    final boolean isIPV6;

    // The family is chosen from the address, and the mask is later parsed as the same family.
    if (isIPV4Address (ipAddressString))
    {
      isIPV6 = false;
    }
    else if (!isIPV6Address (ipAddressString))
      return "Invalid IP Address value";
    else
    {
      isIPV6 = true;
    }

    final int maxMaskLength = isIPV6 ? MAX_IPV6_MASK_LENGTH : MAX_IPV4_MASK_LENGTH;
    String prefLength = null;

    // Cannot be null here, since the address already passed the matching syntax check.
    BigInteger ipAddress = ipAddressToBigInt (ipAddressString, isIPV6);
    BigInteger ipMask;

    boolean isNetwork = (maskType == NETWORK);
    BigInteger zero = BigInteger.ZERO;

    // A prefix becomes a mask of that many leading 1-bits in a 32- or 128-bit field.
    if (isPossiblePrefixLength (ipMaskString))
    {
      int prefixLength = Integer.parseInt (ipMaskString);

      if ((prefixLength < 0) || (prefixLength > maxMaskLength))
        return isIPV6 ? "Invalid prefix length/mask:"
                            +" it must be between 0 and " + MAX_IPV6_MASK_LENGTH
                      : "Invalid prefix length/mask:"
                        +" it must be between 0 and " + MAX_IPV4_MASK_LENGTH;

      ipMask = maskLengthToBigInt (prefixLength, isIPV6);
      // Remembered only for prefix masks so checkOverlap shows the prefix in its message.
      prefLength = ipMaskString;
    }
    else
    {
      // It is not integer
      ipMask = ipAddressToBigInt (ipMaskString, isIPV6);
      // A mask that is neither an integer nor an address of the same family, e.g. an IPv6 mask for
      // an IPv4 address, is rejected here.
      if (ipMask == null)
        return "Invalid mask value";

      if (!isNetwork)
        ipMask = ipMask.not();
    }

    if (zero.equals(ipAddress))
    {
      if (zero.equals(ipMask))
        return (defaultRoute == ALLOW_DEFAULT)? null : "Default route is not allowed";
      return "Invalid IP: Universe IP is not allowed";
    }

    // The allowed mask for the universe IP depends on ALLOW_UNIVERSE flag
    if (zero.equals(ipMask))
      return (universe == ALLOW_UNIVERSE) ? null : "Invalid mask: Universe mask is not allowed";

    // A prefix mask skips the contiguity test and the CAN_OVERLAP shortcut and goes straight to
    // checkOverlap.
    if (!isPrefixLength (ipMaskString, isIPV6))
    {
      // Need to check a mask
      if (!isIPAddressContiguous (ipMask, isIPV6))
        return isNetwork ? "Invalid mask: it must be contiguous"
                           : "Invalid wildcard: it must be contiguous";
      // CAN_OVERLAP accepts a contiguous mask without checking the address for host bits.
      if (overlap == CAN_OVERLAP)
        // The caller does not care of overlapping workaround
        return null;
      // Proceed into other validations with a network mask
      if (!isNetwork)
        ipMask = ipMask.not();
    }

    // A wildcard was inverted back just above, so andNot clears its bits; e.g. 2001:db8::1 with
    // prefix 64 is reported as more specific than 2001:DB8:0:0:0:0:0:0.
    return checkOverlap(ipAddress, ipMask, isNetwork, isIPV6, prefLength);
  }

  /**
   * Builds a binary string of n ones then zeros across the family width; e.g. 24 for IPv4 gives
   * 0xFFFFFF00, and 0 gives zero.
   */
  private static final BigInteger maskLengthToBigInt (int maskLength, boolean isIPV6)
  {
    int maxMaskLength = isIPV6 ? MAX_IPV6_MASK_LENGTH : MAX_IPV4_MASK_LENGTH;
    StringBuffer maskBinStr = new StringBuffer();

    for (int i = 0; i < maxMaskLength; i++)
    {
      if (i < maskLength)
        maskBinStr = maskBinStr.append("1");
      else
        maskBinStr = maskBinStr.append("0");
    }
    return (new BigInteger (maskBinStr.toString(), 2));
  }

  /**
   * Returns 32 or 128, the same bounds used for prefix validation.
   */
  public final static int getMaxMaskLength (boolean isIPV6)
  {
    return isIPV6 ? MAX_IPV6_MASK_LENGTH : MAX_IPV4_MASK_LENGTH;
  }
}
