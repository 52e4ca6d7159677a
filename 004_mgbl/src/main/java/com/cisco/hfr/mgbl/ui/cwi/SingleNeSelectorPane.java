package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConnectionStatusEvent;
import com.cisco.hfr.mgbl.model.IConnectionStatusListener;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.AlertPopup;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ComparisonUtil;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.combobox.QuickComboBoxFilterField;
import com.jidesoft.combobox.SortableComboBoxModel;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/** Collapsible Pane for an NE selector. In addition to displaying the selector in the form of a
 * combo box, it also has a textfield to filter the combo box items.
 *
 * This class can be designed to be Monitor specific and thus not be used as a common class among
 * views.
 */
public class SingleNeSelectorPane extends CollapsiblePane implements ActionListener,
        IConnectionStatusListener {

    private static final ILogger mLogger = new DesktopLogger("SingleNeSelectorPane");

    private static ImageIcon IMG_NE_CONNECTED =
            ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED);
    private static ImageIcon IMG_NE_DISCONNECTED =
            ImageLoader.loadImage(UIConstants.STATUSBAR_NE_DISCONNECTED);

    private SingleNeViewController mVC = null;

    /*
     * The filter button sits on the title bar of the collapsible pane. When the button is pushed,
     * the filtering pane pops up. The pane is on top of where the ne selector resides and has a
     * textfield so that user can type in a filtering text for the ne selector.
     */
    private JideButton mFilterButton = null;
    private JComboBox mNEComboBox = null;
    private SortableComboBoxModel mComboBoxModel = null;
    private QuickComboBoxFilterField mFilterField = null;
    private NESummaryLabel mFilterStatusLabel = null;

    private String mNEName = null;
    private ImageIcon mConnectivityIcon = null;

    private JLabel mConnectionStatusLabel = null;
    private JPanel mUpperPane = null;
    private INEModelManager mModelManager = null;
    private AlertPopup mAlert = null;

    /** Constructor
     *  @param vc controller
     */
    public SingleNeSelectorPane(SingleNeViewController vc) {
        // The title text passed here is replaced on the title bar by the filter button at
        // setTitleComponent below.
        super("NE Selector");

        mVC = vc;

        getContentPane().setLayout(new BorderLayout());

        // one button is to toggle the filtering panel
        mFilterButton = new JideButton("Filter");
        mFilterButton.setButtonStyle(3);
        mFilterButton.setForeground(Color.white);
        mFilterButton.addActionListener(this);

        // The NEs loaded so far go into a DefaultComboBoxModel, which is wrapped by the sorter.
        // AddNE and RemoveNE cast getActualModel() back to DefaultComboBoxModel, so this model
        // type must not change.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        String [] names = ObjectManager.instance().getLoadedNENames();
        if (names != null) {
            for (String nm : names) {
                model.addElement(nm);
            }
        }
        // mComboBoxModel must exist before getUpperPanel runs, because the filter field is built
        // on it.
        mComboBoxModel = new ComboBoxSorter(model);
        mComboBoxModel.setSortOrder(1);

        // getUpperPanel must run before getBottomPanel, which reads mFilterField to get the combo
        // box model and to bind the combo box.
        getContentPane().add(getUpperPanel(), BorderLayout.NORTH);
        getContentPane().add(getBottomPanel(), BorderLayout.CENTER);

        setTitleComponent(mFilterButton);

        /* When emphasized, the title has a larger font and it is displayed as a button like
         * figure so it is easier to see this is a button as well as the title.
         */
        setEmphasized(true);

    }

    /** Panel positioned on top of the NE selector with filtering components such as
     * the textfield and NE summary.
     * @return the created panel
     */
    public JPanel getUpperPanel() {
        mUpperPane = new JPanel(new BorderLayout());

        /* filter field needs an instance of a combobox model which is auto sorting.
         * It will be used by the JComboBox as well and in this way, both the filtering
         * component and the combobox will always be in sync.
         */
        mFilterField = new QuickComboBoxFilterField(mComboBoxModel);
        mFilterField.setHintText("Type here to filter NE");
        mFilterField.addPropertyChangeListener(new FilterChangeListener());

        /*
         * Following listener is used for the textfield to change so that NE summary can
         * always be shown correctly with respect to the text that is filterd.
         */
        mFilterField.getDisplayComboBoxModel().addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                updateLabel(e);
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                updateLabel(e);
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                updateLabel(e);
            }

            /** Update the label if it was the filtered results that changed */
            protected void updateLabel(ListDataEvent event) {
                // The summary is queued with invokeLater so that it reads both counts only after
                // the current list change has been fully applied.
                Object obj = event.getSource();
                if (obj instanceof ListModel) {
                    SwingUtilities.invokeLater(new UpdateNESummary());
                }
            }
        });

        mFilterStatusLabel = new NESummaryLabel ();
        mFilterStatusLabel.setOpaque(true);
        mFilterStatusLabel.setToolTipText("");
        mFilterStatusLabel.setBackground(Color.white);
        mFilterStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mFilterStatusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        // This queues the first summary so the label shows counts before any filtering happens;
        // all three fields it checks are already set.
        SwingUtilities.invokeLater(new UpdateNESummary());

        mUpperPane.add(mFilterField, BorderLayout.CENTER);
        mUpperPane.add(mFilterStatusLabel, BorderLayout.EAST);

        // The filter panel starts hidden. Only the filter button in actionPerformed toggles it.
        mUpperPane.setVisible(false);

        return mUpperPane;
    }

    /** Panel for the underlying components such as the NE selector(JComboBox) itself and
     * the NE connectivity indicator.
     * @return created panel
     */
    public JPanel getBottomPanel() {
        JPanel bottomPane = new JPanel(new BorderLayout());

        // set the combobox model to the same instance that is used by the filtering component
        mNEComboBox = new JComboBox(mFilterField.getDisplayComboBoxModel());
        // Selecting an item notifies the controller, which switches the shelf view to that NE.
        mNEComboBox.addItemListener(mVC);

        // This binding lets the filter field drive the combo box that shows its filtered model.
        mFilterField.setComboBox(mNEComboBox);

        /*
         * Installing searchable support on the combobox itself (even though we don't really use
         * the filtering feature of the combobox).
         */
        SearchableUtils.installSearchable(mNEComboBox);

        mConnectionStatusLabel = new JLabel();

        bottomPane.add(mNEComboBox, BorderLayout.CENTER);
        bottomPane.add(mConnectionStatusLabel, BorderLayout.WEST);

        return bottomPane;
    }

    /** When the NE is changed, the connectivity status must be switched also.
     * @param neName NE name
     */
    public void setNE(String neName) {
        IModelManager modelMgr = null;

        // The name is stored even if the lookup below fails. showAlertPopup later uses this name.
        mNEName = neName;
        try {
            // If the lookup fails, the exception is logged and modelMgr stays null, so the current
            // manager and its listener are kept.
            modelMgr = ObjectManager.instance().getModelManager(neName);
        } catch ( Exception exp ) {
            mLogger.writeException(exp);
        }

        // If the manager is the current one, or is not an INEModelManager, nothing happens and the
        // selection is not touched.
        if (modelMgr != null && modelMgr != mModelManager) {
            if (modelMgr instanceof INEModelManager) {
                // The listener moves from the old manager to the new one, so status events come
                // only from the selected NE.
                if (mModelManager != null ) {
                    mModelManager.removeConnectionStatusListener(this);
                }

                mModelManager = (INEModelManager) modelMgr;
                mModelManager.addConnectionStatusListener(this);
                // The icon is set from a direct check so it matches the new NE at once, without
                // waiting for the next status event.
                setConnectivityStatus(mModelManager.checkConnectivity());
                mNEComboBox.setSelectedItem(neName);
            }
        }
    }

    /**
     * Listener for the filtering button
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == mFilterButton) {
            // reverse it !
            mUpperPane.setVisible(!mUpperPane.isVisible());
        }
    }

    /**
     * Listener for the connection status. Since only the Main connection is monitored, if
     * the event is related to other connection, it will be ignored.
     */
    @Override
    public void statusEventReceived(IConnectionStatusEvent e) {
        try {
            // Only events of type 0 on the "MAIN" connection change the icon and the popup. Any
            // exception raised while handling the event is logged and dropped.
            if (e.getEventType() == IConnectionStatusEvent.EVENT_TYPE_STATE) {
                // only handling main connection
                if (e.getConnectionName().equals("MAIN")) {
                    setConnectivityStatus(e.isUp());
                    if (e.isUp() ) {
                        hideAlertPopup();
                    } else {
                        showAlertPopup();
                    }
                }
            }
        } catch (Exception exp) {
            mLogger.writeException(exp);
        }
    }

    private void hideAlertPopup() {
        if (mAlert != null) {
            mAlert.hidePopup();
        }
    }

    private void showAlertPopup() {
        // show an alert popup window to notify that the connectivity is lost
        DateFormat format = new SimpleDateFormat("EEE MMM d, yyyy hh:mm:ss a");
        Date now = new Date();
        String connectedTo = null;
        try {
            // If the host lookup fails, the exception is logged and the alert is still shown, with
            // connectedTo left unset.
            INEModelManager manager =
                    (INEModelManager) ObjectManager.instance().getModelManager(mNEName);
            connectedTo = manager.getConnectionParams().getHostName();
        } catch (Exception exp) {
            mLogger.writeException(exp);
        }
        String msg = "<HTML><B>ACT Connectivity Alert</B><BR><BR>" +
                "<FONT COLOR=BLUE>ACT has lost connectivity to " + connectedTo +
                " (" + mNEName + ")<BR>" + " on " + format.format(now) + "</FONT></HTML>";

        // The popup is created once, owned by the application frame. Later alerts reuse it and
        // only replace its text.
        if (mAlert == null) {
            mAlert = new AlertPopup(mVC.getDesktop().getApplicationFrame(), msg);
        } else {
            mAlert.setText(msg);
        }

        mAlert.showPopup();
    }

    /**
     * Based on the boolean value, set the icon to the connected or disconnected image
     * @param isConnected whether or not if connected
     */
    private void setConnectivityStatus(boolean isConnected) {
        // This needs mConnectionStatusLabel, which getBottomPanel creates.
        if (isConnected) {
            mConnectivityIcon = IMG_NE_CONNECTED;
        } else {
            mConnectivityIcon = IMG_NE_DISCONNECTED;
        }
        mLogger.writeDebugMessage("setConnectivityStatus: " + isConnected);
        mConnectionStatusLabel.setIcon(mConnectivityIcon);
    }

    /**
     * Unregister listners added to other objects so it doesn't leak
     */
    public void dispose() {
        // Call this when the pane is discarded. It undoes the registration made in setNE.
        if (mModelManager != null ) {
            mModelManager.removeConnectionStatusListener(this);
        }
    }

    /**
     * Label for the NE summary. Generates the tooltip dynamically.
     */
    private class NESummaryLabel extends JLabel {
        @Override
        public String getToolTipText(MouseEvent event) {
            // not sure if over precautious- still keep this check to make sure null vars are caught
            if ((mFilterField == null) || (mComboBoxModel == null)) {
                return null;
            } else {
                // For example, 3 matches among 10 loaded names gives "3 out of 10 NEs".
                return mFilterField.getDisplayComboBoxModel().getSize() + " out of " +
                        mComboBoxModel.getSize() + " NEs";
            }
        }
    }

    /**
     * A Runnable that fetches the current NEs that meet the filter and total NEs
     * and updates the NE summary.
     *
     */
    private class UpdateNESummary implements Runnable {

        @Override
        public void run() {
            // The runnable can be queued before every field is set, so it does nothing in that
            // case.
            if ((mFilterStatusLabel == null) || (mFilterField == null) ||
                    (mComboBoxModel == null)) {
                return;
            }

            // The label shows filtered count over total, for example "3/10 NEs".
            mFilterStatusLabel.setText(mFilterField.getDisplayComboBoxModel().getSize() + "/"
                   + mComboBoxModel.getSize() + " NEs");

        }
    }

    /**
     * A listener used to handle the form to show the popup when characters are being typed for
     * filtering
     *
     */
    private class FilterChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent change) {
            // Only changes to the filter field's "searchText" property are handled. Non-String
            // values are ignored.
            boolean isSearchText = change.getPropertyName().equals("searchText");
            if (isSearchText) {
                // Only work with the search text change
                Object searchText = change.getNewValue();
                if (searchText instanceof String) {
                    // When the text is not empty, the dropdown opens and the button turns blue to
                    // show a filter is active. Clearing the text closes the dropdown and restores
                    // white.
                    if (((String)searchText).length() > 0) {
                        mNEComboBox.showPopup();
                        mFilterButton.setForeground(Color.blue);
                    } else {
                        mNEComboBox.hidePopup();
                        mFilterButton.setForeground(Color.white);
                    }
                }
            }
        }
    }

    /**
     * Add a new NE to the list model.
     * @param name String specifying new NE.
     */
    public void addNE(String name) {
        if (name == null) {
            return;
        }

        // Both runnables are queued in order on the event dispatch thread. The model therefore
        // changes only there, and the summary counts it after the change.
        SwingUtilities.invokeLater(new AddNE(name));
        SwingUtilities.invokeLater(new UpdateNESummary());
    }

    /**
     * Remove a NE from the list model.
     * @param name String specifying NE.
     */
    public void removeNE(String name) {
        if (name == null) {
            return;
        }

        SwingUtilities.invokeLater(new RemoveNE(name));
        SwingUtilities.invokeLater(new UpdateNESummary());
    }

    /**
     * Runnable that handles addition of the new NE to combobox model.
     */
    private class AddNE implements Runnable {
        String mNEName = null;

        public AddNE(String name) {
            mNEName = name;
        }

        @Override
        public void run() {
            // Changes go to the underlying model, and the sorter and the filter field follow them.
            // A name added twice is listed twice.
            DefaultComboBoxModel model = (DefaultComboBoxModel)mComboBoxModel.getActualModel();
            model.addElement(mNEName);
        }
    }

    /**
     * Runnable that handles removal of an NE from the combobox model.
     */
    private class RemoveNE implements Runnable {
        String mNEName = null;

        public RemoveNE(String name) {
            mNEName = name;
        }

        @Override
        public void run() {
            // removeElement drops only the first match. A name that is not listed is ignored.
            DefaultComboBoxModel model = (DefaultComboBoxModel)mComboBoxModel.getActualModel();
            model.removeElement(mNEName);
        }
    }

    /**
     * This class sorts the combobox model following the NE names delimited by '.'
     * Given two NE names, it delimits the names with '.' and then compares
     * the numeric parts of the names; parts that are not numbers count as 0.
     */
    private class ComboBoxSorter extends SortableComboBoxModel {

        public ComboBoxSorter(DefaultComboBoxModel model) {
            super(model);
        }

        protected int compare(Object obj1, Object obj2) {
            int retVal = 0;

            if ((obj1 instanceof String) && (obj2 instanceof String)) {
                String val1 = (String)obj1;
                String val2 = (String)obj2;

                // The dot is escaped because split takes a regex. Trailing empty parts are
                // dropped, so "1.2." becomes ["1","2"] and "" becomes [""], which maps to [0].
                String[] parts1 = val1.split("\\.");
                String[] parts2 = val2.split("\\.");

                int numbers1[] = convertToIntArray(parts1);
                int numbers2[] = convertToIntArray(parts2);

                retVal = ComparisonUtil.compare(numbers1, numbers2);
            }

            return retVal;
        }

        private int[] convertToIntArray(String[] parts) {
            int [] nums = new int[parts.length];

            for (int i = 0; i < nums.length; i++) {
                try {
                    // Parts that are not numbers, or that overflow int (for example
                    // "99999999999"), become 0. So "router" and "switch" both map to [0] and
                    // compare equal.
                    nums[i] = Integer.parseInt(parts[i]);
                } catch (NumberFormatException e) {
                    nums[i] = 0;
                }
            }

            return nums;
        }
    }
}
