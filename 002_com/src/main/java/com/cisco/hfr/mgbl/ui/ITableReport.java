package com.cisco.hfr.mgbl.ui;

import javax.swing.table.TableModel;

/**
 * @interface ITableReport
 * 
 * @brief The ITableReport interface provides functionality for printing JTable 
 *        components. This includes getting the header text and table model.
 */
public interface ITableReport {

    /**
     * Return the string that is to appear as the header for the given table.
     */
    public String getReportHeader();

    /**
     * Return the table model associated with the table.
     */
    public TableModel getTableModel();
}
