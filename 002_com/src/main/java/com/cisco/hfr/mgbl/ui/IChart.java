package com.cisco.hfr.mgbl.ui;

import java.awt.event.WindowListener;

import javax.swing.event.TableModelListener;

/**
 * @class IChart
 *
 * @brief The IChart interface provides functionality for
 *        charts.
 */
public interface IChart extends TableModelListener, WindowListener {

    /**
     * initialize chart and chart dialog with appropriate parameters.
     * 
     * @param columns parameter indexes
     * @param updateInterval refresh interval 
     */
    void initialize(int[] columns, int updateInterval);

    /**
     * refreshes chart.
     */
    void updateLocalValues();

}
