package org.omg.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/** 
 * State holder class for the ProxyPushSupplier interface. 
 *  
 * The state holder class for type ProxyPushSupplier is a final class. 
 * Instances of the state holder class act as holders for 
 * <code>inout</code> and <code>out</code> parameters of type 
 * ProxyPushSupplier.
 *  
 * @see ProxyPushSupplierHelper
 */
public final class ProxyPushSupplierHolder implements Streamable {

  /**
   * The ProxyPushSupplier object being held. 
   */
  public ProxyPushSupplier value = null;

  /**
   * Leaves value null until a call fills it, as happens for an out parameter before its result is
   * read.
   */
  public ProxyPushSupplierHolder () {}

  public ProxyPushSupplierHolder (ProxyPushSupplier initialValue) {
    value = initialValue;
  }

  /**
   * Overwrites value with the reference read from the stream, dropping whatever it held before.
   */
  public void _read(InputStream input) {
    value = ProxyPushSupplierHelper.read(input);
  }

  public void _write(OutputStream output) {
    ProxyPushSupplierHelper.write(output, value);
  }

  public TypeCode _type() {
    return ProxyPushSupplierHelper.type();
  }

}
