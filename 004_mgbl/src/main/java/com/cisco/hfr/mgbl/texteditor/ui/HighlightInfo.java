package com.cisco.hfr.mgbl.texteditor.ui;

import javax.swing.text.Highlighter;

/**
 * Trivial class to store information about a Highlight
 * 
 *
 */

public class HighlightInfo {

    private int mStart;
    private int mEnd;
    private Highlighter.HighlightPainter mPainter;
    
    /**
     * Copies the offsets and painter at construction, so a highlight can be re-added after the
     * original one has been removed. h must not be null.
     */
    public HighlightInfo(Highlighter.Highlight h){
        mStart = h.getStartOffset();
        mEnd = h.getEndOffset();
        mPainter = h.getPainter();
    }

    /**
     * @return the start
     */
    public int getStart() {
        return mStart;
    }

    /**
     * @return the end
     */
    public int getEnd() {
        return mEnd;
    }

    /**
     * @return the painter
     */
    public Highlighter.HighlightPainter getPainter() {
        return mPainter;
    }
    
}
