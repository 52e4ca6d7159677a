/*
 * Holds password text with a flag marking it encrypted; both are fixed at construction, and the
 * one-argument form defaults to unencrypted. A non-empty password equals another password only
 * when text and flag both match. An empty password instead equals whatever
 * ApplicationUtils.isEmpty reports as empty. The hash uses only the text, so equal passwords
 * always hash alike.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.io.Serializable;

public abstract class AbstractPassword implements IComplexType, Serializable
{
    private String mPassword = null;
    private boolean mEncrypted;

    public AbstractPassword(String pass, boolean encrypted)
    {
        mPassword = pass;
        mEncrypted = encrypted;
    }

    public AbstractPassword(String pass)
    {
        this(pass, false);
    }

    public String getPassword()
    {
        return mPassword;
    }

    public boolean isEncrypted()
    {
        return mEncrypted;
    }

    public String toString()
    {
        return mPassword + "/" + mEncrypted;
    }

    public boolean equals(Object obj)
    {
        boolean result = false;

        if (ApplicationUtils.isEmpty(mPassword))
        {
            // The other object need not be a password here; only its emptiness is checked.
            result = ApplicationUtils.isEmpty(obj);
        }
        else if (obj instanceof AbstractPassword)
        {
            AbstractPassword pass = (AbstractPassword) obj;
            if (pass != null && mPassword.equals(pass.getPassword()) && mEncrypted == pass.isEncrypted())
            {
                result = true;
            }
        }

        return result;
    }

    public int hashCode()
    {
        // Consistent with equals: every empty password shares one hash code.
        if (ApplicationUtils.isEmpty(mPassword))
        {
            return 0;
        }
        return mPassword.hashCode();
    }

}
