package Zenrenor;

/* 
 * Helper class for XMLAgent.
 */
public class XMLAgentHelper
{
    /**
     * Inserts XMLAgent into the given Any.
     *
     * @param        any - the any with which the object has to be inserted
     * @param        obj    - the object to be inserted 
     */
    public static void insert (org.omg.CORBA.Any any, Zenrenor.XMLAgent obj)
    {
	// The Any is tagged with this interface's TypeCode, which is the TypeCode that extract later
	// checks against.
	any.insert_Object(obj, type());
    }
    
    /**
     * Extracts XMLAgent from the Any.
     *
     * @param        any the Any containing the object
     * @return        the object contained in the Any
     */
    public static Zenrenor.XMLAgent extract (org.omg.CORBA.Any any)
    {
	// An Any holding any other type is rejected as MARSHAL before anything is taken out of it.
	if (!any.type().equal(type())) {
            throw new org.omg.CORBA.MARSHAL();
        }
	    
	// narrow throws BAD_PARAM when the held reference does not support the repository id. That is
	// rethrown as MARSHAL, so callers see one exception type for every unusable Any.
	try {
            return Zenrenor.XMLAgentHelper.narrow(any.extract_Object());
        }
	catch (final org.omg.CORBA.BAD_PARAM e) {
             throw new org.omg.CORBA.MARSHAL();
        }
    }
    
    private static org.omg.CORBA.TypeCode _tc = null;
    
    /**
     * Returns the TypeCode of the interface.
     *
     * @return        the TypeCode
     */
    public static org.omg.CORBA.TypeCode type ()
    {
        // The TypeCode is built on first use with the singleton ORB and cached. Later calls return
        // the same instance.
        if (_tc == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _tc = orb.create_interface_tc(Zenrenor.XMLAgentHelper.id(), "XMLAgent");
        }
        
        return _tc;
    }
    
    /**
     * Returns the IDL name.
     *
     * @return        the IDL name
     */
    public static String id ()
    {
        return _id;
    }
    
    /**
     * This id must equal the entries in the stub and servant id lists, because narrow's _is_a
     * check and the TypeCode both use it.
     */
    private static final String _id = "IDL:Zenrenor/XMLAgent:1.0";
    
    /**
     * Reads XMLAgent from stream.
     * @param        istream the stream to read the object from
     * @return        the object read from the stream
     */
    public static Zenrenor.XMLAgent read (final org.omg.CORBA.portable.InputStream istream)
    {
        // Passing the stub class lets the ORB build an _XMLAgentStub for a remote reference, which
        // is what makes the cast hold.
        return(Zenrenor.XMLAgent)istream.read_Object(_XMLAgentStub.class);
    }
    
    /**
     * Writes XMLAgent into the stream.
     * @param        ostream the stream to write into
     * @param        value the object to write
     */
    public static void write (final org.omg.CORBA.portable.OutputStream ostream,
                              final Zenrenor.XMLAgent value)
    {
        // The cast requires every XMLAgent passed in to be an ObjectImpl, as _XMLAgentStub is.
        ostream.write_Object((org.omg.CORBA.portable.ObjectImpl) value);
    }
    
    /**
     * Narrows the generic CORBA object reference to XMLAgent
     *
     * @param        obj - the generic CORBA object reference with which
     *                this narrow method is called
     * @return        the specific object being narrowed
     */
    public static Zenrenor.XMLAgent narrow (final org.omg.CORBA.Object obj)
    {
        // Checks run in this order. Null passes through. An already typed reference is returned
        // without a remote call. Otherwise _is_a may cost a round trip, and a false answer gives
        // BAD_PARAM.
        if (obj == null) {
            return null;
        } else if (obj instanceof Zenrenor.XMLAgent) {
            return (Zenrenor.XMLAgent)obj;
        } else if (!obj._is_a(id())) {
            throw new org.omg.CORBA.BAD_PARAM();
        } else {
            // The new stub shares obj's delegate, so both address the same target object.
            final _XMLAgentStub stub = new _XMLAgentStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            
            return stub;
        }
    }
    
    /**
     * Unchecked narrow the generic CORBA object reference to XMLAgent
     * 
     * @param        obj - the generic CORBA object reference with which
     *                this unchecked_narrow method is called
     * @return        the specific object being narrowed
     */
    public static Zenrenor.XMLAgent unchecked_narrow (final org.omg.CORBA.Object obj)
    {
        // _is_a is skipped here, so a reference of another type only fails once an operation is
        // called on it.
        if (obj == null) {
            return null;
        } else if (obj instanceof Zenrenor.XMLAgent) {
            return (Zenrenor.XMLAgent)obj;
        } else {
            final _XMLAgentStub stub = new _XMLAgentStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            
        return stub;
        }
    }
    
}
