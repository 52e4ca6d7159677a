package com.cisco.hfr.mgbl.ui;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * <code>RecordCopyUndoEdit </code> is a class for undo redo of record copy
 * operation .
 * 
 */
public class RecordCopyUndoEdit extends AbstractUndoRedoEventProducer {

	private IClipboardObject mPreviousClipboardObj;
	private ITableConfigurer mTableConfigurer;
	private IClipboardListener mClipboardListener;

	/**
	 * Constructs a RecordCopyUndoEdit object.
	 * 
	 * @param tableParam , table param which contains the table configurer.
	 * @param clipboardObj , clipboard object before the copy.
	 * @param listener , listener notified of clipboard changes.
	 */
	public RecordCopyUndoEdit(ITableParam tableParam,
			IClipboardObject clipboardObj,
			IClipboardListener listener) {
		mTableConfigurer = tableParam.getTableConfigurer();
		mPreviousClipboardObj = clipboardObj;
		mClipboardListener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void undo() throws CannotUndoException {
		super.undo();
		processUndoRedo();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void redo() throws CannotRedoException {
		super.redo();
		processUndoRedo();
	}

	/**
	 * Undo and redo do the same thing: swap the desktop clipboard with the held object. Repeated
	 * undo/redo therefore toggles between the two contents, and the held object always becomes
	 * whatever was on the clipboard just before the swap.
	 */
	private void processUndoRedo() {
		fireUndoRedoChange(mTableConfigurer);
		// swap the current clipboard content with the previous one.
		ConfigPanel cfgPanel = mTableConfigurer.getConfigPanel();
		DefaultApplication application = cfgPanel.getParentApplication();
		IDesktop parentDesktop = application.getParentDesktop();
		IClipboardObject currentClipboardObject = parentDesktop.getClipboard();
		parentDesktop.setClipboard(mPreviousClipboardObj);
		// Listeners receive true only when the restored clipboard is non-null. Restoring an empty
		// clipboard reports false.
		mClipboardListener.clipboardUpdated((mPreviousClipboardObj != null) ? true
				: false);
		mPreviousClipboardObj = currentClipboardObject;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getPresentationName() {
		return "Row Copy";
	}
}
