package com.cisco.hfr.mgbl.controller;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ITabDescriptor;
import com.cisco.hfr.mgbl.model.TabHelper;
import com.cisco.hfr.mgbl.ui.AbstractTableConfigureModel;
import com.cisco.hfr.mgbl.ui.AbstractUndoRedoEventProducer;
import com.cisco.hfr.mgbl.ui.ConfigPanel;
import com.cisco.hfr.mgbl.ui.DefaultApplication;
import com.cisco.hfr.mgbl.ui.ITableConfigurer;
import com.cisco.hfr.mgbl.ui.ITableParam;
import com.cisco.hfr.mgbl.ui.ITableReport;
import com.cisco.hfr.mgbl.ui.IToolBar;
import com.cisco.hfr.mgbl.ui.ReorderableTableConfigurer;
import com.cisco.hfr.mgbl.ui.TableConfigurer;
import com.cisco.hfr.mgbl.ui.TableConfigurerWithoutTable;
import com.cisco.hfr.mgbl.ui.TableExportDialog;
import com.cisco.hfr.mgbl.util.MessageDialog;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;
import javax.swing.undo.UndoableEditSupport;

/**
 * <code>DefaultConfigureTab</code> class is the default view class for the tabs. This view will be using
 * the <code>AbstractTableConfigureModel</code> as its data model for each of the tabs. Based on the tab
 * descriptor this class instantiates and uses either <tt>{@link TableConfigurerWithoutTable}</tt> or
 * <tt>{@link TableConfigurer}</tt> as its table.
 */
public final class DefaultConfigureTab implements ITableConfigurer
{
    /**
     * This is the model passed to the constructor and wrapped by the implementor. Apply, cancel,
     * validate and load go to it directly.
     */
    private AbstractTableConfigureModel tableConfigureModel;

    /** To hold the logger instance to the logger for this class. */
    private ElementLogger logger;

    /** To hold whether this view has table or not. */
    private boolean tableExists;

    /**
     * To hold the underlying view implementation for this view, it will be using the underlying
     * implementor for most of the view functionality.
     */
    private TableConfigurer implementor;

    private ITabDescriptor tabDescriptor;

    /**
     * This is volatile because prepareForLoading clears it outside any lock, while loadTable sets
     * it and setSelectedRow tests it under the lock. It is false from prepareForLoading until a
     * loadTable call finishes.
     */
    private volatile boolean isLoaded;

    /**
     * Constructs the default view for the various tabs by using the given parameters.
     */
    public DefaultConfigureTab(DefaultApplication application, ITabDescriptor tabDescriptor,
                               String[] showColumns, AbstractTableConfigureModel tableModel)
                                                                                            throws ElementException
    {
        String tabName = tabDescriptor.getName();
        this.tableConfigureModel = tableModel;
        this.tabDescriptor = tabDescriptor;
        // This must be set before initializeImplementor, which reads it to choose the implementor
        // class.
        tableExists = TabHelper.hasTable(tabDescriptor);
        // The logger is not created yet at this point, so initializeImplementor must not log.
        initializeImplementor(application, tabDescriptor);
        isLoaded = false;
        logger = new ElementLogger(tabName + "ConfigureTab");
    }

    /**
     * Instantiates and initializes the underlying implementor.
     */
    private void initializeImplementor(DefaultApplication application, ITabDescriptor tabDescriptor)
    {
        ConfigPanel panel = application.getConfigPanel(tabDescriptor.getName(), this);
        if (tableExists)
        {
            // Reorderable models get the reorderable configurer. Both configurers are built on the
            // same model and panel.
            implementor = tableConfigureModel.isReorderable()
                ? new ReorderableTableConfigurer(tableConfigureModel, panel)
                : new TableConfigurer(tableConfigureModel, panel);
        }
        else
        {
            // A tab without a table is never lazy-loaded. This writes to the descriptor itself, so
            // anything else holding the descriptor sees the change.
            tabDescriptor.setIsLazyLoad(false);
            implementor = new TableConfigurerWithoutTable(tableConfigureModel, panel);
        }
        // The panel is initialised only after the implementor is assigned.
        panel.init(application, this);
        implementor.setName(tabDescriptor.getDisplayName());
        implementor.setToolTipText(tabDescriptor.getTooltip());
    }

    public final ITabDescriptor getTabDescriptor()
    {
        return tabDescriptor;
    }

    /**
     * Delegates the pending focus lost error check to the config panel.
     *
     * @return the result of the config panel's check.
     */
    public final boolean hasPendingFocusLostError(boolean isDRLock)
    {
        return getConfigPanel().hasPendingFocusLostError(isDRLock);
    }

    public final boolean hasTable()
    {
        return tableExists;
    }

