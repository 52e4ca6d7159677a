/*
 * Top-level frame with dockable bars that applies the Office 2003 look in each constructor, sets
 * an optional window icon and listens to its own window events. One frame can be marked as the
 * main frame in a static field shared by all frames. Closing a frame saves the dock layout and
 * disposes it, and once the main frame has closed the application exits.
 */
package com.cisco.hfr.mgbl.ui;

import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.jidesoft.utils.SystemInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

public class UFrame extends DefaultDockableBarDockableHolder implements WindowListener
{
    public UFrame()
    {
        this(null, false);
    }

    public UFrame(boolean mainFrame)
    {
        this(null, mainFrame);
    }

    public UFrame(String title)
    {
        this(title, false);
    }

    public UFrame(String title, boolean mainFrame)
    {
        this(null, title, mainFrame);
    }

    public UFrame(Component contentComponent, String title, boolean mainFrame)
    {
        this(contentComponent, title, mainFrame, null);
    }

    public UFrame(Component contentComponent, String title, boolean
        mainFrame, String iconImageName)
    {
        super( title );

        // Native painting is turned on only when running on Windows XP.
        Office2003Painter.setNative(SystemInfo.isWindowsXP());
        LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
        LookAndFeelFactory.installJideExtension(LookAndFeelFactory.EXTENSION_STYLE_OFFICE2003);
        ((Office2003Painter)Office2003Painter.getInstance()).setColorName( "Metallic" );
        // Refreshes the dockable bars already created so they pick up the look and feel installed
        // just above.
        getDockableBarManager().updateComponentTreeUI();

        // With checking on, JFrame forwards add and setLayout calls to the content pane instead of
        // the root pane.
        setRootPaneCheckingEnabled(true);

        // Any failure while loading the icon is ignored, so the frame still opens with the default
        // icon.
        try
        {
            URL url = UFrame.class.getResource( iconImageName );
            setIconImage( Toolkit.getDefaultToolkit().getImage( url ) );
        }
        catch (Exception e)
        {
            // ignore
        }

        if (mainFrame)
            UFrame.setMainFrame(this);

        addWindowListener(this);
    }

    /**
     * Shared by all frames; the last frame passed to setMainFrame wins.
     */
    private static UFrame mainFrame = null;

    public static void setMainFrame(UFrame frame)
    {
        mainFrame = frame;
    }

    public void display()
    {
        setSize(getPreferredSize());
        setVisible(true);
    }

    /**
     * Each dimension is clamped to the screen before centering; with a 1280x1024 screen and a
     * 1400x600 preferred size, the size becomes 1280x600 and the location (0, 212).
     */
    public void displayAtCenter()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize  = this.getPreferredSize();

        if (frameSize.width  > screenSize.width)  frameSize.width  = screenSize.width;
        if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;

        this.setSize( frameSize );
        this.setLocation( (screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
        this.setVisible( true );
    }

    public void windowActivated(WindowEvent e)
    {
    }

    /**
     * Only the main frame ends the process; other frames close without stopping the application.
     */
    public void windowClosed(WindowEvent e)
    {
        if (mainFrame == this)
        {
            System.exit(0);
        }
    }

    /**
     * The layout is saved before dispose, because disposing triggers windowClosed, which exits the
     * JVM for the main frame.
     */
    public void windowClosing(WindowEvent e)
    {
        if (getDockableBarManager() != null)
        {
            getDockableBarManager().saveLayoutData();
        }
        dispose();
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * Demo entry point that opens an empty centered main frame and then resizes it to 200x200.
     */
    public static void main(String[] args)
    {
        UFrame frame = new UFrame();
        frame.displayAtCenter();
        UFrame.setMainFrame(frame);
        frame.setSize(200, 200);
        frame.setVisible(true);
  }
}
