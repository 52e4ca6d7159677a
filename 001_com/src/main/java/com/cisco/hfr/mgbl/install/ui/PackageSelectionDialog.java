/*
 * Modal dialog that lists install entries as check boxes and confirms with a button labelled by
 * the caller. The constructor builds, shows and blocks until close, after which the caller reads
 * isOK and getSelectedEntries. When the label is DEACTIVATE, confirming checks the checked
 * entries. If any image name holds "mgbl" or "asr9k-mini", it asks a yes/no question and keeps the
 * dialog open on no.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.IInstallEntry;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.jidesoft.swing.CheckBoxList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

@SuppressWarnings("serial")
public class PackageSelectionDialog extends JDialog implements ActionListener
{
	private static ElementLogger mLogger = new ElementLogger( "PackageSelectionDialog");

	private static final String TITLE = "Select Packages";
	private static final String WARNING = "Warning";
	/**
	 * Shown before deactivating the matched images, with the user's answer deciding whether
	 * confirming goes ahead.
	 */
	private static final String MSG_DISCONNECT_WARNING = 
	    "Deactivating one of the selected packages will cause ACT to disconnect, continue?";

	/**
	 * Callers pass this as the label to turn on the deactivation check; onValidate matches it with
	 * equals, not by identity.
	 */
	protected static final String DEACTIVATE = "Deactivate";
	private static final String CANCEL = "Cancel";

	private JPanel mParent;
	private IInstallEntry [] mEntries;
	private CheckBoxList mActiveLB;
	private JButton mOKButton;
	private JButton mCancelButton;
	/**
	 * Serves both as the confirm button text and as the mode switch read in onValidate.
	 */
	private String mLabel;

	private boolean mOK = false;

	/**
	 * Constructor
	 */
	public PackageSelectionDialog( JPanel parent, IInstallEntry [] entries, String label )
	{
		super(JOptionPane.getFrameForComponent(parent), TITLE, true);
		addWindowListener( new WindowAdapter()
		{
		    @Override
			public void windowClosing( WindowEvent we )
		    {
		    	// Closing the window disposes without setting mOK, so it counts as Cancel.
		    	dispose();
		    }
		});

		mParent = parent;
		mEntries = entries;
		mLabel = label;

		Container cp = getContentPane();
		cp.setLayout( new BorderLayout() );
		cp.add( getPackagePanel(), BorderLayout.NORTH );
		cp.add( getButtonPanel(), BorderLayout.SOUTH );

		pack();
		setLocationRelativeTo(mParent);
		setVisible(true);
	}

	/*
	 * Create the package selection panel.
	 */
	private JPanel getPackagePanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder( BorderFactory.createEmptyBorder(5, 5, 0, 5) );

		//Package selection panel
		if( mEntries != null )
		{
		    // The list is made only when entries were supplied; with null entries the panel is
		    // empty.
		    mActiveLB = new CheckBoxList();
			populateActivePackageList( mEntries );
			panel.add(new JScrollPane( mActiveLB ), BorderLayout.CENTER );
		}

		return panel;
	}

	private void populateActivePackageList( IInstallEntry [] entries )
	{
		if( entries == null )
		{
			return;
		}

		DefaultListModel model = new DefaultListModel();
		for( int i=0; i<entries.length; i++ )
		{
			// Entries go into the model in array order, so a checked index maps straight back to
			// the array position.
			model.addElement( entries[i] );
		}

		mActiveLB.setModel( model );
	}

	/*
	 * Create a panel of buttons for this dialog.
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5) );

		mOKButton = makeActionButton( mLabel );
		mCancelButton = makeActionButton( CANCEL );

		panel.add( mOKButton );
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
		if ( ae.getSource() == mOKButton )
		{
			if( !onValidate() )
			{
				// Returning before dispose keeps the dialog open, so the user can change the
				// choices after answering no.
				return;
			}
			mOK = true;
		}

		dispose();
	}

	/*
	 * Return flag to indicate if the dialog was confirmed.
	 */
	public boolean isOK()
	{
		return mOK;
	}

	/*
	 * Validate selections
	 */
	private boolean onValidate()
	{
		if( mLabel.equals( DEACTIVATE ) )
		{
			IInstallEntry[] entries = getSelectedEntries();
			if( entries != null && entries.length > 0 )
			{
				boolean found = false;
				for( int i=0; i<entries.length; i++ )
				{
					IInstallEntry entry = entries[i];
					// Plain substring tests: an image name with either text anywhere, e.g.
					// "x-mgbl-y" where indexOf gives 2, sets found, and the loop stops at the
					// first match.
					if( entry.getImageName().indexOf( "mgbl" ) !=-1 || entry.getImageName().indexOf( "asr9k-mini" ) !=-1 )
					{
						found = true;
						break;
					}
				}
				if( found )
				{
					// A no answer fails validation; a yes, or no match at all, lets the confirm go
					// ahead.
					if( !MessageDialog.yesNoDialog( this, MSG_DISCONNECT_WARNING, WARNING ) )
					{
						return false;
					}					
				}
			}
		}
		return true;
	}

	/*
	 * Returns the selected entries; empty if none are selected.
	 */
	public IInstallEntry[] getSelectedEntries()
	{
		// Indices of the checked boxes, not the row the list has highlighted.
		int [] selected = mActiveLB.getCheckBoxListSelectedIndices();

		ArrayList selectedEntries = new ArrayList( 0 );

		ListModel model = mActiveLB.getModel();
		for( int i=0; i<selected.length; i++ )
		{
			IInstallEntry entry = (IInstallEntry)model.getElementAt( selected[i] );
			if( entry != null )
			{
				selectedEntries.add( entry );
			}
		}

		// Skips null elements and returns a zero-length array rather than null when nothing is
		// checked.
		return (IInstallEntry[])selectedEntries.toArray( new IInstallEntry[0] );
	}

}
