package org.omg.CosNotification;

//    A struct type that combines a named property with a range of supported values.
//    Fields
//    name                The PropertyName for a supported property on the channel.
//    range               The range of property values supported, for the named property, 
//                        over this channel.
//    A structure containing a property together with its available range

public final class NamedPropertyRange implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Both fields stay null when the no-argument constructor is used.
     */
    public String name = null;
    public PropertyRange range = null;
    public NamedPropertyRange()
    {
    }
    
    /**
     * Stores the given references as they are; the range object is not copied.
     */
    public NamedPropertyRange(String _name, PropertyRange _range)
    {
        name = _name;
        range = _range;
    }
    
}
