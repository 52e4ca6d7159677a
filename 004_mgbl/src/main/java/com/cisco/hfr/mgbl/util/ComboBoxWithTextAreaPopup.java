package com.cisco.hfr.mgbl.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Modify the default combo box popup to display one or more items of a combo
 * box using a text area.
 * 
 * 
 */
class ComboBoxWithTextAreaPopup extends JPopupMenu implements ComboPopup {

  /** Associated combo box */
  private JComboBox combo;
  /** Scroller for the content of the popup */
  private JScrollPane scroller;
  /** Content of the popup */
  private JTextArea text;
  /** User specified popup height */
  private int popupHeight = -1;
  /** Do not change the popup size once configured */
  private boolean popupConfigured = false;
  /** JTable associated with the combo box, if any */
  private JTable table;

  public ComboBoxWithTextAreaPopup(JComboBox aCombo, JTable aTable) {
    // Fields must be set before configurePopup, which reads the combo's items. Every item must be
    // a String.
    combo = aCombo;
    table = aTable;
    configurePopup();
  }

  /**
   * @see javax.swing.plaf.basic.ComboPopup#getMouseListener()
   */
  public MouseListener getMouseListener() {
    // A new handler is returned on each call.
    return new InvocationMouseHandler();
  }

  /**
   * @see
   * javax.swing.plaf.basic.ComboPopup#getMouseMotionListener()
   */
  public MouseMotionListener getMouseMotionListener() {
    // No mouse-motion or key handling is supplied for this popup.
    return null;
  }

  /**
   * @see javax.swing.plaf.basic.ComboPopup#getKeyListener()
   */
  public KeyListener getKeyListener() {
    return null;
  }

  /**
   * @see javax.swing.plaf.basic.ComboPopup#uninstallingUI()
   */
  public void uninstallingUI() {
  }

  /**
   * Return a Point object that represents the coordinates
   * at which to show the popup for this combo box. The
   * point is relative to the combo box.
   *
   * @return a point that represents the popup location
   */
  private Point getPopupLocation() {

    Dimension popupSize = combo.getSize();
    // Width is the combo width minus the popup insets. Height is five lines of the text area font,
    // so a 16 px font gives 80 px.
    Insets insets = getInsets();

    // reduce the width of the scrollpane by the insets so that the popup
    // is the same width as the combo box.
    JTextField editor =
      (JTextField) combo.getEditor().getEditorComponent();

    // Set background of the text area to that of the editor.
    text.setBackground(editor.getBackground());

    // Has to accommodate a maximum of n lines
    int nLines = 5;

    int fontHeight =
      Toolkit.getDefaultToolkit().getFontMetrics(text.getFont()).getHeight();
    int textAreaHeight = nLines * fontHeight;

    popupSize.setSize(popupSize.width - (insets.right + insets.left),
                      textAreaHeight);

    Rectangle popupBounds =
      computePopupBounds(0, 17,
                         popupSize.width, popupSize.height);
    Dimension scrollSize = popupBounds.getSize();
    Point popupLocation = popupBounds.getLocation();

    // Minimum, preferred and maximum are set to the same size, so the popup never grows with its
    // text; longer text scrolls.
    scroller.setMaximumSize(scrollSize);
    scroller.setPreferredSize(scrollSize);
    scroller.setMinimumSize(scrollSize);

    return popupLocation;
  }

  /**
   * Calculate the placement and size of the popup portion of the combo box based
   * on the combo box location and the enclosing screen bounds. If
   * no transformations are required, then the returned rectangle will
   * have the same values as the parameters.
   *
   * @param px starting x location
   * @param py starting y location
   * @param pw starting width
   * @param ph starting height
   * @return a rectangle which represents the placement and size of the popup
   */
  protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
    Rectangle parentRect = new Rectangle();

    Rectangle rect = new Rectangle(px, py, pw, ph);
    Point parentPopupLocation = new Point(0, 0);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // parentRect is a screen-sized rectangle whose origin is the screen origin expressed in combo
    // coordinates.
    SwingUtilities.convertPointFromScreen(parentPopupLocation, combo);
    parentRect.x = parentPopupLocation.x;
    parentRect.y = parentPopupLocation.y;
    parentRect.width = screenSize.width;
    parentRect.height = screenSize.height;
    if (SwingUtilities.isRectangleContainingRectangle(parentRect, rect)) {
      return rect;
    } else {
      // If the requested bounds do not fit on screen, the popup is placed directly above the
      // combo. With a height of 80 it goes at y = -80.
      rect.x = 0;
      rect.y = -rect.height;
      return rect;
    }
  }

  /**
   * Listener that listens to a left mouse button press and invokes the
   * popup if the combo box is active.
   *
   * @implements java.awt.event.MouseListener
   */
  protected class InvocationMouseHandler extends MouseAdapter {
    /**
     * If the left mouse button has been pressed, then
     * toggle the visibility of the popup.
     *
     * @param e the mouse event that triggered the action
     */
    public void mousePressed(MouseEvent e) {
      // Only a left press on an enabled combo toggles the popup.
      if (SwingUtilities.isLeftMouseButton(e) && combo.isEnabled()) {
        if (isVisible()) {
          hide();
        } else {
          show();
        }
      }
    }
  }

  /**
   * Initialize a text area with the combo box items as popup content.
   */
  protected void configurePopup() {
    // The text area starts with every item on its own line, each ending with a newline.
    text = new JTextArea();

    int count = combo.getItemCount();
    for (int i = 0; i < count; i++) {
      String item = (String) combo.getItemAt(i);
      text.append(item);
      text.append("\n");
    }


    // Wraps at word boundaries and is read-only.
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setEditable(false);

    // Put the layer in a scrollpane
    scroller = new JScrollPane(text);
    scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorderPainted(true);
    setBorder(BorderFactory.createLineBorder(Color.black, 2));
    setOpaque(true);
    add(scroller);
    setDoubleBuffered(true);

    // Marks the popup as configured; its size is not to change afterwards.
    popupConfigured = true;

  }

  /**
   * @see javax.swing.plaf.basic.ComboPopup#show()
   */
  public void show() {
    {
      Point location = getPopupLocation();
      // The table must be editing this cell. A non-editing table reports row -1, and getValueAt
      // then throws.
      int row = table.getEditingRow();
      int col = table.getEditingColumn();
      Object obj = table.getValueAt(row, col);
      if (obj != null) {
        // Shows the full cell value instead of the items. A null value keeps the previous text.
        text.setText(obj.toString());
      } 
      show(combo, location.x, location.y);
    }

  }

  /**
   * @see javax.swing.plaf.basic.ComboPopup#hide()
   */
  public void hide() {
    // Hiding is not implemented.
  }

  /**
   * @see javax.swing.plaf.basic.ComboPopup#getList()
   */
  public JList getList() {
    // Popup Does not contain a list. So return null
    return null;
  }
}
