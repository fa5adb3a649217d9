package manager;

import CalmeTro.CExpandItem;

import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;
import java.io.Serializable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * Device entry whose configuration values (iRequest, ten slots) and name are written to the device
 * over pantaLink, addressed by seriennummer and typ.
 */
public class PantaDevice implements Serializable {
  private PantaLink pantaLink;
  private Text txtName;
  private Button btnSetzen;
  private String sName = "";
  private int[] iRequest = new int[10];
  public int typ;
  public int seriennummer;
  private CExpandItem item;
  private boolean receive_send = false;

  private boolean receive_send_confirmed = false;

  private int receive_send_confirm_low = 0;

  private int receive_send_confirm_high = 0;


  /*
   * Worker thread that sends the configuration values and the name to the device, waits for each
   * one to be confirmed, then shows success or failure on the button.
   */
  class SetzenIOBoxThread extends Thread {

    private boolean run = true;
    private boolean success = true;


    @Override
    public void run() {
      // A failed value only clears success; the remaining values and the name are still sent.
      if (send_and_confirm(30, iRequest[0])) {
      } else {
        success = false;
      }
      if (send_and_confirm(31, iRequest[1])) {
      } else {
        success = false;
      }
      if (send_and_confirm(32, iRequest[2])) {
      } else {
        success = false;
      }
      if (send_and_confirm(33, iRequest[3])) {
      } else {
        success = false;
      }
      if (send_and_confirm(34, iRequest[4])) {
      } else {
        success = false;
      }
      if (send_and_confirm(35, iRequest[5])) {
      } else {
        success = false;
      }
      if (send_and_confirm(36, iRequest[6])) {
      } else {
        success = false;
      }
      if (send_and_confirm(37, iRequest[7])) {
      } else {
        success = false;
      }
      if (send_and_confirm(38, iRequest[8])) {
      } else {
        success = false;
      }
      if (send_and_confirm(39, iRequest[9])) {
      } else {
        success = false;
      }

      // The name always occupies 30 slots. Characters beyond 30 are not sent.
      for (int i = 0; i < 30; i++) {
        // Example: 'A' (0x41) at position 3 gives 0x00410003.
        if (i < sName.length()) {
          // character in the high word, its position in the low word
          if (send_and_confirm_name(22, (0xFFFF0000 & (sName.charAt(i) << 16)) | (0xFFFF & i), i)) {
          } else {
            success = false;
          }
        } else {
          // Slots past the end of the name are sent with character 0, so a shorter name overwrites
          // the old one completely.
          if (send_and_confirm_name(22, 0xFFFF & i, i)) {
          } else {
            success = false;
          }
        }
      }

      // SWT widgets may only be touched on the display thread, hence syncExec.
      if (btnSetzen != null && !btnSetzen.isDisposed()) {
        btnSetzen.getDisplay().syncExec(new Runnable() {
          @Override
          public void run() {
            // Checked again because the button can be disposed between the outer check and this
            // runnable running.
            if (!btnSetzen.isDisposed()) {
              btnSetzen.setEnabled(true);
              item.setText(txtName.getText());
              if (success) {
                btnSetzen.setImage(ImageLib.IO);
              } else {
                btnSetzen.setImage(ImageLib.NIO);
              }
            }
          }
        });
      }

      // The result icon stays for 1.5 seconds and is then cleared. An interrupt here leaves the
      // icon in place.
      try {
        Thread.sleep(1500);
      } catch (InterruptedException e) {
        return;
      }

      if (btnSetzen != null && !btnSetzen.isDisposed()) {
        btnSetzen.getDisplay().syncExec(new Runnable() {
          @Override
          public void run() {
            if (!btnSetzen.isDisposed()) {
              btnSetzen.setImage(null);
            }
          }
        });
      }
    }
    /**
     * Fire-and-forget: returns true as soon as the message is handed to pantaLink, with no
     * confirmation.
     */
    public boolean send(int mux, int value) {
      if (run == false) {
        return false;
      }
      PantaLink_Message msg_set = new PantaLink_Message();

      // Function 4 carries the mux in the low word and the value in the high word.
      msg_set.setFunction(4);
      msg_set.setSerialNumber(seriennummer);
      msg_set.setGroup(typ);
      msg_set.setInt32DataLow(mux);
      msg_set.setInt32DataHigh(value);
      pantaLink.SendMsg(msg_set);
      return true;
    }

