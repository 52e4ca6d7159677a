/*
 * Converts between metadata type names, numeric type codes and typed values. A static block fills
 * a name-to-code table and then inverts it, so getDataType and getTypeString look up in opposite
 * directions. createTypedValue turns a raw String into a Java or model object chosen by that code,
 * and rounds decimal text for integer codes. The remaining helpers test for null or empty values,
 * convert a list to an array and cut a path-like name at its fourth slash.
 */
package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.HexInteger;
import com.cisco.hfr.mgbl.model.InterfaceName;
import com.cisco.hfr.mgbl.model.NodeID;
import com.cisco.hfr.mgbl.model.RangeEnum;
import com.cisco.hfr.mgbl.model.ValueNodeID;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

//---------------------------------------------------------------------------

/**
 * Helpful utility methods.
 *
 */
public final class MetadataUtils
{
  /**
   * Keys are type names and values are boxed Short codes, grouped in ranges (0–18, 66, 80–86,
   * 100–110, 201–207, 1000–1004); every code here is distinct.
   */
  private static final HashMap mTypes = new HashMap();
  /**
   * Reverse of mTypes, from code to name; it is filled only after all the puts, so it must stay at
   * the end of the static block.
   */
  private static final HashMap mStringTypes;

  static
  {
    mTypes.put("String",              new Short((short) 0));
    mTypes.put("Char",                new Short((short) 1));
    mTypes.put("Byte",                new Short((short) 2));
    mTypes.put("UnsignedByte",        new Short((short) 3));
    mTypes.put("Short",               new Short((short) 4));
    mTypes.put("UnsignedShort",       new Short((short) 5));
    mTypes.put("Int",                 new Short((short) 6));
    mTypes.put("UnsignedInt",         new Short((short) 7));
    mTypes.put("Long",                new Short((short) 8));
    mTypes.put("UnsignedLong",        new Short((short) 9));
    mTypes.put("Float",               new Short((short) 10));
    mTypes.put("Double",              new Short((short) 11));
    mTypes.put("Boolean",             new Short((short) 12));
    mTypes.put("Time",                new Short((short) 13));
    mTypes.put("TimePeriod",          new Short((short) 14));
    mTypes.put("Param",               new Short((short) 15));
    mTypes.put("Word",                new Short((short) 16));
    mTypes.put("ACL",                 new Short((short) 17));
    mTypes.put("RouteMap",            new Short((short) 18));
    mTypes.put("IPV4Address",         new Short((short) 100));
    mTypes.put("IPV4Mask",            new Short((short) 101));
    mTypes.put("IPV4Wildcard",        new Short((short) 102));
    mTypes.put("PrefixLength",        new Short((short) 103));
    mTypes.put("MACAddress",          new Short((short) 104));
    mTypes.put("IPAddressPrefix",     new Short((short) 1001));
    mTypes.put("IPAddress",           new Short((short) 110));
    mTypes.put("IPV6Address",         new Short((short) 105));
    mTypes.put("IPV6Mask",            new Short((short) 106));
    mTypes.put("IPV6Wildcard",        new Short((short) 107));
    mTypes.put("RangeEnum",           new Short((short) 108));
    mTypes.put("NodeID",              new Short((short) 1000));
    mTypes.put("ValueNodeID",         new Short((short) 1004));
    mTypes.put("ProprietaryPassword", new Short((short) 1002));
    mTypes.put("MD5Password",         new Short((short) 1003));
    mTypes.put("HexInteger",          new Short((short) 66));

    mTypes.put("Interface",           new Short((short) 80));
    mTypes.put("Loopback",            new Short((short) 81));
    mTypes.put("Tunnel",              new Short((short) 82));
    mTypes.put("TETunnel",            new Short((short) 85));
    mTypes.put("IPV4AddressInterfaceName", new Short((short) 83));
    mTypes.put("IPV4AddressLoopback",      new Short((short) 84));

    mTypes.put("CompositeRatio", new Short((short) 86));

    mTypes.put("RackID",              new Short((short) 201));
    mTypes.put("SlotID",              new Short((short) 202));
    mTypes.put("AlphaSlotID",         new Short((short) 206));
    mTypes.put("InstanceID",          new Short((short) 203));
    mTypes.put("AlphaInstanceID",     new Short((short) 207));
    mTypes.put("InterfaceName",       new Short((short) 204));
    mTypes.put("EntityID",            new Short((short) 205));

    mStringTypes = new HashMap();
    // Because no two names share a code, no entry is overwritten, so getTypeString finds a name
    // for every code in mTypes.
    for (Object key : mTypes.keySet())
      mStringTypes.put(mTypes.get(key),key);
  }

  //*************************************************************************
  /**
   * Checks that both values are equal; a null first value counts as equal.
   */
  public static final boolean isEqual(
    Object value1,
    Object value2) {
    return (value1 == null ? true : value1.equals(value2));
  }

  //*************************************************************************
  /**
   * Returns true if the object is null or equal to the empty string.
   */
  public static final boolean isEmpty(Object value) {
    // value is non-null when isEqual is reached, so this is value.equals(""): an empty String
    // counts, but an empty StringBuilder or other non-String does not.
    return (value == null || isEqual(value, ""));
  }

