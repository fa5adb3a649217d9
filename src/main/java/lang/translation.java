/*
 * Holds the application's user-visible texts as static two-element String arrays, along with the
 * program title, version and a debug flag. Each array lists English at index 0 and German at index
 * 1, the same order as unterstützte_sprachen. actual_lang holds the selected index, and setLang
 * changes it. Reading any array at actual_lang gives the text for the selected language. All
 * members are public, static and non-final, so no instance is needed and any code can reassign
 * them. supportinformation is concatenated once, during class initialization, from the title and
 * version fields declared above it.
 */
package lang;

/* Constant Translation Strings */

public class translation {

	/**
	 * Public and non-final, so other code can switch it at runtime; it starts as false.
	 */
	public static boolean debug = false;

	/**
	 * This and the version string are concatenated into both entries of supportinformation while
	 * the class initializes. Static initializers run in declaration order, so these two fields
	 * must stay declared above that array. Reassigning either field later does not rebuild
	 * supportinformation, which keeps the old text. Its entries use "\r\n" line breaks rather than
	 * the "\n" used elsewhere in this class.
	 */
	public static String PROGRAMM_TITEL = "PANTA LOGIC";
	public static String PROGRAMM_VERSION = "3.08.3";
	
	/**
	 * Starts at 0, so every array yields its first entry, the English text, until setLang is
	 * called with another accepted index.
	 */
	public static int actual_lang = 0;
	/**
	 * The order of these names fixes the column each index selects in every other array, and its
	 * length is the upper bound setLang checks. Each other array has exactly two entries. Adding a
	 * third name here therefore needs a third entry in every array; otherwise setLang(2) is
	 * accepted, and reading a two-element array at index 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] unterstützte_sprachen = {"English", "Deutsch"};
	
	/* Help Menu */
	public static String[] help_setup_made = {"Setup Mode", "Setup Modus"};
	public static String[] help_show_manuals = {"Show Manuals","Zeige Anleitungen"};
	public static String[] help_menu_sprache = {"Language", "Sprache"};
	public static String[] help_menu_über = {"About","Über"};
	public static String[] help_menu_hilfe = {"Help","Hilfe"};
	public static String[] help_recover = {"Repair Firmware...","Firmware reparieren..."};
	
