package manager;

import CalmeTro.CalmeTro_2;

import communication.PantaLink;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Scale;

/**
 * Holds one device's identity (typ, serial number, firmware version) and builds the SWT tabs that
 * show its info, manual and flow control. GUI fields are filled only when the tab methods run.
 */
public class PantaDevice implements Serializable {

	public int typ;
	// Anzeige Seriennummer
	public int seriennummer;
	// Anzeige Firmwareversion
	public int version_low	= 0x00000000;
	/**
	 * Firmware version is stored as raw bytes: version_high supplies only its lowest byte,
	 * version_low all four. setTabHWInfo turns them into five characters.
	 */
	public int version_high 	= 0x00000000;
	// GUI Elemente
	private CalmeTro_2 bar;
	private boolean bErweiterteInfoanzeige	=	false;
	// Labels, die später für Updates gebraucht werden
	private parameter_hydrowizard parameter = new parameter_hydrowizard();
	private PantaLink pantaLink;
	private Label lblDrehzahlWert;
	private Label lblFirmwareIDWert;
	private Label lblUhrzeit;
	private Label lblDebug;
	private Label lblTimeOperation;
	private Label lblTimeOnline;
	private Label lblTouchX;
	private Label lblTouchY;
	private Scale scaStroemung;
	private Label lblStroemung;
	private Browser browserManual;
	/**
	 * Sentinel before the flow slider is first moved. The slider itself only yields -100..100, so
	 * this value cannot come from it.
	 */
	private int iStroemung 	= 	-100000;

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
		// The slider range is 0..200, and subtracting 100 maps it to -100..+100 percent. SWT sets
		// the initial selection to 0, so the slider starts at -100 while the label reads "0%"
		// until it is first moved.
		scaStroemung.setMaximum(200);
		scaStroemung.setMinimum(0);
		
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

}
