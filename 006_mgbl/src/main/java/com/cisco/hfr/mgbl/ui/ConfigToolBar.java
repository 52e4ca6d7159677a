/*
 * Builds a toolbar from an ordered list of button keys, each looked up in a static table of
 * prototype buttons that holds an icon, a tooltip, an action command and one enabled flag per
 * selection state. Each key gets a fresh copy of its prototype with the toolbar itself as action
 * listener, so every click is passed to the configure model as the button's action command. The
 * key "separator" adds a gap instead of a button. Callers then push a selection state through
 * updateButtonStates to enable or disable every button from its flags, or address a single button
 * by key with setEnabled, setSelected and setToolTipText.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ImageLoader;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * This class implements a toolbar for the application.
 * 
 */
public class ConfigToolBar extends JToolBar implements IToolBar, ActionListener {
	private IConfigureModel controller;
	private HashMap buttons;
	private ArrayList wrappers;

	// indexes into ToolbarButton.states
	public final static int NO_TABLE_SELECTED = 0;
	public final static int NO_ROWS_SELECTED = 1;
	public final static int ONE_ROW_SELECTED = 2;
	public final static int MULTIPLE_ROWS_SELECTED = 3;
	public final static int READ_ONLY_SELECTED = 4;
	/**
	 * Every states array in sButtons has six entries, one for each of these constants 0 to 5; any
	 * other index makes updateState throw ArrayIndexOutOfBoundsException.
	 */
	public final static int TABLE_NOT_LOADED = 5;

	/**
	 * Prototypes shared by all toolbars, built once when the class loads (icons included); a
	 * toolbar never uses these button objects directly, only copies made by construct.
	 */
	private static HashMap sButtons;
	static {
		sButtons = new HashMap();
		// For example "add" is enabled in states 1, 2 and 3 (no rows, one row or several rows
		// selected) and disabled with no table, a read-only selection or a table not loaded.
		sButtons.put("add",
					   new ToolbarButton("add", "Add Record", UIConstants.ADD_ICON,
										 new boolean[] { false, true, true, true, false, false }));
		sButtons.put("clone",
					   new ToolbarButton("clone", "Clone Record", UIConstants.CLONE_ICON,
										 new boolean[] { false, false, true, false, false, false }));
		sButtons.put("clone_special",
					   new ToolbarButton("clone_special", "Clone Special Record", UIConstants.CLONE_SPECIAL_ICON,
										 new boolean[] { false, false, true, false, false, false }));
		sButtons.put("delete",
					   new ToolbarButton("delete", "Delete Record", UIConstants.DELETE_ICON,
										 new boolean[] { false, false, true, true, false, false }));
		sButtons.put("default",
					   new ToolbarButton("default", "Set default(s)", UIConstants.DEFAULT_ICON,
										 new boolean[] { true, false, true, false, false, false }));
		// The only prototype given a JToggleButton, so its copies are toggle buttons whose pressed
		// state setSelected can change; it is enabled in every state except NO_TABLE_SELECTED and
		// TABLE_NOT_LOADED.
		sButtons.put("filter",
					   new ToolbarButton("filter", "Filter table", UIConstants.FILTER_ICON,
										 new boolean[] { false, true, true, true, true, false }, new JToggleButton()));
        sButtons.put("undo",
                       new ToolbarButton("undo", "Undo", UIConstants.UNDO_ICON,
                                         new boolean[] { true, true, true, true, true, true }));
        sButtons.put("redo",
                       new ToolbarButton("redo", "Redo", UIConstants.REDO_ICON,
                                         new boolean[] { true, true, true, true, true, true }));
        sButtons.put("row_copy",
                       new ToolbarButton("row_copy", "Row Copy", UIConstants.ROW_COPY_ICON,
                                         new boolean[] { false, false, true, false, false, false }));
        // The two paste entries are false in all six states, so updateButtonStates turns them off
        // every time; only setEnabled by name can turn them on.
        sButtons.put("row_paste",
                       new ToolbarButton("row_paste", "Row Paste", UIConstants.ROW_PASTE_ICON,
                                         new boolean[] { false, false, false, false, false, false }));
        sButtons.put("row_paste_special",
                       new ToolbarButton("row_paste_special", "Row Paste Special", UIConstants.ROW_PASTE_SPECIAL_ICON,
                                         new boolean[] { false, false, false, false, false, false }));
	}

