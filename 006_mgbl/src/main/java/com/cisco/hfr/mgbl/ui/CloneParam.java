/*
 * Holds the settings a clone operation reads: the source row, the number of copies, the mechanism
 * code, and a map from key property name to a List of generated values, one per copy.
 */
package com.cisco.hfr.mgbl.ui;

import java.util.HashMap;

public class CloneParam implements ICloneParam {

    private int mCloneCount;

    private int mCloneMechanism;

    private HashMap mCloneKeysMap = null;

    private int mSelectedRow;


    /**
     * Leaves the selected row at -1 until setSelectedRow supplies one.
     */
    public CloneParam(int count, int cloneMechanism, HashMap hashMap) {
        this(-1, count, cloneMechanism, hashMap);
    }

    public CloneParam(int selectedRow, int count, int cloneMechanism,
            HashMap hashMap) {
        mSelectedRow = selectedRow;
        mCloneCount = count;
        mCloneMechanism = cloneMechanism;
        mCloneKeysMap = hashMap;
    }

    public int getCloneCount() {
        return mCloneCount;
    }

    public int getSelectedCloneMechanism() {
        return mCloneMechanism;
    }

    public HashMap getGeneratedKeysMap() {
        return mCloneKeysMap;
    }

    public int getSelectedRow() {
        return mSelectedRow;
    }

    public void setSelectedRow(int row) {
        mSelectedRow = row;
    }

}
