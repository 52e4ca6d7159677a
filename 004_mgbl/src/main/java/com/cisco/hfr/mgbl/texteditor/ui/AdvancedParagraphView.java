package com.cisco.hfr.mgbl.texteditor.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.HashMap;

import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

/**
 * Class to represent a paragragh view in the config editor. Each 'paragraph' element in the model document
 * is represented by an instance of this class after the view and model are joined together. This view supports
 * a line number gutter and support to collapse/expand blocks
 */
public class AdvancedParagraphView extends ParagraphView {
    
    /** base color to use for line number gutter */
    private static final Color MAIN_GUTTER_COLOR = Color.BLACK;

    /** block scope color when for when expanding a block */
    private static final Color BLOCK_SCOPE_COLOR = Color.GRAY;

    /** Document */
    private CLIDocument mDocument = null;

    /** line number represented by this instance */
    private int mLineNumber = 0;

    /** is this line hidden */
    private boolean mIsHidden = false;

    /** Map of element to view mappings */
    private HashMap mElemViewHash = null;

    /**
     * Construct a view from the specified element and advanced view factory hash
     * 
     * @param element element to represent
     * @param elemToViewElemHash element to view mappings
     */
    public AdvancedParagraphView(Element element, HashMap elemToViewElemHash) {
        // The owning document must be a CLIDocument; the cast below fails otherwise.
        super(element);
        mDocument = (CLIDocument) element.getDocument();
        mElemViewHash = elemToViewElemHash;
        // Registers this view under its element in the map shared by every paragraph view of the
        // factory. Line visibility lookups are handed this map.
        elemToViewElemHash.put(element, this);
        // Passes zero insets, but the override below adds the gutter, so the left inset becomes
        // 60.
        this.setInsets((short) 0, (short) 0, (short) 0, (short) 0);
    }

    /**
     * Was this line hidden? A hidden view has its height minimized to zero
     * 
     * @param isHidden hide this line
     */
    public void setIsHidden(boolean isHidden) {
        mIsHidden = isHidden;
    }

    /**
     * Is this line hidden?
     * 
     * @return boolean hidden status
     */
    public boolean isHidden() {
        return mIsHidden;
    }

    /**
     * @see javax.swing.text.View#setInsets(short, short, short, short)
     */
    protected void setInsets(short top, short left, short bottom, short right) {
        // Every inset change is shifted right by the gutter width. For example, left 5 becomes 65,
        // which leaves room for line numbers and block markers.
        super.setInsets(top, (short) (left + AdvancedViewFactory.GUTTER_WIDTH), bottom, right);
    }

    /**
     * @see javax.swing.text.BoxView#setParagraphInsets(javax.swing.text.AttributeSet)
     */
    protected void setParagraphInsets(AttributeSet attrSet) {
        // The attributes are copied so the gutter offset never changes the element's own attribute
        // set.
        SimpleAttributeSet simpleAttrSet = new SimpleAttributeSet(attrSet.copyAttributes());
        int leftIndent = (int) StyleConstants.getLeftIndent(simpleAttrSet);
        // A left indent of 10 becomes 70.
        StyleConstants.setLeftIndent(simpleAttrSet, ((short) (leftIndent + AdvancedViewFactory.GUTTER_WIDTH)));
        super.setParagraphInsets(simpleAttrSet);
    }

    /**
     * @see javax.swing.text.View#paint(java.awt.Graphics, java.awt.Shape)
     */
    public void paint(Graphics g, Shape allocation) {
        // The line number is computed before the children paint, because paintChild reads
        // mLineNumber.
        mLineNumber = getLineNumber();
        super.paint(g, allocation);
    }

