/*
 * A clickable header canvas inside a CExpandBar that shows or hides a caller-supplied composite
 * below it. The constructor registers the item with the bar. Each state change then goes through
 * updateLayout, which attaches the canvas below its predecessor and sets its height to 60 when
 * collapsed or 60 + height + 4 when expanded, then re-lays out the bar. Expanding one item
 * collapses the others. setComposite must be called before the first toggle, because setExpanded
 * shows or hides that composite.
 */
package CalmeTro;

import image.ImageLib;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CExpandItem extends Canvas {

	private MouseAdapter mouseClick = new MouseAdapter() {
		public void mouseDown(MouseEvent e) {
		}

		public void mouseUp(MouseEvent e) {
			// A left-button release toggles the item; other buttons are ignored.
			if (e.button == 1) {
				if (expanded)
					setExpanded(false);
				else
					setExpanded(true);
			}
		}
	};

	private int height = 0;
	private boolean expandable = true;

	private Canvas canvas = this;
	private volatile boolean expanded = false;
	private String text = "";
	private String BackgroundText = "";

	private Image image = null;
	private Image background_image = null;

	private Composite comp = null;
	private CExpandBar parent;

	protected int minimum_x;
	public Object data;

	public CExpandItem(CExpandBar bar) {
		// The canvas becomes the last child of bar.comp, so when addExpandItem and updateLayout
		// run it attaches below the previously added item.
		super(bar.comp, SWT.DOUBLE_BUFFERED);
		parent = bar;
		bar.addExpandItem(this);
		updateLayout();

		setCursor(ImageLib.Cursor_Hand);

		addMouseListener(mouseClick);
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				e.gc.setInterpolation(SWT.HIGH);
				e.gc.setAntialias(SWT.ON);

				// The band from y 30 to the bottom is filled at alpha 90 with a left-to-right
				// gradient from black to grey. It is clipped to rounded corners, and the images
				// and texts are then drawn opaque.
				e.gc.setAlpha(90);
				e.gc.setForeground(ImageLib.Color_Black);
				e.gc.setBackground(ImageLib.Color_Grey);

				// Four 6-pixel corner arcs outline the band from y 30 down to the bottom edge.
				Path mask = new Path(e.gc.getDevice());
				mask.addArc(0, 30, 6, 6, 90, 90);
				mask.addArc(0, canvas.getClientArea().height - 6, 6, 6, 180, 90);
				mask.addArc(canvas.getClientArea().width - 6,
						canvas.getClientArea().height - 6, 6, 6, 270, 90);
				mask.addArc(canvas.getClientArea().width - 6, 30, 6, 6, 0, 90);

				e.gc.setClipping(mask);

				e.gc.fillGradientRectangle(0, 30, canvas.getClientArea().width,
						canvas.getClientArea().height - 30, false);

				e.gc.setClipping((Path) null);
				mask.dispose();

				e.gc.setAlpha(255);

				if (background_image != null)
					e.gc.drawImage(background_image, 0, 0);

				if (image != null)
					e.gc.drawImage(image, (60 - image.getBounds().height) / 2, 0);

				e.gc.setForeground(ImageLib.Color_Grey);
				// The fonts are created on every paint and disposed once drawn with.
				Font font = new Font(e.gc.getDevice(), "Sans", 8, SWT.BOLD);
				e.gc.setFont(font);

				// The background text is right-aligned to the canvas edge, with its bottom at y
				// 28, just above the band.
				e.gc.drawText(BackgroundText, canvas.getClientArea().width - e.gc.stringExtent(BackgroundText).x, 28 - e.gc.stringExtent(BackgroundText).y, true);

				minimum_x = e.gc.stringExtent(BackgroundText).x + 90 + 10;
				
				e.gc.setForeground(ImageLib.Color_Black);
				Font titleFont = new Font(e.gc.getDevice(), "Sans", 10, SWT.BOLD);
				e.gc.setFont(titleFont);
				font.dispose();

				// The title starts at x 90 and is centred in the band from y 30 to 60; a
				// 14-pixel-high text is drawn at y 38.
				e.gc.drawText(text, 90, 30 + (30 - e.gc.stringExtent(text).y) / 2, true);
				// CExpandBar.setCompSize reads minimum_x, and it is only set while painting, so
				// the bar width reflects the text only after a paint.
				minimum_x = e.gc.stringExtent(text).x + 90 + 10;
				e.gc.setFont(null);
				titleFont.dispose();
			}
		});

		setLayout(new FormLayout());
		bar.comp.layout();
	}

	public void setExpandable(boolean value) {
		// collapse first, while the item may still change its state
		if (value == false)
			setExpanded(false);

		expandable = value;
	}

	public void setExpanded(boolean value) {
		// A request for the current state does nothing, and so does any request while the item is
		// not expandable.
		if ((value != expanded) && (expandable)) {
			if (value) {
				// The others collapse before this one expands, each re-laying out and resizing the
				// bar.
				for (int i = 0; i < parent.getItems().length; i++)
					if (parent.getItems()[i].equals(this) == false)
						parent.getItems()[i].setExpanded(false);
			}

			expanded = value;
			updateLayout();
			comp.setVisible(expanded);

			canvas.getParent().layout();
			parent.setCompSize();
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * The item's index among bar.comp's children picks its top attachment. The first child sits
	 * SPACEING from the top, and any other sits SPACEING below the preceding child. The bar also
	 * calls this for each remaining item after a removal.
	 */
	public void updateLayout() {
		if (parent.isDisposed() == false) {
			Control[] controls = parent.comp.getChildren();

			int Number = 0;

			for (int i = 0; i < controls.length; i++)
				if (this.canvas.equals(controls[i]))
					Number = i;

			if (expanded) {
				FormData formFill = new FormData();
				if (Number == 0)
					formFill.top = new FormAttachment(0, CExpandBar.SPACEING);
				else
					formFill.top = new FormAttachment(controls[Number - 1],
							CExpandBar.SPACEING);
				formFill.left = new FormAttachment(0);
				formFill.right = new FormAttachment(100);
				// The extra 4 pixels match getItemHeight, so the height the bar computes agrees
				// with the layout.
				formFill.height = 60 + height + 4;
				this.canvas.setLayoutData(formFill);
			} else {
				FormData formFill = new FormData();
				if (Number == 0)
					formFill.top = new FormAttachment(0, CExpandBar.SPACEING);
				else
					formFill.top = new FormAttachment(controls[Number - 1],
							CExpandBar.SPACEING);
				formFill.left = new FormAttachment(0);
				formFill.right = new FormAttachment(100);
				formFill.height = 60;
				this.canvas.setLayoutData(formFill);
			}

			canvas.getParent().layout();
			parent.setCompSize();
		}
	}

	public void setText(String value) {
		text = value;
		canvas.redraw();
	}

	public void setBackgroundText(String value) {
		BackgroundText = value;
		canvas.redraw();
	}
	
	public String getText() {
		return text;
	}

	public void setImage(Image value) {
		image = value;
		canvas.redraw();
	}

	public void setBackgroundImage(Image value) {
		background_image = value;
		canvas.redraw();
	}

	public Image getImage() {
		return image;
	}

	public void setComposite(Composite value) {
		comp = value;

		// The composite fills the canvas below the 60-pixel header, inset by SPACEING on the left,
		// right and bottom. It can therefore only be seen within the extra height of an expanded
		// item.
		FormData formFill = new FormData();
		formFill.top = new FormAttachment(0, 60);
		formFill.left = new FormAttachment(0, CExpandBar.SPACEING);
		formFill.right = new FormAttachment(100, -CExpandBar.SPACEING);
		formFill.bottom = new FormAttachment(100, -CExpandBar.SPACEING);
		comp.setLayoutData(formFill);

		comp.setVisible(false);
		expanded = false;
	}

	public void setHeight(int height) {
		this.height = height;
		// While collapsed, only the stored height changes, and it is applied on the next expand.
		if (expanded) {
			// This reuses the FormData set by updateLayout, keeping its top attachment.
			FormData formFill = (FormData) this.canvas.getLayoutData();
			formFill.height = 60 + height + 4;
			this.canvas.setLayoutData(formFill);
			canvas.getParent().layout();
			parent.setCompSize();
		}
	}

	public int getItemHeight() {
		if (expanded)
			return height + 4 + 60;
		else
			return 60;
	}

	public Point getSize() {
		// Reports width minimum_x and height 0 rather than the widget's actual bounds.
		return new Point(minimum_x, 0);
	}

	public void dispose() {
		// The widget is disposed first and then dropped from the bar, which re-lays out the
		// remaining items.
		super.dispose();
		parent.removeExpandItem(this);
	}
}
