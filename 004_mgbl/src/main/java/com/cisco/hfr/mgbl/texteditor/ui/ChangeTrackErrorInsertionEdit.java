/*
 * Records the insertion of an error line into a CLIDocument. Undo removes the error line at
 * mLineNumber, and redo reinserts the stored text after line mLineNumber - 1. Both directions pass
 * false to the document. This is the mirror of ChangeTrackErrorDeletionEdit, where undo inserts
 * and redo removes.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ChangeTrackErrorInsertionEdit extends AbstractUndoableEdit
{
  private DesktopLogger mLogger = new DesktopLogger("ChangeTrackErrorInsertionEdit");
  private CLIDocument mDoc;
  private JEditorPane mEditorPane;

  private int mLineNumber;
  private String mError;
  
  /**
   * The pane's document must be a CLIDocument, or the cast throws ClassCastException.
   */
  public ChangeTrackErrorInsertionEdit(JEditorPane editorPane,
                                       String error,
                                       int lineNumber)
  {
    mEditorPane = editorPane;
    mDoc = (CLIDocument) editorPane.getDocument();

    mLineNumber = lineNumber;
    mError = error;
  }
  
  public void undo() throws CannotUndoException
  {
    super.undo();
    mDoc.removeErrorLine(mLineNumber, false);
    
  }
  
  public void redo() throws CannotRedoException 
  {
    super.redo();   
    mDoc.insertErrorAfterLine(mLineNumber - 1, mError, false);  
  }
  
  public String getPresentationName()
  {
    return "ChangeTrackErrorInsertionEdit";
  }
}
