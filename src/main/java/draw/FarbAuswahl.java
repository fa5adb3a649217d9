/*
 * Draws a 9 by 9 pixel color swatch, with the given RGB filled inside a black one-pixel frame, and
 * returns it as a new Image that the caller owns and has to dispose.
 */
package draw;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class FarbAuswahl 
{
  public static Image FarbIcon(Display display, RGB color)
  {
    Image tmpImage = new Image(display, new Rectangle(0, 0, 9, 9));
    GC    tmpGC    = new GC(tmpImage);
    Color background = new Color(display, color);
    Color foreground = new Color(display, new RGB(0,0,0));
    tmpGC.setBackground(background);
    tmpGC.setForeground(foreground);
    // fillRectangle covers pixels 0 to 7, while drawRectangle with the same size paints 0 to 8, so
    // the frame reaches the last column and row of the 9 pixel image.
    tmpGC.fillRectangle(0, 0, 8, 8);
    tmpGC.drawRectangle(0, 0, 8, 8);
    // The GC and colors are released here; the image stays valid for the caller.
    tmpGC.dispose();
    background.dispose();
    foreground.dispose();
    
    return tmpImage;
  }
}
