package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the parameters of a scripted login procedure.
 */
public interface ILoginScriptParams {

    public boolean sendWakeUpOnConnect();
    
    /**
     * Each step pairs text to wait for with the action to send.
     */
    public ILoginScriptStep[] getSteps();
    
    public boolean promptUserForPassword();

}
