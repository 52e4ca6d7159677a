package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.SortableTable;
import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A desktop window showing a table with a filter toggle and an auto-refresh interval selector on its toolbar.
 */
public abstract class AbstractShowWindowNew extends DesktopWindow
{

    private AbstractShowTableViewerModelNew mDataModel = null;
    private SortableTable mMainTable = null;
    private TableViewer mTableViewer = null;
    // required to support iterative find operations for "Find" and "Find Again":
    private FindParameters mFindParams = new FindParameters();
    private String[] mSelectedObjects = null;
    private JToggleButton mFilterButton = null;
    private JComboBox mRefreshComboBox = null;
    private final static String REFRESH_INTERVAL_TOOLTIP = UIUtils
            .combineTextAsHTML(UIUtils.combineTextAsHTML(
                    UIUtils.combineTextAsHTML("Sets the currently used time interval for auto-refreshes of the table.",
                            "\"None\" for disabling all auto-based refreshes (table and column based)."),
                    "\"0\" for disabling table-based auto refreshes only."),
                    "Otherwise, enter the number of seconds between table-based auto refreshes.");

    private static DesktopLogger mLogger = new DesktopLogger("AbstractShowWindowNew");

    /**
     * @return an instance of a properly instantiated and initialized <code>AbstractShowTableViewerModelNew</code> subclass.
     */
    protected abstract AbstractShowTableViewerModelNew createTableViewerModel();

    /**
     * @return an instance of a properly instantiated and initialized TableViewer, or a subclass of TableViewer.
     */
    protected abstract TableViewer createTableViewer(AbstractShowTableViewerModelNew theModel);

    /**
     * @return an instance of a properly instantiated and initialized SortableTable, or a subclass of SortableTable.
     */
    protected abstract SortableTable createSortableTable(AbstractShowTableViewerModelNew theModel);

    protected abstract void initializeAppSpecificUI();

    protected final AbstractShowTableViewerModelNew getTableViewerModel()
    {
        return mDataModel;
    }

    protected final SortableTable getMainTable()
    {
        return mMainTable;
    }

    /**
     * Builds the model, toolbar and table view in a fixed order. The template method
     * {@link AbstractShowWindowNew#initializeAppSpecificUI()} enables subclass enhancements.
     */
    @Override
    protected final void initializeUI()
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        // The model must exist before the toolbar is built, because addRefreshIntervalComboBox
        // reads the refresh interval from the model's preferences.
        mDataModel = createTableViewerModel();

        createToolBar();

        mTableViewer = createTableViewer(mDataModel);

        // The table is built after the viewer and then handed to it, so the viewer only gets its
        // table through initialize.
        mMainTable = createSortableTable(mDataModel);
        mTableViewer.initialize(mMainTable);

        contentPane.add(mTableViewer, BorderLayout.CENTER);

        // The subclass hook runs once the model, toolbar, viewer and table are all in place, so
        // getTableViewerModel and getMainTable are non-null inside it.
        initializeAppSpecificUI();

        // This needs both mDataModel and mMainTable, and it selects the first row when the model
        // already has rows.
        statusUpdate();
        pack();