    public final ITableConfigurer getTableConfigurer()
    {
        return implementor;
    }

    /** {@inheritDoc} */
    public final int[] getSelectedRows()
    {
        return implementor.getSelectedRows();
    }

    /** {@inheritDoc} */
    public final IRecord[] getSelectedRecords()
    {
        return implementor.getSelectedRecords();
    }

    /** {@inheritDoc} */
    public final IRecord[] getPreviouslySelectedRecords()
    {
        return implementor.getPreviouslySelectedRecords();
    }

    public final void processPrint()
    {
        // Descriptors of type 15 get an information dialog instead of a printout.
        if (tabDescriptor.getType() != ITabDescriptor.TYPE_ACTION)
        {
            TableExportDialog.print(
                implementor.getConfigPanel().getParentApplication().getParentDesktop().getApplicationFrame(), getTableReport());
        }
        else
        {
            MessageDialog.infoDialog(implementor, "Print not allowed for this tab", "Print");
        }
    }

    public final void processExport()
    {
        if (implementor.hasTable())
        {
            new TableExportDialog(
                getConfigPanel().getParentApplication().getParentDesktop().getApplicationFrame(), getTableReport())
            .show();
        }
        else
        {
            MessageDialog.infoDialog(implementor, "Export not allowed for this tab", "Export");
        }
    }

    private ITableReport getTableReport()
    {
        // The report reads the name and model on each call, so it shows the implementor's state
        // when the dialog asks, not when the report was built.
        return new ITableReport()
        {
            public String getReportHeader()
            {
                return implementor.getName();
            }

            public TableModel getTableModel()
            {
                return implementor.getDataModel();
            }
        };
    }

    /** {@inheritDoc} */
    public final boolean addEmptyItemInComboBox(String valueToBeHidden)
    {
        return implementor.addEmptyItemInComboBox(valueToBeHidden);
    }

    /**
     * Delete, paste, copy and cut do nothing in this view.
     */
    public final void processDelete()
    {
    }

    public final void processPaste()
    {
    }

    public final void processCopy()
    {
    }

    public final void processCut()
    {
    }

    /** {@inheritDoc} */
    public final void invoke(String methodName, ITableParam param)
    {
        getTableConfigurer().invoke(methodName, param);
    }

    /**
     * Method which checks whether the data is changed or not.
     *
     * @return true if data has been modified, false otherwise.
     */
    public final boolean isChanged()
    {
        return getDataModel().isChanged();
    }

    /**
     * Method which creates and returns the model for Validation.
     *
     * @return the tab model for the validation.
     */
    public final IRecordsErrors validate()
    {
        return tableConfigureModel.validate();
    }

