/*
 * Plain data for a fixed event header, an event type and an event name, both null until they are
 * assigned.
 */
package org.omg.CosNotification;

public final class FixedEventHeader implements org.omg.CORBA.portable.IDLEntity
{
    public EventType event_type = null;
    public String event_name = null;
    public FixedEventHeader()
    {
    }
    
    public FixedEventHeader(EventType _event_type, String _event_name)
    {
        event_type = _event_type;
        event_name = _event_name;
    }
    
}
