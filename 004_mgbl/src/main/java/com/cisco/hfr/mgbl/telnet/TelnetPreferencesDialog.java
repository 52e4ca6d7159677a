/*
 * Builds a preferences panel from the caller's current colours, font name, buffer size, point
 * size, record size and carriage-return flag, and places it in the OK/Cancel base dialog. The
 * chosen values are read back from that same panel. The constructor creates the panel before
 * calling jbInit, because createMainPanel only returns the existing field.
 */
package com.cisco.hfr.mgbl.telnet;

import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Ok/Cancel dialog for editing the telnet terminal preferences.
 */

public class TelnetPreferencesDialog extends OkCancelDlgBox {

    TelnetPreferencesPanel mainPanel = null;

    private static final int HORIZONTAL_SIZE = 400;
    private static final int VERTICAL_SIZE = 330;

    public TelnetPreferencesDialog(IDesktop desktop, String frameTitle, Color backgroundColor, Color foregroundColor,
                    String fonts, int bufferSize, int point, int record_size, boolean appendCarriageReturn) {
        super(desktop.getApplicationFrame(), frameTitle, true, true);

        // The panel takes record_size first, ahead of the colours, which differs from this
        // constructor's own parameter order.
        mainPanel = new TelnetPreferencesPanel(record_size, backgroundColor, foregroundColor, fonts, bufferSize,
                        point, appendCarriageReturn);

        setOkEnabled(true);

        jbInit();
    } // end of TelnetPreferencesDialog

    /**
     * Only width and height are given, so the rectangle's position is 0,0 with a fixed size of 400
     * by 330.
     */
    protected Rectangle getWindowSize() {
        return new Rectangle(HORIZONTAL_SIZE, VERTICAL_SIZE);
    } // end of getWindowSize

    protected JPanel createMainPanel() throws Exception {

        // Returns the panel built in the constructor rather than creating a new one.
        return mainPanel;
    } // /end of createMainPanel

    // allow to be overridden, so that inheriting classes can change
    // this behaviour.
    protected boolean onOk() {
        return true;
    } // end of onOk


    /**
     * These getters delegate to the panel, and the dialog keeps no copy of the values itself.
     */
    public Color getTelnetBackgroundColor() {
        return mainPanel.getTelnetBackgroundColor();
    }

    public Color getTelnetForegroundColor() {
        return mainPanel.getTelnetForegroundColor();
    }

    public Font getTelnetFont() {
        return mainPanel.getTelnetFont();
    }

    public int getTelnetBufferSize() {
        return mainPanel.getTelnetBufferSize();
    }

    public boolean getCRAppendFlag() {
        return mainPanel.getCRAppendFlag();
    }
}
