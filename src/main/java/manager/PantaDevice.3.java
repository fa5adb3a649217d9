package manager;

import communication.PantaLink;
import communication.PantaLink_Message;
import java.io.Serializable;

/**
 * Holds one device's link, identity (typ, seriennummer) and requested settings; -100000 in a
 * setting field means "no value requested yet", so nothing is sent for it.
 */
public class PantaDevice implements Serializable {
  private PantaLink pantaLink;
  public int typ;
  public int seriennummer;
  private boolean bErweiterteInfoanzeige = false;
  private int iStroemung = -100000;
  private int iStroemungA = -100000;
  private int iStroemungB = -100000;
  private int iZeitA = -100000;
  private int iZeitB = -100000;
  private int iZeitAB = -100000;
  private int iZeitBA = -100000;
  private boolean setup_mode = false;
  private boolean receive_get_handling = false;
  private int receive_get_confirm_low_handling = 0;
  private PantaLink_Message receive_get_msg_handling = null;

  /**
   * Polls the device over pantaLink while run is true; the *_set fields remember the last value
   * sent so each setting goes out only when it changes.
   */
  class DeviceThread extends Thread {
    public boolean run = true;
    private int iStroemung_set = -100000;
    private int iStroemungA_set = -100000;
    private int iStroemungB_set = -100000;
    private int iZeitA_set = -100000;
    private int iZeitB_set = -100000;
    private int iZeitAB_set = -100000;
    private int iZeitBA_set = -100000;

    /*
    HydroWizzard spezielle Steuerfunktion
     */
    private void DeviceHandlingHydroWizard() throws InterruptedException {
      // Each query waits for its reply or timeout before the next is sent, so the order here is
      // the order of requests on the link.
      get_and_confirm(16);

      // Type 9 is not queried for mux 18.
      if (typ != 9) {
        get_and_confirm(18);
      }

      get_and_confirm(21);
      get_and_confirm(13);

      // Muxes 23 to 26 are asked only with extended info shown and only for types 1, 2, 6 and 7.
      if (bErweiterteInfoanzeige && (
              typ == 1 || typ == 2 || typ == 6 || typ == 7)) {

        get_and_confirm(23);
        get_and_confirm(24);
        get_and_confirm(25);
        get_and_confirm(26);
      }

      // In setup mode each setting is written with function 4; the low word selects the setting (2
      // to 8) and the high word carries the value.
      if (setup_mode) { //settings
        // The value is marked as sent before SendMsg, so it is not sent again even if that send
        // fails.
        if ((iStroemung != -100000) && (iStroemung_set != iStroemung)) {
          iStroemung_set = iStroemung;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(2);
          msg.setInt32DataHigh(iStroemung);
          pantaLink.SendMsg(msg);
        }
        if ((iStroemungA != -100000) && (iStroemungA_set != iStroemungA)) {
          iStroemungA_set = iStroemungA;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(3);
          msg.setInt32DataHigh(iStroemungA);
          pantaLink.SendMsg(msg);
        }
        if ((iStroemungB != -100000) && (iStroemungB_set != iStroemungB)) {
          iStroemungB_set = iStroemungB;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(4);
          msg.setInt32DataHigh(iStroemungB);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitA != -100000) && (iZeitA_set != iZeitA)) {
          iZeitA_set = iZeitA;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(5);
          msg.setInt32DataHigh(iZeitA);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitB != -100000) && (iZeitB_set != iZeitB)) {
          iZeitB_set = iZeitB;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(6);
          msg.setInt32DataHigh(iZeitB);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitAB != -100000) && (iZeitAB_set != iZeitAB)) {
          iZeitAB_set = iZeitAB;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(7);
          msg.setInt32DataHigh(iZeitAB);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitBA != -100000) && (iZeitBA_set != iZeitBA)) {
          iZeitBA_set = iZeitBA;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(4);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(8);
          msg.setInt32DataHigh(iZeitBA);
          pantaLink.SendMsg(msg);
        }
      }
    }

    /**
     * Sends a get request for mux and waits for the matching reply, which the receive side places
     * in receive_get_msg_handling while receive_get_handling is true. Returns false when run is
     * false, when interrupted, or when no matching reply arrives.
     */
    public boolean get_and_confirm(int mux) {
      if (!run) {
        return false;
      }

      receive_get_handling = true;
      receive_get_msg_handling = null;
      receive_get_confirm_low_handling = mux;

      //bis zu 250 Durchläufe warten, alle 50 Durchläufe erneut anfragen
      for (int timeout = 0; timeout < 250; timeout++) {
        if (timeout % 50 == 0) {
          PantaLink_Message msg_get = new PantaLink_Message();
          msg_get.setFunction(5);
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          msg_get.setInt32DataHigh(0);
          pantaLink.SendMsg(msg_get);
        }

        try { //kurze Wartezeit
          // An interrupt during this wait ends the thread: run is cleared so later get_and_confirm
          // calls return false at once.
          Thread.sleep(0, 500);
        } catch (InterruptedException e) {
          run = false; //thread beenden
          receive_get_handling = false; //receive stoppen
          return false;
        }

        if (receive_get_msg_handling != null) {

          PantaLink_Message msg_received = receive_get_msg_handling;
          // Cleared before checking, so a reply for a different mux is dropped and the loop keeps
          // waiting for the right one.
          receive_get_msg_handling = null;

          if (msg_received.getInt32DataLow() == mux) { //kontrolieren auf richtigkeit des messages
            //calling the handling of get_message
            receive_get_handling = false;
            // Types 1, 2, 4, 6, 7 and 9 share the HydroWizard handling; any type not listed gets
            // no handling but still returns true.
            switch (typ) {
              case 1:
                nachrichtenverarbeitungHydroWizard(msg_received);
                break;
              case 2:
                nachrichtenverarbeitungHydroWizard(msg_received);
                break;
              case 4:
                nachrichtenverarbeitungHydroWizard(msg_received);
                break;
              case 5:
                nachrichtenverarbeitungPantaSun(msg_received);
                break;
              case 6:
                nachrichtenverarbeitungHydroWizard(msg_received);
                break;
              case 7:
                nachrichtenverarbeitungHydroWizard(msg_received);
                break;
              case 8:
                nachrichtenverarbeitungPantaEnergie(msg_received);
                break;
              case 9:
                nachrichtenverarbeitungHydroWizard(msg_received);
                break;
              case 10:
                nachrichtenverarbeitungIOBox(msg_received);
                break;
              default:
                //DEFAULT nicht relevant
                break;
            } //switch
            return true;
          }
        }
      } //for timeout
      // After a timeout receive_get_handling stays true; the next get_and_confirm resets the
      // message and mux before asking again.
      return false;
    } //funktion

    /*
    PantaEnergy spezielle Steuerfunktion
     */
    private void DeviceHandlingPantaEnergie() throws InterruptedException {

      get_and_confirm(40);
      // Mux 45 is asked twice in a row.
      get_and_confirm(45);
      get_and_confirm(45);
      get_and_confirm(41);
      get_and_confirm(42);
      get_and_confirm(48);
    }

    /*
    IOBox spezielle Steuerfunktion, ohne Abfragen
     */
    private void DeviceHandlingIOBox() throws InterruptedException {
    }

    public void quit() {
      run = false;
    }

  }

}
