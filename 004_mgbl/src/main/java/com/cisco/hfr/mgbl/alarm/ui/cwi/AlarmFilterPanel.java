/*
 * Provides a Swing panel, hosted in a dialog, for editing an alarm filter: a list of alarm source
 * IDs, a severity range, alarm states, a date/time range and an alarm ID range. Source IDs reach
 * the list by drag and drop or the Add button, and each one is checked through ObjectIDUtils and
 * ObjectManager before it is shown. initialize copies an AlarmFilterImpl into the widgets, and OK
 * runs saveFilter, which validates the widgets and builds a new AlarmFilterImpl. When that
 * succeeds, mFilterSaved is set and the parent dialog is disposed, so the caller reads
 * isFilterSaved and getAlarmFilter afterwards. Timestamps are held in milliseconds in this panel
 * but in seconds in the filter.
 */
package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as the drop listener for the source ID list and as that list's selection listener, which
 * keeps the Delete button's enabled state in step with the selection.
 */
public class AlarmFilterPanel extends JPanel implements DropTargetListener, ListSelectionListener {
	public static final String TITLE = "Alarm Filter";
	/**
	 * Flavor for a dropped String array of paths; drop tests it before the plain string flavor, so
	 * each array element is added as its own source ID.
	 */
	public static final DataFlavor TREENODES_FLAVOR = new DataFlavor(String[].class, "String Array Class");
	
	
	/**
	 * Index 0 is the blank choice, meaning no bound; indices 1 to 7 map to severity bytes 1 to 7
	 * through mapIndexToSeverity and mapSeverityToIndex.
	 */
	private static final String[] SEVERITIES = {"", "Informational", "Notification", "Warning", "Error", "Critical", "Alert", "Emergency"};
	private JPanel mSourceIDPanel = new JPanel();
	private JLabel mSourceIDLabel = new JLabel();
	private JList mSourceIDList = new JList();
	private JScrollPane mSourceIDListScrollPane = new JScrollPane();
	private JPanel mSeverityPanel = new JPanel();
	private JLabel mSeverityLabel = new JLabel();
	private JComboBox mFromSeverity = new JComboBox(SEVERITIES);
	private JLabel mFromSeverityLabel = new JLabel();
	private JComboBox mToSeverity = new JComboBox(SEVERITIES);
	private JLabel mToSeverityLabel = new JLabel();
	private JLabel mStateLabel = new JLabel();
	private JCheckBox mActiveButton = new JCheckBox();
	private JCheckBox mClearedButton = new JCheckBox();
	private JCheckBox mNoneButton = new JCheckBox();
	private JPanel mTimestampPanel = new JPanel();
	private JLabel mFromTimestampLabel = new JLabel();
	private JLabel mToTimestampLabel = new JLabel();
	private JTextField mFromDateText = new JTextField();
	private JButton mFromDateButton = new JButton();
	private JTextField mToDateText = new JTextField();
	private JButton mToDateButton = new JButton();
	private JPanel mOtherAttributesPanel = new JPanel();
	private JLabel mFromAlarmIDLabel = new JLabel();
	private JTextField mFromAlarmIDText = new JTextField();
	private JTextField mToAlarmIDText = new JTextField();
	private JLabel mToAlarmIDLabel = new JLabel();
	private JButton mResetButton = new JButton();
	private JButton mClearButton = new JButton();
	private JButton mOKButton = new JButton();
	private JButton mCancelButton = new JButton();
	/**
	 * Used as the owner of the date selector dialog, and disposed when OK succeeds or Cancel is
	 * pressed.
	 */
	private JDialog mParentDialog = null;
	
	/**
	 * Holds source IDs in alarm source ID form, as produced by addSourceIDToList; saveFilter
	 * converts them back to object IDs.
	 */
	private DefaultListModel mSourceIDListModel = null;
	
