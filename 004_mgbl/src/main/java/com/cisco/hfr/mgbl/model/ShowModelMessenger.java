/*
 * Wraps status, error, exception and preference-change events in ShowModelMessage objects and
 * hands each to the Observable listeners as the notification argument.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Observable;

public class ShowModelMessenger extends Observable
{

  public void sendStatusUpdate( String source, String msg )
  {
    this.sendMessage( new ShowModelMessage( source, msg ) );
  }

  public void sendError( String source, String msg ) 
  {
    this.sendMessage( new ShowModelMessage( source, msg,
        (short)1 ) );
  }

  public void sendException( String source, Exception ex ) 
  {
    this.sendMessage( new ShowModelMessage( source, ex ) );
  }

  public void sendPreferencesUpdate() 
  {
    this.sendMessage( new ShowModelMessage( "", "",
        (short)3 ) );
  }


  private void sendMessage( ShowModelMessage msg )
  {
    // Without setChanged, notifyObservers would skip every observer.
    this.setChanged();
    this.notifyObservers( msg );
  }

}
