/*
 * Base Swing component for charts that redraw from a shared table model and react to the window
 * that holds them. The constructor stores the records and presentation property, then hands the
 * model to setModel, which registers the chart as the model's listener. Model events reach
 * tableChanged, which calls the subclass's updateLocalValues only while mActive is true; closing
 * the window clears that flag so a closed chart stops recomputing.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;

public abstract class AbstractChart extends JComponent implements IChart {
    private final static DesktopLogger mLogger = new DesktopLogger(AbstractChart.class.getSimpleName());
    protected AbstractTableUtilityModel mModel = null;
    protected boolean mActive = false;
    protected IShowRecord[] mShowRecordList = null;
    protected IPresentProperty mPresentProperty = null;
    public AbstractChart(IShowRecord[] showRecords, AbstractTableUtilityModel model,IPresentProperty property){
        mShowRecordList = showRecords;
        mPresentProperty = property;
        setModel(model);
    }
    /**
     * Registration happens here, so a model passed in later also feeds tableChanged; a null model
     * fails at addTableModelListener.
     */
    public void setModel(AbstractTableUtilityModel model){
        mModel = model;
        mModel.addTableModelListener(this);
    }

    @Override
    public abstract void initialize(int[] rows, int selectedColumn);
    public abstract void updateLocalValues();
    @Override
    public void tableChanged(TableModelEvent evt) {
        if (mActive) {
            updateLocalValues();
        }
    }
    @Override
    public void windowActivated(WindowEvent event) {}
    @Override
    public void windowOpened(WindowEvent event) {}
    @Override
    public void windowIconified(WindowEvent event) {}
    @Override
    public void windowDeiconified(WindowEvent event) {}
    @Override
    public void windowDeactivated(WindowEvent event) {}
    @Override
    public void windowClosing(WindowEvent event) {}
    @Override
    public void windowClosed(WindowEvent event) {
        mActive = false;
    }
}
