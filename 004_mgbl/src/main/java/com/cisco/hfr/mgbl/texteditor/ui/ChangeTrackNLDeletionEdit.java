package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is responsible for handling the deletion of a new line.
 * 
 * It is also capable of handling any Highlight changes on the line
 * where the NEW LINE is being deleted. 
 */

public class ChangeTrackNLDeletionEdit extends AbstractUndoableEdit {

    private DesktopLogger mLogger = new DesktopLogger("ChangeTrackNLDeletionEdit"); 
    private CLIDocument mDoc;
    private JEditorPane mEditorPane;
    private Highlighter mHighlighter;
    private HighlightInfo mOldHighlightInfo;
    private HighlightInfo mNewHighlightInfo;
    
    private int mOffset;
    
    /**
     * 
     * @param editorPane the JEditorPane for text component
     * @param oldHighlightInfo HighlightInfo object having info of the highlight before New Line deletion.
     * @param newHighlightInfo HighlightInfo object having info of the highlight after New Line deletion.
     * @param offset the offset where the New Line string is to be deleted/removed from the doc.
     */
    
    public ChangeTrackNLDeletionEdit(JEditorPane editorPane,
                                     HighlightInfo oldHighlightInfo, 
                                     HighlightInfo newHighlightInfo,
                                     int offset){
        
        mEditorPane = editorPane;
        // The editor pane's document must be a CLIDocument, or construction fails with a
        // ClassCastException. The highlighter is captured here, so later edits go to the pane's
        // highlighter as it was at construction.
        mDoc = (CLIDocument)editorPane.getDocument();
        mHighlighter = mEditorPane.getHighlighter();
        mOldHighlightInfo = oldHighlightInfo;
        mNewHighlightInfo = newHighlightInfo;
        mOffset = offset;
        
    }
    
    public void undo() throws CannotUndoException{
        // super.undo() runs first and throws CannotUndoException when the edit is not in an
        // undoable state, before the document is touched.
        super.undo();
        
        try{
        
            // The row is computed once, before the newline is re-inserted, so every later lookup
            // uses the row numbers of the joined line.
            int lineNum = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);

            // Delete the newHighlightInfo highlight if any
            if (mNewHighlightInfo != null) {
                // Remove highlight of the current line
                // or the next line
                Highlighter.Highlight h = mDoc.getHighlight(lineNum);
                // When the joined line has no highlight of its own, the one stored for the
                // following row is removed instead.
                if (h == null) {
                    h = mDoc.getHighlight(lineNum+1);
                }
                mHighlighter.removeHighlight(h);
            }

            // Tracking rows are shifted before the insert, while lineNum still names the joined
            // line; redo undoes this with -1 from lineNum+1.
            mDoc.modifyTrackingRowNumbers(lineNum, 1);

            mDoc.insertString(mOffset, "\n", null);

            // Add the oldHighlightInfo highlight if any
            if (mOldHighlightInfo != null) {
                Highlighter.Highlight h = (Highlighter.Highlight)mHighlighter.addHighlight(mOldHighlightInfo.getStart(), 
                                                                          mOldHighlightInfo.getEnd(),
                                                                          mOldHighlightInfo.getPainter());
                // The restored highlight is recorded for lineNum+1, the row that begins after the
                // re-inserted newline.
                mDoc.updateHighlight(lineNum+1, h);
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

            // Remove the oldHighlightInfo highlight
            if (mOldHighlightInfo != null) {
                // Delete the highlight of the current line or
                // of the next line
                Highlighter.Highlight h = mDoc.getHighlight(lineNum);
                if (h == null) {
                    h = mDoc.getHighlight(lineNum+1);
                }
                mHighlighter.removeHighlight(h);
            }

            // Removes exactly EOL_STR_LEN characters at mOffset, joining this row with the next
            // one.
            mDoc.remove(mOffset, CLIEditorUtils.EOL_STR_LEN);

            // Tracking rows are shifted only after the removal, starting at the row that followed
            // the deleted newline.
            mDoc.modifyTrackingRowNumbers(lineNum+1, -1);

            // Add back the newHighlightInfo Highlight
            if (mNewHighlightInfo != null) {
                Highlighter.Highlight h = (Highlighter.Highlight)mHighlighter.addHighlight(mNewHighlightInfo.getStart(), 
                                                                          mNewHighlightInfo.getEnd(),
                                                                          mNewHighlightInfo.getPainter());
                // The new highlight belongs to the merged row, lineNum.
                mDoc.updateHighlight(lineNum, h);
            }
            
        }catch(BadLocationException ble){
            mLogger.writeException(ble);
            throw new CannotRedoException();
        }
        
    }

    public String getPresentationName(){
        return "ChangeTrackNLDeletionEdit";
    }
    
}
