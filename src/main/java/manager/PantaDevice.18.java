package manager;

import image.ImageLib;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;

public class PantaDevice implements Serializable {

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

	// Graphical wave view
	private Wave_View wave_viewer;

	// Last applied flow and time values, -100000 until set
	private int iStroemungA = -100000, iStroemungB = -100000, iZeitA = -100000,
			iZeitB = -100000, iZeitAB = -100000, iZeitBA = -100000;

	private Group gWelle_Settings;
	private Button erweiterteWellenSettingsShow;
	private Button erweiterteWellenSettingsHide;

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
				+ Math.round((double) 10) + "%");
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
										.getSelection() / 80) * (double) 100)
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
						+ "3.0s");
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
}
