package com.cisco.hfr.mgbl.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog showing a header with an icon above a read-only, wrapped block of text.
 */
public class TextInfoDialog extends OkCancelDlgBox {
	private JPanel m_panel = new JPanel();
	private JLabel m_headerLabel = new JLabel();
	private JScrollPane m_scrollPane = new JScrollPane();
	private JTextArea m_displayArea = null;

	/**
	 * Preferred size of the text area's scroll pane. The dialog stays resizable, so this is only
	 * the starting size.
	 */
	private static int  HORIZONTAL_SIZE = 480;
	private static int  VERTICAL_SIZE = 320;
	public  static final short  TYPE_INFORMATIONAL  =  0;
    public  static final short  TYPE_WARNING        =  1;
    public  static final short  TYPE_ERROR          =  2;
	
	/**
	 * Constructs a TextInfoDialog.
	 * 
	 * @param desktop		The desktop providing the application frame.
	 * @param iconImage		The icon to use for this dialog.
	 * @param isModal		Whether this dialog is modal or not.
	 * @param title			The title to use for this dialog.
	 * @param header		The heading text.
	 * @param informText	The text display text.
	 */
	public TextInfoDialog( IDesktop desktop, ImageIcon iconImage, boolean isModal, String title, String header, String informText )
	{
		super( desktop.getApplicationFrame(), title, isModal, false );
		// Created here, before jbInit, because createMainPanel places it in the scroll pane.
		m_displayArea = new JTextArea(informText);
		m_headerLabel.setText( header );
		m_headerLabel.setIcon( iconImage );
		m_displayArea.setEditable( false );
		// Without word wrap style, lines break at any character, so only vertical scrolling is
		// needed.
		m_displayArea.setLineWrap  ( true );
		setOkEnabled( true );
		setResizable( true );
		
		jbInit();
	}


	protected JPanel createMainPanel() throws Exception {
		// Adding to the viewport makes the text area the scrolled view.
		m_scrollPane.getViewport().add( m_displayArea, null );
		m_panel.setLayout( new BorderLayout( ) );
		m_panel.add( m_scrollPane, BorderLayout.CENTER );
		m_panel.add( m_headerLabel, BorderLayout.NORTH );
		
		// Make sure the scroll pane has the appropriate size.
		m_scrollPane.setPreferredSize( new Dimension( HORIZONTAL_SIZE, VERTICAL_SIZE ) );
		return m_panel;
	}
	 
}
