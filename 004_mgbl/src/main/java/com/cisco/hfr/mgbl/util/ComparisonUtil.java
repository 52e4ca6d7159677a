/*
 * Static three-way comparisons. The primitive overloads return -1, 0 or 1, and the boxed numbers
 * delegate to compareTo. Byte, int and String arrays are ordered element by element, and when one
 * array is a prefix of the other, the shorter comes first.
 */
package com.cisco.hfr.mgbl.util;

/**
 * The Util class for comparison of objects.
 */

public class ComparisonUtil
{
  /**
   * Private so the class is used only through its static methods.
   */
  private ComparisonUtil()
  {

  }
  
  public static int compare(boolean x, boolean y)
  {
    // false orders before true: compare(false, true) sees y true and returns -1.
    return (x == y ? 0 : (y ? -1 : 1));
  }
  public static int compare(byte x, byte y)
  {
    return (x < y ? -1 : (x > y ? 1 : 0));
  }

  public static int compare(int x, int y)
  {
    return (x < y ? -1 : (x > y ? 1 : 0));
  }

  public static int compare(long x, long y)
  {
    return (x < y ? -1 : (x > y ? 1 : 0));
  }

  public static int compare(float x, float y)
  {
    // If either value is NaN, both tests fail and 0 is returned, while the boxed Float and Double
    // overloads use compareTo, which orders NaN differently.
    return (x < y ? -1 : (x > y ? 1 : 0));
  }

  public static int compare(double x, double y)
  {
    return (x < y ? -1 : (x > y ? 1 : 0));
  }

  public static int compare(Integer x, Integer y)
  {
    return x.compareTo(y);
  }

  public static int compare(Float x, Float y)
  {
    return x.compareTo(y);
  }

  public static int compare(Double x, Double y)
  {
    return x.compareTo(y);
  }

  public static int compare(byte[] x,byte[] y)
  {
    // A null array sorts before any non-null one, and two nulls compare equal.
    if (x == null && y == null) return 0;
    if (x == null) return -1;
    if (y == null) return 1;

    int len = Math.min(x.length, y.length);
    int dif = 0;
    for (int i = 0; i < len; i++)
    {
      int compare = compare(x[i], y[i]);
      if (compare != 0)
      {
        dif = compare;
        return dif;
      }
    }
    // Reached only when all shared positions match: {1,2} against {1,2,3} gives compare(2,3) = -1.
    return compare(x.length, y.length);
  }

  public static int compare(int[] x,int[] y)
  {
    if (x == null && y == null) return 0;
    if (x == null) return -1;
    if (y == null) return 1;

    int len = Math.min(x.length, y.length);
    int dif = 0;
    for (int i = 0; i < len; i++)
    {
      int compare = compare(x[i], y[i]);
      if(compare != 0)
      {
        dif = compare;
        return dif;
      }
    }
    return compare(x.length, y.length);
  }

  public static int compare(String[] x,String[] y)
  {
    int len = Math.min(x.length, y.length);
    int dif = 0;
    for (int i = 0 ; i < len; i++)
    {
      // Returns the raw String.compareTo difference, which can be any int rather than only -1 or
      // 1.
      dif = x[i].compareTo(y[i]);
      if (dif != 0)
      {
        return dif;
      }
    }
    return compare(x.length, y.length);
  }
}
