/*
 * Read-only access to a user name, a password and a combo-box model of recent commands.
 */
package com.cisco.hfr.mgbl.telnet;

import javax.swing.DefaultComboBoxModel;

public interface ITelnetSSHParams {

    public String getUserName();

    public String getPassword();

    public DefaultComboBoxModel getLastCommandList();
}
