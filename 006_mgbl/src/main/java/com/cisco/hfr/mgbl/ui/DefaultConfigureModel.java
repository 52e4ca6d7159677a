/*
 * Shows one tabbed pane per node type in a card layout and routes configuration actions to the
 * visible pane or to every pane. The map of panes is keyed by node type, and the same string names
 * each card, so the current card name is enough to find the active pane. `init` must run before
 * any method that uses the toolbar or button panel, because it builds the panes and then creates
 * both. Toolbar, undo/redo and table actions go to the visible pane only. Load, apply, cancel,
 * refresh and error collection loop over all node types in array order.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.DefaultConfigureTab;
import com.cisco.hfr.mgbl.desktop.DesktopStatusBar;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ILoadingCache;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.JobScheduler;
import com.cisco.hfr.mgbl.model.WorkerThread;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *  Card panel holding one tabbed pane per node type and dispatching
 *  toolbar, apply, cancel and refresh operations to them.
 */
public class DefaultConfigureModel extends JPanel implements IConfigureModel, IUndoRedoListener, IClipboardListener {

    private ElementLogger mLogger = new ElementLogger("DefaultConfigureModel");

    /**
     * Maps each node type string to its `DefaultTabbedPane`; the keys are also the card names
     * given to the layout.
     */
    private HashMap tabPanes;
    private DefaultApplication mainWindow;
    /**
     * Name of the visible card, which `getSelectedCard` uses to look up the active pane; it starts
     * as `nodeTypes[0]`, so an empty node type array fails in the constructor.
     */
    private String currentCard;
    private ConfigToolBar toolBar;
    private ConfigButtonPanel buttonPanel;
    private String [] nodeTypes;
    /**
     * Last error dialog opened by `processErrorModel`; the next error collection disposes it
     * unless it reports OK.
     */
    private ErrorListDialog errorListDialog;
    private CardLayout layout;
    private ILoadingCache appLoadingCache = null;

    public DefaultConfigureModel(DefaultApplication mainWindow, String[] nodeTypes, ILoadingCache appLoadingCache) {
        this.mainWindow = mainWindow;
        tabPanes = new HashMap();
        layout = new CardLayout();
        setLayout(layout);
        this.nodeTypes = nodeTypes;
        errorListDialog = null;
        currentCard = nodeTypes[0];
        this.appLoadingCache = appLoadingCache;
    }

    /**
     * Index `i` of `tabs` and `tabIndices` pairs with `nodeTypes[i]`, so `nodeTypes` needs at
     * least `tabs.length` entries. Each configurer gets both this model and its pane as undo/redo
     * listeners: this model switches to the edited card, and the pane sees the same event.
     */
    public void init(DefaultConfigureTab[][] tabs, String []toolBarNames, int [][] tabIndices) {
        for (int i = 0; i < tabs.length; ++i) {
            DefaultTabbedPane tabbedPane= mainWindow.getTabbedPane(nodeTypes[i], tabs[i], tabIndices[i]);
            tabPanes.put(nodeTypes[i], tabbedPane);
            super.add(tabbedPane, nodeTypes[i]);
            for (int configIndex = 0; configIndex < tabs[i].length; ++configIndex) {
                // The cast requires every configurer returned by a tab to be a `TableConfigurer`.
                TableConfigurer tableConfigurer = (TableConfigurer)tabs[i][configIndex].getTableConfigurer();
                tableConfigurer.setConfigPane(this);
                tableConfigurer.addUndoRedoListener(this);
                tableConfigurer.addUndoRedoListener(tabbedPane);
                tableConfigurer.setUndoableEditSupport(tabbedPane.getUndoableEditSupport(), nodeTypes[i], configIndex);
            }
        }

        // The button panel must exist before `setSelectedConfigPanel`, which passes the first
        // tab's panel to it.
        buttonPanel = new ConfigButtonPanel(mainWindow, this);
        setSelectedConfigPanel(tabs[0][0].getConfigPanel());
        toolBar = new ConfigToolBar(this, toolBarNames);
        SShManager.getInstance().setUI(this, true);
    }

    public DefaultApplication getApplication(){
        return mainWindow;
    }

    public void undoRedoPerformed(UndoRedoEvent undoRedoEvent) {
        // Brings the card named by the undo/redo event to the front; `show` ignores a null card.
        show(undoRedoEvent.getCard());
    }

    public final ConfigToolBar getToolBar() {
        return toolBar;
    }

    final void setSelectedConfigPanel(ConfigPanel configPanel) {
        buttonPanel.setCurrentConfigPanel(configPanel);
    }

    public final JComponent getButtonPanel() {
        return buttonPanel;
    }

    public final ITableConfigurer getSelectedTableConfigurer() {
        return getSelectedCard().getSelectedTableConfigurer();
    }

    public final void clipboardUpdated(boolean isValid) {
        // Both paste actions follow the clipboard's validity, so they are disabled while it holds
        // nothing valid to paste.
        toolBar.setEnabled("row_paste", isValid);
        toolBar.setEnabled("row_paste_special", isValid);
    }

