/*
 * Icon component for one card. A layout-specific painter does the sizing and drawing, a
 * right-click builds a popup menu, and tooltip text comes from the card's entity attributes and
 * its highest alarm severity. The constructor registers this object with the cached alarm model as
 * observer of its card, so update repaints the owning CardPanel when alarms change. dispose
 * removes that registration and drops the card model. Severity bytes from the alarm model are
 * mapped here to colours and names.
 */
package com.cisco.hfr.mgbl.inventory.ui.iox.asr9k;

import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.ASRPPCCard;
import com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.ShelfLayout;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IEntityAttributes;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.ui.cwi.AlarmMappingUtility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * CardGraphic.java Purpose:
 * 
 * Draws a graphic representing a card in the chassis.
 *
 */
public class CardGraphic extends JComponent implements Icon, ActionListener, Observer
{
    private static final ElementLogger mLogger = new ElementLogger("CardGraphic");
    /**
     * State codes; getState in this class always returns STANDBY.
     */
    public static final int UNKNOWN = -1;
    public static final int ACTIVE = 0; 
    public static final int STANDBY = 1;
    public static final int BOOTING = 2;
    public static final int LOADING = 3;

    public static final String OPEN_CARD = "Open Card";
    public static final String RSP_SWITCHOVER = "RSP Switchover";
	public static final String RESET_CARD = "Reset Card";

	public static final int LAYOUT_HORIZONTAL = 0;
	public static final int LAYOUT_VERTICAL = 1;
    
    private static final Color COLOR_NOT_IOX_RUN = new Color(180, 180, 255);
    protected AbstractShelfLayout mASL;
    protected CardPanel mParent;
    protected ICardPainter mCardPainter;
    protected ASRPPCCard mCardModel;
    private AlarmTableCachedModel mAlarmModel; /* model for Alarm information */
    private AlarmMappingUtility mAlarmMappingUtil;

    public CardGraphic(AbstractShelfLayout asl, IManagedObject cardModel)
    {
        mASL = asl;
        mCardModel = (ASRPPCCard) cardModel;
        mAlarmMappingUtil = new AlarmMappingUtility();
        // The asr9006 ShelfLayout gets the asr9006 CardPainter; every other shelf gets this
        // package's CardPainter.
        if(mASL instanceof ShelfLayout){
        	mCardPainter = new com.cisco.hfr.mgbl.inventory.ui.iox.asr9k.asr9006.CardPainter(this);
        }
        else{mCardPainter = new CardPainter(this);
        }
        try
        {
            // With a null card model no alarm model is fetched, so severity lookups stay at 0 and
            // the card shows no alarm.
            if (mCardModel != null)
            {
                mAlarmModel = (AlarmTableCachedModel)ModelManager.instance().getModelByName("AlarmCachedTableModel");
                // The alarm model keeps notifying this graphic until dispose removes the
                // registration.
                mAlarmModel.addAlarmStatusObserver(mCardModel, this);
            }
        }   
        catch (Exception e) 
        {
            mLogger.writeException(e);
        }      
    }

    public int getIconHeight() { return mCardPainter.getCardHeight(); }

    public int getIconWidth() { return mCardPainter.getCardWidth(); }

    public Color getCurrentColor() { return Color.red; }

    /**
     * Severity 4 gives yellow, 5 orange, and 6 or 7 red; 0 through 3 and any other value leave
     * white.
     */
    private Color getAlarmColor()
    {
        Color alarmColor = Color.white;

        byte severity = 0;
        if (mAlarmModel != null)
            severity = mAlarmModel.getHighestSeverityAlarm(mCardModel);

        // severity: 4 error, 5 critical, 6 alert, 7 emergency
        switch (severity)
        {
        case 4:
            alarmColor = Color.yellow;
            break;
        case 5:
            alarmColor = Color.orange;
            break;
        case 6:
        case 7:
            alarmColor = Color.red;
        }    


        return alarmColor;
    }

