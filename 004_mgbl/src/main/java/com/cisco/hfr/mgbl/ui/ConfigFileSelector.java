/*
 * Dialog that asks for a configuration file name, titled for loading or saving according to the
 * byte passed in. Its panel holds a Filename label and text field, a format hint, and, for the
 * load kind only, a note that open configuration applications will close. A caret listener on the
 * field enables OK only while the field holds text. getFile creates the dialog and returns the
 * entered text when isOK reports true, otherwise null.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ConfigFileSelector extends OkCancelDlgBox implements CaretListener
{
                       
	public static final byte LOAD_DIALOG = 0;
	public static final byte SAVE_DIALOG = 1;
	
	private byte mLoadOrSaveDialog = LOAD_DIALOG;
	private JTextField mEntryField = null;
	
	/**
	 * Any value other than LOAD_DIALOG gets the save title. The kind is stored before the title is
	 * chosen and before jbInit runs.
	 */
	public ConfigFileSelector( IDesktop parent, byte loadOrSaveDialog)
	{
		super (parent.getApplicationFrame() , "", true, true);
		
		mLoadOrSaveDialog = loadOrSaveDialog;
    String title = null;
    if (mLoadOrSaveDialog == LOAD_DIALOG) title = "Select file to load";
    else                                  title = "Select file to save";
		setTitle( title );
		super.jbInit();
  }
  
  /**
   * The GridBagLayout has three rows. The label sits at (0,0) anchored east and the field at (1,0)
   * anchored west. The hint is at row 1, spanning both columns. The load-only note is at row 2.
   * One constraints object is changed and reused for every add.
   */
  protected JPanel createMainPanel() throws Exception
  {
    JPanel jp = new JPanel( new GridBagLayout() );
      
    GridBagConstraints targetGBC = new GridBagConstraints();
    targetGBC.gridx = 0;
    targetGBC.gridy = 0;
    targetGBC.gridwidth = 1;
    targetGBC.gridheight = 1;
    targetGBC.weightx = 0.5;
    targetGBC.weighty = 0.0;
    targetGBC.insets = new Insets( 3,3,3,3 );
    targetGBC.anchor = GridBagConstraints.EAST;

    jp.add( new JLabel("Filename"), targetGBC );
    ++targetGBC.gridx;
    targetGBC.anchor = GridBagConstraints.WEST;
    mEntryField = new JTextField( 10 );
    mEntryField.addCaretListener( this );
    jp.add( mEntryField, targetGBC  );
    
			++targetGBC.gridy;
    targetGBC.gridx = 0;
    targetGBC.gridwidth = 2;
    targetGBC.anchor = GridBagConstraints.CENTER;
    final JLabel helpLabel = new JLabel( "<HTML><CENTER>Format : &lt;device&gt;:&lt;location&gt; <BR>(e.g. disk1:/directory/saved.cfg)</CENTER></HTML>" );
            helpLabel.setMaximumSize(new Dimension( 150, 150 ) );
            
    jp.add(helpLabel, targetGBC );
            
			if( this.mLoadOrSaveDialog== LOAD_DIALOG )
			{
			  ++targetGBC.gridy;
				targetGBC.gridx = 0;
				targetGBC.gridwidth = 2;
	      final JLabel helpLabel2 = new JLabel( "<HTML>NOTE : Loading a new configuration will cause all<BR>" +
	                                            "the currently open configuration applications<BR>" + 
	                                            "to close. Click Cancel if you do not wish this to happen.</HTML>" );
	            helpLabel2.setMaximumSize(new Dimension( 150, 150 ) );
	      jp.add(helpLabel2, targetGBC ); 
			}       
    return jp;
	}
        
	private String getFileName()
	{
		return this.mEntryField.getText();
	}
	
	/**
	 * An empty field disables OK, so deleting the last character turns it off. Any text at all,
	 * even a single space, turns it on.
	 */
	public void caretUpdate( CaretEvent e)
	{
		final String currentText = mEntryField.getText();
		if (( currentText == null) || ( currentText.equals( "" ) ) )
		{
			this.setOkEnabled( false );
		}
		else
		{
			this.setOkEnabled( true );
		}
	}
	
	/**
	 * Returns null when isOK is false, so callers must handle a null result.
	 */
	public static String getFile( byte loadOrSaveDialog, IDesktop desktop)
	{
		String fileString = null;
		
		final ConfigFileSelector cfs = new ConfigFileSelector( desktop, loadOrSaveDialog );
		if( cfs.isOK() )
		{
			fileString = cfs.getFileName();
		}
		return fileString;
	}
}
