package com.cisco.hfr.mgbl.model;

import de.welvalor.jta.CliSessionFactory;
import de.welvalor.jta.HostUnreachableException;
import de.welvalor.jta.ICliSession;

import java.util.HashMap;

/**
 * The model named "CliSessionModel": opens CLI sessions to a network element through the
 * terminal library's session factory.
 */
public class CliSessionModel implements ICliSessionModel2
{
    private IModelManager mModelManager;

    public CliSessionModel(IModelManager modelManager)
    {
        mModelManager = modelManager;
    }

    public IModelManager getModelManager()
    {
        return mModelManager;
    }

    public void destroy()
    {
    }

    /**
     * The type selects the protocol: 2 telnet, 1 SSHv1, 0 SSHv2.
     */
    public ICliSession getCliSession(IConnectionParams connectionParams, HashMap options, int type)
        throws HostUnreachableException
    {
        return CliSessionFactory.getCliSession(connectionParams, options, type);
    }

    /**
     * Opens a session of any type the host answers (telnet, else SSH) with the login options; a
     * timeout above 0 becomes the session timeout (ms).
     */
    public ICliSession getCliSession(String host, String userName, String password, HashMap options,
                                     int timeout) throws HostUnreachableException
    {
        ICliSession session = CliSessionFactory.getCliSession(host, userName, password, options, -1);
        if (timeout > 0)
        {
            session.setSessionTimeout(timeout);
        }
        return session;
    }

    public ICliSession createSerialSession(String serialDeviceName, String userName, String password,
                                           HashMap options) throws HostUnreachableException
    {
        return CliSessionFactory.createSerialSession(serialDeviceName, userName, password, options);
    }
}
