package com.cisco.hfr.mgbl.desktop;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The desktop manager of a DesktopPane inside a JScrollPane: the pane grows to hold every frame,
 * so the scroll bars reach frames that were moved or resized past the visible area.
 */
public class DesktopManager extends DefaultDesktopManager
{
    private DesktopPane mDesktop;

    public DesktopManager(DesktopPane desktop)
    {
        mDesktop = desktop;
    }

    public void endResizingFrame(JComponent frame)
    {
        super.endResizingFrame(frame);
        resizeDesktop();
    }

    public void endDraggingFrame(JComponent frame)
    {
        super.endDraggingFrame(frame);
        resizeDesktop();
    }

    /**
     * Sizes the desktop to the visible area of its scroll pane.
     */
    public void setNormalSize()
    {
        JScrollPane scrollPane = getScrollPane();
        if (scrollPane != null)
        {
            Dimension size = scrollPane.getViewport().getExtentSize();
            mDesktop.setAllSize(size);
            scrollPane.validate();
        }
    }

    /**
     * Sizes the desktop to the visible area of its scroll pane, or larger where frames reach
     * beyond it.
     */
    public void resizeDesktop()
    {
        JScrollPane scrollPane = getScrollPane();
        if (scrollPane != null)
        {
            Dimension size = scrollPane.getViewport().getExtentSize();
            int width = size.width;
            int height = size.height;
            JInternalFrame[] frames = mDesktop.getAllFrames();
            for (int i = 0; i < frames.length; i++)
            {
                Rectangle bounds = frames[i].getBounds();
                width = Math.max(width, bounds.x + bounds.width);
                height = Math.max(height, bounds.y + bounds.height);
            }
            mDesktop.setAllSize(width, height);
            scrollPane.invalidate();
            scrollPane.validate();
        }
    }

    private JScrollPane getScrollPane()
    {
        if (mDesktop.getParent() instanceof JViewport && mDesktop.getParent().getParent() instanceof JScrollPane)
        {
            return (JScrollPane)mDesktop.getParent().getParent();
        }
        return null;
    }
}
