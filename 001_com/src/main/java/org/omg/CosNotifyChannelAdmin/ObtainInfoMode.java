package org.omg.CosNotifyChannelAdmin;

public class ObtainInfoMode
	implements org.omg.CORBA.portable.IDLEntity
{

  /**
 * * Defines the possible values for ObtainInfoMode.
 * *
 * * "ALL_NOW_UPDATES_OFF" Indicates that ObtainInfoMode has a value of
 * * "ALL_NOW_UPDATES_OFF".
 * *
 * * "ALL_NOW_UPDATES_ON" Indicates that ObtainInfoMode has a value of
 * * "ALL_NOW_UPDATES_ON".
 * *
 * * "NONE_NOW_UPDATES_OFF" Indicates that ObtainInfoMode has a value
 * * of "NONE_NOW_UPDATES_OFF".
 * *
 * * "NONE_NOW_UPDATES_ON" Indicates that ObtainInfoMode has a value of
 * * "NONE_NOW_UPDATES_ON".
 * */
  private         int __value;
  /**
   * Count of modes, so from_int accepts 0 to 3. Adding a mode means raising this count and
   * extending the enum TypeCode names in ObtainInfoModeHelper.
   */
  private static int __size = 4;
  private static ObtainInfoMode[] __array = new ObtainInfoMode [__size];

  public static final int _ALL_NOW_UPDATES_OFF = 0;
  public static final ObtainInfoMode ALL_NOW_UPDATES_OFF = new ObtainInfoMode(_ALL_NOW_UPDATES_OFF);
  public static final int _ALL_NOW_UPDATES_ON = 1;
  public static final ObtainInfoMode ALL_NOW_UPDATES_ON = new ObtainInfoMode(_ALL_NOW_UPDATES_ON);
  public static final int _NONE_NOW_UPDATES_OFF = 2;
  public static final ObtainInfoMode NONE_NOW_UPDATES_OFF = new ObtainInfoMode(_NONE_NOW_UPDATES_OFF);
  public static final int _NONE_NOW_UPDATES_ON = 3;
  public static final ObtainInfoMode NONE_NOW_UPDATES_ON = new ObtainInfoMode(_NONE_NOW_UPDATES_ON);

  public int value ()
  {
    return __value;
  }

  public static ObtainInfoMode from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  /**
   * Registers the instance at __array[value]. A value outside 0 to __size-1 throws
   * ArrayIndexOutOfBoundsException, and a repeated value replaces the earlier entry.
   */
  protected ObtainInfoMode (int value)
  {
    __value = value;
    __array[__value] = this;
  }
} // class ObtainInfoMode
