package manager;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

/**
 * Holds one Panta device's profile editor. These outer fields share names with the fields of
 * Profile, so code inside Profile uses its own widgets, while iProfil_Type is read from here.
 */
public class PantaDevice implements Serializable {
	private int iProfil_Type = -1;
	private Combo cboModus;
	private Scale scaStroemung, scaWaveIntensity, scaWaveLength, scaWaveHeight;
	private org.eclipse.swt.widgets.Label lblStroemung, lblWaveHeight, lblWaveIntensity, lblWaveLength;
	private Spinner spiStroemungA, spiStroemungB, spiZeitA, spiZeitB, spiZeitAB, spiZeitBA, spiPhase;
	private Button btnPhase;

	/**
	 * Scrollable list of profile entries with an editor panel. The editor panel lives beside the
	 * list in the same parent, not inside it.
	 */
	class Profile extends ScrolledComposite {
		public Composite compEdit;
		protected ProfileEntry entryEdit = null;

		private Group gSettings, gStroemung, gWelle, gWelle_Quick_Settings;
		private Combo cboModus;
		private Label lblDays, lblHours, lblMinutes, lblSeconds, lblStart, lblStop, lblStroemung, lblWaveHeight, lblWaveIntensity, lblWaveLength;
		private Spinner spiDays, spiHours, spiMinutes, spiSeconds, spiStroemungA, spiStroemungB, spiZeitA, spiZeitB, spiZeitAB,
				spiZeitBA, spiPhase;
		private org.eclipse.swt.widgets.Button btnPhase, btnAbbrechen;
		private Scale scaStroemung, scaWaveIntensity, scaWaveLength, scaWaveHeight;
		private org.eclipse.swt.widgets.DateTime timeStart, timeStop;
		protected Composite comp;
		private ProfileEntry addEntry;

		/**
		 * Builds the list content, the initial entry and the hidden editor. The editor stays
		 * hidden until something makes compEdit visible.
		 */
		public Profile(Composite parent, int style) {
			super(parent, SWT.H_SCROLL | SWT.V_SCROLL | style);

			comp = new Composite(this, SWT.NONE);
			FormLayout layout = new FormLayout();
			layout.marginWidth = 3;
			layout.marginHeight = 0;
			comp.setLayout(layout);
			setContent(comp);

			// The list starts with one entry already added, built with the value 1 as its style.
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
			lblWaveLength.setText(translation.panta_device_wellenlaenge[translation.actual_lang] + "3.0s");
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
	}
}
