/*
 * Hosts the inventory table in a desktop window. initialize records the selected object IDs from
 * the launch context, and initializeUI then builds the filter toggle button, the model and a
 * TableViewer, selects the first row and shows the row count. The selection has to be recorded
 * before initializeUI builds the model; otherwise the model loads every element. invoke sends menu
 * actions to the refresh, preferences, find, export, print and help handlers, which all work on
 * the same model and table. processFilter keeps the toggle button, the model's filter flag and the
 * viewer's filter flag in step.
 */
package com.cisco.hfr.mgbl.inventory.ui.cwi;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.ui.FindHelper;
import com.cisco.hfr.mgbl.ui.FindParameters;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITableFilter;
import com.cisco.hfr.mgbl.ui.ITableReport;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.ui.TableExportDialog;
import com.cisco.hfr.mgbl.ui.TableFilterDialog;
import com.cisco.hfr.mgbl.ui.TablePreferDlg;
import com.cisco.hfr.mgbl.ui.UIManager;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Main UI for inventory table viewer.
 * 
 * 
 */
public class InventoryViewerWindow extends DesktopWindow implements IApplication
{
    private static final String WINDOW_TITLE = "Inventory Viewer";

    /**
     * Created in initializeUI and set to null by destroy.
     */
    private InventoryTableViewerModel mDataModel  = null;

    private JTable                    mMainTable  = null;

    private TableViewer               mTableViewer        = null;

    /**
     * Kept between calls so that Find Next continues with the parameters of the previous search.
     */
    private FindParameters            mFindParams = new FindParameters();

    /**
     * Null means the model shows every loaded element.
     */
    private String[]                  mSelectedObjects    = null;

    private JToggleButton             mFilterButton       = null;

    public InventoryViewerWindow()
    {
        super(WINDOW_TITLE);
    }

    protected final IApplication getApplication()
    {
        return this;
    }

    protected final void initializeUI()
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        createToolBar();

        // Create the TableViewer
        mDataModel = new InventoryTableViewerModel(getParentDesktop(), mSelectedObjects);
        // The viewer wraps the model and is added to the content pane below.
        mTableViewer = new TableViewer(getContentPane(), mDataModel);
        mTableViewer.initialize();
        mMainTable = mTableViewer.getMainTable();
        // Only one row can be selected at a time.
        mMainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        contentPane.add(mTableViewer, BorderLayout.CENTER);

        // Only an internal frame carries a frame icon; a tab pane or an external frame has none.
        if (super.getDWProxy().getImplementation() instanceof JInternalFrame)
        {
            JInternalFrame frame = (JInternalFrame) super.getDWProxy().getImplementation();
            frame.setFrameIcon(ImageLoader.loadImage(InventoryUIConstants.INV_VIEWER_FRAME_IMAGE_NAME));
        }

