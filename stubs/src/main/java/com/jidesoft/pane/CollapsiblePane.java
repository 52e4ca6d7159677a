/*
 * Stand-in for the commercial JIDE class com.jidesoft.pane.CollapsiblePane: plain Swing, only the members this
 * project calls. A title bar above a content pane; the arrow button on the title bar, or a click on the bar,
 * collapses the pane to its title bar and expands it again.
 */
package com.jidesoft.pane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class CollapsiblePane extends JPanel
{
	private JPanel mTitleBar = new JPanel(new BorderLayout());
	private JComponent mTitleComponent;
	private BasicArrowButton mArrow = new BasicArrowButton(SwingConstants.NORTH);
	private Container mContentPane = new JPanel();
	private boolean mCollapsed;

	public CollapsiblePane(String title)
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0),
			BorderFactory.createLineBorder(Color.GRAY)));
		mTitleBar.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 2));
		mArrow.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				toggle();
			}
		});
		mTitleBar.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent event)
			{
				toggle();
			}
		});
		mTitleBar.add(mArrow, BorderLayout.EAST);
		setTitleComponent(new JLabel(title));
		setEmphasized(false);
		add(mTitleBar, BorderLayout.NORTH);
		add(mContentPane, BorderLayout.CENTER);
	}

	private void toggle()
	{
		mCollapsed = !mCollapsed;
		mContentPane.setVisible(!mCollapsed);
		mArrow.setDirection(mCollapsed ? SwingConstants.SOUTH : SwingConstants.NORTH);
		revalidate();
		repaint();
	}

	public Container getContentPane()
	{
		return mContentPane;
	}

	public void setContentPane(Container contentPane)
	{
		remove(mContentPane);
		mContentPane = contentPane;
		contentPane.setVisible(!mCollapsed);
		add(contentPane, BorderLayout.CENTER);
		revalidate();
	}

	/**
	 * Shows the component on the title bar in place of the title.
	 */
	public void setTitleComponent(JComponent component)
	{
		if (mTitleComponent != null)
		{
			mTitleBar.remove(mTitleComponent);
		}
		mTitleComponent = component;
		mTitleBar.add(component, BorderLayout.CENTER);
	}

	/**
	 * An emphasized pane has a dark title bar with a bold white title.
	 */
	public void setEmphasized(boolean emphasized)
	{
		mTitleBar.setBackground(emphasized ? new Color(33, 73, 156) : new Color(214, 223, 247));
		if (mTitleComponent instanceof JLabel)
		{
			mTitleComponent.setForeground(emphasized ? Color.WHITE : new Color(33, 73, 156));
			mTitleComponent.setFont(mTitleComponent.getFont().deriveFont(emphasized ? Font.BOLD : Font.PLAIN));
		}
	}

	/**
	 * Collapsed, the pane is as high as its title bar.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (mCollapsed)
		{
			size.height = mTitleBar.getPreferredSize().height + getInsets().top + getInsets().bottom;
		}
		return size;
	}

	/**
	 * The pane takes any width but only its preferred height.
	 */
	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(Short.MAX_VALUE, getPreferredSize().height);
	}
}
