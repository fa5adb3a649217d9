package manager;

import image.ImageLib;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class PantaDevice implements Serializable {

	// Panta Controls
	private Canvas onoff;
	private Scale scaStroemung;
	private Spinner spiPhase, spiStroemungA, spiStroemungB, spiZeitA, spiZeitB,
			spiZeitAB, spiZeitBA, spiEnergieSave, spiNachtPercent;

	private DateTime timeNachtStart, timeNachtStop;

	private Button btnPhase, btnSetzen;

	private Composite compAbrufen;

	// Variablen
	private int iPower = 1, iProfil_Verbindung = 0, iVernetzung = -1,
			iEnergieSave = -1, iAutoclean = -1, iWiederanlauf = -1,
			iModus = -1, iStroemung = -100000,
			iPhase = -1, iStroemungA = -100000, 
			iStroemungB = -100000, iZeitA = -100000, iZeitB = -100000, 
			iZeitAB = -100000, iZeitBA = -100000,
			 iProfilDate = -1, iTime = -1, iZweiknopf = 0;

	/**
	 * Panta Einstellungen
	 */
	private String sName = "";
	
	private int iNachtEnable = 0,
			iNachtProzent = 100, iNachtStart = 0, iNachtStop = 0,
			iRandomMode = 0;

	public int typ;

	private boolean show_manual = true;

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

	private Text txtName;

	private Combo cboZeit, cboZweiknopf;

	private parameter_hydrowizard parameter = new parameter_hydrowizard();
}
