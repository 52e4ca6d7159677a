package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is responsible for handling the insertion of a new line.
 * 
 * It is also capable of handling any Highlight changes on the line
 * where the NEW LINE is being inserted. 
 */

public class ChangeTrackNLInsertionEdit extends AbstractUndoableEdit {

    private DesktopLogger mLogger = new DesktopLogger("ChangeTrackNLInsertionEdit");
    
    private CLIDocument mDoc;
    private JEditorPane mEditorPane;
    private Highlighter mHighlighter;
    private HighlightInfo mOldHighlight;
    private HighlightInfo mNewHighlight;
    private HighlightInfo mNewAdditionHighlight;
    private int mOffset;
    private boolean mInsertedAtStart;
    private boolean mInsertedInMiddle;
    private AttributeSet mAttributeSet;
    
    /**
     * @param editorPane the JEditorPane for text component.
     * @param oldHighlight the highlight info of the line where newline is to be inserted
     *                     before the newline insertion.
     * @param newHighlight the highlight info of the line where newline is to be inserted
     *                     after the newline insertion.
     * @param newAdditionHighlight the highlight info of the NEW line if newline is being inserted
     *                             in the middle of a line.
     * @param insertedAtStart boolean value that tells us whether NEW LINE is being inserted
     *                        at the beginning of the current line.
     * @param insertedInMiddle boolean value that tells us whether NEW LINE is being inserted
     *                         in the middle of the line.
     */
    public ChangeTrackNLInsertionEdit(JEditorPane editorPane,
                                      HighlightInfo oldHighlight,
                                      HighlightInfo newHighlight,
                                      HighlightInfo newAdditionHighlight,
                                      int offset,
                                      boolean insertedAtStart,
                                      boolean insertedInMiddle,
                                      AttributeSet attributeSet){
        
        mEditorPane = editorPane;
        // The editor pane's document must be a CLIDocument. The highlighter is taken from the pane
        // once, here.
        mDoc = (CLIDocument)editorPane.getDocument();
        mHighlighter = mEditorPane.getHighlighter();
        mOldHighlight = oldHighlight;
        mNewHighlight = newHighlight;
        mNewAdditionHighlight = newAdditionHighlight;
        mInsertedAtStart = insertedAtStart;
        mInsertedInMiddle = insertedInMiddle;
        mOffset = offset;
        mAttributeSet = attributeSet;
    }
    
    /**
     * This method removes the inserted newline character and sets the
     * highlight info (and modification tracker if applicable) of
     * the current line back to the old highlight info.
     */
    public void undo() throws CannotUndoException{
        super.undo();
        
        try{
            
            // Get the row number of the row where newline has to be removed
            int lineNum = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);

            // Remove the previous highlight
            Highlighter.Highlight h = null;
            // For an insertion at the start of a row, the original text now sits on the following
            // row, so its highlight is looked up at lineNum+1.
            if (mInsertedAtStart) {
                h = mDoc.getHighlight(lineNum+1);
            } else {
                h = mDoc.getHighlight(lineNum);
            }
            if (h != null) {
                mHighlighter.removeHighlight(h);
            }
            
            // A split in the middle also created an addition row at lineNum+1. Its highlight and
            // addition tracker are dropped here, while that row still exists, before the newline
            // is removed.
            if (mInsertedInMiddle) {
                h = mDoc.getHighlight(lineNum+1);
                mHighlighter.removeHighlight(h);
                // Remove the addition tracker for the new(partial) line
                mDoc.removeAdditionTracker(lineNum+1);
            }

            // These start rows and the -1 mirror the +1 calls in redo. The two must stay paired,
            // or tracked row numbers drift after each undo/redo cycle.
            if (mInsertedAtStart) {
                mDoc.modifyTrackingRowNumbers(lineNum, -1);
            } else {
                mDoc.modifyTrackingRowNumbers(lineNum+1, -1);
            }
            
            // Remove the inserted newline string from the given offset
            mDoc.remove(mOffset, CLIEditorUtils.EOL_STR_LEN);
            
            // updateHighlight below always runs. It receives null when the row had no highlight
            // before the insertion.
            Highlighter.Highlight oh = null;
            if (mOldHighlight != null) {
                //Set back oldHighlight as the Highlighting
                oh = (Highlighter.Highlight)mHighlighter.addHighlight(mOldHighlight.getStart(), 
                                                                          mOldHighlight.getEnd(),
                                                                          mOldHighlight.getPainter());
            }else{
                // Remove the modification tracker
                mDoc.removeModificationTracker(lineNum);
            }
            
            mDoc.updateHighlight(lineNum, oh);
            
        }catch(BadLocationException ble){
            mLogger.writeException(ble);
            throw new CannotUndoException();
        }
    }

    public void redo() throws CannotRedoException{
        super.redo();
        
        try{
            
            // Get the row number of the row where newline has to be inserted
            int lineNum = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
            
            // Remove the previous highlight
            Highlighter.Highlight h = mDoc.getHighlight(lineNum);
            if (h != null) {
                mHighlighter.removeHighlight(h);
            }

            // Insert the document's end-of-line string at the given offset
            mDoc.insertString(mOffset, mDoc.getProperty("__EndOfLine__").toString(), mAttributeSet);

            // Rows are shifted from lineNum when the break went in at the start of a row,
            // otherwise from the row after it. Undo uses the same rows with -1.
            if (mInsertedAtStart) {
                mDoc.modifyTrackingRowNumbers(lineNum, 1);
            } else {
                mDoc.modifyTrackingRowNumbers(lineNum+1, 1);
            }
            
            // Add 'newHighlight' highlight
            Highlighter.Highlight ch = null;
            if (mNewHighlight != null) {
                ch = (Highlighter.Highlight)mHighlighter.addHighlight(mNewHighlight.getStart(),
                                                                      mNewHighlight.getEnd(), 
                                                                      mNewHighlight.getPainter());
            }

            // A break at the start pushes the original text down one row, so its highlight is
            // stored for lineNum+1.
            if (mInsertedAtStart) {
                mDoc.updateHighlight(lineNum+1, ch);
            } else {
                mDoc.updateHighlight(lineNum, ch);

                // If the newline was inserted in the middle of a line,
                // then set the modification tracker of the
                // current line
                if (mInsertedInMiddle) {
                    // The line is read after the insert, so the tracker records only the text left
                    // before the break, not the whole original line.
                    String oldLine = CLIEditorUtils.getLine(mDoc, lineNum);
                    mDoc.addModificationTracker(lineNum, new ChangeTrackingObject(oldLine, ch));
                }
            }

            // Add 'mNewAdditionHighlight' highlight & set the addition tracker
            if (mNewAdditionHighlight != null) {
                Highlighter.Highlight ah = null;
                ah = (Highlighter.Highlight)mHighlighter.addHighlight(mNewAdditionHighlight.getStart(),
                                                                      mNewAdditionHighlight.getEnd(), 
                                                                      mNewAdditionHighlight.getPainter());

                // Likewise, the addition tracker records the text that moved after the break, read
                // from the new row.
                String oldLine = CLIEditorUtils.getLine(mDoc, lineNum+1);

                mDoc.addAdditionTracker(lineNum+1, new ChangeTrackingObject(oldLine, ah));
            }
                
        }catch(BadLocationException ble){
            mLogger.writeException(ble);
            throw new CannotRedoException();
        }

    }
    
    public String getPresentationName(){
        return "ChangeTrackNLInsertionEdit";
    }

}
