package com.cisco.hfr.mgbl.texteditor.ui;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Storing the hyperlink and anchor rule evaluation
 * data in a map with key as line number
 * and value as a Map(for Hyperlink(value as a
 * HyperlinkMatchData object) or a List(for Anchor)
 * for matching rules for that line.  
 *
 */

public class DocRenderAttrs{

    /**
     * No constructor fills these raw-typed maps, so the getters return null until the matching
     * setter is called. Key and value types are checked only by callers' casts.
     */
    private TreeMap mHyperlinkedLines; // HLine(Integer)->map(Rule(Integer)->HyperlinkMatchData)
    private HashMap mRuleHyperlinkMappings; // Rules(Integer) -> Hyperlinks(List)
    private HashMap mRuleAnchorMappings; // Rules(Integer) -> Anchors(List)
    
    public DocRenderAttrs(){

    }

    /**
     * @return the hyperlinkedLines
     */
    public TreeMap getHyperlinkedLines() {
        // Returns the stored map itself, so changes made by a caller are seen through this object.
        return mHyperlinkedLines;
    }

    /**
     * @param hyperlinkedLines the hyperlinkedLines to set
     */
    public void setHyperlinkedLines(TreeMap hyperlinkedLines) {
        mHyperlinkedLines = hyperlinkedLines;
    }

    /**
     * @return the ruleAnchorMappings
     */
    public HashMap getRuleAnchorMappings() {
        return mRuleAnchorMappings;
    }

    /**
     * @param ruleAnchorMappings the ruleAnchorMappings to set
     */
    public void setRuleAnchorMappings(HashMap ruleAnchorMappings) {
        mRuleAnchorMappings = ruleAnchorMappings;
    }
    
}
