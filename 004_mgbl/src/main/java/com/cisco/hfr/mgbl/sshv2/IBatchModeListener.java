package com.cisco.hfr.mgbl.sshv2;

/**
 * Class Name: IBatchModeListener This Interface is  used to get callbacks from the 
 * BatchProcess Thread.
 */

public interface IBatchModeListener {

    public void batchProcessCompleted();

    /**
     * Called when router output matches an error while errors are not ignored.
     */
    public void hasErrors();
}
