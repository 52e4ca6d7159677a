package Zenrenor;

import org.omg.CORBA.portable.IDLEntity;

/** 
 * Local interface for XMLAgent.
 */
public interface XMLAgent extends XMLAgentOperations,
    org.omg.CORBA.Object,
    IDLEntity
{
}
