/*
 * Transparent panel that paints a filled rectangle in the alarm's colour over a rack alarm's area
 * and shows the bi-state alarm details as an HTML tooltip.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class AlarmOverlayPanel extends JPanel
{
    private RackViewAlarm       mParentAlarm = null;

    /**
     * Position is the alarm's own offset plus the caller's offset; an alarm at (10, 20) with
     * offsets (5, 5) lands at (15, 25).
     */
    protected AlarmOverlayPanel(RackViewAlarm parentAlarm, int xOffset, int yOffset)
    {
        mParentAlarm = parentAlarm;

		// Set bounds based on the rack
        setBounds(mParentAlarm.getXOffset()+xOffset,
                  mParentAlarm.getYOffset()+yOffset,
                  mParentAlarm.getWidth(),
                  mParentAlarm.getHeight() );

		// Non-opaque, so only the rectangle from paintComponent covers what lies beneath.
		setOpaque(false);

    }

    public String getToolTipText()
    {
        return "<html><B>Bi-State Alarms:</B><BR>"+mParentAlarm.getAlarmInfo();
    }

	@Override
	public void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g ;

		// draw the alarm rectangle in selected color
		g2.setPaint(mParentAlarm.getColor());
		g2.fill(new Rectangle2D.Double(0, 0, mParentAlarm.getWidth(), mParentAlarm.getHeight()));
	}
}
