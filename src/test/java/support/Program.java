package support;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

import CalmeTro.CExpandItem;
import CalmeTro.CExpandBar;
import jd2xx.SimulatedBox;
import jd2xx.SimulatedDevice;
import manager.PantaDevice;

/**
 * Starts the program as a user does (PantaLogic.main, on its own UI thread) with the simulated
 * box configured, and reaches its widgets from the test thread.
 */
public final class Program {

	public static Display display;

	private Program() {
	}

	/** The settings file PantaLogic keeps under %APPDATA% (set by the build for the tests). */
	public static File configFile() {
		// Resolved under the APPDATA environment variable.
		return new File(System.getenv("APPDATA") + "/PantaRhei/PANTA LOGIC/default.config");
	}

	/** Starts PantaLogic.main with the given stand-in devices (null: no box plugged in). */
	public static void start(String devices) throws Exception {
		if (devices != null) {
			System.setProperty("jd2xx.devices", devices);
		}
		Thread ui = new Thread(() -> {
			try {
				// Called by reflection, since PantaLogic is in the unnamed package and can't be
				// imported from here.
				Class.forName("PantaLogic").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "ui");
		// A daemon thread, so a running UI loop does not keep the JVM alive after the tests.
		ui.setDaemon(true);
		ui.start();
		long end = System.currentTimeMillis() + 20000;
		// findDisplay returns null until main has created its display on that thread.
		while ((display = Display.findDisplay(ui)) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		waitFor("main window", () -> {
			try {
				return shell() != null;
			} catch (RuntimeException e) { // the display is still being built
				return false;
			}
		}, 20000);
	}

	/** Runs on the UI thread and returns its result. */
	public static <T> T ui(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		// Blocks until the UI thread has run the call; a checked exception is rethrown here
		// wrapped in RuntimeException.
		display.syncExec(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw new RuntimeException(error.get());
		}
		return result.get();
	}

	public static void run(Runnable action) {
		ui(() -> {
			action.run();
			return null;
		});
	}

	public static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The condition runs on the test thread, so widget access in it must go through ui().
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	/** The visible main window. */
	public static Shell shell() {
		return ui(() -> {
			for (Shell s : display.getShells()) {
				// Returns the first visible shell; with several shells open, the order of
				// getShells decides which.
				if (!s.isDisposed() && s.isVisible()) {
					return s;
				}
			}
			return null;
		});
	}

	/** All controls of the given class in the main window (call on the UI thread). */
	public static <T extends Control> List<T> find(Class<T> type, Composite root) {
		List<T> out = new ArrayList<>();
		// Depth first, through every nested composite; the root itself is not included.
		for (Control c : root.getChildren()) {
			if (type.isInstance(c)) {
				out.add(type.cast(c));
			}
			if (c instanceof Composite) {
				out.addAll(find(type, (Composite) c));
			}
		}
		return out;
	}

	public static <T extends Control> List<T> find(Class<T> type) {
		return ui(() -> find(type, shell()));
	}

	/** A field read by reflection: the object's own, or a static one when given a class. */
	public static Object field(Object owner, String name) {
		try {
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			// getDeclaredField sees only fields declared by this exact class, not inherited ones.
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** PantaLogic's device manager (manager.devices). */
	public static Object manager() {
		try {
			return field(Class.forName("PantaLogic"), "Devices");
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The devices the manager holds now. */
	public static PantaDevice[] devices() {
		return (PantaDevice[]) field(manager(), "DeviceList");
	}

	/** The listed device with this serial, or null. */
	public static PantaDevice device(int serial) {
		return Arrays.stream(devices()).filter(d -> d.seriennummer == serial).findFirst().orElse(null);
	}

	/** The stand-in device with this serial. */
	public static SimulatedDevice simulated(int serial) {
		return SimulatedBox.get().devices().stream().filter(d -> d.serial == serial).findFirst().get();
	}

	/** The device list's panels. */
	public static CExpandItem[] items() {
		// A copy, so the caller can use the array off the UI thread.
		return ui(() -> find(CExpandBar.class).get(0).getItems().clone());
	}

	/** Sends an SWT event to a widget on the UI thread, as a user's action would. */
	public static void fire(Widget widget, int type) {
		run(() -> {
			Event e = new Event();
			// Button 1, as for a left click.
			e.button = 1;
			widget.notifyListeners(type, e);
		});
	}

	public static void select(Widget widget) {
		fire(widget, SWT.Selection);
	}
}
