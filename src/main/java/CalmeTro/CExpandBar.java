/*
 * Scrolled container that stacks CExpandItem canvases in one FormLayout composite and sizes that
 * composite to fit them. Items add and remove themselves through the protected methods, which keep
 * an ordered array of them. Each such change, and each resize of the bar, calls setCompSize, so
 * the scrollable area follows the total item height and the widest item minimum.
 */
package CalmeTro;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CExpandBar extends ScrolledComposite {

	public static final int SPACEING = 3;

	protected Composite comp;

	protected Composite children;

	private CExpandItem[] CExpandItemList = new CExpandItem[0];

	public CExpandBar(Control parent, int style) {
		// Both scroll bars are always requested, whatever style the caller passes.
		super((Composite) parent, SWT.H_SCROLL | SWT.V_SCROLL | style);

		addControlListener(new ControlListener() {
			public void controlMoved(ControlEvent e) {
			}

			public void controlResized(ControlEvent e) {
				setCompSize();
			}
		});

		// Items use comp as their Canvas parent, so they can only be created once this constructor
		// has set it.
		comp = new Composite(this, SWT.NONE);
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = SPACEING;
		formLayout.marginHeight = 0;
		comp.setLayout(formLayout);

		setContent(comp);
	}

	/**
	 * Height is two margins plus, per item, its height and one gap; two collapsed items of 60 give
	 * 6 + 63 + 63 = 132. Width is the client width, or the largest item minimum_x when the client
	 * is narrower, so horizontal scrolling appears only in that case.
	 */
	protected void setCompSize() {
		if (isDisposed() == false) {
			int size_y = (SPACEING * 2);
			for (int i = 0; i < CExpandItemList.length; i++)
				size_y += (CExpandItemList[i].getItemHeight() + SPACEING);

			int minSize = 0;
			for (int i = 0; i < CExpandItemList.length; i++)
				if (CExpandItemList[i].minimum_x > minSize)
					minSize = CExpandItemList[i].minimum_x;

			if (getClientArea().width > minSize) {
				comp.setSize(getClientArea().width, size_y);
			} else {
				comp.setSize(minSize, size_y);
			}
		}
	}

	protected void addExpandItem(CExpandItem item) {
		CExpandItem tmp[] = new CExpandItem[CExpandItemList.length + 1];

		for (int i = 0; i < CExpandItemList.length; i++)
			tmp[i] = CExpandItemList[i];
		tmp[CExpandItemList.length] = item;

		CExpandItemList = tmp;
		setCompSize();
	}

	protected void removeExpandItem(CExpandItem item) {
		// The new array is one shorter, and every entry not equal to item is copied into it in
		// order.
		CExpandItem tmp[] = new CExpandItem[CExpandItemList.length - 1];
		int j = 0;
		for (int i = 0; i < CExpandItemList.length; i++)
			if (CExpandItemList[i].equals(item) == false)
				tmp[j++] = CExpandItemList[i];
		CExpandItemList = tmp;
		// The remaining items re-attach to their new predecessors in the FormLayout.
		for (int i = 0; i < CExpandItemList.length; i++)
			CExpandItemList[i].updateLayout();
		setCompSize();
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public CExpandItem[] getItems() {
		return CExpandItemList;
	}
}
