package manager;
import CalmeTro.CExpandItem;

import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;
import java.io.Serializable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * This class holds the settings for one device addressed by typ and seriennummer, and sends them
 * over pantaLink from background threads.
 */
public class PantaDevice implements Serializable
{
	//Hilfsclassen fuers Verarbeiten
	private PantaLink pantaLink = null;
	
	//GUI Elemente
	private Text txtName = null;
	private Button btnSetzen = null;
	
	private int iTime = -1;
	private String sName = "";
	private int iLaden = 0;
	private int iEntladen = 0;
	private int[] iLichtPowerMax = new int[15];
	private int[] iLichtPowerMin = new int[15];
	private int[] iLichtStart = new int[15];
	private int[] iLichtStop = new int[15];
	private int[] iLichtRise = new int[15];

	public int typ;
	public int seriennummer;
	
	//Expand-Item fuer das Panta
	private CExpandItem item;
	
	//Versenden
	private boolean receive_send = false;
	private boolean receive_send_confirmed = false;
	private int receive_send_confirm_low = 0;
	private int receive_send_confirm_high = 0;

	/**
	 * Writes all light settings, the time and the name to the device. The button is labelled with
	 * the overall result. The thread expects btnSetzen was disabled before it started, since it
	 * re-enables the button.
	 */
	class SetzenPantaSunThread extends Thread 
	{
		private boolean run = true;
		private boolean success = true;
		
