package com.cisco.hfr.mgbl.model;

/**
 * This interface describes a interface for a event listener. It must be
 * implemented by a class that subscribes to Lifecycle or Alarm events from
 * a Network Element. Once subscribed, the implementor will be notified
 * of events as soon as they occur on the network element.
 */
public interface IEventSubscriber {

    /**
     * Receives events from the publisher
     * @param msg Event messages
     */
    public void eventReceived(IEventMessage msg);

}
