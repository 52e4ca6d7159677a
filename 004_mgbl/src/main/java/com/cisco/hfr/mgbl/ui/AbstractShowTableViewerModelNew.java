package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.ApplicationPreferenceFactory;
import com.cisco.hfr.mgbl.metadata.IApplicationPreferenceNew;
import com.cisco.hfr.mgbl.metadata.IDisplayProperties;
import com.cisco.hfr.mgbl.metadata.IPresentMetaRecord;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.metadata.IShowTablePreference;
import com.cisco.hfr.mgbl.metadata.IUserScript;
import com.cisco.hfr.mgbl.model.AbstractCommonShowRecord;
import com.cisco.hfr.mgbl.model.DefaultSortingCriteria;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.model.IShowRecordList;
import com.cisco.hfr.mgbl.model.IShowTableModel;
import com.cisco.hfr.mgbl.model.ISortingCriteria;
import com.cisco.hfr.mgbl.model.NELoadingCriteriaList;
import com.cisco.hfr.mgbl.model.NEShowRecordList;
import com.cisco.hfr.mgbl.model.ObserverMsg;
import com.cisco.hfr.mgbl.model.ScriptRunner;
import com.cisco.hfr.mgbl.model.ShowModelMessage;
import com.cisco.hfr.mgbl.model.ShowModelMessenger;
import com.cisco.hfr.mgbl.model.SortedShowRecordList;
import com.cisco.hfr.mgbl.util.CSVReportGenerator;
import com.cisco.hfr.mgbl.util.ColumnHeaderRenderer;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.HTMLReportGenerator;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ScriptDesktopLogger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * This class is the data model for the table based Show display. It provides the
 * abstraction needed for displaying the data contained in a table and provides 
 * utility methods for storing and operating  on the data.
 * 
 */
