/*
 * Holds one settings set as public int fields with start values, plus a time profile whose entries
 * each carry a start time, a stop time and flow values. Parameter_Profile keeps its entries in an
 * array that is replaced on each add or remove. sort orders entries by start time with type 1
 * entries last, and clear removes entries from the front up to the first type 1 entry. Both inner
 * classes are non-static, so outside code needs an instance and newParameter_ProfileEntry to
 * create an entry. clone copies the settings, the profile and every entry, so the copy can be
 * changed without touching the original.
 */
package manager;

public class parameter_hydrowizard {
	
	class Parameter_Profile
	{
		public Parameter_ProfileEntry[] entrys = new Parameter_ProfileEntry[0];
		
		public Parameter_Profile() 
		{
			
		}
		
		/**
		 * Copies into an array one slot longer and appends, so entries stay in insertion order
		 * until sort is called.
		 */
		public void addEntry(Parameter_ProfileEntry newentry) {

			Parameter_ProfileEntry tmp[] = new Parameter_ProfileEntry[entrys.length + 1];

			for (int i = 0; i < entrys.length; i++)
				tmp[i] = entrys[i];

			tmp[entrys.length] = newentry;

			entrys = tmp;
		}

		public void clear()
		{
			// Removes from the front until the first entry is type 1 or none are left, so after
			// sort every non-type-1 entry goes. Example: [08:00, 12:00, type 1] becomes [type 1];
			// if a type 1 entry is first, nothing is removed.
			while(entrys.length>0&&entrys[0].type!=1)
				removeEntry(entrys[0]);
		}
		
		public void removeEntry(Parameter_ProfileEntry entry) {

			// Equality here is identity, since Parameter_ProfileEntry does not override equals,
			// and entry must be in the array.
			Parameter_ProfileEntry tmp[] = new Parameter_ProfileEntry[entrys.length - 1];

			int j = 0;

			for (int i = 0; i < entrys.length; i++)
				if (!entrys[i].equals(entry))// Eintrag nicht mitkopieren
					tmp[j++] = entrys[i];

			entrys = tmp;
		}
		
		public void sort()
		{
			// Example: [type 1, 08:30, 07:15]. Pass 1 moves the type 1 entry to the end, giving
			// [08:30, 07:15, type 1], and pass 2 swaps the first two, giving [07:15, 08:30, type
			// 1].
			for(int j=1;j<entrys.length;j++)	//Bubble sort
			for(int i=0;i<entrys.length-j;i++)	
			{
				boolean swap=false;
				
				// A type 1 entry is swapped forward even past another type 1 entry, so the order
				// among type 1 entries is not kept; stop times never affect the order.
				if(entrys[i].type==1) //Einträge vom Typ 1 ans Ende setzen
					swap=true;
				else if(entrys[i].hour_start>entrys[i+1].hour_start&&entrys[i+1].type!=1) //Nach der Anfangsstunde sotieren
					swap=true;
				else if(entrys[i].hour_start==entrys[i+1].hour_start&&entrys[i].minute_start>entrys[i+1].minute_start&&entrys[i+1].type!=1) //Nach der Anfangsminute sortieren
					swap=true;
				
				if(swap)
				{
					Parameter_ProfileEntry speicher=entrys[i];
					entrys[i]=entrys[i+1];
					entrys[i+1]=speicher;
				}
			}
		}
		
		public Parameter_Profile clone()
		{
			Parameter_Profile tmp=new Parameter_Profile();
			// Each entry is copied too, so editing an entry of the copy leaves this profile as it is.
			tmp.entrys=entrys.clone();
			for(int i=0;i<tmp.entrys.length;i++)
				tmp.entrys[i]=entrys[i].clone();
			
			return tmp;
		}
	}
	
	class Parameter_ProfileEntry implements Cloneable
	{
		/**
		 * Start values for every new entry; type has no default and is set by the constructor.
		 */
		public final static int DEFAULT_HOUR_START=0;
		public final static int DEFAULT_HOUR_STOP=0;
		public final static int DEFAULT_MINUTE_START=0;
		public final static int DEFAULT_MINUTE_STOP=0;
		public final static int DEFAULT_MODUS=0;
		public final static int DEFAULT_STRÖMUNG=0;
		public final static int DEFAULT_PHASE=0;
		public final static int DEFAULT_STRÖMUNG_A=0;
		public final static int DEFAULT_STRÖMUNG_B=0;
		public final static int DEFAULT_ZEIT_A=100;
		public final static int DEFAULT_ZEIT_B=100;
		public final static int DEFAULT_ZEIT_AB=1;
		public final static int DEFAULT_ZEIT_BA=1;
		public final static int DEFAULT_DURATION=30;
		
		
		public int type;
		public int hour_start=DEFAULT_HOUR_START;
		public int hour_stop=DEFAULT_HOUR_STOP;
		public int minute_start=DEFAULT_MINUTE_START;
		public int minute_stop=DEFAULT_MINUTE_STOP;
		public int modus=DEFAULT_MODUS;
		public int strömung=DEFAULT_STRÖMUNG;
		public int phase=DEFAULT_PHASE;
		public int strömungA=DEFAULT_STRÖMUNG_A;
		public int strömungB=DEFAULT_STRÖMUNG_B;
		public int zeitA=DEFAULT_ZEIT_A;
		public int zeitB=DEFAULT_ZEIT_B;
		public int zeitAB=DEFAULT_ZEIT_AB;
		public int zeitBA=DEFAULT_ZEIT_BA;
		public int duration=DEFAULT_DURATION;
		