	/**
	 * Tab captions: Info, Settings, Mode, Profile, Random and Manual. panta_device_abrufeninfo,
	 * declared between them, is a progress message rather than a tab name.
	 */
	public static String[] panta_device_tabinfo = {"Info", "Info"};
	public static String[] panta_device_abrufeninfo = {"Collecting Data...", "Ermittele Daten..."};
	public static String[] panta_device_tabeinstellungen = {"Settings", "Einstellungen"};
	public static String[] panta_device_tabmodus = {"Mode", "Modus"};
	public static String[] panta_device_tabprofil = {"Profile", "Profil"};
	public static String[] panta_device_tabrandom = {"Random", "Random"};
	public static String[] panta_device_tabmanual = {"Manual", "Anleitung"};
	/**
	 * The "[%]" inside the text marks the value as a percentage for the reader; nothing in this
	 * class limits the number entered.
	 */
	public static String[] panta_device_energie = {"Energie Save Power [%]:","Energie sparen Leistung [%]:"};
	public static String[] panta_device_seriennummer = {"Serialnumber: ","Seriennummer: "};
	public static String[] panta_device_firmwareversion = {"Firmware-Version: ","Firmware-Version: "};
	public static String[] panta_device_updatefirmware = {"Update Firmware...","Update Firmware..."};
	/**
	 * The initializer spans two source lines but still holds two entries; the German text on the
	 * continuation line is index 1.
	 */
	public static String[] panta_device_skipfirmware = {"Skip Firmware Update (Not recommended)", 
																				 "Firmware Update überspringen (Nicht empfohlen)"};
	public static String[] panta_device_firmware_id = {"Firmware-ID: ", "Firmware-ID: "};
	public static String[] panta_device_akkufuellstand = {"Battery Level: ","Akku Füllstand: "};
	/**
	 * Label for the operating state, followed by four texts for the states it can show: error,
	 * charging, USV mode and grid mode.
	 */
	public static String[] panta_device_state = {"Operation: ","Betriebszustand: "};
	public static String[] panta_device_state_error = {"Error","Fehler"};
	public static String[] panta_device_state_charging = {"Charging...", "Lädt..."};
	public static String[] panta_device_state_usv = {"USV-Mode", "USV-Modus"};
	public static String[] panta_device_state_netz = {"Grid-Mode", "Netz-Modus"};
	public static String[] panta_device_disable_loading = {"Disable Charging: ","Laden ausschalten: "};
	public static String[] panta_device_disable_unloading = {"Disable Discharging: ","Entladen ausschalten: "};
	public static String[] panta_device_drehzahl = {"Speed: ","Drehzahl: "};
	public static String[] panta_device_uhrzeit = {"Clocktime: ","Uhrzeit: "};
	public static String[] panta_device_error_info = {"Error Info: No Error","Fehler Info: Kein Fehler"};
	public static String[] panta_device_anschaltzeit = {"Onlinetime: ","Anschaltzeit: "};
	public static String[] panta_device_betriebszeit = {"Operationtime: ","Betriebszeit: "};
	public static String[] panta_device_touchscreen_x = {"Touchscreen X: ","Touchscreen X: "};
	public static String[] panta_device_touchscreen_y = {"Touchscreen Y: ","Touchscreen Y: "};
	public static String[] panta_device_erweiterte_info = {"Extended Information","Erweiterte Informationen"};
	public static String[] panta_device_geräte_name = {"Device Name: ","Geräte Name: "}; 
	public static String[] panta_device_random_mode = {"Random Mode: ","Random Modus: "};
	/**
	 * Label for the link setting, followed by its four choices: off, sync, slave and master. The
	 * sync choice is the one that panta_device_welle_phase_enable asks for.
	 */
	public static String[] panta_device_vernetzung = {"Link: ","Vernetzung: "};
	public static String[] panta_device_vernetzung_aus = {"Off", "Aus"};
	public static String[] panta_device_vernetzung_sync = {"Sync", "Sync"};
	public static String[] panta_device_vernetzung_slave = {"Slave", "Slave"};
	public static String[] panta_device_vernetzung_master = {"Master", "Master"};
	public static String[] panta_device_wiederanlaft = {"Auto Restart: ","Wiederanlauf: "};
	public static String[] panta_device_nachtenable = {"Night Mode Enable: ","Nachtabsenkung Aktivieren: "};
	public static String[] panta_device_nachtpercent = {"Night Mode Level [%]: ","Nachtabsenkung Level [%]: "};
	public static String[] panta_device_nachtstart = {"Night Mode Start: ","Nachtabsenkung Start: "};
	public static String[] panta_device_nachtstop = {"Night Mode Stop: ","Nachtabsenkung Ende: "};
	/**
	 * Generic on/off pair. panta_device_vernetzung_aus, panta_device_reinigung_off and the
	 * zweiknopf pair hold the same words in separate arrays, so editing this pair leaves those
	 * texts unchanged.
	 */
	public static String[] panta_device_ein = {"On","Ein"};
	public static String[] panta_device_aus = {"Off", "Aus"};
	/**
	 * Label for the cleaning setting, followed by seven choices: off, then short cleaning and then
	 * intensive cleaning, each every 15, 30 or 60 minutes.
	 */
	public static String[] panta_device_reinigung = {"Cleaning: ","Reinigung: "};
	public static String[] panta_device_reinigung_off = {"Off", "Aus"};
	public static String[] panta_device_reinigung_kurz_15 = {"short every 15 min", "kurz alle 15 min"};
	public static String[] panta_device_reinigung_kurz_30 = {"short every 30 min", "kurz alle 30 min"};
	public static String[] panta_device_reinigung_kurz_60 = {"short every 60 min", "kurz alle 60 min"};
	public static String[] panta_device_reinigung_lang_15 = {"intensiv every 15 min", "intensiv alle 15 min"};
	public static String[] panta_device_reinigung_lang_30 = {"intensiv every 30 min", "intensiv alle 30 min"};
	public static String[] panta_device_reinigung_lang_60 = {"intensiv every 60 min", "intensiv alle 60 min"};
	/**
	 * Label for time and date, followed by two choices: keep the device's time, or use the system
	 * time.
	 */
	public static String[] panta_device_time_date = {"Time/Date: ","Uhrzeit/Datum: "};
	public static String[] panta_device_time_date_no_change = {"No Change", "Keine Änderung"};
	public static String[] panta_device_time_date_system = {"Systemtime","Systemzeit"};
	/**
	 * Label for the mode, followed by the mode names flow, light, wave, profile and random. The
	 * soft, medium and full texts are the grades of the random mode.
	 */
	public static String[] panta_device_modus = {"Mode: ","Modus: "};
	public static String[] panta_device_modus_strömung = {"Flow", "Strömung"};
	public static String[] panta_device_modus_licht = {"Light", "Licht"};
	public static String[] panta_device_modus_random_soft = {"Soft", "Soft"};
	public static String[] panta_device_modus_random_medium = {"Medium", "Medium"};
	public static String[] panta_device_modus_random_full = {"Full", "Full"};
	public static String[] panta_device_modus_welle = {"Wave", "Welle"};
	public static String[] panta_device_modus_profile = {"Profile", "Profil"};
	public static String[] panta_device_modus_random = {"Random", "Random"};
	public static String[] panta_device_strömung = {"Flow: ","Geschwindigkeit: "};
	/**
	 * Both entries are wrapped onto separate source lines but form the usual two-element array.
	 * The text ties wave synchronisation to the sync link choice.
	 */
	public static String[] panta_device_welle_phase_enable = {
		"Enable Wave syncronisation (only for devices with activated Sync-Link)",
		"Wellen Synchronisation einschalten (nur für Geräte mit ausgewählter Sync-Vernetzung)"
	};
	/**
	 * Offset between master and slave, labelled in seconds. The tooltip below gives the condition
	 * under which it applies.
	 */
	public static String[] panta_device_welle_phase = {"Offset Master-Slave [s]:","Zeitversatz Master-Slave [s]:"};
	/**
	 * "\n" starts a new line in the displayed text. The wave length condition named here is the
	 * sum B<A + B + A<B + B.
	 */
	public static String[] panta_device_welle_phase_tooltip = {
		"Time offset of the wave start copared to the Master Wave. \nTo use this function, the Wave length must be the same as the master wave  (B<A + B + A<B + B). \nWave sequence: Start, B<A, A, A>B B, Repeat.",
		"Zeitversatz des Wellen Startpunktes zur Master-Welle. \nUm diese Funktion zu nutzen muss die Wellelänge gleich der Master-Welle sein (B<A + B + A<B + B). \nWellen Ablauf: Startpunkt B<A, A, A>B B, Wiederholung."
	};
	/**
	 * A is the maximum and B the minimum flow, both in percent. The four timing fields after them
	 * give the time at A, the time at B, the deceleration A>B and the acceleration B<A, all in
	 * seconds. Those are the terms summed in the tooltip above.
	 */
	public static String[] panta_device_welle_flow_a = {"Maximum Flow (A) [%]:","Maximale Geschwindigkeit (A) [%]:"};
	public static String[] panta_device_welle_flow_b = {"Minimum Flow (B) [%]:","Minimale Geschwindigkeit (B) [%]:"};
	public static String[] panta_device_welle_time_a = {"Time maximum Flow (A) [s]:","Dauer maximale Geschwindigkeit (A) [s]:"};
	public static String[] panta_device_welle_time_b = {"Time minimum Flow (B) [s]:","Dauer minimale Geschwindigkeit (B) [s]:"};
	public static String[] panta_device_welle_time_ab = {"Deceleration Time A>B [s]:","Bremszeit A>B [s]:"};
	public static String[] panta_device_welle_time_ba = {"Acceleration Time B<A [s]:","Beschleunigungszeit B<A [s]:"};
	/**
	 * Captions for a single profile entry: start, stop and the OK and cancel buttons.
	 */
	public static String[] panta_device_profil_start = {"Start: ","Start: "};
	public static String[] panta_device_profil_stop = {"Stop: ","Stop: "};
	public static String[] panta_device_profil_ok = {"OK", "OK"};
	public static String[] panta_device_profil_abbrechen = {"Cancel", "Abbrechen"};
	/**
	 * Action captions: transfer to the controller, retrieve from it, and load or save settings
	 * through a file.
	 */
	public static String[] panta_device_setzen = {"Transfer to Controller","Übertragen an Controller"};
	public static String[] panta_device_abrufen = {"Retrieve", "Abrufen"};
	public static String[] panta_device_laden = {"Load Settings from File", "Einstellungen aus Datei laden"};
	public static String[] panta_device_speichern = {"Save Settings to File", "Einstellungen in Datei speichern"};
	public static String[] panta_device_settings_flow = {"Settings Flow Mode:","Einstellungen Strömungs-Modus:"};
	public static String[] panta_device_settings_wave = {"Settings Wave Mode:","Einstellungen Wellen-Modus:"};
	public static String[] panta_device_wave_form = {"Wave Form:","Wellen Form:"};
	public static String[] panta_device_quick_settings_wave = {"Quick settings:", "Schnell Einstellungen:"};
	public static String[] panta_device_adv_settings_wave = {"Advanced settings:", "Fortgeschrittene Einstellungen:"};
	public static String[] panta_device_settings_profil = {"Settings Profil Mode:","Einstellungen Profil-Modus:"};
	public static String[] panta_device_profil_entrys = {"Profil Entrys:","Profil Einträge:"};
	public static String[] panta_device_timeon = {"Time On: ","Einschaltzeit: "};
	public static String[] panta_device_timeoff = {"Time Off: ","Ausschaltzeit: "};
	public static String[] panta_device_restlaufzeit = {"Time Remaining: ", "Restlaufzeit: "};
	public static String[] panta_device_per_master = {"Set with Master Message", "Per Master Nachricht senden"};
	public static String[] panta_device_tage = {"Days", "Tage"};
	public static String[] panta_device_intervall_start = {"Reference Point:", "Referenzpunkt:"};
	/**
	 * Profile type choices are daytime and duration. Progress choices are step and interpolated.
	 */
	public static String[] panta_device_profil_type = {"Profil Type: ", "Profil Art: "};
	public static String[] panta_device_profil_connection = {"Profil Progress: ", "Profil Verlauf: "};
	public static String[] panta_device_profil_daytime = {"Daytime", "Tageszeit"};
	public static String[] panta_device_profil_step = {"Step", "Treppe"};
	public static String[] panta_device_profil_interpolated = {"Interpolated", "Interpoliert"};
	public static String[] panta_device_profil_duration = {"Duration", "Dauer"};
	public static String[] panta_device_settings_entry = {"General Settings:", "Allgemeine Einstellungen:"};
	public static String[] panta_device_add_profile_entry = {"Add profile entry", "Profil-Eintrag hinzufügen"};
	public static String[] panta_device_wellenhoehe = {"Wave Height: ","Wellenhöhe: "};
	public static String[] panta_device_wellenintensity = {"Wave Intensity: ","Wellenintensität: "};
	public static String[] panta_device_wellenlaenge = {"Wave Length: ","Wellenlänge: "};
	public static String[] panta_device_sonderfirmware = {"Write Custom Firmware", "Sonderfirmware aufspielen"};
	public static String[] panta_device_load_settings = {"Load Settings", "Einstellungen Laden"};
	public static String[] panta_device_save_settings = {"Save Settings", "Einstellungen Speichern"};
	public static String[] panta_device_warning = {"Warning:", "Warnung:"};
	/**
	 * Body of the warning, with panta_device_warning as its heading. The "\n" splits the notice
	 * from the question; the German entry ends in "?:" while the English one ends in "?".
	 */
	public static String[] panta_device_warning_text = {"All existing profiles will be deleted! \nDo you want to continue?", "Alle vorhanden Profile werden gelöscht! \nMöchten Sie fortfahren?:"};
	public static String[] panta_device_light_color = {"Color", "Farbe"};
	public static String[] panta_device_light_start = {"Sunrise:", "Aufgang:"};
	public static String[] panta_device_light_stop = {"Sunset:", "Untergang:"};
	public static String[] panta_device_light_rise = {"Slope:", "Rampe:"};
	public static String[] panta_device_light_start_description = {
		"Start of Sunrise Ramp.",
		"Start der Sonnenaufgang Rampe."};
	public static String[] panta_device_light_stop_description = {
		"End of Sunset Ramp.",
		"Ende der Sonnenuntergang Rampe."};
	public static String[] panta_device_light_ramp_description = {
		"Duration of the Sunset and Sunrise Ramps.",
		"Länge der Sonnenaufgang und Sonnenuntergang Rampen."};
	/**
	 * Fifteen channel labels, numbered by field name and not by wavelength. The wavelength in
	 * parentheses is part of the shown text and matches in both languages, apart from spacing in
	 * color4 and color15.
	 */
	public static String[] panta_device_pantasun_color1 = {"Hyper Red (660nm):","Hyper Red (660nm):"};
	public static String[] panta_device_pantasun_color2 = {"Moonlight:","Moonlight:"};
	public static String[] panta_device_pantasun_color3 = {"Kaustik:","Kaustik:"};
	public static String[] panta_device_pantasun_color4 = {"Cyan (485nm):","Cyan(485nm):"};
	public static String[] panta_device_pantasun_color5 = {"White:","White:"};
	public static String[] panta_device_pantasun_color6 = {"Green (520nm):","Green (520nm):"};
	public static String[] panta_device_pantasun_color7 = {"Far Red (730nm):","Far Red (730nm):"};
	public static String[] panta_device_pantasun_color8 = {"UV385 (385nm):","UV385 (385nm):"};
	public static String[] panta_device_pantasun_color9 = {"Amber (580nm):","Amber (580nm):"};
	public static String[] panta_device_pantasun_color10 = {"UV395 (395nm):","UV395 (395nm):"};
	public static String[] panta_device_pantasun_color11 = {"Red (625nm):","Red (625nm):"};
	public static String[] panta_device_pantasun_color12 = {"Blue (460nm):","Blue (460nm):"};
	public static String[] panta_device_pantasun_color13 = {"Royal Blue (440nm):","Royal Blue (440nm):"};
	public static String[] panta_device_pantasun_color14 = {"UV405 (405nm):","UV405 (405nm):"};
	public static String[] panta_device_pantasun_color15 = {"Violett (420nm):","Violett  (420nm):"};
	/**
	 * Brightness captions for the maximum, the minimum and the present level. None of them carries
	 * a unit.
	 */
	public static String[] panta_device_max_power = {"Maximum Brightness","Maximale Helligkeit"};
	public static String[] panta_device_min_power = {"Minimum Brightness","Minimale Helligkeit"};
	public static String[] panta_device_act_power = {"Actal Brightness", "Momentane Helligkeit"};
	
