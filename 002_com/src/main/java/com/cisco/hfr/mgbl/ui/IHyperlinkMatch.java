package com.cisco.hfr.mgbl.ui;

/**
 * The IHyperlinkMatch interface associates a particular hyperlink expression with the data needed to carry
 * the hyperlink operation.
 */
public interface IHyperlinkMatch {

    /**
     * Retrieve the actual string to be hyperlinked.
     * 
     * @return The actual string to be hyperlinked.
     */
    public String getStringToHyperlink();

    /**
     * Retrieve the data necessary to perform the hyperlink.
     * 
     * @return The data necessary to perform the hyperlink.
     */
    public Object getHyperlinkData();
}
