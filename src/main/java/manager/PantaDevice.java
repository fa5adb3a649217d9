package manager;

import CalmeTro.CExpandItem;
import communication.PantaLink;
import communication.PantaLink_Message;
import java.io.Serializable;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import image.ImageLib;
import lang.translation;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.browser.Browser;
import CalmeTro.CExpandBar;
import org.eclipse.swt.widgets.Control;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.widgets.MessageBox;
import java.math.BigInteger;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.io.FileReader;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
									msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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
							} else
								Thread.sleep(100); // collapsed: wait for the next look instead of spinning
						}
					} catch (InterruptedException e) {
						// An interrupt during one of the sleeps ends the loop for good.
						run = false;
					}
				}
			}
		}

		/**
		 * Each call first sends every pending max setpoint, then every pending min setpoint, then
		 * runs the confirm queries, in that fixed order; a slot set while this runs is picked up
		 * on the next call at the latest.
		 */
		private void DeviceHandlingPantaSun() throws InterruptedException {
				
				//Bei setzten der sollwerte
				if(iLichtPowerSetMax[0]!= -1)
				{
					// All setpoint messages share function 4, this device's serial number and typ
					// as group; only the low word (the parameter number) and the high word (the
					// value) differ between slots.
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					// Max slot i is sent with parameter number 77 + i, so slots 0..14 map to
					// 77..91; slot 14 gives 77 + 14 = 91.
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT1);
					msg.setInt32DataHigh(iLichtPowerSetMax[0]);
					pantaLink.SendMsg(msg);
					// Resetting to -1 only after SendMsg returns means a slot is cleared once per
					// send; if SendMsg throws, the slot keeps its value and is sent again on the
					// next call.
					iLichtPowerSetMax[0]=-1;
				}
				if(iLichtPowerSetMax[1]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT2);
					msg.setInt32DataHigh(iLichtPowerSetMax[1]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[1]=-1;
				}
				if(iLichtPowerSetMax[2]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT3);
					msg.setInt32DataHigh(iLichtPowerSetMax[2]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[2]=-1;
				}
				if(iLichtPowerSetMax[3]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT4);
					msg.setInt32DataHigh(iLichtPowerSetMax[3]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[3]=-1;
				}
				if(iLichtPowerSetMax[4]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT5);
					msg.setInt32DataHigh(iLichtPowerSetMax[4]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[4]=-1;
				}
				if(iLichtPowerSetMax[5]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT6);
					msg.setInt32DataHigh(iLichtPowerSetMax[5]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[5]=-1;
				}
				if(iLichtPowerSetMax[6]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT7);
					msg.setInt32DataHigh(iLichtPowerSetMax[6]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[6]=-1;
				}
				if(iLichtPowerSetMax[7]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT8);
					msg.setInt32DataHigh(iLichtPowerSetMax[7]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[7]=-1;
				}
				if(iLichtPowerSetMax[8]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT9);
					msg.setInt32DataHigh(iLichtPowerSetMax[8]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[8]=-1;
				}
				if(iLichtPowerSetMax[9]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT10);
					msg.setInt32DataHigh(iLichtPowerSetMax[9]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[9]=-1;
				}
				if(iLichtPowerSetMax[10]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT11);
					msg.setInt32DataHigh(iLichtPowerSetMax[10]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[10]=-1;
				}
				if(iLichtPowerSetMax[11]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT12);
					msg.setInt32DataHigh(iLichtPowerSetMax[11]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[11]=-1;
				}
				if(iLichtPowerSetMax[12]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT13);
					msg.setInt32DataHigh(iLichtPowerSetMax[12]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[12]=-1;
				}
				if(iLichtPowerSetMax[13]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT14);
					msg.setInt32DataHigh(iLichtPowerSetMax[13]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[13]=-1;
				}
				if(iLichtPowerSetMax[14]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_MAXHELLIGKEIT15);
					msg.setInt32DataHigh(iLichtPowerSetMax[14]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMax[14]=-1;
				}
				
				// Min setpoints start only after all fifteen max slots have been checked, so when
				// both are pending the device receives the max value first.
				if(iLichtPowerSetMin[0]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					// Min slot i is sent with parameter number 122 + i, so slots 0..14 map to
					// 122..136; slot 14 gives 122 + 14 = 136.
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT1);
					// The raw array value goes into the high word unchanged; -1 itself can never
					// be sent because it is the "nothing pending" marker.
					msg.setInt32DataHigh(iLichtPowerSetMin[0]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[0]=-1;
				}
				if(iLichtPowerSetMin[1]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT2);
					msg.setInt32DataHigh(iLichtPowerSetMin[1]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[1]=-1;
				}
				if(iLichtPowerSetMin[2]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT3);
					msg.setInt32DataHigh(iLichtPowerSetMin[2]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[2]=-1;
				}
				if(iLichtPowerSetMin[3]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT4);
					msg.setInt32DataHigh(iLichtPowerSetMin[3]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[3]=-1;
				}
				if(iLichtPowerSetMin[4]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT5);
					msg.setInt32DataHigh(iLichtPowerSetMin[4]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[4]=-1;
				}
				if(iLichtPowerSetMin[5]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT6);
					msg.setInt32DataHigh(iLichtPowerSetMin[5]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[5]=-1;
				}
				if(iLichtPowerSetMin[6]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT7);
					msg.setInt32DataHigh(iLichtPowerSetMin[6]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[6]=-1;
				}
				if(iLichtPowerSetMin[7]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT8);
					msg.setInt32DataHigh(iLichtPowerSetMin[7]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[7]=-1;
				}
				if(iLichtPowerSetMin[8]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT9);
					msg.setInt32DataHigh(iLichtPowerSetMin[8]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[8]=-1;
				}
				if(iLichtPowerSetMin[9]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT10);
					msg.setInt32DataHigh(iLichtPowerSetMin[9]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[9]=-1;
				}
				if(iLichtPowerSetMin[10]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT11);
					msg.setInt32DataHigh(iLichtPowerSetMin[10]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[10]=-1;
				}
				if(iLichtPowerSetMin[11]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT12);
					msg.setInt32DataHigh(iLichtPowerSetMin[11]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[11]=-1;
				}
				if(iLichtPowerSetMin[12]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT13);
					msg.setInt32DataHigh(iLichtPowerSetMin[12]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[12]=-1;
				}
				if(iLichtPowerSetMin[13]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT14);
					msg.setInt32DataHigh(iLichtPowerSetMin[13]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[13]=-1;
				}
				if(iLichtPowerSetMin[14]!= -1)
				{
					PantaLink_Message msg= new PantaLink_Message();
					msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg.setSerialNumber(seriennummer);
					msg.setGroup(typ);
					msg.setInt32DataLow(BUS_PARAMETER_HELLIGKEITNACHT15);
					msg.setInt32DataHigh(iLichtPowerSetMin[14]);
					pantaLink.SendMsg(msg);
					iLichtPowerSetMin[14]=-1;
				}
				
				//Bei Daten mit confirms
				
				get_and_confirm(BUS_PARAMETER_TIME);
				get_and_confirm(BUS_PARAMETER_DEBUG);
				
				
				// 107 through 121 are fifteen consecutive numbers, the same count as the setpoint
				// slots.
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL1);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL2);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL3);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL4);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL5);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL6);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL7);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL8);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL9);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL10);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL11);
			
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL12);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL13);
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL14);
				
				get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL15);
		}

    /*
    HydroWizzard spezielle Steuerfunktion
     */
    private void DeviceHandlingHydroWizard() throws InterruptedException {
      // Each query waits for its reply or timeout before the next is sent, so the order here is
      // the order of requests on the link.
      get_and_confirm(BUS_PARAMETER_VELOCITY);

      // Type 9 is not queried for mux 18.
      if (typ != 9) {
        get_and_confirm(BUS_PARAMETER_TIME);
      }

      get_and_confirm(BUS_PARAMETER_DEBUG);
      get_and_confirm(13);

      // Muxes 23 to 26 are asked only with extended info shown and only for types 1, 2, 6 and 7.
      if (bErweiterteInfoanzeige && (
              typ == 1 || typ == 2 || typ == 6 || typ == 7)) {

        get_and_confirm(BUS_PARAMETER_TIME_ONLINE);
        get_and_confirm(BUS_PARAMETER_TIME_OPERATION);
        get_and_confirm(BUS_PARAMETER_TOUCH_X);
        get_and_confirm(BUS_PARAMETER_TOUCH_Y);
      }

      // In setup mode each setting is written with function 4; the low word selects the setting (2
      // to 8) and the high word carries the value.
      if (setup_mode) { //settings
        // The value is marked as sent before SendMsg, so it is not sent again even if that send
        // fails.
        if ((iStroemung != -100000) && (iStroemung_set != iStroemung)) {
          iStroemung_set = iStroemung;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_S);
          msg.setInt32DataHigh(iStroemung);
          pantaLink.SendMsg(msg);
        }
        if ((iStroemungA != -100000) && (iStroemungA_set != iStroemungA)) {
          iStroemungA_set = iStroemungA;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_WAVE_PA);
          msg.setInt32DataHigh(iStroemungA);
          pantaLink.SendMsg(msg);
        }
        if ((iStroemungB != -100000) && (iStroemungB_set != iStroemungB)) {
          iStroemungB_set = iStroemungB;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_WAVE_PB);
          msg.setInt32DataHigh(iStroemungB);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitA != -100000) && (iZeitA_set != iZeitA)) {
          iZeitA_set = iZeitA;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_WAVE_TA);
          msg.setInt32DataHigh(iZeitA);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitB != -100000) && (iZeitB_set != iZeitB)) {
          iZeitB_set = iZeitB;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_WAVE_TB);
          msg.setInt32DataHigh(iZeitB);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitAB != -100000) && (iZeitAB_set != iZeitAB)) {
          iZeitAB_set = iZeitAB;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_WAVE_TAB);
          msg.setInt32DataHigh(iZeitAB);
          pantaLink.SendMsg(msg);
        }
        if ((iZeitBA != -100000) && (iZeitBA_set != iZeitBA)) {
          iZeitBA_set = iZeitBA;
          PantaLink_Message msg = new PantaLink_Message();
          msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
          msg.setSerialNumber(seriennummer);
          msg.setGroup(typ);
          msg.setInt32DataLow(BUS_PARAMETER_WAVE_TBA);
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
          msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          msg_get.setInt32DataHigh(0);
          pantaLink.SendMsg(msg_get);
        }

        try { //kurze Wartezeit
          // An interrupt during this wait ends the thread: run is cleared so later get_and_confirm
          // calls return false at once.
          Thread.sleep(1);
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

      get_and_confirm(BUS_PARAMETER_STATE);
      // Mux 45 is asked twice in a row.
      get_and_confirm(BUS_PARAMETER_CAPACITY);
      get_and_confirm(BUS_PARAMETER_CAPACITY);
      get_and_confirm(41);
      get_and_confirm(42);
      get_and_confirm(BUS_PARAMETER_RESTLAUFZEIT);
    }

    /*
    IOBox spezielle Steuerfunktion, ohne Abfragen
     */
    private void DeviceHandlingIOBox() throws InterruptedException {
    }

    public void quit() {
      run = false;
    }
	};
	// -1 marks a slot with no pending value to send
	private int[] iLichtPowerSetMax = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
	/**
	 * Same length and -1 convention as iLichtPowerSetMax; both arrays need exactly fifteen slots,
	 * since the send code reads indices 0..14 and a shorter array would throw.
	 */
	private int[] iLichtPowerSetMin = { -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
  private boolean bErweiterteInfoanzeige = false;
  private boolean setup_mode = false;
  private boolean receive_get_handling = false;
  private int receive_get_confirm_low_handling = 0;
  private PantaLink_Message receive_get_msg_handling = null;

	
	private boolean 					abrufen_complete			= false;

	private Button						btnUpdate									= null;
	private Button						btnSkipUpdate								= null;
	private Composite					compAbrufen									= null;

	// 99 Profile zu je 9 Werten
	private short[]						profile_data_rx								= new short[MAXIMUM_PROFILE_ENTRYS*PROFILE_ENTRYS_LENGTH];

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
			get_and_confirm(BUS_PARAMETER_FIRMWARE_ID);	// Mux = 15

			// Name

			for (int i=0;i<30; i++)
				get_and_confirm_name(BUS_PARAMETER_NAME, i); // Name

			get_and_confirm(BUS_REQUEST_0);	// Mux = 30
			get_and_confirm(BUS_REQUEST_1);	// Mux = 31
			get_and_confirm(BUS_REQUEST_2);	// Mux = 32
			get_and_confirm(BUS_REQUEST_3);	// Mux = 33
			get_and_confirm(BUS_REQUEST_4);	// Mux = 34
			get_and_confirm(BUS_REQUEST_5);	// Mux = 35
			get_and_confirm(BUS_REQUEST_6);	// Mux = 36
			get_and_confirm(BUS_REQUEST_7);	// Mux = 37
			get_and_confirm(BUS_REQUEST_8);	// Mux = 38
			get_and_confirm(BUS_REQUEST_9);	// Mux = 39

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
			get_and_confirm(BUS_PARAMETER_FIRMWARE_ID);	// Mux = 15

			// Mux = 47 bis 136

			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT1);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT2);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT3);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT4);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT5);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT6);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT7);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT8);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT9);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT10);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT11);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT12);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT13);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT14);
			get_and_confirm(BUS_PARAMETER_STARTUHRZEIT15);
			get_and_confirm(BUS_PARAMETER_STEIGUNG1);
			get_and_confirm(BUS_PARAMETER_STEIGUNG2);
			get_and_confirm(BUS_PARAMETER_STEIGUNG3);
			get_and_confirm(BUS_PARAMETER_STEIGUNG4);
			get_and_confirm(BUS_PARAMETER_STEIGUNG5);
			get_and_confirm(BUS_PARAMETER_STEIGUNG6);
			get_and_confirm(BUS_PARAMETER_STEIGUNG7);
			get_and_confirm(BUS_PARAMETER_STEIGUNG8);
			get_and_confirm(BUS_PARAMETER_STEIGUNG9);
			get_and_confirm(BUS_PARAMETER_STEIGUNG10);
			get_and_confirm(BUS_PARAMETER_STEIGUNG11);
			get_and_confirm(BUS_PARAMETER_STEIGUNG12);
			get_and_confirm(BUS_PARAMETER_STEIGUNG13);
			get_and_confirm(BUS_PARAMETER_STEIGUNG14);
			get_and_confirm(BUS_PARAMETER_STEIGUNG15);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT1);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT2);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT3);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT4);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT5);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT6);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT7);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT8);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT9);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT10);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT11);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT12);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT13);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT14);
			get_and_confirm(BUS_PARAMETER_MAXHELLIGKEIT15);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT1);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT2);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT3);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT4);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT5);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT6);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT7);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT8);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT9);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT10);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT11);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT12);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT13);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT14);
			get_and_confirm(BUS_PARAMETER_ENDUHRZEIT15);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL1);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL2);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL3);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL4);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL5);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL6);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL7);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL8);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL9);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL10);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL11);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL12);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL13);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL14);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITAKTUELL15);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT1);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT2);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT3);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT4);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT5);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT6);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT7);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT8);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT9);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT10);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT11);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT12);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT13);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT14);
			get_and_confirm(BUS_PARAMETER_HELLIGKEITNACHT15);

			// Name

			for (int i=0;i<30; i++)
				get_and_confirm_name(BUS_PARAMETER_NAME, i); // Name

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

		private void AbrufenPantaEnergie() throws InterruptedException {	// Typ == 8

			get_and_confirm(BUS_PARAMETER_FIRMWARE_ID);	// Mux = 15

			get_and_confirm(BUS_PARAMETER_LADESTOP); // Mux = 46
			get_and_confirm(BUS_PARAMETER_ENTLADESTOP); // Mux = 47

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
		 * Shared by types 1, 2, 4, 6, 7 and 9; the order is name lines, settings channels, profile
		 * count, profile values, then more channels.
		 */
		private void AbrufenHydroWizard () throws InterruptedException // Typ == 1, 2, 4, 6, 7, 9
		{
			get_and_confirm(BUS_PARAMETER_FIRMWARE_ID);	// Mux = 15

			// Name

			for (int i=0;i<30; i++)
				get_and_confirm_name(BUS_PARAMETER_NAME, i);

			get_and_confirm(BUS_PARAMETER_MASTER_MODE);	// Mux = 10
			get_and_confirm(BUS_PARAMETER_WIEDERANLAUF); // Mux = 19
			get_and_confirm(BUS_PARAMETER_AUTOCLEAN); // Mux = 17
			get_and_confirm(BUS_PARAMETER_MODE);	// Mux = 1
			get_and_confirm(BUS_PARAMETER_S); // Mux = 2
			get_and_confirm(BUS_PARAMETER_WAVE_PA); // Mux = 3
			get_and_confirm(BUS_PARAMETER_WAVE_PB); // Mux = 4
			get_and_confirm(BUS_PARAMETER_WAVE_TA); // Mux = 5
			get_and_confirm(BUS_PARAMETER_WAVE_TB); // Mux = 6
			get_and_confirm(BUS_PARAMETER_WAVE_TAB); // Mux = 7
			get_and_confirm(BUS_PARAMETER_WAVE_TBA); // Mux = 8
			get_and_confirm(BUS_PARAMETER_WAVE_P); // Mux = 9
			
			get_and_confirm(BUS_PARAMETER_ENERGY); // Mux = 29
			get_and_confirm(BUS_PARAMETER_PROFILE_TYPE); // Mux = 38
			get_and_confirm(BUS_PARAMETER_PROFILE_DATE); // Mux = 39

			// Must run before the loop below, which reads profile_count; if this fails,
			// profile_count keeps its previous value (0 on a fresh thread) and no profile values
			// are requested.
			get_profil_count(BUS_PARAMETER_PROFIL, 0xffff);	// Mux = 20, Profilanzahl

			// profile_count is at most 99, so this runs at most 99*9 = 891 times, exactly the
			// length of profile_data_rx.
			for ( int i=0;i<profile_count*PROFILE_ENTRYS_LENGTH; i++)
			{
				// Each slot is cleared before its request, so a slot whose request fails keeps 0
				// instead of an older value.
				profile_data_rx[i] = 0x0000;
				get_and_confirm_profil(BUS_PARAMETER_PROFIL, i); // Mux = 20
			}

			get_and_confirm(BUS_PARAMETER_ZWEIKNOPF); // Mux = 41
			get_and_confirm(BUS_PARAMETER_NACHT_ENABLE); // Mux = 42
			get_and_confirm(BUS_PARAMETER_NACHT_PERCENT); // Mux = 43
			get_and_confirm(BUS_PARAMETER_NACHT_START); // Mux = 44
			get_and_confirm(BUS_PARAMETER_NACHT_STOP); // Mux = 45
			get_and_confirm(BUS_PARAMETER_RANDOM_MODE); // Mux = 46

			// A final request on mux 20 with number 0xffff, the same number used for the count
			// request, after all channels are read.
			get_and_confirm_profil(BUS_PARAMETER_PROFIL, 0xffff);	// Mux = 20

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
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0x0000);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					run = false;
					// The interrupt is kept, so the closing sleep ends the thread before it marks the
					// retrieval complete.
					Thread.currentThread().interrupt();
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
					if ( msg_received.getInt32DataLow() == mux )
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
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					run = false;
					Thread.currentThread().interrupt();
					receive_get			= false;
					return false;
				}

				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					// Only the low 16 bits of the high word are compared to number; the upper 16
					// bits may carry other data.
					if ( msg_received.getInt32DataLow() == mux && (msg_received.getInt32DataHigh()&0x0000ffff) == number)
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
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					run = false;
					Thread.currentThread().interrupt();
					receive_get			= false;
					return false;
				}

				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					if ( msg_received.getInt32DataLow() == mux && (msg_received.getInt32DataHigh()&0x0000ffff) == number)
					{
						receive_get = false;

						// Upper 16 bits of the high word carry the profile count; the low 16 bits
						// echo the request number. Example: reply high word 0x0005FFFF for number
						// 0xffff gives profile_count 5. A count above 99 leaves profile_count
						// unchanged and returns false.
						if (msg_received.getInt32DataHigh()>>>16 <= MAXIMUM_PROFILE_ENTRYS)	// höchstens 99 Profile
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
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					run = false;
					Thread.currentThread().interrupt();
					receive_get			= false;
					return false;
				}

				if ( receive_get_msg != null)
				{
					PantaLink_Message msg_received = receive_get_msg;
					receive_get_msg = null;

					if ( msg_received.getInt32DataLow() == mux && (msg_received.getInt32DataHigh()&0x0000ffff) == number)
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
	private Text txtName;
	private Canvas onoff;
	private int iProfil_Type = 0; // matches the profile type combo's first selection
	private String sName = "";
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
				msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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
				msg.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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
			// Polls 250 times with a 1 ms sleep and repeats the read request every 50 polls,
			// giving 5 requests in total. Thread.sleep may sleep longer than asked, so the real
			// wait depends on the platform.
			for(int timeout=0;timeout<250;timeout++)
			{
				if(timeout%50==0)
				{
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(1);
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
			if(!send_and_confirm(BUS_PARAMETER_MASTER_MODE,iVernetzung)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_AUTOCLEAN,iAutoclean)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_ENERGY,iEnergieSave)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WIEDERANLAUF,iWiederanlauf)) success = false;

			if(!send_and_confirm(BUS_PARAMETER_MODE,iModus)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_S,iStroemung)) success = false;			
			if(!send_and_confirm(BUS_PARAMETER_WAVE_P,iPhase)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WAVE_PA,iStroemungA)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WAVE_PB,iStroemungB)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WAVE_TA,iZeitA)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WAVE_TB,iZeitB)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WAVE_TAB,iZeitAB)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_WAVE_TBA,iZeitBA)) success = false;
			// Packs the connection value above bit 3 and the type into the low 3 bits. Verbindung
			// 1 with type 1 gives 9.
			if(!send_and_confirm(BUS_PARAMETER_PROFILE_TYPE,(iProfil_Verbindung<<3)|iProfil_Type)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_PROFILE_DATE,iProfilDate)) success = false;
			
			if(!send_and_confirm(BUS_PARAMETER_NACHT_ENABLE,iNachtEnable)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_NACHT_PERCENT,iNachtProzent)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_NACHT_START,iNachtStart)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_NACHT_STOP,iNachtStop)) success = false;
			if(!send_and_confirm(BUS_PARAMETER_RANDOM_MODE,iRandomMode)) success = false;
			// Mux 41 is written only for device group 4.
			if(typ == 4)
			{
				if(!send_and_confirm(BUS_PARAMETER_ZWEIKNOPF,iZweiknopf)) success = false;
			}
			// The time is sent once without a read-back check, and only when it has been set away
			// from -1.
			if(iTime!=-1)
			{
				if(!send(BUS_PARAMETER_TIME,iTime)) success = false;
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
					if(!send_and_confirm_name(BUS_PARAMETER_NAME,(sName.charAt(i)<<16)&0xFFFF0000|(i)&0xFFFF,i)) success = false;
				}
				else
				{
					if(!send_and_confirm_name(BUS_PARAMETER_NAME,(i)&0xFFFF,i)) success = false;
				}
			}			

			// Each profile entry is packed into 9 shorts
			short[] profile_data = new short[MAXIMUM_PROFILE_ENTRYS*PROFILE_ENTRYS_LENGTH];
			for(int i=0;i<profile_data.length;i++)profile_data[i]=0;
			// The last element of profil.entrys is skipped, so an array of length 1 sends no
			// entries.
			for(int i=0;i<profil.entrys.length-1;i++)
			{
				if(iProfil_Type==0)
				{
					// For the clock-time type, hour goes in the high byte and minute in the low
					// byte, so 10:30 packs to 0x0A1E.
					profile_data[0+i*PROFILE_ENTRYS_LENGTH] = (short)((profil.entrys[i].hour_start<<8)&0xFF00|(profil.entrys[i].minute_start)&0xFF);
					profile_data[1+i*PROFILE_ENTRYS_LENGTH] = (short)((profil.entrys[i].hour_stop<<8)&0xFF00|(profil.entrys[i].minute_stop)&0xFF);
				}
				else if(iProfil_Type==1)
				{
					profile_data[0+i*PROFILE_ENTRYS_LENGTH] = (short)((profil.entrys[i].duration)&0xFFFF);
					// For the duration type, slot 0 holds the low 16 bits and slot 1 the high 16
					// bits. E.g. 70000 (0x11170) gives 0x1170 and 0x0001.
					profile_data[1+i*PROFILE_ENTRYS_LENGTH] = (short)((profil.entrys[i].duration&0xFFFF0000)>>16);
				}
				if(profil.entrys[i].modus==0)
				{
					profile_data[2+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].strömung;
					// When modus is 0, slot 3 holds the fixed value 0xFF00 in place of strömungB.
					profile_data[3+i*PROFILE_ENTRYS_LENGTH] = (short)0xFF00;
				}
				else
				{
					profile_data[2+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].strömungA;
					profile_data[3+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].strömungB;
				}
				profile_data[4+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].zeitA;
				profile_data[5+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].zeitB;
				profile_data[6+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].zeitAB;
				profile_data[7+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].zeitBA;
				profile_data[8+i*PROFILE_ENTRYS_LENGTH] = (short)profil.entrys[i].phase;
			}
			if(!send_and_confirm_profil(BUS_PARAMETER_PROFIL,0xFFFF,0xFFFF)) success = false;
			// Sends the 0xFFFF/0xFFFF start marker first, then (entrys.length-1)*9 shorts, each
			// with its value in the high word and its index in the low word. E.g. short 0x0A1E at
			// index 5 becomes 0x0A1E0005.
			for(int i=0;i<(profil.entrys.length-1)*PROFILE_ENTRYS_LENGTH;i++)
			{
				if (!send_and_confirm_profil(BUS_PARAMETER_PROFIL,(profile_data[i]<<16)&0xFFFF0000|(i)&0xFFFF, i)) success = false;
			}
			// The closing frame carries the entry count in the high word and 0xFFFF in the low
			// word. With 4 entrys it is 0x0003FFFF, because the last entry is never sent.
			if (!send_and_confirm_profil(BUS_PARAMETER_PROFIL,((profil.entrys.length-1)<<16)&0xFFFF0000|(0xFFFF), 0xFFFF)) success = false;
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
			msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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
					msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(1);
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
					msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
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
					Thread.sleep(1);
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
					msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					PantaLink_Message  msg_get = new PantaLink_Message();
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}
				try
				{
					Thread.sleep(1);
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
	private int iLaden = 0;
	private int iEntladen = 0;
	private int[] iLichtPowerMax = new int[15];
	private int[] iLichtPowerMin = new int[15];
	private int[] iLichtStart = new int[15];
	private int[] iLichtStop = new int[15];
	private int[] iLichtRise = new int[15];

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
			if(!send(BUS_PARAMETER_STARTUHRZEIT1, iLichtStart[0])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT2, iLichtStart[1])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT3, iLichtStart[2])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT4, iLichtStart[3])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT5, iLichtStart[4])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT6, iLichtStart[5])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT7, iLichtStart[6])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT8, iLichtStart[7])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT9, iLichtStart[8])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT10, iLichtStart[9])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT11, iLichtStart[10])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT12, iLichtStart[11])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT13, iLichtStart[12])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT14, iLichtStart[13])) success = false;;
			if(!send(BUS_PARAMETER_STARTUHRZEIT15, iLichtStart[14])) success = false;;
			
			if(!send(BUS_PARAMETER_STEIGUNG1, iLichtRise[0])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG2, iLichtRise[1])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG3, iLichtRise[2])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG4, iLichtRise[3])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG5, iLichtRise[4])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG6, iLichtRise[5])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG7, iLichtRise[6])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG8, iLichtRise[7])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG9, iLichtRise[8])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG10, iLichtRise[9])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG11, iLichtRise[10])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG12, iLichtRise[11])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG13, iLichtRise[12])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG14, iLichtRise[13])) success = false;;
			if(!send(BUS_PARAMETER_STEIGUNG15, iLichtRise[14])) success = false;;
			
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT1, iLichtPowerMax[0])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT2, iLichtPowerMax[1])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT3, iLichtPowerMax[2])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT4, iLichtPowerMax[3])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT5, iLichtPowerMax[4])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT6, iLichtPowerMax[5])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT7, iLichtPowerMax[6])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT8, iLichtPowerMax[7])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT9, iLichtPowerMax[8])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT10, iLichtPowerMax[9])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT11, iLichtPowerMax[10])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT12, iLichtPowerMax[11])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT13, iLichtPowerMax[12])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT14, iLichtPowerMax[13])) success = false;;
			if(!send(BUS_PARAMETER_MAXHELLIGKEIT15, iLichtPowerMax[14])) success = false;;
			
			// The minimum values use mux 122-136, and they are sent before the stop values at
			// 92-106.
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT1, iLichtPowerMin[0])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT2, iLichtPowerMin[1])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT3, iLichtPowerMin[2])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT4, iLichtPowerMin[3])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT5, iLichtPowerMin[4])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT6, iLichtPowerMin[5])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT7, iLichtPowerMin[6])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT8, iLichtPowerMin[7])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT9, iLichtPowerMin[8])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT10, iLichtPowerMin[9])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT11, iLichtPowerMin[10])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT12, iLichtPowerMin[11])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT13, iLichtPowerMin[12])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT14, iLichtPowerMin[13])) success = false;;
			if(!send(BUS_PARAMETER_HELLIGKEITNACHT15, iLichtPowerMin[14])) success = false;;
			
			if(!send(BUS_PARAMETER_ENDUHRZEIT1, iLichtStop[0])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT2, iLichtStop[1])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT3, iLichtStop[2])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT4, iLichtStop[3])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT5, iLichtStop[4])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT6, iLichtStop[5])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT7, iLichtStop[6])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT8, iLichtStop[7])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT9, iLichtStop[8])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT10, iLichtStop[9])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT11, iLichtStop[10])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT12, iLichtStop[11])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT13, iLichtStop[12])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT14, iLichtStop[13])) success = false;;
			if(!send(BUS_PARAMETER_ENDUHRZEIT15, iLichtStop[14])) success = false;;
			
			// The time is sent only when iTime has been set, because -1 marks it as unset.
			if (iTime != -1) if(!send(BUS_PARAMETER_TIME, iTime)) success = false;;
			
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
					if(!send_and_confirm_name(BUS_PARAMETER_NAME, ((sName.charAt(i) << 16) & ~0xffff) | (i & 0xffff), i)) success = false;
				}
				else if(!send_and_confirm_name(BUS_PARAMETER_NAME, i & 0xffff, i)) success = false;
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
			msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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
					msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					
					//Lese zurück
					PantaLink_Message msg_get = new PantaLink_Message();
					// Function 5 is sent right after function 4 with the same mux, to read the
					// value back for confirmation.
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
				
				//Warte 1 ms
				try{
					// 1 ms a pass, so the 250 passes wait about a quarter of a second on every
					// runtime.
					Thread.sleep(1);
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
					msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					
					//Lese zurück
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					// The read-back carries the character index, so the reply can be matched to
					// the character that was just written.
					msg_get.setInt32DataHigh(number);
					pantaLink.SendMsg(msg_get);
				}	
				
				//Warte 1 ms
				try{
					Thread.sleep(1);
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
			if(!send_and_confirm(BUS_PARAMETER_LADESTOP, iLaden)) success = false;
			// Mux 47 also carries the first light start value in the other thread. The meaning
			// depends on which thread sends it.
			if(!send_and_confirm(BUS_PARAMETER_ENTLADESTOP, iEntladen)) success = false;
			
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
			msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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
					msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
					msg_set.setSerialNumber(seriennummer);
					msg_set.setGroup(typ);
					msg_set.setInt32DataLow(mux);
					msg_set.setInt32DataHigh(value);
					pantaLink.SendMsg(msg_set);
					
					//Lese zurück
					PantaLink_Message msg_get = new PantaLink_Message();
					msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER);
					msg_get.setSerialNumber(seriennummer);
					msg_get.setGroup(typ);
					msg_get.setInt32DataLow(mux);
					msg_get.setInt32DataHigh(0);
					pantaLink.SendMsg(msg_get);
				}
					
				//Warte 1 ms
				try{
					Thread.sleep(1);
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
  private int[] iRequest = new int[10];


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
      if (!send_and_confirm(BUS_REQUEST_0, iRequest[0])) success = false;
      if (!send_and_confirm(BUS_REQUEST_1, iRequest[1])) success = false;
      if (!send_and_confirm(BUS_REQUEST_2, iRequest[2])) success = false;
      if (!send_and_confirm(BUS_REQUEST_3, iRequest[3])) success = false;
      if (!send_and_confirm(BUS_REQUEST_4, iRequest[4])) success = false;
      if (!send_and_confirm(BUS_REQUEST_5, iRequest[5])) success = false;
      if (!send_and_confirm(BUS_REQUEST_6, iRequest[6])) success = false;
      if (!send_and_confirm(BUS_REQUEST_7, iRequest[7])) success = false;
      if (!send_and_confirm(BUS_REQUEST_8, iRequest[8])) success = false;
      if (!send_and_confirm(BUS_REQUEST_9, iRequest[9])) success = false;

      // The name always occupies 30 slots. Characters beyond 30 are not sent.
      for (int i = 0; i < 30; i++) {
        // Example: 'A' (0x41) at position 3 gives 0x00410003.
        if (i < sName.length()) {
          // character in the high word, its position in the low word
          if (!send_and_confirm_name(BUS_PARAMETER_NAME, (0xFFFF0000 & (sName.charAt(i) << 16)) | (0xFFFF & i), i)) success = false;
        } else {
          // Slots past the end of the name are sent with character 0, so a shorter name overwrites
          // the old one completely.
          if (!send_and_confirm_name(BUS_PARAMETER_NAME, 0xFFFF & i, i)) success = false;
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
      msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER);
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

          msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER); // message
          msg_set.setSerialNumber(seriennummer);
          msg_set.setGroup(typ);
          msg_set.setInt32DataLow(mux);
          msg_set.setInt32DataHigh(value);
          pantaLink.SendMsg(msg_set);

          PantaLink_Message msg_get = new PantaLink_Message();

          msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER); // confirm request
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          msg_get.setInt32DataHigh(0);
          pantaLink.SendMsg(msg_get);
        }

        try {
          // 1 ms a pass, so the 250 passes wait about a quarter of a second.
          Thread.sleep(1);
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

          msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER); // message
          msg_set.setSerialNumber(seriennummer);
          msg_set.setGroup(typ);
          msg_set.setInt32DataLow(mux);
          msg_set.setInt32DataHigh(value);
          pantaLink.SendMsg(msg_set);

          PantaLink_Message msg_get = new PantaLink_Message();

          msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER); // confirm request
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          // The confirm request carries the character position instead of 0, so each of the 30
          // slots is confirmed on its own.
          msg_get.setInt32DataHigh(number);
          pantaLink.SendMsg(msg_get);
        }

        try {
          Thread.sleep(1);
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

          msg_set.setFunction(PantaLink_Message.FUNKTION_SET_PARAMETER); // message
          msg_set.setSerialNumber(seriennummer);
          msg_set.setGroup(typ);
          msg_set.setInt32DataLow(mux);
          msg_set.setInt32DataHigh(value);
          pantaLink.SendMsg(msg_set);

          PantaLink_Message msg_get = new PantaLink_Message();

          msg_get.setFunction(PantaLink_Message.FUNKTION_GET_PARAMETER); // confirm request
          msg_get.setSerialNumber(seriennummer);
          msg_get.setGroup(typ);
          msg_get.setInt32DataLow(mux);
          msg_get.setInt32DataHigh(number);
          pantaLink.SendMsg(msg_get);
        }

        try {
          Thread.sleep(1);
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

	/**
	 * Profil
	 */
	class Profile extends ScrolledComposite {
			public static final int SPACEING = 3;
			
			/**
			 * Entries in display order; the code above expects the add button to be the last
			 * element.
			 */
			public ProfileEntry[] entrys = new ProfileEntry[0];
					
			protected Composite comp;
			public Composite compEdit;
			
			protected ProfileEntry entryEdit = null;
			
			
			// Modus
			private Combo cboModus;
			private ProfileEntry addEntry;

		private Group gSettings, gStroemung, gWelle, gWelle_Quick_Settings;
		private Label lblDays, lblHours, lblMinutes, lblSeconds, lblStart, lblStop, lblStroemung, lblWaveHeight, lblWaveIntensity, lblWaveLength;
		private Spinner spiDays, spiHours, spiMinutes, spiSeconds, spiStroemungA, spiStroemungB, spiZeitA, spiZeitB, spiZeitAB,
				spiZeitBA, spiPhase;
		private org.eclipse.swt.widgets.Button btnPhase, btnAbbrechen;
		private Scale scaStroemung, scaWaveIntensity, scaWaveLength, scaWaveHeight;
		private org.eclipse.swt.widgets.DateTime timeStart, timeStop;

		/**
		 * Builds the list content, the initial entry and the hidden editor. The editor stays
		 * hidden until something makes compEdit visible.
		 */
		public Profile(Composite parent, int style) {
			super(parent, SWT.H_SCROLL | SWT.V_SCROLL | style);

			comp = new Composite(this, SWT.NONE);
			FormLayout layout = new FormLayout();
			layout.marginWidth = SPACEING;
			layout.marginHeight = 0;
			comp.setLayout(layout);
			setContent(comp);

			// The list starts with the add button, the entry of type 1.
			addEntry = new ProfileEntry(this, 1);
			addEntry(addEntry);

			// Entry box
			final Profile thisObj = this;
			// The editor is created on the parent, not on this scrolled composite, and moved above
			// it so it overlays the list when shown.
			compEdit = new Composite(parent, SWT.NONE);
			// Without this z-order change the list could paint over the editor.
			compEdit.moveAbove(this);
			compEdit.setVisible(false);
			layout = new FormLayout();
			layout.marginWidth = 2;
			layout.marginHeight = 2;
			compEdit.setLayout(layout);

			gSettings = new Group(compEdit, SWT.NONE);
			gSettings.setText(translation.panta_device_settings_entry[translation.actual_lang]);
			layout = new FormLayout();
			layout.marginWidth = 5;
			layout.marginHeight = 5;
			layout.marginBottom = 5;
			layout.marginTop = 5;
			gSettings.setLayout(layout);
			FormData formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			gSettings.setLayoutData(formFill);

			Label lblModus = new Label(gSettings, SWT.NONE);
			lblModus.setText(translation.panta_device_modus[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblModus.setLayoutData(formFill);

			cboModus = new Combo(gSettings, SWT.READ_ONLY | SWT.BORDER);
			cboModus.setItems(translation.panta_device_modus_strömung[translation.actual_lang],
					translation.panta_device_modus_welle[translation.actual_lang]);
			cboModus.select(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblModus, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			cboModus.setLayoutData(formFill);
			// Index 0 shows the flow group. Any other index shows the quick wave group. The
			// advanced wave group is hidden in both cases, so changing the mode always leaves the
			// advanced view.
			cboModus.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					if (cboModus.getSelectionIndex() == 0) {
						gStroemung.setVisible(true);
						gWelle.setVisible(false);
						gWelle_Quick_Settings.setVisible(false);
					} else {
						gStroemung.setVisible(false);
						gWelle.setVisible(false);
						gWelle_Quick_Settings.setVisible(true);
					}
				}
			});

			lblDays = new Label(gSettings, SWT.NONE);
			lblDays.setText(translation.panta_device_Days[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(50, 1);
			formFill.right = new FormAttachment(62, -1);
			lblDays.setLayoutData(formFill);

			spiDays = new Spinner(gSettings, SWT.BORDER);
			// Each unit has its own upper bound of about one year: 365 days, 8760 hours, 525600
			// minutes and 31536000 seconds. The OK handler adds all four, so the total can go
			// above a year.
			spiDays.setMaximum(365);
			spiDays.setMinimum(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblDays, 2);
			formFill.left = new FormAttachment(50, 1);
			formFill.right = new FormAttachment(62, -1);
			spiDays.setLayoutData(formFill);

			lblHours = new Label(gSettings, SWT.NONE);
			lblHours.setText(translation.panta_device_Hours[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(62, 1);
			formFill.right = new FormAttachment(75, -1);
			lblHours.setLayoutData(formFill);

			spiHours = new Spinner(gSettings, SWT.BORDER);
			spiHours.setMaximum(8760);
			spiHours.setMinimum(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblDays, 2);
			formFill.left = new FormAttachment(62, 1);
			formFill.right = new FormAttachment(75, -1);
			spiHours.setLayoutData(formFill);

			lblMinutes = new Label(gSettings, SWT.NONE);
			lblMinutes.setText(translation.panta_device_Minutes[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(75, 1);
			formFill.right = new FormAttachment(88, -1);
			lblMinutes.setLayoutData(formFill);

			spiMinutes = new Spinner(gSettings, SWT.BORDER);
			spiMinutes.setMaximum(525600);
			spiMinutes.setMinimum(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblDays, 2);
			formFill.left = new FormAttachment(75, 1);
			formFill.right = new FormAttachment(88, -1);
			spiMinutes.setLayoutData(formFill);

			lblSeconds = new Label(gSettings, SWT.NONE);
			lblSeconds.setText(translation.panta_device_Seconds[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(88, 1);
			formFill.right = new FormAttachment(100);
			lblSeconds.setLayoutData(formFill);

			spiSeconds = new Spinner(gSettings, SWT.BORDER);
			spiSeconds.setMaximum(31536000);
			spiSeconds.setMinimum(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblDays, 2);
			formFill.left = new FormAttachment(88, 1);
			formFill.right = new FormAttachment(100);
			spiSeconds.setLayoutData(formFill);

			// Zeit
			lblStart = new Label(gSettings, SWT.NONE);
			lblStart.setText(translation.panta_device_profil_start[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(75, -2);
			lblStart.setLayoutData(formFill);

			timeStart = new DateTime(gSettings, SWT.TIME | SWT.MEDIUM);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblStart, 2);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(75, -2);
			timeStart.setLayoutData(formFill);

			lblStop = new Label(gSettings, SWT.NONE);
			lblStop.setText(translation.panta_device_profil_stop[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(75, 2);
			formFill.right = new FormAttachment(100);
			lblStop.setLayoutData(formFill);

			timeStop = new DateTime(gSettings, SWT.TIME | SWT.MEDIUM);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblStop, 2);
			formFill.left = new FormAttachment(75, 2);
			formFill.right = new FormAttachment(100);
			timeStop.setLayoutData(formFill);

			// Strömung settings
			gStroemung = new Group(compEdit, SWT.NONE);
			gStroemung.setText(translation.panta_device_settings_flow[translation.actual_lang]);
			layout = new FormLayout();
			layout.marginWidth = 5;
			layout.marginHeight = 5;
			layout.marginBottom = 5;
			layout.marginTop = 5;
			gStroemung.setLayout(layout);
			formFill = new FormData();
			formFill.top = new FormAttachment(gSettings, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			gStroemung.setLayoutData(formFill);

			lblStroemung = new Label(gStroemung, SWT.NONE);
			lblStroemung.setText(translation.panta_device_strömung[translation.actual_lang] + "0%");
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblStroemung.setLayoutData(formFill);

			scaStroemung = new Scale(gStroemung, SWT.HORIZONTAL);
			// The scale runs from 0 to 200 and is shifted by -100 when shown and saved, giving
			// -100..100 percent. For example, 150 becomes 50%.
			scaStroemung.setMaximum(200);
			scaStroemung.setMinimum(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblStroemung, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			scaStroemung.setLayoutData(formFill);
			scaStroemung.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					scaStroemung.setToolTipText("" + (scaStroemung.getSelection() - 100));
					lblStroemung.setText(
							translation.panta_device_strömung[translation.actual_lang] + (scaStroemung.getSelection() - 100) + "%");
				}
			});
			gStroemung.layout();

			// Welle settings (quick)
			gWelle_Quick_Settings = new Group(compEdit, SWT.NONE);
			gWelle_Quick_Settings.setText(translation.panta_device_quick_settings_wave[translation.actual_lang]);
			layout = new FormLayout();
			layout.marginWidth = 5;
			layout.marginHeight = 5;
			layout.marginBottom = 5;
			layout.marginTop = 5;
			gWelle_Quick_Settings.setLayout(layout);
			formFill = new FormData();
			formFill.top = new FormAttachment(gSettings, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			gWelle_Quick_Settings.setLayoutData(formFill);

			lblWaveHeight = new Label(gWelle_Quick_Settings, SWT.NONE);
			// Math.round(10.0) gives 10. This matches the handler's result for the default height
			// of 8: round(8 / 80 * 100) = 10.
			lblWaveHeight.setText(translation.panta_device_wellenhoehe[translation.actual_lang] + Math.round(10.0) + "%");
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			lblWaveHeight.setLayoutData(formFill);

			Label lblWaveHeightMin = new Label(gWelle_Quick_Settings, SWT.CENTER);
			lblWaveHeightMin.setForeground(ImageLib.Color_Grey);
			lblWaveHeightMin.setText("Min");
			Label lblWaveHeightMax = new Label(gWelle_Quick_Settings, SWT.CENTER);
			lblWaveHeightMax.setForeground(ImageLib.Color_Grey);
			lblWaveHeightMax.setText("Max");

			scaWaveHeight = new Scale(gWelle_Quick_Settings, SWT.HORIZONTAL);
			scaWaveHeight.setMaximum(80);
			scaWaveHeight.setMinimum(0);
			scaWaveHeight.setSelection(8);
			// Height sets the two flow extremes around 20. Flow A is 20 + h, capped at 100, and
			// flow B is 20 - h, raised to at least 1. For example, h = 8 gives A = 28 and B = 12.
			// h = 80 gives A = 100 and B = 1.
			scaWaveHeight.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					int max = 20 + scaWaveHeight.getSelection();
					if (max > 100) {
						max = 100;
					}
					int min = 20 - scaWaveHeight.getSelection();
					if (min < 1) {
						min = 1;
					}
					spiStroemungA.setSelection(max);
					spiStroemungB.setSelection(min);
					lblWaveHeight.setText(translation.panta_device_wellenhoehe[translation.actual_lang]
							+ Math.round(((double) scaWaveHeight.getSelection() / 80.0) * 100.0) + "%");
				}
			});
			formFill = new FormData();
			formFill.bottom = new FormAttachment(scaWaveHeight, 0, SWT.CENTER);
			formFill.left = new FormAttachment(0);
			lblWaveHeightMin.setLayoutData(formFill);
			formFill = new FormData();
			formFill.bottom = new FormAttachment(scaWaveHeight, 0, SWT.CENTER);
			formFill.right = new FormAttachment(100);
			lblWaveHeightMax.setLayoutData(formFill);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblWaveHeight, 1);
			formFill.left = new FormAttachment(lblWaveHeightMin);
			formFill.right = new FormAttachment(lblWaveHeightMax);
			scaWaveHeight.setLayoutData(formFill);

			lblWaveIntensity = new Label(gWelle_Quick_Settings, SWT.NONE);
			lblWaveIntensity
					.setText(translation.panta_device_wellenintensity[translation.actual_lang] + "50%");
			formFill = new FormData();
			formFill.top = new FormAttachment(scaWaveHeight, 4);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			lblWaveIntensity.setLayoutData(formFill);
			Label lblWaveIntensityMin = new Label(gWelle_Quick_Settings, SWT.CENTER);
			lblWaveIntensityMin.setForeground(ImageLib.Color_Grey);
			lblWaveIntensityMin.setText("Min");
			Label lblWaveIntensityMax = new Label(gWelle_Quick_Settings, SWT.CENTER);
			lblWaveIntensityMax.setForeground(ImageLib.Color_Grey);
			lblWaveIntensityMax.setText("Max");

			scaWaveIntensity = new Scale(gWelle_Quick_Settings, SWT.HORIZONTAL);
			scaWaveIntensity.setMaximum(100);
			scaWaveIntensity.setMinimum(0);
			scaWaveIntensity.setSelection(50);
			// Intensity splits the wave length L between the hold times and the transition times.
			// zeitA = zeitB = round(L * I / 100) and zeitAB = zeitBA = round(L * (100 - I) / 100).
			// For example, L = 30 and I = 50 give 15 for all four, which the one-digit spinners
			// show as 1.5.
			scaWaveIntensity.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					int max = 20 + scaWaveHeight.getSelection();
					if (max > 100) {
						max = 100;
					}
					int min = 20 - scaWaveHeight.getSelection();
					if (min < 1) {
						min = 1;
					}
					lblWaveIntensity.setText(translation.panta_device_wellenintensity[translation.actual_lang] + scaWaveIntensity.getSelection() + "%");
					// Both hold times and both transition times are set from the same formula, so
					// the A and B sides stay symmetric after any slider move.
					spiZeitA.setSelection((int) Math
							.round(((((double) scaWaveLength.getSelection()) * ((double) scaWaveIntensity.getSelection())) / 100.0)));
					spiZeitB.setSelection((int) Math
							.round(((((double) scaWaveLength.getSelection()) * ((double) scaWaveIntensity.getSelection())) / 100.0)));
					spiZeitAB.setSelection((int) Math
							.round((((double) scaWaveLength.getSelection()) * (100.0 - ((double) scaWaveIntensity.getSelection())))
									/ 100.0));
					spiZeitBA.setSelection((int) Math
							.round((((double) scaWaveLength.getSelection()) * (100.0 - ((double) scaWaveIntensity.getSelection())))
									/ 100.0));
					// When the four times add up to more than the scale value, one pair is reset
					// from L. If zeitA is 5, the transitions become floor((2L - 10) / 2) = L - 5.
					// Otherwise, if zeitBA is 1, the holds become L - 1. For example, L = 6 gives
					// transitions of 1 or holds of 5.
					if ((spiZeitA.getSelection() + spiZeitB.getSelection() + spiZeitAB.getSelection()
							+ spiZeitBA.getSelection()) > scaWaveLength.getSelection()) {
						if (spiZeitA.getSelection() == 5) {
							spiZeitAB.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 10.0) / 2.0));
							spiZeitBA.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 10.0) / 2.0));
						} else if (spiZeitBA.getSelection() == 1) {
							spiZeitA.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 2.0) / 2.0));
							spiZeitB.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 2.0) / 2.0));
						}
					}
				}
			});
			formFill = new FormData();
			formFill.bottom = new FormAttachment(scaWaveIntensity, 0, SWT.CENTER);
			formFill.left = new FormAttachment(0);
			lblWaveIntensityMin.setLayoutData(formFill);
			formFill = new FormData();
			formFill.bottom = new FormAttachment(scaWaveIntensity, 0, SWT.CENTER);
			formFill.right = new FormAttachment(100);
			lblWaveIntensityMax.setLayoutData(formFill);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblWaveIntensity, 1);
			formFill.left = new FormAttachment(lblWaveIntensityMin);
			formFill.right = new FormAttachment(lblWaveIntensityMax);
			scaWaveIntensity.setLayoutData(formFill);

			lblWaveLength = new Label(gWelle_Quick_Settings, SWT.NONE);
			lblWaveLength.setText(translation.panta_device_wellenlaenge[translation.actual_lang] + "6.0s");
			formFill = new FormData();
			formFill.top = new FormAttachment(scaWaveIntensity, 4);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			lblWaveLength.setLayoutData(formFill);

			Label lblWaveLengthMin = new Label(gWelle_Quick_Settings, SWT.CENTER);
			lblWaveLengthMin.setForeground(ImageLib.Color_Grey);
			lblWaveLengthMin.setText("Min");
			Label lblWaveLengthMax = new Label(gWelle_Quick_Settings, SWT.CENTER);
			lblWaveLengthMax.setForeground(ImageLib.Color_Grey);
			lblWaveLengthMax.setText("Max");

			scaWaveLength = new Scale(gWelle_Quick_Settings, SWT.HORIZONTAL);
			// The scale runs from 6 to 150. The label shows L * 2 / 10 seconds, so 30 shows 6.0s
			// and the range is 1.2s to 30.0s.
			scaWaveLength.setMaximum(150);
			scaWaveLength.setMinimum(6);
			scaWaveLength.setSelection(30);
			// This handler recomputes the same four times as the intensity handler, but here the
			// sum is compared against 2L before the same reset rules are applied.
			scaWaveLength.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(final SelectionEvent e) {
					int max = 20 + scaWaveHeight.getSelection();
					if (max > 100) {
						max = 100;
					}
					int min = 20 - scaWaveHeight.getSelection();
					if (min < 1) {
						min = 1;
					}
					spiZeitA.setSelection((int) Math
							.round(((((double) scaWaveLength.getSelection()) * ((double) scaWaveIntensity.getSelection())) / 100.0)));
					spiZeitB.setSelection((int) Math
							.round(((((double) scaWaveLength.getSelection()) * ((double) scaWaveIntensity.getSelection())) / 100.0)));
					spiZeitAB.setSelection((int) Math
							.round((((double) scaWaveLength.getSelection()) * (100.0 - ((double) scaWaveIntensity.getSelection())))
									/ 100.0));
					spiZeitBA.setSelection((int) Math
							.round((((double) scaWaveLength.getSelection()) * (100.0 - ((double) scaWaveIntensity.getSelection())))
									/ 100.0));
					lblWaveLength.setText(translation.panta_device_wellenlaenge[translation.actual_lang]
							+ (((double) scaWaveLength.getSelection()) * 2.0 / 10.0) + "s");
					if ((spiZeitA.getSelection() + spiZeitB.getSelection() + spiZeitAB.getSelection()
							+ spiZeitBA.getSelection()) > (scaWaveLength.getSelection() * 2)) {
						if (spiZeitA.getSelection() == 5) {
							spiZeitAB.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 10.0) / 2.0));
							spiZeitBA.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 10.0) / 2.0));
						} else if (spiZeitBA.getSelection() == 1) {
							spiZeitA.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 2.0) / 2.0));
							spiZeitB.setSelection((int) Math.floor((((double) scaWaveLength.getSelection()) * 2.0 - 2.0) / 2.0));
						}
					}
				}
			});
			formFill = new FormData();
			formFill.bottom = new FormAttachment(scaWaveLength, 0, SWT.CENTER);
			formFill.left = new FormAttachment(0);
			lblWaveLengthMin.setLayoutData(formFill);
			formFill = new FormData();
			formFill.bottom = new FormAttachment(scaWaveLength, 0, SWT.CENTER);
			formFill.right = new FormAttachment(100);
			lblWaveLengthMax.setLayoutData(formFill);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblWaveLength, 1);
			formFill.left = new FormAttachment(lblWaveLengthMin);
			formFill.right = new FormAttachment(lblWaveLengthMax);
			scaWaveLength.setLayoutData(formFill);

			// A toggle button used as a push button. Its selection is cleared right away so it
			// never stays pressed.
			final Button erweiterteWellenSettingsShow = new Button(gWelle_Quick_Settings, SWT.TOGGLE | SWT.FLAT);
			erweiterteWellenSettingsShow.setImage(ImageLib.More);
			erweiterteWellenSettingsShow
					.setToolTipText(translation.panta_device_erweiterte_wave_show[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(scaWaveLength, 5);
			formFill.right = new FormAttachment(100);
			formFill.bottom = new FormAttachment(100);
			erweiterteWellenSettingsShow.setLayoutData(formFill);
			erweiterteWellenSettingsShow.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					gWelle_Quick_Settings.setVisible(false);
					gWelle.setVisible(true);
					erweiterteWellenSettingsShow.setSelection(false);
				}

				@Override
				public void widgetDefaultSelected(final SelectionEvent event) {
				}
			});
			gWelle_Quick_Settings.layout();

			// Welle settings
			gWelle = new Group(compEdit, SWT.NONE);
			gWelle.setText(translation.panta_device_adv_settings_wave[translation.actual_lang]);
			layout = new FormLayout();
			layout.marginWidth = 5;
			layout.marginHeight = 5;
			layout.marginBottom = 5;
			layout.marginTop = 5;
			gWelle.setLayout(layout);
			formFill = new FormData();
			formFill.top = new FormAttachment(gSettings, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(100);
			// The bottom is tied to the quick group's bottom, so both wave views take the same
			// height and the OK/Cancel row does not move when switching between them.
			formFill.bottom = new FormAttachment(gWelle_Quick_Settings, 0, SWT.BOTTOM);
			gWelle.setLayoutData(formFill);

			Label lblStroemungA = new Label(gWelle, SWT.NONE);
			lblStroemungA.setText(translation.panta_device_welle_flow_a[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblStroemungA.setLayoutData(formFill);
			spiStroemungA = new Spinner(gWelle, SWT.BORDER);
			// Flow A and B accept -100..100. The quick height handler only ever writes values in
			// 1..100.
			spiStroemungA.setMaximum(100);
			spiStroemungA.setMinimum(-100);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblStroemungA, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			spiStroemungA.setLayoutData(formFill);
			Label lblStroemungB = new Label(gWelle, SWT.NONE);
			lblStroemungB.setText(translation.panta_device_welle_flow_b[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(0);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(100);
			lblStroemungB.setLayoutData(formFill);
			spiStroemungB = new Spinner(gWelle, SWT.BORDER);
			spiStroemungB.setMaximum(100);
			spiStroemungB.setMinimum(-100);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblStroemungB, 2);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(100);
			spiStroemungB.setLayoutData(formFill);

			Label lblZeitA = new Label(gWelle, SWT.NONE);
			lblZeitA.setText(translation.panta_device_welle_time_a[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(spiStroemungA, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblZeitA.setLayoutData(formFill);
			spiZeitA = new Spinner(gWelle, SWT.BORDER);
			spiZeitA.setMaximum(10000);
			spiZeitA.setMinimum(1);
			// With one digit the stored integer is tenths. The default of 100 shows as 10.0, and
			// the saved zeitA to zeitBA values are these raw tenths.
			spiZeitA.setDigits(1);
			spiZeitA.setSelection(100);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblZeitA, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			spiZeitA.setLayoutData(formFill);
			Label lblZeitB = new Label(gWelle, SWT.NONE);
			lblZeitB.setText(translation.panta_device_welle_time_b[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(spiStroemungA, 5);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(100);
			lblZeitB.setLayoutData(formFill);
			spiZeitB = new Spinner(gWelle, SWT.BORDER);
			spiZeitB.setMaximum(10000);
			spiZeitB.setMinimum(1);
			spiZeitB.setDigits(1);
			spiZeitB.setSelection(100);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblZeitB, 2);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(100);
			spiZeitB.setLayoutData(formFill);

			Label lblZeitAB = new Label(gWelle, SWT.NONE);
			lblZeitAB.setText(translation.panta_device_welle_time_ab[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(spiZeitA, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblZeitAB.setLayoutData(formFill);
			spiZeitAB = new Spinner(gWelle, SWT.BORDER);
			spiZeitAB.setMaximum(10000);
			spiZeitAB.setMinimum(1);
			spiZeitAB.setDigits(1);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblZeitAB, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			spiZeitAB.setLayoutData(formFill);
			Label lblZeitBA = new Label(gWelle, SWT.NONE);
			lblZeitBA.setText(translation.panta_device_welle_time_ba[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(spiZeitA, 5);
			formFill.left = new FormAttachment(50, 2);
			lblZeitBA.setLayoutData(formFill);
			spiZeitBA = new Spinner(gWelle, SWT.BORDER);
			spiZeitBA.setMaximum(10000);
			spiZeitBA.setMinimum(1);
			spiZeitBA.setDigits(1);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblZeitBA, 2);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(100);
			spiZeitBA.setLayoutData(formFill);

			btnPhase = new Button(gWelle, SWT.CHECK);
			btnPhase.setText(translation.panta_device_welle_phase_enable[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(spiZeitAB, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			btnPhase.setLayoutData(formFill);

			Label lblPhase = new Label(gWelle, SWT.NONE);
			lblPhase.setText(translation.panta_device_welle_phase[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(btnPhase, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblPhase.setLayoutData(formFill);
			spiPhase = new Spinner(gWelle, SWT.BORDER);
			// The phase is entered in tenths, from 0.0 to 1000.0. It only takes effect when
			// btnPhase is checked.
			spiPhase.setMaximum(10000);
			spiPhase.setMinimum(0);
			spiPhase.setDigits(1);
			spiPhase.setSelection(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblPhase, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			spiPhase.setLayoutData(formFill);

			// Erweiterte Einstellungen einklappen
			final Button erweiterteWellenSettingsHide = new Button(gWelle, SWT.TOGGLE | SWT.FLAT);
			erweiterteWellenSettingsHide.setImage(ImageLib.More);
			erweiterteWellenSettingsHide
					.setToolTipText(translation.panta_device_erweiterte_wave_hide[translation.actual_lang]);
			formFill = new FormData();
			formFill.right = new FormAttachment(100);
			formFill.bottom = new FormAttachment(100);
			erweiterteWellenSettingsHide.setLayoutData(formFill);
			erweiterteWellenSettingsHide.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					gWelle_Quick_Settings.setVisible(true);
					gWelle.setVisible(false);
					erweiterteWellenSettingsHide.setSelection(false);
					// Returning to the quick view calls setSlider, which is expected to set the
					// quick sliders from the advanced values.
					setSlider();
				}

				@Override
				public void widgetDefaultSelected(final SelectionEvent event) {
				}
			});
			gWelle.layout();

			// Button OK
			Button btnOK = new Button(compEdit, SWT.PUSH);
			btnOK.setText(translation.panta_device_profil_ok[translation.actual_lang]);
			formFill = new FormData();
			// OK and Cancel attach below gWelle. Because gWelle shares its bottom with the quick
			// group, the row sits under whichever wave view is visible. It is also placed there in
			// flow mode.
			formFill.top = new FormAttachment(gWelle, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			btnOK.setLayoutData(formFill);
			btnOK.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					// Start and stop are packed as hours << 16 | minutes, so numeric order matches
					// time order. For example, 13:45 becomes 13 * 65536 + 45 = 852013. When
					// iProfil_Type is 1, the entry is accepted without running ProfileEntryCheck.
					if ((iProfil_Type == 1) || ProfileEntryCheck(entryEdit,
							timeStart.getHours() << 16 | timeStart.getMinutes(),
							timeStop.getHours() << 16 | timeStop.getMinutes())) {

						// A null entryEdit means a new entry is being added. It is created and
						// added to the list only after the check passes, so a rejected input
						// leaves the list unchanged.
						if (entryEdit == null) {
							entryEdit = new ProfileEntry(thisObj, SWT.NONE);
							addEntry(entryEdit);
						}
						// Duration is in seconds. For example, 1 day and 2 hours gives 86400 +
						// 7200 = 93600.
						entryEdit.duration = spiDays.getSelection() * 24 * 60 * 60 + spiHours.getSelection() * 60 * 60
								+ spiMinutes.getSelection() * 60 + spiSeconds.getSelection();
						// A zero duration is stored as 1 second, so an entry never has zero
						// length.
						if (entryEdit.duration == 0) {
							entryEdit.duration = 1;
						}
						entryEdit.hour_start = timeStart.getHours();
						entryEdit.minute_start = timeStart.getMinutes();
						entryEdit.hour_stop = timeStop.getHours();
						entryEdit.minute_stop = timeStop.getMinutes();

						// Undoes the scale's +100 offset, giving -100..100.
						entryEdit.strömung = scaStroemung.getSelection() - 100;
						entryEdit.modus = cboModus.getSelectionIndex();
						entryEdit.strömungA = spiStroemungA.getSelection();
						entryEdit.strömungB = spiStroemungB.getSelection();
						// Phase is stored with +1 so that 0 can mean disabled. An entered phase of
						// 0 becomes 1.
						if (btnPhase.getSelection()) {
							entryEdit.phase = spiPhase.getSelection() + 1;
						} else {
							entryEdit.phase = 0;
						}
						entryEdit.zeitA = spiZeitA.getSelection();
						entryEdit.zeitB = spiZeitB.getSelection();
						entryEdit.zeitAB = spiZeitAB.getSelection();
						entryEdit.zeitBA = spiZeitBA.getSelection();

						// The entry's text is refreshed before sort, then the layout is redone, so
						// the list shows the new values in their sorted position.
						entryEdit.setText();
						sort();
						updateLayout();
						// The editor is only hidden when the check passes. On failure it stays
						// open with the user's input.
						compEdit.setVisible(false);
					}
				}

				@Override
				public void widgetDefaultSelected(final SelectionEvent event) {
				}
			});

			// Button Abbrechen
			btnAbbrechen = new Button(compEdit, SWT.PUSH);
			btnAbbrechen
					.setText(translation.panta_device_profil_abbrechen[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(gWelle, 5);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment(100);
			btnAbbrechen.setLayoutData(formFill);
			btnAbbrechen.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent event) {
					// Cancel only hides the editor. Nothing was written to entryEdit, so the entry
					// keeps its earlier values.
					compEdit.setVisible(false);
				}

				@Override
				public void widgetDefaultSelected(final SelectionEvent event) {
				}
			});

			// Every resize of the scrolled area calls setCompSize to recompute the content size.
			addControlListener(new ControlListener() {
				@Override
				public void controlResized(final ControlEvent e) {
					setCompSize();
				}

				@Override
				public void controlMoved(final ControlEvent e) {
				}
			});
		}
		
		
		public void edit( ProfileEntry arg0)
		{
			String _s1 = new String();
			entryEdit = arg0;
			if(entryEdit != null)
			{
				if(iProfil_Type == 0)
				{
					timeStart.setHours(entryEdit.hour_start);
					timeStart.setMinutes(entryEdit.minute_start);
					timeStop.setHours(entryEdit.hour_stop);
					timeStop.setMinutes(entryEdit.minute_stop);
					lblStart.setVisible(true);
					lblStop.setVisible(true);
					timeStart.setVisible(true);
					timeStop.setVisible(true);

					lblDays.setVisible(false);
					spiDays.setVisible(false);
					lblHours.setVisible(false);
					spiHours.setVisible(false);
					lblMinutes.setVisible(false);
					spiMinutes.setVisible(false);
					lblSeconds.setVisible(false);
					spiSeconds.setVisible(false);
				}
				else if(iProfil_Type == 1)
				{
					int _i = entryEdit.duration;
					// Splits the duration in seconds into days, hours, minutes and seconds. For
					// example, 90061 gives 1, 1, 1 and 1.
					int _day = _i/86400;
					_i -= _day*86400;
					int _hour = _i/3600;
					_i -= _hour*3600;
					int _minute = _i/60;
					_i -= _minute*60;
					spiDays.setSelection(_day);
					spiHours.setSelection(_hour);
					spiMinutes.setSelection(_minute);
					spiSeconds.setSelection(_i);

					lblStart.setVisible(false);
					lblStop.setVisible(false);
					timeStart.setVisible(false);
					timeStop.setVisible(false);

					lblDays.setVisible(true);
					spiDays.setVisible(true);
					lblHours.setVisible(true);
					spiHours.setVisible(true);
					lblMinutes.setVisible(true);
					spiMinutes.setVisible(true);
					lblSeconds.setVisible(true);
					spiSeconds.setVisible(true);
				}
				cboModus.select(entryEdit.modus);
				if(entryEdit.modus == 0)
				{
					gStroemung.setVisible(true);
					gWelle.setVisible(false);
					gWelle_Quick_Settings.setVisible(false);
				}
				else
				{
					gStroemung.setVisible(false);
					gWelle.setVisible(false);
					gWelle_Quick_Settings.setVisible(true);
				}
				// The scale runs with an offset of 100, so a strömung value of -100..100 maps to
				// 0..200. The tooltip and label subtract the offset again.
				scaStroemung.setSelection(entryEdit.strömung +100);
				scaStroemung.setToolTipText(""+(scaStroemung.getSelection()-100));
				lblStroemung.setText(_s1+translation.panta_device_strömung[translation.actual_lang]+(scaStroemung.getSelection()-100)+"%");
				// This value is overwritten right away by the branch below. A stored phase of 0
				// means the phase is off; any other value n is shown as n - 1 with the checkbox
				// set.
				spiPhase.setSelection(entryEdit.phase);
				if(entryEdit.phase != 0)
				{
					spiPhase.setSelection(entryEdit.phase-1);
					btnPhase.setSelection(true);
				}
				else
				{
					spiPhase.setSelection(0);
					btnPhase.setSelection(false);
				}
				spiStroemungA.setSelection(entryEdit.strömungA);
				spiStroemungB.setSelection(entryEdit.strömungB);
				spiZeitA.setSelection(entryEdit.zeitA);
				spiZeitB.setSelection(entryEdit.zeitB);
				spiZeitAB.setSelection(entryEdit.zeitAB);
				spiZeitBA.setSelection(entryEdit.zeitBA);
				// If the entry's values cannot be shown on the simplified sliders, a wave entry
				// opens in the full wave group instead of the quick settings.
				if(setSlider() == false)
				{
				  if (gWelle_Quick_Settings.getVisible()==true)
					{
						gWelle.setVisible(true);
						gWelle_Quick_Settings.setVisible(false);
					}
				}
				
			}
			else
			{
				if(iProfil_Type == 0)
				{
					timeStart.setHours(0);
					timeStart.setMinutes(0);
					timeStop.setHours(0);
					timeStop.setMinutes(0);
					lblStart.setVisible(true);
					lblStop.setVisible(true);
					timeStart.setVisible(true);
					timeStop.setVisible(true);
					lblDays.setVisible(false);
					spiDays.setVisible(false);
					lblHours.setVisible(false);
					spiHours.setVisible(false);
					lblMinutes.setVisible(false);
					spiMinutes.setVisible(false);
					lblSeconds.setVisible(false);
					spiSeconds.setVisible(false);
				}
				else if(iProfil_Type == 1)
				{
					// A new duration entry starts at 30 seconds, which shows as 0 d, 0 h, 0 min
					// and 30 s.
					int _i = ProfileEntry.DEFAULT_DURATION;
					int _day = _i/86400;
					_i -= _day*86400;
					int _hour = _i/3600;
					_i -= _hour*3600;
					int _minute = _i/60;
					_i -= _minute*60;
					spiDays.setSelection(_day);
					spiHours.setSelection(_hour);
					spiMinutes.setSelection(_minute);
					spiSeconds.setSelection(_i);

					lblStart.setVisible(false);
					lblStop.setVisible(false);
					timeStart.setVisible(false);
					timeStop.setVisible(false);

					lblDays.setVisible(true);
					spiDays.setVisible(true);
					lblHours.setVisible(true);
					spiHours.setVisible(true);
					lblMinutes.setVisible(true);
					spiMinutes.setVisible(true);
					lblSeconds.setVisible(true);
					spiSeconds.setVisible(true);
				}
				cboModus.select(0);
				gStroemung.setVisible(true);
				gWelle.setVisible(false);
				gWelle_Quick_Settings.setVisible(false);
				
				scaStroemung.setSelection(100);
				scaStroemung.setToolTipText(""+(scaStroemung.getSelection()-100));
				lblStroemung.setText(_s1+translation.panta_device_strömung[translation.actual_lang]+(scaStroemung.getSelection()-100)+"%");
				spiPhase.setSelection(0);
				btnPhase.setSelection(false);
				// Default wave values for a new entry: A = B = 20 and times 100/1/100/1. The time
				// values satisfy the symmetric-cycle rule in setSlider, so intensity can be
				// derived.
				spiStroemungA.setSelection(ProfileEntry.DEFAULT_STRÖMUNG_A);
				spiStroemungB.setSelection(ProfileEntry.DEFAULT_STRÖMUNG_B);
				spiZeitA.setSelection(ProfileEntry.DEFAULT_ZEIT_A);
				spiZeitB.setSelection(ProfileEntry.DEFAULT_ZEIT_B);
				spiZeitAB.setSelection(ProfileEntry.DEFAULT_ZEIT_AB);
				spiZeitBA.setSelection(ProfileEntry.DEFAULT_ZEIT_BA);
				setSlider();
			}
			
			btnAbbrechen.setFocus();
			compEdit.setVisible(true);
		}//end edit

		/**
		 * Returns true only when both the height and the intensity sliders could be derived from
		 * the spinners. The length slider is updated either way.
		 */
		public boolean setSlider()
		{
			boolean b = true;
			// Only a matching A/B pair maps onto the wave-height slider: A up to 39 needs B = 40 -
			// A, and A above 39 needs B = 1. For any other pair the slider keeps its old value and
			// the method returns false.
			if((spiStroemungA.getSelection() <= 39 && spiStroemungB.getSelection() == (40-spiStroemungA.getSelection())) ||
				(spiStroemungA.getSelection() >  39 && spiStroemungB.getSelection() ==  1))
			{
				// The slider value is A - 20. The label shows it as a percentage of 80, so A = 60
				// gives 40, shown as 50%.
				scaWaveHeight.setSelection(spiStroemungA.getSelection()-20);
				String sErg = new String();
				lblWaveHeight.setText(sErg+translation.panta_device_wellenhoehe[translation.actual_lang]+Math.round((scaWaveHeight.getSelection()/(double)80)*100)+"%");
			}
			else
				b = false;
			
			// The wave-length slider gets half of the summed cycle times, cut down by integer
			// division. Times 100, 1, 100 and 1 give a sum of 202 and a slider value of 101.
			scaWaveLength.setSelection((spiZeitBA.getSelection()+spiZeitA.getSelection()+spiZeitAB.getSelection()+spiZeitB.getSelection())/2);
			String sErg = new String();
			// The label divides the same sum by 10 and shows seconds, so a sum of 202 shows as
			// 20.2s.
			lblWaveLength.setText(sErg+translation.panta_device_wellenlaenge[translation.actual_lang]+(double)(spiZeitBA.getSelection()+spiZeitA.getSelection()+spiZeitAB.getSelection()+spiZeitB.getSelection())/10.0+"s");

			// Intensity only has a slider value when the cycle is symmetric, that is zeitA = zeitB
			// and zeitAB = zeitBA. Otherwise the method returns false.
			if(spiZeitA.getSelection() == spiZeitB.getSelection() && spiZeitAB.getSelection() == spiZeitBA.getSelection())
			{
				// Intensity is zeitA as a rounded share of zeitA + zeitBA. For 100 and 1 this is
				// 100*100/101, which rounds to 99%. If both are 0 the division gives NaN, and
				// Math.round turns that into 0.
				scaWaveIntensity.setSelection((int)Math.round((spiZeitA.getSelection()*100.0)/((double)spiZeitA.getSelection() + spiZeitBA.getSelection())));
				sErg = new String();
				lblWaveIntensity.setText(sErg+translation.panta_device_wellenintensity[translation.actual_lang]+scaWaveIntensity.getSelection()+"%");
			}
			else
				b = false;
			return b;
		}//end setSlider
		
		public void updateLayout() 
		{ // manage's width of the controls in the list-view
			for (int i=0; i<entrys.length; i++)
			{
				entrys[i].enable();
				FormData formFill = new FormData();
				if(i==0)
					formFill.top = new FormAttachment(0, SPACEING);
				else
					formFill.top = new FormAttachment(entrys[i-1].container, SPACEING);
				formFill.left = new FormAttachment(0);
				formFill.right = new FormAttachment(100);
				entrys[i].container.setLayoutData(formFill);
			}
			setCompSize();
			comp.layout();
		}
		
		@Override
		public void setLayoutData(Object arg0) 
		{
			// The edit composite gets the same layout data, so it covers exactly the same area as
			// the list.
			super.setLayoutData(arg0);
			compEdit.setLayoutData(arg0);
		}

		private void setCompSize() 
		{
			if(!isDisposed())
			{
				// The height is SPACEING of padding above and below plus each item height and the
				// SPACEING gap that updateLayout sets above it.
				int size_y = SPACEING * 2;
				for (int i=0; i<entrys.length; i++)
					size_y += entrys[i].getItemHeight() + SPACEING;
				
				comp.setSize(getClientArea().width, size_y);
			}
		}
		
		public void addEntry(ProfileEntry arg0)
		{
			ProfileEntry[] _entry = new ProfileEntry[entrys.length+1];
			for(int i=0; i<entrys.length; i++)
				_entry[i] = entrys[i];
			_entry[entrys.length] = arg0;
			entrys = _entry;
			setCompSize();
			updateLayout();
			// Adding is disabled from 99 entries on. removeEntry enables it again.
			if(entrys.length >= MAXIMUM_PROFILE_ENTRYS)
				addEntry.enable(false);
		}
		
		public void clear()
		{
			compEdit.setVisible(false);
			// Removes entries from the front until the array is empty or the first entry has type
			// 1. Since sort moves type-1 entries to the end, those are normally kept.
			while(entrys.length > 0)
			{
				if(entrys[0].type != 1)
					removeEntry(entrys[0]);
				else
					break;
			}
		}
		
		public void removeEntry(ProfileEntry arg0)
		{
			// The new array is one shorter, so arg0 must be in entrys exactly once. If it is
			// missing, the copy overruns the array; if it is present twice, the array ends with a
			// null slot.
			ProfileEntry[] _entry = new ProfileEntry[entrys.length-1];
			int j=0;
			for(int i=0; i<entrys.length; i++)
			{
				if(!entrys[i].equals(arg0))
					_entry[j++] = entrys[i];
			}
			entrys = _entry;
			arg0.container.dispose();
			updateLayout();
			redraw();
			addEntry.enable(true);
		}
		
		private boolean ProfileEntryCheck(ProfileEntry arg0, int hourMinStart, int hourMinStop) 
		{
			// Start <= stop is a window inside one day. Otherwise the window wraps past midnight,
			// and any other entry that begins before its stop, ends after its start, or itself
			// wraps is treated as a clash.
			if(hourMinStart <= hourMinStop)
			{
				for(int i=0; i<entrys.length; i++)
				{
					// Only type-0 entries take part, and arg0 is excluded so it is not checked
					// against itself.
					if(!entrys[i].equals(arg0) && entrys[i].type == 0)
					{
						// Packs hour and minute into one int as (hour << 16) | minute, so plain
						// int comparison orders times of day. The arguments hourMinStart and
						// hourMinStop must use the same packing.
						int Start = (entrys[i].hour_start << 16)|entrys[i].minute_start;
						int Stop  = (entrys[i].hour_stop  << 16)|entrys[i].minute_stop;
						// An entry that wraps past midnight covers from its start to midnight and
						// from midnight to its stop.
						if(Start > Stop ? (Start<=hourMinStop || Stop>=hourMinStart) :
							(Start >=hourMinStart  || Stop>= hourMinStart) && (Start<=hourMinStop || (Stop<=hourMinStop && Stop>=hourMinStart)))
							return false;
					}
				}
			}
			else
			{
				for(int i=0; i<entrys.length; i++)
				{
					if(!entrys[i].equals(arg0) && entrys[i].type == 0)
					{
						int Start = (entrys[i].hour_start << 16)|entrys[i].minute_start;
						int Stop  = (entrys[i].hour_stop  << 16)|entrys[i].minute_stop;
						if(Start <=hourMinStop || Stop>= hourMinStart || (Start>=Stop))
							return false;
					}
				}
			}
						
			return true;
		}
		
		private void sort() 
		{
			if(iProfil_Type == 0)
			{
				for(int j=1; j<entrys.length; j++)
				{
					for(int i=0; i<entrys.length-j; i++)
					{
						boolean swap = false;
						// Type-1 entries are always swapped forward, so they bubble to the end.
						// The others are ordered by start hour, then start minute.
						if(entrys[i].type == 1)//Revers
							swap = true;
						else if(entrys[i].hour_start > entrys[i+1].hour_start &&
								entrys[i+1].type != 1)
							swap = true;
						else if(entrys[i].hour_start == entrys[i+1].hour_start &&
								entrys[i].minute_start > entrys[i+1].minute_start &&
								entrys[i+1].type != 1)
							swap = true;
						
						if(swap)
						{
							ProfileEntry tmp = entrys[i];
							entrys[i] = entrys[i+1];
							entrys[i+1] = tmp;
						}
					}
				}
			}
			else if(iProfil_Type == 1)
			{
				for(int j=1; j<entrys.length; j++)
				{
					for(int i=0; i<entrys.length-j; i++)
					{
						boolean swap = false;
						if(entrys[i].type == 1)
							swap = true;
						// In duration mode the order is set by hand: pull_down moves an entry one
						// place down and pull_up moves the next entry one place up. Each flag is
						// cleared once used, so it acts only once.
						if(entrys[i].pull_down)
						{
							entrys[i].pull_down = false;
							swap = true;
						}
						if(entrys[i+1].pull_up)
						{
							entrys[i+1].pull_up = false;
							swap = true;
						}
						if(swap)
						{
							ProfileEntry tmp = entrys[i];
							entrys[i] = entrys[i+1];
							entrys[i+1] = tmp;
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * Profil Entry
	 */
	class ProfileEntry {
			// Type
			public int type; // 0 == entry, 1 == add-Button
			
			// ###########################################################################	 		
			// Standart Konstanten
			// ###########################################################################	
			
			// Time
			public static final int DEFAULT_HOUR_START = 0;
			public static final int DEFAULT_HOUR_STOP = 0;
			public static final int DEFAULT_MINUTE_START = 0;
			public static final int DEFAULT_MINUTE_STOP = 0;
			public static final int DEFAULT_DURATION = 30;
			
			// Modus
			public static final int DEFAULT_MODUS = 0;
			
			// Strömung
			public static final int DEFAULT_STRÖMUNG = 0;

			public static final int DEFAULT_PHASE = 0;
			
			// Welle
			public static final int DEFAULT_STRÖMUNG_A = 20;
			public static final int DEFAULT_STRÖMUNG_B = 20;
			public static final int DEFAULT_ZEIT_A = 100;
			public static final int DEFAULT_ZEIT_B = 100;
			public static final int DEFAULT_ZEIT_AB = 1;
			public static final int DEFAULT_ZEIT_BA = 1;
			
			private Profile parent;			
			
			public Composite container;
			private Label lblEntry;
			
			// Edit / Delete Buttons
			private Button btnEdit;
			private Button btnDelete;
			
			// Pull Up Button
			private Button btnUp;	
	
			// Pull Down Button
			private Button btnDown;
			
			// Add Button				
			private Button btnAdd;
			
			// ###########################################################################
			// State
			// ###########################################################################
	
			// Datum Zeiten
			public int duration = DEFAULT_DURATION;
			
			public int hour_start = DEFAULT_HOUR_START;
			public int hour_stop = DEFAULT_HOUR_STOP;
			public int minute_start = DEFAULT_MINUTE_START;
			public int minute_stop = DEFAULT_MINUTE_STOP;
			
			// Modus
			public int modus = DEFAULT_MODUS; // 0 : Strömung / 1 : Welle
			
			// Strömung
			public int strömung = DEFAULT_STRÖMUNG; // Prozent

			public int phase = DEFAULT_PHASE;
			
			// Welle
			public int strömungA = DEFAULT_STRÖMUNG_A; // Strömung 1 in Prozent
			public int strömungB = DEFAULT_STRÖMUNG_B; // Strömung 2 in Prozent
			
			public int zeitA = DEFAULT_ZEIT_A; // Zeit für Strömung 1
			public int zeitB = DEFAULT_ZEIT_B; // Zeit für Strömung 2

			public int zeitAB = DEFAULT_ZEIT_AB; // Zeit für Übergang von A auf B
			public int zeitBA = DEFAULT_ZEIT_BA; // Zeit für Übergang von B auf A

			public boolean pull_up = false;
			public boolean pull_down = false;
	
			/**
			 * Konstruktor
			 */
			public ProfileEntry(Profile parent, final int Type) {
				this.parent = parent;
				this.type = Type;
				
				// Type 0 builds an entry row, 1 builds the add button; for any other value
				// container stays null and later calls on it fail.
				if(Type == 0) {
					container = new Composite(this.parent.comp, SWT.BORDER);
					FormLayout layout = new FormLayout();
					layout.marginWidth = 0;
					layout.marginHeight = 0;
					
					container.setLayout(layout);
					
					final ProfileEntry thisObject = this;
					
					// Delete Button
					this.btnDelete = new Button(this.container, SWT.PUSH);
					this.btnDelete.setImage(ImageLib.Delete);
					
					FormData formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(100, -2);
					formdata.bottom = new FormAttachment(100, -2);
					this.btnDelete.setLayoutData(formdata);
					
					// Selection Listener
					this.btnDelete.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							// thisObject is needed because inside the anonymous listener "this"
							// refers to the listener, not the entry.
							parent.removeEntry(thisObject);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent event) {}					
					});
					
					// Edit Button
					this.btnEdit = new Button(this.container, SWT.PUSH);
					this.btnEdit.setImage(ImageLib.Settings);
					
					formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(this.btnDelete, -2);
					formdata.bottom = new FormAttachment(100, -2);
					this.btnEdit.setLayoutData(formdata);
					
					// Selection Listener
					this.btnEdit.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							parent.edit(thisObject);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent event) {}					
					});
					
					// Label
					// Pull Buttons
					if(iProfil_Type == 1) {
						// Pull Up Button
						this.btnUp = new Button(this.container, SWT.ARROW | SWT.UP);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
						formdata.bottom = new FormAttachment(50, 0);
						formdata.left = new FormAttachment(0, 2);
					
						this.btnUp.setLayoutData(formdata);
						
						// Selection Listener
						this.btnUp.addSelectionListener(new SelectionListener() {
							@Override
							public void widgetSelected(SelectionEvent event) {
								// Marks this entry for moving; the shared profil then reorders and
								// relays out all entries, not only this one's parent.
								pull_up = true;
								profil.sort();
								profil.updateLayout();
							}
							@Override
							public void widgetDefaultSelected(SelectionEvent event) {}					
						});
						
						// Pull Down Button
						this.btnDown = new Button(this.container, SWT.ARROW | SWT.DOWN);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(50, 0);
						formdata.bottom = new FormAttachment(100, -2);
						formdata.left = new FormAttachment(0, 2);
					
						this.btnDown.setLayoutData(formdata);
					
						// Selection Listener
						this.btnDown.addSelectionListener(new SelectionListener() {
							@Override
							public void widgetSelected(SelectionEvent event) {
								pull_down = true;
								profil.sort();
								profil.updateLayout();
							}
							@Override
							public void widgetDefaultSelected(SelectionEvent event) {}					
						});
						
						this.lblEntry = new Label(this.container, SWT.NONE);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(this.btnDelete, 0, SWT.CENTER);
						formdata.bottom = new FormAttachment(100);
						formdata.left = new FormAttachment(this.btnUp, 5);
						formdata.right = new FormAttachment(this.btnEdit);
						
						this.lblEntry.setLayoutData(formdata);
					} else {
						this.lblEntry = new Label(this.container, SWT.NONE);
						
						formdata = new FormData();
						formdata.top = new FormAttachment(this.btnDelete, 0, SWT.CENTER);
						formdata.bottom = new FormAttachment(100);
						formdata.left = new FormAttachment(0, 5);
						formdata.right = new FormAttachment(this.btnEdit);
						
						this.lblEntry.setLayoutData(formdata);
					}
					
					// Must run before the size is read below, otherwise getSize() still returns 0
					// and the buttons get width 0.
					this.parent.comp.layout();
					
					// Buttons quadratisch machen
					formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(this.btnDelete, -2);
					formdata.bottom = new FormAttachment(100, -2);
					// The first layout pass gave the buttons their height; reusing that height as
					// width makes them square, which is why a second layout follows.
					formdata.width = this.btnEdit.getSize().y;
					this.btnEdit.setLayoutData(formdata);
					
					formdata = new FormData();
					formdata.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
					formdata.right = new FormAttachment(100, -2);
					formdata.bottom = new FormAttachment(100, -2);
					formdata.width = this.btnDelete.getSize().y;
					this.btnDelete.setLayoutData(formdata);
					
					this.parent.comp.layout();
				} else if(Type == 1) {
					this.container = new Composite(this.parent.comp, SWT.NONE);
					FormLayout layout = new FormLayout();
					layout.marginWidth = 0;
					layout.marginHeight = 0;
					
					this.container.setLayout(layout);
					
					this.btnAdd = new Button(this.container, SWT.PUSH);
					this.btnAdd.setImage(ImageLib.Add);
					
					FormData formdata = new FormData();
					formdata.top = new FormAttachment(0);
					formdata.left = new FormAttachment(0);
					
					this.btnAdd.setLayoutData(formdata);
					
					this.btnAdd.setToolTipText(translation.panta_device_add_profile_entry[translation.actual_lang]);
					
					this.btnAdd.addSelectionListener(new SelectionListener() {
						@Override
						public void widgetSelected(SelectionEvent event) {
							// A null entry tells edit to create a new entry rather than change an
							// existing one.
							parent.edit(null);
						}
						@Override
						public void widgetDefaultSelected(SelectionEvent event) {}					
					});
				} 
				this.parent.comp.layout();
			}
			
			public void enable() {
				// The buttons are only present for duration profiles and may already be disposed
				// after the row is removed.
				if(this.btnUp != null && !this.btnUp.isDisposed()) {
					// ### Enable / Disable Button Up ###
					if(profil.entrys[0].equals(this)) {
						this.btnUp.setEnabled(false);
					} else {
						this.btnUp.setEnabled(true);
					}				
				}
				
				if(this.btnDown != null && !this.btnDown.isDisposed()) {
					// ### Enable / Disable Button Down ###
					if(profil.entrys[profil.entrys.length-2].equals(this)) {
						this.btnDown.setEnabled(false);
					} else {
						this.btnDown.setEnabled(true);
					}
				}				
			}
			
			public void setText() {
				// iProfil_Type 0 shows start and stop times, 1 shows the duration; any other value
				// leaves the label text unchanged.
				if(iProfil_Type == 0) {
					if(this.modus == 0) {
						// Strömung
						this.lblEntry.setText(getTimeString(this.hour_start, 
														    this.minute_start) + 
											  "-" + 
											  getTimeString(this.hour_stop, 
													  		this.minute_stop) + " " +
											  translation.panta_device_modus_strömung[translation.actual_lang] + ": " +
											  this.strömung + "%" );
					} else {
						// Welle
						this.lblEntry.setText(getTimeString(this.hour_start, 
															this.minute_start) + 
											  "-" + 
											  getTimeString(this.hour_stop, 
												  		    this.minute_stop) + " " +
											  translation.panta_device_modus_welle[translation.actual_lang] + ": " + 
											  this.strömungA + "%-" + this.strömungB + "%");
					}
				} else if(iProfil_Type == 1) {
					// duration is in seconds, split into days, hours, minutes and seconds; e.g.
					// 90061 gives 1d:1h:1m:1s.
					int seconds = this.duration;
					int days = seconds / 86400;
					seconds -= days * 86400;
					
					int hours = seconds / 3600;
					seconds -= hours * 3600;
					
					int minutes = seconds / 60;
					seconds -= minutes * 60;
					
					if(this.modus == 0) {
						// Strömung
						this.lblEntry.setText(days + "d:" + 
											  hours + "h:" + 
											  minutes + "m:" + 
											  seconds + "s " +										  
											  translation.panta_device_modus_strömung[translation.actual_lang] + ": " +
											  this.strömung + "%" );
					} else {
						// Welle
						this.lblEntry.setText(days + "d:" + 
											  hours + "h:" + 
											  minutes + "m:" + 
											  seconds + "s " +
											  translation.panta_device_modus_welle[translation.actual_lang] + ": " + 
											  this.strömungA + "%-" + this.strömungB + "%");
					}										
				}
				this.container.layout();
			}
			
			/**
			 * Formatiert eine Uhrzeit als "HH:MM".
			 */
			private String getTimeString(int hour, int minute) {
				String tmp = "";
				
				// Pads only to two digits and only for values below 10; negative values would come
				// out as "0-5".
				if(hour > 9) {
					tmp += hour;
				} else {
					tmp += "0" + hour;
				}
				
				tmp += ":";
				
				if(minute > 9) {
					tmp += minute;
				} else {
					tmp += "0" + minute;
				}
								
				return tmp;
			}
			
			public void setLayoutData(Object layoutData) {
				this.container.setLayoutData(layoutData);
			}
			
			/**
			 * Liefert die Layout-Daten des Containers.
			 */
			public Object getLayoutData() {
				return this.container.getLayoutData();
			}
			
			public void dispose() {
				// Guards against disposing twice, for example after the parent composite was
				// disposed first.
				if(!this.container.isDisposed()) {
					this.container.dispose();
				}
			}
			
			public int getItemHeight() {
				return this.container.getBounds().height;
			}
			
			/**
			 * Only valid for the add-button type; for a normal entry btnAdd is null.
			 */
			public void enable(boolean enabled) {
				this.btnAdd.setEnabled(enabled);
			}
	}
	
	/**
	 * Wave - View
	 */
	class Wave_View {
		private Canvas viewer;
		
		private int border = 5; // Rand in Pixel
		
		// Standard Vorgaben
		private double Tba = 1.0;
		private double Ta = 10.0;
		private double Tab = 1.0;
		private double Tb = 10.0;
		
		private double Pa = 1.0;
		private double Pb = 1.0;
		
		public Wave_View(Composite parent) {
			// Double buffering avoids flicker when the preview is repainted on every value change.
			this.viewer = new Canvas(parent, SWT.DOUBLE_BUFFERED);
			
			FormData formFill = new FormData();
			formFill.top = new FormAttachment(0, 2); // 2px Abstand zum Rand
			formFill.left = new FormAttachment(0, 2);
			formFill.right = new FormAttachment(100, -2);
			formFill.bottom = new FormAttachment(100, -2);
			// Fixed preferred height of 80 px; the width follows the parent via the left and right
			// attachments.
			formFill.height = 80;
			
			this.viewer.setLayoutData(formFill);
			
			this.viewer.getParent().layout();
			
			this.viewer.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent e) {
					// Usable width excludes the border on both sides; the height is not reduced
					// here but by border in each point.
					double dX = viewer.getSize().x - 2 * border;
					double dY = viewer.getSize().y;
					
					// The x axis spans one full cycle B->A, A, A->B, B; if all four times are 0,
					// faktor_x becomes infinite or NaN and the points are unusable.
					double dT = Tba + Ta + Tab + Tb;
					
					double faktor_x = dX / dT;
					
					// Math.abs never returns a negative value, so only the upper clamp to 100 can
					// change P here.
					double P = Math.abs(Pa - Pb);
					
					if(P < 0) {
						P = 0;
					}
					
					if(P > 100) {
						P = 100;
					}
					
					int Line[] = new int[10]; 
					
					// 1.1 Start; oben
					Line[0] = border;
					// y is measured from the top edge, so this point sits low: dY - border minus
					// two sixths of dY scaled by (1 - P/100). With dY = 80, border = 5, P = 0 that
					// is 80 - 5 - 26.67, about 48; with P = 100 it is 75.
					Line[1] = (int) Math.round(dY - border - dY * 2d / 6d * (1 - P / 100));
					// 1.2 Start; unten	
					Line[2] = (int) Math.round(faktor_x * Tba) + border;
					// Mirror of the lower point: border plus the same offset, so P = 0 gives about
					// 32 and P = 100 gives 5. A larger |Pa - Pb| therefore spreads the two levels
					// further apart.
					Line[3] = (int) Math.round(border + dY * 2d / 6d * (1 - P / 100));
					// 2.1 Ende; unten
					Line[4] = (int) Math.round(faktor_x * (Tba + Ta)) + border;
					Line[5] = (int) Math.round(border + dY * 2d / 6d * (1 - P / 100));
					// 2.2 Ende; oben
					Line[6] = (int) Math.round(faktor_x * (Tba + Ta + Tab)) + border;
					Line[7] = (int) Math.round(dY - border - dY * 2d / 6d * (1 - P / 100));
					// 3.1 Zweite Kante
					Line[8] = (int) Math.round(dX) + border;
					Line[9] = (int) Math.round(dY - border - dY * 2d / 6d * (1 - P / 100));
					
					// Wenn Pa == Pb, dann eine Linie in der Mitte darstellen
					if(Pa == Pb) {
						Line = new int[4]; 
						Line[0] = border;
						Line[1] = (int) (dY / 2d);
						// This ends at dX - border, while the stepped line ends at dX + border, so
						// the flat line is 2 * border shorter on the right.
						Line[2] = (int) (dX - border);
						Line[3] = (int) (dY / 2d);
					}
					
					// Farbe nach Stärke: grün bis rot
					int r = 0, g = 255;
					if(P <= 59) {
						r = (int) Math.round(P / 59 * 255);
						g = 255;
					} else {
						r = 255;
						g = (int) Math.round((1 - ((P - 59) / 41)) * 255);
					}
						
					e.gc.setAntialias(SWT.ON);	
					
					// Hintergrundlinie
					e.gc.setLineCap(SWT.CAP_ROUND);
					e.gc.setForeground(ImageLib.Color_Grey);	
					// A wide grey line is drawn first and then a narrower dotted coloured line on
					// top, so the grey shows between the dots.
					e.gc.setLineWidth(5);
					e.gc.setLineStyle(SWT.LINE_SOLID); // volle Linie d.h. keine Zwischenräume
					e.gc.drawPolyline(Line);	
					
					// Linie
					Color color = new Color(Display.getCurrent(), 
							new RGB(r, g, 0));						
					
					e.gc.setForeground(color);					
					e.gc.setLineWidth(3);
					e.gc.setLineStyle(SWT.LINE_DOT); // gepunktet
					e.gc.drawPolyline(Line);					
					
					color.dispose();
				}
			});			
		}
		
		/**
		 * Only stores the values; call redraw() afterwards to repaint.
		 */
		public void set_values(double Tba, double Ta, double Tab, double Tb, double Pa, double Pb) {
			this.Tba = Tba;
			this.Ta = Ta;
			this.Tab = Tab;
			this.Tb = Tb;
			
			this.Pa = Pa;
			this.Pb = Pb;
		}
		
		public void redraw() {
			this.viewer.redraw();
		}
		
		public boolean isDisposed() {
			return this.viewer.isDisposed();
		}
	}
	private Scale scaStroemung, scaWaveIntensity, scaWaveLength, scaWaveHeight;
	private org.eclipse.swt.widgets.Label lblStroemung, lblWaveHeight, lblWaveIntensity, lblWaveLength;
	public int ping = 0;
	/**
	 * Buffer for a device name of up to 30 characters.
	 */
	private char[] rxName = new char[30];
	private Label lblDrehzahlWert;
	private Label lblFirmwareIDWert;
	private Label lblState;
	private Label lblLadezustand;
	private Label lblUhrzeit;
	private Label lblDebug;
	private Label lblTimeOperation;
	private Label lblRestlaufzeit;
	private Label lblTimeOnline;
	private Label lblTouchX;
	private Label lblTouchY;
	private Combo cboLoading;
	private Combo cboUnLoading;
	private Label lblprofil_start;
	private Scale[] scaColorMax = new Scale[15];
	private Spinner[] spiColorMax = new Spinner[15];
	private Scale[] scaColorMin = new Scale[15];
	private Spinner[] spiColorMin = new Spinner[15];
	private Label[] lblColorActual = new Label[15];
	private DateTime[] timeStatColor = new DateTime[15];
	private DateTime[] timeStopColor = new DateTime[15];
	private DateTime[] timeRiseColor = new DateTime[15];
	private Wave_View wave_viewer;
	private parameter_hydrowizard parameter = new parameter_hydrowizard();
	private Group gWelle_Settings;
	private Button erweiterteWellenSettingsShow;
	private Button erweiterteWellenSettingsHide;
	private Browser browserManual;
	private Combo[] cboDeviceType = new Combo[10];
	private Spinner[] spiDevice = new Spinner[10];
	private double dLichtPowerActual = 0.0;
	public int version_low = 0;
	public int version_high = 0;
	private DeviceThread thread;
	private CExpandBar bar;
	private boolean show_manual = true; //Flag, ob das Manual gezeigt werden soll, oder nicht.
	
	 /**
     * 
     * Der Konstruktor nimmt alle fuer ein Panta hinzugehoerenden Daten entgegen, bzw. erstellt sie.
     * 
     * @param type = Geraetetyp
     * @param serial = Seriennummer des Pantas
     * @param link = PantaLink für die Geräte-Kommunikation
     * @param bar = Parent-Bar, in die der Eintrag des Pantas hinzugefügt werden muss
     * 
     */
	public PantaDevice(int type, int serial, PantaLink link, CExpandBar bar, int version_low, int version_high, boolean show_manual) {
		
		boolean unknown_device = false;
		
		//Die Werte ins Device hochziehen.
		this.typ = type;
		this.seriennummer = serial;
		this.pantaLink = link;
		
		//Firmwareversion des Geraetes holen und eintragen.
		this.version_low = version_low;
		this.version_high = version_high;
		
		//Flag, ob Manual angezeigt werden soll.
		this.show_manual = show_manual;
		
		//Bar zum hinzufuegen des Items speichern.
		this.bar = bar;
		
		//Item anlegen und in der Bar hinzufuegen. Text und Bild fuer den Header setzen.
		item = new CExpandItem(bar); //Neues ExpandItem anlegen.
		item.setVisible(false); //item bleibt bis auf Weiteres unsichtbar...
		
		//Daten fuer den Header des ExpandItems rausgeben.
		switch (this.typ) {
			case 1:
				item.setImage(image.ImageLib.HW63Icon);
				item.setText("");
				
				//Manuelleabfrage: Firmwareversion lesen.
				if (!((version_high>=FIRMWARE_VERSION_HW63u75[0]) && ((version_high!=FIRMWARE_VERSION_HW63u75[0] || version_low>=FIRMWARE_VERSION_HW63u75[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				
				break;
			case 2:
				item.setImage(image.ImageLib.HW75Icon);
				item.setText("");

				//Manuelleabfrage: Firmwareversion lesen.
				if (!((version_high>=FIRMWARE_VERSION_HW63u75[0]) && ((version_high!=FIRMWARE_VERSION_HW63u75[0] || version_low>=FIRMWARE_VERSION_HW63u75[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				
				break;
			case 4:
				item.setImage(image.ImageLib.HW42Icon);
				item.setText("");
				//Manuelleabfrage: Firmwareversion lesen.
				if (!((version_high>=FIRMWARE_VERSION_HW42[0]) && ((version_high!=FIRMWARE_VERSION_HW42[0] || version_low>=FIRMWARE_VERSION_HW42[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
			case 5:
				item.setImage(image.ImageLib.AoutIcon);
				item.setText("");
				if (!((version_high>=FIRMWARE_VERSION_PSUN[0]) && ((version_high!=FIRMWARE_VERSION_PSUN[0] || version_low>=FIRMWARE_VERSION_PSUN[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
			case 6:
				item.setImage(image.ImageLib.HW63Icon);
				item.setText("");
				
				//Manuelleabfrage: Firmwareversion lesen.
				if (!((version_high>=FIRMWARE_VERSION_HJ63u75[0]) && ((version_high!=FIRMWARE_VERSION_HJ63u75[0] || version_low>=FIRMWARE_VERSION_HJ63u75[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
			case 7:
				item.setImage(image.ImageLib.HW75Icon);
				item.setText("");
				//Manuelleabfrage: Firmwareversion lesen.
				if (!((version_high>=FIRMWARE_VERSION_HJ63u75[0]) && ((version_high!=FIRMWARE_VERSION_HJ63u75[0] || version_low>=FIRMWARE_VERSION_HJ63u75[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
			case 8:
				item.setImage(image.ImageLib.USVIcon);
				item.setText("Panta Energie");
				//Manuelleabfrage: Firmwareversion lesen.
				if (!((version_high>=FIRMWARE_VERSION_PE[0]) && ((version_high!=FIRMWARE_VERSION_PE[0] || version_low>=FIRMWARE_VERSION_PE[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
			case 9:
				item.setImage(image.ImageLib.AoutIcon);
				item.setText("");
				if (!((version_high>=FIRMWARE_VERSION_AOUT_BOX[0]) && ((version_high!=FIRMWARE_VERSION_AOUT_BOX[0] || version_low>=FIRMWARE_VERSION_AOUT_BOX[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
				
			case 10:
				item.setImage(image.ImageLib.AoutIcon);
				item.setText("");
				if (!((version_high>=FIRMWARE_VERSION_IO_BOX[0]) && ((version_high!=FIRMWARE_VERSION_IO_BOX[0] || version_low>=FIRMWARE_VERSION_IO_BOX[1])))) {
					update_mandatory = true;
					//neue Firmwareversion!
				}
				break;
			// An unrecognised type gets no version check, so update_mandatory stays false and only
			// the header text shows the raw type number.
			default:
				item.setImage(image.ImageLib.HW63Icon);
				item.setText("Unknown Device: " + typ);
				unknown_device = true;
				break;
		}
		
		//Inhalt des jeweiligen ExpandItems aufbauen!
		
		//Container als Elternelement anlegen.
		Composite container = new Composite(item, SWT.NONE);
		FormLayout formLayout = new FormLayout ();
		formLayout.marginWidth = 0;
		formLayout.marginHeight = 0;
		container.setLayout (formLayout);
		
		//Unbekanntes Geraet
		if (unknown_device) {
			item.setExpandable(false); //item nicht expandierbar machen!
		} else {
			// A device below its minimum firmware shows the update panel in place of its normal
			// controls. The skip button can later replace that panel with the selector.
			if (update_mandatory) {
				setupUpdate(container, bar);
			} else {
				setupSelector(container);
			}
		}
		
		//nun nur die Hoehe des ganzen Bereiches setzen.
		
		container.pack();
		container.setSize(container.getSize().x, container.getSize().y);
		item.setComposite(container);
		
		//jetzt die Hoehe des Eintrags anpassen.
		item.setHeight(container.getSize().y);
		
		
		//DeviceThread starten!
		thread = new DeviceThread();
		// The thread is started last, after the item and its content exist.
		thread.start();
	}
	
	/**
	 * 
	 * Funktion zum Aufbau des Panta-spezifischen Manager-Bereiches im ExpandItem.
	 * 
	 * @param container, Composite, in dem das Panta Nutzinterface angezeigt wird.
	 */
	private void setupSelector(Composite container) {
		
		//ExpandItem nun noch hinzufuegen:
		if ((typ == 9) || (typ == 4) || (typ == 1) || (typ == 2) || (typ == 6) || (typ == 7)) {
			setupHydroWizard(container);
		} else if (typ==8) {
			setupPantaEnergie(container);
		} else if (typ==5) {
			setupPantaSun(container);
		} else if (typ==10) {
			setupIOBox(container);
		}
		
		//nun nur die Hoehe des ganzen Bereiches setzen.
		container.pack();
		container.setSize(container.getSize().x, container.getSize().y);
		item.setComposite(container);
		
		//jetzt die Hoehe des Eintrags anpassen.
		item.setHeight(container.getSize().y);
	}
	
	/**
	 * Builds the firmware notice panel: serial number, current version, and the update and skip
	 * buttons. The buttons are stored in fields so their enabled state can be set per device type.
	 */
	private void setupUpdate(Composite container, CExpandBar bar) {
		
		//Groupbox anlegen, um Firmware-Infos anzuzeigen.
		Composite info = new Composite(container, SWT.BORDER);
		FormLayout formLayout = new FormLayout ();
		formLayout.marginWidth = 2;
		formLayout.marginHeight = 2;
		info.setLayout (formLayout);
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0, 2);
		formFill.left = new FormAttachment(0, 2);
		formFill.right = new FormAttachment(100, -2);
		info.setLayoutData(formFill);
		
		Label lblInfo = new Label(info, SWT.NONE);
		lblInfo.setImage(image.ImageLib.Info);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		lblInfo.setLayoutData(formFill);
		
		Label lblSerial = new Label(info, SWT.NONE);
		lblSerial.setText(translation.panta_device_seriennummer[translation.actual_lang] + seriennummer);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(lblInfo);
		lblSerial.setLayoutData(formFill);
		
		// Builds a five-character text from the version words: the lowest byte of version_high,
		// then the four bytes of version_low from most to least significant. Each byte is shown as
		// one character.
		String version = "" + ((char)(version_high & 0xFF)) + ((char)((version_low>>24) & 0xFF)) + ((char)((version_low>>16) & 0xFF))  + ((char)((version_low>>8) & 0xFF)) + ((char)(version_low & 0xFF));
		Label lblVersion = new Label(info, SWT.NONE);
		lblVersion.setText(translation.panta_device_firmwareversion[translation.actual_lang] + version);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		lblVersion.setLayoutData(formFill);
		
		
		//Neue Buttons zum Updaten...
		btnUpdate = new Button(container, SWT.PUSH);
		btnUpdate.setText(translation.panta_device_updatefirmware[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(info, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		btnUpdate.setLayoutData(formFill);
		
		// This holds the outer instance so the anonymous listeners can pass it to the updater and
		// read its type.
		final PantaDevice device = this;
		
		btnSkipUpdate = new Button(container, SWT.PUSH);
		btnSkipUpdate.setText(translation.panta_device_skipfirmware[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(btnUpdate, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		formFill.bottom = new FormAttachment(100);
		btnSkipUpdate.setLayoutData(formFill);
		btnSkipUpdate.addSelectionListener(new SelectionListener () {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {

				//Item erstmal wieder kollabieren...
				//Nun das Item umsetzen - Selector
				item.setExpanded(false);
				
				//Bereich aufloesen.
				Control tmp[] = container.getChildren();
				for (int i=0;i<tmp.length;i++) {
					if ((tmp[i]!=null) && (!tmp[i].isDisposed())) tmp[i].dispose();
				}
				
				//Selector gemaess typ hier einfuegen.
				setupSelector(container);
				
				//nun nur die Hoehe des ganzen Bereiches setzen.
				container.pack();
				container.setSize(container.getSize().x, container.getSize().y);
				item.setComposite(container);
				
				//jetzt die Hoehe des Eintrags anpassen - nach Einfuegen!
				item.setHeight(container.getSize().y);
				
				
				//abrufen_complete auf false setzen.
				abrufen_complete = false;
				
				//update_mandatory auf false setzen.
				update_mandatory = false; 
			}});
		
		//je nach Geraet wichtig, ob Update direkt gemacht werden muss oder nicht.
		switch (device.typ) {
			case 1:
				btnUpdate.setEnabled(false);
				btnSkipUpdate.setEnabled(false);
				break;
			case 2:
				btnUpdate.setEnabled(false);
				btnSkipUpdate.setEnabled(false);
				break;
			case 4: 
				//nur Update moeglich.
				btnUpdate.setEnabled(true);
				btnSkipUpdate.setEnabled(false);
				break;
			case 5: 
				//nur Update moeglich.
				btnUpdate.setEnabled(true); 
				btnSkipUpdate.setEnabled(false);
				break;
			case 6:
				btnUpdate.setEnabled(false);
				btnSkipUpdate.setEnabled(false);
				break;
			case 7:
				btnUpdate.setEnabled(false);
				btnSkipUpdate.setEnabled(false);
				break;
			case 8:
				btnUpdate.setEnabled(false);
				btnSkipUpdate.setEnabled(false);
				break;
			case 9:
				btnUpdate.setEnabled(false);
				btnSkipUpdate.setEnabled(false);
				break;
			default:
				break;
		}
		
		//Wenn auf Update gedrückt wird, Updater starten.
		btnUpdate.addSelectionListener(new SelectionListener () {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {

				//Je nach Geraetetyp den Updater starten!
				switch (device.typ) {
					case 1: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_HW63_429935,false, parameter);
						break;
					case 2: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_HW63_429935,false, parameter);
						break;
					case 4: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_HW42,false, null);
						break;
					case 5: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_PS,false, null);
						break;
					case 6: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_HJ63_75,false, parameter);
						break;
					case 7: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_HJ63_75,false, parameter);
						break;
					case 8: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_PE,false, parameter);
						break;
					case 9: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_AOUT_BOX,false, null);
						break;
					case 10: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, FIRMWARE_IO_BOX,false, null);
						break;
					default:
						break;
				}
			}});
	}
	private Spinner spiPhase, spiStroemungA, spiStroemungB, spiZeitA, spiZeitB,
			spiZeitAB, spiZeitBA, spiEnergieSave, spiNachtPercent;

	private DateTime timeNachtStart, timeNachtStop;

	private Button btnPhase, btnSetzen;

	// Variablen
	private int iPower = 1, iProfil_Verbindung = 0, iVernetzung = -1,
			iEnergieSave = -1, iAutoclean = -1, iWiederanlauf = -1,
			iModus = -1, iStroemung = -100000,
			iPhase = -1, iStroemungA = -100000, 
			iStroemungB = -100000, iZeitA = -100000, iZeitB = -100000, 
			iZeitAB = -100000, iZeitBA = -100000,
			 iProfilDate = -1, iTime = -1, iZweiknopf = 0;
	
	private int iNachtEnable = 0,
			iNachtProzent = 100, iNachtStart = 0, iNachtStop = 0,
			iRandomMode = 0;

	/**
	 * Builds the tab folder, the overlay panel and the load, save and send buttons inside a
	 * container that must use a FormLayout, since every child gets FormData.
	 */
	private void setupHydroWizard(Composite container) {

		compAbrufen = new Composite(container, SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		compAbrufen.setLayout(formLayout);

		Label Abrufen = new Label(compAbrufen, SWT.CENTER);
		Abrufen.setImage(ImageLib.Hourglass);

		final CTabFolder tab_Explorer = new CTabFolder(container, SWT.TOP
				| SWT.MULTI);

		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		tab_Explorer.setLayoutData(formFill);

		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		// The hourglass panel is bound to the bottom of the tab folder so it can lie over the
		// whole tab area.
		formFill.bottom = new FormAttachment(tab_Explorer, 0, SWT.BOTTOM);
		compAbrufen.setLayoutData(formFill);

		formFill = new FormData();
		// Places the hourglass 64 pixels above the vertical middle of the panel.
		formFill.top = new FormAttachment(50, -64);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		Abrufen.setLayoutData(formFill);

		tab_Explorer.setSelectionBackground(new Color[] {
				ImageLib.Color_White, ImageLib.Color_White }, new int[] { 100 },
				true);

		Composite rt = new Composite(tab_Explorer, SWT.NONE);
		rt.setSize(10, 10);

		onoff = new Canvas(rt, SWT.NONE);
		onoff.setSize(16, 16);
		onoff.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				// iPower 1 draws the Power_Off image, any other value draws Power_On.
				if (iPower == 1) {
					e.gc.drawImage(ImageLib.Power_Off, 0, 0);
				} else {
					e.gc.drawImage(ImageLib.Power_On, 0, 0);
				}
			}
		});
		tab_Explorer.setTopRight(rt);

		onoff.addMouseListener(new MouseAdapter() {
			private boolean down = false;

			@Override
			public void mouseDown(MouseEvent e) {
				down = true;
			}

			@Override
			public void mouseUp(MouseEvent e) {
				if (down) {
					down = false;
					// Toggling only fires on a mouse-up that followed a mouse-down on this canvas,
					// so a press started elsewhere and released here is ignored.
					new PowerSwitchThread().start();
				}
			}

		});

		CTabItem ItemInfo = new CTabItem(tab_Explorer, SWT.NONE);
		ItemInfo
				.setText(translation.panta_device_tabinfo[translation.actual_lang]);
		ItemInfo.setImage(ImageLib.Info);
		// Selects the first tab right after it is created so the info tab is shown first.
		tab_Explorer.setSelection(tab_Explorer.getItems()[0]);
		ItemInfo.setControl(setTabHWInfo(tab_Explorer));

		CTabItem ItemEinstellungen = new CTabItem(tab_Explorer, SWT.NONE);
		ItemEinstellungen
				.setText(translation.panta_device_tabeinstellungen[translation.actual_lang]);
		ItemEinstellungen.setImage(ImageLib.Mode);
		ItemEinstellungen.setControl(setTabHWSettings(tab_Explorer));

		CTabItem ItemFlow = new CTabItem(tab_Explorer, SWT.NONE);
		ItemFlow
				.setText(translation.panta_device_modus_strömung[translation.actual_lang]);
		ItemFlow.setImage(ImageLib.Flow);
		ItemFlow.setControl(setTabHWFlow(tab_Explorer));

		CTabItem ItemWave = new CTabItem(tab_Explorer, SWT.NONE);
		ItemWave
				.setText(translation.panta_device_modus_welle[translation.actual_lang]);
		ItemWave.setImage(ImageLib.Wave);
		ItemWave.setControl(setTabHWWave(tab_Explorer));

		CTabItem ItemProfil = new CTabItem(tab_Explorer, SWT.NONE);
		ItemProfil
				.setText(translation.panta_device_tabprofil[translation.actual_lang]);
		ItemProfil.setImage(ImageLib.Profile);
		ItemProfil.setControl(setTabHWProfile(tab_Explorer));

		CTabItem ItemRandom = new CTabItem(tab_Explorer, SWT.NONE);
		ItemRandom
				.setText(translation.panta_device_tabrandom[translation.actual_lang]);
		ItemRandom.setImage(ImageLib.Random);
		ItemRandom.setControl(setTabHWRandom(tab_Explorer));

		// The manual tab is only added when show_manual is set; all other tabs are always created.
		if (show_manual) {
			CTabItem ItemManual = new CTabItem(tab_Explorer, SWT.NONE);
			ItemManual
					.setText(translation.panta_device_tabmanual[translation.actual_lang]);
			ItemManual.setImage(ImageLib.Manual);

			ItemManual.setControl(setTabHWManual(tab_Explorer));
		}

		// Starts disabled and is only enabled from elsewhere, so values cannot be sent before
		// settings exist.
		btnSetzen = new Button(container, SWT.PUSH);
		btnSetzen.setEnabled(false);
		btnSetzen
				.setText(translation.panta_device_setzen[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(tab_Explorer, 3);
		formFill.left = new FormAttachment(0, 2);
		// The three buttons share the bottom row in thirds, at 0-33, 33-67 and 67-100 percent of
		// the width.
		formFill.right = new FormAttachment(33, -2);
		formFill.bottom = new FormAttachment(100, -2);
		btnSetzen.setLayoutData(formFill);
		btnSetzen.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Disabled before the values are read and the send thread starts, so a second
				// click cannot start a parallel transfer.
				btnSetzen.setEnabled(false);
				// Auswertung
				// Variableninit
				iVernetzung = cboVernetzung.getSelectionIndex();
				iEnergieSave = spiEnergieSave.getSelection();
				iAutoclean = cboReinigung.getSelectionIndex();
				iWiederanlauf = cboWiederanlauf.getSelectionIndex();
				iModus = cboModus.getSelectionIndex();
				// The scale runs offset by 100, so a scale position of 100 sends 0 and position 0
				// sends -100.
				iStroemung = scaStroemung.getSelection() - 100;
				iPhase = 0;
				if (btnPhase.getSelection())
					iPhase = spiPhase.getSelection() + 1;
				iStroemungA = spiStroemungA.getSelection();
				iStroemungB = spiStroemungB.getSelection();
				iZeitA = spiZeitA.getSelection();
				iZeitB = spiZeitB.getSelection();
				iZeitAB = spiZeitAB.getSelection();
				iZeitBA = spiZeitBA.getSelection();

				/**
				 * Date Init
				 */
				Calendar date = new GregorianCalendar();
				// DateTime months are zero-based like Calendar months, so getMonth() can be passed
				// through unchanged.
				date.set(Calendar.YEAR, profil_start_date.getYear());
				date.set(Calendar.MONTH, profil_start_date.getMonth());
				date.set(Calendar.DAY_OF_MONTH, profil_start_date.getDay());
				date.set(Calendar.HOUR_OF_DAY, profil_start_hours.getHours());
				date.set(Calendar.MINUTE, profil_start_hours.getMinutes());
				date.set(Calendar.SECOND, profil_start_hours.getSeconds());

				iProfilDate = getTimeToCounter(date);

				// Nacht
				iNachtEnable = cboNachtEnable.getSelectionIndex();

				iNachtProzent = spiNachtPercent.getSelection();
				// Packs hour into the high byte and minute into the low byte, e.g. 22:30 becomes
				// 22 << 8 | 30 = 5662.
				iNachtStart = timeNachtStart.getHours() << 8
						| timeNachtStart.getMinutes();
				iNachtStop = timeNachtStop.getHours() << 8
						| timeNachtStop.getMinutes();
	
				iRandomMode = cboRandomMode.getSelectionIndex();

				// Profil Settings
				iProfil_Verbindung = cboProfil_Connection.getSelectionIndex();
				// Index 1 sends the current PC time as the device clock; any other choice sends
				// -1.
				if (cboZeit.getSelectionIndex() == 1) {
					iTime = getTimeToCounter(new GregorianCalendar());
				} else {
					iTime = -1;
				}
				// Name
				sName = txtName.getText();

				// Zweiknopfbdienung aktivieren/deaktivieren
				// (22051 = aktiviert, 17033 = deaktiviert)
				if (typ == 4) {
					// Once enabled, the parameter remembers 22051, so a later deselection sends
					// 17033 to switch it off; a device that never had either value gets 0 instead
					// of an explicit disable.
					if (cboZweiknopf.getSelectionIndex() == 1) {
						iZweiknopf = 22051;
						parameter.parameter_Zweiknopf = 22051;
					} else if ((parameter.parameter_Zweiknopf == 22051)|| (parameter.parameter_Zweiknopf == 17033))
						iZweiknopf = 17033;
					else
						iZweiknopf = 0x0000;
				}

				// All values above must be captured on the UI thread before this starts, because
				// the thread works only from the fields.
				new SetzenHydroWizardThread().start();

			}
		});
		Button btnLaden = new Button(container, SWT.PUSH);
		btnLaden.setText(translation.panta_device_laden[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(tab_Explorer, 3);
		formFill.left = new FormAttachment(33, 2);
		formFill.right = new FormAttachment(67, -2);
		formFill.bottom = new FormAttachment(100, -2);
		btnLaden.setLayoutData(formFill);
		btnLaden.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {

			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				String[] filterExtensions = new String[] { "*.pcd;*.txt",
						"*.pcd", "*.txt" };

				FileDialog fileDialog = new FileDialog(btnLaden.getShell(),
						SWT.OPEN);
				fileDialog
						.setText(translation.panta_device_load_settings[translation.actual_lang]);
				fileDialog.setFilterPath("C:/");
				fileDialog.setFilterExtensions(filterExtensions);

				String selectedFile = fileDialog.open();

				// open() returns null when the dialog is cancelled, in which case nothing is
				// loaded.
				if (selectedFile != null) {
					readConf(selectedFile);
				}
			}
		});
		Button btnSpeichern = new Button(container, SWT.PUSH);
		btnSpeichern
				.setText(translation.panta_device_speichern[translation.actual_lang]);
		btnSpeichern.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {

			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				String[] filterExtensions = new String[] { "*.pcd" };

				FileDialog fileDialog = new FileDialog(btnSpeichern.getShell(),
						SWT.SAVE);
				fileDialog
						.setText(translation.panta_device_save_settings[translation.actual_lang]);
				fileDialog.setFilterPath("C:/");
				fileDialog.setFilterExtensions(filterExtensions);

				String selectedFile = fileDialog.open();

				// A cancelled dialog returns null and nothing is written.
				if (selectedFile != null) {
					writeConf(selectedFile);
				}
			}
		});
		formFill = new FormData();
		formFill.top = new FormAttachment(tab_Explorer, 3);
		formFill.left = new FormAttachment(67, 2);
		formFill.right = new FormAttachment(100, -2);
		formFill.bottom = new FormAttachment(100, -2);
		btnSpeichern.setLayoutData(formFill);
	}

	private Combo cboVernetzung, cboWiederanlauf,
			 cboRandomMode, cboReinigung, cboModus, cboNachtEnable,
			cboProfil_Connection;

	private DateTime profil_start_date, profil_start_hours;

	private Combo cboZeit, cboZweiknopf;
	
    /**
     * Create GUI - Panta Sun
     * @param container parent of the settings screen
     */
	private void setupPantaSun(Composite container)
	{
			// Get information screen
			this.compAbrufen = new Composite(container,SWT.BORDER);
			FormLayout formL = new FormLayout ();
			formL.marginWidth = 3;
			formL.marginHeight = 3;
			compAbrufen.setLayout (formL);
			
			Label Abrufen = new Label(compAbrufen,SWT.CENTER);
			Abrufen.setImage(ImageLib.Hourglass);
			
			// The hourglass composite fills the whole container. Its image is centered vertically
			// with a 64 pixel upward offset from the midpoint.
			FormData formFill = new FormData ();
			formFill.top = new FormAttachment (0);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			formFill.bottom = new FormAttachment (100);
			compAbrufen.setLayoutData(formFill);
			
			formFill = new FormData ();
			formFill.top = new FormAttachment (50,-64);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			Abrufen.setLayoutData(formFill);
		
	        // Installing a Tab Folder
	        CTabFolder tab_Explorer = new CTabFolder(container, SWT.TOP | SWT.MULTI);
			formFill = new FormData ();
			formFill.top = new FormAttachment (0);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			tab_Explorer.setLayoutData(formFill);
			
	        // A single white stop, so the selected tab looks plain white rather than showing a
	        // gradient.
	        tab_Explorer.setSelectionBackground(new Color[]{ ImageLib.Color_White, ImageLib.Color_White}, new int[]{100}, true); // gradient/axis
	        
	        // Tab - Info
	        CTabItem ItemInfo = new CTabItem(tab_Explorer, SWT.NONE);
	        ItemInfo.setText(translation.panta_device_tabinfo[translation.actual_lang]);
	        Image image1 = ImageLib.Info;
		    ItemInfo.setImage(image1);
		    // The Info tab is selected as soon as it exists, so it is the first page shown.
		    tab_Explorer.setSelection (tab_Explorer.getItems()[0]);
	    	ItemInfo.setControl(setTabPSInfo(tab_Explorer));
	        
		    // Tab - Settings
	        CTabItem ItemEinstellungen = new CTabItem(tab_Explorer, SWT.NONE);
	        ItemEinstellungen.setText(translation.panta_device_tabeinstellungen[translation.actual_lang]);
	        image1 = ImageLib.Settings;
		    ItemEinstellungen.setImage(image1);
	        Composite containerEinstellungen = new Composite(tab_Explorer,SWT.BORDER);
	        formL = new FormLayout ();
	        formL.marginWidth = 3;
	        formL.marginHeight = 3;
	        containerEinstellungen.setLayout (formL);
	        ItemEinstellungen.setControl(containerEinstellungen);
	        
	        CTabItem ItemLight = new CTabItem(tab_Explorer, SWT.NONE);
	        ItemLight.setText(translation.panta_device_modus_licht[translation.actual_lang]);
	        image1 = ImageLib.Light;
	        ItemLight.setImage(image1);
	        final Composite containerLicht = new Composite(tab_Explorer,SWT.BORDER);
	        formL = new FormLayout ();
	        formL.marginWidth = 3;
	        formL.marginHeight = 3;
	        containerLicht.setLayout (formL);
	        ItemLight.setControl(containerLicht);
	        
	        // Vorbelegung
	        Label lblName = new Label(containerEinstellungen,SWT.NONE);
	        lblName.setText(translation.panta_device_geräte_name[translation.actual_lang]);
			formFill = new FormData ();
			formFill.top = new FormAttachment (0);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			lblName.setLayoutData(formFill);
	        txtName = new Text(containerEinstellungen, SWT.BORDER);
	        txtName.setTextLimit(30);
			formFill = new FormData ();
			formFill.top = new FormAttachment (lblName,2);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			txtName.setLayoutData(formFill);
			
			Label lblZeit = new Label(containerEinstellungen,SWT.NONE);
			lblZeit.setText(translation.panta_device_time_date[translation.actual_lang]);
			formFill = new FormData ();
			formFill.top = new FormAttachment (txtName,5);
			formFill.left = new FormAttachment (50,2);
			formFill.right = new FormAttachment (100);
			lblZeit.setLayoutData(formFill);
			this.cboZeit = new Combo(containerEinstellungen, SWT.BORDER | SWT.READ_ONLY);
			// The order of these two entries is what the selection index check in the set handler
			// depends on. Entry 0, "no change", is preselected.
			this.cboZeit.setItems(new String[] { translation.panta_device_time_date_no_change[translation.actual_lang], translation.panta_device_time_date_system[translation.actual_lang]});
			this.cboZeit.select(0);
			formFill = new FormData ();
			formFill.top = new FormAttachment(lblZeit,2);
			formFill.left = new FormAttachment (50,2);
			formFill.right = new FormAttachment (100);
			cboZeit.setLayoutData(formFill);
	        
	        
	            // Lichter in der richtigen Reihenfolge sortieren
	            final int color_sequence[];
	            final Composite grpColor[] = new Composite[15];
		        final Label lblColor[] = new Label[15];
		        color_sequence = new int[15];
		        
	            // Display order of the 15 color groups. Slot 3 is left at Java's default of 0, so
	            // color 0 appears fourth. Each index 0 to 14 appears exactly once, which the loop
	            // relies on to fill every array entry.
	            color_sequence[0] = 4;
	            color_sequence[1] = 2;
	            color_sequence[2] = 6;
	            color_sequence[4] = 10;
	            color_sequence[5] = 8;
	            color_sequence[6] = 5;
	            color_sequence[7] = 3;
	            color_sequence[8] = 11;
	            color_sequence[9] = 12;
	            color_sequence[10] = 14;
	            color_sequence[11] = 13;
	            color_sequence[12] = 9;
	            color_sequence[13] = 7;
	            color_sequence[14] = 1;
		        for (int j=0;j<15;j++)
		        {
		        	// The listeners below read i when they fire, so each pass needs its own final
		        	// copy of the color index rather than the loop counter j.
		        	final int i = color_sequence[j];
			        grpColor[i] = new Composite(containerLicht,SWT.NONE);
			        // Every group reuses the last FormLayout built above, which is the one for
			        // containerLicht, so they share its 3 pixel margins.
			        grpColor[i].setLayout (formL);
			        formFill = new FormData ();
					if (j == 0)   // Erster Eintrag
					{
						formFill.top = new FormAttachment (0);
					}
					else {
						// Each group hangs below the one shown before it, so groups must be
						// created in display order. The previous group already exists when this
						// attachment is made.
						formFill.top = new FormAttachment (grpColor[color_sequence[j-1]]);
					}
					formFill.left = new FormAttachment (0);
					formFill.right = new FormAttachment (100);
					grpColor[i].setLayoutData(formFill);
					
					lblColor[i] = new Label(grpColor[i],SWT.NONE);
					formFill = new FormData ();
					formFill.top = new FormAttachment (0);
					formFill.left = new FormAttachment (0);
					formFill.right = new FormAttachment (100);
					lblColor[i].setLayoutData(formFill);
					lblColor[i].setFont(ImageLib.StandartFontBold);
					
					// Actual
					lblColorActual[i] = new Label(grpColor[i],SWT.CENTER);
		
					// Max
					scaColorMax[i] = new Scale(grpColor[i],SWT.NONE);
					spiColorMax[i] = new Spinner(grpColor[i],SWT.BORDER);
					
					// Min
					scaColorMin[i] = new Scale(grpColor[i],SWT.NONE);
					spiColorMin[i] = new Spinner(grpColor[i],SWT.BORDER);
					
					// Time
					final Label lblColorStart = new Label(grpColor[i],SWT.CENTER);
					final Label lblColorStop = new Label(grpColor[i],SWT.CENTER);
					final Label lblColorRise = new Label(grpColor[i],SWT.CENTER);
					// Sets the label text and group background for each color. White or black text
					// is chosen per color so it stays readable on the group background.
					switch (i)
					{
					case 0:
						lblColor[i].setText(translation.panta_device_pantasun_color1[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color1);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 1:
						lblColor[i].setText(translation.panta_device_pantasun_color2[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color2);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 2:
						lblColor[i].setText(translation.panta_device_pantasun_color3[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color3);
						lblColorActual[i].setForeground(ImageLib.Color_Black);
						lblColorStart.setForeground(ImageLib.Color_Black);
						lblColorStop.setForeground(ImageLib.Color_Black);
						lblColorRise.setForeground(ImageLib.Color_Black);
						break;
					case 3:
						lblColor[i].setText(translation.panta_device_pantasun_color4[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color4);
						lblColorActual[i].setForeground(ImageLib.Color_Black);
						lblColorStart.setForeground(ImageLib.Color_Black);
						lblColorStop.setForeground(ImageLib.Color_Black);
						lblColorRise.setForeground(ImageLib.Color_Black);
						break;
					case 4:
						lblColor[i].setText(translation.panta_device_pantasun_color5[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color5);
						lblColorActual[i].setForeground(ImageLib.Color_Black);
						lblColorStart.setForeground(ImageLib.Color_Black);
						lblColorStop.setForeground(ImageLib.Color_Black);
						lblColorRise.setForeground(ImageLib.Color_Black);
						break;
					case 5:
						lblColor[i].setText(translation.panta_device_pantasun_color6[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color6);
						lblColorActual[i].setForeground(ImageLib.Color_Black);
						lblColorStart.setForeground(ImageLib.Color_Black);
						lblColorStop.setForeground(ImageLib.Color_Black);
						lblColorRise.setForeground(ImageLib.Color_Black);
						break;
					case 6:
						lblColor[i].setText(translation.panta_device_pantasun_color7[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color7);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 7:
						lblColor[i].setText(translation.panta_device_pantasun_color8[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color8);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 8:
						lblColor[i].setText(translation.panta_device_pantasun_color9[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color9);
						lblColorActual[i].setForeground(ImageLib.Color_Black);
						lblColorStart.setForeground(ImageLib.Color_Black);
						lblColorStop.setForeground(ImageLib.Color_Black);
						lblColorRise.setForeground(ImageLib.Color_Black);
						break;
					case 9:
						lblColor[i].setText(translation.panta_device_pantasun_color10[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color10);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 10:
						lblColor[i].setText(translation.panta_device_pantasun_color11[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color11);
						lblColorActual[i].setForeground(ImageLib.Color_Black);
						lblColorStart.setForeground(ImageLib.Color_Black);
						lblColorStop.setForeground(ImageLib.Color_Black);
						lblColorRise.setForeground(ImageLib.Color_Black);
						break;
					case 11:
						lblColor[i].setText(translation.panta_device_pantasun_color12[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color12);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 12:
						lblColor[i].setText(translation.panta_device_pantasun_color13[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color13);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 13:
						lblColor[i].setText(translation.panta_device_pantasun_color14[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_White);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color14);
						lblColorActual[i].setForeground(ImageLib.Color_White);
						lblColorStart.setForeground(ImageLib.Color_White);
						lblColorStop.setForeground(ImageLib.Color_White);
						lblColorRise.setForeground(ImageLib.Color_White);
						break;
					case 14:
						lblColor[i].setText(translation.panta_device_pantasun_color15[translation.actual_lang] );
						lblColor[i].setForeground(ImageLib.Color_Black);
						grpColor[i].setBackground(ImageLib.Color_pantasun_color15);
						break;
					}
					// Labels copy the group color so they do not show the default background over
					// the colored group.
					lblColor[i].setBackground(lblColor[i].getParent().getBackground());
					
					lblColorActual[i].setFont(ImageLib.StandartFontBold);
					lblColorActual[i].setBackground(lblColorActual[i].getParent().getBackground());
					lblColorActual[i].setText(""+dLichtPowerActual);
					lblColorActual[i].setToolTipText(translation.panta_device_act_power[translation.actual_lang]);
			        
					scaColorMax[i].setBackground(scaColorMax[i].getParent().getBackground());
					scaColorMax[i].setToolTipText(translation.panta_device_max_power[translation.actual_lang]);
					// Scale and spinner share the range 0 to 1000 in per mille. With one digit,
					// the spinner shows 1000 as 100.0 and 455 as 45.5.
					scaColorMax[i].setMaximum(1000);
					scaColorMax[i].setMinimum(0);
					scaColorMax[i].addSelectionListener(new SelectionAdapter()
					{
					    public void widgetSelected(SelectionEvent e)
					    {
			                // Keeps the spinner in step with the scale and records the chosen
			                // value. iLichtPowerSetMax stays at -1 until the user moves one of the
			                // two controls.
			                spiColorMax[i].setSelection(scaColorMax[i].getSelection());
			                iLichtPowerSetMax[i] = scaColorMax[i].getSelection();
					    }
					});
					
					spiColorMax[i].setBackground(ImageLib.Color_White);
					spiColorMax[i].setToolTipText(translation.panta_device_max_power[translation.actual_lang]);
					spiColorMax[i].setDigits(1);
					spiColorMax[i].setMaximum(1000);
					spiColorMax[i].setMinimum(0);
					spiColorMax[i].addSelectionListener(new SelectionAdapter()
					{
					    public void widgetSelected(SelectionEvent e)
					    {
					    	// The reverse sync, from spinner to scale. Both paths write the same
					    	// raw per mille value.
					    	scaColorMax[i].setSelection(spiColorMax[i].getSelection());
			                iLichtPowerSetMax[i] = spiColorMax[i].getSelection();
					    }
					});
					
					scaColorMin[i].setBackground(scaColorMin[i].getParent().getBackground());
					scaColorMin[i].setToolTipText(translation.panta_device_min_power[translation.actual_lang]);
					scaColorMin[i].setMaximum(1000);
					scaColorMin[i].setMinimum(0);
					scaColorMin[i].addSelectionListener(new SelectionAdapter()
					{
					    public void widgetSelected(SelectionEvent e)
					    {
			                // Same pairing as the max controls, for the minimum power.
			                spiColorMin[i].setSelection(scaColorMin[i].getSelection());
			                iLichtPowerSetMin[i] = scaColorMin[i].getSelection();
					    }
					});
					
					spiColorMin[i].setBackground(ImageLib.Color_White);
					spiColorMin[i].setToolTipText(translation.panta_device_min_power[translation.actual_lang]);
					spiColorMin[i].setDigits(1);
					spiColorMin[i].setMaximum(1000);
					spiColorMin[i].setMinimum(0);
					spiColorMin[i].addSelectionListener(new SelectionAdapter()
					{
					    public void widgetSelected(SelectionEvent e)
					    {
					    	scaColorMin[i].setSelection(spiColorMin[i].getSelection());
			                iLichtPowerSetMin[i] = spiColorMin[i].getSelection();
					    }
					});
					        			        	
					formFill = new FormData ();
			        // The actual power label is a 30 pixel box centered on the group. The min
			        // scale fills the space to its left and the max scale the space to its right,
			        // and both spinners sit at the outer edges.
			        formFill.bottom = new FormAttachment (scaColorMax[i],-12,SWT.BOTTOM);
			        formFill.left = new FormAttachment (50,-15);
			        formFill.right = new FormAttachment (50,15);
					this.lblColorActual[i].setLayoutData(formFill);
					
					formFill = new FormData ();
			        formFill.bottom = new FormAttachment (scaColorMax[i],-8,SWT.BOTTOM);
			        formFill.width = 30;
			        formFill.left = new FormAttachment (0);
					this.spiColorMin[i].setLayoutData(formFill);
					
					formFill = new FormData ();
			        formFill.bottom = new FormAttachment (scaColorMax[i],-8,SWT.BOTTOM);
			        formFill.width = 30;
			        formFill.right = new FormAttachment (100);
					this.spiColorMax[i].setLayoutData(formFill);
					
					formFill = new FormData ();
			        formFill.top = new FormAttachment (lblColor[i],0);
			        formFill.left = new FormAttachment (spiColorMin[i],2);
			        formFill.right = new FormAttachment (lblColorActual[i],0);
					this.scaColorMin[i].setLayoutData(formFill);
					
					formFill = new FormData ();
			        formFill.top = new FormAttachment (lblColor[i],0);
			        formFill.left = new FormAttachment (lblColorActual[i],0);
			        formFill.right = new FormAttachment (spiColorMax[i],-2);
					this.scaColorMax[i].setLayoutData(formFill);
					
					lblColorStart.setBackground(lblColorStart.getParent().getBackground());
					lblColorStart.setText(translation.panta_device_light_start[translation.actual_lang]);
			        formFill = new FormData ();
			        // The three time captions take the 20–40, 40–60 and 60–80 percent columns. The
			        // matching DateTime widgets below use the same columns so each value sits
			        // under its caption.
			        formFill.top = new FormAttachment (scaColorMax[i],0);
			        formFill.left = new FormAttachment (20,5);
			        formFill.right = new FormAttachment (40,-5);
					lblColorStart.setLayoutData(formFill);
					
					lblColorRise.setBackground(lblColorRise.getParent().getBackground());
					lblColorRise.setText(translation.panta_device_light_rise[translation.actual_lang]);
			        formFill = new FormData ();
			        formFill.top = new FormAttachment (scaColorMax[i],0);
			        formFill.left = new FormAttachment (40,5);
			        formFill.right = new FormAttachment (60,-5);
					lblColorRise.setLayoutData(formFill);
					
					lblColorStop.setBackground(lblColorStop.getParent().getBackground());
					lblColorStop.setText(translation.panta_device_light_stop[translation.actual_lang]);
			        formFill = new FormData ();
			        formFill.top = new FormAttachment (scaColorMax[i],0);
			        formFill.left = new FormAttachment (60,5);
			        formFill.right = new FormAttachment (80,-5);
					lblColorStop.setLayoutData(formFill);

					this.timeStatColor[i] = new DateTime(grpColor[i], SWT.TIME | SWT.SHORT);
					this.timeStatColor[i].setBackground(this.timeStatColor[i].getParent().getBackground());
					// Every time starts at 00:00, so an untouched field gives 0 seconds.
					this.timeStatColor[i].setTime(0, 0, 0);
					formFill = new FormData ();
					formFill.top = new FormAttachment (lblColorStart,0);
					formFill.left = new FormAttachment (20,5);
			        formFill.right = new FormAttachment (40,-5);
					this.timeStatColor[i].setLayoutData(formFill);
					this.timeStatColor[i].setToolTipText(translation.panta_device_light_start_description[translation.actual_lang]);
					
					this.timeRiseColor[i] = new DateTime(grpColor[i], SWT.TIME | SWT.SHORT);
					this.timeRiseColor[i].setBackground(this.timeRiseColor[i].getParent().getBackground());
					this.timeRiseColor[i].setTime(0, 0, 0);
					formFill = new FormData ();
					formFill.top = new FormAttachment (lblColorStart,0);
					formFill.left = new FormAttachment (40,5);
			        formFill.right = new FormAttachment (60,-5);
					this.timeRiseColor[i].setLayoutData(formFill);
					this.timeRiseColor[i].setToolTipText(translation.panta_device_light_ramp_description[translation.actual_lang]);
					
					this.timeStopColor[i] = new DateTime(grpColor[i], SWT.TIME | SWT.SHORT);
					this.timeStopColor[i].setBackground(this.timeStopColor[i].getParent().getBackground());
					this.timeStopColor[i].setTime(0, 0, 0);
					formFill = new FormData ();
					formFill.top = new FormAttachment (lblColorStart,0);
					formFill.left = new FormAttachment (60,5);
			        formFill.right = new FormAttachment (80,-5);
					this.timeStopColor[i].setLayoutData(formFill);
					this.timeStopColor[i].setToolTipText(translation.panta_device_light_stop_description[translation.actual_lang]);
		        }
		        	        	
		        containerLicht.pack();
			       
			    container.pack();
			    
			    // Ende der Lichter
			    
			    // Setzen
			    this.btnSetzen = new Button(container, SWT.PUSH);
			    btnSetzen.setText(translation.panta_device_setzen[translation.actual_lang]);
				formFill = new FormData ();
				// The three buttons sit under the tab folder and split the width into thirds:
				// 0–33, 33–67 and 67–100 percent, each with 2 pixel gaps.
				formFill.top = new FormAttachment(tab_Explorer,3);
				formFill.left = new FormAttachment (0,2);
				formFill.right = new FormAttachment (33,-2);
				formFill.bottom = new FormAttachment (100,-2);
				btnSetzen.setLayoutData(formFill);		
				btnSetzen.addSelectionListener(new SelectionListener()
		        {
		            public void widgetSelected(SelectionEvent arg0)
		            {
		            	// Disabled first, so a second click cannot start another transfer while
		            	// this one runs.
		            	btnSetzen.setEnabled(false);
		            	// Alle Daten rein schreiben
		            	for (int i = 0; i<15;i++)
		            	{
		            		// Copies every channel from the widgets at the moment of the click.
		            		// Power values are taken from the scales, which the spinner listeners
		            		// keep equal.
		            		iLichtPowerMax[i] = scaColorMax[i].getSelection();
		            		iLichtPowerMin[i] = scaColorMin[i].getSelection();
		            		// Time of day in seconds. Seconds in the widget are ignored, so 07:30
		            		// gives 7*3600 + 30*60 = 27000.
		            		iLichtStart[i] = (timeStatColor[i].getHours()*60*60)+(timeStatColor[i].getMinutes()*60);
		            		iLichtStop[i] = (timeStopColor[i].getHours()*60*60)+(timeStopColor[i].getMinutes()*60);
		            		iLichtRise[i] = (timeRiseColor[i].getHours()*60*60)+(timeRiseColor[i].getMinutes()*60);
		            	}
		            	
		            	// Index 1 is the "system time" entry in the order given to setItems.
		            	// Reordering those items changes this meaning.
		            	if (cboZeit.getSelectionIndex()==1)
		            	{
		            		Calendar calendar = new GregorianCalendar();
		            		iTime = getTimeToCounter(calendar);
		            	}
		            	else {
		            		// -1 tells the later transfer to leave the device clock unchanged.
		            		iTime = -1; // Keine änderung
		            	}
		            	// The name field is limited to 30 characters by setTextLimit.
		            	sName = txtName.getText();
		            	
						// The transfer runs on its own thread, so the SWT UI thread is not blocked
						// while it runs.
						new SetzenPantaSunThread().start();
		            }
		            public void widgetDefaultSelected(SelectionEvent arg0)
		            {
		            }
		        });
			    
				// Laden
			    final Button btnLaden = new Button(container, SWT.PUSH);
			    btnLaden.setText(translation.panta_device_laden[translation.actual_lang]);
			    // Created disabled. Loading a .pcd file only works once something else enables the
			    // button.
			    btnLaden.setEnabled(false);
				formFill = new FormData ();
				formFill.top = new FormAttachment(tab_Explorer,3);
				formFill.left = new FormAttachment (33,2);
				formFill.right = new FormAttachment (67,-2);
				formFill.bottom = new FormAttachment (100,-2);
				btnLaden.setLayoutData(formFill);	
				btnLaden.addSelectionListener(new SelectionListener()
		        {
		            public void widgetSelected(SelectionEvent arg0)
		            {
				        String[] filterExtensions = new String[] {"*.pcd"};
				        FileDialog fileDialog = new FileDialog(btnLaden.getShell(),SWT.OPEN);
				        fileDialog.setText("Einstellungen Laden");
				        fileDialog.setFilterPath("C:/");
				        fileDialog.setFilterExtensions(filterExtensions);
				        String selected = fileDialog.open();
				        // open() returns null when the dialog is cancelled. Nothing is read in
				        // that case.
				        if (selected != null)
				        {
				        	readConf(selected);
				        }
		            }
		            public void widgetDefaultSelected(SelectionEvent arg0)
		            {
		            }
		        });
				
			    final Button btnSpeichern = new Button(container, SWT.PUSH);
			    btnSpeichern.setText(translation.panta_device_speichern[translation.actual_lang]);
			    // Also created disabled, like the load button.
			    btnSpeichern.setEnabled(false);
			    btnSpeichern.addSelectionListener(new SelectionListener()
		        {
		            public void widgetSelected(SelectionEvent arg0)
		            {
			        	String[] filterExtensions = new String[] {"*.pcd"};
				        FileDialog fileDialog = new FileDialog(btnSpeichern.getShell(),SWT.SAVE);
				        fileDialog.setText("Einstellungen Speichern");
				        fileDialog.setFilterPath("C:/");
				        fileDialog.setFilterExtensions(filterExtensions);
				        String selected = fileDialog.open();
				        // A cancelled save dialog gives null and nothing is written.
				        if (selected != null)
				        {
				        	writeConf(selected);
				        }
		            }
		            public void widgetDefaultSelected(SelectionEvent arg0)
		            {
		            }
		        });
				formFill = new FormData ();
				formFill.top = new FormAttachment(tab_Explorer,3);
				formFill.left = new FormAttachment (67,2);
				formFill.right = new FormAttachment (100,-2);
				formFill.bottom = new FormAttachment (100,-2);
				btnSpeichern.setLayoutData(formFill);	

	}

	/**
	 * Builds the waiting panel, the Info and Settings tabs and the three buttons inside container.
	 * The container must use a FormLayout, since every child gets FormData.
	 */
	private void setupPantaEnergie(Composite container) {
		compAbrufen = new Composite(container, SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		compAbrufen.setLayout(formLayout);

		// compAbrufen is stretched over the whole container and holds only the hourglass image.
		// The tab folder and buttons are placed in the same container on top of that area.
		Label Abrufen = new Label(compAbrufen, SWT.CENTER);
		Abrufen.setImage(ImageLib.Hourglass);
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		formFill.bottom = new FormAttachment(100);
		compAbrufen.setLayoutData(formFill);
		formFill = new FormData();
		// The hourglass sits 64 pixels above the vertical middle, so it appears roughly centred
		// rather than hanging below the centre line.
		formFill.top = new FormAttachment(50, -64);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		Abrufen.setLayoutData(formFill);

		CTabFolder tab_Explorer = new CTabFolder(container, SWT.TOP
				| SWT.MULTI);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		// The tab folder has no bottom attachment, so it takes its preferred height and the
		// buttons below fill the rest.
		tab_Explorer.setLayoutData(formFill);
		tab_Explorer.setSelectionBackground(new Color[] { ImageLib.Color_White,
				ImageLib.Color_White }, new int[] { 100 }, true);

		CTabItem ItemInfo = new CTabItem(tab_Explorer, SWT.NONE);
		ItemInfo.setText(translation.panta_device_tabinfo[translation.actual_lang]);
		ItemInfo.setImage(ImageLib.Info);
		// The first item is selected right after it is created, so the Info tab is the one shown
		// at start.
		tab_Explorer.setSelection(tab_Explorer.getItems()[0]);
		Composite containerInfo = new Composite(tab_Explorer,
				SWT.BORDER);

		formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerInfo.setLayout(formLayout);
		ItemInfo.setControl(containerInfo);

		CTabItem ItemEinstellungen = new CTabItem(tab_Explorer, SWT.NONE);
		ItemEinstellungen.setText(translation.panta_device_tabeinstellungen[translation.actual_lang]);
		ItemEinstellungen.setImage(ImageLib.Mode);
		Composite containerSettings = new Composite(tab_Explorer,
				SWT.BORDER);

		formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerSettings.setLayout(formLayout);
		ItemEinstellungen.setControl(containerSettings);

		// Tab Infos
		Label lblSerial = new Label(containerInfo, SWT.NONE);
		// The serial number is copied into the text once at build time. Changing seriennummer
		// later does not update this label.
		lblSerial.setText(translation.panta_device_seriennummer[translation.actual_lang] + seriennummer);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		lblSerial.setLayoutData(formFill);

		// Version aus den Bytes von version_high und version_low als Zeichen zusammensetzen
		String version = (char) (version_high & 0xff) + "" + (char) ((version_low >> 24) & 0xff) + ""
				+ (char) ((version_low >> 16) & 0xff) + "" + (char) ((version_low >> 8) & 0xff) + ""
				+ (char) (version_low & 0xff);
		// The string always has five characters, one per byte, with version_high contributing only
		// its low byte. For example, version_high = 0x31 and version_low = 0x32333435 give the
		// characters 0x31, 0x32, 0x33, 0x34, 0x35 in that order. A zero byte still adds a
		// character, and like the serial number the text is fixed at build time.
		Label lblVersion = new Label(containerInfo, SWT.NONE);
		lblVersion.setText(translation.panta_device_firmwareversion[translation.actual_lang] + version);
		formFill = new FormData();
		// Each row is attached 5 pixels below the text label of the row above, so rows keep their
		// order. Inserting a row means re-pointing the next row's top attachment.
		formFill.top = new FormAttachment(lblSerial, 5);
		formFill.left = new FormAttachment(0);
		lblVersion.setLayoutData(formFill);

		Label lblFirmwareIDText = new Label(containerInfo, SWT.NONE);
		lblFirmwareIDText.setText(translation.panta_device_firmware_id[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblVersion, 5);
		formFill.left = new FormAttachment(0);
		lblFirmwareIDText.setLayoutData(formFill);
		lblFirmwareIDWert = new Label(containerInfo, SWT.NONE);
		lblFirmwareIDWert.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblVersion, 5);
		// Each value label starts where its caption ends and stretches to the right edge, so long
		// captions push the value right. All value labels stay "N/A" until other code sets them.
		formFill.left = new FormAttachment(lblFirmwareIDText);
		formFill.right = new FormAttachment(100);
		lblFirmwareIDWert.setLayoutData(formFill);

		Label lblStateText = new Label(containerInfo, SWT.NONE);
		lblStateText.setText(translation.panta_device_state[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblFirmwareIDText, 5);
		formFill.left = new FormAttachment(0);
		lblStateText.setLayoutData(formFill);
		lblState = new Label(containerInfo, SWT.NONE);
		lblState.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblFirmwareIDText, 5);
		formFill.left = new FormAttachment(lblStateText);
		formFill.right = new FormAttachment(100);
		lblState.setLayoutData(formFill);

		Label lbllblLadezustandText = new Label(containerInfo, SWT.NONE);
		lbllblLadezustandText.setText(translation.panta_device_akkufuellstand[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblStateText, 5);
		formFill.left = new FormAttachment(0);
		lbllblLadezustandText.setLayoutData(formFill);
		lblLadezustand = new Label(containerInfo, SWT.NONE);
		lblLadezustand.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblStateText, 5);
		formFill.left = new FormAttachment(lbllblLadezustandText);
		formFill.right = new FormAttachment(100);
		lblLadezustand.setLayoutData(formFill);
		

		Label lblTimeOnlineText = new Label(containerInfo, SWT.NONE);
		lblTimeOnlineText.setText(translation.panta_device_timeon[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lbllblLadezustandText, 5);
		formFill.left = new FormAttachment(0);
		lblTimeOnlineText.setLayoutData(formFill);
		lblTimeOnline = new Label(containerInfo, SWT.NONE);
		lblTimeOnline.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lbllblLadezustandText, 5);
		formFill.left = new FormAttachment(lblTimeOnlineText);
		formFill.right = new FormAttachment(100);
		lblTimeOnline.setLayoutData(formFill);
		Label lblTimeOperationText = new Label(containerInfo, SWT.NONE);
		lblTimeOperationText.setText(translation.panta_device_timeoff[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblTimeOnlineText, 5);
		formFill.left = new FormAttachment(0);
		lblTimeOperationText.setLayoutData(formFill);
		lblTimeOperation = new Label(containerInfo, SWT.NONE);
		lblTimeOperation.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblTimeOnlineText, 5);
		formFill.left = new FormAttachment(lblTimeOperationText);
		formFill.right = new FormAttachment(100);
		lblTimeOperation.setLayoutData(formFill);

		Label lblRestlaufzeitText = new Label(containerInfo, SWT.NONE);
		lblRestlaufzeitText.setText(translation.panta_device_restlaufzeit[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblTimeOperationText, 5);
		formFill.left = new FormAttachment(0);
		lblRestlaufzeitText.setLayoutData(formFill);
		lblRestlaufzeit = new Label(containerInfo, SWT.NONE);
		lblRestlaufzeit.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblTimeOperationText, 5);
		formFill.left = new FormAttachment(lblRestlaufzeitText);
		formFill.right = new FormAttachment(100);
		lblRestlaufzeit.setLayoutData(formFill);

		// Tab Einstellungen

		Label lblloading = new Label(containerSettings, SWT.NONE);
		lblloading.setText(translation.panta_device_disable_loading[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(0, 5);
		formFill.left = new FormAttachment(0);
		// The two settings columns split at 50% with a 2 pixel gap on each side of the middle.
		formFill.right = new FormAttachment(50, -2);
		lblloading.setLayoutData(formFill);

		cboLoading = new Combo(containerSettings, SWT.BORDER | SWT.READ_ONLY);
		cboLoading.setItems(translation.panta_device_aus[translation.actual_lang],
				translation.panta_device_ein[translation.actual_lang]);
		// With READ_ONLY and an initial selection of 0 ("aus"), the selection index is always 0 or
		// 1, following the item order aus, ein.
		cboLoading.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblloading, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		cboLoading.setLayoutData(formFill);

		Label lblunloading = new Label(containerSettings, SWT.NONE);
		lblunloading.setText(translation.panta_device_disable_unloading[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(0, 5);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblunloading.setLayoutData(formFill);

		cboUnLoading = new Combo(containerSettings, SWT.BORDER
				| SWT.READ_ONLY);
		cboUnLoading.setItems(translation.panta_device_aus[translation.actual_lang],
				translation.panta_device_ein[translation.actual_lang]);
		cboUnLoading.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblunloading, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		cboUnLoading.setLayoutData(formFill);

		//
		// Buttons zum Senden, etc.
		//
		btnSetzen = new Button(container, SWT.PUSH);
		btnSetzen.setText(translation.panta_device_setzen[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(tab_Explorer, 3);
		formFill.left = new FormAttachment(0, 2);
		// The three buttons split the width into thirds at 33% and 67%. Each button is attached
		// below the tab folder and down to the bottom edge.
		formFill.right = new FormAttachment(33, -2);
		formFill.bottom = new FormAttachment(100, -2);
		btnSetzen.setLayoutData(formFill);
		btnSetzen.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// aktuelle Auswahl übernehmen und senden
				iLaden = cboLoading.getSelectionIndex();
				iEntladen = cboUnLoading.getSelectionIndex();
				// Each click starts a new thread, so repeated clicks can run several send threads
				// at once.
				new SetzenPantaEnergieThread().start();
			}
		});

		Button btnLaden = new Button(container, SWT.PUSH);
		btnLaden.setText(translation.panta_device_laden[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(tab_Explorer, 3);
		formFill.left = new FormAttachment(33, 2);
		formFill.right = new FormAttachment(67, -2);
		formFill.bottom = new FormAttachment(100, -2);
		btnLaden.setLayoutData(formFill);
		// Load and save are created disabled, and nothing in this method enables them.
		btnLaden.setEnabled(false);

		Button btnSpeichern = new Button(container, SWT.PUSH);
		btnSpeichern.setText(translation.panta_device_speichern[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(tab_Explorer, 3);
		formFill.left = new FormAttachment(67, 2);
		formFill.right = new FormAttachment(100, -2);
		formFill.bottom = new FormAttachment(100, -2);
		btnSpeichern.setLayoutData(formFill);
		btnSpeichern.setEnabled(false);
	}
	
	private void setupIOBox(Composite container)
	{
		// Overlay with hourglass, shown over the tabs while data is fetched
		compAbrufen = new Composite(container, SWT.BORDER);		
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		compAbrufen.setLayout(formLayout);
		Label Abrufen = new Label(compAbrufen, SWT.CENTER); 
		Abrufen.setImage(ImageLib.Hourglass);
		
		CTabFolder tab_Explorer = new CTabFolder(container, SWT.TOP | SWT.MULTI); // Tabs
		FormData formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		tab_Explorer.setLayoutData(formFill);		
		
		formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		// The overlay's bottom follows the tab folder's bottom edge. This way it covers only the
		// tabs, not the buttons below.
		formFill.bottom = new FormAttachment(tab_Explorer, 0, SWT.BOTTOM);
		compAbrufen.setLayoutData(formFill);	
		
		formFill = new FormData (); 
		// Places the hourglass 64 pixels above the vertical middle of the overlay.
		formFill.top = new FormAttachment (50, -64);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		Abrufen.setLayoutData(formFill);	
		
		
		
		tab_Explorer.setSelectionBackground(new Color[] {ImageLib.Color_White, ImageLib.Color_White}, new int[] {100}, true);
		CTabItem ItemInfo = new CTabItem(tab_Explorer, SWT.NONE);		
		ItemInfo.setText (translation.panta_device_tabinfo[translation.actual_lang]);
		ItemInfo.setImage (ImageLib.Info);
		
		// Selects the first tab. It is selected again after the second tab is added.
		tab_Explorer.setSelection(tab_Explorer.getItems()[0]);
		
		CTabItem ItemEinstellungen = new CTabItem(tab_Explorer, SWT.NONE);		
		ItemEinstellungen.setText (translation.panta_device_tabeinstellungen[translation.actual_lang]);
		ItemEinstellungen.setImage (ImageLib.Settings);
		
		tab_Explorer.setSelection(tab_Explorer.getItems()[0]);
		
		
		// Add some tab content
		Composite containerInfo = new Composite(tab_Explorer, SWT.BORDER);
		formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerInfo.setLayout(formLayout);
		ItemInfo.setControl(containerInfo);
		
		Label lblSerial = new Label(containerInfo, SWT.NONE);
		lblSerial.setText(translation.panta_device_seriennummer[translation.actual_lang] + seriennummer);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		lblSerial.setLayoutData(formFill);
		
		// Builds a five-character firmware version string. The first character is the low byte of
		// version_high. The other four are the bytes of version_low, most significant first. For
		// example, version_low 0x41424344 gives "ABCD" after the first character.
		String version = (char)((version_high & 0xFF)) + "" + (char)((version_low >> 24) & 0xFF) + "" + (char)((version_low >> 16) & 0xFF) + "" + (char)((version_low >> 8) & 0xFF) + "" + (char)(version_low & 0xFF);
		
		Label lblVersion = new Label(containerInfo, SWT.NONE);
		lblVersion.setText(translation.panta_device_firmwareversion[translation.actual_lang] + version);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblSerial, 5);
		formFill.left = new FormAttachment (0);
		lblVersion.setLayoutData(formFill);
				
		Label lblFirmwareIDText = new Label(containerInfo, SWT.NONE);
		lblFirmwareIDText.setText(translation.panta_device_firmware_id[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblVersion, 5);
		formFill.left = new FormAttachment (0);
		lblFirmwareIDText.setLayoutData(formFill);
		
		lblFirmwareIDWert = new Label(containerInfo, SWT.NONE);
		// Shows "N/A" until a value is written into this label.
		lblFirmwareIDWert.setText("N/A");
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblVersion, 5);
		formFill.left = new FormAttachment (lblFirmwareIDText);
		formFill.right = new FormAttachment (100);
		lblFirmwareIDWert.setLayoutData(formFill);
		
		Label lblTimeOnlineText = new Label(containerInfo, SWT.NONE);
		lblTimeOnlineText.setText(translation.panta_device_timeon[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblFirmwareIDText, 5);
		formFill.left = new FormAttachment (0);
		lblTimeOnlineText.setLayoutData(formFill);
				
		lblTimeOnline = new Label(containerInfo, SWT.NONE);
		lblTimeOnline.setText("N/A");
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblFirmwareIDText, 5);
		formFill.left = new FormAttachment (lblTimeOnlineText);
		formFill.right = new FormAttachment (100);
		lblTimeOnline.setLayoutData(formFill);
		
		Label lblTimeOperationText = new Label(containerInfo, SWT.NONE);
		lblTimeOperationText.setText(translation.panta_device_timeoff[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblTimeOnlineText, 5);
		formFill.left = new FormAttachment (0);
		lblTimeOperationText.setLayoutData(formFill);
		
		lblTimeOperation = new Label(containerInfo, SWT.NONE);
		lblTimeOperation.setText("N/A");
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblTimeOnlineText, 5);
		formFill.left = new FormAttachment (lblTimeOperationText);
		formFill.right = new FormAttachment (100);
		lblTimeOperation.setLayoutData(formFill);
		
		
		
		Composite containerEinstellungen = new Composite(tab_Explorer, SWT.BORDER);
		formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerEinstellungen.setLayout(formLayout);		
		ItemEinstellungen.setControl(containerEinstellungen);
				
		Label lblName = new Label(containerEinstellungen, SWT.NONE);
		lblName.setText(translation.panta_device_geräte_name[translation.actual_lang]);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		lblName.setLayoutData(formFill);
		
		
		txtName = new Text(containerEinstellungen, SWT.BORDER);
		// The device name is limited to 30 characters at input.
		txtName.setTextLimit(30);
		formFill = new FormData (); 
		formFill.top = new FormAttachment (lblName, 2);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		txtName.setLayoutData(formFill);	
		
		for(int i=0; i<10; i++)
		{
			Label lblDevice = new Label(containerEinstellungen, SWT.NONE);
			lblDevice.setText("Device " + i);
			formFill = new FormData (); 
			// The first slot hangs below the name field. Each later slot hangs below the previous
			// slot's combo, so the ten slots stack in order.
			if(i==0)
				formFill.top = new FormAttachment (txtName, 5);
			else 
				formFill.top = new FormAttachment (cboDeviceType[i-1], 5);
			formFill.left = new FormAttachment (0);
			formFill.right = new FormAttachment (100);
			lblDevice.setLayoutData(formFill);	
			
			cboDeviceType[i] = new Combo(containerEinstellungen, SWT.BORDER | SWT.READ_ONLY);
			cboDeviceType[i].setItems("Slot Disabled", "hydrowizard 42", "hydrowizard 63", "hydrowizard 75");
			cboDeviceType[i].select(0);
			
			formFill = new FormData (); 
			formFill.top = new FormAttachment (lblDevice, 2);
			formFill.left = new FormAttachment (0);
			// The combo takes the left half and the spinner the right half, with a 2-pixel gap on
			// each side of the centre line.
			formFill.right = new FormAttachment (50, -2);
			cboDeviceType[i].setLayoutData(formFill);
			
			spiDevice[i] = new Spinner(containerEinstellungen, SWT.BORDER);
			// 262143 is the largest 18-bit value. This bound keeps the shifted value below the
			// type prefix bits when the request word is built.
			spiDevice[i].setMaximum(262143);
			spiDevice[i].setMinimum(0);
			
			formFill = new FormData(); 
			formFill.top = new FormAttachment(lblDevice, 2);
			formFill.left = new FormAttachment(50, 2);
			formFill.right = new FormAttachment (100);
			spiDevice[i].setLayoutData(formFill);						
		}		
		
		
		btnSetzen = new Button(container, SWT.PUSH);
		// Stays disabled until something enables it. It is also disabled again on each click.
		btnSetzen.setEnabled(false);
		btnSetzen.setText(translation.panta_device_setzen[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (tab_Explorer, 3);
		// The three buttons split the bottom row into thirds at 33% and 67%.
		formFill.left = new FormAttachment (0, 2);
		formFill.right = new FormAttachment (33, -2);
		formFill.bottom = new FormAttachment (100, -2);
		btnSetzen.setLayoutData(formFill);
		btnSetzen.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) 
			{
				// The button stays disabled while a send is started, so a second click cannot
				// start another thread for the same request.
				btnSetzen.setEnabled(false);
				
				// The name and request words are copied out of the widgets here, on the UI thread,
				// before the background thread is started.
				sName = txtName.getText();
				
				// Encode device type and spinner value into one request word per slot
				for(int i=0; i<10; i++)
				{
					// The combo item order ("Slot Disabled" first) must match these index checks.
					// Reordering setItems changes which prefix each slot gets.
					if(cboDeviceType[i].getSelectionIndex() == 0)
					{
						// A disabled slot encodes as 0, with no spinner value.
						iRequest[i] = 0x00;
					}
					else if(cboDeviceType[i].getSelectionIndex() == 1)
					{
						// The spinner value is shifted left 3 bits and ORed onto a type prefix.
						// The spinner maximum of 262143 (18 bits) shifted by 3 fills at most bits
						// 3..20 (0x1FFFF8), so it never reaches the prefix bits. For example,
						// spinner 5 gives 0x51000000 | 0x28 = 0x51000028.
						iRequest[i] = 0x51000000 | (spiDevice[i].getSelection() << 3);
					}
					else if(cboDeviceType[i].getSelectionIndex() == 2)
					{
						iRequest[i] = 0x50400000 | (spiDevice[i].getSelection() << 3);
					}
					else if(cboDeviceType[i].getSelectionIndex() == 3)
					{
						iRequest[i] = 0x50800000 | (spiDevice[i].getSelection() << 3);
					}
				}
				
				// Setzen
				new SetzenIOBoxThread().start();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				
			}
		});		
		
		
		Button btnLaden = new Button(container, SWT.PUSH);
		btnLaden.setText(translation.panta_device_laden[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (tab_Explorer, 3);
		formFill.left = new FormAttachment (33, 2);
		formFill.right = new FormAttachment (67, -2);
		formFill.bottom = new FormAttachment (100, -2);
		btnLaden.setLayoutData(formFill);
		btnLaden.setEnabled(false);
		
		
		Button btnSpeichern = new Button(container, SWT.PUSH);
		btnSpeichern.setText(translation.panta_device_speichern[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (tab_Explorer, 3);
		formFill.left = new FormAttachment (67, 2);
		formFill.right = new FormAttachment (100, -2);
		formFill.bottom = new FormAttachment (100, -2);
		btnSpeichern.setLayoutData(formFill);
		
		btnSpeichern.setEnabled(false);
		   
	}

	/**
	 * 
	 * returniert ein Composite für Allgemeine Infos
	 * 
	 */
	private Composite setTabHWInfo(CTabFolder tab_Explorer) {

		// Builds the general info tab. Each value label is attached to the right of its text label
		// and to the row above, so rows stay aligned when their text changes.
		Composite containerInfo =  new Composite (tab_Explorer, SWT.BORDER );
		FormLayout formLayout = new FormLayout ();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerInfo.setLayout (formLayout);
		
		//Seriennummer
		Label lblSerial = new Label (containerInfo, SWT.NONE);
		// Appends the raw int, so the serial number appears in decimal with no padding.
		lblSerial.setText(	translation.panta_device_seriennummer[translation.actual_lang] + seriennummer);
		FormData formFill = new FormData ();
		formFill.top = new FormAttachment (0);
		formFill.left = new FormAttachment (0);
		lblSerial.setLayoutData (formFill);
		//Version
		String version = new StringBuilder().append(		(char)(version_high &0x000000FF) )
											.append(		(char)((version_low>>24)&0x000000FF) )
											.append(		(char)((version_low>>16)&0x000000FF) )
											.append(		(char)((version_low>> 8)&0x000000FF) )
											.append(		(char)(version_low&0x000000FF) ).toString();
		
		// The version string was built from version_high's low byte, then version_low from its
		// most to least significant byte. Each byte becomes one char, e.g. bytes
		// 0x31,0x2E,0x30,0x32,0x61 read as the five characters "1.02a".
		Label lblVersion = new Label (containerInfo, SWT.NONE);
		lblVersion.setText(	translation.panta_device_firmwareversion[translation.actual_lang] + version);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblSerial, 5);
		formFill.left = new FormAttachment (0);
		lblVersion.setLayoutData (formFill);
		
		// FirmwareID wenn verfügbar
		Label lblFirmwareIDText = new Label (containerInfo, SWT.NONE);
		lblFirmwareIDText.setText(translation.panta_device_firmware_id[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblVersion, 5);
		formFill.left = new FormAttachment (0);
		lblFirmwareIDText.setLayoutData (formFill);
		// Kept as a field so a later update can replace "N/A". The same holds for the Drehzahl,
		// Uhrzeit and extended labels.
		lblFirmwareIDWert = new Label (containerInfo, SWT.NONE);
		lblFirmwareIDWert.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblVersion, 5);
		formFill.left = new FormAttachment (lblFirmwareIDText);
		formFill.right = new FormAttachment (100);
		lblFirmwareIDWert.setLayoutData (formFill);
		
		// Drehzahl
		Label lblDrehzahlText = new Label (containerInfo, SWT.NONE);
		lblDrehzahlText.setText(translation.panta_device_drehzahl[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblFirmwareIDText, 5);
		formFill.left = new FormAttachment (0);
		lblDrehzahlText.setLayoutData (formFill);
		lblDrehzahlWert = new Label (containerInfo, SWT.NONE);
		lblDrehzahlWert.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblFirmwareIDText, 5);
		formFill.left = new FormAttachment (lblDrehzahlText);
		formFill.right = new FormAttachment (100);
		lblDrehzahlWert.setLayoutData (formFill);
	
		// Uhrzeit
		Label lblUhrzeitText = new Label (containerInfo, SWT.NONE);
		lblUhrzeitText.setText(translation.panta_device_uhrzeit[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblDrehzahlText, 5);
		formFill.left = new FormAttachment (0);
		lblUhrzeitText.setLayoutData (formFill);
		lblUhrzeit = new Label (containerInfo, SWT.NONE);
		lblUhrzeit.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblDrehzahlText, 5);
		formFill.left = new FormAttachment (lblUhrzeitText);
		formFill.right = new FormAttachment (100);
		lblUhrzeit.setLayoutData (formFill);

		// Fehlermeldung
		lblDebug = new Label (containerInfo, SWT.NONE);
		lblDebug.setText(translation.panta_device_error_info[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblUhrzeitText, 5);
		formFill.left = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		lblDebug.setLayoutData (formFill);
		lblDebug.setVisible(false);
		
		//Button für Update
		final Button SonderFirmware = new Button (containerInfo, SWT.FLAT | SWT.TOGGLE);
		SonderFirmware.setText(translation.panta_device_sonderfirmware[translation.actual_lang]);
		formFill= new FormData();
		formFill.top = new FormAttachment (lblDebug, 5);
		formFill.left = new FormAttachment (0,10);
		formFill.right = new FormAttachment (100, -10);
		SonderFirmware.setLayoutData( formFill);
		//  Listener zum Button für Firmware zum öffnen einer Datei
		final PantaDevice device = this;
		SonderFirmware.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {}  
			public void widgetSelected(SelectionEvent e) {
				String[] filterExtensions = new String[] {"*.bin"};
				FileDialog fileDialog = new FileDialog (SonderFirmware.getShell(), SWT.OPEN);
				fileDialog.setText(translation.panta_device_sonderfirmware[translation.actual_lang]);
				fileDialog.setFilterPath("C:/");
				fileDialog.setFilterExtensions(filterExtensions);
				//Open-Action
				String selected = fileDialog.open();
				// null means the dialog was cancelled, so nothing is started.
				if (selected != null) {
					// typ is read when the click happens, not when the tab is built. Types 4, 5
					// and 9 get a null parameter object and all others shown get parameter. Any
					// typ not listed, such as 3, opens the dialog and then does nothing.
					switch(typ)	{
					case 1:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, parameter);
						break;
					case 2:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, parameter);
						break;
					case 4:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, null);
						break;
					case 5:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, null);
						break;
					case 6:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, parameter);
						break;
					case 7:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, parameter);
						break;
					case 8:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, parameter);
						break;
					case 9:
						new embeddedFirmwareUpdater(bar, device,	pantaLink, selected, true, null);
						break;
					default:
						break;
					}
				}
			}
		});	 
		
		// Erweiterte Informationen
		final Label lblTimeOnlineText = new Label (containerInfo, SWT.NONE);
		lblTimeOnlineText.setText(translation.panta_device_anschaltzeit[translation.actual_lang]);
		formFill = new FormData ();
		// The extended rows start 20 pixels below the update button. They are hidden until the
		// toggle is switched on, but their space is always reserved.
		formFill.top = new FormAttachment (SonderFirmware, 20);
		formFill.left = new FormAttachment (0);
		lblTimeOnlineText.setLayoutData (formFill);
		lblTimeOnlineText.setVisible(false);
		lblTimeOnline = new Label (containerInfo, SWT.NONE);
		lblTimeOnline.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (SonderFirmware, 20);
		formFill.left = new FormAttachment (lblTimeOnlineText);
		formFill.right = new FormAttachment (100);
		lblTimeOnline.setLayoutData (formFill);
		lblTimeOnline.setVisible(false);
		
		// Betriebszeit
		final Label lblTimeOperationText = new Label (containerInfo, SWT.NONE);
		lblTimeOperationText.setText(translation.panta_device_betriebszeit[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblTimeOnlineText, 5);
		formFill.left = new FormAttachment (0);
		lblTimeOperationText.setLayoutData (formFill);
		lblTimeOperationText.setVisible(false);
		lblTimeOperation = new Label (containerInfo, SWT.NONE);
		lblTimeOperation.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblTimeOnlineText, 5);
		formFill.left = new FormAttachment (lblTimeOperationText);
		formFill.right = new FormAttachment (100);
		lblTimeOperation.setLayoutData (formFill);
		lblTimeOperation.setVisible(false);
		
		//touchX
		final Label lbllblTouchXText = new Label (containerInfo, SWT.NONE);
		lbllblTouchXText.setText(translation.panta_device_touchscreen_x[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblTimeOperationText, 5);
		formFill.left = new FormAttachment (0);
		lbllblTouchXText.setLayoutData (formFill);
		lbllblTouchXText.setVisible(false);
		lblTouchX = new Label (containerInfo, SWT.NONE);
		lblTouchX.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (lblTimeOperationText, 5);
		formFill.left = new FormAttachment (lbllblTouchXText);
		formFill.right = new FormAttachment (100);
		lblTouchX.setLayoutData (formFill);
		lblTouchX.setVisible(false);
		
		
		//touchY
		final Label lbllblTouchYText = new Label (containerInfo, SWT.NONE);
		lbllblTouchYText.setText(translation.panta_device_touchscreen_y[translation.actual_lang]);
		formFill = new FormData ();
		formFill.top = new FormAttachment (lbllblTouchXText, 5);
		formFill.left = new FormAttachment (0);
		lbllblTouchYText.setLayoutData (formFill);
		lbllblTouchYText.setVisible(false);
		lblTouchY = new Label (containerInfo, SWT.NONE);
		lblTouchY.setText("N/A");
		formFill = new FormData ();
		formFill.top = new FormAttachment (lbllblTouchXText, 5);
		formFill.left = new FormAttachment (lbllblTouchYText);
		formFill.right = new FormAttachment (100);
		lblTouchY.setLayoutData (formFill);
		lblTouchY.setVisible(false);
		
		// an /ausschalter für Erweiterte Anzeige
		final Button erweiterteInfoanzeige = new Button (containerInfo, SWT.FLAT | SWT.TOGGLE);
		// The button is attached to the top right corner and may overlap the serial number label
		// if that text is long.
		erweiterteInfoanzeige.setImage( ImageLib.More);
		erweiterteInfoanzeige.setToolTipText( translation.panta_device_erweiterte_info[translation.actual_lang]);
		formFill= new FormData();
		formFill.top = new FormAttachment (0);
		formFill.right = new FormAttachment (100);
		
		erweiterteInfoanzeige.setLayoutData( formFill);

		erweiterteInfoanzeige.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				// The field follows the toggle state, so other code can check whether the extended
				// rows are showing.
				bErweiterteInfoanzeige = erweiterteInfoanzeige.getSelection();
				if (bErweiterteInfoanzeige){
					lblTimeOnlineText.setVisible(true);
					lblTimeOnline.setVisible(true);
					lblTimeOperationText.setVisible(true);
					lblTimeOperation.setVisible(true);
					lbllblTouchXText.setVisible(true);
					lblTouchX.setVisible(true);
					lbllblTouchYText.setVisible(true);
					lblTouchY.setVisible(true);
				} else {
					lblTimeOnlineText.setVisible(false);
					lblTimeOnline.setVisible(false);
					lblTimeOperationText.setVisible(false);
					lblTimeOperation.setVisible(false);
					lbllblTouchXText.setVisible(false);
					lblTouchX.setVisible(false);
					lbllblTouchYText.setVisible(false);
					lblTouchY.setVisible(false);
				}
			}
		});	 
		return containerInfo;
	}

/**
 *  Ebene für das Handbuch
 */
	private Composite setTabHWManual(CTabFolder tab_Explorer) {
		/*******************************************************************************************************************
		 * Browser Tab für PDF Anzeige
		 ******************************************************************************************************************/
		Composite container_Manual = new Composite(tab_Explorer, SWT.BORDER);
		// Builds the manual tab. If creating the browser fails, the tab is still returned, just
		// empty.
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		container_Manual.setLayout(formLayout);

		try {
			// erstelle einen PDF Betrachter
			browserManual = new Browser(container_Manual, SWT.BORDER);
		
			FormData formFill = new FormData();
			formFill.top = new FormAttachment( 0);
			formFill.left = new FormAttachment( 0);
			formFill.right = new FormAttachment( 100);
			formFill.bottom = new FormAttachment( 100);
			
			browserManual.setLayoutData(formFill);
			//PDF laden je nach Gerätetyp und Sprache
			if (this.typ == 4) {
				if (translation.actual_lang==1)
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/hw42_de.pdf");
				else
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/hw42_en.pdf");
			} else if (this.typ == 1 || this.typ == 6) {
				if (translation.actual_lang==1)
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/hw63_de.pdf");
				else
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/hw63_en.pdf");
			} else if (this.typ == 2 || this.typ == 7) {
				if (translation.actual_lang==1)
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/hw75_de.pdf");
				else
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/hw75_en.pdf");
			} else if (this.typ == 9) {
				// Both language branches load the same file for this type.
				if (translation.actual_lang==1)
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/iobox.pdf");
				else
					browserManual.setUrl("file://"+System.getProperty("user.dir")+"/Manual/iobox.pdf");
			}
		} catch (Exception e) {
			// Shows a warning with a title only and no message text. SWTError is not an Exception,
			// so only other failures reach this box.
			MessageBox ErrorBox = new MessageBox(tab_Explorer.getShell(), SWT.ICON_WARNING | SWT.OK);
			ErrorBox.setText("Browser Error");
			ErrorBox.open();
		} catch (SWTError e) {
			// Fehler beim Anlegen des Browsers wird ignoriert
		}
		// Lays out the container again so the browser fills it even when no URL was set.
		container_Manual.layout();
		return container_Manual;
	}

	/**
	 * Builds the flow tab: one label above a slider that spans the full width.
	 */
	private Composite setTabHWFlow(CTabFolder tab_Explorer) {
		Composite containerFlow = new Composite(tab_Explorer, SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerFlow.setLayout(formLayout);
		// Schieberegler für Strömung
	
		// Labeltext: Strömung
		lblStroemung = new Label(containerFlow, SWT.NONE);
		// erstes Label
		lblStroemung.setText( translation.panta_device_strömung[translation.actual_lang] + "0%");
		// The label covers only the left half, with 2 pixels trimmed from its right edge.
		FormData formFill = new FormData();
		formFill.top = new FormAttachment( 0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		lblStroemung.setLayoutData(formFill);

		// Schieberegler, Wertebereich 0..200 entspricht -100..100
		scaStroemung = new Scale(containerFlow, SWT.HORIZONTAL);
		// The slider range is 0..200, and subtracting 100 maps it to -100..+100 percent. It starts
		// at 100, the 0% the label reads.
		scaStroemung.setMaximum(200);
		scaStroemung.setMinimum(0);
		scaStroemung.setSelection(100);
		
		formFill = new FormData();
		formFill.top = new FormAttachment( lblStroemung, 2);
		formFill.left = new FormAttachment( 0);
		formFill.right = new FormAttachment( 100);

		scaStroemung.setLayoutData(formFill);
		  // Listener: verändere Werte beim schieben des Reglers
		scaStroemung.addSelectionListener(new SelectionAdapter() {
				  public void widgetSelected(SelectionEvent e) {
				    // The tooltip, iStroemung and the label all use the same offset. Keep them in
				    // step if the range changes.
				    scaStroemung.setToolTipText("" + ( scaStroemung.getSelection() - 100));
				    iStroemung =  scaStroemung.getSelection() - 100;
				    lblStroemung.setText(translation.panta_device_strömung[translation.actual_lang]
						   +   (scaStroemung.getSelection() - 100) + "%");
				  }
				});
		
		
		containerFlow.layout();
		return containerFlow;
	}
	private Combo cboProfil_Type;
	/**
	 * Builds the tab page for choosing the random mode: a label and a read-only combo in a
	 * FormLayout.
	 */
	private Composite setTabHWRandom(CTabFolder tab_Explorer) {

		Composite containerRandom=new Composite(tab_Explorer,SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth=3;
		formLayout.marginHeight=3;
		containerRandom.setLayout(formLayout);

		Label lblRandomMode = new Label(containerRandom,SWT.NONE);
		lblRandomMode.setText(translation.panta_device_random_mode[translation.actual_lang]);
		FormData formFill = new FormData();
		formFill.top= new FormAttachment(0);
		formFill.left= new FormAttachment(0);
		formFill.right= new FormAttachment(100);

		lblRandomMode.setLayoutData(formFill);

		cboRandomMode = new Combo(containerRandom,SWT.BORDER | SWT.READ_ONLY);
		cboRandomMode.setItems(translation.panta_device_modus_random_soft[translation.actual_lang],
				translation.panta_device_modus_random_medium[translation.actual_lang],
				translation.panta_device_modus_random_full[translation.actual_lang]);
		// Starts on the first mode (soft); the combo is read-only, so only these three items can
		// be chosen.
		cboRandomMode.select(0);
		formFill = new FormData();
		formFill.top= new FormAttachment(lblRandomMode,2);
		formFill.left= new FormAttachment(0);
		// Takes the left half of the width, minus 2 pixels as a gap to the centre.
		formFill.right= new FormAttachment(50,-2);

		cboRandomMode.setLayoutData(formFill);

		containerRandom.layout();
		return containerRandom;
	}

	/**
	 * Builds the profile tab page: a settings group on top (type, connection, start time) and an
	 * entries group below that holds the profile editor.
	 */
	private Composite setTabHWProfile(CTabFolder tab_Explorer) {
		Composite containerProfil=new Composite(tab_Explorer,SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth=0;
		formLayout.marginHeight=0;
		containerProfil.setLayout(formLayout);

		Group gProfil = new Group(containerProfil,SWT.NONE);
		gProfil.setText(translation.panta_device_settings_profil[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth=5;
		formLayout.marginHeight=5;
		formLayout.marginBottom=5;
		formLayout.marginTop=5;
		gProfil.setLayout(formLayout);
		FormData formFill = new FormData();
		formFill.top=new FormAttachment(0);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(100);

		gProfil.setLayoutData(formFill);

		Group gProfil_Entrys=new Group(containerProfil,SWT.NONE);
		gProfil_Entrys.setText(translation.panta_device_profil_entrys[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth=5;
		formLayout.marginHeight=5;
		formLayout.marginBottom=5;
		formLayout.marginTop=5;
		gProfil_Entrys.setLayout(formLayout);
		formFill = new FormData();
		// Placed 5 pixels below the settings group and stretched to the bottom, so it takes all
		// remaining height.
		formFill.top=new FormAttachment(gProfil,5);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(100);
		formFill.bottom=new FormAttachment(100);

		gProfil_Entrys.setLayoutData(formFill);

		Label lblprofil_type = new Label(gProfil,SWT.NONE);
		lblprofil_type.setText(translation.panta_device_profil_type[translation.actual_lang]);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,0);
		formFill.left=new FormAttachment(0,0);
		// The settings group is split into quarters: type at 0-25%, connection at 25-50%, start
		// date 50-75%, start time 75-100%, with small pixel gaps between them.
		formFill.right=new FormAttachment(25,-2);

		lblprofil_type.setLayoutData(formFill);

		cboProfil_Type = new Combo(gProfil,SWT.BORDER | SWT.READ_ONLY);
		cboProfil_Type.setItems(translation.panta_device_profil_daytime[translation.actual_lang],
				translation.panta_device_profil_duration[translation.actual_lang]);
		cboProfil_Type.select(0);
		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_type,2);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(25,-2);

		cboProfil_Type.setLayoutData(formFill);

		cboProfil_Type.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// iProfil_Type starts at 0, the combo's first selection, so only a pick of another
				// type runs the branch below.
				if(cboProfil_Type.getSelectionIndex()!=iProfil_Type) {
					// Defaults to YES so that a profile with one entry or fewer is cleared without
					// asking.
					int delete=SWT.YES;
					// ask before discarding existing profile entries
					if(profil.entrys.length>1) {
						MessageBox messageBox = new MessageBox(cboProfil_Type.getShell(), SWT.NO | SWT.YES | SWT.ICON_WARNING);
						messageBox.setText(translation.panta_device_warning[translation.actual_lang]);
						messageBox.setMessage(translation.panta_device_warning_text[translation.actual_lang]);
						delete=messageBox.open();
					}
					if(delete==SWT.NO) {

						// Restores the previous type so the combo keeps matching the
						// cleared-or-kept profile; iProfil_Type is left unchanged.
						cboProfil_Type.select(iProfil_Type);
					}
					else {
						// Only a confirmed change updates iProfil_Type, which is what later
						// selections are compared against.
						iProfil_Type=cboProfil_Type.getSelectionIndex();
						// Type 0 is the first combo item (daytime); only the other type (duration)
						// shows the start date and time fields.
						if(iProfil_Type==0) {
							lblprofil_start.setVisible(false);
							profil_start_date.setVisible(false);
							profil_start_hours.setVisible(false);
						}
						else {
							lblprofil_start.setVisible(true);
							profil_start_date.setVisible(true);
							profil_start_hours.setVisible(true);
						}
						// Entries are cleared on every accepted type change, because they were
						// made for the previous type.
						profil.clear();
					}
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {


			}

		});

		Label lblprofil_connection = new Label(gProfil,SWT.NONE);
		lblprofil_connection.setText(translation.panta_device_profil_connection[translation.actual_lang]);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,0);
		formFill.left=new FormAttachment(25,2);
		formFill.right=new FormAttachment(50,-2);

		lblprofil_connection.setLayoutData(formFill);

		cboProfil_Connection = new Combo(gProfil,SWT.BORDER | SWT.READ_ONLY);
		cboProfil_Connection.setItems(translation.panta_device_profil_step[translation.actual_lang],
				translation.panta_device_profil_interpolated[translation.actual_lang]);
		cboProfil_Connection.select(0);

		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_type,2);
		formFill.left=new FormAttachment(25,2);
		formFill.right=new FormAttachment(50,-2);
		cboProfil_Connection.setLayoutData(formFill);


		lblprofil_start = new Label(gProfil,SWT.NONE);
		lblprofil_start.setText(translation.panta_device_intervall_start[translation.actual_lang]);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,0);
		formFill.left=new FormAttachment(50,2);
		formFill.right=new FormAttachment(100,0);

		lblprofil_start.setLayoutData(formFill);
		// The start fields start hidden to match the initial type selection of 0; the listener
		// toggles them from then on.
		lblprofil_start.setVisible(false);

		profil_start_date = new DateTime(gProfil, SWT.DROP_DOWN);
		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_start,2);
		formFill.left=new FormAttachment(50,0);
		formFill.right=new FormAttachment(75,-1);

		profil_start_date.setLayoutData(formFill);
		profil_start_date.setVisible(false);

		profil_start_hours = new DateTime(gProfil, SWT.TIME);
		formFill = new FormData();
		formFill.top=new FormAttachment(lblprofil_start,2);
		formFill.left=new FormAttachment(75,1);
		formFill.right=new FormAttachment(100,0);

		profil_start_hours.setLayoutData(formFill);
		profil_start_hours.setVisible(false);

		// Lays out the settings group before the profile is built, so its controls are already
		// sized and placed.
		gProfil.layout();
		// The profile is created inside the entries group, so the FormData below is placed
		// relative to that group's layout.
		profil=new Profile(gProfil_Entrys,SWT.NONE);
		formFill = new FormData();
		formFill.top=new FormAttachment(0,5);
		formFill.left=new FormAttachment(0);
		formFill.right=new FormAttachment(100);
		// Fixes the profile height to the preferred height of its edit area, so the entries group
		// keeps that space for the editor.
		formFill.height=profil.compEdit.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
		profil.setLayoutData(formFill);

		return containerProfil;
	}

	/**
	 * Builds the wave tab with three parts: a preview on top, quick scales for height, intensity
	 * and length, and a collapsible group of advanced spinners. The quick scales write derived
	 * values into the advanced spinners, and every change pushes the spinner values to the preview
	 * and redraws it. Each control's listener reads other controls directly. The listeners only
	 * run on user events after the method returns, by which time every field they read has been
	 * assigned.
	 */
	private Composite setTabHWWave(final CTabFolder tab_Explorer) {
		final Composite containerWave = new Composite(tab_Explorer, SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerWave.setLayout(formLayout);

		// Wave form group
		final Group gWelle = new Group(containerWave, SWT.NONE);
		gWelle.setText(translation.panta_device_wave_form[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth = 5;
		formLayout.marginHeight = 5;
		formLayout.marginBottom = 5;
		formLayout.marginTop = 5;
		gWelle.setLayout(formLayout);
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		gWelle.setLayoutData(formFill);

		// Graphical view wave flow
		wave_viewer = new Wave_View(gWelle);

		final Group gWelle_Quick_Settings = new Group(containerWave, SWT.NONE);
		gWelle_Quick_Settings.setText(translation.panta_device_quick_settings_wave[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth = 5;
		formLayout.marginHeight = 5;
		formLayout.marginBottom = 5;
		formLayout.marginTop = 5;
		gWelle_Quick_Settings.setLayout(formLayout);
		formFill = new FormData();
		formFill.top = new FormAttachment(gWelle, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		gWelle_Quick_Settings.setLayoutData(formFill);
		// wave height
		lblWaveHeight = new Label(gWelle_Quick_Settings, SWT.NONE);
		// Initial text for the starting scale value of 8, shown as 10 % of the range 0..80.
		lblWaveHeight.setText(translation.panta_device_wellenhoehe[translation.actual_lang]
				+ 10 + "%");
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		lblWaveHeight.setLayoutData(formFill);

		final Label lblWaveHeightMin = new Label(gWelle_Quick_Settings,
				SWT.CENTER);
		lblWaveHeightMin.setForeground(ImageLib.Color_Grey);
		lblWaveHeightMin.setText("Min");
		final Label lblWaveHeightMax = new Label(gWelle_Quick_Settings,
				SWT.CENTER);
		lblWaveHeightMax.setForeground(ImageLib.Color_Grey);
		lblWaveHeightMax.setText("Max");

		scaWaveHeight = new Scale(gWelle_Quick_Settings, SWT.HORIZONTAL);
		// The maximum of 80 keeps 20 + height at or below 100, the upper limit of the flow
		// spinners.
		scaWaveHeight.setMaximum(80);
		scaWaveHeight.setMinimum(0);
		scaWaveHeight.setSelection(8);
		scaWaveHeight.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {

				// calculate both flows with 20 as default
				int max = 20 + scaWaveHeight.getSelection();
				if (max > 100)
					max = 100;
				int min = 20 - scaWaveHeight.getSelection();
				if (min < 1)
					min = 1;
				// The flow values are read back from the spinners, not taken from max and min, so
				// iStroemungA and iStroemungB keep whatever the spinners accept (range -100..100).
				spiStroemungA.setSelection(max);
				iStroemungA = spiStroemungA.getSelection();
				spiStroemungB.setSelection(min);
				iStroemungB = spiStroemungB.getSelection();
				// Wave_View.set_values takes the four times in seconds in the order BA, A, AB, B,
				// then flow A and flow B. The spinners hold tenths of a second (setDigits(1)), so
				// each is divided by 10; for example 150 becomes 15.0 s.
				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());

				// The percentage is relative to the scale maximum of 80. For example, a selection
				// of 8 gives round(8 / 80 * 100) = 10 %, which matches the initial label text.
				lblWaveHeight
						.setText(translation.panta_device_wellenhoehe[translation.actual_lang]
								+ Math.round(((double) scaWaveHeight
										.getSelection() / 80) * 100)
								+ "%");
				wave_viewer.redraw();
			}
		});
		formFill = new FormData();
		// The Min and Max labels are aligned to the vertical center of the scale, and the scale
		// stretches between them.
		formFill.bottom = new FormAttachment(scaWaveHeight, 0, SWT.CENTER);
		formFill.left = new FormAttachment(0);
		lblWaveHeightMin.setLayoutData(formFill);
		formFill = new FormData();
		formFill.bottom = new FormAttachment(scaWaveHeight, 0, SWT.CENTER);
		formFill.right = new FormAttachment(100);
		lblWaveHeightMax.setLayoutData(formFill);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblWaveHeight, 1);
		formFill.left = new FormAttachment(lblWaveHeightMin);
		formFill.right = new FormAttachment(lblWaveHeightMax);
		scaWaveHeight.setLayoutData(formFill);

		// wave intensity
		lblWaveIntensity = new Label(gWelle_Quick_Settings, SWT.NONE);
		lblWaveIntensity
				.setText(translation.panta_device_wellenintensity[translation.actual_lang]
						+ "50%");
		formFill = new FormData();
		formFill.top = new FormAttachment(scaWaveHeight, 4);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		lblWaveIntensity.setLayoutData(formFill);

		final Label lblWaveIntensityMin = new Label(gWelle_Quick_Settings,
				SWT.CENTER);
		lblWaveIntensityMin.setForeground(ImageLib.Color_Grey);
		lblWaveIntensityMin.setText("Min");
		final Label lblWaveIntensityMax = new Label(gWelle_Quick_Settings,
				SWT.CENTER);
		lblWaveIntensityMax.setForeground(ImageLib.Color_Grey);
		lblWaveIntensityMax.setText("Max");

		scaWaveIntensity = new Scale(gWelle_Quick_Settings, SWT.HORIZONTAL);
		scaWaveIntensity.setMaximum(100);
		scaWaveIntensity.setMinimum(0);
		scaWaveIntensity.setSelection(50);
		scaWaveIntensity.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// calculate both flows with 20 as default
				int max = 20 + scaWaveHeight.getSelection();
				if (max > 100)
					max = 100;
				int min = 20 - scaWaveHeight.getSelection();
				if (min < 1)
					min = 1;

				lblWaveIntensity
						.setText(translation.panta_device_wellenintensity[translation.actual_lang]
								+ scaWaveIntensity.getSelection() + "%");

				// A and B each get the intensity share of the wave length, and AB and BA get the
				// rest. For example, length 30 and intensity 50 give A = B = AB = BA = 15. The
				// spinners clamp these values to their minimums (5 for A and B, 1 for AB and BA),
				// so their sum can be larger than the raw split.
				spiZeitA.setSelection((int) Math
						.round(((double) scaWaveLength.getSelection())
								* scaWaveIntensity.getSelection() / 100));
				spiZeitB.setSelection((int) Math
						.round(((double) scaWaveLength.getSelection())
								* scaWaveIntensity.getSelection() / 100));
				spiZeitAB.setSelection((int) Math
						.round((scaWaveLength.getSelection())
								* (100.0 - scaWaveIntensity.getSelection()) / 100.0));
				spiZeitBA.setSelection((int) Math
						.round((scaWaveLength.getSelection())
								* (100.0 - scaWaveIntensity.getSelection()) / 100.0));

				// This handler compares the sum of the four times with the scale value itself,
				// while the wave length handler compares it with twice that value.
				if (spiZeitA.getSelection() + spiZeitB.getSelection()
						+ spiZeitAB.getSelection() + spiZeitBA.getSelection() > scaWaveLength
						.getSelection()) {
					// shrink the times if their sum exceeds the wave length
					if (spiZeitA.getSelection() == 5) { // A at its minimum
						spiZeitAB
								.setSelection((int) Math
										.floor(((double) (scaWaveLength
												.getSelection() * 2) - 10) / 2));
						spiZeitBA
								.setSelection((int) Math
										.floor(((double) (scaWaveLength
												.getSelection() * 2) - 10) / 2));
					} else if (spiZeitBA.getSelection() == 1) { // BA at its
																// minimum
						spiZeitA.setSelection((int) Math
								.floor(((double) (scaWaveLength.getSelection() * 2) - 2) / 2));
						spiZeitB.setSelection((int) Math
								.floor(((double) (scaWaveLength.getSelection() * 2) - 2) / 2));
					}
				}

				// Newly calculated flow times for global Var
				iZeitA = spiZeitA.getSelection();
				iZeitB = spiZeitB.getSelection();
				iZeitAB = spiZeitAB.getSelection();
				iZeitBA = spiZeitBA.getSelection();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});
		formFill = new FormData();
		formFill.bottom = new FormAttachment(scaWaveIntensity, 0, SWT.CENTER);
		formFill.left = new FormAttachment(0);
		lblWaveIntensityMin.setLayoutData(formFill);
		formFill = new FormData();
		formFill.bottom = new FormAttachment(scaWaveIntensity, 0, SWT.CENTER);
		formFill.right = new FormAttachment(100);
		lblWaveIntensityMax.setLayoutData(formFill);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblWaveIntensity, 1);
		formFill.left = new FormAttachment(lblWaveIntensityMin);
		formFill.right = new FormAttachment(lblWaveIntensityMax);
		scaWaveIntensity.setLayoutData(formFill);

		// wave length
		lblWaveLength = new Label(gWelle_Quick_Settings, SWT.NONE);
		lblWaveLength
				.setText(translation.panta_device_wellenlaenge[translation.actual_lang]
						+ "6.0s");
		formFill = new FormData();
		formFill.top = new FormAttachment(scaWaveIntensity, 4);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		lblWaveLength.setLayoutData(formFill);

		final Label lblWaveLengthMin = new Label(gWelle_Quick_Settings,
				SWT.CENTER);
		lblWaveLengthMin.setForeground(ImageLib.Color_Grey);
		lblWaveLengthMin.setText("Min");
		final Label lblWaveLengthMax = new Label(gWelle_Quick_Settings,
				SWT.CENTER);
		lblWaveLengthMax.setForeground(ImageLib.Color_Grey);
		lblWaveLengthMax.setText("Max");

		scaWaveLength = new Scale(gWelle_Quick_Settings, SWT.HORIZONTAL);
		// The scale runs from 6 to 150. The label shows the selection times 2 divided by 10 in
		// seconds, so this range spans 1.2 s to 30.0 s. A selection of 30 displays as 6.0 s.
		scaWaveLength.setMaximum(150);
		scaWaveLength.setMinimum(6);
		scaWaveLength.setSelection(30);
		scaWaveLength.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// calculate both flows with 20 as default
				int max = 20 + scaWaveHeight.getSelection();
				if (max > 100)
					max = 100;
				int min = 20 - scaWaveHeight.getSelection();
				if (min < 1)
					min = 1;

				// This uses the same intensity split as the intensity handler, so both controls
				// produce the same times for the same scale positions.
				spiZeitA.setSelection((int) Math
						.round(((double) scaWaveLength.getSelection())
								* scaWaveIntensity.getSelection() / 100));
				spiZeitB.setSelection((int) Math
						.round(((double) scaWaveLength.getSelection())
								* scaWaveIntensity.getSelection() / 100));
				spiZeitAB.setSelection((int) Math
						.round((scaWaveLength.getSelection())
								* (100.0 - scaWaveIntensity.getSelection()) / 100.0));
				spiZeitBA.setSelection((int) Math
						.round((scaWaveLength.getSelection())
								* (100.0 - scaWaveIntensity.getSelection()) / 100.0));

				// Displayed length: selection * 2 / 10 seconds. For example, 45 becomes 9.0 s.
				lblWaveLength
						.setText(translation.panta_device_wellenlaenge[translation.actual_lang]
								+ (double) scaWaveLength.getSelection() * 2
								/ 10 + "s");

				// Here the sum is compared with twice the scale value, which is the same unit as
				// the displayed length times 10.
				if (spiZeitA.getSelection() + spiZeitB.getSelection()
						+ spiZeitAB.getSelection() + spiZeitBA.getSelection() > scaWaveLength
						.getSelection() * 2) {
					// shrink the times if their sum exceeds the wave length
					if (spiZeitA.getSelection() == 5) { // A at its minimum
						spiZeitAB
								.setSelection((int) Math
										.floor(((double) (scaWaveLength
												.getSelection() * 2) - 10) / 2));
						spiZeitBA
								.setSelection((int) Math
										.floor(((double) (scaWaveLength
												.getSelection() * 2) - 10) / 2));
					} else if (spiZeitBA.getSelection() == 1) { // BA at its
																// minimum
						spiZeitA.setSelection((int) Math
								.floor(((double) (scaWaveLength.getSelection() * 2) - 2) / 2));
						spiZeitB.setSelection((int) Math
								.floor(((double) (scaWaveLength.getSelection() * 2) - 2) / 2));
					}
				}

				// Newly calculated flow times for global Var
				iZeitA = spiZeitA.getSelection();
				iZeitB = spiZeitB.getSelection();
				iZeitAB = spiZeitAB.getSelection();
				iZeitBA = spiZeitBA.getSelection();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());

				wave_viewer.redraw();
			}
		});
		formFill = new FormData();
		formFill.bottom = new FormAttachment(scaWaveLength, 0, SWT.CENTER);
		formFill.left = new FormAttachment(0);
		lblWaveLengthMin.setLayoutData(formFill);
		formFill = new FormData();
		formFill.bottom = new FormAttachment(scaWaveLength, 0, SWT.CENTER);
		formFill.right = new FormAttachment(100);
		lblWaveLengthMax.setLayoutData(formFill);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblWaveLength, 1);
		formFill.left = new FormAttachment(lblWaveLengthMin);
		formFill.right = new FormAttachment(lblWaveLengthMax);
		// Only the last scale is attached to the bottom of the group, which sets the height of the
		// quick settings group.
		formFill.bottom = new FormAttachment(100);
		scaWaveLength.setLayoutData(formFill);

		// Lays out the quick group now so the groups attached below it are placed correctly.
		gWelle_Quick_Settings.layout();

		gWelle_Settings = new Group(containerWave, SWT.NONE);
		gWelle_Settings
				.setText(translation.panta_device_adv_settings_wave[translation.actual_lang]);
		formLayout = new FormLayout();
		formLayout.marginWidth = 5;
		formLayout.marginHeight = 5;
		formLayout.marginBottom = 5;
		formLayout.marginTop = 5;
		gWelle_Settings.setLayout(formLayout);
		formFill = new FormData();
		formFill.top = new FormAttachment(gWelle_Quick_Settings, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		gWelle_Settings.setLayoutData(formFill);
		// Controls of Flow A and B
		final Label lblStroemungA = new Label(gWelle_Settings, SWT.NONE);
		lblStroemungA
				.setText(translation.panta_device_welle_flow_a[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		// The two columns split at 50 % with a 2-pixel gap on each side. Left controls end at 50 %
		// minus 2, and right controls start at 50 % plus 2.
		formFill.right = new FormAttachment(50, -2);
		lblStroemungA.setLayoutData(formFill);

		spiStroemungA = new Spinner(gWelle_Settings, SWT.BORDER);
		// The flow range is -100..100. The quick height scale only writes values from 1 to 100
		// into these spinners.
		spiStroemungA.setMaximum(100);
		spiStroemungA.setMinimum(-100);

		formFill = new FormData();
		formFill.top = new FormAttachment(lblStroemungA, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		spiStroemungA.setLayoutData(formFill);
		spiStroemungA.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Editing any advanced spinner calls setSlider first, then redraws the preview
				// from the current spinner values.
				setSlider();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});

		final Label lblStroemungB = new Label(gWelle_Settings, SWT.NONE);
		lblStroemungB
				.setText(translation.panta_device_welle_flow_b[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblStroemungB.setLayoutData(formFill);

		spiStroemungB = new Spinner(gWelle_Settings, SWT.BORDER);
		spiStroemungB.setMaximum(100);
		spiStroemungB.setMinimum(-100);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblStroemungB, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		spiStroemungB.setLayoutData(formFill);
		spiStroemungB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setSlider();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});

		// Controls of Time A and B
		final Label lblZeitA = new Label(gWelle_Settings, SWT.NONE);
		lblZeitA.setText(translation.panta_device_welle_time_a[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiStroemungA, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		lblZeitA.setLayoutData(formFill);

		spiZeitA = new Spinner(gWelle_Settings, SWT.BORDER);
		// The time spinners count tenths of a second. A and B have a minimum of 5 (0.5 s), and the
		// shrink rules test for exactly that value. The start value of 100 is 10.0 s.
		spiZeitA.setMaximum(9999);
		spiZeitA.setMinimum(5);
		spiZeitA.setDigits(1);
		spiZeitA.setSelection(100);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblZeitA, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		spiZeitA.setLayoutData(formFill);
		spiZeitA.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setSlider();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});

		Label lblZeitB = new Label(gWelle_Settings, SWT.NONE);
		lblZeitB.setText(translation.panta_device_welle_time_b[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiStroemungA, 5);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblZeitB.setLayoutData(formFill);

		spiZeitB = new Spinner(gWelle_Settings, SWT.BORDER);
		spiZeitB.setMaximum(9999);
		spiZeitB.setMinimum(5);
		spiZeitB.setDigits(1);
		spiZeitB.setSelection(100);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblZeitB, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		spiZeitB.setLayoutData(formFill);
		spiZeitB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setSlider();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});

		// Controls of Time AB and BA
		Label lblZeitAB = new Label(gWelle_Settings, SWT.NONE);
		lblZeitAB
				.setText(translation.panta_device_welle_time_ab[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiZeitA, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		lblZeitAB.setLayoutData(formFill);

		spiZeitAB = new Spinner(gWelle_Settings, SWT.BORDER);
		// The transition times have a minimum of 1 (0.1 s), and the shrink rule in the scale
		// handlers tests BA for exactly that value. No start value is set here, so these spinners
		// begin at their minimum until a scale handler or setSlider changes them.
		spiZeitAB.setMaximum(9999);
		spiZeitAB.setMinimum(1);
		spiZeitAB.setDigits(1);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblZeitAB, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		spiZeitAB.setLayoutData(formFill);
		spiZeitAB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setSlider();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});

		Label lblZeitBA = new Label(gWelle_Settings, SWT.NONE);
		lblZeitBA
				.setText(translation.panta_device_welle_time_ba[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiZeitA, 5);
		formFill.left = new FormAttachment(50, 2);
		lblZeitBA.setLayoutData(formFill);

		spiZeitBA = new Spinner(gWelle_Settings, SWT.BORDER);
		spiZeitBA.setMaximum(9999);
		spiZeitBA.setMinimum(1);
		spiZeitBA.setDigits(1);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblZeitBA, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		spiZeitBA.setLayoutData(formFill);
		spiZeitBA.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setSlider();

				wave_viewer.set_values(
						(double) spiZeitBA.getSelection() / 10,
						(double) spiZeitA.getSelection() / 10,
						(double) spiZeitAB.getSelection() / 10,
						(double) spiZeitB.getSelection() / 10,
						spiStroemungA.getSelection(), spiStroemungB.getSelection());
				wave_viewer.redraw();
			}
		});

		// Controls for Phase and Phase_Toggle
		btnPhase = new Button(gWelle_Settings, SWT.CHECK);
		btnPhase.setText(translation.panta_device_welle_phase_enable[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiZeitAB, 8);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		btnPhase.setLayoutData(formFill);
		btnPhase.setToolTipText(translation.panta_device_welle_phase_tooltip[translation.actual_lang]);
		final Label lblPhase = new Label(gWelle_Settings, SWT.NONE);
		lblPhase.setText(translation.panta_device_welle_phase[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(btnPhase, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		lblPhase.setLayoutData(formFill);

		spiPhase = new Spinner(gWelle_Settings, SWT.BORDER);
		// The phase is also stored in tenths (setDigits(1)). No listener is attached, so changing
		// it does not redraw the preview.
		spiPhase.setMaximum(99999);
		spiPhase.setMinimum(0);
		spiPhase.setDigits(1);
		spiPhase.setSelection(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblPhase, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		spiPhase.setLayoutData(formFill);
		spiPhase.setToolTipText(translation.panta_device_welle_phase_tooltip[translation.actual_lang]);
		
		// The hide button sits inside the advanced group at its bottom-right corner. It is only
		// reachable while that group is visible.
		erweiterteWellenSettingsHide = new Button(gWelle_Settings, SWT.TOGGLE|SWT.FLAT);
		erweiterteWellenSettingsHide.setImage(ImageLib.Less);
		erweiterteWellenSettingsHide.setToolTipText(translation.panta_device_erweiterte_wave_hide[translation.actual_lang]);
		formFill = new FormData();
		formFill.bottom = new FormAttachment(100);
		formFill.right = new FormAttachment(100);
		erweiterteWellenSettingsHide.setLayoutData(formFill);
		erweiterteWellenSettingsHide.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Hide and show act as a pair: exactly one of them is visible at a time. The other
				// toggle is deselected so it does not stay pressed the next time it appears.
				erweiterteWellenSettingsShow.setSelection(false);
				erweiterteWellenSettingsShow.setVisible(true);
				gWelle_Settings.setVisible(false);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				// nothing happens here
				
			}
		});
		
		// The group is laid out while it is still visible and only hidden afterwards, so its
		// children already have their sizes when it is shown later.
		gWelle_Settings.layout();
		// The advanced settings start hidden, and the show button takes their place.
		gWelle_Settings.setVisible(false);
		
		// The show button is a child of the outer container, not of the advanced group, so it
		// stays visible while that group is hidden. It is attached to the same top edge as the
		// group, so it appears where the group would be.
		erweiterteWellenSettingsShow = new Button(containerWave, SWT.TOGGLE|SWT.FLAT);
		erweiterteWellenSettingsShow.setImage(ImageLib.More);
		erweiterteWellenSettingsShow.setToolTipText(translation.panta_device_erweiterte_wave_show[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(gWelle_Quick_Settings, 5);
		formFill.right = new FormAttachment(100);
		erweiterteWellenSettingsShow.setLayoutData(formFill);
		erweiterteWellenSettingsShow.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Showing the group hides this button. The hide button inside the group brings it
				// back.
				erweiterteWellenSettingsHide.setSelection(false);
				erweiterteWellenSettingsShow.setVisible(false);
				gWelle_Settings.setVisible(true);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				// nothing happens here
				
			}
		});
		
		return containerWave;
	}

	
	// Baut den Reiter mit den Hardware-Einstellungen samt Steuerelementen und Layout
	private Composite setTabHWSettings (CTabFolder tab_Explorer)
	{
		Composite containerEinstellungen = new Composite(tab_Explorer, SWT.BORDER);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 3;
		formLayout.marginHeight = 3;
		containerEinstellungen.setLayout(formLayout);

		// Geräte Name
		final Label lblName = new Label(containerEinstellungen, SWT.NONE);
		lblName.setText(translation.panta_device_geräte_name[translation.actual_lang]);
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		lblName.setLayoutData(formFill);
		
		txtName = new Text(containerEinstellungen, SWT.BORDER);
		// Names longer than 30 characters cannot be typed in.
		txtName.setTextLimit(30);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblName, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		txtName.setLayoutData(formFill);
		
		// Vernetzung Einstellung
		final Label lblVernetzung = new Label(containerEinstellungen, SWT.NONE);
		lblVernetzung.setText(translation.panta_device_vernetzung[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(txtName, 5);
		formFill.left = new FormAttachment(0);
		// The grid has two columns. Left controls end 2 pixels before the middle and right
		// controls start 2 pixels after it, leaving a 4 pixel gap. Each row attaches to the
		// left-column control of the row above.
		formFill.right = new FormAttachment(50, -2);
		lblVernetzung.setLayoutData(formFill);
		
		 cboVernetzung = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
		cboVernetzung.setItems(
				translation.panta_device_vernetzung_aus[translation.actual_lang],
				translation.panta_device_vernetzung_sync[translation.actual_lang],
				translation.panta_device_vernetzung_slave[translation.actual_lang],
				translation.panta_device_vernetzung_master[translation.actual_lang]);
		// Every combo starts on its first entry. Entries are matched by index, so the item order
		// must stay the same.
		cboVernetzung.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblVernetzung, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		cboVernetzung.setLayoutData(formFill);
		
		//Wiederanlauf
		final Label lblWiederanlauf = new Label(containerEinstellungen, SWT.NONE);
		lblWiederanlauf.setText(translation.panta_device_wiederanlaft[translation.actual_lang]);
		formFill = new FormData();
		// This label attaches to txtName, the same anchor as the left label, so both columns start
		// on one row.
		formFill.top = new FormAttachment(txtName, 5);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblWiederanlauf.setLayoutData(formFill);
		
		cboWiederanlauf = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
		cboWiederanlauf.setItems(
			translation.panta_device_aus[translation.actual_lang],
			translation.panta_device_ein[translation.actual_lang]);
		cboWiederanlauf.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblWiederanlauf, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		cboWiederanlauf.setLayoutData(formFill);
		
		// Reinigung
		final Label lblReinigung = new Label(containerEinstellungen, SWT.NONE);
		lblReinigung.setText(translation.panta_device_reinigung[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(cboVernetzung, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		lblReinigung.setLayoutData(formFill);
		
		 cboReinigung = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
		cboReinigung.setItems(
			translation.panta_device_reinigung_off[translation.actual_lang],
			translation.panta_device_reinigung_kurz_15[translation.actual_lang],
			translation.panta_device_reinigung_kurz_30[translation.actual_lang],
			translation.panta_device_reinigung_kurz_60[translation.actual_lang],
			translation.panta_device_reinigung_lang_15[translation.actual_lang],
			translation.panta_device_reinigung_lang_30[translation.actual_lang],
			translation.panta_device_reinigung_lang_60[translation.actual_lang]			);
		cboReinigung.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblReinigung, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		cboReinigung.setLayoutData(formFill);
		
		//Zeiteinstellung
		final Label lblZeit = new Label(containerEinstellungen, SWT.NONE);
		lblZeit.setText(translation.panta_device_time_date[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(cboVernetzung, 5);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblZeit.setLayoutData(formFill);
		
		 cboZeit = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
		cboZeit.setItems(
			translation.panta_device_time_date_no_change[translation.actual_lang],
			translation.panta_device_time_date_system[translation.actual_lang]);
		cboZeit.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblZeit, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		cboZeit.setLayoutData(formFill);
		// For typ 9 the time setting stays at its first entry, because the combo cannot be
		// changed.
		if(typ == 9) cboZeit.setEnabled(false);
		
		// Energiesparmodus 
		final Label lblEnergieSave = new Label(containerEinstellungen , SWT.NONE);
		lblEnergieSave.setText(translation.panta_device_energie[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(cboReinigung , 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50 , -2);
		lblEnergieSave.setLayoutData(formFill);
		
		spiEnergieSave = new Spinner(containerEinstellungen , SWT.BORDER);
		// Both spinners accept whole numbers from 0 to 100.
		spiEnergieSave.setMaximum(100);
		spiEnergieSave.setMinimum(0);;
		formFill = new FormData();
		formFill.top = new FormAttachment(lblEnergieSave , 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50 , -2);
		spiEnergieSave.setLayoutData(formFill);
		
		// Modus
		final Label lblModus = new Label(containerEinstellungen, SWT.NONE);
		lblModus.setText(translation.panta_device_modus[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(cboReinigung, 5);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblModus.setLayoutData(formFill);
		
		 cboModus = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
		cboModus.setItems(
			translation.panta_device_modus_strömung[translation.actual_lang],
			translation.panta_device_modus_welle[translation.actual_lang],
			translation.panta_device_modus_profile[translation.actual_lang],
			translation.panta_device_modus_random[translation.actual_lang]);
		cboModus.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblModus, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		cboModus.setLayoutData(formFill);
		
		// NachtModus enable
		final Label lblNachtEnable = new Label(containerEinstellungen, SWT.NONE);
		lblNachtEnable.setText(translation.panta_device_nachtenable[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiEnergieSave, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		lblNachtEnable.setLayoutData(formFill);
		
		 cboNachtEnable = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
		cboNachtEnable.setItems(
				translation.panta_device_aus[translation.actual_lang],
				translation.panta_device_ein[translation.actual_lang]);
		cboNachtEnable.select(0);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblNachtEnable, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50, -2);
		cboNachtEnable.setLayoutData(formFill);
		
		// Nachtmodus Drehzahl
		final Label lblNachtPercent = new Label(containerEinstellungen, SWT.NONE);
		lblNachtPercent.setText(translation.panta_device_nachtpercent[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(spiEnergieSave, 5);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		lblNachtPercent.setLayoutData(formFill);
		
		spiNachtPercent = new Spinner(containerEinstellungen , SWT.BORDER);
		spiNachtPercent.setMaximum(100);
		spiNachtPercent.setMinimum(0);;
		formFill = new FormData();
		formFill.top = new FormAttachment(lblNachtPercent, 2);
		formFill.left = new FormAttachment(50, 2);
		formFill.right = new FormAttachment(100);
		spiNachtPercent.setLayoutData(formFill);
		
		final Label lblNachtStart = new Label(containerEinstellungen , SWT.NONE);
		lblNachtStart.setText(translation.panta_device_nachtstart[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(cboNachtEnable, 5);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50 , -2);
		lblNachtStart.setLayoutData(formFill);
		
		timeNachtStart = new DateTime(containerEinstellungen , SWT.TIME | SWT.SHORT);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblNachtStart, 2);
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(50,-2);
		timeNachtStart.setLayoutData(formFill);
		// Night start and stop both start at 00:00 until other values are set.
		timeNachtStart.setTime(0,0,0);
		
		final Label lblNachtStop= new Label(containerEinstellungen , SWT.NONE);
		lblNachtStop.setText(translation.panta_device_nachtstop[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(cboNachtEnable, 5);
		formFill.left = new FormAttachment(50 , 2);
		formFill.right = new FormAttachment(100);
		lblNachtStop.setLayoutData(formFill);
		
		timeNachtStop= new DateTime(containerEinstellungen , SWT.TIME | SWT.SHORT);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblNachtStop, 2);
		formFill.left = new FormAttachment(50 , 2);
		formFill.right = new FormAttachment(100);
		timeNachtStop.setLayoutData(formFill);
		timeNachtStop.setTime(0,0,0);
		
		// Zweiknopf
		if(typ == 4)
		{
			final Label lblZweiknopf = new Label(containerEinstellungen, SWT.NONE);
			lblZweiknopf.setText(translation.panta_device_zweiknopf[translation.actual_lang]);
			formFill = new FormData();
			formFill.top = new FormAttachment(timeNachtStart, 5);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50, -2);
			lblZweiknopf.setLayoutData(formFill);
			
			 cboZweiknopf = new Combo(containerEinstellungen, SWT.READ_ONLY | SWT.BORDER);
			cboZweiknopf.setItems(
					translation.panta_device_zweiknopf_aus[translation.actual_lang],
					translation.panta_device_zweiknopf_ein[translation.actual_lang]);
			cboZweiknopf.select(0);
			formFill = new FormData();
			formFill.top = new FormAttachment(lblZweiknopf, 2);
			formFill.left = new FormAttachment(0);
			formFill.right = new FormAttachment(50 , -2);
			cboZweiknopf.setLayoutData(formFill);

			
			cboZweiknopf.addSelectionListener ( new SelectionListener (){

				@Override
				public void widgetDefaultSelected(SelectionEvent arg0) {}

				@Override
				public void widgetSelected(SelectionEvent arg0) {
					
					// Choosing the second entry opens the unlock dialog only while
					// parameter_Zweiknopf holds neither 22051 nor 17033. If it already holds one
					// of them, the selection is kept as is and no dialog appears.
					if((cboZweiknopf.getSelectionIndex() == 1) && (parameter.parameter_Zweiknopf != 22051) && (parameter.parameter_Zweiknopf != 17033))
					{
						// The combo is reset to the first entry before the dialog opens. It shows
						// the second entry again only after a code is accepted, so closing the
						// dialog leaves the setting off.
						cboZweiknopf.select(0);
						/* -  --->>> Internes Window zur Aktivierung <<<--- - */
						final Shell Window = new Shell(cboZweiknopf.getShell() , SWT.TOOL | SWT.CLOSE);
						// The shell is sized from a 250 by 50 client area. This size drives the
						// placement below, although pack() later resizes the shell to fit its
						// children.
						Window.setSize(Window.computeTrim(0, 0, 250, 50).width, Window.computeTrim(0, 0, 250, 50).height);
						// The dialog starts centred horizontally on the cursor, with three
						// quarters of its height above the cursor.
						Window.setLocation(
								Window.getDisplay().getCursorLocation().x - (Window.getBounds().width * 1/2),
								Window.getDisplay().getCursorLocation().y - (Window.getBounds().height * 3/4)
								);
						
						// The overlap is measured once, before any shift. Each axis is moved at
						// most once, by the part that sticks out plus a 20 pixel gap, so the
						// dialog lands inside the parent shell.
						Rectangle intersection = cboZweiknopf.getShell().getBounds().intersection(Window.getBounds());
						// Schnittfläche des Parent und Window sollte immer der Windowfläche Entsprechen
						if(intersection.height != Window.getBounds().height)
						{
							// Parent befindet sich unterhalb des Window
							if(Window.getBounds().y < cboZweiknopf.getShell().getBounds().y)
							{
								Window.setLocation(Window.getLocation().x, Window.getLocation().y + 
										(Window.getBounds().height - intersection.height) + 20);
							}
							// Parent befindet sich oberhalb des Window
							else
							{
								Window.setLocation(Window.getLocation().x, Window.getLocation().y - 
										(Window.getBounds().height - intersection.height) - 20);
							}
						}
						// Schnittfläche des Parent und Window sollte immer der Windowfläche Entsprechen
						if(intersection.width != Window.getBounds().width)
						{
							// Parent befindet sich rechts der Window
							if(Window.getBounds().x < cboZweiknopf.getShell().getBounds().x)
							{
								Window.setLocation(Window.getLocation().x + 
										(Window.getBounds().width - intersection.width) + 20, Window.getLocation().y);
							}
							// Parent befindet sich links der Window
							else
							{
								Window.setLocation(Window.getLocation().x - 
										(Window.getBounds().width - intersection.width) - 20, Window.getLocation().y);
							}
						}

						Window.setText(translation.panta_device_activate_2_button_op_window[translation.actual_lang]);
						Window.setLayout(new FormLayout());
						
						/* Text */
						Text txtAbout = new Text(Window , SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
						txtAbout.setText(translation.panta_device_activate_2_button_op_text[translation.actual_lang]);
						FormData formFill = new FormData();
						formFill.top = new FormAttachment(0,5);
						formFill.left = new FormAttachment(0, 5);
						formFill.right = new FormAttachment(100, -5);
						formFill.height=50;
						txtAbout.setLayoutData(formFill);
						
						/* "Daten" Label anlegen + attachment */
						final Label lblDaten = new Label(Window, SWT.NONE);
						lblDaten.setText(translation.panta_device_activate_2_button_op_code[translation.actual_lang]);
						formFill = new FormData();
						formFill.top = new FormAttachment(txtAbout, 5);
						formFill.left = new FormAttachment(0, 5);
						formFill.right = new FormAttachment(100, -5);
						lblDaten.setLayoutData(formFill);
						
						
						final Text Daten=new Text(Window, SWT.BORDER);
						formFill = new FormData();
						formFill.top = new FormAttachment(lblDaten, 1);
						formFill.left = new FormAttachment(0, 5);
						formFill.right = new FormAttachment(66, 0);
						formFill.bottom= new FormAttachment(100, -5);
						// The code field is 15 pixels high and takes the left two thirds of the
						// width. The button fills the remaining third.
						formFill.height=15;;
						Daten.setLayoutData(formFill);
						/* "Apply" Button + attachment */
						final Button Apply = new Button(Window, SWT.PUSH);
						Apply.setText(translation.panta_device_activate_2_button_op_button[translation.actual_lang]);
						formFill = new FormData();
						// The button is pinned 1 pixel beyond the top and bottom of the code field
						// so the two line up.
						formFill.top = new FormAttachment(Daten, -1, SWT.TOP);
						formFill.left = new FormAttachment(Daten, 5);
						formFill.right = new FormAttachment(100, -5);
						formFill.bottom = new FormAttachment(Daten, 1, SWT.BOTTOM);
						Apply.setLayoutData(formFill);
						
						Apply.addSelectionListener( new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								
								String code = Daten.getText();

								
								long lcode = 0;
								// The number after the error text tells the cases apart: 1 means
								// no leading P, 2 means the rest is not hex, and 3 means the
								// serial number does not match.
								if(!code.startsWith("P"))
								{
									Daten.setText(translation.panta_device_activate_2_button_op_error[translation.actual_lang] + " 1");
									return;
								}
								// Every leading P is removed, not just one, so "PP1A" and "P1A"
								// parse the same.
								while(code.startsWith("P"))
								{
									code = code.replaceFirst("P", "");
								}
								try {
									// If nothing is left after stripping the P prefix, this throws
									// NumberFormatException and the error ends in 2.
									BigInteger bi = new BigInteger(code, 16);
									// longValue keeps only the low 64 bits, so longer hex strings
									// are cut rather than rejected. The mask below then uses bits
									// that lie well inside that range.
									lcode = bi.longValue();
								}catch (NumberFormatException ex)
								{
									Daten.setText(translation.panta_device_activate_2_button_op_error[translation.actual_lang] + " 2");
									return;
								}
								// Seriennummer steckt in den Bits 11 bis 30 des Codes, um 3521 versetzt
								lcode = lcode & 0x7ffff800;
								lcode>>=11;
								lcode-=3521;
								if(lcode == seriennummer)
								{
									// The code was accepted, so 22051 is stored in
									// parameter_Zweiknopf. Later selections of the second entry
									// then pass the check above without a dialog.
									parameter.parameter_Zweiknopf=22051;		
									cboZweiknopf.select(1);
									Window.dispose();
								}
								else
								{
									Daten.setText(translation.panta_device_activate_2_button_op_error[translation.actual_lang] + " 3");
								}
							}
						});
						// Enter in the code field triggers Apply.
						Window.setDefaultButton(Apply);
						Window.layout();
						Window.pack();
						Window.open();
					}
				}
				
			});
		}
		return containerEinstellungen;
	}

		
	private Composite setTabPSInfo(CTabFolder tab_Explorer) {
		Composite containerInfo = new Composite(tab_Explorer, SWT.BORDER);
		final FormLayout formLayout = new FormLayout(); {
			formLayout.marginWidth = 3;
			formLayout.marginHeight = 3;
		}
		containerInfo.setLayout(formLayout);
		
		final Label lblSerial = new Label(containerInfo, SWT.NONE);
		lblSerial.setText(translation.panta_device_seriennummer[translation.actual_lang] + seriennummer);
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		lblSerial.setLayoutData(formFill);
		
		// Firmware version: five characters packed into version_high and version_low
		final String device_version = (char)(version_high&0xFF) + "" + (char)((version_low>>24)&0xFF) + "" + (char)((version_low>>16)&0xFF) + "" + (char)((version_low>>8)&0xFF) + "" + (char)(version_low&0xFF);
		
		final Label lblVersion = new Label(containerInfo, SWT.NONE);
		lblVersion.setText(translation.panta_device_firmwareversion[translation.actual_lang] + device_version);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblSerial, 5); 
		formFill.left = new FormAttachment(0);
		lblVersion.setLayoutData(formFill);
		
		
		
		final Label lblFirmwareIDText = new Label(containerInfo, SWT.NONE);
		lblFirmwareIDText.setText(translation.panta_device_firmware_id[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblVersion, 5);
		formFill.left = new FormAttachment(0);
		lblFirmwareIDText.setLayoutData(formFill);
		
		lblFirmwareIDWert = new Label(containerInfo, SWT.NONE);
		lblFirmwareIDWert.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblVersion, 5);
		formFill.left = new FormAttachment(lblFirmwareIDText);
		formFill.right = new FormAttachment(100);
		lblFirmwareIDWert.setLayoutData(formFill);
		
		final Label lblUhrzeitText = new Label(containerInfo, SWT.NONE);
		lblUhrzeitText.setText(translation.panta_device_uhrzeit[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblFirmwareIDWert, 5);
		formFill.left = new FormAttachment(0);
		lblUhrzeitText.setLayoutData(formFill);
		
		lblUhrzeit = new Label(containerInfo, SWT.NONE);
		lblUhrzeit.setText("N/A");
		formFill = new FormData();
		formFill.top = new FormAttachment(lblFirmwareIDWert, 5); 
		formFill.left = new FormAttachment(lblUhrzeitText);
		formFill.right = new FormAttachment(100);
		lblUhrzeit.setLayoutData(formFill);
		
		
		lblDebug = new Label(containerInfo, SWT.NONE);
		lblDebug.setText(translation.panta_device_error_info[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblUhrzeitText, 5); 
		formFill.left = new FormAttachment(0);
		formFill.right = new FormAttachment(100);
		lblDebug.setLayoutData(formFill);
		// Stays hidden until something makes it visible.
		lblDebug.setVisible(false);
		
		final Button SonderFirmware = new Button(containerInfo, SWT.TOGGLE | SWT.FLAT);	// Button um eine Sonderfirmwarde zu flashen
		SonderFirmware.setText(translation.panta_device_sonderfirmware[translation.actual_lang]);
		formFill = new FormData();
		formFill.top = new FormAttachment(lblDebug, 5); 
		formFill.left = new FormAttachment(0,10);
		formFill.right = new FormAttachment(100, -10);
		SonderFirmware.setLayoutData(formFill);
		
		// Lets the anonymous listener pass this device to the updater.
		final PantaDevice device = this;
		SonderFirmware.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {}

			public void widgetSelected(SelectionEvent arg0) {
				String Dateiendungen[] = {"*.bin"};					// Dateien anzeigen lassen die die Endung bin haben
				FileDialog dialog = new FileDialog(SonderFirmware.getShell(), SWT.OPEN);	// Dialog klasse um eine datei auswählen zu lassen mit der Sonderfirmware
				dialog.setText(translation.panta_device_sonderfirmware[translation.actual_lang]);										// Dialogtext
				dialog.setFilterPath("C:/");						// Pfad wo die bin liegen soll
				dialog.setFilterExtensions(Dateiendungen);			// Es werden nur Dateien mit diesen Endungen angezeigt
				String firmware = dialog.open();					// Display wird unterbrochen und es wird gewartet bis der Anwender die Firmware gewählt hatte
				if(firmware != null)
				{
					// The firmware file is flashed only for the device types listed. Types 4, 5
					// and 9 get no parameter set, and any other type does nothing.
					switch (PantaDevice.this.typ)
					{
					case 1:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, parameter);
						break;

					case 2:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, parameter);
						break;
									
					case 4:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, null);
						break;

					case 5:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, null);
						break;

					case 6:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, parameter);
						break;

					case 7:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, parameter);
						break;
						
					case 8:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, parameter);
						break;

					case 9:
						new embeddedFirmwareUpdater(bar, device, pantaLink, firmware, true, null);
						break;
					}
				}
			}
		});
		
		return containerInfo;
	}
	
	/**
	 * Keeps the three wave sliders in step with the spinner values. Height and intensity are only
	 * updated when the spinners form a symmetric pattern, so otherwise they keep their last value.
	 */
	public void setSlider()
	{
		// Slider setzen
		if( (spiStroemungA.getSelection()<=39 && spiStroemungB.getSelection() == 40 - spiStroemungA.getSelection()) ||
			(spiStroemungA.getSelection()>39 && spiStroemungB.getSelection() == 1))
		{
			// Slider für die Wellenhöhe setzen
			scaWaveHeight.setSelection(spiStroemungA.getSelection() - 20);
			// Height is shown as a share of a span of 80 steps. For example, StroemungA 60 sets
			// the slider to 40, which shows as 50%.
			lblWaveHeight.setText(translation.panta_device_wellenhoehe[translation.actual_lang] + Math.round(scaWaveHeight.getSelection() / 80.0 * 100.0) + "%");
		}
		
		// Slider für die Wellenlänge setzen
		scaWaveLength.setSelection((spiZeitBA.getSelection() + spiZeitA.getSelection() + spiZeitAB.getSelection() + spiZeitB.getSelection()) / 2);
		// The four phase times are in tenths of a second. The slider takes their sum / 2, while
		// the label shows sum / 10 in seconds. For example, a sum of 100 gives a slider value of
		// 50 and a label of 10.0s.
		lblWaveLength.setText(translation. panta_device_wellenlaenge[translation.actual_lang] + (spiZeitBA.getSelection() + spiZeitA.getSelection() + spiZeitAB.getSelection() + spiZeitB.getSelection())/10.0 + "s");
		
		if(spiZeitA.getSelection() == spiZeitB.getSelection() && spiZeitAB.getSelection() == spiZeitBA.getSelection())
		{
			//calculate time in precent (100%)
			scaWaveIntensity.setSelection((int) Math.round(spiZeitA.getSelection()*100.0/((double)spiZeitA.getSelection()+spiZeitBA.getSelection())));
			lblWaveIntensity.setText(translation.panta_device_wellenintensity[translation.actual_lang] + scaWaveIntensity.getSelection() + "%");
		}
	}

	/**
	 * Sets disposed first so the device thread can see the shutdown once it is interrupted; the
	 * expand item is removed afterwards. Each of thread and item must already exist.
	 */
	public void dispose()
	{
		disposed = true;
		thread.interrupt();
		item.dispose();
	}
	
	/**
	 * Turns a device second counter since 2000-01-01 00:00 into a Calendar. For example, 86400
	 * gives 2000-01-02 00:00:00. The Calendar starts at the current time, and any field not set
	 * here (such as milliseconds) keeps its value. The method assumes a counter that is not
	 * negative.
	 */
	public Calendar CounterToCalendar(int cnt)
	{
		// Hilfsfunktion um Zeit in Sekunden in ein lesbaren Ausdruck umzurechnen
		int time = cnt;
		Calendar out = new GregorianCalendar();

		// Rechne in Minuten bzw. Sekunden um
		out.set(Calendar.SECOND, time % 60);	// Sekunde
		time = time / 60;
		out.set(Calendar.MINUTE, time % 60);	// Minute
		time = time / 60;
		// Seconds, minutes and hours are peeled off first, so time holds whole days from here on.
		out.set(Calendar.HOUR_OF_DAY, time % 24);	// Stunde
		time = time / 24;

		int year = 0;
		int leap400 = 1;
		// Ganze Jahre ab 2000 abziehen, Schaltjahre beachten
		while (true)
		{
			int dayofyear = 365;
			// Every year divisible by 4 counts as a leap year, apart from the century years
			// handled below.
			if ((year&0x03) == 0)
			{
				dayofyear = 366;
				// Only the first of the years 0, 100, 200 is a leap year
				if ((year == 0 || year == 100 || year == 200) && (--leap400) != 0) dayofyear = 365;
			}
			
			if (time < dayofyear)
			{
				out.set(Calendar.YEAR, year+2000);
				
				// The remaining day count starts at 0, but Calendar.DAY_OF_YEAR starts at 1.
				out.set(Calendar.DAY_OF_YEAR, time + 1);
				
				return out;
			}
			time = time - dayofyear;
			year++;
		}
	}
	
	private int getTimeToCounter(Calendar calendar)
	{
		// Rechnet Datum in Sekunden ab dem Jahr 2000 um
		long result = 0;
		// Days in all whole years before this one, counted with the Gregorian leap rules (every
		// 4th year, minus centuries, plus every 400th).
		result = calendar.get(Calendar.YEAR)*365;
		if (calendar.get(Calendar.YEAR) >= 1)
		{
			result += (calendar.get(Calendar.YEAR)+3)/4;
			result -= (calendar.get(Calendar.YEAR)-1)/100;
			result += (calendar.get(Calendar.YEAR)-1)/400;
		}
		// 730485 is the day count this formula gives for the year 2000 itself, so subtracting it
		// makes day 1 of 2000 the origin. The result is cast to int, so dates far enough past 2000
		// overflow.
		result -= 730485L;
		result += calendar.get(Calendar.DAY_OF_YEAR);
		// Seconds since the start of 2000: (days before this date - 1) * 86400 plus the time of
		// day; a date before 2000 clamps to 0 instead of going negative.
		result = (result-1) * 86400 + calendar.get(Calendar.HOUR_OF_DAY)*3600 + calendar.get(Calendar.MINUTE)*60 + calendar.get(Calendar.SECOND);
	
		if (result < 0) return 0;
	
		return (int)result;
	}

	/**
	 * Writes the current settings as a tag/value text file, with every value in angle brackets on
	 * its own line. A failed write is shown to the user in an error box.
	 */
	private void writeConf(String File)
	{
		// Hilfsfunktion um Einstellungen vom Benutzer zu speichern
		Writer fw = null;
		try
		{
			fw = new FileWriter(File);
			if(fw!=null) 
			{
				fw.write("<cboVernetzung>\n" + "<" + cboVernetzung.getSelectionIndex() +  ">\n</cboVernetzung>\n");
				fw.write("<cboWiederanlauf>\n" + "<" + cboWiederanlauf.getSelectionIndex() +  ">\n</cboWiederanlauf>\n");
				fw.write("<cboReinigung>\n" + "<" + cboReinigung.getSelectionIndex() +  ">\n</cboReinigung>\n");
				fw.write("<cboModus>\n" + "<" + cboModus.getSelectionIndex() +  ">\n</cboModus>\n");

				// The slider value is stored less 100, so a slider midpoint of 100 is saved as 0.
				fw.write("<spiStroemung>\n" + "<" + (scaStroemung.getSelection()-100) +  ">\n</spiStroemung>\n");	

				fw.write("<btnPhase>\n" + "<" + btnPhase.getSelection() +  ">\n</btnPhase>\n");				
				fw.write("<spiPhase>\n" + "<" + spiPhase.getSelection() +  ">\n</spiPhase>\n");				
				
				fw.write("<spiStroemungA>\n" + "<" + spiStroemungA.getSelection() +  ">\n</spiStroemungA>\n");
				fw.write("<spiStroemungB>\n" + "<" + spiStroemungB.getSelection() +  ">\n</spiStroemungB>\n");
				fw.write("<spiZeitA>\n" + "<" + spiZeitA.getSelection() +  ">\n</spiZeitA>\n");
				fw.write("<spiZeitB>\n" + "<" + spiZeitB.getSelection() +  ">\n</spiZeitB>\n");
				fw.write("<spiZeitAB>\n" + "<" + spiZeitAB.getSelection() +  ">\n</spiZeitAB>\n");
				fw.write("<spiZeitBA>\n" + "<" + spiZeitBA.getSelection() +  ">\n</spiZeitBA>\n");
				
				fw.write("<cboProfil_Type>\n" + "<" + cboProfil_Type.getSelectionIndex() +  ">\n</cboProfil_Type>\n");
				fw.write("<cboProfil_Connection>\n" + "<" + cboProfil_Connection.getSelectionIndex() +  ">\n</cboProfil_Connection>\n");
							
				fw.write("<profil_start_date.getYear()>\n" + "<" + profil_start_date.getYear() +  ">\n</profil_start_date.getYear()>\n");
				fw.write("<profil_start_date.getMonth()>\n" + "<" + profil_start_date.getMonth() +  ">\n</profil_start_date.getMonth()>\n");
				fw.write("<profil_start_date.getDay()>\n" + "<" + profil_start_date.getDay() +  ">\n</profil_start_date.getDay()>\n");
				fw.write("<profil_start_hours.getHours()>\n" + "<" + profil_start_hours.getHours() +  ">\n</profil_start_hours.getHours()>\n");
				fw.write("<profil_start_hours.getMinutes()>\n" + "<" + profil_start_hours.getMinutes() +  ">\n</profil_start_hours.getMinutes()>\n");
				fw.write("<profil_start_hours.getSeconds()>\n" + "<" + profil_start_hours.getSeconds() +  ">\n</profil_start_hours.getSeconds()>\n");
				
				fw.write("<cboNachtEnable>\n" + "<" + cboNachtEnable.getSelectionIndex() +  ">\n</cboNachtEnable>\n");
				fw.write("<spiNachtPercent>\n" + "<" + spiNachtPercent.getSelection() +  ">\n</spiNachtPercent>\n");
				fw.write("<timeNachtStart.getHours()>\n" + "<" + timeNachtStart.getHours() +  ">\n</timeNachtStart.getHours()>\n");
				fw.write("<timeNachtStart.getMinutes()>\n" + "<" + timeNachtStart.getMinutes() +  ">\n</timeNachtStart.getMinutes()>\n");
				fw.write("<timeNachtStop.getHours()>\n" + "<" + timeNachtStop.getHours() +  ">\n</timeNachtStop.getHours()>\n");
				fw.write("<timeNachtStop.getMinutes()>\n" + "<" + timeNachtStop.getMinutes() +  ">\n</timeNachtStop.getMinutes()>\n");
				
				fw.write("<cboRandomMode>\n" + "<" + cboRandomMode.getSelectionIndex() +  ">\n</cboRandomMode>\n");
				// Only profile entries with type 0 are written; every other entry is left out of
				// the file.
				for(int i=0;i<profil.entrys.length;i++)
				{
					if(profil.entrys[i].type == 0)
					{
						fw.write("<profil_entry>\n" + "<" + profil.entrys[i].hour_start +  ">\n" +  "<" + profil.entrys[i].minute_start +  ">\n" + "<" + profil.entrys[i].hour_stop +  ">\n" + "<" + profil.entrys[i].minute_stop +  ">\n" + "<" + profil.entrys[i].modus +  ">\n" + "<" + profil.entrys[i].phase +  ">\n" + "<" + profil.entrys[i].strömung +  ">\n" + "<" + profil.entrys[i].strömungA +  ">\n" + "<" + profil.entrys[i].strömungB +  ">\n" + "<" + profil.entrys[i].zeitA +  ">\n" + "<" + profil.entrys[i].zeitB +  ">\n" + "<" + profil.entrys[i].zeitAB +  ">\n" + "<" + profil.entrys[i].zeitBA +  ">\n" + "<" + profil.entrys[i].duration +  ">\n" + "</profil_entry>\n");
					}
				}
				// Writes out the buffer here, so a failure to store it reaches the error box.
				fw.flush();
			}	
		} 
		catch (IOException ex)
		{
			MessageBox messageBox = new MessageBox(bar.getShell(), SWT.OK | SWT.ICON_ERROR);
			messageBox.setText(translation.panta_device_state_error[translation.actual_lang]);
			messageBox.setMessage(ex.getMessage());
			messageBox.open();
		} 
		finally
		{
			// Closes the writer even when a write fails part way.
			if (fw != null)
			try
			{
				fw.close();
			} 
			catch (IOException ex)
			{
			}
		}
		
	}

	// Reads a saved configuration file (values enclosed in <tag>value</tag>) and restores
	// the controls and profile entries from it.
	private void readConf(String File) {
		// Slot 0 starts empty and is overwritten by the first token, so a file with no '<' leaves
		// a single empty entry.
		String[] ConfRead = new String[1];
		ConfRead[0] = "";
		Reader fr = null;
		try {
			fr = new FileReader(File);
			int c = 0;
			int i = 0;
			while (true) {
				c = fr.read();
				if (c == -1)
					break;
				// Each '<' opens a new slot and the text up to the next '>' becomes one token;
				// characters outside brackets are skipped, so "<spiZeitA>25</spiZeitA>" yields the
				// tokens "spiZeitA", "25", "/spiZeitA".
				if (c == '<') {
					i++;
					// The array grows by one slot per token, copying the earlier tokens each time.
					String[] tmp = new String[i];
					System.arraycopy(ConfRead, 0, tmp, 0, i - 1);
					ConfRead = tmp;
					ConfRead[i - 1] = "";
					while (true) {
						c = fr.read();
						if (c == -1)
							break;
						if (c == '>')
							break;
						ConfRead[i - 1] += (char) c;
					}
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				// If the FileReader constructor failed, fr is still null; the resulting exception
				// is caught here along with any close failure.
				fr.close();
			} catch (Exception e) {
			}
		}
		// Fewer than two tokens means nothing to restore, and the profile and controls are left
		// untouched.
		if (ConfRead.length > 1) {
			// Existing entries are dropped and the type reset to 0 before loading, so a file
			// without a cboProfil_Type tag leaves the type at 0.
			profil.clear();
			profil.compEdit.setVisible(false);
			iProfil_Type = 0;
			for (int i = 0; i < ConfRead.length; i++) {
				// A field matches only when the token two places ahead is its closing tag, so the
				// value is the single token between them; the pre-increment moves past the value
				// and the loop's own increment then skips the closing tag.
				if (ConfRead[i].equals("cboVernetzung") && ConfRead[i + 2].equals("/cboVernetzung")) {
					cboVernetzung.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboWiederanlauf") && ConfRead[i + 2].equals("/cboWiederanlauf")) {
					cboWiederanlauf.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboReinigung") && ConfRead[i + 2].equals("/cboReinigung")) {
					cboReinigung.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboModus") && ConfRead[i + 2].equals("/cboModus")) {
					cboModus.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiStroemung") && ConfRead[i + 2].equals("/spiStroemung")) {
					// The slider range is shifted by 100, so a stored value of -30 sits at
					// position 70 and is shown as -30% again in the tooltip and label.
					scaStroemung.setSelection(Integer.valueOf(ConfRead[++i]) + 100);
					scaStroemung.setToolTipText(scaStroemung.getSelection() - 100+"");
					lblStroemung.setText(translation.panta_device_strömung[translation.actual_lang]+ (scaStroemung.getSelection() - 100) + "%");
					} else if (ConfRead[i].equals("btnPhase") && ConfRead[i + 2].equals("/btnPhase")) {
					btnPhase.setSelection(Boolean.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiPhase") && ConfRead[i + 2].equals("/spiPhase")) {
					spiPhase.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiStroemungA") && ConfRead[i + 2].equals("/spiStroemungA")) {
					spiStroemungA.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiStroemungB") && ConfRead[i + 2].equals("/spiStroemungB")) {
					spiStroemungB.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitA") && ConfRead[i + 2].equals("/spiZeitA")) {
					spiZeitA.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitB") && ConfRead[i + 2].equals("/spiZeitB")) {
					spiZeitB.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitAB") && ConfRead[i + 2].equals("/spiZeitAB")) {
					spiZeitAB.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiZeitBA") && ConfRead[i + 2].equals("/spiZeitBA")) {
					spiZeitBA.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboNachtEnable") && ConfRead[i + 2].equals("/cboNachtEnable")) {
					cboNachtEnable.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("spiNachtPercent") && ConfRead[i + 2].equals("/spiNachtPercent")) {
					spiNachtPercent.setSelection(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStart.getHours()")
						&& ConfRead[i + 2].equals("/timeNachtStart.getHours()")) {
					timeNachtStart.setHours(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStart.getMinutes()")
						&& ConfRead[i + 2].equals("/timeNachtStart.getMinutes()")) {
					timeNachtStart.setMinutes(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStop.getHours()")
						&& ConfRead[i + 2].equals("/timeNachtStop.getHours()")) {
					timeNachtStop.setHours(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("timeNachtStop.getMinutes()")
						&& ConfRead[i + 2].equals("/timeNachtStop.getMinutes()")) {
					timeNachtStop.setMinutes(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboRandomMode") && ConfRead[i + 2].equals("/cboRandomMode")) {
					cboRandomMode.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("cboProfil_Type") && ConfRead[i + 2].equals("/cboProfil_Type")) {
					cboProfil_Type.select(Integer.valueOf(ConfRead[++i]));
					// The index is read back from the combo, not taken from the file, so the
					// stored type follows whatever the combo actually selected.
					iProfil_Type = cboProfil_Type.getSelectionIndex();
					// Type 0 hides the start date and time controls; any other type shows them.
					if (iProfil_Type == 0) {
						lblprofil_start.setVisible(false);
						profil_start_date.setVisible(false);
						profil_start_hours.setVisible(false);
					} else {
						lblprofil_start.setVisible(true);
						profil_start_date.setVisible(true);
						profil_start_hours.setVisible(true);
					}
				} else if (ConfRead[i].equals("cboProfil_Connection")
						&& ConfRead[i + 2].equals("/cboProfil_Connection")) {
					cboProfil_Connection.select(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_date.getYear()")
						&& ConfRead[i + 2].equals("/profil_start_date.getYear()")) {
					profil_start_date.setYear(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_date.getMonth()")
						&& ConfRead[i + 2].equals("/profil_start_date.getMonth()")) {
					profil_start_date.setDate(profil_start_date.getYear(), Integer.valueOf(ConfRead[++i]), 1);
				} else if (ConfRead[i].equals("profil_start_date.getDay()")
						&& ConfRead[i + 2].equals("/profil_start_date.getDay()")) {
					profil_start_date.setDay(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_hours.getHours()")
						&& ConfRead[i + 2].equals("/profil_start_hours.getHours()")) {
					profil_start_hours.setHours(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_hours.getMinutes()")
						&& ConfRead[i + 2].equals("/profil_start_hours.getMinutes()")) {
					profil_start_hours.setMinutes(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_start_hours.getSeconds()")
						&& ConfRead[i + 2].equals("/profil_start_hours.getSeconds()")) {
					profil_start_hours.setSeconds(Integer.valueOf(ConfRead[++i]));
				} else if (ConfRead[i].equals("profil_entry") && ConfRead[i + 14].equals("/profil_entry")) {
					ProfileEntry newEntry = new ProfileEntry(profil, 0);
					// The entry is added before its fields are set; setText, sort and updateLayout
					// then run once for every entry read.
					profil.addEntry(newEntry);
					newEntry.hour_start = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_start = Integer.valueOf(ConfRead[++i]);
					newEntry.hour_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.modus = Integer.valueOf(ConfRead[++i]);
					newEntry.phase = Integer.valueOf(ConfRead[++i]);
					newEntry.strömung = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungA = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitA = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitAB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitBA = Integer.valueOf(ConfRead[++i]);
					newEntry.setText();
					profil.sort();
					profil.updateLayout();
				} else if (ConfRead[i].equals("profil_entry") && ConfRead[i + 15].equals("/profil_entry")) {
					ProfileEntry newEntry = new ProfileEntry(profil, 0);
					profil.addEntry(newEntry);
					newEntry.hour_start = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_start = Integer.valueOf(ConfRead[++i]);
					newEntry.hour_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.minute_stop = Integer.valueOf(ConfRead[++i]);
					newEntry.modus = Integer.valueOf(ConfRead[++i]);
					newEntry.phase = Integer.valueOf(ConfRead[++i]);
					newEntry.strömung = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungA = Integer.valueOf(ConfRead[++i]);
					newEntry.strömungB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitA = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitAB = Integer.valueOf(ConfRead[++i]);
					newEntry.zeitBA = Integer.valueOf(ConfRead[++i]);
					newEntry.duration = Integer.valueOf(ConfRead[++i]);
					newEntry.setText();
					profil.sort();
					profil.updateLayout();
				}
			}
			// The slider and wave view are refreshed only after every token has been applied, so
			// they reflect the final values.
			setSlider();
			// The time spinners are divided by 10.0, so a spinner value of 25 is passed as 2.5;
			// the current order is ZeitBA, ZeitA, ZeitAB, ZeitB, then the two Strömung values.
			wave_viewer.set_values(spiZeitBA.getSelection() / 10.0, spiZeitA.getSelection() / 10.0,
					spiZeitAB.getSelection() / 10.0, spiZeitB.getSelection() / 10.0, spiStroemungA.getSelection(),
					spiStroemungB.getSelection());
			wave_viewer.redraw();
		}
	}
	
	/**
	 * Funktion regelt den Empfang und die Verarbeitung der Daten für den PantaMix Hydrowizard
	 * @param msg empfangene Nachricht
	 */
	private void nachrichtenverarbeitungHydroWizard
	(PantaLink_Message msg){
		switch(msg.getFunction()){
		case PantaLink_Message.FUNKTION_GET_PARAMETER:
		// Every value arrives packed into one 32-bit word: the low word chooses the parameter and
		// the high word carries its value. Each case first stores the value in parameter on the
		// receiving thread, then posts any widget change to the SWT display thread with asyncExec.
		switch (msg.getInt32DataLow()){
			case BUS_PARAMETER_WIEDERANLAUF:
				parameter.parameter_Wiederanlauf = msg.getInt32DataHigh();
				if(cboWiederanlauf != null && !cboWiederanlauf.isDisposed()) 
					cboWiederanlauf.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							// The widget can be disposed between posting and running, so the null
							// and disposed check is repeated inside every Runnable. The check
							// before posting only skips the post.
							if(cboWiederanlauf == null || cboWiederanlauf.isDisposed()) return;
							cboWiederanlauf.select(msg.getInt32DataHigh());	  
						}  
					});
				break;	

			case BUS_PARAMETER_MASTER_MODE:
				parameter.parameter_Vernetzung = msg.getInt32DataHigh();
				if(cboVernetzung != null && !cboVernetzung.isDisposed()) cboVernetzung.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(cboVernetzung == null || cboVernetzung.isDisposed()) return;
						cboVernetzung.select(msg.getInt32DataHigh());							
					}  
				});
				break;
				
			case BUS_PARAMETER_AUTOCLEAN:
				parameter.parameter_Reinigung = msg.getInt32DataHigh();
				if(cboReinigung!= null && !cboReinigung.isDisposed()) cboReinigung.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(cboReinigung == null || cboReinigung.isDisposed()) return;
						cboReinigung.select(msg.getInt32DataHigh());							
					}  
				});
				break;
				
			case BUS_PARAMETER_MODE:
				parameter.parameter_Modus = msg.getInt32DataHigh();
				// ExpandItem Text Setzen
				if(cboModus != null && !cboModus.isDisposed() && item != null && !item.isDisposed()){
					cboModus.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(cboModus != null && !cboModus.isDisposed() && item != null && !item.isDisposed()){
								cboModus.select(msg.getInt32DataHigh());	
								if(msg.getInt32DataHigh() == 0)
									item.setBackgroundText(translation.panta_device_modus_strömung[translation.actual_lang]);
								else if(msg.getInt32DataHigh() == 1)
									item.setBackgroundText(translation.panta_device_modus_welle[translation.actual_lang]);
								else if(msg.getInt32DataHigh() == 2)
									item.setBackgroundText(translation.panta_device_modus_profile[translation.actual_lang]);
								else
									item.setBackgroundText("");
							}	  
						}  
					});
				}	
				break;

			case BUS_PARAMETER_S:
				parameter.parameter_Stroemung = msg.getInt32DataHigh(); 
				if(scaStroemung != null && !scaStroemung.isDisposed() && lblStroemung != null && !lblStroemung.isDisposed()) scaStroemung.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(scaStroemung == null || scaStroemung.isDisposed() || lblStroemung == null || lblStroemung.isDisposed()) return;
						// The slider is offset by 100, so a flow of -20 sits at position 80. The
						// tooltip and label take the offset back off.
						scaStroemung.setSelection(msg.getInt32DataHigh() + 100);
						scaStroemung.setToolTipText(scaStroemung.getSelection()-100 + "");						
						lblStroemung.setText(translation.panta_device_strömung[translation.actual_lang] + (scaStroemung.getSelection()-100) + "%");
					} 
				});
				break;
				
			case BUS_PARAMETER_WAVE_PA:
				parameter.parameter_StroemungA = msg.getInt32DataHigh();
				if(spiStroemungA != null && !spiStroemungA.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed())
					spiStroemungA.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiStroemungA == null || spiStroemungA.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiStroemungA.setSelection(msg.getInt32DataHigh());
							// The four times are scaled down by 10 for the wave view, so a spinner
							// value of 25 is passed as 2.5. Every wave field update redraws the
							// whole curve from all six spinners.
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						} 
					});			
				break;
				
			case BUS_PARAMETER_WAVE_PB: 
				parameter.parameter_StroemungB = msg.getInt32DataHigh();				
				if(spiStroemungB != null && !spiStroemungB.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed())
					spiStroemungB.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiStroemungB == null || spiStroemungB.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiStroemungB.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
				
			case BUS_PARAMETER_WAVE_TA:
				parameter.parameter_ZeitA = msg.getInt32DataHigh();				
				if(spiZeitA != null && !spiZeitA.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed())
					spiZeitA.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitA == null || spiZeitA.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitA.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
				
			case BUS_PARAMETER_WAVE_TB:
				parameter.parameter_ZeitB = msg.getInt32DataHigh(); 
				if(spiZeitB != null && !spiZeitB.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed()) 
					spiZeitB.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitB == null || spiZeitB.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitB.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();	
						}  
					});				
				break;
				
			case BUS_PARAMETER_WAVE_TAB: 
				parameter.parameter_ZeitAB = msg.getInt32DataHigh();
				if(spiZeitAB != null && !spiZeitAB.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed()) 
					spiZeitAB.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitAB == null || spiZeitAB.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitAB.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
				
			case BUS_PARAMETER_WAVE_TBA: 
				parameter.parameter_ZeitBA = msg.getInt32DataHigh();
				if(spiZeitBA != null && !spiZeitBA.isDisposed() && wave_viewer != null && !wave_viewer.isDisposed()) 
					spiZeitBA.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiZeitBA == null || spiZeitBA.isDisposed() || wave_viewer == null || wave_viewer.isDisposed()) return;
							spiZeitBA.setSelection(msg.getInt32DataHigh());
							wave_viewer.set_values(	spiZeitBA.getSelection()/10., spiZeitA.getSelection()/10., spiZeitAB.getSelection()/10., spiZeitB.getSelection()/10., spiStroemungA.getSelection(), spiStroemungB.getSelection());
							wave_viewer.redraw();
							setSlider();
						}  
					});				
				break;
			
			case BUS_PARAMETER_WAVE_P:
				parameter.parameter_Phase = msg.getInt32DataHigh();				
				if(spiPhase != null && !spiPhase.isDisposed() && btnPhase != null && !btnPhase.isDisposed()) 
					spiPhase.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiPhase == null || spiPhase.isDisposed() || btnPhase == null || btnPhase.isDisposed()) return;
							// The spinner shows the value minus 1, and the check box is ticked for
							// any value other than 0. A value of 0 therefore sets the spinner to
							// -1.
							spiPhase.setSelection(msg.getInt32DataHigh()-1);
							btnPhase.setSelection(msg.getInt32DataHigh() != 0);		
						} 
					});
				break;
				
			// triggert ein Neuzeichnen des ON/OFF Feldes
			case 13:
				// Only the stored value changes here. The on/off canvas reads iPower when it
				// redraws.
				iPower = msg.getInt32DataHigh(); 
				if(onoff != null && !onoff.isDisposed()) onoff.getDisplay().asyncExec(new Runnable(){  
					public void run(){  
						if(onoff != null && !onoff.isDisposed()) onoff.redraw();
					} 
				});
   
				break;
			case BUS_PARAMETER_FIRMWARE_ID:
				if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) 
					lblFirmwareIDWert.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) lblFirmwareIDWert.setText(msg.getInt32DataHigh()+""); 
							} 
					});
				break;
			
			case BUS_PARAMETER_VELOCITY:
				if(lblDrehzahlWert != null && !lblDrehzahlWert.isDisposed()) 
					lblDrehzahlWert.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							// Only the high 16 bits hold the speed. For example, 0x05DC0000 shows
							// 1500 rpm.
							if(lblDrehzahlWert != null && !lblDrehzahlWert.isDisposed()) lblDrehzahlWert.setText(((msg.getInt32DataHigh()>>16)) + " rpm");
						}
						});
				break;
			
			case BUS_PARAMETER_TIME:				
				// The clock label is not updated for device type 0x09.
				if(typ != 0x09) {
					if(lblUhrzeit != null && !lblUhrzeit.isDisposed()) 
						lblUhrzeit.getDisplay().asyncExec(new Runnable(){  
							public void run(){  
								if(lblUhrzeit != null && !lblUhrzeit.isDisposed()){
									SimpleDateFormat df;
									if(translation.actual_lang == 1)
										df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.GERMAN);
									else
										df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.ENGLISH);
									// The counter is turned into a date by CounterToCalendar.
									// German month names are used only when actual_lang is 1.
									lblUhrzeit.setText(df.format(CounterToCalendar(msg.getInt32DataHigh()).getTime()));
								}
							} 
						});
				}
				break;
				
			case BUS_PARAMETER_TIME_OPERATION:
				if(lblTimeOperation != null && !lblTimeOperation.isDisposed()) 
					lblTimeOperation.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(lblTimeOperation != null && !lblTimeOperation.isDisposed()){
								// The counter is divided by 1440, so it is read as minutes and
								// shown in days with one decimal. For example, 2160 shows as 1.5.
								double tmp = (double)msg.getInt32DataHigh()/(60*24);
								DecimalFormat df = new DecimalFormat("#####0.#");		
								lblTimeOperation.setText(df.format(tmp) + " " +  translation.panta_device_tage[translation.actual_lang]);
							}
						} 
					});
				break;
				
			case BUS_PARAMETER_TIME_ONLINE:
				if(lblTimeOnline != null && !lblTimeOnline.isDisposed()) 
					lblTimeOnline.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(lblTimeOnline != null && !lblTimeOnline.isDisposed()){
								double tmp = (double)msg.getInt32DataHigh()/(60*24);
								DecimalFormat df = new DecimalFormat("#####0.#");		
								lblTimeOnline.setText(df.format(tmp) + " " +  translation.panta_device_tage[translation.actual_lang]);
							}
						} 
					});
				break;
			
			case BUS_PARAMETER_DEBUG:
				if(lblDebug != null && !lblDebug.isDisposed()) 
					lblDebug.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							// A value of 0 leaves the label unchanged. The label is shown but
							// never hidden again here.
							if(lblDebug != null && !lblDebug.isDisposed() && msg.getInt32DataHigh() != 0){
								lblDebug.setText("Fehler Info: " + msg.getInt32DataHigh());
								lblDebug.setVisible(true);
							}
						}  
					});	
				break;
				
			// Name zeichenweise empfangen, bei Index 29 uebernehmen
			case BUS_PARAMETER_NAME:
				// Each name frame packs the character index in the low 16 bits and the character
				// in the high 16 bits. For example, 0x00410003 stores 'A' at index 3. Indices of
				// 30 or more are dropped.
				if((msg.getInt32DataHigh() & 0xffff) < 30){
					rxName[msg.getInt32DataHigh() & 0xffff] = (char)(msg.getInt32DataHigh()>>>16);
					// The name is only taken over when index 29 arrives, so the frames must end
					// with that index. Characters stay in rxName from earlier names, and the copy
					// stops at the first '\0'.
					if((msg.getInt32DataHigh() & 0xffff) == 29){
						parameter.parameter_name = "";
						for(int i=0; i<rxName.length && rxName[i] != '\0'; i++)
							parameter.parameter_name += rxName[i];
						if(txtName != null && !txtName.isDisposed() && item != null && !item.isDisposed()) txtName.getDisplay().asyncExec(new Runnable(){  
							public void run(){  
								if(txtName != null && !txtName.isDisposed()) txtName.setText(parameter.parameter_name);
								if(item != null && !item.isDisposed()) item.setText(parameter.parameter_name);
							}  
						});
					}
				}
				break;
				
			case BUS_PARAMETER_TOUCH_X:	
				if(lblTouchX != null && !lblTouchX.isDisposed()) 
					lblTouchX.getDisplay().asyncExec(new Runnable(){  
						public void run(){ 
							if(lblTouchX != null && !lblTouchX.isDisposed()) lblTouchX.setText(msg.getInt32DataHigh()+"");
						}  
					});				
				break;
				
			case BUS_PARAMETER_TOUCH_Y:
				if(lblTouchY != null && !lblTouchY.isDisposed()) 
					lblTouchY.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(lblTouchY != null && !lblTouchY.isDisposed()) lblTouchY.setText(msg.getInt32DataHigh()+"");
						}  
					});				
				break;
			
			case BUS_PARAMETER_INIT_DONE:
				parameter.parameter_InitDone = msg.getInt32DataHigh();	
				break;
			
			case BUS_PARAMETER_SCALE:
				parameter.parameter_Scale = msg.getInt32DataHigh();	
				break;
			
			case BUS_PARAMETER_ENERGY:
				parameter.parameter_EnergySave = msg.getInt32DataHigh();
				if(spiEnergieSave != null && !spiEnergieSave.isDisposed()) 
					spiEnergieSave.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(spiEnergieSave != null && !spiEnergieSave.isDisposed()) spiEnergieSave.setSelection(msg.getInt32DataHigh());
						} 
					});	
				break;
			
			case BUS_PARAMETER_PW_ENABLE:
				parameter.parameter_Passwort_Enable = msg.getInt32DataHigh();
				break;
			
			case BUS_PARAMETER_PW_STRING:
				parameter.parameter_Passwort_String = msg.getInt32DataHigh();	
				break;
				
			case BUS_PARAMETER_LANGUAGE:
				parameter.parameter_Language = msg.getInt32DataHigh();
				break;
				
			case BUS_PARAMETER_DIM:
				parameter.parameter_Dim = msg.getInt32DataHigh();
				break;
				
			case BUS_PARAMETER_DREHUNG:
				parameter.parameter_Drehung = msg.getInt32DataHigh();
				break;
				
			case BUS_PARAMETER_SHOW_INFO:
				parameter.parameter_Infotext_Zeigen = msg.getInt32DataHigh();
				break;
			
			case BUS_PARAMETER_PAUSE_SC:
				parameter.parameter_Flow_PauseShortcut = msg.getInt32DataHigh();
				break;	
			
			case BUS_PARAMETER_PROFILE_TYPE:
				// The low 3 bits give the profile type and bits 3 to 5 give the connection. For
				// example, 0x1A gives type 2 and connection 3.
				parameter.parameter_Type = msg.getInt32DataHigh()&0x07;
				parameter.parameter_Connection = (msg.getInt32DataHigh()>>3)&0x07;
				
				if(cboProfil_Type != null && !cboProfil_Type.isDisposed()) 
					cboProfil_Type.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(cboProfil_Connection != null && !cboProfil_Connection.isDisposed())
								cboProfil_Connection.select(parameter.parameter_Connection);										
							if(!cboProfil_Type.isDisposed()){
								cboProfil_Type.select(parameter.parameter_Type);		
								iProfil_Type = cboProfil_Type.getSelectionIndex();
								// The start date and time controls are shown only when the profile
								// type is not 0.
								if(iProfil_Type == 0){
									lblprofil_start.setVisible(false);
									profil_start_date.setVisible(false);
									profil_start_hours.setVisible(false);
								} else {
									lblprofil_start.setVisible(true);
									profil_start_date.setVisible(true);
									profil_start_hours.setVisible(true);
								}
							}
						}
					});				
				break;
			
			case BUS_PARAMETER_PROFILE_DATE:		
				parameter.parameter_Date = msg.getInt32DataHigh();				
				if(profil_start_date != null && !profil_start_date.isDisposed() && profil_start_hours != null && !profil_start_hours.isDisposed()) 
					profil_start_date.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(profil_start_date != null && !profil_start_date.isDisposed() && profil_start_hours != null && !profil_start_hours.isDisposed()){
								// The received counter is split into date and time fields.
								// Calendar months start at 0, and DateTime.setDate takes the same
								// range; the date is set at once, as a field set alone is ignored
								// when it would make the picker's date invalid.
								Calendar date = CounterToCalendar(parameter.parameter_Date); 
								profil_start_date.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
								profil_start_hours.setHours(date.get(Calendar.HOUR_OF_DAY));
								profil_start_hours.setMinutes( date.get(Calendar.MINUTE));
								profil_start_hours.setSeconds( date.get(Calendar.SECOND));
							} 
					} });			
				break;
				
			case BUS_PARAMETER_PROFIL:
				// An index of 0xffff marks the end of the profile transfer, and its high 16 bits
				// give the number of entries. Any other index writes one 16-bit word into
				// profile_data_rx, and indices outside the buffer are dropped.
				if((msg.getInt32DataHigh() & 0xffff) != 0xffff){
					if((msg.getInt32DataHigh() & 0xffff) < profile_data_rx.length) profile_data_rx[msg.getInt32DataHigh() & 0xffff] = (short)(msg.getInt32DataHigh()>>>16);
				} else {
					// A count above 99 would run past the 99 * 9 buffer, so such an end frame
					// leaves the stored profile unchanged.
					if(msg.getInt32DataHigh()>>>16  <= MAXIMUM_PROFILE_ENTRYS){
						parameter.parameter_profil.clear();
                        for(int i=0; i<(msg.getInt32DataHigh()>>>16); i++){
                                parameter_hydrowizard.Parameter_ProfileEntry entry = parameter.newParameter_ProfileEntry(0);                                		
                                        parameter.parameter_profil.addEntry(entry);		

                                        // Each entry uses 9 words. Word 0 holds the start hour in
                                        // the high byte and the start minute in the low byte, for
                                        // example 0x081E is 8:30. Word 1 holds the stop time in
                                        // the same layout.
                                        entry.hour_start = profile_data_rx[0 + i*PROFILE_ENTRYS_LENGTH] >> 8;
                                        entry.minute_start = profile_data_rx[0 + i*PROFILE_ENTRYS_LENGTH] & 0xff;
                                        
                                        entry.hour_stop = profile_data_rx[1 + i*PROFILE_ENTRYS_LENGTH] >> 8;
                                        entry.minute_stop = profile_data_rx[1 + i*PROFILE_ENTRYS_LENGTH] & 0xff;
                                        // duration is built from words 1 and 0 together as one
                                        // 32-bit value with the stop word high, for example
                                        // 0x091E081E. It is not a difference of the two times.
                                        entry.duration = ((profile_data_rx[1 + i*PROFILE_ENTRYS_LENGTH] & 0xffff) << 16) | (profile_data_rx[0 + i*PROFILE_ENTRYS_LENGTH] & 0xffff);
                                        // A word 3 of 0xff00 marks a constant-flow entry, and word
                                        // 2 then holds the flow value. The wave fields get fixed
                                        // defaults. Any other word 3 is read as the B flow of a
                                        // wave entry.
                                        if ((profile_data_rx[3 + i*PROFILE_ENTRYS_LENGTH] & 0xffff) == 0xff00)
                                        {
                                        //strömung
                                        entry.strömung = profile_data_rx[2 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.modus = 0;
                                        entry.strömungA = 20;
                                        entry.strömungB = 20;
                                        entry.phase = 0;
                                        entry.zeitA = 100;
                                        entry.zeitB = 100;
                                        entry.zeitAB = 1;
                                        entry.zeitBA = 1;
                                        } else
                                        {
                                        entry.strömung = 0;
                                        entry.modus = 1;
                                        entry.strömungA = profile_data_rx[2 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.strömungB = profile_data_rx[3 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.phase = profile_data_rx[8 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.zeitA = profile_data_rx[4 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.zeitB = profile_data_rx[5 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.zeitAB = profile_data_rx[6 + i*PROFILE_ENTRYS_LENGTH];
                                        entry.zeitBA = profile_data_rx[7 + i*PROFILE_ENTRYS_LENGTH];
                                        }
                                        
                                        // The stored list is sorted only while the profile type is
                                        // 0. iProfil_Type is set on the UI thread in the handler
                                        // for value 38, so it holds its start value 0 if no type
                                        // has arrived yet.
                                        if(iProfil_Type == 0) 
											parameter.parameter_profil.sort(); //only sort if type == 0
                        }                		
					}
					// The view decodes a copy taken now, so index frames that arrive before
					// the posted Runnable runs cannot change the values it shows.
					final short[] profile_data_rx = this.profile_data_rx.clone();
					if(profil != null && !profil.isDisposed()) profil.getDisplay().asyncExec(new Runnable(){  
						public void run(){  
							if(profil == null || profil.isDisposed() || profil.compEdit == null || profil.compEdit.isDisposed()) return;
							if(msg.getInt32DataHigh()>>>16  <= MAXIMUM_PROFILE_ENTRYS){
								profil.clear();
		                        // This is the same decoding as the stored list above, done a
		                        // second time for the view's own ProfileEntry objects. Any change
		                        // to the word layout must be made in both places.
		                        for(int i=0; i<(msg.getInt32DataHigh()>>>16); i++){
		                                ProfileEntry entry = new ProfileEntry(profil,0);
		                                profil.addEntry(entry);		
		                        
		                                entry.hour_start = profile_data_rx[0 + i*PROFILE_ENTRYS_LENGTH] >> 8;
		                                entry.minute_start = profile_data_rx[0 + i*PROFILE_ENTRYS_LENGTH] & 0xff;
		                                
		                                entry.hour_stop = profile_data_rx[1 + i*PROFILE_ENTRYS_LENGTH] >> 8;
		                                entry.minute_stop = profile_data_rx[1 + i*PROFILE_ENTRYS_LENGTH] & 0xff;
		                                entry.duration = ((profile_data_rx[1 + i*PROFILE_ENTRYS_LENGTH] & 0xffff) << 16) | (profile_data_rx[0 + i*PROFILE_ENTRYS_LENGTH] & 0xffff);
		                                if ((profile_data_rx[3 + i*PROFILE_ENTRYS_LENGTH] & 0xffff) == 0xff00)
		                                {
		                                //strömung
		                                entry.strömung = profile_data_rx[2 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.modus = 0;
		                                entry.strömungA = 20;
		                                entry.strömungB = 20;
		                                entry.phase = 0;
		                                entry.zeitA = 100;
		                                entry.zeitB = 100;
		                                entry.zeitAB = 1;
		                                entry.zeitBA = 1;
		                                } else
		                                {
		                                entry.strömung = 0;
		                                entry.modus = 1;
		                                entry.strömungA = profile_data_rx[2 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.strömungB = profile_data_rx[3 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.phase = profile_data_rx[8 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.zeitA = profile_data_rx[4 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.zeitB = profile_data_rx[5 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.zeitAB = profile_data_rx[6 + i*PROFILE_ENTRYS_LENGTH];
		                                entry.zeitBA = profile_data_rx[7 + i*PROFILE_ENTRYS_LENGTH];
		                                }
		                                entry.setText();
		                        		profil.sort();
								profil.updateLayout();										}
							}
						}
	
					});	
				}
				break;

			case BUS_PARAMETER_ZWEIKNOPF:
					parameter.parameter_Zweiknopf = msg.getInt32DataHigh();
					if(typ == 4 && cboZweiknopf != null && !cboZweiknopf.isDisposed()) cboZweiknopf.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(cboZweiknopf != null && !cboZweiknopf.isDisposed()){
								// Only the exact value 22051 selects entry 1, and any other value
								// selects entry 0. The widget is updated only for device type 4.
								if(parameter.parameter_Zweiknopf == 22051)cboZweiknopf.select(1);
								else cboZweiknopf.select(0);
							}
						}
					});
				break;	
				
			case BUS_PARAMETER_NACHT_ENABLE:
					parameter.parameter_nacht_enable = msg.getInt32DataHigh();
					if(cboNachtEnable != null && !cboNachtEnable.isDisposed()) cboNachtEnable.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(cboNachtEnable == null || cboNachtEnable.isDisposed()) return;
							// Any value other than 0 counts as enabled.
							if(parameter.parameter_nacht_enable == 0) cboNachtEnable.select(0);
							else cboNachtEnable.select(1);
						}
					});
				break;	
				
			case BUS_PARAMETER_NACHT_PERCENT:
					parameter.parameter_nacht_percent = msg.getInt32DataHigh();
					if(spiNachtPercent != null && !spiNachtPercent.isDisposed()) spiNachtPercent.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(spiNachtPercent != null && !spiNachtPercent.isDisposed()){
								spiNachtPercent.setSelection(parameter.parameter_nacht_percent);
							}
						}
					});
				break;		
				
			case BUS_PARAMETER_NACHT_START:
					parameter.parameter_nacht_start = msg.getInt32DataHigh();
					if(timeNachtStart != null && !timeNachtStart.isDisposed()) timeNachtStart.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(timeNachtStart != null && !timeNachtStart.isDisposed()){
								// The high byte holds the hour and the low byte the minute. For
								// example, 0x1600 is 22:00, and the seconds are always 0.
								timeNachtStart.setTime(((parameter.parameter_nacht_start>>>8) & 0xff), (parameter.parameter_nacht_start & 0xff), 0);
							}
						}
					});
				break;	
				
			case BUS_PARAMETER_NACHT_STOP:
					parameter.parameter_nacht_stop = msg.getInt32DataHigh();
					if(timeNachtStop != null && !timeNachtStop.isDisposed()) timeNachtStop.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(timeNachtStop != null && !timeNachtStop.isDisposed()){
								timeNachtStop.setTime(((parameter.parameter_nacht_stop>>>8) & 0xff), (parameter.parameter_nacht_stop & 0xff), 0);
							}
						}
					});
				break;	
				
			case BUS_PARAMETER_RANDOM_MODE:
					parameter.parameter_random_mode = msg.getInt32DataHigh();
					if(cboRandomMode != null && !cboRandomMode.isDisposed()) cboRandomMode.getDisplay().asyncExec(new Runnable(){  
						public void run(){
							if(cboRandomMode != null && !cboRandomMode.isDisposed()){
								cboRandomMode.select(parameter.parameter_random_mode);
							}
						}
					});					
				break;				
			}
		}
	}

	// Function 5 carries energy values; the low data word selects the value, the high word holds it
	private void nachrichtenverarbeitungPantaEnergie(final PantaLink_Message msg)
	{
		switch(msg.getFunction())
	    {
	      case PantaLink_Message.FUNKTION_GET_PARAMETER:
	        // Selector values not listed below are ignored without any update.
	        switch(msg.getInt32DataLow())
	        {
	          case BUS_PARAMETER_FIRMWARE_ID:
					if (lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) 
					{
						// Messages arrive off the UI thread; SWT widgets may only be touched on
						// their display thread, so the update is queued with asyncExec.
						lblFirmwareIDWert.getDisplay().asyncExec(new Runnable() 
						{							
							@Override
							public void run() 
							{
								// The widget may have been disposed between the outer check and
								// this queued run, so it is checked again on the UI thread.
								if (!lblFirmwareIDWert.isDisposed()) lblFirmwareIDWert.setText(msg.getInt32DataHigh()+"");					
							}
						});
					}	        	
	        break;
	        
	        case BUS_PARAMETER_CAPACITY:
				if (lblLadezustand != null && !lblLadezustand.isDisposed()) 
				{
					lblLadezustand.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblLadezustand.isDisposed()) lblLadezustand.setText(msg.getInt32DataHigh()+"%");					
						}
					});
				}
			break;
			
			 case BUS_PARAMETER_RESTLAUFZEIT:
					if (lblRestlaufzeit != null && !lblRestlaufzeit.isDisposed()) 
					{
						lblRestlaufzeit.getDisplay().asyncExec(new Runnable() 
						{							
							@Override
							public void run() 
							{
								if (!lblRestlaufzeit.isDisposed()) lblRestlaufzeit.setText(msg.getInt32DataHigh()+"min");					
							}
						});
					}
	        break;
	        
	        case BUS_PARAMETER_STATE:
				if (lblState != null && !lblState.isDisposed()) 
				{
					lblState.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblState.isDisposed())
							{
								// Unknown state codes are shown as "N/A [code]" rather than
								// dropped, e.g. 7 gives "N/A [7]".
								switch(msg.getInt32DataHigh())
								{
									case 0:
										// Texts come from the translation tables indexed by the
										// current language, read when the runnable executes, not
										// when the message arrived.
										lblState.setText(translation.panta_device_state_error[translation.actual_lang]);
									break;
									
									case 1:
										lblState.setText(translation.panta_device_state_charging[translation.actual_lang]);
									break;
									
									case 2:
										lblState.setText(translation.panta_device_state_usv[translation.actual_lang]);
									break;
									
									case 3:
										lblState.setText(translation.panta_device_state_netz[translation.actual_lang]);
									break;
									
									default:
										lblState.setText("N/A ["+msg.getInt32DataHigh()+"]");
									break;
								}
							}					
						}
					});
				}
			break;
	        
	        
	        case BUS_PARAMETER_LADESTOP:
				if (cboLoading != null && !cboLoading.isDisposed()) 
				{
					cboLoading.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!cboLoading.isDisposed())
							{
								// Only zero selects the first entry; any other value, including
								// negatives, selects the second.
								if (msg.getInt32DataHigh() == 0) cboLoading.select(0);
								else cboLoading.select(1);
							}
						}
					});
				}
	        break;
	        
	        case BUS_PARAMETER_ENTLADESTOP:
				if (cboUnLoading != null && !cboUnLoading.isDisposed()) 
				{
					cboUnLoading.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!cboUnLoading.isDisposed())
							{
								if (msg.getInt32DataHigh() == 0) cboUnLoading.select(0);
								else cboUnLoading.select(1);
							}
						}
					});
				}
	        break;
	        
	        case 41:
				if (lblTimeOperation != null && !lblTimeOperation.isDisposed()) 
				{
					lblTimeOperation.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblTimeOperation.isDisposed())
							{
								// The integer is widened to double only for formatting; with
								// "#####0.#" a whole number prints without a fraction, e.g. 125
								// gives "125s".
								double tmp = msg.getInt32DataHigh();
								
								DecimalFormat df = new DecimalFormat("#####0.#");
								lblTimeOperation.setText(df.format(tmp)+"s");		
							}
						}
					});
				}
	        break;
	        
	        case 42:
				if (lblTimeOnline != null && !lblTimeOnline.isDisposed()) 
				{
					lblTimeOnline.getDisplay().asyncExec(new Runnable() 
					{							
						@Override
						public void run() 
						{
							if (!lblTimeOnline.isDisposed())
							{
								double tmp = msg.getInt32DataHigh();
								
								DecimalFormat df = new DecimalFormat("#####0.#");
								lblTimeOnline.setText(df.format(tmp)+"s");							
							}
						}
					});
				}
	        break;
	        }
	        // Functions other than 5 fall through here and are ignored.
	        break;	      
	    }	
	}
	
	/**
	 * Dispatches one message by function code and then by the sub-id in the low data word. The
	 * payload is in the high data word. Widgets are only touched inside asyncExec, because SWT
	 * allows widget access only on the display thread. Each handler checks for null and disposal
	 * twice: before queuing, and again inside run(), since the widget can be disposed before the
	 * queued runnable executes. The payload is read when run() executes, not when the runnable is
	 * queued.
	 */
	private void nachrichtenverarbeitungPantaSun(PantaLink_Message msg)
	{
		// **********************************************************************
		// Funktion 0x05
		// **********************************************************************

		switch (msg.getFunction())
		{

		// Only function 5 is handled. Every other function falls to the outer default and is
		// ignored.
		case PantaLink_Message.FUNKTION_GET_PARAMETER:
			// Sub-ids are grouped in runs of 15, one per channel. 47+i is start time, 62+i is rise
			// time, 77+i is maximum, 92+i is stop time, 107+i is actual value and 122+i is
			// minimum. For example, sub-id 80 is the maximum of channel 3.
			switch (msg.getInt32DataLow())
			{

			// Firmware-Version
			case BUS_PARAMETER_FIRMWARE_ID:
				// Skip queuing when there is no live label, so no runnable is posted to a display
				// that may be gone.
				if ((lblFirmwareIDWert == null) || lblFirmwareIDWert.isDisposed())
					break;
				lblFirmwareIDWert.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblFirmwareIDWert == null) || lblFirmwareIDWert.isDisposed())
							return;
						// The firmware ID is shown as a plain decimal integer.
						lblFirmwareIDWert.setText(msg.getInt32DataHigh()+"");
					}
				});
				break;

			// Uhrzeit
			case BUS_PARAMETER_TIME:
				// Devices with typ 9 never get the clock label updated, even when the label
				// exists.
				if ((typ == 9)||(lblUhrzeit == null) || lblUhrzeit.isDisposed())
					break;
					
				lblUhrzeit.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblUhrzeit == null) || lblUhrzeit.isDisposed())
							return;
						SimpleDateFormat df;

						// A translation.actual_lang of 1 selects German month names. Every other
						// value selects English. The pattern is the same for both.
						if (translation.actual_lang == 1)
							df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy", Locale.GERMAN);
						else
							df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy", Locale.ENGLISH);
						// The payload is a counter that CounterToCalendar turns into a calendar
						// value. Only that calendar's time is formatted.
						lblUhrzeit.setText(df.format(CounterToCalendar(msg.getInt32DataHigh()).getTime()));		
					}
				});
				break;



			// Fehler-Info
			case BUS_PARAMETER_DEBUG:
				if ((lblDebug == null) || lblDebug.isDisposed())
					break;
				lblDebug.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblDebug == null) || lblDebug.isDisposed())
							return;
						// An error code of 0 leaves the label untouched. The label is only shown
						// here, never hidden again, so an earlier nonzero code stays visible.
						if (msg.getInt32DataHigh() != 0)
						{
							// The text prefix is in German regardless of translation.actual_lang.
							lblDebug.setText("Fehler Info: "+msg.getInt32DataHigh());
							lblDebug.setVisible(true);
						}
					}
				});
				break;


			// Gerätename, zeichenweise: Index im unteren, Zeichen im oberen Halbwort
			case BUS_PARAMETER_NAME:
				// The low 16 bits carry the character index, and only 0..29 is accepted. Larger
				// indices are dropped, which keeps writes inside the 30-char buffer. For example,
				// payload 0x0041001D gives index 29 and character 'A'.
				if ((msg.getInt32DataHigh() & 0xffff) < 30)
				{
					// ">>> 16" takes the upper half without sign extension, so the character is
					// the full unsigned 16-bit value.
					rxName[(msg.getInt32DataHigh() & 0xffff)] = (char)(msg.getInt32DataHigh() >>> 16);
					// The name is assembled only when index 29 arrives. Characters sent after that
					// wait for the next index-29 message. Slots not rewritten keep their earlier
					// content.
					if ((msg.getInt32DataHigh() & 0xffff) == 29)
					{
						// The loop stops at the first NUL, so a name shorter than 30 chars must be
						// NUL-terminated. A name with no NUL uses all 30 slots.
						parameter.parameter_name = "";
						for (int i=0; i<rxName.length;i++)
						{
							if (rxName[i]=='\0') break;
							parameter.parameter_name += rxName[i];
						}
						// The update is queued only when both the text field and the expand item
						// are alive. Each is checked again inside run().
						if ((txtName != null) && !txtName.isDisposed() && (item != null) && !item.isDisposed())
						{
							txtName.getDisplay().asyncExec(new Runnable() {
								public void run() {
									if ((txtName != null) && !txtName.isDisposed())
										txtName.setText(parameter.parameter_name);
									if ((item != null) && !(item.isDisposed()))
										item.setText(parameter.parameter_name);
								}
							});
						}		
					}
				}
				break;
				
			// Startzeiten der Kanäle 0..14
			case BUS_PARAMETER_STARTUHRZEIT1:
				// Start time of channel 0. The payload is in seconds.
				if ((timeStatColor[0] == null) || timeStatColor[0].isDisposed())
					break;
				timeStatColor[0].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[0] == null) || timeStatColor[0].isDisposed())
							return;
						// Integer division already truncates, so Math.floor does not change the
						// result. For example, 45300 s gives 45300/3600 = 12 hours.
						timeStatColor[0].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						// Minutes are the remainder after whole hours, divided by 60, and seconds
						// are dropped. For example, 45300 - 12*3600 = 2100 gives 35 minutes.
						timeStatColor[0].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			// Sub-ids 48..61 repeat case 47 for channels 1..14. Each sub-id is bound to exactly
			// one array index.
			case BUS_PARAMETER_STARTUHRZEIT2:
				if ((timeStatColor[1] == null) || timeStatColor[1].isDisposed())
					break;
				timeStatColor[1].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[1] == null) || timeStatColor[1].isDisposed())
							return;
						timeStatColor[1].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[1].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT3:
				if ((timeStatColor[2] == null) || timeStatColor[2].isDisposed())
					break;
				timeStatColor[2].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[2] == null) || timeStatColor[2].isDisposed())
							return;
						timeStatColor[2].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[2].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT4:
				if ((timeStatColor[3] == null) || timeStatColor[3].isDisposed())
					break;
				timeStatColor[3].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[3] == null) || timeStatColor[3].isDisposed())
							return;
						timeStatColor[3].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[3].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT5:
				if ((timeStatColor[4] == null) || timeStatColor[4].isDisposed())
					break;
				timeStatColor[4].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[4] == null) || timeStatColor[4].isDisposed())
							return;
						timeStatColor[4].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[4].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT6:
				if ((timeStatColor[5] == null) || timeStatColor[5].isDisposed())
					break;
				timeStatColor[5].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[5] == null) || timeStatColor[5].isDisposed())
							return;
						timeStatColor[5].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[5].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT7:
				if ((timeStatColor[6] == null) || timeStatColor[6].isDisposed())
					break;
				timeStatColor[6].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[6] == null) || timeStatColor[6].isDisposed())
							return;
						timeStatColor[6].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[6].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT8:
				if ((timeStatColor[7] == null) || timeStatColor[7].isDisposed())
					break;
				timeStatColor[7].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[7] == null) || timeStatColor[7].isDisposed())
							return;
						timeStatColor[7].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[7].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT9:
				if ((timeStatColor[8] == null) || timeStatColor[8].isDisposed())
					break;
				timeStatColor[8].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[8] == null) || timeStatColor[8].isDisposed())
							return;
						timeStatColor[8].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[8].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT10:
				if ((timeStatColor[9] == null) || timeStatColor[9].isDisposed())
					break;
				timeStatColor[9].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[9] == null) || timeStatColor[9].isDisposed())
							return;
						timeStatColor[9].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[9].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT11:
				if ((timeStatColor[10] == null) || timeStatColor[10].isDisposed())
					break;
				timeStatColor[10].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[10] == null) || timeStatColor[10].isDisposed())
							return;
						timeStatColor[10].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[10].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT12:
				if ((timeStatColor[11] == null) || timeStatColor[11].isDisposed())
					break;
				timeStatColor[11].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[11] == null) || timeStatColor[11].isDisposed())
							return;
						timeStatColor[11].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[11].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT13:
				if ((timeStatColor[12] == null) || timeStatColor[12].isDisposed())
					break;
				timeStatColor[12].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[12] == null) || timeStatColor[12].isDisposed())
							return;
						timeStatColor[12].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[12].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT14:
				if ((timeStatColor[13] == null) || timeStatColor[13].isDisposed())
					break;
				timeStatColor[13].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[13] == null) || timeStatColor[13].isDisposed())
							return;
						timeStatColor[13].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[13].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STARTUHRZEIT15:
				if ((timeStatColor[14] == null) || timeStatColor[14].isDisposed())
					break;
				timeStatColor[14].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStatColor[14] == null) || timeStatColor[14].isDisposed())
							return;
						timeStatColor[14].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStatColor[14].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;




			// Anstiegszeiten der Kanäle 0..14
			case BUS_PARAMETER_STEIGUNG1:
				// Rise time of channel 0. It uses the same seconds-to-hours/minutes split as the
				// start times.
				if ((timeRiseColor[0] == null) || timeRiseColor[0].isDisposed())
					break;
				timeRiseColor[0].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[0] == null) || timeRiseColor[0].isDisposed())
							return;
						timeRiseColor[0].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[0].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			// Sub-ids 63..76 cover channels 1..14 in order.
			case BUS_PARAMETER_STEIGUNG2:
				if ((timeRiseColor[1] == null) || timeRiseColor[1].isDisposed())
					break;
				timeRiseColor[1].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[1] == null) || timeRiseColor[1].isDisposed())
							return;
						timeRiseColor[1].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[1].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG3:
				if ((timeRiseColor[2] == null) || timeRiseColor[2].isDisposed())
					break;
				timeRiseColor[2].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[2] == null) || timeRiseColor[2].isDisposed())
							return;
						timeRiseColor[2].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[2].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG4:
				if ((timeRiseColor[3] == null) || timeRiseColor[3].isDisposed())
					break;
				timeRiseColor[3].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[3] == null) || timeRiseColor[3].isDisposed())
							return;
						timeRiseColor[3].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[3].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG5:
				if ((timeRiseColor[4] == null) || timeRiseColor[4].isDisposed())
					break;
				timeRiseColor[4].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[4] == null) || timeRiseColor[4].isDisposed())
							return;
						timeRiseColor[4].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[4].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG6:
				if ((timeRiseColor[5] == null) || timeRiseColor[5].isDisposed())
					break;
				timeRiseColor[5].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[5] == null) || timeRiseColor[5].isDisposed())
							return;
						timeRiseColor[5].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[5].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG7:
				if ((timeRiseColor[6] == null) || timeRiseColor[6].isDisposed())
					break;
				timeRiseColor[6].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[6] == null) || timeRiseColor[6].isDisposed())
							return;
						timeRiseColor[6].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[6].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG8:
				if ((timeRiseColor[7] == null) || timeRiseColor[7].isDisposed())
					break;
				timeRiseColor[7].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[7] == null) || timeRiseColor[7].isDisposed())
							return;
						timeRiseColor[7].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[7].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG9:
				if ((timeRiseColor[8] == null) || timeRiseColor[8].isDisposed())
					break;
				timeRiseColor[8].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[8] == null) || timeRiseColor[8].isDisposed())
							return;
						timeRiseColor[8].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[8].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG10:
				if ((timeRiseColor[9] == null) || timeRiseColor[9].isDisposed())
					break;
				timeRiseColor[9].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[9] == null) || timeRiseColor[9].isDisposed())
							return;
						timeRiseColor[9].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[9].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG11:
				if ((timeRiseColor[10] == null) || timeRiseColor[10].isDisposed())
					break;
				timeRiseColor[10].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[10] == null) || timeRiseColor[10].isDisposed())
							return;
						timeRiseColor[10].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[10].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG12:
				if ((timeRiseColor[11] == null) || timeRiseColor[11].isDisposed())
					break;
				timeRiseColor[11].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[11] == null) || timeRiseColor[11].isDisposed())
							return;
						timeRiseColor[11].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[11].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG13:
				if ((timeRiseColor[12] == null) || timeRiseColor[12].isDisposed())
					break;
				timeRiseColor[12].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[12] == null) || timeRiseColor[12].isDisposed())
							return;
						timeRiseColor[12].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[12].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG14:
				if ((timeRiseColor[13] == null) || timeRiseColor[13].isDisposed())
					break;
				timeRiseColor[13].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[13] == null) || timeRiseColor[13].isDisposed())
							return;
						timeRiseColor[13].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[13].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

			case BUS_PARAMETER_STEIGUNG15:
				if ((timeRiseColor[14] == null) || timeRiseColor[14].isDisposed())
					break;
				timeRiseColor[14].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeRiseColor[14] == null) || timeRiseColor[14].isDisposed())
							return;
						timeRiseColor[14].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeRiseColor[14].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;

				

				
			// Maximalwerte der Kanäle 0..14
			case BUS_PARAMETER_MAXHELLIGKEIT1:
				// Maximum of channel 0. Only the scale is checked for null or disposal, but the
				// spinner at the same index is written as well.
				if ((scaColorMax[0] == null) || scaColorMax[0].isDisposed())
					break;
				scaColorMax[0].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[0] == null) || scaColorMax[0].isDisposed())
							return;
						// The scale and spinner show the same raw payload so both stay in step.
						// Each clamps to its own range.
						scaColorMax[0].setSelection(msg.getInt32DataHigh());
						spiColorMax[0].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			// Sub-ids 78..91 cover channels 1..14 in order.
			case BUS_PARAMETER_MAXHELLIGKEIT2:
				if ((scaColorMax[1] == null) || scaColorMax[1].isDisposed())
					break;
				scaColorMax[1].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[1] == null) || scaColorMax[1].isDisposed())
							return;
						scaColorMax[1].setSelection(msg.getInt32DataHigh());
						spiColorMax[1].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT3:
				if ((scaColorMax[2] == null) || scaColorMax[2].isDisposed())
					break;
				scaColorMax[2].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[2] == null) || scaColorMax[2].isDisposed())
							return;
						scaColorMax[2].setSelection(msg.getInt32DataHigh());
						spiColorMax[2].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT4:
				if ((scaColorMax[3] == null) || scaColorMax[3].isDisposed())
					break;
				scaColorMax[3].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[3] == null) || scaColorMax[3].isDisposed())
							return;
						scaColorMax[3].setSelection(msg.getInt32DataHigh());
						spiColorMax[3].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT5:
				if ((scaColorMax[4] == null) || scaColorMax[4].isDisposed())
					break;
				scaColorMax[4].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[4] == null) || scaColorMax[4].isDisposed())
							return;
						scaColorMax[4].setSelection(msg.getInt32DataHigh());
						spiColorMax[4].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT6:
				if ((scaColorMax[5] == null) || scaColorMax[5].isDisposed())
					break;
				scaColorMax[5].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[5] == null) || scaColorMax[5].isDisposed())
							return;
						scaColorMax[5].setSelection(msg.getInt32DataHigh());
						spiColorMax[5].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT7:
				if ((scaColorMax[6] == null) || scaColorMax[6].isDisposed())
					break;
				scaColorMax[6].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[6] == null) || scaColorMax[6].isDisposed())
							return;
						scaColorMax[6].setSelection(msg.getInt32DataHigh());
						spiColorMax[6].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT8:
				if ((scaColorMax[7] == null) || scaColorMax[7].isDisposed())
					break;
				scaColorMax[7].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[7] == null) || scaColorMax[7].isDisposed())
							return;
						scaColorMax[7].setSelection(msg.getInt32DataHigh());
						spiColorMax[7].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT9:
				if ((scaColorMax[8] == null) || scaColorMax[8].isDisposed())
					break;
				scaColorMax[8].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[8] == null) || scaColorMax[8].isDisposed())
							return;
						scaColorMax[8].setSelection(msg.getInt32DataHigh());
						spiColorMax[8].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT10:
				if ((scaColorMax[9] == null) || scaColorMax[9].isDisposed())
					break;
				scaColorMax[9].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[9] == null) || scaColorMax[9].isDisposed())
							return;
						scaColorMax[9].setSelection(msg.getInt32DataHigh());
						spiColorMax[9].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT11:
				if ((scaColorMax[10] == null) || scaColorMax[10].isDisposed())
					break;
				scaColorMax[10].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[10] == null) || scaColorMax[10].isDisposed())
							return;
						scaColorMax[10].setSelection(msg.getInt32DataHigh());
						spiColorMax[10].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT12:
				if ((scaColorMax[11] == null) || scaColorMax[11].isDisposed())
					break;
				scaColorMax[11].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[11] == null) || scaColorMax[11].isDisposed())
							return;
						scaColorMax[11].setSelection(msg.getInt32DataHigh());
						spiColorMax[11].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT13:
				if ((scaColorMax[12] == null) || scaColorMax[12].isDisposed())
					break;
				scaColorMax[12].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[12] == null) || scaColorMax[12].isDisposed())
							return;
						scaColorMax[12].setSelection(msg.getInt32DataHigh());
						spiColorMax[12].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT14:
				if ((scaColorMax[13] == null) || scaColorMax[13].isDisposed())
					break;
				scaColorMax[13].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[13] == null) || scaColorMax[13].isDisposed())
							return;
						scaColorMax[13].setSelection(msg.getInt32DataHigh());
						spiColorMax[13].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				

			case BUS_PARAMETER_MAXHELLIGKEIT15:
				if ((scaColorMax[14] == null) || scaColorMax[14].isDisposed())
					break;
				scaColorMax[14].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMax[14] == null) || scaColorMax[14].isDisposed())
							return;
						scaColorMax[14].setSelection(msg.getInt32DataHigh());
						spiColorMax[14].setSelection(msg.getInt32DataHigh());
					}
				});		
				break;				



			// Endzeiten der Kanäle 0..14
			case BUS_PARAMETER_ENDUHRZEIT1:
				// Stop time of channel 0. It uses the same seconds-to-hours/minutes split as the
				// start times.
				if ((timeStopColor[0] == null) || timeStopColor[0].isDisposed())
					break;
				timeStopColor[0].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[0] == null) || timeStopColor[0].isDisposed())
							return;
						timeStopColor[0].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[0].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			// Sub-ids 93..106 cover channels 1..14 in order.
			case BUS_PARAMETER_ENDUHRZEIT2:
				if ((timeStopColor[1] == null) || timeStopColor[1].isDisposed())
					break;
				timeStopColor[1].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[1] == null) || timeStopColor[1].isDisposed())
							return;
						timeStopColor[1].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[1].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT3:
				if ((timeStopColor[2] == null) || timeStopColor[2].isDisposed())
					break;
				timeStopColor[2].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[2] == null) || timeStopColor[2].isDisposed())
							return;
						timeStopColor[2].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[2].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT4:
				if ((timeStopColor[3] == null) || timeStopColor[3].isDisposed())
					break;
				timeStopColor[3].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[3] == null) || timeStopColor[3].isDisposed())
							return;
						timeStopColor[3].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[3].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT5:
				if ((timeStopColor[4] == null) || timeStopColor[4].isDisposed())
					break;
				timeStopColor[4].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[4] == null) || timeStopColor[4].isDisposed())
							return;
						timeStopColor[4].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[4].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT6:
				if ((timeStopColor[5] == null) || timeStopColor[5].isDisposed())
					break;
				timeStopColor[5].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[5] == null) || timeStopColor[5].isDisposed())
							return;
						timeStopColor[5].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[5].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT7:
				if ((timeStopColor[6] == null) || timeStopColor[6].isDisposed())
					break;
				timeStopColor[6].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[6] == null) || timeStopColor[6].isDisposed())
							return;
						timeStopColor[6].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[6].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT8:
				if ((timeStopColor[7] == null) || timeStopColor[7].isDisposed())
					break;
				timeStopColor[7].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[7] == null) || timeStopColor[7].isDisposed())
							return;
						timeStopColor[7].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[7].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT9:
				if ((timeStopColor[8] == null) || timeStopColor[8].isDisposed())
					break;
				timeStopColor[8].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[8] == null) || timeStopColor[8].isDisposed())
							return;
						timeStopColor[8].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[8].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT10:
				if ((timeStopColor[9] == null) || timeStopColor[9].isDisposed())
					break;
				timeStopColor[9].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[9] == null) || timeStopColor[9].isDisposed())
							return;
						timeStopColor[9].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[9].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT11:
				if ((timeStopColor[10] == null) || timeStopColor[10].isDisposed())
					break;
				timeStopColor[10].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[10] == null) || timeStopColor[10].isDisposed())
							return;
						timeStopColor[10].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[10].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT12:
				if ((timeStopColor[11] == null) || timeStopColor[11].isDisposed())
					break;
				timeStopColor[11].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[11] == null) || timeStopColor[11].isDisposed())
							return;
						timeStopColor[11].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[11].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT13:
				if ((timeStopColor[12] == null) || timeStopColor[12].isDisposed())
					break;
				timeStopColor[12].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[12] == null) || timeStopColor[12].isDisposed())
							return;
						timeStopColor[12].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[12].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT14:
				if ((timeStopColor[13] == null) || timeStopColor[13].isDisposed())
					break;
				timeStopColor[13].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[13] == null) || timeStopColor[13].isDisposed())
							return;
						timeStopColor[13].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[13].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});		
				break;				

			case BUS_PARAMETER_ENDUHRZEIT15:
				if ((timeStopColor[14] == null) || timeStopColor[14].isDisposed())
					break;
				timeStopColor[14].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((timeStopColor[14] == null) || timeStopColor[14].isDisposed())
							return;
						timeStopColor[14].setHours((int) Math.floor(msg.getInt32DataHigh()/3600));
						timeStopColor[14].setMinutes((int) Math.floor((msg.getInt32DataHigh() - (int) Math.floor(msg.getInt32DataHigh()/3600)*3600)/60));
					}
				});					
				break;				


			// Istwerte der Kanäle 0..14, in Zehnteln
			case BUS_PARAMETER_HELLIGKEITAKTUELL1:
				// Actual value of channel 0. The payload is in tenths.
				if ((lblColorActual[0] == null) || lblColorActual[0].isDisposed())
					break;
				lblColorActual[0].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[0] == null) || lblColorActual[0].isDisposed())
							return;				
						// Dividing by 10. gives a double, so 235 is shown as "23.5" and -5 as
						// "-0.5".
						lblColorActual[0].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			// Sub-ids 108..121 cover channels 1..14 in order.
			case BUS_PARAMETER_HELLIGKEITAKTUELL2:
				if ((lblColorActual[1] == null) || lblColorActual[1].isDisposed())
					break;
				lblColorActual[1].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[1] == null) || lblColorActual[1].isDisposed())
							return;				
						lblColorActual[1].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL3:
				if ((lblColorActual[2] == null) || lblColorActual[2].isDisposed())
					break;
				lblColorActual[2].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[2] == null) || lblColorActual[2].isDisposed())
							return;				
						lblColorActual[2].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL4:
				if ((lblColorActual[3] == null) || lblColorActual[3].isDisposed())
					break;
				lblColorActual[3].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[3] == null) || lblColorActual[3].isDisposed())
							return;				
						lblColorActual[3].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL5:
				if ((lblColorActual[4] == null) || lblColorActual[4].isDisposed())
					break;
				lblColorActual[4].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[4] == null) || lblColorActual[4].isDisposed())
							return;				
						lblColorActual[4].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL6:
				if ((lblColorActual[5] == null) || lblColorActual[5].isDisposed())
					break;
				lblColorActual[5].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[5] == null) || lblColorActual[5].isDisposed())
							return;				
						lblColorActual[5].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL7:
				if ((lblColorActual[6] == null) || lblColorActual[6].isDisposed())
					break;
				lblColorActual[6].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[6] == null) || lblColorActual[6].isDisposed())
							return;				
						lblColorActual[6].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL8:
				if ((lblColorActual[7] == null) || lblColorActual[7].isDisposed())
					break;
				lblColorActual[7].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[7] == null) || lblColorActual[7].isDisposed())
							return;				
						lblColorActual[7].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL9:
				if ((lblColorActual[8] == null) || lblColorActual[8].isDisposed())
					break;
				lblColorActual[8].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[8] == null) || lblColorActual[8].isDisposed())
							return;				
						lblColorActual[8].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL10:
				if ((lblColorActual[9] == null) || lblColorActual[9].isDisposed())
					break;
				lblColorActual[9].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[9] == null) || lblColorActual[9].isDisposed())
							return;				
						lblColorActual[9].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL11:
				if ((lblColorActual[10] == null) || lblColorActual[10].isDisposed())
					break;
				lblColorActual[10].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[10] == null) || lblColorActual[10].isDisposed())
							return;				
						lblColorActual[10].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL12:
				if ((lblColorActual[11] == null) || lblColorActual[11].isDisposed())
					break;
				lblColorActual[11].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[11] == null) || lblColorActual[11].isDisposed())
							return;				
						lblColorActual[11].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL13:
				if ((lblColorActual[12] == null) || lblColorActual[12].isDisposed())
					break;
				lblColorActual[12].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[12] == null) || lblColorActual[12].isDisposed())
							return;				
						lblColorActual[12].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL14:
				if ((lblColorActual[13] == null) || lblColorActual[13].isDisposed())
					break;
				lblColorActual[13].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[13] == null) || lblColorActual[13].isDisposed())
							return;				
						lblColorActual[13].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITAKTUELL15:
				if ((lblColorActual[14] == null) || lblColorActual[14].isDisposed())
					break;
				lblColorActual[14].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((lblColorActual[14] == null) || lblColorActual[14].isDisposed())
							return;				
						lblColorActual[14].setText(msg.getInt32DataHigh()/10. + "");			
					}
				});		
				break;				

			// Minimalwerte der Kanäle 0..14
			case BUS_PARAMETER_HELLIGKEITNACHT1:
				// Minimum of channel 0. As with the maxima, only the scale is checked before the
				// spinner is also written.
				if ((scaColorMin[0] == null) || scaColorMin[0].isDisposed())
					break;
				scaColorMin[0].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[0] == null) || scaColorMin[0].isDisposed())
							return;				
						// The scale and spinner get the same raw payload.
						scaColorMin[0].setSelection(msg.getInt32DataHigh());
						spiColorMin[0].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			// Sub-ids 123..136 cover channels 1..14 in order.
			case BUS_PARAMETER_HELLIGKEITNACHT2:
				if ((scaColorMin[1] == null) || scaColorMin[1].isDisposed())
					break;
				scaColorMin[1].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[1] == null) || scaColorMin[1].isDisposed())
							return;				
						scaColorMin[1].setSelection(msg.getInt32DataHigh());
						spiColorMin[1].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT3:
				if ((scaColorMin[2] == null) || scaColorMin[2].isDisposed())
					break;
				scaColorMin[2].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[2] == null) || scaColorMin[2].isDisposed())
							return;				
						scaColorMin[2].setSelection(msg.getInt32DataHigh());
						spiColorMin[2].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT4:
				if ((scaColorMin[3] == null) || scaColorMin[3].isDisposed())
					break;
				scaColorMin[3].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[3] == null) || scaColorMin[3].isDisposed())
							return;				
						scaColorMin[3].setSelection(msg.getInt32DataHigh());
						spiColorMin[3].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT5:
				if ((scaColorMin[4] == null) || scaColorMin[4].isDisposed())
					break;
				scaColorMin[4].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[4] == null) || scaColorMin[4].isDisposed())
							return;				
						scaColorMin[4].setSelection(msg.getInt32DataHigh());
						spiColorMin[4].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT6:
				if ((scaColorMin[5] == null) || scaColorMin[5].isDisposed())
					break;
				scaColorMin[5].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[5] == null) || scaColorMin[5].isDisposed())
							return;				
						scaColorMin[5].setSelection(msg.getInt32DataHigh());
						spiColorMin[5].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT7:
				if ((scaColorMin[6] == null) || scaColorMin[6].isDisposed())
					break;
				scaColorMin[6].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[6] == null) || scaColorMin[6].isDisposed())
							return;				
						scaColorMin[6].setSelection(msg.getInt32DataHigh());
						spiColorMin[6].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT8:
				if ((scaColorMin[7] == null) || scaColorMin[7].isDisposed())
					break;
				scaColorMin[7].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[7] == null) || scaColorMin[7].isDisposed())
							return;				
						scaColorMin[7].setSelection(msg.getInt32DataHigh());
						spiColorMin[7].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT9:
				if ((scaColorMin[8] == null) || scaColorMin[8].isDisposed())
					break;
				scaColorMin[8].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[8] == null) || scaColorMin[8].isDisposed())
							return;				
						scaColorMin[8].setSelection(msg.getInt32DataHigh());
						spiColorMin[8].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT10:
				if ((scaColorMin[9] == null) || scaColorMin[9].isDisposed())
					break;
				scaColorMin[9].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[9] == null) || scaColorMin[9].isDisposed())
							return;				
						scaColorMin[9].setSelection(msg.getInt32DataHigh());
						spiColorMin[9].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT11:
				if ((scaColorMin[10] == null) || scaColorMin[10].isDisposed())
					break;
				scaColorMin[10].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[10] == null) || scaColorMin[10].isDisposed())
							return;				
						scaColorMin[10].setSelection(msg.getInt32DataHigh());
						spiColorMin[10].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT12:
				if ((scaColorMin[11] == null) || scaColorMin[11].isDisposed())
					break;
				scaColorMin[11].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[11] == null) || scaColorMin[11].isDisposed())
							return;				
						scaColorMin[11].setSelection(msg.getInt32DataHigh());
						spiColorMin[11].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT13:
				if ((scaColorMin[12] == null) || scaColorMin[12].isDisposed())
					break;
				scaColorMin[12].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[12] == null) || scaColorMin[12].isDisposed())
							return;				
						scaColorMin[12].setSelection(msg.getInt32DataHigh());
						spiColorMin[12].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT14:
				if ((scaColorMin[13] == null) || scaColorMin[13].isDisposed())
					break;
				scaColorMin[13].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[13] == null) || scaColorMin[13].isDisposed())
							return;				
						scaColorMin[13].setSelection(msg.getInt32DataHigh());
						spiColorMin[13].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			case BUS_PARAMETER_HELLIGKEITNACHT15:
				if ((scaColorMin[14] == null) || scaColorMin[14].isDisposed())
					break;
				scaColorMin[14].getDisplay().asyncExec(new Runnable() {
					public void run() {
						if ((scaColorMin[14] == null) || scaColorMin[14].isDisposed())
							return;				
						scaColorMin[14].setSelection(msg.getInt32DataHigh());
						spiColorMin[14].setSelection(msg.getInt32DataHigh());

					}
				});		
				break;				

			// Unknown sub-ids of function 5 are ignored without any effect.
			default:
				break;
			}
				
				// Leaves the outer switch after a function-5 sub-id has been handled.
				break;
			// Messages with any function code other than 5 are ignored.
			default:
				break;
			}
	}		
    
    // nachrichtenverarbeitung IO Box
    private void nachrichtenverarbeitungIOBox(final PantaLink_Message msg) {
    	switch (msg.getFunction()) {
    	// Response:
    	case PantaLink_Message.FUNKTION_GET_PARAMETER:
    		switch (msg.getInt32DataLow()) {
    		
       		case BUS_PARAMETER_MODE:
       			// Modus
       			this.parameter.parameter_Modus = msg.getInt32DataHigh();
       			if(cboModus!=null && !cboModus.isDisposed() && item != null && !item.isDisposed()) {
       				// Widgets may only be touched on the SWT display thread. Each Runnable
       				// therefore checks for disposal again, because the widget can be disposed
       				// before the Runnable runs.
       				cboModus.getDisplay().asyncExec(new Runnable() {
       					public void run() {
       						if(cboModus!=null && !cboModus.isDisposed() && item != null && !item.isDisposed()) {
       							cboModus.select(msg.getInt32DataHigh());
       							// Modes 0, 1 and 2 get a translated background text. Any other
       							// value clears it.
       							if(msg.getInt32DataHigh()==0) {
       								item.setBackgroundText(translation.panta_device_modus_strömung[translation.actual_lang]);
       							} else if(msg.getInt32DataHigh()==1) {
       								item.setBackgroundText(translation.panta_device_modus_welle[translation.actual_lang]);
       							} else if(msg.getInt32DataHigh()==2) {
       								item.setBackgroundText(translation.panta_device_modus_profile[translation.actual_lang]);
       							} else {
       								item.setBackgroundText("");
       							}
       						}
       					}
       				});
       			}
       			break;

       		case BUS_PARAMETER_FIRMWARE_ID:
       			// Firmware ID
       			if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) {
       				lblFirmwareIDWert.getDisplay().asyncExec(new Runnable() {
       					public void run() {
       						if(lblFirmwareIDWert != null && !lblFirmwareIDWert.isDisposed()) {
       							lblFirmwareIDWert.setText(msg.getInt32DataHigh()+"");
       						}
       					}
       				});
       			}
       			break;
       			
       		case BUS_PARAMETER_TIME:
       			// Type 9 devices never show the clock.
       			if(this.typ!=9) {
	       			if(lblUhrzeit!=null && !lblUhrzeit.isDisposed()) {
	       				lblUhrzeit.getDisplay().asyncExec(new Runnable() {
	       					public void run() {
	       						if(lblUhrzeit!=null && !lblUhrzeit.isDisposed()) {
	       							SimpleDateFormat df;	       							
	       							// Language 1 uses German month names. Every other language
	       							// uses English.
	       							if(translation.actual_lang==1) {
	       								df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.GERMAN);
	       							} else {
	       								df = new SimpleDateFormat("H:mm:ss, dd. MMMMM yyyy",Locale.ENGLISH);
	       							}
	       							lblUhrzeit.setText(df.format(CounterToCalendar(msg.getInt32DataHigh()).getTime()));
	       						}
	       					}
	       				});
	       			}
       			}
       			break;
       			
       		case BUS_PARAMETER_DEBUG:
       			// Servicemeldung
       			if(lblDebug != null && !lblDebug.isDisposed()) {
       				lblDebug.getDisplay().asyncExec(new Runnable() {
       					public void run() {
       						// A zero value never shows or updates the debug label.
       						if(lblDebug != null && !lblDebug.isDisposed() && msg.getInt32DataHigh() != 0){
       							lblDebug.setText("Fehler Info: " + msg.getInt32DataHigh());
       							lblDebug.setVisible(true);
       						}
       					}
       				});
       			}
       			break;
        	    
       		case BUS_PARAMETER_NAME:
       			// Name
       			if ((msg.getInt32DataHigh() & 0xFFFF) < 30) {
       				// The low 16 bits carry the character index (0 to 29) and the upper 16 bits
       				// carry the character, so each name character arrives in its own message.
       				this.rxName[msg.getInt32DataHigh() & 0xFFFF] = (char) (msg.getInt32DataHigh() >>> 16);
       				// Only index 29 completes the name. Characters stored earlier stay in rxName,
       				// so a name is rebuilt from whatever the buffer holds at that moment.
       				if ((msg.getInt32DataHigh() & 0xFFFF) == 29) {
       					this.parameter.parameter_name = "";
       					// The name stops at the first zero char. If no zero char is found, all 30
       					// characters are used.
       					for (int i=0; i<rxName.length && rxName[i] != 0; i++) {
       						this.parameter.parameter_name += this.rxName[i];
       					}
       					if(txtName!=null && !txtName.isDisposed() && item != null && !item.isDisposed()) {
       						item.getDisplay().asyncExec(new Runnable() {
       							public void run() {
       	       					    if(txtName != null && !txtName.isDisposed()){
       	       						txtName.setText(parameter.parameter_name);
       			       				}
       	       					    if(item != null && !item.isDisposed()){
       	       					    item.setText(parameter.parameter_name);
       	       					    }
       		       				}
       						});
       					}
       				}
       			}
       			break;

        	case BUS_REQUEST_0:
        	case BUS_REQUEST_1:
        	case BUS_REQUEST_2:
        	case BUS_REQUEST_3:
        	case BUS_REQUEST_4:
        	case BUS_REQUEST_5:
        	case BUS_REQUEST_6:
        	case BUS_REQUEST_7:
        	case BUS_REQUEST_8:
        	case BUS_REQUEST_9:
    			// Response indices 0x1e to 0x27 (30 to 39) map to slots 0 to 9 of cboDeviceType
    			// and spiDevice.
    			final int req = msg.getInt32DataLow() - 30; 			
            	if(spiDevice[req]!=null && !spiDevice[req].isDisposed() && cboDeviceType[req]!=null && !cboDeviceType[req].isDisposed()) {
            		// Aktualisiere Auswahl
                	spiDevice[req].getDisplay().asyncExec(new Runnable() {
                		public void run() {
                			if(spiDevice[req]!=null && !spiDevice[req].isDisposed() && cboDeviceType[req]!=null && !cboDeviceType[req].isDisposed()) {
		            			// The top 10 bits give the device type. Bits 3 to 20 give the
		            			// serial, so for example 0x50400048 gives type 0x50400000 and
		            			// serial 9.
		            			final int type = msg.getInt32DataHigh() & 0xFFC00000;
		            			final int serial = (msg.getInt32DataHigh() & 0x1FFFF8) >> 3;
		            			if (type == (81<<24)) {
		        					cboDeviceType[req].select(1);
		        					spiDevice[req].setSelection(serial);
		        				} else if (type == (80<<24) + (1<<22)) {
		        					cboDeviceType[req].select(2);
		        					spiDevice[req].setSelection(serial);
		        				} else if (type == (80<<24) + (1<<23)) {
		        					cboDeviceType[req].select(3);
		        					spiDevice[req].setSelection(serial);
		        				} else {
		        					// An unknown type resets both the combo and the spinner to 0.
		        					cboDeviceType[req].select(0);
		        					spiDevice[req].setSelection(0);
		        				}
                			}
                		}
                	});
            	}
        		break;
        		
    		default:
    			break;
    		}
    		break;
    		
    	default:
    		break;
    	}
    }
    
    public void setSetupMode(boolean enable) {
    	this.setup_mode = enable;
    }

    /**
     * Ignores every message whose serial or group differs from this device. Only the listed types
     * record pending confirmations.
     */
    public void mailbox(PantaLink_Message msg) {
    	if(this.seriennummer != msg.getSerial() || this.typ != msg.getGroup()){
    		return;
    	}
        switch (this.typ) {
        case 0x01:
        case 0x02:
        case 0x04:
        case 0x05:
        case 0x06:
        case 0x07:
        case 0x08:
        case 0x09:
        case 0x0a:
            if(this.receive_send && msg.getFunction() == PantaLink_Message.FUNKTION_GET_PARAMETER) {
            	// A send counts as confirmed only when both data words echo the expected values
            	// exactly.
            	if(msg.getInt32DataLow()==this.receive_send_confirm_low &&
               	   msg.getInt32DataHigh() ==this.receive_send_confirm_high ) {
            		this.receive_send_confirmed = true;
            	}
            }
            if(this.receive_get && msg.getFunction() == PantaLink_Message.FUNKTION_GET_PARAMETER) {
            	// Each pending get keeps the last matching response. Its low word selects the
            	// parameter that is requested.
            	if(msg.getInt32DataLow()==this.receive_get_confirm_low) {
            		this.receive_get_msg = msg;
            	}
            }
    		if (this.receive_get_handling && msg.getFunction() == PantaLink_Message.FUNKTION_GET_PARAMETER) {
    			if (msg.getInt32DataLow() == this.receive_get_confirm_low_handling) {
    				this.receive_get_msg_handling = msg;
    			}
    		}
            if(this.receive_get_power && msg.getFunction() == PantaLink_Message.FUNKTION_GET_PARAMETER) {
            	if(msg.getInt32DataLow()==this.receive_get_confirm_low_power) {
            		this.receive_get_msg_power = msg;
            	}
            }
        	break;
        default:
        	break;
        }
    }

}
