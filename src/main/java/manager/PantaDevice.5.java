package manager;
import CalmeTro.CExpandItem;

import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

public class PantaDevice implements Serializable
{
	private PantaLink pantaLink;
	private Text txtName;
	private Canvas onoff;
	private Combo cboModus;
	private Button btnSetzen;
	private int iPower = 1;
	private int iProfil_Type = -1;
	private int iProfil_Verbindung = 0;
	private int iVernetzung = -1;
	private int iEnergieSave = -1;
	private int iAutoclean = -1;
	private int iWiederanlauf = -1;
	private int iModus = -1;
	private int iStroemung = -100000;
	private int iPhase = -1;
	private int iStroemungA = -100000;
	private int iStroemungB = -100000;
	private int iZeitA = -100000;
	private int iZeitB = -100000;
	private int iZeitAB = -100000;
	private int iZeitBA = -100000;
	private int iProfilDate = -1;
	private int iTime = -1;
	private int iZweiknopf = 0;
	private String sName = "";
	private int iNachtEnable = 0;
	private int iNachtProzent = 100;
	private int iNachtStart = 0;
	private int iNachtStop = 0;
	private int iRandomMode = 0;
	public int typ;
	public int seriennummer;
	private CExpandItem item;
	private Profile profil;
	private boolean receive_send = false;
	private boolean receive_send_confirmed = false;
	private int receive_send_confirm_low = 0;
	private int receive_send_confirm_high = 0;
	private boolean receive_get_power= false;
	private int receive_get_confirm_low_power = 0;
	private PantaLink_Message receive_get_msg_power = null;

	class PowerSwitchThread extends Thread
	{
		public boolean run = true;
		public void run()
		{
			// Read the current power state (mux 13) and toggle it
			int State=get_and_confirm(13);
			if(State==0)
			{
				PantaLink_Message msg = new PantaLink_Message();
				msg.setFunction(4);
				msg.setSerialNumber(seriennummer);
				msg.setGroup(typ);
				msg.setInt32DataLow(13);
				msg.setInt32DataHigh(1);
				pantaLink.SendMsg(msg);
				iPower = 1;
				if(onoff!=null && !onoff.isDisposed())
				{
					// Redraw is posted with asyncExec because this code runs off the UI thread.
					onoff.getDisplay().asyncExec(new Runnable() 
					{
						public void run() 
						{
							if(!onoff.isDisposed())
								onoff.redraw();
						}
					});
				}
			}
			if(State==1)
			{
				PantaLink_Message msg = new PantaLink_Message();
				msg.setFunction(4);
				msg.setSerialNumber(seriennummer);
				msg.setGroup(typ);
				msg.setInt32DataLow(13);
				msg.setInt32DataHigh(0);
				pantaLink.SendMsg(msg);
				iPower = 0;
				if(onoff!=null && !onoff.isDisposed())
				{
					onoff.getDisplay().asyncExec(new Runnable() 
					{
						public void run() 
						{
							if(!onoff.isDisposed())
								onoff.redraw();
						}
					});
				}
			}
		}
		public int get_and_confirm(int mux)
		{
			receive_get_power=true;
			receive_get_msg_power=null;
			receive_get_confirm_low_power=mux;
			// Polls 250 times with a 500 ns sleep and repeats the read request every 50 polls,
			// giving 5 requests in total. Thread.sleep may sleep longer than asked, so the real
			// wait depends on the platform.
			for(int timeout=0;timeout<250;timeout++)
			{
				if(timeout%50==0)
				{
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(0, 500);
				}
				catch(InterruptedException e)
				{
					run=false;
					receive_get_power=false;
					return 255;
				}
				if(receive_get_msg_power != null)
				{
					PantaLink_Message msg_received=receive_get_msg_power;
					receive_get_msg_power=null;
					// A reply for a different mux is thrown away and polling continues.
					if(msg_received.getInt32DataLow()==mux)
					{
						receive_get_power=false;
						return msg_received.getInt32DataHigh();
					}
				}
			}
			// 255 means no answer or an interrupt. Any value other than 0 or 1 leaves the power
			// state unchanged in run().
			return 255;
		}
	}
	
	class SetzenHydroWizardThread extends Thread
	{
		private boolean run=true;
		private boolean success=true;

