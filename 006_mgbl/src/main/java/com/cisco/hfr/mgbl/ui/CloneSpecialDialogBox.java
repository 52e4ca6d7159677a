package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.SortableTable;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.TableCellEditor;

/**
 * The OK/Cancel dialog box presented to input cloning parameters for cloning one or more records at
 * once. The dialog contains a text field to input number of cloned records, three radio buttons:
 * Copy, Empty and Generate to determine key field strategy for the cloned records and a table to feed
 * customization for cloned key fields such as cloning algorithms, base and increment values.
 * 
 */
public class CloneSpecialDialogBox extends OkCancelDlgBox implements ItemListener {
	
	/** Element logger instance. */
	private ElementLogger mLogger = new ElementLogger("CloneSpecialDialogBox");

	/**
	 * A table to display key field properties corresponding to their algorithms 
	 */
	private SortableTable mCloneTable;
	
	/**
	 * Radio button to fill key fields of cloned records with original values.
	 */
	private JRadioButton mCopyKeyFields = new JRadioButton("Copy Key Fields");
	
	/**
	 * Radio button to fill key fields of cloned records with empty or null values.
	 */
	private JRadioButton mEmptyKeyFields = new JRadioButton("Leave Key Fields Empty");
	
	/**
	 * Radio button to fill key fields of cloned records with generated and incremental values.
	 */
	private JRadioButton mGenerateKeyFields = new JRadioButton("Generate Key Fields");
	
	/**
	 * Button group to group key field strategy radio buttons.
	 */
	private ButtonGroup mCloneGroup = new ButtonGroup();

	/**
	 * Internal memory that stores data for clone special table. Clone special table
	 * table model acts as glue between clone special table on the dialog and this
	 * cloneSpecialTableModel.
	 */
	private CloneSpecialTableModel mCloneTableModel;
	
	/**
	 * The record being cloned.
	 */
	private IRecord mRecord;

	/**
	 * A map to store all the clone properties like property name, its clone
	 * algorithm and the values.
	 */
	private HashMap mKeyMap;

	/**
	 * Field to input number of cloned records.
	 */
	private JTextField mNumCloneField;

	/**
	 * A count of number of clones to be generated.
	 */
	private int mCloneCount = 0;
	
	/**
	 * Chosen cloning mechanism: 0 copies keys, 1 leaves keys empty, 2 generates keys.
	 */
	private int mCloneMechanism;

