package manager;
import CalmeTro.CExpandItem;

import communication.PantaLink;
import communication.PantaLink_Message;
import java.io.Serializable;

/**
 * Keeps a device's type and serial number, its link for sending bus messages and its expand item
 * in the UI; the static fields give the bus parameter numbers and firmware constants used when
 * talking to the device.
 */
public class PantaDevice implements Serializable {

	private boolean disposed = false;
	private PantaLink pantaLink;
	public int typ; // der typ des Geräts
	public int seriennummer; // seriennummer des Geräts
	private CExpandItem item;
	private boolean update_mandatory = false;
	private static final long serialVersionUID = 7898838484212480635L;
	public static final int FIRMWARE_VERSION_HW42[] = { 55, 775040560 };
	public static final int FIRMWARE_VERSION_HW63u75[] = { 55, 775237169 };
	public static final int FIRMWARE_VERSION_PSUN[] = { 49, 774909492 };
	public static final int FIRMWARE_VERSION_HJ63u75[] = { 52, 774909488 };
	public static final int FIRMWARE_VERSION_PE[] = { 49, 774909488 };
	public static final int FIRMWARE_VERSION_AOUT_BOX[] = { 53, 775171632 };
	public static final int FIRMWARE_VERSION_IO_BOX[] = { 49, 774909488 };
	public static final String FIRMWARE_HW42 = "11053789_(v_7_2_0).bin";
	public static final String FIRMWARE_AOUT_BOX = "436343_(v_5_4_0).bin";
	public static final String FIRMWARE_IO_BOX = "4XXXXX_IOBox_(v_1_0_0).bin";
	public static final String FIRMWARE_HW63_429935 = "428859_HW63-75_(PantaRhei)_v7.5.1.hw.bin";
	public static final String FIRMWARE_HJ63_75 = "11054828_(v_4_0_0).bin";
	public static final String FIRMWARE_PE = "436078_(v1_0_0).bin";
	public static final String FIRMWARE_PS = "437801_PantaSun_(PantaRhei).bin";

	public static final int MAXIMUM_PROFILE_ENTRYS = 99;
	public static final int PROFILE_ENTRYS_LENGTH = 9;

	public static final int BUS_PARAMETER_MODE = 1;
	public static final int BUS_PARAMETER_S = 2;
	public static final int BUS_PARAMETER_WAVE_PA = 3;
	public static final int BUS_PARAMETER_WAVE_PB = 4;
	public static final int BUS_PARAMETER_WAVE_TA = 5;
	public static final int BUS_PARAMETER_WAVE_TB = 6;
	public static final int BUS_PARAMETER_WAVE_TAB = 7;
	public static final int BUS_PARAMETER_WAVE_TBA = 8;
	public static final int BUS_PARAMETER_WAVE_P = 9;
	public static final int BUS_PARAMETER_MASTER_MODE = 10;
	public static final int BUS_PARAMETER_VERSION_LOW = 11;
	public static final int BUS_PARAMETER_VERSION_HIGH = 12;
	public static final int BUS_PARAMETER_STOP = 13;
	public static final int BUS_PARAMETER_BLINK = 14;
	public static final int BUS_PARAMETER_FIRMWARE_ID = 15;
	public static final int BUS_PARAMETER_VELOCITY = 16;
	public static final int BUS_PARAMETER_AUTOCLEAN = 17;
	public static final int BUS_PARAMETER_TIME = 18;
	public static final int BUS_PARAMETER_WIEDERANLAUF = 19;
	public static final int BUS_PARAMETER_PROFIL = 20;
	public static final int BUS_PARAMETER_DEBUG = 21;
	public static final int BUS_PARAMETER_NAME = 22;
	public static final int BUS_PARAMETER_TIME_ONLINE = 23; 
	public static final int BUS_PARAMETER_TIME_OPERATION = 24;
	public static final int BUS_PARAMETER_TOUCH_X = 25;
	public static final int BUS_PARAMETER_TOUCH_Y = 26;
	public static final int BUS_PARAMETER_INIT_DONE = 27;
	public static final int BUS_PARAMETER_SCALE = 28;
	public static final int BUS_PARAMETER_ENERGY = 29;
	public static final int BUS_PARAMETER_PW_ENABLE = 30;
	public static final int BUS_PARAMETER_PW_STRING = 31;
	public static final int BUS_PARAMETER_LANGUAGE = 32;
	public static final int BUS_PARAMETER_DIM = 33;
	public static final int BUS_PARAMETER_DREHUNG = 34;
	public static final int BUS_PARAMETER_SHOW_INFO = 35;
	public static final int BUS_PARAMETER_PAUSE_SC = 36;
	public static final int BUS_PARAMETER_RESET = 37;
	public static final int BUS_PARAMETER_PROFILE_TYPE = 38;
	public static final int BUS_PARAMETER_PROFILE_DATE = 39;
	public static final int BUS_PARAMETER_ZWEIKNOPF = 41;
	public static final int BUS_PARAMETER_NACHT_ENABLE = 42;
	public static final int BUS_PARAMETER_NACHT_PERCENT = 43;
	public static final int BUS_PARAMETER_NACHT_START = 44;
	public static final int BUS_PARAMETER_NACHT_STOP = 45;
	public static final int BUS_PARAMETER_RANDOM_MODE = 46;

