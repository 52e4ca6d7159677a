/*
 * Notification event channel type joining its own operations with QoS, admin-property and plain
 * event channel interfaces.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CosNotification.AdminPropertiesAdmin;
import org.omg.CosNotification.QoSAdmin;

public interface EventChannel
    extends EventChannelOperations, QoSAdmin, AdminPropertiesAdmin, org.omg.CosEventChannelAdmin.EventChannel
{
}