		public void run()
		{
			// Each step runs even after an earlier step fails, so success only reports whether
			// every write was confirmed. If the thread is interrupted, run becomes false and every
			// later send returns false at once.
			if(!send_and_confirm(10,iVernetzung)) success = false;
			if(!send_and_confirm(17,iAutoclean)) success = false;
			if(!send_and_confirm(29,iEnergieSave)) success = false;
			if(!send_and_confirm(19,iWiederanlauf)) success = false;

			if(!send_and_confirm(1,iModus)) success = false;
			if(!send_and_confirm(2,iStroemung)) success = false;			
			if(!send_and_confirm(9,iPhase)) success = false;
			if(!send_and_confirm(3,iStroemungA)) success = false;
			if(!send_and_confirm(4,iStroemungB)) success = false;
			if(!send_and_confirm(5,iZeitA)) success = false;
			if(!send_and_confirm(6,iZeitB)) success = false;
			if(!send_and_confirm(7,iZeitAB)) success = false;
			if(!send_and_confirm(8,iZeitBA)) success = false;
			// Packs the connection value above bit 3 and the type into the low 3 bits. Verbindung
			// 1 with type 1 gives 9. The type's default of -1 sets all bits, so this value assumes
			// both fields have been set.
			if(!send_and_confirm(38,(iProfil_Verbindung<<3)|iProfil_Type)) success = false;
			if(!send_and_confirm(39,iProfilDate)) success = false;
			
			if(!send_and_confirm(42,iNachtEnable)) success = false;
			if(!send_and_confirm(43,iNachtProzent)) success = false;
			if(!send_and_confirm(44,iNachtStart)) success = false;
			if(!send_and_confirm(45,iNachtStop)) success = false;
			if(!send_and_confirm(46,iRandomMode)) success = false;
			// Mux 41 is written only for device group 4.
			if(typ == 4)
			{
				if(!send_and_confirm(41,iZweiknopf)) success = false;
			}
			// The time is sent once without a read-back check, and only when it has been set away
			// from -1.
			if(iTime!=-1)
			{
				if(!send(18,iTime)) success = false;
			}			

			// Name is sent character by character: char in the high word, index in the low word
			for(int i=0;i<30;i++)
			{
				if(i<sName.length())
				{
					// The character goes in the high 16 bits and its index in the low 16 bits, so
					// 'A' at index 2 is 0x00410002. Indexes past the name length are sent with a
					// zero character, which clears any old trailing text in the 30-character
					// field.
					if(!send_and_confirm_name(22,(sName.charAt(i)<<16)&0xFFFF0000|(i)&0xFFFF,i)) success = false;
				}
				else
				{
					if(!send_and_confirm_name(22,(i)&0xFFFF,i)) success = false;
				}
			}			

			// Each profile entry is packed into 9 shorts
			short[] profile_data = new short[891];
			for(int i=0;i<profile_data.length;i++)profile_data[i]=0;
			// The last element of profil.entrys is skipped, so an array of length 1 sends no
			// entries.
			for(int i=0;i<profil.entrys.length-1;i++)
			{
				if(iProfil_Type==0)
				{
					// For the clock-time type, hour goes in the high byte and minute in the low
					// byte, so 10:30 packs to 0x0A1E.
					profile_data[0+i*9] = (short)((profil.entrys[i].hour_start<<8)&0xFF00|(profil.entrys[i].minute_start)&0xFF);
					profile_data[1+i*9] = (short)((profil.entrys[i].hour_stop<<8)&0xFF00|(profil.entrys[i].minute_stop)&0xFF);
				}
				else if(iProfil_Type==1)
				{
					profile_data[0+i*9] = (short)((profil.entrys[i].duration)&0xFFFF);
					// For the duration type, slot 0 holds the low 16 bits and slot 1 the high 16
					// bits. E.g. 70000 (0x11170) gives 0x1170 and 0x0001.
					profile_data[1+i*9] = (short)((profil.entrys[i].duration&0xFFFF0000)>>16);
				}
				if(profil.entrys[i].modus==0)
				{
					profile_data[2+i*9] = (short)profil.entrys[i].strömung;
					// When modus is 0, slot 3 holds the fixed value 0xFF00 in place of strömungB.
					profile_data[3+i*9] = (short)0xFF00;
				}
				else
				{
					profile_data[2+i*9] = (short)profil.entrys[i].strömungA;
					profile_data[3+i*9] = (short)profil.entrys[i].strömungB;
				}
				profile_data[4+i*9] = (short)profil.entrys[i].zeitA;
				profile_data[5+i*9] = (short)profil.entrys[i].zeitB;
				profile_data[6+i*9] = (short)profil.entrys[i].zeitAB;
				profile_data[7+i*9] = (short)profil.entrys[i].zeitBA;
				profile_data[8+i*9] = (short)profil.entrys[i].phase;
			}
			if(!send_and_confirm_profil(20,0xFFFF,0xFFFF)) success = false;
			// Sends the 0xFFFF/0xFFFF start marker first, then (entrys.length-1)*9 shorts, each
			// with its value in the high word and its index in the low word. E.g. short 0x0A1E at
			// index 5 becomes 0x0A1E0005.
			for(int i=0;i<(profil.entrys.length-1)*9;i++)
			{
				if (!send_and_confirm_profil(20,(profile_data[i]<<16)&0xFFFF0000|(i)&0xFFFF, i)) success = false;
			}
			// The closing frame carries the entry count in the high word and 0xFFFF in the low
			// word. With 4 entrys it is 0x0003FFFF, because the last entry is never sent.
			if (!send_and_confirm_profil(20,((profil.entrys.length-1)<<16)&0xFFFF0000|(0xFFFF), 0xFFFF)) success = false;
			if(btnSetzen!=null && !btnSetzen.isDisposed())
			{
				btnSetzen.getDisplay().syncExec(new Runnable() 
				{
					public void run() 
					{
						if(!btnSetzen.isDisposed())
						{
							btnSetzen.setEnabled(true);
							item.setText(txtName.getText());
							// syncExec keeps the worker thread blocked until the item and button
							// are updated on the UI thread. The disposed check is repeated here
							// because the widget can be disposed between queuing this and running
							// it.
							if (cboModus.getSelectionIndex() == 0) item.setBackgroundText(translation.panta_device_modus_strömung[translation.actual_lang]);
							else if (cboModus.getSelectionIndex() == 1) item.setBackgroundText(translation.panta_device_modus_welle[translation.actual_lang]);
							else if (cboModus.getSelectionIndex() == 2) item.setBackgroundText(translation.panta_device_modus_profile[translation.actual_lang]);
							else item.setBackgroundText("");
							if(success)btnSetzen.setImage(ImageLib.IO);
							else btnSetzen.setImage(ImageLib.NIO);
						}
					}
				});
			}
			try
			{
				// The OK or not-OK image stays on the button for 1.5 s before it is cleared.
				Thread.sleep(1500);
			}
			catch(InterruptedException e)
			{
				return;
			}
			if(btnSetzen!=null && !btnSetzen.isDisposed())
			{
				btnSetzen.getDisplay().syncExec(new Runnable() 
				{
					public void run() 
					{
						if(!btnSetzen.isDisposed())btnSetzen.setImage(null);
					}
				});
			}
		}
		public boolean send(int mux,int value)
		{
			if(!run)
			{
				return false;
			}
			PantaLink_Message msg_set = new PantaLink_Message();
			msg_set.setFunction(4);
			msg_set.setSerialNumber(seriennummer);
			msg_set.setGroup(typ);
			msg_set.setInt32DataLow(mux);
			msg_set.setInt32DataHigh(value);
			pantaLink.SendMsg(msg_set);
			return true;
		}
		
