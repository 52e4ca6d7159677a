package com.cisco.hfr.mgbl.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JToggleButton;

/**
 * This class ensures that at least one JToggleButton
   belonging to a group is always selected. This is in
   contrast with ButtonGroup, which allows for the case
   where none is selected.
 * IMPORTANT ITEM: ensureSingleSelection has to guarantee
 * a fix in a single loop, as setSelected on one button
 * causes updates to others.
 */
class ButtonGroupListener implements ItemListener
{
	//~ Instance Fields ********************************************************************************************	
	private Vector buttonList = new Vector(3);

	//~ Constructors ***********************************************************************************************	
	public ButtonGroupListener()
	{
	}

	//~ Methods ****************************************************************************************************		
	/**
	 * Adds the button to the group and listens to its state,
	 * to guarantee that exactly one button is always set.
	 * @param button the button to add
	 */
	public void add (JToggleButton button)
	{
		// Duplicates are skipped so the listener is never registered twice on one button.
		if (buttonList.contains(button))
		{
			return;
		}
		buttonList.add (button);
		button.addItemListener(this);
		// Adding a selected button deselects the others. Adding the first, unselected button
		// selects it.
		ensureSingleSelection(button,button.isSelected());
	}


	private void ensureSingleSelection(JToggleButton stateModifyingButton, boolean selected)
	{
		boolean isSelected=false;

		// Brings the button into the state the event reported.
		if (stateModifyingButton.isSelected()!=selected)
			setButtonSelected(stateModifyingButton,selected);

		Iterator it = buttonList.iterator();
		while (it.hasNext())
		{
			JToggleButton button=(JToggleButton) it.next();
			if (stateModifyingButton.isSelected())
			{
				isSelected=true;

				//button deselected as a result of selection of other
				if (button!=stateModifyingButton
					&& button.isSelected()) 
					setButtonSelected(button,false);
			}
			else if (button.isSelected())
			{
				isSelected=true;
			}
		}

		// Deselecting the only selected button is undone, so one always stays selected.
		if (!isSelected)
		{
			// found none selected
			setButtonSelected(stateModifyingButton,true);
		}
	}

	public Enumeration getElements()
	{
		return buttonList.elements();
	}

	public void itemStateChanged(ItemEvent e)
	{
		ensureSingleSelection((JToggleButton)e.getSource(),
		    (e.getStateChange()==ItemEvent.SELECTED));			
	}

	/**
	 * suppress this listener so no event is passed to it
	 */
	private void setButtonSelected(JToggleButton button, boolean value)
	{
		// The listener is detached during setSelected, so programmatic changes do not re-enter
		// ensureSingleSelection. It is re-attached only if it was attached.
		ItemListener[] l=
		    button.getListeners(ItemListener.class);

		boolean restoreListener=false;
		for (int i=0;i<l.length;i++)
		{
			if (l[i]==this)
			{
				restoreListener=true;
				break;
			}
		}
		if (restoreListener)
			button.removeItemListener(this);
		button.setSelected(value);
		if (restoreListener)
			button.addItemListener(this);
	}
}
