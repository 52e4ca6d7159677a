package com.cisco.hfr.mgbl.telnet;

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

/**
 * Status bar with a text line that takes all spare width, followed by the transport and
 * connectivity icons. setText may be called from any thread.
 */
public class TelnetStatusBar extends JPanel
{
    // icon for connected ness
    private ImageIcon mConnectedIcon = ImageLoader.loadImage(TelnetUIConstants.STATUSBAR_CONNECTED);

    // icon for disconnected ness
    private ImageIcon mDisconnectedIcon = ImageLoader.loadImage(TelnetUIConstants.STATUSBAR_DISCONNECTED);

    // secure icon
    private ImageIcon mSecureIcon=ImageLoader.loadImage(TelnetUIConstants.STATUSBAR_TRANSPORT_SECURE);
        
    // insecure icon
    private ImageIcon mInSecureIcon=ImageLoader.loadImage(TelnetUIConstants.STATUSBAR_TRANSPORT_INSECURE);
        

    // primary label (long lived)
    protected JLabel mMainLabel = new JLabel(" ");
    
    //: connectivity indicator
    protected JLabel mConnectivityLabel = null;
    protected JLabel mTransportLabel = null;
    
    // text string linked listed for incoming requests
    private LinkedList labelTextList = new LinkedList();
    
    // private helper
    private GridBagConstraints gc = new GridBagConstraints();
    
    // thread pointer for inline update
    private Runnable updThread = null;
    
    
    // singleton
    private static TelnetStatusBar singleton = null;
        
    public TelnetStatusBar()
    {
        // The transport indicator starts with the insecure icon and no tooltip until
        // setTransportStatus is called. The connectivity indicator starts as connected.
        ImageIcon unknown = ImageLoader.loadImage(TelnetUIConstants.STATUSBAR_TRANSPORT_INSECURE);
        mTransportLabel = new JLabel(unknown);
        borderizeComponent(mTransportLabel);
        mConnectivityLabel = new JLabel(mConnectedIcon);
        borderizeComponent(mConnectivityLabel);
        mConnectivityLabel.setToolTipText(TelnetUIConstants.CONNECTED_TOOLTIP);
        
        setLayout(new GridBagLayout());
        gc.anchor = gc.CENTER;
        gc.fill = gc.BOTH;
        gc.gridy = 0;
        gc.gridheight = 1;
        gc.gridwidth = 1;
        gc.weighty = 1;
        // The main label has gridx left at RELATIVE, so it lands in the first column and takes all
        // extra width. The icon labels use weight 0 and keep their natural size.
        gc.weightx = 1;

        mMainLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(mMainLabel, gc);
        gc.weightx = 0;
        gc.weighty = 0;
        gc.gridx = 1;
        add(mTransportLabel, gc);
        gc.gridx = 2;
        add(mConnectivityLabel, gc);
        
        updThread = new Runnable()
        {
            public void run()
            {
                // Applies every queued pair in one pass. Later invokeLater calls may find the list
                // already empty, which is harmless.
                synchronized(TelnetStatusBar.this.labelTextList)
                {
                    // extract next label, text pair
                    // set text -- but sure to reset linked list in case of error
                    try
                    {
                        for (Iterator iter = TelnetStatusBar.this.labelTextList.iterator(); iter.hasNext();)
                        {
                            JLabel label = (JLabel) iter.next();
                            // Entries strictly alternate between label and text. A break in that
                            // order throws here, and the catch discards the rest of the queue.
                            String text  = (String) iter.next();
                            label.setText(text);
                        }
                        // pairs are applied; drop them so they are not replayed later
                        TelnetStatusBar.this.labelTextList.clear();
                    }
                    catch (Exception e)
                    {
                        TelnetStatusBar.this.labelTextList.clear();
                    }
                }
            }
        };
    }
    
    /**
     * Set the main status line.
     */
    public void setText(String text)
    {
        setText(text, mMainLabel);
    }

    /**
     * Set the main status line and arrange to have
     * it auto-removed after 5 seconds.
     */
    public void setTextWithTimedRemoval(final String text)
    {
        setText(text, mMainLabel);
        
        class Delay extends Thread
        {
            private static final int INTERVAL = 5;
            public void run()
            {
                try {sleep(INTERVAL * 1000);}
                catch(InterruptedException e) {}
                // The check and the clear run on the event thread, after any queued updates, and
                // the line is cleared only if it still shows this text. An interrupt only cuts the
                // wait short.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        String shown = mMainLabel.getText();
                        if (text == null ? shown == null : text.equals(shown))
                        {
                            TelnetStatusBar.this.setText("");
                        }
                    }
                });
            }
        };
        new Delay().start();
    }

    /**
     * Set a new label line.
     *
     * @param text - the new text for the label
     * @param label - the label to which the text within 'text' parameter will be set.
     */
    public void setText(String text, JLabel label)
    {
        // calling thread is the EventQueue!
        if (SwingUtilities.isEventDispatchThread())
        {
            label.setText(text);
            label.revalidate();

            // we have to force immediate repainting... else the status line should not show the updates
            Dimension size = label.getSize();
            // Without this, the new text would not appear until the event thread was free to
            // repaint.
            label.paintImmediately(0,0,size.width, size.height);
        }
        else
        {
            // Label and text are appended under one lock, so the runnable never sees half a pair.
            synchronized(labelTextList)
            {
                labelTextList.add(label);
                labelTextList.add(text);
            }
            SwingUtilities.invokeLater(updThread);
        }
    }

    /**
     * Give a boundary to a given component
     * @param component - referenced JComponent
     */
    private void borderizeComponent(JComponent component)
    {
        // A component that already has a border keeps it.
        if (component.getBorder() == null)
        {
            component.setBorder( BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), 
                                                                    BorderFactory.createEmptyBorder(0, 2, 0 , 2)));
        }
    }
    
    /**
     * Utility to give a beveled border
     * @param color - border color
     */
    public static Border getLoweredBevelBorder(Color color)
    {
        // The highlight is one step brighter and the shadow two steps darker than color, with 2
        // pixels of padding on the left and right.
        return BorderFactory.createCompoundBorder( BorderFactory.createBevelBorder(BevelBorder.LOWERED, color.brighter(), color.darker().darker()),
                                                   BorderFactory.createEmptyBorder(0, 2, 0 , 2));
    }
    
    /**
     * Return the label that respresents connectivity indicator.
     */
    public JLabel getConnectivityLabel()
    {
        return mConnectivityLabel;
    }
    
    
    /**
     * Update connectivity indicator
     *
     * @param connected - true if there is current connectivity
     */
    public void setConnectivityIndicator(boolean connected)
    {
        if (connected)
        {
            mConnectivityLabel.setIcon(mConnectedIcon);
            mConnectivityLabel.setToolTipText(TelnetUIConstants.CONNECTED_TOOLTIP);
        }
        else
        {
            mConnectivityLabel.setIcon(mDisconnectedIcon);
            mConnectivityLabel.setToolTipText(TelnetUIConstants.DISCONNECTED_TOOLTIP);
        }
    }
    
    
    /**
     * Updates Transport Status
     * @param secure - true if secure tranport
     */
    public void setTransportStatus(boolean secure)
    {
       if (secure)
       {
           mTransportLabel.setIcon(mSecureIcon);
           mTransportLabel.setToolTipText(TelnetUIConstants.SECURE_TOOLTIP);
       }
       else
       {
           mTransportLabel.setIcon(mInSecureIcon);
           mTransportLabel.setToolTipText(TelnetUIConstants.INSECURE_TOOLTIP);
       }
    }
    
    
}
