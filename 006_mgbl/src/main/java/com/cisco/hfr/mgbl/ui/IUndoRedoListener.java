package com.cisco.hfr.mgbl.ui;

/**
 * All Tables should implement IUndoRedoListener if they suppoprt the undo/redo
 * functionality
 */
public interface IUndoRedoListener {
  /**
   * Called once per undo or redo, with the event that describes it.
   */
  public void undoRedoPerformed(final UndoRedoEvent event);
}
