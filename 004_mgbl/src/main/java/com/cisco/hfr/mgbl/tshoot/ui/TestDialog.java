/*
 * Wraps a TestPanel in a modal, non-resizable dialog that is centered on the screen. The context
 * given to the constructor, or later through setTestContext, goes straight to the panel, and
 * getTestContext reads it back from there.
 */
package com.cisco.hfr.mgbl.tshoot.ui;

import com.cisco.hfr.mgbl.tshoot.model.ITestContext;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * Every constructor makes the dialog modal, so show() blocks the caller until the dialog is
 * hidden.
 */
public class TestDialog extends JDialog 
{
    private TestPanel tp = null;
    
	public TestDialog(Frame parentFrame, String title) 
	{
		super(parentFrame, title, true); // modal - by default
		initUI();
	}

	public TestDialog(Dialog parentDialog, String title) 
	{
		super(parentDialog, title, true); // modal - by default
		initUI();
	}
	
    public TestDialog(Frame parentFrame, String title, ITestContext context)
    {
        super(parentFrame, title, true); // modal - by default
        initUI(context);
    }

    public TestDialog(Dialog parentFrame, String title, ITestContext context)
    {
        super(parentFrame, title, true); // modal - by default
        initUI(context);
    }
    
    /**
     * Delegates to the panel created in initUI, so it works only while that panel reference is
     * set.
     */
    public void setTestContext(ITestContext context)
    {
        tp.setTestContext(context);
    }
    
    public ITestContext getTestContext()
    {
        return tp.getTestContext();
    }
    
	private void initUI() 
	{
        tp = new TestPanel(this, null);
        
		getContentPane().add(tp, BorderLayout.CENTER);
		setResizable(false);
		pack();
		center();
	}
	
    /**
     * pack() runs before center() so that getSize() returns the packed size rather than zero.
     */
    private void initUI(ITestContext context) 
    {
        tp = new TestPanel(this, context);
        
        getContentPane().add(tp, BorderLayout.CENTER);
        setResizable(false);
        pack();
        center();
    }
	
	/**
	 * Center the dialog on the local screen.
	 */
	private void center() 
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}

	/**
	 * Overrides parent to center the dialog before displaying.
	 */
	public void show() 
	{
		// Recomputes the position on each show, using the current size.
		center();
		super.show();
	}
    
    public void dispose()
    {
        super.dispose();
        // Drops the panel reference after the window resources are released.
        tp = null;
    }
}
