package com.cisco.hfr.mgbl.ui;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * <code>RowViewUndoEdit </code> is a class for undo redo of row view
 * operation .
 * 
 */
public class RowViewUndoEdit extends AbstractUndoRedoEventProducer {

	// presentation name
	private String mPresentationName;

	// previous list of the model
	private ArrayList mPreviousList = null;

	// TableConfigurer on which the filter operation has been performed.
	private ITableConfigurer mTableConfigurer;

	/**
	 * Null when built with the three-argument constructor; passed to toggleFilterButton as is.
	 */
	private IToolBar mToolBar;

	/**
	 * Constructs a RowViewUndoEdit object.
	 * 
	 * @param tableConfigurer , table configurer on which the view changed.
	 * @param previousList , list of the model before the change.
	 * @param presentationName , name of this edit.
	 * @param toolBar , toolbar whose filter button is toggled.
	 */
	public RowViewUndoEdit(ITableConfigurer tableConfigurer,
			ArrayList previousList, String presentationName, IToolBar toolBar) {
		mTableConfigurer = tableConfigurer;
		mPreviousList = previousList;
		mPresentationName = presentationName;
		mToolBar = toolBar;
	}

	/**
	 * Constructs a RowViewUndoEdit object without a toolbar.
	 * 
	 * @param tableConfigurer , table configurer on which the view changed.
	 * @param previousList , list of the model before the change.
	 * @param presentationName , name of this edit.
	 */
	public RowViewUndoEdit(ITableConfigurer tableConfigurer,
			ArrayList previousList, String presentationName) {

		this(tableConfigurer, previousList, presentationName, null);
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
	 * Undo and redo are identical: they swap the model's current list with the stored one and
	 * toggle the filter button.
	 */
	private void processUndoRedo() {

		fireUndoRedoChange(mTableConfigurer);

		AbstractTableConfigureModel dataModel = mTableConfigurer.getDataModel();

		// get current values for redo.
		ArrayList tempList = (ArrayList) (dataModel.getCurrentList()).clone();
		mTableConfigurer.toggleFilterButton(mToolBar);
		dataModel.setCurrentList(mPreviousList);

		mPreviousList = tempList;

		// Cleared because the selected indices refer to the old list.
		mTableConfigurer.getMainTable().clearSelection();
		// A full change event is fired because row count and contents may both differ after the
		// swap.
		dataModel.fireTableChanged(new TableModelEvent(dataModel));

		return;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getPresentationName() {
		return mPresentationName;
	}
}