    /**
     * @see javax.swing.text.View#paintChild(java.awt.Graphics, java.awt.Rectangle, int)
     */
    public void paintChild(Graphics g, Rectangle r, int n) {
        super.paintChild(g, r, n);

        // x is the left edge of the gutter, and y is the text baseline 4 pixels above the bottom
        // of the row.
        int x = (r.x - getLeftInset());
        int y = r.y + r.height - 4;
        int i = r.x - 5;
        Color origColor = g.getColor();
        Font origFont = g.getFont();
        g.setFont(CLIEditorUtils.EDITOR_FONT);

        Rectangle clip = g.getClipBounds();
        // White is filled from the child's right edge for 3000 pixels along this row.
        int wrapIndent = r.x + r.width;
        g.setColor(Color.white);
        g.fillRect(wrapIndent, r.y, 3000, r.height);

        // Only the first row of a wrapped paragraph gets the number and block markers.
        if (n == 0) {
            g.setColor(Color.white);
            // Clears a 35 by 10 area behind the number before it is drawn.
            g.fillRect(x, y - 10, 35, 10);

            g.setColor(MAIN_GUTTER_COLOR);
            // The number is shown 1-based: view index 0 is displayed as "00001".
            g.drawString(getNumberString(mLineNumber + 1), x, y);

            ILineInfo lineInfo = mDocument.getLineInfo(mLineNumber);
            if (lineInfo.isInBlock()) {
                g.setColor(BLOCK_SCOPE_COLOR);
                g.drawLine(i - 13, r.y, i - 13, r.y + r.height);
                g.setColor(MAIN_GUTTER_COLOR);
            }
            // Top-level blocks use a 10-pixel box and sub-level blocks an 8-pixel box. An
            // expandable block draws "-" plus a scope line downward, and a collapsed block draws
            // "+".
            if (lineInfo.isTopLevelBlockStart()) {
                if (lineInfo.isBlockCollapsible()) {
                    g.drawRect(i - 13, y - 9, 10, 10);
                    g.drawLine(i - 11, y - 4, i - 5, y - 4);

                    g.setColor(BLOCK_SCOPE_COLOR);
                    g.drawLine(i - 13, y + 1, i - 13, r.y + r.height);
                }
                else if (lineInfo.isBlockCollapsed()) {
                    g.drawRect(i - 13, y - 9, 10, 10);
                    g.drawLine(i - 8, y - 7, i - 8, y - 1);
                    g.drawLine(i - 11, y - 4, i - 5, y - 4);
                }
            }
            else if (lineInfo.isSubLevelBlockStart()) {
                if (lineInfo.isBlockCollapsible()) {
                    g.drawRect(i - 9, y - 8, 8, 8);
                    g.drawLine(i - 7, y - 4, i - 3, y - 4);
                }
                else if (lineInfo.isBlockCollapsed()) {
                    g.drawRect(i - 9, y - 8, 8, 8);
                    g.drawLine(i - 5, y - 6, i - 5, y - 2);
                    g.drawLine(i - 7, y - 4, i - 3, y - 4);
                }
            }
        }
        // Restores the caller's color and font so painting of later views is not affected.
        g.setColor(origColor);
        g.setFont(origFont);
    }

    /**
     * Format a line number zero-padded to five digits
     * 
     * @param lineNumber line number to format
     * @return padded line number
     */
    private String getNumberString(int lineNumber) {
        // Pads to at least five digits, so 42 becomes "00042". Numbers of six or more digits are
        // returned as they are.
        String lineNum = Integer.toString(lineNumber);
        int numDigits = lineNum.length();
        if (numDigits < 5) {
            for (int i = 0; i < 5 - numDigits; i++) {
                lineNum = "0" + lineNum;
            }
        }
        return lineNum;
    }

    /**
     * @see javax.swing.text.ParagraphView#getNextNorthSouthVisualPositionFrom(int, javax.swing.text.Position$Bias,
     *      java.awt.Shape, int, javax.swing.text.Position.Bias[])
     */
    protected int getNextNorthSouthVisualPositionFrom(int pos, Position.Bias b, Shape a, int direction,
            Position.Bias[] biasRet) throws BadLocationException {
        int newPos = -1;
        // The column is kept when moving up or down. For example, pos 105 on a line starting at
        // 100 gives column 5.
        int currLineNum = getLineNumber();
        int lineStartOffset = 0;
        if (pos != -1) {
            lineStartOffset = pos - CLIEditorUtils.getLineStartOffset(mDocument, currLineNum);
        }
        int toLineNum = -1;
        if (direction == SwingConstants.NORTH) {
            toLineNum = getNextVisibleLine(currLineNum, true);
        }
        else if (direction == SwingConstants.SOUTH) {
            toLineNum = getNextVisibleLine(currLineNum, false);
        }
        // Returns -1, without falling back to super, when no visible line exists in that
        // direction.
        if (toLineNum != -1) {
            int toLineStartOffset = CLIEditorUtils.getLineStartOffset(mDocument, toLineNum);
            int toLineEndOffset = CLIEditorUtils.getLineEndOffset(mDocument, toLineNum);
            newPos = toLineStartOffset + lineStartOffset;
            // A column at or past the target line's end is clamped to endOffset - 1. With the target
            // spanning 200 to 203 and column 5, 205 becomes 202.
            if (newPos >= toLineEndOffset) {
                newPos = toLineEndOffset - 1;
            }
        }
        return newPos;
    }

