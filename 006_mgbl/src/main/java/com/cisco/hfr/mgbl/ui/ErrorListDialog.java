package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Error list dialog. The model and the renderer both listen to selection changes.
 */
public class ErrorListDialog extends OkCancelDlgBox
{
   private JPanel mPanel = new JPanel();
   private JLabel mValidationErrorLabel = new JLabel();
   private JList mValidationErrorList = null;
   private JScrollPane mScrollPane = new JScrollPane();
	
	/* Used so when an item is opened, the related item(s) is(are) customized. */
	private ListSelectionListener mListener = null;
	
	/* The renderer used to customize items. */
	private ErrorListCellRenderer mCellRenderer = null;
		
	/* Size of the validation error list dialog. */
	private static int HORIZONTAL_SIZE = 400;
	private static int VERTICAL_SIZE = 300;
	
	public ErrorListDialog(IDesktop parent, ErrorListModel model, String title)
	{
		super(parent.getApplicationFrame(), title, false, false);
		
		// ErrorListModel serves as both list model and selection listener.
		mListener = model;
		mValidationErrorList = new JList(model);
		mCellRenderer = new ErrorListCellRenderer();
		
		setOkEnabled(true);
		setResizable(true);
		registerListeners();
		jbInit();
		
		toFront();
	}

	/**
	 * Creates and returns the main panel to be displayed in the dialog box.
	 * Called once when the dialog box is created.
	 */
	protected JPanel createMainPanel()
		throws Exception
	{
		mValidationErrorLabel.setText("Error List:");
		// Single selection matches the renderer, which records only the first selected index.
		mValidationErrorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mValidationErrorList.setCellRenderer(mCellRenderer);
		mScrollPane.getViewport().add(mValidationErrorList, null);
		mPanel.setLayout(new BorderLayout());
		mPanel.add(mScrollPane, BorderLayout.CENTER);
		mPanel.add(mValidationErrorLabel, BorderLayout.NORTH);
		// Preferred size of 400 by 300 pixels. The dialog stays resizable.
		mPanel.setPreferredSize(new Dimension(HORIZONTAL_SIZE, VERTICAL_SIZE));
		return mPanel;
	}
	
	private void registerListeners()
	{
		// Both listeners are registered on the same list, so one selection reaches the model and
		// the renderer.
		mValidationErrorList.addListSelectionListener(mListener);		
		mValidationErrorList.addListSelectionListener(mCellRenderer);		
	}
}
