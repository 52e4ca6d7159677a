/*
 * Status bar panel with a message label that takes up the spare width and an event indicator icon
 * on its right. setText replaces the message, and setTextWithTimedRemoval shows a message that a
 * background thread later blanks unless it has been replaced. changeEventStatus switches the
 * indicator's icon and tooltip between the new-events and no-events images, each loaded through
 * ImageLoader from an ID that SShManager returns for a key name and default path. Double-clicking
 * the indicator sets it back to no events.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.ui.IStatusBar;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Generic status bar for the HFR Desktop.
 */
public class DesktopStatusBar extends JPanel implements IStatusBar
{
    private static final String STATUSBAR_NEW_EVENT_IMAGE = "/images/icons/new_events.gif";
    private static final String STATUSBAR_NO_EVENT_IMAGE = "/images/icons/no_events.gif";
    private static final String NEW_EVENT_TOOLTIP = "New Agent Events. Double click to reset.";
    private static final String NO_EVENT_TOOLTIP = "No New Events";

    protected JLabel mMainLabel = null;
    protected JLabel mAlarmIndicatorLabel = null;

    public DesktopStatusBar()
    {
        super();

        initialize();
    }

    private void initialize()
    {
        mMainLabel = new JLabel();
        // The indicator starts in the no-events state with its matching tooltip.
        ImageIcon icon = ImageLoader.loadImage(
            SShManager.getInstance().getIconID(
            "STATUSBAR_NO_EVENT_IMAGE", STATUSBAR_NO_EVENT_IMAGE));
        mAlarmIndicatorLabel = new JLabel(icon);

        // set the border of the alarm indicator and its left and right margins.
        Border compoundBorder = BorderFactory.createCompoundBorder(
            BorderFactory.createLoweredBevelBorder(),
            BorderFactory.createEmptyBorder(0,2,0,2));
        mAlarmIndicatorLabel.setBorder(compoundBorder);

        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        setLayout(gridBagLayout);

        mAlarmIndicatorLabel.setToolTipText(NO_EVENT_TOOLTIP);
        MouseAdapter ma = new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                // Single clicks are ignored; only a click count above one resets the indicator.
                if (e.getClickCount() > 1)
                    changeEventStatus(false);
            }
        };
        // To get double click events we must listen on the correct component
        mAlarmIndicatorLabel.addMouseListener(ma);

        // The message label has weightx 1.0, so it takes all the extra horizontal space in the
        // first cell.
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;

        mMainLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(mMainLabel, gridBagConstraints);

        // With weight 0, the indicator in column 1 keeps its natural width, and fill BOTH still
        // stretches it to the row's height.
        gridBagConstraints.weightx = 0.0d;
        gridBagConstraints.weighty = 0.0d;
        gridBagConstraints.gridx = 1;
        add(mAlarmIndicatorLabel, gridBagConstraints);
    }
    
    public void setText(String s) { mMainLabel.setText(s); }

    /**
     * Shows the text, then a new thread clears it 5 seconds later (INTERVAL is in seconds, times
     * 1000 for the sleep). The line is cleared only if it still shows this text, so a message set
     * during those 5 seconds stays. An interrupt clears it early.
     */
    public void setTextWithTimedRemoval(final String s)
    {
        setText(s);
        
        // Each call starts its own thread. For example, if A is shown and B is shown 2 seconds
        // later, A's thread finds B at 5 seconds and leaves it, and B's thread clears it at 7
        // seconds.
        Thread thread = new Thread()
        {
            private static final int INTERVAL = 5;

            public void run()
            {
                try
                {
                    sleep(INTERVAL * 1000);
                }
                catch (InterruptedException ie) {}

                String shown = mMainLabel.getText();
                if (s == null ? shown == null : s.equals(shown))
                    setText("");
            }
        };

        thread.start();
    }

    /**
     * true shows the new-events image and tooltip; false restores the no-events ones used at
     * startup.
     */
    public void changeEventStatus(boolean isOn)
    {
        if (isOn)
        {
            mAlarmIndicatorLabel.setIcon(ImageLoader.loadImage(
                SShManager.getInstance().getIconID(
                "STATUSBAR_NEW_EVENT_IMAGE", STATUSBAR_NEW_EVENT_IMAGE)));
            mAlarmIndicatorLabel.setToolTipText(NEW_EVENT_TOOLTIP);
        }
        else
        {
            mAlarmIndicatorLabel.setIcon(ImageLoader.loadImage(
                SShManager.getInstance().getIconID(
                "STATUSBAR_NO_EVENT_IMAGE", STATUSBAR_NO_EVENT_IMAGE)));
            mAlarmIndicatorLabel.setToolTipText(NO_EVENT_TOOLTIP);
        }
    }
}
