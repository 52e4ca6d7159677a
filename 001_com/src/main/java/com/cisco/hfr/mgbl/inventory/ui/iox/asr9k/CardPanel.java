/*
 * Shows the card in one chassis slot as a Swing panel whose icon is either a CardGraphic built for
 * the slot's first child object or a plain gray fill when no icon is set. setEntity attaches an
 * observer to the slot's add notifier and queues AddCard, which then observes the card model's
 * add, change and delete notifiers and builds the graphic through CardFactory. Card add, delete
 * and refresh work is queued onto the event dispatch thread with invokeLater, while change updates
 * only request a repaint. dispose detaches the observers and releases the graphic.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.ASRPPCCard;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CardPanel extends JPanel {
    protected static ElementLogger mLogger = new ElementLogger("CardPanel");

    private Icon mIcon = null;

    /**
     * Shelf layout passed to CardFactory each time a card graphic is built.
     */
    private AbstractShelfLayout mASL;
    /**
     * Slot whose child objects supply the card; set by setEntity and must be set before AddCard
     * runs.
     */
    private IManagedObject mSlotModel = null;
    /**
     * Card currently observed and drawn; replaced by each AddCard and used by DeleteCard to find
     * the observers to detach.
     */
    private IManagedObject mCardModel = null;

    /**
     * Each observer is created once per panel, so the same instance can later be passed to
     * deleteObserver on the notifier it was added to.
     */
    private AddCardObserver mAddCardObserver = new AddCardObserver();
    private ChangeCardObserver mChangeCardObserver = new ChangeCardObserver();
    private DeleteCardObserver mDeleteCardObserver = new DeleteCardObserver();
    private AddPortObserver mAddPortObserver = new AddPortObserver();

    public CardPanel(Icon theIcon, AbstractShelfLayout theSL) {
        super();
        this.mASL = theSL;
        setIcon(theIcon);
        // A non-null tooltip registers the panel with Swing's tooltip manager, so the per-event
        // getToolTipText override below is queried; that override supplies the text actually
        // shown.
        setToolTipText("ZZZ");
    } // end of constructor

    /**
     * theEntity must not be null, since its add notifier is read at once.
     */
    public void setEntity(IManagedObject theEntity) {
        this.mSlotModel = theEntity;
        this.mSlotModel.getObjectAddNotifier().addObserver(mAddCardObserver);
        // we want this action in the event dispatch thread
        SwingUtilities.invokeLater(new AddCard());
    }

    /**
     * An exception from the icon is logged rather than thrown, so a failing graphic does not break
     * the Swing paint pass; with no icon, the clip area, or the whole bounds when there is no
     * clip, is filled light gray.
     */
    public void paintComponent(Graphics g) {
        if (mIcon != null) {
            try {
                mIcon.paintIcon(this, g, 0, 0);
            } catch (Exception ex) {
                mLogger.writeException(ex);
            }
        } else {
            Rectangle clip = g.getClipBounds();
            if (clip == null) clip = this.getBounds();
            g.setColor(Color.gray.brighter());
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
    }

    //if the icon is a Card, see if a port has a tooltip
    public String getToolTipText(MouseEvent e) {
        // The card graphic finds the port under the mouse; any other icon returns null, which
        // shows no tooltip.
        if (mIcon instanceof CardGraphic) {
            CardGraphic cg = (CardGraphic) mIcon;
            return cg.getTooltipText(e);
        }
        return null;
    }

    public void setIcon(Icon theIcon) {
        mIcon = theIcon;
        repaint();
    }

    public Icon getIcon() {
        return mIcon;
    }

    /**
     * Runs DeleteCard and then AddCard directly, one after the other; in this class it is only
     * queued through invokeLater, so both run on the event dispatch thread, and the delete
     * detaches observers and disposes the old graphic before the new one is built.
     */
    private class RefreshCard implements Runnable {

        @Override
        public void run() {
            new DeleteCard().run();
            new AddCard().run();
        }

    }

    private class AddCard implements Runnable {

        @Override
        public void run() {
            try {
                IManagedObject[] cardModels = mSlotModel.getChildObjects();
                if (cardModels != null) {
                    // Only the first child becomes the card, and the cast below requires an
                    // ASRPPCCard; any failure here is logged by the catch.
                    mCardModel = cardModels[0];
                    addCardObservers();
                    CardGraphic card = CardFactory.createCard(mASL, (ASRPPCCard) mCardModel);
                    card.setParent(CardPanel.this);
                    setIcon(card);
                    mLogger.writeDebugMessage("adding new card " + mCardModel.getObjectID());
                } else {
                    // we have nothing to display
                    setIcon(null);
                }
            } catch (Exception ex) {
                mLogger.writeErrorMessage("caught exception while adding card");
                mLogger.writeException(ex);
            }
        }

    }

    private class DeleteCard implements Runnable {
        @Override
        public void run() {
            try {
                // Observers come off before the graphic is disposed, so no further card updates
                // reach it; clearing the icon returns the panel to the gray fill.
                if (mCardModel != null) {
                    deleteCardObservers();
                }
                if (mIcon instanceof CardGraphic) {
                    ((CardGraphic) mIcon).dispose();
                }
                setIcon(null);
            } catch (Exception ex) {
                mLogger.writeErrorMessage("caught exception while deleting card");
                mLogger.writeException(ex);
            }
        }

    }

    private class AddCardObserver implements Observer {
        public void update(Observable o, Object theArg) {
            mLogger.writeDebugMessage("receive add update from " + o);
            SwingUtilities.invokeLater(new AddCard());
        }
    }

    /**
     * A change to the card only repaints it; the graphic is not rebuilt.
     */
    private class ChangeCardObserver implements Observer {
        public void update(Observable o, Object theArg) {
            mLogger.writeDebugMessage("receive change update from " + o);
            repaint();
        }
    }

    private class DeleteCardObserver implements Observer {
        public void update(Observable o, Object theArg) {
            mLogger.writeDebugMessage("receive delete update from " + o);
            SwingUtilities.invokeLater(new DeleteCard());
        }
    }

    /**
     * Children added to the card trigger a full rebuild, because card graphics such as
     * FortyGigaCard create their port graphics only in their constructor.
     */
    private class AddPortObserver implements Observer {
        public void update(Observable o, Object theArg) {
            mLogger.writeDebugMessage("receive add update from " + o);
            SwingUtilities.invokeLater(new RefreshCard());
        }
    }

    private void addCardObservers() {
        if (mCardModel != null) {
            mCardModel.getObjectAddNotifier().addObserver(mAddPortObserver);
            mCardModel.getObjectChangeNotifier().addObserver(mChangeCardObserver);
            mCardModel.getObjectDeleteNotifier().addObserver(mDeleteCardObserver);
        }
    }

    private void deleteCardObservers() {
        if (mCardModel != null) {
            mCardModel.getObjectAddNotifier().deleteObserver(mAddPortObserver);
            mCardModel.getObjectChangeNotifier().deleteObserver(mChangeCardObserver);
            mCardModel.getObjectDeleteNotifier().deleteObserver(mDeleteCardObserver);
        }
    }

    /**
     * Detaches the slot observer and the current card's observers, and disposes the card graphic.
     */
    public void dispose() {
        // Card observers are detached only when a slot was set, since a card model can only be
        // assigned by AddCard after setEntity.
        if (mSlotModel != null) {
            mSlotModel.getObjectAddNotifier().deleteObserver(mAddCardObserver);
            deleteCardObservers();
        }
        if (mIcon instanceof CardGraphic) {
            ((CardGraphic) mIcon).dispose();
            setIcon(null);
        }
    }

} // end of class CardPanel