    /**
     * {@inheritDoc}
     */
    public final void processTabSelected()
    {
        implementor.processTabSelected();
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isTableEmpty()
    {
        return implementor.isTableEmpty();
    }

    /**
     * Method which actually creates and processes the records for Apply option.
     *
     * @return <tt>IRecordsErrors</tt> returned by the table model's apply.
     */
    public final IRecordsErrors processApply() throws ElementException
    {
        logger.writePerformanceMessage("Start of processing apply for tab : " + tabDescriptor.getName());
        IRecordsErrors errors = null;
        // Failures are logged and rethrown. The closing performance message is written only when
        // apply succeeds.
        try
        {
            errors = tableConfigureModel.processApply();
        }
        catch (ElementException e)
        {
            logger.writeErrorMessage(e.toString());
            logger.writeException(e);
            throw e;
        }
        logger.writePerformanceMessage("End of processing apply for tab : " + tabDescriptor.getName());

        return errors;
    }

    /**
     * Performs the actual cancel operations of the Tab.
     *
     * @return true if the processing was cancelled successfully else false.
     */
    public final boolean processCancel()
    {
        return tableConfigureModel.processCancel();
    }

    /**
     * Performs the actual refresh operations of the Tab.
     */
    public final void processRefresh()
    {
        // Refresh passes true so the model reloads only if it is opened.
        prepareForLoading(true);
    }

    /** {@inheritDoc} */
    public final boolean processFilter()
    {
        return implementor.processFilter();
    }

    public final void prepareForLoading(boolean loadOnlyIfOpened)
    {
        // Clearing the flag first makes setSelectedRow wait for the next completed load. The
        // selection is cleared before the data is reloaded so no stale row stays selected.
        isLoaded = false;
        getSelectionModel().clearSelection();
        getDataModel().prepareForLoading(loadOnlyIfOpened);
    }

    public final void loadTable() throws ElementException
    {
        // Loading without parameters passes null to initializeTable.
        loadTable(null);
    }

    public final void loadTable(IParams params) throws ElementException
    {
        try
        {
            logger.writePerformanceMessage("Starting load of tab : " + tabDescriptor.getName());
            tableConfigureModel.initializeTable(params);
            implementor.initColumnWidths();
            getConfigPanel().initModelDependentComponents();
            // The first row is selected after loading. On an empty table this does nothing.
            setSelectionInterval(0, 0);
            logger.writePerformanceMessage("Finished load of tab : " + tabDescriptor.getName());
        }
        catch (ElementException e)
        {
            logger.writeErrorMessage(e.toString());
            logger.writeException(e);
            throw e;
        }
        finally
        {
            // The flag is set and the waiters are woken even when loading throws. Without this, a
            // thread in setSelectedRow would wait indefinitely after a failed load.
            synchronized (this)
            {
                isLoaded = true;
                notifyAll();
            }
        }
    }

    public final void setSelectedRow(IRecord record)
    {
        if (record != null)
        {
            // A negative row means the record is not in the table yet.
            int row = getDataModel().getGUIRowNoByRecord(record);
            // If the record is not found, wait until the table has been loaded and look it up again.
            if (row < 0)
            {
                // The flag is checked under the lock that loadTable sets it under, so a load
                // that finishes before the wait is not missed. It is checked again after every
                // wake-up, so a spurious wake-up or an interrupt (which is ignored) leads to
                // another wait. If the table is already loaded, there is no wait.
                synchronized (this)
                {
                    while (!isLoaded)
                    {
                        try
                        {
                            wait();
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                }
                // The lookup is repeated once after the load. The row may still be negative if the
                // record is absent.
                row = getDataModel().getGUIRowNoByRecord(record);
            }
            // A negative row is passed on and ignored by setSelectionInterval.
            setSelectionInterval(row, row);
        }
    }

    /** Sets the selection interval if both indices are valid and the table has rows. */
    private final void setSelectionInterval(int start, int end)
    {
        // A negative index means the record was not found, and the current selection is left
        // unchanged.
        if (start < 0 || end < 0)
        {
            return;
        }

        // Selecting in an empty table is skipped, so the selection is not changed when there are
        // no rows.
        if (getDataModel().getRowCount() > 0)
        {
            getSelectionModel().setSelectionInterval(start, end);
        }
    }

    public final JComponent getUIComponent()
    {
        return implementor;
    }

    public final ConfigPanel getConfigPanel()
    {
        return implementor.getConfigPanel();
    }

    public final void processFind()
    {
        if (implementor.hasTable())
        {
            implementor.processFind();
        }
        else
        {
            MessageDialog.infoDialog(implementor, "Find not allowed for this tab", "Find");
        }
    }

    public final void processFindAgain()
    {
        if (implementor.hasTable())
        {
            implementor.processFindAgain();
        }
        else
        {
            MessageDialog.infoDialog(implementor, "Find Next not allowed for this tab", "Find Next");
        }
    }

    public final void processPreference(String command)
    {
        if (implementor.hasTable())
        {
            implementor.processPreference(command);
        }
        else
        {
            MessageDialog.infoDialog(implementor, "Preferences not allowed for this tab", "Preferences");
        }
    }

    public final AbstractTableConfigureModel getDataModel()
    {
        return implementor.getDataModel();
    }

    public final boolean isFilterOn()
    {
        return implementor.isFilterOn();
    }

    public final void destroy()
    {
        implementor.destroy();
    }

    public final void tableChanged(TableModelEvent e)
    {
        implementor.tableChanged(e);
    }

    public final void valueChanged(ListSelectionEvent e)
    {
        implementor.valueChanged(e);
    }

    /** {@inheritDoc} */
    public final JTable getMainTable()
    {
        return implementor.getMainTable();
    }

    public final String getCard()
    {
        return implementor.getCard();
    }

    public int getTabIndex()
    {
        return implementor.getTabIndex();
    }

    /**
     * This is the selection model of the implementor's main table. prepareForLoading and
     * setSelectionInterval both act on it.
     */
    public final ListSelectionModel getSelectionModel()
    {
        return getMainTable().getSelectionModel();
    }

    public void setUndoableEditSupport(UndoableEditSupport undoableEditSupport, String viewName, int tabIndex)
    {
        implementor.setUndoableEditSupport(undoableEditSupport, viewName, tabIndex);
    }

    /**
     * Posts the undo redo event to the undo-redo manager
     *
     * @param event
     *            The event which is to be posted.
     */
    public final void postUndoableEvent(AbstractUndoRedoEventProducer event)
    {
        implementor.postUndoableEvent(event);
    }

    public void showTable(boolean enableTable)
    {
        implementor.showTable(enableTable);
    }

    /**
     * {@inheritDoc}
     */
    public final void toggleFilterButton(IToolBar toolBar)
    {
        implementor.toggleFilterButton(toolBar);
    }
}