	/**
	 * Duration unit captions, each ending in a colon in both languages.
	 */
	public static String[] panta_device_Days = {"Days:","Tage:"};
	public static String[] panta_device_Hours = {"Hours:","Stunden:"};
	public static String[] panta_device_Minutes = {"Minutes:","Minuten:"};
	public static String[] panta_device_Seconds = {"Seconds:","Sekunden:"};
	
	/**
	 * Status messages for the link: connected, disconnected, update running, update failed and
	 * update succeeded. Unlike the English entries, the German failure and success texts have no
	 * closing full stop.
	 */
	public static String[] communication_verbunden = {"PantaLink connected.", "PantaLink verbunden."};
	public static String[] communication_getrennt = {"PantaLink disconnected.", "PantaLink getrennt."};
	public static String[] communication_updating = {"PantaLink updating...", "PantaLink aktualisiere..."};
	public static String[] communication_updating_error = {"PantaLink update failed.", "PantaLink Aktualisierung fehlgeschalgen"};
	public static String[] communication_updating_ok = {"PantaLink update success.", "PantaLink Aktualisierung erfolgreich"};
	/**
	 * Button captions shared by the six recovery step texts below.
	 */
	public static String[] panta_recover_next = {"Next", "Weiter"};
	public static String[] panta_recover_cancel = {"Cancel","Abbruch"};
	/**
	 * Toggle pair: one caption shows the advanced wave settings and the other hides them, so both
	 * must be kept when the texts change.
	 */
	public static String[] panta_device_erweiterte_wave_show = {"Show Advanced Settings","Zeige Fortgeschrittene Einstellungen"};
	public static String[] panta_device_erweiterte_wave_hide = {"Hide Advanced Settings","Verberge Fortgeschrittene Einstellungen"};
	public static String[] panta_device_zweiknopf = {"Two Button Operation:","Zweiknopfbedienung:"};
	public static String[] panta_device_zweiknopf_ein = {"On", "Ein"};
	public static String[] panta_device_zweiknopf_aus = {"Off", "Aus"};
	
