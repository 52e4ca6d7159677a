package com.cisco.hfr.mgbl.ui;

/**
 * The IHyperlinkRule interface describes a rule that recognizes hyperlinks and their anchors.
 */
public interface IHyperlinkRule {

    /**
     * Determine if the given string is a match to the rule and if so return the Expression whose string form
     * matches the given string. The match is flagged by returning an IHyperlinkMatch object. If the data
     * implied by the regular expression is not necessary to actually effect the hyperlink, this argument can
     * be null. If the string doesn't match the regular expression, a null is returned.
     * 
     * @param hyperlinkString Given string.
     * @return The IHyperlinkMatch object that represents the given string. If the string doesn't match the
     *         regular expression, a null is returned.
     */
    public IHyperlinkMatch matchesHyperlinkExpression(String hyperlinkString);

    /**
     * Determine if the given anchor is recognized by the rule.
     * 
     * @param anchor Anchor string.
     * @param anchorData Data associated with the anchor.
     * @return true if the anchor is recognized by the rule, false otherwise.
     */
    public boolean matchesAnchorExpression(String anchor, Object anchorData);
}
