package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLIHelpEntry;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;

/**
 * This class represents an extension of JEditorPane with added methods for CLI specific editing functionality.
 */
public class CLIEditorPane extends JEditorPane {

    private DesktopLogger    mLogger     = new DesktopLogger("CLIEditorPane");
    private FontMetrics      mFontMetric = getFontMetrics(getFont());
    private JScrollPane      mScrollPane;
    private String           mNEName;

    /***
    *  CliEditorPane constructor:
     *  This constructor is based on the given scroll pane instance and the NE (Network Element) name.
     *
     * @param scrollPane -
     *            Instance of type 'JScrollPane"
     * @param NEName -
     *            NE name
     */
    public CLIEditorPane(JScrollPane scrollPane, String NEName) {
        // The scroll pane is kept so getCursorPoint can turn caret coordinates into screen
        // coordinates for the help popup.
        mScrollPane = scrollPane;
        mNEName = NEName;

        //DefaultHighlighter's setDrawsLayeredHighlights method is used to specify whether overlapping ranges highlighted properly
        ((DefaultHighlighter) getHighlighter()).setDrawsLayeredHighlights(true);

        // Fallback height used when the toolkit is headless and throws instead of reporting a
        // screen size.
        int screenHeight = 768;
        try
        {
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            screenHeight = (int) screenDim.getHeight();
        }
        catch (HeadlessException he)
        {
           mLogger.writeErrorMessage("Unable to get screen size");
           mLogger.writeException(he);
        }

        mLogger.writeDebugMessage("Screen height : " + screenHeight);
        // The bottom empty border lets the last lines scroll up toward the top of the view; a 1080
        // px screen gives 780 px of padding, and screens of 300 px or less get none.
        int padBelowHeight = screenHeight - 300;

        if (padBelowHeight > 0)
            setBorder(BorderFactory.createEmptyBorder(0, 0, padBelowHeight, 0));
    }

    /**
     * This method is used to get and display the help for the line at the caret.
     *
     * @param model -
     *            used to get the help for this line
     */
    public void getHelp(IConfigModel model) {
        try {
            CLIDocument doc = (CLIDocument) getDocument();
            int lineNum = getCaretLineNumber();
            CLIEditorUtils.getLine(doc, lineNum);
            ObjectManager.instance().getModelManager(mNEName);

            // display the help
            ICLIHelp help = model.getHelp(CLIEditorUtils.getLineWithContext(doc, lineNum, getCaretPosition()));
            // processHelp ignores a null result; any exception in this method is only logged, with
            // no dialog shown.
            processHelp(help);

        } catch (Exception e) {
            mLogger.writeErrorMessage("Unable to execute getHelp()");
            mLogger.writeException(e);
        }
    }

    /**
     * This method is used to display a prompt based on the error, and provide options from helpEntries, if available.
     *
     * @param help -
     *            of type ICLIHelp
     */
    private void processHelp(ICLIHelp help) {
        // display the help
        if(help == null) return;
        // Error values 1 and 2 produce a message dialog; every other value falls through to the
        // list of help entries.
        if (help.getError() == 1) {
            MessageDialog.infoDialog(getRootPane(), "Invalid Command or Submode(s)", "Help Options");
        } else if (help.getError() == 2) {
            MessageDialog.infoDialog(getRootPane(), "Ambiguous Command", "Help Options");
        } else {
            ICLIHelpEntry[] helpEntries = help.getHelpEntries();
            Point p = getCursorPoint();
            int x = (int)p.getX();
            int y = (int)p.getY();
            // The list opens 10 px below the top of the caret line, in screen coordinates.
            HelpComboBox helpCombo = new HelpComboBox(helpEntries, x, y+10);
            helpCombo.show();
        }
    }

