/*
 * A modal OK/Cancel dialog that shows a set of strings as radio buttons and remembers the chosen
 * one. mainPanel is built before jbInit is called, since createMainPanel returns that field. onOk
 * copies the group's selection into mSelection, and getSelection returns that value later.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GenericRadioButtonsDialog extends OkCancelDlgBox {
	RadioButtonSelectionPanel mainPanel = null;
	/**
	 * Stays "none" until OK is pressed, and Cancel leaves it unchanged. The inner panel also
	 * returns it while no button is chosen.
	 */
	private String mSelection = "none";
	private static final int HORIZONTAL_SIZE = 400;
	private static final int VERTICAL_SIZE = 300;

	public GenericRadioButtonsDialog(IDesktop desktop, String title,
			String labelText, String[] parms, String initialSelection) {
		super(desktop.getApplicationFrame(), title, true, true);
		mainPanel = new RadioButtonSelectionPanel(parms, labelText,
				initialSelection);
		setOkEnabled(true);

		jbInit();
	}

	protected Rectangle getWindowSize() {
		return new Rectangle(HORIZONTAL_SIZE, VERTICAL_SIZE);
	}

	protected JPanel createMainPanel() throws Exception {
		return mainPanel;
	}

	protected boolean onOk() {
		mSelection = mainPanel.getSelection();
		return true;
	}

	public String getSelection() {
		return mSelection;
	}

	/**
	 * A titled panel with one radio button per choice, stacked in a single
	 * column.
	 */
	public class RadioButtonSelectionPanel extends JPanel {
		private ButtonGroup group = new ButtonGroup();
		private JRadioButton[] buttons;

		public RadioButtonSelectionPanel(String[] parms, String labelText,
				String initialSelection) {

			// Zero rows with one column stacks every button vertically, however many choices there
			// are.
			this.setLayout(new GridLayout(0, 1));

			buttons = new JRadioButton[parms.length];
			for (int i = 0; i < parms.length; i++) {
				JRadioButton button = new JRadioButton(parms[i]);
				UIHelper.addEnterKeyListener(button);

				// Only a choice equal to initialSelection starts selected. A null or unmatched
				// value leaves every button off.
				if (initialSelection != null
						&& parms[i].equals(initialSelection)) {
					button.setSelected(true);
				}
				// Each choice must be non-empty, because its first character becomes the mnemonic.
				// Choices that share a first letter share a mnemonic.
				button.setMnemonic(parms[i].charAt(0));
				// The action command is the label itself, so getSelection returns the chosen
				// choice string.
				button.setActionCommand(parms[i]);
				group.add(button);
				this.add(button);
				buttons[i] = button;
			}

			setBorder(BorderFactory.createTitledBorder(labelText));
		}

		public JRadioButton[] getButtons() {
			return buttons;
		}

		/**
		 * ButtonGroup.getSelection returns null while none is chosen; the dialog's current
		 * selection is returned then.
		 */
		public String getSelection() {
			return group.getSelection() == null ? mSelection : group.getSelection().getActionCommand();
		}
	}

	public static void main(String[] args) {
		Frame f = new Frame("RadioButtontest");
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}
}