	/**
	 * The bus parameter numbers are not unique across the whole table: this value is the same as
	 * BUS_PARAMETER_BLINK, and further down several numbers repeat, so a number only has its
	 * meaning together with the device type it is sent to.
	 */
	public static final int BUS_PARAMETER_SAVE = 14;

	public static final int BUS_PARAMETER_STATE = 40;

	/**
	 * These reuse 41 and 42, the same numbers as BUS_PARAMETER_ZWEIKNOPF and
	 * BUS_PARAMETER_NACHT_ENABLE.
	 */
	public static final int BUS_PARAMETER_PANTA_ENERGIE_TIME_OFF = 41;
	public static final int BUS_PARAMETER_PANTA_ENERGIE_TIME_ON = 42;

	/**
	 * 45 to 48 overlap BUS_PARAMETER_NACHT_STOP, BUS_PARAMETER_RANDOM_MODE and the first
	 * STARTUHRZEIT numbers below.
	 */
	public static final int BUS_PARAMETER_CAPACITY = 45;
	public static final int BUS_PARAMETER_LADESTOP = 46;
	public static final int BUS_PARAMETER_ENTLADESTOP = 47;
	public static final int BUS_PARAMETER_RESTLAUFZEIT = 48;

	/**
	 * The profile slots come in five blocks of 15, each block starting 15 above the last:
	 * STARTUHRZEIT from 47, STEIGUNG from 62, MAXHELLIGKEIT from 77, ENDUHRZEIT from 92,
	 * HELLIGKEITAKTUELL from 107 and HELLIGKEITNACHT from 122; slot n of a block is its start plus
	 * n minus 1, for example STEIGUNG3 is 62 + 2 = 64.
	 */
	public static final int BUS_PARAMETER_STARTUHRZEIT1 = 47;
	public static final int BUS_PARAMETER_STARTUHRZEIT2 = 48;
	public static final int BUS_PARAMETER_STARTUHRZEIT3 = 49;
	public static final int BUS_PARAMETER_STARTUHRZEIT4 = 50;
	public static final int BUS_PARAMETER_STARTUHRZEIT5 = 51;
	public static final int BUS_PARAMETER_STARTUHRZEIT6 = 52;
	public static final int BUS_PARAMETER_STARTUHRZEIT7 = 53;
	public static final int BUS_PARAMETER_STARTUHRZEIT8 = 54;
	public static final int BUS_PARAMETER_STARTUHRZEIT9 = 55;
	public static final int BUS_PARAMETER_STARTUHRZEIT10 = 56;
	public static final int BUS_PARAMETER_STARTUHRZEIT11 = 57;
	public static final int BUS_PARAMETER_STARTUHRZEIT12 = 58;
	public static final int BUS_PARAMETER_STARTUHRZEIT13 = 59;
	public static final int BUS_PARAMETER_STARTUHRZEIT14 = 60;
	public static final int BUS_PARAMETER_STARTUHRZEIT15 = 61;
	public static final int BUS_PARAMETER_STEIGUNG1 = 62;
	public static final int BUS_PARAMETER_STEIGUNG2 = 63;
	public static final int BUS_PARAMETER_STEIGUNG3 = 64;
	public static final int BUS_PARAMETER_STEIGUNG4 = 65;
	public static final int BUS_PARAMETER_STEIGUNG5 = 66;
	public static final int BUS_PARAMETER_STEIGUNG6 = 67;
	public static final int BUS_PARAMETER_STEIGUNG7 = 68;
	public static final int BUS_PARAMETER_STEIGUNG8 = 69;
	public static final int BUS_PARAMETER_STEIGUNG9 = 70;
	public static final int BUS_PARAMETER_STEIGUNG10 = 71;
	public static final int BUS_PARAMETER_STEIGUNG11 = 72;
	public static final int BUS_PARAMETER_STEIGUNG12 = 73;
	public static final int BUS_PARAMETER_STEIGUNG13 = 74;
	public static final int BUS_PARAMETER_STEIGUNG14 = 75;
	public static final int BUS_PARAMETER_STEIGUNG15 = 76;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT1 = 77;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT2 = 78;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT3 = 79;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT4 = 80;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT5 = 81;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT6 = 82;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT7 = 83;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT8 = 84;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT9 = 85;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT10 = 86;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT11 = 87;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT12 = 88;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT13 = 89;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT14 = 90;
	public static final int BUS_PARAMETER_MAXHELLIGKEIT15 = 91;
	public static final int BUS_PARAMETER_ENDUHRZEIT1 = 92;
	public static final int BUS_PARAMETER_ENDUHRZEIT2 = 93;
	public static final int BUS_PARAMETER_ENDUHRZEIT3 = 94;
	public static final int BUS_PARAMETER_ENDUHRZEIT4 = 95;
	public static final int BUS_PARAMETER_ENDUHRZEIT5 = 96;
	public static final int BUS_PARAMETER_ENDUHRZEIT6 = 97;
	public static final int BUS_PARAMETER_ENDUHRZEIT7 = 98;
	public static final int BUS_PARAMETER_ENDUHRZEIT8 = 99;
	public static final int BUS_PARAMETER_ENDUHRZEIT9 = 100;
	public static final int BUS_PARAMETER_ENDUHRZEIT10 = 101;
	public static final int BUS_PARAMETER_ENDUHRZEIT11 = 102;
	public static final int BUS_PARAMETER_ENDUHRZEIT12 = 103;
	public static final int BUS_PARAMETER_ENDUHRZEIT13 = 104;
	public static final int BUS_PARAMETER_ENDUHRZEIT14 = 105;
	public static final int BUS_PARAMETER_ENDUHRZEIT15 = 106;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL1 = 107;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL2 = 108;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL3 = 109;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL4 = 110;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL5 = 111;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL6 = 112;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL7 = 113;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL8 = 114;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL9 = 115;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL10 = 116;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL11 = 117;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL12 = 118;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL13 = 119;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL14 = 120;
	public static final int BUS_PARAMETER_HELLIGKEITAKTUELL15 = 121;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT1 = 122;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT2 = 123;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT3 = 124;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT4 = 125;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT5 = 126;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT6 = 127;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT7 = 128;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT8 = 129;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT9 = 130;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT10 = 131;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT11 = 132;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT12 = 133;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT13 = 134;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT14 = 135;
	public static final int BUS_PARAMETER_HELLIGKEITNACHT15 = 136;

