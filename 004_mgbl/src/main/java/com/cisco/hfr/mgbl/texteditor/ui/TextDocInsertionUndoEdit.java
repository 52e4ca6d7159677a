package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.util.DesktopLogger;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is used to undo or redo insertions into the CLI Document.
 */
public class TextDocInsertionUndoEdit extends AbstractUndoableEdit {

	/** a DesktopLogger for logging any errors or exceptions */
	private DesktopLogger mLogger = new DesktopLogger("TextDocInsertionUndoEdit");
	
	/** the offset */
	private int mOffset;
	
	/** the string to be inserted */
	private String mString;
	
	/** a reference to the CLIDocument */
	private Document mDoc;
	
	
	/**
	 * Construct an insertion undoable edit. 
	 * 
	 * @param doc a reference to the CLIDocument
	 * @param offset the offset where to insert the string
	 * @param str the string to insert
	 */
	public TextDocInsertionUndoEdit(Document doc, int offset, String str) {
		mDoc = doc;
		mOffset = offset;
		mString = str;
	}
	
	
	/**
	 * Undo an insertion. 
	 * 
	 * @see javax.swing.undo.UndoableEdit#undo()
	 */
	public void undo() throws CannotUndoException {
		// The superclass check runs first, so an edit already undone throws before the document
		// changes.
		super.undo();
		try {
			
			// Removing mString.length() characters assumes the inserted text still sits unchanged
			// at mOffset.
			mDoc.remove(mOffset, mString.length());
			
		} catch (BadLocationException e) {
			mLogger.writeException(e);
			// Location errors are logged, and the undo manager sees only CannotUndoException.
			throw new CannotUndoException();
		}
	}
	
	
	/**
	 * Redo an insertion
	 * 
	 * @see javax.swing.undo.UndoableEdit#redo()
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		try {
			
			// Reinserted with null attributes, so any styling of the first insertion is not
			// restored.
			mDoc.insertString(mOffset, mString, null);
			
		} catch (BadLocationException e) {
			mLogger.writeException(e);
			throw new CannotRedoException();
		}
	}
	
	
	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	public String getPresentationName() {
		return "TextDocInsertion";
	}
		
}