    public final boolean hasPendingFocusLostError() {
        return getSelectedTableConfigurer().hasPendingFocusLostError(false);
    }

    final void waitForLoadingToFinish(final boolean showWarningDialogue) {
        getSelectedCard().waitForLoadingToFinish(showWarningDialogue);
    }

    final void processSelection(final TabIndexTreeNode selectedTreeNode, final TabIndexTreeNode previousTreeNode, final IParams params, final IRecord record,
                                final int loadMode) {
        mLogger.writeDebugMessage("Starting processSelection consequent of tree node selection");

        // The previous node's tab index is read here because after `show` below, `getSelectedCard`
        // returns the newly selected card.
        if (previousTreeNode != null) {
            previousTreeNode.setTabIndex(getSelectedCard().getSelectedIndex());
        }

        // first change card and then load if necessary;
        // the tab index is set later on the tree switching scheduler

        show(selectedTreeNode.getCardIndex());

        final DefaultTabbedPane card = getSelectedCard();

        if (loadMode != ApplicationUIConstants.NO_LOADING) {
            // Selection-driven loads pass `autoLoad` false, while `loadTables` passes true for
            // every pane.
            loadPane(card, params, false);
        }


        card.turnOnNodeSelectionFlag();

        JobScheduler treeSwitchingScheduler = ((DefaultTreeApplication) mainWindow).getTreeSwitchingScheduler();
        // Waits for earlier switching jobs so the new tab selection cannot run before an older
        // one; this needs `mainWindow` to be a `DefaultTreeApplication`.
        treeSwitchingScheduler.waitForAll();
        treeSwitchingScheduler.execute(getTabSwitchingWorkerThread(card, selectedTreeNode, record));
        mLogger.writeDebugMessage("Exiting processSelection consequent of tree node selection");
    }

    protected boolean isAnyTabLoadingInProgress() {
        // Stops at the first pane still loading.
        Iterator iter = tabPanes.values().iterator();
        while (iter.hasNext()) {
            DefaultTabbedPane pane = (DefaultTabbedPane) iter.next();
            if (pane.isTabLoadingInProgress()) {
                return true;
            }
        }
        return false;
    }

    private synchronized WorkerThread getTabSwitchingWorkerThread(final DefaultTabbedPane card, final TabIndexTreeNode selectedTreeNode, final IRecord record) {
        // The tab index is read from the tree node only when the job runs on the scheduler, not
        // when it is queued.
        return new WorkerThread() {
            public void doWork() throws ElementException {
                card.setSelectedIndex(selectedTreeNode.getTabIndex(), record);
            }
        };
    }

    private void show(String card) {
        // A null card leaves both the name and the visible card unchanged; the name is set first
        // so `getSelectedCard` agrees with the layout.
        if (card != null) {
            currentCard = card;
            layout.show(this,card);
        }
    }

    final void processTabSelected() {
        getSelectedCard().processTabSelected();
    }

    public final DefaultTabbedPane getSelectedCard() {
        return (DefaultTabbedPane)tabPanes.get(currentCard);
    }

    public final ITableConfigurer getTab(String cardName, int i) {
        return getTabbedPane(cardName).getTab(i);
    }

    private DefaultTabbedPane getTabbedPane(int i) {
        return (DefaultTabbedPane)tabPanes.get(nodeTypes[i]);
    }

    private DefaultTabbedPane getTabbedPane(String cardName) {
        return (DefaultTabbedPane)tabPanes.get(cardName);
    }

    public final void invoke(short opcode, IApplicationContext context) throws ElementException {
        getSelectedCard().invoke(opcode, context);
    }

    public final void loadTables() {
        loadTables(null);
    }

    /**
     *  Implementation of ConfigurePane invoke method
     *  All toolbar, cut/copy/paste operations and all operations which make use of
     *  toolbar to be invoked here.
     */
    public void invoke(String methodName) {
        // Undo and redo go to the pane, which owns the undoable edit support; every other name
        // goes to the selected tab together with a `TableParam` for the current card. The status
        // bar is refreshed on both paths.
        if ("undo".equals(methodName) || "redo".equals(methodName)) {
            getSelectedCard().invoke(methodName);
        } else {
            TableParam tableParam = new TableParam(currentCard, getSelectedCard().getSelectedTab(), toolBar, this);
            getSelectedCard().getSelectedTab().invoke(methodName, (ITableParam)tableParam);
        }
        updateStatusBar();
    }

    public final void loadTables(IParams params) {
        for (int i = 0; i < nodeTypes.length; ++i) {
            loadPane(getTabbedPane(i), params, true);
        }
    }

    public final boolean isChanged(String card) {
        // Null means "any card": it returns true as soon as one pane reports a change.
        if (card == null) {
            for (int i = 0; i < nodeTypes.length; ++i) {
                if (getTabbedPane(i).isChanged()) {
                    return true;
                }
            }
            return false;
        }
        return getTabbedPane(card).isChanged();
    }

