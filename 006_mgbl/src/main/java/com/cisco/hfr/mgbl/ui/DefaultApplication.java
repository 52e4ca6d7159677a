/*
 * Base window for a configuration application: a subclass registers records and config panels, and
 * initialize builds the UI from an application descriptor. With no context it initializes the meta
 * model manager itself and builds a prototype UI without table models or data loading; with a
 * context it takes the descriptor from it and calls init. initializeUI turns every tab group of
 * the descriptor into configure tabs, each with a table configure model over a table model looked
 * up by name, and hands them to a DefaultConfigureModel that supplies the toolbar, tabs and button
 * panel. Refresh and close are handled here with a lose-changes check; other actions go to the
 * configure model.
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

/**
 * This class defines a "Default" Configuration Application.
 * This is a JFrame that opens up for configuration.
 * 
 */
public abstract class DefaultApplication extends DesktopWindow
    implements IApplication {
    /**
     * Null until initializeUI has built it, so refresh, invoke, doClose and updateStatusBar need a
     * completed initialization.
     */
    private DefaultConfigureModel configPane;
    private ElementLogger logger = new ElementLogger("DefaultApplication");

    private String componentName;

    /**
     * The panel map is keyed by tab name, the record map by tab or meta record name; both are
     * filled by the subclass's buildConfigPanels and buildRecords.
     */
    private Map configPanels;
    private Map records;

    /**
     * When true, getTableModel returns null, so the tabs are built without any data model.
     */
    private boolean isGuiPrototype;
    /**
     * Set true when initializeUI starts and false when it fails or on doClose; package code reads
     * it through isConfigPanelEventsEnabled.
     */
    private boolean isConfigPanelEventsEnabled;
    private IConfigAppDescriptor appDescriptor;
    private ILoadingFilter loadingFilter = null;
    private ILoadingCache loadingCache;
    private boolean isCloseOperationVetoable = true;
    @SuppressWarnings("unused")
    private String mPolicyPreference;
    private IApplicationContext mAppContext = null;

    /**
     * This constructor should not be called.
     */
    private DefaultApplication() {
        super(null);
    }

    protected final IApplication getApplication() {
        return this;
    }

    /**
     * This constructor is called to initialize the Application
     * @param aComponentName - name identifying the Application
     */
    protected DefaultApplication(String aComponentName) {
        super();
        componentName = aComponentName;
        isConfigPanelEventsEnabled = false;
    }

    public DefaultConfigureModel getConfigPane() {
        return configPane;
    }


    /**
     * Initialize the UI based on the Application Context.
     * 
     * @param context
     * @throws ElementException
     */
    public void initialize(IApplicationContext context) throws ElementException {
        // The context is stored even when null, so getApplicationContext returns null for a
        // prototype UI.
        mAppContext = context;
        if (context == null) {
            NEMetaModelManager mgr = (NEMetaModelManager) ModelManager.instance().getMetaModelManager();
            mgr.initialize();
            appDescriptor =
                    (IConfigAppDescriptor) mgr.getApplicationDescriptorsByName(componentName);
            // Passing true skips doDataLoading and makes every tab's table model null.
            initializeUI(true);
        } else {
            appDescriptor = (IConfigAppDescriptor) context.getApplicationDescriptor();
            init(context);
        }
    }

    /**
     * Initializes the Application. It automatically builds
     * GUI based on descriptor files.
     */
    protected void initializeUI() {
        try {
            // The no-argument form builds the full UI with data loading and only logs an
            // ElementException instead of throwing it.
            initializeUI(false);
        } catch (ElementException e) {
            logger.writeException(e);
        }
    }

    /**
     * Initializes the Application. It automatically builds
     * GUI based on descriptor files.
     */
    protected void initializeUI(boolean prototypeGUI) throws ElementException {
        // This check is outside the try block, so a missing descriptor surfaces as
        // NullPointerException rather than ModelNotInitializedException.
        if (appDescriptor == null) {
            throw new NullPointerException(componentName +
                                           " has null ApplicationDescriptor");
        }
        isGuiPrototype = prototypeGUI;

        // Any Throwable from the steps below is printed, logged, disables config panel events and
        // is rethrown as ModelNotInitializedException, so callers see one exception type.
        try {
            isConfigPanelEventsEnabled = true;
            // Must run before the tabs are built, because getTableModel reads the records map and
            // the loading cache that initializeBasics sets up.
            initializeBasics();
            // The map is created just before buildConfigPanels, so a subclass calling
            // addConfigPanel any earlier hits a null map.
            configPanels = new HashMap();
            buildConfigPanels();

            List tabGroupDescriptors = appDescriptor.getAllTabGroups();

            super.setTitle(appDescriptor.getDisplayName());

            int noTabGroups = tabGroupDescriptors.size();
            String[] tabGroupName = new String[noTabGroups];
            int[][] tabProcessingOrder = new int[noTabGroups][];
            DefaultConfigureTab[][] tabGroups =
                new DefaultConfigureTab[tabGroupName.length][];
            for (int i = 0; i < noTabGroups; i++) {
                ITabGroupDescriptor tgd =
                    (ITabGroupDescriptor) tabGroupDescriptors.get(i);
                tabGroupName[i] = tgd.getName();
                tabGroups[i] = getTabs(tgd);
                tabProcessingOrder[i] = tgd.getUserEventOrder();
            }

            configPane =
                    getConfigureModel(this, tabGroupName, tabGroups, appDescriptor.getToolbarButtons(),
                                      tabProcessingOrder,
                                      loadingCache);
            // The same toolbar is placed again inside the main panel by doVisualConstruction.
            super.setToolBar(configPane.getToolBar());
            if (!prototypeGUI) {
                doDataLoading();
            }

            // Layout comes after data loading, and pack sizes the window from the finished
            // content.
            doVisualConstruction();
            super.pack();
            super.getImplementation().validate();
        } catch (Throwable ex) {
            ex.printStackTrace();
            isConfigPanelEventsEnabled = false;
            logger.writeException(ex);
            throw new ModelNotInitializedException("Unknown Error", ex);
        }
    }


    /**
     * The records map is recreated on every call, so buildRecords must register through addRecord
     * here; the loading cache is created after the records.
     */
    protected void initializeBasics() throws ElementException {
        // Initialize the records.
        //
        records = new HashMap();
        buildRecords();

        //initialize loading cache
        loadingCache = this.initializeLoadingCache();
    }

    protected void doDataLoading() throws ElementException {
        // Tables are loaded before processTabSelected so the selected tab is processed with data
        // present.
        configPane.loadTables();

        configPane.processTabSelected();
    }

    /**
     * This function allows the user to override the implementation
     * of an DefaultConfigureModel.
     */
    protected DefaultConfigureModel getConfigureModel(DefaultApplication app,
                                                      String[] tabGroupName,
                                                      DefaultConfigureTab[][] tabs,
                                                      String[] toolbarButtons,
                                                      int[][] tabProcessingOrder,
                                                      ILoadingCache loadingCache) {
        DefaultConfigureModel model =
            new DefaultConfigureModel(app, tabGroupName, loadingCache);
        model.init(tabs, toolbarButtons, tabProcessingOrder);

        return model;
    }

    protected DefaultTabbedPane getTabbedPane(String tabGroupName,
                                              DefaultConfigureTab[] tabs,
                                              int[] tabProcessingOrder) {
        return new DefaultTabbedPane(this, tabGroupName, tabs,
                                     tabProcessingOrder);
    }

    /**
     * Returns its argument unchanged; subclasses may override it to reorder.
     */
    public int[] getTabProcessingOrder(String tabGroupName,
                                       int[] tabProcessingOrder) {
        return tabProcessingOrder;
    }

    /**
     * Toolbar north and configure model centre share an inner panel, placed by addMainPanel; the
     * button panel goes south of the content pane itself.
     */
    private void doVisualConstruction() {
        Container contentPane = super.getContentPane();
        contentPane.setLayout(new BorderLayout());

        JPanel mainPanelToolbarTabs = new JPanel();

        mainPanelToolbarTabs.setLayout(new BorderLayout());
        mainPanelToolbarTabs.add(configPane.getToolBar(), BorderLayout.NORTH);
        mainPanelToolbarTabs.add(configPane, BorderLayout.CENTER);

        addMainPanel(contentPane, mainPanelToolbarTabs);
        contentPane.add(configPane.getButtonPanel(), BorderLayout.SOUTH);
    }

    /**
     * Resets the content pane to a BorderLayout before adding the main panel in the centre.
     */
    protected void addMainPanel(Container contentPane, JPanel main) {
        contentPane.setLayout(new BorderLayout());
        contentPane.add(main, BorderLayout.CENTER);
    }

    public final void invoke(short actionId, IApplicationContext ctx) throws ElementException {
        switch (actionId) {
        case 9: // refresh
            // isChanged is called with null; the refresh runs when nothing changed or when
            // showLoseChangesDialog returns true.
            if (!configPane.isChanged(null) || showLoseChangesDialog()) {
                refresh();
            }
            break;

        case 11: // close
            // When closing can be vetoed and the changes are kept, CloseOperationVetoException is
            // thrown; otherwise the close runs whatever has changed.
            if (isCloseOperationVetoable()) {
                if (!configPane.isChanged(null) || showLoseChangesDialog()) {
                    doClose();
                } else {
                    throw new CloseOperationVetoException("Do not want to Close the App");
                }
            } else {
                doClose();
            }
            break;

        default:
            // Every action id other than 9 and 11 is handed to the configure model with the same
            // context.
            configPane.invoke(actionId, ctx);
        }
    }

    /**
     * The configure model is refreshed first, then doRefresh reloads the tables.
     */
    public void refresh() throws ElementException {
        configPane.refresh();
        doRefresh();
    }

    /**
     * Turns panel events off before refreshing the configure model; no window is disposed here.
     */
    public final void doClose() {
        isConfigPanelEventsEnabled = false;
        configPane.refresh();
    }

    protected void doRefresh() throws ElementException {
        configPane.loadTables();
    }

    /**
     * The model is looked up by the name "ConfigModel"; a missing model logs a warning and any
     * exception is logged, so nothing propagates to the caller.
     */
    public void configApplied() {
        try {
            IConfigModel configModel =
                (IConfigModel) ModelManager.instance().getModelByName("ConfigModel");
            if(configModel != null) {
                configModel.configApplied(getApplicationDescriptor().getApplicationID());
            } else {
                logger.writeWarningMessage("Unable to get config model");
            }
        } catch(Exception e) { 
            logger.writeErrorMessage("Unable to get config model");
            e.printStackTrace();
        }
    }

    final boolean isConfigPanelEventsEnabled() {
        return isConfigPanelEventsEnabled;
    }

    /**
     * All tab names of the group are collected first, because each DefaultConfigureTab is given
     * the full list alongside its own descriptor.
     */
    protected DefaultConfigureTab[] getTabs(ITabGroupDescriptor stgd) throws ElementException {
        List tg = stgd.getAllTabs();
        int noTabs = tg.size();
        DefaultConfigureTab[] tabs = new DefaultConfigureTab[noTabs];

        String[] allTabNames = new String[noTabs];
        for (int i = 0; i < noTabs; i++) {
            ITabDescriptor tgd = (ITabDescriptor) tg.get(i);
            allTabNames[i] = tgd.getName();
        }
        AbstractRecord abstractRecord = null;
        DefaultConfigPanel defaultConfigPanel = null;
        
        for (int i = 0; i < noTabs; i++) {
            ITabDescriptor tgd = (ITabDescriptor) tg.get(i);
            AbstractTableConfigureModel atcModel   =
                buildTableConfigureModel(tgd);
            tabs[i] =
                    new DefaultConfigureTab(this, tgd, allTabNames, atcModel);
        }
        return tabs;
    }

    /**
     * Return back an ApplicationDescriptor
     */
    protected final IConfigAppDescriptor getAppDescriptor() {
        return appDescriptor;
    }

    /**
     * The descriptor type picks ActionTableConfigureModel for action tabs and
     * DefaultTableConfigureModel for all others; both receive the meta record names, the table
     * model and the application name.
     */
    protected AbstractTableConfigureModel buildTableConfigureModel(ITabDescriptor stgd) throws ElementException {
        String tabName = stgd.getName();
        String[] tableMetaRecordNames = stgd.getMetaRecordNames();
        AbstractTableConfigureModel model = null;
        // type 15 is an action tab
        if (stgd.getType() == ITabDescriptor.TYPE_ACTION) {
            model =
                    new ActionTableConfigureModel(tableMetaRecordNames, getTableModel(stgd), getAppDescriptor().getName(),
                                                  stgd);
        } else {
            model =
                    new DefaultTableConfigureModel(tableMetaRecordNames, getTableModel(stgd), getAppDescriptor().getName(),
                                                   stgd);
        }
        return model;
    }

    /**
     * This function can be overriden in subclasses, and this method
     * must be set before initializeUI() is called. The filter is then
     * passed on to each table model in the getTableModel() method.
     */
    protected void setLoadingFilter(ILoadingFilter inFilter) {
        loadingFilter = inFilter;
    }

    /**
     * The table model is fetched by name from ModelManager and initialized only if not yet
     * initialized, so when several tabs share a model, its record and invocation context come from
     * the first tab that reaches it. The filter and cache are set on every call.
     */
    protected final DefaultTableModel getTableModel(ITabDescriptor stgd) throws ElementException,
                                                                                ModelNotSupportedException {

        if (isGuiPrototype) {
            return null;
        }

        String tabName = stgd.getName(); // used for initialization
        String modelName = stgd.getModelName();
        DefaultTableModel model = (DefaultTableModel) ModelManager.instance().getModelByName(modelName);
        String[] mrNames = stgd.getMetaRecordNames();
        // Checked after the model lookup, so an unknown model name fails on the initialization
        // check below, not here.
        if (mrNames == null) {
            throw new NullPointerException("You must specify MetaRecordName for tab: " +
                                           tabName);
        }

        if (!model.isInitialized()) {
            model.initialize(getRecord(tabName, mrNames), mrNames, TabHelper.hasTable(stgd), 
                            new GUIInvocationContext(getAppDescriptor().getDisplayName(), tabName));
        }
        model.setLoadingFilter(loadingFilter);
        model.setLoadingCache(loadingCache);

        return model;
    }

    /**
     * Builds up a Swing GUI for the Application
     */
    protected final void prototypeGUI() {
        // Exceptions from initialize are printed and the prototype layout step still runs.
        try {
            initialize(null);
        } catch(Exception e) {
            e.printStackTrace();
        }
        UIHelper.prototypeGUI(this.getContentPane());
    }

    /**
     * Returns the same panel as getConfigPanel(tabName); the second argument is not read.
     */
    public final ConfigPanel getConfigPanel(String tabName,
                                            ITableConfigurer tableModel) {
        // A tab with no panel registered through addConfigPanel throws NullPointerException naming
        // the tab.
        DefaultConfigPanel dcp = (DefaultConfigPanel) configPanels.get(tabName);
        if (dcp == null) {
            throw new NullPointerException("Must call addConfigPanel for tabName: " +
                                           tabName);
        }
        return dcp;
    }

    public final ConfigPanel getConfigPanel(String tabName) {
        DefaultConfigPanel dcp = (DefaultConfigPanel) configPanels.get(tabName);
        if (dcp == null) {
            throw new NullPointerException("Must call addConfigPanel for tabName: " +
                                           tabName);
        }
        return dcp;
    }

    /**
     * This function must call addRecord for every possible
     * record name in each TabDescriptor.
     */
    protected abstract void buildRecords();
    
    /**
     * Adds a record. Each tab in the config app must either have a record or table.
     * The recordName parameter should match the name of one of the meta records in a
     * tab.
     */
    protected final void addRecord(String recordName, AbstractRecord record) {
        // A second call with the same name replaces the earlier record.
        records.put(recordName, record);
    }

    protected final IRecord getRecord(String tabName, String[] mrNames) {
        // The lookup key is the tab name, then each meta record name. Without a registered record,
        // a new DefaultRecord is used. init runs on every lookup, registered records included.
        AbstractRecord rec = (AbstractRecord) records.get(tabName);
        // The search stops at the first hit: for tab "T" with names {"A", "B"} and only "B"
        // registered, the record stored under "B" is used.
        for (int i = 0; rec == null && i < mrNames.length; i++) {
            rec = (AbstractRecord) records.get(mrNames[i]);
        }
        if (rec == null) {
            rec = new DefaultRecord();
        }

        rec.init(mrNames);
        return rec;
    }

    protected final void addConfigPanel(String tabName,
                                        DefaultConfigPanel configPanel) {
        configPanels.put(tabName, configPanel);
    }

    /**
     * Called from initializeUI right after the panel map is created; it should register a panel
     * with addConfigPanel for every tab name later passed to getConfigPanel.
     */
    protected abstract void buildConfigPanels();

    /**
     * This is initializing the loading cache
     */
    protected ILoadingCache initializeLoadingCache() {
        // Nothing is provided in base class.
        return null;
    }


    /**
     * Updates the STATUS BAR. 
     */
    public void updateStatusBar() {
        // Throws NullPointerException if called before initializeUI has built the configure model.
        getConfigPane().updateStatusBar();
    }
    
    /**
     * Pre Processing completed in child class.
     */
    public void applyPreprocessing() {
        
    }

    public final boolean isCloseOperationVetoable() {
        return isCloseOperationVetoable;
    }

    /**
     * Defaults to true; when false, close action 11 closes without asking about unsaved changes.
     */
    public final void setCloseOperationVetoable(boolean isCloseOperationVetoable) {
        this.isCloseOperationVetoable = isCloseOperationVetoable;
    }
    
    public IApplicationContext getApplicationContext() {
        return mAppContext;
    }
}
