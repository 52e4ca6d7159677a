/*
 * Records the deletion of a line so it can be undone and redone with change tracking.
 * mDeletedLineType selects one of four handled cases; any other value makes undo and redo change
 * nothing. Type 0 keeps the text and only marks the line deleted. Type 4 physically removes a line
 * tracked as added, and type 7 removes a line with no tracker. Type 5 replaces a modified line
 * with its original text and marks it deleted. Row shifts keep the trackers on later lines aligned
 * whenever a line is physically inserted or removed.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ChangeTrackLineDeletionEdit extends AbstractUndoableEdit
{
  private DesktopLogger mLogger = new DesktopLogger("ChangeTrackLineDeletionEdit");
  private CLIDocument mDoc;
  private JEditorPane mEditorPane;
  private HighlightInfo mOldHighlightInfo;
  private HighlightInfo mNewHighlightInfo;
  private Highlighter mHighlighter;
  private int mOffset;
  private String mDeletedLine;
  private String mOriginalLine;
  private int mDeletedLineType;
  
  /**
   * The pane's document must be a CLIDocument. newHighlightInfo must be non-null for type 0,
   * because redo uses it without a check.
   */
  public ChangeTrackLineDeletionEdit(JEditorPane editorPane,
                                     HighlightInfo oldHighlightInfo,
                                     HighlightInfo newHighlightInfo,
                                     int offset,
                                     String deletedLine,
                                     String originalLine,
                                     int deletedLineType)
  {
    mEditorPane = editorPane;
    mDoc = (CLIDocument) editorPane.getDocument();
    mHighlighter = editorPane.getHighlighter();
    mOldHighlightInfo = oldHighlightInfo;
    mNewHighlightInfo = newHighlightInfo;
    mOffset = offset;
    mDeletedLine = deletedLine;
    mOriginalLine = originalLine;
    mDeletedLineType = deletedLineType;
  }
  
  public void undo() throws CannotUndoException
  {
    super.undo();
    try
    {
      Highlighter.Highlight hi = null;
      Highlighter.Highlight highlightInfo;

      // get the line number that we need to modify
      int line = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
      // This highlight is only used by types 0 and 5.
      highlightInfo = mDoc.getHighlight(line);

      // restore the line according to its deleted line type
      switch (mDeletedLineType)
      {
        // The text was never removed, so undo just clears the deletion highlight and tracker.
        case 0:
          if (highlightInfo != null)
          {
            mHighlighter.removeHighlight(highlightInfo);
          }
          mDoc.removeDeletionTracker(line);
          break;
        case 4:
          // Puts the line back with a trailing newline at its old offset.
          mDoc.insertString(mOffset, mDeletedLine + "\n", null);

          if (mOldHighlightInfo != null)
          {
            hi = (Highlighter.Highlight) mHighlighter.addHighlight(mOldHighlightInfo.getStart(),
                                                         mOldHighlightInfo.getEnd(),
                                                        mOldHighlightInfo.getPainter());
          }

          // Trackers at this row and below move down one before the addition tracker is placed, so
          // the new tracker is not shifted with them.
          mDoc.modifyTrackingRowNumbers(line, 1);
          mDoc.addAdditionTracker(line, new ChangeTrackingObject(mOriginalLine, hi));

          break;
        case 5:
          if (highlightInfo != null)
          {
            mHighlighter.removeHighlight(highlightInfo);
          }
          // The line currently shows the original text. It is cut out and the modified text is
          // reinserted, so its tracker goes from deletion back to modification with the original
          // kept.
          int startOffset = CLIEditorUtils.getLineStartOffset(mDoc, line); 
          int endOffset = CLIEditorUtils.getLineEndOffset(mDoc, line);
                      
          mDoc.remove(startOffset, endOffset - startOffset);
                    
          mDoc.insertString(mOffset, mDeletedLine + "\n", null);
                    
          if (mOldHighlightInfo != null)
          {
            hi = (Highlighter.Highlight) mHighlighter.addHighlight(mOldHighlightInfo.getStart(),
                                                           mOldHighlightInfo.getEnd(),
                                                           mOldHighlightInfo.getPainter());
          }
          mDoc.updateHighlight(line, hi); 
          
          mDoc.removeDeletionTracker(line);
          mDoc.addModificationTracker(line, new ChangeTrackingObject(mOriginalLine, hi));   
              
          break;      
        case 7:
          // Reinserts the line and shifts later trackers down by one without creating any tracker.
          mDoc.insertString(mOffset, mDeletedLine + "\n", null);
          mDoc.modifyTrackingRowNumbers(line, 1);
          break;        
      }
    }
    catch (BadLocationException ble)
    {
      mLogger.writeException(ble);
      throw new CannotUndoException();
    }
     
  }
  
  public void redo() throws CannotRedoException 
  {
    super.redo();
    try 
    {
      Highlighter.Highlight hi = null;
      // get the line number that we need to modify
      int line = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
      // Redo always lifts the current highlight first, whatever the type.
      Highlighter.Highlight highlightInfo = mDoc.getHighlight(line);
      if (highlightInfo != null)
      {
        mHighlighter.removeHighlight(highlightInfo);
      }
      
      switch (mDeletedLineType)
      {
        case 0:
          // Type 0 leaves the text in place and marks the line deleted with the new highlight.
          hi = (Highlighter.Highlight) mHighlighter.addHighlight(mNewHighlightInfo.getStart(),
                                                          mNewHighlightInfo.getEnd(),
                                                          mNewHighlightInfo.getPainter());
          mDoc.addDeletionTracker(line, new ChangeTrackingObject(mOriginalLine, hi));
          break;
        case 4:
 
          // Removes the line text plus the end-of-line length. For example, "abc" removes 3 +
          // EOL_STR_LEN characters. The line's addition tracker is dropped before later rows shift
          // up by one.
          mDoc.remove(mOffset, mDeletedLine.length() + CLIEditorUtils.EOL_STR_LEN);
          mDoc.removeAdditionTracker(line);
          mDoc.modifyTrackingRowNumbers(line, -1);

          break;
        case 5:
          // Replaces the modified text with the original, then swaps the modification tracker for
          // a deletion tracker.
          int startOffset = CLIEditorUtils.getLineStartOffset(mDoc, line); 
          int endOffset = CLIEditorUtils.getLineEndOffset(mDoc, line);
                      
          mDoc.remove(startOffset, endOffset - startOffset);

          mDoc.insertString(mOffset, mOriginalLine + "\n", null);

          if (mNewHighlightInfo != null)
          {
            hi = (Highlighter.Highlight) mHighlighter.addHighlight(mNewHighlightInfo.getStart(),
                                                        mNewHighlightInfo.getEnd(),
                                                        mNewHighlightInfo.getPainter());
          }
          mDoc.updateHighlight(line, hi); 
          
          mDoc.removeModificationTracker(line);
          mDoc.addDeletionTracker(line, new ChangeTrackingObject(mOriginalLine, hi));
                                 
          break;      
        case 7:
          // The same removal length as type 4, but there is no tracker to drop before the shift.
          mDoc.remove(mOffset, mDeletedLine.length() + CLIEditorUtils.EOL_STR_LEN);
          mDoc.modifyTrackingRowNumbers(line, -1);
          break;       
      }
    }
    catch (BadLocationException ble)
    {
      mLogger.writeException(ble);
      throw new CannotRedoException();
    }
  }
  
  public String getPresentationName()
  {
    return "ChangeTrackLineDeletion";
  }
}
