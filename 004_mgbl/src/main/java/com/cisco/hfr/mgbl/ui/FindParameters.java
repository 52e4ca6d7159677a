package com.cisco.hfr.mgbl.ui;

/**
 * Class that stores the search options
 * <br>
 */
public class FindParameters
{
    /**
     * Sentinel for a row or column with no match. Both position fields start at this value, so a
     * new instance reports nothing found.
     */
    public static final int NOT_FOUND=-999;

    /**
     * Null until set; no default text is supplied.
     */
    private String m_searchString;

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
    * line where text was found.  NOT_FOUND if not found
     */
    private int m_row = NOT_FOUND;

    /**
     * index where text was found.  NOT_FOUND if not found
     */
    private int m_col = NOT_FOUND;

    /**
     * is this the find again dialog
     */
    private boolean m_bFindAgain = false;

    /**
     * No-argument constructor
     */
    public FindParameters () {}

    /**
     * is the search direction backward?
     * @return true if the direction is backward, otherwise false
     */
    public boolean isBackward()
    {
        return m_bBackward;
    }

    /**
     * set the direction of the search
     * @param backward true if the direction is backward, otherwise false
     */
    public void setIsBackward(final boolean backward)
    {
        m_bBackward = backward;
    }

    public boolean isCaseSensitive()
    {
        return m_bCaseSensitive;
    }

    /**
     * set that the search is case sensitive or not
     * @param caseSensitive whether the search is case sensitive or not
     */
    public void setIsCaseSensitive(final boolean caseSensitive)
    {
        m_bCaseSensitive = caseSensitive;
    }

    /**
     * is the search for whole words only?
     * @return true if search whole word only, otherwise false
     */
    public boolean isWholeWordOnly()
    {
        return m_bWholeWordOnly;
    }

    /**
     * set whether or not search whole words only
     * @param wholeWordOnly whether the search should be whole word only
     */
    public void setIsWholeWordOnly(final boolean wholeWordOnly)
    {
        m_bWholeWordOnly = wholeWordOnly;
    }

    public String getSearchString()
    {
        return m_searchString;
    }

    public void setSearchString(final String search)
    {
        this.m_searchString = search;
    }

    public int getRow()
    {
        return m_row;
    }

    /**
     * No range check. Passing NOT_FOUND marks the row as not found again.
     */
    public void setRow(int row)
    {
        this.m_row = row;
    }

    public int getColumn()
    {
        return m_col;
    }

    /**
     * No range check. Passing NOT_FOUND marks the column as not found again.
     */
    public void setColumn(int index)
    {
        this.m_col = index;
    }

    public boolean isFindAgain()
    {
        return m_bFindAgain;
    }

    public void setIsFindAgain(final boolean bAgain)
    {
        this.m_bFindAgain = bAgain;
    }

    /**
     * A match needs both coordinates. A row set while the column is still NOT_FOUND still reads as
     * not found.
     */
    public boolean wasFound()
    {
        return (m_row!=NOT_FOUND &&
                m_col!=NOT_FOUND);
    }
}
