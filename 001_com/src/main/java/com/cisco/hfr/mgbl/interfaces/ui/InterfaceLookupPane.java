/*
 * Opens a secondary frame that shows attribute panes for one interface in an
 * InterfaceDocumentPane, with a panel above it for opening related interfaces. An aggregation
 * model gets a combo box of its member interfaces, and any other model whose name lacks "Mgmt"
 * gets a text field and Retrieve button for a subinterface number. actionPerformed sends both
 * inputs to the same createInterfaceAttrsPane call. setModel switches the frame to another
 * interface, and dispose releases the document pane before the frame.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceAggregationModel;
import com.cisco.hfr.mgbl.ui.UFrame;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InterfaceLookupPane extends UFrame implements ActionListener
{
	private static final String TITLE = "Interface Lookup - ";
	private static final String RETRIEVE = "Retrieve";

	/**
	 * Current interface, and its name cached in mIfName; both are set in the constructor and
	 * replaced together by setModel.
	 */
	private IInterfaceModel mIfModel = null;
	private JTextField mInterfaceTF = null;
	private InterfaceDocumentPane mDocumentPane = null;
	private JButton mRetrieveButton = null;
	private JComboBox mIfComboBox = null;
	private String mIfName = null;
	
	public InterfaceLookupPane(IInterfaceModel ifModel) 
	{
		// Not the main frame: dispose closes it, and closing the main frame ends the program.
		super(null, TITLE+ifModel.getInterfaceName(), false, UIConstants.APPLICATION_ICON);
		mIfModel = ifModel;	
		// The name must be cached before createSubInterfacePanel, whose label reads it through
		// getInterfaceName.
		mIfName = mIfModel.getInterfaceName();
		// The profile key is set before loadLayoutData below, so the saved layout is read under
		// this key.
		getLayoutPersistence().setProfileKey("InterfaceLookupPane");
		getDockingManager().getWorkspace().setLayout(new BorderLayout());
		mDocumentPane = new InterfaceDocumentPane();
		getDockingManager().getWorkspace().add(mDocumentPane, BorderLayout.CENTER);
		// Stays empty for a name containing "Mgmt", so no lookup controls are shown for it.
		JPanel p = new JPanel(new BorderLayout());
		if (ifModel instanceof InterfaceAggregationModel)
		{
			InterfaceAggregationModel aggModel = (InterfaceAggregationModel)ifModel;
			Vector<String> ifs = getAggregatedInterfaces(aggModel);
			// For an aggregation no attribute pane is opened at first; the user picks a member
			// from the combo box.
			p = createKnownSubInterfacePanel(ifs);
		}
		else
		{
			if (mIfName.indexOf("Mgmt")==-1)
			{
				p = createSubInterfacePanel();
			}
			mDocumentPane.createInterfaceAttrsPane(mIfName);
		}
		getDockingManager().getWorkspace().add(p, BorderLayout.NORTH);
		// Runs after both workspace components are added, so the stored layout applies to the
		// finished content.
		getLayoutPersistence().loadLayoutData();
										
		setSize(700, 650);
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	protected void setModel(IInterfaceModel model)
	{
		// Closes every open document and opens only the new interface's attribute pane; later
		// subinterface lookups use the new name.
		mIfModel = model;
		mIfName = mIfModel.getInterfaceName();
		setTitle(TITLE+mIfName);
		mDocumentPane.closeAll();
		mDocumentPane.createInterfaceAttrsPane(mIfName);
		System.out.println("InterfaceLookupPane setModel");
	}
	
	private void initMenuBar()
	{
		CommandMenuBar menubar = new CommandMenuBar("InterfaceLookupPane");
		JideMenu lookupMenu = new JideMenu("Lookup Another Interface");
		menubar.add(lookupMenu);
		menubar.setInitSide(1);
		menubar.setStretch(true);
		menubar.setFloatable(false);
		menubar.setHidable(false);
		getDockableBarManager().addDockableBar(menubar);
	
		JideMenu[] menus = InterfaceMenu.getCardInterfaceMenu("//172.18.76.135/Rack.0/Slot.1/Card.0", this);
		for (int i=0; i<menus.length; i++)
		{
			lookupMenu.add(menus[i]);
		}
	}
	
	public InterfaceDocumentPane getDocumentPane()
	{
		return mDocumentPane;
	}
	
	private Vector<String> getAggregatedInterfaces(InterfaceAggregationModel aggModel)
	{
		// Member names in the order getAllInterfaces returns them.
		Vector<String> ret = new Vector<String>();
		IInterfaceModel[] models = aggModel.getAllInterfaces();
		for (int j=0; j<models.length; j++)
		{
			ret.add(models[j].getInterfaceName());
		}		
		return ret;
	}
	
	private JPanel createKnownSubInterfacePanel(Vector<String> ifs)
	{
		JPanel ret = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ret.add(new JLabel("Select an Interface to open: "));
		
		mIfComboBox = new JComboBox(ifs);		
		// No item is selected, and the listener is added after this call, so no pane opens until
		// the user chooses.
		mIfComboBox.setSelectedIndex(-1);
		mIfComboBox.setMaximumSize(new Dimension(100,25));
		mIfComboBox.addActionListener(this);
		ret.add(mIfComboBox);
		return ret;					
	}
	
	private JPanel createSubInterfacePanel()
	{
		mRetrieveButton = new JButton(RETRIEVE);
		mRetrieveButton.addActionListener(this);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel label = new JLabel("To retrieve "+getInterfaceName()+"'s subinterface, enter the Subinterface No.: ");
		p.add(label);
		mInterfaceTF = new JTextField(6);
		p.add(mInterfaceTF);
        p.add(mRetrieveButton);
		return p;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) 
	{
		Object source = event.getSource();
		String interfaceName = null;
		if (source == mIfComboBox)
		{
			// A null selection is ignored by the null check below.
			interfaceName = (String)mIfComboBox.getSelectedItem();	
		}
		else
		{
			// Any other source is the Retrieve button, which exists only together with this text
			// field. E.g. name "GigabitEthernet0/1/0/0" and text " 100 " give
			// "GigabitEthernet0/1/0/0.100"; blank text opens nothing.
			String subIfNo = mInterfaceTF.getText().trim();
			if (subIfNo.length() > 0)
			{
				interfaceName = getInterfaceName();
				interfaceName += ("."+subIfNo);
			}
		}	
		if (interfaceName != null)
		{
			mDocumentPane.createInterfaceAttrsPane(interfaceName);	
		}		
	}
	
	
	protected String getInterfaceName()
	{
		return mIfName;
	}
	
	
	@Override
	public void dispose()
	{
		// Nulled after release, so a second call does not release it again.
		if (mDocumentPane != null)
		{
			// Nulled after release, so a second call does not release it again.
			mDocumentPane.dispose();
			mDocumentPane = null;
		}
		super.dispose();
	}
}
