/*
 * Wraps a Label that shows ImageLib.Scala images 0 to 10 as a level indicator. setSelection
 * chooses the image, and the other methods forward to the label.
 */
package CalmeTro;

import image.ImageLib;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class CScale {
	private Label lbl;
	private int selection = 0;

	public CScale(Control parent, int style) {
		lbl = new Label((Composite) parent, style | SWT.CENTER
				| SWT.DOUBLE_BUFFERED);

		lbl.setImage(ImageLib.Scala[0]);
		lbl.setBackground(ImageLib.Color_Black);
	}

	public void setSelection(int value) {
		// The raw value is stored, but values below 0 show image 0 and values above 10 show image
		// 10. Repeating the current value skips the image update.
		if (value != selection) {
			selection = value;
			if (value < 0)
				lbl.setImage(ImageLib.Scala[0]);
			else if (value > 10)
				lbl.setImage(ImageLib.Scala[10]);
			else
				lbl.setImage(ImageLib.Scala[value]);
		}
	}

	public void dispose() {
		lbl.dispose();
	}

	public void setLayoutData(Object value) {
		lbl.setLayoutData(value);
	}

	public Object getLayoutData() {
		return lbl.getLayoutData();
	}

	public boolean isDisposed() {
		return lbl.isDisposed();
	}

	public Display getDisplay() {
		return lbl.getDisplay();
	}
}
