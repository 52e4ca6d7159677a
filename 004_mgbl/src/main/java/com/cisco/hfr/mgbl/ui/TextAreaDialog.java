/*
 * Shows a modal dialog with a read-only, scrollable text area and an OK button; the shorter
 * constructor uses a 250 by 200 text view. init stores the message and size before building the
 * panels because getTextPanel reads them, then packs the dialog, centres it on the parent and
 * shows it. Because the dialog is modal, setVisible blocks, so a constructor returns only after OK
 * or the close box has disposed the window.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class TextAreaDialog extends JDialog {

    private JButton okButton = new JButton("OK");

    private JTextArea tA;

    private String msg;

    private int width;

    private int height;

    public TextAreaDialog(Frame parent, String title, String message) {
        super(parent, title, true);
        this.init(parent, message, 250, 200);
    }

    public TextAreaDialog(Frame parent, String title, String message, int width, int height) {
        super(parent, title, true);
        this.init(parent, message, width, height);
    }

    private void init(Frame parent, String message, int width, int height) {
        // Closing the window through its frame disposes the dialog, the same as pressing OK.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        msg = message;
        this.width = width;
        this.height = height;
        Container pane = this.getContentPane();
        pane.setLayout(new BorderLayout());
        pane.add(this.getTextPanel(), BorderLayout.CENTER);
        pane.add(this.getButtonPanel(), BorderLayout.SOUTH);
        this.pack();
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    private JScrollPane getTextPanel() {
        tA = new JTextArea();
        tA.setEditable(false);
        tA.setText(msg);
        JScrollPane curView = new JScrollPane(tA);
        // The vertical bar is always shown; the horizontal one appears only for lines wider than
        // the view, since line wrap is not turned on.
        curView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        curView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The preferred size is set on the scroll pane rather than the text area, so after pack
        // long text scrolls instead of enlarging the window.
        curView.setPreferredSize(new Dimension(width, height));
        return curView;
    }

    private JPanel getButtonPanel() {
        JPanel acceptPanel = new JPanel();
        acceptPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        acceptPanel.add(okButton);
        return acceptPanel;
    }
}