		public boolean send_and_confirm(int mux,int value)
		{
			if(!run)
			{
				return false;
			}
			// These shared fields are the handshake with the receive side: it sets
			// receive_send_confirmed when a reply matches the low and high words. Only one confirm
			// call may be in progress at a time.
			receive_send=true;
			receive_send_confirmed=false;
			receive_send_confirm_low=mux;
			receive_send_confirm_high=value;
			// Each round rewrites the value and then asks for it back, with a read request every
			// 50 polls.
			for(int timeout=0;timeout<250;timeout++)
			{
				if(timeout%50==0)
				{
					PantaLink_Message  msg_set = new PantaLink_Message();
					msg_set.setFunction(4);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(0, 500);
				}
				catch(InterruptedException e)
				{
					run=false;
					receive_send=false;
					return false;
				}
				if(receive_send_confirmed)
				{
					receive_send=false;
					return true;
				}
			}
			receive_send=false;
			return false;
		}
		public boolean send_and_confirm_name(int mux,int value,int number)
		{
			if(!run)
			{
				return false;
			}
			receive_send=true;
			receive_send_confirmed=false;
			receive_send_confirm_low=mux;
			receive_send_confirm_high=value;
			for(int timeout=0;timeout<250;timeout++)
			{
				if(timeout%50==0)
				{
					PantaLink_Message  msg_set = new PantaLink_Message();
					msg_set.setFunction(4);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					// The read request carries the character index so the device returns that
					// particular slot.
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(0, 500);
				}
				catch(InterruptedException e)
				{
					run=false;
					receive_send=false;
					return false;
				}
				if(receive_send_confirmed)
				{
					receive_send=false;
					return true;
				}
			}
			// On timeout, receive_send is left true, unlike in send_and_confirm.
			return false;
		}
		public boolean send_and_confirm_profil(int mux,int value,int number)
		{
			if(!run)
			{
				return false;
			}
			
			receive_send=true;
			receive_send_confirmed=false;
			receive_send_confirm_low=mux;
			receive_send_confirm_high=value;
			for(int timeout=0;timeout<250;timeout++)
			{
				if(timeout%50==0)
				{
					PantaLink_Message  msg_set = new PantaLink_Message();
					msg_set.setFunction(4);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(0, 500);
				}
				catch(InterruptedException e)
				{
					run=false;
					receive_send=false;
					return false;
				}
				if(receive_send_confirmed)
				{
					receive_send=false;
					return true;
				}
			}
			return false;
		}
	}
}
