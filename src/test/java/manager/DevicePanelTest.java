/*
 * Starts the whole program against five simulated devices and checks each device family's panel.
 * The values loaded into the simulation must appear in the panel, and an edit followed by a
 * transfer must reach the simulation. All tests share one running program and its simulated box.
 * Private widgets are reached through reflection and are touched only on the UI thread, through
 * Program.run and Program.ui. Each test first expands its device's panel, then drives it with
 * selection events as a click would.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Program.device;
import static support.Program.devices;
import static support.Program.field;
import static support.Program.simulated;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

import CalmeTro.CExpandItem;
import image.ImageLib;
import jd2xx.SimulatedBox;
import support.Program;

/** Each device family's panel shows what its device holds and sends what is edited in it. */
public class DevicePanelTest {

	@BeforeClass
	public static void start() throws Exception {
		// Deleting the settings file keeps any settings stored by an earlier run out of this one.
		Program.configFile().delete();
		// 4005 stops answering at its first get: it must still be read through, then drop off the list
		SimulatedBox.monitor = f -> {
			// The monitor sees each frame sent to the box. It matches frames whose byte 4 has 5 in
			// its high four bits and whose 18-bit number, built from the top five bits of byte 1,
			// all of byte 2 and the low five bits of byte 3, is 4005.
			if ((f[4] & 0xFF) >>> 4 == 5 && ((f[1] & 0xFF) >>> 3 | (f[2] & 0xFF) << 5 | (f[3] & 0x1F) << 13) == 4005)
				simulated(4005).silent = true;
		};
		// Each comma-separated entry gives a number, a serial and a firmware version, optionally
		// followed by semicolon-separated number=value pairs the simulated device starts with;
		// 4005 gets none.
		Program.start("4:1001:7.2.0:17=3;3=45;16=98304000;18=86400,5:2002:1.0.4:47=3600;77=500;121=235,8:3003:1.0.0:45=81;46=1;47=1,"
				+ "10:4004:1.0.0:30=1360554496,10:4005:1.0.0");
		// Only four of the five need to finish reading, because 4005 may already have left the
		// list.
		Program.waitFor("devices read", () -> Arrays.stream(devices()).filter(d -> (Boolean) field(d, "abrufen_complete")).count() >= 4, 60000);
	}

	@SuppressWarnings("unchecked")
	static <T> T widget(PantaDevice dev, String name) {
		// The cast is unchecked: the caller's declared type decides how the field is taken, so a
		// wrong type fails only where the value is used.
		return (T) field(dev, name);
	}

	/** Expands the device's panel as a click on its header does. */
	static PantaDevice expand(int serial) throws Exception {
		PantaDevice dev = device(serial);
		CExpandItem item = widget(dev, "item");
		// Program.fire sets button 1, so the MouseUp looks like a left click on the header.
		Program.fire(item, SWT.MouseUp);
		assertTrue(Program.ui(() -> item.isExpanded()));
		return dev;
	}

	/** Clicks "Transfer to Controller" and waits for its OK mark. */
	static void transfer(PantaDevice dev) throws Exception {
		Button setzen = widget(dev, "btnSetzen");
		Program.select(setzen);
		// The transfer counts as done when the button's image becomes ImageLib.IO. It is read
		// through Program.ui on each poll, since SWT widgets may only be touched on the UI thread.
		Program.waitFor("transfer confirmed", () -> Program.ui(() -> setzen.getImage() == ImageLib.IO), 30000);
	}

	@Test
	public void hydroWizardShowsCyclicValuesAndStoresEdits() throws Exception {
		PantaDevice dev = expand(1001);
		Label speed = widget(dev, "lblDrehzahlWert"), clock = widget(dev, "lblUhrzeit");
		// The speed label is filled from values the device keeps sending, so it is polled rather
		// than read once.
		Program.waitFor("speed and clock", () -> Program.ui(() -> speed.getText().equals("1500 rpm")), 10000);
		assertEquals("0:00:00, 02. January 2000", Program.ui(() -> clock.getText()));
		assertEquals(3, (int) Program.ui(() -> ((Combo) widget(dev, "cboReinigung")).getSelectionIndex()));
		assertEquals(45, (int) Program.ui(() -> ((Spinner) widget(dev, "spiStroemungA")).getSelection()));

		Program.run(() -> {
			((Spinner) widget(dev, "spiZeitA")).setSelection(99);
			((Text) widget(dev, "txtName")).setText("Nemo");
		});
		transfer(dev);
		assertEquals(99, simulated(1001).value(PantaDevice.BUS_PARAMETER_WAVE_TA));
		// The name is stored one character per table index, so index 0 holds 'N' and index 3 holds
		// 'o'. The panel's header must show the new name too.
		assertEquals('N', simulated(1001).tableValue(PantaDevice.BUS_PARAMETER_NAME, 0));
		assertEquals('o', simulated(1001).tableValue(PantaDevice.BUS_PARAMETER_NAME, 3));
		assertEquals("Nemo", Program.ui(() -> ((CExpandItem) widget(dev, "item")).getText()));
	}