		public Parameter_ProfileEntry(int type)
		{
			this.type=type;
		}
		
		public Parameter_ProfileEntry clone()
		{
			try {
				return (Parameter_ProfileEntry) super.clone(); // every field is an int, so nothing is shared
			} catch (CloneNotSupportedException e) {
				// Cannot happen, because the class implements Cloneable.
				throw new AssertionError(e);
			}
		}
	}
	
	/**
	 * Start values of a new settings set; clone overwrites each one with this instance's value.
	 */
	public String parameter_name = "hydro wizard";
	public int parameter_ZeitBA = 1;
	public int parameter_ZeitAB = 1;
	public int parameter_ZeitB = 20;
	public int parameter_ZeitA = 20;
	public int parameter_StroemungB = 1;
	public int parameter_StroemungA = 1;
	public int parameter_Phase = 0;
	public int parameter_Stroemung = 0;
	public int parameter_Modus = 0;
	public int parameter_Reinigung=3;
	public int parameter_Wiederanlauf=0;
	public int parameter_Vernetzung=0;
	public int parameter_InitDone=1;
	public int parameter_EnergySave=0;
	public int parameter_Scale=100; //Skalierung der Anzeigeelemente
	public int parameter_Passwort_Enable=0;	//Passwort Ja/Nein
	public int parameter_Passwort_String=825307441;
	public int parameter_Language=0;
	public int parameter_Dim=2;
	public int parameter_Drehung=0;
	public int parameter_Infotext_Zeigen=1;
	public int parameter_Flow_PauseShortcut=1;
	public int parameter_Type=0;
	public int parameter_Connection=0;
	public int parameter_Date=0;
	
	public int parameter_Zweiknopf=0;
	
	public int parameter_nacht_enable=0;
	public int parameter_nacht_percent=100;
	public int parameter_nacht_start=0;
	public int parameter_nacht_stop=0;
	
	public int parameter_random_mode=0;

	public Parameter_ProfileEntry newParameter_ProfileEntry(int type)
	{
		return new Parameter_ProfileEntry(type);
	}
	
	public Parameter_Profile parameter_profil = new Parameter_Profile();
	
	public parameter_hydrowizard clone() {
		
		// Fields are copied one by one, so a field added to the class must also be copied here, or
		// the copy keeps its start value.
		parameter_hydrowizard tmp=new parameter_hydrowizard();
		
		tmp.parameter_name=parameter_name+"";
		tmp.parameter_ZeitBA=parameter_ZeitBA;
		tmp.parameter_ZeitAB=parameter_ZeitAB;
		tmp.parameter_ZeitB=parameter_ZeitB;
		tmp.parameter_ZeitA=parameter_ZeitA;
		tmp.parameter_StroemungB=parameter_StroemungB;
		tmp.parameter_StroemungA=parameter_StroemungA;
		tmp.parameter_Phase=parameter_Phase;
		tmp.parameter_Stroemung=parameter_Stroemung;
		tmp.parameter_Modus=parameter_Modus;
		tmp.parameter_Reinigung=parameter_Reinigung;
		tmp.parameter_Wiederanlauf=parameter_Wiederanlauf;
		tmp.parameter_Vernetzung=parameter_Vernetzung;
		tmp.parameter_InitDone=parameter_InitDone;
		tmp.parameter_EnergySave=parameter_EnergySave;
		tmp.parameter_Scale=parameter_Scale;
		tmp.parameter_Passwort_Enable=parameter_Passwort_Enable;
		tmp.parameter_Passwort_String=parameter_Passwort_String;
		tmp.parameter_Language=parameter_Language;
		tmp.parameter_Dim=parameter_Dim;
		tmp.parameter_Drehung=parameter_Drehung;
		tmp.parameter_Infotext_Zeigen=parameter_Infotext_Zeigen;
		tmp.parameter_Flow_PauseShortcut=parameter_Flow_PauseShortcut;
		tmp.parameter_Type=parameter_Type;
		tmp.parameter_Date=parameter_Date;
		tmp.parameter_Connection=parameter_Connection;
		// The profile and its entries are copied, as described in Parameter_Profile.clone.
		tmp.parameter_profil=parameter_profil.clone();
		tmp.parameter_Zweiknopf=parameter_Zweiknopf;
		tmp.parameter_nacht_enable=parameter_nacht_enable;
		tmp.parameter_nacht_percent=parameter_nacht_percent;
		tmp.parameter_nacht_start=parameter_nacht_start;
		tmp.parameter_nacht_stop=parameter_nacht_stop;
		tmp.parameter_random_mode=parameter_random_mode;
		return tmp;
	}
}