public abstract class AbstractShowTableViewerModelNew extends
		AbstractTableUtilityModel implements Observer {

	/** Implementation specific to show */
	private static DesktopLogger mLogger = new DesktopLogger(
			"AbstractShowTableViewerModelNew");

	// Refresh constants
	private static final String TABLE_REFRESH = "Manual Table";
	/**
	 * These strings are compared with equals() and also shown to the user as "<type> based
	 * refresh".
	 */
	private static final String COLUMN_REFRESH = "Column";
	private static final String AUTO_TABLE_REFRESH = "Auto Table";
	private static final String REFRESH_ALREADY_INPROGRESS_STR = "Refresh Already In Progress";
	private static final String FAILED_TO_LOAD_DATA_STR = "Failed to Load Data for Network Element";
	private static final String FAILED_TO_EXECUTE_SCRIPT_STR = "Failed to Execute Script";

	// Application information
	private String mAppName = null;
	private IApplicationPreferenceNew mAppPreference = null;

	// Storage of Show Records for all Network Elements.
	private NEShowRecordList mNEShowRecordList = null;

	// Cached representation of displayable data in the table.
	private IShowRecordList mTableDisplayCache = null;

	// Hash that has elements when column based refresh is in progress. The Hash
	// contains the list of columns that are being refreshed.
	private HashSet mColumnLockHash = new HashSet();

	// Desktop/application context related information
	private IDesktop mParentDesktop = null;
	/**
	 * mAppContext supplies the NE names used when loading fails and the display name in refresh
	 * warnings.
	 */
	private IApplicationContext mAppContext = null;

	// VerticalTableModel corresponding to this table model.
	private AbstractShowTableViewerModelNew mVerticalTableModel = null;

	// Engine that periodically reloads data.
	private LoadingMonitor mLoadingMonitor = null;

	// Cached Criteria information for sorting
	private ISortingCriteria mSortCriteria = null;

	// Reference to the window showing this model's data
	private AbstractShowWindowNew mShowWindow = null;

	// Parameters used to track when refreshes are in progress.
	private boolean mFullTableRefreshInProgress = false;
	/**
	 * These sets are synchronized because dialog claims are added from refresh threads and
	 * released on the EDT.
	 */
	private Set mFullTableRefreshDialogUp = Collections
			.synchronizedSet(new HashSet());
	private Set mColRefreshDialogUp = Collections
			.synchronizedSet(new HashSet());
	private Set mFailedToLoadData = Collections.synchronizedSet(new HashSet());
	private Set mScriptErrorDialogUp = Collections
			.synchronizedSet(new HashSet());
	private Set mExportErrorDialogUp = Collections
			.synchronizedSet(new HashSet());
	/**
	 * mRefreshLock guards mFullTableRefreshInProgress and mColumnLockHash, which are read and
	 * written from the EDT and from refresh threads.
	 */
	private Object mRefreshLock = new Object();

	// Type of refresh: Manual,Auto,Column.
	private String mRefreshType;

	// Messenger that is observed by this class.
	private ShowModelMessenger mMessenger = new ShowModelMessenger();

	/**
	 * Parameterized constructor.
	 * 
	 * @param appName
	 *            the name of this application
	 * @param parentDesktop
	 *            the desktop parent for this model
	 * @param appContext
	 *            the application context used to establish this connection to
	 *            listen to appName events
	 * @param showWindow
	 *            window containing this model
	 */
	public AbstractShowTableViewerModelNew(String appName,
			IDesktop parentDesktop, IApplicationContext appContext,
			AbstractShowWindowNew showWindow) {
		super();

		// Save parameters
		mAppName = appName;
		mParentDesktop = parentDesktop;
		mAppContext = appContext;
		mShowWindow = showWindow;

		// If the preference cannot be loaded, the model stays without NE storage, sort criteria or
		// loading monitor. Most later calls then find getOverallDataList null and do nothing.
		boolean isInitDataValid = true;

		try {
			// retrieve the current preferences:
			mAppPreference = ApplicationPreferenceFactory.getInstance()
					.getApplicationPreference(mAppName, false);
		} catch (Exception e) {
			isInitDataValid = false;

			mLogger.writeErrorMessage("Fail to load the preference for app "
					+ appName);
			// The preference could not be loaded, so use the application name.
			FrameworkUtils.handleDefinitionException(
					mAppName, getShowWindow()
							.getParentDesktop(), e);
		}

		// Add this model as an observer to the messenger, for the different
		// types of messages that can be sent.
		mMessenger.addObserver(this);

		// The preference must be set and the sort criteria created before the sort column is read.
		// The first loadData also rebuilds the cache, which uses both.
		if (isInitDataValid) {
			IShowTablePreference showTablePreference = mAppPreference
					.getShowTablePreference();

			// add as an observer and as a listener for changes
			showTablePreference.addObserverToMessenger(this);

			IPresentMetaRecord presentMetaRecord = showTablePreference
					.getPresentMetaRecord();

			initializeNEDataStorage();

			// With the filter off, the first cache is built unfiltered.
			setFilterOn(false);

			// retrieves the preference to be used by the vertical table model:
			// shared since both tables must share the same presentation
			setTablePreference(showTablePreference);

			// Initialize sorting criteria
			mSortCriteria = new DefaultSortingCriteria(presentMetaRecord);
			// Initialize the sort column selection from the primary weight.
			mCurrentSortColumn = getDefinedSortColumn(1);
			// Initialize the sort order direction from the primary weight.
			mCurrentSortOrder = isDefinedSortOrderAscending(1);

			// Load data and invoke script as needed.
			loadData(true);

			// Create loading monitor.
			mLoadingMonitor = new LoadingMonitor(this);
			// No refresh runs yet; setRefreshInProgress grants the first one.
			mFullTableRefreshInProgress = false;
			mRefreshType = "NOT INITIALIZED";
		}
	}

	/**
	 * Initialize the storage for Network Element show records.
	 */
	protected void initializeNEDataStorage() {
		mNEShowRecordList = new NEShowRecordList();
	}

	/**
	 * Returns true if Network Element data storage is valid and false
	 * otherwise.
	 * 
	 * @return true if data storage is valid and false otherwise.
	 */
	private boolean isNEDataStorageValid() {
		// The storage is valid only between construction or initialization and destroy. Many
		// methods use this check to skip work once the model has been torn down.
		boolean retStatus = false;

		if (getOverallDataList() != null) {
			retStatus = true;
		}

		return retStatus;
	}

	/**
	 * Destroys resources that are used to cache the Show data.
	 */
	protected void destroyNEDataStorage() {
		// Blow away datalists entry for each NE.
		if (mNEShowRecordList != null) {
			mNEShowRecordList.clear();
			mNEShowRecordList = null;
		}
	}

	/**
	 * Clears the cached display data.
	 */
	private void clearTableDisplayCache() {
		if (mTableDisplayCache != null) {
			// Reset cache.
			mTableDisplayCache.clear();
			mTableDisplayCache = null;
		}
	}

	/**
	 * Rebuilds the cached display data.
	 */
	protected void rebuildCache() {
		// Clear the cached data.
		clearTableDisplayCache();

		// Apply Filter Extension List
		if (isFilterOn()) {
			// Sorting comes before filtering in both paths, and sort clears the cache and fires a
			// table change itself.
			initFilteredList();
		} else {
			initUnfilteredList();
		}
	}

	/**
	 * Sorts the data if it is not empty and a sort column is defined.
	 */
	protected void initUnfilteredList() {

		// UnFiltered case
		if (!isEmpty()) {
			// A column of -1 means no sort column is defined, and the current order is kept.
			if (mCurrentSortColumn >= 0) {
				sort(mCurrentSortColumn, mCurrentSortOrder);
			}
		}
	}

	/**
	 * Sorts the data if it is not empty and a sort column is defined, then
	 * applies the filter.
	 */
	private void initFilteredList() {
		if (!isEmpty()) {
			if (mCurrentSortColumn >= 0) {
				sort(mCurrentSortColumn, mCurrentSortOrder);
			}
		}

		// Filtered case
		filter();
	}

	/**
	 * We must clear the table display data cache in case the records are out of
	 * date.
	 * 
	 * {@inheritDoc}
	 */
	public void setFilterOn(boolean filterOn) {
		super.setFilterOn(filterOn);

		// Only turning the filter off drops the cache here; the filtered path rebuilds through
		// filter().
		if (!filterOn) {
			// Filter is OFF
			clearTableDisplayCache();
		}
	}

	/**
	 * Starts loading monitor engine based on auto refresh option provided by
	 * user.
	 */
	protected final void restartLoadingMonitor() {
		mLoadingMonitor
				.restartMonitoring((IShowTablePreference) getTablePreference());
	}

	/**
	 * Construct IShowTableModelObject based on parameters.
	 * 
	 * @return IShowTableModel
	 */
	protected abstract IShowTableModel getShowDataModel()
			throws ElementException;

	/**
	 * Gets the name of the application using this model
	 * 
	 * @return the name of the application using this model
	 */
	protected final String getApplicationName() {
		return mAppName;
	}

	/**
	 * Gets the preference of the application using this model
	 * 
	 * @return the preference of the application using this model
	 */
	protected final IApplicationPreferenceNew getApplicationPreference() {
		return mAppPreference;
	}

	/**
	 * Returns the application context used to establish this connection to
	 * interact with the application specified whenever this model was
	 * constructed
	 * 
	 * @return the application context used to establish this connection to
	 *         interact with the application specified whenever this model was
	 *         constructed
	 */
	protected final IApplicationContext getInvokeApplicationContext() {
		return mAppContext;
	}

	/**
	 * Gets the table meta record name in the preference
	 * 
	 * @return the table meta record name in the preference
	 */
	protected final String getTableMetaRecordName() {
		return mAppPreference.getShowTablePreference().getPresentMetaRecord()
				.getShowMetaRecordName();
	}

	/**
	 * Generates an error dialog
	 * 
	 * @param message
	 *            the message to display in the dialog
	 * @param title
	 *            the title of the dialog, may be null
	 */
	protected final void showErrMessageDialog(String message, String title) {
		if (title == null) {
			MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(),
					message);
		} else {
			MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(),
					message, title);
		}
	}

	/**
	 * Returns the parent window of this table model. May be null if no parent
	 * window exists.
	 * 
	 * @return the parent window of this table model. May be null if no parent
	 *         window exists.
	 */
	public final AbstractShowWindowNew getShowWindow() {

		return mShowWindow;
	}

	/**
	 * Gets the file to use when the application exports data.
	 * 
	 * @param dataType
	 *            type of data: 0 for HTML, 1 for comma separated, 2 for tab
	 *            separated.
	 * 
	 * @param file
	 *            file/dir where the export data files will be stored.
	 * 
	 * @return file to use if the application exports data.
	 */
	private File getFileToUse(int dataType, File file) {
		File fileToUse = null;

		// determine extension:
		String extension = null;
		switch (dataType) {
		case 0: // HTML export
			extension = ".html";
			break;
		case 1:
			extension = ".csv";
			break;
		case 2:
			extension = ".tsv";
			break;
		default:
			// An unknown type falls back to comma separated and is logged.
			extension = ".csv";
			mLogger.writeErrorMessage("Invalid export data type: "
					+ dataType);
		}

		// represent date as string:
		Date date = new Date();
		// The timestamp has one-second resolution. A second export of the same application in the
		// same second produces the same name and is rejected as an existing file.
		String strDate = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_z")
				.format(date);

		// establish new file name (using application name and date-time
		// string):
		String full = file.getPath() + File.separator + mAppName + "-"
				+ strDate + extension;
		fileToUse = new File(full);

		return fileToUse;
	}

	/**
	 * Exports the table data to a file if auto export is turned on.
	 * 
	 * @param showWarning
	 *            whether to warn the user where export files will be written.
	 */
	protected void exportData(boolean showWarning) {
		ArrayList dirList = new ArrayList();
		IPresentMetaRecord presentMetaRecord = ((IShowTablePreference) getTablePreference())
				.getPresentMetaRecord();

		if (presentMetaRecord.isAutoExport()) {
			// mThis gives the anonymous report access to this model as a TableModel.
			final AbstractShowTableViewerModelNew mThis = this;
			String errorMsgForDialog = null;

			// create report info
			ITableReport report = new ITableReport() {
				public String getReportHeader() {
					return mThis.getShowWindow().getTitle();
				}

				public TableModel getTableModel() {
					return (TableModel) mThis;
				}
			};

			// Use the comma separated data type.
			int dataType = 1;

			File fileToUse = getFileToUse(dataType, new File(presentMetaRecord
					.getExportDir()));

			// The export directory is the dedupe key, so one export error dialog per directory is
			// pending at a time.
			dirList.add(fileToUse.getParent());

			// 1) if the file defined does not exist:
			if (!fileToUse.exists()) {
				try {
					// update GUI to signal start:
					mShowWindow.statusUpdate("Exporting data: [ "
							+ fileToUse.getPath() + " ]" + " ...");

					// 2) based on type, export data to file:
					switch (dataType) {
					case 0: {
						HTMLReportGenerator htmlReport = new HTMLReportGenerator(
								report.getTableModel(), report.getReportHeader());

						htmlReport.generateReport(fileToUse.getPath());

						mLogger.writeDebugMessage("Successfully exported to the file: "
								+ fileToUse.getPath());
					}
						break;
					case 1:
					case 2: {
						// set the proper delimiter:
						String delimiter = ",";
						if (dataType == 2) {
							// use tabs
							delimiter = "\t";
						}

						CSVReportGenerator csvReport = new CSVReportGenerator(
								report.getTableModel(), delimiter);

						csvReport.generateReport(fileToUse.getPath());
					}
						break;
					default:
						mLogger.writeErrorMessage("Cannot export data, type is invalid: "
								+ dataType);
					}
				} catch (IOException ioErr) {
					mLogger.writeException(ioErr);

					// format error:
					errorMsgForDialog = "Unable to write to the file: ["
							+ fileToUse.getPath() + "]" + "\n\n"
							+ ioErr.getMessage();

					mLogger.writeErrorMessage(errorMsgForDialog);
				} catch (Exception e) {
					mLogger.writeException(e);

					errorMsgForDialog = "Error while generating report: "
							+ fileToUse.getPath();

					mLogger.writeErrorMessage(errorMsgForDialog);
				}
			} // end if file does not exist:
			else {
				errorMsgForDialog = "Cannot write export data as the file already exists: "
						+ fileToUse;

				mLogger.writeErrorMessage(errorMsgForDialog);
			}

			if (errorMsgForDialog != null) {
				// format and display error:

				// format message:
				String msg = "Failed to export data.\n\n" + errorMsgForDialog;

				String title = getApplicationPreference()
						.getAppDisplayName();

				popupSingleDialogInstance(
						0, // error dialog
						true,//
						dirList,//
						mExportErrorDialogUp,//
						false, //
						msg,//
						"", //
						"",//
						title, null);

			} // end if error expected

			// The warning is queued on the EDT and is shown only while the NE storage exists.
			if (showWarning == true) {
				// warn user the location where export files will be written:
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						popupDialog(
								2, // warning dialog
								false, // not scrollable
								"All subsequent refreshes of open application <" //
										+ mAppPreference.getAppDisplayName()
										+ "> will result in a new file being " //
										+ "\nwritten to the the following directory: <"//
										+ presentMetaRecord.getExportDir()//
										+ ">." //
										+ "\nPlease be aware of the possiblility of "
										+ "running low on disk space.",//
								"Export File on Refresh Warning",//
								null);//
					}
				});
			} // end if warn use about location of export file
		}
	}

	/**
	 * Get the value of the corresponding column name based on the column name.
	 * 
	 * {@inheritDoc}
	 */
	protected Object getValueByColumnName(Object obj, String columnName) {
		IShowRecord so = (IShowRecord) obj;
		return so.getAttributeByName(columnName);
	}

	/**
	 * This implementation uses the table display data rather than using the
	 * loadedData field.
	 * 
	 * {@inheritDoc}
	 */
	public int getRowCount() {
		// This may build the display cache as a side effect.
		return getDisplayableLoadedData().size();
	}

	/**
	 * Return the EBColumnHeaderRenderer for given column header.
	 * 
	 * {@inheritDoc}
	 */
	public ColumnHeaderRenderer getColumnHeaderRenderer(int column) {
		IPresentProperty[] persentProperties = mAppPreference
				.getShowTablePreference().getPresentMetaRecord()
				.getVisibleProperties();
		// column indexes the visible properties, so it must be less than their count.
		return new EBColumnHeaderRenderer(persentProperties[column]);
	}

	/**
	 * Constructs the renderer for a specific column.
	 * 
	 * {@inheritDoc}
	 */
	public TableCellRenderer getColumnRenderer(int column) {
		ElementBrowserRenderer elementBrowserRenderer = new ElementBrowserRenderer();

		// retrieve the column
		IPresentProperty[] properties = ((IShowTablePreference) getTablePreference())
				.getPresentMetaRecord().getVisibleProperties();

		// If the presenter is valid, then it can be used for the renderer:
		if (properties[column].getPresenterName() != null) {

			// get the display properties for the property.
			IDisplayProperties displayProperties = properties[column]
					.getDisplayProperties();

			// assume it's is no in table by default:
			boolean isInTable = false;

			// if the display properties are specified, check the in table flag:
			if (displayProperties != null) {
				isInTable = displayProperties.isInTableCapable();
			}

			// If in table or defined for hyperlink, use as the renderer:
			if (isInTable || properties[column].getHyperlinkToApplicationName() != null) {
				// Let us construct an ElementBrowserRenderer for this column
				elementBrowserRenderer = new ElementBrowserRenderer(
						properties[column], this);
			}

		}

		return elementBrowserRenderer;
	}

	/**
	 * Returns the cell editor for the column specified.
	 * 
	 * @param column
	 *            the column number of the header
	 * 
	 * @return null, no cell editor is used
	 * 
	 * {@inheritDoc}
	 */
	public TableCellEditor getColumnEditor(int column) {
		return null;
	}

	/**
	 * Get the array of present properties
	 */
	private IPresentProperty[] getPresentProperties() {
		return mAppPreference
				.getShowTablePreference().getPresentMetaRecord()
				.getVisibleProperties();
	}

	/**
	 * Returns the cell width for the column specified.
	 * 
	 * @param column
	 *            the column number of the header
	 * 
	 * @return the cell width
	 * 
	 * {@inheritDoc}
	 */
	public int getColumnWidth(int column) {
		return getPresentProperties()[column].getColumnWidth();
	}

	/**
	 * Sets the cell width for the column specified.
	 * 
	 * @param column
	 *            the column number of the header
	 * 
	 * @param width
	 *            the cell width
	 * 
	 * {@inheritDoc}
	 */
	public void setColumnWidth(int column, int width) {
		getPresentProperties()[column].setColumnWidth(width);
	}

	/**
	 * Override to also mark the AbstractCommonShowRecord.
	 * 
	 * {@inheritDoc}
	 */
	protected void markAsFulfillsFilterCriteria(Object obj, int index) {
		super.markAsFulfillsFilterCriteria(obj, index);
		((AbstractCommonShowRecord) obj).markAsFulfillsFilter(true);
	}

	/**
	 * Override to also mark the AbstractCommonShowRecord.
	 * 
	 * {@inheritDoc}
	 */
	protected void markAsNotFulfillsFilterCriteria(Object obj, int index) {
		super.markAsNotFulfillsFilterCriteria(obj, index);
		((AbstractCommonShowRecord) obj).markAsFulfillsFilter(false);
	}

	/**
	 * Marks each loaded record as fulfilling the filter and clears the cached
	 * display data.
	 */
	protected void removeFilter() {
		// Records are marked both in the superclass and on the record itself, so both views agree
		// after the filter is removed.
		List loadedData = getLoadedData();
		// Mark each record as valid after notification of removal of filter.
		for (int i = 0; i < loadedData.size(); i++) {
			Object obj = loadedData.get(i);
			markAsFulfillsFilterCriteria(obj, i);
		}

		// Clear the cached data in table display.
		clearTableDisplayCache();
	}

	/**
	 * Returns the list of all loaded records, or null if there is no data
	 * storage.
	 */
	protected final List getLoadedData() {
		List loadedData = null;

		IShowRecordList overallDataList = getOverallDataList();

		if (overallDataList != null) {
			loadedData = overallDataList.getList();
		}

		return loadedData;
	}

	/** {@inheritDoc} */
	public ArrayList getCurrentList() {
		mLogger.writeErrorMessage("getCurrentList implementation not supported in new Monitoring Framework");
		return null;
	}

	/**
	 * Not supported; logs an error and returns null.
	 * 
	 * {@inheritDoc}
	 */
	protected ArrayList getUnfilteredList() {
		mLogger.writeErrorMessage("getUnfilteredList implementation not supported in new Monitoring Framework");
		return null;
	}

	/**
	 * Returns the overall list of show records containing data retrieved for
	 * all Network Elements.
	 * 
	 * @return The overall show records retrieved.
	 */
	protected IShowRecordList getOverallDataList() {
		return mNEShowRecordList;
	}

	/**
	 * Gets the loaded data to be displayed.
	 * 
	 * @return the loaded data to be displayed
	 */
	private List getDisplayableLoadedData() {
		return getTableDisplayData().getList();
	}

	/**
	 * Returns this models data as an array:
	 * 
	 * @return this models data as an array
	 */
	public final IShowRecord[] getLoadDataList() {
		// copy data to protect out internal store of this information:
		return getTableDisplayData().toArray();
	}

	/**
	 * Loads data for all records using the model from the application.
	 * 
	 * @param checkForAutoExport
	 *            whether to warn the user about the export location.
	 */
	private int loadData(boolean checkForAutoExport) {
		return loadData(checkForAutoExport, null);
	}

	/**
	 * The NE name picks that NE's records out of the combined storage.
	 */
	private IShowRecordList getShowRecordList(String neName) {
		return mNEShowRecordList.getRecordListByNE(neName);
	}

	/**
	 * Returns the Sorted List of Records for display.
	 * 
	 * @return The list of sorted records for display purposes.
	 */
	protected final IShowRecordList createSortedRecordList() {
		return new SortedShowRecordList(mSortCriteria, isFilterOn());
	}

	/**
	 * Gets the cached table display data list.
	 * 
	 * @return The cached table display data list.
	 */
	protected IShowRecordList getTableDisplayData() {
		// The cache is built lazily on first use after a clear. If adding records throws, the
		// partly filled cache is kept until the next clear.
		if (mTableDisplayCache == null) {
			// Create data structure to hold displayable records.
			mTableDisplayCache = createSortedRecordList();

			// An empty model gets an empty sorted list, not null, so getRowCount returns 0.
			if (!isEmpty()) {
				try {
					// Add records for each of the network elements to the
					// display cache.
					mTableDisplayCache.addRecordList(getOverallDataList());
				} catch (Exception e) {
					mLogger.writeErrorMessage("getTableDisplayData::failed");
					mLogger.writeException(e);
				}
			}
		}

		return mTableDisplayCache;
	}

	/**
	 * Returns a flag that indicates whether to remove object Identifier
	 * overlaps on Data Loading.
	 * 
	 * @return True if overlaps need to be removed and false otherwise.
	 */
	protected boolean needToRemoveObjectIDOverlapsOnLoading() {
		return true;
	}

	/**
	 * Removes children objectIDs that appear in the list as well as their
	 * parents.
	 * 
	 * @param objList
	 *            List of unique object Names and their parent paths.
	 * 
	 * @return Returns a List of elements with parents and the overlapping
	 *         children removed.
	 */
	private List removeOverlapsFromList(List objList) {
		// Sort the objects based on their length.
		SortedSet sortedSet = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				String obj1 = (String) o1;
				String obj2 = (String) o2;

				int retValue = obj1.length() - obj2.length();

				if (retValue == 0) {
					// If they are of same size then default string compare.
					retValue = obj1.compareTo(obj2);
				}

				return retValue;
			}

			public boolean equals(Object o) {
				return this == o;
			}
		});

		sortedSet.addAll(objList);
		LinkedList linkedList = new LinkedList(sortedSet);
		// Each kept entry removes every later entry that contains it followed by "/", anywhere in
		// the path. For example, ["a/b", "a", "a/b/c", "c"] sorts to ["a", "c", "a/b", "a/b/c"],
		// and the "a/" pass leaves ["a", "c"].
		for (int i = 0; i < linkedList.size(); i++) {
			String baseStr = (String) linkedList.get(i) + "/";
			// j is not advanced after a removal, because the next element shifts into index j.
			for (int j = i + 1; j < linkedList.size();) {
				String objPath = (String) linkedList.get(j);
				if (objPath.indexOf(baseStr) >= 0) {
					// Found a child of a parent element so remove it.
					linkedList.remove(j);
				} else {
					j++;
				}
			}
		}

		return linkedList;
	}

	/**
	 * Returns the list of metatypes for which the objectIDs need to be pulled.
	 * 
	 * @return List of object metatypes.
	 */
	protected short[] getObjectMetaTypes() {
		return new short[] { 201, 202 };
	}

	/**
	 * Returns whether the objectID of the objectPath is usable for a loading
	 * criteria.
	 * 
	 * @param objectPath
	 *            ObjectPath for which the usability needs to be determined.
	 * 
	 * @return true if the objectID is usable and false otherwise.
	 */
	protected boolean isUsableObject(String objectPath) {
		return true;
	}

	public boolean isFullTableRefreshInProgress() {
		boolean retStatus = false;

		synchronized (mRefreshLock) {
			retStatus = mFullTableRefreshInProgress;
		}

		return retStatus;
	}

	public boolean isColumnBasedRefreshInProgress() {
		boolean retValue = true;

		synchronized (mRefreshLock) {
			// mColumnLockHash contains the lists of columns being refreshed.
			if (mColumnLockHash.size() == 0) {
				retValue = false;
			}
		}

		return retValue;
	}

	/**
	 * This method is invoked by the Messages sent via the Observable-Observer
	 * mechanism for ShowModel.
	 * 
	 * @param o
	 *            The object that sent a notification for ShowModel.
	 * 
	 * @param arg
	 *            The argument sent as a Notification. This class is
	 *            ShowModelMessage.
	 */
	public void update(Observable o, Object arg) {
		ShowModelMessage msg = (ShowModelMessage) arg;
		String neName = null;

		switch (msg.getMessageType()) {
		case 0:// Report Loading Status of Data for selected NE.
			mShowWindow.statusUpdate(msg.getMessage());
			break;
		// Types 1 and 2 are both treated as a load failure for one NE. The NE name is the dedupe
		// key in mFailedToLoadData.
		case 1:
		case 2:// Data loading failed for selected NE.
			neName = msg.getNEName();
			ArrayList arrayList = new ArrayList(2);
			arrayList.add(neName);

			failLoadDialog(
					arrayList,
					"Failed to load data: [ " + getApplicationName() + " ]",
					msg.getMessage());
			break;

		// Type 3 rebuilds the columns; any other type is ignored.
		case 3:// Table structure updated.
			fireTableStructureChanged();
			break;
		default:
			break;
		}

		return;
	}

	// Request variables specified should be unique and should not be part of
	// other variables.
	private void failLoadDialog(Collection variableList, String preambleMsg,
			String appendMsg) {
		// The appended text starts on its own line under the preamble. A null message is passed
		// through and turned into an empty string later.
		if (appendMsg != null) {
			appendMsg = "\n" + appendMsg;
		}

		popupSingleDialogInstance(
				0, // dialogType: error
				false, // isScrollable
				variableList, // propertyList
				mFailedToLoadData, // dialogsPoppedUp
				false, // omitNames
				preambleMsg, // prefixStr
				" network element: ", // middleStr
				appendMsg, // suffixStr
				FAILED_TO_LOAD_DATA_STR, // title
				null // header
		);
	}

	/**
	 * loads data using the model from the application given the specified
	 * criteria
	 * 
	 * @param checkForAutoExport
	 *            whether to warn the user about the export location.
	 * 
	 * @param refreshColList
	 *            columns to refresh, or null to load all data.
	 * 
	 * @return number of rows loaded or refreshed.
	 */
	protected synchronized int loadData(boolean checkForAutoExport,
			Collection refreshColList) {
		int numRowsRefreshed = 0;
		IShowTableModel objModel = null;
		NELoadingCriteriaList neLoadingCriteria = null;

		try {
			objModel = getShowDataModel();

			neLoadingCriteria = objModel
					.createNELoadingCriteriaList(mAppContext);
		} catch (ElementException e1) {
			mLogger.writeErrorMessage("loadData::application: "
					+ getApplicationName() + " failed to create masterModel or"
					+ " loading criteria ");
			mLogger.writeException(e1);

			String msg = "Unable to create model or loading filter for [ "
					+ getApplicationName() + " ]";

			// Report failure to load data for each network element.
			String[] neNames = mAppContext.getNetworkElements();
			ArrayList arrayList = new ArrayList();

			for (int i = 0; i < neNames.length; i++) {
				arrayList.add(neNames[i]);
			}

			failLoadDialog(
					arrayList, // variableList
					msg, // preambleMsg
					e1.getMessage() // appendMsg
			);
		}

		if ((objModel != null) && (neLoadingCriteria != null)) {
			try {
				if (refreshColList == null) {
					// Load data.
					IShowRecordList recordList = objModel.loadData(
							neLoadingCriteria, mMessenger);
					mNEShowRecordList.clear();
					mNEShowRecordList.addRecordList(recordList);

					numRowsRefreshed = recordList.size();
				} else {
					// Refresh a column and return the number of rows
					// refreshed.
					ArrayList refreshcolList = new ArrayList();
					Iterator iter = refreshColList.iterator();
					while (iter.hasNext()) {
						IPresentProperty presentProperty = (IPresentProperty) iter
								.next();
						refreshcolList.add(presentProperty.getName());
					}

					// Refresh data for existing records.
					objModel.refresh(neLoadingCriteria, refreshcolList,
							mNEShowRecordList, mMessenger);
					numRowsRefreshed = mNEShowRecordList.size();
				}

				// Invoke the script after loading the data.
				mLogger.writeDebugMessage("Invoking scripts associated with the list of records");

				// Invoke script with the data retrieved for network elements.
				if (!invokeScripts(mNEShowRecordList)) {
					mLogger.writeErrorMessage("loadData::failed to execute script: "
							+ refreshColList);
				}

				rebuildCache();

				// Export data (if auto export turned on):
				exportData(checkForAutoExport);
			} catch (Exception e) {
				// After destroy, the storage is null, so a load that failed because of teardown is
				// not reported.
				boolean isNEDataStorageValid = isNEDataStorageValid();

				// If NE data storage is valid,then the data load is failing so
				// report it.
				if (isNEDataStorageValid) {
					// Report data load error.
					mLogger.writeErrorMessage("loadData::application: "
							+ getApplicationName()
							+ " failed to load data: "
							+ refreshColList);

					mLogger.writeException(e);

					showErrMessageDialog("Error::cannot load table for: "
							+ getApplicationName(), null);
				}
			}
		}

		return numRowsRefreshed;
	}

	/**
	 * Logs the time elapsed since startTime with a message and returns the
	 * current time.
	 */
	protected final long logPerformanceTimeStamp(String line, long startTime) {
		// The elapsed milliseconds are logged and the end time is returned for the next step. For
		// example, a start of 1000 and an end of 1250 logs "line 250".
		long endTime = System.currentTimeMillis();
		mLogger.writePerformanceMessage(line + " " + (endTime - startTime));
		return endTime;
	}

	/**
	 * Returns the script runner that can execute the script and monitor its
	 * execution.
	 * 
	 * @param script
	 *            User script to be run.
	 * 
	 * @param dataList
	 *            List of data to be passed to the script.
	 * 
	 * @param logger
	 *            ILogger that performs logging for the script.
	 * 
	 * @return The script runner for the user script.
	 */
	protected ScriptRunner createScriptRunner(IUserScript script,
			IShowRecordList dataList, ILogger logger) {
		return new ScriptRunner(script, dataList, logger);
	}

	/**
	 * Runs the script forked as a thread and monitors it for completion.
	 * 
	 * @param objList
	 *            List of data to be passed to the script.
	 * 
	 * @return the completion status of the last script run; false if a wait
	 *         was interrupted.
	 */
	protected final boolean invokeScripts(IShowRecordList objList) {
		boolean invokeStatus = true;

		// Retrieve the user Scripts associated with the application
		IUserScript[] presentScripts = mAppPreference.getShowTablePreference()
				.getUserScripts();

		// If no scripts have errors/warnings then this will be empty string.
		String iScriptErrorList = "";

		// Dialog type: warning unless any message is an error.
		int msgType = 2;

		ArrayList errorScriptList = new ArrayList();

		for (int i = 0; i < presentScripts.length; i++) {
			// Only runnable scripts are invoked.
			if (presentScripts[i].isRunnable()) {

				String scriptName = presentScripts[i].getScriptName();

				// Create a script specific logger.
				String scriptTitle = mAppName + " - " + scriptName;

				boolean isScriptLoggingEnabled = presentScripts[i]
						.isLoggingEnabled();

				ScriptDesktopLogger scriptLogger = new ScriptDesktopLogger(
						scriptTitle, isScriptLoggingEnabled);

				ScriptRunner scriptRunner = createScriptRunner(
						presentScripts[i], objList, scriptLogger);

				// Create scriptMonitor thread.
				Thread scriptMonitor = new Thread(scriptRunner, "ScriptRunner");

				// Start time for performance stats.
				long a = System.currentTimeMillis();

				// Start the script runner thread.
				scriptMonitor.start();

				mShowWindow.statusUpdate("Invoking Script: [ " + scriptName
						+ " ]" + " ...");

				try {
					// Wait for completion of the scriptRunner.
					scriptMonitor.join();

					// Check the status returned by the script.
					invokeStatus = scriptRunner.getCompletionStatus();

					ArrayList scriptMsgList = scriptRunner.getErrorList();

					// If script has messages then prepare the error/warning
					// messages and save the warning/error type.
					if (scriptMsgList.size() > 0) {
						// Format scriptName as header.
						String errorTitle = scriptName + "\n";
						String underLineTitle = "";

						// The underline has one "=" per character of the name; for example, "abc"
						// gets "===". A null name gets no underline.
						for (int k = 0; (scriptName != null)
								&& (k < scriptName.length()); k++) {
							underLineTitle = underLineTitle + "=";
						}

						errorTitle += underLineTitle;

						for (int k = 0; k < scriptMsgList.size(); k++) {
							// Get the message out of the list and if its error
							// type then remember it.
							ObserverMsg msg = (ObserverMsg) scriptMsgList
									.get(k);

							// If the message has any error in it, mark the
							// msgType as Error.
							if (msg.isErrorType()) {
								// Once any message is an error, the whole combined dialog is shown
								// as an error (0) instead of a warning (2).
								msgType = 0;
							}

							errorTitle += "\n\n";
							errorTitle += constructDisplayableMessage(msg);
						}

						// Construct error message for a script.
						iScriptErrorList += errorTitle;
					}

					// Every completed script is added, with or without messages. These names are
					// the keys that keep a second script dialog from opening while one is pending.
					errorScriptList.add(scriptName);

				} catch (InterruptedException e) {
					// Waiting was interrupted so set invokeStatus to false
					mLogger.writeErrorMessage("invokeScripts::failed for script "
							+ scriptName);
					mLogger.writeException(e);

					invokeStatus = false;
				}

				// Stop performance clock and log time.
				logPerformanceTimeStamp("Total invoke time for script "
						+ scriptName, a);
			}// End of if(script is runnable) loop.
		}// End of for(int i = 0;...) loop.

		// Nothing is shown when no script produced a message.
		if (iScriptErrorList.length() > 0) {
			// Throw error dialog.
			String preambleMsg = "Following errors/warnings were encountered"
					+ "\n " + "while executing the User Script(s):";

			// The list of scripts prevents the same dialog from being shown
			// more than once at a time.
			String title = mAppPreference.getAppDisplayName();
			popupSingleDialogInstance(
					msgType, // dialogType
					true, // isScrollable
					errorScriptList, // propertyList
					mScriptErrorDialogUp, // dialogsPoppedUp
					true, // omitNames
					iScriptErrorList, // prefixStr
					"", // middleStr
					"", // suffixStr
					title, // title
					preambleMsg // header
			);
		}

		return invokeStatus;
	}

	/**
	 * Construct the displayable message for script error.
	 * 
	 * @param msg
	 *            ObserverMsg containing the message to be formatted.
	 * 
	 * @return Returns the error message based on the type of SCRIPT ERROR.
	 */
	private String constructDisplayableMessage(ObserverMsg msg) {
		// Unknown message types get no label, only the bracketed detail.
		String errorMsg = "";

		switch (msg.getMsgType()) {
		case 101:
			errorMsg = "Warning:";
			break;
		case 201:
			errorMsg = "Error while launching:";
			break;
		case 202:
			errorMsg = "Error while reading from the " + "STDOUT:";
			break;
		case 203:
			errorMsg = "Error while reading from the " + "STDERR:";
			break;
		case 204:
			errorMsg = "Error while writing to the input stream:";
			break;
		case 205:
			errorMsg = "Error while shutting down:";
			break;
		case 206:
			errorMsg = "ACT Error:";
			break;
		case 207:
			errorMsg = "Error received from the error stream:";
			break;
		case 208:
			errorMsg = "Error sent by script:";
			break;
		case 209:
			errorMsg = "Invalid data from script:";
			break;
		default:
			break;
		}

		errorMsg += "\n[";
		// For an exception only its message is shown; any other object is shown through toString.
		if (msg.getMsgObject() instanceof Exception) {
			errorMsg += ((Exception) msg.getMsgObject()).getMessage();
		} else {
			errorMsg += msg.getMsgObject().toString();
		}
		errorMsg += "]";

		return errorMsg;
	}

	/**
	 * Sets the refresh as in progress. If a refresh is already in progress then
	 * we return false.
	 * 
	 * @param refreshType
	 *            : The type of refresh we are about to start.
	 * 
	 * @return true if this is the only refresh in progress and false otherwise.
	 */
	private boolean setRefreshInProgress(String refreshType) {
		return setRefreshInProgress(refreshType, null, null, null);
	}

	/**
	 * Sets the refresh as in progress. There can be multiple column based
	 * refreshes that can be in progress but only one full table refresh in
	 * progress at anytime. If a refresh is already in progress then we return
	 * false.
	 * 
	 * @param refreshType
	 *            : The type of refresh we are about to start.
	 * 
	 * @param refreshColList
	 *            : Columns that need to be refreshed. (May be null)
	 * 
	 * @param inProgressList
	 *            List of columns that are in progress. (IPresentProperty
	 *            objects).
	 * 
	 * @param remainingList
	 *            List of columns that are remaining. (IPresentProperty objects).
	 * 
	 * @return true if this is the only refresh in progress and false otherwise.
	 */
	private boolean setRefreshInProgress(String refreshType,
			Collection refreshColList, ArrayList inProgressList,
			ArrayList remainingList) {

		boolean retStatus = false;

		synchronized (mRefreshLock) {
			if ((refreshType.equals(TABLE_REFRESH))
					|| (refreshType.equals(AUTO_TABLE_REFRESH))) {
				// A full table refresh is granted only when nothing else is running, neither a
				// full refresh nor any column refresh. These calls take mRefreshLock again; Java
				// monitors are reentrant, so this does not block.
				if ((!isFullTableRefreshInProgress())
						&& (!isColumnBasedRefreshInProgress())) {
					// Need to disable the GUI so that you don't get a update
					// collision when a
					// refresh is in progress.
					mShowWindow.setTableEnabled(false);

					// Use setTableRefreshComplete method to reenable GUI.
					mFullTableRefreshInProgress = true;
					mRefreshType = refreshType;
					retStatus = true;
					mLogger.writeDebugMessage("Granted full table refresh for: "
							+ getApplicationName());
				}
			} else if (refreshType.equals(COLUMN_REFRESH)) {
				// If column refresh is in progress then we need to update the
				// remainingList/inProgressList.
				if ((!isFullTableRefreshInProgress())
						&& (refreshColList != null)) {
					if ((inProgressList == null) || (remainingList == null)) {
						mLogger.writeErrorMessage("setRefreshInProgress::null values for "
								+ "refreshColList,inProgressList for: "
								+ refreshColList);
					}

					// The refreshColList contains objects of type
					// IPresentProperty. So we need to process them.
					Iterator iter = refreshColList.iterator();
					while (iter.hasNext()) {
						IPresentProperty property = (IPresentProperty) iter
								.next();

						Iterator mColumnLockHashIter = mColumnLockHash
								.iterator();
						while (mColumnLockHashIter.hasNext()) {
							// Each mColumnLockHash entry is a collection of
							// IPresentProperty objects being refreshed.
							Collection col = (Collection) mColumnLockHashIter
									.next();
							if (col.contains(property)) {
								remainingList.add(property);
								// Column is already being refreshed.
								iter.remove();
							}
						}
					}// end of while loop.

					// If columns remain that are not being refreshed, grant
					// the refresh for them.
					if (!refreshColList.isEmpty()) {
						inProgressList.addAll(refreshColList);

						// Disable the GUI so that you don't get a update
						// collision when a refresh is in progress.
						mShowWindow.setTableEnabled(false);

						// The inProgressList object itself becomes the lock entry, and the refresh
						// thread later removes it by equality. A HashSet finds an ArrayList by its
						// contents, so the list must not change between being added here and being
						// removed in setColumnRefreshComplete, or the entry can no longer be
						// found.
						mColumnLockHash.add(inProgressList);
						mRefreshType = refreshType;
						retStatus = true;

						mLogger.writeDebugMessage("Granted column refresh for: "
								+ getApplicationName()
								+ " columns: "
								+ refreshColList);
					}

					if (!remainingList.isEmpty()) {
						// Column refresh already in progress.
						mLogger.writeDebugMessage("Column refresh already in progress for: "
								+ getApplicationName()
								+ " columns: "
								+ remainingList);
					}
				}
			}
		}

		return retStatus;
	}

	/**
	 * This is called once a full table refresh has finished; it clears the flag and re-enables the
	 * table.
	 */
	private void setTableRefreshComplete() {

		synchronized (mRefreshLock) {
			mFullTableRefreshInProgress = false;
		}
		// Re-enable the GUI so you can perform more updates
		mShowWindow.setTableEnabled(true);

	}

	/**
	 * This is called by the refresh thread that holds this column lock, once its load has
	 * finished.
	 */
	private void setColumnRefreshComplete(Collection refreshColList) {
		// A refresh for these set of properties was just completed. So update
		// our lists and availability as necessary

		mLogger.writeDebugMessage("Invoking setColumnRefreshComplete for app: "
				+ getApplicationName() + " for columns: " + refreshColList);

		synchronized (mRefreshLock) {
			if (!refreshColList.isEmpty()) {

				// Release the lock held for these columns.
				mColumnLockHash.remove(refreshColList);
				if (!isColumnBasedRefreshInProgress()) {
					// Re-enable the GUI so you can perform more updates
					mShowWindow.setTableEnabled(true);
				}
			}
		}
	}

	/**
	 * This returns the type of the most recently granted refresh, which names the running refresh
	 * in "already in progress" messages.
	 */
	private String getRefreshType() {
		return mRefreshType;
	}

	/**
	 * This will invoke the IShowTableModel associated with the
	 * application and attempt to populate the table with the data.
	 */
	public void refresh() {
		boolean refreshInProgress = false;

		// If a table refresh is not in progress then start a manual refresh.
		refreshInProgress = setRefreshInProgress(TABLE_REFRESH);

		if (!refreshInProgress) {
			// getRefreshType reports the refresh already running, not the one just requested.
			String msg = getRefreshType()
					+ " based refresh "
					+ "operation is already in progress for [ "
					+ mAppContext.getApplicationDescriptor().getDisplayName()
					+ " ].\n"
					+ "Please wait until it completes before performing another.";
			// Show refresh in progress
			showErrMessageDialog(msg, REFRESH_ALREADY_INPROGRESS_STR);
		} else {
			try {
				loadData(false);

				// Listeners are notified only after loadData returns. Manual refresh loads on the
				// calling thread, unlike the auto and column refreshes.
				fireTableChanged(new TableModelEvent(this));

				// invalidate cache:
				clearVerticalTableModelCache();

				// send a horizontal event change as well:
				mVerticalTableModel
						.fireTableChanged(new TableModelEvent(
								mVerticalTableModel));

				// show model cache is updated:
				mShowWindow.statusUpdate();
			} catch (Exception expected) {
				// If NE data storage is valid,then the data load is failing so
				// report it.
				if (isNEDataStorageValid()) {
					mLogger.writeException(expected);

					showErrMessageDialog(
							"The following error was reported when attempting a "
									+ TABLE_REFRESH + " based refresh:" + "\n"
									+ expected.toString(), null);
				}
			} finally {

				// If application resources are not destroyed, then notify our
				// observers that the refresh request has completed:
				if (isNEDataStorageValid()) {
					// The flag is cleared in finally so a failed load still re-enables the table,
					// unless the model was destroyed during the load.
					setTableRefreshComplete();
				}
			}
		}

		return;
	}

	/**
	 * Pops up refresh warning dialog menu if refresh is already in progress for
	 * the table.
	 */
	private void popupRefreshWarningDialog(String refreshType) {
		// The AUTO_TABLE_REFRESH string is the only dedupe key, so repeated skipped auto refreshes
		// produce at most one pending dialog.
		ArrayList arrayList = new ArrayList();
		arrayList.add(AUTO_TABLE_REFRESH);

		popupRefreshWarningDialog(refreshType, arrayList);

	}

	/**
	 * Pops up refresh warning dialog menu if refresh is already in progress for
	 * the table.
	 */
	private void popupRefreshWarningDialog(String refreshType,
			Collection columnsToUpdate) {

		mLogger.writeDebugMessage("Invoking popupRefreshWarningDialog "
				+ getApplicationName());

		// Show refresh already in progress dialog once for each column.
		String msg = getRefreshType() + " based refresh "
				+ "operation is already in progress for [ "
				+ mAppContext.getApplicationDescriptor().getDisplayName()
				+ " ].\n";

		// This branches on the requested refresh. For a requested auto table refresh, names are
		// omitted and the full-table message is used.
		if (refreshType.equals(AUTO_TABLE_REFRESH)) {
			popupSingleDialogInstance(
					1, // dialogType: information
					false, // isScrollable
					columnsToUpdate, // propertyList
					mFullTableRefreshDialogUp, // dialogsPoppedUp
					true, // omitNames
					msg, // prefixStr
					"The full table refresh will be skipped this " + "interval.", // middleStr
					null, // suffixStr
					REFRESH_ALREADY_INPROGRESS_STR, // title
					"" // header
			);
		} else {
			popupSingleDialogInstance(
					1, // dialogType: information
					false, // isScrollable
					columnsToUpdate, // propertyList
					mColRefreshDialogUp, // dialogsPoppedUp
					false, // omitNames
					msg, // prefixStr
					"The auto refresh for column(s) ", // middleStr
					" will be skipped this " + "interval.", // suffixStr
					REFRESH_ALREADY_INPROGRESS_STR, // title
					"" // header
			);

		}
	}

	/**
	 * This method gives a centralized mechanism for displaying table popup
	 * dialogs.
	 * 
	 * @param dialogType
	 *            Dialog type: 0 error, 1 information, 2 warning.
	 * 
	 * @param isScrollable
	 *            Whether the dialog is scrollable or not.
	 * 
	 * @param prefixStr
	 *            Message to be displayed in dialog.
	 * 
	 * @param title
	 *            Title for the dialog.
	 * 
	 * @param header
	 *            Header for ScrollableMsgDialog.
	 */
	private final void popupDialog(int dialogType, boolean isScrollable,
			String prefixStr, String title, String header) {
		// If there are NE's then continue with a valid operation.
		if (isNEDataStorageValid()) {

			// Dialog types are 0 for error, 1 for information and 2 for warning. Only warning and
			// error can be scrollable, and they pass different short codes to scrollableMsgDialog.
			switch (dialogType) {
			case 2:
				if (isScrollable) {
					MessageDialog.scrollableMsgDialog(mParentDesktop,
							(short) 1,
							title, header, prefixStr, true);
				} else {
					MessageDialog.warningDialog(
							mParentDesktop.getApplicationFrame(), prefixStr,
							title);
				}
				break;
			case 0:
				if (isScrollable) {
					MessageDialog.scrollableMsgDialog(mParentDesktop,
							(short) 2,
							title, header, prefixStr, true);
				} else {
					showErrMessageDialog(prefixStr, title);
				}
				break;
			case 1:
				MessageDialog.infoDialog(mParentDesktop.getApplicationFrame(),
						prefixStr, title);
				break;
			default:
				mLogger.writeErrorMessage("popupDialog::unsupported dialogType: "
						+ dialogType);
				break;
			}
		}
	}

	/**
	 * This method creates a popup with detailed data containing error,warning
	 * or information messages.It accepts prefix and sufix strings to be
	 * displayed before and after the string containig list of propertyNames.It
	 * compares the list with the given set and then pops up the dialog with
	 * only unique string.
	 * 
	 * @param dialogType
	 *            Dialog type such as warning,error or information.
	 * 
	 * @param isScrollable
	 *            Whether the dialog is scrollable or not.
	 * 
	 * @param propertyList
	 *            List of properties for which the dialog is to be popped up.
	 * 
	 * @param dialogsPoppedUp
	 *            Set that contains list of properties for which dialogs are
	 *            already popped up.
	 * 
	 * @param omitNames
	 *            Flag that indicates that the name of the property is omitted
	 *            from the output string.
	 * 
	 * @param preambleMsg
	 *            Message to be displayed in dialog immediately after table
	 *            title and headers.
	 * 
	 * @param middleStr
	 *            Intermediate message(between prefix and suffix string).
	 * 
	 * @param append
	 *            Message to be displayed after the property names.
	 * 
	 * @param title
	 *            Title for the dialog.
	 * 
	 * @param header
	 *            Header for ScrollableMsgDialog.
	 */
	public void popupSingleDialogInstance(int dialogType, boolean isScrollable,
			Collection propertyList, Set dialogsPoppedUp, boolean omitNames,
			String preambleMsg, String middleStr, String append,
			String title, String header) {
		mLogger.writeDebugMessage("popupSingleDialogInstance: "
				+ propertyList);

		boolean isNEDataStorageValid = isNEDataStorageValid();

		// If there are NE's then continue with a valid operation.
		if (isNEDataStorageValid) {
			ArrayList newList = new ArrayList();

			// Elements already in dialogsPoppedUp are skipped, so a given NE, column, script or
			// directory has at most one dialog of this kind pending at a time. New elements are
			// claimed here, before the dialog is shown, and are released only after popupDialog
			// returns.
			Iterator iter = propertyList.iterator();
			while (iter.hasNext()) {
				Object element = iter.next();
				if (dialogsPoppedUp.contains(element)) {
					// Already popped up, skip.

				} else {
					mLogger.writeDebugMessage("Adding this prop to dialogsPoppedUp: "
							+ element);

					dialogsPoppedUp.add(element);

					newList.add(element);
				}
			}

			if (!newList.isEmpty()) {
				String prefixStr = UIUtils.convertNullToString(preambleMsg);

				String middleStr1 = UIUtils.convertNullToString(middleStr);

				String suffixStr = UIUtils.convertNullToString(append);

				String names = "";
				if (!omitNames) {
					names = newList.toString();
				}
				final String userMsg = prefixStr + middleStr1 + names + suffixStr;
				final String title1 = title;
				final String header1 = header;
				final ArrayList propToWarn = newList;
				final int dialogType1 = dialogType;
				final boolean scrollable1 = isScrollable;
				final Set propStrToWarn = dialogsPoppedUp;

				// On the event dispatch thread the dialog is shown directly. From any other thread
				// it is handed to the EDT with invokeLater, and in that case the claimed elements
				// stay in the set until the queued task runs.
				if (SwingUtilities.isEventDispatchThread()) {
					popupDialog(dialogType, scrollable1, userMsg, title1,
							header1);

					// Remove the list of original list of props that we were
					// popping dialogs for.
					mLogger.writeDebugMessage("Removing props from dialogsPoppedUp for: "
							+ getApplicationName() + " props= " + propToWarn);

					propStrToWarn.removeAll(propToWarn);
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							popupDialog(dialogType1, scrollable1, userMsg,
									title1, header1);

							// Remove the list of original list of props that we
							// were
							// popping dialogs for.
							mLogger.writeDebugMessage("Removing props from mColRefreshDialogUp for: "
									+ getApplicationName()
									+ " props= "
									+ propToWarn);

							propStrToWarn.removeAll(propToWarn);
						}// end of run method.
					});// end of SwingUtilities.
				}
			}// end of if(!newList.isEmpty()) loop.
		}// End of if(isNEDataStorageValid) loop.
	}

	/**
	 * Sets up a separate thread to perform a refresh request. Check to be sure
	 * that a manual refresh or column refresh is not already in progress. When
	 * this method is finished the GUI must be enabled and all refresh variables
	 * reset correctly
	 * <p>
	 * If refreshColList is null then all columns are updated.
	 * <p>
	 * 
	 * This refresh API relies on callers determining whether to pass refresh
	 * properties/table refresh type correctly.
	 * 
	 * @param refreshColList
	 *            List of properties that need to refreshed. If refreshColList
	 *            is null then a table refresh is performed.
	 */
	public void refresh(ArrayList refreshColList) {
		// Check to be sure that a manual or column refresh is not already in
		// progress.
		// If not then start the loading events.
		if (refreshColList == null) {
			boolean refreshInProgress = false;

			// Perform a Table refresh.
			refreshInProgress = setRefreshInProgress(AUTO_TABLE_REFRESH);

			if (refreshInProgress) {
				// Launch event on a background thread.
				AutoRefreshThread refreshTable = new AutoRefreshThread(
						AUTO_TABLE_REFRESH);
				refreshTable.start();
			} else {
				// Show refresh already in progess dialog.
				popupRefreshWarningDialog(AUTO_TABLE_REFRESH);
			}
		} else {
			// Perform a column refresh. Check if there are items and start a
			// separate thread to perform an auto refresh.
			ArrayList colList = new ArrayList();
			ArrayList warnColList = new ArrayList();

			// Columns that can be refreshed go to colList; columns whose
			// refresh is already in progress go to warnColList.
			boolean refreshInProgress = false;

			// An empty list grants nothing and shows no warning.
			if (!refreshColList.isEmpty()) {
				refreshInProgress = setRefreshInProgress(COLUMN_REFRESH,
						refreshColList, colList, warnColList);
			}

			if (refreshInProgress) {
				// colList is the lock entry registered by setRefreshInProgress and must reach
				// setColumnRefreshComplete unchanged.
				AutoRefreshThread refreshTable = new AutoRefreshThread(
						COLUMN_REFRESH, colList);
				refreshTable.start();

			}

			// Finally pop up the list of waning columns that could not be
			// scheduled.
			if (!warnColList.isEmpty()) {
				// Show refresh already in progess dialog once for each column.
				popupRefreshWarningDialog(COLUMN_REFRESH, warnColList);
			}
		}
	}

	/**
	 * This method is used to set a reference to the vertical table model
	 * 
	 * @param verticalTableModel
	 *            the vertical table - optimized for editing
	 */
	public void setVerticalTableModel(
			AbstractShowTableViewerModelNew verticalTableModel) {
		mVerticalTableModel = verticalTableModel;
	}

	/**
	 * Clears the cached data of the vertical table model.
	 */
	private void clearVerticalTableModelCache() {
		// invalidate cache:
		mVerticalTableModel.clearTableDisplayCache();
	}

	/**
	 * Returns the sort column for the given weight. It returns a -1 if no
	 * column is defined.
	 * 
	 * @param propertyWeight
	 *            The weight whose sort column is requested.
	 * 
	 * @return The column to be used for sorting.
	 */
	private int getDefinedSortColumn(int propertyWeight) {
		// No Column Defined:
		// invalidate initial sorting:
		int definedSortColumn = -1;

		// Weight 1 is the primary sort column. The result is -1 when no column has that weight,
		// and it may also be -1 if the column is not visible.
		IPresentProperty property = mSortCriteria
				.getSortingColByWeight(propertyWeight);

		if (property != null) {
			String colName = property.getName();

			IShowTablePreference showTablePref = mAppPreference
					.getShowTablePreference();

			IPresentMetaRecord presentMetaRecord = showTablePref
					.getPresentMetaRecord();

			int col = presentMetaRecord.getColumnNumber(colName);

			definedSortColumn = col;
		}// End of if(property != null) loop.

		return definedSortColumn;
	}

	/**
	 * Returns the sort order based on the column.
	 * 
	 * @param propertyWeight
	 *            The property whose sort order is requested.
	 * 
	 * @return If the propertyWeight does not exist then the default is true.
	 */
	private boolean isDefinedSortOrderAscending(int propertyWeight) {
		boolean isAscending = true;

		IPresentProperty property = mSortCriteria
				.getSortingColByWeight(propertyWeight);

		if (property != null) {
			String curSelection = property.getSortingDirection();

			// Any other direction string leaves the default, ascending.
			if (curSelection.equals("Ascending")) {
				isAscending = true;
			} else if (curSelection.equals("Descending")) {
				isAscending = false;
			}
		}// End of if(property != null) loop.

		return isAscending;

	}

	/**
	 * Sets the sort selection, clears the display cache and notifies
	 * listeners; the vertical table model is sorted as well.
	 * 
	 * {@inheritDoc}
	 */
	public void sort(int column, boolean ascending) {
		mCurrentSortColumn = column;
		mCurrentSortOrder = ascending;

		// Point Sort Selection to the column/ascending in the sorting criteria
		setGUISortSelection(mCurrentSortColumn, mCurrentSortOrder);

		// The cache is dropped so the next getTableDisplayData rebuilds it with the updated sort
		// criteria.
		clearTableDisplayCache();

		// notify listeners:
		fireTableChanged(new TableModelEvent(this));

		// set corresponding columns in the vertical model:
		if (mVerticalTableModel != null) {
			mVerticalTableModel.sort(mCurrentSortColumn, mCurrentSortOrder);
		}
	}

	/**
	 * Sets the sorting selection based on user input
	 * 
	 * @param sortColumn
	 *            The column to be sorted on
	 * 
	 * @param sortDirection
	 *            The sorting direction, true for ascending
	 */
	private void setGUISortSelection(int sortColumn, boolean sortDirection) {
		IShowTablePreference showTablePref = mAppPreference
				.getShowTablePreference();

		IPresentMetaRecord presentMetaRecord = showTablePref
				.getPresentMetaRecord();

		IPresentProperty[] presentProperties = presentMetaRecord
				.getVisibleProperties();

		// sortColumn must be a valid visible column index; the chosen property becomes the primary
		// sorting selection.
		IPresentProperty property = presentProperties[sortColumn];

		String newSelection = null;

		if (sortDirection) {
			newSelection = "Ascending";
		} else {
			newSelection = "Descending";
		}

		// Sort by user selection
		mSortCriteria.setPrimarySortingSelection(property, newSelection);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object getObjectAtIndex(int index) {
		List list = null;
		Object obj = null;

		list = getDisplayableLoadedData();

		// An index out of range returns null rather than throwing.
		if (isRowValid(index, list)) {
			obj = list.get(index);
		}

		return obj;
	}

	/**
	 * Stops the loading monitor, releases the cached data and removes this
	 * model as an observer.
	 */
	public void destroy() {
		// Destroy data.

		super.destroy();

		// Stop loading monitor.
		if (mLoadingMonitor != null) {
			// The monitor is stopped before the storage is dropped. Once storage is null, running
			// refresh threads skip their dialogs and completion calls.
			mLoadingMonitor.stopMonitoring();
		}

		// Destroy cached Network Element data.
		destroyNEDataStorage();

		// null out references.
		mLoadingMonitor = null;

		// The messenger and preference observers are removed so no further updates reach this
		// destroyed model.
		mMessenger.deleteObserver(this);

		IShowTablePreference showTablePreference = (mAppPreference == null) ? null
				: mAppPreference.getShowTablePreference();

		// Remove table model associated in preference as observer
		if (showTablePreference != null) {
			showTablePreference.deleteObserverFromMessenger(this);
		}
	}

	/**
	 * Resets the refresh interval in the table and restarts the LoadingMonitor.
	 */
	public void updateRefreshInterval(int interval) {
		IShowTablePreference showTablePreference = getApplicationPreference()
				.getShowTablePreference();
		mLoadingMonitor.restartMonitoring(showTablePreference, interval);
	}

	/**
	 * Fires the table change event for specified refreshType.The parameters
	 * refreshCol and refreshColSize are needed for column based refresh
	 * algorithm.
	 * 
	 * @param refreshType
	 *            The type of refresh that needs to performed (full table
	 *            refresh or column refresh).
	 * 
	 * @param refreshColSize
	 *            Size of the column.
	 */
	private void triggerTableChange(String refreshType, int refreshColSize) {
		triggerTableChange(refreshType, null, refreshColSize);
	}

	/**
	 * Fires the table change event for specified refreshType.The parameters
	 * refreshCol and refreshColSize are needed for column based refresh
	 * algorithm.
	 * 
	 * @param refreshType
	 *            The type of refresh that needs to performed (full table
	 *            refresh or column refresh).
	 * 
	 * @param refreshCol
	 *            The columns that need to be refreshed.
	 * 
	 * @param refreshColSize
	 *            Size of the column.
	 */
	private void triggerTableChange(String refreshType, Collection refreshCol,
			int refreshColSize) {
		// Fire an event.

		IShowTablePreference showTablePref = mAppPreference
				.getShowTablePreference();

		IPresentMetaRecord presentMetaRecord = showTablePref
				.getPresentMetaRecord();

		// Only AUTO_TABLE_REFRESH takes the whole-table branch; any other type must supply
		// refreshCol.
		if (refreshType.equals(AUTO_TABLE_REFRESH)) {
			fireTableChanged(new TableModelEvent(this));

			// invalidate cache:
			clearVerticalTableModelCache();

			// send a horizontal event change as well:
			mVerticalTableModel
					.fireTableChanged(new TableModelEvent(mVerticalTableModel));
		} else {
			// Fire an update event for each refreshed column.
			Iterator updateColIter = refreshCol.iterator();

			while (updateColIter.hasNext()) {
				Object element = updateColIter.next();
				IPresentProperty property = (IPresentProperty) element;

				String colName = property.getName();

				int columnUpdate = presentMetaRecord.getColumnNumber(colName);

				// getColumnNumber returns -1 for a column that is not visible; no event is fired
				// for it.
				if (columnUpdate == -1) {
					mLogger.writeErrorMessage("Unable to refresh column: "
							+ colName);
				} else {
					int rowStart = 0;
					// rowEnd is the last row index. For example, 10 refreshed rows gives rows 0 to
					// 9 of the updated column. Callers skip this method when the count is 0, so
					// rowEnd is never -1 here.
					int rowEnd = refreshColSize - 1;

					fireTableChanged(new TableModelEvent(this, rowStart,
							rowEnd, columnUpdate));

					// invalidate cache:
					clearVerticalTableModelCache();

					// send a horizontal event change as well:
					TableModelEvent te = new TableModelEvent(
							mVerticalTableModel, rowStart, rowEnd,
							columnUpdate);

					mVerticalTableModel.fireTableChanged(te);
				}
			}
		}
	}

	/**
	 * Performs a single table or column refresh on a background thread.
	 */
	private class AutoRefreshThread extends Thread {
		private AbstractShowTableViewerModelNew mOuterObj = null;

		private Collection mRefreshColList = null;

		private String mRefreshType = null;

		/**
		 * Parameterized constructor.
		 * <p>
		 * 
		 * @param refreshType
		 *            Type of refresh to performed(full table refresh or column
		 *            refresh).
		 */
		AutoRefreshThread(String refreshType) {

			super(refreshType + " Refresh Thread");

			mRefreshType = refreshType;
			// mOuterObj is the enclosing model, the same object the unqualified outer calls in
			// run() use.
			mOuterObj = AbstractShowTableViewerModelNew.this;

		}

		/**
		 * Parameterized constructor.
		 * <p>
		 * 
		 * @param refreshType
		 *            Type of refresh to performed(full table refresh or column
		 *            refresh).
		 * 
		 * @param refreshColList
		 *            List of columns that need to be refreshed.
		 */
		AutoRefreshThread(String refreshType, Collection refreshColList) {

			this(refreshType);

			mRefreshColList = refreshColList;
		}

		/**
		 * Calls the table or column refresh with the appropriate arguments.
		 * When refresh is complete then GUI is enabled.
		 */
		public void run() {

			mLogger.writeDebugMessage("Invoking AutoRefreshThread for: "
					+ getApplicationName());

			int numRowsRefreshed = 0;

			try {
				if (mRefreshType.equals(AUTO_TABLE_REFRESH)) {
					numRowsRefreshed = loadData(false);
				} else // Column based refresh
				{
					numRowsRefreshed = loadData(false, mRefreshColList);
				}

				// No change event is fired when nothing was loaded or refreshed.
				if (numRowsRefreshed != 0) {
					if (mRefreshType.equals(AUTO_TABLE_REFRESH)) {
						triggerTableChange(mRefreshType, numRowsRefreshed);
					} else {
						triggerTableChange(mRefreshType, mRefreshColList,
								numRowsRefreshed);
					}
				}

				mShowWindow.statusUpdate();
			} catch (Exception expected) {
				// If NE data storage is valid,then the data load is failing so
				// report it.
				if (isNEDataStorageValid()) {
					mLogger.writeException(expected);

					String msg = "The following error was reported when attempting a "
							+ mRefreshType
							+ " based refresh:"
							+ "\n"
							+ expected.toString();

					showErrMessageDialog(msg, null);
				}
			} finally {
				// If application resources are not destroyed, then notify our
				// observers that the refresh request has completed:
				if (isNEDataStorageValid()) {
					// This uses the inner mRefreshType, which hides the outer field of the same
					// name.
					if (mRefreshType.equals(AUTO_TABLE_REFRESH)) {
						mOuterObj.setTableRefreshComplete();
					} else {
						// mRefreshColList is the same list that setRefreshInProgress added to
						// mColumnLockHash, so passing it releases that exact lock.
						mOuterObj.setColumnRefreshComplete(mRefreshColList);
					}
				}
			}

		}// End of run() method

	}// End of AutoRefreshThread class.

}
