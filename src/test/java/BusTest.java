/*
 * Starts the program once against the simulated box with a two-entry device description and runs
 * the tests in name order, because later tests depend on earlier ones: test a lets the box be
 * updated, and test d then expects a second connection to need no update. A daemon thread polls
 * the red logo label's tooltip every 50 ms and appends each change to states, so tests can check
 * the order in which connection states appeared.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Label;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import communication.PantaLink;
import image.ImageLib;
import jd2xx.SimulatedBox;
import lang.translation;
import support.Program;

/** The box connection, device discovery and STOP, with the simulated box plugged in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BusTest {

	/**
	 * Written by the recorder thread and read by the tests, hence synchronized; it never holds two
	 * equal neighbours, so it is the sequence of distinct tooltips.
	 */
	static final List<String> states = Collections.synchronizedList(new ArrayList<>());
	static Label logo;

	/**
	 * Picks the entry for the current language out of a translation array.
	 */
	static String text(String[] texts) {
		return texts[translation.actual_lang];
	}

	@BeforeClass
	public static void start() throws Exception {
		// Without a config file the program starts with its default settings.
		Program.configFile().delete();
		Program.start("4:1001:7.2.0,8:3003:1.0.0");
		// The label is found by its red image right after start; the same reference is still used
		// once it turns green.
		logo = Program.ui(() -> Program.find(Label.class, Program.shell()).stream()
				.filter(l -> l.getImage() == ImageLib.PantaRheiLogo_Red).findFirst().get());
		Thread recorder = new Thread(() -> {
			while (true) {
				String tip = Program.ui(() -> logo.getToolTipText());
				if (states.isEmpty() || !states.get(states.size() - 1).equals(tip)) {
					states.add(tip);
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread, so the endless loop never keeps the JVM alive after the tests.
		recorder.setDaemon(true);
		recorder.start();
	}

	@Test
	public void a_blankBoxIsUpdatedOnFirstConnect() throws Exception {
		Program.waitFor("connected", () -> states.contains(text(translation.communication_verbunden)), 30000);
		assertTrue(states.indexOf(text(translation.communication_updating)) >= 0);
		// indexOf finds the first occurrence, so this shows that updating appeared before
		// connected.
		assertTrue(states.indexOf(text(translation.communication_updating)) < states.indexOf(text(translation.communication_verbunden)));
		assertEquals(ImageLib.PantaRheiLogo_Green, Program.ui(() -> logo.getImage()));
		byte[] flash = SimulatedBox.get().flash();
		assertEquals(0x0B, flash[0x208]);
		assertEquals(3, flash[0x200]);
	}

	@Test
	public void b_eachDeviceGetsAPanel() throws Exception {
		Program.waitFor("two panels", () -> Program.items().length == 2, 30000);
	}

	@Test
	public void c_stopSendsZeroFramesUntilReleased() throws Exception {
		AtomicInteger stops = new AtomicInteger();
		// Counts frames whose bytes 1 to 12, everything after the leading byte, are all zero; the
		// monitor sees each frame the program sends.
		SimulatedBox.monitor = frame -> {
			boolean zero = true;
			for (int i = 1; i < 13; i++) {
				zero &= frame[i] == 0;
			}
			if (zero) {
				stops.incrementAndGet();
			}
		};
		Canvas stop = Program.ui(() -> Program.find(Canvas.class, Program.shell()).stream()
				.filter(c -> text(translation.help_stop).equals(c.getToolTipText())).findFirst().get());
		Program.fire(stop, SWT.MouseDown);
		Program.fire(stop, SWT.MouseUp);
		Thread.sleep(1000);
		assertTrue("stop frames in 1 s: " + stops.get(), stops.get() >= 6);
		Program.fire(stop, SWT.MouseDown);
		Program.fire(stop, SWT.MouseUp);
		// The first 300 ms let frames already under way arrive; after that the count must not
		// grow.
		Thread.sleep(300);
		int released = stops.get();
		Thread.sleep(700);
		assertEquals(released, stops.get());
	}

	@Test
	public void d_secondConnectPassesVersionCheckWithoutUpdate() throws Exception {
		// The program's own link is closed through its private static field so a second link can
		// connect to the same simulated box.
		Field field = Class.forName("PantaLogic").getDeclaredField("pantaLink");
		field.setAccessible(true);
		((PantaLink) field.get(null)).close();
		List<String> seen = Collections.synchronizedList(new ArrayList<>());
		PantaLink link = Program.ui(() -> {
			Label label = new Label(Program.shell(), SWT.NONE);
			label.setImage(ImageLib.PantaRheiLogo_Red);
			// The overridden callbacks only record that they ran, so seen shows whether this link
			// went through an update before connecting.
			return new PantaLink(label) {
				@Override
				protected void view_update() {
					seen.add("update");
				}

				@Override
				protected void view_connected() {
					seen.add("connected");
				}
			};
		});
		Program.waitFor("reconnect", () -> seen.contains("connected"), 20000);
		link.close();
		assertFalse(seen.contains("update"));
	}
}
