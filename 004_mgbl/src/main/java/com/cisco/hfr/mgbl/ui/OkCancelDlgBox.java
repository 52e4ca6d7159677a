package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Derive from the abstract class to create a dialog box. The contents of the
 * dialog box are created in <code>createMainPanel</code>, and it is the
 * responsibility of the derived class to implement appropriate error checking
 * in <code>onOk</code>.
 */
public abstract class OkCancelDlgBox extends JDialog implements WindowListener {

    /***************************************************************************
     * Static variables
     **************************************************************************/

    public static final boolean MODAL = true;

    /**
     * Values for the constructor's isModal and inCancel arguments.
     */
    public static final boolean MODELESS = false;

    public static final boolean OK_CANCEL = true;

    public static final boolean OK_ONLY = false;

    /***************************************************************************
     * Instance Data
     **************************************************************************/

    protected JButton okBtn;

    protected JButton cancelBtn;

    /**
     * Stays false unless onOk accepts, so closing or ESC reads as cancel.
     */
    private boolean mIsOK;

    private boolean deferVisibility;

    private JFrame parentFrame;

    private JPanel mainPanel;

    // End of instance data

    /***************************************************************************
     * Methods
     **************************************************************************/

    /**
     * Constructor.
     */
    public OkCancelDlgBox(JFrame inParent, String inTitle, boolean isModal, boolean inCancel) {
        super(inParent, inTitle, isModal);
        parentFrame = inParent;

        // Called from the constructor before subclass fields are set, so an override must not read
        // subclass instance fields.
        if (getWindowSize() != null) {
            super.setSize(getWindowSize().width, getWindowSize().height);
        }

        super.setResizable(false);

        Dimension size = new Dimension(80, 25);

        okBtn = new JButton("OK");
        okBtn.setPreferredSize(size);
        // OK starts disabled, and a disabled default button ignores Enter. Subclasses must call
        // setOkEnabled(true) to allow OK.
        setOkEnabled(false);

        if (inCancel) {
            cancelBtn = new JButton("Cancel");
            cancelBtn.setPreferredSize(size);
        } else {
            // A null cancel button marks an OK-only dialog; the handlers below check for it.
            cancelBtn = null;
        }

        addCancelKeyHandler();

        // Enter anywhere in the dialog presses OK while it is enabled.
        getRootPane().setDefaultButton(okBtn);
    }

