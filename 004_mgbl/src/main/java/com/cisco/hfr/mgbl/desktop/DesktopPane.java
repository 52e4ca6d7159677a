package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.ui.IFrameSelectionListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * <p>
 * DesktopPane is a javax.swing.JDesktopPane replacement with scrollable window frame capabilities.
 * </p>
 */

public class DesktopPane extends JDesktopPane
{

    // Private Class-Scope Attributes
    private static int FRAME_OFFSET = 20;

    // Private Instance-Scope Attributes
    private DesktopManager mDesktopManager = null;

    /**
     * Kept in registration order, and setSelectedFrame notifies listeners in that order.
     */
    private ArrayList mFrameSelectionListeners = new ArrayList();

    /******************************************************************************************
     *                                CONSTRUCTOR(S)
     ******************************************************************************************/
    public DesktopPane()
    {
        mDesktopManager = new DesktopManager(this);
        setDesktopManager(mDesktopManager);
    }

    /******************************************************************************************
     *                                  PUBLIC BEHAVIORS
     ******************************************************************************************/
    /**
     * <p>
     * Add a IFrameSelectionListener that is to be notified when a JInternalFrame on the desktop gets selected.
     * </p>
     * 
     * @param aListener is the listener to be notified
     */
    public void addFrameSelectionListener(IFrameSelectionListener aListener)
    {
        // There is no duplicate check, so a listener added twice is notified twice per selection.
        mFrameSelectionListeners.add(aListener);
    }

    /**
     * <p>
     * When the desktop get resized, we also need to resize the scollpane.
     * </p>
     */
    public void setBounds(int aX, int aY, int aWidth, int aHeight)
    {
        // The bounds are applied first so the desktop manager resizes against the new size.
        super.setBounds(aX, aY, aWidth, aHeight);
        checkDesktopSize();
    }

    /**
     * <p>
     * Adds a JInternalFrame to the desktop, cascaded from the first existing frame.
     * </p>
     * 
     * @param aFrame is the reference to be added
     * @param aIndex is the index of the frame
     */
    public Component add(JInternalFrame aFrame, int aIndex)
    {
        // Frames are fetched before super.add, so the new frame is not among them and frames[0] is
        // an existing frame.
        JInternalFrame[] frames = getAllFrames();
        Component component = super.add(aFrame, aIndex);
        checkDesktopSize();
        // Cascade the frames
        Point point;
        if (frames.length > 0)
        {
            // Component.getLocation returns a new Point, so shifting it below does not move
            // frames[0].
            point = frames[0].getLocation();
            // For example, if frames[0] is at (40, 60), the new frame is placed at (60, 80).
            point.x = point.x + FRAME_OFFSET;
            point.y = point.y + FRAME_OFFSET;
        }
        else
        {
            point = new Point(0, 0);
        }
        aFrame.setLocation(point.x, point.y);
        makeFrameVisible(aFrame);
        return component;
    }

    /**
     * <p>
     * Make the JInternalFrame visible so the JScrollPane automatically jumps to the new location
     * </p>
     * 
     * @param aFrame is the reference to the frame
     */
    private void makeFrameVisible(JInternalFrame aFrame)
    {
        Point point = aFrame.getLocation();
        Dimension dimension = aFrame.getPreferredSize();
        // The area scrolled to uses the preferred size, not the current size, since that is the
        // size the frame is given below.
        this.scrollRectToVisible(new Rectangle(point.x, point.y, (int) dimension.getWidth(), (int) dimension.getHeight()));
        if (aFrame.isResizable())
        {
            // Only resizable frames are set to their preferred size; fixed-size frames keep their
            // current size.
            aFrame.setBounds(point.x, point.y, (int) dimension.getWidth(), (int) dimension.getHeight());
        }
        moveToFront(aFrame);
        aFrame.setVisible(true);
        try
        {
            aFrame.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
            // A vetoed selection leaves the frame shown but pushed behind the others.
            aFrame.toBack();
        }
        checkDesktopSize();
    }

    /**
     * <p>
     * Display the frame (show the frame).
     * </p>
     * 
     * @param aFrame - the frame you wish to display
     */
    public void render(JInternalFrame aFrame)
    {
        makeFrameVisible(aFrame);
        repaint();
    }

    /**
     * <p>
     * Overrides JDesktopPane.remove() method so that we can resize the JScrollPane accordingly
     * </p>
     */
    public void remove(Component aComponent)
    {
        super.remove(aComponent);
        checkDesktopSize();
    }

    /**
     * <p>
     * Cascade the JInternalFrames.
     * </p>
     */
    public void cascadeFrames()
    {

        int x = 0;
        int y = 0;
        JInternalFrame allFrames[] = getAllFrames();
        mDesktopManager.setNormalSize();
        // Walks from last to first, so the last array entry lands at (0, 0) and frames[0] ends
        // furthest out. With 3 frames, [2] is at (0,0), [1] at (20,20) and [0] at (40,40).
        for (int i = allFrames.length - 1; i >= 0; i--)
        {
            allFrames[i].setLocation(x, y);
            x = x + FRAME_OFFSET;
            y = y + FRAME_OFFSET;
            try
            {
                // If de-iconifying is vetoed, the frame keeps its icon state but has already been
                // moved.
                allFrames[i].setIcon(false);
            }
            catch (PropertyVetoException e)
            {

            }
        }
        checkDesktopSize();
    }

    /**
     * <p>
     * Minimize all JInternalFrames.
     * </p>
     */
    public void minimizeAllFrames()
    {

        JInternalFrame allFrames[] = getAllFrames();
        for (int i = allFrames.length - 1; i >= 0; i--)
        {
            try
            {
                // A vetoed iconify leaves that frame as it is, and the loop continues with the
                // rest.
                allFrames[i].setIcon(true);
            }
            catch (PropertyVetoException e)
            {

            }
        }
        checkDesktopSize();
    }

    /**
     * <p>
     * Set the entire desktop pane size.
     * </p>
     * 
     * @param aDimension is a Dimension object
     */
    public void setAllSize(Dimension aDimension)
    {
        // All three sizes are set to the same value so a layout manager has no other size to pick.
        setMinimumSize(aDimension);
        setMaximumSize(aDimension);
        setPreferredSize(aDimension);
    }

    /**
     * <p>
     * Another method to set the size of a Dimension object.
     * </p>
     * 
     * @param aWidth is the width
     * @param aHeight is the height
     */
    public void setAllSize(int aWidth, int aHeight)
    {
        setAllSize(new Dimension(aWidth, aHeight));
    }

    /**
     * <p>
     * When we resize the desktop, we don't want to cut out any of the frames. We need to resize the scroll pane in order for the scrollbars to appear.
     * </p>
     */
    public void checkDesktopSize()
    {
        if (getParent() != null && isVisible()) // only resize once this pane has a parent and is visible
        {
            mDesktopManager.resizeDesktop();
        }
    }

    /**
     * <p>
     * Override the default implementation to broadcast IFrameSelectionListeners.
     * </p>
     * 
     * @param aFrame is a JInternalFrame object
     */
    public void setSelectedFrame(JInternalFrame aFrame)
    {
        super.setSelectedFrame(aFrame);
        // Listeners run after the superclass has recorded the selection, and they receive the
        // frame as passed, including null.
        for (int i = 0; i < mFrameSelectionListeners.size(); i++)
        {
            ((IFrameSelectionListener) mFrameSelectionListeners.get(i)).frameSelected(aFrame);
        }
    }
}