    /**
     * This method is used to insert the CLI help string into the document, replacing text as needed.
     *
     * @param helpItem -
     *            ICLIHelpEntry instance.
     */
    private void insertHelp(ICLIHelpEntry helpItem) {
        try {
            String helpSelection = helpItem.getCLIString();

            Document document = getDocument();
            int oldOffset = getCaretPosition();
            int lineNum = CLIEditorUtils.getLineNumberAtOffset(document, oldOffset);

            int lineStartOffset = CLIEditorUtils.getLineStartOffset(document, lineNum);
            String lineBeforeCaretOffset = CLIEditorUtils.getLineToOffset(document, lineNum, oldOffset);

            // check if this is a parameter or keyword
            boolean isKeyword = false;
            // A non-null description marks the entry as a keyword, which is inserted at the caret;
            // otherwise the word before the caret is replaced.
            if (helpItem.getHelpDescription() != null) {
                isKeyword = true;
            }
            // need to find where to insert text
            // logic is to find the last space before the caret position
            // and then to replace that text.
            int newOffset = getCaretPosition();
            if (!isKeyword) // if it's not a keyword replace from last space
            {
                int lastSpaceOffset = lineBeforeCaretOffset.lastIndexOf(" ");
                if (lastSpaceOffset == -1)
                    newOffset = lineStartOffset;
                else {
                    // For the line "int Gig" with the caret at its end, the last space is at index
                    // 3, so text goes in at line start + 4.
                    newOffset = lineStartOffset + lastSpaceOffset + 1;
                }
            }

            // Inserting at or before the caret moves the caret forward by the inserted length; the
            // removals below depend on that.
            document.insertString(newOffset, helpSelection, null);
            int tempOldOffset = newOffset + helpSelection.length();
            if (!isKeyword){
                // Not a keyword: remove the rest of the replaced word.
                document.remove(tempOldOffset, getCaretPosition() - tempOldOffset);
                int charOffset = getCaretPosition();
                oldOffset = CLIEditorUtils.getLineEndOffset(document, lineNum);
                String caretLine = CLIEditorUtils.getLineAtOffset(document, charOffset);
                // The search starts at the caret's column, so only the rest of the word after the
                // caret is removed, up to the next space or the line end.
                int index = caretLine.indexOf(" ", charOffset - lineStartOffset);
                if(index != -1 && index + lineStartOffset < oldOffset)
                oldOffset = index + lineStartOffset;
                document.remove(charOffset, oldOffset - charOffset);
            }
        } catch (BadLocationException ble) {
            mLogger.writeException(ble);
        }
    }

    /**
     * Method that takes care of command completion, after clearing the errors.
     *
     * @param model -
     *            of type IConfigModel
     */
    public void commandComplete(IConfigModel model) {
        try {

            CLIDocument doc = (CLIDocument) getDocument();
            // Old error marks are cleared first so they don't remain once the line has been
            // corrected.
            doc.removeAllErrorLines();

            int lineNum = getCaretLineNumber();
            CLIEditorUtils.getLine(doc, lineNum);
            ObjectManager.instance().getModelManager(mNEName);

            ICommandCompletion complField = model.commandCompletion(
                    CLIEditorUtils.getLineWithContext(doc, lineNum, getCaretPosition()));
            ICLIError[] errors = complField.getCLIErrors();
            // With errors the lines are marked and no completion is inserted.
            if (errors != null) {
                doc.insertErrors(errors);

                MessageDialog.errorDialog(getRootPane(), "Syntax error in submode(s) to this line");

            } else {
                String completion = complField.getCommandCompletion();

                if (completion != null) {
                    // The typed text from getLineToOffset includes indentation, so the completion
                    // gets the same indent to line up; indent "  ", completion "interface" and
                    // typed "  int" insert "erface".
                    String indentStr = CLIEditorUtils.getIndentStringForLine(doc, lineNum);
                    completion = indentStr + completion;
                    String currLineStr = CLIEditorUtils.getLineToOffset(doc, lineNum, getCaretPosition());

                    // insert only the part of the completion not yet typed
                    if (!completion.equals(currLineStr)) {
                        String temp = completion.substring(currLineStr.length());
                        // insert completion
                        doc.insertString(getCaretPosition(), temp, null);
                    }
                }else{
                    // A null completion falls back to the help popup for the same line.
                    processHelp(complField.getCLIHelp());
                }
            }

        } catch (Exception e) {
            mLogger.writeErrorMessage("Unable to execute commandComplete()");
            mLogger.writeException(e);
        }
    }

