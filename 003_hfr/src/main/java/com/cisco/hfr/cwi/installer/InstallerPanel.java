/*
 * Builds a fixed-size header panel with absolute positioning: an image at the left, a title label,
 * and a content area that switches between three cards (logo, progress, info) through a shared
 * CardLayout. Everything is created once in jbInit from the constructor. Afterwards callers pick a
 * card with showCiscoLogo, showProgress or showInfo and drive the progress card through
 * getProgressBar, setProgressLabel and setProgressMaximum. The public card-name constants are the
 * keys both for adding the cards and for showing them.
 */
package com.cisco.hfr.cwi.installer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InstallerPanel extends JPanel {

    private Log mLog = LogFactory.getLog(InstallerPanel.class);

    /**
     * Card keys used both when the cards are added to mContentPanel and in CardLayout.show; a name
     * that matches no added card makes show do nothing.
     */
    public static final String LOGO_PANEL = "LogoPanel";
    public static final String PROGRESS_PANEL = "ProgressPanel";
    public static final String INFO_PANEL = "InfoPanel";

    /**
     * Classpath resource paths: the leading slash makes getResource resolve them from the
     * classpath root rather than this class's package.
     */
    private static final String APP_VIGNETTE = "/images/app_vignette.gif";
    private static final String APP_TITLE = "/images/app_title.gif";
    private static final String CISCO_LOGO = "/images/cisco-small.gif";

    /**
     * Layout of mContentPanel only; the show methods must pass that same container to it.
     */
    private CardLayout mCardLayout = new CardLayout();
    private JLabel mLogoLabel = new JLabel();
    private JPanel mContentPanel = new JPanel();
    private JPanel mLogoPanel = new JPanel();
    private JLabel mTitleLabel = new JLabel();

    private JPanel mProgressPanel = new JPanel();
    private JLabel mDownloadLabel = new JLabel();
    private JProgressBar mProgressBar = new JProgressBar();
    private JLabel mProgressLabel = new JLabel();

    private JPanel mInfoPanel = new JPanel();
    private JLabel mInfoLabel = new JLabel();

    BorderLayout mBorderLayout = new BorderLayout();
    JLabel mCiscoLabel = new JLabel();

    public InstallerPanel() {
        jbInit();
    }

    private void jbInit() {
        // load the images used by the panel
        URL iconURL = getClass().getResource(APP_VIGNETTE);
        URL titleURL = getClass().getResource(APP_TITLE);
        URL ciscoLogoURL = getClass().getResource(CISCO_LOGO);

        ImageIcon icon = new ImageIcon(iconURL);
        ImageIcon title = new ImageIcon(titleURL);
        ImageIcon ciscoLogo = new ImageIcon(ciscoLogoURL);

        this.setBackground(Color.white);

        // create logo image
        mLogoLabel.setIcon(icon);
        // Bounds take effect only because this panel's layout is set to null further down; the
        // image spans x 3..159 and y 0..160.
        mLogoLabel.setBounds(new Rectangle(3, 0, 156, 160));

        // create title label
        mTitleLabel.setText("ASR9K Craft Tool");
        mTitleLabel.setForeground(Color.decode("#336666"));
        mTitleLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
        mTitleLabel.setBounds(new Rectangle(160, 0, 284, 39));

        // create progress panel
        mProgressPanel.setBackground(Color.white);
        // A null layout lets the download label, bar and progress label keep the bounds given
        // below.
        mProgressPanel.setLayout(null);

        // create info panel
        mInfoPanel.setBackground(Color.white);
        mInfoPanel.setLayout(null);

        // create content panel
        mContentPanel.setLayout(mCardLayout);
        mContentPanel.setBackground(Color.white);
        // Placed at x 159, right where the image ends (3 + 156), and at y 43, just under the
        // title, which ends at 0 + 39.
        mContentPanel.setBounds(new Rectangle(159, 43, 263, 106));
        mLogoPanel.setBackground(Color.white);
        mLogoPanel.setLayout(mBorderLayout);
        
        // Null layout, so the image, title and content area stay at their setBounds rectangles; it
        // also means no preferred size is computed for this panel.
        setLayout(null);
        mDownloadLabel.setText("Downloading ACT Components ...");
        mDownloadLabel.setBounds(new Rectangle(2, 11, 258, 17));
        mProgressBar.setBackground(Color.white);
        mProgressBar.setBounds(new Rectangle(2, 39, 258, 30));
        mProgressBar.setStringPainted(true);
        // The range is 0..100 and the value starts at 0, so the painted string starts at 0% and
        // setProgressMaximum later moves the value to 100.
        mProgressBar.setMinimum(0);
        mProgressBar.setValue(mProgressBar.getMinimum());
        mProgressBar.setMaximum(100);
        mProgressBar.setStringPainted(true);
        mProgressLabel.setText("");
        mProgressLabel.setBounds(new Rectangle(2, 79, 258, 17));
        mInfoLabel.setText("");
        mInfoLabel.setBounds(new Rectangle(2, 39, 258, 17));
        mCiscoLabel.setIcon(ciscoLogo);
        mCiscoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        // add components to JPanel
        this.add(mLogoLabel, null);
        this.add(mTitleLabel, null);
        this.add(mContentPanel, null);
        // CardLayout shows the first card added, so the logo card is visible until one of the show
        // methods is called.
        mContentPanel.add(mLogoPanel, LOGO_PANEL);
        mLogoPanel.add(mCiscoLabel, BorderLayout.CENTER);
        mContentPanel.add(mProgressPanel, PROGRESS_PANEL);
        mContentPanel.add(mInfoPanel, INFO_PANEL);

        mProgressPanel.add(mDownloadLabel, null);
        mProgressPanel.add(mProgressBar, null);
        mProgressPanel.add(mProgressLabel, null);

        mInfoPanel.add(mInfoLabel, null);

        // set preferred size
        setPreferredSize(new Dimension(445, 162));
    }

    /**
     * Returns the live bar, so callers that update it change what this panel shows directly.
     */
    public JProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setInfoLabel(String labelText) {
        mInfoLabel.setText(labelText);
    }

    public void showInfo() {
        mCardLayout.show(mContentPanel, INFO_PANEL);
    }

    public void showCiscoLogo() {
        mCardLayout.show(mContentPanel, LOGO_PANEL);
    }

    /**
     * Clears the label so text left over from an earlier copy does not show when the progress card
     * reappears.
     */
    public void showProgress() {
        mCardLayout.show(mContentPanel, PROGRESS_PANEL);
        mProgressLabel.setText("");
    }

    public void setProgressLabel(String labelText) {
        mProgressLabel.setText(labelText);
    }

    /**
     * Jumps the bar to its maximum (100) whatever progress has actually been reported, so it reads
     * 100%.
     */
    public void setProgressMaximum() {
        mProgressBar.setValue(mProgressBar.getMaximum());
    }

}
