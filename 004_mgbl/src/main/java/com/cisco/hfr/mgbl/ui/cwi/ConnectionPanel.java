/*
 * Builds a Swing panel where the user picks a connection category and type for a network device
 * and enters a host and port, a serial port or a login script. getConnectionParams turns those
 * choices into an NEConnectionParams, and setConnectionParams loads an existing one back into the
 * widgets. The panel listens to its own combos: a category change rebuilds the type list, and a
 * type change decides which of three components sharing one grid cell is visible and whether Lite
 * Mode may be ticked. Serial settings and the login script are held in two fields that the "..."
 * buttons replace through dialogs, and getConnectionParams copies both into the result's property
 * map. Static helpers convert between the display strings shown in the combos and the integer
 * codes of IConnectionParams, IConnectionParams2, ILoginScriptStepSend and javax.comm SerialPort.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.GridBagPanel;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The panel is its own ItemListener for both combos, its own ActionListener for both "..." buttons
 * and its own DocumentListener for the node name, port and CORBA name fields; each callback tells
 * its sources apart by comparing the event source or the document.
 */
public class ConnectionPanel extends JPanel implements ItemListener, ActionListener, DocumentListener{

    /**
     * Serves as the initial baud rate in initialize and as the fallback when the dialog's baud
     * text cannot be parsed.
     */
    private static final int DEFAULT_BAUD_RATE = 9600;

    /**
     * Every left-column label gets this same fixed size so that the second column lines up across
     * all rows.
     */
    public static final Dimension LABEL_SIZE = new Dimension(125,15);

    /**
     * These display strings are the combo items and also the exact, case-sensitive keys the static
     * convert methods compare with equals, so editing one changes what those methods recognise.
     */
    public static final String CONNECTION_CAT_IP = "IP";
    public static final String CONNECTION_CAT_CONSOLEAUX = "Console/Aux";
    public static final String CONNECTION_CAT_SCRIPTED = "Scripted";
    public static final String CONNECTION_XML_CORBA_NONSSL = "XML over CORBA";
    public static final String CONNECTION_XML_CORBA_SSL = "XML over CORBA SSL";
    public static final String CONNECTION_XML_TTY_AUTO = "XML over Telnet/SSH";

    public static final String CONNECTION_XML_TTY_TELNET = "XML over Telnet";
    public static final String CONNECTION_XML_TTY_SSHV1 = "XML over SSHv1";
    public static final String CONNECTION_XML_TTY_SSHV2 = "XML over SSHv2";

    public static final String CONNECTION_SERIAL_PORT = "Serial Port";
    public static final String CONNECTION_TS_TELNET = "Terminal Server (Telnet)";
    public static final String CONNECTION_TS_SSHV1 = "Terminal Server (SSHv1)";
    public static final String CONNECTION_TS_SSHV2 = "Terminal Server (SSHv2)";
    /* CLI to Console/Aux Port */    
    public static final String CONNECTION_CLI_TTY_AUTO = "CLI over Telnet/SSH";
    public static final String CONNECTION_CLI_TTY_TELNET = "CLI over Telnet";
    public static final String CONNECTION_CLI_TTY_SSHV1 = "CLI over SSHv1";
    public static final String CONNECTION_CLI_TTY_SSHV2 = "CLI over SSHv2";

    public static final String CONNECTION_MODE_LITE = "Lite Mode(Any Ver/Plat)";
    public static final String CONNECTION_UNKNOWN = "Unknown";

    /**
     * Only IP and Scripted are added below, so the Console/Aux category string appears in the
     * converters but is not offered in the category combo.
     */
    public static Vector CONNECTION_CATEGORIES = new Vector();
    public static Vector CONNECTION_TYPES_IP;
    public static Vector CONNECTION_TYPES_CONSOLEAUX;
    public static Vector CONNECTION_TYPES_SCRIPTED;

    static {
        CONNECTION_CATEGORIES.add(CONNECTION_CAT_IP);
        CONNECTION_CATEGORIES.add(CONNECTION_CAT_SCRIPTED);
    }

    static {
        // For IP the category branch of itemStateChanged copies this list into the type combo; for
        // Console/Aux and Scripted it adds the static list's items directly.
        CONNECTION_TYPES_IP = new Vector();
        CONNECTION_TYPES_IP.add(CONNECTION_XML_TTY_TELNET);
        CONNECTION_TYPES_IP.add(CONNECTION_XML_TTY_SSHV1);
        CONNECTION_TYPES_IP.add(CONNECTION_XML_TTY_SSHV2);
    }

    static {
        CONNECTION_TYPES_CONSOLEAUX = new Vector();
        CONNECTION_TYPES_CONSOLEAUX.add(CONNECTION_TS_TELNET);
        CONNECTION_TYPES_CONSOLEAUX.add(CONNECTION_TS_SSHV1);
        CONNECTION_TYPES_CONSOLEAUX.add(CONNECTION_TS_SSHV2);
        CONNECTION_TYPES_CONSOLEAUX.add(CONNECTION_SERIAL_PORT);
    }

    static {
        CONNECTION_TYPES_SCRIPTED = new Vector();
        CONNECTION_TYPES_SCRIPTED.add(CONNECTION_XML_TTY_TELNET);
        CONNECTION_TYPES_SCRIPTED.add(CONNECTION_XML_TTY_SSHV1);
        CONNECTION_TYPES_SCRIPTED.add(CONNECTION_XML_TTY_SSHV2);
    }

    private static final String DATA_BITS_5 = "5";
    private static final String DATA_BITS_6 = "6";
    private static final String DATA_BITS_7 = "7";
    private static final String DATA_BITS_8 = "8";
    /**
     * Each entries array gives the item order of one dialog combo, and the strings are turned back
     * into SerialPort codes by convertDataBits and its sibling methods.
     */
    private static final String[] DATA_BITS_ENTRIES =
	{
	    DATA_BITS_5, DATA_BITS_6, DATA_BITS_7, DATA_BITS_8
	};

    private static final String STOP_BITS_1 = "1";
    private static final String STOP_BITS_1_5 = "1.5";
    private static final String STOP_BITS_2 = "2";
    private static final String[] STOP_BITS_ENTRIES =
	{
	    STOP_BITS_1, STOP_BITS_1_5, STOP_BITS_2
	};

    private static final String PARITY_NONE = "None";
    private static final String PARITY_ODD = "Odd";
    private static final String PARITY_EVEN = "Even";
    private static final String PARITY_MARK = "Mark";
    private static final String PARITY_SPACE = "Space";
    private static final String[] PARITY_ENTRIES =
	{
	    PARITY_NONE, PARITY_ODD, PARITY_EVEN, PARITY_MARK, PARITY_SPACE
	};

    private static final String FLOW_CONTROL_NONE = "None";
    private static final String FLOW_CONTROL_HW = "Hardware (RTS/CTS)";
    private static final String FLOW_CONTROL_SW = "Software (XON/XOFF)";
    private static final String[] FLOW_CONTROL_ENTRIES =
	{
	    FLOW_CONTROL_NONE, FLOW_CONTROL_HW, FLOW_CONTROL_SW
	};

