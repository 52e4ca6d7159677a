package com.cisco.hfr.mgbl.texteditor.ui;

import javax.swing.text.Highlighter;

/**
 * This is a trivial class, just to keep info about
 * the current line that has been edited.
 * It keeps the Highlight Object of the edited line
 * as well as is responsible for maintaining 
 * the original copy of the line.
 *
 */

public class ChangeTrackingObject{

    /**
     * Stays null when built with the one-argument constructor, until setHighlight is called.
     * Callers may also pass null through the two-argument constructor.
     */
    private Highlighter.Highlight mHighlight = null;
    /**
     * Set only at construction and has no setter, so the recorded text stays fixed while the
     * highlight can be replaced.
     */
    private String mOldLine;
    
    /**
     * This constructor is called when the line about to be altered
     * was part of the displayed document at the start
     * (i.e. was not an addition)
     * @param oldLine the string containing the old text in the row
     *        at the beginning
     */
    public ChangeTrackingObject(String oldLine){
        mOldLine = oldLine;
    }
    
    /**
     * This constructor is called when a highlight is already 
     * set on the line.
     * @param oldLine the old visible text on the row before any modifications
     * @param h Highlight object for the highlight to replace existing
     */
    public ChangeTrackingObject(String oldLine, Highlighter.Highlight h){
        mOldLine = oldLine;
        mHighlight = h;
    }

    /**
     * Return the old text
     * @return string Old Line
     */
    public String getOldLine() {
        return mOldLine;
    }

    /**
     * Set the Highlight
     * @param h Highlight object
     */
    public void setHighlight(Highlighter.Highlight h) {
        mHighlight = h;
    }

    /**
     * Get Highlight
     * @return Highlight Object
     */
    public Highlighter.Highlight getHighlight() {
        return mHighlight;
    }
    
}
