package com.cisco.hfr.mgbl.model;

/**
 * This interface describes a model that publishes Lifecycle or Alarm events.
 */
public interface IEventPublisher extends IModel {

    /**
     * Subscribe to receive alarms. Only the events that match the filter parameters are sent
     * back to the subscriber. If the system supports only limited number of
     * subscribers, the EventNotSupportedException should be thrown to indicate this fact
     * @param filter Only the events with filter attributes are sent to the subscribers
     * @param subscriber The model should maintain individual subscribers whose
     * eventReceived() method is called with every new event message
     * @throws EventNotSupportedException when limit of subscriber has been reached
     */
    public void subscribeAlarms(IAlarmFilter filter, IEventSubscriber subscriber) throws EventNotSupportedException;

    /**
     * Subscribe to receive lifecycle events. Only the events that match the filter criteria (if
     * defined) are sent to the subscriber.
     * @param filter Only of the event attributes should match the filter attributes
     * @param subscriber The model should maintain individual subscribers whose
     * eventReceived() method is called with every new event message
     * @throws EventNotSupportedException
     */
    public void subscribeLifecycleEvents(ILifecycleFilter filter, IEventSubscriber subscriber) throws EventNotSupportedException;

    /**
     * Unsubscribe method can be called at any time, also after closing connection to the elements
     * was closed. If the IEventSubscriber is not registered with the publisher, the method should
     * ignore the call.
     * @param subscriber
     */
    public void unSubscribeAllEvents(IEventSubscriber subscriber);
}
