package com.cisco.hfr.mgbl.ui.cwi;

import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;

/***
 *
 * It is a singleton class, use instance() method to get the only one instance.
 * It is a JWindow, centered with the image specified by the URL.
 *
 */
public class SplashWindow extends JWindow {

    /**
     * The image is loaded when the class loads, and its size sets the window size.
     */
    private static final URL VIGNETTE_URL =
            SplashWindow.class.getResource("/images/splash_vignette.png");

    private static final ImageIcon VIGNETTE = new ImageIcon(VIGNETTE_URL);

    private static SplashWindow mSplashWindow = null;    // singleton

    // singleton
    public static SplashWindow instance() {
        // The first call creates the window and also shows it, because the constructor ends with
        // setVisible(true). Later calls return the same window.
        if (mSplashWindow == null) {
            mSplashWindow = new SplashWindow();
        }
        return mSplashWindow;
    }

    private class BackgroundPanel extends JPanel {
        public BackgroundPanel() {
            setBounds(0, 0, VIGNETTE.getIconWidth(), VIGNETTE.getIconHeight());
            setOpaque(false);
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.drawImage(VIGNETTE.getImage(), 0, 0, null);
        }
    }

    private SplashWindow() {

        // create the init panel and add to this window
        BackgroundPanel bgpanel = new BackgroundPanel();
        add(bgpanel);

        // give fixed preferred dimension to this window. So it will always be with vignette size.
        Dimension SPLASH_SIZE = new Dimension(VIGNETTE.getIconWidth(), VIGNETTE.getIconHeight());
        // Preferred, minimum, maximum and actual size are all set to the image size, so pack()
        // keeps the window at that size.
        this.setPreferredSize(SPLASH_SIZE);
        this.setMinimumSize(SPLASH_SIZE);
        this.setMaximumSize(SPLASH_SIZE);
        this.setSize(SPLASH_SIZE);
        this.pack();
        // A null reference centers the window on the screen.
        this.setLocationRelativeTo(null); // Center the window
        this.setVisible(true);
    }

}