    /**
     * get caret line number.
     *
     * @return the line number at the caret position
     */
    private int getCaretLineNumber() {

        int caretOffset = getCaretPosition();
        return CLIEditorUtils.getLineNumberAtOffset(getDocument(), caretOffset);

    }

    /**
     * Undoes the last edit in the document.
     */
    public void undo() {

        CLIDocument doc = (CLIDocument) getDocument();
        doc.undo();
    }

    /**
     * Redoes the last undone edit in the document.
     */
    public void redo() {

        CLIDocument doc = (CLIDocument) getDocument();
        doc.redo();
    }

    /***
     * This is used to get the cursor-level information on the screen to display the help information based on the position of the cursor.
     *
     * @return - Instance of type 'Point'
     */
    private Point getCursorPoint() {
        Point pt = null;
        Rectangle rect = null;
        try {
            int offset = getCaretPosition();
            rect = this.modelToView(offset);
            double yLocationOnScreen = mScrollPane.getLocationOnScreen().getY();
            double xLocationOnScreen = mScrollPane.getLocationOnScreen().getX();
            int scrollBarPosition = mScrollPane.getVerticalScrollBar().getValue();
            // Screen point = scroll pane's screen position + caret rectangle - vertical scroll
            // offset; pane at y 200, caret at y 500, scrolled 400 gives y 300. Returns null if the
            // offset cannot be mapped.
            pt = new Point((int)(xLocationOnScreen + rect.getBounds().getX()), (int) (yLocationOnScreen + rect.getBounds().getY() - scrollBarPosition));
        } catch (BadLocationException ble) {
            mLogger.writeException(ble);
        }
        return pt;
    }

    /**
     * This sets the caret at the given offset within the document and expands the blocks containing that line.
     *
     * @param pos -
     *            The offset within the document
     */
    @Override
    public void setCaretPosition(int pos) {

        // The caret is moved first, then every collapsed block holding that line is expanded so
        // the caret stays visible.
        super.setCaretPosition(pos);
        CLIDocument doc = (CLIDocument) getDocument();

        int nLine = CLIEditorUtils.getLineNumberAtOffset(doc, pos);
        doc.expandBlocksContainingLine(nLine);
    }

    /***
     * This class represents the inner class of type JDialog which displays information to the users about help information related to the commands.
     */
    private class HelpComboBox extends JDialog implements WindowListener {
        ICLIHelpEntry[] mHelpItems;

        JList          mHelpList;

        /**
         * Undecorated popup listing help entries; a double click or Enter inserts one, while
         * Escape or losing focus closes it.
         */
        HelpComboBox(ICLIHelpEntry[] helpItems, int x, int y){
            mHelpItems = helpItems;
            String[] displayStr = getHelpListData();
            mHelpList = new JList(displayStr);
            mHelpList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            mHelpList.setFont(CLIEditorUtils.EDITOR_FONT);
            // The first entry is preselected so Enter works without a click.
            mHelpList.setSelectedIndex(0);
            mHelpList.setBackground(new Color(255, 255, 235));
            JScrollPane scrollPane = new JScrollPane(mHelpList);
            getContentPane().add(scrollPane);

            MouseAdapter mouseListener = new MouseAdapter() {
                public void mouseClicked(MouseEvent ev) {
                    if (ev.getClickCount() == 2) {
                        int index = mHelpList.locationToIndex(ev.getPoint());
                        insertHelp(mHelpItems[index]);
                        dispose();
                    }
                }
            };

            mHelpList.addMouseListener(mouseListener);
            mHelpList.setBorder(BorderFactory.createLineBorder(Color.black));

            // show the list without window decorations
            try{
                // This must run before the dialog becomes displayable; if it fails, the error is
                // logged and the dialog stays decorated.
                setUndecorated(true);
            }catch (IllegalComponentStateException icse){
                mLogger.writeException(icse);
            }
            // pack sizes the width to the widest entry; the height is then fixed at 200 px for
            // more than five entries and 100 px otherwise.
            pack();
            if (helpItems.length > 5)
                setSize(getWidth(), 200);
            else
                setSize(getWidth(), 100);

            int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            // If the popup would run off the bottom of the screen it opens above the point: screen
            // 768, y 700, height 100 gives y 600.
            if (screenHeight < getHeight()+y){
                y = y-getHeight();
            }
            setLocation(x, y);
            // The listener lets windowDeactivated dispose the popup when it loses focus.
            addWindowListener(this);
        }

