package com.cisco.hfr.mgbl.security;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 *  Class to display certificate/s.
 *
 */
public class CertificateViewerDialog extends JDialog 
{
	private static final String DIALOG_TITLE = "Certificate Details";
	
	// Idential constants for display in the table
	private static final String DISPLAY_NAME  = "Display String";
    private static final String VERSION	      = "Version";
    private static final String SERIAL_NUMBER = "Serial Number";
    private static final String ALGORITHM     = "Signature Algorithm";
    private static final String ISSUER		  = "Issuer";
    private static final String EFFECTIVE_DATE= "Effective Date";
    private static final String EXPIRATION_DATE= "Expiration Date";
    private static final String SUBJECT		  = "Subject";
    private static final String SIGNATURE 	  = "Signature";
    
	// Default constants for UI components
	
	private static final String DEFAULT_FONT_NAME = "Monospaced";
	private static final int DEFAULT_FONT_STYLE = Font.PLAIN;
	private static final int DEFAULT_FONT_SIZE  = 12;
	private static final Color DEFAULT_BG_COLOR = Color.white;
	
	// UI components
	
	private JScrollPane	    mTableScrollPane    = new JScrollPane(),
	                        mListScrollPane     = new JScrollPane(),
	                        mTextScrollPane     = new JScrollPane();
	private JButton		    mCloseButton        = new JButton();
	private JList		    mCertificateList    = new JList();
	private JTable		    mPropertiesTable    = new JTable();
	private JTextArea	    mValueTextArea      = new JTextArea();
	private JPanel		    mMainPanel 			= new JPanel(),
	                        mButtonPanel 		= new JPanel();
	private JSplitPane		mSplitPane 			= null;
	
	// Contents in object form
	private HashMap[]	  mCertificateData 	  = null;
	
	private int			  mSelectedRow		  = 0;

	/**
	 *  Generates instance of the certificate viewer dialog, given an instance
	 * of X509 Certificate. This can be used to display X509 Certs in object
	 * form.
	 *
	 */
	public CertificateViewerDialog ( Frame frame, X509Certificate[] certificates ) throws Exception 
	{
		super( frame, DIALOG_TITLE, true );
		
		// 1. Initialize data
		// ==================
		initializeCertificates( certificates );

		// 2. Initialize UI and place data
		// ==================
		initializeUI();
	}

	/**
	 *  Initializes data to be displayed.
	 */
	private void initializeCertificates( X509Certificate[] certificates ) throws Exception
	{
		// Assert certificate length
		// ========================
		if ( ( certificates == null ) || ( certificates.length == 0 ) )
			throw new Exception( "No Certificates Retrieved" );

		mCertificateData = new HashMap[ certificates.length ];
		
		// Loop through the various certificates and update module data
		// ============================================================
		for ( int index = 0; index < certificates.length; index++ ) 
		{
			// Allocate memory for storing certificate property values
			// =======================================================
			mCertificateData[index] = new HashMap();
			
			// Update Display Name in the list
			// ===============================
			mCertificateData[index].put( DISPLAY_NAME, 	   certificates[index].getIssuerDN().toString() );
			
			// Update certificate version and serial number, signature algorithm
			// =================================================================
			mCertificateData[index].put( VERSION,    new Integer( certificates[index].getVersion() ).toString() );
			mCertificateData[index].put( SERIAL_NUMBER, certificates[index].getSerialNumber().toString() );
			mCertificateData[index].put( ALGORITHM, 	certificates[index].getSigAlgName() );

			// Update Certificate issuer and effective/expiration dates
			// ========================================================
			mCertificateData[index].put( ISSUER, 	certificates[index].getIssuerDN().toString() );
			mCertificateData[index].put( EFFECTIVE_DATE, certificates[index].getNotBefore().toString() );
			mCertificateData[index].put( EXPIRATION_DATE, certificates[index].getNotAfter().toString() );
			
			// Update Subject and signature information
			// =======================================
			mCertificateData[index].put( SUBJECT,    certificates[index].getSubjectDN().toString() );
			mCertificateData[index].put( SIGNATURE, (new HexDumpEncoder()).encode( certificates[index].getSignature() ) );
		}
	}

