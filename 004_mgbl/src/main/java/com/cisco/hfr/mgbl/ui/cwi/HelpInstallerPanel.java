/*
 * Provides a fixed 286x130 white panel with absolute positioning, holding a Close button and a
 * card area that switches between a progress card, with a bar and a label, and an info card, with
 * a single label. HelpInstallerDialog drives it through the accessors: it sets label text, updates
 * the bar, enables or disables Close, and switches to the info card when the install ends.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class HelpInstallerPanel extends JPanel 
{
	public static final String PROGRESS_PANEL = "ProgressPanel";
	public static final String INFO_PANEL = "InfoPanel";
	
	private CardLayout mCardLayout = new CardLayout();
	private JButton mCloseButton = new JButton();
	private JPanel mContentPanel = new JPanel();
	private JPanel mProgressPanel = new JPanel();
	private JProgressBar mProgressBar = new JProgressBar();
	private JLabel mProgressLabel = new JLabel();
	private JPanel mInfoPanel = new JPanel();
	private JLabel mInfoLabel = new JLabel();
	
	BorderLayout mBorderLayout = new BorderLayout();
	
	public HelpInstallerPanel() 
	{
		try 
		{
			jbInit();
		}
		catch (Exception e){}
	}
	
	/**
	 * Null layouts on this panel and on both cards mean the setBounds rectangles alone decide
	 * placement. The cards are sized to fit inside the 263x106 content area.
	 */
	private void jbInit() 
	{
		mCloseButton.setText("Close");
		mCloseButton.setBounds(new Rectangle(185, 95, 91, 29));
		
		mProgressPanel.setBackground(Color.white);
		mProgressPanel.setLayout(null);
		mProgressPanel.setBounds(new Rectangle(10, 10, 260, 105));
		
		mInfoPanel.setBackground(Color.white);
		mInfoPanel.setLayout(null);
		
		mContentPanel.setLayout(mCardLayout);
		mContentPanel.setBackground(Color.white);
		mContentPanel.setBounds(new Rectangle(10, 10, 263, 106));
		
		mProgressBar.setBackground(Color.white);
		mProgressBar.setBounds(new Rectangle(2, 0, 258, 30));
		
		mProgressLabel.setText("");
		mProgressLabel.setBounds(new Rectangle(2, 40, 258, 17));
		
		mInfoLabel.setText("");
		mInfoLabel.setBounds(new Rectangle(2, 0, 258, 17));
		
		mInfoPanel.add(mInfoLabel, null);
		// The progress card is added first, so CardLayout shows it initially.
		mContentPanel.add(mProgressPanel, PROGRESS_PANEL);
		mContentPanel.add(mInfoPanel, INFO_PANEL);
		mProgressPanel.add(mProgressBar, null);
		mProgressPanel.add(mProgressLabel, null);
		
		add(mCloseButton, null);
		add(mContentPanel, null);                                                  
		
		setBackground(Color.white);
		setLayout(null);
		setSize(new Dimension(286, 130));
		setPreferredSize(new Dimension(286, 130));
	}
	
	public JProgressBar getProgressBar() 
	{
		return mProgressBar;
	}
	
	public JLabel getProgressLabel() 
	{
		return mProgressLabel;
	}
	
	public JLabel getInfoLabel() 
	{
		return mInfoLabel;
	}
	
	public void showInfo() 
	{
		mCardLayout.show(mContentPanel, INFO_PANEL);
	}
	
	public JButton getCloseButton()
	{
		return mCloseButton;
	}
	
	/**
	 * Switches back to the progress card and clears its label.
	 */
	public void showProgress() 
	{
		mCardLayout.show(mContentPanel, PROGRESS_PANEL);
		mProgressLabel.setText("");
	}
	
	/**
	 * Close is the only button this toggles.
	 */
	public void setButtonsEnabled(boolean b) 
	{
		mCloseButton.setEnabled(b);
	}
	
	public void setProgressLabel(String text) 
	{
		mProgressLabel.setText(text);
	}
	
}
