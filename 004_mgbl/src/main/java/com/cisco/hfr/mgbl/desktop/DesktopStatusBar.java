package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.ui.IDesktopStatusBar;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The DesktopStatusBar class
 */
public class DesktopStatusBar extends JPanel implements IDesktopStatusBar
{

    private static final String STATUSBAR_NEW_EVENT_IMAGE = "/images/icons/new_events.gif";

    private static final String NEW_EVENT_TOOLTIP = "New Alarms. Click on Refresh to refresh the data.";

    /*------------------------------------------------
     * START OF CLASS VARIABLE DECLARATION
     *------------------------------------------------*/

    // The main text label of the status bar.
    protected JLabel mMainLabel = null;

    protected JLabel mAlarmIndicatorLabel = null;

    /*------------------------------------------------
     * START OF METHOD DECLARATION
     *------------------------------------------------*/

    /**
     * Constructor
     */
    public DesktopStatusBar()
    {
        initialize();
        // Must run after initialize(), because it reads the font of mMainLabel created there.
        setHeightToTallestComponent();
    }

    /******************************************************************************************
     *                                  PRIVATE BEHAVIORS
     ******************************************************************************************/
    private void initialize()
    {
        mMainLabel = new JLabel();
        ImageIcon iconImage = ImageLoader.loadImage(
                SShManager.getInstance().getIconID("STATUSBAR_NEW_EVENT_IMAGE", STATUSBAR_NEW_EVENT_IMAGE));
        mAlarmIndicatorLabel = new JLabel(iconImage);
        mAlarmIndicatorLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                BorderFactory.createEmptyBorder(0,2,0,2)));
     
        //Status bar text
        setLayout(new GridBagLayout());
        mAlarmIndicatorLabel.setToolTipText(NEW_EVENT_TOOLTIP);
        GridBagConstraints con = new GridBagConstraints();
        con.anchor = GridBagConstraints.CENTER;
        con.fill = GridBagConstraints.BOTH;
        con.gridy = 0;
        con.gridheight = 1;
        con.gridwidth = 1;
        con.weighty = 1.0;
        con.weightx = 1.0;
        mMainLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(mMainLabel, con); 
        // Weights are reset so the indicator keeps its natural width and the main label takes all
        // extra space.
        con.weightx = 0.0;
        con.weighty = 0.0;
        // Column 1 puts the indicator to the right of the main label in the same row.
        con.gridx = 1;
        add(mAlarmIndicatorLabel, con);
        
        //by default make the alarm indicator invisible
        setAlarmIndication(false);
    }

    private void setHeightToTallestComponent()
    {
        // Set the height of the status bar to the font height of the main label plus a small margin
        int heightFont = Toolkit.getDefaultToolkit().getFontMetrics(mMainLabel.getFont()).getHeight();
        // The width is kept, and the height is the font height plus 6 px. For example, a 15 px
        // font gives a 21 px bar.
        int height = heightFont + 6;
        this.setPreferredSize(new Dimension(this.getPreferredSize().width, height));
    }

    /******************************************************************************************
     *                                  UPDATE OPERATIONS
     ******************************************************************************************/
    public void setText(String aTextStr)
    {
        mMainLabel.setText(aTextStr);
    }

    /*
     * Sets the text and clears it again after a few seconds.
     */
    public void setTextWithTimedRemoval(final String aTextStr)
    {
        setText(aTextStr);
        // Each call starts its own thread. After 5 seconds it blanks the line only if it still
        // shows this text, so text set by a later call stays.
        Thread thread = new Thread()
        {
            private static final int INTERVAL = 5;

            public void run()
            {
                try
                {
                    sleep(1000 * INTERVAL);
                }
                catch (InterruptedException e)
                {
                }
                // Runs on this worker thread, also after an interrupt, which only ends the wait
                // early.
                String shown = mMainLabel.getText();
                if (aTextStr == null ? shown == null : aTextStr.equals(shown))
                {
                    DesktopStatusBar.this.setText("");
                }
            }
        };
        thread.start();
    }

    public void update(int aObjectCount)
    {
        // Any negative count clears the text, while 0 still shows "0 record entries".
        if (aObjectCount > -1)
            setText(aObjectCount + " record entries");
        else
            setText("");
    }

    public void setAlarmIndication(boolean aIsVisible)
    {
        mAlarmIndicatorLabel.setVisible(aIsVisible);
    }
}
