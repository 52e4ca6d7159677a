/*
 * Records a multi-line insertion into a CLIDocument so it can be undone and redone with change
 * tracking intact. Undo first lifts the highlight of the line at the insertion offset. It then
 * drops the addition trackers for the inserted lines, deletes the text, shifts later tracking rows
 * back up, and restores the highlight. Redo replays the whole insertion through
 * CLIEditorUtils.doBulkInsertion with the stored offset, text, attributes and new-line count.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ChangeTrackBulkInsertionEdit extends AbstractUndoableEdit
{
  private DesktopLogger mLogger = new DesktopLogger("ChangeTrackBulkInsertionEdit");
  private CLIDocument mDoc;
  private JEditorPane mEditorPane;
  private Highlighter mHighlighter;
  private int mOffset;
  private String mBulkString;
  private int mNumNewLines;
  private AttributeSet mAttributeSet;
  
  /**
   * The editor pane's document must be a CLIDocument, or the cast throws ClassCastException.
   */
  public ChangeTrackBulkInsertionEdit(JEditorPane editorPane,
                                      int offset,
                                      String bulkString,
                                      AttributeSet attributeSet,
                                      int numNewLines)
  {
    mEditorPane = editorPane;
    mDoc = (CLIDocument) editorPane.getDocument();
    mHighlighter = editorPane.getHighlighter();
    mOffset = offset;
    mBulkString = bulkString;
    mAttributeSet = attributeSet;
    mNumNewLines = numNewLines;
  }
  
  public void undo() throws CannotUndoException
  {
    super.undo();
    try
    {
      // The line's highlight is removed before the text changes and re-added afterwards from its
      // old start and end offsets.
      int line = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
      Highlighter.Highlight highlightInfo = mDoc.getHighlight(line);
      if (highlightInfo != null)
      {
        mHighlighter.removeHighlight(highlightInfo);
      }
      
      int origLine = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
      for (int ii = 0; ii < mNumNewLines; ii++)
      {
        mDoc.removeAdditionTracker(origLine + ii + 1);
      }
      mDoc.remove(mOffset, mBulkString.length());
  
      // Moves tracking rows after the insertion line up by the number of removed lines. With 2 new
      // lines, rows from line + 1 onward shift by -2.
      mDoc.modifyTrackingRowNumbers(line + 1, mNumNewLines * -1);
      
      if (highlightInfo != null)
      {
        Highlighter.Highlight hi = (Highlighter.Highlight) mHighlighter.addHighlight(highlightInfo.getStartOffset(),
                                                          highlightInfo.getEndOffset(),
                                                          highlightInfo.getPainter());
        mDoc.updateHighlight(line, hi);        
      }
    }
    catch (BadLocationException ble)
    {
      mLogger.writeException(ble);
      // A bad offset is logged and reported to the undo manager as CannotUndoException.
      throw new CannotUndoException();
    }

  }
  
  public void redo() throws CannotRedoException 
  {
    super.redo();
    try 
    {
      // Redo does not reuse the undo logic; it repeats the original insertion path, which rebuilds
      // the trackers itself.
      CLIEditorUtils.doBulkInsertion(mDoc, 
                                     mEditorPane, 
                                     mOffset, 
                                     mBulkString, 
                                     mAttributeSet, 
                                     mNumNewLines,
                                     false);  
    } 
    catch (BadLocationException ble) 
    {
      mLogger.writeException(ble);
      throw new javax.swing.undo.CannotRedoException();
    }
  }
  
  public String getPresentationName()
  {
    return "ChangeTrackBulkInsertionEdit";
  }  
}