	/**
	 * The request numbers 30 to 39 fall on the same values as BUS_PARAMETER_PW_ENABLE up to
	 * BUS_PARAMETER_PROFILE_DATE.
	 */
	public static final int BUS_REQUEST_0 = 30;
	public static final int BUS_REQUEST_1 = 31;
	public static final int BUS_REQUEST_2 = 32;
	public static final int BUS_REQUEST_3 = 33;
	public static final int BUS_REQUEST_4 = 34;
	public static final int BUS_REQUEST_5 = 35;
	public static final int BUS_REQUEST_6 = 36;
	public static final int BUS_REQUEST_7 = 37;
	public static final int BUS_REQUEST_8 = 38;
	public static final int BUS_REQUEST_9 = 39;

	/**
	 * Per-device polling loop: it runs until run is cleared, the device is disposed or the thread
	 * is interrupted, and only does bus work while the expand item exists and is expanded.
	 */
	class DeviceThread extends Thread {
		public boolean run = true;

		// merker für bereits gesetzte Werte
		private int iStroemung_set = -100000;
		/**
		 * The start value -100000 counts as "nothing set yet", so the first real value always
		 * differs from it.
		 */
		private int iStroemungA_set = -100000;
		private int iStroemungB_set = -100000;
		private int iZeitA_set = -100000;
		private int iZeitB_set = -100000;
		private int iZeitAB_set = -100000;
		private int iZeitBA_set = -100000;

