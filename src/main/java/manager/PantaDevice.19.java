package manager;
import java.io.Serializable;
import java.math.BigInteger;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class PantaDevice implements Serializable {
	
	private Text txtName;
	private Combo cboVernetzung;
	private Combo cboWiederanlauf;
	private Combo cboReinigung;
	private Combo cboModus;
	private Combo cboNachtEnable;
	private Combo cboZeit;
	private Combo cboZweiknopf;
	private Spinner spiEnergieSave;
	private Spinner spiNachtPercent;
	private DateTime timeNachtStart;
	private DateTime timeNachtStop;


	/**
	 * This holds the current Zweiknopf unlock state that the selection listener reads and writes.
	 */
	private parameter_hydrowizard parameter = new parameter_hydrowizard();

	public int typ;
	public int seriennummer;

	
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
}
