package manager;

import communication.PantaLink;
import communication.PantaLink_Message;
import java.io.Serializable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class PantaDevice implements Serializable{
	
	private boolean 					abrufen_complete			= false;

	private PantaLink					pantaLink;

	private Button						btnUpdate									= null;
	private Button						btnSkipUpdate								= null;
	private Button						btnSetzen									= null;
	private Composite					compAbrufen									= null;

	public int 							typ											= 0;
	public int 							seriennummer								= 0;

	// 99 Profile zu je 9 Werten
	private short[]						profile_data_rx								= new short[891];

	private boolean						receive_get									= false;
	private int							receive_get_confirm_low						= 0;
	private PantaLink_Message			receive_get_msg								= null;
	
	/**
	 * Runs the read sequence for the device type on its own thread; the get_* helpers each block
	 * until a matching reply arrives or their retries run out.
	 */
	class AbrufenThread extends Thread
	{
		/**
		 * Cleared by an interrupt inside a helper; once false, all helpers return false without
		 * sending.
		 */
		public boolean run = true;
		public int profile_count = 0;

		@Override
		public void run() {

			try
			{
				// A typ not listed here (for example 0 or 3) runs no sequence, so abrufen_complete
				// stays false and the buttons stay as they are.
				switch(typ)
				{
					case  1: AbrufenHydroWizard(); break;
					case  2: AbrufenHydroWizard(); break;
					case  4: AbrufenHydroWizard(); break;
					case  5: AbrufenPantaSun(); break;
					case  6: AbrufenHydroWizard(); break;	
					case  7: AbrufenHydroWizard(); break;
					case  8: AbrufenPantaEnergie(); break;
					case  9: AbrufenHydroWizard(); break;
					case 10: AbrufenIOBox(); break;
				}
			}
			catch( InterruptedException e )
			{
				return;
			}
		}

		private void AbrufenIOBox() throws InterruptedException // Typ == 10
		{
			get_and_confirm(0x0f);	// Mux = 15

			// Name

			for (int i=0;i<30; i++)
				get_and_confirm_name(0x16, i); // Name

			get_and_confirm(0x1e);	// Mux = 30
			get_and_confirm(0x1f);	// Mux = 31
			get_and_confirm(0x20);	// Mux = 32
			get_and_confirm(0x21);	// Mux = 33
			get_and_confirm(0x22);	// Mux = 34
			get_and_confirm(0x23);	// Mux = 35
			get_and_confirm(0x24);	// Mux = 36
			get_and_confirm(0x25);	// Mux = 37
			get_and_confirm(0x26);	// Mux = 38
			get_and_confirm(0x27);	// Mux = 39

			// Fertisch.

			if (!abrufen_complete)
			{	
				// Waits one second after the last request before enabling the buttons.
				Thread.sleep(1000);
				abrufen_complete = true;
				
				if (btnUpdate != null)
				if (!btnUpdate.isDisposed())
				btnUpdate.getDisplay().syncExec(new Runnable()
						{
					public void run()
					{
						if (!btnUpdate.isDisposed())
							btnUpdate.setEnabled(true);

						if (btnSkipUpdate != null)
						if (!btnSkipUpdate.isDisposed())
							btnSkipUpdate.setEnabled(true);
					}
						});
				
				if (btnSetzen != null)
				if (!btnSetzen.isDisposed())
				btnSetzen.getDisplay().syncExec(new Runnable()
						{
					public void run()
					{
						if (!btnSetzen.isDisposed())
						{
							btnSetzen.setEnabled(true);
							// compAbrufen is hidden only when btnSetzen is still present and not
							// disposed.
							compAbrufen.setVisible(false);
						}
					}
						});
			}
		}

		private void AbrufenPantaSun() throws InterruptedException // Typ == 5
		{
			get_and_confirm(0x0f);	// Mux = 15

			// Mux = 47 bis 136

			get_and_confirm(0x2f);
			get_and_confirm(0x30);
			get_and_confirm(0x31);
			get_and_confirm(0x32);
			get_and_confirm(0x33);
			get_and_confirm(0x34);
			get_and_confirm(0x35);
			get_and_confirm(0x36);
			get_and_confirm(0x37);
			get_and_confirm(0x38);
			get_and_confirm(0x39);
			get_and_confirm(0x3a);
			get_and_confirm(0x3b);
			get_and_confirm(0x3c);
			get_and_confirm(0x3d);
			get_and_confirm(0x3e);
			get_and_confirm(0x3f);
			get_and_confirm(0x40);
			get_and_confirm(0x41);
			get_and_confirm(0x42);
			get_and_confirm(0x43);
			get_and_confirm(0x44);
			get_and_confirm(0x45);
			get_and_confirm(0x46);
			get_and_confirm(0x47);
			get_and_confirm(0x48);
			get_and_confirm(0x49);
			get_and_confirm(0x4a);
			get_and_confirm(0x4b);
			get_and_confirm(0x4c);
			get_and_confirm(0x4d);
			get_and_confirm(0x4e);
			get_and_confirm(0x4f);
			get_and_confirm(0x50);
			get_and_confirm(0x51);
			get_and_confirm(0x52);
			get_and_confirm(0x53);
			get_and_confirm(0x54);
			get_and_confirm(0x55);
			get_and_confirm(0x56);
			get_and_confirm(0x57);
			get_and_confirm(0x58);
			get_and_confirm(0x59);
			get_and_confirm(0x5a);
			get_and_confirm(0x5b);
			get_and_confirm(0x5c);
			get_and_confirm(0x5d);
			get_and_confirm(0x5e);
			get_and_confirm(0x5f);
			get_and_confirm(0x60);
			get_and_confirm(0x61);
			get_and_confirm(0x62);
			get_and_confirm(0x63);
			get_and_confirm(0x64);
			get_and_confirm(0x65);
			get_and_confirm(0x66);
			get_and_confirm(0x67);
			get_and_confirm(0x68);
			get_and_confirm(0x69);
			get_and_confirm(0x6a);
			get_and_confirm(0x6b);
			get_and_confirm(0x6c);
			get_and_confirm(0x6d);
			get_and_confirm(0x6e);
			get_and_confirm(0x6f);
			get_and_confirm(0x70);
			get_and_confirm(0x71);
			get_and_confirm(0x72);
			get_and_confirm(0x73);
			get_and_confirm(0x74);
			get_and_confirm(0x75);
			get_and_confirm(0x76);
			get_and_confirm(0x77);
			get_and_confirm(0x78);
			get_and_confirm(0x79);
			get_and_confirm(0x7a);
			get_and_confirm(0x7b);
			get_and_confirm(0x7c);
			get_and_confirm(0x7d);
			get_and_confirm(0x7e);
			get_and_confirm(0x7f);
			get_and_confirm(0x80);
			get_and_confirm(0x81);
			get_and_confirm(0x82);
			get_and_confirm(0x83);
			get_and_confirm(0x84);
			get_and_confirm(0x85);
			get_and_confirm(0x86);
			get_and_confirm(0x87);
			get_and_confirm(0x88);

			// Name

			for (int i=0;i<30; i++)
				get_and_confirm_name(0x16, i); // Name

			// Fertisch.

			if (!abrufen_complete)
			{	
				Thread.sleep(1000);
				abrufen_complete = true;

				if (btnUpdate != null)
				if (!btnUpdate.isDisposed())
				btnUpdate.getDisplay().syncExec(new Runnable()
						{
					public void run()
					{
						if (!btnUpdate.isDisposed())
							btnUpdate.setEnabled(true);

						if (btnSkipUpdate != null)
						if (!btnSkipUpdate.isDisposed())
							btnSkipUpdate.setEnabled(true);
					}
						});

				if (btnSetzen != null)
				if (!btnSetzen.isDisposed())
				btnSetzen.getDisplay().syncExec(new Runnable()
						{
					public void run()
					{
						if (!btnSetzen.isDisposed())
						{
							btnSetzen.setEnabled(true);
							compAbrufen.setVisible(false);
						}
					}
						});
			}
		}

		/**
		 * Unlike the other types, this sequence never enables btnUpdate or btnSkipUpdate, only
		 * btnSetzen.
		 */
		private void AbrufenPantaEnergie() throws InterruptedException {	// Typ == 8

			get_and_confirm(0x0f);	// Mux = 15

			get_and_confirm(0x2e); // Mux = 46
			get_and_confirm(0x2f); // Mux = 47

			// Fertisch.

			if (!abrufen_complete)
			{
				Thread.sleep(1000);
				abrufen_complete = true;

				if (btnSetzen != null)
				if (!btnSetzen.isDisposed())
				btnSetzen.getDisplay().syncExec(new Runnable()
						{
					public void run()
					{
						if (!btnSetzen.isDisposed())
						{
							btnSetzen.setEnabled(true);
							compAbrufen.setVisible(false);
						}
					}
						});
			}
		}

		/**
		 * Shared by types 1, 2, 4, 6, 7 and 9; the order is name lines, settings channels, profile
		 * count, profile values, then more channels.
		 */
		private void AbrufenHydroWizard () throws InterruptedException // Typ == 1, 2, 4, 6, 7, 9
		{
			get_and_confirm(0x0f);	// Mux = 15

			// Name

			for (int i=0;i<30; i++)
				get_and_confirm_name(0x16, i);

			get_and_confirm(0x0a);	// Mux = 10
			get_and_confirm(0x13); // Mux = 19
			get_and_confirm(0x11); // Mux = 17
			get_and_confirm(0x01);	// Mux = 1
			get_and_confirm(0x02); // Mux = 2
			get_and_confirm(0x03); // Mux = 3
			get_and_confirm(0x04); // Mux = 4
			get_and_confirm(0x05); // Mux = 5
			get_and_confirm(0x06); // Mux = 6
			get_and_confirm(0x07); // Mux = 7
			get_and_confirm(0x08); // Mux = 8
			get_and_confirm(0x09); // Mux = 9
			
			get_and_confirm(0x1d); // Mux = 29
			get_and_confirm(0x26); // Mux = 38
			get_and_confirm(0x27); // Mux = 39

			// Must run before the loop below, which reads profile_count; if this fails,
			// profile_count keeps its previous value (0 on a fresh thread) and no profile values
			// are requested.
			get_profil_count(0x14, 0xffff);	// Mux = 20, Profilanzahl

			// profile_count is at most 99, so this runs at most 99*9 = 891 times, exactly the
			// length of profile_data_rx.
			for ( int i=0;i<profile_count*9; i++)
			{
				// Each slot is cleared before its request, so a slot whose request fails keeps 0
				// instead of an older value.
				profile_data_rx[i] = 0x0000;
				get_and_confirm_profil(0x14, i); // Mux = 20
			}

			get_and_confirm(0x29); // Mux = 41
			get_and_confirm(0x2a); // Mux = 42
			get_and_confirm(0x2b); // Mux = 43
			get_and_confirm(0x2c); // Mux = 44
			get_and_confirm(0x2d); // Mux = 45
			get_and_confirm(0x2e); // Mux = 46

			// A final request on mux 20 with number 0xffff, the same number used for the count
			// request, after all channels are read.
			get_and_confirm_profil(0x14, 0xffff);	// Mux = 20

			// Fertisch.

			if (!abrufen_complete)
			{
				Thread.sleep(1000);
				abrufen_complete = true;

				if (btnUpdate != null)
					if (!btnUpdate.isDisposed())
						btnUpdate.getDisplay().syncExec(new Runnable()
						{
							public void run()
							{
								if (!btnUpdate.isDisposed())
									btnUpdate.setEnabled(true);

								if (btnSkipUpdate != null)
									if (!btnSkipUpdate.isDisposed())
										btnSkipUpdate.setEnabled(true);
							}
						});

				if (btnSetzen != null)
					if (!btnSetzen.isDisposed())
						btnSetzen.getDisplay().syncExec(new Runnable()
						{
							public void run()
							{
								if (!btnSetzen.isDisposed())
								{
									btnSetzen.setEnabled(true);
									compAbrufen.setVisible(false);
								}
							}
						});
			}
		}

		/**
		 * Sends a function 5 request for mux with high word 0 and returns true only after a reply
		 * echoing mux has been processed.
		 */
		public boolean get_and_confirm(int mux)	// mux = RemoteMuxKanal
		{
			if   (!run)		return false;

			// The flags are set before the first request is sent, so a reply arriving right after
			// sending is already expected for this mux.
			receive_get				= true;
			receive_get_msg			= null;
			receive_get_confirm_low	= mux;

			// 250 passes with a resend whenever timeout is a multiple of 50, so at most five
			// requests go out (passes 0, 50, 100, 150, 200) before giving up with false.
			for (int timeout=0; timeout<250; timeout++)
			{
				if (timeout % 50 == 0 )
				{
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow((int)mux);
					msg_get.setInt32DataHigh(0x0000);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_get	= false;
					return false;
				}
				
				// The pending reply is taken and cleared in one step; a reply whose low word does
				// not match mux is dropped and waiting continues.
				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					// The high word is not compared here, only the echoed mux channel.
					if ( msg_received.getInt32DataLow() == (int)mux )
					{
						receive_get = false;
						
						// The reply is handed to the handler for this device type; a typ not
						// listed is accepted but not processed.
						switch(typ)			// Datenverarbeitung
						{
							case  1: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case  2: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case  4: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case  5: nachrichtenverarbeitungPantaSun(msg_received); break;
							case  6: nachrichtenverarbeitungHydroWizard(msg_received); break;	
							case  7: nachrichtenverarbeitungHydroWizard(msg_received); break;	
							case  8: nachrichtenverarbeitungPantaEnergie(msg_received); break;
							case  9: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case 10: nachrichtenverarbeitungIOBox(msg_received); break;
						}
						
						return true;
					}
				}
			}

			return false;
		}

		/**
		 * Same as get_and_confirm but requests line number (0 to 29) and also requires that number
		 * to be echoed in the reply.
		 */
		public boolean get_and_confirm_name(int mux, final int number)	// mux = RemoteMuxKanal, number = Zeile 0 bis 29
		{
			if   (!run)
				return false;

			receive_get				= true;
			receive_get_msg			= null;
			receive_get_confirm_low	= mux;

			for (int timeout=0; timeout<250; timeout++)
			{
				if (timeout % 50 == 0 )
				{
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow((int)mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_get			= false;
					return false;
				}

				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					// Only the low 16 bits of the high word are compared to number; the upper 16
					// bits may carry other data.
					if ( msg_received.getInt32DataLow() == (int)mux && (msg_received.getInt32DataHigh()&0x0000ffff) == number)
					{
						receive_get = false;

						switch(typ)			// Datenverarbeitung
						{
							case  1: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case  2: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case  4: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case  5: nachrichtenverarbeitungPantaSun(msg_received); break;
							case  6: nachrichtenverarbeitungHydroWizard(msg_received); break;	
							case  7: nachrichtenverarbeitungHydroWizard(msg_received); break;	
							case  8: nachrichtenverarbeitungPantaEnergie(msg_received); break;
							case  9: nachrichtenverarbeitungHydroWizard(msg_received); break;
							case 10: nachrichtenverarbeitungIOBox(msg_received); break;
						}

						return true;
					}
				}
			}

			return false;
		}
		
		/**
		 * Reads the number of profiles into profile_count instead of passing the reply to a type
		 * handler.
		 */
		public boolean get_profil_count(int mux, int number)
		{
			if   (!run)
				return false;

			receive_get				= true;
			receive_get_msg			= null;
			receive_get_confirm_low	= mux;

			for (int timeout=0; timeout<250; timeout++)
			{
				if (timeout % 50 == 0 )
				{
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow((int)mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_get			= false;
					return false;
				}

				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					if ( msg_received.getInt32DataLow() == (int)mux && (msg_received.getInt32DataHigh()&0x0000ffff) == number)
					{
						receive_get = false;

						// Upper 16 bits of the high word carry the profile count; the low 16 bits
						// echo the request number. Example: reply high word 0x0005FFFF for number
						// 0xffff gives profile_count 5. A count above 99 leaves profile_count
						// unchanged and returns false.
						if (msg_received.getInt32DataHigh()>>>16 <= 99)	// höchstens 99 Profile
							profile_count = msg_received.getInt32DataHigh()>>>16;
						else
							return false;
						
						return true;
					}
				}
			}

			return false;
		}
		
		/**
		 * Always processes the reply with the HydroWizard handler, whatever typ is.
		 */
		public boolean get_and_confirm_profil(int mux, int number)	// mux = RemoteMuxKanal
		{
			if   (!run)
			return false;											
			
			receive_get				= true;
			receive_get_msg			= null;
			receive_get_confirm_low	= mux;

			for (int timeout=0; timeout<250; timeout++)
			{
				if (timeout % 50 == 0 )
				{
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(5);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow((int)mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(0, 500);
				} catch (InterruptedException e) {
					run = false;
					receive_get			= false;
					return false;
				}

				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					if ( msg_received.getInt32DataLow() == (int)mux && (msg_received.getInt32DataHigh()&0x0000ffff) == number)
					{
						receive_get = false;

						nachrichtenverarbeitungHydroWizard(msg_received);

						return true;
					}
				}
			}

			return false;
		}
		
	}

	

}
