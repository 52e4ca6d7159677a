package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
	 * Panel laid out with a GridBagLayout whose shared constraints are
	 * configured through the fill, anchor, pad and inset methods.
	 */

	public class GridBagPanel extends JPanel {
		//
		// Fields
		//

		protected GridBagLayout gbl = new GridBagLayout();
		/**
		 * Shared by every add, so fill, anchor, weights and insets stay in effect for later
		 * components until changed. GridBagLayout keeps its own copy of the constraints for each
		 * component, so changing them afterwards does not move components already added.
		 */
		protected GridBagConstraints gbc = new GridBagConstraints();
		/**
		 * Static and public: one switch controls the dbg output of every panel.
		 */
		public static boolean debug = true;

		//
		// Constructors
		//

		public GridBagPanel() {
			setLayout(gbl);
		}

		/**
		* Components added next fill their grid cell horizontally,
		* resizing only their width.
		* Padding can be added with a call to pad.
		* Position can be controlled with a call to align.
		**/

		public void fillHorizontal() {
			fill(GridBagConstraints.HORIZONTAL);
		}

		/**
		* Components added next keep their preferred size, with no scaling.
		* Padding can be added with a call to pad.
		* Position can be controlled with a call to align.
		**/

		public void fillNone() {
			fill(GridBagConstraints.NONE);
		}

		/**
		* Components added next are centered on the North side of their
		* grid cell. The actual size of the component is not changed.
		**/

		public void anchorNorth() {
			anchor(GridBagConstraints.NORTH);
		}

		/**
		* Components added next are aligned to the right of their grid cell.
		* The actual size of the component is not changed.
		**/

		public void anchorEast() {
			anchor(GridBagConstraints.EAST);
		}

		/**
		* Components added next are centered on the South side of their
		* grid cell. The actual size of the component is not changed.
		**/

		public void anchorSouth() {
			anchor(GridBagConstraints.SOUTH);
		}

		/**
		* Components added next are aligned to the left of their grid cell.
		* The actual size of the component is not changed.
		**/

		public void anchorWest() {
			anchor(GridBagConstraints.WEST);
		}

		/**
		* Components added next are positioned in the center of their
		* grid cell. The actual size of the component is not changed.
		**/

		public void anchorCenter() {
			anchor(GridBagConstraints.CENTER);
		}

		/**
		* Components added next fill their grid cell vertically,
		* resizing only their height.
		* Padding can be added with a call to pad.
		* Position can be controlled with a call to align.
		**/

		public void fillVertical() {
			fill(GridBagConstraints.VERTICAL);
		}

		/**
		* Components added next fill their entire grid cell, resizing
		* width and height as necessary.
		* Padding can be added with a call to pad.
		* Position can be controlled with a call to align.
		**/

		public void fillBoth() {
			fill(GridBagConstraints.BOTH);
		}

		/**
		* Components added next fill their entire grid cell, using the
		* given weights, each clamped to the range 0..100.
		*
		* @param weightX int horizontal weight
		* @param weightY int vertical weight
		**/

		public void fillBoth(int weightX, int weightY) {
			// Each weight is clamped on its own: fillBoth(150, -5) gives weightx 100 and weighty
			// 0.
			if (weightX < 0)
				weightX = 0;
			else if (weightX > 100)
				weightX = 100;
			if (weightY < 0)
				weightY = 0;
			else if (weightY > 100)
				weightY = 100;

			// Set directly rather than through fill, so the two weights can differ.
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = weightX;
			gbc.weighty = weightY;
		}

		/**
		* Adds the argument component to the grid. It will occupy the
		* indicated grid location and number of rows and columns.
		* The internal padding is reset after the component is added.
		*
		* @param c Component to be added to the grid.
		* @param col int the column in the grid where c goes.
		* @param row int the row in the grid where c goes.
		* @param colSpan int how many columns does c occupy ?
		* @param rowSpan int how many rows does c occupy ?
		**/

		public void add(Component c, int col, int row, int colSpan, int rowSpan) {
			gbc.gridx = col;
			gbc.gridy = row;
			gbc.gridwidth = colSpan;
			gbc.gridheight = rowSpan;
			add(c, gbc);
			// Only the internal padding is reset here. Insets, fill, anchor and weights carry over
			// to the next add.
			gbc.ipady = 0;
			gbc.ipadx = 0;
		}

		/**
		* Adds the argument component to the grid at the indicated location,
		* spanning the rest of the row.
		*
		* @param c Component to be added to the grid.
		* @param col int the column in the grid where c goes.
		* @param row int the row in the grid where c goes.
		**/

		public void addRemainder(Component c, int col, int row) {
			gbc.gridx = col;
			gbc.gridy = row;
			// REMAINDER makes this the last cell of its row.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.gridheight = 1;
			// Constraints are registered before the plain add. Padding is not reset here, so a pad
			// set earlier still applies to the next component.
			gbl.setConstraints(c, gbc);
			add(c);
		}

		/**
		* Adds the argument component to the grid. It will occupy
		* indicated grid location.
		*
		* @param c Component to be added to the grid.
		* @param col int the column in the grid where c goes.
		* @param row int the row in the grid where c goes.
		**/

		public void add(Component c, int col, int row) {
			add(c, col, row, 1, 1);
		}

		/**
		* Build a JLabel from the argument string and add it at the specified
		* place.
		*
		* @param s String label
		* @param col int the column in the grid where the label goes.
		* @param row int the row in the grid where the label goes.
		**/

		public void add(String s, int col, int row) {
			add(new JLabel(s), col, row);
		}

		/**
		 * Vertical padding is the first argument here, while inset takes the horizontal value
		 * first.
		 */
		public void pad(int vPad, int hPad) {
			gbc.ipady = vPad;
			gbc.ipadx = hPad;
		}

		public void inset(int hPad, int vPad) {
			// The same value goes on top and bottom, and on left and right.
			gbc.insets = new Insets(vPad, hPad, vPad, hPad);
		}

		public void inset(int top, int left, int bottom, int right) {
			gbc.insets = new Insets(top, left, bottom, right);
		}

		public void inset() {
			gbc.insets = new Insets(0,0,0,0);
		}

		/**
		* Sets how components added will align themselves in their grid
		* when their actual size is smaller than the cell they occupy.
		**/

		public void align(int align) {
			anchor(align);
		}

		/**
		* Aka align.
		**/

		public void anchor(int anchor) {
			gbc.anchor = anchor;
		}

		/**
		* Sets how components grow to fill the grid positions they occupy,
		* with a weight of 100.
		**/

		public void fill(int fill) {
			// 100 is the top of the range that fill(int, int) allows.
			fill(fill, 100);
		}

		/**
		* Sets how components grow to fill the grid positions they occupy,
		* with the given weight clamped to the range 0..100.
		**/

		public void fill(int fill, int weight) {
			if (weight < 0)
				weight = 0;
			else if (weight > 100)
				weight = 100;

			// HORIZONTAL and VERTICAL each set only their own weight and keep the other weight
			// from an earlier call. NONE clears both weights. An unknown fill is only logged and
			// leaves the constraints unchanged.
			switch (fill) {

				case GridBagConstraints.NONE:
					gbc.fill = fill;
					gbc.weightx = 0;
					gbc.weighty = 0;
					break;

				case GridBagConstraints.BOTH:
					gbc.fill = fill;
					gbc.weightx = weight;
					gbc.weighty = weight;
					break;

				case GridBagConstraints.HORIZONTAL:
					gbc.fill = fill;
					gbc.weightx = weight;
					break;

				case GridBagConstraints.VERTICAL:
					gbc.fill = fill;
					gbc.weighty = weight;
					break;

				default:
					dbg("* <unrecognized fill>");
					break;
			}
		}

		private static void dbg(String msg) {
			if (GridBagPanel.debug)
				System.out.println("[UGridBagPanel] " + msg);
		}
	}

	// End of GridBagPanel