	/**
	 * Standard constructor.
	 * 
	 * @param desktop
	 *            Reference to a currently active desktop.
	 * @param record
	 *            The currently selected record in the current directory.
	 */
	public CloneSpecialDialogBox(IDesktop desktop, IRecord record) {
		// The dialog is modal: OK and Cancel block until closed, after which getCloneParam can be
		// read.
		super(desktop.getApplicationFrame(), "Clone Special", true, true);
		mRecord = record;
		try {
			// mRecord is set first so the record is available when the key field table is built
			// from its key properties.
			jbInit();
		} catch (Exception e) {
			mLogger.writeErrorMessage("Unable to build the clone special dialog: " + e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Creates main panel, comprised of panels for number of cloned records field and key generation strategy panel.
	 */
	@Override
	protected final JPanel createMainPanel() throws Exception {
		// The panels stack top to bottom: the count field, a 3 pixel gap, then the key field
		// options with their table.
		return UIHelper.createPanel(Box.createVerticalBox(), new Component[] {
				getCloneNumberPanel(),
				Box.createVerticalStrut(3),
				getGenerateKeyFieldsPanel()
			});
	}
		
	/**
	 * Adds a one unit margin to the default OK/Cancel button panel.
	 */
	@Override
	protected JPanel createOkCancelPanel() {
		JPanel okCancelPanel = super.createOkCancelPanel();
		
		return (JPanel) UIHelper.addMargins(okCancelPanel, 0, 0, 0, 1);
	}
	
	/**
	 * Creates panel that holds number of cloned records text field.
	 */
	private JPanel getCloneNumberPanel() {
		JPanel clonePanel = new JPanel();
		clonePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		clonePanel.add(UIHelper.createLabel("Number of Cloned Records"));
		clonePanel.add(Box.createHorizontalStrut(10));
		
		clonePanel.add(getCloneNumberTextField());
		
		return clonePanel;
	}
	
	/**
	 * Returns number of cloned records text field that only accepts integer values.
	 * 
	 * @return text field for number of cloned records.
	 */
	private JTextField getCloneNumberTextField() {
		// mNumCloneField is created here, so the validation and default focus code depends on this
		// panel being built first.
		mNumCloneField = new JTextField();
		mNumCloneField.setColumns(10);

		//When the text field looses focus, we will validate the input value
		mNumCloneField.addFocusListener(new FocusListener() {
			public final void focusGained(FocusEvent e) {
				//nothing to do
			}

			public final void focusLost(FocusEvent e) {
				if (e.isTemporary()) {
					//Keyboard has temporarily revoked the focus to some other window.  We
					//will let validation happen when keyboard focus is later regained.
					return;
				}

				// Empty text passes silently here; non-integer or out-of-range text shows an error
				// and pulls focus back to the field.
				validateNumCloneField();
			}
		});
		
		//Always update the OK button based on the content in the cloned records text field.
		mNumCloneField.addCaretListener(new CaretListener() {
			public final void caretUpdate(CaretEvent e) {
				// Caret events fire on every edit, so OK is enabled for any non-empty text,
				// including text that is not a number. The number itself is only checked on focus
				// loss and in onOk.
				updateOkButton(!"".equals(mNumCloneField.getText()));
			}
		});
		
		return mNumCloneField;
	}
	
	/**
	 * Updates enabled of the OK button.
	 * 
	 * @param notEmptyNumber whether the given number is not empty yet.
	 */
	private final void updateOkButton(boolean notEmptyNumber) {
		setOkEnabled(notEmptyNumber);
	}
	
	/**
	 * Validates an input of number of cloned records and displays a modal dialog box about the error if any.
	 * 
	 * @return whether an entered number of cloned records was successfully validated.
	 */
	private boolean validateNumCloneField() {
		String error = null;
		String numEntered = mNumCloneField.getText();
		// An empty field is accepted so leaving it blank does not pop an error on focus loss. OK
		// is already disabled for empty text.
		if (ApplicationUtils.isEmpty(numEntered)) {
			return true;
		}

		try {
			//first check valid number
			mCloneCount = new Integer(numEntered).intValue();
			// The accepted range is 1 to 100 inclusive.
			if (mCloneCount < 1 || mCloneCount > 100) {
				error = "Number of cloned records can only be within 1 and 100";
			}
		} catch (NumberFormatException e4) {
			error = "The number for cloned records is not an integral value";
		}

		if (error != null) {
			mLogger.writeErrorMessage(error);
			MessageDialog.errorDialog(this, error);
			// Focus goes back to the field so the user can correct the entry. The focus-lost
			// listener then validates again when focus leaves.
			mNumCloneField.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * Creates and returns the component that consists of all controls necessary for user to customize record cloning.
	 */
	private JPanel getGenerateKeyFieldsPanel() {
		JPanel generatePanel = UIHelper.createPanel("Clone Records and");
		generatePanel.setLayout(new GridBagLayout());
		GridBagConstraints bagConstraints = new GridBagConstraints();
		bagConstraints.anchor = GridBagConstraints.WEST;
		
		// Listeners and group membership are set before the default selection below, so that
		// selection reaches itemStateChanged.
		initializeRadioButtons();
		
		UIHelper.addToGridBag(mCopyKeyFields, generatePanel, bagConstraints, 0, 0);
		UIHelper.addToGridBag(mEmptyKeyFields, generatePanel, bagConstraints, 0, 1);
		UIHelper.addToGridBag(mGenerateKeyFields, generatePanel, bagConstraints, 0, 2);
		
		//Add little spacing before listing table
		bagConstraints.insets = new Insets(5, 20, 0, 0);
		// The table must exist before the default selection is made, because itemStateChanged
		// dereferences mCloneTable.
		constructTable();
		UIHelper.addToGridBag(UIHelper.createTableScrollPane(mCloneTable, 500, 75), generatePanel, bagConstraints, 0, 3);
		
		//Select Copy Key Fields option by default.
		mCloneGroup.setSelected(mCopyKeyFields.getModel(), true);
		
		return generatePanel;
	}
	
	/**
	 * Adds radio buttons for each option of treating key fields of cloned records to a button group
	 * so that mutual exclusion of selections can be enforced.
	 */
	private void initializeRadioButtons() {
		mCopyKeyFields.addItemListener(this);
		mEmptyKeyFields.addItemListener(this);
		mGenerateKeyFields.addItemListener(this);

		UIHelper.addEnterKeyListener(mCopyKeyFields);
		UIHelper.addEnterKeyListener(mEmptyKeyFields);
		UIHelper.addEnterKeyListener(mGenerateKeyFields);
		
		mCloneGroup.add(mCopyKeyFields);
		mCloneGroup.add(mEmptyKeyFields);
		mCloneGroup.add(mGenerateKeyFields);
	}

	/**
	 * Create and add all the Key Fields and its clone attributes like the clone
	 * algorithm, base and the increment values of the currently selected record
	 * to the clone special table.
	 */
	private void constructTable() {
		mCloneTableModel = new CloneSpecialTableModel(mRecord, this);
		mCloneTable = new SortableTable(mCloneTableModel);
		// The table starts disabled and becomes editable only while Generate Key Fields is
		// selected.
		mCloneTable.setEnabled(false);

		// Every column gets its own editor instance. The editor decides per column which component
		// to show, if any.
		for (int colCnt = 0; colCnt < mCloneTableModel.getColumnCount(); colCnt++) {
			TableCellEditor columnEditor = mCloneTableModel.getColumnEditor(colCnt);
			if (columnEditor != null) {
				mCloneTable.getColumnModel().getColumn(colCnt).setCellEditor(columnEditor);
			}
		}
	}
	
	/**
	 * Callback invoked when a radio button is selected. Its responsibility is to enable and diable generator key fields
	 * properties table. 
	 * 
	 * @param event Radio button's itemstatechanged event.
	 */
	public void itemStateChanged(ItemEvent event) {
		// A button group fires a DESELECTED event for the old button and a SELECTED event for the
		// new one. The table ends enabled only when the last event received is the SELECTED event
		// from Generate. Every other event disables the table and drops its selection.
		if (event.getStateChange() == ItemEvent.SELECTED && event.getSource() == mGenerateKeyFields) {
			mCloneTable.setEnabled(true);
		} else {
			mCloneTable.setEnabled(false);
			mCloneTable.clearSelection();
		}
	}

	/**
	 * Generate and validate all the keys for the required number of clones. The
	 * if auto generation cannot be done, a modal warning dialog will be
	 * displayed asking user to continue generation (with the collision free
	 * number of keys) or cancel out.
	 */
	protected final boolean onOk() {
		// The count is validated again here so a non-integer or out-of-range entry never reaches
		// cloning, whichever way OK was triggered.
		if (!validateNumCloneField()) {
			return false;
		}

		// The count can shrink below the requested number if the user accepts the limit. For
		// example, asking for 50 when one key field allows only 20 generates 20 keys, and
		// mCloneCount becomes 20.
		int autoGenerateCount = mCloneCount;

		if (mGenerateKeyFields.isSelected()) {
			// Base and increment pairs are checked before the clone limit, because the algorithms
			// read both values.
			if (!isBaseAndIncrementValueCompatible()) {
				return false;
			}
			
			ICloneValidate cloneValidate = mCloneTableModel.validateCloneCount(mCloneCount);
			
			if (cloneValidate != null) {
				StringBuffer message = new StringBuffer();
				message.append("Cannot generate ").append(mCloneCount).append(" cloned records.");
				message.append("\nThe key field : ").append(cloneValidate.getCloneLimitingKeyFieldName());
				message.append(" allows maximum ").append(cloneValidate.getMaximumClonesPossible());
				message.append(" clones to be generatable.").append("\nDo you wish to continue?");
				boolean yesOption = MessageDialog.yesNoDialog(this, message.toString(), "Cloning Warning");
				if (!yesOption) {
					return false;
				} else {
					autoGenerateCount = cloneValidate.getMaximumClonesPossible();
				}
			}
			
			// mKeyMap is only set in Generate mode. In the other modes it keeps whatever an
			// earlier OK on this dialog stored.
			mKeyMap = mCloneTableModel.getGeneratedKeysMap(autoGenerateCount);
			mCloneCount = autoGenerateCount;
			// The mechanism codes are 0 copy, 1 empty, 2 generate, as passed on through
			// getCloneParam.
			mCloneMechanism = 2;
		} else if (mCopyKeyFields.isSelected()) {
			mCloneMechanism = 0;
		} else if (mEmptyKeyFields.isSelected()) {
			mCloneMechanism = 1;
		}

		return true;
	}
	
	/**
	 * When the increment value is non-null, the base value must be non-null also. If base value is null and a non-null
	 * increment value is based in, then a context sensitive error dialog box is thrown on the screen to pinpoint the
	 * erroneous value to the user.
	 * 
	 * @return True if all base and increment values are compatible. If base and increment values are not compatible,
	 * then false is returned
	 */
	private boolean isBaseAndIncrementValueCompatible() {
		StringBuffer errorBuff = new StringBuffer();
		int noProperties = mCloneTableModel.getRowCount();
		for (int propertyCounter = 0; propertyCounter < noProperties; propertyCounter ++) {
			// Columns are located by display name among the visible columns, so this lookup does
			// not depend on column order.
			if (mCloneTableModel.getValueAt(propertyCounter, 
					mCloneTableModel.getColumnIndex(CloneSpecialTableModel.COL_NAME_INCREMENT_VALUE)) != null) {
				
				if (mCloneTableModel.getValueAt(propertyCounter, 
						mCloneTableModel.getColumnIndex(CloneSpecialTableModel.COL_NAME_BASE_VALUE)) == null) {
					
					// Row numbers in the message are 1-based. Rows appear in model order, which is
					// also the display order because sorting is disabled. For example, offending
					// rows 1 and 3 give "1,3,", and the trailing comma is cut below.
					errorBuff.append(propertyCounter + 1).append(",");
				}
			}
		}
		if (errorBuff.length() > 0) {
			MessageDialog.errorDialog(this, "Base value cannot be null when Increment Value is non-null for row(s) : "
				+ errorBuff.substring(0, errorBuff.length() - 1));
			return false;
		}
		
		return true;
	}

	/**
	 * Return the cloned parameters including number of cloned records and cloned keys mechanism.
	 * 
	 * @return the cloned parameters including number of cloned records, map of property name to its clone
	 *         configuration.
	 */
	public ICloneParam getCloneParam() {
		// The result reflects the last call to onOk that returned true. Before any OK, the count
		// is 0 and the map is null.
		return new com.cisco.hfr.mgbl.ui.CloneParam(mCloneCount, mCloneMechanism, mKeyMap);
	}
	
	/**
	 * Requests focus for number of cloned records text field.
	 */
	protected final void setDefaultFocus() {
		mNumCloneField.requestFocus();
	}
}