    /* Predefined Actions */
    private static final String PREDEF_SEND_SCRIPTED_USERNAME = "SEND_SCRIPTED_USERNAME";
    /**
     * These strings are the text form of login-script send actions;
     * convertPredefinedAction(String) maps both password strings to the same integer, so on the
     * way back only the useDevicePwd flag tells them apart.
     */
    private static final String PREDEF_SEND_SCRIPTED_PASSWORD = "SEND_SCRIPTED_PASSWORD";
    private static final String PREDEF_SEND_PROMPTED_PASSWORD = "SEND_PROMPTED_PASSWORD";

    private JLabel mNodeNameLabel = null;
    private JTextField mCORBANameField = null;
    private JTextField mNodeNameField = null;
    private JTextField mNodePortField = null;
    private JComboBox mConnectionCatCombo = null;
    private JComboBox mConnectionTypeCombo = null;
    private JComboBox mSerialPortCombo = null;
    /**
     * Holds the name field, port field and script button; it is one of three components sharing
     * column 1 of row 2.
     */
    private GridBagPanel mNameAndPortPanel = null;
    private JButton mSerialPortButton = null;
    private JButton mScriptButton = null;
    private GridBagPanel mSerialPortPanel = null;
    /**
     * Current serial settings as five Integer entries keyed as in createSerialPortParams.
     * initialize sets it, and a confirmed serial dialog or setConnectionParams for a serial type
     * replaces it. getConnectionParams copies it into every result, whatever the connection type.
     */
    private HashMap mSerialPortParams = null;
    /**
     * Stays null until the script dialog returns OK or setConnectionParams loads Scripted params;
     * it is added to the result only when non-null.
     */
    private ILoginScriptParams mScriptParams = null;
    private JCheckBox mLiteModeCheckBox = null;
    private JCheckBox mShowAdminCheckBox = null;
    private JLabel mDescLabel = null;
    private JTextField mDescField = null;
    /**
     * The constructor sets this to true; createLoginPanel and itemStateChanged read it to drop the
     * CORBA entries from the type list and to start on the Telnet type.
     */
    private boolean mDisableCORBA = false;
    /**
     * When non-null it is attached to the name, port and CORBA text fields.
     */
    private KeyListener mKeyListener = null;
    private ItemListener mConnCatListener = null;
    /**
     * When true the description row is shown for every category; otherwise it is shown only while
     * Scripted is selected.
     */
    private boolean mShowDescriptionAlways = false;

    /**
     * The flag and both listeners must be stored before initialize, because createLoginPanel reads
     * them while it builds and wires the widgets.
     */
    public ConnectionPanel(boolean cwi, KeyListener keyListener, ItemListener connCatListener, boolean showDescriptionAlways) 
    {   
		/* CORBA connections are always disabled */
        mDisableCORBA = true;

        mKeyListener = keyListener;
        mConnCatListener = connCatListener;
        mShowDescriptionAlways = showDescriptionAlways;

        initialize();
    }

    /**
     * The serial defaults are created before any widget, so mSerialPortParams is never null once
     * the panel exists; they are 9600 baud, 8 data bits, 2 stop bits, no parity and no flow
     * control.
     */
    private void initialize() 
    {
		/* Default serial port parameters */
        mSerialPortParams =
            createSerialPortParams(DEFAULT_BAUD_RATE,
								   convertDataBits(DATA_BITS_8),
								   convertStopBits(STOP_BITS_2),
								   convertParity(PARITY_NONE),
								   convertFlowControl(FLOW_CONTROL_NONE));
	
        setLayout(new BorderLayout());
        add(createLoginPanel(), BorderLayout.NORTH);
		
        // Using the same size for minimum, maximum and preferred keeps the panel at 200 by 170 in
        // any layout that honours these hints.
        Dimension dSize = new Dimension(200,170);
        this.setMinimumSize(dSize);
        this.setMaximumSize(dSize);
        this.setPreferredSize(dSize);
    }

    /**
     * Lays out six rows: category, type, a shared row for the connection target, the admin
     * checkbox, the Lite Mode checkbox and the description. It returns the grid, which initialize
     * places at the top of the panel.
     */
    private Component createLoginPanel() 
    {
        GridBagPanel panel = new GridBagPanel();
        int row = 0;
		
        /* Create Connection Category Combo Box */
        mConnectionCatCombo = new JComboBox(CONNECTION_CATEGORIES);
        mConnectionCatCombo.addItemListener(this);
        // Selecting IP here matches the IP type list loaded into the type combo just below, so the
        // two combos start out consistent.
        mConnectionCatCombo.getModel().setSelectedItem(CONNECTION_CAT_IP);
		
        /* Create Connection Type Combo Box */
        Vector connectionTypes = new Vector(CONNECTION_TYPES_IP);
        if (mDisableCORBA)
        {
            connectionTypes.remove(CONNECTION_XML_CORBA_NONSSL);
            connectionTypes.remove(CONNECTION_XML_CORBA_SSL);
        }
        mConnectionTypeCombo = new JComboBox(connectionTypes);
        if (!mDisableCORBA)
            mConnectionTypeCombo.getModel().setSelectedItem(CONNECTION_XML_CORBA_NONSSL);
        else
            mConnectionTypeCombo.getModel().setSelectedItem(CONNECTION_XML_TTY_TELNET);
        // Added after the initial selection, so that selection fires no event into this panel; the
        // row-2 field of the initial type is shown once all fields exist (end of this method).
        mConnectionTypeCombo.addItemListener(this);
		
		/* CLI Lite Mode */
        mLiteModeCheckBox = new JCheckBox (CONNECTION_MODE_LITE);
        mLiteModeCheckBox.setForeground(Color.white);
        mLiteModeCheckBox.setOpaque(false);
        // Lite Mode starts out disabled because the initial type is an XML type, and
        // itemStateChanged keeps it disabled for XML types.
        mLiteModeCheckBox.setEnabled(false);
        mLiteModeCheckBox.setToolTipText
            ("<html>Use Lite Mode to connect to a device independently<BR>"
			 + "of its type or software version.<BR>"
			 + "Lite Mode can only be used with CLI over Telnet/SSH<BR>"
			 + "or Console/Aux connections.</html>");
		
        /* Combo Box for serial ports */
        Vector serialPortNames = new Vector();
        // Lists the ports javax.comm knows about, keeps only those of type PORT_SERIAL and sorts
        // their names alphabetically; with no serial ports the combo starts empty.
        Enumeration ports = CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements())
        {
            CommPortIdentifier pi = (CommPortIdentifier)ports.nextElement();
            if (pi.getPortType() == CommPortIdentifier.PORT_SERIAL)
                serialPortNames.add(pi.getName());
        }
        Collections.sort(serialPortNames);
        mSerialPortCombo = new JComboBox(serialPortNames);
        // The combo is editable so a port missing from the enumeration can be typed in, and
        // getConnectionParams uses whatever getSelectedItem returns as the device name.
        mSerialPortCombo.setEditable(true);
		
