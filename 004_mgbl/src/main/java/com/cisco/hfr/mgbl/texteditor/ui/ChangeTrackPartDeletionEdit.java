/*
 * An undoable edit that puts a deleted run of text back on a line and deletes it again, swapping
 * that line's highlight and change tracker to match. Both undo and redo find the line from the
 * stored offset, drop the highlight the document holds for it, change the text, then add a
 * highlight built from the saved info and register it with the document. The stored deletion type
 * decides how the line's modification tracker changes.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is responsible for handling the Undo/Redo of actual/partial
 * text deletion in a row(s) where there is an instance of a 
 * ChangeTrackingObject (indicating possible modifications needing highlighting).
 * 
 */

public class ChangeTrackPartDeletionEdit extends AbstractUndoableEdit {

    private DesktopLogger mLogger = new DesktopLogger("ChangeTrackPartDeletionEdit");
    
    private CLIDocument mDoc;
    private Highlighter mHighlighter;
    private HighlightInfo mOldHighlightInfo;
    private HighlightInfo mNewHighlightInfo;
    
    private int mOffset;

    /**
     * The deleted text's length sets how many characters redo removes at mOffset, while
     * mOriginalLine is read only by undo for type 0.
     */
    private String mDeletedString, mOriginalLine;
    /**
     * Only values 0 and 2 touch the modification tracker, and any other value leaves it as it is.
     */
    private int mPartDeletionType;
    
    public ChangeTrackPartDeletionEdit(JEditorPane editorPane,
                                      HighlightInfo oldHighlightInfo, 
                                      HighlightInfo newHighlightInfo,
                                      int offset, String deletedString, String origLine, int delType){
        
        mDoc = (CLIDocument)editorPane.getDocument();
        mHighlighter = editorPane.getHighlighter();
        mOldHighlightInfo = oldHighlightInfo;
        mNewHighlightInfo = newHighlightInfo;
        mOffset = offset;
        mDeletedString = deletedString;
        mOriginalLine = origLine;
        mPartDeletionType = delType;
        
    }
    
    public void undo() throws CannotUndoException{
        super.undo();
        
        try{
        
            // The line is looked up from the offset before any text changes, so the highlight
            // removed and the one registered below both belong to the line holding that offset.
            int lineNum = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);

            // Remove the current highlight
            Highlighter.Highlight h = mDoc.getHighlight(lineNum);
            if (h != null) {
                mHighlighter.removeHighlight(h);
            }

            // The text goes back first, so the old highlight's start and end, recorded before the
            // deletion, line up with the restored characters.
            mDoc.insertString(mOffset, mDeletedString, null);
            
            // Add the previous highlight & modification tracker
            Highlighter.Highlight oh = null;
            if (mOldHighlightInfo != null) {
                oh = (Highlighter.Highlight)mHighlighter.addHighlight(mOldHighlightInfo.getStart(), 
                                                                          mOldHighlightInfo.getEnd(),
                                                                          mOldHighlightInfo.getPainter());
            }	
            // This runs even with no old highlight, in which case null is registered for the line.
            mDoc.updateHighlight(lineNum, oh);
            
            // Type 0 gives the line a tracker holding mOriginalLine and the new highlight, and
            // type 2 drops the tracker.
            switch (mPartDeletionType) {
                case 0:
                    // Modification Tracker is now the original line mOriginalLine
                    mDoc.addModificationTracker(lineNum, new ChangeTrackingObject(mOriginalLine, oh));
                    break;
                case 2:
                    // Remove modification tracker
                    mDoc.removeModificationTracker(lineNum);
                    break;
            }
            
        }catch(BadLocationException ble){
            mLogger.writeException(ble);
            throw new CannotUndoException();
        }
        
    }
    
    public void redo() throws CannotRedoException{
        super.redo();
        
        try{
            int lineNum = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);

            switch (mPartDeletionType) {
                case 2:
                {
                    // Add a modification tracker for the original line
                    String oldLine = CLIEditorUtils.getLine(mDoc, lineNum);
                    // The line is read before the removal below, so the tracker keeps the text as
                    // it stood before redo deletes it, with no highlight attached.
                    ChangeTrackingObject cto = new ChangeTrackingObject(oldLine);
                    mDoc.addModificationTracker(lineNum, cto);
                }
            }

            // Remove the current highlight
            Highlighter.Highlight h = mDoc.getHighlight(lineNum);
            if (h != null) {
                mHighlighter.removeHighlight(h);
            }

            // Remove the deleted (displayed) string from the document - OFFSET,OFFSET+LEN
            mDoc.remove(mOffset,mDeletedString.length());

            // Add back the newHighlightInfo Highlight, if any
            Highlighter.Highlight nh = null;
            if (mNewHighlightInfo != null) {
                nh = (Highlighter.Highlight)mHighlighter.addHighlight(mNewHighlightInfo.getStart(), 
                                                                          mNewHighlightInfo.getEnd(),
                                                                          mNewHighlightInfo.getPainter());
            }
            mDoc.updateHighlight(lineNum, nh);
            
        }catch(BadLocationException ble){
            mLogger.writeException(ble);
            throw new CannotRedoException();
        }
    }

    public String getPresentationName(){
        return "ChangeTrackPartDeletionEdit";
    }
    
}
