/*
 * Shows the install view for network elements as a desktop window, with one ElementInstallPane per
 * element name, keyed by that name in a map. The constructor stacks the element panes in a
 * vertical panel inside a scroll pane. Button actions and page entry go to every pane in the map,
 * inside a lock on the map. The Add action opens the modal InstallSelectionDialog and reads its
 * file path only when the dialog was confirmed.
 */
package com.cisco.hfr.mgbl.install.ui;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.install.model.IInstallModel;
import com.cisco.hfr.mgbl.ui.ITabbedView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class InstallPane extends GenericDesktopWindow implements ActionListener
{
	private static final String INSTALL  = "Add..";
	private static final String REFRESH  = "Refresh";
	private static final String ACTIVATE  = "Activate...";
	private static final String REMOVE  = "Remove...";

	private JButton	installButton;
	private JButton	activateButton;
	private JButton	removeButton;
	private JButton	refreshButton;

	private IInstallModel installModel;

	private JPanel	parentPane;
	
	/**
	 * Element panes keyed by element name; every method that walks it holds the map's own monitor.
	 */
	private HashMap<String, ElementInstallPane> map = new HashMap<String, ElementInstallPane>();
	
	/**
	 * Builds the layout once: parentPane wraps the vertical panel, and the scroll pane wraps
	 * parentPane, so element panes that grow past the window can still be scrolled.
	 */
	public InstallPane(ITabbedView p)
	{
		super( "InstallPane", p);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout());

		parentPane = new JPanel(new BorderLayout() );
		JPanel verticalPane = createVerticalPanel(null);
		parentPane.add(verticalPane);

		// Only the first element is shown
		int nodeCount = 1;

		for (int i=0; i<nodeCount; i++)
		{
			// Indexes the names array from zero, so getNENames() must return at least one name or
			// this throws ArrayIndexOutOfBoundsException.
			addElementInstallPane(verticalPane, p.getNENames()[i]);
		}

		JScrollPane scrollPane = new JScrollPane( parentPane );

		add( scrollPane, BorderLayout.CENTER );
	}

	/*
	 * Add an node specific pane
	 */
	private void addElementInstallPane(JPanel vertPane, String neName)
	{
		// Create element's view
		ElementInstallPane npane = new ElementInstallPane(neName, "ElementInstallPane", parent);

		vertPane.add(npane);
		// The same name a second time replaces the earlier map entry, but both panes stay in the
		// vertical panel, and only the newer one gets later actions.
		map.put(neName, npane);
	}


	/*
	 * Create a panel of buttons for this pane.
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = new JPanel(new FlowLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		installButton = makeActionButton(INSTALL);
		activateButton = makeActionButton(ACTIVATE);
		removeButton = makeActionButton(REMOVE);
		refreshButton = makeActionButton(REFRESH);

		panel.add(installButton);
		panel.add(activateButton);
		panel.add(removeButton);
		panel.add(refreshButton);

		return panel;
	}

	private JButton makeActionButton(String name)
	{
		JButton button = new JButton(name);
		// Every button shares this window as listener, so actionPerformed tells them apart by
		// comparing the event source to each button field.
		button.addActionListener(this);
		return button;
	}

	/**
	 *  Install hook for the image(s); currently performs no action.
	 */
	private void installImage(final String filePath)
	{
		synchronized ( map )
		{
		}
	}


	/**
	 *  Activate the selected images.
	 */
	private void activateImages()
	{
		synchronized ( map )
		{
			// Iterates the map's values under its monitor, so no other block that locks the map
			// can run between steps of the walk.
			Iterator<ElementInstallPane> iter = map.values().iterator();
			while ( iter.hasNext() )
			{
				ElementInstallPane epane = iter.next();

				epane.activateImages();
			}
		}
	}

	/**
	 *  Remove the selected images.
	 */
	private void removeImages()
	{
		synchronized ( map )
		{
			Iterator<ElementInstallPane> iter = map.values().iterator();
			while ( iter.hasNext() )
			{
				ElementInstallPane epane = iter.next();

				epane.removeImages();
			}
		}
	}

	/**
	 *  Refresh the installed images.
	 */
	private void refreshImages()
	{
		synchronized ( map )
		{
			Iterator<ElementInstallPane> iter = map.values().iterator();
			while ( iter.hasNext() )
			{
				ElementInstallPane epane = iter.next();

				epane.refreshFromModel();
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent ae )
	{
		Object o = ae.getSource();

		if ( o == installButton )
		{
			// The dialog is modal and shows itself in its constructor, so this line blocks until
			// the user closes it; isOK is then read from the finished dialog.
			InstallSelectionDialog isd = new InstallSelectionDialog(this);
			if (isd.isOK())
			{
				installImage(isd.getFilePath());
			}
		}
		else if ( o == activateButton )
		{
			activateImages();
		}
		else if ( o == refreshButton )
		{
			refreshImages();
		}
		else if ( o == removeButton )
		{
			removeImages();
		}
	}

	@Override
	public void leavingPane() throws Exception
	{

	}

	@Override
	public void enteringPane() throws Exception
	{
		synchronized ( map )
		{
			Iterator<ElementInstallPane> iter = map.values().iterator();
			while ( iter.hasNext() )
			{
				ElementInstallPane epane = iter.next();

				// Each element pane gets the entering notice in map iteration order, which HashMap
				// does not fix.
				epane.enteringPage();
			}
		}
	}

	@Override
	public void refresh() throws Exception
	{
	}

}
