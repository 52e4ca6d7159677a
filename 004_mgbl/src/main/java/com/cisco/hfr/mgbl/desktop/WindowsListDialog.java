/*
 * Shows a modal list of the windows in a caller-supplied model and lets the user pick one with OK
 * or a double click. Picking a window disposes the dialog and shows the chosen window's
 * implementation as a JFrame. show() resizes the dialog to a fixed 400x300 and centres it on its
 * parent before display, and Cancel only disposes it.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.ui.IDesktopWindowController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class WindowsListDialog extends JDialog
{
    private static final int WINDOW_LIST_ROW_COUNT=0;

    private BorderLayout mMainLayout = new BorderLayout();
    private DefaultListModel mListModel = null;
    private FlowLayout mPanelLayout = new FlowLayout(FlowLayout.RIGHT);

    private JPanel mPanel = new JPanel();
    private JList mWindowsList=null;
    private JPanel mButtonPanel = new JPanel();
    private JButton mOKButton = new JButton();
    private JButton mCancelButton = new JButton();

    /**
     * Errors while building the layout are printed, and the dialog is still created, though it may
     * be incomplete.
     */
    public WindowsListDialog(Frame parent, DefaultListModel listModel)
    {
        super(parent,"ACT Windows List",true);
        mListModel = listModel;
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit()
      throws Exception
    {
        // Shares the caller's model, so rows map one-to-one to the controllers that WindowManager
        // put in it.
        mWindowsList = new JList(mListModel);
        mWindowsList.setVisibleRowCount(WINDOW_LIST_ROW_COUNT);

        mWindowsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mWindowsList.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    handleMouseClick(e);
                }
            }
        );

        this.mPanel.setLayout(mMainLayout);

        this.getContentPane().add(this.mPanel);

        mOKButton.setText("OK");
        mOKButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectWindow();
                }
            }
        );
        mCancelButton.setText("Cancel");
        mCancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    dispose();
                }
            }
        );
        mButtonPanel.setLayout(mPanelLayout);
        mButtonPanel.add(mOKButton);
        mButtonPanel.add(mCancelButton);
        JLabel label = new JLabel("Select Window: ");

        mWindowsList.setSize(400,300);
        mPanel.add(label,BorderLayout.NORTH);
        mPanel.add(new JScrollPane(mWindowsList),BorderLayout.CENTER);
        mPanel.add(mButtonPanel,BorderLayout.SOUTH);
    }

    private void handleMouseClick(MouseEvent evt)
    {
        // Single clicks only move the selection; a double or later click acts like OK.
        if (evt.getClickCount() > 1)
        {
            selectWindow();
        }
    }

    private void selectWindow()
    {
        // With no row selected the index is -1, and nothing happens.
        int index = mWindowsList.getSelectedIndex();


        if (index >= 0)
        {
            try
            {
                // The dialog is disposed before the window is shown, and any failure in the JFrame
                // cast or show is caught, so the dialog simply closes.
                IDesktopWindowController win = (IDesktopWindowController)this.mListModel.get(index);
                dispose();
                ((JFrame)win.getImplementation()).show();
            }
            catch(Exception e)
            {
            }
        }
    }

    /**
     * The fixed 400x300 size overrides the packed size. Centering is relative to the parent, e.g.
     * a 1000x800 parent gives an offset of (300,250) from the parent's location.
     */
    public void displayAtCenter()
    {
        // pack() realises the components before the fixed size replaces the packed one.
        pack();

        setSize(400,300);
        Dimension parentSize = this.getParent().getSize();
        Dimension dlgSize = this.getSize();
        this.setLocation(
            this.getParent().getX() + (parentSize.width - dlgSize.width) / 2,
            this.getParent().getY() + (parentSize.height - dlgSize.height) / 2
        );
    }

    /**
     * setVisible(true), as called by WindowManager, reaches this override through
     * Component.show(boolean), so every display is centred first.
     */
    public void show()
    {
        displayAtCenter();
        super.show();
    }
}
