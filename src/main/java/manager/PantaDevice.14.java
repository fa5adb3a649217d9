package manager;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Holds the SWT widgets and device values for one device view. seriennummer and the version fields
 * must be set before setupPantaEnergie runs, because they are only read while the labels are
 * built.
 */
public class PantaDevice implements Serializable {
	
	// Anzeige von Firmware-ID, Zustand, ...
	private Label lblFirmwareIDWert;

	private Label lblState;
	private Label lblLadezustand;
	private Label lblTimeOperation;
	private Label lblRestlaufzeit;
	private Label lblTimeOnline;

	private Combo cboLoading;
	private Combo cboUnLoading;

	// Werte
	private int iLaden = 0;
	private int iEntladen = 0;
	public int seriennummer;
	public int version_low = 0;
	public int version_high = 0;

	private Button btnSetzen;

	private Composite compAbrufen;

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

		CTabItem ItemInfo = new CTabItem(tab_Explorer, 0);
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

		CTabItem ItemEinstellungen = new CTabItem(tab_Explorer, 0);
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
		lblSerial.setText(new StringBuilder(String.valueOf(translation.panta_device_seriennummer[translation.actual_lang]))
				.append(seriennummer).toString());
		formFill = new FormData();
		formFill.top = new FormAttachment(0);
		formFill.left = new FormAttachment(0);
		lblSerial.setLayoutData(formFill);

		// Version aus den Bytes von version_high und version_low als Zeichen zusammensetzen
		String version = new StringBuilder(String.valueOf((char) (version_high & 0xff)))
				.append((char) ((version_low >> 24) & 0xff))
				.append((char) ((version_low >> 16) & 0xff))
				.append((char) ((version_low >> 8) & 0xff))
				.append((char) (version_low & 0xff)).toString();
		// The string always has five characters, one per byte, with version_high contributing only
		// its low byte. For example, version_high = 0x31 and version_low = 0x32333435 give the
		// characters 0x31, 0x32, 0x33, 0x34, 0x35 in that order. A zero byte still adds a
		// character, and like the serial number the text is fixed at build time.
		Label lblVersion = new Label(containerInfo, SWT.NONE);
		lblVersion.setText(new StringBuilder(String.valueOf(translation.panta_device_firmwareversion[translation.actual_lang]))
				.append(version).toString());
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

}
