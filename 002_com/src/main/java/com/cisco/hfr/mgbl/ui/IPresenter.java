package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IShowRecord;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * @class IPresenter
 * 
 * @brief The IPresenter interface provides functionality for the presentation
 *        of model data.
 */
public interface IPresenter {

    /**
     * Generate a general purpose JComponent for presenting table data. The JTable containing this data may be
     * a straight table that supports editing or it may be an outliner table in which the JComponent
     * encapsulates more data which is revealed when the outliner object is expanded. In the latter case, the
     * JTable is identified. All properties of the presentation of this JComponent should be offset properties
     * of the supplied JTable.
     * 
     * @param table Table where the data resides.
     * @param value Object to be displayed (could be anything).
     * @param isSelected Boolean value to determine whether the cell is selected.
     * @param cellHasFocus Boolean value to determine whether the cell has focus.
     * @param row Row number associated with object to be displayed.
     * @param column Column number associated with object to be displayed.
     * @return JComponent to be used in the cell's editing area.
     */
    JComponent presentData(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column);

    /**
     * Generates a IChart for the chartable data.
     * 
     * @param records record rows.
     * @return the chart object.
     */
    IChart presentData(IShowRecord records[]);

    /**
     * Determine whether the presenter is actively setting the value it has presented. This value will
     * determine whether or not the presenter imposes a state upon its 'getOutValue' forwarding.
     * 
     * @return true when the user will be interacting with the value directly, false otherwise.
     */
    boolean isInTableCapable();

    /**
     * Determine whether the presenter is actively tracking value changes.
     * 
     * @return true if the presenter tracks value changes, false otherwise.
     */
    boolean isOutTableCapable();


}