    public final boolean apply() {
        boolean applyStatus = true;
        mLogger.writePerformanceMessage("Start of apply() processing");
        // With no changes, this returns true without preprocessing or error checks. Client errors
        // stop the apply before undo history is reset. Undo is reset before server errors are
        // checked, so it is cleared even when the server reports errors. `configApplied` runs only
        // when neither error list has entries.
        if (isChanged(null)) {
            mainWindow.applyPreprocessing();
            if (processErrorModel(getClientSideErrorModel(), "Client Side Error List")) {
                applyStatus = false;
            } else {
                reinitUndo();

                if (processServerErrorModel()) {
                    applyStatus = false;
                } else {
                    mainWindow.configApplied();
                }
            }
        }
        mLogger.writePerformanceMessage("End of apply() processing");
        return applyStatus;
    }

    protected boolean processServerErrorModel() {
        return processErrorModel(getServerSideErrorModel(), "Server Side Error List");
    }

    /**
     * Returns true and opens a dialog when the model holds errors; returns false otherwise, and
     * the previous dialog reference is kept.
     */
    public boolean processErrorModel(ErrorListModel errorModel, String title) {
        if (errorModel.hasErrors()) {
            errorListDialog = new ErrorListDialog(mainWindow.getParentDesktop(), errorModel, title);
            return true;
        }
        return false;
    }

    private ErrorListModel getClientSideErrorModel() {
        mLogger.writePerformanceMessage("Start of getting client-side errors");
        // Disposes the old dialog before building a fresh list from every pane.
        disposeOldErrorListDialog();
        ErrorListModel errorListModel = new ErrorListModel(this);
        for (int i = 0; i < nodeTypes.length; ++i) {
            getTabbedPane(i).addClientSideErrors(errorListModel);
        }
        mLogger.writePerformanceMessage("End of getting client-side errors");
        return errorListModel;
    }

    private ErrorListModel getServerSideErrorModel() {
        mLogger.writePerformanceMessage("Start of getting server-side errors");
        // Same pattern as client-side collection, but each pane adds its server-side errors.
        disposeOldErrorListDialog();
        ErrorListModel errorListModel = new ErrorListModel(this);
        for (int i = 0; i < nodeTypes.length; ++i) {
            getTabbedPane(i).addServerSideErrors(errorListModel);
        }
        mLogger.writePerformanceMessage("End of getting server-side errors");
        return errorListModel;
    }

    public final void disposeOldErrorListDialog() {
        // A dialog that reports OK is left as it is.
        if (errorListDialog != null && !errorListDialog.isOK()) {
            errorListDialog.dispose();
        }
    }

    final ITableConfigurer getTableConfigurerForErrorListModel(String card, int index) {
        // Switches to the card first, so the table the error points at becomes visible.
        show(card);
        return getTabbedPane(card).getTableConfigurerForErrorListModel(index);
    }

    public final boolean cancel() {
        boolean success = true;
        // Every pane is cancelled even after one fails; the result is false if any pane returned
        // false.
        for (int i = 0; i < nodeTypes.length; ++i) {
            if (!getTabbedPane(i).cancel()) {
                success = false;
            }
        }
        return success;
    }

    public void refresh() {
        for (int i = 0; i < nodeTypes.length; ++i) {
            refresh(nodeTypes[i]);
        }
    }

    public final void refresh(String card) {
        getTabbedPane(card).refresh();
    }

    private void loadPane(DefaultTabbedPane card, IParams params, boolean autoLoad) {
        card.loadTables(params, autoLoad);
    }

    public ILoadingCache getLoadingCache() {
        return appLoadingCache;
    }

    public void updateStatusBar() {
        ITableConfigurer tableConfigurer = getSelectedTableConfigurer();
        // Shows -1 when the selected configurer has no table; a model with 12 rows shows 12.
        int rowCount = tableConfigurer.hasTable() ? tableConfigurer.getDataModel().getRowCount() : -1;
        ((DesktopStatusBar) mainWindow.getStatusBar()).update(rowCount);
    }

    final protected String getSelectedCardName() {
        return currentCard;
    }

    private void reinitUndo() {
        // Clears undo state in every pane, not just the visible one.
        for (int i = 0; i < nodeTypes.length; ++i) {
            getTabbedPane(i).reinitUndo();
        }
    }

    /**
     *  Parameters passed to the selected tab when invoking an action.
     */
    public class TableParam implements ITableParam {
        private String card;
        private ITableConfigurer tableConfigurer = null;
        private IToolBar toolBar;
        private IUndoRedoListener undoRedoListener;
        private IClipboardListener clipboardListener;

        public TableParam(String card, ITableConfigurer tableConfigurer, IToolBar toolBar, IClipboardListener clipboardListener) {
            this.card = card;
            this.tableConfigurer = tableConfigurer;
            this.toolBar = toolBar;
            this.clipboardListener = clipboardListener;
        }

        public final String getCard() {
            return card;
        }

        public final IToolBar getToolBar() {
            return toolBar;
        }

        public ITableConfigurer getTableConfigurer() {
            return tableConfigurer;
        }

        public IClipboardListener getClipboardListener() {
            return clipboardListener;
        }
    }
}
