package org.omg.CosNotification;

//    A structure containing the name of an administrative property together with its desired setting.
//    Fields
//    name                    The PropertyName of a new administrative property setting.
//    value                   The corresponding PropertyValue for the named property.
//    A structure containing a property
//    Fields
//    name:                   A string representing a property
//    value:                  A any containing the value

public final class Property implements org.omg.CORBA.portable.IDLEntity
{
    public String name = null;
    /**
     * An Any carries its own TypeCode, so a property value may be of any IDL type.
     */
    public org.omg.CORBA.Any value = null;
    public Property()
    {
    }
    
    /**
     * Stores both references as given; the Any is not copied.
     */
    public Property(String _name, org.omg.CORBA.Any _value)
    {
        name = _name;
        value = _value;
    }
    
}
