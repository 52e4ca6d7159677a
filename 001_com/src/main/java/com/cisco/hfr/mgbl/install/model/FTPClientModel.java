package com.cisco.hfr.mgbl.install.model;

import com.cisco.hfr.mgbl.model.ElementLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP client model: logs in to an FTP server and uploads one local file to a remote path,
 * keeping the text of the last success or error for the FTP dialog.
 */
public class FTPClientModel
{
    private String mHost = null;
    private String mUser = null;
    private String mPassword = null;
    private String mRemoteFile = null;

    private FTPClient mClient = null;

    private String mLastErrorMessage = null;
    private String mLastSuccessMessage = null;

    private ElementLogger mLogger = new ElementLogger("FTPClientModel");

    public void setHost(String host)
    {
        mHost = host;
    }

    public void setUser(String user)
    {
        mUser = user;
    }

    public void setPassword(String password)
    {
        mPassword = password;
    }

    /**
     * @param remoteFile path of the file on the server, relative to the login directory
     */
    public void setRemoteFile(String remoteFile)
    {
        mRemoteFile = remoteFile;
    }

    /**
     * Connects to the host and logs in.
     * @return true when logged in, false otherwise (see getLastErrorMessage)
     */
    public boolean connect()
    {
        mClient = new FTPClient();
        try
        {
            mClient.connect(mHost);
            if (!FTPReply.isPositiveCompletion(mClient.getReplyCode()))
            {
                return fail("FTP server " + mHost + " refused the connection: " + mClient.getReplyString());
            }
            if (!mClient.login(mUser, mPassword))
            {
                return fail("Login to " + mHost + " failed: " + mClient.getReplyString());
            }
            return true;
        }
        catch (IOException e)
        {
            mLogger.writeException(e);
            return fail("Unable to connect to " + mHost + ": " + e.getMessage());
        }
    }

    /**
     * Uploads the local file in binary mode to the remote file, then logs out.
     * @param localPath path of the local file
     * @return true when the file was stored, false otherwise (see getLastErrorMessage)
     */
    public boolean uploadFile(String localPath)
    {
        InputStream in = null;
        try
        {
            mClient.setFileType(FTP.BINARY_FILE_TYPE);
            mClient.enterLocalPassiveMode();
            in = new FileInputStream(localPath);
            if (!mClient.storeFile(mRemoteFile, in))
            {
                return fail("Transfer of " + localPath + " failed: " + mClient.getReplyString());
            }
            mLastSuccessMessage = "Transfer of " + localPath + " to " + mHost + ":" + mRemoteFile + " completed.";
            mClient.logout();
            return true;
        }
        catch (IOException e)
        {
            mLogger.writeException(e);
            return fail("Transfer of " + localPath + " failed: " + e.getMessage());
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (mClient.isConnected())
                {
                    mClient.disconnect();
                }
            }
            catch (IOException e)
            {
                mLogger.writeException(e);
            }
        }
    }

    public String getLastErrorMessage()
    {
        return mLastErrorMessage;
    }

    public String getLastSuccessMessage()
    {
        return mLastSuccessMessage;
    }

    /**
     * Records the error, closes the connection and returns false.
     */
    private boolean fail(String message)
    {
        mLastErrorMessage = message.trim();
        mLogger.writeErrorMessage(mLastErrorMessage);
        try
        {
            if (mClient.isConnected())
            {
                mClient.disconnect();
            }
        }
        catch (IOException e)
        {
            mLogger.writeException(e);
        }
        return false;
    }
}