	/**
	 * Set to true only by OK after saveFilter succeeds, and set back to false by Cancel.
	 */
	private boolean mFilterSaved = false;
	/**
	 * Holds the filter last loaded or saved; saveFilter replaces it only on success, and Reset
	 * reloads the widgets from it.
	 */
	private AlarmFilterImpl mAlarmFilter = null;
	/**
	 * Milliseconds since the epoch; 0 means no 'From' time is set, and the text field is only a
	 * display of this value.
	 */
	private long mFromTimestamp = 0;
	private long mToTimestamp = 0;
	private JButton mDeleteButton = new JButton();
	private JButton mDeleteAllButton = new JButton();
	private JButton mAddButton = new JButton();
	/**
	 * Only mode 1 adds the state check boxes to the severity panel; in other modes they are never
	 * shown and stay unselected.
	 */
	private int mMode;
	
	/**
	 * Any exception from building the widgets is printed and swallowed, so the panel may come up
	 * only partly built.
	 */
	public AlarmFilterPanel(JDialog parent, int mode) {
		mMode = mode;
		mParentDialog = parent;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Lays out every widget with absolute bounds inside null layouts, so any size change needs
	 * matching coordinate edits.
	 */
	private void jbInit() throws Exception {
		mSourceIDListModel = new DefaultListModel();
		mSourceIDList.setModel(mSourceIDListModel);
		mSourceIDList.addListSelectionListener(this);
		mSourceIDList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The DropTarget constructor attaches itself to mSourceIDList, so the local reference does
		// not need to be kept; drops anywhere else on the panel are not handled.
		DropTarget dropTarget = new DropTarget(mSourceIDList, this);
		mSeverityPanel.setLayout(null);
		mSeverityPanel.setBounds(new Rectangle(380, 4, 316, 189));
		mSeverityLabel.setText("Alarm Severity Range");
		mSeverityLabel.setBounds(new Rectangle(11, 24, 200, 17));
		mFromSeverityLabel.setBounds(new Rectangle(16, 50, 40, 24));
		mFromSeverityLabel.setText("From");
		mFromSeverity.setBounds(new Rectangle(60, 50, 150, 24));
		mToSeverityLabel.setBounds(new Rectangle(16, 79, 40, 24));
		mToSeverityLabel.setText("To");
		mToSeverity.setBounds(new Rectangle(60, 79, 150, 24));
		mStateLabel.setText("Alarm State");
		mStateLabel.setBounds(new Rectangle(11, 129, 92, 17));
		mActiveButton.setText("mActiveButton");
		mActiveButton.setText("Active");
		mActiveButton.setBounds(new Rectangle(16, 151, 71, 25));
		mClearedButton.setText("mClearedButton");
		mClearedButton.setText("Cleared");
		mClearedButton.setBounds(new Rectangle(116, 151, 80, 25));
		mNoneButton.setText("mNoneButton");
		mNoneButton.setText("None");
		mNoneButton.setBounds(new Rectangle(218, 151, 71, 25));
		mTimestampPanel.setBounds(new Rectangle(5, 201, 370, 92));
		mFromTimestampLabel.setText("From");
		mFromTimestampLabel.setBounds(new Rectangle(8, 31, 40, 17));
		mToTimestampLabel.setText("To");
		mToTimestampLabel.setBounds(new Rectangle(8, 60, 25, 17));
		mOtherAttributesPanel.setBounds(new Rectangle(380, 201, 316, 93));
		mFromAlarmIDLabel.setText("From");
		mFromAlarmIDLabel.setBounds(new Rectangle(11, 29, 39, 17));
		mFromAlarmIDText.setBounds(new Rectangle(51, 26, 249, 24));
		mToAlarmIDText.setBounds(new Rectangle(51, 55, 249, 24));
		mResetButton.setText("Reset");
		mResetButton.setBounds(new Rectangle(430, 306, 85, 34));
		mResetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mResetButton_actionPerformed(e);
			}
		});
		mOKButton.setText("OK");
		mOKButton.setBounds(new Rectangle(520, 306, 85, 34));
		mOKButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mOKButton_actionPerformed(e);
			}
		});
		mCancelButton.setText("Cancel");
		mCancelButton.setBounds(new Rectangle(610, 306, 85, 34));
		mAddButton.setText("Add...");
		mAddButton.setBounds(new Rectangle(10, 155, 85, 24));
		mAddButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				processAddListItemAction(e);
			}
		});
		mDeleteButton.setText("Delete");
		mDeleteButton.setBounds(new Rectangle(105, 155, 85, 24));
		mDeleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				processDeleteListItemAction(e);
			}
		});
		// Delete All starts disabled; addSourceIDToList and initialize enable it once the list has
		// entries.
		mDeleteAllButton.setEnabled(false);
		mDeleteAllButton.setText("Delete All");
		mDeleteAllButton.setBounds(new Rectangle(200, 155, 95, 24));
		mDeleteAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				processDeleteAllAction(e);
			}
		});
		mClearButton.setText("Clear");
		mClearButton.setBounds(new Rectangle(340, 306, 85, 34));
		mClearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mClearButton_actionPerformed(e);
			}
		});
		mSourceIDListScrollPane.setBounds(new Rectangle(8, 54, 298, 92));
		// The date fields are read only, so a time can be set only through the selector dialog,
		// which keeps the text and the millisecond fields in step.
		mFromDateText.setEditable(false);
		mFromDateText.setBounds(new Rectangle(46, 27, 200, 24));
		mFromDateButton.setText("...");
		mFromDateButton.setBounds(new Rectangle(253, 27, 38, 25));
		mToDateText.setEditable(false);
		mToDateText.setBounds(new Rectangle(46, 56, 200, 24));
		mToDateButton.setText("...");
		mToDateButton.setBounds(new Rectangle(253, 56, 38, 25));
		mToDateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleDateSelectorDialog(mToDateText);
            }
        });
		mFromDateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                handleDateSelectorDialog(mFromDateText);
            }
        });
		mCancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mCancelButton_actionPerformed(e);
			}
		});
		mToAlarmIDLabel.setText("To");
		mToAlarmIDLabel.setBounds(new Rectangle(11, 58, 24, 17));
		this.setLayout(null);
		mSourceIDPanel.setLayout(null);
		mSourceIDPanel.setBounds(new Rectangle(5, 4, 370, 191));
		// Add, Delete, Delete All and Cancel are hidden, but their handlers are still wired; with
		// them hidden, source IDs can be added only by dropping them on the list.
		mAddButton.setVisible(false);
		mDeleteButton.setVisible(false);
		mDeleteAllButton.setVisible(false);
		mCancelButton.setVisible(false);
		mSourceIDLabel.setBounds(new Rectangle(10, 25, 350, 20));
		this.setMinimumSize(new Dimension(705, 352));
		this.setPreferredSize(new Dimension(705, 352));
		mSourceIDPanel.setBorder(BorderFactory.createTitledBorder("Alarm Source IDs"));
		
		mSeverityPanel.setBorder(BorderFactory.createTitledBorder("Select Alarm Severity/State"));
		mTimestampPanel.setBorder(BorderFactory.createTitledBorder("Select Alarm Generation Time Range"));
		mOtherAttributesPanel.setBorder(BorderFactory.createTitledBorder("Select Alarm ID Range"));
		mOtherAttributesPanel.setLayout(null);
		mTimestampPanel.setLayout(null);
		this.add(mSourceIDPanel, null);
		mSourceIDPanel.add(mSourceIDLabel, null);
		mSourceIDPanel.add(mSourceIDListScrollPane, null);
		mSourceIDPanel.add(mAddButton, null);
		mSourceIDPanel.add(mDeleteButton, null);
		mSourceIDPanel.add(mDeleteAllButton, null);
		mSourceIDListScrollPane.getViewport().add(mSourceIDList, null);
		
		this.add(mSeverityPanel, null);
		mSeverityPanel.add(mSeverityLabel, null);
		mSeverityPanel.add(mToSeverityLabel, null);
		mSeverityPanel.add(mToSeverity, null);
		mSeverityPanel.add(mFromSeverityLabel, null);
		mSeverityPanel.add(mFromSeverity, null);
		
		// State selection is only offered in mode 1
		if(mMode == 1) {		
			mSeverityPanel.add(mStateLabel, null);		
			mSeverityPanel.add(mActiveButton, null);			
			mSeverityPanel.add(mClearedButton, null);
			mSeverityPanel.add(mNoneButton, null);
		} 
		
		this.add(mTimestampPanel, null);
		mTimestampPanel.add(mFromTimestampLabel, null);
		mTimestampPanel.add(mToTimestampLabel, null);
		
		mTimestampPanel.add(mFromDateText, null);
		mTimestampPanel.add(mFromDateButton, null);
		mTimestampPanel.add(mToDateText, null);
		mTimestampPanel.add(mToDateButton, null);
		this.add(mOtherAttributesPanel, null);
		mOtherAttributesPanel.add(mFromAlarmIDLabel, null);
		mOtherAttributesPanel.add(mFromAlarmIDText, null);
		mOtherAttributesPanel.add(mToAlarmIDText, null);
		mOtherAttributesPanel.add(mToAlarmIDLabel, null);
		this.add(mResetButton, null);
		this.add(mOKButton, null);
		this.add(mCancelButton, null);
		this.add(mClearButton, null);
		
	}
	/**
	 * Does not clear the widgets first; Reset calls clearAll before calling this. A null filter
	 * leaves the panel unchanged. Source IDs go through addSourceIDToList, so invalid ones raise
	 * an error dialog and are skipped, and each is inserted at the top: filter IDs a, b show as b
	 * above a.
	 */
	public void initialize(AlarmFilterImpl filter) {
		if(filter == null) return;
		mAlarmFilter = filter;
		String[] sourceIDs = filter.getSourceIDList();
		if(sourceIDs != null && sourceIDs.length > 0) {
			for(int i=0; i<sourceIDs.length; i++) {
				addSourceIDToList(sourceIDs[i]);
			}
		}
		// Delete starts disabled because no list item is selected yet.
		mDeleteAllButton.setEnabled(mSourceIDListModel.size() > 0);
		mDeleteButton.setEnabled(false);
			
		// setSeverity maps any value outside 1 to 7 to the blank entry, so a filter without a
		// severity range shows both combo boxes empty.
		byte minSeverity = filter.getMinSeverity();
		setSeverity(minSeverity, false);
		byte maxSeverity = filter.getMaxSeverity();
		setSeverity(maxSeverity, true);
		byte[] states = filter.getStateList();
		if(states != null && states.length > 0) {
			for(int i=0; i<states.length; i++) {
				// setState only ever selects boxes, so each known state in the array ends up
				// checked.
				setState(states[i]);
			}
		}
		long minEventID = filter.getMinEventID();
		// Zero or a negative value leaves the field untouched, which reads as no bound.
		if(minEventID > 0) {
			mFromAlarmIDText.setText(String.valueOf(minEventID));
		}
		long maxEventID = filter.getMaxEventID();
		if(maxEventID > 0) {
			mToAlarmIDText.setText(String.valueOf(maxEventID));
		}
		
		// filter timestamps are in seconds, the panel keeps milliseconds
		long minTimestamp = filter.getMinTimestamp();
		if(minTimestamp > 0) {
			// Converts seconds to milliseconds: 1,000,000,000 s becomes 1,000,000,000,000 ms.
			mFromTimestamp = minTimestamp*1000L;
			mFromDateText.setText(convertTimeStampToString(mFromTimestamp));
		}
		long maxTimestamp = filter.getMaxTimestamp();
		if(maxTimestamp > 0) {
			mToTimestamp = maxTimestamp*1000L;
			mToDateText.setText(convertTimeStampToString(mToTimestamp));
		}
	}
	/**
	 * Builds a new filter from the widgets. It sets only the parts the user gave, and on the first
	 * failed check it shows an error and returns false, leaving mAlarmFilter unchanged.
	 */
	private boolean saveFilter() {
		AlarmFilterImpl newFilter = new AlarmFilterImpl();
		List srcIDList = new ArrayList();
		int numSrcIDs = mSourceIDListModel.size();
		if(numSrcIDs > 0) {
			for(int i=0; i<numSrcIDs; i++) {
				String sourceIDStr = mSourceIDListModel.get(i).toString();
				// Entries whose converted ID has an unknown type (-1) are skipped without a
				// message.
				String objectIDStr = ObjectIDUtils.getObjectIDFromAlarmSourceID(sourceIDStr, null);
				int objectType = ObjectIDUtils.getObjectTypeFromID(objectIDStr);
				
				switch(objectType) {
					case -1:
						break;
					default:
						srcIDList.add(objectIDStr);
				}
			}	
			// When no entry survives, no source ID list is set on the filter.
			if(srcIDList.size() > 0) {
				String[] srcIDs = new String[srcIDList.size()];
				srcIDs = (String[])srcIDList.toArray(srcIDs);
				newFilter.setSourceIDList(srcIDs);
			}
		}
		byte minSeverity = getSeverity(false);
		byte maxSeverity = getSeverity(true);
		// Both combos blank give -1 and -1, so no severity range is set; exactly one blank is
		// rejected. With From Error (4) and To Warning (3), 4 > 3, so the range is rejected.
		if(minSeverity != -1 && maxSeverity != -1) {
			if(minSeverity > maxSeverity) {
				MessageDialog.errorDialog(this, "'From' Severity ("+SEVERITIES[mFromSeverity.getSelectedIndex()]+") must be less serious than 'To' Severity ("+SEVERITIES[mToSeverity.getSelectedIndex()]+")", TITLE);
				return false;
			}
			newFilter.setSeverityRange(minSeverity, maxSeverity);
		} else if(minSeverity != -1 || maxSeverity != -1) {
			MessageDialog.errorDialog(this, "Please specify both 'From' and 'To' values for Severity range.", TITLE);
			return false;
		}
		// getState never returns null; with no box checked it returns an empty array, and that
		// empty array is still set on the filter.
		byte[] states = getState();
		if(states != null)
			newFilter.setStateList(states);
		// -1 stays when the text cannot be parsed, which is reported below
		long minEventID = -1;
		long maxEventID = -1;
		try {
			String fromAlarmIDStr = mFromAlarmIDText.getText();
			String toAlarmIDStr = mToAlarmIDText.getText();

			if(fromAlarmIDStr!=null && fromAlarmIDStr.length() > 0)
				minEventID = Long.valueOf(fromAlarmIDStr).longValue();
			else
				minEventID = 0;
			
			if(toAlarmIDStr!=null && toAlarmIDStr.length() > 0)
				maxEventID = Long.valueOf(toAlarmIDStr).longValue();
			else
				maxEventID = 0;
		} catch(Exception e) {
			
		} finally {
			// These returns inside finally end the method, so a parse failure reports an error
			// instead of propagating. A From of 10 with a blank To gives 10 > 0, so the min > max
			// check rejects it.
			if(minEventID < 0) {
				MessageDialog.errorDialog(this, "Invalid From Alarm ID.", TITLE);
				mFromAlarmIDText.selectAll();
				mFromAlarmIDText.requestFocus();
				return false;
			}
			if(maxEventID < 0) {
				MessageDialog.errorDialog(this, "Invalid To Alarm ID.", TITLE);
				mToAlarmIDText.selectAll();
				mToAlarmIDText.requestFocus();			
				return false;
			}
			if(minEventID > maxEventID) {
				MessageDialog.errorDialog(this, " From Alarm ID should be less than To Alarm ID. ", TITLE);
				mFromAlarmIDText.selectAll();
				mFromAlarmIDText.requestFocus();			
				return false;
			}
		}
		// Both fields blank give 0 and 0, so no event ID range is set; a range is set only when
		// the To ID is positive.
		if(minEventID >= 0 && maxEventID > 0)
			newFilter.setEventIDRange(minEventID, maxEventID);
		
		// Both times must be given together: a From with no To, or a To with no From, is rejected.
		// When both are given, From must not be later than To; when both are 0, the comparison is
		// equal and passes.
		if(mFromTimestamp>0 && mToTimestamp<=0) {
			MessageDialog.errorDialog(this, "Please specify 'To' value for Date/Time range.", TITLE);
			return false;
		} if(mToTimestamp>0 && mFromTimestamp<=0) {
			MessageDialog.errorDialog(this, "Please specify 'From' value for Date/Time range.", TITLE);
			return false;
		} else if(new Date(mFromTimestamp).compareTo(new Date(mToTimestamp)) > 0) {
			MessageDialog.errorDialog(this, "The 'From' Date/Time value must be earlier than 'To' DateTime value.", TITLE);
			return false;
		}
		// Integer division truncates to whole seconds: 1,234,567 ms becomes 1,234 s.
		if(mFromTimestamp>0 || mToTimestamp > 0)
			newFilter.setTimestampRange(mFromTimestamp/1000L, mToTimestamp/1000L);
		mAlarmFilter = newFilter;
		
		return true;
	}
	
	/**
	 * Returns -1 when the blank entry (index 0) is selected.
	 */
	private byte getSeverity(boolean max) {
		JComboBox severities = max?mToSeverity:mFromSeverity;
		int selectedIndex = severities.getSelectedIndex();
		return mapIndexToSeverity(selectedIndex);
	}
	
	private void setSeverity(byte severity, boolean max) {
		JComboBox severities = max?mToSeverity:mFromSeverity;
		if(severity > 0 && severity < SEVERITIES.length)
			severities.setSelectedIndex(mapSeverityToIndex(severity));
		else
			severities.setSelectedIndex(0);
	}
	/**
	 * Maps indices 1 to 7 to the same byte, and any other index, including 0 and -1 for no
	 * selection, to -1.
	 */
	private byte mapIndexToSeverity(int index) {
		switch(index) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		case 6:
			return 6;
		case 7:
			return 7;
		}
		return -1;
	}
	
	/**
	 * Maps severities 1 to 7 to the same index, and anything else to the blank index 0.
	 */
	private int mapSeverityToIndex(byte severity) {
		switch(severity) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		case 6:
			return 6;
		case 7:
			return 7;
		}
		return 0;
	}
	
	/**
	 * Collects the checked states in box order, active, cleared, none, and trims the scratch array
	 * to the number actually checked.
	 */
	private byte[] getState() {
		byte[] tmp = new byte[5];
		int cnt = 0;
		
		byte[] states = null;
		if(mActiveButton.isSelected())
			tmp[cnt++] = IAlarmMessage.ALARM_STATE_ACTIVE;
		if(mClearedButton.isSelected())
			tmp[cnt++] = IAlarmMessage.ALARM_STATE_CLEARED;
		if(mNoneButton.isSelected())
			tmp[cnt++] = IAlarmMessage.ALARM_STATE_NONE;		
		states = new byte[cnt];
		System.arraycopy(tmp, 0, states, 0, cnt);
		return states;
	}
	/**
	 * Values other than the three known states are ignored; no box is ever cleared here.
	 */
	private void setState(byte States) {
		if(States == IAlarmMessage.ALARM_STATE_ACTIVE)
			mActiveButton.setSelected(true);
		else if(States == IAlarmMessage.ALARM_STATE_CLEARED)
			mClearedButton.setSelected(true);
		else if(States == IAlarmMessage.ALARM_STATE_NONE)
			mNoneButton.setSelected(true);
			
	}
	/**
	 * Formats with the default locale's date and time style.
	 */
	private String convertTimeStampToString(long timeStamp) {
		return DateFormat.getDateTimeInstance().format(new Date(timeStamp));
	}
	
	/**
	 * Rejects an ID whose type is unknown, or whose device name has no model manager in
	 * ObjectManager, with an error dialog; any exception from those checks gives the same format
	 * message. Valid IDs are converted to alarm source ID form, duplicates are skipped, and new
	 * entries go to the top of the list.
	 */
	private void addSourceIDToList(String sourceIDs) {
		if(sourceIDs == null || sourceIDs.length() == 0) 
			return;
		
		try {
			String objectID = sourceIDs;
			int objectType = ObjectIDUtils.getObjectTypeFromID(objectID);
			
			if(objectType == -1) {
				MessageDialog.errorDialog(this, "<html>Invalid Object ID: "+objectID+" - type unknown. <br>Please use //devicename/Rack.0/Slot.0 format", TITLE);
				return;
			}
			String devName = ObjectIDUtils.getLRNameFromID(objectID);
			if (ObjectManager.instance().getModelManager(devName) == null) {
				MessageDialog.errorDialog(this, "Invalid Device Name: " + devName, TITLE);				
				return;
			}
		} catch(Exception e) {
			
			String objectID = sourceIDs;
			MessageDialog.errorDialog(this, "<html>Invalid Object ID: "+objectID+" - type unknown. <br>Please use //devicename/Rack.0/Slot.0 format", TITLE);
			return;
		}
		String objectID = sourceIDs;
		String sourceID = ObjectIDUtils.getAlarmSourceIDFromObjectID(objectID, true);
		// contains compares by equals, so the same source ID dropped twice is listed once.
		if(!mSourceIDListModel.contains(sourceID)) {
			mSourceIDListModel.add(0, sourceID);
			mDeleteAllButton.setEnabled(true);
		}

	}
	
	
	/**
	 * Chooses the title and preset time by comparing the field reference with the two date fields.
	 * After show returns, it stores the chosen time in milliseconds and refreshes the text, unless
	 * the dialog reports that it was cancelled.
	 */
	private void handleDateSelectorDialog(JTextField timeField)
	{
	    DateTimeSelectorDialog dateSort = new DateTimeSelectorDialog(mParentDialog, "", true);
	    if (timeField == mFromDateText) {
	    	dateSort.setTitle("Select From Date/Time");
	    	if(mFromTimestamp > 0)
	    		dateSort.setDateTime(mFromTimestamp);
	    } else if (timeField == mToDateText) {
	    	dateSort.setTitle("Select To Date/Time");
	    	if(mToTimestamp > 0)
	    		dateSort.setDateTime(mToTimestamp);
	    }

	    dateSort.show();
	    if (!dateSort.isCancelled())
	    {
	        if (timeField == mFromDateText) {
	        	mFromTimestamp = dateSort.getDateTime();
	        	setDateTime(mFromDateText, mFromTimestamp);
	        } else if (timeField == mToDateText) {
	        	mToTimestamp = dateSort.getDateTime();
	        	setDateTime(mToDateText, mToTimestamp);	        	
	        }      
	        
	    }
	}

	private void setDateTime(JTextField timeField, long timeStamp)
	{
		// A value of -1 empties the field; any other value is formatted as a date and time.
		if(timeStamp != -1L)
			timeField.setText(convertTimeStampToString(timeStamp));
		else
			timeField.setText("");
	}
	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		// Accepts copy or move on entry; the other drag callbacks do nothing, so the drag stays
		// accepted until the drop.
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);

	}

	@Override
	public void dragExit(DropTargetEvent dte) {
		
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
		
	}

	/**
	 * Handles a String array of paths first, then a single string, and rejects any other data.
	 * Each string goes through addSourceIDToList, which validates it and shows its own errors, so
	 * the drop is completed even when some IDs are refused.
	 */
	@Override
	public void drop(DropTargetDropEvent evt) {
        try
        {
            // Get the Transferable Object
            Transferable tr = evt.getTransferable();

            if (tr.isDataFlavorSupported(TREENODES_FLAVOR)) 
            {
                evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                String[] selectedPaths = (String[]) tr.getTransferData(TREENODES_FLAVOR);

                if (selectedPaths == null || selectedPaths.length == 0)
                    return;

                for(int i=0; i<selectedPaths.length; i++) {
                    // The panel is registered only on mSourceIDList, so this check passes for
                    // every drop this listener receives.
                    if (evt.getDropTargetContext().getComponent() == mSourceIDList) {
                    	addSourceIDToList(selectedPaths[i]);
                    }
                }
                evt.getDropTargetContext().dropComplete(true);
            }
            else if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) 
            {
                evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                // Convert the Transferable object into string
                String dragStr = (String)tr.getTransferData(DataFlavor.stringFlavor);

                if (evt.getDropTargetContext().getComponent() == mSourceIDList) {
                    	addSourceIDToList(dragStr);
                }

                evt.getDropTargetContext().dropComplete(true);
            } 
            
            else 
            {
                evt.rejectDrop();
            }
            
        } 
        catch (IOException io)
        {
            io.printStackTrace();
            evt.rejectDrop();
        } 
        catch (UnsupportedFlavorException ufe) 
        {
            ufe.printStackTrace();
            evt.rejectDrop();
        }
		
	}
	
	/**
	 * Resets every widget and both timestamps but keeps mAlarmFilter, so Reset can reload from it
	 * afterwards.
	 */
	private void clearAll() {
		
		mFromSeverity.setSelectedIndex(0);
		mToSeverity.setSelectedIndex(0);
		mActiveButton.setSelected(false);
		mClearedButton.setSelected(false);
		mNoneButton.setSelected(false);
		
		mFromDateText.setText("");
		mToDateText.setText("");
		
		mFromAlarmIDText.setText("");
		mToAlarmIDText.setText("");
		mSourceIDListModel.clear();
		mFromTimestamp = 0;
		mToTimestamp = 0;
		
	}
	/**
	 * Drops any unsaved edits by clearing all widgets and reloading the last loaded or saved
	 * filter.
	 */
	private void mResetButton_actionPerformed(ActionEvent e) {
		clearAll();
		initialize(mAlarmFilter);
	}
	/**
	 * When validation fails, saveFilter has already shown the error, and the dialog stays open so
	 * the user can correct it.
	 */
	private void mOKButton_actionPerformed(ActionEvent e) {
		if(saveFilter()) {
			mFilterSaved = true;
			mParentDialog.dispose();
		}
	}
	
	/**
	 * Closes without saving; mAlarmFilter still holds whatever was loaded or saved before.
	 */
	private void mCancelButton_actionPerformed(ActionEvent e) {
		mFilterSaved = false;
		mParentDialog.dispose();
	}
	
	/**
	 * Empties every field and the list, but does not touch mAlarmFilter until OK saves.
	 */
	private void mClearButton_actionPerformed(ActionEvent e) {
		clearAll();
	}
	
	public boolean isFilterSaved() {
		return mFilterSaved;
	}
	
	public AlarmFilterImpl getAlarmFilter() {
		return mAlarmFilter;
	}
	/**
	 * Called when "Delete" button is clicked.
	 */
	private void processDeleteListItemAction(ActionEvent evt) {
		// Removes each selected value by equality. Both delete buttons are disabled only when the
		// list ends up empty; otherwise the selection listener updates Delete.
		Object[] selectedValues = mSourceIDList.getSelectedValues();
		if(selectedValues == null || selectedValues.length == 0) 
			return;
		for(int i=0; i<selectedValues.length; i++) {
			Object srcIDObj = selectedValues[i];
			mSourceIDListModel.removeElement(srcIDObj);
		}
		if(mSourceIDListModel.size()==0) {
			mDeleteButton.setEnabled(false);
			mDeleteAllButton.setEnabled(false);
		}
	}
	
	/**
	 * Called when "Add..." button is clicked.
	 */
	private void processAddListItemAction(ActionEvent evt) {
		String msg = "Please enter valid Object ID";
			
		// A cancelled prompt returns null and is ignored, as is blank input; other input is passed
		// on untrimmed.
		String newItemVal = JOptionPane.showInputDialog(msg);
		if(newItemVal == null || (newItemVal != null && newItemVal.trim().length() <= 0)) 
			return;

		addSourceIDToList(newItemVal);
	}

	/**
	 * Called when "Delete All" button is clicked.
	 *
	 */
	private void processDeleteAllAction(ActionEvent evt) {
		
		// Empties the list and disables both delete buttons, since nothing is left to select or
		// delete.
		mSourceIDListModel.clear();
		mDeleteButton.setEnabled(false);
		mDeleteAllButton.setEnabled(false);
	}

	/**
	 * Called when user selects a list item.
	 *
	 * @param e List selection event
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Enables Delete only while at least one list item is selected.
		int[] selIndices = mSourceIDList.getSelectedIndices();
		if(selIndices == null || selIndices.length == 0) {
			mDeleteButton.setEnabled(false);
			return;
		}
		mDeleteButton.setEnabled(true);
	}

	public static void main(String[] args) {
		
	}
}