    /**
     * Set up a key bindings so when ESC pressed, the dialog is closed.
     */
    @SuppressWarnings("serial")
    private void addCancelKeyHandler() {
        AbstractAction cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent inEvent) {
                if (!isVisible()) {
                    return; // Do not let dialog be cancelled if key presses
                    // queued up before dialog is visible
                }
                handleCancelEvent();
            }
        };

        // The following key strokes are handled by Swing. For all of them, we
        // fire a generic event.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");

        // Bound on the root pane for WHEN_IN_FOCUSED_WINDOW, so ESC works whichever child has
        // focus.
        getRootPane().getActionMap().put("ESCAPE", cancelAction);
    }

    /**
     * Called when a cancel event is triggered.
     */
    private void handleCancelEvent() {
        // Going through doClick runs every listener attached to the Cancel button, not just
        // processCancel.
        if (cancelBtn == null) {
            processCancel();
        } else {
            cancelBtn.doClick();
        }
    }

    /**
     * Called when dialog is cancelled.
     */
    private void processCancel() {
        // Ensure value of mIsOK remains false. If the parent calls this
        // dialog box to determine what to do next and the user ESC's out of
        // the dialog we want the parent to believe the user pressed cancel.
        mIsOK = false;
        // Disposing ends a modal setVisible(true) call, which lets jbInit or isOK return.
        dispose();
    }

    /**
     * Override this method if you want a fixed window size.
     */
    protected Rectangle getWindowSize() {
        return null;
    }

    /**
     * Return the content panel to display for this dialog box. This method is
     * called from the jbInit method
     */
    protected abstract JPanel createMainPanel() throws Exception;

    /**
     * Performed initialization. Derived classes should call this method after
     * the constructor has finished executing and all other member and classes
     * have been instantiated.
     */
    final protected void jbInit() {
        jbInit(false);
    }

    /**
     * Performed initialization. Derived classes should call this method after
     * the constructor has finished executing and all other member and classes
     * have been instantiated.
     * 
     * @param inDeferVisibility
     *            If true, the dialog box is not made visible until the isOK
     *            method is called.
     */
    final protected void jbInit(boolean inDeferVisibility) {
        try {
            Container contentPane = super.getContentPane();

            contentPane.setLayout(new BorderLayout());

            // If this or any later step throws, the exception is printed and the dialog is never
            // shown.
            mainPanel = createMainPanel();

            // Add the OkCancel panel
            contentPane.add(UIHelper.addMargins(createOkCancelPanel(), 5, 5, 5, 5),
                    BorderLayout.SOUTH);

            // Add the main panel
            contentPane.add(UIHelper.addMargins(mainPanel, 5, 5, 0, 5), BorderLayout.CENTER);

            // Add listeners for the button click
            addButtonListeners();

            // Pack before centering
            super.pack();

            // Center the dialog box relative to the parent window.
            UIHelper.centerComponent(this, parentFrame);

            // Listen for window events to set the default focus on activation.
            addWindowListener(this);

            // Set before showing so that isOK knows whether it must show the dialog itself.
            deferVisibility = inDeferVisibility;

            if (!deferVisibility) {
                // For a modal dialog this blocks until the dialog is disposed, so jbInit returns
                // only after the user finishes.
                this.setVisible(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Helper method to add the same key pressed listener for each component in
     * the main panel.
     *
     */
    final protected void addKeyPressListener(Component inComponent) {
        inComponent.addKeyListener(new KeyListener() {
            public final void keyPressed(KeyEvent e) {
            }

            public final void keyTyped(KeyEvent e) {
            }

            public final void keyReleased(KeyEvent e) {

                if (!isVisible()) {
                    return; // Do not let dialog be cancelled if key presses
                    // queued up before dialog is visible
                }

                // Acts on key release, and Enter is ignored while OK is disabled.
                if (okBtn.isEnabled() && (e.getKeyCode() == KeyEvent.VK_ENTER)) {
                    okBtn.doClick();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    handleCancelEvent();
                }
            }
        });
    }

    /**
     * Add action listeners to the OK and Cancel buttons.
     */
    private void addButtonListeners() {
        okBtn.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // When onOk returns false the dialog stays open and mIsOK is unchanged.
                if (onOk()) {
                    mIsOK = true;
                    dispose();
                }
            }
        });

        // Cancel button is optional
        if (cancelBtn != null) {
            cancelBtn.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    processCancel();
                }
            });
        }

        // Add key listeners to enable ENTER key to be pressed when a specific
        // component has the focus.
        JButton btns[] = getButtons();
        for (int ndx = 0; ndx < btns.length; ndx++) {
            UIHelper.addEnterKeyListener(btns[ndx]);
        }
    }

    /**
     * Returns the list of buttons used to operate on this dialog box. The
     * default behavior is to return the OK and Cancel buttons. Derived classes
     * must override this method if more buttons are used to operate on the
     * dialog.
     */
    protected JButton[] getButtons() {
        // OK always comes first, then Cancel when there is one.
        return (cancelBtn == null) ? new JButton[] { okBtn }
                : new JButton[] { okBtn, cancelBtn };
    }

    /**
     * Returns the set of values for this dialog. This may be used to save
     * dialog settings and restore them.
     */
    public Object[] getListOfValues() {
        return null;
    }

    /**
     * Sets the set of values for this dialog.
     *
     * @param inValues
     */
    public void setListOfValues(Object inValues[]) {
    }

    /**
     * Build the OK and Cancel buttons displayed at the bottom of the dialog
     * box.
     * 
     * @return panel containing the OK and Cancel buttons.
     */
    protected JPanel createOkCancelPanel() {
        JPanel bp = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();

        bp.setLayout(new GridBagLayout());

        // Glue OK and Cancel buttons to the right side of the dialog.
        gbc.gridy = GridBagConstraints.RELATIVE;
        // The 5-pixel left inset spaces Cancel from OK.
        gbc.insets = new Insets(0, 5, 0, 0);

        // OK takes all extra width and anchors east, which pushes both buttons to the right edge.
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        bp.add(okBtn, gbc);

        if (cancelBtn != null) {
            // Cancel takes only its preferred width.
            gbc.weightx = 0;
            gbc.gridx = GridBagConstraints.RELATIVE;
            bp.add(cancelBtn, gbc);
        }

        return bp;
    }

    /**
     * Enables or disables the OK button.
     *
     * @param inEnable
     */
    protected final void setOkEnabled(boolean inEnable) {
        okBtn.setEnabled(inEnable);
    }

    /**
     * 
     * @return true if ok can be processes, false otherwise.
     */
    protected boolean onOk() {
        return true;
    }

    /**
     * Inidicates whether or not the user selected the OK button. If the dialog
     * box was constructed with the deferVisibility parameter then calling this
     * method makes the dialog box visible and it will not return from this
     * method until the dialog box is complete.
     * 
     * @return If true, the user selected OK, otherwise, the dialog was either
     *         cancelled or closed by the user.
     */
    public final boolean isOK() {

        // If requested, the dialog box is not made visible until the caller
        // checks to see if it is OK.
        if (deferVisibility) {
            // Blocks here for a modal dialog. A modeless one returns at once with the current,
            // still false, result.
            this.setVisible(true);
        }

        return mIsOK;
    }

    /**
     * This method is called when the dialog is activated and is used to set
     * the default focus in a specific input field. By default, the default
     * focus is on the main panel.
     */
    protected void setDefaultFocus() {
        // mainPanel is set only by jbInit.
        mainPanel.requestDefaultFocus();
    }

    /**
     * Sets the default focus once the dialog is activated.
     */
    public final void windowActivated(WindowEvent inEvent) {
        // Deferred so the focus request runs after the activation event has been handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setDefaultFocus();
            }
        });
    }

    public final void windowClosed(WindowEvent inEvent) {
    }

    public final void windowClosing(WindowEvent e) {
    }

    public final void windowDeactivated(WindowEvent e) {
    }

    public final void windowDeiconified(WindowEvent e) {
    }

    public final void windowIconified(WindowEvent e) {
    }

    public final void windowOpened(WindowEvent e) {
    }
}
