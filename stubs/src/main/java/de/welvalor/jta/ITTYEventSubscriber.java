// Replacement for the terminal library's ITTYEventSubscriber: own code written from this project's
// calls.
package de.welvalor.jta;

/**
 * Receives what ICliSession.subscribeNotifications reads: each XML notification document, and the
 * ICliSession.SESSION_STATUS_* texts.
 */
public interface ITTYEventSubscriber {

	public void eventReceived(String xmlData);
}