  //*************************************************************************
  /**
   * Returns true if the passed array is null or has a length of 0.
   */
  public static final boolean isEmpty(Object[] list)
  {
    return (list == null || list.length <= 0);
  }

  //*************************************************************************
  /**
   * Checks that the string representations are equal; a null first value counts as equal.
   */
  public static final boolean isStringEquivalentEqual(
    Object value1,
    Object value2) {
      if(value1 == null)
        return true;

      // value2 must be non-null whenever value1 is, since its toString is called; for example,
      // Integer 5 and String "5" compare equal.
      return (value1.toString().equals(value2.toString()));
  }

  //*************************************************************************
  /**
   * Gets the data type for the string representation of the data type.
   */
  public static final short getDataType(String type)
  {
    // A null or unknown name finds no entry and falls back to 0, the String code; for example,
    // "Int" gives 6 and "Foo" gives 0.
    Short shortType = (Short)mTypes.get(type);
    short data_type = 0; // String
    if(shortType != null)
      data_type = shortType.shortValue();
    return data_type;
  }

  //*************************************************************************
  /**
   * Gets a string representation of the data type.
   */
  public static final String getTypeString(short dataType)
  {
    // Short equality is by value, so a freshly boxed code finds its key; a code absent from
    // mTypes, such as 19, yields null.
    return (String)mStringTypes.get(new Short(dataType));
  }

  //*************************************************************************
  /**
   * Converts a list of strings to an array of strings.
   */
  public static final String[] getStringFromList(ArrayList list)
  {
    // The array is sized exactly, so toArray fills and returns that same array; a non-String
    // element throws ArrayStoreException.
    String[] values = new String[list.size()];
    return (String[])list.toArray(values);
  }

  //*************************************************************************
  /**
   * Rounds a decimal number to the closest whole number.
   */
  private static final String stripDecimal(String value)
  {
    String val = value;
    // Only text containing a dot is parsed as a double and rounded with Math.round, half up: "2.5"
    // gives "3", "-2.5" gives "-2", and "7" passes through untouched.
    if(value.indexOf('.') != -1)
    {
      Double d = new Double(value);
      val = new Long(Math.round(d.doubleValue())).toString();
    }
    return val;
  }

  //*************************************************************************
  /**
   * Creates a typed object from the incoming String.
   */
  public static final Object createTypedValue(String value, short dataType)
  {
    // Null and the empty String both return null before any parsing.
    if(MetadataUtils.isEmpty(value)) {
     return null;
    }

    // Each unsigned code shares the branch of the next wider signed type so its whole range fits;
    // for example, UnsignedByte 255 becomes a Short. Integer parses throw NumberFormatException
    // when out of range, as "300" does for Byte. Example: "3.6" with code 6 is rounded to "4" and
    // returns Integer 4.
    switch (dataType) {
      case 2 : { // Byte
        return new Byte(stripDecimal(value));
      }
      case 3 : // UnsignedByte
      case 4 : { // Short
        return new Short(stripDecimal(value));
      }
      case 5 : // UnsignedShort
      case 6 : { // Int
        return new Integer(stripDecimal(value));
      }
      case 7 : // UnsignedInt
      case 8 : { // Long
        return new Long(stripDecimal(value));
      }
      case 9 : { // UnsignedLong
        return new BigInteger(stripDecimal(value));
      }
      case 10 : { // Float
        // Float and Double skip stripDecimal and keep their fractional part.
        return new Float(value);
      }
      case 11 : { // Double
        return new Double(value);
      }
      case 12 : { // Boolean
        // Gives true only for "true" in any letter case; any other text gives false rather than an
        // error.
        return new Boolean(value);
      }
      case 66 : { // HexInteger
         return new HexInteger(stripDecimal(value));
       }
      case 1000 : { // NodeID
        return new NodeID(value);
      }
      case 1004 : { // ValueNodeID
        return new ValueNodeID(value);
      }
      case 108 : { // RangeEnum
        return new RangeEnum(value);
      }
      case 204 :{ // InterfaceName
    	  return new InterfaceName(value);
      }
    }

    // Codes with no case, including 0 (String), 13 (Time), 80 (Interface) and unknown codes,
    // return the input String unchanged.
    return value;
  }

  //*************************************************************************
  /**
   * Gets the meta record in string format.
   */
  public static String getMetaRecordName(String metaName) {
    // Copies characters until the fourth slash: "/a/b/c/d/e" gives "/a/b/c", and a name with three
    // or fewer slashes is returned whole; a null name throws NullPointerException.
    int slashCount = 0;
    StringBuffer metaRecordName = new StringBuffer();
    for (int i = 0; i < metaName.length(); i++) {
      if (metaName.charAt(i) == '/') {
        slashCount++;
      }
      // a record name holds at most 3 slashes
      if (slashCount > 3) {
        break;
      }
      metaRecordName.append(metaName.charAt(i));
    }
    return metaRecordName.toString();
  }

}

//---------------------------------------------------------------------------
