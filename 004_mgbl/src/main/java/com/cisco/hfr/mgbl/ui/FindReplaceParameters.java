package com.cisco.hfr.mgbl.ui;

/**
 * Class that stores the find and replace options
 * <br>
 */
public class FindReplaceParameters
{
    /**
     * Null until set. The dialog leaves its find fields empty when this is null.
     */
    private String m_searchString;

    /**
     * Null until set. The dialog leaves its replacement field empty when this is null.
     */
    private String m_replaceString;

    /**
     * Whether the search is case sensitive
     */
    private boolean m_bCaseSensitive = false;

    /**
     * Whether the search is whole word only
     */
    private boolean m_bWholeWordOnly = false;

    /**
     * Whether the search direction is forward or backward
     */
    private boolean m_bBackward = false;
    
    /**
     * The defaults are a forward, case-insensitive search that is not limited to whole words, with
     * both strings null.
     */
    public FindReplaceParameters() {}

    
    /**
     * is the search direction backward?
     * 
     * @return true if the direction is backward, otherwise false
     */
    public boolean isBackward()
    {
        return m_bBackward;
    }

    /**
     * set the direction of the search
     * 
     * @param backward
     *            true if the direction is backward, otherwise false
     */
    public void setIsBackward(final boolean backward)
    {
        m_bBackward = backward;
    }

    /**
     * is the search case sensitive?
     * 
     * @return true if the search is case sensitive, otherwise false
     */
    public boolean isCaseSensitive()
    {
        return m_bCaseSensitive;
    }

    /**
     * set that the search is case sensitive or not
     * 
     * @param caseSensitive
     *            whether the search is case sensitive or not
     */
    public void setIsCaseSensitive(final boolean caseSensitive)
    {
        m_bCaseSensitive = caseSensitive;
    }


    /**
     * is the search for whole words only?
     * 
     * @return true if search whole word only, otherwise false
     */
    public boolean isWholeWordOnly()
    {
        return m_bWholeWordOnly;
    }
    
    /**
     * set whether or not search whole words only
     * 
     * @param wholeWordOnly
     *            whether the search should be whole word only 
     */
    public void setIsWholeWordOnly(final boolean wholeWordOnly)
    {
        // FindReplaceDlgBox never calls this, so the flag keeps the value the caller set.
        m_bWholeWordOnly = wholeWordOnly;
    }
    /**
     * get the string to search for
     * 
     * @return String - the search string
     */
    public String getSearchString()
    {
        return m_searchString;
    }

    /**
     * set the string to search for
     * 
     * @param search
     *            set the string to search for
     */
    public void setSearchString(final String search)
    {
        // No validation. The dialog stores whatever its find field holds, including an empty
        // string.
        this.m_searchString = search;
    }

    /**
     * get the replace string
     * @return the new replace string
     */
    public String getReplaceString()
    {
        return m_replaceString;
    }

    /**
     * set the replace string option
     * @param replace the replace string
     */
    public void setReplaceString(final String replace)
    {
        // No validation. The dialog stores whatever its replacement field holds, including an
        // empty string.
        m_replaceString = replace;
    }
}