		@Override
		public void run() {
			// The first online query starts at once, before the loop, so the data is fetched even
			// if update_mandatory never changes.
			new AbrufenThread().start();
			// Keeps the last seen state of update_mandatory so that a change can be noticed inside
			// the loop.
			boolean update_mandatory_last = update_mandatory;
			// If the item is already disposed at start, the thread ends without ever entering the
			// loop.
			if (!item.isDisposed()) {
				// The item may only be changed on the display thread, so making it visible is
				// handed over with asyncExec and the disposed check is made again there, as the
				// item may be disposed before the runnable runs.
				item.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (!item.isDisposed())
							item.setVisible(true);
					}
				});
				// Both flags are read again on every pass, so clearing run or setting disposed
				// stops the loop after the current pass, including any sleep.
				while (run && (!disposed)) { // prüfe run-flag und auf disposed
					try {
						// The disposed check is made on every pass as the item may be disposed
						// while the thread is running; nothing is sent while it is collapsed.
						if ((item != null) && (!item.isDisposed())) {
							if (item.isExpanded()) {
								// hat sich update_mandatory geändert?
								// Dann neue Online-Abfrage starten!
								if (update_mandatory_last != update_mandatory) {
									// The stored state is updated before the new thread starts, so
									// one change starts only one query.
									update_mandatory_last = update_mandatory;
									new AbrufenThread().start();
								}
								// Alive-Meldung nur wenn kein Update läuft
								if (!update_mandatory) {
									PantaLink_Message msg = new PantaLink_Message();
									// Function 4 together with BUS_PARAMETER_BLINK and the value
									// 0x96 makes the alive message for this serial number and
									// group.
									msg.setFunction(4);
									msg.setSerialNumber(seriennummer);
									msg.setGroup(typ);
									msg.setInt32DataLow(BUS_PARAMETER_BLINK);
									// Alive-Meldung
									msg.setInt32DataHigh(0x96);
									pantaLink.SendMsg(msg);
									// The short pause puts the alive message ahead of the
									// type-specific messages.
									Thread.sleep(100);
								}
								// Behandlung je nach Gerätetyp
								switch (typ) {
								// Types 1, 2, 4, 6, 7 and 9 share the same handling and are polled
								// every 500 ms; types 5, 8 and 10 wait 1000 ms; any other type
								// gets no handling and no pause, so the loop for it only waits 100
								// ms after the alive message.
								case 1:
								case 2:
								case 4:
								case 6:
								case 7:
								case 9:
									DeviceHandlingHydroWizard();
									Thread.sleep(500); // Pause 
									break;
								case 5:
									DeviceHandlingPantaSun();
									Thread.sleep(1000);
									break;
								case 8:
									DeviceHandlingPantaEnergie();
									Thread.sleep(1000);
									break;
								case 10:
									DeviceHandlingIOBox();
									Thread.sleep(1000);
									break;
								}
							}
						}
					} catch (InterruptedException e) {
						// An interrupt during one of the sleeps ends the loop for good.
						run = false;
					}
				}
			}
		}
	};

}
