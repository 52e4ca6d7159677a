/*
 * Undoable edit that also keeps a list of undo/redo listeners. Each call to fireUndoRedoChange
 * sends one UndoRedoEvent naming the affected table to every listener, in registration order.
 */
package com.cisco.hfr.mgbl.ui;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

public abstract class AbstractUndoRedoEventProducer extends
        AbstractUndoableEdit {
    /**
     * A listener added twice is notified twice, and one remove call drops only one occurrence.
     */
    private ArrayList listenerList = new ArrayList();


    public AbstractUndoRedoEventProducer() {
    }

    public void addUndoRedoListener(IUndoRedoListener listener) {
        this.listenerList.add(listener);
    }

    public void removeUndoRedoListener(IUndoRedoListener listener) {
        this.listenerList.remove(listener);
    }

    public void fireUndoRedoChange(ITableConfigurer table) {
        UndoRedoEvent evt = new UndoRedoEvent(table);
        for (int i = 0; i < this.listenerList.size(); i++) {
            IUndoRedoListener l = (IUndoRedoListener) listenerList.get(i);
            l.undoRedoPerformed(evt);
        }
    }

}
