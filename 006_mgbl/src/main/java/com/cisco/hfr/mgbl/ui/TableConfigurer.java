/*
 * A panel that places a sortable table of records above a configuration panel in a vertical split
 * pane, and keeps that panel, the toolbar and the undo stack in step with the table. It listens to
 * both row selection and data-model changes, and both paths end in processTableEvent. That method
 * refreshes the toolbar when this configurer is the selected one, then either reloads or disables
 * the config panel. Toolbar actions arrive at invoke as string keys; each handler does the work
 * and returns an undo edit, which postUndoableEvent links to the registered listeners and posts.
 * setUndoableEditSupport and setConfigPane must be called before events arrive, because those
 * paths use mUndoSupport and configPane.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.SortableTable;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.undo.UndoableEditSupport;

public class TableConfigurer extends JPanel implements
		ListSelectionListener, TableModelListener, ITableConfigurer {
    private ElementLogger mLogger = new ElementLogger("TableConfigurer");
	private static final Color TABLE_BG_COLOR = new Color(0xFFFFCC);
	protected AbstractTableConfigureModel mDataModel = null;
	protected SortableTable mTable;
	protected ConfigPanel mConfigPanel = null;
	protected JScrollPane mTableScrollPane = null;
	protected JSplitPane mSplitPane = null;
	private FindParameters mFindParams = new FindParameters();
	/**
	 * Starts true. showTable(false) sets it false when it swaps in the manual-load panel, and the
	 * load button sets it true again. While it is false, updateToolBar reports TABLE_NOT_LOADED.
	 */
	private boolean mIsTableLoaded = true;
	/**
	 * Raw list of IUndoRedoListener; every edit posted by postUndoableEvent receives all of them.
	 */
	private ArrayList mUndoRedoListenerList = new ArrayList();
	private UndoableEditSupport mUndoSupport = null;
	private String mCard;
	private int mTabIndex;
	/**
	 * Snapshot of the sorted selected rows, saved each time a selection settles. getSelectedRows
	 * returns it during a drag, and valueChanged restores it when the config panel holds an
	 * unresolved focus-lost error.
	 */
	private SelectionInterval lastSelection;
	private DefaultConfigureModel configPane;
	/**
	 * True between an adjusting selection event and the final event that settles it.
	 */
	private boolean mSelectionInProgress;

	public TableConfigurer(AbstractTableConfigureModel dataModel,
			ConfigPanel configPanel) {
		mDataModel = dataModel;
		// The model is linked back to this configurer before the table is built on top of it.
		mDataModel.setTableConfigurer(this);
		mConfigPanel = configPanel;
		mTable = new SortableTable(mDataModel);
		// These are set before initialize runs, because the listeners that initialize (or a
		// subclass override) installs read them in valueChanged.
		lastSelection = new SelectionInterval();
		mSelectionInProgress = false;
		initialize();
	}

	protected void initialize() {
		this.setLayout(new BorderLayout());
		mTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		mTableScrollPane = UIHelper.createTableScrollPane(mTable);
		// The null check stops a second call to initialize from adding a second split pane.
		if (mSplitPane == null) {
			mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			mSplitPane.setBottomComponent(mConfigPanel);
			// A resize weight of 0.0 gives all extra height to the bottom component, the config
			// panel, so the table keeps its size.
			mSplitPane.setResizeWeight(0.0);
			this.add(mSplitPane, BorderLayout.CENTER);
		}
		showTable(true);
		mSplitPane.setOneTouchExpandable(true);
		this.validate();
	}

	public void showTable(boolean isLoaded) {
		if (isLoaded) {
			// Both listeners are removed before they are added again, so repeated calls to
			// showTable(true) leave this registered only once.
			getSelectionModel().removeListSelectionListener(this);
			mDataModel.removeTableModelListener(this);
			mSplitPane.setTopComponent(getTopComponent());
			getSelectionModel().addListSelectionListener(this);
			mDataModel.addTableModelListener(this);
		} else {
			// The unloaded path empties the model, refreshes the toolbar to TABLE_NOT_LOADED and
			// shows a panel whose button starts the load.
			mDataModel.emptyTable();
			mIsTableLoaded = false;
			updateToolBar();
			mSplitPane.setTopComponent(new ManualLoadPanel());
		}
	}

	protected JComponent getTopComponent() {
		return mTableScrollPane;
	}

	final public void setUndoableEditSupport(UndoableEditSupport undoSupport,
			String card, int index) {
		mUndoSupport = undoSupport;
		mCard = card;
		mTabIndex = index;
	}

	final public String getCard() {
		return mCard;
	}

	final public int getTabIndex() {
		return mTabIndex;
	}

	final public void addUndoRedoListener(IUndoRedoListener listener) {
		mUndoRedoListenerList.add(listener);
	}

	final public void initColumnWidths() {
		mTable.initColumnWidths();
	}

	final void setConfigPane(DefaultConfigureModel model) {
		configPane = model;
	}

	public JTable getMainTable() {
		return mTable;
	}

	public ConfigPanel getConfigPanel() {
		return mConfigPanel;
	}

	public AbstractTableConfigureModel getDataModel() {
		return mDataModel;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
		    mSelectionInProgress = true;
			// While the mouse is still dragging, a pending focus-lost error in the config panel
			// snaps the selection back to the last saved rows, so the row being edited stays
			// selected.
			if (mConfigPanel.hasPendingFocusLostError(false)) {
				lastSelection.restore();
			}
		} else {
		    // The flag is cleared before save, so save reads the live table selection rather than
		    // the old snapshot.
		    mSelectionInProgress = false;
			lastSelection.save();
			if (!ApplicationUtils.isEmpty(getSelectedRows())) {
				getDataModel().selectionChanged(getSelectedRecords());
			}
			processTableEvent();
		}
	}

	final public boolean equals(Object object) {
		// getTableConfigurer returns this, so equality is object identity.
		return getTableConfigurer() == object;
	}

	/**
	 * @return true if this is the currently selected table configurer
	 */
	private final boolean tableEventAlreadyFired() {
		return configPane.getSelectedTableConfigurer().equals(
				getTableConfigurer());
	}

	final public void processTabSelected() {
		configPane.setSelectedConfigPanel(getConfigPanel());
		// Firing an update for row range 0..0 goes through tableChanged to processTableEvent,
		// which refreshes the toolbar and panel for the newly shown tab.
		getDataModel().fireTableChanged(
				new TableModelEvent(getDataModel(), 0, 0));
	}

	final public boolean isTableEmpty() {
		return getMainTable().getRowCount() == 0;
	}

	private final void updateToolBar() {
		// States are checked in priority order: read-only, no table, not loaded, no rows, then one
		// or several rows. For example, two selected rows in a loaded, editable table give
		// MULTIPLE_ROWS_SELECTED and turn on the paste check.
		int selectionType = ConfigToolBar.NO_TABLE_SELECTED;
		boolean enableCloneAndDefault = false;
		int[] rows = null;
		if (getConfigPanel().isReadOnly()) {
			selectionType = ConfigToolBar.READ_ONLY_SELECTED;
		} else if (!hasTable()) {
		    selectionType = ConfigToolBar.NO_TABLE_SELECTED;
		} else if (!mIsTableLoaded) {
			selectionType = ConfigToolBar.TABLE_NOT_LOADED;
		} else if (ApplicationUtils.isEmpty(rows = getSelectedRows())) {
			selectionType = ConfigToolBar.NO_ROWS_SELECTED;
		} else {
			enableCloneAndDefault = true;
			if (rows.length > 1) {
				selectionType = ConfigToolBar.MULTIPLE_ROWS_SELECTED;
			} else {
				selectionType = ConfigToolBar.ONE_ROW_SELECTED;
			}
		}
		// The base states are applied first. The paste, model and undo overrides come after them
		// so their settings are not overwritten.
		getToolBar().updateButtonStates(selectionType);
		if (enableCloneAndDefault) {
		    overridePasteButtonsState();
		}
		overrideToolBarButtonStates();		
		configPane.getSelectedCard().updateUndoButtons();
		updateFilterButton();
		getToolBar().repaint();
	}

	private void updateFilterButton() {
		boolean isOn = getDataModel().isFilterOn();
		// The filter button stays usable when the table has rows or the filter is on, so a filter
		// that hides every row can still be turned off. Otherwise it is disabled.
		if (hasTable() && (mTable.getRowCount() != 0 || isOn)) {
			getToolBar().setSelected("filter", isOn);
		} else {
			getToolBar().setEnabled("filter", false);
		}
	}
	
	private void overridePasteButtonsState() {
	    // Called only with a non-empty selection, since it reads element 0. Because the rows are
	    // sorted, that is the lowest selected row. The pane is told the clipboard fits only when
	    // its type equals that record's meta-record name; nothing is disabled here.
	    IClipboardObject clipboard = getConfigPanel().getParentApplication().getParentDesktop().getClipboard();
	    if (clipboard != null) {
	        int index = getSelectedRows()[0];
	        IRecord item = getDataModel().getRecordByRowNo(index);
	        String recordType = item.getMetaRecord().getName();
	        if (clipboard.getType().equals(recordType)) {
	            configPane.clipboardUpdated(true);
	        }	        
	    }
	}
	
	private ConfigToolBar getToolBar() {
		return configPane.getToolBar();
	}

	final public void tableChanged(TableModelEvent e) {
		// Delete events skip the refresh; inserts and updates rerun processTableEvent.
		if (e.getType() != TableModelEvent.DELETE) {
			processTableEvent();
		}
	}

    final public int[] getSelectedRows() {
    	// During a drag this returns the snapshot, which is null until the first save.
    	if (mSelectionInProgress) {
    	    return lastSelection.getRows();
    	}
        int[] selectedRows = getMainTable().getSelectedRows();
        // The rows are sorted ascending whatever order they were picked in; selecting 5 then 2
        // gives [2, 5].
        Arrays.sort(selectedRows);
        return selectedRows;
    }

	final public IRecord[] getSelectedRecords() {
		int[] rows = getSelectedRows();
		IRecord[] records = new IRecord[rows.length];
		for (int i = 0; i < rows.length; i++) {
			records[i] = getDataModel().getRecordByRowNo(rows[i]);
		}
		return records;
    }

	private final void processTableEvent() {
		int[] rows = getSelectedRows();
		// Only the configurer that the pane marks as selected updates the shared toolbar.
		if (tableEventAlreadyFired()) {
			updateToolBar();
		}
		if (ApplicationUtils.isEmpty(rows)) {
			mConfigPanel.setEnableComponents(false);
		} else {
			// The panel's listeners are detached while it is filled from the selected record, so
			// filling the fields does not fire them.
			mConfigPanel.removeAllListeners();
			mConfigPanel.updatePanelFromTable();
			mConfigPanel.setEnableComponents(true);
			mConfigPanel.addAllListeners();
		}
	}

	public ITableConfigurer getTableConfigurer() {
		return this;
	}

	public void destroy() {
		if (mTable != null) {
			mTable.destroy();
		}
		// After this the configurer cannot be used again, because most methods reach the fields
		// nulled here.
		mDataModel.destroy();
		mDataModel = null;
		mTable = null;
		mTableScrollPane = null;
		configPane = null;
	}

	/**
	 * A fixed-position panel with a null layout, shown in place of the table until the user asks
	 * to load. The click disables and removes the button, changes the label to the loading text,
	 * marks the table loaded and asks the selected card to load the table at its selected index.
	 */
	private class ManualLoadPanel extends JPanel {

		private static final String START_LOAD = "This table must be manually loaded.  To start loading";
		private static final String LOADING = "This table is being loaded.  Please wait...";

		public ManualLoadPanel() {
			super.setLayout(null);
			final JLabel label = new JLabel(START_LOAD);
			label.setBounds(10, 10, 340, 25);
			final JButton button = new JButton("click here");
			button.setBounds(350, 10, 100, 25);
			setMinimumSize(new Dimension(500, 100));
			setPreferredSize(new Dimension(500, 100));
			add(label);
			add(button);
			this.setBackground(Color.white);
			button.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					button.setEnabled(false);
					remove(button);
					label.setText(LOADING);
					mIsTableLoaded = true;
					int index = configPane.getSelectedCard().getSelectedIndex();
					configPane.getSelectedCard().loadTable(index);
				}
			});
		}
	} // end ManualLoadPanel class

	private void overrideToolBarButtonStates() {
	    // The data model has the last word on button states, given the current sorted selection.
	    getDataModel().overrideToolBarButtonStates(getToolBar(), getSelectedRows());
	}

	/**
	 * Toggles the table filter, bringing up the filter dialog box when the
	 * filter is being turned on.
	 * 
	 * @return true if the filter state changed
	 */
	public boolean processFilter() {
		boolean reProcessTreeMode = false;
		// With an empty table and no filter, nothing happens and the result is false. Turning the
		// filter off returns true. Cancelling the dialog returns false at once. Confirming with a
		// null filter still clears the selection and refreshes, but returns false.
		if (mDataModel.getRowCount() != 0 || mDataModel.isFilterOn()) {
			if (mDataModel.isFilterOn()) {
				mDataModel.setFilterOn(false);
				reProcessTreeMode = true;
			} else {
				ElementFilterDlgBox dlgBox = null;
				IDesktop desk = mConfigPanel.getParentApplication()
						.getParentDesktop();
				IColumnInfo[] colNames = mDataModel.getVisibleColumns();
				dlgBox = new ElementFilterDlgBox(desk, "Filter", colNames,
						mDataModel.buildRecord().getMetaRecord(), mDataModel
								.getTableFilter());
				if (dlgBox.isOK()) {
					ITableFilter filter = dlgBox.getFilter();
					if (filter != null) {
						mDataModel.setTableFilter(filter);

						mLogger.writePerformanceMessage("Starting filter operation");
						mDataModel.setFilterOn(true);
						mLogger.writePerformanceMessage("Ended filter operation");
						reProcessTreeMode = true;
					}
				} else {
					return false; // no change made to table, don't want to create undo action
				}
			}
			// The visible rows change with the filter, so the old selection is dropped and a full
			// table-changed event redraws everything.
			getMainTable().clearSelection();
			mDataModel.fireTableChanged(new TableModelEvent(mDataModel));
			return reProcessTreeMode;
		}		
		return false;
	}

	final public void toggleFilterButton(IToolBar toolBar) {
		boolean isFilterOn = getDataModel().isFilterOn();
		boolean filterSetting = !isFilterOn;
		setFilterOn(toolBar, filterSetting);
	}

	private void setFilterOn(IToolBar toolBar, boolean filterSetting) {
		// With a null toolbar neither the model nor the button changes.
		if (toolBar != null) {
			mLogger.writePerformanceMessage("Starting filter operation");
			getDataModel().setFilterOn(filterSetting);
			mLogger.writePerformanceMessage("Ended filter operation");
			toolBar.setSelected("filter", filterSetting);
		}
	}

	public void processFind() {
		find(false);
	}

	public void processFindAgain() {
		find(true);
	}

	private void find(boolean findAgain) {
		// One FindParameters instance is reused, so find-again continues from the previous
		// search's settings.
		mFindParams.setIsFindAgain(findAgain);
		FindHelper.find(mConfigPanel.getParentApplication()
				.getParentDesktop(), mTableScrollPane, mTable, mFindParams);
	}

	public void processPreference(String panelHeading) {
		// The panelHeading argument is not used.
		new TablePreferDlg(mConfigPanel.getParentApplication()
				.getParentDesktop(), mDataModel.getTablePreference());
	}

	public boolean isFilterOn() {
		return mDataModel.isFilterOn();
	}

	public boolean hasTable() {
		// The table-less subclass returns false, which makes updateToolBar report
		// NO_TABLE_SELECTED and disables the filter button.
		return true;
	}

	final public boolean hasPendingFocusLostError(boolean forSave) {
		return getConfigPanel().hasPendingFocusLostError(forSave);
	}

	private final AbstractUndoRedoEventProducer processAdd(ITableParam param) {
		AbstractUndoRedoEventProducer event;
		int[] rows = param.getTableConfigurer().getSelectedRows();
		int index = -1;
		// The new record goes after the highest selected row, or at index -1 when nothing is
		// selected. With rows [2, 5], addRecord(5) is called and its returned index becomes the
		// new selection.
		if (!ApplicationUtils.isEmpty(rows)) {
			index = rows[rows.length - 1];
		}
		rows = new int[] { getDataModel().addRecord(index) };

		// Passing true leaves the selection listener attached, so valueChanged runs and loads the
		// new record into the config panel.
		setRowSelection(rows, true);
		event = new RecordAddUndoEdit(param, rows, "Add Record");
		return event;
	}

	private final AbstractUndoRedoEventProducer processClone(ITableParam param) {
		int index = RecordHelper.cloneRecord(param);
		return new RecordAddUndoEdit(param, new int[] { index },
				"Clone Record");
	}

	private final AbstractUndoRedoEventProducer processDelete(ITableParam param) {
		RecordDeleteUndoEdit event = null;
		Container parent = getConfigPanel().getParent();
		if (MessageDialog.yesNoDialog(parent, "Delete selected item(s)?",
				"Delete")) {
		    mLogger.writePerformanceMessage("Starting delete operation");
			// The undo edit is built before deleteRecords runs, while the selected records are
			// still in the model. Answering no returns null, so nothing is posted.
			event = new RecordDeleteUndoEdit(param);
			RecordHelper.deleteRecords(param);
			mLogger.writePerformanceMessage("Finished delete operation");
		}
		return event;
	}

	private final AbstractUndoRedoEventProducer processDefault(ITableParam param) {
	    int[] rows = param.getTableConfigurer().getSelectedRows();
	    // Copies of the selected records are taken before the defaults are applied, to serve as
	    // the old values for undo.
	    IRecord[] oldRecords = getDataModel().getCloneRecords(rows);
		AbstractUndoRedoEventProducer event = new RecordChangeUndoEdit(this, rows,
		        null, oldRecords, "Set default(s)");
		getConfigPanel().setDefaultValues();
		return event;
	}

	private final AbstractUndoRedoEventProducer processFilter(ITableParam param) {
		boolean reprocessed = false;
		AbstractUndoRedoEventProducer event = null;
		// A copy of the current row list is taken before filtering, so the undo edit can bring
		// back the previous view.
		ArrayList oldInfoList = (ArrayList) getDataModel().getCurrentList()
				.clone();
		if (reprocessed = processFilter()) {
			event = new RowViewUndoEdit(this, oldInfoList, "Filter table",
					param.getToolBar());
		} else {
			// When the filter state did not change, the filter is forced off, the toolbar button
			// is cleared and no undo edit is made.
			setFilterOn(param.getToolBar(), false);
		}
		return event;
	}

	private final AbstractUndoRedoEventProducer processRowCopy(
			ITableParam param) {
		// Keep the previous clipboard for undo purpose
		IClipboardObject oldClipboard = getConfigPanel().getParentApplication()
				.getParentDesktop().getClipboard();

		// perform new copy
		RecordHelper
				.copyRecord(param, param.getClipboardListener(), configPane
						.getApplication().getParentDesktop());

		// Save in Undo List
		return new RecordCopyUndoEdit(param, oldClipboard, param
				.getClipboardListener());
	}

	private final AbstractUndoRedoEventProducer processRowPaste(
			ITableParam param) {
		return performPaste(param, false);
	}

	private final AbstractUndoRedoEventProducer processRowPasteSpecial(
			ITableParam param) {
		return performPaste(param, true);
	}

	private final AbstractUndoRedoEventProducer performPaste(
			ITableParam param, boolean doSpecial) {
		// doSpecial chooses paste special; RecordHelper builds and returns the undo edit itself.
		return RecordHelper.pasteRecord(param, doSpecial, configPane
				.getApplication().getParentDesktop());
	}

	private final AbstractUndoRedoEventProducer processCloneSpecial(
			ITableParam param) {
	    mLogger.writePerformanceMessage("Starting processCloneSpecial()");
		AbstractUndoRedoEventProducer event = null;
		int[] indices = RecordHelper.cloneSpecialRecord(param, configPane
				.getApplication().getParentDesktop());
		// Null indices mean no records were cloned, so no undo edit is created.
		if (indices != null) {
		    mLogger.writePerformanceMessage("Starting creation of undo object");
			event = new RecordAddUndoEdit(param, indices,
					"Clone Special Record");
			mLogger.writePerformanceMessage("Finished creation of undo object");
		}
		mLogger.writePerformanceMessage("Ending processCloneSpecial()");
		return event;
	}

	final public void invoke(String key, ITableParam param) {
		AbstractUndoRedoEventProducer event = null;
		if (key == "add") {
			event = processAdd(param);
		} else if (key == "clone") {
			event = processClone(param);
		}

		else if (key == "delete") {
			event = processDelete(param);
		} else if (key == "default") {
			event = processDefault(param);
		} else if (key == "filter") {
			event = processFilter(param);
		} else if (key == "row_copy") {
			event = processRowCopy(param);
		} else if (key == "row_paste") {
			event = processRowPaste(param);
		} else if (key == "row_paste_special") {
			event = processRowPasteSpecial(param);
		} else if (key == "clone_special") {
			event = processCloneSpecial(param);
		} else {
			// Any key not handled above throws.
			throw new IllegalArgumentException(
					"Unknown operation, must be declared in IConfigureModel");
		}
		// Handlers return null when nothing changed, such as a declined delete or an unchanged
		// filter, and nothing is posted then.
		if (event != null) {
			postUndoableEvent(event);
		}
	}

	final public void postUndoableEvent(AbstractUndoRedoEventProducer event) {
		if (event != null) {
			for (int i = 0; i < mUndoRedoListenerList.size(); i++) {
				IUndoRedoListener listener = (IUndoRedoListener) mUndoRedoListenerList
						.get(i);
				event.addUndoRedoListener(listener);
			}
			// Needs setUndoableEditSupport to have been called first.
			mUndoSupport.postEdit(event);
		}
	}

	/**
	 * The flag works in reverse: false detaches this listener while the selection changes, so no
	 * valueChanged processing happens (this is how restore uses it); true leaves it attached. An
	 * empty row array leaves the selection as it was.
	 */
	private final void setRowSelection(int[] rows, boolean removeListener) {
		if (ApplicationUtils.isEmpty(rows)) {
			return;
		}
		if (!removeListener) {
			getSelectionModel().removeListSelectionListener(this);
		}
		JTable table = getMainTable();
		table.clearSelection();
		// Each row is added as its own one-row interval, so rows that are not next to each other,
		// such as [2, 5], are both selected.
		for (int i = 0; i < rows.length; i++) {
			table.addRowSelectionInterval(rows[i], rows[i]);
		}
		if (!removeListener) {
			getSelectionModel().addListSelectionListener(this);
		}
	}

	private ListSelectionModel getSelectionModel() {
		return getMainTable().getSelectionModel();
	}

	final public IRecord[] getPreviouslySelectedRecords() {
		// Uses the rows saved when the last selection settled, not the live selection.
		return getDataModel().getRecordsByRowNumbers(lastSelection.getRows());
	}

	final public boolean addEmptyItemInComboBox(String colName) {
		return getConfigPanel().addEmptyItemInComboBox(colName);
	}

    private class SelectionInterval {
		private int[] rows;

		public final void save() {
			rows = getSelectedRows();
		}

		public final void restore() {
			setRowSelection(rows, false);
		}

		public final int[] getRows() {
			return rows;
		}
	}

}
