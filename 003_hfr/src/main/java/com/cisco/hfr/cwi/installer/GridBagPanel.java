/*
 * Wraps GridBagLayout so callers place components by grid cell instead of building constraints by
 * hand. One GridBagConstraints object is shared: the anchor, fill, inset and pad methods change
 * it, and the add methods then read it. So each setting carries over to every later add until it
 * is changed again, and callers must set constraints before the add they are meant for.
 */
package com.cisco.hfr.cwi.installer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class that encapsulates the gridbaglayout logic into an easier to use class.
 */

public class GridBagPanel extends JPanel {
  protected GridBagLayout gbl = new GridBagLayout();
  /**
   * Shared constraints; whatever was last set here stays in force for each following add.
   */
  protected GridBagConstraints gbc = new GridBagConstraints();

  public static boolean debug = true;

  public GridBagPanel() {
    setLayout(gbl);
  }

  public void fillHorizontal() {
    fill(GridBagConstraints.HORIZONTAL);
  }
  public void fillNone() {
    fill(GridBagConstraints.NONE);
  }
  public void anchorNorth() {
    anchor(GridBagConstraints.NORTH);
  }
  public void anchorEast() {
    anchor(GridBagConstraints.EAST);
  }
  public void anchorSouth() {
    anchor(GridBagConstraints.SOUTH);
  }
  public void anchorWest() {
    anchor(GridBagConstraints.WEST);
  }
  public void anchorCenter() {
    anchor(GridBagConstraints.CENTER);
  }

  public void fillVertical() {
    fill(GridBagConstraints.VERTICAL);
  }
  public void fillBoth() {
    fill(GridBagConstraints.BOTH);
  }

  /**
   * Clamps each weight to 0..100, so fillBoth(150, -5) sets weightx 100 and weighty 0.
   */
  public void fillBoth(int weightx, int weighty) {
    if (weightx < 0) {
      weightx = 0;
    } else if (weightx > 100) {
      weightx = 100;
    }
    if (weighty < 0) {
      weighty = 0;
    } else if (weighty > 100) {
      weighty = 100;
    }

    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
  }

  public void add(Component comp, int x, int y, int width, int height) {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = width;
    gbc.gridheight = height;
    add(comp, gbc);
    // Clears the internal padding after each add, so pad affects only the next component added
    // through this path.
    gbc.ipady = 0;
    gbc.ipadx = 0;
  }

  /**
   * REMAINDER makes the component the last one in its row. Unlike add, this does not clear the
   * padding.
   */
  public void addRemainder(Component comp, int x, int y) {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbl.setConstraints(comp, gbc);
    add(comp);
  }

  public void add(Component comp, int x, int y) {
    // Place the component at x,y. Set the width to 1 and height to 1.
    add(comp, x, y, 1, 1);
  }

  public void add(String str, int x, int y) {
    JLabel labl = new JLabel(str);
    add(labl, x, y);
  }

  public void pad(int pady, int padx) {
    gbc.ipady = pady;
    gbc.ipadx = padx;
  }

  /**
   * Insets take top, left, bottom, right, so x pads the left and right sides and y the top and
   * bottom; inset(4,2) gives 2 above and below and 4 on each side.
   */
  public void inset(int x, int y) {
    // Set the insets for added components to be x and y pixels.
    gbc.insets = new Insets(y, x, y, x);
  }

  public void inset(int top, int left, int bottom, int right) {
    gbc.insets = new Insets(top, left, bottom, right);
  }

  public void inset() {
    // Remove the specified insets.
    gbc.insets = new Insets(0, 0, 0, 0);
  }

  public void align(int dir) {
    // Set the alignment for added components.
    anchor(dir);
  }

  public void anchor(int dir) {
    gbc.anchor = dir;
  }

  public void fill(int fill_dir) {
    // Set the fill direction for added components.
    fill(fill_dir, 100);
  }

  public void fill(int fill_dir, int weight) {
    if (weight < 0) {
      weight = 0;
    } else if (weight > 100) {
      weight = 100;
    }

    // NONE zeroes both weights, while VERTICAL and HORIZONTAL change only their own weight and
    // keep the other one from earlier calls. Any other value changes nothing.
    switch (fill_dir) {
    case GridBagConstraints.NONE:
      gbc.fill = fill_dir;
      gbc.weightx = 0;
      gbc.weighty = 0;
      break;
    case GridBagConstraints.VERTICAL:
      gbc.fill = fill_dir;
      gbc.weighty = weight;
      break;
    case GridBagConstraints.HORIZONTAL:
      gbc.fill = fill_dir;
      gbc.weightx = weight;
      break;
    case GridBagConstraints.BOTH:
      gbc.fill = fill_dir;
      gbc.weightx = weight;
      gbc.weighty = weight;
      break;
    }
  }
}
