/*
 * Holds a SupplierAdmin reference for out or inout arguments, reading, writing and typing it
 * through SupplierAdminHelper.
 */
package org.omg.CosNotifyChannelAdmin;

final public class SupplierAdminHolder implements org.omg.CORBA.portable.Streamable
{
	public SupplierAdmin value = null;

	public SupplierAdminHolder()
	{
	}
	;

	public SupplierAdminHolder(SupplierAdmin initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = SupplierAdminHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		SupplierAdminHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return SupplierAdminHelper.type();
	}

} //class SupplierAdminHolder