        mSerialPortButton = new JButton("...");
        mSerialPortButton.addActionListener(this);
        mSerialPortButton.setToolTipText
            ("Click here to modify serial comm parameters");
        Dimension dim = new Dimension(25,25);
        mSerialPortButton.setPreferredSize(dim);
        mSerialPortButton.setMaximumSize(dim);
        mSerialPortButton.setMinimumSize(dim);
		
		
        // The port combo spans two columns and the "..." button takes the third.
        mSerialPortPanel = new GridBagPanel();
        mSerialPortPanel.setOpaque(false);
        mSerialPortPanel.fillHorizontal();
        mSerialPortPanel.anchorWest();
        mSerialPortPanel.add(mSerialPortCombo, 0, 0, 2, 1);
        mSerialPortPanel.anchorEast();
        mSerialPortPanel.fillNone();
        mSerialPortPanel.add(mSerialPortButton, 2, 0, 1, 1);
        mSerialPortPanel.setVisible(false);
	
		/* Button for login script steps */
        mScriptButton = new JButton("...");
        mScriptButton.addActionListener(this);
        mScriptButton.setVisible(false);
        mScriptButton.setToolTipText
            ("Click here to specify login script");
        dim = new Dimension(19,19);
        mScriptButton.setPreferredSize(dim);
        mScriptButton.setMaximumSize(dim);
        mScriptButton.setMinimumSize(dim);
		
        mNameAndPortPanel = new GridBagPanel();
        mNameAndPortPanel.setOpaque(false);
		/* Node name and port number */
        mNodeNameField = new JTextField();
        mNodeNameField.setToolTipText("Device Name/IP Address");
        // The name and CORBA fields both report to this panel so that each mirrors its text into
        // the other; updateNEFields ignores events from the port field.
        mNodeNameField.getDocument().addDocumentListener(this);
        mNodePortField = new JTextField();
        mNodePortField.setToolTipText("Device Port");
        mNodePortField.setColumns(3);
        mNodePortField.getDocument().addDocumentListener(this);
        mNodePortField.setMinimumSize(new Dimension(35,20));
		
        mNameAndPortPanel.fillHorizontal();
        mNameAndPortPanel.anchorWest();
        mNameAndPortPanel.add(mNodeNameField, 0, 0, 1, 1);
        mNameAndPortPanel.fillNone();
        mNameAndPortPanel.add(mNodePortField, 1, 0, 1, 1);
        mNameAndPortPanel.add(mScriptButton, 2, 0, 1, 1);
        mNameAndPortPanel.setVisible(false);
	
        mNodeNameLabel = new JLabel("Node IP Address");
        mNodeNameLabel.setForeground(Color.white);
        mNodeNameLabel.setPreferredSize(LABEL_SIZE);
        mNodeNameLabel.setMinimumSize(LABEL_SIZE);
        mNodeNameLabel.setMaximumSize(LABEL_SIZE);
		
        /* Name of node if connection type is CORBA */
        mCORBANameField = new JTextField();
        mCORBANameField.getDocument().addDocumentListener(this);
		
        mShowAdminCheckBox = new JCheckBox ("Manage admin plane", false);
        mShowAdminCheckBox.setOpaque(false);
        mShowAdminCheckBox.setForeground(Color.white);
		
        mLiteModeCheckBox.setVisible(false);
        mShowAdminCheckBox.setVisible(false);

		/* Device Description fields */
        mDescLabel = new JLabel("Device Description");
        mDescLabel.setForeground(Color.white);
        mDescLabel.setPreferredSize(LABEL_SIZE);
        mDescLabel.setMinimumSize(LABEL_SIZE);
        mDescLabel.setMaximumSize(LABEL_SIZE);
        mDescField = new JTextField();
        mDescField.setToolTipText("Description of device");
        // Applies the constructor flag once; later, when the flag is false, category changes show
        // or hide the row.
        showDescriptionFields(mShowDescriptionAlways);

		
        /* Add components to panel */
        panel.inset(4, 2);
		/* row 0 is the Connection Category label and combo */
        panel.fillNone();
        panel.anchorWest();
        JLabel connectionLabel = new JLabel("Connection Category");
        connectionLabel.setForeground(Color.white);
        connectionLabel.setPreferredSize(LABEL_SIZE);
        connectionLabel.setMinimumSize(LABEL_SIZE);
        connectionLabel.setMaximumSize(LABEL_SIZE);
        panel.add(connectionLabel, 0, row);
        panel.anchorEast();
        panel.fillHorizontal();
        panel.add(mConnectionCatCombo, 1, row, 1, 1);
	
        row++;
		/* row 1 is the Connection Type label and combo */
        panel.fillNone();
        panel.anchorWest();
        JLabel connTypeLabel = new JLabel("Connection Type");
        connTypeLabel.setForeground(Color.white);
        connTypeLabel.setPreferredSize(LABEL_SIZE);
        connTypeLabel.setMinimumSize(LABEL_SIZE);
        connTypeLabel.setMaximumSize(LABEL_SIZE);
        panel.add(connTypeLabel, 0, row);
        panel.anchorEast();
        panel.fillHorizontal();
        panel.add(mConnectionTypeCombo, 1, row, 1, 1);
	
        row++;
		/* row 2 is the Node Name/Address if CORBA, else Node Name/Port */
        panel.fillNone();
        panel.anchorWest();
        panel.add(mNodeNameLabel, 0, row);
        panel.anchorEast();
        panel.fillHorizontal();
        /* Node name and port number row */
        panel.add(mCORBANameField, 1, row, 1, 1);
        // The CORBA field, serial panel and name/port panel are all added to column 1 of row 2,
        // and only their visibility decides which is seen; itemStateChanged hides all three before
        // it shows at most one.
        panel.add(mSerialPortPanel, 1, row, 1, 1);
        panel.add(mNameAndPortPanel, 1, row, 1, 1);
		
        row++;
		/* display Admin checkbox */
        panel.anchorNorth();
        panel.add(mShowAdminCheckBox, 1, row);
		
        row++;
		/* row is the checkbox for Lite Mode connection */
        panel.anchorNorth();
        panel.add(mLiteModeCheckBox, 1, row);
	
        row++;
		/* row is for the description fields */
        panel.fillNone();
        panel.anchorWest();
        panel.add(mDescLabel, 0, row);
        panel.anchorEast();
        panel.fillHorizontal();
        panel.add(mDescField, 1, row, 1, 1);
	
        /* Add listeners to text components */
        if (mKeyListener != null)
        {
            // The key listener goes on the three target text fields only, not on the description
            // field or the combos.
            mNodeNameField.addKeyListener(mKeyListener);
            mNodePortField.addKeyListener(mKeyListener);
            mCORBANameField.addKeyListener(mKeyListener);
        }

        // The external listener is registered after this panel's own listener and receives the
        // same category ItemEvents.
        if (mConnCatListener != null)
        {
            mConnectionCatCombo.addItemListener(mConnCatListener);
        }
        // With XML over Telnet selected at the start, this call keeps Lite Mode disabled, sets the
        // label to Node Name/Port and shows the name and port panel.
        itemStateChanged(new ItemEvent(mConnectionTypeCombo, ItemEvent.ITEM_STATE_CHANGED,
                                       mConnectionTypeCombo.getSelectedItem(), ItemEvent.SELECTED));
	
