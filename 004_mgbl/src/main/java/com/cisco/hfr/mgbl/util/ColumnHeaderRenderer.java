package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.ModelUtils;
import com.cisco.hfr.mgbl.ui.SShManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

/**
 * Header Renderer for the each column of the JTable. Provides multi line label
 * for the header using <HTML> tags.
 * 
 *
 */
public class ColumnHeaderRenderer extends JPanel implements TableCellRenderer {

  /** Column editable Icon */
  private static final String COLUMN_EDITABLE_ICON = "/images/icons/table_edit.gif";

  /** Line wrap character count */
  private static final int LINE_WRAP_CHAR_COUNT = 10;

  /** Column name Label */
  private JLabel mHeaderTextLabel = null;

  /** Column editable Label */
  private JLabel mEditableLabel = null;

  /**
   * Creates a table header renderer
   */
  public ColumnHeaderRenderer() {
    mHeaderTextLabel = new JLabel();
    mEditableLabel = new JLabel();
    // Header text sits in the center and the icon label on the east edge.
    this.setLayout(new BorderLayout(0, 0));
    mHeaderTextLabel.setVerticalAlignment(JLabel.CENTER);
    mHeaderTextLabel.setHorizontalAlignment(JLabel.CENTER);
    mHeaderTextLabel.setVerticalTextPosition(JLabel.BOTTOM);
    mHeaderTextLabel.setHorizontalTextPosition(JLabel.LEFT);
    mEditableLabel.setVerticalAlignment(JLabel.CENTER);
    mEditableLabel.setHorizontalAlignment(JLabel.CENTER);
    mEditableLabel.setVerticalTextPosition(JLabel.BOTTOM);
    mEditableLabel.setHorizontalTextPosition(JLabel.LEFT);
    this.add(mHeaderTextLabel,BorderLayout.CENTER);
    this.add(mEditableLabel,BorderLayout.EAST);
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.JComponent#updateUI()
   */
  public void updateUI() {
    // Re-reads the table header colors, font and border whenever the look and feel changes, so the
    // panel matches a standard header.
    super.updateUI();
    LookAndFeel.installColorsAndFont(this, "TableHeader.background",
                                     "TableHeader.foreground", "TableHeader.font");
    LookAndFeel.installBorder(this, "TableHeader.cellBorder");
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {

    // The header value must be non-null, because toString() is called on it directly.
    mHeaderTextLabel.setText(getHTMLLabelString(value.toString()));

    return this;
  }

  /**
   * Formats string with HTML tags text so that the line is wrapped
   * appropriately
   *
   * @param aString String
   * @return String
   */
  protected String formatWithHTML(String aString) {
    StringBuffer buffer = new StringBuffer();

    // Splits on whitespace, so runs of whitespace collapse. After a token, <BR> is added once the
    // line's token characters reach 10, otherwise a space. The spaces are not counted.
    StringTokenizer stringTokenizer = new StringTokenizer(aString);
    String tokenString = null;
    int currentSize = 0;
    while (stringTokenizer.hasMoreTokens()) {
      tokenString = stringTokenizer.nextToken();
      // Each token is escaped before it is inserted, so the only markup in the result is the added
      // <BR>.
      buffer.append(ModelUtils.escape(tokenString));
      currentSize += tokenString.length();

      if (stringTokenizer.hasMoreTokens()) {
        // Example: "Administrative State Value" gives "Administrative<BR>State Value". The first
        // token has 14 characters, which is at least 10, so a break follows it.
        if (currentSize >= LINE_WRAP_CHAR_COUNT) {
          buffer.append("<BR>");
          currentSize = 0;
        } else {
          buffer.append(" ");
        }

      }
    }

    return buffer.toString();
  }

  /**
   * Get the HTML String to be used in the label of the HEADER
   *
   * @param aHeaderName Header name string
   * @return HTML formatted string with wrapping of long strings
   */
  private String getHTMLLabelString(String aHeaderName) {
    // The <HTML> prefix makes JLabel interpret the markup and show multiple lines.
    StringBuffer htmlString = new StringBuffer("<HTML><CENTER>");
    htmlString.append(this.formatWithHTML(aHeaderName));
    htmlString.append("</CENTER></HTML>");
    return htmlString.toString();
  }

  /**
   * Draw the sort icon for header.
   * @param aSortIcon ImageIcon
   */
  public void setSortIcon(ImageIcon aSortIcon) {
    // The sort icon shares the east label with the editable marker.
    mEditableLabel.setIcon(aSortIcon);
  }
  
  /**
   * Set Table Header name as Editable
   */
  public void setColumnEditable() {
    ImageLoader.loadImage(SShManager.getInstance().getIconID("COLUMN_EDITABLE_ICON",COLUMN_EDITABLE_ICON));
  }
}
