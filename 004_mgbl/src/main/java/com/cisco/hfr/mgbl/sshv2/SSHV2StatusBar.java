package com.cisco.hfr.mgbl.sshv2;

import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/*************************************************/
/**
 * A status bar like that seen at the bottom of a
 * GUI application.
 * Displays an own picture for connectivity and
 * security transport status.
 * 
 */
/*************************************************/
public class SSHV2StatusBar extends JPanel {
    
    /** Images taken from resource 'Images' directory*/
    private ImageIcon mConnectedIcon = ImageLoader.loadImage(SSHV2UIConstants.STATUSBAR_CONNECTED);
    private ImageIcon mDisconnectedIcon = ImageLoader.loadImage(SSHV2UIConstants.STATUSBAR_DISCONNECTED);
    private ImageIcon mSecureIcon = ImageLoader.loadImage(SSHV2UIConstants.STATUSBAR_TRANSPORT_SECURE);
    private ImageIcon mInSecureIcon = ImageLoader.loadImage(SSHV2UIConstants.STATUSBAR_TRANSPORT_INSECURE);
    
    /** Status bar text label */
    protected JLabel mMainLabel = new JLabel(" ");

    /** Connected image pane */
    protected JLabel mConnectivityLabel = null;

    /** Secure transport image pane */
    protected JLabel mTransportLabel = null;

    /** LinkedList to store UI components and string pair of text */
    private LinkedList labelTextList = new LinkedList();

    /** A GridBagConstraints for general purpose user */
    private GridBagConstraints gc = new GridBagConstraints();
    
    /** Thread to set text on components */
    private Runnable updThread;

    /****************************************************************************/
    /**
     * Creates a new status bar with default settings and
     * a lowered bevel border
     */
    /****************************************************************************/
    public SSHV2StatusBar() {
        // The bar starts out showing insecure transport and connected, until setTransportStatus
        // and setConnectivityIndicator are called.
        ImageIcon tmpImage = ImageLoader.loadImage(SSHV2UIConstants.STATUSBAR_TRANSPORT_INSECURE);
        mTransportLabel = new JLabel(tmpImage);
        borderizeComponent(mTransportLabel);
        mConnectivityLabel = new JLabel(mConnectedIcon);
        borderizeComponent(mConnectivityLabel);
        mConnectivityLabel.setToolTipText(SSHV2UIConstants.CONNECTED_TOOLTIP);
        // gc is reused for every add. GridBagLayout copies the constraints on add, so later
        // changes affect only later components.
        setLayout(new GridBagLayout());
        gc.anchor = GridBagConstraints.CENTER;
        gc.fill = GridBagConstraints.BOTH;
        gc.gridy = 0;
        gc.gridheight = 1;
        gc.gridwidth = 1;
        // The text label takes all the extra width (weightx 1), while the two icon labels at
        // columns 1 and 2 keep their natural size.
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        mMainLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(mMainLabel, gc);
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.gridx = 1;
        add(mTransportLabel, gc);
        gc.gridx = 2;
        add(mConnectivityLabel, gc);
        // Reads the list as alternating label and text entries and applies them in order, so the
        // last text queued for a label wins. An entry out of step makes a cast fail, and then the
        // whole list is cleared.
        updThread = new Runnable() {
            public void run() {
                synchronized (labelTextList) {
                    try {
                        for (Iterator it = labelTextList.iterator(); it.hasNext(); ) {
                            ((JLabel)it.next()).setText((String)it.next());
                        }
                        labelTextList.clear();
                    } catch (Exception e) {
                        labelTextList.clear();
                    }
                }
            }
        };
    }

    /****************************************************************************/
    /**
     * Set the text displayed on this status bar.
     *
     * @param text given status bar text
     */
    /****************************************************************************/
    public void setText(String text) {
        setText(text, mMainLabel);
    }

