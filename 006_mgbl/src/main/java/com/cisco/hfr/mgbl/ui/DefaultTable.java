/*
 * Connects a JTable to the shared DefaultComponent contract so that the table can be driven
 * through generic data and listener calls. Data supplied through setData either becomes the
 * table's model or is installed through ComponentHelper. Listeners are TableModelListeners, which
 * are attached to whichever model the table holds when the call is made.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.DefaultInternalTableConfigureModel;

import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

final class DefaultTable extends DefaultComponent {
    private JTable table;

    public static final String TABLE_SWITCHED = "";
    public static final String TABLE_STATUS = "1"; 
    
    DefaultTable() {
        super(TableModelListener.class);
    }
    
    @Override
    protected boolean equalsImpl(Object data1, Object data2) {
    	// Identity comparison, so two distinct models with equal contents still count as different
    	// data.
    	return data1 == data2;
    }
    
    @Override
    void initialize(JComponent component, String name) {
        // Stores this wrapper on the Swing component so that code holding only the JTable can get
        // back to it.
        component.putClientProperty("wrapper", this);
        
        this.setComponent(component);
        component.setName(name);
    }

    @Override
    protected final void setData(Object data) {
        // Null data is ignored, so the table keeps its current model.
        if (data != null) {
            if (data instanceof DefaultInternalTableConfigureModel) {
                DefaultInternalTableConfigureModel model = (DefaultInternalTableConfigureModel) data;

                ComponentHelper.initInnerTable(table, model);
            } else {
                table.setModel((TableModel) data);
            }

            // The old and new values differ, so the property change event is always delivered and
            // listeners learn that the table's data was switched.
            table.firePropertyChange(TABLE_SWITCHED, true, false);
        }
    }

    @Override
    protected final JComponent getComponent() {
        return table;
    }

    @Override
    public final void setComponent(JComponent component) {
        table = (JTable) component;
    }

    @Override
    protected final Object getDataImpl() {
        return table.getModel();
    }

    @Override
    protected final void addListenerImpl(EventListener listener) {
        // Registers on the current model only; a listener added before setData replaces the model
        // stays on the old model.
        table.getModel().addTableModelListener((TableModelListener) listener);
    }

    @Override
    protected final void removeListenerImpl(EventListener listener) {
        table.getModel().removeTableModelListener((TableModelListener) listener);
    }
    
    @Override
    public boolean isMultiRowEditable() {
		return false;
	}
}
