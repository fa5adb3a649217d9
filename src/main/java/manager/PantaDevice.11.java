package manager;

import CalmeTro.CalmeTro_2;
import CalmeTro.CExpandItem;

import communication.PantaLink;
import communication.PantaLink_Message;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class PantaDevice implements Serializable {
	
	
	/**
	 * Each firmware array holds the minimum version as {high word, low word}; the constructor
	 * compares index 0 with version_high and index 1 with version_low.
	 */
	public static final int FIRMWARE_VERSION_HW42[] 			= {0x00000037,0x2E322E30};
	public static final int FIRMWARE_VERSION_HW63u75[] 			= {0x00000037,0x2E352E31};
	public static final int FIRMWARE_VERSION_PSUN[] 			= {0x00000031,0x2E302E34};
	public static final int FIRMWARE_VERSION_HJ63u75[] 			= {0x00000034,0x2E302E30};
	public static final int FIRMWARE_VERSION_PE[] 				= {0x00000031,0x2E302E30};
	public static final int FIRMWARE_VERSION_AOUT_BOX[] 		= {0x00000035,0x2E342E30};
	public static final int FIRMWARE_VERSION_IO_BOX[] 			= {0x00000031,0x2E302E30};

	
	private boolean abrufen_complete = false; //Flag, ob Abrufen bereits abgeschlossen.
	
	private PantaLink pantaLink;
	
	private Button btnUpdate;
	private Button btnSkipUpdate;
	
	private parameter_hydrowizard parameter = new parameter_hydrowizard(); //Hydrowizard-Parameter

	private int iNachtStop = 0;
	private int iRandomMode = 0;
	private int iRequest[] = new int[10];
	public int typ;
	public int seriennummer;
	public int version_low = 0;
	public int version_high = 0;
	private DeviceThread thread;
	private CalmeTro_2 bar;
	private CExpandItem item;
	private Profile profil;
	
	private short profile_data_rx[] = new short[891];
	
	private boolean update_mandatory = false;
	private boolean setup_mode = false;
	private boolean show_manual = true; //Flag, ob das Manual gezeigt werden soll, oder nicht.
	
	private boolean receive_send = false;
	private boolean receive_send_confirmed = false;
	private int receive_send_confirm_low = 0;
	private int receive_send_confirm_high = 0;
	private boolean receive_get = false;
	private int receive_get_confirm_low = 0;
	private PantaLink_Message receive_get_msg = null;
	private boolean receive_get_power = false;
	private int receive_get_confirm_low_power = 0;
	private PantaLink_Message receive_get_msg_power = null;
	private boolean receive_get_handling = false;
	private int receive_get_confirm_low_handling = 0;
	private PantaLink_Message receive_get_msg_handling = null;
	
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
	public PantaDevice(int type, int serial, PantaLink link, CalmeTro_2 bar, int version_low, int version_high, boolean show_manual) {
		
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
	private void setupUpdate(Composite container, CalmeTro_2 bar) {
		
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
						new embeddedFirmwareUpdater(bar, device, pantaLink, "428859_HW63-75_(PantaRhei)_v7.5.1.hw.bin",false, parameter);
						break;
					case 2: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "428859_HW63-75_(PantaRhei)_v7.5.1.hw.bin",false, parameter);
						break;
					case 4: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "11053789_(v_7_2_0).bin",false, null);
						break;
					case 5: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "437801_PantaSun_(PantaRhei).bin",false, null);
						break;
					case 6: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "11054828_(v_4_0_0).bin",false, parameter);
						break;
					case 7: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "11054828_(v_4_0_0).bin",false, parameter);
						break;
					case 8: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "436078_(v1_0_0).bin",false, parameter);
						break;
					case 9: 
						new embeddedFirmwareUpdater(bar, device, pantaLink, "436343_(v_5_4_0).bin",false, null);
						break;
					default:
						break;
				}
			}});
	}
	
	



}
