package com.cisco.hfr.cwi.installer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LoginDialog handles interaction with the end user for the purpose of
 * selecting a network element, user name, and password. The dialog is also
 * responsible for getting whether or not a secure connection is desired.
 */
public class LoginDialog extends JDialog implements DocumentListener,
        KeyListener, ActionListener {

    private Log mLog = LogFactory.getLog( LoginDialog.class );

    /**
     * Column count for the text fields. It sets display width only and does not limit input
     * length.
     */
    private static final int MAX_FIELD_LENGTH = 20;

    /** vignette image */
    private static final String LOGIN_VIGNETTE =
            "/images/app_dialogVignette.gif";

    /** Login title image */
    private static final String LOGIN_TITLE = "/images/app_title.gif";

    /** the login dialog title */
    private static final String DIALOG_TITLE = "ACT";

    // preference file and key names
    private static final String PREFS_PATH = "cwi.recent";

    /**
     * Full preference keys become "cwi.recent.nodes" and "cwi.recent.user" via
     * Preferences.getFullName().
     */
    private static final String PREFS_NE_KEY = "nodes";

    private static final String PREFS_USER = "user";

    /** the name of the NE */
    private String mNEName = null;

    /** the name of the user */
    private String mUserName = null;

    /** status flags */
    private boolean isLogin = false;

    /** NEs found in the preferences file */
    private Vector mNodeVector = null;

    /** the password field. */
    private JPasswordField mPasswordField = null;

    /** the user name field. */
    private JTextField mUserNameField = null;

    /** The name field. */
    private JComboBox mNENameField = null;

    /** The login button */
    private JButton mLoginButton = null;

    /** the clear button */
    private JButton mClearButton = null;

    /** the editor component of the NE name combo box */
    private Component mNENameEditor = null;

    /** flag indicating if HTTPS connection should be used */
    private JCheckBox mUseHTTPS = null;

    /** the image label */
    private JLabel mImageLabel = null;

    /** the title label */
    private JLabel mTitleLabel = null;

    /**
     * Create the Remote Management login dialog.
     *
     * @param frame
     *            the parent frame of the dialog
     */
    public LoginDialog(Frame frame, String neName, String userName) {
        // Create a modal dialog
        super(frame, DIALOG_TITLE, true);

        // Both fields are set before initialize(), because createLoginPanel() is passed mNEName.
        mNEName = neName;
        mUserName = userName;

        initialize();

        // set whether the node name can be edited
        mNENameField.setEditable(true);

        // retrieve the recently entered user name
        if (userName != null) {
            mUserNameField.setText(userName);
        } else {
            Preferences pr =
                    Preferences.getPreferenceInstance(InstallerUtil
                            .getCWIPreferenceFileName());
            // With no user name passed in, the field starts with the last saved user name under
            // "cwi.recent.user".
            mUserNameField.setText(pr.getProperty(PREFS_PATH, PREFS_USER, null));
        }

        // add the recently entered nodes to the NE name menu
        mNodeVector = getNEsFromPrefs(neName);
        // The list from getNEsFromPrefs() already contains neName, appended when it was not there,
        // so selecting it below normally picks an existing entry.
        for (int i = 0; i < mNodeVector.size(); i++) {
            mNENameField.addItem(mNodeVector.get(i));
        }

        // An explicitly given node wins over the most recent one. The stored list keeps the last
        // used node first.
        if (neName != null) {
            mNENameField.setSelectedItem(neName);
        } else if (mNodeVector.size() > 0) {
            mNENameField.setSelectedItem(mNodeVector.firstElement());
        }

        toFront();
        requestFocus();
    }

    /**
     * Initialize the content pane of the dialog.
     */
    private void initialize() {
        JPanel content = (JPanel) getContentPane();

        // Make the content pane a border layout.
        content.setLayout(new BorderLayout());
        content.setBackground(Color.white);

        // Create center panel.
        content.add(createLoginPanel(mNEName), BorderLayout.CENTER);
    }

    /**
     * Creates the center panel of the login dialog where all the user input is
     * obtained.
     *
     * @return The login panel
     */
    private Component createLoginPanel(String neName) {
        // used to keep the current row position
        int row = 0;

        // Create the main panel with a grid bag layout.
        GridBagPanel panel = new GridBagPanel();

        // Create components.
        mNENameField = new JComboBox();
        mNENameField.addKeyListener(this);

        // In an editable combo box, keystrokes go to the editor component, not the combo itself.
        // Both get the listener so Enter works while typing a node name.
        mNENameEditor = mNENameField.getEditor().getEditorComponent();
        mNENameEditor.addKeyListener(this);
        ((JTextComponent) mNENameEditor).getDocument().addDocumentListener(this);

        mUseHTTPS = new JCheckBox("Use HTTPS Connection");
        mUseHTTPS.setBackground(Color.white);
        mUseHTTPS.setSelected(false);

        mUserNameField = new JTextField(MAX_FIELD_LENGTH);
        mUserNameField.setText("");
        mUserNameField.addKeyListener(this);

        mPasswordField = new JPasswordField(MAX_FIELD_LENGTH);
        mPasswordField.addKeyListener(this);
        mPasswordField.setRequestFocusEnabled(true);
        mPasswordField.requestFocus();

        mLoginButton = new JButton(" Connect ");
        mLoginButton.addActionListener(this);
        mLoginButton.addKeyListener(this);

        mClearButton = new JButton(" Clear ");
        mClearButton.addActionListener(this);

        // Add line 1: Username
        panel.inset(4, 2);
        panel.fillHorizontal();
        panel.anchorWest();
        panel.add(new JLabel("User Name"), 0, row);
        panel.anchorEast();
        panel.add(mUserNameField, 1, row, 2, 1);
        row++;

        // Add line 2: Password
        panel.anchorWest();
        panel.add(new JLabel("Password"), 0, row);
        panel.anchorEast();
        panel.add(mPasswordField, 1, row, 2, 1);
        row++;

        // Add line 3: Node Name
        panel.anchorWest();
        panel.add(new JLabel("Node Name"), 0, row);
        panel.anchorEast();
        panel.add(mNENameField, 1, row, 2, 1);
        row++;

        // Add line 4: Use HTTPS
        panel.anchorEast();
        panel.add(mUseHTTPS, 1, row, 2, 1);
        panel.add(new JLabel(), 0, row);
        panel.add(new JLabel(), 1, row);
        panel.add(new JLabel(), 2, row);
        row++;

        // Add line 5: The buttons
        panel.fillNone();
        JPanel pane = new JPanel();
        pane.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
        pane.add(mLoginButton);
        pane.add(mClearButton);
        pane.setBackground(Color.white);
        panel.anchorEast();

        panel.add(pane, 2, row);

        // All set, give the username text field focus.
        mUserNameField.requestFocus();

        setBackground(Color.white);
        panel.setBackground(Color.white);

        return panel;
    }

    /**
     * Gets the user name entered.
     *
     * @return the user name
     */
    public String getUserName() {
        // Leading and trailing blanks are dropped. The text field never yields null here, so
        // callers get "" at worst.
        return mUserNameField.getText().trim();
    }

    /**
     * Gets the password entered.
     *
     * @return the password
     */
    public String getPassword() {
        return new String(mPasswordField.getPassword());
    }

    /**
     * Gets the NE name entered.
     *
     * @return the node name
     */
    public String getNodeName() {
        String nodeName = (String) mNENameField.getSelectedItem();
        // No selection gives "" rather than null, so callers can test length() directly.
        return nodeName != null ? nodeName.trim() : "";
    }

    /**
     * Tests if we need to use a HTTPS connection.
     *
     * @return true if HTTPS should be used
     */
    public boolean isHTTPSConnection() {
        return mUseHTTPS.isSelected();
    }

    /**
     * Clears the user name, and password text fields.
     */
    public void clear() {
        mUserNameField.setText("");
        mPasswordField.setText("");
    }

    /**
     * Test if the user is logged in or not.
     *
     * @return true if the user has logged in, false otherwise.
     */
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Displays the dialog
     *
     * @param value
     *            true shows the dialog false hides it
     */
    public void setVisible(boolean value) {
        // Clears the result of any earlier Connect each time the dialog is shown, so isLogin()
        // reflects only this showing.
        if (value) {
            isLogin = false;
        }
        super.setVisible(value);
    }

    /**
     * Handles called when pressing the Login, and Clear buttons on the dialog.
     *
     * @param evt
     *            the AWT event
     */
    public void actionPerformed(ActionEvent evt) {
        // Events that arrive after the dialog was hidden are ignored.
        if (isVisible()) {
            Object source = evt.getSource();

            // Handle the connect button.
            if (source == mLoginButton) {
                String userName = mUserNameField.getText();
                String password = mPasswordField.getText();

                // Set before hiding. For this modal dialog, hiding returns control to the code
                // that showed it, which then reads isLogin().
                isLogin = true;
                setVisible(false);
            } else if (source == mClearButton) {
                clear();
            }
        }
    }

    /**
     * Handle key presses for keys on the login dialog. This method test for the
     * "ENTER" key being pressed and invokes the login processing.
     *
     * @param evt
     *            the AWT event
     */
    public void keyPressed(KeyEvent evt) {
        if (isVisible()) {
            Object source = evt.getSource();

            // Handle the ENTER key
            if ((source == mPasswordField) || (source == mNENameField)
                    || (source == mLoginButton) || (source == mNENameEditor)
                    || (source == mUserNameField)) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Simulate a click on the "Login" button.
                    if (mLoginButton.isEnabled()) {
                        // Enter goes through the same path as a Connect click, and only while the
                        // button is enabled.
                        actionPerformed(new ActionEvent(mLoginButton,
                                0, "Enter"));
                    }
                }
            }
        }
    }

    /**
     * This routine checks for valid fields in the dialog.
     *
     * @param evt
     *            the AWT event
     */
    public void keyTyped(KeyEvent evt) {
        if (isVisible()) {
            if (evt.getSource() == mNENameField) {
                // Connect stays disabled while the node name is empty or blank.
                mLoginButton.setEnabled(getNodeName().length() != 0);
            }
        }
    }

    public void keyReleased(KeyEvent evt) {
        // Do nothing
    }

    ///////////////////////////////////////////////////////////////////////////
    // Document listener
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Handles text entered in the user name, password, and node text fields.
     *
     * @param de
     *            the document event
     */
    public void insertUpdate(DocumentEvent de) {
        // The same rule as keyTyped(): Connect is enabled only for a non-blank node name.
        mLoginButton.setEnabled(((JTextComponent) mNENameEditor).getText().trim().length() != 0);
    }

    /**
     * Handles text removed in the user name, password, and node text fields.
     *
     * @param de
     *            the document event
     */
    public void removeUpdate(DocumentEvent de) {
        // Removal uses the same check as insertion.
        insertUpdate(de);
    }

    /**
     * Handles text changes in the user name, password, and node text fields.
     *
     * @param de
     *            the document event
     */
    public void changedUpdate(DocumentEvent de) {
        // Attribute changes use the same check as insertion.
        insertUpdate(de);
    }

    ///////////////////////////////////////////////////////////////////////////
    // utilities
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Centers the dialog on the screen.
     */
    public void displayAtCenter() {
        // The fixed size is applied after packing, so the dialog is centered on 330 by 185.
        pack();
        setSize(330, 185);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        this.setLocation(
                (screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);
    }

    /**
     * Sets the selected NE in the combo box.
     *
     * @param neName
     *            The network element
     */
    public void selectNetworkElement(String neName) {
        mNENameField.setSelectedItem(neName);
    }

    /**
     * Displays the dialog and waits for the user to perform some action on it.
     */
    public void show() {
        // Resets the login flag like setVisible(true), then centers before the modal show blocks.
        isLogin = false;
        displayAtCenter();
        super.show();
    }

    /**
     * Reads the recently used network elements from the preferences file and
     * appends the given network element if it is not already in the list.
     *
     * @param neName
     *            network element to add.
     * @return the list of network elements
     */
    private Vector getNEsFromPrefs(String neName) {
        Vector neVector = new Vector();
        StringTokenizer tokens = null;

        // A null name is treated as "". An empty name adds no entry, because StringTokenizer skips
        // empty tokens.
        if (neName == null) {
            neName = "";
        }

        // append the current NE name to the end of the list
        String currentNEList = null;

        Preferences pr =
                Preferences.getPreferenceInstance(InstallerUtil
                        .getCWIPreferenceFileName());
        currentNEList = pr.getProperty(PREFS_PATH, PREFS_NE_KEY, null);

        if (currentNEList == null) {
            currentNEList = neName;
        }
        else if (("," + currentNEList + ",").toLowerCase().indexOf("," + neName.toLowerCase() + ",") == -1) {
            currentNEList = currentNEList + "," + neName;
        }

        // Empty tokens between consecutive commas are skipped, so the trailing comma adds no
        // entry.
        tokens = new StringTokenizer(currentNEList, ",");
        while (tokens.hasMoreTokens()) {
            neVector.add(tokens.nextToken());
        }

        return neVector;
    }

    /**
     * Stores the user and network element in the preferences file for
     * future recall;
     */
    public void saveLoginPreferences() {
        try {
            Preferences pr = Preferences.getPreferenceInstance(
                    InstallerUtil.getCWIPreferenceFileName());
            String userName = getUserName();
            if (userName != null)
                pr.setProperty(PREFS_PATH, PREFS_USER, getUserName());

            // add the current NE to the list of NEs
            String newElement = getNodeName();
            StringBuffer tmpText = new StringBuffer();
            // The current node is written first, then the earlier nodes in order, skipping
            // case-insensitive matches. Example: node "B" with [a, b, c] stores "B,a,c,".
            tmpText.append(newElement).append(",");

            for (int i = 0; i < mNodeVector.size(); i++) {
                String nodeName = (String) mNodeVector.get(i);
                if (!nodeName.equalsIgnoreCase(newElement))
                    tmpText.append(nodeName).append(",");
            }
            pr.setProperty(PREFS_PATH, PREFS_NE_KEY, tmpText.toString());
            // Writing the file changes its modification time, so the next Preferences read reloads
            // from disk.
            pr.store();
        } catch (IOException ex) {
            // A failed save is only logged. The caller is not told.
            mLog.warn("Exception occurred while storing login preferences", ex);
        }
    }
}
