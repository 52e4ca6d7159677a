/*
 * Combines the push supplier proxy operations with its two parent interfaces.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CosNotifyComm.PushSupplier;

public interface ProxyPushSupplier extends ProxyPushSupplierOperations,ProxySupplier,PushSupplier
{
}
