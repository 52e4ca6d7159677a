/*
 * Gives a user script the selected object IDs and the network elements it runs against.
 */
package com.cisco.hfr.mgbl.model;

public interface IUserScriptContext
{
    String[] getSelectedObjectIDs();

    String[] getNetworkElements();
}
