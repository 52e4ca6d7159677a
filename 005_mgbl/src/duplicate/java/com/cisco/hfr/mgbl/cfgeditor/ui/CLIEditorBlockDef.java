/*
 * Holds one editor block definition: the opening text, the possible closing texts and a top-level
 * flag, all stored as given and returned by the getters unchanged.
 */
package com.cisco.hfr.mgbl.cfgeditor.ui;

import com.cisco.hfr.mgbl.model.IBlockDef;

public class CLIEditorBlockDef implements IBlockDef {
  private String    mBlockStart;
  private String[]  mBlockEnd;
  private boolean   mIsTopLevel;


  // constructor
  public CLIEditorBlockDef(String blockStart, String[] blockEnd, boolean isTopLevel) {
    mBlockStart = blockStart;
    mBlockEnd = blockEnd;
    mIsTopLevel = isTopLevel;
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
