package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/** 
 * State holder class for the ProxySupplier interface.
 *  
 * The state holder class for type ProxySupplier is a final class. 
 * Instances of the state holder class act as holders for 
 * <code>inout</code> and <code>out</code> parameters of type 
 * ProxySupplier.
 *  
 * @see ProxySupplierHelper
 */
public final class ProxySupplierHolder implements Streamable {

  /**
   * The ProxySupplier object being held. 
   */
  public ProxySupplier value = null;

  /**
   * Leaves value null until a call fills it, as for an out parameter.
   */
  public ProxySupplierHolder () {}

  public ProxySupplierHolder (ProxySupplier initialValue) {
    value = initialValue;
  }

  /**
   * The reference goes through the helper's narrow. A null reference gives null, and one of
   * another type raises BAD_PARAM.
   */
  public void _read(InputStream input) {
    value = ProxySupplierHelper.read(input);
  }

  public void _write(OutputStream output) {
    ProxySupplierHelper.write(output, value);
  }

  public TypeCode _type() {
    return ProxySupplierHelper.type();
  }

}
