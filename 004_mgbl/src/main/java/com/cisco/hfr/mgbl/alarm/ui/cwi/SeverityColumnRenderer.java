package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.ui.UIManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * The severity column renderer will colorize the severity column based on the alarm content in it.
 * 
 */
public class SeverityColumnRenderer extends JLabel implements TableCellRenderer {
  public SeverityColumnRenderer() {
    super();
    // JLabel is transparent by default. Without this the severity background would not be painted.
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    // One instance renders every cell, so each property is set again on every call.
    setVerticalAlignment(SwingConstants.CENTER);
    setHorizontalAlignment(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.CENTER);
    setHorizontalTextPosition(SwingConstants.CENTER);
    String severityString = "";
    // A non-string value renders as blank text, with the colour looked up for "".
    if (value != null && value instanceof String) {
      severityString = (String) value;
    }

    Color color = getSeverityColor(severityString);
    // Selected rows use the table's selection colours, which hide the severity colour.
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setBackground(color);
      setForeground(table.getForeground());
    }
    setFont(table.getFont());
    setText(severityString);
    return this;
  }

  /**
   * Return the color according to Severity
   * 
   * @param severity severity of the alarm
   * @return Color for the displaying each severity type.
   */
  private static Color getSeverityColor(String severity) {
    return UIManager.instance().getAlarmMappingUtility()
        .getSeverityColor(AlarmModelHelper.getSeverityFromString(severity));
  }
}
