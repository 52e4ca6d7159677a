package com.cisco.hfr.mgbl.cfgdesktop.model;

import com.cisco.hfr.mgbl.model.ICommitEntry;

/**
 * Represents an entry in the commit history of the router.
 * 
 */
public class CommitEntry implements ICommitEntry
{

    /**
     * Every field may be null. The constructor copies the arguments as given.
     */
    private String mCommitID = null;
    private String mUserID = null;
    private String mLine = null;
    private String mTimestamp = null;
    private String mLabel = null;

    /**
     * CommitEntry constructor
     */
    public CommitEntry(String commitID, String userID, String line, String timestamp, String label)
    {
        mCommitID = commitID;
        mUserID = userID;
        mLine = line;
        mTimestamp = timestamp;
        mLabel = label;
    }

    /**
     * {@inheritDoc}
     */
    public String getCommitID()
    {
        return mCommitID;
    }

    /**
     * {@inheritDoc}
     */
    public String getLabel()
    {
        return mLabel;
    }

    /**
     * Returns a string representing this commit
     * @return The commit string
     */
    @Override
    public String toString()
    {
        String line = null;
        // The label is shown in preference to the commit ID. With a null label and ID
        // "1000000012", this reads "Label/ID 1000000012".
        if (mLabel != null) line = mLabel;
        else line = mCommitID;
        return "Commit( Label/ID " +  line + " ) by user : " + mUserID + " ("+ mLine  + ") on " + mTimestamp;
    }
}
