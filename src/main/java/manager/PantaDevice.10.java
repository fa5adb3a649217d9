package manager;

import communication.PantaLink;
import java.io.Serializable;

import lang.translation;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class PantaDevice
	implements Serializable{
	class Profile 
		extends ScrolledComposite {
		
		public ProfileEntry[] entrys = new ProfileEntry[0];
		protected Composite comp;
		public Composite compEdit;
		protected ProfileEntry entryEdit = null;
		private Label lblDays;
		private Spinner spiDays;
		private Label lblHours;
		private Spinner spiHours;
		private Label lblMinutes;
		private Spinner spiMinutes;
		private Label lblSeconds;
		private Spinner spiSeconds;
		private Label lblStart;
		private DateTime timeStart;
		private Label lblStop;
		private DateTime timeStop;
		private Combo cboModus;
		private Label lblStroemung;
		private Scale scaStroemung;
		private Spinner spiPhase;
		private Button btnPhase;
		private Spinner spiStroemungA;
		private Spinner spiStroemungB;
		private Spinner spiZeitA;
		private Spinner spiZeitB;
		private Spinner spiZeitAB;
		private Spinner spiZeitBA;
		private Scale scaWaveHeight;
		private Label lblWaveHeight;
		private Scale scaWaveIntensity;
		private Label lblWaveIntensity;
		private Scale scaWaveLength;
		private Label lblWaveLength;
		private Button btnAbbrechen;
		private ProfileEntry addEntry;
		private Group gStroemung;
		private Group gWelle_Quick_Settings;
		private Group gWelle;
		
		
		public void edit( ProfileEntry arg0)
		{
			String _s1 = new String();
			entryEdit = arg0;
			if(entryEdit != null)
			{
				if(iProfil_Type == 0)
				{
					timeStart.setHours(entryEdit.hour_start);
					timeStart.setMinutes(entryEdit.minute_start);
					timeStop.setHours(entryEdit.hour_stop);
					timeStop.setMinutes(entryEdit.minute_stop);
					lblStart.setVisible(true);
					lblStop.setVisible(true);
					timeStart.setVisible(true);
					timeStop.setVisible(true);

					lblDays.setVisible(false);
					spiDays.setVisible(false);
					lblHours.setVisible(false);
					spiHours.setVisible(false);
					lblMinutes.setVisible(false);
					spiMinutes.setVisible(false);
					lblSeconds.setVisible(false);
					spiSeconds.setVisible(false);
				}
				else if(iProfil_Type == 1)
				{
					int _i = entryEdit.duration;
					// Splits the duration in seconds into days, hours, minutes and seconds. For
					// example, 90061 gives 1, 1, 1 and 1.
					int _day = _i/86400;
					_i -= _day*86400;
					int _hour = _i/3600;
					_i -= _hour*3600;
					int _minute = _i/60;
					_i -= _minute*60;
					spiDays.setSelection(_day);
					spiHours.setSelection(_hour);
					spiMinutes.setSelection(_minute);
					spiSeconds.setSelection(_i);

					lblStart.setVisible(false);
					lblStop.setVisible(false);
					timeStart.setVisible(false);
					timeStop.setVisible(false);

					lblDays.setVisible(true);
					spiDays.setVisible(true);
					lblHours.setVisible(true);
					spiHours.setVisible(true);
					lblMinutes.setVisible(true);
					spiMinutes.setVisible(true);
					lblSeconds.setVisible(true);
					spiSeconds.setVisible(true);
				}
				cboModus.select(entryEdit.modus);
				if(entryEdit.modus == 0)
				{
					gStroemung.setVisible(true);
					gWelle.setVisible(false);
					gWelle_Quick_Settings.setVisible(false);
				}
				else
				{
					gStroemung.setVisible(false);
					gWelle.setVisible(false);
					gWelle_Quick_Settings.setVisible(true);
				}
				// The scale runs with an offset of 100, so a strömung value of -100..100 maps to
				// 0..200. The tooltip and label subtract the offset again.
				scaStroemung.setSelection(entryEdit.strömung +100);
				scaStroemung.setToolTipText(""+(scaStroemung.getSelection()-100));
				lblStroemung.setText(_s1+translation.panta_device_strömung[translation.actual_lang]+(scaStroemung.getSelection()-100)+"%");
				// This value is overwritten right away by the branch below. A stored phase of 0
				// means the phase is off; any other value n is shown as n - 1 with the checkbox
				// set.
				spiPhase.setSelection(entryEdit.phase);
				if(entryEdit.phase != 0)
				{
					spiPhase.setSelection(entryEdit.phase-1);
					btnPhase.setSelection(true);
				}
				else
				{
					spiPhase.setSelection(0);
					btnPhase.setSelection(false);
				}
				spiStroemungA.setSelection(entryEdit.strömungA);
				spiStroemungB.setSelection(entryEdit.strömungB);
				spiZeitA.setSelection(entryEdit.zeitA);
				spiZeitB.setSelection(entryEdit.zeitB);
				spiZeitAB.setSelection(entryEdit.zeitAB);
				spiZeitBA.setSelection(entryEdit.zeitBA);
				// If the entry's values cannot be shown on the simplified sliders, a wave entry
				// opens in the full wave group instead of the quick settings.
				if(setSlider() == false)
				{
				  if (gWelle_Quick_Settings.getVisible()==true)
					{
						gWelle.setVisible(true);
						gWelle_Quick_Settings.setVisible(false);
					}
				}
				
			}
			else
			{
				if(iProfil_Type == 0)
				{
					timeStart.setHours(0);
					timeStart.setMinutes(0);
					timeStop.setHours(0);
					timeStop.setMinutes(0);
					lblStart.setVisible(true);
					lblStop.setVisible(true);
					timeStart.setVisible(true);
					timeStop.setVisible(true);
					lblDays.setVisible(false);
					spiDays.setVisible(false);
					lblHours.setVisible(false);
					spiHours.setVisible(false);
					lblMinutes.setVisible(false);
					spiMinutes.setVisible(false);
					lblSeconds.setVisible(false);
					spiSeconds.setVisible(false);
				}
				else if(iProfil_Type == 1)
				{
					// A new duration entry starts at 30 seconds, which shows as 0 d, 0 h, 0 min
					// and 30 s.
					int _i = 30;
					int _day = _i/86400;
					_i -= _day*86400;
					int _hour = _i/3600;
					_i -= _hour*3600;
					int _minute = _i/60;
					_i -= _minute*60;
					spiDays.setSelection(_day);
					spiHours.setSelection(_hour);
					spiMinutes.setSelection(_minute);
					spiSeconds.setSelection(_i);

					lblStart.setVisible(false);
					lblStop.setVisible(false);
					timeStart.setVisible(false);
					timeStop.setVisible(false);

					lblDays.setVisible(true);
					spiDays.setVisible(true);
					lblHours.setVisible(true);
					spiHours.setVisible(true);
					lblMinutes.setVisible(true);
					spiMinutes.setVisible(true);
					lblSeconds.setVisible(true);
					spiSeconds.setVisible(true);
				}
				cboModus.select(0);
				gStroemung.setVisible(true);
				gWelle.setVisible(false);
				gWelle_Quick_Settings.setVisible(false);
				
				scaStroemung.setSelection(100);
				scaStroemung.setToolTipText(""+(scaStroemung.getSelection()-100));
				lblStroemung.setText(_s1+translation.panta_device_strömung[translation.actual_lang]+(scaStroemung.getSelection()-100)+"%");
				spiPhase.setSelection(0);
				btnPhase.setSelection(false);
				// Default wave values for a new entry: A = B = 20 and times 100/1/100/1. The time
				// values satisfy the symmetric-cycle rule in setSlider, so intensity can be
				// derived.
				spiStroemungA.setSelection(20);
				spiStroemungB.setSelection(20);
				spiZeitA.setSelection(100);
				spiZeitB.setSelection(100);
				spiZeitAB.setSelection(1);
				spiZeitBA.setSelection(1);
				setSlider();
			}
			
			btnAbbrechen.setFocus();
			compEdit.setVisible(true);
		}//end edit

		/**
		 * Returns true only when both the height and the intensity sliders could be derived from
		 * the spinners. The length slider is updated either way.
		 */
		public boolean setSlider()
		{
			boolean b = true;
			// Only a matching A/B pair maps onto the wave-height slider: A up to 39 needs B = 40 -
			// A, and A above 39 needs B = 1. For any other pair the slider keeps its old value and
			// the method returns false.
			if((spiStroemungA.getSelection() <= 39 && spiStroemungB.getSelection() == (40-spiStroemungA.getSelection())) ||
				(spiStroemungA.getSelection() >  39 && spiStroemungB.getSelection() ==  1))
			{
				// The slider value is A - 20. The label shows it as a percentage of 80, so A = 60
				// gives 40, shown as 50%.
				scaWaveHeight.setSelection(spiStroemungA.getSelection()-20);
				String sErg = new String();
				lblWaveHeight.setText(sErg+translation.panta_device_wellenhoehe[translation.actual_lang]+Math.round((scaWaveHeight.getSelection()/(double)80)*100)+"%");
			}
			else
				b = false;
			
			// The wave-length slider gets half of the summed cycle times, cut down by integer
			// division. Times 100, 1, 100 and 1 give a sum of 202 and a slider value of 101.
			scaWaveLength.setSelection((spiZeitBA.getSelection()+spiZeitA.getSelection()+spiZeitAB.getSelection()+spiZeitB.getSelection())/2);
			String sErg = new String();
			// The label divides the same sum by 10 and shows seconds, so a sum of 202 shows as
			// 20.2s.
			lblWaveLength.setText(sErg+translation.panta_device_wellenlaenge[translation.actual_lang]+(double)(spiZeitBA.getSelection()+spiZeitA.getSelection()+spiZeitAB.getSelection()+spiZeitB.getSelection())/10.0+"s");

			// Intensity only has a slider value when the cycle is symmetric, that is zeitA = zeitB
			// and zeitAB = zeitBA. Otherwise the method returns false.
			if(spiZeitA.getSelection() == spiZeitB.getSelection() && spiZeitAB.getSelection() == spiZeitBA.getSelection())
			{
				// Intensity is zeitA as a rounded share of zeitA + zeitBA. For 100 and 1 this is
				// 100*100/101, which rounds to 99%. If both are 0 the division gives NaN, and
				// Math.round turns that into 0.
				scaWaveIntensity.setSelection((int)Math.round((spiZeitA.getSelection()*100.0)/((double)spiZeitA.getSelection() + spiZeitBA.getSelection())));
				sErg = new String();
				lblWaveIntensity.setText(sErg+translation.panta_device_wellenintensity[translation.actual_lang]+scaWaveIntensity.getSelection()+"%");
			}
			else
				b = false;
			return b;
		}//end setSlider
		
		public void updateLayout() 
		{ // manage's width of the controls in the list-view
			for (int i=0; i<entrys.length; i++)
			{
				entrys[i].enable();
				FormData formFill = new FormData();
				if(i==0)
					formFill.top = new FormAttachment(0, 3);
				else
					formFill.top = new FormAttachment(entrys[i-1].container, 3);
				formFill.left = new FormAttachment(0);
				formFill.right = new FormAttachment(100);
				entrys[i].container.setLayoutData(formFill);
			}
			setCompSize();
			comp.layout();
		}
		
		@Override
		public void setLayoutData(Object arg0) 
		{
			// The edit composite gets the same layout data, so it covers exactly the same area as
			// the list.
			super.setLayoutData(arg0);
			compEdit.setLayoutData(arg0);
		}

		private void setCompSize() 
		{
			if(!isDisposed())
			{
				// The height is 6 px of padding plus each item height and a 3 px gap. It must stay
				// in step with the 3 px offsets set in updateLayout.
				int size_y = 6;
				for (int i=0; i<entrys.length; i++)
					size_y += entrys[i].getItemHeight() + 3;
				
				comp.setSize(getClientArea().width, size_y);
			}
		}
		
		public void addEntry(ProfileEntry arg0)
		{
			ProfileEntry[] _entry = new ProfileEntry[entrys.length+1];
			for(int i=0; i<entrys.length; i++)
				_entry[i] = entrys[i];
			_entry[entrys.length] = arg0;
			entrys = _entry;
			setCompSize();
			updateLayout();
			// Adding is disabled from 99 entries on. removeEntry enables it again.
			if(entrys.length >= 99)
				addEntry.enable(false);
		}
		
		public void clear()
		{
			compEdit.setVisible(false);
			// Removes entries from the front until the array is empty or the first entry has type
			// 1. Since sort moves type-1 entries to the end, those are normally kept.
			while(entrys.length > 0)
			{
				if(entrys[0].type != 1)
					removeEntry(entrys[0]);
				else
					break;
			}
		}
		
		public void removeEntry(ProfileEntry arg0)
		{
			// The new array is one shorter, so arg0 must be in entrys exactly once. If it is
			// missing, the copy overruns the array; if it is present twice, the array ends with a
			// null slot.
			ProfileEntry[] _entry = new ProfileEntry[entrys.length-1];
			int j=0;
			for(int i=0; i<entrys.length; i++)
			{
				if(!entrys[i].equals(arg0))
					_entry[j++] = entrys[i];
			}
			entrys = _entry;
			arg0.container.dispose();
			updateLayout();
			redraw();
			addEntry.enable(true);
		}
		
		private boolean ProfileEntryCheck(ProfileEntry arg0, int hourMinStart, int hourMinStop) 
		{
			// Start <= stop is a window inside one day. Otherwise the window wraps past midnight,
			// and any other entry that begins before its stop, ends after its start, or itself
			// wraps is treated as a clash.
			if(hourMinStart <= hourMinStop)
			{
				for(int i=0; i<entrys.length; i++)
				{
					// Only type-0 entries take part, and arg0 is excluded so it is not checked
					// against itself.
					if(!entrys[i].equals(arg0) && entrys[i].type == 0)
					{
						// Packs hour and minute into one int as (hour << 16) | minute, so plain
						// int comparison orders times of day. The arguments hourMinStart and
						// hourMinStop must use the same packing.
						int Start = (entrys[i].hour_start << 16)|entrys[i].minute_start;
						int Stop  = (entrys[i].hour_stop  << 16)|entrys[i].minute_stop;
						if((Start >=hourMinStart  || Stop>= hourMinStart) && (Start<=hourMinStop || (Stop<=hourMinStop && Stop>=hourMinStart)))
							return false;
					}
				}
			}
			else
			{
				for(int i=0; i<entrys.length; i++)
				{
					if(!entrys[i].equals(arg0) && entrys[i].type == 0)
					{
						int Start = (entrys[i].hour_start << 16)|entrys[i].minute_start;
						int Stop  = (entrys[i].hour_stop  << 16)|entrys[i].minute_stop;
						if(Start <=hourMinStop || Stop>= hourMinStart || (Start>=Stop))
							return false;
					}
				}
			}
						
			return true;
		}
		
		private void sort() 
		{
			if(iProfil_Type == 0)
			{
				for(int j=1; j<entrys.length; j++)
				{
					for(int i=0; i<entrys.length-j; i++)
					{
						boolean swap = false;
						// Type-1 entries are always swapped forward, so they bubble to the end.
						// The others are ordered by start hour, then start minute.
						if(entrys[i].type == 1)//Revers
							swap = true;
						else if(entrys[i].hour_start > entrys[i+1].hour_start &&
								entrys[i+1].type != 1)
							swap = true;
						else if(entrys[i].hour_start == entrys[i+1].hour_start &&
								entrys[i].minute_start > entrys[i+1].minute_start &&
								entrys[i+1].type != 1)
							swap = true;
						
						if(swap)
						{
							ProfileEntry tmp = entrys[i];
							entrys[i] = entrys[i+1];
							entrys[i+1] = tmp;
						}
					}
				}
			}
			else if(iProfil_Type == 1)
			{
				for(int j=1; j<entrys.length; j++)
				{
					for(int i=0; i<entrys.length-j; i++)
					{
						boolean swap = false;
						if(entrys[i].type == 1)
							swap = true;
						// In duration mode the order is set by hand: pull_down moves an entry one
						// place down and pull_up moves the next entry one place up. Each flag is
						// cleared once used, so it acts only once.
						if(entrys[i].pull_down)
						{
							entrys[i].pull_down = false;
							swap = true;
						}
						if(entrys[i+1].pull_up)
						{
							entrys[i+1].pull_up = false;
							swap = true;
						}
						if(swap)
						{
							ProfileEntry tmp = entrys[i];
							entrys[i] = entrys[i+1];
							entrys[i+1] = tmp;
						}
					}
				}
			}
			
		}
	}//end Profil
	
	private boolean disposed = false;
	private boolean abrufen_complete = false;
	public int ping = 0;
	private PantaLink pantaLink;
	private boolean bErweiterteInfoanzeige = false;
	/**
	 * Buffer for a device name of up to 30 characters.
	 */
	private char[] rxName = new char[30];
	private Text txtName;
	private Canvas onoff;
	private Label lblDrehzahlWert;
	private Label lblFirmwareIDWert;
	private Label lblState;
	private Label lblLadezustand;
	private Label lblUhrzeit;
	private Label lblDebug;
	private Label lblTimeOperation;
	private Label lblRestlaufzeit;
	private Label lblTimeOnline;
	private Label lblTouchX;
	private Label lblTouchY;
	private Button btnUpdate;
	private Button btnSkipUpdate;
	private Combo cboVernetzung;
	private Combo cboWiederanlauf;
	private Combo cboRandomMode;
	private Combo cboReinigung;
	private Combo cboModus;
	private Combo cboLoading;
	private Combo cboUnLoading;
	private Combo cboNachtEnable;
	private Combo cboProfil_Type;
	private Combo cboProfil_Connection;
	private Combo cboZeit;
	private Combo cboZweiknopf;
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
	private Label lblprofil_start;
	private DateTime profil_start_date;
	private DateTime profil_start_hours;
	private Scale[] scaColorMax = new Scale[15];
	private Spinner[] spiColorMax = new Spinner[15];
	private Scale[] scaColorMin = new Scale[15];
	private Spinner[] spiColorMin = new Spinner[15];
	private Label[] lblColorActual = new Label[15];
	private DateTime[] timeStatColor = new DateTime[15];
	private DateTime[] timeStopColor = new DateTime[15];
	private DateTime[] timeRiseColor = new DateTime[15];
	private Spinner spiEnergieSave;
	private Spinner spiNachtPercent;
	private DateTime timeNachtStart;
	private DateTime timeNachtStop;
	private Wave_View wave_viewer;
	private parameter_hydrowizard parameter = new parameter_hydrowizard();
	private Button btnSetzen;
	private Composite compAbrufen;
	private Label lblStroemung;
	private Group gWelle_Settings;
	private Button erweiterteWellenSettingsShow;
	private Button erweiterteWellenSettingsHide;
	private Browser browserManual;
	private Combo[] cboDeviceType = new Combo[10];
	private Spinner[] spiDevice = new Spinner[10];
	private int iPower = 1;
	private int iProfil_Type = -1;
	private int iProfil_Verbindung = 0;
	private int iVernetzung = -1;
	private int iEnergieSave = -1;
	private int iAutoclean = -1;
	private int iWiederanlauf = -1;
	private int iModus = -1;
	/**
	 * -100000 and -1 serve as "not yet known" markers outside the normal ranges of these values.
	 */
	private int iStroemung = -100000;
	private int iPhase = -1;
	private int iStroemungA = -100000;
	private int iStroemungB = -100000;
	private int iZeitA = -100000;
	private int iZeitB = -100000;
	private int iZeitAB = -100000;
	private int iZeitBA = -100000;
	private int iProfilDate = -1;
	private int iTime = -1;
	private int iZweiknopf = 0;
	private String sName = "";
	private int iLaden = 0;
	private int iEntladen = 0;
	private double dLichtPowerActual = 0.0;
	/**
	 * Per-channel light settings for 15 channels, matching the 15-element control arrays above. -1
	 * means not set.
	 */
	private int[] iLichtPowerSetMax = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	private int[] iLichtPowerSetMin = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	private int[] iLichtPowerMax = new int[15];
	private int[] iLichtPowerMin = new int[15];
	private int[] iLichtStart = new int[15];
	private int[] iLichtStop = new int[15];
	private int[] iLichtRise = new int[15];
	private int iNachtEnable = 0;
	private int iNachtProzent = 100;
	private int iNachtStart = 0;
}
