/*
 * Starts the program with no box description and, after the link has had time to try connecting,
 * checks the main window: the help and red logo labels, the help label's menu, the STOP canvas,
 * the disconnected tooltip on the logo and an empty device list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Label;
import org.junit.BeforeClass;
import org.junit.Test;

import CalmeTro.CExpandBar;
import image.ImageLib;
import lang.translation;
import support.Program;

public class PantaLogicStartTest {

	@BeforeClass
	public static void start() throws Exception {
		// With no config file the window comes up with the default settings.
		Program.configFile().delete();
		Program.start(null);
	}

	@Test
	public void mainWindowShowsLogoStopHelpAndEmptyDeviceList() throws Exception {
		Thread.sleep(2500); // the link tries to connect about once a second
		Program.run(() -> {
			List<Label> labels = Program.find(Label.class, Program.shell());
			assertTrue(labels.stream().anyMatch(l -> l.getImage() == ImageLib.Help));
			assertTrue(labels.stream().anyMatch(l -> l.getImage() == ImageLib.PantaRheiLogo_Red));
			// The help label carries the popup menu with the settings.
			assertNotNull(labels.stream().filter(l -> l.getImage() == ImageLib.Help).findFirst().get().getMenu());
			assertTrue(Program.find(Canvas.class, Program.shell()).stream().anyMatch(c -> translation.help_stop[translation.actual_lang].equals(c.getToolTipText())));
			assertEquals(translation.communication_getrennt[translation.actual_lang], labels.stream().filter(l -> l.getImage() == ImageLib.PantaRheiLogo_Red).findFirst().get().getToolTipText());
			// The first CExpandBar in the window holds no device items.
			assertEquals(0, Program.find(CExpandBar.class, Program.shell()).get(0).getItems().length);
		});
	}
}