        this.setOpaque(false);
        panel.setOpaque(false);
		
        return panel;
    }

    /**
     * Insert, remove and attribute changes all take the same mirroring path.
     */
    public void insertUpdate(DocumentEvent event)
    {
        updateNEFields(event);
    }

    public void removeUpdate(DocumentEvent event)
    {
        updateNEFields(event);
    }

    public void changedUpdate(DocumentEvent event)
    {
        updateNEFields(event);
    }

    /**
     * Typing "r1" into the name field sets the CORBA field to "r1", and the reverse also holds, so
     * both fields keep the same host text whichever one is shown; port field documents match
     * neither test and change nothing.
     */
    private void updateNEFields(DocumentEvent event)
    {
        Document doc = event.getDocument();
		
        if (doc == mNodeNameField.getDocument())
        {
            // Node Name/IP text field is initiator; update CORBA Address field
            String text = mNodeNameField.getText();
            setTextWithoutEvent(mCORBANameField, text);
        }
        else if (doc == mCORBANameField.getDocument())
        {
            // CORBA Address text field is initiator; update Node Name/IP field
            String text = mCORBANameField.getText();
            setTextWithoutEvent(mNodeNameField, text);
        }
    }

    /**
     * The listener is detached while the text is set. Otherwise the target's remove and insert
     * events would call updateNEFields again, which would try to write back into the field whose
     * notification is still running, and a Swing AbstractDocument rejects that nested change with
     * an IllegalStateException. The listener is added again afterwards.
     */
    private void setTextWithoutEvent(JTextComponent textComp, String text)
    {
        textComp.getDocument().removeDocumentListener(this);
        textComp.setText(text);
        textComp.getDocument().addDocumentListener(this);
    }

    /**
     * Get the parameters that describe the connection to the NE.
     */
    public NEConnectionParams getConnectionParams()
    {
        // The device name comes from whichever row-2 input matches the selected type: name plus an
        // optional port for terminal server and TTY types, the port combo for Serial Port, and the
        // CORBA field otherwise. For example, name "r1" with port "2001" gives "r1:2001", and with
        // an empty port it gives "r1".
        String networkElementName;
        int connectionType = IConnectionParams.CONNECTION_TYPE_UNKNOWN;
        int connectionCategory;
        // Only the CORBA text is trimmed; the name and port are used exactly as typed.
        String addr = mCORBANameField.getText().trim();
        String nodeName = mNodeNameField.getText();
        String nodePort = mNodePortField.getText();
        String serialPort = (String)mSerialPortCombo.getSelectedItem();
		int udpPort = 0;
		boolean showAdmin = mShowAdminCheckBox.isSelected();

		connectionType =
			convertConnectionType((String)mConnectionTypeCombo.getSelectedItem());
		// Because a category string is passed, the type argument is consulted only if that string
		// is null.
		connectionCategory =
			convertConnectionCategory((String)mConnectionCatCombo.getSelectedItem(),
									  connectionType);
		Object connType = mConnectionTypeCombo.getSelectedItem();
		connectionType = convertConnectionType((String)connType);

                // Terminal Server or Scripted
		if (connType.equals(CONNECTION_TS_TELNET) ||
			connType.equals(CONNECTION_TS_SSHV1) ||
			connType.equals(CONNECTION_TS_SSHV2) ||
			connType.equals(CONNECTION_XML_TTY_TELNET) ||
			connType.equals(CONNECTION_XML_TTY_SSHV1) ||
			connType.equals(CONNECTION_XML_TTY_SSHV2) ||
			connType.equals(CONNECTION_CLI_TTY_TELNET) ||
			connType.equals(CONNECTION_CLI_TTY_SSHV1) ||
			connType.equals(CONNECTION_CLI_TTY_SSHV2) )
		{
			networkElementName = nodeName;
			if (!nodePort.equals(""))
			{
				networkElementName += ":" + nodePort;
			}
		}
		else if (connType.equals(CONNECTION_SERIAL_PORT))
                {   // com1, com2,
                    networkElementName = serialPort;
                }
		else 
		{   // XML over CORBA, CLI over Telnet/SSH, Lite Mode (any version)
		    networkElementName = addr;
		} 
		boolean liteMode = mLiteModeCheckBox.isSelected();

		// A new map receives every serial entry plus the script under "ScriptedLoginParams", so
		// the returned properties are a separate map from mSerialPortParams.
		HashMap connParams = new HashMap();
		connParams.putAll(mSerialPortParams);
		if (mScriptParams != null)
			connParams.put("ScriptedLoginParams", mScriptParams);

		// The description text is passed even while the description row is hidden.
		return LoginDialog.createConnectionParams(connectionType, connectionCategory,
											   networkElementName,
											   null,
											   null,
											   null,
											   null,
											   connParams,
											   liteMode,
											   showAdmin,
											   null,
											   mDescField.getText());
    }


    /**
     * Matches exact strings; any other string, including the AUTO and Lite Mode strings, gives
     * CONNECTION_TYPE_UNKNOWN. connType must be non-null because equals is called on it.
     */
    public static int convertConnectionType(String connType)
    {
	int connectionType = IConnectionParams.CONNECTION_TYPE_UNKNOWN;

	if (connType.equals(CONNECTION_XML_CORBA_NONSSL))
	{ // XML over CORBA
	    connectionType = IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL;
	}
	else if (connType.equals(CONNECTION_XML_CORBA_SSL))
	    connectionType = IConnectionParams.CONNECTION_TYPE_CORBA_SSL;
	else if (connType.equals(CONNECTION_XML_TTY_TELNET))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET;
	else if (connType.equals(CONNECTION_XML_TTY_SSHV1))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1;
	else if (connType.equals(CONNECTION_XML_TTY_SSHV2))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2;
	else if (connType.equals(CONNECTION_TS_TELNET))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET;
	else if (connType.equals(CONNECTION_TS_SSHV1))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1;
	else if (connType.equals(CONNECTION_TS_SSHV2))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2;
	else if (connType.equals(CONNECTION_CLI_TTY_TELNET))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET;
	else if (connType.equals(CONNECTION_CLI_TTY_SSHV1))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1;
	else if (connType.equals(CONNECTION_CLI_TTY_SSHV2))
	    connectionType = IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2;
	else if (connType.equals(CONNECTION_SERIAL_PORT))
	    connectionType = IConnectionParams.CONNECTION_TYPE_SERIAL_PORT;

	return connectionType;
    }

    /**
     * Any string that matches none of the three constants gives PREDEF_ACTION_NONE.
     */
    public static int convertPredefinedAction(String action)
    {
		int predefinedAction = ILoginScriptStepSend.PREDEF_ACTION_NONE;
		
		if (action.equals(PREDEF_SEND_SCRIPTED_USERNAME))
		{
			predefinedAction = ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME;
		}
		else if (action.equals(PREDEF_SEND_SCRIPTED_PASSWORD))
		{
			predefinedAction = ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD;
		}
		else if (action.equals(PREDEF_SEND_PROMPTED_PASSWORD))
		{
			predefinedAction = ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD;
		}

		return predefinedAction;
    }

    /**
     * Gives the username string for USE_SCRIPTED_USERNAME. For USE_SCRIPTED_PWD it gives the
     * prompted string when useDevicePwd is true and the scripted string otherwise. Every other
     * code, NONE included, falls back to the scripted-password string set at the start.
     */
    public static String convertPredefinedAction(int action, boolean useDevicePwd)
    {
    	String predefinedAction = PREDEF_SEND_SCRIPTED_PASSWORD;
		
    	switch (action)
    	{
    	case ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME:
    		predefinedAction = PREDEF_SEND_SCRIPTED_USERNAME;
    		break;
    	case ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD:
    		if (useDevicePwd)
    			predefinedAction = PREDEF_SEND_PROMPTED_PASSWORD;
    		else
    			predefinedAction = PREDEF_SEND_SCRIPTED_PASSWORD;
    		break;
    	}
    	return predefinedAction;
    }
	
    /**
     * A non-null category string wins and the type is ignored: ("Scripted", TTY_XML_TELNET) gives
     * SCRIPTED, although that type alone maps to IP. With a null string the type decides, so
     * (null, SERIAL_PORT) gives CONSOLEAUX. Unknown strings and unlisted types, the AUTO types
     * included, give UNKNOWN.
     */
    public static int convertConnectionCategory(String category, int connectionType) 
    {
	int connectionCategory = IConnectionParams2.CONNECTION_CATEGORY_UNKNOWN;
	if (category == null)
	{
		// No category specified; derive it from the connection type
		switch (connectionType)
		{
		case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
		case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
			connectionCategory = IConnectionParams2.CONNECTION_CATEGORY_IP;
			break;
		case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
		case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
		case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
			connectionCategory = IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX;
			break;
		default:
			break;
		}
	}
	else if (category.equals(CONNECTION_CAT_IP))
	{
		connectionCategory = IConnectionParams2.CONNECTION_CATEGORY_IP;
	}
	else if (category.equals(CONNECTION_CAT_CONSOLEAUX))
	{
		connectionCategory = IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX;
	}
	else if (category.equals(CONNECTION_CAT_SCRIPTED))
	{
		connectionCategory = IConnectionParams2.CONNECTION_CATEGORY_SCRIPTED;
	}
	return connectionCategory;
    }


    /**
     * Convert one of the integer connection type constants to a
     * string.
     * 
     * @param connectionType one of the connection types.
     * 
     * @return A string describing the connection method.
     */
    public static String convertConnectionType(int connectionType)
    {
	// Returns null for any code not listed, such as CONNECTION_TYPE_UNKNOWN. The AUTO codes map to
	// strings that convertConnectionType(String) does not map back, so that round trip ends at
	// UNKNOWN.
	String connection = null;
	switch (connectionType)
	{
	case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
	    connection = CONNECTION_XML_CORBA_NONSSL;
	    break;
	case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
	    connection = CONNECTION_XML_CORBA_SSL;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
	    connection = CONNECTION_XML_TTY_AUTO;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
	    connection = CONNECTION_XML_TTY_TELNET;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
	    connection = CONNECTION_XML_TTY_SSHV1;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
	    connection = CONNECTION_XML_TTY_SSHV2;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO:
	    connection = CONNECTION_CLI_TTY_AUTO;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
	    connection = CONNECTION_CLI_TTY_TELNET;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
	    connection = CONNECTION_CLI_TTY_SSHV1;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
	    connection = CONNECTION_CLI_TTY_SSHV2;
	    break;
	case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
	    connection = CONNECTION_SERIAL_PORT;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
	    connection = CONNECTION_TS_TELNET;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
	    connection = CONNECTION_TS_SSHV1;
	    break;
	case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
	    connection = CONNECTION_TS_SSHV2;
	    break;
	default:
	    break;
	}

	return connection;
    }


    /**
     * Convert one of the integer connection category constants to a
     * string.
     * 
     * @param connectionCategory one of the connection categories.
     * 
     * @return A string describing the connection category.
     */
    public static String convertConnectionCategory(int connectionCategory)
    {
	// Returns null for any code not listed, CONNECTION_CATEGORY_UNKNOWN included.
	String category = null;
	switch (connectionCategory)
	{
	case IConnectionParams2.CONNECTION_CATEGORY_IP:
	    category = CONNECTION_CAT_IP;
	    break;
	case IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX:
	    category = CONNECTION_CAT_CONSOLEAUX;
	    break;
	case IConnectionParams2.CONNECTION_CATEGORY_SCRIPTED:
	    category = CONNECTION_CAT_SCRIPTED;
	    break;
	default:
	    break;
	}
	return category;
    }


    /**
     * isVisible reads only this panel's own visibility flag, not that of its ancestors, so a panel
     * inside a hidden window still handles the buttons.
     */
    public void actionPerformed(ActionEvent evt) 
    {
		// Make sure the panel is visible, else do nothing
    	if (!isVisible())
    		return;
		
    	Object source = evt.getSource();
    	if (source == mSerialPortButton)
    	{
    		// The dialog is an inner class and builds its fields from this panel's
    		// mSerialPortParams, so it opens showing the current settings. isOK is read as soon as
    		// the constructor returns, and the map is replaced only on OK, so Cancel keeps the
    		// earlier settings.
    		SerialPortDialog serialPortDialog =
    			new SerialPortDialog((javax.swing.JFrame)null,
    								 "Serial Port Parameters",
    								 (String)mSerialPortCombo.getSelectedItem());
    		if (serialPortDialog.isOK())
    		{
    			mSerialPortParams = serialPortDialog.getSerialPortParams();
    		}

    	}
    	else if (source == mScriptButton)
    	{
			// Open the Steps Dialog
    		UserStepsDialog scriptDialog =
    			new UserStepsDialog(null, "Login Script Steps", mScriptParams);
    		// The current script, which is null on first use, is handed to the dialog, and it is
    		// replaced only when the dialog reports OK.
    		if (scriptDialog.isOK())
    		{
    			mScriptParams = scriptDialog.getScriptParams();
    		}
    	}
    }

    /**
     * Update the connection fields on the panel to match the given
     * connection parameters.
     */
    public void setConnectionParams(NEConnectionParams params)
    {
	// A null argument leaves the panel unchanged.
	if (params != null)
	{
	    int connectionMethod = params.getConnectionType();
	    // This initial value is kept only when the category matches none of the cases, and it is
	    // then offered to the category combo as is.
	    String connName = "XML over CORBA";
	    String networkElementName = FrameworkUtils.getHostnameOnly(params.getNetworkElementName());
	    // -1 is the default passed to getPortOnly, and the code below takes it to mean that no
	    // port was given.
	    int port = FrameworkUtils.getPortOnly(params.getNetworkElementName(), -1);
		
	    if (connectionMethod == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT)
	    {
		// For a serial type only the port combo is set; the name and port fields keep their
		// earlier text.
		mSerialPortCombo.setSelectedItem(networkElementName);
	    }
	    else
	    {
		// Setting the name field also mirrors its text into the CORBA field through the document
		// listener, so both fields hold the host either way.
		mCORBANameField.setText(networkElementName);
		mNodeNameField.setText(networkElementName);
		// The port field is cleared first so that a port from an earlier load does not remain when
		// the new name carries none.
		mNodePortField.setText("");
		if (port != -1)
		    mNodePortField.setText(""+port);
	    }

	    int category = params.getConnectionCategory();
	    
	    switch (category) 
	    {
	    case IConnectionParams2.CONNECTION_CATEGORY_IP:
		connName = "IP";
		break;
	    case IConnectionParams2.CONNECTION_CATEGORY_CONSOLEAUX:
		connName = "Console/Aux";
		break;
	    case IConnectionParams2.CONNECTION_CATEGORY_SCRIPTED:
		connName = "Scripted";
		HashMap props = params.getProperties();
		// The script is taken from the properties only when the map exists, and it becomes
		// whatever is stored under the key, which may be null.
		if (props != null)
		    mScriptParams = (ILoginScriptParams)props.get("ScriptedLoginParams");
		break;
	    default:
		break;
	    }

	    // The category is selected before the type because changing the category rebuilds the type
	    // combo's items, which would undo a type chosen first. For example, SCRIPTED with
	    // TTY_XML_SSHV2 first loads the Scripted list and then picks "XML over SSHv2" from it.
	    mConnectionCatCombo.setSelectedItem(connName);

	    switch (connectionMethod)
	    {
	    case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
		connName = CONNECTION_XML_CORBA_NONSSL;
		break;
	    case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
		connName = CONNECTION_XML_CORBA_SSL;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
		connName = CONNECTION_XML_TTY_TELNET;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
		connName = CONNECTION_XML_TTY_SSHV1;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
		connName = CONNECTION_XML_TTY_SSHV2;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
		connName = CONNECTION_CLI_TTY_TELNET;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
		connName = CONNECTION_CLI_TTY_SSHV1;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
		connName = CONNECTION_CLI_TTY_SSHV2;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
		connName = CONNECTION_TS_TELNET;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
		connName = CONNECTION_TS_SSHV1;
		break;
	    case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
		connName = CONNECTION_TS_SSHV2;
		break;
	    case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
		connName = CONNECTION_SERIAL_PORT;
		// For a serial type the loaded properties replace the whole serial map, so the dialog and
		// getConnectionParams use them from then on.
		this.mSerialPortParams = params.getProperties();
		break;
	    default:
		break;
	    }

		// Selecting the type fires itemStateChanged, which shows the matching row-2 component; the
		// Lite Mode lines below run after it and set the final state of that checkbox.
		mConnectionTypeCombo.setSelectedItem(connName);

		// If using an XML connection method, disable lite mode checkbox
		if (isXMLConnectionMethod(connName))
		{
			mLiteModeCheckBox.setSelected(false);
			mLiteModeCheckBox.setEnabled(false);
		}
		else
		{
			// Types other than XML restore the saved Lite flag and let the user change it.
			mLiteModeCheckBox.setSelected(params.isLite());
			mLiteModeCheckBox.setEnabled(true);
		}

		mShowAdminCheckBox.setSelected(params.isShowAdmin());

		// A null description leaves the current description text in place.
		String desc = params.getDescription();
		if (desc != null)
			mDescField.setText(desc);
	}
    }


    /**
     * Derive connection method from connection description.
     * 
     * @param connDescription The connection description.
     * 
     * @return True if the connection description indicates that
     * an XML connection method is being used, e.g. XML over
     * CORBA, XML over Telnet, etc.; and false otherwise.
     */
    private boolean isXMLConnectionMethod(String connDescription)
    {
    	// Compares against five exact strings; the AUTO XML string is not among them, so it counts
    	// as not XML here. The argument must be non-null.
    	return (connDescription.equals(CONNECTION_XML_CORBA_NONSSL) ||
    			connDescription.equals(CONNECTION_XML_CORBA_SSL) ||
    			connDescription.equals(CONNECTION_XML_TTY_TELNET) ||
    			connDescription.equals(CONNECTION_XML_TTY_SSHV1) ||
    			connDescription.equals(CONNECTION_XML_TTY_SSHV2));
    }


    /**
     * A non-static inner dialog that fills its controls from the enclosing panel's
     * mSerialPortParams and hands edited values back through getSerialPortParams.
     */
    private class SerialPortDialog extends OkCancelDlgBox
    {
    	private JTextField mBaudRate;
    	private JComboBox mDataBits;
    	private JComboBox mStopBits;
    	private JComboBox mParity;
    	private JComboBox mFlowControl;
		
    	private String mPortName;

    	public SerialPortDialog(JFrame parent, String title, String portName) 
    	{
    		super(parent, title, true, true);
    		mPortName = portName;
    		setResizable(false);
    		setOkEnabled(true);
    		jbInit(true);
    	}

    	/**
    	 * Builds five label and control rows. The baud rate is shown as text, and each combo is
    	 * preset by converting the stored Integer back to its display string; for example, a
    	 * stored SerialPort.PARITY_NONE selects "None". A code with no matching string converts to
    	 * null.
    	 */
    	public JPanel createMainPanel()
    	{
    		GridBagPanel panel = new GridBagPanel();

    		JLabel baudLabel = new JLabel("Baud Rate");
    		panel.fillNone();
    		panel.anchorWest();
    		panel.inset(5,2);
    		panel.add(baudLabel, 0, 0, 1, 1);

    		// Concatenation turns the stored Integer into text, so 9600 becomes "9600".
    		String baudRate =
    			"" + (Integer)mSerialPortParams.get("SerialBaudRate");
    		mBaudRate = new JTextField(baudRate);
    		panel.fillHorizontal();
    		panel.anchorEast();
    		panel.add(mBaudRate, 1, 0, 1, 1);

    		JLabel dataBitsLabel = new JLabel("Data Bits");
    		panel.fillNone();
    		panel.anchorWest();
    		panel.inset(5,2);
    		panel.add(dataBitsLabel, 0, 1, 1, 1);

    		mDataBits = new JComboBox(DATA_BITS_ENTRIES);
    		Integer cInteger = (Integer)
    		mSerialPortParams.get("SerialDataBits");
    		String dataBit = convertDataBits(cInteger);
    		mDataBits.setSelectedItem(dataBit);
    		panel.fillHorizontal();
    		panel.anchorEast();
    		panel.add(mDataBits, 1, 1, 1, 1);

    		JLabel parityLabel = new JLabel("Parity");
    		panel.fillNone();
    		panel.anchorWest();
    		panel.inset(5,2);
    		panel.add(parityLabel, 0, 2, 1, 1);

    		mParity = new JComboBox(PARITY_ENTRIES);
    		Integer pInteger =
    			(Integer)mSerialPortParams.get("SerialParity");
    		String parity = convertParity(pInteger);
    		mParity.setSelectedItem(parity);
    		panel.fillHorizontal();
    		panel.anchorEast();
    		panel.add(mParity, 1, 2, 1, 1);

    		JLabel stopLabel = new JLabel("Stop Bits");
    		panel.fillNone();
    		panel.anchorWest();
    		panel.inset(5,2);
    		panel.add(stopLabel, 0, 3, 1, 1);

    		mStopBits = new JComboBox(STOP_BITS_ENTRIES);
    		Integer sInteger = (Integer)
    		mSerialPortParams.get("SerialStopBits");
    		String stopBits = convertStopBits(sInteger);
    		mStopBits.setSelectedItem(stopBits);
    		panel.fillHorizontal();
    		panel.anchorEast();
    		panel.add(mStopBits, 1, 3, 1, 1);

    		JLabel fctrlLabel = new JLabel("Flow Control");
    		panel.fillNone();
    		panel.anchorWest();
    		panel.inset(5,2);
    		panel.add(fctrlLabel, 0, 4, 1, 1);

    		mFlowControl = new JComboBox(FLOW_CONTROL_ENTRIES);
    		Integer fInteger = (Integer)
    		mSerialPortParams.get("SerialFlowControl");
    		String flowControl = convertFlowControl(fInteger);
    		mFlowControl.setSelectedItem(flowControl);
    		panel.fillHorizontal();
    		panel.anchorEast();
    		panel.add(mFlowControl, 1, 4, 1, 1);

    		return panel;
    	}

    	/**
    	 * Reads the controls back into a new map through createSerialPortParams. Baud text that
    	 * cannot be parsed, such as "", becomes DEFAULT_BAUD_RATE.
    	 */
    	public HashMap getSerialPortParams()
    	{
    		String baudRate = mBaudRate.getText();
    		int baud = convertStringToInt(baudRate, DEFAULT_BAUD_RATE);

    		String dataBits = (String)mDataBits.getSelectedItem();
    		int dataBit = convertDataBits(dataBits);

    		String stopBits = (String)mStopBits.getSelectedItem();
    		int stopBit = convertStopBits(stopBits);

    		String parity = (String)mParity.getSelectedItem();
    		int par = convertParity(parity);

    		String flowControl = (String)mFlowControl.getSelectedItem();
    		int fctrl = convertFlowControl(flowControl);

    		return createSerialPortParams(baud, dataBit, stopBit, par, fctrl);
    	}

    	/**
    	 * Only the baud text is checked, and only that Integer.parseInt accepts it, so zero and
    	 * negative numbers pass; the combos can hold only their listed entries.
    	 */
    	protected boolean onOk()
    	{
    		boolean valid = true;

    		// Verify all serial port params
    		try
    		{
    			// The parsed value is not kept; only whether parsing throws matters here.
    			int baudRate = Integer.parseInt(mBaudRate.getText());
    		}
    		catch (NumberFormatException e)
    		{
    			MessageDialog.errorDialog(this, "Baud Rate must be numeric");
    			valid = false;
    		}

    		return valid;
    	}
    }


    /**
     * An unrecognised string gives DATABITS_8, the same as "8"; s must be non-null because equals
     * is called on it.
     */
    public static int convertDataBits(String s)
    {
	int dataBits = SerialPort.DATABITS_8;

	if (s.equals(DATA_BITS_8))
	    dataBits = SerialPort.DATABITS_8;
	else if (s.equals(DATA_BITS_7))
	    dataBits = SerialPort.DATABITS_7;
	else if (s.equals(DATA_BITS_6))
	    dataBits = SerialPort.DATABITS_6;
	else if (s.equals(DATA_BITS_5))
	    dataBits = SerialPort.DATABITS_5;

	return dataBits;
    }

    /**
     * An unrecognised string gives STOPBITS_1, the same as "1".
     */
    public static int convertStopBits(String s)
    {
	int stopBits = SerialPort.STOPBITS_1;

	if (s.equals(STOP_BITS_1))
	    stopBits = SerialPort.STOPBITS_1;
	else if (s.equals(STOP_BITS_1_5))
	    stopBits = SerialPort.STOPBITS_1_5;
	else if (s.equals(STOP_BITS_2))
	    stopBits = SerialPort.STOPBITS_2;

	return stopBits;
    }

    /**
     * An unrecognised string gives PARITY_NONE.
     */
    public static int convertParity(String s)
    {
	int parity = SerialPort.PARITY_NONE;

	if (s.equals(PARITY_NONE))
	    parity = SerialPort.PARITY_NONE;
	else if (s.equals(PARITY_ODD))
	    parity = SerialPort.PARITY_ODD;
	else if (s.equals(PARITY_EVEN))
	    parity = SerialPort.PARITY_EVEN;
	else if (s.equals(PARITY_MARK))
	    parity = SerialPort.PARITY_MARK;
	else if (s.equals(PARITY_SPACE))
	    parity = SerialPort.PARITY_SPACE;

	return parity;
    }

    /**
     * An unrecognised string gives hardware flow control, not "None". The IN and OUT flags are
     * combined with bitwise OR because SerialPort flow control is a bit mask with separate bits
     * for each direction.
     */
    public static int convertFlowControl(String s)
    {
	int flowControl =
	    (SerialPort.FLOWCONTROL_RTSCTS_IN|SerialPort.FLOWCONTROL_RTSCTS_OUT);

	if (s.equals(FLOW_CONTROL_NONE))
	    flowControl = SerialPort.FLOWCONTROL_NONE;
	else if (s.equals(FLOW_CONTROL_HW))
	    flowControl =(SerialPort.FLOWCONTROL_RTSCTS_IN
						  |SerialPort.FLOWCONTROL_RTSCTS_OUT);
	else if (s.equals(FLOW_CONTROL_SW))
	    flowControl = (SerialPort.FLOWCONTROL_XONXOFF_IN
						   |SerialPort.FLOWCONTROL_XONXOFF_OUT);

	return flowControl;
    }

    /**
     * Returns null for any other code; d must be non-null because intValue is called on it.
     */
    public static String convertDataBits(Integer d)
    {
	String dataBits = null;
	switch (d.intValue())
	{
	case SerialPort.DATABITS_8:
	    dataBits = DATA_BITS_8;
	    break;
	case SerialPort.DATABITS_7:
	    dataBits = DATA_BITS_7;
	    break;
	case SerialPort.DATABITS_6:
	    dataBits = DATA_BITS_6;
	    break;
	case SerialPort.DATABITS_5:
	    dataBits = DATA_BITS_5;
	    break;
	default:
	    break;
	}

	return dataBits;
    }

    /**
     * Returns null for any code other than the three SerialPort stop-bit constants.
     */
    public static String convertStopBits(Integer d)
    {
	String stopBits = null;
	switch (d.intValue())
	{
	case SerialPort.STOPBITS_1:
	    stopBits = STOP_BITS_1;
	    break;
	case SerialPort.STOPBITS_2:
	    stopBits = STOP_BITS_2;
	    break;
	case SerialPort.STOPBITS_1_5:
	    stopBits = STOP_BITS_1_5;
	    break;
	default:
	    break;
	}

	return stopBits;
    }

    /**
     * Returns null for any code other than the five SerialPort parity constants.
     */
    public static String convertParity(Integer d)
    {
	String parity = null;
	switch (d.intValue())
	{
	case SerialPort.PARITY_NONE:
	    parity = PARITY_NONE;
	    break;
	case SerialPort.PARITY_ODD:
	    parity = PARITY_ODD;
	    break;
	case SerialPort.PARITY_EVEN:
	    parity = PARITY_EVEN;
	    break;
	case SerialPort.PARITY_MARK:
	    parity = PARITY_MARK;
	    break;
	case SerialPort.PARITY_SPACE:
	    parity = PARITY_SPACE;
	    break;
	default:
	    break;
	}

	return parity;
    }

    /**
     * Only the exact combined IN|OUT masks match, so a single flag such as RTSCTS_IN alone returns
     * null.
     */
    public static String convertFlowControl(Integer d)
    {
	String flowControl = null;
	switch (d.intValue())
	{
	case SerialPort.FLOWCONTROL_NONE:
	    flowControl = FLOW_CONTROL_NONE;
	    break;
	case (SerialPort.FLOWCONTROL_RTSCTS_IN|SerialPort.FLOWCONTROL_RTSCTS_OUT):
	    flowControl = FLOW_CONTROL_HW;
	    break;
	case (SerialPort.FLOWCONTROL_XONXOFF_IN|SerialPort.FLOWCONTROL_XONXOFF_OUT):
	    flowControl = FLOW_CONTROL_SW;
	    break;
	default:
	    break;
	}

	return flowControl;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and each
     * of these returns defaultVal after the stack trace is printed; for example, "96OO" gives the
     * default.
     */
    private int convertStringToInt(String s, int defaultVal)
    {
	int result = defaultVal;
	try
	{
	    result = Integer.parseInt(s);
	}
	catch (NumberFormatException e)
	{
	    e.printStackTrace();
	}
	return result;
    }

    /**
     * createMainPanel reads these key names and getConnectionParams copies them; each call returns
     * a new map.
     */
    public static HashMap createSerialPortParams(int baudRate, int dataBits,
						 int stopBits, int parity, int flowControl)
    {
		HashMap serialPortParams = new HashMap();
		serialPortParams.put("SerialBaudRate",
							 new Integer(baudRate));
		serialPortParams.put("SerialDataBits",
					     new Integer(dataBits));
		serialPortParams.put("SerialStopBits",
					     new Integer(stopBits));
		serialPortParams.put("SerialParity",
						     new Integer(parity));
		serialPortParams.put("SerialFlowControl",
							 new Integer(flowControl));
		return serialPortParams;
    }

	/**
	 * Each call first hides the three row-2 components and re-enables Lite Mode, and then the
	 * branch for the event's source decides what to show. JComboBox reports a selection change as
	 * DESELECTED for the old item followed by SELECTED for the new one, and this method does not
	 * check the state, so both run and the later call, for the new item, sets the final state.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object item = e.getItem();
		mSerialPortPanel.setVisible(false);
		mCORBANameField.setVisible(false);
		mNameAndPortPanel.setVisible(false);
		mLiteModeCheckBox.setEnabled(true);

		if (e.getSource() == mConnectionCatCombo) 
		{
			Vector connectionType = null;
			
			String s = (String) item;
			if (s.equals(CONNECTION_CAT_IP)) 
			{
				connectionType = new Vector(CONNECTION_TYPES_IP);
				if (mDisableCORBA)
				{
					connectionType.remove(CONNECTION_XML_CORBA_NONSSL);
					connectionType.remove(CONNECTION_XML_CORBA_SSL);
				}
				// The script button is hidden for IP and Console/Aux and shown for Scripted; the
				// description row follows the same rule unless the flag keeps it always visible.
				mScriptButton.setVisible(false);
				if (!mShowDescriptionAlways)
					showDescriptionFields(false);
			} 
			else if (s.equals(CONNECTION_CAT_CONSOLEAUX)) 
			{
				connectionType = CONNECTION_TYPES_CONSOLEAUX;
				mScriptButton.setVisible(false);
				if (!mShowDescriptionAlways)
					showDescriptionFields(false);
			}
			else if (s.equals(CONNECTION_CAT_SCRIPTED)) 
			{
				connectionType = CONNECTION_TYPES_SCRIPTED;
				mScriptButton.setVisible(true);
				if (!mShowDescriptionAlways)
					showDescriptionFields(true);
			}
			// Emptying the combo and adding the first item to it makes that item selected, and
			// that selection comes back into this method through the type branch, which shows the
			// row-2 component for the new first type.
			mConnectionTypeCombo.removeAllItems();
			for (Iterator i = connectionType.iterator(); i.hasNext(); ) 
			{
				mConnectionTypeCombo.addItem(i.next());
			}
			// Removing and then adding the listener leaves this panel registered on the type combo
			// a single time.
			mConnectionTypeCombo.removeItemListener(this);
			mConnectionTypeCombo.addItemListener(this);
		} 
		else if (e.getSource() == mConnectionTypeCombo) {
			// Lite mode is not available for XML connection methods
			if (isXMLConnectionMethod((String)item))
			{
				mLiteModeCheckBox.setSelected(false);
				mLiteModeCheckBox.setEnabled(false);
			}
            // The CORBA types show the CORBA name field and Serial Port shows the port combo with
            // its button. Every other type, including the terminal server and TTY types, shows the
            // name and port panel, and each case also resets the label text and colour.
            if (item.equals(CONNECTION_XML_CORBA_NONSSL) ||
				item.equals(CONNECTION_XML_CORBA_SSL))
			{
				mNodeNameLabel.setText("Node Name");
				mNodeNameLabel.setForeground(Color.white);
				mCORBANameField.setVisible(true);
			}
			else if (item.equals(CONNECTION_SERIAL_PORT))
			{
				mNodeNameLabel.setText("Serial Port");
				mNodeNameLabel.setForeground(Color.white);
				mSerialPortPanel.setVisible(true);
			}
			else 
			{
				mNodeNameLabel.setText("Node Name/Port");
				mNodeNameLabel.setForeground(Color.white);
				mNameAndPortPanel.setVisible(true);
			}
		}
	}

	/**
	 * The label and the field are always shown or hidden together.
	 */
	private void showDescriptionFields(boolean show)
	{
		mDescLabel.setVisible(show);
		mDescField.setVisible(show);
	}

	/**
	 * Resets the text fields and both checkboxes only; the combo selections, mSerialPortParams and
	 * mScriptParams keep their values. Clearing the name field also mirrors an empty string into
	 * the CORBA field.
	 */
	public void clear() 
	{
		mShowAdminCheckBox.setSelected(false);
		mLiteModeCheckBox.setSelected(false);
		mCORBANameField.setText("");
		mNodeNameField.setText("");
		mNodePortField.setText("");
		mDescField.setText("");
	}

}
