/*
 * Records a single text insertion on one line so it can be undone and redone with change tracking.
 * It stores the inserted text, the line as it was before, the highlights before and after, and an
 * insertion type (0, 1 or 2) that selects the tracker update. Both directions lift the line's
 * current highlight, change the text, and apply the matching stored highlight. They then adjust
 * the modification or addition tracker for that line in opposite directions.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ChangeTrackInsertionEdit extends AbstractUndoableEdit
{
  private DesktopLogger mLogger = new DesktopLogger("ChangeTrackInsertionEdit");
  private CLIDocument mDoc;
  private JEditorPane mEditorPane;
  private Highlighter mHighlighter;
  private int mOffset;
  private String mInsertedString;
  private String mOldLine;
  private int mInsertionType;
  private HighlightInfo mOldHighlight;
  private HighlightInfo mNewHighlight;

  /**
   * oldLine is the text that becomes the tracker's original. Either highlight may be null, meaning
   * no highlight is applied for that direction.
   */
  public ChangeTrackInsertionEdit(JEditorPane editorPane,
                                  HighlightInfo oldHighlight,
                                  HighlightInfo newHighlight,
                                  int offset,
                                  String insertedString,
                                  String oldLine,
                                  int insertionType)
  {
    mEditorPane = editorPane;
    mDoc = (CLIDocument) editorPane.getDocument();
    mHighlighter = editorPane.getHighlighter();

    mOldHighlight = oldHighlight;
    mNewHighlight = newHighlight;
    mOffset = offset;
    mInsertedString = insertedString;
    mOldLine = oldLine;
    mInsertionType = insertionType;
  }
  
  public void undo() throws CannotUndoException
  {
    super.undo();
    try
    {
      // The line number is taken from the offset before the text is removed. The same number is
      // used for the highlight and tracker updates below.
      int line = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
      Highlighter.Highlight highlightInfo = mDoc.getHighlight(line);
      if (highlightInfo != null)
      {
        mHighlighter.removeHighlight(highlightInfo);
      }
      
      mDoc.remove(mOffset, mInsertedString.length());
      
      if (mOldHighlight != null)
      {
        Highlighter.Highlight hi = (Highlighter.Highlight) mHighlighter.addHighlight(mOldHighlight.getStart(),
                                                          mOldHighlight.getEnd(),
                                                          mOldHighlight.getPainter());
        highlightInfo = hi; 
        mDoc.updateHighlight(line, highlightInfo);        
      }
      
      // Types undo each other across the two methods. Type 0: undo adds a modification tracker and
      // redo removes it. Type 1: undo removes the addition tracker and redo adds it. Type 2: undo
      // removes the modification tracker and redo adds it. Any other value changes no tracker.
      switch (mInsertionType)
      {
        case 0:
          // A modification tracker is restored only when the line left after removal holds more
          // than whitespace.
          if (!CLIEditorUtils.isWhitespace(CLIEditorUtils.getLineAtOffset(mDoc, mOffset)))
          {
            mDoc.addModificationTracker(line, new ChangeTrackingObject(mOldLine, highlightInfo));
          }
          break;
        case 1:
          mDoc.removeAdditionTracker(line);
          break;
        case 2:
          mDoc.removeModificationTracker(line);

      }    
    }
    catch (BadLocationException ble)
    {
      mLogger.writeException(ble);
      throw new CannotUndoException();
    }
    
  }
  
  /**
   * Mirrors undo: lift the current highlight, reinsert the text with no attributes, apply the
   * after-insertion highlight, then update the tracker.
   */
  public void redo() throws CannotRedoException 
  {
    super.redo();
    try
    {
      int line = CLIEditorUtils.getLineNumberAtOffset(mDoc, mOffset);
      Highlighter.Highlight highlightInfo = mDoc.getHighlight(line);
      if (highlightInfo != null)
      {
        mHighlighter.removeHighlight(highlightInfo);
      }
      
      mDoc.insertString(mOffset, mInsertedString, null);

      if (mNewHighlight != null)
      {
        Highlighter.Highlight hi = (Highlighter.Highlight) mHighlighter.addHighlight(mNewHighlight.getStart(),
                                                          mNewHighlight.getEnd(),
                                                          mNewHighlight.getPainter());
        highlightInfo = hi;
        mDoc.updateHighlight(line, highlightInfo);        
      }
      
      switch (mInsertionType)
      {       
        case 0:
          mDoc.removeModificationTracker(line);
          break;
        case 1:
          // The tracker keeps the pre-insertion line text together with the highlight now on the
          // line.
          mDoc.addAdditionTracker(line, new ChangeTrackingObject(mOldLine, highlightInfo));
          break;
        case 2:
          mDoc.addModificationTracker(line, new ChangeTrackingObject(mOldLine, highlightInfo));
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
    return "ChangeTrackInsertionEdit";
  }
}
