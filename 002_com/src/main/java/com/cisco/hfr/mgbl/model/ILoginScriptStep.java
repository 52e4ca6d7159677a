package com.cisco.hfr.mgbl.model;

/**
 * This interface describes a single step of a scripted login procedure.
 */
public interface ILoginScriptStep {

    /**
     * Text expected from the device for this step, before getSend() applies.
     */
    public String getWaitFor();
    
    public ILoginScriptStepSend getSend();

}
