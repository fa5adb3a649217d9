package manager;

import CalmeTro.CalmeTro_2;
import CalmeTro.CExpandItem;

import communication.PantaLink;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Calendar;
import java.util.GregorianCalendar;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

public class PantaDevice implements Serializable{
	
	private boolean disposed = false;
	private PantaLink pantaLink;
	private Label lblFirmwareIDWert;
	private Label lblUhrzeit;
	private Label lblDebug;
	private Combo cboVernetzung;
	private Combo cboWiederanlauf;
	private Combo cboRandomMode;
	private Combo cboReinigung;
	private Combo cboModus;
	private Combo cboNachtEnable;
	private Combo cboProfil_Type;
	private Combo cboProfil_Connection;

	private Scale scaStroemung;
	private Scale scaWaveHeight;
	private Label lblWaveHeight;
	private Scale scaWaveIntensity;
	private Label lblWaveIntensity;
	private Scale scaWaveLength;
	private Label lblWaveLength;
	
	private Button btnPhase;
	private Spinner spiPhase;
	private Spinner spiStroemungA;
	private Spinner spiStroemungB;
	private Spinner spiZeitA;
	private Spinner spiZeitB;
	private Spinner spiZeitAB;
	private Spinner spiZeitBA;
	private DateTime profil_start_date;
	private DateTime profil_start_hours;
	private Spinner spiNachtPercent;

	private DateTime timeNachtStart;
	private DateTime timeNachtStop;
	private parameter_hydrowizard parameter = new parameter_hydrowizard();
	
	public int typ;
	public int seriennummer;
	public int version_low = 0;
	public int version_high = 0;
	private DeviceThread thread;
	private CalmeTro_2 bar;
	private CExpandItem item;
	private Profile profil;

		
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
				
				// dayofyear is odd only in a 365-day year. Adding one after day 58 lets the count
				// skip 29 February, so the month and day come out as in a leap year.
				if((dayofyear&1) != 0 && time > 58) time++;		// Kein Schaltjahr? 29. Februar überspringen
				
				// The remaining day count starts at 0, but Calendar.DAY_OF_YEAR starts at 1, and
				// the Calendar is lenient. Here the year is in range 2000 and up.
				out.set(Calendar.DAY_OF_YEAR, time);
				
				return out;
			}
			time = time - dayofyear;
			year++;
		}
	}
	
	private int getTimeToCounter(Calendar i)
	{
		// Rechnet Datum in Sekunden ab dem Jahr 2000 um
		long result = 0;
		// Days in all whole years before this one, counted with the Gregorian leap rules (every
		// 4th year, minus centuries, plus every 400th).
		result = i.get(Calendar.YEAR)*365;
		if (i.get(Calendar.YEAR) >= 1)
		{
			result += (i.get(Calendar.YEAR)+3)/4;
			result -= (i.get(Calendar.YEAR)-1)/100;
			result += (i.get(Calendar.YEAR)-1)/400;
		}
		// 730485 is the day count this formula gives for the year 2000 itself, so subtracting it
		// makes day 1 of 2000 the origin. The result is cast to int, so dates far enough past 2000
		// overflow.
		result -= 730485L;
		result += i.get(Calendar.DAY_OF_YEAR);
		// Seconds since the start of 2000: (days before this date - 1) * 86400 plus the time of
		// day; a date before 2000 clamps to 0 instead of going negative.
		result = (result-1) * 86400 + i.get(Calendar.HOUR_OF_DAY)*3600 + i.get(Calendar.MINUTE)*60 + i.get(Calendar.SECOND);
	
		if (result < 0) return 0;
	
		return (int)result;
	}

	/**
	 * Writes the current settings as a tag/value text file, with every value in angle brackets on
	 * its own line. An IOException is swallowed, so a failed write can leave a partial file with
	 * no error shown.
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
				
			}	
		} 
		catch (IOException ex)
		{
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
}