        /***
         * This method is used to handle the key presses that occur within the hosting frame
         */
        @Override
        protected JRootPane createRootPane() {
            ActionListener close = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    dispose();
                    return;
                }
            };

            ActionListener enter = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    int index = mHelpList.getSelectedIndex();
                    if (index != -1)
                        insertHelp(mHelpItems[index]);
                    dispose();
                    return;

                }
            };

            JRootPane rootPane = new JRootPane();
            // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work wherever the focus sits inside
            // the popup; the actions read mHelpList only when a key is pressed.
            rootPane.registerKeyboardAction(close, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            rootPane.registerKeyboardAction(enter, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            return rootPane;
        }

        public void windowActivated(WindowEvent ev) {
        }

        public void windowClosed(WindowEvent ev) {
        }

        public void windowClosing(WindowEvent e) {
        };

        /**
         * Closing on deactivation keeps the popup from lingering after the user clicks elsewhere.
         */
        public void windowDeactivated(WindowEvent ev) {
            dispose();
        }

        public void windowDeiconified(WindowEvent ev) {
        }

        public void windowIconified(WindowEvent ev) {
        }

        public void windowOpened(WindowEvent ev) {
        }

        /***
         * This method is used to get the data details related to the help items.
         *
         * @return return array of strings for this help item
         */
        private String[] getHelpListData() {
            int nItems = mHelpItems.length;
            String[] displayStr = new String[nItems];
            // Keywords are padded to the longest keyword plus 2 so descriptions start in one
            // column; a longest keyword of 9 pads every keyword to 11.
            int maxLen = getCLIStringMaxLen() + 2;
            // create String[] of keywords with maxLen length
            for (int i = 0; i < nItems; i++) {
                String keyword = mHelpItems[i].getCLIString();

                if (mHelpItems[i].getHelpDescription() != null) {
                    // keyword needs to be padded with blanks
                    String paddedKeyword = getPaddedCLIString(keyword, maxLen);
                    displayStr[i] = paddedKeyword + mHelpItems[i].getHelpDescription();
                } else {
                    String paddedKeyword = getPaddedCLIString(keyword, maxLen);
                    displayStr[i] = paddedKeyword;

                }
            }
            return displayStr;
        }

        private int getCLIStringMaxLen() {
            int max = 0;
            int num = mHelpItems.length;
            for (int i = 0; i < num; i++) {
                String obj = mHelpItems[i].getCLIString();
                int len = obj.length();
                if (max < len) {
                    max = len;
                }
            }
            return max;
        }

        /***
         * @param keyword - The keyword string
         * @param maxLen - The length to pad the keyword string to
         *
         * @return java.lang.String - The padded keyword string
         */
        private String getPaddedCLIString(String keyword, int maxLen) {

            int length = keyword.length();
            StringBuffer strBuffer = new StringBuffer(keyword);
            // A keyword already at or over maxLen is returned unchanged.
            while (length < maxLen) {
                strBuffer.append(" ");
                length++;
            }
            return strBuffer.toString();
        }

    }

    /***
     * Paints the editor pane, repainting a wider area when the clip lies within the left margin.
     *
     * @param graphics - An instance of type 'Graphics'
     */
    public void paint(Graphics graphics) {
        super.paint(graphics);
        Rectangle clip = graphics.getClipBounds();
        // When the clip lies within the first 60 px, a region 60 px wider is repainted; the
        // widened region ends beyond 60, so it does not meet this condition again.
        if (clip.x + clip.width <= 60)
            repaint(clip.x, clip.y, clip.width + 60, clip.height);
    }

}
