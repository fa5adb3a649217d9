package manager;
import CalmeTro.CExpandItem;
import communication.PantaLink_Message;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import lang.translation;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Holds the state and SWT widgets for one device. Incoming messages are mapped onto these widgets
 * by channel index 0..14.
 */
public class PantaDevice implements Serializable {

	/**
	 * Receive buffer for the device name. Each character arrives in its own message, so the buffer
	 * is kept between messages.
	 */
	private char rxName[] = new char[30];
	
	private Text txtName;

	private Label lblFirmwareIDWert;
	private Label lblUhrzeit;
	private Label lblDebug;
	
	/**
	 * The per-channel arrays all have 15 entries, indexed 0..14. That index matches the offset
	 * from each group's first sub-id in nachrichtenverarbeitungPantaSun.
	 */
	private Scale[] scaColorMax = new Scale[15];
	private Spinner[] spiColorMax = new Spinner[15];
	private Scale[] scaColorMin = new Scale[15];
	private Spinner[] spiColorMin = new Spinner[15];

	/**
	 * Actual values, shown as text with one decimal place.
	 */
	private Label[] lblColorActual = new Label[15];

	/**
	 * The start, stop and rise pickers get hours and minutes derived from a seconds value.
	 */
	private DateTime[] timeStatColor = new DateTime[15];
	private DateTime[] timeStopColor = new DateTime[15];
	private DateTime[] timeRiseColor = new DateTime[15];

	/**
	 * The decoded device name is stored in parameter.parameter_name.
	 */
	private parameter_hydrowizard parameter = new parameter_hydrowizard();

	/**
	 * A typ of 9 suppresses the clock display in case 18.
	 */
	public int typ;
	/**
	 * Expand-bar entry whose title mirrors the device name.
	 */
	private CExpandItem item;
	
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
		case 5:
			// Sub-ids are grouped in runs of 15, one per channel. 47+i is start time, 62+i is rise
			// time, 77+i is maximum, 92+i is stop time, 107+i is actual value and 122+i is
			// minimum. For example, sub-id 80 is the maximum of channel 3.
			switch (msg.getInt32DataLow())
			{

			// Firmware-Version
			case 15:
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
			case 18:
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
			case 21:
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
			case 22:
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
			case 47:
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
			case 48:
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

			case 49:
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

			case 50:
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

			case 51:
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

			case 52:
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

			case 53:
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

			case 54:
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

			case 55:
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

			case 56:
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

			case 57:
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

			case 58:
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

			case 59:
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

			case 60:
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

			case 61:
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
			case 62:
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
			case 63:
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

			case 64:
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

			case 65:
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

			case 66:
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

			case 67:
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

			case 68:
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

			case 69:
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

			case 70:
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

			case 71:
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

			case 72:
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

			case 73:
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

			case 74:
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

			case 75:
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

			case 76:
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
			case 77:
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
			case 78:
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

			case 79:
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

			case 80:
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

			case 81:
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

			case 82:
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

			case 83:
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

			case 84:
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

			case 85:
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

			case 86:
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

			case 87:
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

			case 88:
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

			case 89:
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

			case 90:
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

			case 91:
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
			case 92:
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
			case 93:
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

			case 94:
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

			case 95:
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

			case 96:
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

			case 97:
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

			case 98:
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

			case 99:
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

			case 100:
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

			case 101:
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

			case 102:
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

			case 103:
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

			case 104:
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

			case 105:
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

			case 106:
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


			// Istwerte der Kanäle 0..13, in Zehnteln
			case 107:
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

			// Sub-ids 108..120 cover channels 1..13 in order. No sub-id here writes
			// lblColorActual[14].
			case 108:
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

			case 109:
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

			case 110:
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

			case 111:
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

			case 112:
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

			case 113:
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

			case 114:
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

			case 115:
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

			case 116:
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

			case 117:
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

			case 118:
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

			case 119:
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

			case 120:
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


			// Minimalwerte der Kanäle 0..14
			case 122:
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
			case 123:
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

			case 124:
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

			case 125:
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

			case 126:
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

			case 127:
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

			case 128:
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

			case 129:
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

			case 130:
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

			case 131:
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

			case 132:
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

			case 133:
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

			case 134:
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

			case 135:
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

			case 136:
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

			// Unknown sub-ids of function 5, including 121, are ignored without any effect.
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
}
