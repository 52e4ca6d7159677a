/*
 * Enum class for the eight proxy kinds, push or pull crossed with any, structured, sequence and
 * typed. Each constant has a public int code and one shared instance. The constructor records each
 * instance in a static table indexed by code, and `from_int` uses that table to turn a code back
 * into the instance.
 */
package org.omg.CosNotifyChannelAdmin;

/**
 *	Generated from IDL enum "ProxyType"
 *
*/

public class ProxyType
	implements org.omg.CORBA.portable.IDLEntity
{
	/* array of all enum values */
	private static int __size = 8;
	/**
	 * Declared before the constants, so it already exists when their constructors store themselves
	 * into it; slot i holds the instance whose code is i.
	 */
	private static ProxyType[] __array = new ProxyType[__size];

	/* constants */

	public static final int _PUSH_ANY = 0;

	public static final ProxyType PUSH_ANY = new ProxyType(_PUSH_ANY);

	public static final int _PULL_ANY = 1;

	public static final ProxyType PULL_ANY = new ProxyType(_PULL_ANY);

	public static final int _PUSH_STRUCTURED = 2;

	public static final ProxyType PUSH_STRUCTURED = new ProxyType(_PUSH_STRUCTURED);

	public static final int _PULL_STRUCTURED = 3;

	public static final ProxyType PULL_STRUCTURED = new ProxyType(_PULL_STRUCTURED);

	public static final int _PUSH_SEQUENCE = 4;

	public static final ProxyType PUSH_SEQUENCE = new ProxyType(_PUSH_SEQUENCE);

	public static final int _PULL_SEQUENCE = 5;

	public static final ProxyType PULL_SEQUENCE = new ProxyType(_PULL_SEQUENCE);

	public static final int _PUSH_TYPED = 6;

	public static final ProxyType PUSH_TYPED = new ProxyType(_PUSH_TYPED);

	public static final int _PULL_TYPED = 7;

	public static final ProxyType PULL_TYPED = new ProxyType(_PULL_TYPED);

	/* accessor for IDL enum value */
	public int value()
	{
		return __value;
	}

	/**
	 * For example, `from_int(3)` returns PULL_STRUCTURED, while -1 or 8 fails the range check and
	 * throws BAD_PARAM.
	 */
	public static ProxyType from_int(int value)
	{
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM();
	}

	/* constructor */
	protected ProxyType(int value)
	{
		__value = value;
		// Registration lets `from_int` return the same instance for a code, so instances can be
		// compared with ==.
		__array[__value] = this;
	}

	/* stored IDL enum value */
	private int __value;
}
