package org.omg.CosNotifyChannelAdmin;

/**
* * No Proxy is connected.
*/
public final class NotConnected extends org.omg.CORBA.UserException
{


	public NotConnected()
  {
    super(NotConnectedHelper.id());
  } // ctor


	/**
	 * The message becomes the repository id, two spaces, then the reason.
	 */
	public NotConnected(String $reason)
  {
    super(NotConnectedHelper.id() + "  " + $reason);
  } // ctor

} // class NotConnected