		public void run() 
		{
			//Werte versenden
			if(!send(47, iLichtStart[0])) success = false;;
			if(!send(48, iLichtStart[1])) success = false;;
			if(!send(49, iLichtStart[2])) success = false;;
			if(!send(50, iLichtStart[3])) success = false;;
			if(!send(51, iLichtStart[4])) success = false;;
			if(!send(52, iLichtStart[5])) success = false;;
			if(!send(53, iLichtStart[6])) success = false;;
			if(!send(54, iLichtStart[7])) success = false;;
			if(!send(55, iLichtStart[8])) success = false;;
			if(!send(56, iLichtStart[9])) success = false;;
			if(!send(57, iLichtStart[10])) success = false;;
			if(!send(58, iLichtStart[11])) success = false;;
			if(!send(59, iLichtStart[12])) success = false;;
			if(!send(60, iLichtStart[13])) success = false;;
			if(!send(61, iLichtStart[14])) success = false;;
			
			if(!send(62, iLichtRise[0])) success = false;;
			if(!send(63, iLichtRise[1])) success = false;;
			if(!send(64, iLichtRise[2])) success = false;;
			if(!send(65, iLichtRise[3])) success = false;;
			if(!send(66, iLichtRise[4])) success = false;;
			if(!send(67, iLichtRise[5])) success = false;;
			if(!send(68, iLichtRise[6])) success = false;;
			if(!send(69, iLichtRise[7])) success = false;;
			if(!send(70, iLichtRise[8])) success = false;;
			if(!send(71, iLichtRise[9])) success = false;;
			if(!send(72, iLichtRise[10])) success = false;;
			if(!send(73, iLichtRise[11])) success = false;;
			if(!send(74, iLichtRise[12])) success = false;;
			if(!send(75, iLichtRise[13])) success = false;;
			if(!send(76, iLichtRise[14])) success = false;;
			
			if(!send(77, iLichtPowerMax[0])) success = false;;
			if(!send(78, iLichtPowerMax[1])) success = false;;
			if(!send(79, iLichtPowerMax[2])) success = false;;
			if(!send(80, iLichtPowerMax[3])) success = false;;
			if(!send(81, iLichtPowerMax[4])) success = false;;
			if(!send(82, iLichtPowerMax[5])) success = false;;
			if(!send(83, iLichtPowerMax[6])) success = false;;
			if(!send(84, iLichtPowerMax[7])) success = false;;
			if(!send(85, iLichtPowerMax[8])) success = false;;
			if(!send(86, iLichtPowerMax[9])) success = false;;
			if(!send(87, iLichtPowerMax[10])) success = false;;
			if(!send(88, iLichtPowerMax[11])) success = false;;
			if(!send(89, iLichtPowerMax[12])) success = false;;
			if(!send(90, iLichtPowerMax[13])) success = false;;
			if(!send(91, iLichtPowerMax[14])) success = false;;
			
			// The minimum values use mux 122-136, and they are sent before the stop values at
			// 92-106.
			if(!send(122, iLichtPowerMin[0])) success = false;;
			if(!send(123, iLichtPowerMin[1])) success = false;;
			if(!send(124, iLichtPowerMin[2])) success = false;;
			if(!send(125, iLichtPowerMin[3])) success = false;;
			if(!send(126, iLichtPowerMin[4])) success = false;;
			if(!send(127, iLichtPowerMin[5])) success = false;;
			if(!send(128, iLichtPowerMin[6])) success = false;;
			if(!send(129, iLichtPowerMin[7])) success = false;;
			if(!send(130, iLichtPowerMin[8])) success = false;;
			if(!send(131, iLichtPowerMin[9])) success = false;;
			if(!send(132, iLichtPowerMin[10])) success = false;;
			if(!send(133, iLichtPowerMin[11])) success = false;;
			if(!send(134, iLichtPowerMin[12])) success = false;;
			if(!send(135, iLichtPowerMin[13])) success = false;;
			if(!send(136, iLichtPowerMin[14])) success = false;;
			
			if(!send(92, iLichtStop[0])) success = false;;
			if(!send(93, iLichtStop[1])) success = false;;
			if(!send(94, iLichtStop[2])) success = false;;
			if(!send(95, iLichtStop[3])) success = false;;
			if(!send(96, iLichtStop[4])) success = false;;
			if(!send(97, iLichtStop[5])) success = false;;
			if(!send(98, iLichtStop[6])) success = false;;
			if(!send(99, iLichtStop[7])) success = false;;
			if(!send(100, iLichtStop[8])) success = false;;
			if(!send(101, iLichtStop[9])) success = false;;
			if(!send(102, iLichtStop[10])) success = false;;
			if(!send(103, iLichtStop[11])) success = false;;
			if(!send(104, iLichtStop[12])) success = false;;
			if(!send(105, iLichtStop[13])) success = false;;
			if(!send(106, iLichtStop[14])) success = false;;
			
			// The time is sent only when iTime has been set, because -1 marks it as unset.
			if (iTime != -1) if(!send(18, iTime)) success = false;;
			
			//Name zeichenweise versenden: Zeichen im oberen, Index im unteren Halbwort
			for(int i = 0; i < 30; i++)
			{
				// The name is always sent as 30 slots. Positions past the end of sName carry only
				// the index, with a zero upper half. Characters beyond position 29 are never sent.
				if(i < sName.length())
				{
					// Packs one name character into the upper 16 bits and its position into the
					// lower 16 bits. For example, 'A' (0x41) at index 2 gives 0x00410002. The mask
					// drops any bits that would fall into the index half.
					if(!send_and_confirm_name(22, ((sName.charAt(i) << 16) & ~0xffff) | (i & 0xffff), i)) success = false;
				}
				else if(!send_and_confirm_name(22, i & 0xffff, i)) success = false;
			}
			
			// Sent last, after all values and the name. Its result does not affect success.
			send(14, 0);
			
			//Button mit OK/Fehler beschriften
			if(btnSetzen != null &&  btnSetzen.isDisposed() == false)
			{
				// SWT widgets may only be touched on the display thread, so the update runs
				// through syncExec. Disposal is checked again inside because the widget can be
				// disposed between the outer check and execution.
				btnSetzen.getDisplay().syncExec(new Runnable() {
					public void run() {
						if(btnSetzen.isDisposed() == false)
						{
							btnSetzen.setEnabled(true);
							// The expand item title takes whatever is in the text field now, not
							// the sName value that was sent.
							item.setText(txtName.getText());
							if(success) btnSetzen.setImage(ImageLib.IO);
							else btnSetzen.setImage(ImageLib.NIO);
						}
					}
				});
			}
			
			//1,5 Sekunden warten
			try {
				Thread.sleep(1500);
				 
			} catch (InterruptedException e) {
				// An interrupt during the pause returns at once, so the OK/error image stays on
				// the button.
				return;
			}
			
			//Button-Beschriftung wieder entferenen
			if(btnSetzen != null && btnSetzen.isDisposed() == false)
			{
			btnSetzen.getDisplay().syncExec(new Runnable() {
				public void run() {
					if(btnSetzen.isDisposed() == false)
					{
						btnSetzen.setImage(null);

					}
				}
			});
			}
		}
		
		public boolean send(int mux, int value)
		{
			// Once an interrupt has cleared run, every later send is skipped and reported as a
			// failure.
			if(run == false) return false;
			
			//SendMessage
			PantaLink_Message msg_set = new PantaLink_Message();
			msg_set.setFunction(4);
			msg_set.setSerialNumber(seriennummer);
			msg_set.setGroup(typ);
			msg_set.setInt32DataLow(mux);
			msg_set.setInt32DataHigh(value);
			pantaLink.SendMsg(msg_set);
			return true;
		}
		
