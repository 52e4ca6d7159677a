package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is used to undo/redo deletions from the CLI Document.
 */
public class TextDocDeletionUndoEdit extends AbstractUndoableEdit {

	/** a DesktopLogger class for logging errors and exceptions */
	private DesktopLogger mLogger = new DesktopLogger("TextDocDeletionUndoEdit");
	
	/** the offset */
	private int mOffset;
	
	/** the string deleted */
	private String mString;
	
	/** a reference to the CLIDocument */
	private Document mDoc;
	
	/**
	 * Construct a deletion undoable edit
	 * 
	 * @param doc a reference to the CLIDocument
	 * @param offset the offset
	 * @param str the string deleted from offset
	 */
	public TextDocDeletionUndoEdit(Document doc, int offset, String str) {
		mDoc = doc;
		mOffset = offset;
		mString = str;
	}
	
	/**
	 * Undo a delete.
	 * 
	 * @see javax.swing.undo.UndoableEdit#undo()
	 */
	public void undo() throws CannotUndoException {
		// The superclass check runs first, so an edit that cannot be undone throws before the
		// document changes.
		super.undo();
		try {
			// Undoing a deletion reinserts the removed text at its original offset with null
			// attributes, so any original styling is lost.
			mDoc.insertString(mOffset, mString, null);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
			// Location errors are logged, and callers see only CannotUndoException.
			throw new CannotUndoException();
		}
	}
	
	/**
	 * Redo a delete
	 * 
	 * @see javax.swing.undo.UndoableEdit#redo()
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		try {
			// Removes exactly the stored text's length, so the same text must again sit at
			// mOffset.
			mDoc.remove(mOffset, mString.length());
		} catch (BadLocationException e) {
			mLogger.writeException(e);
			throw new CannotRedoException();
		}
	}
	
	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	public String getPresentationName() {
		return "TextDocDeletion";
	}
		
}
