package org.omg.CosNotifyChannelAdmin;

public class InterFilterGroupOperator
	implements org.omg.CORBA.portable.IDLEntity
{

  /**
 * * Defines the possible values for InterFilterGroupOperator which can
 * * combine Filter Objects.
 * *
 * * "AND_OP" Indicates that InterFilterGroupOperator has a value of
 * * "AND_OP".
 * *
 * * "OR_OP" Indicates that InterFilterGroupOperator has a value of
 * * "OR_OP".
 * */
  private         int __value;
  /**
   * __size and __array must stay declared above the constants. Each constant's constructor stores
   * itself in __array during class initialization.
   */
  private static int __size = 2;
  private static InterFilterGroupOperator[] __array = new InterFilterGroupOperator [__size];

  public static final int _AND_OP = 0;
  public static final InterFilterGroupOperator AND_OP = new InterFilterGroupOperator(_AND_OP);
  public static final int _OR_OP = 1;
  public static final InterFilterGroupOperator OR_OP = new InterFilterGroupOperator(_OR_OP);

  public int value ()
  {
    return __value;
  }

  public static InterFilterGroupOperator from_int (int value)
  {
    // from_int(1) returns OR_OP. Passing 2 or -1 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected InterFilterGroupOperator (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class InterFilterGroupOperator
