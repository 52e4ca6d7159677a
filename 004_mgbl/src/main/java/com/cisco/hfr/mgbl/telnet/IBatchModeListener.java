/*
 * Callback interface a batch processor uses to report completion and errors.
 */
package com.cisco.hfr.mgbl.telnet;

public interface IBatchModeListener
{
    public void batchProcessCompleted();

    public void hasErrors();;
}
