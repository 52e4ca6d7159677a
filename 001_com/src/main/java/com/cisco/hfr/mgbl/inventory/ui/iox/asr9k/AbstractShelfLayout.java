/*
 * Shows a shelf as a grid-bag panel of card panels with one label per slot, keeps one card
 * selected, and rebuilds the cards when the entity model reports a structure change. The
 * constructor fetches the shared entity model, installs the mouse listener, has the subclass build
 * the shelf through createShelf, and then observes every root object. populateShelf gives each
 * IOXSlot in the model to the card panel that getCardPanelIndex picks for its slot ID. A structure
 * change starts a thread that queues RefreshShelf on the Swing event thread, which disposes the
 * card panels and repopulates them.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.inventory.model.iox.IOXSlot;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.EntityTableModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModelUpdateType;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

public abstract class AbstractShelfLayout extends JPanel implements Observer
{
    protected static ElementLogger mLogger = new ElementLogger("ShelfLayout");
    protected static final int INVALID_INDEX = -1;

    protected MouseInputAdapter mMouseListener = null;
    protected JLabel[] mLabels;
    protected CardPanel[] mCards;
    protected static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();
    protected static final Border THIN_BORDER = BorderFactory.createLineBorder(Color.black, 1);
    protected static final Border SELECTED_BORDER = BorderFactory.createLineBorder(Color.black, 3);
    protected static final Color SELECTED_FOREGROUND_COLOR = Color.white;
    protected static final Color SELECTED_BACKGROUND_COLOR = Color.black;
    protected static final Color UNSELECTED_FOREGROUND_COLOR = SELECTED_BACKGROUND_COLOR;
    protected CardPanel mSelectedCard = null;

    /**
     * Indexes mCards and mLabels together, so label i must belong to card panel i.
     */
    private int mCurrentSelectionIndex; // index of the selected card and its label.

    private HashMap mAlphaDisplayMap = new HashMap();

    protected EntityTableModel mEntityModel = null;

    protected AbstractShelfLayout()
    {
        super(new GridBagLayout());

        try
        {
            mEntityModel = (EntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");
        }  catch (Exception e) {
            e.printStackTrace();
        }   

        // Assigned before createShelf, so the listener already exists while the subclass builds
        // its card panels.
        mMouseListener = getMouseClickProcessor();

        // createShelf runs inside this constructor, so a subclass's own field initializers and
        // constructor body have not yet run when it is called.
        createShelf();

        IManagedObject[] objects = mEntityModel.getRootObjects();

        if (objects.length != 0)
        {
            for (int i = 0; i < objects.length; i++)
            {
                // Observing each root object's notifier routes its change messages to update,
                // which refreshes only on STRUCTURE_CHANGED.
                objects[i].getObjectChangeNotifier().addObserver(this);
            }
        }
    }

    protected abstract void createShelf();
    /**
     * Returns the position in mCards for a slot ID, or INVALID_INDEX when the shelf has no panel
     * for that slot.
     */
    protected abstract int getCardPanelIndex(String slotID);

    /**
     * Scans every object, not only the roots. Objects that are not IOXSlot, and slots without a
     * panel, are skipped. An exception ends the scan, and panels already set keep their entities.
     */
    protected void populateShelf()
    {
        try
        {
            IManagedObject[] objects = mEntityModel.getAllObjects();
            int cardIndex;

            for (int i = 0; i < objects.length; i++)
            {
                if (objects[i] instanceof IOXSlot)
                {
                    IOXSlot card = (IOXSlot)objects[i];
                    cardIndex = getCardPanelIndex(card.getSlotID());
                    if (cardIndex != INVALID_INDEX)
                        mCards[cardIndex].setEntity(card);
                }
            }
        } catch (Exception e) {
            mLogger.writeErrorMessage("caught exception in populateShelf");
            mLogger.writeException(e);
        }        
    }

    protected MouseInputAdapter getMouseClickProcessor()
    {
        return new MouseClickProcessor();
    }

    private class MouseClickProcessor extends MouseInputAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            if (e.getSource() instanceof CardPanel)
                AbstractShelfLayout.this.mousePressed((CardPanel) e.getSource());
        }

        public void mouseClicked(final MouseEvent e)
        {
            Object o = e.getSource();
            if (o instanceof CardPanel)
            {
                Icon icon = ((CardPanel)o).getIcon();
                // Right-button clicks open the card's popup menu only when the panel's icon is a
                // CardGraphic; other icons are ignored.
                if ((e.getModifiers() & e.BUTTON3_MASK) != 0)
                {
                    if (icon instanceof CardGraphic)
                    {
                        ((CardGraphic) icon).rightMouseClicked(e.getPoint(), (CardPanel) o); 
                        System.out.println("RightMouseClicked");
                    }
                }
                else if ((e.getModifiers() & e.BUTTON1_MASK) != 0)
                {
                    if (e.getClickCount() == 2 && icon instanceof CardGraphic)
                        System.out.println("Open Card");
                }
            }
        }

    }

    /**
     * Clears the old highlight first, then searches mCards by identity for the pressed panel. For
     * example, pressing the panel at index 3 gives it the thick border and makes label 3 opaque
     * with white text on black. It also leaves mCurrentSelectionIndex at 3 for the next press to
     * clear.
     */
    private void mousePressed(CardPanel card)
    {
        if (mSelectedCard != null)
        {
            // The old selection is reset using the index stored when it was chosen, so mCards and
            // mLabels must not be reordered while a card is selected.
            mSelectedCard.setBorder(THIN_BORDER);
            mLabels[mCurrentSelectionIndex].setOpaque(false);
            mLabels[mCurrentSelectionIndex].setForeground(UNSELECTED_FOREGROUND_COLOR);
            mLabels[mCurrentSelectionIndex].repaint();
            if (mSelectedCard.getIcon() instanceof CardGraphic)
            {
                // With span fixed at 1 the loop body never runs, so only the label at the
                // selection index changes.
                int span = 1; // number of shelf slots this card occupies
                int index = mCurrentSelectionIndex;
                for (int j = 1; j < span; j++)
                {
                    index++;
                    mLabels[index].setOpaque(false);
                    mLabels[index].setForeground(UNSELECTED_FOREGROUND_COLOR);
                    mLabels[index].repaint();
                }
            }
        }

        for (mCurrentSelectionIndex = 0; mCurrentSelectionIndex < mCards.length; mCurrentSelectionIndex++)
        {
            if (mCards[mCurrentSelectionIndex] == card)
            {
                mSelectedCard = card;
                mSelectedCard.setBorder(SELECTED_BORDER);
                mSelectedCard.repaint();
                mLabels[mCurrentSelectionIndex].setOpaque(true);
                mLabels[mCurrentSelectionIndex].setBackground(SELECTED_BACKGROUND_COLOR);
                mLabels[mCurrentSelectionIndex].setForeground(SELECTED_FOREGROUND_COLOR);
                mLabels[mCurrentSelectionIndex].repaint();

                if (mSelectedCard.getIcon() instanceof CardGraphic)
                {
                    int span = 1; // number of shelf slots this card occupies
                    int index = mCurrentSelectionIndex;
                    for (int j = 1; j < span; j++)
                    {
                        index++;
                        mLabels[index].setOpaque(true);
                        mLabels[index].setBackground(SELECTED_BACKGROUND_COLOR);
                        mLabels[index].setForeground(SELECTED_BACKGROUND_COLOR);
                        mLabels[index].repaint();
                    }
                }
                return;
            }
        }

        // A panel not found in mCards clears the selection. The index reset to 0 is never read,
        // because the next press checks mSelectedCard before touching the labels.
        mCurrentSelectionIndex = 0;
        mSelectedCard = null;
    }

    /**
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable objectInModel, Object message)
    {
        // Compared by reference, so only the STRUCTURE_CHANGED instance itself triggers a refresh.
        if (message == IModelUpdateType.STRUCTURE_CHANGED)
        {
            refresh();
        }
    }

    public void refresh()
    {
        // Each call starts a new thread that only queues RefreshShelf with invokeLater. The
        // rebuild itself therefore runs on the Swing event thread, whichever thread calls refresh.
        new Thread(new RefreshFromModel()).start();
    }

    class RefreshFromModel implements Runnable
    {
        public void run()
        {
            try
            {
                SwingUtilities.invokeLater(new RefreshShelf());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    abstract protected int getCardPanelCount();
    class RefreshShelf implements Runnable
    {
        public void run()
        {
            // getCardPanelCount bounds this loop, so it must not exceed mCards.length.
            for (int i = 0 ; i < getCardPanelCount(); i++)
            {
                mCards[i].dispose();    
            }

            // Every panel is disposed before entities are reassigned, so a panel whose slot is no
            // longer in the model stays disposed.
            populateShelf();
        }

    } // end, RefreshShelf class

}