		public boolean send_and_confirm(int mux, int value)
		{
			if(run == false) return false;
			
			// The four fields are shared by the outer object. They are set before the first packet
			// so a reply to that packet can already be matched. Two threads running at once would
			// overwrite each other's expectations.
			receive_send = true;
			receive_send_confirmed = false;
			receive_send_confirm_low = mux;
			receive_send_confirm_high = value;
			
			//5 Pakete versenden
			for(int i = 0; i < 250; i++)
			{
				//Alle 50 Durchlaeufe
				if((i % 50) == 0)
				{
					//Schreibe Pakete
					PantaLink_Message msg_set = new PantaLink_Message();
					msg_set.setFunction(4);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					
					//Lese zurück
					PantaLink_Message msg_get = new PantaLink_Message();
					// Function 5 is sent right after function 4 with the same mux, to read the
					// value back for confirmation.
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
				
				//Warte 500 ns
				try{
					// Thread.sleep(0, 500) asks for 500 nanoseconds, so the real pause depends on
					// the platform's timer resolution. The total wait across 250 passes is
					// therefore not a fixed time.
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_send = false;
					return false;
				}
				
				//Prfüfe Empfang
				if(receive_send_confirmed)
				{
					receive_send = false;
					return true;
				}
			}
			receive_send = false;
			return false;
		}
		
		public boolean send_and_confirm_name(int mux, int value, int number)
		{
			if(run == false) return false;
			
			receive_send = true;
			receive_send_confirmed = false;
			receive_send_confirm_low = mux;
			receive_send_confirm_high = value;
			
			//5 Pakete versenden
			for(int i = 0; i < 250; i++)
			{
				//Alle 50 Durchlaeufe
				if((i % 50) == 0)
				{
					//Schreibe Pakete
					PantaLink_Message msg_set = new PantaLink_Message();
					msg_set.setFunction(4);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					
					//Lese zurück
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					// The read-back carries the character index, so the reply can be matched to
					// the character that was just written.
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}	
				
				//Warte 500 ns
				try{
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_send = false;
					return false;
				}
				
				//Prfüfe Empfang
				if(receive_send_confirmed)
				{
					receive_send = false;
					return true;
				}
			}
			// This exit leaves receive_send set to true, unlike the matching exit in
			// send_and_confirm.
			return false;
		}
	}
	
	/**
	 * Writes the charge and discharge values with confirmation, then labels the button with the
	 * result the same way.
	 */
	class SetzenPantaEnergieThread extends Thread 
	{
		private boolean run = true;
		private boolean success = true;
		
		public void run() 
		{
			//Laden/Entladen
			if(!send_and_confirm(46, iLaden)) success = false;
			// Mux 47 also carries the first light start value in the other thread. The meaning
			// depends on which thread sends it.
			if(!send_and_confirm(47, iEntladen)) success = false;
			
			//Button mit OK/Fehler beschriften
			if(btnSetzen != null &&  btnSetzen.isDisposed() == false)
			{
				btnSetzen.getDisplay().syncExec(new Runnable() {
					public void run() {
						if(btnSetzen.isDisposed() == false)
						{
							btnSetzen.setEnabled(true);
							if(success) btnSetzen.setImage(ImageLib.IO);
							else btnSetzen.setImage(ImageLib.NIO);
						}
					}
				});
			}
			
			//1,5 Sekunden warten
			try {
				Thread.sleep(1500);
				 
			} catch (InterruptedException e) {
				return;
			}
			
			//Button-Beschriftung wieder entferenen
			if(btnSetzen != null && btnSetzen.isDisposed() == false)
			{
			btnSetzen.getDisplay().syncExec(new Runnable() {
				public void run() {
					if(btnSetzen.isDisposed() == false)
					{
						btnSetzen.setImage(null);
					}
				}
			});
			}
		}
		
		public boolean send(int mux, int value)
		{
			if(run == false) return false;
			
			//SendMessage
			PantaLink_Message msg_set = new PantaLink_Message();
			msg_set.setFunction(4);
			msg_set.setSerialNumber(seriennummer);
			msg_set.setGroup(typ);
			msg_set.setInt32DataLow(mux);
			msg_set.setInt32DataHigh(value);
			pantaLink.SendMsg(msg_set);
			return true;
		}
		
		public boolean send_and_confirm(int mux, int value)
		{
			if(run == false) return false;
			
			receive_send = true;
			receive_send_confirmed = false;
			receive_send_confirm_low = mux;
			receive_send_confirm_high = value;
			
			//5 Pakete versenden
			for(int i = 0; i < 250; i++)
			{
				//Alle 50 Durchlaeufe
				if((i % 50) == 0)
				{
					//Schreibe Pakete
					PantaLink_Message msg_set = new PantaLink_Message();
					msg_set.setFunction(4);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					
					//Lese zurück
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
					
				//Warte 500 ns
				try{
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_send = false;
					return false;
				}
				
				//Prfüfe Empfang
				if(receive_send_confirmed)
				{
					receive_send = false;
					return true;
				}
			}
			receive_send = false;
			return false;
		}
		
	}
}
