package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.ui.IHyperlinkRule;
import com.cisco.hfr.mgbl.ui.UIUtils;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * Class that implements action listener functionality for the config editor
 */
public class CLIEditorActionListener {
    /** Logger */
    private DesktopLogger mLogger = new DesktopLogger("CLIEditorActionListener");

    /** Parent window */
    private CLIEditorWindow mWindow;

    /** Scroll pane */
    private JScrollPane mScrollPane;

    private static final String CONFIGEDITOR_DIR = "cfgeditor";

    private static final String HYPERLINKS_FILE = "hyperlinks.txt";

    /** Editor pane */
    private JEditorPane mEditorPane;

    /** Name of the management entity the editor is bound to */
    private String mNEName;

    /** Offset of the last hyperlink selected by the user */
    private int mLastHyperlinkOffset = -1;

    /**
     * Construct an instance of the class with a reference to the window and editor pane
     * 
     * @param window config editor window
     * @param neName name of the management entity
     */
    public CLIEditorActionListener(CLIEditorWindow window, String neName) {
        // The scroll pane and editor pane are fetched once, so the window must have created them
        // before this listener is built.
        mWindow = window;
        mNEName = neName;
        mScrollPane = window.getScrollPane();
        mEditorPane = window.getEditorPane();
    }

    /**
     * Invoke application operation with the specified id
     * 
     * @param operationId operation to invoke
     */
    public void invokeAppOperation(short operationId) {
        try {
            // Failures are logged only and are not rethrown to the caller.
            mWindow.invoke(operationId, mWindow.getApplicationContext());
        }
        catch (Exception e) {
            mLogger.writeException(e);
        }
    }

    /**
     * Collapse all the collapsible blocks in the config editor
     */
    public void collapseAll() {
        CLIDocument document = (CLIDocument) mWindow.getDocument();
        // The top visible offset is captured before the layout changes, so the same text can be
        // brought back into view afterwards.
        int offset = getCurrentViewOffset(document);
        document.collapseAllTopLevelBlocks();
        // Layout is forced so collapsed lines drop to zero height before scrolling.
        mScrollPane.doLayout();
        moveScrollPaneToOffset(document, offset);
    }

    /**
     * Expand all the collapsed blocks in the config editor
     */
    public void expandAll() {
        CLIDocument document = (CLIDocument) mWindow.getDocument();
        int offset = getCurrentViewOffset(document);
        document.expandAllBlocks();
        mScrollPane.doLayout();
        moveScrollPaneToOffset(document, offset);
    }


    /**
     * Get offset of current vertical scroll position
     * 
     * @param document
     * @return offset of first visible position in current viewport
     */
    private int getCurrentViewOffset(CLIDocument document) {
        Point viewPosition = mScrollPane.getViewport().getViewPosition();
        return mEditorPane.viewToModel(viewPosition);
    }

    /**
     * Set current vertical scroll position to the visible offset in the
     * document nearest to the specified offset
     * 
     * @param doc document
     * @param newOffset new offset to look for
     */
    private void moveScrollPaneToOffset(final CLIDocument doc, final int newOffset) {
        // Scrolling is deferred to the event queue so modelToView sees the relaid-out views.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int offset = -1;
                try {
                    // The remembered offset may now sit inside a collapsed block, so the nearest
                    // visible offset is used instead.
                    offset = CLIEditorUtils.getNearestVisibleOffset(mEditorPane, doc, newOffset);
                    Rectangle rect = mEditorPane.modelToView(offset);
                    Point point = new Point((int) rect.getX(), (int) rect.getY());
                    mScrollPane.getViewport().setViewPosition(point);
                }
                catch (BadLocationException e) {
                    mLogger.writeErrorMessage("Unable to scroll viewport to : " + offset);
                    mLogger.writeException(e);
                }
            }
        });
    }

    /**
     * Go to last hyperlink clicked
     */
    public void goToLastHyperlinkClicked() {
        // -1 means no hyperlink has been selected yet, so nothing happens.
        if (mLastHyperlinkOffset != -1) {
            mEditorPane.getCaret().setDot(mLastHyperlinkOffset);
            mEditorPane.requestFocus();
        }
    }

    /**
     * Launch text editor with hyperlink file for modification
     */
    public void editHyperlinkRules() {
        try {
            INEModelManager modelManager =
                    (INEModelManager) ObjectManager.instance().getModelManager(mNEName);
            UIUtils.startTextEditor(null, getHyperLinkFilePath(), false, "Hyperlink Rules",
                    mWindow.getParentDesktop(), modelManager, mLogger);
        }
        catch (Exception e) {
            mLogger.writeErrorMessage("Exception launching hyperlink editor");
            mLogger.writeException(e);
            // Errors are both logged and shown to the user in a dialog.
            MessageDialog.errorDialog(mWindow.getParentDesktop().getApplicationFrame(),
                    "Error launching Hyperlink Rule Editor");
        }
    }

    /**
     * Display the hyperlinks in the editor
     * 
     * @param display true to parse and show the hyperlink rules, false to clear them
     * @return boolean to indicate if hyperlinks were successfully displayed
     */
    public boolean displayHyperlinks(boolean display) {
        boolean okToContinue = true;
        IHyperlinkRule[] hyperlinkRules = null;
        if (display) {
            try {
                // On a parse error, the rules stay null and the method returns false.
                hyperlinkRules = HyperlinkRuleParser.parseHyperlinkRules(getHyperLinkFilePath());
            }
            catch (HyperlinkParsingException e) {
                MessageDialog.errorDialog(null, "Error parsing hyperlink rules :\n"
                        + e.getErrorMessage());
                okToContinue = false;
            }
        }
        CLIDocument doc = (CLIDocument) mWindow.getDocument();
        // Always applied: false or a failed parse sets null rules, which clears any hyperlinks
        // already shown.
        doc.setHyperlinkRules(hyperlinkRules);

        return okToContinue;
    }

    private String getHyperLinkFilePath() {
        // The path resolves to the compatibility definitions path followed by
        // cfgeditor/hyperlinks.txt.
        return BuildInfo.instance().getCompatibilityDefinitionsPath() + File.separator
                + CONFIGEDITOR_DIR + File.separator + HYPERLINKS_FILE;
    }

    /**
     * Set the last hyperlink selected by the user
     * @param lastHyperlinkOffset last offset selected by user
     */
    public void setLastHyperlinkOffset(int lastHyperlinkOffset) {
        mLastHyperlinkOffset = lastHyperlinkOffset;
    }
}