    /**
     * Names severities 1 to 7. A severity of 0, which is also the value when there is no alarm
     * model, or any unlisted value gives an empty string, and getTooltipText treats that as no
     * alarm.
     */
    private String getHighestSeverityAlarmString()
    {
        String  alarm = "";

        byte severity = 0;
        if (mAlarmModel != null)
            severity = mAlarmModel.getHighestSeverityAlarm(mCardModel);

        switch (severity)
        {
        case 1:
            alarm = "Informational";
            break;
        case 2:
            alarm = "Notification";
            break;
        case 3:
            alarm = "Warning";
            break;
        case 4:
            alarm = "Error";
            break;
        case 5:
            alarm = "Critical";
            break;
        case 6:
            alarm = "Alert";
            break;
        case 7:
            alarm = "Emergency";
        }    


        return alarm;
    }

    public int getState() 
    { 
        return STANDBY;
    }

    public ICardPainter getCardPainter()
    {
        return mCardPainter;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
        mCardPainter.paintIcon(c, g, x, y);
    }

    /**
     *  Sets the panel that displays this graphic; repaint() is forwarded to it.
     * @param parent
     */
    public void setParent(CardPanel parent) { mParent = parent; }

    /* repaint the parent as opposed to the icon.*/
    public void repaint()
    {
        // Repaints the CardPanel showing this icon rather than this component, and does nothing
        // until setParent has been called.
        if (mParent != null)
            mParent.repaint();
    } 

    /**
     * Builds a new popup on every click. The second item is RSP Switchover for an RSPCard and
     * Reset Card otherwise, and both items report to actionPerformed. The type is checked on the
     * panel's icon, not on this object.
     */
    public void rightMouseClicked(Point point, CardPanel card)
    {
        CardGraphic graphic = (CardGraphic)(card.getIcon());
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(OPEN_CARD);
        menuItem.addActionListener(this);
        popup.add(menuItem);

        popup.addSeparator();
        if (graphic instanceof RSPCard)
            menuItem = new JMenuItem(RSP_SWITCHOVER);
        else
            menuItem = new JMenuItem(RESET_CARD);
        menuItem.addActionListener(this);
        popup.add(menuItem);

        popup.show(card, point.x, point.y);
    }

    /**
     * Handles selections in the card's popup menu.
     * @param ae
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object o = ae.getSource();

        if (o instanceof JMenuItem && ae.getActionCommand().equals(RSP_SWITCHOVER))
        {
        }
    }

    
    /**
     * Get a text description of the card.
     * @return
     */
    public String getCardLabel()
    {
        return "";
    }
    
    public String getTooltipText(MouseEvent event)
    {
        // Without entity attributes no tooltip is returned. Otherwise the text gives the model
        // name, the entity name and any alarm, e.g. "A9K-40GE-E, name, Highest Alarm: Critical".
        IEntityAttributes m_EntityAtts = mCardModel.getEntityAttributes();
        if (m_EntityAtts != null)
        {
            String alarm = getHighestSeverityAlarmString();
            if (alarm.length() > 0)
                alarm = ", Highest Alarm: " + alarm;

            return mCardModel.getModelName() + ", " + m_EntityAtts.getName() + alarm;
        }
        return null;
    }

    /**
     *  The CardGraphic is registered as an observer for the alarms. 
     *  The repaint method will be called when the alarm model changes.
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable alarm, Object arg)
    {
        // Any notification repaints, whatever its argument.
        repaint();
    }

    /**
     * Call this when the graphic is discarded so the alarm model stops notifying it; the card
     * model is cleared afterwards.
     */
    public void dispose()
    {
        /* remove association between the card and the observer. */
        if (mAlarmModel != null && mCardModel != null)
            mAlarmModel.deleteAlarmStatusObserver(mCardModel, this);
        mCardModel = null;
    }

}
