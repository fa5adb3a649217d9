/*
 * Runs the program against five simulated devices, several of them on firmware the program offers
 * to update. The update and repair paths are driven through the UI: the update button, a custom
 * image handed straight to embeddedFirmwareUpdater, the skip button and the repair wizard from the
 * help menu. Tests run in name order because they share one program and some change its devices;
 * for example, 1001 is flashed in a and erased in d. The follow helper polls the updater's
 * overlay, collecting status texts and progress images, and each run is judged by its last status.
 */
package manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Program.device;
import static support.Program.devices;
import static support.Program.field;
import static support.Program.manager;
import static support.Program.simulated;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import CalmeTro.CExpandItem;
import CalmeTro.CExpandBar;
import communication.PantaLink;
import image.ImageLib;
import jd2xx.SimulatedBox;
import lang.translation;
import support.Program;

/** Firmware update of a device (bundled or custom image) and the repair wizard. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirmwareTest {

	/**
	 * These are German texts compared verbatim, so the tests expect the program to show its German
	 * status texts.
	 */
	private static final String OK = "Übertragung erfolgreich";
	private static final String NOT_STARTED = "Fehler: Starten der Übertragung Fehlgeschlagen";

	@BeforeClass
	public static void start() throws Exception {
		Program.configFile().delete();
		// 1001 a HydroWizard 63 below 7.5.1 (two test settings to restore), 1002 a current
		// HydroWizard 42, 1003 a PantaEnergie below 1.0.0, 1004 a HydroWizard 42 below 7.2.0,
		// 1005 an I/O box below 1.0.0
		Program.start("1:1001:7.5.0>7.5.1:17=2;5=30,4:1002:7.2.0,8:1003:0.9.0,4:1004:7.1.0,10:1005:0.9.0>1.0.0");
		// All five devices must be listed and read before any test runs, because the tests address
		// them by serial.
		Program.waitFor("five devices read", () -> {
			PantaDevice[] list = devices();
			return list.length == 5 && Arrays.stream(list).allMatch(d -> (Boolean) field(d, "abrufen_complete"));
		}, 90000);
	}

	private static CExpandItem item(int serial) {
		return (CExpandItem) field(device(serial), "item");
	}

	private static List<String> texts(int serial) {
		// Collects, on the UI thread, the text of every label at any depth under the device's
		// panel.
		return Program.ui(() -> Program.find(Label.class, item(serial)).stream().map(Label::getText).toList());
	}

	private static Button button(Composite root, String[] text) {
		// The text is matched in the program's current language. The result is null when no such
		// button is under root, which the tests use to show that a button is gone.
		return Program.ui(() -> Program.find(Button.class, root).stream()
				.filter(b -> text[translation.actual_lang].equals(b.getText())).findFirst().orElse(null));
	}

	/**
	 * Watches the updater's overlay until it closes: status texts in order, and scale levels. The
	 * updater closes the overlay right after its last status (pausing the UI thread 2.5 s in
	 * between), so the labels' last text and level are also taken as they are disposed.
	 */
	private static List<String> follow(TreeSet<Integer> levels, long millis) throws InterruptedException {
		List<String> status = new ArrayList<>();
		// A one-element array lets the lambda run on the UI thread keep the overlay between polls.
		Composite[] overlay = { null };
		long end = System.currentTimeMillis() + millis;
		while (!Program.ui(() -> {
			if (overlay[0] == null) {
				// The overlay is recognised by a label that shows one of the ImageLib.Scala
				// images. Until such a label appears, the overlay is not open and polling goes on.
				Label scale = Program.find(Label.class, Program.shell()).stream()
						.filter(l -> Arrays.asList(ImageLib.Scala).contains(l.getImage())).findFirst().orElse(null);
				if (scale == null)
					return false;
				overlay[0] = scale.getParent();
				// Dispose listeners are added once, when the overlay is first seen, so texts set
				// just before it closes are still recorded.
				for (Label l : Program.find(Label.class, overlay[0]))
					l.addDisposeListener(e -> note(l, status, levels));
			}
			// This is checked before any label is read, since a disposed overlay's labels can no
			// longer be queried.
			if (overlay[0].isDisposed())
				return true;
			for (Label l : Program.find(Label.class, overlay[0]))
				note(l, status, levels);
			return false;
		})) {
			// The failure message lists the statuses seen so far, which shows where the update
			// stopped.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("update did not end: " + status);
			Thread.sleep(20);
		}
		return status;
	}

	private static void note(Label label, List<String> status, TreeSet<Integer> levels) {
		// A label's level is the index of its image in ImageLib.Scala; a label with any other
		// image is treated as a status label.
		int level = Arrays.asList(ImageLib.Scala).indexOf(label.getImage());
		// Every poll reads each label again, so consecutive repeats are dropped: texts A, A, B, A
		// are recorded as [A, B, A].
		if (level >= 0)
			levels.add(level);
		else if (status.isEmpty() || !status.get(status.size() - 1).equals(label.getText()))
			status.add(label.getText());
	}

	@Test
	public void a_mandatoryUpdateUploadsImageRestoresSettingsAndDeviceReturnsCurrent() throws Exception {
		PantaDevice dev = device(1001);
		CExpandItem item = item(1001);
		List<String> texts = texts(1001);
		// Serial and version labels are the translated prefix followed directly by the value, for
		// example the serial prefix plus 1001.
		assertTrue(texts.toString(), texts.contains(translation.panta_device_seriennummer[translation.actual_lang] + 1001));
		assertTrue(texts.toString(), texts.contains(translation.panta_device_firmwareversion[translation.actual_lang] + "7.5.0"));
		Button update = button(item, translation.panta_device_updatefirmware);
		assertTrue(Program.ui(() -> update.getEnabled()));
		List<int[]> sets = Collections.synchronizedList(new ArrayList<>());
		SimulatedBox.monitor = f -> {
			// The two little-endian ints after the id are recorded for frames whose id has 4 in
			// its top four bits and 1001 in bits 3 to 20. The pairs checked below are the 17=2 and
			// 5=30 that 1001 started with.
			ByteBuffer b = ByteBuffer.wrap(f, 1, 12).order(ByteOrder.LITTLE_ENDIAN);
			int id = b.getInt();
			if (id >>> 28 == 4 && (id >>> 3 & 0x3FFFF) == 1001)
				sets.add(new int[] { b.getInt(), b.getInt() });
		};
		try {
			Program.select(update);
			TreeSet<Integer> levels = new TreeSet<>();
			List<String> status = follow(levels, 60000);
			// The last status must be the success text, and the progress images must have reached
			// level 10.
			assertEquals(status.toString(), OK, status.get(status.size() - 1));
			assertTrue(levels.toString(), levels.contains(10));
		} finally {
			// The monitor is cleared in finally, so no later test's frames are recorded into this
			// list.
			SimulatedBox.monitor = null;
		}
		// the settings read from the device are sent back after the flash
		assertTrue(sets.stream().anyMatch(s -> s[0] == 17 && s[1] == 2));
		assertTrue(sets.stream().anyMatch(s -> s[0] == 5 && s[1] == 30));
		// the restarted device reports the new version: its panel comes back without the update
		Program.waitFor("device back with normal panel", () -> {
			PantaDevice now = device(1001);
			// A different PantaDevice object for the same serial shows that the device was listed
			// anew rather than kept.
			return now != null && now != dev && button(item(1001), translation.panta_device_updatefirmware) == null;
		}, 20000);
	}

	@Test
	public void b_customImageIsWrittenFromOffset0x1000AndAMissingOneStartsNothing() throws Exception {
		byte[] image = new byte[0x1900];
		// The pattern differs from one 256-byte block to the next, so misplaced or repeated blocks
		// show in the comparison. For example, byte 0x101 gets 257*7 + 1 = 1800, stored as its low
		// byte 8.
		for (int i = 0; i < image.length; i++)
			image[i] = (byte) (i * 7 + i / 256);
		Arrays.fill(image, 0x1200, 0x1300, (byte) 0xFF); // a block the updater skips
		File file = File.createTempFile("custom", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), image);
		PantaDevice dev = device(1002);
		// as the "Write Custom Firmware" button does for a HydroWizard 42 with the chosen file
		Runnable custom = () -> new embeddedFirmwareUpdater(Program.find(CExpandBar.class, Program.shell()).get(0), dev,
				(PantaLink) field(dev, "pantaLink"), file.getPath(), true, null);
		// The updater is built on the UI thread, and the same runnable is used again for the
		// missing-file run below.
		Program.run(custom);
		TreeSet<Integer> levels = new TreeSet<>();
		List<String> status = follow(levels, 60000);
		assertEquals(status.toString(), OK, status.get(status.size() - 1));
		// subSet(2, 9) holds levels 2 to 8, so at least one intermediate level must have shown
		// besides the final 10.
		assertTrue(levels.toString(), levels.subSet(2, 9).size() > 0 && levels.contains(10));
		byte[] flash = simulated(1002).flash();
		// Only the bytes from 0x1000 to the image's end are compared, because that is where the
		// image is written.
		assertArrayEquals(Arrays.copyOfRange(image, 0x1000, image.length), Arrays.copyOfRange(flash, 0x1000, image.length));
		// a length divisible by 4 gains no fill bytes
		assertArrayEquals(new byte[] { -1, -1, -1, -1 }, Arrays.copyOfRange(flash, image.length, image.length + 4));
		// a chosen file that is gone by then neither erases the device nor reports success
		file.delete();
		Program.run(custom);
		// A fresh level set is used because only the last status matters here. The flash must stay
		// byte for byte as the first write left it.
		status = follow(new TreeSet<>(), 60000);
		assertEquals(status.toString(), NOT_STARTED, status.get(status.size() - 1));
		assertArrayEquals(flash, simulated(1002).flash());
	}

	@Test
	public void c_skipShowsTheNormalPanel() throws Exception {
		CExpandItem item = item(1003);
		Button skip = button(item, translation.panta_device_skipfirmware);
		assertTrue(Program.ui(() -> skip.getEnabled()));
		Program.select(skip);
		// After a skip, the update button is gone and the normal panel shows its single
		// CTabFolder.
		assertNull(button(item, translation.panta_device_updatefirmware));
		assertEquals(1, (int) Program.ui(() -> Program.find(CTabFolder.class, item).size()));
	}

	@Test
	public void d_repairWizardRunsToItsLastStepAndCancelEndsIt() throws Exception {
		int before = Program.items().length;
		// The repair entry is the item with the translated recover text in the menu of the label
		// showing ImageLib.Help.
		MenuItem repair = Program.ui(() -> Arrays.stream(Program.find(Label.class, Program.shell()).stream()
				.filter(l -> l.getImage() == ImageLib.Help).findFirst().get().getMenu().getItems())
				.filter(m -> translation.help_recover[translation.actual_lang].equals(m.getText())).findFirst().get());
		String[][] text = { translation.panta_recover_step1, translation.panta_recover_step2, translation.panta_recover_step3,
				translation.panta_recover_step4, translation.panta_recover_step5, translation.panta_recover_step6 };
		// steps 4 and 6 appear on the device's answers to the ping and to the loader start and erase
		for (int[] run : new int[][] { { 0, 1, 3, 5, -1 }, { 0, -1 }, { 0, 1, 3, -1 } }) {
			Program.select(repair);
			Button next = button(Program.shell(), translation.panta_recover_next);
			Button cancel = button(Program.shell(), translation.panta_recover_cancel);
			// The label is read again on each run, because the previous run's label is disposed
			// when the wizard closes.
			Label info = (Label) field(manager(), "recover_info");
			for (int i = 0; i < run.length - 1; i++) {
				String want = text[run[i]][translation.actual_lang];
				// A button is clicked only once the step's text and the Next button are both
				// shown.
				Program.waitFor("step " + (run[i] + 1), () -> Program.ui(() -> info.getText().equals(want) && next.getVisible()), 15000);
				Program.select(i == run.length - 2 && run.length < 5 ? cancel : next);
			}
			Program.waitFor("wizard closed", () -> Program.ui(() -> info.isDisposed()), 5000);
			if (run.length == 5) // the erased device comes back at 0.0.0 with the update panel
				Program.waitFor("erased device listed", () -> device(1001) != null && button(item(1001), translation.panta_device_updatefirmware) != null
						&& texts(1001).contains(translation.panta_device_firmwareversion[translation.actual_lang] + "0.0.0"), 20000);
			// Neither completing nor cancelling may add or drop a panel.
			assertEquals(before, Program.items().length);
		}
	}

	@Test
	public void e_ioBoxUpdateEndsInSuccessAndTheBoxReturnsCurrent() throws Exception {
		PantaDevice box = device(1005);
		// The box started at 0.9.0. After a successful update it must come back as a new object
		// that shows 1.0.0 and has no update button.
		Program.select(button(item(1005), translation.panta_device_updatefirmware));
		List<String> status = follow(new TreeSet<>(), 60000);
		assertEquals(status.toString(), OK, status.get(status.size() - 1));
		Program.waitFor("box back with normal panel", () -> {
			PantaDevice now = device(1005);
			return now != null && now != box && button(item(1005), translation.panta_device_updatefirmware) == null
					&& texts(1005).contains(translation.panta_device_firmwareversion[translation.actual_lang] + "1.0.0");
		}, 20000);
	}

	@Test
	public void f_deviceNotAnsweringTheLoaderStartEndsInFailure() throws Exception {
		Button update = button(item(1004), translation.panta_device_updatefirmware);
		// A silent device never answers, so the loader cannot start. The flag is reset in finally
		// for the tests that follow.
		simulated(1004).silent = true;
		try {
			Program.select(update);
			List<String> status = follow(new TreeSet<>(), 40000);
			assertEquals(status.toString(), NOT_STARTED, status.get(status.size() - 1));
		} finally {
			simulated(1004).silent = false;
		}
	}

	@Test
	public void g_settingsCopiedForTheUpdateKeepTheirOwnProfileEntries() {
		parameter_hydrowizard settings = new parameter_hydrowizard();
		settings.parameter_profil.addEntry(settings.newParameter_ProfileEntry(0));
		// Editing the clone's first profile entry must leave the original's at 0, which shows the
		// entries are not shared between the copies.
		settings.clone().parameter_profil.entrys[0].hour_start = 7;
		assertEquals(0, settings.parameter_profil.entrys[0].hour_start);
	}
}
