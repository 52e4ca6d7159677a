/*
 * Stores a layout block's opening string, its possible closing strings and whether it is top
 * level, all set once by the constructor and returned unchanged through the IBlockDef getters.
 */
package com.cisco.hfr.mgbl.cfgeditor.ui;

import com.cisco.hfr.mgbl.model.IBlockDef;

/**
 * Class CLIEditorBlockDef defines a layout block for CLI commands 
 */
public class CLIEditorBlockDef implements IBlockDef 
{
    private String mBlockStart;
    /**
     * Kept as the caller's array reference, not a copy, so later changes to that array show
     * through getBlockEnd.
     */
    private String[] mBlockEnd;
    private boolean mIsTopLevel;
    
    public CLIEditorBlockDef(String blockStart, String[] blockEnd, boolean topLevel) {
        mBlockStart = blockStart;
        mBlockEnd = blockEnd;
        mIsTopLevel = topLevel;
    }

    public String getBlockStart() {
        return mBlockStart;
    }

    public String[] getBlockEnd() {
        return mBlockEnd;
    }

    public boolean isTopLevel() {
        return mIsTopLevel;
    }
}