	/**
	 * Dialog title, explanation text, code field label, button caption and error text for turning
	 * on two-button operation.
	 */
	public static String[] panta_device_activate_2_button_op_window = {"Activate Two Button Operation", "Zweiknopfbedienung aktivieren"};
	public static String[] panta_device_activate_2_button_op_text = {
			"This is a chargeable special feature. \nAn activation code can be purchased from Sample Devices. ",
			"Dieses ist ein kostenpflichtiges Sonderfeature. \nEin Freischaltcode kann bei der Sample Devices erworben werden."
	};
	public static String[] panta_device_activate_2_button_op_code = {"Activation Code:", "Aktivierungscode:"};
	public static String[] panta_device_activate_2_button_op_button = {"Activate", "Aktivieren"};
	public static String[] panta_device_activate_2_button_op_error = {"Error", "Fehler"};
	
	/**
	 * Explanation for the emergency stop button; "\n" separates its purpose from the rule that
	 * devices stay off while it is active.
	 */
	public static String[] help_stop = {
			"This button is intended to switch off all devices in an emergency.\nAs long as it is active, it is not possible to activate the devices.",
			"Diese Schaltfläche ist gedacht, um im Notfall alle Geräte auszuschalten.\nSolange sie aktiv ist, ist es nicht möglich die Geräte wieder zu aktivieren."
	};
	/**
	 * First of six recovery step texts, numbered in their field names from step1 to step6. Each
	 * one starts with its step number and uses "\n" for line breaks. Step 1 asks for exactly one
	 * device on the USB adapter.
	 */
	public static String[] panta_recover_step1 = {
		"Step 1: \nConnect ONLY to the device to be recoverd to the USB adapter.\nOnly ONE device can be connected.\nClick Next when you are ready.",
		"Schritt 1: \nVerbinden Sie NUR das zu wiederherstellende Gerät mit dem USB-Adapter.\n Nur EIN Gerät darf Verbunden sein.\nKlicken Sie Weiter, wenn sie bereit sind."	
	};
	public static String[] panta_recover_step2 = {
			"Step 2: \nPull the power plug to the device to be recoverd.\n Click Next when the LED on the power supply unit is off.",
			"Schritt 2: \nZiehen Sie den Netzstecker des zu wiederherstellenden Geräts.\n Klicken Sie Weiter, wenn die Konrolleuchte am Netzgerät erloschen ist."	
	};
	public static String[] panta_recover_step3 = {
			"Step 3: \nPlug the power cord of the device to be recoverd.\n ",
			"Schritt 3: \nStecken Sie den Netzstecker des zu wiederherstellenden Geräts wieder ein.\n "	
	};
	public static String[] panta_recover_step4 = {
		"Step 4: \nDevice found!\n Pull again the power plug to the device to be recoverd.\n Click Next when the LED on the power supply unit is off.",
		"Schritt 4: \nGerät gefunden!\n Ziehen Sie erneut den Netzstecker des zu wiederherstellenden Geräts.\n Klicken Sie Weiter, wenn die Konrolleuchte am Netzgerät erloschen ist."	
	};
	/**
	 * The 20 seconds here is only wording inside the message; no timing is enforced in this class.
	 */
	public static String[] panta_recover_step5 = {
		"Step 5: \nPlug the power cord of the device to be recoverd.\n If not then the next step will be displayed within 20 seconds, press Cancel and try again.",
		"Schritt 5: \nStecken Sie den Netzstecker des zu wiederherstellenden Geräts wieder ein.\nWenn danach nicht innerhalb von 20 Sekunden der nächste Schritt angezeigt wird, drücken Sie Abbruch und versuchen es erneut."
	};
	/**
	 * Last recovery step. Unlike the earlier steps, its Next finishes the sequence instead of
	 * leading to another step.
	 */
	public static String[] panta_recover_step6 = {
		"Step 6: \nThe device should now again be displayed and an update can be performed.\n Click Next to finish.",
		"Schritt 6: \nDas Gerät sollte nun wieder angezeigt werden und ein Update kann durchgeführt werden.\nKlicken Sie Weiter zum Beenden."
	};
	
