package Zenrenor;

/**
 * This class is used for INOUT/OUT methods.
 */
public final class XMLAgentHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Carries the reference for out and inout parameters. It stays null until the constructor or
   * _read sets it.
   */
  public Zenrenor.XMLAgent value;
  
    /**
     * Constructs an empty holder. Value will be set by ORB.
     */
    public XMLAgentHolder ()
    {
    }
    
    /**
     * Constructs holder. Value will be set by ORB,
     * but for our internal use we will set value in constructor
     *
     * @param        value - the value
     */
    public XMLAgentHolder (final Zenrenor.XMLAgent value)
    {
        this.value = value;
    }
    
    /**
     * _read and _write go through the helper so the holder marshals exactly as the helper does.
     */
    public void _read (final org.omg.CORBA.portable.InputStream istream) {
       this.value = Zenrenor.XMLAgentHelper.read(istream);
    }
    
    public void _write (final org.omg.CORBA.portable.OutputStream ostream) {
       Zenrenor.XMLAgentHelper.write(ostream, this.value);
    }
    
    public org.omg.CORBA.TypeCode _type () { 
       return Zenrenor.XMLAgentHelper.type();
    }    
}