    /**
     * Hier bleibt der Thread solange ga es Thread.sleep hat bis es geht
     */
    public boolean send_and_confirm(int mux, int value) {
      if (run == false) {
        return false;
      }
      int timeout = 0;
      // Set the expected mux and value before anything is sent, so a confirmation arriving right
      // after the send can already be matched against them.
      receive_send = true;
      receive_send_confirmed = false;
      receive_send_confirm_low = mux;
      receive_send_confirm_high = value;
      while (true) {
        // Set and confirm request are resent at iterations 0, 50, 100, 150 and 200, so there are
        // five attempts before giving up.
        if (timeout % 50 == 0) {
          PantaLink_Message msg_set = new PantaLink_Message();

          msg_set.setFunction(4); // message
          msg_set.setSerialNumber(seriennummer);
          msg_set.setGroup(typ);
          msg_set.setInt32DataLow(mux);
          msg_set.setInt32DataHigh(value);
          pantaLink.SendMsg(msg_set);

          PantaLink_Message msg_get = new PantaLink_Message();

          msg_get.setFunction(5); // confirm request
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          msg_get.setInt32DataHigh(0);
          pantaLink.SendMsg(msg_get);
        }

        try {
          // Requests half a microsecond; the real pause depends on the platform's timer.
          Thread.sleep(0, 500);
        } catch (InterruptedException e) {
          run = false;
          receive_send = false;
          return false;
        }
        // Only returns true once receive_send_confirmed becomes true, and nothing in this thread
        // sets it to true.
        if (receive_send_confirmed) {
          receive_send = false;
          return true;
        }
        // The loop ends after 250 iterations (timeout 0 to 249) without confirmation.
        if (timeout >= 249) {
          receive_send = false;
          return false;
        }
        timeout++;
      }

    }

    /**
     * Hier bleibt der Thread solange ga es Thread.sleep hat bis es geht
     */
    public boolean send_and_confirm_name(int mux, int value, int number) {
      if (run == false) {
        return false;
      }

      int timeout = 0;
      receive_send = true;
      receive_send_confirmed = false;
      receive_send_confirm_low = mux;
      receive_send_confirm_high = value;
      while (true) {
        if (timeout % 50 == 0) {
          PantaLink_Message msg_set = new PantaLink_Message();

          msg_set.setFunction(4); // message
          msg_set.setSerialNumber(seriennummer);
          msg_set.setGroup(typ);
          msg_set.setInt32DataLow(mux);
          msg_set.setInt32DataHigh(value);
          pantaLink.SendMsg(msg_set);

          PantaLink_Message msg_get = new PantaLink_Message();

          msg_get.setFunction(5); // confirm request
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          // The confirm request carries the character position instead of 0, so each of the 30
          // slots is confirmed on its own.
          msg_get.setInt32DataHigh(number);
          pantaLink.SendMsg(msg_get);
        }

        try {
          Thread.sleep(0, 500);
        } catch (InterruptedException e) {
          run = false;
          receive_send = false;
          return false;
        }
        if (receive_send_confirmed) {
          receive_send = false;
          return true;
        }
        if (timeout >= 249) {
          return false;
        }
        timeout++;
      }
    }

    /**
     * Hier bleibt der Thread solange ga es Thread.sleep hat bis es geht
     */
    public boolean send_and_confirm_profil(int mux, int value, int number) {
      if (run == false) {
        return false;
      }

      int timeout = 0;
      receive_send = true;
      receive_send_confirmed = false;
      receive_send_confirm_low = mux;
      receive_send_confirm_high = value;
      while (true) {
        if (timeout % 50 == 0) {
          PantaLink_Message msg_set = new PantaLink_Message();

          msg_set.setFunction(4); // message
          msg_set.setSerialNumber(seriennummer);
          msg_set.setGroup(typ);
          msg_set.setInt32DataLow(mux);
          msg_set.setInt32DataHigh(value);
          pantaLink.SendMsg(msg_set);

          PantaLink_Message msg_get = new PantaLink_Message();

          msg_get.setFunction(5); // confirm request
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          msg_get.setInt32DataHigh(number);
          pantaLink.SendMsg(msg_get);
        }

        try {
          Thread.sleep(0, 500);
        } catch (InterruptedException e) {
          run = false;
          receive_send = false;
          return false;
        }
        if (receive_send_confirmed) {
          receive_send = false;
          return true;
        }
        if (timeout >= 249) {
          return false;
        }
        timeout++;
      }
    }

  }

}
