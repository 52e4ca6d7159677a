/*
 * Modal dialog that asks for a TFTP file path to add and whether to activate the package
 * afterwards. The constructor builds the dialog, packs it, centers it and shows it, so it returns
 * only after the dialog closes. The caller then reads isOK, getFilePath and activateAfterInstall.
 * The path field is filled from the preferences store, and confirming with Add writes the entered
 * path back, so the next dialog starts with it.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Install Selection Dialog
 */
@SuppressWarnings("serial")
public class InstallSelectionDialog extends JDialog implements ActionListener
{
	private static ElementLogger mLogger = new ElementLogger( "InstallSelectionDialog");

	/**
	 * Section and key in the preferences store where the last path is kept between dialogs.
	 */
	private static final String PROP_IMAGE_INSTALL = "package_install";  // Used to store image properties
	private static final String PROP_FILE_PATH = "file_path";
	private static final String TFTP_PREFIX = "tftp://";

	private static final String TITLE = "Add Package";
	private static final String INSTALL = "Add";
	private static final String CANCEL = "Cancel";

	private JPanel mParent;
	private JButton mInstallButton;
	private JButton mCancelButton;
	private JCheckBox mActivateCB;
	private JTextField mFilePathTF;

	/**
	 * These defaults are what the caller reads after Cancel or closing the window: an empty path,
	 * not confirmed and no activation.
	 */
	private String mFilePath = "";
	private boolean mOK = false;
	private boolean mActivate = false;

	/**
	 * Constructor
	 */	
	public InstallSelectionDialog(JPanel parent)
	{
		super(JOptionPane.getFrameForComponent(parent), TITLE, true);
		addWindowListener( new WindowAdapter()
		{
		    @Override
			public void windowClosing( WindowEvent we )
		    {
		    	// Closing the window disposes without touching mOK, so it counts the same as
		    	// Cancel.
		    	dispose();
		    }
		});
		mParent = parent;

		Container cp = getContentPane();
		cp.setLayout( new BorderLayout() );
		cp.add( getFilePathPanel(), BorderLayout.NORTH );
		cp.add( getButtonPanel(), BorderLayout.SOUTH );

		pack();
		setLocationRelativeTo(mParent);
		// Being modal, setVisible blocks here, and construction finishes only once the dialog is
		// disposed.
		setVisible(true);
	}

	/*
	 * Create the file selection panel.
	 */
	private JPanel getFilePathPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());

		//File Path Panel
		JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pathPanel.add(new JLabel("TFTP File Path: "));
		pathPanel.add(mFilePathTF = new JTextField(50));
		mFilePathTF.setText(getPersistedData());
		// Puts the caret just after the prefix, at 7, so the user types after it; Math.min keeps
		// it in range when the stored text is shorter, e.g. a stored "ab" gives a caret at 2.
		mFilePathTF.setCaretPosition(Math.min(TFTP_PREFIX.length(), mFilePathTF.getText().length()));
		panel.add(pathPanel, BorderLayout.CENTER);

		//Activate After Install checkbox panel
		JPanel actPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mActivateCB = new JCheckBox("Activate package after the Add operation");
		actPanel.add(mActivateCB);
		panel.add(actPanel, BorderLayout.SOUTH);

		return panel;
	}

	/*
	 * Get any persisted data.
	 */
	private String getPersistedData()
	{
		String fpath = TFTP_PREFIX;

		// Any exception from getting or reading the preferences is swallowed, and the field then
		// starts with just the prefix.
		try
		{
			Preferences pref = Preferences.instance();
			fpath = pref.getProperty( PROP_IMAGE_INSTALL, PROP_FILE_PATH, TFTP_PREFIX );
		}
		catch (Exception e)
		{
			//do nothing
		}

		return fpath;
	}

	/*
	 * Create a panel of buttons for this dialog.
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5) );

		mInstallButton = makeActionButton( INSTALL );
		mCancelButton = makeActionButton( CANCEL );

		panel.add( mInstallButton );
		panel.add( mCancelButton );

		return panel;
	}

	/*
	 * Create action buttons
	 */
	private JButton makeActionButton( String name )
	{
		JButton button = new JButton( name );
		button.addActionListener( this );
		return button;
	}

	/*
	 * Handle button action
	 */
	@Override
	public void actionPerformed( ActionEvent ae )
	{
		// Only Add records results; any other source, here only Cancel, falls through to dispose.
		if ( ae.getSource() == mInstallButton )
		{
			mOK = true;
			mActivate = mActivateCB.isSelected();
			mFilePath = mFilePathTF.getText();
			// Saves the text as typed, even when empty or unchanged, so the next dialog shows
			// exactly this value.
			setPersistedData(mFilePath);  //persist the filepath
		}

		dispose();
	}

	/*
	 * Retrieve the file path
	 */
	public String getFilePath()
	{
		return mFilePath;
	}

	/*
	 * Return flag to indicate if the dialog was confirmed.
	 */
	public boolean isOK()
	{
		return mOK;
	}

	/*
	 * Activate the images after they are added.
	 */
	public boolean activateAfterInstall()
	{
		return mActivate;
	}

	/**
	 * Persist the supplied data.
	 * 
	 * @param data The data to persist
	 */
	public static void setPersistedData( String data )
	{

		// instance and setProperty run outside the try, so their exceptions reach the caller; only
		// a failure in store is swallowed.
		Preferences pref = Preferences.instance();
		pref.setProperty(PROP_IMAGE_INSTALL, PROP_FILE_PATH, data);

		try
		{
			pref.store();
		}
		catch( Exception e )
		{
			//do nothing here
		}
	}

}
