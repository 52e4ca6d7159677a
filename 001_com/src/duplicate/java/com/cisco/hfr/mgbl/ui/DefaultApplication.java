/*
 * Base for a configuration window built from an application descriptor. With a context, initialize
 * takes the descriptor from it and calls init. Without one, it fetches the descriptor from the
 * meta-model manager and builds a prototype UI. initializeUI runs a fixed sequence: records and
 * loading cache, subclass config panels, one tab array per tab group with a table model per tab,
 * the DefaultConfigureModel and its toolbar, data loading unless prototyping, then layout.
 * Afterwards invoke handles refresh and close itself and forwards other events to the configure
 * model. Subclasses fill the records and configPanels maps, keyed by tab name, through addRecord
 * and addConfigPanel.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.ActionTableConfigureModel;
import com.cisco.hfr.mgbl.controller.DefaultConfigureTab;
import com.cisco.hfr.mgbl.controller.DefaultTableConfigureModel;
import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.CloseOperationVetoException;
import com.cisco.hfr.mgbl.model.DefaultRecord;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.GUIInvocationContext;
import com.cisco.hfr.mgbl.model.IConfigAppDescriptor;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.ILoadingCache;
import com.cisco.hfr.mgbl.model.ILoadingFilter;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.ITabDescriptor;
import com.cisco.hfr.mgbl.model.ITabGroupDescriptor;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.NEMetaModelManager;
import com.cisco.hfr.mgbl.model.TabHelper;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public abstract class DefaultApplication extends DesktopWindow implements
		IApplication {
	private DefaultConfigureModel configPane;
	private ElementLogger logger = new ElementLogger("DefaultApplication");
	private String componentName;
	/**
	 * Tab name to DefaultConfigPanel. The map is recreated in initializeUI just before
	 * buildConfigPanels, so addConfigPanel works only from that hook onward.
	 */
	private Map configPanels;
	/**
	 * Tab name to AbstractRecord. The map is recreated in initializeBasics just before
	 * buildRecords.
	 */
	private Map records;
	private boolean isGuiPrototype;
	/**
	 * False until initializeUI starts. It is cleared again when the build fails and by doClose,
	 * and package code reads it through isConfigPanelEventsEnabled.
	 */
	private boolean isConfigPanelEventsEnabled;
	private IConfigAppDescriptor appDescriptor;
	private ILoadingFilter loadingFilter = null;
	private ILoadingCache loadingCache;
	/**
	 * Defaults to true, so closing with unsaved changes asks the user first.
	 */
	private boolean isCloseOperationVetoable = true;
	private String mPolicyPreference;
	private IApplicationContext mAppContext = null;

	private DefaultApplication() {
		super(null);
	}

	protected final IApplication getApplication() {
		return this;
	}

	protected DefaultApplication(String componentName) {
		this.componentName = componentName;
		this.isConfigPanelEventsEnabled = false;
	}

	public DefaultConfigureModel getConfigPane() {
		return configPane;
	}

	/**
	 * A null context, as passed by prototypeGUI, initializes the meta-model manager, looks the
	 * descriptor up by componentName and builds with isPrototype true, so no table models are
	 * fetched or loaded.
	 */
	public void initialize(IApplicationContext config) throws ElementException {
		mAppContext = config;
		if (config == null) {
			NEMetaModelManager metaModelManager = (NEMetaModelManager) ModelManager
					.instance().getMetaModelManager();
			metaModelManager.initialize();
			appDescriptor = (IConfigAppDescriptor) metaModelManager
					.getApplicationDescriptorsByName(componentName);
			initializeUI(true);
		} else {
			appDescriptor = (IConfigAppDescriptor) config
					.getApplicationDescriptor();
			init(config);
		}
	}

	/**
	 * Non-prototype build. An ElementException is logged and swallowed, so the caller continues as
	 * if the build had succeeded.
	 */
	protected void initializeUI() {
		try {
			initializeUI(false);
		} catch (ElementException ee) {
			logger.writeException(ee);
		}
	}

	/**
	 * Throws NullPointerException before any work when no descriptor was found for componentName.
	 */
	protected void initializeUI(boolean isPrototype) throws ElementException {
		if (null == appDescriptor)
			throw new NullPointerException(componentName
					+ " has null ApplicationDescriptor");

		this.isGuiPrototype = isPrototype;

		try {
			// Events are enabled before anything is built, so panels created during construction
			// already see them on; the catch block turns them off again.
			isConfigPanelEventsEnabled = true;
			initializeBasics();

			configPanels = new HashMap();
			buildConfigPanels();

			List tabGroupDescriptors = appDescriptor.getAllTabGroups();

			super.setTitle(appDescriptor.getDisplayName());
			int length = tabGroupDescriptors.size();
			String[] tabGroupNames = new String[length];
			// The three arrays are parallel by tab group index: name, tabs and user event order at
			// index i all come from the i-th group descriptor.
			int[][] userEventOrders = new int[length][];
			DefaultConfigureTab[][] tabs = new DefaultConfigureTab[tabGroupNames.length][];

			ITabGroupDescriptor tabGroupDescriptor = null;
			for (int i = 0; i < length; i++) {
				tabGroupDescriptor = (ITabGroupDescriptor) tabGroupDescriptors
						.get(i);
				tabGroupNames[i] = tabGroupDescriptor.getName();
				tabs[i] = (getTabs(tabGroupDescriptor));
				userEventOrders[i] = tabGroupDescriptor.getUserEventOrder();
			}

			// Build configPane based on tabs and descriptions
			configPane = getConfigureModel(this, tabGroupNames, tabs,
					appDescriptor.getToolbarButtons(), userEventOrders,
					loadingCache);
			super.setToolBar(configPane.getToolBar());

			// Prototype mode skips loadTables and processTabSelected, because getTableModel
			// returned null for every tab.
			if (!isGuiPrototype) {
				doDataLoading();
			}

			doVisualConstruction(); // actual real GUI construction (after data
									// is loaded)
			super.pack();
			super.getImplementation().validate();
		} catch (Throwable t) {
			t.printStackTrace();
			isConfigPanelEventsEnabled = false;
			logger.writeException(t);
			throw new ModelNotInitializedException("Unknown Error", t);
		}
	}

	/**
	 * Must run before buildConfigPanels and getTabs: getRecord reads the records map, and
	 * getTableModel hands loadingCache to each model.
	 */
	protected void initializeBasics() throws ElementException {
		// Load records
		records = new HashMap();
		buildRecords();

		// Load Cache
		loadingCache = initializeLoadingCache();
	}

	protected void doDataLoading() throws ElementException {
		// Then load tables
		configPane.loadTables();

		// Apply TabSelected when cursor is on some tab
		configPane.processTabSelected();
	}

	/**
	 * Override hook for a different configure model. The default builds a DefaultConfigureModel
	 * and calls init with the tabs, toolbar buttons and event orders.
	 */
	protected DefaultConfigureModel getConfigureModel(
			DefaultApplication callback, String[] names,
			DefaultConfigureTab[][] tabs, String[] toolbarButtons,
			int[][] userOrderEvents, ILoadingCache loadingCache) {
		DefaultConfigureModel configureModel = new DefaultConfigureModel(
				callback, names, loadingCache);
		configureModel.init(tabs, toolbarButtons, userOrderEvents);
		return configureModel;
	}

	protected DefaultTabbedPane getTabbedPane(String type,
			DefaultConfigureTab[] tabs, int[] processingOrderOfEvents) {
		return new DefaultTabbedPane(this, type, tabs, processingOrderOfEvents);
	}

	/**
	 * Returns the order unchanged; subclasses may override to reorder it per tab group type.
	 */
	public int[] getTabProcessingOrder(String type,
			int[] processingOrderOfEvents) {
		return processingOrderOfEvents;
	}

	/**
	 * Places the toolbar above configPane inside a center panel, lets addMainPanel position that
	 * panel, and puts the button panel at the bottom of the content pane.
	 */
	private void doVisualConstruction() {
		Container contentPane = super.getContentPane();
		contentPane.setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(configPane.getToolBar(), BorderLayout.NORTH);
		centerPanel.add(configPane, BorderLayout.CENTER);

		addMainPanel(contentPane, centerPanel);

		contentPane.add(configPane.getButtonPanel(), BorderLayout.SOUTH);
	}

	protected void addMainPanel(Container contentPane, JPanel centerPanel) {
		contentPane.setLayout(new BorderLayout());
		contentPane.add(centerPanel, BorderLayout.CENTER);
	}

	/**
	 * Event 9 refreshes only when there are no changes or the user agrees to lose them. For event
	 * 11, declining to lose changes while veto is on throws CloseOperationVetoException, so the
	 * caller keeps the window open. All other events go to the configure model.
	 */
	public final void invoke(short event, IApplicationContext args)
			throws ElementException {
		switch (event) {
		case 9: // refresh
			if (!configPane.isChanged(null) || showLoseChangesDialog())
				refresh();
			break;
		case 11: // close
			// If Close button still be called on, set true for veto
			if (isCloseOperationVetoable()) {
				// Has changes
				if (configPane.isChanged(null)) {
					// But Lose changes set
					if (showLoseChangesDialog())
						doClose();
					else
						// not allow
						throw new CloseOperationVetoException(
								"Do not want to Close the App");
				} else
					// No changes
					doClose();
			} else
				// No veto
				doClose();
			break;
		default:
			configPane.invoke(event, args);
			break;
		}
	}

	/**
	 * Refreshes the configure model first, then calls doRefresh, which by default reloads the
	 * tables.
	 */
	public void refresh() throws ElementException {
		configPane.refresh();
		doRefresh();
	}

	/**
	 * Events are disabled before the refresh, so that refresh runs with panel events off.
	 */
	public final void doClose() {
		isConfigPanelEventsEnabled = false;
		configPane.refresh();
	}

	protected void doRefresh() throws ElementException {
		configPane.loadTables();
	}

	/**
	 * Reports this application's ID to the model named ConfigModel. A missing model or any
	 * exception is only logged.
	 */
	public void configApplied() {
		IConfigModel model;
		try {
			model = (IConfigModel) ModelManager.instance().getModelByName(
					"ConfigModel");
			if(model!=null)
				model.configApplied(getApplicationDescriptor()
						.getApplicationID());
			else{
				logger.writeWarningMessage("Unable to get config model");
			}
		}
		catch (Exception e) {
			logger.writeErrorMessage("Unable to get config model");
			e.printStackTrace();
		}
	}

	final boolean isConfigPanelEventsEnabled() {
		return isConfigPanelEventsEnabled;
	}

	/**
	 * Works in two passes. The first collects every tab name, so each DefaultConfigureTab receives
	 * the full name list of its group. The second builds a table configure model per tab.
	 */
	protected DefaultConfigureTab[] getTabs(ITabGroupDescriptor tabGroup)
			throws ElementException {
		// Assumption, tabs have been added correctly to tabGroup in order.
		List tabDescriptors = tabGroup.getAllTabs();
		int tabSize = tabDescriptors.size();

		DefaultConfigureTab[] tabs = new DefaultConfigureTab[tabSize];
		String[] tabNames = new String[tabSize];

		ITabDescriptor tabDescriptor = null;
		for (int i = 0; i < tabSize; i++) {
			tabDescriptor = (ITabDescriptor) tabDescriptors.get(i);
			tabNames[i] = tabDescriptor.getName();
		}

		AbstractTableConfigureModel tableConfigureModel = null;

		for (int i = 0; i < tabSize; i++) {
			tabDescriptor = (ITabDescriptor) tabDescriptors.get(i);
			tableConfigureModel = buildTableConfigureModel(tabDescriptor);
			tabs[i] = new DefaultConfigureTab(this, tabDescriptor, tabNames,
					tableConfigureModel);
		}

		return tabs;
	}

	protected final IConfigAppDescriptor getAppDescriptor() {
		return appDescriptor;
	}

	protected AbstractTableConfigureModel buildTableConfigureModel(
			ITabDescriptor tabDescriptor) throws ElementException {
		String tabName = tabDescriptor.getName();
		String[] recordColumnNames = tabDescriptor.getMetaRecordNames();
		// type 15 is an action tab
		if (tabDescriptor.getType() == 15)
			return new ActionTableConfigureModel(recordColumnNames,
					getTableModel(tabDescriptor),
					getAppDescriptor().getName(), tabDescriptor);
		return new DefaultTableConfigureModel(recordColumnNames,
				getTableModel(tabDescriptor), getAppDescriptor().getName(),
				tabDescriptor);
	}

	/**
	 * Must be set before initializeUI, because getTableModel copies the filter into each model
	 * only while tabs are built.
	 */
	protected void setLoadingFilter(ILoadingFilter loadingFilter) {
		this.loadingFilter = loadingFilter;
	}

	/**
	 * Returns null in prototype mode without any lookup. The model is initialized only when it
	 * reports it is not yet initialized, so a model reused by another tab keeps its first record
	 * and context. Filter and cache are set on every call, and a tab without meta record names
	 * raises NullPointerException.
	 */
	protected final DefaultTableModel getTableModel(
			ITabDescriptor tabDescriptor) throws ElementException,
			ModelNotSupportedException {
		if (isGuiPrototype)
			return null;

		String tabName = tabDescriptor.getName();

		DefaultTableModel model = (DefaultTableModel) ModelManager.instance()
				.getModelByName(tabDescriptor.getModelName());

		String[] metaRecordNames = tabDescriptor.getMetaRecordNames();
		if (null != metaRecordNames) {
			if (false == model.isInitialized())
				model.initialize(getRecord(tabName, metaRecordNames),
						metaRecordNames, TabHelper.hasTable(tabDescriptor),
						new GUIInvocationContext(getAppDescriptor()
								.getDisplayName(), tabName));
		} else {
			throw new NullPointerException(
					"You must specify MetaRecordName for tab: " + tabName);
		}
		model.setLoadingFilter(loadingFilter);
		model.setLoadingCache(loadingCache);
		return model;
	}

	/**
	 * Exceptions from initialize are only printed, and the content pane is still handed to
	 * UIHelper.prototypeGUI.
	 */
	protected final void prototypeGUI() {
		try {
			this.initialize(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UIHelper.prototypeGUI(this.getContentPane());
	}

	/**
	 * Lookup is by tab name alone. A tab with no panel added in buildConfigPanels raises
	 * NullPointerException rather than returning null.
	 */
	public final ConfigPanel getConfigPanel(String tabName,
			ITableConfigurer tcm) {
		DefaultConfigPanel configPanel = (DefaultConfigPanel) configPanels
				.get(tabName);
		// could still be null...
		if (configPanel == null)
			throw new NullPointerException(
					"Must call addConfigPanel for tabName: " + tabName);
		return configPanel;
	}

	public final ConfigPanel getConfigPanel(String tabName) {
		DefaultConfigPanel configPanel = (DefaultConfigPanel) configPanels
				.get(tabName);
		// could still be null...
		if (configPanel == null)
			throw new NullPointerException(
					"Must call addConfigPanel for tabName: " + tabName);
		return configPanel;
	}

	protected abstract void buildRecords();

	protected final void addRecord(String tabName, AbstractRecord record) {
		records.put(tabName, record);
	}

	/**
	 * Falls back to a new DefaultRecord when no record was added for the tab. Either way, init is
	 * called with the meta record names on each call.
	 */
	protected final IRecord getRecord(String tabName, String[] metaRecordNames) {
		AbstractRecord r = (AbstractRecord) records.get(tabName);
		if (null == r) {
			r = new DefaultRecord();
		}
		r.init(metaRecordNames);
		return r;
	}

	protected final void addConfigPanel(String tabName,
			DefaultConfigPanel configPanel) {
		configPanels.put(tabName, configPanel);
	}

	protected abstract void buildConfigPanels();

	/**
	 * The default is no cache. Whatever is returned goes to the configure model and to every table
	 * model.
	 */
	protected ILoadingCache initializeLoadingCache() {
		return null;
	}

	public void updateStatusBar() {
		getConfigPane().updateStatusBar();
	}
	
	public void applyPreprocessing(){
		
	}

	public final boolean isCloseOperationVetoable() {
		return isCloseOperationVetoable;
	}

	public final void setCloseOperationVetoable(boolean veto) {
		isCloseOperationVetoable = veto;
	}
	
	@Override
	public IApplicationContext getApplicationContext() {
		return this.mAppContext;
	}
}
