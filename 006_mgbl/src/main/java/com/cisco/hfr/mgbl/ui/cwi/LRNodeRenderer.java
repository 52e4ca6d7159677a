/*
 * Draws one tree row as a connectivity icon, then an optional node icon, then the label text, with
 * the icons bottom-aligned and a selection background and focus rectangle behind the text.
 * getTreeCellRendererComponent stores the per-row state (tree, selection, focus, label) and sizes
 * the panel from the font metrics and icon sizes. paint then draws from that stored state, so it
 * must follow a configure call. The connectivity image is chosen from the status and the lite flag
 * fixed at construction. As with Swing's default renderers, validate, revalidate, the repaint
 * variants and firePropertyChange are emptied, so reconfiguring the shared component for every row
 * queues no layout or repaint work.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.TreeCellRenderer;

public class LRNodeRenderer extends JPanel implements TreeCellRenderer {
    /**
     * Added twice to the width, once after the text and once after the icons. With 50 px of text,
     * a 15 px font height and two 16x16 icons, width = 50+4+16+16+4 = 90 and height = max(15+4,
     * 16, 16) = 19.
     */
    private static final int ICON_TEXT_GAP = 4;
    /**
     * Padding added to the font height; the result is raised to the taller icon if an icon is
     * taller.
     */
    private static final int HEIGHT_GAP = 4;

    /**
     * Replaced by setConnectvityStatus with one of four images, picked by connection status and
     * mIsLite.
     */
    private ImageIcon mConnectivityIcon = null;
    private ImageIcon mNodeIcon = null;

    private boolean mConnectivityStatus = true;
    private boolean mSelected = false;
    private boolean mHasFocus = false;
    /**
     * Read from the look and feel; a missing entry counts as false, so the focus rectangle then
     * starts at the text.
     */
    private boolean mDrawsFocusBorderAroundIcon = true;

    private String mLabelText = null;
    private String mTooltipText = null;

    /**
     * Read from UIManager once, in the constructor; a null border color suppresses the focus
     * rectangle in paint.
     */
    protected Color mTextSelectionColor = null;
    protected Color mTextNonSelectionColor = null;
    protected Color mBackgroundSelectionColor = null;
    protected Color mBackgroundNonSelectionColor = null;
    protected Color mBorderSelectionColor = null;

    private boolean mIsLite = false;

    /**
     * Kept from the last configure call so getFont can fall back to the tree's font.
     */
    private JTree mTree = null;

    /**
     * Always starts with the connected image; owners such as LRTreeNode set the real status right
     * after construction.
     */
    public LRNodeRenderer(boolean isLite) {
        mIsLite = isLite;

        if(mIsLite){
            mConnectivityIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED_LITE);
        } else {
            mConnectivityIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED);
        }

        mTextSelectionColor = UIManager.getColor("Tree.selectionForeground");
        mTextNonSelectionColor = UIManager.getColor("Tree.textForeground");
        mBackgroundSelectionColor = UIManager.getColor("Tree.selectionBackground");
        mBackgroundNonSelectionColor = UIManager.getColor("Tree.textBackground");
        mBorderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
        // A missing key yields null, which the next line treats as false, so no
        // NullPointerException is thrown.
        Boolean isSelected = (Boolean) UIManager.get("Tree.drawsFocusBorderAroundIcon");
        mDrawsFocusBorderAroundIcon = (isSelected != null && isSelected.booleanValue());
    }

    /**
     * Only swaps the image. The repaint() here ends in the empty repaint(long,int,int,int,int)
     * override, so the new icon shows only when the tree itself repaints.
     */
    public void setConnectvityStatus(boolean status) {
        mConnectivityStatus = status;

       if(mConnectivityStatus){
           if(mIsLite){
               mConnectivityIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED_LITE);
           } else {
               mConnectivityIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_CONNECTED);
           }
       } else {
           if(mIsLite){
               mConnectivityIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_DISCONNECTED_LITE);
           } else {
               mConnectivityIcon = ImageLoader.loadImage(UIConstants.STATUSBAR_NE_DISCONNECTED);
           }
       }

        repaint();
    }

    /**
     * The validate() call is an empty override, so the new icon's size takes effect only on the
     * next getTreeCellRendererComponent call.
     */
    public void setNodeIcon(ImageIcon nodeIcon){
        mNodeIcon = nodeIcon;

        validate();
    }

    /**
     * Each row's configure call overwrites the shared fields, so one instance can describe only
     * one row at a time. value must be non-null; its toString() becomes the label.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // Must be assigned before getFont() is called below, because getFont falls back to this
        // tree's font.
        mTree = tree;
        mSelected = selected;
        mHasFocus = hasFocus;
        mLabelText= value.toString();
        setToolTipText(mTooltipText);

        FontMetrics fontmetrics = getFontMetrics(getFont());
        int width = fontmetrics.stringWidth(mLabelText) + ICON_TEXT_GAP;
        int height = fontmetrics.getHeight() + HEIGHT_GAP;

        if(mConnectivityIcon != null){
            width += mConnectivityIcon.getIconWidth();

            if(height < mConnectivityIcon.getIconHeight()){
                height = mConnectivityIcon.getIconHeight();
            }
        }

        if(mNodeIcon != null){
            width += mNodeIcon.getIconWidth();

            if(height < mNodeIcon.getIconHeight()){
                height = mNodeIcon.getIconHeight();
            }
        }

        // Second gap, between the icon total and the rest of the width sum.
        width += ICON_TEXT_GAP;

        // Size, preferred size and minimum size are all set to the same value, so the tree lays
        // the row out at exactly the measured size.
        Dimension dimension = new Dimension(width, height);
        setSize(dimension);
        setPreferredSize(dimension);
        setMinimumSize(dimension);

        repaint();

        return this;
     }

    /**
     * Icons are drawn at y = height - iconHeight so their bottoms line up; at height 19 a 16 px
     * icon starts at y = 3. The background fill starts after the icons, so only the text area
     * shows the selection color.
     */
    public void paint(Graphics g) {
        setForeground(mSelected ? mTextSelectionColor : mTextNonSelectionColor);

        Color backgroundColor;
        if(mSelected) {
            backgroundColor = mBackgroundSelectionColor;
        } else if(getParent() != null) {
            backgroundColor = getParent().getBackground();
        } else {
            backgroundColor = getBackground();
        }

        int x = 0;
        int height = getHeight();

        if(mConnectivityIcon != null){
            mConnectivityIcon.paintIcon(this, g, 0, height - mConnectivityIcon.getIconHeight());
            x += mConnectivityIcon.getIconWidth();
        }

        if(mNodeIcon != null){
            mNodeIcon.paintIcon(this, g, x, height - mNodeIcon.getIconHeight());

            x += mNodeIcon.getIconWidth();
        }

        x += ICON_TEXT_GAP;

        g.setFont(getFont());
        g.setColor(backgroundColor);
        g.fillRect(x, 0, getWidth() - 1, height - 1);
        g.setColor(getForeground());
        // The baseline sits 3 px above the bottom edge, inside the HEIGHT_GAP padding.
        g.drawString(mLabelText, x, getHeight() - 3);

        // The focus rectangle starts at 0, around the icons, when the look and feel asks for that;
        // otherwise it starts at x, where the text begins.
        int selectedLoc = -1;
        if(mHasFocus) {
            if(mDrawsFocusBorderAroundIcon) {
                selectedLoc = 0;
            } else if(selectedLoc == -1) {
                selectedLoc = x;
            }

            if(mBorderSelectionColor != null) {
                g.setColor(mBorderSelectionColor);
                g.drawRect(selectedLoc, 0, getWidth() - 1 - selectedLoc, getHeight() - 1);
            }
        }

        paintChildren(g);
    }

    /**
     * Look-and-feel fonts (FontUIResource) are dropped to null so that getFont falls back to the
     * tree's font; fonts set explicitly by code are kept.
     */
    public void setFont(Font f) {
        if(f instanceof FontUIResource)
            f = null;
        super.setFont(f);
    }

    /**
     * Returns null only when neither this panel nor its parent gives a font and no tree has been
     * configured yet.
     */
    public Font getFont() {
        Font ourFont = super.getFont();

        if(ourFont == null && mTree != null) {
            ourFont = mTree.getFont();
        }

        return ourFont;
    }

    /**
     * These empty overrides keep per-row reconfiguration from triggering layout; note that
     * setNodeIcon's validate() and the no-argument repaint() calls end here as well.
     */
    public void validate() {
    }

    public void revalidate() {
    }

    public void repaint(long tm, int x, int y, int width, int height) {
    }

    public void repaint(Rectangle r) {
    }

    /**
     * Property-change notifications are dropped for every type, so setting colors and fonts on
     * each row fires no events.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
    }

    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
    }

    public void firePropertyChange(String propertyName, short oldValue, short newValue) {
    }

    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
    }

    public void firePropertyChange(String propertyName, long oldValue, long newValue) {
    }

    public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    }

    public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }
}