	/**
	 *  Initializes user interface components, adds controls and listeners.
	 */
	private void initializeUI() throws Exception 
	{		
		// Set default background color settings.
		// =====================================
		mPropertiesTable.setBackground( DEFAULT_BG_COLOR );
		mPropertiesTable.setBackground( DEFAULT_BG_COLOR );
		mValueTextArea.setBackground 	  ( DEFAULT_BG_COLOR );
		mTableScrollPane.setBackground  ( DEFAULT_BG_COLOR );
		mListScrollPane.setBackground   ( DEFAULT_BG_COLOR );
		mTextScrollPane.setBackground   ( DEFAULT_BG_COLOR );
		
		// Set the dimension of the dialog box
		// ===================================
		setSize( new Dimension( 700, 400 ) );
		
		// Add a window listener to capture the window closing event.
		// ==========================================================
		addWindowListener( new WindowAdapter() {	    	
	    	public void windowClosing( WindowEvent e ) {
	    		CertificateViewerDialog.this.dispose();
		    }
		});

		// Initialize the main content pane
		// ================================
	    Container contentPane = getContentPane();
	    contentPane.setLayout( new BorderLayout() );
	    
	    // Setup layout for inner panel
	    // ============================
	    mMainPanel.setLayout( new BorderLayout() );
	    
	    // Initialize the button panel and the close button
	    // ================================================
	    mButtonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
	    
	    mCloseButton.setText( "Close" );	    
	    mCloseButton.addActionListener( new ActionListener() {
	    	public void actionPerformed( ActionEvent e ) { CertificateViewerDialog.this.dispose(); }
	    } );
	     
	    mButtonPanel.add( mCloseButton );	    
	    
	    // Initialize Value area
	    // =====================
		mValueTextArea.setWrapStyleWord( true );
		mValueTextArea.setLineWrap( true );
		mValueTextArea.setEditable( false );
		mValueTextArea.setFont( new Font( DEFAULT_FONT_NAME, DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE ) );
		mValueTextArea.setMinimumSize( new Dimension( 530, 165 ) );
		
		mTableScrollPane.getViewport().add( mPropertiesTable, null );

		mListScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		mListScrollPane.setViewportView( mCertificateList );

		mTextScrollPane.setViewportView( mValueTextArea );
				
		// Initialize table and properties of the table
		// ============================================
	    mPropertiesTable.setCellSelectionEnabled( false );
	    mPropertiesTable.setRowSelectionAllowed( true );
	    mPropertiesTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	    mPropertiesTable.getSelectionModel().setSelectionInterval( 0, 0 );
	    mPropertiesTable.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
	    mPropertiesTable.setModel( new CertificatePropertiesModel() );
	    mPropertiesTable.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				CertificateViewerDialog.this.tableSelectionChanged( e );
			}
		});
	    
	    // Adjust the column width - blindly go about setting a fixed size
	    // ===============================================================
	    mPropertiesTable.setMinimumSize( new Dimension( 530, 150 ) );
	    mPropertiesTable.getColumnModel().getColumn(0).setMaxWidth( 150 );
	    mPropertiesTable.getColumnModel().getColumn(0).setPreferredWidth( 150 );
	    
	    // Initialize certificate list
	    // ===========================
	    mCertificateList.setSelectedIndex( 0 );
	    mCertificateList.setPreferredSize( new Dimension( 150, 100 ) );
	    mCertificateList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	    mCertificateList.setModel( getListModel() );
	    mCertificateList.addListSelectionListener( new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				CertificateViewerDialog.this.certificateListSelectionChanged( e );
			}	    	
	    });
	    
		// Initialize Split Pane
		// =====================
	    mSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
	    mSplitPane.setTopComponent( mTableScrollPane );
	    mSplitPane.setBottomComponent( mTextScrollPane );
	    mSplitPane.setDividerLocation( 153 );
	    
	    mMainPanel.add( mSplitPane, BorderLayout.CENTER );	    
	    mMainPanel.add( mListScrollPane, BorderLayout.WEST );
	    
	    // Assign the main and button panel to the content pane.
	    // =====================================================
	    contentPane.add( mMainPanel, BorderLayout.CENTER );
	    contentPane.add( mButtonPanel, BorderLayout.SOUTH );
	    
	    // Finally set the dialog not resizable
	    // ====================================
	    setResizable( false );
	}

	/**
	 *  Generates the list model to be attached to the certificate list.
	 */
	private DefaultListModel getListModel() 
	{
		// Create the model and add elements
		// =================================
		DefaultListModel model = new DefaultListModel();

		for ( int i = 0; i < mCertificateData.length; i++ ) 
			model.addElement( mCertificateData[i].get( DISPLAY_NAME ) );
		
		return model;
	}
	
	/**
	 * The certificate displayed has changed. Changes go to 
	 * in-memory data structure and gets displayed on the UI.
	 */
	private void certificateListSelectionChanged( ListSelectionEvent e ) 
	{
		// Update the table and textarea based on the new conditions
		// =========================================================
		int index = mCertificateList.getSelectedIndex();
		
		if( index >= 0 ) {
			
			mSelectedRow = index;
			( (AbstractTableModel) mPropertiesTable.getModel() ).fireTableDataChanged();
			mPropertiesTable.getSelectionModel().setSelectionInterval( 0, 0 );
		}
	}

	/**
	 * The selection in the table has changed. The value of the
	 * selected property gets displayed in the text area.
	 */
	private void tableSelectionChanged( ListSelectionEvent e ) 
	{
		int selectedRow = mPropertiesTable.getSelectedRow();
		
		// No row selected, nothing to display
		if( selectedRow < 0 )
			return;
		
        mValueTextArea.setText( mPropertiesTable.getValueAt( selectedRow, 1 ).toString() );
	}
	
	/**
	 *  Sets the dialog to visible and shows it in the middle of the window that 
	 * parents the dialog.
	 */	
	public void show() 
	{
		super.setLocationRelativeTo( getParent() );
		super.show();
	}		

	// ================================================
	// Table model for the certificate properties
	// ================================================
	class CertificatePropertiesModel extends AbstractTableModel 
	{
		// Constants for column index
		
		private static final int COLUMN_NAME_NAME_INDEX = 0;			
		private static final int COLUMN_NAME_VALUE_INDEX= 1;
		
		// Private Members to hold row values
		// =================================
		
		private String[] COLUMN_NAMES = {"Property Name", "Value"};
		private String[] PROPERTIES   = { VERSION, SERIAL_NUMBER, ALGORITHM, ISSUER, EFFECTIVE_DATE, 
												  EXPIRATION_DATE, SUBJECT, SIGNATURE };
		
		// Methods implementation for the Abstract Table Model
		// ===================================================
		
		public String getColumnName(int col)
		{
		    return COLUMN_NAMES[col];
		}

		public int getColumnCount()
		{
		    return COLUMN_NAMES.length;
		}

		public int getRowCount()
		{
		    return PROPERTIES.length;
		}
		
		public Object getValueAt(int row, int col)
		{
			switch (col)
			{
			  case COLUMN_NAME_NAME_INDEX:		// 0
				      return PROPERTIES[row];
			  default:
				    return mCertificateData[ mSelectedRow ].get( PROPERTIES[ row ] );
			}
		}
	}    // ============================= End Class ==============================

}
