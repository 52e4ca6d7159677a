package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.TimeStatusBarItem;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Implementation of a status bar using the JIDE library.
 */
public class StatusBar extends com.jidesoft.status.StatusBar implements IStatusBar {

    protected JLabel mMainLabel = new JLabel(" ");
    protected JLabel mDashboardLabel = null;
    /**
     * This list holds alternating JLabel and String entries. Producers must add each pair together
     * under the list's lock, and updThread reads the pairs in the same order.
     */
    private LinkedList labelTextList = new LinkedList();
    private Runnable updThread;

    private static StatusBar singleton;

    private DesktopLogger mLogger = new DesktopLogger("StatusBar");

    /** Method to obtain the singleton Status Bar.
     * @return the singleton Status Bar.
     */
    public static StatusBar instance() {
        // The bar is created lazily by the first caller, and every caller shares it.
        if (singleton == null) {
            singleton = new StatusBar();
        }

        return singleton;
    }

    /**
     * Constructor - Status Bar with the main text label.
     */
    private StatusBar () {
        super();

        // A preferred size of 600x22 with the "flexible" constraint gives the main label room to
        // grow within the bar.
        mMainLabel.setPreferredSize(new Dimension(600, 22));
        add(mMainLabel, "flexible");
        // One shared runnable applies every queued pair. Further queued runs of it find the list
        // empty. If applying fails, for example on an unpaired entry, all pending updates are
        // discarded.
        updThread = new Runnable() {
            @Override
            public void run() {
                synchronized (labelTextList) {
                    try {
                        // the list holds label/text pairs queued from other threads
                        for (Iterator iter = labelTextList.iterator(); iter.hasNext();) {
                            ((JLabel)iter.next()).setText((String)iter.next());
                        }
                        labelTextList.clear();
                    } catch (Exception e) {
                        labelTextList.clear();
                    }
                }
            }
        };
    }

    public void addTimeStatus() {
        add(new TimeStatusBarItem(), "flexible");
    }

    public void addMemoryStatus() {
        MemoryStatusBarItem msbi = new MemoryStatusBarItem();
        msbi.setShowMaxMemory(true);
        add(msbi, "flexible");
    }

    public static Border getLoweredBevelBorder(Color bg) {
        // This gives a lowered bevel with a highlight one step brighter and a shadow two steps
        // darker than bg, plus 2 px of padding left and right.
        return BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, bg.brighter(), bg.darker().darker()), BorderFactory.createEmptyBorder(0, 2, 0, 2));
    }

    @Override
    public void setText(String txt) {
        setText(txt, mMainLabel);
    }

    @Override
    public void setTextWithTimedRemoval(final String txt) {
        setText(txt, mMainLabel);
        // Each call starts its own thread. After 5 seconds it clears the text only if it is still
        // showing, so text set by a later call stays.
        new Thread() {
            private static final int INTERVAL = 5; // sec
            @Override
            public void run() {
                try {
                    sleep(INTERVAL*1000);
                } catch (InterruptedException ie) {};
                // The check and the clear run on the event thread, after any queued updates.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        String shown = mMainLabel.getText();
                        if (txt == null ? shown == null : txt.equals(shown)) {
                            StatusBar.singleton.setText("");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Sets the text according to whether the calling thread is or in the UI thread!
     * If not, it calls invokeLater on the UI thread using a Runnable implementation as inner-class.
     */
    public void setText(final String txt, final JLabel label) {
        // On the event thread the label is repainted at once, so the text appears even while that
        // thread is busy with a long task.
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            label.setText(txt);
            label.revalidate();
            Dimension d = label.getSize();
            label.paintImmediately(0, 0, d.width, d.height);
        } else {
            synchronized (labelTextList) {
                labelTextList.add(label);
                labelTextList.add(txt);
            }
            javax.swing.SwingUtilities.invokeLater(updThread);
        }

        return;
    }

    private void borderizeComponent(final JComponent component) {
        if (component.getBorder() == null) {
            component.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createLoweredBevelBorder(),
                                    BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        }
    }
}
