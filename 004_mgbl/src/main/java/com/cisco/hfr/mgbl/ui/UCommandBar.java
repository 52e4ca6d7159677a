/*
 * Command bar that builds icon buttons from image resource paths and keeps each one in a map under
 * its action command, so that later calls can enable, disable or select a button by that command
 * string. Every button fires its command to the listener given to the constructor unless a
 * different one is passed in. The command string also serves as the button's tooltip.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JButton;

/**
 * The base command bar that provides helper functions to add buttons.
 *  
 */
public class UCommandBar extends CommandBar implements ActionListener
{
    private static final Insets TB_MARGIN = new Insets(2, 2, 2, 2);

    protected IDesktop mParentDesktop = null;
    protected ActionListener mActionListener = null;
    private HashMap mButtonList = null;

    public UCommandBar(IDesktop parentDesktop, ActionListener listener, String name)
    {
        super(name);
        mActionListener = listener;
        mParentDesktop = parentDesktop;
        mButtonList = new HashMap();
    }

    protected JButton addToolBarButton(String path, String command)
    {
        // Routes clicks to the listener given to the constructor rather than to this bar's own
        // empty actionPerformed.
        return addToolBarButton(path, command, mActionListener);
    }

    protected JButton addToolBarButton(String path, String command, ActionListener listener)
    {
        // The path is resolved relative to ImageLoader's class, so a path without a leading slash
        // is looked up in that class's package.
        URL url = ImageLoader.class.getResource(path);
        return addToolBarButton(path, command, url, listener);
    }

    private JButton addToolBarButton(String path, String command, URL url,
            ActionListener listener)
    {
        JButton button = new JideButton(ImageLoader.getImage(url, path));
        button.addActionListener(listener);
        button.setToolTipText(command);
        button.setMargin(TB_MARGIN);
        button.setActionCommand(command);
        add(button, UIConstants.BUTTON_CONSTRAINTS);
        // A later button with the same command replaces this entry, so setEnabled and setSelected
        // then reach only the newer button, although both stay on the bar.
        mButtonList.put(command, button);

        return button;
    }

    /**
     * The lookup uses the action command, not any visible text; an unknown command is ignored.
     */
    public void setEnabled(String buttonTitle, boolean enabled)
    {
        JButton button = (JButton)mButtonList.get(buttonTitle);
        if (button != null)
           button.setEnabled(enabled);
    }

    public void setSelected(String buttonTitle, boolean selected)
    {
        JButton button = (JButton)mButtonList.get(buttonTitle);
        if (button != null)
           button.setSelected(selected);
    }

    /**
     * ActionListener for button clicks; does nothing by default.
     */
    public void actionPerformed(ActionEvent event)
    {
    }
}