        // Must run after mMainTable is set, because it selects the first row through that table.
        statusUpdate();
        pack();
    }

    private void createToolBar()
    {

        mFilterButton = addToggleToolBarButton("FILTER_IMAGE_NAME", InventoryUIConstants.FILTER_IMAGE_NAME, InventoryUIConstants.ACTION_FILTER,
            new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                processFilter();
            }
        });

    }

    /**
     * Find a string in the inventory table.
     */
    private void processFind(boolean isFindAgain)
    {
        // The same parameters serve a new search and Find Next; only this flag tells the two
        // apart.
        mFindParams.setIsFindAgain(isFindAgain);
        FindHelper.find(getDWProxy().getParentDesktop(), mTableViewer.getTableScrollPane(), mMainTable,
            mFindParams);
    }

    /**
     * The icon is looked up through SShManager with aDefaultImage as the fallback; the action
     * string serves as both the tooltip and the action command, and the button is added to the
     * window's toolbar.
     */
    protected JToggleButton addToggleToolBarButton(String aImage, String aDefaultImage, String aAction,
        ActionListener aListener)
    {
        JToggleButton button = new JToggleButton(ImageLoader.loadImage(SShManager.getInstance().getIconID(aImage,
            aDefaultImage)));
        button.addActionListener(aListener);
        button.setToolTipText(aAction);
        button.setMargin(TB_MARGIN);
        button.setActionCommand(aAction);
        getToolBar().add(button);
        return button;
    }

    public void initialize(IApplicationContext aAppContext) throws ElementException
    {
        // A launch from the toolbar ignores any selection, so every loaded element is shown. A
        // null context leaves the current selection unchanged.
        if (aAppContext != null && aAppContext.getActionSource() != IApplicationContext.ACTION_SOURCE_TOOLBAR)
        {
            mSelectedObjects = aAppContext.getSelectedObjectIDs();

        }
    }

    /**
     * The superclass is cleaned up first. The null checks let this method run even when
     * initializeUI never built the model or viewer.
     */
    public void destroy()
    {
        super.destroy();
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

        mFindParams = null;
        mSelectedObjects = null;
    }

    private void statusUpdate()
    {
        // For example, 42 rows show "42 record entries" and select row 0; with no rows, nothing is
        // selected.
        int numEntries = mDataModel.getRowCount();

        getStatusBar().setText(numEntries + " record entries");
        if (numEntries > 0)
        {
            mMainTable.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Action IDs not listed here are ignored.
     */
    public void invoke(short aActionID, IApplicationContext aAppContext) throws ElementException
    {
        switch (aActionID)
        {
        case IApplication.OPNAME_REFRESH:
            processRefreshRequest();
            break;

        case IApplication.OPNAME_PREFERENCES:
            processPreferencesRequest();
            break;

        case IApplication.OPNAME_FIND:
            processFind(false);
            break;

        case IApplication.OPNAME_FIND_NEXT:
            processFind(true);
            break;

        case IApplication.OPNAME_EXPORT:
            processExportRequest();
            break;

        case IApplication.OPNAME_PRINT:
            processPrintRequest();
            break;

        case IApplication.OPNAME_HELP:
            UIManager.instance().launchHelp(getApplicationDescriptor().getHelpID(), getParentDesktop().getApplicationFrame());
            break;

        default:
            break;
        }
    }

    private void processPrintRequest()
    {
        // Print and export each build the same report, headed "Inventory" and backed by the live
        // model, so any active filter and sort apply to the output.
        ITableReport report = new ITableReport() {
            public String getReportHeader()
            {
                return ("Inventory");
            }

            public TableModel getTableModel()
            {
                return mDataModel;
            }
        };
        TableExportDialog.print(getParentDesktop().getApplicationFrame(), report);
    }

    private void processRefreshRequest()
    {
        mDataModel.refresh();
    }

    private void processPreferencesRequest()
    {
        // The dialog edits the model's own table preference. On OK, a structure change is fired so
        // that the table rebuilds its columns.
        TablePreferDlg prefDlg = new TablePreferDlg(getParentDesktop(), mDataModel.getTablePreference());

        if (prefDlg.isOK())
        {
            mDataModel.fireTableStructureChanged();
        }
    }

    private void processExportRequest()
    {
        ITableReport report = new ITableReport() {
            public String getReportHeader()
            {
                return ("Inventory");
            }

            public TableModel getTableModel()
            {
                return mDataModel;
            }
        };
        TableExportDialog dlg = new TableExportDialog(getParentDesktop().getApplicationFrame(), report);
        dlg.show();
    }

    /**
     * Show the Table Filter Dialog box and process the user filter criteria.
     * 
     * @return true if table model changed (entered filter, removed a filter) else false.
     */
    public boolean processFilter()
    {

        boolean isFilterChanged = false;

        // With no rows and no filter there is nothing to filter, so the button is released and
        // nothing is fired.
        if (mDataModel.getRowCount() == 0 && !mDataModel.isFilterOn())
        {
            mFilterButton.setSelected(false);
            return isFilterChanged;
        }

        // Check if a filter is already in place. If it is, turn it off.
        if (mDataModel.isFilterOn())
        {
            // If the model is filtering, set it off.
            mDataModel.setFilterOn(false);
            // Both the model and the viewer are told, so that the two stay in step.
            mTableViewer.setFilterOn(false);
            isFilterChanged = true;
            mFilterButton.setSelected(false);
        }
        else
        {
            // Show the Table Filter dialog box and get the values off it.
            TableFilterDialog filterDlg = new TableFilterDialog(getParentDesktop(), "Filter",
                mDataModel.getVisibleColumns(), mDataModel.getTableFilter());
            if (filterDlg.isOK())
            {
                ITableFilter filter = filterDlg.getFilter();
                if (filter != null)
                {
                    mDataModel.setTableFilter(filter);
                    mDataModel.setFilterOn(true);
                    isFilterChanged = true;
                    mFilterButton.setSelected(true);
                    mTableViewer.setTableFilter(filter);
                    mTableViewer.setFilterOn(true);
                }
            }
            else
            {
                // On cancel the method returns before the change event, so the table is not
                // redrawn.
                mTableViewer.setFilterOn(false);
                mFilterButton.setSelected(false);
                return isFilterChanged;
            }

        }
        // Makes the button match the model's real state, including the OK-with-no-filter case,
        // where nothing changed.
        mFilterButton.setSelected(mDataModel.isFilterOn());
        // Notify subscribers of the changes.
        mMainTable.clearSelection();
        // Fires a full table change so that the view reads the rows again under the new filter
        // state. The selection is cleared first because the row indices change.
        mDataModel.fireTableChanged(new TableModelEvent(mDataModel));

        return isFilterChanged;
    }
}
