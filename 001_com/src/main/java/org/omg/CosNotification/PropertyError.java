package org.omg.CosNotification;

//    A structure containing a property together with a QoSError_code.
//    Fields
//    code                    One of the standard QoSError_code values.
//    name                    PropertyName that this error refers to.
//    available_range         If applicable, the allowable range of values for the named property.
//    Structure containing information and codes for a Quality of service 
//    error

public final class PropertyError implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * All three fields stay null when the no-argument constructor is used.
     */
    public QoSError_code code = null;
    public String name = null;
    public PropertyRange available_range = null;
    public PropertyError()
    {
    }
    
    /**
     * The arguments follow the field order code, name, available_range.
     */
    public PropertyError(QoSError_code _code, String _name, PropertyRange _available_range)
    {
        code = _code;
        name = _name;
        available_range = _available_range;
    }
    
}