	/* Supportinfos */
	public static String[] supportinformation = { 
			"Supportinformation:\r\n" + "\r\n"	+ PROGRAMM_TITEL + " - " + PROGRAMM_VERSION + "\r\n" + 
			"Software-ID: 11054198\r\n" + "\r\n" + "Sample Devices GmbH\r\n" +
			"Musterweg 1\r\n" + "D-00000 Musterstadt\r\n" + "\r\n" + 
			"phone: +49 (0)0000-00 000 00\r\n" + "fax: +49(0)0000-00 000 01\r\n"	+ 
			"e-mail: info@sample-devices.example\r\n" + "web: www.sample-devices.example\r\n" + 
			"\r\n" + "Handelsregister: HRB 000000\r\n" + "Amtsgericht Musterstadt\r\n" + "UST.ID-Nr: DE 000000000\r\n" + 
			"\r\n" , 
			"Supportinformationen:\r\n" + "\r\n" + PROGRAMM_TITEL + " - " + PROGRAMM_VERSION + "\r\n" + 
			"Software-ID: 11054198\r\n" + "\r\n" + "Sample Devices GmbH\r\n" +
			"Musterweg 1\r\n" + "D-00000 Musterstadt\r\n" + "\r\n" + 
			"phone: +49 (0)0000-00 000 00\r\n" + "fax: +49(0)0000-00 000 01\r\n"	+ 
			"e-mail: info@sample-devices.example\r\n" + "web: www.sample-devices.example\r\n" + 
			"\r\n" + "Handelsregister: HRB 000000\r\n" + "Amtsgericht Musterstadt\r\n" + "UST.ID-Nr: DE 000000000\r\n" + 
			"\r\n" 
	};
	
	
	/**
	 * Changes the index used to pick every translated text. Reassigning actual_lang directly would
	 * skip the bound check done here.
	 */
	public static void setLang(int lang) {
		// Only an index below the number of names in unterstützte_sprachen is stored. With the two
		// names given, setLang(1) selects German, while setLang(2) leaves actual_lang as it was,
		// without any error.
		if (lang < unterstützte_sprachen.length) {
			actual_lang = lang;
		}
	}
	
}