    /****************************************************************************/
    /**
     * Set the status bar text that will be removed after the given INTERVAL 
     * period of time.
     *
     * @param text given status bar text
     */
    /****************************************************************************/
    public void setTextWithTimedRemoval(final String text) {
        setText(text, mMainLabel);
        // After 5 seconds this clears the text only if it is still showing, on the event thread
        // after any queued updates. An interrupt only shortens the wait.
        new Thread() {
            private static final int INTERVAL = 5;	//5 secs
            public void run() {
                try {
                    sleep(INTERVAL * 1000);
                } catch (InterruptedException e) { }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        String shown = mMainLabel.getText();
                        if (text == null ? shown == null : text.equals(shown)) {
                            SSHV2StatusBar.this.setText("");
                        }
                    }
                });
            }
        }.start();
    }

    /****************************************************************************/
    /**
     * Set the status bar text.
     *
     * @param text given status bar text
     * @param label given status bar label
     */
    /****************************************************************************/
    public void setText(String text, JLabel label) {
        // On the event thread the text is painted at once, so it shows even if this thread stays
        // busy before returning.
        if (SwingUtilities.isEventDispatchThread()) {
            label.setText(text);
            label.revalidate();
            Dimension d = label.getSize();
            label.paintImmediately(0, 0, d.width, d.height);
        } else {
            // Label and text are added together under the lock, so the runnable always reads them
            // as a pair.
            synchronized (labelTextList) {
                labelTextList.add(label);
                labelTextList.add(text);
            }
            SwingUtilities.invokeLater(updThread);
        }
    }

    /****************************************************************************/
    /**
     * Ensures that the label is drawed with least a lowered bevel
     * border.
     *
     * @param comp Component to have a border onto
     */
    /****************************************************************************/
    private void borderizeComponent(JComponent comp) {
        // An existing border is left untouched.
        if (comp.getBorder() == null)
            comp.setBorder (BorderFactory.createCompoundBorder(
                        BorderFactory.createLoweredBevelBorder(),
                        BorderFactory.createEmptyBorder(0,2,0,2)));
    }

    /****************************************************************************/
    /**
     * Returns a lowered beveled border using the given <code>c</code>
     * to generate the bright and dark colored.
     *
     * @param c Color
     * @return Border
     */
    /****************************************************************************/
    public static Border getLoweredBevelBorder(final Color c) {
        // The highlight is c brightened once and the shadow is c darkened twice. The 2-pixel side
        // padding matches borderizeComponent.
        return BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                    c.brighter(), c.darker().darker()),
                BorderFactory.createEmptyBorder(0,2,0,2));
    }

    /****************************************************************************/
    /**
     * Return the connectivity label
     *
     * @return JLabel mConnectivityLabel
     */
    /****************************************************************************/
    public JLabel getConnectivityLabel() {
        return mConnectivityLabel;
    }

    /****************************************************************************/
    /**
     * Set the connectivity indicator
     *
     * @param connectivity True or False
     */
    /****************************************************************************/
    public void setConnectivityIndicator(final boolean connectivity) {
        if (connectivity) {
            mConnectivityLabel.setIcon(mConnectedIcon);
            mConnectivityLabel.setToolTipText(SSHV2UIConstants.CONNECTED_TOOLTIP);
        } else {
            mConnectivityLabel.setIcon(mDisconnectedIcon);
            mConnectivityLabel.setToolTipText(SSHV2UIConstants.DISCONNECTED_TOOLTIP);
        }
    }

    /****************************************************************************/
    /**
     * Set the transport status indicator
     *
     * @param transport TrueorFalse
     */
    /****************************************************************************/
    public void setTransportStatus(final boolean transport) {
        if (transport) {
            mTransportLabel.setIcon(mSecureIcon);
            mTransportLabel.setToolTipText(SSHV2UIConstants.SECURE_TOOLTIP);
        } else {
            mTransportLabel.setIcon(mInSecureIcon);
            mTransportLabel.setToolTipText(SSHV2UIConstants.INSECURE_TOOLTIP);
        }
    }
}
