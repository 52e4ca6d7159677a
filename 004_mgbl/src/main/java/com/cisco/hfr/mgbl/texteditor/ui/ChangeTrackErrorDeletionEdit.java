/*
 * Records the removal of an error line from a CLIDocument. Undo reinserts the stored error text
 * after line mLineNumber - 1, and redo removes the error line at mLineNumber again. Undo passes
 * false to the document call and redo passes true, so the two directions do not call the document
 * identically. ChangeTrackErrorInsertionEdit is the mirror image of this class.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.JEditorPane;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ChangeTrackErrorDeletionEdit extends AbstractUndoableEdit
{
  private DesktopLogger mLogger = new DesktopLogger("ChangeTrackErrorDeletionEdit");
  private CLIDocument mDoc;
  private JEditorPane mEditorPane;

  private int mLineNumber;
  private String mError;
  
  /**
   * The pane's document must be a CLIDocument, or the cast throws ClassCastException.
   */
  public ChangeTrackErrorDeletionEdit(JEditorPane editorPane,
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
    mDoc.insertErrorAfterLine(mLineNumber - 1, mError, false);
  }
  
  public void redo() throws CannotRedoException 
  {
    super.redo();
    mDoc.removeErrorLine(mLineNumber, true);   
  }
  
  public String getPresentationName()
  {
    return "ChangeTrackErrorDeletionEdit";
  }

}
