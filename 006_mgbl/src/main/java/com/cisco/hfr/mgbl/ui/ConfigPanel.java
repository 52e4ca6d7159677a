package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.DefaultInternalTableConfigureModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.Filter;
import com.cisco.hfr.mgbl.model.IConfigAppDescriptor;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordList;
import com.cisco.hfr.mgbl.model.ITabGroupDescriptor;
import com.cisco.hfr.mgbl.model.LoadingDataException;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.NEMetaModelManager;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.UIHelper;
import com.cisco.hfr.mgbl.vf.IValidationError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;

/**
 * Panel for displaying and editing the attributes of the currently selected
 * table rows.
 */
public abstract class ConfigPanel extends JPanel implements FocusListener,
		ActionListener, ItemListener, ListSelectionListener,
		TableModelListener {

	private ITableConfigurer tableConfigurer;
	private ArrayList associators;

	private DefaultComponentFactory components;

	private static final int TEXTFIELD_LENGTH = 10;
	
	private DefaultApplication mParentApp;
	private JTabbedPane tabbedPane = null;
	private JComponent mComponentWithFocus = null;
	private HashSet suppressEmptyItemInComboBoxTable;

	/*
	 * Selecting a JRadioButton in a button group fires an item state changed
	 * event for the selected button and another one for the button that was
	 * deselected. That is why the pair of buttons is processed together rather
	 * than acting on just one event. This variable stores the most recently
	 * deselected button.
	 */
	private JRadioButton mCurrentUnSelectedRadio = null;

	private static ElementLogger logger = new ElementLogger("ConfigPanel");

	public ConfigPanel() {
	}

	public final int[] getSelectedRows() {
		return tableConfigurer.getSelectedRows();
	}

	public void init(
			final DefaultApplication parentApp,
			final ITableConfigurer tableConfigurer) {

		// The steps below must run in this order. The table configurer is set first because
		// getComponentAssociatorImpl calls getTableModel() while subclasses build associators in
		// addComponents or associateComponents. The suppression set is filled before addComponents
		// because getComboBox reads it when each combo box is created. The factory and the
		// associator list must exist before any component or associator is registered.
		// Post-processing runs only after every associator has been added.
		this.tableConfigurer = tableConfigurer;
		setParentApplication(parentApp);
		suppressEmptyItemInComboBoxTable = new HashSet();
		buildSuppressEmptyItemInComboBoxTable();
		components = new DefaultComponentFactory();
		associators = new ArrayList();
		addComponents();
		associateComponents();
		associateComponentsPostProcessing();

		// disable components until something gets selected
		setEnableComponents(false);
	}

	public final DefaultApplication getParentApplication() {
		return mParentApp;
	}

	protected final void setParentApplication(final DefaultApplication newParent) {
		mParentApp = newParent;
	}

	protected final void enableTableEditing(final String modelID,
			final boolean enabled) {

		try {
			// A missing table model is logged, not thrown. The prototype constructor, for example,
			// runs with no table configurer.
			getTableModel().setIsColumnEditable(modelID, enabled);
		} catch (NullPointerException ex) {
			logger.writeException(ex);
		}
	}

	/**
	 * Add components to this panel.
	 */
	protected abstract void addComponents();

	/**
	 * Associate components
	 */
	protected void associateComponents() {
		// For sub-classes, default method does nothing.
	}

	/**
	 * Perform any post-processing association tasks after the associators have
	 * been constructed.
	 */
	private void associateComponentsPostProcessing() {
		for (Iterator ai = associators.iterator(); ai.hasNext();) {
			ComponentAssociator associator = (ComponentAssociator) ai.next();
			associator.performPostProcessing();
		}
	}

	/**
	 * Called when this panel initializes its data model and sets the default
	 * values for associated components based on values from the data model.
	 */
	protected void setFields(final IRecord[] selectedRecords) {

		// updatePanelFromTable returns early when no rows are selected, so an empty array here is
		// a caller error.
		if (ApplicationUtils.isEmpty(selectedRecords))
			throw new IllegalArgumentException(
					"This case should have been caught by updatePanelFromRecordData");

		// Now set all the components' default values
		for (Iterator ci = components.iterator(); ci.hasNext();) {
			final JComponent c = (JComponent) ci.next();
			initComponentFromSelectedRows(c);
		}
	}

	private void initComponentFromSelectedRows(final JComponent component) {

		// Now set this component's default value
		final IDefaultComponent dc = DefaultComponentFactory
				.getWrapper(component);
		final IRecordAttributeValue attrVal = ComponentHelper
				.getComponentPropertyValue(getTableModel(), dc,
						getSelectedRows());

		if (attrVal != null) {
			final Object defaultValue = attrVal.getValue();
			// selected rows hold differing values
			if (!attrVal.allValuesMatch())
				dc.setEditState(2);
			// Only a value the wrapper does not already equal is pushed into the component.
			if (!dc.equals(defaultValue)) {
				dc.updateFromRecordData(defaultValue, this);
			}
		} else {
			// No attribute value for the selected rows means the component cannot be edited for
			// this selection.
			dc.setEnabled(false);
		}
	}

	/**
	 * Returns the abstract table model of the table configurer
	 * 
	 * @return The abstract table configure model for the selected table
	 */
	public final AbstractTableConfigureModel getTableModel() {
		return tableConfigurer.getDataModel();
	}

	/**
	 * @return The table configurer associated with this config panel.
	 */
	protected final ITableConfigurer getTableConfigurer() {
		return tableConfigurer;
	}

	/*
	 * Update the panel according to which rows of data are selected.
	 */
	public final void updatePanelFromTable() {

		// No rows selected, nothing to do
		if (ApplicationUtils.isEmpty(getSelectedRows()))
			return;

		// Every component is reset to edit state 1 (all rows the same) before setFields runs.
		// Otherwise a state 2 (values differ) left over from an earlier selection would stay on
		// components whose values now match.
		setComponentsEditingStateToSameValue();

		final IRecord[] selectedRecords = getSelectedRecords();

		setFields(selectedRecords);
		// Runs after setFields so the highlighting reflects the values just loaded.
		highlightNonDefaultValues();

		// Do any post-processing just in case this subclass has additional
		//updates to make.
		updatePanelFromTablePostProcessing(selectedRecords);
	}

	/**
	 * When a panel is constructed, then the selected row in the configuration
	 * components may need some additional initialization, beyond what can be
	 * handled uniformly by {@link #setFields}. This method is called by 
	 * {@link #updatePanelFromTable updatePanelFromTable()}, and can be 
	 * overridden to perform the additional initialization. 
	 * @param selectedRecords The set of Records which are selected.
	 */
	protected void updatePanelFromTablePostProcessing(IRecord[] selectedRecords){
		//Default implmentation does nothing.
	}

	/**
	 * Returns the root frame of the parent application
	 * 
	 * @return JFrame
	 */

	public final JFrame getRootFrame() {
		return getParentApplication().getRootFrame();
	}

	/**
	 * @return The currently selected records for each selected row in
	 *         the current table. One record is returned for each row selected
	 *         in the associated table.
	 */

	public final IRecord[] getSelectedRecords() {
		return tableConfigurer.getSelectedRecords();
	}

	/**
	 * Initialize any content for any list components. The list is typically not
	 * populated at startup. They must be re-populated according to the current
	 * selection from the table, especially when the selection is for any
	 * elements or managed objects.
	 * 
	 * @param selectedRecords The set of Records that are currently selected when the lists are initialized.
	 */
	protected void initComboBoxLists(final IRecord[] selectedRecords) {
	}

	public void setComponentsEditingStateToSameValue() {
		for (Iterator ci = components.iterator(); ci.hasNext();) {
			final JComponent c = (JComponent) ci.next();
			// all selected rows hold the same value
			DefaultComponentFactory.getWrapper(c).setEditState(1);
		}
	}

	/*
	 * Convenience method to allow child classes to easily enable or disable
	 * components as necessary. Useful, for example, for enabling rows only for
	 * certain services when more than one type of service is shown in a panel.
	 */
	public final void setEnableComponents(final boolean enabled) {

		for (Iterator ci = components.iterator(); ci.hasNext();) {
			JComponent c = (JComponent) ci.next();
			if (c instanceof JTable) {
				changeInnerTableStatus((JTable) c, enabled);
			} else {
				c.setEnabled(enabled);
			}
		}

		// Allow the associators to override blanket enabling of any
		// components that they manage.
		if (enabled) {
			// Associators are consulted only when enabling. Disabling stays a blanket operation
			// over all components.
			allowAssociatorsToOverrideComponentEnabling();
		}

		// Allow subclasses to still provide the final behavior
		overrideComponentEnabling(enabled);
	}

	private void changeInnerTableStatus(JTable innerTable, boolean enabled) {
		String enableStatusKey = "1";
		innerTable.setEnabled(enabled);

		//firing dummy property change to cause table reformatting.
		innerTable.firePropertyChange(enableStatusKey, !enabled, enabled);
	}

	/**
	 * Provide ability to further customize the enabling of components after
	 * the associators have been processed. By default, this method does nothing.
	 * 
	 * @param enabled
	 *            Whether the components are being enabled
	 */
	protected void overrideComponentEnabling(final boolean enabled) {
	}

	/**
	 * Allow the ComponentAssociators a chance to override blanket enabling or
	 * disabling of their associated components.
	 */
	private void allowAssociatorsToOverrideComponentEnabling() {
		for (Iterator ai = associators.iterator(); ai.hasNext();) {
			final ComponentAssociator associator = (ComponentAssociator) ai
					.next();
			associator.setComponentsState();
		}
	}

	/*
	 * Create a new ComponentAssociator bound to the table model
	 */
	protected final ComponentAssociator getComponentAssociator() {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this));
	}

	/*
	 * Create a new ComponentAssociator bound to the table model
	 */
	protected final ComponentAssociator getComponentAssociator(
			final String tablePropName, final String panelPropName) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, tablePropName, panelPropName));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JToggleButton button) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, button));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JToggleButton button, final boolean controlValue) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, button, controlValue));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JTextComponent textComponent) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, textComponent));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JTextComponent textComponent, final boolean controlOnValue) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, textComponent, controlOnValue));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JComboBox combo, final String controlledValue) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, combo, controlledValue));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JComboBox combo, final String controlledValue,
			final boolean ifControlledValue) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, combo, controlledValue, ifControlledValue));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JComboBox combo, final String[] controlledValueList) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, combo, controlledValueList));
	}

	protected final ComponentAssociator getComponentAssociator(
			final JComboBox combo, final String[] controlledValueList,
			final boolean ifControlledValue) {
		return getComponentAssociatorImpl(new ConfigPanelComponentAssociator(
				this, combo, controlledValueList, ifControlledValue));
	}

	private ComponentAssociator getComponentAssociatorImpl(
			final ComponentAssociator associator) {

		// The associator is bound to the current table model. This needs the table configurer that
		// init sets, so associators can only be created from init onward.
		associator.setTableInfo(getTableModel());
		addComponentAssociator(associator);

		return associator;
	}

	/*
	 * Add the specified component associator to the list of associators
	 */
	protected final void addComponentAssociator(
			final ComponentAssociator associator) {

		associators.add(associator);
	}

	/**
	 * Stops listening to user-initiated association controls.
	 */
	public final void removeAllListeners() {

		// Make sure that assignmnet of default value in setFields
		// does not fire an event
		for (Iterator ci = components.iterator(); ci.hasNext();) {
			JComponent c = (JComponent) ci.next();
			DefaultComponentFactory.getWrapper(c).removeListener(this);
		}

		// Remove listeners on associated components
		for (Iterator ai = associators.iterator(); ai.hasNext();) {
			final ComponentAssociator associator = (ComponentAssociator) ai
					.next();
			associator.removeAllListeners();
		}
	}

	/**
	 * Begin listening to user-initiated association controls.
	 */
	public final void addAllListeners() {

		// Listen to the components again
		for (Iterator ci = components.iterator(); ci.hasNext();) {
			JComponent c = (JComponent) ci.next();
			DefaultComponentFactory.getWrapper(c).addListener(this);
		}

		// Add listeners on associated components
		for (Iterator ai = associators.iterator(); ai.hasNext();) {
			final ComponentAssociator associator = (ComponentAssociator) ai
					.next();
			associator.addAllListeners();
		}
	}

	/**
	 * Set the default value of all the components, or of the component with
	 * focus, as chosen by the user. Listeners for each component are removed
	 * while the change is processed so that events are not triggered in the
	 * process.
	 */
	public final void setDefaultValues() {
		final String[] optionLabels = { "All", "Field with focus" };
		final String defaultLabel = "Field with focus";

		// The dialog returns -1 if it was closed, 0 for "All" and 1 for "Field with focus". Any
		// other value is rejected.
		final int action = MessageDialog.optionDialog(this.getParent(),
				"Default all fields or just field with focus?", "Default",
				optionLabels, defaultLabel);

		JComponent c = null;
		switch (action) {
		case JOptionPane.CLOSED_OPTION: // dialog closed
			break;

		case 0: // All
			for (Iterator ci = components.iterator(); ci.hasNext();) {
				c = (JComponent) ci.next();
				// Resetting to the default is written straight into the table model for each
				// component.
				DefaultComponentFactory.getWrapper(c).setDefaultValue();

				// fire change event by processing component's value change
				processComponentValueChange(c, false);
			}
			break;

		case 1: // Component with Focus
			// This is the last component that gained focus. It is never cleared on focus loss, so
			// it can be a field the user has already left.
			if (mComponentWithFocus != null) {
				c = mComponentWithFocus;
				DefaultComponentFactory.getWrapper(c).setDefaultValue();

				// fire change event by processing component's value change
				processComponentValueChange(c, false);
			} else
				MessageDialog.errorDialog(this.getParent(),
						"No field currently has focus");
			break;
		default:
			throw new NullPointerException("Invalid option: " + action);
		}
	}

	private final void processComponentValueChange(final JComponent component,
			boolean useTableConfigurer) {

		// remove listeners to avoid double firing of change events
		removeAllListeners();

		final IDefaultComponent dc = DefaultComponentFactory
				.getWrapper(component);

		// When true, the write goes through the table configurer, labelled "Component Value
		// Change". When false, it goes straight into the table model. setDefaultValues uses false,
		// and user edits use true.
		if (useTableConfigurer)
			ComponentHelper.processComponentValueChange(
					getTableConfigurer(), dc.getPropertyName(), dc.getData(),
					getSelectedRows(),
					"Component Value Change");
		else
			ComponentHelper.processComponentValueChange(getTableModel(), dc
					.getPropertyName(), dc.getData(), getSelectedRows());
		// After the write, every selected row holds this component's value, so its state returns
		// to 1 (same).
		dc.setEditState(1);
		dc.highlightNonDefaultValue();

		// all of the data from the other selected rows will now be the same for
		// the desired
		// properties
		addAllListeners();
	}

	/**
	 * Returns whether an empty item should be added to the combo box for the
	 * specified field.
	 * 
	 * @param fieldName
	 *            The JavaBean field name.
	 * @return false if the empty item is suppressed for the field, true
	 *         otherwise.
	 */
	public final boolean addEmptyItemInComboBox(final String fieldName) {
		// The answer is fixed when the combo box is created. Suppressing a field later has no
		// effect on a combo box that already exists.
		return !suppressEmptyItemInComboBoxTable
				.contains((Object) fieldName);
	}

	protected void buildSuppressEmptyItemInComboBoxTable() {
	}

	/**
	 * Only takes effect if called from buildSuppressEmptyItemInComboBoxTable, which runs before
	 * the components are created.
	 */
	protected final void suppressEmptyItemInComboBox(final String fieldName) {
		suppressEmptyItemInComboBoxTable.add(fieldName);
	}

	/**
	 * Called when a component is changed to update the selected table row data
	 * model
	 * 
	 * @param component
	 *            The source JComponent for which the value change is intended
	 */
	public final boolean attributeChangeEvent(final JComponent component) {

		final int[] selectedRows = getSelectedRows();

		// there are no tables rows to update in table model
		if (!getParentApplication().isConfigPanelEventsEnabled()
				|| ApplicationUtils.isEmpty(selectedRows)) {
			return true;
		}

		if (ComponentHelper.componentValueNeedsProcessing(getTableModel(),
				component, selectedRows)) {
			processComponentValueChange(component, true);
		} else {
			// no change
			return false;
		}
		return true;
	}

	/**
	 * Called when a component is changed to update the selected table row data
	 * model
	 * 
	 * @param components
	 *            The array of associated JComponents for which the value change
	 *            is intended
	 */
	public final boolean attributeChangeEvent(final JComponent[] components) {
		// No change, all components are the same value.
		// Don't update model.
		if (!componentsNeedProcessing(components))
			return false;

		// Temporarily remove listeners so data model updates do not fire events
		// causing infinite recursion.
		removeAllListeners();
		final ComponentNameValuePairs nameValuePairs = getComponentNameValuePairs(components);
		// All components are written to the selected rows in one call through the table
		// configurer.
		ComponentHelper.processComponentValueChange(getTableConfigurer(),
				nameValuePairs.mNames, nameValuePairs.mValues,
				getSelectedRows(),
				"Component Value Change");

		// Highlight the component and mark it as "same", so it
		// doesn't get set to the same value twice
		for (int i = 0; i < components.length; ++i) {
			final IDefaultComponent dc = DefaultComponentFactory
					.getWrapper(components[i]);
			dc.setEditState(1);
			dc.highlightNonDefaultValue();
		}

		addAllListeners();
		return true;
	}

	/**
	 * Returns true if the value of any of the specified components needs to
	 * be written to the selected rows.
	 * 
	 * @param components
	 *            The array of (presumably associated) JComponents to check
	 * @return boolean signifying whether any of the components needs processing
	 */
	public final boolean componentsNeedProcessing(
			final JComponent[] components) {

		for (int i = 0; i < components.length; ++i) {
			// Stops at the first component whose value differs from the selected rows.
			if (ComponentHelper.componentValueNeedsProcessing(getTableModel(),
					components[i], getSelectedRows()))
				return true;
		}

		return false;
	}

	/**
	 * Check for outstanding lost focus errors and invoke the validation method
	 * to check for problems that may occur when this panel loses focus.
	 * 
	 * @param bEvaluate
	 *            If true, invoke the validate method for the outstanding
	 *            component that has lost focus. If false, simply look for
	 *            whether an error has been generated at some point or not. The
	 *            latter is for instances where the application does not want to
	 *            generate another lost-focus based error, just evaluate whether
	 *            an error was generated in the past.
	 * @return true if errors were found or false if no errors were generated.
	 */
	public final boolean hasPendingFocusLostError(final boolean bEvaluate) {
		// validate reports true when the input is valid, so the result is negated to mean "has an
		// error".
		return !ComponentHelper.validate(mComponentWithFocus, bEvaluate);
	}

	private boolean hasErrors(final IValidationError[] errors) {
		// A null or empty array means no errors.
		return errors != null && errors.length > 0;
	}

	/**
	 * Rows for a table whose columns can be edited within may have been edited.
	 * This may change row content and/or add new rows and/or remove rows.
	 * Actually, the changed rows will have been formed into a record list and
	 * this list is about to be changed according to a user action such as
	 * selecting the row after editing a cell or selecting some other row.
	 * 
	 * @param changedRecordList
	 *            The record list incorporating edits that have been made within
	 *            an inner table.
	 */
	public final void attributeChangeEvent(
			final IRecordList changedRecordList) {

		/*
		 * Fire an internal table update to the parent model, used by event
		 * processing.
		 */

		getTableModel().writeInnerTableChangesToParentModel(changedRecordList,
				getSelectedRows());

	}

	/**
	 * An attribute has been changed by the user in the component that is the
	 * source of the specified event.
	 * 
	 * @param event
	 *            The event in which the source is the component whose attribute
	 *            has changed.
	 */
	private void attributeChangeEvent(final EventObject event) {
		// The event source must be a JComponent, or the cast throws.
		attributeChangeEvent((JComponent) event.getSource());
	}

	/*
	 * Highlight all components whose values differ from the default value
	 */
	private void highlightNonDefaultValues() {
		for (Iterator ci = components.iterator(); ci.hasNext();) {
			JComponent c = (JComponent) ci.next();
			DefaultComponentFactory.getWrapper(c).highlightNonDefaultValue();
		}
	}

	/**
	 * Focus on the component with the specified name
	 * 
	 * @param syntaxsetting
	 *            Which component to focus on
	 */

	public final void focusOnComp(final String syntaxsetting) {

		// Unknown names are ignored.
		final Component comp = components.getComponent(syntaxsetting);
		if (comp == null)
			return;

		// Set focus on the tab pane's component, if necessary.
		if (tabbedPane != null) {
			// Find the tab that contains the (deep) component, and then force
			// that tab to the surface.
			final int numTabs = tabbedPane.getTabCount();
			for (int index = 0; index < numTabs; ++index) {
				final Container component = (Container) tabbedPane
						.getComponentAt(index);
				if (component.isAncestorOf(comp)) {
					tabbedPane.setSelectedIndex(index);
					break;
				}
			}
		}

		// The root pane may not have focus. Requesting focus will set focus to
		// the window containing this panel.
		getRootFrame().requestFocus();

		// The Panel containing the component may not have focus
		comp.requestFocus();
	}

	/**
	 * Invoked when the user leaves a component
	 * 
	 * @param event
	 *            The triggering focus event
	 */
	public final void focusLost(final FocusEvent event) {

		// Temporary focus loss, such as switching windows or opening a popup, does not commit the
		// value. Only a permanent move to another component does.
		if (!event.isTemporary()) {
			attributeChangeEvent(event);
		}
	}

	public final void focusGained(final FocusEvent event) {
		// Remembered for setDefaultValues and hasPendingFocusLostError.
		mComponentWithFocus = (JComponent) event.getComponent();
	}

	public final void actionPerformed(final ActionEvent event) {

		attributeChangeEvent(event);
	}

	/**
	 * Invoked when a list selection changes
	 * 
	 * @param event
	 *            The triggering list selection event
	 */
	public final void valueChanged(final ListSelectionEvent event) {

		attributeChangeEvent(event);
	}

	/**
	 *Invoked when an item's state is changed
	 * 
	 * Deselect events of combo boxes are discarded. For radio buttons the
	 * deselected button is remembered and processed together with the button
	 * selected next.
	 */
	public void itemStateChanged(final ItemEvent event) {
		final Object source = event.getSource();

		// A combo box sends DESELECTED for the old item and SELECTED for the new one. Only
		// SELECTED is handled, so one user change leads to one write.
		if (source instanceof JComboBox) {
			if (event.getStateChange() == ItemEvent.DESELECTED)
				return; // Discard events from a combo box going from select to
						// deselect
		} else if (source instanceof JRadioButton) {
			final int stateChange = event.getStateChange();
			if (stateChange == ItemEvent.DESELECTED) {
				mCurrentUnSelectedRadio = (JRadioButton) source;
				return; // Discard the default state
			}

			// Both buttons of the pair are written in one call. Slot 0 holds the button from the
			// last DESELECTED event, so this relies on the group sending the deselect event before
			// the select event. If no deselect event has come yet, slot 0 is null.
			JComponent[] components = new JComponent[2];
			components[0] = mCurrentUnSelectedRadio;
			components[1] = (JRadioButton) source;

			attributeChangeEvent(components);
			return;
		}
		// Process all other events
		attributeChangeEvent(event);
	}

	/**
	 * Invoked when the record list of an inner table changes. Changed lists are
	 * copied into the parent table model.
	 * 
	 * @param event
	 *            The triggering event
	 */
	public final void tableChanged(final TableModelEvent event) {
		try {
			// Any exception, including a source that is not an IRecordList, is logged rather than
			// passed back to the model that fired the event. Unchanged lists are not written.
			final IRecordList list = (IRecordList) event.getSource();
			if (list.isChanged()) {
				attributeChangeEvent(list);
			}
		} catch (Exception e) {
			logger.writeException(e);
		}
	}

	/**
	 * Initialize table models for components which are table/model dependent.
	 * These include combo boxes.
	 */
	public void initModelDependentComponents() {
	}

	/**
	 * @return true if the tab control panel should be read only or false if
	 *         this panel has writable controls.
	 */

	public boolean isReadOnly() {
		return false;
	}

	// Convenience methods for getting components for classes that implement
	// this interface.
	protected final JTextField getTextField(final String name, final int length) {
		return components.getTextField(name, length);
	}

	public final JTextField getTextField(final String name) {
		return getTextField(name, TEXTFIELD_LENGTH);
	}
	
	protected final JTable getTable(final String modelID,
			final AbstractTableUtilityModel sortingModelhandler) {
		return components.getTable(modelID, sortingModelhandler);
	}

	protected final JPanel getInternalTablePanel(final String modelID,
			final String mBorderName) {
		// The -1 height and width are passed unchanged to UIHelper.createTableScrollPane.
		return getInternalTablePanel(modelID, mBorderName, -1,-1);
	}

	protected final JPanel getInternalTablePanel(final String modelID,
			final String mBorderName , int maxHeight,int maxWidth) {
		return getInternalTablePanel(modelID,mBorderName,new DefaultInternalTableConfigureModel(modelID),maxHeight,maxWidth);
	}

	protected final JPanel getInternalTablePanel(final String modelID,
			final String mBorderName, final DefaultInternalTableConfigureModel sortingModelhandler) {
		return getInternalTablePanel(mBorderName, sortingModelhandler,
				getTable(modelID, sortingModelhandler),
				new JButton("Add"), new JButton("Remove"),-1,-1);
	}

	protected final JPanel getInternalTablePanel(final String modelID,
			final String mBorderName, final DefaultInternalTableConfigureModel sortingModelhandler,int maxHeight,int maxWidth) {
		return getInternalTablePanel(mBorderName, sortingModelhandler,
				getTable(modelID, sortingModelhandler),
				new JButton("Add"), new JButton("Remove"),maxHeight,maxWidth);		
	}

	protected final JPanel getInternalTablePanel(final String modelID,
			final DefaultInternalTableConfigureModel sortingModelhandler,
			final JTable innerTable, final JButton addButton,
			final JButton deleteButton) {
		return getInternalTablePanel(modelID, sortingModelhandler, innerTable, addButton, deleteButton,-1,-1);
	}

	protected final JPanel getInternalTablePanel(final String modelID,
			final DefaultInternalTableConfigureModel sortingModelhandler,
			final JTable innerTable, final JButton addButton,
			final JButton deleteButton,int tableHeight, int tableWidth) {

		ComponentHelper.initInnerTable(innerTable, sortingModelhandler);
		// The first row of the inner table starts out selected.
		innerTable.getSelectionModel().setSelectionInterval(0, 0);
        
		final JScrollPane innerTableScrollPane = UIHelper
				.createTableScrollPane(innerTable,tableHeight,tableWidth);
		
		addButton.setActionCommand("Add");
		deleteButton.setActionCommand("Remove");
		
		@SuppressWarnings("unused")
		final InternalTableComponents	internalTableComponents = new InternalTableComponents(
				innerTable, addButton, deleteButton);

		final JPanel mAddDeleteButtonPanel = new JPanel();

		mAddDeleteButtonPanel.add(addButton);
		mAddDeleteButtonPanel.add(deleteButton);

		final JPanel mInternalTablePanel = new JPanel();
		mInternalTablePanel.setLayout(new BorderLayout());
		mInternalTablePanel.add(innerTableScrollPane, BorderLayout.NORTH);
		mInternalTablePanel.add(mAddDeleteButtonPanel, BorderLayout.CENTER);

		final JPanel mOuterInternalTablePanel = UIHelper
				.createPanel(modelID, 0, 10, 0, 10);
		mOuterInternalTablePanel.setLayout(new BorderLayout());
		mOuterInternalTablePanel.add(mInternalTablePanel, BorderLayout.NORTH);
		mOuterInternalTablePanel.add(UIHelper.createSeparator(),
				BorderLayout.CENTER);
		
		return mOuterInternalTablePanel;		

	}
	
	public final JLabel getLabel(final String name) {
		return components.getLabel(name);
	}

	protected JButton getButton(final String name) {
		return components.getButton(name);
	}

	protected final JButton getInterfaceBrowseButton(final JTextField textField) {
		return getInterfaceBrowseButton(textField, this);
	}

	/**
	 * Add a menu icon to the specified component.
	 * 
	 */
	public final JButton getInterfaceBrowseButton(
			final JTextField textField, final ConfigPanel panel) {

		return getInterfaceBrowseButton(textField, null, panel);
	}

	/**
	 * Add a menu icon to the specified component.
	 * 
	 */
	public final JButton getInterfaceBrowseButton(
			final JTextField textField, final String[] filterClassNames) {
		return getInterfaceBrowseButton(textField, filterClassNames, this);
	}

	/**
	 * Add a menu icon to the specified component.
	 * 
	 */

	public final JButton getInterfaceBrowseButton(
			final JTextField textField, final String[] interfaceTypes,
			final ConfigPanel panel) {

		// Without interface types, the dialog gets no filter.
		final Filter filter = interfaceTypes == null ? null : new Filter(
				interfaceTypes);
		return ConfigPanel.registerLOVButton(panel, textField, null,
				new ActionListener() {
					public void actionPerformed(final ActionEvent ae) {
						ConfigPanel.processBrowseButtonClick(
								new InterfaceSelectionDlgBox(
										getParentApplication()
												.getParentDesktop(),
										1,
										filter), textField, null);
					}
				});
	}

	public static JButton registerLOVButton(final ConfigPanel panel,
			final JTextField textField, final String itemType,
			final ActionListener brwsBtnClickListener) {

		// With a null item type, the field keeps its current tooltip.
		if (itemType != null)
			DefaultComponent.setToolTip(textField, "Value must be a valid "
					+ itemType + ".");
		JButton menuIcon = new JButton("...");
		menuIcon.setMargin(new Insets(0, 3, 0, 3));
		menuIcon.addActionListener(brwsBtnClickListener);
		// Adding the button to the panel's component set means setEnableComponents enables and
		// disables it along with the fields.
		panel.components.add(menuIcon);

		return menuIcon;
	}

	public static void processBrowseButtonClick(
			final OkCancelDlgBox oDlg,
			final JTextField textComponent, final String delimeter) {

		// A cancelled dialog leaves the field text and the model unchanged.
		if (oDlg.isOK()) {
			textComponent.setText(ApplicationUtils.getConcatenatedStrings(oDlg
					.getListOfValues(), delimeter));

			// Let the focus listener process the new value
			textComponent.dispatchEvent(new FocusEvent(textComponent,
					FocusEvent.FOCUS_LOST));
			// Focus returns to the field after the dialog closes.
			textComponent.requestFocus();
		}
	}

	/**
	 * Add the appropriate menu icon to the specified component.
	 * 
	 * @param textField
	 *            The component to add a menu icon to. This is the field to set
	 *            from the selected value.
	 * @param listType
	 *            The kind of list to browse.
	 */
	public final JButton getListBrowseButton(final JTextField textField,
			final int listType) {

		return getListBrowseButton(textField, this, listType, null);
	}

	/**
	 * Add the appropriate menu icon to the specified component.
	 */
	public final JButton getListBrowseButton(final JTextField textField,
			final int listType, final String delimieter, final int minSelect,
			final int maxSelect) {

		return getListBrowseButton(textField, this, listType, delimieter,
				minSelect, maxSelect);
	}

	public final JButton getListBrowseButton(final JTextField textField,
			final int listType, final String delimiter) {

		// Defaults: at least 0 selections, and -1 meaning no upper limit.
		return getListBrowseButton(textField, this, listType, delimiter, 0, -1);
	}

	public final JButton getListBrowseButton(final JTextField textField,
			final ConfigPanel panel, final int listType, final String delimiter) {

		return getListBrowseButton(textField, panel, listType, delimiter, 0, -1);
	}

	/**
	 * Add the appropriate menu icon to the specified component.
	 * 
	 * @param textField
	 *            The component to add a menu icon to. This is the field to set
	 *            from the selected value.
	 * @param panel
	 *            The panel the browse button is registered with.
	 * @param listType
	 *            The kind of list to browse.
	 * @param delimieter
	 *            The delimiter used in joining the selected values into a
	 *            string.
	 * @param maxSelections
	 *            The maximum number of values to select or -1 to select all.
	 */
	public final JButton getListBrowseButton(
			final JTextField textComponent, final ConfigPanel panel,
			final int listType, final String delimeter, final int minSelections, final int maxSelections) {

		return ConfigPanel.registerLOVButton(panel, textComponent,
				ConfigPanel.getListBrowseTooltip(listType), new ActionListener() {
					public void actionPerformed(final ActionEvent ae) {

						OkCancelDlgBox oDlg = null;

						String sSingleObjectTitle = "";
						String sSingleAvailableTitle = "";
						String sSingleElementName = "";

						// These are rebuilt inside each case once the single titles are known. For
						// example, "Select ACL" becomes "Select ACL(s)".
						String sMultipleObjectTitle = sSingleObjectTitle
								+ "(s)";
						String sMultipleElementName = sSingleElementName + "(s)";

						boolean bOnlyFilteredName = true;
						Filter filter = null;
						Object defaultListValue = null;
						String errorItemName = null;

						try {
							switch (listType) {
							case ApplicationUIConstants.LIST_SELECTION_TYPE_ACCESS_LIST:{
								sSingleObjectTitle = "Select ACL";
								sSingleAvailableTitle = "Configured ACL(s)";
								sSingleElementName = "Selected ACL";

								sMultipleObjectTitle = sSingleObjectTitle
										+ "(s)";
								sMultipleElementName = sSingleElementName + "(s)";
								// Set before the data fetch so that the authorization error
								// message can name the item type.
								errorItemName = "ACL";

								final Object[] availableListOfValues = ApplicationUtils.getSameAttributeFromAllRecords(
												"ACLListNameTableModel",
												"//ACL/ACL/Name");

								// With no delimiter, a single value is chosen. The field text is
								// converted to a typed value through the meta property named after
								// the text field, taken from the first selected record, so at
								// least one row must be selected.
								if (delimeter == null) {
									final IRecord rec = getSelectedRecords()[0];
									defaultListValue = rec
											.getMetaRecord().getPropertyByName(
													textComponent.getName())
											.createTypedValue(textComponent
													.getText());
									oDlg = new GenericSingleSelectionDialog(
											getParentApplication()
													.getParentDesktop(),
											sSingleObjectTitle,
											sSingleElementName,
											availableListOfValues,
											defaultListValue, bOnlyFilteredName);

								} else {
									defaultListValue = ApplicationUtils.getSeparatedStrings(textComponent.getText(),delimeter);//transform 'text' into an Object array of strings
									oDlg = new GenericSelectionDialog(
											getParentApplication()
													.getParentDesktop(),
											sMultipleObjectTitle,
											sSingleAvailableTitle,
											sMultipleElementName,
											availableListOfValues,
											(Object[]) defaultListValue, minSelections, maxSelections);
								}
							}
							break;
		
							// Only list type 0 opens a dialog. Any other type throws when the
							// button is clicked, even though getListBrowseTooltip accepts types 0
							// to 4 when the button is created.
							default:
								throw new IllegalArgumentException(
										"Unexpected Browse list option: "
												+ listType);
							}

							// Now process the outcome of the dialog box
							ConfigPanel.processBrowseButtonClick(oDlg, textComponent, delimeter);
						} catch (AAAAuthorizationException e) {
							logger.writeException(e);

							String errorMessage = "The user is not authorized to retrieve "
									+ errorItemName + " information";
							MessageDialog.errorDialog(getParentApplication().getRootFrame(),errorMessage);

						} catch (LoadingDataException lEx){
							logger.writeException(lEx);

							MessageDialog.errorDialog(getParentApplication().getRootFrame(),
								"Error retrieving data from the router.This may be a transient problem. Please try again later.\n" +
								"If the problem persists, contact Example Networks support.");
						}

					}
				});
	}

	/**
	 * Get the tooltip text for a selective list icon of the appropriate type.
	 */
	private static String getListBrowseTooltip(final int listType) {
		// A null return means registerLOVButton sets no tooltip. An unknown type throws while the
		// button is being created.
		switch (listType) {
		case ApplicationUIConstants.LIST_SELECTION_TYPE_ACCESS_LIST:
			return null;
		case ApplicationUIConstants.LIST_SELECTION_TYPE_PREFIX_LIST:
			return "prefix list";
		case ApplicationUIConstants.LIST_SELECTION_TYPE_ROUTEMAP:
			return null;
		case ApplicationUIConstants.LIST_SELECTION_TYPE_AS_PATH_ACCESS_LIST:
			return "AS path ACL";
		case ApplicationUIConstants.LIST_SELECTION_TYPE_COMMUNITY_LIST:
			return "Community List";
		default:
			throw new IllegalArgumentException("Unexpected Browse list option: "+ listType);
		}

	}

	protected final JCheckBox getCheckBox(final String name) {
		return components.getCheckBox(name);
	}

	protected final JList getList(final String name) {
		return components.getList(name);
	}

	protected final JRadioButton getRadioButton(final String name) {
		return components.getRadioButton(name);
	}

	public JComboBox getComboBox(final String name) {
		return components.getComboBox(name, addEmptyItemInComboBox(name));
	}

	public JTabbedPane getTabbedPane() {

		// Only one inner tabbed pane is allowed per panel. focusOnComp searches only this one.
		if (tabbedPane != null) {
			throw new RuntimeException(
					"getTabbedPane already called.  If this config panel really "
							+ "should have multiple inner tabbed panes, then consider changing "
							+ "this implementation to an array list");
		}
		tabbedPane = new JTabbedPane();
		return tabbedPane;
	}

	/*
	 * Constructor used to prototype the panel on its own. It loads the
	 * meta-model and lays out the panel without a table.
	 */
	protected ConfigPanel(final String applicationName,
			final int tabGroupInstance, final int tabInstance) {

		// Force a load of the NE meta-model
		// The model manager returns an interface to the NE meta-model.
		final NEMetaModelManager modelManager = (NEMetaModelManager) ModelManager
				.instance().getMetaModelManager();

		try {
			// A failed meta-model load is logged, and construction continues.
			modelManager.initialize();
		} catch (Exception e) {
			logger.writeException(e);
		}

		final IConfigAppDescriptor desc = (IConfigAppDescriptor) modelManager
				.getApplicationDescriptorsByName(applicationName);
		int count = 0;
		ITabGroupDescriptor tg = null;
		// Picks the tab group at position tabGroupInstance. If the index is past the end, the last
		// group is kept. If there are no groups, tg stays null and the next loop throws.
		for (Iterator it = desc.getAllTabGroups()
				.iterator(); it.hasNext();) {
			tg = (ITabGroupDescriptor) it.next();
			if (count == tabGroupInstance) {
				break;
			}
			count++;
		}

		count = 0;
		Object t = null;
		for (Iterator it = tg.getAllTabs().iterator(); it.hasNext();) {
			t = it.next();
			if (count == tabInstance) {
				break;
			}
			count++;
		}

		// Lays out the panel with no parent application and no table configurer.
		this.init(null, null);
		UIHelper.prototypeGUI(this);
		System.out.println("Size: " + (int) this.getPreferredSize().getWidth()
				+ " by " + (int) this.getPreferredSize().getHeight());
	}

	private ComponentNameValuePairs getComponentNameValuePairs(
			final JComponent[] components) {

		// names[i] and values[i] belong to the same component, so the two arrays stay parallel.
		String[] names = new String[components.length];
		Object[] values = new Object[components.length];
		for (int i = 0; i < components.length; ++i) {
			IDefaultComponent dc = DefaultComponentFactory
					.getWrapper(components[i]);
			names[i] = dc.getPropertyName();
			values[i] = dc.getData();
		}

		return new ComponentNameValuePairs(names, values);
	}

	// Used only to return two things bundled within a single message.
	private class ComponentNameValuePairs {
		public ComponentNameValuePairs(String[] names, Object[] values) {
			mNames = names;
			mValues = values;
		}

		public String[] mNames = null;
		public Object[] mValues = null;
	}
}
