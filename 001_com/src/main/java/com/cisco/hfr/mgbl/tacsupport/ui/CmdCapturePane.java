package com.cisco.hfr.mgbl.tacsupport.ui;

import com.cisco.hfr.mgbl.desktop.GenericDesktopWindow;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.ITabbedView;
import com.cisco.hfr.mgbl.ui.TextAreaDialog;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.jidesoft.hints.ListDataIntelliHints;
import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.SearchableBar;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.SelectAllUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

public class CmdCapturePane extends GenericDesktopWindow implements
		ActionListener, ClipboardOwner {
	// Logger for this class
	private ElementLogger mLogger = new ElementLogger("CmdCaputrePane");

	private final static String EXTENSION_TXT = ".txt";
	private final static String ERR_MSG_NO_COMMAND_OUTPUTS = "There is no command outputs to save.";
	private final static String ERR_MSG_NO_TECH_COMMAND_SUPPORTED = "'show tech-support' command is not supported";
	private final static String ERR_MSG_LOSS_CONNECTIVITY = "ACT does not have connectivity to the NE";
	private final static String ERR_MSG_NOT_A_SHOW_COMMAND = "The CLI command must begin with 'sh'";
	private final static String SAVE = "Save...";
	private final static String COPY = "Copy to Clipboard";

	private final static String XML_TAG_EXEC = "Exec";

	private JTextArea mTextArea = null;
	private JComboBox mCmdCombo = null;
	private JTextComponent mEditor = null;
	private JButton mSaveButton = null;
	private JButton mCopyButton = null;

	private JFileChooser mFileChooser = new JFileChooser();
	private String mOperCmd = null;
	private StringBuffer mBuffer = null;

	// JIDE related instances
	private SearchableBar mTextAreaSearchableBar;
	@SuppressWarnings("rawtypes")
	private ListDataIntelliHints mHints;
	// for storing hint and auto completion list
	private TreeMap<String, ArrayList> mHintMap = new TreeMap<String, ArrayList>();
	private TreeMap<String, ArrayList> mCompletionMap = new TreeMap<String, ArrayList>();

	// for preventing multiple instances of this operation to be processed
	// simultaneously
	private boolean mQueryStarted = false;

	/**
	 * Constructor
	 */
	public CmdCapturePane(ITabbedView pane, String windowName) {
		super(windowName, pane);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout());
		add(createTextPanel(), BorderLayout.CENTER);
		add(createBottomPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Create CLI command outputs panel
	 */
	private JPanel createTextPanel() {
		JPanel p = createHorizontalPanel(null);
		JPanel outPanel = createVerticalPanel("CLI Command Outputs");
		outPanel.add(createSearchableTextArea());
		p.add(outPanel);
		return p;
	}

	/**
	 * Create the searchable CLI command outputs text area
	 */
	private JPanel createSearchableTextArea() {
		final JPanel pane = new JPanel(new BorderLayout());

		// Create the text area to display the command outputs
		mTextArea = new JTextArea();
		mTextArea.setEditable(false);
		mTextArea.setLineWrap(false);
		mTextArea.setFont(new Font("Courier", Font.PLAIN, 12));

		JScrollPane scrollPane = new JScrollPane(mTextArea);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.add(scrollPane, BorderLayout.CENTER);
        Searchable searchable = SearchableUtils.installSearchable(mTextArea);
        searchable.setRepeats(true);
        mTextAreaSearchableBar = SearchableBar.install(searchable,
        		KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), new SearchableBar.Installer() {
					public void openSearchBar(SearchableBar searchableBar) {
						pane.add(searchableBar, BorderLayout.PAGE_END);
						pane.invalidate();
						pane.revalidate();
					}

					public void closeSearchBar(SearchableBar searchableBar) {
						pane.remove(searchableBar);
						pane.invalidate();
						pane.revalidate();
					}
        });
        // The search bar is opened at construction, not only on Ctrl+F.
        mTextAreaSearchableBar.getInstaller().openSearchBar(mTextAreaSearchableBar);
		return pane;
	}

	private JPanel createBottomPanel() {
		// Create the select panel
		JPanel selectPanel = createVerticalPanel(null);
		JPanel aPanel = new JPanel(new BorderLayout());
		JPanel selPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel optPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		selPanel.add(new JLabel("Enter or Select a CLI show command"));
		mCmdCombo = new JComboBox();

		// Create CLI edit field
		mCmdCombo.setEditable(true);
		mEditor = (JTextComponent)mCmdCombo.getEditor().getEditorComponent();
	    // Tab must reach the editor's input map instead of moving focus, since Tab triggers
	    // command completion.
	    mEditor.setFocusTraversalKeysEnabled(false);
	    KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
	    mEditor.getInputMap().put(ks, new CommandCompleteAction(mEditor));
	    SelectAllUtils.install(mEditor);

	    mHints = new ListDataIntelliHints<HintEntry>(mEditor, new ArrayList()) {
			@Override
			protected boolean compare(Object v, HintEntry s) {
				// Every entry is shown regardless of typed text; the lists are already fetched per
				// prefix from the device.
				return true;
			}

			public void acceptHint(Object obj) {
	    		HintEntry sel = (HintEntry)obj;
	    		String text = mEditor.getText();
	    		int lastSP = text.lastIndexOf(" ");
	    		// Only the last word is replaced by the chosen hint; text with no space is left
	    		// unchanged.
	    		if (lastSP != -1) {
		    		mEditor.setText(text.substring(0, lastSP+1)+sel.getHint());
	    		}
	    	}

	    	@Override
			protected JList createList() {
				JList list = super.createList();
				list.setFont(new Font("Courier", Font.PLAIN, 12));
				return list;
			}
	    };

	    // Add key listener to the command editor
	    mHints.getTextComponent().addKeyListener(new KeyListener(){
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					handleEnterKey();
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				String text = mEditor.getText();
				String s = null;

				// Hints and completion run only for text longer than 2 characters that starts with
				// "sh". Anything else clears the hint list, so a stale list from a show command
				// never lingers.
				if (text.length() > 2 && text.substring(0, 2).equals("sh")) {
					char c = text.charAt(text.length()-1);
					// A trailing '?' asks for completion of the text before it, e.g. "sh ver?"
					// queries "sh ver". A trailing space asks for hints on the next word of the
					// trimmed text.
					if (c == '?') {
						// auto completion
						s = text.substring(0, text.length()-1);
						SwingUtilities.invokeLater(new AutoCompletionHint(s));
					} else if (c == ' ') {
						// command hint
						s = text.trim();
						ArrayList<HintEntry> hintList = mHintMap.get(s);
						if (hintList == null) {
							hintList = CmdUtils.getHints(s);
							if (hintList.size() > 0) {
								// Only non-empty hint lists are cached, so a prefix that failed or
								// returned nothing is queried again on the next space.
								mHintMap.put(s, hintList);
							}
						}
				    	mHints.setCompletionList(hintList);
					}
				} else {
					mHints.setCompletionList(new ArrayList<HintEntry>());
				}

			}
	    });

		// Populate the command combo box
		populateCmdCombo(mCmdCombo);

		// Register for mouse or enter action listener
		mCmdCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				//A combo box of which its editor is editable and pressing
				// enter will trigger the event twice
				// one for ItemEvent.DESELECTED and then one for
				// ItemEvent.SELECTED. We just want one to be invoked!!!
				if (ie.getStateChange() == ItemEvent.SELECTED) {
			        handleEnterKey();
				}
			}
		});

		// Size the command combo box
		mCmdCombo.setPreferredSize(new Dimension(300, 22));
		selPanel.add(mCmdCombo);

		// Create the action buttons
		optPanel.add(mCopyButton = makeActionButton(COPY));
		optPanel.add(mSaveButton = makeActionButton(SAVE));

		aPanel.add(selPanel, BorderLayout.NORTH);
		aPanel.add(optPanel, BorderLayout.SOUTH);

		selectPanel.add(aPanel);

		return selectPanel;
	}

	/**
	 * Process Enter key.
	 */
	private void handleEnterKey()
	{
		// We used this flag to prevent duplicate process of this action
		if (mQueryStarted) return;
		mQueryStarted = true;
	    // Deferred to the event queue, so a second trigger (Enter key plus the combo's SELECTED
	    // event) arriving before this runs is dropped by mQueryStarted. The flag is cleared only
	    // in the finally below, so every early return and exception also re-enables queries.
	    SwingUtilities.invokeLater(new Runnable() {
	        @Override
	        public void run()
	        {
	        	try {
	        		// Lowercased only for the checks below; invokeSend sends the original case,
	        		// trimmed.
	        		String cmd = ((String) mCmdCombo.getSelectedItem()).trim().toLowerCase();
	        		// check if this command begins with 'sh'
		        	if (cmd.length() < 2) return;
		        	if (!cmd.substring(0, 2).equals("sh")) {
		        		MessageDialog.errorDialog(parent.getDesktop().getApplicationFrame(), ERR_MSG_NOT_A_SHOW_COMMAND);
		        		return;
		        	}
		            // See if the command is technical support show command, if so flag an error
		            if (cmd.indexOf("sh tec") != -1 || cmd.indexOf("sho tec") != -1
		            		|| cmd.indexOf("show tec") != -1) {
		            	MessageDialog.errorDialog(parent.getDesktop()
		        				.getApplicationFrame(), ERR_MSG_NO_TECH_COMMAND_SUPPORTED);
		        		return;
		            }
		        	invokeSend();
	        	} catch (Exception e) {
	        		// log the error and put the cursor back as default
	        		mLogger.writeException(e);
	        		parent.getDesktop().getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	        	} finally {
	        		mQueryStarted = false;
	        	}
	        }
	    });
	}

	/**
	 * Populate command combo box
	 */
	private void populateCmdCombo(JComboBox combo)
	{
		// -1 clears the selection so the editor starts empty.
		combo.setSelectedIndex(-1); //set to null string
	}
	/**
	 * Create a button
	 */
	private JButton makeActionButton(String s)
	{
		JButton b = new JButton(s);
		b.addActionListener(this);
		return b;
	}

	// Clipboard listener
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	/**
	 *  Process execution of operational command
	 */
	public String sendCommand(String opstring) {
		String output = null;
		// If there is no connectivity, do not send the request
		if (!ModelManager.instance().checkConnectivity()) {
			String errMsg = ERR_MSG_LOSS_CONNECTIVITY;
    		MessageDialog.errorDialog(parent.getDesktop()
    				.getApplicationFrame(), errMsg);
			return null;
		}
		output = CmdUtils.sendCommand(opstring);
        return output;
	}

	/**
	 * Method invoked when tab gets focus
	 */
	@Override
	public void enteringPane() throws Exception {
	}

	/**
	 * Method invoked when tab loses focus
	 */
	@Override
	public void leavingPane() throws Exception {
		// empty the hint map
		mHintMap = new TreeMap<String, ArrayList>();
		// Caches are dropped when the tab is left, so hints and completions are fetched again from
		// the device on return.
		mCompletionMap = new TreeMap<String, ArrayList>();
	}

	@Override
	public void refresh() throws Exception {
	}

	/**
	 * Process the drop-down select command.
	 */
	private void invokeSend(){
        String output = null;
        // with wait cursor on
        parent.getDesktop().getApplicationFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String opstring = ((String) mCmdCombo.getSelectedItem()).trim();
        if(opstring == null || opstring.length() == 0) {
        } else {
	        output = sendCommand(opstring);
	        String text = null;
	        if (output == null) {
	        	// A null reply still shows the "#command" header, e.g. "#show version\n", so the
	        	// area never keeps the previous output.
	        	text = "#" + opstring + "\n";
	        } else {
		        text = "#" + opstring + "\n" + output;
	        }
	        mTextArea.setText(text);

	        // If the command did not return error message, then stick this command into the combo box
	        if (text != null && text.indexOf("Invalid input detected") == -1) {
	        	int cnt = mCmdCombo.getItemCount();
	        	boolean found = false;
	        	for (int i = 0; i < cnt; i++) {
	        		if (mCmdCombo.getItemAt(i).equals(opstring)) {
	        			found = true;
	        		}
	        	}
	        	if (!found) {
	        		// addItem can fire an ItemEvent on the combo; mQueryStarted is still set here,
	        		// so it cannot start another query.
	        		mCmdCombo.addItem(opstring);
	        	}
	        	// Only commands whose output lacks "Invalid input detected" become the Save
	        	// target. Save therefore names the file after the last such command but writes
	        	// whatever the text area shows now.
	        	mOperCmd = opstring;
	        }
        }
        // Put cursor back as default
        parent.getDesktop().getApplicationFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Process save command outputs to file.
	 */
	private void invokeSave()
	{
    	String opcmd = mOperCmd;
    	if (opcmd == null) {
    		MessageDialog.errorDialog(parent.getDesktop()
    				.getApplicationFrame(), ERR_MSG_NO_COMMAND_OUTPUTS);
			return;
    	}
		// Spaces become underscores for the suggested file name, e.g. "show ip route" gives
		// "show_ip_route.txt".
		String op = opcmd.replace(' ', '_');
        op += EXTENSION_TXT;
        mFileChooser.setSelectedFile(new File(op));
        mFileChooser.resetChoosableFileFilters();
        mFileChooser.addChoosableFileFilter(new TextFilter());

        if (mFileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
          return;
        }
        File file = mFileChooser.getSelectedFile();
        String fname = "";

        try {
          fname = file.getCanonicalPath();
        } catch (Exception ex) {
    		// Falls back to the absolute path when the canonical path cannot be resolved.
    		fname = file.getAbsolutePath();
    		mLogger.writeException(ex);
        }

        BufferedWriter out = null;
        try {
          File f = new File(fname);
          if(f.exists()) {
        	  // Declining the overwrite prompt returns without writing or showing any message.
        	  if (!MessageDialog.yesNoDialog(this, "Are you sure you want to overwrite the existing file?", "Capture Command Outputs")) {
        		  return;
        	  }
          }
          out = new BufferedWriter(new FileWriter(fname));

          out.write(mTextArea.getText());
          out.close();
          MessageDialog.infoDialog(parent.getDesktop()
	    				.getApplicationFrame(), fname + " created successfully", "Save");
        } catch (Exception e) {
    		mLogger.writeException(e);
    		if (out != null) {
    			try { out.close(); } catch (Exception ex) { mLogger.writeException(ex); }
    		}
	        // Log this exception
	        StringBuffer sb = new StringBuffer();
	        sb.append("Exception encountered while capturing " + mOperCmd + "\n");
    		StringWriter sw = new StringWriter();
    		e.printStackTrace(new PrintWriter(sw));
    		String st = sw.toString();
    		sb.append(st + "\n");

    		if (sb != null) {
    		    // Notify user to see log
    			mBuffer = sb;
    		    // The stack trace is kept in mBuffer and shown on a later event-queue pass, after
    		    // this method has returned.
    		    SwingUtilities.invokeLater(new Runnable() {
    		        public void run()
    		        {
    			        // Put up a dialog showing the status
    		    		displayStatusDialog(mBuffer.toString());
    		        }
    			});
    		}
        }
	}

	/**
	 * Display capturing status dialog
	 */
	private void displayStatusDialog(String status)
	{
		new TextAreaDialog(parent.getDesktop().getApplicationFrame(), "Command Outputs Capture Status", status, 600, 300);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// get the reference to the button clicked on this panel
		Object o = ae.getSource();
		if (o == mSaveButton) {
			invokeSave();
		} else if (o == mCopyButton) {
			invokeCopy();
		}
	}

	/**
	 * Process copy to clipboard command.
	 */
	private void invokeCopy()
	{
    	String s = mTextArea.getText();
    	if (s.length() > 0) {
    		// Copy this string to clip board
	        Toolkit toolkit = Toolkit.getDefaultToolkit();

	        Clipboard clipboard = toolkit.getSystemClipboard();

	        // Wrap the string object
	        StringSelection ss = new StringSelection(s);

	        clipboard.setContents(ss, this);
    	}
	}

    // TextFilter defines the filter used for the files in the output
    // generation dialog window
    class TextFilter extends FileFilter
    {
      // determine whether we should accept this file (yes if directory or .txt)
      public boolean accept(File f)
      {
        if(f.isDirectory())
          return(true);
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        // The extension needs a dot that is neither first nor last, e.g. "out.TXT" gives "txt" and
        // is accepted; ".txt" and "out." are rejected.
        if((i > 0) && (i < (s.length() - 1)))
          ext = s.substring(i+1).toLowerCase();
        if(ext == null)
          return(false);
        if(ext.equals("txt"))
          return(true); // everything OKAY
        return(false); // ignore anything else
      }

      // get the file filter description
      public String getDescription()
      {
        return("Text Files (*.txt)");
      }
    }

	/**
	 * Query Action
	 */
	@SuppressWarnings("serial")
	private class CommandCompleteAction extends AbstractAction {
		private JTextComponent mEditor;

		public CommandCompleteAction(JTextComponent editor) {
			super("Complete Command", null);
			mEditor = editor;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
	    	SwingUtilities.invokeLater(new AutoCompletionHint(mEditor.getText()));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private class AutoCompletionHint implements Runnable {
		private String mPhrase;

		public AutoCompletionHint(String phrase) {
			mPhrase = phrase;
		}

		@Override
		public void run()
		{
			ArrayList<HintEntry> list = mCompletionMap.get(mPhrase);
			if (list == null) {
				// Never null: CmdUtils returns an empty list on failure.
				list = CmdUtils.getCompletionList(mPhrase);
				if (list.size() > 0) {
					// Empty results are not cached, so a failed lookup is retried on the next
					// request.
					mCompletionMap.put(mPhrase, list);
				}
			}

			// A single candidate replaces the whole editor text. Otherwise the candidates are
			// offered as a popup, including when the list is empty.
			if (list.size() == 1) {
				mEditor.setText(list.get(0).toString());
			} else {
				mHints.setCompletionList(list);
				mHints.showHints(false);
			}
		}
	}
}