	/**
	 * An unknown key makes sButtons.get return null and the dereference throw
	 * NullPointerException, which is rethrown as IllegalArgumentException naming the key; a
	 * NullPointerException raised inside construct is reported the same way.
	 */
	private final static ToolbarButton getButton(String key, ActionListener listener) {
		try {
			return ((ToolbarButton) sButtons.get(key)).construct(listener);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("No button mapped to: " + key);
		}
	}

	public ConfigToolBar(IConfigureModel controller, String[] buttons) {
		this.buttons = new HashMap();
		this.wrappers = new ArrayList();
		this.setFloatable(false);
		this.controller = controller;

		for (int i = 0; i < buttons.length; i++) {
			addToolBarButton(buttons[i]);
		}
	}

	/**
	 * wrappers keeps only real buttons in display order for updateButtonStates, while the map
	 * gives lookup by key; if a key is listed twice both buttons are shown and updated, but the
	 * map holds only the later one.
	 */
	private void addToolBarButton(String name) {
		if (name.equals("separator")) {
			addSeparator();
			return;
		}

		ToolbarButton wrapper = getButton(name, this);
		AbstractButton button = wrapper.getButton();

		wrappers.add(wrapper);

		buttons.put(name, button);
		add(button);
	}

	/**
	 * The action command is the key set in the prototype and copied by getClone, so the model
	 * receives names such as "add" or "undo".
	 */
	public void actionPerformed(ActionEvent e) {
		controller.invoke(((AbstractButton) e.getSource()).getActionCommand());
	}

	public final void setEnabled(String name, boolean enabled) {
		AbstractButton b = getButtonByName(name);
		if (b != null) {
			b.setEnabled(enabled);
		}
	}

	public final void setSelected(String name, boolean selected) {
		AbstractButton b = getButtonByName(name);
		if (b != null) {
			b.setSelected(selected);
		}
	}

	/**
	 * Unlike setEnabled and setSelected this has no null check, so a key not on this toolbar
	 * throws NullPointerException.
	 */
	public final void setToolTipText(String name, String tip) {
		getButtonByName(name).setToolTipText(tip);
	}

	private AbstractButton getButtonByName(Object key) {
		return (AbstractButton) buttons.get(key);
	}

	public final void updateButtonStates(int selectionState) {
		Iterator i = wrappers.iterator();
		while (i.hasNext()) {
			ToolbarButton wrapper = (ToolbarButton) i.next();
			wrapper.updateState(selectionState);
		}
	}

	private static class ToolbarButton implements Cloneable {
		private static Insets TB_MARGIN = new Insets(2, 2, 2, 2);

		private boolean[] states;
		private AbstractButton button;

		public ToolbarButton(String name, String tip, String path, boolean[] states) {
			this(name, tip, path, states, new JButton());
		}

		public ToolbarButton(String name, String tip, String path, boolean[] states, AbstractButton b) {
			b.setIcon(ImageLoader.getImage(ImageLoader.class.getResource(path), path));
			b.setToolTipText(tip);
			b.setActionCommand(name);

			button = b;
			this.states = states;
		}

		public ToolbarButton construct(ActionListener listener) {
			ToolbarButton button = getClone();
			AbstractButton b = button.button;

			b.addActionListener(listener);

			UIHelper.addEnterKeyListener(b);

			return button;
		}

		/**
		 * clone() is shallow, so the copy shares the prototype's states array; the button field is
		 * then replaced by a new button of the same kind so each toolbar owns its own component.
		 * Copies start disabled until updateButtonStates or setEnabled runs.
		 */
		private ToolbarButton getClone() {
			try {
				ToolbarButton wrapper = (ToolbarButton) clone();

				if (button instanceof JButton) {
					wrapper.button = new JButton();
				} else if (button instanceof JToggleButton) {
					wrapper.button = new JToggleButton();
				} else {
					throw new IllegalArgumentException("Unknown button type");
				}

				AbstractButton b = wrapper.button;
				b.setIcon(button.getIcon());
				b.setToolTipText(button.getToolTipText());
				b.setActionCommand(button.getActionCommand());
				b.setMargin(ToolbarButton.TB_MARGIN);
				b.setEnabled(false);

				return wrapper;
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}

		public void updateState(int newState) {
			button.setEnabled(states[newState]);
		}

		public AbstractButton getButton() {
			return button;
		}
	}
}
