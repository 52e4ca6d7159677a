/*
 * Modal dialog that lists a device's packages in two tabs, active and inactive. Each map maps a
 * device-group key to a TreeMap of entry key to IInstallEntry. The active tab shows the active
 * entries merged with the committed ones, and hands the committed entries to its property pane so
 * the table model can color the uncommitted rows. Each tab builds a new InstallPropertyPane in
 * mPropertyPane, which populate and addEntriesToPropertyPane then fill. The constructor returns
 * only after OK or close.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.IInstallEntry;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Package Details
 */
@SuppressWarnings("serial")
public class PackageDetailsDialog extends JDialog
{

	private static ElementLogger mLogger = new ElementLogger("PackageDetailsDialog");
	private static final String TITLE = "Package Details";
	private static final String ACTIVE = "Active Packages (Orange highlights = Uncommitted)";
	private static final String INACTIVE = "Inactive Packages";
	private static final int PACKAGE_ACTIVE = 0;
	private static final int PACKAGE_INACTIVE = 1;

	private JideTabbedPane mTabbedPane = null;
	private JButton mOKButton = null;

	/**
	 * Raw TreeMaps, each holding a TreeMap of IInstallEntry per device group; the casts in this
	 * class rely on that shape.
	 */
	private TreeMap mActiveMap = null;
	private TreeMap mCommittedMap = null;
	private TreeMap mInActiveMap = null;

	/**
	 * Holds whichever tab's pane is being built; after the constructor it is the inactive tab's
	 * pane.
	 */
	private InstallPropertyPane mPropertyPane = null;

	/**
	 * Constructor
	 */
	public PackageDetailsDialog(Frame frame, TreeMap active, TreeMap committed, TreeMap inactive )
	{
		super(frame, TITLE, true);
		mActiveMap = active;
		mCommittedMap = committed;
		mInActiveMap = inactive;
		mTabbedPane = new JideTabbedPane();
		//Set up two tab panels
		mTabbedPane.addTab( ACTIVE, createPackageDetailPanel( getCombinedMap( mActiveMap, mCommittedMap), PACKAGE_ACTIVE ) );
		// The active tab is built first, and its merge changes the active map the caller passed
		// in.
		mTabbedPane.addTab( INACTIVE, createPackageDetailPanel( mInActiveMap, PACKAGE_INACTIVE ) );
		
		Container cp = getContentPane(); // Add tabbedpane and button panel
		cp.setLayout(new BorderLayout());
		cp.add(mTabbedPane, BorderLayout.CENTER);
		cp.add(createButtonPanel(), BorderLayout.SOUTH);
		pack();
		// Setting a fixed 450 by 550 size after pack replaces the packed size.
		setSize(new Dimension(450, 550));
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	//Combine committed entries with the active entries; the active map
	//is updated in place and returned.
	private TreeMap getCombinedMap( TreeMap activeMap, TreeMap committed )
	{
		String key;
		TreeMap commMap;
		IInstallEntry entry;
		// Copies every committed entry into the active map under the same group and key; a
		// matching key replaces the active entry. For example, active {A:{x:e1}} and committed
		// {A:{x:e2,y:e3},B:{z:e4}} give {A:{x:e2,y:e3},B:{z:e4}}.
		Set keys = committed.keySet();

		for( Iterator it = keys.iterator(); it.hasNext(); )
		{
			key = (String)it.next();
			commMap = (TreeMap)committed.get(key);
			Set commKeys = commMap.keySet();
			for( Iterator it2 = commKeys.iterator(); it2.hasNext(); )
			{
				String skey = (String)it2.next();
				entry = (IInstallEntry)commMap.get(skey);
				TreeMap activeEntryMap = (TreeMap)activeMap.get(key);
				if( activeEntryMap == null )
				{
					// Groups that only the committed map has get a new inner map in the active
					// map.
					activeEntryMap = new TreeMap();
					activeMap.put( key, activeEntryMap );
				}
				activeEntryMap.put( skey, entry );
			}
		}
		return activeMap;
	}

	/*
	 * Create panel in which to display the package details (active or inactive).
	 */
	private JPanel createPackageDetailPanel( TreeMap map, int packageState )
	{
		JPanel panel = new JPanel(new BorderLayout());

		// A new pane is stored in the field before populate, because populate and
		// addEntriesToPropertyPane write to mPropertyPane rather than to a parameter.
		mPropertyPane = new InstallPropertyPane();
		mPropertyPane.setShowToolBar( false );
		mPropertyPane.setShowDescription( false );
		//Build the panel and then add to the overall dialog
		populate( map, packageState );
		panel.add( mPropertyPane );

		return panel;
	}

	/*
	 * Populate the property pane (active or inactive).
	 */
	private void populate( TreeMap map, int packageState )
	{
		String key;
		TreeMap pkgMap;

		try
		{
			Set keys = map.keySet();
			for( Iterator it = keys.iterator(); it.hasNext(); )
			{
				key = (String)it.next();
				pkgMap = (TreeMap)map.get(key);
				// Inner TreeMap values come out in sorted key order, and each group's key becomes
				// the group label for its rows.
				addEntriesToPropertyPane( (IInstallEntry[])( pkgMap.values().toArray( new IInstallEntry[0] ) ), key );
			}

			// If we're populating the active package list, save the committed entries
			// so the model can highlight the uncommitted ones.
			if( packageState == PACKAGE_ACTIVE )
			{
				ArrayList committedEntries = new ArrayList();
				keys = mCommittedMap.keySet();
				for( Iterator it = keys.iterator(); it.hasNext(); )
				{
					key = (String)it.next();
					pkgMap = (TreeMap)mCommittedMap.get(key);
					committedEntries.addAll( pkgMap.values() );
				}
				// Only the active tab gets the committed list; InstallPropertyPane passes it to
				// each InstallPropertyTableModel it creates, and without it the table has no
				// highlighting.
				mPropertyPane.setCommittedList( (IInstallEntry[])(committedEntries.toArray( new IInstallEntry[0] ) ) );
			}

			mPropertyPane.addPropertiesToModel();
		}
		catch( Exception ex )
		{
			// Any exception, such as a failed cast or a missing map, is logged and the rest of
			// this tab's filling is skipped.
			mLogger.writeException( ex );
		}
	}

	/*
	 * Populate the property pane with the card specific images.
	 */
	private void addEntriesToPropertyPane( IInstallEntry [] entries, String deviceGroup )
	{
		for (int i = 0; i < entries.length; i++)
		{
			IInstallEntry entry = entries[i];
			String rawKey = entry.getVersionAndDeviceString();
			String value = entry.getCardAndImageString();

			// The property name is the version-and-device text and the value is the card-and-image
			// text; together they form the key that InstallPropertyTableModel looks up.
			mPropertyPane.addProperty( rawKey, deviceGroup );
			mPropertyPane.setValue( rawKey, value );
		}
	}

	/*
	 * Create button panel.
	 */
	private JPanel createButtonPanel()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		mOKButton = new JButton("OK");
		mOKButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent event )
			{
				dispose();
			}
		});
		panel.add(mOKButton);

		return panel;
	}

}
