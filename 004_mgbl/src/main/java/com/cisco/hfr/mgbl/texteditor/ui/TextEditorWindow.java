package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.print.IPrintDocument;
import com.cisco.hfr.mgbl.print.IPrintPage;
import com.cisco.hfr.mgbl.print.PrintDocument;
import com.cisco.hfr.mgbl.ui.DocumentFindReplaceHelper;
import com.cisco.hfr.mgbl.ui.FindReplaceParameters;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.ITextEditorParameters;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideMenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledEditorKit;

/**
 * A desktop window for editing, loading, saving and printing CLI text.
 */
public class TextEditorWindow 
    extends DesktopWindow 
    implements IApplication {

	private static final String WINDOW_TITLE = "Text Editor";

    private String										mCurrentFilename = null;
    private JScrollPane								    mScrollPane = null;
    private EditorKit 									mEditorKit = null;
    protected IApplicationContext                       mContext = null;
    protected CLIEditorPane 							mEditorPane = null;
    private ITextEditorParameters 						mLaunchParameters = null;
    /**
     * True once the text is tied to a file, so Save writes without asking for a name.
     */
    private boolean 									mHasSavedBefore = false;
    private FindReplaceParameters 						findReplaceParameters = new FindReplaceParameters();
    private JMenuBar 									mMenuBar;
    private DesktopLogger 								mLogger = new DesktopLogger("TextEditorWindow");
    
    /**
     * 
     * Constructor - <code>TextEditorWindow</code>
     */
    public TextEditorWindow() {
        this(WINDOW_TITLE);
    }
    
   
    /**
     * Constructor.
     * 
     * @param title the window title
     */
    public TextEditorWindow(String title)	{
        super(title,true);
    }
    
	/**
	 * @see com.cisco.hfr.mgbl.desktop.DesktopWindow#getApplication()
	 */
	protected final IApplication getApplication() {
		return (IApplication)this;
	}
    
	public Document getDocument() {
	    return mEditorPane.getDocument();
	}
	
	/**
	 * Get application context.
	 * @return Returns the context.
	 */
	public IApplicationContext getContext() {
	    return mContext;
	}	
	
    /**
     * Get the EditorPane for this window
     * 
     * @return a reference to the JEditorPane
     */
    public JEditorPane getEditorPane() {
    	return mEditorPane;
    }
	
	/**
	 * Construct and return the menu bar for this window.
	 * This method may be overridden to provide a different
	 * menu bar.
	 * 
	 * @return JMenuBar for this window or null if no menu is required
	 */
	protected JMenuBar createMenuBar() {
		// Kept in a field so destroy can clear it.
		mMenuBar = new CommandMenuBar();
		
		// This static setting affects the whole JVM. It makes all popups created afterwards
		// heavyweight, so they are not drawn beneath heavyweight components.
		JPopupMenu.setDefaultLightWeightPopupEnabled (false);
		
		// construct the file menu
		//
		JideMenu homeMenu = new JideMenu(TextEditorUIConstants.FILE_MENU);
		homeMenu.setMnemonic('F');
		
		// load item
        JMenuItem loadItem = new JMenuItem("Load");
        loadItem.setMnemonic('L');
        loadItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK) );
        loadItem.addActionListener(new LoadListener());

        // save item 
        JMenuItem saveItem = new JMenuItem("Save");
        saveItem.setMnemonic('S');
        saveItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK) );
        saveItem.addActionListener(new SaveListener());

        // save as item
        JMenuItem saveAsItem = new JMenuItem("Save As...");
        saveAsItem.setMnemonic('A');
        saveAsItem.addActionListener(new SaveAsListener());

        // add file menu items
        //
        if(includeLoadMenuItem()) {
			homeMenu.add(loadItem);
        }
		homeMenu.add(saveItem);
		homeMenu.add(saveAsItem);
        
        // add the file menu to the menubar
        //
        mMenuBar.add(homeMenu);
        
		// construct the Edit menu only if needed
		//
        if(mLaunchParameters == null || !mLaunchParameters.isReadOnly()) {

        	JideMenu editMenu = new JideMenu(TextEditorUIConstants.EDIT_MENU);
        	editMenu.setMnemonic('E');
           
           	// undo 
           	JMenuItem menuItem = new JMenuItem("Undo");
           	menuItem.setMnemonic('U');
           	menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK) );
           	menuItem.addActionListener(new UndoAction()); 	
    	    editMenu.add(menuItem);
       
           	// redo 
           	menuItem = new JMenuItem("Redo");
           	menuItem.setMnemonic('R');
           	// SHIFT_MASK and CTRL_MASK are distinct bits, so their sum gives Ctrl+Shift+Z.
           	menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.SHIFT_MASK + ActionEvent.CTRL_MASK) );
           	menuItem.addActionListener(new RedoAction()); 	
           	editMenu.add(menuItem);
           	
           	editMenu.addSeparator();
    	    
           	// cut 
           	menuItem = new JMenuItem(new CutAction());
           	editMenu.add(menuItem);
    	 	
           	// copy 
           	menuItem = new JMenuItem(new CopyAction());
           	editMenu.add(menuItem);
    	 	
           	// paste 
           	menuItem = new JMenuItem(new PasteAction());
           	editMenu.add(menuItem);
           	
       	    mMenuBar.add(editMenu);	
           	
        }
        
		return mMenuBar;
	}
	
	
	/**
	 * Construct and return the tool bar 
	 * 
	 * @return the toolbar or null if no toolbar needed.
	 */
	protected JToolBar createToolBar() {
	    return null;
	}
	
	/**
	 * Return true if this editor supports the load menu item.
	 * By default it is always true unless the editor is launched
	 * in read-only mode.
	 * 
	 * @return true for load to be active.
	 */
	protected boolean includeLoadMenuItem() {
	    // Without launch parameters, loading is always allowed.
	    boolean loadAllowed = true;
	    
	    if(mLaunchParameters != null) {
	        loadAllowed = !mLaunchParameters.isReadOnly();
	    }

	    return loadAllowed;
	}
		
	/**
	 * Construct the button panel
	 */
	protected JPanel createButtonPanel() {
		return null;
	}	
	
	/**
	 * 
	 * @see com.cisco.hfr.mgbl.ui.IApplication#initialize(com.cisco.hfr.mgbl.ui.IApplicationContext)
	 * 
	 * @param context
	 * @throws ElementException
	 */
    public void initialize(IApplicationContext context) 
    	throws ElementException {
    	
    	// initializeUI and createNewDocument dereference mContext and its first network element,
    	// so a usable context must be supplied here.
    	super.init(context);
    	
        mContext =  context;
        
        if(mContext != null) {
            // The parameters must implement ITextEditorParameters, or this cast throws
            // ClassCastException.
            mLaunchParameters = (ITextEditorParameters)
	    		context.getActionApplicationParamters();
	
	        if (mLaunchParameters != null) {
			    setIsInternal(false);
	        }
        }

    }
    
    /**
     * Initialize the user interface
     * 
     * @see com.cisco.hfr.mgbl.desktop.DesktopWindow#initializeUI()
     */
    protected void initializeUI() {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        
        mScrollPane = new JScrollPane();
        
        // Only the first network element is used, so the context must hold at least one.
        mEditorPane = new CLIEditorPane(mScrollPane, mContext.getNetworkElements()[0]);
        mScrollPane.setViewportView(mEditorPane);
        
        CLIDocument doc = createNewDocument(mEditorPane);
        
        mEditorKit = createNewEditorKit(mEditorPane);
        mEditorPane.setEditorKit(mEditorKit);
        // setEditorKit installs the kit's default document, so the CLIDocument must be set after
        // it, not before.
        mEditorPane.setDocument(doc);
        
		// check to see if initial text was passed in
		//
		if(mLaunchParameters != null) {
			
			String initialText = mLaunchParameters.getInitialText();
			
			// Initial text takes priority over an initial filename. The file is read only when no
			// text was given.
			if(initialText != null) {
				mEditorPane.setText(initialText);
		    } else {
				// check to see if initial filename was passed in
				//
				String initialFilename = mLaunchParameters.getInitialFilename();
	
				if(initialFilename != null) {
					loadFile(initialFilename,mEditorPane);
					mCurrentFilename = initialFilename;
					// Marking the file as saved lets Save write straight back to it without a
					// dialog.
					mHasSavedBefore = true;
				}
		    }
			
		    setTitle(mLaunchParameters.getWindowTitle());
		}
	
	    // Line ends are forced to "\n". print() splits on this property, and writing uses it.
	    doc.putProperty(DefaultEditorKit.EndOfLineStringProperty,"\n");	
		mScrollPane.setPreferredSize(new Dimension(650, 350));
		contentPane.add(mScrollPane, BorderLayout.CENTER);
		
	    // add menu bar
	    //
	    JMenuBar menuBar = createMenuBar();

	    if(menuBar != null) {
	        setMenuBar(menuBar);
	    }
	    
		JToolBar toolBar = createToolBar();
		
		if(toolBar != null) {
			setToolBar(toolBar);
			contentPane.add(toolBar, BorderLayout.NORTH);
		}
	    
	    // add the button panel
	    //
		if(mLaunchParameters == null || !mLaunchParameters.isReadOnly()) {
			JPanel buttonPanel = createButtonPanel();
			
			if(buttonPanel != null) {
				contentPane.add(buttonPanel, BorderLayout.SOUTH);
			}
		}
		
		SShManager.getInstance().setUI(contentPane, true);
		
		// Packed after all components are added, so the preferred size of 650 by 350 takes effect.
		pack();
		
		//
		// setup undo actions 
		//
		UndoAction undoAction = new UndoAction();
		KeyStroke undoKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK);
		getEditorPane().getInputMap().put(undoKeystroke, undoAction);
		
		RedoAction redoAction = new RedoAction();
		KeyStroke redoKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.SHIFT_MASK+ActionEvent.CTRL_MASK);
		getEditorPane().getInputMap().put(redoKeystroke, redoAction);
		
    }
    
       
    /**
     * Create the editor kit
     * 
     * @return the created editor kit
     */
    protected EditorKit createNewEditorKit(CLIEditorPane pane) {
        return new StyledEditorKit();
    }
    
    
    
    /**
     * Action to UNDO the last change to the text document.
     * 
     */
    private class UndoAction extends AbstractAction{

    	public UndoAction(){
    		super("Undo");	
    	}
    	
		public void actionPerformed(ActionEvent e) {
			((CLIEditorPane)getEditorPane()).undo();
		}
    	
    }
    
    
    /**
     * Action to REDO the last change to the text document.
     * 
     */
    private class RedoAction extends AbstractAction{

    	public RedoAction(){
    		super("Redo");	
    	}
    	
		public void actionPerformed(ActionEvent e) {
			((CLIEditorPane)getEditorPane()).redo();
		}
    	
    }
    
    
    
    /**
     * Load the text file from disk, asking for a filename
     * if none was passed in
     */
    private void loadFile(String filename, CLIEditorPane pane) {
        
    	if(filename == null) {
	        // get the filename to load
	        //
    		String dirPath = "";
	        // The chooser starts in the directory of the current file, when there is one.
	        if(mCurrentFilename != null) {
	        	dirPath = mCurrentFilename.substring(0,Math.max(0,mCurrentFilename.lastIndexOf(System.getProperty("file.separator"))));
	        }
	        
	    	JFileChooser fileChooser = new JFileChooser(dirPath);
	        
	        if ( fileChooser.showOpenDialog(getParentDesktop().getApplicationFrame()) == JFileChooser.APPROVE_OPTION ) {
	            filename = fileChooser.getSelectedFile().getPath();
	        }
    	}
        
    	try {
    	    // A cancelled chooser leaves filename null, and nothing changes.
    	    if(filename != null) {
            
    	        mCurrentFilename = filename;
    	        
    	        // load the file
    	        //
    	        CLIDocument doc = createNewDocument(pane);
    	        InputStream oStream = new FileInputStream(mCurrentFilename);
	            try {
	                mEditorKit.read(oStream, doc, 0);
	            } finally {
	                oStream.close();
	            }
                
                getStatusBar().setText("Loaded : " + mCurrentFilename);
                
                doc.putProperty(DefaultEditorKit.EndOfLineStringProperty,"\n");
                // Undo is enabled only after the file contents are in, so loading is not recorded
                // as an edit.
                doc.setUndoable(true);
				pane.setDocument(doc);
				pane.requestFocus();
            }           
		} catch(Exception ex) {
			// Any failure, including a missing file, only shows a generic error dialog.
			MessageDialog.errorDialog(getRootFrame(), "Error loading file");
		}	    	
    }
    
    
    /**
     * Save the text to the current file
     */
    private void saveFile(JEditorPane pane) {
        // Writes the whole document, offset 0 to its length, through the pane's current kit,
        // replacing the file's contents.
        EditorKit kit = pane.getEditorKit();
        Document doc =  pane.getDocument();
    
        try {
            OutputStream oStream = new FileOutputStream(mCurrentFilename);
            try {
                kit.write(oStream, doc, 0, doc.getLength());
            } finally {
                oStream.close();
            }
            
            getStatusBar().setText("Saved : " + mCurrentFilename);
        } catch(Exception e) {
    		MessageDialog.errorDialog(getRootFrame(), "Error saving file");
        }
    }
    
    
    /**
     * Save the text to a file using the file dialog
     */
    private void saveAsFile(JEditorPane pane) {
    	
   		String dirPath = "";
        if(mCurrentFilename != null) {
        	dirPath = mCurrentFilename.substring(0,Math.max(0,mCurrentFilename.lastIndexOf(System.getProperty("file.separator"))));
        }
        
    	JFileChooser fileChooser = new JFileChooser(dirPath);
        
        // Cancelling leaves the current filename and saved state unchanged.
        if ( fileChooser.showSaveDialog(getParentDesktop().getApplicationFrame()) == JFileChooser.APPROVE_OPTION ) {
            mCurrentFilename = fileChooser.getSelectedFile().getPath();
            saveFile(pane);
            // Set after saving, so later Save commands skip the dialog.
            mHasSavedBefore = true;
        }
    }
    
    
    /**
     * Print this window's content
     */
    private void print() {
 
	    IPrintDocument printDoc = new PrintDocument();
        
		printDoc.showPrintDialog(true);
	    		    
		IPrintPage page = null;
		int pageSize;
		// The font's line height in pixels is taken as the height of one printed line.
		int charSize = mEditorPane.getFontMetrics(mEditorPane.getFont()).getHeight();
		// Kept when the page size index is neither 0 nor 1.
		int maxLines = 20;						// default line count per page
		String token = null;
		StringBuffer buff = null;
		
	    String text = mEditorPane.getText();

	    // "__EndOfLine__" is the key of DefaultEditorKit.EndOfLineStringProperty, set in
	    // initializeUI and loadFile. StringTokenizer returns no empty tokens, so blank lines are
	    // not printed.
	    StringTokenizer strTk = new StringTokenizer(text, mEditorPane.getDocument().getProperty("__EndOfLine__").toString());
		
	    while ( strTk.hasMoreTokens() ) {
	        		
			int mLineHeight = 0;
			buff = new StringBuffer("");	
			// Each pass of the outer loop fills one page, until the tokens run out.
			page = printDoc.createPage();
			
			switch(page.getPageFormat().getPageSizeIndex()) {
    		    case 0: // letter
					// With a 16-pixel line height, letter gives 720/16 = 45 lines and legal gives
					// 936/16 = 58.
					maxLines = TextEditorUIConstants.LETTER_MAX_HEIGHT/charSize;break;
        		case 1: // legal
					maxLines = TextEditorUIConstants.LEGAL_MAX_HEIGHT/charSize;break;
    		}
			
			while ( mLineHeight < maxLines && strTk.hasMoreTokens() ) { 
			    token = strTk.nextToken();
			    buff.append(token + "\n"); 
		        mLineHeight++;
		        // long lines wrap and take up extra printed lines
		        pageSize = mEditorPane.getFontMetrics(mEditorPane.getFont()).stringWidth(token);
				// A line 1200 pixels wide adds 1200/540 = 2 lines, so it counts as three. The
				// count may pass maxLines, which simply ends the page.
				if(pageSize >= TextEditorUIConstants.LINE_MAX_LENGTH) {
				    mLineHeight = mLineHeight + pageSize/TextEditorUIConstants.LINE_MAX_LENGTH;
				}
	        }
			page.setTextDocument(buff.toString());	
	    }
	    // Printed once, after every page has been created.
	    printDoc.print();
   }

    /**
     * Handle application level commands.
     * 
     * @param command
     * @param context
     * 
     * @see com.cisco.hfr.mgbl.ui.IApplication#invoke(short, com.cisco.hfr.mgbl.ui.IApplicationContext)
     * @throws ElementException
     */
    public void invoke(short command, IApplicationContext context) 
    	throws ElementException {
        
        // Codes 1, 5, 8, 9 and any value not listed are ignored.
        switch (command) {
        	case IApplication.OPNAME_PRINT: // print
        	    print();
        	    break;
        	case IApplication.OPNAME_CUT: // cut
        	    // These names are the standard DefaultEditorKit action keys in the pane's action
        	    // map.
        	    mEditorPane.getActionMap().get("cut-to-clipboard").actionPerformed
                	(new ActionEvent(mEditorPane, 0,"Cut"));
        	    break;
        	case IApplication.OPNAME_COPY: // copy
        	    mEditorPane.getActionMap().get("copy-to-clipboard").actionPerformed
	        		(new ActionEvent(mEditorPane, 0,"Copy"));
        	    break;
        	case IApplication.OPNAME_PASTE: // paste
        	    mEditorPane.getActionMap().get("paste-from-clipboard").actionPerformed
        	    	(new ActionEvent(mEditorPane, 0,"Paste"));
                break;
        	case IApplication.OPNAME_FIND: // find
        		DocumentFindReplaceHelper.findReplace(getParentDesktop(), 
        				mEditorPane,findReplaceParameters);
        		break;
        	case IApplication.OPNAME_FIND_NEXT: // find next
        		// Find next does nothing until a search string has been set by Find.
        		if(findReplaceParameters.getSearchString()!=null && 
           			findReplaceParameters.getSearchString().length()!=0) {
            		DocumentFindReplaceHelper.find(getParentDesktop(),  
                    		mEditorPane,findReplaceParameters);
        		}
        		break;
        	case IApplication.OPNAME_HELP: // help
        	    launchHelpForSelf();
        	    break;
        	default:
        	    break;
        }
	}
	
    /**
     * 
     * LoadListener
     *
     */
    private class LoadListener implements ActionListener {
        /**
         * 
         * actionPerformed
         *
         * @param e
         */
        public void actionPerformed(ActionEvent e) {
            loadFile(null, mEditorPane);
        }
    }
    
    
    /**
     * 
     * SaveListener
     *
     */
    private class SaveListener implements ActionListener {
        /**
         * 
         * actionPerformed
         *
         * @param e
         */
        public void actionPerformed(ActionEvent e) {

            // Save goes through the dialog until a file name is known from Save As or from an
            // initial file.
            if(mHasSavedBefore) {
                saveFile(mEditorPane);
            } else {
                saveAsFile(mEditorPane);
            }
        }
    }
    
    
    /**
     * 
     * SaveAsListener
     *
     */
    private class SaveAsListener implements ActionListener {
        /**
         * 
         * actionPerformed
         *
         * @param e
         */
        public void actionPerformed(ActionEvent e) {
            saveAsFile(mEditorPane);
        }
    }
    
    
    /**
     * 
     * CutAction
     *
     */
    private class CutAction extends DefaultEditorKit.CutAction {
        
        /**
         * 
         * Constructor - <code>CutAction</code>
         */
        public CutAction() {
            // Keeps the default kit's cut behaviour and sets only the label, the mnemonic and
            // Ctrl+X.
            this.putValue(Action.NAME, "Cut");
            this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
            this.putValue(Action.ACCELERATOR_KEY,
            	KeyStroke.getKeyStroke( KeyEvent.VK_X, ActionEvent.CTRL_MASK) );
        }
    }
    
    
    /**
     * 
     * CopyAction
     *
     */
    private class CopyAction extends DefaultEditorKit.CopyAction {

        /**
         * 
         * Constructor - <code>CopyAction</code>
         */
        public CopyAction() {
            this.putValue(Action.NAME, "Copy");
            this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
            this.putValue(Action.ACCELERATOR_KEY,
            	KeyStroke.getKeyStroke( KeyEvent.VK_C, ActionEvent.CTRL_MASK) );
        }
    }
    
    
    /**
     * 
     * PasteAction
     *
     */
    private class PasteAction extends DefaultEditorKit.PasteAction {
        /**
         * 
         * Constructor - <code>PasteAction</code>
         */
        public PasteAction() {
            this.putValue(Action.NAME, "Paste");
            this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
            this.putValue(Action.ACCELERATOR_KEY,
            	KeyStroke.getKeyStroke( KeyEvent.VK_V, ActionEvent.CTRL_MASK) );
        }
    }
    
    
    /**
     * Create a custom document. Subclasses of this class may choose to override this method if the default
	 * Document behavior is not desired.
     * 
     * @return the CLIDocument for this text editor. 
     */
    public CLIDocument createNewDocument(CLIEditorPane pane) {
        // Every document is bound to the context's first network element, and the second argument
        // is null.
        return new CLIDocument(pane,null,mContext.getNetworkElements()[0]);
    }
    
    
    
    /**
     * Get the scroll pane for the text area.
     */
    protected JScrollPane getScrollPane() {
        return mScrollPane;
    }
       
    
    /**
     * A bit of clean up 
     */
    public void destroy() {
    
    	// The order matters. The document, highlights and kit are released while mEditorPane is
    	// still set. Any exception is logged and skips the remaining steps, including
    	// super.destroy().
    	try {
	     	// dispose of menu bar
	    	//
	    	mMenuBar.removeAll();
	    	
	    	mScrollPane.remove(mEditorPane);
	    	mScrollPane = null;
	    	((CLIDocument)mEditorPane.getDocument()).dispose();
	    	mEditorPane.getHighlighter().removeAllHighlights();
	    	mEditorPane.removeAll();
	    	mEditorKit.deinstall(mEditorPane);
	    	mEditorPane = null;
	    	mEditorKit = null;
	    	
			// The window is closed before its content is cleared and the superclass is destroyed.
			getApplicationWindow().closeWindow(true);
	    	getContentPane().removeAll();
	        super.destroy();
    	} catch(Exception e) {
    		mLogger.writeException(e);
    	}

    }
    
    /**
	 * Description: returns a JideMenu within the menu bar
	 * 
	 * @param menuName
	 * @return the menu with the given name, or the last menu if none matches
	 * 
	 */
	protected JideMenu getMenu(JMenuBar menuBar, String menuName) {
		// Returns the last menu when no name matches, and null for a bar with no menus. getName()
		// is the component name, not the menu label. Every menu must be a JideMenu, or the cast
		// throws.
		JideMenu selMenu = null;
		int size = menuBar.getMenuCount();
		String jCurrMenu = null;

		for (int i = 0; i < size; i++) {
			selMenu = (JideMenu) menuBar.getMenu(i);
			jCurrMenu = selMenu.getName();
			if (jCurrMenu == null ? menuName == null : jCurrMenu.equals(menuName)) {
				break;
			}
		}
		return selMenu;
	}
    

}
