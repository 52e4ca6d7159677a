package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.ui.IHyperlinkMatch;
import com.cisco.hfr.mgbl.ui.IHyperlinkRule;

/**
 * Trivial class for creating Hyperlink Info Object
 * that implements IHyperlinkInfo interface.
 *
 */

public class HyperlinkInfo implements IHyperlinkInfo {
    
    private IHyperlinkRule mRule;
    private IHyperlinkMatch mHyperlinkData;
    
    /**
     * Both references are stored as given, with no null check, and the getters return the same
     * objects.
     */
    public HyperlinkInfo(IHyperlinkRule rule, IHyperlinkMatch hyperlinkData){
        mRule = rule;
        mHyperlinkData = hyperlinkData;
    }

    /**
     * @return the rule
     */
    public IHyperlinkRule getHyperlinkRule() {
        return mRule;
    }

    /**
     * @return the hyperlinkData
     */
    public IHyperlinkMatch getHyperlinkMatchData() {
        return mHyperlinkData;
    }
    
}
