package manager;

import image.ImageLib;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import lang.translation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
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
import org.eclipse.swt.widgets.Text;

public class PantaDevice implements Serializable {
	
	// Panta Device setting UI
	private Text txtName;
	private Combo cboZeit;
	private Scale[] scaColorMax = new Scale[15];
	private Spinner[] spiColorMax = new Spinner[15];
	private Scale[] scaColorMin = new Scale[15];
	private Spinner[] spiColorMin = new Spinner[15];
	private Label[] lblColorActual = new Label[15];
	private DateTime[] timeStatColor = new DateTime[15];
	private DateTime[] timeStopColor = new DateTime[15];
	private DateTime[] timeRiseColor = new DateTime[15];
	private Button btnSetzen;
	private Composite compAbrufen;
	private int iTime=-1; // -1 = Dont change Time
	
	// Actual Information
	private String sName="";
	private double dLichtPowerActual = 0;
	private int[] iLichtPowerSetMax = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1}; // Promille:  0.0 – 100.0%
	private int[] iLichtPowerSetMin = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1}; // Promille:  0.0 – 100.0%
	private int[] iLichtPowerMax = new int[15]; // Promille 0.0 – 100.0%
	private int[] iLichtPowerMin = new int[15]; // Promille 0.0 – 100.0%
	private int[] iLichtStart = new int[15]; // Seconds
	private int[] iLichtStop = new int[15]; // Seconds
	private int[] iLichtRise = new int[15]; // Seconds
	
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

}
