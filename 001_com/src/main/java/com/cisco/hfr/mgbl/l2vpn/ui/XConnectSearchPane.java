/*
 * Lets the user pick a bridge domain by name from a filterable combo box. A worker thread
 * refreshes BridgeModels. It then appends the bridge map's keys, on the event thread, to the full
 * model behind the filter field. The combo box shows the filter field's display model, so typed
 * text narrows the visible names. The filter listener opens the popup while search text is
 * non-empty, and choosing a name creates a BridgeModel for it.
 */
package com.cisco.hfr.mgbl.l2vpn.ui;

import com.cisco.hfr.mgbl.l2vpn.model.BridgeModel;
import com.cisco.hfr.mgbl.l2vpn.model.BridgeModels;
import com.jidesoft.combobox.QuickComboBoxFilterField;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SearchableUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class XConnectSearchPane extends JPanel implements ItemListener {
	private XConnectCommandBar mCmdBar = null;
	private QuickComboBoxFilterField mFilterField = null;
	private JComboBox mComboBox = null;
    private DefaultComboBoxModel mComboBoxModel = null;
	
	public XConnectSearchPane(XConnectCommandBar cmdBar) {
		mCmdBar = cmdBar;
		
		BoxLayout layout = new BoxLayout (this, BoxLayout.Y_AXIS);
		setLayout (layout);
		
		// This model holds every name. The combo box is given the filter field's display model
		// instead, so filtering hides entries without removing them from here.
		mComboBoxModel = new DefaultComboBoxModel();
		
		// Set up the combobox filter field
		mFilterField = new QuickComboBoxFilterField(mComboBoxModel);
		mFilterField.setHintText("Type here to filter bridge domains");
		mFilterField.addPropertyChangeListener(new FilterChangeListener());
		
		mComboBox = new JComboBox(mFilterField.getDisplayComboBoxModel());
        mComboBox.addItemListener(this);
        mComboBox.setEditable(false);
		// Links the filter field to this combo box so typed text drives the list it shows.
		mFilterField.setComboBox(mComboBox);
		
		SearchableUtils.installSearchable(mComboBox);
				
		// Add the filter field and the combo box to the panel
		this.add(mFilterField);
		this.add(mComboBox);
		
		// Makes this panel and every child non-opaque, so the parent's background shows through.
		JideSwingUtilities.setOpaqueRecursively(this, false);

        (new RefreshFromModel()).start();
	}

	/**
	 * Only the map's keys are added, in the map's iteration order. The model is not cleared first.
	 */
	private void refreshUI() {
        Map map = BridgeModels.getBridgeMap();
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            mComboBoxModel.addElement(iter.next());
        }
	}

	/**
	 * Item events fire for deselection as well, so only SELECTED is handled. Items that are not
	 * Strings are ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			Object item = e.getItem();
			if (item instanceof String) {
				String name = (String) item;
                new BridgeModel(name);
			}
		}
	}
	
	private class FilterChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// For example, typing "b" makes searchText "b" with length 1 and the popup opens.
			// Clearing the field gives "" and the popup hides.
			if (evt.getPropertyName().equals("searchText") && evt.getNewValue() instanceof String) {
			    if (((String) evt.getNewValue()).length() > 0) {
			    	mComboBox.showPopup();
			    } else {
			    	mComboBox.hidePopup();
			    }
			}
		}
    }

    /**
     * On failure the stack trace is printed and an error dialog shows the exception message. The
     * dialog is shown on the event thread like any other Swing call.
     */
    class RefreshFromModel extends Thread {
        public void run() {
            try {
                BridgeModels.refresh();
                SwingUtilities.invokeLater(new Runnable() {
					public void run() {
                        refreshUI();
					}
                });
            } catch (final Exception ex) {
                ex.printStackTrace();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(XConnectSearchPane.this,
                                "Unable to load bridge domains: " + ex.getMessage(),
                                "Bridge Domains", JOptionPane.ERROR_MESSAGE);
                    }
                });
            }
        }
    }
}
