package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.GridBagPanel;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.UFrame;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import javax.comm.CommDriver;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * This class defines a login dialog for CWI.
 *
 */
public class LoginDialog extends JDialog implements  KeyListener, ActionListener, 
                   TreeSelectionListener, ItemListener
{
    /**
     * Image to use for background
     */              
    private static final URL    VIGNETTE_URL    = LoginDialog.class.getResource ("/images/login_vignette.png");
    private static final ImageIcon  VIGNETTE        = new ImageIcon (VIGNETTE_URL);
    
    /**
     * Default width/height for the dialog
     */                           
    private static final int    DIALOG_WIDTH    = 510;
    private static final int    DIALOG_HEIGHT   = 340;
    
    /**
     * Used as the JTextField column count, so it sizes the fields on screen. It does not limit how
     * many characters may be typed.
     */
    private static final int    MAX_FIELD_LENGTH = 16;
    
    // amount to place the hidden owner frame off screen
    private static final int    HIDDEN_FRAME_OFFSCREEN_OFFSET = 5000;
    
    // labels
    private static final String ACTION_LABEL_NO_SELECTIONS = "LOGIN TO DEVICE SPECIFIED BELOW";
    /**
     * valueChanged switches between the two labels. This one shows only when the tree selection
     * holds something other than just the root.
     */
    private static final String ACTION_LABEL_SELECTIONS    = "LOGIN TO SELECTED DEVICES/GROUPS";
    private static final String DIALOG_TITLE               = "Login";
    
    // flag to indicate if user logged in or not.
    private boolean             isLogin = false;
    
    private JPasswordField      mPasswordField = null;
    private JPasswordField      mEnablePasswordField = null;
    private JTextField          mUserNameField = null;
    private JPanel              mScriptedCredsPanel = null;
    private JPasswordField      mScriptedPasswordField = null;
    private JTextField          mScriptedUserNameField = null;
    private JButton             mLoginButton = null;    
    private JButton             mClearButton = null;
    private JLabel              mActionLabel = null;
    /**
     * Passed to LoginTree as is and to ConnectionPanel negated. Nothing in this class changes it
     * after initialization.
     */
    private boolean             mSupportedJRE = true;
    private LoginTree           mLoginTree = null;
    /**
     * Single-device form. It is visible only in single mode, and its parameters are used whenever
     * the tree reports no selection.
     */
    private ConnectionPanel     mConnPanel;
    /**
     * Recomputed in the constructor. It is true only when a frame owner was passed in, and it
     * gates moving, showing, hiding and disposing of that owner.
     */
    private boolean             mHasHiddenOwnerFrame = true;
    
    /**
     * Default constructor.
     */
    public LoginDialog()
    {
        // With a null owner, mHasHiddenOwnerFrame becomes false, so no owner frame is touched
        // later.
        this( null );
    }
    
    /**
     * Constructor.
     */
    public LoginDialog( JFrame frame )
    {
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
        // The caller can then read isLogin().
        super( frame, DIALOG_TITLE, true );
        
        // do not allow resizing of the dialog
        setResizable( false );

        mHasHiddenOwnerFrame = frame != null;
        
        // Must run before loadLoginInformation, which reads mLoginTree and mUserNameField; both
        // are created inside createLoginPanel.
        initialize();
        
        loadLoginInformation();
        
        // Runs after layout, so the owner is configured only once the dialog's contents exist.
        initializeHiddenFrame();

        toFront();
        requestFocus();
    }

    /**
     * Loads the stored user name into the user name field.
     */
    private void loadLoginInformation()
    {
        // The root node's user object holds whatever updateStoredUserName last saved. If it is
        // null, or it has no connection parameters or user name, the field stays empty.
        LoginUserData data = (LoginUserData) ((LoginTreeNode)mLoginTree.getTree().getModel().getRoot()).getUserObject();
        if( data != null )
        {
            IConnectionParams2 connParams  = data.getConnectionParams();
            if( connParams != null )
            {
                if( connParams.getUserName() != null )
                {
                    mUserNameField.setText( connParams.getUserName() );
                }
            }
        }
    }
    
    /**
     * Performs common initialization tasks.
     */
    private void initialize()
    {
        // Serial-driver properties are set before any components are built.
        loadSerialDrivers();
        setLayout( null );
        
        Dimension size = new Dimension( VIGNETTE.getIconWidth(), VIGNETTE.getIconHeight() + 30  );
        
        setPreferredSize( size );
        setMinimumSize( size );
        setMaximumSize( size );
        setSize( size );

        getLayeredPane().add( new BackgroundPanel(), JLayeredPane.DEFAULT_LAYER );
        getLayeredPane().add( new CopyrightLabel(),  JLayeredPane.PALETTE_LAYER );
        getLayeredPane().add( createLoginPanel(),    JLayeredPane.MODAL_LAYER );
        
        // The splash window is closed only after the login components have been created.
        SplashWindow.instance().dispose();
        
        pack();
    }
    
    /**
     * Loads the neccessary serial drivers for the platform 
     */
    private void loadSerialDrivers()
    {
        Properties props = System.getProperties();
        // Upper-casing makes the checks case-insensitive; for example "Mac OS X" matches MAC.
        // Operating system names matching none of the three checks get no driver property at all.
        String osName = System.getProperty( "os.name" ).toUpperCase();
        if( osName.indexOf( "MAC" ) >= 0 ||
            osName.indexOf( "LINUX" ) >= 0 )
        {
            // On the Mac and Linux OS we use the RXTX Driver.
            try
            {
                // The driver class name goes into the system properties, and the driver is also
                // instantiated and initialized directly.
                props.put( "javax.comm.Driver", "gnu.io.RXTXCommDriver" );
                System.setProperties( props );
                
                // Instantiate the Comm Driver
                CommDriver driver = (CommDriver) Class.forName( "gnu.io.RXTXCommDriver" ).newInstance();
                // Any failure from class loading, instantiation or initialize() ends in the catch
                // below, where it is only printed. Dialog construction continues either way.
                driver.initialize();
            }
            catch( Exception ex )
            {
                System.out.println( "ACT: Error while loading the serail port drivers: " + ex );
                ex.printStackTrace();
            }
        }
        else if( osName.indexOf( "WIN" ) >= 0 )
        {
            // for windows we use the Sun drivers
            props.put( "javax.comm.Driver", "com.sun.comm.Win32Driver" );
            // On Windows only the property is set; no driver instance is created here.
            System.setProperties( props );
        }
    }
    
    /** 
     * Returns the login dialog panel
     *
     * @return the login dialog panel
     */
    private Component createLoginPanel()
    {
        // Grid plan: the tree sits in column 0 spanning 6 rows, labels in column 1 and fields in
        // columns 2-3. row advances once per form line.
        int row = 0;
        GridBagPanel panel = new GridBagPanel();

        try
        {
            LoginTreeModel model = new LoginTreeModel();
            // If building the tree model or tree throws, an error dialog is shown and mLoginTree
            // stays unassigned.
            mLoginTree = new LoginTree( model, mSupportedJRE, this );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            MessageDialog.errorDialog( this, "Error initializing login tree : " + ex.getMessage() );
        }

        mConnPanel = new ConnectionPanel( ( mSupportedJRE == false ), this, this, false );

        // user name
        mUserNameField = new JTextField( MAX_FIELD_LENGTH );
        mUserNameField.setText( "" );
        // Each field registers this dialog as its key listener, so Enter in any field triggers
        // login through keyPressed.
        mUserNameField.addKeyListener( this );

        // password 
        mPasswordField = new JPasswordField( MAX_FIELD_LENGTH );
        mPasswordField.addKeyListener( this );
        mPasswordField.setRequestFocusEnabled( true );
        mPasswordField.requestFocus();
        
        // enable password
        mEnablePasswordField = new JPasswordField( MAX_FIELD_LENGTH );
        mEnablePasswordField.addKeyListener( this );
        mEnablePasswordField.setRequestFocusEnabled( true );
        
        // panel to hold Scripted credentials
        mScriptedCredsPanel = new JPanel( new BorderLayout() );
        // Two-row grid inside the scripted panel: labels in column 0 and fields in column 1.
        GridBagPanel scriptedPanel = new GridBagPanel();
        
        // Scripted user name
        mScriptedUserNameField = new JTextField( MAX_FIELD_LENGTH );
        mScriptedUserNameField.setText( "" );
        mScriptedUserNameField.addKeyListener( this );
        
        // Scripted password
        mScriptedPasswordField = new JPasswordField( MAX_FIELD_LENGTH );
        mScriptedPasswordField.addKeyListener( this );
        mScriptedPasswordField.setRequestFocusEnabled( true );
        
        JLabel label = new JLabel( "Scripted User Name" );
        label.setForeground( Color.white );
        label.setPreferredSize( ConnectionPanel.LABEL_SIZE );
        label.setMinimumSize( ConnectionPanel.LABEL_SIZE );
        label.setMaximumSize( ConnectionPanel.LABEL_SIZE );
        // Insets and anchors on GridBagPanel persist between add calls. Each add below therefore
        // sets fill and anchor first.
        scriptedPanel.inset( 4, 2 );
        scriptedPanel.fillNone();
        scriptedPanel.anchorWest();
        scriptedPanel.add( label, 0, 0, 1, 1 );
        scriptedPanel.anchorEast();
        scriptedPanel.fillHorizontal();
        scriptedPanel.add( mScriptedUserNameField, 1, 0, 1, 1 );
        
        label = new JLabel( "Scripted Password" );
        label.setForeground( Color.white );
        label.setPreferredSize( ConnectionPanel.LABEL_SIZE );
        label.setMinimumSize( ConnectionPanel.LABEL_SIZE );
        label.setMaximumSize( ConnectionPanel.LABEL_SIZE );
        scriptedPanel.fillNone();
        scriptedPanel.anchorWest();
        scriptedPanel.add( label, 0, 1, 1, 1 );
        scriptedPanel.anchorEast();
        scriptedPanel.fillHorizontal();
        scriptedPanel.add( mScriptedPasswordField, 1, 1, 1, 1 );

        mScriptedCredsPanel.add( scriptedPanel, BorderLayout.CENTER );
        // Starts hidden. Only valueChanged and itemStateChanged change its visibility later.
        mScriptedCredsPanel.setVisible( false );
        // Both scripted panels are non-opaque so the vignette painted underneath shows through.
        scriptedPanel.setOpaque( false );
        mScriptedCredsPanel.setOpaque( false );

        // buttons
        mLoginButton  = new JButton( " Login " );
        mLoginButton.addActionListener( this );
        // With focus on the Login button, Enter also logs in. The Clear button has no key
        // listener, so Enter on it does nothing.
        mLoginButton.addKeyListener( this );
        
        mClearButton  = new JButton( " Clear " );
        mClearButton.addActionListener( this );

        // Add items to the Panel
        panel.inset( 4, 2 );
        panel.fillBoth();
        panel.anchor( GridBagConstraints.NORTHWEST );
        // The tree fills both directions and spans rows 0-5 on the left.
        panel.add( mLoginTree, 0, row, 1, 6 );
        
        panel.anchorCenter();
        panel.fillNone();
        mActionLabel = new JLabel( ACTION_LABEL_NO_SELECTIONS );
        Font f = new Font( "Arial", Font.BOLD, 10 );
        mActionLabel.setFont( f );
        mActionLabel.setForeground( Color.white );
        // The action label spans columns 1-2 on row 0, above the credential rows.
        panel.add( mActionLabel, 1, row, 2, 1 );
        row++;

        panel.anchorWest();
        JLabel userNameLabel = new JLabel( "User Name" );
        userNameLabel.setForeground( Color.white );
        userNameLabel.setPreferredSize( ConnectionPanel.LABEL_SIZE );
        userNameLabel.setMinimumSize( ConnectionPanel.LABEL_SIZE );
        userNameLabel.setMaximumSize( ConnectionPanel.LABEL_SIZE );
        panel.fillNone();
        panel.add( userNameLabel, 1, row );
        panel.anchorEast();
        panel.fillHorizontal();
        panel.add( mUserNameField,  2, row, 2, 1 );
        row++;
        
        panel.anchorWest();
        panel.fillNone();
        JLabel passwordLabel = new JLabel( "Password" );
        passwordLabel.setForeground( Color.white );
        passwordLabel.setPreferredSize( ConnectionPanel.LABEL_SIZE );
        passwordLabel.setMinimumSize( ConnectionPanel.LABEL_SIZE );
        passwordLabel.setMaximumSize( ConnectionPanel.LABEL_SIZE );
        panel.add( passwordLabel, 1, row );
        panel.anchorEast();
        panel.fillHorizontal();
        panel.add( mPasswordField, 2, row, 2, 1 );
        row++;
        
        // This second increment skips a row. With the rows above, the scripted panel lands on row
        // 4, the connection panel on row 5 and the buttons on row 6.
        row++;

        // Insets are zero only for this nested panel and go back to (4,2) right after the add. The
        // rows around it keep the same spacing as the fields.
        panel.inset( 0, 0 );
        panel.anchor( GridBagConstraints.NORTHWEST );
        panel.fillHorizontal();
        panel.add( mScriptedCredsPanel, 1, row, 3, 1 );
        panel.inset( 4, 2 );
        row++;
        
        panel.inset( 0, 0 );
        panel.anchor( GridBagConstraints.NORTHWEST );
        panel.fillHorizontal();
        panel.add( mConnPanel, 1, row, 3, 1 );
        panel.inset( 4, 2 );
        row++;

        // buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.X_AXIS ) );
        buttonPanel.setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

        mLoginButton.setAlignmentY( JComponent.TOP_ALIGNMENT );
        buttonPanel.add( Box.createHorizontalGlue() );
        buttonPanel.add( mLoginButton );
        buttonPanel.add( Box.createRigidArea( new Dimension( 5, 0 ) ) );

        mClearButton.setAlignmentY( JComponent.TOP_ALIGNMENT );
        buttonPanel.add( mClearButton );

        buttonPanel.setOpaque( false );
        
        panel.anchor( GridBagConstraints.SOUTHEAST );
        
        panel.fillHorizontal();
        // The button strip sits in column 2 of the last row, anchored to the southeast. Horizontal
        // glue inside the strip pushes both buttons to the right.
        panel.add( buttonPanel, 2, row );
        
        // set focus on the user name field
        mUserNameField.requestFocus();
        // The layered pane has no layout manager, so the form needs a fixed rectangle: 450x265 at
        // (180,80) over the background.
        panel.setBounds( 180, 80, 450, 265 );
        panel.setOpaque( false );

        return panel;
    }
    
    /**
     * Return user name.
     *
     * @return user name
     */
    public String getUserName()
    {
        // The user name is trimmed; the password getters are not, so leading and trailing spaces
        // in passwords count.
        return mUserNameField.getText().trim();
    }
    
    /**
     * Return scripted password.
     *
     * @return scripted password
     */
    public String getScriptedPassword()
    {
        // A String is built from the char array, so the result is never null; an empty field gives
        // "".
        return new String( mScriptedPasswordField.getPassword() );
    }
    
    /**
     * Return scripted user name.
     *
     * @return scripted user name
     */
    public String getScriptedUserName()
    {
        return mScriptedUserNameField.getText().trim();
    }
    
    /**
     * Return password.
     *
     * @return password
     */
    public String getPassword()
    {
        return new String( mPasswordField.getPassword() );
    }
    
    /**
     * Return enable password.
     *
     * @return password
     */
    public String getEnablePassword()
    {
        return new String( mEnablePasswordField.getPassword() );
    }
    
    /**
     * Clear all fields
     */
    public void clear()
    {
        // Only the input fields and the connection panel are reset. The tree selection and the
        // user name stored in the tree root stay as they are.
        mUserNameField.setText( "" );
        mPasswordField.setText( "" );
        mEnablePasswordField.setText( "" );
        mScriptedUserNameField.setText( "" );
        mScriptedPasswordField.setText( "" );
        mConnPanel.clear();
    }
    
    /**
     * Returns if the user logged in. If the user logged in then it is assumed that we ca
     * proceed with the application start-up.
     *
     * @return true if the user logged in
     */
    public boolean isLogin()
    {
        // isLogin is set true only by a successful Login action. Both setVisible(true) and show()
        // reset it to false.
        return isLogin;
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////
    // implements the ActionListener interface
    ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     @see JDialog
     */
    public void setVisible( boolean visible )
    {
        // Resetting on show means a success from an earlier showing cannot carry over. Hiding
        // leaves the flag alone so the caller can read it after the modal call returns.
        if( visible )
        {
            isLogin = false;
        }
        
        super.setVisible( visible );
    }
    
    /**
     @see ActionListener
     */
    public void actionPerformed( ActionEvent e )
    {
        // Key and action events can still reach these listeners while the dialog is hidden; this
        // guard ignores them.
        if( !isVisible() )
        {
            // bail so we don't do actions when the dialog is not visible.
            return;
        }
        
        Object source = e.getSource();
        
        if( source == mLoginButton )
        {
            // The typed user name is saved before validation, so even a rejected attempt persists
            // it.
            updateStoredUserName();

            // An empty buffer means valid. isLogin is set before the dialog is hidden, so it is
            // already true when the blocked setVisible(true) call returns to the caller.
            StringBuffer error = validateConnectionParams( getConnectionParams() );
            if( error.length() == 0 )
            {
                isLogin = true;
                // hide the owner of this dialog (the hidden ACT UFrame)
                if( mHasHiddenOwnerFrame )
                {
                    // In the hidden-owner setup, the owner frame is hidden first and then the
                    // dialog itself.
                    JFrame owner = (JFrame) getOwner();
                    owner.setVisible( false );
                }
                // hide the login dialog
                setVisible( false );
            }
            else
            {
                // All accumulated validation messages appear together in one error dialog.
                MessageDialog.errorDialog( this, error );
            }
        }
        else if( source == mClearButton  )
        {
            clear();
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////
    // implements the KeyListener interface
    ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     @see KeyListener
     */
    public void keyPressed( KeyEvent e )
    {
        if( !isVisible() )
        {
            // bail so we don't do actions when the dialog is not visible.
            return;
        }

        // Enter is turned into an ActionEvent whose source is mLoginButton, so it follows exactly
        // the same path as a click, including the visibility guard.
        if( e.getKeyCode() == KeyEvent.VK_ENTER )
        {
            // If the Login button is disabled, Enter does nothing either.
            if( mLoginButton.isEnabled() )
            {
                this.actionPerformed( new ActionEvent( mLoginButton, 0, "Enter" ) );
            }
        }
    }
    
    /**
     @see KeyListener
     */
    public void keyTyped( KeyEvent e )
    {}
    
    /**
     @see KeyListener
     */
    public void keyReleased( KeyEvent e )
    {}
    
    /**
     * updates the LoginTreeNode with the new user name.
     */
    private void updateStoredUserName()
    {
        // The root keeps only the user name, taken untrimmed from the field. Every other field is
        // unknown or null, and the whole tree model is then written out with writeToXML.
        LoginTreeModel model = (LoginTreeModel) mLoginTree.getTree().getModel();
        LoginTreeNode root = (LoginTreeNode) model.getRoot();
        
        NEConnectionParams connParams = createConnectionParams( IConnectionParams.CONNECTION_TYPE_UNKNOWN, IConnectionParams2.CONNECTION_CATEGORY_UNKNOWN, null, mUserNameField.getText(),
                                                                null, null, null, null, false, false, null, null );
        LoginUserData data = new LoginUserData( connParams, null );
        root.setUserObject( data );
        model.writeToXML();
    }
    
    /**
     * Display this dialog at the center of the screen.
     */
    private void displayAtCenter()
    {
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        
        // Centering uses the vignette size, not the dialog size. For example, a 1920x1080 screen
        // and a 600x400 icon give (660,340).
        this.setLocation( ( screenSize.width - VIGNETTE.getIconWidth() ) / 2,
                          ( screenSize.height - VIGNETTE.getIconHeight() ) / 2
        );
    }
    
    /**
     * Display the dialog.
     */
    public void show()
    {
        // Like setVisible(true), this clears isLogin. It also centers the dialog before showing
        // it.
        isLogin = false;
        displayAtCenter();
        super.show();
    }
    
    /**
     * Returns the connection data
     *
     * @return the connection data
     */
    public NEConnectionParams[] getConnectionParams()
    {
        NEConnectionParams[] treeConnParams;
        
        int connType = 16;
        String userName = null;
        String password = getPassword();
        String enablePassword = getEnablePassword();
        String scriptedUserName = getScriptedUserName();
        String scriptedPassword = getScriptedPassword();
        HashMap props = null;

        // get the tree connection values
        treeConnParams = mLoginTree.getConnectionParams();
        if( treeConnParams == null )
        {
            NEConnectionParams connParams = mConnPanel.getConnectionParams();
            String orgNwElementName = connParams.getNetworkElementName();
            // Scripted entries get the description appended, for example "/dev/cli" with
            // description "n1" becomes "/dev/cli(n1)". Two scripted entries on the same port with
            // different descriptions then pass the duplicate check in validateConnectionParams.
            if( FrameworkUtils.isScriptedConnection( connParams ) )
            {
                // use the description as well for the name to permit the same name.
                // (that is a port and a node can both be called /dev/cli, but must be separate
                //  connections)
                connParams.setNetworkElementName( orgNwElementName + "(" + connParams.getDescription() + ")" );
            }
            treeConnParams = new NEConnectionParams[]{ connParams };
        }

        // return array
        NEConnectionParams[] connParams = new NEConnectionParams[ treeConnParams.length ];
        // Each entry is rebuilt. A user name stored on the tree entry wins, otherwise the typed
        // one is used. The password, enable password and scripted credentials typed in the dialog
        // go into every entry.
        for( int i=0; i<treeConnParams.length; i++ )
        {
            userName = treeConnParams[i].getUserName();
            if( userName == null )
            {
                userName = getUserName();
            }
            
            props = treeConnParams[i].getProperties();
            if( enablePassword != null )
            {
                if( props == null )
                {
                    props = new HashMap();
                }
                
                // The enable password travels in the properties map under the "EnablePassword"
                // key, not as a constructor argument.
                props.put( "EnablePassword", enablePassword );
            }
    
            connParams[i] = createConnectionParams( 
                                    treeConnParams[i].getConnectionType(), 
                                    treeConnParams[i].getConnectionCategory(),
                                    treeConnParams[i].getNetworkElementName(),
                                    userName,
                                    password,
                                    scriptedUserName,
                                    scriptedPassword,
                                    props,
                                    treeConnParams[i].isLite(),
                                    treeConnParams[i].isShowAdmin(),
                                    treeConnParams[i].getDeviceTreeNode(),
                                    treeConnParams[i].getDescription() );
        }
        
        return connParams;
    }

    /**
     * Returns an NEConnectionParams object.
     *
     * @param connectionType connection type
     * @param connectionCategory connection category
     * @param networkElementName network element name
     * @param username  user name
     * @param password password
     * @param scriptedUserName scripted user name
     * @param scriptedPassword scripted password
     * @param properties  properties map
     * @param isLite boolean indicating if we should only display the main or live data tabs.
     * @param isShowAdmin show admin flag
     * @param deviceTreeNode device tree node
     * @param description device description
     */
    public static NEConnectionParams createConnectionParams( int connectionType,
                                                             int connectionCategory,
                                                             String networkElementName,
                                                             String username,  
                                                             String password,
                                                             String scriptedUserName, 
                                                             String scriptedPassword, 
                                                             HashMap properties,
                                                             boolean isLite,
                                                             boolean isShowAdmin,
                                                             IInfoTreeNode deviceTreeNode,
                                                             String description )
    {
        // Passes every argument straight through to the NEConnectionParams constructor in the same
        // order.
        return new NEConnectionParams( connectionType, 
                connectionCategory,
                networkElementName,
                username, 
                password,
                scriptedUserName, 
                scriptedPassword, 
                properties,
                isLite,
                isShowAdmin,
                deviceTreeNode,
                description );
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////
    // implements the TreeSelectionListener interface
    ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Called when an item is selected/deselected.
     *
     @see TreeSelectionListener
     */
    public void valueChanged( TreeSelectionEvent e )
    {
        ITreeNode[] nodes;
        String label;
        boolean showSingle;
        
        // Single mode is chosen for a null selection, an empty selection, or a selection made only
        // of the node whose type is "Root".
        nodes = mLoginTree.getSelectedNodes();
        if( nodes != null )
        {
            if( nodes.length == 0 )
            {
                // no nodes selected
                showSingle = true;
                label = ACTION_LABEL_NO_SELECTIONS;
            }
            else
            {
                showSingle = false;
                label = ACTION_LABEL_SELECTIONS;

                if( nodes.length == 1 && nodes[0].getNodeType().equals( "Root" ) )
                {
                    // only the root is selected. Should act as no selections.
                    showSingle = true;
                    label = ACTION_LABEL_NO_SELECTIONS;
                }
            } 
        }
        else
        {
            showSingle = true;
            label = ACTION_LABEL_NO_SELECTIONS;
        }
        
        mActionLabel.setText( label );
        // The connection panel is shown only in single mode. In multi-selection mode the devices
        // come from the tree instead.
        mConnPanel.setVisible( showSingle );
        
        IConnectionParams2[] params = null;
        if( showSingle )
        {
            // In single mode the scripted check looks at the panel's current entry. Otherwise it
            // checks every selected tree entry.
            params = new IConnectionParams2[]{ mConnPanel.getConnectionParams() };
        }
        else
        {
            params = mLoginTree.getConnectionParams();
        }

        // automatically display the scripted credential panel
        // if the user has selected scripted
        if( containsScriptedParams( params ) )
        {
            mScriptedCredsPanel.setVisible( true );
        }
        else
        {
            mScriptedCredsPanel.setVisible( false );
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////
    // implements the ItemListener interface
    ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     @see ItemListener
     */
    public void itemStateChanged( ItemEvent e )
    {
        // automatically display the scripted credential panel
        // if the user has selected Scripted
        Object item = e.getItem();
        // The event's state is not checked; the panel shows whenever the item of the latest event
        // is the string "Scripted", and hides for anything else.
        if( item instanceof String && ((String)item).equals( "Scripted" ) )
        {
            mScriptedCredsPanel.setVisible( true );
        }
        else
        {
            mScriptedCredsPanel.setVisible( false );
        }
        // The dialog is repacked after the scripted panel's visibility changes.
        pack();
    }

    private boolean containsScriptedParams( IConnectionParams2[] connParams )
    {
        // A null array counts as not scripted. The loop stops at the first scripted entry it
        // finds.
        boolean retVal = false;
        
        if( connParams != null )
        {
            for( int i=0; i<connParams.length; i++ )
            {
                if( FrameworkUtils.isScriptedConnection( connParams[i] ) )
                {
                    retVal = true;
                    break;
                }
            }
        }
        
        return retVal;
    }
    
    /**
     * Disposes the hidden owner frame, if there is one.
     */
    public void disposeLoginDialog()
    {
        // Disposes the owner only when one was passed in. With no owner, this method does nothing.
        if( mHasHiddenOwnerFrame )
        {
            JFrame owner = (JFrame) getOwner();
            owner.dispose();
        }
    }
    
    /**
     * creates and initializes the hidden frame
     */
    private void initializeHiddenFrame() 
    {
        if( mHasHiddenOwnerFrame )
        {
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension screenSize = kit.getScreenSize();
            
            JFrame owner = (JFrame) getOwner();
            // The owner is placed past the screen corner. On a 1920x1080 screen it goes to
            // (6920,6080), so it is visible as a window but never seen on screen.
            owner.setTitle( "ACT" );
            // locate the frame off-screen
            owner.setLocation( screenSize.width + HIDDEN_FRAME_OFFSCREEN_OFFSET, screenSize.height + HIDDEN_FRAME_OFFSCREEN_OFFSET ); 
            // set the icon for the frame.
            try
            {
                URL imgResource = UFrame.class.getResource( UIConstants.APPLICATION_ICON );
                owner.setIconImage( kit.getImage( imgResource ) );
            }
            catch( Exception ex )
            {
                System.out.println( "Unable to load ACT Application icon resource" );
                ex.printStackTrace();
            }
            // set the frame to visible so we can set focus  and create windows.
            owner.setVisible( true );
        }
    }
    
    /**
     * Returns a StringBuffer indicating why the values provided are not valid.
     * A zero length StringBuffer indicates the values are valid.
     *
     * @param connParams the connection parameters to validate.
     *
     * @return a StringBuffer indicating why the values provided are not valid.
     * A zero length StringBuffer indicates the values are valid.
     */
    public static StringBuffer validateConnectionParams( NEConnectionParams[] connParams )
    {
        // Checks append messages instead of returning early, so several problems are reported
        // together.
        StringBuffer retVal = new StringBuffer();
        
        // Only the first entry's name is checked for a host name. A null name, or a null result
        // from getHostnameOnly, counts as no device given.
        if( connParams.length > 0 )
        {
            String orgNwElementName = connParams[0].getNetworkElementName();
            if( orgNwElementName == null || FrameworkUtils.getHostnameOnly( orgNwElementName ) == null )
            {
                retVal.append( "Please specify at least one device.\n" );
            }
        }
        
        boolean foundDuplicates = false;
        String orgNwElementName = null;
        String otherNwElementName = null;
        // Pairwise comparison of network element names. It stops at the first duplicate pair, so
        // [a, b, a] reports 'a' once and no other duplicate is searched for.
        for( int i=0; i<connParams.length; i++ )
        {
            orgNwElementName = connParams[i].getNetworkElementName();
            for( int k=i+1; k<connParams.length; k++ )
            {
                otherNwElementName = connParams[k].getNetworkElementName();
                if( orgNwElementName.equals( otherNwElementName ) )
                {
                    retVal.append( "Multiple connections to same NE not allowed.\n" );
                    retVal.append( "Your selection contains the NE '"+orgNwElementName+"' more than once.\n" );
                    foundDuplicates = true;
                    break;
                }
            }
            if( foundDuplicates )
            {
                break;
            }
        }
        
        for( int i=0; i<connParams.length; i++ )
        {
            NEConnectionParams param = connParams[i];
            String desc = param.getDescription();
            // Each entry with a bad description appends this message again. Two offending entries
            // therefore produce the line twice.
            if( desc.indexOf( "(") != -1 ||
                desc.indexOf( ")") != -1 ||
                desc.indexOf( ":") != -1 )
            {
                retVal.append( "Description cannot contain any of the following characters: '(', ')', ':'.\n" );
            }
            
            if( FrameworkUtils.isScriptedConnection( param ) )
            {
                // Scripted entries need a non-empty description. getConnectionParams also appends
                // the description to the element name of a scripted entry built from the single
                // panel.
                if( param.getDescription().equals( "" ) )
                {
                    retVal.append( "Device description is required for Scripted login.\n" );
                }
                
                HashMap props = param.getProperties();
                ILoginScriptParams sp = null;
                if( props != null )
                {
                    // The login script is looked up in the properties under the
                    // "ScriptedLoginParams" key and cast to ILoginScriptParams.
                    sp = (ILoginScriptParams) props.get( "ScriptedLoginParams" );
                }

                if( props == null ||
                    sp == null )
                {
                    retVal.append( "No login script steps specified. Click\n" );
                    retVal.append( "on '...' button next to Node Name/Port fields\n" );
                    retVal.append( "to define login script.\n" );
                }
                else if( sp.sendWakeUpOnConnect() && FrameworkUtils.isXMLConnectionType( param ) )
                {
                    retVal.append( "XML connection types are not supported via console/aux.\n" );
                }
            }
        }
        return retVal;
    }
    
    ///////////////////////////////////////////////////////////////////
    // Inner classes
    ///////////////////////////////////////////////////////////////////
    
    /**
     * Paints the background image together with version and build information.
     */
    private class BackgroundPanel extends JPanel
    {
        /**
         * Default constructor.
         */
        public BackgroundPanel()
        {
            // The background covers exactly the vignette. The 30 extra pixels of dialog height lie
            // below it.
            this.setBounds( 0, 0, VIGNETTE.getIconWidth(), VIGNETTE.getIconHeight() );
            this.setOpaque( false );
        }
        
        /**
         * @see JPanel
         */
        public void paintComponent( Graphics g )
        {
            // The image is drawn first at the origin. The version and build lines are then painted
            // over it in white 14pt bold at x=35, y=250 and y=270.
            super.paintComponent(g);
            
            g.drawImage( VIGNETTE.getImage(), 0, 0, null );
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor( Color.white );
            Font f = new Font( "Arial", Font.BOLD, 14 );
            g2.setFont( f );
            g2.drawString( "Version: 1.0", 35, 250 );
            // The build date string comes from the BuildInfo singleton each time the panel
            // repaints.
            g2.drawString( "Build: " + BuildInfo.instance().getBuildDateStr(), 35, 270 );
        }
    }
    
    /**
     * Label showing the copyright notice.
     */
    private class CopyrightLabel extends JLabel
    {
        /**
         * Default constructor.
         */
        public CopyrightLabel()
        {
            this.setText( getCopyrightText() );
            this.setForeground( Color.gray );
            this.setFont( new Font( "Arial", Font.PLAIN, 10 ) );
            // Placed at y=340, at the bottom edge of the dialog.
            this.setBounds( 2, 340, VIGNETTE.getIconWidth(), 50 );
        }
        
        /**
         * Returns the text to display for the copyright notice
         *
         * @return the text to display for the copyright notice
         */
        private String getCopyrightText()
        {
            // The HTML wrapper lets the JLabel render the <BR> tags as line breaks. The first line
            // is the year text from AboutPanel.
            String copyright = "<HTML>";
            copyright += AboutPanel.getCiscoCopyrightYear();
            copyright += "<BR>";
            copyright += "Acme, Acme Networks and Acme Networks logo are registered trademarks ";
            copyright += "of Acme Networks, Inc.<BR>and/or its affiliates in the U.S and certain other countries";
            copyright += "</HTML>";
            return copyright;
        }
    }
}
