/*
 * Starts the program once with one simulated device, whose panel the tests reach through
 * hydroWizard, and drives the help menu, the About dialog and the device's settings file through
 * reflection and simulated selections on the UI thread. Program settings live in the config file
 * as entries of three lines, tag, value and closing tag, which PantaLogic's static load reads
 * back; the device settings file uses the same layout, written by the panel's writeConf and read
 * by its readConf. The tests share the running program, the config file and
 * translation.actual_lang, so those that change a program setting put the default back before they
 * end.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import image.ImageLib;
import jd2xx.SimulatedBox;
import lang.translation;
import manager.PantaDevice;
import support.Program;

/** Help menu settings (language, setup mode, show manuals), About, and a HydroWizard's settings file. */
public class SettingsTest {

	@BeforeClass
	public static void start() throws Exception {
		// Starting without a config file gives the defaults the first test relies on.
		Program.configFile().delete();
		Program.start("4:1001:7.2.0");
	}

	@AfterClass
	public static void clean() {
		// Removes the config file the tests wrote.
		Program.configFile().delete();
	}

	// ---- helpers -------------------------------------------------------------------------

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		// target is null for a static field.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	private static Object call(Object target, String name, Object... args) throws Exception {
		// A Class argument means a static method, invoked with a null receiver; otherwise the
		// method is looked up on the object's own class.
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : type.getDeclaredMethods()) {
			// The first declared method with this name and parameter count is taken; argument
			// types are not compared and inherited methods are not searched.
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(target instanceof Class ? null : target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The help label's popup menu of the current main window (UI thread). */
	private static Menu helpMenu() {
		// The help label is the one showing ImageLib.Help.
		return Program.find(Label.class, Program.shell()).stream().filter(l -> l.getImage() == ImageLib.Help).findFirst().get().getMenu();
	}

	private static MenuItem item(String[] text) {
		// Items are matched by their text in the current language, so the same translation array
		// finds the item again after a language switch.
		return Program.ui(() -> Arrays.stream(helpMenu().getItems()).filter(i -> text[translation.actual_lang].equals(i.getText())).findFirst().get());
	}

	/** Ticks or unticks a check item as a user's click does, then lets its listener run. */
	private static void check(MenuItem item, boolean on) {
		// The tick is set first so the listener fired by select reads the new state.
		Program.run(() -> item.setSelection(on));
		Program.select(item);
	}

	/** Picks a language in the Language submenu (the radio group moves its tick, then fires). */
	private static void chooseLanguage(int lang) {
		// The submenu's entries are indexed like the languages, so entry lang is the language
		// picked.
		MenuItem[] langs = Program.ui(() -> item(translation.help_menu_sprache).getMenu().getItems());
		Program.run(() -> {
			for (int i = 0; i < langs.length; i++) {
				// Exactly one entry ends up ticked, as a radio group leaves it.
				langs[i].setSelection(i == lang);
			}
		});
		// Only the chosen entry receives the selection event.
		Program.select(langs[lang]);
	}

	/** The HydroWizard's device object once its panel has read the device. */
	private static PantaDevice hydroWizard() throws Exception {
		Program.waitFor("HydroWizard panel", () -> Program.items().length == 1, 20000);
		// With one device, its object is the first entry.
		PantaDevice dev = Program.devices()[0];
		// The panel's btnSetzen button becoming enabled is the sign that the device has been read.
		Program.waitFor("panel read", () -> Program.ui(() -> ((Button) Program.field(dev, "btnSetzen")).isEnabled()), 30000);
		return dev;
	}

	/** Clicks the STOP sign of the current main window. */
	private static void clickStop() {
		Canvas stop = Program.ui(() -> Program.find(Canvas.class, Program.shell()).stream()
				.filter(c -> translation.help_stop[translation.actual_lang].equals(c.getToolTipText())).findFirst().get());
		Program.fire(stop, SWT.MouseDown);
		Program.fire(stop, SWT.MouseUp);
	}

	private static boolean hasManualTab() {
		// Searches the tabs of every CTabFolder in the window for the manual tab's text in the
		// current language.
		return Program.ui(() -> Program.find(CTabFolder.class, Program.shell()).stream().flatMap(f -> Arrays.stream(f.getItems()))
				.map(CTabItem::getText).anyMatch(translation.panta_device_tabmanual[translation.actual_lang]::equals));
	}

	// ---- program settings ----------------------------------------------------------------

	private static void load() throws Exception {
		// PantaLogic sits in the default package, so it is reached by name.
		Class<?> main = Class.forName("PantaLogic");
		Program.run(() -> {
			try {
				// load is static and runs on the UI thread; its checked exceptions are wrapped
				// because the runnable cannot throw them.
				call(main, "load");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static String[] menuTexts() {
		return Program.ui(() -> Arrays.stream(helpMenu().getItems()).map(MenuItem::getText).toArray(String[]::new));
	}

	private static String[] menuTexts(int lang) {
		// Eight items in menu order; the two empty strings stand for the separators.
		return new String[] { translation.help_menu_sprache[lang], translation.help_setup_made[lang], translation.help_show_manuals[lang], "",
				translation.help_recover[lang], "", translation.help_menu_hilfe[lang], translation.help_menu_über[lang] };
	}

	@Test
	public void menuSettingsAreSavedAndReadBackAtTheNextStart() throws Exception {
		Class<?> main = Class.forName("PantaLogic");
		hydroWizard();
		// With show manuals on, the device panel has a manual tab.
		assertTrue("Show Manuals is on by default", hasManualTab());
		check(item(translation.help_setup_made), true);
		check(item(translation.help_show_manuals), false);
		// STOP is switched on before the language change, to check that it survives into the new
		// window.
		clickStop();
		// Choosing a language saves the settings and rebuilds the main window, which then finds
		// the device again.
		chooseLanguage(1);

		// one new window, in German, with the saved ticks; the device found again takes setup mode and shows no manual
		PantaDevice dev = hydroWizard();
		// Counts the top-level shells not disposed: the old window must be gone, leaving only the
		// new one.
		assertEquals(1, Program.ui(() -> Arrays.stream(Program.display.getShells()).filter(s -> !s.isDisposed() && s.getParent() == null).count()).intValue());
		assertArrayEquals(menuTexts(1), menuTexts());
		assertTrue(Program.ui(() -> item(translation.help_setup_made).getSelection()));
		assertFalse(Program.ui(() -> item(translation.help_show_manuals).getSelection()));
		// The new device object takes setup mode from the saved tick.
		assertTrue((Boolean) Program.field(dev, "setup_mode"));
		assertFalse(hasManualTab());

		// STOP pressed before the switch still holds the devices: the all-zero frame keeps going out
		AtomicInteger stops = new AtomicInteger();
		// Arrays.equals over frame bytes 1 to 12 against twelve zeros adds one per stop frame.
		SimulatedBox.monitor = f -> stops.addAndGet(Arrays.equals(f, 1, 13, new byte[12], 0, 12) ? 1 : 0);
		Thread.sleep(1000);
		// Clearing the monitor keeps it from counting frames later on.
		SimulatedBox.monitor = null;
		assertTrue("stop frames in 1 s: " + stops.get(), stops.get() >= 6);
		// Releases STOP again.
		clickStop();

		// a fresh start: the defaults in memory, then load() from the file
		translation.actual_lang = 0;
		set(main, null, "setup_mode", false);
		set(main, null, "show_manual", true);
		// load must bring back what the menu changes saved, overriding the in-memory defaults just
		// set.
		load();
		assertEquals(1, translation.actual_lang);
		assertEquals(true, Program.field(main, "setup_mode"));
		assertEquals(false, Program.field(main, "show_manual"));

		// and back to the defaults, in English
		check(item(translation.help_setup_made), false);
		check(item(translation.help_show_manuals), true);
		chooseLanguage(0);
		dev = hydroWizard();
		// Menu texts are back in English.
		assertArrayEquals(menuTexts(0), menuTexts());
		assertFalse((Boolean) Program.field(dev, "setup_mode"));
		assertTrue(hasManualTab());
		// The last write holds the defaults: three entries, lang, setup_mode and show_manual, each
		// as tag, value and closing tag on separate lines.
		assertEquals("<lang>\n<0>\n</lang>\n<setup_mode>\n<false>\n</setup_mode>\n<show_manual>\n<true>\n</show_manual>\n",
				new String(Files.readAllBytes(Program.configFile().toPath())));
	}

	@Test
	public void loadWithoutFileOrWithMalformedEntries() throws Exception {
		Class<?> main = Class.forName("PantaLogic");
		// The default locale is kept so the finally block can restore it.
		Locale locale = Locale.getDefault();
		try {
			Program.configFile().delete();
			translation.actual_lang = 0;
			// Without a file the language comes from the default locale; German maps to index 1.
			Locale.setDefault(Locale.GERMANY);
			load();
			assertEquals("no file: the system language decides", 1, translation.actual_lang);

			set(main, null, "setup_mode", false);
			Program.configFile().getParentFile().mkdirs();
			// lang 5 is out of range and setup_mode has two value lines, so both entries are
			// skipped while show_manual is read.
			Files.write(Program.configFile().toPath(),
					"<lang>\n<5>\n</lang>\n<setup_mode>\n<true>\n<x>\n</setup_mode>\n<show_manual>\n<false>\n</show_manual>\n".getBytes());
			load();
			assertEquals("unsupported language ignored", 1, translation.actual_lang);
			assertEquals("entry whose closing tag is not two on ignored", false, Program.field(main, "setup_mode"));
			assertEquals(false, Program.field(main, "show_manual"));
		} finally {
			// Restores locale, language and show_manual; setup_mode is already false.
			Locale.setDefault(locale);
			translation.actual_lang = 0;
			set(main, null, "show_manual", true);
			Program.configFile().delete();
		}
	}

	@Test
	public void aboutShowsTheSupportInformationUntilOk() {
		// Choosing About shows a text field holding the support information.
		Program.select(item(translation.help_menu_über));
		Text about = Program.ui(() -> Program.find(Text.class, Program.shell()).stream()
				.filter(t -> t.getText().equals(translation.supportinformation[translation.actual_lang])).findFirst().get());
		assertTrue(Program.ui(() -> about.isVisible()));
		// The first button beside that text acts as OK; selecting it hides the text.
		Program.select(Program.ui(() -> Program.find(Button.class, about.getParent()).get(0)));
		assertFalse(Program.ui(() -> about.isVisible()));
	}

	// ---- device settings file ------------------------------------------------------------

	/** A settings file in writeConf's layout: every entry is "<key>", "<value>", "</key>" on its own lines. */
	private static String conf(Object... keyValue) {
		// Arguments are read two at a time as key and value: conf("a", 1) gives the lines <a>, <1>
		// and </a>.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < keyValue.length; i += 2) {
			b.append("<" + keyValue[i] + ">\n<" + keyValue[i + 1] + ">\n</" + keyValue[i] + ">\n");
		}
		return b.toString();
	}

	/** Every value differs from a freshly read panel's, so each one must go into its widget and back out. */
	private static final String SETTINGS = conf("cboVernetzung", 2, "cboWiederanlauf", 1, "cboReinigung", 2, "cboModus", 3,
			"spiStroemung", -35, "btnPhase", true, "spiPhase", 250, "spiStroemungA", 60, "spiStroemungB", -40, "spiZeitA", 120,
			"spiZeitB", 80, "spiZeitAB", 15, "spiZeitBA", 25, "cboProfil_Type", 1, "cboProfil_Connection", 1,
			"profil_start_date.getYear()", 2024, "profil_start_date.getMonth()", 5, "profil_start_date.getDay()", 17,
			"profil_start_hours.getHours()", 6, "profil_start_hours.getMinutes()", 30, "profil_start_hours.getSeconds()", 15,
			"cboNachtEnable", 1, "spiNachtPercent", 35, "timeNachtStart.getHours()", 22, "timeNachtStart.getMinutes()", 15,
			"timeNachtStop.getHours()", 6, "timeNachtStop.getMinutes()", 45, "cboRandomMode", 2)
			+ "<profil_entry>\n<8>\n<0>\n<12>\n<30>\n<1>\n<0>\n<20>\n<50>\n<-50>\n<100>\n<90>\n<5>\n<6>\n<3600>\n</profil_entry>\n";

	/** Loads the given file into the panel as "Load Settings from File" does, then saves it as "Save Settings to File" does. */
	private static String loadThenSave(PantaDevice dev, String path) throws Exception {
		// The saved copy goes to a temp file that is deleted even when a panel call fails.
		File saved = File.createTempFile("saved", ".pcd");
		try {
			// Both calls touch the panel's widgets, so they run on the UI thread, one after the
			// other.
			Program.run(() -> {
				try {
					call(dev, "readConf", path);
					call(dev, "writeConf", saved.getPath());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			return new String(Files.readAllBytes(saved.toPath()));
		} finally {
			saved.delete();
		}
	}

	@Test
	public void settingsFileRestoresThePanelsWidgets() throws Exception {
		PantaDevice dev = hydroWizard();
		File file = File.createTempFile("hydrowizard", ".pcd");
		try {
			Files.write(file.toPath(), SETTINGS.getBytes());
			// An exact match needs readConf to put every value into its widget and writeConf to
			// write every key back in this order and format.
			assertEquals(SETTINGS, loadThenSave(dev, file.getPath()));
		} finally {
			file.delete();
		}
	}

	@Test
	public void settingsFileWithoutFileOrWithMissingAndBrokenEntries() throws Exception {
		PantaDevice dev = hydroWizard();
		File file = File.createTempFile("hydrowizard", ".pcd");
		try {
			Files.write(file.toPath(), SETTINGS.getBytes());
			// The first load puts the panel into the SETTINGS state, which loading from a
			// nonexistent path must leave as it is.
			loadThenSave(dev, file.getPath());
			assertEquals("no file: panel and profile untouched", SETTINGS, loadThenSave(dev, file.getPath() + ".missing"));

			// spiZeitA has two values (its closing tag is not two on): skipped; the other entries are missing
			Files.write(file.toPath(), (conf("cboVernetzung", 0) + "<spiZeitA>\n<40>\n<41>\n</spiZeitA>\n" + conf("spiNachtPercent", 55)).getBytes());
			// Expected output: the two given values replace their old ones, every entry absent
			// from the file keeps its previous value, and the profile block is gone; (?s) lets .*
			// run over newlines to the end.
			String expected = SETTINGS.replace(conf("cboVernetzung", 2), conf("cboVernetzung", 0))
					.replace(conf("spiNachtPercent", 35), conf("spiNachtPercent", 55)).replaceAll("(?s)<profil_entry>.*", "");
			assertEquals("profile cleared, the rest kept", expected, loadThenSave(dev, file.getPath()));
			// A file without cboProfil_Type sets the profile type field back to 0.
			assertEquals("profile type back to 0 without a cboProfil_Type entry", 0, Program.field(dev, "iProfil_Type"));
		} finally {
			file.delete();
		}
	}
}
