/*
 * Checks on a real SWT display that FarbAuswahl.FarbIcon draws a 9 by 9 swatch with the given
 * colour inside and a one-pixel black border.
 */
package draw;

import static org.junit.Assert.*;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FarbIconTest {

	private static Display display;

	@BeforeClass
	public static void setUp() {
		display = new Display();
	}

	@AfterClass
	public static void tearDown() {
		display.dispose();
	}

	@Test
	public void swatchIsColourInsideOnePixelBlackEdge() {
		RGB colour = new RGB(200, 30, 60);
		Image icon = FarbAuswahl.FarbIcon(display, colour);
		try {
			ImageData data = icon.getImageData();
			assertEquals(9, data.width);
			assertEquals(9, data.height);
			RGB black = new RGB(0, 0, 0);
			for (int y = 0; y < 9; y++)
				for (int x = 0; x < 9; x++) {
					// A pixel is on the border when either coordinate is 0 or 8, the first or last
					// of the 9 pixels. So 0,4 and 8,8 must be black, while 1,1 and 7,7 must be the
					// colour.
					boolean edge = x == 0 || y == 0 || x == 8 || y == 8;
					assertEquals("pixel " + x + "," + y, edge ? black : colour, data.palette.getRGB(data.getPixel(x, y)));
				}
		} finally {
			// The image holds a native resource, so it is disposed even when an assertion fails.
			icon.dispose();
		}
	}
}