    /**
     * @see javax.swing.text.ParagraphView#getNextEastWestVisualPositionFrom(int, javax.swing.text.Position$Bias,
     *      java.awt.Shape, int, javax.swing.text.Position.Bias[])
     */
    protected int getNextEastWestVisualPositionFrom(int pos, Position.Bias b, Shape a, int direction,
            Position.Bias[] biasRet) throws BadLocationException {
        int newPos = -1;
        int currLineNum = getLineNumber();
        int toLineNum = -1;
        if (direction == SwingConstants.EAST) {
            // Moving east from the last character jumps to the start of the next visible line,
            // skipping hidden lines.
            if ((pos + 1) >= CLIEditorUtils.getLineEndOffset(mDocument, currLineNum)) {
                toLineNum = getNextVisibleLine(currLineNum, false);
            }
        }
        else if (direction == SwingConstants.WEST) {
            // Moving west from the line start jumps to endOffset - 1 of the previous visible line.
            if (!((pos - 1) >= CLIEditorUtils.getLineStartOffset(mDocument, currLineNum))) {
                toLineNum = getNextVisibleLine(currLineNum, true);
            }
        }
        if (toLineNum != -1) {
            if (direction == SwingConstants.EAST) {
                newPos = CLIEditorUtils.getLineStartOffset(mDocument, toLineNum);
            }
            else {
                newPos = CLIEditorUtils.getLineEndOffset(mDocument, toLineNum) - 1;
            }
        }
        else {
            // Movement within the line is left to the standard paragraph behaviour.
            newPos = super.getNextEastWestVisualPositionFrom(pos, b, a, direction, biasRet);
        }
        return newPos;
    }

    /**
     * Find the nearest line above or below the given line that is not hidden
     * 
     * @param lineNum line to start from
     * @param moveUp search upwards if true, downwards otherwise
     * @return visible line number, or -1 if none
     */
    private int getNextVisibleLine(int lineNum, boolean moveUp) {
        int next = -1;
        if (moveUp) {
            // Searches upward from the line above; the result stays -1 if every earlier line is
            // hidden.
            for (int i = lineNum - 1; i >= 0; i--) {
                if (!CLIEditorUtils.isLineHidden(mDocument, i, mElemViewHash)) {
                    next = i;
                    break;
                }
            }
        }
        else {
            View root = getParent();
            int rootViewCount = root.getViewCount();
            // Searching downward is bounded by the parent's child count, which is one view per
            // line.
            for (int i = lineNum + 1; i < rootViewCount; i++) {
                if (!CLIEditorUtils.isLineHidden(mDocument, i, mElemViewHash)) {
                    next = i;
                    break;
                }
            }
        }
        return next;
    }

    /**
     * @see javax.swing.text.View#getMinimumSpan(int)
     */
    public float getMinimumSpan(int axis) {
        // A hidden line reports zero minimum span on both axes, so collapsed lines take no space.
        if (mIsHidden) {
            return 0f;
        }
        return super.getMinimumSpan(axis);
    }

    /**
     * @return index of this view within its parent
     */
    private int getLineNumber() {
        // Linear scan over the parent's children. If this view is not found, the parent's child
        // count is returned.
        int lineNumber = 0;
        View rootView = getParent();
        int viewCount = rootView.getViewCount();
        for (int i = 0; i < viewCount; i++) {
            if (rootView.getView(i) == this) {
                break;
            }
            lineNumber++;
        }
        return lineNumber;
    }

    /**
     * Release the element to view mappings
     */
    public void destroy() {
        // The map is shared with the factory and all sibling views, so clearing it empties it for
        // every one of them.
        mElemViewHash.clear();
        mElemViewHash = null;
    }
}
