/*
 * Table model for the active-packages table that colors in orange the rows not found among the
 * committed entries. The constructor turns each committed entry into a string key. getCellStyleAt
 * builds the same kind of key from the text in columns 0 and 1 and looks it up. isCellStyleOn
 * returns true so the table asks for these styles.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.install.model.IInstallEntry;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.PropertyTableModel;
import com.jidesoft.grid.StyleModel;

import java.awt.Color;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class InstallPropertyTableModel extends PropertyTableModel implements StyleModel
{
	/**
	 * Orange, with red at full strength, green at 0.7 and no blue; the details dialog's tab title
	 * names it.
	 */
	private static Color UNCOMMITTED_COLOR = new Color(1.0f, 0.7f, 0.0f);
	/**
	 * One static CellStyle shared by every call and every instance, so getCellStyleAt resets both
	 * colors before it decides, or the last cell's orange would carry over.
	 */
	private static CellStyle mCellStyle = new CellStyle();

	private ArrayList<String> mCommittedList;

	/**
	 * Constructor
	 */
	public InstallPropertyTableModel( ArrayList<SimplePropertyPane.SimpleProperty> list, IInstallEntry [] committedList ){

		super( list );
		// A null committed array leaves mCommittedList null, and the check in getCellStyleAt then
		// means no row is ever highlighted.
		if (committedList != null)
		{
			mCommittedList = new ArrayList<String>();
			for (int i = 0; i < committedList.length; i++)
			{
				IInstallEntry entry = committedList[i];

				if (entry.getCardString() == null)
				{
					mCommittedList.add(entry.getDeviceAndImageString());
				}
				else
				{
					// Entries with a card string are keyed as version-and-device text followed by
					// card-and-image text, the same pair the details dialog puts in columns 0 and
					// 1.
					mCommittedList.add(entry.getVersionAndDeviceString() + entry.getCardAndImageString());
				}
			}
		}
	}


	/**
	 * Return some style info
	 */
	@Override
	public CellStyle getCellStyleAt(int rowIndex, int columnIndex)
	{
		mCellStyle.setBackground(Color.white);
		mCellStyle.setForeground(Color.black);

		// Only columns 0 and 1 can turn orange, and both look at the same row key, so the two
		// cells of a row always match.
		if (columnIndex >= 0 && columnIndex <= 1)
		{
			String version = (String)getValueAt(rowIndex, 0);
			String pckg = (String)getValueAt(rowIndex, 1);
			if (version != null && pckg != null && mCommittedList != null)
			{
				// For example, "v1" in column 0 and "pkgA" in column 1 give "v1pkgA", and that row
				// is orange unless "v1pkgA" was built in the constructor.
				String key = version + pckg;
				if (!mCommittedList.contains(key))
				{
					mCellStyle.setBackground(UNCOMMITTED_COLOR);
				}
			}
		}
		return mCellStyle;
	}

	@Override
	public boolean isCellStyleOn()
	{
		return true;
	}
}