	@Test
	public void pantaSunShowsLightChannelsAndStoresEdits() throws Exception {
		PantaDevice dev = expand(2002);
		DateTime start = ((DateTime[]) widget(dev, "timeStatColor"))[0];
		assertEquals(1, (int) Program.ui(() -> start.getHours()));
		assertEquals(500, (int) Program.ui(() -> ((Scale[]) widget(dev, "scaColorMax"))[0].getSelection()));
		Label actual = ((Label[]) widget(dev, "lblColorActual"))[14];
		Program.waitFor("channel 15's actual value", () -> Program.ui(() -> actual.getText().equals("23.5")), 10000);

		Program.run(() -> start.setTime(7, 30, 0));
		Button setzen = widget(dev, "btnSetzen");
		Program.select(setzen);
		// Parameter 47 was loaded as 3600 and shows as hour 1, so the unit is seconds: 7:30 is
		// sent as 7*3600 + 30*60 = 27000. Parameter 77 was not edited and must still hold its
		// loaded 500.
		Program.waitFor("start time sent", () -> simulated(2002).value(47) == 27000, 30000);
		assertEquals(500, simulated(2002).value(77));
	}

	@Test
	public void pantaEnergieShowsStateAndStoresChargingSwitches() throws Exception {
		PantaDevice dev = expand(3003);
		Label charge = widget(dev, "lblLadezustand");
		Program.waitFor("charge", () -> Program.ui(() -> charge.getText().equals("81%")), 10000);
		Combo loading = widget(dev, "cboLoading");
		assertEquals(1, (int) Program.ui(() -> loading.getSelectionIndex()));

		Program.run(() -> loading.select(0));
		transfer(dev);
		// Choosing index 0 must clear LADESTOP while ENTLADESTOP keeps 1, so only the edited
		// switch changes.
		assertEquals(0, simulated(3003).value(PantaDevice.BUS_PARAMETER_LADESTOP));
		assertEquals(1, simulated(3003).value(PantaDevice.BUS_PARAMETER_ENTLADESTOP));
	}

	@Test
	public void ioBoxShowsDeviceTypesAndStoresEdits() throws Exception {
		PantaDevice dev = expand(4004);
		Combo[] type = widget(dev, "cboDeviceType");
		Spinner[] number = widget(dev, "spiDevice");
		assertEquals(1, (int) Program.ui(() -> type[0].getSelectionIndex()));
		assertEquals(200000, (int) Program.ui(() -> number[0].getSelection()));

		Program.run(() -> {
			// Only slot 1 is edited. Slot 0's request word must reach the device exactly as
			// loaded, while slot 1's word must carry type index 3 and number 5.
			type[1].select(3);
			number[1].setSelection(5);
		});
		transfer(dev);
		assertEquals(0x50800028, simulated(4004).value(PantaDevice.BUS_REQUEST_1));
		assertEquals(1360554496, simulated(4004).value(PantaDevice.BUS_REQUEST_0));
	}

	@Test
	public void deviceThatStopsAnsweringIsReadThroughThenRemoved() throws Exception {
		Program.waitFor("4005 read through", () -> device(4005) != null && (Boolean) field(device(4005), "abrufen_complete"), 60000);
		PantaDevice dev = device(4005);
		Composite cover = widget(dev, "compAbrufen");
		// The device goes silent after its first get, yet its panel must finish reading: the cover
		// is hidden and the transfer button is enabled.
		assertFalse(Program.ui(() -> cover.getVisible()));
		assertTrue(Program.ui(() -> ((Button) widget(dev, "btnSetzen")).getEnabled()));
		Program.waitFor("silent device removed", () -> device(4005) == null, 40000);
		// Removal must also take its panel away, so the panel count matches the device count.
		assertEquals(devices().length, Program.items().length);
	}
}
