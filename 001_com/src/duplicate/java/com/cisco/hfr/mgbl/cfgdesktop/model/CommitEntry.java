/*
 * Value holder for one commit-history entry: fields are set once in the constructor, and only the
 * ID and label have getters.
 */
package com.cisco.hfr.mgbl.cfgdesktop.model;

import com.cisco.hfr.mgbl.model.ICommitEntry;

public class CommitEntry implements ICommitEntry {
    private String mCommitID = null;
    private String mUserID = null;
    private String mLine = null;
    private String mTimestamp = null;
    private String mLabel = null;

    public CommitEntry(String commitID,
             String userID,
           String line,
            String timestamp,
         String label){
        mCommitID = commitID;
        mUserID = userID;
        mLine = line;
        mTimestamp = timestamp;
        mLabel =label;
    }

    public String getCommitID() {
        return mCommitID;
    }

    public String getLabel(){
        return mLabel;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The label is preferred and the commit ID shown only when the label is null. With label
        // null, ID "7", user "u", line "L" and timestamp "T" the result is "Commit( Label/ID 7 )
        // by user : u (L) on T"; other null fields print as "null".
        final String label =  (mLabel != null)? mLabel : mCommitID;
        sb.append("Commit(")
          .append(" Label/ID ").append(label).append(" )")
          .append(" by user : ").append(mUserID)
          .append(" (" ).append(mLine ).append(")")
          .append(" on ").append(mTimestamp);
        return sb.toString();
    }

}