        // Start monitoring the data load.
        mDataModel.restartLoadingMonitor();
    }

    /**
     * The implementation of the selection listener associated with the ComboBox object on this Pane's toolbar.
     */
    private class RefreshIntervalSelectionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // Only selection changes are handled. Other action commands, such as an edit event,
            // fall through with no effect.
            if (ae.getActionCommand().equals("comboBoxChanged"))
            {
                JComboBox comboBox = (JComboBox) ae.getSource();
                String refreshSelectStr = (String) comboBox.getSelectedItem();
                String selectedInterval = refreshSelectStr;
                boolean goodSelect = true;
                int newRefreshInterval = -1; // "None" selected by default

                /*
                 * Verify whether the string selected from the list, or manually entered into the combo box was a valid
                 * interval indication:
                 */
                try
                {
                    // Plain integers like "0", "30" or a typed "45" are parsed here. "None" and
                    // the labelled entries throw and are handled below.
                    newRefreshInterval = Integer.parseInt(refreshSelectStr);
                }
                catch (NumberFormatException nfe)
                {
                    if (refreshSelectStr.equals("None"))
                    {
                        newRefreshInterval = -1;
                    }
                    else if (refreshSelectStr.equals("0") || refreshSelectStr.equals("30")
                            || refreshSelectStr.equals("60 (1 minute)") || refreshSelectStr.equals("300 (5 minutes)")
                            || refreshSelectStr.equals("600 (10 minutes)")
                            || refreshSelectStr.equals("1800 (30 minutes)"))
                    {
                        // grab only the number of seconds from the beginning of the string.
                        StringTokenizer strTok = new StringTokenizer(refreshSelectStr);
                        // For example, "300 (5 minutes)" gives "300".
                        selectedInterval = strTok.nextToken(); // just get the numeric seconds string
                        try
                        {
                            newRefreshInterval = Integer.parseInt(selectedInterval);
                        }
                        catch (NumberFormatException nfe2)
                        {
                            mLogger.writeErrorMessage("Invalid format of selected string: " + selectedInterval);
                            mLogger.writeException(nfe2);
                            goodSelect = false;
                        }
                    }
                    else
                    {
                        // Manually entered string in combo box is not one of the controlled strings -
                        // we require the string to indicate an integer literal, or "None".
                        goodSelect = false;
                    }
                }

                // Check for any integer literal less than zero (-1 = "none"):
                if (goodSelect && (newRefreshInterval < -1 || (newRefreshInterval == -1 && !refreshSelectStr.equals("None"))))
                {
                    /*
                     * Manually entered combo box string was an integer literal, but is not an appropriate value.
                     */
                    goodSelect = false;
                }

                // At this point a typed "-1" or any lower value has been rejected, so -1 can only
                // come from "None".
                if (goodSelect)
                {
                    // This replaces the labelled entry with the bare seconds, so "600 (10
                    // minutes)" is displayed as "600".
                    comboBox.setSelectedItem(selectedInterval); // show only the number of seconds

                    mLogger.writeDebugMessage("Selected: " + refreshSelectStr + " for: " + ae.getActionCommand());

                    // -1 disables all refreshes, 0 disables only table-based refreshes, and any
                    // larger value is the number of seconds between table refreshes.
                    mDataModel.updateRefreshInterval(newRefreshInterval);
                }
                else
                {
                    // After the error, the displayed text is reset from the stored preference: -1
                    // is shown as "None" and anything else as its number.
                    MessageDialog.errorDialog(getParentDesktop().getApplicationFrame(),
                            "Invalid Refresh Interval: <" + refreshSelectStr + ">" + "\nMust be a numeric value >= 0 or <"
                                    + "None" + ">");
                    //
                    // Now, restore the combo box string listing to what it was before the erroneous choice:
                    //
                    int displayedRefreshInterval = mDataModel.getApplicationPreference().getShowTablePreference()
                            .getPresentMetaRecord().getRefreshInterval();
                    if (displayedRefreshInterval == -1)
                    {
                        comboBox.setSelectedItem("None");
                    }
                    else
                    {
                        comboBox.setSelectedItem(Integer.toString(displayedRefreshInterval));
                    }
                }
            }
        }
    }

    private void createToolBar()
    {
        // This is a toggle, so the button's selected state has to be kept in step with the model's
        // filter state in processFilter.
        mFilterButton = addToggleToolBarButton("FILTER_IMAGE_NAME", UIConstants.FILTER_ICON, "Filter",
                new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent ae)
                    {
                        processFilter();
                    }
                });

        // This depends on mDataModel already being assigned.
        mRefreshComboBox = addRefreshIntervalComboBox(new RefreshIntervalSelectionListener());
    }

    /**
     * Adds a <code>JToggleButton</code> with the given icon and tool tip to the toolbar.
     */
    @Override
    protected JToggleButton addToggleToolBarButton(String imageName, String defaultIcon, String toolTipText,
            ActionListener listener)
    {
        JToggleButton button = new JToggleButton(
                ImageLoader.loadImage(SShManager.getInstance().getIconID(imageName, defaultIcon)));
        button.addActionListener(listener);
        button.setToolTipText(toolTipText);
        button.setMargin(TB_MARGIN);
        // The tooltip text also serves as the action command.
        button.setActionCommand(toolTipText);
        getToolBar().add(button);
        return button;
    }

    /**
     * Adds an editable JComboBox for the auto-refresh interval to the toolbar.
     *
     * @param listener listener notified of interval selections
     */
    protected JComboBox addRefreshIntervalComboBox(ActionListener listener)
    {
        JLabel refreshComment0 = new JLabel("Auto-refresh:");
        JLabel refreshComment1 = new JLabel("secs.");

        getToolBar().addSeparator();
        getToolBar().add(refreshComment0);
        getToolBar().addSeparator();

        // Note, "None" will stop both time based and table-based refreshes
        Vector refreshSelections = new Vector();

        refreshSelections.add("None"); // disables all refreshes
        refreshSelections.add("0"); // disables just the table based auto refresh

        refreshSelections.add("30"); // 30 seconds
        refreshSelections.add("60 (1 minute)");
        refreshSelections.add("300 (5 minutes)");
        refreshSelections.add("600 (10 minutes)");
        refreshSelections.add("1800 (30 minutes)");

        JComboBox refreshCombo = new JComboBox(refreshSelections);
        // The combo box is editable, so any text can arrive in the listener, which accepts only
        // integers of 0 or more and "None".
        refreshCombo.setEditable(true); // Allow user to specify a wakeup interval value

        // This caps the width so the combo box does not stretch across the toolbar.
        refreshCombo.setMaximumSize(new Dimension(100, 25));

        // Set selection to the default refresh interval:
        int displayedRefreshInterval = mDataModel.getApplicationPreference().getShowTablePreference().getPresentMetaRecord()
                .getRefreshInterval();
        String initialSelectionText = null;
        // A stored interval of -1 is shown as "None".
        if (displayedRefreshInterval == -1)
        {
            initialSelectionText = "None";
        }
        else
        {
            initialSelectionText = Integer.toString(displayedRefreshInterval);
        }

        // The initial selection is made before the listener is attached, so it does not trigger a
        // refresh update or a validation dialog.
        refreshCombo.setSelectedItem(initialSelectionText);

        refreshCombo.addActionListener(listener);
        refreshCombo.setToolTipText(REFRESH_INTERVAL_TOOLTIP);

        getToolBar().add(refreshCombo);

        getToolBar().addSeparator();
        getToolBar().add(refreshComment1);
        getToolBar().addSeparator();

        return refreshCombo;
    }

    private void processFind(boolean isFindAgain)
    {
        // mFindParams lives as long as the window, so "Find Again" continues from the state left
        // by the previous find.
        mFindParams.setIsFindAgain(isFindAgain);

        FindHelper.find(getDWProxy().getParentDesktop(), mTableViewer.getTableScrollPane(), mMainTable, mFindParams);
    }

    /**
     * Initializes the window from the given application context.
     *
     * @param inParams the application context
     * @throws ElementException
     */
    public final void initialize(IApplicationContext inParams) throws ElementException
    {
        // Title and selected objects are set before initializeImpl, so subclasses can already read
        // them there.
        setTitle(inParams.getApplicationDescriptor().getDisplayName());
        setSelectedObjects(inParams.getSelectedObjectIDs());
        //
        // Following initialization dispatch is required for subclasses to retrieve parameters from the context.
        //
        initializeImpl(inParams);
    }

    protected abstract void initializeImpl(IApplicationContext inParams);

    /**
     * Store the selected object IDs passed in at initialization in the form of an array of Strings, or null.
     */
    protected final void setSelectedObjects(String theObjectNames[])
    {
        // The array is stored as given and may be null.
        mSelectedObjects = theObjectNames;
    }

    /**
     * Retrieve the list of selected Objects passed in at initialization.
     *
     * @return list of selected Objects passed in at initialization.
     * @see #setSelectedObjects(String[])
     */
    protected final String[] getSelectedObjects()
    {
        return mSelectedObjects;
    }

    /**
     * Free model and view resources
     */
    @Override
    public void destroy()
    {

        // The fields are nulled after destroy, so a second call does nothing. mMainTable is left
        // as it is.
        if (mDataModel != null)
        {
            mDataModel.destroy();
        }
        mDataModel = null;
        if (mTableViewer != null)
        {
            mTableViewer.destroy();
        }
        mTableViewer = null;
    }

    /**
     * Updates the common Status bar for "x elements". At the same time, if the number of rows in the dataModel is
     * non-zero, select the first row in the JTable of the TableViewer.
     */
    public void statusUpdate()
    {
        // This is called again after every filter change, so the first row is re-selected whenever
        // rows remain.
        if (mDataModel != null)
        {
            int numRows = mDataModel.getRowCount();
            getStatusBar().setText(numRows + " record entries");

            if (numRows > 0)
            {
                mMainTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        else
        {
            mLogger.writeErrorMessage("statusUpdate::Null DataModel");
        }
    }

    /**
     * Updates the common Status bar with the input <code>String</code> value.
     */
    public void statusUpdate(String theString)
    {
        getStatusBar().setText(theString);
    }

    /**
     * When the background table update is in progress, we need to prevent user interaction.
     *
     * @param enable whether the table and filter button are enabled
     */
    public synchronized void setTableEnabled(boolean enable)
    {
        // This requires initializeUI to have run, because both the button and the table are
        // created there.
        mFilterButton.setEnabled(enable);
        mMainTable.setEnabled(enable);
        mMainTable.getTableHeader().setReorderingAllowed(enable);
    }

    public void invoke(short theButton, final IApplicationContext theCookie) throws ElementException
    {
        // Codes 2 to 5 and any unknown code are ignored.
        switch (theButton)
        {
        case IApplication.OPNAME_PRINT: // print
            processPrintRequest();
            break;
        case IApplication.OPNAME_EXPORT: // export
            processExportRequest();
            break;
        case IApplication.OPNAME_FIND: // find
            processFind(false);
            break;
        case IApplication.OPNAME_FIND_NEXT: // find again
            processFind(true);
            break;
        case IApplication.OPNAME_PREFERENCES: // preferences
            processPreferencesRequest();
            break;
        case IApplication.OPNAME_REFRESH: // refresh
            processRefreshRequest();
            break;
        case IApplication.OPNAME_HELP: // help
            launchHelpForSelf();
            break;
        default:
            break;
        }
    }

    /**
     * Prints the table contents with the window title as header.
     */
    private void processPrintRequest()
    {
        ITableReport report = new ITableReport()
        {
            @Override
            public String getReportHeader()
            {
                // The title is read when the report asks for it, not when the report is created.
                return getTitle();
            }

            @Override
            public TableModel getTableModel()
            {
                return mDataModel;
            }
        };

        TableExportDialog.print(getParentDesktop().getApplicationFrame(), report);
    }

    /**
     * Refreshes the table data.
     */
    private void processRefreshRequest()
    {
        mDataModel.refresh();
    }

    /**
     * Update table preferences and repaint table columns.
     */
    private void processPreferencesRequest()
    {
        // This assumes the model's table preference is an IShowTablePreference.
        IShowTablePreference showTablePref = (IShowTablePreference) mDataModel.getTablePreference();
        ShowTablePreferDlg prompt = new ShowTablePreferDlg(getParentDesktop(), showTablePref);

        if (prompt.isOK())
        {
            // The structure is rebuilt only when the dialog was confirmed, so a cancel leaves the
            // columns as they are.
            mDataModel.fireTableStructureChanged();
        }
    }

    /**
     * Open the Export dialog for the table contents.
     */
    private void processExportRequest()
    {
        ITableReport report = new ITableReport()
        {
            @Override
            public String getReportHeader()
            {
                return getTitle();
            }

            @Override
            public TableModel getTableModel()
            {
                return mDataModel;
            }
        };

        new TableExportDialog(getParentDesktop().getApplicationFrame(), report).show();
    }

    /**
     * Toggles the table filter: clears an active filter, or asks the user for a new one.
     */
    public boolean processFilter()
    {
        boolean filterSet = false;
        mFilterButton.setSelected(false);

        // If model is empty and no filter is on, no filtering is possible.
        if (mDataModel.getRowCount() == 0 && !mDataModel.isFilterOn())
        {
            // An empty table with no filter has nothing to filter. When a filter is on, it can
            // still be cleared even if it leaves zero rows.
            return false;
        }

        // if the filter is on, clear the existing filter
        if (mDataModel.isFilterOn())
        {
            // Clearing also returns true, because filterSet means the filter state changed rather
            // than that a filter is now active.
            mDataModel.setFilterOn(false);

            mTableViewer.setFilterOn(false);

            filterSet = true;
            mFilterButton.setSelected(false);
        }
        else // Not ON
        {
            // provide a TableFilterDialog to set the filters for the columns in subject table
            TableFilterDialog dialog = new TableFilterDialog(getParentDesktop(), "Filter", mDataModel.getVisibleColumns(),
                    mDataModel.getTableFilter());

            if (dialog.isOK())
            {
                // Get filter expression from dialog
                ITableFilter filter = dialog.getFilter();

                // If the dialog is confirmed but gives no filter, nothing is applied. The
                // selection is still cleared, the table event is still fired, and false is
                // returned.
                if (filter != null)
                {
                    mDataModel.setTableFilter(filter);

                    mDataModel.setFilterOn(true);

                    filterSet = true;
                    mFilterButton.setSelected(true);

                    mTableViewer.setTableFilter(filter);
                    mTableViewer.setFilterOn(true);
                }
            }
            else
            {
                // The user cancelled.
                mFilterButton.setSelected(false);

                // The click has already flipped the toggle button, so on cancel the button and the
                // viewer are set back to off.
                mTableViewer.setFilterOn(false);
                return false;
            }
        }

        // Clear the table selection before regenerating the table with refreshed row data.
        mMainTable.clearSelection();

        // fire the table change event so that GUI itself gets updated.
        mDataModel.fireTableChanged(new TableModelEvent(mDataModel));
        // the table has been updated so the status panel should be updated with current status..
        statusUpdate();

        // Any filter change clears the selection before the table-changed event. statusUpdate then
        // re-selects row 0 if rows remain.
        return filterSet;
    }

}
