/*
 * Draws one port of a card and tracks whether its model still exists: a port built with a model
 * starts green, one without starts light gray. It listens to the port model's delete notifier and
 * registers with the cached alarm model; on the model's delete update it detaches both, turns
 * light gray and queues a repaint of the parent card on the event dispatch thread. dispose does
 * the same detaching when the card graphic is torn down.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.alarm.model.AlarmCounterImpl;
import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IEntityAttributes;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelUpdateType;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

public class GigaPort extends PortGraphic implements Observer {
    private static final ElementLogger mLogger = new ElementLogger("GigaPort");

    private static final Color COLOR_PORT_UP = Color.green;
    private static final Color COLOR_PORT_DOWN = Color.lightGray;

    /**
     * Starts as the down color and turns green only in the constructor, when a model is given.
     */
    private Color mPortColor = COLOR_PORT_DOWN;

    private CardGraphic mParent = null;
    private IManagedObject mPortModel = null;
    private AlarmTableCachedModel mAlarmModel = null;

    public GigaPort(CardGraphic theParent, IManagedObject theModel, int theX,
                    int theY, int theWidth, int theHeight, int theType) {
        super(theParent, theX, theY, theWidth, theHeight, theType);
        mParent = theParent;
        mPortModel = theModel;
        // A null model means no port at this position; it gets no observers and stays light gray.
        if (mPortModel != null) {
            mPortModel.getObjectDeleteNotifier().addObserver(this);
            mPortColor = COLOR_PORT_UP;
            try {
                // If the lookup fails, mAlarmModel stays null, which update and dispose check
                // before use; any failure is only logged.
                mAlarmModel = (AlarmTableCachedModel) ModelManager.instance().
                        getModelByName("AlarmCachedTableModel");
                mAlarmModel.addAlarmStatusObserver(mPortModel, this);
            } catch (Exception ex) {
                mLogger.writeException(ex);
            }
        }
    }

    public Color getCurrentColor() {
        return mPortColor;
    }

    /**
     * Reads as the model name, a comma, then the entity name; both a null model and missing
     * attributes give the not-present text.
     */
    public String getTooltipText() {
        if (mPortModel == null) {
            return "Port not present";
        } else {
            IEntityAttributes mEntityTemplate = mPortModel.getEntityAttributes();
            if (mEntityTemplate != null) {
                return mEntityTemplate.getModelName() + ", " + mEntityTemplate.getName();
            } else {
                return "Port not present";
            }
        }
    }

    @Override
    public void update(Observable o, Object theArg) {
        // The update type and the identity check together ignore updates from any other source;
        // nulling mPortModel afterwards makes dispose and getTooltipText treat the port as absent.
        if (theArg.equals(IModelUpdateType.DELETED) && o == mPortModel) {
            mLogger.writeDebugMessage("receive delete update from " + o);
            mPortModel.getObjectDeleteNotifier().deleteObserver(this);
            if (mAlarmModel != null) {
                mAlarmModel.deleteAlarmStatusObserver(mPortModel, this);
            }
            mPortModel = null;
            mPortColor = COLOR_PORT_DOWN;
            // The repaint is queued onto the event dispatch thread instead of being called here.
            SwingUtilities.invokeLater(new RefreshUI());
        } else if (o instanceof AlarmCounterImpl) {
        }
    }

    private class RefreshUI implements Runnable {

        @Override
        public void run() {
            mParent.repaint();
        }

    }

    /**
     * After a delete update mPortModel is null, so nothing is removed a second time.
     */
    public void dispose() {
        if (mAlarmModel != null && mPortModel != null) {
            mAlarmModel.deleteAlarmStatusObserver(mPortModel, this);
        }
        if (mPortModel != null) {
            mPortModel.getObjectDeleteNotifier().deleteObserver(this);
        }
    }

}
