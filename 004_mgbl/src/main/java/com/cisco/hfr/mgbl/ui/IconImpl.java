package com.cisco.hfr.mgbl.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that delegates to a wrapped icon once one is set. Until then it reports the size given to
 * the constructor.
 */
public class IconImpl implements Icon {
	
	private Dimension dim;
	private Icon icon;
	
	public IconImpl(Dimension size) {
		dim = size;
	}
	
	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	
	public Icon getIcon() {
		return icon;
	}
	
	public int getIconHeight() {
		if (icon != null) {
			return icon.getIconHeight();
		}
		else {
			return dim.height;
		}
	}

	public int getIconWidth() {
		if (icon != null) {
			return icon.getIconWidth();
		}
		else {
			return dim.width;
		}
	}

	public void paintIcon(Component component, Graphics g, int x, int y) {
		if (icon != null) {
			icon.paintIcon(component, g, x, y);
		}
		else {
			// With no icon set, fills only the icon's bounds at x, y in light gray rather than
			// the whole clip region of g.
			g.setColor(Color.gray.brighter());
			g.fillRect(x, y, dim.width, dim.height);
		}
	}
}
