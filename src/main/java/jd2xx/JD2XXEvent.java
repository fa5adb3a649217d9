/*
 * Carries an event code, either received character or modem status, with the JD2XX instance passed
 * in kept as the EventObject source.
 */
package jd2xx;

import java.util.EventObject;

public class JD2XXEvent extends EventObject 
{
  private static final long serialVersionUID = 1L;
  
  // Event types
  public static final int EVENT_RXCHAR = 1;
  public static final int EVENT_MODEM_STATUS = 2;
 
  // Event type
  public int eventType;
 
  public JD2XXEvent(JD2XX d2xx, int type) 
  {
    super(d2xx);
    this.eventType = type;
  }
  
  public int getEventType() 
  {
    return this.eventType;
  }
}
