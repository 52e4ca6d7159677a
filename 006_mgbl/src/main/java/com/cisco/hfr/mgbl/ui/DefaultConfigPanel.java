/*
 * Base for configuration panels that adds helpers for building titled JPanels with given size
 * bounds, optionally with a layout and a parent to attach them to.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class DefaultConfigPanel extends ConfigPanel {

    protected static final int DERIVED = 0;
    protected static final int PANEL_MARGIN = 10;
    protected static final Insets BUTTON_MARGIN = new Insets(0, 20, 0, 20);

    public DefaultConfigPanel() {
        super();
    }

    protected DefaultConfigPanel(String title, int width, int height) {
        super(title, width, height);
    }

    protected final JPanel constructPanel(String title, Dimension minSize, Dimension prefSize, Dimension maxSize) {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.setMinimumSize(minSize);
        panel.setPreferredSize(prefSize);
        panel.setMaximumSize(maxSize);
        return panel;
    }

    protected final JPanel constructPanel(String title, Dimension dim, LayoutManager layout) {
        // Passes one dimension as the minimum, preferred and maximum size, so the panel keeps that
        // exact size under layouts that respect these bounds.
        JPanel p = constructPanel(title, dim, dim, dim);
        p.setLayout(layout);
        return p;
    }

    protected final JPanel constructPanel(String title, Dimension minSize, Dimension prefSize, Dimension maxSize,
                                          LayoutManager layout, Container parent) {
        JPanel p = constructPanel(title, minSize, prefSize, maxSize);
        p.setLayout(layout);
        // A null parent leaves the panel unattached, and the caller must place it.
        if (parent != null) {
            parent.add(p);
        }
        return p;
    }
}
