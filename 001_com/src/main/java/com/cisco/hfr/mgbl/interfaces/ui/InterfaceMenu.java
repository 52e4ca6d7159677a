/*
 * Builds menus that list a card's hardware interfaces grouped by type, each item wrapping an
 * InterfaceLookupAction tied to an optional InterfaceLookupPane. Interfaces come from the cached
 * interface table model fetched by name from ModelManager. Each name is assigned a type by the
 * first matching substring, and is keyed by a zero-padded string so that the TreeMaps sort
 * numbered segments numerically. A type with more than 10 interfaces is split into submenus of 5.
 * Returns null when the model is unavailable, the card id is null or no interface matches.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel;
import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceTableCachedModel;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.swing.JideMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class InterfaceMenu 
{
	private static ElementLogger mLogger = new ElementLogger("InterfaceMenu");
	private static ImageIcon ICON_INTERFACES = ImageLoader.loadImage(UIConstants.INTERFACES_ICON);
	
	private static final String IF_TYPE_GIGABIT_ETH = "GigabitEthernet";
	private static final String IF_TYPE_TENGIG_ETH = "TenGigE";
	private static final String IF_TYPE_MGMT = "MgmtEth";
	private static final String IF_TYPE_SERIAL = "Serial";
	private static final String IF_TYPE_POS = "POS";
	

	public static JideMenu[] getCardInterfaceMenu(String cardObjectID)
	{
		return getCardInterfaceMenu(cardObjectID, null);		
	}
	
	public static JideMenu[] getCardInterfaceMenu(String cardObjectID, InterfaceLookupPane interfaceLookupPane)
	{
		ArrayList<JideMenu> ifMenus = new ArrayList<JideMenu>();
		IInterfaceTableCachedModel tableModel = getInterfaceTableCachedModel();
		// The model is checked before the card id, so a missing model returns null without logging
		// about the id.
		if (tableModel == null)
		{
			return null;
		}
		if (cardObjectID == null)
		{
			mLogger.writeDebugMessage("cardObjectID is null");
			return null;
		}	
		JideMenu subInterfaceMenu = null;//refer to the Ten Gig or Ge menu as it may have > 10 subinterfaces
		TreeMap<String, TreeMap<String, IInterfaceModel>> ifTypeMap = new TreeMap<String, TreeMap<String, IInterfaceModel>>();
		try 
		{
			HashMap<String, IInterfaceModel> ifMap = tableModel.getAllHardwareInterfaces(cardObjectID);
			Set<String> keys = ifMap.keySet();
			for (String key : keys)
			{
				IInterfaceModel ifModel = ifMap.get(key);
				String ifName = ifModel.getInterfaceName();
				
				{
					String ifType = null;
					// Checked in this order and the first match wins; names matching none of the
					// five types are left out of the menus.
					if (ifName.indexOf(IF_TYPE_GIGABIT_ETH) != -1)
					{
						ifType = IF_TYPE_GIGABIT_ETH;
					}
					else if (ifName.indexOf(IF_TYPE_TENGIG_ETH) != -1)
					{
						ifType = IF_TYPE_TENGIG_ETH;
					}
					else if (ifName.indexOf(IF_TYPE_MGMT) != -1)
					{
						ifType = IF_TYPE_MGMT;
					}	
					else if (ifName.indexOf(IF_TYPE_SERIAL) != -1)
					{
						ifType = IF_TYPE_SERIAL;
					}
					else if (ifName.indexOf(IF_TYPE_POS) != -1)
					{
						ifType = IF_TYPE_POS;
					}
					if (ifType != null)
					{
						addInterfaceToMap(ifTypeMap, ifName, ifType, ifModel);
					}
				}
			}
		} 
		catch (ElementException e) 
		{
			// Menus are still built from the interfaces collected before the failure.
			mLogger.writeException(e);
		}	
		
		Set<String> keys = ifTypeMap.keySet();
		// Types come out in TreeMap key order: GigabitEthernet, MgmtEth, POS, Serial, TenGigE.
		for (String ifType : keys)
		{
			TreeMap<String, IInterfaceModel> map = ifTypeMap.get(ifType);
			if (map.size() > 0)
			{
				int subIfsLength = 5;
				int subIf = 0;
				int subIfCount = map.size();
				JideMenu ifMenu = new JideMenu(ifType);
				ifMenu.setIcon(ICON_INTERFACES);
				ifMenus.add(ifMenu);
				// Reset for each type; since subIf starts at 0, the first item of a large group
				// creates a submenu before anything is added to it.
				subInterfaceMenu = null;
				IInterfaceModel firstSubInterface = null;
				Set<String> skeys = map.keySet();
				for (String interfaceName : skeys)
				{
					IInterfaceModel ifModel = map.get(interfaceName);
					// The loop key is the padded sort key, so the display name is taken from the
					// model again.
					interfaceName = ifModel.getInterfaceName();
					// The type is stripped for the label, e.g. "GigabitEthernet0/1/0/3" becomes
					// "0/1/0/3".
					String shortName = interfaceName.replace(ifType, "");
					JMenuItem menuItem = new JMenuItem(getIfLookupAction(shortName, ifModel, interfaceLookupPane));
					// For 12 items: a blank item and a separator come first, then items 0-4, 5-9
					// and 10-11 go into three submenus, each named after its first item.
					if (subIfCount > 10)
					{
						if (subIf%subIfsLength == 0)
						{
							if (subIf== 0)
							{
								ifMenu.add(new JMenuItem(" "));
								ifMenu.addSeparator();
							}	
							subInterfaceMenu = new JideMenu(shortName);
							ifMenu.add(subInterfaceMenu);
						}				
						subInterfaceMenu.add(menuItem);
						subIf++;
					}	
					else
					{
						ifMenu.add(menuItem);
					}
				}
			}
		}	
		if (ifMenus.size() == 0)
		{
			return null;
		}	
		return ifMenus.toArray(new JideMenu[0]);
	}
	
	private static InterfaceLookupAction getIfLookupAction(String ifName, IInterfaceModel model, InterfaceLookupPane pane)
	{
		return new InterfaceLookupAction(ifName, model, pane);
	}
		
	private static void addInterfaceToMap(TreeMap<String, TreeMap<String, IInterfaceModel>> ifTypeMap, String ifName, String ifType, IInterfaceModel model)
	{
		TreeMap<String, IInterfaceModel> map = ifTypeMap.get(ifType);
		if (map == null)
		{
			map = new TreeMap<String, IInterfaceModel>();
			ifTypeMap.put(ifType, map);
		}
		String key = getSortableString(ifName.replace(ifType, ""));
		// Two names with the same key keep only the later model.
		map.put(key, model);
	}
	private static IInterfaceTableCachedModel getInterfaceTableCachedModel()
	{
		IInterfaceTableCachedModel tableModel = null;
		try 
		{
			// Any failure, including a model of another type, is logged and gives null.
			tableModel = (IInterfaceTableCachedModel)ModelManager.instance().getModelByName("InterfaceTableCachedModel");
		} 
		catch (Exception e) 
		{
			mLogger.writeException(e);
		}		
		return tableModel;
	}
	
	// Zero-pads each "/"-separated segment so that keys sort numerically
	private static String getSortableString(String name)
	{
		String sortable = "";
		String[] values = name.split("/");
		for (int k=0; k<values.length; k++)
		{
			String item = values[k];
			String pad = padZeros(item, 7);
			sortable = (sortable + pad);
			
			if (k<values.length+1)
			{
				sortable += "/";
			}	
		}
		return sortable;
	}
	
	private static String padZeros(String value, int length)
	{
		String ret = value;
		if (value.length() < length)
		{
			// The bound uses the unpadded length, so "12" with length 7 gets 5 zeros, "0000012";
			// values already 7 or more long are unchanged.
			for (int j=0; j<length-value.length(); j++)
			{
				ret = "0"+ret;
			}		
		}
		return ret;
	}
}
