package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.IInstallEntry;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;
import com.jidesoft.grid.PropertyTableModel;

import java.util.ArrayList;

public class InstallPropertyPane extends SimplePropertyPane
{

	/**
	 * Handed to each new table model; while null, no row is highlighted.
	 */
	private IInstallEntry [] mCommittedEntries = null;

	/**
	 * Constructor
	 */
	public InstallPropertyPane()
	{
		super();
	}

	public InstallPropertyPane(int rows, int columns)
	{
		super(rows, columns);
	}

    /**
     * Save the committed list.
     */
    public void setCommittedList(IInstallEntry [] entries)
    {
    	// Must be set before createTableModel runs to take effect. The array reference is stored
    	// as given.
    	this.mCommittedEntries = entries;
    }

	/**
	 * Called to create the table model
	 * Derived classes should overload to change table model
	 * @return the defined table model
	 */
	public PropertyTableModel createTableModel( ArrayList<SimpleProperty> list )
	{
		return new InstallPropertyTableModel( list, mCommittedEntries );
	}

}
